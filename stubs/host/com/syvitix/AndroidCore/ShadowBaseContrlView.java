package com.syvitix.AndroidCore;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/**
 * Stands in for the native core's controls (baseContrlView natives): each control gets a native
 * pointer of its own, and a tap on a native button (CVxButton) is reported to the button's owner
 * view as the core does, with the button notify 0x10000003 and the button's pointer; the quote
 * controls' notifies and taps go to their twins (View/HqControls).
 */
@Implements(baseContrlView.class)
public class ShadowBaseContrlView extends ShadowView {

	private static final Map<Long, baseContrlView> sControls = new HashMap<>();
	private static long sNextPtr = 0x10000;

	@Implementation
	protected long nativeInitControl(int ctlType, String ClassName, long nNativeParentViewPtr, View this_view_obj) {
		long ptr = ++sNextPtr;
		sControls.put(ptr, (baseContrlView) this_view_obj);
		return ptr;
	}

	@Implementation
	protected int nativeOnCtrlNotify(int nID, tdxParam infoPackage, long ctlPtr) {
		// the quote controls' twins
		com.syvitix.View.HqControls.CtrlNotify(sControls.get(ctlPtr), nID, infoPackage);
		return 0;
	}

	/** The control at this pointer, or null. */
	public static baseContrlView Control(long ptr) {
		return sControls.get(ptr);
	}

	/** The view that owns a control. */
	public static UIViewBase Owner(baseContrlView ctrl) {
		return ctrl.mOwnerView;
	}

	/** A single tap on the control at this pointer, y pixels down from its top. */
	static void Tap(long ptr, float y) {
		baseContrlView ctrl = sControls.get(ptr);
		if (ctrl != null && "CVxButton".equals(ctrl.mszNativeCtrlClass) && ctrl.mOwnerView != null) {
			ctrl.mOwnerView.onNotify(0x10000003, new tdxParam(), ptr);
		} else if (ctrl != null) {
			com.syvitix.View.HqControls.Tap(ctrl, y);
		}
	}
}
