package com.syvitix.View;

import android.os.Handler;
import android.os.Looper;

import com.syvitix.AndroidCore.HqData;
import com.syvitix.AndroidCore.ShadowTdxSessionMgrProtocol;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the native core's quote server: the stock search (HQREQ_MPFINDSYMBOL), the
 * ranking by rise (HQREQ_FPPHREQ), the quotes of given stocks (tdxGetCombHq, HQREQ_MPHQINFONREQ)
 * and the stock's breed type (GetJsonInfo GETBREEDTYPESTR), computed from the data set in
 * HqData; and for the market page's native twins: its markets and their zones are the zones of
 * hqcfg/hqzoneinfo.xml that name a Market, by market in file order.
 */
public class HqServer implements ShadowTdxSessionMgrProtocol.Server {

	@Override
	public String HqReq(String sReqType, JSONObject param) {
		try {
			return Answer(sReqType, param);
		} catch (JSONException e) {
			return null;
		}
	}

	static String Answer(String sReqType, JSONObject param) throws JSONException {
		if (sReqType.equals("HQREQ_MPFINDSYMBOL")) {
			// With no market flag given every market is searched; the data set holds SH/SZ only.
			boolean flags = param.has("m_bFindSHSZ") || param.has("m_bFindHK") || param.has("m_bFindMG")
					|| param.has("m_bFindQH") || param.has("m_bFindALLOTHER");
			List<HqData.Stock> found = flags && param.optInt("m_bFindSHSZ") != 1
					? new ArrayList<HqData.Stock>() : HqData.Search(param.optString("m_szCode"));
			return Rows(found, param.optInt("m_nOffset"), param.optInt("m_cWantCount", 30));
		} else if (sReqType.equals("HQREQ_FPPHREQ")) {
			// The stocks (no indexes) by rise, sorttype 0 highest first.
			List<HqData.Stock> list = new ArrayList<>();
			for (HqData.Stock s : HqData.STOCKS) {
				if (!tdxStaticFuns.IsZs(s.code, s.setcode)) {
					list.add(s);
				}
			}
			Collections.sort(list, new Comparator<HqData.Stock>() {
				@Override
				public int compare(HqData.Stock a, HqData.Stock b) {
					return Double.compare(Rise(b), Rise(a));
				}
			});
			if (param.optInt("sorttype") != 0) {
				Collections.reverse(list);
			}
			return Rows(list, param.optInt("startxh"), param.optInt("wantnum", list.size()));
		} else if (sReqType.equals("tdxGetCombHq")) {
			// Rows [setcode, code, name, the asked columns]: 2 close, 6 price, 12 change, 14 change %.
			JSONArray rows = new JSONArray();
			JSONArray stocks = param.optJSONArray("StkInfo");
			JSONArray cols = param.optJSONArray("ColID");
			for (int i = 0; stocks != null && i < stocks.length(); i++) {
				HqData.Stock s = HqData.Find(stocks.optJSONArray(i).optInt(0), stocks.optJSONArray(i).optString(1));
				if (s == null) {
					continue;
				}
				JSONArray row = new JSONArray().put(s.setcode).put(s.code).put(s.name);
				for (int c = 0; cols != null && c < cols.length(); c++) {
					int col = cols.optInt(c);
					row.put(col == 2 ? Num(s.close) : col == 6 ? Num(s.price) : col == 12 ? Num(s.price - s.close)
							: col == 14 ? Num(Rise(s) * 100) + "%" : "--");
				}
				rows.put(row);
			}
			return new JSONObject().put("ColID", cols).put("StkInfo", rows).toString();
		} else if (sReqType.equals("HQREQ_MPHQINFONREQ")) {
			// [setcode, code, name, price, last close, date, time, decimals]
			HqData.Stock s = HqData.Find(param.optInt("setcode"), param.optString("code"));
			if (s == null) {
				return "[]";
			}
			Date now = new Date();
			return new JSONArray().put(s.setcode).put(s.code).put(s.name).put(s.price).put(s.close)
					.put(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(now)))
					.put(Integer.parseInt(new SimpleDateFormat("HHmmss").format(now))).put(2).toString();
		}
		return null;
	}

	static String Num(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	static double Rise(HqData.Stock s) {
		return (s.price - s.close) / s.close;
	}

	/** Rows [setcode, code, name, pinyin, addr], each a JSON array written as text. */
	static String Rows(List<HqData.Stock> list, int offset, int want) {
		JSONArray rows = new JSONArray();
		for (int i = Math.max(offset, 0); i < list.size() && rows.length() < want; i++) {
			HqData.Stock s = list.get(i);
			JSONArray row = new JSONArray();
			row.put(s.setcode).put(s.code).put(s.name).put(s.pinyin).put(HqData.STOCKS.indexOf(s));
			rows.put(row.toString());
		}
		return rows.toString();
	}

	/** The quote messages of GetJsonInfo; null for others. */
	public static String JsonInfo(String type, JSONObject msg) {
		if (type.equals("GETBREEDTYPESTR")) {
			// PARAM1 code, PARAM2 setcode: ChiNext stocks, else the A-share labels (indexes too).
			String code = msg.optString("PARAM1");
			int setcode = msg.optInt("PARAM2");
			return setcode == 0 && code.startsWith("30") && !tdxStaticFuns.IsZs(code, setcode) ? "CYB" : "AGG";
		}
		return null;
	}

	/** The markets of hqzoneinfo.xml with their zones' names, in file order. */
	static List<List<String>> Markets() {
		Map<String, List<String>> markets = new LinkedHashMap<>();
		try {
			String xml = new String(Files.readAllBytes(Paths.get(tdxAndroidCore.GetUserPath() + "hqcfg/hqzoneinfo.xml")), StandardCharsets.UTF_8);
			Matcher m = Pattern.compile("<Zone [^>]*name=\"([^\"]*)\"[^>]*Market=\"([^\"]*)\"").matcher(xml);
			while (m.find()) {
				if (!markets.containsKey(m.group(2))) {
					markets.put(m.group(2), new ArrayList<String>());
				}
				markets.get(m.group(2)).add(m.group(1));
			}
		} catch (IOException e) {
			// no zone file: no markets
		}
		return new ArrayList<>(markets.values());
	}

	static tdxParam Param(String... values) {
		tdxParam p = new tdxParam();
		for (int i = 0; i < values.length; i++) {
			p.setTdxParam(i, 0, values[i]);
		}
		return p;
	}

	/** The market page's requests to its native twin: the page count, a page's zones and their titles. */
	public static void ViewNotify(final UIViewBase view, int msg, tdxParam pwd) {
		if (view instanceof UIHqscScrollView && msg == 1) {
			view.onNotify(2, Param("" + Markets().size(), "0"), 0);
		} else if (view.getClass() == UIHqScView.class && msg == 3) {
			List<List<String>> markets = Markets();
			int page = Integer.parseInt(pwd.getParamByNo(0));
			final List<String> zones = page < markets.size() ? markets.get(page) : new ArrayList<String>();
			view.onNotify(4, Param("" + zones.size()), 0);
			// the zones exist once the page has built them
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < zones.size(); i++) {
						tdxParam title = Param("" + i);
						title.setTdxParam(1, 3, zones.get(i));
						view.onNotify(268488751, title, 0);
					}
				}
			});
		}
	}
}
