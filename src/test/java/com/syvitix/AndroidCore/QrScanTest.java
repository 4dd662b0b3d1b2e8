package com.syvitix.AndroidCore;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.karics.library.zxing.android.CaptureActivity;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.Views;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.yht.Ui;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.weex.WXEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J30: a scan (the framework's action, the personal centre's row) starts the capture screen
 * (request 17); the code it hands back opens what its URL asks for (f=3: the shared indicator's
 * page); a QR picture picked from the album (request 34) is decoded and goes the same way; the
 * Weex scan (request 49374) switches the Weex bundle URL.
 */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

	static String Page() {
		// Fails with an exception when the current screen holds no WebView, so it is only called
		// while a web page shows.
		return shadowOf(Views.Find(CurView().GetShowView(), WebView.class)).getLastLoadedUrl();
	}

	@Test
	public void scanAndAlbumOpenTheScannedPage() throws Exception {
		Activity main = Start();
		// Camera is granted before any scan is started.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		ShadowActivity shadow = shadowOf(main);
		// the framework's StartScan action (as a page's StartScan call sends it)
		tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "StartScan", "", null);
		ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		assertEquals(17, scan.requestCode);
		shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "https://a.example.com/s?f=3&id=ZB01"));
		Idle();
		// The expected page lies under the user folder; the test also checks that the file really
		// exists there.
		String page = tdxAndroidCore.GetUserPath() + "webApp/app/zbshare/zb/detail.html";
		assertTrue(Page(), Page().contains(page + "?id=ZB01"));
		assertTrue(new File(page).exists());
		// the personal centre's row that scans (RunTag ZXING) starts the same screen
		Ui.Menu("扫一扫");
		// The earlier start was already taken off the shadow, so this sees only the start made by
		// the menu tap.
		assertEquals(17, shadow.getNextStartedActivityForResult().requestCode);
		// the album: the picked picture holds a QR code
		tdxItemInfo item = new tdxItemInfo();
		item.mstrID = "SCAN";
		item.mstrType = tdxItemInfo.TYPE_COMMAND;
		item.mstrRunTag = "ScanCode";
		new tdxZdyListViewClickProcess(main).onClickZdyListItem(item, null);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(34, pick.requestCode);
		// Each set module of the 240 by 240 matrix becomes a black pixel and every other one a
		// white pixel, giving a plain picture the decoder can read.
		BitMatrix qr = new QRCodeWriter().encode("https://a.example.com/s?f=3&id=ZB02", BarcodeFormat.QR_CODE, 240, 240);
		Bitmap bmp = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 240; y++)
			for (int x = 0; x < 240; x++)
				bmp.setPixel(x, y, qr.get(x, y) ? Color.BLACK : Color.WHITE);
		final File pic = new File(main.getCacheDir(), "qr.png");
		try (FileOutputStream out = new FileOutputStream(pic)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// the device's media store gives the picked picture's path
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() { return true; }
			// Whatever the query, one row holding the picture's path is returned;
			// MatrixCursor.addRow throws unless the app asks for exactly one column.
			public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
				MatrixCursor c = new MatrixCursor(cols);
				c.addRow(new Object[] { pic.getPath() });
				return c;
			}
			public String getType(Uri u) { return "image/png"; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
		// Runs AsyncTask work inline, so decoding the picture finishes inside the result call,
		// before the looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The uri's authority is media, which routes the app's query to the provider registered
		// above.
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Idle();
		assertTrue(Page(), Page().contains(page + "?id=ZB02"));
		// the Weex scan: its result switches the Weex bundle URL
		tdxAppFuncs.getInstance().SetModuleActions("WeexScan", "", null);
		ShadowActivity.IntentForResult weex = shadow.getNextStartedActivityForResult();
		// The Weex scan must be started with request code 49374.
		assertEquals(49374, weex.requestCode);
		shadow.receiveResult(weex.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://a.example.com/w?bundle=https://a.example.com/b.js"));
		Idle();
		// The scanned URL's bundle query parameter must become WXEnvironment.sDynamicUrl.
		assertEquals("https://a.example.com/b.js", WXEnvironment.sDynamicUrl);
	}
}
