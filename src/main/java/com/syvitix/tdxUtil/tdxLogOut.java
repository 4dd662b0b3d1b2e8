/*
 * Static Android logging wrapper gated by one process-wide flag that starts off. While the flag is
 * false, each method except the two empty LogE overloads returns at once, and the int-returning
 * methods return 0. When on, calls pass to android.util.Log. LogAllE splits long text into tagged
 * chunks, and testRunTime prefixes the calling class, method and line.
 */
package com.syvitix.tdxUtil;

import android.util.Log;

public class tdxLogOut {
    /**
     * Static, so one SetLogFlag call switches logging for every caller in the process.
     */
    private static boolean mbOpenLogFlag = false; //日志

    public static void SetLogFlag(boolean flag){
        mbOpenLogFlag = flag;
    }
    public static void e(String tg, String content) {
        if (!mbOpenLogFlag){
            return;
        }
        Log.e(tg, content);
    }

    /**
     * Sends the text through the two-argument e under the tag "tdxDefault", so the flag is checked
     * there again.
     */
    public static void e(String content) {
        if (!mbOpenLogFlag){
            return;
        }
        tdxLogOut.e("tdxDefault",content);
    }

    public static int e(String tg, String content, Throwable tr) {
        if (!mbOpenLogFlag){
            return 0;
        }
        return Log.e(tg, content, tr);
    }


    public static int d(String tg, String content) {
        if (!mbOpenLogFlag){
            return 0;
        }
        return Log.d(tg, content);
    }


    public static int d(String tg, String content, Throwable tr) {
        if (!mbOpenLogFlag){
            return 0;
        }
        return Log.d(tg, content, tr);
    }


    public static int i(String tg, String content) {
        if (!mbOpenLogFlag){
            return 0;
        }
        return Log.i(tg, content);
    }

    //分段输出函数
    //@param tg
    //        日志标签
    //@param msg
    //        具体内容
    public static void LogAllE(String tg, String msg) {
        if (!mbOpenLogFlag){
            return;
        }
        if (tg == null || msg == null){
            return;
        }
        try {
            // Chunk length is 3072 minus the tag length. With tag "T" and a 7000-character
            // message: [0] and [1] get 3071 characters each, and the remaining 858 print as [2].
            // At most 11 chunks, [0] to [10], are logged; after that the loop returns and the rest
            // is dropped. Any exception, such as from a tag longer than 3072, is swallowed.
            final int maxNum = 3072;
            int curLen = maxNum - tg.length( );
            int i = 0;
            //分段输出，超过10段后不再输出
            while( msg.length( ) > curLen )
            {
                Log.e( tg + "[" + i +"]", msg.substring(0, curLen ) );
                msg = msg.substring(curLen );
                i++;
                if( i > 10 )
                {
                    return;
                }
            }
            Log.e( tg + "[" + i +"]", msg );   //剩下的不超过3072的直接输出
        }catch (Exception e )
        {
        }
    }

    /*
    * 打印程序运行时间
    * */
    public static void testRunTime(String message)
    {
        // Frame 3 is taken as the calling method's frame. Its class name is cut after the last
        // dot, so "a.b.Foo" becomes "Foo", unless the dot is the final character. Output goes
        // through e, so it also honours the flag.
        if( Thread.currentThread().getStackTrace().length > 3)
        {
            //得到方法的类名
            String theFileName = Thread.currentThread().getStackTrace()[3].getClassName();
            if( theFileName.contains("."))
            {
                int nStart = theFileName.lastIndexOf(".");
                if( nStart + 1 < theFileName.length())
                {
                    theFileName = theFileName.substring( theFileName.lastIndexOf(".") + 1 );
                }
            }
            tdxLogOut.e(theFileName+"."+Thread.currentThread().getStackTrace()[3].getMethodName()+"():"+Thread.currentThread().getStackTrace()[3].getLineNumber()
                    +" ==message:"+message + " CurMillis:"+System.currentTimeMillis());
        }
        else {
            tdxLogOut.e(" ==message:"+message + " CurMillis:"+System.currentTimeMillis());
        }
    }

    public static void LogE( String message){
    }

    public static void LogE( String tag, String message){
    }
}
