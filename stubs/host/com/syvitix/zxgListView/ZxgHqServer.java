package com.syvitix.zxgListView;

import com.syvitix.AndroidCore.HqData;
import com.syvitix.AndroidCore.ShadowTdxSessionMgrProtocol;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the quote server's answer to the native core's self-selected quote request
 * (ZXGHQ, {"stocks": [[setcode, code], ...]}): one row per known stock, in the order the list
 * rows read them: setcode, code, name, close, change %, price, volume, volume number, change,
 * market value, P/E, turnover, market value number, speed, flag, volume ratio, special type.
 * Fields the stock data set has no column for come back as "--" (0 for numbers).
 */
public class ZxgHqServer implements ShadowTdxSessionMgrProtocol.Server {

	@Override
	public String HqReq(String sReqType, JSONObject param) {
		if (!sReqType.equals("ZXGHQ")) {
			return null;
		}
		JSONArray rows = new JSONArray();
		JSONArray stocks = param.optJSONArray("stocks");
		for (int i = 0; stocks != null && i < stocks.length(); i++) {
			HqData.Stock s = HqData.Find(stocks.optJSONArray(i).optInt(0), stocks.optJSONArray(i).optString(1));
			if (s == null) {
				continue;
			}
			double zd = s.price - s.close;
			rows.put(new JSONArray().put(s.setcode).put(s.code).put(s.name)
					.put(String.format(Locale.US, "%.2f", s.close))
					.put(String.format(Locale.US, "%.2f%%", s.close > 0 ? zd * 100 / s.close : 0))
					.put(String.format(Locale.US, "%.2f", s.price))
					.put("--").put(0)
					.put(String.format(Locale.US, "%.2f", zd))
					.put("--").put("--").put("--").put(0).put("--").put(0).put("--").put(0));
		}
		return rows.toString();
	}

}
