/*
 * Provides a numeric spin box: an edit field between a minus button on the left and a plus button
 * on the right, all placed in a RelativeLayout that callers must attach themselves through
 * GetLayoutView, since this View holds no children of its own. The constructors run the init
 * method tdxAdjustEdit, which builds the child views, scales the button width and reads the
 * app-wide mode flag. Each button click requests focus on the edit, reads its text, steps the
 * value and writes it back. Depending on the adjust type and flags, it may then report the new
 * value or step through mOwnerView.SendNotify. Most other public methods forward directly to the
 * inner tdxEditText.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class tdxAdjustEdit extends View {
	/**
	 * Upper limit for the integer plus button: a stepped result above this value is rejected with
	 * a toast and the field is cleared.
	 */
	public final static long ADDBTNCLICKMAX = 10000000000L;

	/**
	 * Style value that puts a small text label over each button; any other value lays out the bare
	 * buttons.
	 */
	public final static int TDXADJUSTEDIT_BLOWN_NO_DATA = 5;
	public final static int TDXADJUSTEDIT_BLOWN_HAVE_DATA = 4;
	public final static int TDXADJUSTEDIT_BTN_SUB = 1;
	public final static int TDXADJUSTEDIT_BTN_ADD = 2;
	public final static int TDXADJUSTEDIT_INT = 1;
	public final static int TDXADJUSTEDIT_FLOAT = 2;

	/**
	 * View ids 1–3 are used as RIGHT_OF/LEFT_OF anchors when the three views are laid out in the
	 * RelativeLayout.
	 */
	private final static int TDXADJUSTEDIT_SUB = 1; // 左边按钮
	private final static int TDXADJUSTEDIT_VIEW = 2; // 编辑区域
	private final static int TDXADJUSTEDIT_ADD = 3; // 右边按钮

	private RelativeLayout mLayoutTdxAdjustEdit = null;

	protected UIViewBase mOwnerView = null; // 此控件所属于的界面视图
	private Handler mHandler = null;
	private tdxEditText mEdit = null;

	protected tdxButton mSpinUpBtn = null;// 加
	protected tdxButton mSpinDownBtn = null; // 减

	private int mAdjustType = TDXADJUSTEDIT_INT;
	/**
	 * Integer step; SetIntStep keeps it above zero because the click handlers divide by it.
	 */
	private int mIntAdjustStep = 100;
	protected float mFloatAdjustStep = 0.01f;
	/**
	 * Decimal digits used to format float results; SetFloatWs keeps mFloatAdjustStep in line with
	 * it.
	 */
	protected int mFloatWs = 2;
	private boolean mCanEditable = true;

	/**
	 * Button width in pixels, 60 by default; AutoAdjust multiplies it by the screen rate before
	 * any child view is built.
	 */
	private int mAddjustBtnWidth = 60;

	/**
	 * Chooses the price-band stepping in CalcGgWtjg over the fixed mFloatAdjustStep. The init
	 * method sets it from IsXGMode, so SetUseGgMode only takes effect when called after
	 * construction.
	 */
	private boolean mbUseGgMode = false;

	private String mEidtNormalPic = "adjusteditbox";
	private String mEidtPressedPic = "adjusteditbox";
	private String mUpNormalPic = "btn_spin_up";
	private String mUpPressedPic = "btn_spin_up_p";
	private String mDownNormalPic = "btn_spin_down";
	private String mDownPressedPic = "btn_spin_down_p";

	private tdxTextView mAddTextView = null;
	private tdxTextView mDownTextView = null;

	private int mStyleType = TDXADJUSTEDIT_BLOWN_NO_DATA;

	/**
	 * Step chosen by the last CalcGgWtjg call, in price units. It is reported to the owner in the
	 * labelled style.
	 */
	private double mStrAdjustStep = 0.01;
	/**
	 * When true, plain float stepping notifies the owner with the new text.
	 */
	private boolean mButtonChangeData = false;
	// 自适应调整
	private Boolean mAutoAdjust = true;

	/**
	 * Field initializers run after super(context), so mAutoAdjust is true and the width is 60 when
	 * the init method scales it.
	 */
	public tdxAdjustEdit(Context context, UIViewBase owner, Handler handler) {
		super(context);
		tdxAdjustEdit(context, owner, handler, TDXADJUSTEDIT_BLOWN_NO_DATA);
	}

	public tdxAdjustEdit(Context context, UIViewBase owner, Handler handler,
			int nStyleType) {
		super(context);
		tdxAdjustEdit(context, owner, handler, nStyleType);
	}

	// AddjustBtnWidth : 传入的加减号和显示文本所占控件的宽度
	public tdxAdjustEdit(Context context, UIViewBase owner, Handler handler,
			int nStyleType, int AddjustBtnWidth, boolean bAutoAdjust) {
		// The width and auto-adjust flag must be stored before the init method runs, because it
		// scales the width and sizes the buttons from it.
		super(context);
		mAddjustBtnWidth = AddjustBtnWidth;
		mAutoAdjust = bAutoAdjust;
		tdxAdjustEdit(context, owner, handler, nStyleType);
	}

	@SuppressWarnings("deprecation")
	public void tdxAdjustEdit(Context context, UIViewBase owner,
			Handler handler, int nStyleType) {
		// Runs first so that every LayoutParams below uses the scaled button width.
		mStyleType = nStyleType;
		if (mAutoAdjust) {
			AutoAdjust();
		}
		mOwnerView = owner;
		mHandler = handler;
		mEdit = new tdxEditText(context, owner, handler);
		mEdit.setId(TDXADJUSTEDIT_VIEW);

		Drawable drawableEditbox = tdxAppFuncs.getInstance()
				.GetResDrawable(mEidtNormalPic);
		mEdit.setBackgroundDrawable(drawableEditbox);

		mSpinUpBtn = new tdxButton(context);
		mSpinUpBtn.setId(TDXADJUSTEDIT_ADD);
		mSpinUpBtn.setPadding(0, 0, 0, 0);
		// Focus moves to the edit before the value changes, so the edit, not the button, holds
		// focus after a click.
		mSpinUpBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEdit != null)
					mEdit.requestFocus();
				onAddBtnClick();
			}
		});
		mSpinUpBtn.SetResName(mUpNormalPic, mUpPressedPic);

		mSpinDownBtn = new tdxButton(context);
		mSpinDownBtn.setId(TDXADJUSTEDIT_SUB);
		mSpinDownBtn.setPadding(0, 0, 0, 0);
		mSpinDownBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEdit != null)
					mEdit.requestFocus();
				onSubBtnClick();
			}
		});
		mSpinDownBtn.SetResName(mDownNormalPic, mDownPressedPic);

		android.widget.LinearLayout.LayoutParams hw = new android.widget.LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		mLayoutTdxAdjustEdit  = new RelativeLayout(context);
		RelativeLayout.LayoutParams paramsEdit = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

		// In the labelled style, each button is wrapped in a FrameLayout with a bottom-centred
		// label overlaid. The edit is then anchored between the two frames (ids 100 and 200)
		// instead of between the buttons themselves.
		if(nStyleType==TDXADJUSTEDIT_BLOWN_HAVE_DATA) {
			// 上布局
			FrameLayout.LayoutParams paN = new FrameLayout.LayoutParams(mAddjustBtnWidth,
					LinearLayout.LayoutParams.MATCH_PARENT);
			FrameLayout.LayoutParams pa1 = new FrameLayout.LayoutParams(mAddjustBtnWidth,
					LinearLayout.LayoutParams.MATCH_PARENT);
			FrameLayout mTopView = new FrameLayout(context);
			mTopView.setId(100);
			RelativeLayout.LayoutParams ralP1 = new RelativeLayout.LayoutParams(
					mAddjustBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			mTopView.addView(mSpinUpBtn, paN);
			FrameLayout.LayoutParams fsr = new FrameLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			fsr.gravity = Gravity.BOTTOM | Gravity.CENTER;
			mAddTextView = new tdxTextView(context, 0);
			mAddTextView.setGravity(Gravity.BOTTOM);
			mAddTextView
					.setTextSize((float) (tdxAppFuncs.getInstance()
							.GetNormalSize() * 0.5));
			mAddTextView.setText("");
			mAddTextView.setTextColor(Color.WHITE);
			mTopView.addView(mAddTextView, fsr);

			FrameLayout mDownView = new FrameLayout(context);
			mDownView.setId(200);
			RelativeLayout.LayoutParams ralP2 = new RelativeLayout.LayoutParams(
					mAddjustBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			mDownView.addView(mSpinDownBtn, pa1);
			FrameLayout.LayoutParams fDr = new FrameLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			fDr.gravity = Gravity.BOTTOM | Gravity.CENTER;
			mDownTextView = new tdxTextView(context, 0);
			mDownTextView.setGravity(Gravity.BOTTOM);
			mDownTextView.setTextSize((float) (tdxAppFuncs.getInstance()
					.GetNormalSize() * 0.5));
			mDownTextView.setText("");
			mDownTextView.setTextColor(Color.WHITE);
			mDownView.addView(mDownTextView, fDr);
			// The edit is anchored to the sibling ids, not to a fixed width, so it fills whatever
			// space the two fixed-width side views leave.
			ralP2.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
			paramsEdit.addRule(RelativeLayout.RIGHT_OF,mDownView.getId());
			paramsEdit.addRule(RelativeLayout.LEFT_OF,mTopView.getId());
			ralP1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
			mLayoutTdxAdjustEdit.addView(mDownView, ralP2);
			mLayoutTdxAdjustEdit.addView(mEdit, paramsEdit);
			mLayoutTdxAdjustEdit.addView(mTopView, ralP1);

		} else {
			RelativeLayout.LayoutParams pa1 = new RelativeLayout.LayoutParams(
					mAddjustBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams pa2 = new RelativeLayout.LayoutParams(
					mAddjustBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT);

			pa2.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
			paramsEdit.addRule(RelativeLayout.RIGHT_OF,mSpinDownBtn.getId());
			paramsEdit.addRule(RelativeLayout.LEFT_OF,mSpinUpBtn.getId());
			pa1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
			mLayoutTdxAdjustEdit.addView(mSpinDownBtn, pa2);
			mLayoutTdxAdjustEdit.addView(mEdit, paramsEdit);
			mLayoutTdxAdjustEdit.addView(mSpinUpBtn, pa1);
		}

		if (tdxAppFuncs.getInstance().IsXGMode() == true) {
			mbUseGgMode = true;
		} else {
			mbUseGgMode = false;
		}
	}

	public void ResetEditPic(String EidtNormalPic, String EidtPressedPic) {
		mEidtNormalPic = EidtNormalPic;
		mEidtPressedPic = EidtPressedPic;

		if (mEdit == null)
			return;

		mEdit.SetNoBackGround();
		Drawable drawableEditbox = tdxAppFuncs.getInstance()
				.GetResDrawable(mEidtNormalPic);
		mEdit.setBackgroundDrawable(drawableEditbox);
	}
	
	public void SetEditTextColor(int color) {
		if (mEdit == null)
			return;
		mEdit.setTextColor(color);
	}
	
	public void ResetUpPic(String UpNormalPic, String UpPressedPic) {
		mUpNormalPic = UpNormalPic;
		mUpPressedPic = UpPressedPic;
		
		if (mSpinUpBtn == null)
			return;
		
		mSpinUpBtn.SetResName(UpNormalPic, UpPressedPic);
	}
	
	public void ResetDownPic(String DownNormalPic, String DownPressedPic) {
		mDownNormalPic = DownNormalPic;
		mDownPressedPic = DownPressedPic;
		
		if (mSpinDownBtn == null)
			return;
		
		mSpinDownBtn.SetResName(DownNormalPic, DownPressedPic);
	}

	public void setGravity(int gravity) {
		mEdit.setGravity(gravity);
	}

	public void setHint(String hint) {
		mEdit.setHint(hint);
	}

	public void setHighlightColor(int color) {
		mEdit.setHighlightColor(color);
	}

	/**
	 * The edit takes the same id as this control. The layout rules refer only to the button and
	 * frame ids, so the RelativeLayout placement is unaffected.
	 */
	public void setId(int nID) {
		super.setId(nID);
		if (mEdit != null)
			mEdit.setId(getId());
	}

	public void SetNoBackGround() {
		mEdit.SetNoBackGround();
	}

	/**
	 * Maps the digit count to a matching step, for example 3 → 0.001. Values outside 1–5 fall back
	 * to a step of 0.01, and the raw count is still passed to the edit.
	 */
	public void SetFloatWs(int ws) {
		mFloatWs = ws;

		switch (mFloatWs) {
		case 1:
			mFloatAdjustStep = (float) 0.1;
			break;
		case 2:
			mFloatAdjustStep = (float) 0.01;
			break;
		case 3:
			mFloatAdjustStep = (float) 0.001;
			break;
		case 4:
			mFloatAdjustStep = (float) 0.0001;
			break;
		case 5:
			mFloatAdjustStep = (float) 0.00001;
			break;
		default:
			mFloatAdjustStep = (float) 0.01;
		}

		if (mEdit != null)
			mEdit.SetDecimalDigits(mFloatWs);
	}

	/**
	 * Switching the type clears the text and sets the edit's input type (1 for integer, 3 for
	 * float). Unknown values change nothing.
	 */
	public void SetAdjustType(int nAdjustType) {
		switch (nAdjustType) {
		case TDXADJUSTEDIT_INT:
			mAdjustType = TDXADJUSTEDIT_INT;
			mEdit.setText("");
			mEdit.SetTdxType(1);
			break;
		case TDXADJUSTEDIT_FLOAT:
			mAdjustType = TDXADJUSTEDIT_FLOAT;
			mEdit.setText("");
			mEdit.SetTdxType(3);
			break;
		default:
			break;
		}
	}

	public void SetIntStep(int nIntStep) {
		mIntAdjustStep = nIntStep;
		// Zero or negative steps become 100, so the division in the click handlers never divides
		// by zero.
		if (mIntAdjustStep <= 0) {
			mIntAdjustStep = 100;
		}
	}

	public void SetFloatStep(float fFloatStep) {
		mFloatAdjustStep = fFloatStep;
	}

	public void SetUseGgMode(boolean bUseGgMode) {
		mbUseGgMode = bUseGgMode;
	}

	public View GetLayoutView() {
		return mLayoutTdxAdjustEdit;
	}

	public void setTextSize(float text_size) {
		if (mEdit != null)
			mEdit.setTextSize(text_size);
	}

	public void setText(String text) {
		if (mEdit != null)
			mEdit.setText(text);
	}

	/**
	 * Besides the cursor, this toggles button clickability. While disabled, each button's normal
	 * image is replaced by its pressed image. Nothing happens if the edit is absent.
	 */
	public void setCursorVisible(boolean flag) {
		if (mEdit != null) {
			mEdit.setCursorVisible(flag);
			mSpinUpBtn.setClickable(flag);
			mSpinDownBtn.setClickable(flag);
			if (flag == false) {
				mSpinUpBtn.SetNormalResName(mUpPressedPic);
				mSpinDownBtn.SetNormalResName(mDownPressedPic);
			} else {
				mSpinUpBtn.SetNormalResName(mUpNormalPic);
				mSpinDownBtn.SetNormalResName(mDownNormalPic);
			}
		}
	}

	public Editable getText() {
		if (mEdit != null)
			return mEdit.getText();
		else
			return null;
	}

	public void SetReadOnly(boolean readonly) {
		if (mEdit != null)
			mEdit.SetReadOnly(readonly);
	}

	protected void onAddBtnClick() {
		if (mEdit != null) {
			// Blank or non-numeric text is treated as 0. The numeric check runs only when the
			// app-functions instance exists.
			String strData = mEdit.getText().toString().trim();

			if (tdxAppFuncs.getInstance() != null) {
				if (!tdxStaticFuns.IsStringCanToNum(strData)) {
					strData = "0";
				}
			}

			if (strData.length() == 0) {
				strData = "0";
			}

			if (mAdjustType == TDXADJUSTEDIT_INT) {
				long nNum = 0;
				try {
					nNum = Long.parseLong(strData);
					// Rounds up to the next multiple of the step. With step 100: 250 →
					// (350)/100*100 = 300, and 300 → 400. Text that Long.parseLong rejects, such
					// as "12.5", is caught below and clears the field.
					long nLong = (nNum + mIntAdjustStep) / mIntAdjustStep * mIntAdjustStep;
					if (nLong > ADDBTNCLICKMAX) {
						tdxAppFuncs.getInstance().ToastTs(
								"输入超限,请重新输入!!");
						this.mEdit.setText("");
						return;
					}
					this.mEdit.setText(String.valueOf(nLong));
					// Notifies the owner with the new integer and "2"; the minus path sends "1"
					// instead.
					mOwnerView.SendNotify(1342177473, getId(), String.valueOf(nLong), "2", 0L);
				} catch (Exception err) {
					tdxAppFuncs.getInstance().ToastTs(
							"输入超限,请重新输入!!");
					this.mEdit.setText("");
					return;
				}
			} else if (mAdjustType == TDXADJUSTEDIT_FLOAT) {
				if (mbUseGgMode == false) {
					float f;
					try {
						f = Float.parseFloat(strData);
					} catch (Exception err) {
						return;
					}
					// Adds the fixed step and formats to mFloatWs decimals. For example, with 2
					// digits "1.23" becomes "1.24". Text that does not parse leaves the field
					// unchanged.
					f += mFloatAdjustStep;
					String strVal = "0";
					switch (mFloatWs) {
					case 1:
						strVal = String.format("%1.1f", f);
						this.mEdit.setText(strVal);
						break;
					case 2:
						strVal = String.format("%1.2f", f);
						this.mEdit.setText(strVal);
						break;
					case 3:
						strVal = String.format("%1.3f", f);
						this.mEdit.setText(strVal);
						break;
					case 4:
						strVal = String.format("%1.4f", f);
						this.mEdit.setText(strVal);
						break;
					case 5:
						strVal = String.format("%1.5f", f);
						this.mEdit.setText(strVal);
						break;
					default:
						strVal = String.format("%1.2f", f);
						this.mEdit.setText(strVal);
						break;
					}
					if (mButtonChangeData) {
						mOwnerView.SendNotify(1342177425, getId(), strVal, 0L);
					}
				} else {
					double dZjbi = 0.0;
					// CalcGgWtjg also updates mStrAdjustStep, so it must run before the notify
					// below to report the step for the current price.
					dZjbi = CalcGgWtjg(strData, true);
					if (mStyleType == TDXADJUSTEDIT_BLOWN_HAVE_DATA) {
						mOwnerView.SendNotify(1342177425, getId(), String.format("%1.3f", mStrAdjustStep), 0L);
					}
					this.mEdit.setText(String.format("%1.3f", dZjbi));
				}
			}
		}
	}

	/**
	 * Applies read-only state, cursor and button clickability, focusability and the enabled state
	 * together, in the same order for both directions.
	 */
	public void SetEnableCtrl(boolean bEnable) {
		if (bEnable == false) {
			SetReadOnly(true);
			setCursorVisible(false);
			setFocusable(false);
			setFocusableInTouchMode(false);
			setEnabled(false);
		} else {
			SetReadOnly(false);
			setCursorVisible(true);
			setFocusable(true);
			setFocusableInTouchMode(true);
			setEnabled(true);
		}
	}

	public void SetAdjustEditState(boolean bEditable) {
		mCanEditable = bEditable;
	}

	public boolean IsAdjustEditEnable() {
		return mCanEditable;
	}

	protected void onSubBtnClick() {
		if (mEdit != null) {
			// Empty text counts as 0. Unlike the plus path, there is no numeric check here, so
			// non-numeric text reaches the parse and its catch.
			long nLong = 100;
			String strData = mEdit.getText().toString().trim();

			if (strData.length() == 0) {
				strData = "0";
			}

			if (mAdjustType == TDXADJUSTEDIT_INT) {
				long nNum = 0;
				try {
					nNum = Long.parseLong(strData);
					// Moves down to a multiple of the step, with Java division truncating toward
					// zero. With step 100: 250 → 150/100*100 = 100, and 50 → -50/100*100 = 0.
					// Negative results are clamped to 0 below.
					nLong = (nNum - mIntAdjustStep) / mIntAdjustStep * mIntAdjustStep;
				} catch (Exception err) {
					tdxAppFuncs.getInstance().ToastTs("输入超限,请重新输入!");
					this.mEdit.setText("");
					return;
				}
				if (nLong < 0)
					nLong = 0;
				this.mEdit.setText(String.valueOf(nLong));
				mOwnerView.SendNotify(1342177473, getId(), String.valueOf(nLong), "1", 0L);
			} else if (mAdjustType == TDXADJUSTEDIT_FLOAT) {
				if (mbUseGgMode == false) {
					float f;
					try {
						f = Float.parseFloat(strData);
					} catch (Exception err) {
						return;
					}
					// Results that would go below zero are clamped to 0 before formatting.
					f -= mFloatAdjustStep;
					if (f < 0) {
						f = 0;
					}
					
					String strVal = "0";
					switch (mFloatWs) {
					case 1:
						strVal = String.format("%1.1f", f);
						this.mEdit.setText(strVal);
						break;
					case 2:
						strVal = String.format("%1.2f", f);
						this.mEdit.setText(strVal);
						break;
					case 3:
						strVal = String.format("%1.3f", f);
						this.mEdit.setText(strVal);
						break;
					case 4:
						strVal = String.format("%1.4f", f);
						this.mEdit.setText(strVal);
						break;
					case 5:
						strVal = String.format("%1.5f", f);
						this.mEdit.setText(strVal);
						break;
					default:
						strVal = String.format("%1.2f", f);
						this.mEdit.setText(strVal);
						break;
					}
					if (mButtonChangeData) {
						mOwnerView.SendNotify(1342177425, getId(), strVal, 0L);
					}
				} else {
					double dZjbi = 0.0;
					try {
						// A non-numeric entry makes CalcGgWtjg throw; the field is then left
						// unchanged and no notify is sent.
						dZjbi = CalcGgWtjg(strData, false);
					} catch (NumberFormatException err) {
						return;
					}
					if (mStyleType == TDXADJUSTEDIT_BLOWN_HAVE_DATA) {
						mOwnerView.SendNotify(1342177425, getId(), String.format("%1.3f", mStrAdjustStep), 0L);
					}
					this.mEdit.setText(String.format("%1.3f", dZjbi));
				}
			}
		}
	}

	protected void AutoAdjust() {
		// Scales the button width by the app's horizontal rate, truncating to whole pixels; for
		// example, 60 at rate 1.5 gives 90.
		float fRate = tdxAppFuncs.getInstance().GetHRate();

		mAddjustBtnWidth = (int) (mAddjustBtnWidth * fRate);
	}

	// 按价格区间取调整步长（单位为千分之一），返回加/减一个步长后的价格
	protected double CalcGgWtjg(String strJg, boolean bAdd) {
		int nJg = 10;
		int nStep = 10;
		int nOffsetRem = 0;
		// Throws NumberFormatException on text that is not a number. This method does not catch
		// it.
		double jg = Double.parseDouble(strJg);
		int nmax1 = 1;
		int nmax2 = 5;
		int nmax3 = 10;
		int nmax4 = 20;
		int nmax5 = 50;
		int nmax6 = 100;
		int nmax7 = 200;
		int nmax8 = 500;
		int nmax9 = 1000;
		int nmax10 = 2000;
		int nmax11 = 5000;

		double dStep = 1.0;
		double dProc = 0.001;
		// Works in thousandths as an int. The small offset keeps values such as 1.005, whose
		// double product falls just under 1005, from truncating to 1004.
		nJg = (int) (jg * 1000 + dProc);

		// Step bands, in thousandths: below 250 → 1; 250–499 → 5; 500–9999 → 10; 10000–19999 → 20;
		// and so on, up to 5000 at 5000000 and above.
		if (nJg < 250)
		{
			nStep = nmax1;
		} else if (nJg >= 250 && nJg < 500)
		{
			nStep = nmax2;
		} else if (nJg >= 500 && nJg < 10000)
		{
			nStep = nmax3;
		} else if (nJg >= 10000 && nJg < 20000)
		{
			nStep = nmax4;
		} else if (nJg >= 20000 && nJg < 100000)
		{
			nStep = nmax5;
		} else if (nJg >= 100000 && nJg < 200000)
		{
			nStep = nmax6;
		} else if (nJg >= 200000 && nJg < 500000)
		{
			nStep = nmax7;
		} else if (nJg >= 500000 && nJg < 1000000)
		{
			nStep = nmax8;
		} else if (nJg >= 1000000 && nJg < 2000000)
		{
			nStep = nmax9;
		} else if (nJg >= 2000000 && nJg < 5000000)
		{
			nStep = nmax10;
		} else if (nJg >= 5000000)
		{
			nStep = nmax11;
		}
		// Snaps to the band grid before stepping. For "12.345": nJg = 12345, band step 20,
		// 12345/20 = 617, so adding gives 12360 (12.360) and subtracting gives 12320 (12.320).
		nOffsetRem = nJg / nStep;

		if (bAdd) {
			nJg = ((nOffsetRem) * nStep) + nStep;
		} else {
			nJg = ((nOffsetRem) * nStep) - nStep;
		}

		// Any result of zero or below becomes 0. For example, "0.000" stepped down gives -1, which
		// becomes 0.
		if (nJg < 0.1) {
			nJg = 0;
		}

		double dJg = 1;
		dStep = nStep / 1000.0;
		// Stores the step in price units, for example 20 → 0.020, so the click handlers can send
		// it to the owner.
		mStrAdjustStep = dStep;

		dJg = (double) (nJg);
		dJg = dJg / 1000.0;

		return dJg;
	}

	public void setInputType(int type) {
		if (mEdit != null)
			mEdit.setInputType(type);
	}

	public void SetTdxType(int nTdxType) {
		if(mEdit != null)
			mEdit.SetTdxType(nTdxType);
	}

	public void reqViewFoucs() {
		mEdit.requestFocus();
	}

	public void NoGeneralKeyBoard(View linkedView) {
		mEdit.NoGeneralKeyBoard(linkedView);
	}

	public void ShowKeyBoard(boolean bShow) {
		mEdit.ShowKeyBoard(bShow, false);
	}

	public void SetCurShowKeyBoardType(int nKeyBoardType) {
		mEdit.SetKeyBoardType(nKeyBoardType);
	}

	public void SetCurShowKeyBoardEnterChar(String strEnterChar) {
		mEdit.SetKeyBoardEnter(strEnterChar);
	}

	public View GetEditText() {
		return mEdit;
	}

	public void SetEditDefaultBackground() {
		if (mEdit != null) {
			Drawable drawableEditbox = tdxAppFuncs.getInstance()
					.GetResDrawable(mEidtNormalPic);
			mEdit.setBackgroundDrawable(drawableEditbox);
		}
	}

	/**
	 * Writes the same text to both button labels. The labels exist only in the labelled style;
	 * otherwise this call and the two below do nothing.
	 */
	public void SetAdjustButtonData(String Data) {
		if (mAddTextView != null) {
			mAddTextView.setText(Data);
		}

		if (mDownTextView != null) {
			mDownTextView.setText(Data);
		}
	}

	public void SetAdjustButtonTxtSize(float ftextsize) {
		if (mAddTextView != null) {
			mAddTextView.setTextSize(ftextsize);
		}

		if (mDownTextView != null) {
			mDownTextView.setTextSize(ftextsize);
		}
	}

	public void SetAdjustButtonTxtColor(int colorRed) {
		// Zero is replaced by white, so a colour value of 0 (fully transparent) cannot be set on
		// the labels.
		if (colorRed == 0)
			colorRed = Color.WHITE;
		if (mAddTextView != null) {
			mAddTextView.setTextColor(colorRed);
		}

		if (mDownTextView != null) {
			mDownTextView.setTextColor(colorRed);
		}
	}

	public void SetCheckButtonChangeData(boolean bChangeData) {
		mButtonChangeData = bChangeData;
	}

	public void SetProhibitEdit(boolean bVisibilit) {
		if(mEdit != null)
			mEdit.SetKeyBoardVisibilit(bVisibilit);
	}

	public void SetAdjustDecimalDigits(int digit)
	{
		if(mEdit != null)
			mEdit.SetDecimalDigits(digit);
	}
	public void SetAdjustEditTextDelayed(boolean bDelayed)
	{
		if(mEdit != null)
		mEdit.SetTextChangeDelayed(bDelayed);
	}

	/**
	 * The edit's error colour is set before setError so that the message uses it. The DrawNull
	 * variant below passes a null icon to setError.
	 */
	public void SetErrorEditText( String error,int textColor)
	{
		if(mEdit != null)
		{
			mEdit.SetErrorTextColor(textColor);
			mEdit.setError(error);
		}
	}
	public void SetErrorEditTextDrawNull( String error,int textColor)
	{
		if(mEdit != null)
		{
			mEdit.SetErrorTextColor(textColor);
			mEdit.setError(error,null);
		}
	}
	public void SetErrorBackgroundAbove( Drawable d)
	{
		if(mEdit != null)
			mEdit.SetErrorBackgroundAbove(d);
	}
	public void SetErrorBackground( Drawable d)
	{
		if(mEdit != null)
			mEdit.SetErrorBackground(d);
	}

	/**
	 * Offsets for the error display are forwarded unchanged to the edit; this and the remaining
	 * setters do nothing if the edit is absent.
	 */
	public void SetShowErrorPadding( int Top_offset,int left_offset,int right_offset)
	{
		if(mEdit != null)
			mEdit.SetShowErrorPadding(Top_offset, left_offset,right_offset);
	}
	public void SetFocusShowErrorFlag(boolean bShow)
	{
		if(null!=mEdit)
			mEdit.SetFocusShowErrorFlag(bShow);
	}
	public void setTextMessageFlag(boolean flag)
	{
		if(null != mEdit)
			mEdit.setTextMessageFlag(flag);
	}
	public void SetTdxLen(int len)
	{
		if(null != mEdit)
			mEdit.SetTdxLen(len);
	}
}
