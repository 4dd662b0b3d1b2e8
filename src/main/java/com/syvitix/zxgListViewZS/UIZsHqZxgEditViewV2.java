/*
 * Hosts a group-aware variant of the stock-list edit widget; the caller picks the group to edit
 * with SetCurGroupId. Each activation through tdxActivity makes that group current and then posts
 * a load request. If the group differs, this switches the process-wide group and notifies the root
 * view and subscribers. onNotify feeds info and data replies into the widget and handles the add,
 * market-open, delete and reload commands. Edits are written by submitZxgEdit on deactivation,
 * exit, save callbacks and add actions. Writes are addressed to the real file group of mCurGroupId
 * rather than to the process's current group.
 */
package com.syvitix.zxgListViewZS;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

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
import com.syvitix.AndroidCore.RootView;

public class UIZsHqZxgEditViewV2 extends UIViewBase
{
    /**
     * Same message codes as the other edit view: 1 and 3 are only sent, 2 and 4 only received in
     * onNotify.
     */
    private static final int JAMSG_LOADZXGINFO = 1;
    private static final int JAMSG_SETZXGINFO = 2;
    private static final int JAMSG_RECORDZXG = 3;
    private static final int JAMSG_ANSZXGDATA = 4;

    private MobileXcZxgEditV3 mZxgEdit = null;
    private LinearLayout mLayout = null;

    private boolean mbReload = false;

    // 编辑自选的分组
    protected String mCurGroupId = "";
    /**
     * The group being edited. LoadZxgInfo switches to it and every save targets it, so it should
     * be set before the view is activated.
     */
    protected String mCurGroupName = "";

    public UIZsHqZxgEditViewV2(Context context)
    {
        super(context);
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

        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1,-1);

        mZxgEdit = new MobileXcZxgEditV3(context);
        mZxgEdit.SetOemViewListener(mOemListener);
        mLayout.addView(mZxgEdit.GetShowView(), layoutparams);
        mZxgEdit.setOnClickAddZxgListener(new MobileXcZxgEditV3.OnClickAddZxgListener()
        {
            @Override
            public void clickAddZxg()
            {
                if (tdxAppFuncs.getInstance().IsOemMode() && mOemListener != null)
                {
                    tdxCallBackMsg msg = new tdxCallBackMsg("ZXGVIEWADDZXG");
                    mOemListener.onOemNotify(msg.GetMsgObj());
                }
                else
                {
                    // The search dialog is given the FindFzStk argument; on dismissal the list is
                    // reloaded with message 1.
                    SearchGgDialogV2 searchGgDialogV2 = new SearchGgDialogV2(mContext,"FindFzStk");
                    searchGgDialogV2.showDialog();
                    searchGgDialogV2.setOnSearchDialogDismissListener(new SearchGgDialogV2.OnSearchDialogDismissListener()
                    {
                        @Override
                        public void onDismiss()
                        {
                            UIZsHqZxgEditViewV2.this.OnViewNotify(JAMSG_LOADZXGINFO, null);
                        }
                    });
                }
                // Runs in the same call after either branch, saving pending edits into the edit
                // group.
                submitZxgEdit();
            }
        });

