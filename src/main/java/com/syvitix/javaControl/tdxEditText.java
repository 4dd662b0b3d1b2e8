/*
 * Connects an EditText to the app-wide keyboard. A touch opens the keyboard with an anchor view, a
 * TextWatcher reports every change (at once or debounced), and input filters enforce the chosen
 * character class, length and price format. Owner notifies are sent directly through
 * UIViewBase.SendNotify or queued on the handler. An optional popup can replace the platform error
 * balloon.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import softKeyboard.tdxKeyBoardView;

/**
 * Edit field that opens the app's soft keyboard instead of the system one. Text changes reach the
 * owner view as notifies (1342177419 directly, 1342177295/1342177296 through the app handler, with
 * the field id and the text), and so do the keyboard's enter, clear and switch keys.
 */
public class tdxEditText extends tdxEditTextBase
{
	/**
	 * May be null; then every owner notify and handler message is skipped.
	 */
	protected UIViewBase mOwner = null;
	protected Handler mHandler = null;
	protected int mKeyBoardType = 0;		// tdxKeyBoardViewReal 键盘类型
	protected boolean mbKbBottom = true;	// 键盘显示在页面底部
	protected boolean mbSysKeyBoard = false;// 使用系统键盘
	protected boolean mbShowKeyBoard = true;// 点击时弹出键盘
	protected boolean mbReadOnly = false;
	protected boolean mbFromKey = false;
	/**
	 * When true, a text change is reported 500 ms after the last edit instead of on each one.
	 */
	protected boolean mbTextDelayed = false;
	protected String mKeyBoardEnter = null;
	/**
	 * Preferred anchor for the app keyboard; when null, ShowKeyBoard falls back to the owner's
	 * show view and then to the field itself.
	 */
	protected View mLinkedView = null;
	protected int mTdxType = 0;				// 0不限 1数字 2字母 3价格 4字母数字
	/**
	 * Maximum length; 0 or less means no length filter and no 1342177296 message.
	 */
	protected int mTdxLen = 0;
	/**
	 * Fraction digits allowed for type 3; the filter reads it on every edit, so a change applies
	 * without rebuilding the filters.
	 */
	protected int mDecimalDigits = 3;
	// 出错提示
	protected boolean mbTextMessage = false;
	protected boolean mbFocusShowError = false;
	protected int mErrorTextColor = 0;
	protected Drawable mErrorBkg = null, mErrorBkgAbove = null;
	protected int mErrTop = 0, mErrLeft = 0, mErrRight = 0;
	/**
	 * Built by ShowErrorPop; any previous popup is dismissed before a new one is made.
	 */
	private PopupWindow mErrorPop = null;
	private CharSequence mErrorText = null;

	/**
	 * One shared runnable instance, so removeCallbacks can cancel a pending delayed report.
	 */
	private final Runnable mTextChanged = new Runnable()
	{
		@Override
		public void run()
		{
			SendTextChanged();
		}
	};

