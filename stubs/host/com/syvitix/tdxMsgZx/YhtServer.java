package com.syvitix.tdxMsgZx;

import com.syvitix.AndroidCore.HqData;
import com.syvitix.AndroidCore.ShadowTdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.ShadowT2EEJavaBridgeJNI.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the native core's one-account (yht) server and message server, reached through
 * the session protocol: logins checked against a small account set (registration adds to it, a
 * password change changes what the next login checks, a logout ends the token and the sessions),
 * nicknames and pictures, trade accounts linked to an account, SMS codes sent to a phone (readable
 * with Sms), the message columns (subscribed per user) and the messages pushed to the logged-in
 * sessions (Push), read flags and unread counts per user, notices, pages of a small news set, and
 * the stock alerts of PDataSvc 5100/5102/5106 of the session's user.
 */
public class YhtServer implements ShadowTdxSessionMgrProtocol.Server {

	static final class Account {
		final String phone, tdxid;
		String pwd, name;
		Account(String phone, String pwd, String name) {
			this.phone = phone;
			this.pwd = pwd;
			this.name = name;
			this.tdxid = "T" + phone;
		}
	}

	static final class Msg {
		final String id, col, title, abs, content, time;
		Msg(String id, String col, String title, String abs, String content, String time) {
			this.id = id;
			this.col = col;
			this.title = title;
			this.abs = abs;
			this.content = content;
			this.time = time;
		}
	}

	/** The message columns: id, name. Column 1 holds the notices. */
	static final String[][] COLUMNS = { { "1", "公告" }, { "2", "要闻" } };

	static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
	/** Session name to the user it is logged in as (a TDXID, or the device's anonymous id). */
	static final Map<String, String> SESSIONS = new HashMap<>();
	/** The last code sent to each phone. */
	static final Map<String, String> CODES = new HashMap<>();
	/** Tokens handed out by logins and registrations, to the phone they log in. */
	static final Map<String, String> TOKENS = new HashMap<>();
	static final List<Msg> MSGS = new ArrayList<>();
	static final Map<String, Set<String>> READ = new HashMap<>();
	/** Stock alerts by TDXID: condition number to {code, setcode, up to, down to, rise, fall}. */
	static final Map<String, Map<String, String[]>> ALERTS = new HashMap<>();
	/** Announcement/news subscriptions by TDXID: "setcode:code" to {name, flag}. */
	static final Map<String, Map<String, String[]>> STOCKSUBS = new HashMap<>();
	/** Favourites by TDXID: {id, type, collect, time, title, abstract, release}. */
	static final Map<String, List<String[]>> COLLECTS = new HashMap<>();
	/** Pictures by TDXID: {picture, type} (type 0 a system picture's name, 1 the user's own in Base64). */
	static final Map<String, String[]> IMAGES = new HashMap<>();
	/** Columns a user has left (unsubscribed) by TDXID; a user subscribes to every column at first. */
	static final Map<String, Set<String>> UNSUBSCRIBED = new HashMap<>();
	/** Trade accounts linked to a one account, by TDXID: {type, account, broker, branch, login info}. */
	static final Map<String, List<String[]>> LINKS = new HashMap<>();
	/** The long/short news: id, title, abstract, time. */
	static final String[][] NEWS = {
			{ "N3", "两市成交额回升", "两市成交额较上一交易日回升两成。", "2024-01-05 15:10" },
			{ "N2", "银行板块走强", "银行板块午后走强, 浦发银行涨逾百分之三。", "2024-01-04 14:20" },
			{ "N1", "央行开展逆回购操作", "央行今日开展七天期逆回购操作。", "2024-01-03 09:30" } };
	static int sSeq = 0;

	static {
		ACCOUNTS.put("13800000001", new Account("13800000001", "111111", "张三"));
		Add("1", "系统升级通知", "周六凌晨系统升级", "<p>周六凌晨二时至四时系统升级, 其间暂停服务。</p>");
		Add("2", "沪指收涨", "沪指今日小幅收涨", "<p>沪指今日小幅收涨。</p>");
	}

