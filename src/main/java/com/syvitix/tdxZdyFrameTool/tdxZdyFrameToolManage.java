/*
 * Static registry that maps tool names to tool classes and builds tools from tdxItemInfo entries
 * by reflection. InitZdxFrameTool fills in the built-in names, and RegisterToolsClassInfo adds or
 * replaces one. CreateZdyFrameTool looks up the item's ID first and then its type, calls the
 * class's public Context constructor, sets the listener and then runs InitFrameTool.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;

import com.syvitix.FrameCfg.tdxItemInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

public class tdxZdyFrameToolManage {
    /**
     * Null until the first registration, and CreateZdyFrameTool returns null before then.
     */
    private static HashMap<String, Class<?>> mMapToolsClassInfo = null;

    public static void RegisterToolsClassInfo(final String strName,final Class<?> cls)
    {
        if(mMapToolsClassInfo == null)
        {
            mMapToolsClassInfo = new HashMap<String, Class<?>>();
        }
        // Registering an existing name replaces its class.
        mMapToolsClassInfo.put(strName,cls);
    }
    public static void InitZdxFrameTool()
    {
        RegisterToolsClassInfo("AddZxg2",ZdyToolAddZxg.class);
        RegisterToolsClassInfo("FenShi",ZdyToolFenShi.class);
        RegisterToolsClassInfo("GGMore",ZdyToolShare.class);
        RegisterToolsClassInfo("GGTrade",ZdyToolGGTrade.class);
        RegisterToolsClassInfo("ToolZsxs",ZdyToolZsxs.class);
        RegisterToolsClassInfo("WebMore", ZdyWebMore.class);
        // Three names map to one class, and each instance is initialized with its own item.
        RegisterToolsClassInfo("BOTTOM_BUY", ZdyToolTradeBtn.class);
        RegisterToolsClassInfo("BOTTOM_SELL", ZdyToolTradeBtn.class);
        RegisterToolsClassInfo("BOTTOM_CANCEL", ZdyToolTradeBtn.class);
    }
    public static tdxZdyFrameToolBase CreateZdyFrameTool(Context ctx,tdxItemInfo item,tdxZdyFrameToolBase.tdxToolBarCallBackListener listener)
    {
        if((item == null) || (mMapToolsClassInfo == null))
        {
            return null;
        }
        Class<?> cls = mMapToolsClassInfo.get(item.mstrID);
        if(cls == null)
        {
            cls = mMapToolsClassInfo.get(item.mstrType);
        }
        if(cls == null)
        {
            return null;
        }
        Class<?>[] params = new Class[]{Context.class};
        Object[] args = new Object[]{ctx};
        try {
            // getConstructor finds only a public constructor taking exactly a Context; reflection
            // failures are printed and give null.
            Constructor<?> constructor = cls.getConstructor(params);
            Object val = constructor.newInstance(args);
            tdxZdyFrameToolBase val2 = (tdxZdyFrameToolBase)val;
            // The listener is set before InitFrameTool runs.
            val2.SetToolBacCallBackListener(listener);
            val2.InitFrameTool(item);
            return val2;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
             return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
             return null;
        } catch (InstantiationException e) {
            e.printStackTrace();
             return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
}
