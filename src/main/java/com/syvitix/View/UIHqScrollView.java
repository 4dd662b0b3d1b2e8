/*
 * Hosts a swipeable pager of child quote views, one child per page, which the guide view's adapter
 * callbacks create as pages are needed. setBundleData or ReLoadBundeData reads the page source
 * from a Bundle, either a native control pointer or a JSON array with one element per page, and
 * sets mViewNum, mSelNo and the child view type. InitView must run after setBundleData, because
 * the pager is sized from mViewNum and opened at mSelNo. Created children live in mViewMap, keyed
 * by the container tag, and activation, refresh, notifications and extra subviews go to the child
 * whose key equals mSelNo. ReLoadBundeData rebuilds the pager and shows a cancel button;
 * cancelling restores the initial data and rebuilds again.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxProcessHqgg;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV3.LoopPagerAdapterWrapper;
import com.syvitix.tdxUtil.tdxStaticClass;
import com.syvitix.tdxhq.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/*
 * 行情的滚动视图<br/>
 */
public class UIHqScrollView extends UIViewBase {
	protected tdxGuideView mGuideView = null; // 滚动视图
	protected tdxGuideView.MyAdpterListener mGuideAdpter = null; // 滚动视图Adapter
	/**
	 * Nonzero means each page is described by the native control plus its position; zero means
	 * pages come from mJsonDataArray.
	 */
	protected long mHqCtrlNativePtr = 0; // 行情控件Ptr
	protected int mViewNum = 0; // 个股基本资料滚动视图数目
	protected int mSelNo = 0; // 当前选中项目
	protected int mScrollViewType = 0; // 滚动视图子视图类型

	protected boolean mUseDynView = true; // 使用动态视图模式

	protected SparseArray<UIViewBase> mViewMap; // 滚动视图集合
	/**
	 * While true, the next child that onInstantiateItem creates activates itself and clears the
	 * flag; it is set again whenever the selected key has no created child.
	 */
	private boolean mbHasNoCreateView = true;// 是否有没有加载的子视图

	private boolean mbShowCancel = false; // 是否显示取消按钮
	protected int mLastNo = 0; // 上次选中项目
	protected boolean mbFirstReload = true; // 是否第一次重新加载

	/**
	 * Data index reported by the pager. It indexes mJsonDataArray and drives previous/next paging,
	 * whereas mSelNo is the key of the visible child.
	 */
	private int mRealPos = 0; // 真实位置
	protected JSONArray mJsonDataArray; // banner数据
	protected JSONArray mJsonInitDataArray; // 初始Banner数据
	/**
	 * Filled in onInstantiateItem with the container tag as key and the adapter position as value.
	 */
	protected SparseArray<Integer> mViewPositionToKeyMap; // 滚动视图位置转为key值Map

	protected static final int JAMSG_GETPAGENUM = 1; // 获取页数
	protected static final int JAMSG_SETPAGENUM = 2; // 设置页数

	private tdxStaticClass.tdxLabelInfo mHqggFxChooseLabelInfo = null; // 供后续页面打开的当前Label信息
	private tdxStaticClass.tdxLabelInfo mHqggFxChooseLabelInfoForReLoad = null; // 重新加载的当前Label信息
	/**
	 * While true, the label getter and setter use the reload slot, so a reloaded page does not
	 * overwrite the label of the page that opened it.
	 */
	private boolean mbHqScrollForReLoad = false; // 是否作为重新加载的源头页面
	/**
	 * When true, the label is shared across all instances through the static g_hqggFxLabelInfo.
	 */
	private boolean mbRecordHqggFxLabel = false; // 是否使用全局记录的分析Label
	
	private String strModuleName = "";		// 模块名字

	public static tdxStaticClass.tdxLabelInfo g_hqggFxLabelInfo = null;// 供本页面使用的

