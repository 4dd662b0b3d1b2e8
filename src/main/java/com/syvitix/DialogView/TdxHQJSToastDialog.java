/*
 * A lazily created singleton that shows a non-focusable banner popup when the given market code is
 * not empty, UnKnown or CN. ShowMessage reads the OverseasTS switch and the text from config once.
 * It hides the banner for the excluded codes, and skips showing when the banner is already up or
 * the current page is the tdxQHJSSM item. The popup and its content are built on the first show
 * and reused after that. mbShowFlag is shared by ShowMessage, Hide and the banner's click handler
 * to track visibility. Tapping the banner hides it and opens the tdxQHJSSM item if the current
 * page is not that item already.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;

public class TdxHQJSToastDialog {
    /**
     * Created by the first getInstance call and reused for every later call.
     */
    private static TdxHQJSToastDialog singleInstance = null;
    /**
     * Item id used in two ways: no banner is shown while this page is current, and clicking the
     * banner opens it.
     */
    private static final String ITEMID_SM = "tdxQHJSSM";
    /**
     * Built on the first display and reused. Its text is fixed from showCont at that moment.
     */
    private PopupWindow mPopupWin;
    /**
     * Raw configured height, before scaling by the vertical rate.
     */
    private int mHeight = 0;
    //当前是否正在显示
    private boolean mbShowFlag = false;
    private Handler mQuerySessionConnected;

    // 是否显示境外提示  -1 未初始化  0 不显示
    private int showTSFlag = -1;
    /**
     * Banner text from OverseasTSCont, with a built-in default when the key is absent.
     */
    private String showCont = "";

    /**
     * Returns the same instance on every call.
     */
    public static TdxHQJSToastDialog getInstance() {
        if (singleInstance == null) {
            singleInstance = new TdxHQJSToastDialog();
        }
        return singleInstance;
    }

    public void ShowMessage(final Context pContext, String nMarketNo) {
        if (showTSFlag == -1) {
            // Read only once, so config changes after the first call are not picked up.
            showTSFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("OverseasTS", 0);
            showCont = tdxAppFuncs.getInstance().GetQsCfgStringFrame("OverseasTSCont", "境外不能不可用浏览沪深实时行情");
        }
        // 如果需要显示， 才做后续的提示框的显示，否则不显示提示
        if (showTSFlag == 0) {
            // With the switch off, the method returns before the show and hide logic, so an open
            // banner is not hidden here either.
            return;
        }
        // 需要在非国内市场上才显示该悬浮框
        if (TextUtils.isEmpty(nMarketNo) || TextUtils.equals(nMarketNo, "UnKnown")
                || TextUtils.equals(nMarketNo, "CN")) {
            // 如果已经隐藏了，就不做隐藏处理
            if (!mbShowFlag) {
                return;
            }
            // An empty, UnKnown or CN market hides a visible banner and returns without showing.
            Hide();
            return;
        }

        // 正在显示时不重复显示
        if (mbShowFlag)
            return;

        // 当前界面就是说明页时不需要显示
        if (null != tdxAppFuncs.getInstance().GetViewManage().GetCurView()) {
            // Both the current view and its item info may be null; either case lets the banner
            // show.
            tdxItemInfo itemInfo = tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetBaseItemInfo();
            if (null != itemInfo) {
                if (TextUtils.equals(itemInfo.mstrID, ITEMID_SM)) {
                    return;
                }
            }
        }

        // 创建新的窗口，用于显示内容
        if (mPopupWin == null) {
            // Not focusable and not outside-touchable, so the popup does not take focus from the
            // screen beneath it.
            mPopupWin = new PopupWindow(pContext);
            mPopupWin.setFocusable(false);
            mPopupWin.setOutsideTouchable(false);
            mHeight = (int) tdxSizeSetV2.getInstance().GetTdxEdge("WLTS", "Height");
            float edge = tdxSizeSetV2.getInstance().GetTdxEdge("WLTS", "Edge");

            // The height is the configured height scaled by the vertical rate. The width is the
            // screen width minus the rate-scaled value of both side edges.
            mPopupWin.setHeight((int) (mHeight * tdxAppFuncs.getInstance().GetVRate()));

            mPopupWin.setWidth(tdxAppFuncs.getInstance().GetWidth()
                    - tdxAppFuncs.getInstance().GetValueByVRate(2 * edge));
            mPopupWin.setContentView(InitShowView(pContext));
            // A fully transparent background, so only the content's own background drawable shows.
            mPopupWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        int edge1 = (int) tdxSizeSetV2.getInstance().GetTdxEdge("WLTS", "Edge1");
        // With Gravity.CENTER a positive y offset moves the popup down, so negating Edge1 lifts
        // the banner above center.
        int nOffserY = tdxAppFuncs.getInstance().GetValueByVRate(-edge1);
        // Set before showing, so a repeated call returns early at the mbShowFlag check.
        mbShowFlag = true;
        //在主布局中居中显示，按配置向上偏移
        mPopupWin.showAtLocation(tdxAppFuncs.getInstance().GetUILayoutManage().GetMainLayout(),
                Gravity.CENTER, 0, nOffserY);
    }

    /**
     * 隐藏
     */
    public void Hide() {
        // The flag is cleared even when no popup has been created yet.
        mbShowFlag = false;
        if (mPopupWin != null) {
            mPopupWin.dismiss();
        }
    }

    /**
     * Builds the banner: the text fills the space on the left, and a fixed-size icon sits on the
     * right, vertically centered.
     */
    protected View InitShowView(Context context) {
        tdxSizeSetV2.tdxFontInfo TS_Font = tdxSizeSetV2.getInstance().GetTdxFontInfo("WLTS", "Font");
        float mIconXSize = tdxSizeSetV2.getInstance().GetTdxEdge("WLTS", "IconX");
        float mIconYSize = tdxSizeSetV2.getInstance().GetTdxEdge("WLTS", "IconY");

        RelativeLayout layoutAll = new RelativeLayout(context);
        Drawable bg = tdxAppFuncs.getInstance().GetResDrawable("bkg_tdxtoast");

        layoutAll.setBackgroundDrawable(bg);
        tdxTextView pTextCont = new tdxTextView(context, 1);
        // Generated ids let the LEFT_OF rule refer to the icon.
        pTextCont.setId(View.generateViewId());
        pTextCont.setText(showCont);
        pTextCont.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(TS_Font));
        pTextCont.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet("WLTS", "TxtColor"));

        ImageView mCloseImage = new ImageView(context);
        mCloseImage.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_tdxtoastleft"));
        mCloseImage.setId(View.generateViewId());

        RelativeLayout.LayoutParams textlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams imagelp = new RelativeLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetValueByVRate(mIconXSize),
                tdxAppFuncs.getInstance().GetValueByVRate(mIconYSize));

        textlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // The text stretches from the left edge up to the icon, so long text does not run under
        // it.
        textlp.addRule(RelativeLayout.LEFT_OF, mCloseImage.getId());
        imagelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        imagelp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        layoutAll.addView(pTextCont, textlp);
        layoutAll.addView(mCloseImage, imagelp);

        // 设定点击事件
        layoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner is hidden first, so a tap always dismisses it even when no navigation
                // follows.
                Hide();

                // 当前已在说明页时不再跳转
                if (null != tdxAppFuncs.getInstance().GetViewManage().GetCurView()) {
                    tdxItemInfo itemInfo1 = tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetBaseItemInfo();
                    if (null != itemInfo1) {
                        if (TextUtils.equals(itemInfo1.mstrID, ITEMID_SM)) {
                            return;
                        }
                    }
                }

                // 跳转到说明页
                tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(ITEMID_SM);
                if (null != itemInfo) {
                    tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(itemInfo, null);
                }
            }
        });
        return layoutAll;
    }
}
