/*
 * Builds a horizontal strip of equally weighted text tabs from a list of names, keeps one selected
 * index, and rebuilds every tab after each change. Selection changes come from taps,
 * SetCurMenuNameAndCallBack, initStat or SetPopMenuFlagName. Each of them updates mSelectedNo, may
 * report to the listener, and calls RequestView, which recreates all buttons through GetBtnView.
 * One tab index can carry a down-triangle image; tapping that tab calls onPopMenuClick instead of
 * changing the selection, and its label can be overridden. Color, image and font setters only take
 * effect at the next rebuild.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @class tdxLabTextView
 * @brief 菜单控件
 */
public class tdxLabTextView {
    /**
     * @fn tdxLabTextClickListener
     * @brief 标签点击回调接口
     */
    public interface tdxLabTextClickListener {
        /**
         * bTimerFlag is true when the selection came from SetCurMenuNameAndCallBack or initStat,
         * and false when it came from a tap on a tab.
         */
        void onLabTextClick(int nZoneNo, String strNodeName, String strMenuName, boolean bTimerFlag);
        /**
         * Receives empty node and menu names when the breed label config has no menu for the tab;
         * viewCache is the entry of mMapCacheView for the tab name.
         */
        View onCreateSecMenu(int nZoneNo, String strNodeName, String strMainMenuName, View Cur);  //返回null时由本控件回调标签点击
        /**
         * Called for a tap on the triangle-flagged tab; mSelectedNo is left unchanged.
         */
        void onPopMenuClick();
    }

    /**
     * May be null; a tap then changes nothing but still rebuilds the tabs.
     */
    private tdxLabTextClickListener mtdxLabTextListener = null;

    /**
     * Index i in this list is both the button id and the value mSelectedNo uses for that tab.
     */
    private ArrayList<String> mListIemName = null;
    
    private int mFxtSelectNo = 0;
    private String mstrNodeName = "";
    private LinearLayout mLayout = null;
    private int mZoneNo = 0;

    /**
     * Once true, initStat does nothing and SetCurMenuNameAndCallBack skips a repeat of the current
     * index.
     */
    private boolean mbInited = false;   //是否已经初始化过
    /**
     * Can equal mPopMenuFlagNo, and is -1 after SetPopMenuFlagName while no flag index is set.
     */
    private int mSelectedNo = 0;
    
    private int mTolLbWidth = 0;        //控件的 宽度
    
    private boolean  mbImgMode = false;      //是否是 图片模式
    /**
     * Background colors are used only while mbImgMode is false.
     */
    private int mColLbSel = 0;
    private int mColLbUnSel = 0;            //非选中背景色
    /**
     * Drawable resource names resolved through GetResDrawable, used only while mbImgMode is true.
     */
    private String mImgLbSel = "labtxt_sel";
    private String mImgLbUnSel = "labtxt_unsel";
    private String mImgLbLeft = "labtxt_left";
    private String mImgLbRight = "labtxt_right";
    private int mTxtColLbSel = 0;
    private int mTxtColLbUnSel = 0;
    private Context mContext=null;
    
    
    /**
     * Button ids start at 0, so -1 never matches a tab.
     */
    private int mPopMenuFlagNo = -1;            //下三角标志的位置 (-1不显示标志)
    /**
     * When empty, the flagged tab shows its own list name.
     */
    private String mszPopMenuFlagName = "";     //带下三角标签的名称
    private float mFontSize = 0;
    /**
     * While null, CheckSecMenu returns the cached view without asking the listener.
     */
    private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg = null;
    /**
     * Selects the GgBar secondary color set in InitColor and adds margins around each tab.
     */
    private boolean mbSecMenuFlag = false;
    /**
     * Looked up by tab name and handed to CheckSecMenu as the cached secondary menu view.
     */
    private HashMap<String, View> mMapCacheView;