	/**
	 * Lookup order: the shared static label if recording is on, then the reload slot in reload
	 * mode, otherwise the normal slot.
	 */
	public tdxStaticClass.tdxLabelInfo GetHqggFxChooseLabelInfo() {
		// 先判断是否需要转为这种方式
		if (mbRecordHqggFxLabel) {
			return g_hqggFxLabelInfo;
		}

		if (mbHqScrollForReLoad) {
			return mHqggFxChooseLabelInfoForReLoad;
		}
		return mHqggFxChooseLabelInfo;
	}

	/**
	 * With recording on, the value goes to the static field and also to one instance slot, so the
	 * label is still found if the mode changes.
	 */
	public void SetHqggFxChooseLabelInfo(tdxStaticClass.tdxLabelInfo v) {
		// 先判断是否需要转为这种方式
		if (mbRecordHqggFxLabel) {
			g_hqggFxLabelInfo = v;
		}

		if (mbHqScrollForReLoad) {
			mHqggFxChooseLabelInfoForReLoad = v;
		} else {
			mHqggFxChooseLabelInfo = v;
		}
	}

	/**
	 * Only tab 0 has storage, held in a static field of tdxProcessHqgg; other tabs read null and
	 * their writes are ignored.
	 */
	public tdxItemInfo GetClickTdxItemInfoFixTab(int iTabNo) {
		if (iTabNo == 0) {
			return tdxProcessHqgg.g_clickTdxItemInfoFixTab0;
		}
		return null;
	}

	public void SetClickTdxItemInfoFixTab(int iTabNo, tdxItemInfo v) {
		if (iTabNo == 0) {
			tdxProcessHqgg.g_clickTdxItemInfoFixTab0 = v;
		}
	}

	// 构造函数
	public UIHqScrollView(Context context) {
		super(context);
		mNativeClass = "CUIHqScrollView";
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";// 默认添加 topbar
		mPhoneTobBarTxt = "   ";
		mPhoneTopbarType = 11;
		mbViewNeedSendClientOperaInfo = false; // 行情分析不进行自定义操作信息的发送
		// A config value of 0 disables recording; any other value, including the default 1,
		// enables it.
		mbRecordHqggFxLabel = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGJLFXBQ", 1) == 0 ? false : true;

		if (tdxAppFuncs.getInstance().IsOemMode()) {
			mbRecordHqggFxLabel = false; // OEM默认不记录
		}
		
		// An empty name turns off the page-change message that onNotify sends to a module.
		strModuleName = tdxAppFuncs.getInstance().GetQsCfgStringFrame("OEMTDXMSGDGGUIDEVIEWCHG", "");

		InitHqggFxChooseLabelInfo();

		// Resets the pending switch target that ProcessHpGgChg reads, so a value left over from an
		// earlier page is not applied here.
		tdxProcessHq.getInstance().InitTdxGgxxUtilHpChg();
		tdxProcessHq.getInstance().InitKInitNum();
		tdxProcessHq.getInstance().InitHpKInitNum();
	}

	private void InitHqggFxChooseLabelInfo() {

		// A default label is seeded only in OEM mode.
		if (!tdxAppFuncs.getInstance().IsOemMode()) {
			return;
		}

		// 是否转为这种方式
		if ((tdxProcessHq.getInstance().GetHqggFxLabelToFxtState() == 1) && (mHqggFxChooseLabelInfo == null)) {
			// Seeds a default label only when the global state is 1 and no label exists yet.
			mHqggFxChooseLabelInfo = new tdxStaticClass.tdxLabelInfo(0, "FxNodes", "日K", false, false);
		}
	}

