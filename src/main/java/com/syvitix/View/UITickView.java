/*
 * Shows a scrolling list of one security's recent trade ticks, kept in a JSON array that is filled
 * through notifications. SetZqInfo stores the security and calls ReqTick, which posts
 * JAMSG_GETTICK through OnCtrlNotify. The reply comes back into onNotify as JAMSG_SETTICK, and
 * SetTick appends its rows before refreshing the adapter and the scroll position.
 * ChoiceListAdapter draws the newest SHOW_TICK rows as four-cell rows. The cell widths depend on
 * the size captured by the layout listener, on full-screen or compact mode, and on the kind of
 * market. SetHasMoreBtn and SetHasTickTitle take full effect only when called before InitControl,
 * which reads them to decide which child views to add.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxStaticHqFuns;
import com.syvitix.zdylayout.tdxRelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UITickView extends baseContrlView {
	/**
	 * Upper bound on the rows the adapter shows. In compact mode each row is also mHeight /
	 * SHOW_TICK pixels tall.
	 */
	public int SHOW_TICK = 9; // 显示条数
	/**
	 * ReqTick asks for this many ticks in compact mode and FULL_MAXNUM ticks in full-screen mode.
	 */
	public static final int NORMAL_FIXNUM = 20;
	public static final int FULL_MAXNUM = 1000;

	/**
	 * GETTICK and REQPAGE go out through OnCtrlNotify; SETTICK, CLEAR and HQGGINFO come back in
	 * through onNotify.
	 */
	public static final int JAMSG_GETTICK = 1;
	public static final int JAMSG_SETTICK = 2;
	public static final int JAMSG_CLEAR = 3;
	public static final int JAMSG_REQPAGE = 4;
	public static final int JAMSG_HQGGINFO = 5;

	public static final int MBTNID_BTNHIDE = 0; // 不显示按钮
	public static final int MBTNID_TOTICK = 1; // 按钮打开全屏成交明细
	public static final int MBTNID_BUYL2 = 2; // 按钮跳转开通十档行情

	/**
	 * mWidth starts at the app width and is replaced by the layout listener; mHeight is the list
	 * area height after the title and button heights are taken off.
	 */
	private int mWidth;
	private int mHeight;

	private tdxRelativeLayout mShowLayout = null;
	private String mszCode = "";
	private String mszName = "";
	/**
	 * Touch-down point, used by ProcessOnTouchToClick to tell a tap from a drag.
	 */
	private int mDownX = 0;
	private int mDownY = 0;
	/**
	 * Filled from the JAMSG_HQGGINFO payload and read by IsGzStk and IsGzLwts.
	 */
	private int mSpecType = 0;
	private int mSetcode = 0;

	private int mMoreHeight = 0;
	private int mTitleHeight = 0;

	private boolean mbSelectionEnd = true; // | 刷新后是否定位到末尾

	private int mMoreBtnID = 0; // | 0:无按钮、1:查看更多明细、2:开通十档行情

	private boolean mbFullTick = false; // | 是否全屏显示成交明细
	private boolean mbViewHP = false; // | 是否在盘口中显示

	/**
	 * Rows accumulate here in arrival order. Each element is JSON object text keyed "0".."3" for
	 * the cells, plus the optional keys "C", "D" and "JE".
	 */
	private JSONArray mTickJsArray = null;
	private ListView mListView = null;
	/**
	 * True from ReqTick until SetTick runs; the scroll listener returns early while it is set.
	 */
	private boolean mbLock = false;
	private tdxZdyTextView mBtnMore = null;

	/**
	 * Adapts the tail of mTickJsArray to ListView rows, and also pushes the column widths it picks
	 * onto the title bar.
	 */
	private class ChoiceListAdapter extends BaseAdapter {
		public ChoiceListAdapter() {

		}

		public int getCount() {
			if (mTickJsArray == null)
				return 0;

			// Example: 20 stored rows with SHOW_TICK 9 gives 9; an empty array gives 0.
			return tdxStaticFuns.MIN(SHOW_TICK, mTickJsArray.length());
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			JSONObject js = null;

			// Maps the list position onto the newest rows. With 20 rows and SHOW_TICK 9, position
			// 0 reads index 11 and position 8 reads index 19. If parsing fails, js stays null and
			// the cells get no new text.
			try {
				int nCount = mTickJsArray.length();
				int nIndex = position;
				if (SHOW_TICK < nCount) {
					nIndex = nCount - SHOW_TICK + position;
				}

				js = new JSONObject(mTickJsArray.getString(nIndex));
			} catch (Exception e) {
				e.printStackTrace();
			}

			LinearLayout lLayout = null;
			if (convertView != null) {
				lLayout = (LinearLayout) convertView;
				lLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
			} else {
				lLayout = new LinearLayout(mContext);
				lLayout.setOrientation(LinearLayout.HORIZONTAL);
				lLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
			}

			int nFontHeight = tdxAppFuncs.getInstance().GetValueByVRate(30.0f);
			float fFontSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(28.0f);

			// Default column fractions. They are kept in full-screen mode unless the security is
			// an index or a QhBd code.
			int[] iaWidth = new int[4];
			iaWidth[0] = (int) (mWidth * 0.2);
			iaWidth[1] = (int) (mWidth * 0.25);
			iaWidth[2] = (int) (mWidth * 0.25);
			iaWidth[3] = (int) (mWidth * 0.2);

			int[] iaGravity = new int[] { Gravity.CENTER_VERTICAL, Gravity.CENTER_VERTICAL, Gravity.CENTER_VERTICAL,
					Gravity.CENTER_VERTICAL };

			// In compact mode the rows split the list height evenly: mHeight 450 with SHOW_TICK 9
			// gives 50 px rows. For index or QhBd codes the third cell fills the rest and the
			// fourth is zero wide, so the buy/sell column disappears.
			if (!mbFullTick) {
				iaGravity[0] = Gravity.CENTER_HORIZONTAL;

				nFontHeight = mHeight / SHOW_TICK;

				if (!mbViewHP)
					fFontSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(26.5f);
				else
					fFontSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(26.5f);

				// 指数等
				if (tdxStaticFuns.IsZs(mszCode, mSetcode) || tdxStaticHqFuns.IsQhBd(mSetcode, mszCode)) {
					iaWidth[0] = (int) (mWidth * 0.24);
					iaWidth[1] = (int) (mWidth * 0.38);
					iaWidth[2] = ViewGroup.LayoutParams.MATCH_PARENT;
					iaWidth[3] = 0;
				} else if (tdxStaticFuns.IsQhStockDomain(mSetcode) || tdxStaticFuns.IsQQStockDomain(mSetcode)) {
					iaWidth[0] = (int) (mWidth * 0.24);
					iaWidth[1] = (int) (mWidth * 0.36);
					iaWidth[2] = (int) (mWidth * 0.2);
					iaWidth[3] = ViewGroup.LayoutParams.MATCH_PARENT;
				} else {
					iaWidth[0] = (int) (mWidth * 0.24);
					iaWidth[1] = (int) (mWidth * 0.36);
					iaWidth[2] = (int) (mWidth * 0.33);
					iaWidth[3] = ViewGroup.LayoutParams.MATCH_PARENT;
				}
			} else {
				nFontHeight = tdxAppFuncs.getInstance().GetValueByVRate(24.5f);

				fFontSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(28.5f);

				// 指数等
				if (tdxStaticFuns.IsZs(mszCode, mSetcode) || tdxStaticHqFuns.IsQhBd(mSetcode, mszCode)) {
					iaWidth[0] = (int) (mWidth * 0.2);
					iaWidth[1] = (int) (mWidth * 0.35);
					iaWidth[2] = (int) (mWidth * 0.35);
					iaWidth[3] = 0;
				}
			}

			// Gives the title bar the same widths so the header lines up with the rows.
			ResetTitleLayout(iaWidth);

			LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(iaWidth[0], nFontHeight);
			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(iaWidth[1], nFontHeight);
			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(iaWidth[2], nFontHeight);
			LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(iaWidth[3], nFontHeight);

			tdxZdyTextView[] tvItemUnitView = new tdxZdyTextView[4];
			for (int i = 0; i < 4; i++) {
				// A recycled row keeps its four cells. Font setup happens only when a cell is
				// first created; colour, alignment and text are reset on every call.
				tdxZdyTextView pStockView = (tdxZdyTextView) lLayout.getChildAt(i);
				if (null == pStockView) {
					pStockView = new tdxZdyTextView(mContext);
					pStockView.SetCommboxFlag(true);
					pStockView.setTextSize(fFontSize);
					pStockView.SetPadding(0, 0);
				}

				pStockView.setTag(position);

				pStockView.setTextAlign(iaGravity[i] | 0x100);
				pStockView.setTextColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("Level"));

				// Cell i shows key "i"; when IsShowCjje is true, cell 2 shows "JE" instead. Cell 1
				// takes its colour from "C". Cell 2's colour comes from the volume in key "2",
				// even when the amount is shown. Cell 3 uses "D" in the Qh/QQ domains; otherwise
				// "B" gives the up colour and "S" gives the down colour.
				if (js != null && js.length() != 0) {
					String szTxt = js.optString("" + i, "");
					if (IsShowCjje() && i == 2) {
						szTxt = js.optString("JE", ""); // | 显示成交额
					}
					pStockView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szTxt));

					if (i == 0) { // | 时间，大小调小一点
						pStockView.setTextSize(0.89f * fFontSize);
					} else if (i == 1) {
						pStockView.setTextColor(js.optInt("C", tdxColorSetV2.getInstance().GetGGKPanKouColor("Level")));
						if (!mbFullTick && szTxt != null)
							pStockView.setTextSize(tdxStaticHqFuns.ProcessTextSizeByStrLenASCII(fFontSize, szTxt, 6.35f));
					} else if (i == 2) {
						pStockView.setTextColor(GetBigVolColor(js.optString("2", "")));
						if (!mbFullTick && szTxt != null && 5 < szTxt.length())
							pStockView.setTextSize(0.8f * fFontSize);
					} else if (i == 3) {
						if (tdxStaticFuns.IsQhStockDomain(mSetcode) || tdxStaticFuns.IsQQStockDomain(mSetcode)) {
							pStockView.setTextColor(
									js.optInt("D", tdxColorSetV2.getInstance().GetGGKPanKouColor("Level")));
						} else {
							if (js.optString("" + i, "").equals("B")) {
								pStockView.setTextColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("Up"));
							} else if (js.optString("" + i, "").equals("S")) {
								pStockView.setTextColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("Down"));
							}
						}
					}
				}

				tvItemUnitView[i] = pStockView;
			}

			// The row id carries the position, so the click listener can pass it to
			// ProcessClickItem. Removing and re-adding the cells applies this call's layout
			// params, including on recycled rows.
			lLayout.setId(position); // 使用Id方法 作为点击选中
			lLayout.removeAllViews();
			lLayout.addView(tvItemUnitView[0], param0);
			lLayout.addView(tvItemUnitView[1], param1);
			lLayout.addView(tvItemUnitView[2], param2);
			lLayout.addView(tvItemUnitView[3], param3);

			lLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProcessClickItem(v.getId());
				}
			});

			return lLayout;
		}
	}

	private ChoiceListAdapter mChoiceListAdapter = null;

	/**
	 * mShowCjjeFlag is read here and read again on every onCtrlActivity call.
	 */
	public UITickView(Context context) {
		super(context);
		mszNativeCtrlClass = "UMobileTickV2"; // Native控件的类名

		mTickJsArray = new JSONArray();

		mWidth = tdxAppFuncs.getInstance().GetWidth();
		mMoreHeight = tdxAppFuncs.getInstance().GetValueByVRate(26);
		mTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate(23);

		mShowCjjeFlag = tdxProcessHq.getInstance().GetXxpkShowCjjeFlag();
	}

	/**
	 * Only 1 (more ticks) and 2 (open ten-level quotes) are kept; any other value means no button.
	 */
	public void SetHasMoreBtn(int nMbtnID) {
		if (nMbtnID == 1 || nMbtnID == 2) {
			mMoreBtnID = nMbtnID;
		} else {
			mMoreBtnID = 0;
		}
	}

	private boolean mbHasTickTitle = false;

	/**
	 * Only toggles visibility of a title that already exists. The header cells are built in
	 * InitControl, and only when this flag is true at that time.
	 */
	public void SetHasTickTitle(boolean bTitle) {
		mbHasTickTitle = bTitle;

		if (mTitleLayout != null) {
			if (mbHasTickTitle) {
				mTitleLayout.setVisibility(View.VISIBLE);
			} else {
				mTitleLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Negative counts are ignored; the adapter is refreshed so the row count and row height follow
	 * at once.
	 */
	public void SetShowTickNum(int nShowNum) {
		if (nShowNum < 0)
			return;

		SHOW_TICK = nShowNum;

		NotifyTickChanged();
	}

	/**
	 * Builds the view tree inside mShowLayout: an optional title on top, an optional button at the
	 * bottom, and the list in between. It also wires the size, draw, click, scroll and touch
	 * listeners.
	 */
	@Override
	public int InitControl(int nCtrlID, long nNativeCtrlPtr, Handler hOwnHandler, Context pContext,
			UIViewBase pOwnerView) {
		super.InitControl(nCtrlID, nNativeCtrlPtr, hOwnHandler, pContext, pOwnerView);

		mShowLayout = new tdxRelativeLayout(pContext);
		mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));

		mShowLayout.SetRelativeLayoutOnLayoutListener(new tdxRelativeLayout.tdxRelativeLayoutOnLayoutListener() {
			@Override
			public void onRelativeLayoutOnLayout(boolean changed, int l, int t, int r, int b) {
				// Widths and heights are clamped to zero or more, then the title and button
				// heights are taken off. For example, a height of 300 with a 40 px title and a 45
				// px button leaves 215. The adapter is refreshed only when the bounds changed.
				mWidth = tdxStaticFuns.MAX(r - l, 0);
				mHeight = tdxStaticFuns.MAX(b - t, 0);

				if (mbHasTickTitle)
					mHeight -= mTitleHeight;
				if (mMoreBtnID == 1 || mMoreBtnID == 2)
					mHeight -= mMoreHeight;

				if (changed) {
					NotifyTickChanged(); // | 尺寸变化通知界面重绘
				}
			}
		});

		mShowLayout.SetOnDrawListener(new tdxRelativeLayout.tdxRelativeLayoutOnDrawListener() {
			@Override
			public void onRelativeLayoutOnDraw(Canvas canvas) {
				// Clears the pending request flag set by onCtrlActivity, then lets native code
				// draw.
				if (mbNeedReqData) {
					mbNeedReqData = false;
				}
				nativeOnDraw(canvas, nNativeCtlPtr);
			}
		});

		mBtnMore = new tdxZdyTextView(mContext);
		mBtnMore.setTextAlign(4352);
		mBtnMore.SetCommboxFlag(true);

		mBtnMore.setId(View.generateViewId());
		mBtnMore.setText(tdxAppFuncs.getInstance().ConvertJT2FT("查看更多明细"));
		mBtnMore.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(28.0f));

		mBtnMore.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
		mBtnMore.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));

		mBtnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's action follows mMoreBtnID when it is clicked; 0 does nothing.
				if (mMoreBtnID == 1) {
					OpenFullTick();
				} else if (mMoreBtnID == 2) {
					GoToBuyL2();
				}
			}
		});

		// For mMoreBtnID 2, the default "more ticks" look is replaced with the buy-L2 colours and
		// label.
		if (mMoreBtnID == 2) {
			mBtnMore.setBackgroundColor(tdxColorSetV2.getInstance().GetGghqBuyL2Color("BackColor"));
			mBtnMore.setTextColor(tdxColorSetV2.getInstance().GetGghqBuyL2Color("TxtColor"));
			mBtnMore.setText(tdxAppFuncs.getInstance().ConvertJT2FT("开通十档行情 >"));
		}

		mChoiceListAdapter = new ChoiceListAdapter();
		mListView = new ListView(pContext);
		mListView.setAdapter(mChoiceListAdapter);
		mListView.setFadingEdgeLength(0);
		mListView.setDividerHeight(0);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mbLock) {
					return;
				}

				view.getFirstVisiblePosition();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		// In compact mode a tap is turned into a click. Returning false lets the ListView keep
		// scrolling. In full-screen mode, lifting the finger with the first row visible asks for
		// page -1, and with the last row visible asks for page +1.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!mbFullTick) {
					ProcessOnTouchToClick(v, event);
					return false;
				}

				if (mbFullTick && mTickJsArray != null && mTickJsArray.length() > 0) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						if (mListView.getFirstVisiblePosition() == 0 && mListView.getCount() > 0) {
							ReqPage(-1);

							NotifyTickChanged();
						} else if (mListView.getLastVisiblePosition() == mListView.getCount() - 1
								&& mListView.getCount() > 0) {
							ReqPage(+1);

							NotifyTickChanged();
						}
						break;
					default:
						break;
					}
				}

				return false;
			}
		});

		mTitleLayout = new LinearLayout(mContext);
		mTitleLayout.setId(View.generateViewId());
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTitleLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));

		// The title has a fixed height at the top and the button a fixed height at the bottom. The
		// list is placed BELOW and ABOVE them by id, which is why both got generated ids earlier.
		RelativeLayout.LayoutParams alignParent1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, mTitleHeight);
		RelativeLayout.LayoutParams alignParent2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, mMoreHeight);
		RelativeLayout.LayoutParams alignParent3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mTitleLayout.setLayoutParams(alignParent1);
		mBtnMore.setLayoutParams(alignParent2);
		mListView.setLayoutParams(alignParent3);

		alignParent2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		alignParent1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		alignParent3.addRule(RelativeLayout.BELOW, mTitleLayout.getId());
		alignParent3.addRule(RelativeLayout.ABOVE, mBtnMore.getId());

		if (mbHasTickTitle) {
			mShowLayout.addView(SetTitleSubView(), alignParent1);
		}
		mShowLayout.addView(mListView, alignParent3);
		if (mMoreBtnID == 1 || mMoreBtnID == 2) {
			mShowLayout.addView(mBtnMore, alignParent2);
		}

		return 0;
	}

	/**
	 * An up event within 10 px of the down point on both axes counts as a tap. It always reports
	 * row 0. The stored point is then reset.
	 */
	private void ProcessOnTouchToClick(View view, MotionEvent event) {
		if (mbFullTick) {
			return;
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = (int) event.getX();
			mDownY = (int) event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int nX = (int) event.getX();
			int nY = (int) event.getY();

			if (Math.abs(mDownX - nX) < 10 && Math.abs(mDownY - nY) < 10) {
				ProcessClickItem(0);
			}

			mDownY = 0;
			mDownX = 0;
		}
	}

	/**
	 * Reapplies theme colours to the containers and button; the rows pick up new colours when the
	 * adapter redraws them.
	 */
	public void RetSkin() {
		if (mShowLayout != null) {
			mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
		}

		if (mTitleLayout != null) {
			mTitleLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
		}

		if (mBtnMore != null) {
			mBtnMore.setTextColor(tdxColorSetV2.getInstance().GetGgTabColor("BtnTxtColor"));
		}

		NotifyTickChanged();
	}

	/*
	 * 点击开通十档行情
	 */
	private void GoToBuyL2() {
		// Passes the security's domain and code to the HQGG_BUY_L2 page.
		Bundle bundle = new Bundle();
		bundle.putInt("domain", mSetcode);
		bundle.putString("zqdm", mszCode);
		tdxProcessHq.getInstance().OpenUIItemByID("HQGG_BUY_L2", bundle);
	}

	/**
	 * 标题栏
	 */
	private LinearLayout mTitleLayout = null;
	/**
	 * Created in SetTitleSubView with width 0; ResetTitleLayout later fills in the widths chosen
	 * by getView.
	 */
	private LinearLayout.LayoutParams mLP_T0;
	private LinearLayout.LayoutParams mLP_T1;
	private LinearLayout.LayoutParams mLP_T2;
	private LinearLayout.LayoutParams mLP_T3;

	/**
	 * 设置标题顶部
	 */
	private View SetTitleSubView() {
		// Header cells use GetTickTitle's keys "0".."3" and stay zero wide until the first row is
		// drawn.
		JSONObject js = GetTickTitle();

		float fFontSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(26f);

		tdxZdyTextView[] tvItemUnitView = new tdxZdyTextView[4]; // 定义数组包含每行数据
		int[] iaGravity = new int[] { Gravity.CENTER_HORIZONTAL, Gravity.CENTER_VERTICAL, Gravity.CENTER_VERTICAL,
				Gravity.CENTER_VERTICAL };
		for (int i = 0; i < 4; i++) // 设置数据
		{
			tdxZdyTextView pStockView = new tdxZdyTextView(mContext);
			tvItemUnitView[i] = pStockView;

			pStockView.SetCommboxFlag(true);

			pStockView.setTextSize(fFontSize);
			pStockView.SetPadding(0, 0);

			pStockView.setTextAlign(iaGravity[i] | 0x100);
			pStockView.setTextColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("Level"));

			if (js != null) {
				pStockView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(js.optString("" + i, "")));
			}
		}

		mLP_T0 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
		mLP_T1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
		mLP_T2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
		mLP_T3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);

		tvItemUnitView[0].setLayoutParams(mLP_T0);
		tvItemUnitView[1].setLayoutParams(mLP_T1);
		tvItemUnitView[2].setLayoutParams(mLP_T2);
		tvItemUnitView[3].setLayoutParams(mLP_T3);

		mTitleLayout.addView(tvItemUnitView[0]);
		mTitleLayout.addView(tvItemUnitView[1]);
		mTitleLayout.addView(tvItemUnitView[2]);
		mTitleLayout.addView(tvItemUnitView[3]);

		return mTitleLayout;
	}

	/**
	 * Does nothing without a title, before SetTitleSubView has run, or when given fewer than four
	 * widths.
	 */
	private void ResetTitleLayout(int[] iaWidth) {
		if (!mbHasTickTitle) {
			return;
		}

		if (mTitleLayout == null || mLP_T0 == null) {
			return;
		}

		if (iaWidth == null || iaWidth.length < 4) {
			return;
		}

		mLP_T0.width = iaWidth[0];
		mLP_T1.width = iaWidth[1];
		mLP_T2.width = iaWidth[2];
		mLP_T3.width = iaWidth[3];

		mTitleLayout.requestLayout();
	}

	/**
	 * Ignored in full-screen mode. With the more-ticks button or inside the quote panel, the row
	 * goes to the listener, if one is set. Otherwise the full tick view opens.
	 */
	private void ProcessClickItem(int nRow) {
		if (mbFullTick) {
			return;
		}

		if (mMoreBtnID == 1 || mbViewHP) {
			if (mOnTickClickListener != null)
				mOnTickClickListener.OnClick(nRow);
		} else {
			OpenFullTick(); // | 点击打开一个全屏的逐笔成交
		}
	}

	@Override
	public View GetAddView() {
		return mShowLayout; // | 把含多个子View的mShowLayout返回到操作系统的容器View
	}

	@Override
	public boolean IsInShow() {
		return getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onCtrlActivity(int nActivity) {
		super.onCtrlActivity(nActivity);
		mShowCjjeFlag = tdxProcessHq.getInstance().GetXxpkShowCjjeFlag();

		if (nActivity > 0) {
			if (mbFirstActivityFlag) {
				mbFirstActivityFlag = false;
				mbNeedReqData = true;
				mShowLayout.invalidate();
			}
		} else {
			mbFirstActivityFlag = true;
			mbNeedReqData = false;
		}
	}

	@Override
	public void setVisibility(int nVisibility) {
		super.setVisibility(nVisibility);
		if (mShowLayout != null)
			mShowLayout.setVisibility(nVisibility);
	}

	/**
	 * Builds {"ZQCODE":code,"ZQNAME":name,"ZQSETCODE":setcode} for the full-tick page.
	 */
	private String GetJsZqInfoStr() {
		JSONObject js = new JSONObject();

		try {
			js.put("ZQCODE", mszCode);
			js.put("ZQNAME", mszName);
			js.put("ZQSETCODE", mSetcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return js.toString();
	}

	/**
	 * Tries the same-tab L2 page first, then the owner view's OEM notify, then a new main view.
	 */
	public void OpenFullTick() {
		// | 点击打开一个全屏的逐笔成交
		if (OpenFullTickInTab()) {
			return;
		}

		if (mOwnerView != null) {
			// | OEM直接调用OWNER
			tdxCallBackMsg msg = new tdxCallBackMsg("FULLTICK");
			msg.SetParam(GetJsZqInfoStr());

			mOwnerView.onPostOemNotify(msg.GetMsgObj());
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("zqinfo", GetJsZqInfoStr());

			tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_FULLTICK, 2, bundle);
		}
	}

	/**
	 * 同一个页签打开分笔成交明细
	 */
	private boolean OpenFullTickInTab() {
		// Opens in the same tab only when level-2 login is active, this security supports L2, and
		// the TICKINTAB setting is non-zero.
		final boolean bSingle = tdxProcessHq.getInstance().GetHqggSupL2Flag("", mszCode, mSetcode);
		if (tdxAppFuncs.getInstance().IsLevel2Login() == 0 || !bSingle) {
			return false;
		}

		boolean bInTab = tdxAppFuncs.getInstance().GetQsCfgIntHQ("TICKINTAB", 0) != 0;
		if (!bInTab)
			return false;

		Bundle bundle = new Bundle();
		bundle.putString("zqinfo", GetJsZqInfoStr());

		tdxProcessHq.getInstance().OpenUIItemByID("HQ_L2_CJMX", bundle);

		return true;
	}

	/**
	 * Without a security code nothing is requested. The count is sent as text.
	 */
	public void ReqTick() {
		if (mszCode == null || mszCode.isEmpty())
			return;

		mbLock = true;

		int nCount = NORMAL_FIXNUM; // 请求的数据
		if (mbFullTick)
			nCount = FULL_MAXNUM;

		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, nCount + "");
		OnCtrlNotify(UITickView.JAMSG_GETTICK, param);
	}

	/**
	 * The touch listener sends -1 when the top row is visible and +1 when the bottom row is
	 * visible.
	 */
	private void ReqPage(int nPage) {
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, nPage + "");
		OnCtrlNotify(UITickView.JAMSG_REQPAGE, param);
	}

	private boolean mbNeedReqData = false;

	@Override
	public int onNotify(int type, tdxParam pParam, long lPtr) {
		switch (type) {
		case JAMSG_SETTICK: // 设置分笔数据
			SetTick(pParam);
			break;
		case JAMSG_CLEAR:
			ClearTick(pParam);
			break;
		case JAMSG_HQGGINFO:
			SetHqggInfo(pParam);
		default:
			break;
		}

		return super.onNotify(type, pParam, lPtr);
	}

	private void SetHqggInfo(tdxParam pParam) {
		// Reset first, so a payload that fails to parse leaves 0, and IsGzStk then returns false.
		mSpecType = 0;

		// | 1.取出数据
		String szTickJ = pParam.getParamByNo(1);

		try {
			JSONObject jSpecType = new JSONObject(szTickJ);
			mSpecType = jSpecType.optInt("specType", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private boolean IsGzStk() {
		return mSpecType > 0;
	}

	private boolean IsGzLwts() {
		return mSpecType == 8 || mSpecType == 9;
	}

	/**
	 * Header labels for time, price and volume; the fourth column has no title.
	 */
	private JSONObject GetTickTitle() {
		JSONObject js = new JSONObject();
		try {
			js.put("0", " 时间");
			js.put("1", "价格");
			js.put("2", "量");
			js.put("3", "");
			js.put("C", tdxColorSetV2.getInstance().GetGGKPanKouColor("Level"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}

	/**
	 * Appends to the existing rows instead of replacing them; only ClearTick empties the list.
	 * mbLock is cleared even if parsing fails, and a failure drops every stored row.
	 */
	public void SetTick(tdxParam pParam) {
		mbLock = false;

		String szTickJ = pParam.getParamByNo(1);

		try {
			JSONArray jaTemp = new JSONArray(szTickJ);
			int nLen = jaTemp.length();
			for (int i = 0; i < nLen; i++) {
				mTickJsArray.put(jaTemp.get(i));
			}

			NotifyTickChanged(); // 通知界面刷新
			ResetSelection();
		} catch (Exception e) {
			e.printStackTrace();
			mTickJsArray = new JSONArray();
		}
	}

	/**
	 * Empties the rows but does not refresh the adapter. A null param leaves mbSelectionEnd as it
	 * was. "TONEWEST" makes ResetSelection go to the top; any other value goes to the end.
	 */
	public void ClearTick(tdxParam pParam) {
		mTickJsArray = new JSONArray();

		if (pParam == null)
			return;
		String szNo = pParam.getParamByNo(1);
		if (szNo != null && szNo.contentEquals("TONEWEST")) {
			mbSelectionEnd = false;
		} else {
			mbSelectionEnd = true;
		}
	}

	public void NotifyTickChanged() {
		if (mChoiceListAdapter != null) {
			mChoiceListAdapter.notifyDataSetChanged();
		}
	}

	public void ResetSelection() {
		if (mListView == null || mTickJsArray == null)
			return;

		// Passing the array length points past the last shown row, which moves the list to its
		// end.
		if (mbSelectionEnd) {
			mListView.setSelection(mTickJsArray.length());
		} else {
			mListView.setSelection(0);
		}
	}

	// 设置全屏显示逐笔
	public void SetFullTick(boolean bFullTick) {
		mbFullTick = bFullTick;

	}

	// 设置显示盘口
	public void SetViewHP(boolean bVal) {
		mbViewHP = bVal;

	}

	private void ResCalShowTickNum() {
	}

	/**
	 * Rows are dropped when the new code is null or differs from a non-empty current code. The
	 * empty tdxParam makes ClearTick read parameter 1 from it. Afterwards a fresh request is
	 * always sent.
	 */
	public void SetZqInfo(int nSetcode, String szZqCode, String szZqName) {
		if (szZqCode == null || (mszCode != null && !mszCode.isEmpty() && !mszCode.contentEquals(szZqCode))) {
			ClearTick(new tdxParam());
		}

		mSetcode = nSetcode;
		mszCode = szZqCode != null ? szZqCode : "";
		mszName = szZqName != null ? szZqName : "";

		SetHqCtrlStkInfoEx(mszCode, mszName, mSetcode);
		ReqTick();
	}

	/**
	 * Worked cases: "600" gives the big colour and "300" the normal one. "1.2万" is big because of
	 * its unit. Text containing "-" is normal, and text Integer.parseInt rejects, such as "12.5",
	 * counts as big.
	 */
	public int GetBigVolColor(String szVol) {
		int nColor = tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
		if (szVol == null || szVol.isEmpty()) {
			return nColor;
		}

		if (-1 < szVol.indexOf("-")) {
			return nColor;
		}

		int nRetColor = tdxColorSetV2.getInstance().GetGGKPanKouColor("BigMountColor");

		if (-1 < szVol.indexOf("万") || -1 < szVol.indexOf("亿"))
			return nRetColor;

		int nVol = 0;

		try {
			nVol = Integer.parseInt(szVol);

		} catch (Exception e) {
			return nRetColor;
		}

		if (500 < nVol)
			return nRetColor;

		return nColor;
	}

	/**
	 * 现量的位置显示成交额控制
	 */
	private int mShowCjjeFlag = 0;

	/**
	 * The flag read in the constructor and in onCtrlActivity is combined with the current
	 * security.
	 */
	private boolean IsShowCjje() {
		return tdxProcessHq.getInstance().IsXxpkShowCjje(mShowCjjeFlag, mSetcode, mszCode);
	}

	public interface OnTickClickListener {
		public void OnClick(int nRow);
	}

	/**
	 * Receives row clicks that ProcessClickItem forwards. When it is null those clicks are
	 * dropped.
	 */
	private OnTickClickListener mOnTickClickListener = null;

	public void SetOnTickClickListener(OnTickClickListener lis) {
		mOnTickClickListener = lis;
	}
}
