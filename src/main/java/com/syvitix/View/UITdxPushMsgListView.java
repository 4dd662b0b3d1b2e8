/*
 * Lists the push messages with send type 0, loaded once from tdxPushMsgDBManager in the
 * constructor. Each row shows a message title and a time label. Tapping a row marks the message
 * read in the database and opens the message-content view with its title, time and text. The list
 * is not reloaded afterwards, and ExitView closes the database.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.sqlite.tdxPushMsgDBManager;
import com.syvitix.sqlite.tdxPushMsgDBManager.PushMsgInfo;

import java.util.ArrayList;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UITdxPushMsgListView extends UIViewBase{
	private ArrayList<PushMsgInfo> mpushMsgList;
	private tdxPushMsgDBManager mPushMsgDBManager;
	private ListView mPushMsgListView;
	private int mYear,mMon,mDay;
	public UITdxPushMsgListView(Context context) {
		super(context);
		mYear = 0;
		mMon = 0;
		mDay = 0;
		mPushMsgDBManager = new tdxPushMsgDBManager(context);
		// The list is read once; later messages appear only in a new instance.
		mpushMsgList = mPushMsgDBManager.QureyPushMsgBySendType(0);
		mPushMsgListView = new ListView(context);
		PushMsgListAdapter oPushMsgListAdapter = new PushMsgListAdapter();
		mPushMsgListView.setAdapter(oPushMsgListAdapter);
		// The date integer is split by arithmetic: the day is the last two digits, the month the
		// two before them, and mYear keeps only the last two digits of nDate/10000.
		int nDate = tdxAppFuncs.getInstance().GetRootView().GetXtState(17);
		mYear = (nDate/10000)%100;
		mMon = (nDate%10000)/100;
		mDay = nDate%100;
	}
	public View InitView(Handler mHandler,Context context )
	{
		super.InitView(mHandler, context);
		this.mHandler = mHandler;
		LinearLayout oLinearLayout = new LinearLayout(context);
		SetShowView(oLinearLayout);
		LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		oLinearLayout.addView(mPushMsgListView, layoutParams);
		return oLinearLayout;
	}
	
	public void ExitView()
	{
		super.ExitView();
		// The database is closed here, so clicking a row after ExitView would write through a
		// closed manager.
		mPushMsgDBManager.closeDB();
	}

	protected class PushMsgListAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return mpushMsgList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is built on every call; convertView is not reused.
			PushMsgInfo msg = mpushMsgList.get(position);
			RelativeLayout layout = new RelativeLayout(mContext);
			tdxTextView textView = new tdxTextView(mContext, 0); // 创建文字视窗
			textView.SetCommboxFlag(true);
			// Messages with a read flag above 0 are drawn dark grey, and unread ones white.
			if(msg.mReadFlag>0){
				textView.setTextColor(Color.DKGRAY);
			}else{
				textView.setTextColor(Color.WHITE);
			}
			
			// The position stored in the tag is how the click handler finds its message.
			textView.setTag(position);
			textView.setPadding(tdxAppFuncs.getInstance().GetMarginLeft(),
					(int) (5 * tdxAppFuncs.getInstance().GetVRate()), tdxAppFuncs.getInstance()
							.GetMarginLeft(), 0);
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int nSel = (Integer)v.getTag();
					PushMsgInfo msg = mpushMsgList.get(nSel);
					if( msg!=null ){
						// Only unread messages are written back, and the in-memory flag is set too
						// so the row draws grey when it is next built.
						if( msg.mReadFlag==0 ){
							mPushMsgDBManager.UpdatePushMsgReadFlag(msg.mMsgId);
							msg.mReadFlag=1;
						}
						Bundle bd=new Bundle ();
						bd.putString("msgtitle", msg.mMsgTitle);
						bd.putString("msgsubtitle", msg.mYear+"-"+msg.mMon+"-"+msg.mDay+" "+msg.mHour+":"+msg.mMin);
						bd.putString("msgcont", msg.mMsgCont);
						tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_PHMSGCONT,2,bd);
					}
				}
			});
			textView.setText(msg.mMsgTitle);
			tdxTextView timeView = new tdxTextView(mContext, 1);
			timeView.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
			timeView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.8f); // 改变字体大小
			textView.setLayoutParams(new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int)(62.5*tdxAppFuncs.getInstance().GetVRate())));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					(int) (75*tdxAppFuncs.getInstance().GetHRate()),
					(int) (30*tdxAppFuncs.getInstance().GetVRate()));
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			timeView.setLayoutParams(layoutParams);
			// Messages from the current date show hour:minute in red; all others show month-day in
			// blue.
			if(!(mYear*10000+mMon*100+mDay==msg.mYear*10000+msg.mMon*100+msg.mDay)){
				timeView.setTextColor(Color.BLUE);
				timeView.setText(msg.mMon+"-"+msg.mDay);
			}else{
				timeView.setTextColor(Color.RED);
				timeView.setText(msg.mHour+":"+msg.mMin);
			}
			
			layout.addView(textView);
			layout.addView(timeView);
			return layout;
		}
		
	}
}
