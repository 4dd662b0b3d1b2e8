/*
 * Builds one section of an indicator dialog: a title row, then rows of three indicator controls
 * made from a JSON array of codes. The constructor loads colours and sizes from the shared config
 * singletons, then SetView fills a vertical LinearLayout that callers get from GetShowView. The
 * lab ID given at construction chooses the icons on each control and how ProcessOnClick routes a
 * tap. A tap can select an indicator or open its parameter dialog, confirm a delete or open the
 * editor, or add or remove the code in the common-indicator list that GetCyZbJSArr and ChangeCyzb
 * keep in hqgg.ini. Results go back to the owner through listener interfaces, which are set after
 * construction.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogView.ZdyChoiceDialog;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ViewV2.UIZbEditWebViewV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.tdxKEY;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

//指标功能区
public class V2ZbArea extends View {

    /**
     * Area kinds passed as iLabId; SetView uses them to pick each control's icons and
     * ProcessOnClick uses them to choose its branch.
     */
    public static final int LAB_XZZB = 1;
    public static final int LAB_BJZB = 2;
    public static final int LAB_CYZB = 3;

    private Context mContext;

    private int mBackColor;
    private int mTitleBackColor;
    private int mTextColor;
    private int mNoteTextColor;
    private int mTxtColor_Sel;
    /**
     * Title row height: 75% of the scaled "Height" bar-edge value from the size set.
     */
    private int mTitleHeight;

    private LinearLayout mLayout;
    private AreaTitle mAreaTitle;
    private int mLabID;//区域ID
    /**
     * Passed to ChangeCyzb by ProcessCyzb, where 0 selects the main-chart key in hqgg.ini and any
     * other value the sub-chart key.
     */
    private int mZbAssit = 2;//指标区分：0为主图指标，其他为副图指标
    /**
     * Read in LoadParam from config key "SCYZBBOX" (default 1); when 1 the delete confirmation
     * shows a checkbox whose state reaches OnLeftImageClick.
     */
    private int	mBoxYun = 1;//是否启用“指标修改增加多一选框，默认是对应的云指标同时删除/修改”

    /**
     * Carries the title text and the state each area needs. mId 999 selects the first-title row
     * and the move/remove behaviour, mszCurZbAcCode is highlighted, mszViewType is passed to the
     * parameter dialog, mbHpMode sets the title width and is passed to each control, and
     * mJsObjAcCode maps view index to code.
     */
    public static class AreaTitle {

        protected int mId = 0;
        protected String mSzMain  = "";
        protected String mSzAssit = "";
        protected String mszCurZbAcCode = "";
        protected String mszViewType = "FXT";
        protected boolean mbHpMode = false;
        protected JSONObject mJsObjAcCode = null;
        AreaTitle(String szMain, String szAssit) {
            mSzMain  = szMain;
            mSzAssit = szAssit;
        }

        public void SetHpMode(boolean bHpMode) {
            mbHpMode = bHpMode;
        }
        public void SetSzMain(String strMain) {
            if (strMain != null) {
                mSzMain = strMain;
            }
        }
        /**
         * A null code keeps the previous current code, but the object is always replaced, so
         * passing null clears the index-to-code map.
         */
        public void SetAcCode(String strCurCode, JSONObject jsObjAcCode) {
            mJsObjAcCode = jsObjAcCode;
            if (strCurCode != null) {
                mszCurZbAcCode = strCurCode;
            }
        }

        public void SetViewType(String strViewType) {
            if (strViewType != null) {
                mszViewType = strViewType;
            }
        }

        public void SetId(int iId) {
            mId = iId;
        }
    }

    public static class IdDes {
        protected int mId = 0;
        protected String mSzDes = "";
        IdDes(int iId, String szDes) {
            mId = iId;
            mSzDes = szDes;
        }
    }

    /**
     * Keys are the index as a decimal string, e.g. index 2 reads key "2"; a null object or missing
     * key yields "", which no real code in ProcessDelZb will equal.
     */
    public static String ReadViewZbAcCode(JSONObject jsObjAcCode, int index) {
        if (jsObjAcCode == null) {
            return "";
        }

        return jsObjAcCode.optString("" + index, "");
    }

    /**
     * LoadParam must run first because the layout background below and SetView's title height and
     * colours read the fields it sets.
     */
    public V2ZbArea(Context mContext, int iLabId, int iZbAssit, AreaTitle areaTitle, JSONArray jsonArray) {
        super(mContext);
        this.mContext = mContext;
        LoadParam();
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBackColor);

        // If areaTitle is null or the array is empty, SetView returns early and the layout stays
        // empty.
        SetView(iLabId, iZbAssit, areaTitle, jsonArray);
    }

    private void LoadParam() {
        mBoxYun      = tdxAppFuncs.getInstance().GetQsCfgIntHQ("SCYZBBOX", 1);
        mTitleHeight = (int)(tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetGgBarEdge("Height"))*0.75);
        mBackColor   = tdxColorSetV2.getInstance().GetZbUIColor("BackColor");
        mTitleBackColor = tdxColorSetV2.getInstance().GetZbUIColor("TitleBackColor");
        mTextColor   = tdxColorSetV2.getInstance().GetZbUIColor("TextColor");
        mNoteTextColor = tdxColorSetV2.getInstance().GetZbUIColor("NoteTextColor");
        mTxtColor_Sel = tdxColorSetV2.getInstance().GetZbUIColor("SelectedTextColor");
    }

    //JSONArray 去除重复元素
    public static JSONArray RemoveSame(JSONArray jsArr1, JSONArray jsArr2) {
        JSONArray jsArrNew = null;
        try {
            // Copying through the text form means blanking entries below never changes jsArr1.
            jsArrNew = new JSONArray(jsArr1.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsArrNew == null) {
            return null;
        }
        if (jsArr2 == null) {
            return  jsArrNew;
        }

        for (int i = 0; i < jsArrNew.length(); i++) {
            for (int j = 0; j < jsArr2.length(); j++) {
                if (jsArrNew.optString(i).contentEquals(jsArr2.optString(j))) {
                    try {
                        // Matches are blanked instead of removed so the indices of the outer loop
                        // stay valid; the second pass drops the blanks.
                        jsArrNew.put(i, "");
                    } catch (Exception e) {
                    }
                }
            }
        }
        JSONArray jsArrRet = new JSONArray();
        for (int j = 0; j < jsArrNew.length(); j++) {
            if (jsArrNew.optString(j, "").length() > 0) {
                jsArrRet.put(jsArrNew.optString(j, ""));
            }
        }

        return jsArrRet;
    }

    /**
     * Used in place of the plain title when the area id is 999 and HpMode is off: title on the
     * left, note centred, share button on the right, which is hidden when no "ZB_SHARE" item is
     * configured.
     */
    public View GetFirstTitle() {//处理第一个标题已常用指标以及指标平台入口
        //常用指标区域
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams mainParam = new RelativeLayout.
                LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(90),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mainParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), 0,
                tdxAppFuncs.getInstance().GetValueByVRate(0), 0);
        RelativeLayout.LayoutParams edtParam = new RelativeLayout.
                LayoutParams(tdxAppFuncs.getInstance().GetWidth() / 2,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        edtParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), 0, 0, 0);
        RelativeLayout.LayoutParams leftParam = new RelativeLayout.
                LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(68), RelativeLayout.LayoutParams.MATCH_PARENT);
        leftParam.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(5), tdxAppFuncs.getInstance().GetValueByVRate(10), tdxAppFuncs.getInstance().GetValueByVRate(5));

        tdxZdyTextView mainTxt = new tdxZdyTextView(mContext);//标题已经常用指标
        mainTxt.SetPadding(0, 0);
        mainTxt.setText("   " + mAreaTitle.mSzMain);
        mainTxt.setTextColor(mTextColor);
        mainTxt.setBackgroundColor(mTitleBackColor);
        mainTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30));
        mainTxt.setTextAlign(257);
        mainTxt.SetCommboxFlag(true);
        mainTxt.setLayoutParams(mainParam);
        // Empty listeners make these texts clickable, so taps on them do nothing and go no
        // further.
        mainTxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });

        tdxZdyTextView edtNote = new tdxZdyTextView(mContext);//常用指标的说明
        edtNote.SetCommboxFlag(true);
        edtNote.setBackgroundColor(mTitleBackColor);
        edtNote.setTextAlign(257);
        edtNote.setTextColor(mNoteTextColor);
        edtNote.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(26));
        edtNote.setText("点击副图区可循环切换常用指标");
        edtNote.setLayoutParams(edtParam);
        edtNote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView tvShare = new TextView(mContext);
        tvShare.setBackgroundColor(tdxColorSetV2.getInstance().GetZbUIColor("TabBackColor"));
        tvShare.setTextColor(tdxColorSetV2.getInstance().GetZbUIColor("BtnTxtColor"));
        tvShare.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
                tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25)));
        tvShare.setGravity(Gravity.CENTER);
        tvShare.setLayoutParams(leftParam);
        tvShare.setText(getZbShareTitle());
        // When login is needed, OpenYhtLogin starts it and the share page opens only through its
        // own callback; otherwise the page opens now. The close listener fires in both cases.
        tvShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!OpenYhtLogin()) {
                    GoToZbShareWeb();
                }
                if (mOnCloseListener != null) {
                    mOnCloseListener.OnClose();
                }
            }
        });

        if (!IsCanShareZb()) {
            tvShare.setVisibility(View.GONE);
        }

        // Rules are added after setLayoutParams, which works because the views hold these same
        // param objects and read them when laid out.
        mainParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mainParam.addRule(RelativeLayout.CENTER_VERTICAL);
        leftParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        leftParam.addRule(RelativeLayout.CENTER_VERTICAL);
        edtParam.addRule(RelativeLayout.CENTER_IN_PARENT);

        relativeLayout.addView(mainTxt);
        relativeLayout.addView(edtNote);
        relativeLayout.addView(tvShare);
        relativeLayout.setBackgroundColor(mTitleBackColor);
        return relativeLayout;
    }

    /**
     * Returns true only when a message service manager exists and reports not logged in, after
     * starting a login; with no manager or an existing login it does nothing and returns false.
     * Config "SCYZVIEWMODE" 1 runs a registration action whose result "1" opens the share page;
     * any other value posts a login request to the app handler.
     */
    private boolean	   OpenYhtLogin() {
        boolean bLogin = false;
        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null &&
                !tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
            bLogin = true;
            int iViewMode = tdxAppFuncs.getInstance().GetQsCfgIntHQ("SCYZVIEWMODE", 0);
            if (iViewMode == 1) {
                tdxAppFuncs.getInstance().SetModuleActionsEx(tdxAppFuncs.getInstance().getMainActivity(),
                        "ZDYFIRSTREGACTION", "", null, new tdxModuleInterface.tdxActionResultListener() {
                            @Override
                            public void actionResult(String resultType, String actionCode, String customResultStr, Object resultObj) {
                                if (!TextUtils.isEmpty(resultType) && resultType.equals("1")) {
                                    GoToZbShareWeb();
                                }
                            }
                        });
            }else {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("tdxItemInfo", "GRZLYHTDL");
                msg.what = 1342177281;
                msg.arg1 = UIViewDef.UIVIEW_VIEW_SERVICEYHTDL;
                msg.arg2 = 2;
                msg.setData(bundle);
                tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
            }
        }

        return bLogin;
    }

    private boolean IsCanShareZb() {
        tdxItemInfo item = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("ZB_SHARE");
        return item != null;
    }

    /**
     * Falls back to the default label when "ZB_SHARE" is not configured.
     */
    private String getZbShareTitle() {
        tdxItemInfo item = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("ZB_SHARE");
        if (item != null) {
            return item.mstrTitle;
        }
        return "指标平台";
    }

    /**
     * Looks up "ZB_SHARE" on each call and hands it to a new list-click processor as if that item
     * had been tapped.
     */
    public void	GoToZbShareWeb() {

        tdxZdyListViewClickProcess listViewClickProcess = new tdxZdyListViewClickProcess(mContext);
        tdxItemInfo item = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("ZB_SHARE");
        listViewClickProcess.onClickZdyListItem(item, null);
    }

    /**
     * The fields are stored before the early return, so an empty area still keeps its lab ID,
     * assist flag and title for later calls.
     */
    private void SetView(int iLabId, int iZbAssit, AreaTitle areaTitle, JSONArray jsArrZb) {
        mLabID   = iLabId;
        mZbAssit = iZbAssit;
        mAreaTitle = areaTitle;
        if (mAreaTitle == null || jsArrZb == null || jsArrZb.length() < 1) {
            return;
        }
        //add title
        if (mAreaTitle != null) {
            LinearLayout.LayoutParams TitleParam = new LinearLayout.
                    LayoutParams(V2SetFxtZbDialog.GetWidth(mAreaTitle.mbHpMode), mTitleHeight);
            // HpMode or any id other than 999 gets a plain title; only id 999 outside HpMode gets
            // the row from GetFirstTitle.
            if (mAreaTitle.mbHpMode || mAreaTitle.mId != 999) {
                tdxZdyTextView txtTitle = new tdxZdyTextView(mContext);
                txtTitle.setTextAlign(257);
                txtTitle.SetCommboxFlag(true);
                txtTitle.SetPadding(0, 0);
                txtTitle.setText("   " + mAreaTitle.mSzMain);

                txtTitle.setTextColor(mTextColor);
                txtTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30));
                txtTitle.setBackgroundColor(mTitleBackColor);

                mLayout.addView(txtTitle, TitleParam);
            } else {
                mLayout.addView(this.GetFirstTitle(), TitleParam);
            }
        }
        //add zbCtrl list
        LinearLayout.LayoutParams LineParam = new LinearLayout.
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        int iMargin = tdxAppFuncs.getInstance().GetValueByVRate(15);
        LineParam.setMargins(iMargin, 0, iMargin, 0);

        LinearLayout.LayoutParams LineCtrl = new LinearLayout.
                LayoutParams(0, tdxAppFuncs.getInstance().GetValueByVRate(45));
        // Zero base width with equal weights splits each row evenly into three cells.
        LineCtrl.weight = (float)0.3333333333;
        // Row count is the ceiling of length/3; e.g. 7 codes give 2 + 1 = 3 rows, the last holding
        // one control and two blank fillers.
        int iConLine = jsArrZb.length()/3 + ((jsArrZb.length()%3) == 0 ? 0 : 1);
        for(int i=0; i<iConLine; i++) {
            //add one Line
            LinearLayout line = new LinearLayout(mContext);
            line.setOrientation(LinearLayout.HORIZONTAL);

            for (int iC = 0; iC < 3; iC++) {
                String strAcCode = "";
                int iIndexC = i * 3 + iC;
                if (iIndexC < jsArrZb.length()) {
                    strAcCode = jsArrZb.optString(iIndexC, "");
                }

                // Empty codes and cells past the end become blank TextViews in the background
                // colour so every row keeps three equal columns.
                if (TextUtils.isEmpty(strAcCode)) {
                    TextView ctrl = new TextView(mContext);
                    ctrl.setBackgroundColor(mBackColor);
                    line.addView(ctrl, LineCtrl);
                } else {
                    V2ZbCtrl ctrl = new V2ZbCtrl(mContext, mAreaTitle.mbHpMode);
                    ctrl.SetText(strAcCode);
                    // The code currently shown in the chart is drawn in the selected text colour.
                    if (TextUtils.equals(strAcCode, mAreaTitle.mszCurZbAcCode)){
                        ctrl.SetTextColor(mTxtColor_Sel);
                    }
                    // XZZB shows only a settings icon; CYZB shows move for id 999 and add
                    // otherwise; BJZB shows delete on the left and edit on the right.
                    if (mLabID == LAB_XZZB) {
                        ctrl.HideLeftImage();
                        ctrl.SetRightImage("zb_set");
                    } else if (mLabID == LAB_CYZB) {
                        ctrl.HideLeftImage();
                        if (mAreaTitle.mId == 999) {
                            ctrl.SetRightImage("zb_move");
                        } else {
                            ctrl.SetRightImage("zb_add");
                        }

                    } else if (mLabID == LAB_BJZB) {
                        ctrl.SetLeftImage("zb_del");
                        ctrl.SetRightImage("zb_edit");
                    }

                    ctrl.SetOnZbCtrlListener(new V2ZbCtrl.OnZbCtrlListener() {
                        @Override
                        public void OnClick(int iRightCode, String szAcCode) {
                            // iRightCode comes from V2ZbCtrl; ProcessOnClick treats 3 as settings
                            // in XZZB and 1 as delete in BJZB, and every other value as the other
                            // action.
                            ProcessOnClick(iRightCode, szAcCode);
                        }
                    });

                    line.addView(ctrl.GetShowView(), LineCtrl);
                }
            }

            mLayout.addView(line, LineParam);
        }
    }

    /**
     * XZZB: code 3 opens the parameter dialog and records an edit operation, other codes report a
     * selection and record a select operation. BJZB: code 1 deletes, others edit. CYZB: any tap
     * toggles the common list.
     */
    private void ProcessOnClick(int iRightCode, String szAcCode) {
        if (mLabID == LAB_XZZB) {
            if (iRightCode == 3) {
                ProcessCssz(szAcCode);
                JSONObject jsCmd = new JSONObject();
                try {
                    jsCmd.put("AcCode", szAcCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("BJZB",
                                                                        "编辑指标",
                                                                        "",
                                                                        tdxKEY.KEY_XWTJ_CMD,
                                                                        "",
                                                                        jsCmd.toString());
            } else {
                // Without a selection listener this tap has no effect and no operation info is
                // recorded.
                if (mOnXzZbAreaListener != null) {
                    mOnXzZbAreaListener.OnXzZbClick(szAcCode);
                    JSONObject jsCmd = new JSONObject();
                    try {
                        jsCmd.put("AcCode", szAcCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("XZZB",
                                                                            "选择指标",
                                                                            "",
                                                                            tdxKEY.KEY_XWTJ_CMD,
                                                                            "",
                                                                            jsCmd.toString());
                }
            }
        } else if (mLabID == LAB_BJZB) {
            if (iRightCode == 1) {
                ProcessDelZb(szAcCode);
            } else {
                ProcessBjzb(szAcCode);
            }
        } else if (mLabID == LAB_CYZB){
            ProcessCyzb(szAcCode);
        }
    }

    /**
     * Refuses to delete a code found at index 0 to 2 of the title's map, naming 主图 for index 0 and
     * 副图 plus the index otherwise; e.g. key "2" gives 副图2. The delete itself is left to the
     * left-image listener, so without one a confirmed delete does nothing.
     */
    private void ProcessDelZb(final String szAcCode) {
        for (int i = 0; i < 3; i++) {
            String szAc1 = ReadViewZbAcCode(mAreaTitle.mJsObjAcCode, i);
            if (szAcCode.contentEquals(szAc1)) {
                String szTitle = "";
                if (i == 0 ) {
                    szTitle = "主图";
                } else {
                    szTitle = "副图" + i;
                }

                tdxAppFuncs.getInstance().ToastTs("不能删除正使用于"+szTitle+"中的指标 " + szAcCode + ".");
                return;
            }
        }

        ZdyChoiceDialog choiceDialog = new ZdyChoiceDialog(mContext);
        // With mBoxYun 1 the dialog asks with a checkbox about also deleting the matching cloud
        // indicator; otherwise it shows a plain confirmation.
        if (mBoxYun == 1) {
            choiceDialog.SetTitle("是否删除【" + szAcCode + "】指标?");
            choiceDialog.SetCheckBoxDes("同时删除对应云指标");
        } else {
            choiceDialog.SetTitle("提 示");
            choiceDialog.SetContent("确定删除指标 " + szAcCode + " ?");
        }
        choiceDialog.showDialog();
        choiceDialog.SetOnBtnClickListener(new ZdyChoiceDialog.OnBtnClickListener() {
            @Override
            public void OnCanCel() {
            }
            @Override
            public void OnSure(boolean bChecked) {
                if (mOnLeftImageClickListener != null) {
                    mOnLeftImageClickListener.OnLeftImageClick(szAcCode, bChecked);
                }
            }
        });
    }

    /**
     * Opens the web editor in mode 1 for this code; when the editor reports a reset, the event is
     * forwarded to the owner's reset listener.
     */
    private void ProcessBjzb(String szAcCode) {
        UIZbEditWebViewV2 editWebView = new UIZbEditWebViewV2(mContext);
        editWebView.SetModeStyle(1, szAcCode);
        editWebView.ShowDialog();
        editWebView.SetOnResetAcCodeListener(new UIZbEditWebViewV2.OnResetAcCodeListener() {
            @Override
            public void OnResetAcCode() {
                if (mOnResetAcCodeListener != null) {
                    mOnResetAcCodeListener.OnResetAcCode();
                }
            }
        });
    }

    /**
     * Reads a comma-separated list from section HQGG of syscfg/hqgg.ini under the user data path,
     * key FXTZTCYZB for assist 0 and FXTFTCYZB otherwise. Empty pieces are dropped, so "MA,,KDJ,"
     * gives ["MA","KDJ"]; a missing key gives an empty array.
     */
    public static JSONArray GetCyZbJSArr(int iZbAssit) {
        String szHqggIniFile = tdxAppFuncs.getInstance().GetUserDataPath()+"syscfg/hqgg.ini";
        String szSqlKey;
        if (iZbAssit == 0) {
            szSqlKey = "FXTZTCYZB";//分析图指标
        } else {
            szSqlKey = "FXTFTCYZB";//副图指标
        }
        String szSqlValue = tdxAppFuncs.getInstance().GetPrivateProfileString("HQGG", szSqlKey, "", szHqggIniFile);
        String[] szSqlZb = szSqlValue.split("\\,");

        JSONArray jsonArray = new JSONArray();
        for (int i=0; i < szSqlZb.length; i++) {
            if (szSqlZb[i].length() > 0) {
                jsonArray.put(szSqlZb[i]);
            }
        }

        return jsonArray;
    }

    /**
     * Read-modify-write of the stored list: removal blanks the first matching entry only, addition
     * appends when absent. The list is written back with a trailing comma, e.g. ["MA","KDJ"]
     * becomes "MA,KDJ,", and an empty list writes "".
     */
    public static void ChangeCyzb(String strAcCode, boolean bAdd, int iZbAssit) {
        JSONArray jsArrZb = GetCyZbJSArr(iZbAssit);
        if (!bAdd) {
            for (int i = 0; i < jsArrZb.length(); i++) {
                if (jsArrZb.optString(i, "").contentEquals(strAcCode)) {
                    try {
                        // Blanked here and skipped when the list is joined below, so removing
                        // leaves no gap in the file.
                        jsArrZb.put(i, "");
                        break;
                    } catch (Exception e) {
                        break;
                    }
                }
            }

        } else {
            boolean bExist = false;
            for (int i = 0; i < jsArrZb.length(); i++) {
                if (jsArrZb.optString(i, "").contentEquals(strAcCode)) {
                    bExist = true;
                    break;
                }
            }
            if (!bExist) {
                jsArrZb.put(strAcCode);
            }
        }

        String szZbContent = "";
        for (int j = 0; j < jsArrZb.length(); j++) {
            if (jsArrZb.optString(j, "").length() > 0) {
                szZbContent += jsArrZb.optString(j, "") + ",";
            }
        }

        // Same file and key choice as GetCyZbJSArr, so a later read sees this write.
        String szHqggIniFile = tdxAppFuncs.getInstance().GetUserDataPath()+"syscfg/hqgg.ini";
        String szSqlKey;
        if (iZbAssit == 0) {
            szSqlKey = "FXTZTCYZB";//分析图指标
        } else {
            szSqlKey = "FXTFTCYZB";//副图指标
        }
        tdxAppFuncs.getInstance().WritePrivateProfileString("HQGG", szSqlKey, szZbContent, szHqggIniFile);
    }

    private void ProcessCyzb(String strAcCode) {
        // Id 999 areas remove the code, matching their move icon; others add it. The listener is
        // called after the file is written, so it can re-read the new list.
        boolean bAdd = (mAreaTitle.mId != 999);
        ChangeCyzb(strAcCode, bAdd, mZbAssit);

        if (mOnCyZbAreaListener != null) {
            mOnCyZbAreaListener.OnCyZbClick(strAcCode);
        }
    }

    /**
     * Passes the code and the area's view type ("FXT" unless set) to the parameter dialog.
     */
    private void ProcessCssz(String szAcCode) {
        Bundle bundle = new Bundle();
        bundle.putString("ZBACCODE", szAcCode);
        bundle.putString("VIEWTYPE", mAreaTitle.mszViewType);

        V2SetZbParamDialog zbParamDialog = new V2SetZbParamDialog(mContext);
        zbParamDialog.setBundleData(bundle);
        zbParamDialog.ShowDialog();
    }

    /**
     * Gives the same id to this view and to the layout callers actually show.
     */
    public void SetId(int iId) {
        setId(iId);
        mLayout.setId(iId);
    }

    /**
     * Converts a pixel size to scaled units by dividing by scaledDensity; e.g. 45 at scaledDensity
     * 3 gives 15, as fRate is fixed at 1.
     */
    public float GetTextSize(float size) {
        float fRate = 1.0f;
        return size/getResources().getDisplayMetrics().scaledDensity * fRate;
    }

    /**
     * The layout, not this View, is what callers add to their hierarchy; all content is built into
     * it.
     */
    public View GetShowView() {
        return mLayout;
    }

    public interface OnXzZbAreaListener {
        void OnXzZbClick(String szAcCode);
    }

    private OnXzZbAreaListener mOnXzZbAreaListener;
    public void	SetOnXzZbAreaListener(OnXzZbAreaListener listener) {
        mOnXzZbAreaListener	=	listener;
    }

    public interface OnCyZbAreaListener {
        void OnCyZbClick(String szAcCode);
    }

    private OnCyZbAreaListener mOnCyZbAreaListener;
    public void	SetOnCyZbAreaListener(OnCyZbAreaListener listener) {
        mOnCyZbAreaListener	=	listener;
    }

    public interface OnLeftImageClickListener {
        /**
         * bClJxhsff receives the checkbox state from the delete confirmation in ProcessDelZb.
         */
        void OnLeftImageClick(String szAcCode, boolean bClJxhsff);
    }

    private OnLeftImageClickListener mOnLeftImageClickListener;
    public void	SetOnLeftImageClickListener(OnLeftImageClickListener listener) {
        mOnLeftImageClickListener	=	listener;
    }

    public interface OnCloseListener {
        void OnClose();
    }

    private OnCloseListener mOnCloseListener;
    public void	SetOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    /**
     * Fired when the web editor opened by ProcessBjzb reports a reset.
     */
    public interface OnResetAcCodeListener {//重新设置副屏中的代码
        void OnResetAcCode();
    }

    private OnResetAcCodeListener mOnResetAcCodeListener;
    public void SetOnResetAcCodeListener(OnResetAcCodeListener listener) {
        mOnResetAcCodeListener = listener;
    }
}
