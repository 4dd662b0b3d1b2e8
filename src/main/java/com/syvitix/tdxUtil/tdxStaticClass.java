/*
 * Holds plain value types that one quote page fills and another reads; tdxLabelInfo is a mutable
 * carrier whose public fields are set by its constructor and read directly.
 */
package com.syvitix.tdxUtil;

/**
 * Small value classes shared by the quote views.
 */
public class tdxStaticClass
{
	/**
	 * The analysis label (zone, node and menu name) chosen on a stock page, handed on to the next
	 * page that opens.
	 */
	public static class tdxLabelInfo
	{
		public int mZoneNo;
		public String mszNodeName;
		public String mszMenuName;
		public boolean mbByPop;
		public boolean mbSendNotify;

		public tdxLabelInfo(int nZoneNo, String szNodeName, String szMenuName, boolean bByPop, boolean bSendNotify)
		{
			mZoneNo = nZoneNo;
			mszNodeName = szNodeName;
			mszMenuName = szMenuName;
			mbByPop = bByPop;
			mbSendNotify = bSendNotify;
		}
	}
}
