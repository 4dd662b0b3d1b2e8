/*
 * Supplies the buttons of a segmented tab strip, one per header string, each wrapped in its own
 * new LinearLayout. Each button's background depends on whether it is the first, last or a middle
 * segment and whether it is selected. SetSelectedNo changes the selection and has the list rebuild
 * its views. Text colours, total width and text size are fields that the setters change and
 * getView reads.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class tdxXyJyListSwitchAdapter extends BaseAdapter
{
	private Context mContext;
	private String[] mHeaderArr;
	private String BKG_MidSel 	  	  = "bkg_Jy_MidSel" ;
	private String BKG_MidUnSel		  = "bkg_Jy_MidUnSel" ;
	private String BKG_RightSel    	  = "bkg_Jy_RightSel" + ".9";
	private String BKG_RightUnSel  	  = "bkg_Jy_RightUnSel" + ".9";
	private String BKG_LeftSel		  = "bkg_Jy_LeftSel" + ".9";
	private String BKG_LeftUnSel	  = "bkg_Jy_LeftUnSel" + ".9";
	private int mSelectedNo   = 0;
	private int mTxtColLbSel  = 0;
	private int mTxtColLbUnSel= 0;
	private int mWidth  	  = 0;
	/**
	 * Stays 0 unless SetTxtSize is called; getView uses 80% of it.
	 */
	private float mTxtSize 	  = 0;
	public tdxXyJyListSwitchAdapter(String[] headerArr,Context context)
	{
		this.mContext  = context;
		this.mWidth    = tdxAppFuncs.getInstance().GetValueByVRate(100);
		this.mHeaderArr= headerArr;
		this.mTxtColLbSel    = tdxColorSetV2.getInstance().GetTopBarColor("BtnTxtColor_Sel");
		this.mTxtColLbUnSel  = tdxColorSetV2.getInstance().GetTopBarColor("BtnTxtColor");
	}
	
	public void SetTxtColor(int nSel,int nUnSel)
	{
		this.mTxtColLbSel = nSel;
		this.mTxtColLbUnSel = nUnSel;
	}
	
	public void SetWidth(int nWidth)
	{
		this.mWidth    =  nWidth;
	}
	
	public void SetTxtSize(float fSize)
	{
		this.mTxtSize = fSize;
	}
	
	@Override
	public int getCount() 
	{
		if(mHeaderArr!=null)
			return mHeaderArr.length;
		else
			return 0;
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
		String sText = "负债";
		int nLen = 1;
		
		if(mHeaderArr!=null){
			nLen = mHeaderArr.length;
			// A header that contains "负债" is shown as just that word rather than the full header.
			if(!mHeaderArr[position].contains(sText))sText=mHeaderArr[position];
		}else{
			sText = "";
		}
		LinearLayout lay = new LinearLayout(mContext);
		lay.setGravity(Gravity.CENTER);
		tdxButton btn = new tdxButton(mContext);
		btn.setText(sText);
		btn.getBackground().setAlpha(0);
		btn.setTextSize(mTxtSize*0.8f);
		// Both states get the same name, so the selected look comes only from mSelectedNo.
		btn.SetResName(GetBkgName(position,nLen),GetBkgName(position,nLen));

		if(mSelectedNo==position)
		{							   
			btn.setTextColor(mTxtColLbSel);
		}
		else 
		{	
			btn.setTextColor(mTxtColLbUnSel);
		}
		btn.setPadding(0, 0, 0, 0);
		btn.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
		// The total width is split evenly with integer division; for example, 300 over 4 headers
		// gives 75 each.
		btn.setLayoutParams(new ViewGroup.LayoutParams(mWidth/nLen, ViewGroup.LayoutParams.MATCH_PARENT));
		lay.addView(btn);
		lay.setId(position);
		return lay;
	}
	
	protected String GetBkgName(int nIndex,int nLen)
	{
		// Position 0 is checked first, so a single header gets the left background; with 3 headers
		// and selection 1, the names are left unselected, middle selected and right unselected.
		if(nIndex>=0&&nIndex<nLen)
		{
			if(nIndex==0){
				if(nIndex==mSelectedNo){
					return BKG_LeftSel;
				}else{
					return BKG_LeftUnSel;
				}
				
			}else if(nIndex==nLen-1){
				if(nIndex==mSelectedNo){
					return  BKG_RightSel;
				}else{
					return BKG_RightUnSel;
				}
			}else{
				if(nIndex==mSelectedNo){
					return  BKG_MidSel;
				}else{
					return BKG_MidUnSel;
				}
			}
		}
		else {
			return "";
		}
	}
	public void SetSelectedNo(int position){
		this.mSelectedNo = position;
		notifyDataSetChanged();
	}

}
