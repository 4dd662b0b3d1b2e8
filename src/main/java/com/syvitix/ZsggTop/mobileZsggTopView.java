/*
 * Builds the top header panel of a quote screen and fills it with data. The constructor inflates
 * the layout and paints its background. initLayout runs once, on first use; it finds the label and
 * value TextViews by resource name and sizes them with the screen rate factors. SetTdxBreedHq
 * stores the column list and writes the label captions. SetTdxHqggInfo stores the quote info and
 * writes the values, colours, up/down background and tip badges. Values are written only when both
 * objects are set, so SetTdxBreedHq must run first. Scaled bitmaps live in static fields shared by
 * every instance until CleanCache clears them.
 */
package com.syvitix.ZsggTop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedHqUtil;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;

public class mobileZsggTopView
{
	/**
	 * Static, so each constructor overwrites it through LoadXtColorSet, and every instance shares
	 * the last value loaded.
	 */
	private static int mBkgColor = Color.rgb(0, 43, 73);//背景色
	
	private Context mContext;
	
	private RelativeLayout mLayout;
	private TextView mTxtPriceTip;
	/**
	 * Set by SetTdxHqggInfo; initTxtData writes no values while it is null.
	 */
	private UIMobileZsHqggTop.tdxHqggInfo mtdxHqggInfo = null;
	private tdxBreedHqUtil.tdxBreedHq    mTdxBreedHq   = null;
	
	private TextView mTxtHy;//行业
	private TextView mTxtHyzaf;//行业涨跌幅
	private LinearLayout mLayoutZdf;
	private LinearLayout mLayoutHy;
	private boolean mbInitLayout = false;//是否已经付初始化布局
	/**
	 * Set to true by a 1003 column and to false by a 1001 column in initTxtData; a click on the
	 * industry layout reaches the listener only while it is true.
	 */
	private boolean mbHyFlag  = false;//行业Flag 用来判断行业是否可点击
	
	/**
	 * Each bitmap is scaled on first use and then reused; after CleanCache, the next use scales it
	 * again from the cached picture.
	 */
	private static Bitmap mResize_r = null;//融
	private static Bitmap mResize_t = null;//通
	private static Bitmap mResize_up  = null;//涨小箭头
	private static Bitmap mResize_dwon =null;//跌小箭头

	public static void CleanCache()
	{
		mResize_r = null;
		mResize_t = null;
		mResize_up  = null;
		mResize_dwon =null;
	}
	
	/**
	 * Indexed by GetTxtNoByPos: slot 0 is tv_price, slots 1–4 are Txt1–Txt4 and slots 5–13 are
	 * Txt7–Txt15. Entries are null-checked before use.
	 */
	private TextView []mTxtItems;//交易价，涨跌额，涨跌幅，金开，昨收，最高，最低，成交量，成交额，量比，行业，市盈（动），均价，换手
	private final static int MAX_TXT = 14;//交易价，涨跌额，涨跌幅，金开，昨收，最高，最低，成交量，成交额，量比，行业，市盈（动），均价，换手
	
	/**
	 * Slot 0 is Label3, slot 1 is Label4 and slots 2–10 are Label7–Label15.
	 */
	private TextView []mLabelItems;//最高，最低，成交量，成交额，量比，行业，市盈（动），换手，均价
	private final static int MAX_LABEL = 11;//最高，最低，成交量，成交额，量比，行业，市盈（动），换手，均价

	/**
	 * Row height in design units; initFontAndEdge multiplies it by GetVRate.
	 */
	private  float mZbxxHeight = 26.7f;

