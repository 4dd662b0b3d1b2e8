/*
 * Shows a bottom-anchored dialog that hosts a local web page for choosing watchlist groups, and
 * sends add, delete or copy requests for securities to those groups as string messages through the
 * root view's GetJsonInfo. Two modes exist: SetZxgInfo selects single-code mode and SetZxgJsArr
 * selects copy mode with a JSON array of entries, and the flag mbAddByCopy decides both which
 * group list GetZdyFz returns and which send path ProcessAddZxg takes. Group choices live in
 * mJsObjChoose, filled by item-area click callbacks. The constructor subscribes to two operations,
 * and onSendOper acts on them only when the ViewID in their data equals the one generated for the
 * current dialog and placed in the page URL. Every batch of group messages that gets sent ends
 * with one "ZXGSTATCHANGE" message.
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
 * Registered as a subscriber in the constructor, so the web page's operations arrive through
 * onSendOper.
 */
public class ClickZXGSynDialog implements IRegWebInterface{
    private Context mContext;
    private OnCreateGroupListener mOnCreateGroupListener;

    private LinearLayout mLayout;

    private RelativeLayout mTopLayout;
    private LinearLayout mLayoutCenter;
    private RelativeLayout mBottomLayout;

    private tdxTextView mTitleTxt;
    private TextView mCenterTxt;

    private LinearLayout.LayoutParams lp_center;
    private LinearLayout.LayoutParams lp_top;
    private LinearLayout.LayoutParams lp_bottom;

    /**
     * Keys are the group identifiers reported by the item area and values are the checked state; a
     * group with no key is left untouched by every send path.
     */
    private JSONObject mJsObjChoose;//记录选择情况
    /**
     * Both heights start at 0; they size the top and bottom layout params and are subtracted when
     * capping the center list height.
     */
    private int mBottomHeight;
    private int mTitleHeight;

    //其他变量
    //颜色
    private int mTitleColor = 0;
    private int mBackColor = 0;
    private int mConfirmTxtColor = 0;
    private int mContentColor = 0;
    private int mDivideColor = 0;
    private int mHintColor = 0;
    //字体
    private float mTitleSize = 0;//标题字体大小

    private float mBottomTxtSize = 0;//底部按钮字体大小
    private float mContentSize;
    /**
     * Whichever of SetZxgInfo or SetZxgJsArr was called last decides the mode.
     */
    private boolean mbAddByCopy = false;//是否是代码调用的例如:点击zxg表格的【同步】,默认是K线页面的【同步】
    private String mCurCode = "";
    private int mCurSetcode = 0;
    /**
     * Sent whole, as its JSON string, to each target group in copy mode.
     */
    private JSONArray mJsInitZxgInfo; //同步zxg数据信息
    private String mChangeGroupFlag = "addZXG";

    //k线的【同步】和zxg toolbar的【同步】都在这个弹窗添加，所以分开对zxg表格的【同步】数据作出分析
    public void SetZxgInfo(String szCode, int nSetCode) {
        // Copy mode is cleared even when szCode is null, in which case the previous code and
        // setcode stay in place.
        mbAddByCopy = false;
        if (szCode == null) {
            return;
        }
        this.mCurCode = szCode;
        this.mCurSetcode = nSetCode;
    }

    //点击zxg表格的同步时候会把zxg数据传过来
    public void SetZxgJsArr(JSONArray jsArray) {
        // The array is kept by reference, not copied.
        mbAddByCopy = true;
        mJsInitZxgInfo = jsArray;
    }

    /**
     * For each group from GetZdyFz that has a key in mJsObjChoose, a true value sends AddZXG and a
     * false value sends DelZXG, each with group name, code and setcode. An empty code or an empty
     * group list returns before any message, including the status change.
     */
    private void AddZxgToGroup(int setcode, String code) {//原有的点击K线页的【同步】功能
        if (code == null || code.length() == 0)
            return;

        JSONArray jsArr = GetZdyFz();
        if (null == jsArr || jsArr.length() == 0) {
            return;
        }

        for (int i = 0; i < jsArr.length(); i++) {
            try {
                JSONObject obj = jsArr.getJSONObject(i);
                String szGroupName = obj.optString("GroupName", "");
                // Example: choices {"g1":true,"g2":false} over groups g1, g2, g3 send AddZXG for
                // g1, DelZXG for g2 and nothing for g3.
                if (mJsObjChoose.has(szGroupName)) {
                    if (mJsObjChoose.optBoolean(szGroupName, false)) {
                        tdxCallBackMsg msg = new tdxCallBackMsg(TDX_MESSAGE_ADDZXG);
                        msg.SetParam(szGroupName);
                        msg.SetParam(code);
                        msg.SetParam(setcode);
                        tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
                    }
                    else {
                        tdxCallBackMsg msg = new tdxCallBackMsg(TDX_MESSAGE_DELZXG);
                        msg.SetParam(szGroupName);
                        msg.SetParam(code);
                        msg.SetParam(setcode);
                        tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
                    }
                }
            } catch (Exception e) {
            }
        }

        // Sent once after the loop, even if no group had a choice.
        tdxCallBackMsg msg = new tdxCallBackMsg("ZXGSTATCHANGE");
        tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
    }

