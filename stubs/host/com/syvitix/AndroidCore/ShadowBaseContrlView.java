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
 * view as the core does, with the button notify 0x10000003 and the button's pointer.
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

	/** A single tap on the control at this pointer. */
	static void Tap(long ptr) {
		baseContrlView ctrl = sControls.get(ptr);
		if (ctrl != null && "CVxButton".equals(ctrl.mszNativeCtrlClass) && ctrl.mOwnerView != null) {
			ctrl.mOwnerView.onNotify(0x10000003, new tdxParam(), ptr);
		}
	}
}