	public tdxEditText(Context context, UIViewBase owner, Handler handler)
	{
		super(context);
		mOwner = owner;
		mHandler = handler;
		// setSysKeyBoardFlag turns this back on when the system keyboard is chosen.
		setShowSoftInputOnFocus(false);	// 屏蔽系统输入法
		setSingleLine(true);
		setPadding(0, 0, 0, 0);
		addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if (mbTextDelayed)
				{
					// Cancelling and re-posting debounces the report: three characters typed 100
					// ms apart send one report, 500 ms after the third.
					removeCallbacks(mTextChanged);
					postDelayed(mTextChanged, 500);
				}
				else
					SendTextChanged();
			}
		});
		setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Only ACTION_DOWN opens the keyboard. Returning false lets EditText still place
				// the cursor and handle the rest of the gesture.
				if (event.getAction() == MotionEvent.ACTION_DOWN && !mbReadOnly && mbShowKeyBoard)
				{
					requestFocus();
					// mbKbBottom is passed as the reset-anchor flag, so after NoGeneralKeyBoard
					// this path stops resetting the anchor.
					ShowKeyBoard(mbKbBottom);
				}
				return false;
			}
		});
	}

	/**
	 * Sends the same text three ways: as a direct owner notify, as a handler message, and as a
	 * second handler message once the text reaches mTdxLen characters. For example, mTdxLen 6 with
	 * "600000" sends all three.
	 */
	protected void SendTextChanged()
	{
		String szText = getText().toString();
		mbFromKey = false;
		OnEditNotify(1342177419, szText);
		SendHandlerMsg(1342177295, szText);
		if (mTdxLen > 0 && szText.length() >= mTdxLen)
			SendHandlerMsg(1342177296, szText);
	}

	/** 通过程序消息处理器转发给所有者 (tdxMsgProcess) */
	private void SendHandlerMsg(int nMsg, String szText)
	{
		// Without an owner nothing is sent; without a handler the owner is notified synchronously
		// instead.
		if (mOwner == null)
			return;
		if (mHandler == null)
		{
			mOwner.SendNotify(nMsg, getId(), szText, 0L);
			return;
		}
		// In the queued message, what is the id, arg1 the field id and obj the owner, with the
		// text in the bundle under "text"; the owner gets it later on the handler's thread.
		Message msg = mHandler.obtainMessage(nMsg, getId(), 0, mOwner);
		Bundle data = new Bundle();
		data.putString("text", szText);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	@Override
	protected void OnEditNotify(int nMsg, String szMsg)
	{
		if (mOwner != null)
			mOwner.SendNotify(nMsg, getId(), szMsg, 0L);
	}

	/** 键盘弹出后回调 */
	public void tdxKeyBoardShow()
	{
		OnEditNotify(1342177448, "1");
	}

	/** 键盘隐藏后回调 */
	public void tdxKeyBoardHide()
	{
		OnEditNotify(1342177448, "0");
	}

	/** 下一次文本变化来自软键盘 */
	public void SetFromKeyFlag()
	{
		mbFromKey = true;
	}

	/** 键盘在123/ABC/符号间切换时告知所有者 */
	public void inputModeChange(int nKeyCode)
	{
		if (mOwner != null)
			mOwner.SendNotify(1342177316, nKeyCode, 0, 0L);
	}

	/** 指数快捷键已打开行情，告知所有者关闭查询 */
	public void SendFuncKeyInputComm(int nKeyCode)
	{
		if (mOwner != null)
			mOwner.SendNotify(268464155, nKeyCode, getText().toString(), 0L);
	}

	public void ShowKeyBoard(boolean bResetAnchor)
	{
		// Goes to the system keyboard when flagged; otherwise it needs an existing app keyboard
		// and a writable field.
		if (mbSysKeyBoard)
		{
			ShowSysKeyBoard(true);
			return;
		}
		tdxKeyBoardView kb = tdxAppFuncs.getInstance().GetTdxKeyBoard();
		if (kb == null || mbReadOnly)
			return;
		kb.SetGuyKeyType(mKeyBoardType);
		if (mKeyBoardEnter != null)
			kb.SetEnter(mKeyBoardEnter);
		View anchor = mLinkedView;
		if (anchor == null && mOwner != null)
			anchor = mOwner.GetShowView();
		kb.ShowKeyBoard(this, anchor != null ? anchor : this, bResetAnchor);
	}

	public void ShowKeyBoard(boolean bShow, boolean bResetAnchor)
	{
		if (bShow)
			ShowKeyBoard(bResetAnchor);
		else if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null)
			tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKeyBoard(this);
	}

	public void ShowSysKeyBoard(boolean bShow)
	{
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null)
			return;
		if (bShow)
			imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
		else
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	public void setSysKeyBoardFlag(boolean bSys)
	{
		mbSysKeyBoard = bSys;
		setShowSoftInputOnFocus(bSys);
	}

	/** 键盘挂在给定视图上，不用页面底部 */
	public void NoGeneralKeyBoard(View linkedView)
	{
		mLinkedView = linkedView;
		mbKbBottom = false;
	}

	public void SetKeyBoardType(int nType)
	{
		mKeyBoardType = nType;
		tdxKeyBoardView kb = tdxAppFuncs.getInstance().GetTdxKeyBoard();
		// A live keyboard is switched only while it is showing and this field has focus, so
		// another field's keyboard keeps its type.
		if (kb != null && kb.IsKeyBoardShow() && hasFocus())
		{
			kb.SetGuyKeyType(nType);
		}
	}

	public void SetKeyBoardEnter(String strEnter)
	{
		mKeyBoardEnter = strEnter;
	}

	public void SetIsKbBottom(boolean bBottom)
	{
		mbKbBottom = bBottom;
	}

	public void SetKeyBoardVisibilit(boolean bVisible)
	{
		mbShowKeyBoard = bVisible;
	}

	public void SetTextChangeDelayed(boolean bDelayed)
	{
		mbTextDelayed = bDelayed;
	}

	public void SetReadOnly(boolean bReadOnly)
	{
		mbReadOnly = bReadOnly;
		// Read-only also blocks the touch path and ShowKeyBoard, which both check mbReadOnly.
		setFocusable(!bReadOnly);
		setFocusableInTouchMode(!bReadOnly);
		setCursorVisible(!bReadOnly);
	}

	public void SetNoBackGround()
	{
		setBackgroundDrawable(null);
	}

	public void SetTypePassword()
	{
		setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	public void SetTdxLen(int nLen)
	{
		mTdxLen = nLen;
		ResetFilters();
	}

	public void SetTdxType(int nType)
	{
		mTdxType = nType;
		ResetFilters();
	}

	public void SetDigitalTdxType(Boolean bPrice)
	{
		// null or false gives digits only (1); true gives price (3).
		SetTdxType(bPrice != null && bPrice ? 3 : 1);
	}

	public void SetDecimalDigits(int nDigits)
	{
		mDecimalDigits = nDigits;
	}

	public void SetPriceTypeXsNum(int nDigits)
	{
		mDecimalDigits = nDigits;
		SetTdxType(3);
	}

	private void ResetFilters()
	{
		// Rebuilt on each type or length change, but it reads mTdxType and mDecimalDigits live. It
		// keeps only the allowed characters and returns null when nothing was dropped, so the edit
		// goes through unchanged; type 1 turns a pasted "a1b2" into "12".
		InputFilter typeFilter = new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{
				StringBuilder sb = new StringBuilder();
				for (int i = start; i < end; i++)
				{
					char c = source.charAt(i);
					boolean bDigit = c >= '0' && c <= '9';
					boolean bLetter = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
					if (mTdxType == 1 && !bDigit || mTdxType == 2 && !bLetter
							|| mTdxType == 4 && !bDigit && !bLetter
							|| mTdxType == 3 && !bDigit && c != '.')
						continue;
					sb.append(c);
				}
				if (mTdxType == 3)
				{	// 价格：一个小数点，小数位不超过mDecimalDigits
					// Checks the whole text as it would be after the edit, not just the inserted
					// part. With 2 digits, "12.3" plus "45" gives "12.345", which has three
					// fraction digits, so the insert is rejected with an empty string; a second
					// point is rejected the same way.
					String res = dest.subSequence(0, dstart) + sb.toString() + dest.subSequence(dend, dest.length());
					int nPoint = res.indexOf('.');
					if (nPoint >= 0 && (res.indexOf('.', nPoint + 1) >= 0 || res.length() - nPoint - 1 > mDecimalDigits))
						return "";
				}
				return sb.length() == end - start ? null : sb.toString();
			}
		};
		// The type filter runs first, so dropped characters do not count toward the length limit.
		if (mTdxLen > 0)
			setFilters(new InputFilter[]{typeFilter, new InputFilter.LengthFilter(mTdxLen)});
		else
			setFilters(new InputFilter[]{typeFilter});
		// Only types 1 and 3 change the input class, and type 3 adds the decimal flag.
		if (mTdxType == 1 || mTdxType == 3)
			setRawInputType(InputType.TYPE_CLASS_NUMBER | (mTdxType == 3 ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
	}

	@Override
	public void setTextSize(float textSize)
	{// 像素大小换算为sp
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Callers pass pixels, while super's one-argument form takes sp: 42 px at scaledDensity 3
		// becomes 14 sp.
		super.setTextSize(textSize / dm.scaledDensity);
	}

	// 出错提示：可用自有弹窗显示在输入框上方
	public void setTextMessageFlag(boolean bFlag)
	{
		mbTextMessage = bFlag;
	}

	public void SetErrorTextColor(int color)
	{
		mErrorTextColor = color;
	}

	public void SetErrorBackground(Drawable d)
	{
		mErrorBkg = d;
	}

	public void SetErrorBackgroundAbove(Drawable d)
	{
		mErrorBkgAbove = d;
	}

	public void SetShowErrorPadding(int nTop, int nLeft, int nRight)
	{
		mErrTop = nTop;
		mErrLeft = nLeft;
		mErrRight = nRight;
	}

	public void SetFocusShowErrorFlag(boolean bShow)
	{
		mbFocusShowError = bShow;
	}

	@Override
	public void setError(CharSequence error, Drawable icon)
	{
		// The text is kept so a later focus change can show the popup again.
		mErrorText = error;
		if (!mbTextMessage)
		{
			super.setError(error, icon);
			return;
		}
		ShowErrorPop();
	}

	private void ShowErrorPop()
	{
		if (mErrorPop != null)
			mErrorPop.dismiss();
		// No popup is shown when the text is empty (so setError(null) just removes the old one),
		// when the field has no window, or when errors show only on focus and the field lacks it.
		if (mErrorText == null || mErrorText.length() == 0 || getWindowToken() == null
				|| (mbFocusShowError && !hasFocus()))
			return;
		TextView tv = new TextView(getContext());
		tv.setText(mErrorText);
		if (mErrorTextColor != 0)
			tv.setTextColor(mErrorTextColor);
		tv.setPadding(mErrLeft, mErrTop, mErrRight, mErrTop);
		tv.setBackgroundDrawable(mErrorBkgAbove != null ? mErrorBkgAbove : mErrorBkg);
		// Measured first so its height is known before showing.
		tv.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		mErrorPop = new PopupWindow(tv, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// showAsDropDown puts the popup below the field; shifting up by the field height plus the
		// popup height moves it just above. A 90-pixel field and a 60-pixel popup give an offset
		// of -150.
		mErrorPop.showAsDropDown(this, 0, -getHeight() - tv.getMeasuredHeight());
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect)
	{
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (mOwner != null)	// 编辑状态：1获得焦点 0失去焦点
			mOwner.SendNotify(1342177408, getId(), focused ? 1 : 0, 0L);
		// On focus the stored error reappears; on losing focus the popup is dismissed.
		if (mbTextMessage && mbFocusShowError)
		{
			if (focused)
				ShowErrorPop();
			else if (mErrorPop != null)
				mErrorPop.dismiss();
		}
	}
}
