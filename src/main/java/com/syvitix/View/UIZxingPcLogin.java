/*
 * Lets a phone user who is already logged in confirm a login on a PC after scanning its code. The
 * token arrives through setBundleData, and tapping the login button sends a one-element JSON array
 * holding that token and an SID derived from the current login info. A send that is accepted locks
 * the button, shows a waiting dialog and starts a 3-second timer on mZxingPcHandler. The lock ends
 * when the timer fires or when the root view reports back through onRootViewDataChangedListener.
 * The listener is registered in InitView and removed in ExitView.
 */
package com.syvitix.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.ZhConnectSID;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//====================================================================
// 文件说明:扫码电脑登录窗口
//====================================================================
public class UIZxingPcLogin extends UIViewBase implements RootView.tdxRootViewDataChangedListener
{
    //====================================================================
    // 登录按钮锁定超时消息
    //====================================================================
    private final static int ZXING_PC_BTN_TIMEOUT  = 0x01;
    //=====================================================================
    // 保存通知句柄
    //=====================================================================
    private Handler     mHandler    = null;
    //=====================================================================
    // 登录界面
    //=====================================================================
    private RelativeLayout mLayout  = null;
    /**
     * mToken stays "" until setBundleData runs. It becomes null if the bundle lacks the
     * "Pc_Login_Token" key, and the click handler rejects both cases.
     */
    private String mToken           = "";
    //=====================================================================
    // 提示状态对话框
    //=====================================================================
    private tdxLoadingDialog mZxingPcLoginDialog  = null;
    //=====================================================================
    // 锁定按钮
    //=====================================================================
    private boolean mLockBtn    = false;

