/*
 * Shows the current account's business types as a single row of equal-width buttons and reports
 * the tapped type to the owning view. The list is fetched once from tdxFWRootView in the
 * constructor and is not refreshed afterward. mSelectedNo decides which button gets the selected
 * background in getView. DealListTap and SetSelectedNo both update that index, but only
 * SetSelectedNo also triggers a redraw.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControlV3.JyLx;

import java.util.ArrayList;

// 业务类型页面显示adapter类
public class JylxAdapter extends BaseAdapter {

	/**
	 * Index into mJyLxArr; if it holds a value outside the list, no button is drawn as selected.
	 */
	private int mSelectedNo = 0;  //选中的行
	protected Handler mHandler = null;
	private UIViewBase mOwner = null;
	
	private Context mContext;
	private ArrayList<JyLx> mJyLxArr = null; //业务类型列表数据
	
	public JylxAdapter(Handler handler, Context context, UIViewBase owner)
	{
		mOwner = owner;
		mHandler = handler;
		mContext = context;
		// 得到当前账户下的业务类型信息
		mJyLxArr = tdxFWRootView.getInstance().GetCurJyLxInfo();
	}
	
	/**
	 * 点击事件处理
	 * @param row
	 */
	public void DealListTap(int row)
	{
		mSelectedNo = row;				
		// list的长度
		if (mJyLxArr != null){
			// Out-of-range rows still change mSelectedNo above but send no notification.
			if (row > -1 && row < mJyLxArr.size()){
				tdxParam param = new tdxParam();
				// The owner receives the chosen type's mKey as a string in slot (0,0).
				param.setTdxParam(0, 0, mJyLxArr.get(row).mKey + "");
				if (mOwner != null){
					mOwner.onNotify(268484640, param, 0L);
				}
			}			
		}
	}
	
	public void SetSelectedNo(int sel)
	{
		mSelectedNo = sel;
		DealListTap(sel); // 通知选中的业务类型
		this.notifyDataSetChanged();  //通知数据源改变，更新视图
	}
	
    public int getCount() {
        if (mJyLxArr != null){
        	return mJyLxArr.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
   
    public View getView(final int position, View convertView, ViewGroup parent) {
    	int showColumn = 1;
    	String name = ""; // 显示的业务名称
    	
		if (mJyLxArr != null){
			// Each button gets the screen width divided by the number of types, e.g. 1080 px over
			// 4 types gives 270 px, so all types fit in one row.
			showColumn = mJyLxArr.size();
			name = mJyLxArr.get(position).szLxName;
		}	
		LinearLayout llyt = new LinearLayout(mContext);
		tdxButton btn = new tdxButton(mContext);
		btn.setText(name);
		btn.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("BtnTxtColor"));
		btn.getBackground().setAlpha(0);
		if (mSelectedNo == position){ //选中			
			btn.SetResName("bkg_shzqtop_sel", "bkg_shzqtop_sel");	
		}else {
			btn.SetResName("bkg_shzqtop_unsel", "bkg_shzqtop_unsel");	
		}
	
		btn.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
		btn.setLayoutParams(new ViewGroup.LayoutParams(tdxAppFuncs.getInstance().GetWidth() / showColumn, ViewGroup.LayoutParams.WRAP_CONTENT));
		llyt.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		llyt.addView(btn);
		// A new view is built on every call and convertView is not reused; the container's id
		// equals the position.
		llyt.setId(position); // 设置id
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
}
