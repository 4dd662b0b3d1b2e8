/*
 * Shows a dialog that lets the user pick which security to overlay on an intraday chart or a
 * K-line chart, and stores that choice in a per-chart ini file. The constructor fixes the chart
 * type and the button list; ShowDialog builds the window through InitView, which lays the buttons
 * out in a grid via CreatePzDjView. Each click goes through ProcessDjZqBtn to one of three paths:
 * write a fixed security, set the auto-overlay flags, or open a search dialog or OEM notification
 * for a custom choice. The stored security (DJZQ section) and the auto flags (ZDDJ section) are
 * kept mutually exclusive, since writing either one clears the other. SetBtnState then re-reads
 * the file to highlight the current choice, and dismissing the dialog reports the chart type to
 * the close listener before ExitView.
 */
package com.syvitix.ViewV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.DialogView.SearchGgDialogV2;
import com.syvitix.DialogView.SearchGgDialogV2.OnSearchZqInfoListener;
import com.syvitix.FrameCfg.tdxFrameCfgV3;

import java.util.ArrayList;

public class UISetPzDjViewV2 extends UIViewBase
{
	/**
	 * Payload carried by each button's tag: market set code, code and display name. Entries whose
	 * mSetCode is SPECIAL_FLAG are action buttons, and their mszCode holds a GNID_ key rather than
	 * a security code.
	 */
	public class DjZqInfo
	{
		public String mszName="";
		public String mszCode="";
		public int mSetCode=0;
		public DjZqInfo(int nSetCode, String szZqCode, String szZqName){
			mszName = szZqName;
			mszCode = szZqCode;
			mSetCode = nSetCode;
		}
	}

	private int mBackColor;
	private int mTitleBackColor;
	private int mTitleTextColor;
	private int mBtnTxtColor;
	private int mBtnBackColor;
	private int mBtnFrameColor;
	private int mBtnTxtColor_Sel;
	private int mBtnBackColor_Sel;
	private int mBtnFrameColor_Sel;
	private int mNoteTxtColor;
	private int mTitleHeight;
	private int mRowHeight;

	private Dialog mDialog;//弹出区间
	private LinearLayout mShowLayout;
	private ArrayList<Button> mListDjBtn;
	/**
	 * True selects the landscape layout: two columns, a dialog 34.5% of screen width anchored
	 * right at full height, and no custom button unless in OEM mode.
	 */
	private boolean mbHp = false;

	/**
	 * Decides in InitCtrl whether the custom button exists, which also shifts the index and id of
	 * the "no overlay" button after it.
	 */
	private boolean mbHasZdyDj=true;//是否有自定义叠加

	/**
	 * DJZQ holds SETCODE/CODE/NAME of the chosen security; ZDDJ holds the DPZS and HYZS
	 * auto-overlay flags, both in the same ini file.
	 */
	private static final String APPNAME_DJZQ ="DJZQ";
	private static final String APPNAME_ZDDJ ="ZDDJ";
	/**
	 * Marks action buttons; WriteDjZqInfo accepts only set codes 0 and 1, so this value is never
	 * stored as a real security.
	 */
	private static final int SPECIAL_FLAG =-12321;

	private static final String GNID_BDJ ="GNID_BDJ";
	private static final String GNID_DYHY ="GNID_DYHY";
	private static final String GNID_DYDP ="GNID_DYDP";
	private static final String GNID_ZDY ="GNID_ZDY";
	private ArrayList<DjZqInfo> mListBtnInfo;

	private static final int TYPE_ZST =0;//分时图
	private static final int TYPE_FXT =1;//分析图
	/**
	 * Selects both the dialog title and the ini file read and written by every handler.
	 */
	private int mPzDjType =TYPE_ZST;//品种叠加类型

	private OnDialogCloseListener mOnDialogCloseListener =null;

	public UISetPzDjViewV2(Context context, String szPzType,boolean bHp) {
		super(context);
		mbHp = bHp;
		mPhoneTobBarTxt ="品种叠加";
		mPhoneTopbarType =23;
		mbUseZdyTitle =true;
		mTitleHeight =tdxAppFuncs.getInstance().GetValueByVRate(49);
		mRowHeight =tdxAppFuncs.getInstance().GetValueByVRate(65);

		//初始化配置信息
		if(tdxFrameCfgV3.getInstance() !=null)
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("GGMore");

		// Init must run before InitCtrl because mbHasZdyDj decides whether the custom entry is
		// added.
		Init(szPzType);

		InitCtrl();

		//加载字体颜色
		InitColor();
	}

