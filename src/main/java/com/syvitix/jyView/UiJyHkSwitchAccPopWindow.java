/*
 * Builds the rows of a popup for switching between trade logins of the current host type, and
 * handles a tap on a row. initAccountInfo fills mTradeInfoList with one entry per fund account of
 * each logged-in user record, or with one placeholder for a record that is not logged in or has no
 * accounts. getListCount, getListHeight and getItemView all read that list, so it must be built
 * first. processItemClick stores the tapped entry in mCurTradeInfo, which getXyJyFlag later reads.
 * szQsCfgXyFlag decides whether the user-level or the account-level flag drives both the row icon
 * and getXyJyFlag.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxUserRecored;
import com.syvitix.tdxUtil.TradeAccountProtection;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：港股通账户随时切换
 */
public class UiJyHkSwitchAccPopWindow extends UIJySwitchAccPopWindow {

    // 交易登陆信息（/账号），主要存储已登录信息
    static class TradeInfo {
        /**
         * Used for records with no logged-in session, so szZjzh stays "" and both flags stay -1;
         * getPicName maps -1 to the "jylx_gg" icon.
         */
        TradeInfo(tdxUserRecored.UserInfo userRecord) {
            this.userRecord = userRecord;
        }

        /**
         * Used for logged-in users: cXyJyFlag comes from one fund account and xyJyFlag from the
         * whole user, so several entries of one user share the same mUserXyJyFlag.
         */
        TradeInfo(tdxUserRecored.UserInfo userRecord, String szZjzh, int cXyJyFlag, String szKhmc, int xyJyFlag) {
            this.userRecord = userRecord;
            this.szZjzh = szZjzh;
            this.cXyJyFlag = cXyJyFlag;
            this.szKhmc = szKhmc;
            mUserXyJyFlag = xyJyFlag;
        }

        /**
         * An empty value marks either a user that is not logged in or a logged-in user with no
         * fund accounts; getItemView tells the two apart with isLogin.
         */
        String szZjzh = "";
        int cXyJyFlag = -1;
        String szKhmc = "";
        /**
         * Set only when this entry's account object is the same instance as the user's current
         * account, and used to place the check mark and to skip the account switch on tap.
         */
        boolean isCurZjzh = false;

        // 用户的协议交易标记
        int mUserXyJyFlag = -1;
        /**
         * The stored login record; getSession and isLogin rebuild the session name from its
         * szDlzh, nQsid and nDlyybid fields.
         */
        tdxUserRecored.UserInfo userRecord;
    }

    /**
     * Read once in the constructor from the current QsID's trade config, with a default of 0 when
     * the key is absent.
     */
    private int szQsCfgXyFlag = 0; // szQsCfgXyFlag=1表示用户级，否则为账号级

    public UiJyHkSwitchAccPopWindow(Context context, int hostType) {
        super(context, hostType);
        // Row height reused by every fixed-height cell in getItemView and by getListHeight.
        mHeight = appFuncs.GetValueByVRate(70);

        szQsCfgXyFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(
                tdxAppFuncs.getInstance().GetCurQsID(), "JYACCPOPXYFLAG", 0);
    }

