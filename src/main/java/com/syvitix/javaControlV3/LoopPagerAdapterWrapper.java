/*
 * Sits between a ViewPager and the real PagerAdapter and translates positions both ways: pager
 * positions go to real ones through LoopViewPager.toRealPosition, and toInnerPosition adds one.
 * Looping needs both the loop flag and more than two real pages, and IsLoop is checked on every
 * call. A change in the real count therefore changes getCount and the position mapping at once.
 * Cached boundary pages are keyed by inner position, so notifyDataSetChanged, and through it the
 * loop-flag setter, empties the cache before those keys go stale.
 */
package com.syvitix.javaControlV3;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a pager adapter for LoopViewPager: with looping on and more than two pages it adds a copy
 * of the last page before the first and of the first after the last (inner = real + 1). Two pages
 * don't loop: both neighbours of the first page would be the second page, and a page's view can
 * stand in one place only; unlooped, a two-page pager starts on its first page. With
 * boundary caching the pages at the two ends are kept instead of destroyed, and the cache
 * listener is told when a page is stored and when it is used again.
 */
public class LoopPagerAdapterWrapper extends PagerAdapter
{
	public interface OnUseCacheViewListener
	{
		void onStoreCacheView(Object container);

		void onInitCacheView(Object container, int position, int viewType);
	}

	/**
	 * The real adapter; view creation, view matching and state saving are all left to it.
	 */
	private final PagerAdapter mAdapter;
	private boolean mBoundaryCaching = false;
	private boolean mbLoop = true;
	/**
	 * Pages kept by destroyItem, keyed by inner position, until instantiateItem asks for that same
	 * position.
	 */
	private final SparseArray<Object> mCache = new SparseArray<Object>();
	private OnUseCacheViewListener mCacheListener = null;

	public LoopPagerAdapterWrapper(PagerAdapter adapter)
	{
		mAdapter = adapter;
	}

	public PagerAdapter getRealAdapter()
	{
		return mAdapter;
	}

	public int getRealCount()
	{
		return mAdapter.getCount();
	}

	/**
	 * Checked on each call against the current real count: three real pages loop and give five
	 * inner positions, two pages don't and give two.
	 */
	private boolean IsLoop()
	{
		return mbLoop && getRealCount() > 2;
	}

	public void setBoundaryCaching(boolean bCaching)
	{
		mBoundaryCaching = bCaching;
	}

	/**
	 * Notifies because getCount and every position mapping change with the flag.
	 */
	public void SetLoopPagerAdapterFlag(boolean bLoop)
	{
		mbLoop = bLoop;
		notifyDataSetChanged();
	}

	public void SetUseCacheViewListener(OnUseCacheViewListener listener)
	{
		mCacheListener = listener;
	}

	public int toRealPosition(int position)
	{
		// With looping off, inner and real positions are equal. With looping on, the middle
		// positions map back as toInnerPosition's inverse, and the two end copies are resolved by
		// LoopViewPager.toRealPosition.
		return IsLoop() ? LoopViewPager.toRealPosition(position, getRealCount()) : position;
	}

	public int toInnerPosition(int realPosition)
	{
		// For example, real 0 becomes inner 1 when looping, because inner 0 holds the copy of the
		// last page.
		return IsLoop() ? realPosition + 1 : realPosition;
	}

	@Override
	public void notifyDataSetChanged()
	{
		// Cleared before the pager is told, so a page cached under an old position can't be handed
		// back.
		mCache.clear();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// Two extra positions hold the end copies: five real pages give seven inner positions, 0
		// to 6.
		return IsLoop() ? getRealCount() + 2 : getRealCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		int realPosition = toRealPosition(position);
		// The cache is read only while boundary caching is on. A hit is removed from it, so the
		// same object is never returned twice.
		Object cached = mBoundaryCaching ? mCache.get(position) : null;
		if (cached != null)
		{
			mCache.remove(position);
			if (mCacheListener != null)
				mCacheListener.onInitCacheView(cached, position, realPosition);
			return cached;
		}
		// the page's creation key (its inner position), which the inner adapter reads from the container
		container.setTag(com.syvitix.ControlUtil.R.id.loopviewpager_createposition, position);
		return mAdapter.instantiateItem(container, realPosition);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Only the first two and the last two inner positions are kept. With seven inner positions
		// that is 0, 1, 5 and 6, since getCount() - 2 is 5. A page kept here never reaches the
		// real adapter's destroyItem.
		if (mBoundaryCaching && IsLoop() && (position <= 1 || position >= getCount() - 2))
		{
			mCache.put(position, object);
			if (mCacheListener != null)
				mCacheListener.onStoreCacheView(object);
			return;
		}
		// Every other page is destroyed by the real adapter at its real position.
		mAdapter.destroyItem(container, toRealPosition(position), object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Cached pages are objects the real adapter made, so its answer holds for them too.
		return mAdapter.isViewFromObject(view, object);
	}

	@Override
	public int getItemPosition(Object object)
	{
		return mAdapter.getItemPosition(object);
	}

	@Override
	public void startUpdate(ViewGroup container)
	{
		mAdapter.startUpdate(container);
	}

	@Override
	public void finishUpdate(ViewGroup container)
	{
		mAdapter.finishUpdate(container);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		// Translated to a real position, like instantiateItem and destroyItem.
		mAdapter.setPrimaryItem(container, toRealPosition(position), object);
	}

	@Override
	public Parcelable saveState()
	{
		// Only the real adapter's state is saved; the cache and the loop flag are not part of it.
		return mAdapter.saveState();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader)
	{
		mAdapter.restoreState(state, loader);
	}
}
