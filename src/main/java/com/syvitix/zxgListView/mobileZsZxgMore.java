/*
 * Builds a horizontal row of four equally weighted buttons whose clicks become callback messages
 * for one security. A click does nothing until SetTdxClickBtnListener supplies a listener.
 * Otherwise it builds a tdxCallBackMsg with an operation tag, adds the code and set code from the
 * last SetCodeInfo call, and hands the resulting JSON object to the listener. The values are read
 * at click time, so SetCodeInfo may be called after the view is shown.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;

import org.json.JSONObject;

public class mobileZsZxgMore 
{
	private Context mContext = null;
	
	private tdxClickBtnListener mTdxClickBtnListener = null;	//点击按钮响应

	private Button mBtnMr = null;		//买入
	private Button mBtnMc = null;		//卖出
	private Button mBtnCd = null;       //撤单
	private Button mBtnJg = null;       //警告
	
	private LinearLayout mLayout = null;
	
	private int mSetCode = 0;
	private String mszCode = "";		//证券代码
	
	public mobileZsZxgMore(Context context) 
	{
		mContext = context;
		mLayout = new LinearLayout(context);		
		// One params object serves all four buttons: the same height, 60 scaled by the vertical
		// rate, and weight 1 each, so each button takes a quarter of the row width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(60*tdxAppFuncs.getInstance().GetVRate()));
		lp.weight = 1;
		//买入
		mBtnMr = new Button(context);
		mBtnMr.setText(tdxAppFuncs.getInstance().ConvertJT2FT("买入"));
		mBtnMr.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				if( mTdxClickBtnListener != null )
				{
					tdxCallBackMsg msg = new tdxCallBackMsg("MRWT");
					// Parameters go in code first, then set code; before any SetCodeInfo call the
					// field defaults are sent.
					msg.SetParam(mszCode);
					msg.SetParam(mSetCode);
					mTdxClickBtnListener.onClickBtn(msg.GetMsgObj());
				}
			}
		});
		//卖出
		mBtnMc = new Button(context);
		mBtnMc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("卖出"));
		mBtnMc.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if( mTdxClickBtnListener != null )
				{
					tdxCallBackMsg msg = new tdxCallBackMsg("MCWT");
					msg.SetParam(mszCode);
					msg.SetParam(mSetCode);
					mTdxClickBtnListener.onClickBtn(msg.GetMsgObj());
				}
			}
		});
		//撤单
		mBtnCd = new Button(context);
		mBtnCd.setText(tdxAppFuncs.getInstance().ConvertJT2FT("撤单"));
		mBtnCd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if( mTdxClickBtnListener != null )
				{
					// Unlike the other three buttons, this message carries no code or set code.
					tdxCallBackMsg msg = new tdxCallBackMsg("CDWT");
					mTdxClickBtnListener.onClickBtn(msg.GetMsgObj());
				}
			}
		});
		//警告
		mBtnJg = new Button(context);
		mBtnJg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("警告"));
		mBtnJg.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if( mTdxClickBtnListener != null )
				{
					tdxCallBackMsg msg = new tdxCallBackMsg("JG");
					msg.SetParam(mszCode);
					msg.SetParam(mSetCode);
					mTdxClickBtnListener.onClickBtn(msg.GetMsgObj());
				}	
			}
		});

		mLayout.addView(mBtnMr, lp);
		mLayout.addView(mBtnMc, lp);
		mLayout.addView(mBtnCd, lp);
		mLayout.addView(mBtnJg, lp);
	}
	
	public View GetShowView()
	{
		return mLayout;
	}

	public void SetCodeInfo(int nSetCode, String szCode)
	{
		mSetCode = nSetCode;
		mszCode = szCode;
	}

	//点击事件
	public void SetTdxClickBtnListener(tdxClickBtnListener listener)
	{
		mTdxClickBtnListener = listener;
	}
	public interface tdxClickBtnListener
	{
		public void onClickBtn(JSONObject json);	
	}
}
