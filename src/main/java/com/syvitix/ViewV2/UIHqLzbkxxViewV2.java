/*
 * Shows a sorted list of sector blocks, each with its rise percent, rise speed and leading stock,
 * in a mobileDgView grid whose rows are filled by the native side. setBundleData and the config
 * run parameters pick the block type, category text and sort column, and InitView sends these
 * through OnViewNotify. After that the grid asks for pages through onReqDgData, and each page
 * becomes a JAMSG_SETREQDATA request. Replies arrive in onNotify as JSON rows, each parsed by
 * tdxLzbkxxInfo and stored in the grid by absolute position, while JAMSG_SETTOTALNUM sets the row
 * limit. A tapped row becomes an OPENBKGG or GGVIEW message for mOemListener.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.DGView.mobileDgView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.zxgListView.tdxHQGGInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
板块和领涨行业列表页面
*/
public class UIHqLzbkxxViewV2 extends UIViewBase {
    protected mobileDgView mDgView;

    /**
     * Each entry is a column title, a column type and a third value; types 14 and 46 equal COL_ZAF
     * and COL_ZHANGSU, which onReqDgData and setBundleData test against.
     */
    protected final static String mHeadJsonInfo = "[[\"涨幅\",14,0],[\"涨速\",46,0],[\"领涨\",9001,0]]";
    protected final static String[] mHeadInfo = {"名称", "涨幅", "涨速", "领涨"};

    //列类型
    private final static int COL_ZAF = 14;
    private final static int COL_ZHANGSU = 46;

    //与底层交互的消息
    private final static int JAMSG_SETBLOCKTYPE = 1;
    /**
     * Of these ids, this page sends 1, 6 and 8 through OnViewNotify and handles 2 and 7 in
     * onNotify.
     */
    private final static int JAMSG_SETBLOCKINFO = 2;
    private final static int JAMSG_GETNEXTPAGE = 3;
    private final static int JAMSG_GETPREPAGE = 4;
    private final static int JAMSG_SETPAGEINFO = 5;
    private final static int JAMSG_SETREQDATA = 6;
    public final static int JAMSG_SETTOTALNUM = 7;

    private final static int JAMSG_SETV2MODE = 8;

    protected int mBlockType = 0;//板块类型
    protected int mSortType = 0;//排序方式
    protected String mszFlphColType = "";//分类排序

    private tdxTextView mZdfTextView;
    private tdxTextView mZhangsuTextView;
    /**
     * Starts on COL_ZAF; setBundleData switches it to COL_ZHANGSU when the bundle's BKZhangsu is
     * present and not "0", and InitView hands it to the grid as the initial sort column.
     */
    private int mSortColID = 14;//排序列

    private int mLastStartPos = 0;//上次预览板块的开始位置；

    //构造函数
    public UIHqLzbkxxViewV2(Context context) {
        super(context);

        mNativeClass = "CUIHqLzbkxxView";
        mPhoneTobBarTxt = "";
        mPhoneTopbarType = 4;
        LoadXtColorSet();
        LoadXtFontAndEdgeSet();

        // The config item found under "HQPM" feeds GetCachePageID and the run parameters read in
        // setBundleData; without a config instance the field keeps whatever the base class set.
        if(tdxFrameCfgV3.getInstance()!=null)
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQPM");

        mbUseZdyTitle = true;
    }

