/*
 * Shows the system avatar pictures found on disk in a four-column grid and, when one is tapped,
 * asks the message service to set it as the user's image. The constructor scans the
 * "user/headphotos/" folder under the user data path once, keeping each .png name without its
 * extension. InitView then builds the grid, and its adapter reads that same list, so the contents
 * are fixed before the grid exists. A tap sends "PUL:upload_user_image" tagged with
 * UIGRZLVIEW_DEFAULT_TX, and OnRecTqlData matches that tag on the reply, shows the server's
 * message and posts a notice to the callback handler.
 */
package com.syvitix.yht;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class tdxSystemTxView extends UIViewBase {
	private LinearLayout mLayout = null;
	/**
	 * Instance tag attached to the upload request; OnRecTqlData compares it with the reply's
	 * InstIndex to pick out the upload result.
	 */
	private static final String UIGRZLVIEW_DEFAULT_TX = "UIGRZLVIEW_DEFAULT_TX";
	private GridView mSysTxGridView = null;
	private SystemTxAdapter mSystemTxAdapter = null;
	private ArrayList<String> mTxDrawableList = null;

	public tdxSystemTxView(Context context) {
		super(context);
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "系统头像";
		mPhoneTopbarType = 23;
		mDoToggle = true;
		mTxDrawableList = new ArrayList<String>();
		// This runs before InitView, so the adapter created there already sees every name; nothing
		// refreshes the list afterwards.
		GetLoadPicName(tdxAppFuncs.getInstance().GetUserDataPath() + "user/headphotos/");
	}

	@Override
	public  View InitView(Handler cbHandler, Context context)
	{
		// Stored so OnRecTqlData can post its success message back to the caller.
		this.mHandler = cbHandler;
		int margin = (int) (0 * tdxAppFuncs.getInstance().GetHRate());

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		this.SetShowView(mLayout);

		LinearLayout.LayoutParams Params_ = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,(int)(tdxAppFuncs.getInstance().GetCtrlHeight()*1.5f));
		Params_.setMargins(margin, (int) (30 * tdxAppFuncs.getInstance().GetVRate()), margin,(int) (1 * tdxAppFuncs.getInstance().GetVRate()));

		LinearLayout.LayoutParams Params_1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,(int)(tdxAppFuncs.getInstance().GetCtrlHeight()*1.0f));
		Params_1.setMargins(margin, (int) (0 * tdxAppFuncs.getInstance().GetVRate()), margin,(int) (1 * tdxAppFuncs.getInstance().GetVRate()));

		LinearLayout.LayoutParams Params_2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,(int)(tdxAppFuncs.getInstance().GetCtrlHeight()*1.0f));
		Params_2.setMargins(margin, (int) (1 * tdxAppFuncs.getInstance().GetVRate()), margin,(int) (1 * tdxAppFuncs.getInstance().GetVRate()));

		RelativeLayout mRLayout = new RelativeLayout(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.leftMargin = (int) (14 * tdxAppFuncs.getInstance().GetHRate());
		layoutParams.topMargin = (int) (14 * tdxAppFuncs.getInstance().GetVRate());
		layoutParams.rightMargin = (int) (14 * tdxAppFuncs.getInstance().GetHRate());
		mRLayout.setLayoutParams(layoutParams);
		mLayout.addView(mRLayout);


		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		mSysTxGridView = new GridView(mContext);
		mSysTxGridView.setGravity(Gravity.CENTER);
		mSysTxGridView.setClickable(true);
		mSysTxGridView.setHorizontalSpacing((int) (14 * tdxAppFuncs.getInstance().GetHRate()));//设置列间距
		mSysTxGridView.setLongClickable(true);
		mSysTxGridView.setNumColumns(4);//设置列数量
		mSysTxGridView.setSelector(android.R.color.transparent);//选中背景透明
		mSysTxGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);//设置拉伸模式
		mSysTxGridView.setVerticalSpacing((int) (14 * tdxAppFuncs.getInstance().GetVRate()));//设置行间距
		mSysTxGridView.setLayoutParams(layoutParams1);
		mSystemTxAdapter = new SystemTxAdapter();
		mSysTxGridView.setAdapter(mSystemTxAdapter);
		mSysTxGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Names can be empty, for example from a file named ".png", so an empty entry
				// shows a toast instead of sending a request.
				if(mTxDrawableList != null && mTxDrawableList.get(position).length() > 0){
					UploadingGrzlTx(mTxDrawableList.get(position));
				}else {
					ToastTs("获取系统图片异常");
				}
			}
		});
		mRLayout.addView(mSysTxGridView,layoutParams1);

		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));

		// The base InitView runs last, after SetShowView has registered mLayout as the view to
		// show.
		return super.InitView(cbHandler, context);
	}

	@Override
	public void OnRecTqlData(String tqlStr, String subTqlStr, int err, String content, String InstIndex, JIXCommon myTql) {
		// A non-zero err shows the raw content whatever the tag, while a zero err is handled here
		// only for the upload tag; every reply then reaches the base class.
		if (err == 0) {
			if(InstIndex.equals(UIGRZLVIEW_DEFAULT_TX)){
				try {
					// The reply is a JSON array whose first element is itself an array in string
					// form, and element 1 of that inner array is the text shown. For
					// ["[0,\"done\"]"] the inner array is [0,"done"] and "done" is displayed.
					JSONArray jsonArray = new JSONArray(content);
					String contenttmp = jsonArray.getString(0);
					jsonArray = new JSONArray(contenttmp);
					String response = jsonArray.getString(1);
					tdxMessageBox(response);
					//上传成功后发送消息
					Message msg = new Message();
					msg.what = 1342177300;
					mHandler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			tdxMessageBox(content);
		}
		super.OnRecTqlData(tqlStr, subTqlStr, err, content, InstIndex, myTql);
	}


	private void UploadingGrzlTx(String strImage){
		// With no send-data manager the tap does nothing and shows nothing.
		if(tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
			tdxJsonIXComm mJsonIXComm = new tdxJsonIXComm();
			try{
				mJsonIXComm.Add("image_info","");
				mJsonIXComm.Add("custom","0");
				// Only image_id varies between requests; it carries the bare file name chosen in
				// the grid, without its extension.
				mJsonIXComm.Add("image_id",strImage);
				tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("PUL:upload_user_image"
						,mJsonIXComm.GetArrayString(),UIGRZLVIEW_DEFAULT_TX,GenServiceSendID());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}


	/**
	 * 获取目录中的文件名
	 */
	private void GetLoadPicName(String filePath) {
		if (filePath == null){
			return;
		}
		File file = new File(filePath);
		File[] tempList = file.listFiles();
		if (tempList == null){
			return;
		}
		String fname = "";
		for (File file2 : tempList) {
			if (file2 != null) {
				fname = file2.getName();
				// The test is contains rather than endsWith, so a name such as "a.png.bak" is also
				// taken; the split with limit 2 keeps everything before the first dot, so
				// "cat.v2.png" becomes "cat".
				if (fname != null && fname.contains(".png")) {
					String[] arr = fname.split("\\.",2);
					fname = arr[0];
					mTxDrawableList.add(fname);
				}
			}
		}
	}

	class SystemTxAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mTxDrawableList.size();
		}

		@Override
		public Object getItem(int position) {
			// The click listener and getView index mTxDrawableList by position directly, so these
			// two return placeholder values.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is built on every call; convertView is not reused.
			LinearLayout mLinearLayout = new LinearLayout(mContext);
			mLinearLayout.setGravity(Gravity.CENTER);
			// Cell height is the screen height minus twelve 14-unit gaps, split into six rows:
			// height 1920 with a vertical rate of 1 gives (1920 - 168) / 6 = 292 pixels. The gap
			// is truncated before it is multiplied, so a rate of 1.5 gives 21 × 12 = 252.
			AbsListView.LayoutParams absListViewParams = new AbsListView.LayoutParams((int) (80 * tdxAppFuncs.getInstance().GetHRate()),
					(tdxAppFuncs.getInstance().GetHeight()-(int) (14 * tdxAppFuncs.getInstance().GetVRate())*12)/6);
			mLinearLayout.setLayoutParams(absListViewParams);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (80 * tdxAppFuncs.getInstance().GetHRate()),
					(int) (80 * tdxAppFuncs.getInstance().GetVRate()));
			tdxImageView mImageView = new tdxImageView(mContext);
			mImageView.setLayoutParams(layoutParams);
			// An empty name leaves the image view blank, matching the empty-name check in the
			// click listener.
			if(mTxDrawableList.get(position).length() > 0) {
				mImageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable(mTxDrawableList.get(position)));
			}
			mLinearLayout.addView(mImageView);
			return mLinearLayout;
		}
	}
}
