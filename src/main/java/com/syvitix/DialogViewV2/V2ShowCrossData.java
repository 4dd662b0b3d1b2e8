/*
 * Shows a crosshair readout strip for a chart. SetCrossDate reads a type tag and a JSON record and
 * fills one or two rows of four label/value columns: "ZST" selects intraday mode, and anything
 * else selects K-line mode. The mode flag mbZstCross is set by SetHeight and SetCrossDate and read
 * by InitView and ShowPopView, so data should be set before the strip is built or shown. The strip
 * can be embedded through GetAddView and InitView, or shown as a reusable popup anchored under a
 * view.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.tdxUtil.tdxWtFuns;

import org.json.JSONObject;

public class V2ShowCrossData {
	private Context mContext;
	private LinearLayout mLayout;
    private V2ShowCrossDataCtrl mShowCtrl1;
    private V2ShowCrossDataCtrl mShowCtrl2;
    private int mHeight = 0;
    private PopupWindow mPopupWindow;
    private int mBackColor;
    /**
     * When true, InitView shows one full-height row; when false, it stacks two half-height rows
     * and ShowPopView adds extra height.
     */
    private boolean mbZstCross = true;
    
    public V2ShowCrossData(Context cxt) {
        mContext = cxt;
        mLayout = new LinearLayout(mContext);
        mBackColor=tdxColorSetV2.getInstance().GetGgPopUIColor("PopBackColor");
        mShowCtrl1 = new V2ShowCrossDataCtrl(mContext);
        mShowCtrl2 = new V2ShowCrossDataCtrl(mContext);
    }
    
    public void SetHeight(int iHeight, tdxParam Param)
    {
    	// A null Param leaves both the height and the mode unchanged. Any first parameter other
    	// than exactly "ZST" selects the two-row mode.
    	if(Param==null) return;
        mHeight = iHeight;
        
        if(Param.getParamByNo(0).contentEquals("ZST")==true)
    	{
    		mbZstCross=true;
    	}
        else
        {
        	mbZstCross=false;
        }
    }
    
    public View GetAddView() {
        return mLayout;
    }
    
    public View InitView(Context cxt) {     
        LinearLayout.LayoutParams ViewLP = new LinearLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetWidth(), mHeight);

        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER);
        // The strip is rebuilt on every call. The row views are still children of mLayout from any
        // earlier call, and Android refuses to add a view that already has a parent, so they are
        // removed first.
        mLayout.removeAllViews();
        mLayout.setBackgroundColor(mBackColor);
        // Consumes taps on the strip so they do not reach the chart underneath.
        mLayout.setOnClickListener(new OnClickListener() {
 
            @Override
            public void onClick(View v) {
                // 拦截点击,不做处理
            }
        });
        if(mbZstCross==true)
		{
	        mLayout.addView(mShowCtrl1.GetShowView(), ViewLP);
		}
		else
		{
			// Both rows share this one params object, so each row gets half the height. With
			// mHeight 101, each row is 50 pixels because of integer division.
			ViewLP.height=mHeight/2;
	        mLayout.addView(mShowCtrl1.GetShowView(), ViewLP);
	        mLayout.addView(mShowCtrl2.GetShowView(), ViewLP);
		}        
        
        return mLayout;
    }
    
    public int onNotify(int Title, tdxParam lParam, long wParam) {
        
        return 0;
    }
    
	//分时数据JSON字段：Time, Now, Zdf, Average, Color
	//其他周期K线数据JSON字段：Time, Open, Close, High, Low, Now, Volume, Amount, Hsl, Zdf
    public void SetCrossDate(tdxParam Param) {
    	// A null Param, or a second parameter that is not valid JSON, returns before anything
    	// changes, so the previous text, sizes and mode stay on screen.
    	if(Param==null) return;
        int int_Color;
        String strType=Param.getParamByNo(0);
        String strJson=Param.getParamByNo(1);
        JSONObject QueryJson;
       
        try {
        	QueryJson = new JSONObject(strJson);
        }
        catch (Exception e)
        {
        	return ;
        }

    	if(strType.contentEquals("ZST")==true)
    	{
    		// The mode is also set here, so the next InitView or ShowPopView lays out rows to
    		// match the data last shown.
    		mbZstCross=true;
            String time = QueryJson.optString("Time", "");
            String now = QueryJson.optString("Now", "");
            String zdf = QueryJson.optString("Zdf", "");
            String average = QueryJson.optString("Average", "");
            
            // A missing Color gives -1, which as an ARGB int is opaque white. This one color is
            // applied to the price, change and average values.
            int_Color = QueryJson.optInt("Color", -1);
            
            mShowCtrl1.SetText(0,true,time);
            
            mShowCtrl1.SetText(1,true,"价");
            mShowCtrl1.SetText(1,false,now);
            mShowCtrl1.SetTextColor(1, false, int_Color);
            
            mShowCtrl1.SetText(2, true, "涨");
            mShowCtrl1.SetText(2, false, zdf);
            mShowCtrl1.SetTextColor(2, false, int_Color);
            
            mShowCtrl1.SetText(3, true, "均");
            mShowCtrl1.SetText(3, false, average);
            mShowCtrl1.SetTextColor(3, false, int_Color);
            
            mShowCtrl1.SetPadding(0, true, tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
            
            // Every size in every column is set explicitly on each call, so a smaller size chosen
            // for an earlier long value does not stick when a shorter value follows.
            mShowCtrl1.SetTextSiez(0, true, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33));
            mShowCtrl1.SetTextSiez(0, false, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33));
            mShowCtrl1.SetTextSiez(1, true, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30.5F));
            mShowCtrl1.SetTextSiez(1, false, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30.5F));
            mShowCtrl1.SetTextSiez(2, true, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30.5F));
            mShowCtrl1.SetTextSiez(2, false, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30.5F));
            mShowCtrl1.SetTextSiez(3, true, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30.5F));
            mShowCtrl1.SetTextSiez(3, false, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30.5F));
            //向左移动字体大小变化,可能同一时间出现价格过长需要处理
            if(now!=null && 6<now.length())
            {
                // A price longer than six characters, such as "1234.567", drops the price column
                // from 30.5 to 25.5.
                mShowCtrl1.SetTextSiez(1, true, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25.5F));
                mShowCtrl1.SetTextSiez(1, false, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25.5F));
            }
            // Columns 3 and 4 are first restored to their normal left margin, so the no-margin
            // layout applies only while the current change value is long.
            mShowCtrl1.SetLPLeftHasMargins();
            // Long change values shrink in steps: 8 characters give 29.5, 9 give 26.5, 10 give
            // 24.5, and 11 or more give 21.5. For example, "+10.25%" keeps 30.5, while "-100.25%"
            // gets 29.5. The gap before columns 3 and 4 is also folded into their width to give
            // the text more room.
            if(zdf!=null && 7<zdf.length())
            {
            	float fTxtSize=29.5F;//8个长度
            	mShowCtrl1.SetLPLeftNoMargins();
            	
                if(8<zdf.length())
                {
                	fTxtSize=26.5F;
                }
                
                if(9<zdf.length())
                {
                	fTxtSize=24.5F;
                }
                
                if(10<zdf.length())
                {
                	fTxtSize=21.5F;
                }
                
                mShowCtrl1.SetTextSiez(2, true, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(fTxtSize));
                mShowCtrl1.SetTextSiez(2, false, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(fTxtSize));
            }
            if(average!=null && 6<average.length())
            {
                mShowCtrl1.SetTextSiez(3, true, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25.5F));
                mShowCtrl1.SetTextSiez(3, false, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25.5F));
            }
		}
    	else
        {
    		mbZstCross=false;
        	//统一设置两行文字大小
    		mShowCtrl1.InitTextSiez(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27.5F));
    		// Resetting both rows here stops any earlier shrinking from carrying over before the
    		// per-field overrides below are applied.
    		mShowCtrl2.InitTextSiez(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27.5F));
        	
            String time = QueryJson.optString("Time", "");
            String open = QueryJson.optString("Open", "");
            String high = QueryJson.optString("High", "");
            long volume = QueryJson.optLong("Volume", 0);
            String low = QueryJson.optString("Low", "");
            String now = QueryJson.optString("Now", "");
            double amount= QueryJson.optDouble("Amount", 0);
            String hsl = QueryJson.optString("Hsl", "");

            String zdf = QueryJson.optString("Zdf", "");
            String close = QueryJson.optString("Close", "");
            
            mShowCtrl1.SetText(0, true, time);
            //时间处理字体变小
            mShowCtrl1.SetPadding(0, true, tdxAppFuncs.getInstance().GetValueByVRate(12), 0);
            // A time of 12 or more characters drops the time label from 27.5 to 24, while an
            // 11-character time keeps 27.5.
            if(time!=null && 12<=time.length())
            {
                mShowCtrl1.SetTextSiez(0, true, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(24));
            }
            
            mShowCtrl1.SetText(1, true, "开");
            mShowCtrl1.SetText(1, false, open);
            // Each price is colored by comparing it with the record's Close, so values above and
            // below Close can differ in color.
            mShowCtrl1.SetTextColor(1, false, tdxProcessHq.getInstance().GetCompareColor(open, close));
            
            mShowCtrl1.SetText(2, true, "高");
            mShowCtrl1.SetText(2, false, high);
            mShowCtrl1.SetTextColor(2, false, tdxProcessHq.getInstance().GetCompareColor(high, close));
            
            // When Hsl is present, the fourth column shows it with a percent sign; otherwise it
            // shows the volume formatted by MakeLong.
            if(hsl==null || hsl.isEmpty()==true)
            {
                mShowCtrl1.SetText(3, true, "量");
                mShowCtrl1.SetText(3, false, tdxWtFuns.MakeLong(volume));
            	
            }
            else
            {
                mShowCtrl1.SetText(3, true, "换");
                mShowCtrl1.SetText(3, false, hsl+"%");
            }
            
            
            mShowCtrl2.SetPadding(0, true, tdxAppFuncs.getInstance().GetValueByVRate(12), 0);
            mShowCtrl2.SetPadding(0, false, tdxAppFuncs.getInstance().GetValueByVRate(20), 0);
            mShowCtrl2.SetText(0, true, "涨");
            mShowCtrl2.SetText(0, false, zdf);
            mShowCtrl2.SetTextColor(0, false, tdxProcessHq.getInstance().GetCompareColor(now, close));
            
            mShowCtrl2.SetText(1, true, "收");
            mShowCtrl2.SetText(1, false, now);
            mShowCtrl2.SetTextColor(1, false, tdxProcessHq.getInstance().GetCompareColor(now, close));
            
            mShowCtrl2.SetText(2, true, "低");
            mShowCtrl2.SetText(2, false, low);
            mShowCtrl2.SetTextColor(2, false, tdxProcessHq.getInstance().GetCompareColor(low, close));
            
            mShowCtrl2.SetText(3, true, "额");
            mShowCtrl2.SetText(3, false,tdxWtFuns.MakeDouble(amount));
            //处理文字大小变化，向左移动
            mShowCtrl1.SetLPLeftHasMargins();
            // Change values of 8 to 10 characters use 25.5, and values of 11 or more use 21.5.
            if(zdf!=null && 7<zdf.length())
            {
            	float fTxtSize=25.5F;
                if(10<zdf.length())
                {
                	fTxtSize=21.5F;
                }
            	
                mShowCtrl2.SetTextSiez(0, true, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(fTxtSize));
                mShowCtrl2.SetTextSiez(0, false, tdxAppFuncs.getInstance().GetFontSize1080_ASCII(fTxtSize));
            }
        }
    }
    
    public void ShowPopView(View view,int viewHeight) {
        // A null anchor does nothing. Otherwise viewHeight replaces any height from SetHeight, so
        // SetCrossDate should come first to set the mode.
        if(view==null)  return ;
        
        mHeight=viewHeight;
        if(mbZstCross==false)
        {
        	mHeight+=tdxAppFuncs.getInstance().GetValueByVRate(6);
        }
    	
        // The popup is created once and then reused. Later calls only update its height,
        // background and content.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(tdxAppFuncs.getInstance().GetWidth(),
            		mHeight);
            
            // Because it is not focusable, the popup does not take focus from the window beneath,
            // and touchable lets the strip still receive taps.
            mPopupWindow.setFocusable(false);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }

        ColorDrawable dw = new ColorDrawable(mBackColor);
        mPopupWindow.setBackgroundDrawable(dw);

        mPopupWindow.setHeight(mHeight);

        // InitView rebuilds the content at the new height before showAsDropDown places the popup
        // below the anchor's bottom-left corner.
        mPopupWindow.setContentView(InitView(mContext));
        //view为anchor
        mPopupWindow.showAsDropDown(view);
        
    }
    
	public void CloseDialog(){
        // Does nothing before the first ShowPopView. The popup object is kept, so the next show
        // reuses it.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
	}
}
