/*
 * Builds a full-width row with a title and an explanation line stacked on the left, a note text
 * and an indicator icon on the right, inside a RelativeLayout that GetShowView returns for the
 * caller to place. The constructor creates and arranges every child at once, using configured
 * sizes from tdxSizeSetV2 scaled by the app's rate factors and colours from tdxColorSetV2. After
 * that, the setters only change text, colour, hint or visibility of existing children. Taps
 * anywhere on the row go to the listener registered through SetOnTdxTwoIndicateClickListener. This
 * View only supplies Context and resources, and any background colour set on it is mirrored onto
 * the row.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;

public class tdxTwoIndicate extends View {
    private Context mContext = null;
    private UIViewBase mOwnerView = null;

    private RelativeLayout mLayout = null;
    private TextView mTitleTextView = null;
    private TextView mExplainTextView = null;// 说明显示
    private TextView mTextSmView = null;
    private ImageButton mBntIndicate = null;
    private OnTdxTwoIndicateClickListener mOnTdxTwoIndicateClickListener = null;

    public interface OnTdxTwoIndicateClickListener {
        public abstract void OnClick(View v);
    }

    /**
     * All building happens here, so the row is complete and every child field is non-null once
     * construction returns.
     */
    public tdxTwoIndicate(Context context, UIViewBase ownerview){
        super(context);
        mContext = context;
        mOwnerView = ownerview;
        mLayout = new RelativeLayout(mContext);
        // Icon, edge and arrow-gap sizes are configured values multiplied by the horizontal rate
        // and truncated to whole pixels.
        int nIcon2X = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Icon2X") * tdxAppFuncs.getInstance().GetHRate());

        int nEdge = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
        int nSpaceArrow = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("SpaceArrow") * tdxAppFuncs.getInstance().GetHRate());
        // Font sizes come back in pixels and are converted to sp by GetTextSize when applied
        // below.
        float fTitleSize = tdxAppFuncs.getInstance().GetFontSize1080((int) tdxSizeSetV2.getInstance().GetSettingEdge("FontFunc"));// 显示的字
        float fTextSm = tdxAppFuncs.getInstance().GetFontSize1080((int)tdxSizeSetV2.getInstance().GetSettingEdge("FontDes"));// 右侧显示的字

        int nSpaceFunc = (int)tdxSizeSetV2.getInstance().GetSettingEdge("SpaceFuncSub");
        float fVrate = tdxAppFuncs.getInstance().GetVRate();
        float fExplainSize = tdxAppFuncs.getInstance().GetFontSize1080((int) tdxSizeSetV2.getInstance().GetSetting2Edge("FontFuncSub"));// 显示的说明

        RelativeLayout.LayoutParams llParamLayoutInfo = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Only the left margin is non-zero; each 0 * GetVRate() term evaluates to a zero margin.
        llParamLayoutInfo.setMargins(nEdge,(int)(0 * tdxAppFuncs.getInstance().GetVRate()), (int)(0 * tdxAppFuncs.getInstance().GetVRate()), (int)(0 * tdxAppFuncs.getInstance().GetVRate()));


        // Note column is 165 units scaled by the vertical rate, full row height, with nSpaceArrow
        // between it and the icon.
        RelativeLayout.LayoutParams llParamTextSm = new RelativeLayout.LayoutParams((int)(165 * tdxAppFuncs.getInstance().GetVRate()), LayoutParams.MATCH_PARENT);
        llParamTextSm.setMargins((int)(0 * tdxAppFuncs.getInstance().GetVRate()),(int)(0 * tdxAppFuncs.getInstance().GetVRate()),nSpaceArrow,(int)(0 * tdxAppFuncs.getInstance().GetVRate()));


        // The indicator is a square of nIcon2X pixels, kept nEdge from the row's right edge.
        RelativeLayout.LayoutParams llParamImage = new RelativeLayout.LayoutParams(nIcon2X, nIcon2X);
        llParamImage.setMargins((int)(0 * tdxAppFuncs.getInstance().GetVRate()), (int)(0 * tdxAppFuncs.getInstance().GetVRate()),nEdge,(int)(0 * tdxAppFuncs.getInstance().GetVRate()));


        RelativeLayout ll =  new RelativeLayout(mContext);
        ll.setLayoutParams(llParamLayoutInfo);
        // Added after setLayoutParams, the rule still applies because ll holds this same params
        // object and rules are read at layout time.
        llParamLayoutInfo.addRule(RelativeLayout.CENTER_VERTICAL);

        LinearLayout llInfo = new LinearLayout(mContext);
        // The vertical stack puts the explanation directly under the title, and rpInfo centres the
        // stack vertically inside ll.
        llInfo.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams rpInfo = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rpInfo.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rpTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams rpExplain = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        mTitleTextView = new TextView(mContext);
        mTitleTextView.setId(1);
        mTitleTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTitleTextView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));
        mTitleTextView.setTextSize(GetTextSize(fTitleSize));
        mTitleTextView.setText("");
        mTitleTextView.setLayoutParams(rpTitle);


        mExplainTextView = new TextView(mContext);
        mExplainTextView.setId(4);
        mExplainTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mExplainTextView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("SubTxtColor"));
        mExplainTextView.setTextSize(GetTextSize(fExplainSize));
        mExplainTextView.setText("");
        mExplainTextView.setLayoutParams(rpExplain);

        llInfo.addView(mTitleTextView);
        llInfo.addView(mExplainTextView);
        ll.addView(llInfo,rpInfo);




        mTextSmView = new TextView(mContext);
        mTextSmView.setId(2);
        mTextSmView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mTextSmView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("NoteTxtColor"));
        mTextSmView.setTextSize(GetTextSize(fTextSm));
        mTextSmView.setText("");
        mTextSmView.setLayoutParams(llParamTextSm);

        mBntIndicate = new ImageButton(mContext);
        mBntIndicate.setId(3);
        mBntIndicate.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_hb"));
        // Not clickable, so the button does not handle taps itself and the row's listener covers
        // the whole row.
        mBntIndicate.setClickable(false);
        mBntIndicate.setLayoutParams(llParamImage);

        // Anchors run right to left: icon at the parent's right, note text LEFT_OF the icon, info
        // block LEFT_OF the note; IDs 3 and 2 must be set before getId() is read and must stay
        // distinct among mLayout's children.
        llParamImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        llParamImage.addRule(RelativeLayout.CENTER_VERTICAL);
        llParamTextSm.addRule(RelativeLayout.LEFT_OF, mBntIndicate.getId());
        llParamLayoutInfo.addRule(RelativeLayout.LEFT_OF,mTextSmView.getId());

        // Added without params, so each child uses the params set on it above, including the rules
        // just added.
        mLayout.addView(mBntIndicate);
        mLayout.addView(mTextSmView);
        mLayout.addView(ll);

        mLayout.setOnClickListener(new View.OnClickListener() {
            // ve is mLayout, the view that received the tap.
            public void onClick(View ve) {
                if (null != mOnTdxTwoIndicateClickListener) {
                    mOnTdxTwoIndicateClickListener.OnClick(ve);
                }
            }
        });

        // Default row colour; the setBackgroundColor override below replaces it.
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor1"));
    }

    /**
     * Colour goes to both this View and mLayout, because the row the caller places is mLayout.
     */
    @Override
    public void  setBackgroundColor(int color) {
        super.setBackgroundColor(color);

        mLayout.setBackgroundColor(color);
    }

    public float GetTextSize(final float fSize) {
        float fFactor = getResources().getDisplayMetrics().scaledDensity; //缩放因子

        // Dividing by scaledDensity turns pixels into sp, so setTextSize draws exactly fSize
        // pixels: 48 px at scaledDensity 3 becomes 16 sp.
        return (fSize / fFactor) * 1;
    }
    //暴露SetText
    public void SetText(String strInfo) {
        if (null != mTitleTextView) {
            mTitleTextView.setText(strInfo);
        }
    }

    /**
     * Replaces the configured TxtColor set in the constructor.
     */
    public void SetTextColor(int color) {
        if (null != mTitleTextView) {
            mTitleTextView.setTextColor(color);
        }
    }

    //暴露SetExplainText
    public void SetExplainText(String strInfo) {
        if (null != mExplainTextView) {
            mExplainTextView.setText(strInfo);
        }
    }

    /**
     * Replaces the configured SubTxtColor set in the constructor.
     */
    public void SetExplainTextColor(int color) {
        if (null != mExplainTextView) {
            mExplainTextView.setTextColor(color);
        }
    }

    //暴露SetTextSm
    public void SetTextSm(String strInfo) {
        if (null != mTextSmView) {
            mTextSmView.setText(strInfo);
        }
    }

    //暴露SetSmTextColor
    public void SetSmTextColor(int color) {
        // Replaces the configured NoteTxtColor set in the constructor.
        if (null != mTextSmView) {
            mTextSmView.setTextColor(color);
        }
    }

    //暴露SetHintSm
    public void SetHintSm(String strInfo) {
        if (null != mTextSmView) {
            // The hint is drawn only while the note text is empty, for example before any
            // SetTextSm call or after SetTextSm("").
            mTextSmView.setHint(strInfo);
        }
    }

    //暴露GetShowView
    public View GetShowView() {return mLayout;}

    //暴露SetImgVisibility
    public void SetImgVisibility(int iVisibility) {
        if (null != mBntIndicate) {
            // Takes a View visibility constant, for example View.INVISIBLE to hide the indicator
            // icon.
            mBntIndicate.setVisibility(iVisibility);
        }
    }

    //暴露SetOnTdxTwoIndicateClickListener
    public void SetOnTdxTwoIndicateClickListener(OnTdxTwoIndicateClickListener l) {
        // The listener is read at tap time, so it may be set or replaced after the row is shown;
        // null stops forwarding.
        mOnTdxTwoIndicateClickListener = l;
    }
}
