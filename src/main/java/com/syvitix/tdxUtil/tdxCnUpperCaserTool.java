package com.syvitix.tdxUtil;

/**
 * The characters tdxCnUpperCaser writes a number with, in the Chinese upper-case form.
 */
public class tdxCnUpperCaserTool {
	/** Digits 0 to 9. */
	public static final String[] chnNumChar = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
	/** Units inside a four-digit group: ones, tens, hundreds, thousands. */
	public static final String[] chnUnitChar = {"", "拾", "佰", "仟"};
	/** Units of the four-digit groups. */
	public static final String[] chnUnitSection = {"", "万", "亿", "万亿"};
}
