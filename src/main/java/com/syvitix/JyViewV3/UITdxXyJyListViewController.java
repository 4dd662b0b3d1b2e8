/*
 * Builds trade list queries from a view type and settings, sends them, and turns each response
 * into row maps passed to listeners. Callers first call setLabelFuncStr for the columns to read
 * and setNeedFilterAndViewType for the view type and code filter; setCanPullLoad and
 * setQryPosition turn on paging. ReqXyPTQuery tags its request "QUERY:<funcno>" and ReqGgqqCCQuery
 * tags its request GGQQ_CCCX, and OnRecTqlData branches on that tag. Paged rows build up in
 * dataList and go to OnQueryGPSuccessListener, while row counts and load errors go to
 * OnGetDataNumListener.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.JyGgqqView.V2JyGgqqUtil;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJySendJSON;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class UITdxXyJyListViewController extends V2JyBaseViewCtroller {

    /**
     * Function number from the last ReqXyPTQuery call; OnRecTqlData checks it against 1114 to
     * choose which extra columns each row keeps.
     */
    private int mQueryFunc = 0;
    private boolean mbCanPullLoad = false; //上拉加载
    private boolean mbNeedFilter = false;  //查询股票需过滤
    private String mStrViewType = "";
    /**
     * Keep flag for the row being parsed: the code filter clears it to drop the row, and it is set
     * back to true after every row.
     */
    private boolean mbNotJump = true;
    /**
     * Compiled in setNeedFilterAndViewType, and read only while filtering is on, so that setter
     * must run before any QUERY response arrives.
     */
    private Pattern mPattern;
    /**
     * Colon-separated pair from settings: the first item is sent as field 130 for TM_RZMR and the
     * second for TM_RQMC.
     */
    private String mStrCfgRzrqBdcxMmbz = "";
    /**
     * When this is 1, queries 3204 and 3246 send field 130 as 75 for TM_XJHK or 76 for TM_MQHK.
     */
    private int mStrCfgMmbz3204 = 0;
    private String mCurViewPage = "";

    private OnQueryGPSuccessListener mGpSuccessListener;
    private OnGetDataNumListener mGetDataNumListener;
    /**
     * Both tags end up in user_tag on the response; "GGQQ_CCCX" does not contain "QUERY", so a
     * response takes at most one branch.
     */
    private static final String FLAG_QUERY = "QUERY";
    private static final String GGQQ_CCCX = "GGQQ_CCCX";
    /**
     * Each entry is either one column ID ("142") or two joined by a colon ("142:140"). The QUERY
     * branch parses them as integers, and the GGQQ branch uses them as string field keys.
     */
    private String[] mLabelFuncStr;
    /**
     * Read from the response's message field after MoveToFirst and sent back as field 1286 on the
     * next pull-load request.
     */
    private String mlastPosStr;
    /**
     * Start position sent as field 1287 on paged requests.
     */
    private int mStartPos;
    //总合约编号功能号
    private int mCfgHybhFunc = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(),"HYBHFUNC", 759);
    /**
     * Read for TM_MQHK as well, but only when the setting differs from the default 759.
     */
    private int mStrCfgMqhkHybh = 759;
    /**
     * Shared across paged responses: it is cleared only when paging is off or through clearData.
     */
    private List<ArrayMap<Integer, String>> dataList = new ArrayList<>();
    private List<HashMap<String, String>> ggqqDataList;
    private tdxV2JyUserInfo mv2JyUserInfo;

    //查询类回调返回数据
    public interface OnQueryGPSuccessListener {
        void onQueryGPSuccess(List<ArrayMap<Integer, String>> dataList);
        void onQueryGGQQCCSuccess(List<HashMap<String, String>> datapList);
    }

    //查询类回调获取数据个数
    public interface OnGetDataNumListener {
        void onGetDataNum(int datanum, String startPos);
        void onLoadError();
    }

    /**
     * Reads the broker's settings and the current user once, so later changes to them have no
     * effect on this object. ReqGgqqCCQuery uses the cached user, while ReqXyPTQuery fetches the
     * user again on each call.
     */
    public UITdxXyJyListViewController(Context context)
    {
        super(context);
        mStrCfgRzrqBdcxMmbz = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "RZRQBDCXMMBZ", "");
        mStrCfgMmbz3204 = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "RZRQ3204MMBZ", 0);
        ggqqDataList = new ArrayList<>();
        mv2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        mStrCfgMqhkHybh = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(),"MQHKHYBH", 759);
    }

    // 接收查询返回
    @Override
    public void OnRecTqlData(String sSessionID, String sServiceName, int err_no, String err_msg, String user_tag, JIXCommon cIX_Comm) {
        //查询失败
        if(err_no != 0) {
            // Request-level failure: the user sees the message, the listener is told, and dataList
            // keeps its earlier rows.
            tdxAppFuncs.getInstance().ToastTs(err_msg);
            if(mGetDataNumListener != null) {
                mGetDataNumListener.onLoadError();
            }
            return;
        }
        //交易错误
        if(cIX_Comm.GetReturnNo() != 0) {
            // The trade reply carried an error code, which is handled the same way as a request
            // failure.
            tdxAppFuncs.getInstance().ToastTs(cIX_Comm.GetErrmsg());
            if(mGetDataNumListener != null) {
                mGetDataNumListener.onLoadError();
            }
            return;
        }
        if(user_tag.contains(FLAG_QUERY)) {
            int dataNum = cIX_Comm.GetTotalReturn();
            String flag = "";
            String[] strPos = null;
            if(user_tag.contains(":")) {
                // Splitting with limit -1 keeps trailing empty parts; "QUERY:3204" gives
                // ["QUERY","3204"], so flag becomes "3204".
                strPos = user_tag.split(":", -1);
                if(strPos != null && strPos.length>= 2) {
                    flag = strPos[1];
                }
            }
            if(mGetDataNumListener != null) {
                // The count is reported before any rows are parsed. It is the number of rows
                // returned, not the number kept after filtering.
                mGetDataNumListener.onGetDataNum(dataNum,flag);
            }
            // While pull-load is on, new rows are added after earlier pages instead of replacing
            // them.
            if(!mbCanPullLoad) {
                dataList.clear();
            }
            cIX_Comm.MoveToFirst();
            mlastPosStr = cIX_Comm.GetErrmsg();
            // Reads rows 1 through dataNum with MoveToLine.
            for (int i = 1; i < dataNum + 1; i++) {
                cIX_Comm.MoveToLine(i);
                // The work type is read before the columns because both the filter exceptions and
                // the TM_MGMR skip below depend on it.
                int ngzlx = cIX_Comm.GetItemLongValueFromID(125);//工作类型
                ArrayMap<Integer, String> map = new ArrayMap<Integer, String>();
                for (int j = 0; j < mLabelFuncStr.length; j++) {//列名对应的功能号
                    // Entries that split into more than two parts are ignored. A non-numeric part
                    // makes Integer.parseInt throw.
                    String[] func = mLabelFuncStr[j].split(":");
                    if(func.length == 1){
                        int funcNum = Integer.parseInt(func[0]);
                        String value = cIX_Comm.GetItemValueFromID(funcNum);
                        value = setDataStyle(funcNum,value);
                        map.put(funcNum,value);
                    }else if(func.length == 2){
                        int funcNum0 = Integer.parseInt(func[0]);
                        int funcNum1 = Integer.parseInt(func[1]);
                        String value0 = cIX_Comm.GetItemValueFromID(funcNum0);
                        value0 = setDataStyle(funcNum0,value0);
                        String value1 = cIX_Comm.GetItemValueFromID(funcNum1);
                        value1 = setDataStyle(funcNum1,value1);
                        // Filtering applies only to two-ID entries whose second column is 140. A
                        // code that fails mPattern drops the row unless TM_TGMR/TGMC has column
                        // 100 equal to 4, or TM_OTHER_WTMR/WTMC has work type 60, 62, 63 or 67.
                        // With TM_HGTMR, "600000" is kept and "000001" is dropped.
                        if(mbNeedFilter && funcNum1 == 140) { //过滤
                            if(!mPattern.matcher(value1).matches()) {
                                mbNotJump = false;
                                if(mStrViewType.equals("TM_TGMR") || mStrViewType.equals("TM_TGMC")) {
                                    int type = cIX_Comm.GetItemLongValueFromID(100);
                                    if(type == 4) {
                                        mbNotJump = true;
                                    } else {
                                        // The break stops reading the remaining columns, and the
                                        // row is discarded because mbNotJump is false.
                                        break;
                                    }
                                } else {
                                    if((mStrViewType.equals("TM_OTHER_WTMR") || mStrViewType.equals("TM_OTHER_WTMC"))
                                            && (ngzlx == 60 || ngzlx == 67 || ngzlx == 62 || ngzlx == 63))
                                    {
                                        mbNotJump = true;
                                    } else {
                                        break;
                                    }
                                }

                            }
                        }
                        map.put(funcNum0,value0);
                        map.put(funcNum1,value1);
                    }
                }
                // For TM_MGMR/MGMC with work type 60, 62, 63 or 67 the row is always skipped.
                // mbNotJump is reset here because continue bypasses the reset at the bottom of the
                // loop.
                if((mStrViewType.equals("TM_MGMR") || mStrViewType.equals("TM_MGMC")) &&
                        (ngzlx == 60 || ngzlx == 67 || ngzlx == 62 || ngzlx == 63))
                {
                    mbNotJump = true;
                    continue;
                }
                //港股通委托
                if(mStrViewType.equals("TM_GHGTMR") || mStrViewType.equals("TM_GHGTMC")
                        || mStrViewType.equals("TM_OTHER_WTMR") || mStrViewType.equals("TM_OTHER_WTMC")) {
                    // These views keep the raw work type under key 125 so callers can tell the
                    // entry types apart.
                    String nzlx = cIX_Comm.GetItemValueFromID(125);//工作类型
                    map.put(125,nzlx);
                }

                // Query 1114 rows store the work type, the formatted field 201 and field 123 in
                // place of the contract and code columns.
                if(mQueryFunc == 1114) {
                    String nzlx = cIX_Comm.GetItemValueFromID(125);//工作类型
                    map.put(125,nzlx);
                    String drccl = cIX_Comm.GetItemValueFromID(201);//当日剩余撤单数量
                    drccl = setDataStyle(201,drccl);
                    map.put(201,drccl);
                    String zhlb = cIX_Comm.GetItemValueFromID(123);//指示编号
                    map.put(123,zhlb);
                    cIX_Comm.GetItemValueFromID(100);
                } else {
                    String hybh = cIX_Comm.GetItemValueFromID(mCfgHybhFunc);//合约编号
                    map.put(mCfgHybhFunc,hybh);
                    //客户配置的买券还券合约编号功能号
                    if(mStrViewType.equals("TM_MQHK") && mStrCfgMqhkHybh != 759){
                        String hybh2 = cIX_Comm.GetItemValueFromID(mStrCfgMqhkHybh);//合约编号
                        map.put(mStrCfgMqhkHybh,hybh2);
                    }
                    String zqdm=cIX_Comm.GetItemValueFromID(142);//证券代码
                    map.put(142,zqdm);
                    String zhlb = cIX_Comm.GetItemValueFromID(123);//指示编号
                    map.put(123,zhlb);
                }

                if(mbNotJump) {
                    dataList.add(map);
                }
                //加载下一个时重置
                mbNotJump = true;
            }
            // The listener always gets the whole dataList object, including earlier pages, and not
            // just the rows from this response.
            if(mGpSuccessListener != null) {
                mGpSuccessListener.onQueryGPSuccess(dataList);
            }
        }
        // Option position reply: fields are read by string key instead of numeric ID, and the list
        // is rebuilt on every response.
        if(user_tag.equals(GGQQ_CCCX)) {
            int dataNum = cIX_Comm.GetTotalReturn();
            cIX_Comm.MoveToFirst();
            ggqqDataList.clear();
            for (int i = 1; i < dataNum+1; i++) {
                cIX_Comm.MoveToLine(i);
                HashMap<String, String> map = new HashMap<String, String>();
                // Rows whose current_position is 0 are left out entirely.
                if(cIX_Comm.GetItemLongValueFromKey("current_position") !=0){//只加载持仓不为0的数据
                    for (int j = 0; j < mLabelFuncStr.length; j++) {
                        String[] func = mLabelFuncStr[j].split(":");
                        if (func.length == 1) {
                            map.put(func[0], cIX_Comm.GetItemValueFromKey(func[0]));
                        } else if (func.length == 2) {
                            map.put(func[0], cIX_Comm.GetItemValueFromKey(func[0]));
                            map.put(func[1], cIX_Comm.GetItemValueFromKey(func[1]));
                        }
                    }
                    // bs_flag and secu_code are stored for every row, whatever the label entries
                    // say.
                    map.put("bs_flag", cIX_Comm.GetItemValueFromKey("bs_flag"));//交易标识
                    map.put("secu_code", cIX_Comm.GetItemValueFromKey("secu_code"));//证券代码：持仓查询接口复用
                    ggqqDataList.add(map);
                }
            }
            if(mGpSuccessListener != null) {
                mGpSuccessListener.onQueryGGQQCCSuccess(ggqqDataList);
            }

        }
    }

    /**
     * Returns -1 when no request parameters or no current user are available, and otherwise the
     * result of sendReq. Fields are chosen from mStrViewType, the settings and the paging state.
     */
    public int ReqXyPTQuery(int nFuncno) {
        mQueryFunc = nFuncno;

        tdxV2ReqParam stReqParam = CreateFixInfoReqParam();
        if(stReqParam == null) {
            return -1;
        }

        tdxV2JyUserInfo stJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if(stJyUserInfo == null) {
            return -1;
        }

        //港股通持仓需要指示编号
        if(mStrViewType.equals("TM_GGTMR") || mStrViewType.equals("TM_GGTMC")) {
            // Sets work type 40 for TM_GGTMR/GGTMC and 41 for TM_ASGTMR/ASGTMC. Field 123 is sent
            // empty when the user has no entry for that type.
            stReqParam.SetParam(125,40);
            if(stJyUserInfo.GetHsgtInfoByZhlb(40) == null) {
                stReqParam.SetParam(123, "");
            }
        } else {
            if(mStrViewType.equals("TM_ASGTMR") || mStrViewType.equals("TM_ASGTMC")) {
                stReqParam.SetParam(125,41);
                if(stJyUserInfo.GetHsgtInfoByZhlb(41) == null) {
                    stReqParam.SetParam(123, "");
                }
            } else {
                if(mStrViewType.equals("TM_GHGTMR") || mStrViewType.equals("TM_GHGTMC")) {
                    stReqParam.SetParam(125,"");//工作类型
                    stReqParam.SetParam(123,"");//指示编号
                }
            }
        }

        //融资融券标的查询的买卖标志
        if(!mStrCfgRzrqBdcxMmbz.isEmpty()){
            // With the setting "1:2", TM_RZMR sends "1" and TM_RQMC sends "2". A setting without a
            // colon gives TM_RQMC no field 130.
            String[] items = mStrCfgRzrqBdcxMmbz.split(":");
            if(mStrViewType.equals("TM_RZMR")){
                stReqParam.SetParam(130,items[0]);
            } else if(mStrViewType.equals("TM_RQMC") && items.length > 1){
                stReqParam.SetParam(130,items[1]);
            }
        }

        if(mbCanPullLoad) {
            // Pages are 20 rows, starting at the value from setQryPosition, with the position
            // string from the previous response.
            stReqParam.SetParam(1288,20);
            stReqParam.SetParam(1287,mStartPos);
            stReqParam.SetParam(1286,mlastPosStr);
        }

        //配置融资融券3204/3246查询的买卖标志
        if(mStrCfgMmbz3204 == 1 && (mQueryFunc == 3204 || mQueryFunc == 3246)) {
            if(mStrViewType.equals("TM_XJHK")) {
                stReqParam.SetParam(130,75);
            } else if(mStrViewType.equals("TM_MQHK")) {
                stReqParam.SetParam(130,76);
            }
        }
        //交易选股，结果集查询，设置参数，得到当前查询的表格行数据
        if(!TextUtils.isEmpty(mCurViewPage)) {
            stReqParam.SetParam(362, mCurViewPage);
        }

        return ReqXyPTQueryView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_QUERY+":"+nFuncno, stReqParam, nFuncno);
    }

    private int ReqXyPTQueryView(Object pCls, String strSessionId, String QryFlag, tdxV2ReqParam stParam, int nFuncno) {
        if(stParam == null) {
            return -1;
        }
        // When setting CCCXCZBZ is 1, query 1114 sends field 113 as "9".
        if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(
                tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "CCCXCZBZ", 0) == 1
                && nFuncno == 1114){
            stParam.SetParam(113,"9");//委托方向转换成查可撤单数量
        }
        return tdxJySendJSON.sendReq(pCls, strSessionId, nFuncno, QryFlag, stParam);
    }

    /**
     * Does nothing if no user was cached at construction, and sends nothing if no session manager
     * is attached. With broker short name "ABC" and loginNo "123", the tag is "option_ABC:123".
     */
    public void ReqGgqqCCQuery(String loginNo){
        if(mv2JyUserInfo == null) {
            return;
        }
        String strOptionTag = "";
        JIXCommon pIXCommon3853 = V2JyGgqqUtil.getGgqqIXComm(mv2JyUserInfo,mContext);
        pIXCommon3853.SetItemValue("query_type", "0");
        pIXCommon3853.AddEOL();
        pIXCommon3853.SetEOR();
        strOptionTag = String.format(("option_%s:"+loginNo), mv2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
        if(mtdxSessionMgrProtocol != null) {
            mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),strOptionTag,pIXCommon3853.GetIXCommonPtr(),GGQQ_CCCX,this);
        }
    }

    public void setOnQueryGPSuccessListener(OnQueryGPSuccessListener listener) {
        mGpSuccessListener = listener;
    }

    public void setLabelFuncStr(String[] strs) {
        mLabelFuncStr = strs;
    }

    /**
     * Fields 200, 201, 5538 and 5551 become whole numbers, so "12.7" becomes "12", and empty or
     * unparsable values become "0". Field 230 becomes a two-decimal percent, so "3.456" becomes
     * "3.46%" and a bad value becomes "0.00%". Any remaining null or empty value becomes a single
     * space.
     */
    private String setDataStyle(int func,String data){
        if(func == 200 || func == 201 || func == 5538 || func == 5551){//剩余撤单数量
            if(TextUtils.isEmpty(data)){
                data="0";
            }
            try{
                data=""+(long)Double.parseDouble(data);
            }catch (Exception e){
                data="0";
            }
        }
        if(func==230){//股息率
            if(TextUtils.isEmpty(data)){
                data="0";
            }
            try {
                DecimalFormat decimalFormat=new DecimalFormat("0.00");
                data =decimalFormat.format(Double.parseDouble(data))+"%";
            }catch (Exception e){
                data ="0.00%";
            }
        }
        if(data == null || data.isEmpty()) {
            data = " ";
        }
        return data;
    }

    //记录查询的起始位置，供上拉的时候使用
    public void setQryPosition( int startPosition) {
        mStartPos = startPosition;
    }

    //是否可以向上拉加载
    public void setCanPullLoad(boolean can) {
        mbCanPullLoad = can;
    }

    //查询返回时设置数据个数
    public void setOnGetDataNumListener(OnGetDataNumListener listener) {
        mGetDataNumListener = listener;
    }

    //是否需要过滤
    public void setNeedFilterAndViewType(boolean need, String strViewType) {
        mbNeedFilter = need;
        mStrViewType = strViewType;
        mPattern = Pattern.compile(getRegStr(mStrViewType));
    }

    //过滤正则表达式
    public String getRegStr(String strViewtype) {
        //利用String的公用方法判断字符串相等
        if(strViewtype.equals("TM_GGMR") || strViewtype.equals("TM_GGMC")) {
            return "[0-9]{5}";
        } else if(strViewtype.equals("TM_HGTMR") || strViewtype.equals("TM_HGTMC")) {
            return "[6][0-9]{5}";
        } else if(strViewtype.equals("TM_SGTMR") || strViewtype.equals("TM_SGTMC")) {
            return "[^269][0-9]{5}";
        } else if(strViewtype.equals("TM_BGMR") || strViewtype.equals("TM_BGMC")) {
            return "[29][0-9]{5}";
        } else if(strViewtype.equals("TM_MGMR") || strViewtype.equals("TM_MGMC")) {
            return ".*[a-zA-Z]+.*";
        }else if(strViewtype.equals("TM_TGMR") || strViewtype.equals("TM_TGMC")) {
            return "[0-9]{4}";
        } else if(strViewtype.equals("XG_AGUNITY_MR") || strViewtype.equals("XG_AGUNITY_MC")) {
            return "[0-9]{6}";
        }

        // An empty pattern matches only an empty string, and setDataStyle never leaves column 140
        // empty. With filtering on for any other view type, every row depends on the exception
        // rules.
        return "";
    }

    /**
     * Use before starting a fresh paged query. ggqqDataList is not affected.
     */
    public void clearData() {
        dataList.clear();
    }

    /**
     * An empty string turns off field 362 on later requests.
     */
    public void setXyJyListControllerPage(String strPage) {
        mCurViewPage = strPage;
    }
}
