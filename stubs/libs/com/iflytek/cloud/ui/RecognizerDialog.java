/*
 * Stand-in for the iFlytek speech SDK dialog (speech engine not available here): when shown it
 * says so and reports an error to the listener; nothing is recognised.
 */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

import java.util.HashMap;
import java.util.Map;

public class RecognizerDialog extends Dialog {
    private static final String NO_ENGINE = "speech recognition is not available";
    private final Map<String, String> mParams = new HashMap<>();
    private RecognizerDialogListener mListener;

    public RecognizerDialog(Context context, InitListener listener) {
        super(context);
        setCanceledOnTouchOutside(true);
        // The init listener is always told -1, at once; the iFlytek SDK reports 0
        // (ErrorCode.SUCCESS) when its engine starts.
        if (listener != null)
            listener.onInit(-1);
    }

    public void setParameter(String key, String value) {
        mParams.put(key, value);
    }

    public void setListener(RecognizerDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        TextView text = new TextView(getContext());
        text.setText(NO_ENGINE);
        setContentView(text);
        super.show();
        if (mListener != null)
            mListener.onError(new SpeechError(-1, NO_ENGINE));
    }
}
