/*
 * Settings page where the user can show or hide the columns of a list and change their order, with
 * the result kept in shared preferences. The constructor reads a JSON array from the "HQQQCOLINFO"
 * key into mColInfoList and counts how many entries are visible. InitView then builds a
 * three-column header and a DragSortListView whose rows come from DragSortAdapter over a cursor
 * that holds no data. Checkbox clicks edit the mColInfoList entries in place, while drags change
 * only the adapter's position mapping. ExitView writes the displayed order and visibility back to
 * the same key and, if anything changed, sends a "tdxSaveTXBJHead" notification.
 */
package com.syvitix.HqTxbj;

import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortCursorAdapter;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqqqListFieldEditView extends UIViewBase {

    /**
     * Loaded once in the constructor, so rows built later use the colours that were active when
     * the view was created.
     */
    private int mFieldColor,mItemBackColor,mHeadTxtColor; //字段文字色、行背景色、列头文字色
    /**
     * Set by any checkbox click, even a refused one, or by saveColInfo when a row has moved; once
     * true it stays true for the life of this view.
     */
    private boolean mbChanged=false; //列设置是否改变
    /**
     * Kept in loaded order; dragging never reorders this list, and rows reach their entries
     * through the adapter's cursor positions.
     */
    private ArrayList<HqqqColInfo> mColInfoList=new ArrayList<>();
    private tdxSharedReferences mSharedPref;

    private tdxHQqqSaveListener mHqqqSaveListener;
    /**
     * Must equal the id given to the drag ImageView in getItemView, because the controller uses it
     * to find the handle that starts a drag.
     */
    private static final int ID_DRAGHANDLE = 16;
    private DragSortCursorAdapter mAdapter;

    /**
     * Set in InitView and read by getItemView, so row views can only be built after InitView has
     * run.
     */
    private int mItemHeight; //行高
    /**
     * Number of entries with mbShow true; the checkbox handler refuses to let it drop when it is
     * exactly three.
     */
    private int mOnCount;//开关为on的数量

    public UIHqqqListFieldEditView(Context context) {
        super(context);
        // mSharedPref has to exist before loadColInfo reads from it.
        mSharedPref=new tdxSharedReferences(mContext);
        loadColInfo();
        loadXtColorSet();
    }

    private void loadXtColorSet()
    {
        mFieldColor=tdxColorSetV2.getInstance().GetLBZDGridColor("TxtColor");
        mItemBackColor=tdxColorSetV2.getInstance().GetLBZDGridColor("BackColor");
        mHeadTxtColor=tdxColorSetV2.getInstance().GetLBZDGridHeadColor("TxtColor");
    }

    @Override
    public View InitView(Handler CurHandler, Context context)
    {
        // Set before the adapter is attached, because every row built by getItemView takes this
        // height.
        mItemHeight=tdxAppFuncs.getInstance().GetValueByVRate(60);

        //主布局
        LinearLayout showlayout=new LinearLayout(context);
        showlayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(showlayout);

        //列头
        LinearLayout headlayout=new LinearLayout(context);
        headlayout.setOrientation(LinearLayout.HORIZONTAL);
        int headbackcolor=tdxColorSetV2.getInstance().GetLBZDGridHeadColor("BackColor");
        headlayout.setBackgroundColor(headbackcolor);
        //列头设置
        LinearLayout.LayoutParams pname=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        pname.weight=1;
        LinearLayout.LayoutParams pswitch=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        pswitch.weight=1.5f;
        LinearLayout.LayoutParams pdrag=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        pdrag.weight=1;

        // The labels are column name, show/hide state and drag order, and the loop index picks the
        // matching weight for each.
        String[] strlist={"字段名称","显隐状态","拖动顺序"};
        for(int i=0;i<strlist.length;i++)
        {
            tdxZdyTextView headname=new tdxZdyTextView(context);
            headname.SetCommboxFlag(true);
            headname.setTextAlign(4352);
            headname.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));
            headname.setTextColor(mHeadTxtColor);
            headname.setText(strlist[i]);

            if(i==0){
                headlayout.addView(headname, pname);
            }else if(i==1) {
                headlayout.addView(headname,pswitch);
            }else if(i==2){
                headlayout.addView(headname, pdrag);
            }
        }

        //设置列表
        DragSortListView DragList=new DragSortListView(context,null);
        DragList.setVerticalScrollBarEnabled(false);
        DragList.setDragEnabled(true);
        DragList.setFloatAlpha(0.7f);
        DragList.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetLBZDGridColor("DivideColor")));
        DragList.setDividerHeight(1);

        // The cursor carries only a row count, and bindView looks up each row's data in
        // mColInfoList by cursor position. Layout 0 is passed because newView builds every row in
        // code.
        mAdapter=new DragSortAdapter(mContext, 0, new DragCursor(mColInfoList.size()), new String[]{"no"}, new int[]{ID_DRAGHANDLE}, 0);
        DragList.setAdapter(mAdapter);
        DragList.setBackgroundColor(headbackcolor);

        // A drag starts on touch-down over the ID_DRAGHANDLE view; the controller has to be both
        // the float view manager and the touch listener for drags to work.
        DragSortController Controller=new DragSortController(DragList, ID_DRAGHANDLE, DragSortController.ON_DOWN, DragSortController.FLING_REMOVE);
        Controller.setSortEnabled(true);
        DragList.setFloatViewManager(Controller);
        DragList.setOnTouchListener(Controller);

        LinearLayout.LayoutParams headsize=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(50));
        LinearLayout.LayoutParams listsize=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        showlayout.addView(headlayout,headsize);
        showlayout.addView(DragList,listsize);

        return showlayout;
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);

    }

    private void loadColInfo()
    {
        // A missing or empty value leaves mColInfoList empty and mOnCount at zero, so the list
        // shows no rows.
        String strList= mSharedPref.getStringValue("HQQQCOLINFO");
        if(TextUtils.isEmpty(strList)) return;
        try {
            JSONArray jary=new JSONArray(strList);
            // mOnCount starts at the array length and drops by one for each hidden entry; for
            // example, five entries with two hidden give 3.
            mOnCount=jary.length();
            for(int i=0;i<jary.length();i++)
            {
                String strCol=jary.getString(i);
                HqqqColInfo col=new HqqqColInfo();
                if(col.LoadColInfoFromJsonStr(strCol,0)) mColInfoList.add(col);
                if(col.mbShow==false) mOnCount--;
            }
        } catch (JSONException e) {
            // Malformed JSON ends the loop, but the entries already added are kept.
            e.printStackTrace();
        }
    }

    private void saveColInfo()
    {
        // Without InitView there is no adapter and so no order mapping, and nothing is written.
        if(mAdapter==null) return;
        try {
            JSONArray jary=new JSONArray();
            for(int i=0;i<mColInfoList.size();i++)
            {
                JSONObject jObj=new JSONObject();
                // getCursorPosition(i) gives the mColInfoList index of the row now shown at
                // position i, so entries are written in displayed order. For example, after the
                // third of A, B, C is dragged to the top, position 0 maps to 2, so C is written
                // first and mbChanged is set.
                HqqqColInfo col=mColInfoList.get(mAdapter.getCursorPosition(i));
                if(mbChanged==false&&mAdapter.getCursorPosition(i)!=i) //保证只更改一次
                    mbChanged=true;
                jObj.put("Name", col.mstrColName);
                jObj.put("ColId",col.mColId);
                jObj.put("Width", col.mColWidth);
                jObj.put("ShowFlag", col.mbShow);
                jary.put(jObj);
            }
            // An empty list is stored as an empty string, which loadColInfo treats as no data.
            mSharedPref.putValue("HQQQCOLINFO", jary.length()==0?"":jary.toString());
            mSharedPref.putValue("HQQQCOLCHANGED",mbChanged);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ExitView() {
        super.ExitView();
        // The save runs after the base exit, and the notification is sent only when mbChanged was
        // set by a click or by a moved row.
        saveColInfo();//保存配置到本地
        if(mbChanged)
        {
            tdxAppFuncs.getInstance().SendSubscribeNotification("tdxSaveTXBJHead", "");
        }
    }

    /**
     * Holds a row's name text and switch; getItemView stores it as the row's tag and bindView
     * reads it back.
     */
    private static class ViewHolder {
        tdxZdyTextView textView;
        CheckBox checkBox;
    }

    private class DragSortAdapter extends SimpleDragSortCursorAdapter
    {

        DragSortAdapter(Context context, int layout, Cursor c, String[] from,
                        int[] to, int flags) {
            super(context, layout, c, from, to, flags);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Every row is built in code by getItemView, without reading the cursor.
            View view = getItemView();
            return view;
        }

        @Override
        public void bindView(View view, Context context, final Cursor cursor) {
            super.bindView(view,context,cursor);
            ViewHolder vh = (ViewHolder) view.getTag();
            // cursor.getPosition() is the entry's original index in mColInfoList, so after drags
            // each row still shows its own entry.
            final HqqqColInfo col=mColInfoList.get(cursor.getPosition());
            vh.textView.setText(col.mstrColName);
            vh.checkBox.setChecked(col.mbShow);
            // A new listener is attached on each bind because recycled rows are rebound to other
            // entries; it captures the col of this bind.
            vh.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mbChanged=true;
                    CheckBox cb=(CheckBox)(v);
                    // When exactly three columns are shown, an uncheck is undone and a toast says
                    // at least three must remain; otherwise the entry and mOnCount follow the new
                    // state. For example, with 4 shown one uncheck gives 3, and the next uncheck
                    // is refused.
                    if(mOnCount==3&&cb.isChecked()==false) //至少保留三列
                    {
                        cb.setChecked(true);
                        Toast.makeText(mContext, "不能少于三列！", Toast.LENGTH_SHORT).show();
                    }else {
                        col.mbShow=cb.isChecked();
                        if(col.mbShow) mOnCount++; else mOnCount--;
                    }
                }
            });
        }

        private View getItemView()
        {
            AbsListView.LayoutParams rparams=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,  AbsListView.LayoutParams.MATCH_PARENT);
            LinearLayout layout=new LinearLayout(mContext);
            layout.setBackgroundColor(mItemBackColor);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(rparams);

            //添加视图
            LinearLayout.LayoutParams pname=new LinearLayout.LayoutParams(0, mItemHeight);
            pname.weight=1;
            RelativeLayout prname=new RelativeLayout(mContext);

            RelativeLayout.LayoutParams ptextsize=new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(100), ViewGroup.LayoutParams.MATCH_PARENT);
            ptextsize.addRule(RelativeLayout.CENTER_VERTICAL);
            ptextsize.leftMargin=tdxAppFuncs.getInstance().GetValueByVRate(30);
            tdxZdyTextView tvName=new tdxZdyTextView(mContext);
            tvName.SetCommboxFlag(true);
            tvName.setTextAlign(257);
            tvName.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45));
            tvName.setTextColor(mFieldColor);
            prname.addView(tvName, ptextsize);

            //开关设置
            LinearLayout.LayoutParams pswitch=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            pswitch.weight=1.5f;
            // States are matched in order, so the checked image is listed first and the off image
            // applies to any enabled switch that is not checked.
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[] {android.R.attr.state_checked }, tdxAppFuncs.getInstance().GetResDrawable("switch_on"));// 设置状态1的图片
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, tdxAppFuncs.getInstance().GetResDrawable("switch_off"));

            RelativeLayout prswitch=new RelativeLayout(mContext);
            RelativeLayout.LayoutParams pcheckbox=new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(70), tdxAppFuncs.getInstance().GetValueByVRate(50));
            pcheckbox.addRule(RelativeLayout.CENTER_IN_PARENT);

            CheckBox checkbox=new CheckBox(mContext);
            // A transparent button drawable hides the standard check mark, so only the background
            // image shows the state.
            checkbox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            checkbox.setBackgroundDrawable(stateListDrawable);
            // Keeps the checkbox from taking focus away from the list row.
            checkbox.setFocusable(false);
            prswitch.addView(checkbox, pcheckbox);

            //设置拖拽配置
            LinearLayout.LayoutParams pdrag=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            pdrag.weight=1;
            RelativeLayout prDrag=new RelativeLayout(mContext);
            RelativeLayout.LayoutParams pdragicon=new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(30), tdxAppFuncs.getInstance().GetValueByVRate(25));
            pdragicon.addRule(RelativeLayout.CENTER_IN_PARENT);

            ImageView pdragbtn=new ImageView(mContext);
            // Same value as ID_DRAGHANDLE, which the drag controller looks for.
            pdragbtn.setId(16);
            pdragbtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("drag"));
            prDrag.addView(pdragbtn, pdragicon);

            layout.addView(prname,pname);
            layout.addView(prswitch, pswitch);
            layout.addView(prDrag, pdrag);

            ViewHolder vh = new ViewHolder();
            vh.textView = tvName;
            vh.checkBox=checkbox;
            layout.setTag(vh);
            return layout;
        }

    }

    /**
     * Cursor with no data that reports only a fixed row count, enough for the drag-sort adapter to
     * track the order; every getter returns null, zero or false.
     */
    private static class DragCursor extends AbstractCursor {
        private int mCount;

        DragCursor(int count) {
            mCount = count;
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public String[] getColumnNames() {
            // CursorAdapter needs an "_id" column, and "no" is the column mapped to the drag
            // handle through the adapter's from/to arrays.
            return new String[] { "_id", "no" };
        }

        @Override
        public String getString(int column) {
            return null;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public boolean isNull(int column) {
            return false;
        }
    }

    /**
     * Stores the callback in mHqqqSaveListener, replacing any earlier one.
     */
    public void SetTdxQqSaveListener(tdxHQqqSaveListener listener)
    {
        mHqqqSaveListener=listener;
    }

    /**
     * Callback that receives a settings string.
     */
    public interface tdxHQqqSaveListener{
        public void onSaveHqqq(String setparam);
    }

}
