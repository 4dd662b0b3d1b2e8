/*
 * Shows a bottom-anchored dialog that hosts a web page for picking stock groups, and turns the
 * user's picks into AddZXG, DelZXG and AddZxgArr messages sent through the root view. It works in
 * one of two modes: SetZxgInfo selects a single stock code, and SetZxgJsArr selects a whole array
 * to copy. The constructor subscribes to two operations, and showDialog builds the dialog and
 * loads a URL that carries a view ID, the code and the setcode. onSendOper then acts only on
 * messages whose ViewID matches that dialog. A second path builds native views (InitView,
 * initTopView, InitCenterView, initBottomView): taps are recorded in mJsObjChoose and applied when
 * the confirm text is pressed.
 */
package com.syvitix.DialogView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxItemAreaV2;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IRegWebInterface is what lets the subscriptions made in the constructor deliver
 * operations to onSendOper.
 */
public class AddToGroupDialogZs implements IRegWebInterface {
    private Context mContext;
    private Dialog mDialog;
    private RelativeLayout mBottomLayout;
    private RelativeLayout mTopLayout;
    private LinearLayout.LayoutParams lp_top;
    private LinearLayout.LayoutParams lp_center;
    private LinearLayout.LayoutParams lp_bottom;

    private int mTitleHeight;
    private int mBottomHeight;

    private LinearLayout mLayout;
    private LinearLayout mLayoutCenter;

    private TextView mCenterTxt;
    private tdxTextView mTitleTxt;

    private int mTitleColor = 0;
    private int mBackColor = 0;
    private int mConfirmTxtColor = 0;
    private int mContentColor = 0;
    private int mDivideColor = 0;
    private int mHintColor = 0;

    private float mTitleSize = 0;
    private float mBottomTxtSize = 0;
    private float mContentSize = 0;

    /**
     * False means single-stock mode (set by SetZxgInfo) and true means copy mode (set by
     * SetZxgJsArr). It changes what GetZdyFz returns, which code InitCenterView shows and which
     * branch ProcessAddZxg takes.
     */
    private boolean mbAddByCopy = false;

    private String mCurCode = "";
    private int mCurSetcode = 0;
    /**
     * Maps a group tag to its selected state. Only groups that have an entry here are touched when
     * choices are applied, and entries stay for the life of this object.
     */
    private JSONObject mJsObjChoose;

    /**
     * Holds the array given to SetZxgJsArr as is; its string form is the payload of every
     * AddZxgArr message.
     */
    private JSONArray mJsInitZxgInfo;

    /**
     * Route segment placed after "#/" in the web URL. It is read only when showDialog builds a new
     * dialog.
     */
    private String mChangeGroupFlag = "addZXG";
    /**
     * Either an http URL or a path relative to the local webApp/app folder. It is read from the
     * ZXGFZWEBURL setting, falling back to the default shown.
     */
    private String mszFzWeb = "";
    private tdxWebView mTdxWebView;

    public interface OnCreateGroupListener {
        public void OnCreateGroup();
    }

    private OnCreateGroupListener mOnCreateGroupListener;

    public AddToGroupDialogZs(Context context) {
        mContext = context;

        mLayoutCenter = new LinearLayout(mContext);
        mLayout = new LinearLayout(mContext);
        mTopLayout = new RelativeLayout(mContext);
        mBottomLayout = new RelativeLayout(mContext);
        mJsObjChoose = new JSONObject();
        // These subscriptions are how the close and copy requests reach onSendOper.
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxCloseDialog", "");
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxCopyZxgToOtherGroups", "");
        mszFzWeb = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGFZWEBURL", "dist/index.html");
    }

    /**
     * After the new group is created, InitCenterView queries the groups again, so the grid
     * includes the new one.
     */
    private void CreateNewFz() {
        CreateGroupDialog CreateGroup = new CreateGroupDialog(mContext);
        CreateGroup.showDialog();
        CreateGroup.SetOnCreateGroupListener(new CreateGroupDialog.OnCreateGroupListener() {
            @Override
            public void OnCreateGroup() {
                InitCenterView();
            }
        });
    }

