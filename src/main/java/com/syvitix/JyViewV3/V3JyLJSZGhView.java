/*
 * Builds a settings screen for choosing servers. It lists the configured market-data, ordinary
 * trading and service hosts, and lets the user pin the session engine to one host or return it to
 * load balancing. The constructor reads the saved auto-connect flag from SharedPreferences and
 * loads the cluster configuration into four lists of name/addr/id maps. It also reads the
 * currently connected market and service hosts as JSON from the session manager. InitView builds
 * rows whose clicks open a SelectZdPopupWindow, and setZzmc attaches the pick handler that sends
 * SetDefConParam requests. A market switch finishes later in OnTdxTxConn, so the pending name and
 * id fields carry the pick across to that callback.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControl.SelectZdPopupWindow;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxLog;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2LJSZView;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxcfg.tdxTaapiCfgProcess;
import com.syvitix.tdxcfg.tdxTaapiCluster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor registers each instance as a connection listener on the shared engine, so every
 * instance must reach ExitView to be removed again.
 */
public class V3JyLJSZGhView extends V2JyBaseView implements  tdxTxInterface.tdxTxOnConnListener
{
    /**
     * Used only as the name of the private SharedPreferences file; the keys declared below are
     * stored inside that file.
     */
    public static final String      ZZSZ_ISZDLJ 		    = "ZZSZ_ISZDLJ";		    //自动连接
    /**
     * Key for the saved switch state. The checkbox listener writes 1 when it becomes checked and 0
     * when it is cleared, and mIszdlj is reloaded from this key after each commit.
     */
    public static final String      ZZSZ_ZDLJVAULE 		= "ZZSZ_ZDLJVAULE";		    //自动连接值
    /**
     * Key for the market host name. OnTdxTxConn saves it after a successful switch, and it is
     * reset to an empty string when the switch is turned off.
     */
    public static final String      ZZSZ_HQZZ 		    = "ZZSZ_HQZZ";		        //行情主站状态name
    /**
     * Key for the ordinary trading host name. The pick handler saves it for type 11, but only when
     * the session manager accepts the request.
     */
    public static final String      ZZSZ_PTZZ 		    = "ZZSZ_PTZZ";		        //普通主站状态name
    /**
     * Reset to an empty string together with the other name keys when the switch is turned off.
     */
    public static final String      ZZSZ_JYZZ 		    = "ZZSZ_JYZZ";		        //信用主站状态name
    /**
     * Key for the service host name. The pick handler saves it for type 13 once the request is
     * accepted.
     */
    public static final String      ZZSZ_FWZZ 		    = "ZZSZ_FWZZ";              //服务主站状态name

    /**
     * Each of these values is set as a row's view id and then passed as the type to
     * CreateSelectZdPopupWindow. The pick handler in setZzmc switches on that type to choose which
     * cluster to configure.
     */
    public static final int         ZZSZ_HZZZSZ 		    = 10;		                //行情主站设置
    public static final int         ZZSZ_PTZZSZ 		    = 11;		                //普通主站设置
    /**
     * setZzmc has no case for 12, so a pick carrying this type lands in the empty default branch
     * and leaves the popup open.
     */
    public static final int         ZZSZ_JYZZSZ 		    = 12;		                //交易主站设置
    public static final int         ZZSZ_FWZZSZ 		    = 13;		                //服务主站设置

    protected JyFuncManage          mJyManage           = null;

    private tdxTextView 			mHqzzTextView 		= null;		                //行情主站状态名字
    private tdxTextView 			mJyzzTextView 		= null;		                //交易主站状态名字
    private tdxTextView 			mFwzzTextView 		= null;		                //服务主站状态名字
    private tdxTextView 			mPtzzTextView 		= null;		                //普通主站状态名字
    /**
     * Divider under the service row. It stays null unless the FWZZ config value is 1, which is why
     * the visibility code checks it before use.
     */
    private tdxTextView 			mFwzzView 		    = null;		                //服务主站

    /**
     * Its listener shows or hides rows and persists the auto-connect flag on each toggle.
     */
    private CheckBox                mCheckbox 		    = null;		                //自动连接开关按钮
    private RelativeLayout          mHqzzlayoutScroll   = null;		                //行情主站布局
    private RelativeLayout          mPtzzlayoutScroll   = null;		                //普通主站布局
    private RelativeLayout          mJyzzlayoutScroll   = null;		                //信用主站布局
    private RelativeLayout          mFwzzlayoutScroll   = null;	                    //服务主站布局
    /**
     * Cached copy of the saved switch value. While it is 0, every row click shows a toast and
     * returns before the popup opens.
     */
    private int                     mIszdlj             = 0; 		                //自动连接

    /**
     * Opened once in the constructor and read back whenever labels are refreshed.
     */
    private SharedPreferences       sp                  = null;                     //定义一个保存数据的SharedPreferences对象
    private tdxTaapiCfgProcess      mTdxTaapiCfgProcess = null;		                //主站配置处理

    private LinearLayout            layoutScroll        = null;		                //主布局
    /**
     * Each entry is a map with name, addr and id keys copied from one host of the matching
     * cluster. The constructor fills these lists once and hands them to the popup on each row
     * click.
     */
    private ArrayList<Map<String, Object>> mHqzzList = null;
    private ArrayList<Map<String, Object>> mPtzzList = null;
    private ArrayList<Map<String, Object>> mJyzzList = null;
    private ArrayList<Map<String, Object>> mFwzzList = null;

    /**
     * One popup instance is shared by all rows; each click rebuilds it with that row's list and
     * type.
     */
    private SelectZdPopupWindow     mSelectZdPopupWindow = null;                //主站选择弹出窗

