package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.zxgListView.ZxgComparator;
import com.syvitix.zxgListView.ZxgV2ColInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class mobileZxgV4 implements tdxZxgInterface, ITdxHQPushInterface{
	private List<tdxHQGGInfo> mListZxg = null;
	private ZxgComparator mZxgComp;
	private ArrayList<ZxgV2ColInfo> mColInfoList = null;
	private LinearLayout.LayoutParams mlp_conHead;
	private LinearLayout.LayoutParams mLP_con, mLP_con14;
	private int mColumWidth;
	private int mFirstColWidth;
	private Map<String, String> mNowMap;
	private int mZXGUPDOWNSHADOW;
	private final int mSHOWZDFCOLORBLOCK;

	private Context mContext;
	private int CLR_LISTHEADBKG = Color.rgb(129, 178, 226);
	private int CLR_LISTHEADTXT = -1;
	private int mListHPadding = 0;
	private int CLR_LISTHEADCTRLTXT;
	private int mConTVFlag;
	private HashMap<Integer, tdxTextView> mConTVMap;
	private Map<Integer, ImageView> mImageMap;
	private int mLastClickPos = -1;
	private int mLsatTag;
	public Handler mHandler = tdxAppFuncs.getInstance().GetHandler();
	private int mZXGBOLD = 0;
	private float mFont_ZxgListTxt;
	private int mSettingColor;
	private float mSettingFont = 16;
	private int mZxgGridLR;
	private int mZxgGridUD, mSpace2;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;
	private boolean mbShowZxgDxbJTJB = false;

	private class tdxZxgV2ScrollContent implements tdxZdyHVScrollView.ScrollContent {
		private View mScrollContentView;
		private LinearLayout hvlayotu;
		private View mShadowView;

		@Override
		public View getScrollContent(int position) {
			int colComboxCount = mColInfoList.size();
			// A position of -1 builds the header row. Any other position binds one data row. The
			// header layout is kept between calls and cleared before it is rebuilt, so repeated
			// calls never stack duplicate cells.
			if (position == -1) {
				if (this.hvlayotu != null) {
					this.hvlayotu.removeAllViews();
				} else {
					this.hvlayotu = new LinearLayout(mContext);
					this.hvlayotu.setOrientation(LinearLayout.HORIZONTAL);
					this.hvlayotu.setGravity(Gravity.CENTER);
				}
				// The sort-direction counter restarts whenever the header is rebuilt, so no column
				// shows a sort state left over from before.
				mConTVFlag = 0;
				for (int i = 0; i < colComboxCount; i++) {
					final ZxgV2ColInfo colInfo = mColInfoList.get(i);
					final ImageView mImage = new ImageView(mContext);
					mImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
					LinearLayout.LayoutParams jtParams = new LinearLayout.LayoutParams(
							tdxAppFuncs.getInstance().GetValueByVRate(9), LinearLayout.LayoutParams.WRAP_CONTENT);
					mImage.setTag(i);
					mImageMap.put(i, mImage);
					jtParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					final tdxTextView conTV = new tdxTextView(mContext, 1);
					conTV.setBackgroundColor(CLR_LISTHEADBKG);
					conTV.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
					conTV.setText(colInfo.mstrColName);
					conTV.setTextColor(CLR_LISTHEADTXT);
					conTV.SetCommboxFlag(true);
					conTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					conTV.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(9), 0);
					conTV.setTag(i);
					mConTVMap.put(i, conTV);
					// This column gets a centred, tappable box instead of a sortable title with an
					// arrow image.
					if (colInfo.mColId == -31073) {
						conTV.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZXGSettingBg"));
						// The box width is one third of the screen width left over after both side
						// paddings and the first column, minus the arrow width. For example, a
						// 1080 screen with 0 padding and a 300 first column gives (1080 - 0 - 300)
						// / 3 = 260, minus GetValueByVRate(9).
						LinearLayout.LayoutParams setParams = new LinearLayout.LayoutParams(((tdxAppFuncs.getInstance()
								.GetWidth() - mListHPadding * 2 - mFirstColWidth) / 3)
								- tdxAppFuncs.getInstance().GetValueByVRate(9), LinearLayout.LayoutParams.MATCH_PARENT);
						conTV.setTextColor(mSettingColor);
						conTV.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mSettingFont));
						conTV.setGravity(Gravity.CENTER);
						conTV.setPadding(5, 5, 5, 5);
						setParams.gravity = (int) Gravity.CENTER;
						// 设置外边距
						if(mZxgGridLR == 0) {
							mZxgGridLR = tdxAppFuncs.getInstance().GetValueByVRate(8);
						}
						if(mZxgGridUD == 0) {
							mZxgGridUD = tdxAppFuncs.getInstance().GetValueByVRate(8);
						}
						setParams.setMargins(mZxgGridLR, mZxgGridUD, mZxgGridLR, mZxgGridUD);

						LinearLayout lineSet = new LinearLayout(mContext);
						lineSet.setGravity(Gravity.CENTER);
						lineSet.setOrientation(LinearLayout.VERTICAL);
						// The wrapper uses the shared header params, which are assigned only in
						// the sortable-column branch.
						lineSet.setLayoutParams(mlp_conHead);
						lineSet.addView(conTV, setParams);
						this.hvlayotu.addView(lineSet, mlp_conHead);
						// 自选股设置
						lineSet.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Message msg = new Message();
								msg.what = 1342177281;
                                msg.arg2 = 2;
								msg.arg1 = 829620224;

								Bundle bd = new Bundle();
								bd.putString("tdxItemInfo", "Deafult");
								msg.setData(bd);
								mHandler.sendMessage(msg);
							}
						});
					} else {
						conTV.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								int nowtag = (Integer) v.getTag();
								// Tapping a different column than last time restarts the counter
								// at 0 and then adds 1. This way a newly chosen column always
								// starts in the "down" state.
								if (mLsatTag != nowtag && mLsatTag != -1) {
									mLsatTag = nowtag;
									ResetTitle(hvlayotu);
									mLastClickPos = nowtag;
									// With an empty list the title is still reset, but no sort is
									// scheduled and the arrows are left as they are.
									if (mListZxg.size() == 0) {
										return;
									}
									mZxgComp.SetCurColNo(colInfo.mColId);
									// Dropping any pending message before posting a new one means
									// rapid taps cause only one re-sort, 100 ms after the last
									// tap.
									mLocalHandler.removeMessages(1);
									mLocalHandler.sendEmptyMessageDelayed(1, 100);
									// The other columns get their neutral arrow and text colour
									// back. This relies on the map keys running from 0 to size -
									// 1, which matches the tags set in the loop above.
									for (int i = 0; i < mImageMap.size(); i++) {
										if (i != mLsatTag) {
											mImageMap.get(i)
													.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
											mConTVMap.get(i).setTextColor(CLR_LISTHEADTXT);
										}
									}
									mConTVFlag = 0;
									mConTVFlag += 1;
									// Only the arrow that belongs to the tapped title changes.
									if (((Integer) mImage.getTag()).intValue() == ((Integer) v.getTag()).intValue()) {
										if (mConTVFlag == 1) {
											mImage.setImageDrawable(
													tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_down"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else if (mConTVFlag == 2) {
											mImage.setImageDrawable(
													tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_up"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else {
											mImage.setImageDrawable(
													tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
											conTV.setTextColor(CLR_LISTHEADTXT);
											mConTVFlag = 0;
										}
									}
								} else {
									ResetTitle(hvlayotu);
									mLastClickPos = nowtag;
									if (mListZxg.size() == 0) {
										return;
									}
									mZxgComp.SetCurColNo(colInfo.mColId);
									mLocalHandler.removeMessages(1);
									mLocalHandler.sendEmptyMessageDelayed(1, 100);
									mConTVFlag += 1;
									if (((Integer) mImage.getTag()).intValue() == ((Integer) v.getTag()).intValue()) {
										if (mConTVFlag == 1) {
											mImage.setImageDrawable(
													tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_down"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else if (mConTVFlag == 2) {
											mImage.setImageDrawable(
													tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_up"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else {
											mImage.setImageDrawable(
													tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
											conTV.setTextColor(CLR_LISTHEADTXT);
											mConTVFlag = 0;
										}
									}
									// The last tag is stored only after the counter has been
									// updated, so the next tap can compare against it.
									mLsatTag = nowtag;
								}
							}
						});
						// One params object is created lazily and shared by every sortable header
						// cell, so all those cells have the same width.
						if (mlp_conHead == null) {
							mlp_conHead = new LinearLayout.LayoutParams(
									mColumWidth - tdxAppFuncs.getInstance().GetValueByVRate(9),
									ViewGroup.LayoutParams.MATCH_PARENT);
						}
						mlp_conHead.gravity = Gravity.CENTER_VERTICAL;
						this.hvlayotu.addView(conTV, mlp_conHead);
						this.hvlayotu.addView(mImage, jtParams);
					}
				}
				return this.hvlayotu;
			}
			// A single row view is built once and reused, and its cell values are rebound for each
			// position.
			if (mScrollContentView == null) {
				mScrollContentView = InitScrollContentLayout();
			}
			// 根据每一列在这个是设置显示值
			SetScrollContentInfo(position);
			return mScrollContentView;
		}

		private View InitScrollContentLayout() {
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < mColInfoList.size(); i++) {
				tdxZdyTextView tvValue = new tdxZdyTextView(mContext);
				tvValue.SetCommboxFlag(true);
				// Each cell is tagged with its column id. Later lookups find cells by that tag, so
				// every column id in the list has to be unique.
				tvValue.setTag(mColInfoList.get(i).mColId);
				if (mColInfoList.get(i).mColId == -31073) {
					tvValue.setTextAlign(272);
					layout.addView(tvValue, mLP_con);
				} else if (mColInfoList.get(i).mColId == 14) {
					LinearLayout zdfLL = new LinearLayout(mContext);
					zdfLL.setLayoutParams(mLP_con);
					zdfLL.setGravity(Gravity.RIGHT);
					tvValue.setTextAlign(272);
					zdfLL.setPadding(0, mSpace2, 0, mSpace2);
					zdfLL.addView(tvValue, mLP_con14);
					layout.addView(zdfLL, mLP_con);
				} else {
					tvValue.setTextAlign(272);
					tvValue.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(8), 0, 0, 0);
					layout.addView(tvValue, mLP_con);
				}
			}
			return layout;
		}

		private void SetScrollContentInfo(int position) {
			int realPos = getRealPos(position);
			tdxHQGGInfo hqggInfo = mListZxg.get(realPos);
			for (int j = 0; j < mColInfoList.size(); j++) {
				int columnID = mColInfoList.get(j).mColId;
				// If the column list changes after the row view is built, this lookup can return
				// cells that no longer match the columns.
				tdxZdyTextView tvTest = (tdxZdyTextView) mScrollContentView.findViewWithTag(columnID);

				// Bold is only ever switched on here, never off.
				if(mZXGBOLD == 1) {
					tvTest.SetBold(true);
				}

				tvTest.SetOnDrawListener(null);
				tvTest.setTextSize(mFont_ZxgListTxt);
				// For column 14, a non-empty mstrTPFlag takes priority over the drawn arrow style.
				// The plain value is shown only when neither applies.
				if(columnID == 14 && !TextUtils.isEmpty(hqggInfo.mstrTPFlag)){
					tvTest.setText(hqggInfo.mstrTPFlag);
				} else if(columnID == 14 && mbShowZxgDxbJTJB){
					DrawZafJtjb(tvTest, hqggInfo);
				} else {
					tvTest.setText(hqggInfo.GetColInfoByID(columnID).szColValue);
					tvTest.setTextSize(getTextSizeValue(hqggInfo.GetColInfoByID(columnID).szColValue, mFont_ZxgListTxt));
				}
				// The colour block is used only when the arrow style is off. Otherwise the column
				// colour from the data is used.
				if(columnID == 14 && !mbShowZxgDxbJTJB) {
					if(mSHOWZDFCOLORBLOCK == 1) {
						tvTest.setTextColor(Color.WHITE); // 文字颜色设为白色
						// 按涨跌设置背景图片
						if(tvTest.getText().contains("+")) {
							tvTest.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF_up"));
						} else if(tvTest.getText().contains("-")) {
							tvTest.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF_down"));
						} else {
							tvTest.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF"));
						}
					} else {
						tvTest.setTextColor(hqggInfo.GetColInfoByID(columnID).nColTdxColor);
					}
				} else {
					tvTest.setTextColor(hqggInfo.GetColInfoByID(columnID).nColTdxColor);
				}
				
				// 当前价上涨下跌效果
				if (mZXGUPDOWNSHADOW == 1) {
					if (mNowMap == null) {
						mNowMap = new HashMap<String, String>();
					}

					// The last known price is keyed by code and setcode joined with "#". On the
					// first sighting the price is only recorded, and no animation runs.
					if (TextUtils.isEmpty(mNowMap.get(hqggInfo.Code + "#" + hqggInfo.setcode))) {
						if (!TextUtils.isEmpty(hqggInfo.Now)) {
							mNowMap.put(hqggInfo.Code + "#" + hqggInfo.setcode, hqggInfo.Now);
						}
					} else {
						// 不是第一次刷新
						float Now = Float.parseFloat(mNowMap.get(hqggInfo.Code + "#" + hqggInfo.setcode));
						// Without a shadow view, nothing is compared, and the stored price stays
						// at its old value.
						if (!TextUtils.isEmpty(hqggInfo.Now) && mShadowView != null) {
							float curNow = Float.parseFloat(hqggInfo.Now);
							// The stored price is updated only when it moves. An unchanged price
							// clears the highlight instead.
							if (Now > curNow) {
								mNowMap.put(hqggInfo.Code + "#" + hqggInfo.setcode, hqggInfo.Now);
								tdxUDShadowUtil.getInstance().DownNowAnimation(mShadowView, "img_now_green",
										new tdxUDShadowUtil.onHQShadowChangedListener() {

											@Override
											public void onTimeout() {
											}

											@Override
											public void onHQShadowChanged() {
											}
										});
							} else if (Now < curNow) {
								mNowMap.put(hqggInfo.Code + "#" + hqggInfo.setcode, hqggInfo.Now);
								tdxUDShadowUtil.getInstance().UpNowAnimation(mShadowView, "img_now_red", new tdxUDShadowUtil.onHQShadowChangedListener() {

											@Override
											public void onTimeout() {
											}

											@Override
											public void onHQShadowChanged() {
											}
										});
							} else {
								mShadowView.setBackgroundDrawable(null);
							}
						}
					}
				}
			}
		}

		public View GetShowView() {
			// The header layout is returned in preference to the row view whenever both exist.
			if(hvlayotu != null) {
				return hvlayotu;
			}else if(mScrollContentView != null) {
				return mScrollContentView;
			}
			return null;
		}
		public void setShadowView(View shadowView) {
			mShadowView = shadowView;
		}
	}

	private class tdxZxgV2Adapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The item id is simply the position, so ids are not stable across re-sorts.
			return position;
		}
	}
}
