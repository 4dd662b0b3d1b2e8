/*
 * Builds and shows a modal dialog for picking custom groups, then sends add or remove commands for
 * one code and setcode, or an add command carrying a whole JSON array, for each picked group.
 * Callers choose the mode with SetZxgInfo or SetZxgJsArr before showDialog. showDialog calls
 * InitView, which builds the title bar, the group grid from GetZdyFz and the confirm bar, in that
 * order. Grid clicks are recorded in mJsObjChoose, and the confirm text turns them into messages
 * sent through the root view's GetJsonInfo.
 */
package com.syvitix.DialogView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxItemAreaV2;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddToGroupDialog {
	
	private Context mContext = null;
	private Dialog mDialog = null;
	private LinearLayout mLayout;
	private int mTitleHeight;
	private int mBottomHeight;
	private LinearLayout.LayoutParams lp_top;
	private LinearLayout.LayoutParams lp_center;
	private LinearLayout.LayoutParams lp_bottom;
	private RelativeLayout mTopLayout;
	/**
	 * Rebuilt by InitCenterView each time the group list may have changed; the same instance stays
	 * attached to mLayout.
	 */
	private LinearLayout mLayoutCenter;//center content
	private RelativeLayout mBottomLayout;
	private tdxTextView mTitleTxt;
	private TextView mCenterTxt;
	
	private int mTitleColor=0;
	private int mBackColor=0;
	private int mConfirmTxtColor=0;
	private int mContentColor=0;
	private int mDivideColor=0;
	private int mHintColor = 0;
	
	private float mTitleSize=0f;
	private float mBottomTxtSize=0f;
	private float mContentSize = 0f;
	/**
	 * Used only in copy mode, where its whole string form is sent to each selected group.
	 */
	private JSONArray mJsInitZxgInfo;
	private OnCreateGroupListener mOnCreateGroupListener;
	
	/**
	 * Decides three things: which code InitCenterView passes to the grid, whether GetZdyFz filters
	 * the group list, and which send path ProcessAddZxg takes. The last of SetZxgInfo or
	 * SetZxgJsArr to be called wins.
	 */
	private boolean mbAddByCopy = false;
	
	private String mCurCode = "";
	private int mCurSetcode = 0;
	/**
	 * Maps a group name to its last clicked selection state. Groups never clicked have no key, so
	 * the send methods leave them untouched.
	 */
	private JSONObject mJsObjChoose;
	
	/**
	 * All layouts are created once here and reused by every showDialog; each init method clears
	 * its layout first, so repeated shows do not stack duplicate children.
	 */
	public AddToGroupDialog(Context context)
	{
		mContext = context;
		mLayoutCenter = new LinearLayout(mContext);
		
		mLayout = new LinearLayout(mContext);
		mTopLayout = new RelativeLayout(mContext);
		mBottomLayout = new RelativeLayout(mContext);
		mJsObjChoose = new JSONObject();
		
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
			
	}
	
	private void LoadXtFontAndEdgeSet(){
		mTitleSize = tdxAppFuncs.getInstance()
				. GetFontSize1080(tdxSizeSetV2.getInstance()
									.GetMsgBoxFontInfo("FontTitle"));
		mBottomTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt"));
		// Edge heights come in as base values and are scaled by the vertical rate. InitView and
		// the center-height limit both depend on them.
		mTitleHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight")*tdxAppFuncs.getInstance().GetVRate());
		mBottomHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight")*tdxAppFuncs.getInstance().GetVRate());
		mContentSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTxt"));
	}
	
	private void LoadXtColorSet()
	{
		mTitleColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor");
		mBackColor = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor");
		mConfirmTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor");
		mContentColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");
		mDivideColor = tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor");
		mHintColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtNoteColor");
	}
	
	/**
	 * 创建自定义分组
	 */
	private void CreateNewFz()
	{
		// The grid is rebuilt after a new group is created, so the new group shows up without
		// reopening this dialog.
		CreateGroupDialog CreateGroup = new CreateGroupDialog(mContext);
		CreateGroup.showDialog();
		CreateGroup.SetOnCreateGroupListener(new CreateGroupDialog.OnCreateGroupListener() {
			@Override
			public void OnCreateGroup() {
				InitCenterView();
			}
		});
	}
	
	private void initTopView() {
		mTopLayout.removeAllViews();
		// Button is 50 by 32 base units scaled vertically, with a 20-unit horizontal-rate margin
		// on the left.
		LayoutParams lp = new LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(50),
				tdxAppFuncs.getInstance().GetValueByVRate(32));
		lp.leftMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*20);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		Button BtnCreateNewFz = new Button(mContext);
		BtnCreateNewFz.setTextColor(mConfirmTxtColor);
		BtnCreateNewFz.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
				tdxAppFuncs.getInstance().GetFontSize1080(35f)));
		BtnCreateNewFz.setGravity(Gravity.CENTER);
		BtnCreateNewFz.setText("新建");
		BtnCreateNewFz.setPadding(0, 0, 0, 0);
		BtnCreateNewFz.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mConfirmTxtColor, 1));
		
		BtnCreateNewFz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CreateNewFz();
			}
		});
		
		mTopLayout.addView(BtnCreateNewFz , lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		// Centered in the whole bar, not between the button and the close icon, so the title stays
		// in the middle whatever their widths.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);//< set view center
		mTitleTxt = new tdxTextView(mContext,1);
		mTitleTxt.setTextColor(mTitleColor);
		mTitleTxt.setTextSize(mTitleSize);
		mTitleTxt.setGravity(Gravity.CENTER);
		mTitleTxt.setText("选择分组");
		mTopLayout.addView(mTitleTxt , lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
		lp.rightMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*20);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView CloseView = new ImageView(mContext);
		CloseView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("close_dialog"));
		CloseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				closeDialog();
			}
		});
		mTopLayout.addView(CloseView , lp);
	}
	
	private View initNoZdyFz(){
		
		JSONArray ja = GetZdyFz();
		// Returns null as soon as any group exists; the caller reads a non-null result as "show
		// the hint instead of the grid".
		if(ja != null && ja.length() >0)return null;
		
		LinearLayout NoZdyFzLayout = new LinearLayout(mContext);
		NoZdyFzLayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(60));
		
		tdxTextView txtTip = new tdxTextView(mContext,1);
		txtTip.setTextColor(mHintColor);
		txtTip.setTextSize(mContentSize);
		txtTip.setGravity(Gravity.CENTER);
		txtTip.setText(tdxAppFuncs.getInstance().ConvertJT2FT("无自定义分组,请添加自定义分组后再试."));
		NoZdyFzLayout.addView( txtTip,lpp);
		
		NoZdyFzLayout.setBackgroundColor(mBackColor);
		
		return NoZdyFzLayout;
	}
	
	private void InitCenterView()
	{
		mLayoutCenter.removeAllViews();
		
		// With no groups, the hint replaces the grid and the height logic below is skipped.
		View v = initNoZdyFz();
		if( v != null){
			mLayoutCenter.addView(v);
			return;
		}
		
		LinearLayout.LayoutParams lpFuncTxt = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpFuncTxt.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5),0
				, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);

		String szCode ;
		int nCode ;
		// In copy mode the single-code fields are ignored and a fixed code with setcode 0 is given
		// to the item area instead.
		if(!mbAddByCopy) {
			szCode = mCurCode;
			nCode = mCurSetcode;
		}
		else {
			// < 虚构一个不存在的股票参数
			szCode = ".#.#.";
			nCode = 0;
		}
		
		// GetZdyFz runs again here; in copy mode this list is already filtered by ProcessJsFz.
		final JSONArray jsEx = GetZdyFz();
		tdxItemAreaV2.StkInfo Info = new tdxItemAreaV2.StkInfo
				(szCode, nCode);
		tdxItemAreaV2 MyArea = new tdxItemAreaV2( mContext, Info, jsEx );
		
		MyArea.SetOnAreaListener(new tdxItemAreaV2.OnAreaListener() {
			@Override
			public void OnClick(boolean bSel, String szAnsyType, String szAnsyList) {
				ProcessClick(bSel, szAnsyType, szAnsyList);
			}
		});

		// Three groups fit per row, and one is always added to the row count. For example, 7
		// groups give 3 rows. With an available height of 1000 and an item height of 62, 16 rows
		// fit, so the center wraps its content. With 60 groups there are 21 rows, so the height is
		// capped at 16 times 62, which is 992, and the ScrollView scrolls the rest. lp_center must
		// already exist, which holds because InitView creates it before calling this method.
		if(jsEx != null){
			int nRowCount = jsEx.length()/3+1;
			int nItemHeight = tdxAppFuncs.getInstance().GetValueByVRate(62);
			// Twice the title plus bottom height is kept off the screen height, leaving room for
			// the dialog's own bars and a margin.
			int nHeight = tdxAppFuncs.getInstance().GetHeight()-(mTitleHeight + mBottomHeight)*2;
			if( nHeight/ nItemHeight < nRowCount) {
				lp_center.height = nHeight/nItemHeight * nItemHeight;
			}else{
				lp_center.height = LayoutParams.WRAP_CONTENT;
			}
		}
		
		ScrollView mScrollView = new ScrollView(mContext);
		mScrollView.addView(MyArea.GetShowView(), lpFuncTxt);
		mScrollView.setBackgroundColor(mBackColor);
		mLayoutCenter.addView(mScrollView);
	}
	
	/**
	 * < 这里暂时只考虑传一支股票的情况
	 */
	public void SetZxgInfo( String zqCode, int setcode ){
		// The mode is reset even when zqCode is null; in that case the code from an earlier call
		// stays in place.
		mbAddByCopy = false;
		if( zqCode == null)	return;
		mCurCode = zqCode;
		mCurSetcode = setcode;
	}
	
	public void SetZxgJsArr(JSONArray arr)
	{
		mbAddByCopy = true;
		mJsInitZxgInfo = arr;
	}
	
	private void AddZxgToGroup(int setcode, String zqCode){
		// An empty or null code sends nothing, not even the status-change message.
		if( zqCode == null || zqCode.length() == 0) return;
		JSONArray ja = GetZdyFz();
		if( ja == null || ja.length()==0 ) return;
		for( int i = 0 ; i< ja.length(); i++){
			try{
				String cur = ja.getJSONObject(i).optString("GroupName", "");
				// Keys come from the list string that ProcessClick receives, and they match only
				// if that string equals the group's GroupName.
				if( !mJsObjChoose.has(cur) ) continue;
				// Groups clicked to true receive AddZXG, and groups clicked back to false receive
				// DelZXG, so deselecting a group removes the code from it.
				if( mJsObjChoose.optBoolean(cur, false) ){
					tdxCallBackMsg fm = new tdxCallBackMsg("AddZXG");
					fm.SetParam(cur);
					fm.SetParam(zqCode);
					fm.SetParam(setcode);
					tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(fm.GetMsgString());
				}else{
					tdxCallBackMsg fm = new tdxCallBackMsg("DelZXG");
					fm.SetParam(cur);
					fm.SetParam(zqCode);
					fm.SetParam(setcode);
					tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(fm.GetMsgString());
				}
			}catch (Exception e){
			}
		}
		// Sent once after every group is processed, whether or not any command went out, unless
		// one of the early returns above was taken.
		tdxCallBackMsg fm = new tdxCallBackMsg("ZXGSTATCHANGE");
		tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(fm.GetMsgString());
	}
	
	private void CopyZxgJsArrToGroup(){
		if( mJsInitZxgInfo == null|| mJsInitZxgInfo.length()==0) return;
		JSONArray ja = GetZdyFz();
		if( ja == null || ja.length()==0 ) return;
		for( int i = 0 ; i< ja.length(); i++){
			try{
				String cur = ja.getJSONObject(i).optString("GroupName", "");
				if( !mJsObjChoose.has(cur) ) continue;
				// Only selected groups receive the array; there is no remove path here, so
				// deselecting a group in copy mode has no effect.
				if( mJsObjChoose.optBoolean(cur, false) ){
					tdxCallBackMsg fm = new tdxCallBackMsg("AddZxgArr");
					fm.SetParam(cur);
					fm.SetParam(mJsInitZxgInfo.toString());
					tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(fm.GetMsgString());
				}
			}catch (Exception e){
			}
		}
		tdxCallBackMsg fm = new tdxCallBackMsg("ZXGSTATCHANGE");
		tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(fm.GetMsgString());
	}
	
	private void ProcessAddZxg(){
		// Dispatches on the mode that was fixed when the dialog was set up, using the same flag
		// that shaped the grid.
		if(mbAddByCopy)
			CopyZxgJsArrToGroup();
		else
			AddZxgToGroup(mCurSetcode,mCurCode);
	}
	
	private void ProcessClick( boolean bSel, String szType, String szList )
	{
		try{
			// Each click overwrites the entry, so only the final state of each group counts. Put
			// failures are ignored, and that click is then lost.
			mJsObjChoose.put(szList, bSel);
		}catch (Exception e){
		}
	}
	
	/**
	 * 获取自定义分组
	 */
	public JSONArray GetZdyFz()
	{
		// 自定义分组信息
		tdxCallBackMsg fm = new tdxCallBackMsg("GetAllGroup");
		String s = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(fm.GetMsgString());

		JSONArray arr = null;
		// An unparsable reply leaves arr null. InitCenterView then shows the no-group hint and
		// both send methods return early.
		try {	arr = new JSONArray(s);}catch (Exception e){}
		
		if(mbAddByCopy)
			arr = ProcessJsFz(arr);// < 排除当前分组
		
		return arr;
	}
	
	public JSONArray ProcessJsFz(JSONArray jsInput)
	{
		tdxProcessHq.GroupInfo GInfo = tdxProcessHq.GROUP_INFO;
		String szGroupNow = tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.GroupInfo.mszGroupID);
		// With no input, no current group, or a current group resolving to "zxg", the list is
		// returned unchanged and no all entry is added.
		if( jsInput == null || szGroupNow == null || szGroupNow.contentEquals("zxg") )
			return jsInput;
		 // 排除当前分组
		JSONArray jaOutput = new JSONArray();
		try {
			// The output starts with an entry whose GroupName is "zxg", followed by every input
			// group except the current one. For example, with groups A, B and C and current group
			// B, the result is zxg, A, C. If an exception happens partway, whatever was built so
			// far is returned.
			JSONObject obj = new JSONObject();
			obj.put("Name", "全部");
			obj.put("GroupName", "zxg");
			jaOutput.put(obj);
			for( int i = 0 ; i< jsInput.length();i++){
				if(jsInput.getJSONObject(i).optString("GroupName", "")
						.contentEquals(szGroupNow)) continue;
				jaOutput.put(jsInput.getJSONObject(i));
			}
		}catch (Exception e)
		{
		}
		return jaOutput;
	}
	
	private void initBottomView() {
		mBottomLayout.removeAllViews();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mCenterTxt = new TextView(mContext);
		mCenterTxt.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
				mBottomTxtSize*1.2f));
		mCenterTxt.setTextColor(mConfirmTxtColor);
		mCenterTxt.setGravity(Gravity.CENTER);
		mCenterTxt.setText("确定");
		
		mCenterTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sending happens before the dialog closes; closing without confirming sends
				// nothing.
				ProcessAddZxg();
				closeDialog();
			}
		});
		
		mBottomLayout.addView(mCenterTxt, lp);
	}
	
	/** 加入分割线 */
	public void addBorderView() {
		// One horizontal-rate unit high. This appends directly to mLayout, so it belongs only
		// between the sections InitView adds.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,(int)(tdxAppFuncs.getInstance().GetHRate()*1));
		TextView border = new TextView(mContext);
		border.setBackgroundColor(mDivideColor);
		mLayout.addView(border, lp);
	}
	
	public View InitView(Context context) {
		mLayout.removeAllViews();
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBackColor);
		
		// These params must be created before InitCenterView runs, because that method changes
		// lp_center.height.
		lp_top = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTitleHeight);
		lp_center = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		lp_bottom = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mBottomHeight);
		lp_bottom.gravity = Gravity.BOTTOM;
		
		initTopView();
		InitCenterView();
		initBottomView();
		
		mLayout.addView(mTopLayout, lp_top);
		addBorderView();
		mLayout.addView(mLayoutCenter, lp_center);
		addBorderView();
		mLayout.addView(mBottomLayout, lp_bottom);

		return mLayout;
	}
	
	public void showDialog() {
		// Each call builds a new Dialog around the same mLayout. If mLayout still has a parent
		// from an earlier show, it is detached first.
		if (mLayout.getParent() instanceof ViewGroup) {
			((ViewGroup) mLayout.getParent()).removeView(mLayout);
		}
		// setContentView needs mLayout to have no parent, which is why the detach above must come
		// first.
		mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_notice"));
		mDialog.setContentView(InitView(mContext));
		// Touches outside the dialog do not close it, so it closes through the close icon or the
		// confirm text; other dismiss paths, such as the back key, are not handled here.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				
			}
		});
		
		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width is 95 percent of the app-reported width; the height follows the content, which
		// InitCenterView keeps within the screen.
		lp.width = (int) ((tdxAppFuncs.getInstance().GetWidth()) * 0.95);
		lp.height = LayoutParams.WRAP_CONTENT;
		lp.alpha = 1.0f; // 透明度

		dialogWindow.setAttributes(lp);
		mDialog.show();
	}
	
	/**
	 * 关闭对话框
	 */
	private void closeDialog() {
		// Guards against the close icon or confirm running before the first showDialog has created
		// a Dialog.
		if (null != mDialog) {
			mDialog.dismiss();
		}
	}
	
	/**
	 * 添加创建分组监听
	 */
	public void SetOnCreateGroupListener( OnCreateGroupListener listener )
	{
		mOnCreateGroupListener = listener;
	}
	
	/**
	 * 创建分组监听器
	 */
	public interface OnCreateGroupListener {
		/**
		 * 创建分组
		 */
		public void OnCreateGroup();
	}

}
