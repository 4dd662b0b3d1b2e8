/*
 * Hosts a single web page that shows the information menu and answers the page's JavaScript
 * requests. InitView loads either a default local page or the "WebUrl" run parameter from the user
 * path's webApp/app folder into a web view that is created once. Requests arriving through
 * onNotify are either repackaged for a watchlist-information fetch or handled in
 * ProcessJsLocalComm, which reads local files, forwards requests to the manager, or tells the root
 * view to switch articles. Answers go back to the page as javascript: URLs built by LocalWebAns
 * and JsTpAns.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//资讯网页界面
public class UIWebZxMenuView extends UIViewBase
{
	/**
	 * Passed as the web view's ID when it is constructed.
	 */
	private static final int  UIWEBZXMENUVIEW_WEBVIEW			=1;	

	//资讯请求,转发给管理器
	private static final int JAMSG_REQINFO              = 1; 

	private static final int JAMSG_PRESETTITLE          = 2;  

	private static final int JAMSG_ADDTITLEINFO         = 3;

	//自选股资讯请求
	private static final int JAMSG_REQZXGZXINFO         = 4; 

	/**
	 * Created on the first InitView and kept afterwards, so the loaded page survives later
	 * InitView calls.
	 */
	private tdxWebView mWebView = null;

	private RelativeLayout mLayout = null;

	/**
	 * The most recent "CurIndex" received with a zx_content request. It is sent to the root view
	 * together with the title list.
	 */
	private int mCurIndex = 0;

	private Bundle mData = null;

	public UIWebZxMenuView(Context context)
	{
		super(context);
		// Sets the native class name and the top-bar text, class and type that the base class uses
		// for this screen.
		mNativeClass="CUIWebZxMenuView";
		mPhoneTobBarTxt			="资     讯";
		mTopBarClass			="com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTopbarType        = 5;
	}

	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler,context);
		mPhoneTobBarTxt		    ="资   讯";
		//获取传递url
		String url="oldzx/mainhtml/zxinfo/zxinfo.html";
		// The "WebUrl" run parameter replaces the default relative path only when it is present
		// and non-empty.
		if(mTdxBaseItemInfo!=null){
			String url_temp=mTdxBaseItemInfo.getRunParamValue("WebUrl");
			if(url_temp!=null && !url_temp.isEmpty() ){
				url=url_temp;
			}
		}
        // The local file prefix is added and the page loaded only when the web view is first
        // created. Later calls ignore a changed "WebUrl" and keep the existing page.
        if(mWebView==null){
            mWebView = new tdxWebView(handler, context, this, 0, UIWEBZXMENUVIEW_WEBVIEW);
            url="file:///"+tdxAndroidCore.GetUserPath() + "webApp/app/"+url;
            mWebView.loadUrl(url);          
        }	

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// A new container is created on every InitView. ExitView empties the old one so the web
		// view's show view has no parent and can be added here again.
		mLayout = new RelativeLayout(context);
		SetShowView(mLayout);
		mLayout.addView(mWebView.GetShowView(), param);	

		return mLayout;
	}

	@Override
	public void setBundleData(Bundle bundle)
	{
		super.setBundleData(bundle);
		// A null bundle is ignored, so mData keeps the last non-null bundle.
		if (bundle==null)
		{
			return;
		}
		
		mData = bundle;
	}		

	//////////////////////////////////////////////////////////////////////////
	///////////////////////////触发的事件///////////////////////////////////
	//////////////////////////////////////////////////////////////////////////	

	@Override
	public int onNotify(int nMsgID,tdxParam parma,long nval)
	{
		switch (nMsgID) 
		{
		case 1342177374:
		{
			String szfunc=parma.getParamByNo(0);
			String szaction=parma.getParamByNo(1);
			String szparam=parma.getParamByNo(2);
			String szcallfunc=parma.getParamByNo(3);
			//判断h5
			boolean bTdxReq = false;
			try{
				JSONObject param = new JSONObject(szparam);
				String strType=param.optString("fl_str");
				// A request goes down the watchlist path only when the action is not
				// "GetLocalFile" and "fl_str" is "tdx_ZxgZxInfo" in any letter case. Its fields
				// are then resent as six separate string parameters in the same order the answer
				// protocol expects.
				if(!szaction.equals("GetLocalFile") && strType.equalsIgnoreCase("tdx_ZxgZxInfo")){
					bTdxReq = true;
					String from_order=param.optString("from_order");
					String wantnum=param.optString("wantnum");
					String type_id=param.optString("type_id");
					//回传采用同一协议
					tdxParam funParam=new tdxParam();
					funParam.setTdxParam(0,3, szfunc);
					funParam.setTdxParam(1,3, szaction);
					funParam.setTdxParam(2,3, from_order);
					funParam.setTdxParam(3,3, wantnum);
					funParam.setTdxParam(4,3, type_id);
					funParam.setTdxParam(5,3, szcallfunc);
					OnViewNotify(UIWebZxMenuView.JAMSG_REQZXGZXINFO,funParam);
				}
			}catch(JSONException e){
				e.printStackTrace();
			}
			
			// Runs whenever the request was not taken above, including when szparam is not valid
			// JSON and the first parse threw.
			try {
				if(false == bTdxReq){
					ProcessJsLocalComm(szfunc,szaction,szparam,szcallfunc);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		break;
		default:
			break;
		}
		// Every message, handled here or not, is also passed on to the base class.
		return super.onNotify(nMsgID, parma, nval);
	}

	private void ProcessJsLocalComm(String szfunc,String szaction, String param, String szcallback) throws JSONException
	{
		// If any of the four strings is missing, the request is dropped without an answer.
		if(szfunc==null || szaction==null || param==null || szcallback==null)
		{
			return;
		}

		if(szaction.equals("GetLocalFile"))
		{
			tdxJsonIXComm paramJson = new tdxJsonIXComm(param);
			String filename	= paramJson.GetString("filename");
			String filetype	= paramJson.GetString("filetype");

			String strAns = tdxAppFuncs.getInstance().GetRootView().GetLocalFile(filename,filetype);

			// A file is answered only when the root view returns content. A null result leaves the
			// page's callback uncalled. Actions not matched below are also ignored.
			if(strAns!=null)
			{
				LocalWebAns(szfunc,0,szaction,strAns,szcallback);
			}

		}
		else if(szaction.equals("mp_infotitle_req") || szaction.equals("mp_file_req"))
		{
			//告诉管理器进行转发处理
			tdxParam reqinfo=new tdxParam();
			reqinfo.setTdxParam(0,3, szfunc);
			reqinfo.setTdxParam(1,3, szaction);
			reqinfo.setTdxParam(2,3, param);
			reqinfo.setTdxParam(3,3, szcallback);
			OnViewNotify(UIWebZxMenuView.JAMSG_REQINFO,reqinfo);			
		}
		else if (szaction.equals("zx_content"))
		{
			tdxJsonIXComm paramJson = new tdxJsonIXComm(param);
			// A zx_content request without a "TitleList" array stops after storing the index, and
			// no notify is sent.
			mCurIndex=paramJson.GetInt("CurIndex");

			JSONArray jsarray = paramJson.GetJosnArray("TitleList");
			if(jsarray==null)
				return;


			//通知根视图切换资讯
			tdxParam xtParam=new tdxParam();
			xtParam.setTdxParam(0,0, mCurIndex+"");
			xtParam.setTdxParam(1,0, nNativeViewPtr+"");
			xtParam.setTdxParam(2,3, jsarray.toString());

			// The index and this view's native pointer go as the first two parameters, and the
			// title list as JSON text, so the root view can switch articles for this view.
			tdxAppFuncs.getInstance().GetRootView().SendNotify(268464153, xtParam, nNativeViewPtr);	
		}
	}

	public int LocalWebAns(String szfunc, int nanscode, String szaction, String param, String szcallback)
	{
		// Builds a call to the page callback as callback('func','action',code,'param'). It returns
		// 0 in every case, including when nothing is sent.
		if(szcallback==null || szcallback.length()==0 || param==null)
		{
			return 0;
		}

		//数据字符处理
        String  new_param=param.replace("\\","\\\\").replace("\r\n","").replace("\n","").replace("\r","");
		//替换'
		new_param=new_param.replaceAll("'","\"");		

		// Backslashes are doubled first and line breaks removed, so the payload stays one line
		// inside the quoted argument. Single quotes become double quotes so they cannot end that
		// argument: a'b\c becomes a"b\\c.
		String buf="javascript:"+szcallback+"("+"'"+szfunc+"'"+","+"'"+szaction+"'"+","+nanscode+","+"'"+new_param+"'"+")";

		mWebView.loadUrl(buf);
		return 0;
	}

	@Override
	public int JsTpAns(String szfunc, int nanscode, String szaction, String param, String szcallback)
    {
        if(szcallback==null || szcallback.length()==0 || param==null)
        {
            return 0;
        }

        //数据字符处理
        String  new_param=param.replace("\r\n","");
        // Real CRLF pairs are removed, and the four-character text \r\n becomes <br>. Single
        // quotes then become double quotes. Each backslash-quote pair is then widened to three
        // backslashes and a quote, so \" becomes \\\" and survives the JavaScript string as an
        // escaped quote.
        new_param = new_param.replace("\\r\\n","<br>");
        //替换'
        new_param=new_param.replaceAll("'","\"");
        //转义后台传来的\"

        new_param=new_param.replaceAll("\\\\\"","\\\\\\\\\\\\\"");


        // Only the payload goes through ConvertJT2FT. The function, action and callback names are
        // passed unchanged.
        String buf="javascript:"+szcallback+"("+"'"+szfunc+"'"+","+"'"+szaction+"'"+","+nanscode+","+"'"+tdxAppFuncs.getInstance().ConvertJT2FT(new_param)+"'"+")";
        mWebView.loadUrl(buf);
        return 0;
    }

	@Override
	public void ExitView()
	{
		super.ExitView();
		// Detaches the web view's show view from this container, so the next InitView can add it
		// to a new one.
		mLayout.removeAllViews();
	}
}
