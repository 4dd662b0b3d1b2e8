/*
 * Builds a panel with a title, sends one request for the hot list, and fills the panel in when the
 * answer arrives. The request's callback may run on another thread, so the answer is posted to a
 * main-looper Handler before any view is touched. Each row of the answer becomes a cell, three per
 * line. A cell opens its stock through the root view and cancels the dialog given to initView. A
 * failed request or an answer of the wrong shape leaves only the title.
 */
package com.syvitix.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hot search panel of the stock search dialog (HOTSEARCH=1), shown while the search box is empty:
 * the most searched stocks, requested from the quote session (CWServ.ph_hotsearch, rows of
 * setcode, code, name), three to a row; a tap opens the stock and closes the dialog.
 */
public class UIHotSearchView
{
	/**
	 * Cells per line; a new line starts once the current one holds this many.
	 */
	private static final int COL_NUM = 3;

	private Context mContext;
	private Dialog mDialog;
	private LinearLayout mLayout;
	/**
	 * Bound to the main looper, so the request callback can hand the answer to the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public View initView(Context context, Dialog dialog)
	{
		mContext = context;
		mDialog = dialog;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetHotSearch("BackColor"));
		int nPadding = tdxAppFuncs.getInstance().GetValueByVRate(15);
		mLayout.setPadding(nPadding, 0, nPadding, 0);

		TextView title = new TextView(context);
		title.setText(tdxAppFuncs.getInstance().ConvertJT2FT("热门搜索"));
		title.setTextColor(tdxColorSetV2.getInstance().GetHotSearch("TitleTxtColor"));
		title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mLayout.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(35)));

		// The panel is returned before the answer arrives; the rows are added to it later.
		ReqHotSearch();
		return mLayout;
	}

	private void ReqHotSearch()
	{
		JSONObject jsonReq = new JSONObject();
		try {
			jsonReq.put("Params", new JSONArray());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData("HQSession", "CWServ.ph_hotsearch",
				jsonReq.toString(), "", new ITdxJsonCallBack()
				{
					@Override
					public void onCallBack(Object obj, final String retJson)
					{
						mHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								ShowHotStocks(retJson);
							}
						});
					}

					@Override
					public void exception(int errNo, String errMsg)
					{
					}
				});
	}

	private void ShowHotStocks(String retJson)
	{
		JSONArray rows;
		try {
			// Expects ResultSets[0].Content to be an array of rows. If any level is missing,
			// nothing is added.
			rows = new JSONObject(retJson).getJSONArray("ResultSets").getJSONObject(0).getJSONArray("Content");
		} catch (JSONException e) {
			return;
		}
		LinearLayout line = null;
		for (int i = 0; i < rows.length(); i++)
		{
			final JSONArray row = rows.optJSONArray(i);
			// Entries that are not arrays are skipped and take no cell.
			if (row == null)
				continue;
			// Seven rows give lines of 3, 3 and 1 cells. Every cell has weight 1, so the single
			// cell on the last line stretches across it.
			if (line == null || line.getChildCount() == COL_NUM)
			{
				line = new LinearLayout(mContext);
				line.setOrientation(LinearLayout.HORIZONTAL);
				mLayout.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						tdxAppFuncs.getInstance().GetValueByVRate(40)));
			}
			TextView item = new TextView(mContext);
			item.setText(row.optString(2));
			item.setTextColor(tdxColorSetV2.getInstance().GetHotSearch("TxtColor"));
			item.setGravity(Gravity.CENTER);
			item.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Columns 0, 1 and 2 hold setcode, code and name; the opt getters give 0 or
					// empty text when a column is missing.
					OpenStock(row.optInt(0), row.optString(1), row.optString(2));
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
			lp.weight = 1;
			line.addView(item, lp);
		}
	}

	// Opens the stock page the way a search result does, then closes the search dialog.
	private void OpenStock(int nSetcode, String szCode, String szName)
	{
		tdxCallBackMsg message = new tdxCallBackMsg("GGVIEWEx");
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("zqdm", szCode);
			jsonObject.put("ZQNAME", szName);
			jsonObject.put("setcode", nSetcode);
			jsonObject.put("target", 0);
			jsonArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		message.SetParam(jsonArray);
		message.SetParam(0);
		tdxAppFuncs.getInstance().GetRootView().SendNotify(268496899, 0, message.GetMsgString(), 0);
		if (mDialog != null)
			mDialog.cancel();
	}
}
