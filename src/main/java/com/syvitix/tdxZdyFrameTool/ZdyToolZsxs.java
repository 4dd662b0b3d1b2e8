/*
 * Shows an index quote (price, name and change) as a custom bottom-toolbar button and keeps it
 * fresh by polling. Host messages drive it through OnToolBarMsgCallBack. RefZsData fills the views
 * and stores code and setcode. OnTimer ticks feed ReqHqInfo, which sends a tdxGetCombHq request
 * every few ticks and repaints from the reply. ShowHideZs sets mShow, which flips the arrow icon
 * and pauses polling. GetBtnView builds the views lazily in one of two layouts, and taps go back
 * to the listener through OnBtnClicked.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.tdxStaticHqFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZdyToolZsxs extends tdxZdyFrameToolBase {
    private LinearLayout mLayout;
    private ImageView mImageView;
    private TextView mZsText;
    private TextView mNameText;
    private TextView mZfText;
    /**
     * Stock code and market setcode of the shown index. They are only set by a RefZsData message
     * that arrives after GetBtnView has built the views, and ReqHqInfo sends nothing while mszCode
     * is empty.
     */
    private String mszCode;
    private int mSetcode;
    /**
     * True while the host reports the panel shown. Only ShowHideZs messages change it, and while
     * it is true both OnTimer and ReqHqInfo skip requests.
     */
    private boolean mShow = false;
    /**
     * Last raw RefZsData JSON, kept even before the views exist, and handed back to the listener
     * when a tap asks to show.
     */
    private String mszParam = "";
    /**
     * OnTimer ticks counted since the last request; ReqHqInfo resets it to 0 whenever it decides
     * to send.
     */
    private int mRefreshTimerCount = 0;
    private int mTxtColor = tdxColorSetV2.getInstance().GetGGBOTTOMBARColor("BtnTxtColor");
    /**
     * Level is the color GetCmpColor gives an unchanged price; ProcessColor swaps it for
     * mTxtColor, the bar's button text color.
     */
    private int mLevelColor = tdxColorSetV2.getInstance().GetDefaultColor("Level");
    /**
     * Fetched once at construction; if it is null, ReqHqInfo still resets its counter but sends
     * nothing.
     */
    private tdxSessionMgrProtocol mTheSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();

    public ZdyToolZsxs(Context context) {
        super(context);
    }

    @Override
    public String OnToolBarMsgCallBack(String szMsg, String param) {
        // Null or empty messages are ignored, and every branch returns null.
        if (TextUtils.isEmpty(szMsg)) return null;
        if (szMsg.equals("RefZsData")) {
            // Stored before the view check so the payload survives even when GetBtnView has not
            // run yet.
            mszParam = param;
            if (mZfText != null && mZsText != null) {
                int color;
                try {
                    // Reads code, setcode, now, jc, zdf and close. Missing keys read as empty
                    // strings or setcode 0, and ZeroToSpace is applied to the price only.
                    JSONObject jsonObject = new JSONObject(param);
                    mszCode = jsonObject.optString("code", "");
                    mSetcode = jsonObject.optInt("setcode", 0);
                    mZsText.setText(tdxStaticHqFuns.ZeroToSpace(jsonObject.optString("now")));
                    mNameText.setText(jsonObject.optString("jc"));
                    mZfText.setText(jsonObject.optString("zdf"));
                    String up = jsonObject.optString("close");
                    String now = jsonObject.optString("now");
                    // Price and change share one color, computed from close against now.
                    color = ProcessColor(up, now);
                    mZsText.setTextColor(color);
                    mZfText.setTextColor(color);
                    // The arrow icon starts GONE and first appears once a quote has been shown.
                    mImageView.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (szMsg.equals("ShowHideZs")) {
            if (mImageView != null) {
                // Boolean.valueOf gives true only for the text true, ignoring case; null or
                // anything else gives false. Selected shows the down icon, unselected the up icon.
                mShow = Boolean.valueOf(param);
                this.mImageView.setSelected(mShow);
            }
        } else if (szMsg.equals("OnTimer")) {
            // While the panel is shown, ticks neither request nor advance the counter.
            if (!mShow) {
                ReqHqInfo(param);
            }
        }
        return null;
    }


    /**
     * Compares close (up) with now. An unchanged quote would get the Level color, which is
     * replaced by the bar text color so flat values match the other button text.
     */
    private int ProcessColor(String up, String now) {
        int color = tdxStaticHqFuns.GetCmpColor(up, now);
        if (mLevelColor == color) {
            color = mTxtColor;
        }
        return color;
    }

    /**
     * Throttles polling. param is the tick interval and each call counts one tick. A request goes
     * out only once the count passes the interval, or at once when no price is shown yet.
     */
    private void ReqHqInfo(String param) {
        int config = 5;
        try {
            // The interval defaults to 5 and is clamped to 3..30, so param 1 gives 3 and 60 gives
            // 30. A non-numeric param makes parseInt throw before the clamp, leaving 5.
            if (!TextUtils.isEmpty(param)) {
                config = Integer.parseInt(param);
            }
            //做一次修正
            if (config < 3) {
                config = 3;
            }
            if (30 < config) {
                config = 30;
            }
        } catch (Exception e) {
        }
        if (mShow) {
            return;
        }
        if (TextUtils.isEmpty(mszCode)) {
            return;
        }
        //每次进来+1次
        mRefreshTimerCount++;
        //看一下有没有数据
        String text = this.mZsText != null ? mZsText.getText().toString().trim() : "";
        // An empty price means no data yet, so the counter is pushed far past any interval to
        // force a request on this tick.
        if (TextUtils.isEmpty(text)) {
            //没有数据
            if (mRefreshTimerCount > 0) {
                //直接请求
                mRefreshTimerCount = 100000;
            }
        }
        boolean isAllow = false;
        // The test is strictly greater. With interval 5 and data present, ticks 1 to 5 return and
        // tick 6 sends, giving one request per interval+1 ticks.
        if (config < this.mRefreshTimerCount) {
            //允许请求的时间节点
            isAllow = true;
        }
        if (isAllow) {
            //允许请求
            mRefreshTimerCount = 0;
        } else {
            return;
        }

        try {
            // The body is {"StkInfo":[[setcode,code]],"ColID":[2,6,14]} for the single stock.
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            JSONArray jsonArray1 = new JSONArray();
            jsonArray.put(mSetcode);
            jsonArray.put(mszCode);
            jsonArray1.put(jsonArray);
            jsonObject.put("StkInfo", jsonArray1);

            JSONArray jsonArrayColID = new JSONArray();
            jsonArrayColID.put(2);
            jsonArrayColID.put(6);
            jsonArrayColID.put(14);
            jsonObject.put("ColID", jsonArrayColID);

            if (mTheSessionMgrProtocol != null) {
                // The reply comes back through this callback, and errors reported to exception are
                // ignored.
                mTheSessionMgrProtocol.SendHqReq("tdxGetCombHq", jsonObject.toString(), new ITdxHqRecCallBack() {
                    @Override
                    public void onHqRec(Object o, int hqDate, String filed, String jsonData, String version) {
                        // Only a second argument of 0 repaints; any other value leaves the views
                        // as they were.
                        if (hqDate == 0) {
                            try {
                                // only the first entry of StkInfo is used: [3] close, [4] now, [5] zdf
                                JSONObject jsonObject1 = new JSONObject(jsonData);
                                JSONArray jsonArrayColID = jsonObject1.optJSONArray("ColID");
                                JSONArray jsonArrayStkInfo = jsonObject1.optJSONArray("StkInfo");
                                // Throws when StkInfo is missing or empty, and the catch then
                                // drops the reply.
                                JSONArray jsonArray1 = jsonArrayStkInfo.getJSONArray(0);
                                String up = jsonArray1.optString(3);
                                String now = jsonArray1.optString(4);
                                String zdf = jsonArray1.optString(5);
                                int color = ProcessColor(up, now);
                                // Only price and change are repainted; the name keeps what
                                // RefZsData set.
                                if (mZsText != null && mZfText != null) {
                                    mZsText.setText(tdxStaticHqFuns.ZeroToSpace(now));
                                    mZfText.setText(zdf);
                                    mZsText.setTextColor(color);
                                    mZfText.setTextColor(color);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void exception(int errorLevel, String errorCode) {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void OnBtnClicked() {
        // Asks the listener to toggle, sending the stored RefZsData param while hidden and an
        // empty string while shown. mShow is not changed here; it follows the next ShowHideZs
        // message passed to OnToolBarMsgCallBack.
        if (mToolBarCallBackListener != null) {
            if (!mShow) {
                mToolBarCallBackListener.onToolBarCallBack(this, "ShowHideZs", mszParam);
            } else {
                mToolBarCallBackListener.onToolBarCallBack(this, "ShowHideZs", "");
            }
        }
    }

    @Override
    public View GetBtnView() {
        // Builds the custom layout once, on the first call, in place of the base class button
        // view; the text views and icon stay null until then.
        if (mLayout == null) {
            initZsxsView();
        }
        return (View) this.mLayout;
    }

    private void initZsxsView() {
        // Style type 0 selects the V1 layout, and any other value selects V2.
        if (tdxProcessHq.getInstance().GetHqBotomToolZsType() == 0) {
            //原来的旧版
            initStyleV1();
        } else {
            //现在的新版
            initStyleV2();
        }
    }

    /**
     * Vertical stack of a centered square icon sized by Icon1, then the price taking 4 weight
     * parts, then a 3-part row with name and change split 1:2.
     */
    protected void initStyleV1() {
        float fontPrickTextSize = tdxAppFuncs.getInstance()
                .GetFontSize1080_JZ(tdxSizeSetV2.getInstance().getGgBottomBar2_FontInfo("FontPrice"));
        float fontUpDownTextSize = tdxAppFuncs.getInstance()
                .GetFontSize1080_JZ(tdxSizeSetV2.getInstance().getGgBottomBar2_FontInfo("FontUpDown"));
        this.mLayout = new LinearLayout(this.mContext);
        // Orientation 1 is vertical and 0 horizontal; gravity 17 centers text both ways.
        this.mLayout.setOrientation(1);
        int left = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("Icon1"));
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(left, left);
        layoutParams0.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        this.mImageView = new ImageView(this.mContext);
        // Hidden and not clickable, so taps reach mLayout's click listener; RefZsData makes it
        // visible.
        this.mImageView.setVisibility(View.GONE);
        this.mImageView.setClickable(false);
        StateListDrawable imageOpen = new StateListDrawable();
        // The selected entry is listed first because the empty state set matches any state and so
        // serves as the fallback.
        imageOpen.addState(new int[]{android.R.attr.state_selected}, tdxAppFuncs.getInstance().GetResDrawable("bottom_tool_zsxs_icon_down"));
        imageOpen.addState(new int[]{}, tdxAppFuncs.getInstance().GetResDrawable("bottom_tool_zsxs_icon_up"));
        this.mImageView.setImageDrawable(imageOpen);
        this.mImageView.setLayoutParams(layoutParams0);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams1.weight = 4.0f;
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        this.mZsText = new TextView(this.mContext);
        this.mZsText.setTextSize(fontPrickTextSize);
        this.mZsText.setGravity(17);
        this.mZsText.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams2.weight = 3.0f;
        LinearLayout linearLayout = new LinearLayout(this.mContext);
        linearLayout.setOrientation(0);
        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams11.gravity = Gravity.CENTER_VERTICAL;
        layoutParams11.weight = 1.0f;
        this.mNameText = new TextView(this.mContext);
        this.mNameText.setTextSize(fontUpDownTextSize);
        this.mNameText.setTextColor(mTxtColor);
        this.mNameText.setGravity(17);
        this.mNameText.setTextColor(tdxColorSetV2.getInstance().GetGGBOTTOMBARColor("BtnTxtColor"));
        this.mNameText.setLayoutParams(layoutParams11);
        linearLayout.addView(this.mNameText);

        LinearLayout.LayoutParams layoutParams21 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams21.gravity = Gravity.CENTER_VERTICAL;
        layoutParams21.weight = 2.0f;
        this.mZfText = new TextView(this.mContext);
        this.mZfText.setTextSize(fontUpDownTextSize);
        this.mZfText.setGravity(17);
        this.mZfText.setLayoutParams(layoutParams21);
        linearLayout.addView(this.mZfText);

        this.mLayout.addView(this.mImageView);
        this.mLayout.addView(this.mZsText);
        this.mLayout.addView(linearLayout, layoutParams2);
        // The whole stack is the tap target.
        this.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnBtnClicked();
            }
        });
    }


    /**
     * Same views as V1, but the price fills a FrameLayout with the icon overlaid at its right. The
     * frame takes 4.5 weight over the row's 3, the row splits name and change 0.8:1, and all texts
     * are single-line.
     */
    protected void initStyleV2() {
        float fontPrickTextSize = tdxAppFuncs.getInstance()
                .GetFontSize1080_JZ(tdxSizeSetV2.getInstance().getGgBottomBar2_FontInfo("FontPrice"));
        float fontUpDownTextSize = tdxAppFuncs.getInstance()
                .GetFontSize1080_JZ(tdxSizeSetV2.getInstance().getGgBottomBar2_FontInfo("FontUpDown"));
        this.mLayout = new LinearLayout(this.mContext);
        this.mLayout.setOrientation(1);
        int left = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("Icon1"));
        FrameLayout.LayoutParams layoutParams0 = new FrameLayout.LayoutParams(left, left);
        layoutParams0.gravity = android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL;
        this.mImageView = new ImageView(this.mContext);
        this.mImageView.setVisibility(View.GONE);
        this.mImageView.setClickable(false);
        StateListDrawable imageOpen = new StateListDrawable();
        imageOpen.addState(new int[]{android.R.attr.state_selected}, tdxAppFuncs.getInstance().GetResDrawable("bottom_tool_zsxs_icon_down"));
        imageOpen.addState(new int[]{}, tdxAppFuncs.getInstance().GetResDrawable("bottom_tool_zsxs_icon_up"));
        this.mImageView.setImageDrawable(imageOpen);
        this.mImageView.setLayoutParams(layoutParams0);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        this.mZsText = new TextView(this.mContext);
        this.mZsText.setSingleLine();
        this.mZsText.setTextSize(fontPrickTextSize);
        this.mZsText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.mZsText.setLayoutParams(layoutParams1);
        FrameLayout frameLayout = new FrameLayout(this.mContext);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams2.weight = 4.5f;
        frameLayout.setLayoutParams(layoutParams2);
        frameLayout.addView(this.mZsText);
        // Added after the price, so it is drawn on top of it.
        frameLayout.addView(this.mImageView);
        LinearLayout.LayoutParams layoutParams21 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams21.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams21.weight = 3.0f;
        LinearLayout linearLayout = new LinearLayout(this.mContext);
        linearLayout.setOrientation(0);
        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams11.gravity = Gravity.CENTER_VERTICAL;
        layoutParams11.weight = 0.8f;
        this.mNameText = new TextView(this.mContext);
        this.mNameText.setSingleLine();
        this.mNameText.setTextSize(fontUpDownTextSize);
        this.mNameText.setTextColor(mTxtColor);
        this.mNameText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        this.mNameText.setTextColor(tdxColorSetV2.getInstance().GetGGBOTTOMBARColor("BtnTxtColor"));
        this.mNameText.setLayoutParams(layoutParams11);
        linearLayout.addView(this.mNameText);

        LinearLayout.LayoutParams layoutParams23 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams23.gravity = Gravity.CENTER_VERTICAL;
        layoutParams23.weight = 1.0f;
        this.mZfText = new TextView(this.mContext);
        this.mZfText.setSingleLine();
        this.mZfText.setTextSize(fontUpDownTextSize);
        this.mZfText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        this.mZfText.setLayoutParams(layoutParams23);
        linearLayout.addView(this.mZfText);

        int m5 = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().
                getGgBottomBar2_Edge("Space5"));
        int m6 = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().
                getGgBottomBar2_Edge("Space6"));
        // Space5 and Space6 become the left and right margins of both rows. layoutParams2 is
        // already the frame's params object, so these later changes still reach it.
        layoutParams2.leftMargin = m5;
        layoutParams21.leftMargin = m5;
        layoutParams2.rightMargin = m6;
        layoutParams21.rightMargin = m6;

        this.mLayout.addView(frameLayout);
        this.mLayout.addView(linearLayout, layoutParams21);
        this.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnBtnClicked();
            }
        });
    }
}
