/*
 * Lays out four text views side by side in one horizontal row whose widths come only from layout
 * weights, and offers setters for each text's content, colour, size and padding, plus visibility
 * for the second and third. LoadControl builds everything at construction using the Ydld colour
 * set and one starting text size. It keeps the four LayoutParams in fields so that SetWeight and
 * SetLayoutParams2 can change them later. Each setter checks its view for null and changes only
 * that text.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

/**
 * @brief 四段文本控件
 *
 */
public class V3ZljkTextCtrl
{

    private Context         mContext    = null;
    private LinearLayout    mLayout     = null;
    // 第一个文本
    private tdxZdyTextView  mText1 = null;
    // 第二个文本
    private tdxZdyTextView  mText2 = null;
    // 第三个文本
    private tdxZdyTextView  mText3 = null;
    // 第四个文本
    private tdxZdyTextView  mText4 = null;

    /**
     * These are the same objects passed to addView, so changing their fields changes how the live
     * texts are laid out.
     */
    private LinearLayout.LayoutParams mLP_1 = null;
    private LinearLayout.LayoutParams mLP_2 = null;
    private LinearLayout.LayoutParams mLP_3 = null;
    private LinearLayout.LayoutParams mLP_4 = null;
    
    /**
     * @brief 构造函数
     */
    public V3ZljkTextCtrl(Context context)
    {
        mContext = context;
        
        LoadControl();
    }

    private void LoadControl()
    {
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        int backColor = tdxColorSetV2.getInstance().GetHqYdldColor("BackColor");
        int levelColor = tdxColorSetV2.getInstance().GetHqYdldColor("Level");
        // 参数1 参数2 代表宽高
        mLP_1 = new LinearLayout.LayoutParams( 0 , LinearLayout.LayoutParams.MATCH_PARENT );
        mLP_2 = new LinearLayout.LayoutParams( 0 , LinearLayout.LayoutParams.MATCH_PARENT );
        mLP_3 = new LinearLayout.LayoutParams( 0 , LinearLayout.LayoutParams.MATCH_PARENT );
        mLP_4 = new LinearLayout.LayoutParams( 0 , LinearLayout.LayoutParams.MATCH_PARENT );
        // 第二个文本 上下留边
        mLP_2.setMargins( 0 , tdxAppFuncs.getInstance().GetValueByVRate( 11.5f ) , 0 , tdxAppFuncs.getInstance().GetValueByVRate( 11.5f ) );

        // The weights sum to 1.0; on a 1000-pixel row the texts get 240, 180, 250 and 330 pixels.
        mLP_1.weight = 0.24f;
        mLP_2.weight = 0.18f;
        mLP_3.weight = 0.25f;
        mLP_4.weight = 0.33f;

        // 第一个文本
        mText1 = new tdxZdyTextView( mContext );
        mText1.SetPadding( 0 , 0 );
        mText1.setTextColor( levelColor );
        mText1.setText( "" );
        // Every text starts at the same scaled size, cut to an int.
        int textSize = (int) tdxAppFuncs.getInstance().GetFontSize1080_ASCII( 27 );
        mText1.setTextSize( textSize );
        mText1.setTextAlign( 257 );
        // 第二个文本
        mText2 = new tdxZdyTextView( mContext );
        mText2.SetPadding( 0 , 0 );
        mText2.setTextColor( levelColor );
        mText2.setText( "" );
        textSize = (int) tdxAppFuncs.getInstance().GetFontSize1080_ASCII( 27 );
        mText2.setTextSize( textSize );
        mText2.setTextAlign( 4352 );
        // 第三个文本
        mText3 = new tdxZdyTextView( mContext );
        mText3.SetPadding( 0 , 0 );
        mText3.setTextColor( levelColor );
        mText3.setText( "" );
        textSize = (int) tdxAppFuncs.getInstance().GetFontSize1080_ASCII( 27 );
        mText3.setTextSize( textSize );
        mText3.setTextAlign( 257 );
        // 第四个文本
        mText4 = new tdxZdyTextView( mContext );
        mText4.SetPadding( 0 , 0 );
        mText4.setTextColor( levelColor );
        mText4.setText( "" );
        textSize = (int) tdxAppFuncs.getInstance().GetFontSize1080_ASCII( 27 );
        mText4.setTextSize( textSize );
        mText4.setTextAlign( 272 );

        mLayout.addView( mText1 , mLP_1 );
        mLayout.addView( mText2 , mLP_2 );
        mLayout.addView( mText3 , mLP_3 );
        mLayout.addView( mText4 , mLP_4 );
        mLayout.setBackgroundColor( backColor );
    }

    public void SetBackgroundColor( int nColor )
    {
        if( mLayout != null )
        {
            mLayout.setBackgroundColor( nColor );
        }
    }