    //=====================================================================
    // 构造函数
    //=====================================================================
    public UIZxingPcLogin(Context context)
    {
        super(context);
        mbUseZdyTitle = true;
        // its own title with a back button, as no item opens it
        mPhoneTobBarTxt = "扫码登录";
        mPhoneTopbarType = 23;
        // The dialog is built once per object and reused for every tap. The click handler only
        // calls show when it is not already showing.
        mZxingPcLoginDialog = new tdxLoadingDialog(context, "正在扫描PC登录,请稍后...");
    }
    //=====================================================================
    // 函数说明:视图创建时自动调用可以在此方法内创建子View
    //=====================================================================
    @Override
    public View InitView(Handler hander, Context context)
    {
        super.InitView(hander,context);
        mHandler = hander;

        // The root layout is created only on the first InitView and reused afterwards.
        if(mLayout == null)
        {
            mLayout = new RelativeLayout(context);
        }
        //=====================================================================
        // SetShowView设置当前页面显示的view.
        //=====================================================================
        SetShowView(mLayout);
        // The spacing unit is 20 times the vertical ratio, truncated to int. For example, a ratio
        // of 1.5 gives 30.
        int iRate = (int)(20.0f* tdxAppFuncs.getInstance().GetVRate());
        //================================================================================
        // 登录
        //================================================================================
        RelativeLayout.LayoutParams yytParam =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight());
        // With iRate 30, the button gets 60 px side margins and sits 150 px above the parent's
        // bottom edge. Its height is the top bar height.
        yytParam.setMargins(iRate*2,0,iRate*2,iRate*5);
        yytParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        yytParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        final tdxButton zxingPcBtn = new tdxButton(context);
        zxingPcBtn.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        zxingPcBtn.setText("登   录");
        zxingPcBtn.SetTextColor(Color.WHITE);
        zxingPcBtn.SetResName("yht_button","yht_button_press");
        zxingPcBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    // While a request is outstanding, a tap only shows a toast and sends nothing.
                    // This holds until the reply arrives or the timeout clears mLockBtn.
                    if (mLockBtn)
                    {
                        tdxAppFuncs.getInstance().ToastTs("正在扫描登陆,请勿频繁操作.");
                        return;
                    }
                    //==========================================================================
                    // 生成当前登录账号的SID
                    //==========================================================================
                    String szSID = GetZhLoginInfo();
                    // GetZhLoginInfo returns "" rather than null whenever any login field is
                    // missing. The check therefore mostly catches empty values, plus a null token
                    // from the bundle.
                    if (szSID == null || szSID.isEmpty() || mToken == null || mToken.isEmpty())
                    {
                        tdxAppFuncs.getInstance().ToastTs("登陆失败:登陆信息缺失");
                        return;
                    }
                    JSONArray jsonarr   = new JSONArray();
                    //==========================================================================
                    // Token: XXXXX, Status: 2,
                    // Password: ##PWD##, Reserve:生成的 SID
                    //==========================================================================
                    JSONObject obj      = new JSONObject();
                    obj.put("Token",mToken);
                    obj.put("Status",2);
                    obj.put("Password","##PWD##");
                    obj.put("Reserve",szSID);
                    //=============================================================================
                    // 保存到数组
                    //=============================================================================
                    jsonarr.put(obj);
                    //=============================================================================
                    // 请求设置单点登录状态
                    //=============================================================================
                    int iRet = tdxFWRootView.getInstance().ReqSsoSetmmssoStatus("SSO:setmmssostatus", jsonarr.toString(), "COMMON_5010_REQ_SETMMSSOSTATUS1_TWO");
                    // Only a non-negative return from the request call counts as sent. A negative
                    // value leaves the button unlocked and shows no dialog, so the user can tap
                    // again at once.
                    if (iRet >= 0)
                    {
                        mLockBtn = true;
                        if(mZxingPcHandler != null)
                        {
                            // Any pending timeout is removed before a new one is posted, so only
                            // one is queued. The lock lasts at most 3000 ms after the latest send,
                            // unless the reply ends it sooner.
                            mZxingPcHandler.removeMessages(ZXING_PC_BTN_TIMEOUT);
                            mZxingPcHandler.sendEmptyMessageDelayed(ZXING_PC_BTN_TIMEOUT,3000);
                        }
                        if(mZxingPcLoginDialog != null && !mZxingPcLoginDialog.isShowing())
                        {
                            mZxingPcLoginDialog.show();
                        }
                    }
                }
                catch (JSONException e)
                {
                    // A JSONException from put is only printed. No toast is shown and the button
                    // stays unlocked.
                    e.printStackTrace();
                }
            }

        });
        RelativeLayout rlayout = new RelativeLayout(context);
        // The box above the button is the screen height minus the top bar minus 5 spacing units.
        // For example, 1920 − 120 − 5×30 gives 1650 px.
        RelativeLayout.LayoutParams rlParams= new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight()-iRate*5);
        rlParams.addRule(RelativeLayout.ABOVE,100);
        rlayout.setLayoutParams(rlParams);
        //================================================================================
        // 扫码登录图片
        //================================================================================
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2, tdxAppFuncs.getInstance().GetWidth()/2);
        params.setMargins(0,0,0,0);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        tdxTextView textView  = new tdxTextView(context, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxing_pc_login"));
        rlayout.addView(textView, params);
        //================================================================================
        // 添加
        //================================================================================
        mLayout.addView(zxingPcBtn, yytParam);
        mLayout.addView(rlayout);
        //=================================================================================
        // 增加监听
        //=================================================================================
        tdxAppFuncs.getInstance().GetRootView().AddDataChangedListener(this);
        return mLayout;
    }
    @Override
    public int onNotify(int enDataType, tdxParam param,long lObserverParam)
    {
        return super.onNotify(enDataType,param,lObserverParam);
    }
    //==============================================================================
    // 函数说明:退出视图,关闭对话框并取消监听
    //==============================================================================
    public void ExitView()
    {
        super.ExitView();
        // The dialog is dismissed on exit so it does not stay on screen over whatever view comes
        // next.
        if(mZxingPcLoginDialog != null && mZxingPcLoginDialog.isShowing())
        {
            mZxingPcLoginDialog.dismiss();
        }
        //=============================================================================
        // 取消监听
        //=============================================================================
        tdxAppFuncs.getInstance().GetRootView().RemoveDataChangedListener(this);
    }
    //=====================================================================
    // 生成当前登录账号的SID
    // 登录类型|清算ID| 账号类别| 登录账号| 营业部ID(登录的营业部ID) 这5个参数一起传
    //=====================================================================
    private String GetZhLoginInfo()
    {
        // The login info is one pipe-separated string. If it is null or empty, no SID can be
        // built.
        String szLoginInfo = tdxAppFuncs.getInstance().QueryModuleInfo("CurLogin_LoginInfo","");
        if(szLoginInfo == null || szLoginInfo.isEmpty())
        {
            return "";
        }
        //=============================================================================
        // 解析登录类型|清算ID|账号类别|登录账号|营业部ID 这5个参数
        //=============================================================================
        String szJYLX = "";
        String szQSID = "";
        String szZHLB = "";
        String szDLZH = "";
        String szYYB = "";
        // The limit of -1 keeps trailing empty fields. For example, "1|2|3|abc|" splits into five
        // entries whose last is "", so it reaches the emptiness check below instead of failing the
        // length check. Any fields after the fifth are ignored.
        String [] szAryValue = szLoginInfo.split("\\|",-1);;
        if(szAryValue != null && szAryValue.length >=5)
        {
            szJYLX = szAryValue[0];
            szQSID = szAryValue[1];
            szZHLB = szAryValue[2];
            szDLZH = szAryValue[3];
            szYYB = szAryValue[4];
        }
        // If even one of the five fields is empty, the method returns "" and the click handler
        // shows the missing-info toast.
        if(szJYLX.isEmpty() || szQSID.isEmpty() ||szZHLB.isEmpty() || szDLZH.isEmpty() || szYYB.isEmpty())
        {
            return "";
        }
        //=================================================================
        // 保存到类中
        //=================================================================
        ZhConnectSID zhsid = new ZhConnectSID();
        // Login type, the clearing ID, account category and branch are parsed to int. The login
        // account is kept as the raw string.
        zhsid.mJYLX = tdxTransfersDataTypeUtil.GetParseInt(szJYLX);
        zhsid.mQSID = tdxTransfersDataTypeUtil.GetParseInt(szQSID);
        zhsid.mZHLB = tdxTransfersDataTypeUtil.GetParseInt(szZHLB);
        zhsid.mszDLZH = szDLZH;
        zhsid.mLoginYyb = tdxTransfersDataTypeUtil.GetParseInt(szYYB);
        //=============================================================================
        // 生成SID
        //=============================================================================
        String szSID = zhsid.GetZhConnectSID();
        return szSID;
    }

    //=====================================================================
    // 打开浏览器
    //=====================================================================
    private void openBrowser(String strUrl)
    {
        Uri uri = Uri.parse(strUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        tdxAppFuncs.getInstance().getMainActivity().startActivity(intent);
    }
    //====================================================================
    // 获取扩展参数
    //====================================================================
    @Override
    public void setBundleData(Bundle mb)
    {
        super.setBundleData(mb);
        if (mb != null)
        {
            // Bundle.getString returns null when the key is absent, which overwrites the default
            // "" with null.
            mToken = mb.getString("Pc_Login_Token");
        }
    }
    //==============================================================================
    // 函数说明:控件数据改变时响应接口
    //==============================================================================
    @Override
    public int onRootViewDataChangedListener(int msgtype, String szData)
    {
        //======================================================================
        // 检查一下是否是请求来的
        //======================================================================
        if(msgtype == 2)
        {
            mLockBtn = false;
            if(mZxingPcHandler != null)
            {
                mZxingPcHandler.removeMessages(ZXING_PC_BTN_TIMEOUT);
            }
            if(szData != null)
            {
                // Only the exact text "0" counts as success: the dialog is dismissed and DoBack
                // leaves this screen. Any other text, or null, dismisses the dialog, shows a
                // failure toast and keeps the screen open for another try.
                if(szData.equals("0"))
                {
                    tdxAppFuncs.getInstance().ToastTs("扫描登陆成功.");
                    if (mZxingPcLoginDialog != null)
                    {
                        mZxingPcLoginDialog.dismiss();
                    }
                    tdxStaticFuns.DoBack();
                }
                else
                {
                    if (mZxingPcLoginDialog != null)
                    {
                        mZxingPcLoginDialog.dismiss();
                    }
                    tdxAppFuncs.getInstance().ToastTs("扫描登陆失败.");
                }
            }
            else
            {
                if (mZxingPcLoginDialog != null)
                {
                    mZxingPcLoginDialog.dismiss();
                }
                tdxAppFuncs.getInstance().ToastTs("扫描登陆失败.");
            }
        }
        return 0;
    }
    //====================================================================
    // 保存发送消息的handler.
    //====================================================================
    private Handler mZxingPcHandler = new Handler()
    {
        // The handler is created by a field initializer with the no-argument Handler constructor.
        // It therefore binds to the looper of the thread that constructs this view, which must
        // have one.
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case ZXING_PC_BTN_TIMEOUT: //登录超时.
                {
                    // A timeout only unlocks the button and hides the dialog, with no toast. A
                    // reply arriving later is still handled by onRootViewDataChangedListener.
                    mLockBtn = false;
                    if (mZxingPcLoginDialog != null)
                    {
                        mZxingPcLoginDialog.dismiss();
                    }
                }
                break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
