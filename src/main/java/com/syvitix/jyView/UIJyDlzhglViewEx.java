/*
 * Builds a list of trade login accounts in which each row shows a trade-type label, a broker tag
 * and an account string, and a tap makes that account current. setBundleData looks up a config
 * item whose mstrPreIf decides which account group InitView loads. CreateDlzhxxInfo expands each
 * loaded user into one row per fund account, and the inner adapter draws those rows from
 * mJydlzhxxList. A tap writes the chosen session and fund account back into the shared tdxJyInfo
 * manager and closes the top-bar popup.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;

public class UIJyDlzhglViewEx extends UIViewBase {

    /**
     * Set only by setBundleData, so it must be called before InitView; otherwise it stays null and
     * the unfiltered group (-1) is loaded.
     */
    protected tdxItemInfo mCurViewTdxBaseItemInfo = null;

    protected int mHeight_Cell = 0;
    protected float mfTxtSize = 40;

    protected int mSelTextColor = 0;
    protected int mUnSelTextColor = 0;


    protected ListView mListView;
    protected tdxJyDlzhglAdapter mJyDlzhglAdapter;
    protected ArrayList<tdxV2JyUserInfo> mCurDlzhList;
    /**
     * The flattened rows read by the adapter; CreateDlzhxxInfo clears and refills it each time
     * InitView runs.
     */
    protected ArrayList<tdxJyDlzhxx> mJydlzhxxList = new ArrayList<tdxJyDlzhxx>();

    public UIJyDlzhglViewEx(Context context) {
        super(context);
        mHeight_Cell = tdxAppFuncs.getInstance().GetValueByVRate(50);
        mfTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(40);

        // Selected rows use opaque black and other rows the same black at alpha 128, which is
        // about half transparent.
        mSelTextColor = Color.argb(255, 0, 0, 0);
        mUnSelTextColor = Color.argb(128, 0, 0, 0);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);

        //找到对应的用户列表信息
        if (mCurViewTdxBaseItemInfo != null && mCurViewTdxBaseItemInfo.mstrPreIf != null
                && !mCurViewTdxBaseItemInfo.mstrPreIf.isEmpty()) {
            // The two tags choose groups 0 and 1; any other non-empty tag, like a missing one,
            // falls back to group -1.
            if (mCurViewTdxBaseItemInfo.mstrPreIf.equals("#IFPtJyLogin#")) {
                mCurDlzhList = tdxJyInfo.mTdxJyInfoMan.GetJyDlzhList(0);
            } else if (mCurViewTdxBaseItemInfo.mstrPreIf.equals("#IFXyJyLogin#")) {
                mCurDlzhList = tdxJyInfo.mTdxJyInfoMan.GetJyDlzhList(1);
            } else {
                mCurDlzhList = tdxJyInfo.mTdxJyInfoMan.GetJyDlzhList(-1);
            }
        } else {
            mCurDlzhList = tdxJyInfo.mTdxJyInfoMan.GetJyDlzhList(-1);
        }

        //创建对应的账号列表信息
        CreateDlzhxxInfo(mCurDlzhList);

        mListView = new ListView(context);
        mJyDlzhglAdapter = new tdxJyDlzhglAdapter();

        this.SetShowView(mListView);

        mListView.setAdapter(mJyDlzhglAdapter);

        return mListView;
    }

    /**
     * Clears the row list first, so a null or empty input leaves no rows instead of stale ones.
     */
    protected void CreateDlzhxxInfo(ArrayList<tdxV2JyUserInfo> CurDlzhList) {
        // removeAll with the list itself as argument empties it.
        mJydlzhxxList.removeAll(mJydlzhxxList);
        if (CurDlzhList == null || CurDlzhList.size() == 0) {
            return;
        }


        for (int nIndex = 0; nIndex < CurDlzhList.size(); nIndex++) {
            AddJyDlzhxxByJyUserInfo(CurDlzhList.get(nIndex));
        }
    }

    /**
     * Turns one user into rows. For example a user with id "A" and fund accounts "1" and "2" gives
     * rows "A(1)" and "A(2)", both with that user's session name. A user without fund accounts
     * gives one row "A()" whose fund-account field is null.
     */
    protected void AddJyDlzhxxByJyUserInfo(tdxV2JyUserInfo CurViewJyUserInfo) {
        if (CurViewJyUserInfo == null) {
            return;
        }


        if (CurViewJyUserInfo.mListZjzhInfo != null && CurViewJyUserInfo.mListZjzhInfo.size() > 0) {
            for (int nIndex = 0; nIndex < CurViewJyUserInfo.mListZjzhInfo.size(); nIndex++) {
                tdxJyDlzhxx CurViewTdxJyDlzhxx = new tdxJyDlzhxx();
                CurViewTdxJyDlzhxx.mstrSessionName = CurViewJyUserInfo.mstrSessionName;
                CurViewTdxJyDlzhxx.mHosttype = CurViewJyUserInfo.mHostType;

                CurViewTdxJyDlzhxx.mstrQsName = CurViewJyUserInfo.mCurQsTradeInfo.mstrQsTag;
                CurViewTdxJyDlzhxx.mJyZjzhInfo = CurViewJyUserInfo.mListZjzhInfo.get(nIndex);
                CurViewTdxJyDlzhxx.mstrZhxx = String.format("%s(%s)",
                        CurViewJyUserInfo.mstrTdxId,
                        CurViewJyUserInfo.mListZjzhInfo.get(nIndex).szZjzh);

                mJydlzhxxList.add(CurViewTdxJyDlzhxx);
            }
        } else {
            tdxJyDlzhxx CurViewTdxJyDlzhxx = new tdxJyDlzhxx();
            CurViewTdxJyDlzhxx.mHosttype = CurViewJyUserInfo.mHostType;
            CurViewTdxJyDlzhxx.mstrSessionName = CurViewJyUserInfo.mstrSessionName;
            CurViewTdxJyDlzhxx.mstrQsName = CurViewJyUserInfo.mCurQsTradeInfo.mstrQsTag;
            CurViewTdxJyDlzhxx.mstrZhxx = String.format("%s()", CurViewJyUserInfo.mstrTdxId);
            CurViewTdxJyDlzhxx.mJyZjzhInfo = null;

            mJydlzhxxList.add(CurViewTdxJyDlzhxx);
        }
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle != null) {
            String strLogintypetdxItemInfo = bundle.getString("logintypetdxItemInfo");
            if (strLogintypetdxItemInfo != null && !strLogintypetdxItemInfo.isEmpty()) {
                mCurViewTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strLogintypetdxItemInfo);
            }
        }
    }

    /**
     * One display row: the host type is turned into the trade-type label, and the session name and
     * fund account are used to select the row on tap.
     */
    protected class tdxJyDlzhxx {
        public int mHosttype = 0;
        public String mstrQsName = "";
        public String mstrZhxx = "";
        public String mstrSessionName = "";
        public tdxV2JyUserInfo.JyZjzhInfo mJyZjzhInfo = null;
    }

    /**
     * Builds a new row on every call and ignores convertView; getItem and getItemId are not used
     * to find data, as clicks read mJydlzhxxList by position.
     */
    protected class tdxJyDlzhglAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mJydlzhxxList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout llMainLin = new LinearLayout(mContext);
            llMainLin.setOrientation(LinearLayout.HORIZONTAL);

            //1.交易类型
            tdxZdyTextView ftJylx = new tdxZdyTextView(mContext);
            ftJylx.setTextColor(mUnSelTextColor);
            ftJylx.setTextSize(mfTxtSize);
            //2.券商
            tdxZdyTextView ftQs = new tdxZdyTextView(mContext);
            ftQs.setTextColor(mUnSelTextColor);
            ftQs.setTextSize(mfTxtSize);
            //3.账号
            tdxZdyTextView ftZhxx = new tdxZdyTextView(mContext);
            ftZhxx.setTextColor(mUnSelTextColor);
            ftZhxx.setTextSize(mfTxtSize);


            // The first two columns have fixed widths of 80 and 100 units scaled by the horizontal
            // rate; the account column takes what is left.
            LinearLayout.LayoutParams tdxJylxParams = new LinearLayout.LayoutParams(
                    (int) (80 * tdxAppFuncs.getInstance().GetHRate()),
                    mHeight_Cell);

            LinearLayout.LayoutParams tdxQsxxparams = new LinearLayout.LayoutParams(
                    (int) (100 * tdxAppFuncs.getInstance().GetHRate()),
                    mHeight_Cell);


            LinearLayout.LayoutParams tdxZhxxparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    mHeight_Cell);

            llMainLin.addView(ftJylx, tdxJylxParams);
            llMainLin.addView(ftQs, tdxQsxxparams);
            llMainLin.addView(ftZhxx, tdxZhxxparams);

            tdxJyDlzhxx CurViewTdxJyDlzhxx = mJydlzhxxList.get(position);

            ftJylx.setText(tdxV2QsTradeInfo.GetHosttypeJylxStr(CurViewTdxJyDlzhxx.mHosttype));
            ftQs.setText(CurViewTdxJyDlzhxx.mstrQsName);
            ftZhxx.setText(CurViewTdxJyDlzhxx.mstrZhxx);
            // Highlighting compares session names only, so every row from the same login is
            // highlighted together, even when it is a different fund account.
            if (CurViewTdxJyDlzhxx.mstrSessionName.equals(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName())) {
                ftJylx.setTextColor(mSelTextColor);
                ftZhxx.setTextColor(mSelTextColor);
                ftQs.setTextColor(mSelTextColor);
            }

            llMainLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The session is switched before the fund account is set, so GetCurJyUserInfo
                    // is asked after the change and the fund account goes to the login just
                    // chosen. A null fund account is passed for rows from users without fund
                    // accounts.
                    tdxJyDlzhxx CurClikJyDlzhxx = mJydlzhxxList.get(position);
                    //1.先switch 当前登录账号
                    tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(CurClikJyDlzhxx.mstrSessionName);
                    //2.在设置当前资金账号
                    tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().SetCurZjzhInfo(CurClikJyDlzhxx.mJyZjzhInfo);

                    // The list is shown inside a top-bar popup, and the popup is closed only when
                    // a top bar exists.
                    if (GetUITopBar() != null) {
                        GetUITopBar().DismissPopupWindow();
                    }
                }
            });

            return llMainLin;
        }
    }
}