	/**
	 * Only an exact "FXT" selects the K-line type; null or any other string keeps the intraday
	 * type.
	 */
	private void Init(String szPzType) {
		mbHasZdyDj=true;
		if(!tdxAppFuncs.getInstance().IsOemMode() && mbHp){
			mbHasZdyDj=false;
		}

		mPzDjType =TYPE_ZST;
		if((szPzType != null) && szPzType.contentEquals("FXT")){
			mPzDjType =TYPE_FXT;
		}
	}

	/**
	 * List order here is grid order. With the custom entry there are seven buttons, which fill
	 * three portrait rows of three as 3+3+1.
	 */
	private void InitCtrl() {
		mListBtnInfo =new ArrayList<DjZqInfo>(0);
		mListDjBtn =new ArrayList<Button>(0);
		mListBtnInfo.add(new DjZqInfo(1,"999999","上证指数"));
		mListBtnInfo.add(new DjZqInfo(0,"399001","深证指数"));
		mListBtnInfo.add(new DjZqInfo(0,"399006","创业板指"));
		mListBtnInfo.add(new DjZqInfo(SPECIAL_FLAG,GNID_DYDP,"对应大盘"));
		mListBtnInfo.add(new DjZqInfo(SPECIAL_FLAG,GNID_DYHY,"对应行业"));
		if(mbHasZdyDj){
			mListBtnInfo.add(new DjZqInfo(SPECIAL_FLAG,GNID_ZDY,"自定义"));
		}
		mListBtnInfo.add(new DjZqInfo(SPECIAL_FLAG,GNID_BDJ,"不叠加"));
	}

	private void InitColor() {
		mBackColor = tdxColorSetV2.getInstance().GetPZDJSZColor("BackColor");
		mTitleBackColor = tdxColorSetV2.getInstance().GetPZDJSZColor("TitleBackColor");
		mTitleTextColor = tdxColorSetV2.getInstance().GetPZDJSZColor("TitleTextColor");
		mBtnTxtColor = tdxColorSetV2.getInstance().GetPZDJSZColor("BtnTxtColor");
		mBtnBackColor = tdxColorSetV2.getInstance().GetPZDJSZColor("BtnBackColor");
		mBtnFrameColor = tdxColorSetV2.getInstance().GetPZDJSZColor("BtnFrameColor");
		mBtnTxtColor_Sel = tdxColorSetV2.getInstance().GetPZDJSZColor("BtnTxtColor_Sel");
		mBtnBackColor_Sel = tdxColorSetV2.getInstance().GetPZDJSZColor("BtnBackColor_Sel");
		mBtnFrameColor_Sel = tdxColorSetV2.getInstance().GetPZDJSZColor("BtnFrameColor_Sel");
		mNoteTxtColor = tdxColorSetV2.getInstance().GetPZDJSZColor("NoteTxtColor");
	}

