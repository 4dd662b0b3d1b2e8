/*
 * Static helpers the app framework calls directly: starting the barcode scanner after a camera
 * permission check, building the sliding side menu once, setting status-bar color and icon tint,
 * encrypting strings, opening PDFs, handling incoming deep-link intents, counting Level-2 days
 * left, and small conversions for bitmaps, window alpha and price colors. Most helpers reach
 * shared state through the tdxAppFuncs, tdxFWRootView, tdxFrameCfgV3 and tdxColorSetV2 singletons,
 * so they assume the main activity and root view already exist. For the status bar,
 * setStatusBarState picks flags from the STATUSFONTCOLOR setting and, below API 23, passes them to
 * StatusBarLightMode, which tries two reflection hooks before plain system UI flags.
 */
package com.syvitix.tdxUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.karics.library.zxing.android.CaptureActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class TdxFunctionUtil {



    //打开扫描二维条形码
    public static void startScan(final Context context) {
        // The scanner starts only from the permission callback and only when bSucess is true. It
        // is launched from the main activity rather than from context, so the result reaches the
        // main activity's onActivityResult under request code 17.
        tdxPerMissionFunction perMissionFunction = new tdxPerMissionFunction(context);
        perMissionFunction.checkTdxPerMission(Manifest.permission.CAMERA, new tdxPermissionListener() {
            @Override
            public void OnPermissionListener(boolean bSucess, int requestCode, String[] permissions, int[] grantResults) {
                if(bSucess){
                    Intent intent = new Intent(context, CaptureActivity.class);
                    tdxAppFuncs.getInstance().getMainActivity().startActivityForResult(intent, 17);
                }
            }
        },"相机");
    }

    public static void  setSlidingMenuView(final Context context, Handler handler) {
        // The menu is built only while none is set, so later calls keep the first one. A "Side"
        // item with a local or network URL gets a web frame view that receives the item ID under
        // "tdxItemInfo"; otherwise the UIVIEW_VIEW_YHTGRZX view is built with no bundle.
        if(tdxFWRootView.getInstance().GetSlidingMenu().getMenu() == null) {
            tdxItemInfo info = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Side");
            if(info != null && (info.IsLocalUrl() || info.IsNetUrl())) {
                Bundle bundle = new Bundle();
                bundle.putString("tdxItemInfo",info.mstrID);
                UIViewBase base = UIViewManage.CreateViewBase(context, UIViewDef.UIVIEW_VIEW_FRAMEWEB, bundle);
                if (base != null) {
                    base.setBundleData(bundle);
                    View content = base.InitView(handler, context);
                    // The tag keeps the owning UIViewBase reachable from the view; -1, -1 is
                    // MATCH_PARENT for both sides.
                    content.setTag(base);
                    content.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                    tdxFWRootView.getInstance().GetSlidingMenu().setMenu(content);
                }
            }else {
                UIViewBase base = UIViewManage.CreateViewBase(context, UIViewDef.UIVIEW_VIEW_YHTGRZX, null);
                if (base != null) {
                    View view = base.InitView(handler, context);
                    view.setTag(base);
                    view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                    tdxFWRootView.getInstance().GetSlidingMenu().setMenu(view);
                }
            }
        }
    }




    public static void setStatusBarState(Context context, int state) {
        // STATUSFONTCOLOR defaults to 0; only 0 and 1 take the branches below, and any other value
        // changes no flags.
        int statusbarfont = tdxAppFuncs.getInstance().GetQsCfgIntFrame("STATUSFONTCOLOR", 0);
        if(android.os.Build.VERSION.SDK_INT>=21){
            // With setting 0, content is laid out under the status bar; API 21–22 goes through
            // StatusBarLightMode with light mode off, which also clears any dark-icon bit the
            // hooks can reach.
            if(statusbarfont==0){
                if(android.os.Build.VERSION.SDK_INT>=23) {
                    tdxAppFuncs.getInstance().getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }else{
                    StatusBarLightMode(tdxAppFuncs.getInstance().getMainActivity(),false,View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                }
            }
        }
        // state 0 gives a transparent bar with the placeholder view hidden; any other value is
        // passed on as the bar color.
        if(state == 0) {
            StatusBarUtil.setTranslucentForDrawerLayout(tdxAppFuncs.getInstance().getMainActivity(), tdxFWRootView.getInstance().GetSlidingMenu(), 0);
            StatusBarUtil.hideFakeStatusBarView(tdxAppFuncs.getInstance().getMainActivity());
        } else {
            StatusBarUtil.setColorForDrawerLayout(tdxAppFuncs.getInstance().getMainActivity(), tdxFWRootView.getInstance().GetSlidingMenu(), state, 0);
            // Dark icons are requested only for a colored bar with setting 1, never for the
            // transparent case.
            if(statusbarfont==1){
                if(android.os.Build.VERSION.SDK_INT>=23) {
                    tdxAppFuncs.getInstance().getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }else{
                    StatusBarLightMode(tdxAppFuncs.getInstance().getMainActivity(),true,View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
    }
    /**
     * Returns which route applied the tint: 0 below KITKAT with nothing done, 1 for the
     * setExtraFlags hook, 2 for the LayoutParams-field hook, 3 when both hooks fail and iLightVlu
     * is written to the decor view. The first hook that succeeds ends the chain, so the fallback
     * flags are then never applied.
     */
    public static int StatusBarLightMode(Activity activity,boolean bSetLight,int iLightVlu)
    {
        int  result = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (MIUISetStatusBarLightMode(activity.getWindow(), bSetLight)) {
                result = 1;
            }
            else if (FlymeSetStatusBarLightMode(activity.getWindow(), bSetLight)) {
                result = 2;
            }
            else{
                activity.getWindow().getDecorView().setSystemUiVisibility(iLightVlu);
                result  = 3;
            }
        }
        return result;
    }

    //设置Flyme状态栏黑色字体图标。
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        // Reads a hidden static mask and a hidden int field on the window's params, then sets the
        // mask bit for dark or clears it with & ~bit, keeping other bits. Where either field is
        // missing, getDeclaredField throws, the exception is swallowed and false lets
        // StatusBarLightMode move on.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed field takes effect only once the params are passed back through
                // setAttributes.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }
    /**
     * Class.forName throws where this non-standard LayoutParams class is absent, so the method
     * returns false there. setExtraFlags is found on the window's runtime class and called with
     * (flag, flag) to set the bit or (0, flag) to clear it.
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean darkmode) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if(darkmode){
                    extraFlagField.invoke(window,darkModeFlag, darkModeFlag);
                }else{
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result=true;
            }catch (Exception e){

            }
        }
        return result;
    }


    /**
     * After reporting the call through SetModuleActions, an encryptor registered for the type is
     * used if present. Otherwise the default key comes from today's yyyyMMdd date on the device
     * clock: AESUtil with that date plus a fixed suffix for non-zero types, DESUtil with the date
     * alone for type 0. The default key thus changes at local midnight, so the same input encrypts
     * differently from one day to the next.
     */
    public static String getEncryptedString(int type, String sData) {
        tdxAppFuncs.getInstance().SetModuleActions("getEncryptString", type + "", "");
        EncryptUtilContainer.EncryptUtil mEncrypt=EncryptUtilContainer.getInstance().getEncryptUtil(type);

        //通过系统当前时间获取秘钥
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date curDate = new Date();
        String str = formatter.format(curDate);


        if(mEncrypt==null && type!=0){
            mEncrypt = new AESUtil(str+"shsecmst");
        }else if(mEncrypt==null && type == 0) {
            try {
                mEncrypt = new DESUtil(str);
            }catch (Exception e){
                // If DESUtil cannot be built, the input is returned unencrypted.
                return sData;
            }
        }
        return mEncrypt.encrypt(sData);
    }


    /**
     * 打开PDF
     * @param context 上下文
     * @param path 文件路径
     * */
    public static void startOpenPDF(Context context,String path){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        FileProvider8.setIntentDataAndType(context,
                intent, "application/pdf", new File(path), true);
        try{
            // startActivity throws when no installed app handles PDFs; the catch shows a short
            // toast instead.
            context.startActivity(intent);
        }catch (Exception e){
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * For example (0, "ok", "cb") gives {"state":0,"retInfo":"ok","callback":"cb"}; org.json's put
     * with a null value removes the key, so a null retInfo or callback is left out.
     */
    public static String getCallBackInfo(int state ,String retInfo,String callback){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("state",state)
                    .put("retInfo",retInfo)
                    .put("callback",callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Launcher intents return at once, so a normal icon start does nothing. MSGTYPE picks the
     * payload: tdxOpenNativeModule needs ITEMID, sent as OpenID; tdxOpenUrl needs a Base64 URL,
     * sent decoded as OpenUrl with TITLE as OpenName. Any other non-empty MSGTYPE is sent with an
     * empty object.
     */
    public static void startPageFromOutSide(Intent intent){
        if(intent != null) {
            Set<String> cateSet = intent.getCategories();
            if(cateSet != null && cateSet.contains(Intent.CATEGORY_LAUNCHER)){
                return;
            }
            Uri data = intent.getData();
            if (data != null) {
                String msgType = data.getQueryParameter("MSGTYPE");
                JSONObject otherInfo = new JSONObject();

                if("tdxOpenNativeModule".equals(msgType)) {
                    String OpenID = data.getQueryParameter("ITEMID");
                    // msgType already matched here, so only an empty ITEMID returns early, before
                    // any dispatch.
                    if(TextUtils.isEmpty(msgType) || TextUtils.isEmpty(OpenID)){
                        return ;
                    }
                    try{
                        otherInfo.put("OpenID", OpenID);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }else if ("tdxOpenUrl".equals(msgType)){
                    String szPathBase64 = data.getQueryParameter("URL");
                    if(TextUtils.isEmpty(szPathBase64))
                    {
                        return;
                    }
                    String szPath = new String(Base64.decode(szPathBase64, Base64.DEFAULT));

                    String szName = data.getQueryParameter("TITLE");
                    try {
                        // A missing TITLE is null, so OpenName is left out of otherInfo.
                        otherInfo.put("OpenName", szName);
                        otherInfo.put("OpenUrl",szPath);
                        otherInfo.put("OpenType","native");
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                }

                // With no MSGTYPE nothing is dispatched, yet the raw intent still goes to
                // SetModuleActionsEx below.
                if(!TextUtils.isEmpty(msgType)){
                    tdxAppFuncs.getInstance().tdxFuncCall("", msgType, otherInfo.toString(), null);
                }


                tdxAppFuncs.getInstance().SetModuleActionsEx("OpenFromOtherInfo", "", intent, null);
                // Clearing the data makes a repeat call with the same intent stop at the null
                // check.
                intent.setData(null);
            }
        }
    }

    /**
     * Returns days left for the first entry whose limits contain "Z" and whose expire flag is "0";
     * -1 when the list is empty, nothing matches or every matching date fails to parse.
     */
    public static int getLevel2Limits() {
        ArrayList<tdxLevel2UserInfoUtil> tdxLevel2UserList= tdxAppFuncs.getInstance().GetRootView().GetL2UserInfo();
        if(tdxLevel2UserList==null || tdxLevel2UserList.size()==0){
            return -1;
        }
        for(int i=0;i<tdxLevel2UserList.size();i++){
            tdxLevel2UserInfoUtil tmpL2=tdxLevel2UserList.get(i);
            if(tmpL2==null){
                continue;
            }
            int L2Limit=tmpL2.getmL2limits().contains("Z")?1:0;
            if(L2Limit==1 && tmpL2.getmL2Expire().equals("0")){
                String strL2Expire = tmpL2.getmL2Date();
                Calendar time = Calendar.getInstance();
                Calendar time2 = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                try {
                    long now = time.getTimeInMillis();
                    time2.setTime(sdf.parse(strL2Expire));
                    long end = time2.getTimeInMillis();
                    // The millisecond gap is truncated toward zero and 1 is added. Example: an
                    // expiry of tomorrow parses to its midnight; at 14:00 today the gap is 10
                    // hours, day is 0 and 1 is returned; an expiry of today at that time gives -14
                    // hours, also truncated to 0, so 1.
                    long day = (end - now) / 1000 / 3600 / 24;
                    return (int)(day+1);
                } catch (ParseException e) {
                    // An unparsable date only prints the trace; the loop goes on to the next
                    // entry.
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * 将Bitmap转成Base64字符串
     * */
    public static String bitmapToBase64(Bitmap bitmap) {
        // A null bitmap or any exception while encoding gives an empty string.
        String result = "";
        ByteArrayOutputStream bos = null;
        try {
            if (null != bitmap) {
                bos = new ByteArrayOutputStream();
                // JPEG has no alpha channel, so transparent pixels do not survive.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);// 将bitmap放入字节数组流中

                bos.flush();// 将bos流缓存在内存中的数据全部输出，清空缓存
                bos.close();

                // ByteArrayOutputStream.close has no effect, so toByteArray still works after it;
                // Base64.DEFAULT wraps the output every 76 characters.
                byte[] bitmapByte = bos.toByteArray();
                result = Base64.encodeToString(bitmapByte, Base64.DEFAULT);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置当前窗体的alpha效果
     * */
    public static void setWindowAlpha(Context context,float alpha) {
        // Only an Activity has a window to change; other contexts are ignored. Exactly 1.0f
        // removes the dim-behind flag and any other value adds it, so 0.5f gives a
        // half-transparent window over a dimmed background.
        if(!(context instanceof Activity)) {
            return;
        }
        Activity fromActivity = (Activity) context;
        Window window = fromActivity.getWindow();
        if(alpha == 1.0f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * 根据当前价与昨收获取颜色
     */
    public static int getColor(double nowPrice, double closePrice) {
        // Prices under 0.0001 count as no price and get Level whatever the close; otherwise 10.5
        // against 10.2 gives Up, the reverse Down, equal Level.
        if (nowPrice < 0.0001)
            return tdxColorSetV2.getInstance().GetDefaultColor("Level");
        else if (closePrice < nowPrice)
            return tdxColorSetV2.getInstance().GetDefaultColor("Up");
        else if (nowPrice < closePrice)
            return tdxColorSetV2.getInstance().GetDefaultColor("Down");
        else
            return tdxColorSetV2.getInstance().GetDefaultColor("Level");
    }
}
