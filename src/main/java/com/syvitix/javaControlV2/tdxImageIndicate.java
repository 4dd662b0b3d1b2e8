/*
 * Builds a one-row RelativeLayout with a title on the left, an image cropped to a circle in the
 * middle and an indicator icon at the right edge, and passes clicks on the row to one registered
 * listener. The object extends View, but callers show the layout returned by GetShowView and fill
 * it through SetText and SetImage. Sizes come from named size settings scaled by the app's
 * horizontal or vertical rate, and colours come from the colour settings.
 */
package com.syvitix.javaControlV2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;

//此控件，仅仅是简单的将添加图片，文字，btn，click监听事件写到一个layout的view
public class tdxImageIndicate extends View {

    private Context mContext = null;
    private UIViewBase mOwnerView = null;

    private RelativeLayout mLayout = null;
    private TextView mTextView = null;
    private ImageView mImageView = null;

    private ImageButton mBntIndicate = null;

    private OnTdxImageIndicateClickListener mOnTdxIndicateClickListener = null;

    public interface OnTdxImageIndicateClickListener {
        public void OnClick(View v);
    }

    public tdxImageIndicate(Context context, UIViewBase _ownerView) {
        super(context);
        mContext = context;
        mOwnerView = _ownerView;
        mLayout = new RelativeLayout(mContext);
        //font size
        int nFontsize = (int) tdxSizeSetV2.getInstance().GetSettingEdge(
                "FontFunc");
        // Font size in pixels; GetTextSize later turns it into the sp value that setTextSize
        // expects.
        float font_width = tdxAppFuncs.getInstance().GetFontSize1080(nFontsize);
        tdxSizeSetV2.getInstance().GetSettingEdge(
                "FontDes");
        // Icon2X scaled by the horizontal rate is the side of the square indicator button.
        int nWidth = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Icon2X") * tdxAppFuncs
                .getInstance().GetHRate());
        int nEdge = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Edge") * tdxAppFuncs
                .getInstance().GetHRate());
        int nSpaceArrow = (int) (tdxSizeSetV2.getInstance().GetSettingEdge(
                "SpaceArrow") * tdxAppFuncs.getInstance().GetHRate());

        RelativeLayout.LayoutParams lp_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The title has only a left margin of nEdge; the other three margins are zero.
        lp_title.setMargins(nEdge, (int) (0 * tdxAppFuncs
                .getInstance().GetVRate()), (int) (0 * tdxAppFuncs
                .getInstance().GetVRate()), (int) (0 * tdxAppFuncs.getInstance()
                .GetVRate()));

        // The image slot is 80 units wide scaled by the vertical rate and fills the row height,
        // with 10 units of horizontal-rate margin above and below and nSpaceArrow to its right
        // before the button.
        RelativeLayout.LayoutParams lp_img = new RelativeLayout.LayoutParams(
                (int) (80 * tdxAppFuncs.getInstance().GetVRate()),
                RelativeLayout.LayoutParams.MATCH_PARENT);

        lp_img.setMargins(
                (int) (0 * tdxAppFuncs.getInstance().GetVRate()),
                (int) (10 * tdxAppFuncs.getInstance().GetHRate()),
                nSpaceArrow,
                (int) (10 * tdxAppFuncs.getInstance().GetHRate()));
        //here init the btn object
        RelativeLayout.LayoutParams lp_bnt = new RelativeLayout.LayoutParams(
                nWidth,
                nWidth);
        lp_bnt.setMargins(
                (int) (0 * tdxAppFuncs.getInstance().GetVRate()),
                (int) (0 * tdxAppFuncs.getInstance().GetVRate()),
                nEdge,
                (int) (0 * tdxAppFuncs.getInstance().GetVRate()));


        //title
        mTextView = new TextView(context);
        // Ids 1, 2 and 3 exist so that the LEFT_OF rules below can refer to sibling views; they
        // must stay distinct within mLayout.
        mTextView.setId(1);
        mTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTextView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor(
                "TxtColor"));
        mTextView.setTextSize(GetTextSize(font_width));
        mTextView.setText("");
        mTextView.setLayoutParams(lp_title);


        //image set
        mImageView = new ImageView(mContext);
        mImageView.setId(2);
        mImageView.setLayoutParams(lp_img);


        //init btn
         mBntIndicate=new ImageButton(mContext);
        mBntIndicate.setId(3);
        mBntIndicate.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_hb"));
        // Not clickable, so a tap on the icon is handled by the layout's click listener.
        mBntIndicate.setClickable(false);
        mBntIndicate.setLayoutParams(lp_bnt);

        //控制位置
        lp_bnt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_bnt.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_img.addRule(RelativeLayout.LEFT_OF,mBntIndicate.getId());
        lp_title.addRule(RelativeLayout.LEFT_OF, mImageView.getId());


        mLayout.addView(mBntIndicate);
        mLayout.addView(mImageView);
        mLayout.addView(mTextView);

        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener is set; v is the layout, not this object.
                if (null != mOnTdxIndicateClickListener) {
                    mOnTdxIndicateClickListener.OnClick(v);
                }
                return;
            }
        });

        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor(
                "BackColor1"));
    }


    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        mLayout.setBackgroundColor(color);
    }

    public float GetTextSize(float textSize) {
        // Converts pixels to sp. For example, 48 px at scaledDensity 3 gives 16, which setTextSize
        // in its default sp unit scales back to 48 px.
        float scale = getResources().getDisplayMetrics().scaledDensity;
        return (textSize / scale + 0f);
    }

    public void SetText(String text) {
        if (null != mTextView) {

            mTextView.setText(text);
        }
    }

    public void SetImage(Bitmap bitmap) {
        if (null != mImageView) {
            // The image is always cropped to a circle first; a null bitmap leaves the current
            // image in place.
            Bitmap mBittap=toRoundBitmap(bitmap);
            if(mBittap==null){
                return;
            }
            mImageView.setImageBitmap(mBittap);

        }
    }


    public View GetShowView() {
        return mLayout;
    }

    /**
     * Crops the bitmap to a square of its shorter side and masks that square to a circle. A
     * rounded rect with corner radius of half the side is drawn first, then SRC_IN keeps bitmap
     * pixels only where the rect was painted.
     */
    public Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        if (width <= height) {
            // Portrait or square input keeps the top square; for example, 100x160 uses the top
            // 100x100. The radius comes from integer division, so a side of 101 gives 50.
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;
            // Landscape input trims equal strips from both sides. For example, 160x100 gives clip
            // 30 and source columns 30 to 130. Integer division drops the odd pixel, so 161x100
            // gives columns 30 to 131, scaled into the 100x100 output.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }
        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Only the opaque alpha of this colour matters, because SRC_IN keeps the bitmap wherever
        // this shape was drawn.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        // The canvas is cleared to transparent, so pixels outside the circle stay clear.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }


    /**
     * Byte size of the bitmap: getByteCount from API 12 on, otherwise row bytes times height. For
     * example, 100x100 ARGB_8888 gives 400 x 100 = 40000.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public long getBitmapsize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { // API 12
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the indicator button,
     * not to the image view.
     */
    public void setImgVisiblity(int id) {
        if (null != mBntIndicate) {
            mBntIndicate.setVisibility(id);
        }
    }


    public void SetOnTdxImageIndicateClickListener(
            OnTdxImageIndicateClickListener onTdxIndicateClickListener) {
        mOnTdxIndicateClickListener = onTdxIndicateClickListener;
    }


}
