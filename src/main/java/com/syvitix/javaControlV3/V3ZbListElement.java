/*
 * Builds a vertical list of indicator rows under one title row, with one V3ZbListCtrl for each
 * string in the JSON array given to the constructor, and handles taps on their icons. The
 * constructor runs LoadParam before SetView because SetView reads the heights and colours that
 * LoadParam sets. The ElementTitle flag decides whether each row's last icon removes its code from
 * the stored FXT list or adds it. The change is written to an ini file and then reported to
 * OnCyZbAreaListener. The first icon opens the parameter screen, either through the OEM listener
 * or by opening a main view directly.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;

import org.json.JSONArray;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * @brief 指标列表控件
 *
 */
public class V3ZbListElement extends View
{

    private Context                   mContext     = null;
    private LinearLayout              mLayout      = null;

    /**
     * Supplies the title text and the add or delete mode; ProcessOnClick does nothing while it is
     * null.
     */
    private ElementTitle              mAreaTitle         = null;

    /**
     * Colours and heights are read once in LoadParam and are not refreshed if the colour set
     * changes later.
     */
    private int                       mBackColor         = 0;
    private int                       mTitleBackColor    = 0;
    private int                       mTitleTextColor    = 0;
    private int                       mDivideColor       = 0;
    private int                       mTextColor         = 0;
    private int                       mNoteBackColor     = 0;
    private int                       mNoteTxtColor      = 0;
    private int                       mTitleHeight       = 0;
    private int                       mRowHeight         = 0;
    private int                       mRowBackColor      = 0;


    // 父界面监听
    private UIViewBase.tdxViewOemListener mOemListener = null;
    /**
     * Told after a row's code has been added to or removed from the stored list; while it is null,
     * nobody is told.
     */
    private OnCyZbAreaListener         mOnCyZbAreaListener = null;

    /**
     * Holds the title text and the flag that puts rows in delete mode (true) or add mode (false);
     * a null title becomes an empty string.
     */
    public static class ElementTitle
    {
        protected boolean                    mbCyzbLx     = false;
        protected String                     mszLeftDes       = "";

        public ElementTitle( String szTitle , boolean bCyzbLx )
        {
            if( szTitle != null )
            {
                mszLeftDes = szTitle;
            }
            mbCyzbLx = bCyzbLx;
        }
    }

    /**
     * @brief 构造函数
     */
    public V3ZbListElement(Context context , ElementTitle title , JSONArray jsonArray )
    {
        super(context);
        mContext = context;
        mAreaTitle  = title;
        LoadParam();
        SetView(mAreaTitle , jsonArray);
    }

    private void LoadParam()
    {
        // 标题栏高度
        mTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate(55);
        mRowHeight = tdxAppFuncs.getInstance().GetValueByVRate(60);
        mBackColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("BackColor");
        mTitleBackColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("TitleBackColor");
        mTitleTextColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("TitleTextColor");
        mTextColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("TxtColor");
        mRowBackColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("OddRowBackColor");
        mDivideColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("DivideColor");
        mNoteTxtColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("NoteTxtColor");
        mNoteBackColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("NoteBackColor");
    }


    /**
     * @brief 设置UI监听器
     */
    public void SetViewOemListener(UIViewBase.tdxViewOemListener listener)
    {
        mOemListener = listener;
    }

    /*
     * @brief 获取 标题栏布局
     */
    public View GetFirstTitle()
    {
        // Builds a new title view on every call, and a view can have only one parent, so each
        // result is added once; mAreaTitle is read without a null check, so the title must be set
        // before calling.
        RelativeLayout layoutW = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams lpWrapContent = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // The size is scaled by GetFontSize1080_ASCII, cut to an int, and then passed through
        // GetTextSize before it is used.
        int textSize = (int) tdxAppFuncs.getInstance().GetFontSize1080_ASCII( 32 );
        // 内容
        TextView txtvMid = new TextView(mContext);
        txtvMid.setPadding( tdxAppFuncs.getInstance().GetValueByVRate( 20 ) , 0 , 0 , 0 );
        txtvMid.setText( mAreaTitle.mszLeftDes );
        txtvMid.setTextColor( mTextColor );
        txtvMid.setBackgroundColor( mTitleBackColor );
        txtvMid.setTextSize( tdxAppFuncs.getInstance().GetTextSize( textSize ) );
        txtvMid.setGravity(Gravity.CENTER|Gravity.LEFT);
        txtvMid.setLayoutParams(lpWrapContent);
        layoutW.addView( txtvMid );

        layoutW.setBackgroundColor( mTitleBackColor );
        return layoutW;
    }

