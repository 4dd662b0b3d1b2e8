/*
 * Downloads an image from the URL given as the first task argument on a background thread, saves
 * it in the device's DCIM/Camera folder, adds it to the system gallery and asks the media scanner
 * to index it. The success or failure message is then shown as a toast in onPostExecute on the
 * main thread.
 */
package com.syvitix.jyViewV2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class tdxMFAPicUpload extends AsyncTask<String, Void, String>{
	
	private String imgurl = "";
	
	@Override
	protected String doInBackground(String... arg0) {
		String result;
		imgurl = arg0[0];
		try {
			String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM 
					+ File.separator + "Camera" + File.separator;

			// The file name is the text after the last '/' with ".jpg" added, e.g. a URL ending in
			// "/img/pic123" saves "pic123.jpg"; with no '/', lastIndexOf gives -1 and the whole
			// URL is used.
			int index = imgurl.lastIndexOf("/");
			String filename = imgurl.substring(index+1);

			File dir = new File(path);
			if(!dir.exists()) {
				dir.mkdirs();
			}

			File file = new File(path, filename + ".jpg");
			URL url = new URL(imgurl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// 20 000 ms applies only to connecting; no read timeout is set.
			int iTimeout = 1000*20;
			conn.setConnectTimeout(iTimeout);
			int stateCode = conn.getResponseCode();
			InputStream is = null;
			if (stateCode == 200) {
				is = conn.getInputStream();
			}
			
			byte[] buffer = new byte[4096];
			int len = 0;
			FileOutputStream outputStream = new FileOutputStream(file); 

			// Copies the body in 4096-byte chunks until read returns -1.
			while ( (len=is.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}

			outputStream.close();
			result = "图片已保存"+",请到相册查看";

			// The saved file is decoded back to a bitmap because insertImage takes a bitmap, and
			// the main activity supplies the content resolver.
			Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath());

			MediaStore.Images.Media.insertImage(tdxAppFuncs.getInstance().getMainActivity().getContentResolver(), bm, file.toString(),null);

			Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

			Uri uri = Uri.fromFile(file);
			scannerIntent.setData(uri);
			tdxAppFuncs.getInstance().getMainActivity().sendBroadcast(scannerIntent);



		} catch (Exception e) {
			// Any failure in the steps above produces a message ending with the exception's text.
			result = result = "保存失败！" + e.getLocalizedMessage();
		}
		
		return result;
	}


	
	@Override
	protected void onPostExecute(String result) {
		tdxAppFuncs.getInstance().GetRootView().ToastTs(result);
	}
	
	
}