    @Override
    protected View getItemView(int index) {
        // Each row is built in code as a horizontal layout: a type icon (40 wide), a name column
        // (50), an account column (250) holding two caption/value rows, and a status cell at the
        // end.
        final TradeInfo tradeInfo = mTradeInfoList.get(index);
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(mBackColor);

        // 交易类型图标
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(appFuncs.GetValueByVRate(40), mHeight);
        lp.leftMargin = appFuncs.GetValueByVRate(10);
        lp.gravity = Gravity.CENTER_VERTICAL;

        ImageView imgJyType = new ImageView(mContext);
        Drawable drawable = appFuncs.GetResDrawable(getPicName(tradeInfo.cXyJyFlag));
        // With user-level config the per-user flag overrides the icon already chosen from the
        // per-account flag.
        if (szQsCfgXyFlag == 1) {
            drawable = appFuncs.GetResDrawable(getPicName(tradeInfo.mUserXyJyFlag));
        }
        imgJyType.setImageDrawable(drawable);
        linearLayout.addView(imgJyType, lp);

        // 姓名
        lp = new LinearLayout.LayoutParams(appFuncs.GetValueByVRate(50), mHeight);
        lp.leftMargin = appFuncs.GetValueByVRate(15);
        lp.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout linearLayoutName = new LinearLayout(mContext);
        linearLayoutName.setOrientation(LinearLayout.VERTICAL);

        // 姓名布局
        LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        lpTitle.weight = 1;
        lpTitle.gravity = Gravity.CENTER_HORIZONTAL;

        tdxTextView textViewTitle = new tdxTextView(mContext, 1);
        textViewTitle.SetPadding(0, 0, 0, 0);
        textViewTitle.setText("姓  名");
        textViewTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textViewTitle.setTextSize(mTxtSize);
        linearLayoutName.addView(textViewTitle, lpTitle);

        // 名字布局
        lpTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        lpTitle.weight = 1;
        lpTitle.gravity = Gravity.CENTER_HORIZONTAL;

        tdxTextView textViewName = new tdxTextView(mContext, 1);
        textViewName.setTextSize(mTxtSize);
        textViewName.SetPadding(0, 0, 0, 0);
        // Placeholder text; the logged-in branch replaces it with the masked name, and the
        // not-logged-in branch hides the whole name column.
        textViewName.setText("***");
        textViewName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayoutName.addView(textViewName, lpTitle);

        linearLayout.addView(linearLayoutName, lp);

        // 客户号和资金账号
        lp = new LinearLayout.LayoutParams(appFuncs.GetValueByVRate(250), LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout linearLayoutAccout = new LinearLayout(mContext);
        linearLayoutAccout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lpAccTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lpAccTitle.leftMargin = appFuncs.GetValueByVRate(20);
        lpAccTitle.gravity = Gravity.CENTER_HORIZONTAL;
        lpAccTitle.weight = 1;

        LinearLayout.LayoutParams lpAcc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lpAcc.leftMargin = appFuncs.GetValueByVRate(20);
        lpAcc.gravity = Gravity.CENTER_HORIZONTAL;
        lpAcc.weight = 1;

        // 客户号文字
        LinearLayout linearLayoutUser = new LinearLayout(mContext);
        linearLayoutUser.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lpTitleUser = new LinearLayout.LayoutParams(appFuncs.GetValueByVRate(100), LinearLayout.LayoutParams.MATCH_PARENT);
        lpTitleUser.gravity = Gravity.CENTER_VERTICAL;

        // 客户号值
        LinearLayout.LayoutParams lpValueUser = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lpValueUser.gravity = Gravity.CENTER_VERTICAL;
        lpValueUser.leftMargin = appFuncs.GetValueByVRate(10);

        tdxTextView txtUserUser = new tdxTextView(mContext, 1);
        txtUserUser.setText("客  户  号:");
        txtUserUser.SetPadding(0, 0, 0, 0);
        txtUserUser.setTextSize(mTxtSize);
        txtUserUser.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayoutUser.addView(txtUserUser, lpTitleUser);

        // 客户号值
        tdxTextView txtUserValue = new tdxTextView(mContext, 1);
        txtUserValue.setTextSize(mTxtSize);
        txtUserValue.SetPadding(0, 0, 0, 0);
        // Shows the record's szKhh only after passing it through getProtectedAccount, so the raw
        // value is not set on the view.
        txtUserValue.setText(TradeAccountProtection.getInstance(mContext).getProtectedAccount(tradeInfo.userRecord.szKhh));
        txtUserValue.setGravity(Gravity.CENTER_VERTICAL);
        linearLayoutUser.addView(txtUserValue, lpValueUser);

        // 资金账号文字
        LinearLayout linearLayoutZjzh = new LinearLayout(mContext);
        linearLayoutZjzh.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lpTitleZjzh = new LinearLayout.LayoutParams(appFuncs.GetValueByVRate(100), LinearLayout.LayoutParams.MATCH_PARENT);
        lpTitleZjzh.gravity = Gravity.CENTER_VERTICAL;

        // 资金账号值
        LinearLayout.LayoutParams lpValueZjzh = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lpValueZjzh.leftMargin = appFuncs.GetValueByVRate(10);
        lpValueZjzh.gravity = Gravity.CENTER_VERTICAL;

        tdxTextView textViewZjzhTitle = new tdxTextView(mContext, 1);
        textViewZjzhTitle.setText("资金账号:");
        textViewZjzhTitle.SetPadding(0, 0, 0, 0);
        textViewZjzhTitle.setTextSize(mTxtSize);
        textViewZjzhTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        linearLayoutZjzh.addView(textViewZjzhTitle, lpTitleZjzh);

        // 资金账号值
        tdxTextView textViewZjzhValue = new tdxTextView(mContext, 1);
        textViewZjzhValue.setTextSize(mTxtSize);
        textViewZjzhValue.SetPadding(0, 0, 0, 0);
        textViewZjzhValue.setGravity(Gravity.CENTER_VERTICAL);
        linearLayoutZjzh.addView(textViewZjzhValue, lpValueZjzh);

        linearLayoutAccout.addView(linearLayoutUser, lpAccTitle);
        linearLayoutAccout.addView(linearLayoutZjzh, lpAcc);
        linearLayout.addView(linearLayoutAccout, lp);

        // CheckBox
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(appFuncs.GetValueByVRate(60), mHeight);
        lp4.leftMargin = appFuncs.GetValueByVRate(20);
        lp4.gravity = Gravity.CENTER_VERTICAL;

        tdxTextView textViewBtn = new tdxTextView(mContext, 1);
        textViewBtn.setGravity(Gravity.CENTER_VERTICAL);

        // 设置未登录
        if (tradeInfo.szZjzh.isEmpty() && !isLogin(tradeInfo.userRecord)) {
            // Reached only when the entry has no fund account and no session exists for its
            // record; a logged-in user with an empty account list takes the else branch instead.
            // In this branch only the caption line remains visible, and the status cell shows text
            // at a fixed font size.
            textViewBtn.SetPadding(0, 0, 0, 0);
            textViewBtn.setText(appFuncs.ConvertJT2FT("未登录"));
            textViewBtn.setTextSize(appFuncs.GetFontSize1080(40)); // 固定字体大小
            textViewBtn.setTextColor(mUnloginColor);

            textViewTitle.setTextColor(mUnloginColor);
            textViewName.setTextColor(mUnloginColor);
            txtUserValue.setTextColor(mUnloginColor);
            txtUserUser.setTextColor(mUnloginColor);

            linearLayoutName.setVisibility(View.GONE);
            linearLayoutZjzh.setVisibility(View.GONE);

            // With nDllx equal to 8 the caption is relabelled here whatever szQsCfgXyFlag is,
            // while the logged-in branch below relabels only when szQsCfgXyFlag is 1.
            if (null != tradeInfo.userRecord) {
                // 港股通用资金账号代替客户号
                if (tradeInfo.userRecord.nDllx == 8) {
                    txtUserUser.setText("资金账号:");
                }
            }
        } else {
            // The status cell shrinks to a 40 by 40 square that holds the check image only when
            // the row's session is the current one and its account is the current one. Both checks
            // are needed because isCurZjzh is set per user, so every logged-in user has a row
            // marked current.
            lp4.width = lp4.height = appFuncs.GetValueByVRate(40);
            lp4.leftMargin = appFuncs.GetValueByVRate(20);

            // 判断是否为当前账号
            if (TextUtils.equals(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), getSession(tradeInfo.userRecord))
                    && tradeInfo.isCurZjzh) {
                textViewBtn.setBackgroundDrawable(appFuncs.GetResDrawable("img_check"));
            }

            textViewTitle.setTextColor(mLoginedColor);
            textViewName.setTextColor(mLoginedColor);
            textViewZjzhTitle.setTextColor(mLoginedColor);
            textViewZjzhValue.setTextColor(mLoginedColor);
            txtUserUser.setTextColor(mLoginedColor);
            txtUserValue.setTextColor(mLoginedColor);

            // 显示客户姓名
            String szKhmc = tradeInfo.szKhmc;
            // Keeps only the first character, for example "abcd" becomes "a**". An empty string is
            // shown as is.
            if (szKhmc != null && szKhmc.length() >= 1) {
                szKhmc = szKhmc.substring(0, 1) + "**";
            }
            textViewName.setText(szKhmc);
            textViewZjzhValue.setText(TradeAccountProtection.getInstance(mContext).getProtectedAccount(tradeInfo.szZjzh));

            linearLayoutName.setVisibility(View.VISIBLE);
            if (tradeInfo.szZjzh.isEmpty()) {
                // A logged-in user with no fund accounts has no second account line, so that line
                // is hidden and the caption may be relabelled instead.
                if (null != tradeInfo.userRecord) {
                    // 港股通用资金账号代替客户号
                    if (szQsCfgXyFlag == 1 && tradeInfo.userRecord.nDllx == 8) {
                        txtUserUser.setText("资金账号:");
                    }
                }
                linearLayoutZjzh.setVisibility(View.GONE);
            } else {
                linearLayoutZjzh.setVisibility(View.VISIBLE);
            }
        }

        linearLayout.addView(textViewBtn, lp4);
        return linearLayout;
    }

