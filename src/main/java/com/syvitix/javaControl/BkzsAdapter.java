/*
 * Supplies a list adapter of five fixed category labels, each drawn as a button inside a fresh
 * LinearLayout, with one position highlighted by its text colour and background resources.
 * SetShowIndex chooses the selected position and at once reports it to the native root view
 * through DealListTap. SetSelectedNo only moves the highlight and refreshes the list, without
 * notifying the native side.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.baseContrlView;

public class BkzsAdapter  extends BaseAdapter {
	static public String[] pBkzs={"综合板块","行业分类","概念板块","风格板块","地区板块"};
	private int mSelectedNo=0;//设置默认选中项
	private int mShowIndex=1;//默认显示 设置为行业分类吧
	private Context mContext;
	public BkzsAdapter(Context context)
	{
		mContext=context;
	}
	public  void  DealListTap(int nNo)
	{
		RootView RootView=(tdxAppFuncs.getInstance()).GetRootView();
		// The index is sent as a decimal string, so position 2 becomes "2".
		RootView.NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_SETBKZS,""+nNo);
	}
	public void SetShowIndex(int nIndex)
	{
		// Only 1 to 3 are accepted and anything else falls back to 1, so positions 0 and 4 can
		// never be chosen here, although getCount reports all five.
		if(nIndex>=1&&nIndex<=3)
			mShowIndex=nIndex;
		else
			mShowIndex=1;
		//默认选中项
		mSelectedNo =mShowIndex;
		//程序默认执行点击事件
		DealListTap(mSelectedNo);
	}
	public void SetSelectedNo(int nNo)
	{
		mSelectedNo=nNo; //选中第几个
		//刷新视图
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return pBkzs.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//默认为综合板块为选择
		LinearLayout layout=new LinearLayout(mContext);
		// convertView is ignored, so every call builds a new layout and button.
		tdxButton mBtn=new tdxButton(mContext);
		mBtn.setId(position);
		mBtn.setText((tdxAppFuncs.getInstance()).ConvertJT2FT(pBkzs[position]));
		mBtn.getBackground().setAlpha(0);
		if(mSelectedNo==position)
		{
			mBtn.setTextColor((tdxColorSetV2.getInstance()).GetTopBarColor("BtnTxtColor_Sel"));
			mBtn.SetResName("bkg_syzx_unsel","bkg_syzx_unsel");
		}
		else
		{
			mBtn.setTextColor((tdxColorSetV2.getInstance()).GetTopBarColor("BtnTxtColor"));
			mBtn.SetResName("bkg_syzx_sel","bkg_syzx_unsel");

		}
		mBtn.setHeight((tdxAppFuncs.getInstance()).GetCtrlHeight());
		// The base width of 100 is scaled by the horizontal rate, so a rate of 1.5 gives 150.
		int width= (int) (100*(tdxAppFuncs.getInstance()).GetHRate());
		mBtn.setLayoutParams(new ViewGroup.LayoutParams(
				width,
				ViewGroup.LayoutParams.WRAP_CONTENT
		));

		layout.addView(mBtn);
		layout.setId(position);
		return layout;
	}
	/**
	 * Passes the event straight to the given view, and does nothing for null.
	 */
	public  void  onMyTouchEvent(MotionEvent event,View view)
	{
		if(view!=null)
			view.onTouchEvent(event);
	}
}
