/*
 * Wraps one of three index-tool widgets behind a single interface and forwards calls to whichever
 * one was built. The constructor fixes the choice once: bOldMode selects UIZsToolView; otherwise
 * the ZSTOOLTYPE config value read through tdxAppFuncs selects UIZsToolBtnStyleV3 when it equals
 * 1, and UIZsToolV3 for any other value. After that, each public method repeats the same branch,
 * mbOldMode first and then mToolNewStyle, so exactly one of the three widget fields is non-null
 * and only that one is touched. Callers register listeners of this class's own interface types;
 * each is stored in a field and wrapped in an adapter for the chosen widget's listener interface.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.View.UIZsToolView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 大盘指标信息区域控件
 */

public class UIZsToolAreaV3 {

    private UIZsToolView mZsToolOld;                // 老版指数信息控件
    private UIZsToolV3 mZsToolNew;                  // 新版指数信息控件
    private UIZsToolBtnStyleV3 mZsToolBtnStyle;     // 按钮样式指数信息控件

    /**
     * Holds the ZSTOOLTYPE value, where 1 means button style and anything else means the arrow
     * style. It is read even in old mode but only consulted when mbOldMode is false.
     */
    private int mToolNewStyle = 0;
    /**
     * Set once in the constructor and never changed, so the branch each method takes always
     * matches the widget that was actually created.
     */
    private boolean mbOldMode = false;              // 显示老版还是新版

    /**
     * Caller listeners are kept in fields because the adapters built in the setters read these
     * fields each time the widget fires. A later setter call with null leaves an adapter that
     * checks and drops the event.
     */
    private OnZsBtnClickListener mOnZsBtnClickListener;
    private OnDataRefreshListener mOnDataRefreshListener;
    private OnTimerListener mOnTimerListener;


    /**
     * The old widget takes handler and context in its constructor. The two new styles are built
     * with context only and then receive handler through InitView straight after construction.
     */
    public UIZsToolAreaV3(Handler handler, Context context, boolean bOldMode) {
        // Defaults to 0 when the key is absent, which lands in the arrow-style branch. A value of
        // 2 also lands there, since only 1 picks the button style.
        mToolNewStyle = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZSTOOLTYPE", 0);
        mbOldMode = bOldMode;

        if(mbOldMode)
        {
            mZsToolOld = new UIZsToolView(handler, context);
        }
        else
        {
            //根据单独配置判断使用新样式还是非特殊样式
            if (mToolNewStyle == 1)
            {
                //按钮样式
                mZsToolBtnStyle = new UIZsToolBtnStyleV3(context);
                mZsToolBtnStyle.InitView(handler, context);
            }
            else
            {
                mZsToolNew = new UIZsToolV3(context);
                mZsToolNew.InitView(handler, context);
            }
        }
    }

    /**
     * 设置指数指标的股票列表以及初始化切换到第几个
     *
     * @param jsonArray 指数指标列表
     * @param nSel      初始选则第几个
     */
    public void SetZsTapArr(JSONArray jsonArray, int nSel) {
        // In old mode this is a no-op, so both the list and nSel are dropped.
        if(!mbOldMode)
        {
            //根据单独配置判断使用新样式还是非特殊样式
            if (mToolNewStyle == 1)
            {
                //按钮样式
                mZsToolBtnStyle.SetZsTapArr(jsonArray, nSel);
            }
            else
            {
                //左右箭头切换样式
                mZsToolNew.SetZsTapArr(jsonArray, nSel);
            }
        }
    }

    /**
     * 获取指标控件当前的选中项
     */
    public JSONObject GetRelatedInfo() {
        // Returns whatever the chosen new-style widget reports as its current selection.
        if(!mbOldMode)
        {
            //根据单独配置判断使用新样式还是非特殊样式
            if (mToolNewStyle == 1)
            {
                //按钮样式
                return mZsToolBtnStyle.GetRelatedInfo();
            }
            else
            {
                //左右箭头切换样式
                return mZsToolNew.GetRelatedInfo();
            }
        }

        // Reached only in old mode. It returns a fresh empty object rather than null, so callers
        // can read keys without a null check; each call gives a new instance.
        return new JSONObject();
    }

    /**
     * 设置指数栏高度（仅老版控件）
     */
    public void SetZsBarHeight(int nCx, int nCy)
    {
        // Does nothing for either new style. This is the only method that also checks the old
        // widget for null before calling it.
        if(mbOldMode && mZsToolOld != null)
        {
            mZsToolOld.SetZsBarHeight(nCx, nCy);
        }
    }

