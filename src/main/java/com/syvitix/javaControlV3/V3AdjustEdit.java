/*
 * A spin-style number editor: an EditText with a decrement button on its left and an increment
 * button on its right, all placed in a RelativeLayout that the constructor builds. Callers must
 * place GetLayoutView() on screen, because this View has no children of its own. A button click
 * focuses the edit, then parses the trimmed text as int or float, whichever of SetIntStep or
 * SetFloatStep was called last. It adds or subtracts the step and writes the result back, and text
 * that fails to parse is left unchanged. Most other setters forward to the EditText.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;

public class V3AdjustEdit extends View {
	private EditText mEdit = null;
	private RelativeLayout.LayoutParams mLP_Add = null;
	private RelativeLayout.LayoutParams mLP_Sub = null;
	private RelativeLayout			 mLayout = null;
	
	private tdxButton mSpinUpBtn = null;
	private tdxButton mSpinDownBtn = null;
	
	/**
	 * These ids also serve as RelativeLayout anchors: the edit's RIGHT_OF and LEFT_OF rules point
	 * at the SUB and ADD button ids, so the two must differ.
	 */
	private static final int TDXADJUSTEDIT_SUB = 1;
	private static final int TDXADJUSTEDIT_VIEW = 2;
	private static final int TDXADJUSTEDIT_ADD = 3;
	
	//调整类型：整数 / 浮点
	public static final int TDXADJUSTEDIT_INT = 1;
	public static final int TDXADJUSTEDIT_FLOAT = 2;
	
	/**
	 * Chooses the parse and step branch in onAddBtnClick and onSubBtnClick; it defaults to integer
	 * stepping by 1.
	 */
	private int mAdjustType = TDXADJUSTEDIT_INT;
	private int mIntAdjustStep = 1;
	private float mFloatAdjustStep = 0.1f;
	
	private String mEidtNormalPic = "adjusteditbox";
	private String mEidtPressedPic = "adjusteditbox";
	private String mUpNormalPic = "btn_spin_up";
	private String mUpPressedPic = "btn_spin_up_p";
	private String mDownNormalPic = "btn_spin_down";
	private String mDownPressedPic = "btn_spin_down_p";

	private Handler mHandler = tdxAppFuncs.getInstance().GetHandler();
	
	public V3AdjustEdit(Context context) {
		super(context);
		
		mLayout = new RelativeLayout(context);
		tdxAdjustEdit(context);
	}
	
	/**
	 * Creates the three children and adds them to mLayout; the constructor calls it once, right
	 * after creating mLayout.
	 */
	public void tdxAdjustEdit(final Context context)
	{
		mEdit = new EditText(context);
		
		mEdit.setId(TDXADJUSTEDIT_VIEW);
		mEdit.setText("");
		mEdit.setGravity(Gravity.CENTER);//水平居中和竖直居中设置
		mEdit.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(5), 0, 0, 0);
		mEdit.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
		// Callers can replace this with setInputType.
		mEdit.setInputType(InputType.TYPE_CLASS_NUMBER);//只接受数字输入
		
		mEdit.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mEidtNormalPic));
		
		mSpinUpBtn = new tdxButton( context );
		mSpinUpBtn.setId(TDXADJUSTEDIT_ADD);		
		
		mSpinUpBtn.setPadding( 0, 0, 0, 0 );
		mSpinUpBtn.SetResName(mUpNormalPic, mUpPressedPic);
		mSpinUpBtn.setOnClickListener( new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if( mEdit != null )
				{
					mEdit.requestFocus();
				}

				V3AdjustEdit.this.onAddBtnClick();
			}
		});
		
		mSpinDownBtn = new tdxButton( context );
		mSpinDownBtn.setId(TDXADJUSTEDIT_SUB);
		
		mSpinDownBtn.setPadding( 0, 0, 0, 0 );	
		mSpinDownBtn.SetResName(mDownNormalPic, mDownPressedPic);
		mSpinDownBtn.setOnClickListener( new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if( mEdit != null )
				{
					mEdit.requestFocus();
				}

				V3AdjustEdit.this.onSubBtnClick();
			}
		});
		
		RelativeLayout.LayoutParams lp_centertxt = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );

		// Both buttons start at the same scaled width; SetBtnWide changes these same params
		// objects later.
		mLP_Sub = new RelativeLayout.LayoutParams( tdxAppFuncs.getInstance().GetValueByVRate(60), RelativeLayout.LayoutParams.MATCH_PARENT );
		mLP_Add = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(60), RelativeLayout.LayoutParams.MATCH_PARENT );
		
		// The value -1 is the "true" flag RelativeLayout expects for parent-alignment rules.
		mLP_Sub.addRule( RelativeLayout.ALIGN_PARENT_LEFT, -1 );
		lp_centertxt.addRule( RelativeLayout.RIGHT_OF, mSpinDownBtn.getId() );	
		lp_centertxt.addRule( RelativeLayout.LEFT_OF, mSpinUpBtn.getId() );	

		mLP_Add.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, -1  );		

		mLayout.addView( mSpinDownBtn, mLP_Sub );

		mLayout.addView( mEdit, lp_centertxt );

		mLayout.addView( mSpinUpBtn, mLP_Add );	
	}
	
	/**
	 * Mutates the params objects already attached to both buttons; this method issues no layout
	 * request itself.
	 */
	public void SetBtnWide(int iWide) {
		mLP_Sub.width = iWide;
		mLP_Add.width = iWide;
	}

	/**
	 * Redirects the id to the inner EditText and leaves this View's id unset; the layout rules
	 * refer only to the button ids, so layout is unaffected.
	 */
	@Override
	public void setId(int id) {
		if( mEdit != null )
		{
			mEdit.setId( id );
		}
	}
	
	public void ResetEditPic(String strNormal, String strPressed)
	{
		mEidtNormalPic = strNormal;
		mEidtPressedPic = strPressed;
		
		if( mEdit != null )
		{
			mEdit.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mEidtNormalPic));
		}
	}
	
	public void SetTextColor( int color )
	{
		if( mEdit != null )
		{
			mEdit.setTextColor(color);
		}
	}

	/**
	 * DefSize is in pixels and is converted to sp by dividing by scaledDensity, for example 36 px
	 * at scaledDensity 3.0 gives 12 sp.
	 */
	public void setTextSize( float DefSize )
	{
		//像素值换算为sp
		float fSize = DefSize;
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		fSize  = DefSize / dm.scaledDensity * 1.0f;
			
		if( mEdit != null )
			mEdit.setTextSize(fSize);
	}

	public void setText(String Text) {
		if( mEdit != null )
			mEdit.setText(Text);
	}

	public void setGravity(int gravity) {
		if( mEdit != null )
			mEdit.setGravity(gravity);
	}

	public void setHint(String hint) {
		if( mEdit != null )
			mEdit.setHint(hint);
	}

	public void setHighlightColor(int color) {
		if( mEdit != null )
			mEdit.setHighlightColor(color);
	}

	public void setInputType(int Type)
	{
		if( mEdit != null )
			mEdit.setInputType(Type);
	}

	//设置控件焦点
	public void reqViewFoucs()
	{
		if( mEdit != null )
			mEdit.requestFocus();
	}
	
	//启用或禁用组件
	public void SetEnableCtrl(boolean bEnable)
	{
		// Changes this outer View's focus and enabled flags as well as the three children below,
		// so all of them follow bEnable.
		if( !bEnable )
		{
			setFocusable(false);
			setFocusableInTouchMode(false);
			setEnabled(false);
		}
		else
		{
			setFocusable(true);
			setFocusableInTouchMode(true);
			setEnabled(true);
		}
		
		if( mEdit != null )
			mEdit.setEnabled(bEnable);
		if( mSpinUpBtn != null )
			mSpinUpBtn.setEnabled(bEnable);
		if( mSpinDownBtn != null )
			mSpinDownBtn.setEnabled(bEnable);
	}
	
	public EditText GetEdit()
	{
		return mEdit;
	}
	
	public String GetEditText()
	{
		if( mEdit != null ){
			return mEdit.getText().toString().trim();
		}else{
			return "";
		}
	}
	
	public void ResetUpPic(String strNormal, String strPressed)
	{
		mUpNormalPic = strNormal;
		mUpPressedPic = strPressed;
		if( mSpinUpBtn != null )
			mSpinUpBtn.SetResName(mUpNormalPic, mUpPressedPic);
	}
	
	public void ResetDownPic(String strNormal, String strPressed)
	{
		mDownNormalPic = strNormal;
		mDownPressedPic = strPressed;
		if( mSpinDownBtn != null )
			mSpinDownBtn.SetResName(mDownNormalPic, mDownPressedPic);
	}
	
	public void SetIntStep( int step )
	{
		mIntAdjustStep = step;
		mAdjustType = TDXADJUSTEDIT_INT;
	}
	
	public void SetFloatStep( float step )
	{
		mFloatAdjustStep = step;
		mAdjustType = TDXADJUSTEDIT_FLOAT;
	}
	
	public View GetLayoutView(){
		return mLayout;
	}
	
	/**
	 * Example: int step 5 with text " 12 " trims to "12" and writes "17". Empty or non-numeric
	 * text throws inside the try and returns with the field untouched. Int addition wraps on
	 * overflow.
	 */
	protected void onAddBtnClick()
	{
		if( mEdit != null )
		{
			int iVal = 0;
			float fVal = 0.0f;
			String sVal = mEdit.getText().toString().trim();
			
			if( mAdjustType == TDXADJUSTEDIT_INT )
			{
				try{
					iVal = Integer.parseInt(sVal);
					iVal += mIntAdjustStep;
				}catch(Exception e )
				{
					return;
				}
				
				mEdit.setText( String.valueOf( iVal ) );
			}
			else if( mAdjustType == TDXADJUSTEDIT_FLOAT )
			{
				try{
					fVal = Float.parseFloat(sVal);
					fVal += mFloatAdjustStep;
				}catch(Exception e )
				{
					return;
				}
				
				mEdit.setText( String.valueOf( fVal ) );
			}
		}
	}
	
	/**
	 * Mirror of onAddBtnClick. Example: int step 1 turns "0" into "-1", because nothing here
	 * clamps at zero.
	 */
	protected void onSubBtnClick()
	{
		if( mEdit != null )
		{
			int iVal = 0;
			float fVal = 0.0f;
			String sVal = mEdit.getText().toString().trim();
			
			if( mAdjustType == TDXADJUSTEDIT_INT )
			{
				try{
					iVal = Integer.parseInt(sVal);
					iVal -= mIntAdjustStep;
				}catch(Exception e )
				{
					return;
				}
				
				mEdit.setText( String.valueOf( iVal ) );
			}
			else if( mAdjustType == TDXADJUSTEDIT_FLOAT )
			{
				try{
					fVal = Float.parseFloat(sVal);
					fVal -= mFloatAdjustStep;
				}catch(Exception e )
				{
					return;
				}
				
				mEdit.setText( String.valueOf( fVal ) );
			}
		}
	}

}
