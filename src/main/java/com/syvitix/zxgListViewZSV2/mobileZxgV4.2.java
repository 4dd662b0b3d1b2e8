package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxhq.R;
import com.syvitix.zxgListView.ZxgInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Self-selected stock list with an index bar on top. It builds its views in CreateZxgView and
 * receives quote pushes through ITdxHQPushInterface.
 */
public class mobileZxgV4 implements tdxZxgInterface, ITdxHQPushInterface {

    //listheader栏背景色
    private int CLR_LISTHEADBKG = 0xff81b2e2;
    //listheader栏分割线颜色
    private int CLR_LISTHEADDIVIDE = 0xff81b2e2;
    //listheader栏文字颜色
    private int CLR_LISTHEADTXT = 0xffffffff;
    //指数栏背景色
    private int mZsBkgColor = 0xfff5f5f5;
    //背景颜色
    private int mBkgColor = 0xffffffff;
    //分隔线颜色
    private int mFgxColor = 0xffffffff;
    //没有自选股的文字颜色
    private int mZXnullTxtColor = 0;
    private int mZXGNullIconX;
    /** 自选股扩展行宽度 */
    private float mExtendItemWidth = 0;
    /** XgrlBar的高度 */
    private int mXgrlBarHeight = 0;
    private float mAddTxtFontSize = 0;
    //主layout
    private ZxgLinearLayout mLayout = null;
    //指数栏Layout
    private LinearLayout mLayoutTop = null;
    //指数栏目高度
    private float mZstHeight = 81.5f;
    private float mEdge_ZxgHeadHeight = 45f;
    private tdxZxgV2Adapter mtheV2Adpter;
    private int mScrollTop =0,mPosition = 0;
    private int mHqUpDwonFlag = 0;

    /**自选股显示指数1.显示 0.不显示*/
    private int mShowZxgTopZs = 1;

    /**1.表头显示分组名称*/
    private int mHadZxgFz = 1;
    /**1.显示XgrlBar*/
    private int mShowXgrl = 0;

    private ArrayList<ImageView> mdividerImgList;
    /**分隔线高度*/
    private int mDividerLineHeight = 0;

    private Context mContext;
    public Handler mHandler = tdxAppFuncs.getInstance().GetHandler();
    private tdxHqZoneInfoUtil.tdxHqZoneInfo mZsHqZoneInfo;
    private LinearLayout.LayoutParams LP_ZsTop = null;
    private int mFirstColWidth;
    private int mBackColor_sel;

    private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
    //OEM模式标记
    private final int mIsOemModeFlag;

    /**指数栏右侧扩展项*/
    private tdxItemInfo mExtendItem;
    private ArrayList<mobileZsZxgZs> mListZsInfo;
    private tdxTextView mtheAddTxt = null;
    private RelativeLayout mLeftImgLayout,mtheImgLayout;
    private LinearLayout.LayoutParams mLP_listLayout,mLP_AddZxgView;
    private LinearLayout mAddZxgView,mExtendLayout;
    private List<tdxHQGGInfo>  mListZxg;
    private SparseArray<ZxgInfo> mListZs;
    private com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView mListView;
    private int mListScrollState = 0;
    //表头第一列文字
    private tdxTextView mTxtZqmc;
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;
    private tdxZdyHVScrollView mHvScrollView;
    private tdxZxgV2ScrollContent mHeadScrollContent;
    private View mfirstRowView,mfirstRowViewWrapper;
    //除第一列外的列宽
    private int mColumWidth;
    //表头展示第一注释改为编辑
    private final int mZXGEDITINHEADER;