    // 是否已登录
    private boolean isLogin(tdxUserRecored.UserInfo userInfo) {
        // A record counts as logged in when the session manager holds user info for the session
        // name built from its login fields and this window's host type.
        String sessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(userInfo.szDlzh, userInfo.nQsid,
                userInfo.nDlyybid, mHostType);
        tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionName);
        return v2JyUserInfo != null;
    }

    // 交易登陆账号
    private List<TradeInfo> mTradeInfoList;

    // 获取交易登录用户信息
    @Override
    protected void initAccountInfo() {
        // Rebuilt from scratch on each call. If no record list is returned, the list stays empty
        // and getListHeight returns 0.
        mTradeInfoList = new ArrayList<>();

        // 查询所有交易用户信息
        tdxUserRecored userRecords = new tdxUserRecored();
        // Records are read afresh and then filtered to the current QsID and this window's host
        // type.
        userRecords.LoadTdxUserRecored();
        ArrayList<tdxUserRecored.UserInfo> userInfoList = userRecords.GetUserRecoredListByHostType(
                appFuncs.GetCurQsID(), mHostType);
        if (null == userInfoList) {
            return;
        }

        // 判断是否登陆
        for (tdxUserRecored.UserInfo info : userInfoList) {
            String sessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(info.szDlzh, info.nQsid,
                    info.nDlyybid, mHostType);
            tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionName);
            // 把资金账号加入到列表里面
            if (v2JyUserInfo != null && null != v2JyUserInfo.mListZjzhInfo) {
                // Adds one entry per fund account. For example, a user with two accounts adds two
                // rows that share the same record, name and user-level flag.
                if (v2JyUserInfo.mListZjzhInfo.size() > 0) {
                    for (tdxV2JyUserInfo.JyZjzhInfo zjzhInfo : v2JyUserInfo.mListZjzhInfo) {
                        TradeInfo tradeInfo = new TradeInfo(info, zjzhInfo.szZjzh, zjzhInfo.cXyJyFlag,
                                v2JyUserInfo.mstrKhmc, v2JyUserInfo.cXyJyFlag);
                        // Compares references rather than account numbers, so only the exact
                        // object held as the user's current account is marked.
                        if (zjzhInfo == v2JyUserInfo.mCurZjzhInfo) {
                            tradeInfo.isCurZjzh = true;
                        }
                        mTradeInfoList.add(tradeInfo);
                    }
                } else { // 已登录但资金账号列表为空，则放空的对象
                    // Passes 0 rather than -1 as the account flag, so this row does not get the
                    // icon that getPicName returns for -1.
                    mTradeInfoList.add(new TradeInfo(info, "", 0,
                            v2JyUserInfo.mstrKhmc, v2JyUserInfo.cXyJyFlag));
                }
            } else {
                // 没有登录的放空对象
                mTradeInfoList.add(new TradeInfo(info));
            }
        }
    }

    @Override
    protected int getListCount() {
        // Relies on initAccountInfo having created the list.
        return mTradeInfoList.size();
    }

    // 最多显示3条
    @Override
    int getListHeight() {
        // Caps the visible height at three rows. For example, 5 entries give mHeight * 3 and 2
        // entries give mHeight * 2, so longer lists need scrolling.
        if (mTradeInfoList.size() > 3) {
            return mHeight * 3;
        }

        return mHeight * mTradeInfoList.size();
    }

    private String getSession(tdxUserRecored.UserInfo userInfo) {
        // Must build the name the same way as isLogin and initAccountInfo so that lookups and
        // comparisons with the current session name match.
        return tdxJyInfo.mTdxJyInfoMan.CreateSessionName(userInfo.szDlzh, userInfo.nQsid,
                userInfo.nDlyybid, mHostType);
    }

    // 当前selectItem的用户信息
    private TradeInfo mCurTradeInfo;

    // 列表点击事件
    @Override
    void processItemClick(int position) {
        // The stored entry is kept for getXyJyFlag, which reads it after the tap.
        mCurTradeInfo = mTradeInfoList.get(position);
        // Login is checked again at tap time instead of trusting the row's state, so a session
        // that ended after the rows were built leads to the login view.
        if (null != mCurTradeInfo &&
                null != tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(getSession(mCurTradeInfo.userRecord))) {
            String sessionName = getSession(mCurTradeInfo.userRecord);
            // mOptionFlag is set to 1 only when something actually changes: either the session or
            // the current fund account.
            if (!TextUtils.equals(sessionName, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName())) {
                mOptionFlag = 1;
                tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(sessionName);
            }
            // 港股通当前资金账号不一样需要切换
            if (!mCurTradeInfo.isCurZjzh) {
                // Also reached for a logged-in user with no fund accounts, because such an entry
                // never has isCurZjzh set; its szZjzh is then "".
                mOptionFlag = 1;
                // Runs after SetCurSessionName, so the current user info is fetched only once the
                // session change is done.
                tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                if (null != v2JyUserInfo) {
                    v2JyUserInfo.SetCurZzhInfo(mCurTradeInfo.szZjzh);
                }
            }

            // The popup is closed first, and then the current view's tdxActivity is called so it
            // refreshes against the newly chosen session and account.
            dismissPopview();
            if (null != appFuncs.GetViewManage().GetCurView()) {
                appFuncs.GetViewManage().GetCurView().tdxActivity();
            }
        } else {
            // Stores the record in mCurUserInfo before openLoginView, so the chosen record stays
            // available after the popup is closed.
            mCurUserInfo = mCurTradeInfo.userRecord;

            openLoginView(mCurTradeInfo.userRecord);
            dismissPopview();
        }
    }

    // 协议标识标记
    @Override
    int getXyJyFlag() {
        // Follows the same choice as the icon in getItemView: the user-level flag when
        // szQsCfgXyFlag is 1, otherwise the account-level flag. Before any tap it uses the
        // parent's value.
        if (null != mCurTradeInfo) {
            if (szQsCfgXyFlag == 1) {
                return mCurTradeInfo.mUserXyJyFlag;
            }
            return mCurTradeInfo.cXyJyFlag;
        }
        return super.getXyJyFlag();
    }

    // 交易类型，主要获取图标资源名
    @Override
    String getPicName(int cXyJyFlag) {
        // -1 is the default flag for entries without a session, and it gets its own icon here.
        // Every other value is resolved by the parent class.
        if (cXyJyFlag == -1) {
            return "jylx_gg";
        }
        return super.getPicName(cXyJyFlag);
    }

}
