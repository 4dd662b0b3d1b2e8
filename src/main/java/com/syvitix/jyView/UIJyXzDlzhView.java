/*
 * Shows a dialog listing saved login-account records (UserInfo) so the user can pick one, or
 * delete one when that is enabled. The constructor reads two config flags and the message-box
 * font, size and colour sets, and uses one flag to choose the list adapter. SetUserRecoredList
 * fills mUserRecoredList and the adapter's display strings at matching indexes. showDialog then
 * builds the view through InitView, sizes the window and shows it. A row tap hands that record to
 * the OnChooseDlzhListener and closes the dialog. A delete tap is refused while the account's
 * session is logged in; otherwise it removes the row from both lists.
 */
package com.syvitix.jyView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxUserRecored.UserInfo;
import com.syvitix.tdxUtil.JyGlUserInfo;
import com.syvitix.tdxUtil.QsID;
import com.syvitix.tdxUtil.TradeAccountProtection;

import java.util.ArrayList;

public class UIJyXzDlzhView extends UIViewBase{
    private int mBottomHeight;
    /**
     * Pixel height of the title row, also used as the side of the square close-button area and
     * added into the dialog window height.
     */
    private int mTitleHeight;

    private Dialog mDialog = null;
    private OnChooseDlzhListener mOnChooseDlzhListener = null;
    /**
     * Records behind the list rows; index i here must match index i of the adapter's mListStr,
     * because row clicks and deletes use one index for both.
     */
    private ArrayList<UserInfo> mUserRecoredList = null;

    /**
     * OnChoose gets the record of the tapped row; DelItem gets a record that has already been
     * removed from this view's lists.
     */
    public interface OnChooseDlzhListener
    {
        void OnChoose(UserInfo UserInfo);
        void DelItem(UserInfo UserInfo);
    }

    private ListView mListView;
    private tdxListAdapter mTdxListAdapter;

    //样式
    private int mTitleColor = 0;
    private int mBackColor = 0;
    private int mConfirmTxtColor = 0;
    private int mContentColor = 0;
    private int mDivideColor = 0;
    private int mHintColor = 0;
    private float mTitleSize = 0;
    private float mBottomTxtSize = 0;
    private float mContentSize = 0;
    private int mCellHeight = 0;
    /**
     * Config value DLZHQSMC; when it is 0, each row's text gets the QsID name appended in
     * parentheses.
     */
    private int mDlzhListQsmc = 0;
    /**
     * Config value DLZHDEL; 1 selects the adapter with a delete action, and InitView attaches the
     * delete handler only in that case.
     */
    private int mDlzhListDelItem = 0;

    public UIJyXzDlzhView(Context context){
        super(context);
        mPhoneTobBarTxt = "选择账号";
        mPhoneTopbarType = 23;
        mUserRecoredList = new ArrayList<>();
        mDlzhListQsmc = tdxAppFuncs.getInstance().GetQsCfgIntFrame("DLZHQSMC", 0);

        mDlzhListDelItem = tdxAppFuncs.getInstance().GetQsCfgIntFrame("DLZHDEL", 0);
        LoadXtFontAndEdgeSet();
        LoadXtColorSet();
        // The adapter type is fixed here, so the instanceof check in InitView matches only when
        // this branch ran.
        if(mDlzhListDelItem == 1)
        {
            mTdxListAdapter = new UIJyLoginListAdapter(context);
        }
        else
        {
            mTdxListAdapter = new tdxListAdapter(context);
        }
    }

