package com.syvitix.AndroidCore;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core behind RootView: config reads and writes on the files in the user
 * path (INI or JSON by the file's extension), whole-file reads and writes, the colour and size
 * tables by name, and the sector screen's kind (0x4111, to HqControls).
 */
@Implements(RootView.class)
public class ShadowRootView extends ShadowUIViewBase {

	@Implementation
	protected int nativeOnViewNotify(int MSG, tdxParam pwd, long nNativeViewPtr) {
		// the self-selected store's notifies (list order, group shown, stock deleted)
		ZxgStore.RootNotify(MSG, pwd);
		return super.nativeOnViewNotify(MSG, pwd, nNativeViewPtr);
	}

	@Implementation
	protected void nativeNotifyNdkRoot(int nType, String szData, long nViewPtr) {
		// the quote and ranking refresh intervals and the trade lock time, kept for GetViewStringInfo
		NativeCoreFiles.SetXtValue(nType, szData);
		if (nType == 0x4111) {
			// the sector screen's kind (CTRL_TYPE_SETBKZS)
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
