package com.syvitix.View;

import com.syvitix.AndroidCore.HqData;
import com.syvitix.AndroidCore.ShadowTdxSessionMgrProtocol;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stands in for the native core's quote server: the stock search (HQREQ_MPFINDSYMBOL), the
 * ranking by rise (HQREQ_FPPHREQ), the quotes of given stocks (tdxGetCombHq, HQREQ_MPHQINFONREQ
 * with the limit prices and the decimals of the code's kind) and the stock's breed type, trade
 * flag and bottom tools (GetJsonInfo GETBREEDTYPESTR, GETHQGGJYFLAG, GETHQBOTTOMTOOL), computed
 * from the data set in HqData; and for the market page's native twins: its markets and their
 * zones are the zones of hqcfg/hqzoneinfo.xml that name a Market, by market in file order (the
 * zones' own twins are in HqControls).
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
			// The markets asked (with no market flag given every market): SH/SZ (setcodes 0, 1), Hong
			// Kong (31), all others (the options, 8); the data set holds no US stocks or futures.
			boolean flags = param.has("m_bFindSHSZ") || param.has("m_bFindHK") || param.has("m_bFindMG")
					|| param.has("m_bFindQH") || param.has("m_bFindALLOTHER");
			List<HqData.Stock> found = new ArrayList<>();
			for (HqData.Stock s : HqData.Search(param.optString("m_szCode"))) {
				String market = s.setcode <= 1 ? "m_bFindSHSZ" : s.setcode == 31 ? "m_bFindHK" : "m_bFindALLOTHER";
				if (!flags || param.optInt(market) == 1) {
					found.add(s);
				}
			}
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
			// [setcode, code, name, price, last close, date, time, decimals, limit up, limit down]
			HqData.Stock s = HqData.Find(param.optInt("setcode"), param.optString("code"));
			if (s == null) {
				return "[]";
			}
			Date now = new Date();
			double[] limits = Limits(s);
			return new JSONArray().put(s.setcode).put(s.code).put(s.name).put(s.price).put(s.close)
					.put(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(now)))
					.put(Integer.parseInt(new SimpleDateFormat("HHmmss").format(now))).put(Decimals(s))
					.put(limits[0]).put(limits[1]).toString();
		}
		return null;
	}

	static String Num(double v) {
		return Num(v, 2);
	}

	/** The value with the given decimals. */
	static String Num(double v, int decimals) {
		return String.format(Locale.US, "%." + decimals + "f", v);
	}

	/** The decimals a code's kind is quoted in: an option 4, a fund (Shanghai 5, Shenzhen 15, 16) 3, others 2. */
	static int Decimals(HqData.Stock s) {
		if (HqData.OPTIONS.containsKey(s.code)) {
			return 4;
		}
		return s.setcode == 1 && s.code.matches("5\\d{5}") || s.setcode == 0 && s.code.matches("1[56]\\d{4}") ? 3 : 2;
	}

	/** The price rounded to 2 decimals. */
	static double Round(double v) {
		return Round(v, 2);
	}

	/** The price rounded to the given decimals. */
	static double Round(double v, int decimals) {
		double f = Math.pow(10, decimals);
		return Math.round(v * f) / f;
	}

	/**
	 * The day's limit prices {up, down}: Shanghai and Shenzhen securities 10% off the last close
	 * (ChiNext 20%); an option its exchange's rule from its underlying's close and strike, down to one tick; none
	 * (0) for indexes and other markets; rounded to the decimals quoted.
	 */
	static double[] Limits(HqData.Stock s) {
		int d = Decimals(s);
		HqData.Option o = HqData.OPTIONS.get(s.code);
		if (o != null) {
			double u = HqData.Find(1, o.underlying).close;
			double k = o.strike;
			double up = o.call ? Math.max(u * 0.005, Math.min(2 * u - k, u) * 0.1) : Math.max(k * 0.005, Math.min(2 * k - u, u) * 0.1);
			return new double[] { Round(s.close + up, d), Math.max(Round(s.close - u * 0.1, d), Math.pow(10, -d)) };
		}
		if (s.setcode > 1 || tdxStaticFuns.IsZs(s.code, s.setcode)) {
			return new double[] { 0, 0 };
		}
		double rate = s.code.startsWith("30") ? 0.2 : 0.1;
		return new double[] { Round(s.close * (1 + rate), d), Round(s.close * (1 - rate), d) };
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
		} else if (type.equals("GETHQGGJYFLAG")) {
			// PARAM1 code, PARAM2 setcode: the detail's trade bar is for the A-shares.
			return IsAStock(HqData.Find(msg.optInt("PARAM2", -1), msg.optString("PARAM1"))) ? "1" : "0";
		} else if (type.equals("GETHQBOTTOMTOOL")) {
			// PARAM1 code, PARAM2 setcode: the detail's bottom tools, the add tool for a stock of the
			// data set, with the trade tools before it for the A-shares.
			HqData.Stock s = HqData.Find(msg.optInt("PARAM2", -1), msg.optString("PARAM1"));
			return s == null ? "" : (IsAStock(s) ? "BOTTOM_BUY,BOTTOM_SELL,BOTTOM_CANCEL," : "") + "AddZxg2";
		}
		return null;
	}

	/** An A-share stock (Shanghai 60, Shenzhen 00 or 30), not an index. */
	static boolean IsAStock(HqData.Stock s) {
		return s != null && s.setcode <= 1 && s.code.matches("(60|00|30)\\d{4}") && !tdxStaticFuns.IsZs(s.code, s.setcode);
	}

	/** The zones of hqzoneinfo.xml by ID, in file order, as the app hands them over (tdxHqZoneInfo.GetJsonInfo). */
	static Map<String, JSONObject> Zones() {
		Map<String, JSONObject> zones = new LinkedHashMap<>();
		try {
			NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(tdxAndroidCore.GetUserPath() + "hqcfg/hqzoneinfo.xml")).getElementsByTagName("Zone");
			for (int i = 0; i < list.getLength(); i++) {
				Element e = (Element) list.item(i);
				JSONObject zone = new JSONObject().put("szID", e.getAttribute("ID")).put("szName", e.getAttribute("name"))
						.put("nShowNum", e.getAttribute("shownum")).put("nDomain", e.getAttribute("Domain"))
						.put("szSubCode", e.getAttribute("SubCode")).put("nSortColID", e.getAttribute("SortColID"))
						.put("nSortType", e.getAttribute("SortType")).put("nBlockType", e.getAttribute("blocktype"))
						.put("MoreUIID", e.getAttribute("MoreUIID")).put("Market", e.getAttribute("Market"));
				JSONArray stocks = new JSONArray();
				NodeList nodes = e.getElementsByTagName("Node");
				for (int n = 0; n < nodes.getLength(); n++) {
					Element node = (Element) nodes.item(n);
					stocks.put(new JSONObject().put("szCode", node.getAttribute("Code")).put("nSetCode", node.getAttribute("SetCode")));
				}
				zones.put(e.getAttribute("ID"), zone.put("aZsStkInfo", stocks));
			}
		} catch (Exception e) {
			// no zone file: no zones
		}
		return zones;
	}

	/** The markets of hqzoneinfo.xml with their zones, in file order. */
	static List<List<JSONObject>> Markets() {
		Map<String, List<JSONObject>> markets = new LinkedHashMap<>();
		for (JSONObject zone : Zones().values()) {
			String market = zone.optString("Market");
			if (!market.isEmpty()) {
				if (!markets.containsKey(market)) {
					markets.put(market, new ArrayList<JSONObject>());
				}
				markets.get(market).add(zone);
			}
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

	/** The zones of the market pages loaded, by page view. */
	static final Map<UIViewBase, List<JSONObject>> sPageZones = new WeakHashMap<>();

	/**
	 * The market page's requests to its native twin: the page count and a page's zones (which the
	 * zones' twins then fill); and a quote view's activation (268496897), on which its controls get
	 * their data anew.
	 */
	public static void ViewNotify(final UIViewBase view, int msg, tdxParam pwd) {
		if (msg == 268496897) {
			HqControls.Activated(view);
		} else if (view instanceof UIHqscScrollView && msg == 1) {
			view.onNotify(2, Param("" + Markets().size(), "0"), 0);
		} else if (view.getClass() == UIHqScView.class && msg == 3) {
			List<List<JSONObject>> markets = Markets();
			int page = Integer.parseInt(pwd.getParamByNo(0));
			List<JSONObject> zones = page < markets.size() ? markets.get(page) : new ArrayList<JSONObject>();
			sPageZones.put(view, zones);
			view.onNotify(4, Param("" + zones.size()), 0);
		}
	}
}
