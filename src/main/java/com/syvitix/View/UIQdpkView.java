/*
 * Displays an order-queue panel. A header row shows total and average sell and buy figures. Below
 * it, a ListView puts three sell entries on the left of each row and three buy entries on the
 * right, with a divider between them. Data arrives as onNotify messages: the clear messages reset
 * a side, the set messages append the elements of a JSON array to that side, JAMSG_SETDATAOVER
 * redraws the list and reports the selected entry, and JAMSG_SETHQINFO refreshes the header.
 * Because set messages append, each batch must be preceded by its clear message or entries
 * accumulate. InitControl builds the layout and must run before setVisibility or activation can
 * reach it.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.javaControlV3.V3LRTextCtrl;
import com.syvitix.javaControlV3.V3TBTextCtrl;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 挂单盘口视图：每行左侧三个卖单，右侧三个买单
public class UIQdpkView extends baseContrlView {
	private LinearLayout mShowLayout = null;
	private String mszCode = "";
	private String mszName = "";
	private int mSetcode = 0;
	private int mHeight = 0;
	private int mTitleHeight =  0;
	private boolean mbFullTick = true;
	private boolean mbViewHP = false;

	private ListView mListView = null;
	private boolean mbLock = false;
	
	private ChoiceListAdapter mChoiceListAdapter = null; // 数据适配器
	private OnPkClickListener mOnPkClickListener = null;

	private boolean mbNeedReqData = false; // 是否需要重新请求数据
    private boolean mbFirstDraw = true;

    /**
     * Cells per row, three sell plus three buy; cell IDs and PosInfo decoding use it, while data
     * indexing uses three entries per side.
     */
    public static final int LINE_PKNUM = 6;

	// 消息定义
	public static final int JAMSG_GETDATA 		= 1;
	public static final int JAMSG_CLEARBUY 		= 2;
	public static final int JAMSG_SETBUYDATA	= 3;
	public static final int JAMSG_CLEARSELL		= 4;
	public static final int JAMSG_SETSELLDATA	= 5;
	public static final int JAMSG_SETBASEDATA	= 6;
	public static final int JAMSG_SETDATAOVER	= 7;
	public static final int JAMSG_SETHQINFO		= 8;

	
	/**
	 * Entries are re-read with getString and parsed as objects with keys P (price), V (volume), H
	 * (big-order flag) and N (count).
	 */
	private JSONArray mQdpkBuyJsArray = null; // 买挂单
	private JSONArray mQdpkSellJsArray = null; // 卖挂单

	private JSONObject mJsObjHqInfo = null;
	/**
	 * Baseline for coloring every price; it is null until the first JAMSG_SETHQINFO and becomes
	 * "0" when that data lacks "C".
	 */
	private String mszClosePrice = null; // 昨收
	/**
	 * The previous totals let the header color each new total by its change since the last update.
	 */
	private String mszOldBV = null; // 总买
	private String mszOldSV = null; // 总卖

	private LinearLayout mTitleLayout = null;

	private V3LRTextCtrl mTitleLRText1 = null;
	private V3LRTextCtrl mTitleLRText2 = null;
	private V3LRTextCtrl mTitleLRText3 = null;
	private V3LRTextCtrl mTitleLRText4 = null;
	
	public UIQdpkView(Context context) {
		super(context);

		// 设置View类名
		mszNativeCtrlClass = "UMobileQdpkV2";
		
		mQdpkBuyJsArray = new JSONArray();
		mQdpkSellJsArray = new JSONArray();
		mTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate( 26.0f );
		// Selection starts at row 0, column 0, so the first sell cell is highlighted once it holds
		// data.
		mCurPosInfo = new PosInfo(0,0);
	}

	@Override
	public int InitControl(int nX, long lnIndex, Handler handler,
			Context context, UIViewBase uiViewBase) {
		// CreateView must run before mShowLayout is filled, since it creates mTitleLayout and
		// mListView; adding them earlier would add null views.
		super.InitControl(nX, lnIndex, handler, context, uiViewBase);
		
		// 初始化View
		CreateView(handler, context);
		
		mShowLayout = new LinearLayout(context);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetLevel2("BackColor"));

		// The title has a fixed height, a one-unit divider follows, and the list takes the
		// remaining height.
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				mTitleHeight);

		LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(1));
		
		LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		mShowLayout.addView(mTitleLayout, ll1);
		mShowLayout.addView( tdxProcessHq.getInstance().GetBorderLine(tdxColorSetV2.getInstance()
				.GetLevel2("DivideColor")), ll2);
		mShowLayout.addView(mListView, ll3);

		return 0;
	}
	
	
	// 初始化View
	private void CreateView( Handler handler, Context context ){
		
		SetTitleView( handler, context );
		mChoiceListAdapter = new ChoiceListAdapter();
		mListView = new ListView(context);
		mListView.setAdapter(mChoiceListAdapter);
		mListView.setFadingEdgeLength(0);
		mListView.setDividerHeight(0);
		// Row clicks do nothing; selection comes from the per-cell click listeners set in getView.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

			}
		});
	}
	
	private void SetTitleView( Handler handler, Context context ){
		
		mTitleLayout = new LinearLayout(context);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTitleLayout.setBackgroundColor( tdxColorSetV2.getInstance().GetLevel2("BackColor" ));
		
		mTitleLRText1 = new V3LRTextCtrl(mContext);
		mTitleLRText2 = new V3LRTextCtrl(mContext);
		mTitleLRText3 = new V3LRTextCtrl(mContext);
		mTitleLRText4 = new V3LRTextCtrl(mContext);
		
		// 背景色
		mTitleLRText1.SetBackgroundColor( tdxColorSetV2.getInstance().GetLevel2("BackColor" ));
		mTitleLRText2.SetBackgroundColor( tdxColorSetV2.getInstance().GetLevel2("BackColor" ));
		mTitleLRText3.SetBackgroundColor( tdxColorSetV2.getInstance().GetLevel2("BackColor" ));
		mTitleLRText4.SetBackgroundColor( tdxColorSetV2.getInstance().GetLevel2("BackColor" ));

		// 左侧文字
		mTitleLRText1.SetLeftText("总卖");
		mTitleLRText2.SetLeftText("卖均");
		mTitleLRText3.SetLeftText("总买");
		mTitleLRText4.SetLeftText("买均");
		
		// 颜色
		mTitleLRText1.SetLeftTextColor( tdxColorSetV2.getInstance().GetLevel2("NoteTxtColor") );
		mTitleLRText2.SetLeftTextColor( tdxColorSetV2.getInstance().GetLevel2("NoteTxtColor") );
		mTitleLRText3.SetLeftTextColor( tdxColorSetV2.getInstance().GetLevel2("NoteTxtColor") );
		mTitleLRText4.SetLeftTextColor( tdxColorSetV2.getInstance().GetLevel2("NoteTxtColor") );

		// 留边
		mTitleLRText1.SetLeftPadding( tdxAppFuncs.getInstance().GetValueByVRate(10), 0);
		mTitleLRText2.SetLeftPadding( tdxAppFuncs.getInstance().GetValueByVRate(10), 0);
		
		mTitleLRText3.SetLeftPadding( tdxAppFuncs.getInstance().GetValueByVRate(10), 0);
		mTitleLRText4.SetLeftPadding( tdxAppFuncs.getInstance().GetValueByVRate(10), 0);

		// 屏幕边距
		int tMarginLeft = 0;
		// The four header cells share the width equally minus their right margin, e.g. width 1080
		// with a margin of 15 gives 270 - 15 = 255 each.
		int tMarginRight = tdxAppFuncs.getInstance().GetValueByVRate( 10 );

		int WIDTH = tdxAppFuncs.getInstance().GetWidth();
		int tViewWidth = WIDTH / 4 - ( tMarginLeft + tMarginRight );
		int tViewHeight = LinearLayout.LayoutParams.MATCH_PARENT;

		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(
				tViewWidth, tViewHeight );
		ll1.setMargins( tMarginLeft, 0, tMarginRight, 0);

		LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetValueByVRate( 1 ),
				tViewHeight );
		ll2.setMargins(0, 0, 0, 0);

		// 加入布局
		mTitleLayout.addView(mTitleLRText1.GetShowView(), ll1);
		mTitleLayout.addView(mTitleLRText2.GetShowView(), ll1);
		
		// Divides the sell pair of header cells from the buy pair.
		mTitleLayout.addView( tdxProcessHq.getInstance().GetBorderLine(tdxColorSetV2.getInstance()
				.GetLevel2("DivideColor")), ll2);
		
		mTitleLayout.addView(mTitleLRText3.GetShowView(), ll1);
		mTitleLayout.addView(mTitleLRText4.GetShowView(), ll1);
	}
	
	// 设置表头数据
	private void SetTitleData(){
		
		// Header values stay unset until JAMSG_SETHQINFO has parsed data and the title has been
		// built.
		if( mJsObjHqInfo == null || mTitleLayout == null ) {
			return;
		}

		String szSP = mJsObjHqInfo.optString("SP", "");
		String szBP = mJsObjHqInfo.optString("BP", "");
		String szSV = mJsObjHqInfo.optString("SV", "");
		String szBV = mJsObjHqInfo.optString("BV", "");
		
		mTitleLRText1.SetRightText(szSV);
		mTitleLRText2.SetRightText(szSP);
		mTitleLRText3.SetRightText(szBV);
		mTitleLRText4.SetRightText(szBP);
		
		// Totals are colored against the previous update; on the first call the old value is null.
		mTitleLRText1.SetRightTextColor( tdxProcessHq.getInstance().GetCompareColor(szSV, mszOldSV) );
		mTitleLRText3.SetRightTextColor( tdxProcessHq.getInstance().GetCompareColor(szBV, mszOldBV) );

		// Stored only after coloring, so the next update compares against this one.
		mszOldSV = szSV;
		mszOldBV = szBV;
		
		// Average prices are colored against the previous close, like the per-order prices in the
		// list.
		mTitleLRText2.SetRightTextColor( tdxProcessHq.getInstance().GetCompareColor(szSP, mszClosePrice) );
		mTitleLRText4.SetRightTextColor( tdxProcessHq.getInstance().GetCompareColor(szBP, mszClosePrice) );
	}


	// 获得添加的View, 个别非主控件需要重载
	@Override
	public View GetAddView() {
		return mShowLayout;
	}

	// 是否在展示中
	@Override
	public boolean IsInShow() {
        if( getVisibility() == View.VISIBLE )
        	return true;
        else
        	return false;
	}

	// 活动变化
	@Override
	protected void onCtrlActivity(int nActivity) {
		
		super.onCtrlActivity(nActivity);
		// A positive value means activation; only the first activation after a deactivation sets
		// mbNeedReqData and invalidates the layout.
		if ( nActivity > 0 ){ // 消息层激活
            if( mbFirstActivityFlag ) {
                mbFirstActivityFlag = false;
                mbNeedReqData = true; // 首次显示的时候触发
                mShowLayout.invalidate();
            }
		}else{
			// Deactivation re-arms the first-activation flag so the next activation is treated as
			// first again.
			mbFirstActivityFlag = true;
			mbNeedReqData = false;
		}
	}

	// 设置可视属性
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// mShowLayout is null until InitControl, so visibility changes before that only reach the
		// base class.
		if ( mShowLayout != null ) {
			mShowLayout.setVisibility(visibility);
		}
	}

	// 发送请求
	public void ReqTick(){
		// Without a code there is nothing to ask for, so no JAMSG_GETDATA goes out; the param is
		// sent empty.
		if( mszCode == null || mszCode.isEmpty() ){
			return;
		}
        // 发送消息
        tdxParam param = new tdxParam();
        OnCtrlNotify( JAMSG_GETDATA, param );
	}
	
	// 消息反馈
	@Override
	public int onNotify(int ntdxMessageID, tdxParam tdxParam, long nIndex) {
		// Handled messages are still passed to the base class, whose result is returned.
		switch ( ntdxMessageID ) {

		case JAMSG_CLEARBUY:  // 清空买
			mQdpkBuyJsArray = new JSONArray();
			break;
		case JAMSG_SETBUYDATA: // 设置买单
			SetBuyTick( tdxParam );
			break;
		case JAMSG_CLEARSELL:  // 清空卖
			mQdpkSellJsArray = new JSONArray();
			break;
		case JAMSG_SETSELLDATA: // 设置卖单
			SetSellTick( tdxParam );
			break;
		case JAMSG_SETDATAOVER: // 数据设置完成，刷新列表
			SetDataOver();
			break;
		case JAMSG_SETHQINFO: // 设置行情信息
			SetHqInfo(tdxParam);
			break;
		default:
			break;
		}
		return super.onNotify(ntdxMessageID, tdxParam, nIndex);
	}

	private void SetHqInfo( tdxParam pParam ){
		// Parameter 1 holds JSON text; if parsing fails, the previous mJsObjHqInfo and close price
		// stay, and the header is redrawn from them.
		String szRealData = pParam.getParamByNo(1);
		try {
			mJsObjHqInfo = new JSONObject(szRealData);
			mszClosePrice = mJsObjHqInfo.optString( "C", "0" );
		} catch (Exception e) { }
	
		SetTitleData();
	}

	public void SetBuyTick( tdxParam pParam ){
		if ( mQdpkBuyJsArray == null ){
			return;
		}
		String szRealData = pParam.getParamByNo(1);
		try {
			JSONArray jsArray = new JSONArray( szRealData );
			// Appends rather than replaces, so several JAMSG_SETBUYDATA messages between
			// JAMSG_CLEARBUY and JAMSG_SETDATAOVER build one list.
			for( int i = 0; i < jsArray.length(); ++i ) {
				mQdpkBuyJsArray.put( jsArray.get(i));
			}
		} catch (JSONException e) {
		      e.printStackTrace();
		      // A malformed batch empties the whole buy side, discarding earlier batches of the
		      // same round too.
		      mQdpkBuyJsArray = new JSONArray();
		}
	}

	public void SetSellTick( tdxParam pParam ){
		if ( mQdpkSellJsArray == null ){
			return;
		}

		String szRealData = pParam.getParamByNo(1);

		try {
			JSONArray jsArray = new JSONArray( szRealData );
			for( int i = 0; i < jsArray.length(); ++i ) {
				// Appends like the buy side; JAMSG_CLEARSELL must precede each new round.
				mQdpkSellJsArray.put( jsArray.get(i));
			}
		} catch (JSONException e) {
		      e.printStackTrace();
		      mQdpkSellJsArray = new JSONArray();
		}
	}

	private void SetDataOver(){
		// After the redraw, the listener gets the entry at the still-selected position, read from
		// the new data.
		if( mChoiceListAdapter != null ) {
			mChoiceListAdapter.notifyDataSetChanged();
		}

		NotifyRefreshListener();
	}

	public void SetZqInfo( int nSetCode, String szCode, String szName ){

		mSetcode = nSetCode;
		// Null becomes "", which makes ReqTick skip the request.
		mszCode = ( szCode == null ) ? "" : szCode;
		mszName = ( szName == null ) ? "" : szName;
		
		// 设置数据对象
		SetHqCtrlStkInfoEx( mszCode, mszName, mSetcode );
		
		// 发起数据请求
		ReqTick();
	}

	
	// ListView的适配器
	private class ChoiceListAdapter extends BaseAdapter {
		
		public ChoiceListAdapter() {
			super();
		}
		
		@Override
		public int getCount() {
			// 最大行数
			if ( mQdpkBuyJsArray == null || mQdpkSellJsArray == null ) {
				return 0;
			}
			
			// Rows come from the longer side at three per row, rounded up: 7 buys and 4 sells give
			// 7 / 3 = 2 remainder 1, so 3 rows.
			int nCount = tdxStaticFuns.MAX(mQdpkBuyJsArray.length(), mQdpkSellJsArray.length());
			int nRowNum = nCount / 3;
			if ( ( nCount % 3 ) > 0 ) {
				nRowNum += 1;
			}
			
			return nRowNum;
		}

		@Override
		public Object getItem(int index) {
			return null;
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		@Override
		public View getView(int nRowIndex, View convertView, ViewGroup parent) {

			V3TBTextCtrl[] v3TbObjArray = new V3TBTextCtrl[ LINE_PKNUM ];
			JSONObject[] sellListInfo = new JSONObject[3];
			JSONObject[] buyListInfo = new JSONObject[3];

			for (int i = 0; i < 3; i++) { // 取本行的卖单和买单信息
				// The data index for slot i of row r is r*3+i; row 2, slot 1 reads entry 7. Slots
				// past the end of a side stay null and show blank.
				int nShowIndex = nRowIndex * 3 + i;
				
				try {
					if( nShowIndex < mQdpkSellJsArray.length() )
						sellListInfo[i] = new JSONObject( mQdpkSellJsArray.getString(nShowIndex) );
					
					if( nShowIndex < mQdpkBuyJsArray.length() )
						buyListInfo[i] = new JSONObject( mQdpkBuyJsArray.getString(nShowIndex) );
				} catch (JSONException e) {
					e.printStackTrace();
					// A bad entry stops filling the row; later slots stay null and draw empty.
					break;
				}
			}

			LinearLayout tRowBackLayout;
			// Only the row container is reused; its children are removed and rebuilt below on
			// every call.
			if (convertView != null) {
				tRowBackLayout = (LinearLayout) convertView;
			} else {
				tRowBackLayout = new LinearLayout(mContext);
				tRowBackLayout.setOrientation(LinearLayout.HORIZONTAL);
				tRowBackLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetLevel2(
						"BackColor"));
			}
			
			// 动态插入控件进行显示
			for (int j = 0; j < LINE_PKNUM; j++) {
				V3TBTextCtrl v3TbText = new V3TBTextCtrl( mContext );
				
				// The cell ID is row*6+column, separate from the data index; row 2, column 4 gives
				// 16, which ProcessClickPk decodes.
				int nIndex = nRowIndex * LINE_PKNUM + j;
				v3TbText.SetID(nIndex);

				v3TbText.SetBottomTextColor( tdxColorSetV2.getInstance().GetLevel2("MountTxtColor") );
				v3TbText.SetTopPadding( tdxAppFuncs.getInstance().GetValueByVRate(10), 0 );
				v3TbText.SetBottomPadding( tdxAppFuncs.getInstance().GetValueByVRate(10), 0 );
				
				v3TbText.GetShowView().setOnClickListener( new View.OnClickListener() {
					  @Override
					  public void onClick(View v) {
						  ProcessClickPk(v);
					  }
					} );

				String szPrice = "";
				JSONObject json = null;
				boolean bSellVaild = false;
				boolean bBuyVaild = false;

				// Columns 0-2 take sellListInfo[j] and columns 3-5 take buyListInfo[j-3].
				if( j < 3 ){
					json = sellListInfo[j];

					if( json != null && json.length() != 0 ) {
						szPrice = json.optString("P", "");

						v3TbText.SetTopText(szPrice);
						v3TbText.SetBottomText(json.optString("V", ""));
						
						v3TbText.SetTopTextColor( tdxProcessHq.getInstance()
								.GetCompareColor(szPrice, mszClosePrice) );
						// A nonzero H switches the volume text to the big-order color.
						if( json.optInt("H", 0) != 0 ){
							// 有大单标识
							v3TbText.SetBottomTextColor(tdxColorSetV2.getInstance().GetLevel2("BigMountColor"));
						}
						bSellVaild = true;
					}
				} else {
					json = buyListInfo[j - 3];
					if( json != null && json.length() != 0 ) {
						szPrice = json.optString("P", "");

						v3TbText.SetTopText(szPrice);
						v3TbText.SetBottomText(json.optString("V", ""));
						
						v3TbText.SetTopTextColor( tdxProcessHq.getInstance()
								.GetCompareColor(szPrice, mszClosePrice) );
						if( json.optInt("H", 0) != 0 ){
							// 有大单标识
							v3TbText.SetBottomTextColor(tdxColorSetV2.getInstance().GetLevel2("BigMountColor"));
						}
						bBuyVaild = true;
					}
				}

				// Highlights only when the selected cell holds data, so an empty slot is never
				// drawn as selected.
				if( mCurPosInfo.mH == nRowIndex && mCurPosInfo.mL == j &&
					( ( ( j < 3 ) && bSellVaild ) || 
					   ( ( j >= 3 ) && bBuyVaild ) ) ){
					// 当前选中状态
					String szSelBackName = "bkg_qdpk_sel";
					v3TbText.SetBackgroundDrawable(szSelBackName);
					v3TbText.SetTopTextColor( tdxColorSetV2.getInstance().GetLevel2("TxtColor") );
					v3TbText.SetBottomTextColor( tdxColorSetV2.getInstance().GetLevel2("TxtColor") );
				}

				v3TbObjArray[j] = v3TbText;
			}

			// 设置高度
			int tHeight = tdxAppFuncs.getInstance().GetValueByVRate( 36 );

			// 屏幕边距
			int tMarginLeft = 0;
			int tMarginRight = tdxAppFuncs.getInstance().GetValueByVRate( 0 );

			int WIDTH = tdxAppFuncs.getInstance().GetWidth();
			// Six cells split the width with zero margins, e.g. 1080 / 6 = 180 each; the vertical
			// margins add spacing above and below.
			int tViewWidth = WIDTH / 6 - ( tMarginLeft + tMarginRight );
			int tViewHeight = tHeight;

			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
					tViewWidth, tViewHeight);
			
			ll.setMargins( tMarginLeft,
					       tdxAppFuncs.getInstance().GetValueByVRate( 3 ), 
					       tMarginRight, 
					       tdxAppFuncs.getInstance().GetValueByVRate( 3 ) );

			LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(
					tdxAppFuncs.getInstance().GetValueByVRate(1),
					LinearLayout.LayoutParams.MATCH_PARENT);
			tRowBackLayout.setId( nRowIndex );
			// Clears the children of a reused row before adding the freshly built cells and
			// divider.
			tRowBackLayout.removeAllViews();
			
			tRowBackLayout.addView(v3TbObjArray[0].GetShowView(), ll);
			tRowBackLayout.addView(v3TbObjArray[1].GetShowView(), ll);
			tRowBackLayout.addView(v3TbObjArray[2].GetShowView(), ll);

			// Separates the three sell cells from the three buy cells.
			tRowBackLayout.addView( tdxProcessHq.getInstance().GetBorderLine(tdxColorSetV2.getInstance()
					.GetLevel2("DivideColor")), ll2);
			
			tRowBackLayout.addView(v3TbObjArray[3].GetShowView(), ll);
			tRowBackLayout.addView(v3TbObjArray[4].GetShowView(), ll);
			tRowBackLayout.addView(v3TbObjArray[5].GetShowView(), ll);

			return tRowBackLayout;
		}
	}

	private PosInfo mCurPosInfo = null;

	public class PosInfo {
        /**
         * Row of the selected cell; mL is its column 0-5, where 0-2 are sell and 3-5 are buy.
         */
        public int mH = 0;    // 第几行
        public int mL = 0;    // 0,1,2,3,4,5 LINE_PKNUM
        public PosInfo( int H, int L ){
            mH = H;
            mL = L;
        }

        public void SetPosInfo( int nPos ){
            // Decodes a cell ID: 16 gives row 16 / 6 = 2 and column 16 % 6 = 4.
            mH = nPos / LINE_PKNUM;
            mL = nPos % LINE_PKNUM;
        }
	    
	}

    private void ProcessClickPk( View v ){
        // The clicked cell view is cast to RelativeLayout and its view ID is read as row*6+column.
        RelativeLayout lLayout = (RelativeLayout)v;
        if (lLayout == null)
            return;
        if ( mCurPosInfo != null ) {
            mCurPosInfo.SetPosInfo(lLayout.getId());
        }
        // The listener gets the entry before the redraw that moves the highlight.
        if ( mOnPkClickListener != null ) {
			mOnPkClickListener.OnClickPk( GetCurJsInfo() );
        }
        
        if ( mChoiceListAdapter != null ) {
            mChoiceListAdapter.notifyDataSetChanged();
		}
    }

    private void NotifyRefreshListener(){
        if ( mOnPkClickListener != null ) {
			mOnPkClickListener.OnClickPk( GetCurJsInfo() );
        }
    }

    private String GetCurJsInfo(){
    	//{
    	//"Close":"-",//昨收价
    	//"Price":"-",//价格
    	//"Index":"-",//序号，从1开始
    	//"Buy":-，//0卖，1买
    	//"Volume":"-",//挂单量
    	//"HasBig":"-";//0,1
    	//"TkNum":"-"//挂单人数
    	//}
    	String szJsInfo = new JSONObject().toString(); // 空值
    	// Without a selection, or when the selection is past the data, the result is "{}".
    	if( mCurPosInfo == null )
    		return szJsInfo;
    	if( mCurPosInfo.mL < 3 ) {
    		if( mQdpkSellJsArray == null ) {
    			return szJsInfo;
    		}

			// Sell columns map directly: row 1, column 2 gives index 5, reported as Index 6.
			int nCurIndex = mCurPosInfo.mH * 3 + mCurPosInfo.mL;
    		if ( nCurIndex < mQdpkSellJsArray.length() ) {
				try {
					szJsInfo = MakeCurPkInfo( 0, ( nCurIndex + 1 ),
											  mQdpkSellJsArray.getString( nCurIndex ));
				} catch (Exception e) {
				}
			}
		} else {
			if ( mQdpkBuyJsArray == null ) {
				return szJsInfo;
			}

			// Buy columns drop the offset of 3: row 1, column 4 gives 1*3 + 1 = 4, reported as
			// Index 5.
			int nCurIndex = mCurPosInfo.mH * 3 + ( mCurPosInfo.mL % 3 );
			if ( nCurIndex < mQdpkBuyJsArray.length() ) {
				try {
					szJsInfo = MakeCurPkInfo( 1, ( nCurIndex + 1 ),
										      mQdpkBuyJsArray.getString( nCurIndex ));
				} catch (Exception e) {
				}
			}
		}
    	return szJsInfo;
    }

    private String MakeCurPkInfo( int nBuy, int nIndex, String szJson ){
    	// {
    	// "Close":"-",//昨收价
    	// "Price":"-",//价格
    	// "Index":"-",//序号，从1开始
    	// "Buy":-，//0卖，1买
    	// "Volume":"-",//挂单量
    	// "HasBig":"-";//0,1
    	// "TkNum":"-"//挂单人数
    	// }
    	JSONObject jsObj = new JSONObject();
    	try {
    		// Buy is 0 for sell and 1 for buy; Index is 1-based.
    		jsObj.put("Buy", nBuy);
			jsObj.put("Index", nIndex);
			jsObj.put("Close", mszClosePrice);
			
			if( szJson != null ){
				// Keys P, V, H and N are renamed for the listener, with defaults when missing; if
				// parsing fails, only Buy, Index and Close are returned.
				JSONObject tJsInfo = new JSONObject( szJson );
				jsObj.put("Price", tJsInfo.optString("P", "0.0"));
				jsObj.put("Volume", tJsInfo.optString("V", "0"));
				jsObj.put("HasBig", tJsInfo.optString("H", "0"));
				jsObj.put("TkNum", tJsInfo.optString("N", "0"));
			}
		} catch (Exception e) {
		}
		return jsObj.toString();
    }

	public void SetOnPkClickListener( OnPkClickListener pkClickListener ){
		// The listener receives both click events and data-refresh events.
		mOnPkClickListener = pkClickListener;
	}

    public interface OnPkClickListener {
        void OnClickPk( String szJsInfo );
    }

}
