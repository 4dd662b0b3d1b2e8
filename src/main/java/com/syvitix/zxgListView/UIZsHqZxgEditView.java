/*
 * A screen for editing the stocks in the current watchlist group, built around a mobileZsZxgEdit
 * editor that fills a LinearLayout. InitView builds the editor and asks for the group's data with
 * JAMSG_LOADZXGINFO. onNotify then takes the full list under JAMSG_SETZXGINFO, keeps it in
 * mZxgJsonArray and hands it to the editor. RecordZxg and submitZxgEdit save edits: they pass the
 * editor's result through ProcessEditZxg and send it as JAMSG_RECORDZXG. A save runs on exit, on
 * reset, before the add-stock search and on some host messages, and mbReload forces a save even
 * when the editor reports no edits.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.DialogView.SearchGgDialogV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIZsHqZxgEditView extends UIViewBase {
	private static final int JAMSG_LOADZXGINFO = 1;// 加载自选股信息
	private static final int JAMSG_SETZXGINFO = 2;// 自选股基本信息应答
	private static final int JAMSG_RECORDZXG = 3;// 记录当前分组自选股信息
	private static final int JAMSG_ANSZXGDATA = 4;/* 通知界面刷新自选股数据 */

	private LinearLayout mLayout = null;
	private boolean mbReload = false;// 是否需要刷新界面

	private mobileZsZxgEdit mZxgEdit = null;
	/**
	 * Holds the full list from the last JAMSG_SETZXGINFO and stays null until that arrives;
	 * ProcessEditZxg gives null for fixed subgroups while this is null.
	 */
	private JSONArray mZxgJsonArray;
	/**
	 * Holds the group size taken before the add-stock search opens, which is compared with the
	 * size on dismiss.
	 */
	private int mZxgNum = 0; // 当前分组内自选股的数量

	public UIZsHqZxgEditView(Context context) {
		super(context);
		mNativeClass = "CUIZsHqZxgEditView";
		mPhoneTobBarTxt = "编辑 " + tdxProcessHq.GROUP_INFO.mszName;

		mbUseZdyTitle = true; // 注册使用自定义标题
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTopbarType = 16;

		if(tdxFrameCfgV3.getInstance() != null) {
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQZXGEDIT");
		}
	}

	/*
	 * @see com.syvitix.AndroidCore.UIViewBase#InitView(android.os.Handler, android.content.Context)
	 */
	@Override
	public View InitView(Handler mainHandler, Context context) {
		super.InitView(mainHandler, context);
		// Step1: 初始化界面
		mHandler = mainHandler;
		mLayout = new LinearLayout(context);
		SetShowView(mLayout);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, //
				LinearLayout.LayoutParams.MATCH_PARENT);
		mZxgEdit = new mobileZsZxgEdit(context);

		mZxgEdit.SetOnResetListener(new mobileZsZxgEdit.OnResetListener() {
			@Override
			public void OnResetZxg() {
				// A reset is saved at once rather than at exit.
				RecordZxg();
			}
		});
		
		// 为添加自选按钮设置点击事件
		mZxgEdit.setOnClickAddZxgListener(new mobileZsZxgEdit.OnClickAddZxgListener() {
			@Override
			public void clickAddZxg() {
				// In OEM mode the host app gets a ZXGVIEWADDZXG message instead of the built-in
				// search dialog; otherwise, closing the dialog triggers a reload so that stocks
				// added there appear in the editor.
				if (tdxAppFuncs.getInstance().IsOemMode() && mOemListener != null) {
					tdxCallBackMsg callbackMsg = new tdxCallBackMsg("ZXGVIEWADDZXG");
					mOemListener.onOemNotify(callbackMsg.GetMsgObj());
				}else{
					// 跳转添加自选界面
					SearchGgDialogV2 dialog = new SearchGgDialogV2(UIZsHqZxgEditView.this.mContext, null);
					dialog.showDialog();
					dialog.setOnSearchDialogDismissListener(new SearchGgDialogV2.OnSearchDialogDismissListener() {
						@Override
						public void onDismiss() {
							// 关闭对话框后发出消息给核心刷新一下自选股信息
							UIZsHqZxgEditView.this.OnViewNotify(JAMSG_LOADZXGINFO, null);
						}
					});
				}
				
				// 提交当前的编辑结果
				submitZxgEdit();
			}
		});
		mLayout.addView(mZxgEdit.GetShowView(), params);

		LoadZxgInfo();

		int mGridColor = tdxColorSetV2.getInstance().GetGridColor("BackColor");
		mLayout.setBackgroundColor(mGridColor);

		return mLayout;
	}

	/**
	 * Works like RecordZxg, but it checks the edited-or-reload condition itself, skips a null
	 * editor result, and handles an empty list specially.
	 */
	private void submitZxgEdit() {
		if (mZxgEdit.IsZxgEdited() || mbReload) {
			String szGPList = mZxgEdit.GetResult();
			if (szGPList != null)
				szGPList = ProcessEditZxg(szGPList);
			if (szGPList == null)
				return;
			// 如果自选股为空，则清空哪剩的自选股
			if (TextUtils.equals(szGPList, "[]")) {
				tdxCallBackMsg callBackMsg = new tdxCallBackMsg("ClearZxgInGroup");
				callBackMsg.SetParam(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.getInstance().GetCurZxgGroupID()));
				// 是否需要提示
				callBackMsg.SetParam(1);
				tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(callBackMsg.GetMsgString());

				return;
			}

			tdxParam param = new tdxParam();
			param.setTdxParam(0, 3, szGPList);
			OnViewNotify(JAMSG_RECORDZXG, param);
		}
	}

	/*
	 * @see com.syvitix.AndroidCore.UIViewBase#onNotify(int,
	 * com.syvitix.AndroidCore.tdxParam, long)
	 */
	@Override
	public int onNotify(int msg, tdxParam txParam, long dwCookie) {
		switch (msg) {
		case JAMSG_ANSZXGDATA:
			int nCount1 = Integer.parseInt(txParam.getParamByNo(0));
			String szZxgComboid1 = txParam.getParamByNo(1);
			mZxgEdit.SetZxgData(szZxgComboid1);
			break;
		case JAMSG_SETZXGINFO:
			int nCount = Integer.parseInt(txParam.getParamByNo(0));
			String szZxgComboid = txParam.getParamByNo(1);

			// Reset before parsing so that a bad payload leaves it null, which blocks saving for
			// fixed subgroups; the early return 0 also skips super.onNotify.
			mZxgJsonArray = null;
			try {
				mZxgJsonArray = new JSONArray(szZxgComboid);
			} catch (Exception e) {
				return 0;
			}
			mZxgEdit.SetZxgInfo(tdxProcessHq.ProcessZxgInfo(mZxgJsonArray));

			break;
		case 0x5000107E:
			// The id is read only when there are exactly two params and the first has type 0; any
			// other shape gives 0, which falls to default and does nothing.
			int notifyId = txParam.getParamNum() == 2 ? txParam.getParamTypeByNo(0) == 0
					? Integer.parseInt(txParam.getParamByNo(0)) : 0 : 0;
			switch (notifyId) {
			case 11:
				FindZxgFzStk();
				break;
			case 12:
				tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(0x50000014);
				break;
			default:
				break;
			}
			break;
		case 0x1000D049:
			if (mZxgEdit.IsZxgEdited() || mbReload) {
				RecordZxg();
			}
			break;
		case 0x1000D048:
			// Set before reloading so that later saves write the group even if the user makes no
			// edits.
			mbReload = true;
			LoadZxgInfo();
			break;
		default:
			break;
		}

		return super.onNotify(msg, txParam, dwCookie);
	}

	/**
	 * 打开添加自选界面
	 */
	private void FindZxgFzStk() {
		// Pending edits are saved first so that the count and the search see the stored group.
		if (mZxgEdit.IsZxgEdited() || mbReload)
			RecordZxg();

		mZxgNum = tdxAppFuncs.getInstance()
				.GetZxgGroupItemNum(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.GROUP_INFO.mszGroupID));
		SearchGgDialogV2 dialog = new SearchGgDialogV2(mContext, "FindFzStk");
		dialog.showDialog();

		dialog.setOnSearchDialogDismissListener(new SearchGgDialogV2.OnSearchDialogDismissListener() {
			@Override
			public void onDismiss() {
				int nNeedReload = tdxAppFuncs.getInstance()
						.GetZxgGroupItemNum(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.GROUP_INFO.mszGroupID));
				// Example: the group has 5 stocks before the search and 6 after one is added, so
				// the list reloads; an add and a remove in the same search keep the count equal,
				// and the reload is skipped.
				if (nNeedReload != mZxgNum) {
					LoadZxgInfo();
				}
			}
		});
	}

	/*
	 * @see com.syvitix.AndroidCore.UIViewBase#onCallBackMsgNotify(org.json.JSONObject)
	 */
	@Override
	protected int onCallBackMsgNotify( JSONObject jsonObject ) {
		String szCallBack = jsonObject.optString("MSGTYPE");

		// Unlike the other save paths, this one ignores mbReload and saves only real edits.
		if (szCallBack.equalsIgnoreCase("SAVEEDITZXG")) {
			if (mZxgEdit.IsZxgEdited()) {
				RecordZxg();
			}
		} else if (szCallBack.equalsIgnoreCase("LOADEDITZXG")) {
			LoadZxgInfo();
		}

		return super.onCallBackMsgNotify(jsonObject);
	}

	/*
	 * @see com.syvitix.AndroidCore.UIViewBase#ExitView()
	 */
	@Override
	public void ExitView() {
		// Saves before super.ExitView so that the edits are recorded while the view still exists.
		if (mZxgEdit.IsZxgEdited() || mbReload) {
			RecordZxg();
		}
		super.ExitView();
	}

	/**
	 * 加载自选股数据
	 */
	private void LoadZxgInfo() {
		OnViewNotify(JAMSG_LOADZXGINFO, null);
	}

	/**
	 * 保存当前编辑过的结果
	 */
	private void RecordZxg() {
		String szZxgInfoJson = mZxgEdit.GetResult();
		szZxgInfoJson = ProcessEditZxg(szZxgInfoJson);
		// Null means the full list is not loaded yet for a fixed subgroup, so nothing is sent.
		if (szZxgInfoJson == null)
			return;

		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, szZxgInfoJson);
		OnViewNotify(JAMSG_RECORDZXG, param);
	}

	/**
	 * For groups that are not fixed subgroups, the editor result comes back unchanged. For fixed
	 * subgroups, the editor holds only the shown entries, so this method rebuilds the full list:
	 * it walks mZxgJsonArray, keeps each hidden entry in its place and fills each shown slot with
	 * the next editor entry. Example: full [A shown, B hidden, C shown] with edited [C, A] gives
	 * [C, B, A]; edited [C] gives [C, B].
	 */
	private String ProcessEditZxg(String szZxgInfoJson) {
		JSONArray mEditZxgJsonArray = new JSONArray();

		if (!tdxProcessHq.IsFixedSubZxgGroup(tdxProcessHq.GROUP_INFO.mszGroupID)) {
			return szZxgInfoJson;
		}
		if (mZxgJsonArray == null) {
			return null;
		}

		try {
			JSONArray newZxgJsonArray = new JSONArray(szZxgInfoJson);
			// i walks the full list and j walks the edited list; j moves only on shown slots.
			for (int i = 0, j = 0; i < mZxgJsonArray.length(); ++i) {
				JSONArray jsonArray;
				try {
					jsonArray = mZxgJsonArray.getJSONArray(i);
					int nCur = jsonArray.getInt(0);
					if (jsonArray == null)
						continue;
					if (tdxProcessHq.IsShowInFixedSubZxgGroup(nCur, tdxProcessHq.GROUP_INFO.mszGroupID)) {

						if (newZxgJsonArray.length() > j) {
							JSONArray mJsonArray = newZxgJsonArray.getJSONArray(j);
							j++;
							if (mJsonArray == null)
								continue;
							mEditZxgJsonArray.put(mJsonArray);
						}
					} else {
						mEditZxgJsonArray.put(jsonArray);
					}
				} catch (Exception e) {
					continue;
				}
			}
		} catch (Exception e) {
			// If the editor result cannot be parsed, the last loaded full list is returned as it
			// was.
			return mZxgJsonArray.toString();
		}
		return mEditZxgJsonArray.toString();
	}
}
