/*
 * Builds one input row: a title TextView on the left, an EditText in the middle with an optional
 * clear image, and a suffix TextView button on the right. The constructor reads sizes, colors and
 * a password-style setting from app singletons, then creates and wires the child views. InitView
 * later arranges them in a RelativeLayout tree and GetShowView returns it. InitView builds that
 * tree once and afterwards returns the cached one, so SetStyle, SetLabelWidth and SetLabelHeight
 * must be called before the first GetShowView. The text watcher and focus listener share
 * mDelImgVisible to decide whether the clear image shows, and clicks are forwarded to the
 * registered listeners.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.AsteriskPasswordTransformationMethod;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxYzmCodeBitmap;

public class V3tdxEditLabelBySys extends View {
    //排版
    public static final int STYLE_NOSUFFIX = 1;//只有label和输入框

    public static final int STYLE_TEXT = 2;//端是文本

    public static final int STYLE_BTN = 3;//端是按钮

    /**
     * Defaults to STYLE_NOSUFFIX; SetStyle is the only code that reads it.
     */
    private int mStyle = 1;//排版

    /**
     * Stays 0 until SetStyle receives a style other than STYLE_NOSUFFIX. It is read by InitView
     * and SetBtnTextDrawable.
     */
    private int mSuffixWidth = 0;//后缀控件hei,wid

    /**
     * Defaults to GetValueByVRate(33), and the height starts equal to it, giving a square title
     * box. InitView is the only reader, so later changes do not resize a row that is already
     * built.
     */
    private int mLabelWidth = 0;//标题控件hei,wid

    private int mLabelHeight = 0;

    private RelativeLayout mLayout = null; //承载控件的布局

    private UIViewBase mOwnerView = null;       // 所属窗口

    private Context mContext = null;

    private Handler mHandler = null;

    private RelativeLayout mLayoutTdxLabel = null; //自适应控件的布局

    private RelativeLayout mLayoutLabel = null;//前缀标题布局

    private TextView mTxtLabel = null;

    private RelativeLayout mLayoutView = null;

    private EditText mEdit = null;

    private RelativeLayout mLayoutSuffix = null;//后缀控件布局

    private TextView mTxtBtn = null;

    private int mBackColor = 0;//背景颜色

    /**
     * Holds the raw size; the label, the button and the plain EditText get it after conversion by
     * GetTextSize, while tdxEditText gets it unchanged.
     */
    private float nLabelTextSize = 12;

    /**
     * A value of 1 selects the platform dot masking in SetEditTypePassword; any other value,
     * including the default 0, selects asterisk masking.
     */
    private int mJyLoginMMStyle=0;

    private OnEditLabelBtnClickListener mOnBtnClickListener = null;

    private OnDelImgBtnClickListener mOnDelImgBtnClickListener = null;
    private ImageView mDelImg = null;

    /**
     * False by default, so the clear image stays hidden until setHasDelImg(true). Even then it
     * only shows at the next text or focus change.
     */
    private boolean mDelImgVisible = false;

    private OnCopyFromClipBoardListener mOnCopyFromClipBoardListener;

    public V3tdxEditLabelBySys(Handler handler, Context context, UIViewBase ownerView,
                               boolean isTdx) {
        super(context);
        mHandler = handler;
        mContext = context;
        mOwnerView = ownerView;
        // For example, a normal size of 20 gives 17.
        nLabelTextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.85f;
        mLayout = new RelativeLayout(mContext);
        mBackColor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
        mLabelWidth = tdxAppFuncs.getInstance().GetValueByVRate(33);
        mLabelHeight = mLabelWidth;
        mJyLoginMMStyle = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMMSTYLE",0);
        CreateCtrl(isTdx);

    }

    /**
     * Must run before the first GetShowView, because InitView reads mSuffixWidth only once. For
     * every style except STYLE_NOSUFFIX, the button is made a square with side suffixWidth.
     */
    public void SetStyle(int style, int suffixWidth) {
        mStyle = style;
        //只有label和输入框时不显示后缀按钮
        if (mStyle == STYLE_NOSUFFIX) {
            mSuffixWidth = 0;
        } else {
            mSuffixWidth = suffixWidth;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    mSuffixWidth, mSuffixWidth
            );
            mTxtBtn.setLayoutParams(params);
        }
    }

    /**
     * Creates the child views and their listeners but attaches none of them to a parent; InitView
     * does that. The label, the edit and the button all share the same TvParams instance.
     */
    private void CreateCtrl(boolean isTdx) {
        //TextView
        LinearLayout.LayoutParams TvParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        mTxtLabel = new TextView(mContext);
        mTxtLabel.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
        mTxtLabel.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
        mTxtLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTxtLabel.setSingleLine(true);//设置只有单行
        mTxtLabel.setEllipsize(TextUtils.TruncateAt.valueOf("END"));//结尾用...替换
        mTxtLabel.setTextSize(GetTextSize(nLabelTextSize));
        mTxtLabel.setLayoutParams(TvParams);
        //EditText
        if (isTdx) {
            mEdit = new tdxEditText(mContext, mOwnerView, mHandler);
            mEdit.setTextSize(nLabelTextSize);
            ((tdxEditText)mEdit).SetNoBackGround();
        } else {
            mEdit = new EditText(mContext);
            mEdit.setTextSize(GetTextSize(nLabelTextSize));
        }

        mEdit.setHint("");
        mEdit.setHintTextColor(tdxColorSetV2.getInstance().GetDefaultColor("NoteTxtColor"));
        mEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // setLetterSpacing exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mEdit.setLetterSpacing((float)0.02);
        }

        mEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // With no background of its own, the edit shows the row color set on mLayoutTdxLabel.
        mEdit.setBackgroundDrawable(null);
        mEdit.setLayoutParams(TvParams);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            // Re-evaluates the clear image after every change, so it hides as soon as the text
            // becomes empty.
            @Override
            public void afterTextChanged(Editable s) {
                String text = mEdit.getText().toString();
                if (mDelImgVisible && !TextUtils.isEmpty(text)) {
                    mDelImg.setVisibility(VISIBLE);
                } else {
                    mDelImg.setVisibility(GONE);
                }
            }
        });

        // Losing focus hides the clear image even when the text is not empty.
        mEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String text = mEdit.getText().toString();
                if (mDelImgVisible && hasFocus && !TextUtils.isEmpty(text)) {
                    mDelImg.setVisibility(VISIBLE);
                } else {
                    mDelImg.setVisibility(GONE);
                }
            }
        });

        // A tap on an empty edit asks the listener to fill it from the clipboard. Nothing happens
        // if there is text or no listener is set.
        mEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {//控件点击事件，用于获取剪贴板数据
                if (TextUtils.isEmpty(mEdit.getText().toString()) && mOnCopyFromClipBoardListener != null) {
                    mOnCopyFromClipBoardListener.setDataFromClipBoard();
                }
            }
        });

        //btn
        mTxtBtn = new TextView(mContext);
        mTxtBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_button"));
        mTxtBtn.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
        mTxtBtn.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("BtnTxtColor"));
        mTxtBtn.setGravity(Gravity.CENTER);
        mTxtBtn.setSingleLine(true);//设置只有单行
        mTxtBtn.setEllipsize(TextUtils.TruncateAt.valueOf("END"));//结尾用...替换
        mTxtBtn.setTextSize(GetTextSize(nLabelTextSize));
        mTxtBtn.setLayoutParams(TvParams);

        mDelImg = new ImageView(mContext);
        mDelImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_clear"));
        mDelImg.setVisibility(GONE);
        mDelImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the text fires afterTextChanged with empty text, which hides this image
                // again before the listener runs.
                mEdit.setText("");
                if (mOnDelImgBtnClickListener != null) {
                    mOnDelImgBtnClickListener.onDelImgClick(v);
                }
            }
        });
    }


    /**
     * Builds the row once and returns the cached layout on later calls.
     */
    private View InitView() {
        if (mLayoutTdxLabel != null) {
            return mLayoutTdxLabel;
        }
        mLayoutTdxLabel = new RelativeLayout(mContext);
        //set ID
        mLayoutTdxLabel.setId(10);
        LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        mLayoutTdxLabel.setLayoutParams(LayoutParams);

        //后缀宽度过小时加倍
        int suffixWidth = mSuffixWidth < tdxAppFuncs.getInstance().GetValueByVRate(45)
                ? mSuffixWidth * 2 : mSuffixWidth;

        //标题、输入框、后缀三个布局
        RelativeLayout.LayoutParams LabelParams = new RelativeLayout.LayoutParams(
                mLabelWidth, mLabelHeight
        );
        // -1 is RelativeLayout.TRUE for boolean rules.
        LabelParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        RelativeLayout.LayoutParams EdParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        RelativeLayout.LayoutParams SuffParams = new RelativeLayout.LayoutParams(
                suffixWidth, ViewGroup.LayoutParams.MATCH_PARENT
        );
        RelativeLayout.LayoutParams delimgparam = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(25), tdxAppFuncs.getInstance().GetValueByVRate(25));
        // The anchor is the id of mEdit, which the overridden setId copies from this view.
        delimgparam.addRule(RelativeLayout.ALIGN_RIGHT, mEdit.getId());
        delimgparam.addRule(RelativeLayout.CENTER_VERTICAL);
        // The title gets a horizontal margin of 5 units on each side; setLRMargin can later
        // overwrite the outer two margins.
        LabelParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5), 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
        EdParams.setMargins(0, 0, 0, 0);
        SuffParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(3), tdxAppFuncs.getInstance().GetValueByVRate(5), tdxAppFuncs.getInstance().GetValueByVRate(3));
        mLayoutLabel = new RelativeLayout(mContext);
        mLayoutLabel.setId(101);
        mLayoutLabel.setLayoutParams(LabelParams);
        mLayoutLabel.setGravity(Gravity.CENTER_VERTICAL);

        mLayoutView = new RelativeLayout(mContext);
        mLayoutView.setId(102);
        mLayoutView.setLayoutParams(EdParams);
        mLayoutView.setGravity(Gravity.CENTER_VERTICAL);

        mLayoutSuffix = new RelativeLayout(mContext);
        mLayoutSuffix.setId(103);
        mLayoutSuffix.setLayoutParams(SuffParams);
        mLayoutSuffix.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // The listener receives mEdit, not the tapped button, so it can read or change the input.
        mLayoutSuffix.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onClick(mEdit);
                }
            }
        });

        LabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        LabelParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The edit fills the space between the title pinned left and the suffix pinned right.
        EdParams.addRule(RelativeLayout.RIGHT_OF, mLayoutLabel.getId());
        EdParams.addRule(RelativeLayout.LEFT_OF, mLayoutSuffix.getId());
        SuffParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        SuffParams.addRule(RelativeLayout.CENTER_VERTICAL);


        mLayoutLabel.addView(mTxtLabel);
        mLayoutSuffix.addView(mTxtBtn);
        mLayoutView.addView(mEdit);
        mLayoutView.addView(mDelImg, delimgparam);
        //主布局
        mLayoutTdxLabel.addView(mLayoutLabel);
        mLayoutTdxLabel.addView(mLayoutSuffix);
        mLayoutTdxLabel.addView(mLayoutView);
        mLayoutTdxLabel.setBackgroundColor(mBackColor);
        return mLayoutTdxLabel;
    }

    /**
     * A new call detaches the cached row from mLayout with removeAllViews and adds it again.
     * Without that, addView would throw because the row already has a parent. The 1-unit bottom
     * margin leaves a strip of mLayout's color visible as a divider, which SetDivideColor
     * recolors.
     */
    public View GetShowView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        params.setMargins(0,0,0,tdxAppFuncs.getInstance().GetValueByVRate(1));
        if (mLayout == null) {
            mLayout = new RelativeLayout(mContext);
            mLayout.setBackgroundColor(Color.rgb(74,145,214));
        }
        mLayout.removeAllViews();
        mLayout.addView(InitView(), params);

        return mLayout;
    }

    public void SetTdxType(int typeId) {
    }

    public void SetTdxLen(int Len) {
    }

    /**
     * Applies the color at once if the row exists; otherwise InitView uses it when it builds the
     * row.
     */
    public void SetLayoutBackgroundColor(int color) {
        mBackColor = color;
        if (mLayoutTdxLabel != null) {
            mLayoutTdxLabel.setBackgroundColor(mBackColor);
        }

    }

    /**
     * Only takes effect if called before the first GetShowView.
     */
    public void SetLabelWidth(int wid) {
        mLabelWidth = wid;
    }

    public void SetLabelHeight(int hei) {
        mLabelHeight = hei;
    }

    public void SetEditHintTextColor(int color) {
        if (mEdit != null) {
            mEdit.setHintTextColor(color);
        }
    }

    public void SetDivideColor(int color) {
        if (mLayout != null) {
            mLayout.setBackgroundColor(color);
        }
    }

    public void SetEditTextColor(int color) {
        if (mEdit != null) {
            mEdit.setTextColor(color);
        }
    }

    /**
     * The drawable goes in the right (end) position. setCompoundDrawables draws it with its
     * existing bounds, so the caller must set those bounds. The padding padd is scaled by
     * GetValueByVRate.
     */
    public void SetEditTextDrawable(Drawable startDrawable, int padd) {
        if (mEdit != null && startDrawable != null) {
            mEdit.setCompoundDrawables(null, null, startDrawable, null);
            mEdit.setCompoundDrawablePadding(tdxAppFuncs.getInstance().GetValueByVRate(padd));
        }
    }

    /**
     * Divides a pixel size by scaledDensity so that setTextSize, which works in sp, renders it at
     * that pixel size. For example, 17 with scaledDensity 2 gives 8.5 sp, about 17 px.
     */
    public float GetTextSize(float textsize) {
        return textsize/getResources().getDisplayMetrics().scaledDensity * 1.0f;
    }

    /**
     * Copies the id to mEdit so that callers looking up this id, and the ALIGN_RIGHT rule for the
     * clear image, reach the edit. The null check matters because mEdit does not exist yet while
     * the super constructor runs.
     */
    @Override
    public void setId(int id) {
        super.setId(id);
        if (mEdit != null) {
            mEdit.setId(id);
        }
    }

    /**
     * The image becomes the title's background, behind any title text.
     */
    public void SetImage(String ResPath) {
        if (mTxtLabel != null && ResPath != null) {
            mTxtLabel.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(ResPath));
        }
    }

    public void SetLabelTxt(String labeltxt) {
        if (mTxtLabel != null && labeltxt != null) {
            mTxtLabel.setText(labeltxt);
        }
    }

    public void SetLabelTxtColor(int color) {
        if (mTxtLabel != null) {
            mTxtLabel.setTextColor(color);
        }
    }

    public void SetEditHint(String edithint) {
        if (mEdit != null) {
            mEdit.setHint(edithint);
        }
    }

    public void SetEditText(String edittext) {
        if (mEdit != null) {
            mEdit.setText(edittext);
        }
    }

    /**
     * Read-only here means the edit cannot take focus or show a cursor; its text can still change
     * through SetEditText.
     */
    public void SetEditReadOnly(boolean OnOrOff) {
        if (mEdit != null) {
            if (OnOrOff) {
                mEdit.setCursorVisible(false);//设置输入框中的光标不可见
                mEdit.setFocusable(false);//无焦点
                mEdit.setFocusableInTouchMode(false);//触摸时也得不到焦点
            } else {
                mEdit.setCursorVisible(true);//设置输入框中的光标可见
                mEdit.setFocusable(true);//需要焦点
                mEdit.setFocusableInTouchMode(true);//触摸时需要获取焦点
            }
        }
    }

    public void SetEditTypePassword() {
        if (mEdit != null) {
            if(mJyLoginMMStyle==1) {
                mEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            else
               mEdit.setTransformationMethod(AsteriskPasswordTransformationMethod.getInstance());
        }

    }

    //设置输入类型
    public void SetInputType(int Type) {
        if (mEdit != null) {
            mEdit.setInputType(Type);
        }
    }

    public void SetBtnText(String btntxt) {
        if (mTxtBtn != null && btntxt != null) {
            mTxtBtn.setText(btntxt);
        }
    }

    /**
     * Replaces the button background with a generated bitmap 1.7 times as wide as mSuffixWidth and
     * mSuffixWidth high. For example, a width of 40 gives 68×40.
     */
    public void SetBtnTextDrawable(String btntxt) {
        if(mTxtBtn != null && btntxt != null) {
            Bitmap bitmap = tdxYzmCodeBitmap.getInstance().cratebitmap(mContext, (int)(1.7*mSuffixWidth), mSuffixWidth, btntxt);
            Drawable drawable = new BitmapDrawable(bitmap);
            mTxtBtn.setBackgroundDrawable(drawable);
        }
    }

    public void SetBtnTextColor(int color) {
        if (mTxtBtn != null) {
            mTxtBtn.setTextColor(color);
        }
    }

    public void SetBtnImage(String ResPath) {
        if (mTxtBtn != null) {
            if (ResPath != null) {
                mTxtBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(ResPath));
            } else {
                mTxtBtn.setBackgroundDrawable(null);
            }
        }
    }

    /**
     * Returns the trimmed text, or "" when there is no button.
     */
    public String GetBtnText() {
        if (mTxtBtn != null) {
            String txt = mTxtBtn.getText().toString();
            return txt.trim();
        }
        return "";
    }

    public void SetTxtBtnVisi(int visibility){
        if (mTxtBtn != null){
            mTxtBtn.setVisibility(visibility);
        }
    }

    public void SetReadOnly(boolean OnOrOff) {
        if (mEdit != null) {
            if (OnOrOff) {
                mEdit.setCursorVisible(false);//设置输入框中的光标不可见
                mEdit.setFocusable(false);//无焦点
                mEdit.setFocusableInTouchMode(false);//触摸时也得不到焦点
            } else {
                mEdit.setCursorVisible(true);//设置输入框中的光标可见
                mEdit.setFocusable(true);//需要焦点
                mEdit.setFocusableInTouchMode(true);//触摸时需要获取焦点
            }
        }
    }

    /**
     * Leading and trailing spaces typed by the user are stripped from the result.
     */
    public String GetEditText() {
        if (mEdit != null) {
            String editTxt = mEdit.getText().toString();
            return editTxt.trim();
        }
        return "";
    }

    public View GetEditTextView(){
        return mEdit;
    }

    /**
     * Only sets the flag; the image's visibility is recalculated at the next text or focus change.
     */
    public void setHasDelImg(boolean hasDelImg) {
        mDelImgVisible = hasDelImg;
    }

    /**
     * Has effect only after InitView has built the row, since both layouts are null before that.
     * It replaces the 5-unit title left margin and the suffix right margin set there.
     */
    public void setLRMargin(int leftOffset, int rightOffset) {
        if (mLayoutLabel != null) {
            RelativeLayout.LayoutParams paramsLabel = (RelativeLayout.LayoutParams) mLayoutLabel.getLayoutParams();
            paramsLabel.leftMargin = leftOffset;
            mLayoutLabel.setLayoutParams(paramsLabel);
        }
        if (mLayoutSuffix != null) {
            RelativeLayout.LayoutParams paramsSuff = (RelativeLayout.LayoutParams) mLayoutSuffix.getLayoutParams();
            paramsSuff.rightMargin = rightOffset;
            mLayoutSuffix.setLayoutParams(paramsSuff);
        }
    }

    //设置按钮点击事件
    public void SetOnEditLabelBtnClickListener(OnEditLabelBtnClickListener listener) {
        mOnBtnClickListener = listener;
    }

    public interface OnEditLabelBtnClickListener {
        void onClick(View view);
    }

    public void SetOnDelImgBtnClickListener(OnDelImgBtnClickListener listener) {
        mOnDelImgBtnClickListener = listener;
    }

    public interface OnDelImgBtnClickListener {
        void onDelImgClick(View view);
    }

    public void setOnCopyFromClipBoardListener(OnCopyFromClipBoardListener listener) {
        mOnCopyFromClipBoardListener = listener;
    }

    public interface OnCopyFromClipBoardListener {
        void setDataFromClipBoard();
    }
}
