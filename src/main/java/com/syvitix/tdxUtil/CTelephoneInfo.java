/*
 * Reads SIM state, operator codes and subscriber identity through TelephonyManager and
 * SubscriptionManager, and turns permission errors into empty results. A process-wide singleton
 * holds the per-slot results of the last setCTelephoneInfo call. The IMSI that call finds lives in
 * a static field shared with the static getters, so getIMSI and getIMSIFlag only report a value
 * after setCTelephoneInfo has run.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * SIM card facts for the device info and one-key registration. Without the phone permission every
 * read gives "" (or false). setCTelephoneInfo reads both slots: ready state, operator numeric
 * (MCC+MNC) and the IMSI of the first ready card, which getIMSI then returns.
 */
public class CTelephoneInfo {
	private static CTelephoneInfo mInstance;
	/**
	 * Static so that getIMSI needs no instance. It stays empty until setCTelephoneInfo finds a
	 * ready card whose subscriber id can be read.
	 */
	private static String mIMSI = "";
	private final Context mContext;
	private boolean mbSIM1Ready, mbSIM2Ready;
	private String mNumeric1 = "", mNumeric2 = "";

	private CTelephoneInfo(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * Only the first caller's application context is kept; contexts passed on later calls are
	 * ignored.
	 */
	public static synchronized CTelephoneInfo getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new CTelephoneInfo(context);
		}
		return mInstance;
	}

	public static String getICCID(Context context) {
		try {
			String szIccid = tm(context).getSimSerialNumber();
			// A null serial number is normalized to an empty string, the same result as a missing
			// permission.
			return szIccid == null ? "" : szIccid;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** true once setCTelephoneInfo has found an IMSI. */
	public static boolean getIMSIFlag() {
		return !mIMSI.isEmpty();
	}

	public static String getIMSI() {
		return mIMSI;
	}

	public static String getSubscriberId(int subId, Context context) {
		try {
			TelephonyManager tm = tm(context);
			// Below API 24 there is no per-subscription manager, so subId is ignored and the
			// default card's id is returned.
			if (Build.VERSION.SDK_INT >= 24) {
				tm = tm.createForSubscriptionId(subId);
			}
			String szId = tm.getSubscriberId();
			return szId == null ? "" : szId;
		} catch (SecurityException e) {
			return "";
		}
	}

	public void setCTelephoneInfo() {
		mbSIM1Ready = isReady(0);
		mbSIM2Ready = isReady(1);
		int nSubId1 = subIdOf(0), nSubId2 = subIdOf(1);
		mNumeric1 = mbSIM1Ready ? numeric(0, nSubId1) : "";
		mNumeric2 = mbSIM2Ready ? numeric(1, nSubId2) : "";
		// Slot 1 wins when both cards are ready. For example, if SIM1 is not ready and SIM2 is
		// ready with subId 3, the IMSI of subscription 3 is read. If the chosen card's
		// subscription cannot be read, the result is -1 and the IMSI is empty; the other slot is
		// not tried.
		int nSubId = mbSIM1Ready ? nSubId1 : (mbSIM2Ready ? nSubId2 : -1);
		mIMSI = nSubId >= 0 ? getSubscriberId(nSubId, mContext) : "";
	}

	public boolean isSIM1Ready() {
		return mbSIM1Ready;
	}

	public boolean isSIM2Ready() {
		return mbSIM2Ready;
	}

	public String getINumeric1() {
		return mNumeric1;
	}

	public String getINumeric2() {
		return mNumeric2;
	}

	private static TelephonyManager tm(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private boolean isReady(int slot) {
		TelephonyManager tm = tm(mContext);
		if (Build.VERSION.SDK_INT >= 26) {
			return tm.getSimState(slot) == TelephonyManager.SIM_STATE_READY;
		}
		// Before API 26 only the default card's state can be queried, so slot 1 always reports not
		// ready.
		return slot == 0 && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	private int subIdOf(int slot) {
		try {
			SubscriptionInfo info = SubscriptionManager.from(mContext).getActiveSubscriptionInfoForSimSlotIndex(slot);
			// A slot with no active subscription gives -1, which numeric and setCTelephoneInfo
			// treat as unreadable.
			return info == null ? -1 : info.getSubscriptionId();
		} catch (SecurityException e) {
			return -1;
		}
	}

	/** Operator numeric of the card; when its subscription cannot be read, slot 0 falls back to the default card. */
	private String numeric(int slot, int subId) {
		TelephonyManager tm = tm(mContext);
		if (subId >= 0 && Build.VERSION.SDK_INT >= 24) {
			tm = tm.createForSubscriptionId(subId);
		} else if (slot != 0) {
			return "";
		}
		String szNumeric = tm.getSimOperator();
		return szNumeric == null ? "" : szNumeric;
	}
}
