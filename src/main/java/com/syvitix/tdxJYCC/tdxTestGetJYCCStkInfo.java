/*
 * Serves canned trading-account and holdings data through ITdxGetJYCCStkInfoInterface. Two
 * accounts exist from the start, AddXyZh adds a third, and SetLoginStat decides whether
 * GetJyZhInfo exposes them. GetStkInfoByJyzh answers after a 1000 ms delay by filling the shared
 * mlist1 according to the account string.
 */
package com.syvitix.tdxJYCC;

import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;

public class tdxTestGetJYCCStkInfo implements ITdxGetJYCCStkInfoInterface {
    ArrayList<tdxJYZHInfo> mlist = new ArrayList<>();
    ArrayList<tdxStkInfo> mlist1 = new ArrayList<>();
    /**
     * Starts false, so GetJyZhInfo returns an empty list until SetLoginStat(true) is called.
     */
    boolean mbLoginStat = false;
    public tdxTestGetJYCCStkInfo(){
        mlist.add(new tdxJYZHInfo(tdxJYZHInfo.V_PTJY, "02508080"));
        mlist.add(new tdxJYZHInfo(tdxJYZHInfo.V_PTJY, "02508081"));
    }
    public void AddXyZh(){
        mlist.add(new tdxJYZHInfo(tdxJYZHInfo.V_XYJY, "10010001"));
    }
    public void SetLoginStat(boolean bLogin){
        mbLoginStat = bLogin;
    }
    @Override
    public boolean GetNetState() {
        return false;
    }

    @Override
    public boolean GetJyLoginState() {
        return mbLoginStat;
    }

    @Override
    public ArrayList<tdxJYZHInfo> GetJyZhInfo() {
        if (!mbLoginStat)
            return new ArrayList<>();
        // Returns the stored list itself, so a caller that edits it changes the accounts returned
        // later.
        return mlist;
    }

    @Override
    public boolean GetZXGMrMC(int nSetCode, final String strMyStkCode) {
        return false;
    }

    @Override
    public void SetJYccInfo(tdxJYZHInfo theJYCCInfo) {

    }

    @Override
    public tdxJYZHInfo GetJYccInfo() {
        return null;
    }

    @Override
    public void GetStkInfoByJyzh(final tdxJYZHInfo theJYZHInfo, final tdxGetStkInfoListener listener) {
        if (theJYZHInfo == null)
            return;
        // The list is cleared at call time but filled only when the delayed task runs. The
        // listener receives mlist1 itself, so a later call empties the list an earlier listener
        // still holds, and two calls within the delay both append to it.
        mlist1.clear();
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // "02508081" yields an empty list and "10010001" (the account AddXyZh adds) yields
                // one entry. Any other account, including "02508080", yields 17 entries: six with
                // set code 1 and eleven with set code 0.
                if (TextUtils.equals(theJYZHInfo.mstrZJZH, "02508081")) {
                    listener.onGetStkInfo(mlist1);
                } else if (TextUtils.equals(theJYZHInfo.mstrZJZH, "10010001")) {
                    mlist1.add(new tdxStkInfo(1, "600600"));
                    listener.onGetStkInfo(mlist1);
                } else  {
                    mlist1.add(new tdxStkInfo(1, "600600"));
                    mlist1.add(new tdxStkInfo(1, "600208"));
                    mlist1.add(new tdxStkInfo(1, "600035"));
                    mlist1.add(new tdxStkInfo(1, "600012"));
                    mlist1.add(new tdxStkInfo(1, "600036"));
                    mlist1.add(new tdxStkInfo(1, "600015"));
                    mlist1.add(new tdxStkInfo(0, "000001"));
                    mlist1.add(new tdxStkInfo(0, "000002"));
                    mlist1.add(new tdxStkInfo(0, "000003"));
                    mlist1.add(new tdxStkInfo(0, "000004"));
                    mlist1.add(new tdxStkInfo(0, "000005"));
                    mlist1.add(new tdxStkInfo(0, "000006"));
                    mlist1.add(new tdxStkInfo(0, "000007"));
                    mlist1.add(new tdxStkInfo(0, "000008"));
                    mlist1.add(new tdxStkInfo(0, "000009"));
                    mlist1.add(new tdxStkInfo(0, "000010"));
                    mlist1.add(new tdxStkInfo(0, "000011"));
                    listener.onGetStkInfo(mlist1);
                }
            }
        }, 1000);

    }
}
