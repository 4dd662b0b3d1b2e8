/*
 * Builds a stock search dialog with a title bar and back button, a code input field driven by the
 * app's own keyboard, and a history area made of a hint label, a divider, a list box and a
 * clear-history button. The constructor reads the saved record count and derives the list and
 * button heights before InitView builds the views, so the constructor must have run first.
 * onNotify reacts to input changes by resizing the history area through the shared layout params
 * mLP_TS, mLP_DEL and mLP_LSIT. It also forwards row selections to the owner view and turns a
 * chosen search result into a JSON message for the root view before closing. The keyboard type is
 * set to 1 on creation and back to 0 in ExitView.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.CTRLListbox;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxLeftImageText;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;
import com.syvitix.tdxUtil.tdxLogOut;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.RootView;

public class SearchGgDialog extends UIDialogBase {

    /**
     * View ids for the containers and the input field. DIALOG_VIEW is also the notify id sent to
     * the root view together with the current search text.
     */
    private static final int DIALOG_TOP = 0x1001;
    private static final int DIALOG_VIEW = 0x1002;
    private static final int DIALOG_DM = 0x1003;
    private static final int DIALOG_CLOSE = 0x1004;
    private static final int DIALOG_TITLE = 0x1005;

    /**
     * View ids given to the title, the hint label and the divider line.
     */
    private static final int ID_TITLE = 0x2000;
    private static final int ID_TS = 0x2001;
    private static final int ID_LINE = 0x2002;
    private static final int ID_DEL = 0x2003;
    private static final int ID_LINEB = 0x2004;

    private tdxTextView mTxtTs = null;
    private tdxEditText mEditDM = null;//代码
    private CTRLListbox mCtrlListbox = null;
    /**
     * Holds the same root layout that is returned from InitView. requestLayout is called on it so
     * that height changes to the shared params take effect.
     */
    private LinearLayout mLayoutScroll = null;
    private LinearLayout.LayoutParams mLP_TS = null;
    /**
     * These params objects stay attached to their views, so onNotify and the clear handler resize
     * the history area by writing a new height and then requesting layout.
     */
    private LinearLayout.LayoutParams mLP_DEL = null;
    private LinearLayout.LayoutParams mLP_LSIT = null;

    private int mListHeight = 0;
    /**
     * Height of one history row, set to twice the font height of the normal text size.
     */
    private int mRowHeight = 0;
    /**
     * Height of the clear-history button, which is 0 when there are no saved records.
     */
    private int mDELHeight = 0;
    /**
     * Static, and each constructor recomputes it, so every instance sees the value written by the
     * most recent construction.
     */
    private static int MAXLIST_HEIGHT;
    /**
     * Read once from shared preferences in the constructor and used when an empty input restores
     * the list height.
     */
    private int mRecordNum = 0;

    private int mEdge_RL = 0;
    private int mSearchHeight = 0;
    private float mSearchFont = 0;
    //历史查询记录
    private int mSearch_HistoryHeight = 0;
    private float mSearch_HistoryFont = 0;


    private float mTitleFont = 0;
    private int mTitleBarHeight = 0;
    private int mTitleBarIconWidth = 0;
    private int mTitleBarIconHeight = 0;
    private int mTitleBarEdge = 0;

    private boolean mbAutoJumpFlag = false;

    public SearchGgDialog(Context context) {
        super(context);

        // Switches the shared keyboard to type 1 while this dialog is alive. ExitView sets it back
        // to 0.
        tdxAppFuncs.getInstance().GetTdxKeyBoard().SetGuyKeyType(1);
        // Must run before the size calculations below and before InitView, which read the fields
        // it fills.
        LoadXtFontAndEdgeSet();
        // Screen height minus two dialog top bars and 8 scaled units. For example, 1920 - 2*120 -
        // 1*8 = 1672 px.
        MAXLIST_HEIGHT = (int) (tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetDlgTopHeight() * 2 - tdxAppFuncs.getInstance().GetHRate() * 8);
        // Sends DIALOG_VIEW with an empty search string to the root view. The same call is made
        // when the history is cleared.
        tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(DIALOG_VIEW, "");

        // Defaults to 0 when nothing has been saved under RECORD_NUM yet.
        mRecordNum = mContext.getSharedPreferences("SEARCH_RECORD", Context.MODE_PRIVATE)
                .getInt("RECORD_NUM", 0);

        // For example, a font height of 30 px gives rows of 60 px.
        mRowHeight = this.getFontHeight((int) tdxAppFuncs.getInstance().GetNormalSize()) * 2;
        // With no records, the list takes the full maximum height and the clear button collapses
        // to 0. Otherwise the list fits the rows exactly, so 3 records at 60 px give 180 px.
        if (mRecordNum == 0) {
            mListHeight = MAXLIST_HEIGHT;
            mDELHeight = 0;
        } else {
            mListHeight = mRowHeight * mRecordNum;
            mDELHeight = (int) (tdxSizeSetV2.getInstance().GetSearch_historyEdge("Height3") * tdxAppFuncs.getInstance().GetVRate());
        }
    }




    /**
     * Reads sizes from the size configuration and scales them: heights use the vertical rate,
     * widths and edges use the horizontal rate, and fonts go through GetFontSize1080.
     */
    protected void LoadXtFontAndEdgeSet() {

        //顶部边框设置
        mTitleFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font"));

        mTitleBarHeight = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
        mTitleBarIconWidth = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
        mTitleBarIconHeight = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconY") * tdxAppFuncs.getInstance().GetVRate());
        mTitleBarEdge = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());

        //代码输入框
        mSearchHeight = (int) (tdxSizeSetV2.getInstance().GetSearchEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
        mSearchFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearchEdge("Font"));
        mEdge_RL = (int) (tdxSizeSetV2.getInstance().GetSearchEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());

        //历史查询记录
        mSearch_HistoryHeight = (int) (tdxSizeSetV2.getInstance().GetSearch_historyEdge("Height1") * tdxAppFuncs.getInstance().GetVRate());
        mSearch_HistoryFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearch_HistoryFontInfo("Font1"));
    }

    @Override
    public View InitView(Handler handler, Context context) {
        // The base class initialises first. The handler is then stored because the edit field and
        // the list box below both receive it.
        super.InitView(handler, context);
        mHandler = handler;
        LinearLayout pRoot = new LinearLayout(context);
        pRoot.setOrientation(LinearLayout.VERTICAL);
        // The root is registered as the shown view and also kept as mLayoutScroll for later
        // relayouts.
        SetShowView(pRoot);
        mLayoutScroll = pRoot;

        LinearLayout mLinearLayoutTop = new LinearLayout(context);
        LinearLayout mLinearLayoutDM = new LinearLayout(context);
        LinearLayout mLinearLayout = new LinearLayout(context);

        LayoutParams top_LayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, mTitleBarHeight);
        // The search bar is 1.1 times the dialog top height, which makes it slightly taller than
        // the input field inside it.
        LayoutParams dm_LayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetDlgTopHeight() * 1.1f));
        LayoutParams view_LayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams edit_LayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, mSearchHeight);
        // Starts at the height chosen in the constructor: either the maximum height or the record
        // count times the row height.
        mLP_LSIT = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, mListHeight);

        mLP_TS = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, mSearch_HistoryHeight);
        // The width is 220 units scaled by the vertical rate. The height of 0 when there are no
        // records keeps the button hidden.
        mLP_DEL = new LinearLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetValueByVRate(220), mDELHeight);
        mLP_DEL.gravity = Gravity.CENTER;
        int nEdge = mEdge_RL;
        // The input field is inset by the configured edge on both sides and centred vertically in
        // the search bar.
        edit_LayoutParams.setMargins(nEdge, 0, nEdge, 0);
        edit_LayoutParams.gravity = Gravity.CENTER_VERTICAL;

        mLinearLayoutTop.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayoutTop.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
        mLinearLayoutTop.setId(DIALOG_TITLE);
        mLinearLayoutTop.setLayoutParams(top_LayoutParams);


        mLinearLayoutDM.setBackgroundColor(tdxColorSetV2.getInstance().GetSearchColor("BackColor"));//搜索框背景色
        mLinearLayoutDM.setId(DIALOG_TOP);
        mLinearLayoutDM.setLayoutParams(dm_LayoutParams);//搜索框高度
        mLinearLayoutDM.setPadding((int) (tdxAppFuncs.getInstance().GetVRate() * 1), 0, (int) (tdxAppFuncs.getInstance().GetVRate() * 1), 0);

        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setId(DIALOG_VIEW);
        mLinearLayout.setLayoutParams(view_LayoutParams);


        // Views are stacked in this order: title bar, search bar, then the history content.
        pRoot.addView(mLinearLayoutTop);
        pRoot.addView(mLinearLayoutDM);
        pRoot.addView(mLinearLayout);
        //关闭按钮
        LayoutParams close_LayoutParams = new LayoutParams(
                mTitleBarIconWidth, mTitleBarIconHeight);
        close_LayoutParams.leftMargin = mTitleBarEdge;
        close_LayoutParams.gravity = Gravity.CENTER_VERTICAL;

        tdxImageButton ib_close = new tdxImageButton(mContext);
        ib_close.SetResName("img_back", "img_back");
        ib_close.setImgPadding((int) (tdxAppFuncs.getInstance().GetHRate() * 0),
                (int) (tdxAppFuncs.getInstance().GetHRate() * 20),
                (int) (tdxAppFuncs.getInstance().GetHRate() * 20),
                (int) (tdxAppFuncs.getInstance().GetHRate() * 20));
        mLinearLayoutTop.addView(ib_close, close_LayoutParams);

        ib_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back button only cancels the dialog. Cleanup then runs through the dialog's
                // normal exit path.
                if (mDialog != null)
                    mDialog.cancel();
            }
        });
        //标题
        LayoutParams title_LayoutParams = new LayoutParams(
                tdxAppFuncs.getInstance().GetWidth() - (int) (tdxAppFuncs.getInstance().GetHRate() * 100), -1);
        // Neither view has been laid out at this point, so both widths read 0 and the left margin
        // works out to minus mTitleBarEdge.
        title_LayoutParams.setMargins(mLinearLayoutTop.getWidth() - ib_close.getWidth() - mTitleBarEdge, 0, 0, 0);

        tdxTextView mTxtTitle = new tdxTextView(context, 1);
        mTxtTitle.setId(ID_TITLE);
        mTxtTitle.setText(tdxAppFuncs.getInstance()
                .ConvertJT2FT("股票查询"));
        mTxtTitle.setTextSize(mTitleFont);
        mTxtTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        mTxtTitle.setLayoutParams(title_LayoutParams);
        mLinearLayoutTop.addView(mTxtTitle, title_LayoutParams);

        //代码输入框
        mEditDM = new tdxEditText(context, this, mHandler);
        // The input uses the app's own keyboard type 1, a type-0 field and a plain text input
        // type. The keyboard is not pinned to the bottom.
        mEditDM.SetIsKbBottom(false);
        mEditDM.setId(DIALOG_DM);
        mEditDM.SetKeyBoardType(1);
        mEditDM.setTextColor(tdxColorSetV2.getInstance().GetSearchColor("TxtColor"));
        mEditDM.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_edit"));
        mEditDM.setPadding((int) (tdxAppFuncs.getInstance().GetHRate() * 60), 0, 0, 0);
        mEditDM.setTextSize(mSearchFont);
        mEditDM.setHint(tdxAppFuncs.getInstance()
                .ConvertJT2FT(" 请输入股票代码/首字母"));
        mEditDM.setHintTextColor(tdxColorSetV2.getInstance().GetSearchColor("NoteTxtColor"));
        mEditDM.SetTdxLen(11);
        mEditDM.SetNoBackGround();
        mEditDM.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditDM.SetTdxType(0);
        mEditDM.setGravity(Gravity.CENTER_VERTICAL);
        mEditDM.setLayoutParams(edit_LayoutParams);
        mLinearLayoutDM.addView(mEditDM);

        // The shared keyboard is hidden first, then shown for this field after 100 ms on the app
        // handler, so the show runs after InitView has returned the view.
        tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();//隐藏软键盘

        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mEditDM.ShowKeyBoard(false);
            }
        }, 100);

        //历史查询记录文字
        mTxtTs = new tdxTextView(context, 0);
        // Indents the hint text by 15 scaled units from the left edge.
        mTxtTs.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15), 0, 0, 0);
        mTxtTs.setId(ID_TS);
        mTxtTs.setText(tdxAppFuncs.getInstance()
                .ConvertJT2FT("以下为历史查询记录"));
        mTxtTs.setTextSize(mSearch_HistoryFont);
        mTxtTs.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);//在垂直方向居中
        mTxtTs.setTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("NoteTxtColor"));
        mTxtTs.setLayoutParams(mLP_TS);
        mLinearLayout.addView(mTxtTs);

        LinearLayout.LayoutParams EiLine_LayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetVRate() * 1));

        tdxTextView EModuleLineOne = new tdxTextView(context, 1);
        EModuleLineOne.setId(ID_LINE);
        EModuleLineOne.setBackgroundColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("DivideColor"));
        EModuleLineOne.setLayoutParams(EiLine_LayoutParams);
        mLinearLayout.addView(EModuleLineOne);

        // The list box gets the control id mViewType + 4. onNotify identifies controls by
        // subtracting mViewType from their id.
        mCtrlListbox = new CTRLListbox(context);//滚动列表
        mCtrlListbox.InitControl(mViewType + 4, nNativeViewPtr, mHandler, context, this);
        mCtrlListbox.setLayoutParams(mLP_LSIT);
        mCtrlListbox.SetPenColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("DivideColor"));

        // Style and extended style flags for the list box, passed as raw values.
        mCtrlListbox.AddStyle(8388608);
        mCtrlListbox.AddExStyle(1073741824);
        mLinearLayout.addView(mCtrlListbox);

        tdxLeftImageText mTVDel = new tdxLeftImageText(mContext);
        mTVDel.SetTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("CtrlTxtColor"));
        mTVDel.SetBackgroundColor(0);//透明
        mTVDel.SetText(tdxAppFuncs.getInstance()
                .ConvertJT2FT("点击清除历史查询记录"));
        mTVDel.SetTextSize(
                tdxAppFuncs.getInstance().GetFontSize1080((tdxSizeSetV2.getInstance().GetSearch_HistoryFontInfo("Font3"))));
        // Sets the icon size to 0 so that only the text of the clear button shows.
        mTVDel.SetIconSize(tdxAppFuncs.getInstance().GetValueByVRate(0),
                tdxAppFuncs.getInstance().GetValueByVRate(0));
        mTVDel.GetShowView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the stored records and notifies the root view with an empty string. It
                // then collapses the button, gives the list the maximum height, and relayouts from
                // the root. The hint label keeps its height.
                tdxAppFuncs.getInstance().ClearSearchRecord();
                tdxAppFuncs.getInstance().GetRootView()
                        .NotifyNdkRoot(DIALOG_VIEW, "");

                mLP_DEL.height = 0;
                mLP_LSIT.height = MAXLIST_HEIGHT;
                mTxtTs.setLayoutParams(mLP_TS);
                mLayoutScroll.requestLayout();
            }
        });

        // Added with mLP_DEL so that later height changes to that object resize this button.
        mLinearLayout.addView(mTVDel.GetShowView(), mLP_DEL);

        pRoot.setBackgroundColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("BackColor"));
        return pRoot;
    }

    @Override
    public void ExitView() {
        super.ExitView();
        // Posts a fixed message id to the handler when the dialog exits, then restores keyboard
        // type 0.
        mHandler.sendEmptyMessage(1342177396);
        tdxAppFuncs.getInstance().GetTdxKeyBoard().SetGuyKeyType(0);
    }

    @Override
    public int onNotify(int event_id, tdxParam data, long hashCode) {
        // Event ids are compared as raw integers. Every case that does not return early falls
        // through to the base onNotify.
        switch (event_id) {
            case 268435459: {
                // Control ids are relative to mViewType, and relative id 2 closes the dialog. The
                // control lookup result is used without a null check.
                int CtrlId = GetControlByHashCode(hashCode).getCtrlID() - mViewType;

                if (CtrlId == 2) {
                    if (mDialog != null) {
                        mDialog.cancel();
                    }
                }
            }
            break;
            case 268451841:
                // Only a two-parameter event whose first parameter has type 0 is treated as a row
                // selection. Anything else returns 0 and skips the base handler.
                if (data.getParamNum() == 2
                        && data.getParamTypeByNo(0) == 0) {
                    // Both parameters are parsed as integers for the log line, so a non-numeric
                    // value throws NumberFormatException before the forward.
                    tdxLogOut.e("singleSelD", "====nSelRow=" + Integer.parseInt(data.getParamByNo(0)) + "=nDialogId=" +
                            Integer.parseInt(data.getParamByNo(1)));
                    // The selection goes to the owning view with the original event id and hash
                    // code, and the dialog then closes.
                    mOwnerView.SendNotify(event_id, data, hashCode);
                    if (mDialog != null) {
                        mDialog.cancel();
                    }
                } else {
                    return 0;
                }
                break;
            case 268464164:
                if (mDialog != null) {
                    mDialog.cancel();
                }
                // Closes this dialog first, then passes the same event id to the root view with no
                // data.
                tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464164, null);
                break;
            case 268464165:
                if (mDialog != null) {
                    mDialog.cancel();
                }
                tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464165, null);
                break;
            // Both ids are handled the same way, as a change of the input text.
            case 1342177295:
            case 1342177296:
                if (mbAutoJumpFlag) {
                    mbAutoJumpFlag = false;
                }

                // Expects exactly two parameters: the first of type 0, and the search text second
                // with type 3.
                if (data.getParamNum() == 2 && data.getParamTypeByNo(0) == 0
                        && data.getParamTypeByNo(1) == 3) {
                    // The text is upper-cased before it is sent to the root view, so a typed "abc"
                    // goes out as "ABC".
                    String strDM = data.getParamByNo(1).toUpperCase();
                    tdxAppFuncs.getInstance().GetRootView()
                            .NotifyNdkRoot(DIALOG_VIEW, strDM);

                    // A fixed code asks for storage permission and, if all permissions are
                    // granted, starts an activity found by class name. If that class is absent,
                    // only a stack trace is printed.
                    if (strDM.equals("02787788668")) {
                        tdxPerMissionFunction mPerMission = new tdxPerMissionFunction(mContext);
                        mPerMission.CheckStoragePermission(new tdxPermissionListener() {
                            @Override
                            public void OnPermissionListener(boolean bIsAllGranted, int nRequestCode,
                                                             String[] strPermissions, int[] nGrantResults) {
                                if (!bIsAllGranted)//报存或者拒绝全部不通过
                                {
                                    // Shown when any requested storage permission is refused.
                                    tdxMessageBox("该功能必须使用外部存储权限来保存数据，您已拒绝授权将无法享受此功能");
                                } else {
                                    Intent intent = new Intent();
                                    // The path of the local taapi.xml file is passed as the "path"
                                    // extra, and the activity is started for a result with request
                                    // code 138.
                                    String strTaapiPath = tdxAppFuncs.getInstance().GetRootView().GetLocalFile("taapi.xml", "xml");
                                    try {
                                        intent.putExtra("path", strTaapiPath);
                                        Class cls = Class.forName("com.example.testactivity.TaapiMainActivity");
                                        intent.setClass(tdxAppFuncs.getInstance().getMainActivity(), cls);
                                        tdxAppFuncs.getInstance().getMainActivity().startActivityForResult(intent, 138);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }

                    // A second fixed code starts an activity found by class name within the app's
                    // own package. The class lookup only confirms that it exists and supplies its
                    // name.
                    if (strDM.equals("77777777")) {
                        Intent intent = new Intent();
                        try {
                            Class cls = Class.forName("com.account.opener.app.PhoneActivity");
                            intent.setClassName(mContext.getApplicationContext().getPackageName(), cls.getName());
                            mContext.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    // Text that is not blank, such as "60", hides the hint label and the clear
                    // button and gives the list the maximum height. Whitespace-only text counts as
                    // empty.
                    if (strDM.trim().length() != 0) {
                        mLP_TS.height = 0;
                        mLP_DEL.height = 0;
                        mLP_LSIT.height = MAXLIST_HEIGHT;
                        mTxtTs.setLayoutParams(mLP_TS);
                        mLayoutScroll.requestLayout();
                    } else {
                        // Empty input restores the history layout. The list height is recomputed
                        // from the record count read in the constructor, so 3 records at 60 px
                        // give 180 px.
                        mLP_TS.height = mSearch_HistoryHeight;
                        mLP_DEL.height = mDELHeight;
                        mLP_LSIT.height = mRecordNum * mRowHeight;
                        if(null != mCtrlListbox){
                            // The list box is sent a raw notify id before the relayout below.
                            mCtrlListbox.OnCtrlNotify(268488733,null);
                        }
                        mTxtTs.setLayoutParams(mLP_TS);
                        mLayoutScroll.requestLayout();
                    }
                }
                break;
            case 1342177409:
                // The root view supplies the chosen result as a JSON array in the order set code,
                // security code, name.
                String drinfo = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_GGSEARCHINFO);
                if (drinfo == null || drinfo.isEmpty())
                    return 1;
                try {
                    JSONArray dataArray = new JSONArray(drinfo);
                    int nSetCode = dataArray.getInt(0);
                    String CodeStr = dataArray.getString(1);
                    String StrZqName = dataArray.getString(2);

                    // Wraps a single object holding the code, name, set code, target 0 and a
                    // source label into a "GGVIEW" callback message. That message is then sent to
                    // the root view under a fixed id.
                    tdxCallBackMsg msgParam = new tdxCallBackMsg("GGVIEW");

                    JSONArray paramarr = new JSONArray();

                    JSONObject objdata = new JSONObject();
                    objdata.put("zqdm", CodeStr);
                    objdata.put("ZQNAME", StrZqName);
                    objdata.put("setcode", nSetCode);
                    objdata.put("target", 0);
                    objdata.put("BEFROM", "拼音选股");
                    paramarr.put(objdata);
                    msgParam.SetParam(paramarr);
                    msgParam.SetParam(0);
                    int nmessageid = 268496899;
                    tdxAppFuncs.getInstance().GetRootView().SendNotify(nmessageid, 0, msgParam.GetMsgString(), 0L);

                    // Closes the dialog 300 ms later on the dialog handler, after the notify has
                    // been sent.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mDialog != null) {
                                mDialog.cancel();
                            }
                        }
                    }, 300);
                } catch (JSONException e) {
                    // On malformed JSON, the error is printed, the dialog stays open and
                    // processing continues to the base handler.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return super.onNotify(event_id, data, hashCode);
    }

    /**
     * Measures the line height from the top metric down to the descent and rounds up. For example,
     * top -27.8 and descent 7.3 give 35.1, which becomes 36. A negative size returns 0.
     */
    public int getFontHeight(int font) {
        if (font < 0) {
            return 0;
        }
        Paint paint = new Paint();
        // 设置字体大小
        paint.setTextSize(font);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top);
    }

    /**
     * Each time tdxActivity runs, the keyboard for the input field is shown again after a 100 ms
     * delay, the same way as in InitView.
     */
    @Override
    public void tdxActivity() {
        super.tdxActivity();
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mEditDM.ShowKeyBoard(false);
            }
        }, 100);
    }
}
