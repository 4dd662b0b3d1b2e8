package com.syvitix.HqModule;

import android.content.Context;
import android.view.View;

import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.FrameCfg.tdxItemInfo;

import java.util.ArrayList;

/****************************************************************
 *
 * HqDg通用化接口
 ***************************************************************/

public interface ITdxHQDGIn {
    // 创建行情板块接口
    View CreateHqZone(Context iContext, tdxItemInfo StockInfo, ArrayList<tdxHqContrlView> arrHqContrlView, ITdxUIViewBase iUIView, int iPageNo);

    /*************************************************
     * 函数名称: tdxCreateHQUnit
     * 函数功能: 创建行情自定义组件对象Object
     * 参数说明:
     *      iContext：上下文参数
     *      strUnitName：自定义组件ID
     *      strParam: 组件需要的参数
     * 返回值：
     *     Object类型对象
     **************************************************/
    Object tdxCreateHQUnit(Context iContext, String strUnitName, String strParam);

}
