/*
 * Rolls a list of tip texts through a TextSwitcher, showing one every three seconds and sliding
 * each new one up from below. Init must run first, because it installs the view factory and the
 * animations that setText relies on. AddTxt fills the list, and AddComplete restarts the cycle
 * from the first entry by posting the mNext runnable on this view.
 */
package com.syvitix.tdxSwitcherView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * One-line tip bar that shows its texts in turn, each rolling in from below every few seconds.
 * Texts are added with AddTxt and start rolling after AddComplete; Stop ends it.
 */
public class TextSwitcherView extends TextSwitcher
{
	private static final int SWITCH_MS = 3000;
	private final ArrayList<String> mTxtList = new ArrayList<String>();
	/**
	 * Index of the text on show. It is -1 before the first one, so the runnable's increment lands
	 * on 0.
	 */
	private int mCur = -1;
	private int mTextColor = 0xff000000;
	private float mTextSize = 0;
	private final Runnable mNext = new Runnable()
	{
		@Override
		public void run()
		{
			if (mTxtList.isEmpty())
				return;
			mCur = (mCur + 1) % mTxtList.size();
			setText(mTxtList.get(mCur));
			// A single text is shown once and not rescheduled. With three texts, index 2 wraps
			// back to 0.
			if (mTxtList.size() > 1)
				postDelayed(this, SWITCH_MS);
		}
	};

	public TextSwitcherView(Context context)
	{
		super(context);
	}

	public void SetTextColor(int color)
	{
		mTextColor = color;
	}

	public void SetTextSize(float size)
	{
		mTextSize = size;
	}

	/**
	 * The factory builds both child views while setFactory runs, so SetTextColor and SetTextSize
	 * must be called before Init to take effect.
	 */
	public void Init()
	{
		setFactory(new ViewSwitcher.ViewFactory()
		{
			@Override
			public View makeView()
			{
				WaterTextView tv = new WaterTextView(getContext());
				tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				tv.setTextColor(mTextColor);
				if (mTextSize > 0)
					tv.setTextSize(mTextSize);
				return tv;
			}
		});
		// Slides in from 100 px below and out 100 px upward, each over 300 ms.
		TranslateAnimation in = new TranslateAnimation(0, 0, 100, 0);
		in.setDuration(300);
		TranslateAnimation out = new TranslateAnimation(0, 0, 0, -100);
		out.setDuration(300);
		setInAnimation(in);
		setOutAnimation(out);
	}

	public void AddTxt(String szTxt)
	{
		mTxtList.add(szTxt);
	}

	/** 文字添加完毕，开始轮换 */
	public void AddComplete()
	{
		// Clears any pending step so that repeated calls never leave two cycles running at once.
		removeCallbacks(mNext);
		mCur = -1;
		post(mNext);
	}

	public void Stop()
	{
		removeCallbacks(mNext);
	}
}
