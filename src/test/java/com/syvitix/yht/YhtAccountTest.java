/*
 * Walks the one-account service from end to end. It covers guest login from the side menu's head,
 * registration with a code read from YhtServer.Sms, login, nickname limits, password change and
 * phone change. It sets a head picture from the system grid and then from a picked and cropped
 * image, logs out, and logs in as another account. MsgServiceManager's IsLoginOk and GetYhtZhInfo
 * are checked against what the screens show. Pictures are compared by the colour of one pixel at
 * their centre. Each step builds on the one before; for example, the login after the change must
 * use the password just set.
 */
package com.syvitix.yht;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Views;
import com.syvitix.javaControl.tdxCircleImageView;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxMsgZx.YhtServer;
import com.syvitix.toolbar.MainFrameTest;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.jyViewV2.TradeSteps.TapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23: registration, login, 我的 (profile, picture, nickname, logout), password and phone change of the one account. */
@RunWith(RobolectricTestRunner.class)
public class YhtAccountTest {

	/**
	 * Login opens the login screen first, while LoginHere fills whichever login screen is already
	 * shown.
	 */
	static void Login(String phone, String pwd) {
		Open(UIViewDef.UIVIEW_VIEW_SERVICEYHTDL);
		LoginHere(phone, pwd);
	}

	/** Logs in on the login screen shown. */
	static void LoginHere(String phone, String pwd) {
		Ui.Type("请输入手机号", phone);
		Ui.Type("请输入密码", pwd);
		Views.Click("登   录");
	}

