/*
 * Hosts an editable text field inside a Weex page, turning Weex props and JS calls into settings
 * on a V3tdxEditLabelBySysV2 and turning the control's notifications back into Weex events. Props
 * that arrive before initComponentHostView are only stored in fields and applied when the view is
 * built; props that arrive later are also applied to the live view when it exists. The edit
 * control reports each event through SendNotify, and SendNotifyFireEvent maps its numeric type to
 * a named Weex event. Text-changed events can be skipped once by SendTdxMsg, and in password mode
 * the event carries a stored-password key.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.HashMap;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Weex component that wraps a tdx edit control.
 */
public class TdxEditComponent extends WXComponent<View> {
    private WXSDKInstance mTheInstance;
    private String mtdxRef = "";

    /**
     * Set only by SetTdxPasswordType and never cleared, so once a field has been in password mode
     * every later text-changed event goes through the password key path.
     */
    private boolean mbTdxPasswordflag = false;

    /**
     * Read only in initComponentHostView, so tdxClearType takes effect only if it is set before
     * the host view is built.
     */
    private boolean mbClearType = false;

    /**
     * Colors are full ARGB ints; the top byte 0xff makes them opaque.
     */
    private int mTxtColor = 0xff000000;
    private int mHintTxtColor = 0xff888888;

    private String mTxtAlignment = "left";
    private String mHintTxtAlignment = "left";

    private int mTxtSize = 30;
    private int mHintTxtSize = 30;

    private int mKeyBoardType = 0;

    /**
     * When false, the next text-changed notification is dropped and the flag is set back to true,
     * so at most one event is skipped per reset.
     */
    private boolean mbSendTextChangedEvnetFlag = true;

    private V3tdxEditLabelBySysV2 mEditTextV2;

    public TdxEditComponent(WXSDKInstance instance, WXVContainer parent,
                            BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        mTheInstance = instance;
    }

