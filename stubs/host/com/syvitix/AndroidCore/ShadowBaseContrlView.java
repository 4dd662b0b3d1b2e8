package com.syvitix.AndroidCore;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
 * controls' notifies and taps go to their twins (View/HqControls). The plain controls of the
 * message boxes draw what the Java side hands them: a button (CVxButton) its picture with its word
 * on it, a box title (CVxDlgTitle) its text, and the about panel (CUMobileAbout) the version,
 * release day, site and phone that the core knows.
 */
@Implements(baseContrlView.class)
public class ShadowBaseContrlView extends ShadowView {

	private static final Map<Long, baseContrlView> sControls = new HashMap<>();
	private static long sNextPtr = 0x10000;

	/** What the Java side handed a button or box title: its text, text colour, font (0: the normal size) and picture. */
	private static final class Face {
		String text = "";
		int color = Color.BLACK;
		float font;
		String pic;
	}

	private static final Map<Long, Face> sFaces = new HashMap<>();

	@Implementation
	protected long nativeInitControl(int ctlType, String ClassName, long nNativeParentViewPtr, View this_view_obj) {
		long ptr = ++sNextPtr;
		sControls.put(ptr, (baseContrlView) this_view_obj);
		return ptr;
	}

	@Implementation
	protected int nativeOnCtrlNotify(int nID, tdxParam infoPackage, long ctlPtr) {
		baseContrlView ctrl = sControls.get(ctlPtr);
		boolean button = ctrl != null && "CVxButton".equals(ctrl.mszNativeCtrlClass);
		if (button || (ctrl != null && "CVxDlgTitle".equals(ctrl.mszNativeCtrlClass))) {
			Face face = sFaces.get(ctlPtr);
			if (face == null) {
				face = new Face();
				sFaces.put(ctlPtr, face);
			}
			// the button's notifies are 0x1000000N, the title's 0x1000300N
			int what = button ? nID - 0x10000000 : nID - 0x10003000;
			if (what == 1) {
				face.font = Float.parseFloat(infoPackage.getParamByNo(0));
			} else if (what == 2) {
				face.text = infoPackage.getParamByNo(0);
			} else if (what == (button ? 6 : 3)) {
				face.color = Integer.parseInt(infoPackage.getParamByNo(0));
			} else if (button && what == 5) {
				face.pic = infoPackage.getParamByNo(0);
			}
			ctrl.invalidate();
			return 0;
		}
		// the quote controls' twins
		com.syvitix.View.HqControls.CtrlNotify(sControls.get(ctlPtr), nID, infoPackage);
		return 0;
	}

	@Implementation
	protected void nativeOnDraw(Canvas canvas, long ctlPtr) {
		baseContrlView ctrl = sControls.get(ctlPtr);
		Face face = sFaces.get(ctlPtr);
		if (ctrl != null && "CUMobileAbout".equals(ctrl.mszNativeCtrlClass)) {
			face = new Face();
			face.color = NativeCoreFiles.ColorByName("TxtColor");
			face.text = "版本  " + NativeCoreFiles.SysString(4128) + "\n发布日期  " + NativeCoreFiles.SysString(4129)
					+ "\n网址  " + NativeCoreFiles.SysString(4100) + "\n客服电话  " + NativeCoreFiles.SysString(4108);
		}
		if (ctrl == null || face == null) {
			return;
		}
		Drawable pic = face.pic != null ? tdxAppFuncs.getInstance().GetResDrawable(face.pic) : null;
		if (pic != null) {
			pic.setBounds(0, 0, ctrl.getWidth(), ctrl.getHeight());
			pic.draw(canvas);
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(face.color);
		paint.setTextAlign(Paint.Align.CENTER);
		// sizes in pixels, as the app's own (tdxTextView)
		paint.setTextSize(face.font > 0 ? tdxAppFuncs.getInstance().GetFontSize1080(face.font) : tdxAppFuncs.getInstance().GetNormalSize());
		// the lines one under another, centred in the control
		String[] lines = face.text.split("\n");
		float step = paint.getFontSpacing() * (lines.length > 1 ? 1.6f : 1f);
		float y = (ctrl.getHeight() - step * (lines.length - 1)) / 2 - (paint.ascent() + paint.descent()) / 2;
		for (String line : lines) {
			canvas.drawText(line, ctrl.getWidth() / 2f, y, paint);
			y += step;
		}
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
