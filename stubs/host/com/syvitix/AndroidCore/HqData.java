package com.syvitix.AndroidCore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the quote server's data: a small set of Shanghai (setcode 1) and Shenzhen
 * (setcode 0) stocks and indexes, the bond repo terms, an ETF, a Hong Kong share (31) and a
 * Shanghai stock option (8), with the last close and the current price; the option's terms; and
 * the sectors of each kind with their stocks.
 */
public final class HqData {

	public static final class Stock {
		public final int setcode;
		public final String code;
		public final String name;
		public final String pinyin;
		public final double close;
		public final double price;

		public Stock(int setcode, String code, String name, String pinyin, double close, double price) {
			this.setcode = setcode;
			this.code = code;
			this.name = name;
			this.pinyin = pinyin;
			this.close = close;
			this.price = price;
		}
	}

	/** An option's terms: its underlying (an ETF of HqData), strike price and kind. */
	public static final class Option {
		public final String underlying;
		public final double strike;
		public final boolean call;

		Option(String underlying, double strike, boolean call) {
			this.underlying = underlying;
			this.strike = strike;
			this.call = call;
		}
	}

	/**
	 * A sector (setcode 1), its kind (1 industry, 2 concept, 3 style, 4 region, as the sector
	 * screen's kinds strip numbers them) and the codes of its stocks.
	 */
	public static final class Block {
		public final int kind;
		public final String code;
		public final String name;
		public final List<String> stocks;

		Block(int kind, String code, String name, String... stocks) {
			this.kind = kind;
			this.code = code;
			this.name = name;
			this.stocks = Arrays.asList(stocks);
		}
	}

	public static final List<Stock> STOCKS = new ArrayList<>();
	public static final Map<String, Option> OPTIONS = new HashMap<>();
	public static final List<Block> BLOCKS = new ArrayList<>();

	static {
		STOCKS.add(new Stock(1, "999999", "上证指数", "SZZS", 3300.12, 3321.45));
		STOCKS.add(new Stock(0, "399001", "深证成指", "SZCZ", 10500.30, 10466.78));
		STOCKS.add(new Stock(0, "399006", "创业板指", "CYBZ", 2150.60, 2171.02));
		STOCKS.add(new Stock(1, "000300", "沪深300", "HS300", 3900.00, 3925.50));
		STOCKS.add(new Stock(1, "600000", "浦发银行", "PFYH", 8.15, 8.23));
		STOCKS.add(new Stock(1, "600036", "招商银行", "ZSYH", 35.20, 34.96));
		STOCKS.add(new Stock(1, "600519", "贵州茅台", "GZMT", 1650.00, 1668.80));
		STOCKS.add(new Stock(1, "601318", "中国平安", "ZGPA", 45.30, 45.88));
		STOCKS.add(new Stock(1, "601398", "工商银行", "GSYH", 5.60, 5.58));
		STOCKS.add(new Stock(0, "000001", "平安银行", "PAYH", 11.02, 11.15));
		STOCKS.add(new Stock(0, "000002", "万科A", "WKA", 7.80, 7.64));
		STOCKS.add(new Stock(0, "000858", "五粮液", "WLY", 140.50, 142.10));
		STOCKS.add(new Stock(0, "300750", "宁德时代", "NDSD", 190.00, 193.40));
		// the repo terms of jyhtml/works/stock/gznhg.html, a rate (%) as the price
		STOCKS.add(new Stock(1, "204001", "GC001", "GC001", 2.00, 2.05));
		STOCKS.add(new Stock(1, "204002", "GC002", "GC002", 2.01, 2.03));
		STOCKS.add(new Stock(1, "204003", "GC003", "GC003", 2.02, 2.01));
		STOCKS.add(new Stock(1, "204004", "GC004", "GC004", 1.98, 1.99));
		STOCKS.add(new Stock(1, "204007", "GC007", "GC007", 2.05, 2.11));
		STOCKS.add(new Stock(1, "204014", "GC014", "GC014", 2.12, 2.15));
		STOCKS.add(new Stock(1, "204028", "GC028", "GC028", 2.15, 2.12));
		STOCKS.add(new Stock(1, "204091", "GC091", "GC091", 2.08, 2.06));
		STOCKS.add(new Stock(1, "204182", "GC182", "GC182", 2.03, 2.04));
		STOCKS.add(new Stock(0, "131810", "R-001", "R001", 2.00, 2.08));
		STOCKS.add(new Stock(0, "131811", "R-002", "R002", 2.02, 2.04));
		STOCKS.add(new Stock(0, "131800", "R-003", "R003", 2.01, 2.01));
		STOCKS.add(new Stock(0, "131809", "R-004", "R004", 1.99, 2.02));
		STOCKS.add(new Stock(0, "131801", "R-007", "R007", 2.06, 2.12));
		STOCKS.add(new Stock(0, "131802", "R-014", "R014", 2.10, 2.14));
		STOCKS.add(new Stock(0, "131803", "R-028", "R028", 2.16, 2.13));
		STOCKS.add(new Stock(0, "131805", "R-091", "R091", 2.09, 2.07));
		STOCKS.add(new Stock(0, "131806", "R-182", "R182", 2.04, 2.05));
		STOCKS.add(new Stock(1, "510050", "50ETF", "50ETF", 2.600, 2.625));
		STOCKS.add(new Stock(31, "00700", "腾讯控股", "TXKG", 380.00, 384.20));
		STOCKS.add(new Stock(8, "10008001", "50ETF购6月2500", "50ETFG", 0.0800, 0.0850));
		STOCKS.add(new Stock(8, "10008002", "50ETF沽6月2500", "50ETFG", 0.0620, 0.0590));
		OPTIONS.put("10008001", new Option("510050", 2.500, true));
		OPTIONS.put("10008002", new Option("510050", 2.500, false));
		BLOCKS.add(new Block(1, "880471", "银行", "600000", "600036", "601398", "000001"));
		BLOCKS.add(new Block(1, "880372", "酿酒", "600519", "000858"));
		BLOCKS.add(new Block(1, "880473", "保险", "601318"));
		BLOCKS.add(new Block(1, "880482", "房地产", "000002"));
		BLOCKS.add(new Block(1, "880446", "电气设备", "300750"));
		BLOCKS.add(new Block(2, "880913", "大金融", "600000", "600036", "601318", "601398", "000001"));
		BLOCKS.add(new Block(3, "880863", "高价股", "600519", "000858", "300750"));
		BLOCKS.add(new Block(4, "880207", "上海板块", "600000"));
		BLOCKS.add(new Block(4, "880216", "深圳板块", "000001", "000002", "601318", "600036"));
	}

	private HqData() {
	}

	/** The stock with this code (and market, when setcode is 0 or 1), or null. */
	public static Stock Find(int setcode, String code) {
		for (Stock s : STOCKS) {
			if (s.code.equals(code) && (setcode < 0 || s.setcode == setcode)) {
				return s;
			}
		}
		return null;
	}

	/** The stocks whose code or pinyin initials start with the typed text (case ignored). */
	public static List<Stock> Search(String typed) {
		List<Stock> found = new ArrayList<>();
		if (typed == null || typed.isEmpty()) {
			return found;
		}
		String t = typed.toUpperCase();
		for (Stock s : STOCKS) {
			if (s.code.startsWith(t) || s.pinyin.startsWith(t)) {
				found.add(s);
			}
		}
		return found;
	}
}
