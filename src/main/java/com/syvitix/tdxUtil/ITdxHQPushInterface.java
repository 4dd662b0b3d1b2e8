/*
 * Contract for receivers of pushed data keyed by job id and type.
 */
package com.syvitix.tdxUtil;

public interface ITdxHQPushInterface {
	String getJobDataStr(int nHqType);

	void onHqPushDataRec(String jobid, int nHqType, Object obj);
	boolean IsObjActivity();
}
