/*
 * Builds a security top-bar view, a title over a subtitle centered between left and right jump
 * arrows, and refreshes it from a JSON quote record. The constructor reads configuration through
 * the tdxAppFuncs singleton and builds the whole view tree once. Callers then take the root from
 * GetShowView and call SetGgHqInfo on each update. SetGgHqInfo writes name(code) into the title,
 * sized down for long strings by getTextSize. It fills the subtitle either with the quote date,
 * time and market badge images, or with price and change colored by sign. GetBreedTypeStr asks the
 * root view for a breed type over a callback message, falling back to "ABGG".
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONObject;

public class tdxHqggCache {
    protected float mFontSize = 0;

    protected Context mContext;

    private LinearLayout mLayout;

    private tdxZdyTextView mTextTitle;           //标题

    private tdxZdyTextView mTextSubTitle;        //子标题

    private RelativeLayout mWrapLayout;         //容器布局

    private ImageView leftImg;            //向左跳转
    private ImageView rightImg;           //向右跳转

    private int mHqggPzxxMode;
    /*
    行情个股配置信息相关属性
     */
    private int mHQGGHEADMode; //QSCfg HQGGHEADMode，为1时仅显示现价和涨幅
    /**
     * Only the value 1 hides the arrows, and initView does it by giving them 0x0 layout params
     * rather than changing visibility, so setSwitchIconVisiblity can still toggle them without
     * them taking space.
     */
    private int mHideTopbarJump; //隐藏顶部条左右跳转 tdxhqcfg PZXX HIDETOPBARJUMP

    /**
     * Every configuration value is read once inside initView, so a configuration change is seen
     * only by a new instance.
     */
    public tdxHqggCache(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        // Cached for the price branch of SetGgHqInfo, where the value 1 drops the Qrsd field from
        // the subtitle.
        mHQGGHEADMode = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGHEADMode", 0);
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
//进行个股显示模式配置
        mHqggPzxxMode = tdxAppFuncs.getInstance().GetHqggTdxhqcfgInt("PZXX", "SHOWMODE", 0);
        mHideTopbarJump = tdxAppFuncs.getInstance().GetHqggTdxhqcfgInt("PZXX", "HIDETOPBARJUMP", 0);

        mTextTitle = new tdxZdyTextView(mContext);
        // The title and subtitle split the vertical layout's height through weights, 0.7 here
        // against 1 on the subtitle.
        LinearLayout.LayoutParams params_title = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params_title.weight = 0.7f;
        mTextTitle.setLayoutParams(params_title);
        mTextTitle.SetPadding(0, 0, 0, 0);
        // This Font1 size is only a starting value; SetGgHqInfo replaces it on each refresh with a
        // size scaled by the title's length.
        mTextTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font1")));
        mTextTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        mTextTitle.setTextAlign(1052672);

        mTextSubTitle = new tdxZdyTextView(mContext);
        LinearLayout.LayoutParams params_subtitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params_subtitle.weight = 1;
        mTextSubTitle.setLayoutParams(params_subtitle);
        mTextSubTitle.SetPadding(0, 0);
        mTextSubTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("SubTxtColor"));
        mTextSubTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font2")));
        mTextSubTitle.setTextAlign(4352);

        mLayout.addView(mTextTitle);
        mLayout.addView(mTextSubTitle);

        mLayout.setId(4097);

        mWrapLayout = new RelativeLayout(mContext);

        int width = tdxAppFuncs.getInstance().GetValueByVRate(30f);
        leftImg = new ImageView(mContext);
        // An id is needed because paramsCenter anchors the center layout with RIGHT_OF and LEFT_OF
        // rules that refer to the arrows by id.
        leftImg.setId(View.generateViewId());
        Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("img_topbar_left_jump");
        leftImg.setImageDrawable(drawable);

        rightImg = new ImageView(mContext);
        rightImg.setId(View.generateViewId());
        Drawable drawable2 = tdxAppFuncs.getInstance().GetResDrawable("img_topbar_right_jump");
        rightImg.setImageDrawable(drawable2);

        // When shown, the arrows are 30 scaled units square and the wrap layout gets 3 scaled
        // units of side padding. With HIDETOPBARJUMP set to 1 they shrink to 0x0 and the center
        // layout spans the whole width, while both arrows stay in the tree with their click
        // listeners.
        if (mHideTopbarJump != 1) {
            width = tdxAppFuncs.getInstance().GetValueByVRate(30f);
            mWrapLayout.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(3f), 0, tdxAppFuncs.getInstance().GetValueByVRate(3f), 0);
        } else
            width = 0;


        RelativeLayout.LayoutParams leftParam = new RelativeLayout.LayoutParams(width, width);
        leftParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        leftParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // The MATCH_PARENT width is narrowed by the RIGHT_OF and LEFT_OF rules added below, so the
        // title block fills only the gap between the arrows.
        RelativeLayout.LayoutParams paramsCenter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams rightParam = new RelativeLayout.LayoutParams(width, width);
        rightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        paramsCenter.addRule(RelativeLayout.RIGHT_OF, leftImg.getId());
        paramsCenter.addRule(RelativeLayout.LEFT_OF, rightImg.getId());
        mWrapLayout.addView(leftImg, leftParam);
        mWrapLayout.addView(mLayout, paramsCenter);
        mWrapLayout.addView(rightImg, rightParam);

        // Both arrows send the same notify code to whichever view is current at click time,
        // differing only in the second argument.
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //type 0：向左，type 1：向右
                tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177454, 0, 0, 0L);
            }
        });

        rightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177454, 1, 0, 0L);
            }
        });

    }

    /**
     * Returns the outer RelativeLayout, the root that callers place in their own hierarchy;
     * setLayoutParams also targets this view.
     */
    public View GetShowView() {
        return mWrapLayout;
    }

    /**
     * Only the left arrow's state is compared, which works because this class changes arrow
     * visibility only here and always sets both together. Pass a View visibility constant such as
     * View.GONE.
     */
    public void setSwitchIconVisiblity(int visiblity) {
        if (leftImg.getVisibility() != visiblity) {
            leftImg.setVisibility(visiblity);
            rightImg.setVisibility(visiblity);
        }
    }

    /**
     * Scales the base size by a factor picked from the length tdxStaticFuns.GetSpaceStringLen
     * reports. A length of 8 or less keeps the size, 9 to 14 take 0.95 down to 0.7 in steps of
     * 0.05, 15 takes 0.6 and 16 or more take 0.5. For example, a measured length of 12 gives 0.8,
     * so a base of 40 becomes 32.
     */
    private float getTextSize(String sText, float symbol) {
        float factor = 1;
        if (9 == tdxStaticFuns.GetSpaceStringLen(sText))
            factor = 0.95F;
        else if (10 == tdxStaticFuns.GetSpaceStringLen(sText))
            factor = 0.9F;
        else if (11 == tdxStaticFuns.GetSpaceStringLen(sText))
            factor = 0.85F;
        else if (12 == tdxStaticFuns.GetSpaceStringLen(sText))
            factor = 0.8F;
        else if (13 == tdxStaticFuns.GetSpaceStringLen(sText))
            factor = 0.75F;
        else if (14 == tdxStaticFuns.GetSpaceStringLen(sText))
            factor = 0.7F;
        else if (15 == tdxStaticFuns.GetSpaceStringLen(sText))
            factor = 0.6F;
        else if (16 <= tdxStaticFuns.GetSpaceStringLen(sText))
            factor = 0.5F;
        else
            return symbol;

        return symbol * factor;
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mWrapLayout.setLayoutParams(params);
    }

    /**
     * 刷新个股标题数据
     *
     * @param model 大于0：显示名称代码及行情时间，否则：显示名称代码及现价涨幅
     * @param wt    数据
     */
    public void SetGgHqInfo(int model, JSONObject wt) {
        // A null record returns before any view is touched, so the previous title and subtitle
        // stay on screen.
        if (wt == null)
            return;
        // optString and optInt give an empty string or 0 for missing keys, so every later step has
        // to cope with those defaults.
        String setcode = wt.optString("SetCode");
        String code = wt.optString("Zqdm");
        String name = wt.optString("Zqmc");
        String price = wt.optString("Xj");
        String diff = wt.optString("Zaf");
        String diffpercent = wt.optString("Qrsd");
        String flag = wt.optString("Flag");
        int HKFlag = wt.optInt("SpecType");
        int datetime = wt.optInt("HqDate");
        int hqTime = wt.optInt("HqTime");
        int displayFlag = wt.optInt("IconFlag");
        // HqDate is read as digits, with the month from positions 4-5 and the day from position 6
        // on. An 8-digit value such as 12345678 gives month 56 and day 78, and a missing HqDate
        // (0) yields dashes.
        String date = String.valueOf(datetime);
        String month = "";
        String day = "";
        if (date.length() > 6) {
            month = date.substring(4, 6);
            day = date.substring(6);
        } else {
            month = "-";
            day = "-";
        }

        // Zero padding to six digits lets a time such as 93015 split as 09:30:15; a missing HqTime
        // gives 00:00:00.
        String timeLength = String.format("%06d", hqTime);
        String hour = "";
        String mint = "";
        String senc = "";
        if (timeLength.length() > 4) {
            hour = timeLength.substring(0, 2);
            mint = timeLength.substring(2, 4);
            senc = timeLength.substring(4);
        } else {
            hour = "-";
            mint = "-";
            senc = "-";
        }

        // Both branches set the same length-scaled title; they differ in the subtitle's text,
        // color and badge images.
        if (model > 0) {//显示名称代码+行情时间
            String mixString = name + "(" + code + ")";
            mTextTitle.setText(mixString);
            // The base is Font1's m_fSize, scaled by getTextSize for the combined name(code)
            // string and then converted by GetFontSize1080.
            mTextTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(getTextSize(mixString, tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font1").m_fSize)));
            mTextSubTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("SubTxtColor"));
            mTextSubTitle.setText(month + "-" + day + " " + hour + ":" + mint + ":" + senc);
            int flagInt = tdxTransfersDataTypeUtil.GetParseInt(flag);
            int setcodeInt = tdxTransfersDataTypeUtil.GetParseInt(setcode);
            // Counts the badge images placed before the subtitle text; the count decides how far
            // SetXOffSet shifts the text right at the end.
            int paddingX = 0;
            // Badges are added only when IconFlag equals 1; any other value leaves just the date
            // and time.
            if (displayFlag == 1) {
                //判断是不是美国股
                if (tdxStaticFuns.IsMgStockDomain(setcodeInt)) {
                    mTextSubTitle.AddImageName("img_us", 1);
                    paddingX++;
                } else if (tdxStaticFuns.IsHKStockDomain(setcodeInt)) {//判断是不是港股
                    // Codes passing IsHKQZDomain get img_hk plus one type badge for SpecType 0 to
                    // 4. Setting paddingX to 4 replaces the running count, so SpecType 1 with the
                    // R badge ends at 5. A SpecType outside 0-4 leaves only img_hk and a count of
                    // 1.
                    if (tdxStaticFuns.IsHKQZDomain(setcodeInt)) {
                        mTextSubTitle.AddImageName("img_hk", 1);
                        paddingX++;
                        //港股窝轮图标，有图标时偏移按4个计算
                        if (HKFlag == 0) {
                            mTextSubTitle.AddImageName("img_topbar_rg", 1);
                            paddingX = 4;
                        } else if (HKFlag == 1) {
                            mTextSubTitle.AddImageName("img_topbar_rgu", 1);
                            paddingX = 4;
                        } else if (HKFlag == 2) {
                            mTextSubTitle.AddImageName("img_topbar_nz", 1);
                            paddingX = 4;
                        } else if (HKFlag == 3) {
                            mTextSubTitle.AddImageName("img_topbar_xz", 1);
                            paddingX = 4;
                        } else if (HKFlag == 4) {
                            mTextSubTitle.AddImageName("img_topbar_jnz", 1);
                            paddingX = 4;
                        }

                    } else {
                        //普通港股
                        mTextSubTitle.AddImageName("img_hk", 1);
                        paddingX++;
                    }
                }

                if (tdxStaticFuns.IsRzrqFlag(setcodeInt, flagInt)) {
                    mTextSubTitle.AddImageName("img_r");
                    paddingX++;
                }

                if (tdxStaticFuns.IsHuGangTFlag(setcodeInt, flagInt)) {
                    mTextSubTitle.AddImageName("img_t");
                    paddingX++;
                }

                //判断是否QQ股
                if ((setcodeInt == 1 || setcodeInt == 0) && tdxStaticFuns.IsZqQQFlag(setcodeInt, flagInt)) {//带Q字母的QQ图标
                    mTextSubTitle.AddImageName("img_q");
                    paddingX++;
                }
                // Makes a callback round trip through GetBreedTypeStr on every refresh that
                // reaches this point; only an exact "KCB" reply adds a badge.
                String breedType = GetBreedTypeStr(name, code, setcodeInt);
                if (TextUtils.equals(breedType, "KCB")) {
                    mTextSubTitle.AddImageName("img_kcb");
                    paddingX++;
                }
                //判断是否沪深新股 图标显示
                if (setcodeInt == 1 || setcodeInt == 0) {
                    if (tdxStaticFuns.IsHSXgFlag(setcodeInt, flagInt)) {
                        mTextSubTitle.AddImageName("img_x");
                        paddingX++;
                    } else if (tdxStaticFuns.IsHSCxgFlag(setcodeInt, flagInt)) {
                        mTextSubTitle.AddImageName("img_x");
                        paddingX++;
                    }
                }
//判断是否沪伦通标的
                if (tdxStaticFuns.IsHLT(setcodeInt, HKFlag)) {
                    mTextSubTitle.AddImageName("img_hqgg_hlt");
                    paddingX++;
                }
                if (tdxStaticFuns.IsZczCYB(setcodeInt, HKFlag))
                {
                    mTextSubTitle.AddImageName("img_topbar_zcz");
                    paddingX++;
                }
                if (tdxStaticFuns.IsTbZdtJJ(setcodeInt, HKFlag))
                {
                    mTextSubTitle.AddImageName("img_topbar_tbzdtjj");
                    paddingX++;
                }

                // The shift is GetValueByVRate(14.5f) per badge: a US code with the R badge gives
                // twice that value, and a code with a SpecType badge gives four times.
                mTextSubTitle.SetXOffSet(tdxAppFuncs.getInstance().GetValueByVRate(14.5f)*paddingX);

            }
        } else {//显示行情数据 名称+现价+涨幅

            String mixString = name + "(" + code + ")";
            mTextTitle.setText(mixString);
            mTextTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(getTextSize(mixString, tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font1").m_fSize)));
            // A Qrsd that fails to parse counts as 0 and gets the Level color. Values within
            // ±0.0001 also count as flat, so "0.00005" is Level and "-1.2" is Down.
            float f = tdxTransfersDataTypeUtil.GetParseFloat(diffpercent, 0f);
            int color = tdxColorSetV2.getInstance().GetTopBarColor("Level");
            if (f > 0.0001f)
                color = tdxColorSetV2.getInstance().GetTopBarColor("Up");
            else if (f < -0.0001f)
                color = tdxColorSetV2.getInstance().GetTopBarColor("Down");
            //HQGGHEADMode为1时仅显示现价和涨幅
            mTextSubTitle.setTextColor(color);
            // Qrsd still decides the color in mode 1, even though only Xj and Zaf are shown.
            if (mHQGGHEADMode == 1) {
                mTextSubTitle.setText(price + " " + diff);
            } else {
                mTextSubTitle.setText(price + " " + diffpercent + " " + diff);
            }
            // This branch adds no badges, so the offset goes back to 0 in case an earlier refresh
            // with badges shifted the text.
            mTextSubTitle.SetXOffSet(0);
        }
    }

    /**
     * Returns "ABGG" when there is no root view, the name is null, the code is null or empty, or
     * the reply is null or empty; otherwise it returns the reply as is. An empty name still
     * reaches the query, since only null is checked. Parameters go into the message in the order
     * name, code, market.
     */
    public String GetBreedTypeStr(String stockName, String stockCode, int marketCode) {
        if (tdxAppFuncs.getInstance().GetRootView() == null)
            return "ABGG";

        if (null == stockName || null == stockCode || stockCode.isEmpty())
            return "ABGG";

        tdxCallBackMsg msgStr = new tdxCallBackMsg("GETBREEDTYPESTR");
        msgStr.SetParam(stockName);
        msgStr.SetParam(stockCode);
        msgStr.SetParam(marketCode);
        String strRet = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msgStr.GetMsgString());
        if (null != strRet && !strRet.isEmpty())
            return strRet;

        return "ABGG";
    }

}
