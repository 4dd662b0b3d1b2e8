/*
 * Toggles the current security in and out of the watchlist from a toolbar button, and keeps the
 * button's text and image in step with membership. OnToolBarMsgCallBack receives the security
 * through SetStkInfo, and OnBtnClicked adds or deletes it and reports the result. onSendOper
 * refreshes the button when a tdxZxgChgNotify subscription reports a change. The feedback style is
 * read once in the constructor through GetQsCfgIntHQ("HQGGZXGTOASTMODE"). A value of 1 shows a
 * custom bottom banner after adding and a styled toast after deleting, and any other value uses
 * plain toasts.
 */
package com.syvitix.tdxZdyFrameTool;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.DialogView.AddToGroupDialogZs;
import com.syvitix.javaControl.tdxTextView;

import org.json.JSONException;
import org.json.JSONObject;

//自定义tool类  加自选操作
public class ZdyToolAddZxg extends tdxZdyFrameToolBase implements IRegWebInterface {

    /**
     * Cached membership of the current security; onSendOper compares against it to skip
     * notifications that change nothing.
     */
    private boolean mbInZxg = false;
    /**
     * Holds -1 and "" until a SetStkInfo message supplies a security.
     */
    private int mSetcode = -1;
    private String mstrCode = "";
    /**
     * Holds the most recent banner shown after adding; a later delete cancels it if it is still
     * visible.
     */
    private Dialog mDelDialog;
    private Dialog mAddDialog;
    private int mHQGGZXGTOASTMODE;  //控制是否使用抬头显示样式，默认值 0  1：表示抬头
    private int mAddZxg2Text_add;   //加自选 默认字体设置
    private int mAddZxg2Text_del;   //删自选 默认字体设置
    private float mAddZxg2TextSize_add; //加自选 默认字体大小设置
    private float mAddZxg2TextSize_del; //删自选 默认字体大小设置

    private int mEditFz;   //编辑分组 默认字体设置
    private final float mhbEditFzSize;   //编辑分组 默认字体大小设置

    public ZdyToolAddZxg(Context context) {
        super(context);

        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxZxgChgNotify", "");
        mHQGGZXGTOASTMODE = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQGGZXGTOASTMODE", 0);
        mAddZxg2Text_add = tdxColorSetV2.getInstance().GetGGBtnBarColor("HBAddZxg2Text_Add");
        mAddZxg2Text_del = tdxColorSetV2.getInstance().GetGGBtnBarColor("HBAddZxg2Text_Del");
        mEditFz = tdxColorSetV2.getInstance().GetGGBtnBarColor("HBEditFz");
        mAddZxg2TextSize_add = tdxSizeSetV2.getInstance().GetGGBtnBarEdge("HBAddZxg2Text_Add");
        mAddZxg2TextSize_del = tdxSizeSetV2.getInstance().GetGGBtnBarEdge("HBAddZxg2Text_Del");
        mhbEditFzSize = tdxSizeSetV2.getInstance().GetGGBtnBarEdge("HBEditFz");

    }

