package com.syvitix.zxgListView;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.syvitix.TdxAppStarter.*;

@RunWith(RobolectricTestRunner.class)
public class ProbeZxg {
	static void dump(View v, String ind) {
		String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
		System.out.println(ind + v.getClass().getSimpleName() + " id=" + v.getId() + " " + v.getWidth() + "x" + v.getHeight() + t);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
		}
	}
	static void shot(Activity a, String name) throws Exception {
		View w = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
		w.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("/tmp/zxg/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
	}
	@Test
	public void probe() throws Exception {
		Activity a = Start();
		try {
			tdxAppFuncs.getInstance().AddZxg("600000", 1);
			tdxAppFuncs.getInstance().AddZxg("000001", 0);
			Idle();
			android.view.View root = CurView().GetShowView();
			ZxgViews.FindText(root, "全部S");
			android.widget.TextView head = null;
			android.widget.ListView list = ZxgViews.ZxgList(root);
			android.view.View hdr = ((android.view.ViewGroup) ((android.view.ViewGroup) list.getParent()).getChildAt(1));
			dump(hdr, "H ");
			android.view.View name = ((android.view.ViewGroup)((android.view.ViewGroup) hdr).getChildAt(0)).getChildAt(0);
			System.out.println("click " + name);
			name.performClick();
			Idle();
			System.out.println("dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
			shot(a, "fz");
			org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
			Idle();
			android.view.View row = list.getChildAt(0);
			row.findViewById(com.syvitix.AndroidCore.tdxResourceUtil.getId(a, "item")).performClick();
			Idle();
			System.out.println("after row click " + CurView() + " " + CurView().GetViewID());
		} catch (Throwable t) {
			t.printStackTrace(System.out);
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.type >= Log.WARN) {
				System.out.println("log " + item.tag + ": " + item.msg + (item.throwable != null ? " " + item.throwable : ""));
			}
		}
	}
}
