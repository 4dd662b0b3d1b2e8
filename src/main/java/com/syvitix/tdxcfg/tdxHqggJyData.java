/*
 * Builds trade buy/sell marker data for stock charts from account-keyed JSON kept by tdxAppFuncs,
 * and keeps a web view loaded on a local page. Config flags read in the constructor decide whether
 * anything loads at all. Account-change and bottom-bar events schedule a debounced reload on a
 * main-looper handler; that reload creates the web view once and only refreshes it afterwards.
 * Chart callers use GetFstJyBSTData for one day's time points, GetFxtJyBSTData for per-day
 * averages, or GetCccbxInfo for a cost value. Each of these resolves the account node and then the
 * "setcode-code" stock node, and returns a JSON string, or "" on any failure.
 */
package com.syvitix.tdxcfg;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class tdxHqggJyData implements IRegWebInterface {
	/**
	 * Both flags come from quote config. When both are 0, LoadBsDataByWeb and LoadBsData return at
	 * once.
	 */
	private int mJyCbxFlag    = 0;
	private int mJyBstFlag    = 0;
    /**
     * True only when config HqJyBstInfo equals exactly 1. It adds text summaries to each day in
     * GetFxtJyBSTData.
     */
    private boolean mSupJyBstInfoTxt = false;
	private Context mContext  = null;
	private tdxWebView mWebView = null;

	/**
	 * Last bottom-bar id seen. It starts empty, so the first click never triggers a reload.
	 */
	private String mCurMenuId = "";
    /**
     * When 1, the account lookup is skipped, and LoadHqggJyBSData uses the first key of the stored
     * data instead.
     */
    private int mIgnoreZhFlag = 0;

    public static final int RELOAD_BSDATA_BYWEB = 1;
    /**
     * The handler is bound to the main looper, so LoadBsData, which returns early off the main
     * thread, actually runs when the delayed message fires.
     */
    private Handler mQueryHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RELOAD_BSDATA_BYWEB) {
                LoadBsData();
            }
            super.handleMessage(msg);
        }
    };


	public tdxHqggJyData(Context ctx) {
		mContext = ctx;

		tdxAppFuncs afunc = tdxAppFuncs.getInstance();
		mJyCbxFlag = afunc.GetQsCfgIntHQ("HQJYCBX", 0);
		mJyBstFlag = afunc.GetQsCfgIntHQ("HQJYBST", 0);
        mIgnoreZhFlag = afunc.GetQsCfgIntHQ("HQJYBSTHLZH", 0);  // 1: do not depend on the trading account
        mSupJyBstInfoTxt = afunc.GetQsCfgIntHQ("HqJyBstInfo", 0) == 1;

        // Both subscriptions are delivered to onSendOper.
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxChgZJZH", "");
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "TdxBottomBarClick", "");
	}

    @Override
    public void onSendOper(String sender, String operFlag, String param1) {
        // An empty operFlag is ignored. An account change schedules a fast reload, and a
        // bottom-bar click passes its id on.
        if (TextUtils.isEmpty(operFlag))
            return;

        if (TextUtils.equals(operFlag, "TdxChgZJZH")) {
            LoadBsDataByWeb(true);
        } else if (TextUtils.equals(operFlag, "TdxBottomBarClick")) {
            BottomBarClick(param1);
        }
    }

    private void BottomBarClick(String funnid) {
        if (funnid == null)
            return;

        // reload when leaving the trade menu
        if ((mCurMenuId != null) && mCurMenuId.contentEquals("Trade")) {
            if (!funnid.contentEquals("Trade")) {
                LoadBsDataByWeb(true);
            }
        }
        mCurMenuId = funnid;
    }

    public void LoadBsDataByWeb(boolean bfast){
        tdxAppFuncs.getInstance().LogInFile("HqggBST LoadBsDataByWeb"
                +" JyCbxFlag:" + mJyCbxFlag + " JyBstFlag:" + mJyBstFlag + " IsJyLogin:" + tdxAppFuncs.IsJyLogin(-1)
                +" IgnoreZhFlag:" + mIgnoreZhFlag + " CurJyZjzh:" + GetCurJyZjzh()
        );
        if (mJyCbxFlag == 0 && mJyBstFlag == 0)
            return;
        // Pending messages are removed before posting, so repeated calls debounce and only the
        // last delay counts: 2000 ms when bfast, otherwise 12000 ms.
        int ndelay = 12000;
        if (bfast)
            ndelay = 2000;

        if (mQueryHandler != null) {
            mQueryHandler.removeMessages(RELOAD_BSDATA_BYWEB);
            mQueryHandler.sendEmptyMessageDelayed(RELOAD_BSDATA_BYWEB, ndelay);
        }
    }

	private void LoadBsData() {
        if (!tdxStaticFuns.isMainThread())
            return;

        if (mJyCbxFlag == 0 && mJyBstFlag == 0)
			return;

        // Login state is checked when the message fires, not when it was scheduled.
        if (!IsJyOnline())
			return;

        tdxAppFuncs.getInstance().LogInFile("HqggBST LoadBsData"
			+" IsJyLogin:" + tdxAppFuncs.IsJyLogin(-1)
			+" WebView:" + (mWebView == null ? 0 : 1)
		);

		// The web view is created on the first load that gets this far and is reused afterwards.
		// If creation returns null, the next load tries again.
		if (mWebView == null) {
			mWebView = tdxWebView.CreateTdxWebViewV2(tdxAppFuncs.getInstance().GetHandler(), mContext, null, 0L, 0);
			if (mWebView == null)
				return;

			mWebView.SetCacheMode(false);
            mWebView.setSupBigData(true);

            String strUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/tdx_hqgg_bs/index.html#/bs";
            mWebView.SetBackColor(Color.rgb(255, 255, 255));
			mWebView.loadUrl(strUrl);

            tdxLogOut.e("=HqggBST=", "===LoadBsDataByWeb===");
        } else {
			mWebView.Refresh();
		}
	}

    /**
     * With mIgnoreZhFlag set to 1, the code counts as online whatever the login state.
     */
    private boolean IsJyOnline() {
        if (mIgnoreZhFlag == 1)
            return true;
        return tdxAppFuncs.IsJyLogin(-1);
    }

    private String GetCurJyZjzh() {
        if (mIgnoreZhFlag == 1)
            return "";

        if (!IsJyOnline())
            return "";

        // The result is expected to be a JSON array whose first element is an object, or its
        // string form, with a ZJZH field holding an array. For example, [{"ZJZH":["A1","A2"]}]
        // yields "A1". Any missing level or parse error yields "".
        String zjzhstr = tdxAppFuncs.getInstance().QueryModuleInfo("query_enumtradeacc", null);
        if (zjzhstr == null || zjzhstr.isEmpty())
            return "";

        try {
            JSONArray zjzh_arr = new JSONArray(zjzhstr);
            JSONObject arr_item = new JSONObject(zjzh_arr.optString(0, ""));
            String zh_arr_str = arr_item.optString("ZJZH", "");
            if (zh_arr_str == null || zh_arr_str.isEmpty())
                return "";

            JSONArray zh_arr = new JSONArray(zh_arr_str);
            return zh_arr.optString(0, "");
        }catch (Exception e){
            return "";
        }
    }

	/**
	 * Returns the stock map for the current account, keyed by GetCurJyZjzh or, when mIgnoreZhFlag
	 * is 1, by the first key of the stored object. An empty key, a missing node or a parse error
	 * yields null. Because the node is read with optString and then reparsed, it works whether it
	 * is stored as an object or as a string.
	 */
	private JSONObject LoadHqggJyBSData() {
		JSONObject objbs = tdxAppFuncs.getInstance().GetHqggJyBSData();
        if (objbs == null)
            return null;

        try {
			String jybstzjzh = GetCurJyZjzh();
			if (mIgnoreZhFlag == 1)
				jybstzjzh = GetFirstKey(objbs);
			if (jybstzjzh == null || jybstzjzh.isEmpty())
				return null;

            String bstnode = objbs.optString(jybstzjzh, "");
			if (bstnode == null || bstnode.isEmpty())
				return null;

			return new JSONObject(bstnode);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The "first" key is whichever key keys() returns first. An empty object gives "".
	 */
	private String GetFirstKey(JSONObject objbst){
        if (objbst == null)
            return "";
        Iterator it_jy = objbst.keys();
        if (it_jy == null || !it_jy.hasNext())
            return "";

        Object obj = it_jy.next();
        if (obj == null)
            return "";

        return obj.toString();
    }
    //{'<setcode>-<code>':{'date':[...],'dw':..., '<date>':[{'time':..,'mmfx':..,'cjsl':..,'cjjg':..}]}}

	private JSONObject GetStkBSObj(JSONObject objbs, String code, int setcode){
        if (objbs == null || code == null || code.isEmpty())
            return null;

        // For example, setcode 1 and code "600000" give the key "1-600000".
        String key = setcode + "-" + code;
        return GetJSONObject(objbs, key);
    }

	/**
	 * Returns {code, setcode, cccbx}, where cccbx is the stock node's cccbj value, or 0 when that
	 * value is absent.
	 */
	public String GetCccbxInfo(String code, int setcode){
		if (! IsJyOnline())
			return "";

		if (code == null || code.isEmpty())
			return "";

        JSONObject objbs = LoadHqggJyBSData();
        if (objbs == null)
            return "";

        JSONObject parabj = new JSONObject();
        try{
            // code+setcode
            JSONObject stkobj = GetStkBSObj(objbs, code, setcode);
            if (stkobj == null)
                return "";

			double cccbj = stkobj.optDouble("cccbj", 0);

            parabj.put("code",  code);
            parabj.put("setcode",   setcode);
            parabj.put("cccbx",   cccbj);
        }catch (Exception e){
            return "";
        }

		return parabj.toString();

}

    /**
     * Returns the largest entry of the stock's date list; for example, [3, 7, 5] gives 7. A
     * missing, empty or unparsable list gives 0.
     */
    private int GetNewestDate(JSONObject jsStk){
        if (jsStk == null)
            return 0;
        String strDateList = jsStk.optString("date", "");
        if (strDateList == null || strDateList.isEmpty())
            return 0;

        try {
            JSONArray jsDateList = new JSONArray(strDateList);
            if (jsDateList.length() <= 0)
                return 0;
            int hqdate = 0;
            for (int i = 0; i < jsDateList.length(); i ++){
                int tmpdate = jsDateList.optInt(i, 0);
                if(hqdate < tmpdate)
                    hqdate = tmpdate;
            }
            return hqdate;
        }catch (Exception e){
            return 0;
        }
    }

    public String GetFstJyBSTData(String code, int setcode, int nDate) {
		if (code == null || code.isEmpty())
			return "";

        JSONObject jsHqFixInfo = tdxProcessHq.getInstance().GetHqggFixInfo(code, setcode);
        // An nDate of 0 or less falls back to the quote's hqdate. If that is still 0 or less, the
        // newest date in the stock node is used further down.
        if (nDate <= 0) {
            if (jsHqFixInfo != null)
                nDate = jsHqFixInfo.optInt("hqdate", 0);
            else
                nDate = 0;
        }

        JSONObject objbs = LoadHqggJyBSData();
        if (objbs == null)
            return "";

        JSONObject jsBst = new JSONObject();
        try {
			// code+setcode
			JSONObject stkobj = GetStkBSObj(objbs, code, setcode);
			if (stkobj == null)
				return "";

            int nHqDate = nDate;
			if (nHqDate <= 0)
				nHqDate = GetNewestDate(stkobj);
			if (nHqDate <= 0)
				return "";

			// Day arrays are keyed by the date written as a decimal string.
			JSONArray arr_bs_items = GetJSONArray(stkobj, "" + nHqDate);
			if (arr_bs_items == null || arr_bs_items.length() < 1)
				return "";

			JSONArray arr_bs_item = new JSONArray();
			for (int i = 0; i < arr_bs_items.length(); i++) {
				JSONObject bs_item = GetJSONObject(arr_bs_items, i);
				if (bs_item == null)
					continue;

				JSONObject bs_point = new JSONObject();

                int ntime = bs_item.optInt("time", 0);
				int mmfx = bs_item.optInt("mmfx", 0);	// 0: buy, 1: sell
				// Each point keeps its own mmfx as its flag, unless another item at the same time
				// has a different mmfx; then the flag is 2. Duplicate times therefore give several
				// points that all carry flag 2.
				int nFlag = ProcessFstBSMmfx(arr_bs_items, ntime, mmfx);

				bs_point.put("time",	ntime);
				bs_point.put("flag",	nFlag);

				arr_bs_item.put(bs_point);
			}

			jsBst.put("code",  	code);
			jsBst.put("setcode",  setcode);
            jsBst.put("hqdate",  nHqDate);
            // Here para holds the array serialized as a string, whereas GetFxtJyBSTData stores the
            // array itself.
            jsBst.put("para",	arr_bs_item.toString());
		} catch (Exception e) {
			return "";
		}

		return jsBst.toString();
	}

	/**
	 * Accepts the node either as a nested object or as a JSON string, and parses the string. Other
	 * types and parse errors both yield null.
	 */
	private JSONObject GetJSONObject(JSONObject obj, String nodename) {
		if (obj != null && !TextUtils.isEmpty(nodename)) {
			Object val = null;
			try {
				val = obj.opt(nodename);
				if (val == null)
					return null;
				if (val instanceof JSONObject)//开启赋值解析JSonObject
				{
					return (JSONObject) val;
				} else if (val instanceof String) {
					return new JSONObject((String) val);
				}
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * Same handling as GetJSONObject, but for arrays.
	 */
	private JSONArray GetJSONArray(JSONObject obj, String nodename) {
		if (obj != null && !TextUtils.isEmpty(nodename)) {
			Object val = null;
			try {
				val = obj.opt(nodename);
				if (val == null)
					return null;
				if (val instanceof JSONArray)//开启赋值解析JSonArray
				{
					return (JSONArray) val;
				} else if (val instanceof String) {
					return new JSONArray((String) val);
				}
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * Bounds are checked first, so an out-of-range position returns null instead of throwing.
	 */
	private JSONObject GetJSONObject(JSONArray objarr, int pos) {
		if (objarr != null && (pos >= 0) && (objarr.length() > pos)) {
			Object val = null;
			try {
				val = objarr.opt(pos);
				if (val == null)
					return null;
				if (val instanceof JSONObject)//开启赋值解析JSonObject
				{
					return (JSONObject) val;
				} else if (val instanceof String) {
					return new JSONObject((String) val);
				}
			} catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 * Scans the whole day for every item, so a day with n items costs n times n checks in
	 * GetFstJyBSTData.
	 */
	private int ProcessFstBSMmfx(JSONArray arr_bs_items, int ntime, int mmfx){
		if (arr_bs_items == null)
			return mmfx;
		try {
			for (int i = 0; i < arr_bs_items.length(); i++) {
				JSONObject bs_item = GetJSONObject(arr_bs_items, i);
				if (bs_item == null)
					continue;
				int time = bs_item.optInt("time", 0);
				int nmmfx = bs_item.optInt("mmfx", 0);
				if (ntime == time && mmfx != nmmfx) {
					return 2;
				}
			}
		}catch (Exception e){
		}

		return mmfx;
	}

    /**
     * One daily marker. nTime holds the day value, nFlag is set by ProcessFxtItems, and the two
     * prices are quantity-weighted averages formatted with 3 decimals.
     */
    public static class FxtItem{
        public int nTime   = 0;
        public int nFlag   = 0;
        public double dBjj = 0;
        public double dSjj = 0;
        public JSONArray jsInfo = null;

        public FxtItem(int ntime, int nflag, double dbjj, double dsjj) {
            nTime = ntime;
            nFlag = nflag;
            dBjj  = dbjj;
            dSjj  = dsjj;
        }

        public String getBjjStr(){
            return tdxStaticFuns.FixDoubleXs(dBjj, 3);
        }

        public String getSjjStr(){
            return tdxStaticFuns.FixDoubleXs(dSjj, 3);
        }

        /**
         * jsInfo stays null until the first non-empty line arrives, so readers must handle null.
         */
        public void putJsInfo(String strJsItem){
            if (TextUtils.isEmpty(strJsItem))
                return;
            if (jsInfo == null)
                jsInfo = new JSONArray();
            try {
                jsInfo.put(strJsItem);
            }catch (Exception e){
            }
        }

        public JSONArray getJsInfo() {
            return  jsInfo;
        }
    }

    public String GetFxtJyBSTData(String code, int setcode)
    {
        if (code == null || code.isEmpty())
            return "";

        JSONObject objbs = LoadHqggJyBSData();
        if (objbs == null)
            return "";

        JSONObject jsBst = new JSONObject();
        try {
            // code+setcode
            JSONObject stkobj = GetStkBSObj(objbs, code, setcode);
            if (stkobj == null)
                return "";

            // Days are processed in the order of the date list. Dates of 0 or less, missing days
            // and days that give no item are skipped.
            JSONArray arr_date = GetJSONArray(stkobj, "date");
            if (arr_date == null || arr_date.length() < 1)
                return "";

            // When the dw field is absent, the unit falls back to a fixed string.
            String strDw = stkobj.optString("dw", "\u80a1");
            JSONArray arr_bs_item = new JSONArray();
            for (int i = 0; i < arr_date.length(); i ++) {
                int hqdate = arr_date.optInt(i, 0);
                if (hqdate <= 0)
                    continue;
                JSONArray arr_bs_items = GetJSONArray(stkobj, "" + hqdate);
                if (arr_bs_items == null)
                    continue;
                FxtItem fxtItem = ProcessFxtItems(hqdate, arr_bs_items, strDw);
                if (fxtItem == null)
                    continue;

                JSONObject bs_point = new JSONObject();
                bs_point.put("time",    fxtItem.nTime);
                bs_point.put("flag",    fxtItem.nFlag);
                bs_point.put("bjj", fxtItem.getBjjStr());
                bs_point.put("sjj", fxtItem.getSjjStr());
                if (mSupJyBstInfoTxt)
                    bs_point.put("infos", fxtItem.getJsInfo() == null ? "" : fxtItem.getJsInfo());
                arr_bs_item.put(bs_point);
            }

            jsBst.put("code",  	code);
            jsBst.put("setcode",  setcode);
            jsBst.put("para",	arr_bs_item);
        } catch (Exception e) {
            return "";
        }

        return jsBst.toString();
    }

    /**
     * Example: buy 100 at 10.0, buy 300 at 11.0 and sell 200 at 12.0 give nbj 2 and nbjsl 400.
     * dbjje is 1000 + 3300 = 4300, so dBjj is 10.75, dSjj is 12.0 and the flag is 2. Items with an
     * mmfx other than 0 or 1 are ignored.
     */
    private FxtItem ProcessFxtItems(int ntime, JSONArray arr_mmfx, String strDw){
        try{
            if (arr_mmfx == null || arr_mmfx.length() < 1)
                return null;

            int nbj = 0;
            int nsj = 0;
            int nbjsl = 0;
            int nsjsl = 0;
            double dbjje = 0;
            double dsjje = 0;

            for (int i = 0; i < arr_mmfx.length(); i ++){
                JSONObject jsItem = GetJSONObject(arr_mmfx, i);
                if (jsItem == null)
                    continue;
                int mmfx = jsItem.optInt("mmfx", 0);
                int cjsl = jsItem.optInt("cjsl", 0);
                double cjjg = jsItem.optDouble("cjjg", 0);
                if (mmfx == 0){
                    nbj ++;
                    nbjsl += cjsl;
                    dbjje += cjsl * cjjg;
                }else if (mmfx == 1){
                    nsj ++;
                    nsjsl += cjsl;
                    dsjje += cjsl * cjjg;
                }
            }

            // The flag is 1 for sell-only days, 2 when both sides occur, and 0 for buy-only days
            // or when neither side occurs.
            int nFlag = (nbj <= 0 && nsj > 0) ? 1 : ((nbj > 0 && nsj > 0) ? 2 : 0);
            double dBjj = (nbjsl > 0) ? (dbjje / nbjsl) : 0;
            double dSjj = (nsjsl > 0) ? (dsjje / nsjsl) : 0;
            FxtItem item = new FxtItem(ntime, nFlag, dBjj, dSjj);
            if (mSupJyBstInfoTxt) {
                if (nbj > 0) {
                    item.putJsInfo(getBstInfoTxt(0, item.getBjjStr(), nbj, nbjsl, strDw));
                }
                if (nsj > 0) {
                    item.putJsInfo(getBstInfoTxt(1, item.getSjjStr(), nsj, nsjsl, strDw));
                }
            }
            return item;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Joins fixed text pieces into one line: a side label chosen by nType (0 or any other value),
     * an average-price label with strJj, the trade count, the total quantity and the unit. A null
     * unit becomes empty.
     */
    private String getBstInfoTxt(int nType, String strJj, int nSl, int nSlAll, String strDw){
        if (strDw == null)  strDw = "";
        return (nType == 0 ? "\u4e70\u5165" : "\u5356\u51fa") + "\u5747\u4ef7" + strJj + " \u5206" + nSl + "\u7b14 \u5171" + nSlAll + strDw;
    }

    /**
     * Reports web interface type 2 through IRegWebInterface.
     */
    @Override
    public int GetRegWebType() {
        return 2;
    }
}
