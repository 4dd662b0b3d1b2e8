package com.syvitix.View;

import android.os.Handler;
import android.os.Looper;

import com.syvitix.AndroidCore.HqData;
import com.syvitix.AndroidCore.ShadowBaseContrlView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.hqControl.mobileBkzs;
import com.syvitix.hqControl.mobileBkzsSub;
import com.syvitix.hqControl.mobileHq;
import com.syvitix.hqControl.mobileHqGg;
import com.syvitix.javaControl.tdxGridView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the native core's twins of the quote controls, answering from the quote data of
 * HqServer (HqData) after the call returns, as the core's notifies:
 * - the market zones (CUMobileHqZone): a zone's rows are its listed indexes, or the stocks or
 *   sectors ranked by its sort, as many as it shows; the twin sends its title, height (rows by
 *   the grid's row height) and whether "查看更多" shows (more rows than shown); a tap opens the row
 *   (a stock's detail, a sector's stocks), "more" the zone's MoreUIID item or else the ranking;
 * - the quote grids (ranking UMobileHq, sectors UMobileHqBlock, a sector's stocks UMobileSubHq):
 *   their columns and row count; a header tap sorts by that column (again: the other way), a row
 *   tap opens it; a kind tapped in the sector screen's strip (0x4111) lists that kind's sectors;
 *   the cells are drawn by the core and stay undrawn;
 * - the detail's controls: the name and price line (CMobilePzxx: the view's notify 268488773),
 *   the order book (five levels a tick apart around the price) and the ticks (the trades that
 *   took the price from the last close to now).
 */
public final class HqControls {

	private HqControls() {
	}

	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	/** What a control's twin keeps: its stock, or its rows and their sort. */
	static final class Twin {
		HqData.Stock stock;
		JSONObject zone;
		int index;
		List<HqData.Stock> rows = new ArrayList<>();
		boolean blocks;
		int sortCol = 2;
		boolean desc = true;
		tdxGridView grid;
	}

	private static final Map<baseContrlView, Twin> sTwins = new WeakHashMap<>();

	private static Twin Of(baseContrlView ctrl) {
		Twin t = sTwins.get(ctrl);
		if (t == null) {
			sTwins.put(ctrl, t = new Twin());
		}
		return t;
	}

	/** A number parameter, -1 when it is missing. */
	static int Int(tdxParam p, int i) {
		try {
			return Integer.parseInt(p.getParamByNo(i));
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static void Post(Runnable r) {
		sHandler.post(r);
	}

	/** The grid's columns' ids: name, then price (6), rise % (14) and change (12). */
	static final int[] COL_IDS = { 0, 6, 14, 12 };

	static double Value(HqData.Stock s, int col) {
		return col == 1 ? s.price : col == 2 ? HqServer.Rise(s) : s.price - s.close;
	}

	/** The sector's index: 1000 at the last close, moving by its stocks' mean rise. */
	static HqData.Stock Index(HqData.Block b) {
		double rise = 0;
		for (String code : b.stocks) {
			rise += HqServer.Rise(HqData.Find(-1, code)) / b.stocks.size();
		}
		return new HqData.Stock(1, b.code, b.name, "", 1000, 1000 * (1 + rise));
	}

	/** The sectors of a kind (HqData.Block's kind; 0 all, as 综合板块). */
	static List<HqData.Stock> Blocks(int kind) {
		List<HqData.Stock> list = new ArrayList<>();
		for (HqData.Block b : HqData.BLOCKS) {
			if (kind == 0 || b.kind == kind) {
				list.add(Index(b));
			}
		}
		return list;
	}

	/**
	 * The rows of a list: the sectors (all kinds); a sector's stocks (sub code); the indexes
	 * (domain 11004, as the app's market index ranking asks); else the A-shares.
	 */
	static List<HqData.Stock> List(boolean blocks, int domain, String subcode) {
		if (blocks) {
			return Blocks(0);
		}
		List<HqData.Stock> list = new ArrayList<>();
		for (HqData.Block b : HqData.BLOCKS) {
			if (b.code.equals(subcode)) {
				for (String code : b.stocks) {
					list.add(HqData.Find(-1, code));
				}
				return list;
			}
		}
		for (HqData.Stock s : HqData.STOCKS) {
			if (!blocks && (domain == 11004 ? s.setcode <= 1 && tdxStaticFuns.IsZs(s.code, s.setcode) : HqServer.IsAStock(s))) {
				list.add(s);
			}
		}
		return list;
	}

	/** Sorts the rows by a column (1..3), highest first unless asked otherwise. */
	static void Sort(Twin t) {
		final int col = t.sortCol;
		Collections.sort(t.rows, (a, b) -> Double.compare(Value(a, col), Value(b, col)));
		if (t.desc) {
			Collections.reverse(t.rows);
		}
	}

	/** The column of a column id (rise % when none matches); sort type 2 is lowest first. */
	static void SortBy(Twin t, String colId, String sortType) {
		t.sortCol = 2;
		for (int c = 1; c < COL_IDS.length; c++) {
			if (String.valueOf(COL_IDS[c]).equals(colId)) {
				t.sortCol = c;
			}
		}
		t.desc = !"2".equals(sortType);
		Sort(t);
	}

	/** The control's notifies to its twin. */
	public static void CtrlNotify(final baseContrlView ctrl, int msg, tdxParam p) {
		final Twin t = Of(ctrl);
		if (ctrl instanceof mobileHqscZone) {
			if (msg == 5 || msg == 1) {
				// JAMSG_SETHQZONEINFO [zone JSON, index]; JAMSG_SETHQSCVIEWINFO [view, index]: the page's zone
				t.index = Int(p, 1);
				List<JSONObject> page = HqServer.sPageZones.get(ShadowBaseContrlView.Owner(ctrl));
				try {
					t.zone = msg == 5 ? new JSONObject(p.getParamByNo(0)) : page != null && t.index < page.size() ? page.get(t.index) : null;
				} catch (JSONException e) {
					t.zone = null;
				}
				if (t.zone != null) {
					Zone(ctrl, t);
				}
			} else if (msg == 0x1000D03D && t.zone != null) {
				Zone(ctrl, t);
			} else if (msg == 3 && t.zone != null) {
				// JAMSG_CLICKMORE
				More(t.zone);
			}
		} else if (ctrl instanceof mobileHq || ctrl instanceof mobileBkzs || ctrl instanceof mobileBkzsSub) {
			if (msg == 268488741) {
				// [domain, name, target, col type, sort type, sort column id, sub code]
				t.blocks = ctrl instanceof mobileBkzs;
				t.rows = List(t.blocks, Int(p, 0), p.getParamByNo(6));
				SortBy(t, p.getParamByNo(5), p.getParamByNo(4));
			} else if (msg == 268488739) {
				// the ranking opened by its id: the A-shares by rise
				t.rows = List(false, 0, null);
				SortBy(t, "14", "");
			} else if (msg == 0x1000D03C) {
				// a sector's stocks [domain (the sector's code), name, sort type, ...]
				t.rows = List(false, 0, p.getParamByNo(0));
				SortBy(t, "14", p.getParamByNo(2));
			} else if (msg != 0x1000D03D) {
				return;
			}
			Rows(t);
		} else if (ctrl instanceof mobileHqGg) {
			if (msg == 0x1000D035) {
				t.stock = HqData.Find(Int(p, 2), p.getParamByNo(0));
			} else if (msg == 1 && p.getParamNum() > 1) {
				// JAMSG_REFRESH [setcode, code], or the stock set before
				t.stock = HqData.Find(Int(p, 0), p.getParamByNo(1));
			}
			if ((msg == 1 || msg == 0x1000D03D) && t.stock != null) {
				PzxxLine(ctrl, t.stock);
			}
		} else if (ctrl instanceof UIXxpkView) {
			if (msg == 1 && p.getParamNum() > 1) {
				// JAMSG_GETXXPK [setcode, code, name]
				t.stock = HqData.Find(Int(p, 0), p.getParamByNo(1));
			}
			if ((msg == 1 || msg == 3) && t.stock != null) {
				OrderBook(ctrl, t.stock);
			}
		} else if (ctrl instanceof UITickView) {
			if (msg == 0x1000D035) {
				t.stock = HqData.Find(Int(p, 2), p.getParamByNo(0));
			} else if (msg == 1 && t.stock != null) {
				// JAMSG_GETTICK [count]
				Ticks(ctrl, t.stock, Int(p, 0));
			}
		}
	}

	/** The zone's rows, then its title, height and more-button flag to the owner view. */
	static void Zone(baseContrlView ctrl, Twin t) {
		JSONObject z = t.zone;
		JSONArray listed = z.optJSONArray("aZsStkInfo");
		List<HqData.Stock> all = new ArrayList<>();
		for (int i = 0; listed != null && i < listed.length(); i++) {
			HqData.Stock s = HqData.Find(listed.optJSONObject(i).optInt("nSetCode"), listed.optJSONObject(i).optString("szCode"));
			if (s != null) {
				all.add(s);
			}
		}
		t.blocks = !z.optString("nBlockType").isEmpty();
		if (all.isEmpty()) {
			t.rows = t.blocks ? Blocks(z.optInt("nBlockType")) : List(false, z.optInt("nDomain"), z.optString("szSubCode"));
			SortBy(t, z.optString("nSortColID"), z.optString("nSortType"));
			all = t.rows;
		}
		int show = z.optInt("nShowNum", all.size());
		t.rows = new ArrayList<>(all.subList(0, Math.min(show, all.size())));
		final UIViewBase owner = ShadowBaseContrlView.Owner(ctrl);
		final String index = "" + t.index;
		final String title = z.optString("szName");
		final String height = "" + t.rows.size() * RowHeight();
		final String more = all.size() > t.rows.size() ? "1" : "0";
		Post(() -> {
			tdxParam p = HqServer.Param(index);
			p.setTdxParam(1, 3, title);
			owner.onNotify(268488751, p, 0);
			owner.onNotify(268488750, HqServer.Param(height, index), 0);
			owner.onNotify(268488787, HqServer.Param(index, more), 0);
		});
	}

	static int RowHeight() {
		return tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSCGridEdge("Height"));
	}

	/** A zone's "more": its MoreUIID item, else the ranking of its rows (SHPMVIEW: title, domain, sort column id, sort type). */
	static void More(JSONObject z) {
		tdxItemInfo item = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(z.optString("MoreUIID"));
		if (item != null) {
			tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(item, null);
			return;
		}
		boolean indexes = z.optJSONArray("aZsStkInfo") != null && z.optJSONArray("aZsStkInfo").length() > 0;
		tdxCallBackMsg msg = new tdxCallBackMsg("SHPMVIEW");
		msg.SetParam(z.optString("szName"));
		msg.SetParam(indexes ? 11004 : z.optInt("nDomain"));
		msg.SetParam(z.optInt("nSortColID", 14));
		msg.SetParam(z.optString("nSortType"));
		msg.SetParam(0);
		msg.SetParam("AB");
		msg.SetParam(z.optString("szSubCode"));
		msg.SetParam(0);
		Root(msg);
	}

	static void Root(tdxCallBackMsg msg) {
		tdxAppFuncs.getInstance().GetRootView().SendNotify(268496899, 0, msg.GetMsgString(), 0);
	}

	/** Opens a row: a stock's detail among the rows (GGVIEW), a sector's stocks (BKZSSUB). */
	static void Open(Twin t, int row) {
		if (row < 0 || row >= t.rows.size()) {
			return;
		}
		HqData.Stock s = t.rows.get(row);
		tdxCallBackMsg msg;
		if (t.blocks) {
			msg = new tdxCallBackMsg("BKZSSUB");
			msg.SetParam(s.name);
			msg.SetParam(s.code);
		} else {
			JSONArray stocks = new JSONArray();
			try {
				for (HqData.Stock r : t.rows) {
					stocks.put(new JSONObject().put("setcode", r.setcode).put("zqdm", r.code).put("ZQNAME", r.name));
				}
			} catch (JSONException e) {
				return;
			}
			msg = new tdxCallBackMsg("GGVIEW");
			msg.SetParam(stocks);
			msg.SetParam(row);
		}
		Root(msg);
	}

	/** A tap on a control at y: a zone opens the row there. */
	public static void Tap(baseContrlView ctrl, float y) {
		Twin t = sTwins.get(ctrl);
		if (ctrl instanceof mobileHqscZone && t != null) {
			Open(t, (int) (y / Math.max(RowHeight(), 1)));
		}
	}

	/** A grid handed to the core: a sector grid gets the sectors at once, the others wait for their request. */
	public static void Relate(baseContrlView ctrl, tdxGridView grid) {
		Twin t = Of(ctrl);
		t.grid = grid;
		if (ctrl instanceof mobileBkzs) {
			t.blocks = true;
			t.rows = List(true, 0, null);
			SortBy(t, "14", "");
			Rows(t);
		}
	}

	/** A kind tapped in the sector screen's kinds strip (notify 0x4111, its index): the screen's sector grid lists that kind's sectors. */
	public static void BlockKind(int kind) {
		for (Map.Entry<baseContrlView, Twin> e : new ArrayList<>(sTwins.entrySet())) {
			if (e.getKey() instanceof mobileBkzs && ShadowBaseContrlView.Owner(e.getKey()) == tdxAppFuncs.getInstance().GetViewManage().GetCurView()) {
				e.getValue().rows = Blocks(kind);
				Sort(e.getValue());
				Rows(e.getValue());
			}
		}
	}

	/** The grid's columns and rows (the header is row 0). */
	static void Rows(final Twin t) {
		final int n = t.rows.size();
		if (t.grid == null) {
			return;
		}
		Post(() -> {
			int w = tdxAppFuncs.getInstance().GetWidth();
			t.grid.SetGridColWidth(new int[] { w * 31 / 100, w * 23 / 100, w * 23 / 100, w * 23 / 100 });
			t.grid.SetGridColNum(COL_IDS.length, 1);
			t.grid.SetGridRow(n + 1);
			t.grid.SetLoadNextStat(0);
			t.grid.onDataReced();
		});
	}

	/** A tap on a grid's header cell: sorts by that column, the other way when it is the sort already. */
	public static void Header(baseContrlView ctrl, int col) {
		Twin t = sTwins.get(ctrl);
		if (t == null || col < 1 || col >= COL_IDS.length) {
			return;
		}
		t.desc = col != t.sortCol || !t.desc;
		t.sortCol = col;
		Sort(t);
		Rows(t);
	}

	/** A tap on a grid's row (1 the first, below the header). */
	public static void Click(baseContrlView ctrl, int row) {
		Twin t = sTwins.get(ctrl);
		if (t != null) {
			Open(t, row - 1);
		}
	}

	/** A view shown (again): the core sends its detail line anew, which the view takes for the stock it now shows. */
	public static void Activated(UIViewBase view) {
		for (Map.Entry<baseContrlView, Twin> e : new ArrayList<>(sTwins.entrySet())) {
			if (e.getKey() instanceof mobileHqGg && e.getValue().stock != null && ShadowBaseContrlView.Owner(e.getKey()) == view) {
				PzxxLine(e.getKey(), e.getValue().stock);
			}
		}
	}

	/** The detail's name and price line: [setcode, code, name, price, rise %, change, flags, volume, ...]. */
	static void PzxxLine(baseContrlView ctrl, HqData.Stock s) {
		final UIViewBase owner = ShadowBaseContrlView.Owner(ctrl);
		Date now = new Date();
		final JSONArray line = new JSONArray().put(s.setcode).put(s.code).put(s.name).put(HqServer.Num(s.price))
				.put(HqServer.Num(HqServer.Rise(s) * 100) + "%").put(HqServer.Num(s.price - s.close)).put(0).put(0).put(0)
				.put(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(now)))
				.put(Integer.parseInt(new SimpleDateFormat("HHmmss").format(now)));
		final String id = "" + ctrl.getCtrlID();
		Post(() -> owner.onNotify(268488773, HqServer.Param(id, line.toString()), 0));
	}

	/**
	 * The order book: [last close, five levels {Sellp, Sellv, Buyp, Buyv}], asks from a tick above the price, bids from the
	 * price, in the code's tick and decimals.
	 */
	static void OrderBook(final baseContrlView ctrl, HqData.Stock s) {
		final JSONArray levels = new JSONArray();
		int d = HqServer.Decimals(s);
		double tick = Math.pow(10, -d);
		try {
			for (int i = 0; i < 5; i++) {
				levels.put(new JSONObject().put("Sellp", HqServer.Num(s.price + tick * (i + 1), d)).put("Sellv", "" + 100 * (i + 2))
						.put("Buyp", HqServer.Num(s.price - tick * i, d)).put("Buyv", "" + 100 * (i + 3)));
			}
		} catch (JSONException e) {
			return;
		}
		final String close = "" + s.close;
		Post(() -> ctrl.onNotify(2, HqServer.Param(close, levels.toString()), 0));
	}

	/** The last trades, a minute apart up to 15:00: the price moving in even steps from the last close to now. */
	static void Ticks(final baseContrlView ctrl, HqData.Stock s, int count) {
		int n = Math.min(count, 20);
		final JSONArray ticks = new JSONArray();
		tdxColorSetV2 colors = tdxColorSetV2.getInstance();
		double last = s.close;
		try {
			for (int i = 0; i < n; i++) {
				double price = HqServer.Round(s.close + (s.price - s.close) * (i + 1) / n);
				int minute = 15 * 60 - (n - 1 - i);
				ticks.put(new JSONObject().put("0", String.format("%02d:%02d", minute / 60, minute % 60)).put("1", HqServer.Num(price))
						.put("2", "" + (i % 5 + 1) * 10).put("3", price >= last ? "B" : "S")
						.put("C", colors.GetGGKPanKouColor(price > s.close ? "Up" : price < s.close ? "Down" : "Level")));
				last = price;
			}
		} catch (JSONException e) {
			return;
		}
		final String num = "" + n;
		Post(() -> {
			ctrl.onNotify(3, new tdxParam(), 0);
			ctrl.onNotify(2, HqServer.Param(num, ticks.toString()), 0);
		});
	}
}