    @Override
    protected void OnBtnClicked() {
        super.OnBtnClicked();

        // Membership is checked before acting, so a click deletes a listed security and adds an
        // unlisted one.
        boolean bIsInZxg = tdxAppFuncs.getInstance().IsInZxg(mstrCode, mSetcode);
        if (bIsInZxg)
            tdxAppFuncs.getInstance().DelZxg(mstrCode, mSetcode);
        else {
            tdxAppFuncs.getInstance().AddZxg(mstrCode, mSetcode);

            // If the add did not take effect, the method returns before any message, and both
            // mbInZxg and the button stay as they were.
            if (!tdxAppFuncs.getInstance().IsInZxg(mstrCode, mSetcode)) //添加未成功，返回退出
                return;
        }

        // Membership is read again after the operation, so the message and button follow the
        // stored state rather than the attempted one.
        mbInZxg = tdxAppFuncs.getInstance().IsInZxg(mstrCode, mSetcode);

        if (mbInZxg) {
            if (mHQGGZXGTOASTMODE == 1) {
                // A new banner dialog is built on every successful add while mode 1 is active.
                mDelDialog = new Dialog(mContext);
                mDelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                final LinearLayout MainLL = new LinearLayout(mContext);
                MainLL.setOrientation(LinearLayout.HORIZONTAL);
                // The banner row is the screen width less VRate(5) and VRate(50) tall, matching
                // the window size set further down.
                LinearLayout.LayoutParams paramsMainll = new LinearLayout.LayoutParams(
                        tdxAppFuncs.getInstance().GetWidth() - tdxAppFuncs.getInstance().GetValueByVRate(5),
                        tdxAppFuncs.getInstance().GetValueByVRate(50));

                MainLL.setLayoutParams(paramsMainll);


                final LinearLayout.LayoutParams paramsAdd = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                final LinearLayout.LayoutParams paramsDel = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

                paramsAdd.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5), 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
                paramsDel.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5), 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);

                // Both halves have zero width, so the space left after margins is split 2:1; for
                // example, 900 px gives 600 px to the message and 300 px to the group link.
                paramsAdd.weight = 2;
                paramsDel.weight = 1;

