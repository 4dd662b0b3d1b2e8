/*
 * Hosts a swipeable set of child pages taken from a configuration item's children, with an
 * optional "more" button and fixed button. LoadZdyItemInfo builds mShowItemList by merging a saved
 * tab-edit JSON list with the configured children, and InitView hands those titles to the guide
 * view, which creates pages on demand through OnCreateViewPagerItem. Created pages are cached by
 * tab position in mCahceViewBaseList, so a replaced page and, on ExitView, every cached page
 * receives an exit call. Activity, refresh, notify and callback calls are passed on to the guide
 * view's current page. The constructor subscribes to ZDYTABEDIT and ExitView unsubscribes; that
 * event reloads the tab list and keeps the same item selected by ID.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxMsgZx.tdxGuideViewEx;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * 支持左右滑动的自定义指示页面组
 * 可设置固定按钮和更多按钮上的显示
 */
public class UITdxZdyGuideView extends UITdxZdyView implements IRegWebInterface {	
	protected tdxItemInfo mGuideItemInfo; 		                                                                        // 左右滑动的配置项目
    /**
     * Ordered items shown as tabs; a position in this list is the tab index used by mCurNo, the
     * cache keys and SetCurrentItem.
     */
    protected ArrayList<tdxItemInfo> mShowItemList;
    protected SparseArray<UIViewBase> mCahceViewBaseList;                                                           // 上个view的缓存，为了方便退出的时候调用退出view方法
    protected tdxItemInfo mMoreBtnItemInfo;                                                                         // 更多按钮上上点击项配置
    protected tdxItemInfo mFixBtnItemInfo;                                                                          // 固定按钮上的点击项配置
    /**
     * Opens the more-button item when onNotify receives the more-button code.
     */
    protected tdxZdyListViewClickProcess theZdyListViewClickProcess;
	protected tdxGuideViewEx mZdyGuideView = null;
	protected int mCurNo = 0;						                                                                // 当前TAB序号
	protected boolean mbFirstRun = true;	                                                                        // 是否第一次运行
	/**
	 * Bundle from setBundleData; each page gets its own copy, and the InitItemID key is read and
	 * then removed by ResetFirstItemNo.
	 */
	protected Bundle mInitBundleData;	
	protected int mFirstItemNo=0;			                                                                        // 第一次运行的TAB号
	protected String mFunId = "";
	tdxSharedReferences mSharedReference;

	@Override
	public int GetRegWebType() {
		return 2;
	}

