/*
 * Dispatches the main activity's UI and trading events. onActivityMsgHandle switches on codes
 * posted to the shared Handler. It creates and lays out views, updates toolbars, switches
 * orientation and routes order data. OnRootViewNotify turns root-view notifications into such
 * Handler messages or into direct root-view calls, so many events travel from a notification,
 * through the Handler, into onActivityMsgHandle. onProcessNotify takes JSON OEM notifications from
 * the root view and from each view created here, and opens main views by MSGTYPE. ProcessLockJy
 * applies the trade lock and auto-exit timers, using state shared with the view manager, layout
 * manager, Handler and root view fetched from the tdxAppFuncs singleton at construction.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.DialogView.TdxHQJSToastDialog;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPadBottomBar;
import com.syvitix.toolbar.UIPhoneBottomBarV3;
import com.syvitix.toolbar.UIPhoneTopBar;
import com.syvitix.toolbar.UIPhoneTopBarV2;
import com.syvitix.toolbar.UITopBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Registered as the activity's message-handle listener. The int returned by onActivityMsgHandle is
 * the per-case processed flag, and the other callbacks feed back into it through the shared
 * Handler.
 */
public class tdxMsgProcess implements tdxOnMsgProcessImp.OnTdxMsgHandleListener {
    /**
     * Stays null when the constructor receives a Context that is not an Activity. The cases that
     * call setContentView, setRequestedOrientation or finish use it directly.
     */
    private Activity mActivity = null;
    protected UIViewManage mUIViewManage = null;
    protected UILayoutManage mUILayoutManage = null;
    /**
     * The app-wide Handler from tdxAppFuncs. Every Message built in this class is sent to it, and
     * the codes they carry are the ones onActivityMsgHandle switches on.
     */
    public Handler mHandler = null;
    /**
     * Read once from the JYLOCKTIME frame setting with a default of 0. ProcessLockJy runs its
     * auto-exit check only when this is 1 or more, so the default turns that check off.
     */
    private int mJyLockTime = 0;
    /**
     * Set while the kick-out dialog is on screen and cleared by that dialog's button. Repeated
     * kick-out notifications in the meantime do not stack further dialogs.
     */
    private boolean mbIsJyKickDilgOpenFlag = false;

