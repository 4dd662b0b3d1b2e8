/*
 * Maps each Chinese character to its pinyin initial by encoding it in GB2312 and finding its code
 * in a table of range starts. ASCII and unmapped characters are kept as they are.
 */
package com.syvitix.tdxUtil;

import java.nio.charset.Charset;

/**
 * Pinyin initials of stock names, used to match a name by typed letters.
 */
public class tdxGpInfoToPing
{
	// Start of each initial's run in the level-1 characters of GB2312 (area*100+position); they
	// are ordered by pinyin, the last value ends the table.
	private static final int[] GB_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
			3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
	/**
	 * Has one entry fewer than GB_START, so GB_START[j + 1] is always in range. I, U and V have no
	 * run.
	 */
	private static final char[] GB_LETTER = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N',
			'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

	/**
	 * Initial of every Chinese character in upper case; other characters are kept, so
	 * "平安银行" gives "PAYH" and "ST中天" gives "STZT". Null for a null name.
	 */
	public static String getPinYinHeadChar(String str)
	{
		if (str == null)
			return null;
		StringBuilder sb = new StringBuilder();
		Charset gb = Charset.forName("GB2312");
		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if (c < 0x80)
			{
				sb.append(c);
				continue;
			}
			byte[] b = String.valueOf(c).getBytes(gb);
			char letter = c;
			// Only a two-byte encoding is looked up; anything else keeps the original character.
			if (b.length == 2)
			{
				// Subtracting 160 turns each byte into its area or position number; bytes 0xB0
				// 0xA1 give 16*100+1 = 1601, the first start, so 'A'. Codes below 1601 or from
				// 5590 on match no range and are kept.
				int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
				for (int j = 0; j < GB_LETTER.length; j++)
				{
					if (code >= GB_START[j] && code < GB_START[j + 1])
					{
						letter = GB_LETTER[j];
						break;
					}
				}
			}
			sb.append(letter);
		}
		return sb.toString();
	}
}
