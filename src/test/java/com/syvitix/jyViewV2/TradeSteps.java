package com.syvitix.jyViewV2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.View.UITdxZdyGuideView;
import com.syvitix.toolbar.UIPhoneBottomBarV3;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;

/** Steps the trade tests share: the trade login as a user does it, and reading what screens show. */
public final class TradeSteps {

	private TradeSteps() {
	}

	/** Taps the bottom bar's trade tab (the UIConfig item Trade). */
	public static UIViewBase TapTradeTab() {
		((UIPhoneBottomBarV3) tdxAppFuncs.getInstance().GetViewManage().GetBottomBar()).onClickImgBtn("Trade");
		Idle();
		return CurView();
	}

	/** Opens the trade login for a host type as a login precondition does (0 stock, 1 credit, 2 futures, 4 options). */
	public static UIViewBase OpenLogin(int hostType) {
		Bundle bundle = new Bundle();
		bundle.putInt("yhxxdlfs", hostType);
		new JyFuncManage(tdxAppFuncs.getInstance().getMainActivity()).ProcessJyActionEx("TM_LOGINJY", bundle, null);
		Idle();
		return CurView();
	}

	/** Types account and password on the login screen and taps 登录. */
	public static void LogIn(UIViewBase login, String account, String password) {
		List<EditText> edits = Edits(login.GetShowView());
		edits.get(0).setText(account);
		edits.get(1).setText(password);
		Find(login.GetShowView(), "登录").performClick();
		for (int i = 0; i < 4; i++)
			Idle();
	}

	/** The screen on show in a tab screen (the trade tab's pages). */
	public static UIViewBase TabChild(UIViewBase tab) throws ReflectiveOperationException {
		Field f = UITdxZdyGuideView.class.getDeclaredField("mZdyGuideView");
		f.setAccessible(true);
		Object guide = f.get(tab);
		return (UIViewBase) guide.getClass().getMethod("GetCurViewBase").invoke(guide);
	}

	public static List<EditText> Edits(View v) {
		List<EditText> found = new ArrayList<>();
		Collect(v, EditText.class, found);
		return found;
	}

	/** All shown text of a view tree, one line per text view. */
	public static String Texts(View v) {
		List<TextView> found = new ArrayList<>();
		Collect(v, TextView.class, found);
		StringBuilder sb = new StringBuilder();
		for (TextView t : found)
			sb.append(t.getText()).append('\n');
		return sb.toString();
	}

	/** The first text view showing exactly this text, or null. */
	public static TextView Find(View v, String text) {
		List<TextView> found = new ArrayList<>();
		Collect(v, TextView.class, found);
		for (TextView t : found)
			if (text.contentEquals(t.getText()))
				return t;
		return null;
	}

	/** The text of the dialog on show, "" when none. */
	public static String DialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d == null || !d.isShowing() ? "" : Texts(d.getWindow().getDecorView());
	}

	/**
	 * Taps a button of the dialog on show: a text button by its text, or else the message box's
	 * OK button (a native control, drawn by the core: the last of its row), touched as a finger does.
	 */
	public static void TapDialog(String button) {
		View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		TextView text = Find(decor, button);
		if (text != null) {
			text.performClick();
		} else {
			List<baseContrlView> natives = new ArrayList<>();
			Collect(decor, baseContrlView.class, natives);
			View ok = natives.get(natives.size() - 1);
			ok.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			ok.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		}
		Idle();
		Idle();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> void Collect(View v, Class<T> type, List<T> found) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (type.isInstance(v))
			found.add((T) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				Collect(((ViewGroup) v).getChildAt(i), type, found);
	}
}
