/*
 * Builds and drives a quote screen for one code: a tdxZdyListViewV2 is built from the breed label
 * configuration, optionally wrapped with a bottom tool bar and an index bar, and placed in
 * mShowLayout, where overlays are later stacked. These overlays are the cross strip, the
 * historical ZST panel, the interval statistics popup and other popups. Setup runs in a fixed
 * order: setBundleData or SetScrollInfo fill mTdxGgxx, InitView loads mBreedLabelCfg and builds
 * the layout, and RegistChildView pushes the current code, name, set code and configuration to
 * every child. Messages arrive through onNotify, OnParentNotify, onSendOper and the CallBackMsg
 * MSGTYPE switch, and most handlers resize LayoutParams and call requestLayout. tdxActivity and
 * tdxUnActivity subscribe and unsubscribe the extra push list and notify the OEM listener, while
 * two static fields carry the active code and the more-info popup across instances.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxBreedconstUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.DialogView.HqggGlDialog;
import com.syvitix.DialogViewV2.V2FxtQjtjPop;
import com.syvitix.DialogViewV2.V2HqggMoreByWeb;
import com.syvitix.DialogViewV2.V2ShowCrossData;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.GgBkView.tdxGgBkChgInterface;
import com.syvitix.View.UIHqGgView;
import com.syvitix.View.UIHqScrollView;
import com.syvitix.View.mobileFxt;
import com.syvitix.View.tdxNativeHqContrlBase;
import com.syvitix.ViewV2.tdxZdyFixTabViewV2;
import com.syvitix.ViewV2.tdxZdyListViewV2;
import com.syvitix.ViewV3.UIZsToolAreaV3;
import com.syvitix.javaControlV3.V3HisFstCtrl;
import com.syvitix.javaControlV3.V3KcbPhZstPop;
import com.syvitix.tdxJYCC.ITdxGetJYBSInfoInterface;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxHqPushUtil;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxStaticHqFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxUtil.tdxXwtjUtil;
import com.syvitix.tdxZdyFrameTool.HqBottomTool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Receives callbacks from its scroll host, the board view, the push utility and the web
 * registration manager through the four implemented interfaces. GetRegWebType and getJobDataStr
 * supply the identifiers those services use to reach this instance, and onSendOper and
 * onHqPushDataRec are the entry points they call back into.
 */