    //复制一份
    private void CopyZxgJsArrToGroup() {
        // Copy mode only adds; a group whose choice is false gets no message, unlike the delete
        // path of AddZxgToGroup.
        if (mJsInitZxgInfo == null || mJsInitZxgInfo.length() == 0) {
            return;
        }

        JSONArray jsArr = GetZdyFz();
        if (null == jsArr || jsArr.length() == 0) {
            return;
        }

        for (int i = 0; i < jsArr.length(); i++) {
            try {
                JSONObject obj = jsArr.getJSONObject(i);
                String szGroupName = obj.optString("GroupName", "");
                if (mJsObjChoose.has(szGroupName)) {
                    if (mJsObjChoose.optBoolean(szGroupName, false)) {
                        tdxCallBackMsg msg = new tdxCallBackMsg(TDX_MESSAGE_ADDZXGARR);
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
     * Called from the confirm button before the dialog closes, so the messages go out while the
     * dialog still exists.
     */
    private void ProcessAddZxg(){
        //如果是复制功能，则调用复制zxg数据到zxg表格中
        if (mbAddByCopy) {
            CopyZxgJsArrToGroup();
        }
        //k线的【同步】，将自己加到zxg表格
        else {
            AddZxgToGroup(mCurSetcode, mCurCode);
        }
    }

    /**
     * The choice is stored under szFlash, not szName; a repeated click on the same group
     * overwrites the earlier value. put throws only for a null key, and that error is swallowed.
     */
    private void ProcessClick(boolean bChecked, String szName, String szFlash) {
        try {
            mJsObjChoose.put(szFlash, bChecked);
        } catch (Exception e) {
        }
    }

    /**
     * The layouts built here are reused and cleared by the init methods rather than recreated.
     */
    public ClickZXGSynDialog(Context context) {
        this.mContext = context;
        mLayoutCenter = new LinearLayout(this.mContext);
        mLayout = new LinearLayout(this.mContext);
        mTopLayout = new RelativeLayout(this.mContext);
        mBottomLayout = new RelativeLayout(this.mContext);
        mJsObjChoose = new JSONObject();
        //注册事件
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this,"tdxCloseDialog","");
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this,"tdxCopyZxgToOtherGroups","");

    }

    /**
     * The listener rebuilds the center view, so a newly created group appears in the picker
     * without reopening this dialog.
     */
    private void CreateNewFz() {
        CreateGroupDialog dialog = new CreateGroupDialog(this.mContext);
        dialog.showDialog();
        dialog.SetOnCreateGroupListener(new CreateGroupDialog.OnCreateGroupListener() {
            @Override
            public void OnCreateGroup() {
                InitCenterView();
            }
        });
    }

    /**
     * Builds three children in the top bar: a "new" button on the left, a centered title and a
     * close icon on the right, all sized through the app's scaling helpers.
     */
    private void initTopView() {
        mTopLayout.removeAllViews();

        RelativeLayout.LayoutParams lpNew = new RelativeLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetValueByVRate(50), tdxAppFuncs.getInstance().GetValueByVRate(32));
        lpNew.leftMargin = (int) (20 * tdxAppFuncs.getInstance().GetHRate());
        lpNew.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        Button btNew = new Button(mContext);
        btNew.setTextColor(mConfirmTxtColor);
        float fSize = 35;
        fSize = tdxAppFuncs.getInstance().GetFontSize1080(fSize);
        btNew.setTextSize(tdxAppFuncs.getInstance().GetTextSize(fSize));
        btNew.setGravity(Gravity.CENTER);
        btNew.setText("新建");
        btNew.setPadding(0, 0, 0, 0);
        btNew.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mConfirmTxtColor, 1));
        btNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CreateNewFz();
            }
        });
        mTopLayout.addView(btNew, lpNew);

        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT.
        RelativeLayout.LayoutParams lpTxt = new RelativeLayout.LayoutParams(-2, -1);
        lpTxt.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mTitleTxt = new tdxTextView(mContext, 1);
        mTitleTxt.setTextColor(mTitleColor);
        mTitleTxt.setTextSize(mTitleSize);
        mTitleTxt.setGravity(Gravity.CENTER);
        //选择分组Title
        mTitleTxt.setText("选择分组");
        mTopLayout.addView(mTitleTxt, lpTxt);

        RelativeLayout.LayoutParams lpClose = new RelativeLayout.LayoutParams(-2, -1);
        lpClose.rightMargin = (int) (20 * tdxAppFuncs.getInstance().GetHRate());
        lpClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ImageView image = new ImageView(mContext);
        image.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("close_dialog"));

        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        mTopLayout.addView(image, lpClose);
    }

    /**
     * Returns null when at least one group exists, which tells InitCenterView to build the picker
     * instead of the hint.
     */
    private View initNoZdyFz() {
        JSONArray jsArr = GetZdyFz();

        if (jsArr != null && jsArr.length() > 0) {//如果有自定义分组
            return null;
        }
        LinearLayout layoutNoZdyFz = new LinearLayout(mContext);
        layoutNoZdyFz.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lpd = new LinearLayout.LayoutParams(-1,
                tdxAppFuncs.getInstance().GetValueByVRate(60));

        tdxTextView txtHint = new tdxTextView(mContext, 1);
        txtHint.setTextColor(mHintColor);
        txtHint.setTextSize(mContentSize);
        txtHint.setGravity(Gravity.CENTER);
        txtHint.setText(tdxAppFuncs.getInstance().ConvertJT2FT("无自定义分组,请添加自定义分组后再试."));
        layoutNoZdyFz.addView(txtHint, lpd);
        layoutNoZdyFz.setBackgroundColor(mBackColor);
        return layoutNoZdyFz;
    }

    /**
     * lp_center is created in InitView, so InitView must run before this method reaches the height
     * calculation.
     */
    private void InitCenterView() {
        mLayoutCenter.removeAllViews();
        View noZdyFzView = initNoZdyFz();
        if (noZdyFzView != null) {
            mLayoutCenter.addView(noZdyFzView);
            return;
        }

        LinearLayout.LayoutParams leftlp = new LinearLayout.LayoutParams(-1, -2);
        int left = tdxAppFuncs.getInstance().GetValueByVRate(5);
        int right = tdxAppFuncs.getInstance().GetValueByVRate(5);
        leftlp.setMargins(left, 0, right, 0);
        String szCode = "";
        int nSetCode = 0;
        if (!mbAddByCopy) {
            nSetCode = mCurSetcode;
            szCode = mCurCode;
        }
        else {
            // Copy mode has no single security, so the item area gets the literal code ".#.#."
            // with setcode 0.
            szCode = ".#.#.";
        }
        JSONArray jsArr = GetZdyFz();
        tdxItemAreaV2.StkInfo stkInfo = new tdxItemAreaV2.StkInfo(szCode, nSetCode);
        tdxItemAreaV2 stockArea = new tdxItemAreaV2(mContext, stkInfo, jsArr);
        stockArea.SetOnAreaListener(new tdxItemAreaV2.OnAreaListener() {//变动的回调

            @Override
            public void OnClick(boolean bChecked, String szName, String szFlash) {
                ProcessClick(bChecked, szName, szFlash);
            }
        });
        if (jsArr != null) {
            // Groups are laid out three per row; 7 groups give 7/3+1 = 3 rows, and 6 groups also
            // give 3, one more than needed.
            int nGroupNum = jsArr.length() / 3 + 1;//行数
            int nHeight = tdxAppFuncs.getInstance().GetValueByVRate(62);
            // Example: with height 1920, title 100 and bottom 100, nSysHeight is 1920-400 = 1520;
            // if nHeight is 100, 15 rows fit, so 20 rows cap the list at 1500.
            int nSysHeight = tdxAppFuncs.getInstance().GetHeight() - (mTitleHeight + mBottomHeight) * 2;
            if (nSysHeight / nHeight < nGroupNum) {//最大行数小于总行数
                // Integer division rounds the height down to whole rows, so no row is cut in half.
                lp_center.height = nSysHeight / nHeight * nHeight;
            } else {
                lp_center.height = -2;
            }


        }
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.addView(stockArea.GetShowView(), leftlp);
        scrollView.setBackgroundColor(mBackColor);
        mLayoutCenter.addView(scrollView);
    }

    //获取zxg表格的自定义分组
    public JSONArray GetZdyFz() {
        tdxCallBackMsg msg = new tdxCallBackMsg(TDX_MESSAGE_GETALLGROUP);
        String json = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
        JSONArray jsArr = null;
        try {
            jsArr = new JSONArray(json);
        } catch (Exception e) {
        }

        if (mbAddByCopy) {
            return ProcessJsFz(jsArr);
        }
        return jsArr;
    }

    /**
     * When the current group maps to a real file other than "zxg", returns a new array that starts
     * with a synthetic entry named "全部" for group "zxg" and then holds every group except the
     * current one. Example: current real ID "g2" and groups [g1,g2,g3] give [zxg, g1, g3]. An
     * error inside the loop returns the part built so far.
     */
    public JSONArray ProcessJsFz(JSONArray jsArr) {
        String zxgFile = tdxProcessHq.GroupInfo.mszGroupID;
        String realFileName = tdxProcessHq.GetZxgRealFileGroupID(zxgFile);
        if (jsArr == null || realFileName == null || realFileName.contentEquals("zxg")) {
            return jsArr;
        }
        JSONArray newJsArr = new JSONArray();
        try {
            JSONObject allObj = new JSONObject();
            allObj.put("Name", "全部");
            allObj.put("GroupName", "zxg");
            newJsArr.put(allObj);
            for (int i = 0; i < jsArr.length(); i++) {
                JSONObject obj = jsArr.getJSONObject(i);
                String groupName = obj.optString("GroupName", "");
                if (!groupName.contentEquals(realFileName)) {
                    newJsArr.put(jsArr.getJSONObject(i));
                }
            }
        } catch (Exception e) {
        }
        return newJsArr;
    }

    /**
     * The confirm text is scaled before GetTextSize; a base size of 30 becomes 36, and the default
     * 0 stays 0.
     */
    private void initBottomView() {
        mBottomLayout.removeAllViews();
        RelativeLayout.LayoutParams lpTxt = new RelativeLayout.LayoutParams(-1, -1);
        lpTxt.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mCenterTxt = new TextView(mContext);
        float fSize = mBottomTxtSize;
        //确定文字放大为原来的1.2倍
        fSize *= 1.2F;
        mCenterTxt.setTextSize(tdxAppFuncs.getInstance().GetTextSize(fSize));
        mCenterTxt.setTextColor(mConfirmTxtColor);
        mCenterTxt.setGravity(Gravity.CENTER);
        mCenterTxt.setText("确定");
        mBottomLayout.addView(mCenterTxt, lpTxt);
        mCenterTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sending comes before closing, since closing destroys the web view.
                ProcessAddZxg();
                closeDialog();
            }
        });
    }

    /**
     * Appends a one-unit divider, scaled by GetHRate, to the end of the root layout.
     */
    public void addBorderView() {
        LinearLayout.LayoutParams lpd = new LinearLayout.LayoutParams(-1,
                (int) (1 * tdxAppFuncs.getInstance().GetHRate()));
        TextView view = new TextView(mContext);
        view.setBackgroundColor(mDivideColor);
        mLayout.addView(view, lpd);
    }

    /**
     * Only prepares the root layout and the three layout params and adds no children; the params
     * take the current title and bottom heights, so those must be set first.
     */
    public View InitView(Context context) {
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBackColor);

        lp_top = new LinearLayout.LayoutParams(-1, mTitleHeight);
        lp_center = new LinearLayout.LayoutParams(-1, -2);
        lp_bottom = new LinearLayout.LayoutParams(-1, mBottomHeight);
        lp_bottom.gravity = Gravity.BOTTOM;
        return mLayout;
    }

    private tdxWebView mTdxWebView;
    private Dialog   mDialog;
    /**
     * Each call builds a new Dialog and web view. The ViewID placed in the URL comes from
     * GenWebViewID on this dialog, and onSendOper recomputes it to recognize operations from this
     * page.
     */
    public void showDialog() {
        mDialog = new Dialog(this.mContext, tdxResourceUtil.getStyleId(this.mContext, "dialog"));
        mTdxWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(), mContext, null, 0L, 0);
        mTdxWebView.GetWebView().setBackgroundColor(0);
        String szFileUrl = "file:///" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/";
        String szRelPath =  "xyquery/dist/index.html" ;
        String szParam = String.format("?ViewID=%s",tdxStaticFuns.GenWebViewID(mDialog));
        String url = szFileUrl + szRelPath + "#/zxgtb" + szParam;
        mTdxWebView.loadUrl(url);
        mDialog.setContentView(mTdxWebView.GetShowView());
        mDialog.setCanceledOnTouchOutside(false);//点击外部不可dismiss
        // Every dismissal, including cancel from onSendOper, destroys the web view and drops the
        // reference.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mTdxWebView.destroy();
                mTdxWebView = null;
            }
        });
        //设置窗口位置和大小
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window is anchored to the bottom, spans the full app width and is fully opaque.
        wl.gravity = Gravity.BOTTOM;

        wl.width = tdxAppFuncs.getInstance().GetWidth();
        wl.height = tdxAppFuncs.getInstance().GetValueByVRate(550);
        wl.alpha = 1.0F;

        window.setAttributes(wl);
        //显示dialog
        mDialog.show();
    }

    /**
     * Dismissal runs the listener set in showDialog, which releases the web view.
     */
    private void closeDialog() {
        if(mDialog != null){
            mDialog.dismiss();
        }
    }

    public interface OnCreateGroupListener {
        void OnCreateGroup();
    }
    /**
     * Operation names placed at the start of each message sent through GetJsonInfo.
     */
    private   final  String TDX_MESSAGE_DELZXG	= "DelZXG";
    private   final  String TDX_MESSAGE_ADDZXG	= "AddZXG";
    private   final  String TDX_MESSAGE_ADDZXGARR	= "AddZxgArr";
    private   final  String TDX_MESSAGE_GETALLGROUP	= "GetAllGroup";

    @Override
    public void onSendOper(String oriID, String operType, String data){
        // Operations with no type are ignored.
        if(operType == null || operType.isEmpty())return;
        if(operType.equals("tdxCloseDialog")){
            // The close request is ignored unless this dialog exists, is showing and the data's
            // ViewID matches, so other dialogs' close requests do not affect this one.
            if(mDialog == null)return  ;
            boolean isShow =  mDialog.isShowing();
            if(!isShow)return ;
            String szHashCode =  tdxStaticFuns.GenWebViewID(mDialog);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                String webViewId = jsonObject.optString("ViewID");
                if(webViewId == null || webViewId.isEmpty()){
                    return ;
                }
                if(szHashCode.equals(webViewId)){
                    // cancel also dismisses, so the web view is released; clearing mDialog makes
                    // later close requests return early.
                    mDialog.cancel();
                    mDialog = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(operType.equals("tdxCopyZxgToOtherGroups")){
            // The copy request is honored only when its ViewID matches this dialog; ZxgGroups is
            // expected to be a JSON array string of group IDs.
            String szHashCode =  tdxStaticFuns.GenWebViewID(mDialog);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
                String webViewId = jsonObject.optString("ViewID");
                if(webViewId == null || webViewId.isEmpty()){
                    return ;
                }
                if(szHashCode.equals(webViewId)){
                    String GroupIDs0 = jsonObject.optString("ZxgGroups");
                    CopyZxgJsArrToGroup(GroupIDs0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Group IDs come from the page rather than from mJsObjChoose, and each is mapped through
     * GetZxgRealFileGroupID before sending. Example: '["a","b"]' sends two AddZxgArr messages and
     * then one ZXGSTATCHANGE. A malformed array throws to onSendOper, which prints the stack
     * trace.
     */
    private void CopyZxgJsArrToGroup(String GroupIDs) throws JSONException {
        if (mJsInitZxgInfo == null || mJsInitZxgInfo.length() == 0 || TextUtils.isEmpty(GroupIDs)) {
            return;
        }
        //多个分组的数据,逐个转换为真实分组ID后进行添加
        JSONArray jsArr = new JSONArray(GroupIDs);

        String szGroupName;
       for(int i  = 0; i < jsArr.length(); i++){
           szGroupName = jsArr.getString(i);
           tdxCallBackMsg msg = new tdxCallBackMsg(TDX_MESSAGE_ADDZXGARR);
           msg.SetParam(tdxProcessHq.GetZxgRealFileGroupID( szGroupName));
           msg.SetParam(mJsInitZxgInfo.toString());
           tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
       }
        tdxCallBackMsg msg = new tdxCallBackMsg("ZXGSTATCHANGE");
        tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
    }
    public void setChangeGroup(String changeGroupFlag) {
        mChangeGroupFlag = changeGroupFlag;
    }

    public void SetOnCreateGroupListener(OnCreateGroupListener listener){
        mOnCreateGroupListener = listener;
    }

    @Override
    public int GetRegWebType(){
        return 2;
    }
}