    /**
     * Single editor kept for the life of the view. Values put into it are only persisted, and only
     * become visible through sp, after commit.
     */
    private SharedPreferences.Editor editor             = null;		            //定义一个保存数据的SharedPreferences对象

    /**
     * Filled from the HQSession CurrentConnectInfoEx JSON in the constructor; stays empty if
     * parsing fails before this key is read.
     */
    private String                  mDzHqzzIp           = "";		            //行情主站IP地址
    private String                  mDzHqzzPort         = "";		            //行情主站IP端口
    private String                  mDzHqzzHostId       = "";		            //行情主站ID
    private String                  mDzHqzzName         = "";		            //行情主站名字
    /**
     * Holds a default label chosen from the ZZSZBT config according to the user type.
     */
    private String                  mDzPtzzName         = "";		            //普通主站名字
    private String                  mDzJyzzName         = "";		            //信用主站名字
    private String                  mDzFwzzName         = "";		            //服务主站名字
    /**
     * Filled from the yht_session_sm connection JSON, in the same way as the market fields above.
     */
    private String                  mDzFwzzIp           = "";		            //服务主站IP地址
    private String                  mDzFwzzPort         = "";		            //服务主站IP端口
    private String                  mDzFwzzHostId       = "";		            //服务主站ID
    /**
     * Built by appending a digit to the QSID config integer. For example, QSID 12 gives "121" here
     * and "122" for the credit cluster.
     */
    private String                  mPtClusterId        = "";		            //普通主站集群ID
    private String                  mXyClusterId        = "";		            //信用主站集群ID

    /**
     * Used both to read the current connection info and to send every SetDefConParam request in
     * this view.
     */
    private tdxSessionMgrProtocol   mTdxSessionMgrProtocol;		                //会话管理器协议接口类

    /**
     * Holds the picked market host name between the SetDefConParam call and the asynchronous
     * OnTdxTxConn result, where it is shown and saved.
     */
    private String                  mDqSzzzMc           = "";                   //点击选择主站之后保存主站名字，切换成功后显示到控件上
    private String                  mFwzzzMc           = "";                   //点击选择的服务主站名字
    /**
     * Read from the current trading user in the constructor; stays 0 when no user info is
     * available.
     */
    private int                     mHostType           = 0;                    //用户类型 0:普通用户,1:信用用户

    private int                     nBackgroundColor;		                    //主布局背景色
    private int                     nBackgroundColor_Sel;		                //按下时的背景色
    /**
     * Shown while a market switch is pending and dismissed by OnTdxTxConn when the result arrives.
     */
    protected tdxLoadingDialog      mZzszDialog = null;
    /**
     * Compared with each picked market id so that reselecting the connected host is refused. It is
     * updated only after a successful switch.
     */
    private	 String 				mCurHqzzId = "";                        //仅用于主站先关便于重复主站设置对比
    /**
     * Id of the market host being connected. It is copied into mCurHqzzId only when OnTdxTxConn
     * reports err 0.
     */
    private String 					mConnectionHqzzId = "";                 //行情主站切换逻辑
    private int                     mZzszStyles = 0;		                    //主站设置的样式:0标准版样式,1传统客户的样式
    /**
     * Set once in the constructor and reused when filtering clusters, pinning a market host and
     * resetting to balancing.
     */
    private String mstrHqCulsterID="100";//行情集群ID:100(普通用户),400(Level2用户)

