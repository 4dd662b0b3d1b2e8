/*
 * Shows up to three tab buttons in a horizontal LinearLayout and tracks which one is selected.
 * Each button gets id 1 plus its index, and a click maps that id back to the index. The click then
 * sets the selected background on that button and the unselected one on the other two. If an owner
 * view was given, it also sends the owner a notification carrying the new index. SetTabNum
 * controls how many buttons are shown, while all three keep their state.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxTab extends View{
	private static final int TDXTAB_BUTTONIDSTART=1;
	private static final int TAB_MAXNUM=3;
	
	private int nTabNum=1;
	private int nSelectedNo=0;
	private tdxTextView[] mTdxButtons=null;
	private LinearLayout mLayout=null;
	protected UIViewBase mOwnerView=null;
	
	public tdxTab(Context context,UIViewBase OwnerView)
	{
		super(context);
		mOwnerView=OwnerView;
		mLayout=new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);	
		// One params object with weight 1 is shared by all buttons, so the shown buttons split the
		// width equally.
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		lp.setMargins(0, 0, 0, 0); 
		lp.weight=1;
		
		mTdxButtons=new tdxTextView[TAB_MAXNUM];
		for(int i=0;i<TAB_MAXNUM;i++)
		{
			mTdxButtons[i]=new tdxTextView(context,1);
			mTdxButtons[i].setId(TDXTAB_BUTTONIDSTART+i);
			mTdxButtons[i].setLayoutParams(lp);
			mTdxButtons[i].setText("交易");
			mTdxButtons[i].SetCommboxFlag(true);			
			
			if(nSelectedNo==i)
			{
				mTdxButtons[i].setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zxtab_sel"));
			}
			else
			{
				mTdxButtons[i].setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zxtab_unsel"));
			}

				mTdxButtons[i].setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ProcessClick(v);
						
					}
				});
			mLayout.addView(mTdxButtons[i]);
		}
	}
	
	// 获得视图对象
	public View GetView() 
	{
		return mLayout;
	}
	
	public void SetTabText(String csText,int nNo)
	{
		if(nNo>=0&&nNo<TAB_MAXNUM&&csText!=null)
			mTdxButtons[nNo].setText(csText);
	}
	
	/**
	 * Counts outside 1 to 3 are ignored; otherwise the first nNum buttons are re-added in order.
	 * Removed buttons keep their text and selection background.
	 */
	public void SetTabNum(int nNum)
	{
		if(nNum<=0||nNum>TAB_MAXNUM)
			return;
		mLayout.removeAllViews();
		for(int i=0;i<nNum;i++)
		{
			mLayout.addView(mTdxButtons[i]);
		}										
	}
	
	@Override
	public void setId(int id)
    {
    	super.setId(id);
    	mLayout.setId(id);
    }
	
	protected void ProcessClick(View view)
	{
		// Maps the id back to the button index, e.g. id 3 gives index 2; other ids are ignored.
		int nid=view.getId()-TDXTAB_BUTTONIDSTART;
		if(nid>=0&&nid<TAB_MAXNUM)
		{
			nSelectedNo=nid;
			for(int i=0;i<TAB_MAXNUM;i++)
			{
				if(nSelectedNo==i)
				{
					mTdxButtons[i].setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zxtab_sel"));
				}
				else
				{
					mTdxButtons[i].setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zxtab_unsel"));
				}
			}
			if(mOwnerView!=null)
			{
				// The selected index is passed as the second argument.
				mOwnerView.SendNotify(1342177341, nSelectedNo, 0, 0L);
			}
		}		
	}
}
