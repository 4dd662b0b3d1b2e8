/*
 * Lets the user pick an image from the gallery or take a camera photo, then hands the resulting
 * file path to a registered listener, either directly or after a compressed copy into a target
 * directory. PackagingImagePhoto shows a list dialog and starts an activity with request code 9
 * (camera), 10 (gallery pick) or 11 (document chooser fallback). The host must forward its
 * activity results into onActivityResult, which resolves a file path and either reports it at once
 * or sends it through SendContent and CopyImages to a tdxCompressFileTask. The shared instance
 * keeps the target directory, the last camera file path and the listener between launch and
 * result, so SetPackagingImageListener and PackagingImagePhoto must run before results arrive.
 */
package com.syvitix.tdxUtil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxDialogPosMan;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControlV2.tdxPopupWindow;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Used through the instance from getInstance, so state set before an activity is launched is still
 * there when its result is forwarded back.
 */
public class PackagingImagePhoneUtil {

	//listView 种类
	private static final int DLG_XZGDDM = 1;
	// 类实现
	private static PackagingImagePhoneUtil mPackagingImagePhoneUtil;

	/**
	 * Matched against the popup item labels in ShowPackingImagePopWindow; PHONE is also passed to
	 * the camera permission check.
	 */
	private static final String PHONE = "照相机";
	private static final String IMAGE = "相册";

	/**
	 * Set by createImageFile before the camera is launched and read when the code 9 result
	 * arrives, because the camera result carries no path of its own.
	 */
	private String mCurPackagingImagePhoto = "";
	// 回调
	private PackagingImagePhoneUtilListener mPackagingImagePhoneUtilListener = null;
	// 目录
	private String mphotoAbsolutePath = "";
	/**
	 * Changed only by SetPackagingImageListener; it starts at 0, so compression is the default
	 * route.
	 */
	private int mListenerType = 0; //1为直接返回结果，其他为压缩处理

	/**
	 * RefreshView gets the source path and request code before a copy starts; Result gets the task
	 * result code, source path, destination path (empty for direct reports) and request code (0
	 * for direct reports).
	 */
	public interface PackagingImagePhoneUtilListener {
		public void PackagingImageUtilRefreshView(String srtImagePath, int what);// 路径

		public void PackagingImageUtilResult(int iResultCode, String srtImagePath, String destPath, int what);
	}

    /**
     * @return 返回PackagingImagePhoneUtil的实例对象
     */
    public static PackagingImagePhoneUtil getInstance(){
        // Created lazily on the first call and reused afterwards.
        if(mPackagingImagePhoneUtil == null){
            mPackagingImagePhoneUtil = new PackagingImagePhoneUtil();
        }
        return mPackagingImagePhoneUtil;
    }

