package com.syvitix.Control;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;
import com.syvitix.AndroidCore.ProxyActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.FileProvider8;
import com.syvitix.tdxUtil.tdxDownloadManager;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxWebViewCtroller extends tdxTxInterface implements IRegWebInterface {
	
	private Context mContext = null;
	private String mszCurUrl = "";
	private long mCurDownLoadId = -1;
	private UIViewBase mcurView;
	private HashMap<String, Long> mPDFDownloadMap = null;
	private HashMap<String, tdxWebCallListener> mWebCallListenerMap;
	
	private synchronized String GenTdxSendMark(String szRealMark) {

		if(null == szRealMark){
			szRealMark = "";
		}
		String szTdxSendMark = "__@@tdxOemSend@@" + System.currentTimeMillis() + ":" + szRealMark;
		
		// keeps the next mark's timestamp distinct
		try {  
			Thread.sleep(1);  
        } catch (InterruptedException e) { 
        }
		
		return szTdxSendMark;
	}
	
	private String GetRawSendMark(String szMark) {
		
		if(null == szMark || szMark.isEmpty()){
			return "";
		}
		if(!IsOemSendAns(szMark)){
			return szMark;
		}
		
		int iSplitIndex = szMark.indexOf(":");
		if(iSplitIndex < 0){
			return szMark;
		}
		
		String szRawMark = szMark.substring(iSplitIndex+1);
		
		return szRawMark;
	}
	
	private boolean IsOemSendAns(String szMark) {

		if(null == szMark || szMark.isEmpty()){
			return false;
		}
		
		if(szMark.startsWith("__@@tdxOemSend@@")){
			return true;
		}
		
		return false;
	}
	
	protected void DoOpenNativeModule(String szPageId,
	                                  String jsonParam, 
	                                  String szTdxPageID,
	                                  String szTdxSendMark,
	                                  tdxWebCallListener tdxWebCallListener) {
		
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromwebv2", true);
        
        String szOpenId = "";
        String szOpenParam = "";

        if (null == jsonParam || jsonParam.isEmpty()) {
            return;
        }

		try {
			JSONObject jsonObject = new JSONObject(jsonParam);
			
            szOpenId = jsonObject.optString("OpenID");
            if (null == szOpenId || szOpenId.isEmpty()) {
                return;
            }
            
            String szInitItemId = jsonObject.optString("InitItemID");
            if(!TextUtils.isEmpty(szInitItemId)){
            	bundle.putString("InitItemID", szInitItemId);
            }

            szOpenParam = jsonObject.optString("OpenParam");
            if(null != szOpenParam && !szOpenParam.isEmpty()){
            	
            	JSONObject jsonOpenParam = new JSONObject(szOpenParam);           	
            	int iCloseCallBack = jsonOpenParam.optInt("CloseCallBack");
            	
            	//是否需要将Activity移动到栈顶
            	int iMoveToTop = jsonOpenParam.optInt("MoveTaskToActivity");
            	if(1 == iMoveToTop) {
            		Intent moveIntent = new Intent();
            		moveIntent.putExtra("MoveTaskToActivity", iMoveToTop);
            		moveIntent.setClass(mContext, ProxyActivity.class);
            		mContext.startActivity(moveIntent);
            	}
            	
            	Iterator<?> keys = jsonOpenParam.keys();
            	if(null != keys) {
            	
            		while(keys.hasNext()){
            			
            			String key = keys.next().toString();
            			String value = jsonOpenParam.optString(key);
            			bundle.putString(key, value);
            		}   
            		
            		//视图关闭回调
            		if(1 == iCloseCallBack) {
            			
            			String szTdxSendCloseMark = GenTdxSendMark(szTdxSendMark);
            			mWebCallListenerMap.put(szTdxSendCloseMark, tdxWebCallListener);
            			bundle.putString("CloseCallBack", szTdxSendCloseMark);
            		}
            	}
            }
            
        } catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		if(null != szOpenId){
			
			if (szOpenId.equals("HQMG")) {
				
				if (szOpenParam != null && !szOpenParam.isEmpty()) {
					try {
						JSONObject ObjBlock = new JSONObject(szOpenParam);
						String name = ObjBlock.optString("Name", "");
						String coltype = ObjBlock.optString("ColType", "");
						String subcode = ObjBlock.optString("SubCode", "");
						String sorttype = ObjBlock.optString("SortType", "");
						int sortcolid = ObjBlock.optInt("SortColID", -1);
						String domain = ObjBlock.optString("Domain", "");
						int target = ObjBlock.optInt("HostType", 0);
						String blocktype = ObjBlock.optString("BlockType", "");

						if (blocktype == null || blocktype.isEmpty()) {
							Bundle bundle1 = new Bundle();
							bundle1.putString("name", name);
							bundle1.putInt("target", target);
							bundle1.putString("coltype", coltype);
							bundle1.putString("sorttype", sorttype);
							bundle1.putString("subcode", subcode);
							bundle1.putString("domain", domain);
							bundle1.putInt("sortcolid", sortcolid);
							tdxAppFuncs.getInstance().OpenMainView(
									794361856,
									2, bundle1);
						} else {
							Bundle bundle1 = new Bundle();
							bundle1.putString("name", name);
							bundle1.putString("blocktype", blocktype);
							if (sortcolid == 14) {
								bundle1.putString("BKZhangsu", "0");
							} else {
								bundle1.putString("BKZhangsu", "1");
							}
							if (target == 0) {
								bundle1.putString("flphcoltype", "AB");
							} else {
								bundle1.putString("flphcoltype", "HK");
							}
							tdxAppFuncs.getInstance().OpenMainView(
									794427392,
									2, bundle1);
						}
					} catch (JSONException e) {

					}
				}
				return;
			}

			
            //先获取对应的配置信息
        	tdxItemInfo tdxItemInfo = 
        			tdxAppFuncs.getInstance().FindTdxItemInfoByKey(szOpenId);
            
            if(null != tdxItemInfo){
            	
            	if (false == tdxAppFuncs.getInstance().IsOemMode()) {
            		//非Oem模式调用原生窗口
                    if(szOpenId.equals("GGMORE_TJTX")){
                    	
                    	try {
                			JSONObject jsonObject = new JSONObject(szOpenParam);
                			
                			String szZQDM = jsonObject.optString("ZQCODE");
                			String szZQSetCode = jsonObject.optString("ZQSETCODE");
                			String szZQName = jsonObject.optString("ZQNAME");
                			
                			bundle.putString("WebCallOpenParam",szOpenParam);
                			bundle.putString("zqdm", szZQDM);
                			bundle.putString("zqname", szZQName);
                			bundle.putString("setcode", szZQSetCode);
                			bundle.putInt("domain", tdxTransfersDataTypeUtil.GetParseInt(szZQSetCode));
                		} catch (JSONException e) {
                			e.printStackTrace();
                		} 
                    	tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(tdxItemInfo, bundle);    
                    }else{
                    	bundle.putString("WebCallOpenParam",szOpenParam);
                    	tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(tdxItemInfo, bundle);   
                    }
            	}else{            		
            		//发送oem通知
                    tdxCallBackMsg web2cClick = new tdxCallBackMsg("OPENUICONFIGITEMFROMEWEB");
                    web2cClick.SetParam(tdxItemInfo.mstrID);
                    web2cClick.SetParam(szOpenParam);
                    tdxAppFuncs.getInstance().GetRootView().onPostOemNotify(web2cClick.GetMsgObj());	            		
            	}
            }
            
            
            
            if (szOpenId.equals("DFCFAPP")) {//东方财富app

                boolean isInstalled = tdxAppFuncs.getInstance().isAppInstalled(mContext, "com.eastmoney.android.berlin");
                if (isInstalled) {
                    Intent startAppIntent = new Intent();
                    startAppIntent.setAction("android.intent.action.MAIN");
                    startAppIntent.addCategory("android.intent.category.LAUNCHER");
                    ComponentName cn = new ComponentName("com.eastmoney.android.berlin", "com.eastmoney.android.berlin.activity.MainActivity");
                    startAppIntent.setComponent(cn);
                    mContext.startActivity(startAppIntent);
                }
                else{
                    Intent downLoadIntent = new Intent();
                    downLoadIntent.setAction("android.intent.action.VIEW");
                    downLoadIntent.setData(Uri.parse("http://cp.eastmoney.com/d/168/"));
                    mContext.startActivity(downLoadIntent);
                }
            }
		}
	}
	
	private void DoDownloadAndOpenPDF(String jsonOpenParam,
			String szTdxSendMark,
			String szTdxPageID, 
			tdxWebCallListener tdxWebCallListener) {
		
		if (null == mPDFDownloadMap) {
			mPDFDownloadMap = new HashMap<String, Long>();
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonOpenParam);

			JSONObject tdxOpenParam = jsonObject.optJSONObject("OpenParam");
			if (null == tdxOpenParam) {
				return;
			}

			final String szFileUrl = tdxOpenParam.optString("File");
			if (null == szFileUrl || szFileUrl.isEmpty()) {
				return;
			}

			int nStartIndex = szFileUrl.lastIndexOf("/");
			final String FileName = szFileUrl.substring(nStartIndex + 1);


			final String szFilePath = Environment.getExternalStorageDirectory() + "/Android/"
					+ mContext.getPackageName() + "/tmp/" + FileName;
			final String szCacheFilePath = Environment.getExternalStorageDirectory() + "/Android/"
					+ mContext.getPackageName() + "/cache/" + FileName;
			final tdxDownloadManager downloadManager = new tdxDownloadManager(mContext);



			File szInitCacheFile = new File(szCacheFilePath);
            File szfile = new File(szFilePath);

			// a cache file without a copied file: still downloading, or left over from before
			if (szInitCacheFile.exists() && !szfile.exists()) {

				if (mPDFDownloadMap.containsKey(szCacheFilePath)) {
					Toast.makeText(mContext,"正在下载,请稍后", Toast.LENGTH_SHORT).show();
					return;
				}

				szInitCacheFile.delete();

			} else if (szfile.exists() && szfile.length() != 0) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                FileProvider8.setIntentDataAndType(mContext, intent,
                        "application/pdf", new File(szFilePath), true);
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
                }
                return;
            }

			downloadManager.setDownloadListener(new tdxDownloadManager.DownloadListener() {
				@Override
				public void onSuc(long downloadId) {
					tdxStaticFuns.copyFile(szCacheFilePath, szFilePath);

					UIViewBase curView = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
					if (mCurDownLoadId == downloadId && mcurView == curView) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						FileProvider8.setIntentDataAndType(mContext, intent,
								"application/pdf", new File(szFilePath), true);
						try {
							mContext.startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(mContext, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
						}

						AnsJsResult(szTdxPageID,"tdxOpenPDF",szTdxSendMark,0,"[[0,\"\",0,\"\",0,\"\"],[],[]]", tdxWebCallListener);

					}
				}

				@Override
				public void onFailed() {
					downloadManager.cancel();
					File szfile = new File(szCacheFilePath);
					if (szfile.exists()) {
						szfile.delete();
					}
					mszCurUrl = "";
					Toast.makeText(mContext, "加载失败!", Toast.LENGTH_SHORT).show();
					AnsJsResult(szTdxPageID,"tdxOpenPDF",szTdxSendMark,0,"[[-1,\"Download Failed\",0,\"\",0,\"\"],[],[]]", tdxWebCallListener);
				}

				@Override
				public void downloading(int max) {
				}
			});



			mcurView = tdxAppFuncs.getInstance().GetViewManage()
					.GetCurView();

			if (!TextUtils.equals(mszCurUrl, szFileUrl)) {
				mCurDownLoadId = downloadManager
						.sendQuery(szFileUrl, FileName, szCacheFilePath);
				mPDFDownloadMap.put(szCacheFilePath, mCurDownLoadId);

			}

			mszCurUrl = szFileUrl;

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//回调监听
	public  interface tdxWebCallListener {
		
		void onCallBackListener(String key, String szTdxPageID, int iCancel, String szReturnJson);
							
	}

}