	//创建标题区域
	private View CreateTitleView(String szTitle) {
		RelativeLayout layout = new RelativeLayout(mContext);
		layout.removeAllViews();
		layout.setBackgroundColor(mTitleBackColor);
		RelativeLayout.LayoutParams layoutTxtParams = new RelativeLayout.LayoutParams(
				GetWidth() - tdxAppFuncs.getInstance().GetValueByVRate(65), mTitleHeight);
		layoutTxtParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		TextView ftv = new TextView(mContext);
		ftv.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(42)));
		ftv.setTextColor(mTitleTextColor);
		ftv.setText(szTitle);
		ftv.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(45), 0, 0, 0);
		ftv.setBackgroundColor(mTitleBackColor);
		ftv.setGravity(Gravity.CENTER);
		layout.addView(ftv, layoutTxtParams);

		// 关闭按钮
		RelativeLayout.LayoutParams layoutImgParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, mTitleHeight);
		layoutImgParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(8),
				tdxAppFuncs.getInstance().GetValueByVRate(20), tdxAppFuncs.getInstance().GetValueByVRate(8));
		layoutImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		ImageView mCloseImg = new ImageView(mContext);
		mCloseImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zb_close"));
		RelativeLayout.LayoutParams layoutCloseParams =new RelativeLayout.LayoutParams(mTitleHeight,mTitleHeight);
		layoutCloseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout layoutClose =new RelativeLayout(mContext);
		layoutClose.addView(mCloseImg, layoutImgParams);

		// The whole square container is the click target, so a tap near the icon also closes the
		// dialog.
		layoutClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CloseDialog();
			}
		});
		layout.addView(layoutClose, layoutCloseParams);

		return layout;
	}

	//创建品种叠加区域
	private View CreatePzDjView(final int nType) {
		// Aliases mListDjBtn, so the clear below drops buttons from any earlier build; SetBtnState
		// and ClearDjZqBtnState walk this same list.
		final ArrayList<Button> listBtn =mListDjBtn;
		String szTitle="分时叠加";
		if(nType ==TYPE_FXT){
			szTitle ="K线叠加";
		}
		listBtn.clear();

		LinearLayout layout =new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(mBackColor);

		LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTitleHeight);
		layout.addView(CreateTitleView(szTitle),paramsTitle);

		LinearLayout layoutClient =new LinearLayout(mContext);//画布
		layoutClient.setOrientation(LinearLayout.HORIZONTAL);
		layoutClient.setBackgroundColor(mBackColor);

		int nColNum =3;//竖屏三列
		int nMarign =tdxAppFuncs.getInstance().GetValueByVRate(25);
		if(mbHp){
			nColNum =2;//横屏两列
			mRowHeight =tdxAppFuncs.getInstance().GetValueByVRate(65);
			nMarign =tdxAppFuncs.getInstance().GetValueByVRate(25);
		}
		// Each button has a left margin only, so a row holds nColNum buttons plus nColNum margins.
		// Example: width 1080, 3 columns, margin 25 gives (1080 - 4*25)/3 = 326, leaving one
		// margin of slack at the right.
		int nBtnWidth =(GetWidth()-(nColNum +1)*nMarign)/nColNum;

		LinearLayout.LayoutParams paramsLayoutRow = new LinearLayout.LayoutParams(GetWidth(),mRowHeight);//行布局
		LinearLayout.LayoutParams paramsLayoutBtn = new LinearLayout.LayoutParams(nBtnWidth,LayoutParams.MATCH_PARENT);//每行按钮
		paramsLayoutBtn.setMargins(nMarign, tdxAppFuncs.getInstance().GetValueByVRate(20), tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(0));
		LinearLayout layoutRow =null;
		for(int i =0;i <mListBtnInfo.size(); i++){
			// Starts a row at indexes 0, 3, 6 in portrait or 0, 2, 4, 6 in landscape; index 0
			// always creates one, so layoutRow is set before the first addView.
			if(i%nColNum==0){
				layoutRow =new LinearLayout(mContext);
				layoutRow.setOrientation(LinearLayout.HORIZONTAL);
				layoutRow.setBackgroundColor(mBackColor);
				layout.addView(layoutRow,paramsLayoutRow);
			}

			Button newBtn = new Button(mContext);
			newBtn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35)));
			newBtn.setTextColor(mBtnTxtColor);
			// Id is the list index; the tag is the DjZqInfo read back by the click handler and by
			// SetBtnState.
			newBtn.setId(i);
			newBtn.setTag(mListBtnInfo.get(i));
			newBtn.setPadding(0, 0, 0, 0);
			newBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mBtnFrameColor, tdxAppFuncs.getInstance().GetValueByVRate(1)));
			newBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ProcessDjZqBtn(nType,(DjZqInfo)view.getTag());
				}
			});
			newBtn.setText(mListBtnInfo.get(i).mszName);
			listBtn.add(newBtn);
			layoutRow.addView(newBtn,paramsLayoutBtn);
		}

		// Runs after every button exists so the stored selection can be highlighted on first
		// display.
		SetBtnState(nType);

		return layout;
	}

	private View CreateTsView() {
		LinearLayout layout =new LinearLayout(mContext);
		layout.setBackgroundColor(mBackColor);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(80));

		TextView ftvNote = new TextView(mContext);//提示
		ftvNote.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35)));
		ftvNote.setTextColor(mNoteTxtColor);
		ftvNote.setText("暂仅支持选择沪深品种叠加");
		ftvNote.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(0), 0, 0, 0);
		ftvNote.setBackgroundColor(mBackColor);
		ftvNote.setGravity(Gravity.CENTER);
		layout.addView(ftvNote,layoutParams);

		return layout;
	}

	/**
	 * Intraday uses zstcfg.ini and K-line uses fxtcfg.ini under the user data path.
	 */
	private String GetFileNameByType(int nType) {
		String szFile=tdxAppFuncs.getInstance().GetUserDataPath()+"syscfg/zstcfg.ini";//叠加
		if(nType ==TYPE_FXT){
			szFile=tdxAppFuncs.getInstance().GetUserDataPath()+"syscfg/fxtcfg.ini";//叠加配置
		}
		return szFile;
	}

	//自动叠加
	private void ProcessAutoBtn(int nType,String szGuid) {
		if(szGuid==null) return;

		String szIniFile=GetFileNameByType(nType);
		if(szGuid.contentEquals(GNID_DYDP)){
			tdxAppFuncs.getInstance().WritePrivateProfileInt(APPNAME_ZDDJ, "DPZS", 1, szIniFile);
			tdxAppFuncs.getInstance().WritePrivateProfileInt(APPNAME_ZDDJ, "HYZS", 0, szIniFile);
		}
		else if(szGuid.contentEquals(GNID_DYHY)){
			tdxAppFuncs.getInstance().WritePrivateProfileInt(APPNAME_ZDDJ, "DPZS", 0, szIniFile);
			tdxAppFuncs.getInstance().WritePrivateProfileInt(APPNAME_ZDDJ, "HYZS", 1, szIniFile);
		}
		else if(szGuid.contentEquals(GNID_BDJ)){
			tdxAppFuncs.getInstance().WritePrivateProfileInt(APPNAME_ZDDJ, "DPZS", 0, szIniFile);
			tdxAppFuncs.getInstance().WritePrivateProfileInt(APPNAME_ZDDJ, "HYZS", 0, szIniFile);
		}

		// Clears the fixed security so SetBtnState's code match cannot outrank the auto flag just
		// written.
		ClearFileDjZq(nType);

		SetBtnState(nType);
		CloseDialog();
	}

	//清空自动叠加标记
	private void ClearFileAutoFlag(int nType){
		String szIniFile=GetFileNameByType(nType);//叠加配置
		tdxAppFuncs.getInstance().WritePrivateProfileInt(APPNAME_ZDDJ, "DPZS", 0, szIniFile);
		tdxAppFuncs.getInstance().WritePrivateProfileInt(APPNAME_ZDDJ, "HYZS", 0, szIniFile);
	}

	//清空叠加品种
	private void ClearFileDjZq(int nType){
		String szIniFile=GetFileNameByType(nType);//叠加配置
		tdxAppFuncs.getInstance().WritePrivateProfileInt(APPNAME_DJZQ, "SETCODE", 0, szIniFile);
		tdxAppFuncs.getInstance().WritePrivateProfileString(APPNAME_DJZQ, "CODE", "", szIniFile);
		tdxAppFuncs.getInstance().WritePrivateProfileString(APPNAME_DJZQ, "NAME", "", szIniFile);
	}

	/**
	 * A fixed-security click always closes the dialog but refreshes highlighting only when the
	 * write succeeds. Action clicks dispatch to the custom path or to ProcessAutoBtn by key.
	 */
	private void ProcessDjZqBtn(int nType, DjZqInfo tag) {
		if(tag==null) return;

		//固定品种按钮，直接写入叠加品种
		if(tag.mSetCode != SPECIAL_FLAG){
			if(ProcessDjZqInfo(nType,tag)){
				SetBtnState(nType);
			}
			CloseDialog();
			return;
		}

		if(tag.mszCode.contentEquals(GNID_ZDY)){
			if(tdxAppFuncs.getInstance().IsOemMode()){
				ProcessOemModeZdy(nType);
			}
			else{
				ProcessZdy(nType);
			}
		}
		else{
			ProcessAutoBtn(nType, tag.mszCode);
		}
	}

	//处理自定义叠加
	private void ProcessZdy(final int nType) {
		SearchGgDialogV2 dig =new SearchGgDialogV2(mContext,"");
		dig.showDialog();
		dig.SetOnSearchZqInfoListener(new OnSearchZqInfoListener() {
			@Override
			public void OnSearchZqInfo(String szZqCode, int nSetCode, String szZqName) {
				final boolean bCanDj =WriteDjZqInfo(nType,nSetCode,szZqCode,szZqName);
				if(bCanDj){
					SetBtnState(nType);
				}

				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(bCanDj){
							CloseDialog();
						}
					}
				}, 315);
			}
		});

	}

	/**
	 * Sends a chart-specific notification string to the root view instead of writing the ini file,
	 * then closes; any other nType does nothing.
	 */
	private void ProcessOemModeZdy(int nType){
		if(nType ==TYPE_ZST){//分时自定义
			tdxCallBackMsg msg =new tdxCallBackMsg("SETZDYFSTDJ");
			tdxAppFuncs.getInstance().GetRootView().SendOemNotify(msg.GetMsgObj());
			CloseDialog();
		}
		else if(nType ==TYPE_FXT){//K线自定义
			tdxCallBackMsg msg =new tdxCallBackMsg("SETZDYFXTDJ");
			tdxAppFuncs.getInstance().GetRootView().SendOemNotify(msg.GetMsgObj());
			CloseDialog();
		}
	}

	/**
	 * Rejects null tags, empty codes and action entries before anything is written.
	 */
	private boolean ProcessDjZqInfo(int nType, DjZqInfo tag) {
		boolean bRet=false;
		if(tag==null) return bRet;
		if(tag.mszCode.isEmpty()) return bRet;
		if(tag.mSetCode==SPECIAL_FLAG) return bRet;

		bRet=WriteDjZqInfo(nType,tag.mSetCode,tag.mszCode,tag.mszName);

		return bRet;
	}

	/**
	 * Checks run in order: set code, then code, then name, and the first failure toasts and
	 * returns false without writing. For example, set code 2 is refused with the
	 * non-Shanghai/Shenzhen message.
	 */
	private boolean WriteDjZqInfo(int nType,int nSetCode, String szZqCode, String szZqName) {
		if( (nSetCode != 1) && (nSetCode != 0)){
			tdxAppFuncs.getInstance().ToastTs("不支持叠加非沪深品种.");
			return false;
		}

		if(szZqCode==null || szZqCode.isEmpty()){
			tdxAppFuncs.getInstance().ToastTs("证券代码不能为空.");
			return false;
		}

		if(szZqName==null || szZqName.isEmpty()){
			tdxAppFuncs.getInstance().ToastTs("证券名称不能为空.");
			return false;
		}

		String szIniFile=GetFileNameByType(nType);
		tdxAppFuncs.getInstance().WritePrivateProfileInt(APPNAME_DJZQ,"SETCODE",nSetCode,szIniFile);
		tdxAppFuncs.getInstance().WritePrivateProfileString(APPNAME_DJZQ, "CODE", szZqCode, szIniFile);
		tdxAppFuncs.getInstance().WritePrivateProfileString(APPNAME_DJZQ, "NAME", szZqName, szIniFile);

		// Clearing both auto flags lets an explicit security take over from a previous
		// auto-overlay choice.
		ClearFileAutoFlag(nType);

		return true;
	}

	/**
	 * Scans buttons in list order and highlights the first match, then returns. For each button it
	 * tests, in turn, an exact set-code plus trimmed-code match, a matching auto flag, and "no
	 * overlay" when both flags are 0 and the stored code is empty. The custom button is remembered
	 * as a fallback; for example, a stored set 1 code 600000 matches no fixed button, so custom is
	 * highlighted. Without a custom button and with no match, nothing is highlighted.
	 */
	private void SetBtnState(int nType){
		ClearDjZqBtnState(nType);

		String szIniFile=GetFileNameByType(nType);
		ArrayList<Button> listBtn =mListDjBtn;

		String szZqCode =tdxAppFuncs.getInstance().GetPrivateProfileString(APPNAME_DJZQ,"CODE","",szIniFile);
		int nSetCode =tdxAppFuncs.getInstance().GetPrivateProfileInt(APPNAME_DJZQ,"SETCODE",0,szIniFile);
		int nDpZsFlag =tdxAppFuncs.getInstance().GetPrivateProfileInt(APPNAME_ZDDJ,"DPZS",0,szIniFile);
		int nHyZsFlag =tdxAppFuncs.getInstance().GetPrivateProfileInt(APPNAME_ZDDJ,"HYZS",0,szIniFile);
		Button zdyBtn=null;
		for(int i=0; i<listBtn.size(); i++){
			DjZqInfo tag =(DjZqInfo)listBtn.get(i).getTag();
			if(tag==null) continue;

			// Action buttons carry SPECIAL_FLAG, which is never stored, so only the three fixed
			// securities can match here.
			if((nSetCode == tag.mSetCode) && (szZqCode !=null) && szZqCode.trim().contentEquals(tag.mszCode)){
				SetBtnCurSel(listBtn.get(i));
				return;
			}

			if(((nDpZsFlag !=0) && tag.mszCode.contentEquals(GNID_DYDP)) ||
					((nHyZsFlag !=0) && tag.mszCode.contentEquals(GNID_DYHY)))
			{
				SetBtnCurSel(listBtn.get(i));
				return;
			}

			if((nDpZsFlag ==0) && (nHyZsFlag ==0) && (szZqCode != null) && (szZqCode.length()==0) && tag.mszCode.contentEquals(GNID_BDJ)){
				SetBtnCurSel(listBtn.get(i));
				return;
			}

			if(tag.mszCode.contentEquals(GNID_ZDY)){
				zdyBtn=listBtn.get(i);
			}
		}
		if(zdyBtn != null){
			SetBtnCurSel(zdyBtn);
		}
	}

	/**
	 * The selected look is a filled shape in the selected frame color, unlike the outlined 1-unit
	 * frame used when unselected.
	 */
	private void SetBtnCurSel(Button btn) {
		if(btn==null) return;
		btn.setTextColor(mBtnTxtColor_Sel);
		btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(mBtnFrameColor_Sel));
	}

	/**
	 * Resets every button to the unselected style so only one stays highlighted after SetBtnState.
	 */
	private void ClearDjZqBtnState(int nType) {
		ArrayList<Button> listBtn =mListDjBtn;
		for(int i=0; i<listBtn.size(); i++){
			Button tmpBtn=listBtn.get(i);
			tmpBtn.setTextColor(mBtnTxtColor);
			tmpBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mBtnFrameColor, tdxAppFuncs.getInstance().GetValueByVRate(1)));
		}
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler,context);

		mShowLayout =new LinearLayout(mContext);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(mBackColor);

		SetShowView(mShowLayout);

		if(mPzDjType ==TYPE_ZST){//分时图
			mShowLayout.addView(CreatePzDjView(TYPE_ZST));
		}
		else{//K线
			mShowLayout.addView(CreatePzDjView(TYPE_FXT));
		}
		mShowLayout.addView(CreateTsView());

		return mShowLayout;
	}

	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}

	@Override
	public int onNotify(int nMsgTag, tdxParam tdxParam, long nSubTag) {
		return super.onNotify(nMsgTag,tdxParam,nSubTag);
	}

	//横竖屏的高度
	private int GetHeight(){
		if(mbHp)
			return LayoutParams.MATCH_PARENT;

		return (mTitleHeight+mRowHeight*3+tdxAppFuncs.getInstance().GetValueByVRate(100));
	}

	//横竖屏的宽度
	public int GetWidth(){
		if(mbHp)
			return (int)(tdxAppFuncs.getInstance().GetWidth() * 0.345);

		return (tdxAppFuncs.getInstance().GetWidth());
	}

	/**
	 * A null rootcontext falls back to mContext; either way the content view is built with
	 * mContext, and each call rebuilds it.
	 */
	public void ShowDialog(Context rootcontext){
		Context context;
		if(rootcontext == null)
			context = mContext;
		else
			context = rootcontext;

		mDialog = new Dialog(context);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//标题去掉
		mDialog.setContentView(InitView(mHandler,mContext));
		mDialog.setCanceledOnTouchOutside(true);

		// Runs for every dismissal, whether from the close button, a touch outside or CloseDialog,
		// and reports "FST" or "FXT" before ExitView.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(mOnDialogCloseListener !=null)
				{
					mOnDialogCloseListener.OnDialogClose(mPzDjType==TYPE_ZST?"FST":"FXT");
				}

				ExitView();
			}
		});

		Window window = mDialog.getWindow();
		if(mbHp){
			window.setGravity(Gravity.RIGHT);
		}
		else{
			window.setGravity(Gravity.BOTTOM);
		}
		window.setBackgroundDrawable(new ColorDrawable(mBackColor));
		// Size and opacity are applied to the window before show().
		WindowManager.LayoutParams lp =window.getAttributes();
		lp.width = GetWidth();
		lp.height = GetHeight();
		lp.alpha = 1.0f;  //设置透明度
		window.setAttributes(lp);

		mDialog.show();
	}

	/**
	 * Does nothing until ShowDialog has created the dialog.
	 */
	public void CloseDialog(){
		if(mDialog != null){
			mDialog.dismiss();
		}
	}

	/**
	 * Receives "FST" for intraday or "FXT" for K-line when the dialog is dismissed.
	 */
	public interface OnDialogCloseListener{
		void OnDialogClose(String szType);
	}

	public void SetOnDialogCloseListener(OnDialogCloseListener OnDialogCloseListener){
		mOnDialogCloseListener =OnDialogCloseListener;
	}
}
