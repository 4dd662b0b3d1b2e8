/*
 * Settings screen listing the commonly used indicators of type "FXT" in a one-row list, above a
 * fixed bottom bar that opens the full indicator page. The constructor loads the theme colours and
 * the first indicator array, and InitView builds the list and the bar. ResetCyzbView reloads the
 * array and notifies the adapter. It runs on each tdxActivity call and whenever the list element
 * reports an indicator click. The adapter's single row rebuilds a V3ZbListElement from mCyZbJSArr
 * on every getView. The bottom bar's click takes one of two routes: in OEM mode it sends a message
 * to the OEM listener, otherwise it opens a main view directly.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV3.V3AllZbCtrl;
import com.syvitix.javaControlV3.V3ZbListElement;

import org.json.JSONArray;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/// 常用指标设置页面
public class UISetZszqCyzbViewV3 extends UIViewBase
{
	private int mBackColor; // 背景色
	private int mDivideColor; // 分割线颜色
	private int mNoteTxtColor; // 提示文字颜色
	private int mNoteBackColor; // 提示背景色
	
	private ListView mListView = null;
	private ChoiceListAdapter mChoiceListAdapter = null;
	private JSONArray mCyZbJSArr = null; // 常用指标列表
	
	public UISetZszqCyzbViewV3(Context context)
	{
		super(context);
		
		mPhoneTobBarTxt = "指标设置";
		mPhoneTopbarType = 23;
		mbUseZdyTitle = true;
		
		mBackColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("BackColor"); 
		mDivideColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("DivideColor");
		mNoteTxtColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("NoteTxtColor");
		mNoteBackColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("NoteBackColor");
		
		// Loaded here so the adapter has data before the first tdxActivity call, which reloads it.
		mCyZbJSArr = V3AllZbCtrl.GetFtCyzbByType("FXT"); // 获取常用指标
	}
	
	/*
	 * 功能：重新刷新常用指标模块
	 */
	private void ResetCyzbView()
	{
		// getView reads mCyZbJSArr each time it runs, so replacing the reference and then
		// notifying the adapter makes the row rebuild with the new array.
		mCyZbJSArr = V3AllZbCtrl.GetFtCyzbByType("FXT");
		
		if (mChoiceListAdapter != null)
		{
			mChoiceListAdapter.notifyDataSetChanged();
		}
	}
	
	
	/*
	 * 功能：实现InitView接口
	 */
	@Override
	public View InitView(Handler mHandler, Context context)
	{
		super.InitView(mHandler, context);
		
		// Must run before mListView is added below; otherwise the field would still be null.
		CreateListView();
		
		RelativeLayout mLayout = new RelativeLayout(context);
		mLayout.setBackgroundColor(mBackColor);
		SetShowView(mLayout);
		
		RelativeLayout.LayoutParams pm = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		RelativeLayout.LayoutParams pm2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(60.0F));
	
		// The bottom margin equals pm2's 60-unit height, so the list ends where the bar pinned to
		// the bottom begins.
		pm.setMargins(0, 0, 0, tdxAppFuncs.getInstance().GetValueByVRate(60.0F));
		pm.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		pm2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		mLayout.addView(mListView, pm);
		mLayout.addView(GetBottomBtn(), pm2);
		
		return mLayout;
	}
	
	/*
	 * 功能：创建单选列表区域控件
	 */
	private void CreateListView()
	{
		mChoiceListAdapter = new ChoiceListAdapter();
	
		mListView = new ListView(mContext);
		mListView.setAdapter(mChoiceListAdapter);		
		mListView.setFadingEdgeLength(0);
		mListView.setDividerHeight(0);
		mListView.setBackgroundColor(mBackColor);
	}
	
	/*
	 * 功能：创建【添加指标】按钮
	 */
	public View GetBottomBtn()
	{
		LinearLayout mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER);
		
		int nWidth = tdxAppFuncs.getInstance().GetValueByVRate(23.0F);
		// The icon is a square, 23 scaled units on each side, with a 25-unit left margin.
		LinearLayout.LayoutParams pm1 = new LinearLayout.LayoutParams(nWidth, nWidth);
		pm1.setMargins( tdxAppFuncs.getInstance().GetValueByVRate(25.0F), 0, 0, 0); 
		
		LinearLayout.LayoutParams pm2 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(100.0F),
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		TextView mMoreIV = new TextView(mContext);
		mMoreIV.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("zb_set_more"));
		
		tdxZdyTextView mMoreTV = new tdxZdyTextView(mContext);
		mMoreTV.SetCommboxFlag(true);
		mMoreTV.setBackgroundColor(mNoteBackColor);
		mMoreTV.setTextAlign(257);
		mMoreTV.setTextColor(mNoteTxtColor);
		mMoreTV.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35.0F));
		mMoreTV.setText("添加指标");
		
		mLayout.addView(mMoreIV, pm1);
		mLayout.addView(mMoreTV, pm2);
		
		// The listener sits on the whole bar, so a tap on the icon or the text opens the full
		// indicator page.
		mLayout.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{				
				OpenAllZbView();
			}
		});		
	    
		mLayout.setBackgroundColor(mNoteBackColor);
		
		return mLayout;
	}
	
	/*
	 * 功能：打开【全部指标设置】页面
	 */
	private void OpenAllZbView()
	{		
		// In OEM mode the message "ALLZBZSZQVIEW" goes to mOemListener, and nothing happens if
		// that listener is null. Otherwise the main view is opened with an empty bundle.
		if (tdxAppFuncs.getInstance().IsOemMode())
		{
			tdxCallBackMsg msg = new tdxCallBackMsg("ALLZBZSZQVIEW");
			if (mOemListener != null)
				mOemListener.onOemNotify(msg.GetMsgObj());
		}
		else
		{
			Bundle mBundle = new Bundle();	
			tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_ALLZBZSZQ, 2, mBundle);
		}
	}
	
	/*
	 * 功能：实现OnNotify接口
	 */
	@Override
	public int onNotify(int m_Msg, tdxParam param, long wParam)
	{
		
		return super.onNotify(m_Msg, param, wParam);
	}
	
	/*
	 * 功能：设置Bundle数据
	 */
	public void setBundleData(Bundle data)
	{		
		super.setBundleData(data);
	}
	
	/*
	 * 功能：实现tdxActivity接口
	 */
	public void tdxActivity()
	{				
		super.tdxActivity();
		
		// 获取常用指标
		ResetCyzbView();
	}
	
	/*
	 * 功能：实现ExitView接口
	 */
	public void ExitView()
	{
		super.ExitView();
	}
	

	// 列表view的adapter
	private class ChoiceListAdapter extends BaseAdapter
	{
		public ChoiceListAdapter()
		{
			 
		}
		
		@Override
		public int getCount()
		{
			// One row holds the whole indicator element, so position is always 0.
			return 1;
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
			LinearLayout mContentLayout = null;
			if (convertView == null)
			{
				mContentLayout = new LinearLayout(mContext);
				mContentLayout.setOrientation(LinearLayout.VERTICAL);
				mContentLayout.setBackgroundColor(mBackColor);
			}
			else
			{
				// Reuses a recycled layout, but its contents are still replaced below.
				mContentLayout = (LinearLayout) convertView;
			}
			
			// A new element is built on every call, even when convertView is reused, so the row
			// always reflects the current mCyZbJSArr.
			V3ZbListElement.ElementTitle mTitleObj = new V3ZbListElement.ElementTitle("常用指标", true);
			V3ZbListElement mTemp = new V3ZbListElement(mContext, mTitleObj, mCyZbJSArr);
			
			mTemp.SetViewOemListener(mOemListener);
			// 设置点击监听
			mTemp.SetOnCyZbAreaListener(new V3ZbListElement.OnCyZbAreaListener() 
			{
				
				@Override
				public void OnCyZbClick(String strZbName) 
				{
					// Reloading here calls notifyDataSetChanged, which triggers getView again and
					// builds a fresh element from the new array.
					ResetCyzbView(); // 重新设置常用指标																					
				}
			});
			
			LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			mContentLayout.setId(position);
			// Clears the previous element from a recycled layout before the new one is added, so
			// only one element is shown.
			mContentLayout.removeAllViews();
			mContentLayout.addView(mTemp.GetShowView(), pm);

			return mContentLayout;
		}
		
	}
}
