/*
 * Tab-bar adapter that renders a list of label strings as one button per position and reports taps
 * through a click listener. Labels come from SetStringContent, which must run before the list asks
 * for getCount, since the count reads strlable directly. Each button is styled either from images
 * or from flat colours, depending on whether SetLbImg or SetLbColor was called last. In image mode
 * the first, last and middle labels get distinct backgrounds, and the selected label overrides
 * them. A tap goes through DealListTap, which marks the selection, redraws and then calls the
 * listener.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

import java.util.ArrayList;

// 标签栏适配器
public class LbAdapter extends BaseAdapter {
    private int mSelectedNo = 0;  //选中的标签
    private Context mContext;
    private ArrayList<String> strlable;   //标签文字
    
    /**
     * Width in pixels shared by every label button; set by SetStringContent or SetLbWidth.
     */
    private int mWidth = 0;           //标签的宽度
    private int mBackgroundColor = 0;
    // 标签显示类型选择图片还是选择颜色
    private boolean mbImgMode = true;
    private int mColLbSel = 0;//选中背景颜色
    private int mColLbUnSel = 0;//未选中背景颜色
    private int mTxtColLbSel = 0;//选中文字颜色
    private int mTxtColLbUnSel = 0;//未选中的文字颜色
    private String mImgLbSel = "labtxt_sel";//选中背景图片
    private String mImgLbUnSel = "labtxt_unsel";//未选中背景图片
    private String mImgLbLeft = "labtxt_left";//头背景图片
    private String mImgLbRight = "labtxt_right";//尾背景图片

 // 点击事件回调接口
 	public interface tdxLbAdapterClickListener
 	{
 		public void onLbAdapterClick(int index);
 	}  	
 	private tdxLbAdapterClickListener mtdxLbAdapterListener = null;
    /**
     * DealListTap  标签的点击事件
     */
    public void DealListTap(int row)
    {
    	// Selection is updated and redrawn before the listener runs, so the listener sees the new
    	// index.
    	SetSelectedNo(row);				 
		if (mtdxLbAdapterListener != null){   //调用点击事件的回调接口
			mtdxLbAdapterListener.onLbAdapterClick(row);
		}
	}
    public LbAdapter(Context context){
    	mContext = context;
    	mTxtColLbSel =  tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnbackColor");
    	mTxtColLbUnSel = tdxColorSetV2.getInstance().GetSCSCROLLColor("BtnbackColor_Sel");
    }
    
    public void SetStringContent(ArrayList<String> labels) {
		strlable = labels;
		// One to five labels split the screen width evenly, e.g. 1080 px over 3 labels gives 360
		// px. Zero labels or more than five use a sixth of the width, 180 px, so about six labels
		// fit across.
		if(this.getCount()>0&&this.getCount()<=5){
			mWidth = tdxAppFuncs.getInstance().GetWidth() /this.getCount();
		}else {
			mWidth = tdxAppFuncs.getInstance().GetWidth() /6;
		}
	}
    
    public void SetBackgroundColor(int color){
    	mBackgroundColor = color;
    }
    public void SetLbWidth(int winWidth){
    	
    	// Widths under 3 px are ignored and the previous width is kept.
    	if(winWidth<3)
    	{
    		return ;
    	}
    	
    	
    	if(strlable != null && this.getCount() > 0){
    		// Unlike SetStringContent, this divides by the label count with no upper cap, e.g. 720
    		// px over 8 labels gives 90 px.
    		mWidth = winWidth/this.getCount();
    	}else{
    		mWidth = winWidth/6;
    	}
    }
    public void SetSelectedNo(int sel)
    {
        mSelectedNo = sel;
        
        this.notifyDataSetChanged();  //通知数据源改变，更新视图
    }
    
	/**
	 * 设置背景色处理
	 * @param selColor 选中背景色
	 * @param unselColor 未选中背景色
	 */
    public void SetLbColor(int selColor, int unselColor){
        // Switches to colour mode but, unlike SetLbImg, does not redraw; the new colours show on
        // the next refresh.
        mbImgMode = false;
        
    	mColLbSel = selColor;
    	mColLbUnSel = unselColor;
    	
    	
    }
    // 文字颜色
    public void SetLbTxtColor(int selColor, int unselColor){
    	mTxtColLbSel = selColor;
    	mTxtColLbUnSel = unselColor;
    }
	/**
	 * 设置背景图片处理
	 * @param left 头
	 * @param sel 选中背景图片
	 * @param unsel 未选中背景图片
	 * @param right 尾
	 */
    public void SetLbImg(String left, String sel, String unsel, String right){
        mbImgMode = true;
    	mImgLbSel = sel;
    	mImgLbUnSel = unsel;
    	mImgLbLeft = left;
    	mImgLbRight = right;
        
        this.notifyDataSetChanged();  //通知数据源改变，更新视图
    }

    public int getCount() {
		return this.strlable.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
     
    public View getView(final int position, View convertView, ViewGroup parent) {
    	LinearLayout llyt = new LinearLayout(mContext);
 		tdxButton btn = new tdxButton(mContext);
 		btn.setId(position);
 		btn.setText(strlable.get(position));
 		btn.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));
 		
        // The position picks the end or middle background first. The check below then replaces it
        // for the selected label, so a selected end label shows the selected image instead of its
        // end image.
        if (mbImgMode){
        	if (position == 0){   //第一个标签
        		btn.setTextColor(mTxtColLbUnSel);
        	 	btn.SetResName(mImgLbLeft, mImgLbLeft); //加载相应的背景图片
        	 	
        	
        		
        	}else if (strlable != null && position == strlable.size() -1){  //最后一个标签
        		btn.setTextColor(mTxtColLbUnSel);
        		btn.SetResName(mImgLbRight, mImgLbRight);
        	}else {  //中间标签
        		
        		btn.setTextColor(mTxtColLbUnSel);
        		btn.SetResName(mImgLbUnSel, mImgLbUnSel);
        	}
        	
        	//当前选中标签       	
        	if (mSelectedNo == position){			
        		btn.setTextColor(mTxtColLbSel);
        		btn.SetResName(mImgLbSel, mImgLbSel);        		
        	}        	
        }else {
        	if (mSelectedNo == position){
        		btn.setTextColor(mTxtColLbSel);
        		btn.setBackgroundColor(mColLbSel);
        	}else {
        		btn.setTextColor(mTxtColLbUnSel);	
        		btn.setBackgroundColor(mColLbUnSel);
        	}
        }       
        
 		btn.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
 		// Height fills the row and width is the shared mWidth, so every label is the same width.
 		btn.setLayoutParams(new ViewGroup.LayoutParams(mWidth, ViewGroup.LayoutParams.MATCH_PARENT));
 		llyt.addView(btn);
 		llyt.setId(position); // 设置id
 		
 		llyt.setClickable(true);
 		return llyt;
    }  
    
    /**
     * 将触摸事件转交给控件处理
     * @param touchEvent	 		MotionEvent对象
     * @param v             		接收事件的控件
     */
	public void onMyTouchEvent(MotionEvent touchEvent, View v) {
	
		if(v != null){
			v.onTouchEvent(touchEvent);  //执行控件的触摸事件
		}
	}  
	public void SetTdxLbAdapterClickListener(tdxLbAdapterClickListener listener){
		mtdxLbAdapterListener = listener;
		
	}
}
