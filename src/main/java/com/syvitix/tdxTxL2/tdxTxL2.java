/*
 * Holds the shared constants for level-2 login: send return codes, status codes passed to the
 * session listener, keys read from the login map, and keys used in push maps. StartWork creates
 * one static engine on its first call and ignores later contexts. StopWork exits that engine's
 * session manager but keeps the instance, so a later StartWork reuses it instead of creating a new
 * one.
 */
package com.syvitix.tdxTxL2;

import android.content.Context;

public class tdxTxL2 {
    //======================常量定义======================
    //1.是否成功发送
    public static final int EN_SENDTOTDX    = -9999; //如要继续发往通达信服务器,UI可以依据此值做特殊处理
    public static final int EN_ERRPROTOCOLBUFREQ = -1001; //协议请求兼容性发送错误

    //===============L2行情登录状态反馈=====================
    public static final int TDXL2HQ_SESSIONREADY      = 0x1000;
    public static final int TDXL2HQ_TDXL2LOGINSUC     = 0x0001;
    public static final int TDXL2HQ_TDXL2LOGINFAIL    = 0x0002;
    public static final int TDXL2HQ_CONNECTSUC        = 0x0003;
    public static final int TDXL2HQ_RECONNECTSUC      = 0x0004;
    public static final int TDXL2HQ_DISCONNEC         = 0x0005;
    public static final int TDXL2HQ_KICKOUT           = 0x0006;
    public static final int TDXL2HQ_LACKSZYMODULE     = 0x0007; //缺少上证云模块
    public static final int TDXL2HQ_SZYLOGINSUC       = 0x0008;
    public static final int TDXL2HQ_SZYLOGINFAIL      = 0x0009;
    public static final int TDXL2HQ_SZYSWITCHTOL1     = 0x000a; //切换为一级行情
    public static final int TDXL2HQ_SZYSWITCHTOL2     = 0x000b; //切回为二级行情
    //===============================================================================

    //mapAuthInfo中传的key
    public static final String KEY_SZTOKEN        = "SZTOKEN";
    public static final String KEY_SHTOKEN        = "SHTOKEN";
    public static final String KEY_TOKEN          = "TOKEN";
    public static final String KEY_QSID           = "QSID";        //券商id
    public static final String KEY_OEMBS          = "OEMBS";
    public static final int    VAL_PUSHBSQUEUE    = 114; //买卖队列
    public static final int    VAL_PUSHGGHQSNAP   = 113;  //秒行情

    //取推的行情类型
    public static final String KEY_PUSHTYPE       = "PushType";
    public static final String KEY_PUSHDATA       = "PushData";

    public static final String KEY_MARKET         = "Market";      //市场
    public static final String KEY_CODE           = "Code";        //证券代码

    //===============================================================================
    public static tdxTxEngine mtdxTxEngine = null;

    //便捷模式下提供容器创建L2处理
    public static void StartWork( Context context ){
        // Only the first call creates the engine; later calls ignore their context.
        if (mtdxTxEngine == null) {
            mtdxTxEngine = new tdxTxEngine( context );
        }
    }

    public static void StopWork( ){
        // The engine instance is kept, so StartWork after StopWork reuses the exited engine.
        if ( mtdxTxEngine != null)
            mtdxTxEngine.DestroyTdxSessionMgrProtocol();
    }

}
