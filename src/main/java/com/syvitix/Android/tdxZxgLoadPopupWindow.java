/*
 * Shows a bottom popup that lets the user upload, download or merge their watch list with a cloud
 * copy, then sends the chosen request through the session protocol and reports the reply. The
 * constructor builds the option list and registers the reply listener, and
 * CreateSelectZdPopupWindow must then be called to build the views before the popup is shown. A
 * row click picks the user ID, records the operation through SetClientOperInfo, sends a
 * "setzxgsync" request on the session from GetZxgSyncSession, and stores the operation in mOpflag.
 * The reply listener reads mOpflag to choose which toast to show, so mOpflag is the only state
 * shared between sending a request and handling its reply.
 */
package com.syvitix.Android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/* 自选股同步 */
public class tdxZxgLoadPopupWindow extends PopupWindow 
{
	private Context mContext = null;
	private Drawable mPwDrawable = null;
	private int mQxTxtColor = Color.WHITE;
	private int mQxContentColor = Color.WHITE;
	private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;
	private ArrayList<ZxgLoadInfo> mZxgTypeList;
	private int mDivideColor = Color.rgb(56, 64, 75);  //分隔条颜色值(下方)
	private int mDivideHight = 1;  //分隔条高度
	/**
	 * The row view IDs for the three operations. getView puts one on each row's layout, and
	 * onItemClick reads it back, so these values, not the row positions, select the operation.
	 */
	private static final int UPLOAD_ID = 100;
	private static final int DOWNLOAD_ID = 200;
	private static final int MERGE_ID = 300;
	/**
	 * View IDs used by the RelativeLayout ABOVE rules. They must differ from each other and from
	 * the operation IDs inside the same layout.
	 */
	private static final int CANCEL_BUTTON = 10;
	private static final int POPUP_DIVIDER = 11;
	private static final int POPUP_LISTVIEW = 12;
	/**
	 * The last operation sent. The starting value 0 matches no case in the reply listener, so a
	 * reply that comes before any selection shows no toast.
	 */
	private int mOpflag = 0;
	private SharedPreferences mTdxIdPreferences;
	private String mTdxID = "";

	public tdxZxgLoadPopupWindow(Context context)
	{
		mContext = context;
		if(mtdxSessionMgrProtocol == null)
		{
			// Registering the listener here means replies are handled for the whole life of this
			// popup, even after it is dismissed.
			mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
			SetSessionMgrProtocolListener();
		}

		if(mZxgTypeList == null)
		{
			mZxgTypeList = new ArrayList<ZxgLoadInfo>();
			mZxgTypeList.add(new ZxgLoadInfo(UPLOAD_ID, "上传到云端"));
			// The download option is listed only when ZXGDOWNLOAD is 0, which is also the default.
			// Without it the list has two rows, so position 1 maps to MERGE_ID (300) because the
			// ID comes from the item, not the position.
			if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGDOWNLOAD", 0) == 0) mZxgTypeList.add(new ZxgLoadInfo(DOWNLOAD_ID, "从云端下载（不保留本地自选股）"));
			mZxgTypeList.add(new ZxgLoadInfo(MERGE_ID, "合并手机和云端的自选股"));
		}

		mTdxIdPreferences = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);

