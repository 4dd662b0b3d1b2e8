/*
 * Builds a form row of three columns inside mLayoutTdxLabel: a caption on the left, a
 * caller-supplied control in the middle, and an optional button or text suffix pinned to the
 * right. The tdxLabel view itself gets no children; callers place the row returned by
 * GetLabelView, and setBackgroundColor, setBackground and setId are forwarded to that row. The
 * suffix column starts at zero width, so the middle control reaches the right edge until
 * SetLabelStyle picks a suffix type and width. Suffix clicks are reported to the owner UIViewBase
 * with this view's id.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class tdxLabel extends View
{
	
	/**
	 * Child ids for the three columns; the RIGHT_OF and LEFT_OF rules in the constructor find the
	 * columns by these ids, so they must stay distinct within the row.
	 */
	private static final int TDXLABEL_LABEL = 1;
	private static final int TDXLABEL_VIEW  = 2;
	private static final int TDXLABEL_SUFFIX = 3;
	
	
	/**
	 * Suffix kinds accepted by SetLabelStyle; any other value leaves the suffix column untouched.
	 */
	public static final int TDXLABEL_NOSUFFIX = 1 ;
	public static final int TDXLABEL_TEXT   = 2 ;
	public static final int TDXLABEL_BTN    = 3 ;
	
	@SuppressWarnings("unused")
	public static final int TDXLABEL_SPINUPBTN_ID = 0x00000010;
	public static final int TDXLABEL_SPINDOWNBTN_ID   = 0x00000020;
	private tdxZdyTextView mTxtLabel = null ;
	private RelativeLayout mLayoutTdxLabel = null ;
	private RelativeLayout mLayoutLabel = null ;
	private RelativeLayout mLayoutView = null ;
	private RelativeLayout mLayoutSuffix = null ;
	/**
	 * Suffix width used when no name is given; AutoAdjust scales it by the horizontal rate, so 50
	 * at a rate of 1.5 becomes 75.
	 */
	private int mDefualtSuffixWidth = 50;
	
	private UIViewBase mOwnerView = null ;
	
	private int      nLabelTextColor = Color.BLACK ;
	private float    nLabelTextSize = 12 ;
	
	/**
	 * Shared by the button or text placed in the suffix; SetLabelStyle resets its margins, and
	 * SetLabelHeight and SetChildLayoutHeight change its height.
	 */
	private LinearLayout.LayoutParams mLP_Child  = null ;
	/**
	 * Shared by every control passed to SetLabelView, so setViewWidth and SetViewHeight also
	 * resize a control that is already shown.
	 */
	private LinearLayout.LayoutParams mLP_View = null ;
	private RelativeLayout.LayoutParams mLP_Suffix = null ;

	protected tdxImageButton mSpinUpBtn = null ;
	protected tdxImageButton mSpinDownBtn = null ;
	protected tdxTextView mSuffixText = null ;
	
	/**
	 * Margins in pixels around the middle and suffix columns and the suffix child; the constructor
	 * zeroes them for phone style.
	 */
	private int mMarginV = 6;
	private int mMarginH = 10; 
	
	private tdxButton aBtn = null ;
	
	public tdxLabel(Context context,UIViewBase OwnerBase) 
	{
		super(context);
		
		// AutoAdjust runs first to scale the default suffix width; the text size it sets is then
		// replaced by 85 percent of the normal size.
		AutoAdjust() ;
		
		nLabelTextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.85f;
		if (tdxAppFuncs.getInstance().IsPhoneStyle())
		{
			mMarginV = 0;
			mMarginH = 0;
		}
		
		mLP_Child = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mLP_Child.setMargins(mMarginH, mMarginV, mMarginH, mMarginV);
		
		mLP_View = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mOwnerView = OwnerBase ;
		
		LinearLayout.LayoutParams p_layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		mLayoutTdxLabel = new RelativeLayout(context);
		mLayoutTdxLabel.setLayoutParams(p_layout);
		
		// The label column gets a fixed width, and all three columns share the control height from
		// tdxAppFuncs.
		RelativeLayout.LayoutParams p_layout_label = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetLabelWidth(),tdxAppFuncs.getInstance().GetCtrlHeight()) ;
		RelativeLayout.LayoutParams p_layout_view = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetCtrlHeight()) ;
		// Zero width keeps the suffix hidden until SetLabelStyle sets one.
		mLP_Suffix = new RelativeLayout.LayoutParams(0,tdxAppFuncs.getInstance().GetCtrlHeight()) ;
		
		p_layout_view.setMargins(0, mMarginV, 0, mMarginV) ;
		mLP_Suffix.setMargins(0, mMarginV, 0, mMarginV) ;
		
		mLayoutLabel = new RelativeLayout(context);
		mLayoutLabel.setId(TDXLABEL_LABEL);
		mLayoutLabel.setLayoutParams(p_layout_label);
		mLayoutLabel.setGravity(Gravity.CENTER_VERTICAL) ;
		
		mLayoutView = new RelativeLayout(context);
		mLayoutView.setId(TDXLABEL_VIEW);
		mLayoutView.setLayoutParams(p_layout_view);
		mLayoutView.setGravity(Gravity.CENTER_VERTICAL) ;
		
		mLayoutSuffix = new RelativeLayout(context);
		mLayoutSuffix.setId(TDXLABEL_SUFFIX);
		mLayoutSuffix.setLayoutParams(mLP_Suffix);
		mLayoutSuffix.setGravity(Gravity.CENTER_VERTICAL) ;
		
        // -1 is RelativeLayout.TRUE; the label pins left, the suffix pins right, and the middle
        // column stretches between them.
        p_layout_label.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

        p_layout_view.addRule(RelativeLayout.RIGHT_OF, mLayoutLabel.getId() );
        p_layout_view.addRule(RelativeLayout.LEFT_OF, mLayoutSuffix.getId() );
        
        mLP_Suffix.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		
        mTxtLabel = new tdxZdyTextView(context);
        mTxtLabel.setTextSize(nLabelTextSize) ;
        mTxtLabel.setPadding((int)(10f * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
        // The colour is only stored here; it is applied when SetLabelText sets the text.
        nLabelTextColor = tdxColorSetV2.getInstance().GetTopBarColor("TxtColor") ;
        mLayoutLabel.addView(mTxtLabel);
        
        mLayoutTdxLabel.addView(mLayoutLabel);
        mLayoutTdxLabel.addView(mLayoutView);
        mLayoutTdxLabel.addView(mLayoutSuffix);
	}
	
	/**
	 * Margins set here last only until SetLabelStyle adds a suffix, which resets them to mMarginH
	 * and mMarginV.
	 */
	public void SetChildLayoutMargin(int nLeft,int nTop,int nRight,int nBottom)
	{
		mLP_Child.setMargins(nLeft, nTop, nRight, nBottom);
	}
	
	public void SetChildLayoutHeight(int nHeight){
		mLP_Child.height = nHeight ;
	}
	/**
	 * Sets one height on all three columns and on the suffix child params, so the row stays level.
	 */
	public void SetLabelHeight(int nHeight){
		mLayoutLabel.getLayoutParams().height = nHeight ;
		mLayoutView.getLayoutParams().height = nHeight ;
		mLayoutSuffix.getLayoutParams().height = nHeight ;
		mLP_Child.height = nHeight ;
	}
	
	public void setLabelWidth(int nWidth){
		mLayoutLabel.getLayoutParams().width = nWidth ;
	}
	
	public void setViewWidth(int nWidth){
		mLP_View.width = nWidth ;
	}
	 public void SetViewHeight(int nHeight){
		 mLP_View.height = nHeight ;
	 }
	
	public void setTextColor(int _textcolor)
    {
		nLabelTextColor=_textcolor;
		mTxtLabel.setTextColor(nLabelTextColor);
    }
    public void setTextSize(float nTextSize)
    {
    	nLabelTextSize = nTextSize ;
    	mTxtLabel.setTextSize(nLabelTextSize);
    }
    /**
     * Strips every colon, so "Price:" becomes "Price", and reapplies the stored label colour; null
     * leaves the current text unchanged.
     */
    public void SetLabelText(String szLabel)
    {
    	if(szLabel!=null)
    	{
    		String NewTxt = szLabel.replace(":", "") ;
    		mTxtLabel.setText(NewTxt);
    		mTxtLabel.setTextColor(nLabelTextColor);
    	} 
    }
    public String GetLabelText(){
    	if(mTxtLabel != null)
    		return mTxtLabel.getText();
    	return "" ;
    }
    /**
     * Replaces whatever control the middle column held; null is ignored and the old control stays.
     */
    public void SetLabelView(View ControlView)
    {
    	if (ControlView!= null)
    	{
    		{
    			mLayoutView.removeAllViews() ;
    			mLayoutView.addView(ControlView,mLP_View) ;
    		}
    	}
    }
    
    /**
     * Also shifts the middle column right of the label by leftMarginInput pixels; the margin
     * persists for later SetLabelView calls because the same params object is kept.
     */
    public void SetLabelLayoutParamsView(View ControlView,int leftMarginInput){
    	if ( ControlView != null ){
    		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) mLayoutView.getLayoutParams() ;
    		layoutParam.leftMargin = leftMarginInput ;
    		mLayoutView.setLayoutParams(layoutParam);
    		mLayoutView.removeAllViews() ;
    		mLayoutView.addView(ControlView,mLP_View) ;
    	}
    }
    
    public void CleanLabelView()
    {
    	mLayoutView.removeAllViews() ;
    }
    
    /**
     * ControlWidth goes into the shared mLP_View, so it also applies to controls set later through
     * the one-argument overload.
     */
    public void SetLabelView(View ControlView,int ControlWidth)
    {
    	if (ControlView!= null)
    	{
    		setViewWidth(ControlWidth) ;
    		mLayoutView.removeAllViews() ;
			mLayoutView.addView(ControlView,mLP_View) ; 		
    	}
    }
    /**
     * Returns the row that callers add to a parent, not this view.
     */
    public View GetLabelView()
    {
    	return mLayoutTdxLabel ;
    }
    
    public void SetBtnName(String txtuncheck,String txtcheck)
    {
    	if (aBtn != null)
    	{
    		aBtn.SetResName(txtuncheck, txtcheck) ;
    	}
    }
    public void SetTextBkg(String txtcheck,String txtuncheck){
    	if ( mSuffixText != null ){
    		mSuffixText.SetCommBoxBkg(txtcheck, txtuncheck) ;
    	}
    }
    /**
     * Passing -1 for width, colour and size selects the defaults chosen in the full overload.
     */
    public void SetLabelStyle(int nCtrlType,String szCtrlName ) {
    	SetLabelStyle(nCtrlType,szCtrlName,-1,-1,-1);
    }
    
    /**
     * Estimates the suffix width as the name length times one line height of the label font: a
     * line height of 13.2 rounds up to 14, so a 3-character name gives 42. The estimate uses the
     * label text size, not nCtrlTxtSize. The chosen suffix gets mLP_Child with the current
     * margins, and ReSetLayout then rebuilds the row.
     */
    public void SetLabelStyle(int nCtrlType,String szCtrlName,int width,int CtrlTxtColor,int nCtrlTxtSize ) {
    	int len = 0 ;
    	if (szCtrlName != null){
        	Paint paint1 = new Paint();
        	paint1.setTextSize(nLabelTextSize);
        	Paint.FontMetrics fm = paint1.getFontMetrics();
        	len = (int)Math.ceil(fm.descent - fm.top) ;
        	len = szCtrlName.length() * len ;
    	}
    	
		switch ( nCtrlType ) {
			case TDXLABEL_NOSUFFIX:
				(mLayoutSuffix.getLayoutParams()).width = 0 ;
				ReSetLayout() ;
				break;
			case TDXLABEL_BTN: {
				aBtn = new tdxButton(getContext()) ;
				aBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOwnerView != null) {
							tdxParam paramInfo = new tdxParam();
							paramInfo.setTdxParam(0, 0, String.valueOf(getId()));
							// Reports the click with this view's id as the parameter string.
							mOwnerView.onNotify(1342177308, paramInfo, 0L);
						}
					}
				}) ;
				
				if (szCtrlName!= null) aBtn.setText(szCtrlName);
				if(CtrlTxtColor != -1){
					aBtn.setTextColor(CtrlTxtColor);
				}else
					aBtn.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("LabelTxtColor")) ;
				// The default button text is two units smaller than the label text.
				if(nCtrlTxtSize == -1)
					aBtn.setTextSize(nLabelTextSize - 2);
				else
					aBtn.setTextSize(nCtrlTxtSize);
				// Without a given width, the button is at least as wide as the control height plus
				// 5: a height of 40 with len 42 gives 47, and with len 30 gives 45.
				if ( width == -1 ){
					if(szCtrlName == null) 
						(mLayoutSuffix.getLayoutParams()).width = mDefualtSuffixWidth ;
					else{
						if(tdxAppFuncs.getInstance().GetCtrlHeight() < len)
							(mLayoutSuffix.getLayoutParams()).width = len + 5 ;
						else
							(mLayoutSuffix.getLayoutParams()).width = tdxAppFuncs.getInstance().GetCtrlHeight() + 5 ;
					}
				}
				else{
					(mLayoutSuffix.getLayoutParams()).width = width ;
				}
				mLP_Child.setMargins(mMarginH, mMarginV, mMarginH, mMarginV);
				mLayoutSuffix.addView(aBtn, mLP_Child) ;
				
				ReSetLayout() ;
			}
			break;
			case TDXLABEL_TEXT:
			{
				mSuffixText = new tdxTextView(getContext(), 1) ;
				mSuffixText.SetCommboxFlag(true);
				mSuffixText.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						if (mOwnerView != null) {
							// Reports the click with this view's id as the second argument.
							mOwnerView.SendNotify(1342177398,getId(), 0, 0L);
						}
					}
				}) ;
				if ( nCtrlTxtSize == -1 ) mSuffixText.setTextSize(nLabelTextSize);
				else mSuffixText.setTextSize(nCtrlTxtSize);
				if( CtrlTxtColor != -1 ) mSuffixText.setTextColor(CtrlTxtColor);
				else mSuffixText.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("LabelTxtColor")) ;

				if (szCtrlName != null) mSuffixText.setText(szCtrlName);
				
				// Unlike the button, the text suffix uses len as it is, with no minimum.
				if(width == -1){
					if(szCtrlName == null) (mLayoutSuffix.getLayoutParams()).width = mDefualtSuffixWidth ;
					else (mLayoutSuffix.getLayoutParams()).width =  len ;
				}
				else{
					(mLayoutSuffix.getLayoutParams()).width = width ;
				}
				mSuffixText.setSingleLine(true);
				mSuffixText.setGravity(Gravity.CENTER);
				mLP_Child.setMargins(mMarginH, mMarginV, mMarginH, mMarginV);
				mLayoutSuffix.addView(mSuffixText, mLP_Child) ;

				ReSetLayout();
			}
			break;
		}
	}
    
    /**
     * Removes and re-adds the three columns in label, view, suffix order, so the row lays out
     * again with the new suffix width.
     */
    protected void ReSetLayout()
    {
    	mLayoutTdxLabel.removeAllViews() ;
		mLayoutTdxLabel.addView((View)mLayoutLabel);
		mLayoutTdxLabel.addView((View)mLayoutView);
		mLayoutTdxLabel.addView((View)mLayoutSuffix);
    }
    public void SetSuffixText(String ctrltxt){
    	if (mSuffixText != null){
			mSuffixText.setText(ctrltxt);
		}
    }
    
    public void SetSuffixBackGroundColor(int nNewBackColor){
    	if ( mLayoutSuffix != null ){
    		mLayoutSuffix.setBackgroundColor(nNewBackColor);
    	}
    }
    
    /**
     * Returns the trimmed suffix text, or an empty string when no text suffix exists.
     */
    public String GetSuffixText(){
    	if (mSuffixText != null){
    		return mSuffixText.getText().toString().trim() ;
    	}
    	return "" ;
    }
    
    /**
     * Also stores the margins, so a later SetLabelStyle applies them to the suffix child as well.
     */
    public void SetSuffixMargin(int nMarginH,int nMarginV)
    {
    	mMarginV = nMarginV ;
    	mMarginH = nMarginH ;
    	mLP_Suffix.setMargins(mMarginH, mMarginV,mMarginH, mMarginV) ;
    }
    
    public void SetBtnText(String btn_text)
    {
    	if (aBtn != null)
    	{
    		aBtn.setText(btn_text) ;
    	}
    }
    public String GetBtnText()
    {
    	if (aBtn != null)
    	{
    		return aBtn.getText().toString().trim() ;
    	}
    	return "" ;
    }
    /**
     * Called from the constructor before any other setup; each call multiplies the suffix width by
     * the rate again.
     */
    protected void AutoAdjust(){
		nLabelTextSize  = (tdxAppFuncs.getInstance().GetNormalSize()) ;
		mDefualtSuffixWidth = (int) (mDefualtSuffixWidth * tdxAppFuncs.getInstance().GetHRate());
	}
    
    @Override
	public void setBackgroundColor(int color) {
		mLayoutTdxLabel.setBackgroundColor(color);
	}
    
    @Override
    public void setBackground(Drawable background) {
    	mLayoutTdxLabel.setBackgroundDrawable(background);
    }
    
    /**
     * Keeps the row's id equal to this view's id; the suffix click handlers report getId().
     */
    @Override
    public void setId(int id) {
  		super.setId(id);
  		mLayoutTdxLabel.setId(id);
    }

    /**
     * Label alignment goes through tdxZdyTextView's own setTextAlign after SetCommboxFlag(true).
     */
    public void setLabelGravity(int nGravity){
    	mTxtLabel.SetCommboxFlag(true);
    	mTxtLabel.setTextAlign(nGravity);
    }
    public void setLabelMargin(int nLeft,int nTop,int nRight,int nBottom){
    	RelativeLayout.LayoutParams p_layout_label = (RelativeLayout.LayoutParams) mLayoutLabel.getLayoutParams();
    	p_layout_label.setMargins(nLeft, nTop, nRight, nBottom);
    }
 }
