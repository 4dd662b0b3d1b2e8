/*
 * Builds the parameter-setting dialog for one indicator and stores the edited values in a per-view
 * INI file under the user data path. The constructor loads sizes and colors and builds the title
 * bar and description area. InitControl then sends request 3 for the indicator's info, and reply 4
 * fills mZbInfo. InitView assembles the parameter rows from mZbInfo as it stands at that call,
 * filled from saved values or defaults. Saving validates every field, writes only a changed list,
 * then calls the listener's OnClose.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.V3AdjustEdit;
import com.syvitix.javaControlV3.V3Label;

import java.util.ArrayList;

import org.json.JSONArray;

public class V2SetZbParam extends baseContrlView {
	
	private int mBackColor;
	private int mTitleHeight;   //顶部标题
	private int mNoteTitleHeight;   //说明标题高度
	private int mCtrlHeight; //公共控件高度
	
	private int mTextColor;     //内容文字颜色
	private int mTitleBackColor; //标题背景颜色
	private int mTitleTxtColor; //标题文字颜色
	private int mZbTxtColor; //指标说明文字颜色
	private int mNameTxtColor; //参数名文字颜色
	private tdxZdyTextView mZbName = null;  //指标名称
	/**
	 * The view type chooses the INI file through GetParamFileByViewType: "DRZST" and "FST" share
	 * one file, and any other value, or null, uses the other.
	 */
	private String mSzViewType = "";
	private String mSzAcCode;
	private float mTextSize;
	private int mBtnTxtColor;
	private int mBtnbackColor;

	private Context mContext;
	private RelativeLayout mTopLayout;
	private RelativeLayout mContenLayout;
	private LinearLayout mBottomLayout;
	private LinearLayout mLayout;
	/**
	 * Cleared in OEM mode, which gives the title bar zero height and adds a save button to the
	 * bottom row, so saving stays reachable either way.
	 */
	private boolean mbShowTitle = true;
	
	private tdxTextView mTextZbSm;
	
	private V2ZbInfo mZbInfo;
	private OnListener mOnListener;
	private ArrayList<V3Label> mLabelList;
	private ArrayList<V3AdjustEdit> mAdjustEditList;
	/**
	 * Holds the values shown when the rows were built; SaveParam compares the edited list against
	 * it to skip writes that change nothing.
	 */
	private JSONArray mJsInitParam;
	
	public V2SetZbParam(Context context, String szAcCode,String szViewType) 
	{
		super(context);
		mszNativeCtrlClass = "UMobileSetZbV2";
		// The cast truncates the scaled size to a whole number before it is stored in the float
		// field.
		mTextSize = (int)(tdxAppFuncs.getInstance().GetNormalSize()*0.85);
		mHandler = tdxAppFuncs.getInstance().GetHandler();
		
		mContext = context;
		mSzAcCode = szAcCode;		
		mZbInfo = new V2ZbInfo();
		
		mTopLayout = new RelativeLayout(mContext);
		mContenLayout = new RelativeLayout(mContext);
		mBottomLayout = new LinearLayout(mContext);
		mLayout = new LinearLayout(mContext);
		
		mSzViewType = szViewType;
		mLabelList = new ArrayList<V3Label>(0);
		mAdjustEditList = new ArrayList<V3AdjustEdit>(0);
		
		if(tdxAppFuncs.getInstance().IsOemMode())
		{
			mbShowTitle = false;
		}
		
		LoadParam();
		CreateTopView();
		CreateBottomView();
	}
	@Override
	public int InitControl(int nNum, long wParam,Handler handler, Context context,UIViewBase pOwnerView)
 	{	
		super.InitControl(nNum, wParam, handler, context,pOwnerView);
		
		GetZbInfo(mSzAcCode);
		
		return 0;
	}
	
	public void GetZbInfo(String szAccode)//获取指标信息
	{		
		tdxParam pTdxParam = new tdxParam();
		pTdxParam.setTdxParam(0, 3, szAccode);
		OnCtrlNotify(3, pTdxParam);
	}
	
	public void SetZbInfo(tdxParam pTdxParam)
	{
		pTdxParam.getParamByNo(0);
		String szDate = pTdxParam.getParamByNo(1);
		mZbInfo.ProcessInfo(szDate);
	}
	
	private void LoadParam()
	{
		mTitleHeight = tdxAppFuncs.getInstance().GetTopBarHeight();//顶部标题栏
		// Both heights scale from the top bar, e.g. a bar of 100 gives a note title of 70 and
		// control rows of 76.
		mNoteTitleHeight = (int)(tdxAppFuncs.getInstance().GetTopBarHeight() * 0.7);
		mCtrlHeight = (int)(tdxAppFuncs.getInstance().GetTopBarHeight() * 0.76);  //公共控件的高度
		mBackColor = tdxColorSetV2.getInstance().GetSetZbParamColor("BackColor");//背景色
		
		mTitleBackColor = tdxColorSetV2.getInstance().GetSetZbParamColor("TitleBackColor"); //标题背景颜色
		mTitleTxtColor = tdxColorSetV2.getInstance().GetSetZbParamColor("TitleTxtColor"); //标题文字颜色
		mZbTxtColor = tdxColorSetV2.getInstance().GetSetZbParamColor("ZbTxtColor");
		mTextColor = tdxColorSetV2.getInstance().GetSetZbParamColor("MainTxtColor");
		mNameTxtColor = tdxColorSetV2.getInstance().GetSetZbParamColor("NameTxtColor");
		
		mBtnbackColor = tdxColorSetV2.getInstance().GetSetZbParamColor("BtnbackColor");
		mBtnTxtColor = tdxColorSetV2.getInstance().GetSetZbParamColor("BtnTxtColor");
	}

	private View CreateTopView()  //上面标题栏
	{
		mTopLayout.removeAllViews();
		mTopLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor")); //背景色
		LinearLayout.LayoutParams topbar = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,mTitleHeight); //标题栏宽度及高度
		// Zero height hides the bar but keeps its cancel and save callbacks wired.
		if(!mbShowTitle)
			topbar.height = 0;
		V2TopCtrl Ctrl = new  V2TopCtrl(mContext);
		Ctrl.SetText("参数设置");
		Ctrl.SetRightText("保存");
		Ctrl.SetOnTopCtrlListener(new V2TopCtrl.OnTopCtrlListener(){

			@Override
			public void OnLeftClick() {
				
				CloseDialog();
			}

			@Override
			public void OnRightClick() {
				
				CloseDialogAndSaveParam();
			}
 
			@Override
			public void OnClick() {
				
			}

			@Override
			public void OnTextClick() {
				
			}
			
		});
		mTopLayout.addView(Ctrl.GetShowView(), topbar);
		return mTopLayout;
	}
	
	private static final int DIALOG_VIEW = 4097;  //添加各个控件的ID
	private static final int DIALOG_ZBNAME = 4098;
	private View CreateContenView()
	{
		mContenLayout.removeAllViews();
		mContenLayout.setBackgroundColor(mBackColor); //背景色
		RelativeLayout.LayoutParams contenparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mContenLayout.setId(DIALOG_VIEW);
		mContenLayout.setLayoutParams(contenparams);
		LinearLayout mInnerLayout = new LinearLayout(mContext);
		mInnerLayout.setOrientation(LinearLayout.VERTICAL);
		
		mZbName = new tdxZdyTextView(mContext);
		mZbName.setId(DIALOG_ZBNAME);
		mZbName.setTextAlign(257);
		mZbName.SetCommboxFlag(true);
		mZbName.setText(mZbInfo.acName + ":" + mZbInfo.acCode);
		mZbName.setTextColor(mTitleTxtColor);
		mZbName.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(38f));
		mZbName.setBackgroundColor(mTitleBackColor);
		
		mLabelList.clear();
		mAdjustEditList.clear();
		// Sixteen label/edit pairs are always built, with labels given ids 0–15 and edits 16–31,
		// and each edit's view is placed inside its label; only the first nParaNum pairs are added
		// to the layout.
		for (int i = 0; i < 16; i++) {
			V3Label label = new V3Label(mContext);
			label.SetId(i);
			label.setTextColor(mNameTxtColor);
			V3AdjustEdit adjustEdit = new V3AdjustEdit(mContext);
			adjustEdit.setId(i + 16);
			adjustEdit.setTextSize(mTextSize);
			adjustEdit.SetIntStep(1);
			adjustEdit.SetTextColor(mTextColor);
			label.SetLabelView(adjustEdit.GetLayoutView());
			mLabelList.add(label);
			mAdjustEditList.add(adjustEdit);
		}
		
		LinearLayout.LayoutParams zbNamePos = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,mNoteTitleHeight);		
		zbNamePos.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(2f), 0, tdxAppFuncs.getInstance().GetValueByVRate(6f));
		mInnerLayout.addView(mZbName, zbNamePos);
		
		LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,mCtrlHeight);		
		labelParam.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(3f), 0, tdxAppFuncs.getInstance().GetValueByVRate(3f));
		mJsInitParam = ReadParamArr(mSzViewType, mSzAcCode, mZbInfo);
		for (int i = 0; i < mZbInfo.nParaNum; i++) {
			if(mLabelList.get(i) == null || mAdjustEditList.get(i) == null)
				break;
			
			mLabelList.get(i).SetLabelText(mZbInfo.aPara.get(i).acParaName + " 范围["+mZbInfo.aPara.get(i).nMin+"-"+mZbInfo.aPara.get(i).nMax+"]");
			try {
				// optString falls back to "0" when the saved list is shorter than the parameter
				// count, e.g. a saved "5," for a two-parameter indicator shows 5 and 0.
				mAdjustEditList.get(i).setText(mJsInitParam.optString(i, "0"));
			} catch (Exception e) {
			}
			mInnerLayout.addView(mLabelList.get(i).GetShowView(), labelParam);
		}
		mContenLayout.addView(mInnerLayout);
		return mContenLayout;
	}
	
	private View CreateBtnView()
	{
		LinearLayout layout = new LinearLayout(mContext);
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		
		Button btnRecover = new Button(mContext);//创建恢复默认值按钮
		btnRecover.setTextColor(mBtnTxtColor);
		btnRecover.setPadding(0, 0, 0, 0);
		btnRecover.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(38f)));
		btnRecover.setText(tdxAppFuncs.getInstance().ConvertJT2FT("恢复默认值"));
		btnRecover.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(mBtnbackColor));
		btnRecover.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SetDefaultValue();//设置默认值
			}
		});
		
		Button btnSave = new Button(mContext);
		btnSave.setTextColor(mBtnTxtColor);
		btnSave.setPadding(0, 0, 0, 0);
		btnSave.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(38f)));
		btnSave.setText(tdxAppFuncs.getInstance().ConvertJT2FT("保存修改值"));
		btnSave.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(mBtnbackColor));
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CloseDialogAndSaveParam();
			}
		});
		// Button width scales 160 by the horizontal rate, and button height matches the parameter
		// rows.
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams((int)(160*tdxAppFuncs.getInstance().GetHRate()),mCtrlHeight);
		btnParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(15f), 
				0, 
				tdxAppFuncs.getInstance().GetValueByVRate(15f),0);
		
		layout.addView(btnRecover, btnParams);
		// The save button appears here only when the title bar, with its own save action, is
		// hidden.
		if(!mbShowTitle)
			layout.addView(btnSave, btnParams);
		
		return layout;
	}
	private View CreateBottomView()
	{
		mBottomLayout.removeAllViews();		
		mBottomLayout.setOrientation(LinearLayout.VERTICAL);
		
		tdxZdyTextView mTextSmTxt = new tdxZdyTextView(mContext);
		mTextSmTxt.setTextAlign(257);
		mTextSmTxt.SetCommboxFlag(true);
		mTextSmTxt.setText("  指标说明");
		mTextSmTxt.setTextColor(mTitleTxtColor);
		mTextSmTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(38f));
		mTextSmTxt.setBackgroundColor(mTitleBackColor);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, mNoteTitleHeight);
		mBottomLayout.addView(mTextSmTxt,titleLayoutParams );
		
		mTextZbSm = new tdxTextView(mContext,0);
		mTextZbSm.setText("");
		mTextZbSm.setTextColor(mZbTxtColor);
		mTextZbSm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30f));
		mTextZbSm.setBackgroundColor(mBackColor);
		LinearLayout.LayoutParams smContentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mBottomLayout.addView(mTextZbSm,smContentLayoutParams);
		return mBottomLayout;
	}
	
	public View InitView(Handler handler, Context context)
	{
		LinearLayout.LayoutParams contenParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contenParam.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(0f), 0, tdxAppFuncs.getInstance().GetValueByVRate(6f));
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBackColor);
		
		// Clearing first lets InitView run again without adding children twice; the content is
		// rebuilt each time, while the top and bottom layouts are reused from the constructor.
		mLayout.removeAllViews();
		mLayout.addView(mTopLayout);
		mLayout.addView(CreateContenView(),contenParam);		
		mLayout.addView(mBottomLayout);
		
		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		viewParams.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(20f), 0, 0);
		mLayout.addView(CreateBtnView(), viewParams);
		
		// The description is set last, from whatever help text mZbInfo holds at this call.
		mTextZbSm.setText(mZbInfo.lpszHelp);
		
		return mLayout;
	}
	
	@Override
	public int onNotify(int nNum,tdxParam pParam, long lParam)
	{
		switch ( nNum )
		{
			case 4:
			{
				SetZbInfo(pParam);
				break;
			}
		}
		return 0;
	}
	
	private void SetDefaultValue() {
		// Only the edit fields are reset to defaults; nothing is written until the user saves.
		for (int i = 0; i < mZbInfo.nParaNum; i++) {
			if(mAdjustEditList.get(i) == null)
				break;
			mAdjustEditList.get(i).setText(mZbInfo.aPara.get(i).nDefault+"");
		}
	}
	
	/**
	 * Cancel path: closes without saving, and does nothing when no listener is set.
	 */
	public void CloseDialog()
	{
		if (mOnListener == null)//监听程序为空，直接退出
			return;
		
		mOnListener.OnClose();
	}
 
	public void CloseDialogAndSaveParam()
	{
		// Invalid input yields "", which makes SaveParam return false, so the dialog stays open
		// after the toast.
		String szParamValue = GetParamValue();
		if(!SaveParam(szParamValue))
			return;
		
		if (mOnListener == null)//监听程序为空，直接退出
			return;
		
		mOnListener.OnClose();
	}
	
	public String GetParamValue()
	{
		String szValue = "";
		// Each field is parsed as a float and truncated, e.g. "5.7" becomes 5, then checked
		// against nMin and nMax inclusive; the first failure shows a toast and returns "". Values
		// are joined with a trailing comma, e.g. 5 and 10 give "5,10,".
		for (int i = 0; i < mZbInfo.nParaNum; i++) {
			if(mAdjustEditList.get(i) == null)
				break;
			String szText = mAdjustEditList.get(i).GetEditText();
			int nValue = 0;
			try {
				nValue = (int)Float.parseFloat(szText);
			} catch (Exception e) {
				tdxAppFuncs.getInstance().ToastTs("设置参数有误.不能为空格等非法字符.");
				return "";
			}
			
			if(nValue < mZbInfo.aPara.get(i).nMin)
			{
				tdxAppFuncs.getInstance().ToastTs(mZbInfo.aPara.get(i).acParaName + "参数不能小于"+mZbInfo.aPara.get(i).nMin);
				return "";
			}
			
			if(mZbInfo.aPara.get(i).nMax < nValue)
			{
				tdxAppFuncs.getInstance().ToastTs(mZbInfo.aPara.get(i).acParaName + "参数不能大于"+mZbInfo.aPara.get(i).nMax);
				return "";
			}
			
			szValue += nValue + ",";
		} 
		
		return szValue;
	}
	
	public boolean SaveParam(String szParamValue)
	{
		// With no parameters nothing is written and the close goes ahead.
		if(mZbInfo.nParaNum == 0)
			return true;
				
		if(szParamValue == null || szParamValue.length() < 1)
			return false;
		else
		{
			String szOldValue = "";
			String szJoinValue = "";
			try {
				// Rebuilding the old list in the same trailing-comma format lets an unchanged
				// entry match exactly, e.g. ["5","10"] gives "5,10,", and the write is skipped; if
				// this read fails the old value stays "" and the write goes ahead.
				for (int i = 0; i < mJsInitParam.length(); i++) {
					szJoinValue += mJsInitParam.getString(i) + ",";
				}
				szOldValue = szJoinValue;
			} catch (Exception e) {
			}
			if(szOldValue.contentEquals(szParamValue))
				return true;
			
			String szFileName = GetParamFileByViewType(mSzViewType);
			String szPath = tdxAppFuncs.getInstance().GetUserDataPath()+szFileName;
			// Written with the indicator code and the key "TOALL", the same pair that
			// ReadZbParamStr and ReadParamArr read back.
			tdxAppFuncs.getInstance().WritePrivateProfileString(mSzAcCode, "TOALL", szParamValue, szPath);
		}
		
		return true;
	}
	
	/**
	 * Returns the raw comma-separated list, or "" when nothing is stored.
	 */
	public static String ReadZbParamStr(String szAccode, String szFileName){
		String szPath = tdxAppFuncs.getInstance().GetUserDataPath()+szFileName;
		String szResult =  tdxAppFuncs.getInstance().GetPrivateProfileString(szAccode, "TOALL", "", szPath);
		return szResult;
	}
	
	public static String GetParamFileByViewType(String szViewType){

		if(szViewType == null)
			return "syscfg/fxtZbParam.ini";
		
		if(szViewType.contentEquals("DRZST") || szViewType.contentEquals("FST")){
			return "syscfg/zstZbParam.ini";
		}
		return "syscfg/fxtZbParam.ini";
	}
	
	public static int GetMaxZbRcNum(String szViewType){
		if(szViewType == null)
			return 6;
		
		if(szViewType.contentEquals("DRZST")){
			return 6;
		}
		
		if(szViewType.contentEquals("FST")){
		}
		
		return 6;
		
	}
	
	/**
	 * Returns the saved values split on commas, or the defaults when nothing is stored; split
	 * drops the trailing empty item, so "5,10," yields ["5","10"].
	 */
	public static JSONArray ReadParamArr(String szViewType,String szAcCode,V2ZbInfo zbInfo){
		
		String szUse = GetParamFileByViewType(szViewType);
		String szPath = tdxAppFuncs.getInstance().GetUserDataPath()+szUse;
		String szValue = tdxAppFuncs.getInstance().GetPrivateProfileString(szAcCode, "TOALL", "", szPath);
		if(szValue.length() == 0)
			return GetDefaultArr(zbInfo);
		
		String[] szParam = szValue.split("\\,");
		
		JSONArray result = new JSONArray();
		for (int i = 0; i < szParam.length; i++) {
			result.put(szParam[i]);
		}
		
		return result;
	}
	
	/**
	 * One default per parameter, as strings; an empty array when zbInfo is null.
	 */
	private static JSONArray GetDefaultArr(V2ZbInfo zbInfo){
		
		JSONArray result = new JSONArray();
		if(zbInfo == null)
			return result;
		
		for (int i = 0; i < zbInfo.nParaNum; i++) {
			result.put(""+zbInfo.aPara.get(i).nDefault);
		}
		
		return result;
	}
	
	public void SetOnListener(OnListener l){
		mOnListener = l;
	}
	
	/**
	 * Called when the dialog closes, either by cancel or after a successful save.
	 */
	public interface OnListener {
    	
    	public void OnClose();

    } 
	
}