    /**
     * The root view must already exist in tdxAppFuncs, because it is dereferenced here to install
     * the OEM listener. mContext is assigned before anything else, since the click processors and
     * JyFuncManage built later need it.
     */
    public  tdxMsgProcess(Context context)
    {
        mContext = context;
        if ( context instanceof Activity) {
            mActivity = (Activity)context;
        }

        mUIViewManage = tdxAppFuncs.getInstance().GetViewManage();
        mUILayoutManage = tdxAppFuncs.getInstance().GetUILayoutManage();
        mHandler = tdxAppFuncs.getInstance().GetHandler();
        mRootView = tdxAppFuncs.getInstance().GetRootView();
        // JSON notifications raised by the root view are handed to onProcessNotify, and its string
        // result goes back to the root view as the listener's return value.
        mRootView.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
            @Override
            public String onOemNotify(JSONObject jsonObject) {
                return onProcessNotify(jsonObject);
            }
        });
        //交易锁定时间
        mJyLockTime = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOCKTIME", 0);
    }

    /**
     * Returns processFlag as set by the case that ran: 1 for most handled codes, 0 for the default
     * and for several forwarding cases. A few paths return early. Failed view creation, a V3 first
     * item and in-place order data return 0, and a back key consumed by the current view returns
     * 1.
     */
    @Override
    public int onActivityMsgHandle(Message msg) {
        int processFlag;

        // Cases 1342177449 and 1342181510 have no break and deliberately fall into the case that
        // follows them. Any case added between them and their successor would change that
        // behaviour.
        switch (msg.what) {
            // Pad style loads the default layout itself and queues two creations. The first view
            // goes in as a main view with mode 2, and UIVIEW_VIEW_PADRCIHHQ goes in as a sub view
            // through 1342177317 with mode 5.
            case 1342177285: {  //第一界面生成
                if (tdxAppFuncs.getInstance().IsPadStyle()) {
                    mUILayoutManage.LoadDefaultLayout();
                    Message msg_ = new Message();
                    msg_.what = 1342177281;
                    msg_.arg1 = this.mUIViewManage.GetFirstViewId(null);
                    msg_.arg2 = 2;
                    mHandler.sendMessage(msg_);

                    Message msg2 = new Message();
                    msg2.what = 1342177317;
                    msg2.arg1 = UIViewDef.UIVIEW_VIEW_PADRCIHHQ;
                    msg2.arg2 = 5;
                    mHandler.sendMessage(msg2);
                } else {
                    // The phone path fills this bundle through GetFirstViewId and attaches it to
                    // the queued message, so whatever the view manager puts in it reaches the new
                    // view's setBundleData.
                    Bundle bundle = new Bundle();
                    // When the V3 frame config has a first item, that item is opened directly
                    // through the list-click processor. Run state is set to 3 here because the
                    // 1342177449 path, which normally sets it, is skipped.
                    if(tdxFrameCfgV3.getInstance()!=null)
                    {
                        // The early return 0 below also skips the risk notice, the message-centre
                        // view and the share-link view further down this case.
                        tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().GetFisrtItem();
                        if (itemInfo!=null) {
                            tdxAppFuncs.getInstance().__SetTdxAppRunStat(3);
                            mUILayoutManage.LoadDefaultLayout();
                            tdxZdyListViewClickProcess process = new tdxZdyListViewClickProcess(mContext);
                            process.onClickZdyListItem(itemInfo,null);
                            return 0;
                        }
                    }
                    // Posts 1342177449 rather than 1342177281, so the default layout is loaded,
                    // the view is created, run state 3 is set and the main activity receives
                    // onFisrtViewLoaded.
                    int viewid = mUIViewManage.GetFirstViewId(bundle);
                    Message msg_ = new Message();
                    msg_.what = 1342177449;
                    msg_.arg1 = viewid;
                    msg_.arg2 = 2;
                    msg_.setData(bundle);
                    mHandler.sendMessage(msg_);
                }
                // 风险警示提示框
                int bShowTag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYCSVER", 0);
                if (bShowTag == 1) {
                    mRootView.tdxMessageBox("重大风险紧急警示提示" + "\r\n" +
                            "尊敬的投资者：" + "\r\n" +
                            "    欣泰电气（现名称“*欣泰”，代码“300372”）因欺诈发行及信息披露违法违规受到中国证监会行政处罚，现该股进入退市程序，风险较大。根据《创业板上市规则》，欣泰电气欺诈发行暂停上市后不能恢复上市，且创业板没有重新上市的制度安排，提醒投资者密切关注该股投资风险。为了防止误操作情况发生，保护投资者合法权益，如投资者需要买入该股票，请及时联系您开户营业部或示例券商客户服务热线400-000-0000进行咨询。"
                            + "\r\n" +
                            "    示例券商郑重提示投资者：投资有风险，入市需谨慎！" + "\r\n" +
                            "\t\t\t\t\t" + "示例券商集团" + "\r\n" +
                            "\t\t\t\t\t" + "2016年7月13日");
                }

                // A non-empty message id from tdxAppFuncs opens UIVIEW_VIEW_MSGCONTENTWEBVIEW with
                // mode 2. The bundle carries the id under msgzx_msgid and the fixed item key
                // XXZXContent.
                if (tdxAppFuncs.getInstance().GetMsgId() != null && tdxAppFuncs.getInstance().GetMsgId().length() > 0) {
                    Bundle data = new Bundle();
                    data.putString("msgzx_msgid", tdxAppFuncs.getInstance().GetMsgId());
                    data.putString("tdxItemInfo", "XXZXContent");
                    Message messageCreate = new Message();
                    messageCreate.what = 1342177281;
                    messageCreate.arg1 = UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW;
                    messageCreate.arg2 = 2;
                    messageCreate.setData(data);
                    mHandler.sendMessage(messageCreate);
                }

                // A non-empty share id from the main activity opens the JY web view on a relative
                // detail page. For example, id abc gives webpage zbshare/zb/detail.html?id=abc.
                String sWebPageAgr = ((tdxMainActivity)tdxAppFuncs.getInstance().getMainActivity()).GetZxingShareUrl();
                if (sWebPageAgr != null && sWebPageAgr.isEmpty() == false) {
                    Bundle data=new Bundle();
                    data.putString("webpage", "zbshare/zb/detail.html?id="+sWebPageAgr);
                    data.putString("name", "指标详情");

                    Message messageCreate = new Message();
                    messageCreate.what = 1342177281;
                    messageCreate.arg1 = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
                    messageCreate.arg2 = 2;
                    messageCreate.setData(data);
                    mHandler.sendMessage(messageCreate);
                }

                processFlag = 1;
            }
            break;
            // After the fall-through, the block at the end of the creation case sees msg.what
            // still equal to 1342177449. That is how only this path marks run state 3 and notifies
            // the main activity.
            case 1342177449:
                // 默认界面：先加载默认布局，再按创建界面流程处理
                mUILayoutManage.LoadDefaultLayout();
            // arg1 is the view id, arg2 the creation mode and the Message bundle the view's data.
            // A null result from CreateUIView returns 0 before any layout or bar work, so the
            // screen is left unchanged.
            case 1342177281: { //创建UIView
                Bundle bundle = msg.getData();
                UIViewBase NewView = mUIViewManage.CreateUIView(mActivity,msg.arg1,msg.arg2,bundle);
                if( NewView == null )
                {
                    return 0;
                }

                // getData on a Message is never null, so here this test passes for every message
                // sent to the Handler.
                if(bundle!=null)
                {
                    NewView.setBundleData(bundle);
                }

                // A caller can put a creator listener in msg.obj to be called back by the new
                // view. Any other object type in obj is ignored here.
                if( msg.obj != null&&msg.obj instanceof ITdxUIViewBase.tdxCreatorListener)
                {
                    NewView.SetTdxCreatorListener((ITdxUIViewBase.tdxCreatorListener)msg.obj);
                }

                // The bar type is set from the view id, and the main layout is put back into the
                // activity before the view is added. Views the manager reports as already
                // initialized get InitState instead of a second InitView.
                tdxAppFuncs.getInstance().GetTdxAndroidCore().SetBarType( msg.arg1 );
                mActivity.setContentView(mUILayoutManage.GetMainLayout());
                if( !NewView.IsInitialized() )
                {
                    NewView.InitView(mHandler,mActivity);
                }
                else
                {
                    NewView.InitState();
                }

                // The view is added before its bars are built and before tdxActivity runs, which
                // is the same order the back-navigation case uses when it re-shows a view.
                mUILayoutManage.AddMainView(NewView);
                UIViewManage.CreateBarByViewBase(mContext,NewView);
                NewView.tdxActivity();

                // Each view created here gets the same OEM listener as the root view, so its JSON
                // notifications also reach onProcessNotify.
                NewView.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
                    @Override
                    public String onOemNotify(JSONObject jsonObject) {
                        return onProcessNotify(jsonObject);
                    }
                });

                if( msg.what == 1342177449 ){
                    tdxAppFuncs.getInstance().__SetTdxAppRunStat(3);
                    if (mActivity!=null&&mActivity instanceof tdxMainActivity){
                        ((tdxMainActivity) mActivity).onFisrtViewLoaded();
                    }
                }

                processFlag = 1;
            }
            break;
            // The whole Message goes to the view manager's notify handler unchanged.
            case 1342177283:
                mUIViewManage.OnViewNotify(msg);
                processFlag = 1;
                break;
            // The top-bar type follows the view id in arg1 and the current layout style. The
            // content view is rebuilt only when a top bar exists.
            case 1342177286: {
                UITopBar topBar = mUIViewManage.GetTopBar();
                if (topBar != null) {
                    topBar.SetToolbarType(msg.arg1, mUILayoutManage.GetLayoutStyle());
                    mActivity.setContentView(mUILayoutManage.GetMainLayout());
                }
            }
            processFlag = 1;
            break;
            // arg1 0 sets the one-time hide state and arg1 1 resets it. Any other value changes
            // nothing, but the main layout is still reapplied.
            case 1342177293:
                //隐藏状态动态设置修改底部条导航
                if (msg.arg1 == 0) {
                    this.mUILayoutManage.SetHidePmdOneTime();
                } else if (msg.arg1 == 1) {
                    this.mUILayoutManage.ResetHidePmdOneTime();
                }
                mActivity.setContentView(mUILayoutManage.GetMainLayout());
                processFlag = 1;
                break;
            // The bottom bar receives this same code with an empty tdxParam. Without a bottom bar
            // the message is still reported as processed.
            case 1342177294: {
                tdxParam TmpParam = new tdxParam();
                UIBottomBar BottomBar = this.mUIViewManage.GetBottomBar();
                if (BottomBar != null)
                    BottomBar.onNotify(1342177294, TmpParam, 0L);
            }
            processFlag = 1;
            break;
            // The target view comes from msg.obj and the text from the bundle key text. msg.what
            // is passed on, so the view can tell the two codes apart, and nothing is sent when
            // either value is null.
            case 1342177295:
            case 1342177296: {
                UIViewBase targetView = (UIViewBase) msg.obj;
                String szText = msg.getData().getString("text");
                if (targetView != null && szText != null) {
                    targetView.SendNotify(msg.what, msg.arg1, szText, 0L);
                }
            }
            processFlag = 1;
            break;
            // Back navigation. Each condition checks GetCurView() for null before using it.
            case 1342177300:
                // On pad style with the ZXSY view current, the main view state is switched off and
                // 1342177334 is queued so the toolbar is recomputed afterwards.
                if (mUIViewManage.GetCurView() != null && mUIViewManage.GetCurView().mViewType == UIViewDef.UIVIEW_VIEW_ZXSY && tdxAppFuncs.getInstance().IsPadStyle()) {
                    mUILayoutManage.ChgMainViewStat(false);
                    Message msg_ = new Message();
                    msg_.what = 1342177334;
                    mHandler.sendMessage(msg_);
                }

                // On phone style the current view may consume the back key, in which case 1 is
                // returned and the re-show below is skipped. An arg1 of 1 bypasses this, so the
                // view never sees the key.
                if( mUIViewManage.GetCurView() != null && tdxAppFuncs.getInstance().IsPhoneStyle()
                        && msg.arg1 != 1 && mUIViewManage.GetCurView().onKeyDown(KeyEvent.KEYCODE_BACK, null) )
                {
                    return 1;
                }

                // When GetBackUIView reports 3 and the current view has a visible view, the steps
                // of the creation case are repeated to show it again. The bottom-bar focus follows
                // its view type and tdxReActivity runs after tdxActivity.
                if( mUIViewManage.GetBackUIView() == 3 && mUIViewManage.GetCurView()!=null && mUIViewManage.GetCurView().GetShowView()!=null)
                {
                    tdxAppFuncs.getInstance().GetTdxAndroidCore().SetBarType( mUIViewManage.GetCurView().mViewType );
                    mActivity.setContentView(mUILayoutManage.GetMainLayout());
                    mUILayoutManage.AddMainView(mUIViewManage.GetCurView());
                    UIViewManage.CreateBarByViewBase(mContext,mUIViewManage.GetCurView());
                    mUIViewManage.GetBottomBar().SetFoucsBtn(mUIViewManage.GetCurView().mViewType);
                    mUIViewManage.GetCurView().tdxActivity();
                    mUIViewManage.GetCurView().tdxReActivity();
                }
                processFlag = 1;
                break;
            // Text comes from the key txt, as packed by root notification 268464136. If the
            // current view's SetTopbarText returns 0 the bar text is replaced, and any other
            // result leaves the bar as the view set it. With no current view the text is always
            // applied.
            case 1342177303:
                Bundle dataParam = msg.getData();
                String TopText = dataParam.getString("txt");
                int ZsTypeTopBar = dataParam.getInt("int");
                if (TopText != null) {
                    UITopBar TopBar = this.mUIViewManage.GetTopBar();
                    if (TopBar != null) // 顶部文字
                    {
                        if( mUIViewManage.GetCurView() != null ){
                            if( mUIViewManage.GetCurView().SetTopbarText() == 0 )
                                TopBar.SetToolBarText(TopText);
                        }
                        else
                            TopBar.SetToolBarText(TopText);
                        mActivity.setContentView(mUILayoutManage.GetMainLayout());
                    }
                }
                processFlag = 1;
                break;
            // Trading is exited through the root view first. With arg1 1 and arg2 0, 1342177345
            // then clicks the bottom bar's SY button. The exit and change-account dialogs send
            // arg1 1 and leave arg2 at 0, so they take this path.
            case 1342177309:
                tdxAppFuncs.getInstance().GetRootView().ExitJy();
                if (msg.arg1 == 1 && msg.arg2 == 0)
                    mHandler.sendEmptyMessage(1342177345);
                processFlag = 1;
                break;
            case 1342177317: {
                // Sub views always use mode 5. Only view id UIVIEW_JYVIEW_SUBMENU receives the message
                // bundle.
                UIViewBase subView = mUIViewManage.CreateUIView(mActivity, msg.arg1, 5);
                if (msg.arg1 == UIViewDef.UIVIEW_JYVIEW_SUBMENU) {
                    subView.setBundleData(msg.getData());
                }
                // InitView returns the android View that is placed into the layout's sub area. The
                // bars are then built from the sub view, and it is activated last.
                View view = subView.InitView(mHandler, mActivity);
                mUILayoutManage.AddSubView(view);
                UIViewManage.CreateBarByViewBase(mContext, subView);
                subView.tdxActivity();
            }
            processFlag = 1;
            break;
            // Only the layout changes here. The view states and the toolbar are left as they are.
            case 1342177318:
                mUILayoutManage.SetTmpFullMainView();
                processFlag = 1;
                break;
            // Restore puts both the current view and any sub view in the normal state, and the
            // toolbar follows the current view's id.
            case 1342177319: {
                mUILayoutManage.SetRestoreView();
                mUIViewManage.GetCurView().OnNormalState();
                if (mUIViewManage.GetSubView() != null) {
                    mUIViewManage.GetSubView().OnNormalState();
                }
                int viewID = mUIViewManage.GetCurView().GetViewID();
                mUIViewManage.GetTopBar().SetToolbarType(viewID, mUILayoutManage.GetLayoutStyle());
            }
            processFlag = 1;
            break;
            // The sub view takes the full area: the current view is minimized, the sub view
            // maximized, and the toolbar is rebuilt for the sub view's id.
            case 1342177320: {
                mUILayoutManage.SetFullSubView();
                mUIViewManage.GetCurView().OnMinState();
                if (mUIViewManage.GetSubView() != null) {
                    mUIViewManage.GetSubView().OnMaxState();
                }
                int viewID = mUIViewManage.GetSubView().GetViewID();
                mUIViewManage.GetTopBar().SetToolbarType(viewID, mUILayoutManage.GetLayoutStyle());
            }
            processFlag = 1;
            break;
            // The mirror of 1342177320: the current view is maximized, any sub view minimized, and
            // the toolbar follows the current view again.
            case 1342177321: {
                mUILayoutManage.SetFullMainView();
                mUIViewManage.GetCurView().OnMaxState();
                if (mUIViewManage.GetSubView() != null) {
                    mUIViewManage.GetSubView().OnMinState();
                }
                int viewID = mUIViewManage.GetCurView().GetViewID();
                mUIViewManage.GetTopBar().SetToolbarType(viewID, mUILayoutManage.GetLayoutStyle());
            }
            processFlag = 1;
            break;
            // The bottom bar shows the index text under ZSINFO, with arg1 as its type. Root
            // notification MSG_ZSREFRESH produces this message.
            case 1342177322: {
                UIBottomBar bottomBar = mUIViewManage.GetBottomBar();
                if (bottomBar != null) {
                    bottomBar.SetZsInfo(msg.getData().getString("ZSINFO"), msg.arg1);
                }
            }
            processFlag = 1;
            break;
            case 1342177325: /*启动锁定*/
            {
                // The lock is only forwarded when the current view has type UIVIEW_VIEW_ZXSY.
                if (mUIViewManage.GetCurView().mViewType == UIViewDef.UIVIEW_VIEW_ZXSY) {
                    // Only arg1 is forwarded. A current view of any other type receives nothing,
                    // yet the message still counts as processed.
                    mUIViewManage.GetCurView().SendNotify(1342177325, msg.arg1, 0, 0L);
                }
            }
            processFlag = 1;
            break;
            // arg1 selects the side for the button info string. Root notification MSG_SETTOPBARBTN
            // sends arg1 2 with the current domain string.
            case 1342177326:
                Bundle bundledata = msg.getData();
                int leftright = msg.arg1;
                String szbtninfo = bundledata.getString("titlebtn");
                mUIViewManage.GetTopBar().SetTitleBtnInfo(szbtninfo, leftright);
                processFlag = 1;
                break;
            // arg1 10 forces portrait and 11 forces landscape, which are the two values root
            // notification 268464154 sends. Any other value switches the requested orientation
            // away from the current configuration's portrait or landscape state.
            case 1342177327:
                if (msg.arg1 == 10) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mUIViewManage.GetTopBar().SetTopBarPortrait();
                    mUILayoutManage.SetLayoutOrient(10);
                } else if(  msg.arg1 == 11){
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mUILayoutManage.SetLayoutOrient(11);
                    int viewID = mUIViewManage.GetCurView().GetViewID();
                    mUIViewManage.GetTopBar().SetToolbarType(viewID, mUILayoutManage.GetLayoutStyle());
                } else
                {
                    if( mActivity.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ){
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        mUIViewManage.GetTopBar().SetTopBarPortrait();
                        mUILayoutManage.SetLayoutOrient(10);
                    }
                    else
                    {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mUILayoutManage.SetLayoutOrient(11);
                        int viewID = mUIViewManage.GetCurView().GetViewID();
                        mUIViewManage.GetTopBar().SetToolbarType(viewID,mUILayoutManage.GetLayoutStyle());
                    }
                }
                processFlag = 1;
                break;
            // The connect request reaches the root view as a single tdxParam whose first slot
            // holds arg1 as text.
            case 1342177328: {
                tdxParam param = new tdxParam();
                param.setTdxParam(0, 0, String.valueOf(msg.arg1));
                tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_CONNECTHQ, param);
            }
            processFlag = 1;
            break;
            case 1342177329:
                tdxAppFuncs.getInstance().GetRootView().SendNotify(268464133, 5120, 0, 0L);
                processFlag = 1;
                break;
            // The main activity gets its own teardown before finish, and then the process is
            // killed. The return after this case is not reached in practice, so nothing placed
            // after killProcess will run.
            case 1342177330: {
                if (mActivity instanceof tdxMainActivity) {
                    ((tdxMainActivity) mActivity).tdxDestroy();
                }
                mActivity.finish();
                processFlag = 1;
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            break;
            case 1342177332:
                tdxAppFuncs.getInstance().GetRootView().SendNotify(268464133, 5376, 0, 0L);
                processFlag = 1;
                break;
            case 1342177333:
                mUILayoutManage.ChgSubViewStat();
                processFlag = 1;
                break;
            // In layout style 3 the toolbar follows the sub view's id, and in every other style it
            // follows the current view. For example, style 3 with a sub view id of 7 builds the
            // bar for 7.
            case 1342177334: {
                int viewID = mUIViewManage.GetCurView().GetViewID();
                int barViewID = mUILayoutManage.GetLayoutStyle() == 3 ? mUIViewManage.GetSubView().GetViewID() : viewID;
                mUIViewManage.GetTopBar().SetToolbarType(barViewID, mUILayoutManage.GetLayoutStyle());
            }
            processFlag = 1;
            break;
            case 1342177335:
                mUIViewManage.GetBottomBar().UnSetBtnFoucs();
                processFlag = 1;
                break;
            case 1342177336:
                mUIViewManage.GetBottomBar().SetLastFoucsBtnSel();
                processFlag = 1;
                break;
            // Only the pad bottom bar has this dialog. Other bar types ignore the message, which
            // is still reported as processed.
            case 1342177344: {
                UIBottomBar bottomBar = mUIViewManage.GetBottomBar();
                if (bottomBar instanceof UIPadBottomBar) {
                    ((UIPadBottomBar) bottomBar).HideXtDlg();
                }
            }
            processFlag = 1;
            break;
            // Clicks the bottom bar's SY button. The trade-exit case, root notification 268484622
            // and the back navigation chain all reach it by queuing this code.
            case 1342177345: {
                UIBottomBar bottomBar = mUIViewManage.GetBottomBar();
                if (bottomBar != null) {
                    bottomBar.OnClickBtn("SY");
                }
            }
            processFlag = 1;
            break;
            case 1342177346:
                tdxAppFuncs.getInstance().GetRootView().OpenDialog(5632, "提示1", "未检查到可用网络，请您先设置好网络！", "确定", null, null);
                processFlag = 1;
                break;
            case 1342177351: {
                UIBottomBar bottomBar = mUIViewManage.GetBottomBar();
                if (bottomBar instanceof UIPadBottomBar) {
                    ((UIPadBottomBar) bottomBar).HideXtDlgNoBack();
                }
            }
            processFlag = 1;
            break;
            case 1342177352: {
                tdxParam TmpParam = new tdxParam();
                UIBottomBar BottomBar = mUIViewManage.GetBottomBar();
                if (BottomBar != null)
                    BottomBar.onNotify(1342177352, TmpParam, 0L);
            }
            processFlag = 1;
            break;
            // Only the phone top bar accepts a type change by number. Other top bars ignore arg1.
            case 1342177360: {
                UITopBar topBar = mUIViewManage.GetTopBar();
                if (topBar instanceof UIPhoneTopBar) {
                    ((UIPhoneTopBar) topBar).SetTopBarType(msg.arg1);
                }
            }
            processFlag = 1;
            break;
            // The text comes from the key topbartxt. A missing key leaves the bar unchanged.
            case 1342177361: {
                String szTopText = msg.getData().getString("topbartxt");
                UITopBar topBar = mUIViewManage.GetTopBar();
                if (szTopText != null) {
                    topBar.SetToolBarText(szTopText);
                }
            }
            processFlag = 1;
            break;
            case 1342177370:
                tdxAppFuncs.getInstance().GetRootView().OpenDialog(0, "提示", "尚未添加功能", null, "取消", null);
                processFlag = 1;
                break;
            // arg1 goes to the current view as the text of the first tdxParam slot, together with
            // this same code.
            case 1342177395:
            {
                if(mUIViewManage.GetCurView() != null ) {
                    tdxParam param = new tdxParam();
                    param.setTdxParam(0,0,""+msg.arg1);
                    mUIViewManage.GetCurView().onNotify(1342177395, param, 0L);
                }
            }
            processFlag = 1;
            break;
            // The current view is notified, but 0 is still returned, so the caller treats the
            // message as not processed. 1342177399 below behaves the same way.
            case 1342177396:
                if( mUIViewManage.GetCurView() != null )
                    mUIViewManage.GetCurView().SendNotify(1342177396, 0, 0, 0L);
                processFlag = 0;
                break;
            case 1342177399:
                if( mUIViewManage.GetCurView() != null )
                    mUIViewManage.GetCurView().SendNotify(1342177399, 0, 0, 0L);
                processFlag = 0;
                break;
            // Order data comes from root notifications 268464149 (quick buy or sell) and 268464162
            // (towtcd). With frame V3 the data goes only to the current view, and no view is ever
            // created for it.
            case 1342177403: {
                Bundle wtData = msg.getData();
                Message msg_ = new Message();
                UIViewBase curView = mUIViewManage.GetCurView();
                if (tdxAppFuncs.getInstance().IsUseFrameV3()) {
                    if (curView != null) {
                        curView.SetWtData(wtData);
                    }
                    return 0;
                }
                // In older frames, data is delivered in place when the order view (type
                // UIVIEW_JYVIEW_JYSCROLL) is already current. Otherwise that view is created with the data as
                // its bundle.
                if (curView != null && curView.mViewType == UIViewDef.UIVIEW_JYVIEW_JYSCROLL) {
                    curView.SetWtData(wtData);
                    return 0;
                }
                // The order view is created with the data as its bundle, through the same
                // 1342177281 path as other main views.
                msg_.what = 1342177281;
                msg_.arg1 = UIViewDef.UIVIEW_JYVIEW_JYSCROLL;
                msg_.arg2 = 2;
                msg_.setData(wtData);
                mHandler.sendMessage(msg_);
            }
            processFlag = 0;
            break;
            // Works like the non-V3 branch of 1342177403 with SetXychData. The frame version is
            // not checked, so an order view is created whenever a different view is current.
            case 1342177415: {
                Bundle xychData = msg.getData();
                Message msg_ = new Message();
                UIViewBase curView = mUIViewManage.GetCurView();
                if (curView != null && curView.mViewType == UIViewDef.UIVIEW_JYVIEW_JYSCROLL) {
                    curView.SetXychData(xychData);
                    return 0;
                }
                msg_.what = 1342177281;
                msg_.arg1 = UIViewDef.UIVIEW_JYVIEW_JYSCROLL;
                msg_.arg2 = 2;
                msg_.setData(xychData);
                mHandler.sendMessage(msg_);
            }
            processFlag = 0;
            break;
            case 1342177431: {
                Bundle xychData = msg.getData();
                UIViewBase curView = mUIViewManage.GetCurView();
                if (curView != null) {
                    curView.SetXychData(xychData);
                }
            }
            processFlag = 0;
            break;
            // Routes login completion by jyloginedaction. jymenu opens the V3 config item keyed by
            // jyloginedparam, and openjywebview opens the JY web view with the whole login bundle.
            // Any other non-empty action is forwarded to the current view, and an empty or missing
            // action does nothing.
            case 1342177442:
            {
                Bundle loginData = msg.getData();
                if( loginData != null ){
                    String szAction = loginData.getString("jyloginedaction");
                    String szParam = loginData.getString("jyloginedparam");
                    if (szAction != null && szAction.isEmpty()==false )
                    {
                        if( szAction.equals("jymenu")){//登陆成功后打开相应菜单项
                            tdxItemInfo info = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szParam);
                            if( info != null )
                            {
                                tdxZdyListViewClickProcess process = new tdxZdyListViewClickProcess(mContext);
                                process.onClickZdyListItem(info,loginData);
                            }
                        }
                        else if( szAction.equals("openjywebview") )
                        {
                            Message msg_ = new Message();
                            msg_.what = 1342177281;
                            msg_.arg1 = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
                            msg_.arg2 = 2;
                            msg_.setData(loginData);
                            mHandler.sendMessage(msg_);
                        }
                        else if( szAction.equals("oemlogin") )
                        {
                            //OEM自己处理的登陆 比如工具条交易登陆
                            String szLoginAns = loginData.getString("jyLoginAns");

                            // For oemlogin and weblogin, jyloginedparam is the key of a web view
                            // controller, which receives jyLoginAns. oemlogin passes 1 as the
                            // first argument and weblogin passes 0. An unknown key is skipped.
                            tdxWebViewCtroller webViewCtroller = tdxWebViewCtroller.GetWebViewCtrollerByKey(szParam);
                            if( webViewCtroller != null )
                                webViewCtroller.OnWebCallBack(1,szParam,szLoginAns);
                        }
                        else if( szAction.equals("weblogin") )
                        {
                            //发送给页面的登陆消息
                            String szLoginAns = loginData.getString("jyLoginAns");

                            tdxWebViewCtroller webViewCtroller = tdxWebViewCtroller.GetWebViewCtrollerByKey(szParam);
                            if( webViewCtroller != null )
                                webViewCtroller.OnWebCallBack(0,szParam,szLoginAns);
                        }
                        else
                        {
                            //通知到界面
                            if( mUIViewManage.GetCurView() != null )
                                mUIViewManage.GetCurView().SendNotify(1342177442,szAction,szParam,0L);
                        }
                    }
                }

            }
            processFlag = 1;
            break;
            case 1342181502:
            {
                if( mUIViewManage.GetCurView() != null )
                    mUIViewManage.GetCurView().SendNotify(msg.what, msg.arg1, msg.arg2, 0L);
            }
            processFlag = 1;
            break;
            // After notifying the current view this falls through into 1342177376, so the current
            // view is also redrawn.
            case 1342181510:
                if( mUIViewManage.GetCurView() != null )
                    mUIViewManage.GetCurView().SendNotify(msg.what, msg.arg1, msg.arg2, 0L);
            // Root notification 268464156 reaches this redraw through the Handler. Only the
            // current view's shown View is invalidated.
            case 1342177376:
                // 重绘当前界面
                if (mUIViewManage.GetCurView() != null) {
                    mUIViewManage.GetCurView().GetShowView().invalidate();
                }
                processFlag = 1;
                break;
            default:
                processFlag = 0;
                break;
        }

        return processFlag;
    }

    public void ProcessLockJy(){
        // The lock timer advances first, and then two independent checks run. Both can act in the
        // same call, because the second check does not look at the lock state set by the first.
        tdxProcessJy.getInstance().LockJyTimeOnTimer();
        // Locking happens once, when GetOutoLockJyTime is below GetLockJyTime, no lock is set yet,
        // a trade login exists and the current trade type is not 99. SetTradeLock(true) stops the
        // next calls from toasting again.
        if ((tdxProcessJy.getInstance().GetOutoLockJyTime() < tdxProcessJy.getInstance().GetLockJyTime()) && tdxProcessJy.getInstance().IsTradeLock() == false) {
            if (tdxAppFuncs.getInstance().IsJyLogin(-1)) {
                if (tdxAppFuncs.getInstance().QueryModuleInfo("query_curjytype", "").equals("99") == false) {
                    tdxAppFuncs.getInstance().ToastTs("交易已锁定");
                    tdxProcessJy.getInstance().SetTradeLock(true);
                    UIBottomBar bottomBar = mUIViewManage.GetBottomBar();
                    if (bottomBar != null) {
                        // The bottom bar is then switched to the page named by the LOCKJYTZ
                        // setting, which defaults to SY. The value Trade acts only on a V3 phone
                        // bar whose current menu id is already Trade, and there it clicks the
                        // image button. Any other value is clicked as a normal button id.
                        String szLockJyTz = tdxAppFuncs.getInstance().GetQsCfgStringFrame("LOCKJYTZ", "SY");
                        if (szLockJyTz.equals("Trade")) {
                            if (bottomBar instanceof UIPhoneBottomBarV3) {
                                if (szLockJyTz.equals(UIPhoneBottomBarV3.getCurMenuId()) == true) {
                                    ((UIPhoneBottomBarV3) bottomBar).onClickImgBtn(szLockJyTz,true);
                                }
                            }
                        } else {
                            bottomBar.OnClickBtn(szLockJyTz);
                        }
                    }
                }
            }
        }


        // The auto-exit check runs only when JYLOCKTIME is 1 or more. GetOutoLockExitJyTime takes
        // that setting as its argument.
        if (mJyLockTime >= 1) {
            if ((tdxProcessJy.getInstance().GetOutoLockExitJyTime(mJyLockTime) < tdxProcessJy.getInstance().GetLockJyTime())) {
                if (tdxAppFuncs.getInstance().IsJyLogin(-1)) {
                    if (tdxAppFuncs.getInstance().QueryModuleInfo("query_curjytype", "").equals("99") == false) {
                        // The trade is quit and the lock is cleared before the dialog opens, so
                        // the lock branch above can fire again on a later call.
                        tdxAppFuncs.getInstance().SetModuleActions("QuitTrade","",this);
                        tdxProcessJy.getInstance().SetTradeLock(false);
                        tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(0,"温馨提示","连接已关闭，请重新登录","确定",null,new UIDialogBase.tdxDialogClickListener() {
                            @Override
                            public void OnClickBtn(int BtnIndex) {
                                // Only button index 1 starts a new login, with the oemlogin
                                // action. When the login notifies its creator, the lock timer is
                                // reset through InitLockJyTime.
                                if( BtnIndex == 1 ){

                                    JyFuncManage manage = new JyFuncManage(mContext);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("jyloginedaction", "oemlogin");
                                    manage.ProcessJyActionEx("TM_LOGINJY",bundle,new ITdxUIViewBase.tdxCreatorListener() {
                                        @Override
                                        public void OnNotifyCreator(String szAction, String szParam) {
                                           tdxProcessJy.getInstance().InitLockJyTime();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }

        }
    }

    /**
     * Translates root-view codes. tdxParam slots checked as type 0 are parsed as integers, and
     * slots checked as type 3 are read as text. The single return gives 0, and a parse failure in
     * an unchecked case throws out of the method.
     */
    @Override
    public int OnRootViewNotify(int uMsg, final tdxParam Param, long phCtrlPtr) {
        switch(uMsg)
        {
            // Exactly two slots are needed: an integer index type and an info string. They are
            // repacked as 1342177322 with arg1 and the ZSINFO key.
            case RootView.MSG_ZSREFRESH:
                if(Param.getParamNum() == 2 && Param.getParamTypeByNo(0) == 0 && Param.getParamTypeByNo(1) == 3)
                {
                    int zsType = Integer.parseInt(Param.getParamByNo(0));
                    String szZsInfo = Param.getParamByNo(1);
                    Message msg = new Message();
                    msg.what = 1342177322;
                    msg.arg1 = zsType;
                    Bundle bundle = new Bundle();
                    bundle.putString("ZSINFO", szZsInfo);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
                break;
            // The root view's current-domain string becomes the title button info, and 2 is passed
            // as the side value.
            case RootView.MSG_SETTOPBARBTN:
            {
                Message msg = new Message();
                msg.what = 1342177326;
                msg.arg1 = 2;
                Bundle bundle = new Bundle();
                String szBtnInfo = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_CURDOMAIN);
                bundle.putString("titlebtn", szBtnInfo);
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }
            break;
            // Exiting is queued through the Handler, so finish and the process kill happen on a
            // later turn of the Handler rather than inside this notification.
            case RootView.MSG_EXITAPP:
            {
                Message message = new Message();
                message.what = 1342177330;
                mHandler.sendMessage(message);
            }
            break;
            case RootView.MSG_ASKEXITAPP:
                mRootView.OpenAskExitDlg();
                break;
            case RootView.MSG_LOADURL:
                break;
            // Slot 1 is the account that is put into the address of the level-2 sign-up page,
            // which opens in a web dialog.
            case RootView.MSG_OPENL2KT:
            {
                String szKhh = Param.getParamByNo(1);
                tdxAppFuncs.getInstance().GetRootView().OpenWebViewDialog(7424, "L2权限开通",
                        "https://business.example/app/pages/level2/regshow.html?khh=" + szKhh + "&imei=0000000000");
            }
            break;
            // Only 1 and 2 are kept as the level-2 flag. A null, empty or 0 text, a number such as
            // 3, or a non-numeric text such as abc all store 0. A V2 phone top bar then refreshes
            // its level switch label.
            case RootView.MSG_SETYHTLOGINSTAT:
            {
                String szLevel2 = Param.getParamByNo(0);
                if (szLevel2 != null && !szLevel2.isEmpty() && !szLevel2.equals("0")) {
                    try {
                        int nLevel2Flag = Integer.parseInt(szLevel2);
                        if (nLevel2Flag != 1 && nLevel2Flag != 2) {
                            tdxAppFuncs.getInstance().SetLevel2Flag(0);
                        } else {
                            tdxAppFuncs.getInstance().SetLevel2Flag(nLevel2Flag);
                        }
                    } catch (Exception e) {
                        tdxAppFuncs.getInstance().SetLevel2Flag(0);
                    }
                } else {
                    tdxAppFuncs.getInstance().SetLevel2Flag(0);
                }
                UITopBar topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
                if (topBar instanceof UIPhoneTopBarV2) {
                    ((UIPhoneTopBarV2) topBar).setLevelSwitchText(tdxAppFuncs.getInstance().IsLevel2Login());
                }
            }
            break;
            // Slot 0 is parsed with a default of 0 and mapped to one of three subscription names.
            // Add and delete also pass slot 1, and any other operation value publishes nothing.
            case RootView.MSG_SENDOEMZXGCHGNOTIFY:
            {
                int nZxgOper = tdxTransfersDataTypeUtil.GetParseInt(Param.getParamByNo(0), 0);
                String szZxgParam = Param.getParamByNo(1);
                if (nZxgOper == RootView.MSG_ZXGSYNC) {
                    tdxAppFuncs.getInstance().SendSubscribeNotification("TdxZxgFileChanged", "");
                } else if (nZxgOper == RootView.MSG_ADDZXG) {
                    tdxAppFuncs.getInstance().SendSubscribeNotification("TdxAddZxg", szZxgParam);
                } else if (nZxgOper == RootView.MSG_DELZXG) {
                    tdxAppFuncs.getInstance().SendSubscribeNotification("TdxDelZxg", szZxgParam);
                }
            }
            break;
            case RootView.MSG_ZXGCHGNOTIFY:
                tdxAppFuncs.getInstance().SendSubscribeNotification("tdxZxgChgNotify", "");
                break;
            // All four codes need two integer slots. On phone style they become a main view
            // creation with slot 0 as view id and slot 1 as mode. Otherwise slot 0 opens a sub
            // view and the mode is fixed at 5.
            case 268464130:
            case 268464131:
            case 268464132:
            case 268464134:
                if(Param.getParamNum() == 2  && Param.getParamTypeByNo(0) == 0 && Param.getParamTypeByNo(1) == 0)
                {
                    if(tdxAppFuncs.getInstance().IsPhoneStyle()){
                        Message msg = new Message();
                        msg.what = 1342177281;
                        msg.arg1 = Integer.parseInt(Param.getParamByNo(0));
                        msg.arg2 = Integer.parseInt(Param.getParamByNo(1));
                        mHandler.sendMessage(msg);
                    }else{
                        Message msg = new Message();
                        msg.what = 1342177317;
                        msg.arg1 = Integer.parseInt(Param.getParamByNo(0));
                        msg.arg2 = 5;
                        mHandler.sendMessage(msg);
                    }

                }
                break;
            // Both codes send 268464169 to the current view. For view types from 754974720 to
            // 793772032 inclusive, a market refresh follows unless the view's base item is a trade
            // item; that test breaks out of the switch early.
            case 268464169:
            case 268464183:
                if (mUIViewManage.GetCurView() != null) {
                    mUIViewManage.GetCurView().SendNotify(268464169, 0, 0, 0L);
                    if (mUIViewManage.GetCurView().mViewType >= 754974720
                            && mUIViewManage.GetCurView().mViewType <= 793772032) {
                        if (mUIViewManage.GetCurView().GetBaseItemInfo() != null
                                && mUIViewManage.GetCurView().GetBaseItemInfo().IsJyType()) {
                            break;
                        }
                        mUIViewManage.GetCurView().onHqRefresh();
                    }
                }
                break;
            case 268464173:
                if (mUIViewManage.GetCurView() != null) {
                    mUIViewManage.GetCurView().SendNotify(uMsg, Param, 0L);
                }
                break;
            // The session named in slot 1 is quit after a one-second delay. The dialog shows slot
            // 2, or a default text when slot 2 is empty. Its button clicks the bottom-bar page
            // from JYKICKOUTPAGEID, which defaults to Trade, and then clears the guard flag.
            case 268464175:
            {
                // 交易账号被踢出，只弹出一次提示
                if (mbIsJyKickDilgOpenFlag) {
                    break;
                }
                mbIsJyKickDilgOpenFlag = true;
                final String szSessionName = Param.getParamByNo(1);
                String szKickInfo = Param.getParamByNo(2);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tdxAppFuncs.getInstance().SetModuleActions("QuitTradeSession", szSessionName, null);
                    }
                }, 1000L);
                String szMsg = TextUtils.isEmpty(szKickInfo) ? "您的账号已在其他地方登陆，请重新登录！" : szKickInfo;
                tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(szMsg, new UIDialogBase.tdxDialogClickListener() {
                    @Override
                    public void OnClickBtn(int BtnIndex) {
                        String szPageId = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYKICKOUTPAGEID", "Trade");
                        tdxMsgProcess.this.mUIViewManage.GetBottomBar().onClickImgBtn(szPageId, true);
                        tdxMsgProcess.this.mbIsJyKickDilgOpenFlag = false;
                    }
                });
            }
            break;
            // The stored token and login key and value are set to empty strings and written with
            // commit, which completes before this call returns. Then the message service's current
            // session is ended.
            case 268464185:
            {
                SharedPreferences.Editor editor = mContext.getSharedPreferences("SHARED_YHTINFO", 0).edit();
                editor.putString("KEY_SMTOKEN", "");
                editor.putString("YhtLoginInfoKey", "");
                editor.putString("YhtLoginInfoValue", "");
                editor.commit();
                tdxAppFuncs.getInstance().GetMsgServiceManager()
                        .QuiteSmYht(tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName());
            }
            break;
            // Slot 1 is shown as a toast over the main activity.
            case 268464199:
            {
                String szToast = Param.getParamByNo(1);
                TdxHQJSToastDialog.getInstance().ShowMessage(tdxAppFuncs.getInstance().getMainActivity(), szToast);
            }
            break;
            case 268484622:
                mHandler.sendEmptyMessage(1342177345);
                break;
            // ProcessLockJy runs each time this code arrives, so its timers advance only when the
            // root view sends it.
            case 268484641:
                ProcessLockJy();
                break;
            // The same code as the Handler case that reaches the view manager. Coming from the
            // root view it is sent back to the root view as 268464135 with the same parameters.
            case 1342177283:
                mRootView.OnViewNotify(268464135, Param);
                break;
            // Slot 0 holds the dialog id, and this code handles confirmation; 1342177302 is the
            // cancel counterpart. The four update dialogs report 1 to UpdateDlgCallBack here and 0
            // on cancel.
            case 1342177297:
            {
                int nDlgId = Integer.parseInt(Param.getParamByNo(0));
                switch (nDlgId) {
                    case RootView.DLGROOTVIEW_LOGINNEXTJYZZ:
                        mRootView.OnViewNotify(RootView.MSG_LOGINNEXTJYZZQR, Param);
                        break;
                    // Exiting trade queues 1342177309 with arg1 1 and arg2 0, which then clicks
                    // SY, followed by hiding the pad dialog. The change-account dialog below
                    // repeats both steps and then starts TM_LOGIN.
                    case RootView.DLGROOTVIEW_EXITJY:
                    {
                        Message msg = new Message();
                        msg.what = 1342177309;
                        msg.arg1 = 1;
                        mHandler.sendMessage(msg);
                        mHandler.sendEmptyMessage(1342177344);
                    }
                    break;
                    case RootView.DLGROOTVIEW_CHGJYZH:
                    {
                        Message msg = new Message();
                        msg.what = 1342177309;
                        msg.arg1 = 1;
                        mHandler.sendMessage(msg);
                        mHandler.sendEmptyMessage(1342177344);
                        new JyFuncManage(mContext).ProcessJyAction("TM_LOGIN", null, null);
                    }
                    break;
                    case RootView.DLGROOTVIEW_LOGINNEXTHQZZ:
                        mRootView.OnViewNotify(RootView.MSG_LOGINNEXTHQZZQR, Param);
                        break;
                    case RootView.DLGROOTVIEW_ASKOPENL2QXKT:
                        mRootView.OnViewNotify(RootView.MSG_KTL2QX, Param);
                        break;
                    case RootView.DLGROOTVIEW_FORCEUPDATE:
                        mRootView.UpdateDlgCallBack(RootView.DLGROOTVIEW_FORCEUPDATE, 1);
                        break;
                    case RootView.DLGROOTVIEW_SUGGSETUPDATE:
                        mRootView.UpdateDlgCallBack(RootView.DLGROOTVIEW_SUGGSETUPDATE, 1);
                        break;
                    case RootView.DLGROOTVIEW_APKSUGGSETUPDATA_NETWORK:
                        mRootView.UpdateDlgCallBack(RootView.DLGROOTVIEW_APKSUGGSETUPDATA_NETWORK, 1);
                        break;
                    case RootView.DLGROOTVIEW_APKFORCEUPDATA_NETWORK:
                        mRootView.UpdateDlgCallBack(RootView.DLGROOTVIEW_APKFORCEUPDATA_NETWORK, 1);
                        break;
                    case 268488713:
                        mRootView.OnViewNotify(RootView.MSG_CZZXGFILE, Param);
                        break;
                    default:
                        break;
                }
            }
            break;
            case 1342177302:
            {
                int nDlgId = Integer.parseInt(Param.getParamByNo(0));
                switch (nDlgId) {
                    case RootView.DLGROOTVIEW_LOGINNEXTJYZZ:
                        mRootView.OnViewNotify(RootView.MSG_LOGINNEXTJYZZQX, Param);
                        break;
                    case RootView.DLGROOTVIEW_FORCEUPDATE:
                        mRootView.UpdateDlgCallBack(RootView.DLGROOTVIEW_FORCEUPDATE, 0);
                        break;
                    case RootView.DLGROOTVIEW_SUGGSETUPDATE:
                        mRootView.UpdateDlgCallBack(RootView.DLGROOTVIEW_SUGGSETUPDATE, 0);
                        break;
                    case RootView.DLGROOTVIEW_APKSUGGSETUPDATA_NETWORK:
                        mRootView.UpdateDlgCallBack(RootView.DLGROOTVIEW_APKSUGGSETUPDATA_NETWORK, 0);
                        break;
                    case RootView.DLGROOTVIEW_APKFORCEUPDATA_NETWORK:
                        mRootView.UpdateDlgCallBack(RootView.DLGROOTVIEW_APKFORCEUPDATA_NETWORK, 0);
                        break;
                    default:
                        break;
                }
            }
            break;
            // The work is posted to the Handler, so the sync push message and the 1500 sync-time
            // notice reach the root view after this call returns.
            case 1342177452:
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tdxMsgProcess.this.mRootView.OnViewNotify(RootView.MSG_RECSYNCPUSHMSG, Param);
                        tdxAppFuncs.getInstance().GetRootView().NotifySyncTimeChanged(1500);
                    }
                });
                break;
            // Slot 1 must be text. It is packed under txt in a 1342177287 message.
            case 268464129:
                if(Param.getParamNum() == 2 && Param.getParamTypeByNo(1) == 3)
                {
                    String szText = Param.getParamByNo(1);
                    if( szText != null )
                    {
                        Message msg = new Message();
                        msg.what = 1342177287;
                        Bundle bundle = new Bundle();
                        bundle.putString("txt", szText);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                }
                break;
            // An integer type and a text are repacked under int and txt for the top-bar text case
            // 1342177303.
            case 268464136:
                if(Param.getParamNum() == 2 && Param.getParamTypeByNo(0) == 0 && Param.getParamTypeByNo(1) == 3)
                {
                    int nType = Integer.parseInt(Param.getParamByNo(0));
                    String szText = Param.getParamByNo(1);
                    if( szText != null )
                    {
                        Message msg = new Message();
                        msg.what = 1342177303;
                        Bundle bundle = new Bundle();
                        bundle.putString("txt", szText);
                        bundle.putInt("int", nType);
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }
                }
                break;
            case 268464137:
                if(Param.getParamNum() == 2 && Param.getParamTypeByNo(0) == 0 && Param.getParamTypeByNo(1) == 0)
                {
                    if( Param.getParamByNo(1) != null )
                    {
                        mRootView.CallPhone(null);
                    }
                }
                break;
            // Slot 0 is the action name. Slot 1 is sent as gpdm only when its length equals
            // GetGpdmLen; for example, with a length of 6, a 6-character code is kept and a
            // 5-character one is dropped. mmflag is set to 1.
            case 268464140:
                if(Param.getParamNum() == 2  && Param.getParamTypeByNo(0) == 3 )
                {
                    String  stringOption = Param.getParamByNo(0);
                    String  stringparam = Param.getParamByNo(1);

                    if( stringOption != null )
                    {
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("mmflag", 1);

                        if( stringparam.length() == tdxAppFuncs.getInstance().GetGpdmLen() )
                            bundle1.putString("gpdm", stringparam);

                        new JyFuncManage(mContext).ProcessJyAction(stringOption,null,bundle1);
                    }
                }
                break;
            // Both slots must be integers, and only slot 0 is used, as the dialog's maximum. The
            // progress case below follows the same rule.
            case 268464141:
                if(Param.getParamNum() == 2 && Param.getParamTypeByNo(0) == 0 && Param.getParamTypeByNo(1) == 0)
                {
                    mRootView.SetDlgMax(Integer.parseInt(Param.getParamByNo(0)));
                }
                break;
            case 268464142:
                if(Param.getParamNum() == 2 && Param.getParamTypeByNo(0) == 0 && Param.getParamTypeByNo(1) == 0)
                {
                    mRootView.SetDlgProgress(Integer.parseInt(Param.getParamByNo(0)));
                }
                break;
            case 268464143:
                mRootView.CancelDlg();
                break;
            case 268464144:
                mRootView.InitProDlg();
                break;
            // No count or type check is made here. Both slots are parsed straight into view id and
            // mode for 1342177281.
            case 268464147:
            {
                Message msg = new Message();
                msg.what = 1342177281;
                msg.arg1 = Integer.parseInt(Param.getParamByNo(0));
                msg.arg2 = Integer.parseInt(Param.getParamByNo(1));
                mHandler.sendMessage(msg);
            }
            break;
            // Operation 0 gives mmflag 0 and any other gives 1. Domain 0 gives loginaction 1 and
            // any other gives 8. For example, operation 0 with domain 2 starts TM_LOGIN with
            // mmflag 0 and loginaction 8.
            case 268464148:	//处理交易操作事件
                if(Param.getParamNum() == 2  && Param.getParamTypeByNo(0) == 0 && Param.getParamTypeByNo(1) == 0)
                {
                    int iOper  = Integer.parseInt(Param.getParamByNo(0));
                    int  iDomain = Integer.parseInt(Param.getParamByNo(1));

                    JyFuncManage manage = new JyFuncManage(mContext);

                    Bundle bundle = new Bundle();

                    if(iOper==0)
                    {
                        bundle.putInt("mmflag", 0);
                    }else
                    {
                        bundle.putInt("mmflag", 1);
                    }

                    if(iDomain == 0)
                    {
                        bundle.putInt("loginaction", 1);
                    }
                    else
                        bundle.putInt("loginaction", 8);
                    manage.ProcessJyAction("TM_LOGIN",null,bundle);
                }
                break;
            case 268464149:	//快速买卖
            {
                // Three slots are needed: slot 0 is an integer direction, slot 1 the code and slot
                // 2 the market type. A slot 2 that does not parse leaves domain at -1.
                if(Param.getParamNum() == 3  && Param.getParamTypeByNo(0) == 0)
                {
                    int  iDomin  = Integer.parseInt(Param.getParamByNo(0));
                    String  dataParam1=Param.getParamByNo(1);
                    int iGpType = -1;
                    try{
                        iGpType = Integer.parseInt(Param.getParamByNo(2));
                    }catch(Exception ex){}

                    new JyFuncManage(mContext);
                    Bundle bundle_1 = new Bundle();
                    bundle_1.putBoolean("hasInfo", true);
                    bundle_1.putString("zqdm", dataParam1);
                    bundle_1.putInt("domain", iGpType);

                    // Direction 0 sends mmflag 0 and any other value sends 1. Both go to
                    // 1342177403 with fromksmm set, so the order-data routing decides where the
                    // data lands.
                    if( iDomin == 0 )
                    {
                        bundle_1.putBoolean("fromksmm",true);
                        bundle_1.putInt("mmflag", 0);

                        Message mMsg = new Message();
                        mMsg.what = 1342177403;
                        mMsg.setData(bundle_1);
                        mHandler.sendMessage(mMsg);
                    }
                    else
                    {
                        bundle_1.putBoolean("fromksmm",true);
                        bundle_1.putInt("mmflag", 1);

                        Message mMsg = new Message();
                        mMsg.what = 1342177403;
                        mMsg.setData(bundle_1);
                        mHandler.sendMessage(mMsg);
                    }
                }
            }
            break;
            // Slot 0 is itself a Handler code and is queued unchanged. For example, text
            // 1342177345 ends in the bottom bar's SY click.
            case 268464150:
                if(Param.getParamNum() == 2  && Param.getParamTypeByNo(0) == 0)
                {
                    int  autocode = Integer.parseInt(Param.getParamByNo(0));
                    mHandler.sendEmptyMessage(autocode);
                }break;
            // Slot 0 is the row and slot 2 the column data, and the native control pointer travels
            // in the bundle. Each of the three codes picks the scroll view type opened inside
            // UIVIEW_VIEW_HQSCROLL.
            case 268464151:
            case 268464152:
            case 268464153:
            {
                int curRow = Integer.parseInt(Param.getParamByNo(0));
                String iAllColData = Param.getParamByNo(2);
                Bundle bundle = new Bundle();
                bundle.putLong("phctrlptr",phCtrlPtr);
                bundle.putInt("currow", curRow);
                bundle.putString("TitleList", iAllColData);
                if (uMsg == 268464151) {
                    bundle.putInt("scrollview", UIViewDef.UIVIEW_VIEW_HQGG);
                } else if (uMsg == 268464152) {
                    bundle.putInt("scrollview", UIViewDef.UIVIEW_VIEW_HQGGZXCONT);
                } else if (uMsg == 268464153) {
                    bundle.putInt("scrollview", 537133056);
                }

                tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_HQSCROLL, 2, bundle);
            }
            break;
            // A non-zero slot 0 requests portrait (arg1 10) and zero requests landscape (arg1 11).
            // The portrait flag in tdxAppFuncs is recorded before the message is queued.
            case 268464154:
                if(Param.getParamNum() == 2  && Param.getParamTypeByNo(0) == 0 && Param.getParamTypeByNo(1) == 3)
                {
                    Message msg = new Message();
                    msg.what = 1342177327;
                    if (Integer.parseInt(Param.getParamByNo(0)) != 0) {
                        msg.arg1 = 10;
                        tdxAppFuncs.getInstance().SetIsPortrait(true);
                    } else {
                        msg.arg1 = 11;
                        tdxAppFuncs.getInstance().SetIsPortrait(false);
                    }
                    mHandler.sendMessage(msg);
                }
                break;
            case 268464155:
                if(Param.getParamNum() == 2  && Param.getParamTypeByNo(0) == 0 && Param.getParamTypeByNo(1) == 3)
                {
                    Message msg = new Message();
                    msg.what = 1342177300;
                    mHandler.sendMessage(msg);
                }
                break;
            case 268464156:
                mHandler.sendEmptyMessage(1342177376);
                break;
            // Only the towtcd flag is sent, through the order-data routing of 1342177403.
            case 268464162:
            {
                Bundle bus = new Bundle();
                bus.putBoolean("towtcd", true);
                Message Msg = new Message();
                Msg.what = 1342177403;
                Msg.setData(bus);
                mHandler.sendMessage(Msg);
            }
            break;
            case 268464163:
                mHandler.sendEmptyMessage(1342177399);
                break;
            case 268464178:
            {
                String szCyzb = Param.getParamByNo(1);
                tdxAppFuncs.getInstance().SetModuleActions("DelCyzb", szCyzb, null);
            }
            break;
            // Slot 1 is converted by the level-2 module. Only a result code of exactly 0 passes
            // the converted text back to the root view as one text slot, and any other or empty
            // code drops it.
            case 268464179:
            {
                String szSrcData = Param.getParamByNo(1);
                tdxAppFuncs.getInstance().SetModuleActions("tdxSJSL2MODULE", "ProtocolSZSDK2TDXSrc", szSrcData,
                        new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String szRet, String szResult, String szExtra, Object obj) {
                        if (!TextUtils.isEmpty(szRet) && szRet.equals("0")) {
                            tdxParam param = new tdxParam();
                            param.setTdxParam(0, 3, szResult);
                            tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SETSZSDKL2DATA, param);
                        }
                    }
                });
            }
            break;
            case 268464180:
            {
                // 查询IP所属地区，不在中国大陆时切换到延时港股行情
                String szIp = Param.getParamByNo(1);
                // Without an address in slot 1 nothing is queried.
                if (TextUtils.isEmpty(szIp)) {
                    break;
                }
                tdxJsonIXComm comm = new tdxJsonIXComm();
                try {
                    comm.Add("ip", szIp);
                    // The address is sent as a JSON array over absssession. The exception callback
                    // is empty, so a failed request leaves the current market mode unchanged.
                    tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData("absssession", "IPService:GetRegionInfo",
                            comm.GetArrayString(), "", new ITdxJsonCallBack() {
                        @Override
                        public void onCallBack(Object obj, String szResult) {
                            try {
                                JSONObject resultJson = new JSONObject(szResult);
                                if (resultJson.optInt("Code") == 0) {
                                    JSONObject dataJson = resultJson.optJSONObject("data");
                                    // The notice is shown only when Code is 0 and the data object
                                    // has a country_id other than CN. A reply without data does
                                    // nothing.
                                    if (dataJson != null && !TextUtils.equals(dataJson.optString("country_id"), "CN")) {
                                        tdxMsgProcess.this.mRootView.tdxMessageBox("您已离开中国大陆，无法登陆实时港股，将为您切换到延时行情",
                                                new UIDialogBase.tdxDialogClickListener() {
                                            @Override
                                            public void OnClickBtn(int BtnIndex) {
                                                // Button index 1 turns off the real-time flag,
                                                // notifies 268464170 with 0, ends absssession,
                                                // publishes CHECKSSGGIPFAILED and asks the
                                                // message-centre module, if present, to clear its
                                                // token.
                                                if (BtnIndex == 1) {
                                                    tdxAppFuncs.getInstance().SetSSGGFlag(false);
                                                    tdxParam param = new tdxParam();
                                                    param.setTdxParam(0, 0, "0");
                                                    tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464170, param);
                                                    tdxSessionMgrProtocol protocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
                                                    if (protocol != null) {
                                                        protocol.QuiteSession("absssession");
                                                    }
                                                    tdxAppFuncs.getInstance().SendSubscribeNotification("CHECKSSGGIPFAILED", "");
                                                    tdxModuleInterface xxzxModule = tdxAppFuncs.getInstance()
                                                            .FindModuleInterfaceByName("tdxXXZXModule");
                                                    if (xxzxModule != null) {
                                                        xxzxModule.tdxSetModuleActions(tdxMsgProcess.this.mContext,
                                                                "ClearSsggToken", "", null, null);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void exception(int nErrCode, String szErr) {}
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            // The flag is cleared at once, and ending absssession is delayed by 100 ms on the
            // Handler.
            case 268464181:
            {
                tdxAppFuncs.getInstance().SetSSGGFlag(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tdxTx.mtdxTxEngine.GetSessionMgrProtocol().QuiteSession("absssession");
                    }
                }, 100L);
            }
            break;
            // The IPv6 capability is sent back to the root view under this same code, as an
            // integer text in one slot.
            case 268464189:
            {
                int nCanUseIPv6 = tdxAppFuncs.getInstance().GetTdxAndroidCore().IsCanUseIPv6();
                tdxParam param = new tdxParam();
                param.setTdxParam(0, 0, "" + nCanUseIPv6);
                tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464189, param);
            }
            break;
            case 268464190:
            {
                int nUpdateInfo = Param.getIntParamByNo(0, 0);
                mRootView.tdxTCUpdateInfo(nUpdateInfo);
            }
            break;
            // Slot 1 goes to the framing module as login-success information. Without that module
            // it is skipped.
            case 268464191:
            {
                tdxModuleInterface jyFramingModule = tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxJyFramingModule");
                if (jyFramingModule != null) {
                    String szLoginInfo = Param.getParamByNo(1);
                    jyFramingModule.tdxSetModuleActions(mContext, "tdxNotifyJyLoginSuc", szLoginInfo, null, null);
                }
            }
            break;
            default:
                break;
        }
        return 0;
    }

    /**
     * MSGTYPE is matched without regard to case. Branches that use getString stop at the first
     * missing key, and the JSONException is printed and swallowed. Branches that use opt methods
     * fall back to an empty string or 0 instead. Every return yields an empty string.
     */
    protected String onProcessNotify(JSONObject object) {
        try {
            String msgType = object.getString("MSGTYPE");
            // Back navigation is queued before portrait is requested, so the back handling runs on
            // a later Handler turn, after the orientation request.
            if (msgType.equalsIgnoreCase("GGHPCLOSE")) {
                tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏正方向
            } else if (msgType.equalsIgnoreCase("FULLTICK")) {
                String GGHPXX = object.getString("PARAM0");
                Bundle bundle = new Bundle();
                bundle.putString("zqinfo", GGHPXX);
                tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_FULLTICK, 2, bundle);
            } else if (msgType.equalsIgnoreCase("GGHPVIEW")) {
                tdxAppFuncs.getInstance().SetTdxHpClickHintFlag(false);
                tdxCallBackMsg FullMsg = new tdxCallBackMsg("gghpxx");
                FullMsg.SetParam(object.getString("PARAM0"));
                Bundle bundle = new Bundle();
                bundle.putString("GGHPXX", FullMsg.GetMsgString());
                tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_GGHORIZONTAL, 2, bundle);

                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 横屏正方向
            } else if (msgType.equalsIgnoreCase("GGVIEW")) {
                JSONArray szData = object.getJSONArray("PARAM0");
                int iRow = object.getInt("PARAM1");

                Bundle bundle = new Bundle();
                bundle.putInt("scrollview", UIViewDef.UIVIEW_VIEW_HQGG);
                bundle.putInt("currow", iRow);
                bundle.putString("scrolldata", szData.toString());

                tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_HQSCROLL, 2, bundle);
            } else if (msgType.equalsIgnoreCase("GGVIEWEx")) {
                JSONArray szData = object.getJSONArray("PARAM0");
                int iRow = object.optInt("PARAM1");
                String szMutexFlag = object.optString("PARAM2");
                int iReloadFlag = object.optInt("PARAM3");

                Bundle bundle = new Bundle();
                bundle.putInt("scrollview", UIViewDef.UIVIEW_VIEW_HQGG);
                bundle.putInt("currow", iRow);
                bundle.putString("scrolldata", szData.toString());
                bundle.putString("MutexFlag", szMutexFlag);

                if (iReloadFlag > 0) {
                    bundle.putBoolean("ReloadFlag", true);
                } else {
                    bundle.putBoolean("ReloadFlag", false);
                }

                tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_HQSCROLL, 2, bundle);
            } else if (msgType.equalsIgnoreCase("GGQQVIEW")) {
                String szDomain = object.getString("PARAM0");
                String szCode = object.getString("PARAM1");
                String szName = object.getString("PARAM2");
                String szLongmonth = object.getString("PARAM3");
                String szQqmonthinfo = object.getString("PARAM4");
                String szRow = object.getString("PARAM5");

                Bundle bundle = new Bundle();
                bundle.putString("domain", szDomain);
                bundle.putString("zqdm", szCode);
                bundle.putString("name", szName);
                bundle.putString("longmonth", szLongmonth);
                bundle.putString("qqmonthinfo", szQqmonthinfo);
                bundle.putString("currow", szRow);
                tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_GGQQVIEW, 2, bundle);
            } else if (msgType.equalsIgnoreCase("GGQQVIEWV2")) {
                String szDomain = object.getString("PARAM0");
                String szCode = object.getString("PARAM1");
                String szName = object.getString("PARAM2");
                String szLongmonth = object.getString("PARAM3");
                String szQqmonthinfo = object.getString("PARAM4");
                String szRow = object.getString("PARAM5");
                String szColinfo = object.getString("PARAM6");

                Bundle bundle = new Bundle();
                bundle.putString("domain", szDomain);
                bundle.putString("zqdm", szCode);
                bundle.putString("name", szName);
                bundle.putString("longmonth", szLongmonth);
                bundle.putString("qqmonthinfo", szQqmonthinfo);
                bundle.putString("zqinfo", szRow);
                bundle.putString("QQList", szColinfo);

                tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_GGQQVIEW, 2, bundle);
            } else if (msgType.equalsIgnoreCase("SHPMVIEW") || msgType.equalsIgnoreCase("BKPMVIEW")) {
                String szScTitle = object.optString("PARAM0");
                int szDomain = object.optInt("PARAM1");
                int sortcolid = object.optInt("PARAM2");
                String szSorttype = object.optString("PARAM3");
                int szTarget = object.optInt("PARAM4");
                String szColtype = object.optString("PARAM5");
                String SubCode = object.optString("PARAM6");
                int nSCGLMASK = object.optInt("PARAM7");

                Bundle bundle = new Bundle();
                bundle.putString("name", szScTitle);
                bundle.putInt("domain", szDomain);
                bundle.putInt("sortcolid", sortcolid);
                bundle.putString("sorttype", szSorttype);
                bundle.putInt("target", szTarget);
                bundle.putString("coltype", szColtype);
                bundle.putString("subcode", SubCode);
                bundle.putInt("SCGLMASK", nSCGLMASK);
                if (msgType.equalsIgnoreCase("SHPMVIEW")) {
                    tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_SHPM, 2, bundle);
                } else {
                    tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_BKZSWEB, 2, bundle);
                }
            } else if (msgType.equalsIgnoreCase("HQZXVIEW")) {
            } else if (msgType.equalsIgnoreCase("BKZSSUB")) {
                // The sort settings are copied only when PARAM5 is non-empty. Otherwise the block
                // view opens with just a name and a domain.
                String szName = object.optString("PARAM0");
                String szDomain = object.optString("PARAM1");
                String szColID = object.optString("PARAM2");
                String szSort = object.optString("PARAM3");
                String szFund = object.optString("PARAM4");
                String ColName = object.optString("PARAM5");

                Bundle bundle = new Bundle();
                bundle.putString("name", szName);
                bundle.putString("domain", szDomain);
                if (ColName != null && ColName.length() > 0) {
                    bundle.putString("setcode", szColID);
                    bundle.putString("target", szSort);
                    bundle.putString("sorttype", szFund);
                    bundle.putString("ColName", ColName);
                }
                tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_BKZSSUB, 2, bundle);
            } else if (msgType.equalsIgnoreCase("XGRLVIEW")) {
                tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_XGRL, 2, null);
            } else if (msgType.equalsIgnoreCase("LZBKXXVIEW")) {
                String bkName = object.getString("PARAM0");
                Bundle bundle = new Bundle();
                bundle.putString("blocktype", bkName);
                bundle.putString("name", object.getString("PARAM1"));
                bundle.putString("flphcoltype", object.getString("PARAM2"));
                bundle.putString("BKZhangsu", object.getString("PARAM3"));
                tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_LZBKXX, 2, bundle);
            } else if (msgType.equalsIgnoreCase("HQSCEDIT")) {
                Bundle bundle = new Bundle();
                bundle.putString("tdxItemInfo", "ZDYTabEdit_HQ");
                tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_ZDYTABEDITVIEW, 2, bundle);
            } else if (msgType.equalsIgnoreCase("HQSCMORE") || msgType.equalsIgnoreCase("WEBMENUMSG")) {
            } else if (msgType.equalsIgnoreCase("ZXGVIEWADDZXG")) {
                // PARAM0 is passed to the module action that opens the add-to-list dialog.
                String zqdm = object.getString("PARAM0");
                tdxAppFuncs.getInstance().SetModuleActions("openpyxgdialog", zqdm, null);
            } else if (msgType.equalsIgnoreCase("GGWTJY")) { //个股行情交易
            } else if (msgType.equalsIgnoreCase("OPENBKGG")) {
                // All six parameters are required strings, and they fill the same block-view keys
                // that BKZSSUB uses.
                String szBlockCode = object.getString("PARAM0");
                String szBlockDomain = object.getString("PARAM1");
                String szName = object.getString("PARAM2");
                String szMaskString = object.getString("PARAM3");
                String szSortString = object.getString("PARAM4");
                String szBlockCount = object.getString("PARAM5");

                Bundle bundle = new Bundle();
                bundle.putString("setcode", szBlockCode);
                bundle.putString("domain", szBlockDomain);
                bundle.putString("zqname", szName);
                bundle.putString("ColName", szMaskString);
                bundle.putString("sorttype", szSortString);
                bundle.putString("target", szBlockCount);
                tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_BKZSSUB, 2, bundle);
            } else if (msgType.equalsIgnoreCase("CLICKIMGGINFO")) {
                //点击图文模块按钮
                String sInfo = object.getString("PARAM0");
                // PARAM0 is itself a JSON object in text form. An empty object returns at once,
                // and all four keys inside it are required.
                org.json.JSONObject jsonObject = new org.json.JSONObject(sInfo);
                if (jsonObject.length() <= 0) {
                    return "";
                }
                String szType = jsonObject.getString("IMGGINFOCLICKTYPE");
                String szSetCode = jsonObject.getString("setcode");
                String szZQDM = jsonObject.getString("zqdm");
                String szZQName = jsonObject.getString("zqname");
                if (szType == null || szType.isEmpty()) {
                    return "";
                }
                // ADDZXG needs a numeric setcode. A failure in parsing or adding shows the failure
                // toast instead of the success toast.
                if (szType.equals("ADDZXG")) {
                    try {
                        tdxAppFuncs.getInstance().AddZxg(szZQDM, Integer.valueOf(szSetCode));
                        tdxAppFuncs.getInstance().ToastTs("添加自选成功");
                    } catch (Exception ex) {
                        tdxAppFuncs.getInstance().ToastTs("股票市场错误，添加自选失败");
                    }
                } else if (szType.equals("JYWTBUY")) {
                    ImGgInfoChilkJywt(0, szZQDM);
                } else if (szType.equals("JYWTSELL")) {
                    ImGgInfoChilkJywt(1, szZQDM);
                } else if (szType.equals("GGXQ")) {
                }
            } else if (msgType.equalsIgnoreCase("OPENUIConfigID")) {
                // PARAM0 is looked up as a V3 config key, and an unknown key opens nothing.
                String key = object.getString("PARAM0");
                if (key != null) {
                    tdxItemInfo info = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(key);
                    if(info!=null)
                    {
                        tdxZdyListViewClickProcess process = new tdxZdyListViewClickProcess(mContext);
                        process.onClickZdyListItem(info,null);
                    }
                }
            } else if( msgType.equalsIgnoreCase("SENDBEHAVIORANALYSISINFO") )
            {
                // The module name comes from the OEMBEHAVOIRMODULENAME setting. An empty setting
                // ignores the message, and PARAM0 is only read and logged when a module is named.
                String szModuleName = tdxAppFuncs.getInstance().GetQsCfgStringFrame("OEMBEHAVOIRMODULENAME","");
                if( TextUtils.isEmpty(szModuleName ) == false ){
                    String strClientInfo = object.getString("PARAM0");

                    tdxLogOut.e("tdxMsgProcess", "strClientInfo:" + strClientInfo);

                    tdxAppFuncs.getInstance().SetModuleActions(szModuleName,"SENDBEHAVIORANALYSISINFO",strClientInfo,null);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    // 图文个股信息中的买入(0)/卖出(1)，按当前交易类型打开对应委托菜单
    private void ImGgInfoChilkJywt(int nType, String szZqdm) {
        // Trade type 1 uses the credit buy and sell keys, while 0 and every other value use the
        // stock keys. rzrqflag is false in each branch, and the code travels as zqdm to the item's
        // click handling.
        String szJyType = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjytype", "");
        Bundle bundle = new Bundle();
        bundle.putString("zqdm", szZqdm);
        tdxItemInfo info;
        if (szJyType.equals("0")) {
            info = nType == 0 ? tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Stock.buy1")
                    : tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Stock.sell1");
            bundle.putBoolean("rzrqflag", false);
        } else if (szJyType.equals("1")) {
            info = nType == 0 ? tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("DBP.Credit.buy1")
                    : tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("DBP.Credit.sell1");
            bundle.putBoolean("rzrqflag", false);
        } else {
            info = nType == 0 ? tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Stock.buy1")
                    : tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Stock.sell1");
            bundle.putBoolean("rzrqflag", false);
        }
        new tdxZdyListViewClickProcess(mContext).onClickZdyListItem(info, bundle);
    }

    /**
     * No pre-built view is offered for any id or bundle.
     */
    @Override
    public UIViewBase onPreCreateView(Context context, int viewId, Bundle bundle) {
        return null;
    }

    /**
     * Set first in the constructor. It is used for the click processors, JyFuncManage instances,
     * module actions and the shared preferences in the token-clearing case.
     */
    private Context mContext;
    /**
     * Taken from tdxAppFuncs in the constructor. The root-view cases use this reference, while
     * several others fetch the root view again from tdxAppFuncs.
     */
    private RootView mRootView = null;
}
