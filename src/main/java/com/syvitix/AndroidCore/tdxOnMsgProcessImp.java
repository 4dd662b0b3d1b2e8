/*
 * Declares the callbacks for main-screen message handling and an observer that keeps registered
 * listeners in the order they were added. The observer offers each call to the listeners one by
 * one and stops at the first one that claims it.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：消息处理抽象接口
 *
 */
public class tdxOnMsgProcessImp {
	//Activity消息处理接口
	/**
	 * 功能描述：主界面消息处理接口
	 */
	public interface OnTdxMsgHandleListener{
		int 		onActivityMsgHandle(Message msg);
		int         OnRootViewNotify(int nNotify,tdxParam nInfo1,long nInfo2);
		UIViewBase  onPreCreateView(Context context,int nfuncno,Bundle cfg);
	}
	
	
	public static class tdxMsgHandleObserver{
		/**
		 * Adding a listener that is already present is skipped, so each listener is consulted at
		 * most once per dispatch.
		 */
		List<OnTdxMsgHandleListener> mList = new ArrayList<OnTdxMsgHandleListener>(); 
		public void AddOnTdxMsgHandleListener(OnTdxMsgHandleListener l){
		  if( !mList.contains(l) )
			  mList.add(l);
		}
	    public void RemoveOnScrollChangedListener(OnTdxMsgHandleListener l){
		  mList.remove(l);  
		}		
		/**
		 * Returns true as soon as a listener returns a positive value, and later listeners are
		 * then not called. A result of zero or below counts as not handled, and an empty list
		 * gives false.
		 */
		public boolean NotifyActivityMsgHandle(Message msg){
		    if( mList == null || mList.size() == 0 ) 
		    	return false;
		    for( int i = 0;i < mList.size();i++ ) 
			  if( mList.get(i) != null )
				 if( mList.get(i).onActivityMsgHandle(msg) > 0 )
					 return true;
		    return false;
		}
		public boolean NotifyRootViewNotify(int nNotify,tdxParam nInfo1,long nInfo2){
		    if( mList == null || mList.size() == 0 ) 
		    	return false;
		    for( int i = 0;i < mList.size();i++ ) 
			  if( mList.get(i) != null )
				 if( mList.get(i).OnRootViewNotify(nNotify,nInfo1,nInfo2) > 0 )
					 return true;
		    return false;
		}
		/**
		 * The first non-null view wins and ends the loop. Null means no listener supplied a view.
		 */
		public UIViewBase NotifyOnPreCreateView(Context context,int nfuncno,Bundle cfg){
		     if( mList == null || mList.size() == 0 )
		          return null;
		     UIViewBase retView = null;
		     for( int i = 0;i < mList.size();i++ ) 
			   if( mList.get(i) != null ){
			      retView = mList.get(i).onPreCreateView(context,nfuncno,cfg);
			      if( retView != null )
			    	  break;
			   }
		     return retView;
		}
	}
}
