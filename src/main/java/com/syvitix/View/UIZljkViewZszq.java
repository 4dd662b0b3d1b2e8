/*
 * Shows a two-tab list of per-stock alert records, one tab for all Shanghai and Shenzhen stocks
 * and one for the watchlist, inside a vertical layout of top bar, tab row, divider line and
 * content. Data arrives through onNotify: SET messages put a new JSON batch in front of the
 * per-market arrays, CLEAR messages empty them, and the "set over" message merges both markets by
 * time into mWarnJsArrayAll, picks the watchlist array and rebuilds the content. Requests go out
 * through OnCtrlNotify with JAMSG_GETDATAV3, which first empties both market arrays; tab clicks,
 * ReLoadZxg and CheckSetState all lead there. ChoiceListAdapter and GetContentView read whichever
 * array matches mCurBtnID, so that field must change before data is processed or the list is
 * refreshed.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV3.V3ZljkTextCtrl;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

//异动雷达
public class UIZljkViewZszq extends baseContrlView
{
    /**
     * Codes 0x01 and 0x07 are only sent out through OnCtrlNotify, while 0x02 to 0x06 are only
     * handled in onNotify.
     */
    public static final int JAMSG_GETDATAV3 = 0X01;					//激活异动雷达
    public static final int JAMSG_CLEAR_SHV3 = 0X02;					//清空 沪
    public static final int JAMSG_SET_SHV3 = 0X03;					//设置沪
    public static final int JAMSG_CLEAR_SZV3 = 0X04;					//清空 深
    public static final int JAMSG_SET_SZV3 = 0X05;					//设置深
    public static final int JAMSG_SETDATAOVERV3	= 0X06;				//设置完成
    public static final int JAMSG_INITSETSTATEV3 = 0X07;	    	//初始化设置状态