    /**
     * Stores the target directory, then offers a two-entry list encoded as a JSON array string;
     * index 0 opens the gallery and index 1 the camera.
     */
    public void PackagingImagePhoto(final Context context,final String photoAbsolutePath) {

    	mphotoAbsolutePath = photoAbsolutePath;
    	JSONArray aDate = new JSONArray();

    	aDate.put("图片");
    	aDate.put("照相");

        UIDialogBase.OnTdxListViewListener aPopListener = new UIDialogBase.OnTdxListViewListener() {
            @Override
            public void OnListViewClick(int index) {

            	// The gallery first uses ACTION_PICK on external images with code 10; only when no
            	// activity handles it does it fall back to a chooser with code 11.
            	if(index == 0)
                {
                    //打开相册
                    try {
                        Intent i = new Intent(Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        ((Activity) context).startActivityForResult(i, 10);
                    } catch (ActivityNotFoundException e) {
                        e.getMessage();
                        //部分机型不能直接从图库中选择，所以采用下面的选择方式可满足大部分需求
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        // On API 19 and up ACTION_OPEN_DOCUMENT returns a document URI, which case
                        // 11 later parses with DocumentsContract; older systems use
                        // ACTION_GET_CONTENT.
                        if (Build.VERSION.SDK_INT >= 19) {
                            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                        }else{
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                        }
                        // If no activity can handle the chooser either, the exception is caught
                        // and nothing is launched.
                        intent = Intent.createChooser(intent, null);
                        try {
                            ((Activity) context).startActivityForResult(intent, 11);
                        } catch (ActivityNotFoundException e1) {

                        }
                    }

                }
				else if (index == 1)
                {
                    //打开照相机
                    tdxPerMissionFunction aFunction = new tdxPerMissionFunction(context);
                    // The camera route always goes through the CAMERA permission check before any
                    // intent is started.
                    CheckCameraPermission(context, aFunction, photoAbsolutePath);
                }
            }
        };
    	tdxListViewDialog(context, DLG_XZGDDM, "请选择", aDate.toString(), "取消", aPopListener);

    }
    /**
     * Only when the permission is granted is an output file path created and the capture started
     * with code 9; when it is denied, nothing is launched.
     */
    private void CheckCameraPermission(final Context context, tdxPerMissionFunction aFunction, final String photoAbsolutePath){

        if (aFunction != null) {
            aFunction.checkTdxPerMission(Manifest.permission.CAMERA, new tdxPermissionListener() {
                @Override
                public void OnPermissionListener(boolean isPass, int requestCode, String[] permissions, int[] grantResults) {
                    if (isPass) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        try {
                            //根据自己项目需要存放的路径而定
                            File outFile = createImageFile(photoAbsolutePath);
                            //7.0以上要通过FileProvider将File转化为Uri
                            if (Build.VERSION.SDK_INT >= 24) {
                                String packageName = ((Activity) context).getPackageName();
                                // The authority is the package name plus ".fileProvider" and must
                                // match a FileProvider declared by the app, or getUriForFile
                                // throws.
                                Uri uri = FileProvider.getUriForFile((Activity) context, packageName+".fileProvider", outFile);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            } else {
                                //7.0以下则直接使用Uri的fromFile方法将File转化为Uri
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
                            }
                            ((Activity) context).startActivityForResult(intent, 9);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, PackagingImagePhoneUtil.PHONE);
        }
    }


    /**
     * Only computes and records the path; no file is created here. The name comes from the current
     * time to the second, so a capture at 14:05:09 gets a name ending "_140509.jpg".
     */
    private File  createImageFile(String photoAbsolutePath) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File image = new File(photoAbsolutePath,timeStamp);
        mCurPackagingImagePhoto = image.getAbsolutePath();
        return image;
    }

    /**
     * The host activity must call this with its own results; request codes 9, 10 and 11 match the
     * launches in this class and every other code is ignored.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            //相机
            case 9:
                // Handles only RESULT_OK, and returns without reporting anything when external
                // storage is not mounted.
                if (resultCode == Activity.RESULT_OK) {
                    // 内存卡已经插入
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    // 处理图片
                    if (mListenerType == 1){
						if (mPackagingImagePhoneUtilListener != null){
							mPackagingImagePhoneUtilListener.PackagingImageUtilResult(tdxCompressFileTask.SUCCEE, mCurPackagingImagePhoto, "", 0);
						}
					}else{
						// Otherwise the photo goes through SendContent with code 9, which in
						// CopyImages means an existing copy is never reused.
						SendContent(context, mCurPackagingImagePhoto, requestCode);
					}
                }
                break;
            //相册
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // The passed context is cast to App, so callers must pass that application
                        // object for a gallery result.
                        App aApp = (App) context;
                        Uri uri = data.getData();
                        // The file path is read from the DATA column of the row the returned URI
                        // points to.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = aApp.getContentResolver().query(uri, proj, null, null, null);
                        cursor.moveToFirst();
                        String imgPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                        cursor.close();
                        if (mListenerType == 1){
							if (mPackagingImagePhoneUtilListener != null){
								mPackagingImagePhoneUtilListener.PackagingImageUtilResult(tdxCompressFileTask.SUCCEE, imgPath, "", 0);
							}
						}else{
							SendContent(context, imgPath, requestCode);
						}
                    }
                }
                break;
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String tempImgPath = "";
                        Uri uri = data.getData();
                        if (Build.VERSION.SDK_INT >= 19) {
                            // 4.4及以上系统使用这个方法处理图片
                            String[] docParts = DocumentsContract.getDocumentId(uri).split(":");
                            // An ID without a colon shows a toast and breaks out of the switch, so
                            // no listener is called.
                            if (docParts.length < 2) {
                                Toast.makeText(context, "路径出错", Toast.LENGTH_SHORT).show();
                                break;
                            }
                            String imageId = docParts[1];
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    proj, "_id=?", new String[]{imageId}, null);
                            int column_index = cursor.getColumnIndex(proj[0]);
                            if (cursor.moveToFirst()) {
                                tempImgPath = cursor.getString(column_index);
                            } else {
                                tempImgPath = "";
                            }
                            // 查不到路径时按SD卡目录拼接
                            if (tempImgPath == null || tempImgPath.isEmpty()) {
                                // When the query yields no path, one is built from the SD card
                                // path plus the image ID.
                                tempImgPath = tdxStaticFuns.GetSDPath(context) + "/" + imageId;
                            }
                            cursor.close();
                        } else {
                            // 4.4以下系统使用这个方法处理图片
                            String[] proj = {MediaStore.Images.Media.DATA};
                            // Before API 19 the returned URI can be queried directly for its DATA
                            // column.
                            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            tempImgPath = cursor.getString(column_index);

                        }
                        if (tempImgPath != null && !tempImgPath.isEmpty()) {
                            if (mListenerType == 1){
								if (mPackagingImagePhoneUtilListener != null){
									mPackagingImagePhoneUtilListener.PackagingImageUtilResult(tdxCompressFileTask.SUCCEE, tempImgPath, "", 0);
								}
							}else{
								// Passes 10 rather than 11 so CopyImages treats the document pick
								// like a gallery pick and can reuse an existing copy.
								SendContent(context, tempImgPath, 10);
							}
                        } else {
                            // 提示没找到图片
                            Toast.makeText(context, "路径出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
	/**
	 * A null path returns silently; a path whose file is missing shows a toast through App, so
	 * context must be that application object here too.
	 */
	public void SendContent(Context context, final String strImagePath, final int nCode){

        if(strImagePath == null){
            return;
        }

        if (!tdxStaticFuns.isExist(strImagePath)){
            App aApp = (App)context;
            aApp.ToastTs("指定路径图片不存在");
            return;
        }
    	CopyImages(context, strImagePath, nCode);
    }
    /**
     * 将照片压缩复制到mphotoAbsolutePath目录中
     * @param strImagePath
     */
    public void CopyImages(Context context, final String strImagePath, final int nCode) {

        String MD5Str = "";
        MD5Str = getFileMD5(new File(strImagePath));

        String imgMD5Str;
        // A path with no dot makes j equal -1, and substring(j) then throws
        // StringIndexOutOfBoundsException.
        int i = strImagePath.lastIndexOf("/");
        int j = strImagePath.lastIndexOf(".");
        String imgLocalStr = strImagePath.substring(j);
        imgMD5Str = strImagePath.substring(i + 1, j);

        final String strTemp = mphotoAbsolutePath + "/" + imgMD5Str + MD5Str + imgLocalStr;

        // The refresh callback fires before any copy work, with the source path and request code.
        if (mPackagingImagePhoneUtilListener != null){
        	mPackagingImagePhoneUtilListener.PackagingImageUtilRefreshView(strImagePath, nCode);
        }
        File file = new File(strTemp);
        try {
			// For code 10 an existing copy with the same name is reported as success at once
			// without recompressing; for other codes the compression task always runs.
			if(file.exists()) {
				if (nCode == 10){
					if(mPackagingImagePhoneUtilListener != null){
						mPackagingImagePhoneUtilListener.PackagingImageUtilResult(tdxCompressFileTask.SUCCEE, strImagePath, strTemp, nCode);
					}
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        tdxCompressFileTask aTask = new tdxCompressFileTask();
        // The task's result is forwarded unchanged to whichever listener is registered when it
        // completes.
        aTask.SetCompressFileTaskResultListener(new tdxCompressFileTask.CompressFileTaskResultListener() {
            @Override
            public void onTaskResult(int iResultCode, String srtImagePath, String destPath, int what) {
                if (mPackagingImagePhoneUtilListener != null){
                    mPackagingImagePhoneUtilListener.PackagingImageUtilResult(iResultCode, srtImagePath, destPath, what);
                }
            }
        });
        aTask.execute(strTemp, nCode, strImagePath, 1);
	}
	/**
	 * Reads the file in 1024-byte chunks into an MD5 digest and returns it as lowercase hex;
	 * returns null for anything that is not a regular file or when any exception occurs.
	 */
	public String getFileMD5(File file) {
		if (!file.isFile()) {
			return null;
		}
		MessageDigest MD5;
		FileInputStream in;

		String ret = "";
		byte[] buffer = new byte[1024];
		int len;
		try {
			MD5 = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				MD5.update(buffer, 0, len);
			}
			in.close();

			byte[] bytes = MD5.digest();

			// Signum 1 makes the digest a positive number, so the hex string has no minus sign.
			BigInteger bigInt = new BigInteger(1, bytes);

			ret = bigInt.toString(16);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return ret;
	}
    /**
     * 设置回调及回调方式，listenerType为1时直接返回所选图片路径
     * @param aPackagingImagePhoneUtilListener
     * @param listenerType
     */
	public void SetPackagingImageListener(PackagingImagePhoneUtilListener aPackagingImagePhoneUtilListener, int listenerType){

		// The listener type is always updated, but a null listener leaves the previous listener in
		// place.
		mListenerType = listenerType;

    	if (aPackagingImagePhoneUtilListener != null){
    		mPackagingImagePhoneUtilListener = aPackagingImagePhoneUtilListener;
    	}
    }

    /**
     * Shows a bottom-centered popup whose labels must match PHONE and IMAGE exactly; its camera
     * branch uses Uri.fromFile and skips the permission check.
     */
    private void ShowPackingImagePopWindow(final Context context){
		App aApp = (App)context.getApplicationContext();
		ArrayList<String> strListString = new ArrayList<String>();
		strListString.add("照相机");
		strListString.add("相册");
		// The popup width is 80 units scaled by the vertical rate, so a rate of 1.5 gives 120.
		int mTempwidth = (int) (80 * tdxAppFuncs.getInstance().GetVRate());
		tdxPopupWindow aWindow = new tdxPopupWindow(context, mTempwidth,
				true, Color.rgb(219, 219, 223));
		aWindow.SetPopupWindowItemColor(Color.rgb(249, 249, 249));
		aWindow.SetPopupWindowCheckItemColor(Color.rgb(191, 191, 191));
		aWindow.SetCancelTextBackColor(Color.rgb(249, 249, 249));
		aWindow.setTextColor(Color.rgb(0, 122, 255), Color.rgb(0, 122, 255));
		aWindow.SetMenuNameList(strListString);
		aWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL), 0, 0);
		aWindow.SetTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
			
			@Override
			public void onLabTextClick(int nItemIndex, String strLabvalue,
					String strLabelItem) {
				// Items are chosen by comparing their label text, not their index.
				if(strLabelItem.equals(IMAGE)){
                    Intent i = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ((Activity) context).startActivityForResult(i, 10);
                }else if (strLabelItem.equals(PHONE)){
                    File file;
                    Intent itPhoto = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        file = createImageFile(mphotoAbsolutePath);
                        itPhoto.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(file));
                        ((Activity) context).startActivityForResult(itPhoto, 9);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
			}

			@Override
			public void onClick(View view) {
				
			}
		});
		
	}

	/**
	 * 创建listview对话框
	 *
	 * @param iDialogID
	 *
	 * @param strTitle
	 *            标题
	 * @param strMessage
	 *            列表内容
	 * @param strCancel
	 *            按钮内容
	 * @param aListener
	 *            对话框监听
	 * @return 创建的对话框
	 */
	public Dialog tdxListViewDialog(final Context context, int iDialogID, String strTitle,
									String strMessage, String strCancel,
									UIDialogBase.OnTdxListViewListener aListener) {
		App aApp = (App) context.getApplicationContext();
		Rect mDialogPos = tdxDialogPosMan.GetHqDialogSize(5888);
		Dialog mDlg = new Dialog(context, tdxResourceUtil.getStyleId(context, "dialog_notice"));
		int px = mDialogPos.left;
		int py = mDialogPos.top;
		// Width is screen width minus twice the scaled edge: width 1080, edge 20 and horizontal
		// rate 1.5 give 1080 - 30*2 = 1020.
		int iDlgWidth = tdxAppFuncs.getInstance().GetWidth()-(int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("Edge")* tdxAppFuncs.getInstance().GetHRate())*2; // Dialog宽度
		int titlehigh = (int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight")* tdxAppFuncs.getInstance().GetVRate());
		// Height adds the scaled button height, the title height, twice the scaled message height,
		// the top and bottom margins, and 3 scaled units.
		int iDlgHigh = (int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight")* tdxAppFuncs.getInstance().GetVRate())

				+ titlehigh + (int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge("Height")* tdxAppFuncs.getInstance().GetVRate())*2
				+ tdxAppFuncs.getInstance().GetMarginTop()+tdxAppFuncs.getInstance()
				.GetMarginButtom()+ (int)(3* tdxAppFuncs.getInstance().GetVRate());

		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(context,
				UIViewDef.UIVIEW_DIALOG_LISTVIEW, iDialogID, 0L);
		aDialogView.SetMessageDialog(strTitle, null, null, strCancel);
		aDialogView.SetTitleHigh(titlehigh);
		aDialogView.SetDialogSize( iDlgHigh,  iDlgWidth);
		aDialogView.SetDialog(mDlg);
		aDialogView.SetFontColor(tdxColorSetV2.getInstance().GetMsgBoxColor("TitleTxtColor"), tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor"));
		aDialogView.SetListCont(strMessage);
		aDialogView.SetTdxListViewListener(aListener);
		mDlg.setContentView(aDialogView.InitView(
				tdxAppFuncs.getInstance().GetHandler(), context));
		// Cancelling through back or an outside touch calls ExitView so the dialog view is torn
		// down.
		mDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				aDialogView.ExitView();
			}
		});
		mDlg.setCancelable(true);
		Window dialogWindow = mDlg.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The window is anchored top-left at the computed position only when both coordinates are
		// non-negative; otherwise it keeps its default gravity.
		if (px >= 0 && py >= 0) {
			dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
			lp.x = px;
			lp.y = py;
		}
		lp.width = iDlgWidth;
		lp.height = iDlgHigh;
		lp.alpha = 1f;
		dialogWindow.setAttributes(lp);
		mDlg.show();
		return mDlg;
	}
}
