/*
 * Lets the user choose the indexes shown in three slots at the top by dragging names from a
 * four-column grid onto a slot. Setup loads the saved choice from shared preferences, or a default
 * zone list when nothing is saved. It fills the slots and requests quotes, and replies in OnHqRec
 * paint each slot found by its code. The root layout intercepts every touch and hands it to
 * processTouch: a press picks a grid cell and shows a floating label, a move drags it, and a
 * release over a slot replaces or appends that slot's entry. mZxgInfoList and mZqdmList stay in
 * slot order, and ExitView writes them back and broadcasts a change notification.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.zxgListView.ZxgInfo;
import com.syvitix.zxgListView.mobileZsZxgZs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIZsxsEditView extends UIViewBase
{
    private ContentLayout mConLayout;
    private GridView mItemView;
    /**
     * Drag label, created once in InitView; processTouch adds it to mConLayout on each press over
     * a grid cell and removes it on release or cancel.
     */
    private tdxTextView mFloatView;
    //当前选中的指数位置
    private int mChoosedPos = -1;
    //字颜色
    private int mColor_Zqmc = Color.rgb(98, 98, 98);
    private int mTxtClr_Up = Color.rgb(255, 61, 61);
    private int mTxtClr_Down = Color.rgb(40, 195, 117);
    private int mTxtClr_Level = Color.rgb(98, 98, 98);
    /**
     * Color for text index 2 of each slot; 0 means reuse the up, down or level color chosen for
     * text index 1 (see OnHqRec).
     */
    private int mZSZdfColor;

    private int mButtonBkg;
    private int mButtonTxtColor;
    private int mSelTxtColor;
    private int mSelColorbkg;
    //上方各位置对应的列表中选中项的位置
    private SparseIntArray mPosMap = new SparseIntArray();


    /**
     * The three slot widgets; the list index is the slot number.
     */
    private ArrayList<mobileZsZxgZs> 				 		mZszxgList		 = new ArrayList<>();
    /**
     * Grid candidates, one per grid cell; the constructor replaces this with the "zxg_zs_config"
     * zone list when that zone exists.
     */
    private ArrayList<tdxHqZoneInfoUtil.tdxHqZoneStkInfo>   mStkinfoList	 = new ArrayList<>();
    /**
     * Chosen entries in slot order; saved or default data can load more than three, but only the
     * first three are displayed.
     */
    private ArrayList<ZxgInfo>						 		mZxgInfoList	 = new ArrayList<>();
    /**
     * Codes kept at the same indexes as mZxgInfoList; used to block duplicate choices and to map
     * quote replies and grid cells back to a slot.
     */
    private ArrayList<String>								mZqdmList		 = new ArrayList<>();


    private tdxSharedReferences 							mSharedPref 	 			= new tdxSharedReferences(mContext);
    private tdxSessionMgrProtocol 						    mtdxSessionMgrProtocol  	= tdxTx.mtdxTxEngine.GetSessionMgrProtocol();

    /**
     * Subtracted from raw touch y to place the drag label inside mConLayout: top bar height plus
     * status bar height plus 50 scaled units.
     */
    private int mTopHeight;
    /**
     * Shift of the drag label up and to the left of the finger, 50 scaled units.
     */
    private int mOffset;

    private tdxHqZoneInfoUtil mUtil = new tdxHqZoneInfoUtil();

    public UIZsxsEditView(Context context)
    {
        super(context);

        mTopHeight = tdxAppFuncs.getInstance().GetTopBarHeight() + tdxAppFuncs.getInstance().GetStatusBarHeight(mContext) + tdxAppFuncs.getInstance().GetValueByVRate(50);

        // If this zone is missing, the grid keeps its empty list and getCount returns 0.
        tdxHqZoneInfoUtil.tdxHqZoneInfo tdxInfo = tdxHqZoneInfoUtil.mMapHqZontInfo.get("zxg_zs_config");
        if(tdxInfo != null && tdxInfo.mStkInfoList != null)
        {
            mStkinfoList = tdxInfo.mStkInfoList;
        }
        // Theme colors replace the hard-coded defaults above and must be set before InitView,
        // which reads them.
        loadXtColorSet();
        mOffset = tdxAppFuncs.getInstance().GetValueByVRate(50);
    }

    private void loadXtColorSet(){
        mColor_Zqmc = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
        mTxtClr_Up = tdxColorSetV2.getInstance().GetZXGridColor("Up");
        mTxtClr_Down = tdxColorSetV2.getInstance().GetZXGridColor("Down");
        mTxtClr_Level = tdxColorSetV2.getInstance().GetZXGridColor("Level");
        mZSZdfColor = tdxColorSetV2.getInstance().GetZxZsColor("UpDownColor");

        mButtonBkg = tdxColorSetV2.getInstance().GetLBZDGridColor("ModuletBackColor");
        mButtonTxtColor = tdxColorSetV2.getInstance().GetLBZDGridColor("ModuleTxtColor");
        mSelTxtColor = tdxColorSetV2.getInstance().GetLBZDGridColor("ModuleTxtColor_Dis");
        mSelColorbkg = tdxColorSetV2.getInstance().GetLBZDGridColor("ModuletBackColor_Dis");
    }

    @Override
    public View InitView(Handler tabHandler, Context context) 
    {
        ///创建父布局
        mConLayout = new ContentLayout(context);
        LinearLayout mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);

        SetShowView(mConLayout);

        //指标部分
        LinearLayout.LayoutParams mRParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(180));
        LinearLayout mTopLayout = new LinearLayout(context);
        mTopLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams mLParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10), tdxAppFuncs.getInstance().GetValueByVRate(30), tdxAppFuncs.getInstance().GetValueByVRate(10), tdxAppFuncs.getInstance().GetValueByVRate(30));
        mLParam.weight = 1;
        // All three slots share one weighted LayoutParams, so each takes an equal share of the row
        // width.
        for(int i = 0; i<3; i++)
        {
            mobileZsZxgZs mobileZsZxgZs = new mobileZsZxgZs(mContext);
            mobileZsZxgZs.SetTextColor(0, mColor_Zqmc);
            mZszxgList.add(mobileZsZxgZs);
            mobileZsZxgZs.GetShowView().setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zsedit"));
            mTopLayout.addView(mobileZsZxgZs.GetShowView(), mLParam);
        }
        mTopLayout.setLayoutParams(mRParam);

        // Runs after the slots exist because it writes names into mZszxgList; any earlier, its i <
        // size guard would skip every slot.
        setData();
        //提示部分
        LinearLayout.LayoutParams mHParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(40));
        tdxZdyTextView tdxZdyTextView = new tdxZdyTextView(context);
        tdxZdyTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("拖动下方指数至上方位置，即可替换"));
        tdxZdyTextView.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize() * 0.75));
        tdxZdyTextView.setTextAlign(257);
        tdxZdyTextView.setTextColor(tdxColorSetV2.getInstance().GetLBZDGridColor("NoteTxtColor"));
        tdxZdyTextView.SetCommboxFlag(true);
        tdxZdyTextView.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(10),0,0,0);
        tdxZdyTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetLBZDGridColor("NoteBackColor"));
        tdxZdyTextView.setLayoutParams(mHParam);

        //指数列表
        LinearLayout.LayoutParams mZsParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mZsParam.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(20), 0, 0);
        mItemView =  new GridView(context);
        mItemView.setLayoutParams(mZsParam);
        mItemView.setNumColumns(4);
        mItemView.setVerticalSpacing(tdxAppFuncs.getInstance().GetValueByVRate(20));
        mItemView.setAdapter(new ItemAdapter());
        // Not added to the layout here; processTouch adds it on a press.
        mFloatView = new tdxTextView(context, 1);
        mFloatView.setGravity(Gravity.CENTER);
        mFloatView.setBackgroundColor(mButtonBkg);
        mFloatView.setAlpha(0.8f);
        mFloatView.setTextColor(mButtonTxtColor);
        mFloatView.SetCommboxFlag(true);
        mFloatView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45));
        //添加视图
        mContent.addView(mTopLayout);
        mContent.addView(tdxZdyTextView);
        mContent.addView(mItemView);
        FrameLayout.LayoutParams mConLParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mConLayout.addView(mContent, mConLParam);
        // This listener sees every event because ContentLayout intercepts all touches, so the grid
        // never receives them.
        mConLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return processTouch(event);
            }
        });
        mConLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetLBZDGridColor("BackColor"));

        return mConLayout;
    }

    /**
     * Drag state machine: a press stores the grid cell in mChoosedPos and shows the label, moves
     * reposition it, and a release applies the drop if the label is over a slot. Release and
     * cancel both fall through to removeView. Returning false on a press outside every cell leaves
     * the gesture unconsumed, so its later events are not delivered here.
     */
    private boolean processTouch(MotionEvent arg1)
    {
        switch (arg1.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                final int X = (int) arg1.getRawX();
                final int Y = (int) arg1.getRawY();
                mChoosedPos = getTouchChildPosition(X, Y);
                if(mChoosedPos == -1)
                {
                    return false;
                }
                // mChoosedPos is a child index of the grid and is used directly as the index into
                // mStkinfoList.
                mFloatView.setText(mStkinfoList.get(mChoosedPos).mstrName);
                FrameLayout.LayoutParams mLayoutParam = new FrameLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() / 4, tdxAppFuncs.getInstance().GetValueByVRate(45));
                // Raw screen coordinates become margins inside mConLayout, e.g. raw (300, 900)
                // with mOffset 50 and mTopHeight 250 gives margins (250, 600).
                mLayoutParam.setMargins(X - mOffset,  Y - mTopHeight - mOffset, 0,0);
                mConLayout.addView(mFloatView, mLayoutParam);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
            {
                final int X = (int) arg1.getRawX() - mOffset;
                final int Y = (int) arg1.getRawY() - mTopHeight - mOffset;
                // layout() moves the label at once without changing the margins in its
                // LayoutParams.
                mFloatView.layout(X, Y,X + mFloatView.getWidth(),Y + mFloatView.getHeight());
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                // A drop counts only if the label's center lies inside a slot.
                int pos = getZsZoneNo();
                if(pos != -1)
                {
                    onActionUp(pos);
                }
               break;
            // Other actions, such as extra pointers, leave the label in place.
            default:
                return true;
        }
        mConLayout.removeView(mFloatView);

        return true;
    }

    /**
     * Scans the visible grid children from last to first and returns the index of the first whose
     * on-screen bounds strictly contain (x, y), else -1. A point exactly on a cell's edge matches
     * no cell.
     */
    private int getTouchChildPosition(int x, int y)
    {
        int childPosition = -1;
        for(int i = mItemView.getChildCount() - 1; i >= 0; --i)
        {
            View  view = mItemView.getChildAt(i);
            if(view.getVisibility() != View.VISIBLE)
            {
                continue;
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int viewX = location[0];
            int viewY = location[1];
            if(viewX < x && x < viewX + view.getWidth() && viewY < y && y < viewY + view.getHeight())
            {
                childPosition = i;
                break;
            }
        }
        return childPosition;
    }

    /**
     * Returns the first slot whose on-screen bounds contain the label's center, else -1. The left
     * edge counts as inside and the top edge does not.
     */
    private int getZsZoneNo()
    {
        int pos = -1;
        for(int i = 0; i < mZszxgList.size(); i++)
        {
            View view = mZszxgList.get(i).GetShowView();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int viewX = location[0];
            int viewY = location[1];

            // Read again on each pass because location was just overwritten with the slot's
            // position.
            mFloatView.getLocationOnScreen(location);
            int floatX = location[0] + mFloatView.getWidth() / 2;
            int floatY = location[1] + mFloatView.getHeight() / 2;
            if(floatX >= viewX && floatX < viewX + view.getWidth() && floatY > viewY && floatY< viewY + view.getHeight())
            {
               return i;
            }
        }
        return pos;
    }

    /**
     * Applies a drop of grid cell mChoosedPos onto slot pos, requests that index's quote and moves
     * the grid highlight.
     */
    private void onActionUp(int pos)
    {
        tdxHqZoneInfoUtil.tdxHqZoneStkInfo stkInfo = mStkinfoList.get(mChoosedPos);
        // A code may occupy only one slot, so dropping an index that is already chosen does
        // nothing.
        if(mZqdmList.contains(stkInfo.mstrCode))
        {
            return;
        }
        // Keeps the slots filled without gaps: with one entry chosen, a drop on slot 2 is moved to
        // slot 1 and appended.
        if(pos > mZxgInfoList.size())
        {
            pos = mZxgInfoList.size();
        }
        //设置当前布局信息
        mZszxgList.get(pos).SetText(0, stkInfo.mstrName);
        ZxgInfo zxgInfo = new ZxgInfo();
        zxgInfo.szZqmc = stkInfo.mstrName;
        zxgInfo.szZqdm = stkInfo.mstrCode;
        // A non-numeric set code throws NumberFormatException here, and nothing catches it.
        zxgInfo.nSetCode = Integer.parseInt(stkInfo.mstrSetCode);
        // pos equals the size only for the next empty slot, which appends; otherwise the slot's
        // entry is replaced in both lists.
        if(pos == mZxgInfoList.size())
        {
            mZxgInfoList.add(zxgInfo);
            mZqdmList.add(zxgInfo.szZqdm);
        }
        else
        {
            mZxgInfoList.set(pos, zxgInfo);
            mZqdmList.set(pos,zxgInfo.szZqdm);
        }

        // Only the new entry is requested; its reply reaches this slot through mZqdmList.
        JSONArray mStkInfoArray = new JSONArray();
        JSONArray mStkArray = new JSONArray();
        mStkArray.put(zxgInfo.nSetCode);
        mStkArray.put(zxgInfo.szZqdm);
        mStkInfoArray.put(mStkArray);
        reqHqInfo(mStkInfoArray);
        //将新选中项显示为已选中
        ViewHolder params = (ViewHolder) mItemView.getChildAt(mChoosedPos).getTag();
        params.textView.setTextColor(mSelTxtColor);
        params.textView.setBackgroundColor(mSelColorbkg);
        //将原选中项恢复为未选中
        if(mPosMap.indexOfKey(pos) >= 0)
        {
            ViewHolder revertParams = (ViewHolder) mItemView.getChildAt(mPosMap.get(pos)).getTag();
            revertParams.textView.setTextColor(mButtonTxtColor);
            revertParams.textView.setBackgroundColor(mButtonBkg);
        }
        mPosMap.put(pos, mChoosedPos);
    }

    /**
     * Chooses the up, down or level color from midStr minus refStr with a 0.0001 dead band. "10.5"
     * against "10.2" gives 0.3, so up; a difference of 0.00005 is level. Unparsable or null
     * strings also give level.
     */
    private int getTdxClr(String midStr, String refStr)
    {
        try
        {
            double dbl = Double.parseDouble(midStr) - Double.parseDouble(refStr);
            if(dbl > 0.0001)
            {
                return mTxtClr_Up;
            }
            else if (dbl < -0.0001)
            {
                return mTxtClr_Down;
            }
            else
            {
                return mTxtClr_Level;
            }

        }
        catch (Exception e)
        {
            return mTxtClr_Level;
        }
    }

    /**
     * Root container whose onInterceptTouchEvent always returns true, so every touch goes to its
     * own listener (processTouch) and the grid can never be scrolled or tapped directly.
     */
    private static class ContentLayout extends FrameLayout
    {
        public ContentLayout(Context context)
        {
            super(context);
        }


        @Override
        public boolean performClick()
        {
            return super.performClick();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev)
        {
            return true;
        }
    }

    /**
     * 初始化设置指数列表信息
     */
    private void setData()
    {
        try
        {
            // Saved format is a JSON array of [name, set code, code] rows, the shape saveZsConfig
            // writes.
            String zxgZsInfo = mSharedPref.getStringValue("ZXGZSINFO");
            mZxgInfoList.clear();
            // A missing value, or one saved as an empty string, falls back to the default zone
            // list.
            if(TextUtils.isEmpty(zxgZsInfo))
            {
                getFromConfig();
                return;
            }
            JSONArray zxgZsArray = new JSONArray(zxgZsInfo);
            JSONArray mStkInfoArray = new JSONArray();
            for (int i = 0; i < zxgZsArray.length(); i++)
            {
                JSONArray mInfoArray = zxgZsArray.getJSONArray(i);
                ZxgInfo zxgInfo = new ZxgInfo();
                zxgInfo.nSetCode = mInfoArray.getInt(1);
                zxgInfo.szZqdm = mInfoArray.getString(2);
                zxgInfo.szZqmc = mInfoArray.getString(0);
                mZxgInfoList.add(zxgInfo);
                mZqdmList.add(zxgInfo.szZqdm);
                putStkInfo(zxgInfo, mStkInfoArray);
                // Entries past the three slots are kept and requested but not shown.
                if(i < mZszxgList.size())
                {
                    mZszxgList.get(i).SetText(0, zxgInfo.szZqmc);
                    mZszxgList.get(i).SetTextColor(0, mColor_Zqmc);
                }
            }
            // One combined quote request covers every loaded entry.
            reqHqInfo(mStkInfoArray);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Appends one [set code, code] pair, the row shape reqHqInfo sends under "StkInfo".
     */
    private void putStkInfo(ZxgInfo zxgInfo, JSONArray stkInfoArray)
    {
        JSONArray stkInfo = new JSONArray();
        stkInfo.put(zxgInfo.nSetCode);
        stkInfo.put(zxgInfo.szZqdm);
        stkInfoArray.put(stkInfo);
    }



    /**
     * Default choice from the "zxg_zs_zst" zone, loaded like saved rows; if that zone is absent
     * the slots stay empty and no quote is requested.
     */
    private void getFromConfig()
    {
        tdxHqZoneInfoUtil.tdxHqZoneInfo  tdxInfo = mUtil.mMapHqZontInfo.get("zxg_zs_zst");
        if(tdxInfo == null || tdxInfo.mStkInfoList == null)
        {
            return;
        }
        JSONArray mStkInfoArray = new JSONArray();
        for (int i = 0; i < tdxInfo.mStkInfoList.size(); i++)
        {
            ZxgInfo zxgInfo = new ZxgInfo();
            tdxHqZoneInfoUtil.tdxHqZoneStkInfo zoneStkInfo = tdxInfo.mStkInfoList.get(i);
            // A non-numeric set code throws NumberFormatException out of setData, which catches
            // only JSONException.
            zxgInfo.nSetCode = Integer.parseInt(zoneStkInfo.mstrSetCode);
            zxgInfo.szZqdm = zoneStkInfo.mstrCode;
            zxgInfo.szZqmc = zoneStkInfo.mstrName;
            mZxgInfoList.add(zxgInfo);
            mZqdmList.add(zxgInfo.szZqdm);
            putStkInfo(zxgInfo, mStkInfoArray);
            if(i < mZszxgList.size()) {
                mZszxgList.get(i).SetText(0, zxgInfo.szZqmc);
                mZszxgList.get(i).SetTextColor(0, mColor_Zqmc);
            }
        }
        reqHqInfo(mStkInfoArray);
    }

    /**
     * Writes mZxgInfoList in slot order as [name, set code, code] rows, the shape setData reads
     * back.
     */
    private void saveZsConfig()
    {
        JSONArray mZsInfoArray = new JSONArray();
        for(int i = 0; i < mZxgInfoList.size(); i++)
        {
            JSONArray mInfoArray = new JSONArray();
            ZxgInfo zxgInfo = mZxgInfoList.get(i);
            mInfoArray.put(zxgInfo.szZqmc);
            mInfoArray.put(zxgInfo.nSetCode);
            mInfoArray.put(zxgInfo.szZqdm);
            mZsInfoArray.put(mInfoArray);
        }
        // An empty list is stored as an empty string, so the next setData falls back to the
        // default zone list.
        mSharedPref.putValue("ZXGZSINFO", mZsInfoArray.length() != 0 ? mZsInfoArray.toString() : "");
        // Tells subscribers that the index choice has changed.
        tdxAppFuncs.getInstance().SendSubscribeNotification("tdxZxgZsEdited", "");
    }

    /**
     * Builds {"StkInfo": rows, "ColID": [...]} and sends it as "tdxGetCombHq" with this view as
     * the receiver, so the reply arrives in OnHqRec.
     */
    private void reqHqInfo(JSONArray stkInfoArray)
    {
        JSONObject reqObject = new JSONObject();
        JSONArray fieldIDArray = new JSONArray();
        fieldIDArray.put(2);
        fieldIDArray.put(14);
        fieldIDArray.put(6);
        fieldIDArray.put(12);
        try
        {
            reqObject.put("StkInfo", stkInfoArray);
            reqObject.put("ColID", fieldIDArray);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        String strReqfunc_name = "tdxGetCombHq";
        mtdxSessionMgrProtocol.SendHqReq(strReqfunc_name, reqObject.toString(), this);
    }

    @Override
    public void OnHqRec(int iDataLen, String szServantName, String strRecMsgJson, String szRecMsgEnCode,
                        Object theTagObject)
    {
        if ( szServantName == null) return;
        if(szServantName.equals("tdxGetCombHq"))
        {
           try
               {
                   // Each "StkInfo" row is read by position: 1 is the code, 2 the name, and 3 to 6
                   // feed the colors and the two value texts.
                   JSONObject mResultObj = new JSONObject(strRecMsgJson);
                   JSONArray mStkDataArray = mResultObj.getJSONArray("StkInfo");
                   for (int i = 0; i < mStkDataArray.length(); i++)
                   {
                       JSONArray stkInfoArray = mStkDataArray.getJSONArray(i);
                       String code = stkInfoArray.getString(1);
                       String name = stkInfoArray.getString(2);
                       String ssj = stkInfoArray.getString(3);
                       String delt = stkInfoArray.getString(4);
                       String cjs = stkInfoArray.getString(5);
                       String df = stkInfoArray.getString(6);
                       // The code's index in mZqdmList is its slot; codes that were not chosen or
                       // that lie past the third slot are skipped.
                       int findPro = mZqdmList.indexOf(code);
                       if(findPro == -1 || findPro >= mZszxgList.size())
                       {
                           continue;
                       }
                       mobileZsZxgZs mobileZsZxgZs = mZszxgList.get(findPro);
                       mobileZsZxgZs.SetTextColor(0, mColor_Zqmc);
                       mobileZsZxgZs.SetText(0, name);
                       // The color of text index 1 compares cjs with ssj through getTdxClr; text
                       // index 2 uses the theme color unless that color is 0.
                       mobileZsZxgZs.SetTextColor(1, getTdxClr(cjs, ssj));
                       mobileZsZxgZs.SetText(1, cjs);
                       mobileZsZxgZs.SetTextColor(2, mZSZdfColor == 0 ? getTdxClr(cjs, ssj) : mZSZdfColor);
                       mobileZsZxgZs.SetText(2, df + " " + delt);
                   }
               }
               catch (JSONException e)
               {
                   e.printStackTrace();
               }
        }

        // The base class still receives every reply, including this one.
        super.OnHqRec(iDataLen, szServantName, strRecMsgJson, szRecMsgEnCode, theTagObject);
    }

    @Override
    public void ExitView()
    {
        super.ExitView();
        // Drops are saved only here, when the view is left.
        saveZsConfig();
    }

    /**
     * Supplies one button-styled cell per grid candidate; cells whose code is already chosen are
     * drawn highlighted and recorded in mPosMap.
     */
    public class ItemAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return mStkinfoList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            if (convertView == null)
            {
                holder = new ViewHolder();
                LinearLayout mLinearLayout = new LinearLayout(mContext);
                mLinearLayout.setOrientation(LinearLayout.VERTICAL);
                tdxTextView textView = new tdxTextView(mContext, 1);
                textView.setBackgroundColor(mButtonBkg);
                textView.SetCommboxFlag(true);
                textView.setTextColor(mButtonTxtColor);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));
                LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        tdxAppFuncs.getInstance().GetValueByVRate(40));
                lParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5), 0,
                        tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
                mLinearLayout.addView(textView, lParam);
                holder.textView = textView;
                convertView = mLinearLayout;
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            TextView textView = holder.textView;
            tdxHqZoneInfoUtil.tdxHqZoneStkInfo info = mStkinfoList.get(position);
            textView.setText(info.mstrName);
            int findPos = mZqdmList.indexOf(info.mstrCode);
            if(findPos != -1)
            {
                textView.setBackgroundColor(mSelColorbkg);
                textView.setTextColor(mSelTxtColor);
                // The slot-to-cell map fills as cells are drawn; onActionUp reads it to remove the
                // highlight from a replaced cell.
                mPosMap.put(findPos, position);
            }
            return convertView;
        }
    }

    /**
     * Keeps a cell's label so onActionUp can recolor a cell it finds by child index.
     */
    public static class ViewHolder
    {
        tdxTextView textView;
    }
}
