/*
 * Screen view that hosts one UIHqZjllV3 list and passes messages between that list and the rest of
 * the app through numbered notifications. Activating the screen sends JAMSG_LOADZJLLINFO. An
 * incoming JAMSG_SETZJLLINFO code list is parsed into the list and followed by a JAMSG_REQZJLLDATA
 * request. The JAMSG_ANSZJLLDATA answer and the JAMSG_SETCOLINFO column settings are passed
 * straight to the list. Every handler uses mZjllV3, so InitView must run before any of these
 * messages arrive.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;

import org.json.JSONArray;
import org.json.JSONObject;

//资金流向自选
public class UIHqZjllViewV3 extends UIViewBase {
    //----------------------------------------------------界面控件对象-------------------------------------------------------------------------
    private LinearLayout 			            mLayout;				            // 界面
    /**
     * Created in InitView; every message handler and onHqRefresh call it without a null check.
     */
    private UIHqZjllV3  				        mZjllV3;					        // 自选ListView

    //----------------------------------------------------界面参数-----------------------------------------------------------------------------
    private float				                mEdgeRowHeight = 76;                //行高

    //---------------------------------------------------------------------------本地消息------------------------------------------------
    private final static int JAMSG_LOADZJLLINFO 				= 1;			//加载自选股资金流向本地化文件
    private final static int JAMSG_SETZJLLINFO				 	= 2;			//设置资金流向代码
    private final static int JAMSG_REQZJLLDATA				    = 3;			//请求资金流向数据
    private final static int JAMSG_ANSZJLLDATA				    = 4;			//应答流向数据
    private final static int JAMSG_DELZJLLGG				 	= 5;		    //删除资金流向代码股票
    private final static int JAMSG_SETV2MODE				 	= 6;		    //切换V2版样式
    private final static int JAMSG_SETCOLINFO				 	= 7;		    //设置列信息


    public UIHqZjllViewV3(Context context) {
        super(context);
        LoadXtFontAndEdgeSet();
        mNativeClass    = "UMobileZjllV2";

        mPhoneTobBarTxt = "最近浏览";
        mPhoneTopbarType = 23;

        // The frame item info is looked up only when the V3 frame configuration exists and is
        // enabled.
        if( tdxFrameCfgV3.getInstance( ) != null && tdxAppFuncs.getInstance().IsUseFrameV3() ){
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQ_ZJLLV2");
        }

        mbUseZdyTitle = true;
    }

    /**
     * @method LoadXtFontAndEdgeSet
     * @descr 加载参数：利用tdxSizeSetV2获取配置
     */
    protected void LoadXtFontAndEdgeSet() {
        mEdgeRowHeight = tdxSizeSetV2.getInstance().GetZXGridEdge("Height");
    }

    /**
     * @method InitView
     * @descr 构造 初始化
     */
    @Override
    public View InitView(Handler mHandler, Context mContext)
    {
        super.InitView(mHandler,mContext);
        this.mHandler = mHandler;

        mLayout = new LinearLayout(mContext);
        SetShowView(mLayout);

        LinearLayout.LayoutParams dataParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mZjllV3 = new UIHqZjllV3(mContext);
        // The style switch is sent after the list object exists and before CreateView builds its
        // views.
        OnViewNotify(JAMSG_SETV2MODE, null);
        // For example, a configured height of 76 and a rate of 1.5 give (int)114.0 = 114 pixels
        // per row.
        mZjllV3.SetCellHeight( (int) (mEdgeRowHeight * tdxAppFuncs.getInstance().GetVRate()) );
        mZjllV3.CreateView();
        mZjllV3.SetOnZjllItemListener( new UIHqZjllV3.OnZjllItemListener(){

            @Override
            public void onClickNotify(JSONObject jb) {
                // A clicked row's JSON is forwarded to mOemListener only when one is set;
                // otherwise the click is dropped.
                if ( mOemListener != null){
                    mOemListener.onOemNotify( jb );
                }
            }
        } );

        mLayout.addView(mZjllV3.GetShowView(), dataParam);

        return mLayout;
    }

    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
        if ( mZjllV3 != null ){
            // When the screen comes back, the list scrolls back to its stored item.
            mZjllV3.ScrollToItem();
        }
    }

    @Override
    public int onNotify(int itype, tdxParam tdxParams,long nSrvID) {
        switch (itype)	{
            case JAMSG_SETZJLLINFO:
                SetZjllCodeList( tdxParams );
                break;
            case JAMSG_ANSZJLLDATA:
                AnsZjllData( tdxParams );
                break;
            case JAMSG_SETCOLINFO:
                SetColInfo(tdxParams);
                break;
            case 1342181502:
                ZdyBtnClick( tdxParams );
                break;
	    }
        // Every message, handled or not, is also passed to the base class.
        return super.onNotify(itype, tdxParams,nSrvID);
    }

    private void SetZjllCodeList(tdxParam tdxParams)
    {
        if( tdxParams == null )return;
        // Parameter 0 must be a decimal integer, or parseInt throws before the list is touched.
        int itype = Integer.parseInt(tdxParams.getParamByNo( 0 ));
        String szCodeList = tdxParams.getParamByNo( 1 );
        JSONArray jCodeList = null;
        try{
            jCodeList = new JSONArray( szCodeList );
        }catch (Exception e){
            // An unparsable code list changes nothing and sends no data request.
            return;
        }
        mZjllV3.SetBaseCodeInfo( jCodeList );
        // Passing true sends "1" in parameter 0 of the request.
        ReqZjllData(true );
    }

    private void AnsZjllData(tdxParam tdxParams)
    {
        if( tdxParams == null )return;
        int itype = Integer.parseInt(tdxParams.getParamByNo( 0 ));
        String szAnsData = tdxParams.getParamByNo( 1 );
        // The raw answer string is handed to the list unparsed; the list decides how to read it.
        mZjllV3.SetAnsData( szAnsData );

    }

    private void SetColInfo(tdxParam tdxParams){
        if( tdxParams == null )return;
        String szZdyInfo = tdxParams.getParamByNo( 1 );
        mZjllV3.SetColInfo( szZdyInfo );

    }

    private void ZdyBtnClick( tdxParam tdxParams )
    {
        if( tdxParams == null )return;
        if( tdxParams.getParamNum() == 2 )
        {
            if( tdxParams.getParamTypeByNo( 0 ) == 0 )
            {
                int itype = Integer.parseInt(tdxParams.getParamByNo( 0 ));
            }
        }
    }

    private void LoadZjllFile()
    {
        tdxParam tdxParams = new tdxParam();
        tdxParams.setTdxParam( 0,0,"1" );
        OnViewNotify(JAMSG_LOADZJLLINFO, tdxParams );
    }

    private void ReqZjllData(boolean bTimeOut)
    {
        tdxParam tdxParams = new tdxParam();
        // The flag is sent as the text "1" or "0" in parameter 0.
        tdxParams.setTdxParam( 0, 0, bTimeOut?"1":"0" );
        OnViewNotify( JAMSG_REQZJLLDATA, tdxParams );
    }

    private void DelZjllHqgg(int nHqggIndex,String szHqgg)
    {
        tdxParam tdxParams = new tdxParam();
        // The index goes in slot 0 as decimal text, and the stock string goes in slot 1 with type
        // 3.
        tdxParams.setTdxParam( 0, 0, "" + nHqggIndex );
        tdxParams.setTdxParam( 1, 3, szHqgg );
        OnViewNotify( JAMSG_DELZJLLGG, tdxParams );
    }

    @Override
    public void onHqRefresh() {
        mZjllV3.ResetListPos();
    }

    @Override
    protected int onCallBackMsgNotify(JSONObject jb)
    {
        return super.onCallBackMsgNotify(jb);
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        // Each time the screen is activated, the stored list is asked for again, which starts the
        // load → code list → data request chain.
        LoadZjllFile();
    }

    @Override
    public void tdxUnActivity() {
        super.tdxUnActivity();
    }

    @Override
    public void ExitView()
    {
        super.ExitView();
    }
}
