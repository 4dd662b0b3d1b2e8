/*
 * Packs a login result into a Bundle of three strings and sends it to every registered Observer;
 * setChanged must come first, or notifyObservers sends nothing.
 */
package com.syvitix.tdxUtil;

import android.os.Bundle;

import java.util.Observable;

/**
 * Tells observers the result of a service session login; each gets a Bundle with
 * "nErrFlag", "ErrMsg" and "SessionName" (as strings).
 */
public class tdxServiceConnObservable extends Observable {

	public void OnServiceConnLoginReusltObs(int nErrFlag, String szErrMsg, String szSessionName) {
		Bundle data = new Bundle();
		data.putString("nErrFlag", String.valueOf(nErrFlag));
		data.putString("ErrMsg", szErrMsg);
		data.putString("SessionName", szSessionName);
		setChanged();
		notifyObservers(data);
	}
}
