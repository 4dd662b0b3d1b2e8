/*
 * Requests Android runtime permissions for an activity and reports the outcome through
 * tdxPermissionListener. checkTdxPerMission and CheckStoragePermission answer at once when the SDK
 * is below 23 or the permission is held; otherwise they request it directly or, when the
 * privacy-policy flag from tdxAppFuncs is set, first show a hint dialog whose agree button leads
 * to the same request. Each direct request takes a new number from a static counter as its request
 * code, and stores this instance and a settings hint text under that number in two static maps for
 * later lookup. showMessageOKCancel builds a custom dialog sending the user to the app's settings
 * page.
 */
package com.syvitix.tdxPermissions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class tdxPerMissionFunction {
    /**
     * Hint text and permission from this instance's last direct request; the no-argument
     * showMessageOKCancel reuses them.
     */
    private String mshouldShowToast = "";
    private String mpermission = "";
    /**
     * Static and only incremented, so request codes are shared across all instances; the first
     * call yields 1.
     */
    private static int mCount = 0;
    /**
     * These static maps are created once and shared, so pending entries from an earlier
     * instance are kept when a new one is created.
     */
    public static HashMap<Integer, tdxPerMissionFunction> mtdxPerMissionFunctionMap = null;
    /**
     * Each value is a two-element list: the hint text first, then the permission name.
     */
    public static HashMap<Integer, ArrayList> mtdxPerMissionToast = null;
    /**
     * Assigned only when a request is actually sent; GetPermissionListener returns it.
     */
    public  tdxPermissionListener mPermissionListener = null;
    private tdxPermissionsHintDialog mTheMsgBox = null;
    private final Context mContext;
    private Activity mActivity = null;

    public tdxPerMissionFunction(Context context)
    {
        // The application context is kept for permission checks, while requests and dialogs need
        // the Activity; given a non-Activity, mActivity stays null and checkTdxPerMission returns
        // false without calling the listener.
        mContext = context.getApplicationContext();
        if(context instanceof Activity)
            mActivity = (Activity)context;
        if(mtdxPerMissionFunctionMap == null)
            mtdxPerMissionFunctionMap = new HashMap<>();
        if(mtdxPerMissionToast == null)
            mtdxPerMissionToast = new HashMap<>();
    }

    /**
     *
     * @param szPermission   权限描述符
     */
    public boolean checkSelfTdxPerMission (String szPermission, tdxPermissionListener permissionListener,String szPerName)
    {
        boolean flag = true;
        // Incremented before the check, so codes can skip numbers when no request follows.
        mCount++;
        PermissionsChecker permissionChecker = new PermissionsChecker(mContext);
        if (permissionChecker.lacksPermissions(szPermission))
        {
            flag = false;
            mPermissionListener = permissionListener;
            mtdxPerMissionFunctionMap.put(mCount, this);
            String[] permission = {szPermission};
            // Returns before the user answers; the listener is not called on this path, so the
            // outcome has to be matched through the map entry stored under mCount.
            ActivityCompat.requestPermissions(mActivity, permission, mCount);
            // getApplicationName reads through mActivity, so this path needs an Activity too.
            mshouldShowToast = "去设置-应用-"+getApplicationName()+"-权限中开启"+szPerName+"权限,以正常使用程序相关功能";
            mpermission = szPermission;
            ArrayList list = new ArrayList();
            list.add(mshouldShowToast);
            list.add(mpermission);
            mtdxPerMissionToast.put(mCount, list);
        }
        else
        {
            if(permissionListener != null)
            {
                // Request code -1 and empty arrays are passed when no system request was made.
                permissionListener.OnPermissionListener(flag,-1,new String[]{},new int[]{});
            }
        }
        return flag;
    }

    /**
     *
     * @param szPermission   权限描述符
     */
    public boolean checkTdxPerMission(String szPermission, tdxPermissionListener permissionListener,String szPerName)
    {
        // Below API 23 permissions are granted at install, so success is reported at once.
        if (Build.VERSION.SDK_INT < 23) {
            //23 以下免动态申请
            if(permissionListener != null)
            {
                permissionListener.OnPermissionListener(true,-1,new String[]{},new int[]{});
            }
            return true;
        }
        // Without an Activity nothing can be requested and no listener call is made.
        if(mActivity == null)
            return false;
        boolean bRet = false;

        // Storage skips both the held check here and the privacy hint dialog;
        // checkSelfTdxPerMission still answers true at once if it is already held.
        if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(szPermission)) {
            return checkSelfTdxPerMission(szPermission,permissionListener,szPerName);
        }
        else
        {
            bRet = hasPermission(mContext, szPermission);
            if(bRet)
            {
                //有权限了直接返回成功
                if(permissionListener != null)
                {
                    permissionListener.OnPermissionListener(true,-1,new String[]{},new int[]{});
                }
                return true;
            }
            // With the privacy flag set, the hint dialog comes first and this returns false; the
            // listener then hears the result from the dialog's buttons.
            if(!tdxAppFuncs.getInstance().GetUsePrivacyPolicyFlag())
            {
                return checkSelfTdxPerMission(szPermission,permissionListener,szPerName);
            }
            else
            {
                showZdyPerMissionDialog(szPermission,permissionListener,szPerName);
            }
        }
        // False means pending or refused, not necessarily denied.
        return false;
    }

    /**
     * Both stored values are empty until this instance has made a direct request.
     */
    public void showMessageOKCancel() {
        showMessageOKCancel(mshouldShowToast,mpermission);
    }

    public tdxPermissionListener GetPermissionListener()
    {
        return mPermissionListener;
    }

    public void showMessageOKCancel(String szMsg,String szPermission) {
        // The names are swapped against their content: w_screen holds the height and h_screen the
        // width.
        Display display = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int w_screen = display.getHeight();
        int h_screen = display.getWidth();
        int h_dialog = (int) (w_screen/4.5);
        // Example: on a 1080x1920 portrait screen the dialog is 1920/4.5 = 426 px high and
        // 1080/5*4 = 864 px wide.
        int w_dialog = (h_screen/5 * 4);
        // The style is looked up by its resource name at run time.
        Dialog dialogWindow = new Dialog(mActivity, tdxResourceUtil.getStyleId(mActivity,"dialog_notice"));
        dialogWindow.setContentView(InitView(mActivity,"权限申请",szMsg,"去设置","取消",h_dialog,szPermission,dialogWindow));
        // Touches outside do not close it; the back key still can, and the cancel callback adds
        // nothing.
        dialogWindow.setCanceledOnTouchOutside(false);
        dialogWindow.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        Window lp = dialogWindow.getWindow();
        WindowManager.LayoutParams wl = lp.getAttributes();
        wl.width = w_dialog;
        wl.height = h_dialog;
        wl.alpha = 1.0f;
        lp.setAttributes(wl);
        // A transparent window background leaves the white child views as the visible shape.
        lp.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogWindow.show();
    }

    /**
     * Builds the dialog body in code: a title band, a scrollable message and a row of two text
     * buttons, with heights derived from ViewHeiht after integer division by 4. For 426: 426/4 =
     * 106, so the title is 106*1.6 = 169, the message 426 - 106*2.7 = 140 and the button row
     * 106*1.1 = 116.
     */
    public View InitView(Context context,String szTitle,String szMsg,String szBtnLeft,String szBtnRight,
                         int ViewHeiht,final String szPermission,final Dialog szCurDialog)
    {
        LinearLayout.LayoutParams paramsMain_ = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //最外层的垂直的线性布局
        LinearLayout layoutMain = new LinearLayout(context);
        layoutMain.setOrientation(LinearLayout.VERTICAL);
        layoutMain.setLayoutParams(paramsMain_);
        //最外层开始，分标题层
        LinearLayout.LayoutParams llTitleLp= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,((int)(ViewHeiht/4*1.6)));
        RelativeLayout llTitlePt = new RelativeLayout(context);
        llTitlePt.setLayoutParams(llTitleLp);

        //标题的参数
        RelativeLayout.LayoutParams paramsTitle= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        //标题分割横线
        LinearLayout .LayoutParams paramsV= new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        //内容，分割线，按钮层
        LinearLayout.LayoutParams parGoupBt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (ViewHeiht-(int)(ViewHeiht/4*2.7)) );
        //按钮，分割线
        LinearLayout.LayoutParams params1 =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        //标题
        TextView textView = new TextView(context);
        // Sizes pass through tdxAppFuncs.GetTextSize, so the doubled values are its input scale,
        // not raw sp.
        textView.setTextSize(tdxAppFuncs.getInstance().GetTextSize(24 * 2));
        textView.setText(szTitle);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.WHITE);
        textView.setPadding(32,0,0,0);
        llTitlePt.addView(textView, paramsTitle);
        layoutMain.addView(llTitlePt);
        //内容提示
        //层容
        TextView textViewcontent = new TextView(context);
        textViewcontent.setPadding(32,0,32,0);
        textViewcontent.setTextSize(tdxAppFuncs.getInstance().GetTextSize(18 * 2));
        textViewcontent.setLineSpacing((int)(tdxAppFuncs.getInstance().GetVRate()* 5),1.0f);
        textViewcontent.setText(szMsg);
        textViewcontent.setTextColor(Color.BLACK);
        // The scrolling movement method lets long hint text scroll inside the fixed message
        // height.
        textViewcontent.setMovementMethod(ScrollingMovementMethod.getInstance());
        textViewcontent.setBackgroundColor(Color.WHITE);
        layoutMain.addView(textViewcontent,parGoupBt);
        //内容，分割线，按钮
        LinearLayout llContentPt = new LinearLayout(context);
        LinearLayout.LayoutParams llContentLp= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,((int)(ViewHeiht/4*1.1)));
        llContentPt.setLayoutParams(llContentLp);
        //分割线
        LinearLayout llHbmPt = new LinearLayout(context);
        LinearLayout .LayoutParams lineFirstbon= new LinearLayout .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,1);
        llContentPt.addView(llHbmPt, lineFirstbon);
        llHbmPt.setBackgroundColor(Color.WHITE);

        //确定按钮分割层
        LinearLayout.LayoutParams llLp= new LinearLayout .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,1);
        //取消按钮分割层
        LinearLayout .LayoutParams parltopLeft= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,1);
        //确定按钮分割层
        LinearLayout .LayoutParams parltopRight= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,1);
        LinearLayout PtLayout = new LinearLayout(context);
        PtLayout.setBackgroundColor(Color.WHITE);
        PtLayout.setOrientation(LinearLayout.HORIZONTAL);
        PtLayout.setLayoutParams(llLp);
        //取消
        TextView textViewLeft = new TextView(context);
        textViewLeft.setTextSize(tdxAppFuncs.getInstance().GetTextSize(20 * 2));
        // The left button shows szBtnRight, the cancel label, and the right one shows szBtnLeft;
        // parameter names are swapped against placement.
        textViewLeft.setText(szBtnRight);
        textViewLeft.setGravity(Gravity.CENTER);
        textViewLeft.setTextColor(Color.rgb(157,157,157));

        textViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(szPermission != null)
                {
                    // Declining storage or phone-state permission finishes the whole activity
                    // instead of just closing the dialog.
                    if((szPermission.equals("android.permission.WRITE_EXTERNAL_STORAGE"))||
                            (szPermission.equals("android.permission.READ_PHONE_STATE")))
                    {
                        //存储或电话权限不同意关闭当前活动界面
                        if(mActivity != null)
                        {
                            mActivity.finish();
                        }
                    }
                    else
                    {
                        // Any other permission only closes this dialog.
                        if(szCurDialog != null)
                            szCurDialog.dismiss();
                    }
                }
                else
                {
                    if(szCurDialog != null)
                        szCurDialog.dismiss();
                }
            }
        });
        //确定

        TextView textViewRight = new TextView(context);
        textViewRight.setTextSize(tdxAppFuncs.getInstance().GetTextSize(20 * 2));
        textViewRight.setText(szBtnLeft);
        textViewRight.setGravity(Gravity.CENTER);
        textViewRight.setTextColor(Color.rgb(26,173,25));
        textViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mActivity == null)
                    return ;
                // Opens this app's system details page, where permissions can be switched; the
                // dialog stays open behind it.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
                mActivity.startActivity(intent);
            }
        });

        //取消
        PtLayout.addView(textViewLeft,parltopLeft);

        //确定

        PtLayout.addView(textViewRight,parltopRight);
        //最外层加入内容，标题，内容，按钮
        llContentPt.addView(PtLayout);
        layoutMain.addView(llContentPt);
        return layoutMain;
    }

    /**
     * Looks up this app's display label through mActivity's package manager, so mActivity must be
     * set.
     */
    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = mActivity.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(mActivity.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException ignored) {
        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * @param permissionListener
     * @功能 获取电话状态权限
     */
    public boolean CheckPhonePermission(tdxPermissionListener permissionListener) {
        // With a null listener nothing is checked or requested and false is returned.
        if(permissionListener != null) {
            return checkTdxPerMission("android.permission.READ_PHONE_STATE", permissionListener, "电话");
        }
        return false;
    }
    /**
     * @功能 获取存储权限
     */
    public boolean CheckStoragePermission(tdxPermissionListener permissionListener) {
        // Same flow as checkTdxPerMission, except that storage here gets the held check and may
        // get the privacy hint dialog, which checkTdxPerMission skips for storage.
        if(permissionListener != null)
        {
            if (Build.VERSION.SDK_INT < 23) {
                //23 以下免动态申请
                if(permissionListener != null)
                {
                    permissionListener.OnPermissionListener(true,-1,new String[]{},new int[]{});
                }
                return true;
            }
            if(mActivity == null)
                return false;
            boolean bRet = false;
            bRet = hasPermission(mContext,"android.permission.WRITE_EXTERNAL_STORAGE");
            if(bRet)
            {
                //有权限了直接返回成功
                if(permissionListener != null)
                {
                    permissionListener.OnPermissionListener(true, -1, new String[]{}, new int[]{});
                }
                return true;
            }
            //存储
            if(!tdxAppFuncs.getInstance().GetUsePrivacyPolicyFlag())
            {
                return checkSelfTdxPerMission("android.permission.WRITE_EXTERNAL_STORAGE",permissionListener,"存储");
            }
            else
            {
                showZdyPerMissionDialog("android.permission.WRITE_EXTERNAL_STORAGE",permissionListener,"存储");
            }
        }
        return false;
    }

    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission also covers the current process, so this reports what the
        // app itself holds.
        int result = context.checkCallingOrSelfPermission(permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    //显示权限控制对话框
    private void showZdyPerMissionDialog(final String permission,
                                         final tdxPermissionListener listener,
                                         final String shouldShowToast)
    {
        // Without a main activity no dialog appears and the listener is never called, while the
        // caller has already received false.
        if(tdxAppFuncs.getInstance().getMainActivity() == null)
            return;
        // The dialog is attached to the main activity from tdxAppFuncs, which may differ from
        // mActivity.
        mTheMsgBox = new tdxPermissionsHintDialog(tdxAppFuncs.getInstance().getMainActivity());
        mTheMsgBox.SetOpenUrl("ysmb/permission.html", permission);
        mTheMsgBox.SetHideBtnFlag(true);
        mTheMsgBox.ShowViewDialog(new tdxPermissionsHintDialog.tdxVersionUpdateMsgBoxListener() {
            @Override
            public void onClickBtn(int BtnMsg) {
                if(mTheMsgBox != null)
                {
                    // Code 1 means agree and makes the real system request, with shouldShowToast
                    // serving as the permission's display name in the settings hint.
                    if(BtnMsg == 1)
                    {
                        //同意
                        checkSelfTdxPerMission(permission,listener,shouldShowToast);
                    }
                    else
                    {
                        //不同意
                        if(listener != null)
                        {
                            // Refusal is reported with code -1 and empty arrays, like the
                            // immediate answers.
                            listener.OnPermissionListener(false,-1,new String[]{},new int[]{});
                        }
                    }
                    // The hint dialog closes after either choice.
                    mTheMsgBox.CanceDialog();
                }
            }
        });
    }
}
