/*
 * Robolectric runs these in place of tdxGridView's natives; fixed-row and ordinary row taps both
 * reach HqControls.Click.
 */
package com.syvitix.javaControl;

import com.syvitix.AndroidCore.ShadowBaseContrlView;
import com.syvitix.View.HqControls;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's side of the quote grids (tdxGridView natives): the grid handed
 * to its control's twin, and taps on its header and rows reported to it (View/HqControls).
 */
@Implements(tdxGridView.class)
public class ShadowTdxGridView {

	@Implementation
	protected void nativeRelateNativeCtrl(long nativePtr, Object curCtrlObj) {
		if (ShadowBaseContrlView.Control(nativePtr) != null) {
			HqControls.Relate(ShadowBaseContrlView.Control(nativePtr), (tdxGridView) curCtrlObj);
		}
	}

	@Implementation
	protected void nativeOnClickHeader(int colNo, long nativePtr) {
		HqControls.Header(ShadowBaseContrlView.Control(nativePtr), colNo);
	}

	@Implementation
	protected void nativeOnclickItem(int rowno, long nativePtr) {
		HqControls.Click(ShadowBaseContrlView.Control(nativePtr), rowno);
	}

	@Implementation
	protected void nativeOnClickFixItem(int rowno, long nativePtr) {
		HqControls.Click(ShadowBaseContrlView.Control(nativePtr), rowno);
	}
}
