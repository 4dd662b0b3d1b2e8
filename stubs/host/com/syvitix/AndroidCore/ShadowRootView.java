/*
 * Each native call of RootView is answered from NativeCoreFiles, ZxgStore or HqControls. onNotify
 * first runs the real handler, then tracks the exit notice in the static sExitAsked flag, so only
 * a 0x50000011 answer on box 5632 that follows MSG_ASKEXITAPP sends the quit notify; a 0x50000016
 * answer just clears the flag.
 */
package com.syvitix.AndroidCore;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stands in for the native core behind RootView: config reads and writes on the files in the user
 * path (INI or JSON by the file's extension), whole-file reads and writes, the colour and size
 * tables by name (of the skin the app chose), the sector screen's kind (0x4111, to HqControls),
 * and the answer to the exit notice it raised.
 */
@Implements(RootView.class)
public class ShadowRootView extends ShadowUIViewBase {

	/** The exit notice (box 5632) that the core asked for with 8206 is showing. */
	private static boolean sExitAsked;

	@ForType(RootView.class)
	interface RootViewReflector {
		@Direct
		int onNotify(int nMessageType, tdxParam pInParam, long lParam);
	}

	/**
	 * The core sees the answers to the boxes it raised: 确定 on its exit notice (0x50000011 for
	 * 5632) quits the app with the core's quit notify (8201); the one-button no-network notice,
	 * which the app raises with the same id, is left to the app.
	 */
	@Implementation
	protected int onNotify(int nMessageType, tdxParam pInParam, long lParam) {
		int ret = reflector(RootViewReflector.class, mRealView).onNotify(nMessageType, pInParam, lParam);
		if (nMessageType == RootView.MSG_ASKEXITAPP) {
			sExitAsked = true;
		} else if ((nMessageType == 0x50000011 || nMessageType == 0x50000016) && "5632".equals(pInParam.getParamByNo(0)) && sExitAsked) {
			sExitAsked = false;
			if (nMessageType == 0x50000011) {
				mRealView.onNotify(RootView.MSG_EXITAPP, new tdxParam(), 0);
			}
		}
		return ret;
	}

	@Implementation
	protected int nativeOnViewNotify(int MSG, tdxParam pwd, long nNativeViewPtr) {
		// the self-selected store's notifies (list order, group shown, stock deleted)
		ZxgStore.RootNotify(MSG, pwd);
		return super.nativeOnViewNotify(MSG, pwd, nNativeViewPtr);
	}

	@Implementation
	protected void nativeNotifyNdkRoot(int nType, String szData, long nViewPtr) {
		// the skin the app chose, at start and on a change: colours come from its table
		if (nType == baseContrlView.CTRLDef.CTRL_TYPE_SETSKIN) {
			NativeCoreFiles.SetSkin(szData);
		}
		// the quote and ranking refresh intervals and the trade lock time, kept for GetViewStringInfo
		NativeCoreFiles.SetXtValue(nType, szData);
		if (nType == baseContrlView.CTRLDef.CTRL_TYPE_SETBKZS) {
			// the sector screen's kind
			com.syvitix.View.HqControls.BlockKind(Integer.parseInt(szData));
		}
	}

	@Implementation
	protected String nativeGetLocalCfg(String strFullPathFileName, String strSubHead, String strKey, String strDefalt, int nEncrytFlag) {
		// Called as (file, sub head, section, key): a missing key reads as "".
		String value = NativeCoreFiles.CfgRead(NativeCoreFiles.UserFile(strFullPathFileName), strKey, strDefalt);
		return value != null ? value : "";
	}

	@Implementation
	protected int nativeSetLocalCfg(String strFullPathFileName, String strSubHead, String strKey, String strDefault, String szValue, int nValueType, int bEncry) {
		// Called as (file, sub head, section, key, value).
		return NativeCoreFiles.CfgWrite(NativeCoreFiles.UserFile(strFullPathFileName), strKey, strDefault, szValue, nValueType) ? 1 : 0;
	}

	@Implementation
	protected String nativeGetLocalFile(String strFileName, String strSubHead, int nEncry) {
		String text = NativeCoreFiles.ReadText(NativeCoreFiles.UserFile(strFileName));
		return text != null ? text : "";
	}

	@Implementation
	protected int nativeSetLocalFile(String strFileName, String strSubHead, String strValue) {
		File file = NativeCoreFiles.UserFile(strFileName);
		return NativeCoreFiles.WriteText(file, strValue) ? 1 : 0;
	}

	@Implementation
	protected int nativeGetColorByName(String szName) {
		return NativeCoreFiles.ColorByName(szName);
	}

	@Implementation
	protected int nativeGetColorByNameV2(String szName) {
		return NativeCoreFiles.ColorByName(szName);
	}

	@Implementation
	protected float nativeGetFontAndEdgeByName(String szName) {
		return NativeCoreFiles.SizeByName(szName);
	}

	@Implementation
	protected float nativeGetSizeSet(String mKey) {
		return NativeCoreFiles.SizeByName(mKey);
	}
}
