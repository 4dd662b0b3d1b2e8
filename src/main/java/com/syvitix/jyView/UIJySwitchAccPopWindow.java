/*
 * Builds and shows a bottom-anchored popup that lists the trading accounts of one host type and
 * lets the user switch accounts, log into one, add a new one or log out of all of them. The
 * constructor loads colours and assembles mUserListByHost from the account-manage list, the local
 * login history and the logged-in account list, then reorders it. showPopWindow builds the view
 * through initView, whose ListView adapter reads mUserListByHost via getListCount and getItemView
 * and sends taps to processItemClick. Closing from the buttons or a row tap goes through
 * dismissPopview's slide-out before PopupWindow.dismiss. The dismiss listener then sends a JSON
 * string to the registered SwitchPopDismissListener, chosen by mbActionLogin and mOptionFlag.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxUserRecored;
import com.syvitix.tdxJyInfo.tdxUserRecored.UserInfo;
import com.syvitix.tdxUtil.JyGlUserInfo;
import com.syvitix.tdxUtil.QsID;
import com.syvitix.tdxUtil.TradeAccountProtection;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UIJySwitchAccPopWindow {
	/**
	 * Passed as the dialog id to tdxMessageBox and compared with the button index in its callback,
	 * so the exit-all confirmation acts only when the reported button equals this value.
	 */
	private static final int DIALOGID_QUIT=1;
	int mHostType =0;//交易类型枚举值
	// 存储当前登录用户在账户切换界面中有序列表
	private ArrayList<UserInfo> mUserListByHost;
	
	protected Context mContext;
	private PopupWindow mPopupWindow;
	/**
	 * Session name of the current account for mHostType, read once in initAccountInfo; a row whose
	 * session equals it shows the check image, and tapping that row does nothing.
	 */
	private String mszCurSession ="";
	/**
	 * Set to 1 after a successful switch or exit-all; the non-login branch of the dismiss listener
	 * reports the current user only when it is 1.
	 */
	int mOptionFlag = 0;
	/**
	 * Session names already placed in mUserListByHost; used only to skip duplicates while the list
	 * is built.
	 */
	private List<String> mSessionList;

	int mLoginedColor;//已经登录的颜色设置
	int mUnloginColor;//未登录的颜色设置
	protected int mBackColor;
	/**
	 * Holds the row tapped while that account was not logged in; the dismiss listener copies its
	 * fields into the login JSON when mbActionLogin is set.
	 */
	tdxUserRecored.UserInfo mCurUserInfo;//当前用户信息
	
	/**
	 * Static, so it is shared by all instances: showPopWindow sets it true and onDismiss sets it
	 * false.
	 */
	private static boolean isOpened = false;
	tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
	private tdxColorSetV2 colorSet=tdxColorSetV2.getInstance();
	/**
	 * Rows shown before the list must scroll; getListHeight caps the list at this many row
	 * heights.
	 */
	static final int mItemNum =3;
	/**
	 * Read once per instance; when the config value is 1, openLoginView defers the login to the
	 * dismiss listener instead of calling AccountManageUtil.loginJy.
	 */
	private boolean mbDialogLoginMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYLOGINMODE",0)==1;//是否对话框方式登录
	/**
	 * 交易弹出登录框时，是dismissd时才调用交易的登录action进行登录
	 */
	private boolean mbActionLogin =false;
	
	/**
	 * Order matters: mHostType and mHeight must be set before initAccountInfo and any list sizing.
	 * mDivideColor is first taken from the repay-form colours and then overwritten by
	 * loadXtColorSet with the switch-account colour.
	 */
	public UIJySwitchAccPopWindow(Context context ,int nHostType) {
		mContext = context;
		//获取颜色值
		mDivideColor = colorSet.GetRepayFormColor("DivideColor");
		mClickColor= colorSet.GetRepayFormColor("ClickColor");
		mHeight = appFuncs.GetValueByVRate(50);
		mHostType = nHostType;
		initAccountInfo();
		loadXtColorSet();
	}
	private void loadXtColorSet()
	{
		//背景色
		mBackColor=  colorSet.GetSwitchAccountColor("BackColor");
		//分割线的颜色
		mDivideColor = colorSet.GetSwitchAccountColor("DivideColor");
		//未登录时的账户颜色
		mUnloginColor = colorSet.GetSwitchAccountColor("TxtColor");
		//登录上时的名称和账户颜色
		mLoginedColor = colorSet.GetSwitchAccountColor("NameColor");
		//字体大小
		mTxtSize =appFuncs.GetFontSize1080(40);
	}
	
	/**
	 * Worked example in account-manage mode 1 with merging on, an empty manage list, history [A,
	 * B], logged-in [C] and current session B: history gives [A, B]; C is appended and moved to
	 * the front, giving [C, A, B]; the current-session pass then moves B first, giving [B, C, A].
	 */
	protected void initAccountInfo()
	{
		mUserListByHost = new ArrayList<tdxUserRecored.UserInfo>(); 
		mSessionList = new ArrayList<String>();
		// 初始化当前交易类型的会话
		mszCurSession = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(mHostType);
		// 先取管理界面
		if (AccountManageUtil.getZhGLMode()==1)
		{
			// Entries of other host types are skipped. Each kept entry is converted to UserInfo
			// and its session is recorded, so the same account coming from history is not added
			// twice.
			ArrayList<JyGlUserInfo> UserList =appFuncs.GetRootView().GetJyGlUserList();
			if (UserList != null)
			{
				for (JyGlUserInfo it : UserList)
				{
					// 过滤交易类型
					if ((it.mJylx) != mHostType) continue;

					// 转换格式
					UserInfo dlxx= new UserInfo();
				
					dlxx.szDlzh = (it.mszDlzh);
					dlxx.nDlyybid = (it.mYybid);
					dlxx.nQsid = (it.mQsid);
					dlxx.szKhh = (it.mszKhh);
					dlxx.nDlfs = (it.mJylx);
					dlxx.nDllx = it.mZhlb;

					mUserListByHost.add(dlxx);
					mSessionList.add(getSession(dlxx));
				}
			}

			// History is merged only when accounts are merged; otherwise mode 1 shows just the
			// account-manage and logged-in accounts.
			if (AccountManageUtil.isMergeAccount())
				//再取历史记录界面
				getLocalRecord();
		}
		else
			getLocalRecord();
		
		//用户登陆后，会将账号信息保存在v2版本列表里，将这些添加到列表里 显示
		if (AccountManageUtil.getZhGLMode()==1)
		{
			// Each logged-in account is added if its session was not seen, then moved to index 0
			// whether or not it was new. Because each later one goes in front, the last entry in
			// arrUserInfo ends up first before the current-session pass.
			ArrayList<tdxV2JyUserInfo> arrUserInfo = tdxJyInfo.mTdxJyInfoMan.GetJyDlzhList(mHostType);//获取该交易类型的用户
			if(arrUserInfo != null)
			{
				for (tdxV2JyUserInfo curInfo:arrUserInfo)
				{
					UserInfo info = tdxUserRecored.CreateUserInfo();
					info.nQsid = curInfo.mQsid;
					info.nDlyybid = curInfo.mVirtualYybId;
					info.nDlfs = curInfo.mHostType;
					info.szDlzh = curInfo.mstrDlzh;
					info.szKhh  = curInfo.mstrTdxId;
					if(!mSessionList.contains(getSession(info)))
						mUserListByHost.add(info);
					//实现登陆成功的账户放在第一位
					for (int j = 0; j < mUserListByHost.size(); j++)
					{
						if(getSession(mUserListByHost.get(j)).equals(getSession(info)))
						{
							UserInfo moreTopItem = mUserListByHost.remove(j);
							mUserListByHost.add(0, moreTopItem);
							break;
						}
					}
				}
			}
		}
		//当前已登录的账户移到第一条记录
		for(int j = 0; j < mUserListByHost.size(); j++)
		{
			UserInfo userInfo =mUserListByHost.get(j);
			
			boolean bEquals = false;
				//如果已经登录，通过判断要设置的session和当前已经登录的session
			if(!TextUtils.isEmpty(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName()) && null != userInfo)
			{
				bEquals = getSession(userInfo).equals(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName());
			}
			else
				bEquals = false;
			if(bEquals)
			{
				if(j != 0)
				{
					//移到第一条记录
					UserInfo moreTopItem = mUserListByHost.remove(j);
					mUserListByHost.add(0, moreTopItem);
					break;
				}
			}
		}
		// The session list was needed only for de-duplication while building; mUserListByHost is
		// what the adapter and click handling read afterwards.
		mSessionList.clear();
	}
	//取本地历史记录
	private void getLocalRecord()
	{
		// 再取历史界面
		tdxUserRecored mRecored = new tdxUserRecored();
		mRecored.LoadTdxUserRecored();

		// By default only the current QS id's records are loaded; the multi-QS version reloads
		// them with -1 to take every QS id's records.
		ArrayList<UserInfo> arrUserList = mRecored.GetUserRecoredListByHostType(appFuncs.GetCurQsID(), mHostType);
	   //当前版本为 多券商版 默认读取所有券商数据
		if( tdxAppFuncs.getInstance().isJyMushQsVersion() ){
			arrUserList = mRecored.GetUserRecoredListByHostType(-1, mHostType);
		}
		// A null history leaves the list as built so far.
		if (arrUserList == null) return;

		// i counts the distinct history records placed so far, so each new one goes right after
		// them. For example, history [X, Y] with Y already listed gives [X, Y, ...rest].
		int i = 0;
		for (UserInfo it : arrUserList)
		{
			String session = getSession(it);
			// A record already present, for example from the account-manage list, is not added
			// again, but the loop below still moves it to its history position.
			if (!mSessionList.contains(session))
			{
				mUserListByHost.add(it);
				mSessionList.add(session);
			}
			//按历史记录的次序排列
			for (int j = i; j < mUserListByHost.size(); j++)
			{
				if(getSession(mUserListByHost.get(j)).equals(session))
				{
					UserInfo moreTopItem = mUserListByHost.remove(j);
					mUserListByHost.add(i, moreTopItem);
					i++;
					break;
				}
			}
		}
	}
	
	/**
	 * This session name is the identity key for every duplicate check and ordering step. It
	 * combines szDlzh, nQsid, nDlyybid and nDlfs, so the same login account under another nDlfs
	 * counts as a different row.
	 */
	private String getSession(tdxUserRecored.UserInfo curUserInfo)
	{
		String session = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(curUserInfo.szDlzh, curUserInfo.nQsid, curUserInfo.nDlyybid, curUserInfo.nDlfs);
		return session;
	}
	/**
	 * Builds from top to bottom: a title with rounded top corners, a divider, the account list
	 * sized by getListHeight, a divider, an add and exit-all row with rounded bottom corners, and
	 * a separate fully rounded cancel button. All of it sits in a RelativeLayout aligned to the
	 * parent bottom with side margins, so the rest of the full-screen popup shows only the dim
	 * background.
	 */
	private View initView(Context context) {
		final int listLeftRightPadding = (int) (tdxAppFuncs.getInstance().GetHRate() * 15);
		final int listTopBottomPadding = (int) (tdxAppFuncs.getInstance().GetHRate() * 10);
		final int mTitleTextColor = colorSet.GetSwitchAccountColor("TitleTxtColor");
		final int mItemHeight = appFuncs.GetValueByVRate(50);
		
		RelativeLayout rootView = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rootParams.setMargins(listLeftRightPadding, 0, listLeftRightPadding, 0);
		// 控件布局
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		rootView.addView(layout,rootParams);
		int cornerRadius = appFuncs.GetValueByVRate(8);
		// GradientDrawable radii come in x/y pairs for top-left, top-right, bottom-right and
		// bottom-left, so the first array rounds only the top corners and the second only the
		// bottom ones.
		float[] topRadius = {cornerRadius,cornerRadius,cornerRadius,cornerRadius,0,0,0,0};
		float[] bottomRadius = {0,0,0,0,cornerRadius,cornerRadius,cornerRadius,cornerRadius};
		GradientDrawable topBgDrawable = new GradientDrawable();
		topBgDrawable.setColor(mBackColor);
		topBgDrawable.setCornerRadii(topRadius);
		topBgDrawable.setStroke(0,mDivideColor);
		GradientDrawable bottomBgDrawable = new GradientDrawable();
		bottomBgDrawable.setColor(mBackColor);
		bottomBgDrawable.setCornerRadii(bottomRadius);
		bottomBgDrawable.setStroke(0,mDivideColor);
		GradientDrawable cancelDrawable = new GradientDrawable();
		cancelDrawable.setColor(mBackColor);
		cancelDrawable.setCornerRadius(cornerRadius);
		cancelDrawable.setStroke(0,mDivideColor);
		LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight);
		tdxTextView mTitleView = new tdxTextView(mContext,1);
		mTitleView.setText(appFuncs.ConvertJT2FT("切换账户"));
		mTitleView.setTextColor(mTitleTextColor);
		mTitleView.setBackgroundDrawable(topBgDrawable);
		mTitleView.setTextSize(appFuncs.GetFontSize1080(45));
		layout.addView(mTitleView,titleViewParams);
		layout.addView(getDivider(),new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		//listview布局参数
		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getListHeight());
		PopWindowAdapter mPopWindowAdapter = new PopWindowAdapter();
		ListView mListView = new ListView(mContext);
		mListView.setAdapter(mPopWindowAdapter);
		mListView.setVerticalFadingEdgeEnabled(false);
		mListView.setVerticalScrollBarEnabled(false);
		// A transparent cache colour hint keeps the ListView from filling its background with a
		// solid colour while scrolling.
		mListView.setCacheColorHint(0x00000000);
		mListView.setDivider(new ColorDrawable(mDivideColor));
		mListView.setDividerHeight(1);
		ColorDrawable mNormalDrawable = new ColorDrawable(Color.WHITE);
		ColorDrawable  mPressedBrawable = new ColorDrawable(mClickColor);
		mListView.setSelector(tdxStaticFuns.getBkgDrawable(mNormalDrawable,mPressedBrawable));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				processItemClick(position);
			}
		});
		layout.addView(mListView, listParams);
		layout.addView(getDivider(), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		//添加新账户有退出所有账户布局参数
		LinearLayout.LayoutParams addLayoutParams = new  LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,mItemHeight);
		LinearLayout addLayout = new LinearLayout(mContext);
		addLayout.setOrientation(LinearLayout.HORIZONTAL);
		addLayout.setBackgroundDrawable(bottomBgDrawable);
		// Width 0 with weight 1 on both buttons splits the row into two equal halves.
		LinearLayout.LayoutParams btParams = new LinearLayout.LayoutParams( 0, LayoutParams.MATCH_PARENT);
		btParams.weight = 1;
		tdxTextView addButton =new  tdxTextView(mContext,1);
		addButton.setGravity(Gravity.CENTER);
		addButton.SetCommboxFlag(true);
		Drawable addDrawable=appFuncs.GetResDrawable("img_switchacc_add");
		int picSize = appFuncs.GetValueByVRate(30);
		addDrawable.setBounds(0,0,picSize,picSize);
		int picPadding = appFuncs.GetValueByVRate(35);
		addButton.SetPadding(picPadding,0,picPadding,0);
		addButton.setCompoundDrawables(addDrawable,null,null,null);
		addButton.setText(appFuncs.ConvertJT2FT("添加新账户"));
		addButton.setTextColor(mTitleTextColor);
		addButton.setTextSize(appFuncs.GetFontSize1080(45));
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup only starts its slide-out here and is dismissed when the animation
				// ends. In dialog login mode openLoginView sets mbActionLogin before onDismiss
				// reads it, so the new-account JSON is sent.
				dismissPopview();
				openLoginView(null);
			}
		});
		//退出所有账户按钮
		tdxTextView exitAllButton =new  tdxTextView(mContext,1);
		exitAllButton.setGravity(Gravity.CENTER);
		exitAllButton.SetCommboxFlag(true);
		exitAllButton.setTextSize(appFuncs.GetFontSize1080(45));
		exitAllButton.setTextColor(mTitleTextColor);
		exitAllButton.setText(appFuncs.ConvertJT2FT("退出所有账户"));
		exitAllButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String loginStat = tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(mHostType);
				// A status of "0" shows the not-logged-in toast and stops before any confirmation
				// dialog.
				if(loginStat.equals("0"))
				{ 
					 Toast.makeText(mContext, "您还没有登录",Toast.LENGTH_SHORT).show();
					return ; 
				}
				appFuncs.GetViewManage().GetCurView().tdxMessageBox(DIALOGID_QUIT,"提示","确定要退出所有登录账户？","确定","取消",new UIDialogBase.tdxDialogClickListener()
				{
					@Override
						public void OnClickBtn(int nButton) {
						if (nButton == DIALOGID_QUIT) { //退出所有账户
							tdxJyInfo.mTdxJyInfoMan.ExitAllDlzh();
							// The flag makes the dismiss listener report the resulting current
							// user, and tdxActivity reloads the view underneath.
							mOptionFlag =1;
							dismissPopview();
							appFuncs.GetViewManage().GetCurView().tdxActivity();
						}
					}}
				);
			}
		});
		//添加到布局
		addLayout.addView(addButton, btParams);
		addLayout.addView(exitAllButton, btParams);
		layout.addView(addLayout,addLayoutParams);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight);
		cancelParams.setMargins(0, listTopBottomPadding, 0, listTopBottomPadding);
		tdxTextView mCancelView = new tdxTextView(mContext,1);
		mCancelView.setTextSize((appFuncs.GetNormalSize()*0.8f));
		mCancelView.setText(appFuncs.ConvertJT2FT("取 消"));
		mCancelView.setGravity(Gravity.CENTER);
		mCancelView.SetCommboxFlag(true);
		mCancelView.setBackgroundDrawable(cancelDrawable);
		mCancelView.setTextColor(colorSet.GetSwitchAccountColor("CancelTxtColor"));
		mCancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissPopview();
			}
		});
		layout.addView(mCancelView, cancelParams);
		return rootView;
	}

	/**
	 * Each call creates a new PopupWindow and view, using the list built in the constructor. The
	 * window fills the screen with half-transparent black, is focusable and does not accept
	 * outside touches.
	 */
	public void showPopWindow() {
		isOpened = true;
		mPopupWindow = new PopupWindow(mContext);
		View popupWindow_view = initView(mContext);
		mPopupWindow.setContentView(popupWindow_view);
		// 2使视图可以获得焦点
		mPopupWindow.setFocusable(true);
		// 3设置宽和高
		mPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(LayoutParams.MATCH_PARENT);
		// 5设置背景颜色
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				isOpened = false;
				exitView();

				if (mbActionLogin) {
					JSONObject jsonObj = new JSONObject();
					try {
						if (mCurUserInfo != null) {
							jsonObj.put("yhxxdlzh", mCurUserInfo.szDlzh);
							jsonObj.put("yhxxdlfs", mCurUserInfo.nDlfs);
							jsonObj.put("yhxxqsid", mCurUserInfo.nQsid);
							jsonObj.put("yhxxyybid", mCurUserInfo.nDlyybid);
							jsonObj.put("yhxxdllx", mCurUserInfo.nDllx);
						}
						else {
							jsonObj.put("yhxxdlfs", mHostType);
							jsonObj.put("yhxxqsid", appFuncs.GetCurQsID());
							jsonObj.put("loginaction",17);
						}
						jsonObj.put("Login", true);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (mDismissListener != null) {
						mDismissListener.onDismiss(jsonObj.toString());
					}
					return;
				}

				if (mDismissListener != null && mOptionFlag == 1) {

					tdxV2JyUserInfo curUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
					JSONObject jsonObj = new JSONObject();
					if (curUser != null) {
						try {
							String khmc = curUser.mstrKhmc;
							// An empty name becomes "*" so that substring(0, 1) cannot throw; a
							// name "ABC" is sent as "A**".
							if (TextUtils.isEmpty(khmc)) {
								khmc = "*";
							}
							jsonObj.put("KHMC", khmc.substring(0, 1) + "**");

							String szAccount = curUser.mstrDlzh;
							// In XG mode, when capital account info is present, that account is
							// reported instead of szDlzh; either one is masked by
							// TradeAccountProtection.
							if (appFuncs.IsXGMode() && curUser.mCurZjzhInfo != null) {
								szAccount = curUser.mCurZjzhInfo.szZjzh;
							}
							jsonObj.put("DLZH", TradeAccountProtection.getInstance(mContext).getProtectedAccount(szAccount));

							if (appFuncs.IsXGMode()) {
								// This class returns -1 here; a class that overrides getXyJyFlag
								// changes the reported value.
								jsonObj.put("XYJYFLAG", getXyJyFlag());
							}

							jsonObj.put("yhxxqsid", curUser.mQsid);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					mDismissListener.onDismiss(jsonObj.toString());
				}
			}
		});
		// 7设置外部不可点击
		mPopupWindow.setOutsideTouchable(false);
		// 8显示控件
		mPopupWindow.showAtLocation(appFuncs.GetViewManage().GetCurView().GetShowView(),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
		// The Y offset runs from 1.0 to 0.0 of the content's own height, so the panel slides up
		// from below over 200 ms.
		TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(200);
		mPopupWindow.getContentView().startAnimation(mShowAction);
	}
	
	/**
	 * Requires showPopWindow to have been called first, because mPopupWindow is dereferenced. The
	 * content slides down by its own height, and dismiss runs only in onAnimationEnd, so onDismiss
	 * and the result callback come after the 200 ms animation.
	 */
	void dismissPopview()
	{
		TranslateAnimation mHideAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
		mHideAction.setDuration(200);
		mPopupWindow.getContentView().startAnimation(mHideAction);
		mHideAction.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				mPopupWindow.dismiss();
			}
		});
	}
	/**
	 * Count and rows are taken from the outer class's getListCount and getItemView, so overriding
	 * those changes the list. getView builds a new row on every call and does not reuse
	 * convertView.
	 */
	public class PopWindowAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return getListCount();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getItemView(position);
		}
	}
	protected int getListCount()
	{
		return mUserListByHost.size();
	}
	
	/**
	 * Each row holds a type icon, an optional name label, the name or QS name, the account label,
	 * the masked account and a status cell. Whether the account is logged in is found by looking
	 * up its session name, which is built here with mHostType.
	 */
	protected View getItemView(int nPos) {
	
		UserInfo dlxx = mUserListByHost.get(nPos);
		// 产生布局并加入视图
		LinearLayout ItemLayout = new LinearLayout(mContext);
		ItemLayout.setOrientation(LinearLayout.HORIZONTAL);
		ItemLayout.setBackgroundColor(mBackColor);
		//系统类型图标
		LinearLayout.LayoutParams JylxIconParam = new LinearLayout.LayoutParams(appFuncs.GetValueByVRate(40), mHeight);
		JylxIconParam.leftMargin = appFuncs.GetValueByVRate(10);
		JylxIconParam.gravity = Gravity.CENTER_VERTICAL;
		ImageView jylxPic= new ImageView(mContext);
		jylxPic.setImageDrawable(appFuncs.GetResDrawable(getPicName(dlxx.nDlfs)));
		ItemLayout.addView(jylxPic, JylxIconParam);
		//姓名标题
		LinearLayout.LayoutParams NameTitleParams = new LinearLayout.LayoutParams(appFuncs.GetValueByVRate(50), mHeight);
		NameTitleParams.leftMargin = appFuncs.GetValueByVRate(15);
		NameTitleParams.gravity = Gravity.CENTER_VERTICAL;
		tdxTextView mNameTitle  = new tdxTextView(mContext,1);
		mNameTitle.SetPadding(0, 0, 0, 0);
		mNameTitle.setText("姓名:");
		mNameTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mNameTitle.setTextSize(mTxtSize);
		//当前版本为 多券商版不显示 姓名
		if( !tdxAppFuncs.getInstance().isJyMushQsVersion() ){
			ItemLayout.addView(mNameTitle, NameTitleParams);
		}
		//姓名
		LinearLayout.LayoutParams NameParams = new LinearLayout.LayoutParams(appFuncs.GetValueByVRate(60), mHeight);
		NameParams.leftMargin = 0;
		NameParams.gravity = Gravity.CENTER_VERTICAL;
		tdxTextView mName = new tdxTextView(mContext,1); 
		mName.setTextSize(mTxtSize);
		mName.SetPadding(0, 0, 0, 0);
		mName.setText("***");
		mName.setGravity(Gravity.CENTER_VERTICAL);
		if( tdxAppFuncs.getInstance().isJyMushQsVersion() ){ //当前版本为 多券商版
			NameParams = new LinearLayout.LayoutParams(appFuncs.GetValueByVRate(110), mHeight);
			NameParams.leftMargin = 0;
			NameParams.gravity = Gravity.CENTER_VERTICAL;
			NameParams.leftMargin =  tdxAppFuncs.getInstance().GetValueByVRate(10);
			mName.setText(QsID.GetQsNameById(dlxx.nQsid));
		}
		ItemLayout.addView(mName,NameParams);
		//账号标题
		LinearLayout.LayoutParams AccountTitleParams = new LinearLayout.LayoutParams(appFuncs.GetValueByVRate(50), mHeight);
		AccountTitleParams.leftMargin = 0;
		AccountTitleParams.gravity = Gravity.CENTER_VERTICAL;
		tdxTextView mAccountTitle  = new tdxTextView(mContext,1);
		mAccountTitle.setText("账号:");
		mAccountTitle.SetPadding(0, 0, 0, 0);
		mAccountTitle.setTextSize(mTxtSize);
		mAccountTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		ItemLayout.addView(mAccountTitle, AccountTitleParams);
		//账号
		LinearLayout.LayoutParams AccountParams = new LinearLayout.LayoutParams(appFuncs.GetValueByVRate(130), mHeight);
		AccountParams.leftMargin = 0;
		AccountParams.gravity = Gravity.CENTER_VERTICAL;
		tdxTextView mAccount = new tdxTextView(mContext,1);
		mAccount.setTextSize(mTxtSize);
		mAccount.SetPadding(0, 0, 0, 0);
		mAccount.setText(TradeAccountProtection.getInstance(mContext).getProtectedAccount(dlxx.szDlzh));
		mAccount.setGravity(Gravity.CENTER_VERTICAL);
		ItemLayout.addView(mAccount,AccountParams);
		//状态
		LinearLayout.LayoutParams LogState =  new LinearLayout.LayoutParams(appFuncs.GetValueByVRate(60), mHeight);
		LogState.leftMargin = appFuncs.GetValueByVRate(20);
		LogState.gravity = Gravity.CENTER_VERTICAL;
		tdxTextView LogStaString  = new tdxTextView(mContext,1);
		LogStaString.setGravity(Gravity.CENTER_VERTICAL);
		//根据session判断是否登录了该账户，获取对应的用户信息
		String mSession = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(dlxx.szDlzh, dlxx.nQsid, dlxx.nDlyybid, mHostType);
		tdxV2JyUserInfo curUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(mSession);
		if(curUserInfo !=null)
		{
			String khmc = curUserInfo.mstrKhmc;
			if( TextUtils.isEmpty(khmc) ) khmc ="*";
			// A logged-in row's status cell becomes a 40 by 40 square that shows the check image
			// only for the current session and is otherwise blank.
			LogState.width =LogState.height = appFuncs.GetValueByVRate(40);
			LogState.leftMargin = appFuncs.GetValueByVRate(20);
			if (TextUtils.equals(mszCurSession,mSession))
				LogStaString.setBackgroundDrawable(appFuncs.GetResDrawable("img_check"));
			mNameTitle.setTextColor(mLoginedColor);
			mName.setTextColor(mLoginedColor);
			mAccount.setTextColor(mLoginedColor);
			mAccountTitle.setTextColor(mLoginedColor);

			//当前版本为 多券商版不显示 姓名
			if( !tdxAppFuncs.getInstance().isJyMushQsVersion() ){
				// Masks the customer name to its first character plus "**", using "*" when the
				// name is empty so that substring cannot throw.
				mName.setText(khmc.substring(0, 1) + "**"); //默认姓名为 *
			}else{
				mName.setText(QsID.GetQsNameById(curUserInfo.GetQSID()));
			}

			mNameTitle.setVisibility(View.VISIBLE);
			mName.setVisibility(View.VISIBLE);
			AccountTitleParams.leftMargin = appFuncs.GetValueByVRate(20);
		}
		else
		{
			LogStaString.SetPadding(0, 0, 0, 0);
			LogStaString.setText(appFuncs.ConvertJT2FT("未登录"));
			LogStaString.setTextSize(appFuncs.GetFontSize1080(40));
			LogStaString.setTextColor(mUnloginColor);
			mNameTitle.setTextColor(mUnloginColor);
			mName.setTextColor(mUnloginColor);
			mAccount.setTextColor(mUnloginColor);
			mAccountTitle.setTextColor(mUnloginColor);
			//当前版本为 多券商版不显示 姓名
			if( !tdxAppFuncs.getInstance().isJyMushQsVersion() ){
				mNameTitle.setVisibility(View.GONE);
				mName.setVisibility(View.GONE);
			}

			AccountTitleParams.leftMargin = appFuncs.GetValueByVRate(20);
		}
		ItemLayout.addView(LogStaString,LogState);
		return ItemLayout;
	}
	/**
	 * With row height h, five accounts give 3h and the list scrolls; two accounts give 2h; an
	 * empty list gives height 0.
	 */
	int getListHeight()
	{
		if(mUserListByHost.size()>mItemNum)
		{
			return mHeight*mItemNum;	
		}
		else
			return  mUserListByHost.size()*mHeight; 
	}
	/**
	 * Three cases. A row that is not logged in is remembered in mCurUserInfo, login opens and the
	 * popup closes. A logged-in row that is not current becomes the current session, the refresh
	 * flag is set, the popup closes and the current view reloads. Tapping the current row changes
	 * nothing and leaves the popup open.
	 */
	void processItemClick(int nPos)
	{
		UserInfo GetCurUserInfo =mUserListByHost.get(nPos);
		String sessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(GetCurUserInfo.szDlzh, GetCurUserInfo.nQsid, GetCurUserInfo.nDlyybid, GetCurUserInfo.nDlfs);
		tdxV2JyUserInfo ChildJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(sessionName);
		boolean bCurrentUser =false;
		if(ChildJyUserInfo == null)
		{
			mCurUserInfo = GetCurUserInfo;
			openLoginView(GetCurUserInfo);
			dismissPopview();
			return ;
		}
		else
		{
			if (TextUtils.equals(mszCurSession, sessionName))
				bCurrentUser = true;
			else
				bCurrentUser = false;
		}
		if(!bCurrentUser)
		{
			boolean bSetSucess = false;

			tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(sessionName);
			bSetSucess = true;

			if(bSetSucess)
			{
				mOptionFlag =1;//刷新标记
				dismissPopview();
				//重新加载界面
				if (appFuncs.GetViewManage().GetCurView() != null)
					appFuncs.GetViewManage().GetCurView().tdxActivity();
			}
		}
	}
	/**
	 * Called from onDismiss to stop any animation still running on the content view.
	 */
	private void exitView() {
		if (null != mPopupWindow) {
			mPopupWindow.getContentView().clearAnimation();
		}
	}
	public static boolean isOpened() {
		return isOpened;
	}
	//打开登录界面，账户为空时添加新账户
	void openLoginView(UserInfo GetCurUserInfo)
	{
		Bundle baBundle = new Bundle();
		if(GetCurUserInfo ==null)
		{
			baBundle.putInt("yhxxdlfs",mHostType);
			baBundle.putInt("yhxxqsid", appFuncs.GetCurQsID());
			baBundle.putInt("loginaction",17);
		}
		else
		{
			baBundle.putString("yhxxdlzh", GetCurUserInfo.szDlzh);
			baBundle.putInt("yhxxdlfs", GetCurUserInfo.nDlfs);
			baBundle.putInt("yhxxqsid", GetCurUserInfo.nQsid);
			baBundle.putInt("yhxxyybid",GetCurUserInfo.nDlyybid);
			baBundle.putInt("yhxxdllx", GetCurUserInfo.nDllx);
		}
		if(!mbDialogLoginMode)
		{
			AccountManageUtil.loginJy(baBundle);
		}
		else
		{
			mbActionLogin = true;
		}
	}
	/**
	 * A plain TextView painted mDivideColor; callers give it a height of 1 pixel.
	 */
	private View getDivider()
	{
		TextView divideView = new TextView(mContext);
		divideView.setBackgroundColor(mDivideColor);
		return  divideView;
	}
	/**
	 * Only one listener is kept; if none is set by the time of dismissal, the result string is not
	 * delivered.
	 */
	private SwitchPopDismissListener mDismissListener;
	public void setSwitchPopDismissListener(SwitchPopDismissListener dismissListener)
	{
		mDismissListener = dismissListener;
	}
	public interface SwitchPopDismissListener {
		 public void onDismiss(String jsonResponse);
	}
	/**
	 * 0 maps to jylx_pt, 1 to jylx_xy and 4 to jylx_qq; any other value falls back to jylx_pt.
	 */
	String getPicName(int  jylx)
	{
		if(jylx ==0)
			return "jylx_pt";
		else if(jylx == 1)
			return "jylx_xy";
		else if(jylx == 4)
			return "jylx_qq";
		else
			return "jylx_pt";
	}
	int getXyJyFlag()
	{
		return -1;
	}
	/**
	 * Row height, GetValueByVRate(50), set in the constructor and used by getItemView and
	 * getListHeight.
	 */
	int mHeight;
	private int mDivideColor;
	/**
	 * Set in loadXtColorSet and applied to the row's labels, name and account text.
	 */
	float mTxtSize;
	private int mClickColor;
};
