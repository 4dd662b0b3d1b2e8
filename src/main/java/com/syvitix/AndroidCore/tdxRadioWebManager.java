/*
 * Coordinates audio playback between registered web pages and a floating drag view. Pages register
 * a JavaScript callback name; their controllers are held by weak reference, and the names are
 * mapped by the controller's toString(). SendRadioWebOper handles play and stop requests from
 * pages, stopping the other pages and showing or removing the floating view. Button operations on
 * the floating view arrive through the handler installed in the constructor and are passed to
 * pages as javascript: URLs and as subscribe notifications. Three registered web functions force
 * the floating view hidden or allow it again.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.widget.RelativeLayout;

import com.syvitix.Control.IRadioWebManageInterface;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.ITdxWebViewInterface;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV3.FloatDragView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxRadioWebManager implements IRadioWebManageInterface,IRegWebInterface{

	//--控制注册列表--
	private ArrayList<WeakReference<tdxWebViewCtroller>> mWebCtrollerList = null;
    private Context mContext = null;

    
    /**
     * Cleared by stop, allstop and vanish, and set by play.
     */
    private boolean mbFloatViewShowFlag = false; //--悬浮窗是否显示
    private WeakReference<tdxWebViewCtroller> mSelWebCtroller;
    /**
     * While true, play does not add the floating view. ReloadFMData and HideFMSuspension set it,
     * and ShowFMSuspension clears it.
     */
    private boolean mbForceHide = false;//--强制隐藏
    /**
     * Maps each controller's toString() value to the JavaScript function it registered.
     * DeleteValidRef prunes only the weak-reference list, not this map.
     */
    private HashMap <String,String> mCallBackMap = null;

    private ITdxAppCoreInterface mAppCoreInterface = null;
    public tdxRadioWebManager(Context context,ITdxAppCoreInterface appcore){
    	// Registers this object for the three web function types that onSendOper handles.
    	tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "ReloadFMData", "");
    	tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "ShowFMSuspension", "");
    	tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this, "HideFMSuspension", "");
    	this.mContext = context;
    	this.mAppCoreInterface = appcore;
    	mWebCtrollerList = new ArrayList<WeakReference<tdxWebViewCtroller>>();
    	mCallBackMap = new HashMap<String,String>();
    	// Hands FloatDragView the handler for its button operations through a static setter.
    	FloatDragView.SetRadioOperInterface(new FloatDragView.ItdxRaidoOperInterface() {
			
			@Override
			public void OnRaiodOper(String module, String operation) {
				if( module == null || module.isEmpty() )
					return ;
				// "play" resumes only the selected controller by calling backcallname('play','').
				// With no live selection, it falls back to the tdx_radio_play notification.
				if( module.equals("play")){
					if( mSelWebCtroller != null && mSelWebCtroller.get() != null ){
						ITdxWebViewInterface ItdxWebViewIn = mSelWebCtroller.get().GetTdxWebViewIn();
						String backcallname = mCallBackMap.get(mSelWebCtroller.get().toString());
						if( ItdxWebViewIn != null && backcallname != null ){
			        		ItdxWebViewIn.loadUrl("javascript:"+backcallname+"('play','')");
			        	}
					}else{
						tdxAppFuncs.getInstance().SendSubscribeNotification("tdx_radio_play", "");
					}
				}else if( module.equals("stop")){
					// "stop" calls every live controller's callback with 'stop' and records
					// cleared references. It prunes them after the loop so the indices stay valid
					// while iterating.
					boolean bInvalid = false;
					int nCount = mWebCtrollerList.size();
					for( int i = 0;i < nCount;i++ ){
						WeakReference<tdxWebViewCtroller>  dwTemp =  mWebCtrollerList.get(i);
						if( dwTemp == null || dwTemp.get() == null ){
							bInvalid = true;
						}else{
							ITdxWebViewInterface ItdxWebViewIn = dwTemp.get().GetTdxWebViewIn();
							String backcallname = mCallBackMap.get(dwTemp.get().toString());
							if( ItdxWebViewIn != null && backcallname != null ){
				        		ItdxWebViewIn.loadUrl("javascript:"+backcallname+"('stop','')");
				        	}
						}
					}
					tdxAppFuncs.getInstance().SendSubscribeNotification("tdx_radio_stop", "");
					if( bInvalid ){
						DeleteValidRef();
					}
				}else if( module.equals("vanish")){
					// "vanish" sends the same 'stop' callbacks as "stop", but also clears the show
					// flag and sends tdx_radio_vanish instead.
					mbFloatViewShowFlag = false;
					boolean bInvalid = false;
					int nCount = mWebCtrollerList.size();
					for( int i = 0;i < nCount;i++ ){
						WeakReference<tdxWebViewCtroller>  dwTemp =  mWebCtrollerList.get(i);
						if( dwTemp == null || dwTemp.get() == null ){
							bInvalid = true;
						}else{
							ITdxWebViewInterface ItdxWebViewIn = dwTemp.get().GetTdxWebViewIn();
							String backcallname = mCallBackMap.get(dwTemp.get().toString());
							if( ItdxWebViewIn != null && backcallname != null ){
				        		ItdxWebViewIn.loadUrl("javascript:"+backcallname+"('stop','')");
				        	}
						}
					}
					tdxAppFuncs.getInstance().SendSubscribeNotification("tdx_radio_vanish", "");
					if( bInvalid ){
						DeleteValidRef();
					}
				}else if( module.equals("details")){
					// "details" opens the selected page's owning item. A non-frame item goes
					// through the list click handler and the floating view is removed. A frame
					// item switches the bottom bar by its ID and closes the pop view.
					if( mSelWebCtroller != null && mSelWebCtroller.get() != null && mSelWebCtroller.get().GetTdxWebViewIn() != null && mSelWebCtroller.get().GetTdxWebViewIn().GetOwnerView().GetBaseItemInfo() != null ){
                        tdxItemInfo dwItemInfo = mSelWebCtroller.get().GetTdxWebViewIn().GetOwnerView().GetBaseItemInfo();
                        if( dwItemInfo != null ){
                        	if( !dwItemInfo.IsFrameItem() ){
                        		tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(dwItemInfo,null);
                                FloatDragView.removeFloatDragView((RelativeLayout) tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout());
                        	}else{
                                if( tdxAppFuncs.getInstance().GetViewManage().GetBottomBar() != null ){
                                   tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().onClickImgBtn(dwItemInfo.mstrID, null, true);
                                   FloatDragView.closePopView();
                                }
                        	}
                        }
					}
					tdxAppFuncs.getInstance().SendSubscribeNotification("tdx_radio_details", "");
				}
			}
		});
    }
	@Override
	public boolean RegisterRadioweb(tdxWebViewCtroller pWebCtroller,
			String backcallname) {
		// Registering a controller that is still live again returns true and keeps its original
		// callback name.
		if( pWebCtroller == null || backcallname == null ||backcallname.isEmpty())
			return false;
		if( HasContainWebCtroller(mWebCtrollerList,pWebCtroller) )
			return true;
		WeakReference<tdxWebViewCtroller>  webObject = new WeakReference<tdxWebViewCtroller>(pWebCtroller);
		mWebCtrollerList.add(webObject);
		mCallBackMap.put(pWebCtroller.toString(), backcallname);
		return true;
	}
	
	private boolean HasContainWebCtroller(ArrayList<WeakReference<tdxWebViewCtroller>> CtrollerList,tdxWebViewCtroller ctrollerSelf){
		int nCount = CtrollerList.size();
		for( int i = 0;i < nCount;i++ ){
			WeakReference<tdxWebViewCtroller> dwTemp = CtrollerList.get(i);
			// Cleared references are skipped, and matching uses equals on the controller.
			if( dwTemp.get() == null ) continue;
			if( dwTemp.get().equals(ctrollerSelf) ){
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean SendRadioWebOper(tdxWebViewCtroller pWebCtroller,
			String operation, String param) {
		if( operation == null || operation.isEmpty() )
			return false;
		if( operation.equals("play")){
			if( pWebCtroller != null ){
				// The selection is replaced only for a non-null caller. A null caller still shows
				// the view and sets the play state, but stops no one.
				mSelWebCtroller = new WeakReference<tdxWebViewCtroller>(pWebCtroller);
			}
			if( pWebCtroller != null ){//--控制列表停播其他声音
				int nCount = mWebCtrollerList.size();
				for( int i = 0;i < nCount;i++ ){
					if( mWebCtrollerList.get(i) != null && mWebCtrollerList.get(i).get() != null ){
						tdxWebViewCtroller dwCurController = mWebCtrollerList.get(i).get();
						// The caller itself is not stopped; every other live controller gets
						// backcallname('stop','').
						if( dwCurController == null || dwCurController.equals(pWebCtroller) ) continue;
						ITdxWebViewInterface ItdxWebViewIn = dwCurController.GetTdxWebViewIn();
				        String backcallname = mCallBackMap.get(dwCurController.toString());
				        if( ItdxWebViewIn != null && backcallname != null ){
				        	ItdxWebViewIn.loadUrl("javascript:"+backcallname+"('stop','')");
				        }
					}
				}
			}
			if( !mbForceHide ){
				FloatDragView.addFloatDragView(tdxAppFuncs.getInstance().getMainActivity(),(RelativeLayout)tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout(),true,null);
			}
			mbFloatViewShowFlag = true;
			FloatDragView.SetPlayState(operation,param);
			return true;
		}else if( operation.equals("stop") ){//--停止操作
			// Parses param as JSON and removes the floating view only when OtherParam.notify is
			// "end". Otherwise the view stays with its play state set to stop. Malformed JSON is
			// logged and treated as having no notify value.
			String sModeuleNotify = "";
			try {
				JSONObject parms = new JSONObject(param);
				JSONObject otherParam = parms.optJSONObject("OtherParam");
				if( otherParam != null ){
					sModeuleNotify = otherParam.optString("notify");
				}
	
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if( sModeuleNotify != null && sModeuleNotify.equals("end")){
				FloatDragView.removeFloatDragView((RelativeLayout)tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout());
			}
			mbFloatViewShowFlag = false;
			FloatDragView.SetPlayState(operation,"");
			return true;
		}else if( operation.equals("allstop") ){
			// "allstop" stops every live controller, prunes cleared references and removes the
			// floating view whatever the show flag says.
			boolean bInvalid = false;
			int nCount = mWebCtrollerList.size();
			for( int i = 0;i < nCount;i++ ){
				WeakReference<tdxWebViewCtroller>  dwTemp =  mWebCtrollerList.get(i);
				if( dwTemp == null || dwTemp.get() == null ){
					bInvalid = true;
				}else{
					ITdxWebViewInterface ItdxWebViewIn = dwTemp.get().GetTdxWebViewIn();
					String backcallname = mCallBackMap.get(dwTemp.get().toString());
					if( ItdxWebViewIn != null && backcallname != null ){
		        		ItdxWebViewIn.loadUrl("javascript:"+backcallname+"('stop','')");
		        	}
				}
			}
			if( bInvalid ){
				DeleteValidRef();
			}
			FloatDragView.removeFloatDragView((RelativeLayout)tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout());
			mbFloatViewShowFlag = false;
			FloatDragView.SetPlayState("stop","");
			return true;
		}else if( operation.equals("allstop") ){
			boolean bInvalid = false;
			int nCount = mWebCtrollerList.size();
			for( int i = 0;i < nCount;i++ ){
				WeakReference<tdxWebViewCtroller>  dwTemp =  mWebCtrollerList.get(i);
				if( dwTemp == null || dwTemp.get() == null ){
					bInvalid = true;
				}else{
					ITdxWebViewInterface ItdxWebViewIn = dwTemp.get().GetTdxWebViewIn();
					String backcallname = mCallBackMap.get(dwTemp.get().toString());
					if( ItdxWebViewIn != null && backcallname != null ){
		        		ItdxWebViewIn.loadUrl("javascript:"+backcallname+"('stop','')");
		        	}
				}
			}
			if( bInvalid ){
				DeleteValidRef();
			}
			if(mbFloatViewShowFlag){
				mbFloatViewShowFlag = false;
				FloatDragView.removeFloatDragView((RelativeLayout) tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout());
			}
			FloatDragView.SetPlayState("stop","");
			return true;
		}else if( operation.equals("vanish") ){
			FloatDragView.removeFloatDragView((RelativeLayout)tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout());
			mbFloatViewShowFlag = false;
			FloatDragView.SetPlayState("stop","");
		}
		return false;
	}

	@Override
	public int GetRegWebType() {
		return 2;
	}
	/**
	 * Removes list entries whose weak reference is null or cleared, using the iterator so removal
	 * during the walk is allowed.
	 */
	private void DeleteValidRef(){
		Iterator<WeakReference<tdxWebViewCtroller>> iter =   mWebCtrollerList.iterator();
		while( iter.hasNext() ){
			WeakReference<tdxWebViewCtroller>  dwTemp = iter.next();
			if( dwTemp != null && dwTemp.get() != null )
			    continue;
			iter.remove();
		}
	}
	@Override
	public void onSendOper(String module, String functype, String param) {
		if( functype == null || functype.isEmpty() )
			return ;
		if( functype.equals("ReloadFMData") ){
			// ReloadFMData and HideFMSuspension both force hiding and remove the view. Only
			// ReloadFMData also resets the play state to stop.
			mbForceHide = true;
			FloatDragView.removeFloatDragView((RelativeLayout)tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout());
			FloatDragView.SetPlayState("stop","");
		}else if( functype.equals("ShowFMSuspension") ){
			mbForceHide = false;
			// The view is added again only while FloatDragView reports radio playing. If this
			// manager's flag still says it was shown, the play state is restored with
			// ___HoldLastTitle as its parameter.
			if( FloatDragView.IsRadioPaly() ){
				FloatDragView.addFloatDragView(tdxAppFuncs.getInstance().getMainActivity(),(RelativeLayout)tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout(),true,null);
				if( mbFloatViewShowFlag ){
					FloatDragView.SetPlayState("play","___HoldLastTitle");
				}
			}
		}else if( functype.equals("HideFMSuspension") ){
			mbForceHide = true;
			FloatDragView.removeFloatDragView((RelativeLayout)tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout());
	 	}
	}

}