    /**
     * Overwrites the weights on the params the layout already holds instead of setting new params,
     * and requests no layout here, so the new split appears on a later layout pass. The weights
     * need not sum to 1, since each text gets its weight over the total.
     */
    public void SetWeight( float weight1 , float weight2 , float weight3 , float weight4 )
    {
        if( mLP_1 != null )
        {
            mLP_1.weight = weight1;
        }
        if( mLP_2 != null )
        {
            mLP_2.weight = weight2;
        }
        if( mLP_3 != null )
        {
            mLP_3.weight = weight3;
        }
        if( mLP_4 != null )
        {
            mLP_4.weight = weight4;
        }
    }

    //动态设置 文本大小
    public void SetTxtSize( float txtSize )
    {
        // Forwards the raw size to all four texts without the GetFontSize1080_ASCII scaling the
        // constructor applies.
        SetTextSize1( txtSize );
        SetTextSize2( txtSize );
        SetTextSize3( txtSize );
        SetTextSize4( txtSize );
    }

    public void SetTextSize1( float txtSize )
    {
        if( mText1 != null )
        {
            mText1.setTextSize( txtSize );
        }
    }

    // 设置第一个文本 内容
    public void SetText1( String szText )
    {
        if( mText1 != null )
        {
            mText1.setText( szText );
        }
    }

    /**
     * Sets the left and right padding; top and bottom are always reset to 0.
     */
    public void SetPadding1( int nLeft , int nRight )
    {
        if( mText1 != null )
        {
            mText1.SetPadding( nLeft , 0 , nRight , 0 );
        }
    }

    public void SetTextColor1( int nColor )
    {
        if( mText1 != null )
        {
            mText1.setTextColor( nColor );
        }
    }

    // 设置第二个文本
    public void SetTextSize2( float txtSize )
    {
        if( mText2 != null )
        {
            mText2.setTextSize( txtSize );
        }
    }

    // 设置第二个文本 内容
    public void SetText2( String szText )
    {
        if( mText2 != null )
        {
            mText2.setText( szText );
        }
    }

    public void SetPadding2( int nLeft , int nRight )
    {
        if( mText2 != null )
        {
            mText2.SetPadding( nLeft , 0 , nRight , 0 );
        }
    }

    public void SetTextColor2( int nColor )
    {
        if( mText2 != null )
        {
            mText2.setTextColor( nColor );
        }
    }

    // 设置第二个文本 背景
    public void SetBackgroundDrawable2( Drawable drawable )
    {
        // Alpha 55 out of 255 is set on the drawable passed in, so the caller's own object is
        // changed; a null drawable is passed on unchanged.
        if( drawable != null )
        {
            drawable.setAlpha( 55 );
        }

        if( mText2 != null )
        {
            mText2.setBackgroundDrawable( drawable );
        }
    }

    /**
     * With View.GONE this text's weight drops out of the sum and the others widen; for example,
     * hiding text 2 gives text 1 a share of 0.24/0.82, about 29% of the row.
     */
    public void SetVisibility2( int nVisibility )
    {
        if( mText2 != null )
        {
            mText2.setVisibility( nVisibility );
        }
    }

    /**
     * The margin goes through GetValueByVRate like the constructor's 11.5, but an int argument
     * cannot express that half unit; only top and bottom are set, and, as with SetWeight, no
     * layout is requested.
     */
    public void SetLayoutParams2( int nMarginTopBottom )
    {
        if( mLP_2 != null )
        {
            mLP_2.setMargins( 0 , tdxAppFuncs.getInstance().GetValueByVRate( nMarginTopBottom ) , 0 , tdxAppFuncs.getInstance().GetValueByVRate( nMarginTopBottom ) );
        }
    }

    // 设置第三个文本
    public void SetTextSize3( float txtSize )
    {
        if( mText3 != null )
        {
            mText3.setTextSize( txtSize );
        }
    }

    // 设置第三个文本 内容
    public void SetText3( String szText )
    {
        if( mText3 != null )
        {
            mText3.setText( szText );
        }
    }

    public void SetPadding3( int nLeft , int nRight )
    {
        if( mText3 != null )
        {
            mText3.SetPadding( nLeft , 0 , nRight , 0 );
        }
    }

    public void SetTextColor3( int nColor )
    {
        if( mText3 != null )
        {
            mText3.setTextColor( nColor );
        }
    }

    /**
     * Setting GONE here shares out the width by the same weight rule as SetVisibility2.
     */
    public void SetVisibility3( int nVisibility )
    {
        if( mText3 != null )
        {
            mText3.setVisibility( nVisibility );
        }
    }

    // 设置第四个文本
    public void SetTextSize4( float txtSize )
    {
        if( mText4 != null )
        {
            mText4.setTextSize( txtSize );
        }
    }

    // 设置第四个文本 内容
    public void SetText4( String szText )
    {
        if( mText4 != null )
        {
            mText4.setText( szText );
        }
    }

    public void SetPadding4( int nLeft , int nRight )
    {
        if( mText4 != null )
        {
            mText4.SetPadding( nLeft , 0 , nRight , 0 );
        }
    }

    public void SetTextColor4( int nColor )
    {
        if( mText4 != null )
        {
            mText4.setTextColor( nColor );
        }
    }

    /**
     * Returns the row to add into a parent; this class is not a View itself.
     */
    public View GetShowView()
    {
        return mLayout;
    }
}