    private void LoadXtFontAndEdgeSet() {
        // Row height is 50 scaled by the app's vertical rate; GetShowHeight builds the list area
        // from it.
        mCellHeight = tdxAppFuncs.getInstance().GetValueByVRate(50);

        //获取字体的大小
        mTitleSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));
        mBottomTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt"));

        //获取边框的特殊大小
        mTitleHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight") * tdxAppFuncs.getInstance().GetVRate());

        mBottomHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight") * tdxAppFuncs.getInstance().GetVRate());

        mContentSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTxt"));
    }


    private void LoadXtColorSet()
    {
        //获取颜色配置
        mTitleColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor");
        mBackColor = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor");
        mConfirmTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor");
        mContentColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");
        mDivideColor = tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor");
        mHintColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtNoteColor");
    }

    private View InitTopView() {
        // The title text gets a fixed width of 200 scaled units and is centred in the title row.
        int width = tdxAppFuncs.getInstance().GetValueByVRate(200);
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams mRelay = new RelativeLayout.LayoutParams(width, mTitleHeight);
        mRelay.addRule(RelativeLayout.CENTER_IN_PARENT);
        tdxZdyTextView mTitle = new tdxZdyTextView(mContext);
        mTitle.setTextAlign(4352);
        mTitle.SetCommboxFlag(true);
        mTitle.setText(mPhoneTobBarTxt);
        mTitle.setTextSize(mTitleSize);
        mTitle.setTextColor(mTitleColor);
        mTitle.setBackgroundColor(mBackColor);
        relativeLayout.addView(mTitle, mRelay);

        RelativeLayout.LayoutParams mImgsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mTitleHeight);
        mImgsParams.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(20);
        mImgsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView mImgClose = new ImageView(mContext);
        mImgClose.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("close_dialog"));

        // Clickable square on the right edge, as tall and wide as the title row, holding the close
        // icon 20 scaled units from the right; a tap dismisses the dialog, so it works only after
        // showDialog has created mDialog.
        RelativeLayout mBack = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(mTitleHeight, mTitleHeight);
        mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mBack.addView(mImgClose, mImgsParams);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseDialog();
            }
        });
        relativeLayout.addView(mBack, mParams);
        return relativeLayout;

    }

    /**
     * Full-width divider (-1 is MATCH_PARENT) one scaled unit high, in the divide colour.
     */
    public View GetBorderView()
    {
        RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, tdxAppFuncs.getInstance().GetValueByVRate(1));
        TextView tv = new TextView(mContext);
        tv.setBackgroundColor(mDivideColor);
        mRelativeLayout.addView(tv, params);
        return mRelativeLayout;
    }

    /**
     * Full-width filler in the background colour, nHeight scaled units tall.
     */
    public View GetSpaceView(int nHeight)
    {
        RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, tdxAppFuncs.getInstance().GetValueByVRate(nHeight));
        mRelativeLayout.setLayoutParams(params);
        mRelativeLayout.setBackgroundColor(mBackColor);
        return mRelativeLayout;
    }


    /**
     * Builds the title row, divider and list in a vertical layout and styles the adapter.
     * showDialog calls it on each show, so every show gets a new view tree around the same
     * adapter.
     */
    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mHandler = handler;
        LinearLayout lineallayout = new LinearLayout(mContext);
        lineallayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(lineallayout);    //框架调用
        RelativeLayout.LayoutParams mListViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        mTdxListAdapter.SetBackColor(mBackColor);
        mTdxListAdapter.SetTextColor(mContentColor);
        mTdxListAdapter.SetTextSize(mContentSize);
        mTdxListAdapter.SetTextGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mTdxListAdapter.SetCellHeight(mCellHeight);
        mTdxListAdapter.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(22));

        // A row tap passes its position to ChooseOver.
        mTdxListAdapter.SetTdxListViewListener(new UIDialogBase.OnTdxListViewListener() {
            @Override
            public void OnListViewClick(int nRow) {
                ChooseOver(nRow);
            }
        });
        if(mDlzhListDelItem == 1)
        {
            if(mTdxListAdapter != null)
            {
                if(mTdxListAdapter instanceof UIJyLoginListAdapter)
                {
                    ((UIJyLoginListAdapter)mTdxListAdapter).SetTdxListDelListener(new UIJyLoginListAdapter.OnTdxListDelListener() {
                        @Override
                        public void DelItem(int nRow) {
                            // An empty list does nothing; otherwise the record at nRow is checked
                            // and removed.
                            if (mUserRecoredList != null) {
                                if (mUserRecoredList.size() > 0) {
                                    UserInfo UserInfo = mUserRecoredList.get(nRow);

                                    // Builds the session name from the account, nQsid, nDlyybid
                                    // and nDlfs; if that session has user info, a message box is
                                    // shown and nothing is removed.
                                    String Session = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(UserInfo.szDlzh
                                            , UserInfo.nQsid, UserInfo.nDlyybid, UserInfo.nDlfs);

                                    //判断Session是否已登录
                                    if (tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(Session) != null) {
                                        String szTip = "用户：" + UserInfo.szDlzh + "已登录,请退出登录后再操作.";
                                        tdxMessageBox(szTip);
                                        return;
                                    }

                                    //删除账号
                                    if (mOnChooseDlzhListener != null) {
                                        mTdxListAdapter.mListStr.remove(nRow);
                                        mUserRecoredList.remove(nRow);
                                        mOnChooseDlzhListener.DelItem(UserInfo);
                                        mTdxListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }

        mListView = new ListView(context);
        mListView.setAdapter(mTdxListAdapter);
        mListView.setLayoutParams(mListViewLayoutParams);
        mListView.setFadingEdgeLength(0);
        // Rows are separated by a 1-pixel line in the divide colour.
        mListView.setDivider(new ColorDrawable(mDivideColor));
        mListView.setDividerHeight(1);

        View title = InitTopView();
        lineallayout.addView(title);
        View border = GetBorderView();
        lineallayout.addView(border);
        lineallayout.addView(mListView);
        lineallayout.setBackgroundColor(mBackColor);

        return lineallayout;
    }

    /**
     * Closes the dialog even when no listener is set, so the tap still ends the choice.
     */
    private void ChooseOver(int nRow) {
        if(mOnChooseDlzhListener != null)
        {
            UserInfo UserInfo = mUserRecoredList.get(nRow);
            mOnChooseDlzhListener.OnChoose(UserInfo);
        }
        CloseDialog();
    }

    /**
     * When getZhGLMode() is 1 and isMergeAccount() is false, the passed list is ignored and
     * records are built from the root view's JyGlUserList, keeping only entries whose mJylx equals
     * nJyLx. Otherwise the caller's list object itself is stored, so later deletes also change the
     * caller's list.
     */
    public void SetUserRecoredList(ArrayList<UserInfo> list,int nJyLx)
    {
        //开启账号管理时以账号管理为准
        if(AccountManageUtil.getZhGLMode() == 1 && !AccountManageUtil.isMergeAccount()){
            ArrayList<JyGlUserInfo> jyGlUserList = tdxAppFuncs.getInstance().GetRootView().GetJyGlUserList();
            if(jyGlUserList != null){
                for(JyGlUserInfo info: jyGlUserList){
                    if(info.mJylx != nJyLx)
                        continue;
                    UserInfo userinfo = new UserInfo();
                    userinfo.szDlzh = info.mszDlzh;
                    userinfo.nDlyybid = info.mYybid;
                    userinfo.nQsid = info.mQsid;
                    userinfo.szKhh = info.mszKhh;
                    // nDlfs takes the mJylx value and nDllx takes mZhlb.
                    userinfo.nDlfs = info.mJylx;
                    userinfo.nDllx = info.mZhlb;
                    mUserRecoredList.add(userinfo);
                }
            }
        }else{
            mUserRecoredList = list;
        }
        // Display strings are rebuilt from scratch; with a null record list the adapter is left
        // empty.
        mTdxListAdapter.mListStr.clear();
        if (mUserRecoredList == null)
            return;

        for (int i = 0; i < mUserRecoredList.size(); i++)
        {
            String szDlzhConvert = "(" + QsID.GetQsNameById(mUserRecoredList.get(i).nQsid) + ")";
            // Rows show the account text from TradeAccountProtection rather than the raw szDlzh;
            // with mDlzhListQsmc 0 the row reads that text followed by "(name)".
            String dlzh = TradeAccountProtection.getInstance(mContext).getProtectedAccount(mUserRecoredList.get(i).szDlzh);
            if(mDlzhListQsmc == 0)
            {
                dlzh += szDlzhConvert;
            }
            mTdxListAdapter.mListStr.add(dlzh);
        }

    }

    /**
     * Room for seven rows; for example, a cell height of 50 gives 350 pixels.
     */
    private int GetShowHeight() {
        return 7 * mCellHeight;
    }

    /**
     * A new Dialog is created on each call; its dismissal, whether from CloseDialog or otherwise,
     * runs ExitView.
     */
    public void showDialog()
    {
        mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext,"dialog_notice"));//创建Dialog并设置样式主题
        mDialog.setContentView(InitView(mHandler, mContext));  //设置布局
        mDialog.setCanceledOnTouchOutside(false);       //设置点击屏幕Dialog不消失
        mDialog.setOnDismissListener(new Dialog.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ExitView();
            }
        });
        SetDialogHeight();
        mDialog.show();
    }

    /**
     * Does nothing until showDialog has created mDialog.
     */
    public void SetDialogHeight() {
        if(mDialog == null)
            return;
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值

        // Width is 85% of the app width, e.g. 1080 gives 918. Height is 3 scaled units plus the
        // title height plus seven rows, e.g. 3 + 40 + 350 = 393 at rate 1 with a title height of
        // 40.
        lp.width = (int) (0.85 * tdxAppFuncs.getInstance().GetWidth()); //宽度
        lp.height = tdxAppFuncs.getInstance().GetValueByVRate(3) + mTitleHeight + GetShowHeight(); //高度
        lp.alpha = 1.0f; //透明度
        dialogWindow.setAttributes(lp);

    }

    /**
     * Needs mDialog from showDialog; ChooseOver and the close button both end here.
     */
    public void CloseDialog()
    {
        mDialog.dismiss();
    }

    public void SetOnChooseDlzhListener(OnChooseDlzhListener listener)
    {
        mOnChooseDlzhListener = listener;
    }
}
