/*
 * Builds a security top-bar view, a title over a subtitle centered between left and right jump
 * arrows, and refreshes it from a JSON quote record. The constructor reads configuration and
 * builds the view tree once; callers take the root from GetShowView and push each update through
 * SetGgHqInfo. With a positive model the title holds the name and the subtitle holds the code plus
 * badge images, which are counted into a text offset. Otherwise the subtitle shows price and
 * change colored by sign. GetBreedTypeStr asks the root view for a breed type over a callback
 * message, falling back to "ABGG".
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
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONObject;

public class tdxHqggHeader {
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
     * All configuration is read once inside initView, so later configuration changes reach only a
     * new instance.
     */
    public tdxHqggHeader(Context context) {
        mContext = context;
        initView();
    }

    private void initView() {
        mHQGGHEADMode = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGHEADMode", 0);
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
//进行个股显示模式配置
        mHqggPzxxMode = tdxAppFuncs.getInstance().GetHqggTdxhqcfgInt("PZXX", "SHOWMODE", 1);

        mTextTitle = new tdxZdyTextView(mContext);
        LinearLayout.LayoutParams params_title = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params_title.weight = 0.7f;
        mTextTitle.setLayoutParams(params_title);
        mTextTitle.SetPadding(0, 0, 0, 0);
        // The title keeps this Font1 size; SetGgHqInfo changes its text but never its size.
        mTextTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font1")));
        mTextTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        mTextTitle.setTextAlign(1052672);

        mTextSubTitle = new tdxZdyTextView(mContext);
        LinearLayout.LayoutParams params_subtitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params_subtitle.weight = 1;
        mTextSubTitle.setLayoutParams(params_subtitle);
        mTextSubTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("SubTxtColor"));
        mTextSubTitle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font2")));
        mTextSubTitle.setTextAlign(4352);

        mLayout.addView(mTextTitle);
        mLayout.addView(mTextSubTitle);

        mLayout.setId(4097);

        mWrapLayout = new RelativeLayout(mContext);

        // Arrows here are always 30 scaled units square; no setting hides them by size, and the
        // wrap layout gets no side padding.
        int width = tdxAppFuncs.getInstance().GetValueByVRate(30f);
        leftImg = new ImageView(mContext);
        // Fixed ids, distinct from each other and from mLayout's id, let paramsCenter's RIGHT_OF
        // and LEFT_OF rules anchor the center between the arrows.
        leftImg.setId(0x1002);
        Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("img_topbar_left_jump");
        leftImg.setImageDrawable(drawable);

        rightImg = new ImageView(mContext);
        rightImg.setId(0x1003);
        Drawable drawable2 = tdxAppFuncs.getInstance().GetResDrawable("img_topbar_right_jump") ;
        rightImg.setImageDrawable(drawable2);

        RelativeLayout.LayoutParams leftParam = new RelativeLayout.LayoutParams(width, width);
        leftParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        leftParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        RelativeLayout.LayoutParams paramsCenter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams rightParam = new RelativeLayout.LayoutParams(width, width);
        rightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        paramsCenter.addRule(RelativeLayout.RIGHT_OF, leftImg.getId());
        paramsCenter.addRule(RelativeLayout.LEFT_OF, rightImg.getId());

        mWrapLayout.addView(leftImg, leftParam);
        mWrapLayout.addView(mLayout, paramsCenter);
        mWrapLayout.addView(rightImg, rightParam);

        // The current view is looked up at click time, so the notify reaches whichever view is
        // showing then.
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

    public View GetShowView() {
        return mWrapLayout;
    }

    /**
     * Compares only the left arrow, which works because this class changes arrow visibility only
     * here and always sets both together.
     */
    public void setSwitchIconVisiblity(int visiblity) {
        if (leftImg.getVisibility() != visiblity) {
            leftImg.setVisibility(visiblity);
            rightImg.setVisibility(visiblity);
        }
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mWrapLayout.setLayoutParams(params);
    }

    /**
     * 刷新个股标题数据
     * @param model 大于0：显示名称、代码及标识图标，否则：显示名称及现价涨幅
     * @param wt    数据
     */
    public void SetGgHqInfo(int model, JSONObject wt) {
        // A null record returns before any view changes, leaving the previous text.
        if (wt == null)
            return;
        String setcode = wt.optString("SetCode");
        String code = wt.optString("Zqdm");
        String name = wt.optString("Zqmc");
        String price = wt.optString("Xj");
        String diff = wt.optString("Zaf");
        String diffpercent = wt.optString("Qrsd");
        String flag = wt.optString("Flag");
        int HKFlag = wt.optInt("SpecType");
        int date = wt.optInt("HqDate");
        int hqTime = wt.optInt("HqTime");
        int displayFlag = wt.optInt("IconFlag");
        // Counts the badges that sit before the code; the count sets the subtitle's X offset.
        int paddingX = 0;

        // A positive model shows the name as the title and the bare code as the subtitle; no date
        // or time is shown in this class.
        if (model > 0) {
            mTextTitle.setText(name);
            mTextSubTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("SubTxtColor"));
            mTextSubTitle.setText(code);
            int flagInt = tdxTransfersDataTypeUtil.GetParseInt(flag);
            int setcodeInt = tdxTransfersDataTypeUtil.GetParseInt(setcode);
            if (displayFlag == 1) {
                // Assigning 1 instead of incrementing gives the same result, because this is the
                // first badge checked.
                if (tdxStaticFuns.IsRzrqFlag(setcodeInt, flagInt)) {
                    mTextSubTitle.AddImageName("img_r");
                    paddingX = 1;
                }

                if (tdxStaticFuns.IsHuGangTFlag(setcodeInt, flagInt)) {
                    mTextSubTitle.AddImageName("img_t");
                    paddingX++;
                }

                //判断是否QQ股
                if (tdxStaticFuns.IsZqQQFlag(setcodeInt, flagInt)) {//带Q字母的QQ图标
                    mTextSubTitle.AddImageName("img_zxg_qq");
                    paddingX++;
                }
                // Costs a callback round trip on every refresh with IconFlag 1; only an exact
                // "KCB" reply adds the badge.
                String breedType = GetBreedTypeStr(name, code, setcodeInt);
                if (TextUtils.equals(breedType, "KCB")) {
                    mTextSubTitle.AddImageName("img_kcb");
                    paddingX++;
                }

                //图片存在时才显示
                if (tdxStaticFuns.IsZczCYB(setcodeInt, HKFlag)&& tdxPicManage.getInstance().IsExistPic("img_topbar_zcz")) {
                    mTextSubTitle.AddImageName("img_topbar_zcz");
                    paddingX++;
                }
                if (tdxStaticFuns.IsTbZdtJJ(setcodeInt, HKFlag)&& tdxPicManage.getInstance().IsExistPic("img_topbar_tbzdtjj")) {
                    mTextSubTitle.AddImageName("img_topbar_tbzdtjj");
                    paddingX++;
                }
                // The offset is GetValueByVRate(12f) per badge, so R, T and KCB together give
                // three times that value.
                mTextSubTitle.SetXOffSet(paddingX*tdxAppFuncs.getInstance().GetValueByVRate(12f));
                //判断是沪伦通标的
                if (tdxStaticFuns.IsHLT(setcodeInt, HKFlag))
                    mTextSubTitle.AddImageName("img_hqgg_hlt");
            }
        } else {
            // The title is the bare name, without the code.
            mTextTitle.setText(name);
            float f = tdxTransfersDataTypeUtil.GetParseFloat(diffpercent, 0f);
            int color = tdxColorSetV2.getInstance().GetTopBarColor("Level");
            // An unparsable Qrsd counts as 0, and anything within ±0.0001 gets the Level color.
            if (f > 0.0001f)
                color = tdxColorSetV2.getInstance().GetTopBarColor("Up");
            else if (f < -0.0001f)
                color = tdxColorSetV2.getInstance().GetTopBarColor("Down");

            //HQGGHEADMode为1时仅显示现价和涨幅
            mTextSubTitle.setTextColor(color);
            // Qrsd sets the color even in mode 1, where only Xj and Zaf are shown.
            if (mHQGGHEADMode == 1) {
                mTextSubTitle.setText(price + " " + diff);
            }else{
                mTextSubTitle.setText(price + " " + diffpercent + " " + diff);
            }
            // Resets the offset because this branch adds no badges.
            mTextSubTitle.SetXOffSet(0);
        }
    }

    /**
     * Returns "ABGG" if the root view is missing, the name is null, the code is null or empty, or
     * the reply is null or empty. Otherwise it returns the reply string unchanged, with parameters
     * sent as name, code, market.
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