public class UIHqggViewV2 extends UIViewBase implements UIHqScrollView.IHqScrollViewChgInterface,
        tdxGgBkChgInterface, ITdxHQPushInterface, IRegWebInterface{
    /**
     * Used only under the FG2 style: OpenHqggFxt hands the switch to this listener with type 1 and
     * the requested FXT type string, instead of changing fix tab slot 0 itself as it does under
     * other styles.
     */
    public interface OnCurrentItemViewListener {
        void OnCurrentItemView(int type, String params);
    }

    /**
     * PageType values written into the first-request JSON that RegistChildView sends with
     * OnViewNotify(15) while mbIsInited is still false; 0, 1 and 2 pair with the ZST, DRZST and
     * FXT entries a child reports in its GgViewBaseInfo array.
     */
    public static final int FIRSTREQ4650_ZST = 0;
    public static final int FIRSTREQ4650_DRFST = 1;
    public static final int FIRSTREQ4650_FXT = 2;
    /**
     * Task id expected after the colon in a push subject id; onHqPushDataRec only handles data
     * whose second half parses to this value and whose first half parses to hashCode().
     */
    public static final int PUSHDATA_GGOTHERSTK = 1;

    private OnCurrentItemViewListener mOnCurrentItemViewListener;

    private UIHqGgView.ClickBkggStkInfoListener mClickBkggInfoListener; //板块关联的个股 点击监听
    private UIHqGgView.OnViewScrollFlagListener mOnGGViewScrollFlagListener; //设置滑动标志

    /**
     * Last offset reported by the list view's scroll listener. ResetCrossDataViewMargins records
     * it even while the cross strip is hidden, so that ShowCrossDate can place a newly shown strip
     * at the current scroll position.
     */
    private int mScrollY = 0;

    private V2ShowCrossData mShowCrossData;

    private V2FxtQjtjPop mFxtQjtjPop;
    /**
     * Last AH payload received by SetPopAHByWeb. It is cached even when no popup exists, so that
     * SetPopGgMoreByWeb can re-offer it to the shared popup on the next data update after a SHOW.
     */
    private String mszAHDataToWeb = "";

    private V3HisFstCtrl mHistoryZst;

    /**
     * Params of the overlays. Each overlay is shown or hidden by changing its height, with 0
     * meaning hidden, and then calling requestLayout. The index bar lives in the layout built by
     * AddGGTool and the others in mShowLayout; the cross strip also toggles its view's visibility.
     */
    private RelativeLayout.LayoutParams mLP_ZsBar;//指数toolBar
    private RelativeLayout.LayoutParams mLP_HisZstBar;//历史分时
    private RelativeLayout.LayoutParams mLP_FxtQjtjBar;//区间统计数据
    private RelativeLayout.LayoutParams mLP_TopCross;

    private V3KcbPhZstPop mKcbPhZstPop = null;
    /**
     * Set by setBundleData from the fromweb flag, or from fromwebv2 when fromweb is absent or
     * false; in either case mTdxGgxx is rebuilt from the bundle instead of the scroll info.
     */
    private boolean mbFromWeb = false;
    /**
     * True while the scroll offset is at or below the info area threshold. ResetTopBarByScroll
     * flips it only on a change, so the top bar or OEM listener hears once per crossing.
     * ResetUITopBar reads it to choose between the name-and-code title and the price title.
     */
    private boolean mbShowTopView = true;

    private boolean mbShowZsBar = true;
    /**
     * Read from the ZSTOOLTYPE config at construction; when it is 1, the expanded index bar uses
     * MATCH_PARENT instead of the fixed 242-unit height.
     */
    private int mZsToolNewStyle = 0;
    private UIZsToolAreaV3 mZsToolView = null;//指数tool

    private HqBottomTool mToolBarEx; //底部工具条
    private RelativeLayout mShowLayout;
    /**
     * Set on the first tdxActivity that has an OEM listener and cleared in tdxUnActivity. While it
     * is false, SetOemZsTapArr only caches its message instead of sending it, and
     * ProcessTdxActivity sends ggviewactivity once per activation.
     */
    private boolean mbOemGgViewActivityFlag = false;
    /**
     * Last ZDYZSBAR message built by SetOemZsTapArr; ProcessTdxActivity replays it to the OEM
     * listener after ggviewactivity, so the OEM side gets the index list even when it was built
     * while inactive.
     */
    private JSONObject mOemZdyZsBarJsObj = null;
    private tdxZdyListViewV2 mTdxZdyListView;
    //////////////////////////////////////////////////////////////////////////////////
    private static tdxGgxxUtil mCurActivityTdxGgxx;
    /**
     * One popup shared by all instances; it is created lazily on the first SHOW command and
     * retargeted to the active code whenever any screen runs ProcessTdxActivity.
     */
    private static V2HqggMoreByWeb mPzMoreByWeb;
    //////////////////////////////////////////////////////////////////////////////////
    private int mbLevel2Login = 0; //Level2登录状态
    private boolean mbLevel2Flag = false; //是否使用Level2样式
    private UIHqScrollView.OnViewScrollFlagListener mOnViewScrollFlagListener = null;
    /**
     * When non-empty, InitView roots the list view at the item with this ID in mBreedLabelCfg
     * instead of mGgV2RootItem.
     */
    private String mSettedItemKey = ""; //外部传入的画面配置ID

    protected static final String KEY_SETTDITEMKEY = "SETTRDITEMKEY";

    /**
     * False until InitView finishes building mShowLayout. RegistChildView sends first-request
     * messages only while it is false, so children registered after InitView completes do not
     * trigger them.
     */
    private boolean mbIsInited = false; //画面是否已初始化
    /////////////////////////////////////////////////////////////////////////////////
    private tdxGgxxUtil mTdxGgxx;  //当前品种信息
    /**
     * Extra codes to receive pushes for: the AH opposite, related index codes and DjCode entries
     * from children. AddSubibeStkInfo adds to it, SetHqSubcribe resubscribes the whole list, and
     * tdxUnActivity subscribes an empty array without clearing the list.
     */
    private ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo> mGgOtherStkInfoList;  //当前页面内订阅推送的品种列表
    /**
     * Loaded once by InitBreedLabelCfg. It supplies the list view root and the FixTab tree
     * searched by FindFixTabSubItem, and RegistChildView sends it to each child under 268488801.
     */
    private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg; //品种配置信息
    private tdxBreedLabelUtil mBreedLabelUtil;
    //////////////////////////////////////////////////////////////////////////////////
    //高度计算参数
    private boolean mIsHqFxtFtZbZdYs = false;  //是否启用指标自动延长
    /**
     * Stays 0 until ProcessShowSpecialBar accepts a matching bar message; it is never reset
     * afterwards, and ProcessFixTabViewHeight subtracts at most 40 scaled units of it.
     */
    private int mSpecialBarHeight = 0; //特殊条高度

    /**
     * Registers the web commands first and snapshots config values. It then points
     * mTdxBaseItemInfo at the HQGG entry and creates an empty mTdxGgxx, which setBundleData or
     * SetScrollInfo may replace before InitView reads it. The static mCurActivityTdxGgxx is
     * created only by the first instance.
     */
    public UIHqggViewV2(Context context) {
        super(context);
        RegisterMsgListener();
        LoadTdxCfgParam(); //加载配置参数
        mNativeClass = "CUIHqGgView";
        //设置当前画面的配置菜单对象
        mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQGG");
        if(mCurActivityTdxGgxx == null){
            mCurActivityTdxGgxx = new tdxGgxxUtil();
        }
        mbTopViewFlag = true;
        mTdxGgxx = new tdxGgxxUtil();
        mBreedLabelUtil = tdxBreedLabelUtil.getInstance();
        mGgOtherStkInfoList = new ArrayList<>();
    }

    /**
     * Snapshots config flags. Only mIsHqFxtFtZbZdYs is re-read later, so the Level2 login state,
     * the index bar flag and the tool style keep their constructor values for the life of this
     * view.
     */
    private void LoadTdxCfgParam(){
        mIsHqFxtFtZbZdYs = tdxProcessHq.getInstance().IsHqFxtFtzbAutoExtend();
        mbLevel2Login = tdxAppFuncs.getInstance().IsLevel2Login(); //获取Level2登录状态
        mbShowZsBar = tdxProcessHq.getInstance().IsShowZsBar();  //是否显示Zs区域
        mZsToolNewStyle = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZSTOOLTYPE",0);
    }

    /**
     * The chosen fix tab is stored in the owning UIHqScrollView rather than here. This returns
     * null when there is no owner, when the owner is another UIViewBase type, or when the owner
     * holds nothing for the index.
     */
    private tdxItemInfo GetClickTdxItemInfoFixTab(int index){
        UIViewBase theViewBase = GetOwnerViewBase();
        if(theViewBase == null){
            return null;
        }
        if(theViewBase instanceof UIHqScrollView){
            UIHqScrollView theView = (UIHqScrollView)theViewBase;
            return theView.GetClickTdxItemInfoFixTab(index);
        }
        return null;
    }

    /**
     * Stores the clicked tab item in the owning UIHqScrollView; with any other owner the choice is
     * dropped, and ProcessFixTabUpdateSel then has nothing to restore.
     */
    private void SetClickTdxItemInfoFixTab(int index,tdxItemInfo theItemInfo){
        UIViewBase theViewBase = GetOwnerViewBase();
        if(theViewBase == null){
            return;
        }
        if(theViewBase instanceof UIHqScrollView){
            UIHqScrollView theView = (UIHqScrollView)theViewBase;
            theView.SetClickTdxItemInfoFixTab(index,theItemInfo);
        }
    }
    /**
     * Reads mTdxGgxx, so it must follow setBundleData or SetScrollInfo. It loads the breed
     * configuration and Level2 flag, builds the list view from the chosen root with the remembered
     * tab 0 as the initial tab list, and optionally wraps the list with the bottom tool. The
     * result goes into mShowLayout, so later overlays added to mShowLayout sit on top of it.
     */
    @Override
    public View InitView(Handler theHandler, Context context){
        super.InitView(theHandler,context);
        mHandler = theHandler;
        //初始化 画面板块品系配置参数
        InitBreedLabelCfg();
        // Passed to initViewByTdxItemInfo. L2GGMODE is the flag InitBreedLabelCfg has just
        // computed, and zqinfo is the string tdxStaticHqFuns builds from the code, set code and
        // name.
        Bundle theBundle = new Bundle();
        theBundle.putInt("domain", mTdxGgxx.mSetCode);
        theBundle.putString("zqdm",mTdxGgxx.mszZqdm);
        theBundle.putBoolean("L2GGMODE",mbLevel2Flag);
        theBundle.putString("zqinfo",
                tdxStaticHqFuns.GetJsZqInfoStr(mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode,mTdxGgxx.mszZqmc));

        // Only slot 0 is restored. When the owner holds no choice, the list passed to
        // SetInitFixTabTdxItemInfoList stays empty.
        ArrayList<tdxItemInfo> theTabItemCfgList = new ArrayList<>();
        tdxItemInfo theTabItemInfo = GetClickTdxItemInfoFixTab(0);
        if(theTabItemInfo != null){
            theTabItemCfgList.add(theTabItemInfo);
        }
        // Runs before the list view and its children exist, so the AH opposite is already in
        // mGgOtherStkInfoList when RegistChildView or tdxActivity first subscribes the list.
        GetAHInfo();
        mTdxZdyListView = new tdxZdyListViewV2(mContext,mAppCoreInterface,this);
        mTdxZdyListView.SetGgMode();
        mTdxZdyListView.SetTdxZdyListViewScrollListener(new tdxZdyListViewV2.tdxZdyListViewScrollListener() {
            @Override
            public void OnScrollListener(int scrollY) {
                // Every scroll event moves the cross strip with the content, toggles the top bar
                // at the info area threshold, and then notifies the parent with 268488803.
                ResetCrossDataViewMargins(scrollY);
                ResetTopBarByScroll(scrollY);
                SendParentNotify(268488803);
            }

            @Override
            public void onScrollStoped() {}

            @Override
            public void onSCrollViewTouchDown(int scrollY) {}
        });
        //tab点击事件
        mTdxZdyListView.SetTdxFixTabClickListener(new tdxZdyListViewV2.tdxFixTabClickListener() {
            @Override
            public void OnFixTabClick(int index, tdxItemInfo theTdxItemInfo, Bundle clickBundle) {
                ColosShowCrossDate(); //点击后，关闭标高
                OnParentNotifyToQjtj(false); //关闭区间统计弹窗

                // For index 0 this stored item is what ProcessFixTabUpdateSel reselects 20 ms
                // after the next tdxActivity.
                SetClickTdxItemInfoFixTab(index,theTdxItemInfo);
                // Only items whose IsHqggItem is true are reported to tdxXwtjUtil, together with
                // the tab title and the current code, set code and name.
                if(theTdxItemInfo.IsHqggItem()){
                    tdxXwtjUtil.getInstance().AddGGClick2Info(theTdxItemInfo.mstrTitle,mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc);
                }
            }
        });

        mTdxZdyListView.SetTdxSubFixTabChangedListener(new tdxZdyListViewV2.tdxSubFixTabChangedListener() {
            @Override
            public void onSubFixTabChanged(tdxZdyFixTabViewV2 view, boolean bFromCtrl) {
                // A sub tab change swaps the current child of fix tab 0, so its height is
                // recomputed from the new child's size domain and run tag.
                ProcessFixTabViewHeight();
            }
        });

        // The result of FindTdxItemByID replaces the default root even when it is null; a null
        // root also skips the HQGGTool check below.
        tdxItemInfo theHqggRootItemInfo = mBreedLabelCfg.mGgV2RootItem;
        if(!TextUtils.isEmpty(mSettedItemKey)){
            theHqggRootItemInfo = mBreedLabelCfg.FindTdxItemByID(mSettedItemKey);
        }
        mTdxZdyListView.SetInitFixTabTdxItemInfoList(theTabItemCfgList);
        mTdxZdyListView.initViewByTdxItemInfo(theHqggRootItemInfo, theBundle,null);

        mTdxZdyListView.SetViewBackColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        View theShowView = mTdxZdyListView.GetShowView();

        if(theHqggRootItemInfo != null){
            // The bottom tool, and with it the index bar, is added only when the root's HQGGTool
            // run parameter is exactly "1"; otherwise the list view goes straight into
            // mShowLayout.
            String strHqGgToolFlag = theHqggRootItemInfo.getRunParamValue("HQGGTool");
            if (TextUtils.equals(strHqGgToolFlag,"1")){
                theShowView = AddGGTool(theShowView);
            }
        }
        //内部布局:负责添加主视图，以及底部工具条
        mShowLayout = new RelativeLayout(mContext);
        mShowLayout.addView(theShowView);
        mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        // Registered with the base before SetNativeStkInfo sends 268488757, which is sent through
        // OnViewNotify.
        SetShowView(mShowLayout);
        //设置当前画面股票代码，以及名称
        SetNativeStkInfo();
        // Marks the end of the first build; RegistChildView stops sending first-request messages
        // from here on.
        mbIsInited = true;

        return mShowLayout;
    }

    /**
     * Sends 268488757 with the code and name as type 3 params and the set code as a type 0 param.
     * AddBaseControlView and RegistChildView use the same three-slot layout for controls and
     * children.
     */
    private void SetNativeStkInfo(){
        if(mTdxGgxx != null){
            tdxParam theTdxParam = new tdxParam();
            theTdxParam.setTdxParam(0,3,""+mTdxGgxx.mszZqdm);
            theTdxParam.setTdxParam(1,3,""+mTdxGgxx.mszZqmc);
            theTdxParam.setTdxParam(2,0,""+mTdxGgxx.mSetCode);
            OnViewNotify(268488757,theTdxParam);
        }
    }

    /**
     * Asks the root view, with GetAHStkOpperInfo, for the opposite of the current set code and
     * code. An empty reply returns without adding anything. optInt and optString turn missing keys
     * into 0 and an empty string, and that pair is still added to the push list.
     */
    private void GetAHInfo() {
        tdxCallBackMsg mTdxCallBackMsg = new tdxCallBackMsg("GetAHStkOpperInfo");
        mTdxCallBackMsg.SetParam(mTdxGgxx.mSetCode);
        mTdxCallBackMsg.SetParam(mTdxGgxx.mszZqdm);
        String tdxCallBackMsgJson = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(mTdxCallBackMsg.GetMsgString());
        if (TextUtils.isEmpty(tdxCallBackMsgJson)) return;
        int oppersetcode = 0; //对立面setcode
        String opperzqdm = "";//对立面品种代码
        try {
            JSONObject jsonObject = new JSONObject(tdxCallBackMsgJson);
            oppersetcode = jsonObject.optInt("OpperSetcode");
            opperzqdm = jsonObject.optString("OpperCode");
            tdxHqPushUtil.getInstance().AddSubibeStkInfo(mGgOtherStkInfoList,oppersetcode,opperzqdm,0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //根据滚动情况，重新设置TopBar信息
    private void ResetTopBarByScroll(int scrollY) {
        // Does nothing until the info area child exists and has a view. It also returns when
        // mOemListener is null, leaving mbShowTopView unchanged in OEM and non-OEM mode alike.
        UIPzxxAreaViewV3 mViewBaseTopPzxx = GetViewBaseTopPzxx();
        if(mViewBaseTopPzxx == null || mViewBaseTopPzxx.GetShowView() == null){
            return;
        }
        if(mOemListener == null ) {
            return;
        }
        // Threshold is the info area height minus 54 units times GetVRate. With a 400 px area and
        // a rate of 2.0 it is 292: scrolling to 293 hides the top view, scrolling back to 291
        // shows it, and exactly 292 changes nothing.
        int pzxxHeight = (int) (mViewBaseTopPzxx.GetShowView().getHeight() - tdxAppFuncs.getInstance().GetVRate() * 54.0f);

        // Each direction is guarded by mbShowTopView, so the OEM ggviewchgstat message (0 to hide,
        // 1 to show) or ResetUITopBar runs once per crossing, not on every scroll event.
        if (scrollY > pzxxHeight){
            if (mbShowTopView){
                mbShowTopView = false;
                if(tdxAppFuncs.getInstance().IsOemMode()) {
                    tdxCallBackMsg theMsg = new tdxCallBackMsg("ggviewchgstat");
                    theMsg.SetParam(0);
                    mOemListener.onOemNotify(theMsg.GetMsgObj());
                }else{
                    ResetUITopBar();
                }
            }
        } else{
            if(scrollY < pzxxHeight) {
                if (!mbShowTopView) {
                    mbShowTopView = true;
                    if (tdxAppFuncs.getInstance().IsOemMode()) {
                        tdxCallBackMsg theMsg = new tdxCallBackMsg("ggviewchgstat");
                        theMsg.SetParam(1);
                        mOemListener.onOemNotify(theMsg.GetMsgObj());
                    } else {
                        ResetUITopBar();
                    }
                }
            }
        }
    }

    /**
     *初始化品系配置信息
     */
    private void InitBreedLabelCfg(){
        // Runs first because InitView also puts mbLevel2Flag into the bundle as L2GGMODE.
        InitL2StyleFlag(); //初始化L2权限

        // Breed type falls back to AGG when mTdxGgxx is null or when GetBreedTypeStr gives null or
        // an empty string.
        String breedType;
        if(mTdxGgxx != null){
            breedType =  tdxProcessHq.getInstance().GetBreedTypeStr(mTdxGgxx.mszZqmc,mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode);
        }else{
            breedType = "AGG";
        }

        if (breedType == null || breedType.isEmpty()){
            breedType = "AGG";
        }
        // Loaded only while mBreedLabelCfg is null, so a second call keeps the first configuration
        // even if the code changed.
        if(mBreedLabelCfg == null){
            mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg(breedType);
        }
        //加载配置信息失败
        if(mBreedLabelCfg==null){
            // When loading fails, a code of exactly six characters retries with AGG and a code of
            // any other length retries with HKGG.
            if(mTdxGgxx.mszZqdm.length() == 6){
                mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg("AGG");
            }else{
                mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg("HKGG");
            }
        }
    }

    /**
     * Resets mbLevel2Flag and sets it only when GetHqggSupL2Flag allows Level2 for this code and
     * the matching login holds: SSGG login for HK domains, SSMG login for Mg domains, otherwise
     * mbLevel2Login. BZ domain codes and a null mTdxGgxx leave the flag false.
     */
    protected void InitL2StyleFlag(){
        mbLevel2Flag = false;
        if(mTdxGgxx == null){
            return;
        }
        if(tdxStaticFuns.IsBZDomain(mTdxGgxx.mSetCode)){
            return;
        }
        boolean SupL2 = tdxProcessHq.getInstance().GetHqggSupL2Flag(mTdxGgxx.mszZqmc,mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode);
        if (tdxStaticFuns.IsHKStockDomain(mTdxGgxx.mSetCode)){ //港股权限参数
            if (tdxAppFuncs.getInstance().IsSSGGLogin() && SupL2){
                mbLevel2Flag = true;
            }
        }else if (tdxStaticFuns.IsMgStockDomain(mTdxGgxx.mSetCode)){ //美股权限参数
            if (tdxAppFuncs.getInstance().IsSSMGLogin() && SupL2){
                mbLevel2Flag = true;
            }
        }else{ //A股权限
            if(mbLevel2Login == 1 && SupL2){
                mbLevel2Flag = true;
            }else if(mbLevel2Login == 2 && SupL2 && mTdxGgxx.mSetCode == 0){
                mbLevel2Flag = true;
            }
        }
    }

    /**
     * Wraps showView in a new RelativeLayout. The tool view is pinned to the bottom at
     * GetBottomBarHeight, showView fills the space above it, and the optional index bar sits above
     * the tool at height 0 until toggled. Both views get generated IDs because the ABOVE rules
     * refer to the tool view's ID.
     */
    protected RelativeLayout AddGGTool(View showView) {
        showView.setId(View.generateViewId());
        RelativeLayout theLayout = new RelativeLayout(mContext);
        //定义底部工具画面
        mToolBarEx = new HqBottomTool(mContext, this);
        // Both the trade flag and the tool name are looked up for the current code, so a later
        // change of mTdxGgxx does not reconfigure the tool; SetStkInfo and SetStkInfoEx only
        // update its code and name.
        boolean bCanJY = tdxProcessHq.getInstance().GetHqggSupJyFlag(mTdxGgxx.mszZqmc,mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode); //判断是否支持交易
        mToolBarEx.setMbCanJyFlag(bCanJY);
        //获取对应的底部工具名称
        String strToolName = tdxProcessHq.getInstance().GetHqBottomTool(mTdxGgxx.mszZqmc,mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode);
        View theToolView = mToolBarEx.InitBottomTool(strToolName);
        theToolView.setId(View.generateViewId());
        mToolBarEx.SetStkInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc, mTdxGgxx.mSetCode);
        mToolBarEx.setBottomToolListener(new HqBottomTool.BottomToolListener() {
            @Override
            public void onToolListener(String strMsgType, String strParam) {
                ProcessToolBarMsg(strMsgType,strParam);
            }
        });

        RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams flplist = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetBottomBarHeight());
        flp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        flp.addRule(RelativeLayout.ABOVE, theToolView.getId());
        flplist.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        theLayout.addView(showView, flp);
        theLayout.addView(theToolView, flplist);

        if(mbShowZsBar){
            //添加zsBar区域
            mLP_ZsBar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
            mLP_ZsBar.addRule(RelativeLayout.ABOVE,theToolView.getId());
            // Expanded height of 242 scaled units, computed once and captured by the click
            // listener below.
            int nZsPopHeight = tdxAppFuncs.getInstance().GetValueByVRate(242.0f);
            mZsToolView = new UIZsToolAreaV3(mHandler, mContext, false);
            mZsToolView.SetID(View.generateViewId());
            mZsToolView.SetZsBarHeight(0,nZsPopHeight);
            mZsToolView.SetOnZsBtnClickListener(new UIZsToolAreaV3.OnZsBtnClickListener() {
                @Override
                public void OnZsBtnClick(boolean bZsShow) {
                    // Toggling only edits mLP_ZsBar.height: shown means 242 units, or MATCH_PARENT
                    // when mZsToolNewStyle is 1, and hidden means 0. requestLayout applies the
                    // change, and the tools hear ShowHideZs with "true" or "false".
                    if(bZsShow){
                        mLP_ZsBar.height = nZsPopHeight;
                        if(mZsToolNewStyle == 1){ //新版本指数条
                            mLP_ZsBar.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    }else{
                        mLP_ZsBar.height = 0;
                    }
                    theLayout.requestLayout();
                    if(mToolBarEx != null) {
                        mToolBarEx.NotifyAllToolMsg("ShowHideZs", "" + bZsShow);
                    }
                }
            });

            mZsToolView.SetOnDataRefreshListener(new UIZsToolAreaV3.OnDataRefreshListener() {
                @Override
                public void OnDataRefresh(JSONObject jsonObj) {
                    if(mToolBarEx != null) {
                        // A null refresh object is forwarded as an empty string, so the tools
                        // always receive text.
                        mToolBarEx.NotifyAllToolMsg("RefZsData", jsonObj == null?"":jsonObj.toString());
                    }
                }
            });

            mZsToolView.SetOnTimerListener(new UIZsToolAreaV3.OnTimerListener() {
                @Override
                public void OnTimer(int count) {
                    // Timer ticks reach the tools only while this view is active.
                    if(mToolBarEx != null && mViewActivityFlag) {
                        mToolBarEx.NotifyAllToolMsg("OnTimer", ""+count);
                    }
                }
            });

            theLayout.addView(mZsToolView.GetShowView(),mLP_ZsBar);
        }

        return theLayout;
    }

    @Override
    public void AddBaseControlView(baseContrlView tdxBaseContrlView) {
        super.AddBaseControlView(tdxBaseContrlView);
        if (tdxBaseContrlView != null) {
            tdxParam theTdxParam = new tdxParam();
            theTdxParam.setTdxParam(0, 3,mTdxGgxx.mszZqdm);
            theTdxParam.setTdxParam(1, 3,mTdxGgxx.mszZqmc);
            theTdxParam.setTdxParam(2, 0, "" + mTdxGgxx.mSetCode);
            tdxBaseContrlView.OnCtrlNotify(268488757, theTdxParam);
        }
    }

    /**
     * Yields msg.obj only when it is a tdxParam; a null message or any other object type gives
     * null, and handlers such as ShowCrossDate and ClickPzxxHyZone return early on null.
     */
    private tdxParam GetMsgTdxParam(Message msg) {
        if (msg == null)
            return null;
        if (msg.obj != null && msg.obj instanceof tdxParam) {
            return (tdxParam) msg.obj;
        }
        return null;
    }

    private JSONObject GetMsgJSONObject(Message msg) {
        if (msg == null)
            return null;
        if (msg.obj != null && msg.obj instanceof JSONObject) {
            return (JSONObject) msg.obj;
        }
        return null;
    }

    /**
     * Param 0 equal to STOP disables scrolling and any other value enables it. The UIHqScrollView
     * listener takes precedence, and the board view listener is told only when the first is not
     * set. The inner scroll view's setScanScroll is updated in both cases.
     */
    public void SetScrollFlag(tdxParam theTdxParam){
        if(theTdxParam.getParamByNo(0).contentEquals("STOP")){
            if(mOnViewScrollFlagListener != null){
                mOnViewScrollFlagListener.OnSetViewScrollFlag(false);
            }else if(mOnGGViewScrollFlagListener != null){
                mOnGGViewScrollFlagListener.OnSetViewScrollFlag(false);
            }
            if(mTdxZdyListView.mTheScollView != null) {
                mTdxZdyListView.mTheScollView.setScanScroll(false);
            }
        }else{
            if(mOnViewScrollFlagListener != null){
                mOnViewScrollFlagListener.OnSetViewScrollFlag(true);
            }else if(mOnGGViewScrollFlagListener != null){
                mOnGGViewScrollFlagListener.OnSetViewScrollFlag(true);
            }
            if(mTdxZdyListView.mTheScollView != null) {
                mTdxZdyListView.mTheScollView.setScanScroll(true);
            }
        }
    }

    /**
     * SHOW above 0 creates the control and its bottom-aligned params on first use, then retargets
     * and refreshes the control only while it is collapsed (height 0), so repeated SHOW messages
     * while it is open just keep the height. Any SHOW value of 0 or below collapses the panel
     * without destroying the control.
     */
    private void ProcessHisZst(JSONObject jsonObject,JSONObject jsonObjectCall){
        if(jsonObject == null) return;
        int nShow = 0;
        String strCode = "";
        String strName = "";
        int nSetCode = 0;
        int nOffSet = 0;
        int nHeight = 0;

        mobileFxt theRelationObj = null;
        // The control that raised the message arrives under baseContrl in the call object; when it
        // is a mobileFxt it is linked, so SWITCHHISZST and CLOSEHISZST can later drive its cross
        // and close state. Messages routed through onNotify carry no call object and link nothing.
        if(jsonObjectCall != null) {
            Object theRelationObjTemp = jsonObjectCall.opt("baseContrl");
            if (theRelationObjTemp != null && theRelationObjTemp instanceof mobileFxt) {
                theRelationObj = (mobileFxt) theRelationObjTemp;
            }
        }

        strName = jsonObject.optString("ZQNAME",strName);//品种名称
        strCode = jsonObject.optString("ZQCODE",strCode);//品种代码
        nSetCode = jsonObject.optInt("ZQSETCODE",nSetCode);//品种setcode
        nShow = jsonObject.optInt("SHOW",nShow);//0：关闭
        nOffSet = jsonObject.optInt("OFFSET",nOffSet);
        nHeight = tdxAppFuncs.getInstance().GetTopBarHeight();
        if(nShow > 0){
            if(mLP_HisZstBar == null){
                mLP_HisZstBar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
                mLP_HisZstBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            }
            if(mHistoryZst == null){
                mHistoryZst = new V3HisFstCtrl(1,nNativeViewPtr, mHandler, mContext, this, null);
                mHistoryZst.SetZqInfo(strCode,strName,nSetCode);
                mHistoryZst.SetRelationFxt(theRelationObj);
                mShowLayout.addView(mHistoryZst.GetAddView(),mLP_HisZstBar);
            }
            if(mHistoryZst != null && mLP_HisZstBar.height == 0){
                mHistoryZst.ResetCurStk();//重置历史分时品种
                mHistoryZst.SetZqInfo(strCode,strName,nSetCode);
                mHistoryZst.SetRelationFxt(theRelationObj);
                mHistoryZst.CtrlRefresh();
            }
            // Open height is half the screen minus 80 scaled units; for example, 1920 px with
            // GetValueByVRate(80) returning 160 gives 960 - 160 = 800 px.
            mLP_HisZstBar.height = tdxAppFuncs.getInstance().GetHeight()/2 - tdxAppFuncs.getInstance().GetValueByVRate(80.0f);

        }else{
            mLP_HisZstBar.height = 0;
        }
        mShowLayout.requestLayout();
    }
    //关闭历史分时
    private void CloseHisZst(){
        // Returns when the panel was never opened. Otherwise it scrolls the list to the top,
        // collapses the panel, and asks the linked FXT to leave its own historical state.
        if(mLP_HisZstBar == null) return;
        if(mTdxZdyListView.mTheScollView != null){
            mTdxZdyListView.mTheScollView.smoothScrollTo(0,0);
        }
        mLP_HisZstBar.height = 0;
        mShowLayout.requestLayout();
        if(mHistoryZst != null){
            if(mHistoryZst.GetRelationFxt() != null){
                mHistoryZst.GetRelationFxt().CloseHisZst();
            }
        }
    }

    /**
     * Unwraps the JSON object in msg.obj and its tdxParam entry, then dispatches with that JSON
     * object kept as the call context, which ProcessHisZst uses to find the originating control.
     */
    private void ProcessCallBackMsg(Message msg){
        if(msg == null) return;
        JSONObject jsonObjectCall = null;
        if(msg.obj != null && msg.obj instanceof JSONObject){
            jsonObjectCall = (JSONObject)msg.obj;
        }
        if(jsonObjectCall == null){
            return;
        }
        tdxParam theTdxParam = null;
        Object theTdxParamTemp = jsonObjectCall.opt("tdxParam");
        if(theTdxParamTemp != null && theTdxParamTemp instanceof tdxParam){
            theTdxParam = (tdxParam)theTdxParamTemp;
        }
        if (theTdxParam == null) { //合法性判断
            return;
        }
        CallBackMsg(theTdxParam,jsonObjectCall);
    }

    /**
     * Param 1 must be JSON with a MSGTYPE string, and several types carry their payload as a JSON
     * string in PARAM0 that is parsed again before dispatch. getString throws when MSGTYPE is
     * missing, and that failure, like an invalid PARAM0, is swallowed by the catch below, so the
     * whole message is dropped.
     */
    private void CallBackMsg(tdxParam theTdxParam,JSONObject jsonObjectCall){
        if (theTdxParam == null){
            return;
        }
        try{
            String strJsonMsg = theTdxParam.getParamByNo(1);
            JSONObject jsonObject = new JSONObject(strJsonMsg);
            String tdxMsgType = jsonObject.getString("MSGTYPE");
            if(TextUtils.isEmpty(tdxMsgType)) {//消息类型判断
                return;
            }
            if(tdxMsgType.equals("HISZST")){ //历史分时
                String hisZstInfo = jsonObject.optString("PARAM0");
                jsonObject = new JSONObject(hisZstInfo);
                ProcessHisZst(jsonObject,jsonObjectCall);
            }else if(tdxMsgType.equals("CLOSEHISZST")){ //关闭历史分时
                CloseHisZst();
            }else if(tdxMsgType.equals("SWITCHHISZST")){
                String strValue = jsonObject.optString("PARAM0");
                jsonObject = new JSONObject(strValue);
                SwitchHisZst(jsonObject);
            }else if(tdxMsgType.equals("REFRESHHISZST")){
                String strValue = jsonObject.optString("PARAM0");
                jsonObject = new JSONObject(strValue);
                RefreshHisZst(jsonObject);
            } else if (tdxMsgType.contentEquals("HQFXTQJTJDATA")){ //分析图区间统计数据
                String strValue = jsonObject.optString("PARAM0");
                jsonObject = new JSONObject(strValue);
                SetFxtQjtjData(jsonObject);
            }
            else if(tdxMsgType.equals("HQGGJYBSDATA")){
                SetJyBSData(jsonObject);
            }else if(tdxMsgType.equals("AnswerRawPzxxInfo")){
                ProcessAnswerRawPzxxInfo(jsonObject);
            }
            else if(tdxMsgType.equals("QQBARSTKINFO")){
                SetQQBarInfo(jsonObject);
            }else if(tdxMsgType.equals("HKQZBARSTKINFO")){
                SetHKQZBarInfo(jsonObject);
            }else if(tdxMsgType.equals("SETHKJYTIPBARINFO")){
                String strValue = jsonObject.optString("PARAM0");
                jsonObject = new JSONObject(strValue);
                SetHkJyTipBarInfo(jsonObject);
            }else if(tdxMsgType.equals("SetRelevantKzz")){
                // SetRelevantKzz and SetRelevantAH go to the parent as 1342177483 and 1342177484
                // respectively, each carrying its parsed PARAM0 object.
                SetOnParentNotifyToCtrl(1342177483,jsonObject);
            }else if(tdxMsgType.equals("SetRelevantAH")){
                SetOnParentNotifyToCtrl(1342177484,jsonObject);
            }else if(tdxMsgType.equals("SHOWHIDEPHPOP")){
                ProcessKcbPhPop(jsonObject);
            }else if(tdxMsgType.equals("HQTOMOREBSQUEUE")){
                ProcessToMoreBSQueue();
            }else if(tdxMsgType.equals("HQGGREFRESHFLAG")){
                ProcessRefreshFlag(jsonObject);
            }
        } catch (Exception e) {
        }
    }
    //刷新历史分时
    private void RefreshHisZst(JSONObject jsonObject){
        if(jsonObject == null) return ;
        int bDoNow = jsonObject.optInt("DONOW",0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mHistoryZst != null){
                    if(mLP_HisZstBar.height > 0){
                        mHistoryZst.CtrlRefresh();//刷新历史分时数据
                    }
                }
            }
        }, 0);
    }

    /**
     * Ignored while inactive. PARAM0 with SHOW 1 shows the shared refresh animation popup over
     * mShowLayout; any other value or a missing key dismisses it, and invalid PARAM0 does neither.
     */
    private void ProcessRefreshFlag(JSONObject jsonObject){
        if(!mViewActivityFlag){
            return;
        }
        if(jsonObject == null) return;
        int bShow = 0;
        try {
            String strInfo = jsonObject.optString("PARAM0");
            JSONObject jsonObject1 = new JSONObject(strInfo);
            bShow = jsonObject1.optInt("SHOW",bShow);
        }catch (Exception e){
            return;
        }
        if(bShow == 1){
            tdxProcessHq.getInstance().GetRefreshAnimationPop().ShowPop(mShowLayout);
        }else{
            tdxProcessHq.getInstance().GetRefreshAnimationPop().PopDismiss();
        }
    }

    /**
     * Ignored while inactive or when PARAM0 is invalid. The popup is created on first use and
     * given the current code each time before POPFLAG 1 shows it; any other POPFLAG value
     * dismisses it.
     */
    private void ProcessKcbPhPop(JSONObject jsonObject){
        if(!mViewActivityFlag){
            return;
        }
        if(jsonObject == null) return;
        int bShow = 0;
        try {
            String strInfo = jsonObject.optString("PARAM0");
            JSONObject jsonObject1 = new JSONObject(strInfo);
            bShow = jsonObject1.optInt("POPFLAG",bShow);
        }catch (Exception e){
            return;
        }
        if(mKcbPhZstPop == null){
            mKcbPhZstPop = new V3KcbPhZstPop(1, nNativeViewPtr, mHandler, mContext, this, null);
        }
        if(mTdxGgxx != null) {
            mKcbPhZstPop.SetZqInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc, mTdxGgxx.mSetCode);
        }
        if(bShow == 1){
            mKcbPhZstPop.ShowPop(mShowLayout);
        }else{
            mKcbPhZstPop.PopDismiss();
        }
    }

    /**
     * SetQQBarInfo and SetHKQZBarInfo hand the parent the whole message JSON, MSGTYPE included,
     * while SetHkJyTipBarInfo receives the PARAM0 object that CallBackMsg has already parsed. Each
     * uses its own fixed message id.
     */
    private void SetQQBarInfo(JSONObject jsonObject){
        if(jsonObject == null) return ;
        Message theMsg = new Message();
        theMsg.what = 1342177472;
        theMsg.obj = jsonObject;
        OnParentNotify(theMsg);
    }

    private void SetHKQZBarInfo(JSONObject jsonObject){
        if(jsonObject == null) return ;
        Message theMsg = new Message();
        theMsg.what = 1342177478;
        theMsg.obj = jsonObject;
        OnParentNotify(theMsg);
    }

    private void SetHkJyTipBarInfo(JSONObject jsonObject){
        if(jsonObject == null) return ;
        Message theMsg = new Message();
        theMsg.what = 1342177482;
        theMsg.obj = jsonObject;
        OnParentNotify(theMsg);
    }

    /**
     * Parses PARAM0 into a JSON object and sends it under the given id; invalid PARAM0 sends
     * nothing.
     */
    private void SetOnParentNotifyToCtrl(int nMsgID,JSONObject jsonObject){
        if(jsonObject == null) return;
        try {
            String strInfo = jsonObject.optString("PARAM0");
            JSONObject jsonObject1 = new JSONObject(strInfo);
            Message theMsg = new Message();
            theMsg.what = nMsgID;
            theMsg.obj = jsonObject1;
            OnParentNotify(theMsg);
        }catch (Exception e){
            return;
        }
    }

    //设置交易数据
    private void SetJyBSData(JSONObject jsonObject){
        // Acts only when FROM is ZST, DATE is positive and the historical control exists. Invalid
        // PARAM0 leaves FROM empty and returns. Outside OEM mode, both the cost line and the trade
        // marks are fetched synchronously from GetHqggJyData for the given code, set code and
        // date.
        if(jsonObject == null) return;
        String strFrom = "";
        int nData = 0;//交易标识日期
        int nZqSetCode = 0;//品种所属市场
        String strZqCode = "";//品种代码
        int nLevel = 0;
        int nCccBxFlag = 0;//查成本标识
        int nJyBstFlag = 0;//交易标识
        try {
            String strInfo = jsonObject.optString("PARAM0");
            JSONObject jsonObject1 = new JSONObject(strInfo);
            strFrom = jsonObject1.optString("FROM","");
            nData = jsonObject1.optInt("DATE",nData);
            nZqSetCode = jsonObject1.optInt("ZQSETCODE",nZqSetCode);
            strZqCode = jsonObject1.optString("ZQCODE",strZqCode);
            nLevel = jsonObject1.optInt("LEVEL",nLevel);
            nCccBxFlag = jsonObject1.optInt("CCCBX",nCccBxFlag); //成本标识
            nJyBstFlag = jsonObject1.optInt("JYBST",nJyBstFlag); //交易标识
        }catch (Exception e){
        }
        if(TextUtils.isEmpty(strFrom)){
            return;
        }
        if(strFrom.contentEquals("ZST") && nData > 0){
            if(mHistoryZst != null){
                if(!tdxAppFuncs.getInstance().IsOemMode()) {
                    mHistoryZst.SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData().GetCccbxInfo(strZqCode, nZqSetCode));
                    mHistoryZst.SetJyBSTData(tdxProcessHq.getInstance().GetHqggJyData().GetFstJyBSTData(strZqCode, nZqSetCode, nData));
                }else{
                    // In OEM mode the external interface is queried asynchronously with code, set
                    // code and date. CCCBX above 0 requests the cost data and JYBST above 0
                    // requests the marks, each independently, and each result reaches the control
                    // as a JSON string when its listener fires.
                    ITdxGetJYBSInfoInterface itdxGetJYBSInfoInterface = tdxProcessHq.getInstance().GetJYBSInfoINterface();
                    if(itdxGetJYBSInfoInterface != null){
                        try{
                            JSONObject jsJYBS = new JSONObject();
                            jsJYBS.put("code",strZqCode);
                            jsJYBS.put("setcode",nZqSetCode);
                            jsJYBS.put("date",nData);
                            if(nCccBxFlag > 0){ //查询交易成本
                                itdxGetJYBSInfoInterface.GetCccbxByStkInfo(jsJYBS, new ITdxGetJYBSInfoInterface.tdxGetCccbxListener() {
                                    @Override
                                    public void onGetCccbxData(JSONObject jsonJYBs) {
                                        mHistoryZst.SetJyCccbx(jsonJYBs.toString());
                                    }
                                });
                            }
                            if(nJyBstFlag > 0){  //查询交易标识
                                itdxGetJYBSInfoInterface.GetZstBSDataByStkInfo(jsJYBS, new ITdxGetJYBSInfoInterface.tdxGetZstBSDataListener() {
                                    @Override
                                    public void onGetZstBSData(JSONObject jsonJYBs) {
                                        mHistoryZst.SetJyBSTData(jsonJYBs.toString());
                                    }
                                });
                            }
                        }catch (Exception e){

                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the parsed PARAM0 via super.OnParentNotify under 1342177477, bypassing this class's
     * own switch, and passes the raw PARAM0 string to the bottom tools as HqggInfo. Invalid PARAM0
     * sends neither.
     */
    private void ProcessAnswerRawPzxxInfo(JSONObject jsonObject){
        if(jsonObject != null){
            try {
                String strInfo = jsonObject.optString("PARAM0");
                JSONObject jsonObject1 = new JSONObject(strInfo);
                Message theMsg = new Message();
                theMsg.what = 1342177477;
                theMsg.obj = jsonObject1;
                super.OnParentNotify(theMsg);
                //发给底部工具条
                if(mToolBarEx != null){
                    mToolBarEx.NotifyAllToolMsg("HqggInfo",strInfo);
                }
            }catch (Exception e){

            }
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //设置区间统计数据
    private void SetFxtQjtjData(JSONObject jsonObject){
        // A hide message that arrives before the popup exists returns without creating it.
        // Otherwise the popup is created on first use, top-aligned at height 0, and receives every
        // data object. Its height changes only on a transition between hidden and shown.
        if(jsonObject == null) return;
        int nHide = 0;
        nHide = jsonObject.optInt("hide",nHide);
        if(nHide > 0 && mFxtQjtjPop == null) //隐藏时未创建，直接返回
            return;
        int nHeight = 0;
        UIViewBase theViewBaseTopPzxx = GetViewBaseTopPzxx();
        if(theViewBaseTopPzxx != null && theViewBaseTopPzxx.GetShowView() != null){
            // Shown height is the info area height plus 4.5 scaled units, for example 300 + 9 =
            // 309 px at a rate that doubles values; it is 0 when the info area is not registered.
            nHeight = theViewBaseTopPzxx.GetShowView().getHeight()+ tdxAppFuncs.getInstance().GetValueByVRate(4.5f);
        }

        if(mFxtQjtjPop == null){
            mLP_FxtQjtjBar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0);
            mLP_FxtQjtjBar.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
            mFxtQjtjPop = new V2FxtQjtjPop(mContext);
            mShowLayout.addView(mFxtQjtjPop.InitView(mContext),mLP_FxtQjtjBar);
        }

        if(mFxtQjtjPop != null){
            mFxtQjtjPop.SetData(jsonObject);
            if(nHide > 0 && mLP_FxtQjtjBar.height > 0){
                mLP_FxtQjtjBar.height = 0;
                mShowLayout.requestLayout();
            }
            if(nHide <= 0 && mLP_FxtQjtjBar.height <= 0){
                mLP_FxtQjtjBar.height = nHeight;
                mShowLayout.requestLayout();
            }
        }
    }

    /**
     * GOTO (default 0) is passed to the linked FXT's MoveCross; without a control or a linked FXT
     * the message is ignored.
     */
    private void SwitchHisZst(JSONObject jsonObject){
        if(jsonObject == null) return;
        int nGoto = 0;
        nGoto = jsonObject.optInt("GOTO",nGoto);

        if(mHistoryZst != null){
            if(mHistoryZst.GetRelationFxt() != null){
                mHistoryZst.GetRelationFxt().MoveCross(nGoto);
            }
        }
    }

    //获取固顶bar的高度
    private int GetFixTabBarHeight(){
        FindItemInfoByTemplate(mBreedLabelCfg.mGgV2RootItem, "Native", "FixTab");
        // Strip height is a fixed 42 scaled units, for example 84 px when GetValueByVRate doubles
        // its input.
        return tdxAppFuncs.getInstance().GetValueByVRate(42.0f);
    }

    /**
     * Depth-first, pre-order search: the node itself is checked first, then the children in list
     * order, and the first match wins, so with two FixTab templates the earlier one is returned. A
     * null type or an empty template returns null immediately.
     */
    private tdxItemInfo FindItemInfoByTemplate(tdxItemInfo root,String ztype,String ztemplate){
        if(ztype == null || TextUtils.isEmpty(ztemplate))
            return null;
        if(root == null){
            return null;
        }
        if(TextUtils.equals(root.mstrType,ztype)
                && TextUtils.equals(root.mstrTemplate,ztemplate)){
            return root;
        }
        if(root.mChildList == null || root.mChildList.size() == 0){
            return null;
        }
        for(int i = 0; i < root.mChildList.size(); ++i){
            tdxItemInfo tmp = FindItemInfoByTemplate(root.mChildList.get(i),ztype,ztemplate);
            if(tmp != null){
                return tmp;
            }
        }
        return null;
    }

    /**
     * Strip params are created once, top-aligned, at the fix tab bar height. Under FG2 only a ZST
     * source is supported: its height becomes 27 scaled units plus the top space view height, and
     * other sources collapse onto the info area instead. Under other styles the height stays at
     * its creation value.
     */
    private void ShowCrossDate(tdxParam theParam){
        if(theParam == null) return;
        if(mLP_TopCross == null){
            mLP_TopCross = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,GetFixTabBarHeight());
            mLP_TopCross.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        }
        boolean bSupCross = true;

        if(tdxProcessHq.getInstance().IsHqggStyleFG2()) {
            //风格2下仅分时显示查价条
            String strParam = theParam.getParamByNo(0);
            if (!TextUtils.isEmpty(strParam) && strParam.contentEquals("ZST")) {
                UISpaceViewV3 theSpaceView = GetViewBaseTopSpaceView();
                int topHeight = 0;
                if (theSpaceView != null && theSpaceView.GetShowView() != null) {
                    topHeight = theSpaceView.GetShowView().getHeight();
                }
                mLP_TopCross.height = tdxAppFuncs.getInstance().GetValueByVRate(27f) + topHeight;
            }else{
                bSupCross = false;
            }
        }

        UIViewBase theViewBaseTopPzxx = GetViewBaseTopPzxx();
        if(theViewBaseTopPzxx != null && theViewBaseTopPzxx.GetShowView() != null){
            // Top margin follows the content. Under FG2 it is the info area height minus mScrollY;
            // under other styles it is the first fix tab's top minus mScrollY when that tab
            // exists.
            int nTopOld = theViewBaseTopPzxx.GetShowView().getHeight();
            int currentTop = nTopOld - mScrollY;
            if(!tdxProcessHq.getInstance().IsHqggStyleFG2()) {
                tdxZdyFixTabViewV2 theFixTab = mTdxZdyListView.GetTdxZdyFixTabViewV2(0);
                if(theFixTab != null && theFixTab.GetShowView() != null){
                    int top = theFixTab.GetShowView().getTop();
                    currentTop = top-mScrollY;
                }
            }
            // Negative margins are clamped, so the strip pins to the top; for example, a tab top
            // of 500 and mScrollY 620 give -120, which becomes 0.
            if(currentTop <= 0){
                currentTop = 0;
            }
            mLP_TopCross.setMargins(0,currentTop,0,0);
            // For unsupported FG2 sources the strip covers the info area from the top at its full
            // height, ignoring the scroll margin computed above.
            if(!bSupCross && tdxProcessHq.getInstance().IsHqggStyleFG2()){
                mLP_TopCross.setMargins(0,0,0,0);
                mLP_TopCross.height = theViewBaseTopPzxx.GetShowView().getHeight();
            }
        }

        // The strip view is added to mShowLayout once and reused; ColosShowCrossDate only hides
        // it.
        if(mShowCrossData == null){//初始化标高数据显示
            mShowCrossData = new V2ShowCrossData(mContext);
            mShowLayout.addView(mShowCrossData.GetAddView(), mLP_TopCross);
        }
        // SetHeight runs before InitView and SetCrossDate so the strip is rebuilt for the new
        // height and then filled with this param.
        mShowCrossData.SetHeight(mLP_TopCross.height,theParam);
        mShowCrossData.InitView(mContext);
        mShowCrossData.SetCrossDate(theParam);
        mShowCrossData.GetAddView().setVisibility(View.VISIBLE);
        mShowLayout.requestLayout();
    }
    //关闭标高数据
    private void ColosShowCrossDate(){
        // Hides the cross strip without removing it and also collapses the historical panel. Both
        // the tab click listener and ProcessHqggSwitchTap call this before switching.
        if(mShowCrossData != null){
            mShowCrossData.GetAddView().setVisibility(View.GONE);
        }
        if(mLP_HisZstBar != null){
            mLP_HisZstBar.height = 0;
        }
        mShowLayout.requestLayout();
    }
    //标高数据随滚动调整位置
    private void ResetCrossDataViewMargins(int nScrollY){
        // Offset is stored before any check so ShowCrossDate always sees the latest value. The
        // margin is recomputed with the same formula as ShowCrossDate, but only while the strip is
        // showing; the height is left unchanged.
        mScrollY = nScrollY;
        if(mLP_TopCross != null && mShowCrossData != null){
            if(!mShowCrossData.GetAddView().isShown()){
                return;
            }
            UIViewBase theViewBaseTopPzxx = GetViewBaseTopPzxx();
            if(theViewBaseTopPzxx != null && theViewBaseTopPzxx.GetShowView() != null){
                int nTopOld = theViewBaseTopPzxx.GetShowView().getHeight();
                int currentTop = nTopOld - mScrollY;
                if(!tdxProcessHq.getInstance().IsHqggStyleFG2()) {
                    tdxZdyFixTabViewV2 theFixTab = mTdxZdyListView.GetTdxZdyFixTabViewV2(0);
                    if(theFixTab != null && theFixTab.GetShowView() != null){
                        int top = theFixTab.GetShowView().getTop();
                        currentTop = top-mScrollY;
                    }
                }

                if(currentTop <= 0){
                    currentTop = 0;
                }
                mLP_TopCross.setMargins(0,currentTop,0,0);

                mShowLayout.requestLayout();
            }
        }
    }

    /**
     * SHOW in param 0 wires listeners on the shared popup, retargets it to the set code and code
     * in param 1, and shows it anchored to the info area. Any other command treats param 1 as
     * data: it is applied only when the popup reports it belongs to its current code, and the
     * cached AH payload is re-offered the same way.
     */
    private void SetPopGgMoreByWeb(tdxParam theTdxParam) {
        if (theTdxParam == null) { //合法性判断
            return;
        }
        UIPzxxAreaViewV3 mViewBaseTopPzxx = GetViewBaseTopPzxx();
        if (mViewBaseTopPzxx == null)  return;

        String strCmd = "";
        String strParam = theTdxParam.getParamByNo(1);
        int nSetCode = 0;
        String strZqdm = "";
        try {
            strCmd = theTdxParam.getParamByNo(0);
            JSONObject theJson = new JSONObject(strParam);
            nSetCode = theJson.optInt("setcode", nSetCode);
            strZqdm = theJson.optString("code", strZqdm);
        }
        catch (Exception e) {

        }
        if (strCmd != null && strCmd.contentEquals("SHOW")) {
            if (mPzMoreByWeb == null) {
                mPzMoreByWeb = new V2HqggMoreByWeb(mContext);
            }
            // The popup is static, so listeners are rebound on every SHOW; closing calls
            // CanShowMoreFlag on this screen's info area, and opening a module goes to this
            // screen's board listener.
            mPzMoreByWeb.SetOnClosePopListener(new V2HqggMoreByWeb.OnClosePopListener() {
                @Override
                public void ClosePop() {
                    if (mViewBaseTopPzxx != null) {
                        mViewBaseTopPzxx.CanShowMoreFlag();
                    }
                }
            });
            mPzMoreByWeb.SetOnOpenModuleListener(new V2HqggMoreByWeb.OnOpenModuleListener() {
                @Override
                public void OnOpenModule(int nSetCode, String strZqdm, String strZqName) {
                    if (mClickBkggInfoListener != null) {
                        mClickBkggInfoListener.onClickBkggStkInfo(nSetCode, strZqdm, strZqName);
                    }
                }
            });
            mPzMoreByWeb.ResetSkinColor();
            SetPzMoreByWebActivityZqInfo(nSetCode, strZqdm);
            mPzMoreByWeb.ShowPopWindow(mViewBaseTopPzxx.GetShowView(), false);
        }
        else {
            if (mPzMoreByWeb != null) {
                if (mPzMoreByWeb.IsForCurActivityZqInfo(strParam)) {
                    mPzMoreByWeb.SetHqggData(strParam);
                }
                if (mPzMoreByWeb.IsAHDataForCurActivityZqInfo(mszAHDataToWeb)) {
                    mPzMoreByWeb.SetAHData(mszAHDataToWeb);
                }
            }
        }
    }

    /**
     * Clears the previous data before setting the new code with an empty name, so later
     * IsForCurActivityZqInfo checks compare against this code only.
     */
    private void SetPzMoreByWebActivityZqInfo(int nSetCode, String strZqdm) {
        if (mPzMoreByWeb == null) return;
        mPzMoreByWeb.ClearData();
        mPzMoreByWeb.SetZqInfo(nSetCode, strZqdm, "");
    }

    //获取UIPzxxAreaViewV3
    private UIPzxxAreaViewV3 GetViewBaseTopPzxx(){
        // Returns the first child of the given type in mChildViewList order, or null before any
        // such child has registered; the three helpers below follow the same pattern for their own
        // types.
        if (mChildViewList == null)
            return null;
        int count = mChildViewList.size();
        for (int i = 0; i < count; ++i) {
            UIViewBase view = mChildViewList.get(i);
            if(view == null) continue;
            if (view instanceof UIPzxxAreaViewV3){
                return (UIPzxxAreaViewV3)view;
            }
        }
        return null;
    }
    //获取UIFstAreaViewV3
    private UIFstAreaViewV3 GetViewBaseFstAreaViewV3(){
        if (mChildViewList == null)
            return null;
        int count = mChildViewList.size();
        for (int i = 0; i < count; ++i) {
            UIViewBase view = mChildViewList.get(i);
            if(view == null) continue;
            if (view instanceof UIFstAreaViewV3){
                return (UIFstAreaViewV3)view;
            }
        }
        return null;
    }
    //获取UIFxtAreaViewV3
    private UIFxtAreaViewV3 GetViewBaseFxtAreaViewV3(){
        if (mChildViewList == null)
            return null;
        int count = mChildViewList.size();
        for (int i = 0; i < count; ++i) {
            UIViewBase view = mChildViewList.get(i);
            if(view == null) continue;
            if (view instanceof UIFxtAreaViewV3){
                return (UIFxtAreaViewV3)view;
            }
        }
        return null;
    }
    //获取UISpaceViewV3
    private UISpaceViewV3 GetViewBaseTopSpaceView(){
        if (mChildViewList == null)
            return null;
        int count = mChildViewList.size();
        for (int i = 0; i < count; ++i) {
            UIViewBase view = mChildViewList.get(i);
            if(view == null) continue;
            if (view instanceof UISpaceViewV3){
                return (UISpaceViewV3)view;
            }
        }
        return null;
    }

    /**
     * Param 0 must hold a decimal set code because Integer.parseInt throws otherwise. In OEM mode
     * tdxProcessHq opens the target directly; otherwise the board listener receives it. An empty
     * code does nothing in either case.
     */
    private void AHstkChg(tdxParam theTdxParam) {
        if (theTdxParam == null) {
            return;
        }
        int nSetCode = Integer.parseInt(theTdxParam.getParamByNo(0));
        String strZqdm = theTdxParam.getParamByNo(1);
        String strZqmc = theTdxParam.getParamByNo(2);
        if(tdxAppFuncs.getInstance().IsOemMode() && !TextUtils.isEmpty(strZqdm)) {
            tdxProcessHq.getInstance().OpenHqGgView(strZqdm, strZqmc, nSetCode, "");
        }else if(mClickBkggInfoListener != null && !TextUtils.isEmpty(strZqdm)){
            mClickBkggInfoListener.onClickBkggStkInfo(nSetCode, strZqdm, strZqmc);
        }
    }

    /**
     * Caches param 1 even when no popup exists, so SetPopGgMoreByWeb can deliver it after a later
     * SHOW.
     */
    private void SetPopAHByWeb(tdxParam theTdxParam) {
        if (theTdxParam == null) { //合法性判断
            return;
        }

        String strParam = theTdxParam.getParamByNo(1);
        mszAHDataToWeb = strParam;
        if (mPzMoreByWeb != null && mPzMoreByWeb.IsAHDataForCurActivityZqInfo(strParam)) {
            mPzMoreByWeb.SetAHData(strParam);
        }
    }

    /**
     * Param 1 must be JSON; a parse failure is ignored and the index bar keeps its previous tabs.
     */
    private void SetPzxxDate(tdxParam theTdxParam) {
        if (theTdxParam == null) { //合法性判断
            return;
        }
        String strParam = theTdxParam.getParamByNo(1);
        try {
            JSONObject json = new JSONObject(strParam);
            SetBelongHy(json); //设置行业信息
        } catch (Exception e) {
        }
    }

    /**
     * Builds the index bar tab list for BreedType (default AGG). Entries are copied in order,
     * except that a DYHYZS placeholder is replaced by the industry entry from HyCode, HyName and
     * HySetCode (default 1). For example, [A, DYHYZS, B] gives [A, {X}, B] when HyCode is X, and
     * [A, B] when Belonghy is 0 or HyCode is empty.
     */
    private void SetBelongHy(JSONObject jsonObject) {
        if(jsonObject == null) return;
        int nBelongHy = jsonObject.optInt("Belonghy",0);
        String strBreedType = jsonObject.optString("BreedType","AGG");
        int nHySetCode = 1;
        String strHyCode = "";
        String strHyName = "";
        if (nBelongHy > 0) {
            nHySetCode = jsonObject.optInt("HySetCode",nHySetCode);
            strHyCode = jsonObject.optString("HyCode",strHyCode);
            strHyName = jsonObject.optString("HyName",strHyName);
        }
        JSONArray theOldZsArr = new JSONArray();
        JSONArray theJsTapArr = tdxProcessHq.getInstance().GetTdxZsBarCfg().GetZsJsArrByTypeID(strBreedType);
        if(theJsTapArr != null){
            for(int i =0; i< theJsTapArr.length();++i){
                try {
                    JSONObject theItemObj = theJsTapArr.optJSONObject(i);
                    if(theItemObj != null) {
                        //DYHYZS代表所属行业指数
                        String strCode = theItemObj.optString("code", "");
                        if (strCode.contentEquals("DYHYZS")) {
                            if (strHyCode != null && strHyCode.length() >= 1) {
                                String strJc = theItemObj.optString("jc", "");
                                // An empty jc in the placeholder falls back to HyName.
                                if (strJc == null || strJc.isEmpty()) {
                                    strJc = strHyName;
                                }
                                JSONObject theOldItemObj = new JSONObject();
                                theOldItemObj.put("code", strHyCode);
                                theOldItemObj.put("name", strHyName);
                                theOldItemObj.put("jc", strJc);
                                theOldItemObj.put("setcode", nHySetCode);
                                theOldZsArr.put(theOldItemObj);
                            }
                        } else {//非行业指数数据写入
                            theOldZsArr.put(theItemObj);
                        }
                    }
                }catch (Exception e){

                }
            }
        }
        // The default index is chosen over the final list, so a dropped placeholder has already
        // shifted later entries.
        int nIndex = GetZsTapDefIndex(theOldZsArr,strBreedType);
        // OEM mode sends the list to the OEM listener. Otherwise the native index bar receives it,
        // and every code in its related ZsArr is added to the push list; a missing ZsArr returns
        // before any subscription.
        if(tdxAppFuncs.getInstance().IsOemMode()) {
            SetOemZsTapArr(theOldZsArr, nIndex);
        }
        else {
            if (mZsToolView != null) {
                mZsToolView.SetZsTapArr(theOldZsArr, nIndex);
                //增加订阅指数数据
                JSONObject relationJS = mZsToolView.GetRelatedInfo();
                if (relationJS != null) {
                    JSONArray theArr = relationJS.optJSONArray("ZsArr");
                    if(theArr == null) return;
                    for(int i=0; i < theArr.length(); i++) {
                        try {
                            int mZqSetcode = 0;
                            String mZqCode = "";
                            JSONObject theObj = theArr.getJSONObject(i);
                            mZqSetcode = theObj.optInt("setcode");
                            mZqCode = theObj.optString("code");
                            tdxHqPushUtil.getInstance().AddSubibeStkInfo(mGgOtherStkInfoList,mZqSetcode,mZqCode,0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // New codes are subscribed immediately only while active; otherwise they wait
                    // for the SetHqSubcribe call in tdxActivity.
                    if(mViewActivityFlag){ //需要保证当前画面处于前台
                        tdxHqPushUtil.getInstance().SetHqSubcribe(this,1,mGgOtherStkInfoList);
                    }
                }
            }
        }
    }

    //获取默认选中的指数位置
    private int GetZsTapDefIndex(JSONArray jsonArray,String strBreedType){
        // Picks a default code and returns the index of the first entry whose code and setcode
        // both match, where a missing setcode counts as 1. It returns 0 when nothing matches or an
        // input is null.
        if(mTdxGgxx == null || jsonArray == null || strBreedType == null) return 0;
        String strKeyType = tdxStaticFuns.GetKeyGuyTypeStr(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm);

        String strDefCode = "";
        int    nDefSetCode=0;
        // SBGG, or a key type equal to the escaped literal, selects 399006 with set code 0; any
        // other non-zero set code selects 999999 with set code 1; everything else selects 399001
        // with set code 0. For example, mSetCode 1 with the list [399001/0, 999999/1] returns 1.
        if(strBreedType.contentEquals("SBGG")
                || (strKeyType != null && strKeyType.contentEquals("\u521b\u4e1a\u677f"))){ //创业板品种
            strDefCode = "399006";
            nDefSetCode=0;
        }
        else if(mTdxGgxx.mSetCode != 0){ //其他品种
            strDefCode = "999999";
            nDefSetCode=1;
        }else{  //默认品种
            strDefCode = "399001";
            nDefSetCode=0;
        }
        for(int i = 0;i < jsonArray.length();++i){
            JSONObject theItemObj = jsonArray.optJSONObject(i);
            if(theItemObj != null){
                String strCode = theItemObj.optString("code","");
                int nCode = theItemObj.optInt("setcode",1);
                if(strCode.contentEquals(strDefCode)
                        && nCode == nDefSetCode){
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * The message is always cached in mOemZdyZsBarJsObj. It is sent now only when a listener
     * exists and the screen is marked active; otherwise ProcessTdxActivity replays it on the next
     * activation.
     */
    private void SetOemZsTapArr(JSONArray theArr,int index){
        if(!tdxAppFuncs.getInstance().IsOemMode()){
            return;
        }
        tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("ZDYZSBAR");
        theCallBackMsg.SetParam(theArr);
        theCallBackMsg.SetParam(index);

        if(mTdxGgxx != null){
            theCallBackMsg.SetParam(mTdxGgxx.mszZqdm);
            theCallBackMsg.SetParam(mTdxGgxx.mSetCode);
        }

        mOemZdyZsBarJsObj = theCallBackMsg.GetMsgObj();
        if(mOemListener != null && mbOemGgViewActivityFlag){
            mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
        }
    }
    //点击个股关联
    private void ClickPzxxGl(){
        // Builds a new dialog for the current code on each click. A chosen module goes to the
        // board listener, and a GGGLBK client operation is recorded through the root view.
        if(mTdxGgxx == null) return;
        HqggGlDialog theDialog = new HqggGlDialog(mContext);
        theDialog.SetZqInfo(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc);
        theDialog.SetOnOpenModuleListener(new HqggGlDialog.OnOpenModuleListener() {
            @Override
            public void OnOpenModule(int nSetCode, String strZqdm, String strZqName) {
                if(mClickBkggInfoListener != null){
                    mClickBkggInfoListener.onClickBkggStkInfo(nSetCode, strZqdm, strZqName);
                }
            }
        });
        theDialog.showDialog();
        tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("GGGLBK","GGGLBK", "", tdxKEY.KEY_XWTJ_CMD, "","");
    }

    /**
     * ColName is AB for set codes up to 1 and HK above. The sort type is fixed at 1, and the set
     * code and target are passed as strings.
     */
    private void OpenBkzsSubView(String strName,String strDm,int nSetCode,int nPztype){
        Bundle bundle = new Bundle();
        bundle.putString("name", strName);
        bundle.putString("domain", strDm);
        bundle.putString("setcode", ""+nSetCode);
        bundle.putString("sorttype", "1");
        bundle.putString("target", ""+nPztype);
        if(nSetCode <=1){
            bundle.putString("ColName", "AB");
        }else{
            bundle.putString("ColName", "HK");
        }
        tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_BKZSSUB, 2,bundle);
    }

    //板块关联画面
    private void ClickPzxxHyZone(tdxParam theParam){
        // Param 0 is an index and param 1 a set code, and both must parse as integers.
        // GetBkCodeByID and GetHyByID map them to a board code and name; an empty board code does
        // nothing.
        if(theParam == null) return;
        int index = Integer.parseInt(theParam.getParamByNo(0));
        int nSetCode = Integer.parseInt(theParam.getParamByNo(1)); //setcode
        tdxBreedconstUtil theBreedUtil = new tdxBreedconstUtil();

        String strBkCode = theBreedUtil.GetBkCodeByID(index,nSetCode); //板块代码
        int     nPztype = 0;
        int     nRealSetcode = 1;
        // HK and Mg domain codes map the board to set code 70 with target type 1; all others use
        // set code 1 with type 0.
        if(tdxStaticFuns.IsHKStockDomain(nSetCode)
                || tdxStaticFuns.IsMgStockDomain(nSetCode)){
            nRealSetcode = 70;
            nPztype = 1;
        }

        if(strBkCode != null && strBkCode.length() > 0){
            tdxCallBackMsg theCallBackMsg;
            String sBkName = theBreedUtil.GetHyByID(index,nSetCode);
            // Handlers are tried in order: the OEM listener in OEM mode, the board sub view for HK
            // and Mg domains, the board listener, and finally a GGBKSCROLLVIEW screen opened with
            // a JSON bundle.
            if(tdxAppFuncs.getInstance().IsOemMode() && mOemListener != null){
                theCallBackMsg = new tdxCallBackMsg("BKZSSUB");
                theCallBackMsg.SetParam(sBkName);
                theCallBackMsg.SetParam(strBkCode); //板块代码
                theCallBackMsg.SetParam(nRealSetcode); //板块的SETCODE
                theCallBackMsg.SetParam(nPztype);
                theCallBackMsg.SetParam("1");
                if(nRealSetcode <= 1){
                    theCallBackMsg.SetParam("AB");
                }else{
                    theCallBackMsg.SetParam("HK");
                }
                mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
            }else if(tdxStaticFuns.IsHKStockDomain(nSetCode)
                    || tdxStaticFuns.IsMgStockDomain(nSetCode)){
                OpenBkzsSubView(sBkName,strBkCode,nRealSetcode,nPztype);
            }
            else if(mClickBkggInfoListener != null){
                mClickBkggInfoListener.onClickBkggStkInfo(nRealSetcode, //setcode
                        strBkCode, sBkName);
            }
            else{
                JSONObject theJSObject = new JSONObject();
                try {
                    theJSObject.put("zqdm",strBkCode);
                    theJSObject.put("ZQNAME",sBkName);
                    theJSObject.put("setcode",nRealSetcode);
                    theJSObject.put("target",nPztype);
                    Bundle bundle = new Bundle();
                    bundle.putString("ggbkparam", theJSObject.toString());

                    tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_GGBKSCROLLVIEW,
                            2, bundle);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void PzxxRechqData(tdxParam theParam){
        if(theParam == null) return;
        // Param 1 is a JSON array of 13 positional values. A non-array value throws JSONException,
        // which is caught below, and trailing entries from index 6 on default to 0.
        String strData = theParam.getParamByNo(1);
        try {
            JSONArray js =  new JSONArray(strData);
            int    nSetCode = js.optInt(0);
            String strCode = js.optString(1);
            String strName = js.optString(2);
            String strXj = js.optString(3);
            String strZaf = js.optString(4);
            String strQr = js.optString(5);
            int nFlag = js.optInt(6, 0/* default */);
            int nBelongHy = js.optInt(7, 0/* default */);
            int nSpeType = js.optInt(8, 0/* default */);
            int nHqDate = js.optInt(9, 0/* default */);
            int nHqTime = js.optInt(10, 0/* default */);
            int nIconFlag = js.optInt(11, 0/* default */);
            int nDelayMin = js.optInt(12, 0/* default */);

            if (TextUtils.isEmpty(mTdxGgxx.mszZqdm) || TextUtils.isEmpty(strCode)) {
                return;
            }
            // Set code 71 is compared as 31 on both sides, so data for 71 matches a screen on 31
            // and the reverse. Data is applied only when both codes are non-empty and equal.
            int set1 = mTdxGgxx.mSetCode == 71 ? 31 : mTdxGgxx.mSetCode;
            int set2 = nSetCode == 71 ? 31 : nSetCode;
            if (mTdxGgxx.mszZqdm.contentEquals(strCode) && set1 == set2) {//判断数据是否和当前画面一致
                mTdxGgxx.mszZqmc = strName;
                mTdxGgxx.mszXj = strXj;
                mTdxGgxx.mszZaf = strZaf;
                mTdxGgxx.mszQrsd = strQr;
                mTdxGgxx.mFlag = nFlag;
                mTdxGgxx.mBelongHy= nBelongHy;
                mTdxGgxx.mSpecType = nSpeType;
                mTdxGgxx.mHqDate = nHqDate;
                mTdxGgxx.mHqTime = nHqTime;
                mTdxGgxx.mIconFlag = nIconFlag;
                mTdxGgxx.mDelayMin = nDelayMin;

                HqyDelaySm(nDelayMin); //hq延时说明
                if(mToolBarEx != null) {
                    mToolBarEx.SetStkInfoEx(mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc, mTdxGgxx.mSetCode,mTdxGgxx.mFlag);
                }

                // The top bar or OEM ggviewhq message is refreshed only when the code equals the
                // globally active one, so a background instance updates its own fields without
                // touching the bar.
                if(mCurActivityTdxGgxx.mszZqdm != null && strCode.equals(mCurActivityTdxGgxx.mszZqdm)) {
                    if(tdxAppFuncs.getInstance().IsOemMode()) {
                        tdxCallBackMsg theMsg = new tdxCallBackMsg("ggviewhq");
                        theMsg.SetParam(nSetCode);
                        theMsg.SetParam(strCode);
                        theMsg.SetParam(strName);
                        theMsg.SetParam(strXj);
                        theMsg.SetParam(strZaf);
                        theMsg.SetParam(strQr);
                        theMsg.SetParam(nBelongHy);
                        theMsg.SetParam(nFlag);
                        if (mOemListener != null) {
                            mOemListener.onOemNotify(theMsg.GetMsgObj());
                        }
                    }else{
                        ResetUITopBar();
                    }
                }
            }
        }catch (JSONException e) {

            e.printStackTrace();
        }
    }
    //根据当前行情刷新顶部条
    private int ResetUITopBar(){
        // Returns 0 when mTdxGgxx or the top bar is missing. The JSON built here goes to
        // SetGgHqInfo in both branches, and a put failure leaves the object partly filled.
        if(mTdxGgxx != null){
            if(GetUITopBar() == null){
                return 0;
            }
            JSONObject theJSObject = new JSONObject();
            try {
                theJSObject.put("SetCode",mTdxGgxx.mSetCode);
                theJSObject.put("Zqdm", mTdxGgxx.mszZqdm);
                theJSObject.put("Zqmc", mTdxGgxx.mszZqmc);
                theJSObject.put("Xj", mTdxGgxx.mszXj);
                theJSObject.put("Zaf", mTdxGgxx.mszZaf);
                theJSObject.put("Qrsd", mTdxGgxx.mszQrsd);
                theJSObject.put("Flag", mTdxGgxx.mFlag);
                theJSObject.put("SpecType",mTdxGgxx.mSpecType);
                String strTxt = String.format("%s %s %s",mTdxGgxx.mszXj,mTdxGgxx.mszQrsd,mTdxGgxx.mszZaf);
                theJSObject.put("Txt",strTxt);
                theJSObject.put("HqDate",mTdxGgxx.mHqDate);
                theJSObject.put("HqTime",mTdxGgxx.mHqTime);
                theJSObject.put("IconFlag",mTdxGgxx.mIconFlag);
            }catch (Exception e){

            }
            // Collapsed state shows the name over a gpxx: line of price, Qrsd and change and
            // returns 1; the expanded state shows the name over the code, passes 1 to SetGgHqInfo
            // and returns 0.
            if(!mbShowTopView){//顶部显示行情
                String strTitle = String.format("%s\r\ngpxx:%s %s %s",mTdxGgxx.mszZqmc,mTdxGgxx.mszXj,mTdxGgxx.mszQrsd,mTdxGgxx.mszZaf);
                GetUITopBar().SetToolBarText(strTitle);
                GetUITopBar().SetGgHqInfo(0,theJSObject);
                return 1;
            }else{//顶部显示名称代码
                String strTitle = String.format("%s\r\n%s",mTdxGgxx.mszZqmc,mTdxGgxx.mszZqdm);
                GetUITopBar().SetToolBarText(strTitle);
                GetUITopBar().SetGgHqInfo(1,theJSObject);
            }
        }
        return 0;
    }

    private void ProcessShowHideZs(String strParam){
        // Null text or a missing index bar returns. Parsable JSON selects the tab at its index
        // (default 0), and unparsable text hides the bar.
        if(strParam == null || mZsToolView == null) return;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(strParam);
        }catch (Exception e){

        }

        if(jsonObject != null){
            int nIndex = jsonObject.optInt("index",0);
            mZsToolView.ProcessZsClick(nIndex, jsonObject);
        }else{
            mZsToolView.HideZsToolView();
        }
    }

    private void ProcessFxtCmfb(){
        // Runs only while active. It switches to the FXT tab, or hands off under FG2, and then
        // sends 1342177467 to the parent.
        if(!mViewActivityFlag){
            return;
        }
        OpenHqggFxt("FXTCMFB");
        OnParentNotifyToCmfb();
    }

    public void OnParentNotifyToCmfb(){
        Message theMsg = new Message();
        theMsg.what = 1342177467;
        OnParentNotify(theMsg);
    }

    private void ProcessFxtQjtj(){
        // Runs only while active. It switches to the FXT tab, or hands off under FG2, and then
        // asks the parent to show the statistics popup.
        if(!mViewActivityFlag){
            return;
        }
        OpenHqggFxt("FXTQJTJ");
        OnParentNotifyToQjtj(true);
    }

    /**
     * arg1 carries the flag as 1 for show and 0 for hide; the tab click listener sends 0 before
     * each switch.
     */
    public void OnParentNotifyToQjtj(boolean bShow){
        Message theMsg = new Message();
        theMsg.what = 1342177468;
        theMsg.arg1 = bShow?1:0;
        OnParentNotify(theMsg);
    }

    private void ProcessToolBarMsg(String strMsgType, String strMsgParam){
        // JyWtPoupuWinStateChanged with "1" sends 1342177437 through SendNotify and any other
        // value sends 1342177439, the same ids onNotify handles with ShowSdjy and HideSdjy.
        // Unknown types are ignored.
        if(strMsgType == null || strMsgType.isEmpty()){
            return;
        }

        if(strMsgType.equals("JyWtPoupuWinStateChanged")){
            if(strMsgParam != null && strMsgParam.equals("1")){
                SendNotify(1342177437,0,0,0L);
            }
            else{
                SendNotify(1342177439,0,0,0L);
            }
        }else if(strMsgType.contentEquals("FXTCMFB")){
            ProcessFxtCmfb();
        }else if(strMsgType.contentEquals("FXTQJTJ")){ //区间统计
            ProcessFxtQjtj();
        }else if(strMsgType.contentEquals("ShowHideZs")){ //显示/隐藏指数
            ProcessShowHideZs(strMsgParam);
        }
    }

    private void ProcessHqggSwitchTap(tdxParam theTdxParam) {
        if (theTdxParam == null) {
            return;
        }
        // TOZST and TOFXT both close the cross strip and the historical panel before switching;
        // any other value, or an empty one, is ignored.
        String strParam = theTdxParam.getParamByNo(0);
        if (TextUtils.isEmpty(strParam))  return;
        if (strParam.contentEquals("TOZST")) {
            ColosShowCrossDate();
            OpenHqggFst();
        }
        else if (strParam.contentEquals("TOFXT")) {
            ColosShowCrossDate();
            OpenHqggFxt("");
        }
    }

    private void OpenHqggFst(){
        // Selects, in fix tab slot 0, the FixTab child whose subtree contains a Native GGFST item;
        // nothing changes when there is none.
        tdxItemInfo theTdxItemInfo = FindFixTabSubItem("Native","GGFST"); //获取对应的ZST信息
        if(theTdxItemInfo != null){
            mTdxZdyListView.SetFixTabItem(0,theTdxItemInfo,false);
        }
    }

    private void OpenHqggFxt(String strFxtType){
        // Under FG2 the switch is left to the item listener with type 1. Otherwise it returns
        // early when the remembered tab 0 already runs GGFXT, so the tab is not reselected.
        if(tdxProcessHq.getInstance().IsHqggStyleFG2()){
            if(mOnCurrentItemViewListener != null){
                mOnCurrentItemViewListener.OnCurrentItemView(1,strFxtType);
            }
        }
        else{
            tdxItemInfo theItemInfoClick = GetClickTdxItemInfoFixTab(0);
            if(theItemInfoClick != null && theItemInfoClick.mstrRunTag != null
                    && theItemInfoClick.mstrRunTag.contentEquals("GGFXT")){
                return;
            }
            tdxItemInfo theTdxItemInfo = FindFixTabSubItem("Native","GGFXT"); //获取对应的fxt信息
            if(theTdxItemInfo != null){
                mTdxZdyListView.SetFixTabItem(0,theTdxItemInfo,false);
            }
        }
    }
    //查找节点
    protected tdxItemInfo FindItemInfo(tdxItemInfo theNeedItemInfo,String szType,String szRunTag){
        // Same depth-first, pre-order search as FindItemInfoByTemplate, but it matches mstrRunTag
        // instead of mstrTemplate.
        if(szType == null || TextUtils.isEmpty(szRunTag)){
            return null;
        }
        if(theNeedItemInfo == null){
            return null;
        }
        if(TextUtils.equals(theNeedItemInfo.mstrType,szType)
                && TextUtils.equals(theNeedItemInfo.mstrRunTag,szRunTag)){
            return theNeedItemInfo;
        }
        if(theNeedItemInfo.mChildList == null || theNeedItemInfo.mChildList.size() == 0){
            return null;
        }
        for(int i = 0; i < theNeedItemInfo.mChildList.size(); ++i){
            tdxItemInfo tmp = FindItemInfo(theNeedItemInfo.mChildList.get(i),szType,szRunTag);
            if(tmp != null){
                return tmp;
            }
        }
        return null;
    }

    //查找需要开启的fixtabItem
    private tdxItemInfo FindFixTabSubItem(String type, String szRunTag){
        // Returns the direct child of the FixTab node whose subtree matches, not the matching node
        // itself. For example, a tab whose grandchild runs GGFST is returned whole. It returns
        // null when there is no FixTab node or it has no children.
        if(TextUtils.isEmpty(type) || TextUtils.isEmpty(szRunTag)){
            return null;
        }
        tdxItemInfo theItemInfo = FindItemInfoByTemplate(mBreedLabelCfg.mGgV2RootItem,"Native","FixTab"); //获取模板下级FixTab
        if(theItemInfo == null){
            return null;
        }
        if(theItemInfo.mChildList == null || theItemInfo.mChildList.size() < 1){
            return null;
        }
        for(int i=0; i< theItemInfo.mChildList.size(); ++i){
            tdxItemInfo theFstItemInfo = theItemInfo.mChildList.get(i);
            if(FindItemInfo(theFstItemInfo,type,szRunTag) != null){
                return theFstItemInfo;
            }
        }
        return null;
    }

    private void HideSdjy(){
        // Scrolls back to the top, then sends 1342177439 with the tool bar as msg.obj through
        // OnParentNotify, whose switch does not list that id, so the base class handles it.
        if(mTdxZdyListView.mTheScollView != null){
            mTdxZdyListView.mTheScollView.smoothScrollTo(0,0);
        }
        Message theMsg = new Message();
        theMsg.what = 1342177439;
        theMsg.obj = mToolBarEx;
        OnParentNotify(theMsg);
    }

    //弹出交易窗口
    private void ShowSdjy(){
        // Scrolls the list down by the info area height, or 0 when it is missing, sends 1342177437
        // with the tool bar as msg.obj, and then switches tab 0 to the FST entry.
        int nHeight = 0;
        UIViewBase theViewBaseTopPzxx = GetViewBaseTopPzxx();
        if(theViewBaseTopPzxx != null && theViewBaseTopPzxx.GetShowView() != null){
            nHeight = theViewBaseTopPzxx.GetShowView().getHeight();
        }
        if(mTdxZdyListView.mTheScollView != null){
            mTdxZdyListView.mTheScollView.smoothScrollTo(0,nHeight);
        }
        Message theMsg = new Message();
        theMsg.what = 1342177437;
        theMsg.obj = mToolBarEx;
        OnParentNotify(theMsg);

        OpenHqggFst();
    }
    ///////////////////////////////////////////////////////////////////////////////////
    //响应通知
    @Override
    public int onNotify(int what, tdxParam theTdxParam, long lParam) {

        // Listed ids run their handler first, and then every id, handled or not, is passed to the
        // base class, whose result is returned. 268496899 arrives here without a call object, so
        // CallBackMsg handlers get null for it.
        switch(what){
            case 268464173:{
                HQDataMaintainNotify(theTdxParam);
                break;
            }
            case 268464174:{
                HQDataForceRefresh();
                break;
            }
            case 268488785:{
                SetScrollFlag(theTdxParam);
                break;
            }
            case 268496899:{
                CallBackMsg(theTdxParam,null);
                break;
            }
            case 1342177437:{
                ShowSdjy();
                break;
            }
            case 1342177439:{
                HideSdjy();
                break;
            }
            default:
                break;
        }
        return super.onNotify(what,theTdxParam,lParam);
    }

    @Override
    public int OnParentNotify(Message msg) {
        // Handled ids return 1 without calling the base. 268488773 is the exception: it falls
        // through to super after PzxxRechqData, so the base also sees the quote data.
        switch (msg.what){
            case 268488766:{
                ShowCrossDate(GetMsgTdxParam(msg));
                return 1;
            }
            case 268488767:{
                ColosShowCrossDate();
                return 1;
            }
            case 268488772:{
                ClickPzxxHyZone(GetMsgTdxParam(msg));
                return 1;
            }
            case 268488773:{
                PzxxRechqData(GetMsgTdxParam(msg));
                break;
            }
            case 268488784:{
                ClickPzxxGl();
                return 1;
            }
            case 268488785:{
                SetScrollFlag(GetMsgTdxParam(msg));
                return 1;
            }
            case 268488788:{
                SetPzxxDate(GetMsgTdxParam(msg));
                return 1;
            }
            case 268488790:{
                AHstkChg(GetMsgTdxParam(msg));
                return 1;
            }
            case 268488797:{
                SetPopGgMoreByWeb(GetMsgTdxParam(msg));
                return 1;
            }
            case 268488798:{
                SetPopAHByWeb(GetMsgTdxParam(msg));
                return 1;
            }
            case 268488802:{
                ProcessHqggSwitchTap(GetMsgTdxParam(msg));
                return 1;
            }
            case 268496899:{
                ProcessCallBackMsg(msg);
                return 1;
            }
            case 1342177462:{
                ProcessCheckDjZqInfo(msg);
                return 1;
            }
            default:
                break;
        }
        return super.OnParentNotify(msg);
    }

    private void SetTdxHpClickHintFlag(){
        // The hint flag goes in param 0 as "1" or "0", and SendChildViewMsg routes it through
        // OnParentNotify with the id in both what and arg1.
        tdxParam theTdxParam = new tdxParam();
        if(tdxAppFuncs.getInstance().GetTdxHpClickHintFlag()){
            theTdxParam.setTdxParam(0,0,"1");
        }else{
            theTdxParam.setTdxParam(0,0,"0");
        }
        SendChildViewMsg(268488779,theTdxParam);
    }

    private void ProcessCheckDjZqInfo(Message msg){
        // Only controls deriving from tdxNativeHqContrlBase are asked for CTRL_GETRELATEDINFO.
        // Their DjSetcode and DjCode join the push list and are subscribed at once while active,
        // and an empty PARAM0 does nothing.
        if(msg == null || msg.obj == null) return;
        Object theObj = msg.obj;
        if(theObj == null) return;
        if(theObj instanceof tdxNativeHqContrlBase){
            tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("CTRL_GETRELATEDINFO");
            String strInfo = ((tdxNativeHqContrlBase)theObj).GetCtrlJsonInfo(theCallBackMsg.GetMsgObj()).optString("PARAM0");
            if(TextUtils.isEmpty(strInfo)) return;
            try {
                JSONObject jsonObject = new JSONObject(strInfo);
                int    DjSetcode = jsonObject.optInt("DjSetcode");
                String DjCode = jsonObject.optString("DjCode");
                tdxHqPushUtil.getInstance().AddSubibeStkInfo(mGgOtherStkInfoList,DjSetcode,DjCode,0);
                if(mViewActivityFlag){ //需要保证当前画面处于前台
                    tdxHqPushUtil.getInstance().SetHqSubcribe(this,1,mGgOtherStkInfoList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //维护消息
    private void HQDataMaintainNotify(tdxParam theTdxParam){
        // Acts only when params 0 and 1 match this screen's set code and code; an unparsable set
        // code keeps the sentinel -10 for the comparison. A match publishes OperType on a per-code
        // topic and then forwards 268464173 with the update type to the parent.
        if(theTdxParam == null) return;
        String strSetCode = theTdxParam.getParamByNo(0);
        String strZqdm = theTdxParam.getParamByNo(1);
        String strUpdateType = theTdxParam.getParamByNo(2);
        if(strSetCode == null || strZqdm == null || strUpdateType == null){
            return;
        }
        //判断是否为当前画面数据
        int nSetCode = -10;
        try{
            nSetCode = Integer.parseInt(strSetCode);
        }catch (Exception e){

        }
        if(nSetCode != mTdxGgxx.mSetCode || !strZqdm.equals(mTdxGgxx.mszZqdm)){
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("OperType", strUpdateType);

            // Topic is the fixed prefix plus set code, #, and code; for example, set code 1 with
            // code X gives tdxHqGgMaintain_1#X.
            String topicName = String.format("%s%d#%s", "tdxHqGgMaintain_", mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm);
            tdxAppFuncs.getInstance().SendSubscribeNotification(topicName, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendParentNotify(268464173,0,0,strUpdateType);
    }

    private void HQDataForceRefresh(){

    }

    private void ProcessToMoreBSQueue(){

    }

    private void RefOemFxtZb(){

    }

    protected void SendCtrlNotify(int szType, tdxParam theTdxParam) {
        // Delivers to each non-null control in list order; a null or empty list sends nothing.
        if(mControlList != null && mControlList.size() != 0){
            for(int i = 0; i < mControlList.size(); i++){
                baseContrlView theCtrl = mControlList.get(i);
                if(theCtrl != null){
                    theCtrl.OnCtrlNotify(szType, theTdxParam);
                }
            }
        }
    }

    protected void SendChildViewMsgProxy(int szType, tdxParam theTdxParam) {
        // Wraps the real id in arg1 under the fixed id 1342177465, with an empty tdxParam when
        // none is given.
        if (theTdxParam == null){
            theTdxParam = new tdxParam();
        }
        Message theMsg = new Message();
        theMsg.what = 1342177465;
        theMsg.arg1 = szType;
        theMsg.obj = theTdxParam;
        OnParentNotify(theMsg);
    }

    private void SendChildViewMsg(int nMsgType, tdxParam theTdxParam) {
        // Unlike the proxy above, puts the id itself in both what and arg1, with an empty tdxParam
        // when none is given.
        if (theTdxParam == null){
            theTdxParam = new tdxParam();
        }
        Message theMsg = new Message();
        theMsg.what = nMsgType;
        theMsg.arg1 = nMsgType;
        theMsg.obj = theTdxParam;
        OnParentNotify(theMsg);
    }

    @Override
    public void RegistChildView(UIViewBase view) {
        // Each registered child first receives the current code, name and set code (268488757),
        // then the breed configuration (268488801). In OEM mode chart children also get double
        // touch and FST views a price listener. A null view skips all of this, but
        // ProcessFromDpydBar and the base registration still run.
        if(view != null){
            Message theMsg = new Message();
            theMsg.what = 268488757;
            tdxParam theTdxParam = new tdxParam();
            theTdxParam.setTdxParam(0, 3, mTdxGgxx.mszZqdm);
            theTdxParam.setTdxParam(1, 3, mTdxGgxx.mszZqmc);
            theTdxParam.setTdxParam(2, 0, ""+mTdxGgxx.mSetCode);
            theMsg.obj = theTdxParam;

            view.OnParentNotify(theMsg);
            view.SetNotSetPhoneTopBarTxtFlag();

            theMsg = new Message();
            theMsg.what = 268488801;
            theMsg.obj = mBreedLabelCfg;//发送品种配置信息
            view.OnParentNotify(theMsg);
            SetSupNdkDoubleTouchToHP(view);
            if(tdxAppFuncs.getInstance().IsOemMode()){
                if(view != null && view instanceof UIFstAreaViewV3){
                    SetXxpkPriceListener((UIFstAreaViewV3)view);
                }
            }
            // UIHqggChildViewBase children describe their data needs as a JSON array. ZST and FXT
            // entries add their DjCode to the push list, and before InitView completes, ZST, DRZST
            // and FXT entries each send a first request through OnViewNotify(15) tagged with the
            // matching PageType.
            if(view instanceof UIHqggChildViewBase){
                UIHqggChildViewBase theGgViewBase = (UIHqggChildViewBase)view;
                JSONArray jsonArray = theGgViewBase.GetGgViewBaseInfo();
                for(int i =0; jsonArray != null && i < jsonArray.length(); ++i){
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String strFrom = jsonObject.optString("From");
                        switch (strFrom){
                            case "ZST":{//分时
                                int nDjSetcode = jsonObject.optInt("DjSetcode");
                                String strDjZqdm = jsonObject.optString("DjCode");
                                tdxHqPushUtil.getInstance().AddSubibeStkInfo(mGgOtherStkInfoList,nDjSetcode,strDjZqdm,0);
                                if(mViewActivityFlag){ //需要保证当前画面处于前台
                                    tdxHqPushUtil.getInstance().SetHqSubcribe(this,1,mGgOtherStkInfoList);
                                }
                                if(!mbIsInited) {
                                    JSONObject theJsonObj = new JSONObject();
                                    theJsonObj.put("PageType", FIRSTREQ4650_ZST);
                                    theJsonObj.put("zst_gzhgtime", jsonObject.optInt("HasGzhgTime"));
                                    theJsonObj.put("has_auction", jsonObject.optInt("AuctionFlag"));
                                    theJsonObj.put("acution_close", jsonObject.optInt("HasCloseAuc"));
                                    // ZST first requests always ask for 20 ticks; the other ZST
                                    // fields are copied from the child's entry, with 0 for missing
                                    // keys.
                                    theJsonObj.put("tick_want", 20);

                                    tdxParam tdxparam = new tdxParam();
                                    tdxparam.setTdxParam(0, 3, theJsonObj.toString());
                                    OnViewNotify(15, tdxparam);
                                }
                                break;
                            }
                            case "DRZST":{
                                if(!mbIsInited) {
                                    JSONObject theJsonObj = new JSONObject();
                                    theJsonObj.put("PageType", FIRSTREQ4650_DRFST);
                                    theJsonObj.put("zst5_recentnum", jsonObject.optInt("ReqNum"));

                                    tdxParam tdxparam = new tdxParam();
                                    tdxparam.setTdxParam(0, 3, theJsonObj.toString());
                                    OnViewNotify(15, tdxparam);
                                }
                                break;
                            }
                            case "FXT":{//分析图
                                int nDjSetcode = jsonObject.optInt("DjSetcode");
                                String strDjZqdm = jsonObject.optString("DjCode");
                                tdxHqPushUtil.getInstance().AddSubibeStkInfo(mGgOtherStkInfoList,nDjSetcode,strDjZqdm,0);
                                if(mViewActivityFlag){ //需要保证当前画面处于前台
                                    tdxHqPushUtil.getInstance().SetHqSubcribe(this,1,mGgOtherStkInfoList);
                                }
                                if(!mbIsInited) {
                                    JSONObject theJsonObj = new JSONObject();
                                    theJsonObj.put("PageType", FIRSTREQ4650_FXT);
                                    theJsonObj.put("fxt_linetype", jsonObject.optInt("Period"));
                                    theJsonObj.put("fxt_mulnum", jsonObject.optInt("ZqMulnum"));
                                    theJsonObj.put("fxt_wantnum", jsonObject.optInt("ReqNum"));
                                    theJsonObj.put("fxt_TQFlag", jsonObject.optInt("FqMark"));
                                    theJsonObj.put("fxt_floatvolume", jsonObject.optInt("FloatVolume"));
                                    theJsonObj.put("fxt_bVolTQ", jsonObject.optInt("VolTQ"));
                                    theJsonObj.put("fxt_has_ltgb", jsonObject.optInt("HasLtgb"));

                                    tdxParam tdxparam = new tdxParam();
                                    tdxparam.setTdxParam(0, 3, theJsonObj.toString());
                                    OnViewNotify(15, tdxparam);
                                }
                                break;
                            }
                            default:{
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        ProcessFromDpydBar(view);
        super.RegistChildView(view);
    }

    private void CheckUserSet() {
        // tdxActivity calls these five senders. Each posts an empty message with its own id to
        // OnParentNotify, which does not list these ids and passes them on to the base class.
        Message theMsg = new Message();
        theMsg.what = 1342177464;
        OnParentNotify(theMsg);
    }

    private void CheckDjZqInfo(){
        Message theTdxMsg = new Message();
        theTdxMsg.what = 1342177469;
        OnParentNotify(theTdxMsg);
    }

    private void InvalidateByActivity(){
        Message theTdxMsg = new Message();
        theTdxMsg.what = 1342177470;
        OnParentNotify(theTdxMsg);
    }

    private void FixZbDifference(){
        Message theMsg = new Message();
        theMsg.what = 1342177471;
        OnParentNotify(theMsg);
    }

    private void FixDrFstDayNum(){
        Message theMsg = new Message();
        theMsg.what = 1342177466;
        OnParentNotify(theMsg);
    }

    //从DPYDBAR进入时，延时滚动到固定tab位置
    private void ProcessFromDpydBar(UIViewBase theChildViewBase){
        // Acts only when a UIHqggBkydViewV3 child registers and mstrBeFrom is DPYDBAR. After 100
        // ms it scrolls to the first fix tab's top under FG2, or to its bottom under other styles,
        // or to 0 when the tab is not available.
        if(theChildViewBase == null) return;
        if(theChildViewBase instanceof UIHqggBkydViewV3){
            if(mstrBeFrom != null && mstrBeFrom.contentEquals("DPYDBAR")){
                tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int nOffSet = 0;
                        if(mTdxZdyListView != null) {
                            tdxZdyFixTabViewV2 theFixTab = mTdxZdyListView.GetTdxZdyFixTabViewV2(0);
                            if(theFixTab != null && theFixTab.GetShowView() != null){
                                if(tdxProcessHq.getInstance().IsHqggStyleFG2()){
                                    nOffSet = theFixTab.GetShowView().getTop();
                                }
                                else{
                                    nOffSet = theFixTab.GetShowView().getBottom();
                                }
                            }
                        }
                        if(mTdxZdyListView.mTheScollView != null) {
                            mTdxZdyListView.mTheScollView.smoothScrollTo(0,nOffSet);
                        }
                    }
                },100L);
            }
        }
    }

    public void HqyDelaySm(int nDelayMin){
    }
    //设置滚动标志位
    @Override
    public void SetOnViewScrollFlagListener(UIHqScrollView.OnViewScrollFlagListener onViewScrollFlagListener) {
        // This listener takes precedence over the board view listener in SetScrollFlag.
        mOnViewScrollFlagListener = onViewScrollFlagListener;
    }
    //画面切换监听器
    public void SetOnCurrentItemViewListener(OnCurrentItemViewListener onCurrentItemViewListener) {
        mOnCurrentItemViewListener = onCurrentItemViewListener;
    }
    /////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void tdxActivity() {
        // Runs in this order: child notifications for the hint flag, user settings and indicator
        // state; ProcessTdxActivity for the top bar and shared state; height recalculation; and
        // the 20 ms tab reselect. The push list is then resubscribed, because tdxUnActivity
        // replaced it with an empty array, and GGVIEWACTIVITY is reported with the code.
        super.tdxActivity();

        SetTdxHpClickHintFlag();
        AutoResetFxLab();
        CheckUserSet();
        FixZbDifference();
        RefOemFxtZb();
        CheckDjZqInfo();
        FixDrFstDayNum();
        InvalidateByActivity();
        ProcessTdxActivity();
        ProcessFixTabViewHeight(); //刷新高度参数
        ProcessFixTabUpdateSel();
        //设置订阅股票列表
        tdxHqPushUtil.getInstance().SetHqSubcribe(this,1,mGgOtherStkInfoList);
        JSONObject theJSObject = new JSONObject();
        try {
            theJSObject.put("setcode",mTdxGgxx.mSetCode);
            theJSObject.put("zqdm",mTdxGgxx.mszZqdm);
            theJSObject.put("ZQNAME",mTdxGgxx.mszZqmc);
            tdxAppFuncs.getInstance().SetModuleActionsEx(mContext, "GGVIEWACTIVITY",theJSObject.toString(),null,null);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    private void ProcessTdxActivity() {
        // The tools receive HqggExitGgTrade on activation as well as on deactivation and exit.
        if(mZsToolView != null) {
            mZsToolView.tdxActivity(false);
        }
        if(mToolBarEx != null){
            mToolBarEx.NotifyAllToolMsg("HqggExitGgTrade","");
        }
        //处理顶部条参数
        if(GetUITopBar() != null && mTdxGgxx != null){
            GetUITopBar().SetCurCode(mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode,mTdxGgxx.mszZqmc);
        }
        // Under FG2 the top bar is refreshed only after quote data has arrived, that is when
        // mHqDate is above 0.
        if(tdxProcessHq.getInstance().IsHqggStyleFG2()){
            if(mTdxGgxx != null && mTdxGgxx.mHqDate > 0){
                ResetUITopBar();
            }
        }

        // Publishes this screen as the active one in the static mCurActivityTdxGgxx, retargets the
        // shared popup, and registers the code with AddZjllHqgg.
        if(mTdxGgxx != null){
            mCurActivityTdxGgxx.mSetCode = mTdxGgxx.mSetCode;
            mCurActivityTdxGgxx.mszZqdm = mTdxGgxx.mszZqdm;
            mCurActivityTdxGgxx.mszZqmc = mTdxGgxx.mszZqmc;
            SetPzMoreByWebActivityZqInfo(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm);
            tdxProcessHq.getInstance().AddZjllHqgg(mCurActivityTdxGgxx.mszZqdm,mCurActivityTdxGgxx.mSetCode);
        }
        // ggviewactivity is sent once per activation, with 1 or 0 for mbShowTopView, and is
        // followed by any cached index bar message.
        if(mOemListener != null && mTdxGgxx != null && !mbOemGgViewActivityFlag){
            mbOemGgViewActivityFlag = true;
            tdxCallBackMsg theMsg = new tdxCallBackMsg("ggviewactivity");
            theMsg.SetParam(mTdxGgxx.mSetCode);
            theMsg.SetParam(mTdxGgxx.mszZqdm);
            theMsg.SetParam(mTdxGgxx.mszZqmc);
            if(mbShowTopView) {
                theMsg.SetParam(1);
            }
            else{
                theMsg.SetParam(0);
            }
            mOemListener.onOemNotify(theMsg.GetMsgObj());
            if(mOemZdyZsBarJsObj != null){
                mOemListener.onOemNotify(mOemZdyZsBarJsObj);
            }
        }
    }

    private void ProcessFixTabViewHeight(){
        // Applies only in native FG0 style. It resizes the current child of fix tab 0 to the
        // height of its size domain, optionally extended for extra indicators, minus the special
        // bar. It returns early when the child, its item, the run tag, the size domain or the
        // layout params are missing.
        mIsHqFxtFtZbZdYs = tdxProcessHq.getInstance().IsHqFxtFtzbAutoExtend();
        if(tdxAppFuncs.getInstance().IsOemMode() ||
                !tdxProcessHq.getInstance().IsHqggStyleFG0()){
            return;
        }
        if(mTdxZdyListView == null){
            return;
        }
        tdxZdyFixTabViewV2 theZdyViewFixTab = mTdxZdyListView.GetTdxZdyFixTabViewV2(0);
        if(theZdyViewFixTab == null || theZdyViewFixTab.GetShowView() == null){
            return;
        }
        tdxZdyFixTabViewV2.CurChildViewHolder theCurChildViewHolder = theZdyViewFixTab.GetCurChildViewHolder();
        if(theCurChildViewHolder == null || theCurChildViewHolder.curChildView == null){
            return;
        }
        tdxItemInfo theCurItemInfo = theCurChildViewHolder.curItemInfo;
        if(theCurItemInfo == null || TextUtils.isEmpty(theCurItemInfo.mstrRunTag) || TextUtils.isEmpty(theCurItemInfo.mSizeDomain)){
            return;
        }

        if(theCurChildViewHolder.curChildView.getLayoutParams() == null) return;
        float fValue = tdxSizeSetV2.getInstance().GetTdxEdge(theCurItemInfo.mSizeDomain, "Height");
        int nHeight = tdxAppFuncs.getInstance().GetCtrlRealHeightByAvalue(fValue);

        int nExtendNum = nHeight;
        // With auto extension, FXT and DRFST add 19.5% of the base height per indicator beyond
        // two, after subtracting one from the count. For example, base 600 with a count of 5 gives
        // 4, so 600 + (4-2) * 117 = 834; counts of 3 or less keep the base height.
        if(mIsHqFxtFtZbZdYs){//指标自动延长
            if(TextUtils.equals("GGFXT",theCurItemInfo.mstrRunTag)){ //FXT
                int nZbNum = tdxProcessHq.getInstance().GetFxtCkNum();
                nZbNum -= 1;
                if(2 < nZbNum){
                    nExtendNum = nHeight+(int)((nZbNum-2)*(nHeight*0.195f));
                }
            }
            else if(TextUtils.equals("GGFST",theCurItemInfo.mstrRunTag)){ //FST
                // GGFST keeps its base height; the count is read but not applied.
                tdxProcessHq.getInstance().GetZstCkNum();
            }
            else if(TextUtils.equals("GGDRFST",theCurItemInfo.mstrRunTag)){ //DRFST
                int nZbNum = tdxProcessHq.getInstance().GetDrZstCkNum();
                nZbNum -= 1;
                if(2 < nZbNum){
                    nExtendNum = nHeight+(int)((nZbNum-2)*(nHeight*0.195f));
                }
            }
        }

        //非Level2分时时，减去特殊条的高度
        int nSpecialBarHeight = MIN(mSpecialBarHeight,tdxAppFuncs.getInstance().GetValueByVRate(40.0f));
        int nOffset = 0;
        if(!TextUtils.equals("GGFST",theCurItemInfo.mstrRunTag)
                || !mbLevel2Flag){
            nHeight = nExtendNum;
            nOffset = nSpecialBarHeight;
        }
        theCurChildViewHolder.curChildView.getLayoutParams().height = nHeight - nOffset;
        theCurChildViewHolder.curChildView.requestLayout();
    }

    private void ProcessFixTabUpdateSel(){
        // Deferred by 20 ms on the app handler, then reselects tab 0 from the owner's stored
        // choice; nothing happens when the handler is null or no choice is stored.
        if(tdxAppFuncs.getInstance().GetHandler() != null){
            tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tdxItemInfo theItemInfo = GetClickTdxItemInfoFixTab(0);
                    if(theItemInfo != null){
                        mTdxZdyListView.SetFixTabItem(0,theItemInfo,false);//切换tab标签
                    }
                }
            },20L);
        }
    }

    @Override
    public void tdxUnActivity() {
        // Clears the OEM activation flag so the next activation re-sends ggviewactivity, and stops
        // the index bar and tools.
        super.tdxUnActivity();

        mbOemGgViewActivityFlag = false;
        if(mZsToolView != null) {
            mZsToolView.tdxUnActivity();
        }
        if(mToolBarEx != null){
            mToolBarEx.NotifyAllToolMsg("HqggExitGgTrade","");
        }
        // Subscribing an empty array stops pushes for the extra codes while mGgOtherStkInfoList is
        // kept for the next tdxActivity.
        tdxHqPushUtil.getInstance().SetHqSubcribe(this,1,new JSONArray());//注销关联股票的订阅

        JSONObject theJSObject = new JSONObject();
        try {
            theJSObject.put("setcode",mTdxGgxx.mSetCode);
            theJSObject.put("zqdm",mTdxGgxx.mszZqdm);
            theJSObject.put("ZQNAME",mTdxGgxx.mszZqmc);

            tdxAppFuncs.getInstance().SetModuleActionsEx(mContext, "GGVIEWUNACTIVITY",theJSObject.toString(),null,null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void ExitView() {
        // Unregisters the web commands added by the constructor, then shuts down the index bar,
        // the KCB popup and the tool bar.
        super.ExitView();

        UnRegisterMsgListener(); //释放注册通知

        if(mZsToolView != null) {
            mZsToolView.ExitView();
        }
        if(mKcbPhZstPop != null){
            mKcbPhZstPop.PopDismiss();
        }
        if(mToolBarEx != null){
            mToolBarEx.onExit();
            mToolBarEx.NotifyAllToolMsg("HqggExitGgTrade","");
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void setBundleData(Bundle theBundle) {
        // Reads the item key first. fromweb builds mTdxGgxx from param1 (the set code, 0 when
        // unparsable), param2 and name; otherwise fromwebv2 builds it from ZQSETCODE, ZQCODE and
        // ZQNAME. Without either flag mTdxGgxx is left unchanged.
        super.setBundleData(theBundle);
        if(theBundle == null) return;
        mSettedItemKey = theBundle.getString(KEY_SETTDITEMKEY,"");
        mbFromWeb = theBundle.getBoolean("fromweb");
        if(mbFromWeb){
            String strSetCode = theBundle.getString("param1");
            String strZqcode = theBundle.getString("param2");
            String strParam3 = theBundle.getString("param3");
            String strZqName = theBundle.getString("name","");
            mTdxGgxx = new tdxGgxxUtil();
            mTdxGgxx.mSetCode = tdxTransfersDataTypeUtil.GetParseInt(strSetCode,0);
            mTdxGgxx.mszZqdm = strZqcode;
            mTdxGgxx.mszZqmc = strZqName;
        } else {
            mbFromWeb = theBundle.getBoolean("fromwebv2");
            if(mbFromWeb){
                String strSetCode = theBundle.getString("ZQSETCODE");
                String strZqcode = theBundle.getString("ZQCODE");
                String strParam3 = theBundle.getString("param3");
                String strZqName = theBundle.getString("ZQNAME","");
                mTdxGgxx = new tdxGgxxUtil();
                mTdxGgxx.mSetCode = tdxTransfersDataTypeUtil.GetParseInt(strSetCode,0);
                mTdxGgxx.mszZqdm = strZqcode;
                mTdxGgxx.mszZqmc = strZqName;
            }
        }
    }

    private void SetXxpkPriceListener(UIFstAreaViewV3 theUIFstAreaViewV3){
        // In OEM mode a price click sends GGWTJY to the OEM listener with the code, name, set
        // code, price and direction as a JSON string.
        if(theUIFstAreaViewV3 == null) return;
        if(tdxAppFuncs.getInstance().IsOemMode()){
            theUIFstAreaViewV3.SetOnPriceListener(new UIFstAreaViewV3.OnPriceListener() {
                @Override
                public void OnPriceClick(String strPrice, String strDir) {
                    if(mOemListener != null && mTdxGgxx != null){
                        JSONObject json = new JSONObject();
                        try {
                            json.put("ZQCODE",mTdxGgxx.mszZqdm);
                            json.put("ZQNAME",mTdxGgxx.mszZqmc);
                            json.put("ZQSETCODE",mTdxGgxx.mSetCode);
                            json.put("ZQPRICE",strPrice);
                            json.put("ZQDIR",strDir);

                            tdxCallBackMsg msg = new tdxCallBackMsg("GGWTJY");
                            msg.SetParam(json.toString());
                            mOemListener.onOemNotify(msg.GetMsgObj());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    //OEM模式下设置子画面支持NDK双击
    private void SetSupNdkDoubleTouchToHP(UIViewBase theChildView){
        // OEM mode only. Each chart type is checked separately, so a view matching several types
        // gets the call once per match.
        if(theChildView == null) return;
        if(!tdxAppFuncs.getInstance().IsOemMode()){
            return;
        }
        if(theChildView instanceof UIFxtAreaViewV3){
            UIFxtAreaViewV3 theViewStk = (UIFxtAreaViewV3)theChildView;
            theViewStk.SetSupNdkDoubleTouch(true);
        }
        if(theChildView instanceof UIFstAreaViewV3){
            UIFstAreaViewV3 DRViewStk = (UIFstAreaViewV3)theChildView;
            DRViewStk.SetSupNdkDoubleTouch(true);
        }
        if(theChildView instanceof UIDrFstAreaViewV3){
            UIDrFstAreaViewV3 DRViewStk = (UIDrFstAreaViewV3)theChildView;
            DRViewStk.SetSupNdkDoubleTouch(true);
        }
    }

    //注册事件监听
    private void RegisterMsgListener(){
        // Registers 14 command names with the web manager; UnRegisterMsgListener removes the same
        // names when ExitView runs, and onSendOper dispatches on them.
        tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setklineftsl","");
        tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setzstftsl","");
        tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setklineqksl","");
        tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setzstssbtnstate","");
        tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setklinefqstate","");
        tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "openfxtqjtj","");
        tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "openfxtcmfb","");
        tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setklinestyle","");
        tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setcbxsupstate","");
        tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setfxtjybssupstate","");
        tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setzstjybssupstate","");
        tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setfxtzbautoextendstate","");
        tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "setshowspecialbar","");
        tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "usersetHqggFxtDj","");
    }

    private void UnRegisterMsgListener(){
        mAppCoreInterface.UnRegisterSubscribeObj(this, "setklineftsl");
        mAppCoreInterface.UnRegisterSubscribeObj(this, "setzstftsl");
        mAppCoreInterface.UnRegisterSubscribeObj(this, "setklineqksl");
        mAppCoreInterface.UnRegisterSubscribeObj(this, "setzstssbtnstate");
        mAppCoreInterface.UnRegisterSubscribeObj(this, "setklinefqstate");
        mAppCoreInterface.UnRegisterSubscribeObj(this, "openfxtqjtj");
        mAppCoreInterface.UnRegisterSubscribeObj(this, "openfxtcmfb");
        mAppCoreInterface.UnRegisterSubscribeObj(this, "setklinestyle");
        mAppCoreInterface.UnRegisterSubscribeObj(this, "setcbxsupstate");
        mAppCoreInterface.UnRegisterSubscribeObj(this, "setfxtjybssupstate");
        mAppCoreInterface.UnRegisterSubscribeObj(this, "setzstjybssupstate");
        mAppCoreInterface.UnRegisterSubscribeObj(this, "setfxtzbautoextendstate");
        mAppCoreInterface.UnRegisterSubscribeObj(this, "setshowspecialbar");
        mAppCoreInterface.UnRegisterSubscribeObj(this, "usersetHqggFxtDj");
    }

    /**
     * 用户设置通知监听
     * @param menu
     * @param cmd
     * @param param
     */
    @Override
    public void onSendOper(String menu, String cmd, String param) {

        // Ignored after exit. Most commands ask the current FXT or FST child to re-read the named
        // user setting, and a missing child makes them no-ops. setfxtzbautoextendstate and
        // setshowspecialbar also recompute heights, and the two open commands reuse the tool bar
        // handlers.
        if(cmd == null) return;
        if(mbViewExitFlag) return;
        if(cmd.contentEquals("setklineftsl")){
            UIFxtAreaViewV3 theViewBaseFxt = GetViewBaseFxtAreaViewV3();
            if(theViewBaseFxt != null){
                theViewBaseFxt.CheckUserSetByKey("setklineftsl","");
            }
        }else if(cmd.contentEquals("setfxtzbautoextendstate")){
            //指标自动延长
            ProcessFixTabViewHeight();
            UIFxtAreaViewV3 theViewBaseFxt = GetViewBaseFxtAreaViewV3();
            if(theViewBaseFxt != null){
                theViewBaseFxt.CheckUserSetByKey("setfxtzbautoextendstate","");
            }
        }else if(cmd.contentEquals("setshowspecialbar")){
            ProcessShowSpecialBar(param);
        }else if(cmd.contentEquals("usersetHqggFxtDj")){
            ProcessUserSetMsg("FXT.DJ");
        }else if(cmd.contentEquals("setzstftsl")){
            UIFstAreaViewV3 theViewBaseFst = GetViewBaseFstAreaViewV3();
            if(theViewBaseFst != null){
                theViewBaseFst.CheckUserSetByKey("setzstftsl","");
            }
        }else if(cmd.contentEquals("setzstjybssupstate")){
            //分时交易标识
            UIFstAreaViewV3 theViewBaseFst = GetViewBaseFstAreaViewV3();
            if(theViewBaseFst != null){
                theViewBaseFst.CheckUserSetByKey("setzstjybssupstate","");
            }
        }else if(cmd.contentEquals("setklineqksl")){
            UIFxtAreaViewV3 theViewBaseFxt = GetViewBaseFxtAreaViewV3();
            if(theViewBaseFxt != null){
                theViewBaseFxt.CheckUserSetByKey("setklineqksl","");
            }
        }else if(cmd.contentEquals("setzstssbtnstate")){
            UIFstAreaViewV3 theViewBaseFst = GetViewBaseFstAreaViewV3();
            if(theViewBaseFst != null){
                theViewBaseFst.CheckUserSetByKey("setzstssbtnstate","");
            }
        }else if(cmd.contentEquals("setklinefqstate")){ //更新复权标识
            // Param is parsed as an int, falling back to 0 when it is invalid, and passed to
            // ResetFq on the FXT child; a null param does nothing.
            if(param != null){
                int fq = 0;
                try {
                    fq = Integer.parseInt(param);
                }catch (Exception e){
                }
                UIFxtAreaViewV3 theViewBaseFxt = GetViewBaseFxtAreaViewV3();
                if(theViewBaseFxt != null){
                    theViewBaseFxt.ResetFq(fq);
                }
            }
        }else if(cmd.contentEquals("openfxtqjtj")){
            ProcessFxtQjtj();
        }else if(cmd.contentEquals("openfxtcmfb")){
            ProcessFxtCmfb();
        }else if(cmd.contentEquals("setklinestyle")){
            UIFxtAreaViewV3 theViewBaseFxt = GetViewBaseFxtAreaViewV3();
            if(theViewBaseFxt != null){
                theViewBaseFxt.CheckUserSetByKey("setklinestyle","");
            }
        }else if(cmd.contentEquals("setcbxsupstate")){
            UIFxtAreaViewV3 theViewBaseFxt = GetViewBaseFxtAreaViewV3();
            if(theViewBaseFxt != null){
                theViewBaseFxt.CheckUserSetByKey("setcbxsupstate","");
            }
        }
        else if(cmd.contentEquals("setfxtjybssupstate")){
            //分析图交易标识
            UIFxtAreaViewV3 theViewBaseFxt = GetViewBaseFxtAreaViewV3();
            if(theViewBaseFxt != null){
                theViewBaseFxt.CheckUserSetByKey("setfxtjybssupstate","");
            }
        }
    }

    private void ProcessUserSetMsg(String strInfo){
        // Active only. FXT.DJ (case-insensitive) sends the FXT child a PARAM0 string wrapping a
        // TYPE of FXT, the same shape CallBackMsg payloads use.
        if(!mViewActivityFlag){
            return;
        }
        if(TextUtils.isEmpty(strInfo)){
            return;
        }
        try {
            UIFxtAreaViewV3 theViewBaseFxt = GetViewBaseFxtAreaViewV3();
            if(theViewBaseFxt != null){
                if("FXT.DJ".equalsIgnoreCase(strInfo)){
                    JSONObject jsonInfo = new JSONObject();
                    jsonInfo.put("TYPE", "FXT");
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("PARAM0",jsonInfo.toString());
                    theViewBaseFxt.SetDjZqInfo(jsonObj);
                }
            }
        }catch (Exception exi){}
    }

    private void ProcessShowSpecialBar(String strInfo){
        if(mTdxGgxx == null){
            return;
        }
        // Takes effect once per view; later messages are ignored after the height is set.
        if(mSpecialBarHeight > 0){ //已经设置过特殊条高度
            return;
        }
        if(strInfo == null){
            return;
        }
        try {
            JSONObject theJson = new JSONObject(strInfo);
            String barType = theJson.optString("param1","");
            String zqdm = theJson.optString("ZQCODE","");
            int nSetcode = theJson.optInt("setcode",-1);

            // The message must name this screen's code and set code, with the set code defaulting
            // to -1, so a message missing it never matches.
            if(TextUtils.isEmpty(zqdm) || !TextUtils.equals(zqdm,mTdxGgxx.mszZqdm)
                    || nSetcode != mTdxGgxx.mSetCode){
                return;//品种信息不一致
            }

            // Only these four bar types, compared case-insensitively, set the height to 38 scaled
            // units and recompute heights; other types leave it at 0.
            if("AHBAR".equalsIgnoreCase(barType)
                    || "GZBAR".equalsIgnoreCase(barType)
                    || "HKQZBAR".equalsIgnoreCase(barType)
                    || "QQBAR".equalsIgnoreCase(barType)){
                mSpecialBarHeight = tdxAppFuncs.getInstance().GetValueByVRate(38.0f);
                ProcessFixTabViewHeight(); //刷新高度参数
            }
        }catch (Exception exi){
            return;
        }
    }

    @Override
    public void SetScrollInfo(String strInfo) {
        // Parses the info string into a fresh mTdxGgxx and takes its source marker for mstrBeFrom,
        // which ProcessFromDpydBar checks.
        super.SetScrollInfo(strInfo);

        mTdxGgxx = new tdxGgxxUtil(strInfo);
        mstrBeFrom = mTdxGgxx.mszbFrom;
    }

    /**
     * 设置板块关联个股点击监听器
     * @param clickBkggStkInfoListener
     */
    @Override
    public void SetClickBkggStkInfo(UIHqGgView.ClickBkggStkInfoListener clickBkggStkInfoListener) {
        mClickBkggInfoListener = clickBkggStkInfoListener;
    }

    /**
     * 设置ggView滚动标志事件
     * @param onViewScrollFlagListener
     */
    @Override
    public void SetOnViewScrollFlagListener(UIHqGgView.OnViewScrollFlagListener onViewScrollFlagListener) {
        mOnGGViewScrollFlagListener = onViewScrollFlagListener;
    }

    @Override
    public String getJobDataStr(int nDataType) {
        // Only type 1 yields a key, in the form GGVIEW_ plus hashCode, a colon and 1, for example
        // GGVIEW_12345:1; other types give an empty string.
        if(nDataType != 1){
            return "";
        }
        return String.format("GGVIEW_%d:%d",hashCode(),nDataType);

    }

    @Override
    public boolean IsObjActivity() {
        if(GetViewActivityFlag()){
            return true;
        }
        return false;
    }

    @Override
    public void onHqPushDataRec(String subHqID, int taskID, Object subData) {
        // Accepts only ids with exactly two colon-separated parts whose halves parse to hashCode()
        // and PUSHDATA_GGOTHERSTK; empty ids or null data are ignored.
        if(TextUtils.isEmpty(subHqID) || subData == null) return;
        String[] strArr = subHqID.split(":");
        if(strArr.length != 2) return;
        int subjectID = tdxTransfersDataTypeUtil.GetParseInt(strArr[0],0);
        int taskId = tdxTransfersDataTypeUtil.GetParseInt(strArr[1],0);
        if(subjectID != hashCode()) return;

        if(taskId == PUSHDATA_GGOTHERSTK){
            if(subData != null && subData instanceof tdxHqPushUtil.tdxHQPushDataInfo){
                tdxHqPushUtil.tdxHQPushDataInfo pushData = (tdxHqPushUtil.tdxHQPushDataInfo)subData;
            }
        }
    }

    @Override
    protected String GetCientOperaInfoParam(){
        // Joins set code, code and name with #, for example 1#X#Name.
        String strParam = mTdxGgxx.mSetCode+"#"+mTdxGgxx.mszZqdm+"#"+mTdxGgxx.mszZqmc;
        return strParam;
    }
    /////////////////////////////////////////////////////////////////////////////////////////
    private void AutoResetFxLab() {
    }

    @Override
    public int GetRegWebType(){
        return 2;
    }

    ///////////////////////////////////////////////////////////////////////////
}
