/*
 * Answers the trade side of the session manager from static in-memory accounts: broker, branch and
 * login-mode facts come from tradecfg.ini [QsInfo], hosts from syscfg/taapi.xml, and kept logins
 * go to user/user.xml. Login ties a session name to an account (the credit site to its credit
 * twin); Tql then routes each request by function id: futures to Ctp, option tables to Option,
 * credit accounts first to Credit, the rest to its own switch. Orders hold back funds or sellable
 * shares and fill at once when the price meets the market; cancels give them back. Static state
 * outlives any session.
 */
package com.syvitix.jyViewV2;

import com.syvitix.AndroidCore.HqData;
import com.syvitix.AndroidCore.ShadowTdxSessionMgrProtocol;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxJniBridge.ShadowT2EEJavaBridgeJNI.Record;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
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
 * Stands in for the native core's trade server and its broker tables: the broker facts of the
 * trade login (from syscfg/qs<ID>/tradecfg.ini [QsInfo]), logins checked against a small account
 * set, and the trade functions (field ids as the Java code writes and reads them) computed on
 * that account: orders move funds and holdings, queries show them, cancels, transfers and
 * password changes change what later requests see. Also the core's part of the trade views
 * (branch list, account deletes, the balance view's password) and the hosts picked in taapi.xml.
 */
public class TradeServer implements ShadowTdxSessionMgrProtocol.Server {

	/** One holding: quantity (200), sellable today (201), cost price. */
	static final class Holding {
		int qty, sellable;
		double cost;
	}

	/**
	 * One order (146 number); a limit order fills at once when the price reaches the market. Each
	 * unit moves value of funds, paid out when pay is set (a buy, or a repo lend).
	 */
	static final class Order {
		String no, code, name;
		int bs, qty, done;
		double price, value;
		boolean cancelled, pay;
		/** The loan a margin order drew (undone by a cancel). */
		Loan loan;
	}

	/** The test account: trade and fund passwords, funds, a bank account and holdings. */
	static final class Account {
		final String id, name;
		String password, fundPassword;
		double funds, frozen, bank;
		final String bankPassword;
		final Map<String, Holding> holdings = new LinkedHashMap<>();
		final List<Order> orders = new ArrayList<>();
		/** A credit account: the line the broker lends up to and the loans drawn on it. */
		double line;
		final List<Loan> loans = new ArrayList<>();
		/** The client's credit account (of an ordinary account). */
		Account credit;
		/** Option contracts written (sold to open), by code. */
		final Map<String, Holding> written = new LinkedHashMap<>();
		/** The transfers made: serial number (1106), direction (1108, 0 bank to securities), amount (1107). */
		final List<String[]> transfers = new ArrayList<>();

		Account(String id, String name, String password, double funds, double bank, String bankPassword) {
			this.id = id;
			this.name = name;
			this.password = password;
			this.fundPassword = password;
			this.funds = funds;
			this.bank = bank;
			this.bankPassword = bankPassword;
		}
	}

	public static final String ACCOUNT = "10000001";
	public static final String PASSWORD = "111111";
	static final String BANK_CODE = "1";
	static final String BANK_ACCOUNT = "6222000000000001";
	/** The password the bank balance query (904) asks: 2 the bank's (as 908 field 1123 and the balance view's 4098 tell). */
	static final int BALANCE_PASSWORD = 2;
	/** The passwords a transfer in and a transfer out ask (908 fields 1120 and 1121, the views' 4099): the bank's, the fund password (1). */
	static final int IN_PASSWORD = 2, OUT_PASSWORD = 1;

	static final Map<String, Account> ACCOUNTS = new HashMap<>();
	/** The futures (CTP) sessions. */
	static final java.util.Set<String> CTP = new java.util.HashSet<>();
	/** The functions asked for, in order. */
	public static final List<String> SENT = new ArrayList<>();
	/** The password the core keeps for each session. */
	static final Map<String, String> PASSWORDS = new HashMap<>();
	/** The account each logged-in session belongs to. */
	static final Map<String, Account> SESSIONS = new HashMap<>();

	static {
		Account a = new Account(ACCOUNT, "测试客户", PASSWORD, 100000.00, 50000.00, "123456");
		Holding h = new Holding();
		h.qty = h.sellable = 1000;
		h.cost = 8.00;
		a.holdings.put("600000", h);
		ACCOUNTS.put(a.id, a);
		a.credit = new Account(ACCOUNT, a.name, PASSWORD, 50000.00, 0, a.bankPassword);
		a.credit.line = 100000.00;
		h = new Holding();
		h.qty = h.sellable = 1000;
		h.cost = 34.00;
		a.credit.holdings.put("600036", h);
		// and shares of a lendable code, to return a short sell of it with (现券还券)
		h = new Holding();
		h.qty = h.sellable = 500;
		h.cost = 44.00;
		a.credit.holdings.put("601318", h);
	}

	public static final String ACCOUNT2 = "10000002";
	public static final String PASSWORD2 = "222222";

	static {
		// a second account, with funds only
		ACCOUNTS.put(ACCOUNT2, new Account(ACCOUNT2, "第二客户", PASSWORD2, 20000.00, 10000.00, "654321"));
	}

	/** Shareholder code of the account on a market (1 Shanghai, 0 Shenzhen). */
	static String Gddm(Account a, int market) {
		return (market == 1 ? "A" : "0") + a.id.substring(1) + "1";
	}

	static String Money(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	static double Num(String v) {
		try {
			return Double.parseDouble(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static Record Ok() {
		return new Record();
	}

	// ---------------------------------------------------------------- broker tables (GetJsonInfo)

	static String QsCfg(String key, String def) {
		return tdxAppFuncs.getInstance().GetPrivateProfileString("QsInfo", key, def,
				tdxAndroidCore.GetUserPath() + "syscfg/qs" + QsId() + "/tradecfg.ini");
	}

	static int QsId() {
		return tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0);
	}

	/** The broker's answer for a host-type mask, or null when it does not serve that type. */
	static JSONObject QsInfo(int mask) throws JSONException {
		if ((Integer.parseInt(QsCfg("HostMask", "0")) & mask) == 0)
			return null;
		String[] yyb = Branches().get(0);
		JSONObject o = new JSONObject();
		o.put("qsid", QsId());
		o.put("qsmc", QsCfg("QsMc", ""));
		o.put("yybid", Integer.parseInt(yyb[0]));
		o.put("yybmc", yyb[1]);
		o.put("hosttype", Integer.numberOfTrailingZeros(mask));
		o.put("yybhosttype", 0);
		o.put("branchnum", Branches().size());
		return o;
	}

	/** The broker's branches (id and name), as tradecfg.ini [QsInfo] Yyb lists them: id:name,id:name... */
	static List<String[]> Branches() {
		List<String[]> list = new ArrayList<>();
		for (String b : QsCfg("Yyb", "0:").split(","))
			list.add(b.split(":", 2));
		return list;
	}

	static JSONObject TradeInfo() throws JSONException {
		JSONObject o = new JSONObject();
		o.put("nQsId", QsId());
		o.put("szQsJc", QsCfg("QsJc", ""));
		o.put("nPtjySite", Integer.parseInt(QsCfg("PtjySite", "0")));
		o.put("nXyjySite", Integer.parseInt(QsCfg("XyjySite", "0")));
		o.put("nQhjySite", Integer.parseInt(QsCfg("QhjySite", "0")));
		o.put("nQqjySite", Integer.parseInt(QsCfg("QqjySite", "0")));
		o.put("nMustTXMM", Integer.parseInt(QsCfg("MustTXMM", "0")));
		o.put("nZJZHMaxLen", Integer.parseInt(QsCfg("ZJZHMaxLen", "0")));
		return o;
	}

	/** Answers the trade messages of GetJsonInfo (PARAM0.. as the callers set them); null for others. */
	public static String JsonInfo(String type, JSONObject msg) {
		try {
			String p0 = msg.optString("PARAM0"), p1 = msg.optString("PARAM1");
			if (type.equals("gettdxqsinfobyindex")) {
				JSONObject o = QsInfo(Integer.parseInt(p0));
				return o != null && p1.equals("0") ? o.toString() : "{}";
			} else if (type.equals("gettdxqsinfobyqsid")) {
				JSONObject o = QsInfo(Integer.parseInt(p0));
				return o != null && p1.equals("" + QsId()) ? o.toString() : "{}";
			} else if (type.equals("gettradeinfobyqsid")) {
				return p0.equals("" + QsId()) ? TradeInfo().toString() : "{}";
			} else if (type.equals("gettradeinfobyindex")) {
				return QsInfo(Integer.parseInt(p0)) != null && p1.equals("0") ? TradeInfo().toString() : "{}";
			} else if (type.equals("getloginmodebyqsid")) {
				JSONArray modes = new JSONArray();
				for (String m : QsCfg("LoginModes", "").split(",")) {
					String[] kv = m.split(":", 2);
					if (kv.length == 2)
						modes.put(new JSONArray().put(Integer.parseInt(kv[0])).put(kv[1]).put(Integer.parseInt(p1)));
				}
				return p0.equals("" + QsId()) ? modes.toString() : "[]";
			} else if (type.equals("getyybinfobyhostType")) {
				JSONObject o = QsInfo(Integer.parseInt(p0));
				if (o == null || !p1.equals("" + QsId()))
					return "[]";
				JSONArray list = new JSONArray();
				for (String[] b : Branches())
					list.put(new JSONObject().put("yybid", Integer.parseInt(b[0])).put("yybmc", b[1]).put("yybhosttype", 0));
				return list.toString();
			} else if (type.equals("SetEncrptPwd")) {
				// the session's password, kept for the requests that carry it (134)
				PASSWORDS.put(p0, p1);
				return "1";
			} else if (type.equals("GetEncrptPwd")) {
				String pwd = PASSWORDS.get(p0);
				return pwd != null ? pwd : "";
			} else if (type.equals("JYGETFULZJZH")) {
				// no short account forms: the account is already whole
				return msg.optString("PARAM4");
			} else if (type.equals("SCINFO2") || type.equals("TPPRICE")) {
				// SCINFO2 is asked as (code, market, name), TPPRICE as (name, code, market, ...)
				boolean tp = type.equals("TPPRICE");
				HqData.Stock s = HqData.Find(msg.optInt(tp ? "PARAM2" : "PARAM1", -1), msg.optString(tp ? "PARAM1" : "PARAM0"));
				if (s == null)
					return "";
				if (tp) {
					// (..., price, 1 limit up or 0 down, decimals): 10 % off the last close
					double limit = s.close * (msg.optInt("PARAM4") == 1 ? 1.1 : 0.9);
					return String.format(Locale.US, "%." + msg.optInt("PARAM5", 2) + "f", limit);
				}
				// market, code, kind, account type and its name, decimals, currency, bond flag (-1
				// none), unit name, units: quantity step, ..., declaration step, least, most
				return new JSONArray().put(s.setcode).put(s.code).put(0).put(s.setcode == 1 ? 1 : 0).put("A股").put(2).put(0)
						.put(-1).put("股").put(100).put(1).put(100).put(100).put(100).put(1000000).put(0.0).put(0).toString();
			}
		} catch (JSONException | NumberFormatException e) {
			return "{}";
		}
		return null;
	}

	/** The host picked for each cluster of taapi.xml (none: the cluster's default host). */
	static final Map<String, String> PICKED_HOSTS = new HashMap<>();
	/** The host each trade session was connected to at its login (null: its cluster's default). */
	static final Map<String, String> SESSION_HOSTS = new HashMap<>();

	/**
	 * The host a session is connected to (quotes: cluster 100, the host picked last; a trade session
	 * its broker's site, the host picked before its login); null for a session not connected.
	 */
	public static String ConnectInfo(String sessionName) {
		boolean hq = sessionName.equals("HQSession");
		String cluster = hq ? "100" : SESSIONS.containsKey(sessionName) ? QsCfg("PtjySite", "") : null;
		org.w3c.dom.Element h = cluster == null ? null : Host(cluster, hq ? PICKED_HOSTS.get(cluster) : SESSION_HOSTS.get(sessionName));
		try {
			return h == null ? null : new JSONObject().put("IP", h.getAttribute("Addr")).put("Port", h.getAttribute("Port"))
					.put("HostId", h.getAttribute("ID")).put("HostName", h.getAttribute("Name")).toString();
		} catch (JSONException e) {
			return null;
		}
	}

	/** A host of a cluster in taapi.xml by its id (null id: the cluster's default host); null when there is none. */
	static org.w3c.dom.Element Host(String cluster, String id) {
		try {
			org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new java.io.File(tdxAndroidCore.GetUserPath() + "syscfg/taapi.xml"));
			org.w3c.dom.NodeList clusters = doc.getElementsByTagName("Cluster");
			for (int i = 0; i < clusters.getLength(); i++) {
				org.w3c.dom.Element c = (org.w3c.dom.Element) clusters.item(i);
				org.w3c.dom.NodeList hosts = c.getElementsByTagName("Host");
				for (int j = 0; c.getAttribute("ID").equals(cluster) && j < hosts.getLength(); j++) {
					org.w3c.dom.Element h = (org.w3c.dom.Element) hosts.item(j);
					if (h.getAttribute("ID").equals(id != null ? id : c.getAttribute("DefHost")))
						return h;
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("taapi.xml not read", e);
		}
		return null;
	}

	/**
	 * Picks the host a cluster connects to from now on (SetDefConParam: ClusterId, HostId;
	 * UseBalance 1 gives the cluster its default host back): 1, or 0 for a host not in the cluster.
	 */
	public static int PickHost(JSONObject p) {
		String cluster = p.optString("ClusterId");
		if (p.optString("UseBalance").equals("1")) {
			PICKED_HOSTS.remove(cluster);
			return 1;
		}
		if (Host(cluster, p.optString("HostId")) == null)
			return 0;
		PICKED_HOSTS.put(cluster, p.optString("HostId"));
		return 1;
	}

	// ---------------------------------------------------------------- logins

	/**
	 * Keeps a logged-in account in user/user.xml (the login notice 16385: session, account type,
	 * account, host-type mask, -, branch, broker, client id), replacing its earlier record.
	 */
	public static void KeepLogin(tdxParam p) {
		java.io.File file = new java.io.File(tdxAndroidCore.GetUserPath() + "user/user.xml");
		try {
			javax.xml.parsers.DocumentBuilder db = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder();
			org.w3c.dom.Document doc = file.exists() ? db.parse(file) : db.newDocument();
			org.w3c.dom.Element root = doc.getDocumentElement();
			if (root == null) {
				root = doc.createElement("Nodes");
				doc.appendChild(root);
			}
			String dlfs = "" + Integer.numberOfTrailingZeros(Integer.parseInt(p.getParamByNo(3)));
			org.w3c.dom.NodeList nodes = root.getElementsByTagName("Node");
			for (int i = nodes.getLength() - 1; i >= 0; i--) {
				org.w3c.dom.Element e = (org.w3c.dom.Element) nodes.item(i);
				if (e.getAttribute("dlzh").equals(p.getParamByNo(2)) && e.getAttribute("dlfs").equals(dlfs))
					root.removeChild(e);
			}
			org.w3c.dom.Element e = doc.createElement("Node");
			e.setAttribute("dlzh", p.getParamByNo(2));
			e.setAttribute("dllx", p.getParamByNo(1));
			e.setAttribute("dlfs", dlfs);
			e.setAttribute("qsid", p.getParamByNo(6));
			e.setAttribute("aqfs", "0");
			e.setAttribute("dlyybid", p.getParamByNo(5));
			e.setAttribute("uselevel2", "0");
			e.setAttribute("khh", p.getParamByNo(7));
			root.insertBefore(e, root.getFirstChild());
			SaveRecords(doc, file);
		} catch (Exception e) {
			throw new IllegalStateException("user records not written", e);
		}
	}

	/** Writes user/user.xml with its record count. */
	private static void SaveRecords(org.w3c.dom.Document doc, java.io.File file) throws Exception {
		doc.getDocumentElement().setAttribute("recored", "" + doc.getDocumentElement().getElementsByTagName("Node").getLength());
		javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
				new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(file));
	}

	/** Deletes an account's record from user/user.xml (the notice 4097: its session, account_broker_branch_hosttype). */
	static void DropLogin(String session) {
		java.io.File file = new java.io.File(tdxAndroidCore.GetUserPath() + "user/user.xml");
		if (!file.exists())
			return;
		try {
			org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			org.w3c.dom.Element root = doc.getDocumentElement();
			org.w3c.dom.NodeList nodes = root.getElementsByTagName("Node");
			for (int i = nodes.getLength() - 1; i >= 0; i--) {
				org.w3c.dom.Element e = (org.w3c.dom.Element) nodes.item(i);
				if (session.equals(e.getAttribute("dlzh") + "_" + e.getAttribute("qsid") + "_" + e.getAttribute("dlyybid") + "_" + e.getAttribute("dlfs")))
					root.removeChild(e);
			}
			SaveRecords(doc, file);
		} catch (Exception e) {
			throw new IllegalStateException("user records not written", e);
		}
	}

	/**
	 * The core's part of the trade views' notices: the branch list asks for the broker's branches
	 * (1: host-type mask, broker id) and gets them one by one (2: id, name, host type); the account
	 * list and the root view delete an account's record (4097: its session name).
	 */
	public static void ViewNotify(UIViewBase view, int msg, tdxParam p) {
		try {
			if (view instanceof com.syvitix.jyView.UIJyXzyybView && msg == 1 && QsInfo(Integer.parseInt(p.getParamByNo(0))) != null
					&& p.getParamByNo(1).equals("" + QsId())) {
				for (String[] b : Branches()) {
					tdxParam r = new tdxParam();
					r.setTdxParam(0, 0, b[0]);
					r.setTdxParam(1, 3, b[1]);
					r.setTdxParam(2, 0, "0");
					view.onNotify(2, r, 0);
				}
			}
		} catch (JSONException | NumberFormatException e) {
			return;
		}
		if (msg == 4097 && (view instanceof com.syvitix.jyView.UIJyzhglViewEx || view instanceof com.syvitix.AndroidCore.RootView))
			DropLogin(p.getParamByNo(0));
	}

	/** The trade views' facts the core answers by type: the password the bank balance (4098) or a transfer in or out (4099) asks; 0 for others. */
	public static int ViewInfo(UIViewBase view, int type) {
		if (type == 4099)
			return view instanceof V2JyYhZZqView ? IN_PASSWORD : view instanceof V2JyZqZYhView ? OUT_PASSWORD : 0;
		return view instanceof V2JyYhyeView && type == 4098 ? BALANCE_PASSWORD : 0;
	}

	@Override
	public Record Login(int nLoginType, int nCommID, String sSessionName, JSONObject p) {
		String user, pwd;
		if (nLoginType == 1) {
			user = p.optString("tdx_yhm");
			pwd = p.optString("tdx_yhmm");
		} else if (nLoginType == 3) {
			user = p.optString("user_id");
			pwd = p.optString("user_password");
		} else if (nLoginType == 4) {
			user = p.optString("UserID");
			pwd = p.optString("Password");
		} else {
			return null;
		}
		SENT.add("login");
		Account a = ACCOUNTS.get(user);
		// the credit site logs in to the client's credit account
		if (a != null && nCommID == Integer.parseInt(QsCfg("XyjySite", "-1")))
			a = a.credit;
		if (a == null || !a.password.equals(pwd))
			return ShadowTdxSessionMgrProtocol.Refused("账号或密码错误");
		SESSIONS.put(sSessionName, a);
		SESSION_HOSTS.put(sSessionName, PICKED_HOSTS.get(QsCfg("PtjySite", "")));
		if (nLoginType == 4)
			CTP.add(sSessionName);
		Record r = Ok();
		if (nLoginType == 3) {
			r.rowByKey(Map.of("account_type", "9", "account_id", a.id, "account_name", a.name, "broker_id", "1"));
			r.rowByKey(Map.of("account_type", "8", "account_id", a.id, "account_name", a.name));
			r.rowByKey(Map.of("account_type", "37", "account_id", Gddm(a, 1), "exchange_id", "1"));
		} else if (nLoginType == 4) {
			r.rowByKey(Map.of("TradingDay", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()),
					"BrokerID", p.optString("BrokerID"), "UserID", a.id, "FrontID", "1", "SessionID", "1", "MaxOrderRef", "1"));
		} else {
			// 120 client id, 121 fund account, 122 name, 125 account type
			r.row(120, a.id, 121, a.id, 122, a.name, 125, 8);
		}
		return r;
	}

	// ---------------------------------------------------------------- trade functions

	@Override
	public Record Tql(String sSessionName, String sTqlName, Record q) {
		Account a = SESSIONS.get(sSessionName);
		if (a == null)
			return null;
		String func = q.func.matches("\\d+") ? q.func : sTqlName.replaceAll("^.*?(\\d+)$", "$1");
		if (sTqlName.startsWith("option_"))
			func = sTqlName.substring(sTqlName.indexOf(':') + 1);
		SENT.add(func);
		if (func.startsWith("JSON://CTP.") || func.equals("1506") || CTP.contains(sSessionName))
			return Ctp(a, func, q);
		if (sTqlName.startsWith("option_"))
			return Option(a, func, q);
		Record credit = a.line > 0 ? Credit(a, func, q) : null;
		if (credit != null)
			return credit;
		switch (func) {
			case "1122": {  // shareholders: 123 code, 124 name, 125 market, 121 fund account
				Record r = Ok();
				r.row(123, Gddm(a, 1), 124, a.name, 125, 1, 121, a.id);
				r.row(123, Gddm(a, 0), 124, a.name, 125, 0, 121, a.id);
				// tradecfg GGTWT=1 opens Hong Kong Connect (40) to the account, on its Shanghai account
				if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(QsId(), "GGTWT", 0) == 1)
					r.row(123, Gddm(a, 1), 124, a.name, 125, 40, 121, a.id);
				return r;
			}
			case "102": {   // security facts: 100 market, 141 name, 946 price, 949 last close
				HqData.Stock s = HqData.Find(-1, q.Value(140));
				if (s == null)
					return ShadowTdxSessionMgrProtocol.Refused("证券代码不存在");
				Record r = Ok();
				r.row(140, s.code, 100, s.setcode, 141, s.name, 946, s.price, 949, s.close, 930, s.price, 910, s.price);
				return r;
			}
			case "1124": {  // 301 available funds; 1092 the days a repo (GC001: 1) holds them; 142, 691, 692 its days
							// ordered, usable again (those days later) and withdrawable (the next working day)
				if (!Repo(q.Value(140)))
					return Ok().row(140, q.Value(140), 301, Money(a.funds - a.frozen), 1092, "");
				int days = Integer.parseInt(HqData.Find(-1, q.Value(140)).name.substring(2));
				java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("MM-dd");
				Calendar c = Calendar.getInstance();
				String ordered = day.format(c.getTime());
				c.add(Calendar.DATE, days);
				String usable = day.format(c.getTime());
				do
					c.add(Calendar.DATE, 1);
				while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
						|| c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
				return Ok().row(140, q.Value(140), 301, Money(a.funds - a.frozen), 1092, "" + days, 142, ordered, 691, usable,
						692, day.format(c.getTime()));
			}
			case "110":     // 201 the most that can be bought or sold
				return Ok().row(140, q.Value(140), 201, Most(a, q.Value(140), q.Value(130).equals("0"), Num(q.Value(949))));
			case "202":
				return Order(a, q);
			case "204":
				return Cancel(a, q.Value(146));
			case "1114":    // holdings: 140 code, 141 name, 200 quantity, 201 sellable, 202 cost, 949 price, 204 profit, 230 its %
			case "1458": {  // Hong Kong Connect holdings, the same of the Hong Kong shares (31), with the Connect list's
							// 5847 profit in yuan, 521 quantity, 5844 price and 5843 cost (HKD)
				Record r = Ok();
				for (Map.Entry<String, Holding> e : a.holdings.entrySet()) {
					HqData.Stock s = HqData.Find(-1, e.getKey());
					Holding h = e.getValue();
					if (func.equals("1458") ? s.setcode != 31 : s.setcode > 1)
						continue;
					r.row(140, e.getKey(), 141, s.name, 200, h.qty, 201, h.sellable, 202, Money(h.cost), 949, Money(s.price),
							204, Money(h.qty * (s.price - h.cost)), 230, Money((s.price / h.cost - 1) * 100), 123, Gddm(a, s.setcode),
							125, s.setcode, 5847, Money(h.qty * (s.price * HKD_RATE - h.cost)), 521, h.qty, 5844, Money(s.price),
							5843, Money(h.cost / HKD_RATE));
				}
				return r;
			}
			case "1104":    // today's orders (with cancelled and filled state)
			case "1110": {  // today's deals
				Record r = Ok();
				for (Order o : a.orders) {
					if (func.equals("1110") && o.done == 0)
						continue;
					r.row(146, o.no, 140, o.code, 141, o.name, 130, o.bs, 131, o.bs == 0 ? "买入" : "卖出", 145, Money(o.price),
							144, o.qty, 152, o.done, 147, o.cancelled ? "已撤" : o.done == o.qty ? "已成" : "已报");
				}
				return r;
			}
			case "104":     // funds: 300 balance, 301 available, 302 withdrawable, 132 currency
				return Ok().row(132, 0, 300, Money(a.funds), 301, Money(a.funds - a.frozen), 302, Money(a.funds - a.frozen));
			case "1452": {  // Hong Kong Connect order facts: 145 price, 187 lot, 301 funds, 201 the most (by 110), 278 the rate
				HqData.Stock s = HqData.Find(31, q.Value(140));
				if (s == null)
					return ShadowTdxSessionMgrProtocol.Refused("证券代码不存在");
				String price = q.Value(145).isEmpty() ? Money(s.price) : q.Value(145);
				return Ok().row(140, s.code, 141, s.name, 145, price, 187, 100, 301, Money(a.funds - a.frozen),
						201, Most(a, s.code, q.Value(130).equals("0"), Num(price) * HKD_RATE), 278, HKD_RATE);
			}
			case "1450":    // Hong Kong Connect order, as 202, paid in yuan at the rate
				return Order(a, q.Value(140), q.Value(130).equals("0"), (int) Num(q.Value(144)), Num(q.Value(145)), HKD_RATE);
			case "904":     // bank balance (1109), asked with the bank password
				return q.Value(1104).equals(a.bankPassword) ? Ok().row(1101, BANK_CODE, 1103, BANK_ACCOUNT, 1109, Money(a.bank))
						: ShadowTdxSessionMgrProtocol.Refused("银行密码错误");
			case "908":     // the bank linked to the account
				// 1120/1121/1123 the password a transfer in/out or a balance query asks: 2 the bank's, 1 the fund password
				return Ok().row(1101, BANK_CODE, 1102, "工商银行", 1103, BANK_ACCOUNT, 121, a.id, 132, 0, 1120, IN_PASSWORD, 1121, OUT_PASSWORD,
						1123, BALANCE_PASSWORD);
			case "900":
				return Transfer(a, q);
			case "906": {   // the transfers made, in order, with the bank (1101, 1102)
				Record r = Ok();
				for (String[] t : a.transfers)
					r.row(1106, t[0], 1108, t[1], 1107, t[2], 1101, BANK_CODE, 1102, "工商银行");
				return r;
			}
			case "106":
			case "108": {   // 135 old, 137 new password
				if (!ChangePassword(a, func.equals("106"), q.Value(135), q.Value(137)))
					return ShadowTdxSessionMgrProtocol.Refused("原密码错误");
				return Ok().row(149, "密码修改成功");
			}
			case "3234":    // margin debts: short sales, and financing (3246)
			case "3246":
				return Debts(a, func);
		}
		return null;
	}

	/** The margin debts of an account (3234 short sales, 3246 financing): an account without credit owes none. */
	static Record Debts(Account a, String func) {
		return Ok();
	}

	/** Futures contracts: code, name, exchange, its name and account type, product, multiplier, price step. */
	static final String[][] FUTURES = {
			{"IF2606", "沪深300股指2606", "CFFEX", "中金所", "26", "IF", "300", "0.2"},
			{"rb2610", "螺纹钢2610", "SHFE", "上期所", "22", "rb", "10", "1"}};

	/**
	 * A futures account (CTP, and 1506 on any account), answered from the contract table and the
	 * account: the instruments the request asks for (InstrumentID, ExchangeID, ProductID, each when
	 * given), the contracts whose code starts with 140 (100 exchange, 101 its name, 140 code, 141
	 * name, 542 multiplier, 125 account type, 544 price step), the contracts held (1114: 140, 141,
	 * 201 quantity) and the day's settlement listing them; other requests have nothing to report.
	 */
	static Record Ctp(Account a, String func, Record q) {
		Record r = Ok();
		StringBuilder settled = new StringBuilder();
		for (String[] f : FUTURES) {
			Holding h = a.holdings.get(f[0]);
			if (func.endsWith("ReqQryInstrument") && Asked(q, "InstrumentID", f[0]) && Asked(q, "ExchangeID", f[2])
					&& Asked(q, "ProductID", f[5]))
				r.rowByKey(Map.of("InstrumentID", f[0], "InstrumentName", f[1], "ExchangeID", f[2], "ProductID", f[5],
						"VolumeMultiple", f[6], "PriceTick", f[7]));
			else if (func.equals("1506") && f[0].startsWith(q.Value(140)))
				r.row(100, f[4], 101, f[3], 140, f[0], 141, f[1], 542, f[6], 125, f[4], 544, f[7]);
			else if (h != null && func.equals("1114"))
				r.row(140, f[0], 141, f[1], 201, h.qty, 200, h.qty);
			if (h != null)
				settled.append(f[0]).append(' ').append(h.qty).append('\n');
		}
		return func.endsWith("ReqQrySettlementInfo") ? r.rowByKey(Map.of("Content", settled.toString())) : r;
	}

	/** Whether a request asks for this value of a key: it gives that value, or none. */
	static boolean Asked(Record q, String key, String value) {
		return q.Value(key).isEmpty() || q.Value(key).equals(value);
	}

	/** Option contracts' terms, of HqData's options (their quotes: market 8); exchange 1 is Shanghai. */
	static final List<Map<String, String>> OPTIONS = new ArrayList<>();

	static {
		for (Map.Entry<String, HqData.Option> o : new java.util.TreeMap<>(HqData.OPTIONS).entrySet())
			OPTIONS.add(Row("secu_code", o.getKey(), "secu_name", HqData.Find(8, o.getKey()).name, "secu_type", "2",
					"product_id", o.getValue().underlying, "exchange_id", "1", "object_name", HqData.Find(1, o.getValue().underlying).name,
					"expire_date", "20260624", "secu_unit", "10000", "exercise_price", String.format(Locale.US, "%.3f", o.getValue().strike),
					"margin_unit_money", "3000"));
	}

	/**
	 * The T-quote of the option contracts (the core's quote view CUIHqQqView): 4 asks the months
	 * (answer 1: [[YYMM], ...] of the expiries), 3 asks a month's strikes (answer 2: [[strike,
	 * call name, call code, put name, put code], ...], then 5: the quotes [market, code, name,
	 * price, change, change %, amount, volume, ..., last close] of each strike's call and put, and
	 * last the underlying's).
	 */
	public static void TQuote(final com.syvitix.AndroidCore.UIViewBase view, int msg, tdxParam p) {
		JSONArray months = new JSONArray(), strikes = new JSONArray(), quotes = new JSONArray();
		String month = msg == 3 ? p.getParamByNo(0) : "", underlying = "";
		// by strike: the call's and the put's quote
		Map<String, JSONArray[]> sides = new java.util.TreeMap<>();
		for (Map<String, String> c : OPTIONS) {
			String yymm = c.get("expire_date").substring(2, 6);
			if (!months.toString().contains("[" + yymm + "]"))
				months.put(new JSONArray().put(Integer.parseInt(yymm)));
			if (!yymm.equals(month))
				continue;
			HqData.Stock s = HqData.Find(8, c.get("secu_code"));
			JSONArray[] pair = sides.computeIfAbsent(c.get("exercise_price"), k -> new JSONArray[] {new JSONArray(), new JSONArray()});
			pair[s.name.contains("购") ? 0 : 1] = new JSONArray().put(8).put(s.code).put(s.name).put(Money4(s.price))
					.put(Money4(s.price - s.close)).put(Money((s.price / s.close - 1) * 100) + "%").put("-").put("-").put("")
					.put("").put(Money4(s.close));
			underlying = c.get("product_id");
		}
		for (Map.Entry<String, JSONArray[]> e : sides.entrySet()) {
			JSONArray[] pair = e.getValue();
			strikes.put(new JSONArray().put(e.getKey()).put(pair[0].optString(2)).put(pair[0].optString(1))
					.put(pair[1].optString(2)).put(pair[1].optString(1)));
			quotes.put(pair[0]).put(pair[1]);
		}
		HqData.Stock u = HqData.Find(-1, underlying);
		quotes.put(new JSONArray().put(u == null ? 1 : u.setcode).put(underlying).put(u == null ? "" : u.name)
				.put(u == null ? "" : Money(u.price)));
		final List<tdxParam> answers = new ArrayList<>();
		if (msg == 4)
			answers.add(Answer(1, months));
		else {
			answers.add(Answer(2, strikes));
			answers.add(Answer(5, quotes));
		}
		new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (tdxParam a : answers)
					view.onNotify(Integer.parseInt(a.getParamByNo(0)), a, 0);
			}
		});
	}

	/** A view answer: its message in slot 0, the JSON in slot 1. */
	static tdxParam Answer(int msg, JSONArray json) {
		tdxParam p = new tdxParam();
		p.setTdxParam(0, 0, "" + msg);
		p.setTdxParam(1, 3, json.toString());
		return p;
	}

	static String Money4(double v) {
		return String.format(Locale.US, "%.4f", v);
	}

	static Map<String, String> Row(String... keyValues) {
		Map<String, String> row = new LinkedHashMap<>();
		for (int i = 0; i + 1 < keyValues.length; i += 2)
			row.put(keyValues[i], keyValues[i + 1]);
		return row;
	}

	/** The rows of a table that a query "SELECT [DISTINCT] cols FROM table [WHERE col='value' AND ...]" asks for; all without one. */
	static Record Select(List<Map<String, String>> table, String query) {
		Matcher m = Pattern.compile("(?is)\\s*SELECT\\s+(DISTINCT\\s+)?(.+?)\\s+FROM\\s+\\w+(.*)").matcher(query);
		boolean all = !m.matches();
		Map<String, String> where = new HashMap<>();
		for (Matcher w = Pattern.compile("(\\w+)\\s*=\\s*'((?:[^']|'')*)'").matcher(all ? "" : m.group(3)); w.find(); )
			where.put(w.group(1), w.group(2).replace("''", "'"));
		Record r = Ok();
		java.util.Set<Map<String, String>> seen = new java.util.HashSet<>();
		for (Map<String, String> row : table) {
			if (!row.entrySet().containsAll(where.entrySet()))
				continue;
			Map<String, String> out = new LinkedHashMap<>(row);
			if (!all && !m.group(2).trim().equals("*"))
				out.keySet().retainAll(java.util.Arrays.asList(m.group(2).trim().split("\\s*,\\s*")));
			if (all || m.group(1) == null || seen.add(out))
				r.rowByKey(out);
		}
		return r;
	}

	/** Sets the account's trade (or fund) password to the new one when the old one is right; false when it is not. */
	static boolean ChangePassword(Account a, boolean trade, String oldPassword, String newPassword) {
		if (!(trade ? a.password : a.fundPassword).equals(oldPassword))
			return false;
		if (trade)
			a.password = newPassword;
		else
			a.fundPassword = newPassword;
		return true;
	}

	/**
	 * The option server: contracts and positions (query_type 0; 1 the underlyings to cover calls,
	 * none here), the most to open or close, orders, in contracts each moving price × multiplier
	 * of funds: a buy opens and a sell closes a long position, a sell opens and a buy closes a
	 * written one (Write); and the account's trade or fund password changes.
	 */
	static Record Option(Account a, String func, Record q) {
		String code = q.Value("secu_code");
		int unit = 1;
		double margin = 0;
		for (Map<String, String> c : OPTIONS) {
			if (c.get("secu_code").equals(code)) {
				unit = Integer.parseInt(c.get("secu_unit"));
				margin = Num(c.get("margin_unit_money"));
			}
		}
		Holding w = a.written.get(code);
		switch (func) {
			case "securities_info":
				return Select(OPTIONS, q.Value("@COND"));
			case "position_query": {
				List<Map<String, String>> rows = new ArrayList<>();
				for (Map<String, String> c : OPTIONS) {
					HqData.Stock s = HqData.Find(8, c.get("secu_code"));
					Holding p = a.holdings.get(s.code);
					int n = Integer.parseInt(c.get("secu_unit"));
					if (p != null && q.Value("query_type").equals("0"))
						rows.add(Row("secu_code", s.code, "secu_name", s.name, "bs_flag", "0", "current_position", "" + p.qty,
								"enable_position", "" + p.sellable, "market_value", Money(p.qty * s.price * n),
								"current_cost", String.format(Locale.US, "%.4f", p.cost / n), "current_profit", Money(p.qty * (s.price * n - p.cost)),
								"current_margin", "0.00"));
					p = a.written.get(s.code);
					if (p != null && q.Value("query_type").equals("0"))
						rows.add(Row("secu_code", s.code, "secu_name", s.name, "bs_flag", "1", "current_position", "" + p.qty,
								"enable_position", "" + p.qty, "market_value", Money(-p.qty * s.price * n),
								"current_cost", String.format(Locale.US, "%.4f", p.cost / n), "current_profit", Money(p.qty * (p.cost - s.price * n)),
								"current_margin", Money(p.qty * Num(c.get("margin_unit_money")))));
				}
				return Select(rows, q.Value("@COND"));
			}
			case "calculate": {
				Holding h = a.holdings.get(code);
				double value = Num(q.Value("buy_price")) * unit;
				return Ok().rowByKey(Row("buy_open_volume", "" + (value <= 0 ? 0 : (int) ((a.funds - a.frozen) / value)),
						"sell_close_volume", "" + (h == null ? 0 : h.sellable), "sell_open_volume",
						"" + (margin <= 0 ? 0 : (int) ((a.funds - a.frozen) / margin)), "buy_close_volume", "" + (w == null ? 0 : w.qty)));
			}
			case "password": { // oper_type 1 the trade password, 2 the fund password: old_password, new_password
				boolean trade = q.Value("oper_type").equals("1");
				if (!trade && !q.Value("oper_type").equals("2"))
					return ShadowTdxSessionMgrProtocol.Refused("密码类型错误");
				if (!ChangePassword(a, trade, q.Value("old_password"), q.Value("new_password")))
					return ShadowTdxSessionMgrProtocol.Refused("原密码错误");
				return Ok();
			}
			case "insert": {   // bs_flag 0 buy / 1 sell, offset_flag 0 open / 1 close
				int qty = (int) Num(q.Value("order_volume"));
				double price = Num(q.Value("order_price"));
				Record r = q.Value("bs_flag").equals(q.Value("offset_flag"))
						? Order(a, code, q.Value("bs_flag").equals("0"), qty, price, unit)
						: Write(a, code, q.Value("bs_flag").equals("1"), qty, price, unit, margin);
				return r.returnNo != 0 ? r : Ok().rowByKey(Row("order_id", r.rows.get(0).get(146)));
			}
		}
		return null;
	}

	/**
	 * Writes option contracts (sell to open: the premium is paid in, margin a contract held back)
	 * or buys written ones back (buy to close: the premium paid out, their margin freed); filled
	 * at once.
	 */
	static Record Write(Account a, String code, boolean open, int qty, double price, int unit, double margin) {
		Holding w = a.written.get(code);
		HqData.Stock s = HqData.Find(8, code);
		if (s == null || qty <= 0 || price <= 0)
			return ShadowTdxSessionMgrProtocol.Refused("委托价格或数量错误");
		if (!open && (w == null || w.qty < qty))
			return ShadowTdxSessionMgrProtocol.Refused("可平数量不足");
		if ((open ? qty * margin : qty * (price * unit - margin)) > a.funds - a.frozen)
			return ShadowTdxSessionMgrProtocol.Refused("可用资金不足");
		if (w == null)
			a.written.put(code, w = new Holding());
		w.cost = open ? (w.cost * w.qty + qty * price * unit) / (w.qty + qty) : w.cost;
		w.qty += open ? qty : -qty;
		if (w.qty == 0)
			a.written.remove(code);
		a.funds += (open ? 1 : -1) * qty * price * unit;
		a.frozen += (open ? 1 : -1) * qty * margin;
		Order o = new Order();
		o.no = "" + (1001 + a.orders.size());
		o.code = code;
		o.name = s.name;
		o.bs = open ? 1 : 0;
		o.qty = o.done = qty;
		o.price = price;
		a.orders.add(o);
		return Ok().row(146, o.no, 149, "");
	}

	/** The exchange's settlement rate for Hong Kong Connect: yuan a Hong Kong dollar. */
	static final double HKD_RATE = 0.9132;

	/**
	 * The most that can be bought at a price (by funds, in lots of 100; a repo by its face value, in whole
	 * thousands of yuan) or sold (by holdings).
	 */
	static int Most(Account a, String code, boolean buy, double price) {
		Holding h = a.holdings.get(code);
		if (!buy)
			return h == null ? 0 : h.sellable;
		int lot = 100;
		if (Repo(code)) {
			price = 100;
			lot = 10;
		}
		return price <= 0 ? 0 : (int) ((a.funds - a.frozen) / price) / lot * lot;
	}

	/** 140 code, 145 price, 144 quantity, 130 buy (0) or sell (1): reply 146 order number. */
	static Record Order(Account a, Record q) {
		return Order(a, q.Value(140), q.Value(130).equals("0"), (int) Num(q.Value(144)), Num(q.Value(145)), 1);
	}

	/** A repo code (Shanghai 204xxx, Shenzhen 1318xx): lent by a sell at a rate, 100 of face value a unit. */
	static boolean Repo(String code) {
		return code.matches("204\\d{3}|1318\\d{2}");
	}

	/**
	 * An order of qty units at price, each unit price × unit of funds (an option contract: its
	 * multiplier); a repo lend pays out its face value and is held as a repo position.
	 */
	static Record Order(Account a, String code, boolean buy, int qty, double price, double unit) {
		HqData.Stock s = HqData.Find(-1, code);
		if (s == null)
			return ShadowTdxSessionMgrProtocol.Refused("证券代码不存在");
		if (qty <= 0 || price <= 0)
			return ShadowTdxSessionMgrProtocol.Refused("委托价格或数量错误");
		Holding h = a.holdings.get(s.code);
		Order o = new Order();
		o.pay = buy || Repo(s.code);
		o.value = Repo(s.code) ? 100 : price * unit;
		if (o.pay && qty * o.value > a.funds - a.frozen)
			return ShadowTdxSessionMgrProtocol.Refused("可用资金不足");
		if (!o.pay && (h == null || h.sellable < qty))
			return ShadowTdxSessionMgrProtocol.Refused("可卖数量不足");
		o.no = "" + (1001 + a.orders.size());
		o.code = s.code;
		o.name = s.name;
		o.bs = buy ? 0 : 1;
		o.qty = qty;
		o.price = price;
		a.orders.add(o);
		if (o.pay) {
			a.frozen += qty * o.value;
		} else {
			h.sellable -= qty;
		}
		// a buy at or above the market, or a sell at or below it, fills at once
		if (buy ? price >= s.price : price <= s.price)
			Fill(a, o);
		return Ok().row(146, o.no, 149, "");
	}

	static void Fill(Account a, Order o) {
		Holding h = a.holdings.get(o.code);
		if (o.pay) {
			a.frozen -= o.qty * o.value;
			a.funds -= o.qty * o.value;
			if (h == null) {
				h = new Holding();
				a.holdings.put(o.code, h);
			}
			h.cost = (h.cost * h.qty + o.qty * o.value) / (h.qty + o.qty);
			h.qty += o.qty;
			// exchange options and Hong Kong shares trade T+0: what is bought can be sold the same day
			if (HqData.OPTIONS.containsKey(o.code) || HqData.Find(31, o.code) != null)
				h.sellable += o.qty;
		} else {
			a.funds += o.qty * o.value;
			h.qty -= o.qty;
			if (h.qty == 0)
				a.holdings.remove(o.code);
		}
		o.done = o.qty;
	}

	/** 146 the order to cancel: only a pending one. */
	static Record Cancel(Account a, String no) {
		for (Order o : a.orders) {
			if (o.no.equals(no)) {
				if (o.cancelled || o.done == o.qty)
					return ShadowTdxSessionMgrProtocol.Refused("该委托不能撤单");
				o.cancelled = true;
				if (o.pay)
					a.frozen -= o.qty * o.value;
				else
					a.holdings.get(o.code).sellable += o.qty;
				if (o.loan != null)
					Unloan(a, o);
				return Ok().row(146, o.no, 149, "撤单成功");
			}
		}
		return ShadowTdxSessionMgrProtocol.Refused("委托不存在");
	}

	/** 1108 direction (0 bank to securities, 1 back), 1107 amount, 1104 bank, 135 fund password. */
	static Record Transfer(Account a, Record q) {
		double amount = Num(q.Value(1107));
		boolean toSecurities = q.Value(1108).equals("0");
		if (amount <= 0)
			return ShadowTdxSessionMgrProtocol.Refused("转账金额错误");
		if (toSecurities ? !a.bankPassword.equals(q.Value(1104)) : !a.fundPassword.equals(q.Value(135)))
			return ShadowTdxSessionMgrProtocol.Refused("密码错误");
		if (toSecurities ? amount > a.bank : amount > a.funds - a.frozen)
			return ShadowTdxSessionMgrProtocol.Refused("余额不足");
		a.bank += toSecurities ? -amount : amount;
		a.funds += toSecurities ? amount : -amount;
		String no = "" + (5001 + a.transfers.size());
		a.transfers.add(new String[] {no, q.Value(1108), Money(amount)});
		return Ok().row(1106, no, 149, "转账成功");
	}

	// ---------------------------------------------------------------- margin (credit account)

	/** A loan of a credit account: money lent for a financing buy, or shares lent for a short sell. */
	static final class Loan {
		String no, code, name, date;
		/** Money still owed (a money loan). */
		double owed;
		/** Shares lent and shares still owed (a stock loan). */
		int qty, left;
		boolean stock;
	}

	/** The shares the broker can lend for short sells, by code: a short sell draws on them, a return gives them back. */
	static final Map<String, Integer> LENDABLE = new LinkedHashMap<>();

	static {
		LENDABLE.put("600000", 5000);
		LENDABLE.put("601318", 2000);
	}

	/** The money a credit account owes. */
	static double Debt(Account a) {
		double d = 0;
		for (Loan l : a.loans)
			d += l.owed;
		return d;
	}

	/** The shares of a code a credit account owes. */
	static int Owed(Account a, String code) {
		int n = 0;
		for (Loan l : a.loans)
			if (l.stock && l.code.equals(code))
				n += l.left;
		return n;
	}

	/** The line not yet drawn: less the money owed and the market value of the shares owed. */
	static double Room(Account a) {
		double room = a.line - Debt(a);
		for (Loan l : a.loans)
			room -= l.left * HqData.Find(-1, l.code).price;
		return room;
	}

	/**
	 * The trade functions of a credit account, by kind (130): 69 financing buy and 70 short sell
	 * draw a loan, 15/16 collateral buy and sell are ordinary orders, 75 cash repay and 76 sell to
	 * repay pay off the money owed, 71 buy to return and 73 return stock pay back shares owed;
	 * 3232 lists the lendable shares, 3246 the money loans, 3234/3238 the stock loans. Null for
	 * what an ordinary account answers alike.
	 */
	static Record Credit(Account a, String func, Record q) {
		String code = q.Value(140);
		int kind = (int) Num(q.Value(130));
		Holding h = a.holdings.get(code);
		int sellable = h == null ? 0 : h.sellable;
		Record r = Ok();
		switch (func) {
			case "202":
				return CreditOrder(a, kind, code, q);
			case "110": {   // 201 the most; for 75 301 the funds to repay with and 201 the money owed
				double price = Num(q.Value(949));
				if (kind == 75)
					return r.row(301, Money(a.funds - a.frozen), 201, Money(Debt(a)));
				int most = kind == 69 ? Lots(Room(a), price)
						: kind == 70 ? Math.min(LENDABLE.getOrDefault(code, 0), Lots(Room(a), price))
						: kind == 15 || kind == 16 ? Most(a, code, kind == 15, price)
						: kind == 76 ? sellable
						: kind == 71 ? Math.min(Owed(a, code), Most(a, code, true, price))
						: kind == 73 ? Math.min(Owed(a, code), sellable) : -1;
				return most < 0 ? null : r.row(140, code, 201, most);
			}
			case "1124":    // to repay or return: 211 sellable, 370 shares owed, 201 the most to return
				return kind == 76 || kind == 34 || kind == 73
						? r.row(140, code, 211, sellable, 370, Owed(a, code), 201, Math.min(Owed(a, code), sellable)) : null;
			case "3232":    // 140 code, 141 name, 201 shares lendable, 546 margin ratio, 5549 state
				for (Map.Entry<String, Integer> e : LENDABLE.entrySet())
					r.row(140, e.getKey(), 141, HqData.Find(-1, e.getKey()).name, 201, e.getValue(), 546, "1.00",
							5549, e.getValue() > 0 ? "正常" : "暂停");
				return r;
			case "3246":    // money loans: 146/759 number, 142 date, 5539 owed, 5555 interest, 5554 fees (none on the day)
			case "3234":    // stock loans: 5551 shares lent, 5538 and 370 still owed, 5541 state
			case "3238":
				for (Loan l : a.loans) {
					if (l.stock != func.equals("3246"))
						r.row(146, l.no, 759, l.no, 140, l.code, 141, l.name, 142, l.date, 5539, Money(l.owed), 5555, "0.00",
								5554, "0.00", 5551, l.qty, 5538, l.left, 370, l.left, 5541, "未了结");
				}
				return r;
		}
		return null;
	}

	/** A credit account's order of a kind (as Credit): 144 quantity (75: the amount), 145 price; null for an ordinary buy or sell. */
	static Record CreditOrder(Account a, int kind, String code, Record q) {
		int qty = (int) Num(q.Value(144));
		double price = Num(q.Value(145)), amount = Num(q.Value(144));
		Holding h = a.holdings.get(code);
		Record r;
		switch (kind) {
			case 15:
			case 16:
				return Order(a, code, kind == 15, qty, price, 1);
			case 69:        // the money is lent, then the buy spends it
				if (qty * price > Room(a))
					return ShadowTdxSessionMgrProtocol.Refused("可融资金额不足");
				a.funds += qty * price;
				r = Order(a, code, true, qty, price, 1);
				if (r.returnNo != 0)
					a.funds -= qty * price;
				else
					Lend(a, false, qty * price);
				return r;
			case 70:        // the shares are lent, then sold
				if (qty > LENDABLE.getOrDefault(code, 0))
					return ShadowTdxSessionMgrProtocol.Refused("可融券数量不足");
				if (h == null)
					a.holdings.put(code, h = new Holding());
				h.cost = h.qty == 0 ? price : h.cost;
				h.qty += qty;
				h.sellable += qty;
				r = Order(a, code, false, qty, price, 1);
				if (r.returnNo != 0)
					Return(a, code, qty);
				else
					Lend(a, true, qty);
				return r;
			case 75:        // 144 the amount
				if (amount <= 0 || Debt(a) == 0)
					return ShadowTdxSessionMgrProtocol.Refused(Debt(a) == 0 ? "没有融资负债" : "还款金额错误");
				if (amount > a.funds - a.frozen)
					return ShadowTdxSessionMgrProtocol.Refused("可用资金不足");
				a.funds -= Repay(a, amount);
				return Ok().row(146, "" + (5001 + a.orders.size()), 149, "");
			case 76:        // the proceeds of the sell repay, once it fills
			case 71:        // the shares bought return, once it fills
				if (kind == 71 && qty > Owed(a, code))
					return ShadowTdxSessionMgrProtocol.Refused("还券数量超过融券负债");
				r = Order(a, code, kind == 71, qty, price, 1);
				Order o = a.orders.get(a.orders.size() - 1);
				if (r.returnNo == 0 && o.done == o.qty && kind == 76)
					a.funds -= Repay(a, Math.min(o.qty * o.value, a.funds - a.frozen));
				else if (r.returnNo == 0 && o.done == o.qty)
					Return(a, code, qty);
				return r;
			case 73:        // held shares return
				if (qty <= 0 || qty > Owed(a, code))
					return ShadowTdxSessionMgrProtocol.Refused("还券数量超过融券负债");
				if (h == null || h.sellable < qty)
					return ShadowTdxSessionMgrProtocol.Refused("可还数量不足");
				Return(a, code, qty);
				return Ok().row(146, "" + (5001 + a.orders.size()), 149, "");
		}
		return null;
	}

	/** Whole lots of 100 that a sum buys at a price. */
	static int Lots(double sum, double price) {
		return price <= 0 || sum <= 0 ? 0 : (int) (sum / price) / 100 * 100;
	}

	/** Records the loan the order just placed drew: money owed, or its shares owed. */
	static void Lend(Account a, boolean stock, double owed) {
		Order o = a.orders.get(a.orders.size() - 1);
		Loan l = new Loan();
		l.no = o.no;
		l.code = o.code;
		l.name = o.name;
		l.date = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
		l.stock = stock;
		l.owed = stock ? 0 : owed;
		l.qty = l.left = stock ? o.qty : 0;
		o.loan = l;
		a.loans.add(l);
	}

	/** Pays the money loans, the oldest first, with up to amount; returns what was paid. */
	static double Repay(Account a, double amount) {
		double paid = 0;
		for (java.util.Iterator<Loan> it = a.loans.iterator(); it.hasNext(); ) {
			Loan l = it.next();
			double p = Math.min(l.owed, amount - paid);
			l.owed -= p;
			paid += p;
			if (!l.stock && l.owed < 0.005)
				it.remove();
		}
		return paid;
	}

	/** Hands n held shares of code back: to the stock loans, the oldest first, and to the lendable pool. */
	static void Return(Account a, String code, int n) {
		Holding h = a.holdings.get(code);
		h.qty -= n;
		h.sellable = Math.min(h.sellable, h.qty);
		if (h.qty == 0)
			a.holdings.remove(code);
		for (java.util.Iterator<Loan> it = a.loans.iterator(); it.hasNext() && n > 0; ) {
			Loan l = it.next();
			int back = l.stock && l.code.equals(code) ? Math.min(l.left, n) : 0;
			l.left -= back;
			n -= back;
			if (back > 0)
				LENDABLE.merge(code, back, Integer::sum);
			if (l.stock && l.left == 0)
				it.remove();
		}
	}

	/** Undoes the loan of a cancelled margin order: the money lent, or the shares lent (back from the holding). */
	static void Unloan(Account a, Order o) {
		if (o.loan.stock)
			Return(a, o.code, o.qty);
		else
			a.funds -= o.loan.owed;
		a.loans.remove(o.loan);
	}
}
