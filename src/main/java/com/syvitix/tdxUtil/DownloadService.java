/*
 * Downloads a package file over HTTP on a background thread, shows its percentage in an ongoing
 * notification, and opens the system installer when the download finishes. Clients bind and drive
 * everything through DownloadBinder: call SetUrl before start(false) for a download done here, or
 * call start(true) to show only the notification while the caller feeds progress through
 * SetProgress. The download thread and the binder calls post messages to mHandler, which updates
 * the notification, installs the file, resets the counters and stops the service.
 * mDownloadComplete is the shared state that start reads to refuse a second download: 0 means idle
 * or failed, 1 downloading and 2 finished.
 */
package com.syvitix.tdxUtil;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.javaControl.tdxTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

@SuppressLint("NewApi")
public class DownloadService extends Service{
	/**
	 * The same id is used for every notify and cancel, so the progress and completion
	 * notifications replace each other in place.
	 */
	private static final int NOTIFY_ID = 0;
	/**
	 * Last computed percentage; reset to 0 on a fresh start, on completion and on failure.
	 */
	private int progress = 0;
	private NotificationManager mNotificationManager = null;
	/**
	 * The download loop checks this after each chunk; startDownload clears it, and cancel() or the
	 * end of the stream sets it.
	 */
	private boolean canceled = false;
	/**
	 * Codes stored in mDownloadComplete: 0 not running or failed, 1 downloading, 2 complete.
	 */
	public static final int DOWNLOADFAILURE = 0;
	public static final int DOWNLOADSUC =  1;
	public static final int DOWNLOADCOMPLETE = 2;
	public static final int DOWNLOADUPLOADING = 1;
	private String apkUrl = "";
	/**
	 * Both paths are replaced in onCreate, and saveFileName is overwritten again with the server's
	 * file name once a download connects.
	 */
	private String savePath = "/sdcard/updateApkDemo/";
	private String saveFileName = savePath + "tdx_V2.07_android_GPhone_20160507_beta.apk";
	private DownloadBinder binder = null;
	private boolean serviceIsDestroy = false;
	private Notification mNotification = null;
	private Context mContext = this;
	private int mDownloadComplete = 0;
	/**
	 * Percentage last sent to the handler, used to limit progress messages to one per whole
	 * percent.
	 */
	private int lastRate = 0;
	/**
	 * Set once SetProgress reports 100 with a file name; after that, outside progress calls are
	 * ignored until start(true) clears it.
	 */
	private boolean mIsDownLoadCom = false;
	private Thread downLoadThread = null;
	/**
	 * When true, setUpNotification attaches no tap action to the notification.
	 */
	private boolean mDisableClick;
	private DownLoadListener mDownLoadListener;
	private Notification.Builder builder= null;

	/**
	 * Message codes for mHandler's what field.
	 */
	public static final int STARTDOWNLOAD = 0;
	public static final int MSG_DOWNLOAD_COMPLETE = 0;
	public static final int MSG_UPDATEPROGRESS = 1;
	public static final int MSG_CANCELNOTIFY = 2;

	/**
	 * Notification channel id, set to the package name plus ".download" in setUpNotification.
	 */
	private String mChannel="0";

