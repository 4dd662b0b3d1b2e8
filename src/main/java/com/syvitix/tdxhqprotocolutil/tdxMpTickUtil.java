/*
 * Builds the binary tick request as a fixed little-endian packet and parses the tick answer into
 * JSON rows. Both inner classes are non-static, so the caller needs a tdxMpTickUtil instance.
 * getTdxMpTickReq creates a request, GetMpTickReqByte serializes it, and getMpTickAnsFromByte
 * turns the reply bytes into a tdxMpTickAns whose toString gives the JSON. Codes travel as
 * zero-padded GBK bytes in a 23-byte slot.
 */
package com.syvitix.tdxhqprotocolutil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Packs the tick-by-tick (逐笔) quote request and unpacks its answer. The packets are
 * little-endian structs:
 * request  {short setcode; char code[23]; int date; int startxh; short wantnum; char flag}
 * answer   {short setcode; char code[23]; short num; num x {int time; int price(x1000); int vol; int xh; char bs}}
 */
public class tdxMpTickUtil
{
	public static final int REQ_MPTICK = 5320;	// request number of the tick request on the quote session
	private static final int CODE_LEN = 23;
	private static final Charset GBK = Charset.forName("GBK");

	public class tdxMptickReq
	{
		private final short mSetcode;
		private final String mCode;
		private final int mDate;
		private final int mStartxh;
		private final short mWantnum;
		private final char mFlag;

		tdxMptickReq(short setcode, String code, int date, int startxh, short wantnum, char flag)
		{
			mSetcode = setcode;
			mCode = code == null ? "" : code;
			mDate = date;
			mStartxh = startxh;
			mWantnum = wantnum;
			mFlag = flag;
		}

		public int getReq()
		{
			return REQ_MPTICK;
		}

		public short getSetcode()
		{
			return mSetcode;
		}
	}

	public class tdxMpTickAns
	{
		public short mSetcode;
		public String mCode = "";
		public JSONArray mList = new JSONArray();	// rows of [time, price, vol, xh, bs]

		/** JSON text handed back to the web page: {"setcode","code","num","List"}, or "" if empty. */
		@Override
		public String toString()
		{
			JSONObject obj = new JSONObject();
			try {
				obj.put("setcode", mSetcode);
				obj.put("code", mCode);
				// num counts the rows actually parsed, so after a truncated answer it is smaller
				// than the count in the packet.
				obj.put("num", mList.length());
				obj.put("List", mList);
			} catch (JSONException e) {
				return "";
			}
			return obj.toString();
		}
	}

	public tdxMptickReq getTdxMpTickReq(short setcode, String code, int date, int startxh, short wantnum, char flag)
	{
		return new tdxMptickReq(setcode, code, date, startxh, wantnum, flag);
	}

	public byte[] GetMpTickReqByte(tdxMptickReq req)
	{
		// 2 + 23 + 4 + 4 + 2 + 1 = 36 bytes, the request struct with no padding between fields.
		ByteBuffer buf = ByteBuffer.allocate(2 + CODE_LEN + 4 + 4 + 2 + 1).order(ByteOrder.LITTLE_ENDIAN);
		buf.putShort(req.mSetcode);
		buf.put(PutCode(req.mCode));
		buf.putInt(req.mDate);
		buf.putInt(req.mStartxh);
		buf.putShort(req.mWantnum);
		buf.put((byte) req.mFlag);
		return buf.array();
	}

	/** A short or broken answer gives the rows read so far. */
	public tdxMpTickAns getMpTickAnsFromByte(byte[] ansBuf)
	{
		tdxMpTickAns ans = new tdxMpTickAns();
		if (ansBuf == null)
			return ans;
		ByteBuffer buf = ByteBuffer.wrap(ansBuf).order(ByteOrder.LITTLE_ENDIAN);
		try {
			ans.mSetcode = buf.getShort();
			byte[] code = new byte[CODE_LEN];
			buf.get(code);
			ans.mCode = GetCode(code);
			// The count is read as a signed short, so a value above 32767 comes out negative and
			// no rows are read.
			int num = buf.getShort();
			for (int i = 0; i < num; i++)
			{
				JSONArray row = new JSONArray();
				row.put(buf.getInt());
				// The price arrives in thousandths, so 12345 becomes "12.345"; Locale.US keeps the
				// decimal point a dot whatever the device locale is.
				row.put(String.format(Locale.US, "%.3f", buf.getInt() / 1000.0));
				row.put(buf.getInt());
				row.put(buf.getInt());
				row.put(buf.get());
				// A row is added only after all five reads succeed, so an underflow in the middle
				// of a row drops that partial row.
				ans.mList.put(row);
			}
		} catch (BufferUnderflowException e) {
			// keep what was read
		}
		return ans;
	}

	private static byte[] PutCode(String code)
	{
		byte[] out = new byte[CODE_LEN];
		byte[] src = code.getBytes(GBK);
		// At most 22 bytes are copied, so the last byte of the slot is always zero; a longer code
		// is cut at 22 bytes.
		System.arraycopy(src, 0, out, 0, Math.min(src.length, CODE_LEN - 1));
		return out;
	}

	private static String GetCode(byte[] code)
	{
		int n = 0;
		// Stops at the first zero byte, or after all 23 bytes when there is none.
		while (n < code.length && code[n] != 0)
			n++;
		return new String(code, 0, n, GBK);
	}
}
