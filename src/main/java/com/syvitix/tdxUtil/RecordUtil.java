/*
 * Provides speech-to-text input behind a microphone permission check. start asks for RECORD_AUDIO,
 * and only when it is granted does startRecord open a recognizer dialog. That dialog's JSON
 * results are reduced to plain text and passed to the caller's ResultListener. One shared instance
 * is used, obtained through getInstance.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RecordUtil {
	private static RecordUtil mRecordUtil = null;
	
	public static final int ERRCODE_SUC = 0; 					
	private static final int ERRCODE_FAILED = -1; 				
	private Context mContext = null;
	
	public interface ResultListener {
		void onResult(int errcode, String msg);		//ERRCODE_SUC 0表示成功， 其它表示失败
	}
	
	/**
	 * Creates the instance lazily on the first call and returns the same object afterwards, so all
	 * callers share its mContext field.
	 */
	public static RecordUtil getInstance() {
		if(mRecordUtil == null) {
			mRecordUtil = new RecordUtil();
		}
		return mRecordUtil;
	}
	
	/**
	 * Returns before recognition starts, and the outcome arrives only through l. If permission is
	 * refused, l gets ERRCODE_FAILED and a prompt message, and no dialog opens. When l is null,
	 * results are dropped.
	 */
	public void start(final Context context, final ResultListener l) {
		mContext = context;
		//先检查权限
		tdxPerMissionFunction pf = new tdxPerMissionFunction(context);
		String strPer = "android.permission.RECORD_AUDIO";
		pf.checkTdxPerMission(strPer, new tdxPermissionListener() {
			@Override
			public void OnPermissionListener(boolean bSuc, int iPerID, String strPermission[], int pGrantResults[]) {
				if(bSuc) {
					startRecord(context, l);
				} else {
					if(l != null) {
						l.onResult(ERRCODE_FAILED, "请开启麦克风权限");
					}
				}
			}
		}, "麦克风");
	}
	
	private void startRecord(Context context, final ResultListener l) {
		
		RecognizerDialog iatDialog = new RecognizerDialog(context, new InitListener() {
			public void onInit(int code) {
			}
		});
		// All parameters are set before show(), so the dialog starts with them applied.
		iatDialog.setParameter("language", "zh_cn");
		iatDialog.setParameter("accent", "mandarin");
		iatDialog.setParameter("asr_ptt", "0");
		iatDialog.setParameter("vad_bos", "4000");
		iatDialog.setParameter("vad_eos", "1000");
		iatDialog.setListener(new RecognizerDialogListener() {
			// isLast is ignored, so the listener is called with ERRCODE_SUC once for each result
			// chunk the dialog delivers. Each call carries only that chunk's text, not the
			// accumulated sentence.
			public void onResult(RecognizerResult results, boolean isLast) {
				String text = parseIatResult(results.getResultString());
				if(l != null) {
					l.onResult(ERRCODE_SUC, text);
				}
			}

			public void onError(SpeechError error) {
				if(l != null) {
					l.onResult(ERRCODE_FAILED, error.getErrorDescription());
				}
			}
		});
		iatDialog.show();
		Toast.makeText(context, tdxAppFuncs.getInstance().ConvertJT2FT("开始说话"), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Joins the first candidate word of every "ws" entry. Example:
	 * {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"},{"w":"c"}]}]} yields "ab". Any parse failure is
	 * printed, and whatever was appended before it is returned, so bad input gives a partial or
	 * empty string, never null.
	 */
	private static String parseIatResult(String json) {
		StringBuilder ret = new StringBuilder();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);

			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// 转写结果词，默认使用第一个结果
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return ret.toString();
	}
}