    private void SetView( ElementTitle groupItemTitle , JSONArray jsonArray )
    {
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        // The layout is created before any early return, so GetShowView returns a layout even when
        // no rows are built.
        mLayout.setBackgroundColor( mDivideColor );

        // A null title, a null array or an empty array leaves the layout empty, without even the
        // title row.
        if( groupItemTitle == null || jsonArray == null || jsonArray.length() < 1 )
        {
            return;
        }

        LinearLayout.LayoutParams layoutlp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT , mTitleHeight );
        LinearLayout.LayoutParams layoutlp2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT , mRowHeight );
        // The background shows the divider colour, so this 1-pixel bottom margin leaves a line of
        // it under each row.
        layoutlp2.setMargins( 0 , 0 , 0, 1 );

        mLayout.addView( GetFirstTitle() , layoutlp );
        for( int i = 0 ; i < jsonArray.length() ; i++ )
        {
            // Entries that are not strings are used in their string form; the empty fallback is
            // used when no value is found.
            String szZbAC = jsonArray.optString(i, "" );
            V3ZbListCtrl itemView = new V3ZbListCtrl( mContext );
            itemView.SetText( szZbAC );
            itemView.SetTextColor( mTextColor );
            itemView.SetLeftImage( "zb_set_cs" );
            // In delete mode the last icon deletes the code; otherwise it adds it.
            if( groupItemTitle.mbCyzbLx )
            {
                itemView.SetRightImage( "zb_set_del" );
            }
            else
            {
                itemView.SetRightImage( "zb_set_add" );
            }
            // In delete mode the built-in defaults get no delete icon, so rows such as MACD cannot
            // be removed from here; in add mode every row keeps its add icon.
            if( groupItemTitle.mbCyzbLx && IsFxtDefCyzb( szZbAC ) )
            {
                itemView.HideRightImage();
            }

            itemView.SetOnZbCtrlListener( new V3ZbListCtrl.OnZbCtrlListener() {
                @Override
                public void OnClick( int nWhichBtn , String szZbAc )
                {
                    // Every row forwards to the same handler, which tells rows apart only by the
                    // code passed in.
                    ProcessOnClick( nWhichBtn , szZbAc );
                }
            });
            mLayout.addView( itemView.GetShowView() , layoutlp2 );
        }
    }

    private boolean IsFxtDefCyzb( String szZbAc )
    {
        // Matching is exact and case-sensitive through contentEquals: "MACD" matches, but "macd"
        // or "MACD " does not.
        String[] szDefCyzb = {"VOL","MACD","KDJ","BIAS","CCI","WR","BOLL","DMA","RSI","ENE-S","SAR"};
        if( szZbAc == null )
        {
            return false;
        }

        for( int i = 0 ; i < szDefCyzb.length ; i++ )
        {
            if( szDefCyzb[i] != null && szZbAc.contentEquals( szDefCyzb[i] ) )
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Taps on the text (button 2) match neither branch and are ignored.
     */
    private void ProcessOnClick( int nWhichBtn , String szZbAc )
    {
        if( mAreaTitle == null )
        {
            return;
        }

        if( nWhichBtn == 1 )
        {
            // 参数设置
            ProcessCssz( szZbAc );
        }
        else if( nWhichBtn == 3 )
        {
            // 加入 删除 到常用指标组
            ProcessCyzb( szZbAc );
        }
    }

    private void ProcessCyzb( String szZbAc )
    {
        // The mode is inverted here: a row in delete mode removes its code, and a row in add mode
        // adds it. The listener is told after the ini write, with the same code.
        ChangeFtCyzb( szZbAc , !mAreaTitle.mbCyzbLx );
        if( mOnCyZbAreaListener != null )
        {
            mOnCyZbAreaListener.OnCyZbClick( szZbAc );
        }
    }

    private void ProcessCssz( String szZbAc )
    {
        // In OEM mode the request goes as a SETZBPARAMVIEW message carrying the code to the OEM
        // listener, and it is dropped if none is set; otherwise the parameter view is opened
        // directly with the code under ZBACCODE.
        if( tdxAppFuncs.getInstance().IsOemMode() )
        {
            tdxCallBackMsg callBackMsg = new tdxCallBackMsg("SETZBPARAMVIEW");
            callBackMsg.SetParam( szZbAc );
            if( mOemListener != null )
            {
                mOemListener.onOemNotify( callBackMsg.GetMsgObj() );
            }
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putString( "ZBACCODE" , szZbAc );
            // 打开指标参数设置界面
            tdxAppFuncs.getInstance().OpenMainView( UIViewDef.UIVIEW_VIEW_SETZBPARAM , 2 , bundle );
        }
    }

    private void ChangeFtCyzb( String szZbAc , boolean bAdd )
    {
        // A null or empty code returns before anything happens, so no toast is shown and nothing
        // is written.
        if( szZbAc == null || szZbAc.length() == 0 )
        {
            return;
        }

        // Starts from the list V3AllZbCtrl returns for FXT, or from an empty one when it returns
        // null, so the first add creates the list.
        JSONArray jsonArray = V3AllZbCtrl.GetFtCyzbByType( "FXT" );
        if( jsonArray == null )
        {
            jsonArray = new JSONArray();
        }

        boolean bExistIdx = false;
        if( bAdd )
        {
            for( int i = 0 ; i < jsonArray.length() ; i++ )
            {
                String item = jsonArray.optString( i , "" );
                if( item.contentEquals( szZbAc ) )
                {
                    bExistIdx = true;
                    break;
                }
            }
            if( !bExistIdx )
            {
                jsonArray.put( szZbAc );
            }
        }
        else
        {
            // Only the first match is blanked rather than removed in place, and the pass below
            // drops blank entries; for example, removing MACD from [MACD, KDJ] gives ["", KDJ] and
            // then [KDJ].
            for( int i = 0 ; i < jsonArray.length() ; i++ )
            {
                String item = jsonArray.optString( i , "" );
                if( item.contentEquals( szZbAc ) )
                {
                    try
                    {
                        jsonArray.put( i , ""  );
                    }
                    catch (Exception e)
                    {
                    }
                    break;
                }
            }
        }

        // Compaction also drops any blank entries that were already in the stored list.
        JSONArray jsonArrayNew = new JSONArray();
        for( int j = 0 ; j < jsonArray.length() ; j++ )
        {
            String itemTmp = jsonArray.optString( j , "" );
            if( itemTmp.length() > 0 )
            {
                jsonArrayNew.put( itemTmp );
            }
        }

        // The message depends only on the mode, so it also shows when the code was already present
        // or when removal found no match.
        if( bAdd )
        {
            ToastTs( "已添加至常用指标" );
        }
        else
        {
            ToastTs( "删除成功" );
        }

        // The whole compacted list is saved as JSON text under section HQGG, key FXTFTCYZB, in an
        // ini file under the user data path; the rows already on screen are not rebuilt here.
        String szIniCfg = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zszqftcyzb.ini";
        tdxAppFuncs.getInstance().WritePrivateProfileString( "HQGG" , "FXTFTCYZB" , jsonArrayNew.toString() , szIniCfg );
    }

    public View GetShowView()
    {
        return mLayout;
    }

    private void ToastTs(String tsMsg)
    {
        if( tsMsg == null )
        {
            return;
        }

        // Shows a short toast centred on the screen; null messages are skipped above.
        Toast toast = Toast.makeText(mContext, tsMsg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void SetOnCyZbAreaListener( OnCyZbAreaListener listener )
    {
        mOnCyZbAreaListener = listener;
    }

    /**
     * Receives the code whose membership in the stored list has just changed.
     */
    public interface OnCyZbAreaListener
    {
        void OnCyZbClick( String szZbAc );
    }
}