	public UITdxZdyGuideView(Context context) {
		super(context);
		// Child pages are not managed automatically; the overrides below forward lifecycle calls
		// to the current page themselves.
		mbManageChildViewAuto = false;
		mZdyGuideView = new tdxGuideViewEx(mContext);
        mShowItemList = new ArrayList<>();
        mSharedReference = new tdxSharedReferences(context);
        theZdyListViewClickProcess = new tdxZdyListViewClickProcess(context);
        mCahceViewBaseList = new SparseArray<>();
        // Paired with the unregister in ExitView; onSendOper reacts to the same ZDYTABEDIT type.
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "ZDYTABEDIT", "");
	}

	public View InitView(Handler ahandler,Context acontext) {
		super.InitView(ahandler, acontext);
        // 以下为通用处理
        LoadZdyItemInfo();
        // Runs after LoadZdyItemInfo because it searches the freshly built mShowItemList for
        // InitItemID.
        ResetFirstItemNo();
        // 以上为通用处理

        // 判断采用何种控制方式
        if (mGuideItemInfo != null) {
            String szContentType = mGuideItemInfo.getRunParamValue("NoScroll");
            // Any non-empty value other than "0", for example "1", turns off touch scrolling.
            if (szContentType != null && !szContentType.isEmpty() && !szContentType.equals("0")) {
                mZdyGuideView.setCanTouchScroll(false);
            }

            if (mGuideItemInfo.getRunParamValue("UseColorDomain").equals("1")) {
                mZdyGuideView.SetUseColorDomain(mGuideItemInfo.mColorDomain, mGuideItemInfo.mSizeDomain);
            }
            if (mGuideItemInfo.getRunParamValue("GMGFlag").equals("1")){
                mZdyGuideView.setGMGFlag(true);
            }
        }

        // 更多按钮和固定按钮
        if (mMoreBtnItemInfo == null && mFixBtnItemInfo == null) {
            mZdyGuideView.SetNoMoreBtn();
        } else if (mFixBtnItemInfo != null){
            mZdyGuideView.SetFixBtnType();
            mZdyGuideView.SetFixBtnText(mFixBtnItemInfo.mstrTitle);
        }
        // When both buttons are configured, the fixed-button type is set above and the more-button
        // text is still applied here.
        if (mMoreBtnItemInfo != null) {
            mZdyGuideView.SetMoreBtnText(mMoreBtnItemInfo.mstrTitle);
        }

		mZdyGuideView.SetOwner(this);
		mZdyGuideView.SetTdxGuideViewAdpterListener(new tdxGuideViewEx.tdxGuideViewAdpterListener() {

			@Override
			public void onDestroyItem(Object item) {
				DestroyViewPagerItem(item);
			}

			@Override
			public View onInstantiateItem(int arg1) {
                Bundle mBundle = null;
                if (mInitBundleData != null) {
                    // Each page receives a fresh copy, so changes a page makes to its bundle do
                    // not reach mInitBundleData.
                    mBundle = new Bundle(mInitBundleData);
                }
                return OnCreateViewPagerItem(arg1, mBundle);
			}

			@Override
			public void onScollChanged(int pos) {
				OnGuideScrollChanged(pos);
			}

			@Override
			public void onStart(View arg0) {
			}

			@Override
			public void onPause(View arg0) {
			}

			@Override
			public int onGetItemPosition(Object arg0) {
				return 0;
			}
		});
		
		SetShowView(mZdyGuideView.GetShowView());

        // Both title lists are cleared before refilling so that a repeated InitView does not
        // duplicate tabs.
        mZdyGuideView.CleanGdTitleList();
        mZdyGuideView.CleanDynTitleList();

        int j = 0;
		if (mShowItemList != null && mShowItemList.size() != 0) {
			for (j = 0; j < mShowItemList.size(); j++) {
                mZdyGuideView.AddGdTitle(mShowItemList.get(j).mstrTitle);
                mZdyGuideView.AddGdTitleImage(mShowItemList.get(j).mstrImage);
			}
		}
		
		// mCurNo may already come from TabFirstNo in setBundleData or from InitItemID in
		// ResetFirstItemNo; 0 is the default page, so no call is needed for it.
		if (mCurNo != 0) {
			mZdyGuideView.SetCurrentItem(mCurNo);
		}
		mZdyGuideView.NotifyDataSetChanged();
		return mZdyGuideView.GetShowView();
	}

	@Override
	public void InitState() {
		super.InitState();
		mCurNo = 0;
		// May move mCurNo to the tab named by an InitItemID stored since the last reset, for
		// example by the 1342181514 notification.
		ResetFirstItemNo();
		mZdyGuideView.SetCurrentItem(mCurNo);
		// Rearmed so that the next creation of the current tab is treated as its first run.
		mbFirstRun = true;
		mZdyGuideView.NotifyDataSetChanged();
	}

	@Override
	public void ResetColorSet() {
		super.ResetColorSet();
		mZdyGuideView.ResetColorSet();
	}

	/**
	 * iTabNo stays -1 except for the first creation of the current tab while this view is active;
	 * for example, with mCurNo 2 and mbFirstRun set, position 2 gets 2 once and -1 afterwards.
	 */
	protected View OnCreateViewPagerItem(int pos, Bundle pBundle) {
		int iTabNo = -1;
		if (mViewActivityFlag) {
			if (pos == mCurNo && mbFirstRun) {
				mbFirstRun = false;
				iTabNo = mCurNo;
			}
		}

		// 以下为通用逻辑加入缓存机制
		View pZdyView = CreateZdyView(this,mContext, mGuideItemInfo,mShowItemList,pos, iTabNo,pBundle);
		if (pZdyView != null) {
			Object zTag = pZdyView.getTag();
			if (zTag instanceof UIViewBase) {
				final UIViewBase pCacheBase = mCahceViewBaseList.get(pos);	// 加入缓存机制的ViewBase缓存在列表中
				// If a different view now occupies this position, the old one is exited before its
				// cache entry is replaced; resident views get only a virtual exit.
				if (pCacheBase != null && !pCacheBase.equals(zTag)) {	                                            // 如果缓存view和请求创建到view出现了不一致的情况 
					if (tdxAppFuncs.getInstance().GetViewManage().IsResidentView(pCacheBase)) {
						pCacheBase.vitualExitView();
					} else {
						pCacheBase.ExitView();
					}
				}
				// Only views whose tag is a UIViewBase are cached; other created views are
				// returned without caching.
				mCahceViewBaseList.put(pos, (UIViewBase)zTag);
			}
		}

		// 以上为通用逻辑加入缓存机制
		return pZdyView;
	}
	
	protected void OnGuideScrollChanged(int pos) {
        // The page the guide view reports as current is deactivated before the page at pos is
        // activated.
        UIViewBase pCurBase = mZdyGuideView.GetCurViewBase();
        if (pCurBase != null) {
            pCurBase.tdxUnActivity();
        }

		UIViewBase pBase = mZdyGuideView.GetViewBase(pos);
		if (pBase != null) {
			pBase.ResetFirstActivityFlag();                                         // 注意设置下顺序    
			pBase.tdxActivity();

			if (mOemListener != null) {
				tdxItemInfo pItemInfo = pBase.GetBaseItemInfo();
				if (pItemInfo == null)
					return;

				// The OEM listener is told the ID of the newly shown item with a TABCHANGED
				// message.
				tdxCallBackMsg pMsgObj = new tdxCallBackMsg("TABCHANGED");
				pMsgObj.SetParam(pItemInfo.mstrID);
				mOemListener.onOemNotify(pMsgObj.GetMsgObj());
			}
			mCurNo = pos;
		}else{
			mbFirstRun = true;
			mCurNo = pos;
		}
	}

    /**
     * Builds mShowItemList in three groups: HoldPlace -1 items first, ordinary items in the middle
     * and HoldPlace 1 items last. Saved tab-edit order comes first within each group and
     * configured children not already present are appended after it; for example, saved ordinary
     * [B, A] with configured [A, B, C] gives [B, A, C].
     */
    protected void LoadZdyItemInfo(){
        // Removing the list from itself empties it before it is rebuilt.
        mShowItemList.removeAll(mShowItemList);
        ArrayList<tdxItemInfo> pMainListItem = null;
        mGuideItemInfo = mTdxBaseItemInfo;
        if (mGuideItemInfo != null) {
            pMainListItem = mGuideItemInfo.mChildList;
        }

        // With no children, the method returns with mShowItemList empty and the button items left
        // as they were.
        if (pMainListItem == null || pMainListItem.size() == 0) {
            return;
        }

        // 获取配置中的更多按钮配置
        String szMoreBtnID = mGuideItemInfo.getRunParamValue("MoreID");
        if (szMoreBtnID != null && !szMoreBtnID.isEmpty()) {
            mMoreBtnItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szMoreBtnID);
        }

        // 获取配置中的固定按钮配置
        String szFixBtnID = mGuideItemInfo.getRunParamValue("FixID");
        if (szFixBtnID != null && !szFixBtnID.isEmpty()) {
            mFixBtnItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szFixBtnID);
        }

        ArrayList<tdxItemInfo> tempArray_1=new ArrayList<>();                                                   // 存放固定项目	
        ArrayList<tdxItemInfo> tempArray_2=new ArrayList<>();                                                   // 存放固定项目
        ArrayList<tdxItemInfo> tempArray=new ArrayList<>();                                                     // 存放动态项目

        // 获取页面TAB编辑项的配置
        String pTabSelStr = mSharedReference.getStringValue(mGuideItemInfo.GetTabEditID());
        // The saved value is a JSON array of objects with ID and HideFlag; a missing HideFlag
        // reads as 0, meaning shown. On malformed JSON, items added before the error are kept and
        // the configuration pass below still runs.
        if (pTabSelStr != null && !pTabSelStr.isEmpty()) {
            try {
                JSONArray pTabSelJsArr = new JSONArray(pTabSelStr);
                int arrayLength = pTabSelJsArr.length();
                for (int i = 0; i < arrayLength; i++) {
                    JSONObject pJsonObj = pTabSelJsArr.getJSONObject(i);
                    String szItemID = pJsonObj.optString("ID");
                    int iHideFlag = pJsonObj.optInt("HideFlag");
                    tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szItemID);
                    // 以下为对存在于框架配置中的项目进行显示处理
                    tdxItemInfo pItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szItemID);
                    if (pItemInfo == null)
                        continue;

                    pItemInfo.SetHideFlag(iHideFlag);
                    // Items held at the front or back are kept whatever their hide flag; only
                    // ordinary items are filtered by it.
                    if (pItemInfo.getRunParamValue("HoldPlace").equals("-1")) {                         // 特殊项目
                        tempArray_1.add(pItemInfo);
                    } else if (pItemInfo.getRunParamValue("HoldPlace").equals("1")) {
                        tempArray_2.add(pItemInfo);
                    } else {
                        if (iHideFlag == 0) {
                            tempArray.add(pItemInfo);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 又要检查是否有未加入到编辑配置中的子项目配置
        int pMainListSize = pMainListItem.size();
        for (int i = 0; i < pMainListSize; i++) {
            tdxItemInfo pItemInfo = pMainListItem.get(i);
            if (pItemInfo.getRunParamValue("HoldPlace").equals("-1")) {                     // 将加入到tempArray_1和tempArray_2中去
                if (!tempArray_1.contains(pItemInfo)) {
                    tempArray_1.add(pItemInfo);
                }
            } else if (pItemInfo.getRunParamValue("HoldPlace").equals("1")) {
                if (!tempArray_2.contains(pItemInfo)) {
                    tempArray_2.add(pItemInfo);
                }
            } else {
                if (!pItemInfo.IsHideItem() && !tempArray.contains(pItemInfo)) {
                    tempArray.add(pItemInfo);
                }
            }
        }

        mShowItemList.addAll(tempArray_1);
        mShowItemList.addAll(tempArray);
        mShowItemList.addAll(tempArray_2);
        // If the more-button item is among the tabs, its first occurrence is removed so that it
        // appears only as the button.
        if (mMoreBtnItemInfo != null) {
            mShowItemList.remove(mMoreBtnItemInfo);
        }
    }
	
	@Override
	public int onNotify(int itype, tdxParam pParam, long wParam) {
		
		// Every code, whether handled here or not, still reaches super.onNotify after the switch.
		switch (itype) {
		case 1342177428:
			break;
        // Stores the page ID as InitItemID for the next ResetFirstItemNo, run from InitView or
        // InitState; it is ignored when no bundle was set.
        case 1342181514: {
			String szPageName = pParam.getParamByNo(0);
			if(!TextUtils.isEmpty(szPageName)) {
				if(mInitBundleData != null) {
					mInitBundleData.putString("InitItemID", szPageName); 
				}
			}
		} break;
        case 1342177420: {
            if (mMoreBtnItemInfo != null) {
                theZdyListViewClickProcess.onClickZdyListItem(mMoreBtnItemInfo);
            }

            if (mFixBtnItemInfo != null) {
                // With a fixed button configured, selection jumps to the last tab.
                mZdyGuideView.SetCurrentItem(mShowItemList.size()-1);
            }
        } break;
		case 1342181502:                                                    // 手机登陆成功消息上来后，修改底部标题栏选中项
			try
			{
				int PhoneLognStatus = Integer.parseInt(pParam.getParamByNo(0));//获取手机登陆标志
				// A status other than 1 is passed on to the current page; status 1 posts a message
				// to mHandler for tab index 2. Any exception, such as a non-numeric parameter, is
				// swallowed.
				if( PhoneLognStatus != 1) {
					UIViewBase pCurBase = mZdyGuideView.GetCurViewBase();
					if(pCurBase != null){
						pCurBase.onNotify(itype, pParam, wParam);
					}
					break;
				}

				final int TABINDEX = 2;
				Bundle PhoneLognBundle = new Bundle();
				PhoneLognBundle.putString("tdxItemInfo", "DYHTX");

				Message msg = new Message();
				msg.what = 1342177281;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_YHTDYTX;
				msg.arg2 = TABINDEX;
				msg.setData(PhoneLognBundle);
				mHandler.sendMessage(msg);
			} catch (Exception ex){}
			break;
		default:
			// Unhandled codes are passed on to the current page before the superclass sees them.
			UIViewBase pCurBase = mZdyGuideView.GetCurViewBase();
			if(pCurBase != null){
				pCurBase.onNotify(itype, pParam, wParam);
			}			
			break;
		}

        return super.onNotify(itype,pParam,wParam);
	}

    @Override
    protected int onCallBackMsgNotify(JSONObject msgInfo) {

        String szMsgType = msgInfo.optString("MSGTYPE");
        if (TextUtils.isEmpty(szMsgType)) {
            return -1;
        }

        // 切换选择主选项卡消息
        if (TextUtils.equals(szMsgType, "SetSCSelTab")) {
            String szBaseId = msgInfo.optString("PARAM0");
            if (TextUtils.isEmpty(szBaseId)) {
                return 0;
            }

            if (mShowItemList != null && mShowItemList.size() > 0) {
                for (int i = 0; i < mShowItemList.size(); i++) {
                    if (TextUtils.equals(mShowItemList.get(i).mstrID, szBaseId)) {
                        mZdyGuideView.SetCurrentItem(i);
                        break;
                    }
                }
            }
        }

        return super.onCallBackMsgNotify(msgInfo);
    }

    @Override
	public int OnParentNotify(Message pMessage){
		// Returns 1 only when the current page returns 1; otherwise, including when there is no
		// current page, it returns 0.
		int iRet = 0;
		UIViewBase pCurBase = mZdyGuideView.GetCurViewBase();
		if(pCurBase != null){
			iRet = pCurBase.OnParentNotify(pMessage);
		}
		return (iRet == 1 ? 1:0);
	}
	
	@Override
	public void onHqRefresh() {
		super.onHqRefresh();
		UIViewBase pBase = mZdyGuideView.GetCurViewBase();
		if (pBase != null) {
			pBase.onHqRefresh();
		}
	}
	
	@Override
	public void tdxActivity() {
		// This view's own handling runs first, then only the current page is activated; the next
		// two methods follow the same order.
		super.tdxActivity();
		UIViewBase pBase = mZdyGuideView.GetCurViewBase();
		if (pBase != null) {
			pBase.tdxActivity();
		}
	}

	@Override
	public void tdxReActivity() {
		super.tdxReActivity();
		UIViewBase pBase = mZdyGuideView.GetCurViewBase();
		if (pBase != null) {
			pBase.tdxReActivity();
		}
	}

	@Override
	public void tdxUnActivity() {
		super.tdxUnActivity();
		UIViewBase pBase = mZdyGuideView.GetCurViewBase();
		if (pBase != null) {
			pBase.tdxUnActivity();
		}
	}
	
	@Override
	public int SendCallBackMsg(JSONObject msgInfo) {
		// The current page's result is ignored; this view's superclass result is returned.
		UIViewBase pBase = mZdyGuideView.GetCurViewBase();
		if (pBase != null) {
			pBase.SendCallBackMsg(msgInfo);
		}
		return super.SendCallBackMsg(msgInfo);
	}
	
	@Override
	public void ExitView() {
		// After unsubscribing and cleaning fragments, every cached page is exited, with resident
		// views getting only a virtual exit.
		super.ExitView();
        tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "ZDYTABEDIT");
		mZdyGuideView.CleanFragment();
        if (null != mCahceViewBaseList){
            for (int i = 0; i < mCahceViewBaseList.size(); i++) {
                UIViewBase pBaseView = mCahceViewBaseList.valueAt(i);
                if (pBaseView != null) {
                    if (tdxAppFuncs.getInstance().GetViewManage().IsResidentView(pBaseView)) {
                        pBaseView.vitualExitView();
                    } else {
                        pBaseView.ExitView();
                    }
                }
            }
        }
	}

    @Override
    public void setBundleData(Bundle pBundle) {
        super.setBundleData(pBundle);
        // The bundle is kept as the same object, so removing InitItemID in ResetFirstItemNo also
        // changes the caller's bundle.
        mInitBundleData = pBundle;
        if (null != pBundle){
            String szTabPageNo = pBundle.getString("TabFirstNo");
            if (null != szTabPageNo && !szTabPageNo.isEmpty()) {
                try {
                    // An unparsable TabFirstNo leaves mCurNo unchanged, and mFirstItemNo is copied
                    // from mCurNo whether or not the key was present.
                    mCurNo = Integer.parseInt(szTabPageNo);
                } catch (Exception ex) {
                }
            }
            mFirstItemNo = mCurNo;
            mFunId = pBundle.getString("Funid");
        }
    }

	protected void ResetFirstItemNo(){
		// Looks up InitItemID among the shown items by ID; for example, IDs [X, Y, Z] with
		// InitItemID Y set mCurNo and mFirstItemNo to 1. The key is removed whether or not it
		// matched, so it applies once.
		if (mInitBundleData == null) {
			return;
		}
		if (mInitBundleData.containsKey("InitItemID")) {
			String pszTabPageID = mInitBundleData.getString("InitItemID");
			if (!TextUtils.isEmpty(pszTabPageID)) {
				int pItemInfoSize = 0;
				tdxItemInfo pDisPlayItemInfo = null;
				if (mShowItemList != null && mShowItemList.size() > 0) {
					pItemInfoSize = mShowItemList.size();
					for (int i = 0; i < pItemInfoSize; i++) {
						pDisPlayItemInfo = mShowItemList.get(i);
						if (TextUtils.equals(pDisPlayItemInfo.mstrID, pszTabPageID)) {
							mCurNo = i;
                            mFirstItemNo = i;
							break;
						}
					}
				}
			}	
		}
		mInitBundleData.remove("InitItemID");
	}
	
	@Override
	public void ResetFirstActivityFlag() {
		// The flag is reset on this view and on every cached page, not only on the current one.
		super.ResetFirstActivityFlag();
		if (null != mCahceViewBaseList){
			for (int i = 0; i < mCahceViewBaseList.size(); i++) {
				UIViewBase pBaseView = mCahceViewBaseList.valueAt(i);
                if (pBaseView != null) {
					pBaseView.ResetFirstActivityFlag();
                }
			}		
		}
	}

    @Override
    public void onSendOper(String sender, String operType, String operParam) {
        if (TextUtils.isEmpty(operType)) {
            return;
        }
        // 页面编辑成功后，刷新TAB列表，保证与页面编辑项目一致
        if (TextUtils.equals(operType, "ZDYTABEDIT") && TextUtils.equals(mGuideItemInfo.GetTabEditID(), operParam)) {
            tdxItemInfo pCurItemInfo = null;
            // The item selected before the reload is remembered only if mCurNo is inside the list,
            // so it can be found by ID afterwards.
            if (mShowItemList != null && mShowItemList.size() > 0 && mShowItemList.size() > mCurNo) {
                pCurItemInfo = mShowItemList.get(mCurNo);
            }

            LoadZdyItemInfo();
            mZdyGuideView.CleanGdTitleList();
            mZdyGuideView.CleanDynTitleList();

            // If the previously selected item is gone from the new list, selection falls back to
            // the first tab.
            int iCurTab = 0;

            if (mShowItemList != null && mShowItemList.size() != 0) {
                for (int i = 0; i < mShowItemList.size(); i++) {
                    mZdyGuideView.AddGdTitle(mShowItemList.get(i).mstrTitle);
                    // 找回之前选中项在新列表中的位置
                    if (pCurItemInfo != null
                        && TextUtils.equals(pCurItemInfo.mstrID, mShowItemList.get(i).mstrID)) {
                        iCurTab = i;
                    }
                }
            }
            mZdyGuideView.NotifyDataSetChanged();

            mZdyGuideView.SetCurrentItem(iCurTab);
        }

    }
}