                tdxTextView tvAddToZxg = new tdxTextView(mContext, 0);
                tvAddToZxg.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                tvAddToZxg.SetCommboxFlag(true);
                tvAddToZxg.setText("已添加至“自选股”");
                tvAddToZxg.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mAddZxg2TextSize_add));
                tvAddToZxg.setTextColor(mAddZxg2Text_add);

                tdxTextView tvEditFz = new tdxTextView(mContext, 0);
                tvEditFz.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                tvEditFz.SetCommboxFlag(true);
                tvEditFz.setText("编辑所属分组");
                tvEditFz.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mhbEditFzSize));
                tvEditFz.setTextColor(mEditFz);

                LinearLayout.LayoutParams paramsAdd2zxg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                LinearLayout.LayoutParams paramsEditFz = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

                LinearLayout LinearLayout1 = new LinearLayout(mContext);
                LinearLayout1.setGravity(Gravity.LEFT);
                LinearLayout1.addView(tvAddToZxg, paramsAdd2zxg);

                LinearLayout LinearLayout2 = new LinearLayout(mContext);
                LinearLayout2.setGravity(Gravity.RIGHT);
                LinearLayout2.addView(tvEditFz, paramsEditFz);

                // Tapping the right half opens the group editor for the security that was just
                // added.
                LinearLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddToGroupDialogZs addToGroupDialog = new AddToGroupDialogZs(mContext);
                        addToGroupDialog.SetZxgInfo(mstrCode, mSetcode);
                        addToGroupDialog.showDialog();
                    }
                });

                MainLL.addView(LinearLayout1, paramsAdd);
                MainLL.addView(LinearLayout2, paramsDel);
                MainLL.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_addzxg2_add"));

                mDelDialog.setContentView(MainLL);
                mDelDialog.setCanceledOnTouchOutside(true);
                Window mWin = mDelDialog.getWindow();
                mWin.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams mlp = mWin.getAttributes();
                mWin.setBackgroundDrawable(new ColorDrawable(0x00000000));
                // Clearing the dim flag keeps the screen behind the banner at full brightness.
                mWin.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                mlp.width = tdxAppFuncs.getInstance().GetWidth() - tdxAppFuncs.getInstance().GetValueByVRate(10);
                mlp.height = tdxAppFuncs.getInstance().GetValueByVRate(50);
                // With bottom gravity, y lifts the window VRate(80) above the bottom edge.
                mlp.y = tdxAppFuncs.getInstance().GetValueByVRate(80);

                mWin.setAttributes(mlp);

                mDelDialog.show();

                if (mDelDialog != null && mDelDialog.isShowing()) {
                    Handler handler = new Handler();
                    // The runnable reads mDelDialog when it runs, so after 3000 ms it cancels
                    // whichever banner the field holds at that moment.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mDelDialog.cancel();
                        }
                    }, 3000); //3秒后自动关闭
                }
            } else
                tdxAppFuncs.getInstance().ToastTs("已添加自选");

            // Image names are the item's base image plus a suffix; for example, a base of "zxg"
            // gives "zxg_del" and the pressed image "zxg_del_p".
            mToolBtn.SetText("删自选");
            mToolBtn.SetImageParam(mItemInfo.mstrImage + "_del", mItemInfo.mstrImage + "_del_p");
        } else {
            if (mHQGGZXGTOASTMODE == 1) {

                // Any banner still showing from an earlier add is closed so that it does not sit
                // beside the deletion message.
                if (mDelDialog != null && mDelDialog.isShowing()) {
                    mDelDialog.cancel();
                }

                // A toast with a custom text view carries the configured font size, colour and
                // background for deletions.
                Toast toast = new Toast(mContext);   //获取toast
                toast.setGravity(Gravity.CENTER, 0, 0);   //设置toast
                tdxTextView textView = new tdxTextView(mContext, 0);   //创建文本
                textView.SetCommboxFlag(true);
                textView.setText("已从自选删除");
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mAddZxg2TextSize_del));
                textView.setTextColor(mAddZxg2Text_del);
                textView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_addzxg2_del"));

                toast.setDuration(Toast.LENGTH_SHORT);                  //设置toast显示时常
                toast.setView(textView);                    //加载布局
                toast.show();

            } else
                tdxAppFuncs.getInstance().ToastTs("已删除自选");

            // After a delete the button offers adding again, using the "_add" and "_add_p" images.
            mToolBtn.SetText("加自选");
            mToolBtn.SetImageParam(mItemInfo.mstrImage + "_add", mItemInfo.mstrImage + "_add_p");
        }
    }

    @Override
    public String OnToolBarMsgCallBack(String MsgType, String MsgParam) {
        // Only SetStkInfo is handled; every message returns "".
        if (MsgType != null && !MsgType.isEmpty()) {
            if (MsgType.equals("SetStkInfo")) {
                if (MsgParam == null)
                    return "";

                try {
                    JSONObject callObject = new JSONObject(MsgParam);
                    // getString throws when zqdm is missing, so nothing is updated in that case; a
                    // missing setcode becomes 0.
                    mstrCode = callObject.getString("zqdm");
                    mSetcode = callObject.optInt("setcode");
                    // Membership for the new security sets both the cache and the button at once.
                    mbInZxg = tdxAppFuncs.getInstance().IsInZxg(mstrCode, mSetcode);
                    if (mbInZxg){
                        mToolBtn.SetText("删自选");
                        mToolBtn.SetImageParam(mItemInfo.mstrImage + "_del", mItemInfo.mstrImage + "_del_p");
                    }
                    else{
                        mToolBtn.SetText("加自选");
                        mToolBtn.SetImageParam(mItemInfo.mstrImage + "_add", mItemInfo.mstrImage + "_add_p");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return "";
    }

    @Override
    public void onSendOper(String sendType, String strOperID, String strOpertParam) {
        // Membership changes reported here can come from outside this tool; after this tool's own
        // click, mbInZxg already matches, so the method returns early.
        if (TextUtils.equals(strOperID, "tdxZxgChgNotify")) {
            boolean bIsInZxg = tdxAppFuncs.getInstance().IsInZxg(mstrCode, mSetcode);
            if (mbInZxg == bIsInZxg) {
                return;
            }
            mbInZxg = bIsInZxg;
            if (mbInZxg){
                mToolBtn.SetText("删自选");
                mToolBtn.SetImageParam(mItemInfo.mstrImage + "_del", mItemInfo.mstrImage + "_del_p");
            }
            else{
                mToolBtn.SetText("加自选");
                mToolBtn.SetImageParam(mItemInfo.mstrImage + "_add", mItemInfo.mstrImage + "_add_p");
            }
        }
    }

    @Override
    public int GetRegWebType() {
        return 2;
    }
}
