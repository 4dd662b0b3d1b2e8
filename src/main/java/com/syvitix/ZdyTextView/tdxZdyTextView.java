/*
 * Draws one line of text, or a hint when the text is empty, with the view's own Paint, placed by a
 * bit-flag alignment inside custom padding, plus a row of icons. onLayout caches the view size.
 * onDraw picks setTextLocation or setTextLocationLeft by the icon-left flag; these fill the shared
 * fields for baseline, horizontal center, font metrics and icon rectangles. onDraw then draws the
 * text, the icon bitmaps and finally the optional draw listener. Icons queued by AddImageName are
 * cleared by setText, so add them after setting text. Setting a click listener, unless the tab
 * flag was set first, turns on a normal/pressed background swap on touch.
 */
package com.syvitix.ZdyTextView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;

public class tdxZdyTextView extends View {
	/**
	 * Each flag uses its own hex digit, so any OR of flags is unique. The layout methods accept
	 * only the nine exact combinations of one horizontal and one vertical flag; any other value,
	 * such as TEXT_ALIGN_LEFT alone, leaves the previous position unchanged.
	 */
	public static final int TEXT_ALIGN_LEFT= 0x1;           //左边View居中
	public static final int TEXT_ALIGN_TOP= 0x10000;        //上边View居中
	public static final int TEXT_ALIGN_CENTER_HORIZONTAL = 0x1000;            //水平居中
	public static final int TEXT_ALIGN_RIGHT = 0x10;          //右边View居中
	public static final int TEXT_ALIGN_BOTTOM = 0x100000;          //下边View居中
	public static final int TEXT_ALIGN_CENTER_VERTICAL = 0x100;                //垂直居中
	public static final int TEXT_CENTER = TEXT_ALIGN_CENTER_VERTICAL | TEXT_ALIGN_CENTER_HORIZONTAL;
	private Context context;
	private Paint paint;
	private int textAlign;//View显示位置
	private String text;
	private int textColor;
	private String hintText;
	private int hintColor;
	/**
	 * Pixel size applied to the paint at every draw; it stays 0 until setTextSize is called.
	 */
	private int textSize;
	private int viewWidth;//View绘制总宽度
	private int viewHeight;//View绘制总高度
	private int mPaddingLeft;//文字离View左边距离
	private int mPaddingRight;//文字离View右边距离
	private int mPaddingTop;//文字离View顶部距离
	private int mPaddingBottom;//文字离View底部距离
	private float textBaselineY;//文字基线的Y坐标
	private float textCenterX;//文字中心X坐标
	/**
	 * Refreshed by the layout methods at each draw; onDraw reads fm.top only after one of them has
	 * run.
	 */
	private Paint.FontMetrics fm;
	protected String mszNormalBkg = "commbox";
	protected String mszPressedBkg = "commbox_p";
	protected boolean mbBkgCommboxFlag = false;
	protected boolean mTabFlag = false;
	/**
	 * Subtracted from the width before halving in the horizontally centered cases; width 200 with
	 * offset 40 gives a text center of 80.
	 */
	private int mXOffset = 0;
	private int mIconLeftFlag = 0;//0 居左 ，显示在文字居中; 1 显示在Icon左，剩余文字居中
	/**
	 * Parallel lists indexed together: AddImageName appends a name and a size type as a pair, and
	 * each layout pass rebuilds one rectangle per name.
	 */
	private ArrayList<Rect> mImageRectList;
	private ArrayList<String> mImageNameList;
	private ArrayList<Integer> mImageSizeTypeList;
	public interface OnDrawListener{
		void OnDraw(Canvas canvas);
	}

	/**
	 * Called after the text and icons are drawn, so it paints over them.
	 */
	private OnDrawListener mOnDrawListener;
	
	public tdxZdyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	public tdxZdyTextView(Context context){
		super(context);
		this.context = context;
		init(context);
	}
	