    /**
     * 设置Id
     *
     * @param nId 控件ID
     */
    public void SetID(int nId) {
        // Uses the same dispatch as every other forwarding method and relies on the constructor
        // having built the matching widget.
        if(mbOldMode)
        {
            mZsToolOld.SetID(nId);
        }
        else
        {
            //根据单独配置判断使用新样式还是非特殊样式
            if (mToolNewStyle == 1)
            {
                //按钮样式
                mZsToolBtnStyle.SetID(nId);
            }
            else
            {
                mZsToolNew.SetID(nId);
            }
        }
    }

    /**
     * 获取新老版指标信息控件视图
     *
     * @return view 新老版指数信息视图
     */
    public View GetShowView() {
        // The button style returns early; any other style value falls through to the arrow widget
        // with no else branch.
        if(mbOldMode)
        {
            return mZsToolOld.GetShowView();
        }
        else
        {
            //根据单独配置判断使用新样式还是非特殊样式
            if (mToolNewStyle == 1)
            {
                //按钮样式
                return mZsToolBtnStyle.GetShowView();
            }
            return mZsToolNew.GetShowView();
        }
    }

    /**
     * 隐藏界面
     */
    public void HideZsToolView() {
        if(mbOldMode)
        {
            mZsToolOld.HideZsToolView();
        }
        else
        {
            //根据单独配置判断使用新样式还是非特殊样式
            if (mToolNewStyle == 1)
            {
                //按钮样式
                mZsToolBtnStyle.HideZsToolView();
            }
            else
            {
                mZsToolNew.HideZsToolView();
            }
        }
    }

    /**
     * 处理指数点击，转发给当前使用的控件
     *
     * @param nProID 功能指示
     * @param json   附带数据
     */
    public void ProcessZsClick(int nProID, JSONObject json) {
        // nProID and json pass through unchanged, and this class does not inspect them.
        if(mbOldMode)
        {
            mZsToolOld.ProcessZsClick(nProID, json);
        }
        else
        {
            //根据单独配置判断使用新样式还是非特殊样式
            if (mToolNewStyle == 1)
            {
                //按钮样式
                mZsToolBtnStyle.ProcessZsClick(nProID, json);
            }
            else
            {
                mZsToolNew.ProcessZsClick(nProID, json);
            }
        }
    }

    /**
     * 设置指标股票代码
     */
    public void SetZbAcCode(int nMarket, String strCode)
    {
        if (mbOldMode)
        {
            mZsToolOld.SetZbAcCode(nMarket, strCode);
        }
        else
        {
            //根据单独配置判断使用新样式还是非特殊样式
            if (mToolNewStyle == 1)
            {
                //按钮样式
                mZsToolBtnStyle.SetZbAcCode(nMarket, strCode);
            }
            else
            {
                mZsToolNew.SetZbAcCode(nMarket, strCode);
            }
        }
    }

    /**
     * 指标页面开始显示
     * @param bSendRequest      是否发请求
     */
    public void tdxActivity(boolean bSendRequest)
    {
        // bSendRequest is handed to the chosen widget as is, so whether a request goes out is
        // decided there.
        if(mbOldMode)
        {
            mZsToolOld.tdxActivity(bSendRequest);
        }
        else
        {
            //根据单独配置判断使用新样式还是非特殊样式
            if (mToolNewStyle == 1)
            {
                //按钮样式
                mZsToolBtnStyle.tdxActivity(bSendRequest);
            }
            else
            {
                mZsToolNew.tdxActivity(bSendRequest);
            }
        }
    }

    /**
     * 指标页面结束显示
     */

    public void tdxUnActivity()
    {
        // Forwarded with the same branch as tdxActivity, so the same widget receives both the show
        // and hide lifecycle calls.
        if (mbOldMode)
        {
            mZsToolOld.tdxUnActivity();
        }
        else
        {
            //根据单独配置判断使用新样式还是非特殊样式
            if (mToolNewStyle == 1)
            {
                //按钮样式
                mZsToolBtnStyle.tdxUnActivity();
            }
            else
            {
                mZsToolNew.tdxUnActivity();
            }
        }
    }

    /**
     * 退出指数指标页面
     */
    public void ExitView()
    {
        // Forwards the exit call only; this class keeps its references to the widget and the
        // listeners afterward.
        if (mbOldMode)
        {
            mZsToolOld.ExitView();
        }
        else
        {
            //根据单独配置判断使用新样式还是非特殊样式
            if (mToolNewStyle == 1)
            {
                //按钮样式
                mZsToolBtnStyle.ExitView();
            }
            else
            {
                mZsToolNew.ExitView();
            }
        }
    }
    /**
     * 指标按钮点击事件返回回调
     */
    public interface OnZsBtnClickListener
    {
        /**
         * bClick is relayed unchanged from the widget through the adapters built in
         * SetOnZsBtnClickListener.
         */
        void OnZsBtnClick(boolean bClick); //返回回调是否点击按钮
    }

