/*
 * Runs a stock-option quote screen. It hosts one quote view and drives a request/answer exchange:
 * requests leave through OnViewNotify and answers arrive in onNotify. The usual order is the
 * underlying list, then the month list for the current underlying, then the option codes for one
 * chosen month; quote data arrives separately. The current set code, code, long month and month
 * index (mMonthNo) are shared between the bundle, the view callbacks, the months answer and the
 * service callbacks. The latest answers are cached so the header-save subscription can replay them
 * into the view.
 */
package com.syvitix.HqTxbj;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.qqhq.tdxQgView2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIGgqqViewV2 extends UIViewBase implements IRegWebInterface
{
	/**
	 * Request codes (3, 4, 7) are sent through OnViewNotify and answer codes (1, 2, 5, 8) are
	 * matched in onNotify, where each answer reads its payload from parameter 1.
	 */
	public static final int JAMSG_QQMONTHSANS		= 1;
	public static final int JAMSG_QQTXCODEANS		= 2;
	public static final int JAMSG_QQTXCODEREQ		= 3;
	public static final int JAMSG_QQMONTHSREQ		= 4;
	public static final int JAMSG_QQDATAANS			= 5;
	public static final int JAMSG_GETCOLINFO		= 6;
	public static final int JAMSG_QQUNDERLYREQ		= 7;
	public static final int JAMSG_QQUNDERLYANS		= 8;

	private LinearLayout	mLayout;
	/**
	 * Created only in InitView, yet onNotify, tdxActivity, tdxUnActivity and onSendOper
	 * dereference it, so those must not run before InitView.
	 */
	private tdxQgView2V2	mTheGgqqView;
	/**
	 * Set true by setBundleData for any non-null bundle, even one without "zqdm"; InitView reads
	 * it, so a bundle given after InitView triggers no month or code request.
	 */
	private boolean			mbHasData			= false;
	private int				mSetCode			= 1;
	private String			mstrCode			= "510050";
	private String 			mstrName			= "";
	/**
	 * Month in the form shown at the months answer (1809); 0 means no month was given or it failed
	 * to parse, which makes InitView ask for the month list instead of a month's codes.
	 */
	private int 			mLongMonth			= 0;
	/**
	 * Index into mQqMonthInfoList of the month to request; the months answer resets it to 0 when
	 * it is past the end of the new list.
	 */
	private int				mMonthNo			= 0;				//月份下标
	private String			mQQStkInfo 			= "";
	private int				mGgqqBkgColor		= Color.rgb(255, 255, 255);
	private String			mstrMonthInfo		= "";//个股期权列表所有月份信息
	private ArrayList<Integer>	mQqMonthInfoList;

	private String 			szAnsCont;//请求期权代码协议返回码
	private String 			szAnsCont1;//请求期权月份协议返回码
	/**
	 * Stays null until the first codes answer; onSendOper does nothing while it is null.
	 */
	private JSONArray 		theXqjArray;//请求期权是否限期价协议返回码

	/**
	 * Static, so it is shared by every instance and the last SetRequestMonthListener call wins; it
	 * receives the raw months answer text.
	 */
	private static tdxMonthRequestListener 	tdxMonthRequestListener;

	/**
	 * 构造函数
	 * @param context
	 */
	public UIGgqqViewV2( Context context )
	{
		super( context );
		// Must run before InitView, which paints the layout with the colour loaded here.
		LoadXtColorSet();
		mNativeClass = "CUIHqQqView";//手机版个股期权
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mbUseZdyTitle = true;
		mPhoneTobBarTxt = tdxAppFuncs.getInstance( ).ConvertJT2FT( "个股期权" );
		mPhoneTopbarType = 39;
		mQqMonthInfoList = new ArrayList<Integer>();
		//注册保存头标数据的订阅响应
		tdxAppFuncs.getInstance( ).RegisterSubscribeObj(this,"tdxSaveTXBJHead","");
	}
	
	
	/*
	 * 初始化显示
	 */
	@Override
	public View InitView( Handler mhander, Context context )
	{
		super.InitView( mhander, context );

		mLayout = new LinearLayout( context );
		SetShowView( mLayout );
		
		// A month picked in the popup goes out as parameter 0 of a code request, the same shape
		// the setqqmonth service message sends.
		MonthPopwindow.SetTdxQqClickListener(new MonthPopwindow.tdxHQqqClickListener() {
			// 期权月份下标 选中点击 回调
			@Override
			public void onClickHqqqMonth(String strYearMonth) {
				tdxParam tdxparam = new tdxParam();
				tdxparam.setTdxParam(0, 0, "" + strYearMonth);// 发送期权月份
				OnViewNotify(JAMSG_QQTXCODEREQ, tdxparam);
			}
		});
		
		LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT );
		

		mTheGgqqView = new tdxQgView2V2( mContext );
		tdxQgView2V2.SetTdxMonthListener(new tdxQgView2V2.tdxMonthClickListener() {
			
			@Override
			public void onHqqqMonth(boolean bShow, int mWhat, String strMonth) {
				// The set code and code are read when the callback fires, so it asks for months of
				// whichever underlying the change listener stored last.
				if(bShow)//初始化请求期权获取月份
				{
					tdxParam tdxparam = new tdxParam();
					tdxparam.setTdxParam(0, 0, mSetCode + "");
					tdxparam.setTdxParam(1, 3, mstrCode);// 标的
					OnViewNotify(JAMSG_QQMONTHSREQ, tdxparam);
				}
			}
		});
		mTheGgqqView.SetQQStkChangedListener( new tdxQgView2V2.tdxQQStkChangedListener( ) {

			@Override
			public void onQQStkChangedListListener( tdxStkInfo mTdxStkInfo )
			{
				mSetCode = mTdxStkInfo.mSetcode;
				mstrCode = mTdxStkInfo.mstrCode;
				mstrName = mTdxStkInfo.mstrName;
				mLongMonth = mTdxStkInfo.mLongMonth;
				// Resetting to 0 makes the next months answer request the first month of the new
				// underlying.
				mMonthNo = 0;

				//保存期权信息
				mTheGgqqView.getBundleData( mSetCode, mstrCode );
				//执行点击期权标签页
				mTheGgqqView.PerformClickTxbjLab( );
			}
		} );
				
		//判断是否有期权标的返回字段
		if( TextUtils.isEmpty( mQQStkInfo ) )
		{
			// Only when no "QQList" came with the bundle; the answer comes back as
			// JAMSG_QQUNDERLYANS and is handed to the view there.
			ReqQQBDlist();
		}

		mTheGgqqView.getBundleData( mSetCode, mstrCode );
		mTheGgqqView.SetQQStkInfo( mQQStkInfo );
		mLayout.addView( mTheGgqqView.GetShowView( ), layoutparams2 );

		if( mbHasData )
		{
			// A long month of 0 also covers a bundle whose month or set code failed to parse,
			// since setBundleData falls back to 0.
			if ( mLongMonth == 0 )
			{
				// 申请期权当前月信息
				tdxParam tdxparam = new tdxParam( );
				tdxparam.setTdxParam( 0, 0, mSetCode + "" );
				tdxparam.setTdxParam( 1, 3, mstrCode );// 标的

				OnViewNotify( JAMSG_QQMONTHSREQ, tdxparam );
			}
			else
			{
				//标识行情传输信息栏位置
				mstrBeFrom = "市场";
				// 申请期权月份信息
				tdxParam tdxparam = new tdxParam( );
				// The code request here carries month, set code and code as parameters 0, 1 and 2,
				// while the other code requests send only the month.
				tdxparam.setTdxParam( 0, 0, mLongMonth + "" );
				tdxparam.setTdxParam( 1, 0, mSetCode + "" );
				tdxparam.setTdxParam( 2, 3, "" + mstrCode );

				if( (null != mstrCode) && (!mstrCode.isEmpty( )) ) {
					OnViewNotify( JAMSG_QQTXCODEREQ, tdxparam );
				}
					
				try
				{
					// A null month info parses as an empty list. With "[[1809],[1812]]" and
					// mLongMonth 1812 the list becomes [1809, 1812] and mMonthNo becomes 1; with
					// no match mMonthNo keeps its previous value.
					JSONArray jasonArray = new JSONArray( null == mstrMonthInfo ? "[]" : mstrMonthInfo );
					mQqMonthInfoList.clear( );
					int mMonthNum = jasonArray.length( );
					for( int i = 0; i < mMonthNum; i++ )
					{
						JSONArray itemArr = jasonArray.optJSONArray( i );
						int itemData = itemArr.optInt( 0 );
						mQqMonthInfoList.add( itemData );
						if ( itemData == mLongMonth )
						{
							mMonthNo = i;
						}
					}

				}
				catch ( JSONException e )
				{
					e.printStackTrace( );
				}
			}
		}
		
		mTheGgqqView.SetTdxQqClickListener( new tdxQgView2V2.tdxQqClickListener( ) {

			@Override
			public void onClickQqStock( int mSetCode, String mstrCode, String mstrName )
			{
				if ( null != mOemListener )
				{
					// mTabNum is 1, so the array always holds one object; the trailing SetParam(0)
					// follows the array as the second message parameter.
					tdxCallBackMsg callmsg = new tdxCallBackMsg( "GGVIEW" );
					JSONArray jsonArray = new JSONArray( );
					int mTabNum = 1;
					for ( int i = 0; i < mTabNum; i++ )
					{
						JSONObject jsonobj = new JSONObject( );
						try
						{
							jsonobj.put( "zqdm", mstrCode );
							jsonobj.put( "ZQNAME", mstrName );
							jsonobj.put( "setcode", mSetCode );
							jsonobj.put( "target", 0 );
							jsonobj.put( "BEFROM", "个股期权" );
							jsonArray.put( jsonobj );
						}
						catch ( JSONException e )
						{
							e.printStackTrace( );
							// A JSON failure returns before the listener is notified.
							return;
						}
					}
					callmsg.SetParam( jsonArray );
					callmsg.SetParam( 0 );
					mOemListener.onOemNotify( callmsg.GetMsgObj( ) );
				}
			}

			@Override
			public void onLongClickQqStock(int mSetCode, String mstrCode, String mstrName) {//长按期权code回调
				if ( null != mOemListener )
				{
					// Parameters go out in the order set code, code, name.
					tdxCallBackMsg callmsg = new tdxCallBackMsg( "GGQQLONGCLICK" );
					callmsg.SetParam(mSetCode);
					callmsg.SetParam(mstrCode);
					callmsg.SetParam(mstrName);
					mOemListener.onOemNotify( callmsg.GetMsgObj( ) );
				}
			}

			@Override
			public void onRecQqHqData(tdxQgView2V2.tdxQqStkInfo mQqStkInfo) {
				if ( mQqStkInfo != null ) {
					//发出行情变动消息
					if( null != mOemListener )
					{
						// Parameters go out in the order set code, code, name, strNow, strZf,
						// strZd.
						tdxCallBackMsg callmsg = new tdxCallBackMsg( "ggviewhq" );
						callmsg.SetParam( mQqStkInfo.nSetCode );
						callmsg.SetParam( mQqStkInfo.strCode );
						callmsg.SetParam( mQqStkInfo.strName );
						callmsg.SetParam( mQqStkInfo.strNow );
						callmsg.SetParam( mQqStkInfo.strZf );
						callmsg.SetParam( mQqStkInfo.strZd );
						if( null != mOemListener )
						{
							mOemListener.onOemNotify( callmsg.GetMsgObj( ) );
						}
					}
				}
			}

			@Override
			public void onRecQqHqData(tdxQgView2.tdxQqStkInfo mQqStkInfo) {
			}
		});

		mLayout.setBackgroundColor( mGgqqBkgColor );

		return mLayout;
	}

	//请求期权数据信息
	private void ReqQQBDlist( )
	{
		// Sent with an empty parameter set; the list arrives later in onNotify.
		OnViewNotify( JAMSG_QQUNDERLYREQ, new tdxParam( ) );
	}
	/******************** 设置背景色 ********************/
	protected void LoadXtColorSet( )
	{
		int mVal;
		mVal = tdxColorSetV2.getInstance( ).GetScQQTColor( "BackColor" );
		mGgqqBkgColor = mVal;
	}
	
	
	/*
	 * 通知函数
	 */
	@Override
	public int onNotify( int wMsgType, tdxParam tdxparam, long lParam )
	{
		// Every case falls through to the base class's onNotify after its own handling.
		switch ( wMsgType )
		{
			case JAMSG_QQDATAANS: //返回数据
				// Cached so onSendOper can replay the same data after the header is reset.
				szAnsCont = tdxparam.getParamByNo( 1 );//返回协议
				mTheGgqqView.SetHqData( szAnsCont );	
				break;
			case JAMSG_QQUNDERLYANS: //返回底层标的信息
				if( null != tdxparam )
				{
					mQQStkInfo = tdxparam.getParamByNo( 1 );
					mTheGgqqView.SetQQStkInfo( mQQStkInfo );
				}
				break;
			case JAMSG_QQMONTHSANS:	//第一次返回的月份
				szAnsCont1	= tdxparam.getParamByNo(1);//返回协议
				// The listener gets the text before it is parsed, so it sees the answer even if
				// parsing below fails.
				if (null != szAnsCont1 && null != tdxMonthRequestListener)
					tdxMonthRequestListener.onHqqqMonth(szAnsCont1);
				//推送月份  PARAM0：月份信息   PARAM1：月份下标
				//如果关注月份不在下拉月份中则取第一个月份
				try
				{
					JSONArray jasonArray = new JSONArray( szAnsCont1 );
					int mMonthNum = jasonArray.length();
					mQqMonthInfoList.clear( );
					for ( int i = 0; i < mMonthNum; i++ )
					{
						JSONArray itemArr = jasonArray.optJSONArray( i );
						int itemData = itemArr.optInt( 0 );
						mQqMonthInfoList.add( itemData );
					}
					
					// For example, with 3 months and mMonthNo 4 the index becomes 0 and the first
					// month is requested; an empty list also sets it to 0 and requests nothing.
					if ( mMonthNo >= mMonthNum )
					{
						mMonthNo = 0;
					}
					
					if( mMonthNum > 0 )
					{
						// A row that is not an array, or whose first item is not an int, throws
						// here; the catch then skips both the code request and the month push.
						JSONArray itemArr = jasonArray.getJSONArray( mMonthNo );
						int itemData = itemArr.getInt( 0 );//1809 18年09月
							
						tdxParam tdxparam1 = new tdxParam( );
						tdxparam1.setTdxParam( 0, 0, itemData + "" );
						OnViewNotify( JAMSG_QQTXCODEREQ, tdxparam1 );
					}

					//推送月份
					if ( mOemListener != null )
					{
						tdxCallBackMsg callmsg = new tdxCallBackMsg( "qqmonthsinfo" );
						callmsg.SetParam( szAnsCont1 );
						callmsg.SetParam( mMonthNo );
						mOemListener.onOemNotify( callmsg.GetMsgObj( ) );
					}
				}
				catch ( JSONException e )
				{
					e.printStackTrace( );
				}
				break;
			case JAMSG_QQTXCODEANS://第二次返回 期权code、属性信息
				// The first string of each row is collected into theXqjArray and passed to SetXqj;
				// a failure partway leaves the rows read so far in theXqjArray without SetXqj
				// being called.
				String mJAMSG_QQTXCODEANS = tdxparam.getParamByNo(1);
				JSONArray jasonArray;
				try {
					jasonArray = new JSONArray(mJAMSG_QQTXCODEANS);
					theXqjArray = new JSONArray();
					int mTabNum = jasonArray.length();
					for (int i = 0; i < mTabNum; i++) {
						JSONArray jsonArr = jasonArray.getJSONArray(i);
						theXqjArray.put(jsonArr.optString(0));
					}

					mTheGgqqView.SetXqj( theXqjArray.toString() );
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
		}
		
		return super.onNotify( wMsgType, tdxparam, lParam );
	}

	/*
	 * 设置 bundle 对象数据
	 */
	@Override
	public void setBundleData( Bundle bDa )
	{
		super.setBundleData( bDa );
		if( null != bDa )
		{
			mbHasData = true;
			// mbHasData is already true when the bundle lacks "zqdm", so InitView still uses the
			// previous code and month.
			if( !bDa.containsKey( "zqdm" ) )
				return;
			String domain = bDa.getString( "domain" );// setcode
			mstrCode = bDa.getString( "zqdm" );//code
			mstrName = bDa.getString( "name" );//name

			String strLongMonth = bDa.getString( "longmonth" );//母体月份
			mstrMonthInfo = bDa.getString( "qqmonthinfo" );

			try
			{
				// Both parses share one try: a bad "domain" leaves mSetCode unchanged, and either
				// failure sets mLongMonth to 0 and skips the title update.
				mSetCode = Integer.parseInt( domain );
				mLongMonth = Integer.parseInt( strLongMonth );
				mPhoneTobBarTxt = mstrName + "\r\n" + mstrCode;
			}
			catch ( Exception e )
			{
				mLongMonth = 0;
			}

			// Read even when parsing failed; a non-empty value stops InitView from requesting the
			// underlying list.
			mQQStkInfo = bDa.getString( "QQList" );
		}
	}

	@Override
	public void tdxActivity( )
	{
		super.tdxActivity( );
		// Only the month part is shown: 1809 % 100 = 9 gives "9月", and a long month of 0 gives
		// "0月".
		int mLongMonth2 = mLongMonth % 100;
		if ( GetUITopBar( ) != null )
		GetUITopBar( ).SetZdyBtnText( mLongMonth2 + "月" );
		//个股期权视图激活
		mTheGgqqView.setHandleFlag( true );
	}

	@Override
	public void tdxUnActivity( )
	{
		super.tdxUnActivity( );
		//个股期权视图退出
		mTheGgqqView.setHandleFlag( false );
	}

	@Override
	public void ExitView( )
	{
		super.ExitView( );
		// The closed screen ends its quote view's timer and leaves the header notice, whose
		// rebuild would schedule on the ended timer.
		if ( mTheGgqqView != null )
			mTheGgqqView.CancelTimer( );
		tdxAppFuncs.getInstance( ).UnRegisterSubscribeObj( this, "tdxSaveTXBJHead" );
	}
	
	@Override
	/*** 服务通知 事件处理函数 ***/
	protected int onCallBackMsgNotify( JSONObject jsonobj )
	{
		String mMsgType;
		try
		{
			// Any exception, such as a missing MSGTYPE or PARAM0, returns 0 without calling the
			// base handler.
			mMsgType = jsonobj.getString( "MSGTYPE" );
			//收到设置期权响应字段
			if ( mMsgType.equalsIgnoreCase( "setqqmonth" ) )
			{
				// The month is requested at once, then its index is looked up; an unparsable value
				// searches for 0, and no match leaves mMonthNo unchanged.
				String mMonthNo1 = jsonobj.getString( "PARAM0" );
				//刷新请求
				tdxParam tdxparam = new tdxParam( );
				tdxparam.setTdxParam( 0, 0, mMonthNo1 );
				OnViewNotify( JAMSG_QQTXCODEREQ, tdxparam );		
				
				int itemData = 0;
				try
				{
					itemData = Integer.parseInt( mMonthNo1 );
				}
				catch ( Exception e )
				{
				}
				
				if ( mQqMonthInfoList != null )
				{
					int mMonthNum = mQqMonthInfoList.size();
					
					for( int i = 0; i < mMonthNum; i++ )
					{
						// The Integer from the list is unboxed for ==, so this compares month
						// values.
						if ( mQqMonthInfoList.get( i ) == itemData )
						{
							mMonthNo = i;
							break;
						}
					}
				}
			}
			else if ( mMsgType.equalsIgnoreCase( "setqqsktinfo" ) )
			{
				// optString gives an empty string for a missing key, which leaves mMonthNo
				// unchanged; a non-numeric value sets it to 0, and the months answer later clamps
				// an out-of-range index.
				String mMonthNo = jsonobj.optString( "PARAM2" );
				if ( mMonthNo != null && !mMonthNo.isEmpty( ) )
				{
					try
					{
						this.mMonthNo = Integer.parseInt( mMonthNo );
					}
					catch ( Exception e )
					{
						this.mMonthNo = 0;
					}
				}

				//刷新请求
				tdxParam tdxparam = new tdxParam( );
				tdxparam.setTdxParam( 0, 0, mSetCode + "" );
				tdxparam.setTdxParam( 1, 3, mstrCode );// 标的
				OnViewNotify( JAMSG_QQMONTHSREQ, tdxparam );
			}

			return super.onCallBackMsgNotify( jsonobj );
		}
		catch ( Exception e )
		{
			return 0;
		}
	}

	
	/* request month info */
	public static void SetRequestMonthListener(tdxMonthRequestListener listener) {
		// Static, so it replaces the listener for all instances.
		tdxMonthRequestListener = listener;
	}

	/* request month info */
	public interface tdxMonthRequestListener {
		public void onHqqqMonth(String strYearMonth);
	}

	@Override
	public void onSendOper(String from, String operType, String strData) {
		//订阅消息回调，在构造函数中注册
		if(null!=operType && !operType.isEmpty()) {
			if(operType.equals( "tdxSaveTXBJHead" )) {
				// Until a codes answer has arrived there is nothing to replay.
				if(theXqjArray == null) {
					return;
				}
				//重置头标
				mTheGgqqView.InitHead();
				//重新设置期权代码信息并处理行情数据
				mTheGgqqView.SetXqj( theXqjArray.toString() );
				// The cached quote answer is passed as stored, null if no data answer arrived yet,
				// and the months answer is re-sent to the static listener.
				mTheGgqqView.SetHqData(szAnsCont);
				//请求月份响应
				if (null != szAnsCont1 && null != tdxMonthRequestListener)
					tdxMonthRequestListener.onHqqqMonth(szAnsCont1);
			}
		}
	}

	@Override
	public int GetRegWebType() {
		return 2;
	}
}
