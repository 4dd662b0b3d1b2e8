/*
 * Masks password text by showing an asterisk for every character while keeping the real length.
 * The framework calls getTransformation, which wraps the source in a sequence whose length matches
 * the source but whose charAt always yields '*'.
 */
package com.syvitix.javaControl;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod{
    private static AsteriskPasswordTransformationMethod sInstance;
    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AsteriskPasswordTransformationMethod getInstance()
    {
        if(sInstance != null)
            return sInstance;
        sInstance = new AsteriskPasswordTransformationMethod();
        return sInstance;
    }
    @Override
    public CharSequence getTransformation(CharSequence source,View view)
    {
        return new PasswordCharSequence(source);
    }
    private class PasswordCharSequence implements CharSequence
    {
        private CharSequence mSource;
        public PasswordCharSequence(CharSequence source)
        {
            mSource = source;
        }
        @Override
        public int length()
        {
            return mSource.length();
        }
        @Override
        public CharSequence subSequence(int start,int end)
        {
            return mSource.subSequence(start, end);
        }
        @Override
        public char charAt(int index)
        {
            return '*';
        }
    }

}
