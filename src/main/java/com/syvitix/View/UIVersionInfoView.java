/*
 * Builds the version information screen as a vertical list: a header with an icon and the version
 * text, a publish-time row, the update-notes and recommend rows, the version-update row with its
 * red dot, a QR-code block and a footer line. The constructor loads colours, font sizes and
 * dimensions from the config first, so they are ready when InitView lays out the rows. The helpers
 * getImgTextLayout, getItem and divider build the pieces. The click listeners send a message to
 * mHandler to open a web page, open a share popup, or start a version check and then refresh the
 * dot.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.RootView;

public class UIVersionInfoView extends UIViewBase
{
    /**
     * Red-dot image on the version-update row. Only getItem creates it, for the row whose left
     * text equals mszVersionTxt. The item6 click handler later shows or hides it.
     */
    private ImageView dotTV = null;
    //控件ID
    private static final int ID_IMG = 2;	//图片ID
    private static final int ID_LABLE = 3; //标签ID

    //颜色
    private int mTextColor;
    private int mSuffixTxtColor;
    private int mListItemBackColor;
    private int mPressColor;
    private int mDivideColor;
    //字体
    private float mFontFunc;
    private float mFontDes;
    //尺寸
    private int mItemHeight ;
    private int mIconX;
    private int mLRmargin;
    //版本更新标签文本
    private String mszVersionTxt;

    @Override
    public View InitView(Handler handler, Context context)
    {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        SetShowView(content);

        String versionname = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_VERSIONID);
        // Must be set before any getItem call below, because getItem compares every left label
        // against this text to decide where the dot goes. If it were still null, that comparison
        // would throw.
        mszVersionTxt = tdxAppFuncs.getInstance().ConvertJT2FT("版本更新");

        content.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        // item1 is reused for all four list rows. des has a height of 1, so each divider view
        // added with it shows as a one-pixel line.
        LinearLayout.LayoutParams item1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                mItemHeight);
        LinearLayout.LayoutParams des = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        LinearLayout.LayoutParams item2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(150));
        // The header image is a square of 80 scaled units, centred horizontally and pushed down by
        // 20. The text box below it is 200 by 40.
        RelativeLayout.LayoutParams imglayout = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(80),
                tdxAppFuncs.getInstance().GetValueByVRate(80));
        imglayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imglayout.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(20);
        RelativeLayout.LayoutParams txtlayout = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(200),
                tdxAppFuncs.getInstance().GetValueByVRate(40));

        // The header text is the converted label joined with the version name from the root view's
        // string info.
        View icon= getImgTextLayout(tdxAppFuncs.getInstance().ConvertJT2FT("云帆 "+versionname),"icon", imglayout, txtlayout);
        LinearLayout.LayoutParams item3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(240));
        RelativeLayout.LayoutParams imglayout2 = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(150),
                tdxAppFuncs.getInstance().GetValueByVRate(150));
        imglayout2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imglayout2.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(30);
        RelativeLayout.LayoutParams txtlayout2 = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(200),
                LinearLayout.LayoutParams.MATCH_PARENT);
        View ewmIconLayout = getImgTextLayout(tdxAppFuncs.getInstance().ConvertJT2FT("扫一扫上面的二维码, 下载云帆APP"),"img_twod_code", imglayout2, txtlayout2);
        // item4 and item5 pass true, so "img_hb" is used as an image resource on the right. item6
        // passes false, so the version name is shown as right-hand text, and its label equals
        // mszVersionTxt, so it also gets the dot.
        View item4 = getItem(tdxAppFuncs.getInstance().ConvertJT2FT("更新说明"), "img_hb", true);
        View item5 = getItem(tdxAppFuncs.getInstance().ConvertJT2FT("推荐给好友"), "img_hb", true);
        View item6 = getItem(mszVersionTxt, versionname, false);
        // The order of addView calls fixes the vertical order: header, publish time, then the
        // three action rows with a divider before each, then the QR block and the footer.
        content.addView(icon, item2);
        content.addView(getItem(tdxAppFuncs.getInstance().ConvertJT2FT("发布时间"), tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_PUBLISHTIME), false),item1);

        content.addView(divider(), des);
        content.addView(item4, item1);
        content.addView(divider(), des);
        content.addView(item5, item1);
        content.addView(divider(), des);
        content.addView(item6, item1);
        content.addView(ewmIconLayout, item3);
        LinearLayout.LayoutParams txtdes1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(60));
        txtdes1.gravity = Gravity.CENTER;
        txtdes1.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(40);
        tdxTextView textview = new tdxTextView(mContext, 1);
        textview.setText(tdxAppFuncs.getInstance().ConvertJT2FT("示例科技（云帆）开发"));
        textview.setTextSize(mFontDes);
        textview.setTextColor(mSuffixTxtColor);
        content.addView(textview, txtdes1);


        item4.setOnClickListener(new View.OnClickListener()
        {  //更新详情
            @Override
            public void onClick(View view)
            {
                Bundle bundle = new Bundle();
                if(mTdxBaseItemInfo != null && mTdxBaseItemInfo.mRunParams != null && mTdxBaseItemInfo.mRunParams.length != 0)
                {
                    if(mTdxBaseItemInfo.mRunParams[0].startsWith("http"))
                    {
                        bundle.putString("webpage", mTdxBaseItemInfo.mRunParams[0]);
                    }
                    else
                    {
                        String url  = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" +mTdxBaseItemInfo.mRunParams[0];
                        bundle.putString("webpage",url);
                    }
                }
                bundle.putString("tdxItemInfo", "Deafult");
                bundle.putString("name", "更新说明");
                // The bundle travels with the message to mHandler. arg1 carries the view constant
                // from UIViewDef, and the other fields are fixed values read by whatever handles
                // the message.
                Message msg = new Message();
                msg.what = 1342177281;
                msg.arg1 = UIViewDef.UIVIEW_VIEW_NETZXWEBV2;
                msg.arg2 = 2;
                msg.setData(bundle);

                mHandler.sendMessage(msg);
            }
        });

        item5.setOnClickListener(new View.OnClickListener()
        {  //推荐给好友
            @Override
            public void onClick(View view)
            {
                // The popup is shown before the share data is built. "Shareurl" is added only when
                // a second run parameter exists. A JSONException is only logged, so whatever
                // fields were already put still reach getShareInfo.
                tdxSfShare ctrlShare = new tdxSfShare(mContext);
                ctrlShare.ShowPopViewFromBottom("WebMore");
                JSONObject shareJson = new JSONObject();
                try
                {
                    shareJson.put("Title", "云帆Android客户端");
                    if(mTdxBaseItemInfo != null && mTdxBaseItemInfo.mRunParams != null && mTdxBaseItemInfo.mRunParams.length > 1)
                    {
                        shareJson.put("Shareurl", mTdxBaseItemInfo.mRunParams[1]);
                    }
                    shareJson.put("Substract", "云帆专业的证券app");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                ctrlShare.getShareInfo(shareJson.toString());
            }
        });

        item6.setOnClickListener(new View.OnClickListener()
        {//版本更新
            @Override
            public void onClick(View view)
            {
                // The version check is started through a module action, and no result comes back
                // here. The delayed task re-reads getUpdateFlag after 2000 ms: a flag of 5 hides
                // the dot and a flag of 2 shows it.
                tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "TdxCheckVersion", "", null);

                mHandler.postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        if(tdxAppFuncs.getInstance().getUpdateFlag()>4){
                            dotTV.setVisibility(View.GONE);
                        } else {
                            dotTV.setVisibility(View.VISIBLE);
                        }
                    }
                }, 2000);
            }
        });

        return content;
    }

    /**
     * 图片文本布局
     * @param txtid 按钮标题的文字
     * @param imgid 按钮的图片
     * @param layout 图片的布局
     * @param txtlayout 文字布局
     * @return 带有相关信息的布局view
     */
    private View getImgTextLayout(String txtid,String imgid,
                                  RelativeLayout.LayoutParams layout,
                                  RelativeLayout.LayoutParams txtlayout)
    {
        // Stacks an image and an up-to-two-line text in one RelativeLayout. The caller decides
        // both positions through the two params objects.
        RelativeLayout content = new RelativeLayout(mContext);
        tdxImageView imgicon = new tdxImageView(mContext);
        imgicon.setId(ID_IMG);
        imgicon.SetResName(imgid, imgid);
        // The rules are added to the caller's txtlayout object. Each call therefore needs a fresh
        // params instance, or the rules from earlier calls would pile up. BELOW uses ID_IMG so the
        // text sits under the image.
        txtlayout.addRule(RelativeLayout.CENTER_HORIZONTAL);//水平居中
        txtlayout.addRule(RelativeLayout.BELOW,imgicon.getId());
        tdxTextView txticon = new tdxTextView(mContext, 1);
        txticon.SetCommboxFlag(true);
        txticon.setTextSize(mFontDes);
        txticon.setSingleLine(false);
        txticon.setMaxLines(2);
        txticon.setLineSpacing(tdxAppFuncs.getInstance().GetValueByVRate(4),1);
        txticon.setTextColor(mTextColor);
        txticon.setText(txtid);
        content.addView(imgicon, layout);
        content.addView(txticon, txtlayout);
        return content;
    }

    private View divider()
    {
        // A plain text view filled with the divider colour. Its one-pixel height comes from the
        // params the caller passes to addView.
        tdxTextView ctrlDivider = new tdxTextView(mContext, 1);
        ctrlDivider.setBackgroundColor(mDivideColor);
        return ctrlDivider;
    }

    /**
     * Builds one pressable row: a left label 150 scaled units wide, and on the right either an
     * image button named by strRight (when isIcon is true) or strRight as grey text 200 units
     * wide. The row for the version-update label also gets the red dot.
     */
    private View getItem(String strLeft , String strRight, boolean isIcon)
    {
        RelativeLayout.LayoutParams param;
        RelativeLayout Item = new RelativeLayout(mContext);
        // The row background is built from the list background colour and the pressed colour, so
        // the row shows the pressed colour while touched.
        Item.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(new ColorDrawable(mListItemBackColor), new ColorDrawable(mPressColor)));

        //左边文字
        param = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(150),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        param.leftMargin = mLRmargin;
        //右边文字
        RelativeLayout.LayoutParams msgparam = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(200),
                RelativeLayout.LayoutParams.MATCH_PARENT);
        msgparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        msgparam.addRule(RelativeLayout.CENTER_VERTICAL);
        msgparam.rightMargin = mLRmargin;

        tdxTextView ctrlLeft = new tdxTextView(mContext, 1);
        ctrlLeft.SetCommboxFlag(true);
        ctrlLeft.setText(strLeft);
        ctrlLeft.setId(ID_LABLE);
        ctrlLeft.setTextColor(mTextColor);
        ctrlLeft.SetPadding(0,0,0,0);
        ctrlLeft.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        ctrlLeft.setTextSize(mFontFunc);
        Item.addView(ctrlLeft, param);

        // Only the row whose left label equals mszVersionTxt gets a dot. If several rows matched,
        // each would overwrite dotTV, and the last one built would be the one the click handler
        // toggles.
        if( (mszVersionTxt.equals(strLeft))){//版本更新项展示小红点
            RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(8),
                    tdxAppFuncs.getInstance().GetValueByVRate(8));
            dotParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The dot is pinned to the top of the row and right-aligned with the label's right
            // edge. It is then moved 20 units down and 45 units in from that edge.
            dotParams.addRule(RelativeLayout.ALIGN_RIGHT,ctrlLeft.getId());
            dotParams.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(20);
            dotParams.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(45);
            dotTV = new ImageView(mContext);
            dotTV.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("xxzx_one_num"));
            Item.addView(dotTV, dotParams);
            // At build time the dot is hidden only when the flag is above 4. Otherwise it keeps
            // the default visibility and shows.
            if(tdxAppFuncs.getInstance().getUpdateFlag() > 4){
                dotTV.setVisibility(View.GONE);
            }
        }

        if(isIcon)
        {
            // In icon mode the right-hand params are resized to an mIconX square. They keep
            // ALIGN_PARENT_RIGHT, CENTER_VERTICAL and the right margin.
            msgparam.height = mIconX;
            msgparam.width = mIconX;
            tdxImageButton ctrlRight = new tdxImageButton(mContext);
            ctrlRight.setBackgroundDrawable(strRight,strRight);
            Item.addView(ctrlRight, msgparam);
        }
        else
        {
            tdxTextView ctrlRight = new tdxTextView(mContext , 1);
            ctrlRight.setText(strRight);
            ctrlRight.SetPadding(0,0,0,0);
            ctrlRight.setTextColor(mSuffixTxtColor);
            ctrlRight.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            ctrlRight.setTextSize(mFontDes);
            Item.addView(ctrlRight, msgparam);
        }
        return Item;
    }

    /**
     * Loads the config values at construction, because InitView reads mItemHeight and the colours
     * directly.
     */
    public UIVersionInfoView(Context context)
    {
        super(context);
        //颜色和尺寸从配置里获取
        LoadXtColorAndSizeSet();
    }

    private  void LoadXtColorAndSizeSet(){
        mTextColor = tdxColorSetV2.getInstance().GetSettingColor("TxtColor");
        mSuffixTxtColor = tdxColorSetV2.getInstance().GetSettingColor("NoteTxtColor");
        mListItemBackColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");
        mPressColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1_sel");
        mDivideColor = tdxColorSetV2.getInstance().GetSettingColor("DivideColor");

        mFontFunc = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSettingFontInfo("FontFunc"));
        mFontDes = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSettingFontInfo("FontDes"));

        mItemHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSettingEdge("Height"));
        // Unlike the other sizes, which go through GetValueByVRate, mIconX multiplies the "Icon2X"
        // edge by the horizontal rate and truncates the result to an int.
        mIconX = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Icon2X") * tdxAppFuncs.getInstance().GetHRate());
        mLRmargin = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSettingEdge("Edge"));
    }

}