	@Override
	public IBinder onBind(Intent intent) {
		// The binder is created once in onCreate, so every client that binds gets the same
		// instance.
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// From here on mContext is the application context; installApk adds
		// FLAG_ACTIVITY_NEW_TASK, which startActivity from a non-activity context requires.
		mContext = getApplication();
		// Resolves to <external storage>/Android/<package>/tmp/ with a trailing slash, so file
		// names can be appended directly.
		savePath = Environment.getExternalStorageDirectory() + "/Android/" + getPackageName() + "/tmp/";
		saveFileName = savePath + "tdx_V2.07_android_GPhone_20160507_beta.apk";
		binder = new DownloadBinder();
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Control surface handed to bound clients; its methods run on the caller's thread and either
	 * read or write the service's fields or post work to mHandler.
	 */
	public class DownloadBinder extends Binder{
		
		/**
		 * With NoOpDownload true, it only clears the completion flag and progress and shows the
		 * notification, and the caller then supplies progress. With false, it downloads only when
		 * the state is 0; in state 1 or 2 it just shows a toast.
		 */
		public void start(boolean NoOpDownload){
			if(NoOpDownload){
				mIsDownLoadCom = false;
				progress = 0;
				setUpNotification();
			}else{
				if(mDownloadComplete == 0){
					progress = 0;
					setUpNotification();
					// This thread only calls startDownload, which starts downLoadThread in turn,
					// so the network work runs on that second thread.
					new Thread(){
						@Override
						public void run() {
							startDownload();		
						}
					}.start();
				}else if(mDownloadComplete == 1){
					Toast.makeText(mContext, "正在下载,请稍后...", Toast.LENGTH_SHORT).show();
				}else if(mDownloadComplete == 2){
					Toast.makeText(mContext, "已下载完成!", Toast.LENGTH_SHORT).show();
				}
			}
		}

		/**
		 * Returns the state to 0 so the next start(false) downloads again after a finished run.
		 */
		public void resetDownLoadFlag() {

			mDownloadComplete = 0;

		}

		public void SetUrl(String mDownloadUrl) {
			apkUrl = mDownloadUrl;	
		}
		
		public void setDisableClick(boolean isDisable){		

			mDisableClick = isDisable;
		}

		/**
		 * The loop stops after writing its current chunk and closes its streams; it posts no
		 * message to the handler.
		 */
		public void cancel(){
			canceled = true;			
		}
		
		public int getProgress(){
			return progress;
		}
		
		public boolean isCanceled(){
			return canceled;
		}
		
		public boolean serviceIsDestroy(){
			return serviceIsDestroy;
		}
		/**
		 * Posted to mHandler rather than cancelled here, so it runs after any progress messages
		 * already queued.
		 */
		public void cancelNotification(){
			mHandler.sendEmptyMessage(MSG_CANCELNOTIFY);
		}
		
		public int DownloadState() {

			return mDownloadComplete;
		}

		/**
		 * Lets the client overwrite the state directly, for example setting 0 to allow another
		 * download.
		 */
		public void SetDownloadState(int DownloadState) {

			mDownloadComplete = DownloadState;
		}

		public void SetinstallApk() {

			installApk();			
		}

		/**
		 * Progress path used with start(true). SetProgress(100, path) removes the notification,
		 * opens the installer on path and resets the counters. Later calls return early. Any other
		 * value is posted as MSG_UPDATEPROGRESS. fn is read only when nProcess is 100, where it
		 * must be non-null.
		 */
		public void SetProgress(int nProcess, String fn) {
			if (nProcess == 100 && !fn.isEmpty()) {

				mIsDownLoadCom = true;

				mNotificationManager.cancel(NOTIFY_ID);

				installApk(fn);

				lastRate = 0;

				progress = 0;

				return;

			}

			if (mIsDownLoadCom) {

				return;

			}

			Message msg = mHandler.obtainMessage();

			msg.what = MSG_UPDATEPROGRESS;

			msg.arg1 = nProcess;

			mHandler.sendMessage(msg);
		}

		/**
		 * Only DOWNLOADFAILURE has an effect: a toast, removal of the notification, reset counters
		 * and stopping the service; other codes are ignored.
		 */
		public void DownloadResult(int nret) {
			if(nret == DOWNLOADFAILURE){
				Toast.makeText(mContext, "下载失败!", Toast.LENGTH_SHORT).show();
				mNotificationManager.cancel(NOTIFY_ID);
				lastRate = 0;
				progress = 0;
				stopSelf();
			}
		}

		/**
		 * The handler calls onDownLoading for each progress value under 100 and onComplete after a
		 * download run by this service finishes.
		 */
		public void setDownLoadListener(DownLoadListener downLoadListener) {
			mDownLoadListener = downLoadListener;
		}

	}
	
	/**
	 * onDownLoading receives the percentage as key.
	 */
	public interface DownLoadListener{
		void onDownLoading(int key);
		void onComplete();
	}
		
	/**
	 * Clears an earlier cancel so that a restarted download is not stopped after its first chunk.
	 */
	private void startDownload(){	
		canceled = false;
		downloadApk();					
	}

	@SuppressLint("NewApi")
	private void setUpNotification(){
		mChannel = mContext.getPackageName() + ".download";
		int icon = tdxResourceUtil.getDrawableId(mContext, "icon");
		long when = System.currentTimeMillis();
		// Used as is before Android O; on O and later it is replaced below by a builder bound to
		// the channel.
		builder = new Notification.Builder(this);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			NotificationChannel mChannels = new NotificationChannel(mChannel, "示例应用", NotificationManager.IMPORTANCE_LOW);
			//开启指示灯
			mChannels.enableLights(true);
			//指示灯颜色
			mChannels.setLightColor(Color.GREEN);
			//设置是否应在锁定屏幕上显示此频道的通知
			mChannels.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			//是否绕过免打扰模式
			mChannels.setBypassDnd(true);
			//是否允许震动
			mChannels.enableVibration(false);
			// 设置通知震动时间
			mChannels.setVibrationPattern(new long[]{0});
			//最后在notification manager中创建该通知渠道
			mNotificationManager.createNotificationChannel(mChannels);
			builder = new Notification.Builder(mContext).setChannelId(mChannel);
			// Repeated notify calls for progress updates then do not alert the user again.
			builder.setOnlyAlertOnce(true);
		}
		mNotification = builder.setSmallIcon(icon).setContentText("开始下载").setWhen(when).build();
		// The assignment replaces all flags, so the notification cannot be swiped away until the
		// completion branch sets FLAG_AUTO_CANCEL.
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		LayoutInflater _LayoutInflater = LayoutInflater.from(mContext);
		// This inflated copy is resized through GetValueByVRate and recoloured; the notification
		// shows the RemoteViews built below from the same layout id.
		View layout_downloading = _LayoutInflater.inflate(tdxResourceUtil.getLayoutId(mContext, "download_notification_layout"), null);
		LinearLayout contentL = (LinearLayout) layout_downloading.findViewById(tdxResourceUtil.getId(mContext, "content"));
		LinearLayout img = (LinearLayout)contentL.findViewById(tdxResourceUtil.getId(mContext, "notification_image"));
		LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) img.getLayoutParams();
		lay.width = tdxAppFuncs.getInstance().GetValueByVRate((float)40);
		lay.height = tdxAppFuncs.getInstance().GetValueByVRate((float)40);
		img.setLayoutParams(lay);

