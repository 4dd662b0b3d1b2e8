package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.Android.tdxZxgLoadPopupWindow;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxhq.R;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public class mobileZxgV4 implements tdxZxgInterface, ITdxHQPushInterface
{
    private Context mContext;
    private List<tdxHQGGInfo> mListZxg;
    private int mJkjlHeihht;

    //私有属性
    private tdxZdyHVScrollView mHvScrollView;

    private int mHqUpDwonFlag = 0;      //1时按getItemViewType区分行类型
    public Handler mHandler = tdxAppFuncs.getInstance().GetHandler();
    private final int mZXGSYNCBTNMODE;    //自选股同步按钮样式
    private int mIsYht = 1;                 //1 一户通同步 0证券同步

    private int mbottomMargin = 0;

    private final int mADDZSZXGMODE;   //添加自选股修改，用于自选股其他样式修改
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm;
    private float mFont_ZxgZqmc;
    private int mTxtClr_Zqdm = Color.rgb(121, 121, 121);      //证券代码颜色
    private int mTxtClr_Zqmc = Color.rgb(98, 98, 98);      //证券名称颜色
    private int mTxtClr_syncTxt = Color.rgb(98, 98, 98);   //同步文字颜色
    private TextView mTxtTb;
    private TextView mTxtdm;
    private int mAddZxgTxtColor;//添加自选股颜色
    private float mAddTxtFontSize = 0;
    private float mAddZXGIcon;//添加自选股图标
    private float mAddZxgHeight;//添加自选股高
    private float mAddZXGSize;//添加自选股字体

    private int mZXnullTxtColor = 0;//自选股为空时添加自选文字颜色

    private int mFgxColor = 0xffffffff; //分割线颜色
    private int mFirstColWidth;

    private float mLeftRightMargin;
    private int mGpmcdmSpace = 0;

    private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;

    private int mHQZXGUPDOWNSHADOW;

    private int mZXGNullIconX;

    private int mCellHeight = 50;

    private int mListViewHeight = 0;//整个列表的高度

    private int mZxgSyncWebFlag;

    private int mListViewDividerHeight = 1;

    private class tdxZxgV2Adapter extends BaseAdapter {

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int ItemType = 0;

            // Row types are only told apart when mHqUpDwonFlag is 1. Otherwise every row, the
            // trailing one included, is built as a stock row of type 0.
            if(mHqUpDwonFlag == 1 ) {
                ItemType = getItemViewType(position);
            }

            View convertViewmore = null;
            // mADDZSZXGMODE picks between two layouts. Mode 1 uses stock rows with a divider below
            // and a trailing "add stock" cell. Any other mode uses stock rows with an optional
            // shadow and a trailing filler plus sync-button cell.
            if(mADDZSZXGMODE == 1) {
                if (ItemType == 0) {
                    if (convertView != null)//检查View对象是否为空
                    {
                        // A reusable row is recognised by the inner scroll row stored under
                        // tag_more. A recycled view without that tag, such as a type-1 row, falls
                        // through and a new stock row is built.
                        Object obj = convertView.getTag(R.id.tag_more);
                        if (null != obj && obj instanceof View) {
                            convertViewmore = (View) obj;
                        }
                    }

                    if (null == convertView || null == convertViewmore)//如果是为空直接新建,否则刷新数据
                    {
                        LinearLayout llLayout = new LinearLayout(mContext);
                        llLayout.setOrientation(LinearLayout.VERTICAL);

                        ViewHolder holder = new ViewHolder();
                        tdxZxgV2ScrollContent content = new tdxZxgV2ScrollContent();

                        //第一列：证券名称在上，证券代码在下
                        LinearLayout firstColLayout = new LinearLayout(mContext);
                        firstColLayout.setOrientation(LinearLayout.VERTICAL);
                        // The name line takes the top 60% of the cell. With mCellHeight 50 it is
                        // 30 px tall, and the code line fills whatever is left.
                        LinearLayout.LayoutParams zqmcParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (mCellHeight * 0.6f));
                        LinearLayout.LayoutParams zqdmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        // The negative top margin pulls the code line up under the name by
                        // mGpmcdmSpace, narrowing the gap between the two lines.
                        zqdmParams.topMargin = -mGpmcdmSpace;
                        zqdmParams.leftMargin = zqmcParams.leftMargin = (int) mLeftRightMargin;

                        tdxTextView zqmcTv = new tdxTextView(mContext, 1);
                        zqmcTv.SetCommboxFlag(true);
                        zqmcTv.SetPadding(0, 0, 0, 0);
                        zqmcTv.setTextSize(mFont_ZxgZqmc);
                        zqmcTv.setTextColor(mTxtClr_Zqmc);
                        zqmcTv.setLayoutParams(zqmcParams);
                        zqmcTv.setGravity(Gravity.BOTTOM | Gravity.LEFT);

                        tdxZdyTextView zqdmTv = new tdxZdyTextView(mContext);
                        zqdmTv.setTextColor(mTxtClr_Zqdm);
                        zqdmTv.SetPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(5));
                        zqdmTv.setTextAlign(65537);
                        zqdmTv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
                        zqdmTv.setLayoutParams(zqdmParams);

                        firstColLayout.addView(zqmcTv);
                        firstColLayout.addView(zqdmTv);

                        holder.mZqdmTV = zqdmTv;
                        holder.mZqmcTv = zqmcTv;
                        holder.mScrollContent = content;

                        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        // The scroll view builds the row from the fixed first column plus the
                        // scrolling content. The holder is tagged on this inner row because
                        // SetViewHolderInfo reads it from there, not from the outer layout.
                        convertViewmore = mHvScrollView.initItemLayout(firstColLayout, content, position);
                        convertViewmore.setLayoutParams(Params);
                        convertViewmore.setTag(holder);
                        llLayout.addView(convertViewmore);

                        //分割线
                        View fgView = new View(mContext);
                        fgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        fgView.setBackgroundColor(mFgxColor);
                        llLayout.addView(fgView);

                        convertView = llLayout;
                        convertView.setTag(R.id.tag_more, convertViewmore);
                        convertView.setTag(R.id.tag_zxgfgxview, fgView);

                    }
                    // The divider colour is applied again on every bind, so recycled rows pick up
                    // a colour changed after they were created.
                    Object objfgx = convertView.getTag(R.id.tag_zxgfgxview);
                    if ((null != objfgx) && objfgx instanceof View) {
                        View fgView = (View) objfgx;

                        fgView.setBackgroundColor(mFgxColor);
                    }

                    SetViewHolderInfo(convertViewmore, position);
                    return convertView;
                } else if (ItemType == 1) {
                    final LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);

                    convertView = linearLayout;

                    // In the position-holding group no "add stock" cell is shown. The type-1 row
                    // then falls through and ends with an empty LinearLayout.
                    if(!(tdxProcessHq.getInstance().IsCurZxgJyccFz()))
                    {//非持仓分组时显示'添加自选'
                        // Only the position just past the last stock gets the add cell. Any other
                        // type-1 position returns an empty layout.
                        if(position == mListZxg.size())
                        {//最后一个格子显示'添加自选'

                            LinearLayout linearLayoutBZ = new LinearLayout(mContext);
                            linearLayoutBZ.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayoutBZ.setGravity(Gravity.CENTER);

                            LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(mAddZXGIcon), tdxAppFuncs.getInstance().GetValueByVRate(mAddZXGIcon));
                            Params.gravity = Gravity.CENTER;

                            LinearLayout.LayoutParams AllParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(mAddZxgHeight));
                            AllParams.gravity = Gravity.TOP;

                            ImageView image = new ImageView(mContext);
                            linearLayoutBZ.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //处理添加动作
                                    if(mTdxMobileZsZxgListener != null)
                                    {
                                        mTdxMobileZsZxgListener.onClickAddZxg();
                                    }
                                }
                            });
                            image.setLayoutParams(Params);
                            linearLayoutBZ.addView(image);

                            image.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));

                            //初始化添加自选文字
                            LinearLayout.LayoutParams ParamsTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            TextView txt = new TextView(mContext);
                            txt.setGravity(Gravity.CENTER);
                            txt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加股票"));
                            txt.setTextColor(mAddZxgTxtColor);
                            txt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mAddZXGSize));
                            txt.setLayoutParams(ParamsTxt);

                            // The margin is set after the params are attached. This works only
                            // because the same LayoutParams object is shared and is read at the
                            // next layout pass.
                            ParamsTxt.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5), 0, 0,0);
                            linearLayoutBZ.addView(txt);

                            linearLayout.addView(linearLayoutBZ, AllParams);
                        }

                        return convertView;
                    }
                }
            } else {
                if (ItemType == 0) {
                    if (convertView != null)//检查View对象是否为空
                    {
                        Object obj = convertView.getTag(R.id.tag_more);
                        if (null != obj && obj instanceof View) {
                            convertViewmore = (View) obj;
                        }
                    }

                    if (null == convertView || null == convertViewmore)//如果是为空直接新建,否则刷新数据
                    {
                        FrameLayout flLayout = new FrameLayout(mContext);

                        ViewHolder holder = new ViewHolder();
                        tdxZxgV2ScrollContent content = new tdxZxgV2ScrollContent();

                        //第一列：证券名称在上，证券代码在下
                        LinearLayout firstColLayout = new LinearLayout(mContext);
                        firstColLayout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams zqmcParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (mCellHeight * 0.6f));
                        LinearLayout.LayoutParams zqdmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        zqdmParams.topMargin = -mGpmcdmSpace;
                        zqdmParams.leftMargin = zqmcParams.leftMargin = (int) mLeftRightMargin;

                        tdxTextView zqmcTv = new tdxTextView(mContext, 1);
                        zqmcTv.SetCommboxFlag(true);
                        zqmcTv.SetPadding(0, 0, 0, 0);
                        zqmcTv.setTextSize(mFont_ZxgZqmc);
                        zqmcTv.setTextColor(mTxtClr_Zqmc);
                        zqmcTv.setLayoutParams(zqmcParams);
                        zqmcTv.setGravity(Gravity.BOTTOM | Gravity.LEFT);

                        tdxZdyTextView zqdmTv = new tdxZdyTextView(mContext);
                        zqdmTv.setTextColor(mTxtClr_Zqdm);
                        zqdmTv.SetPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(5));
                        zqdmTv.setTextAlign(65537);
                        zqdmTv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
                        zqdmTv.setLayoutParams(zqdmParams);

                        firstColLayout.addView(zqmcTv);
                        firstColLayout.addView(zqdmTv);

                        holder.mZqdmTV = zqdmTv;
                        holder.mZqmcTv = zqmcTv;
                        holder.mScrollContent = content;

                        convertViewmore = mHvScrollView.initItemLayout(firstColLayout, content, position);
                        convertViewmore.setTag(holder);

                        flLayout.addView(convertViewmore);

                        convertView = flLayout;
                        convertView.setTag(R.id.tag_more, convertViewmore);

                        // The shadow view covers everything to the right of the first column. Its
                        // width is the screen width minus mFirstColWidth, and the margin shifts it
                        // past the fixed column. It is stored on the content so that binding can
                        // drive it.
                        if(mHQZXGUPDOWNSHADOW == 1) {
                            View tempView = new View(mContext);
                            FrameLayout.LayoutParams rightTopParams = new FrameLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() - mFirstColWidth, FrameLayout.LayoutParams.MATCH_PARENT);
                            tempView.setLayoutParams(rightTopParams);
                            rightTopParams.setMargins(mFirstColWidth, 0, 0, 0);
                            flLayout.addView(tempView);

                            content.mShadowView = tempView;
                        }
                    }

                    SetViewHolderInfo(convertViewmore, position);
                    return convertView;
                } else if (ItemType == 1) {
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);


                    //增加同步按钮
                    convertView = linearLayout;

                    // mCellHeight is used as a divisor just below, so a zero height is raised to 1
                    // to avoid an ArithmeticException.
                    if(mCellHeight == 0) {
                        mCellHeight = 1;
                    }
                    if(mZXGSYNCBTNMODE == 1) {
                        // In the compact sync style the filler gets an extra 35 scaled units,
                        // because that style adds its own bottom margin of mJkjlHeihht.
                        // mbottomMargin is written here and kept for later rows.
                        mbottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(35);
                    }

                    // Fill the space below the stock rows only when the list is short enough. With
                    // a 1000 px list and 50 px cells, 1000/50 - 1 = 19, so this branch runs for up
                    // to 19 stocks. The subtraction keeps room for the sync row itself.
                    if((mListViewHeight / mCellHeight) - 1 >= mListZxg.size())
                    {
                        LinearLayout linearLayoutBZ = new LinearLayout(mContext);
                        // The filler height is what remains after the stock rows, one more cell,
                        // their dividers, a further cell and mJkjlHeihht, plus mbottomMargin.
                        // Example: 1000 - 50*(3+1) - 3*1 - 50 - 0 + 0 = 747 px for three stocks.
                        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                mListViewHeight - (mCellHeight * (mListZxg.size() + 1)) - (mListZxg.size() * mListViewDividerHeight)
                                -
                                mCellHeight - mJkjlHeihht + mbottomMargin);
                        linearLayoutBZ.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayoutBZ.setGravity(Gravity.CENTER);

                        linearLayoutBZ.setLayoutParams(Params);

                        // The icon and the "add" prompt appear only when the list is empty.
                        // Otherwise the filler stays blank.
                        if(mListZxg.size() <= 0) {
                            LinearLayout.LayoutParams myICONParams = new LinearLayout.LayoutParams(mZXGNullIconX, mZXGNullIconX);
                            myICONParams.gravity = Gravity.CENTER;
                            myICONParams.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
                            final ImageView image = new ImageView(mContext);
                            image.setLayoutParams(myICONParams);
                            linearLayoutBZ.addView(image);

                            image.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));

                            LinearLayout.LayoutParams myParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    (int) (tdxAppFuncs.getInstance().GetVRate() * 40));
                            myParams2.gravity = Gravity.CENTER;
                            tdxTextView txt = new tdxTextView(mContext, 1);
                            // The return value is not used here. The call is kept only for
                            // whatever state it updates before the group check below.
                            IsWDZxg();
                            // In the position-holding group the prompt is hidden, unless web sync
                            // is enabled (mZxgSyncWebFlag not 0). In that case the prompt stays
                            // hidden and no click listener is set.
                            boolean isJyccFz = (tdxProcessHq.getInstance().IsCurZxgJyccFz()) && (mZxgSyncWebFlag == 0);
                            if (isJyccFz) {
                                txt.setVisibility(View.GONE);
                                image.setVisibility(View.GONE);
                            } else {
                                linearLayoutBZ.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //处理添加动作
                                        if (mTdxMobileZsZxgListener != null) {
                                            mTdxMobileZsZxgListener.onClickAddZxg();
                                        }
                                    }
                                });
                            }
                            txt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加自选股"));
                            txt.setLayoutParams(myParams2);
                            txt.setTextSize(mAddTxtFontSize);
                            txt.setGravity(Gravity.CENTER);
                            txt.setTextColor(mZXnullTxtColor);
                            linearLayoutBZ.addView(txt);
                        }

                        linearLayout.addView(linearLayoutBZ);

                        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                1);
                        tdxTextView txt = new tdxTextView(mContext, 0);
                        txt.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor"));
                        linearLayout.addView(txt,tParams);
                    }

                    // This lookup is done once per bind. A null result sends a logged-in tap to
                    // the bottom popup instead of the web page.
                    tdxItemInfo tdxItemSynInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZXGSYNCVIEW");

                    if(mZXGSYNCBTNMODE == 1){

                        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        LinearLayout linearLayoutAll = new LinearLayout(mContext);
                        linearLayoutAll.setGravity(Gravity.CENTER);
                        linearLayoutAll.setLayoutParams(Params);
                        linearLayoutAll.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout linearLayoutBZ = new LinearLayout(mContext);
                        LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearLayoutBZ.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayoutBZ.setGravity(Gravity.CENTER);

                        LinearLayout linearLayoutTB = new LinearLayout(mContext);
                        linearLayoutTB.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayoutTB.setGravity(Gravity.CENTER);
                        linearLayoutTB.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mCellHeight));
                        linearLayoutTB.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams ParamsTB = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ParamsTB.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, tdxAppFuncs.getInstance().GetValueByVRate(10),0);
                        ParamsTB.gravity = Gravity.CENTER;
                        // mTxtTb and mTxtdm are fields that are replaced every time a sync row is
                        // built. The position-holding relabel at the end of the method depends on
                        // them pointing at this row's views.
                        mTxtTb = new TextView(mContext);
                        mTxtTb.setGravity(Gravity.CENTER);
                        mTxtTb.setTextColor(mTxtClr_syncTxt);
                        mTxtTb.setText("自选股同步");
                        mTxtTb.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mFont_ZxgZqmc));
                        mTxtTb.setGravity(Gravity.CENTER);

                        ImageView imgTb = new ImageView(mContext);
                        imgTb.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_synrefresh"));
                        LinearLayout.LayoutParams myICONParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        myICONParams.gravity = Gravity.CENTER;
                        imgTb.setLayoutParams(myICONParams);

                        linearLayoutTB.addView(imgTb,myICONParams);
                        linearLayoutTB.addView(mTxtTb,ParamsTB);

                        mTxtdm = new TextView(mContext);
                        mTxtdm.setTextColor(mTxtClr_Zqdm);

                        String strTime = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
                        if((strTime == null) || (strTime.isEmpty())) {
                            mTxtdm.setText("上次同步时间");
                        } else {
                            // new Date(0) formats the epoch date, not today's date. A stored time
                            // that contains that date is treated as no sync and shown without a
                            // value.
                            String currentDate = new SimpleDateFormat("yyyy-MM-dd",
                                    Locale.CHINA).format(new Date(0));
                            if(strTime.contains(currentDate)) {
                                mTxtdm.setText("上次同步时间");
                            } else {
                                mTxtdm.setText("上次同步时间  " + strTime);
                            }

                        }

                        mTxtdm.setGravity(Gravity.CENTER);
                        mTxtdm.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm)));

                        LinearLayout linearLayoutDM = new LinearLayout(mContext);
                        LinearLayout.LayoutParams Params12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        Params12.gravity = Gravity.CENTER;
                        linearLayoutDM.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayoutDM.setGravity(Gravity.CENTER);

                        LinearLayout.LayoutParams Params14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        Params14.gravity = Gravity.CENTER;
                        linearLayoutDM.addView(mTxtdm, Params14);

                        linearLayoutBZ.addView(linearLayoutTB);

                        linearLayoutBZ.setOnClickListener(new View.OnClickListener(){

                            public void onClick(View v){

                                // The group check is repeated at click time, so the action follows
                                // the group that is current when the tap happens, not when the row
                                // was built.
                                boolean isJyccFz = (tdxProcessHq.getInstance().IsCurZxgJyccFz()) && (mZxgSyncWebFlag == 0);
                                if (isJyccFz) {
                                    ProcessJyccSync();
                                } else if(mIsYht == 1){
                                    //一户通登录
                                    if(tdxAppFuncs.getInstance().GetMsgServiceManager()!= null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
                                        if(tdxItemSynInfo != null) {
                                            //一户通登录成功
                                            String URL = tdxItemSynInfo.mstrRunTag;
                                            // The sync page is a local web app under the user data
                                            // path. mstrRunTag gives the relative page, which is
                                            // posted to the shared handler as a frame command.
                                            String url = "file:///"+tdxAppFuncs.getInstance().GetUserDataPath()+"webApp/app/"+URL;
                                            Message msg = new Message();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("webpage", url);
                                            bundle.putString("name", tdxItemSynInfo.mstrTitle);
                                            bundle.putString("ZdyTool", tdxItemSynInfo.mstrTool);
                                            msg.setData(bundle);
                                            msg.what = 0x50000001;
                                            msg.arg1 = 0x32020000;
                                            msg.arg2 = 2;
                                            mHandler.sendMessage(msg);
                                        } else {
                                            //加载底部的弹窗

                                            {
                                                if(mTdxMobileZsZxgListener != null)
                                                {
                                                    try {
                                                        // The listener is told about the tap before the
                                                        // popup opens. A JSON failure is only logged and
                                                        // does not stop the popup.
                                                        mTdxMobileZsZxgListener.onClickNotify(new JSONObject().put("ClickSync", 1));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            tdxZxgLoadPopupWindow dateView = new tdxZxgLoadPopupWindow(mContext);

                                            //窗口背景修改
                                            final WindowManager.LayoutParams lp = tdxAppFuncs.getInstance().getWindow().getAttributes();
                                            // The window is dimmed to half alpha while the popup
                                            // is shown. The dismiss listener below is the only
                                            // place it is restored, so it must be attached before
                                            // showing.
                                            lp.alpha = 0.5f;
                                            tdxAppFuncs.getInstance().getWindow().setAttributes(lp);

                                            //设置弹窗关闭监听，关闭时背景恢复
                                            dateView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                                @Override
                                                public void onDismiss() {
                                                    lp.alpha = 1f;
                                                    tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
                                                }
                                            });

                                            dateView.CreateSelectZdPopupWindow();

                                            View vView = tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView();
                                            dateView.showAtLocation(vView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        }
                                    }
                                    else
                                    {
                                        //提示用户登录一户通
                                        String nidzxgmsg = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGSYNCTS", "一户通未登录,不能使用同步功能.");
                                        // The configured message can be blank. In that case no
                                        // toast is shown, but the login jump still happens.
                                        if ((nidzxgmsg != null) && !nidzxgmsg.isEmpty()) {
                                            tdxAppFuncs.getInstance().ToastTs(nidzxgmsg);
                                        }
                                        tdxAppFuncs.getInstance().jumpYhtLoginView(null);
                                    }
                                } else  {
                                    // In broker-account mode the module query returns the sync
                                    // account. A null or empty result means trading is not logged
                                    // in.
                                    String resStr = tdxAppFuncs.getInstance().QueryModuleInfo("query_zxgsynczh",null);
                                    if((resStr == null) || resStr.isEmpty()) {
                                        tdxAppFuncs.getInstance().ToastTs("交易未登录,不能使用同步功能.");
                                    } else {

                                        tdxZxgLoadPopupWindow dateView = new tdxZxgLoadPopupWindow(mContext);

                                        dateView.CreateSelectZdPopupWindow();

                                        View vView = tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView();
                                        dateView.showAtLocation(vView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }
                                }
                            }
                        });

                        linearLayoutAll.addView(linearLayoutBZ,Params1);
                        linearLayoutAll.addView(linearLayoutDM,Params12);

                        Params.setMargins(0, 0, 0, mJkjlHeihht);
                        linearLayout.addView(linearLayoutAll, Params);
                    } else { //普通同步按钮
                        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        LinearLayout linearLayoutAll = new LinearLayout(mContext);
                        linearLayoutAll.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayoutAll.setGravity(Gravity.CENTER);

                        LinearLayout linearLayoutTB = new LinearLayout(mContext);
                        linearLayoutTB.setOrientation(LinearLayout.VERTICAL);
                        linearLayoutTB.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams allParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                                ,mCellHeight);
                        linearLayoutTB.setPadding((int)mLeftRightMargin, 0, 0, 0);
                        linearLayoutTB.setLayoutParams(allParams);
                        linearLayoutTB.setGravity(Gravity.CENTER);
                        linearLayoutTB.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZXGTB_Bg"));

                        LinearLayout.LayoutParams ParamsTB = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ParamsTB.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, tdxAppFuncs.getInstance().GetValueByVRate(10),0);
                        ParamsTB.gravity = Gravity.CENTER;
                        mTxtTb = new TextView(mContext);
                        mTxtTb.setGravity(Gravity.CENTER);
                        mTxtTb.setTextColor(mTxtClr_syncTxt);
                        mTxtTb.setText("自选股同步");
                        mTxtTb.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mFont_ZxgZqmc));
                        mTxtTb.setGravity(Gravity.CENTER);

                        linearLayoutTB.addView(mTxtTb,ParamsTB);

                        mTxtdm = new TextView(mContext);
                        mTxtdm.setTextColor(mTxtClr_Zqdm);

                        String strTime = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
                        if((strTime == null) || (strTime.isEmpty())) {
                            mTxtdm.setText("上次同步时间");
                        } else {
                            String currentDate = new SimpleDateFormat("yyyy-MM-dd",
                                    Locale.CHINA).format(new Date(0));
                            if(strTime.contains(currentDate)) {
                                mTxtdm.setText("上次同步时间");
                            } else {
                                // Unlike the compact style, no spaces are put between the label
                                // and the time here.
                                mTxtdm.setText("上次同步时间" + strTime);
                            }

                        }

                        mTxtdm.setGravity(Gravity.CENTER);
                        mTxtdm.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm)));

                        LinearLayout linearLayoutAllInfo = new LinearLayout(mContext);
                        LinearLayout.LayoutParams allParamsTB = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        allParamsTB.gravity = Gravity.CENTER;
                        linearLayoutAllInfo.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayoutAllInfo.setGravity(Gravity.CENTER);

                        // The time label is 50 px taller than a cell and has a 20 px bottom
                        // margin. These are raw pixels, not values scaled by VRate.
                        LinearLayout.LayoutParams paramsDM = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mCellHeight + 50);
                        paramsDM.gravity = Gravity.CENTER;
                        paramsDM.setMargins(0,0,0,20);
                        linearLayoutAllInfo.addView(mTxtdm,paramsDM);

                        linearLayoutAll.addView(linearLayoutTB);

                        // This icon column is built but never attached to the row.
                        LinearLayout llViewLay = new LinearLayout(mContext);
                        llViewLay.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams Params13 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                mCellHeight);
                        Params13.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        LinearLayout.LayoutParams myICONParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        myICONParams.gravity = Gravity.RIGHT;

                        llViewLay.setPadding(0,0,(int)mLeftRightMargin,0);
                        ImageView imgTb = new ImageView(mContext);
                        imgTb.setLayoutParams(myICONParams);
                        imgTb.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zxgtb_hb"));
                        llViewLay.addView(imgTb);


                        linearLayoutAll.setOnClickListener(new View.OnClickListener(){

                            public void onClick(View v){

                                boolean isJyccFz = (tdxProcessHq.getInstance().IsCurZxgJyccFz()) && (mZxgSyncWebFlag == 0);
                                if (isJyccFz) {
                                    ProcessJyccSync();
                                } else if(mIsYht == 1){
                                    //一户通登录
                                    if(tdxAppFuncs.getInstance().GetMsgServiceManager()!= null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
                                        if(tdxItemSynInfo != null) {
                                            //一户通登录成功
                                            String URL = tdxItemSynInfo.mstrRunTag;
                                            String url = "file:///"+tdxAppFuncs.getInstance().GetUserDataPath()+"webApp/app/"+URL;
                                            Message msg = new Message();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("webpage", url);
                                            bundle.putString("name", tdxItemSynInfo.mstrTitle);
                                            bundle.putString("ZdyTool", tdxItemSynInfo.mstrTool);
                                            msg.setData(bundle);
                                            msg.what = 0x50000001;
                                            msg.arg1 = 0x32020000;
                                            msg.arg2 = 2;
                                            mHandler.sendMessage(msg);
                                        } else {
                                            //加载底部的弹窗

                                            {
                                                if(mTdxMobileZsZxgListener != null)
                                                {
                                                    try {
                                                        mTdxMobileZsZxgListener.onClickNotify(new JSONObject().put("ClickSync", 1));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            tdxZxgLoadPopupWindow dateView = new tdxZxgLoadPopupWindow(mContext);

                                            //窗口背景修改
                                            final WindowManager.LayoutParams lp = tdxAppFuncs.getInstance().getWindow().getAttributes();
                                            lp.alpha = 0.5f;
                                            tdxAppFuncs.getInstance().getWindow().setAttributes(lp);

                                            //设置弹窗关闭监听，关闭时背景恢复
                                            dateView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                                @Override
                                                public void onDismiss() {
                                                    lp.alpha = 1f;
                                                    tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
                                                }
                                            });

                                            dateView.CreateSelectZdPopupWindow();

                                            View vView = tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView();
                                            dateView.showAtLocation(vView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        }
                                    }
                                    else
                                    {
                                        //提示用户登录一户通
                                        String nidzxgmsg = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGSYNCTS", "一户通未登录,不能使用同步功能.");
                                        if ((nidzxgmsg != null) && !nidzxgmsg.isEmpty()) {
                                            tdxAppFuncs.getInstance().ToastTs(nidzxgmsg);
                                        }
                                        Message msg = new Message();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("tdxItemInfo", "GRZLYHTDL");
                                        msg.what = 0x50000001;
                                        // LOGINVIEWMODE 2 sends the user to the personal-info
                                        // page. Any other value opens the one-account login view
                                        // with the GRZLYHTDL item.
                                        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE", 0) == 2) {
                                            msg.arg1 = 0x71130000;
                                            bundle.putString("tdxItemInfo", "GRZL");
                                        }
                                        else
                                            msg.arg1 = 0x63030000;
                                        msg.arg2 = 2;
                                        msg.setData(bundle);
                                        tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
                                    }
                                } else  {
                                    String resStr = tdxAppFuncs.getInstance().QueryModuleInfo("query_zxgsynczh",null);
                                    if((resStr == null) || resStr.isEmpty()) {
                                        tdxAppFuncs.getInstance().ToastTs("交易未登录,不能使用同步功能.");
                                    } else {

                                        tdxZxgLoadPopupWindow dateView = new tdxZxgLoadPopupWindow(mContext);

                                        dateView.CreateSelectZdPopupWindow();

                                        View vView = tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView();
                                        dateView.showAtLocation(vView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }
                                }
                            }
                        });
                        linearLayout.addView(linearLayoutAll,Params);
                        linearLayout.addView(linearLayoutAllInfo,allParamsTB);
                    }

                    // In the position-holding group both sync styles are relabelled after they are
                    // built. This overwrites the sync time text set above.
                    boolean isJyccFz = (tdxProcessHq.getInstance().IsCurZxgJyccFz()) && (mZxgSyncWebFlag == 0);
                    if(isJyccFz) {
                        mTxtTb.setText("持仓股同步");
                        mTxtdm.setText("点击同步持仓股");
                    }

                    return convertView;

                }
            }

            // This is reached for type-1 rows in mode 1 when no add cell applies, and for any item
            // type other than 0 or 1.
            return new LinearLayout(mContext);
        }


    }

    /**
     * The holder is kept on the inner scroll row and connects the name view, the code view and the
     * scrolling cells for rebinding.
     */
    public static class ViewHolder {
        tdxTextView mZqmcTv;
        tdxZdyTextView mZqdmTV;
        tdxZdyHVScrollView.ScrollContent mScrollContent;
    }
}