	@SuppressLint("NewApi")
	private void init(Context context){
		mIconLeftFlag = 0;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Align.CENTER);
		textAlign = TEXT_CENTER;
		textColor = Color.WHITE;
		text = "";
		hintText = "";
		hintColor = Color.WHITE;
		// Default padding is 5 times the GetHRate factor, truncated to int.
		mPaddingLeft = mPaddingRight = (int)(5 * tdxAppFuncs.getInstance().GetHRate());
		mPaddingTop = mPaddingBottom = (int)(5 * tdxAppFuncs.getInstance().GetHRate());
		// Fake bold is turned on when the app text-size setting is above 1.
		if(tdxAppFuncs.getInstance().GetAppTextSize(context) > 1) {
			paint.setFakeBoldText(true);
		}
		//Text上绘图
		mImageRectList = new ArrayList<Rect>();
		mImageSizeTypeList = new ArrayList<Integer>();
		mImageNameList = new ArrayList<String>();
	}
	
	 /**
     * View在四个边缘预留出空间，用于放置特殊字符
     * @param padding 水平内边距
     * @param verticalpadding 垂直内边距
     */
    public void SetPadding(int padding, int verticalpadding) {
    	// These fields are separate from View's own padding; the getPaddingLeft and
    	// getPaddingRight overrides below return them.
    	mPaddingLeft = mPaddingRight = padding;
    	mPaddingTop = mPaddingBottom = verticalpadding;
	}

    /**
     * Argument order is left, top, right, bottom.
     */
    public void SetPadding(int paddingLeft,int paddingTop,int paddingRight,int paddingBottom) {
    	mPaddingLeft = paddingLeft;
		mPaddingRight = paddingRight;
		mPaddingTop = paddingTop;
		mPaddingBottom = paddingBottom;
	}
    
    /**
     * 获取字体的左边内边距
     * @return mPadding 左边内边距
     */
    public int getPaddingLeft() {
		// Overrides View.getPaddingLeft, so any caller of it gets this custom value instead of the
		// framework padding.
		return mPaddingLeft;
    }
    /**
     * 获取字体的右边内边距
     * @return mPadding 右边内边距
     */
    public int getPaddingRight() {
		return mPaddingRight;
    }
    
	/**
	 * 在该函数中获取 View 的宽高
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// The layout methods read these cached sizes; before the first layout they are 0.
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Text takes precedence. The hint is drawn only when the text is null or empty, and icons
		// are drawn only with text.
		if(text != null && !text.isEmpty()){
			if(mIconLeftFlag == 0){
				setTextLocation(text, textColor);
				canvas.drawText(text, textCenterX, textBaselineY, paint);
			}else{
				setTextLocationLeft(text, textColor);
				if(mImageRectList.size() > 0){
					// Icon-left mode shifts the text right by the first icon's width times the
					// icon count, plus 30% of |fm.top|; with fm.top -20 and two 20-wide icons the
					// shift is 40+6=46.
					double top = fm.top;
					double ztop = top * 0.3;
					int Y_DEL = (int)Math.abs(ztop);
					canvas.drawText(text, textCenterX + mImageRectList.get(0).width() * mImageRectList.size() + Y_DEL , textBaselineY, paint);
				} else {
					canvas.drawText(text, textCenterX , textBaselineY, paint);
				}
			}
			// Rectangles line up with names by index because the layout call above has just
			// rebuilt them from the name list.
			for(int i = 0; i < mImageNameList.size(); i++){
				canvas.drawBitmap(tdxAppFuncs.getInstance().GetCachePic(mImageNameList.get(i)), null, mImageRectList.get(i), paint);
			}
		}else if(hintText != null && !hintText.isEmpty()){
			setTextLocation(hintText, hintColor);
			canvas.drawText(hintText, textCenterX, textBaselineY, paint);
		}
		if(mOnDrawListener!=null)
			mOnDrawListener.OnDraw(canvas);
		// 以上下面有图片/特殊字符画在上面而不被替换
		super.onDraw(canvas);
	}
	
	/**
	 * 设置文字的绘制
	 * @param tempText 文本内容
	 * @param color 文本颜色
	 */
	private void setTextLocation(String tempText, int color) {
		// Size and color are reset every time because text and hint share this paint with
		// different colors.
		paint.setTextSize(textSize);
		paint.setColor(color);
		fm = paint.getFontMetrics();
		float textWidth = paint.measureText(tempText);
		int imageTop = 0;
		// 控结件内居中
		float middleTop = viewHeight / 2 - fm.descent + (fm.descent - fm.ascent) / 2.0f;
		switch(textAlign){
			// 控结件内水平、上下居中
			case TEXT_CENTER:
				// The paint uses Align.CENTER, so this x is the middle of the drawn text.
				textCenterX = (viewWidth - mXOffset) / 2.0f;
				textBaselineY = middleTop;
				// Despite its name, imageTop becomes the icons' bottom edge: baseline plus 0.95 of
				// fm.bottom here, 1.05 in the bottom-aligned cases.
				imageTop = (int) (textBaselineY + 0.95 * fm.bottom);
				break;
			// 绘制图标文本左靠
			case TEXT_ALIGN_CENTER_VERTICAL | TEXT_ALIGN_LEFT:
				// Puts the text's left edge at the left padding; a 60-wide text with padding 5
				// gets center 35.
				textCenterX = textWidth / 2 + mPaddingLeft;
				textBaselineY = middleTop;
				imageTop = (int) (textBaselineY + 0.95 * fm.bottom);
				break;
			case TEXT_ALIGN_CENTER_VERTICAL | TEXT_ALIGN_RIGHT:
				textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
				textBaselineY = middleTop;
				imageTop = (int) (textBaselineY + 0.95 * fm.bottom);
				break;
			// 控结件上边，垂直线居中
			case TEXT_ALIGN_CENTER_HORIZONTAL| TEXT_ALIGN_TOP:
				textCenterX = (viewWidth - mXOffset) / 2;
				// Puts the ascent top at the top padding.
				textBaselineY = -fm.ascent + mPaddingTop;
				imageTop = (int) (textBaselineY + 0.95 * fm.bottom);
				break;
			case TEXT_ALIGN_TOP| TEXT_ALIGN_LEFT:
				textCenterX = textWidth / 2 + mPaddingLeft;
				textBaselineY = -fm.ascent + mPaddingTop;
				imageTop = (int) (textBaselineY + 0.95 * fm.bottom);
				break;
			case TEXT_ALIGN_TOP| TEXT_ALIGN_RIGHT:
				textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
				textBaselineY = -fm.ascent + mPaddingTop;
				imageTop = (int) (textBaselineY + 0.95 * fm.bottom);
				break;
			// 控结件底边，垂直线居中
			case TEXT_ALIGN_CENTER_HORIZONTAL|TEXT_ALIGN_BOTTOM:
				textCenterX = (viewWidth - mXOffset) / 2;
				// Puts the font's bottom at the bottom padding.
				textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
				imageTop = (int) (textBaselineY + 1.05f * fm.bottom);
				break;
			case TEXT_ALIGN_BOTTOM| TEXT_ALIGN_LEFT:
				textCenterX = textWidth / 2 + mPaddingLeft;
				textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
				imageTop = (int) (textBaselineY + 1.05f * fm.bottom);
				break;
			case TEXT_ALIGN_BOTTOM| TEXT_ALIGN_RIGHT:
				textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
				textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
				imageTop = (int) (textBaselineY + 1.05d * fm.bottom);
				break;
			default: break;
		}
		// 重新绘制之前先清空
		mImageRectList.removeAll(mImageRectList);
		// X_DEL is 10% of |fm.top| truncated; it is the gap before and between icons.
		double top = fm.top;
		double aBottom = top * 0.1;
		int X_DEL = (int)Math.abs(aBottom);
		// EachW starts at a scaled 1.5 and grows by each icon's width plus X_DEL.
		int EachW = tdxAppFuncs.getInstance().GetValueByVRate(1.5f);
		for(int i = 0; i < mImageNameList.size(); i++){
			Rect imageRect = new Rect();
			// The first icon starts at the text's right edge plus EachW plus X_DEL; every later
			// gap equals X_DEL because EachW already holds the previous widths and gaps.
			imageRect.left = (int) (textCenterX + textWidth / 2) + EachW + X_DEL;
			// A normal icon is square, |fm.top| wide and high; with fm.top -20 and left 100 the
			// right edge is 120.
			imageRect.right = (int)(imageRect.left - fm.top);
			if(mImageSizeTypeList.get(i) > 0){
				// A size type above 0 widens the icon by 76%: 120 becomes 135 (100+35.2,
				// truncated).
				imageRect.right = (int)(imageRect.right + (imageRect.right - imageRect.left) * 0.76f);
			}
			EachW += imageRect.right - imageRect.left + X_DEL;
			imageRect.bottom = imageTop;
			// Height is |fm.top|, measured up from the bottom edge.
			imageRect.top = (int) (imageRect.bottom + fm.top);
			mImageRectList.add(imageRect);
		}
	}
	
	/**
	 * 设置Icon位于文字左边，存在部分文字居中的布局设置中
	 * @param tempText 文本内容
	 * @param color 文本颜色
	 */
	private void setTextLocationLeft(String tempText, int color){
		// Same positioning as setTextLocation; only the icon loop differs, placing icons from the
		// view's left edge, while onDraw shifts the text past them.
		paint.setTextSize(textSize);
		paint.setColor(color);
		fm = paint.getFontMetrics();
		float textWidth = paint.measureText(tempText);
		int imageTop = 0;
		// 控结件内居中
		float middleTop = viewHeight / 2 - fm.descent + (fm.descent - fm.ascent) / 2.0f;
		switch(textAlign){
			// 控结件内水平、上下居中
			case TEXT_CENTER:
				textCenterX = (viewWidth - mXOffset) / 2.0f;
				textBaselineY = middleTop;
				imageTop = (int) (textBaselineY + 0.95 * fm.bottom);
				break;
			// 绘制图标文本左靠
			case TEXT_ALIGN_CENTER_VERTICAL | TEXT_ALIGN_LEFT:
				textCenterX = textWidth / 2 + mPaddingLeft;
				textBaselineY = middleTop;
				imageTop = (int) (textBaselineY + 0.95 * fm.bottom);
				break;
			case TEXT_ALIGN_CENTER_VERTICAL | TEXT_ALIGN_RIGHT:
				textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
				textBaselineY = middleTop;
				imageTop = (int) (textBaselineY + 0.95 * fm.bottom);
				break;
			// 控结件上边，垂直线居中
			case TEXT_ALIGN_CENTER_HORIZONTAL| TEXT_ALIGN_TOP:
				textCenterX = (viewWidth - mXOffset) / 2;
				textBaselineY = -fm.ascent + mPaddingTop;
				imageTop = (int) (textBaselineY + 0.95 * fm.bottom);
				break;
			case TEXT_ALIGN_TOP| TEXT_ALIGN_LEFT:
				textCenterX = textWidth / 2 + mPaddingLeft;
				textBaselineY = -fm.ascent + mPaddingTop;
				imageTop = (int) (textBaselineY + 0.95 * fm.bottom);
				break;
			case TEXT_ALIGN_TOP| TEXT_ALIGN_RIGHT:
				textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
				textBaselineY = -fm.ascent + mPaddingTop;
				imageTop = (int) (textBaselineY + 0.95 * fm.bottom);
				break;
			// 控结件底边，垂直线居中
			case TEXT_ALIGN_CENTER_HORIZONTAL|TEXT_ALIGN_BOTTOM:
				textCenterX = (viewWidth - mXOffset) / 2;
				textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
				imageTop = (int) (textBaselineY + 1.05f * fm.bottom);
				break;
			case TEXT_ALIGN_BOTTOM| TEXT_ALIGN_LEFT:
				textCenterX = textWidth / 2 + mPaddingLeft;
				textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
				imageTop = (int) (textBaselineY + 1.05f * fm.bottom);
				break;
			case TEXT_ALIGN_BOTTOM| TEXT_ALIGN_RIGHT:
				textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
				textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
				imageTop = (int) (textBaselineY + 1.05 * fm.bottom);
				break;
			default: break;
		}
		// 重新绘制之前先清空
		mImageRectList.removeAll(mImageRectList);
		double top = fm.top;
		double aBottom = top * 0.1;
		int X_DEL = (int)Math.abs(aBottom);
		int EachW = tdxAppFuncs.getInstance().GetValueByVRate(1.5f);
		for(int i = 0; i < mImageNameList.size(); i++){
			Rect imageRect = new Rect();
			// Icons start at x=EachW, whatever the text position, and sit edge to edge with no
			// X_DEL gap.
			imageRect.left = EachW;
			imageRect.right = (int)(imageRect.left - fm.top);
			if(mImageSizeTypeList.get(i) > 0){
				imageRect.right = (int)(imageRect.right + (imageRect.right - imageRect.left) * 0.76f);
			}
			EachW = EachW + imageRect.right - imageRect.left;
			imageRect.bottom = imageTop;
			imageRect.top = (int) (imageRect.bottom + fm.top);
			mImageRectList.add(imageRect);
		}
	}
	
	/**
	 * 设置文本内容
	 */
	public void setText(String tempText) {
		// Null becomes empty, so text is never null after this call and onDraw falls back to the
		// hint.
		if (tempText == null) {
			tempText = "";
		}
		text = tdxAppFuncs.getInstance().ConvertJT2FT(tempText);
		// 设置文本时清空已添加的图标
		mImageNameList.removeAll(mImageNameList);
		mImageSizeTypeList.removeAll(mImageSizeTypeList);
		invalidate();
	}
	/**
	 * 设置指定的Icon名称，以便进一步绘制Icon
	 * @param fileName
	 */
	public void AddImageName(String fileName){
		// Does not invalidate; the icon appears on the next redraw, after the text is set.
		if(mImageNameList != null && fileName != null){
			mImageNameList.add(fileName);
			mImageSizeTypeList.add(0);// 0普通，1 较大
		}
	}
	
	/**
	 * sizeType 0 is normal; any value above 0 widens the icon by 76%.
	 */
	public void AddImageName(String fileName, int sizeType){
		if(mImageNameList != null && fileName != null){
			mImageNameList.add(fileName);
			mImageSizeTypeList.add(sizeType);// 0普通，1 较大
		}
	}
	
	/**
	 * 设置提示字符串
	 */
	public void setHint(String tempStr) {
		hintText = tdxAppFuncs.getInstance().ConvertJT2FT(tempStr);
		invalidate();
	}
	
	public String getText() {
		return text;
	}
	
	public void setTextSize(float fontSize_dp) {
		// The value is divided by the display's scaledDensity, then passed with the DisplayParams
		// fontScale to DisplayUtil.sp2px; the result is stored as the pixel size.
		this.textSize = DisplayUtil.sp2px(fontSize_dp*1f/(getResources().getDisplayMetrics().scaledDensity)*1f, DisplayParams.getInstance(context).fontScale);
		invalidate();
	}

	public void setTextAlign(int textAlign) {
		// Only the nine flag combinations handled in the layout methods move the text.
		this.textAlign = textAlign;
		invalidate();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		invalidate();
	}
	
	public void setHintTextColor(int hintColor){
		this.hintColor = hintColor;
		invalidate();
	}

	/**
	 * Unless the tab flag is already set, a click listener forces vertical-center-left alignment,
	 * turns on the background swap and shows the normal background, so SetCommboxFlag(true) must
	 * come first to prevent this.
	 */
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
		if(!mTabFlag) {
			this.setTextAlign(TEXT_ALIGN_CENTER_VERTICAL | TEXT_ALIGN_LEFT);
			mbBkgCommboxFlag = true;
			setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
		}
	}
	
	/**
	 * 设置文本空间的是否是Tab组合框类型指示（该类型控结件上图片写死，按钮只有点击时才高亮）
	 * @param tabFlag true：按钮为Tab组合框类型  false：非组合框类型
	 */
	public void SetCommboxFlag(boolean tabFlag) {
		this.mTabFlag = tabFlag;
	}
	
	/**
	 * 设置组合框类型的按键背景图片
	 * @param normalName：不能为空
	 * @param pressedName：可以为空
	 */
	public void SetCommBoxBkg(String normalName, String pressedName) {
		// A null name keeps the previous one; the background is applied only when both names are
		// given.
		if(normalName != null) {
			mszNormalBkg = normalName;
		}
		if(pressedName != null) {
			mszPressedBkg = pressedName;
		}
		if(normalName != null && pressedName != null) {
			setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
		}
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		if(mbBkgCommboxFlag) {
			// ACTION_DOWN shows the pressed background; every other action, such as move, up or
			// cancel, restores the normal one.
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszPressedBkg));
				invalidate();
			} else {
				setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
				invalidate();
			}
		}
		// Passing the event on keeps click handling working.
		return super.onTouchEvent(event);
	}
	
	public void SetTextViewUnderline() {
		if(paint != null){
			// Takes effect the next time the view draws.
			paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}
	}
	
	/**
	 * 设置文本是否粗体显示
	 * @param bold true：粗体显示  false：常规字体
	 */
	public void SetBold(boolean bold){
		if(paint != null){
			paint.setFakeBoldText(bold);
		}
	}
	
	// 直接获取画笔
	public Paint getPaint(){
		// The layout methods overwrite size and color at every draw, so changing those on the
		// returned paint does not last.
		return paint;
	}
	
	/**
	 * 获取当前字体颜色值
	 */
	public int GetTextColor(){
		return textColor;
	}
	
	/**
	 * 获取当前字体大小
	 */
	public int GetTextSize(){
		return textSize;
	}
	
	/**
	 * 绘制界面调用的接口
	 * @param listener 绘制接口对象
	 */
	public void SetOnDrawListener(OnDrawListener listener) {
		this.mOnDrawListener = listener;
	}
	
	public void setTypeface(Typeface tf) {
        if (tf == null) {
            return;
        }
        // A reference comparison; layout and redraw are requested only when a different Typeface
        // instance is given.
        if (paint.getTypeface() != tf) {
        	paint.setTypeface(tf);  
            requestLayout();
            invalidate();
        }
    }
	
	public void SetXOffSet(int offset) {
		// Does not invalidate; the offset applies from the next draw.
		this.mXOffset = offset;
	}
	
	public void setIconLeft(int flag){
		// Any nonzero value selects the icon-left drawing path in onDraw.
		mIconLeftFlag = flag;
	}
	
}
