/*
 * Shows a one-row strip that cycles between up to two related-quote entries, A/H data and
 * convertible-bond data, by sliding a two-row column upward. AddRelevantData stores each entry by
 * key, rebuilds the ordered list (A/H first, then convertible bond) and fills the rows. A Handler
 * message then starts a TranslateAnimation, and the animation's end callback swaps the next entry
 * into the top row and schedules the next scroll. Each row keeps its TextView as its tag, and each
 * TextView keeps its shown JSONObject as its tag, which the click handler reads to open that
 * quote.
 */
package com.syvitix.ControlBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.HqggV2.UIAHAreaViewV3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 当前行情滚动条
 *
 */
public class HqggRollBar extends LinearLayout implements Animation.AnimationListener{

	/**
	 * 相关A/H数据
	 */
	public static final String RELEVANT_AH	=	"REL_AH";
	/**
	 * 相关可转债数据
	 */
	public static final String RELEVANT_KZZ	=	"REL_KZZ";
	
	/**
	 * 相关数据Map
	 */
	private Map<String, JSONObject> mRelevantMap;
	/**
	 * Context kept for building the child views in InitView and InitContainer.
	 */
	private Context mContent;
	/**
	 * 当前滚动的相关数据
	 */
	private List<JSONObject> mJsonObjects;
	/**
	 * 相关数据View容器
	 */
	private LinearLayout mLayout;
	/**
	 * 当前区域的市场
	 */
	private int mSetcode = 0;
	/**
	 * 个股代码
	 */
	private String mCode = "";
	/**
	 * 个股名称
	 */
	private String mName = "";
	/**
	 * 背景、边框、名称、文字颜色
	 */
	private int mBackColor, mLineColor, mNameColor, mTxtColor;
	/**
	 * 已滚动的次数
	 */
	private int mAnimCount =	0;
	
	/**
	 * Built once in onLayout; it shifts mLayout up by the bar height measured at that time and
	 * reports its end back to this class.
	 */
	private TranslateAnimation mMoveUpAnimation;

	private static final int START_ANIMATION = 1001;
	/**
	 * Created without an explicit Looper, so StartAnimation runs on the looper of the thread that
	 * constructed the view.
	 */
	private Handler mHandler;
	/**
	 * 第一次需要延时播放动画
	 */
	private boolean mbFirstAnimation = true;
	/**
	 * 延时参数
	 */
	private int mDelayed = 1500;
	
	/**
	 * 绘制边框画笔
	 */
	private Paint mPaintBorder;
	/**
	 * 字体大小
	 */
	private float mFontSize;
	
	/**
	 * Height of one row; the inner column is twice this so the second row stacks directly below
	 * the first.
	 */
	private int mBarHeight;
	
