/*
 * Interface through which other modules get quote components. One call builds a tdxHqContrlView
 * from parallel key and code arrays, a flag and two ITdxHQIn listeners. The other creates a custom
 * unit from a unit name and a parameter string.
 */
package com.syvitix.HqModule;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.tdxHqContrlView;

/**
 * 行情通用组件对外接口
 */

public interface ITdxHQGGIn {
    tdxHqContrlView CreateHqXXPKForJyWt(Context iContext, String[] pKKeyArr, String[] pKCodeArr, long lPKFlag, ITdxHQIn.OnPkClickListener OnPkClickListener, ITdxHQIn.OnRefreshXxpkListener refreshListener);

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
