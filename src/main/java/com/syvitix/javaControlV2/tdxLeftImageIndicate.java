/*
 * Builds a clickable row inside a RelativeLayout that holds a left image, main text, red flag
 * text, right-aligned small text and a right navigation image. The View subclass supplies context,
 * resources and an id, while GetShowView hands out mLayout as the visible content. Sizes and
 * margins scale with VRate, and text sizes pass through GetTextSize. A tap on the row is forwarded
 * to the listener, and the setters update single child views directly.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class tdxLeftImageIndicate extends View{

   
    /**
     * Receives the row layout as the clicked view.
     */
    public interface OntdxLeftImageIndicateListener
    {
    	void onIndicateClick(View view);
    }
    
    private Context mContext = null;
    private UIViewBase mOwnerView = null;
    private RelativeLayout mLayout = null;
    private TextView  mTextView = null; //普通文本
    private TextView mTextFlagView= null; //标志文本
    private TextView mTextSmView = null; //小文本
    private ImageButton  mBntIndicate = null; // 右边的导航图片
    private ImageButton mLeftImage = null;//左边的图片
    private OntdxLeftImageIndicateListener mOntdxLeftImageIndicateListener = null;

    
    
    public tdxLeftImageIndicate(Context context, UIViewBase viewBase)
    {
        super(context);
        mContext = context;
        mOwnerView = viewBase;
        
        mLayout = new RelativeLayout(mContext);
        //设置布局参数
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(33), tdxAppFuncs.getInstance().GetValueByVRate(33));
        params.setMargins((int)(tdxAppFuncs.getInstance().GetVRate() * 15), (int)(tdxAppFuncs.getInstance().GetVRate() * 0), (int)(tdxAppFuncs.getInstance().GetVRate() * 3), (int)(tdxAppFuncs.getInstance().GetVRate() * 0));
        // The main text is as wide as its content and as tall as the row.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params1.setMargins((int)(tdxAppFuncs.getInstance().GetVRate() * 3), (int)(tdxAppFuncs.getInstance().GetVRate() * 0), (int)(tdxAppFuncs.getInstance().GetVRate() * 0), (int)(tdxAppFuncs.getInstance().GetVRate() * 0));
        // The flag text is 30*VRate wide and sits between the main text and the small text.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetVRate() * 30), RelativeLayout.LayoutParams.MATCH_PARENT);
        params2.setMargins((int)(tdxAppFuncs.getInstance().GetVRate() * 15), (int)(tdxAppFuncs.getInstance().GetVRate() * 0), (int)(tdxAppFuncs.getInstance().GetVRate() * 3), (int)(tdxAppFuncs.getInstance().GetVRate() * 0));
        // The small text is 120*VRate wide and sits to the left of the navigation image.
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetVRate() * 120), RelativeLayout.LayoutParams.MATCH_PARENT);
        params3.setMargins((int)(tdxAppFuncs.getInstance().GetVRate() * 0), (int)(tdxAppFuncs.getInstance().GetVRate() * 0), (int)(tdxAppFuncs.getInstance().GetVRate() * 3), (int)(tdxAppFuncs.getInstance().GetVRate() * 0));
        // The navigation image is 12 by 18 VRate units with a right margin of 15*VRate.
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetVRate() * 12), (int)(tdxAppFuncs.getInstance().GetVRate() * 18));
        params4.setMargins((int)(tdxAppFuncs.getInstance().GetVRate() * 0), (int)(tdxAppFuncs.getInstance().GetVRate() * 0), (int)(tdxAppFuncs.getInstance().GetVRate() * 15), (int)(tdxAppFuncs.getInstance().GetVRate() * 0));
       
        mLeftImage = new ImageButton(mContext);
        // Ids 1 to 5 are what the RIGHT_OF and LEFT_OF rules point at, so they must stay distinct
        // among the children.
        mLeftImage.setId(1);
        mLeftImage.setLayoutParams(params);
        
        mTextView = new TextView(mContext);
        mTextView.setId(2);
        mTextView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mTextView.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
        // The pixel size is divided by scaledDensity because setTextSize(float) takes sp. A size
        // of 40 times 0.95 is 38 px; at scaledDensity 2 that becomes 19 sp, which renders at 38 px
        // again.
        mTextView.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.95f));
        mTextView.setText("");
        mTextView.setLayoutParams(params1);
        
        mTextFlagView = new TextView(mContext);
        mTextFlagView.setId(3);
        mTextFlagView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mTextFlagView.setTextColor(Color.RED);
        mTextFlagView.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.75f));
        mTextFlagView.setText("");
        mTextFlagView.setLayoutParams(params2);
        
        mTextSmView = new TextView(mContext);
        mTextSmView.setId(4);
        mTextSmView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        mTextSmView.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
        mTextSmView.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.95f));
        mTextSmView.setText("");
        mTextSmView.setLayoutParams(params3);
        
        mBntIndicate = new ImageButton(mContext);
        mBntIndicate.setId(5);
        mBntIndicate.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_right"));   
        // The button handles its own taps, so a tap on the navigation image does not reach the row
        // click listener.
        mBntIndicate.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				//导航图片本身不处理点击
			}
		});
        mBntIndicate.setLayoutParams(params4);
        
        //设置相对布局对齐方式
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);		//相对布局 位于父容器的 左侧
        params.addRule(RelativeLayout.CENTER_VERTICAL);			//居中垂直
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);		//相对布局 位于父容器的 右侧
        params4.addRule(RelativeLayout.CENTER_VERTICAL);		//居中垂直        
        params1.addRule(RelativeLayout.RIGHT_OF,mLeftImage.getId());		//相对布局 位于 左侧图片的右侧
        params2.addRule(RelativeLayout.RIGHT_OF,mTextView.getId());
        params2.addRule(RelativeLayout.LEFT_OF,mTextSmView.getId());
        params3.addRule(RelativeLayout.LEFT_OF,mBntIndicate.getId());
        
        mLayout.addView(mLeftImage);
        mLayout.addView(mTextView);
        mLayout.addView(mTextFlagView);
        // RelativeLayout resolves the RIGHT_OF and LEFT_OF links by id, so the small text can be
        // added after the image it refers to.
        mLayout.addView(mBntIndicate);
        mLayout.addView(mTextSmView);
        // The whole row forwards its tap with the layout as the view.
        mLayout.setOnClickListener(new View.OnClickListener() {           
            @Override
            public void onClick(View v) {
            	
            	if(null!=mOntdxLeftImageIndicateListener)
            	{
            		mOntdxLeftImageIndicateListener.onIndicateClick(v);
            	}
               
            }
        });
        
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BtnbackColor"));
        
    }
    
    /**
     * Sets the id on this view and on the layout, while the children keep ids 1 to 5.
     */
    public void SetId(int nId){
        setId(nId);
        mLayout.setId(nId); 
    }
    
    public void SetBackgroundColor(int nColor){
        if(null != mLayout){
            mLayout.setBackgroundColor(nColor);
        }
    }
    
    public float GetTextSize(float fontSize){   //字体大小需要转换
    		// Dividing a pixel size by scaledDensity gives sp for setTextSize.
    		float fdensit = getResources().getDisplayMetrics().scaledDensity;
    		float f= 1.0f * fontSize / fdensit;
    		return  f;
    }
    
    public void SetText(String sText){
        if(null != mTextView){
            mTextView.setText(sText);
        }
    }
    
    public void SetTextColor(int nColor){
        if(null != mTextView){
            mTextView.setTextColor(nColor);
        }
    }

    
    public void SetTextSm(String sText){
        if(null != mTextSmView){
            mTextSmView.setText(sText);
        }
    }
    
    public void SetLeftImage(String res){
    	if(null != mLeftImage){
    		// Set as a background, the drawable is stretched to the 33*VRate square.
    		mLeftImage.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(res));
    	}
    }
    
    public void SetFlagText(String sText){
        if(null != mTextFlagView){
            mTextFlagView.setText(sText);
        }
    }
    
    //获取显示视图
    public View GetShowView(){

        return mLayout;
    }
    
    public void SetOntdxLeftImageIndicateListener(OntdxLeftImageIndicateListener listener)
    {
    	mOntdxLeftImageIndicateListener = listener;
    }

}