    @Override
    protected View initComponentHostView(Context context) {
        // The host view is built from the current field values, so any prop already stored before
        // this point shows up in the new control.
        mEditTextV2 = new V3tdxEditLabelBySysV2(context, true);
        mEditTextV2.setBackgroundDrawable(null);

        if (mbClearType)
            mEditTextV2.setHasDelImg(true);

        // Only "center" and "right" change the gravity; "left" or any other value keeps the view's
        // default gravity.
        if (null != mTxtAlignment && !mTxtAlignment.isEmpty()) {
            if (mTxtAlignment.equalsIgnoreCase("center"))
                mEditTextV2.GetEditTextView().setGravity(Gravity.CENTER);
            else if (mTxtAlignment.equalsIgnoreCase("right"))
                mEditTextV2.GetEditTextView().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        // TextView.setTextSize(float) takes scaled pixels, so the default 30 means 30sp.
        mEditTextV2.GetEditTextView().setTextSize(mTxtSize);
        mEditTextV2.GetEditTextView().setTextColor(mTxtColor);

        mEditTextV2.GetEditTextView().setHintTextColor(mHintTxtColor);

        mEditTextV2.GetEditTextView().setPadding(0, 0, 0, 0);

        // The keyboard type can only be set on the tdxEditTextV2 subclass; for other edit views
        // the stored value is ignored.
        if (mEditTextV2.GetEditTextView() instanceof tdxEditTextV2)
            ((tdxEditTextV2) mEditTextV2.GetEditTextView()).SetKeyBoardType(mKeyBoardType);

        // Each notification from the control goes through SendNotifyFireEvent, which is the only
        // place this component fires Weex events.
        mEditTextV2.SetTdxEditV2Listener(new tdxEditTextV2.tdxEditTextV2Listener() {
            @Override
            public void SendNotify(int nType, int nTag, String strMsg, int nParam) {
                SendNotifyFireEvent(nType, nTag, strMsg, nParam);
            }
        });

        // Weex hosts the wrapper view that GetShowView returns, not the inner edit text.
        return mEditTextV2.GetShowView();
    }

    @WXComponentProp(name = "tdxHint")
    public void SetInitText(String value) {
        mEditTextV2.SetEditHint(value);
    }

    @WXComponentProp(name = "tdxRef")
    public void SetTdxRef(String ref) {
        mtdxRef = ref;
    }

    @WXComponentProp(name = "tdxPasswordType")
    public void SetTdxPasswordType(String value) {
        if (null == value) return;

        // Only "yes", in any case, turns password masking on; other values leave the current mode
        // as it is and never switch it off.
        if (value.equalsIgnoreCase("yes")) {
            mbTdxPasswordflag = true;
            mEditTextV2.setTransformationMethod(AsteriskPasswordTransformationMethod.getInstance());
        }
    }

    @WXComponentProp(name = "setEditLength")
    public void setEditLength(int nLength) {
        // A length set before the host view exists is dropped, because it is not stored in a
        // field.
        if (null != mEditTextV2)
            mEditTextV2.SetTdxLen(nLength);
    }

    @WXComponentProp(name = "tdxClearType")
    public void SetClearType(String value) {
        if (null == value) return;
        if (value.equalsIgnoreCase("yes")) {
            mbClearType = true;
        }
    }

    @WXComponentProp(name = "tdxStyle")
    public void SetEditStyle(String jData) {
        // A null or empty style string keeps every current style field unchanged.
        if (jData == null || jData.isEmpty())
            return;
        try {
            JSONObject jo = new JSONObject(jData);
            // A leading "#" is stripped and the hex is forced opaque, e.g. "#FF0000" parses to
            // 0xFF0000 and becomes 0xFFFF0000. If the text is not valid hex, or is too large for
            // an int (such as "80FF0000"), the exception is swallowed and the old color stays.
            String tmp = jo.optString("txtColor");
            if (null != tmp && !tmp.isEmpty()) {
                if (null != tmp && tmp.startsWith("#")) {
                    tmp = tmp.substring(1);
                }

                try {
                    mTxtColor = 0xFF000000 | Integer.valueOf(tmp, 16);
                } catch (Exception e) {
                }
            }

            mTxtAlignment = jo.optString("txtAlignment", "left");
            // txtFont is scaled by three before use as the text size, e.g. a txtFont of 10 gives
            // 30, the same as the field default; a missing value also gives 30.
            mTxtSize = jo.optInt("txtFont", 10) * 3;

            tmp = jo.optString("hintColor");
            if (null != tmp && !tmp.isEmpty()) {
                if (null != tmp && tmp.startsWith("#")) {
                    tmp = tmp.substring(1);
                }

                try {
                    mHintTxtColor = 0xFF000000 | Integer.valueOf(tmp, 16);
                } catch (Exception e) {
                }
            }

            mHintTxtAlignment = jo.optString("txtAlignment", mTxtAlignment);

            // Style is also applied to the live view here, because initComponentHostView reads
            // these fields only once.
            if (null != mEditTextV2) {
                mEditTextV2.GetEditTextView().setTextSize(mTxtSize);
                mEditTextV2.GetEditTextView().setTextColor(mTxtColor);
                mEditTextV2.GetEditTextView().setHintTextColor(mHintTxtColor);

                if (null != mTxtAlignment && !mTxtAlignment.isEmpty()) {
                    if (mTxtAlignment.equalsIgnoreCase("center"))
                        mEditTextV2.GetEditTextView().setGravity(Gravity.CENTER);
                    else if (mTxtAlignment.equalsIgnoreCase("right"))
                        mEditTextV2.GetEditTextView().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
            }
        } catch (JSONException e) {
            // Invalid JSON keeps any fields that were already parsed before the exception was
            // thrown.
            e.printStackTrace();
        }
    }

    @WXComponentProp(name = "tdxKeyBoardType")
    public void SetKeyBoardType(String value) {
        if (value == null || value.isEmpty())
            return;

        // Several names map to the same code, e.g. "tdx_sys_num" and "tdx_custom_login" both give
        // 8. Unknown names keep the previous value, which is then applied again below.
        if (value.equalsIgnoreCase("tdx_custom_num"))
            mKeyBoardType = 4;
        else if (value.equalsIgnoreCase("tdx_custom_jy"))
            mKeyBoardType = 5;
        else if (value.equalsIgnoreCase("tdx_custom_search"))
            mKeyBoardType = 1;
        else if (value.equalsIgnoreCase("tdx_sys_num") || value.equalsIgnoreCase("tdx_custom_login"))
            mKeyBoardType = 8;
        else if (value.equalsIgnoreCase("tdx_sys_default"))
            mKeyBoardType = 7;

        if (null != mEditTextV2 && mEditTextV2.GetEditTextView() instanceof tdxEditTextV2)
            ((tdxEditTextV2) mEditTextV2.GetEditTextView()).SetKeyBoardType(mKeyBoardType);
    }

    @JSMethod
    public void clearText() {
        // Clears the text through the wrapper, the same path tdxSetEditText uses.
        if (null != mEditTextV2)
            mEditTextV2.SetEditText("");
    }

    /**
     * Handles messages sent from JS.
     */
    @JSMethod
    public void SendTdxMsg(String msgid, String data) {
        // Message ids that match no branch below are ignored.
        if (null == msgid) return;

        if (msgid.equals("tdxSetEditText")) {
            if (null == mEditTextV2) return;

            try {
                // A missing "Text" gives "", which clears the field. A missing "TextChangeEvent"
                // gives 0, so the text-changed event caused by this SetEditText is suppressed.
                // With TextChangeEvent 1 it is fired.
                JSONObject jo = new JSONObject(data);
                String str = jo.optString("Text");
                String temp = str;

                int n = jo.optInt("TextChangeEvent");
                if (n > 0)
                    mbSendTextChangedEvnetFlag = true;
                else
                    mbSendTextChangedEvnetFlag = false;

                mEditTextV2.SetEditText(str);
                // Puts the cursor after the new text, e.g. at index 5 for "12345".
                if (null != mEditTextV2 && mEditTextV2.GetEditTextView() instanceof tdxEditTextV2)
                    ((tdxEditTextV2) mEditTextV2.GetEditTextView()).setSelection(temp.length());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msgid.equals("tdxSetEditEnabled")) {
            if (null == mEditTextV2) return;

            try {
                JSONObject jo = new JSONObject(data);
                String isEnabled = jo.optString("isEnabled");
                // Only "yes" enables editing; a missing, empty or any other value makes the field
                // read-only. SetProhibitEdit is always given the opposite of SetEditReadOnly.
                if (TextUtils.isEmpty(isEnabled) || !isEnabled.equalsIgnoreCase("yes")) {
                    mEditTextV2.SetEditReadOnly(true);
                    mEditTextV2.SetProhibitEdit(false);
                } else {
                    mEditTextV2.SetEditReadOnly(false);
                    mEditTextV2.SetProhibitEdit(true);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msgid.equals("tdxSetEditCloseKeyBoard")) {
            // Hides the app's shared keyboard for this field only.
            if (null != mEditTextV2)
                tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKeyBoard(mEditTextV2.GetEditTextView());
        } else if (msgid.equals("tdxSetEditRemoveFocus")) {
            if (mEditTextV2 != null)
                mEditTextV2.GetEditTextView().clearFocus();
        } else if ("tdxSetRequestFocus".equals(msgid)) {
            // Focusability is turned on first so that requestFocus can succeed on a view that had
            // it turned off.
            if (mEditTextV2 != null) {
                mEditTextV2.GetEditTextView().setFocusable(true);
                mEditTextV2.GetEditTextView().setFocusableInTouchMode(true);
                mEditTextV2.GetEditTextView().requestFocus();
            }
        }
    }

    @JSMethod
    public void SetInputable(int nValue) {
        // Any positive value makes the field editable; zero or a negative value makes it
        // read-only.
        if (nValue > 0)
            mEditTextV2.SetEditReadOnly(false);
        else
            mEditTextV2.SetEditReadOnly(true);
    }


    /**
     * Combines the Weex instance id and component ref so each field in each page gets its own key,
     * e.g. instance "3" and ref "12" give "__TDXWEEXPD__3_12__TDXWEEXEND__".
     */
    private String GetTdxPasswordKey() {
        return "__TDXWEEXPD__" + getInstanceId() + "_" + getRef() + "__TDXWEEXEND__";
    }

    @WXComponentProp(name = "SetEditType")
    public void SetEditType(String value) {
        // Unknown type names pass this check but match no branch below, so the edit type stays
        // unchanged.
        if (value == null || value.isEmpty() || mEditTextV2.GetEditTextView() == null || !(mEditTextV2.GetEditTextView() instanceof tdxEditTextV2))
            return;

        tdxEditTextV2 tmpEditTextView = (tdxEditTextV2) mEditTextV2.GetEditTextView();

        if (value.equalsIgnoreCase("tdx_edit_nolimit"))
            tmpEditTextView.SetTdxType(0);
        else if (value.equalsIgnoreCase("tdx_edit_digital"))
            tmpEditTextView.SetTdxType(1);
        else if (value.equalsIgnoreCase("tdx_edit_letter"))
            tmpEditTextView.SetTdxType(2);
        else if (value.equalsIgnoreCase("tdx_edit_price"))
            tmpEditTextView.SetTdxType(3);
        else if (value.equalsIgnoreCase("tdx_edit_zmsz"))
            tmpEditTextView.SetTdxType(4);
        else if (value.equalsIgnoreCase("tdx_edit_ex"))
            tmpEditTextView.SetTdxType(5);
    }

    @WXComponentProp(name = "SetPriceTypeXsNum")
    public void SetPriceTypeXsNum(String value) {
        // The string is parsed to an int by GetParseInt and passed to the edit view.
        if (value == null || value.isEmpty() || mEditTextV2.GetEditTextView() == null || !(mEditTextV2.GetEditTextView() instanceof tdxEditTextV2))
            return;
        tdxEditTextV2 tmpEditTextView = (tdxEditTextV2) mEditTextV2.GetEditTextView();
        tmpEditTextView.SetPriceTypeXsNum(tdxTransfersDataTypeUtil.GetParseInt(value, 3));
    }


    private void SendNotifyFireEvent(int nType, int nTag, String strMsg, int nParam) {
        HashMap<String, Object> mapParam = null;

        switch (nType) {
            // begin / end editing
            case 1342177448:
                // The string "1" marks the start of editing; any other message is treated as the
                // end.
                if (strMsg.equals("1"))
                    fireEvent("tdxEditViewV2_BeginEditing");
                else
                    fireEvent("tdxEditViewV2_EndEditing");
                break;
            // enter key
            case 1342177409:
                fireEvent("tdxEditViewV2_Enter");
                break;
            // text cleared
            case 1342177310:
                fireEvent("tdxEditViewV2_Clear");
                break;
            // text changed
            case 100:
                // Consumes the one-time suppression set by tdxSetEditText and re-arms the flag
                // without firing an event.
                if (!mbSendTextChangedEvnetFlag) {
                    mbSendTextChangedEvnetFlag = true;
                    return;
                }

                // The length is taken from the raw text before strMsg may be replaced in password
                // mode, so tdxEditLen is always the length the user typed.
                mapParam = new HashMap<>();
                mapParam.put("tdxEditLen", strMsg.length());

                // The raw text is stored under the field's key, and the event carries the value
                // GetEncrptPasswd returns for that key plus the key itself, instead of the typed
                // text.
                if (mbTdxPasswordflag) {
                    String keyName = GetTdxPasswordKey();
                    tdxAppFuncs.getInstance().SetEncrptPasswd(keyName, strMsg);
                    strMsg = tdxAppFuncs.getInstance().GetEncrptPasswd(keyName, 0);
                    mapParam.put("tdxEditPasswordKey", keyName);
                }
                mapParam.put("tdxEdit", strMsg);
                fireEvent("tdxEditViewV2_TextChanged", mapParam);
                break;

            // function keys: all / half / one third / one fourth position
            case 1342177433:
            case 1342177434:
            case 1342177435:
            case 1342177436:
                mapParam = new HashMap<>();

                // Each of the four type codes gives its own Key string; they share one event name,
                // and JS tells them apart by Key.
                if (nType == 1342177433)
                    mapParam.put("Key", "ALL_WAREHOUSE");
                else if (nType == 1342177434)
                    mapParam.put("Key", "HALF_WAREHOUSE");
                else if (nType == 1342177435)
                    mapParam.put("Key", "ONE_THIRD_WAREHOUSE");
                else if (nType == 1342177436)
                    mapParam.put("Key", "ONE_FOURTH_WAREHOUSE");

                fireEvent("tdxEditViewV2_FunctionKey", mapParam);
                break;
            // input value
            case 1342177474:
                // An empty value fires no event.
                if (TextUtils.isEmpty(strMsg)) return;

                mapParam = new HashMap<>();
                mapParam.put("InputValue", strMsg);
                fireEvent("tdxEditViewV2_InputValue", mapParam);
                break;
        }
    }
}
