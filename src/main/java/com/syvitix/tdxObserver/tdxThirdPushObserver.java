/*
 * Adapts java.util.Observer notifications to one optional callback: update hands the observed data
 * object straight to whichever listener was last set through SettdxThirdPushObserverListener.
 * While no listener is set, the data is dropped.
 */
package com.syvitix.tdxObserver;

import java.util.Observable;
import java.util.Observer;

/**
 * @功能   第三方推送消息接收者
 * 
 */
public class tdxThirdPushObserver implements Observer {

    public interface tdxThirdPushObserverListener{
        void OntdxThirdPushObserverListener(Object msg);
    }

    /**
     * Replaced on each setter call; passing null stops delivery without detaching the observer.
     */
    private tdxThirdPushObserverListener  mtdxThirdPushObserverListener = null;

    public tdxThirdPushObserver()
    {

    }
	@Override
	public void update(Observable observable, Object data){
        if(mtdxThirdPushObserverListener != null)
        {
            mtdxThirdPushObserverListener.OntdxThirdPushObserverListener(data);
        }

	}
    public void SettdxThirdPushObserverListener(tdxThirdPushObserverListener pushObserverListener)
    {
        mtdxThirdPushObserverListener = pushObserverListener;
    }

}