		ImageView image = (ImageView)img.findViewById(tdxResourceUtil.getId(mContext, "image"));
		LinearLayout.LayoutParams imagelay = (LinearLayout.LayoutParams) image.getLayoutParams();
		imagelay.width = tdxAppFuncs.getInstance().GetValueByVRate((float)30);
		imagelay.height = tdxAppFuncs.getInstance().GetValueByVRate((float)30);
		image.setLayoutParams(imagelay);
		TextView tvName = (TextView)layout_downloading.findViewById(tdxResourceUtil.getId(mContext, "name"));
		tvName.setTextColor(Color.BLACK);
		TextView tvresult = (TextView)layout_downloading.findViewById(tdxResourceUtil.getId(mContext, "tv_progress"));
		tvresult.setTextColor(Color.BLACK);
		// The handler later writes tv_progress and progressbar into this same contentView, so it
		// must be set before any progress message arrives.
		RemoteViews view_downloading = new RemoteViews(getPackageName(),tdxResourceUtil.getLayoutId(mContext, "download_notification_layout"));
		view_downloading.setTextViewText(tdxResourceUtil.getId(mContext, "name"), mContext.getResources().getText(tdxResourceUtil.getStringId(mContext, "app_name"))+" 正在下载...");
		mNotification.contentView = view_downloading;
		Class cls = null;
		try {
			// The activity class is looked up by name at run time; if it is not found, cls stays
			// null.
			cls = Class.forName("com.syvitix.Android.TdxAndroidActivity");
		}catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		PendingIntent mPendingIntent= PendingIntent.getActivity(this, 0, new Intent(this, cls), PendingIntent.FLAG_UPDATE_CURRENT);
		// FLAG_UPDATE_CURRENT with request code 0 keeps a single pending intent; the completion
		// notification reuses code 0 and refreshes its extras.
		if(!mDisableClick)	mNotification.contentIntent = mPendingIntent;
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	private void downloadApk(){
		//开启一个新的线程进行下载
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}
	
	private void installApk(){	
		installApk(saveFileName);
	}
	
