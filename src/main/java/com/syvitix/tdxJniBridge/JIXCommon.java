/*
 * Wraps a native object by its address. swigCPtr holds the address, and every method forwards it
 * together with this to a static native entry point, returning the native result unchanged.
 * swigCMemOwn tracks ownership: delete frees an owned native object at most once and zeroes the
 * address, and finalize calls delete when the proxy is collected. The callers shown read a reply
 * by checking GetReturnNo, then stepping through rows with MoveToLine and fetching values by key
 * with GetItemValue.
 */
package com.syvitix.tdxJniBridge;

/**
 * Java proxy of the native IX record: each call hands the native object address and this proxy
 * to the matching T2EEJavaBridgeJNI entry point.
 */
public class JIXCommon {
	/**
	 * Native address, set to 0 once delete has run. transient keeps it out of Java serialization.
	 */
	private transient long swigCPtr;
	/**
	 * True when this proxy must free the native object. It is cleared before the native delete, so
	 * a second delete cannot free it again.
	 */
	protected transient boolean swigCMemOwn;

	/**
	 * cMemoryOwn false wraps an object owned elsewhere; delete then only drops the address.
	 */
	protected JIXCommon(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	/** Takes over a native object handed over by the core; delete() releases it. */
	public JIXCommon(long cPtr) {
		this(cPtr, true);
	}

	public JIXCommon() {
		// Creates a fresh native object that this proxy owns.
		this(T2EEJavaBridgeJNI.new_JIXCommon(), true);
	}

	public static long getCPtr(JIXCommon obj) {
		// A null proxy maps to address 0.
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	@Override
	protected void finalize() {
		// Frees the native object when the proxy is collected without an explicit delete; the
		// checks in delete make a second run do nothing.
		delete();
	}

	/**
	 * Synchronized, so an explicit delete and finalize cannot both reach the native free for one
	 * object.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				T2EEJavaBridgeJNI.delete_JIXCommon(swigCPtr);
			}
			// Non-owning proxies also end here, dropping only the address.
			swigCPtr = 0;
		}
	}

	public boolean CreateStructToNodeRead(String jarg2, long jarg3, int jarg4) {
		// Each overload calls its own native entry, picked by the Java argument types: a String or
		// int first argument, with or without a long and int pair after it.
		return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeRead__SWIG_0(swigCPtr, this, jarg2, jarg3, jarg4);
	}

	public boolean CreateStructToNodeRead(int jarg2, long jarg3, int jarg4) {
		return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeRead__SWIG_1(swigCPtr, this, jarg2, jarg3, jarg4);
	}

	public boolean CreateStructToNodeRead(int jarg2, String jarg3) {
		return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeRead__SWIG_2(swigCPtr, this, jarg2, jarg3);
	}

	public boolean CreateStructToNodeRead(String jarg2, String jarg3) {
		return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeRead__SWIG_3(swigCPtr, this, jarg2, jarg3);
	}

	public boolean CreateStructToNodeRead(String jarg2) {
		return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeRead__SWIG_4(swigCPtr, this, jarg2);
	}

	/**
	 * Status of the reply; the callers shown treat 0 as success and show GetErrmsg otherwise.
	 */
	public int GetReturnNo() {
		return T2EEJavaBridgeJNI.JIXCommon_GetReturnNo(swigCPtr, this);
	}

	public String GetErrmsg() {
		return T2EEJavaBridgeJNI.JIXCommon_GetErrmsg(swigCPtr, this);
	}

	/**
	 * Row count; the callers shown visit rows 1 through this count with MoveToLine.
	 */
	public int GetTotalReturn() {
		return T2EEJavaBridgeJNI.JIXCommon_GetTotalReturn(swigCPtr, this);
	}

	public String GetNextPageId() {
		return T2EEJavaBridgeJNI.JIXCommon_GetNextPageId(swigCPtr, this);
	}

	public int GetMultiPageNum() {
		return T2EEJavaBridgeJNI.JIXCommon_GetMultiPageNum(swigCPtr, this);
	}

	public String GetCookies() {
		return T2EEJavaBridgeJNI.JIXCommon_GetCookies(swigCPtr, this);
	}

	public int GetItemLongValueFromKey(String jarg2) {
		return T2EEJavaBridgeJNI.JIXCommon_GetItemLongValueFromKey(swigCPtr, this, jarg2);
	}

	public int GetItemFlagValueFromKey(String jarg2) {
		return T2EEJavaBridgeJNI.JIXCommon_GetItemFlagValueFromKey(swigCPtr, this, jarg2);
	}

	/**
	 * The form with a boolean passes it on to native code; the one-argument form calls a separate
	 * entry without it.
	 */
	public String GetItemValueFromKey(String jarg2, boolean jarg3) {
		return T2EEJavaBridgeJNI.JIXCommon_GetItemValueFromKey__SWIG_0(swigCPtr, this, jarg2, jarg3);
	}

	public String GetItemValueFromKey(String jarg2) {
		return T2EEJavaBridgeJNI.JIXCommon_GetItemValueFromKey__SWIG_1(swigCPtr, this, jarg2);
	}

	public String GetItemValue(int jarg2, boolean jarg3) {
		return T2EEJavaBridgeJNI.JIXCommon_GetItemValue__SWIG_0(swigCPtr, this, jarg2, jarg3);
	}

	public String GetItemValue(int jarg2) {
		return T2EEJavaBridgeJNI.JIXCommon_GetItemValue__SWIG_1(swigCPtr, this, jarg2);
	}

	public String GetItemValue(String jarg2, boolean jarg3) {
		return T2EEJavaBridgeJNI.JIXCommon_GetItemValue__SWIG_2(swigCPtr, this, jarg2, jarg3);
	}

	public String GetItemValue(String jarg2) {
		return T2EEJavaBridgeJNI.JIXCommon_GetItemValue__SWIG_3(swigCPtr, this, jarg2);
	}

	public String GetFuncIDStr() {
		return T2EEJavaBridgeJNI.JIXCommon_GetFuncIDStr(swigCPtr, this);
	}

	/**
	 * Asks native code for an address, unlike getCPtr, which only reads the Java field.
	 */
	public long GetIXCommonPtr() {
		return T2EEJavaBridgeJNI.JIXCommon_GetIXCommonPtr(swigCPtr, this);
	}

	public void SetCache(long jarg2) {
		T2EEJavaBridgeJNI.JIXCommon_SetCache(swigCPtr, this, jarg2);
	}

	public boolean InitBuffer() {
		return T2EEJavaBridgeJNI.JIXCommon_InitBuffer(swigCPtr, this);
	}

	public boolean CreateStructToNodeWrite(String jarg2, long jarg3, int jarg4) {
		return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeWrite__SWIG_0(swigCPtr, this, jarg2, jarg3, jarg4);
	}

	public boolean CreateStructToNodeWrite(int jarg2, long jarg3, int jarg4) {
		return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeWrite__SWIG_1(swigCPtr, this, jarg2, jarg3, jarg4);
	}

	public boolean CreateStructToNodeWrite(String jarg2) {
		return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeWrite__SWIG_2(swigCPtr, this, jarg2);
	}

	public boolean CreateStructToNodeWrite(int jarg2) {
		return T2EEJavaBridgeJNI.JIXCommon_CreateStructToNodeWrite__SWIG_3(swigCPtr, this, jarg2);
	}

	public boolean SetEOR() {
		return T2EEJavaBridgeJNI.JIXCommon_SetEOR(swigCPtr, this);
	}

	public boolean AddEOL() {
		return T2EEJavaBridgeJNI.JIXCommon_AddEOL(swigCPtr, this);
	}

	public boolean MoveToLine(int jarg2) {
		return T2EEJavaBridgeJNI.JIXCommon_MoveToLine(swigCPtr, this, jarg2);
	}

	public boolean MoveToFirst() {
		return T2EEJavaBridgeJNI.JIXCommon_MoveToFirst(swigCPtr, this);
	}

	public boolean MoveNext() {
		return T2EEJavaBridgeJNI.JIXCommon_MoveNext(swigCPtr, this);
	}

	public int GetFieldNum() {
		return T2EEJavaBridgeJNI.JIXCommon_GetFieldNum(swigCPtr, this);
	}

	public int GetFieldIDAt(int jarg2) {
		return T2EEJavaBridgeJNI.JIXCommon_GetFieldIDAt(swigCPtr, this, jarg2);
	}

	public String GetFieldKeyAt(int jarg2) {
		return T2EEJavaBridgeJNI.JIXCommon_GetFieldKeyAt(swigCPtr, this, jarg2);
	}

	public String GetFieldInfoAt(int jarg2) {
		return T2EEJavaBridgeJNI.JIXCommon_GetFieldInfoAt(swigCPtr, this, jarg2);
	}

	public int GetItemLongValueFromID(int jarg2) {
		return T2EEJavaBridgeJNI.JIXCommon_GetItemLongValueFromID(swigCPtr, this, jarg2);
	}

	public int GetItemFlagValueFromID(int jarg2) {
		return T2EEJavaBridgeJNI.JIXCommon_GetItemFlagValueFromID(swigCPtr, this, jarg2);
	}

	public String GetItemValueFromID(int jarg2, boolean jarg3) {
		return T2EEJavaBridgeJNI.JIXCommon_GetItemValueFromID__SWIG_0(swigCPtr, this, jarg2, jarg3);
	}

	public String GetItemValueFromID(int jarg2) {
		return T2EEJavaBridgeJNI.JIXCommon_GetItemValueFromID__SWIG_1(swigCPtr, this, jarg2);
	}

	public boolean SetItemValue(String jarg2, String jarg3, boolean jarg4) {
		return T2EEJavaBridgeJNI.JIXCommon_SetItemValue__SWIG_0(swigCPtr, this, jarg2, jarg3, jarg4);
	}

	public boolean SetItemValue(String jarg2, String jarg3) {
		return T2EEJavaBridgeJNI.JIXCommon_SetItemValue__SWIG_1(swigCPtr, this, jarg2, jarg3);
	}

	public boolean SetItemValue(int jarg2, String jarg3, boolean jarg4) {
		return T2EEJavaBridgeJNI.JIXCommon_SetItemValue__SWIG_2(swigCPtr, this, jarg2, jarg3, jarg4);
	}

	public boolean SetItemValue(int jarg2, String jarg3) {
		return T2EEJavaBridgeJNI.JIXCommon_SetItemValue__SWIG_3(swigCPtr, this, jarg2, jarg3);
	}

	public boolean SetItemLongValue(String jarg2, int jarg3) {
		return T2EEJavaBridgeJNI.JIXCommon_SetItemLongValue__SWIG_0(swigCPtr, this, jarg2, jarg3);
	}

	public boolean SetItemLongValue(int jarg2, int jarg3) {
		return T2EEJavaBridgeJNI.JIXCommon_SetItemLongValue__SWIG_1(swigCPtr, this, jarg2, jarg3);
	}

	public boolean SetItemFlagValue(String jarg2, int jarg3) {
		return T2EEJavaBridgeJNI.JIXCommon_SetItemFlagValue__SWIG_0(swigCPtr, this, jarg2, jarg3);
	}

	public boolean SetItemFlagValue(int jarg2, int jarg3) {
		return T2EEJavaBridgeJNI.JIXCommon_SetItemFlagValue__SWIG_1(swigCPtr, this, jarg2, jarg3);
	}
}
