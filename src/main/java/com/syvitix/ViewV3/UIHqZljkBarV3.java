/*
 * Builds a tappable one-row bar that shows the latest single record (a time, a name, a description
 * and, optionally, an up or down arrow) and opens a fuller view when tapped. The constructor loads
 * colours, sizes and a config flag. InitControl then calls InitView, which builds the row through
 * CreateYdView, wires the tap and sends a JAMSG_REFRESH request through OnCtrlNotify. Replies come
 * back through onNotify as JAMSG_SETDATA, and SetAnsData parses them as JSON into the text views.
 * Those views exist only after CreateYdView has run, so data arriving before InitView is dropped
 * by SetAnsData's null checks.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;

import org.json.JSONObject;

public class UIHqZljkBarV3 extends tdxHqContrlView {
    private LinearLayout mLayout = null;
    /**
     * Starts as an unscaled 50. LoadXtFontAndEdgeSet replaces it with a scaled pixel height, which
     * InitView uses as the row height and GetShowHeight reports.
     */
    private int mHeight = 50;

    private int mBackColor;
    /**
     * Read from the same "BackColor" key as mBackColor, so both hold the same value. This one
     * paints the inner panels and the arrow slot; mBackColor paints only the outer layout.
     */
    private int mBackColor2;
    private int mDivideColor;
    private int mTimeColor;
    private int mNoteTxtColor;
    private int mTxtColor;
    private TextView mTextDes;
    private TextView mTextTime;
    private TextView mTextName;
    private TextView mTextUpDown;
    /**
     * Shared by the name and description views; the time view computes its own, slightly larger
     * size.
     */
    private float mTextSize;
    private tdxSizeSetV2.tdxFontInfo mTxtFont;

    /**
     * Read once in the constructor; only the value 1 turns on the coloured description and the
     * arrow drawable in SetAnsData.
     */
    private int mUpDownFlag = 0;  // 1:有状态图标；0:只显示文本

    public UIHqZljkBarV3(Context context) {
        super(context);
        // Colours and sizes must be loaded here, before InitView, because CreateYdView reads every
        // one of these fields when building the views.
        InitColor();
        LoadXtFontAndEdgeSet();
        mszNativeCtrlClass = "UMobileZljkBarV3";

        // A missing config key yields 0, so the bar defaults to text only.
        mUpDownFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZLJKBARUPDOWNFLAG", 0);
    }

    private void InitColor() {
        mBackColor = tdxColorSetV2.getInstance().GetHQJKJLBARColor("BackColor");
        mBackColor2 = tdxColorSetV2.getInstance().GetHQJKJLBARColor("BackColor");
        mDivideColor = tdxColorSetV2.getInstance().GetHQJKJLBARColor("DivideColor");
        mTimeColor = tdxColorSetV2.getInstance().GetHQJKJLBARColor("TimeColor");
        mTxtColor = tdxColorSetV2.getInstance().GetHQJKJLBARColor("TxtColor");
        mNoteTxtColor = tdxColorSetV2.getInstance().GetHQJKJLBARColor("ZLTxtColor");
    }

    protected void LoadXtFontAndEdgeSet() {
        // Falls back to 50 when no usable "Height" edge is configured; the result is already
        // scaled.
        mHeight = GetEdge("Height", 50);
        mTxtFont = tdxSizeSetV2.getInstance().GetHqZdjsBarFontInfo("Font");

        // Derived from a base size of 33 on a 1080 reference, converted to a text size.
        mTextSize = tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33.0f));
    }

    /**
     * Returns a scaled edge size. A null key, or a configured value below 1, falls back to Value
     * before scaling, so the result is never built from a zero or negative setting.
     */
    private int GetEdge(String lpszKey, int Value) {
        int nValue;

        if (lpszKey == null)
        {
            nValue = Value;
            return tdxAppFuncs.getInstance().GetValueByVRate(nValue);
        }

        // The int cast truncates, so a configured 0.6 becomes 0 and then takes the fallback.
        nValue = (int)tdxSizeSetV2.getInstance().GetHQJKJLBAREdge(lpszKey);

        if (nValue < 1) {
            nValue = Value;
        }

        return tdxAppFuncs.getInstance().GetValueByVRate(nValue);
    }

    public int GetShowHeight() {
        return mHeight;
    }

    @Override
    public int InitControl(int nCtrlID, long dwInitParam, Handler MasterNotifyHandle, Context MasterActivity, UIViewBase MasterView) {
        super.InitControl(nCtrlID, dwInitParam, MasterNotifyHandle, MasterActivity, MasterView);
        InitView(MasterNotifyHandle, MasterActivity);

        return 0;
    }

    /**
     * Stores the handler in the inherited mHandler and wraps the row in mLayout at full width and
     * mHeight tall. The whole bar is made clickable. The same mLayout is later returned by
     * GetAddView.
     */
    public View InitView(Handler MasterNotifyHandle, final Context MasterActivity) {
        this.mHandler = MasterNotifyHandle;
        mLayout = new LinearLayout(MasterActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        params.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0.0f), 0, tdxAppFuncs.getInstance().GetValueByVRate(0.0f), 0);
        mLayout.addView(CreateYdView(), params);
        mLayout.setBackgroundColor(mBackColor);
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenZljkView();
            }
        });
        // Sent only after CreateYdView has created the text views, so a reply handled by
        // SetAnsData finds them non-null.
        ReqData();
        return mLayout;
    }

    private void OpenZljkView() {
        // Opens the item registered as "HQ_HQZLJK" with no extra parameter.
        tdxProcessHq.getInstance().OpenUIItemByID("HQ_HQZLJK", null);
    }

    private void ReqData(){
        // Sends message 1 with an empty parameter object; the answer is expected back as
        // JAMSG_SETDATA.
        OnCtrlNotify(JAMSG_REFRESH, new tdxParam());
    }

    /**
     * Builds seven side-by-side cells. Each cell is 0 wide and MATCH_PARENT tall with a weight, so
     * the widths come only from the weights, which sum to 1.0
     * (0.28+0.01+0.17+0.22+0.21+0.03+0.08).
     */
    private View CreateYdView() {
        TextView m_icon;
        LinearLayout m_mainPanel = null;
        TextView m_divideLine = null;
        LinearLayout m_subLinerLayout = null;
        LinearLayout m_subLinerLayout2 = null;
        LinearLayout m_subUpDownLayout = null;
        LinearLayout m_subUpDownImgLayout = null;
        LinearLayout.LayoutParams m_LinerParam = null;

        m_mainPanel = new LinearLayout(mContext);
        m_mainPanel.setOrientation(LinearLayout.HORIZONTAL);
        m_mainPanel.setBackgroundColor(mBackColor2);

        m_icon = new TextView(mContext);
        m_icon.setBackground(tdxAppFuncs.getInstance().GetResDrawable("zljk_bar_flag"));
        int ht = tdxAppFuncs.getInstance().GetValueByVRate(20.0f);
        // The flag icon keeps a 4.855:1 aspect ratio; for example, a scaled height of 20 gives
        // (int)(20*4.855) = (int)97.1 = 97 wide.
        m_LinerParam = new LinearLayout.LayoutParams((int)(ht * 4.855f), ht);
        m_LinerParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(15.0f), 0, 0, 0);
        m_subLinerLayout = new LinearLayout(mContext);
        m_subLinerLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_subLinerLayout.setBackgroundColor(mBackColor2);
        m_subLinerLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        m_subLinerLayout.addView(m_icon, m_LinerParam);

        m_divideLine = new TextView(mContext);
        m_divideLine.setBackgroundColor(mDivideColor);
        // A thin vertical divider, 1.5 wide and 23 tall after scaling, centred in its 0.01-weight
        // cell.
        m_LinerParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(1.5f), tdxAppFuncs.getInstance().GetValueByVRate(23.0f));
        m_subLinerLayout2 = new LinearLayout(mContext);
        m_subLinerLayout2.setOrientation(LinearLayout.HORIZONTAL);
        m_subLinerLayout2.setBackgroundColor(mBackColor2);
        m_subLinerLayout2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        m_subLinerLayout2.addView(m_divideLine, m_LinerParam);

        mTextTime = new TextView(mContext);
        mTextTime.setTextColor(mTimeColor);
        mTextTime.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(0.0f), 0);
        mTextTime.setText("");
        mTextTime.setGravity(Gravity.CENTER);
        // Uses a base of 34 rather than the 33 in mTextSize, so the time renders a little larger
        // than the name and description.
        mTextTime.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(34.0f)));

        mTextName = new TextView(mContext);
        mTextName.setTextColor(mTxtColor);
        mTextName.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(0.0f), 0, 0, 0);
        mTextName.setText("");
        mTextName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTextName.setTextSize(mTextSize);

        mTextDes = new TextView(mContext);
        mTextDes.setTextColor(mNoteTxtColor);
        mTextDes.setText("");
        mTextDes.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mTextDes.setTextSize(mTextSize);

        // 状态图标
        mTextUpDown = new TextView(mContext);
        // Starts as a plain background; ProcessUpDownFlag later swaps in an arrow drawable.
        mTextUpDown.setBackgroundColor(mBackColor2);
        mTextUpDown.setGravity(Gravity.CENTER);
        // Fixed 11 by 19.25 scaled box for the arrow, with a 1-pixel top margin.
        m_LinerParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(11.0f),
                tdxAppFuncs.getInstance().GetValueByVRate(19.25f));
        m_LinerParam.setMargins(0,1,0,0);
        m_subUpDownLayout = new LinearLayout(mContext);
        m_subUpDownLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_subUpDownLayout.setBackgroundColor(mBackColor2);
        m_subUpDownLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        m_subUpDownLayout.addView(mTextUpDown, m_LinerParam);

        // 指示图标
        TextView m_btnArrow = new TextView(mContext);
        m_btnArrow.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("zljk_bar_r"));
        m_btnArrow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        ht = tdxAppFuncs.getInstance().GetValueByVRate(21.0f);
        m_LinerParam = new LinearLayout.LayoutParams(ht, ht);
        // The 15 right margin mirrors the flag icon's 15 left margin, so both ends of the row have
        // equal insets.
        m_LinerParam.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(15.0f), 0);
        m_subUpDownImgLayout = new LinearLayout(mContext);
        m_subUpDownImgLayout.setOrientation(LinearLayout.HORIZONTAL);
        m_subUpDownImgLayout.setBackgroundColor(mBackColor2);
        m_subUpDownImgLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        m_subUpDownImgLayout.addView(m_btnArrow, m_LinerParam);

        LinearLayout.LayoutParams m_StockLine = new LinearLayout.LayoutParams(0, -1);
        LinearLayout.LayoutParams m_RowParam2 = new LinearLayout.LayoutParams(0, -1);
        LinearLayout.LayoutParams m_TxtParam = new LinearLayout.LayoutParams(0, -1);
        LinearLayout.LayoutParams m_TxtParam1 = new LinearLayout.LayoutParams(0, -1);
        LinearLayout.LayoutParams m_TxtParam2 = new LinearLayout.LayoutParams(0, -1);
        LinearLayout.LayoutParams m_UpDownTxtParam = new LinearLayout.LayoutParams(0, -1);
        LinearLayout.LayoutParams m_UpDownArrowParam = new LinearLayout.LayoutParams(0, -1);

        m_StockLine.weight = 0.28f;
        m_RowParam2.weight = 0.01f;
        m_TxtParam.weight = 0.17f;
        m_TxtParam1.weight = 0.22f;
        m_TxtParam2.weight = 0.21f;
        m_UpDownTxtParam.weight = 0.03f;
        m_UpDownArrowParam.weight = 0.08f;

        // The order of these addView calls fixes the left-to-right order: flag, divider, time,
        // name, description, arrow slot, chevron.
        m_mainPanel.addView(m_subLinerLayout, m_StockLine);
        m_mainPanel.addView(m_subLinerLayout2, m_RowParam2);
        m_mainPanel.addView(mTextTime, m_TxtParam);
        m_mainPanel.addView(mTextName, m_TxtParam1);
        m_mainPanel.addView(mTextDes, m_TxtParam2);
        m_mainPanel.addView(m_subUpDownLayout, m_UpDownTxtParam);
        m_mainPanel.addView(m_subUpDownImgLayout, m_UpDownArrowParam);

        return m_mainPanel;
    }

    /**
     * Reads a JSON string from parameter slot 1. A null parameter, null views or a null string
     * leave the display unchanged, and a JSON parse failure is swallowed the same way, so the last
     * good content stays visible.
     */
    private void SetAnsData(tdxParam param) {
        if (param == null || mTextTime == null || mTextDes == null) {
            return;
        }

        String szData = param.getParamByNo(1);
        if (szData == null) {
            return;
        }

        JSONObject jsonObject;

        try {
            jsonObject = new JSONObject(szData);

            // A missing "NoData" key defaults to 1 and so counts as no data. In that case the time
            // is cleared and the placeholder text is shown, but mTextName keeps whatever it last
            // showed.
            int nNoData = jsonObject.optInt("NoData", 1);
            if (nNoData == 1) {  // 无数据
                mTextTime.setText("");
                mTextDes.setText("暂无记录");
                return;
            }

            String szTime = jsonObject.optString("Time", "");
            String szName = jsonObject.optString("Name", "");
            String szContent = jsonObject.optString("SDes", "");
            // A single SColor value does two jobs: it is the description's text colour, and it is
            // compared exactly against the Up and Down colours to choose the arrow.
            int nFlagColor = jsonObject.optInt("SColor", 0);

            mTextTime.setText(szTime);
            mTextName.setText(szName);
            // Without the flag, the description keeps the mNoteTxtColor set in CreateYdView.
            if(mUpDownFlag == 1){
                mTextDes.setText(szContent);
                mTextDes.setTextColor(nFlagColor);
            }else{
                mTextDes.setText(szContent);
            }

            if(mUpDownFlag == 1){
                ProcessUpDownFlag(nFlagColor);
            }
        }catch (Exception e){
            return;
        }
    }

    private String GetUpDownFlag(int nColor) {
        String result = "";

        int Up = tdxColorSetV2.getInstance().GetDPJL("Up");
        int Down = tdxColorSetV2.getInstance().GetDPJL("Down");
        if (nColor == Up) {
            result = " ↑";
        }
        else if (nColor == Down) {
            result = " ↓";
        }

        return result;
    }

    /**
     * Chooses the arrow by exact colour equality. An SColor that matches neither Up nor Down shows
     * no arrow.
     */
    private void ProcessUpDownFlag(int nColor) {
        if(mTextUpDown == null){
            return;
        }

        int Up = tdxColorSetV2.getInstance().GetDPJL("Up");
        int Down = tdxColorSetV2.getInstance().GetDPJL("Down");

        // Resets to the plain background first, so a stale arrow from an earlier update is cleared
        // when the new colour matches neither case.
        mTextUpDown.setBackgroundColor(mBackColor2);
        if(nColor == Up){
            mTextUpDown.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_arrow_up"));
        }else if(nColor == Down){
            mTextUpDown.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_arrow_down"));
        }
    }

    @Override
    public View GetAddView() {
        return mLayout;
    }

    @Override
    public int onNotify(int nMsgID, tdxParam aLangConv, long dwContext) {
        switch (nMsgID) {
            case JAMSG_SETDATA:
                SetAnsData(aLangConv);
                break;
            default:
                break;
        }

        return super.onNotify(nMsgID, aLangConv, dwContext);
    }

    /**
     * Message 1 is the outgoing refresh request, and message 2 carries the reply that onNotify
     * routes to SetAnsData.
     */
    private static final int JAMSG_REFRESH = 1;
    private static final int JAMSG_SETDATA = 2;
}
