/*
 * Shows a list of alert records for one security, built from a JSON array that the host sends
 * through onNotify messages. Records are laid out two per row, with a vertical line between the
 * two cells and a horizontal line under each row. A filler strip below the rows holds a centred
 * vertical line, and an empty array shows a placeholder picture with a note instead. SetZqInfo
 * stores the security and sends JAMSG_GETDATA to the host. The host is expected to answer with
 * JAMSG_SET_DATA and then JAMSG_SETDATAOVER, and only the last one rebuilds the view. A snapshot
 * of the 41 per-type setting states is also kept, and CheckSetState compares it with the live
 * state to decide whether to send JAMSG_INITSETSTATE.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.javaControlV3.V3ZljkTextCtrl;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIZljkViewHqgg extends baseContrlView {
    private int mBackColor;//背景设置
    private int mCtrlTxtColor;//控件字体颜色
    private int mUpColor;//上涨颜色
    private int mDownColor;//下跌颜色
    /**
     * Fallback colour for a record's text and badge when the record has no "S" field.
     */
    private int mLevelColor;
    private int mDivideColor;//分割线颜色
    private int mNoteTxtColor;//提示文字颜色

    /**
     * Scaled from 50 by GetValueByVRate; it fixes the height of every row cell and is also used
     * when sizing the filler strip.
     */
    private int mListRowHeight;//列表的行高

    /**
     * Root container that GetAddView hands out; SetDataOver replaces all of its children on every
     * rebuild.
     */
    private LinearLayout mShowLayout = null;
    public final static int JAMSG_GETDATA = 1;//请求数据
    public final static int JAMSG_CLEAR_DATA = 2;//清除数据
    public final static int JAMSG_SET_DATA = 3;//设置数据
    public final static int JAMSG_SETDATAOVER = 4;//数据设置完毕
    public final static int JAMSG_INITSETSTATE = 5;//设置定制种类
    /**
     * Number of setting-type slots polled by LoadState and CheckSetState, as indices 0 to 40.
     */
    public final static int MAX_WARN_MORE_TYPE = 41;
    /**
     * Current records. GetView reads each element with getString and parses it again as an object,
     * and getString coerces, so an element can be a nested object or its JSON text.
     */
    private JSONArray mWarnJsArrayAll = null;
    public UIZljkViewHqgg(Context context) {
        super(context);
        mszNativeCtrlClass = "UMobileHqggYdListV3";
        mWarnJsArrayAll = new JSONArray();
        mListRowHeight = tdxAppFuncs.getInstance().GetValueByVRate(50);
        // The colours must be loaded here, before InitControl, because InitControl and every view
        // builder read mBackColor and the other colour fields.
        LoadState();
        LoadColor();
    }

    private void LoadColor() {
        mBackColor = tdxColorSetV2.getInstance().GetHqYdldColor("BackColor");
        mCtrlTxtColor = tdxColorSetV2.getInstance().GetHqYdldColor("CtrlTxtColor");
        mUpColor = tdxColorSetV2.getInstance().GetHqYdldColor("Up");
        mDownColor = tdxColorSetV2.getInstance().GetHqYdldColor("Down");
        mLevelColor = tdxColorSetV2.getInstance().GetHqYdldColor("Level");
        mDivideColor = tdxColorSetV2.getInstance().GetHqYdldColor("DivideColor");
        mNoteTxtColor = tdxColorSetV2.getInstance().GetHqYdldColor("NoteTxtColor");
    }

    /**
     * Holds the state of each type at the last check, either 0 or 1, indexed like GetZljkSetState.
     */
    private int[] mWTypeStateArr;//各定制种类的设置状态，1表示已设置
    private void LoadState(){
        mWTypeStateArr = new int[MAX_WARN_MORE_TYPE];
        for (int i = 0; i < MAX_WARN_MORE_TYPE; i++){
            mWTypeStateArr[i] = tdxProcessHq.getInstance().GetZljkSetState(i)?1:0;
        }
    }

    @Override
    public int InitControl(int ID, long lID, Handler parenthander, Context context, UIViewBase lpViewBase) {
        super.InitControl(ID, lID, parenthander, context, lpViewBase);
        mShowLayout = new LinearLayout(context);//新建一个linearlayout
        mShowLayout.setOrientation(LinearLayout.VERTICAL);//设置控件的朝向
        mShowLayout.setBackgroundColor(mBackColor);

        // Full screen height with a scaled top margin of 8. The array is still empty at this
        // point, so CreateView yields an empty column until the first SetDataOver.
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetHeight());//设置控件的大小
        lParam.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(8), 0, 0);
        mShowLayout.addView(CreateView(), lParam);
        return 0;
    }

    private View CreateView() {
        LinearLayout linearLayoutDemo = new LinearLayout(mContext);
        linearLayoutDemo.setOrientation(LinearLayout.VERTICAL);
        linearLayoutDemo.setBackgroundColor(mBackColor);

        LinearLayout.LayoutParams lParamTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lParamHLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

        // Each row is followed by a 1-pixel horizontal divider, so a list of n rows adds 2n
        // children.
        for (int i = 0; i < GetRowNum(); i++) {
            linearLayoutDemo.addView(GetView(i), lParamTop);
            linearLayoutDemo.addView(tdxProcessHq.getInstance().GetBorderLine(mDivideColor), lParamHLine);
        }

        return linearLayoutDemo;
    }

    /**
     * 创建无数据时的视图
     */
    private View GetNullDataView() {
        LinearLayout linearLayoutDemo = new LinearLayout(mContext);
        linearLayoutDemo.setBackgroundColor(mBackColor);
        linearLayoutDemo.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(mContext);
        textView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("btn_no_data"));

        TextView textView1 = new TextView(mContext);
        textView1.setTextColor(mNoteTxtColor);
        textView1.setPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(15),
                0, 0);
        textView1.setText("暂无异动记录");
        textView1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        textView1.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35)));

        int nValue = tdxAppFuncs.getInstance().GetValueByVRate(100);
        // The picture box keeps a 1.625 to 1 aspect; for example, an nValue of 100 gives a box 162
        // wide and 100 high, after the cast truncates.
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams((int)(nValue*1.625), nValue);
        lParam.setMargins(0, 0, 0, 0);

        LinearLayout LLayout_imageView = new LinearLayout(mContext);
        LLayout_imageView.setOrientation(LinearLayout.HORIZONTAL);
        LLayout_imageView.setBackgroundColor(mBackColor);
        LLayout_imageView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        LLayout_imageView.addView(textView, lParam);

        // Full-width bands, scaled 220 high for the picture and 500 high for the note below it;
        // the picture is aligned to the bottom of its band and the text to the top of its own.
        LinearLayout.LayoutParams lParam1 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth(), tdxAppFuncs.getInstance().GetValueByVRate(220));
        LinearLayout.LayoutParams lParam2 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth(), tdxAppFuncs.getInstance().GetValueByVRate(500));

        linearLayoutDemo.addView(LLayout_imageView, lParam1);//上部的图片
        linearLayoutDemo.addView(textView1, lParam2);//下部的文字

        return linearLayoutDemo;
    }

    @Override
    public View GetAddView()
    {
        return mShowLayout;
    }

    @Override
    public boolean IsInShow()
    {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onCtrlActivity(int cmdID) {
        super.onCtrlActivity(cmdID);
    }

    @Override
    public void setVisibility(int visibility)
    {
        // mShowLayout is the view actually placed on screen through GetAddView, so visibility has
        // to be mirrored onto it as well.
        super.setVisibility(visibility);
        if (mShowLayout != null)
            mShowLayout.setVisibility(visibility);
    }


    @Override
    public int onNotify(int nMsgid, tdxParam wParam, long lParam) {
        // Every message, handled here or not, is passed on to the base class afterwards;
        // JAMSG_GETDATA and JAMSG_INITSETSTATE fall through to super untouched.
        switch(nMsgid) {
            case JAMSG_CLEAR_DATA:
                // Only the data is cleared; the rows on screen stay until the next
                // JAMSG_SETDATAOVER.
                mWarnJsArrayAll = new JSONArray();
                break;
            case JAMSG_SET_DATA:
                SetWarnData(wParam);
                break;
            case JAMSG_SETDATAOVER:
                SetDataOver();
                break;
        }
        return super.onNotify(nMsgid, wParam, lParam);
    }

    /**
     * 设置信息
     * @param wParam
     */
    public void SetWarnData(tdxParam wParam) {
        mWarnJsArrayAll = new JSONArray();
        // Parameter 1 carries the record array as JSON text. If it fails to parse, the array is
        // left empty, so the next SetDataOver shows the placeholder.
        String strData = wParam.getParamByNo(1);
        try {
            JSONArray warnArray = new JSONArray(strData);
            mWarnJsArrayAll = warnArray;

        } catch (JSONException e) {
            e.printStackTrace();
            mWarnJsArrayAll = new JSONArray();
        }
    }

    /**
     * 数据设置完成
     */
    private void  SetDataOver(){
        if (mWarnJsArrayAll == null) return;

        // An empty record array replaces everything with the placeholder view, without the filler
        // strip.
        if (mWarnJsArrayAll.length() == 0) {
            LinearLayout.LayoutParams lParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            mShowLayout.removeAllViews();
            mShowLayout.addView(GetNullDataView(), lParam2);
        }
        else {
            // Rows come first with a scaled top margin of 8, then the filler strip that takes up
            // the rest of the height.
            LinearLayout.LayoutParams lParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lParam1.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(8), 0, 0);
            mShowLayout.removeAllViews();
            mShowLayout.addView(CreateView(), lParam1);

            LinearLayout.LayoutParams lParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mShowLayout.addView(GetFgViewEx(), lParam2);
        }
    }

    /**
     * Fills the space under the rows. Its height is the screen height minus three top-bar heights
     * minus the rows' height, and it is never less than one row. For example, a height of 1920 and
     * a bar of 120 leave 1560; with a row height of 75 and 5 rows, the strip is 1560 - 375 = 1185.
     * With 30 rows the result goes negative, so the strip falls back to 75.
     */
    private View GetFgViewEx() {
        LinearLayout linearLayoutDemo = new LinearLayout(mContext);
        linearLayoutDemo.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutDemo.setBackgroundColor(mBackColor);
        linearLayoutDemo.setGravity(Gravity.CENTER);

        //计算剩余空间
        int nInitViewHeight = tdxAppFuncs.getInstance().GetHeight();
        int nWinTopBarHeight = tdxAppFuncs.getInstance().GetTopBarHeight();
        int nLeftListValidH = nInitViewHeight - nWinTopBarHeight * 3;
        int nRowNum = GetRowNum();
        int nRowNumValidH = mListRowHeight * nRowNum;
        int nFgViewHeight = tdxStaticFuns.MAX(nLeftListValidH - nRowNumValidH, mListRowHeight);

        // The strip is a single 1-pixel-wide divider centred in its parent, which continues the
        // column line drawn between the two cells of each row.
        LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(1, nFgViewHeight);
        linearLayoutDemo.addView(tdxProcessHq.getInstance().GetBorderLine(mDivideColor), lParam);//divider
        return linearLayoutDemo;
    }

    private int GetRowNum(){
        if (mWarnJsArrayAll == null) return 0;
        // Gives the number of rows, which is the number of records divided by two and rounded up:
        // 5 records give 2 + 1 = 3 rows, 4 give 2, and none give 0.
        return mWarnJsArrayAll.length()/2 + (mWarnJsArrayAll.length()%2);
    }

    public void SetZqInfo(int nMarket,String strZqCode,String strZqName) {
        // Null code or name becomes an empty string before it is passed to SetHqCtrlStkInfoEx.
        if (strZqCode == null) {
            strZqCode = "";
        }
        if (strZqName == null) {
            strZqName = "";
        }
        // The security info is stored before the request goes out, so the host has it when it
        // handles JAMSG_GETDATA. The array is cleared, but the view is not rebuilt here.
        SetHqCtrlStkInfoEx(strZqCode, strZqName, nMarket);
        mWarnJsArrayAll = new JSONArray();
        tdxParam parm = new tdxParam();
        OnCtrlNotify(JAMSG_GETDATA, parm);
    }

    public void InitSetState() {//设置种类数据
        tdxParam parm = new tdxParam();
        OnCtrlNotify(JAMSG_INITSETSTATE, parm);
    }

    public void CheckSetState() {//检查状态
        boolean bNeedRefresh = false;
        if (mWTypeStateArr == null) {
            return;
        }

        // Every slot is updated even after a change is found, so the snapshot ends fully current.
        // Any number of changes leads to just one JAMSG_INITSETSTATE.
        for (int i = 0; i < MAX_WARN_MORE_TYPE; i++) {//是否重新设置种类数据
            int oldState = mWTypeStateArr[i];
            int newState = tdxProcessHq.getInstance().GetZljkSetState(i) ? 1 : 0;
            if (oldState != newState) {
                bNeedRefresh = true;
            }
            mWTypeStateArr[i] = newState;
        }

        if (bNeedRefresh == true) {
            InitSetState();
        }

    }

    /**
     * Builds row index from records 2·index on the left and 2·index+1 on the right. For example,
     * row 2 uses records 4 and 5; with only 5 records, the right cell of that row is left with no
     * text.
     */
    private View GetView(int index) {
        JSONObject leftWarnJs = null;
        JSONObject rightWarnJs = null;

        LinearLayout linearLayoutRow = new LinearLayout(mContext);
        linearLayoutRow.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutRow.setBackgroundColor(mBackColor);

        // Guards against an empty array, where the row is returned with no cells.
        if (GetRowNum() <= 0) return linearLayoutRow;

        // Both records are parsed in one try block, so a bad left record also skips the right one,
        // and both cells stay blank.
        try {
            if (index * 2 < mWarnJsArrayAll.length()) {
                leftWarnJs = new JSONObject(mWarnJsArrayAll.getString(index * 2));
            }
            if (index * 2 + 1 < mWarnJsArrayAll.length()) {
                rightWarnJs = new JSONObject(mWarnJsArrayAll.getString(index * 2 + 1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        V3ZljkTextCtrl leftTextCtrl = new V3ZljkTextCtrl(mContext);
        // The control's view and the row below all get the same id, the row index, so ids repeat
        // within a row.
        leftTextCtrl.GetShowView().setId(index);
        leftTextCtrl.SetVisibility3(View.GONE);
        leftTextCtrl.SetLayoutParams2(10);
        // The left and right cells are set up identically except for these weight splits:
        // 0.3/0.3/0/0.4 here and 0.285/0.3/0/0.415 on the right.
        leftTextCtrl.SetWeight(0.3f, 0.3f, 0f, 0.4f);
        leftTextCtrl.SetTxtSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(28));
        leftTextCtrl.SetTextSize2(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(26));
        leftTextCtrl.SetPadding1(tdxAppFuncs.getInstance().GetValueByVRate(0), 0);
        leftTextCtrl.SetPadding4(0, tdxAppFuncs.getInstance().GetValueByVRate(0));
        leftTextCtrl.SetBackgroundColor(mBackColor);

        if (leftWarnJs != null) {
            // "S" is read as a colour int and used for texts 1, 2 and 4 and for the badge shape
            // behind text 2; when it is missing, mLevelColor is used.
            leftTextCtrl.SetTextColor1(leftWarnJs.optInt("S", mLevelColor));
            leftTextCtrl.SetTextColor4(leftWarnJs.optInt("S", mLevelColor));

            String strWarn = leftWarnJs.optString("W", "");
            String strValue = leftWarnJs.optString("V", "");
            // When IsWarnHasSpeUnit accepts the alert text in "W", the unit "手" is added to the
            // value.
            if (tdxStaticFuns.IsWarnHasSpeUnit(strWarn)) {
                strValue += "手";
            }

            leftTextCtrl.SetText1(leftWarnJs.optString("T", ""));
            leftTextCtrl.SetText2(strWarn);
            leftTextCtrl.SetText3(leftWarnJs.optString("N", ""));
            leftTextCtrl.SetText4(strValue);
            // optString never returns null here. A value of 10 or more characters, counting the
            // appended unit, drops text 4 to the 23-unit font.
            if (strValue != null && 10 <= strValue.length()) {
                leftTextCtrl.SetTextSize4(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(23));
            }
            leftTextCtrl.SetTextColor2(leftWarnJs.optInt("S", mLevelColor));//字体颜色
            leftTextCtrl.SetBackgroundDrawable2(tdxAppFuncs.getInstance().GetShapeDrawable(leftWarnJs.optInt("S", mLevelColor)));
        }

        V3ZljkTextCtrl rightTextCtrl = new V3ZljkTextCtrl(mContext);
        rightTextCtrl.GetShowView().setId(index);
        rightTextCtrl.SetVisibility3(View.GONE);
        rightTextCtrl.SetLayoutParams2(10);
        rightTextCtrl.SetWeight(0.285f, 0.3f, 0f, 0.415f);
        rightTextCtrl.SetTxtSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(28));
        rightTextCtrl.SetTextSize2(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(26));
        rightTextCtrl.SetPadding1(tdxAppFuncs.getInstance().GetValueByVRate(0), 0);
        rightTextCtrl.SetPadding4(0, tdxAppFuncs.getInstance().GetValueByVRate(0));
        rightTextCtrl.SetBackgroundColor(mBackColor);

        if (rightWarnJs != null) {
            rightTextCtrl.SetTextColor1(rightWarnJs.optInt("S", mLevelColor));
            rightTextCtrl.SetTextColor4(rightWarnJs.optInt("S", mLevelColor));

            String strWarn = rightWarnJs.optString("W", "");
            String strValue = rightWarnJs.optString("V", "");
            // Same unit rule as for the left record.
            if (tdxStaticFuns.IsWarnHasSpeUnit(strWarn)) {
                strValue += "手";
            }

            rightTextCtrl.SetText1(rightWarnJs.optString("T", ""));
            rightTextCtrl.SetText2(strWarn);
            rightTextCtrl.SetText3(rightWarnJs.optString("N", ""));
            rightTextCtrl.SetText4(strValue);
            // Same length threshold as the left cell, so the two cells scale their values alike.
            if (strValue != null && 10 <= strValue.length()) {
                rightTextCtrl.SetTextSize4(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(23));
            }

            rightTextCtrl.SetTextColor2(rightWarnJs.optInt("S", mLevelColor));
            rightTextCtrl.SetBackgroundDrawable2(tdxAppFuncs.getInstance().GetShapeDrawable(rightWarnJs.optInt("S", mLevelColor)));
        }

        // A width of 0 with equal weights splits what is left after the margins and the 1-pixel
        // divider evenly between the two cells; the height is fixed at the row height.
        LinearLayout.LayoutParams lpLeft = new LinearLayout.LayoutParams(0, mListRowHeight);
        LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(0, mListRowHeight);
        LinearLayout.LayoutParams vLParam = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        lpLeft.weight = 0.5f;
        lpRight.weight = 0.5f;

        // The margins are mirrored: 8 on the outer edges and 3 next to the central divider.
        lpLeft.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(8), 0, tdxAppFuncs.getInstance().GetValueByVRate(3), 0);
        lpRight.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(3), 0, tdxAppFuncs.getInstance().GetValueByVRate(8), 0);

        linearLayoutRow.setId(index);
        linearLayoutRow.removeAllViews();
        linearLayoutRow.addView(leftTextCtrl.GetShowView(), lpLeft);
        linearLayoutRow.addView(tdxProcessHq.getInstance().GetBorderLine(mDivideColor), vLParam);
        linearLayoutRow.addView(rightTextCtrl.GetShowView(), lpRight);
        return linearLayoutRow;
    }
}
