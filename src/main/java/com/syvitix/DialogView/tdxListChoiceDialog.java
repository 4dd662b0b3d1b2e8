/*
 * Shows a list of strings in a dialog and reports which row the user taps. SetListCont parses a
 * JSON array string into mJsonList, which the inner adapter reads for its row count and text;
 * invalid JSON leaves the list empty. InitView builds a RelativeLayout with a title bar, the
 * ListView, and a bottom bar holding up to two buttons whose control IDs are offsets from
 * mViewType. A row tap passes the index to the registered listener and cancels the dialog, and
 * onNotify also cancels it on a notification from the negative button.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.javaControl.tdxTextView;

import org.json.JSONArray;
import org.json.JSONException;

public class tdxListChoiceDialog extends UIDialogBase{
	/**
	 * Fixed view IDs let the RelativeLayout rules in InitView place the list below the title bar
	 * and above the button bar.
	 */
	private static final int LISTDIALOG_TOP = 0x00001001;
	private static final int LISTDIALOG_VIEW = 0x00001002;
	private static final int LISTDIALOG_BOTTOM = 0x00001003;
	/**
	 * Row height in pixels, set in InitView from the Height edge value scaled by the vertical rate
	 * before the adapter is attached.
	 */
	private int mItemHeight = 0;

	private JSONArray mJsonList;
	private ListView mListView;
	private ChoiceListAdapter mChoiceListAdapter;
	private OnTdxListViewListener mTdxListViewListener = null;

	private class ChoiceListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The list is null before SetListCont or after a failed parse, which gives an empty
			// list.
			if(mJsonList == null){
				return 0;
			}
			return mJsonList.length();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is built on every call, and convertView is not reused. The grey outer
			// layout sits behind a white text view of height mItemHeight.
			LinearLayout lyMain = new LinearLayout(mContext);
			tdxTextView tvMsg = new tdxTextView(mContext,1);
			tvMsg.SetCommboxFlag(true);
			tvMsg.setGravity(Gravity.CENTER);  //居中显示
			tvMsg.setTag(position);  //设置标签为选项的index
			try {
				// A failed lookup only logs the stack trace and leaves the row text empty.
				tvMsg.setText(mJsonList.getString(position)); //设置文本内容
			} catch (JSONException e) {
				e.printStackTrace();
			}
			tvMsg.setTextColor(Color.rgb(38, 38, 38)); //设置颜色
			tvMsg.setBackgroundColor(Color.WHITE);  //设置背景
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);  //设置布局属性
			tvMsg.setLayoutParams(layoutParams);

		    lyMain.setBackgroundColor(Color.rgb(128, 128, 128)); //item背景，看起来像分割线
		    lyMain.addView(tvMsg);
			return lyMain;
		}

		@Override
		public Object getItem(int position) {
			// Item clicks use only the position, so getItem and getItemId return fixed values.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
	}

	public tdxListChoiceDialog(Context context) {
		super(context);
	}

	@Override
	public void SetListCont(String listItems) {
		try {
			// The whole string must be a JSON array, e.g. ["A","B"] gives two rows. On a parse
			// failure the list becomes null instead of keeping the previous items.
			mJsonList  = new JSONArray(listItems);
		} catch (JSONException e) {
			e.printStackTrace();
			mJsonList = null;
		}
	}

	//UI布局
	@Override
	public View InitView( Handler h, Context context) {
		super.InitView( h, context);
		mHandler = h;
		RelativeLayout lyMain = new RelativeLayout(context);  //主布局layout
		SetShowView(lyMain);

		//获取属性
		mItemHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("Height") * tdxAppFuncs.getInstance().GetVRate());

		//标题
		RelativeLayout lyTop = new RelativeLayout(context);//标题布局Layout
		RelativeLayout lyLayoutCent = new RelativeLayout(context);//中间列表布局Layout
		RelativeLayout lyBottom = new RelativeLayout(context);//底部按钮布局
		//设置布局属性
		RelativeLayout.LayoutParams TopLryparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mTitleHigh); //标题栏布局高度
		// MATCH_PARENT height is limited by the BELOW and ABOVE rules added below, so the list
		// area fills only the space between the two bars.
		RelativeLayout.LayoutParams CenterLryparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The bottom bar uses the title height as well, so both bars are the same height.
		RelativeLayout.LayoutParams BottomLryparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mTitleHigh); //底部布局高度

		//设置布局ID
		lyTop.setId(LISTDIALOG_TOP);
		lyTop.setLayoutParams(TopLryparams);  //布局属性
		lyLayoutCent.setId(LISTDIALOG_VIEW);
		lyLayoutCent.setLayoutParams(CenterLryparams);  //布局属性
		lyLayoutCent.setBackgroundColor(mClrContBackGroud);
		lyBottom.setId(LISTDIALOG_BOTTOM);
		lyBottom.setLayoutParams(BottomLryparams);

		 //设置布局位置
		 TopLryparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE); //置于顶部
		 // The rules are added to params objects already attached to the views, which takes effect
		 // because layout happens later.
		 CenterLryparams.addRule(RelativeLayout.BELOW, lyTop.getId()); //放在Top布局底下
		 CenterLryparams.addRule(RelativeLayout.ABOVE, lyBottom.getId()); //放在Bottom布局上面
		 BottomLryparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE); //置于底端


	   	//设置margins
		CenterLryparams.setMargins(tdxAppFuncs.getInstance().GetMarginLeft(),
				tdxAppFuncs.getInstance().GetMarginTop(),
				tdxAppFuncs.getInstance().GetMarginRight(),
				tdxAppFuncs.getInstance().GetMarginButtom());

		//设置主布局
		lyMain.addView(lyTop);
		lyMain.addView(lyLayoutCent);
		lyMain.addView(lyBottom);

		//创建ListView布局
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout lyMainLy = new LinearLayout(context);  //按钮布局
		lyMainLy.setGravity(Gravity.CENTER);   //布局居中显示
		lyMainLy.setOrientation(LinearLayout.HORIZONTAL);  //以线性方式显示，水平放置
		lyMainLy.setLayoutParams(params);

		mChoiceListAdapter = new ChoiceListAdapter();
		//创建ListView
		mListView = new ListView(context);
		mListView.setAdapter(mChoiceListAdapter);
		mListView.setLayoutParams(params);
		mListView.setFadingEdgeLength(0);  //去除上下阴影
		mListView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor3")));
		// The divider is one vertical-rate unit tall, in the DivideColor3 colour.
		mListView.setDividerHeight((int)(1.0f*tdxAppFuncs.getInstance().GetVRate()));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener receives the zero-based row index before the dialog is cancelled.
				if (mTdxListViewListener != null) {
					mTdxListViewListener.OnListViewClick(position);
				}
				mDialog.cancel();
			}
		});

		// Without a title, the top bar keeps its mTitleHigh height but stays empty. The title
		// control's ID offset is 3.
		if (mszTitle != null) {
			CTRLDlgTitle ctrTitle = new CTRLDlgTitle(context);
			ctrTitle.InitControl(mViewType+3, nNativeViewPtr, h, context,this);
			ctrTitle.setLayoutParams(params);
			ctrTitle.setText(mszTitle);
			ctrTitle.SetTextColor(mClrTitle);
			lyTop.addView(ctrTitle);
		}

		lyLayoutCent.addView(mListView);
		//整个大布局，设置背景
		lyMain.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_dialog"));

		// Without buttons the bottom bar stays empty.
		if ((mszPositiveBtn == null) && (mszNegativeBtn == null))
			return lyMain;
		//计算按钮宽度与高度
		tdxAppFuncs.getInstance().GetMarginLeft();
		// When both buttons are shown, each takes half the dialog width, e.g. an 840-px dialog
		// gives two 420-px buttons. A single button instead fills the width and uses the
		// full-width background.
		int nBtnWith =mDialogWidth/2 ;
		int nBtnHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight") *tdxAppFuncs.getInstance().GetVRate());
		if (mszNegativeBtn != null) {
			CTRLButton btnNegativeBtn = new CTRLButton(context);
			// Offset 2 marks the negative button, and onNotify checks this offset to cancel the
			// dialog.
			btnNegativeBtn.InitControl(mViewType+2, nNativeViewPtr, h, context,this);
			btnNegativeBtn.SetFont(0);
			btnNegativeBtn.setText(mszNegativeBtn);
			LinearLayout.LayoutParams btnLyparams ;
			if (mszPositiveBtn!=null) {
				btnLyparams = new LinearLayout.LayoutParams(nBtnWith, nBtnHeight);
				btnNegativeBtn.SetResName("btn_dialog_left", "btn_dialog_left");
			}
			else {
				btnLyparams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, nBtnHeight);
				btnNegativeBtn.SetResName("btn_dialog_full", "btn_dialog_full");

			}
			btnNegativeBtn.SetTextColor(mNegativeBtnTxtColor);
			btnLyparams.setMargins(0,(int)(tdxAppFuncs.getInstance().GetVRate()*0),0,0);
			btnNegativeBtn.setLayoutParams(btnLyparams);

			lyMainLy.addView(btnNegativeBtn);
		}
		if (mszPositiveBtn != null) {
			CTRLButton btnPositiveBtn = new CTRLButton(context);
			// Offset 1 marks the positive button, whose notifications onNotify forwards to the
			// base class without cancelling here.
			btnPositiveBtn.InitControl(mViewType + 1, nNativeViewPtr, h, context,this);
			btnPositiveBtn.SetFont(0);
			btnPositiveBtn.setText(mszPositiveBtn);
			LinearLayout.LayoutParams btnLyparams;
			if (mszNegativeBtn != null) {
				btnLyparams = new LinearLayout.LayoutParams(nBtnWith, nBtnHeight);
				btnPositiveBtn.SetResName("btn_dialog_right", "btn_dialog_right");

			} else {
				btnLyparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nBtnHeight);
				btnPositiveBtn.SetResName("btn_dialog_full", "btn_dialog_full");

			}
			btnPositiveBtn.SetTextColor(mPositiveBtnTxtColor);
			btnLyparams.setMargins(0,(int)(tdxAppFuncs.getInstance().GetVRate()*0),0,0);
			btnPositiveBtn.setLayoutParams(btnLyparams);
			lyMainLy.addView(btnPositiveBtn);
		}

		// The negative button is added first, so with two buttons it sits on the left with the
		// left-edge background.
		lyBottom.addView(lyMainLy);

		return lyMain;
	}

	@Override
	public int onNotify(int nParam1, tdxParam param, long hControlSender) {

		//按下取消按钮（mViewType+2）时关闭对话框
		if (nParam1 == 268435459 && GetControlByHashCode(hControlSender).getCtrlID() - mViewType == 2) {
			mDialog.cancel();
		}

		// Every notification, including one that just cancelled the dialog, is forwarded to the
		// base class.
		return super.onNotify(nParam1, param, hControlSender);
	}
	@Override
	public void SetTdxListViewListener(OnTdxListViewListener listener) {
		// The item-click handler reads this field at tap time, so setting it after InitView still
		// takes effect.
		this.mTdxListViewListener = listener;
	}
}