    @Override
    public View InitView(Handler handler,Context ct) {
        super.InitView(handler,ct);

        //告诉底层该页面需要支持v2模式；
        OnViewNotify(JAMSG_SETV2MODE,null);

        mDgView = new mobileDgView(ct);

        mDgView.SetCanHScroll(false);
        mDgView.SetCanSortByCodeFlag(false);
        mDgView.SetColInfoArray(mHeadJsonInfo);
        // Sort type 1 comes back through onReqDgData, where any SortType of 0 or more becomes the
        // "0" flag sent to the native side.
        mDgView.SetColType(mSortColID);
        mDgView.SetSortType(1);

        //告诉底部板块类型
        tdxParam pdata = new tdxParam();
        // Slots 0 and 1 carry the block and sort types as decimal strings, and slot 2 carries the
        // category text such as "AB" or "HK"; the values are those present when InitView runs, so
        // setBundleData must come first for the bundle's choices to reach the native side.
        pdata.setTdxParam(0,0,""+mBlockType);
        pdata.setTdxParam(1,0,""+mSortType);
        pdata.setTdxParam(2,3,mszFlphColType);
        OnViewNotify(JAMSG_SETBLOCKTYPE,pdata);

        mDgView.SetMobileDgInitedListener(new mobileDgView.mobileDgViewListenr() {
            @Override
            public void onReqDgData(int iStartPos, int iGetCount, int ColType,int SortType) {

                // Builds the page request: start row, row count, a column flag that is "1" only
                // for COL_ZHANGSU and "0" for any other column, and a sort flag of "0" for
                // SortType 0 or more, else "1"; for example start 20, count 10, column 46 and
                // SortType -1 give "20", "10", "1", "1".
                tdxParam pReqData = new tdxParam();
                pReqData.setTdxParam(0,0,""+iStartPos);
                pReqData.setTdxParam(1,0,""+iGetCount);
                pReqData.setTdxParam(2,0,ColType==COL_ZHANGSU ? "1" : "0");
                pReqData.setTdxParam(3,0,SortType>=0 ? "0" : "1");

                OnViewNotify(JAMSG_SETREQDATA,pReqData);
            }

            @Override
            public void onClickItem(SparseArray<tdxHQGGInfo> pData, int iStartPos, int iGetCount, int iClickPos, int iColPos) {

                // Clicks do nothing while no OEM listener is set.
                if(mOemListener!=null ) {
                    // Looks up the row by click position; a row that was never loaded returns
                    // null, and the click is ignored.
                    tdxHQGGInfo hqggInfo = pData.get(iClickPos);
                    if (hqggInfo == null) return;
                    // A market code above 1 opens the block through OPENBKGG with its code, its
                    // name, the text "HK" and two trailing 1 values; codes 0 and 1 go to the
                    // GGVIEW branch.
                    if (hqggInfo.setcode > 1) {
                        //香港市场、期货市场；
                        tdxCallBackMsg oemMsg = new tdxCallBackMsg("OPENBKGG");
                        oemMsg.SetParam(hqggInfo.setcode);
                        oemMsg.SetParam(hqggInfo.Code);
                        oemMsg.SetParam(hqggInfo.Name);
                        oemMsg.SetParam("HK");
                        oemMsg.SetParam(1);
                        oemMsg.SetParam(1);
                        mOemListener.onOemNotify(oemMsg.GetMsgObj());
                    }else{
                        tdxCallBackMsg oemMsg = new tdxCallBackMsg("GGVIEW");

                        // iNewPos is the clicked row's index inside the compacted list, not its
                        // grid position: with start 0, count 5, row 1 never loaded and a click on
                        // row 3, the list holds rows 0, 2, 3, 4 and iNewPos is 2.
                        int iNewPos = 0;
                        int posNum = 0;
                        JSONArray jsZqCodeList = new JSONArray();
                        // Only the loaded rows in the requested window go into the list, each
                        // tagged with target 0 and BEFROM "领涨行业".
                        for(int i=iStartPos;i<(iStartPos+iGetCount);i++){
                            tdxHQGGInfo getInfo = pData.get(i);
                            if(getInfo==null)continue;

                            if(i==iClickPos){
                                iNewPos = posNum;
                            }
                            posNum++;
                            JSONObject dataObj = new JSONObject();
                            try {
                                dataObj.put("zqdm", getInfo.Code);
                                dataObj.put("ZQNAME", getInfo.Name);
                                dataObj.put("setcode", getInfo.setcode);
                                dataObj.put("target",0);
                                dataObj.put("BEFROM","领涨行业");
                                jsZqCodeList.put(dataObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A JSON failure drops the whole click, so no GGVIEW message is
                                // sent.
                                return ;
                            }//end try
                        }//end for
                        oemMsg.SetParam(jsZqCodeList);
                        oemMsg.SetParam(iNewPos);
                        mOemListener.onOemNotify(oemMsg.GetMsgObj());
                    }
                }//end if(mOemListener!=null)
            }//end onClickItem
        });
        mDgView.initView();
        // The grid's view becomes both this page's shown view and the view returned to the caller.
        View subView = mDgView.GetShowView();
        SetShowView(subView);
        return subView;
    }

    @Override
    public String GetCachePageID() {
        // The id joins the config item's id, the sort type and the block type with "_", so an item
        // id X with sort 0 and block 12 gives "X_0_12"; without a config item the base class id is
        // used.
        if(mTdxBaseItemInfo!=null)
            return mTdxBaseItemInfo.mstrID+"_"+mSortType+"_"+mBlockType;
        return  super.GetCachePageID();
    }

    @Override
    public int onNotify(int iMsg, tdxParam pAttrib, long pExtraData)
    {
        switch (iMsg) {
            case JAMSG_SETBLOCKINFO:{
                String strXmlData = "";
                // Param 0 is the absolute start row and param 1 is a JSON array of row arrays; a
                // start of 40 with three rows fills grid rows 40, 41 and 42 and then marks the
                // range (40, 3).
                int iStartPos = Integer.parseInt(pAttrib.getParamByNo(0));
                strXmlData = pAttrib.getParamByNo(1);

                try {
                    JSONArray arrRecord = new JSONArray(strXmlData);
                    final int iCount = arrRecord.length();

                    for (int i = 0; i < iCount; i++) {
                        JSONArray jsBkDetailArr = arrRecord.getJSONArray(i);
                        tdxLzbkxxInfo bkInfo = new tdxLzbkxxInfo(jsBkDetailArr);
                        mDgView.SetHQGGInfo(iStartPos + i,bkInfo.ConverToHQGGInfo());
                    }
                    mDgView.SetCurRecDataRange(iStartPos, iCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }break;
            case JAMSG_SETTOTALNUM:{
                //收到总数后更新列表最大条数；
                int iZxgStkCount = Integer.parseInt(pAttrib.getParamByNo(0));
                mDgView.SetMaxStkNum(iZxgStkCount);
            }break;
        }

        // Every message, handled here or not, is also passed on to the base class.
        return super.onNotify(iMsg,pAttrib,pExtraData);
    }

    @Override
    public void setBundleData(Bundle bundle)
    {
        super.setBundleData(bundle);
        if(bundle!=null) {

            // Bundle values are read first and the config run parameters after, so a non-empty
            // "blocktype" or a numeric "HostType" in the config overrides the bundle.
            mBlockType = tdxTransfersDataTypeUtil.GetParseInt(bundle.getString("blocktype"));
            mszFlphColType = bundle.getString("flphcoltype");
            // A missing or empty category falls back to "AB".
            if(mszFlphColType==null||mszFlphColType.isEmpty())
                mszFlphColType = "AB";

            mPhoneTobBarTxt = bundle.getString("name");

            String strZhangsu = bundle.getString("BKZhangsu");
            // Any BKZhangsu text other than empty or "0", such as "1", selects the rise-speed
            // column.
            if(strZhangsu!=null && !strZhangsu.isEmpty() && !strZhangsu.equals("0")){
                mSortColID = COL_ZHANGSU;
            }else{
                mSortColID = COL_ZAF;
            }

        }//end bundle!=null

        //开启配置文件解析参数内容；
        if(mTdxBaseItemInfo!=null){
            String szBlockType = mTdxBaseItemInfo.getRunParamValue("blocktype");
            if(szBlockType!=null && !szBlockType.isEmpty()){
                mBlockType = tdxTransfersDataTypeUtil.GetParseInt(szBlockType);
            }
            //进入类型：沪深或港股
            String hqType = mTdxBaseItemInfo.getRunParamValue("HostType");
            if((hqType!=null)&&(!hqType.isEmpty())){
                try {
                    // HostType 0 gives "AB" and any other integer gives "HK"; text that is not an
                    // integer throws, is caught, and leaves the category taken from the bundle.
                    if (Integer.parseInt(hqType) == 0) {
                        mszFlphColType = "AB";
                    }else {
                        mszFlphColType = "HK";
                    }//end if ==0;
                }catch (Exception e){
                }//end
            }//end hqType!=null
        }//end mTdxBaseItemInfo!=null
    }

    @Override
    protected String GetCientOperaInfoParam() {
        // Writes the same keys setBundleData reads, with BKZhangsu as 0 for COL_ZAF and 1
        // otherwise; a JSON failure returns an empty string.
        JSONObject jsParams = new JSONObject();
        try {
            jsParams.put("name",mPhoneTobBarTxt);
            jsParams.put("blocktype",mBlockType);
            jsParams.put("flphcoltype",mszFlphColType);
            jsParams.put("BKZhangsu",(mSortColID==COL_ZAF?0:1));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsParams.toString();
    }

    /**
     * Empty hooks called from the constructor, so a subclass override runs before that subclass's
     * own field initializers.
     */
    protected void LoadXtColorSet(){
        return;
    }

    protected void LoadXtFontAndEdgeSet(){
        return;
    }


    /**
     * Holds one block row decoded from a positional JSON array and turns it into the grid's
     * tdxHQGGInfo with display text and colors.
     */
    protected class tdxLzbkxxInfo {
        public int mSetcode;//市场
        public String mstrCode;//代码；
        public String mstrName;//名称
        public double mdClose;//昨收；
        public double mdNow;//现价
        public double mdOther;//涨速
        public int mLzgSetcode;//领涨股市场
        public String mstrLzgCode;//领涨股代码
        public String mstrLzgName;//领涨股名称

        public tdxLzbkxxInfo(JSONArray jsDataArr){
            super();
            mSetcode = 0;
            mstrCode = "";
            mstrName = "";
            mdClose = 0;
            mLzgSetcode = 0;
            mstrLzgCode = "";
            mstrLzgName = "";

            // Positions 0 to 8 are market, code, name, previous close, current price, rise speed,
            // and the leader's market, code and name; on a JSON error, values read before the bad
            // position stay and the rest keep their defaults, with mdNow and mdOther defaulting to
            // 0.
            try {
                mSetcode = jsDataArr.getInt(0);
                mstrCode = jsDataArr.getString(1);
                mstrName = jsDataArr.getString(2);
                mdClose = jsDataArr.getDouble(3);
                mdNow = jsDataArr.getDouble(4);
                mdOther = jsDataArr.getDouble(5);
                mLzgSetcode = jsDataArr.getInt(6);
                mstrLzgCode = jsDataArr.getString(7);
                mstrLzgName = jsDataArr.getString(8);
            } catch (JSONException e) {
                e.printStackTrace();
            }//end 防错
        }//end 构造

        public String getBkZdf(){
            // A previous close of about zero gives empty text, avoiding a division by zero, and a
            // current price of about zero is replaced by the close, so the text shows "0.00%";
            // with close 10 and price 10.5 the result is "5.00%".
            if(Math.abs(mdClose-0)<0.00001){
                return "";
            }else{
                double dRealpx = mdNow;
                if(Math.abs(mdNow-0)<0.00001)dRealpx = mdClose;
                String strZahngfu = String.format("%.2f%%",((dRealpx-mdClose)/mdClose)*100);
                return strZahngfu;
            }
        }

        public String getBkZhangsu(){
            // mdOther is formatted as a percentage as it stands, so 1.234 becomes "1.23%".
            String strValue = String.format("%.2f%%",mdOther);
            return strValue;
        }

        public int GetBkZdfColor(){
            // Up when the price is more than 0.0001 above the close, Down when it is more than
            // 0.0001 below, Level otherwise.
            if(mdClose-mdNow<-0.0001){
                return tdxColorSetV2.getInstance().GetGridColor("Up");
            }else if(mdClose-mdNow>0.0001){
                return tdxColorSetV2.getInstance().GetGridColor("Down");
            }
            return tdxColorSetV2.getInstance().GetGridColor("Level");
        }

        public int GetBkZhangsuColor(){
            // Uses the same 0.0001 thresholds, applied to the rise speed against zero.
            if(mdOther>0.0001){
                return tdxColorSetV2.getInstance().GetGridColor("Up");
            }else if(mdOther<-0.0001){
                return tdxColorSetV2.getInstance().GetGridColor("Down");
            }
            return tdxColorSetV2.getInstance().GetGridColor("Level");
        }

        public tdxHQGGInfo ConverToHQGGInfo(){
            tdxHQGGInfo hqggInfo = new tdxHQGGInfo ();
            hqggInfo.setcode = mSetcode;
            hqggInfo.Code = mstrCode;
            hqggInfo.Name = mstrName;
            hqggInfo.ZAF = getBkZdf();
            hqggInfo.CLR_ZAF = GetBkZdfColor();

            hqggInfo.Zhangsu = getBkZhangsu();
            hqggInfo.CLR_Zhangsu = GetBkZhangsuColor();

            hqggInfo.LZGCODE = mstrLzgCode;
            hqggInfo.LZGNAME = mstrLzgName;

            // The leader's name and code are always drawn in the Level color.
            hqggInfo.CLR_LZGNAME = tdxColorSetV2.getInstance().GetGridColor("Level");
            hqggInfo.CLR_LZGCODE = tdxColorSetV2.getInstance().GetGridColor("Level");
            return hqggInfo;
        }
    }//end public class tdxLzbkxxInfo
}
