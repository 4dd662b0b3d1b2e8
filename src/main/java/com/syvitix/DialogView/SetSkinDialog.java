/*
 * Lists the available skins as tappable rows, marks the current one with a check image, and
 * switches the app to another skin when its row is tapped. The constructor reads row height, font
 * and colours from the settings size and colour sets; InitView builds one RelativeLayout row per
 * entry in the skin manager, each tagged with its skin info. Tapping a row whose skin directory
 * differs from the current one stores it, sets the app's skin flag, notifies the native root,
 * reloads pictures, refreshes colours through ResetView and leaves the screen. ExitView calls
 * SetSkin after the base exit.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxSkinMan;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

//皮肤更改界面
public class SetSkinDialog extends UIDialogBase
{
	/**
	 * Vertical container of skin rows, kept so ResetView can recolour its background.
	 */
	private LinearLayout mSkinLayout = null;
	private int mBkgColor = 0;
	private int mRowBkgColor = 0;
	private int mFgxColor = 0;
	private int mTextColor = 0;
	private int mRowHeight = 0;
	private int mRowBkgColor_Sel = 0;
	private tdxSizeSetV2.tdxFontInfo mTextSize;
	public SetSkinDialog(Context context) {
		super(context);
		mPhoneTobBarTxt = "换肤设置";
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTopbarType = 23;
		// Row height is the "Height" edge scaled by the vertical rate and is used for every row's
		// text view.
		mRowHeight = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
		mTextSize = tdxSizeSetV2.getInstance().GetSettingFontInfo("FontFunc");
		
		mBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor");
		mFgxColor = tdxColorSetV2.getInstance().GetSettingColor("DivideColor");
		mTextColor = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");
		mRowBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");
		mRowBkgColor_Sel = tdxColorSetV2.getInstance().GetSettingColor("BackColor1_sel");
	}
	
	public View InitView(Handler handler, Context context) 
	{
		super.InitView( handler, context);
		mHandler = handler;
		
		mSkinLayout = new LinearLayout(context);
		mSkinLayout.setOrientation(LinearLayout.VERTICAL);
		mSkinLayout.setBackgroundColor(mBkgColor);
		SetShowView(mSkinLayout);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Only the first row gets the "Space" top margin; every row gets a 1-unit bottom margin so
		// the container background shows between rows.
		lp.topMargin = (int)(tdxSizeSetV2.getInstance().GetSettingEdge("Space") * tdxAppFuncs.getInstance().GetVRate());
		lp.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(1);
		lp2.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(1);
		
		RelativeLayout.LayoutParams lp_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mRowHeight);
		lp_txt.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		lp_txt.leftMargin = (int) ((tdxSizeSetV2.getInstance().GetSettingEdge("Edge") - 0.0f) * tdxAppFuncs.getInstance().GetHRate());
		
		// The check image is a square of 25 scaled by the horizontal rate, centred vertically at
		// the right edge with the "Edge" margin.
		int size = (int)(25 * tdxAppFuncs.getInstance().GetHRate());
		RelativeLayout.LayoutParams lp_image = new RelativeLayout.LayoutParams(size, size);
		lp_image.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp_image.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lp_image.rightMargin = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
		
		int iSkinNum = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetSkinInfoNum();
		
		for(int i=0; i<iSkinNum; ++i)
		{
			tdxSkinMan.tdxSkinInfo SkinInfo = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetSkinInfoByIndex(i);
			tdxTextView txt = new tdxTextView(context, 1);
			txt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mTextSize));
			txt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(SkinInfo.GetSkinName()));
			txt.setTextColor(mTextColor);
			txt.setPadding(0, 0, 0, 0);
			txt.setGravity(Gravity.LEFT | Gravity.CENTER);
			txt.setTextColor(mTextColor);
			
			ImageView image = new ImageView(context);
			// Only the row whose skin directory equals the app's skin flag gets img_check; the
			// other rows keep an empty ImageView in the same spot.
			String CurSkinDir = tdxAppFuncs.getInstance().GetSkinFlag();
			if(CurSkinDir.equals(SkinInfo.GetSkinDir()))
			{
				image.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_check"));
			}
			
			RelativeLayout relayout = new RelativeLayout(context);
			relayout.setBackgroundDrawable(com.syvitix.tdxUtil.tdxStaticFuns.getBkgDrawable(mRowBkgColor, mRowBkgColor_Sel));
			// The tag carries the skin info to the click handler, which reads it back from the
			// clicked view instead of capturing the loop index.
			relayout.setTag(SkinInfo);
			relayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tdxSkinMan.tdxSkinInfo skininfo = (tdxSkinMan.tdxSkinInfo) v.getTag();
					if(skininfo != null)
					{
						// Tapping the row of the current skin does nothing and the screen stays
						// open.
						if(!tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo()
								.GetSkinDir().equals(skininfo.GetSkinDir()))
						{
							// The choice is stored under "curskin" via tdxSharedReferences and
							// also set as the running app's skin flag.
							tdxSharedReferences tdxsr = new tdxSharedReferences(mContext);
							tdxsr.putValue("curskin", skininfo.GetSkinDir());
							tdxAppFuncs.getInstance().SetSkinFlag(skininfo.GetSkinDir());
							//通知当前皮肤改变 
							tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(0x00004201+1, skininfo.GetSkinDir());
							//重新加载下图片
							tdxAppFuncs.getInstance().ReLoadSdcardPictureInfo();//重新加载新皮肤图片
							ResetView();//重置内部View的各种颜色、尺寸大小
							ExitByGoBack();
						}
					}
				}
			});
			relayout.addView(txt, lp_txt);
			relayout.addView(image, lp_image);
			
			// The first row uses lp, which carries the top margin; later rows use lp2 without it.
			if(i == 0)
			{
				mSkinLayout.addView(relayout, lp);
			}
			else
				mSkinLayout.addView(relayout, lp2);
		}
		return mSkinLayout;
	}

	
	/**
	 * Re-reads font and colours from the settings sets after a skin change, but only the container
	 * background is recoloured here; rows built in InitView keep their colours. The top and bottom
	 * bars are reset only when present, then layout and view managers reset their colours.
	 */
	private void ResetView()
	{
		mTextSize = tdxSizeSetV2.getInstance().GetSettingFontInfo("FontFunc");
		mBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor");
		mFgxColor = tdxColorSetV2.getInstance().GetSettingColor("DivideColor");
		mTextColor = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");
		mRowBkgColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");
		
		mSkinLayout.setBackgroundColor(mBkgColor);
		
		UITopBar topbar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
		if(topbar != null)
		{
			topbar.ResetView();
		}
		
		UIBottomBar bottombar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
		if(bottombar != null)
		{
			bottombar.ResetView();
		}
		tdxAppFuncs.getInstance().GetUILayoutManage().ResetColor();
		tdxAppFuncs.getInstance().GetViewManage().ResetColoSet();
	}
	
	/**
	 * Adds no handling of its own and returns the base class result.
	 */
	public int onNotify(int type,tdxParam param,long lPtr) 
	{
		return super.onNotify(type, param, lPtr);
	}
	
	public void SetSkin()
	{
	}
	
	/**
	 * The base exit runs first, then SetSkin, whose body is empty.
	 */
	public void ExitView()
	{
		super.ExitView();
		SetSkin();
	}
}