    /**
     * @fn tdxLabTextView
     * @brief 构造函数
     */
    public tdxLabTextView(Context context, UIViewBase viewBase){
        mContext = context;
        mListIemName = new ArrayList<String>();
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
        // Converts the configured GgBar font size through GetFontSize1080; SetFontSize can replace
        // it later.
        mFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetGgBarFontInfo("Font").m_fSize);
        mMapCacheView = new HashMap<String, View>();
        // mbSecMenuFlag is still false here, so the default GgBar colors are loaded.
        InitColor();
    }

    /**
     * @fn SetSecMenuFlag
     * @brief 设置总菜单样式
     */
    public void SetSecMenuFlag() {
        // Because the flag stays set, later InitColor calls also reload the secondary set;
        // existing buttons change only at the next RequestView.
        mbSecMenuFlag = true;
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSecGgBarColor("BackColor"));
        mTxtColLbSel = tdxColorSetV2.getInstance().GetSecGgBarColor("BtnTxtColor_Sel");
        mTxtColLbUnSel = tdxColorSetV2.getInstance().GetSecGgBarColor("BtnTxtColor");
        mColLbSel = tdxColorSetV2.getInstance().GetSecGgBarColor("BtnbackColor_Sel");
        mColLbUnSel = tdxColorSetV2.getInstance().GetSecGgBarColor("BtnbackColor");
    }
    
    /** 
     * @fn InitColor
     * @brief 初始化 颜色
     * @return void
     */
    public void InitColor()
    {
        // Reloading here overwrites any colors set through SetLbColor or SetLbTxtColor.
        if (mbSecMenuFlag){
            mTxtColLbSel = tdxColorSetV2.getInstance().GetSecGgBarColor("BtnTxtColor_Sel");
            mTxtColLbUnSel = tdxColorSetV2.getInstance().GetSecGgBarColor("BtnTxtColor");
            mColLbSel = tdxColorSetV2.getInstance().GetSecGgBarColor("BtnbackColor_Sel");
            mColLbUnSel = tdxColorSetV2.getInstance().GetSecGgBarColor("BtnbackColor");
        } else {
            mTxtColLbSel = tdxColorSetV2.getInstance().GetGgBarColor("BtnTxtColor_Sel");
            mTxtColLbUnSel = tdxColorSetV2.getInstance().GetGgBarColor("BtnTxtColor");
            mColLbSel = tdxColorSetV2.getInstance().GetGgBarColor("BtnbackColor_Sel");
            mColLbUnSel = tdxColorSetV2.getInstance().GetGgBarColor("BtnbackColor");
        }
    }
     
    /**
     * @fn InitView
     * @brief 建立视图
     * @param handler 主窗口句柄
     * @param context 上下文
     * @return View
     */
    public View InitView(Handler handler, Context context){
    	// Builds the tabs from the current list and returns the same layout that GetShowView
    	// returns.
    	RequestView();
    	return mLayout;
    }
    
    /**
     * @fn GetShowView
     * @brief 获取视图
     * @return View
     */
    public View GetShowView(){
    	return mLayout;
    }
    
    public boolean IsInNameList(String name){
    	// Linear scan with equals; an empty list gives false.
    	if((null == mListIemName) || (0 == mListIemName.size()))
    		return false;
    	
    	for(int i=0;i<mListIemName.size();i++){
    		if(mListIemName.get(i).equals(name)){
    			return true;
    		}
    	}
    	return false;
    }
    
    /**
     * @fn SetMenuNameList
     * @brief 设置菜单名字
     */
    public void SetMenuNameList(ArrayList<String> listMenuName){
    	// A null or empty list is ignored and the previous list stays. The list is kept by
    	// reference, and the tabs are neither rebuilt nor is mSelectedNo reset.
    	if(listMenuName !=null && listMenuName.size() >= 1){
    		this.mListIemName = listMenuName;
    	}
    }
    
    /**
     * @fn SetCurMenuNameAndCallBack
     * @brief 设置当前菜单标签
     * @param sName 菜单名称
     */
    public boolean SetCurMenuNameAndCallBack(String sName){
    	// Example with tabs [A,B], index 0 selected and mbInited true: "A" returns false with no
    	// rebuild. "B" sets index 1, calls back with bTimerFlag true, rebuilds and returns true.
    	// Without a listener the index still changes and the tabs rebuild, but the method returns
    	// false and mbInited is left as it was.
    	if((null == mListIemName)||(0 == mListIemName.size()))
    		return false;
    	
    	for(int i=0;i<mListIemName.size();i++){
    		if(mListIemName.get(i).equals(sName)){
    			// A repeat of the current index is ignored only after the first selection, so the
    			// first call still reports index 0.
    			if(mSelectedNo == i && mbInited){
    				return false;    				
    			}else{    		
    				mSelectedNo = i;		
    				if(null != mtdxLabTextListener) {
    					// Setting this here stops a later initStat from forcing index 0 again.
    					mbInited = true;
    					mtdxLabTextListener.onLabTextClick(mZoneNo, mstrNodeName, mListIemName.get(mSelectedNo), true);
                        RequestView();
    					return true;
    				}
    				
    				RequestView();
    				return false;
    			} 			
    		}
    	}
    	
    	return false;
    }
     
    /**
     * @fn RequestView
     * @brief 刷新视图
     */
    private void RequestView(){
    	// With no names, the old buttons stay in the layout.
    	if((null==mListIemName) || (0==mListIemName.size()))
    		return;
    	// Every button is recreated so that its colors, flag text and triangle match the current
    	// state.
    	mLayout.removeAllViews(); // 重绘， 所以要remove掉原来的           	              
        for(int i=0;i<mListIemName.size();i++){
            View view = GetBtnView(i, mListIemName.get(i));
            mLayout.addView(view);           
        }               
    }
    
    /**
     * @fn GetSpannableString
     * @brief 构成一个图片字串
     * @return SpannableString
     */
    public SpannableString GetSpannableString(){
        // The single placeholder character is drawn as the lab_popmenu drawable by the span
        // covering range [0,1).
        SpannableString sp = new SpannableString("T");
        DynamicDrawableSpan imageSpan = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {

			@Override
			public Drawable getDrawable()
			{
		    	String imgName = "lab_popmenu";

		    	//创建一个Drawable
		    	Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable(imgName);
		    	//设置距离上边的距离是自适应的
		    	drawable.setBounds(0, (int)(-tdxAppFuncs.getInstance().GetVRate() * 12), 
		    			(int)(tdxAppFuncs.getInstance().GetVRate() * 12), (int)(tdxAppFuncs.getInstance().GetVRate() * 0));
				return drawable;
			}

        };
        
        sp.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }
    
    /**
     * @fn GetBtnView
     * @brief 构成一个button
     * @return View
     */
    public View GetBtnView(int nId, String sName){
        tdxTextView btn = new tdxTextView(mContext,tdxTextView.NO_PADDING);
        // The click handler reads the index back from this id.
        btn.setId(nId);
        btn.setText(sName);
        // The flagged tab shows mszPopMenuFlagName when it is non-empty, and always gets the
        // triangle appended.
        if (mPopMenuFlagNo == nId) {
            if (null != mszPopMenuFlagName && 0 < mszPopMenuFlagName.length()) {
                btn.setText(mszPopMenuFlagName);
            }
            btn.append(GetSpannableString());
        }
        
        btn.setTextSize(mFontSize);
        btn.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight()); 
        btn.SetCommboxFlag(true);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int nId = v.getId();
                if(null != mtdxLabTextListener){
                    if(nId == mPopMenuFlagNo) { //点击了角标 (显示popWindow)(不改变标签本身)
                        mtdxLabTextListener.onPopMenuClick();
                    } else {                    //切换选中标签
                        // Clearing the override makes the flagged tab show its list name again
                        // after the rebuild.
                        mSelectedNo = nId;        
                        mszPopMenuFlagName = "";
                        View cache = mMapCacheView.get(mListIemName.get(mSelectedNo));
                        // In this branch the listener is non-null, which CheckSecMenu relies on.
                        if(null == CheckSecMenu(mZoneNo, mstrNodeName, mListIemName.get(mSelectedNo), cache)) {      //返回null时回调标签点击
                            mtdxLabTextListener.onLabTextClick(mZoneNo, mstrNodeName, mListIemName.get(mSelectedNo), false);
                        }               
                    }
                }
                // Rebuilds even when nothing changed, for example when no listener is set.
                RequestView();
            }
                 
         });
        
        btn.setGravity(Gravity.CENTER);
        
        // In image mode the first tab uses the left image, the last tab the right image and the
        // rest the unselected image; the selected tab then overrides its own. With 3 tabs and
        // index 2 selected: tab 0 is left, tab 1 is unselected, tab 2 is selected.
        if(mbImgMode){
            if(0 == nId){
                btn.setTextColor(mTxtColLbUnSel);
                btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mImgLbLeft));
            }else if(null!=mListIemName && (nId == mListIemName.size()-1)){
                btn.setTextColor(mTxtColLbUnSel);
                btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mImgLbRight));
            }else{
                btn.setTextColor(mTxtColLbUnSel);
                btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mImgLbUnSel));
            }
                    
            if(mSelectedNo == nId){
                btn.setTextColor(mTxtColLbSel);
                // A single tab keeps the unselected image even when it is selected.
                if(null!=mListIemName && 1 < mListIemName.size()){
                    btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mImgLbSel)); 
                }else{
                    btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mImgLbUnSel));
                }
                    
            }
        }else{
            if(mSelectedNo == nId){
                btn.setTextColor(mTxtColLbSel);
                btn.setBackgroundColor(mColLbSel);
            }else{
                btn.setTextColor(mTxtColLbUnSel);
                btn.setBackgroundColor(mColLbUnSel);
            }
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 on every tab splits the strip width equally.
        lp.weight = 1;
        if (mbSecMenuFlag) {//总菜单样式加边距
            // Margins are scaled by VRate and apply only in the secondary style.
            lp.topMargin = lp.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(3);
            lp.leftMargin = lp.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
        }
        btn.setLayoutParams(lp);
    	
        return btn;
    }
    
    /**
     * @fn SetNodeName
     * @brief 设置所属节点名
     */
    public void SetNodeName(String sNodeName){
    	mstrNodeName = sNodeName;
    }
    
    /**
     * @fn SetFontSize
     * @brief 设置字体的大小 
     */
    public void SetFontSize(float fFontSize){
        mFontSize = fFontSize;
    }
        
    /**
     * @fn SetLbWidth
     * @brief 设置标签的总宽度
     * @param nLbWidth int 标签的总宽度
     * @return void
     */
    public void SetLbWidth(int nLbWidth)
    {
        // Values below 3 are ignored.
        if(nLbWidth < 3)
            return;
        
        mTolLbWidth = nLbWidth;
    }

    /**
     * @brief 改变Label的颜色
     * @param nColLbSel 点击时的颜色
     * @param nColLbUnSel 没选中的颜色
     */
    public void SetLbColor(int nColLbSel, int nColLbUnSel) {
        // Turns off image mode, so the selection is shown by background color again.
        mbImgMode = false;
        mColLbSel = nColLbSel;
        mColLbUnSel = nColLbUnSel;
    }

    public void SetLbTxtColor(int nTxtColLbSel, int nTxtColLbUnSel)
    {
        mTxtColLbSel =  nTxtColLbSel;
        mTxtColLbUnSel = nTxtColLbUnSel;
    }
    
    /**
     * @fn SetLbImg
     * @brief 设置控件的采用图片形式 并加载相应图片
     * @param imgLeft 最左边标签图片
     * @param imgSel 选中时图片
     * @param imgUnSel 没选中时图片
     * @param imgRight 最右边标签图片
     * @return void
     */
    public void SetLbImg(String imgLeft,String imgSel, String imgUnSel, String imgRight)
    {
        // Turns on image mode; the background colors are then ignored by GetBtnView.
        mbImgMode = true;
        mImgLbSel = imgSel;
        mImgLbUnSel = imgUnSel;
        mImgLbLeft = imgLeft;
        mImgLbRight = imgRight;
    }

    /**
     * @fn SetPopMenuFlagNo
     * @brief 带下三角的标签位置
     * @param nFlagNo 带下三角标签位置(从0开始)
     * @return void
     */
    public void SetPopMenuFlagNo(int nFlagNo)
    {
        // Takes effect at the next rebuild; a value of -1 removes the flag.
        mPopMenuFlagNo = nFlagNo;
    }
    
    /**
     * @fn SetPopMenuFlagName
     * @brief 设置带三角的标签名称 
     * @param szName 名字
     */
    public void SetPopMenuFlagName(String szName) {
        // Selects the flagged tab without calling the listener and rebuilds at once.
        mSelectedNo = mPopMenuFlagNo;
        mszPopMenuFlagName = szName;
        RequestView();
    }
    
    /**
     * @fn GetPopMenuFlagName
     * @brief 返回带三角的标签名称 
     * @return String 带三角的标签名称 
     */
    public String GetPopMenuFlagName() {
        if (null != mszPopMenuFlagName) {
            return mszPopMenuFlagName;
        } else {
            return "";
        }
    }
    
    /**
     * @fn GetCurMenuName
     * @brief 返回当前菜单名称 
     * @return String 当前菜单名称
     */
    public String GetCurMenuName() {
        // While the flagged tab is selected, returns the override even when it is empty, for
        // example after SetCurMenuNameAndCallBack selects that tab once the override has been
        // cleared by a tap.
        if (mSelectedNo == mPopMenuFlagNo) {
            return mszPopMenuFlagName;
        } else if(null != mListIemName && mListIemName.size() > mSelectedNo && 0 <= mSelectedNo) {
            return mListIemName.get(mSelectedNo);
        }
        
        return "";
    }
    
    /**
     * @fn GetZoneNo
     * @brief 获取zoneNo
     * @return int  zoneNo
     */
    public int GetZoneNo(){
    	return mZoneNo;
    }
    
    /**
     * @fn SetZoneNo
     * @brief 设置 ZoneNo
     * @param nZoneNo Zone
     */
    public void SetZoneNo(int nZoneNo){
    	mZoneNo = nZoneNo;
    }
    
    /**
     * @fn initStat
     * @brief 初始化选中第一个标签(仅在屏幕内时)
     */
    public void initStat(){
    	initStat(false);
    }
    
    public void initStat(boolean force){
    	// Runs at most once; an off-screen strip is skipped unless force is true.
    	if(mbInited) return;
    	
    	if (!IsInScreen() && !force)
    		return;
    	
    	// The flag is set before the listener and list checks, so if either is missing no later
    	// call selects anything.
    	mbInited = true;
    	if((null!=mtdxLabTextListener) && (0<mListIemName.size())){
    		mSelectedNo = 0;
    		View viewCache = mMapCacheView.get(mListIemName.get(0));
    		// The tab click callback fires only when CheckSecMenu yields no view.
    		if(null == CheckSecMenu(mZoneNo, mstrNodeName, mListIemName.get(0), viewCache)) {      //返回null时回调标签点击
    			mtdxLabTextListener.onLabTextClick(mZoneNo, mstrNodeName, mListIemName.get(0), true);
    		}
    		RequestView();
             
    	}
    }
    
    //判断是否在屏幕内
    public boolean IsInScreen(){
    	// Compares the layout rectangle on screen with the screen size from tdxAppFuncs. A layout
    	// at y=2000 with height 100 on a 1920-pixel-high screen has no overlap and returns false.
    	if(null == mLayout)
    		return false;
    	
    	int[] location = new int[2];
    	mLayout.getLocationOnScreen(location);
    	Rect rScreen = new Rect();
    	rScreen.bottom = tdxAppFuncs.getInstance().GetHeight();
    	rScreen.right = tdxAppFuncs.getInstance().GetWidth();
    	
		Rect r = new Rect(location[0], location[1], location[0] + mLayout.getWidth(), location[1] + mLayout.getHeight());
    	
		if(rScreen.intersect(r)){
			return true;
		}
    	
    	return false;
    }
    
    public void SetBackgroundColor(int iColor){
    	if(null != mLayout){
    		mLayout.setBackgroundColor(iColor);
    	}
    }
    
    /**
     * @fn SetTdxLabTextClickListener
     * @brief 设置回调
     * @param listener
     */
    public void SetTdxLabTextClickListener(tdxLabTextClickListener listener){
        mtdxLabTextListener = listener;
    }
    
    /**
     * @brief 检查并创建二级菜单
     */
    protected View CheckSecMenu(int nZoneNo, String strNodeName, String strMenuName, View viewCache){
    	// With no config the cached view is returned, so a non-null cache suppresses the tab click
    	// callback.
    	if(null == mBreedLabelCfg)
    		return viewCache;
    	
        // This class only calls CheckSecMenu with a listener already set, so the unchecked call
        // below depends on that.
        tdxBreedLabelUtil.tdxBreedLabelMenu tblm = mBreedLabelCfg.GetLbMenu(strNodeName, strMenuName);
        if(null == tblm || null == tblm.mListMenu) {
    		return mtdxLabTextListener.onCreateSecMenu(nZoneNo, "", "", viewCache);
		}
        
    	if(null != mtdxLabTextListener) {
    		// Passes the menu name from the config entry, not the tab name.
    		return mtdxLabTextListener.onCreateSecMenu(nZoneNo, strNodeName, tblm.mstrMenuName, viewCache);
    	}
    	
    	return viewCache;
    }
    
    /**
     * @brief 设置品种标签配置
     */
    public void SetBreedLabelCfg(tdxBreedLabelUtil.tdxBreedLabelCfg breedLabelCfg) {
    	// Used from the next selection on.
    	mBreedLabelCfg = breedLabelCfg;
    }
 
}