//=====================================================================
    public static final int MAX_WARN_MORE_TYPE = 41;					//最大异动雷达状态

    /**
     * These values are also the view ids of the two tab texts, which the underline listener
     * compares with mCurBtnID, and the text sent as the request parameter.
     */
    public static final int BTNID_ALL = 1;							//所有
    public static final int BTNID_ZXG = 2;							//自选股
    /**
     * Decides which array the adapter, GetContentView and ProcessWarnZxg use; it starts on the
     * all-stocks tab.
     */
    private int mCurBtnID = BTNID_ALL;								//当前菜单ID

    private LinearLayout mShowLayout = null;			//异动雷达界面
    private LinearLayout  mTitleLayout = null;		  //TITLE分类
    private RelativeLayout mTopBarLayout = null;		//topbar界面
    /**
     * Scaled once in the constructor from 55 vertical units and reused by both layout builders.
     */
    private int mTitleHeight = 0;						//头部分类高度
    private ListView mListView = null;					//异动雷达列表
    private ChoiceListAdapter mChoiceListAdapter = null; //异动雷达内部类
    private UIViewBase.tdxViewOemListener 	mOemListener = null;				//OEM事件监听

    /**
     * Filled only by LoadZxg, when the watchlist tab is clicked or ReLoadZxg finds it empty; an
     * empty or null list makes GetContentView show the add-stock prompt instead of records.
     */
    private JSONArray mJsArrayZxg = null;		    		//自选股
    /**
     * Newest batch first; each element is a record read with keys T (time), N (name), C (code), D
     * (market number), S (colour), W (label) and V (value).
     */
    private JSONArray mWarnJsArraySH = null;				//异动雷达沪
    private JSONArray mWarnJsArraySZ = null;				//异动雷达深
    /**
     * Can be the very same object as the Shanghai or Shenzhen array when the other market is
     * empty, not a copy.
     */
    private JSONArray mWarnJsArrayAll = null;				//沪深异动雷达
    /**
     * On the path taken in onNotify it is either a fresh empty array or the same object as
     * mWarnJsArrayAll.
     */
    private JSONArray mWarnJsArrayZxg = null;				//自选股异动雷达
    /**
     * One 0 or 1 per setting index, 0 to MAX_WARN_MORE_TYPE - 1, kept as a snapshot so
     * CheckSetState can detect a change.
     */
    private int[] mWTypeStateArr = null; //异动雷达状态

    private int mBackColor;			//背景色
    private int mTitleBackColor;			//标题背景色
    private int mTitleTextColor;			//标题文字颜色
    private int mTitleTextColor_Sel;		//标题文字颜色_选中
    private int mCtrlTxtColor;			//控件文字颜色
    private int mUpColor;					  //上涨色
    private int mDownColor;				//下跌色
    private int mLevelColor;				//平盘色
    private int mDivideColor;			//分割色
    private int mNoteTxtColor;			//提示文字颜色

    private tdxZdyTextView mTextAll = null;		//所有
    private tdxZdyTextView mTextZxg = null;		//自选股

    //创建
    public UIZljkViewZszq(Context context) {
        super(context);

        mszNativeCtrlClass = "UMobileZljkListV3";

        // Start empty rather than null: SetWarnSH and SetWarnSZ return at once on null, and
        // ProcessWarnAll leaves the merged list empty if either is null.
        mWarnJsArraySH = new JSONArray();	//沪
        mWarnJsArraySZ = new JSONArray();	//深
        mWarnJsArrayAll = new JSONArray();	//沪深合并

        mTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate(55);

        //颜色设置
        LoadColor();

        //异动雷达设置
        LoadState();
    }

    /**
     * Reads every colour once; it is called only from the constructor, so the views built later
     * all use these cached values.
     */
    private void LoadColor()
    {
        mBackColor = tdxColorSetV2.getInstance().GetHqYdldColor("BackColor");						//背景色
        mTitleBackColor = tdxColorSetV2.getInstance().GetHqYdldColor("TitleBackColor");			//标题背景色
        mTitleTextColor = tdxColorSetV2.getInstance().GetHqYdldColor("TitleTextColor");			//标题文字颜色
        mTitleTextColor_Sel = tdxColorSetV2.getInstance().GetHqYdldColor("TitleTextColor_Sel");	//标题文字颜色_选中
        mCtrlTxtColor = tdxColorSetV2.getInstance().GetHqYdldColor("CtrlTxtColor");		    //控件文字颜色
        mUpColor = tdxColorSetV2.getInstance().GetHqYdldColor("Up");								//上涨色
        mDownColor = tdxColorSetV2.getInstance().GetHqYdldColor("Down");							//下跌色
        mLevelColor = tdxColorSetV2.getInstance().GetHqYdldColor("Level");						//平盘色
        mDivideColor = tdxColorSetV2.getInstance().GetHqYdldColor("DivideColor");				//分割色
        mNoteTxtColor = tdxColorSetV2.getInstance().GetHqYdldColor("NoteTxtColor");				//提示文字颜色
    }

    /**
     * Stores 1 where GetZljkSetState(i) is true and 0 otherwise, for each of the 41 indices.
     */
    private void LoadState()
    {
        mWTypeStateArr = new int[MAX_WARN_MORE_TYPE];

        //获取异动雷达状态
        for (int i=0;i<MAX_WARN_MORE_TYPE;i++)
        {
            mWTypeStateArr[i] = tdxProcessHq.getInstance().GetZljkSetState(i)?1:0;
        }
    }

    /**
     * The listener is used only by the empty-watchlist prompt in OEM mode and may stay null; that
     * click checks it before use.
     */
    public void SetOemListener(UIViewBase.tdxViewOemListener OemListener)
    {
        mOemListener = OemListener;
    }

    //初始化控件
    public int InitControl(int _iType, long _iID, Handler _phandler, Context _iContent, UIViewBase _iViewBase)
    {
        // Base setup runs first; the list must exist before the layout below adds it, and the top
        // bar and tab row are built next for the same reason.
        super.InitControl(_iType, _iID, _phandler, _iContent, _iViewBase);

        //创建页面
        CreateView(_iContent);

        //创建TopBar
        CreateTopBarView();

        //创建TITLE
        CreateTitleView();

        //创建异动雷达layout
        mShowLayout = new LinearLayout(_iContent);
        // Child order is top bar, tab row, a one-pixel divider, then content; ResetShowLayout
        // rebuilds the same order and only swaps the content view.
        mShowLayout.setOrientation(LinearLayout.VERTICAL);
        mShowLayout.setBackgroundColor(mBackColor);

        LinearLayout.LayoutParams lpTopBar =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight());
        LinearLayout.LayoutParams lpTitle =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTitleHeight);
        LinearLayout.LayoutParams lpLine =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams lpListView =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mShowLayout.addView(mTopBarLayout, lpTopBar);
        mShowLayout.addView(mTitleLayout, lpTitle);
        mShowLayout.addView(tdxProcessHq.getInstance().GetBorderLine(mDivideColor), lpLine);
        // At first the list itself is always shown; placeholders appear only after SetDataOver
        // runs.
        mShowLayout.addView(mListView, lpListView);

        // Returns 0 on every path.
        return 0;
    }

    //创建异动控件
    private void CreateView(Context _iContent)
    {
        //异动雷达显示列表
        mChoiceListAdapter = new ChoiceListAdapter();
        // One ListView serves both tabs; the adapter switches its source by mCurBtnID, and each
        // row sets its own click listener in getView, so the item listener below does nothing.
        mListView = new ListView(_iContent);
        mListView.setAdapter(mChoiceListAdapter);
        mListView.setFadingEdgeLength(0);
        // Rows are split by a one-pixel line in the divider colour.
        mListView.setDivider(new ColorDrawable(mDivideColor));
        mListView.setDividerHeight(1);
        mListView.setBackgroundColor(mBackColor);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
            }
        });
    }

    //topbar界面
    public View CreateTopBarView()
    {
        // Back button on the left, title centred and settings on the right; in OEM mode the bar is
        // GONE, so it takes no space although it stays a child of mShowLayout.
        mTopBarLayout = new RelativeLayout(mContext);
        if(tdxAppFuncs.getInstance().IsOemMode())
        {
            mTopBarLayout.setVisibility(android.view.View.GONE);
        }

        int txtColor = tdxColorSetV2.getInstance().GetTopBarColor("TxtColor");
        int backColor = tdxColorSetV2.getInstance().GetTopBarColor("BackColor");
        int ctrlColor = tdxColorSetV2.getInstance().GetTopBarColor("CtrlTxtColor");

        // The back button is 80 scaled units wide, the title a third of the screen width, and the
        // settings text a quarter of it.
        RelativeLayout.LayoutParams llButton1 = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(80), ViewGroup.LayoutParams.MATCH_PARENT);
        llButton1.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(28), 0, tdxAppFuncs.getInstance().GetValueByVRate(3), 0);

        RelativeLayout.LayoutParams llButton2 = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/3, ViewGroup.LayoutParams.MATCH_PARENT);
        llButton2.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(3), 0, 0, 0);

        RelativeLayout.LayoutParams llButton3 = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/4, ViewGroup.LayoutParams.MATCH_PARENT);
        llButton3.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(15), 0);

        //返回图标
        Drawable drPic = tdxAppFuncs.getInstance().GetResDrawable("img_back");
        // Bounds must be set here because setCompoundDrawables draws the drawable at its own
        // bounds and does not size it.
        drPic.setBounds(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(30),
                tdxAppFuncs.getInstance().GetValueByVRate(30));

        TextView btnReturn = new TextView(mContext);
        btnReturn.setTextColor(ctrlColor);
        btnReturn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(50));
        btnReturn.setGravity(Gravity.LEFT);
        btnReturn.setLayoutParams(llButton1);
        btnReturn.setCompoundDrawables(drPic, null, null, null);
        btnReturn.setCompoundDrawablePadding(tdxAppFuncs.getInstance().GetValueByVRate(0));
        btnReturn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Back navigation goes through tdxStaticFuns.DoBack rather than this view.
                tdxStaticFuns.DoBack();
            }
        });

        //标题
        final tdxZdyTextView btnTitle = new tdxZdyTextView(mContext);
        btnTitle.SetCommboxFlag(true);
        btnTitle.setBackgroundColor(backColor);
        btnTitle.setTextAlign(4352);
        btnTitle.setTextColor(txtColor);
        btnTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(38));
        btnTitle.setText("异动雷达");
        btnTitle.setLayoutParams(llButton2);
        btnTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        TextView btnSetting = new TextView(mContext);
        btnSetting.setTextColor(ctrlColor);
        btnSetting.setText("设置");
        btnSetting.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(36)));
        btnSetting.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        btnSetting.setLayoutParams(llButton3);
        btnSetting.setCompoundDrawablePadding(tdxAppFuncs.getInstance().GetValueByVRate(5));
        // Tapping the settings text posts a message to the handler through OpenSetView.
        btnSetting.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //进入设置界面
                OpenSetView();
            }
        });

        // Rules can be added after the params were attached because each view holds these same
        // params objects and reads the rules at layout time.
        llButton1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        llButton1.addRule(RelativeLayout.CENTER_VERTICAL);

        llButton3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llButton3.addRule(RelativeLayout.CENTER_VERTICAL);

        llButton2.addRule(RelativeLayout.CENTER_IN_PARENT);

        mTopBarLayout.addView(btnReturn);
        mTopBarLayout.addView(btnTitle);
        mTopBarLayout.addView(btnSetting);

        // The title view also sets this colour on itself, so the bar reads as one band.
        mTopBarLayout.setBackgroundColor(backColor);

        return mTopBarLayout;
    }

    //TITLE界面
    private View CreateTitleView()
    {
        ////Title栏界面
        mTitleLayout = new LinearLayout(mContext);
        // Two tabs split the row in equal halves.
        mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTitleLayout.setBackgroundColor(mTitleBackColor);

        //所有
        mTextAll = new tdxZdyTextView(mContext);
        // The id is set to the button constant so the underline listener can compare getId with
        // mCurBtnID.
        mTextAll.setId(BTNID_ALL);
        mTextAll.SetPadding(0, 0);
        mTextAll.SetCommboxFlag(true);
        mTextAll.setTextColor(mTitleTextColor_Sel);
        mTextAll.setText("沪深个股");
        mTextAll.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(38));
        mTextAll.setTextAlign(4352);
        mTextAll.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ProcessPageByID(BTNID_ALL);
            }
        });

        // Only the all-stocks tab gets an underline listener here; the watchlist tab gets one from
        // ResetBtnColor on the first tab switch, which is the first time it can be selected.
        DrawSelLine(mTextAll, BTNID_ALL);

        //自选股
        mTextZxg = new tdxZdyTextView(mContext);
        mTextZxg.setId(BTNID_ZXG);
        mTextZxg.SetPadding(0, 0);
        mTextZxg.SetCommboxFlag(true);
        mTextZxg.setTextColor(mTitleTextColor);
        mTextZxg.setText("自选");
        mTextZxg.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(38));
        mTextZxg.setTextAlign(4352);
        mTextZxg.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The watchlist is loaded before switching so GetContentView sees the current list
                // when the page is rebuilt.
                LoadZxg();
                ProcessPageByID(BTNID_ZXG);
            }
        });

        // One params object with weight 0.5 and width 0 is shared by both tabs, so each takes half
        // the row.
        final LinearLayout.LayoutParams lpAllWidth =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lpAllWidth.weight = 0.5f;

        mTitleLayout.addView(mTextAll, lpAllWidth);
        mTitleLayout.addView(mTextZxg, lpAllWidth);

        return mTitleLayout;
    }

    /**
     * The request empties the market arrays but not mWarnJsArrayAll or mWarnJsArrayZxg, so
     * SetDataOver shows the last merged result until the set-over message arrives; switching from
     * all stocks to the watchlist shows the no-data view meanwhile, because mWarnJsArrayZxg was
     * left empty on the last set-over.
     */
    private void ProcessPageByID(int pageID)
    {
        mCurBtnID = pageID;

        //文字颜色
        ResetBtnColor(mCurBtnID);

        //请求数据
        ReqZjlkData();

        //显示页面
        SetDataOver();

        //滚动到表头
        GoToListHead();
    }

    //按钮选中后画线
    private void DrawSelLine(final tdxZdyTextView selText, final int btnID)
    {
        if(selText == null)
        {
            return;
        }

        selText.SetOnDrawListener(new tdxZdyTextView.OnDrawListener()
        {
            @Override
            public void OnDraw(Canvas canvas)
            {
                // Each tab carries a listener, but only the one whose id matches mCurBtnID draws a
                // line.
                if(mCurBtnID != selText.getId())
                {
                    return;
                }

                int iHeight = selText.getHeight();
                int iWidth = selText .getWidth();

                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setStrokeWidth(5);
                paint.setTextSize(selText.GetTextSize());
                paint.setColor(selText.GetTextColor());
                // The line spans exactly the text width, centred: a 540-pixel tab with 120-pixel
                // text gives a line from 210 to 330, drawn 5 pixels above the bottom with a
                // 5-pixel stroke.
                int iTextLenth = (int)paint.measureText(selText.getText().toString());

                int iDis = (iWidth - iTextLenth)/2;
                int iStartX = iDis;
                int iEndX = iDis + iTextLenth;

                canvas.drawLine(iStartX, iHeight - 5, iEndX, iHeight - 5, paint);
            }
        });
    }

    //创建设置
    private void OpenSetView()
    {
        // The handler receives the message; the what and arg2 values are passed as they stand,
        // arg1 picks the settings view and the bundle carries the item tag.
        Message msg = new Message();
        msg.what = 1342177281;
        msg.arg2 = 2;
        msg.arg1 = UIViewDef.UIVIEW_VIEW_ZLJKSETZSZQ;
        Bundle data = new Bundle();
        String szTag = "Deafult";
        data.putString("tdxItemInfo", szTag);
        msg.setData(data);
        mHandler.sendMessage(msg);
    }

    //重置颜色
    private void ResetBtnColor(int btnID)
    {
        // Both tabs must exist; before CreateTitleView this returns without change.
        if(mTextZxg == null || mTextAll == null)
        {
            return;
        }

        // Both tabs go back to the normal colour first, so only the selected one ends up
        // highlighted.
        mTextZxg.setTextColor(mTitleTextColor);
        mTextAll.setTextColor(mTitleTextColor);

        if(btnID == BTNID_ALL)
        {
            mTextAll.setTextColor(mTitleTextColor_Sel);
        }
        if(btnID == BTNID_ZXG)
        {
            mTextZxg.setTextColor(mTitleTextColor_Sel);
        }

        // Installs an underline listener on both tabs, so whichever is now selected draws it on
        // its next redraw.
        DrawSelLine(mTextAll, BTNID_ALL);
        DrawSelLine(mTextZxg, BTNID_ZXG);
    }

    //加载自选股
    private void LoadZxg()
    {
        // Reads the group keyed "zxg"; each entry is later read as an array of market number then
        // code.
        mJsArrayZxg = tdxProcessHq.getInstance().GetAllZxgByGroupId("zxg");
    }

    //更新自选股信息
    public void ReLoadZxg()
    {
        //不在自选股
        if(mCurBtnID != BTNID_ZXG)
        {
            return;
        }

        //自选股
        if(mJsArrayZxg ==null || mJsArrayZxg.length() == 0)
        {
            // Only a null or empty cached list is reloaded; a non-empty list stays as it is until
            // the tab is clicked again.
            LoadZxg();
            ProcessPageByID(mCurBtnID);
        }
    }

    /**************************↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓界面显示处理↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓**************************/
    //无数据页面
    private View GetNoDataView()
    {
        //整个界面介绍图
        LinearLayout llHeightPer = new LinearLayout(mContext);
        // The top area is 35% of the screen height with the image sitting at its bottom centre,
        // followed by a 120-unit text row.
        llHeightPer.setBackgroundColor(mBackColor);
        llHeightPer.setOrientation(LinearLayout.VERTICAL);

        //提示图片
        TextView txtNote = new TextView(mContext);
        txtNote.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("btn_no_data"));

        TextView txtInfo = new TextView(mContext);
        txtInfo.setTextColor(mNoteTxtColor);
        txtInfo.setPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(15), 0, 0);
        txtInfo.setText("当前条件暂无异动记录");
        txtInfo.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        txtInfo.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
                tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35)));

        // Width keeps a 26:16 ratio to the height; if GetValueByVRate(100) returns 160, the image
        // is 260 by 160, with the multiply done before the integer divide.
        LinearLayout.LayoutParams lpNote =
                new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(100)*26/16, tdxAppFuncs.getInstance().GetValueByVRate(100));
        lpNote.setMargins(0, 0, 0, 0);

        LinearLayout backLayout = new LinearLayout(mContext);
        backLayout.setOrientation(LinearLayout.HORIZONTAL);
        backLayout.setBackgroundColor(mBackColor);
        backLayout.setGravity(Gravity.BOTTOM |Gravity.CENTER_HORIZONTAL);
        backLayout.addView(txtNote, lpNote);

        LinearLayout.LayoutParams lpLayout =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetHeight() * 0.35));

        LinearLayout.LayoutParams lpLayout2 =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(120));

        llHeightPer.addView(backLayout, lpLayout);
        llHeightPer.addView(txtInfo, lpLayout2);

        return llHeightPer;
    }

    //无自选股界面
    private View GetNoZxgView()
    {
        LinearLayout llHeightPer = new LinearLayout(mContext);
        llHeightPer.setBackgroundColor(mBackColor);
        llHeightPer.setOrientation(LinearLayout.VERTICAL);

        // The whole placeholder is clickable, not only the image or the text.
        llHeightPer.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                if(tdxAppFuncs.getInstance().IsOemMode())
                {
                    tdxCallBackMsg msgOEM = new tdxCallBackMsg("ZXGVIEWADDZXG");
                    msgOEM.SetParam("FindFzStk");
                    if(mOemListener != null)
                    {
                        mOemListener.onOemNotify(msgOEM.GetMsgObj());
                    }
                }else{
                    // Here this is the anonymous click listener, not the outer view.
                    tdxAppFuncs.getInstance().SetModuleActions("openpyxgdialog", "", this);
                }
            }
        });

        //提示图片
        TextView txtNote = new TextView(mContext);
        txtNote.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zszxg_addzxg"));

        TextView txtInfo = new TextView(mContext);
        txtInfo.setTextColor(mNoteTxtColor);
        txtInfo.setPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(20), 0, 0);
        txtInfo.setText("暂无自选股,点击添加");
        txtInfo.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        txtInfo.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
                tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35)));

        LinearLayout.LayoutParams lpNote =
                new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(110), tdxAppFuncs.getInstance().GetValueByVRate(110));
        lpNote.setMargins(0, 0, 0, 0);

        LinearLayout backLayout = new LinearLayout(mContext);
        backLayout.setOrientation(LinearLayout.HORIZONTAL);
        backLayout.setBackgroundColor(mBackColor);
        backLayout.setGravity(Gravity.BOTTOM |Gravity.CENTER_HORIZONTAL);
        backLayout.addView(txtNote, lpNote);

        LinearLayout.LayoutParams lpLayout =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetHeight() * 0.35));

        LinearLayout.LayoutParams lpLayout2 =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(120));

        llHeightPer.addView(backLayout, lpLayout);
        llHeightPer.addView(txtInfo, lpLayout2);

        return llHeightPer;
    }

    //获取列表
    private View GetContentView()
    {
        //自选股
        if(mCurBtnID == BTNID_ZXG)
        {
            // An empty watchlist wins over an empty record list, so the add prompt shows before
            // the no-data view.
            if(mJsArrayZxg == null || mJsArrayZxg.length() == 0)
            {
                return GetNoZxgView();//无自选股展示
            }
            if(mWarnJsArrayZxg == null || mWarnJsArrayZxg.length() == 0)
            {
                return GetNoDataView();//无异动记录展示
            }
        }else{//沪深
            if(mWarnJsArrayAll == null || mWarnJsArrayAll.length() == 0)
            {
                return GetNoDataView();//无异动记录展示
            }
        }

        // The same ListView is returned each time; it can be re-added only because ResetShowLayout
        // detaches all children first.
        return mListView;//异动记录展示
    }

    //重置页面
    private void ResetShowLayout()
    {
        // Before InitControl there is no layout to rebuild.
        if(mShowLayout == null)
        {
            return;
        }

        LinearLayout.LayoutParams lpTopBar =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight());
        LinearLayout.LayoutParams lpTitle =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTitleHeight);
        LinearLayout.LayoutParams lpLine =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams lpListView =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Android allows a view only one parent, so the bars and the list must be detached before
        // they are added again.
        mShowLayout.removeAllViews();

        mShowLayout.addView(mTopBarLayout, lpTopBar);
        mShowLayout.addView(mTitleLayout, lpTitle);
        mShowLayout.addView(tdxProcessHq.getInstance().GetBorderLine(mDivideColor), lpLine);
        // Each call may create a new placeholder view rather than reuse the last one.
        mShowLayout.addView(GetContentView(), lpListView);
    }

    //异动雷达 沪深异动雷达
    private class ChoiceListAdapter extends BaseAdapter
    {
        public ChoiceListAdapter()
        {
        }

        /**
         * Uses the same source choice as getView, so the row count and the rows read from the same
         * array; null gives 0.
         */
        public int getCount()
        {
            JSONArray warnArr = null;
            if(mCurBtnID == BTNID_ZXG)
            {
                warnArr = mWarnJsArrayZxg;
            }else{
                warnArr = mWarnJsArrayAll;
            }

            if(warnArr == null)
            {
                return 0;
            }
            return warnArr.length();
        }

        public Object getItem(int position)
        {
            // Rows read the JSON arrays directly, so no item object is offered.
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        // 绘制每条数据
        @Override
        @SuppressWarnings("unused")
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            //异动雷达
            JSONArray jsWarnArr =null;
            if(mCurBtnID == BTNID_ZXG)
            {
                jsWarnArr = mWarnJsArrayZxg;
            }else{
                jsWarnArr = mWarnJsArrayAll;
            }

            JSONObject jsStkObj = null;
            try
            {
                // getString turns an element into text, which is parsed into a new object; a
                // position past the end leaves the row without data and only its background shows.
                if(position<jsWarnArr.length())
                {
                    jsStkObj = new JSONObject(jsWarnArr.getString(position));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            //总体布局
            LinearLayout mMainLayout;
            // A recycled row keeps its outer layout, but its children are removed below and a new
            // text control is built each time.
            if (convertView != null)
            {
                mMainLayout = (LinearLayout) convertView;
            }
            else
            {
                mMainLayout = new LinearLayout(mContext);
                mMainLayout.setOrientation(LinearLayout.HORIZONTAL);
                mMainLayout.setBackgroundColor(mBackColor);
            }

            final V3ZljkTextCtrl stkName = new V3ZljkTextCtrl(mContext);
            // The row position is stored as the view id so ProcessClick can find its record.
            stkName.GetShowView().setId(position);							//设置按钮ID

            stkName.SetTxtSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35));		//字号
            stkName.SetTextSize2(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(32.5f));//标签字号
            stkName.SetPadding1(tdxAppFuncs.getInstance().GetValueByVRate(15), 0);//时间
            stkName.SetPadding3(tdxAppFuncs.getInstance().GetValueByVRate(25), 0);//股票名称
            stkName.SetPadding4(0, tdxAppFuncs.getInstance().GetValueByVRate(15));//异动值

            stkName.SetBackgroundColor(mBackColor);//背景色

            if(jsStkObj != null)
            {
                // The record field S holds a colour integer used for time, name, value and label;
                // when missing, the flat colour is used.
                stkName.SetTextColor1(jsStkObj.optInt("S", mLevelColor));//时间
                stkName.SetTextColor3(jsStkObj.optInt("S", mLevelColor)); //股票名称
                stkName.SetTextColor4(jsStkObj.optInt("S", mLevelColor)); //异动值

                //单位
                String szUnit = jsStkObj.optString("W","");
                //异动值
                String szWarnValue = jsStkObj.optString("V","");

                // When tdxStaticFuns.IsWarnHasSpeUnit accepts the label, the hand unit 手 is
                // appended to the value.
                if(tdxStaticFuns.IsWarnHasSpeUnit(szUnit))
                {
                    szWarnValue += "手";//增加单位手
                }

                stkName.SetText1(jsStkObj.optString("T", ""));//时间

                //有小类
                stkName.SetText2(szUnit);//标签
                stkName.SetText3(jsStkObj.optString("N", ""));//股票名称
                stkName.SetText4(szWarnValue);//异动值

                //过长，需要动态改变字体大小
                if(szWarnValue != null && 12 <= szWarnValue.length())
                {
                    stkName.SetTextSize4(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30));//异动值字号
                }

                stkName.SetTextColor2(jsStkObj.optInt("S", mLevelColor));//标签

                int iColor = jsStkObj.optInt("S", mLevelColor);
                Drawable shapeDrawable = tdxAppFuncs.getInstance().GetShapeDrawable(iColor);
                stkName.SetBackgroundDrawable2(shapeDrawable);//标签背景色
            }

            //监听
            final JSONArray jsClickArr = jsWarnArr;
            stkName.GetShowView().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ProcessClick(v, jsClickArr);
                }
            });

            // Each row is 58.5 scaled units tall and full width.
            int iHeight = tdxAppFuncs.getInstance().GetValueByVRate(58.5f);
            LinearLayout.LayoutParams headParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, iHeight);

            //总体布局
            mMainLayout.setId(position);
            mMainLayout.removeAllViews();
            mMainLayout.addView(stkName.GetShowView(), headParam);

            return mMainLayout;
        }
    }

    @Override
    public View GetAddView()
    {
        return mShowLayout;
    }

    @Override
    public boolean IsInShow()
    {
        // Reports this control's own visibility, which setVisibility keeps in step with
        // mShowLayout.
        return (getVisibility() == View.VISIBLE);
    }

    @Override
    protected void  onCtrlActivity(int iMsg)
    {
        super.onCtrlActivity(iMsg);
    }

    @Override
    public void setVisibility(int iShowValue)
    {
        // The host shows mShowLayout from GetAddView, so visibility must be passed on to it as
        // well.
        super.setVisibility(iShowValue);
        if(mShowLayout != null)
        {
            mShowLayout.setVisibility(iShowValue);
        }
    }

    //处理NotifyMsg
    @Override
    public int onNotify(int iMsg, tdxParam iParam, long ExtraInfo)
    {
        // Every message, handled or not, is passed on to the base class afterwards.
        switch (iMsg)
        {
            //设置沪
            case JAMSG_SET_SHV3:
                // The new batch goes in front of what this market already holds.
                SetWarnSH(iParam);
                break;

            //清空沪
            case JAMSG_CLEAR_SHV3:
                // Assigns a new array; mWarnJsArrayAll may still point at the old one until the
                // next merge.
                mWarnJsArraySH = new JSONArray();
                break;

            //设置深
            case JAMSG_SET_SZV3:
                SetWarnSZ(iParam);
                break;

            //清空深
            case JAMSG_CLEAR_SZV3:
                mWarnJsArraySZ = new JSONArray();
                break;

            //设置完成
            case JAMSG_SETDATAOVERV3:
            {
                //处理 沪深
                ProcessWarnAll();

                //处理 自选股
                ProcessWarnZxg();

                // The merge must run before the watchlist step because ProcessWarnZxg takes
                // mWarnJsArrayAll as it stands; only then is the page rebuilt.
                SetDataOver();
            }
            break;

            default:
                break;
        }

        return super.onNotify(iMsg, iParam, ExtraInfo);
    }

    /****************************↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓数据处理↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓***********************************/

    //设置异动雷达沪
    public void SetWarnSH(tdxParam iParam)
    {
        if(mWarnJsArraySH == null)
        {
            return;
        }

        // Parameter 1 carries the batch as JSON array text.
        String szInfo = iParam.getParamByNo(1);

        try
        {
            JSONArray jsArraySH = new JSONArray();
            // The old array is kept so its entries can follow the new batch: old [a, b] and new
            // [c] give [c, a, b].
            jsArraySH = mWarnJsArraySH;

            //新数据在前，原有数据追加在后
            mWarnJsArraySH = new JSONArray(szInfo);

            Object o;
            for(int i=0; i<jsArraySH.length(); i++)
            {
                o = jsArraySH.get(i);
                mWarnJsArraySH.put(o);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();

            // A parse failure drops both the bad batch and the records gathered before it.
            mWarnJsArraySH = new JSONArray();
        }
    }

    //设置异动雷达深
    public void SetWarnSZ(tdxParam iParam)
    {
        // Same steps as SetWarnSH, for the Shenzhen array.
        if(mWarnJsArraySZ == null)
        {
            return;
        }

        String szInfo = iParam.getParamByNo(1);

        try
        {
            JSONArray jsArraySZ = new JSONArray();
            jsArraySZ = mWarnJsArraySZ;

            //新数据在前，原有数据追加在后
            mWarnJsArraySZ = new JSONArray(szInfo);

            Object x;
            for(int i=0; i<jsArraySZ.length(); i++)
            {
                x = jsArraySZ.get(i);
                mWarnJsArraySZ.put(x);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();

            // As for Shanghai, bad input leaves the market empty.
            mWarnJsArraySZ = new JSONArray();
        }
    }

    //处理异动雷达沪深
    private void ProcessWarnAll()
    {
        // Rebuilt from scratch on each call; if either market array is null the result stays
        // empty.
        mWarnJsArrayAll = new JSONArray();

        if(mWarnJsArraySZ == null
                || mWarnJsArraySH == null)
        {
            return;
        }

        // With one market empty the other array object is used directly, unsorted and without
        // checking times.
        if(mWarnJsArraySZ.length() == 0)
        {
            //只有沪数据
            mWarnJsArrayAll = mWarnJsArraySH;
        }else if(mWarnJsArraySH.length() == 0)
        {
            //只有深数据
            mWarnJsArrayAll = mWarnJsArraySZ;
        }else
        {
            //沪深都有数据
            if(mWarnJsArraySZ.length()>0 && mWarnJsArraySH.length()>0)
            {
                JSONObject jsStkObjSZ = null;
                JSONObject jsStkObjSH = null;
                int iTimeSZ = 0;
                int iTimeSH = 0;
                int iNextIndexSH = 0;

                try
                {
                    // Both inputs are taken as newest first; the merge keeps that order by time,
                    // with Shanghai first on equal times. Shenzhen times 1030, 1000 and Shanghai
                    // 1045, 1015, 930 give 1045, 1030, 1015, 1000, 930.
                    for(int i=0; i<mWarnJsArraySZ.length(); i++)
                    {
                        jsStkObjSZ = new JSONObject(mWarnJsArraySZ.getString(i));
                        iTimeSZ = ToTntTime(jsStkObjSZ.optString("T", "-1"));

                        // A Shenzhen record whose time does not parse is left out of the merge.
                        if(iTimeSZ>=0)
                        {
                            //沪已全部添加，直接添加深
                            if(mWarnJsArraySH.length() <= iNextIndexSH)
                            {
                                mWarnJsArrayAll.put(jsStkObjSZ);
                            }else
                            {
                                //深,沪都有值
                                boolean bPutSZ = false;
                                // Shanghai records at or after the current Shenzhen time are taken
                                // first and the pointer moves past them; the first earlier one
                                // stops the scan.
                                for(int nCnt=iNextIndexSH; nCnt<mWarnJsArraySH.length(); nCnt++)
                                {
                                    jsStkObjSH = new JSONObject(mWarnJsArraySH.getString(nCnt));
                                    iTimeSH = ToTntTime(jsStkObjSH.optString("T", "-1"));

                                    // A Shanghai record with a bad time is skipped without moving
                                    // the pointer, so later scans pass over it again, and it is
                                    // never added.
                                    if(iTimeSH>=0)
                                    {
                                        if(iTimeSZ > iTimeSH)
                                        {
                                            mWarnJsArrayAll.put(jsStkObjSZ);
                                            bPutSZ = true;
                                            break;
                                        }else{
                                            mWarnJsArrayAll.put(jsStkObjSH);
                                            iNextIndexSH = nCnt + 1;//下一个指针
                                        }
                                    }
                                }

                                //沪已全部添加，补上当前深
                                if(!bPutSZ)
                                {
                                    mWarnJsArrayAll.put(jsStkObjSZ);
                                }
                            }
                        }
                    }

                    //深全部添加完成，将沪的所有添加进入
                    for(int nCnt=iNextIndexSH; nCnt<mWarnJsArraySH.length(); nCnt++)
                    {
                        jsStkObjSH = new JSONObject(mWarnJsArraySH.getString(nCnt));
                        iTimeSH = ToTntTime(jsStkObjSH.optString("T", "-1"));

                        if(iTimeSH>=0)
                        {
                            mWarnJsArrayAll.put(jsStkObjSH);
                        }
                    }
                }
                catch (Exception e)
                {
                }
            }
        }
    }

    /**
     * Removes colons and parses the rest as an integer: "10:30:15" gives 103015 and "09:30" gives
     * 930; null or non-numeric text gives -1, which the merge treats as a record to skip. Records
     * must share one format for the numbers to compare in time order.
     */
    private int ToTntTime(String szTime)
    {
        //转成数字时间
        if(szTime == null)
        {
            return -1;
        }

        int iTimeValue = -1;
        String szTimeF = szTime.replaceAll(":", "");
        try
        {
            iTimeValue =Integer.parseInt(szTimeF);
        }
        catch (Exception e)
        {
            iTimeValue = -1;
        }

        return iTimeValue;
    }

    //处理自选股异动雷达
    private void ProcessWarnZxg()
    {
        // When the all-stocks tab is current the array is left empty.
        mWarnJsArrayZxg = new JSONArray();
        if(mCurBtnID != BTNID_ZXG)
        {
            return;
        }

        //直接引用异动指针
        mWarnJsArrayZxg = mWarnJsArrayAll;
    }

    //处理自选股异动雷达，根据过滤过滤自选股信息范围
    @SuppressWarnings("unused")
    private void ProcessWarnZxgByFilt()
    {
        // Keeps a record when its D equals element 0 and its C equals element 1 of a watchlist
        // entry; a stock listed twice adds its record twice.
        mWarnJsArrayZxg = new JSONArray();
        if(mCurBtnID != BTNID_ZXG)
        {
            return;
        }

        if(mWarnJsArrayAll == null || mJsArrayZxg == null)
        {
            return;
        }

        // An error on one record skips the rest of that record's matching and goes on to the next
        // record.
        for(int i=0; i<mWarnJsArrayAll.length(); i++)
        {
            try
            {
                JSONObject jsStkObj = new JSONObject(mWarnJsArrayAll.getString(i));
                int iDay = jsStkObj.optInt("D",0);
                String szCode = jsStkObj.optString("C","");

                //过滤自选股票
                for(int j =0; j<mJsArrayZxg.length(); j++)
                {
                    JSONArray jsStkArray = mJsArrayZxg.getJSONArray(j);
                    if(jsStkArray != null && iDay == jsStkArray.optInt(0,0)
                            && szCode.contentEquals(jsStkArray.optString(1, "")))
                    {
                        mWarnJsArrayZxg.put(jsStkObj);
                    }
                }
            }catch (Exception exp)
            {
            }
        }
    }

    //数据加载完成  更新到主线程
    private void SetDataOver()
    {
        //重置显示
        ResetShowLayout();

        // The page is rebuilt before the adapter is notified, so the list redraws from the arrays
        // now current.
        if(mChoiceListAdapter != null)
        {
            mChoiceListAdapter.notifyDataSetChanged();
        }
    }

    //滚动到表头
    private void GoToListHead()
    {
        if(mListView != null)
        {
            // Moves the list back to its first row.
            mListView.setSelection(0);
        }
    }

    //请求异动雷达数据
    public void ReqZjlkData()
    {
        // Both markets start empty so the next SET batches are not placed in front of the old
        // data.
        mWarnJsArraySH =new JSONArray();
        mWarnJsArraySZ =new JSONArray();
        tdxParam param = new tdxParam();

        String szBtnId = mCurBtnID+"";
        // Slot 0 carries the current button id as text, "1" for all stocks or "2" for the
        // watchlist.
        param.setTdxParam(0,0,szBtnId);
        OnCtrlNotify(JAMSG_GETDATAV3, param);
    }

    //初始化异动雷达设置
    public void InitSetState()
    {
        // Asks the receiver of control messages to apply the current settings, with an empty
        // parameter.
        tdxParam param = new tdxParam();
        OnCtrlNotify(JAMSG_INITSETSTATEV3, param);
    }

    //设置状态检测
    public void CheckSetState()
    {
        if(mWTypeStateArr == null)
        {
            return;
        }

        // Each index is compared with the snapshot and the snapshot is updated even after a
        // difference is found; one changed index among the 41 is enough.
        boolean bToSet = false;
        //获取异动雷达状态
        for (int i=0;i<MAX_WARN_MORE_TYPE;i++)
        {
            int iState = tdxProcessHq.getInstance().GetZljkSetState(i)?1:0;
            if(mWTypeStateArr[i] != iState)
            {
                bToSet = true;
            }
            mWTypeStateArr[i] = iState;
        }

        // Settings are applied before data is requested again, so the new request uses them.
        if(bToSet == true)
        {
            //需要更新到c++
            InitSetState();

            //重新获取数据
            ReqZjlkData();
        }
    }

    //点击打开对应个股
    private void ProcessClick(View v, JSONArray jsWarnArr)
    {
        if(v == null || jsWarnArr==null)
        {
            return;
        }

        // The view id is the row position set in getView; negative or out-of-range ids are
        // ignored.
        int iPosition = v.getId();
        if(iPosition<0)
        {
            return;
        }
        if(jsWarnArr.length()<=iPosition)
        {
            return;
        }

        JSONObject jsStkObj = null;
        try
        {
            jsStkObj = new JSONObject(jsWarnArr.getString(iPosition));
        }
        catch (JSONException e)
        {
            e.printStackTrace();

            return;
        }

        int nSetCode = jsStkObj.optInt("D", 0);
        String szCode = jsStkObj.optString("C", "");
        String szName = jsStkObj.optString("N", "");

        // A record without a code opens nothing.
        if(szCode != null && szCode.length()<1)
        {
            return;
        }

        //打开个股
        if(szCode != null)
        {
            // The stock view gets the code, the name, the D market number and a source tag that
            // marks where it came from.
            tdxProcessHq.getInstance().OpenHqGgView(szCode, szName, nSetCode, "FROMYDLD");
        }

    }

}
