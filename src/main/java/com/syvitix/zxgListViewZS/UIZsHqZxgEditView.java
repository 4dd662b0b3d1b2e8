/*
 * Hosts a stock-list edit widget and connects it to the host view framework. InitView builds a
 * layout that the widget fills, wires the add button and posts a load request right away. onNotify
 * feeds incoming info and data replies into the widget and handles the sync, market-open, reload
 * and save commands. Edits reach storage only through submitZxgEdit, which runs on add, on save
 * commands and on exit. It sends either a clear-group message to the root view or a record request
 * carrying the widget's result string. The mbReload flag forces that write even when the widget
 * reports no edits.
 */
package com.syvitix.zxgListViewZS;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.Android.tdxZxgLoadPopupWindow;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.DialogView.SearchGgDialogV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;

import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIZsHqZxgEditView extends UIViewBase
{
    /**
     * Message codes exchanged through the view framework: 1 (load) and 3 (record) are only sent
     * via OnViewNotify in this class, while 2 and 4 are only received in onNotify.
     */
    private static final int JAMSG_LOADZXGINFO = 1;
    private static final int JAMSG_SETZXGINFO = 2;
    private static final int JAMSG_RECORDZXG = 3;
    private static final int JAMSG_ANSZXGDATA = 4;

    private MobileZsZxgEditV2 mZxgEdit = null;
    private LinearLayout mLayout = null;

    /**
     * Set by message 268488776; once true, submitZxgEdit writes the widget result even when the
     * widget reports no edits.
     */
    private boolean mbReload = false;

    public UIZsHqZxgEditView(Context context)
    {
        super(context);
        // Names the matching native view class and sets up a custom top bar titled 编辑自选 with bar
        // type 16. The item info is looked up by HQZXGEDIT only when the frame config singleton
        // exists; otherwise the inherited value is kept.
        mNativeClass = "CUIZsHqZxgEditView";
        mPhoneTobBarTxt = "编辑自选";
        mbUseZdyTitle = true;
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 16;

        if(tdxFrameCfgV3.getInstance()!=null)
        {
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQZXGEDIT");
        }
    }

    @Override
    public View InitView(Handler pHandle, Context context)
    {
        super.InitView(pHandle, context);

        mHandler = pHandle;

        mLayout = new LinearLayout(context);
        SetShowView(mLayout);

        // -1 is MATCH_PARENT for both width and height, so the edit widget fills the layout.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1,-1);

        mZxgEdit = new MobileZsZxgEditV2(context);
        // Passes the current OEM listener at creation, and SetTdxViewOemListener forwards later
        // ones, so the widget ends up with the listener whichever happens first.
        mZxgEdit.SetOemViewListener(mOemListener);
        mLayout.addView(mZxgEdit.GetShowView(), layoutparams);
        mZxgEdit.setOnClickAddZxgListener(new MobileZsZxgEditV2.OnClickAddZxgListener()
        {
            @Override
            public void clickAddZxg()
            {
                // In OEM mode with a listener present, adding is delegated to the host with a
                // ZXGVIEWADDZXG message. Otherwise a search dialog opens, and the list is reloaded
                // with message 1 once the dialog is dismissed.
                if (tdxAppFuncs.getInstance().IsOemMode() && mOemListener != null)
                {
                    tdxCallBackMsg msg = new tdxCallBackMsg("ZXGVIEWADDZXG");
                    mOemListener.onOemNotify(msg.GetMsgObj());
                }
                else
                {
                    SearchGgDialogV2 searchGgDialogV2 = new SearchGgDialogV2(mContext,null);
                    searchGgDialogV2.showDialog();
                    searchGgDialogV2.setOnSearchDialogDismissListener(new SearchGgDialogV2.OnSearchDialogDismissListener()
                    {
                        @Override
                        public void onDismiss()
                        {
                            UIZsHqZxgEditView.this.OnViewNotify(JAMSG_LOADZXGINFO, null);
                        }
                    });
                }
                // Runs in the same call after the branch above, so pending edits are saved
                // whichever add path was taken.
                submitZxgEdit();
            }
        });

        // Requests the initial list load as soon as the view is built; later loads come from
        // dialog dismissal, message 268488776 or a LOADEDITZXG callback.
        OnViewNotify(JAMSG_LOADZXGINFO, null);

        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
        return mLayout;
    }

    /**
     * 子view通过该函数设置OemListener
     */
    @Override
    public void SetTdxViewOemListener(tdxViewOemListener oemListener)
    {
        super.SetTdxViewOemListener(oemListener);
        // The widget only exists after InitView, so a listener set before then reaches it through
        // the creation call in InitView instead.
        if (mZxgEdit != null)
        {
            mZxgEdit.SetOemViewListener(oemListener);
        }
    }

    @Override
    public int onNotify(int messCode, tdxParam pData, long result)
    {
        switch(messCode)
        {
            // Both reply codes carry an integer in parameter 0 and a string in parameter 1; a
            // non-numeric parameter 0 makes Integer.parseInt throw NumberFormatException.
            case JAMSG_SETZXGINFO:
                int value = Integer.parseInt(pData.getParamByNo(0));;
                String value1 = pData.getParamByNo(1);
                mZxgEdit.SetZxgInfo(value, value1);
                break;
            case JAMSG_ANSZXGDATA:
                int value2 = Integer.parseInt(pData.getParamByNo(0));
                String value3 = pData.getParamByNo(1);
                mZxgEdit.SetZxgData(value2, value3);
                break;
            case 1342181502:
                // Acted on only with exactly two parameters whose first has type 0. Its numeric
                // value selects the action, and values other than 11 and 12 do nothing.
                if (pData.getParamNum() == 2 && pData.getParamTypeByNo(0) == 0)
                {
                    int msg = Integer.parseInt(pData.getParamByNo(0));
                    switch (msg)
                    {
                        case 11:// 加载一户通自选
                        {
                            // Sync needs a login. With YHT set to 1 (also the default when unset),
                            // the message service must exist and report a successful login;
                            // otherwise a trading login is checked. On failure a toast is shown,
                            // and on success a load popup appears at the bottom center of the
                            // current view.
                            if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT",1)==1)
                            {
                                if(tdxAppFuncs.getInstance().GetMsgServiceManager()==null||!tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())
                                    tdxAppFuncs.getInstance().ToastTs("一户通未登录,不能使用同步功能.");
                                else
                                {
                                    tdxZxgLoadPopupWindow mTdxZxgLoadPopupWindow = new tdxZxgLoadPopupWindow(mContext);
                                    mTdxZxgLoadPopupWindow.CreateSelectZdPopupWindow();
                                    mTdxZxgLoadPopupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                }
                            }
                            else
                            {
                                if(!tdxAppFuncs.getInstance().IsJyLogin(-1))
                                    tdxAppFuncs.getInstance().ToastTs("交易未登录,不能使用同步功能.");
                                else
                                {
                                    tdxZxgLoadPopupWindow mTdxZxgLoadPopupWindow = new tdxZxgLoadPopupWindow(mContext);
                                    mTdxZxgLoadPopupWindow.CreateSelectZdPopupWindow();
                                    mTdxZxgLoadPopupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                }
                            }
                        }
                            break;
                        case 12:// 打开指数市场
                        {
                            // The new frame is told through empty message 1342177300 on the app
                            // handler. The old frame opens one of two main views with argument 4,
                            // choosing the scroll view when TOPSCZXG is non-zero, which is the
                            // default.
                            if(tdxAppFuncs.getInstance().IsUseFrameV3()) // 新框架
                            {
                                tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
                            }
                            else // 旧框架
                            {
                                if(tdxAppFuncs.getInstance().GetQsCfgIntHQ("TOPSCZXG",1)!=0)
                                {
                                    tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL,4,null);
                                }
                                else // 走老版本
                                {
                                    tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_ZSHQZXG,4,null);
                                }
                            }
                        }
                            break;
                    }
                }
                break;
            case 268488776:
                // Flags the list for rewriting and reloads it, so the next submit writes even
                // without user edits.
                mbReload = true;//存储过则需要重写自选股
                OnViewNotify(JAMSG_LOADZXGINFO, null);
                break;
            case 268488777:
                submitZxgEdit();
                break;
            default:
                break;
        }
        // Every code, handled here or not, is still passed on to the base class.
        return super.onNotify(messCode, pData, result);
    }

    @Override
    protected int onCallBackMsgNotify(JSONObject jsonObject)
    {
        // optString yields an empty string when MSGTYPE is missing, so such messages match no case
        // and go straight to the base class; matching ignores case.
        String msgtype = jsonObject.optString("MSGTYPE");
        if(msgtype.equalsIgnoreCase("SAVEEDITZXG"))
        {
            submitZxgEdit();
        }
        else if(msgtype.equalsIgnoreCase("LOADEDITZXG"))
        {
            OnViewNotify(JAMSG_LOADZXGINFO, null);
        }
        else if(msgtype.equalsIgnoreCase("QRSCSELZXG"))
        {
            if(mZxgEdit!=null)
                mZxgEdit.QrscSelZxg();
        }
        return super.onCallBackMsgNotify(jsonObject);
    }

    @Override
    public void ExitView()
    {
        // Pending edits are saved before the base exit runs.
        submitZxgEdit();
        super.ExitView();
    }

    /**
     * 保存修改自选股
     */
    private void submitZxgEdit()
    {
        // Nothing is written unless the widget reports edits or a reload was flagged, and a null
        // result also aborts without writing.
        if(mZxgEdit.IsZxgEdited()||mbReload)
        {
            String str = mZxgEdit.GetResult();
            if(str==null)
            {
                return;
            }
            // An empty JSON array result clears the current group: ClearZxgInGroup is sent to the
            // root view with that group's real file group ID and the flag 1. Any other result goes
            // out as a type-3 string parameter in a record request with code 3.
            if(TextUtils.equals(str, "[]"))//清空自选股
            {
                tdxCallBackMsg msg = new tdxCallBackMsg("ClearZxgInGroup");
                msg.SetParam(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.getInstance().GetCurZxgGroupID()));
                msg.SetParam(1);
                tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
            }
            else
            {
                tdxParam param = new tdxParam();
                param.setTdxParam(0, 3, str);
                OnViewNotify(JAMSG_RECORDZXG, param);
            }

        }
    }
}
