/*
 * Checks how LoopPagerAdapterWrapper maps its positions, using an adapter whose count can be
 * changed. With fewer than three pages the wrapper passes the count through unchanged. From three
 * pages on it adds one copy at each end, and the loop flag can turn the copies off.
 */
package com.syvitix.javaControlV3;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoopPagerAdapterWrapperTest {

	/** Two pages don't loop (a page's view stands in one place); from three on, a copy sits at each end. */
	@Test
	public void wrapperLoopsFromThreePages() {
		Pages pages = new Pages();
		LoopPagerAdapterWrapper wrapper = new LoopPagerAdapterWrapper(pages);
		// The wrapper reads the count from the inner adapter on every call, so changing
		// pages.count changes it.
		assertEquals(0, wrapper.getCount());
		pages.count = 2;
		assertEquals(2, wrapper.getCount());
		assertEquals(0, wrapper.toInnerPosition(0));
		pages.count = 3;
		// Three pages plus one copy at each end gives 5.
		assertEquals(5, wrapper.getCount());
		assertEquals(1, wrapper.toInnerPosition(0));
		// Wrapper position 0 is the copy of the last page (2), and position 4 is the copy of the
		// first page (0).
		assertEquals(2, wrapper.toRealPosition(0));
		assertEquals(0, wrapper.toRealPosition(4));
		wrapper.SetLoopPagerAdapterFlag(false);
		// With the flag off, the count is the plain 3 and position 0 is page 0.
		assertEquals(3, wrapper.getCount());
		assertEquals(0, wrapper.toRealPosition(0));
	}

	private static class Pages extends PagerAdapter {
		int count = 0;

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's view is its own key object.
			return view == object;
		}
	}
}
