/*
 * Columns live in three shared lists held by MsgDylmEditView: all columns, shown ones
 * (GetYdyLmList) and hidden ones (GetWdyLmList). InitView loads them from preferences, builds one
 * tab per shown column, then asks the server for the column list. ResolverColumns merges that list
 * in, saves it and rebuilds the tabs. Each tab page is a MsgListView built on demand for its
 * column ID, and a click on a message opens MsgContentWebView through the handler. Returning from
 * the column editor with its save flag set saves the new order and rebuilds the tabs;
 * updateNotifierData reloads only the visible tab.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.ArrayList;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

//消息中心: one tab per subscribed column, each a MsgListView of that column's messages
public class MsgZxContentScrollView extends UIViewBase {
    // Saved column order: "colid:name:flag:info:type;" per column, flag 1 for a column not shown
    private static final String KEY_MSGZX_LM = "msg_contenzx";
    /**
     * OnRecTqlData handles no success reply for this mark; like any reply, it only shows a toast
     * when the result is nonzero.
     */
    private static final String SM_MSGZX_SETREADFLAG = "SM_MSGZX_SETREADFLAG";

    //栏目信息
    public static class DylmTabInfo {
        public String mColId = "";
        public String mSzName = "";
        public int mIsLast = 0;     //1: not subscribed
        public String mszColInfo = "";
        /**
         * 4 is also the fallback when a saved or received type does not parse.
         */
        public int mnColType = 4;

        public DylmTabInfo(String szColId, String szName, int nIsLast, String szColInfo, int nColType) {
            mColId = szColId;
            mSzName = szName;
            mIsLast = nIsLast;
            mszColInfo = szColInfo;
            mnColType = nColType;
        }
    }

    /**
     * Null until InitView; ResetTabs and updateNotifierData return early while it is null.
     */
    private tdxGuideViewEx mGuideView = null;

    public MsgZxContentScrollView(Context context) {
        super(context);
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt = "消息中心";
        mPhoneTopbarType = 5;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(layout);

        mGuideView = new tdxGuideViewEx(context);
        mGuideView.SetImageMore("btn_topbar_more");
        mGuideView.SetOwner(this);
        // Only onInstantiateItem does work; the other hooks are empty.
        mGuideView.SetTdxGuideViewAdpterListener(new tdxGuideViewEx.tdxGuideViewAdpterListener() {
            @Override
            public View onInstantiateItem(int position) {
                return CreateLmListView(position);
            }

            @Override
            public void onDestroyItem(Object o) {
            }

            @Override
            public int onGetItemPosition(Object o) {
                return 0;
            }

            @Override
            public void onStart(View pView) {
            }

            @Override
            public void onPause(View pView) {
            }

            @Override
            public void onScollChanged(int position) {
            }
        });
        layout.addView(mGuideView.GetShowView());

        // Saved columns are loaded first, so tabs show at once, before the server list arrives.
        LoadLmList();
        ResetTabs();
        // The server's column list fills mAllLmList; the saved choice keeps its order
        if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
            // The request uses MsgDylmEditView's mark, which OnRecTqlData checks to route the
            // reply to ResolverColumns.
            tdxAppFuncs.getInstance().GetMsgServiceManager().CMSGetSubColumns(MsgDylmEditView.SM_MSGZX_GETCOLUMNS, GenServiceSendID());
        }
        return layout;
    }

    private View CreateLmListView(int position) {
        ArrayList<DylmTabInfo> ydyList = MsgDylmEditView.GetYdyLmList();
        // A position past the shown list gets the column ID "N".
        final String szColId = position < ydyList.size() ? ydyList.get(position).mColId : "N";
        final MsgListView listView = new MsgListView(mContext);
        // Each page is a full MsgListView with its own InitView on this view's handler.
        listView.InitView(mHandler, mContext);
        listView.SetDataChangeListener(new MsgListView.OnDataChangeListener() {
            @Override
            public void onRefresh() {
                // The column ID is captured when the page is built, so a later reorder does not
                // change what an existing page loads.
                listView.GetLmListByCurSelNo(szColId);
            }

            @Override
            public void onGetMore(int count) {
                listView.GetMsgMoreLmList(szColId);
            }

            @Override
            public void onImageButtonClick(int szPosition, String szMsgID, int i) {
            }

            @Override
            public void onListClick(int szPosition, String szMsgID, String szReadFlag) {
                // Only unread items ("0") are marked, locally first, so the list updates without
                // waiting for the server.
                if ("0".equals(szReadFlag)) {
                    listView.SetCurMsgReadFlag(szPosition);
                    tdxAppFuncs.getInstance().GetMsgServiceManager().CMSSetReadFlag(SM_MSGZX_SETREADFLAG, szMsgID, "1", GenServiceSendID());
                }
                // The bundle carries msgzx_msgid, which MsgContentWebView.setBundleData reads to
                // request that message.
                Bundle bundle = new Bundle();
                bundle.putString("msgzx_msgid", szMsgID);
                bundle.putString("tdxItemInfo", "XXZXContent");
                Message msg = new Message();
                msg.what = 1342177281;
                msg.arg1 = UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW;
                msg.arg2 = 2;
                msg.setData(bundle);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onListLongClick(int szPosition, String szMsgID) {
            }
        });
        // The first load starts as soon as the page is built, not only on refresh.
        listView.GetLmListByCurSelNo(szColId);
        View view = listView.GetShowView();
        // The MsgListView is stored as the page view's tag, so code that holds the view can reach
        // it.
        view.setTag(listView);
        return view;
    }

    //按已订阅栏目重建页签
    private void ResetTabs() {
        if (mGuideView == null) return;
        // Fixed and dynamic titles are both cleared, and only dynamic ones are re-added in list
        // order. Tab index therefore matches the GetYdyLmList index used by CreateLmListView and
        // updateNotifierData.
        mGuideView.CleanGdTitleList();
        mGuideView.CleanDynTitleList();
        ArrayList<DylmTabInfo> ydyList = MsgDylmEditView.GetYdyLmList();
        for (int i = 0; i < ydyList.size(); i++) {
            mGuideView.AddDynTitle(ydyList.get(i).mSzName);
        }
        mGuideView.NotifyDataSetChanged();
    }

    //读取本地保存的栏目
    private void LoadLmList() {
        // Splitting with limit -1 keeps empty items. For example, "a:b:0:c:4;" gives "a:b:0:c:4"
        // and an empty item, and the empty one fails the five-field check.
        String szSaved = new tdxSharedReferences(mContext).getStringValue(KEY_MSGZX_LM);
        ArrayList<DylmTabInfo> ydyList = MsgDylmEditView.GetYdyLmList();
        ArrayList<DylmTabInfo> wdyList = MsgDylmEditView.GetWdyLmList();
        ArrayList<DylmTabInfo> allList = MsgDylmEditView.GetAllLmList();
        // All three lists are cleared before refilling, so columns held from an earlier load are
        // dropped.
        ydyList.clear();
        wdyList.clear();
        allList.clear();
        String[] items = szSaved.split(";", -1);
        for (int i = 0; i < items.length; i++) {
            String[] fields = items[i].split(":", -1);
            // Items with fewer than five fields are skipped; extra fields are ignored.
            if (fields.length < 5) continue;
            int nFlag, nType;
            try {
                nFlag = Integer.parseInt(fields[2]);
                nType = Integer.parseInt(fields[4]);
            } catch (NumberFormatException e) {
                // A failure in either number resets both. A saved flag of 1 with an unreadable
                // type becomes flag 0 and type 4, and the column is shown.
                nFlag = 0;
                nType = 4;
            }
            DylmTabInfo info = new DylmTabInfo(fields[0], fields[1], nFlag, fields[3], nType);
            // Every item goes to the all-list and to exactly one of the shown or hidden lists,
            // chosen by its flag.
            allList.add(info);
            (nFlag == 1 ? wdyList : ydyList).add(info);
        }
    }

    //保存栏目: shown columns first, flag 0, then the others, flag 1
    private void SaveLmList() {
        StringBuilder sb = new StringBuilder();
        ArrayList<DylmTabInfo> ydyList = MsgDylmEditView.GetYdyLmList();
        ArrayList<DylmTabInfo> wdyList = MsgDylmEditView.GetWdyLmList();
        // One pass over the shown list, then the hidden one. For example, 2 shown and 1 hidden
        // give i = 0 and 1 from the shown list, and i = 2 from hidden index 0.
        for (int i = 0; i < ydyList.size() + wdyList.size(); i++) {
            boolean bYdy = i < ydyList.size();
            DylmTabInfo info = bYdy ? ydyList.get(i) : wdyList.get(i - ydyList.size());
            // Flags are rewritten from list membership, so moving an item between the lists is
            // what changes its saved flag.
            info.mIsLast = bYdy ? 0 : 1;
            sb.append(info.mColId).append(':').append(info.mSzName).append(':').append(info.mIsLast)
                    .append(':').append(info.mszColInfo).append(':').append(info.mnColType).append(';');
        }
        new tdxSharedReferences(mContext).putValue(KEY_MSGZX_LM, sb.toString());
    }

    //解析栏目列表: columns not yet known are added, subscribed ones shown
    private void ResolverColumns(JIXCommon pComm) {
        // A failed reply leaves the lists, the saved string and the tabs unchanged.
        if (pComm.GetReturnNo() != 0) {
            ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(pComm.GetErrmsg()));
            return;
        }
        ArrayList<DylmTabInfo> allList = MsgDylmEditView.GetAllLmList();
        int nNum = pComm.GetTotalReturn();
        // Rows are addressed from 1 through GetTotalReturn.
        pComm.MoveToFirst();
        for (int i = 1; i <= nNum; i++) {
            pComm.MoveToLine(i);
            String szColId = pComm.GetItemValue("col_id");
            if (szColId == null || szColId.isEmpty()) continue;
            DylmTabInfo info = null;
            // The search has no break, so with duplicate IDs in the list, the last match is the
            // one used.
            for (int j = 0; j < allList.size(); j++) {
                if (szColId.equals(allList.get(j).mColId)) info = allList.get(j);
            }
            if (info == null) {
                // A subscribe value of "0" makes a new column hidden (flag 1); any other value,
                // null included, shows it.
                int nFlag = "0".equals(pComm.GetItemValue("subscribe")) ? 1 : 0;
                int nType = 4;
                try {
                    // An unparsable type keeps 4; parseInt also throws NumberFormatException for
                    // null, so a null type keeps 4 too.
                    nType = Integer.parseInt(pComm.GetItemValue("col_type"));
                } catch (NumberFormatException e) {
                }
                info = new DylmTabInfo(szColId, pComm.GetItemValue("col_name"), nFlag, pComm.GetItemValue("col_info"), nType);
                allList.add(info);
                (nFlag == 1 ? MsgDylmEditView.GetWdyLmList() : MsgDylmEditView.GetYdyLmList()).add(info);
            } else {
                // Known columns only take the new name; their subscription, info and type keep
                // their local values.
                info.mSzName = pComm.GetItemValue("col_name");
            }
        }
        // Saved on every successful reply, so new columns persist before the editor is ever
        // opened.
        SaveLmList();
        ResetTabs();
    }

    @Override
    public void OnRecTqlData(String eventID, String hqBusy, int resultNo, String resultStr, String paramId, JIXCommon ixCommon) {
        super.OnRecTqlData(eventID, hqBusy, resultNo, resultStr, paramId, ixCommon);
        // Any failed reply shows its text, whatever its mark; successful replies with other marks
        // are ignored.
        if (resultNo != 0) {
            ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(resultStr));
        } else if (MsgDylmEditView.SM_MSGZX_GETCOLUMNS.equals(paramId) && ixCommon != null) {
            ResolverColumns(ixCommon);
        }
    }

    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
        // Back from the column editor after 完成
        if (MsgDylmEditView.GetSaveFlag()) {
            // The flag is cleared at once, so a later resume does not save again.
            MsgDylmEditView.SetSaveFlag(false);
            SaveLmList();
            ResetTabs();
        }
    }

    @Override
    public int onNotify(int wParam, tdxParam lParam, long param) {
        // 更多: edit the subscribed columns
        if (wParam == 1342177420) {
            Bundle bundle = new Bundle();
            // The editor receives this view's hash code under GENID_CONTENTSCROLLVIEW.
            bundle.putInt("GENID_CONTENTSCROLLVIEW", hashCode());
            Message msg = new Message();
            msg.what = 1342177281;
            msg.arg1 = UIViewDef.UIVIEW_VIEW_MSGDYLMEDIT;
            msg.arg2 = 2;
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
        // The base class handles every notification too, this one included.
        return super.onNotify(wParam, lParam, param);
    }

    //新消息到达: reload the list of the shown column
    public void updateNotifierData() {
        if (mGuideView == null || mGuideView.GetViewPager() == null) return;
        UIViewBase curView = mGuideView.GetCurViewBase();
        int nPos = mGuideView.GetViewPager().getCurrentItem();
        // The page index equals the index in the shown list because ResetTabs adds titles in that
        // order; an index past the list's end is ignored.
        ArrayList<DylmTabInfo> ydyList = MsgDylmEditView.GetYdyLmList();
        if (curView instanceof MsgListView && nPos < ydyList.size()) {
            ((MsgListView) curView).GetLmListByCurSelNo(ydyList.get(nPos).mColId);
        }
    }
}