	@Test
	public void registerLoginProfilePasswordPhone() {
		Activity main = Start();
		MsgServiceManager msm = tdxAppFuncs.getInstance().GetMsgServiceManager();
		// as a guest, the side menu's head (尚未登录, from 我的) opens the one-account login
		Views.Find(Ui.OpenMenu(), tdxCircleImageView.class).performClick();
		MainFrameTest.Frames();
		assertEquals(UIViewDef.UIVIEW_VIEW_SERVICEYHTDL, CurView().GetViewID());
		// registration (the login's 注册): a code sent to the phone, then the phone, code and password
		Views.Click(tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView(), "注册");
		// its buttons show: the code button's picture, the register button's white text
		assertNotNull(Views.FindText(CurView().GetShowView(), "获取验证码").getBackground());
		// The shift keeps the alpha byte of the ARGB text colour, so 0 means fully transparent
		// text. White 0xFFFFFFFF gives 255.
		assertNotEquals(0, Views.FindText(CurView().GetShowView(), "注   册").getCurrentTextColor() >>> 24);
		Ui.Type("请输入手机号码", "13900000002");
		Views.Click("获取验证码");
		// The code the server recorded for that number is typed in, as if read from the SMS.
		Ui.Type("请输入验证码", YhtServer.Sms("13900000002"));
		Ui.Type("请输入新密码", "222222");
		Ui.Type("请再次输入密码", "222222");
		Views.Click("注   册");
		// After the toast, the app is back on the login screen, which the next line checks.
		assertEquals("注册成功", Views.Toast());
		// back on the login from the head: logged in, 我的 shows the account and a row to log
		// out; its password row leads to the change
		assertEquals(UIViewDef.UIVIEW_VIEW_SERVICEYHTDL, CurView().GetViewID());
		LoginHere("13900000002", "222222");
		// Login must be reflected in the service manager and in the account number it holds.
		assertTrue(msm.IsLoginOk());
		assertEquals("13900000002", msm.GetYhtZhInfo().mszYhtZh);
		assertNotNull(Views.FindText(CurView().GetShowView(), "13900000002"));
		assertNotNull(Views.FindText(CurView().GetShowView(), "退出当前一户通账号"));
		// a nickname over ten characters is refused, a short one is kept
		Views.Click("昵称");
		// Eleven characters is one over the ten allowed, so the nickname is refused with a toast.
		Nickname("一二三四五六七八九十一");
		assertEquals("昵称名称过长,请重新输入", Views.Toast());
		Nickname("小张");
		// The short nickname is confirmed in a dialog and shown on 我的.
		assertTrue(Views.DialogText().contains("昵称修改成功"));
		assertNotNull(Views.FindText(CurView().GetShowView(), "小张"));
		Views.Click("修改密码");
		Ui.Type("请输入原密码", "222222");
		Ui.Type("请输入新密码", "333333");
		Ui.Type("请再次输入新密码", "333333");
		Views.Click("确   定");
		assertEquals("修改密码成功！", Views.Toast());
		// the old password no longer logs in, the new one does
		Login("13900000002", "222222");
		assertEquals("账号或密码错误", Views.Toast());
		assertFalse(msm.IsLoginOk());
		Login("13900000002", "333333");
		assertTrue(msm.IsLoginOk());
		// the phone change: the new number, checked by the code sent to it, is registered
		Open(UIViewDef.UIVIEW_VIEW_YHTXGSJH);
		Ui.Type("请输入手机号码", "13700000003");
		Views.Click("获取验证码");
		Ui.Type("请输入验证码", YhtServer.Sms("13700000003"));
		Views.Click("注   册");
		// The success text is looked for inside the dialog on show.
		assertNotNull(Views.FindText(Views.ShownDialog(), "13700000003注册成功！"));
		// 我的's 头像: a system picture from the grid, then one of the user's own, picked and cropped
		Ui.Tab("ZXG");
		Ui.Tab("userCenter");
		Views.Click("头像");
		Views.Click(Popup(), "系统头像");
		GridView grid = Views.Find(CurView().GetShowView(), GridView.class);
		// The first grid cell is built through the adapter to read the colour it shows. The same
		// position 0 is then clicked.
		View first = grid.getAdapter().getView(0, null, grid);
		int chosen = Centre(Views.Find(first, ImageView.class).getDrawable());
		grid.performItemClick(first, 0, 0);
		Idle();
		assertTrue(Views.DialogText().contains("头像设置成功"));
		TapDialog("确定");
		assertEquals(chosen, Head());
		Views.Click("头像");
		Views.Click(Popup(), "自定义头像");
		ShadowActivity shadow = shadowOf(main);
		// Two activity results are fed in order: first the picked file's URI, then a 120×120 red
		// bitmap as the crop's "data" extra. Each result must answer the next activity started for
		// a result, so the crop is only started after the pick is answered.
		File picked = new File(tdxAndroidCore.GetUserPath(), "user/headphotos/tx01.png");
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Idle();
		Bitmap cropped = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		Idle();
		assertTrue(Views.DialogText().contains("头像设置成功"));
		TapDialog("确定");
		// Red at the centre shows that the cropped picture is the one in use.
		assertEquals(Color.RED, Head());
		// logged out on 我的, then in as another account from the side menu's head: 我的 shows
		// that one, and so does the head of the menu, which shows again
		Views.Click("退出当前一户通账号");
		TapDialog("确定");
		// Confirming the logout leaves IsLoginOk false.
		assertFalse(msm.IsLoginOk());
		View side = Ui.OpenMenu();
		Views.Find(side, tdxCircleImageView.class).performClick();
		MainFrameTest.Frames();
		LoginHere("13800000001", "111111");
		// Frames after the login lets the side menu show again, so its head can be checked too.
		MainFrameTest.Frames();
		assertTrue(CurView() instanceof UIGrzlView);
		assertNotNull(Views.FindText(CurView().GetShowView(), "13800000001"));
		assertNotNull(Views.FindText(CurView().GetShowView(), "张三"));
		assertNotNull(Views.FindText(side, "张三"));
		// this account has no picture of its own: 我的 shows the default one, not the last account's
		assertEquals(Centre(tdxAppFuncs.getInstance().GetResDrawable("yht_txydl")), Head());
	}

	/** The menu the 头像 row pops up. */
	static View Popup() {
		// The popup must already have been shown, or getLatestPopupWindow gives null.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The colour at the middle of a picture. */
	static int Centre(Drawable d) {
		// The drawable must be a BitmapDrawable. The centre is (width / 2, height / 2), which is
		// (60, 60) for a 120×120 picture.
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** The colour at the middle of the picture 我的 shows beside 头像 (the row's picture, not its arrow button). */
	static int Head() {
		// The 头像 label's parent row is searched. ImageButtons are skipped because they are
		// ImageViews too, and the row's arrow is one.
		for (ImageView v : Views.FindAll((View) Views.FindText(CurView().GetShowView(), "头像").getParent(), ImageView.class, true)) {
			if (!(v instanceof ImageButton)) {
				return Centre(v.getDrawable());
			}
		}
		throw new AssertionError("no picture beside 头像");
	}

	/** Types a nickname into the nickname box and confirms it. */
	static void Nickname(String nick) {
		// The nickname goes into the first edit box in the dialog on show, and 确定 confirms it.
		Views.Find(Views.ShownDialog(), EditText.class).setText(nick);
		TapDialog("确定");
	}
}