	@Override
	public View InitView(Handler mhandler, Context context) {// 初始化视图
		super.InitView(mhandler, context);

		// Both maps are created here, so every method that walks mViewMap depends on InitView
		// having run.
		mViewMap = new SparseArray<UIViewBase>();
		mViewPositionToKeyMap = new SparseArray<Integer>();

		mGuideView = new tdxGuideView(context);
		mGuideView.SetOwner(this);
		mGuideView.mViewType = UIViewDef.UIVIEW_VIEW_GGFXGUIDE;
		View v = mGuideView.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
		SetShowView(v);

		// In native mode the page count is requested from the native side; JAMSG_SETPAGENUM in
		// onNotify is the case that stores a count in mViewNum.
		if (mHqCtrlNativePtr != 0) {
			tdxParam param = new tdxParam();
			param.setTdxParam(0, 0, "" + mHqCtrlNativePtr); // 设置界面调用此数据
			OnViewNotify(JAMSG_GETPAGENUM, param);
		}

		// Must follow the creation of mGuideView, because it registers the adapter and sets the
		// page count and current page on it.
		CreateGuideView();
		return v;
	}

	private void CreateGuideView() {
		// 注册动态创建子View
		if (mUseDynView) {
			mGuideAdpter = new tdxGuideView.MyAdpterListener() {

				@Override
				public View onInstantiateItem(View container, int position) {
					// The loop pager's key for this container. When it is null, the child's id
					// falls back to the position and the child is not stored in mViewMap.
					Integer key = (Integer) container.getTag(R.id.loopviewpager_createposition);
					mViewPositionToKeyMap.put(key, position);// 保存位置到key值的映射

					// When the view type cannot be built, this returns null and the page stays
					// empty.
					UIViewBase mUIViewBase = UIViewManage.CreateViewBase(mContext, mScrollViewType, null);
					if (mUIViewBase == null)
						return null;

					// Children that implement the interface can lock pager swiping and can trigger
					// the cancel that undoes a reload.
					if (mUIViewBase instanceof IHqScrollViewChgInterface) {
						// 设置listener监听
						((IHqScrollViewChgInterface) mUIViewBase).SetOnViewScrollFlagListener(new OnViewScrollFlagListener() {

							@Override
							public void OnSetViewScrollFlag(boolean v) {
								mGuideView.SetViewPagerScrollFlag(v);
							}

							@Override
							public void OnTopCacelBtnClick() {
								// 释放之前的view和数据
								int i, n = mViewMap.size();

								for (i = 0; i < n; i++) {
									int j = mViewMap.keyAt(i);
									UIViewBase tView = mViewMap.get(j);
									tView.ExitView();
								}

								mViewMap.clear();

								mbHasNoCreateView = true; // 设置有没有加载过的子视图
								mSelNo = mLastNo; // 设置当前选择位置
								// 重新加载视图
								mJsonDataArray = mJsonInitDataArray;
								mViewNum = mJsonDataArray.length();
								ReLoadGuideView();
								mHqggFxChooseLabelInfoForReLoad = null;
								mbHqScrollForReLoad = false; // 不为源头页面
								mbShowCancel = false;
								// Posted rather than run inline, so activation happens after this
								// callback returns and the pager rebuilt by ReLoadGuideView is
								// already in place.
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										tdxActivity(false);
									}
								}, 10);
							}
						});
					}

					if (mbShowCancel) {
						mUIViewBase.SetTopBarType(0x00000025); // 设置带取消按钮的topbar样式
					}

					mUIViewBase.mViewType = mScrollViewType;
					// In native mode the child gets the pointer and position. In JSON mode it gets
					// this position's element as a string, which optString turns into an empty
					// string when the index is out of range.
					if (mHqCtrlNativePtr != 0) {// 设置滚动视图数据
						mUIViewBase.SetScrollInfo(mHqCtrlNativePtr, position);
					} else {
						if (mJsonDataArray != null)
							mUIViewBase.SetScrollInfo(mJsonDataArray.optString(position));
					}

					mUIViewBase.SetOwnerViewBase(UIHqScrollView.this);
					mUIViewBase.InitView(mHandler, mContext);
					if (key == null) {
						mUIViewBase.setId(position);
					} else {
						mUIViewBase.setId(key);
					}
					// The tag on the shown view lets the cache listener get the child back from a
					// container.
					mUIViewBase.GetShowView().setTag(mUIViewBase);

					RegistChildView(mUIViewBase); // 注册子类

					if (key != null)
						mViewMap.put(key, mUIViewBase);

					// Only the first child created after a reset is activated here; the others
					// wait for a selection message.
					if (mbHasNoCreateView) { // 有没加载过的视图，如果点击刷新这里先刷新当前的视图
						mbHasNoCreateView = false;
						mUIViewBase.tdxActivity();
					}

					// 发送总项目数目
					if (tdxAppFuncs.getInstance().GetViewManage().GetTopBar() != null) {
						tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SendNotify(1342177455, mViewNum, 0, 0);
					}
					// 同时发送到topbar处
					if (tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3
							&& GetUITopBar() != null) {
						GetUITopBar().SendNotify(1342177455, mViewNum, 0, 0);
					}
					return mUIViewBase.GetShowView();
				}