        // No load is requested here; the first load happens in tdxActivity through LoadZxgInfo,
        // once the edit group can be made current.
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
        if (mZxgEdit != null)
        {
            // The widget only exists after InitView; before that, the listener reaches it through
            // the creation call in InitView.
            mZxgEdit.SetOemViewListener(oemListener);
        }
    }

    @Override
    public int onNotify(int messCode, tdxParam pData, long result)
    {
        switch(messCode)
        {
            case JAMSG_SETZXGINFO:
                // Both reply codes carry an integer in parameter 0 and a string in parameter 1; a
                // non-numeric parameter 0 makes Integer.parseInt throw NumberFormatException.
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
                // Acted on only with exactly two parameters whose first has type 0; values other
                // than 11 and 12 do nothing.
                if (pData.getParamNum() == 2 && pData.getParamTypeByNo(0) == 0)
                {
                    int msg = Integer.parseInt(pData.getParamByNo(0));
                    switch (msg)
                    {
                        case 12:// 打开指数市场
                        {
                            // The new frame gets empty message 1342177300 on the app handler. The
                            // old frame opens the scroll view when TOPSCZXG is non-zero (the
                            // default) and the older view otherwise, both with argument 4.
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
                        case 11:// 保存后打开搜索添加自选
                        {
                            // Pending edits are saved before searching, and the list is reloaded
                            // with message 1 once the dialog is dismissed.
                            submitZxgEdit();
                            SearchGgDialogV2 searchGgDialogV2 = new SearchGgDialogV2(mContext,"FindFzStk");
                            searchGgDialogV2.showDialog();
                            searchGgDialogV2.setOnSearchDialogDismissListener(new SearchGgDialogV2.OnSearchDialogDismissListener()
                            {
                                @Override
                                public void onDismiss()
                                {
                                    UIZsHqZxgEditViewV2.this.OnViewNotify(JAMSG_LOADZXGINFO, null);
                                }
                            });
                        }
                        break;
                    }
                }
                break;
            case 1342181511:
                // Message 1342181511 is forwarded to the widget's RealDeleteSelected.
                mZxgEdit.RealDeleteSelected();
                break;
            case 268488776:
                // Reloads through LoadZxgInfo, so the group check applies; while the view is
                // inactive only mbReload is set.
                mbReload = true;//存储过则需要重写自选股
                LoadZxgInfo();
                break;
            default:
                break;
        }
        return super.onNotify(messCode, pData, result);
    }

    @Override
    protected int onCallBackMsgNotify(JSONObject jsonObject)
    {
        // optString yields an empty string when MSGTYPE is missing, so such messages match no
        // case; matching ignores case.
        String msgtype = jsonObject.optString("MSGTYPE");
        if(msgtype.equalsIgnoreCase("SAVEEDITZXG"))
        {
            submitZxgEdit();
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
        super.ExitView();
        submitZxgEdit();
    }

    @Override
    public void tdxActivity()
    {
        super.tdxActivity();

        // Each activation re-checks the edit group and requests a fresh load.
        LoadZxgInfo();
    }

    protected void LoadZxgInfo()
    {
        // Nothing happens unless mViewActivityFlag is set, which is why InitView leaves the first
        // load to activation.
        if(mViewActivityFlag)
        {
            // GetCurZxgGroupInfo is called before GroupInfo.mszGroupID is read. Both IDs are then
            // compared as real file group IDs, so two IDs that map to the same real group count as
            // equal and no switch happens.
            String curRealGroup = tdxProcessHq.GetZxgRealFileGroupID(mCurGroupId);
            tdxProcessHq.getInstance().GetCurZxgGroupInfo();
            String nowRealFileGroup = tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.GroupInfo.mszGroupID);
            if (!TextUtils.equals(curRealGroup, nowRealFileGroup))// 当前分组与编辑分组不同时切换分组
            {
                // On a mismatch, the edit group becomes the process-wide current group. The root
                // view receives its real file group ID as a type-3 parameter with
                // MSG_SETCURZXGGROUP, and subscribers get tdxCurZxgFzChanged, all before the load
                // request below.
                tdxProcessHq.getInstance().SetGroupInfo(mCurGroupName, mCurGroupId);
                String zxgRealFileGroupID = tdxProcessHq.GetZxgRealFileGroupID(mCurGroupId);
                tdxParam pUserData = new tdxParam();
                pUserData.setTdxParam(0, 3, zxgRealFileGroupID);

                tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SETCURZXGGROUP, pUserData);
                tdxAppFuncs.getInstance().SendSubscribeNotification("tdxCurZxgFzChanged", "");
            }
            OnViewNotify(JAMSG_LOADZXGINFO, null);
        }
    }

    @Override
    public void tdxUnActivity()
    {
        super.tdxUnActivity();
        // Leaving the active state saves pending edits after the base deactivation.
        submitZxgEdit();
    }

    /**
     * 保存修改自选股
     */
    private void submitZxgEdit()
    {
        // Writes only when the widget reports edits or a reload was flagged; a null result writes
        // nothing.
        if(mZxgEdit.IsZxgEdited()||mbReload)
        {
            String str = mZxgEdit.GetResult();
            if(str==null)
            {
                return;
            }
            // Both branches target the real file group of mCurGroupId. An empty JSON array sends
            // ClearZxgInGroup with flag 1, and any other result is handed whole to SetAllZXG. Both
            // go to the root view's GetJsonInfo as message strings.
            if(TextUtils.equals(str, "[]"))//清空自选股
            {
                tdxCallBackMsg msg = new tdxCallBackMsg("ClearZxgInGroup");
                msg.SetParam(tdxProcessHq.GetZxgRealFileGroupID(mCurGroupId));
                msg.SetParam(1);
                tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
            }
            else
            {
                tdxCallBackMsg msg = new tdxCallBackMsg("SetAllZXG");
                msg.SetParam(tdxProcessHq.GetZxgRealFileGroupID(mCurGroupId));
                msg.SetParam(str);
                tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());

            }

        }
    }

    /**
     * Only stores the values; they take effect at the next LoadZxgInfo or submitZxgEdit.
     */
    public void SetCurGroupId(String curZxgGroupId, String curZxgName)
    {
        mCurGroupId = curZxgGroupId;
        mCurGroupName = curZxgName;
    }
}