	public void initLayout()
	{	
		// Both setters call this, so the guard makes sure views are looked up and sized only once
		// per instance.
		if(mbInitLayout)
			return;
		
		mbInitLayout = true;
		//Label
		mLabelItems = new TextView[MAX_LABEL];

		for (int i = 0; i < MAX_LABEL; i++)
		{
			int ResId = tdxResourceUtil.getId(mContext, GetLabelResNameByNo(i));
			mLabelItems[i] = (TextView) mLayout.findViewById(ResId);
		}
		//Txt		
		mTxtItems = new TextView[MAX_TXT];			
		for (int i = 0; i < MAX_TXT; i++)
		{
			int ResId = tdxResourceUtil.getId(mContext, GetTxtResNameByNo(i));
			mTxtItems[i] = (TextView) mLayout.findViewById(ResId);
		}
		
		//行业
		int ResId = tdxResourceUtil.getId(mContext, "Hymc");		
		mTxtHy = (TextView)mLayout.findViewById(ResId);
		
		//行业涨跌幅
		ResId =  tdxResourceUtil.getId(mContext, "Hyzf");	
		mTxtHyzaf = (TextView)mLayout.findViewById(ResId);
		
		ResId =  tdxResourceUtil.getId(mContext,  "tv_price_updown");
		mLayoutZdf = (LinearLayout)mLayout.findViewById(ResId);
		
		//行业布局
		ResId =  tdxResourceUtil.getId(mContext,  "layouthy");
		mLayoutHy = (LinearLayout)mLayout.findViewById(ResId);
		
		LinearLayout  Lywl = (LinearLayout)mLayout.findViewById(tdxResourceUtil.getId(mContext, "tv_price_updown"));
		
		// The listener is read at click time, so it can be registered before or after this method
		// runs.
		mLayoutHy.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) 
			{
				if(null==mOnHqggTopHyClickListener)
					return;
				
				if(mbHyFlag&&mOnHqggTopHyClickListener!=null)
				{
					mOnHqggTopHyClickListener.onClickHqZone();						
				}
			}
		});
		
		ResId = tdxResourceUtil.getId(mContext, "tv_price_tip");
		mTxtPriceTip = (TextView)mLayout.findViewById(ResId);

		ResId = tdxResourceUtil.getId(mContext, "Label3");
		((TextView)mLayout.findViewById(ResId)).setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_jinkai"));
		

		ResId = tdxResourceUtil.getId(mContext, "Label4");
		((TextView)mLayout.findViewById(ResId)).setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_jinkai"));

		ResId = tdxResourceUtil.getId(mContext, "rl_price");
		RelativeLayout rlPrice = (RelativeLayout)mLayout.findViewById(ResId);
		
		ViewGroup.LayoutParams params = rlPrice.getLayoutParams();
		 
		// With GetVRate 2.0 the height is 331 pixels, because the cast truncates 331.4.
		params.height = (int) (tdxAppFuncs.getInstance().GetVRate() * 165.7);
		
		//设置宽
		params = rlPrice.getLayoutParams(); 		 
		params.width = (int) (tdxAppFuncs.getInstance().GetHRate() * 177.8);		
		
		params = rlPrice.getLayoutParams();	
		// The top margin is applied only when the parent is a RelativeLayout.
		if(params instanceof RelativeLayout.LayoutParams) {
		    ((RelativeLayout.LayoutParams)params).setMargins(0,
		    		(int) (tdxAppFuncs.getInstance().GetVRate() * 20), 0, 0);
		}
		
		rlPrice.setBackground(tdxAppFuncs.getInstance().GetResDrawable("huxian"));
		rlPrice.setPadding(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 10) , 0, (int) (tdxAppFuncs.getInstance().GetVRate() * 35));

		ResId = tdxResourceUtil.getId(mContext, "tv_price");
		TextView txtPrice = (TextView)mLayout.findViewById(ResId);
		// Starts at 95, the size initTxtData keeps for prices of six characters or fewer.
		txtPrice.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(95));	
		txtPrice.setPadding(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 0), 0, 0);	
		params = txtPrice.getLayoutParams();
		params.height = (int) (tdxAppFuncs.getInstance().GetVRate() * 60);
		
		txtPrice.setSingleLine();
		
		initFontAndEdge();
	}
	
	protected void LoadXtColorSet()
	{
		mBkgColor = tdxAppFuncs.getInstance().GetXtColorSet("ZSGGTOP_BkgColor");		
	}

	protected void LoadXtFontAndEdgeSet()
	{
	}
	
	public mobileZsggTopView( Context context )
	{	
		mContext = context;
		
		//载入配置项
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
		// Inflated with no parent; the caller attaches the view returned by GetShowView.
		mLayout = (RelativeLayout)LayoutInflater.from(mContext).inflate(tdxResourceUtil.getLayoutId(context, "tdxggtopview"), null);
		mLayout.setBackgroundColor(mBkgColor);
	}
		
	public View GetShowView()
	{
		return mLayout;
	}
	
	/**
	 * hqginfo must not be null, because GetUpFlag is called on it. initTxtData runs first, and the
	 * colour steps below then override its colours for slots 0–2.
	 */
	public void SetTdxHqggInfo( UIMobileZsHqggTop.tdxHqggInfo hqginfo )
	{
		initLayout();
		mtdxHqggInfo = hqginfo;
		
		initTxtData();
		
		int updir =hqginfo.GetUpFlag();
		
		// 1 picks the rise background, -1 the fall background and anything else the flat one. So
		// an up flag of 2 gets the flat background but still the "Up" price colour below.
		if(updir==1)
		{
			mLayoutZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bg_zhang.9"));
		}
		else if(updir==-1)
		{
			mLayoutZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bg_die"));
		}
		else
		{
			mLayoutZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bg_ping"));
		}
		
		// When flat, the price is white and both change texts are black; otherwise both change
		// texts are white over the coloured background.
		if(updir==0)
		{
			mTxtItems[0].setTextColor(Color.WHITE);
			mTxtItems[1].setTextColor(Color.BLACK);
			mTxtItems[2].setTextColor(Color.BLACK);
		}else
		{
			if(updir>0)
			{
				mTxtItems[0].setTextColor(tdxColorSetV2.getInstance().GetGGKColor("Up"));;
			}
			else
			{
				mTxtItems[0].setTextColor(tdxColorSetV2.getInstance().GetGGKColor("Down"));;
			}
			mTxtItems[1].setTextColor(Color.WHITE);
			mTxtItems[2].setTextColor(Color.WHITE);
		}
		
		mTxtPriceTip.setText(GetPriceTipSpannableString(hqginfo));
		
	}
		
	/**
	 * Only the label captions are refreshed here; values appear after a later SetTdxHqggInfo.
	 */
	public void SetTdxBreedHq( tdxBreedHqUtil.tdxBreedHq brehq  )
	{
		mTdxBreedHq =  brehq;
		this.initLabelData();
	}
		
	//初始化列表控件样式
	private void initFontAndEdge()
	{
		// Sets up the nine rows Label7–Label15 and Txt7–Txt15. Every one of these views must
		// exist, since nothing here is null-checked.
		for (int i = 7; i < 16; i++)
		{
			int ResLabelId = tdxResourceUtil.getId(mContext, "Label" + i);		
			TextView txLobelView = (TextView) mLayout.findViewById(ResLabelId);
			
			int ResTxtId = tdxResourceUtil.getId(mContext, "Txt" + i);		
			TextView txTxtView = (TextView) mLayout.findViewById(ResTxtId);
			
			ViewGroup.LayoutParams p = txLobelView.getLayoutParams();
			p.height = (int) (mZbxxHeight * tdxAppFuncs.getInstance().GetVRate());
			txLobelView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(38));
			txLobelView.setSingleLine();
			
			//Txt
			p = txTxtView.getLayoutParams();
			p.height = (int) (mZbxxHeight * tdxAppFuncs.getInstance().GetVRate());
			txTxtView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(38));	
			txTxtView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			
			txTxtView.setSingleLine();
			
			// Padding depends on i: 8, 11 and 14 pad the label left by 3 and the value right by 5;
			// 7, 10 and 13 pad only the value, right by 20; 9, 12 and 15 pad only the label, left
			// by 3.
			if( i == 8 || i== 11||i== 14)
			{
				txLobelView.setPadding((int) (tdxAppFuncs.getInstance().GetHRate() * 3), 0, 0, 0);
				txTxtView.setPadding(0, 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 5), 0);
			}
			else if( i == 7 || i== 10||i== 13 )
			{
				txTxtView.setPadding(0, 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 20), 0);
			}
			else 
			{
				txLobelView.setPadding((int) (tdxAppFuncs.getInstance().GetHRate() * 3), 0, 0, 0);
			}
		}		
	}
	
	//初始化列表控件文字内容
	private void initLabelData()
	{
		initLayout();
		if( mTdxBreedHq == null )
			return; 
		
		final int COLSIZE = mTdxBreedHq.mListBreedItem.size();
		// Starts at list index 3. For example, an item with mPos 9 maps to label slot 4, which is
		// Label9.
		for(int i =3; i<COLSIZE;i++)
		{
			int iLabelNo = GetLabelNoByPos(mTdxBreedHq.mListBreedItem.get(i).mPos);
			if( iLabelNo < 0 || iLabelNo >= MAX_LABEL )
				continue;
			if( mLabelItems[iLabelNo] != null )
				mLabelItems[iLabelNo].setText(mTdxBreedHq.mListBreedItem.get(i).mstrName);
		}		
	}
	//初始化列表控件文字内容
	private void initTxtData( )
	{
		// Needs both the column list and the quote info.
		if( mTdxBreedHq == null || this.mtdxHqggInfo == null  )
			return; 
			
		final int COLSIZE = mTdxBreedHq.mListBreedItem.size();
		for(int i =0; i<COLSIZE;i++)
		{
			int iTxtNo = GetTxtNoByPos(mTdxBreedHq.mListBreedItem.get(i).mPos);
			
			// GetTxtNoByPos returns negative positions unchanged, so mPos -5 gives -5 and lands
			// here. Positions 5, 6 and above 15 give -1.
			if( iTxtNo < 0 || iTxtNo >= MAX_TXT )
			{
				// Only -5 and -6 are handled, by column id. The Bundle from GetValueByColId
				// supplies "value" and "color".
				if( mTdxBreedHq.mListBreedItem.get(i).mPos == -5 || mTdxBreedHq.mListBreedItem.get(i).mPos == -6 )
				{
					Bundle mbd = this.mtdxHqggInfo.GetValueByColId(mTdxBreedHq.mListBreedItem.get(i).mColID);
					String strtxt = mbd.getString("value");
					int iclr = mbd.getInt("color");
								
					// Both 1003 and 1001 write mTxtHy, the background and mbHyFlag, so the later
					// one in the list wins.
					if( mTdxBreedHq.mListBreedItem.get(i).mColID ==  1003 )//行业
					{
						mbHyFlag=true;
						mLayoutHy.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bg_hangye"));
						mTxtHy.setText(  strtxt );
					}
					
					else if( mTdxBreedHq.mListBreedItem.get(i).mColID ==  1004)//行业涨幅
					{
						mTxtHyzaf.setTextColor(iclr);
						mTxtHyzaf.setText(  strtxt );
						mTxtHyzaf.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(40));
					}
					
					else if( mTdxBreedHq.mListBreedItem.get(i).mColID ==  1001)//涨家数
					{
						mbHyFlag=false;
						mLayoutHy.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bg_bkzszdsl"));
						mTxtHy.setText(  "涨家数"+strtxt );
					}
					else if( mTdxBreedHq.mListBreedItem.get(i).mColID ==  1002)//跌家数
					{
						mTxtHyzaf.setText( "跌家数"+strtxt );
						mTxtHyzaf.setPadding(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 5), 0, 0);
						mTxtHyzaf.setTextColor(Color.WHITE);
						mTxtHyzaf.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(27));		
					}					
				}				
				continue;
			}
			
			// The Bundle's "value" must be non-null, because its length is read for slot 0.
			if( mTxtItems[iTxtNo] != null )
			{				
				Bundle mbd = this.mtdxHqggInfo.GetValueByColId(mTdxBreedHq.mListBreedItem.get(i).mColID);
				
				String strtxt = mbd.getString("value");
				// The price shrinks with its length: eight or more characters use 75, seven use 85
				// and shorter ones use 95. For example, "1234.56" has seven characters and gets
				// 85.
				if(iTxtNo==0)
				{
			    	 // Looks up the same tv_price view held in mTxtItems[0], to change its padding
			    	 // and size.
			    	 TextView txLobelView = (TextView) mLayout.findViewById(tdxResourceUtil.getId(mContext, "tv_price"));
					
					if(strtxt.length()>=8)
					{
						txLobelView.setPadding(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 1), 0, 0);	
						txLobelView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(75));	
					}
					else if(strtxt.length()==7)
					{
						txLobelView.setPadding(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 0), 0, 0);	
						txLobelView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(85));	
					}
					else
					{
						txLobelView.setPadding(0, (int) (tdxAppFuncs.getInstance().GetVRate() * -2.5), 0, 0);	
						txLobelView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(95));	
					}
				}
				// Slots 1 and 2 get an arrow image added after the text.
				if( iTxtNo == 1 || iTxtNo == 2 )
				{
					int iclr = mbd.getInt("color");
					mTxtItems[iTxtNo].setTextColor(iclr);
					
					mTxtItems[iTxtNo].setText(GetZdfSpannableString(strtxt,this.mtdxHqggInfo));
				}
				else
				{
					int iclr = mbd.getInt("color");
					mTxtItems[iTxtNo].setTextColor(iclr);
				
					mTxtItems[iTxtNo].setText(strtxt);
				}
			}
		}
	}	
	
	
	//设置PriceTip
	private void SetPriceTip( String strmsg )
	{
		if(mTxtPriceTip!=null)
		{
			mTxtPriceTip.setText(strmsg);
		}
	}
	
	
	//获取PriceTip 文字
	private String GetPriceTipStr( UIMobileZsHqggTop.tdxHqggInfo hqginfo )
	{
		// Adds the first tag when flag bit 4 is set or mSetcode is 71, and the second tag when bit
		// 2 is set. For example, mFlag 6 gives both tags, and with neither it returns an empty
		// string.
		String strtip = "";
		
		if( (hqginfo.mFlag & 4)!= 0 || hqginfo.mSetcode==71 )//通
		{
			strtip += " 通 ";
		}
		if( (hqginfo.mFlag &2)!= 0 )//融
		{
			strtip += "融 ";
		}		
		return strtip;
	}
	
	/**
	 * Scales both axes by the same factor, with filtering. A 60-pixel image at a scale of 0.5
	 * becomes 30 pixels.
	 */
	private Bitmap ScaleBitmap(Bitmap oldbmp,float fScale )
	{
        Matrix matrix = new Matrix();    
        // 缩放原图     
        matrix.postScale( fScale, fScale );    
        return Bitmap.createBitmap( oldbmp, 0, 0, oldbmp.getWidth(), oldbmp.getHeight(), matrix, true);  
	}
	
	/**
	 * Builds placeholder words, then covers each with an ImageSpan. With mFlag 6 the text is " hgt
	 * rzrq ": "hgt" spans 1 to 4 and "rzrq" spans 6 to 10.
	 */
	private SpannableString GetPriceTipSpannableString( UIMobileZsHqggTop.tdxHqggInfo hqginfo )
	{
		String strtip = "";
		
		boolean bHgt = false;
		boolean bRzrq = false;
		
		if( (hqginfo.mFlag & 4)!= 0 || hqginfo.mSetcode==71 )//通
		{
			strtip += " hgt ";
			bHgt = true;
		}
		if( (hqginfo.mFlag &2)!= 0 )//融
		{
			strtip += " rzrq ";
			bRzrq = true;
		}
		SpannableString spanstr = new SpannableString(strtip);
		if( bRzrq )
		{
			int istart = strtip.indexOf("rzrq");
					
			if( istart != -1 )
			{
				// The scale is the screen width over 1080, so a 720-pixel-wide screen gives about
				// 0.667.
				if( mResize_r == null )
					mResize_r = ScaleBitmap(tdxAppFuncs.getInstance().GetCachePic("r"), (float)tdxAppFuncs.getInstance().GetWidth()/1080  );
				ImageSpan span = new ImageSpan(mContext,mResize_r);		
				
				spanstr.setSpan(span, istart, istart+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
		if( bHgt )
		{
			int istart = strtip.indexOf("hgt");
			if( istart != -1 )
			{
				if( mResize_t == null )
					mResize_t = ScaleBitmap(tdxAppFuncs.getInstance().GetCachePic("t"), (float)tdxAppFuncs.getInstance().GetWidth()/1080 );
				ImageSpan span = new ImageSpan(mContext,mResize_t);		
				
				spanstr.setSpan(span, istart, istart+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
		return spanstr;
	}
	
	
	/**
	 * When the flag is 0, the text is returned as it is. Otherwise "img" is added and an arrow
	 * span covers those three characters, so "+1.23%" (length 6) gets a span from 6 to 9.
	 */
	private SpannableString GetZdfSpannableString(String  Zdf,UIMobileZsHqggTop.tdxHqggInfo hqginfo )
	{
		int updir =hqginfo.GetUpFlag();
		
		if(updir==0)
		  return	new SpannableString(Zdf);
		  
		int inum = Zdf.length();
			
		Zdf +="img";
		
		SpannableString spanstr = new SpannableString(Zdf);
		ImageSpan span;
		
		if(updir<0)
		{
			if( mResize_dwon == null )
				mResize_dwon = ScaleBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zsggview_down"), (float)tdxAppFuncs.getInstance().GetWidth()/1080  );
			span = new VerticalImageSpan(mContext,mResize_dwon);
			
		}else
		{
			if( mResize_up == null )
				mResize_up = ScaleBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zsggview_up"), (float)tdxAppFuncs.getInstance().GetWidth()/1080  );
			span = new VerticalImageSpan(mContext,mResize_up);
		}
		
		spanstr.setSpan(span,inum,inum+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return spanstr;
	}
	
	/**
	 * Inverse of GetLabelNoByPos, so the number in the name matches the column position. An
	 * out-of-range slot gives the bare name "Label".
	 */
	private String GetLabelResNameByNo( int iTxtNo)
	{
		if( iTxtNo == 0 )
			return "Label"+3;
		if( iTxtNo == 1 )
			return "Label"+4;
			
		if( iTxtNo >= 2 && iTxtNo < MAX_LABEL )
			return "Label"+(iTxtNo+5);
		
		return "Label";
	}	
	
	/**
	 * Slot 0 is "tv_price", slots 1–4 keep their own number and slots 5–13 add 2. An out-of-range
	 * slot gives the bare name "Txt".
	 */
	private String GetTxtResNameByNo( int iTxtNo)
	{
		if( iTxtNo == 0 )
			return "tv_price";
			
		if( iTxtNo >= 1 && iTxtNo <= 4 )
			return "Txt"+iTxtNo;
		
		if( iTxtNo >= 5 && iTxtNo < MAX_TXT )
			return "Txt"+(iTxtNo+2);
		
		return "Txt";
	}
	
	/**
	 * Read on each click of the industry layout; it may be null, and then clicks do nothing.
	 */
	private OnHqggTopHyClickListener mOnHqggTopHyClickListener;
	public void SetHqggTopHqClickListener(  OnHqggTopHyClickListener listener )
	{
		mOnHqggTopHyClickListener =  listener;
	}	
	
	public interface OnHqggTopHyClickListener{
		void onClickHqZone();
	};
	
	
	/**
	 * Positions 3 and 4 map to slots 0 and 1, and 7–15 map to slots 2–10; any other position gives
	 * -1, which callers skip.
	 */
	public int GetLabelNoByPos( int iTxtNo )
	{			
		if( iTxtNo == 3 || iTxtNo == 4 )
			return iTxtNo-3;
		
		if( iTxtNo >= 7 && iTxtNo <= 15 )
			return iTxtNo-5;
		return -1;
	}
	
	/**
	 * Positions below 5 are returned unchanged, including negative ones, which callers reject by
	 * range. Positions 7–15 map to slots 5–13, so position 12 gives slot 10, which is "Txt12".
	 */
	public int GetTxtNoByPos( int iTxtNo )
	{
		if( iTxtNo < 5 )
			return iTxtNo;
		
		if( iTxtNo >= 7 && iTxtNo <= 15 )
			return iTxtNo-2;
		return -1;
	}
	
	
	/**
	 * An ImageSpan that centres its image vertically within the line, not on the baseline.
	 */
	public class VerticalImageSpan extends ImageSpan{

		public VerticalImageSpan(Drawable drawable) {
			
			super(drawable);
			
		}
		
		
		
		public VerticalImageSpan(Context context,Bitmap bp) {
			
			super(context,bp);
			
		}
		
		
		
		/**
		 * The width is the drawable's right bound. For a 40-pixel image and a 32-pixel font, top
		 * is 28 and bottom is 12, so ascent is -28 and descent is 12. This puts the image's centre
		 * 8 pixels, a quarter of the font height, above the baseline.
		 */
		@Override
		public    int  getSize(Paint paint,
		                                             CharSequence text,
		                                             int start,
		                                             int end,
		                                             Paint.FontMetricsInt fm)
		{
			Drawable d = getDrawable();
		    Rect rect = d.getBounds();
		    
		    if(fm!=null)
		    {
		    	Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
			    int fontHeight = pfm.bottom - pfm.top;
			    int h = rect.bottom-rect.top;
			    int top = h/2+fontHeight/4;
			    int bottom = h/2-fontHeight/4;
			    
			    fm.top = fm.ascent = -top;
		        fm.bottom = bottom;
		        fm.descent = bottom;
		    }
		    return rect.right;
		}
		
		
		@Override
		public void draw(Canvas canvas,
		                   CharSequence text,
		                   int start,
		                   int end,
		                   float x,
		                   int top,
		                   int y,
		                   int bottom,
		                   Paint paint)
		{
			Drawable b = getDrawable();
		    canvas.save();
		    // 图片在行内垂直居中
		    int chafen = (bottom-top-b.getBounds().bottom)/2;
		    canvas.translate(x,chafen+top);
		    b.draw(canvas);
		    canvas.restore();
		}
	}
	
}