				@Override
				public void onDestroyItem(View container, Object object) {
					// 对子View缓存策略没有返回true的情况下，会调用该方法
					if (object != null) {
						if (object instanceof UIViewBase) {
							UIViewBase tUIViewBase = (UIViewBase) object;
							RemoveChildView(tUIViewBase);
							int i = mViewMap.indexOfValue(tUIViewBase);
							if (i >= 0)
								mViewMap.removeAt(i);

							tUIViewBase.ExitView();
						}
					}
				}

				@Override
				public int onGetItemPosition(Object object) {
					return -2; // POSITION_NONE
				}
			};
			mGuideView.SetMyAdpterListener(mGuideAdpter);
			mGuideView.SetUseCacheViewListener(new LoopPagerAdapterWrapper.OnUseCacheViewListener() {

				@Override
				public void onStoreCacheView(Object container) {
					Object tag = null;
					// 缓存容器时调用
					if (container instanceof View)
						tag = ((View) container).getTag();
					if (tag != null && tag instanceof UIViewBase) {
						UIViewBase mUIViewBase = (UIViewBase) tag;
						RemoveChildView(mUIViewBase);
						mUIViewBase.tdxUnActivity();
					}
				}

				@Override
				public void onInitCacheView(Object container, int position, int viewType) {
					// 重新初始化数据
					Object tag = null;
					if (container instanceof View)
						tag = ((View) container).getTag();
					if (tag != null && tag instanceof UIViewBase) {
						UIViewBase mUIViewBase = (UIViewBase) tag;
						mUIViewBase.setId(viewType);
					}
				}
			});
			// The pager starts with mViewNum pages and shows mSelNo.
			mGuideView.SetDynPageNum(mViewNum);
			mGuideView.SetCurPageItem(mSelNo, true);
			mGuideView.notifyDataSetChanged();
		}
	}

	@Override
	public void onHqRefresh() {// 行情刷新
		super.onHqRefresh();
		// Only the selected child is refreshed; nothing happens if it has not been created yet.
		UIViewBase tUIViewBase = GetViewByNo(mSelNo);
		if (tUIViewBase != null) {
			tUIViewBase.onHqRefresh();
		}
	}

	/**
	 * Uses the base text when the selected child does not exist yet.
	 */
	public int SetTopbarText() {
		// 同时设置当前子视图数据
		UIViewBase tUIViewBase = GetViewByNo(mSelNo);
		if (tUIViewBase != null) {
			return tUIViewBase.SetTopbarText();
		}
		return super.SetTopbarText();
	}

	@Override
	public int onNotify(int msgType, tdxParam param, long nativeHandle) {
		switch (msgType) {
		case JAMSG_SETPAGENUM: {
			// Expects exactly two parameters, the first of type 0, which holds the page count.
			if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0) {
				// 获取总页数
				String valuedata = param.getParamByNo(0);
				mViewNum = Integer.parseInt(valuedata);
			}
		}
			break;
		case 268464173:
		case 1342177442: {// 转发给当前子视图
			UIViewBase tUIViewBase = GetViewByNo(mSelNo);
			if (tUIViewBase != null) {
				tUIViewBase.SendNotify(msgType, param, 0);
			}
		}
			break;
		case 268464174: {
			UIViewBase tUIViewBase = GetViewByNo(mSelNo);
			if (tUIViewBase != null) {
				tUIViewBase.SendNotify(msgType, param, 0);
			}
		}
			break;
		// Parameter 0 is the new selected key. A negative value leaves the selection unchanged,
		// but the load check below still runs.
		case 1342177453: {// 设置当前滚动到哪项
			String valuedata = param.getParamByNo(0);
			int iSelNo = Integer.parseInt(valuedata);
			if (iSelNo >= 0) {
				mSelNo = iSelNo;

				for (int i = 0, n = mViewMap.size(); i < n; i++) {
					int j = mViewMap.keyAt(i);
					UIViewBase tView = mViewMap.get(j);
					if (j == iSelNo) {
						tView.tdxActivity();
					} else {
						tView.tdxUnActivity();
					}
				}
			}

			// If the selected key has no child yet, the next instantiated child will activate
			// itself.
			if (mViewMap.indexOfKey(mSelNo) < 0) { // 设置有没有加载过的子视图
				mbHasNoCreateView = true;
			}
		}
			break;
		case 1342177365: {// 选项卡位置发生改变
			// Parameter 0 is the real data index and parameter 1 is the page key.
			if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0) {
				mRealPos = Integer.parseInt(param.getParamByNo(0));
				int selno = 0;
				selno = Integer.parseInt(param.getParamByNo(1));
				mSelNo = selno;
				int i, n = mViewMap.size();

				for (i = 0; i < n; i++) {
					int j = mViewMap.keyAt(i);
					UIViewBase tView = mViewMap.get(j);
					if (j == selno) {
						tView.tdxActivity();
					} else {
						tView.tdxUnActivity();
					}
				}

				if (mViewMap.indexOfKey(mSelNo) < 0) { // 设置有没有加载过的子视图
					mbHasNoCreateView = true;
				}

				// Sends the change to the configured module as JSON with realposition, position,
				// zqdm and setcode. Without JSON data, the code stays empty and setcode stays -1.
				if (!TextUtils.isEmpty(strModuleName))
				{
					JSONObject tObject = new JSONObject();
					String strZqdm = "";
					int setcode = -1;
					
					if(mJsonDataArray != null)
					{
						String strZqData = mJsonDataArray.optString(mRealPos);
						tdxGgxxUtil tGgxx = new tdxGgxxUtil(strZqData);
						strZqdm = tGgxx.mszZqdm;
						setcode = tGgxx.mSetCode;
					}
					
					try {
						tObject.put("realposition", mRealPos);
						tObject.put("position", selno);
						tObject.put("zqdm", strZqdm);
						tObject.put("setcode", setcode);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					tdxAppFuncs.getInstance().SetModuleActions(strModuleName,
							"SENDMSGDGGUIDEVIEWCHG_HB", tObject.toString(), null);
				}
			}
		}
			break;
		// Broadcasts to every created child, including inactive ones.
		case 1342177395: {// 通知所有子视图
			for (int i = 0, n = mViewMap.size(); i < n; i++) {
				int j = mViewMap.keyAt(i);
				UIViewBase tView = mViewMap.get(j);
				tView.onNotify(msgType, param, nativeHandle);
			}
		}
			break;
		case 1342177454: {// 切换到前一页或后一页
			// With one page or none there is nothing to switch to, so this returns 1 without
			// calling the base handler.
			if (mViewNum <= 1)
				return 1;

			String valuedata = param.getParamByNo(0);
			// "0" goes back and wraps: with mViewNum 5, mRealPos 0 goes to page 4 and mRealPos 3
			// goes to page 2. "1" goes forward, so mRealPos 2 goes to page 3.
			if ("0".equals(valuedata)) {
				int nCurPageNo = 0;
				if (mRealPos <= 0)
					nCurPageNo = mViewNum;
				else
					nCurPageNo = mRealPos;

				mGuideView.SetCurPageItem(nCurPageNo - 1);
			} else if ("1".equals(valuedata)) {
				// 循环滚动
				int nCurPageNo = 0;
				if (mRealPos < mViewNum)
					nCurPageNo = mRealPos + 1;
				else
					nCurPageNo = 0;

				mGuideView.SetCurPageItem(nCurPageNo);
			}
		}
			break;
		case 1342181502: {// 通知当前子视图
			UIViewBase tUIViewBase = GetViewByNo(mSelNo);
			if (tUIViewBase != null) {
				tUIViewBase.onNotify(msgType, param, nativeHandle);
			}
		}
			break;
		default:
			break;
		}
		// Every case, handled or not, is also passed on to the base class.
		return super.onNotify(msgType, param, nativeHandle);
	}

	// 通过数据包直接组合本界面数据
	public void setBundleData(Bundle bd) {
		super.setBundleData(bd);

		// Web stock mode: page data is built from StkInfo, an array of [setcode, code, name]
		// arrays, and the start page comes from the Index string.
		if (mViewType == UIViewDef.UIVIEW_VIEW_WEBHQGG2) {
			if (bd != null) {
				mHqCtrlNativePtr = 0; // 不使用行情控件数据
				mSelNo = 0;

				String cur = bd.getString("Index");
				try {
					// An empty or non-numeric Index keeps page 0.
					if (cur != null && !(cur.isEmpty()))
						mSelNo = Integer.parseInt(cur);
				} catch (Exception e) {
					// 索引非法时保持默认值
				}

				mLastNo = mSelNo;

				// 固定视图为普通个股信息滚动页
				mScrollViewType = UIViewDef.UIVIEW_VIEW_HQGG;

				String data = bd.getString("StkInfo");
				try {
					// For example, ["0","A","B"] becomes
					// {"ZQSETCODE":"0","ZQCODE":"A","ZQNAME":"B","TARGET":"0"}. If parsing fails,
					// mViewNum and the saved initial copy are not updated.
					JSONArray mobjPidData = new JSONArray(data);
					mJsonDataArray = new JSONArray();
					int Length = mobjPidData.length();
					for (int i = 0; i < Length; i++) {
						JSONArray item = mobjPidData.getJSONArray(i);

						JSONObject mJsonItem = new JSONObject();
						mJsonItem.put("ZQSETCODE", item.optString(0, "0"));
						mJsonItem.put("ZQCODE", item.optString(1, ""));
						mJsonItem.put("ZQNAME", item.optString(2, ""));
						mJsonItem.put("TARGET", "0");

						mJsonDataArray.put(mJsonItem);
					}
					mViewNum = Length;
					// The saved initial copy is the same array object; the cancel callback
					// restores it.
					mJsonInitDataArray = mJsonDataArray; // 保存一份初始数据

					tdxProcessHq.getInstance().SetGgScrollJsonDataArray(mJsonDataArray);
				} catch (JSONException | NullPointerException e) {
					e.printStackTrace();
				}
			}
		} else {
			if (bd != null) {
				// Other modes read the native pointer, start row and child type directly.
				mHqCtrlNativePtr = bd.getLong("phctrlptr");
				mSelNo = bd.getInt("currow");
				mLastNo = mSelNo;
				mScrollViewType = bd.getInt("scrollview");

				String data = bd.getString("scrolldata");
				if (data != null) {
					try {
						mJsonDataArray = new JSONArray(data);
						mJsonInitDataArray = mJsonDataArray; // 保存一份初始数据
						mViewNum = mJsonDataArray.length();

						tdxProcessHq.getInstance().SetGgScrollJsonDataArray(mJsonDataArray);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// When scrolldata is absent or does not parse, TitleList becomes the page data and
				// the native pointer is dropped.
				if (mJsonDataArray == null) { // 跟据不同方式构造不同滚动视图
					mHqCtrlNativePtr = 0; // 不使用行情控件数据

					String list = bd.getString("TitleList");
					if (!TextUtils.isEmpty(list)) {
						try {
							mJsonDataArray = new JSONArray(list);
							mJsonInitDataArray = mJsonDataArray; // 保存一份初始数据
							mViewNum = mJsonDataArray.length();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	// 通过数据包进行重新加载页面
	// 重新设置本界面数据需要调取本函数
	public void ReLoadBundeData(Bundle bd) {
		super.ReLoadBundeData(bd);

		if (bd != null) {
			// Only the first reload records mLastNo, so cancel returns to the page shown before
			// any reload.
			if (mbFirstReload) {// 第一次设置
				mLastNo = GetPositisonKey(mSelNo);
				mbFirstReload = false;
			}

			// Reads "phctrlptr" with getLong, as setBundleData does.
			mHqCtrlNativePtr = bd.getLong("phctrlptr");
			mSelNo = bd.getInt("currow");
			mScrollViewType = bd.getInt("scrollview");

			// Unlike setBundleData, this does not replace mJsonInitDataArray, so cancel restores
			// the data from before the reload.
			String data = bd.getString("scrolldata");
			if (data != null) {
				try {
					mJsonDataArray = new JSONArray(data);
					mViewNum = mJsonDataArray.length();

					tdxProcessHq.getInstance().SetGgScrollJsonDataArray(mJsonDataArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// 释放之前的view和数据
			int i, n = mViewMap.size();
			for (i = 0; i < n; i++) {
				int j = mViewMap.keyAt(i);
				UIViewBase tView = mViewMap.get(j);
				tView.ExitView();
			}
			mViewMap.clear();

			mbHasNoCreateView = true;
			ReLoadGuideView();
			mHqggFxChooseLabelInfoForReLoad = null;
			// While set, label reads and writes use the reload slot and the top bar shows a cancel
			// button.
			mbHqScrollForReLoad = true; // 为源头页面
			mbShowCancel = true;
			tdxActivity(false);
		}
	}

	private void ReLoadGuideView() {
		// Builds a new pager. In SDK mode 3 it takes the place of mViewGroup in its parent;
		// otherwise this view is added to the main layout manager again.
		mGuideView = new tdxGuideView(mContext);
		mGuideView.SetOwner(this);
		mGuideView.mViewType = UIViewDef.UIVIEW_VIEW_GGFXGUIDE;
		View v = mGuideView.InitView(tdxAppFuncs.getInstance().GetHandler(), mContext);

		if (tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3) {
			ViewGroup tParent = null;
			ViewParent tTopParentView = null;
			if (mViewGroup != null) {
				tTopParentView = mViewGroup.getParent();
			}

			if ((tTopParentView != null) && (tTopParentView instanceof ViewGroup)) {
				tParent = (ViewGroup) tTopParentView;
				tParent.removeView(mViewGroup);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				tParent.addView(v, lp);
			}
		}

		SetShowView(v);

		CreateGuideView();

		if (tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() != 3) {
			tdxAppFuncs.getInstance().GetUILayoutManage().AddMainView(this);
		}

	}

	@Override
	public void tdxActivity(boolean bTopView) {
		super.tdxActivity(bTopView);

		// Each activation re-syncs the children, so only the child keyed mSelNo is active.
		for (int i = 0, n = mViewMap.size(); i < n; i++) {
			int j = mViewMap.keyAt(i);
			UIViewBase tView = mViewMap.get(j);
			if (j == mSelNo) {
				tView.tdxActivity();
			} else {
				tView.tdxUnActivity();
			}
		}
		if (mbShowCancel) {
			GetUITopBar().ShowCancelBtn();
		}

		// 进行滚动到
		ProcessHpGgChg();
	}

	private void ProcessHpGgChg() {
		// Only plain stock pages react to a pending stock switch.
		if (mScrollViewType != UIViewDef.UIVIEW_VIEW_HQGG) {// 普通个股
			return;
		}

		tdxGgxxUtil ggUtil = tdxProcessHq.getInstance().GetTdxGgxxUtilHpChg();
		if (ggUtil == null) {
			return;
		}

		int setcode = ggUtil.mSetCode;
		String zqdm = ggUtil.mszZqdm;

		// 赋值后清空
		tdxProcessHq.getInstance().InitTdxGgxxUtilHpChg();

		if (mViewNum <= 1) {
			return;
		}

		if ((mJsonDataArray == null) || mJsonDataArray.length() <= 1) {
			return; // 小于等于1时，不进行处理
		}

		int pos = -1;
		try {
			int iLength = mJsonDataArray.length();
			// Finds the first item whose setcode and code both match. A parse error leaves pos at
			// -1, and no scroll happens.
			for (int i = 0; i < iLength; i++) {
				tdxGgxxUtil ggxx = new tdxGgxxUtil(
						mJsonDataArray.optString(i, ""));
				if (ggxx.mSetCode == setcode && ggxx.mszZqdm.contentEquals(zqdm)) {
					pos = i;
					break;
				}
			}
		} catch (Exception e) {
			// 解析失败时不滚动
		}

		if (pos < 0 || pos >= mViewNum) {
			return;
		}

		final int nCurPageNo = pos;

		if (tdxAppFuncs.getInstance().GetHandler() == null) {
			return;
		}

		// Runs 200 ms later on the app handler. mGuideView is read at that time, so the scroll
		// targets whichever pager exists then.
		tdxAppFuncs.getInstance().GetHandler()
				.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (mGuideView != null) {
							mGuideView.SetCurPageItem(nCurPageNo);
							mGuideView.notifyDataSetChanged();
						}
					}

				}, 200);
	}

	@Override
	public void tdxUnActivity() {
		super.tdxUnActivity();

		for (int i = 0, n = mViewMap.size(); i < n; i++) {
			int j = mViewMap.keyAt(i);
			UIViewBase tView = mViewMap.get(j);
			tView.tdxUnActivity();
		}
	}

	/**
	 * Linear scan over the keys; returns null when no child with that key has been created.
	 */
	private UIViewBase GetViewByNo(int iSelNo) {
		UIViewBase tBase = null;

		for (int i = 0, n = mViewMap.size(); i < n; i++) {
			int j = mViewMap.keyAt(i);
			UIViewBase tView = mViewMap.get(j);
			if (j == iSelNo) {
				tBase = tView;
				break;
			}
		}

		return tBase;
	}

	@Override
	public void ExitView() {
		super.ExitView();
		if (mGuideView != null) {
			mGuideView.ExitView();
		}

		// 释放所有的View
		for (int i = 0, n = mViewMap.size(); i < n; i++) {
			int j = mViewMap.keyAt(i);
			UIViewBase tView = mViewMap.get(j);
			tView.ExitView();
		}
		mViewMap.clear();

		// 关闭刷新动画
		tdxProcessHq.getInstance().GetRefreshAnimationPop().PopDismiss();
	}

	@Override
	public void SetExtraSubView(View v, int iClientX, String Title, int iNo) {
		UIViewBase tUIViewBase = GetViewByNo(mSelNo);

		if (tUIViewBase != null) {
			tUIViewBase.SetExtraSubView(v, iClientX, Title, iNo);
		}
	}
	
	/*
	 * 通过位置获取key值
	 */
	public int GetPositisonKey(int position) {
		// Looks up the argument as a key in the map and returns the adapter position that
		// onInstantiateItem recorded for it.
		int iValue = mViewPositionToKeyMap.get(position);
		return iValue;
	}

	/**
	 * Implemented inside onInstantiateItem: the first method toggles pager swiping, and the second
	 * runs the reload cancel.
	 */
	public interface OnViewScrollFlagListener {
		public void OnSetViewScrollFlag(boolean newScroll);
		public void OnTopCacelBtnClick();
	}

	public boolean IsHaveTopBar() {
		return true;
	}

	public interface IHqScrollViewChgInterface {
		void SetOnViewScrollFlagListener(OnViewScrollFlagListener l);
	}

}