		// Java runs field initializers before the constructor body, so this value replaces the 0
		// given at the field declaration. The default of 1 selects the trading server session.
		mZxgSyncSessionType = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCBYFWSESSION", 1);

	}

	/**
	 * 创建对话框
	 */
	public void CreateSelectZdPopupWindow()
	{
		LinearLayout.LayoutParams params;
		// A drawable passed to setBackgroundDrawable before this call is kept. Otherwise a
		// semi-transparent black is used.
		if(mPwDrawable == null)
		{
			mPwDrawable = new ColorDrawable(0xb0000000);
		}

		RelativeLayout phoneCZZdLayout = new RelativeLayout(mContext);
		phoneCZZdLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		phoneCZZdLayout.setLayoutParams(llParams);

		RelativeLayout.LayoutParams cancelBtnLp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 
				(int) (tdxAppFuncs.getInstance().GetVRate() * 70));
		cancelBtnLp.setMargins(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 10), 0, 0);
		// The layout stacks from the bottom: the cancel button is pinned to the bottom, the
		// divider sits above it, and the list sits above the divider. This is why the IDs are set
		// before the rules that refer to them.
		cancelBtnLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		tdxTextView cancelBtnView = new tdxTextView(mContext, 1); //取消按钮
		cancelBtnView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.75f);
		cancelBtnView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("取消"));
		cancelBtnView.setGravity(Gravity.CENTER);
		cancelBtnView.SetCommboxFlag(true);
		cancelBtnView.setId(CANCEL_BUTTON);

		cancelBtnView.setTextColor(tdxColorSetV2.getInstance().GetZhglColor("CtrlTxtColor"));
		cancelBtnView.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(Color.WHITE, Color.rgb(245, 245, 245)));
		phoneCZZdLayout.addView(cancelBtnView, cancelBtnLp);


		RelativeLayout.LayoutParams divideLine_p = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, mDivideHight);
		divideLine_p.addRule(RelativeLayout.ABOVE, cancelBtnView.getId());
		tdxTextView divideLine_View = new tdxTextView(mContext, 0); //分隔条
		divideLine_View.setBackgroundColor(mDivideColor);
		divideLine_View.setId(POPUP_DIVIDER);
		phoneCZZdLayout.addView(divideLine_View, divideLine_p);
		
		LinearLayout phonecZZdListLayout = new LinearLayout(mContext);
		phonecZZdListLayout.setOrientation(LinearLayout.VERTICAL);
		phonecZZdListLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams listLayoutLp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		listLayoutLp.addRule(RelativeLayout.ABOVE, divideLine_View.getId());
		params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity =Gravity.CENTER_HORIZONTAL;
		
		ListView phonecZZdListView = new ListView(mContext);
		phonecZZdListView.setDividerHeight(mDivideHight);
		phonecZZdListView.setId(POPUP_LISTVIEW);
		phonecZZdListView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetZhglColor("DivideColor")));
		phonecZZdListView.setDividerHeight((int) (tdxAppFuncs.getInstance().GetVRate() * 1));
		phonecZZdListLayout.addView(phonecZZdListView, params);
		phoneCZZdLayout.addView(phonecZZdListLayout, listLayoutLp);
		
		phonecZZdListView.setAdapter(new tdxSeleZdPopupWindowAdapter());
		phonecZZdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) 
			{
				JSONObject json = null;
				String userId = tdxAppFuncs.getInstance().QueryModuleInfo("query_zxgsynczh", null);
				// The stored ID is re-read on every click so that a login made after the popup was
				// built is picked up. It is used only when the ZXGUPORDOMNLOAD config is 1.
				if(mTdxIdPreferences!=null)
				{
					mTdxID = mTdxIdPreferences.getString("KEY_SMTDXID", "");  // 用户ID
				}
				int id = itemView.getId();

				// The operation is recorded before any ID check, so it is reported even when the
				// request is later dropped for a missing user ID.
				SetClientOperInfo(id);

				switch(id)
				{
					case UPLOAD_ID:
						try
						{
							json = new JSONObject();
							// The user ID comes from the first config that applies. If YHT is 1
							// (the default), the sync ID from the message service manager is used.
							// Otherwise, if ZXGUPORDOMNLOAD is 1, the stored preference ID is
							// used. In every other case, the ID from QueryModuleInfo is used.
							if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT",1)==1)
							{
								if((tdxAppFuncs.getInstance().GetMsgServiceManager() == null) || (tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().GetZxgSyncID() == null) || (tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().GetZxgSyncID()).length() <= 0)
								{
									tdxAppFuncs.getInstance().ToastTs("云端上传失败,账号ID未知");
									// Returning here skips dismiss() at the end of the handler, so
									// the popup stays open after the toast.
									return;
								}
								json.put("UserID", tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().GetZxgSyncID());
							}
							else if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGUPORDOMNLOAD", 0)==1)
							{
								if(mTdxID == null || mTdxID.length() <= 0)
								{
									tdxAppFuncs.getInstance().ToastTs("云端上传失败,账号ID未知");
									return;
								}
								json.put("UserID", mTdxID);
							}
							else
							{
								if((userId == null) || (userId.length() <= 0))
								{
									tdxAppFuncs.getInstance().ToastTs("云端上传失败,账号ID未知");
									return;
								}
								json.put("UserID", userId);
							}
							// The opflag sent to the server is "0" for upload, "1" for download
							// and "2" for merge. The same three branches repeat below with only
							// this value and mOpflag changed.
							json.put("opflag", "0");
							// 通知当前视图同步开始
							tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(268488777, 0, 0, 0L);
							mtdxSessionMgrProtocol.SetSessionOpt(GetZxgSyncSession(), "setzxgsync", json.toString());
							// This is set only after the request is sent. A JSONException before
							// this point leaves the previous operation in place, and the popup is
							// still dismissed.
							mOpflag = UPLOAD_ID;
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					    
						break;
					case DOWNLOAD_ID:
						try
						{
							json = new JSONObject();
							if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT",1)==1)
							{
								if((tdxAppFuncs.getInstance().GetMsgServiceManager() == null) || (tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().GetZxgSyncID() == null) || (tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().GetZxgSyncID()).length() <= 0)
								{
									tdxAppFuncs.getInstance().ToastTs("云端上传失败,账号ID未知");
									return;
								}
								json.put("UserID",tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().GetZxgSyncID());
							}
							else if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGUPORDOMNLOAD", 0)==1)
							{
								if(mTdxID.length() <= 0)
								{
									tdxAppFuncs.getInstance().ToastTs("云端上传失败,账号ID未知");
									return;
								}
								json.put("UserID", mTdxID);
							}
							else
							{
								if((userId == null) || (userId.length() <= 0 ))
								{
									tdxAppFuncs.getInstance().ToastTs("云端上传失败,账号ID未知");
									return;
								}
								json.put("UserID", userId);
							}
							json.put("opflag", "1");
							tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(268488777, 0, 0, 0L);
							mtdxSessionMgrProtocol.SetSessionOpt(GetZxgSyncSession(), "setzxgsync", json.toString());
							mOpflag = DOWNLOAD_ID;
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
						break;
					case MERGE_ID:    // 合并手机和云端的自选股
						try
						{
							json = new JSONObject();
							if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT",1)==1)
							{
								if((tdxAppFuncs.getInstance().GetMsgServiceManager() == null) || (tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().GetZxgSyncID() == null) || (tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().GetZxgSyncID()).length() <= 0)
								{
									tdxAppFuncs.getInstance().ToastTs("云端上传失败,账号ID未知");
									return;
								}
								json.put("UserID", tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().GetZxgSyncID());
							}
							else if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGUPORDOMNLOAD", 0)==1)
							{
								if(mTdxID.length() <= 0)
								{
									tdxAppFuncs.getInstance().ToastTs("云端上传失败,账号ID未知");
									return;
								}
								json.put("UserID", mTdxID);
							}
							else
							{
								if(userId == null || userId.length() <= 0)
								{
									tdxAppFuncs.getInstance().ToastTs("云端上传失败,账号ID未知");
									return;
								}
								json.put("UserID", userId);
							}
							json.put("opflag", "2");
							tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(268488777, 0, 0, 0L);
							mtdxSessionMgrProtocol.SetSessionOpt(GetZxgSyncSession(), "setzxgsync", json.toString());
							mOpflag = MERGE_ID;
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
						break;
					default:
						break;
				}

				// This point is reached after a request is sent, after a caught JSONException, or
				// for an unknown row ID. It is not reached on the early returns for a missing ID.
				dismiss();
			}
		});

		cancelBtnView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				dismiss();
			}
		});
		
		setContentView(phoneCZZdLayout);
		setFocusable(true);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(mPwDrawable);
		// The touch listener handles touches on the popup's content. An ACTION_UP above the top
		// edge of the list layout closes the popup, for example a release in the area above the
		// options. Returning true consumes every touch that reaches the content layout itself.
		phoneCZZdLayout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int top = phonecZZdListLayout.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	@Override
	public void setBackgroundDrawable(Drawable background) 
	{
		// This override only records the drawable in mPwDrawable. The call at the end of
		// CreateSelectZdPopupWindow also goes through this override.
		mPwDrawable = background;
	}
	
	public void setTextColor(int txtColor, int bjColor)
	{
		// A zero argument keeps the current color, so either color can be changed on its own.
		if(txtColor != 0) mQxTxtColor = txtColor;
		if(bjColor != 0) mQxContentColor = bjColor;
	}
	
	private class tdxSeleZdPopupWindowAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// The row count follows mZxgTypeList, which has two or three entries depending on the
			// ZXGDOWNLOAD config.
			return mZxgTypeList.size();
		}

		@Override
		public Object getItem(int position)
		{
			// getItem and getItemId return fixed values. The click handler does not use them; it
			// identifies the row by its view ID.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A new row view is built on every call and convertView is never reused. This keeps
			// each row's ID equal to its own operation.
			ZxgLoadInfo info = mZxgTypeList.get(position);
			LinearLayout phoneQxLayout = new LinearLayout(mContext);
			if(info == null) return phoneQxLayout;
			phoneQxLayout.setOrientation(LinearLayout.VERTICAL);
			phoneQxLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
					(int) (tdxAppFuncs.getInstance().GetVRate() * 70));

			//选项按钮
			tdxTextView okBtnView = new tdxTextView(mContext, 1);
			okBtnView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.75f);
			okBtnView.setText(info.mZxgTitle);
			okBtnView.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(Color.WHITE, Color.rgb(245, 245, 245)));
			okBtnView.setTextColor(tdxColorSetV2.getInstance().GetZhglColor("CtrlTxtColor"));

			phoneQxLayout.addView(okBtnView, llParams);
			// The ID is set on the outer layout, which is the view the ListView passes to
			// onItemClick as itemView.
			phoneQxLayout.setId(info.mZxgId);

			return phoneQxLayout;
		}
	}

	protected void SetClientOperInfo(int id) 
	{
		// An ID that is not one of the three operations leaves the object empty, so "{}" is
		// reported.
		JSONObject json = new JSONObject();

		switch (id) {
			case UPLOAD_ID:
				try
				{
					json.put("OPType", "UpLoad");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;
			case DOWNLOAD_ID:
				try
				{
					json.put("OPType", "DownLoad");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;
			case MERGE_ID:
				try
				{
					json.put("OPType", "MergeLoad");
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;
			default:
				break;
		}

		// The operation is reported with the fixed key "ZXGTB" and the command
		// tdxKEY.KEY_XWTJ_CMD, and the OPType JSON is passed as the last argument.
		tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("ZXGTB", "自选股同步", "", tdxKEY.KEY_XWTJ_CMD, "", json.toString());
	}

	class ZxgLoadInfo
	{
		/**
		 * This class holds the operation ID that becomes the row's view ID and the title shown on
		 * that row.
		 */
		private int mZxgId = 0;
		private String mZxgTitle = "";

		public ZxgLoadInfo(int zxgId, String zxgTitle)
		{
			mZxgId = zxgId;
			mZxgTitle = zxgTitle;
		}
	}

	private int mZxgSyncSessionType = 0;    //自选股云端同步模式 0:使用HQSession; 1:使用交易服务器Session
	protected static final String HQSESSION = "HQSession";

	/*
	* 获取自选股同步使用的云端服务,0:使用HQSession; 1:使用交易服务器Session
	* */
	private String GetZxgSyncSession()
	{
		// A mode of 0 selects the quotation session by its fixed name. Any other value selects the
		// session that the message service manager currently reports.
		if(mZxgSyncSessionType == 0) return HQSESSION;

		if(tdxAppFuncs.getInstance().GetMsgServiceManager() == null)
		{
			// With no message service manager, an empty session name is returned and the request
			// is still passed to SetSessionOpt.
			return "";
		}

		return tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName();	//获取交易服务器Session
	}

	/**
	 * 用户中心协议回调监听 
	 */
	public void SetSessionMgrProtocolListener() 
	{
		if (mtdxSessionMgrProtocol == null)
			return;

		mtdxSessionMgrProtocol.SetSessionTaapiServiceRecListener(new tdxSessionMgrProtocol.tdxSessionTaapiServiceRecListener() {
			@Override
			public void OnTaapiServiceRec(int CallID, String Msg,
					String RecData, String DescData, Object ExtendData,
					Object ExData) {
				// CallID 0 means success and any other value means failure. Only a successful
				// download or merge sends notification 268488776 to the current view, so the view
				// can reload the changed watch list. A successful upload only shows a toast.
				switch (mOpflag) {
					case UPLOAD_ID:
						if (CallID != 0) {
							Toast.makeText(mContext, "上传云端失败", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, "上传云端成功", Toast.LENGTH_SHORT).show();
						}
						break;
					case DOWNLOAD_ID:
						if (CallID != 0) {
							Toast.makeText(mContext, "云端下载失败", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, "云端下载成功", Toast.LENGTH_SHORT).show();
							// 通知当前视图同步完成
							tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(268488776, 0, 0, 0L);
						}
						break;
					case MERGE_ID:
						if (CallID != 0) {
							Toast.makeText(mContext, "云端合并失败", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(mContext, "云端合并成功", Toast.LENGTH_SHORT).show();
							tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(268488776, 0, 0, 0L);
						}
						break;
				}
			}
		});
	}
}
