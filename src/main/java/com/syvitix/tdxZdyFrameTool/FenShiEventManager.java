/*
 * A process-wide singleton that holds three string-keyed maps: forward callbacks, back callbacks
 * and tdxBreedLabelCfg objects. Despite their names, sendForwardEvent and sendBackEvent only store
 * a callback, replacing any earlier one under the same key. getCallBackEvent later looks the
 * callback up by direction.
 */
package com.syvitix.tdxZdyFrameTool;

import com.syvitix.AndroidCore.tdxBreedLabelUtil;

import java.util.HashMap;

public class FenShiEventManager {
    private static FenShiEventManager mManager;
    public static final int EVENT_FORWARD = 0;
    public static final int EVENT_BACKWARD = 1;
    private HashMap<String,CallBackEvent> mBackEventMap = new HashMap<>();//后退恢复时候用
    private HashMap<String,CallBackEvent> mForwardEventMap = new HashMap<>();//前进更新时候用
    private HashMap<String,tdxBreedLabelUtil.tdxBreedLabelCfg> mBreedMap = new HashMap<>();

    public static FenShiEventManager getInstance(){
        if (mManager == null)
            mManager = new FenShiEventManager();
        return mManager;
    }

    public void sendForwardEvent(String index,CallBackEvent event){
        mForwardEventMap.put(index,event);
    }

    public void sendBackEvent(String index,CallBackEvent event){
        mBackEventMap.put(index,event);
    }

    public void removeBackEvent(String index){
        mBackEventMap.remove(index);
    }

    public void removeForwardEvent(String index){
        mForwardEventMap.remove(index);
    }

    /**
     * EVENT_BACKWARD reads the back map, and any other direction value falls through to the
     * forward map. A missing key yields null.
     */
    public CallBackEvent getCallBackEvent(int direction,String index){
        if (direction == EVENT_BACKWARD)
            return mBackEventMap.get(index);
        return mForwardEventMap.get(index);
    }

    /**
     * The first write wins. Once "A" is stored, further setBreedCfg("A", …) calls are ignored
     * until removeBreedCfg("A") clears it.
     */
    public void setBreedCfg(String label , tdxBreedLabelUtil.tdxBreedLabelCfg cfg){
        if (!mBreedMap.containsKey(label)){
            mBreedMap.put(label,cfg);
        }
    }

    public tdxBreedLabelUtil.tdxBreedLabelCfg getBreedCfg(String label){
        return mBreedMap.get(label);
    }

    public void removeBreedCfg(String label){
        if (mBreedMap.containsKey(label))
            mBreedMap.remove(label);
    }
}
