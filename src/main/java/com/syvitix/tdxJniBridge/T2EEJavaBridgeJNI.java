/*
 * Declares the Java side of a native binding. Each method is a static native entry point. Its
 * first argument is a long handle to a native object, created by new_JIXCommon and passed to
 * delete_JIXCommon, and the JIXCommon wrapper is passed beside the handle. The other methods build
 * structures, append fields, move between lines, and read or write item values through that
 * handle. They return booleans, ints or strings straight from native code. No Java state is kept
 * here: all state sits behind the handle, so a caller obtains it from new_JIXCommon and passes it
 * to every call.
 */
package com.syvitix.tdxJniBridge;

/**
 * Each declaration binds to a native symbol built from the package, class and method name, with
 * each underscore in the Java name written as _1. Renaming a method, this class or its package
 * therefore breaks the link. Any call throws UnsatisfiedLinkError unless the library exporting
 * these symbols was loaded first.
 */
public class T2EEJavaBridgeJNI {
  /**
   * Returns the handle that every other method takes as jarg1; a long can hold a 64-bit native
   * address.
   */
  public final static native long new_JIXCommon();
  /**
   * Returns nothing, so it reports no failure, and nothing on the Java side invalidates the long
   * the caller still holds.
   */
  public final static native void delete_JIXCommon(long jarg1);
  /**
   * The __SWIG_n suffixes give each overload its own method name and native symbol. Variants 0 to
   * 4 here differ in whether the first argument is a String or an int, and in whether a long and
   * int pair, a second String, or nothing follows.
   */
  public final static native boolean JIXCommon_CreateStructToNodeRead__SWIG_0(long jarg1, JIXCommon jarg1_, String jarg2, long jarg3, int jarg4);
  public final static native boolean JIXCommon_CreateStructToNodeRead__SWIG_1(long jarg1, JIXCommon jarg1_, int jarg2, long jarg3, int jarg4);
  public final static native boolean JIXCommon_CreateStructToNodeRead__SWIG_2(long jarg1, JIXCommon jarg1_, int jarg2, String jarg3);
  public final static native boolean JIXCommon_CreateStructToNodeRead__SWIG_3(long jarg1, JIXCommon jarg1_, String jarg2, String jarg3);
  public final static native boolean JIXCommon_CreateStructToNodeRead__SWIG_4(long jarg1, JIXCommon jarg1_, String jarg2);
  public final static native int JIXCommon_GetReturnNo(long jarg1, JIXCommon jarg1_);
  public final static native boolean JIXCommon_SetReturn__SWIG_0(long jarg1, JIXCommon jarg1_, int jarg2, String jarg3, int jarg4);
  /**
   * Extends overload 0's int, String, int sequence with a further String, int, String.
   */
  public final static native boolean JIXCommon_SetReturn__SWIG_1(long jarg1, JIXCommon jarg1_, int jarg2, String jarg3, int jarg4, String jarg5, int jarg6, String jarg7);
  public final static native String JIXCommon_GetErrmsg(long jarg1, JIXCommon jarg1_);
  public final static native int JIXCommon_GetTotalReturn(long jarg1, JIXCommon jarg1_);
  public final static native int JIXCommon_GetCommonError(long jarg1, JIXCommon jarg1_);
  public final static native int JIXCommon_GetFatalError(long jarg1, JIXCommon jarg1_);
  public final static native boolean JIXCommon_More(long jarg1, JIXCommon jarg1_);
  public final static native String JIXCommon_GetNextPageId(long jarg1, JIXCommon jarg1_);
  public final static native int JIXCommon_GetMaxBufferLen(long jarg1, JIXCommon jarg1_);
  public final static native int JIXCommon_GetUsedBufferLen(long jarg1, JIXCommon jarg1_);
  public final static native boolean JIXCommon_IsDueToOverflow(long jarg1, JIXCommon jarg1_);
  public final static native int JIXCommon_GetMultiPageNum(long jarg1, JIXCommon jarg1_);
  public final static native void JIXCommon_SetMultiPageNum(long jarg1, JIXCommon jarg1_, int jarg2);
  public final static native String JIXCommon_GetCookies(long jarg1, JIXCommon jarg1_);
  /**
   * Item reads address a value in one of three ways: by String key (FromKey), by int ID (FromID),
   * or by a plain argument with no suffix. Numeric reads return int; text reads return String.
   */
  public final static native int JIXCommon_GetItemLongValueFromKey(long jarg1, JIXCommon jarg1_, String jarg2);
  public final static native int JIXCommon_GetItemFlagValueFromKey(long jarg1, JIXCommon jarg1_, String jarg2);
  public final static native String JIXCommon_GetItemValueFromKey__SWIG_0(long jarg1, JIXCommon jarg1_, String jarg2, boolean jarg3);
  public final static native String JIXCommon_GetItemValueFromKey__SWIG_1(long jarg1, JIXCommon jarg1_, String jarg2);
  /**
   * Four overloads, taking an int or a String, each with or without a trailing boolean. The forms
   * without the boolean are separate native entry points, so any default they apply is decided in
   * native code.
   */
  public final static native String JIXCommon_GetItemValue__SWIG_0(long jarg1, JIXCommon jarg1_, int jarg2, boolean jarg3);
  public final static native String JIXCommon_GetItemValue__SWIG_1(long jarg1, JIXCommon jarg1_, int jarg2);
  public final static native String JIXCommon_GetItemValue__SWIG_2(long jarg1, JIXCommon jarg1_, String jarg2, boolean jarg3);
  public final static native String JIXCommon_GetItemValue__SWIG_3(long jarg1, JIXCommon jarg1_, String jarg2);
  public final static native int JIXCommon_GetPkgType(long jarg1, JIXCommon jarg1_);
  public final static native int JIXCommon_GetPkgVer(long jarg1, JIXCommon jarg1_);
  public final static native int JIXCommon_GetPkgFormat(long jarg1, JIXCommon jarg1_);
  public final static native int JIXCommon_GetToDoMode(long jarg1, JIXCommon jarg1_);
  public final static native int JIXCommon_GetPkgOpt(long jarg1, JIXCommon jarg1_);
  public final static native boolean JIXCommon_ModifyPkgOpt(long jarg1, JIXCommon jarg1_, int jarg2, int jarg3);
  public final static native boolean JIXCommon_ModifyToDo(long jarg1, JIXCommon jarg1_, int jarg2, int jarg3);
  public final static native String JIXCommon_GetFuncIDStr(long jarg1, JIXCommon jarg1_);
  public final static native int JIXCommon_GetFuncID(long jarg1, JIXCommon jarg1_);
  public final static native long JIXCommon_GetIXCommonPtr(long jarg1, JIXCommon jarg1_);
  public final static native int JIXCommon_GetAttachPtr(long jarg1, JIXCommon jarg1_);
  public final static native int JIXCommon_GetBuffer(long jarg1, JIXCommon jarg1_);
  public final static native void JIXCommon_SetCache(long jarg1, JIXCommon jarg1_, long jarg2);
  public final static native boolean JIXCommon_CreateStructToHostRead__SWIG_0(long jarg1, JIXCommon jarg1_, String jarg2, long jarg3, int jarg4);
  public final static native boolean JIXCommon_CreateStructToHostRead__SWIG_1(long jarg1, JIXCommon jarg1_, String jarg2);
  public final static native boolean JIXCommon_CreateStructToHostRead__SWIG_2(long jarg1, JIXCommon jarg1_, int jarg2);
  /**
   * Overloads 0 and 1 differ only by the trailing boolean, as do 2 and 3. The first pair takes a
   * long and two ints after the String; the second pair takes a single int.
   */
  public final static native boolean JIXCommon_CreateStructToHostWrite__SWIG_0(long jarg1, JIXCommon jarg1_, String jarg2, long jarg3, int jarg4, int jarg5, boolean jarg6);
  public final static native boolean JIXCommon_CreateStructToHostWrite__SWIG_1(long jarg1, JIXCommon jarg1_, String jarg2, long jarg3, int jarg4, int jarg5);
  public final static native boolean JIXCommon_CreateStructToHostWrite__SWIG_2(long jarg1, JIXCommon jarg1_, String jarg2, int jarg3, boolean jarg4);
  public final static native boolean JIXCommon_CreateStructToHostWrite__SWIG_3(long jarg1, JIXCommon jarg1_, String jarg2, int jarg3);
  public final static native boolean JIXCommon_CreateStructNaked__SWIG_0(long jarg1, JIXCommon jarg1_, long jarg2, int jarg3);
  public final static native boolean JIXCommon_CreateStructNaked__SWIG_1(long jarg1, JIXCommon jarg1_);
  public final static native boolean JIXCommon_InitBuffer(long jarg1, JIXCommon jarg1_);
  public final static native boolean JIXCommon_CreateStructToNodeWrite__SWIG_0(long jarg1, JIXCommon jarg1_, String jarg2, long jarg3, int jarg4);
  public final static native boolean JIXCommon_CreateStructToNodeWrite__SWIG_1(long jarg1, JIXCommon jarg1_, int jarg2, long jarg3, int jarg4);
  public final static native boolean JIXCommon_CreateStructToNodeWrite__SWIG_2(long jarg1, JIXCommon jarg1_, String jarg2);
  public final static native boolean JIXCommon_CreateStructToNodeWrite__SWIG_3(long jarg1, JIXCommon jarg1_, int jarg2);
  /**
   * SetEOR, AddEOL and AddField take no position argument, so where they act comes from native
   * state and depends on the order of earlier calls.
   */
  public final static native boolean JIXCommon_SetEOR(long jarg1, JIXCommon jarg1_);
  public final static native boolean JIXCommon_AddEOL(long jarg1, JIXCommon jarg1_);
  public final static native boolean JIXCommon_AddField(long jarg1, JIXCommon jarg1_, String jarg2);
  public final static native boolean JIXCommon_MoveToLine(long jarg1, JIXCommon jarg1_, int jarg2);
  public final static native boolean JIXCommon_MoveToFirst(long jarg1, JIXCommon jarg1_);
  public final static native boolean JIXCommon_MoveNext(long jarg1, JIXCommon jarg1_);
  public final static native int JIXCommon_GetFieldNum(long jarg1, JIXCommon jarg1_);
  public final static native int JIXCommon_GetFieldIDAt(long jarg1, JIXCommon jarg1_, int jarg2);
  public final static native String JIXCommon_GetFieldKeyAt(long jarg1, JIXCommon jarg1_, int jarg2);
  public final static native String JIXCommon_GetFieldInfoAt(long jarg1, JIXCommon jarg1_, int jarg2);
  public final static native String JIXCommon_GetFieldInfoByID(long jarg1, JIXCommon jarg1_, int jarg2);
  public final static native int JIXCommon_GetItemLongValueFromID(long jarg1, JIXCommon jarg1_, int jarg2);
  public final static native int JIXCommon_GetItemFlagValueFromID(long jarg1, JIXCommon jarg1_, int jarg2);
  public final static native int JIXCommon_GetItemLongValue(long jarg1, JIXCommon jarg1_, int jarg2);
  public final static native int JIXCommon_GetItemFlagValue(long jarg1, JIXCommon jarg1_, int jarg2);
  public final static native String JIXCommon_GetItemValueFromID__SWIG_0(long jarg1, JIXCommon jarg1_, int jarg2, boolean jarg3);
  public final static native String JIXCommon_GetItemValueFromID__SWIG_1(long jarg1, JIXCommon jarg1_, int jarg2);
  /**
   * Each form pairs a String or int target with a String value and an optional boolean.
   * SetItemValueWithLength adds a second int before the value.
   */
  public final static native boolean JIXCommon_SetItemValue__SWIG_0(long jarg1, JIXCommon jarg1_, String jarg2, String jarg3, boolean jarg4);
  public final static native boolean JIXCommon_SetItemValue__SWIG_1(long jarg1, JIXCommon jarg1_, String jarg2, String jarg3);
  public final static native boolean JIXCommon_SetItemValue__SWIG_2(long jarg1, JIXCommon jarg1_, int jarg2, String jarg3, boolean jarg4);
  public final static native boolean JIXCommon_SetItemValue__SWIG_3(long jarg1, JIXCommon jarg1_, int jarg2, String jarg3);
  public final static native boolean JIXCommon_SetItemValueWithLength__SWIG_0(long jarg1, JIXCommon jarg1_, int jarg2, int jarg3, String jarg4, boolean jarg5);
  public final static native boolean JIXCommon_SetItemValueWithLength__SWIG_1(long jarg1, JIXCommon jarg1_, int jarg2, int jarg3, String jarg4);
  public final static native boolean JIXCommon_AddItemValue(long jarg1, JIXCommon jarg1_, String jarg2);
  /**
   * These take only a value and no key or ID, so where the value lands is decided natively from
   * earlier calls.
   */
  public final static native boolean JIXCommon_AddItemLongValue(long jarg1, JIXCommon jarg1_, int jarg2);
  public final static native boolean JIXCommon_AddItemFlagValue(long jarg1, JIXCommon jarg1_, int jarg2);
  /**
   * The Long, Flag and Qt setters each accept a String or int target plus an int value. The Qt
   * pair lists the int form as overload 0, the reverse of the other two.
   */
  public final static native boolean JIXCommon_SetItemLongValue__SWIG_0(long jarg1, JIXCommon jarg1_, String jarg2, int jarg3);
  public final static native boolean JIXCommon_SetItemLongValue__SWIG_1(long jarg1, JIXCommon jarg1_, int jarg2, int jarg3);
  public final static native boolean JIXCommon_SetItemFlagValue__SWIG_0(long jarg1, JIXCommon jarg1_, String jarg2, int jarg3);
  public final static native boolean JIXCommon_SetItemFlagValue__SWIG_1(long jarg1, JIXCommon jarg1_, int jarg2, int jarg3);
  public final static native boolean JIXCommon_SetItemQtValue__SWIG_0(long jarg1, JIXCommon jarg1_, int jarg2, int jarg3);
  public final static native boolean JIXCommon_SetItemQtValue__SWIG_1(long jarg1, JIXCommon jarg1_, String jarg2, int jarg3);
}
