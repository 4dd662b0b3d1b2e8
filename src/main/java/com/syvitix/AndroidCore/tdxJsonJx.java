/*
 * Static helpers: two parsers for a JSON array response made of blocks, several format checks on
 * input strings, a Drawable-to-Bitmap conversion, and a check of whether this app's process is in
 * the background. The parsers read blocks by position, so the order of the arrays in the response
 * defines what each one means.
 */
package com.syvitix.AndroidCore;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

public class tdxJsonJx {

	public tdxJsonJx() {

	}

	/**
	 * 解析特定的json格式，最外层是一个数组：
	 * 第一个block为错误信息<ErrorCode><ErrorInfo><Num><Cookies><POS>,
	 * 第二个block为key结构，第3个开始的block为与key顺序对应的数据。
	 * 失败(错误代码不是0)时只返回错误信息，解析异常时返回null。
	 */
	public static ArrayList<HashMap<String, String>> parseNewprotocal1(String msg) {
		ArrayList<HashMap<String, String>> essentialData = new ArrayList<HashMap<String, String>>();

		try {
			JSONArray more = new JSONArray(msg);

			HashMap<String, String> map = new HashMap<String, String>();

			JSONArray block1 = more.getJSONArray(0);

			// <ErrorCode><ErrorInfo><Num><Cookies><POS>
			map.put("ErrorCode", block1.getString(0));
			map.put("ErrorInfo", block1.getString(1));
			map.put("Num", block1.getString(2));
			map.put("Cookies", block1.getString(3));
			map.put("POS", block1.getString(4));

			essentialData.add(map);

			// Any code other than "0" (compared ignoring case) returns only the header map.
			if (!block1.getString(0).equalsIgnoreCase("0")) // 如果返回失败(错误代码不是0)
			{
				return essentialData;
			}
			// else 命令成功(错误代码为0)
			JSONArray block2 = more.getJSONArray(1); // 取出key结构部分

			// Num says how many data blocks follow; e.g. Num 2 with keys [a,b] reads blocks 2 and
			// 3 into two maps. A non-numeric Num, or fewer blocks than Num, throws and makes the
			// whole result null.
			int num = Integer.parseInt(block1.getString(2)); // 取出数据区个数

			int keycount = block2.length();
			String value = "";
			for (int i = 0; i < num; i++) {
				map = new HashMap<String, String>();
				JSONArray block3 = more.getJSONArray(i + 2);

				for (int j = 0; j < keycount; j++) {
					// A data block shorter than the key list gives "" for the missing keys instead
					// of failing.
					try {
						value = block3.getString(j); // 取得顺序与key结构里面存储顺序相当
					} catch (Exception e) {
						value = "";
					}
					map.put(block2.getString(j), value);
				}

				essentialData.add(map);

			}

		} catch (Exception e) {
			e.printStackTrace();
			essentialData = null;
		}

		return essentialData;
	}


	/**
	 * 解析特定的json格式：前三个block为结果信息、字段ID、字段信息，
	 * 之后的mReturnNum个block为字段内容。解析异常时返回null。
	 */
	public static   tdxT2EEReuslt ProecessT2EEResult(String msg) {

	  tdxT2EEReuslt canResult = new tdxT2EEReuslt();

		try {
			JSONArray more = new JSONArray(msg);


			JSONArray block1 = more.getJSONArray(0);
			canResult.AddResultInfo(block1);


			JSONArray block2 = more.getJSONArray(1);
			canResult.AddFieldID(block2);

			JSONArray block3 = more.getJSONArray(2);
			canResult.AddFieldInfo(block3);



			// The loop count is canResult.mReturnNum as it stands after the three header blocks
			// are added; data blocks start at index 3.
			for (int i = 0; i < canResult.mReturnNum; ++i)  {
				JSONArray block4 = more.getJSONArray(i+3);
				canResult.AddFieldCont(block4);
			}


		} catch (JSONException e) {
			e.printStackTrace();
			canResult = null;
		}

		return canResult;
	}

	// 判断是否为一个数字
	public static boolean isNumeric(String str) {
		// Because of '*', the empty string matches and counts as numeric; signs and decimal points
		// do not match.
		Pattern pattern = Pattern.compile("[0-9]*");
		if (!pattern.matcher(str).matches()) {
			return false;
		}
		return true;
	}



	// 判断手机号是否合法(只检查长度为11位)
	public static boolean isMobileNO(String mobiles) {

		// Only the length is checked; a null argument throws.
		return 11 == mobiles.length();
	}

	//判断邮箱是否合法
	public static boolean isEmail(String emile) {
		Pattern pattern = Pattern
				.compile("^[A-Za-z0-9][\\w\\-\\.]{3,12}@([\\w\\-]+\\.)+[\\w]{2,3}$");
		return pattern.matcher(emile).matches();
	}

	public static boolean isZjzh(String szZjzh) {
		boolean retFlag = false;

		// Together with the length check, this accepts exactly eight digits, e.g. "12345678".
		Pattern p = Pattern
				.compile("[0-9]{1,}");
		retFlag = p.matcher(szZjzh).matches();
		if(retFlag){
			if(szZjzh.length()!=8){
				retFlag = false;
			}
		}

		return retFlag;
	}

	
	// 判断证件号码
	public static boolean isSfzhm(String strIDNo) {

		// Accepts 15 or 18 characters: all digits, except that the last one may be a letter or a
		// digit.
		String strEx = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";

		Pattern pattern = Pattern.compile(strEx);
		if (!pattern.matcher(strIDNo).matches()) {
			return false;
		}

		return true;
	}

	/**
	 * Drawable转Bitmap的方法
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		// The bitmap takes the drawable's intrinsic size. Opaque drawables use RGB_565, and all
		// others use ARGB_8888 to keep alpha.
		int intristicWidth = drawable.getIntrinsicWidth();
		int intristicHeight = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap
				.createBitmap(
						intristicWidth,
						intristicHeight,
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, intristicWidth, intristicHeight);
		drawable.draw(canvas);
		return bitmap;
	}

	// 判断当前APP是否在后台
	public static boolean isBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningProcess = am.getRunningAppProcesses();

		// Only this app's own process entry decides: IMPORTANCE_BACKGROUND gives true and any
		// other importance gives false. If no entry matches, the result is also false.
		for (ActivityManager.RunningAppProcessInfo appProcess : runningProcess) {
			if (appProcess.processName.equals(context.getPackageName())) {
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
						return true;
				}else{
					return false;
				}
			}
		}
		return false;
	}
}
