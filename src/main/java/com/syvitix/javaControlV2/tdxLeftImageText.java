/*
 * Builds a clickable row with an icon at the left edge, vertically centred, and a single-line
 * label to its right, both inside a RelativeLayout whose colours come from tdxColorSetV2. The View
 * subclass only supplies a context and resources. Callers add the layout from GetShowView() to
 * their own hierarchy, and the setters then change that layout's children. SetItemInfo fills the
 * row from a tdxItemInfo, and taps on the layout go to the registered listener.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;

public class tdxLeftImageText extends View {
    private Context mContext = null;

    private RelativeLayout mLayout = null;
    private TextView mTextView = null;
    private ImageButton mLeftImage = null;

    private OntdxLeftImageTextListener mOntdxLeftImageTextListener = null;
    /**
     * The icon holds this same object, and GetLeftImageLayoutParams, SetLeftImageMargins and
     * SetIconSize all change it in place rather than giving the icon new params.
     */
    private RelativeLayout.LayoutParams mLP_leftImagelayout;

    public tdxLeftImageText(Context context)
    {
        super(context);
        this.mContext = context;

        this.mLayout = new RelativeLayout(this.mContext);

        // The icon is square, with width and height both from GetValueByVRate(33). Its margins
        // scale with GetVRate: 15 on the left and 3 on the right before the label.
        this.mLP_leftImagelayout = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().
                GetValueByVRate(33), tdxAppFuncs.getInstance().GetValueByVRate(33));
        this.mLP_leftImagelayout.setMargins(
                (int) (tdxAppFuncs.getInstance().GetVRate() * 15),//左
                (int) (tdxAppFuncs.getInstance().GetVRate() * 0),//上
                (int) (tdxAppFuncs.getInstance().GetVRate() * 3),//右
                (int) (tdxAppFuncs.getInstance().GetVRate() * 0));//下
        // The label wraps its text width but fills the row height, so its CENTER_VERTICAL gravity
        // centres the text within the row.
        RelativeLayout.LayoutParams tmpLP3 = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        tmpLP3.setMargins(
                (int) (tdxAppFuncs.getInstance().GetVRate() * 3),//左
                (int) (tdxAppFuncs.getInstance().GetVRate() * 0),//上
                (int) (tdxAppFuncs.getInstance().GetVRate() * 0),//右
                (int) (tdxAppFuncs.getInstance().GetVRate() * 0));//下

        //  左图标
        this.mLeftImage = new ImageButton(this.mContext);
        // The id must be set before the RIGHT_OF rule below reads getId(); otherwise the label
        // would be anchored to no view.
        this.mLeftImage.setId(1);
        // Not clickable, so a tap on the icon is left for the enclosing layout and its click
        // listener.
        this.mLeftImage.setClickable(false);
        this.mLeftImage.setLayoutParams(this.mLP_leftImagelayout);

        this.mTextView = new TextView(context);
        this.mTextView.setSingleLine();
        this.mTextView.setId(2);
        this.mTextView.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
        this.mTextView.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("LabelTxtColor"));
        // Sized at 0.95 of the app's normal size, then converted so the label renders at that many
        // pixels.
        this.mTextView.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.95f));
        this.mTextView.setText("");
        this.mTextView.setLayoutParams(tmpLP3);

        this.mLP_leftImagelayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.mLP_leftImagelayout.addRule(RelativeLayout.CENTER_VERTICAL);
        // The label is laid out right of view id 1, which is the icon.
        tmpLP3.addRule(RelativeLayout.RIGHT_OF,this.mLeftImage.getId());

        this.mLayout.addView(this.mLeftImage);
        this.mLayout.addView(this.mTextView);

        // Only the layout listens, and the view passed on is the layout itself, so the listener
        // can read the tag from SetItemInfo and the id from SetId. With no listener set, taps do
        // nothing.
        this.mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOntdxLeftImageTextListener != null)
                {
                    mOntdxLeftImageTextListener.onLeftImageTextClick(v);
                }
            }
        });

        this.mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("LabelColor"));

    }

    /**
     * Gives the same id to this View and to the shown layout, so the view handed to the listener
     * carries the id the caller chose.
     */
    public void SetId(int mId){
        setId(mId);
        this.mLayout.setId(mId);
    }

    public void SetBackgroundColor(int backcolor){
        if(this.mLayout != null){
            this.mLayout.setBackgroundColor(backcolor);
        }
    }

    public void SetTextSize(float textSize){
        this.mTextView.setTextSize(this.GetTextSize(textSize));
    }

    /**
     * setTextSize takes sp, so the pixel size is divided by scaledDensity: 38 px with
     * scaledDensity 2.0 becomes 19 sp, which is drawn as 38 px.
     */
    private float GetTextSize(float fontSize) {
        return (fontSize / this.getResources().getDisplayMetrics().scaledDensity * 1);
    }

    public void SetText(String strText){
        if(this.mTextView != null){
            this.mTextView.setText(strText);
        }
    }

    public void SetTextColor(int TextColor){
        if(this.mTextView != null){
            this.mTextView.setTextColor(TextColor);
        }
    }

    public RelativeLayout.LayoutParams GetLeftImageLayoutParams(){
        return this.mLP_leftImagelayout;
    }

    /**
     * The name is resolved through GetResDrawable and set as the icon's background, so the
     * drawable fills the icon's params size.
     */
    public void SetLeftImage(String strImageName){
        if(this.mLeftImage != null){
            this.mLeftImage.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strImageName));
        }
    }

    public void SetLeftImagePadding(int iLeft,int iTop,int iRight,int iBottom){
        if(this.mLeftImage != null) {
            this.mLeftImage.setPadding(iLeft, iTop, iRight, iBottom);
        }
    }

    public void SetLeftImageMargins(int iLeft,int iTop,int iRight,int iBottom){
        if(this.mLP_leftImagelayout != null) {
            this.mLP_leftImagelayout.setMargins(iLeft, iTop, iRight, iBottom);
        }
    }

    /**
     * Note the parameter order: height comes first, then width.
     */
    public void SetIconSize(int iHeight,int iWeight){
        if(this.mLP_leftImagelayout != null) {
            this.mLP_leftImagelayout.height = iHeight;
            this.mLP_leftImagelayout.width = iWeight;
        }
    }

    /**
     * The row only appears once this layout, not this View, is added to a parent.
     */
    public View GetShowView(){
        return this.mLayout;
    }

    /**
     * A null item leaves the row unchanged. Otherwise the item id becomes the layout's tag, and
     * the title passes through ConvertJT2FT before it is shown.
     */
    public void SetItemInfo(tdxItemInfo item){
        if (item == null){
            return;
        }

        this.mLayout.setTag(item.mstrID);
        this.SetText(tdxAppFuncs.getInstance().ConvertJT2FT(item.mstrTitle));
        this.SetLeftImage(item.mstrImage);
    }

    public void SetOntdxLeftImageTextListener(OntdxLeftImageTextListener mListener){
        this.mOntdxLeftImageTextListener = mListener;
    }

    public interface OntdxLeftImageTextListener{
        public void onLeftImageTextClick(View view);
    }

}