    /**
     * Gathers config and current-connection state before InitView runs, because InitView and
     * getSharedPreferences read these fields.
     */
    public V3JyLJSZGhView(Context context)
    {
        super(context);

        // Switches to the Level2 cluster id when IsLevel2Login returns a positive value. This must
        // happen before the cluster loop below, which filters on this id.
        if (tdxAppFuncs.getInstance().IsLevel2Login() > 0)
        {
            mstrHqCulsterID="400";
        }

        mJyManage=new JyFuncManage(context);

        //标题栏
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt = "主站设置";
        mPhoneTopbarType = 8;

        // When no current user exists, mHostType keeps its default of 0 and the ordinary-user
        // labels are used.
        tdxV2JyUserInfo tdxJyUserInfo =tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (tdxJyUserInfo != null)
            mHostType = tdxJyUserInfo.mHostType;

        // Registers for connection results so that OnTdxTxConn receives the outcome of market
        // switches. ExitView undoes this with UnRegistSessiononConn.
        tdxTx.mtdxTxEngine.RegistSessionConn(this);

        mSelectZdPopupWindow = new SelectZdPopupWindow(context);
        mZzszDialog = new tdxLoadingDialog(context, "正在连接中,请稍后...");

        // Opens the private preferences file and keeps one editor. Later writes go through that
        // editor and need commit to persist.
        sp =  mContext.getSharedPreferences(ZZSZ_ISZDLJ, Context.MODE_PRIVATE);
        editor = sp.edit();
        // Returns 0 when nothing was saved, so a first run starts with the rows locked against
        // selection.
        mIszdlj = sp.getInt(ZZSZ_ZDLJVAULE, 0);
        mTdxTaapiCfgProcess = new tdxTaapiCfgProcess(context);

        mHqzzList = new ArrayList<Map<String, Object>>();
        mPtzzList = new ArrayList<Map<String, Object>>();
        mJyzzList = new ArrayList<Map<String, Object>>();
        mFwzzList = new ArrayList<Map<String, Object>>();

        // Style 1 lets the switch hide and show the host rows; any other value leaves them always
        // visible.
        mZzszStyles = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZZSZSTYLES", 0);
        //拼接 普通和信用主站集群ID
        mPtClusterId = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID",0)+ "1";
        mXyClusterId = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID",0)+ "2";
        //加载主站配置(行情,普通交易,信用,服务主站列表)
        mTdxTaapiCfgProcess.LoadTaapiCfg();
        // Checks every cluster against all four ids. A cluster whose id matches more than one
        // check feeds several lists, and a repeated cluster id appends its hosts again.
        for (int i = 0; i < mTdxTaapiCfgProcess.GetTaapiCluster().size(); i++)
        {
            if ((mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals(mstrHqCulsterID))      //为普通或Level2行情
            {
                for (int j = 0; j < (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); j++)
                {
                    // Copies the host fields into a plain map, because the popup receives these
                    // lists of maps.
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("name",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrName);//行情主站名字
                    map.put("addr",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrAddr);//行情主站地址
                    map.put("id",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrID);//行情主站id
                    mHqzzList.add(map);
                }
            }

            if ((mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals(mPtClusterId))      //普通交易主站集群ID(QSID + 1)
            {
                for (int j = 0; j < (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); j++)
                {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("name",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrName);//主站名字
                    map.put("addr",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrAddr);//主站地址
                    map.put("id",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrID);//主站id
                    mPtzzList.add(map);
                }
            }

            if ((mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals(mXyClusterId))      //信用交易主站集群ID(QSID + 2)
            {
                for (int j = 0; j < (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); j++)
                {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("name",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrName);//主站名字
                    map.put("addr",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrAddr);//主站地址
                    map.put("id",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrID);//主站id
                    mJyzzList.add(map);
                }
            }

            // The service cluster id is a fixed literal, unlike the trading ids, which are derived
            // from QSID.
            if ((mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals("200"))      //服务主站集群ID：200
            {
                for (int j = 0; j < (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); j++)
                {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("name",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrName);//主站名字
                    map.put("addr",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrAddr);//主站地址
                    map.put("id",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(j).mstrID);//主站id
                    mFwzzList.add(map);
                }
            }
        }

        // Fetched once; the constructor reads from it below and the pick handler and
        // ResetZzBalance write to it.
        mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        //获取当前连接的主站信息(IP PORT HOSTID HOSTNAME)
        String CurrentConnectHq = mTdxSessionMgrProtocol.GetSessionOpt("HQSession", "CurrentConnectInfoEx");
        // A missing key or malformed text throws JSONException, which is only printed. Fields read
        // before the failure keep their values and the rest stay empty. For example, if HostId is
        // missing, IP and Port remain set.
        try
        {
            //行情主站
            JSONObject jsonObject = new JSONObject(CurrentConnectHq);
            mDzHqzzIp = jsonObject.getString("IP");
            mDzHqzzPort = jsonObject.getString("Port");
            mDzHqzzHostId = jsonObject.getString("HostId");
            mDzHqzzName = jsonObject.getString("HostName");
            // Seeds the duplicate check in setZzmc with the host already in use.
            mCurHqzzId = mDzHqzzHostId;

            tdxLogOut.e("xxfCurrentConnectInfoEx", mDzHqzzIp+mDzHqzzPort+mDzHqzzHostId+mDzHqzzName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Same parsing for the service session. An empty or non-JSON reply leaves all four service
        // fields empty.
        String CurrentConnectFwzz = mTdxSessionMgrProtocol.GetSessionOpt("yht_session_sm", "CurrentConnectInfoEx");
        try
        {
            //服务主站
            JSONObject jsonObject2 = new JSONObject(CurrentConnectFwzz);
            mDzFwzzIp = jsonObject2.getString("IP");
            mDzFwzzPort = jsonObject2.getString("Port");
            mDzFwzzHostId = jsonObject2.getString("HostId");
            mDzFwzzName = jsonObject2.getString("HostName");

            tdxLogOut.e("xxfCurrentConnectInfoEx", mDzFwzzIp+mDzFwzzPort+mDzFwzzHostId+mDzFwzzName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // For ordinary users, uses the ZZSZBT config string as the default trading label when it
        // is non-empty, and the literal default title otherwise.
        if (mHostType == 0)      //普通主站
        {
            if (tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT", "默认主站").length() > 0)
                mDzPtzzName = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT", "默认主站");
            else
                mDzPtzzName = "默认主站";
            mDzJyzzName="";
        }
        else if (mHostType == 1)//信用主站
        {
            // For credit users, mDzPtzzName is cleared and then set from ZZSZBT when that value is
            // non-empty. mDzJyzzName receives the literal only when the config is empty.
            mDzPtzzName="";
            if (tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT", "默认主站").length() > 0)
                mDzPtzzName = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT", "默认主站");
            else
                mDzJyzzName = "默认主站";
        }
    }


    /**
     * Builds a vertical list of rows under the title view from the base class, attaches the list
     * to mJyMainView and returns the title view.
     */
    @Override
    public View InitView(Handler handler, Context context)
    {
        tdxSizeSetV2.tdxFontInfo funcFont = tdxSizeSetV2.getInstance().GetTdxFontInfo("Setting","FontFunc");
        tdxSizeSetV2.tdxFontInfo descFont 	= tdxSizeSetV2.getInstance().GetTdxFontInfo("Setting","FontDes");
        int txtColor = tdxColorSetV2.getInstance().GetTdxColorSet("Setting","NoteTxtColor");
        int nDiviceColor = tdxColorSetV2.getInstance().GetSettingColor("DivideColor");

        // Sizes scale config edges by screen-rate factors. For example, an Icon2X of 40 at a rate
        // of 1.5 gives a 60-pixel arrow square.
        int nArrHeight = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Icon2X")*tdxAppFuncs.getInstance().GetHRate());	//箭头高
        int nArrRightPadding = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge("Setting","Edge"));//箭头距右边界
        // Subtracts the app's left margin from the scaled edge, so the text padding goes negative
        // when the margin is the larger value.
        int nTextLeftPadding =tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge("Setting","Edge")) - tdxAppFuncs.getInstance().GetMarginLeft();

        // Overrides inherited margin fields; only the bottom margin is non-zero.
        JD_MARGIN_L = 0;
        JD_MARGIN_R = 0;
        JD_MARGIN_T = 0;
        JD_MARGIN_B = 2;

        int nItemHeight = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Height")*tdxAppFuncs.getInstance().GetVRate());
        //主布局背景色
        nBackgroundColor     = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");
        //按下的背景颜色
        nBackgroundColor_Sel = tdxColorSetV2.getInstance().GetSettingColor("BackColor1_sel");

        // Calls the base InitView first and casts its result to RelativeLayout; that is the view
        // this method returns.
        RelativeLayout titleView = (RelativeLayout)super.InitView(handler,context);
        titleView.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));

        mHandler = handler;
        LinearLayout.LayoutParams LayoutLinearScroll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutScroll = new LinearLayout(context);
        layoutScroll.setOrientation(LinearLayout.VERTICAL);
        layoutScroll.setLayoutParams(LayoutLinearScroll);



        // The 60-unit height given here is replaced a few lines down by the scaled Space edge.
        LinearLayout.LayoutParams ChorizontalLine = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(60 * tdxAppFuncs.getInstance().GetVRate()));
        LinearLayout.LayoutParams LayoutParamsItem = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, nItemHeight);
        // Divider rows are one pixel high and fill the width.
        LinearLayout.LayoutParams madrix = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams madrix1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);

        ChorizontalLine.height = (int)(tdxSizeSetV2.getInstance().GetSettingEdge("Space") * tdxAppFuncs.getInstance().GetVRate()) ;

        //自布局1
        tdxTextView checkbox  = new tdxTextView(mContext,0);
        // The top row is an empty text view that acts as a spacer, with its height set from the
        // Space edge.
        checkbox.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(funcFont));
        checkbox.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
        checkbox.setGravity(Gravity.CENTER_VERTICAL);
        checkbox.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
        layoutScroll.addView(checkbox, ChorizontalLine);

        //分隔
        tdxTextView madrixview = new tdxTextView(mContext,0);
        madrixview.setBackgroundColor(nDiviceColor);
        layoutScroll.addView(madrixview,madrix);

        //自布局2
        RelativeLayout relativeLayout2 = new RelativeLayout(context);
        relativeLayout2.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout2.setBackgroundColor(nBackgroundColor);

        LayoutParams nTitleTxtLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nTitleTxtLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nTitleTxtLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nTitleTxtLayoutParams.leftMargin = nTextLeftPadding;
        tdxTextView widgetTxt = new tdxTextView(mContext,0);
        widgetTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(funcFont));
        widgetTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("自动查找最快主站"));
        widgetTxt.setBackgroundColor(nBackgroundColor);
        widgetTxt.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
        relativeLayout2.addView(widgetTxt, nTitleTxtLayoutParams);

        // The switch image box is 74 by 53 units scaled by VRate, about 111 by 80 pixels at a rate
        // of 1.5.
        LayoutParams rightImg = new LayoutParams((int)(tdxAppFuncs.getInstance().GetVRate()*74),tdxAppFuncs.getInstance().GetValueByVRate(53));
        rightImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightImg.addRule(RelativeLayout.CENTER_VERTICAL);
        rightImg.rightMargin = nArrRightPadding;
        mCheckbox = new CheckBox(mContext);

        // Picks the drawable from the saved flag: 0 shows switch_on and any other value shows
        // switch_off. The listener below applies the same mapping on every change.
        if (mIszdlj == 0)
        {
            mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_on"));
        }
        else
        {
            mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_off"));
        }
        mCheckbox.setButtonDrawable(new ColorDrawable(0));			//清除antroid复选框自带的效果
        // On each toggle the listener updates the drawable, row visibility and saved values, then
        // relabels the rows and reloads the flag.
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked)
            {
                if (isChecked)
                {
                    // 选中
                    mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_off"));
                    // Only style 1 hides or shows the rows. In other styles the rows stay visible
                    // and only the saved flag changes.
                    if (mZzszStyles == 1)//传统客户使用，显示服务主站，交易主站，行情主站
                    {
                        mHqzzlayoutScroll.setVisibility(View.VISIBLE);

                        if (mPtzzlayoutScroll != null)
                            mPtzzlayoutScroll.setVisibility(View.VISIBLE);

                        if (mJyzzlayoutScroll != null)
                            mJyzzlayoutScroll.setVisibility(View.VISIBLE);

                        if (mFwzzlayoutScroll != null)
                        {
                            // The service row is not shown again when QSID equals 50.
                            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0)!=50)
                            {
                                mFwzzlayoutScroll.setVisibility(View.VISIBLE);
                            }
                        }

                        if (mFwzzView != null)
                            mFwzzView.setVisibility(View.VISIBLE);
                    }

