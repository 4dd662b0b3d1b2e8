/*
 * Shows a full-screen popup listing trading accounts, where the user can switch the current
 * account or open the login screen to add one. The constructor fills mlistDlzhInfo once and loads
 * the colors, so the rows stay fixed for the life of the popup. CreateSelectZdPopupWindow must run
 * before the popup is shown, because it builds the content view, the adapter over that list and
 * the click, touch and dismiss listeners. Picking a row switches the trade type through
 * changeJyType, then updates the session, fund account and top-bar title held by
 * tdxJyInfo.mTdxJyInfoMan and the top bar. Trade-type strings are turned back into host-type
 * numbers by getHostTypeByJylxStr.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.View.UITdxFrameSecView;
import com.syvitix.javaControlV3.JyLx;
import com.syvitix.jyView.AccountManageUtil;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.TradeAccountProtection;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import java.util.ArrayList;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class JyDropListPopupWindow extends PopupWindow {
    private Context mContext;
    /**
     * One entry per displayed row, in display order; list positions index into it directly.
     */
    private ArrayList<tdxJyDlZhInfo> mlistDlzhInfo;
    /**
     * Row height of 50 scaled by GetVRate; the touch interceptor also uses it to estimate where
     * the list ends.
     */
    private int mItemHeight;
    private int mTextColor;
    private int mAddTxtColor;
    private int mBackColor;
    private int mDivideColor;
    private int mUnloginTxtColor;

    /**
     * View ids inside a row, so the account text can be placed RIGHT_OF the trade-type label.
     */
    private final static int ID_JYLX = 256;
    private final static int ID_ACCOUNT = 1 + ID_JYLX;
    private final static int ADDZH_BUTTON = 10;
    private final static int POPUP_DIVIDER = 11;
    private final static int POPUP_LISTVIEW = 12;

    /**
     * The rows must be built before CreateSelectZdPopupWindow attaches the adapter.
     */
    public JyDropListPopupWindow(Context context) {
        mContext = context;
        mlistDlzhInfo = new ArrayList<tdxJyDlZhInfo>();
        mItemHeight = (int)(tdxAppFuncs.getInstance().GetVRate()*50f);
        CreateJyDlZhInfo();
        LoadXtColorSet();
    }
    private void LoadXtColorSet(){
        //获得账户切换页面的配色，没有则用topbar配色
        mTextColor = tdxColorSetV2.getInstance().GetAccountChangeColor("TxtColor");
        // A zero text color means the account-change colors are not configured, so all colors fall
        // back to the top bar set, and the add-button and not-logged-in text reuse the text color.
        if( mTextColor == 0){
            mTextColor = tdxColorSetV2.getInstance().GetTopBarColor("TxtColor");
            mBackColor = tdxColorSetV2.getInstance().GetTopBarColor("BackColor");
            mDivideColor = tdxColorSetV2.getInstance().GetTopBarColor("DivideColor");
            mAddTxtColor = mTextColor;
            mUnloginTxtColor = mAddTxtColor;
        } else {
            mBackColor = tdxColorSetV2.getInstance().GetAccountChangeColor("BackColor");
            mDivideColor = tdxColorSetV2.getInstance().GetAccountChangeColor("DivideColor");
            mAddTxtColor = tdxColorSetV2.getInstance().GetAccountChangeColor("BtnTxtColor");
            mUnloginTxtColor = tdxColorSetV2.getInstance().GetAccountChangeColor("SubTxtColor");
        }
    }
    /**
     * Rows for logged-in users come first and rows for trade types that are not logged in come
     * last. A user with a null fund-account list gets one row with a null mZjzhInfo, and a
     * non-null list gives one row per fund account, so an empty list gives no rows.
     */
    protected void CreateJyDlZhInfo() {
        ArrayList<tdxV2JyUserInfo> userInfoList = tdxJyInfo.mTdxJyInfoMan.GetUserInfoList();
        ArrayList<JyLx> jyLxList = tdxFWRootView.getInstance().GetCurJyLxInfo();

        int nUserInfoSize = userInfoList.size();
        for (int i = 0; i < nUserInfoSize; i++) {
            tdxV2JyUserInfo mV2JyUserInfo = userInfoList.get(i);
            ArrayList<tdxV2JyUserInfo.JyZjzhInfo> mListZjzhInfo = mV2JyUserInfo.mListZjzhInfo;

            if( mListZjzhInfo != null){
                int ndrugSize = mListZjzhInfo.size();
                for(int z=0;z<ndrugSize;z++){
                    tdxJyDlZhInfo mJyDlZhInfo = new tdxJyDlZhInfo();
                    mJyDlZhInfo.mszJyLx = tdxV2QsTradeInfo.GetHosttypeJylxStr(mV2JyUserInfo.mHostType);
                    mJyDlZhInfo.mV2JyUserInfo = mV2JyUserInfo;
                    mJyDlZhInfo.mZjzhInfo = mListZjzhInfo.get(z);
                    mlistDlzhInfo.add(mJyDlZhInfo);
                }
            } else {
                tdxJyDlZhInfo mJyDlZhInfo = new tdxJyDlZhInfo();
                mJyDlZhInfo.mszJyLx = tdxV2QsTradeInfo.GetHosttypeJylxStr(mV2JyUserInfo.mHostType);
                mJyDlZhInfo.mV2JyUserInfo = mV2JyUserInfo;
                mlistDlzhInfo.add(mJyDlZhInfo);
            }
        }

        //  没登录的交易信息也要显示
        int nJyLxInfoSize = jyLxList.size();
        for(int l=0;l<nJyLxInfoSize;l++){
            JyLx mJyLxInfo = jyLxList.get(l);
            // Only types whose login state is "0" are added, with a null mV2JyUserInfo, which
            // getView shows as not logged in.
            if( tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(mJyLxInfo.mKey).equals("0")) {
                tdxJyDlZhInfo mJyDlZhInfo = new tdxJyDlZhInfo();
                mJyDlZhInfo.mszJyLx = tdxV2QsTradeInfo.GetHosttypeJylxStr(mJyLxInfo.mKey);
                mlistDlzhInfo.add(mJyDlZhInfo);
            }
        }
    }
    public void CreateSelectZdPopupWindow(){
        //  整体框架
        RelativeLayout mUiFather = new RelativeLayout(mContext);
        mUiFather.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mUiFather.setLayoutParams(p1);
        // The add button is as tall as one row, 50 scaled by GetVRate, which the touch interceptor
        // counts once.
        RelativeLayout.LayoutParams mCommboxViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, (int)(tdxAppFuncs.getInstance().GetVRate()*50));
        tdxTextView mTopAddBut = new tdxTextView(mContext,1);
        mTopAddBut.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.8f);
        mTopAddBut.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加新账号"));
        mTopAddBut.setGravity(Gravity.CENTER);
        mTopAddBut.SetCommboxFlag(true);
        mTopAddBut.setId(ADDZH_BUTTON);
        //  颜色由功能配置表配制
        mTopAddBut.setTextColor(mAddTxtColor);
        mTopAddBut.setBackgroundColor(mBackColor);
        Drawable mAddPic = tdxAppFuncs.getInstance().GetResDrawable("add_account");
        // The icon is a square 30 scaled by GetHRate, and the large side padding pulls the icon
        // and text toward the middle.
        mAddPic.setBounds(0,0,(int)(tdxAppFuncs.getInstance().GetHRate()*30),(int)(tdxAppFuncs.getInstance().GetHRate()*30));
        mTopAddBut.SetPadding((int)(tdxAppFuncs.getInstance().GetHRate()*170),0,(int)(tdxAppFuncs.getInstance().GetHRate()*180),0);
        mTopAddBut.setCompoundDrawables(mAddPic,null,null,null);

        //  listView 分割线
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams mListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        ListView mListView = new ListView(mContext);
        mListView.setDividerHeight(1);
        mListView.setId(POPUP_LISTVIEW);
        mListView.setDivider(new ColorDrawable(mDivideColor));
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.addFooterView(new ViewStub(mContext));
        // Replaces the divider height of 1 set above with one scaled by GetVRate.
        mListView.setDividerHeight((int)(tdxAppFuncs.getInstance().GetVRate() * 1));

        mListViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
        // Puts the add button below the list, so it sits under the last account row.
        mCommboxViewParams.addRule(RelativeLayout.BELOW,mListView.getId());

        mUiFather.addView(mTopAddBut, mCommboxViewParams);
        mUiFather.addView(mListView, mListViewParams);
        mListView.setAdapter(new JyDropListPopupWindowAdapter());
        //  点击消息列表项处理切换当前账号
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mlistDlzhInfo directly, matching the adapter's order.
                tdxJyDlZhInfo tdxJyDlZhInfo = mlistDlzhInfo.get(i);
                tdxV2JyUserInfo item = tdxJyDlZhInfo.mV2JyUserInfo;

                // The trade type is switched first, so the login state below is read for the newly
                // chosen type.
                changeJyType(getHostTypeByJylxStr(tdxJyDlZhInfo.mszJyLx), item);
                //当前账户的登录状态，登录了才更新登录账号的topbar
                String titleStr = "";
                // For a type that is not logged in, the title is just the type name. Otherwise it
                // is "TdxId(Dlzh)", or "TdxId(fund account)" when the row has one, then a line
                // break and the type name followed by 账号. That fund account also becomes the
                // current one.
                if (tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(getHostTypeByJylxStr(tdxJyDlZhInfo.mszJyLx)).equals("0")) {
                    UIPhoneTopBarV2 topBar = (UIPhoneTopBarV2)(tdxAppFuncs.getInstance().GetViewManage().GetTopBar());
                    topBar.SetDropTileText(tdxJyDlZhInfo.mszJyLx);
                } else {
                    titleStr = getNewString(item.mstrTdxId) + "(" + getNewString(item.mstrDlzh) + ")";
                    tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(tdxJyDlZhInfo.mV2JyUserInfo.mstrSessionName);
                    if(tdxJyDlZhInfo.mZjzhInfo != null) {
                        tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mCurZjzhInfo = tdxJyDlZhInfo.mZjzhInfo;
                        titleStr = getNewString(item.mstrTdxId) + "(" + getNewString(tdxJyDlZhInfo.mZjzhInfo.szZjzh) + ")";
                    }
                    titleStr += ("\r\n" + tdxJyDlZhInfo.mszJyLx + "账号");
                    UIPhoneTopBarV2 topBar = (UIPhoneTopBarV2) (tdxAppFuncs.getInstance().GetViewManage().GetTopBar());
                    topBar.SetDropTileText(titleStr);
                }
                // Stores the chosen type string, which openJyDialog later reads to preselect the
                // login type.
                tdxJyInfo.mTdxJyInfoMan.setCurJylxStr(tdxJyDlZhInfo.mszJyLx);
                dismiss();
            }
        });
        //  弹出框中添加新账号处理
        mTopAddBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openJyDialog();
                dismiss();
            }
        });
        //  将整体框架view载入到popwindow中
        setContentView(mUiFather);
        //  设置弹出窗体的宽度
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //  设置弹出窗体的高度
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        //  设置弹出窗体可点击
        this.setFocusable(true);
        // Semi-transparent black backdrop that dims whatever lies outside the list.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);
        //  点击列表区域以下时关闭弹出框
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Estimated list height is rows times mItemHeight plus the add button. For
                // example, 4 rows with GetVRate 2 give 4*100+100 = 500, so a finger lifted below
                // y=500 dismisses the popup. Returning false still lets the event reach the list.
                int nListViewHeight = mlistDlzhInfo.size()*mItemHeight+(int)(tdxAppFuncs.getInstance().GetVRate() * 50f);
                int y=(int) event.getY();
                if(event.getAction() ==MotionEvent.ACTION_UP && y>nListViewHeight){
                    dismiss();
                }
                return false;
            }
        });
        //  关闭时恢复顶栏状态
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the top bar's pop state and drop title so the bar returns to normal after
                // the popup closes, however it was closed.
                tdxAppFuncs.getInstance().setTopBarPopState(false);
                UIPhoneTopBarV2 topBar = (UIPhoneTopBarV2)(tdxAppFuncs.getInstance().GetViewManage().GetTopBar());
                topBar.SetDropTileText("");
            }
        });
    }
    /**
     * On API 24 and above, the height is set to the space between the anchor's bottom and the
     * display bottom before showing. For example, a 1920-pixel display and an anchor bottom of 200
     * give 1720.
     */
    public void showAsDropDown(View v) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            int h = v.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(v);
    }
    /**
     * When a current type string is set, its host type goes into the bundle under "yhxxdlfs", with
     * -1 for an unrecognized string. If AccountManageUtil.isBindPhone returns true, nothing else
     * is sent; otherwise the login view is requested with that bundle.
     */
    private void openJyDialog(){
        Bundle mBundle = new Bundle();
        if( !tdxJyInfo.mTdxJyInfoMan.getCurJylxStr().isEmpty())
            mBundle.putInt("yhxxdlfs",getHostTypeByJylxStr(tdxJyInfo.mTdxJyInfoMan.getCurJylxStr()));

        if(AccountManageUtil.isBindPhone(mBundle)) return;

        Message MyMsg = new Message();
        MyMsg.what = 1342177281;
        MyMsg.arg1 = UIViewDef.UIVIEW_JYVIEW_LOGIN;
        MyMsg.arg2 = 2;
        MyMsg.setData(mBundle);
        tdxAppFuncs.getInstance().GetHandler().sendMessage(MyMsg);
    }
    /**
     * The current view is refreshed only when both users exist and their Dlzh differ. The host
     * type then maps to the notify value: 0→0, 1→1, 2→3, 4→2. Any other host type, including 3 and
     * -1, calls no Switch method and sends 0. The notification goes only to a UITdxFrameSecView.
     */
    private void changeJyType(int nDLFS,tdxV2JyUserInfo newJyUserInfo) {
        int nEnum = 0;

        UIViewBase pView = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
        tdxV2JyUserInfo curJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if(curJyUserInfo != null && newJyUserInfo !=null && !curJyUserInfo.mstrDlzh.equals(newJyUserInfo.mstrDlzh)){
            if(pView != null ) pView.onHqRefresh();
        }
        switch (nDLFS) {
            case 0:     //   普通交易
                tdxJyInfo.mTdxJyInfoMan.SwitchToPtJy();
                nEnum = 0;
                break;
            case 1:     //   信用交易
                tdxJyInfo.mTdxJyInfoMan.SwitchToXyJy();
                nEnum = 1;
                break;
            case 2:     //  期货交易
                tdxJyInfo.mTdxJyInfoMan.SwitchToQhJy();
                nEnum = 3;
                break;
            case 4:     //    期权交易
                tdxJyInfo.mTdxJyInfoMan.SwitchToQqJy();
                nEnum = 2;
                break;
            default:
                nEnum = 0;
        }
        if(pView instanceof UITdxFrameSecView){
            UITdxFrameSecView pView1 = (UITdxFrameSecView)pView;
            pView1.SendNotify(1342177427,nEnum,0,0L);
        }
    }

    /**
     * Reverse of the type labels shown in the rows; any unknown string yields -1, and 港股交易 yields
     * 3, which changeJyType handles as its default case.
     */
    private int getHostTypeByJylxStr(String szJyLx){
        int nHostType = -1;
        if(szJyLx.equals("普通交易"))
            nHostType = 0;
        else if(szJyLx.equals("信用交易"))
            nHostType = 1;
        else if(szJyLx.equals("期权交易"))
            nHostType = 4;
        else if(szJyLx.equals("期货交易"))
            nHostType = 2;
        else if(szJyLx.equals("港股交易"))
            nHostType = 3;

        return nHostType;
    }
    private class JyDropListPopupWindowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mlistDlzhInfo.size();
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
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Builds a new row on every call and ignores convertView.
            tdxJyDlZhInfo tdxJyDlZhInfo = mlistDlzhInfo.get(position);
            tdxV2JyUserInfo item = tdxJyDlZhInfo.mV2JyUserInfo;
            RelativeLayout mUiFather = new RelativeLayout(mContext);
            mUiFather.setBackgroundColor(mBackColor);
            RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mItemHeight);
            p1.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 30), 0, 0, 0);

            //  账号左侧margin 为40
            RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mItemHeight);
            p2.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 40), 0, 0, 0);

            // Layout for the check mark: a square 30 scaled by GetHRate and GetVRate, vertically
            // centered, with a right margin.
            RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetHRate() * 30), (int) (tdxAppFuncs.getInstance().GetVRate() * 30));
            p3.setMargins(0, 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 30), 0);
            p3.addRule(RelativeLayout.CENTER_VERTICAL);

            tdxTextView mJyLxTxViewImg = new tdxTextView(mContext,1);
            mJyLxTxViewImg.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40f));
            mJyLxTxViewImg.setId(ID_JYLX);
            mJyLxTxViewImg.setTextColor(mTextColor);
            mJyLxTxViewImg.setText(mlistDlzhInfo.get(position).mszJyLx);
            p1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mUiFather.addView(mJyLxTxViewImg, p1);

            tdxTextView mDlZhText = new tdxTextView(mContext,1);
            mDlZhText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40f));
            mDlZhText.setId(ID_ACCOUNT);
            // A null item marks a not-logged-in type row, shown with mUnloginTxtColor and the 未登录
            // text.
            if(item != null) {
                mDlZhText.setTextColor(mTextColor);
                if(tdxJyDlZhInfo.mZjzhInfo != null)
                    mDlZhText.setText(getNewString(item.mstrTdxId)+ "(" +getNewString(tdxJyDlZhInfo.mZjzhInfo.szZjzh)+")");
                else
                    mDlZhText.setText(getNewString(item.mstrDlzh));

            }else{
                mDlZhText.setTextColor(mUnloginTxtColor);
                mDlZhText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("未登录"));
            }

            p2.addRule(RelativeLayout.RIGHT_OF, mJyLxTxViewImg.getId());
            mUiFather.addView(mDlZhText, p2);

            if(item != null) {
                String mstrSessionNameNew = item.mstrSessionName;       //posttion对应的数据的sessionname
                String mstrSessionNameCur = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();    //当前选中账号的sessionname
                // If no account is selected, the session for this row's host type stands in as the
                // current one.
                if(mstrSessionNameCur.isEmpty()){       //没有选中账号时，按交易类型取当前会话
                    mstrSessionNameCur = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(item.mHostType) ;
                }
                if (mstrSessionNameNew.equals(mstrSessionNameCur)) {        //当前选中账号，且是登录，就加一个对号图片
                    tdxV2JyUserInfo curJyInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(mstrSessionNameCur);
                    if(curJyInfo != null ) {

                        // Within the current session, only the row whose fund account equals the
                        // session's mCurZjzhInfo gets the check mark; the others are returned
                        // without it.
                        if(!tdxJyDlZhInfo.mZjzhInfo.szZjzh.equals(curJyInfo.mCurZjzhInfo.szZjzh))
                            return mUiFather;
                        tdxTextView textImage = new tdxTextView(mContext,1);
                        Drawable checkDrawable = tdxAppFuncs.getInstance().GetResDrawable("login_ok");
                        textImage.setBackgroundDrawable(checkDrawable);
                        p3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        mUiFather.addView(textImage, p3);
                    }
                }
            }

            return mUiFather;
        }
    }
    //  获取保护后的账号显示
    private String getNewString(String str){
        return TradeAccountProtection.getInstance(mContext).getProtectedAccount(str);
    }
    /**
     * Row model: the type label always, and the user and fund account only when they exist for
     * that row.
     */
    public class tdxJyDlZhInfo{
        public String mszJyLx;
        public tdxV2JyUserInfo mV2JyUserInfo;
        public tdxV2JyUserInfo.JyZjzhInfo mZjzhInfo;
    }
    /**
     * Acts only when DXZC is 1, which is also the default, and the phone-bind flag is not 1. Then
     * VERIFY01 "UP" opens the one-key register view and "DOWN" opens the YHTZC view, both with the
     * same bundle. The method returns true only when one of these messages was sent.
     */
    public boolean IsBindPhone(){
        Message MyMsg = null;
        Bundle arg = null;

        if( tdxAppFuncs.getInstance().GetQsCfgIntFrame("DXZC",1) ==1) {
            if (tdxProcessJy.getInstance().GetPhoneBindFlag() != 1){
                if( tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERIFY01","").equals("UP")) {
                    arg = new Bundle();
                    arg.putString("tdxItemInfo","GRZL");
                    arg.putInt("fromtoyhtlogin",1);
                    MyMsg = new Message();
                    MyMsg.what = 1342177281;
                    MyMsg.arg1 = UIViewDef.UIVIEW_VIEW_ONEKEYREGISTER;
                    MyMsg.arg2 = 2;
                    MyMsg.setData(arg);
                    tdxAppFuncs.getInstance().GetHandler().sendMessage(MyMsg);
                    return true;
                }else if(tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERIFY01","").equals("DOWN")){
                    arg = new Bundle();
                    arg.putString("tdxItemInfo","GRZL");
                    arg.putInt("fromtoyhtlogin",1);
                    MyMsg= new Message();
                    MyMsg.what = 1342177281;
                    MyMsg.arg1 = UIViewDef.UIVIEW_VIEW_YHTZC;
                    MyMsg.arg2 = 2;
                    MyMsg.setData(arg);
                    tdxAppFuncs.getInstance().GetHandler().sendMessage(MyMsg);
                    return true;
                }
            }
            return false;
        }else{
            return false;
        }
    }
}
