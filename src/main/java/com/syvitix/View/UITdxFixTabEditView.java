/*
 * Shows the child items of one configured tab as a drag-sortable grid and stores the order the
 * user chooses. setBundleData looks up the tab item from the "FixTabEditID" bundle key. InitView
 * then calls GetDefaultInfo, which builds mListItemInfo from the saved order plus any remaining
 * configured children, and SetItemView, which draws each visible item as a text thumbnail in a
 * DraggableGridViewTop. Dragging sets mbChanged, and SaveData runs on the back notification and on
 * ExitView: it writes the grid's order to shared preferences under the tab's ID and asks a
 * tdxZdyFixTabView owner to rebuild. mTabItemInfo has to be set before InitView, otherwise the
 * list stays empty and the grid shows nothing.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.DraggableGridViewTop;
import com.syvitix.javaControl.tdxRoundImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxZdyFixTabView;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 调顺序界面
public class UITdxFixTabEditView extends UIViewBase
{
    
    /**
     * The children's tags hold their tdxItemInfo, and SaveData reads the sorted order back from
     * them.
     */
    private DraggableGridViewTop mSelItemView = null; // 可拖动排序的项目视图
    
    private tdxSharedReferences mSharedReference;
    private tdxItemInfo mTabItemInfo;

    private int mTitleBarColor = Color.rgb(29, 34, 40);
    private int mTitleBarTextColor = Color.rgb(29, 34, 40);
    
    private int mTopColor = Color.rgb(16, 20, 25);
    private int mBottomColor = Color.rgb(16, 20, 25);
    private int mFgxColor = Color.rgb(29, 34, 40);

    /**
     * Saved order first, then configured children not yet saved, with no duplicates.
     */
    private ArrayList<tdxItemInfo > mListItemInfo; // 当前模块的所有项目
    
    /**
     * Only the grid's change listener sets this, so leaving without dragging writes nothing to
     * storage.
     */
    private boolean mbChanged =false;

    /**
     * Items whose list index is at or above this value get the second text colour. With the
     * default -1, every index qualifies, so all items use that colour.
     */
    private int mShowNum = -1;
    
    public UITdxFixTabEditView(Context context)
    {
        super(context);

        GetCfgValue();

        mSharedReference = new tdxSharedReferences(this.mContext);

        mListItemInfo = new ArrayList<tdxItemInfo>();
    }
    
    public int onNotify(int iMsgID, tdxParam param, long lData) 
    {
        // Saves before sending the return message, so the new order is stored before the screen is
        // left.
        if (iMsgID == 1342181502) 
        {
            SaveData(false);
            mHandler.sendEmptyMessage(1342177300); // 返回
        }

        return super.onNotify(iMsgID, param, lData);
    }

    @Override
    public View InitView(Handler handler, Context context) 
    {
        super.InitView(handler, context);

        this.GetDefaultInfo();
        
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
         
        // 1.表格部分
        double dTemp = tdxAppFuncs.getInstance().GetHeight();
        // Initial grid height is 35% of the screen height, for example 2000 px gives 700.
        // SetItemView later replaces it with the height the grid asks for.
        int iGridViewHeight = (int)(dTemp * 0.35); 
        LinearLayout.LayoutParams gridviewLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, iGridViewHeight);

        dTemp = tdxAppFuncs.getInstance().GetHeight() - iGridViewHeight;
        double dTemp2 = tdxAppFuncs.getInstance().GetTopBarHeight();
        LinearLayout.LayoutParams LayoutTmp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                (int) (dTemp - dTemp2 * 3.6));

        // 2.说明文字
        dTemp = tdxAppFuncs.getInstance().GetTopBarHeight();
        // The hint text row is 0.8 of the top bar height, with one vertical-rate unit of margin
        // above and below.
        LinearLayout.LayoutParams lptxt = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, (int) (dTemp * 0.80));
        lptxt.setMargins(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 1f), 0,
                (int) (tdxAppFuncs.getInstance().GetVRate() * 1f));

        dTemp = tdxAppFuncs.getInstance().GetHRate();
        LinearLayout.LayoutParams lpTxt = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, (int) (dTemp * 1.5));

        mSelItemView = new DraggableGridViewTop(context);

        mSelItemView.SetOnItemChangedListener(new DraggableGridViewTop.OnItemChangedListener()
        {
            @Override
            public void OnItemChanged() 
            {
                mbChanged =true;
            }
        });

        mSelItemView.setBackgroundColor(mTopColor);
        // An optional "ShowNum" run parameter. For example "5" sets mShowNum to 5 and passes 4 to
        // SetSelItemNum. If the text is not a number, parseInt throws before the assignment and
        // mShowNum stays -1.
        String strParam = (mTabItemInfo != null) ? mTabItemInfo.getRunParamValue("ShowNum") : null;
        if (strParam != null && !strParam.isEmpty())
        {
            try
            {
                mShowNum = Integer.parseInt(strParam);
                if (mShowNum > 0) {mSelItemView.SetSelItemNum(mShowNum -1);}
            } catch (Exception e) {}
        }
        // The grid is added with its own LayoutParams here, which is what SetGridViewHeight later
        // changes.
        layout.addView(mSelItemView, gridviewLayout);
        
        tdxTextView textview = new tdxTextView(context, 0);
        textview.setId(View.generateViewId());
        textview.setText(tdxAppFuncs.getInstance().ConvertJT2FT("长按拖动,设置顺序"));
        dTemp = tdxAppFuncs.getInstance().GetNormalSize();
        textview.setTextSize((int)(dTemp * 0.75));
        textview.setGravity(Gravity.CENTER);
        textview.setTextColor(tdxColorSetV2.getInstance().GetNewsMoreColor("NoteTxtColor"));
        textview.setBackgroundColor(tdxColorSetV2.getInstance().GetNewsMoreColor("NoteBackColor"));
        textview.SetCommboxFlag(true);
        textview.setLayoutParams(lptxt);
        layout.addView(textview);

        layout.setBackgroundColor(tdxColorSetV2.getInstance().GetNewsMoreColor("BackColor"));

        SetShowView(layout);

        // Must come after the grid is added to the layout, because SetItemView resizes the grid
        // through its layout params.
        SetItemView();
        setSelViewListeners();

        return layout;
    }
    
    @Override
    public void ExitView()
    {
        super.ExitView();

        SaveData(false);
    }
    
    // 获取配置参数
    public void GetCfgValue() 
    {
        mTitleBarColor = tdxColorSetV2.getInstance().GetScEditHeadColor("BackColor"); // 标题栏背景颜色
        mTitleBarTextColor = tdxColorSetV2.getInstance().GetScEditHeadColor("TxtColor"); // 标题栏文字颜色

        mTopColor = tdxColorSetV2.getInstance().GetNewsMoreColor("BackColor"); // 上半部分背景颜色
        mBottomColor = tdxColorSetV2.getInstance().GetNewsMoreColor("BackColor");// 下半部分背景颜色
        mFgxColor = tdxColorSetV2.getInstance().GetScEditSelColor("DivideColor"); // 分隔线颜色
    }

    /**
     * Font size depends on title length. More than 9 characters uses 0.5 of the normal size, 8 to
     * 9 uses 0.58, 5 to 7 uses 0.68, and shorter titles use 0.78; a 6-character title gets 0.68.
     * Hidden items are skipped, so they never reach the grid or the saved order.
     */
    public void SetItemView() 
    {
        int iSize = mListItemInfo.size();
        if (iSize == 0) return;
        if (mSelItemView == null) return;

        // Clears earlier thumbnails so that calling this again does not duplicate them.
        mSelItemView.removeAllViews();

        for (int i = 0; i < iSize; i++) 
        {
            tdxItemInfo iteminfo = mListItemInfo.get(i);

            float fRate = 0.78f;
            float fTextSize = tdxAppFuncs.getInstance().GetNormalSize() * fRate;
            if (iteminfo.mstrTitle.length() > 9) 
            {
                fTextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.5f;
            }
            else if (iteminfo.mstrTitle.length() > 7) 
            {
                fTextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.58f;
            } 
            else if (iteminfo.mstrTitle.length() > 4) 
            {
                fTextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.68f;
            }

            // 隐藏项目判定
            if (iteminfo.IsHideItem()) 
            {
                continue;
            }

            tdxRoundImageView imgView = new tdxRoundImageView(mContext, 0, 0);
            int iTxtColor = tdxColorSetV2.getInstance().GetNewsMoreColor("ModuleTxtColor1");
            // The index i counts hidden items too, so the colour cut-off is measured in the full
            // list, not in visible positions.
            if (i >= mShowNum)
            {
                iTxtColor = tdxColorSetV2.getInstance().GetNewsMoreColor("ModuleTxtColor2");
            }
            Bitmap bitmap = tdxStaticFuns.getThumb(mContext, tdxAppFuncs.getInstance().ConvertJT2FT(iteminfo.mstrTitle), iTxtColor, fTextSize);

            imgView.setImageBitmap(bitmap);

            // The tag is the only link from a thumbnail back to its item, and SaveData relies on
            // it.
            imgView.setTag(iteminfo);
            mSelItemView.addView(imgView);
        }

        // Replaces the initial 35% height with the height the grid reports for its current
        // children.
        SetGridViewHeight(mSelItemView.GetDefaultNeedHeight());
    }

    // 设置表格的监听器
    private void setSelViewListeners()
    {
        // 长按事件
        mSelItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) 
            {
                
                return false;
            }
        });

        // 单击事件
        mSelItemView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) 
            {
            
            }
        });
    }

    private void SetGridViewHeight(int iSetHeight) 
    {
        if(mSelItemView != null) 
        {
            // These params exist because InitView added the grid with gridviewLayout before
            // calling SetItemView.
            ViewGroup.LayoutParams layoutParams = mSelItemView.getLayoutParams();
            layoutParams.height = iSetHeight;
        }
    }

    protected void GetDefaultInfo() 
    {
        // Returning here leaves mListItemInfo empty, and SetItemView then draws nothing.
        if (mTabItemInfo == null || mTabItemInfo.mChildList == null || mTabItemInfo.mChildList.size() == 0)
        {
            return;
        }

        int i = 0;
        // The stored value, keyed by tab ID, is a JSON array of objects with "ID". The "HideFlag"
        // that SaveData also writes is not read here.
        String strItemList = mSharedReference.getStringValue(mTabItemInfo.mstrID);
        if (strItemList != null && !strItemList.isEmpty())
        {
            JSONArray array;
            try
            {
                array = new JSONArray(strItemList);

                int iSize = array.length();

                for (i = 0; i < iSize; i ++)
                {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject != null)
                    {
                        String strInfoKey = jsonObject.optString("ID");
                        // Saved IDs that no longer resolve to a configured item are dropped, and
                        // repeated IDs are added only once.
                        tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strInfoKey);
                        if (itemInfo != null && !mListItemInfo.contains(itemInfo))
                        {
                            mListItemInfo.add(itemInfo);
                        }
                    }
                }

            } catch (JSONException e) {
                // On a parse error, items read before the error are kept, and the loop below adds
                // the rest.
                e.printStackTrace();
            }
        }

        // Configured children missing from the saved order are added in configuration order. For
        // example, saved [B,A] with children [A,B,C] gives [B,A,C].
        int iTabChildCount = mTabItemInfo.mChildList.size();
        for (i = 0; i < iTabChildCount; i ++)
        {
            tdxItemInfo itemInfo = mTabItemInfo.mChildList.get(i);
            if (!mListItemInfo.contains(itemInfo))
            {
                mListItemInfo.add(itemInfo);
            }
        }
    }
    
    public void setBundleData(Bundle bundle)
    {
        super.setBundleData(bundle);
        
        if (bundle != null) 
        {
            String strID = bundle.getString("FixTabEditID");
            // The tab is found through the global frame configuration, so the ID has to match a
            // configured item key.
            mTabItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strID);
        }
    }

    protected void SaveData(boolean bAuto) 
    {
        if(mSelItemView == null)
        {
            return;
        }

        // Without a drag, the stored order and the owner view are left untouched.
        if (!mbChanged)
        {
            return;
        }

        ArrayList<tdxItemInfo > listSelInfo = new ArrayList<tdxItemInfo >();

        //保存排序后的项目
        int iCount =mSelItemView.getChildCount();

        for(int i =0 ; i < iCount; i++)
        {
            View view = mSelItemView.getChildAt(i);
            if(view != null)
            {
                tdxItemInfo iteminfo = (tdxItemInfo)view.getTag();
                // Every item still shown in the grid has its hide flag cleared before it is
                // written.
                iteminfo.SetHideFlag(0);

                // Guards against the same item being tagged on two children.
                if (!listSelInfo.contains(iteminfo))
                {
                    listSelInfo.add(iteminfo);
                }
            }
        }

        int iSize = listSelInfo.size();
        tdxItemInfo iteminfo;
        JSONArray array = new JSONArray();
        JSONObject jsonObject;
        for (int i = 0; i < iSize; i ++)
        {
            iteminfo = listSelInfo.get(i);
            jsonObject = new JSONObject();
            try
            {
                jsonObject.put("ID", iteminfo.mstrID);

                if (iteminfo.IsHideItem()) 
                {
                    jsonObject.put("HideFlag", 1);
                } 
                else 
                {
                    jsonObject.put("HideFlag", 0);
                }

                array.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Stores entries such as {"ID":…,"HideFlag":0} in grid order, which GetDefaultInfo reads
        // back next time.
        mSharedReference.putValue(mTabItemInfo.mstrID, array.toString());

        if (mTabItemInfo != null)
        {
            // The owning tab view rebuilds from mTabItemInfo so that the new order appears without
            // a restart.
            if (mTabItemInfo.mCallBackObject != null && mTabItemInfo.mCallBackObject instanceof tdxZdyFixTabView)
            {
                tdxZdyFixTabView zdyFixTabView = (tdxZdyFixTabView)mTabItemInfo.mCallBackObject;
                zdyFixTabView.initFixTabView(mTabItemInfo);
            }
        }
    }
}
