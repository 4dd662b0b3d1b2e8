/*
 * Base class for top bars. It holds the type codes, the shared subtitle and a handler, and most of
 * its methods are empty hooks for subclasses. Only a few methods do work. SetCancelTopbar and
 * SetVisiable post messages to the handler given at construction. SetJySubTitle stores a subtitle
 * shared by every instance. getTextPaint builds a text paint. mlayout stays null until a subclass
 * assigns it, and SetVisiable does nothing until then.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.FrameCfg.tdxItemInfo;

import org.json.JSONObject;

public class UITopBar extends UIViewBase {
	/**
	 * Type codes for SetTopBarType. This class ignores them, so any meaning comes from subclasses
	 * that override it.
	 */
	public static final int UIPHONETOPBAR_SYTYPE=1;                 //首页类型
	public static final int UIPHONETOPBAR_ZXGTYPE=2;                //自选股类型      
	public static final int UIPHONETOPBAR_HQTYPE=3;                 //行情类型
	public static final int UIPHONETOPBAR_BKTYPE=4;                 //版块联动
	public static final int UIPHONETOPBAR_ZXTYPE=5;                 //走向
	public static final int UIPHONETOPBAR_JYTYPE=6;                 //交易首页
	public static final int UIPHONETOPBAR_JYCDTYPE=7;               //交易功能菜单
	public static final int UIPHONETOPBAR_JYEJCDTYPE=8;             //二级菜单类型
	public static final int UIPHONETOPBAR_JYGNTYPE=9;             	//交易功能
	public static final int UIPHONETOPBAR_LCTYPE=10;             	//理财
	public static final int UIPHONETOPBAR_GGTYPE=11;                //公告
	public static final int UIPHONETOPBAR_ZXXXTYPE=12;              //自选信息
	public static final int UIPHONETOPBAR_SZTYPE=13;             	//设置
	public static final int UIPHONETOPBAR_WEBINHQTYPE=14;           //网页头（外部打开）
	public static final int UIPHONETOPBAR_MSGTYPE=15;
	public static final int UIPHONETOPBAR_ZXGEDITTYPE=16;
	public static final int UIPHONETOPBAR_ZCTYPE=17;
	public static final int UIPHONETOPBAR_LOGINGTYPE=18;
	public static final int UIPHONETOPBAR_SETTYPE=19;
	public static final int UIPHONETOPBAR_MCREDITTYPE=20;
	public static final int UIPHONETOPBAR_RISK=21;
	public static final int UIPHONETOPBAR_WEBVIEW=22;
	public static final int UIPHONETOPBAR_BACKTYPE=23;		
	public static final int UIPHONETOPBAR_NOBACKTYPE=24;
	public static final int UIPHONETOPBAR_SHOWCANCELTYPE=37;
	
	public static final int UIPHONETOPBAR_STATICZXTYPE=32;			//静态走向图
	public static final int UIPHONETOPBAR_ZGNTYPE=33;				//综合功能
	public static final int UIPHONETOPBAR_HQSCSCROLL=34; 			//行情顶部可滑动标题类型
	public static final int UIPHONETOPBAR_ZXGSC_ZXG=35; 			//公共的自选股类型
	public static final int UIPHONETOPBAR_ZXGSC_SC=36; 				//公共的自选股上传类型
	public static final int UIPHONETOPBAR_MSGZXSCROLL=38; 
	public static final int UIPHONETOPBAR_GGQQ=39; 
	public static final int UIPHONETOPBAR_FIND=40; 
	public static final int UIPHONETOPBAR_SFFX=41; 					//顶部有伸缩箭头
	public static final int UIPHONETOPBAR_GGTX=42;					//公共的提醒图标设置
	
	public static final String KEY_TOPBAR_TITLEBTNCONT = "titlebtn";
	
	protected RelativeLayout mlayout=null;
	protected RelativeLayout mContlayout=null;
	/**
	 * Static, so one value is shared by every top bar: setting it on one bar changes the text
	 * later read by all of them. It starts empty.
	 */
	protected static String mstrJySubTitle="";
	protected Handler mHandler=null;		
	/**
	 * Returned by GetBarClassName; the base value is this class's full name.
	 */
	protected String mClassName="com.syvitix.toolbar.UITopBar";
	
	/**
	 * The handler is stored for SetCancelTopbar and SetVisiable, which call sendMessage on it
	 * directly, so it must not be null when they run.
	 */
	public UITopBar(Context context,Handler pHandler) {
		super(context);
		mHandler=pHandler;
	}
	
	/**
	 * Empty in the base class; a plain UITopBar keeps its layout whatever type is passed.
	 */
	@Override
	public void SetTopBarType(int type)
	{
		return;
	}

	//TitleBar动态切换类型用
	public void SetTopBarTypeByTdxItemInfo(tdxItemInfo tmpitem)
	{
		return;
	}

	public void SetTopBarTypeByString(String[] strList)
	{
		
	}
	
	
	public void SetJyTitleV2(String title){
		return;
	}
	
	public String GetBarClassName(){
		return mClassName;
	}	
	
	public void SetZdyBtnText(String text){

	}
	
	public void SetSubToolBarText(String text){

	}
	
	public void ShowCancelBtn()
	{
		return ;
	}
	public void SetCancelTopbar(){
		// Posts a fixed message code with no arguments; what happens next is up to the handler's
		// owner.
		Message msg = new Message();
		msg.what = 1342181506;
		mHandler.sendMessage(msg);
	}
	/*
	 * 设置顶部是否可见
	 */
	public void SetVisiable(int iCmd){
		// Nothing happens until a subclass has created mlayout.
		if(mlayout == null){
			return;
		}
		// Zero asks to hide and any other value asks to show. A message goes out only when the
		// layout's shown state differs from the request, with arg1 set to 0 or 1. isShown also
		// checks ancestors, so a bar inside a hidden parent counts as not shown.
		if(iCmd == 0){	//隐藏顶部
			if(mlayout.isShown()){
				Message msg = new Message();
				msg.what = 1342181500;
				msg.arg1 = 0;
				mHandler.sendMessage(msg);	
			}
		}else{	//显示顶部栏
			if(!mlayout.isShown()){
				Message msg = new Message();
				msg.what = 1342181500;
				msg.arg1 = 1;
				mHandler.sendMessage(msg);	
			}
		}
	}
	
	public void SetJySubTitle(String jySubTitle)
	{
		// Null is ignored and the previous shared subtitle is kept.
		if (jySubTitle!=null)
			mstrJySubTitle=jySubTitle;
	}
	
	public Paint getTextPaint(float textSize){
		 Paint newpaint = new Paint();
		 newpaint.setARGB(225, 75,75, 75);
		 newpaint.setStyle(newpaint.getStyle());
		 newpaint.setTextSize(textSize);
		 // setColor replaces the ARGB value set above, so the paint ends up opaque white,
		 // fake-bold and antialiased at the given size.
		 newpaint.setColor(Color.WHITE);
		 newpaint.setFakeBoldText(true);
		 newpaint.setAntiAlias(true);
		 return newpaint;
	}
	
	/**
	 * This and the remaining methods are empty hooks; on a plain UITopBar they have no effect.
	 */
	public void DismissPopupWindow(){
		return ;
	}	
	
	public void SetToolBarText(String toolText)
	{
		return ;
	}
	
	public void SetToolbarType(int toolbartype,int ptcode){
		return ;
	}
	
	public void ResetView(){
		return;
	}

	public void SetGridheaderType(int type, long id) {
		return;
	}
	
	public void SetCurCode(String code,int setcode,String name)
	{
		return;
	}

	public void SetGgHqInfo(int type, JSONObject obj) {
		return;
	}
	
	public void SetBeFrom(String beFrom){
		return;
	}
	
	public void SetTopBarPortrait(){
		return;
	}

	public void SetTitleBtnInfo(String text,int nAction){
		return;
	}
}