	/** The last SMS code sent to a phone (what the phone's owner reads), or null. */
	public static String Sms(String phone) {
		return CODES.get(phone);
	}

	/**
	 * A message published to a column: kept for the message lists and pushed to every session
	 * logged in to the message service. Returns the message id.
	 */
	public static String Push(String col, String title, String abs, String content) {
		String id = Add(col, title, abs, content);
		JSONObject push = new JSONObject();
		try {
			push.put("title", title).put("abstract", abs).put("content", id).put("column", col).put("type", "0")
					.put("source", ColName(col));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		for (String session : new ArrayList<>(ShadowTdxSessionMgrProtocol.Sessions())) {
			if (session.startsWith("yht_session")) {
				Record r = new Record();
				r.func = "CMS.push";
				ShadowTdxSessionMgrProtocol.Push(session, push.toString(), r);
			}
		}
		return id;
	}

	static String Add(String col, String title, String abs, String content) {
		String id = String.valueOf(1000 + MSGS.size());
		MSGS.add(0, new Msg(id, col, title, abs, content, String.format("2024-01-%02d 09:%02d", 1 + MSGS.size() % 28, MSGS.size() % 60)));
		return id;
	}

	static String ColName(String col) {
		for (String[] c : COLUMNS) {
			if (c[0].equals(col)) {
				return c[1];
			}
		}
		return "";
	}

	/** The reply's text as these servers write it: [[code, message, count, data], "", "", data]. */
	static Record Text(int code, String msg, int count, Object data) {
		Record r = new Record();
		JSONArray head = new JSONArray().put(code).put(msg).put(count).put(data == null ? "" : data.toString());
		JSONArray text = new JSONArray().put(head.toString()).put("").put("");
		text.put(data == null ? "" : data.toString());
		r.text = text.toString();
		return r;
	}

	static Record Fail(String msg) {
		Record r = Text(-1, msg, 0, null);
		r.returnNo = -1;
		r.errmsg = msg;
		return r;
	}

	/** Keyed rows, in the key order given. */
	static Record Rows(String[] keys, List<String[]> rows) {
		Record r = new Record();
		for (String[] row : rows) {
			Map<String, String> m = new LinkedHashMap<>();
			for (int i = 0; i < keys.length; i++) {
				m.put(keys[i], row[i]);
			}
			r.rowByKey(m);
		}
		for (String k : keys) {
			if (!r.fields.containsValue(k)) {
				r.fields.put(100000 + r.fields.size(), k);
			}
		}
		return r;
	}

	static boolean CodeOk(String phone, String code) {
		return code != null && !code.isEmpty() && code.equals(CODES.get(phone));
	}

	static Record LoginOk(Account a, String session) {
		String token = "K" + a.phone + "." + (++sSeq);
		TOKENS.put(token, a.phone);
		SESSIONS.put(session, a.tdxid);
		Record r = new Record().field(1, "TDXID").field(2, "ZH").field(3, "ZHMC").field(9, "Token");
		Map<String, String> m = new LinkedHashMap<>();
		m.put("TDXID", a.tdxid);
		m.put("ZH", a.phone);
		m.put("ZHMC", a.name);
		m.put("Token", token);
		m.put("OID", "O" + a.phone);
		m.put("RightEx", "G");
		m.put("HavePWD", a.pwd.isEmpty() ? "0" : "1");
		m.put("Remark", "");
		r.rowByKey(m);
		return r;
	}

	@Override
	public Record Login(int nLoginType, String sSessionName, JSONObject p) {
		if (nLoginType != 2 || !(sSessionName.startsWith("yht_session") || sSessionName.equals("absssession"))) {
			return null;
		}
		JSONObject attach;
		try {
			attach = new JSONObject(p.optString("tdx_attach", "{}"));
		} catch (JSONException e) {
			attach = new JSONObject();
		}
		String type = attach.optString("LoginType");
		String zh = p.optString("InputZH");
		String secret = p.optString("Token");
		Account a = ACCOUNTS.get(zh);
		if (sSessionName.equals("absssession")) {
			// the real-time quotes workstation: account and password
			return a != null && a.pwd.equals(p.optString("PWD")) ? LoginOk(a, sSessionName) : Fail("用户名或密码错误");
		}
		if (type.equals("99")) {
			// anonymous login of the device
			String dev = attach.optString("InputZH");
			Account anon = new Account("N" + Math.abs(dev.hashCode()), "", "游客");
			return LoginOk(anon, sSessionName);
		}
		if (type.equals("1")) {
			return a != null && a.pwd.equals(secret) ? LoginOk(a, sSessionName) : Fail("账号或密码错误");
		}
		if (type.equals("3")) {
			// SMS code, or the token a registration handed out
			if (a == null) {
				return Fail("账号不存在");
			}
			return CodeOk(zh, secret) || zh.equals(TOKENS.get(secret)) ? LoginOk(a, sSessionName) : Fail("验证码错误");
		}
		if (type.equals("2")) {
			Account t = ACCOUNTS.get(TOKENS.get(secret));
			return t != null ? LoginOk(t, sSessionName) : Fail("登录已失效,请重新登录");
		}
		// third-party sign-in has no service here
		return Fail("不支持的登录方式");
	}

	@Override
	public String HqReq(String sReqType, JSONObject param) {
		if (!sReqType.equals("HQREQ_WEBTQLPROXY")) {
			return null;
		}
		// a TQL sent through the quote session: the reply's text, wrapped with the request's marks
		String name = param.optString("tqlname");
		Record q = new Record();
		q.func = name;
		try {
			JSONArray data = new JSONArray(param.optString("tqldata", "[{}]"));
			JSONObject first = data.optJSONObject(0) != null ? data.getJSONObject(0) : new JSONObject();
			Map<String, String> m = new HashMap<>();
			for (java.util.Iterator<String> it = first.keys(); it.hasNext(); ) {
				String k = it.next();
				m.put(k, first.optString(k));
			}
			q.rowByKey(m);
			Record r = Answer("", name, q);
			if (r == null) {
				return null;
			}
			return new JSONObject().put("tqlname", name).put("tqldata", r.text).put("JSCALLBACK", param.optString("JSCALLBACK"))
					.put("WEBID", param.optString("WEBID")).toString();
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public Record Tql(String sSessionName, String sTqlName, Record q) {
		if (!sSessionName.startsWith("yht_session")) {
			return null;
		}
		return Answer(SESSIONS.get(sSessionName), sTqlName, q);
	}

	Record Answer(String user, String name, Record q) {
		Account me = null;
		for (Account a : ACCOUNTS.values()) {
			if (a.tdxid.equals(user)) {
				me = a;
			}
		}
		String phone = q.Value("AID");
		Account a = ACCOUNTS.get(phone);
		switch (name) {
			case "PUL.new_yzm": {
				phone = q.Value("PHONE");
				String func = q.Value("FUNCID");
				if (!phone.matches("\\d{11}")) {
					return Fail("手机号码错误");
				}
				if (func.startsWith("PUL.register_account.0") && ACCOUNTS.containsKey(phone)) {
					return Fail("该手机号已注册");
				}
				if (func.equals("PUL.reset_password") && !ACCOUNTS.containsKey(phone)) {
					return Fail("该手机号未注册");
				}
				CODES.put(phone, String.format("%06d", (phone.hashCode() & 0x7fffffff) % 900000 + 100000 + (++sSeq)));
				return Text(0, "", 0, null);
			}
			case "PUL:check_yzm":
				return CodeOk(phone, q.Value("YZM")) ? Text(0, "", 0, null) : Fail("验证码错误");
			case "PUL.register_account": {
				if (!CodeOk(phone, q.Value("YZM"))) {
					return Fail("验证码错误");
				}
				if (q.Value("AUTOLOGIN").equals("1")) {
					// verified by code: the account (made if new) and a token to log in with
					if (a == null) {
						ACCOUNTS.put(phone, a = new Account(phone, "", phone));
					}
				} else if (a != null) {
					return Fail("该手机号已注册");
				} else {
					ACCOUNTS.put(phone, a = new Account(phone, q.Value("APASD"), phone));
				}
				CODES.remove(phone);
				String token = "R" + phone + "." + (++sSeq);
				TOKENS.put(token, phone);
				return Text(0, "注册成功", 0, token);
			}
			case "PUL.check_password":
				return a != null && a.pwd.equals(q.Value("APASD")) ? Text(0, "", 0, null) : Fail("密码错误");
			case "PUL.change_password": {
				if (a == null) {
					return Fail("账号不存在");
				}
				// XGFS 1 changes by SMS code (forgotten password), otherwise by the old password
				boolean ok = q.Value("XGFS").equals("1") ? CodeOk(phone, q.Value("YZM")) : a.pwd.equals(q.Value("OPWD"));
				if (!ok) {
					return Fail(q.Value("XGFS").equals("1") ? "验证码错误" : "原密码错误");
				}
				a.pwd = q.Value("NPWD");
				return Text(0, "密码修改成功", 0, null);
			}
			case "PUL.reset_password": {
				if (a == null || !CodeOk(phone, q.Value("YZM"))) {
					return Fail(a == null ? "账号不存在" : "验证码错误");
				}
				a.pwd = q.Value("APASD");
				CODES.remove(phone);
				return Text(0, "", 0, null);
			}
			case "PUL.select_message": {
				List<String[]> rows = new ArrayList<>();
				if (a != null) {
					rows.add(new String[] { a.phone, a.name });
				}
				return Rows(new String[] { "AID", "NICK" }, rows);
			}
			case "PUL.update_individual": {
				String nick = q.Value("NICK").trim();
				if (me == null || nick.isEmpty()) {
					return Fail(me == null ? "请先登录" : "昵称不能为空");
				}
				me.name = nick;
				return Text(0, "昵称修改成功", 0, null);
			}
			case "PUL.jyzh_bd": {
				// OPT 1 links a trade account to the one account, 0 unlinks it
				if (me == null) {
					return Fail("请先登录");
				}
				List<String[]> links = LINKS.computeIfAbsent(me.tdxid, k -> new ArrayList<>());
				links.removeIf(l -> l[1].equals(q.Value("ACCOUNT")) && l[2].equals(q.Value("QSID")));
				if (q.Value("OPT").equals("1")) {
					links.add(new String[] { q.Value("TYPE"), q.Value("ACCOUNT"), q.Value("QSID"), q.Value("RYYB"), q.Value("LOGININFO") });
				}
				return Text(0, "", 0, null);
			}
			case "PUL.cget_zh_connect": {
				// the trade accounts linked to the asked one account
				List<String[]> rows = new ArrayList<>();
				for (String[] l : a == null ? new ArrayList<String[]>() : LINKS.getOrDefault(a.tdxid, new ArrayList<String[]>())) {
					rows.add(new String[] { "0", l[0], l[1], l[1], l[3], l[3], "1", "1", l[2], l[4] });
				}
				return Rows(new String[] { "BTYPE", "ATYPE", "AID", "SID", "LOGINYYB", "REALYYB", "RELATION", "LOGIN", "QSID", "LOGININFO" }, rows);
			}
			case "PUL:upload_user_image": {
				// custom 1: the user's own picture; 0: a system picture by its name
				if (me == null) {
					return Fail("请先登录");
				}
				boolean own = q.Value("custom").equals("1");
				IMAGES.put(me.tdxid, new String[] { own ? q.Value("image_info") : q.Value("image_id"), own ? "1" : "0" });
				return Text(0, "头像设置成功", 0, null);
			}
			case "PUL:get_user_image": {
				// [picture, type]; none set: no picture of their own
				String[] img = me == null ? null : IMAGES.get(me.tdxid);
				return Text(0, "", 1, new JSONArray().put(img == null ? "" : img[0]).put(img == null ? 0 : ToInt(img[1])));
			}
			case "ACL.logout":
				// the token no longer logs in, and the user's sessions end
				if (user == null || !TOKENS.containsKey(q.Value("Token"))) {
					return Fail("未登录");
				}
				TOKENS.remove(q.Value("Token"));
				SESSIONS.values().removeIf(user::equals);
				return Text(0, "退出成功", 0, null);
			case "CMS:GetSubColumns": {
				List<String[]> rows = new ArrayList<>();
				for (String[] c : COLUMNS) {
					rows.add(new String[] { c[0], c[1], Subscribed(user, c[0]) ? "1" : "0", "4", "" });
				}
				return Rows(new String[] { "col_id", "col_name", "subscribe", "col_type", "col_info" }, rows);
			}
			case "CMS:GetColumns2":
			case "CMS:GetSubColumns2": {
				// the columns that can be subscribed, and those the user subscribes to
				List<String[]> rows = new ArrayList<>();
				for (String[] c : COLUMNS) {
					if (name.equals("CMS:GetColumns2") || Subscribed(user, c[0])) {
						rows.add(new String[] { c[0], c[0], c[1], "", "1", "", "cms", "4", c[0], "cms" });
					}
				}
				return Rows(new String[] { "id", "col_id", "col_name", "col_info", "enabled", "linkto", "col_from", "col_type", "seq", "category" }, rows);
			}
			case "CMS:Subscribe2": {
				// each row subscribes (1) or leaves (0) a column
				if (me == null) {
					return Fail("请先登录");
				}
				Set<String> left = UNSUBSCRIBED.computeIfAbsent(me.tdxid, k -> new HashSet<>());
				for (Map<Integer, String> row : q.rows) {
					String col = Field(q, row, "col_id");
					if (ColName(col).isEmpty()) {
						return Fail("栏目不存在");
					}
					if (Field(q, row, "subscribe").equals("1")) {
						left.remove(col);
					} else {
						left.add(col);
					}
				}
				return Text(0, "", 0, null);
			}
			case "CMS.1036": {
				// one page of the long/short news, newest first, from POS
				int pos = ToInt(q.Value("POS")), count = Math.max(1, ToInt(q.Value("COUNT")));
				List<String[]> rows = new ArrayList<>();
				for (int i = pos; i < NEWS.length && i < pos + count; i++) {
					rows.add(new String[] { NEWS[i][0], NEWS[i][1], NEWS[i][2], NEWS[i][3], "/news/show?id=" + NEWS[i][0] });
				}
				return Rows(new String[] { "id", "title", "abstract", "zxtime", "content" }, rows);
			}
			case "CMS.1022": {
				// one page of a column's messages, newest first, from pos
				String col = q.Value("column");
				int pos = ToInt(q.Value("pos")), count = Math.max(1, ToInt(q.Value("count")));
				List<String[]> rows = new ArrayList<>();
				int n = 0;
				for (Msg m : MSGS) {
					if ((col.isEmpty() || m.col.equals(col)) && n++ >= pos && rows.size() < count) {
						rows.add(new String[] { m.id, m.title, m.abs, m.time, IsRead(user, m.id) ? "1" : "0" });
					}
				}
				return Rows(new String[] { "msg_id", "title", "abstract", "timestamp", "read_flag" }, rows);
			}
			case "CMS:QueryMsgCount": {
				List<String[]> rows = new ArrayList<>();
				JSONArray cols;
				try {
					cols = new JSONArray(q.Value("columns"));
				} catch (JSONException e) {
					cols = new JSONArray();
				}
				for (int i = 0; i < cols.length(); i++) {
					int unread = 0;
					for (Msg m : MSGS) {
						if (m.col.equals(cols.optString(i)) && !IsRead(user, m.id)) {
							unread++;
						}
					}
					rows.add(new String[] { cols.optString(i), String.valueOf(unread) });
				}
				return Rows(new String[] { "col_id", "unread_count" }, rows);
			}
			case "CMS.SetReadFlag": {
				Msg m = FindMsg(q.Value("msg_id"));
				if (m == null || user == null) {
					return Fail("消息不存在");
				}
				Set<String> read = READ.computeIfAbsent(user, k -> new HashSet<>());
				if (q.Value("read_flag").equals("1")) {
					read.add(m.id);
				} else {
					read.remove(m.id);
				}
				return Text(0, "", 0, null);
			}
			case "CMS.ClientPMContent": {
				Msg m = FindMsg(q.Value("msg_id"));
				if (m == null) {
					return Text(0, "", 0, null);
				}
				JSONArray c = new JSONArray().put(m.id).put(m.title).put(ColName(m.col)).put("").put(m.content).put("[]")
						.put("").put("").put(m.time);
				return Text(0, "", 1, c);
			}
			case "NOTICE:QueryNotice": {
				// the notices are the messages of column 1: [head, "", "", notice ...]
				int pos = ToInt(q.Value("@POS")), count = Math.max(1, ToInt(q.Value("@COUNT")));
				List<Msg> notices = new ArrayList<>();
				for (Msg m : MSGS) {
					if (m.col.equals("1")) {
						notices.add(m);
					}
				}
				JSONArray page = new JSONArray();
				for (int i = pos; i < notices.size() && i < pos + count; i++) {
					Msg m = notices.get(i);
					page.put(new JSONArray().put(m.id).put(ColName(m.col)).put(m.title).put(m.content.replaceAll("<[^>]*>", "")).put(m.time).put("1").put("").toString());
				}
				int next = pos + page.length() < notices.size() ? pos + page.length() : -1;
				JSONArray text = new JSONArray().put(new JSONArray().put(0).put("").put(page.length()).put("").put(next).toString()).put("").put("");
				for (int i = 0; i < page.length(); i++) {
					text.put(page.optString(i));
				}
				Record r = new Record();
				r.text = text.toString();
				return r;
			}
			case "CMS:StockSubscribe": {
				if (me == null) {
					return Fail("请先登录");
				}
				String key = q.Value("set_code") + ":" + q.Value("stock_code");
				Map<String, String[]> subs = STOCKSUBS.computeIfAbsent(me.tdxid, k -> new LinkedHashMap<>());
				int flag = subs.containsKey(key) ? ToInt(subs.get(key)[1]) : 0;
				flag = (flag | ToInt(q.Value("sub_flag"))) & ~ToInt(q.Value("unsub_flag"));
				// a stock with no flag left is no longer subscribed
				if (flag == 0) {
					subs.remove(key);
				} else {
					subs.put(key, new String[] { q.Value("stock_name"), String.valueOf(flag) });
				}
				Record r = new Record();
				r.text = "{\"ErrorCode\":0,\"ErrorInfo\":\"\",\"Content\":\"\"}";
				return r;
			}
			case "CMS:GetStockSubscribes": {
				List<String[]> rows = new ArrayList<>();
				if (me != null && STOCKSUBS.containsKey(me.tdxid)) {
					for (Map.Entry<String, String[]> e : STOCKSUBS.get(me.tdxid).entrySet()) {
						String[] k = e.getKey().split(":");
						rows.add(new String[] { e.getKey(), k[1], k[0], e.getValue()[0], e.getValue()[1] });
					}
				}
				return Rows(new String[] { "id", "stock_code", "set_code", "stock_name", "flag" }, rows);
			}
			case "ZXG.CLOUD_COLLECT_ADD":
			case "ZXG.CLOUD_COLLECT_ISEXIST":
			case "ZXG.CLOUD_COLLECT_QUERY":
			case "ZXG.CLOUD_COLLECT_DELETE":
				return me == null ? Fail("请先登录") : Collect(name.substring(name.lastIndexOf('_') + 1), me, q);
			case "PDataSvc.5100":
			case "PDataSvc.5102":
			case "PDataSvc.5106": {
				// the session's user (a proxied request names it in 1000; the delete sends no 1000)
				String tdxid = user != null && !user.isEmpty() ? user : q.Value(1000);
				return tdxid.isEmpty() ? Fail("请先登录") : Alerts(name.substring(name.length() - 4), tdxid, q);
			}
			default:
				return null;
		}
	}

	/** The favourites: ADD keeps one (once per item), ISEXIST finds it, QUERY pages them, DELETE removes ids "a,b". */
	static Record Collect(String func, Account me, Record q) {
		List<String[]> mine = COLLECTS.computeIfAbsent(me.tdxid, k -> new ArrayList<>());
		String[] found = null;
		for (String[] c : mine) {
			if (c[1].equals(q.Value("CollectType")) && c[2].equals(q.Value("Collect"))) {
				found = c;
			}
		}
		if (func.equals("ADD")) {
			if (found == null) {
				found = new String[] { String.valueOf(++sSeq), q.Value("CollectType"), q.Value("Collect"), q.Value("CollectTime"),
						q.Value("Title"), q.Value("Abstract"), q.Value("ReleaseTime") };
				mine.add(0, found);
			}
			return Rows(new String[] { "CollectID" }, java.util.Collections.singletonList(new String[] { found[0] }));
		} else if (func.equals("ISEXIST")) {
			return Rows(new String[] { "IsCollect", "CollectID" },
					java.util.Collections.singletonList(new String[] { found != null ? "1" : "0", found != null ? found[0] : "" }));
		} else if (func.equals("DELETE")) {
			List<String> ids = java.util.Arrays.asList(q.Value("CollectID").split(","));
			mine.removeIf(c -> ids.contains(c[0]));
			return Text(0, "", 0, null);
		}
		// [head (count at 2), "", "", [id, tdxid, type, collect, time, title, abstract, release] ...]
		int pos = ToInt(q.Value("Pos")), count = Math.max(1, ToInt(q.Value("Count")));
		List<String> rows = new ArrayList<>();
		for (int i = pos; i < mine.size() && i < pos + count; i++) {
			String[] c = mine.get(i);
			rows.add(new JSONArray().put(c[0]).put(me.tdxid).put(c[1]).put(c[2]).put(c[3]).put(c[4]).put(c[5]).put(c[6]).toString());
		}
		JSONArray text = new JSONArray().put(new JSONArray().put(0).put("").put(rows.size()).toString()).put("").put("");
		for (String row : rows) {
			text.put(row);
		}
		Record r = new Record();
		r.text = text.toString();
		return r;
	}

	/** The stock alerts of a user: 5100 sets one (by stock), 5102 lists them, 5106 deletes one by number. */
	static Record Alerts(String func, String tdxid, Record q) {
		Map<String, String[]> mine = ALERTS.computeIfAbsent(tdxid, k -> new LinkedHashMap<>());
		Record r = new Record();
		if (func.equals("5100")) {
			if (q.Value(1001).isEmpty()) {
				return Fail("参数错误");
			}
			String num = null;
			for (Map.Entry<String, String[]> e : mine.entrySet()) {
				if (e.getValue()[0].equals(q.Value(1001)) && e.getValue()[1].equals(q.Value(1002))) {
					num = e.getKey();
				}
			}
			mine.put(num != null ? num : String.valueOf(++sSeq), new String[] { q.Value(1001), q.Value(1002), q.Value(1003),
					q.Value(1004), q.Value(1005), q.Value(1006) });
		} else if (func.equals("5106")) {
			// 1009: 1 when the alert was deleted
			r.row(1009, mine.remove(q.Value(1010)) != null ? "1" : "0");
		} else {
			for (Map.Entry<String, String[]> e : mine.entrySet()) {
				String[] v = e.getValue();
				HqData.Stock s = HqData.Find(ToInt(v[1]), v[0]);
				r.row(1001, v[0], 1002, v[1], 1003, v[2], 1004, v[3], 1005, v[4], 1006, v[5], 1010, e.getKey(), 1011,
						s != null ? s.name : "");
			}
		}
		return r;
	}

	static boolean Subscribed(String user, String col) {
		return user == null || !UNSUBSCRIBED.getOrDefault(user, new HashSet<String>()).contains(col);
	}

	/** A value of one request row, by its field key. */
	static String Field(Record q, Map<Integer, String> row, String key) {
		for (Map.Entry<Integer, String> e : q.fields.entrySet()) {
			if (e.getValue().equals(key) && row.containsKey(e.getKey())) {
				return row.get(e.getKey());
			}
		}
		return "";
	}

	static Msg FindMsg(String id) {
		for (Msg m : MSGS) {
			if (m.id.equals(id)) {
				return m;
			}
		}
		return null;
	}

	static boolean IsRead(String user, String id) {
		return user != null && READ.containsKey(user) && READ.get(user).contains(id);
	}

	static int ToInt(String v) {
		try {
			return Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
