/*
 * Shows a tap-through tip bar for one stock. InitView builds a hidden layout with an icon and a
 * TextSwitcherView. SetStkInfo sends a single HQREQ_GGTIPINFO request through the session protocol
 * with this object as receiver, and OnHqRec loads the returned texts into the switcher and shows
 * the bar. Visibility also depends on the user setting from tdxProcessHq, read in the constructor
 * and again by CheckUserSet. InitView must run before a reply arrives, since OnHqRec uses the
 * switcher without a null check.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxSwitcherView.TextSwitcherView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mobileGgTipBar extends tdxTxInterface
{
    protected Context mContext;
    protected tdxSessionMgrProtocol mTdxSessionMgrProtocol;
    /**
     * mSetcode and mCode stay at -1 and empty until SetStkInfo stores the requested stock, which
     * the click handler puts into the page address.
     */
    protected int mSetcode=-1;
    protected String mCode="";
    /**
     * Raw txt value from the last reply; CheckUserSet shows the bar only when it is non-empty.
     */
    protected String mstrCont="";
    private RelativeLayout mLayout;
    private TextSwitcherView mTxtSwitcherView;
    private boolean mbSupShowDstxBar = true;//项目是否支持显示大事提醒栏
    /**
     * Latch set by the first request that passes the counter check; after that SetStkInfo returns
     * at once and the click handler becomes active.
     */
    protected boolean mbSetStkInfo=false;
    /**
     * Counts SetStkInfo calls; the shown code never resets it.
     */
    private int mTimerCount=0;

    public mobileGgTipBar(Context context)
    {
        super();
        mContext = context;
        mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        mbSupShowDstxBar = tdxProcessHq.getInstance().GetHqggDstxBarShowState() != 0;
    }

    public void InitView()
    {
        mLayout = new RelativeLayout( mContext );

        int backColor = tdxColorSetV2.getInstance().GetDstxColor( "BackColor" );
        mLayout.setBackgroundColor( backColor );

        ImageView imgv = new ImageView( mContext );
        // Generated ids let the switcher be placed RIGHT_OF the icon.
        imgv.setId(View.generateViewId());
        RelativeLayout.LayoutParams imgvPm = new RelativeLayout.LayoutParams( tdxAppFuncs.getInstance().GetValueByVRate(55),
                RelativeLayout.LayoutParams.MATCH_PARENT );

        imgv.setImageDrawable( tdxAppFuncs.getInstance().GetResDrawable("img_ggtip") );

        mTxtSwitcherView = new TextSwitcherView( mContext );
        RelativeLayout.LayoutParams txtSwitcherParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT );
        mTxtSwitcherView.setId(View.generateViewId());
        mTxtSwitcherView.SetTextColor( tdxColorSetV2.getInstance().GetDstxColor( "TxtColor" ) );
        mTxtSwitcherView.SetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35));
        mTxtSwitcherView.Init();

        imgvPm.addRule( RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        txtSwitcherParams.addRule( RelativeLayout.RIGHT_OF, imgv.getId());
        mLayout.addView( imgv, imgvPm );
        mLayout.addView( mTxtSwitcherView, txtSwitcherParams );
        // Starts hidden; ShowBar reveals it once tip text has arrived.
        mLayout.setVisibility(View.GONE);

        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a request was sent do nothing, since no stock is known yet.
                if(mbSetStkInfo)
                {
                    try
                    {
                        String szUrl = String.format("MobInfo/html/ggzx_dstx.html?code=%s&setcode=%d", mCode, mSetcode);
                        JSONObject openInfo = new JSONObject();
                        openInfo.put("OpenName", "大事提醒");
                        openInfo.put("OpenType", "native");
                        // Builds a local file URL from the user path, with the stock's code and
                        // market as query values, and asks tdxFuncCall to open it natively.
                        openInfo.put("OpenUrl", "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + szUrl);
                        tdxAppFuncs.getInstance().tdxFuncCall( "openDstx", "tdxOpenUrl", openInfo.toString(), null );

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * 围绕用户设置进行初识化数据
     */
    public void CheckUserSet()
    {
        // Re-reads the setting so that a change made elsewhere takes effect; the view is left
        // untouched before InitView has run.
        mbSupShowDstxBar = tdxProcessHq.getInstance().GetHqggDstxBarShowState() != 0;
        if ( !mbSupShowDstxBar)
        {
            if ( mLayout != null )
            {
                mLayout.setVisibility( View.GONE );
            }
        }
        else
        {
            if ( mLayout != null )
            {
                if ( !TextUtils.isEmpty(mstrCont) )
                {
                    ShowBar();
                }
                else
                {
                    mLayout.setVisibility( View.GONE );
                }
            }
        }
    }

    public void SetId( int id )
    {
        if ( mLayout != null )
        {
            mLayout.setId( id );
        }
    }

    private void ShowBar()
    {
        // Requires both a built layout and the user setting to be on.
        if ( mLayout == null || !mbSupShowDstxBar) return;
        mLayout.setVisibility( View.VISIBLE );
    }

    public void ExitBar()
    {
        if ( mTxtSwitcherView != null )
        {
            mTxtSwitcherView.Stop();
        }
    }

    public View GetShowView()
    {
        return mLayout;
    }

    public void SetStkInfo(int setcode,String code, boolean forceReq){
        // 非强制请求时，第二次调用才发请求
        mTimerCount++;
        // Without forceReq the first call only counts: call one returns here and call two goes on;
        // with forceReq the first call proceeds.
        if (mTimerCount < 2 && !forceReq) {
            return;
        }
        // Once a request has gone out, later calls return here, even for another stock.
        if(mbSetStkInfo)
        {
            return ;
        }
        mbSetStkInfo=true;
        mSetcode=setcode;
        mCode=code;
        try
        {
            JSONObject json=new JSONObject();
            json.put("code",code);
            json.put("setcode",setcode);
            json.put("nType",0);
            // Passing this routes the reply to OnHqRec.
            mTdxSessionMgrProtocol.SendHqReq("HQREQ_GGTIPINFO", json.toString(), this);
        }

        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void OnHqRec( int nErr, String szKey, String szData, String szParam, Object pInfo )
    {
        // Handles only a successful reply to this request key.
        if ( szKey.equals("HQREQ_GGTIPINFO") && nErr == 0 )
        {
            try
            {
                JSONObject JSData = new JSONObject( szData );
                // txt is itself a JSON array encoded as a string; an empty value returns with the
                // bar still hidden.
                mstrCont = JSData.optString( "txt" );
                if ( mstrCont == null || mstrCont.isEmpty() ) return;
                JSONArray jsValidTxt = new JSONArray( mstrCont );
                int nCount = jsValidTxt.length();
                int i;

                for ( i = 0; i < nCount; ++i )
                {
                    String sz = jsValidTxt.getString( i );
                    mTxtSwitcherView.AddTxt( sz );
                }
                // AddComplete is called once, after every array element has been added as a
                // switcher entry.
                mTxtSwitcherView.AddComplete();

                ShowBar();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
    }
}
