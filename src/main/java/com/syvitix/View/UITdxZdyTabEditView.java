/*
 * Builds an editor screen where the user chooses which child tabs of a configured tab item are
 * shown and in what order. GetDefaultInfo finds the tab item being edited and fills mListItemInfo,
 * first from the saved JSON order in shared preferences and then with any configured children not
 * yet listed. SetItemView splits that list into the top grid (shown) and the bottom grid (hidden),
 * and click handlers move icons between the grids while setting mbChanged. SaveData walks both
 * grids in on-screen order, writes ID/HideFlag pairs under mstrTabItemID, and notifies the parent
 * view and subscribers. InitView must have built both grids first, because SaveData and
 * SetItemView return early while either grid is null.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.DraggableGridViewBottom;
import com.syvitix.javaControl.DraggableGridViewTop;
import com.syvitix.javaControl.tdxRoundImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UITdxZdyTabEditView extends UIViewBase{

    private tdxItemInfo mTabItemInfo; //要编辑的栏目对象
    /**
     * Top grid of shown items; the order of its children is the order SaveData stores.
     */
    private DraggableGridViewTop mSelItemView=null;
    /**
     * Bottom grid of hidden items; every child here is saved with HideFlag 1.
     */
    private DraggableGridViewBottom mUnSelItemView=null;
    /**
     * The colour defaults below are replaced by theme values when the constructor calls
     * GetCfgValue.
     */
    private int mTitleBarColor = Color.rgb(29, 34, 40);
    private int mTitleBarTextColor = Color.rgb(29, 34, 40);
    private int mTopColor = Color.rgb(16, 20, 25);
    private int mBottomColor = Color.rgb(16, 20, 25);
    private int mFgxColor = Color.rgb(29, 34, 40);

    /**
     * Shared-preferences key for this tab's layout; it stays empty until GetDefaultInfo resolves a
     * tab item.
     */
    private String mstrTabItemID = "";

    // 存储栏目节点
    private ArrayList<tdxItemInfo> mListItemInfo;

    //配置信息
    tdxSharedReferences mSharedReference;

    /**
     * Set by drag reordering and by moving icons between grids; SaveData writes nothing while this
     * is false, so a screen left untouched does not overwrite the stored layout.
     */
    private boolean mbChanged = false;

    public UITdxZdyTabEditView(Context context) {
        super(context);
        GetCfgValue();
        mSharedReference = new tdxSharedReferences(mContext);

        mListItemInfo = new ArrayList<>();
    }

    @Override
    public int onNotify(int iNotify, tdxParam tdxParam, long lParam) {
        switch(iNotify){
            // Saves any pending change, then posts 1342177300, the same message the done button
            // posts.
            case 1342181502:
                SaveData(false);
                mHandler.sendEmptyMessage(1342177300);
                break;
            default:break;
        }
        return super.onNotify(iNotify,tdxParam,lParam);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        View view = null;
        //初始化栏目
        GetDefaultInfo();

        // GetDefaultInfo has already filled mListItemInfo at this point, which SetItemView needs
        // further down.
        LinearLayout old = new LinearLayout(context);
        old.setOrientation(LinearLayout.VERTICAL);

        //上部分编辑已选择项目界面
        LinearLayout.LayoutParams _topParam = null;
        // The top grid starts at 35% of the screen height, e.g. 2000 px gives 700 px; SetItemView
        // later resizes it to fit its icons.
        int _topHeight = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.35);
        _topParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _topHeight);

        //底部部分可选择项目界面
        LinearLayout.LayoutParams _bottomParam = null;
        // The bottom grid gets what is left after the top grid and 3.6 top-bar heights, e.g. 2000
        // - 700 - 100*3.6 = 940 px; SetGridViewHeight uses the same formula.
        int _bottomHeight = (int) ((tdxAppFuncs.getInstance().GetHeight()-_topHeight-tdxAppFuncs.getInstance().GetTopBarHeight()*3.6));
        _bottomParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _bottomHeight);

        LinearLayout.LayoutParams _txtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (tdxAppFuncs.getInstance().GetTopBarHeight() * 0.8));
        _txtParams.setMargins(0, (int) (1 * tdxAppFuncs.getInstance().GetVRate()),
                0, (int) (1 * tdxAppFuncs.getInstance().GetVRate()));

        LinearLayout.LayoutParams _fgx_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , (int) (tdxAppFuncs.getInstance().GetHRate() * 1.5));

        //已选择项目编辑区
        mSelItemView = new DraggableGridViewTop(context);
        // Reordering by drag inside the top grid is reported only through this listener, so
        // setting the flag here is what makes a pure reorder get saved.
        mSelItemView.SetOnItemChangedListener(new DraggableGridViewTop.OnItemChangedListener() {
            @Override
            public void OnItemChanged() {
                mbChanged = true;
            }
        });
        mSelItemView.setBackgroundColor(mTopColor);

        //可选择项目区
        mUnSelItemView = new DraggableGridViewBottom(context);
        mUnSelItemView.setBackgroundColor(mBottomColor);

        //固定文字提示区
        tdxTextView txtMiddle = new tdxTextView(context,0);
        txtMiddle.setId(45056);
        txtMiddle.setText(tdxAppFuncs.getInstance().ConvertJT2FT("单击移除/长按拖动排序 "));
        txtMiddle.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.75));

        txtMiddle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        txtMiddle.setTextColor(tdxColorSetV2.getInstance().GetNewsMoreColor("NoteTxtColor"));
        txtMiddle.setBackgroundColor(tdxColorSetV2.getInstance().GetNewsMoreColor("NoteBackColor"));
        txtMiddle.SetCommboxFlag(true);
        txtMiddle.setLayoutParams(_txtParams);

        tdxTextView txtFgx = new tdxTextView(context, 0);
        txtFgx.setId(45057);
        txtFgx.SetCommboxFlag(true);
        txtFgx.setBackgroundColor(mFgxColor);
        txtFgx.setLayoutParams(_fgx_param);

        //底部固定文字提示区
        tdxTextView txtBottom = new tdxTextView(context,0);
        txtBottom.setId(45058);
        txtBottom.setText(tdxAppFuncs.getInstance().ConvertJT2FT("点击添加更多栏目"));
        txtBottom.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.75));

        txtBottom.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        txtBottom.setTextColor(tdxColorSetV2.getInstance().GetNewsMoreColor("NoteTxtColor"));
        txtBottom.SetCommboxFlag(true);
        txtBottom.setBackgroundColor(tdxColorSetV2.getInstance().GetNewsMoreColor("NoteBackColor"));
        txtBottom.setLayoutParams(_txtParams);

        //下部分导航按钮
        LinearLayout _bottom = new LinearLayout(context);
        _bottom.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams _bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        // The cancel button takes a quarter of the width and the display-settings label half; the
        // done button, added last with MATCH_PARENT, gets the remainder.
        LinearLayout.LayoutParams _saveButtonParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2,ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams _closeButtonParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/4,ViewGroup.LayoutParams.MATCH_PARENT);
        int iBottomBtnHeight = (int)(52 * tdxAppFuncs.getInstance().GetHRate());
        LinearLayout.LayoutParams _bottomBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,iBottomBtnHeight);
        _bottomBtnParams.setMargins(0,1,0,0);

        //关闭按钮
        tdxTextView txtCloseButton = new tdxTextView(context,0);
        txtCloseButton.setId(40960);
        txtCloseButton.setText(tdxAppFuncs.getInstance().ConvertJT2FT("完成"));
        txtCloseButton.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.8));

        txtCloseButton.setGravity(Gravity.CENTER);
        txtCloseButton.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("CtrlTxtColor"));
        txtCloseButton.SetCommboxFlag(true);
        txtCloseButton.setBackgroundColor(mTitleBarColor);
        txtCloseButton.setLayoutParams(_bottomParams);

        // Done saves first and only then posts the close message, so the layout is stored before
        // the view is left.
        txtCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存配置
                SaveData(false);
                mHandler.sendEmptyMessage(1342177300);
            }
        });

        //取消按钮
        tdxTextView txtFrAsBtn = new tdxTextView(context,0);
        txtFrAsBtn.setId(40961);
        txtFrAsBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("取消"));
        txtFrAsBtn.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.8));

        txtFrAsBtn.setGravity(Gravity.CENTER);
        txtFrAsBtn.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("CtrlTxtColor"));
        txtFrAsBtn.SetCommboxFlag(true);
        txtFrAsBtn.setBackgroundColor(mTitleBarColor);
        txtFrAsBtn.setLayoutParams(_bottomParams);

        // Cancel does not call SaveData itself; if ExitView runs afterwards, its SaveData still
        // writes the grids' current state whenever mbChanged is set.
        txtFrAsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(1342177300);
            }
        });

        //显示设置
        tdxTextView txtShowCfg = new tdxTextView(context,0);
        txtShowCfg.setId(40961);
        txtShowCfg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("显示设置"));
        txtShowCfg.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.9));
        txtShowCfg.setGravity(Gravity.CENTER);
        txtShowCfg.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
        txtShowCfg.SetCommboxFlag(true);
        txtShowCfg.setBackgroundColor(mTitleBarColor);

        // Children are added left to right: cancel, display settings, done.
        _bottom.addView(txtFrAsBtn, _closeButtonParams);
        _bottom.addView(txtShowCfg, _saveButtonParams);
        _bottom.addView(txtCloseButton, _bottomParams);

        //添加到总的布局中
        old.addView(txtMiddle, _txtParams);
        old.addView(mSelItemView,_topParam);
        old.addView(txtBottom,_txtParams);
        old.addView(mUnSelItemView,_bottomParam);
        old.setBackgroundColor(tdxColorSetV2.getInstance().GetNewsMoreColor("BackColor"));
        view = old;
        SetShowView(view);

        //设置项目
        SetItemView();
        setSelViewListeners();
        setUnselViewListeners();


        return view;
    }

    @Override
    public void ExitView() {
        super.ExitView();
        // Reloading the list does not affect what is saved, since SaveData reads the grids'
        // children, not mListItemInfo.
        GetDefaultInfo();
        SaveData(false);
    }

    public void GetCfgValue(){
        mTitleBarColor = tdxColorSetV2.getInstance().GetScEditHeadColor("BackColor");
        mTitleBarTextColor = tdxColorSetV2.getInstance().GetScEditHeadColor("TxtColor");
        mTopColor = tdxColorSetV2.getInstance().GetNewsMoreColor("BackColor");
        mBottomColor =tdxColorSetV2. getInstance().GetNewsMoreColor("BackColor");
        mFgxColor = tdxColorSetV2.getInstance().GetScEditSelColor("DivideColor");
    }

    /**
     * Returns without touching the grids when the list is empty; only the top grid is cleared
     * before filling. Each icon's tag holds its tdxItemInfo, which the click handlers and SaveData
     * read back, and hidden items use the ModuleTxtColor2 thumbnail while shown items use
     * ModuleTxtColor1.
     */
    public void SetItemView(){
        int serachSize = mListItemInfo.size();
        if (serachSize == 0 || mSelItemView == null
                ||mUnSelItemView==null)
            return;

        mSelItemView.removeAllViews();
        for (int i=0;i<serachSize;i++)
        {
            tdxItemInfo searchItemInfo = mListItemInfo.get(i);

            if (searchItemInfo.IsHideItem()) {
                //隐藏菜单项
                tdxRoundImageView iconView = new tdxRoundImageView(mContext, 0,0);
                iconView.setImageBitmap(tdxStaticFuns.getThumb(mContext,
                        tdxAppFuncs.getInstance().ConvertJT2FT(searchItemInfo.mstrTitle), tdxColorSetV2.getInstance().GetNewsMoreColor("ModuleTxtColor2")));
                iconView.setTag(searchItemInfo);
                mUnSelItemView.addView(iconView);
            } else {
                //显示的菜单项
                tdxRoundImageView iconView = new tdxRoundImageView(mContext, 0,0);
                iconView.setImageBitmap(tdxStaticFuns.getThumb(mContext,
                        tdxAppFuncs.getInstance().ConvertJT2FT(searchItemInfo.mstrTitle), tdxColorSetV2.getInstance().GetNewsMoreColor("ModuleTxtColor1")));
                iconView.setTag(searchItemInfo);
                mSelItemView.addView(iconView);
            }
        }
        // Sizes the top grid to the default height its icons need and gives the bottom grid the
        // remainder.
        SetGridViewHeight(mSelItemView.GetDefaultNeedHeight());
    }

    private void setSelViewListeners() {
        mSelItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the grid's own handling of
                // it still applies.
                return false;
            }
        });

        mSelItemView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // At least four items must stay shown: with four children a click only shows the
                // toast, and with five the removal leaves four.
                if (mSelItemView.getChildCount() <= 4) {
                    Toast.makeText(mContext,"可显示栏目过少！",Toast.LENGTH_SHORT).show();
                    return;
                }
                mbChanged=true;
                // The icon is removed from the top grid before being added to the bottom one,
                // because Android refuses to add a view that still has a parent.
                mSelItemView.removeViewAt(position);
                mUnSelItemView.addView(view);
                //重置所有项目颜色
                tdxItemInfo itemInfo = (tdxItemInfo) view.getTag();
                tdxRoundImageView iconView = (tdxRoundImageView) view;
                // Redraws the moved icon's thumbnail in the hidden-item colour so it matches the
                // rest of the bottom grid.
                iconView.setImageBitmap(tdxStaticFuns.getThumb(mContext,
                        tdxAppFuncs.getInstance().ConvertJT2FT(itemInfo.mstrTitle), tdxColorSetV2.getInstance().GetNewsMoreColor("ModuleTxtColor2")));

                SetGridViewHeight(mSelItemView.GetNeedHeight());
            }
        });
    }


    private void setUnselViewListeners() {
        mUnSelItemView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adding to the shown grid has no count limit, unlike removing from it.
                mUnSelItemView.removeViewAt(position);
                mSelItemView.addView(view);
                mbChanged=true;
                //重置所有项目颜色
                tdxItemInfo itemInfo = (tdxItemInfo) view.getTag();
                tdxRoundImageView iconView = (tdxRoundImageView) view;
                iconView.setImageBitmap(tdxStaticFuns.getThumb(mContext,
                        tdxAppFuncs.getInstance().ConvertJT2FT(itemInfo.mstrTitle), tdxColorSetV2.getInstance().GetNewsMoreColor("ModuleTxtColor1")));
                //重置底部高度
                SetGridViewHeight(mSelItemView.GetNeedHeight());

            }
        });
    }

    // 设置列表高度
    private void SetGridViewHeight(int height) {

        // Changes the height on the grids' existing LayoutParams in place; the bottom grid gets
        // the screen height minus the new top height minus 3.6 top-bar heights, e.g. 2000 - 600 -
        // 360 = 1040 px.
        if (mSelItemView != null) {
            LinearLayout.LayoutParams topParam = (LinearLayout.LayoutParams)mSelItemView.getLayoutParams();
            topParam.height = height;
        }
        if (mUnSelItemView != null) {
            LinearLayout.LayoutParams bottomParam = (LinearLayout.LayoutParams)mUnSelItemView.getLayoutParams();
            int bottomParamHeight = ((int)(tdxAppFuncs.getInstance().GetHeight()-height-tdxAppFuncs.getInstance().GetTopBarHeight()*3.6));
            bottomParam.height = bottomParamHeight;
        }

    }

    /**
     * 获得编辑展示栏目节点
     */
    protected void GetDefaultInfo()
    {
        //获取编辑的根节点数据·
        if (mTdxBaseItemInfo == null){
            // With no base item info, the item keyed "FGN_HQPZ" is edited and its mstrID becomes
            // the storage key.
            mTabItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("FGN_HQPZ");
            if(mTabItemInfo !=null) {
                mstrTabItemID = mTabItemInfo.mstrID;
            }
        }else if (mTdxBaseItemInfo != null){
            // Otherwise the parent item is edited, or else the item named by the "EditItem" run
            // parameter, and the storage key comes from GetTabEditID; if no item is found, the
            // list stays as it was.
            if( mTdxBaseItemInfo.mParantItemInfo != null){
                mTabItemInfo = mTdxBaseItemInfo.mParantItemInfo;
            }else{
                // 从参数获得栏目ID
                String strEditItem = mTdxBaseItemInfo.getRunParamValue("EditItem");
                if(!TextUtils.isEmpty(strEditItem))
                    mTabItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strEditItem);
            }
            if( mTabItemInfo != null)
                mstrTabItemID = mTabItemInfo.GetTabEditID();
        }

        // Nothing is loaded unless the tab item has at least one child.
        if ((mTabItemInfo != null)&&(mTabItemInfo.mChildList != null)&&(mTabItemInfo.mChildList.size() != 0)){
            // 先读取配置
            String strValue = mSharedReference.getStringValue(mstrTabItemID);
            // The saved order comes first: each entry's ID is looked up, and IDs that resolve to
            // no item are skipped. A missing HideFlag reads as 0 (shown), and a parse error ends
            // the loop but keeps the entries read before it.
            if(strValue != null && !strValue.isEmpty()){
                try {
                    JSONArray jsonArray = new JSONArray(strValue);
                    int jsonarraylength = jsonArray.length();

                    for(int i = 0; i < jsonarraylength; i++){
                        JSONObject jsonOBS = jsonArray.getJSONObject(i);

                        if(jsonOBS != null){
                            String tmpID = jsonOBS.optString("ID");
                            int iHideFlag = jsonOBS.optInt("HideFlag");
                            tdxItemInfo tmpItem = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(tmpID);

                            if(tmpItem != null){
                                tmpItem.SetHideFlag(iHideFlag);
                                mListItemInfo.add(tmpItem);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 添加新增的节点
            int iSize = mTabItemInfo.mChildList.size();
            // Configured children not already in the list are appended in config order with their
            // current hide flag; children whose "HoldPlace" parameter is "1" or "-1" are left out.
            for (int i=0;i<iSize;i++){
                tdxItemInfo tmpItemInfo = mTabItemInfo.mChildList.get(i);
                //剔除占位符
                if (!tmpItemInfo.getRunParamValue("HoldPlace").equals("1") && !tmpItemInfo.getRunParamValue("HoldPlace").equals("-1")) {
                    if (!mListItemInfo.contains(tmpItemInfo))
                        mListItemInfo.add(tmpItemInfo);
                }
            }

            //剔除更多项目节点
            String _MoreID = mTabItemInfo.getRunParamValue("MoreID");
            // The item named by the tab's "MoreID" parameter is removed so it never appears in
            // either grid; remove drops only its first occurrence.
            tdxItemInfo _MoreInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(_MoreID);
            if (_MoreInfo != null) {
                mListItemInfo.remove(_MoreInfo);
            }
        }
    }

    /**
     * 保存数据到配置文件中
     */
    protected void SaveData(boolean isHeadpage) {
        // Nothing is saved before InitView has built both grids.
        if (mSelItemView == null || mUnSelItemView == null)
            return;

        if (!mbChanged)
            return;

        // 保存
        ArrayList<tdxItemInfo> listItemInfo = new ArrayList<>();

        // 先更新对应的显示隐藏标志
        int iChildCount1 = mSelItemView.getChildCount();//获取图标个数
        // Top-grid items are marked shown (0) and bottom-grid items hidden (1), and they are
        // collected in that order, so the stored array lists shown items first in their on-screen
        // order, then hidden ones.
        for(int i=0; i<iChildCount1; i++){
            View tmpView = mSelItemView.getChildAt(i);

            if(tmpView != null){
                tdxItemInfo tmpItem = (tdxItemInfo)tmpView.getTag();
                tmpItem.SetHideFlag(0);
                listItemInfo.add(tmpItem);
            }
        }

        int iChildCount2 = mUnSelItemView.getChildCount();//获取图标个数
        for(int i=0; i<iChildCount2; i++){
            View tmpView = mUnSelItemView.getChildAt(i);

            if(tmpView != null){
                tdxItemInfo tmpItem = (tdxItemInfo)tmpView.getTag();
                tmpItem.SetHideFlag(1);
                listItemInfo.add(tmpItem);
            }
        }

        // 保存到配置文件中
        int iSize = listItemInfo.size();
        // Builds one object per item, e.g. [{"ID":"A","HideFlag":0},{"ID":"B","HideFlag":1}],
        // which GetDefaultInfo reads back under the same key.
        JSONArray ItemArray = new JSONArray();
        for(int i=0; i<iSize; i++){
            tdxItemInfo tmpItem_Key = listItemInfo.get(i);

            JSONObject itemOBS = new JSONObject();
            try {
                itemOBS.put("ID", tmpItem_Key.mstrID);

                if(tmpItem_Key.IsHideItem()) {
                    itemOBS.put("HideFlag", 1);
                }else {
                    itemOBS.put("HideFlag", 0);
                }

                ItemArray.put(itemOBS);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mSharedReference.putValue(mstrTabItemID, ItemArray.toString());

        // 通知父栏目视图刷新
        if(mTdxBaseItemInfo != null && mTdxBaseItemInfo.mParantItemInfo != null){
            UIViewBase tmpViewBase = mTdxBaseItemInfo.mParantItemInfo.mRelativeViewBase;
            if(tmpViewBase != null) {
                tmpViewBase.SendNotify(1342177428, 0, 0, 1L);
            }
        }

        // 栏目编辑后通知订阅数据刷新
        tdxAppFuncs.getInstance().SendSubscribeNotification("ZDYTABEDIT",mstrTabItemID);
    }
}
