/*
 * Steps shared by the trade tests, done as a user would. They tap the bottom-bar trade tab, touch
 * a tab through the main window, and open a login by host type. They also fill and submit a login
 * form, tap an account row's swipe button or the 更多 button, and tap a dialog button. Each step
 * ends with Idle, so the caller sees the screen that results.
 */
package com.syvitix.jyViewV2;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.View.UITdxZdyGuideView;
import com.syvitix.toolbar.UIPhoneBottomBarV3;

import java.lang.reflect.Field;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.FindText;
import static com.syvitix.Views.Tap;

/** Steps the trade tests share: the trade login as a user does it, and the trade dialogs' buttons. */
public final class TradeSteps {

	private TradeSteps() {
	}

	/** Taps the bottom bar's trade tab (the UIConfig item Trade). */
	public static UIViewBase TapTradeTab() {
		((UIPhoneBottomBarV3) tdxAppFuncs.getInstance().GetViewManage().GetBottomBar()).onClickImgBtn("Trade");
		Idle();
		return CurView();
	}

	/** A finger's tap on a bottom-bar tab (a UIConfig frame item) through the main window, which counts the touch as use (the trade lock's idle time). */
	public static void TouchTab(String id) {
		// The touch goes through the decor view, so the window's own touch handling sees it, and
		// that marks the app as in use.
		View window = tdxAppFuncs.getInstance().getMainActivity().getWindow().getDecorView();
		View tab = window.findViewWithTag(id);
		int[] xy = new int[2];
		tab.getLocationInWindow(xy);
		// The point is the centre of the tab, in window coordinates.
		float x = xy[0] + tab.getWidth() / 2f, y = xy[1] + tab.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Idle();
	}

	/** Opens the trade login for a host type as a login precondition does (0 stock, 1 credit, 2 futures, 4 options). */
	public static UIViewBase OpenLogin(int hostType) {
		Bundle bundle = new Bundle();
		// The host type is passed under the bundle key "yhxxdlfs".
		bundle.putInt("yhxxdlfs", hostType);
		new JyFuncManage(tdxAppFuncs.getInstance().getMainActivity()).ProcessJyActionEx("TM_LOGINJY", bundle, null);
		Idle();
		return CurView();
	}

	/** Types account and password on the login screen and taps 登录. */
	public static void LogIn(UIViewBase login, String account, String password) {
		LogIn(login.GetShowView(), account, password);
	}

	/** The same on a login form shown in a dialog (the account list's 添加新账号). */
	public static void LogIn(View form, String account, String password) {
		// The first two visible fields are the account and the password.
		List<EditText> edits = FindAll(form, EditText.class, true);
		edits.get(0).setText(account);
		edits.get(1).setText(password);
		FindText(form, "登录").performClick();
		// Four Idle rounds let the login request and its reply run.
		for (int i = 0; i < 4; i++)
			Idle();
	}

	/** Taps a button (登录, 退出, 删除) of an account's row in the account list, as its swipe menu shows it. */
	public static void TapAccountRow(String account, String button) {
		View row = FindText(CurView().GetShowView(), account);
		// The climb goes up from the account text until the subtree also shows the button, which
		// puts it at the row.
		while (FindText(row, button) == null)
			row = (View) row.getParent();
		FindText(row, button).performClick();
		Idle();
	}

	/** Taps the trade tab's 更多 button (its MoreID list) and returns the list shown. */
	public static UIViewBase TapMore() {
		View tabs = CurView().GetShowView();
		// The button is found by its resource name "gdbtn" on the current screen.
		tabs.findViewById(tdxResourceUtil.getId(tabs.getContext(), "gdbtn")).performClick();
		Idle();
		return CurView();
	}

	/** The screen on show in a tab screen (the trade tab's pages). */
	public static UIViewBase TabChild(UIViewBase tab) throws ReflectiveOperationException {
		// The tab screen must be a UITdxZdyGuideView, or the field read throws.
		Field f = UITdxZdyGuideView.class.getDeclaredField("mZdyGuideView");
		f.setAccessible(true);
		Object guide = f.get(tab);
		// GetCurViewBase is called by reflection on the guide that the field holds.
		return (UIViewBase) guide.getClass().getMethod("GetCurViewBase").invoke(guide);
	}

	/**
	 * Taps a button of the dialog on show: a text button by its text, or else the message box's
	 * OK button (a native control, drawn by the core: the last of its row), touched as a finger does.
	 */
	public static void TapDialog(String button) {
		View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		TextView text = FindText(decor, button);
		if (text != null) {
			text.performClick();
		} else {
			// With no button of that text, the tap goes to the last visible baseContrlView of the
			// dialog.
			List<baseContrlView> natives = FindAll(decor, baseContrlView.class, true);
			Tap(natives.get(natives.size() - 1));
		}
		// Two Idle rounds let the dialog close and its action run.
		Idle();
		Idle();
	}
}