    /**
     * Per-row holder stored as the row view's tag. invalidateData reads it back to rebind the
     * scrolling part of recycled rows.
     */
    public static class ViewHolder {
        tdxZdyTextView mZqdmTV;
        tdxTextView mZqmcTv;
        tdxZdyHVScrollView.ScrollContent mScrollContent;
    }
    //列表水平边距
    private int mListHPadding = 0;
    //指数栏与列表之间的间隔高度
    private int mZsBottomMargin = 0;
    private int mFgxZoneColor = Color.argb(0, 0, 0, 0);
    /**
     * Builds the whole view tree into mLayout, top to bottom: the index bar (with an optional
     * extend item), the optional XgrlBar, the optional spacer, the list, and, when mHqUpDwonFlag
     * is 0, the empty-list "add" view. mLayout, mZsHqZoneInfo, mListZsInfo and mFont_ZxgHeadTxt
     * must already be set, since they are used here without null checks.
     */
    protected void CreateZxgView() {
        mLayout.setOrientation(LinearLayout.VERTICAL);
        //设置背景画刷
        mLayout.setBackgroundColor(mBkgColor);
        LP_ZsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (mZstHeight * tdxAppFuncs.getInstance().GetVRate()));
        mLayoutTop = new LinearLayout(mContext);
        mLayoutTop.setBackgroundColor(mZsBkgColor);
        if(Build.VERSION.SDK_INT >= 17){
            // Ids are generated only on API 17 and above. Below that the view keeps no id.
            mLayoutTop.setId(View.generateViewId());
        }
        LinearLayout.LayoutParams zsLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        zsLP.weight = 1;
        mdividerImgList = new ArrayList<>();
        String szZsStyle = "";
        String szZsStyleName = mZsHqZoneInfo.getRunParamValue("Style");
        // Only two style names are recognised. "XCSTYLE" is mapped to "DZHSTYLE", and any other
        // value leaves the style empty.
        if (TextUtils.equals(szZsStyleName, "ZSSTYLE")) {
            szZsStyle = "ZSSTYLE";
        }else if (TextUtils.equals(szZsStyleName, "XCSTYLE")){
            szZsStyle = "DZHSTYLE";
        }
        // One index cell is created per stock in the zone info. Each cell takes an equal share of
        // the bar width through weight 1.
        for (int i = 0; i < mZsHqZoneInfo.mStkInfoList.size(); i++) {
            mobileZsZxgZs theZs = new mobileZsZxgZs(mContext, szZsStyle);
            mListZsInfo.add(theZs);
            mLayoutTop.addView(theZs.GetShowView(), zsLP);
            // The DZHSTYLE style draws no dividers. In every other style, a divider follows each
            // cell, the last one included.
            if (!TextUtils.equals("DZHSTYLE", szZsStyle)) {
                //添加分隔线
                LinearLayout.LayoutParams FGX_LP = new LinearLayout.LayoutParams((int) (2 * tdxAppFuncs.getInstance().GetHRate()), LinearLayout.LayoutParams.MATCH_PARENT);
                FGX_LP.topMargin = (int) (18 * tdxAppFuncs.getInstance().GetVRate());
                FGX_LP.bottomMargin = (int) (18 * tdxAppFuncs.getInstance().GetVRate());
                ImageView mFgxView = new ImageView(mContext);
                mFgxView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));
                mdividerImgList.add(mFgxView);
                mLayoutTop.addView(mFgxView, FGX_LP);
            }
            // The tag holds the cell's position in the bar. The click handler reads it back as the
            // selected index.
            theZs.GetShowView().setTag(i);
            theZs.GetShowView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int nTag = (Integer) view.getTag();
                    try {
                        // Without a listener the click does nothing, and the message is not built.
                        if (mTdxMobileZsZxgListener == null) return;
                        tdxCallBackMsg mCBMsg = new tdxCallBackMsg("GGVIEW");
                        JSONArray jsonArray = new JSONArray();
                        // The message carries at most the first three index entries, keys 0 to 2.
                        // Missing keys are skipped, so the array can be shorter than three.
                        for (int i = 0; i < 3; i++) {
                            ZxgInfo theInfo = mListZs.get(i);
                            if (theInfo != null) {
                                JSONObject theObj = new JSONObject();
                                theObj.put("zqdm", theInfo.szZqdm);
                                theObj.put("ZQNAME", theInfo.szRealZqmc);
                                theObj.put("setcode", theInfo.nSetCode);
                                theObj.put("target", 0);
                                theObj.put("BEFROM", "自选");
                                jsonArray.put(theObj);
                            }
                        }
                        // Parameter order matters here. The stock array goes first and the clicked
                        // cell's index second.
                        mCBMsg.SetParam(jsonArray);
                        {
                            mCBMsg.SetParam(nTag);
                        }
                        mTdxMobileZsZxgListener.onClickNotify(mCBMsg.GetMsgObj());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        View extendView = null;
        RelativeLayout mRl = null;
        // The extend item is used only when CreateGridView returns a view. Otherwise mRl stays
        // null and the bare index bar is added instead.
        if (mExtendItem != null && null != (extendView = CreateGridView(mExtendItem))) {
            mExtendLayout  = new LinearLayout(mContext);
            if(Build.VERSION.SDK_INT >= 17){
                mExtendLayout.setId(View.generateViewId());
            }
            mRl = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams mRlTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // The extend column is mExtendItemWidth scaled by the vertical rate and fills the full
            // bar height.
            RelativeLayout.LayoutParams mExtendLp = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate
                    (mExtendItemWidth), RelativeLayout.LayoutParams.MATCH_PARENT);
            mRlTop.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
            // The index bar sits left of the extend layout. This rule relies on the id generated
            // above, so below API 17 the id is unset.
            mRlTop.addRule(RelativeLayout.LEFT_OF,mExtendLayout.getId());
            mExtendLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
            mRl.addView(mLayoutTop,mRlTop);
            mRl.addView(mExtendLayout,mExtendLp);
            mExtendLayout.addView(extendView);
        }
        if(mShowZxgTopZs != 0)
        {

            if(mRl == null) {
                mLayout.addView(mLayoutTop, LP_ZsTop);
            }else{
                mLayout.addView(mRl,LP_ZsTop);
            }
        }else{
            // When the index bar is hidden, its layout height is zeroed so that anything reading
            // LP_ZsTop sees no space taken.
            LP_ZsTop.height = 0;
        }
        //XgrlBar
        if(mShowXgrl == 1)
        {
            View mXgrlBar = CreateXgrlBar();
            LinearLayout.LayoutParams mXgrlLp = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mXgrlBarHeight);
            mLayout.addView(mXgrlBar,mXgrlLp);
        }else{
            // Zeroed so that later height calculations do not count a bar that was never added.
            mXgrlBarHeight = 0;
        }
        mLP_listLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        FrameLayout listViewParentLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams scLP = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mHvScrollView = new tdxZdyHVScrollView(mContext);
        mHvScrollView.SetSupportScrollShade();
        mHvScrollView.SetHPadding(mListHPadding);
        mHvScrollView.SetUseImgScroll();
        mHvScrollView.SetUsePullRefresh();
        mHvScrollView.SetCurColorSkin( tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir() );
        mHvScrollView.setClickColor(0, mBackColor_sel);
        LinearLayout.LayoutParams firstLp = new LinearLayout.LayoutParams(mFirstColWidth,ViewGroup.LayoutParams.MATCH_PARENT);
        mHvScrollView.setFirstColumLayoutParams(firstLp);
        //行高
        mHvScrollView.setLisItemHeight(tdxAppFuncs.getInstance().
                GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("Height")));
        //自定义滚动 回收缓冲区的控件的时候需要通过ScrollContent改变绑定的数据信息
        mHvScrollView.setInvalidateData(new tdxZdyHVScrollView.InvalidateData() {
            @Override
            public void invalidateData(int firstRecycle, int lastRecycle, int count) {
                // Child i of the visible list is rebound to data row firstRecycle + i. Children
                // without a ViewHolder tag are left alone.
                for (int i = 0; i < count; i++){
                    View firstView = mListView.getChildAt(i);
                    if (firstView != null) {
                        ViewHolder mViewHolder = (ViewHolder)firstView.getTag();
                        if (mViewHolder != null) {
                            ((tdxZxgV2ScrollContent)mViewHolder.mScrollContent).SetScrollContentInfo(firstRecycle+i);
                        }
                    }
                }
            }
        });
        mTxtZqmc = new tdxTextView(mContext, 1);
        mTxtZqmc.setBackgroundColor(CLR_LISTHEADBKG);
        mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
        mTxtZqmc.SetCommboxFlag(true);
        mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
        if (mHadZxgFz == 1) {
            //OEM模式下分组名称是“全部”时标题显示为“我的自选”
            if (tdxAppFuncs.getInstance().IsOemMode() || mIsOemModeFlag == 1) {
                if (tdxProcessHq.GROUP_INFO.mszName.equals("全部")) {
                    mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
                } else {
                    mTxtZqmc.setText(ProcessGroupName(tdxAppFuncs.getInstance().ConvertJT2FT(
                            tdxProcessHq.GROUP_INFO.mszName)));
                }
            } else {
                mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
            }
        }else{
            // Without group display the first header column just reads "名称".
            mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
        }
        //表头滚动区域
        mHeadScrollContent = new tdxZxgV2ScrollContent();
        LinearLayout contentLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams contentLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        //表头图标
        int mLeftImageWidth = tdxAppFuncs.getInstance().GetValueByVRate(15f);
        RelativeLayout.LayoutParams tipLP = new RelativeLayout.LayoutParams(mLeftImageWidth, mLeftImageWidth);
        LinearLayout.LayoutParams leftLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLeftImgLayout = new RelativeLayout(mContext);
        mLeftImgLayout.setBackgroundColor(CLR_LISTHEADBKG);
        ImageView mLeftImageView = new ImageView(mContext);
        mLeftImageView.setImageDrawable(tdxPicManage.getInstance().GetCacheDrawable("left_popmenu"));
        mLeftImgLayout.addView(mLeftImageView,tipLP);
        contentLayout.addView(mLeftImgLayout,leftLP);
        contentLayout.addView(mTxtZqmc, contentLP);
        mtheImgLayout = new RelativeLayout(mContext);
        mtheImgLayout.setBackgroundColor(CLR_LISTHEADBKG);
        // tipLP is shared by both header icons. This rule is added before the second icon is
        // attached and affects both layouts at their next layout pass.
        tipLP.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView mTipImageView = new ImageView(mContext);
        Drawable drawable = tdxPicManage.getInstance().GetCacheDrawable("lab_popmenu");
        // Edit-in-header mode hides the left icon, switches the tip icon to the edit icon, and
        // overrides the header text set above with "编辑".
        if (mZXGEDITINHEADER == 1){
            mLeftImageView.setVisibility(View.GONE);
            drawable = tdxPicManage.getInstance().GetCacheDrawable("icon_edit");
            mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
            contentLP.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(2),0,0,0);
        }
        mTipImageView.setImageDrawable(drawable);
        mtheImgLayout.addView(mTipImageView,tipLP);
        contentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        contentLayout.addView(mtheImgLayout,leftLP);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit-in-header mode the header click posts a handler message with arg1 11.
                // Otherwise it opens group handling.
                if (mZXGEDITINHEADER == 1){
                    Message msg = new Message();
                    msg.what = 1342181502;
                    msg.arg1 = 11;
                    mHandler.sendMessage(msg);
                }else {
                    ProcessGroupClick(v);
                }
            }
        });
        View root = mHvScrollView.initView(contentLayout, mHeadScrollContent);
        mHvScrollView.SetPullDownListener(new tdxZdyHVScrollView.tdxPullDownListener() {
            @Override
            public void onRefresh() {
                // The pull-to-refresh event is forwarded only if a listener has been set.
                // Otherwise the pull does nothing.
                if (mPullToRefreshListener != null){
                    //监听到下拉刷新执行数据刷新操作
                    mPullToRefreshListener.onPullToRefresh();
                }

            }
        });
        //获取到标题容器
        mfirstRowView = root.findViewById(R.id.HVSC_Legend1);
        mfirstRowView.setBackgroundColor(CLR_LISTHEADBKG);
        //设置边框(分割线)颜色
        mfirstRowViewWrapper = root.findViewById(R.id.firstcolumn_wrapper);
        // The wrapper's background acts as the header border colour. It shows through the margins
        // around the header row.
        mfirstRowViewWrapper.setBackgroundColor(CLR_LISTHEADDIVIDE);
        mListView = (com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView) root.findViewById(R.id.HVSC_ListView);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDivider(new ColorDrawable(mFgxColor));
        mListView.setSelector(android.R.color.transparent);
        // A zero cache colour hint keeps the list background transparent while scrolling.
        mListView.setCacheColorHint(0);
        // Row dividers are 1 px in mFgxColor.
        mListView.setDividerHeight(1);
        mListView.setFadingEdgeLength(0);
        //滑动监听
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //判断是否停止滑动
                if (scrollState == SCROLL_STATE_IDLE) {
                    mPosition = mListView.getFirstVisiblePosition();
                    mListView.getLastVisiblePosition();
                    if (mListZxg != null) {
                        View startView = mListView.getChildAt(0);
                        int topHeight = 0;
                        if (startView != null) {
                            topHeight = startView.getTop();
                        }
                        // getTop of the first child is zero or negative when the row is partly
                        // scrolled off. Together with mPosition it lets the list return to the
                        // same spot.
                        mScrollTop = topHeight;
                    }
                    //发起行情推送请求
                    SubscribeZxg();
                }
                // The state is recorded after the idle handling, so mListScrollState still holds
                // the previous state while that handling runs.
                mListScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mListView.setLongClickable(true);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The data index is position minus one. A position equal to the list size maps to
                // the last item, and the event is always consumed.
                if (position <= mListZxg.size()) {
                    processItemLongClick(view, position - 1);
                }
                return true;
            }
        });
        LinearLayout.LayoutParams head1stLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight));
        // A 0.7-unit bottom margin leaves a thin strip of the wrapper's divider colour under the
        // header row.
        head1stLP.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
        mfirstRowView.setLayoutParams(head1stLP);
        //除第一列的宽度
        mHvScrollView.setOtherColumnWidth(mColumWidth);

        mtheV2Adpter = new tdxZxgV2Adapter();
        mHvScrollView.setAdapter(mtheV2Adpter);

        listViewParentLayout.addView(root,scLP);

        //自选股整个边距 上端分隔线
        if (mZsBottomMargin > 0)
        {
            // The spacer between the index bar and the list spans mZsBottomMargin in total. Its
            // body is that height minus two divider heights, with one divider height as margin on
            // each side. For example, a margin of 10 with dividers of 2 gives a 6 px body plus 2
            // above and 2 below.
            LinearLayout mFgzLayout  = new LinearLayout(mContext);
            mFgzLayout.setBackgroundColor(mFgxZoneColor);
            LinearLayout.LayoutParams mFgzLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mZsBottomMargin - 2*mDividerLineHeight);
            mFgzLp.topMargin = mDividerLineHeight;
            mFgzLp.bottomMargin = mDividerLineHeight;
            mLayout.addView(mFgzLayout,mFgzLp);
        }
        mLayout.addView(listViewParentLayout,mLP_listLayout);
        // The empty-list "add" view is built only when mHqUpDwonFlag is 0. It is added after the
        // list in the vertical layout.
        if (mHqUpDwonFlag == 0)
        {
            // With ZXGUiMode set to 1, the icon and text sit side by side, centred, and the whole
            // row is clickable. Otherwise a 150-unit image sits above the text, and only the image
            // is clickable.
            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGUiMode", 0) == 1) {
                mAddZxgView = new LinearLayout(mContext);
                mAddZxgView.setOrientation(LinearLayout.HORIZONTAL);
                mLP_AddZxgView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mLP_AddZxgView.gravity = Gravity.CENTER;
                mLP_AddZxgView.topMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 125);
                mAddZxgView.setLayoutParams(mLP_AddZxgView);
                mAddZxgView.setGravity(Gravity.CENTER);
                // The icon is a square of mZXGNullIconX px. Its right margin separates it from the
                // text.
                LinearLayout.LayoutParams LP_AddZxgImg = new LinearLayout.LayoutParams(mZXGNullIconX, mZXGNullIconX);
                LP_AddZxgImg.gravity = Gravity.CENTER;
                LP_AddZxgImg.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
                ImageView AddZxgImgView = new ImageView(mContext);
                mAddZxgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTdxMobileZsZxgListener != null) {
                            mTdxMobileZsZxgListener.onClickAddZxg();
                        }
                    }
                });
                AddZxgImgView.setLayoutParams(LP_AddZxgImg);
                mAddZxgView.addView(AddZxgImgView);
                AddZxgImgView.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));
                LinearLayout.LayoutParams mLP_AddZxgTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        (int) (tdxAppFuncs.getInstance().GetVRate() * 40));
                mLP_AddZxgTxt.gravity = Gravity.CENTER;
                mtheAddTxt = new tdxTextView(mContext, 1);
                IsWDZxg();
                mtheAddTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加自选股"));
                mtheAddTxt.setTextColor(mZXnullTxtColor);
                mtheAddTxt.setTextSize(mAddTxtFontSize);
                mtheAddTxt.setLayoutParams(mLP_AddZxgTxt);
                mtheAddTxt.setGravity(Gravity.CENTER);
                mAddZxgView.addView(mtheAddTxt);
                mLayout.addView(mAddZxgView);
            } else {
                mAddZxgView = new LinearLayout(mContext);
                mAddZxgView.setOrientation(LinearLayout.VERTICAL);
                mLP_AddZxgView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mAddZxgView.setLayoutParams(mLP_AddZxgView);
                LinearLayout.LayoutParams LP_AddZxgImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (tdxAppFuncs.getInstance().GetVRate() * 150));
                LP_AddZxgImg.topMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 125);
                ImageView AddZxgImgView = new ImageView(mContext);
                AddZxgImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTdxMobileZsZxgListener != null) {
                            mTdxMobileZsZxgListener.onClickAddZxg();
                        }
                    }
                });
                AddZxgImgView.setLayoutParams(LP_AddZxgImg);
                mAddZxgView.addView(AddZxgImgView);
                AddZxgImgView.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));
                LinearLayout.LayoutParams mLP_AddZxgTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (tdxAppFuncs.getInstance().GetVRate() * 40));
                mtheAddTxt = new tdxTextView(mContext, 1);
                // The empty text depends on IsWDZxg. It reads "暂无自选" for the user's own list and
                // "暂无数据" otherwise.
                String szNullStr = IsWDZxg() ? "暂无自选,点击添加" : "暂无数据,点击添加";
                mtheAddTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szNullStr));
                mtheAddTxt.setTextColor(mZXnullTxtColor);
                mtheAddTxt.setLayoutParams(mLP_AddZxgTxt);
                mAddZxgView.addView(mtheAddTxt);
                mLayout.addView(mAddZxgView);
            }
        }
    }

    private tdxZsZxgPullToRefreshListener mPullToRefreshListener;

}
