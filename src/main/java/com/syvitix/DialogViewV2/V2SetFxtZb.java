/*
 * Builds a tabbed indicator-picker panel: a row of tabs with a close button on top, a scrollable
 * area of indicator groups, and a row with new-indicator and sync buttons. The constructor reads
 * the per-slot parameters, the tab and category lists and the colours, then builds the top and
 * bottom views. InitControl sends one list request per category through OnCtrlNotify, and onNotify
 * stores each reply in mJsArrayUserZb or appends it to mJsArrayAllFixedZb. InitView and tab clicks
 * rebuild mContenLayout from these arrays, either at once or in two delayed batches guarded by
 * mnContenSeq. Selections, closes and parameter changes go out through the three listener
 * interfaces.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ViewV2.UIZbEditWebViewV2;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class V2SetFxtZb extends baseContrlView {


    /**
     * These three constants are the values mZbAssit takes; only FXTMAIN is tested directly, to
     * choose request flags, draw mode and batch size.
     */
    public final static int OnlyMain = 1;//仅主图指标
    public final static int NormalSub = 2;//非主图指标
    public final static int FXTMAIN = 0; //分析图主图指标

    /**
     * Created in CreateTopView; it holds the selected tab position that ProcessClickLab and
     * SetZbContenLayout's reply path rely on, so it must exist before any click or notification.
     */
    private V2ZbListAdapter mListAdapter;
    private LinearLayout mLayout,mContenLayout,mBottomLayout;
    private tdxScollView mScrolLayout;
    private RelativeLayout mTopLayout;

    /**
     * Replaced with a fresh array on every user-list request, then filled by the reply for
     * category 15 in SetZbLx.
     */
    private JSONArray mJsArrayUserZb ;
    /**
     * One JSONArray per fixed category, appended in the order replies arrive, so its index follows
     * arrival order rather than category id.
     */
    private JSONArray mJsArrayAllFixedZb ;

    /**
     * 顶部分类标签列表
     * mId 为分类ID
     * mSzDes 为分类描述
     */
    private ArrayList<V2ZbArea.IdDes> mLabList;
    /**指标类型列表 */
    private ArrayList<V2ZbArea.IdDes> mZbLxList;

    /**
     * 指标参数列表
     */
    private ArrayList<String> mZbParamList;

    private Context mContext ;
    private int mBackColor ;
    private int mTabBackColor ;
    private int mTitleBackColor ;
    private int mBtnTxtColor ;
    private int mBtnTxtColor_Sel ;
    private int mTitleHeight ;
    private int mCloseWide ;

    /**是否首次运行标志 */
    private boolean mbFirstRun = true ;
    /**内容布局构建序号，用于丢弃过期的延迟加载 */
    private int mnContenSeq = 0 ;
    /**
     *   指标分析类型
     *   0 为 分析图类型
     *   1 为 只能叠加主图
     *   2 为 叠加副图
     *   */
    private int mZbAssit = 2 ;

    /**
     * 当前显示信息ViewType
     */
    private String mSzViewType = "" ;
    private boolean mbHpMode = false ;
    private boolean mbNeedBjzb = false;


    /** 当前指标代码 */
    private JSONObject mJsObjAcCode = null ;


    private OnCloseListener mOnCloseListener ;
    private OnXzZbClickListener mOnXzZbClickListener ;
    private OnRefreshZbListener mOnRefreshZbListener ;


    public static class InitInfo{
        /**
         * 是否恒配类型
         */
        protected boolean bHpMode  = false ;
        /**
         * 当前显示的指标类型
         */
        protected String szViewType =  "" ;
        /**
         * Defaults to NormalSub when the caller passes nothing else; the constructor copies it
         * into mZbAssit.
         */
        protected int zbAssit = NormalSub ;
        /**
         * 当前指标代码
         */
        protected JSONObject jsObjAcCode = null ;


        /**
         * 创建指标设置界面信息
         * @param szViewType 布局类型
         * @param zbAssit 当前指标类型 副图 主图 分析图
         * @param bHpMode 是否恒配类型
         * @param jsObjAcCode 当前指标代码
         */
        public InitInfo(String szViewType ,int zbAssit , boolean bHpMode ,JSONObject jsObjAcCode){
            this.bHpMode = bHpMode ;
            this.zbAssit = zbAssit ;
            this.jsObjAcCode = jsObjAcCode ;
            // A null view type keeps the empty-string default, so later lookups by view type never
            // receive null.
            if(  szViewType!=null )
                this.szViewType = szViewType  ;
        }
    }

    /**
     * 创建指标设置界面信息
     * @param context 安卓上下文
     * @param info 初始化信息
     */
    public V2SetFxtZb(Context context ,InitInfo info ){
        //基础控件初始化
        super(context);
        mszNativeCtrlClass = "UMobileSetZbV2";
        this.mContext = context ;

        // The tab row height comes from the size set's "Height" edge scaled by GetValueByVRate;
        // the close area, bottom buttons and icon sizes all derive from it.
        mTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate( tdxSizeSetV2.getInstance().GetGgBarEdge("Height") );
        // Width reserved at the right of the tab row for the close button, e.g. 65 before scaling.
        mCloseWide = tdxAppFuncs.getInstance().GetValueByVRate(65) ;

        mLayout = new LinearLayout(mContext);
        mTopLayout = new RelativeLayout(mContext) ;
        mContenLayout = new LinearLayout(mContext);
        mBottomLayout = new LinearLayout(mContext);
        mScrolLayout =new tdxScollView( mContext );

        mJsArrayUserZb = new JSONArray();
        mJsArrayAllFixedZb = new JSONArray();
        //当前获取是否需要编辑指标
        mbNeedBjzb = ( tdxAppFuncs.getInstance().GetQsCfgIntHQ( "GGFXYHZB" , 0 ) == 0 ? false: true ) ;

        //设置初始化信息
        if( info!=null ){
            // The InitInfo values must be copied before the init calls below, because
            // InitZbParamList reads mSzViewType and mJsObjAcCode and InitLabList reads mbHpMode.
            mSzViewType = info.szViewType ;
            mZbAssit = info.zbAssit ;
            mbHpMode = info.bHpMode ;
            mJsObjAcCode = info.jsObjAcCode ;
        }

        //界面初始化
        InitZbParamList() ;
        InitLabList() ;
        InitZbLxList() ;
        LoadXtColorSet() ;
        CreateTopView() ;
        CreateBottomView() ;
    }

    /**
     * 初始化指标参数信息
     */
    private void InitZbParamList() {
        //获取当前指标参数文件名
        final String szParamFile = V2SetZbParam.GetParamFileByViewType( mSzViewType );
        //创建指标参数列表变量
        mZbParamList = new ArrayList<>(0) ;
        //获取最大指标数
        final int nMaxNum = V2SetZbParam.GetMaxZbRcNum( mSzViewType ) ;

        // Adds one entry per slot, even when a slot has no code, so list index i always matches
        // slot i in RefreshZb.
        for( int i = 0 ; i<nMaxNum ; i++ ) {
            //获取各个位置指标代码
            final String szAcCode = V2ZbArea.ReadViewZbAcCode(mJsObjAcCode, i ) ;
            //获取各个位置指标参数
            final String szParam = V2SetZbParam.ReadZbParamStr( szAcCode , szParamFile ) ;
            mZbParamList.add( szParam );
        }
    }

    /**
     * 创建顶部分类标签（选择指标、指标编辑、选指入常）
     */
    private void InitLabList(){
        mLabList = new ArrayList<>(0) ;
        mLabList.add( new V2ZbArea.IdDes( 1 , "选择指标") );

        // In HpMode only the select tab (id 1) appears; otherwise id 2 is added when mbNeedBjzb is
        // set, and id 3 always, so tab positions do not equal ids.
        if( !mbHpMode  ){

            if( mbNeedBjzb ){
                mLabList.add( new V2ZbArea.IdDes( 2 , "指标编辑") );
            }

            mLabList.add( new V2ZbArea.IdDes( 3 , "选指入常") );
        }
    }

    /**
     * 创建显示的指标类型列表
     */
    private void InitZbLxList(){
        // Ids 0 to 14 are the fixed categories requested in GetAllFixedZbArr; id 15 is kept for
        // the user list and checked in SetZbLx.
        mZbLxList = new ArrayList<>(0) ;
        mZbLxList.add( new V2ZbArea.IdDes( 0 , "大势型") );
        mZbLxList.add( new V2ZbArea.IdDes( 1 , "超买超卖型") );
        mZbLxList.add( new V2ZbArea.IdDes( 2 , "趋势型") );
        mZbLxList.add( new V2ZbArea.IdDes( 3 , "能量型") );
        mZbLxList.add( new V2ZbArea.IdDes( 4 , "成交量型") );
        mZbLxList.add( new V2ZbArea.IdDes( 5 , "均线型") );
        mZbLxList.add( new V2ZbArea.IdDes( 6 , "图表型") );
        mZbLxList.add( new V2ZbArea.IdDes( 7 , "路径型") );
        mZbLxList.add( new V2ZbArea.IdDes( 8 , "停损型") );

        mZbLxList.add( new V2ZbArea.IdDes( 9 , "交易型X") );
        mZbLxList.add( new V2ZbArea.IdDes( 10 , "神系") );
        mZbLxList.add( new V2ZbArea.IdDes( 11 , "龙系") );
        mZbLxList.add( new V2ZbArea.IdDes( 12 , "鬼系") );
        mZbLxList.add( new V2ZbArea.IdDes( 13 , "其它系") );
        mZbLxList.add( new V2ZbArea.IdDes( 14 , "特色型") );
    }

    /**
     * 加载指标界面颜色配置
     */
    private void LoadXtColorSet(){
        mBackColor = tdxColorSetV2.getInstance().GetZbUIColor( "BackColor" );
        mTabBackColor = tdxColorSetV2.getInstance().GetZbUIColor( "TabBackColor" );
        mBtnTxtColor = tdxColorSetV2.getInstance().GetZbUIColor( "BtnTxtColor" );
        mBtnTxtColor_Sel = tdxColorSetV2.getInstance().GetZbUIColor( "BtnTxtColor_Sel" );
        mTitleBackColor = tdxColorSetV2.getInstance().GetZbUIColor( "TitleBackColor" );
    }

    /**
     * 初始化
     */
    @Override
    public int InitControl(int RequestID, long requestLParam, Handler handler, Context myContext, UIViewBase viewBase) {

        //父类初始化
        super.InitControl(RequestID, requestLParam, handler, myContext, viewBase);

        //获取用户指标
        GetUserZbArr();
        //加载所有固定指标
        GetAllFixedZbArr() ;

        // Returns 0 straight away; the lists fill in later, as onNotify receives the replies.
        return 0;
    }

    /**
     * 处理分类点击
     * @param nPos
     */
    private void ProcessClickLab( int nPos ){
        // A click on the tab that is already selected is ignored, so its content is not torn down
        // and rebuilt.
        if( mListAdapter.GetCurPos() == nPos ){
            return;
        }
        mListAdapter.SetCurPos( nPos );
        // Converts the clicked position into the tab id, since positions shift when optional tabs
        // are left out.
        final int nLabID = mLabList.get( nPos ).mId ;

        CreateZbView( nLabID , false ) ;
    }


    /**
     * 刷新指定分类的指标界面
     * @param nLabID 指定分类
     */
    private void RefreshZbView(int nLabID ){
        // Passes bAll true so the content is rebuilt synchronously rather than in delayed batches,
        // then redraws the tab row.
        CreateZbView( nLabID , true ) ;
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 创建顶部视图：分类标签列表和关闭按钮
     * @return 返回创建后的TopView
     */
    private View CreateTopView(){
        mTopLayout.removeAllViews();
        mTopLayout.setBackgroundColor( mTabBackColor );

        //a.分类标签列表
        final RelativeLayout.LayoutParams PmTabViewlp = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() - mCloseWide, mTitleHeight);
        PmTabViewlp.addRule( RelativeLayout.ALIGN_PARENT_LEFT ); //左边对齐

        mListAdapter = new V2ZbListAdapter( mContext , mLabList );
        // Tab 0, the select tab, starts highlighted; this matches InitView, which is expected to
        // build the initial content.
        mListAdapter.SetCurPos( 0 );

        tdxHorizontalListViewV2 listView = new tdxHorizontalListViewV2( mContext , mHandler );
        listView.setAdapter( mListAdapter );
        listView.setBackgroundColor( mTabBackColor );
        listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProcessClickLab( position );
            }
        });

        mTopLayout.addView( listView ,PmTabViewlp );

        //b.右侧关闭按钮
        final RelativeLayout.LayoutParams imLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mTitleHeight );
        // Margins of 0, 8, 20 and 8 scaled units inset the close icon inside its
        // mTitleHeight-square touch area.
        imLp.setMargins( tdxAppFuncs.getInstance().GetValueByVRate(0) ,tdxAppFuncs.getInstance().GetValueByVRate(8),
                tdxAppFuncs.getInstance().GetValueByVRate(20) , tdxAppFuncs.getInstance().GetValueByVRate(8) )  ;
        imLp.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );

        final ImageView ivClose = new ImageView( mContext );
        ivClose.setImageDrawable( tdxAppFuncs.getInstance().GetResDrawable( "zb_close" ));

        final RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(mTitleHeight, mTitleHeight);
        rightLp.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );

        RelativeLayout layoutClose = new RelativeLayout( mContext );
        layoutClose.addView(ivClose, imLp) ;
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseDialog();
            }
        });
        mTopLayout.addView( layoutClose , rightLp);

        return mTopLayout;
    }

    /**
     * 创建底部界面
     */
    private View CreateBottomView(){

        // With the sync button shown each button takes half the screen width; without it, the
        // new-indicator button alone takes the full width.
        final int nHalfWdith = tdxAppFuncs.getInstance().GetWidth() / 2 ;

        final LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(  nHalfWdith , (int)( mTitleHeight* 1.0 ) );
        lparam.setMargins( 0 , 0 , 0 , 0 );
        if( !IsHadCloudZb() ){
            lparam.width = tdxAppFuncs.getInstance().GetWidth() ;
        }


        final TextView tvAdd = new TextView(mContext);
        tvAdd.setGravity( Gravity.CENTER);
        // When the sync button is absent the label uses a plain "+" prefix instead of an icon
        // span.
        if( !IsHadCloudZb()){
            tvAdd.setText("+ 新建指标");
        }else{
            tvAdd.setText(GetSpannableString(  "  新建指标" , "add_zb_new" ));
        }

        tvAdd.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(38)));
        tvAdd.setTextColor( mBtnTxtColor_Sel ) ;
        tvAdd.setBackgroundColor( mTitleBackColor  ) ;
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIZbEditWebViewV2 editView = new UIZbEditWebViewV2(mContext) ;
                // The editor is told mode 1 for the analysis main chart and mode 2 for the other
                // two types.
                editView.SetDrawMode( ( ( mZbAssit == FXTMAIN )?( 1 ):( 2 )) );
                editView.ShowDialog();
                editView.SetOnWebCloseListener(new UIZbEditWebViewV2.OnWebCloseListener() {
                    @Override
                    public void OnClose() {
                        // After the editor closes, the user list is requested again and the view
                        // is rebuilt on tab id 2; the new entries appear once the reply reaches
                        // SetZbLx.
                        GetUserZbArr();
                        InitView( 2 );
                    }
                });
            }
        });

        final TextView tvSync = new TextView(mContext);
        tvSync.setGravity( Gravity.CENTER);
        tvSync.setText(GetSpannableString(  "  指标同步" , "add_zb_cloud" ));
        tvSync.setTextSize( tdxAppFuncs.getInstance().GetTextSize( tdxAppFuncs.getInstance().GetFontSize1080_ASCII( 38 ) ));
        tvSync.setTextColor( mBtnTxtColor_Sel ) ;
        tvSync.setBackgroundColor( mTitleBackColor  ) ;
        tvSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the sync entry opens.
                CloseDialog();
                GoToCloudZbWeb();
            }
        });

        // Callers may build this view more than once, so the old buttons are removed before the
        // new ones are added.
        mBottomLayout.removeAllViews();
        mBottomLayout.setOrientation( LinearLayout.HORIZONTAL );

        mBottomLayout.addView( tvAdd, lparam );
        if( IsHadCloudZb() ){
            mBottomLayout.addView( tvSync, lparam );
        }

        //增加新建指标入口信息
        tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("XJZB" , "XJZB" , "" , tdxKEY.KEY_XWTJ_CMD ,"" ,"" );

        return mBottomLayout;
    }

    /**
     * 获取图片拼文字的SpannableString
     */
    private SpannableString GetSpannableString( String szText , String szIconName ){
        if( szText==null || szIconName==null )
            return null ;

        // The icon is a square of 0.325 times the title height, e.g. 120 px gives 39 px.
        final int nWide =  (int)( mTitleHeight * 0.325f );
        SpannableString spannable  = new SpannableString( szText );
        Drawable imgBtn = tdxAppFuncs.getInstance().GetResDrawable( szIconName ) ;
        imgBtn.setBounds(0,0,nWide,nWide);
        ImageSpan is=new ImageSpan( imgBtn, ImageSpan.ALIGN_BASELINE );
        // The icon replaces only the first character; callers start the text with two spaces, so
        // one space is left between icon and word.
        spannable.setSpan( is, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE );
        return spannable;
    }


    /**
     * 判断是否需要显示云指标的跳转功能
     */
    private boolean IsHadCloudZb(){
        // The sync feature counts as present only when the frame config holds a "ZB_SYNC" item;
        // this decides the button layout and whether the sync button is added.
        final tdxItemInfo info = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey( "ZB_SYNC" );
        if( info!=null )
            return true ;
        else
            return false ;
    }


    /**
     * 跳转到指标同步界面
     */
    public void GoToCloudZbWeb(){
        final tdxZdyListViewClickProcess process = new tdxZdyListViewClickProcess( mContext );

        final tdxItemInfo info = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey( "ZB_SYNC" );
        if( info==null ){
            return ;
        }
        // Opens the configured sync entry as if its list item had been tapped, with no extra
        // argument.
        process.onClickZdyListItem( info , null );
    }

    /**
     * Clears the content and takes a new sequence number. With bAll true it fills everything
     * synchronously; otherwise it posts two runnables that load the first and second batch.
     */
    public void PostSetContenLayout( final int nLabID , boolean bAll){
        // This clears immediately; any runnable still pending from an earlier tab click sees a
        // newer sequence number and adds nothing.
        mContenLayout.removeAllViews();
        final int nSeq = ++mnContenSeq ;
        if( bAll ){
            SetAllZbContenLayout( nLabID );
        }else{

            int nDelay = 0 ;
            // Only the very first build waits 100 ms before the first batch, giving delays of 100
            // and 200 ms; later builds use 0 and 100 ms.
            if( mbFirstRun ){
                mbFirstRun = false ;
                nDelay = 100 ;
            }
            //分两批延迟加载指标分类
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if( nSeq == mnContenSeq )
                        SetZbContenLayout( nLabID , false );
                }
            }, nDelay );
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if( nSeq == mnContenSeq )
                        SetZbContenLayout( nLabID , true  );
                }
            }, nDelay + 100 );
        }
    }

    /**
     * The first call clears the layout and adds the first batch, and the second appends the rest,
     * so together they produce the full list in order.
     */
    public void SetAllZbContenLayout( final int nLabID ){
        SetZbContenLayout( nLabID , false );
        SetZbContenLayout( nLabID , true );
    }

    /**
     * 设置指标分类下每个子指标分类
     * @param nLabID 指标分类
     * @param bAll 是否全部加载指标，false为加载部分指标
     */
    public void SetZbContenLayout( final int nLabID , boolean bAll ){

        // With bAll false the layout is cleared and categories from index 0 are added; with bAll
        // true the call appends the remaining categories after the first batch.
        final LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT );

        if( !bAll ){
            mContenLayout.removeAllViews();
        }

        //获取对应指标类型（分析图、副图、主图）关键值
        final String szAcCode = V2ZbArea.ReadViewZbAcCode( mJsObjAcCode , mZbAssit );

        final JSONArray array = GetAllZbJs();
        final ArrayList<V2ZbArea.IdDes> list = GetZbIdDesList() ;

        //首批加载的分类数，也是全部加载时的起始位置
        int nStart = 4 ;
        // Example: for NormalSub the first batch is indices 0 to 3 and the second is 4 up to
        // array.length(); for FXTMAIN the split is at 10.
        if( mZbAssit==FXTMAIN )
            nStart = 10 ;
        final int nCount ;
        if( bAll ){
            nCount = array.length() ;
        }else{
            nCount = nStart ;
            nStart = 0 ;
        }

        // Capping by array.length() keeps the loop within the categories received so far, e.g. 2
        // plus 5 fixed replies gives 7 groups even when nCount is larger.
        for( int i = nStart ; i< tdxStaticFuns.MIN( nCount , array.length() ) ;i++ ){
            // Titles come from GetZbIdDesList by the same index as the arrays from GetAllZbJs, so
            // the two lists are paired purely by position.
            final V2ZbArea.AreaTitle title = new V2ZbArea.AreaTitle(list.get(i).mSzDes , "" );
            JSONArray jsArray = null ;
            // Index 0 is the common list itself and gets id 999; every other group is passed
            // through V2ZbArea.RemoveSame together with the common list.
            if( i==0 ){
                title.SetId( 999 ) ;
                jsArray = array.optJSONArray( i ) ;
            }else{
                jsArray = V2ZbArea.RemoveSame( array.optJSONArray( i ) , GetCyzbByAssit() ) ;
            }
            //设置布局类型
            title.SetViewType( mSzViewType );
            //设置恒配类型
            title.SetHpMode( mbHpMode ) ;
            //设置指标列表关键值
            title.SetAcCode( szAcCode  , mJsObjAcCode );

            final V2ZbArea area = new V2ZbArea( mContext , nLabID ,mZbAssit ,title ,  jsArray );
            //设置指标点击事件
            area.SetOnXzZbAreaListener(new V2ZbArea.OnXzZbAreaListener() {
                @Override
                public void OnXzZbClick( String szZbCode ) {
                    // Reports the chosen code with the current view type and type, then closes the
                    // dialog whether or not a listener is set.
                    if( mOnXzZbClickListener!=null )
                        mOnXzZbClickListener.OnXzZbClick( mSzViewType , mZbAssit  , szZbCode );
                    CloseDialog();
                }
            });

            //设置常用指标增删事件
            area.SetOnCyZbAreaListener(new V2ZbArea.OnCyZbAreaListener() {
                @Override
                public void OnCyZbClick(String szZbCode) {
                    // Any add or remove in the common list rebuilds tab id 3 in full, because
                    // every non-first group depends on the common list through RemoveSame.
                    RefreshZbView(3 );
                }
            });
            //设置对话框关闭事件
            area.SetOnCloseListener(new V2ZbArea.OnCloseListener() {
                @Override
                public void OnClose() {
                    CloseDialog();
                }
            });


            mContenLayout.addView( area.GetShowView() , lparam ) ;
        }
    }

    /** 设置用户指标内容布局 */
    public void SetUserZbContenLayout(final int nLabID ){
        // Raising the sequence number stops any batch runnable still pending from a category tab
        // from adding groups to this layout.
        mnContenSeq++ ;
        mContenLayout.removeAllViews();

        final LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT );
        final LinearLayout.LayoutParams lpBottom = new LinearLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT );
        lpBottom.setMargins( 0, tdxAppFuncs.getInstance().GetValueByVRate( 8 ), 0 ,0  );

        //获取对应指标类型（分析图、副图、主图）关键值
        final String szAcCode = V2ZbArea.ReadViewZbAcCode( mJsObjAcCode , mZbAssit );

        final V2ZbArea.AreaTitle title = new V2ZbArea.AreaTitle("用户指标" , "" );
        title.SetViewType( mSzViewType );
        //设置指标列表关键值
        title.SetAcCode( szAcCode  , mJsObjAcCode );

        // Shows only the user list, with delete and reset handlers instead of the select and
        // common-list handlers used by the category groups.
        final V2ZbArea area = new V2ZbArea( mContext , nLabID ,mZbAssit ,title ,  mJsArrayUserZb );

        area.SetOnLeftImageClickListener(new V2ZbArea.OnLeftImageClickListener() {
            @Override
            public void OnLeftImageClick(String szZbCode, boolean bIsCyZb) {
                // Deletion is asynchronous; the outcome comes back as notification 7 and is
                // handled in ProcessDel.
                DelUserZb( szZbCode , bIsCyZb );
            }
        });

        area.SetOnResetAcCodeListener( new V2ZbArea.OnResetAcCodeListener() {
            @Override
            public void OnResetAcCode() {
                GetUserZbArr();
                InitView( 2 );
            }
        });

        mContenLayout.addView( area.GetShowView() , lparam ) ;
        // The bottom buttons appear only under the user-indicator content, below a gap of 8 scaled
        // units.
        mContenLayout.addView( mBottomLayout ,  lpBottom );
    }

    /**
     * 创建ZB界面，包括选择指标、指标分类
     * @param nLabID 当前分类ID
     * @return 返回指标分类下的布局
     */
    public View CreateZbView( final int nLabID , boolean bAll){
        mContenLayout.setOrientation( LinearLayout.VERTICAL );


        // Tab id 2 is built at once from mJsArrayUserZb; all other ids go through the category
        // builder, batched or at once depending on bAll.
        if( nLabID==2  ){
            SetUserZbContenLayout( nLabID );
        }else{
            PostSetContenLayout( nLabID , bAll );
        }
        return mContenLayout ;
    }


    /**
     * 获取指定对应指标类型的所有指标
     * @return 返回常用指标、用户指标及各固定分类指标组成的数组
     */
    private JSONArray GetAllZbJs(){
        final JSONArray array = new JSONArray() ;
        // Order is fixed: index 0 is the common list, index 1 the user list, then each fixed
        // category in arrival order, matching GetZbIdDesList.
        array.put( GetCyzbByAssit() ) ;
        array.put( mJsArrayUserZb );
        for( int i = 0 ; i < mJsArrayAllFixedZb.length() ;i++ ){
            array.put( mJsArrayAllFixedZb.optJSONArray( i ) ) ;
        }
        return array ;
    }

    /**
     * 获取各指标分类的ID和描述列表
     */
    private ArrayList<V2ZbArea.IdDes> GetZbIdDesList(){
        ArrayList<V2ZbArea.IdDes> list= new ArrayList<>(0) ;
        // Ids 999 and 15 and then the 15 category entries line up by index with the arrays from
        // GetAllZbJs.
        list.add( new V2ZbArea.IdDes( 999 , "常用指标") );
        list.add( new V2ZbArea.IdDes( 15 , "用户指标") );
        for( int i = 0 ; i < mZbLxList.size() ;i++ ){
            list.add( mZbLxList.get( i ) );
        }
        return list ;
    }


    /**
     * 更新TopView、ConTenView、BottomView
     * @param nLabID ListView当前指标分类ID
     * @return 返回更新后的Layout
     */
    public View InitView(int nLabID ){
        mLayout.removeAllViews();
        mLayout.setOrientation( LinearLayout.VERTICAL );
        mLayout.setBackgroundColor( mBackColor );

        final LinearLayout.LayoutParams laParam = new LinearLayout.LayoutParams(  ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT );
        // Removing children first detaches mContenLayout and, through mLayout, mTopLayout, since
        // an Android view can be added to only one parent at a time.
        mScrolLayout.removeAllViews();
        // Builds with bAll false, so category tabs fill in through the delayed batches after this
        // method returns.
        mScrolLayout.addView( CreateZbView( nLabID , false ) );

        mLayout.addView( mTopLayout , laParam  );
        mLayout.addView(mScrolLayout , laParam  );
        return mLayout ;
    }

    @Override
    public int onNotify(int nNotifyID, tdxParam tdxparam, long lNotifyLParam) {
        switch ( nNotifyID  ){
            // Notification 2 carries a category list and notification 7 a deletion result; other
            // ids are ignored and 0 is returned.
            case 2:
                //指标列表返回
                SetZbLx( tdxparam );
                break;
            case 7:
                //删除用户指标返回
                ProcessDel( tdxparam );
                break;
        }
        return 0;
    }

    /**
     * 处理获取指标返回信息，保存用户指标或固定分类指标
     * @param tdxparam 返回参数信息
     */
    public void SetZbLx( tdxParam tdxparam ){
        String szRet = tdxparam.getParamByNo(0);
        String szInfo = tdxparam.getParamByNo(1);

        try {
            // The first parameter is a JSON object whose "zbLx" gives the category, with -1 when
            // it is absent; the second is the list itself.
            int nZblx =  new JSONObject(szRet ).optInt("zbLx" , -1 ) ;
            JSONArray jsArr = new JSONArray( szInfo );
            // Any value other than 15, including -1, is appended as a fixed category; malformed
            // JSON is printed and the reply is dropped.
            if( nZblx==15 ) {
                mJsArrayUserZb = jsArr ;
                // When the edit tab is showing, the user content is rebuilt at once so the new
                // list appears without another click.
                if( mLabList.get( mListAdapter.GetCurPos() ).mId == 2 )
                    SetUserZbContenLayout( 2 );
            }
            else
                mJsArrayAllFixedZb.put(jsArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理删除返回信息
     * @param tdxparam 返回参数
     */
    private void ProcessDel( tdxParam tdxparam){

        // Only the exact string "ERR" counts as failure; any other first parameter refetches the
        // user list and rebuilds tab id 2.
        if( tdxparam.getParamByNo(0).contentEquals( "ERR" ) ){
            tdxAppFuncs.getInstance().ToastTs("删除失败.");
        }else{
            // GetUserZbArr empties the user list before the rebuild, so the tab shows it empty
            // until the reply arrives and SetZbLx redraws it.
            GetUserZbArr();
            RefreshZbView( 2 );
        }
    }

    /**
     * 删除用户指标
     * @param szZbCode 当前指标代码
     */
    private void DelUserZb( String szZbCode  , boolean bIsCyZb ){
        // The code is taken out of the common list for the current type before the delete request
        // goes out, whatever the result turns out to be.
        V2ZbArea.ChangeCyzb( szZbCode , false , mZbAssit ) ;

        tdxParam tdxparam = new tdxParam() ;
        tdxparam.setTdxParam( 0 , 3 ,szZbCode );
        // The second parameter flags whether the indicator was in the common list, as "1" or "0".
        tdxparam.setTdxParam( 1 , 0 ,  (( bIsCyZb )?( "1" ):( "0" ) ) );
        OnCtrlNotify( 7 , tdxparam );
    }

    /**
     * 获取当前指标类型下的常用指标
     * @return 常用指标数组
     */
    private JSONArray GetCyzbByAssit(){
        return V2ZbArea.GetCyZbJSArr( mZbAssit ) ;
    }

    /**
     * 获取用户指标
     */
    private void GetUserZbArr(){
        // Starts from an empty array so old entries are not shown while the reply is pending.
        mJsArrayUserZb = new JSONArray();

        // The request flag is 1 only for FXTMAIN; OnlyMain and NormalSub both send 0.
        final int nZbAssit = ( ( mZbAssit==FXTMAIN )?( 1 ):( 0 ) );
        GetZbLxByIndex( 15 , nZbAssit );
    }

    /**
     * 加载除用户指标全部指标
     */
    private void GetAllFixedZbArr( ){
        mJsArrayAllFixedZb = new JSONArray();
        final int nZbAssit = ( ( mZbAssit==FXTMAIN )?( 1 ):( 0 ) );

        // Sends one request per category, 15 in all, and clears the previous results first so a
        // repeated call does not append duplicates.
        for( int i = 0 ; i< mZbLxList.size() ;i++ ){
            GetZbLxByIndex( mZbLxList.get( i ).mId , nZbAssit );
        }
    }


    /**
     * 获取指定类型的指标列表
     * @param nIndex 指标类型
     */
    private void GetZbLxByIndex(int nIndex , int nZbAssit ){
        tdxParam param = new tdxParam();
        // The request holds the category id, the type flag and the string "BACK" at positions 0 to
        // 2, and is sent as notification 1.
        param.setTdxParam( 0 , 0 ,"" + nIndex );
        param.setTdxParam( 1 , 0 ,"" + nZbAssit ) ;
        param.setTdxParam( 2 , 3 ,"BACK" );
        OnCtrlNotify( 1 , param );
    }

    /**
     * 关闭对话框
     */
    public void CloseDialog(){
        // With no listener set, closing does nothing, and the select, sync and close actions still
        // run their other steps.
        if( mOnCloseListener!=null )
            mOnCloseListener.OnClose();
    }

    /**
     * 刷新本地指标，检测指标是否发生变换
     */
    public void RefreshZb(){
        final int nRcNum = V2SetZbParam.GetMaxZbRcNum( mSzViewType );
        final String szParamFile = V2SetZbParam.GetParamFileByViewType( mSzViewType );
        for( int i = 0 ; i < nRcNum ; i++ ){
            final String szAcCode =  V2ZbArea.ReadViewZbAcCode( mJsObjAcCode ,  i ) ;
            // Slots with no indicator code are skipped, so only filled slots can be reported as
            // changed.
            if( szAcCode == null || szAcCode.length()<1 ){
                continue;
            }
            final String szParam = V2SetZbParam.ReadZbParamStr( szAcCode , szParamFile );
            // Compares against the snapshot taken by InitZbParamList at construction; the snapshot
            // is not updated here, so a changed slot is reported again on each later call.
            if( !szParam.contentEquals( mZbParamList.get(i) ) ){
                if( mOnRefreshZbListener!=null ){
                    mOnRefreshZbListener.OnRefreshZb( mSzViewType , i);
                }
            }
        }
    }

    /**
     * 指标关闭事件
     */
    public interface OnCloseListener{
        void OnClose();
    }

    /**
     * 设置指标关闭监听器
     * @param onCloseListener 对话框关闭监听器
     */
    public void SetOnCloseListener( OnCloseListener onCloseListener  ){
        mOnCloseListener = onCloseListener ;
    }


    /**
     * 选中指标事件
     */
    public interface OnXzZbClickListener{
        /**
         * 当前指标被点击
         * @param szZbCode 指标代码
         */
        void OnXzZbClick( String szViewType , int nZbassit ,  String szZbCode );
    }

    /**
     * Stores the listener that receives the view type, type and chosen code before the dialog
     * closes.
     */
    public void SetOnXzZbClickListener( OnXzZbClickListener onXzZbClickListener ){
        mOnXzZbClickListener = onXzZbClickListener ;
    }

    /**
     *  设置指标刷新事件
     */
    public interface OnRefreshZbListener{
        void OnRefreshZb( String szViewType , int nIndex );
    }

    /**
     * Stores the listener that RefreshZb calls once for each slot whose parameters differ from the
     * snapshot.
     */
    public void SetOnRefreshZbListener( OnRefreshZbListener onRefreshZbListener ){
        mOnRefreshZbListener = onRefreshZbListener ;
    }

    public void setBundleData(Bundle par0) {

    }
}