    /**
     * Each widget class declares its own listener interface, so the three branches build three
     * adapters with the same body. That body forwards bClick to the stored listener when it is not
     * null.
     */
    public void SetOnZsBtnClickListener(OnZsBtnClickListener mListener) {
        this.mOnZsBtnClickListener = mListener;

        if (mbOldMode)
        {
            mZsToolOld.SetOnZsBtnClickListener(new UIZsToolView.OnZsBtnClickListener() {
                @Override
                public void OnZsBtnClick(boolean bClick) {
                    // Checked on every event rather than once, because the field is read when the
                    // widget fires, not when the adapter is built.
                    if(mOnZsBtnClickListener != null)
                    {
                        mOnZsBtnClickListener.OnZsBtnClick(bClick);
                    }
                }
            });
        }
        else
        {
            //根据单独配置判断使用新样式还是非特殊样式
            if (mToolNewStyle == 1)
            {
                //按钮样式
                mZsToolBtnStyle.SetOnZsBtnClickListener(new UIZsToolBtnStyleV3.OnZsBtnClickListener() {
                    @Override
                    public void OnZsBtnClick(boolean bClick) {
                        if(mOnZsBtnClickListener != null)
                        {
                            mOnZsBtnClickListener.OnZsBtnClick(bClick);
                        }
                    }
                });
            }
            else
            {
                mZsToolNew.SetOnZsBtnClickListener(new UIZsToolV3.OnZsBtnClickListener() {
                    @Override
                    public void OnZsBtnClick(boolean bClick) {
                        if(mOnZsBtnClickListener != null)
                        {
                            mOnZsBtnClickListener.OnZsBtnClick(bClick);
                        }
                    }
                });
            }
        }
    }

    /**
     * handler刷新数据回调
     */
    public interface OnDataRefreshListener
    {
        void OnDataRefresh(JSONObject json); //返回给主窗体回调json
    }

    /**
     * Uses the same adapter scheme as the click listener. The JSONObject reference the widget
     * produces is handed straight to the caller's listener.
     */
    public void SetOnDataRefreshListener(OnDataRefreshListener mListener) {
        this.mOnDataRefreshListener = mListener;
        if(mbOldMode)
        {
            mZsToolOld.SetOnDataRefreshListener(new UIZsToolView.OnDataRefreshListener() {
                @Override
                public void OnDataRefresh(JSONObject msg) {
                    if(mOnDataRefreshListener != null)
                    {
                        mOnDataRefreshListener.OnDataRefresh(msg);
                    }
                }
            });
        }
        else
        {
            //根据单独配置判断使用新样式还是非特殊样式
            if (mToolNewStyle == 1)
            {
                //按钮样式
                mZsToolBtnStyle.SetOnDataRefreshListener(new UIZsToolBtnStyleV3.OnDataRefreshListener() {
                    @Override
                    public void OnDataRefresh(JSONObject msg) {
                        if(mOnDataRefreshListener != null)
                        {
                            mOnDataRefreshListener.OnDataRefresh(msg);
                        }
                    }
                });
            }
            else
            {
                mZsToolNew.SetOnDataRefreshListener(new UIZsToolV3.OnDataRefreshListener() {
                    @Override
                    public void OnDataRefresh(JSONObject msg) {
                        if(mOnDataRefreshListener != null)
                        {
                            mOnDataRefreshListener.OnDataRefresh(msg);
                        }
                    }
                });
            }
        }

    }



    /**
     * 定时器事件
     */
    public interface OnTimerListener
    {
        /**
         * nSource is forwarded from the widget unchanged.
         */
        void OnTimer(int nSource);
    }

    /**
     * Unlike the other setters, old mode stores the listener but registers no adapter. As a result
     * OnTimer is only called for the two new styles.
     */
    public void SetOnTimerListener(OnTimerListener mListener) {
        this.mOnTimerListener = mListener;
        if(!mbOldMode)
        {
            //根据单独配置判断使用新样式还是非特殊样式
            if (mToolNewStyle == 1)
            {
                //按钮样式
                mZsToolBtnStyle.SetOnTimerListener(new UIZsToolBtnStyleV3.OnTimerListener() {
                    @Override
                    public void OnTimer(int nSource) {
                        if(mOnTimerListener != null)
                        {
                            mOnTimerListener.OnTimer(nSource);
                        }
                    }
                });
            }
            else
            {
                // The arrow-style branch wraps the same stored listener; the caller sees one
                // interface whichever style is in use.
                mZsToolNew.SetOnTimerListener(new UIZsToolV3.OnTimerListener() {
                    @Override
                    public void OnTimer(int nSource) {
                        if(mOnTimerListener != null)
                        {
                            mOnTimerListener.OnTimer(nSource);
                        }
                    }
                });
            }
        }
    }


}
