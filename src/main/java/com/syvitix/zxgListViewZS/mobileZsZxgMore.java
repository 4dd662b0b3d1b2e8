/*
 * Builds a horizontal row of four equally weighted buttons and forwards each click as a JSON
 * callback message to one registered listener. Each button's handler builds a tdxCallBackMsg with
 * its own tag. Three of the handlers also attach the code string and set code stored by
 * SetCodeInfo, read at click time. Clicks do nothing until SetTdxClickBtnListener has supplied a
 * listener.
 */
package com.syvitix.zxgListViewZS;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;

import org.json.JSONObject;

public class mobileZsZxgMore
{
	private Context mContext;
	private LinearLayout mLayout;
	private Button mBtnMr;
	private Button mBtnMc;
	private Button mBtnCd;
	private Button mBtnJg;
	
	/**
	 * Default to 0 and an empty string until SetCodeInfo is called, so clicks before that send
	 * these defaults.
	 */
	private int mSetCode = 0;
	private String mszCode = "";
	private tdxClickBtnListener mTdxClickBtnListener;
	
	public mobileZsZxgMore(Context context)
	{
		this.mContext = context;
		
		this.mLayout = new LinearLayout(this.mContext);
		
		LinearLayout.LayoutParams layoutParams;
		// One params object is shared by all four buttons; the height scales 60 by GetVRate, and
		// the equal weight of 1 splits the row's width evenly.
		layoutParams = new LinearLayout.LayoutParams(MarginLayoutParams.MATCH_PARENT, (int)(60 * tdxAppFuncs.getInstance().GetVRate()));
		layoutParams.weight = 1;
		
		mBtnMr = new Button(this.mContext);
		mBtnMr.setText(tdxAppFuncs.getInstance().ConvertJT2FT("买入"));
		mBtnMr.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (null != mTdxClickBtnListener) {
					tdxCallBackMsg msg = new tdxCallBackMsg("MRWT");
					// The code string is added before the set code, and the other handlers that
					// add parameters use the same order.
					msg.SetParam(mszCode);
					msg.SetParam(mSetCode);
					mTdxClickBtnListener.onClickBtn(msg.GetMsgObj());
				}
			}
		});
		mBtnMc = new Button(this.mContext);
		mBtnMc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("卖出"));
		mBtnMc.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (null != mTdxClickBtnListener) {
					tdxCallBackMsg msg = new tdxCallBackMsg("MCWT");
					msg.SetParam(mszCode);
					msg.SetParam(mSetCode);
					mTdxClickBtnListener.onClickBtn(msg.GetMsgObj());
				}
			}
		});
		
		mBtnCd = new Button(this.mContext);
		mBtnCd.setText(tdxAppFuncs.getInstance().ConvertJT2FT("撤单"));
		mBtnCd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (null != mTdxClickBtnListener) {
					// Unlike the other three buttons, this message carries only its tag and no
					// code parameters.
					tdxCallBackMsg msg = new tdxCallBackMsg("CDWT");
					mTdxClickBtnListener.onClickBtn(msg.GetMsgObj());
				}
			}
		});
		mBtnJg = new Button(this.mContext);
		mBtnJg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("警告"));
		mBtnJg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (null != mTdxClickBtnListener) {
					tdxCallBackMsg msg = new tdxCallBackMsg("JG");
					msg.SetParam(mszCode);
					msg.SetParam(mSetCode);
					mTdxClickBtnListener.onClickBtn(msg.GetMsgObj());
				}
			}
		});
		
		this.mLayout.addView(this.mBtnMr, layoutParams);
		this.mLayout.addView(this.mBtnMc, layoutParams);
		this.mLayout.addView(this.mBtnCd, layoutParams);
		this.mLayout.addView(this.mBtnJg, layoutParams);
	}
	
	public View GetShowView() {
		return this.mLayout;
	}
	
	/**
	 * The handlers read these fields when clicked, so a later call changes what the next click
	 * sends without rebuilding the buttons.
	 */
	public void SetCodeInfo(int setCode, String code) {
		this.mSetCode = setCode;
		this.mszCode = code;
	}
	
	public void SetTdxClickBtnListener(tdxClickBtnListener listener) {
		this.mTdxClickBtnListener = listener;
	}
	
	/**
	 * Receives the JSON object of the message built by whichever button was clicked.
	 */
	public static interface tdxClickBtnListener {
		void onClickBtn(JSONObject jsonObj);
	}
}