	/**
	 * Returns silently when the file is missing. Otherwise it opens a VIEW intent with the
	 * package-archive MIME type; FileProvider8 supplies a content URI with grant flags on API 24
	 * and later, or a file URI before that.
	 */
	private void installApk(String pathName){	
		File apkFile = new File(pathName);
		if (!apkFile.exists())
			return;
		Intent i = new Intent(Intent.ACTION_VIEW);	
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		FileProvider8.setIntentDataAndType(mContext, i, "application/vnd.android.package-archive", apkFile, true);
		mContext.startActivity(i);
	}
	
	/**
	 * Connects, takes the file name from the final URL, writes the stream to disk in 1 KB chunks
	 * while posting throttled progress, and sends any exception to reportDownloadFailure.
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				conn.connect();
				// Total size in bytes from the response header, used as the divisor of the
				// percentage below.
				int length = conn.getContentLength();		
				InputStream is = conn.getInputStream();
				int ret = conn.getResponseCode();
				// After connect, getURL gives the URL reached after any redirects; decoding turns
				// percent escapes into plain characters for the file name.
				String fn = URLDecoder.decode(conn.getURL().toString(), "UTF-8");
				tdxLogOut.d("DownloadService", "=====+ret+fn=====" + ret + fn);  
				tdxLogOut.d("DownloadService", "=====+ret+fn.substringfn.lastIndexOf+1)=====" + ret+ fn.substring(fn.lastIndexOf("/") + 1));
				// For example, a decoded URL ending in "/dir/app v2.apk" saves to savePath + "app
				// v2.apk".
				if (fn.contains("/") && fn.length() > 0) {

					saveFileName = savePath + fn.substring(fn.lastIndexOf("/") + 1);

				}
				// Creates the folder and any missing parents before the file is opened.
				File file = new File(savePath);
				if(!file.exists()){
					file.mkdirs();
				}
				String apkFile = saveFileName;
				File ApkFile = new File(apkFile);
				// Opening the stream truncates any existing file with the same name.
				FileOutputStream fos = new FileOutputStream(ApkFile);	
				byte[] buf = new byte[1024];
				int len = 0;
				int sum = 0;
				do{  	
					len = is.read(buf);
					sum += len;  
					// Example: after 20 chunks sum is 20480, and with a length of 2000000 this
					// gives 1.024 * 100... truncated to 1 percent.
					progress = (int)(((float)sum / length) * 100);		
					Message msg = mHandler.obtainMessage();
					msg.what = MSG_UPDATEPROGRESS;
					msg.arg1 = progress;		
					// Marks the state as downloading on every chunk so that start(false) refuses a
					// second download.
					mDownloadComplete = DOWNLOADSUC;
					//每变化1%发消息
					if(progress >= (lastRate + 1)){			
						mHandler.sendMessage(msg);
						lastRate = progress;
					}		
					// read returns -1 at the end of the stream; the completion message makes the
					// handler install saveFileName.
					if(len <= 0){	
						mHandler.sendEmptyMessage(MSG_DOWNLOAD_COMPLETE);
						canceled = true;	
						break;  					
					}	
					fos.write(buf, 0, len);
					// The cancel flag is checked only after the current chunk has been written.
					if(canceled){
						break;
					}
				}while(true);
				fos.close();
				is.close();  
			}catch (MalformedURLException e) {
				e.printStackTrace();
				reportDownloadFailure();
			}catch (IOException e) {
				e.printStackTrace();
				reportDownloadFailure();
			}
		}
	};

	/**
	 * Posting moves the toast, the notification removal and stopSelf from the download thread onto
	 * mHandler's thread; the state is set to 0 before DownloadResult runs.
	 */
	private void reportDownloadFailure() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mDownloadComplete = DOWNLOADFAILURE;
				binder.DownloadResult(DOWNLOADFAILURE);
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);	
			switch (msg.what) {
			// Sent by the download loop at the end of the stream: installs from saveFileName,
			// marks the state 2, resets the counters, stops the service and notifies the listener.
			case MSG_DOWNLOAD_COMPLETE:
				mNotificationManager.cancel(NOTIFY_ID);
				installApk();
				mDownloadComplete = DOWNLOADCOMPLETE;
				lastRate = 0;
				progress = 0;
				stopSelf();
				if(mDownLoadListener != null){
					mDownLoadListener.onComplete();
				}
				break;
			case MSG_UPDATEPROGRESS:	
				// Progress that arrives before setUpNotification has run is dropped.
				if(mNotification == null){
					return;
				}
				int nProgress = msg.arg1;
				// Below 100, it updates the percentage text and a determinate bar with a maximum
				// of 100 in the existing custom view.
				if(nProgress < 100){
					RemoteViews contentView = mNotification.contentView;
					contentView.setTextViewText(tdxResourceUtil.getId(mContext, "tv_progress"),nProgress + "%");	
					contentView.setProgressBar(tdxResourceUtil.getId(mContext, "progressbar"),100, nProgress, false);
					if(mDownLoadListener != null){
						mDownLoadListener.onDownLoading(nProgress);
					}						
				}else{			
					// At 100 or more, it switches to an auto-cancel completion notification that
					// opens the activity with the extra completed=yes, marks the service as
					// destroyed and stops it.
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					mNotification.contentView = null;
					Class cls = null;
					try {
						cls = Class.forName("com.syvitix.Android.TdxAndroidActivity");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(mContext,cls);
					intent.putExtra("completed", "yes");
					PendingIntent mPendingIntent= PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					if (builder != null) {
						mNotification = builder.setContentTitle("下载完成")
								.setContentText("文件已下载完毕").setAutoCancel(true)
								.setContentIntent(mPendingIntent).build();
					}
					serviceIsDestroy = true;
					stopSelf();
				}
				// Posting with the same id replaces the shown notification with whichever one was
				// prepared above.
				mNotificationManager.notify(NOTIFY_ID, mNotification);
				break;
			case MSG_CANCELNOTIFY:
				mNotificationManager.cancel(NOTIFY_ID);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Builds a centred layout in code: a horizontal row holding the app icon, then a column whose
	 * inner row holds two white labels and a horizontal progress bar with a maximum of 100. Sizes
	 * and margins are scaled by GetHRate and GetVRate.
	 */
	private void InitView() {
		RelativeLayout contentLayout = new RelativeLayout(mContext);
		contentLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(contentLayoutParams);

		LinearLayout mainLayout = new LinearLayout(mContext);
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Example: a GetHRate of 2.5 gives 7.5, which is truncated to side margins of 7.
		float fSmallRate = tdxAppFuncs.getInstance().GetHRate()*3;
		int nSmallRate = (int)fSmallRate;
		mainLayoutParams.setMargins(nSmallRate, 0, nSmallRate, 0);
		mainLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		contentLayout.addView(mainLayout, mainLayoutParams);

		ImageView iconView = new ImageView(mContext);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetHRate()*30), (int) (tdxAppFuncs.getInstance().GetVRate()*30));
		iconView.setImageResource(tdxResourceUtil.getDrawableId(mContext,"icon"));
		mainLayout.addView(iconView, mLayoutParams);

		LinearLayout linear = new LinearLayout(mContext);
		linear.setOrientation(LinearLayout.VERTICAL);
		mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.setMargins(nSmallRate, 0, nSmallRate, 0);
		mainLayout.addView(linear, mLayoutParams);
		LinearLayout midRowLayout = new LinearLayout(mContext);
		midRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int mTop2  = (int)(tdxAppFuncs.getInstance().GetVRate()*3);
		mLayoutParams.setMargins(0, mTop2, 0, 0);
		linear.addView(midRowLayout, mLayoutParams);

		// Label text is 0.8 times GetNormalSize and vertically centred in the row.
		tdxTextView labelText = new tdxTextView(mContext,1);
		labelText.setTextColor(Color.WHITE);
		labelText.SetCommboxFlag(true);
		labelText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.8f);
		labelText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lpLabelSp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpLabelSp.gravity = Gravity.CENTER_VERTICAL;
		midRowLayout.addView(labelText, lpLabelSp);

		labelText = new tdxTextView(mContext,1);
		labelText.setTextColor(Color.WHITE);
		labelText.SetCommboxFlag(true);
		labelText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.8f);
		labelText.setGravity(Gravity.CENTER);
		lpLabelSp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpLabelSp.gravity = Gravity.CENTER_VERTICAL;
		midRowLayout.addView(labelText, lpLabelSp);


		// The horizontal style attribute makes this a determinate bar rather than a spinner; it
		// starts at 0.
		ProgressBar progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.rightMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*4);
		int mTop  = (int)(tdxAppFuncs.getInstance().GetVRate()*3);
		mLayoutParams.topMargin = mTop;
		mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		midRowLayout.addView(progressBar, mLayoutParams);
	}
}