                    // Only stages the value in the editor; the commit after the branch writes it.
                    editor.putInt(ZZSZ_ZDLJVAULE, 1);
                }
                else
                {
                    // 取消选中，
                    mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_on"));

                    if (mZzszStyles == 1)//传统客户使用，隐藏服务主站，交易主站，行情主站
                    {
                        mHqzzlayoutScroll.setVisibility(View.GONE);

                        if (mPtzzlayoutScroll != null)
                            mPtzzlayoutScroll.setVisibility(View.GONE);
                        if (mJyzzlayoutScroll != null)
                            mJyzzlayoutScroll.setVisibility(View.GONE);
                        if (mFwzzlayoutScroll != null)
                            mFwzzlayoutScroll.setVisibility(View.GONE);
                        if (mFwzzView != null)
                            mFwzzView.setVisibility(View.GONE);
                    }

                    // Turning the switch off clears every saved host name, so later label
                    // refreshes fall back to the connected or default names.
                    editor.putInt(ZZSZ_ZDLJVAULE, 0);
                    editor.putString(ZZSZ_HQZZ, "");
                    editor.putString(ZZSZ_PTZZ, "");
                    editor.putString(ZZSZ_JYZZ, "");
                    editor.putString(ZZSZ_FWZZ, "");
                    //取消自动连接，清空保存数据，并且重置主站
                    ResetZzBalance();
                }
                // Runs before commit, so it reads the values as stored before this toggle.
                getSharedPreferences();
                editor.commit();
                // Reloads the flag after the commit, so later row clicks see the new state.
                mIszdlj = sp.getInt(ZZSZ_ZDLJVAULE, 0);

            }
        });
        relativeLayout2.addView( mCheckbox,rightImg);
        layoutScroll.addView(relativeLayout2, LayoutParamsItem);
        //分隔
        tdxTextView madrixview1 = new tdxTextView(mContext,0);
        madrixview1.setBackgroundColor(nDiviceColor);
        layoutScroll.addView(madrixview1,madrix1);

        /******************************************************************************************************/
        /****************************************************行情主站*******************************************/
        /******************************************************************************************************/
        //自布局3
        mHqzzlayoutScroll = new RelativeLayout(context);
        mHqzzlayoutScroll.setGravity(Gravity.CENTER_VERTICAL);
        // The background switches between the normal and pressed colors.
        mHqzzlayoutScroll.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(nBackgroundColor,nBackgroundColor_Sel));
        //点击事件ID
        mHqzzlayoutScroll.setId(ZZSZ_HZZZSZ);
        mHqzzlayoutScroll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                tdxLog.e("xxf", "mTdxTaapiCfgProcess GetTaapiCluster"+String.valueOf(mHqzzList));
                // Rows do nothing but show a toast while the saved switch is 0.
                if (mIszdlj == 0)
                {
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("此状态下无法操作(关闭自动查找主站操作)"));
                    return;
                }

                // Builds the popup from the market list; setZzmc then attaches the pick handler,
                // and only after that is the popup shown.
                mSelectZdPopupWindow.CreateSelectZdPopupWindow(mHqzzList, mHqzzlayoutScroll.getId());
                //主站切换
                setZzmc();
                mSelectZdPopupWindow.showAtLocation(layoutScroll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        LayoutParams mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mParams.leftMargin = nTextLeftPadding;

        tdxTextView textview2 = new tdxTextView(mContext,0);
        textview2.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(funcFont));
        textview2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("行情主站"));
        textview2.setBackgroundColor(nBackgroundColor);
        textview2.setGravity(Gravity.CENTER_VERTICAL);
        textview2.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
        mHqzzlayoutScroll.addView(textview2, mParams);

        LayoutParams parama = new LayoutParams(nArrHeight,nArrHeight);
        parama.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        parama.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        parama.rightMargin = nArrRightPadding;
        //向右箭头
        tdxImageButton rightImgs=new tdxImageButton(mContext);
        rightImgs.setImgPadding(0, 0, 0, 0);
        rightImgs.SetResName("img_hb", "img_hb");
        // All three arrows use id 1. Each LEFT_OF rule is resolved among siblings in its own
        // RelativeLayout, so the shared id does not clash.
        rightImgs.setId(1);
        mHqzzlayoutScroll.addView(rightImgs,parama);

        LayoutParams parama2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        parama2.addRule(RelativeLayout.LEFT_OF, rightImgs.getId());
        parama2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Placeholder label, replaced when getSharedPreferences runs at the end of InitView.
        mHqzzTextView = new tdxTextView(mContext,1);
        mHqzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("未连接"));
        mHqzzTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(descFont));
        mHqzzTextView.setTextColor(txtColor);
        mHqzzlayoutScroll.addView(mHqzzTextView, parama2);

        layoutScroll.addView(mHqzzlayoutScroll, LayoutParamsItem);
        //分隔
        tdxTextView madrixview3 = new tdxTextView(mContext,0);
        madrixview3.setBackgroundColor(nDiviceColor);
        layoutScroll.addView(madrixview3,madrix1);

        /******************************************************************************************************/
        /***************************************************普通交易主站*****************************************/
        /******************************************************************************************************/
        //自布局3
        mPtzzlayoutScroll = new RelativeLayout(context);
        mPtzzlayoutScroll.setGravity(Gravity.CENTER_VERTICAL);
        mPtzzlayoutScroll.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(nBackgroundColor,nBackgroundColor_Sel));
        //点击事件ID
        mPtzzlayoutScroll.setId(ZZSZ_PTZZSZ);
        mPtzzlayoutScroll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                tdxLog.e("xxf", "mTdxTaapiCfgProcess GetTaapiCluster"+String.valueOf(mHqzzList));
                if (mIszdlj == 0)
                {
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("此状态下无法操作(关闭自动查找主站操作)"));
                    return;
                }

                // Same popup flow as the market row, but with the ordinary trading host list.
                mSelectZdPopupWindow.CreateSelectZdPopupWindow(mPtzzList, mPtzzlayoutScroll.getId());
                //主站切换
                setZzmc();
                mSelectZdPopupWindow.showAtLocation(layoutScroll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        LayoutParams mParaPtzz = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mParaPtzz.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mParaPtzz.leftMargin = nTextLeftPadding;

        tdxTextView ptzzTextView = new tdxTextView(mContext,0);
        ptzzTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(funcFont));
        ptzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("交易主站"));
        ptzzTextView.setBackgroundColor(nBackgroundColor);
        ptzzTextView.setGravity(Gravity.CENTER_VERTICAL);
        ptzzTextView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
        mPtzzlayoutScroll.addView(ptzzTextView, mParaPtzz);

        LayoutParams parampt = new LayoutParams(nArrHeight,nArrHeight);
        parampt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        parampt.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        parampt.rightMargin = nArrRightPadding;
        //向右箭头
        tdxImageButton ptzzRightImgs=new tdxImageButton(mContext);
        ptzzRightImgs.setImgPadding(0, 0, 0, 0);
        ptzzRightImgs.SetResName("img_hb", "img_hb");
        ptzzRightImgs.setId(1);
        mPtzzlayoutScroll.addView(ptzzRightImgs,parampt);

        LayoutParams parama2pt = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Uses the id of rightImgs, which equals the 1 given to ptzzRightImgs, so the rule anchors
        // to the arrow inside this row.
        parama2pt.addRule(RelativeLayout.LEFT_OF, rightImgs.getId());
        parama2pt.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mPtzzTextView = new tdxTextView(mContext,1);
        mPtzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("未连接"));
        mPtzzTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(descFont));
        mPtzzTextView.setTextColor(txtColor);
        mPtzzlayoutScroll.addView(mPtzzTextView, parama2pt);

        layoutScroll.addView(mPtzzlayoutScroll, LayoutParamsItem);
        //分隔
        tdxTextView madrixViewPtzz = new tdxTextView(mContext,0);
        madrixViewPtzz.setBackgroundColor(nDiviceColor);
        layoutScroll.addView(madrixViewPtzz,madrix1);

        /******************************************************************************************************/
        /*******************************************************服务主站***************************************/
        /******************************************************************************************************/
        //自布局3
        mFwzzlayoutScroll = new RelativeLayout(context);
        mFwzzlayoutScroll.setGravity(Gravity.CENTER_VERTICAL);
        mFwzzlayoutScroll.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(nBackgroundColor,nBackgroundColor_Sel));
        //点击事件ID
        mFwzzlayoutScroll.setId(ZZSZ_FWZZSZ);
        mFwzzlayoutScroll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mIszdlj == 0)
                {
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("此状态下无法操作(关闭自动查找主站操作)"));
                    return;
                }
                // Same popup flow as the other rows, using the service host list built from
                // cluster 200.
                mSelectZdPopupWindow.CreateSelectZdPopupWindow(mFwzzList, mFwzzlayoutScroll.getId());
                //主站切换
                setZzmc();
                mSelectZdPopupWindow.showAtLocation(layoutScroll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        LayoutParams mParafw = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mParafw.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mParafw.leftMargin = nTextLeftPadding;

        tdxTextView fwzzTextView = new tdxTextView(mContext,0);
        fwzzTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(funcFont));
        fwzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("服务主站"));
        fwzzTextView.setBackgroundColor(nBackgroundColor);
        fwzzTextView.setGravity(Gravity.CENTER_VERTICAL);
        fwzzTextView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
        mFwzzlayoutScroll.addView(fwzzTextView, mParafw);

        LayoutParams parampt2 = new LayoutParams(nArrHeight,nArrHeight);
        parampt2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        parampt2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        parampt2.rightMargin = nArrRightPadding;
        //向右箭头
        tdxImageButton fwzzRightImgs=new tdxImageButton(mContext);
        fwzzRightImgs.setImgPadding(0, 0, 0, 0);
        fwzzRightImgs.SetResName("img_hb", "img_hb");
        fwzzRightImgs.setId(1);
        mFwzzlayoutScroll.addView(fwzzRightImgs,parampt2);

        LayoutParams parama2pt2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        parama2pt2.addRule(RelativeLayout.LEFT_OF, rightImgs.getId());
        parama2pt2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mFwzzTextView = new tdxTextView(mContext,1);
        // Unlike the other rows, the service label starts with a not-set placeholder.
        mFwzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("未设置"));
        mFwzzTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(descFont));
        mFwzzTextView.setTextColor(txtColor);
        mFwzzlayoutScroll.addView(mFwzzTextView, parama2pt2);

        // The service row and its divider are added only when the FWZZ config is 1. Otherwise the
        // row is built but never attached, and mFwzzView stays null.
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("FWZZ",0) == 1)
        {
            layoutScroll.addView(mFwzzlayoutScroll, LayoutParamsItem);
            //分隔
            mFwzzView = new tdxTextView(mContext,0);
            mFwzzView.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("DivideColor"));
            layoutScroll.addView(mFwzzView,madrix);
        }

        //不开自动连接  并且主站设置风格是1(传统客户主站样式)
        if (mIszdlj == 0 && mZzszStyles == 1)
        {
            //把行情，交易，服务主站隐藏掉
            if (mHqzzlayoutScroll != null)
                mHqzzlayoutScroll.setVisibility(View.GONE);
            if (mPtzzlayoutScroll != null)
                mPtzzlayoutScroll.setVisibility(View.GONE);
            if (mFwzzlayoutScroll != null)
                mFwzzlayoutScroll.setVisibility(View.GONE);
        }

        // Fills the row labels only after every label view exists, because it writes to each of
        // them.
        getSharedPreferences();
        layoutScroll.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        // The list is added to the base view's main container, not to the title view that is
        // returned.
        mJyMainView.addView(layoutScroll);
        return titleView;
    }

    /**
     * 设置主站选择弹出窗选中的点击事件
     */
    private void setZzmc()
    {
        // Replaces the popup's listener on every row click. One handler serves all rows and picks
        // its branch from the type the popup reports.
        mSelectZdPopupWindow.setOnSeleZZSZListener(new tdxV2LJSZView.OnSeleZZSZListener()
        {
            @Override
            public void setOnSeleZZSZListener(int type, String name,String mzzID)
            {
                JSONObject jsonObject = null;
                switch (type)
                {
                    // A market switch is only requested here; the label and the saved name change
                    // later in OnTdxTxConn.
                    case 10://行情主站切换
                        try
                        {
                            // Refuses a pick that matches the confirmed host id. The return skips
                            // the dismiss below, so the popup stays open.
                            if (mCurHqzzId != null && mCurHqzzId.equals(mzzID))
                            {
                                ToastTs("操作失败:重复连接当前主站");
                                return;
                            }

                            // Stores the name and id for OnTdxTxConn, which adopts them only on
                            // success.
                            mDqSzzzMc = name;
                            mConnectionHqzzId = mzzID;
                            jsonObject = new JSONObject();
                            jsonObject.put("ClusterId", mstrHqCulsterID);

                            jsonObject.put("HostId", mzzID);
                            // UseBalance "0" pins the chosen host; ResetZzBalance sends "1" to
                            // return to balancing.
                            jsonObject.put("UseBalance", "0");
                            // A result of 0 or less counts as a failed request, and no dialog
                            // opens. A positive result shows the dialog until OnTdxTxConn reports
                            // back, and an already-showing dialog is not shown again.
                            if (mTdxSessionMgrProtocol.SetSessionOpt("HQSession", "SetDefConParam", jsonObject.toString()) <=0)
                            {
                                ToastTs("未成功连接");
                            }
                            else if (mZzszDialog != null && !mZzszDialog.isShowing())
                            {
                                mZzszDialog.show();
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        mSelectZdPopupWindow.dismiss();
                        break;
                    // Trading changes take effect at the next login, as the toast says, so the
                    // label and the saved name are updated right away instead of through a
                    // callback.
                    case 11://普通交易主站切换
                        try
                        {
                            JSONObject jsonObjectTemp = null;
                            jsonObjectTemp = new JSONObject();
                            jsonObjectTemp.put("ClusterId", mPtClusterId);
                            jsonObjectTemp.put("HostId", mzzID);
                            jsonObjectTemp.put("UseBalance", "0");
                            // Sent with an empty session name, unlike the HQSession name used for
                            // market switches. Only this first request decides the success or
                            // failure toast.
                            if (mTdxSessionMgrProtocol.SetSessionOpt("", "SetDefConParam", jsonObjectTemp.toString()) > 0)
                            {
                                mPtzzTextView.setText(name);
                                editor.putString(ZZSZ_PTZZ, name);
                                editor.commit();
                                ToastTs("下次登录会连接到" + name);
                            }
                            else
                            {
                                ToastTs("未成功设置");
                            }

                            // The same host id is also sent to the credit cluster and to cluster
                            // 200, with their results ignored, so one trading pick sets all three
                            // defaults.
                            JSONObject jsonObjectTemp2 = null;
                            jsonObjectTemp2 = new JSONObject();
                            jsonObjectTemp2.put("ClusterId", mXyClusterId);
                            jsonObjectTemp2.put("HostId", mzzID);
                            jsonObjectTemp2.put("UseBalance", "0");
                            mTdxSessionMgrProtocol.SetSessionOpt("", "SetDefConParam", jsonObjectTemp2.toString());

                            JSONObject jsonObjectTemp3 = null;
                            jsonObjectTemp3 = new JSONObject();
                            jsonObjectTemp3.put("ClusterId", "200");
                            jsonObjectTemp3.put("HostId", mzzID);
                            jsonObjectTemp3.put("UseBalance", "0");
                            mTdxSessionMgrProtocol.SetSessionOpt("", "SetDefConParam", jsonObjectTemp3.toString());
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        mSelectZdPopupWindow.dismiss();
                        break;
                    // Service picks follow the trading pattern: the label and the saved name
                    // change only when the request returns a positive result.
                    case 13://服务主站切换
                        try
                        {
                            mFwzzzMc = name;
                            JSONObject jsonObjectTemp = null;
                            jsonObjectTemp = new JSONObject();
                            jsonObjectTemp.put("ClusterId", "200");
                            jsonObjectTemp.put("HostId", mzzID);
                            jsonObjectTemp.put("UseBalance", "0");
                            if (mTdxSessionMgrProtocol.SetSessionOpt("", "SetDefConParam", jsonObjectTemp.toString()) > 0)
                            {
                                mFwzzTextView.setText(name);
                                editor.putString(ZZSZ_FWZZ, name);
                                editor.commit();
                                ToastTs("下次登录会连接到" + name);
                            }
                            else
                            {
                                ToastTs("未成功设置");
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        mSelectZdPopupWindow.dismiss();
                        break;
                    // Types without a case, including 12, do nothing and leave the popup open.
                    default :
                }
            }
        });
    }

    /**
     * 从SharedPreferences中保存的数据
     */
    private void getSharedPreferences()
    {
        // Each row's label follows the same order: a saved name first, then the connected or
        // default name, then a placeholder or the ZZSZBT title.
        tdxAppFuncs app=tdxAppFuncs.getInstance();
        String name="";
        //获取行情主站名称
        name = app.ConvertJT2FT(sp.getString(ZZSZ_HQZZ, ""));
        if (name.length() == 0)
        {
            //<CurrentConnect>
            if(tdxAppFuncs.getInstance().ConvertJT2FT(mDzHqzzName).length() == 0)
                mHqzzTextView.setText("未连接");
            else
                mHqzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mDzHqzzName));
        }
        else
        {
            // Reads the preference a second time rather than reusing name; both give the same
            // converted string.
            mHqzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(sp.getString(ZZSZ_HQZZ, "")));
        }

        name = app.ConvertJT2FT(sp.getString(ZZSZ_PTZZ, ""));
        // When nothing is saved and mDzPtzzName is empty, a non-empty ZZSZBT title is shown.
        // Otherwise the converted mDzPtzzName is shown, which can leave the label empty.
        if (name.length() == 0)
        {
            //<CurrentConnect>
            if(tdxAppFuncs.getInstance().ConvertJT2FT(mDzPtzzName).length() == 0 &&
                    tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT", "默认主站").length() > 0)
                mPtzzTextView.setText(tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT", "默认主站"));
            else
                mPtzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mDzPtzzName));
        }
        else
        {
            mPtzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(sp.getString(ZZSZ_PTZZ, "")));
        }

        name = app.ConvertJT2FT(sp.getString(ZZSZ_FWZZ, ""));
        // Service label rule: a saved name wins, then the ZZSZBT title when the connected service
        // name is empty, then the converted connected name.
        if (name.length() == 0)
        {
            //<CurrentConnect>
            if(tdxAppFuncs.getInstance().ConvertJT2FT(mDzFwzzName).length() == 0 && tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT", "默认主站").length() > 0)
            mFwzzTextView.setText(tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT", "默认主站"));
            else
            mFwzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mDzFwzzName));
        }
        else
        {
            mFwzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(sp.getString(ZZSZ_FWZZ, "")));
        }
    }

    /**
     * 当前主站名字
     */
    private void setDqZzMc()
    {
        // Shows only the connection-derived names, ignoring saved preferences, with not-connected
        // or not-set placeholders when a name is empty.
        if(tdxAppFuncs.getInstance().ConvertJT2FT(mDzHqzzName).length() == 0)
            mHqzzTextView.setText("未连接");
        else
            mHqzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mDzHqzzName));


        if(tdxAppFuncs.getInstance().ConvertJT2FT(mDzPtzzName).length() == 0)
            mPtzzTextView.setText("未连接");
        else
            mPtzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mDzPtzzName));


        if(tdxAppFuncs.getInstance().ConvertJT2FT(mDzFwzzName).length() == 0)
            mFwzzTextView.setText("未设置");
        else
         mFwzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mDzFwzzName));
    }

    /**
     * 会话连接请求回调 只针对行情主站
     * @param sessName 会话名字
     * @param err 设置结果
     */
    @Override
    public void OnTdxTxConn(String sessName, int err)
    {
        // Logs every result together with the pending name before filtering by session.
        tdxLogOut.e(" OnTdxTxConn   ", sessName +"    "+ err+"   "+mDqSzzzMc);
        // Only HQSession results update the market label. Other sessions reach only the err -1
        // check below.
        if (sessName.equals("HQSession"))
        {
            // err 0 means success: the label, the saved name and mCurHqzzId all take the pending
            // values from the last market pick.
            if (err == 0 )
            {
                mHqzzTextView.setText(mDqSzzzMc);
                editor.putString(ZZSZ_HQZZ, mDqSzzzMc);
                editor.commit();


                mCurHqzzId = mConnectionHqzzId;
                // The success toast is skipped when no pick has stored a pending name.
                if (!TextUtils.isEmpty(mDqSzzzMc))
                  ToastTs("成功连接到" + mDqSzzzMc);
            }
            else
            {
                ToastTs("未成功连接");
            }

            // Any HQSession result, whether success or failure, closes the connecting dialog.
            if (mZzszDialog != null)
                mZzszDialog.dismiss();
        }

        // For any session, err -1 shows a failure toast and dismisses the dialog, but only when a
        // dialog object exists.
        if (err == -1)
        {
            if (mZzszDialog != null)
            {
                ToastTs("未成功连接");
                mZzszDialog.dismiss();
            }
        }
    }
    /**
     * 重置行情、普通、信用主站为负载均衡方式
     */
    private void ResetZzBalance()
    {
        // Sends UseBalance "1" with HostId "1" to the market, ordinary and credit clusters.
        // Results are ignored, and a JSONException stops the requests that remain.
        try
        {
            JSONObject jsonObjectTemp = null;

            //设置行情主站
            jsonObjectTemp = new JSONObject();
            jsonObjectTemp.put("ClusterId", mstrHqCulsterID);
            jsonObjectTemp.put("HostId", "1");
            jsonObjectTemp.put("UseBalance", "1");
            // The market request goes through HQSession, while the two trading requests use an
            // empty session name.
            mTdxSessionMgrProtocol.SetSessionOpt("HQSession", "SetDefConParam", jsonObjectTemp.toString());

            //设置普通主站
            jsonObjectTemp = new JSONObject();
            jsonObjectTemp.put("ClusterId", mPtClusterId);
            jsonObjectTemp.put("HostId", "1");
            jsonObjectTemp.put("UseBalance", "1");
            mTdxSessionMgrProtocol.SetSessionOpt("", "SetDefConParam", jsonObjectTemp.toString());

            //设置信用主站
            JSONObject jsonObjectTemp2 = null;
            jsonObjectTemp2 = new JSONObject();
            jsonObjectTemp2.put("ClusterId", mXyClusterId);
            jsonObjectTemp2.put("HostId", "1");
            jsonObjectTemp2.put("UseBalance", "1");
            mTdxSessionMgrProtocol.SetSessionOpt("", "SetDefConParam", jsonObjectTemp2.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public  void ExitView()
    {
        // Unregisters before the base teardown, so the engine stops delivering OnTdxTxConn to this
        // view.
        tdxTx.mtdxTxEngine.UnRegistSessiononConn(this);//取消订阅会话连接成功回调
        super.ExitView();
    }

    /**
     * Callback shape with a type, a host name and a host id. setZzmc switches on these same three
     * values, but through tdxV2LJSZView's listener type.
     */
    public interface OnSeleZZSZListener
    {
        void setOnSeleZZSZListener(int type, String name, String mzzID);
    }

}
