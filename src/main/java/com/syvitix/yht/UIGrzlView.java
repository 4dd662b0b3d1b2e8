/*
 * Shows and edits the signed-in account's profile (avatar, nickname, phone number, password entry
 * and an optional logout row) and keeps a cached avatar file and the stored login info in step
 * with the server. InitView builds the rows from cached account info and the cached avatar file;
 * tdxActivity then asks the server for the avatar and nickname, and every reply comes back through
 * OnRecTqlData, which branches on the send mark passed with each request. Changing the avatar is a
 * chain: album pick, crop, Base64 upload, and on the reply the cropped bitmap held in mCurBitmap
 * is shown and written over the cached file. Nickname edits go through a lazily built dialog whose
 * edit box is read again when the server confirms. Logout runs only after the confirm box reports
 * back through onNotify.
 */
package com.syvitix.yht;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxImageIndicate;
import com.syvitix.javaControlV2.tdxIndicate;
import com.syvitix.javaControlV2.tdxPopupWindow;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxUtil.FileProvider8;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIGrzlView extends UIViewBase{
    /**
     * Send marks: each request passes one of these, and OnRecTqlData compares the returned mark
     * against them to choose how to read the reply.
     */
    private static final String UIGRZLVIEW_QUERY_GRZL = "UIGRZLVIEW_QUERY_GRZL";
    private static final String UIGRZLVIEW_GETTX = "UIGRZLVIEW_GETTX";
    private static final String UIGRZLVIEW_UPLOADING_TX = "UIGRZLVIEW_UPLOADING_TX";
    private static final String UIGRZLVIEW_UPLOADING_NC = "UIGRZLVIEW_UPLOADING_NC";
    private static final String SYS_HEAD = "系统头像";
    private static final String ZYD_HEAD = "自定义头像";
    /**
     * Request code for the crop activity; onActivityResult accepts its result whenever data is
     * non-null, without checking the result code.
     */
    private static final int CUTTING_REQUESTCODE = 200;

    private Drawable mNormalDrawable, mPressedDrawable;
    // 文件路径
    private String mPath = null;
    // 主布局
    private LinearLayout mLayout = null;
    /**
     * Root of the nickname dialog, built once by InitViewDialog; null means the dialog content
     * does not exist yet.
     */
    private LinearLayout mNcLayout = null;
    // 昵称
    private tdxIndicate mDyIndicate = null;
    // 头像
    private tdxImageIndicate mTxIndicate = null;
    // 手机号码
    private tdxIndicate mSjhmIndicate = null;
    /**
     * Password row, kept in a field so tdxActivity can relabel it when the account's password
     * state changes.
     */
    private tdxIndicate mSzmmIndicate = null;
    private static final int GRZL_IMAGE = 20;
    /**
     * Request code for the album pick started from the avatar menu and matched in
     * onActivityResult.
     */
    private static final int GRZL_UIIMAGE = 20;
    /**
     * Dialog code passed to the logout confirm box and matched again in onNotify to start the
     * logout.
     */
    private static final int DIALOG_ZHTC = 16;
    /**
     * Context given to InitView; it is cast to Activity to start the pick and crop activities, so
     * it must be an Activity.
     */
    private Context mGrzlContext = null;
    //截取的头像
    private Bitmap mCurBitmap = null;
    //设备下线
    private static final String DEVICE_OFFLINE = "device_offline";
    // 昵称
    private String mUploadName = "";
    private LinearLayout mLayoutDialog = null;
    private Dialog mDialog = null;
    /**
     * Dialog height, 30% of the screen height, set by InitViewDialog and reused by
     * ShowViewEditNcDialog as the window height; zero until the dialog content is built.
     */
    private int mHeight = 0;
    private Handler mHandler = null;
    /**
     * Nickname edit box; the upload reply reads it again to learn the name that was sent, so it
     * must still hold that text when the reply arrives.
     */
    private EditText mTxtCont = null;
    /**
     * Options for the avatar popup, matched by their text in the click handler; the custom option
     * is present only when YHTZDYTX is zero or less.
     */
    private ArrayList<String> mArrayList = null;
    /**
     * True once setBundleData sees a non-empty Funid run parameter; InitView adds the logout row
     * only then.
     */
    private boolean mSourceView = false;
    /**
     * LOGINVIEWMODE setting; the value 2 keeps the password row out of the layout.
     */
    private int mLoginViewMode = 0;
    /**
     * YHTGRZLNC setting; any value other than 0 keeps the nickname row out of the layout.
     */
    private int mGrzlNcFlag = 0;

    public UIGrzlView(Context context) {
        super(context);
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt = "个人资料";
        mPhoneTopbarType = 23;
        // Cache file for the avatar, named after the account id; the GETTX reply writes the same
        // folder and file name through saveBitmap(Bitmap, String), and InitView reads it to show
        // an avatar before the server answers.
        mPath = tdxAppFuncs.getInstance().GetNewImFile()+"yhtimage/"+tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId+".jpg";
        mDoToggle = true;
        LoadXtColorSet();

        // 创建提示列表
        mArrayList = new ArrayList<String>();
        mArrayList.add(SYS_HEAD);
        // A YHTZDYTX value of 0 (the default when unset) or below offers the custom avatar; any
        // positive value leaves only the system option.
        int isUnable = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHTZDYTX",0);
        if (isUnable <=0){
            mArrayList.add(ZYD_HEAD);
        }
        // Both settings are read once here, so a change only affects a newly constructed view.
        mLoginViewMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE",0);
        mGrzlNcFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHTGRZLNC",0);
    }

    /**
     * 功能描述: 加载主题颜色
     */
    protected void LoadXtColorSet() {
        // Normal and pressed theme colours, combined by getBkgDrawable into the row backgrounds
        // for the nickname and password rows.
        mNormalDrawable = new ColorDrawable(tdxColorSetV2.getInstance().GetSettingColor("BackColor1"));
        mPressedDrawable = new ColorDrawable(tdxColorSetV2.getInstance().GetSettingColor("BackColor1_sel"));
    }
    /**
     * 功能描述: 把一个Bitmap直接保存成File
     *
     * @return void 返回类型
     * @throws IOException
     */
    private void saveBitmap(Bitmap mBitmap,String mFileName) throws IOException {
        // Writes into the same yhtimage folder as mPath, creating it first so the FileOutputStream
        // does not fail on a missing directory; any IOException goes to the caller.
        String mFilePath = tdxAppFuncs.getInstance().GetNewImFile() + "yhtimage/";
        File fp = new File(mFilePath);
        if (!fp.exists()) {
            fp.mkdirs();
        }
        File f = new File(mFilePath+mFileName);
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(f));
        // Quality 100 keeps the cached JPEG as close to the decoded bitmap as the format allows.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        bos.flush();
        bos.close();
    }

    /**
     * 功能描述: 个人信息返回处理函数
     *
     * @param szHeadMark
     *            返回报头标识符
     * @param szTag
     *            该请求的标识符
     * @param nErrFlag
     *            0:该包为返回该里有数据 1:服务器返回错误
     * @param szData
     *            返回的数据，不用管数据大小，程序会自动申请空间接收
     * @param szSendMark
     *            请求时的发送标识符
     * @return void 返回类型
     */
    @Override
    public void OnRecTqlData(String szHeadMark, String szTag, int nErrFlag,
                             String szData, String szSendMark, JIXCommon jixcmm) {
        tdxLogOut.d("XXF","OnRecTqlData:szSendMark"+szSendMark+"  nErrFlag: "+nErrFlag+"   "+szData);
        // Replies are read by send mark only when nErrFlag is 0; any other flag shows a toast plus
        // the raw data in a message box.
        JSONArray mJAData = null;
        if (nErrFlag == 0) {
            if (szSendMark.equals(UIGRZLVIEW_QUERY_GRZL)) {
                // Nickname query reply: the NICK item replaces the text shown on the nickname row.
                String nick = jixcmm.GetItemValueFromKey("NICK");
                mDyIndicate.SetTextSm(nick);
            } else if (szSendMark.equals(UIGRZLVIEW_GETTX)){
                try {
                    mJAData = new JSONArray(szData);
                    // Entry 3 of the reply is itself a JSON array string holding the image info at
                    // index 0 and its type at index 1; a parse or index failure lands in the catch
                    // below and leaves the avatar as it was.
                    String nSzImageInfo = new JSONArray(mJAData.getString(3)).getString(0);
                    int nUiImageType = new JSONArray(mJAData.getString(3)).getInt(1);
                    tdxLogOut.d("XXF", "nSzImageInfo:"+nSzImageInfo.length());
                    Bitmap bmp = null;
                    // Type 0 means entry 0 is a drawable resource name (none: the default picture).
                    // Any other type means it is Base64 image bytes.
                    if (nUiImageType==0){
                        Drawable mDrawable = tdxAppFuncs.getInstance().GetResDrawable(nSzImageInfo.isEmpty() ? "yht_txydl" : nSzImageInfo);
                        bmp = drawableToBitmap(mDrawable);
                    }else{
                        bmp = StringToBitmap(nSzImageInfo);
                    }

                    // A bitmap that failed to decode is null, so the row keeps its old picture.
                    if (bmp!=null) {
                        mTxIndicate.SetImage(bmp);
                    }
                    // Only a bitmap with positive size is cached, so a failed decode never
                    // overwrites the file InitView reads.
                    if (bmp!=null&&bmp.getWidth()>0&&bmp.getHeight()>0){
                        saveBitmap(bmp,tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId+".jpg");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (szSendMark.equals(UIGRZLVIEW_UPLOADING_TX)){
                try {
                    // Upload reply: entry 0 is a JSON array string whose index 1 holds the message
                    // to show; the cropped bitmap kept by ImgToBase64 then goes on the row and
                    // into the cache file.
                    JSONArray jsonArray = new JSONArray(szData);
                    String string = jsonArray.getString(0);
                    JSONArray objects = new JSONArray(string);
                    String string1 = objects.getString(1);
                    tdxMessageBox(string1);
                    mTxIndicate.SetImage(mCurBitmap);
                    saveBitmap();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (szSendMark.equals(UIGRZLVIEW_UPLOADING_NC)) {
                try {
                    // A return number of 0 means the server accepted the name; the name itself is
                    // read back from the edit box, not from the reply.
                    int returnNo = jixcmm.GetReturnNo();
                    if (returnNo==0){
                        if (mTxtCont!=null){
                            mUploadName = mTxtCont.getText().toString();
                            mTxtCont.setText("");
                        }
                        JSONArray jsonArray = new JSONArray(szData);
                        JSONArray objects = new JSONArray(jsonArray.getString(0));
                        String string1 = objects.getString(1);
                        tdxMessageBox(string1);
                        mDyIndicate.SetTextSm(mUploadName);
                        // Writes the new name into the shared account info so other readers of
                        // GetYhtZhInfo see it.
                        MsgServiceManager.YhtZhInfo yhtZhInfo = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo();
                        yhtZhInfo.mszZhmc = mUploadName;
                        tdxAppFuncs.getInstance().GetMsgServiceManager().SetYhtZhInfo(yhtZhInfo);
                        SharedPreferences mSP = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
                        String ListKey = mSP.getString("YhtLoginInfoKey", "");
                        String ListValue = mSP.getString("YhtLoginInfoValue","");
                        // The stored login info is two parallel JSON arrays, keys and values, and
                        // the value at the index of key ZHMC is replaced: for keys ["ZH","ZHMC"]
                        // and values ["a","old"] the loop stops at i = 1 and values become
                        // ["a","new"]. If either string is empty, as after logout, nothing is
                        // written.
                        if (!TextUtils.isEmpty(ListKey)&&!TextUtils.isEmpty(ListValue)){
                            JSONArray ListKeyJA = new JSONArray(ListKey);
                            JSONArray ListValueJA = new JSONArray(ListValue);
                            for (int i = 0; i<ListKeyJA.length();i++){
                                String ListImgKeyNext = ListKeyJA.getString(i);
                                if (TextUtils.equals(ListImgKeyNext,"ZHMC")){
                                    ListValueJA.put(i,yhtZhInfo.mszZhmc);
                                    break;
                                }
                            }
                            SharedPreferences.Editor edit = mSP.edit();
                            edit.putString("YhtLoginInfoValue",ListValueJA.toString());
                            edit.commit();
                        }
                    }else{
                        // On a non-zero return the server's message is shown after ConvertJT2FT
                        // and the box is cleared for a new try.
                        String errmsg = jixcmm.GetErrmsg();
                        tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(errmsg));
                        if (mTxtCont!=null)mTxtCont.setText("");
                    }

                } catch (JSONException e) {
                    // A malformed success reply also clears the box, so the next edit starts
                    // empty.
                    if (mTxtCont!=null)mTxtCont.setText("");
                    e.printStackTrace();
                }
            }
            szSendMark.equals(DEVICE_OFFLINE);
        } else {
            ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回错误."));
            tdxMessageBox(szData);
        }

        // The base class sees every reply after this view's own handling, on success and on error
        // alike.
        super.OnRecTqlData(szHeadMark, szTag, nErrFlag, szData, szSendMark, jixcmm);
    }

    private void saveBitmap() {
        // Deletes any old file, then compresses mCurBitmap at full quality and recycles it;
        // mCurBitmap must have been set by ImgToBase64 before the upload reply arrives. Any
        // failure is only logged.
        boolean isExist = tdxStaticFuns.isExist(mPath);
        if (isExist == true){
            new File(mPath).delete();
        }
        File fileOut = new File(mPath);
        BufferedOutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(fileOut));
            if (mCurBitmap != null)
                mCurBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
            mCurBitmap.recycle();
            mCurBitmap =null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  功能描述: 初始化布局
     * @param pHandler
     * @param context
     * @return
     */
    @Override
    public View InitView(Handler pHandler, Context context) {
        super.InitView(pHandler, context);
        mHandler = pHandler;
        mGrzlContext = context;
        // nLeftX is 0, so the rows get no side margins.
        int nLeftX = (int) (tdxAppFuncs.getInstance().GetHRate() * 0);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mLayout);
        // The avatar row is 1.5 control heights tall with a 30-unit top gap scaled by GetVRate;
        // the other rows are one control height.
        LinearLayout.LayoutParams mLayoutParamsMT = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, (int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 1.5f));
        mLayoutParamsMT.setMargins(nLeftX, (int)(tdxAppFuncs.getInstance().GetVRate() * 30), nLeftX, (int)(tdxAppFuncs.getInstance().GetVRate() * 1));
        LinearLayout.LayoutParams mLayoutParamsMS = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight() * 1);
        mLayoutParamsMS.setMargins(nLeftX, (int)(tdxAppFuncs.getInstance().GetVRate() * 0), nLeftX, (int)(tdxAppFuncs.getInstance().GetVRate() * 1));
        LinearLayout.LayoutParams mLayoutParamsMF = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight() * 1);
        mLayoutParamsMF.setMargins(nLeftX, (int)(tdxAppFuncs.getInstance().GetVRate() * 1), nLeftX, (int)(tdxAppFuncs.getInstance().GetVRate() * 1));

        // 头像
        mTxIndicate = new tdxImageIndicate(context,this);
        mTxIndicate.SetText("头像");
        Bitmap bitmapTx = null;
        // A cached file from an earlier GETTX reply is shown first; a missing or undecodable file
        // falls back to the yht_txydl drawable.
        boolean isExist = tdxStaticFuns.isExist(mPath);
        if (isExist==true){
            bitmapTx = loadImageFromUrl(mPath);
            if (bitmapTx == null||bitmapTx.getWidth()<=0||bitmapTx.getWidth()<=0){
                Drawable mTxDrawable = tdxAppFuncs.getInstance().GetResDrawable("yht_txydl");
                bitmapTx = drawableToBitmap(mTxDrawable);
            }
            mTxIndicate.SetImage(bitmapTx);
        }else{
            Drawable mTxDrawable = tdxAppFuncs.getInstance().GetResDrawable("yht_txydl");
            Bitmap dfBitmap = drawableToBitmap(mTxDrawable);
            mTxIndicate.SetImage(dfBitmap);
        }
        // A YHTJJB of 0 makes the avatar clickable; any other value hides the row's image and
        // attaches no menu.
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHTJJB",0)==0){
            mTxIndicate.SetOnTdxImageIndicateClickListener(new tdxImageIndicate.OnTdxImageIndicateClickListener() {
                @Override
                public void OnClick(View view) {
                    // The popup is shown at the bottom centre of the view manager's current view,
                    // listing the entries of mArrayList.
                    tdxPopupWindow mPopupWindow = new tdxPopupWindow(mContext, (int) (tdxAppFuncs.getInstance().GetVRate() * 80), true);
                    //给弹出的PopupWindow放置布局
                    mPopupWindow.SetMenuNameList(mArrayList);
                    mPopupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    mPopupWindow.SetTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
                        @Override
                        public void onLabTextClick(int position, String szText, String szRightText) {
                            // Options are matched by text, so the strings in mArrayList and these
                            // constants must stay identical.
                            if (szRightText.equals(ZYD_HEAD)) {
                                // Custom option: the album pick returns to onActivityResult with
                                // GRZL_UIIMAGE, which then starts the crop.
                                Intent getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                //用startActivityForResult方法，待会儿重写onActivityResult()方法，拿到图片做裁剪操作
                                ((Activity) mGrzlContext).startActivityForResult(getAlbum, GRZL_UIIMAGE);
                            }else if (szRightText.equals(SYS_HEAD)){
                                // System option: posts a navigation message for the system-avatar
                                // view with the sliding-menu toggle turned off, built the same way
                                // as the password row's message.
                                Bundle mData = new Bundle();
                                mData.putBoolean("SlidingMenuToggle", false);
                                Message msg = new Message();
                                msg.what = 1342177281;
                                msg.arg1 = UIViewDef.UIVIEW_VIEW_YHTXTTX;
                                msg.arg2 = 2;
                                msg.setData(mData);
                                mHandler.sendMessage(msg);
                            }
                        }
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
            });
        }else{
            mTxIndicate.setImgVisiblity(View.INVISIBLE);
        }
        mLayout.addView(mTxIndicate.GetShowView(), mLayoutParamsMT);
        mTxIndicate.GetShowView().setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(new ColorDrawable(tdxColorSetV2.getInstance().GetSettingColor("BackColor1")), mPressedDrawable));

        // 昵称
        mDyIndicate = new tdxIndicate(context, this);
        mDyIndicate.SetText("昵称");
        mDyIndicate.SetHintSm("点击编辑昵称");
        mDyIndicate.SetImgVisibility(View.INVISIBLE);
        // Starts from the cached account name; the NICK query reply later replaces it.
        mDyIndicate.SetTextSm(tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszZhmc);
        mDyIndicate.SetOnTdxIndicateClickListener(new tdxIndicate.OnTdxIndicateClickListener() {
            @Override
            public void OnClick(View view) {
                // The dialog content is built on the first click only; ShowViewEditNcDialog needs
                // mNcLayout to exist before it creates the Dialog.
                if (mNcLayout == null){
                    InitViewDialog(mContext);
                }
                ShowViewEditNcDialog();
            }
        });
        // The row is always built, since reply handlers write to it, but it is shown only when
        // YHTGRZLNC is 0.
        if (mGrzlNcFlag == 0){
            mLayout.addView(mDyIndicate.GetShowView(), mLayoutParamsMS);
        }
        mDyIndicate.GetShowView().setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mNormalDrawable, mPressedDrawable));


        // 手机号码
        tdxIndicate sjhm = mSjhmIndicate = new tdxIndicate(context, this);
        sjhm.SetText("手机号码");
        sjhm.SetTextSm(tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtZh);
        sjhm.SetImgVisibility(View.INVISIBLE);
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHTJJB",0)==0){
            sjhm.SetOnTdxIndicateClickListener(new tdxIndicate.OnTdxIndicateClickListener() {
                @Override
                public void OnClick(View view) {

                }
            });
        }
        mLayout.addView(sjhm.GetShowView(), mLayoutParamsMF);

        // 设置/修改密码
        tdxIndicate szmm = mSzmmIndicate = new tdxIndicate(context, this);
        // Without a send manager or account info the label defaults to changing the password; an
        // mszHavePwd of 0 asks for an initial password instead.
        if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() != null){
            if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszHavePwd == 0){
                szmm.SetText("设置初始密码");
            }else{
                szmm.SetText("修改密码");
            }
        } else{
            szmm.SetText("修改密码");
        }
        szmm.SetTextSm("");
        szmm.SetOnTdxIndicateClickListener(new tdxIndicate.OnTdxIndicateClickListener() {
            @Override
            public void OnClick(View view) {
                    Bundle mData = new Bundle();
                    mData.putBoolean("SlidingMenuToggle", false);
                    mData.putString("tdxItemInfo", "GRZL");
                    // XGMMFLAG carries mszHavePwd as read at click time, so it reflects the
                    // account state then rather than when the row was built.
                    mData.putInt("XGMMFLAG",tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszHavePwd);
                    Message msg = new Message();
                    msg.what = 1342177281;
                    msg.arg1 = UIViewDef.UIVIEW_VIEW_YHTXGMM;
                    msg.arg2 = 2;
                    msg.setData(mData);
                    mHandler.sendMessage(msg);
            }
        });
        if (mLoginViewMode!=2){
            mLayout.addView(szmm.GetShowView(), mLayoutParamsMS);
        }
        // 退出当前一户通账号
        tdxTextView mTopMsText = new tdxTextView(mContext, 1);
        mTopMsText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.85f);
        mTopMsText.setGravity(Gravity.CENTER);
        mTopMsText.setTextColor(Color.RED);
        mTopMsText.SetCommboxFlag(true);
        mTopMsText.setText("退出当前一户通账号");
        mTopMsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm box appears only while a send manager exists and login is reported
                // OK; its answer comes back through onNotify with DIALOG_ZHTC.
                if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null &&
                        tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
                    tdxMessageBox(DIALOG_ZHTC,"提示", "是否退出账号?", "确定","取消");
                }
            }
        });
        LinearLayout.LayoutParams mLayoutParamsMFF = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight() * 1);
        mLayoutParamsMFF.setMargins(nLeftX, (int)(tdxAppFuncs.getInstance().GetVRate() * 20), nLeftX, (int)(tdxAppFuncs.getInstance().GetVRate() * 1));
        mTopMsText.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor1"));
        // The logout row is added only if setBundleData saw a Funid parameter, which must happen
        // before InitView for the row to appear.
        if (mSourceView){
            mLayout.addView(mTopMsText,mLayoutParamsMFF);
        }
        szmm.GetShowView().setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mNormalDrawable, mPressedDrawable));

        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        return mLayout;
    }


    @Override
    public int onNotify(int pID, tdxParam pData, long lData) {
        // 对话框按钮回调
        if (pID == 1342177297) {
            // Parameter 0 holds the dialog code as text; a non-numeric value makes parseInt throw.
            int nAction = Integer.parseInt(pData.getParamByNo(0));
            if (nAction == DIALOG_ZHTC) {
                //通知服务注销
                ExitDeviceOffline();
            }
        }
        return super.onNotify(pID, pData, lData);
    }

    private void ExitDeviceOffline() {
        // The whole logout needs a send manager; without one nothing happens and the view stays
        // open.
        if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
            tdxJsonIXComm jixcomm = new tdxJsonIXComm();
            try {
                SharedPreferences mSP = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
                String szKeyOid = mSP.getString("KEY_OID", "");
                jixcomm.Add("Token", mSP.getString("KEY_SMTOKEN", ""));
                jixcomm.Add("OID", szKeyOid);
                // Sends ACL.logout with the stored token and OID under send mark DEVICE_OFFLINE.
                tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("ACL.logout", jixcomm.GetArrayString(),DEVICE_OFFLINE, GenServiceSendID());

                // The token is read again before the preferences are cleared below; the root view
                // is told of the state change only when a token was stored.
                String mSmToken = mSP.getString("KEY_SMTOKEN", "");
                if(mSmToken != null && !mSmToken.isEmpty() && tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() != null){
                    tdxAppFuncs.getInstance().GetRootView().OnYhtStateChange(false,tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszRightEx,mSmToken,"");
                }

                // If QueryModuleInfo returns a non-empty session id, it is handed to
                // QuitTradeSession.
                String sessionid = tdxAppFuncs.getInstance().QueryModuleInfo("query_jysessionbytype", "99");
                if (!sessionid.isEmpty()){
                    tdxAppFuncs.getInstance().SetModuleActions("QuitTradeSession",sessionid,this);
                }
                //退出一户通服务
                tdxAppFuncs.getInstance().GetMsgServiceManager().QuiteSmYht(tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName());
                tdxAppFuncs.getInstance().GetMsgServiceManager().SetLoginFlag(false, "");
                //清空令牌及登录信息
                SharedPreferences.Editor edit = mSP.edit();
                // Clearing the token and both login-info arrays means a later nickname reply finds
                // empty strings and skips its rewrite of the stored values.
                edit.putString("KEY_SMTOKEN", "");
                edit.putString("YhtLoginInfoValue", "");
                edit.putString("YhtLoginInfoKey","");
                edit.commit();
                if (tdxAppFuncs.getInstance().GetRootView().GetL2UserInfo()!=null){
                    tdxAppFuncs.getInstance().GetRootView().GetL2UserInfo().clear();
                }
                // Turns off the toggle the constructor turned on, then leaves the view.
                mDoToggle = false;
                ExitByGoBack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void  GetGrzlTx(){
        // Requests the avatar with no parameters; the reply is handled under UIGRZLVIEW_GETTX.
        if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null){
            tdxJsonIXComm jixcomm = new tdxJsonIXComm();
            try {
                tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("PUL:get_user_image", jixcomm.GetArrayString(),
                        UIGRZLVIEW_GETTX, GenServiceSendID());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     *  功能描述:请求个人信息
     */
    private void QueryGrzlInfo() {
        // Queries the profile with fixed BTYPE and ATYPE codes and the account number; the reply
        // fills the nickname row.
        if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
            tdxJsonIXComm jixcomm = new tdxJsonIXComm();
            try {
                String szAccountType = "300";
                String szBusinessType = "340";
                jixcomm.Add("BTYPE", szAccountType);
                jixcomm.Add("ATYPE", szBusinessType);
                jixcomm.Add("AID", tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtZh);
                tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("PUL.select_message", jixcomm.GetArrayString(),
                        UIGRZLVIEW_QUERY_GRZL, GenServiceSendID());
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     *  功能描述:获取个人资料状态
     */
    @Override
    public void setBundleData(Bundle pData){
        super.setBundleData(pData);
        // A null or empty Funid leaves mSourceView unchanged, so once true it stays true for this
        // instance.
        if (mTdxBaseItemInfo!=null){
            String fundid = mTdxBaseItemInfo.getRunParamValue("Funid");
            if (null!=fundid&&!fundid.isEmpty()){
                mSourceView = true;
            }

        }
    }
    @Override
    public void ExitView() {
        super.ExitView();
    }

    /**
     *  功能描述:加载本地图片
     */

    private Bitmap loadImageFromUrl(String url) {
        // 第一步为只解析图片的大小，否则，直接解析图片会导致内存溢出
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);

        // 设置要将图片解析到多大的界面
        int standardHeight = 120;
        int scale = 1;

        // 只按高度计算缩放比例
        scale = (int) ((float)options.outHeight / (float) standardHeight);

        // 判断目标图片是否比标准图片小，如果小的话，就引用原图不缩放
        if (scale <= 0) {
            scale = 1;
        }

        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(url, options);
    }
    /**
     *  功能描述:Drawable转Bitamp
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A null drawable yields null instead of a bitmap.
        if (drawable==null){
            return null;
        }
// 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
// 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
// 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
// 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
// 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     *  功能描述:获取文件位置从相册
     */
    @Override
    public int onActivityResult(int nRequestCode, int nResultCode, Intent data) {
        tdxLogOut.d("XXF","requestCode:"+nRequestCode);
        // Album pick result: the picked Uri is resolved to a file path through the DATA column.
        if (nRequestCode == GRZL_UIIMAGE && nResultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = mContext.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String imagePath = null;
            if (cursor != null&&cursor.getCount()>=1) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0) imagePath = cursor.getString(columnIndex);
                cursor.close();
            } else {
                String uriString = selectedImage.toString();
                if (uriString.contains("file:///")){
                    imagePath = uriString.replaceAll("file://", "");
                }else{
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("处理媒体库异常"));
                    return 0;
                }
            }
            // A cursor with a row but no DATA column also ends here with the error toast.
            if (imagePath == null) {
                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("处理媒体库异常"));
                return 0;
            }
            if (mTxIndicate!=null) startPhotoZoom(new File(imagePath));
        } else if (nRequestCode == CUTTING_REQUESTCODE && data != null) {
            String imgBase64 = ImgToBase64(data);
            tdxLogOut.d("XXF","解析成base64上传："+ImgToBase64(data));
            if (imgBase64!=null)UploadingGrzlTx(imgBase64);
        }
        return super.onActivityResult(nRequestCode, nResultCode, data);
    }

    /**
     *  功能描述:裁剪头像
     */
    private void startPhotoZoom(File pictureFile) {
        // Asks for a 1:1, 120 by 120 JPEG returned inline, which ImgToBase64 reads from the "data"
        // extra; FileProvider8 sets the data Uri and type for the picked file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        FileProvider8.setIntentDataAndType(mContext,
                intent, "image/*", pictureFile, true);
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX,aspectY 是宽高的比例，根据自己情况修改
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY",1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 120);//分辨率
        intent.putExtra("outputY", 120);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);// 去黑边
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        ((Activity) mGrzlContext).startActivityForResult(intent, CUTTING_REQUESTCODE);
    }

    /**
     *  功能描述:图片转base64
     */
    private String ImgToBase64(Intent data) {

        String imgBase64e = null;
        Bundle extras = data.getExtras();
        if (extras != null) {
            // The cropped bitmap stays in mCurBitmap for the upload reply; quality 80 keeps the
            // request smaller than the full-quality cache write. The result is null when there are
            // no extras or encoding throws.
            mCurBitmap = extras.getParcelable("data");
            ByteArrayOutputStream outputStream = null;
            try {
                outputStream = new ByteArrayOutputStream();
                mCurBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.flush();
                outputStream.close();
                imgBase64e = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);

            } catch (Exception e) {

            } finally {
                try {
                    outputStream.flush();
                    outputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return imgBase64e;
    }

    /**
     *  功能描述:上传头像
     */
    private void UploadingGrzlTx(String base64Tx){
        // Sends the image flagged custom with an empty image_id, under UIGRZLVIEW_UPLOADING_TX.
        if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null){
            tdxJsonIXComm jixcomm =new tdxJsonIXComm();
            try {
                String image_tx = "image_info";
                jixcomm.Add(image_tx,base64Tx );
                String custom = "custom";
                jixcomm.Add(custom,"1");
                String image_id = "image_id";
                jixcomm.Add(image_id,"");
                String array = jixcomm.GetArrayString();
                // Size in KB of the whole request string: 8192 characters gives exactly 8.0 and is
                // sent, 9000 gives about 8.79 and is refused with a message box instead of a
                // request.
                Float floatSize = (float)array.length()/1024;
                tdxLogOut.d("XXF","发送包大小:"+array.length()+"   "+floatSize);
                if (floatSize>8){
                    tdxMessageBox("头像截取异常！");
                }else{
                    tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("PUL:upload_user_image",jixcomm.GetArrayString(),
                            UIGRZLVIEW_UPLOADING_TX,GenServiceSendID());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     *  功能描述:请求头像
     */
    @Override
    public void tdxActivity() {
    	// The avatar and nickname are requested from the server each time the view becomes active
    	// (a kept view may show an account logged out since), and the phone and password rows follow
    	// the account, before the base class handles activation.
    	GetGrzlTx();
    	QueryGrzlInfo();
    	if (mSjhmIndicate != null) mSjhmIndicate.SetTextSm(tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtZh);
    	if (mSzmmIndicate != null) mSzmmIndicate.SetText(tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszHavePwd == 0 ? "设置初始密码" : "修改密码");
        super.tdxActivity();
    }


    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
    }

    /**
     * 功能描述: string 转 bitmap
     * @param tx
     * @return
     */
    private Bitmap StringToBitmap(String tx){
        // Base64.decode throws IllegalArgumentException on bad input, and decodeByteArray returns
        // null for bytes that are not an image; the GETTX handler catches the first and checks for
        // the second.
        byte[] decode = Base64.decode(tx, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        return bitmap;
    }
    /**
     * 功能描述: 上传昵称
     */
    private void UploadingGrzlNc(String name){
        // NICK request; the reply under UIGRZLVIEW_UPLOADING_NC updates the row, the account info
        // and the stored login info.
        if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null){
            tdxJsonIXComm jsonIXComm = new tdxJsonIXComm();
            try {
                String nick = "NICK";
                jsonIXComm.Add(nick,name);
                tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("PUL.update_individual",jsonIXComm.GetArrayString(),
                        UIGRZLVIEW_UPLOADING_NC,GenServiceSendID());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * 功能描述: 编辑昵称布局
     * @param context
     * @return
     */
    public View InitViewDialog(Context context) {
        mNcLayout = new LinearLayout(context);
        mNcLayout.setOrientation(LinearLayout.VERTICAL);

        // For a 1000-pixel-high screen mHeight is 300, so the title is 85, the edit box 120 and
        // the button row 75 pixels high, with a 1-pixel line under the title.
        mHeight = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.3);

        // 标题
        LinearLayout.LayoutParams mTitle = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, (int)(mHeight/3.5));
        // 文字
        LinearLayout.LayoutParams mText = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams mTextCont = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int)(mHeight/2.5));
        LinearLayout.LayoutParams mButtonLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,mHeight/4,(float) 1.00);
        // 标题
        tdxTextView mTitleText = new tdxTextView(context, 0);
        mTitleText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        mTitleText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑昵称"));
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setTextColor(Color.BLACK);
        mNcLayout.addView(mTitleText, mTitle);

        // title 分隔线
        tdxTextView mSpliteLine = new tdxTextView(context, 0);
        mSpliteLine.setBackgroundColor(Color.GRAY);
        mNcLayout.addView(mSpliteLine, mText);

        // Single-line and empty at start; this one instance is reused each time the dialog opens.
        mTxtCont = new EditText(context);
        mTxtCont.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.3));
        mTxtCont.setText("");
        mTxtCont.setTextColor(Color.BLACK);
        mTxtCont.setHint("请输入昵称");
        mTxtCont.setBackgroundColor(Color.WHITE);
        mTxtCont.setSingleLine(true);
        mNcLayout.addView(mTxtCont,mTextCont);

        LinearLayout mClayout = new LinearLayout(context);
        mClayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams mButtonDrawable = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT, 1.00f);
        mButtonDrawable.gravity = Gravity.CENTER_VERTICAL;
        // 取消按钮
        tdxButton mQdBtn = new tdxButton(context);
        mQdBtn.setText("取消");
        mQdBtn.setGravity(Gravity.CENTER);
        mQdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    mTxtCont.setText("");
                    mDialog.dismiss();
                }
            }
        });
        mQdBtn.SetResName("btn_dialog_left", "btn_dialog_left");
        mQdBtn.SetTextColor(Color.BLACK);
        mQdBtn.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        mClayout.addView(mQdBtn, mButtonDrawable);

        // 确定按钮
        tdxButton mQxBtn = new tdxButton(context);
        mQxBtn.setText("确定");
        mQxBtn.setGravity(Gravity.CENTER);
        mQxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null) {
                    // Length is checked on the raw text: 1 to 10 characters are sent and close the
                    // dialog, while an empty or 11-character name clears the box, shows a toast
                    // and keeps the dialog open. After sending, the text stays in the box for the
                    // reply to read.
                    String nickname = mTxtCont.getText().toString();
                    if (nickname.length()>10){
                        mTxtCont.setText("");
                        ToastTs("昵称名称过长,请重新输入");
                        return;
                    }else if (nickname.length()<1){
                        mTxtCont.setText("");
                        ToastTs("昵称不能为空,请重新输入");
                        return;
                    }
                    if (nickname.length()>0) {
                        UploadingGrzlNc(nickname);
                    }
                    mDialog.dismiss();
                }
            }
        });

        mQxBtn.SetResName("btn_dialog_right", "btn_dialog_right");
        mQxBtn.SetTextColor(Color.BLACK);
        mQxBtn.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        mClayout.addView(mQxBtn, mButtonDrawable);

        mNcLayout.addView(mClayout,mButtonLayout);
        mNcLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_dialog"));
        return mNcLayout;
    }
    /**
     * 功能描述: 显示布局
     */
    public void ShowViewEditNcDialog() {
        // The Dialog is built once and reused, so later calls only show it again; touching outside
        // does not close it and the cancel listener does nothing.
        if (mDialog == null) {
            mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_web"));
            mDialog.setContentView(mNcLayout);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });

            Window window = mDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // 显示大小
            lp.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.75);
            lp.height = mHeight;
            lp.alpha = 1.0f; // 透明度
            window.setAttributes(lp);
        }
        mDialog.show();
    }

}
