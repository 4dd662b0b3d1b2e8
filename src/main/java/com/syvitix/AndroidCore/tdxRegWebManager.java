/*
 * Keeps a registry from function names to web receivers held through weak references, with one
 * callback name per receiver and function. RegisterWeb and UnRegisterWeb edit the list for a
 * function. SendWebOper passes parameters to every live receiver of that function, Base64-encoded
 * for receivers of type 1 and raw for the rest. Cleared references are pruned during lookups and
 * sends, and the weak references do not keep receivers alive.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.util.Base64;

import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.ITdxRegWebManagerInterface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class tdxRegWebManager implements ITdxRegWebManagerInterface
{
    private ITdxAppCoreInterface mAppCoreInterface;

    /**
     * A list is created on first registration of its function and is never removed from the map,
     * even once it is empty.
     */
    private HashMap<String,ArrayList<WeakReference<IRegWebInterface>>> mWebCtrollerMap;

    /**
     * Keyed by the receiver's toString() plus "_" plus the function name, so receivers with equal
     * toString values share one entry; the value is the name handed back to onSendOper.
     */
    private HashMap<String,String> mCallBackMap;

    private Context mContext;

    public tdxRegWebManager(Context context,ITdxAppCoreInterface appCoreInterface)
    {
        mContext = context;

        mAppCoreInterface = appCoreInterface;

        mWebCtrollerMap = new HashMap<>();

        mCallBackMap = new HashMap<>();
    }

    @Override
    public boolean RegisterWeb(IRegWebInterface webInterface, String funcName, String callBackName)
    {
        if(webInterface == null || funcName == null || funcName.isEmpty()){
            return false;
        }

        // 回调类型必须提供回调名
        if(webInterface.GetRegWebType() == 1
                && (callBackName == null || callBackName.isEmpty())){
            return false;

        }
            ArrayList<WeakReference<IRegWebInterface>> webRefList = mWebCtrollerMap.get(funcName);
            if(webRefList == null){
                webRefList = new ArrayList<WeakReference<IRegWebInterface>>();

                mWebCtrollerMap.put(funcName,webRefList);
            }

            // A receiver already in the list is not added again and its callback name is not
            // replaced, yet the call still returns true.
            if(!HasContainWebCtroller(webRefList,webInterface)){
                webRefList.add(new WeakReference<IRegWebInterface>(webInterface));

                mCallBackMap.put(webInterface.toString() + "_" + funcName, callBackName);
            }


        return true;
    }



    @Override
    public boolean UnRegisterWeb(IRegWebInterface webInterface, String funcName)
    {
        if(webInterface == null||funcName == null || funcName.isEmpty()){
            return false;
        }

            ArrayList<WeakReference<IRegWebInterface>> webRefList = mWebCtrollerMap.get(funcName);
            if(webRefList == null){
                return false;
            }

            // Only the first live reference equal to the receiver is removed. The loop stops right
            // after the removal, so the shrunken list is never indexed past its end.
            if(!HasContainWebCtroller(webRefList,webInterface)){
                return false;
            }

            int nCount = webRefList.size();
            for(int i = 0;i<nCount;i++){
                WeakReference<IRegWebInterface> webRef = webRefList.get(i);
                if(webRef.get()!=null && webRef.get().equals(webInterface)){
                    webRefList.remove(webRef);
                    break;
                }
            }

        return true;
    }

    /**
     * Returns true at the first live reference equal to the receiver. Cleared references are
     * pruned only when no match is found, since the early return skips the cleanup.
     */
    private boolean HasContainWebCtroller(ArrayList<WeakReference<IRegWebInterface>> webRefList,
            IRegWebInterface webInterface)
    {
        int nCount = webRefList.size();
        boolean bDelNull = false;

        for(int i =0;i<nCount;i++){
            WeakReference<IRegWebInterface> webRef = webRefList.get(i);
            if(webRef.get()!=null&&webRef.get().equals(webInterface)){
                return true;
            }

            if(webRef.get() == null){
                bDelNull = true;
            }
        }

        if(bDelNull){//有空释放的weak实例要删除
            DeleteValidRef(webRefList);
        }

        return false;
    }

    @Override
    public boolean SendWebOper(IRegWebInterface webInterface,String funcName, String params)
    {
        if(funcName == null|| funcName.isEmpty()){
            return false;
        }


            // The first pass only classifies references; pruning comes after it so the indexed
            // loop never sees the list shrink.
            ArrayList<WeakReference<IRegWebInterface>> wekRefList = mWebCtrollerMap.get(funcName);
            boolean bHasDeletedNull = false;
            boolean bHasValidRef = false;
            if(wekRefList!=null){
                int nCount = wekRefList.size();

                for(int i = 0;i<nCount;i++){
                    WeakReference<IRegWebInterface> webRef = wekRefList.get(i);
                    if(webRef != null && webRef.get() != null){
                        bHasValidRef = true;
                    }else {
                        bHasDeletedNull = true;
                    }
                }

                if(bHasDeletedNull){
                    DeleteValidRef(wekRefList);
                }

                // With no live receiver nothing is sent, and the method returns true whether or
                // not the function was ever registered.
                if(bHasValidRef){
                    String strBase64Param = "";
                    // Base64.DEFAULT wraps lines and ends with a newline, so params {} becomes
                    // e30= plus a line feed. Null params give type-1 receivers an empty string and
                    // the others null.
                    if(params != null){
                    //发给-js要处理--编码
                        strBase64Param = Base64.encodeToString(params.getBytes(),Base64.DEFAULT);
                    }
                    int nCount2 = wekRefList.size();
                    for(int i = 0;i < nCount2;i++){
                        WeakReference<IRegWebInterface> webRef = wekRefList.get(i);
                        if(webRef!=null&&webRef.get()!=null){
                            String callbackName = mCallBackMap.get(webRef.get().toString()+"_"+funcName);
                            if(webRef.get().GetRegWebType() == 1){
                                webRef.get().onSendOper(callbackName,funcName,strBase64Param);
                            }else {
                                webRef.get().onSendOper(callbackName,funcName,params);
                            }
                        }

                    }
                }


            }

        return true;
    }

    /**
     * Walks with an iterator because it allows removal during the walk; both null entries and
     * cleared references are dropped.
     */
    private void DeleteValidRef(ArrayList<WeakReference<IRegWebInterface>> webRefList)
    {
        Iterator<WeakReference<IRegWebInterface>> weakReferenceIterator = webRefList.iterator();
        while (weakReferenceIterator.hasNext()){
            WeakReference<IRegWebInterface> ref  = weakReferenceIterator.next();
            if(ref == null || ref.get() == null ){
                weakReferenceIterator.remove();
            }
        }
    }

}
