/*
 * Shows a list of A+H stock pairs, each an A leg and an H leg, with their prices, changes and a
 * premium rate, under a four-column header that sorts the list. Pair definitions and then quote
 * rows arrive through onNotify. JAMSG_SETAHSTKINFO builds AhStockInfo pairs and registers both
 * legs in mMapStkinfo. JAMSG_SETAHSTKDATA updates legs found through that map, recomputes the
 * premium with CalcYjl and queues a sort. Sorting runs on mLocalHandler with AHStkComparator,
 * whose column and direction the header clicks set, and AHBlcokListAdapter draws rows from
 * mListStockInfo. The constructor must load sizes before it sets up the list view, and InitView
 * creates the header views that the click handlers and ResetTitle use.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.zxgListView.ZxgInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIAHBlockView extends UIViewBase{

    /**
     * Request IDs handled in onNotify: pair definitions, quote rows for the legs, and the rate
     * that converts H prices before the premium is computed.
     */
    private static final int JAMSG_SETAHSTKINFO     = 0x0001;
    private static final int JAMSG_SETAHSTKDATA     = 0x0002;
    private static final int JAMSG_SETHKRate        = 0x0003;

    private LinearLayout.LayoutParams LP_ListHead  = null;
    private int mBkgColor = Color.WHITE;
    private float mEdge_HeadHeight	= 45f;
    private int mListViewDividerHeight = 1;		//划分行高度
    private float mEdge_RowHeight = 60f;
    private int CLR_LISTHEADBKG     = Color.rgb(129, 178, 226);    //列表头背景色
    private int CLR_LISTHEADTXT     = Color.WHITE;                 //列表头文本颜色
    private int mTxtClr_Zqdm		= Color.rgb(121,121,121);		//代码
    private int mTxtClr_Zqmc		= Color.rgb(98,98,98);		    //名称
    private int mTxtClr_Up			= Color.rgb(255,61,61);		    //上涨
    private int mTxtClr_Down		= Color.rgb(40,195,117);		//下跌
    private int mTxtClr_Level		= Color.rgb(98,98,98);	    	//平盘

    private tdxSizeSetV2.tdxFontInfo mFont_HeadTxt;               //列表头文本字体
    private tdxSizeSetV2.tdxFontInfo mFont_ListTxt;	            //列表文本字体
    private tdxSizeSetV2.tdxFontInfo mFont_Zqmc;		            //证券名称字体
    private tdxSizeSetV2.tdxFontInfo mFont_Zqdm;		            //证券代码字体
    private tdxSizeSetV2.tdxFontInfo mFont_Other;

    private ListView mListView = null;
    private AHBlcokListAdapter mtheItemMenuAdapter;
    private LinearLayout mLayout = null;

    /**
     * Pairs in current display order. Sorting reorders this list in place, so list positions
     * change after each sort while each pair keeps its arrival number mNo.
     */
    private List<AhStockInfo> mListStockInfo;
    /**
     * Maps a leg's GetHashKey to the very ZxgInfo object held inside its pair, so writing a quote
     * through the map updates the pair shown in the list.
     */
    private HashMap<String,ZxgInfo> mMapStkinfo;

    private tdxTextView mTxtZqmc;
    private tdxTextView mTxtXj ;
    private tdxTextView mTxtZdf;
    private tdxTextView mTxtYjl;

    /**
     * Multiplier applied to H prices before comparing them with A prices in CalcYjl; it stays 0.88
     * until a JAMSG_SETHKRate message supplies another value.
     */
    private float mHKRate = 0.88f;
    /**
     * Zero sorts the price and change columns by the A leg, any other value by the H leg; read
     * from the AHBLOCKSORT setting.
     */
    private int   mbSortType = 0;
    /**
     * Zero sends the H leg of each pair on a row click, any other value the A leg; read from the
     * AHBLOCKJUMP setting.
     */
    private int   mbJumpType = 0;

    /**
     * Delay in milliseconds before a queued sort runs. Each new request removes the pending one
     * first, so a burst of updates within this window leads to a single sort.
     */
    private static final int mDelayTime = 100;
    private static final int MSG_STARTSORT = 1;
    private AHStkComparator mAHStkComp;
    private Handler mLocalHandler;
    /**
     * Appended to a header title for ascending (UPARROW) or descending (DOWNARROW) order.
     */
    private static final String UPARROW   = "↑";
    private static final String DOWNARROW = "↓";

    public UIAHBlockView(Context context) {
        super(context);
        mNativeClass = "CUIHqAHBlockView";

        mbSortType = tdxAppFuncs.getInstance().GetQsCfgIntHQ("AHBLOCKSORT",0);       //获取排序方式
        mbJumpType = tdxAppFuncs.getInstance().GetQsCfgIntHQ("AHBLOCKJUMP",0);       //获取跳转方式

        LoadXtColorSet();        //加载系统颜色
        LoadXtFontAndEdgeSet();  //加载系统字体和间隔

        mListStockInfo = Collections.synchronizedList(new ArrayList<AhStockInfo>());
        mMapStkinfo = new HashMap<String, ZxgInfo>();
        mListView = new ListView(context);
        // The divider height and minimum row height set here use values loaded by
        // LoadXtFontAndEdgeSet, which is why that call comes first.
        mListView.setDivider( new ColorDrawable( tdxColorSetV2.getInstance().GetZXGridColor("DivideColor")));
        mListView.setDividerHeight( mListViewDividerHeight );
        mListView.setSelector(android.R.color.transparent);//透明选择背景
        mListView.setCacheColorHint( 0 );
        mListView.setFadingEdgeLength( 0 );
        mtheItemMenuAdapter = new AHBlcokListAdapter();
        mListView.setAdapter(mtheItemMenuAdapter);
        mListView.setMinimumHeight( tdxAppFuncs.getInstance().GetValueByVRate(mEdge_RowHeight) );

        // A row click sends a GGVIEW message holding every pair in the current display order plus
        // the clicked position, so the receiver gets the whole list and knows which entry was
        // chosen. Nothing is sent when no listener is attached.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if(mOemListener == null)
                    return;

                try {
                    tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
                    JSONArray jsoArrValue = new JSONArray();
                    AhStockInfo theStInfo = null;
                    int nSize = mListStockInfo.size();
                    for (int ii = 0; ii < nSize; ii++) {
                        theStInfo = mListStockInfo.get(ii);

                        JSONObject jsoSet = new JSONObject();
                        ZxgInfo pInfo = theStInfo.mHkStockInfo;
                        // mbJumpType picks which leg is sent: 0 keeps the H leg, any other value
                        // switches to the A leg.
                        if (mbJumpType != 0){
                            pInfo = theStInfo.mAbStockInfo;
                        }
                        jsoSet.put("zqdm", pInfo.szZqdm);
                        jsoSet.put("ZQNAME", pInfo.szZqmc);
                        jsoSet.put("setcode", pInfo.nSetCode);
                        jsoSet.put("target", 0); //目标页面序号
                        jsoSet.put("BEFROM", "A+H对照");
                        jsoArrValue.put(jsoSet);
                    }
                    msg.SetParam(jsoArrValue);
                    // Second parameter is the clicked position, which indexes the array just built
                    // because both follow mListStockInfo order.
                    msg.SetParam(i);
                    mOemListener.onOemNotify(msg.GetMsgObj());
                } catch (JSONException e) {

                }
            }
        });

        // Looks up the frame item for this view only when the frame configuration exists.
        if ( tdxFrameCfgV3.getInstance() != null ){
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("SEC_AHBlock");
        }

        mAHStkComp = new AHStkComparator();
        // The Handler is bound to the looper of the thread running the constructor, so the sort
        // and the adapter refresh run there when MSG_STARTSORT arrives.
        mLocalHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case MSG_STARTSORT:
                        try{
                            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                            // Reorders mListStockInfo in place using the column and direction
                            // currently held by mAHStkComp.
                            Collections.sort(mListStockInfo, mAHStkComp);
                            mtheItemMenuAdapter.notifyDataSetChanged();
                        }
                        catch (IllegalArgumentException e){
                            tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public View InitView(Handler handlerMsg, Context context) {
        // Builds the header and list layout and registers it as the shown view; the header fields
        // used by the click handlers and ResetTitle exist only after this call.
        super.InitView(handlerMsg, context);

        CreateAHBlockView();

        SetShowView( mLayout );
        return mLayout;
    }

    /**
     * Replaces the default colors given on the fields with values from the shared grid color set;
     * the constructor calls this before any view is built.
     */
    protected void LoadXtColorSet()
    {
        mTxtClr_Zqdm = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
        mTxtClr_Zqmc = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
        mTxtClr_Up = tdxColorSetV2.getInstance().GetZXGridColor("Up");
        mTxtClr_Down = tdxColorSetV2.getInstance().GetZXGridColor("Down");
        mTxtClr_Level = tdxColorSetV2.getInstance().GetZXGridColor("Level");

        CLR_LISTHEADBKG = tdxColorSetV2.getInstance().GetZXGridHeadColor("BackColor");		            //表头背景色
        CLR_LISTHEADTXT = tdxColorSetV2.getInstance().GetZXGridHeadColor("TxtColor");					//表头字体色
        mBkgColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");
    }

    /**
     * Loads header height, row height and fonts for the block. The divider height is VRate
     * truncated to an int, e.g. a VRate of 2.5 gives 2 pixels, and any VRate below 1 gives 0.
     */
    protected void LoadXtFontAndEdgeSet()
    {
        mEdge_HeadHeight = tdxSizeSetV2.getInstance().GetAHBlockHeadEdge("Height");							//标题间隔

        mFont_HeadTxt = tdxSizeSetV2.getInstance().GetAHBlockHeadFontInfo("Font");     //列表头部字体
        mFont_ListTxt = tdxSizeSetV2.getInstance().GetAHBlockFontInfo("FontPrice");	    //列表明细文本字体
        mFont_Zqmc = tdxSizeSetV2.getInstance().GetAHBlockFontInfo("Font");			        //证券名称字体
        mFont_Zqdm = tdxSizeSetV2.getInstance().GetAHBlockFontInfo("FontCode");		        //证券代码字体
        mFont_Other = tdxSizeSetV2.getInstance().GetAHBlockFontInfo("FontOther");		        //其他字体

        mEdge_RowHeight = tdxSizeSetV2.getInstance().GetAHBlockEdge("Height");									//行高
        mListViewDividerHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 1);		//分割线留白偏移
    }

    @Override
    public int onNotify(int nReqID, tdxParam pInParam, long pOutParam) {
        // Handles the three request IDs and then always passes the request on to the base class,
        // whose result is returned.
        switch (nReqID){
            // Parameter 1 is a JSON array whose elements are each read as text and parsed as a
            // four-element array. Each pair is appended and numbered by its index in this message,
            // e.g. the third element gets mNo 2. If parsing fails partway, the pairs appended
            // before the failure stay in the list.
            case JAMSG_SETAHSTKINFO:
                String szStkInfo = pInParam.getParamByNo(1);
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(szStkInfo);
                    int nSize = jsonArray.length();
                    for (int in=0;in<nSize;in++){
                        String szInfo = jsonArray.optString(in);
                        JSONArray jArr = new JSONArray(szInfo);

                        AhStockInfo ahStockInfo = new AhStockInfo();
                        ahStockInfo.SetAhStockInfo(jArr,in);
                        mListStockInfo.add(ahStockInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // A missing, empty or unparsable rate leaves mHKRate unchanged. A new rate only
            // affects premiums computed from later quote rows; existing mfYjl values are not
            // recomputed here.
            case JAMSG_SETHKRate:
                String szRate = pInParam.getParamByNo(1);
                if ( szRate != null && !szRate.isEmpty() ){
                    try {
                        mHKRate = Float.parseFloat(szRate);
                    }
                    catch (Exception e){

                    }
                }
                break;
            // Parameter 1 is an array of rows laid out as [market, code, name, close, change, now,
            // flag]. The row's market and code build the lookup key, and rows whose leg was never
            // registered by JAMSG_SETAHSTKINFO are skipped.
            case JAMSG_SETAHSTKDATA:
                szStkInfo = pInParam.getParamByNo(1);
                try {
                    jsonArray = new JSONArray(szStkInfo);

                    JSONArray jArr;
                    int nSize = jsonArray.length();
                    for (int ii=0;ii<nSize;ii++){
                        jArr = jsonArray.getJSONArray(ii);

                        ZxgInfo zxgInfo = new ZxgInfo();
                        zxgInfo.nSetCode = jArr.getInt(0);
                        zxgInfo.szZqdm = jArr.getString(1);
                        // The temporary ZxgInfo only builds the key; the update goes into the
                        // registered object, which its pair shares.
                        ZxgInfo pInfo = mMapStkinfo.get(zxgInfo.GetHashKey());
                        if (pInfo != null){
                            pInfo.szZqmc = jArr.getString(2);
                            pInfo.szClose = jArr.getString(3);
                            pInfo.szZdf = jArr.getString(4);
                            pInfo.szNow = jArr.getString(5);
                            pInfo.nFlag = jArr.getInt(6);

                            int nNo = pInfo.nNo;
                            // Note that nNo is the arrival position, not the current sorted
                            // position, so the pair is found by matching its legs.
                            for (int ij = 0; ij < mListStockInfo.size(); ij++){
                                AhStockInfo ahInfo = mListStockInfo.get(ij);
                                if ( ahInfo.mNo == nNo && (ahInfo.mAbStockInfo == pInfo || ahInfo.mHkStockInfo == pInfo) ){
                                    // The premium is recomputed from both legs' latest prices
                                    // after every update to either leg.
                                    CalcYjl(ahInfo);
                                    break;
                                }
                            }
                        }
                    }
                    mtheItemMenuAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Any pending sort is dropped and a new one queued, so quote rows arriving within
                // 100 ms of each other lead to one sort. The sort is queued even when parsing
                // failed.
                mLocalHandler.removeMessages(MSG_STARTSORT);
                mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,mDelayTime);         //异步排序
                break;
            default:
                break;
        }
        return super.onNotify(nReqID, pInParam, pOutParam);
    }

    /**
     * Builds a vertical layout with a header row of four equal-width cells over the list. The
     * header height is mEdge_HeadHeight scaled by VRate, e.g. 45 with a VRate of 2 gives 90
     * pixels.
     */
    private void CreateAHBlockView(){
        mLayout =new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor( mBkgColor );

        LP_ListHead = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                (int)( mEdge_HeadHeight * tdxAppFuncs.getInstance().GetVRate() ) );

        LinearLayout theTitle = new LinearLayout( mContext );
        theTitle.setOrientation( LinearLayout.HORIZONTAL );
        theTitle.setBackgroundColor( CLR_LISTHEADBKG );
        LinearLayout.LayoutParams txtParam =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);
        // Weight 1 on the params shared by all four cells splits the header width evenly.
        txtParam.weight = 1;

        mTxtZqmc = new tdxTextView(mContext,1);
        mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
        mTxtZqmc.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080( mFont_HeadTxt ) );
        mTxtZqmc.setTextColor( CLR_LISTHEADTXT );
        mTxtZqmc.SetCommboxFlag(true);
        // Clicking the name column selects column 0, which sorts by arrival number and shows no
        // arrow. Coming from another column, the first click gives reverse arrival order and the
        // next click arrival order, which further clicks keep.
        mTxtZqmc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Titles are reset before the empty check, so a click on an empty list clears any
                // arrow but leaves the sort state unchanged.
                ResetTitle();
                if ( mListStockInfo.size() == 0 ){
                    return;
                }
                mListView.setSelection(0);    //滚动到头

                mAHStkComp.SetCurColNo(0);       //0->原始顺序

                mLocalHandler.removeMessages(MSG_STARTSORT);
                mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,mDelayTime);         //异步排序
            }
        });

        // Right padding for the right-aligned price and change titles: 20 units scaled by the
        // horizontal rate.
        final int nRightEdg = (int) ( tdxAppFuncs.getInstance().GetHRate() * 20 );  //右边留出距离
        mTxtXj = new tdxTextView(mContext,1);
        mTxtXj.setText(tdxAppFuncs.getInstance().ConvertJT2FT("现价"));
        mTxtXj.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080( mFont_HeadTxt ) );
        mTxtXj.setTextColor( CLR_LISTHEADTXT );
        mTxtXj.SetCommboxFlag(true);
        mTxtXj.setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL );
        // Each click on the price, change or premium column moves through descending, ascending,
        // then arrival order. E.g. one click on the price column puts the highest price first with
        // a down arrow, a second click puts the lowest first with an up arrow, and a third resets
        // to column 0, so the title shows no arrow.
        mTxtXj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetTitle();
                if ( mListStockInfo.size() == 0 ){
                    return;
                }
                mListView.setSelection(0);
                mAHStkComp.SetCurColNo(1);
                // The arrow comes from the comparator state just set, so this call must follow
                // SetCurColNo.
                SetTitleTxt(mTxtXj,tdxAppFuncs.getInstance().ConvertJT2FT("现价"),mAHStkComp.GetSortTypeString());

                mLocalHandler.removeMessages(MSG_STARTSORT);
                mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,mDelayTime);         //异步排序
            }
        });
        mTxtXj.setPadding( 0,0, nRightEdg, 0 );

        mTxtZdf = new tdxTextView(mContext,1);
        mTxtZdf.setText(tdxAppFuncs.getInstance().ConvertJT2FT("涨幅"));
        mTxtZdf.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080( mFont_HeadTxt ) );
        mTxtZdf.setTextColor( CLR_LISTHEADTXT );
        mTxtZdf.SetCommboxFlag(true);
        mTxtZdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetTitle();
                if ( mListStockInfo.size() == 0 ){
                    return;
                }
                mListView.setSelection(0);
                mAHStkComp.SetCurColNo(2);
                SetTitleTxt(mTxtZdf,tdxAppFuncs.getInstance().ConvertJT2FT("涨幅"),mAHStkComp.GetSortTypeString());

                mLocalHandler.removeMessages(MSG_STARTSORT);
                mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,mDelayTime);         //异步排序
            }
        });
        mTxtZdf.setGravity( Gravity.RIGHT | Gravity.CENTER_VERTICAL );
        mTxtZdf.setPadding( 0,0, nRightEdg, 0 );

        mTxtYjl = new tdxTextView(mContext,1);
        // The premium title starts from the comparator's initial state, column 3 descending, so it
        // shows the down arrow before any click.
        SetTitleTxt(mTxtYjl,tdxAppFuncs.getInstance().ConvertJT2FT("溢价率"),mAHStkComp.GetSortTypeString());
        mTxtYjl.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080(mFont_HeadTxt) );
        mTxtYjl.setTextColor( CLR_LISTHEADTXT );
        mTxtYjl.SetCommboxFlag(true);
        mTxtYjl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResetTitle();
                if ( mListStockInfo.size() == 0 ){
                    return;
                }
                mListView.setSelection(0);
                mAHStkComp.SetCurColNo(3);
                SetTitleTxt(mTxtYjl,tdxAppFuncs.getInstance().ConvertJT2FT("溢价率"),mAHStkComp.GetSortTypeString());

                mLocalHandler.removeMessages(MSG_STARTSORT);
                mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,mDelayTime);         //异步排序
            }
        });
        mTxtYjl.setGravity( Gravity.CENTER );


        theTitle.addView(mTxtZqmc,txtParam);
        theTitle.addView(mTxtXj,txtParam);
        theTitle.addView(mTxtZdf,txtParam);
        theTitle.addView(mTxtYjl,txtParam);

        mLayout.addView( theTitle, LP_ListHead);

        txtParam =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT);
        mLayout.addView( mListView, txtParam );
    }

    /**
     * Restores all four titles without arrows; each click handler then adds the arrow back only to
     * its own column.
     */
    private void ResetTitle(){
        mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
        mTxtXj.setText(tdxAppFuncs.getInstance().ConvertJT2FT("现价"));
        mTxtZdf.setText(tdxAppFuncs.getInstance().ConvertJT2FT("涨幅"));
        mTxtYjl.setText(tdxAppFuncs.getInstance().ConvertJT2FT("溢价率"));
    }

    /**
     * Shows the title followed by the arrow, with only the arrow colored red, e.g. the price title
     * plus DOWNARROW puts the span over the last character. Null arguments leave the view
     * unchanged.
     */
    private void SetTitleTxt(tdxTextView txtView,String szTitle,String szUpNav){
        if ( txtView == null || szTitle == null || szUpNav == null ){
            return;
        }

        String szTip = szTitle+szUpNav;
        int nStart = szTip.indexOf(szUpNav);
        int nEnd = nStart + szUpNav.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(szTip);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        builder.setSpan( colorSpan,nStart,nEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

        txtView.setText(builder);
    }

    /**
     * Fills one row: the name comes from the A leg, the code from the H leg, and each leg's price
     * and change are colored by that leg's now price against its close. A null holder or an
     * out-of-range index leaves the row as it was.
     */
    protected  void SetViewHolderInfo(AhBlockListViewHolder holder,int nIdx){
        if(holder == null || nIdx < 0 || nIdx >= mListStockInfo.size()){
            return ;
        }

        AhStockInfo pStockInfo = mListStockInfo.get(nIdx);
        holder.txtZqmc.setText(pStockInfo.mAbStockInfo.szZqmc);
        holder.txtZqdm.setText(pStockInfo.mHkStockInfo.szZqdm);
        holder.txtNowA.setText(pStockInfo.mAbStockInfo.szNow);
        holder.txtNowH.setText(pStockInfo.mHkStockInfo.szNow);
        holder.txtZafA.setText(pStockInfo.mAbStockInfo.szZdf);
        holder.txtZafH.setText(pStockInfo.mHkStockInfo.szZdf);
        // Change cells take their color from the price difference, not from the change text, so
        // both cells of one leg always share a color.
        holder.txtNowA.setTextColor( GetTdxClr(pStockInfo.mAbStockInfo.szNow,pStockInfo.mAbStockInfo.szClose));
        holder.txtNowH.setTextColor( GetTdxClr(pStockInfo.mHkStockInfo.szNow,pStockInfo.mHkStockInfo.szClose));
        holder.txtZafA.setTextColor( GetTdxClr(pStockInfo.mAbStockInfo.szNow,pStockInfo.mAbStockInfo.szClose));
        holder.txtZafH.setTextColor( GetTdxClr(pStockInfo.mHkStockInfo.szNow,pStockInfo.mHkStockInfo.szClose));

        float fYjl = pStockInfo.mfYjl;
        // The premium is shown with two decimals and a percent sign, e.g. 25.0 becomes 25.00%.
        // Values within 0.0001 of zero use the level color.
        holder.txtYjl.setText(String.format("%.2f%%",fYjl));
        int nColor = mTxtClr_Level;
        if(fYjl > 0.0001){
            nColor = mTxtClr_Up;
        }
        else if (fYjl < -0.0001){
            nColor = mTxtClr_Down;
        }
        holder.txtYjl.setTextColor(nColor);
    }

    /**
     * Premium of the A price over the converted H price, in percent: (A - H*rate) / (H*rate) *
     * 100. E.g. H now 10.00 with rate 0.88 gives 8.8, and A now 11.00 then gives (11 - 8.8) / 8.8
     * * 100 = 25.0.
     */
    private void CalcYjl(AhStockInfo pStockInfo){
        float fHK = tdxTransfersDataTypeUtil.GetParseFloat(pStockInfo.mHkStockInfo.szNow)*mHKRate;
        // A now price parsed below 0.0001 falls back to that leg's close price; the same fallback
        // applies to the A leg below.
        if (fHK < 0.0001f){
            fHK = tdxTransfersDataTypeUtil.GetParseFloat(pStockInfo.mHkStockInfo.szClose)*mHKRate;
        }

        float fAB = tdxTransfersDataTypeUtil.GetParseFloat(pStockInfo.mAbStockInfo.szNow);
        if (fAB < 0.0001f){
            fAB = tdxTransfersDataTypeUtil.GetParseFloat(pStockInfo.mAbStockInfo.szClose);
        }

        float fYjl = 0;
        // Without a positive converted H value the premium stays 0, which avoids dividing by zero.
        if (fHK > 0.0001f){
            fYjl = ((fAB - fHK)/fHK) * 100f;
        }
        pStockInfo.SetYjlv(fYjl);
    }

    /*
     * @fun			取通达信颜色值
     * @param		new value,old value
     * @return		int - Color Val
     */
    private int GetTdxClr(String szNew , String szOld)
    {
        // Compares the two prices as doubles with a 0.0001 tolerance, e.g. now 10.05 against close
        // 10.00 gives the up color. Null or unparsable text gives the level color.
        int nColor = mTxtClr_Level;
        try{
            double zdf = Double.parseDouble(szNew) - Double.parseDouble(szOld);
            if ( zdf > 0.0001){
                nColor = mTxtClr_Up;
            }
            else if ( zdf < -0.0001 )
            {
                nColor = mTxtClr_Down;
            }
        }
        catch (Exception e){
            nColor = mTxtClr_Level;
        }
        return nColor;
    }

    /**
     * One A+H pair: the two legs, the arrival number used for the original order, and the premium
     * in percent computed by CalcYjl.
     */
    protected class AhStockInfo{
        public int mNo = 0;
        public float mfYjl = 0;

        public ZxgInfo mHkStockInfo = new ZxgInfo();        //香港股票信息
        public ZxgInfo mAbStockInfo = new ZxgInfo();        //A股信息

        public AhStockInfo(){

        }

        public void SetYjlv(float fYjl){
            mfYjl = fYjl;
        }

        /**
         * The array layout is [A market, A code, H market, H code]. Both legs are registered in
         * mMapStkinfo, so later quote rows can find them by market and code. nNo is the position
         * the pair was given on arrival. After a sort the element at index nNo may be a different
         * pair, so quote updates find the pair by its legs rather than by index.
         */
        public void SetAhStockInfo(JSONArray jsonArray,int nNo)
                throws JSONException {
            mAbStockInfo.nSetCode = jsonArray.getInt(0);
            mAbStockInfo.szZqdm = jsonArray.getString(1);
            mHkStockInfo.nSetCode = jsonArray.getInt(2);
            mHkStockInfo.szZqdm = jsonArray.getString(3);

            mMapStkinfo.put( mAbStockInfo.GetHashKey() , mAbStockInfo);
            mMapStkinfo.put( mHkStockInfo.GetHashKey() , mHkStockInfo);

            mAbStockInfo.nNo = nNo;
            mHkStockInfo.nNo = nNo;

            mNo = nNo;
        }

        /**
         * Returns the number the comparator sorts on: column 0 gives the arrival number, 1 the now
         * price, 2 the change and 3 the premium. Price and change come from the A leg when
         * mbSortType is 0, otherwise from the H leg, and text that fails to parse gives 0.
         */
        public float GetColValue(int nCol){
            float fValue = mNo;
            ZxgInfo pStkInfo = mAbStockInfo;
            if ( mbSortType != 0 ){
                pStkInfo = mHkStockInfo;
            }
            switch (nCol){
                case 0:
                    fValue = mNo;
                    break;
                case 1:
                    try{
                        fValue = Float.parseFloat(pStkInfo.szNow);
                    }
                    catch (Exception e){
                        fValue = 0;
                    }
                    break;
                case 2:
                    try{
                        // Change text without a percent sign counts as 0; e.g. 3.25% gives 3.25
                        // and -1.10% gives -1.10.
                        if ( !pStkInfo.szZdf.contains("%") ){
                            fValue  = 0;
                        }
                        else{
                            fValue = Float.parseFloat(pStkInfo.szZdf.replace("%", ""));
                        }
                    }
                    catch (Exception e){
                        fValue = 0;
                    }
                    break;
                case 3:
                    fValue = mfYjl;
                    break;
                default:
                    break;
            }
            return fValue;
        }
    }

    //AH股排序比较器
    private class AHStkComparator implements Comparator<AhStockInfo>{
        /**
         * F_SORT keeps the natural order, smaller values first, and R_SORT reverses it, because
         * compare multiplies its result by mSortType.
         */
        private static final int F_SORT = 1;
        private static final int R_SORT = -1;

        /**
         * Starts on column 3 in reverse order, so the first sort puts the highest premium first.
         */
        private int mColNo = 3;
        private int mSortType = R_SORT;

        /**
         * Choosing a different column always starts in reverse order; choosing the same column
         * again moves on through the cycle in toggleSort.
         */
        public  void SetCurColNo(int nColNo){
            if(mColNo != nColNo) {
                mSortType = R_SORT;
                mColNo = nColNo;
            }
            else{
                toggleSort();
            }
        }

        /**
         * Column 0 has no arrow; any other column gets the arrow that matches its direction.
         */
        public String GetSortTypeString(){
            if ( mColNo == 0 ){
                return  "";
            }
            if (mSortType == F_SORT){
                return UPARROW;
            }
            return DOWNARROW;
        }

        /**
         * Reverse order turns into natural order, and natural order drops back to column 0, the
         * arrival order, which ends the cycle.
         */
        public void toggleSort(){
            if( mSortType == R_SORT){
                mSortType = F_SORT;
            }
            else{
                mColNo = 0;
                mSortType = F_SORT;
            }
        }

        @Override
        public int compare(AhStockInfo stkInfo1, AhStockInfo stkInfo2)
        {
            // Values closer than 0.0001 compare equal, so such pairs keep their current relative
            // order under the stable Collections.sort.
            if ( stkInfo1 == stkInfo2 ){
                return 0;
            }

            double dRet = stkInfo1.GetColValue(mColNo) - stkInfo2.GetColValue(mColNo);
            if (dRet > 0.0001){
                return 1*mSortType;
            }
            else if ( dRet < -0.0001 ){
                return -1*mSortType;
            }
            return 0;
        }
    }

    /**
     * Caches the seven text views of one row. It is stored as the row view's tag, so recycled rows
     * skip the lookups.
     */
    protected class AhBlockListViewHolder{
        TextView txtZqmc;
        TextView txtZqdm;
        TextView txtNowA;
        TextView txtNowH;
        TextView txtZafA;
        TextView txtZafH;
        TextView txtYjl;
    }

    private class AHBlcokListAdapter extends BaseAdapter {
        /**
         * The row count reads mListStockInfo directly, so notifyDataSetChanged has to follow any
         * change to that list.
         */
        public int getCount() {return mListStockInfo.size();}
        public Object getItem(int position) {return null;}
        public long getItemId(int position) {return 0;}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A margin of -2 units scaled by VRate, used to pull the upper and lower text lines of
            // each row toward each other.
            int nChangeEdge = -2;
            nChangeEdge = tdxAppFuncs.getInstance().GetValueByVRate(nChangeEdge);
            AhBlockListViewHolder holder = null;
            // A recycled row carries its holder as the tag; only a row without one is inflated and
            // set up.
            if(convertView != null)
            {
                holder = (AhBlockListViewHolder) convertView.getTag();
            }
            if (holder == null){
                // The layout and view ids are looked up by name at run time through
                // tdxResourceUtil.
                convertView = LayoutInflater.from(mContext).inflate(tdxResourceUtil.getLayoutId(mContext,"ahblockitemview"),null);
                LinearLayout layout = (LinearLayout) convertView.findViewById(tdxResourceUtil.getId(mContext,"ahitemlayout"));
                layout.getLayoutParams().height = tdxAppFuncs.getInstance().GetValueByVRate(mEdge_RowHeight);

                // The A and H badge images get 25-unit squares, and their negative margins pull
                // the A badge down and the H badge up toward the middle of the row.
                ImageView imgView = (ImageView) convertView.findViewById(tdxResourceUtil.getId(mContext,"imga"));
                imgView.setImageBitmap( tdxAppFuncs.getInstance().GetCachePic("imgA") );
                imgView.setPadding(0,0,0,0);
                LinearLayout.LayoutParams LP = (LinearLayout.LayoutParams) imgView.getLayoutParams();
                LP.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(8f);
                LP.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(-13.f);
                LP.height = LP.width = tdxAppFuncs.getInstance().GetValueByVRate(25f);

                imgView = (ImageView) convertView.findViewById(tdxResourceUtil.getId(mContext,"imgh"));
                imgView.setImageBitmap( tdxAppFuncs.getInstance().GetCachePic("imgH") );
                imgView.setPadding(0,0,0,0);
                LP = (LinearLayout.LayoutParams) imgView.getLayoutParams();
                LP.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(8f);
                LP.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(-10f);
                LP.height = LP.width = tdxAppFuncs.getInstance().GetValueByVRate(25f);

                holder = new AhBlockListViewHolder();
                convertView.setTag(holder);

                // The upper text views (name, A price, A change) get the negative bottom margin,
                // and the lower ones (code, H price, H change) get the negative top margin.
                holder.txtZqmc = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext,"zqmc"));
                holder.txtZqmc.setPadding((int) (tdxAppFuncs.getInstance().GetHRate() * 5), 0, 0, 0);
                holder.txtZqmc.setTextColor(mTxtClr_Zqmc);
                holder.txtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(mFont_Zqmc));
                LinearLayout.LayoutParams LParam = (LinearLayout.LayoutParams) holder.txtZqmc.getLayoutParams();
                LParam.bottomMargin = nChangeEdge;

                holder.txtZqdm = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext,"zqdm"));
                holder.txtZqdm.setPadding((int) (tdxAppFuncs.getInstance().GetHRate() * 5), 0, 0, 0);
                holder.txtZqdm.setTextColor(mTxtClr_Zqdm);
                holder.txtZqdm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(mFont_Zqdm));
                LParam = (LinearLayout.LayoutParams) holder.txtZqdm.getLayoutParams();
                LParam.topMargin = nChangeEdge;

                holder.txtNowA = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext,"axj"));
                holder.txtNowA.setPadding(0, 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 6), 0);
                holder.txtNowA.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(mFont_ListTxt));
                LParam = (LinearLayout.LayoutParams) holder.txtNowA.getLayoutParams();
                LParam.bottomMargin = nChangeEdge;

                holder.txtNowH = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext,"hxj"));
                holder.txtNowH.setPadding(0, 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 6), 0);
                holder.txtNowH.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(mFont_ListTxt));
                LParam = (LinearLayout.LayoutParams) holder.txtNowH.getLayoutParams();
                LParam.topMargin = nChangeEdge;

                holder.txtZafA = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext,"azaf"));
                holder.txtZafA.setPadding(0, 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 6), 0);
                holder.txtZafA.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(mFont_ListTxt));
                LParam = (LinearLayout.LayoutParams) holder.txtZafA.getLayoutParams();
                LParam.bottomMargin = nChangeEdge;

                holder.txtZafH = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext,"hzaf"));
                holder.txtZafH.setPadding(0, 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 6), 0);
                holder.txtZafH.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(mFont_ListTxt));
                LParam = (LinearLayout.LayoutParams) holder.txtZafH.getLayoutParams();
                LParam.topMargin = nChangeEdge;

                holder.txtYjl = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext,"yjl"));
                holder.txtYjl.setPadding(0,0,(int) (tdxAppFuncs.getInstance().GetHRate() * 10),0);
                holder.txtYjl.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(mFont_Other));
            }
            // Data is bound on every call, for new and recycled rows alike.
            SetViewHolderInfo(holder,position);
            return (convertView);
        }
    }
}
