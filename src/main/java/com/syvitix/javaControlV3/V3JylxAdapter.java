/*
 * Builds a horizontal row of segments, one per JyLx entry, each a LinearLayout wrapping a
 * tdxTextView that shows the entry's szLxName. GetBkgName picks a left, middle or right background
 * in its selected or unselected form by comparing the position with mSelectedNo, so mSelectedNo
 * must already hold the new value before any background is chosen. There are two render paths.
 * getView is rebuilt through notifyDataSetChanged after SetSelectedNo. getAdapterView records each
 * text view in mListView so that SetSelectedNo1 can restyle the old and new segments in place.
 * Both selection paths pass the chosen entry's mKey to the owner through onNotify.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

public class V3JylxAdapter extends BaseAdapter 
{
	/**
	 * Background resource names for the left, middle and right segments in selected and unselected
	 * state; SetFullScreenMode replaces all six, so it must run before views are built for the new
	 * set to appear.
	 */
	private String BKG_MidSel = "bkg_Jy_MidSel";
	private String BKG_MidUnSel = "bkg_Jy_MidUnSel";
	private String BKG_RightSel = "bkg_Jy_RightSel.9";
	private String BKG_RightUnSel = "bkg_Jy_RightUnSel.9";
	private String BKG_LeftSel = "bkg_Jy_LeftSel.9";
	private String BKG_LeftUnSel = "bkg_Jy_LeftUnSel.9";
	
	private int mTxtColLbSel = 0;   			//文本显示颜色（Label选择时）
    private int	mTxtColLbUnSel = 0;   			//文本显示颜色（Label未选择时）
    /**
     * Index into mJyLxArr of the highlighted segment; both view builders and GetBkgName compare
     * positions against it.
     */
    private int mSelectedNo = 0;				//当前选中项
    
	protected Handler mHandler = null;
	private Context mContext = null;
    private UIViewBase mOwner = null;
    private ArrayList<JyLx> mJyLxArr = null;

    private int mWidth = 0;
    private float   mTxtSize = 0.0f;
    
    private boolean mbFullScreenMode = false;;
    
    /**
     * Text views created by getAdapterView, in call order; SetSelectedNo1 indexes this list by
     * position and uses its size as the item count.
     */
    private ArrayList<tdxTextView> mListView;
    
	public V3JylxAdapter(Handler Handler,Context context,UIViewBase Owner) 
	{		
		mOwner = Owner;
		mHandler = Handler;
		mContext = context;
		
		// Default total row width, later split evenly across segments as mWidth/itemCount.
		mWidth = tdxAppFuncs.getInstance().GetValueByVRate(200.0f);
		mTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));
		
		// The entry list is read once here; setJylxArr can replace it later.
		mJyLxArr = tdxFWRootView.getInstance().GetCurJyLxInfo();
		
		mTxtColLbSel = tdxColorSetV2.getInstance().GetTopBarColor("BtnTxtColor_Sel");
		mTxtColLbUnSel = tdxColorSetV2.getInstance().GetTopBarColor("BtnTxtColor");
		//只有一种登录类型时，选中与未选中使用同一颜色
		if(mJyLxArr.size() == 1)
			mTxtColLbSel = mTxtColLbUnSel = tdxColorSetV2.getInstance().GetTradeLoginColor("SegBackColor_Sel");
	
		mListView = new ArrayList<tdxTextView>();
	}
	
	//设置字体颜色
	public void SetTxtColor(int SelColor,int UnSelColor)
	{
		mTxtColLbSel = SelColor;
		mTxtColLbUnSel = UnSelColor;
		// The single-entry override runs after the new colors are stored, so with exactly one
		// entry both colors become SegBackColor_Sel whatever was passed in.
		SetUnSwitchableTxtColor(tdxColorSetV2.getInstance().GetTradeLoginColor("SegBackColor_Sel"));
	}
	
	//只有一种类型时，设置当前类型的字体颜色
	public void SetUnSwitchableTxtColor(int colorLbl)
	{
		if(mJyLxArr.size() == 1) 
			mTxtColLbUnSel = mTxtColLbSel = colorLbl;
	}
	
	public void SetWidth(int nWidth)
	{
		mWidth = nWidth;
	}
	
	public void setJylxArr(ArrayList<JyLx> jyLxArr)
	{
		// Replacing the list does not rebuild views; a later SetSelectedNo or notifyDataSetChanged
		// is needed to show it.
		mJyLxArr = jyLxArr;
	}
	
	public void SetTxtSize(float size)
	{
		mTxtSize = size;
	}
	
	public void SetFullScreenMode()
	{
		// Full-screen mode also makes every item container paint the top bar BackColor in both
		// view builders.
		mbFullScreenMode = true;
		BKG_MidSel = "bkg_FrameSec_MidSel";
		BKG_MidUnSel = "bkg_FrameSec_MidUnSel";
		BKG_RightSel = "bkg_FrameSec_RightSel.9";
		BKG_RightUnSel = "bkg_FrameSec_RightUnSel.9";
		BKG_LeftSel = "bkg_FrameSec_LeftSel.9";
		BKG_LeftUnSel = "bkg_FrameSec_LeftUnSel.9";
		
		mTxtColLbSel = tdxColorSetV2.getInstance().GetTopBarColor("BtnTxtColor_Sel");
		mTxtColLbUnSel = tdxColorSetV2.getInstance().GetTopBarColor("BtnTxtColor");		
	}
	
	//根据登录类型key设置
	public void SetSelectedNoByJylx(int jylxKey)
	{
		// Linear search on mKey, where the first match wins; if no key matches, the selection
		// stays unchanged and the owner is not notified.
		for(int i = 0;i<mJyLxArr.size();i++)
		{
			if(jylxKey == mJyLxArr.get(i).mKey)
			{
				SetSelectedNo(i);
				return;
			}
		}
	}
		
	//从外部设置选中序号
	public void SetSelectedNo(int selectedNo)
	{
		// Stored even when out of range, in which case no segment is highlighted and no
		// notification is sent, but the views are still rebuilt.
		mSelectedNo = selectedNo;
		if(mJyLxArr != null && -1 < selectedNo && selectedNo < mJyLxArr.size())
		{
		   tdxParam Param = new tdxParam();
		   // The key travels as a decimal string in the third tdxParam argument.
		   Param.setTdxParam(0, 0, "" + mJyLxArr.get(selectedNo).mKey);	   
		   if(mOwner != null)
		      mOwner.onNotify(268484640, Param, 0L); 
		}
		
		//更新界面反映当前选择
	    notifyDataSetChanged();		
	}
	
    @Override    
    //获得视图数目
    public int getCount() 
    {     
    	if(mJyLxArr != null)
    		return mJyLxArr.size();
    	
        return 0;
    }     
    
    @Override    
    //获得视图项 
    public Object getItem(int position) 
    {     
        // Returns the position itself, not the JyLx entry.
        return position;
    }     
  
    @Override    
    //获得视图项ID    
    public long getItemId(int position) 
    {     
        return position;
    }     
        
    @Override    
    //获得每项视图    
    public View getView(int position, View convertView, ViewGroup parent)     
    {         
        // Defaults used when there is no list: one item with empty text.
        int itemCount = 1;
        String ItemTxt = "";
    	if(mJyLxArr != null)
    	{
    		itemCount = mJyLxArr.size(); 		
    		ItemTxt = mJyLxArr.get(position).szLxName;
    	}   	
    	
    	LinearLayout iv = new LinearLayout(mContext);
    	if(mbFullScreenMode)
    		iv.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));

    	iv.setGravity(Gravity.CENTER);
    	
        //文本框
        tdxTextView txt = new tdxTextView(mContext,1);
        txt.setText(ItemTxt);
        // Text is drawn at 80% of mTxtSize; segment backgrounds are applied only when there are
        // two or more entries, so a single entry shows plain text.
        txt.setTextSize(mTxtSize*0.8f);
        //设置背景图片
        if(mJyLxArr.size() > 1)
        	txt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(GetBkgName(position,itemCount)));
        //选中项文字颜色
        if(mSelectedNo == position)
        	txt.setTextColor(mTxtColLbSel);
        else
        	txt.setTextColor(mTxtColLbUnSel);
        
        txt.setPadding(0, 0, 0, 0);
        txt.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
        //添加布局参数 
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mWidth/itemCount,    
        		ViewGroup.LayoutParams.MATCH_PARENT);    
        // Integer division drops the remainder, e.g. a width of 600 split over 4 entries gives 150
        // each, and 7 entries give 85 each with 5 pixels unused.
        txt.setLayoutParams(params);
        
       iv.addView(txt);
       // The container id equals the position.
       iv.setId(position);
       
       return iv;
    } 
    
    
    
    /*************Adapter为弹出窗口选择登录类型设定****************/
    public View getAdapterView(int position)
    {
    	// Same layout as getView, but the text is clickable, centered, flagged as a combo item and
    	// registered in mListView.
    	int itemCount = 1;
        String ItemTxt = "";
    	if(mJyLxArr != null)
    	{
    		itemCount = mJyLxArr.size(); 		
    		ItemTxt = mJyLxArr.get(position).szLxName;

    	}
    	
    	LinearLayout iv = new LinearLayout(mContext);
    	if(mbFullScreenMode)
    		iv.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));

    	iv.setGravity(Gravity.CENTER);
    	
        //文本框
        tdxTextView txt = new tdxTextView(mContext,1);
        txt.setText(ItemTxt);
        txt.setGravity(Gravity.CENTER);
        txt.SetCommboxFlag(true);
        txt.setTextSize(mTxtSize*0.8f);
        //设置背景图片
        if(itemCount > 1)
        	txt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(GetBkgName(position,itemCount)));
        //选中项文字颜色
        if(mSelectedNo == position)
        	txt.setTextColor(mTxtColLbSel);
        else
        	txt.setTextColor(mTxtColLbUnSel);
        
        txt.setPadding(0, 0, 0, 0);
        txt.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
        // The tag holds the position so the click handler can recover the index by parsing the
        // tag's string form.
        txt.setTag(position);
        txt.setOnClickListener(new View.OnClickListener() {		
			
			@Override
			public void onClick(final View v) {
				int index = Integer.parseInt(v.getTag().toString());
				// Clicking restyles the segments in place instead of rebuilding the list.
				SetSelectedNo1(index);	
			}
		});
        //添加布局参数 
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mWidth/itemCount,    
        		ViewGroup.LayoutParams.MATCH_PARENT);    
        txt.setLayoutParams(params);
        // Each call appends an entry, so mListView indexes line up with positions only if
        // positions are built in order.
        mListView.add(txt);
       iv.addView(txt);
       iv.setId(position);
       
      return iv;
    }
    
    
    //根据账户类型key设置
  	public void SetSelectedNoByJylx1(int jylxKey)
  	{
  		// Key lookup like SetSelectedNoByJylx, but it goes through the in-place restyling path.
  		for(int i = 0;i<mJyLxArr.size();i++)
  		{
  			if(jylxKey == mJyLxArr.get(i).mKey)
  			{
  				SetSelectedNo1(i);
  				return;
  			}
  		}
  	}
    
    /************** Adapter中弹出设定选中索引含修改选中个图片*******************/
	public void SetSelectedNo1(int selectedNo) {		

    	//列表视图未创建时直接返回
    	if(mListView == null)
    		return;
    	
    	// The valid range is bounded by the number of created text views, not by the entry count.
    	int mCount = mListView.size();
    	if(mJyLxArr != null && -1 < selectedNo && selectedNo < mCount)
		{
		   tdxParam Param = new tdxParam();
		   // The owner is notified even when the index equals the current selection.
		   Param.setTdxParam(0, 0, "" + mJyLxArr.get(selectedNo).mKey);	   
		   if(mOwner != null)
		      mOwner.onNotify(268484640, Param, 0L); 
		}		
		
		if( 0 <= selectedNo && selectedNo < mCount)
		{	
			if(mSelectedNo != selectedNo)
			{
				// The old segment is taken before mSelectedNo changes, but its background is
				// computed after the change so that it gets the unselected name. For example, with
				// 3 items moving from 0 to 2, position 0 gets BKG_LeftUnSel and position 2 gets
				// BKG_RightSel.
				tdxTextView temp = mListView.get(mSelectedNo);
				temp.setTextColor(mTxtColLbUnSel);
				int oldSel = mSelectedNo;
				mSelectedNo = selectedNo;
				temp.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(GetBkgName(oldSel,mCount)));
				temp = mListView.get(mSelectedNo);
				temp.setTextColor(mTxtColLbSel);
				temp.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(GetBkgName(mSelectedNo,mCount)));
			}
		}		
	}         
    

    //返回背景
    public String GetBkgName(int position,int itemCount)
    {
    	// Returns an empty name when the position is out of range.
    	if(!(0 <= position && position < itemCount))
    		return "";
    	
    	// Middle names appear only from three items upward; with two items, position 0 is left and
    	// position 1 is right.
    	if(0 == position)	//左端
    	{	
    		if(position == mSelectedNo)
    			return BKG_LeftSel;
    		else
    			return BKG_LeftUnSel;
    	}
    	else
    	if((itemCount-1) == position)	//右端
    	{
    		if(position == mSelectedNo)
    			return BKG_RightSel;
    		else
    			return BKG_RightUnSel;
    	}
    	
    	if(position == mSelectedNo)
    		return BKG_MidSel;
    	else
    		return BKG_MidUnSel;
    }
    
}
