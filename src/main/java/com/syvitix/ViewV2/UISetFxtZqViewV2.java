/*
 * Shows a settings screen of four custom chart-period rows, each pairing a number field with a
 * two-way minute/day tab choice. The constructor creates the row controls. InitView stacks the
 * rows above a hint text, then fills them from the period values held by the tdxProcessHq
 * singleton. ExitView writes each row back through the same singleton, so row index i reads and
 * writes custom period slot i.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControlV3.V3SetFxtZqCtrl;

import java.util.ArrayList;

public class UISetFxtZqViewV2 extends UIViewBase {
	/**
	 * The list is built with this many rows, and InitView, InitCtrlData and SaveZqData each skip
	 * their work unless the list holds exactly this many entries.
	 */
	private static final int ZQCTRL_NUM = 4;//自定义周期数据4个

	private ArrayList<V3SetFxtZqCtrl> mSetCtrlList;//控件

	public UISetFxtZqViewV2(Context context) {
		super(context);

		mPhoneTobBarTxt = "设置周期";
		mPhoneTopbarType = 23;
		mbUseZdyTitle = true;// 使用自定义标题

		InitCtrl(context);

		// If no frame config instance exists, mTdxBaseItemInfo is left as it was.
		if(tdxFrameCfgV3.getInstance() != null) {
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("FXTZQ");
		}
	}

	private void InitCtrl(Context context) {
		// With a null context mSetCtrlList stays null, so InitView adds no rows and both loading
		// and saving return at once.
		if(context == null) return;

		mSetCtrlList = new ArrayList<>(0);
		for(int iIndex=0; iIndex<ZQCTRL_NUM; iIndex++) {
			V3SetFxtZqCtrl mInfoView = new V3SetFxtZqCtrl(context);
			mInfoView.SetLabelText("周期"+(iIndex+1));
			mInfoView.SetEditText("0");
			// Tab index 0 stands for minutes and 1 for days; InitCtrlData and SaveZqData set and
			// read these indices.
			mInfoView.SetTapLabels("分", "日", "");// "分", "日"

			mSetCtrlList.add(mInfoView);
		}

	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);

		LinearLayout mMainLinear = new LinearLayout(context);
		mMainLinear.setOrientation(LinearLayout.VERTICAL);
		mMainLinear.setBackgroundColor(tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor"));

		SetShowView(mMainLinear);

		// Sizes are passed through GetValueByVRate, so a row is 65 scaled units tall.
		int iTmlHeight = tdxAppFuncs.getInstance().GetValueByVRate(65);
		LinearLayout.LayoutParams mP1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, iTmlHeight);
		LinearLayout.LayoutParams mP2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, iTmlHeight);
		iTmlHeight = tdxAppFuncs.getInstance().GetValueByVRate(15);
		mP1.setMargins(0,iTmlHeight,0,0);//距离实体机上边框15

		iTmlHeight = tdxAppFuncs.getInstance().GetValueByVRate(1);
		mP2.setMargins(0,iTmlHeight,0,0);//每项间距留1

		View vCurShowView;
		for(int iIndex=0; iIndex<ZQCTRL_NUM; iIndex++) {
			// Only the first row gets the 15-unit top margin; the others are spaced by 1 unit. Two
			// separate params objects keep the two margins apart.
			LinearLayout.LayoutParams mCurParams = iIndex == 0 ? mP1 : mP2;

			if(mSetCtrlList != null && mSetCtrlList.size() == ZQCTRL_NUM &&
					mSetCtrlList.get(iIndex) != null) {
				vCurShowView = mSetCtrlList.get(iIndex).GetShowView();
				mMainLinear.addView(vCurShowView, mCurParams);
			}
		}

		vCurShowView = GetHintView();
		mMainLinear.addView(vCurShowView);

		// Stored values are loaded only after every row's view has been added to mMainLinear.
		InitCtrlData();
		return mMainLinear;
	}

	private View GetHintView() {
		LinearLayout mainLayout = new LinearLayout(mContext);
		mainLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetZdyFxtZqColor("BackColor"));

		LinearLayout.LayoutParams mP1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(180f));
		int marginTop = tdxAppFuncs.getInstance().GetValueByVRate(20f);
		mP1.setMargins(0, marginTop, 0, 0);// 距离上方控件

		TextView textView = new TextView(mContext);
		textView.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(38.5F)));
		textView.setTextColor(tdxColorSetV2.getInstance().GetZdyFxtZqColor("NoteTxtColor"));
		textView.setText("提示:\r\n返回个股界面后,如个股周期无新增的周期选项,请退出个股界面重新进入方可生成。");
		int padding15 = tdxAppFuncs.getInstance().GetValueByVRate(15);
		textView.setPadding(padding15, 0, padding15, 0);//文本左右间距各15
		textView.setGravity(Gravity.LEFT);
		mainLayout.addView(textView, mP1);

		return mainLayout;
	}

	/**
	 * 初始化控件内容
	 */
	private void InitCtrlData() {
		if(mSetCtrlList == null || mSetCtrlList.size() != ZQCTRL_NUM) {
			return;
		}

		tdxProcessHq proHq = tdxProcessHq.getInstance();
		V3SetFxtZqCtrl setCtrl;
		EditText mET;
		for(int iIndex=0; iIndex<ZQCTRL_NUM; iIndex++) {
			setCtrl = mSetCtrlList.get(iIndex);
			if(setCtrl == null) {
				// A null control or edit ends the loop, so the later rows keep the "0" set in
				// InitCtrl.
				return;
			}

			mET = setCtrl.GetEdit();
			if(mET == null) {
				return;
			}

			//设置默认显示内容
			String strValue = ""+proHq.GetFxtZdyZqValue(iIndex);//分或日
			mET.setText(strValue);
			if(iIndex == 0) {
				mET.setFocusable(true);
				mET.setFocusableInTouchMode(true);
				mET.requestFocus();
				// This puts the caret after the last digit, e.g. a stored 15 gives selection 2.
				mET.setSelection(strValue.length());
			}

			//周期类型：0-分钟。1-日线或分钟定义的天数
			setCtrl.SetCurTapSel(0);
			String strAction = proHq.GetFxtZdyZqAction(iIndex);

			if(strAction.contentEquals("LAB_FXT_DAYN")) {
				setCtrl.SetCurTapSel(1);
			}

		}

	}

	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);

	}

	@Override
	public void ExitView() {
		super.ExitView();

		// Saving runs after the base class exit handling.
		SaveZqData();
	}

	private void SaveZqData() {
		if(mSetCtrlList == null || mSetCtrlList.size() != ZQCTRL_NUM) {
			return;
		}

		tdxProcessHq proHq = tdxProcessHq.getInstance();
		V3SetFxtZqCtrl setCtrl;
		for(int iIndex=0; iIndex<ZQCTRL_NUM; iIndex++) {
			setCtrl = mSetCtrlList.get(iIndex);
			if(setCtrl == null) {
				// A null control stops saving, and the later slots keep whatever was stored
				// before.
				return;
			}

			//此数字代表分或日、天
			int iValue = setCtrl.GetEditValue();

			//是分定义
			String strShwoText = iValue+"分";
			String strAction = "LAB_FXT_MINN";// 周期类型：0-分钟。1-日线或分钟定义的天数

			//是天定义
			if(setCtrl.GetCurTapSel() == 1) {
				strShwoText = iValue+"日";
				strAction = "LAB_FXT_DAYN";
			}

			// Every slot up to the first null control is written on each exit, whether or not its
			// value changed.
			proHq.WriteFxtZdyZq(iIndex, strAction, iValue, strShwoText);
		}

	}

}