    /**
     * Clears the bar first so repeated calls don't stack views. Colours and sizes come from the
     * fields as they are at call time and are 0 unless set earlier.
     */
    private void initTopView() {
        mTopLayout.removeAllViews();
        // The button size comes from vertical-rate units (50 by 32), while the left margin is the
        // horizontal rate times 20.
        RelativeLayout.LayoutParams linParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(50), tdxAppFuncs.getInstance().GetValueByVRate(32));
        linParams.leftMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 20);
        linParams.addRule(RelativeLayout.CENTER_VERTICAL);
        Button btn = new Button(mContext);
        btn.setTextColor(mConfirmTxtColor);
        btn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35)));
        btn.setGravity(Gravity.CENTER);
        btn.setText("新建");
        btn.setPadding(0, 0, 0, 0);
        // Outlines the button in the same colour as its text.
        btn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mConfirmTxtColor, 1));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateNewFz();
            }
        });
        mTopLayout.addView(btn, linParams);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // A new title view replaces the field on each call.
        mTitleTxt = new tdxTextView(mContext, 1);
        mTitleTxt.setTextColor(mTitleColor);
        mTitleTxt.setTextSize(mTitleSize);
        mTitleTxt.setGravity(Gravity.CENTER);
        mTitleTxt.setText("选择分组");
        mTopLayout.addView(mTitleTxt, lp);

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 20);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView imgClose = new ImageView(mContext);
        imgClose.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("close_dialog"));
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog();
            }
        });
        mTopLayout.addView(imgClose, lp);
    }

    /**
     * Returns null when the group query yields a non-empty array. A null result (for example, an
     * unparsable reply) or an empty one gets the hint view instead.
     */
    private View initNoZdyFz() {
        JSONArray jsArr = GetZdyFz();
        if (jsArr != null) {
            if (jsArr.length() > 0)
                return null;
        }
        LinearLayout mLayoutNoZdyFz = new LinearLayout(mContext);
        mLayoutNoZdyFz.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(60));
        tdxTextView textView = new tdxTextView(mContext, 1);
        textView.setTextColor(mHintColor);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(mContentSize);
        textView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("无自定义分组,请添加自定义分组后再试."));
        mLayoutNoZdyFz.addView(textView, params);
        mLayoutNoZdyFz.setBackgroundColor(mBackColor);

        return mLayoutNoZdyFz;
    }

    /**
     * Rebuilds the centre area from scratch: either the hint, or a scrolling grid of the current
     * groups.
     */
    private void InitCenterView() {
        mLayoutCenter.removeAllViews();
        View vNoZdyFz = initNoZdyFz();
        if (vNoZdyFz != null) {
            mLayoutCenter.addView(vNoZdyFz);
            return;
        }

        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5), 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
        // In copy mode the item area gets this fixed string with setcode 0 rather than a real
        // stock; in single mode it gets the current code and setcode.
        String szCode = ".#.#.";
        int setcode = 0;
        if (!mbAddByCopy) {
            szCode = mCurCode;
            setcode = mCurSetcode;
        }

        // This queries the root view again; it is not the array checked inside initNoZdyFz.
        JSONArray jsArr = GetZdyFz();
        tdxItemAreaV2.StkInfo stkInfo = new tdxItemAreaV2.StkInfo(szCode, setcode);
        tdxItemAreaV2 areaView = new tdxItemAreaV2(mContext, stkInfo, jsArr);
        // Each tap ends up in mJsObjChoose under the item's tag.
        areaView.SetOnAreaListener(new tdxItemAreaV2.OnAreaListener() {
            @Override
            public void OnClick(boolean bSelect, String szItemName, String szTag) {
                ProcessClick(bSelect, szItemName, szTag);
            }
        });

        if (jsArr != null) {
            // three items per line; limit the visible height to what fits on screen
            int nLinesCount = jsArr.length() / 3 + 1;
            int nItemHeight = tdxAppFuncs.getInstance().GetValueByVRate(62);
            // Example with 7 groups: 7/3+1 gives 3 lines. If the screen height is 1920, the title
            // and bottom are 100 each and an item is 62 pixels, the calculation is (1920-400)/62 =
            // 24 lines. Since 24 is not below 3, the area wraps its content.
            int nShowLines = (tdxAppFuncs.getInstance().GetHeight() - (mTitleHeight + mBottomHeight) * 2) / nItemHeight;
            if (nShowLines < nLinesCount) {
                // lp_center is created in InitView, so InitView has to run before this method.
                lp_center.height = nShowLines * nItemHeight;
            } else {
                lp_center.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
        }

        ScrollView scrollView = new ScrollView(mContext);
        scrollView.addView(areaView.GetShowView(), scrollParams);
        scrollView.setBackgroundColor(mBackColor);
        mLayoutCenter.addView(scrollView);
    }

    /**
     * Switches to single mode even when szCode is null; a null code keeps the previous code and
     * setcode.
     */
    public void SetZxgInfo(String szCode, int setcode) {
        mbAddByCopy = false;
        if (szCode == null)
            return;
        mCurCode = szCode;
        mCurSetcode = setcode;
    }

    /**
     * Only the reference is stored, so later changes to the caller's array show up in what gets
     * sent.
     */
    public void SetZxgJsArr(JSONArray jsZxgArr) {
        mbAddByCopy = true;
        mJsInitZxgInfo = jsZxgArr;
    }

    /**
     * For each group that has an entry in mJsObjChoose, sends AddZXG if the entry is true and
     * DelZXG if it is false. An empty code or no groups returns before any message, including the
     * state-change one. Example: choices {A:true, B:false} with groups A, B and C send AddZXG for
     * A and DelZXG for B, leave C alone, then send one ZXGSTATCHANGE.
     */
    private void AddZxgToGroup(int setcode, String szCode) {
        if (szCode == null || szCode.length() == 0)
            return;
        String szGroupName;
        JSONArray allGroups = GetZdyFz();
        if (allGroups == null || allGroups.length() == 0)
            return;
        JSONObject jsItem = null;
        for (int index = 0; index < allGroups.length(); index++) {
            try {
                jsItem = allGroups.getJSONObject(index);
                szGroupName = jsItem.optString("GroupName", "");
                if (mJsObjChoose.has(szGroupName)) {
                    boolean bSelect = mJsObjChoose.optBoolean(szGroupName, false);
                    if (bSelect) {
                        tdxCallBackMsg msg = new tdxCallBackMsg("AddZXG");
                        msg.SetParam(szGroupName);
                        msg.SetParam(szCode);
                        msg.SetParam(setcode);
                        tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
                    } else {
                        tdxCallBackMsg msg = new tdxCallBackMsg("DelZXG");
                        msg.SetParam(szGroupName);
                        msg.SetParam(szCode);
                        msg.SetParam(setcode);
                        tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
                    }
                }
            } catch (Exception e) {

            }
        }
        // Sent once after all groups have been processed.
        tdxCallBackMsg msg = new tdxCallBackMsg("ZXGSTATCHANGE");
        tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
    }

    /**
     * Copy mode only adds: groups marked false get no message, and each selected group receives
     * the whole array as one AddZxgArr.
     */
    private void CopyZxgJsArrToGroup() {
        if (mJsInitZxgInfo == null || mJsInitZxgInfo.length() == 0)
            return;
        String szGroupName;
        JSONArray allGroups = GetZdyFz();
        if (allGroups == null || allGroups.length() == 0)
            return;
        JSONObject jsItem = null;
        for (int index = 0; index < allGroups.length(); index++) {
            try {
                jsItem = allGroups.getJSONObject(index);
                szGroupName = jsItem.optString("GroupName", "");
                if (mJsObjChoose.has(szGroupName)) {
                    boolean bSelect = mJsObjChoose.optBoolean(szGroupName, false);
                    if (bSelect) {
                        tdxCallBackMsg msg = new tdxCallBackMsg("AddZxgArr");
                        msg.SetParam(szGroupName);
                        msg.SetParam(mJsInitZxgInfo.toString());
                        tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
                    }
                }
            } catch (Exception e) {

            }
        }
        tdxCallBackMsg msg = new tdxCallBackMsg("ZXGSTATCHANGE");
        tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
    }

    /**
     * The mode flag decides which apply routine runs; both read the choices from mJsObjChoose.
     */
    private void ProcessAddZxg() {
        if (mbAddByCopy) {
            CopyZxgJsArrToGroup();
        } else {
            AddZxgToGroup(mCurSetcode, mCurCode);
        }
    }

    /**
     * Keys by tag and ignores szItemName. A later tap on the same tag overwrites the earlier one,
     * so only the final state is applied.
     */
    private void ProcessClick(boolean bSelect, String szItemName, String szTag) {
        try {
            mJsObjChoose.put(szTag, bSelect);
        } catch (Exception e) {
        }

    }

    /**
     * Asks the root view for all groups and parses the reply as a JSON array; an unparsable reply
     * gives null. In copy mode the result is first reshaped by ProcessJsFz.
     */
    public JSONArray GetZdyFz() {
        tdxCallBackMsg msg = new tdxCallBackMsg("GetAllGroup");
        String szValues = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
        JSONArray allGroups = null;
        try {
            allGroups = new JSONArray(szValues);
        } catch (Exception e) {
        }
        if (mbAddByCopy) {
            return ProcessJsFz(allGroups);
        } else {
            return allGroups;
        }
    }

    /**
     * Looks up the real group ID behind the current root group. If the input is null, or that ID
     * is null or "zxg", the input is returned unchanged. Otherwise a new array starts with an
     * entry whose GroupName is "zxg", followed by every group except the real one. Example: real
     * ID g2 and input [g1, g2, g3] give [zxg, g1, g3].
     */
    public JSONArray ProcessJsFz(JSONArray jsArrFz) {
        String mCurRootID = tdxProcessHq.GROUP_INFO.mszGroupID;
        String mRealZxgID = tdxProcessHq.GetZxgRealFileGroupID(mCurRootID);
        if (jsArrFz == null || mRealZxgID == null || mRealZxgID.contentEquals("zxg")) {
            return jsArrFz;
        } else {
            JSONArray newJsArr = new JSONArray();
            try {
                JSONObject jsItem = new JSONObject();
                JSONObject item = null;
                jsItem.put("Name", "全部");
                jsItem.put("GroupName", "zxg");
                newJsArr.put(jsItem);
                for (int index = 0; index < jsArrFz.length(); index++) {
                    item = jsArrFz.getJSONObject(index);
                    if (!item.optString("GroupName", "").contentEquals(mRealZxgID)) {
                        newJsArr.put(jsArrFz.getJSONObject(index));
                    }
                }
            } catch (Exception e) {
            }
            return newJsArr;
        }
    }

    /**
     * Confirming applies the choices before closing, because closing releases the dialog and its
     * web view.
     */
    private void initBottomView() {
        mBottomLayout.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mCenterTxt = new TextView(mContext);
        // Bottom text is drawn at 1.2 times mBottomTxtSize.
        mCenterTxt.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mBottomTxtSize * 1.2f));
        mCenterTxt.setTextColor(mConfirmTxtColor);
        mCenterTxt.setGravity(Gravity.CENTER);
        mCenterTxt.setText("确定");
        mCenterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcessAddZxg();
                closeDialog();
            }
        });
        mBottomLayout.addView(mCenterTxt, lp);
    }

    /**
     * Each call appends another divider to mLayout, one horizontal-rate unit tall.
     */
    public void addBorderView() {
        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetHRate() * 1));
        TextView tvLine = new TextView(mContext);
        tvLine.setBackgroundColor(mDivideColor);
        mLayout.addView(tvLine, lineParam);
    }

    /**
     * Sets up mLayout and the three layout params but adds no children; InitCenterView writes into
     * lp_center, which is created here.
     */
    public View InitView(Context context) {
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBackColor);

        lp_top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTitleHeight);
        lp_center = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_bottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mBottomHeight);
        lp_bottom.gravity = Gravity.BOTTOM;
        return mLayout;
    }

    public void showDialog() {
        // The dialog and its web view are built when no dialog is held. Otherwise the existing
        // dialog is just shown.
        if (mDialog == null) {
            mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog"));
            mTdxWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(), mContext, null, 0, 0);
            mTdxWebView.GetWebView().setBackgroundColor(0);
            // Used when the configured value does not start with http; the check also matches
            // https.
            String szLocalWebPath = "file:///" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/" + mszFzWeb;
            String szLoadUrl = mszFzWeb;
            if (mszFzWeb != null && mszFzWeb.startsWith("http")) {
                szLoadUrl = mszFzWeb;
            } else {
                szLoadUrl = szLocalWebPath;
            }
            // Example: with flag addZXG, code ABC and setcode 1 the URL ends in
            // "#/addZXG?ViewID=<id>&Code=ABC&Setcode=1". The ID is derived from this dialog, which
            // is what onSendOper compares against.
            String szWebPath = String.format("%s#/" + mChangeGroupFlag + "?ViewID=%s&Code=%s&Setcode=%s", szLoadUrl, tdxStaticFuns.GenWebViewID(mDialog), mCurCode, mCurSetcode);
            mTdxWebView.loadUrl(szWebPath);
            mDialog.setContentView(mTdxWebView.GetShowView());
            // Touching outside does not close the dialog; the close icon, confirm text or a
            // tdxCloseDialog message do.
            mDialog.setCanceledOnTouchOutside(false);
            // Dismissal releases the web view and the dialog, so the next showDialog builds both
            // again.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mTdxWebView.destroy();
                    mTdxWebView = null;
                    mDialog = null;
                }
            });
            // Anchors the window at the bottom, full screen width, with a height of 550
            // vertical-rate units and full opacity.
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = tdxAppFuncs.getInstance().GetWidth(); // 宽度
            lp.height = tdxAppFuncs.getInstance().GetValueByVRate(550); // 高度
            lp.alpha = 1f; // 透明度
            window.setAttributes(lp);
        }
        mDialog.show();
    }

    private void closeDialog() {
        if (mDialog != null) {
            // Dismissing fires the listener above, which destroys the web view and clears both
            // fields.
            mDialog.dismiss();
        }
    }

    @Override
    public void onSendOper(String pOwler, String oper, String param) {
        // Operations other than the two subscribed ones are ignored. param is expected to be a
        // JSON object with a ViewID.
        if (oper == null || oper.isEmpty())
            return;
        if (oper.equals("tdxCloseDialog")) {
            // Does nothing unless a dialog exists and is showing.
            if (mDialog == null || !mDialog.isShowing())
                return;
            String szViewID = tdxStaticFuns.GenWebViewID(mDialog);
            try {
                JSONObject jsObj = new JSONObject(param);
                String szTemp = jsObj.optString("ViewID");
                if (szTemp == null || szTemp.isEmpty())
                    return;
                // Only a message for this dialog's view ID closes it, so messages meant for other
                // dialogs are ignored.
                if (szViewID.equals(szTemp)) {
                    // Dialog.cancel also dismisses, so the dismiss listener destroys the web view
                    // as well.
                    mDialog.cancel();
                    mDialog = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (oper.equals("tdxCopyZxgToOtherGroups")) {
            String szViewID = tdxStaticFuns.GenWebViewID(mDialog);
            try {
                JSONObject jsObj = new JSONObject(param);
                String szTemp = jsObj.optString("ViewID");
                if (szTemp == null || szTemp.isEmpty())
                    return;
                if (szViewID.equals(szTemp)) {
                    CopyZxgJsArrToGroup(jsObj.optString("ZxgGroups"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Unlike the copy routine without arguments, this ignores mJsObjChoose and adds the array to
     * every listed group. Each ID is mapped through GetZxgRealFileGroupID first, and one state
     * change is sent at the end. A parse failure goes up to onSendOper's catch.
     */
    private void CopyZxgJsArrToGroup(String arrRealZxgFzID) throws JSONException {
        if (mJsInitZxgInfo == null || mJsInitZxgInfo.length() == 0 || TextUtils.isEmpty(arrRealZxgFzID))
            return;
        JSONArray arrGroups = new JSONArray(arrRealZxgFzID);
        String groupID;
        for (int index = 0; index < arrGroups.length(); index++) {
            groupID = arrGroups.getString(index);
            tdxCallBackMsg msg = new tdxCallBackMsg("AddZxgArr");
            msg.SetParam(tdxProcessHq.GetZxgRealFileGroupID(groupID));
            msg.SetParam(mJsInitZxgInfo.toString());
            tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
        }
        tdxCallBackMsg msg = new tdxCallBackMsg("ZXGSTATCHANGE");
        tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
    }

    @Override
    public int GetRegWebType() {
        return 2;
    }

    /**
     * Takes effect only when showDialog next builds a dialog.
     */
    public void setChangeGroup(String changeGroupFlag) {
        mChangeGroupFlag = changeGroupFlag;
    }

    public void SetOnCreateGroupListener(OnCreateGroupListener onCreateGroupListener) {
        mOnCreateGroupListener = onCreateGroupListener;
    }
}
