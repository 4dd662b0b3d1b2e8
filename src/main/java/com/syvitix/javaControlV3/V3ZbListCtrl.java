/*
 * Builds one horizontal row made of a text view followed by two image buttons, all painted with
 * the same odd-row background colour, and reports taps on any of them through OnZbCtrlListener.
 * The constructor creates every view at once, so the setters can be called in any order
 * afterwards. Each tap handler reads the listener field when the tap happens, so a listener set
 * after construction still receives taps. Each tap reports which part was hit together with the
 * current text, read back through GetZbAcCode.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

/**
 * @brief 指标项控件
 *
 */
public class V3ZbListCtrl
{
    private Context              mContext       = null;
    private LinearLayout         mLayout        = null;
    private tdxZdyTextView       mTextView      = null;
    private ImageButton          mRightImage    = null;
    private ImageButton          mLeftImage     = null;

    /**
     * Read when a tap happens, not when the handlers are made; while it is null, taps are ignored.
     */
    private OnZbCtrlListener     mOnZbCtrlListener = null;

    /**
     * @brief 构造函数
     */
    public V3ZbListCtrl(Context context)
    {
        mContext = context;
        LoadControl();
    }

    private void LoadControl()
    {
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.CENTER_VERTICAL);
        int backColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor( "OddRowBackColor" );
        int txtColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor( "TxtColor" );
        int bottomRight = tdxAppFuncs.getInstance().GetValueByVRate( 26 );
        // Text width is the screen width minus twice the 20-unit side inset and three icon widths;
        // for example, if GetWidth gave 1080 and the scaled values were 20 and 26, width = 1080 -
        // 40 - 78 = 962.
        int width = tdxAppFuncs.getInstance().GetWidth() - tdxAppFuncs.getInstance().GetValueByVRate(20) * 2 - ( bottomRight * 3 );
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams( width , LinearLayout.LayoutParams.MATCH_PARENT );
        layoutParams1.setMargins( tdxAppFuncs.getInstance().GetValueByVRate( 0 ) , 0, tdxAppFuncs.getInstance().GetValueByVRate( 0 ) , 0 );
        // 左图标
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams( bottomRight, bottomRight );
        // Only the first icon gets a right margin of 30 scaled units, which keeps it apart from
        // the second icon.
        layoutParams2.setMargins( tdxAppFuncs.getInstance().GetValueByVRate( 0 ) , 0, tdxAppFuncs.getInstance().GetValueByVRate( 30 ) , 0 );
        // 右图标
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams( bottomRight, bottomRight );
        layoutParams3.setMargins( tdxAppFuncs.getInstance().GetValueByVRate( 0 ) , 0, tdxAppFuncs.getInstance().GetValueByVRate( 0 ) , 0 );

        // 文本
        mTextView = new tdxZdyTextView( mContext );
        mTextView.setText("");
        mTextView.SetPadding( tdxAppFuncs.getInstance().GetValueByVRate( 20 ) , 0 , 0 , 0 );
        mTextView.SetCommboxFlag( true );
        mTextView.setBackgroundColor( backColor );
        mTextView.setTextAlign( 257 );
        mTextView.setTextColor( txtColor );
        mTextView.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080_ASCII( 32 ) );
        // Button numbers in the callbacks are 2 for the text, 1 for mLeftImage and 3 for
        // mRightImage; all three report the row text, not anything stored on the button.
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v )
            {
                if( mOnZbCtrlListener != null )
                {
                    mOnZbCtrlListener.OnClick( 2 , GetZbAcCode() );
                }
            }
        });
        // 左图标
        mLeftImage = new ImageButton(mContext);
        mLeftImage.setBackgroundColor( backColor );
        mLeftImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v )
            {
                if( mOnZbCtrlListener != null )
                {
                    mOnZbCtrlListener.OnClick( 1 , GetZbAcCode() );
                }
            }
        } );
        // 右图标
        mRightImage = new ImageButton(mContext);
        mRightImage.setBackgroundColor( backColor );
        mRightImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v )
            {
                if( mOnZbCtrlListener != null )
                {
                    mOnZbCtrlListener.OnClick( 3 , GetZbAcCode() );
                }
            }
        } );

        // The order of addView fixes the order on screen: the text, then mLeftImage, then
        // mRightImage, so the "left" button sits in the middle of the row.
        mLayout.addView( mTextView , layoutParams1 );
        mLayout.addView( mLeftImage , layoutParams2 );
        mLayout.addView( mRightImage , layoutParams3  );
        mLayout.setBackgroundColor( backColor );
    }

    public void SetId( int nId )
    {
        // The id goes on the outer layout, not on any child, so a lookup by this id finds the
        // whole row.
        mLayout.setId( nId );
    }

    public void SetBackgroundColor( int nColor )
    {
        if( mLayout != null )
        {
            mLayout.setBackgroundColor( nColor );
        }
    }

    /**
     * The row's code is simply its displayed text, so whatever SetText last stored is what every
     * tap reports; the constructor always creates mTextView, so the empty fallback only matters
     * before it exists.
     */
    public String GetZbAcCode()
    {
        if( mTextView != null )
        {
            return mTextView.getText();
        }
        return "";
    }

    public void SetText( String text )
    {
        // A null text is ignored and the previous text stays in place.
        if( mTextView != null && text != null )
        {
            mTextView.setText( text );
        }
    }

    public void SetTextColor( int nTxtColor )
    {
        if( mTextView != null )
        {
            mTextView.setTextColor( nTxtColor );
        }
    }

    public void SetLeftImage( String szImagePath )
    {
        if( mLeftImage != null )
        {
            // The image is looked up by resource name through GetResDrawable and set as the button
            // background, replacing the colour set in LoadControl.
            mLeftImage.setBackgroundDrawable( tdxAppFuncs.getInstance().GetResDrawable( szImagePath ) );
        }
    }

    public void SetRightImage( String szImagePath )
    {
        if( mRightImage != null )
        {
            mRightImage.setBackgroundDrawable( tdxAppFuncs.getInstance().GetResDrawable( szImagePath ) );
        }
    }

    public void HideRightImage()
    {
        if( mRightImage != null )
        {
            // GONE takes the button out of layout so it uses no space, unlike INVISIBLE.
            mRightImage.setVisibility( View.GONE );
        }
    }

    /**
     * Callers add this layout to their own hierarchy; the class itself is not a View.
     */
    public View GetShowView()
    {
        return mLayout;
    }

    public void SetOnZbCtrlListener( OnZbCtrlListener listener )
    {
        mOnZbCtrlListener = listener;
    }

    /**
     * Implemented by the owner to receive the tapped part (1, 2 or 3) and the row text.
     */
    public interface OnZbCtrlListener
    {
        void OnClick( int nWhichBtn , String szZbAc );
    }
}
