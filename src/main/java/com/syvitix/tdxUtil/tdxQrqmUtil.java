/*
 * Rewrites a JSON array of records off the main thread. Each record's page_id is reduced to the
 * part after "|", looked up as an item key, and replaced with that item's ID, with page_name set
 * to its title. Records with no resolvable key are dropped. The result text, or a fixed error
 * message, goes to the listener on the Android main thread.
 */
package com.syvitix.tdxUtil;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.FrameCfg.tdxItemInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class tdxQrqmUtil {
    /**
     * Returns false without scheduling anything if any argument is null or the record text is
     * empty. Otherwise it returns true at once, before the listener is called.
     */
    public static boolean processRecordData(final ITdxAppCoreInterface theAPPCoreIn, final String strRecordInfo, final tdxQrqmUitlListener listener) {
        if (strRecordInfo == null || strRecordInfo.isEmpty() ||
                listener == null || theAPPCoreIn== null)
        {
            return false;
        }

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try{
                    JSONArray jsArrRecordDataInfo = new JSONArray(strRecordInfo);
                    JSONArray jsArrRetDataInfo = new JSONArray();

                    int nCount = jsArrRecordDataInfo.length();
                    for (int i = 0; i < nCount; i++) {
                        JSONObject jsObj = jsArrRecordDataInfo.getJSONObject(i);

                        // getString throws if a record lacks page_id, and that fails the whole
                        // batch with status -1. "x|123|y" becomes "123", while "x|" splits to one
                        // element and becomes "", so the record is skipped.
                        String strCode = jsObj.getString("page_id");
                        if (strCode.contains("|")) {
                            String[] strArry = strCode.split("\\|");
                            if (strArry.length >= 2)
                                strCode = strArry[1];
                            else
                                strCode = "";
                        }

                        if (strCode == null || strCode.isEmpty()) {
                            continue;
                        }

                        tdxItemInfo curItemInfo = theAPPCoreIn.FindTdxItemInfoByKey(strCode);
                        if (curItemInfo == null) {
                            continue;
                        }
                        // The parsed record object is changed in place and then added to the
                        // result array, so any other keys it had are kept.
                        jsObj.put("page_id", curItemInfo.mstrID);
                        jsObj.put("page_name", curItemInfo.mstrTitle);

                        jsArrRetDataInfo.put(jsObj);
                    }

                    subscriber.onNext(jsArrRetDataInfo.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The caught exception is replaced by a bare Exception, so the listener only
                    // sees the fixed message sent from onError.
                    subscriber.onError(new Exception());
                }
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                listener.onQrqmDataProcess(-1, "数据解析错误");
            }

            @Override
            public void onNext(String s) {
                listener.onQrqmDataProcess(0, s);
            }
        });

        return true;
    }

    /**
     * Status 0 carries the rewritten JSON array text, and -1 carries an error message.
     */
    public interface tdxQrqmUitlListener {
        void onQrqmDataProcess(int Status, String strRetDataInfo);
    }
}