	public HqggRollBar(Context context) {
		super(context);
		// A LinearLayout skips onDraw by default; clearing this flag lets onDraw paint the border.
		setWillNotDraw(false);
		mHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if (msg != null) {
					switch (msg.what) {
					case START_ANIMATION:
						StartAnimation();
						break;
					}
				}
				return false;
			}
		});
		
		mContent = context;
		mPaintBorder = new Paint();
		mRelevantMap = new HashMap<String, JSONObject>();
		mFontSize = tdxAppFuncs.getInstance().GetTextSize(
				tdxAppFuncs.getInstance().GetFontSize1080_ASCII(
						tdxSizeSetV2.getInstance().GetTdxFontInfo("GGAH", "Font")));
		mBarHeight = tdxAppFuncs.getInstance().GetValueByVRate(
				tdxSizeSetV2.getInstance().GetTdxEdge("GGAH", "Height"));
		//初始化颜色
		InitColor();
		// Colours must be loaded first because InitView and InitContainer read mBackColor and
		// mNameColor.
		InitView();
	}
	
	private void InitColor(){
		mBackColor = tdxColorSetV2.getInstance().GetTdxColorSet("GGAH", "BackColor");
		mLineColor = tdxColorSetV2.getInstance().GetTdxColorSet("GGAH", "LineColor");
		mNameColor = tdxColorSetV2.getInstance().GetTdxColorSet("GGAH", "NameColor");
		mTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet("GGAH", "TxtColor");
	}
	
	/**
	 * Null code or name become empty strings. AddRelevantData passes the stored setcode and code
	 * on when it shows the bar, so this should be called before data arrives.
	 */
	public void SetZqInfo(int setcode, String code, String name){
		mSetcode = setcode;
		if (code == null) mCode = "";
		else mCode = code;
		if(name == null) mName = "";
		else mName = name;
	}

	/**
	 * Merges one keyed object, then rebuilds the rolling list in the fixed order A/H then
	 * convertible bond, so a repeated key replaces the old entry instead of adding one. An empty
	 * key or a null object leaves the map unchanged but still refreshes the rows.
	 */
	public void AddRelevantData(String key, JSONObject jsObj){
		if(!TextUtils.isEmpty(key) && jsObj != null && mRelevantMap != null){				
				mRelevantMap.put(key, jsObj);
				// The bar starts GONE; the first valid entry makes it visible.
				this.setVisibility(View.VISIBLE);
				UIAHAreaViewV3.ProcessShowSpecialBar(mSetcode, mCode, "AHBAR");
		}
		if(mJsonObjects == null){
			mAnimCount = 0;
			mJsonObjects = new ArrayList<JSONObject>();
		}		
		if(mRelevantMap != null && mRelevantMap.size() > 0) {
			mJsonObjects.clear();
			JSONObject ahObject = mRelevantMap.get(RELEVANT_AH);
			JSONObject kzzObject = mRelevantMap.get(RELEVANT_KZZ);
			if(ahObject != null){
				mJsonObjects.add(ahObject);
			}
			if(kzzObject != null){
				mJsonObjects.add(kzzObject);
			}
		}
		// The top row shows entry mAnimCount % 2; with a single entry the count stays 0, so it is
		// index 0.
		ChangeContent(GetTextViewByInidex(0), GetJsObjByIndex(mAnimCount % 2));
		// Scrolling is started only once, when a second entry first exists; afterwards
		// onAnimationEnd keeps the cycle going. Example with [AH, KZZ] and count 0: the top row
		// shows AH, the lower row KZZ, and the first scroll starts after 1500 ms.
		if(mbFirstAnimation && 1 < mJsonObjects.size()){
			mbFirstAnimation = false;
			SendStartAnimation(mDelayed);
			ChangeContent(GetTextViewByInidex(1), GetJsObjByIndex((mAnimCount + 1) % 2));
		}
	}
	
	
	/**
	 * Returns null for an out-of-range index or before any data, which ChangeContent treats as
	 * nothing to show.
	 */
	private JSONObject GetJsObjByIndex(int index){
		if(mJsonObjects != null && 0 <= index && index < mJsonObjects.size()){
			return mJsonObjects.get(index);
		}
		return null;
	}
	
	public void SendStartAnimation(int delayed){
		// Dropping a queued start first keeps at most one pending scroll, so repeated calls don't
		// stack animations.
		mHandler.removeMessages(START_ANIMATION);
		mHandler.sendEmptyMessageDelayed(START_ANIMATION, delayed);
	}
	
	private void StartAnimation() {
		// Refills the lower row just before moving, since the top row's entry changed at the end
		// of the previous scroll.
		ChangeContent(GetTextViewByInidex(1), GetJsObjByIndex((mAnimCount + 1) % 2));
		if(mLayout != null && mMoveUpAnimation != null){
			mLayout.startAnimation(mMoveUpAnimation);
		}
	}
	
	private void InitView(){
		// The inner column is two rows tall, while the outer bar fills its parent and paints the
		// strip's background colour.
		RelativeLayout.LayoutParams drawViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBarHeight * 2);
		mLayout = new LinearLayout(mContent);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.addView(InitContainer());
		mLayout.addView(InitContainer());
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		setBackgroundColor(mBackColor);
		addView(mLayout, drawViewParam);
		this.setVisibility(View.GONE);
	}
	
	/**
	 * Builds one clickable row: text takes 90% of the width and a centred 18-unit arrow icon takes
	 * 10%. The row's tag is its TextView so that GetTextViewByInidex and ProcessClick can find it.
	 */
	private ViewGroup InitContainer(){
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, mBarHeight);
		LinearLayout rootLayout = new LinearLayout(mContent);
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.setLayoutParams(rootParams);
		rootLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ProcessClick(v);
			}
		});
		LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		txtParams.weight = 0.9f;
		imgParams.weight = 0.1f;
		TextView textView = new TextView(mContent);
		textView.setId(View.generateViewId());
		textView.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(15.0f), 0, 0, 0);
		textView.setText("");
		textView.setTextColor(mNameColor);
		textView.setTextSize(mFontSize);
		textView.setSingleLine();
		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		ImageView imageView = new ImageView(mContent);
		imageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("btn_rollbar_tomore"));
		LinearLayout.LayoutParams imgViewParams = new LinearLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetValueByVRate(18.0f),
				tdxAppFuncs.getInstance().GetValueByVRate(18.0f));
		LinearLayout imgViewLayout = new LinearLayout(mContent);
		imgViewLayout.setGravity(Gravity.CENTER);
		imgViewLayout.addView(imageView, imgViewParams);
		rootLayout.setTag(textView);
		rootLayout.addView(textView, txtParams);
		rootLayout.addView(imgViewLayout, imgParams);
		return rootLayout;
	}
	/**
	 * 处理点击事件
	 * @param v
	 */
	private void ProcessClick(View v){
		// Rows not yet filled have no JSONObject on their TextView, so clicking them does nothing;
		// missing fields fall back to an empty code and name and setcode 0.
		if(v != null && v.getTag() != null){
			TextView textView = (TextView) v.getTag();
			if(textView.getTag() != null){
				JSONObject jsObject = (JSONObject) textView.getTag();
				String code = jsObject.optString("code", "");
				String name = jsObject.optString("name", "");
				int setcode = jsObject.optInt("setcode", 0);
				tdxProcessHq.getInstance().OpenHqGgViewEx(code, name, setcode, "");
			}
		}
	}
	
	/**
	 * 改变textview 的内容
	 * @param textView
	 * @param jsObject
	 */
	private void ChangeContent(TextView textView, JSONObject jsObject){
		if(jsObject == null || textView == null){
			return;
		}
		// Absent text fields become empty strings and absent colours become 0.
		String flag = jsObject.optString("flag", "");
		String xj = jsObject.optString("xj", "");
		jsObject.optString("zd", "");
		String zdf = jsObject.optString("zdf", "");
		String yjl = jsObject.optString("yjl", "");
		String calc = jsObject.optString("calc", "");
		int zdColor = jsObject.optInt("zdColor", 0);
		int yjlColor = jsObject.optInt("yjlColor", 0);
		
		// &#8195; is an em space, used to separate fields inside the HTML string.
		String content1 = String.format("%s%s%s", xj,"&#8195;",zdf);
		// First part: flag in the name colour, then price and change percentage in zdColor,
		// separated by an em space.
		String html1 = String.format("<font color=\"%d\">%s</font> <font color=\"%d\">%s</font>", mNameColor, flag, zdColor, content1);
		html1 = html1+"&#8195;";
		
		String apply = calc;
		// The premium-rate label carries calc in parentheses when it is present; for example, calc
		// "X" gives "溢价率(X):".
		apply = TextUtils.isEmpty(apply) ? "溢价率:":"溢价率(" + apply + "):";
		String content2 = yjl;				
		String html2 = String.format(
				"<font color=\"%d\">%s</font> <font color=\"%d\">%s</font>", mNameColor, apply, yjlColor, content2);
		String content = html1 + html2;
		if(textView != null){
			textView.setText(Html.fromHtml(content));
			// Tagging the TextView with the object lets a click open the entry that is currently
			// shown.
			textView.setTag(jsObject);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int layoutHeight = getMeasuredHeight();
		// Created only on the first layout, so the distance is the bar's height at that moment;
		// later size changes keep the old distance.
		if(mMoveUpAnimation == null){
			mMoveUpAnimation = new TranslateAnimation(0, 0, 
					0, -(layoutHeight));
			mMoveUpAnimation.setDuration(600);// 动画时长
			mMoveUpAnimation.setAnimationListener(this);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		int height = getMeasuredHeight();
		int width = getMeasuredWidth();
		mPaintBorder.setStyle(Paint.Style.STROKE);
		mPaintBorder.setColor(mLineColor);
		mPaintBorder.setStrokeWidth(2.5f);
		int nRgiht = tdxAppFuncs.getInstance().GetValueByVRate(3.75f);
		// Stroked border inset horizontally by a scaled 3.75 units on each side; children are
		// drawn over it afterwards.
		canvas.drawRect(nRgiht, 0, width - nRgiht, height, mPaintBorder);
		super.onDraw(canvas);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The cycle continues only when a second entry exists. Because fillAfter is not set, the
		// column snaps back to its start when the animation ends, so the top row is refilled with
		// the entry that just slid in. With [AH, KZZ] the count goes from 0 to 1 and the top row
		// shows KZZ; StartAnimation then loads AH into the lower row.
		boolean nRet = GetJsObjByIndex(1) != null;
		if(nRet){
			mAnimCount++;
			TextView txtNow = GetTextViewByInidex(0);
			ChangeContent(txtNow, GetJsObjByIndex(mAnimCount % 2));
			SendStartAnimation(mDelayed);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	/**
	 * Returns the TextView stored as the tag of that row of the inner column, or null for a bad
	 * index or before InitView has run.
	 */
	public TextView GetTextViewByInidex(int index){
		TextView textView = null;
		if(mLayout == null){
			return textView;
		}

		if(0 <= index && index < mLayout.getChildCount() && mLayout.getChildAt(index) != null){
			if(mLayout.getChildAt(index).getTag() instanceof TextView){
				return (TextView) mLayout.getChildAt(index).getTag();
			}
		}
		return textView;
	}
}
