/*
 * Shows the app's own soft keyboards in a popup window tied to an EditText, in place of the system
 * input method. A single vertical LinearLayout is the popup's content. The keyboard type in
 * mbGuyKeyType decides which lazily created key pad, with an optional top bar, goes into that
 * layout. When the frame config has a tdxWeexKeyBoard item, a Weex view is shown instead of the
 * native pads. Key pads call OnKeyInput with integer codes, and those codes edit text at the
 * cursor, move the selection, swap layouts or forward actions to the edit box; SetKeyInfo routes
 * string commands into the same handling. SetKeyBoardEdit or ShowKeyBoard must set the target edit
 * before any key is handled.
 */
package softKeyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxEditTextBase;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxButtonV2;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxKeyBoardViewReal extends tdxKeyBoardView {
	/**
	 * Created the first time OnKeyInput gets code 16580612, then reused.
	 */
	private tdxSymbolKeyBoard mSymbolKeyboard;
	/**
	 * Like the pad fields below, stays null until testCreateKeyBoard or a switch handler first
	 * needs it, and is reused after that.
	 */
	public tdxNumKeyBoard mKeyboardNum = null;
	public tdxAbcKeyBoard mKeyboardAbc = null;
	public tdxPhoneGuyKeyBoard mPhoneGuyKeyBoard = null;

	//猎豹
	public tdxQuickJyBuyNumKeyBoard mKeyboardQuickJyBuyNum = null;
	public tdxQuickJySellNumKeyBoard mKeyboardQuickJySellNum = null;
	public tdxJyWtJgNumKeyBoard mtdxJyWtJgNumKeyBoard = null;
	public tdxJyWtSlNumKeyBoard mtdxJyWtSlNumKeyBoard = null;

	/**
	 * Also picks the pad that SetNumKeyBoard restores after a hide. Values 7 and 8 add the
	 * 123/ABC/中文 bar, 9 adds the hide bar, and 10 shows the number pad's symbol variant.
	 */
	public int mbGuyKeyType = 0;//猎豹类型 0-数字键盘，1-手机通用类型
	private LinearLayout mLayout = null;
	/**
	 * One shared params object with equal margins, used for every pad view added to mLayout.
	 */
	private LinearLayout.LayoutParams mLP_KeyBoard = null;
	/**
	 * Full width, with a height of GetValueByVRate(50f); used by both kinds of top bar.
	 */
	private LinearLayout.LayoutParams mLP_top = null;
	/**
	 * Target of every key; replaced on each ShowKeyBoard or SetKeyBoardEdit call.
	 */
	private EditText mEdit = null;
	/**
	 * Anchor for popup placement; ShowKeyBoard compares it to decide whether to dismiss first.
	 */
	private View mOwnerView = null;
	/**
	 * Set only through setSwitchKeyType; the code acts on it only when the value is 1 and the type
	 * is 6.
	 */
	private int mSwitchToKeyType = 0;

	/**
	 * Its content view is mLayout, so the popup changes whenever mLayout's children are swapped.
	 */
	private tdxBoardWindow popupWindow;

	//Weex的键盘
	protected boolean mbUseWeexKeyBoard = false;
	/**
	 * Created once in SetGuyKeyType and reused for every type change.
	 */
	protected UIViewBase mWeexKeyBoardView = null;

	/**
	 * Text colors for the top-bar labels, with a separate color for the selected label.
	 */
	private ColorStateList mColorState;
	private float mfontTop;

	//沪深指数快捷键模式
	private final int mHQSSZSMODE;

	/**
	 * Config must be read before SetGuyKeyType runs, because that method branches on
	 * mbUseWeexKeyBoard.
	 */
	public tdxKeyBoardViewReal(Context context) {
		super(context);

		// Frame config is initialised on demand so that the lookup on the next line has an
		// instance.
		if (tdxFrameCfgV3.getInstance() == null) {
			tdxFrameCfgV3.InitInstance(context);
		}
		// This is the only place the Weex mode is turned on, so it holds for the object's
		// lifetime.
		if (tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("tdxWeexKeyBoard") != null) {
			mbUseWeexKeyBoard = true;
		}

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLP_KeyBoard = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margin is the horizontal rate times 3.65, truncated to an int; for example, a rate of
		// 2.0 gives 7.3, so 7 px on every side.
		int iWidth = (int)(tdxAppFuncs.getInstance().GetHRate() * 3.65f);
		mLP_KeyBoard.setMargins(iWidth, iWidth, iWidth, iWidth);
		mLP_top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(50f));
		// Default 0: index hotkeys then open a quote view, while any other value writes the index
		// code into the edit box.
		mHQSSZSMODE = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQSSZSMODE",
				0);

		//创建显示猎豹键盘
		SetGuyKeyType(mbGuyKeyType, true);

		// Background shows around the pads through the mLP_KeyBoard margins.
		mLayout.setBackgroundColor(KEYBOARD_BKG);

		// Content is mLayout, so later removeAllViews and addView calls on mLayout change what is
		// shown without recreating the popup.
		popupWindow = new tdxBoardWindow(mLayout,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		//键盘隐藏通知
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Sent on every dismissal, whether it comes from hideKeyboard, HideKeyBoard or an
				// owner change in ShowKeyBoard.
				tdxAppFuncs.getInstance().SendSubscribeNotification("tdxKeyBoardHide", "");
			}
		});

		// The selected state comes first because ColorStateList takes the first matching entry;
		// the empty state array is the fallback.
		int[][] states = new int[][]{
				new int[]{android.R.attr.state_selected},
				new int[]{}
		};
		int[] colors = new int[]{
				tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor2_Sel"),
				tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor2_unSel")
		};
		mColorState = new ColorStateList(states, colors);
		// Font size of the top-bar labels, scaled from the keyboard Font2 size.
		mfontTop = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().getKeyboardFontInfo("Font2").m_fSize);
	}

	/**
	 * Builds a new three-label bar on each call. keyType 8 marks 123 as selected, 7 marks ABC, and
	 * any other value selects neither label.
	 */
	@Override
	protected View getKeyBoardTop(int keyType) {
		LinearLayout top = new LinearLayout(mContext);
		top.setLayoutParams(mLP_top);
		top.setBackgroundColor(tdxColorSetV2.getInstance().GetKeyboardColor("BackColor2"));
		top.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

		tdxTextView num = new tdxTextView(mContext, 1);
		num.SetCommboxFlag(true);
		num.setTextColor(mColorState);
		num.setSelected(keyType == 8);
		num.setText("123");
		num.setTextSize(mfontTop);

		num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the label itself so onSwitchKeyBoard can recolor it.
				onSwitchKeyBoard(10485766, v);
			}
		});


		tdxTextView abc = new tdxTextView(mContext, 1);
		abc.SetCommboxFlag(true);
		abc.setTextColor(mColorState);
		abc.setSelected(keyType == 7);
		abc.setText("ABC");
		abc.setTextSize(mfontTop);
		abc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSwitchKeyBoard(10485765, v);
			}
		});

		tdxTextView cn = new tdxTextView(mContext, 1);
		cn.SetCommboxFlag(true);
		cn.setTextColor(mColorState);
		cn.setText("中文");
		cn.setTextSize(mfontTop);
		cn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes null, so no label is recolored; this route hides the custom keyboard and
				// toggles the system one.
				onSwitchKeyBoard(16580611, null);
			}
		});


		top.addView(num, param);
		top.addView(abc, param);
		top.addView(cn, param);


		return top;
	}

	/**
	 * Builds a new bar on each call, with a single hide button aligned to the right.
	 */
	private View getTopHideView() {
		//add top
		RelativeLayout top = new RelativeLayout(mContext);
		top.setLayoutParams(mLP_top);
		top.setBackgroundColor(tdxColorSetV2.getInstance().GetKeyboardColor("BackColor2"));

		tdxButtonV2 btn = new tdxButtonV2(mContext);
		btn.SetResName("btn_keyboard_hide", "btn_keyboard_hide");
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through OnKeyInput, where this code calls hideKeyboard.
				OnKeyInput(10485767);
			}
		});
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetValueByVRate(50f), RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(10f);
		btn.setLayoutParams(params);

		top.addView(btn);

		return top;
	}

	/**
	 * Returns the same layout the popup displays, so callers see each pad swap.
	 */
	@Override
	public View GetView() {
		return mLayout;
	}

	/**
	 * Binds the target without showing the popup and puts the caret at the end.
	 */
	@Override
	public void SetKeyBoardEdit(EditText edit, View ownerView) {
		mOwnerView = ownerView;
		mEdit = edit;
		mEdit.setSelection(edit.length());
	}

	/**
	 * Binds the edit, hides the system IME and shows the popup if it is hidden; calls while it is
	 * already showing only rebind.
	 */
	@Override
	public void ShowKeyBoard(EditText edit, View view, boolean bResetAnchor) {
		// The system keyboard is hidden first so it doesn't stay open under the custom popup.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (null != imm && imm.isActive()) {
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}

		// Switching to another owner closes the popup and tells the previous edit box before
		// rebinding; keeping the same owner leaves the popup as it is.
		if (mOwnerView != view) {
			popupWindow.dismiss();
			if (null != mEdit && mEdit instanceof tdxEditText) {
				((tdxEditText) mEdit).tdxKeyBoardHide();
			}
		}
		mOwnerView = view;
		mEdit = edit;
		mEdit.setSelection(mEdit.length());
		// The edit's tag must be an Integer if set. A positive tag, with bResetAnchor true, places
		// the popup as a drop-down under the owner.
		Integer tag = (Integer) edit.getTag();
		if (tag == null) {
			tag = 0;
		}

		// Placement runs only on the first show; after that only the edit notification at the end
		// repeats.
		if (!popupWindow.isShowing()) {//触发keyboard出现
			if (tdxAppFuncs.getInstance().IsPhoneStyle()) {
                // Embedded window mode applies when the SDK mode is 3 or when the edit belongs to
                // the main activity.
                if (tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3
                        || mEdit.getContext().equals(tdxAppFuncs.getInstance().getMainActivity())
                        ) {//窗口嵌入模式
					// Without an anchor reset, the popup goes to the bottom of the owner's window.
					if (mOwnerView != null && !bResetAnchor) {//不重设锚点
						popupWindow.showAtLocation(mOwnerView, Gravity.BOTTOM, 0, 0);
					} else {
						// With no owner or a tag of 0, the popup anchors to the bottom of the
						// current view-manager view.
						if (mOwnerView != null && tag > 0) {
							popupWindow.showAsDropDown(mOwnerView, 0, 0);
						} else {
							if (tdxAppFuncs.getInstance().GetNotConsistentHeight() == 0) {// 如果没有不规则屏,那么直接以全屏定位
								popupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM, 0, 0);
							} else {
								popupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM, 0, 0);
							}
						}
					}
				} else {//正常模式
					popupWindow.showAtLocation(mOwnerView, Gravity.BOTTOM, 0, 0);
				}
				// The extra update is made only below API 24.
				if (Build.VERSION.SDK_INT < 24) {
					popupWindow.update();
				}
				// The show notification is sent only for phone style; the pad-style branch does
				// not send it.
				tdxAppFuncs.getInstance().SendSubscribeNotification("tdxKeyBoardShow", "");
			} else {//PAD样式
				// Pad style offsets to the left by the main view's negative width.
				popupWindow.showAtLocation(mOwnerView, Gravity.LEFT, -tdxAppFuncs.getInstance().GetMainViewWidth(), 0);
				popupWindow.update();
			}
		}

		// Runs on every call, including calls where the popup was already showing.
		if (null != mEdit && mEdit instanceof tdxEditText) {
			((tdxEditText) mEdit).tdxKeyBoardShow();
		}
	}

	/**
	 * Only types 2 and 3 have a done button to relabel. The pad is created here if needed, so the
	 * label is in place before it is first shown; other types ignore the call.
	 */
	@Override
	public void SetEnter(String enterStr) {
		if (mbGuyKeyType == 2) {
			if (mKeyboardQuickJyBuyNum == null)
				mKeyboardQuickJyBuyNum = new tdxQuickJyBuyNumKeyBoard(mContext, this);

			if (mKeyboardQuickJyBuyNum != null) {
				mKeyboardQuickJyBuyNum.btnDone.setSingleLine(false);
				mKeyboardQuickJyBuyNum.btnDone.setText(enterStr);
			}
		} else if (mbGuyKeyType == 3) {
			if (mKeyboardQuickJySellNum == null)
				mKeyboardQuickJySellNum = new tdxQuickJySellNumKeyBoard(mContext, this);

			if (mKeyboardQuickJySellNum != null) {
				mKeyboardQuickJySellNum.btnDone.setSingleLine(false);
				mKeyboardQuickJySellNum.btnDone.setText(enterStr);
			}
		}
	}

	/**
	 * Calls from an edit other than the current target are ignored, so a stale edit cannot close
	 * another edit's keyboard.
	 */
	@Override
	public void HideKeyBoard(EditText edit) {
		if (mEdit != edit) {
			return;
		}
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			if (null != mEdit && mEdit instanceof tdxEditText) {
				((tdxEditText) mEdit).tdxKeyBoardHide();
			}
		}
		// Runs even when the popup wasn't showing, which resets any ABC or symbol switch back to
		// the type's base pad.
		SetNumKeyBoard();
	}

	/**
	 * Not forced, so repeating the current type does nothing on the native path.
	 */
	@Override
	public void SetGuyKeyType(int iType) {
		SetGuyKeyType(iType, false);
	}

	/**
	 * Parses "prefix:payload". s replaces the text, a sends a numeric key code, c sends one
	 * character, f runs a button action, and ZJINFO forwards data to the Weex view; unknown
	 * prefixes do nothing.
	 */
	@Override
	public void SetKeyInfo(String keyInfo) {
		if (TextUtils.isEmpty(keyInfo) || mEdit == null) {
			return;
		}

		// The limit of 2 keeps any later colons in the payload; for example, "f:inputValue=1"
		// gives "f" and "inputValue=1".
		String[] result = keyInfo.split(":", 2);

		if (result.length != 2) {
			return;
		}

		switch (result[0]) {
			case "s":
			case "S": {// 直接替换输入内容，最多6位
				if (mEdit == null || TextUtils.isEmpty(result[1])) {
					return;
				}
				// Payloads longer than 6 characters are dropped. The replaced span is [0, trimmed
				// length), so "12 " with "345" becomes "345 " and keeps the trailing space.
				if (result[1].length() <= 6) {
					mEdit.getText().replace(0, mEdit.getText().toString().trim().length(), result[1]);
				}
				break;
			}
			case "a":
			case "A": {// 按键码
				if (!TextUtils.isEmpty(result[1])) {
					// GetParseInt is given 0 as its fallback when the payload doesn't parse.
					OnKeyInput(tdxTransfersDataTypeUtil.GetParseInt(result[1], 0));
				}
				break;
			}
			case "c":
			case "C": {// 字符
				if (!TextUtils.isEmpty(result[1])) {
					// Only the first character is sent, so "c:AB" types 'A'.
					OnKeyInput(result[1].charAt(0));
				}
				break;
			}
			case "f":
			case "F": {// 键盘按钮操作
				if (TextUtils.isEmpty(result[1])) {
					return;
				}
				// Button names map onto OnKeyInput codes so they share handling with the pads.
				switch (result[1]) {
					case "okKey"://确认，确定，发送，完成，提交等按钮
						if (mEdit == null) {
							return;
						}
						if (mEdit instanceof tdxEditTextBase) {
							((tdxEditTextBase) mEdit).InputEnter();
						}
						break;
					case "closeKey"://关闭键盘
						hideKeyboard();
						break;
					case "clearKey"://清空输入框
						if (mEdit == null) {
							return;
						}
						mEdit.setText("");
						if (mEdit instanceof tdxEditTextBase) {
							((tdxEditTextBase) mEdit).SendCleanMsg();
						}
						break;
					case "backSpaceKey"://回退一个字符
						OnKeyInput(10485763);
						break;
					case "allInKey"://全仓
						OnKeyInput(16515073);
						break;
					case "halfKey"://半仓
						OnKeyInput(16515074);
						break;
					case "thirdKey":
						OnKeyInput(16515075);
						break;
					case "quarterKey":
						OnKeyInput(16515076);
						break;
					case "switchCnKey":
						onSwitchKeyBoard(16580611, null);
						break;
				}

				// Checked after the switch; an inputValue payload matches no case above, so only
				// this block acts on it.
				if (result[1].startsWith("inputValue=")) {
					String[] btReresult = result[1].split("=");

					// split without a limit: "inputValue=1=2" gives three parts and is dropped,
					// and "inputValue=" gives one part after trailing empties are removed, so it
					// is dropped too.
					if (btReresult.length != 2) {
						return;
					}
					if (mEdit instanceof tdxEditTextBase && !TextUtils.isEmpty(btReresult[1])) {
						((tdxEditTextBase) mEdit).SendWarehouseInput(1342177474, btReresult[1]);
					}

				}
				break;
			}
			// Case-sensitive, and acted on only in Weex mode once the view exists. The payload is
			// wrapped as JSON under ZJINFO and sent as a tdxFiredZdyEvent with the param
			// tdxSetKeyBoardZJInfo.
			case "ZJINFO": {
				if (mbUseWeexKeyBoard && null != mWeexKeyBoardView) {//Weex模拟资金键盘支持
					tdxCallBackMsg xmlMsg = new tdxCallBackMsg("tdxFiredZdyEvent");
					xmlMsg.SetParam("tdxSetKeyBoardZJInfo");
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("ZJINFO", result[1]);
						xmlMsg.SetParam(jsonObj);
						mWeexKeyBoardView.SendCallBackMsg(xmlMsg.GetMsgObj());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}

	/**
	 * @param iType    0 数字键盘 1猎豹手机类型 2快捷交易买键盘 3快捷交易卖键盘 4委托价格键盘 5委托数量键盘
	 * @param bRefresh 是否刷新键盘内容
	 */
	public void SetGuyKeyType(int iType, boolean bRefresh) {
		// The Weex view is created once. If creation yields null, the method returns before
		// mbGuyKeyType changes.
		if (mbUseWeexKeyBoard) {//使用Weex自己的键盘
			if (null == mWeexKeyBoardView) {
				mWeexKeyBoardView = UIViewManage.OemCreateViewBase(mContext, "tdxWeexKeyBoard", null);
			}
			if (null == mWeexKeyBoardView) {
				return;
			}
			mbGuyKeyType = iType;
			try {
				JSONObject jsonObj = new JSONObject();
				// Groups the type values into four Weex layouts: 0/2/4, 1/8/10, 3/5, and 6/9 plus
				// any other value.
				switch (mbGuyKeyType) {
					case 0:
					case 2:
					case 4:
						jsonObj.put("tdxKeyBoardType", "tdx_custom_num");
						break;
					case 1:
					case 8:
					case 10:
						jsonObj.put("tdxKeyBoardType", "tdx_custom_gpdm");
						break;
					case 3:
					case 5:
						jsonObj.put("tdxKeyBoardType", "tdx_custom_wtsl");
						break;
					case 6:
					case 9:
						jsonObj.put("tdxKeyBoardType", "tdx_custom_abc_num");
						break;
					default:
						jsonObj.put("tdxKeyBoardType", "tdx_custom_abc_num");
						break;
				}
				Bundle bData = new Bundle();
				bData.putString("WebCallOpenParam", jsonObj.toString());
				bData.putString("tdxItemInfo", "tdxWeexKeyBoard");
				mWeexKeyBoardView.setBundleData(bData);
                mWeexKeyBoardView.SetNotSetPhoneTopBarTxtFlag();
				// Reactivated on every call, even when the type is unchanged, because there is no
				// early return on this path.
				mWeexKeyBoardView.tdxActivity();
			} catch (Exception e) {

			}

			// The Weex view replaces whatever mLayout held.
			mLayout.removeAllViews();
			mLayout.addView(mWeexKeyBoardView.GetShowView(), mLP_KeyBoard);
		} else {
			//切换成别的键盘才刷新
			if (mbGuyKeyType == iType && !bRefresh)
				return;

			// Reached only for a new type or a forced refresh. The constructor forces it, so the
			// first pad is built even though mbGuyKeyType already starts at 0.
			mbGuyKeyType = iType;

			//创键盘
			testCreateKeyBoard(mbGuyKeyType);

			// Values outside 0–10 match no branch, so mLayout keeps its previous children.
			if (this.mbGuyKeyType == 1) {
				mLayout.removeAllViews();
				mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
			} else if (this.mbGuyKeyType == 6) {
				mLayout.removeAllViews();
				mLayout.addView(mKeyboardAbc.GetView(), mLP_KeyBoard);
			} else if (this.mbGuyKeyType == 0) {
				mLayout.removeAllViews();
				mLayout.addView(mKeyboardNum.GetView(), mLP_KeyBoard);
			} else if (this.mbGuyKeyType == 2) {
				mLayout.removeAllViews();
				mLayout.addView(mKeyboardQuickJyBuyNum.GetView(), mLP_KeyBoard);
			} else if (this.mbGuyKeyType == 3) {
				mLayout.removeAllViews();
				mLayout.addView(mKeyboardQuickJySellNum.GetView(), mLP_KeyBoard);
			} else if (this.mbGuyKeyType == 4) {
				mLayout.removeAllViews();
				mLayout.addView(mtdxJyWtJgNumKeyBoard.GetView(), mLP_KeyBoard);
			} else if (this.mbGuyKeyType == 5) {
				mLayout.removeAllViews();
				mLayout.addView(mtdxJyWtSlNumKeyBoard.GetView(), mLP_KeyBoard);
			} else if (this.mbGuyKeyType == 7) {
				mLayout.removeAllViews();
				mLayout.addView(getKeyBoardTop(mbGuyKeyType));
				mLayout.addView(mKeyboardAbc.GetView(), mLP_KeyBoard);
			} else if (this.mbGuyKeyType == 8) {
				mLayout.removeAllViews();
				mLayout.addView(getKeyBoardTop(mbGuyKeyType));
				mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
			} else if (this.mbGuyKeyType == 10) {
				mLayout.removeAllViews();
				mLayout.addView(mKeyboardNum.getViewWithSymbol(), mLP_KeyBoard);
			} else if (this.mbGuyKeyType == 9) {
				mLayout.removeAllViews();
				mLayout.addView(getTopHideView());
				mLayout.addView(mKeyboardAbc.getViewWithSymbol(), mLP_KeyBoard);
			}
		}
	}

	/**
	 * Creates, only when they are missing, the pads that a type needs, so repeated switches reuse
	 * the same instances.
	 */
	protected void testCreateKeyBoard(int iType) {
		if (iType == 1) {
			if (mPhoneGuyKeyBoard == null) {
				mPhoneGuyKeyBoard = new tdxPhoneGuyKeyBoard(mContext, this);
			}
		} else if (iType == 6) {
			if (mKeyboardAbc == null) {
				mKeyboardAbc = new tdxAbcKeyBoard(mContext, this);
			}

			//从ABC键盘切换到数字键盘
			if (mSwitchToKeyType == 1 && mPhoneGuyKeyBoard == null) {
				// The 10485766 branch of OnKeyInput shows the phone pad for type 6 when
				// mSwitchToKeyType is 1, so that pad is built here.
				mPhoneGuyKeyBoard = new tdxPhoneGuyKeyBoard(mContext, this);
			}
		} else if (iType == 0) {
			if (mKeyboardNum == null) {
				mKeyboardNum = new tdxNumKeyBoard(mContext, this);
			}
		} else if (iType == 2) {
			if (mKeyboardQuickJyBuyNum == null) {
				mKeyboardQuickJyBuyNum = new tdxQuickJyBuyNumKeyBoard(mContext, this);
			}
		} else if (iType == 3) {
			if (mKeyboardQuickJySellNum == null) {
				mKeyboardQuickJySellNum = new tdxQuickJySellNumKeyBoard(mContext, this);
			}
		} else if (iType == 4) {
			if (mtdxJyWtJgNumKeyBoard == null) {
				mtdxJyWtJgNumKeyBoard = new tdxJyWtJgNumKeyBoard(mContext, this);
			}
		} else if (iType == 5) {
			if (mtdxJyWtSlNumKeyBoard == null) {
				mtdxJyWtSlNumKeyBoard = new tdxJyWtSlNumKeyBoard(mContext, this);
			}
		} else if (iType == 7) {
			if (mKeyboardAbc == null) {
				mKeyboardAbc = new tdxAbcKeyBoard(mContext, this);
			}
			// Type 7 needs both pads because OnKeyInput's 10485766 branch shows the phone pad
			// under the bar for types 7 and 8.
			if (mPhoneGuyKeyBoard == null) {
				mPhoneGuyKeyBoard = new tdxPhoneGuyKeyBoard(mContext, this);
			}
		} else if (iType == 8) {
			if (mPhoneGuyKeyBoard == null) {
				mPhoneGuyKeyBoard = new tdxPhoneGuyKeyBoard(mContext, this);
			}
		} else if (mbGuyKeyType == 10) {
			if (mKeyboardNum == null) {
				mKeyboardNum = new tdxNumKeyBoard(mContext, this);
			}
		} else if (iType == 9) {
			if (mKeyboardAbc == null) {
				mKeyboardAbc = new tdxAbcKeyBoard(mContext, this);
			}
		}
	}

	/**
	 * Handles each key code from the pads, the top bars and SetKeyInfo. Codes are tested in a
	 * fixed chain, and any code that matches none of them is inserted as a character.
	 */
	@Override
	protected void OnKeyInput(int keyCode) {
		// Text and cursor are read once at the start, and every insert below uses this start
		// position.
		Editable text = mEdit.getText();
		// The flag is set before any change, so the edit box can tell key input from other edits.
		if (mEdit instanceof tdxEditText) {
			((tdxEditText)mEdit).SetFromKeyFlag();
		}
		int start = mEdit.getSelectionStart();
		if (keyCode == 10485767) {
			hideKeyboard();
		} else if (keyCode == 10485764) {
			if (mEdit instanceof tdxEditTextBase) {
				((tdxEditTextBase) mEdit).InputEnter();
			}
		} else if (keyCode == 10485763) {
			// Deletes the character before the cursor; at position 0 nothing changes.
			if ((text != null) && (text.length() > 0)) {
				if (start > 0)
					text.delete(start - 1, start);
			}
		} else if (keyCode == 10485761) {
			// Cursor moves stay within 0 and the text length.
			if (start > 0) {
				mEdit.setSelection(start - 1);
			}
		} else if (keyCode == 10485762) {
			if (start < mEdit.length()) {
				mEdit.setSelection(start + 1);
			}
		} else if (keyCode == 10485765) {

			// Swaps in the ABC pad. Types 7 and 8 get the bar with ABC selected, while 9 and 10
			// get the hide bar and the ABC symbol variant.
			mLayout.removeAllViews();

			// Makes sure the current type's pads exist, although only the ABC pad is shown below.
			testCreateKeyBoard(mbGuyKeyType);

			if (mbGuyKeyType == 8 || mbGuyKeyType == 7) {
				mLayout.addView(getKeyBoardTop(7));
			}

			if (mbGuyKeyType == 10 || mbGuyKeyType == 9) {
				mLayout.addView(getTopHideView());
				if (mKeyboardAbc == null)
					mKeyboardAbc = new tdxAbcKeyBoard(mContext, this);
				mLayout.addView(mKeyboardAbc.getViewWithSymbol(), mLP_KeyBoard);
			}else {
				if (mKeyboardAbc == null)
					mKeyboardAbc = new tdxAbcKeyBoard(mContext, this);
				mLayout.addView(mKeyboardAbc.GetView(), mLP_KeyBoard);
			}
			// The edit box gets the code that caused the mode change.
			if (mEdit instanceof tdxEditText) {
				((tdxEditText) mEdit).inputModeChange(keyCode);
			}
		} else if (keyCode == 10485766) {
			// Returns to the current type's base pad; types 7 and 8 get the bar with 123 selected.
			mLayout.removeAllViews();

			testCreateKeyBoard(mbGuyKeyType);

			if (mbGuyKeyType == 1) {
				mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
			} else if (mbGuyKeyType == 0) {
				mLayout.addView(mKeyboardNum.GetView(), mLP_KeyBoard);
			} else if (mbGuyKeyType == 2) {
				mLayout.addView(mKeyboardQuickJyBuyNum.GetView(), mLP_KeyBoard);
			} else if (mbGuyKeyType == 3) {
				mLayout.addView(mKeyboardQuickJySellNum.GetView(), mLP_KeyBoard);
			} else if (mbGuyKeyType == 4) {
				mLayout.addView(mtdxJyWtJgNumKeyBoard.GetView(), mLP_KeyBoard);
			} else if (mbGuyKeyType == 5) {
				mLayout.addView(mtdxJyWtSlNumKeyBoard.GetView(), mLP_KeyBoard);
			} else if (mbGuyKeyType == 6) {
				// For type 6, the phone pad appears here only when mSwitchToKeyType is 1.
				if (mSwitchToKeyType == 1) {
					mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
				}
			} else if (mbGuyKeyType == 7 || mbGuyKeyType == 8) {
				mLayout.addView(getKeyBoardTop(8));
				mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
			} else if (mbGuyKeyType == 10) {
				mLayout.addView(mKeyboardNum.getViewWithSymbol(), mLP_KeyBoard);
			}

			if (mEdit instanceof tdxEditText) {
				((tdxEditText) mEdit).inputModeChange(keyCode);
			}
		} else if (keyCode == 10485769) {
			// Clears the text and then lets the edit box send its clear message.
			mEdit.setText("");
			if (mEdit instanceof tdxEditTextBase) {
				((tdxEditTextBase) mEdit).SendCleanMsg();
			}
		}

		// 快捷键部分
		// - 上证指数
		else if (keyCode == 14680065) {
			// In mode 0, the quote view opens only when the edit is a tdxEditText; in any other
			// mode, the index code replaces the text.
			if (mHQSSZSMODE == 0) {
				if (mEdit instanceof tdxEditText) {
					tdxProcessHq.getInstance().OpenHqGgView("999999", "上证指数", 1, "");
					((tdxEditText) mEdit).SendFuncKeyInputComm(keyCode);
				}
			} else {
				// Replaces [0, trimmed length) the same way as the s command in SetKeyInfo.
				text.replace(0, mEdit.getText().toString().trim().length(), "999999");
			}
		}
		// - 深证成指
		else if (keyCode == 14680066) {
			if (mHQSSZSMODE == 0) {
				if (mEdit instanceof tdxEditText) {
					tdxProcessHq.getInstance().OpenHqGgView("399001", "深证成指", 0, "");
					((tdxEditText) mEdit).SendFuncKeyInputComm(keyCode);
				}
			} else {
				text.replace(0, mEdit.getText().toString().trim().length(), "399001");
			}
		}
		// - 代码前缀
		else if (keyCode == 15728643) {
			// Prefix keys overwrite the trimmed content; for example, "12" with 15728643 becomes
			// "300".
			text.replace(0, mEdit.getText().toString().trim().length(), "300");
		}
		else if (keyCode == 15728644) {
			text.replace(0, mEdit.getText().toString().trim().length(), "600");
		}
		else if (keyCode == 15728641) {
			text.replace(0, mEdit.getText().toString().trim().length(), "601");
		}
		else if (keyCode == 15728642) {
			text.replace(0, mEdit.getText().toString().trim().length(), "603");
		}
		else if (keyCode == 15728645) {
			text.replace(0, mEdit.getText().toString().trim().length(), "000");
		}
		else if (keyCode == 15728646) {
			text.replace(0, mEdit.getText().toString().trim().length(), "002");
		}
		else if (keyCode == 15728647) {
			text.replace(0, mEdit.getText().toString().trim().length(), "688");
		}
		else if (keyCode == 16384001) {
			// A selection start of -1 means the edit has no cursor, so nothing is inserted.
			if (start > -1) {
				text.insert(start, "HZ");
			}
		}
		// - 香港创业板指数
		else if (keyCode == 14680068) {
			// These two codes skip the mHQSSZSMODE check and always go through the quote view.
			if (mEdit instanceof tdxEditText) {
				tdxProcessHq.getInstance().OpenHqGgView("GEM", "香港创业板指数", 27, "");
				((tdxEditText) mEdit).SendFuncKeyInputComm(keyCode);
			}
		}
		// - 恒生指数
		else if (keyCode == 14680067) {
			if (mEdit instanceof tdxEditText) {
				tdxProcessHq.getInstance().OpenHqGgView("HSI", "恒生指数", 27, "");
				((tdxEditText) mEdit).SendFuncKeyInputComm(keyCode);
			}
		}
		else if (keyCode == 16384002) {
			if (start > -1) {
				text.insert(start, "00");
			}
		}
		else if (keyCode == 16384003) {
			if (start > -1) {
				text.insert(start, "01");
			}
		}
		else if (keyCode == 16384004) {
			if (start > -1) {
				text.insert(start, "02");
			}
		}
		else if (keyCode == 16384006) {
			if (start > -1) {
				text.insert(start, "03");
			}
		}
		else if (keyCode == 16384007) {
			if (start > -1) {
				text.insert(start, "06");
			}
		}
		else if (keyCode == 16384005) {
			if (start > -1) {
				text.insert(start, "08");
			}
		}
		else if (keyCode == 16449537) {
			if (start > -1) {
				text.insert(start, "IF");
			}
		}
		else if (keyCode == 16449538) {
			if (start > -1) {
				text.insert(start, "TF");
			}
		}
		else if (keyCode == 16449539) {
			if (start > -1) {
				text.insert(start, "AG");
			}
		}
		else if (keyCode == 16449540) {
			if (start > -1) {
				text.insert(start, "AU");
			}
		}
		else if (keyCode == 16449541) {
			if (start > -1) {
				text.insert(start, "IC");
			}
		}
		// - 全仓
		else if (keyCode == 16515073) {
			// Each position key forwards its own fixed message code with an empty payload; the
			// edit box does the rest.
			if (mEdit instanceof tdxEditTextBase) {
				((tdxEditTextBase) mEdit).SendWarehouseInput(
						1342177433, "");
			}
		}
		// - 半仓
		else if (keyCode == 16515074) {
			if (mEdit instanceof tdxEditTextBase) {
				((tdxEditTextBase) mEdit).SendWarehouseInput(
						1342177434, "");
			}
		}
		else if (keyCode == 16515075) {
			if (mEdit instanceof tdxEditTextBase) {
				((tdxEditTextBase) mEdit).SendWarehouseInput(
						1342177435, "");
			}
		}
		else if (keyCode == 16515076) {
			if (mEdit instanceof tdxEditTextBase) {
				((tdxEditTextBase) mEdit).SendWarehouseInput(
						1342177436, "");
			}
		}
		//输入点号
		else if (keyCode == 16449542) {
			// Inserts at the cursor position read at the top of the method.
			text.insert(start, ".");
		}
		//输入减号
		else if (keyCode == 16449544) {
			text.insert(start, "-");
		}
		//输入斜号
		else if (keyCode == 16449543) {
			text.insert(start, "/");
		}
		//输入符号
		else if (keyCode == 16580612) {
			// The symbol pad appears under the hide bar and leaves mbGuyKeyType unchanged, so a
			// later reset returns to the base pad.
			mLayout.removeAllViews();
			if (mSymbolKeyboard == null)
				mSymbolKeyboard = new tdxSymbolKeyBoard(mContext, this);
			mLayout.addView(getTopHideView());
			mLayout.addView(mSymbolKeyboard.GetView(), mLP_KeyBoard);
			if (mEdit instanceof tdxEditText) {
				((tdxEditText) mEdit).inputModeChange(keyCode);
			}
		}else {
			// Any other code is taken as a character code; for example, 65 inserts "A".
			text.insert(start, Character.toString((char) keyCode));
		}
	}

	/**
	 * Rebuilds the base layout for mbGuyKeyType. Unlike OnKeyInput's 10485766 branch, type 6
	 * always shows the ABC pad here and type 9 is handled. Does nothing in Weex mode once the view
	 * exists.
	 */
	@Override
	public void SetNumKeyBoard() {
		if (mbUseWeexKeyBoard && null != mWeexKeyBoardView) {//使用Weex自己的键盘
			return;
		}
		mLayout.removeAllViews();
		testCreateKeyBoard(mbGuyKeyType);
		if (mbGuyKeyType == 1) {
			mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
		} else if (mbGuyKeyType == 0) {
			mLayout.addView(mKeyboardNum.GetView(), mLP_KeyBoard);
		} else if (mbGuyKeyType == 2) {
			mLayout.addView(mKeyboardQuickJyBuyNum.GetView(), mLP_KeyBoard);
		} else if (mbGuyKeyType == 3) {
			mLayout.addView(mKeyboardQuickJySellNum.GetView(), mLP_KeyBoard);
		} else if (mbGuyKeyType == 4) {
			mLayout.addView(mtdxJyWtJgNumKeyBoard.GetView(), mLP_KeyBoard);
		} else if (mbGuyKeyType == 5) {
			mLayout.addView(mtdxJyWtSlNumKeyBoard.GetView(), mLP_KeyBoard);
		} else if (mbGuyKeyType == 6) {
			mLayout.addView(mKeyboardAbc.GetView(), mLP_KeyBoard);
		} else if (mbGuyKeyType == 8) {
			mLayout.addView(getKeyBoardTop(mbGuyKeyType));
			mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
		} else if (mbGuyKeyType == 7) {
			mLayout.addView(getKeyBoardTop(mbGuyKeyType));
			mLayout.addView(mKeyboardAbc.GetView(), mLP_KeyBoard);
		} else if (mbGuyKeyType == 9) {
			mLayout.addView(getTopHideView());
			mLayout.addView(mKeyboardAbc.getViewWithSymbol(), mLP_KeyBoard);
		} else if (mbGuyKeyType == 10) {
			mLayout.addView(mKeyboardNum.getViewWithSymbol(), mLP_KeyBoard);
		}
	}

	/**
	 * Reflects only the popup's state, not whether a target edit is bound.
	 */
	@Override
	public boolean IsKeyBoardShow() {
		if (popupWindow.isShowing()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Unlike HideKeyBoard, this checks neither the caller's edit nor the popup state. It notifies
	 * the edit, dismisses the popup (which triggers the hide notification) and resets to the base
	 * pad.
	 */
	@Override
	protected void hideKeyboard() {
		if (null != mEdit && mEdit instanceof tdxEditText) {
			((tdxEditText) mEdit).tdxKeyBoardHide();
		}
		popupWindow.dismiss();
		SetNumKeyBoard();
	}

	/**
	 * Moves focus to the next view below mEdit, and wraps to the owner's forward focus when none
	 * is found.
	 */
	private void SetNextEditFoucs() {
		if (mOwnerView == null) {
			return;
		}
		View newFoucsView = mEdit.focusSearch(View.FOCUS_DOWN);
		if (null != newFoucsView) {
			newFoucsView.requestFocus();
		} else {
			// 当前在最下一个输入框,需要回到第一个
			mOwnerView.requestFocus(View.FOCUS_FORWARD);
		}
	}

	/**
	 * Read by testCreateKeyBoard and by OnKeyInput's 10485766 branch, and acted on only for type
	 * 6.
	 */
	@Override
	public void setSwitchKeyType(int iType) {
		mSwitchToKeyType = iType;
	}

	/**
	 * Handles the top-bar labels and the switchCnKey command. The 123 and ABC cases swap pads
	 * without changing mbGuyKeyType, so a later reset returns to the type's base pad.
	 */
	private void onSwitchKeyBoard(int type, View view) {
		// setTextColor with an int replaces mColorState on that label, so it keeps this fixed
		// color until the bar is rebuilt.
		if (view != null) {
			((tdxTextView)view).setTextColor(Color.rgb(80,146,220));
		}
		switch (type) {
			case 10485766:
				mLayout.removeAllViews();
				mLayout.addView(getKeyBoardTop(8));
				if (mPhoneGuyKeyBoard == null) {
					mPhoneGuyKeyBoard = new tdxPhoneGuyKeyBoard(mContext, this);
				}
				mLayout.addView(mPhoneGuyKeyBoard.GetView(), mLP_KeyBoard);
				break;
			case 10485765:
				mLayout.removeAllViews();
				mLayout.addView(getKeyBoardTop(7));

				if (mKeyboardAbc == null) {
					mKeyboardAbc = new tdxAbcKeyBoard(mContext, this);
				}
				mLayout.addView(mKeyboardAbc.GetView(), mLP_KeyBoard);

				break;
			// Hides the custom keyboard first, then toggles the system IME with SHOW_FORCED.
			case 16580611:
				hideKeyboard();
				InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputMethodManager != null) {
					inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
				break;
			default: break;
		}
		// Runs for every case, including codes that match no case.
		if (mEdit instanceof tdxEditText) {
			((tdxEditText) mEdit).inputModeChange(type);
		}
	}
}
