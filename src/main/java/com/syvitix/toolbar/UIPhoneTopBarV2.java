/*
 * Builds and drives a phone top bar. The constructor creates every button, text view and click
 * handler once. InitView builds a container with six slot layouts, and the SetTopBarType methods
 * clear those slots and refill them, either from a fixed numeric type or from unit names that
 * GetContViewByName turns into views. Most clicks post a Message to mHandler, send a notify to the
 * current view, or call a module action through tdxAppFuncs. SetCurCode stores the current
 * security and the mbInZxg flag; the add/remove button, the popup built by ShowGnMore and the
 * share helper all read them. ResetView reapplies colours and images after a skin change.
 */
package com.syvitix.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.ITdxXxzxIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.FrameCfg.tdxSkinMan;
import com.syvitix.javaControl.TopBarFreshAnimation;
import com.syvitix.javaControl.tdxGridHeader;
import com.syvitix.javaControl.tdxHqggCache;
import com.syvitix.javaControl.tdxHqggHeader;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxLeftImageText;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.javaControlV3.V3JyDropListBtn;
import com.syvitix.tdxMsgZx.GgInfo;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Subclass of UITopBar. The constructor registers the instance with UIViewBase.SetUITopBar. The
 * same child view objects are reused every time the bar is rebuilt, so their text, tag, size and
 * listener carry over from one layout to the next.
 */
public class UIPhoneTopBarV2 extends UITopBar {
	/**
	 * Static, so a single listener is shared by every instance of this class and outlives any one
	 * top bar; it is assigned only through SetTdxTopBarClickListener.
	 */
	private static tdxTopBarClickListener	mTdxTopBarClickListener;

	protected tdxImageButton				mYht				= null;
	protected tdxImageButton				mGnMore				= null;
	protected tdxImageButton				mBackBtn			= null;
	protected tdxImageButton				mImageFind			= null;
	protected tdxImageButton				mJycxFreshBtn		= null;
	protected tdxTextView					mScMore				= null;
	protected tdxTextView					mZdyBtn1			= null;
	protected tdxTextView					mZdyBtn2			= null;
	protected tdxImageButton				mOpZxgBtn			= null;
	protected TopbarTabBtn					mTabBtn				= null;
	protected tdxGridHeader					mTextView			= null;
	protected tdxGridHeader					mZdyTextView		= null;
	protected tdxGridHeader					mJyTextView			= null;
	protected tdxImageButton				mImgCancel			= null;

	protected RelativeLayout				mLayoutLeft1;
	protected RelativeLayout				mLayoutLeft2;
	protected RelativeLayout				mLayoutCenter;
	protected RelativeLayout				mLayoutRight1;
	protected RelativeLayout				mLayoutRight2;
	protected RelativeLayout				mLayoutCancel;

	/**
	 * Ids for the six slot layouts, so RelativeLayout rules such as RIGHT_OF and LEFT_OF in
	 * InitView and SetTopbarStyle can refer to them. They differ from the ids 11, 12 and 13 given
	 * to buttons whose getId() is sent as msg.arg1.
	 */
	private static final int				ID_LEFT1			= 1, ID_LEFT2 = 2, ID_CENTER = 3, ID_RIGHT1 = 4,
			ID_RIGHT2 = 5, ID_CANCEL = 6;

	/**
	 * One PopupWindow field serves both the account popup opened from mZhqhBtn and the menu built
	 * by ShowGnMore. Whichever window was stored last is the one that item clicks and
	 * DismissPopupWindow dismiss.
	 */
	protected PopupWindow					mPopupView			= null;
	protected tdxSfShare					mSfShare			= null;

	protected tdxImageButton				mZhqhBtn			= null;
	protected UIViewBase					mVBDlzhgl			= null;
	protected View							mViewGlzhgl			= null;

	/**
	 * Base sizes in design units. initCtrlSize scales ICON, TEXT, IMG and BTNFONTSIZE in place by
	 * the horizontal rate, and sets BTN, MIDBTN and ZDYBTN from the fixed 55, 40 and 70. Because
	 * the scaling is in place, a second initCtrlSize call would multiply these again.
	 */
	private int								TOOLBAR_ICON_WIDTH	= 100;
	private int								TOOLBAR_TEXT_WIDTH	= 150;
	private int								TOOLBAR_BTN_WIDTH	= 57;
	private int								TOOLBAR_MIDBTN_WIDTH = 40;
	private int								TOOLBAR_ZDYBTN_WIDTH = 50;
	private int								TOOLBAR_IMG_WIDTH	= 0;
	private int								TOOLBAR_BTNFONTSIZE_WIDTH = 85;
	private int								MARGIN_RIGHT		= 0;
	private int								MARGIN_LEFT			= 0;
	private int								TOOLBAR_LEFT_MARGIN	= 0,
			TOOLBAR_RIGHT_MARGIN = 0;

	/**
	 * Size of most image buttons, taken from the skin's "IconX" and "IconY" edge values. Both stay
	 * 0 until initCtrlSize runs.
	 */
	private int								ICON_WIDTH			= 0,
			ICON_HEIGHT			= 0;
	/**
	 * FONT_SIZE is used for title text and FONT_CLICKABLE for text buttons; both are pixel sizes
	 * from GetFontSize1080.
	 */
	private int								FONT_SIZE			= 0,
			FONT_CLICKABLE = 0;

	/**
	 * True when the current security is in the Zxg list. SetCurCode sets it from IsInZxg and
	 * ClickZxg flips it; it chooses between the add and delete icons here and in ShowGnMore.
	 */
	private boolean							mbInZxg				= false;
	/**
	 * Current security. SetCurCode is the only method that writes these three fields; the
	 * add/remove, share, alert, group and web actions read them to fill JSON, bundles and URL
	 * placeholders.
	 */
	private String							mCurStkCode			= "";
	private String							mCurStkName			= "";
	private int								mCurStkSetcode		= 0;
	/**
	 * Menu view object read from the sliding menu's tag by SetMenuView; it is filled once and then
	 * kept.
	 */
	public UIViewBase						mGrzxViewBase		= null;

	/**
	 * Popup colours and sizes. The mGnMore click reloads them before every ShowGnMore call, so the
	 * list follows the current skin.
	 */
	private int								mPopBackColor		= 0;
	private int								mPopTxtColor		= 0;
	private int								mPopDividerColor	= 0;

	private float							mPopEdge_LR			= 0f;
	private float							mPopFont			= 0f;

	private float							mPopIconWidth		= 0f;
	private float							mPopIconHeight		= 0f;
	private float							mPopSpace_Icon		= 0f;

	/**
	 * Last list returned by the subscription query in ShowGnMore; the callback replaces it on each
	 * answer that is not null.
	 */
	private ArrayList<GgInfo>				mGgInfoList			= null;

	/**
	 * True while mOpZxgBtn shows the add/delete icons. GetContViewByName sets it to false when a
	 * single configured child puts its own image on that button, and from then on SetCurCode and
	 * ResetView stop swapping the icons. Nothing in this class sets it back to true.
	 */
	private boolean							mbOpZxg				= true;

	protected tdxImageButton				mZdyImageBtn2		= null;
	/**
	 * Image button shared by every unit name starting with "Oemzdy"; each resolution replaces its
	 * click listener.
	 */
	private tdxImageButton					mOemZdyButton		= null;
	
	protected tdxImageButton				mImageDyzxClear		= null;
	
	/**
	 * View count received with notify 1342177455. A count above 1 makes the switch icons of the
	 * title, header and cache views visible.
	 */
	private int								mGGViewNum			= 0;

	/**
	 * 0 means the centre slot is centred and 1 means it sits right of left2; SetTopbarStyle
	 * compares against it to skip a change that is already in place.
	 */
	private int								mCurTopBarStyle		= 0;

	/**
	 * Set for 1000 ms after a skin tap, so taps that come in during that time are dropped.
	 */
	private boolean							mbLockSetSkin		= false;

	/**
	 * Helper that builds the "FrameSec" and "FrameSec3" centre views and is reset by ResetView.
	 */
	private TopBarFrameSec					mTopBarFrameSec;
	
	/**
	 * Generic item click processor. The constructor gives it a pre-parameter hook; it handles
	 * configured buttons, the DJDL alert item and "MORE_KXHS".
	 */
	private tdxZdyListViewClickProcess      mTdxZdyListViewClickProcess;
	
	/**
	 * 标准字号信息
	 */
	private tdxSizeSetV2.tdxFontInfo		mFtNormalSize;
	/**
	 * Read once from the SHOWZXGBIG setting. It picks the initial icon of the size toggle only
	 * when no "TopBarAa" value is stored.
	 */
	private final int						mShowzxgbig;
	/**
	 * Value of the ZXGSYNCWEB setting. When it is 0, the edit wrapper refuses to edit while
	 * IsCurZxgJyccFz is true.
	 */
	private final int						mZxgSyncWebFlag;
	private final tdxImageButton			mImageShare;
	private final RelativeLayout			mRelativeLayoutZdyBtn;
	private final tdxImageButton			mSetSkin;
	/**
	 * Created anew by each "HQGGTitle" resolution, so SetGgHqInfo and the notify handler update
	 * only the newest instance.
	 */
	protected tdxHqggHeader					mHqggHeader;
	protected tdxHqggCache					mHqggCache;
	/**
	 * true means the next tap on mZXGBig sends 3 and shows the big icon; false means it sends 4
	 * and shows the small one.
	 */
	private boolean							mZXGBigFlag;
	private final tdxImageButton			mZXGBig;
	/**
	 * Stored preferences read for "TopBarAa" by the constructor and by ResetView; this class does
	 * not write that key.
	 */
	private tdxSharedReferences				mSharedPref;
	private final Button					mCheckFzBt;
	/**
	 * Pixel font size of the group button; GetTdxSize converts it before it is applied.
	 */
	private int								mFzFont;
	protected tdxImageButton				mLevelSwitch;
	/**
	 * Created lazily on the first "JyDropList" unit and then reused; SetDropTileText does nothing
	 * until it exists.
	 */
	protected V3JyDropListBtn				mV3JyDropListBtn;

	/**
	 * Creates every child view once and wires its listener. The order matters: initCtrlSize runs
	 * before any LayoutParams is built, because ICON_WIDTH, ICON_HEIGHT and the fonts are still 0
	 * until then.
	 */
	@SuppressLint("NewApi")
	public UIPhoneTopBarV2(Context context, Handler handler) {
		super(context, handler);
		mClassName = "com.syvitix.toolbar.UIPhoneTopBarV2";
		UIViewBase.SetUITopBar(this);
		mTopBarFrameSec = new TopBarFrameSec(context);
		mTdxZdyListViewClickProcess=new tdxZdyListViewClickProcess(context);
		// For the item with ID "DJDL", adds the current code as "zqdm" and the set code as
		// "domain" to the outgoing bundle. This is how the alert click in ShowGnMore passes the
		// security on without building a bundle itself.
		mTdxZdyListViewClickProcess.SetOnGetPreParamListener(new tdxZdyListViewClickProcess.OnGetPreParamListener() {
            
            @Override
            public void onGetPreParam(tdxItemInfo itemInfo, Bundle bundle) {
                if (itemInfo != null && bundle != null && itemInfo.mstrID != null) {
                    if (itemInfo.mstrID.equals("DJDL")) {
                        bundle.putString("zqdm", mCurStkCode);
                        bundle.putInt("domain", mCurStkSetcode);
                    }
                }
            }
        });
		
		// Must come before the font, colour and layout setup below, since all of them read the
		// scaled sizes.
		initCtrlSize();

		// mFtNormalSize is taken from the same "Font" entry as FONT_SIZE, but is kept as the font
		// info object rather than converted to pixels.
		mFtNormalSize = tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font");
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();

		// Both settings are read once and stored in final fields, so a change to the setting takes
		// effect only for a newly built top bar.
		mShowzxgbig = tdxAppFuncs.getInstance().GetQsCfgIntFrame("SHOWZXGBIG", 0);
		mZxgSyncWebFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCWEB", 0);

		mLayoutLeft1 = new RelativeLayout(context);
		mLayoutLeft2 = new RelativeLayout(context);
		mLayoutCenter = new RelativeLayout(context);
		mLayoutRight1 = new RelativeLayout(context);
		mLayoutRight2 = new RelativeLayout(context);
		mLayoutCancel = new RelativeLayout(context);
		
		// The slot ids must be set before InitView adds the RIGHT_OF and LEFT_OF rules, because
		// those rules look the ids up.
		mLayoutLeft1.setId(ID_LEFT1);
		mLayoutLeft2.setId(ID_LEFT2);
		mLayoutCenter.setId(ID_CENTER);
		mLayoutRight1.setId(ID_RIGHT1);
		mLayoutRight2.setId(ID_RIGHT2);
		mLayoutCancel.setId(ID_CANCEL);

		mYht = new tdxImageButton(context);
		// A background alpha of 0 hides the button's default background, so only the image set by
		// SetResName shows.
		mYht.getBackground().setAlpha(0);
		mYht.SetResName("btn_topbar_zh", "btn_topbar_zh_p");
		// Opens or closes the sliding menu, then calls SetMenuView so the menu content is attached
		// and its view object cached. Nothing happens when there is no sliding menu.
		mYht.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tdxFWRootView.getInstance().GetSlidingMenu() != null) {
					tdxFWRootView.getInstance().GetSlidingMenu().toggle();
					
					SetMenuView();
				}

			}

		});
		// The -1 passed to addRule equals RelativeLayout.TRUE; the same idiom centres every button
		// within its slot.
		RelativeLayout.LayoutParams yhtLayoutParams = new RelativeLayout.LayoutParams(
				ICON_WIDTH, ICON_HEIGHT);
		yhtLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mYht.setLayoutParams(yhtLayoutParams);

		mGnMore = new tdxImageButton(context);
		mGnMore.SetResName("img_toolbar_more", "img_toolbar_more");
		// The popup colours and sizes are reloaded here so ShowGnMore builds its rows with the
		// current skin. The tag holds the config ID that GetContViewByName stored on this button.
		mGnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				LoadXtColorSet();
				LoadXtFontAndEdgeSet();
				String strID = (String) v.getTag();
				ShowGnMore(strID);
			}

		});
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ICON_WIDTH, ICON_HEIGHT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mGnMore.setLayoutParams(layoutParams);

		mBackBtn = new tdxImageButton(context);
		mBackBtn.SetResName("img_back", "img_back");
		// Hides the soft keyboard first, using the clicked view's window token, so no keyboard
		// stays open after the page leaves.
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				 InputMethodManager SearchImm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
			        if (SearchImm != null) {
			            SearchImm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			        }
			        
				// When the current view reports proxyActivity, the whole task moves to the
				// background, the stored "MoveToTaskBack" flag is set, and ExitByGoBack runs 200
				// ms later. Every other case posts message 1342177300 with the context as obj.
				if (tdxAppFuncs.getInstance().GetViewManage() != null
						&& tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null
						&& tdxAppFuncs.getInstance().GetViewManage().GetCurView().proxyActivity()) {
				    tdxAppFuncs.getInstance().getMainActivity().moveTaskToBack(true);
				    tdxSharedReferences sp = new tdxSharedReferences(mContext);
                    sp.putValue("MoveToTaskBack", true);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tdxAppFuncs.getInstance().GetViewManage().GetCurView().ExitByGoBack();
                        }
                    }, 200);
				} else {
					Message msg = new Message();
					msg.what = 1342177300;
					msg.obj = mContext;
					mHandler.sendMessage(msg);
				}

			}

		});
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
				ICON_WIDTH, ICON_HEIGHT);
		backLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mBackBtn.setLayoutParams(backLayoutParams);
		
		mImageShare = new tdxImageButton(context);
		mImageShare.getBackground().setAlpha(0);
		mImageShare.SetResName("tool_share", "tool_share");
		// Sends notify 1342181512 with "NoBottomTool" to the current view; GetCurView is not
		// checked for null here.
		mImageShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342181512, "NoBottomTool", "", 0L);
			}

		});
		RelativeLayout.LayoutParams imageShareLayoutParams = new RelativeLayout.LayoutParams(
				ICON_WIDTH, ICON_HEIGHT);
		imageShareLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mImageShare.setLayoutParams(imageShareLayoutParams);

		mImageFind = new tdxImageButton(context);
		mImageFind.getBackground().setAlpha(0);
		mImageFind.SetResName("btn_topbar_find", "btn_topbar_find_p");
		// Passes this top bar as the source of the "openpyxgdialog" module action.
		mImageFind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				tdxAppFuncs.getInstance().SetModuleActions(mContext, "openpyxgdialog", "", UIPhoneTopBarV2.this);
			}

		});
		RelativeLayout.LayoutParams findLayoutParams = new RelativeLayout.LayoutParams(
				ICON_WIDTH, ICON_HEIGHT);
		findLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mImageFind.setLayoutParams(findLayoutParams);

		mJycxFreshBtn = new tdxImageButton(context);
		mJycxFreshBtn.getBackground().setAlpha(0);
		mJycxFreshBtn.SetResName("btn_topbar_fresh", "btn_topbar_fresh_p");
		// Asks the current view to refresh, then plays the shared refresh animation on this
		// button. The animation object lives in tdxAppFuncs and is created on first use. It loops,
		// because setOneShot(false) comes after start, until stop() runs 700 ms later; the stop
		// listener then puts the normal button images back.
		mJycxFreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				tdxParam param = new tdxParam();
				if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null) {
	                tdxAppFuncs.getInstance().GetViewManage().GetCurView().onHqRefresh();
	            }
			    if (tdxAppFuncs.getInstance().getFreshAnim() == null) {
			        TopBarFreshAnimation fresh_Animaiton = new TopBarFreshAnimation(mContext);
			        tdxAppFuncs.getInstance().setFreshAnim(fresh_Animaiton);
			    }
				((TopBarFreshAnimation)tdxAppFuncs.getInstance().getFreshAnim()).setOnAnimationStopListener(new TopBarFreshAnimation.OnAnimationStopListener() {
					
					@Override
					public void onStop() {
					    ((tdxImageButton)v).SetResName("btn_topbar_fresh", "btn_topbar_fresh_p");
					}
				});
				((tdxImageButton)v).setImageDrawable(tdxAppFuncs.getInstance().getFreshAnim());
				tdxAppFuncs.getInstance().getFreshAnim().start();
				tdxAppFuncs.getInstance().getFreshAnim().setOneShot(false);
				mHandler.postDelayed(new Runnable() {			    
    			    @Override
    			    public void run() {
    			        tdxAppFuncs.getInstance().getFreshAnim().stop();
    			    }
    			}, 700);
			}

		});
		RelativeLayout.LayoutParams fresLayoutParams = new RelativeLayout.LayoutParams(
		        ICON_WIDTH, ICON_HEIGHT);
		fresLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mJycxFreshBtn.setLayoutParams(fresLayoutParams);

        // 页面更多按钮
        mOpZxgBtn = new tdxImageButton(context);
        // Starts with the refresh images. SetCurCode, ResetView or a single configured child then
        // gives it the add/delete or configured image, and its click goes to clickImgBtn, which
        // acts on the tag.
        mOpZxgBtn.getBackground().setAlpha(0);
        mOpZxgBtn.SetResName("btn_topbar_fresh", "btn_topbar_fresh_p");
        mOpZxgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                clickImgBtn(v);
            }

        });

		// Posts what 1342177281 with the SCWEBMENU view id in arg1 and 2 in arg2. The same what
		// and arg2 pair appears elsewhere in this class with other UIViewDef ids.
		mScMore = new tdxTextView(context, 1);
		mScMore.setText("更多");
		mScMore.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mScMore.setTextSize(FONT_CLICKABLE);
		mScMore.SetCommboxFlag(true);
		mScMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				Message msg = new Message();
				msg.what = 1342177281;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_SCWEBMENU;
				msg.arg2 = 2;
				mHandler.sendMessage(msg);
			}

		});
		RelativeLayout.LayoutParams scmoreLayoutParams = new RelativeLayout.LayoutParams(
				TOOLBAR_ZDYBTN_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		scmoreLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mScMore.setLayoutParams(scmoreLayoutParams);

		// Wrapper that receives the click, while mZdyBtn1 inside it only shows text or an image.
		// GetContViewByName reconfigures mZdyBtn1 and the tag for each unit name, so the last name
		// resolved decides what the wrapper shows and sends.
		mRelativeLayoutZdyBtn=new RelativeLayout(mContext);
		mRelativeLayoutZdyBtn.setLayoutParams(new RelativeLayout.LayoutParams(
                (int) (tdxAppFuncs.getInstance().GetHRate() * 70), RelativeLayout.LayoutParams.MATCH_PARENT));
		
		mZdyBtn1 = new tdxTextView(context, 1);
		mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
		mZdyBtn1.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("CtrlTxtColor"));
		mZdyBtn1.setTextSize(FONT_CLICKABLE);
		mZdyBtn1.SetCommboxFlag(true);
		// The tag is a JSON object like {"itemtoolname":"ZXGEdit"}; the click sends it as msg.obj
		// together with id 11 as arg1.
		mRelativeLayoutZdyBtn.setTag(GetBtnJsObjTag("ZXGEdit"));
		mRelativeLayoutZdyBtn.setId(11);
		RelativeLayout.LayoutParams zdyBtn1LayoutParams = new RelativeLayout.LayoutParams(
				(int) (tdxAppFuncs.getInstance().GetHRate() * 70), RelativeLayout.LayoutParams.MATCH_PARENT);
		zdyBtn1LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mRelativeLayoutZdyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
			    // When tdxProcessHq reports IsCurZxgJyccFz and ZXGSYNCWEB is 0, a toast is shown
			    // and no message is posted.
			    if (tdxProcessHq.getInstance().IsCurZxgJyccFz() && mZxgSyncWebFlag == 0) {
			        tdxAppFuncs.getInstance().ToastTs("我的持仓不能编辑");
                    return;
                }
				Message msg = new Message();
				msg.what = 1342181502;
				msg.arg1 = v.getId();
				msg.obj = v.getTag();
				mHandler.sendMessage(msg);
			}

		});
		mZdyBtn1.setLayoutParams(zdyBtn1LayoutParams);
		mRelativeLayoutZdyBtn.addView(mZdyBtn1);

		// Id 12 goes out as arg1. The text of this one button changes by unit name ("完成", "注册",
		// "编辑"), and the WdscEdit and XxzxEdit units replace the listener set here.
		mZdyBtn2 = new tdxTextView(context, 1);
		mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("同步"));
		mZdyBtn2.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("CtrlTxtColor"));
		mZdyBtn2.setTextSize(FONT_CLICKABLE);
		mZdyBtn2.setId(12);
		mZdyBtn2.SetCommboxFlag(true);
		mZdyBtn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				Message msg = new Message();
				msg.what = 1342181502;
				msg.arg1 = view.getId();
				mHandler.sendMessage(msg);
			}

		});
		RelativeLayout.LayoutParams zdyBtn2LayoutParams = new RelativeLayout.LayoutParams(
				TOOLBAR_ZDYBTN_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT);
		zdyBtn2LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mZdyBtn2.setLayoutParams(zdyBtn2LayoutParams);

		// Posts arg1 1 by default; resolving "DyzxSet" or "XxzxZxSet" later replaces this
		// listener.
		mZdyImageBtn2 = new tdxImageButton(context);
		mZdyImageBtn2.getBackground().setAlpha(0);
		mZdyImageBtn2.setBackgroundDrawable("dyzx_set", "dyzx_set_p");
		RelativeLayout.LayoutParams dyzxSet1Params = new RelativeLayout.LayoutParams(ICON_WIDTH, ICON_HEIGHT);
		dyzxSet1Params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mZdyImageBtn2.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1342181502;
                msg.arg1 = 1;
                mHandler.sendMessage(msg);
            }
        });
		mZdyImageBtn2.setLayoutParams(dyzxSet1Params);

		mTabBtn = new TopbarTabBtn(context);
		RelativeLayout.LayoutParams tabBtnLayoutParams = new RelativeLayout.LayoutParams(
				TOOLBAR_TEXT_WIDTH, (int) (tdxAppFuncs.getInstance().GetVRate() * 40));
		tabBtnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mTabBtn.GetShowView().setLayoutParams(tabBtnLayoutParams);
		// The chosen tab index is sent as notify 1342177417 to the current view, if one exists.
		mTabBtn.SetTopBarTabClickListener(new TopbarTabBtn.TopbarTabClickListener() {
			@Override
			public void onClickTabBtn(final int index) {
				if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null) {
					tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177417, index, 0,
							0);
				}
			}

		});
		// A single LayoutParams object is shared by mZdyTextView and mJyTextView, so a change made
		// to it through one view also applies to the other.
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		// mTextView can later be replaced by GetContViewByName for "Title" or "HqggSwitch";
		// setTextViewParam must run on each new instance to restore size, colour, gravity and
		// centring.
		mTextView = new tdxGridHeader(context,this);
        setTextViewParam();
		
		mZdyTextView = new tdxGridHeader(context,this);
		mZdyTextView.setTextSize(FONT_SIZE);
		mZdyTextView.setLayoutParams(textLayoutParams);
		mZdyTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mZdyTextView.setGravity(Gravity.CENTER);
		mZdyTextView.setText("");

		mJyTextView = new tdxGridHeader(context,this);
		mJyTextView.setTextSize(FONT_SIZE);
		mJyTextView.setLayoutParams(textLayoutParams);
		mJyTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mJyTextView.setGravity(Gravity.CENTER);
		mJyTextView.setText("");

		// Square button: ICON_WIDTH is used for both sides. Its id 13 is sent as arg1 on click.
		RelativeLayout.LayoutParams cancelLayoutParams = new RelativeLayout.LayoutParams(
		        ICON_WIDTH, ICON_WIDTH);
		cancelLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mImgCancel = new tdxImageButton(context);
		mImgCancel.SetResName("btn_close", "btn_close");
		mImgCancel.setLayoutParams(cancelLayoutParams);
		mImgCancel.setId(13);
		mImgCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View clickedView) {			    
				Message msg = new Message();
				msg.what = 1342181502;
				msg.arg1 = clickedView.getId();
				mHandler.sendMessage(msg);
			}

		});
		
		// Posts arg1 2. SetDyzxClearBtn changes its visibility and the "DyzxDelete" unit reloads
		// its image.
		mImageDyzxClear = new tdxImageButton(context);
		mImageDyzxClear.getBackground().setAlpha(0);
		mImageDyzxClear.SetResName("dyzx_clear", "dyzx_clear");
		mImageDyzxClear.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1342181502;
                msg.arg1 = 2;
                mHandler.sendMessage(msg);
            }
        });
		RelativeLayout.LayoutParams dyzxClearParams = new RelativeLayout.LayoutParams(ICON_WIDTH, ICON_HEIGHT);
		dyzxClearParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mImageDyzxClear.setLayoutParams(dyzxClearParams);

		mZhqhBtn = new tdxImageButton(context);
		mZhqhBtn.getBackground().setAlpha(0);
		mZhqhBtn.SetResName("btn_xzzh", "btn_xzzh");
		mZhqhBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
			    // Without a trade login, shows a toast and stops before any view or popup is
			    // created.
			    if (!tdxAppFuncs.getInstance().IsJyLogin(-1)) {
                    tdxAppFuncs.getInstance().ToastTs("请先登录交易");
                    return;
                }
		        // The current view's item ID goes into the bundle as "logintypetdxItemInfo"; the
		        // new DLJYZHGL view receives the bundle both at creation and through
		        // setBundleData.
		        tdxItemInfo theItem=tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetBaseItemInfo();
                Bundle data = new Bundle();
                data.putString("logintypetdxItemInfo", theItem.mstrID);
                mVBDlzhgl = UIViewManage.CreateViewBase(mContext,
                        UIViewDef.UIVIEW_VIEW_DLJYZHGL, data);
                mVBDlzhgl.setBundleData(data);
                mViewGlzhgl = mVBDlzhgl.InitView(mHandler, mContext);
				// Height is the smaller of three rows plus a small margin and the screen height
				// minus three bottom-bar heights. Example: with VRate 2, vHeight = 62.5*2*3 + 12 =
				// 387; with a 1920 screen and 150 bottom bar, bHeight = 1470, so 387 is used.
				int vHeight = (int) (62.5 * tdxAppFuncs.getInstance().GetVRate() * 3 + tdxAppFuncs.getInstance().GetVRate() * 6);
				
				int bHeight = tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetBottomBarHeight() * 3;

				int dHeight = vHeight < bHeight ? vHeight : bHeight;

				mPopupView = new PopupWindow(mContext);
								
				mPopupView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_dialog"));
				
				mPopupView.setContentView(mViewGlzhgl);
				// On dismiss, the account view is exited and mPopupView cleared, so the next
				// ShowGnMore call creates its own window.
				mPopupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
                    @Override
                    public void onDismiss() {
                        if (mVBDlzhgl != null) {
                            mVBDlzhgl.ExitView();
                        }
                        mPopupView = null;
                    }
                });
				mPopupView.setHeight(dHeight);

				// Width is the screen width minus 50 horizontal units; with width 1080 and HRate
				// 1, that is 1030.
				float hRage = tdxAppFuncs.getInstance().GetHRate();
				mPopupView.setWidth((int) (
				        tdxAppFuncs.getInstance().GetWidth() - hRage * 50));

				mPopupView.setFocusable(true);
				mPopupView.setOutsideTouchable(true);
				if (!mPopupView.isShowing()) {
					mPopupView.showAsDropDown(mZhqhBtn);
	                mPopupView.update();
				}
			}

		});
		
		mSetSkin = new tdxImageButton(context);
		mSetSkin.getBackground().setAlpha(0);
		mSetSkin.SetResName("btn_topbar_skin", "btn_topbar_skin");
		mSetSkin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
			    // While the lock is set, taps are ignored, so a quick double tap cannot advance
			    // the skin twice.
			    if (mbLockSetSkin) {
			        return;
			    }
			    
				try {
					// Steps to the next skin and wraps past the end. With 3 skins and the current
					// index 2, curNo becomes 3, which is not below 3, so it resets to 0.
					tdxSkinMan.tdxSkinInfo skinInfo = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo();
					int curNo = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetIndexBySkinInfo(skinInfo);
					int totalNum = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetSkinInfoNum();
					
					curNo = curNo + 1;
					if (totalNum <= curNo) {
					    curNo = 0;
					}
					
					// Sends {"SetType":"#GetColorSet#","CurNo":n} through the "tdxSetXTSet" module
					// action. If anything in the try block throws, the exception is swallowed and
					// the lock is not set.
					JSONObject outJsonObject = new JSONObject();
                    outJsonObject.put("SetType", "#GetColorSet#");
                    outJsonObject.put("CurNo", curNo);
                    
                    tdxAppFuncs.getInstance().SetModuleActions(mContext, "tdxSetXTSet", outJsonObject.toString(), UIPhoneTopBarV2.this);
                    
                    mbLockSetSkin = true;
                    mHandler.postDelayed(new Runnable() {
                        
                        @Override
                        public void run() {
                            mbLockSetSkin = false;                            
                        }
                    }, 1000);
				} catch (Exception e) {
					
				}
			}

		});
		RelativeLayout.LayoutParams skinLayoutParams = new RelativeLayout.LayoutParams(
				ICON_WIDTH, ICON_HEIGHT);
		skinLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mSetSkin.setLayoutParams(skinLayoutParams);
		
		// Chooses the initial toggle icon. A stored "TopBarAa" of "1" gives the big icon and flag
		// false; any other non-empty value gives the small icon and flag true. An empty value lets
		// SHOWZXGBIG choose the icon and leaves the flag true.
		mZXGBigFlag = true;
		mZXGBig = new tdxImageButton(context);
		mZXGBig.getBackground().setAlpha(0);
		mSharedPref = new tdxSharedReferences(mContext);
        if (!mSharedPref.getStringValue("TopBarAa").isEmpty()) {
            if (mSharedPref.getStringValue("TopBarAa").equals("1")) {
                mZXGBig.SetResName("img_ZXGBig", "img_ZXGBig");
                mZXGBigFlag = false;
            } else {
                mZXGBig.SetResName("img_ZXGSm", "img_ZXGSm");
                mZXGBigFlag = true;
            }            
        } else {
            if (mShowzxgbig == 1){
                mZXGBig.SetResName("img_ZXGBig", "img_ZXGBig");
            } else {
                mZXGBig.SetResName("img_ZXGSm", "img_ZXGSm");
            }
        }
		// Each tap sends 3 or 4 to the current view and swaps the icon and flag. The new state is
		// not written back to "TopBarAa" in this class.
		mZXGBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
			    if (mZXGBigFlag) {
			        tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342181509, 3, 0,
                            0);
			        mZXGBig.SetResName("img_ZXGBig", "img_ZXGBig");
			        mZXGBigFlag = false;
			    } else {
			        tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342181509, 4, 0,
	                        0);
			        mZXGBig.SetResName("img_ZXGSm", "img_ZXGSm");
			        mZXGBigFlag = true;
			    }
			}

		});
		RelativeLayout.LayoutParams zxgBigLayoutParams = new RelativeLayout.LayoutParams(
				ICON_WIDTH, ICON_HEIGHT);
		zxgBigLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mZXGBig.setLayoutParams(zxgBigLayoutParams);
		
		// The account button is a square 65 horizontal units on each side; its click handler above
		// already refers to it.
		int w = (int)(65 * tdxAppFuncs.getInstance().GetHRate());
		RelativeLayout.LayoutParams chqLayoutParams = new RelativeLayout.LayoutParams(w, w);
		chqLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mZhqhBtn.setLayoutParams(chqLayoutParams);
		
		// A plain Button with a transparent background. Its click posts 1342181510 with no
		// arguments.
		mCheckFzBt = new Button(mContext);
		mCheckFzBt.setTextColor(Color.WHITE);
		mCheckFzBt.setText("分组");
		// Button.setTextSize takes scaled pixels, so the pixel size is divided by scaledDensity.
		// Example: 42 px with scaledDensity 3 becomes 14.
		mCheckFzBt.setTextSize(GetTdxSize(mFzFont));
		mCheckFzBt.setGravity(Gravity.CENTER);
		mCheckFzBt.getBackground().setAlpha(0);
		mCheckFzBt.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = 1342181510;
                mHandler.sendMessage(msg);
            }
        });
		RelativeLayout.LayoutParams fzLayoutParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(80), ICON_HEIGHT);
		fzLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mCheckFzBt.setLayoutParams(fzLayoutParams);
		
		// Image and listener are set only when an "Oemzdy" unit is resolved. Both sides are
		// GetValueByVRate(30) smaller than a normal icon.
		mOemZdyButton = new tdxImageButton(context);
	    mOemZdyButton.getBackground().setAlpha(0);
	    RelativeLayout.LayoutParams oemZdyBtnLayoutParams = new RelativeLayout.LayoutParams(
	            ICON_WIDTH - tdxAppFuncs.getInstance().GetValueByVRate(30),
	            ICON_HEIGHT - tdxAppFuncs.getInstance().GetValueByVRate(30));
	    oemZdyBtnLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
	    mOemZdyButton.setLayoutParams(oemZdyBtnLayoutParams);
	}

	/**
	 * Returns {"itemtoolname": name}, or an empty object for a null or empty name. JSON errors are
	 * swallowed, so the result is never null.
	 */
	private JSONObject GetBtnJsObjTag(String btnName) {
		JSONObject jsObjet=new JSONObject();
		try {
			if (!TextUtils.isEmpty(btnName)) {
				jsObjet.put("itemtoolname", btnName);
			}
		} catch (Exception e) {
		}
		return jsObjet;
	}

	/**
	 * Turns design units into pixels. Example with HRate 1.5: TEXT 150 becomes 225, ZDYBTN becomes
	 * 105, and MARGIN_RIGHT 12 becomes 18. Both side margins come from the same "Edge" value.
	 */
	protected void initCtrlSize() {
	    TOOLBAR_ICON_WIDTH = (int) (TOOLBAR_ICON_WIDTH * tdxAppFuncs.getInstance().GetHRate());
        TOOLBAR_TEXT_WIDTH = (int) (TOOLBAR_TEXT_WIDTH * tdxAppFuncs.getInstance().GetHRate());
        TOOLBAR_IMG_WIDTH = (int) (TOOLBAR_IMG_WIDTH * tdxAppFuncs.getInstance().GetHRate());
        TOOLBAR_BTN_WIDTH = (int) (55 * tdxAppFuncs.getInstance().GetHRate());
        TOOLBAR_MIDBTN_WIDTH = (int) (40 * tdxAppFuncs.getInstance().GetHRate());
        TOOLBAR_ZDYBTN_WIDTH = (int) (70 * tdxAppFuncs.getInstance().GetHRate());
        TOOLBAR_BTNFONTSIZE_WIDTH = (int)(TOOLBAR_BTNFONTSIZE_WIDTH * tdxAppFuncs.getInstance().GetHRate());

	    MARGIN_RIGHT = (int) (12 * tdxAppFuncs.getInstance().GetHRate());
	    MARGIN_LEFT = (int) (10 * tdxAppFuncs.getInstance().GetHRate());

	    TOOLBAR_LEFT_MARGIN = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("Edge")
	            * tdxAppFuncs.getInstance().GetHRate());
	    TOOLBAR_RIGHT_MARGIN = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("Edge")
	            * tdxAppFuncs.getInstance().GetHRate());

	    ICON_HEIGHT = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconY")
	            * tdxAppFuncs.getInstance().GetVRate());
	    ICON_WIDTH = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconX")
	            * tdxAppFuncs.getInstance().GetHRate());

	    // Font sizes are converted from 1080-based units by GetFontSize1080 and cut to int.
	    FONT_SIZE = (int) tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font"));
	    FONT_CLICKABLE = (int) tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("FontEdit"));
	    mFzFont = (int) tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("FzFont"));
	}
	
	/**
	 * Background, text and divider colours of the popup list, read from the current colour set.
	 */
	protected void LoadXtColorSet() {
        mPopBackColor = tdxColorSetV2.getInstance().GetPop_NewsColor("BackColor");
        mPopTxtColor = tdxColorSetV2.getInstance().GetPop_NewsColor("TxtColor");
        mPopDividerColor = tdxColorSetV2.getInstance().GetPop_NewsColor("DivideColor");

    }
	
	/**
	 * Popup paddings, font and icon size. Icon height also uses the "IconX" value, scaled
	 * vertically, so the icon is square in design units.
	 */
	protected void LoadXtFontAndEdgeSet() {
        mPopEdge_LR = tdxSizeSetV2.getInstance().GetPop_NewsEdge("Edge")
                * tdxAppFuncs.getInstance().GetHRate();
        mPopFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetPop_NewsFontInfo("Font"));

        mPopIconWidth = tdxSizeSetV2.getInstance().GetPop_NewsEdge("IconX")
                * tdxAppFuncs.getInstance().GetHRate();
        mPopIconHeight = tdxSizeSetV2.getInstance().GetPop_NewsEdge("IconX")
                * tdxAppFuncs.getInstance().GetVRate();
        mPopSpace_Icon = tdxSizeSetV2.getInstance().GetPop_NewsEdge("Space")
                * tdxAppFuncs.getInstance().GetHRate();
    }

	/**
	 * Builds the bar: mlayout, drawn in the divider colour, holds mContlayout, drawn in the back
	 * colour, and mContlayout holds the six slots. The handler passed in replaces mHandler after
	 * super.InitView. This must run before the SetTopBarType methods, which call
	 * mlayout.requestLayout().
	 */
	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mHandler = handler;

		mlayout = new RelativeLayout(context);
		SetShowView(mlayout);
		mContlayout = new RelativeLayout(context);
		mContlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("DivideColor"));
		// Each slot gets its own LayoutParams because SetTopbarStyle later edits the centre slot's
		// rules in place.
		RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layParams5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layParams6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		// Only the outer slots get the skin edge margin; left2 and right2 stack against left1 and
		// right1.
		layParams.leftMargin = TOOLBAR_LEFT_MARGIN;
		layParams4.rightMargin = TOOLBAR_RIGHT_MARGIN;

		layParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		layParams2.addRule(RelativeLayout.RIGHT_OF, mLayoutLeft1.getId());
		layParams3.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		layParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		layParams5.addRule(RelativeLayout.LEFT_OF, mLayoutRight1.getId());
		layParams6.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		// The cancel slot is also aligned to the parent's left, with a 50-unit margin, so it can
		// overlap content in left1 or left2.
		layParams6.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(50);

		mLayoutLeft1.setLayoutParams(layParams);
		mLayoutLeft2.setLayoutParams(layParams2);
		mLayoutCenter.setLayoutParams(layParams3);
		mLayoutRight1.setLayoutParams(layParams4);
		mLayoutRight2.setLayoutParams(layParams5);
		mLayoutCancel.setLayoutParams(layParams6);

		mContlayout.addView(mLayoutLeft1);
		mContlayout.addView(mLayoutLeft2);
		mContlayout.addView(mLayoutCenter);
		mContlayout.addView(mLayoutRight1);
		mContlayout.addView(mLayoutRight2);
		mContlayout.addView(mLayoutCancel);

		RelativeLayout.LayoutParams contParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The bottom margin leaves a strip of mlayout showing as a divider line. Example: VRate
		// 1.5 gives ceil(0.9) = 1 px.
		contParams.bottomMargin = (int) Math.ceil(0.6f * tdxAppFuncs.getInstance().GetVRate());
		mlayout.addView(mContlayout, contParams);

		return mlayout;
	}

	/**
	 * Empties only the six slots. The child views keep their text, tags and listeners and are
	 * added again by the next layout call.
	 */
	private void RemoveAllView() {
		mLayoutLeft1.removeAllViews();
		mLayoutLeft2.removeAllViews();
		mLayoutCenter.removeAllViews();
		mLayoutRight1.removeAllViews();
		mLayoutRight2.removeAllViews();
		mLayoutCancel.removeAllViews();
	}

	/**
	 * Fills the slots for a fixed numeric type. Clearing first is required, because the shared
	 * views are added again and addView throws if a view still has a parent. Types not listed
	 * leave the bar empty, and the centre style is not reset here.
	 */
	@Override
	public void SetTopBarType(final int type) {
		RemoveAllView();
		if (type == 1 || type == 5 || type == 40) {
            // The "YHT" setting defaults to 1; only then is the menu button added, after
            // SetMenuView attaches the menu.
            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 1) {
                SetMenuView();
                mLayoutLeft1.addView(mYht);
            }
            mLayoutCenter.addView(mTextView.GetShowView());
            mlayout.requestLayout();
		} else if (type == 16) {
			mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("完成"));
			mLayoutLeft1.addView(mZdyBtn2);
			mLayoutCenter.addView(mTextView.GetShowView());
			mlayout.requestLayout();
		} else if (type == 18 || type == 23 || type == 12) {
			mLayoutLeft1.addView(mBackBtn);
			mLayoutCenter.addView(mTextView.GetShowView());
			mlayout.requestLayout();
		} else if (type == 11) {
			mLayoutLeft1.addView(mBackBtn);
			// QSID 999 gets mGnMore or mOpZxgBtn in right1, chosen by YHT; all other QSID values
			// get only the find button.
			if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) == 999) {
	           if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 1) {
	               mLayoutRight1.addView(mGnMore);
	           } else {
	               mLayoutRight1.addView(mOpZxgBtn);
	           }
	           mLayoutRight2.addView(mImageFind);
	        } else {
	            mLayoutRight2.addView(mImageFind);
	        }
			mLayoutCenter.addView(mTextView.GetShowView());
			mlayout.requestLayout();
		} else if (type == 35) {
		    mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
		    if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 1) {
                SetMenuView();
                mLayoutLeft1.addView(mYht);
                mLayoutLeft2.addView(mRelativeLayoutZdyBtn);
            } else {
                mLayoutLeft1.addView(mRelativeLayoutZdyBtn);
            }
			mLayoutRight2.addView(mImageFind);
			mLayoutRight1.addView(mJycxFreshBtn);
			// Tab state 1 here and 2 in type 36 choose which tab is marked selected.
			mTabBtn.SetClickStat(1);
			mLayoutCenter.addView(mTabBtn.GetShowView());
			mlayout.requestLayout();
		} else if (type == 36) {
			if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 1) {
				SetMenuView();
				// Only QSID 200 adds mScMore next to the menu button.
				if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) == 200) {
				    mLayoutLeft1.addView(mYht);
				    mLayoutLeft2.addView(mScMore);
				} else {
				    mLayoutLeft1.addView(mYht);
				}
			}
			mLayoutRight2.addView(mImageFind);
			mLayoutRight1.addView(mJycxFreshBtn);
			mTabBtn.SetClickStat(2);
			mLayoutCenter.addView(mTabBtn.GetShowView());
			mlayout.requestLayout();
		} else if (type == 37) {
			mLayoutLeft1.addView(mBackBtn);
			if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) == 999) {
				mLayoutRight1.addView(mOpZxgBtn);
				mLayoutRight2.addView(mImageFind);
			} else {
				mLayoutRight2.addView(mImageFind);
			}

			// The cancel button is added only in type 37; ShowCancelBtn can add it separately.
			mLayoutCancel.addView(mImgCancel);
			mLayoutCenter.addView(mTextView.GetShowView());
			mlayout.requestLayout();
		} else if (type == 39) {
			mLayoutLeft1.addView(mBackBtn);
			mLayoutRight2.addView(mRelativeLayoutZdyBtn);
			mLayoutCenter.addView(mTextView.GetShowView());
			mlayout.requestLayout();
		} else if (type == 41) {
			if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 1) {
				// The share view is 15 percent wider than tall. Example: BTN 110 px gives 126 by
				// 110.
				int nCurWidth = (int) (TOOLBAR_BTN_WIDTH * 1.15);
				RelativeLayout.LayoutParams chcpLayout = new RelativeLayout.LayoutParams(nCurWidth,
						TOOLBAR_BTN_WIDTH);
				chcpLayout.addRule(RelativeLayout.CENTER_VERTICAL);
				mLayoutLeft1.addView(mBackBtn);
				CreateSfShare();
				if (mSfShare != null) {
					mLayoutRight2.addView(mSfShare.GetShowView(), chcpLayout);
				}
			}
			mLayoutCenter.addView(mTextView.GetShowView());
			mlayout.requestLayout();
		} else if (type == 42) {
			mLayoutLeft1.addView(mBackBtn);
			mLayoutCenter.addView(mTextView.GetShowView());
			mLayoutRight1.addView(mImageFind);
			mlayout.requestLayout();
		}
	}

	/**
	 * Builds the bar from unit names by position and resets the style to centred. Example:
	 * {"Back","","Title","","Find"} puts Back in left1, Title in the centre and Find in right1; an
	 * empty entry keeps its position free.
	 */
	@Override
	public void SetTopBarTypeByString(String[] str_name) {
		super.SetTopBarTypeByString(str_name);
		// A null or empty array returns before RemoveAllView, so the current layout stays.
		if (str_name == null || str_name.length == 0)
			return;

		SetTopbarStyle(0);
		
		RemoveAllView();
		int nStrNum = str_name.length;
		for (int i = 0; i < nStrNum; i++) {
			String strViewName = str_name[i];
			if (strViewName == null || strViewName.isEmpty())
				continue;

			RelativeLayout layout = GetLayoutByNo(i);
			View view = GetContViewByName(strViewName,null);
			if (layout != null && view != null) {
			    // A name repeated in the array resolves to the same shared view; the parent check
			    // skips the second copy instead of letting addView throw.
			    if (view.getParent() == null) {
			        layout.addView(view);
                }
			}
		}
		mlayout.requestLayout();
	}
	
	/**
	 * Same as the string version, but the names come from the item's tool bar units. The item is
	 * passed to GetContViewByName, and its "TopBarStyle" run parameter (default 0) sets the centre
	 * style.
	 */
	@Override
	public void SetTopBarTypeByTdxItemInfo(tdxItemInfo topbarItemInfo) {
	    super.SetTopBarTypeByTdxItemInfo(topbarItemInfo);
        if (topbarItemInfo == null) {
            return;
        }

        // An empty or unparsable "TopBarStyle" falls back to 0, the centred layout.
        String strTopBarStyle = topbarItemInfo.getRunParamValue("TopBarStyle");
        if (TextUtils.isEmpty(strTopBarStyle)) {
            SetTopbarStyle(0);
        } else {
            SetTopbarStyle(tdxTransfersDataTypeUtil.GetParseInt(strTopBarStyle, 0));
        }

        RemoveAllView();
        int nStrNum = topbarItemInfo.GetToolBarUnitNum();
        for (int i = 0; i < nStrNum; i++) {
            String strViewName = topbarItemInfo.GetToolBarUnitByNo(i);
            if (strViewName == null || strViewName.isEmpty()) {
                continue;
            }

            RelativeLayout layout = GetLayoutByNo(i);
            View view = GetContViewByName(strViewName,topbarItemInfo);
            if (layout != null && view != null) {
                if (view.getParent() == null) {
                    layout.addView(view);
                }
            }
        }
        mlayout.requestLayout();
       
	}
	
	/**
	 * Style 1 places the centre slot right of left2; any other value gives the centred layout. A
	 * request for the current style returns at once. A different style before InitView fails,
	 * since InitView is what gives mLayoutCenter its LayoutParams.
	 */
	protected void SetTopbarStyle(int style) {
	    if (mLayoutCenter == null) {
            return;
        }
	    
	    if (mCurTopBarStyle == style) {
	        return;
	    }
	    
	    RelativeLayout.LayoutParams centerLayoutParams = (RelativeLayout.LayoutParams)mLayoutCenter.getLayoutParams();
	    switch (style) {
            case 1:
                //左对齐以left2为基准,居中
                mCurTopBarStyle = 1;
                // The old rule must be removed first; otherwise CENTER_IN_PARENT and RIGHT_OF
                // would both act on the slot.
                centerLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                centerLayoutParams.addRule(RelativeLayout.RIGHT_OF, mLayoutLeft2.getId());
                break;
            default:
                //默认样式,居中显示
                mCurTopBarStyle = 0;
                centerLayoutParams.removeRule(RelativeLayout.RIGHT_OF);
                centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                break;
        }
	}
	
	public void SetDyzxClearBtn(int visibilty) {
	    if (mImageDyzxClear != null) {
	        mImageDyzxClear.setVisibility(visibilty);       
        }
    }
	
	/**
	 * Maps a unit position to a slot. Right-side positions run from the inner to the outer slot: 3
	 * is right2 and 4 is right1. Positions 5 and above give null, so those names are ignored.
	 */
	protected RelativeLayout GetLayoutByNo(int layoutNo) {
		switch (layoutNo) {
		case 0:
			return mLayoutLeft1;
		case 1:
			return mLayoutLeft2;
		case 2:
			return mLayoutCenter;
		case 3:
			return mLayoutRight2;
		case 4:
			return mLayoutRight1;
		default:
		}

		return null;
	}
	
	/**
	 * Turns a unit name into a view. The App's OEM hook is tried first, then fixed names, then a
	 * config lookup that builds a new image button. null means the name is unknown, and callers
	 * skip it. Shared views are reconfigured on each call.
	 */
	@SuppressLint("InlinedApi")
    public View GetContViewByName(String strViewName,tdxItemInfo topbarItemInfo) {
	    if (strViewName == null || strViewName.isEmpty()){
	        return null;
	    }
	    
		Context applicationContext=mContext.getApplicationContext();
		if(applicationContext instanceof App){
			View tmpView=((App)applicationContext).OnGetOemTopBarItem(mContext, strViewName,topbarItemInfo);
			if (tmpView!=null) {
				return tmpView;
			}
		}
		
		// Resets the back image because the "Close" unit puts the close image on the same button.
		if (strViewName.equals("Back")) {
		    mBackBtn.SetResName("img_back", "img_back");
			return mBackBtn;
		} else if (strViewName.equals("Find")) {
			return mImageFind;
		} else if (strViewName.equals("FindFzStk")) {
		    // Icon-only use of the edit wrapper: empty text, a background image, 30 units smaller
		    // than an icon and a 15-unit left margin. The tag tells the click handler which unit
		    // was resolved.
		    mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
		    mZdyBtn1.SetCommBoxBkg("btn_add_fzzxg","btn_add_fzzxg_p");

		    mZdyBtn1.getLayoutParams().width = (int) (ICON_WIDTH -  tdxAppFuncs.getInstance().GetHRate()*30);
		    mZdyBtn1.getLayoutParams().height = (int) (ICON_HEIGHT - tdxAppFuncs.getInstance().GetVRate()*30);	
		    ((RelativeLayout.LayoutParams) mZdyBtn1.getLayoutParams()).leftMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*15);			
            mRelativeLayoutZdyBtn.setTag(GetBtnJsObjTag("FindFzStk"));
            return mRelativeLayoutZdyBtn;
        } else if (strViewName.equals("ReFresh")) {
			return mJycxFreshBtn;
		} else if (strViewName.equals("HQTab_0")) {
			mTabBtn.SetClickStat(1);
			return mTabBtn.GetShowView();
		} else if (strViewName.equals("HQTab_1")) {
			mTabBtn.SetClickStat(2);
			return mTabBtn.GetShowView();
		} else if (strViewName.equals("Title")) {
		    // Type 3 means mTextView is currently the switch button from "HqggSwitch", so a plain
		    // header is created in its place.
		    if (mTextView.GetType() == 3) {
		        mTextView = new tdxGridHeader(mContext, this);
		        setTextViewParam();
		    }
			return mTextView.GetShowView();
		} else if (strViewName.equals("Grzx")) {
			// The badge value is 1 only when the message service is logged in and GetYhtMsgNum is
			// above 0; otherwise it is 2.
			if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null
					&& tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()
					&& tdxAppFuncs.getInstance().GetYhtMsgNum() > 0) {
			    mYht.setImageVisibility(1);
			} else {
			    mYht.setImageVisibility(2);
			}
			return mYht;
		} else if (strViewName.equals("ZXGEdit")) {
		    mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
		    mZdyBtn1.SetCommBoxBkg("img_edit", "img_edit_press");

		    mZdyBtn1.getLayoutParams().width = (int) (ICON_WIDTH -  tdxAppFuncs.getInstance().GetHRate()*30);
		    mZdyBtn1.getLayoutParams().height = (int) (ICON_HEIGHT - tdxAppFuncs.getInstance().GetVRate()*30);	

		    ((RelativeLayout.LayoutParams) mZdyBtn1.getLayoutParams()).leftMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*20);		
            mRelativeLayoutZdyBtn.setTag(GetBtnJsObjTag("ZXGEdit"));
            return mRelativeLayoutZdyBtn;
		} else if (strViewName.equals("ZXGBig")) {
			return mZXGBig;
		} else if (strViewName.equals("Skin")) {
			return mSetSkin;
		} else if (strViewName.equals("Tool_Share")) {
			return mImageShare;
		} else if (strViewName.equals("ZXGFz")) {
			return mCheckFzBt;
		} else if (strViewName.equals("ZXGEditOver")) {
		    // Shares mZdyBtn2 with "YhtRegister", "WdscEdit" and "XxzxEdit"; each call sets its
		    // own text.
		    mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("完成"));
			return mZdyBtn2;
		} else if (strViewName.equals("FrameSec") ) {
			// "FrameSec" has a fixed width of 200 horizontal units. "FrameSec3" below uses style 1
			// and replaces the width with WRAP_CONTENT.
			int w = (int) (200 * tdxAppFuncs.getInstance().GetHRate());
			RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(w,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			frameParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			mTopBarFrameSec.SetStyle(0);
			View view = mTopBarFrameSec.GetTopFrameSec(topbarItemInfo);
			view.setLayoutParams(frameParams);
			return view;
		} else if (strViewName.equals("TopScbj")) {
		    // The text-button form of the wrapper: a solid back colour, the ZDYBTN width, no
		    // margin, and the tag "TopScbj".
		    mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("保存"));
		    mZdyBtn1.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));

		    mZdyBtn1.getLayoutParams().width = TOOLBAR_ZDYBTN_WIDTH;
		    mZdyBtn1.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ((RelativeLayout.LayoutParams) mZdyBtn1.getLayoutParams()).leftMargin = 0;         
            mRelativeLayoutZdyBtn.setTag(GetBtnJsObjTag("TopScbj"));
            return mRelativeLayoutZdyBtn;
		} else if (strViewName.equals("FrameSec3") ) {
			int w = (int) (200 * tdxAppFuncs.getInstance().GetHRate());
			RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(w,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			frameParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			mTopBarFrameSec.SetStyle(1);
			frameParams.width=RelativeLayout.LayoutParams.WRAP_CONTENT;
			
			View view = mTopBarFrameSec.GetTopFrameSec(topbarItemInfo);
			view.setLayoutParams(frameParams);
			return view;
		} else if (strViewName.equals("DyzxSet") || strViewName.equals("XxzxZxSet")) {
		    mZdyImageBtn2.setBackgroundDrawable("dyzx_set","dyzx_set_p");
		    mZdyImageBtn2.getLayoutParams().width = (int) (ICON_WIDTH -  tdxAppFuncs.getInstance().GetHRate()*30);
            mZdyImageBtn2.getLayoutParams().height = (int) (ICON_HEIGHT - tdxAppFuncs.getInstance().GetVRate()*30);  
            ((RelativeLayout.LayoutParams) mZdyImageBtn2.getLayoutParams()).leftMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*15);		
            mZdyImageBtn2.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    if (strViewName.equals("DyzxSet")) {
                        Message msg = new Message();
                        msg.what = 1342181502;
                        msg.arg1 = 1;
                        mHandler.sendMessage(msg);                    
                    } else if (strViewName.equals("XxzxZxSet")) {
                        Message msg = new Message();
                        msg.what = 1342177281;
                        msg.arg1 = UIViewDef.UIVIEW_VIEW_YHTZXDY;
                        msg.arg2 = 2;
                        Bundle bundle = new Bundle();
                        bundle.putString("tdxItemInfo", "DYHTX");
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    } 
                }
            });
		    return mZdyImageBtn2;
		} else if (strViewName.equals("TradeInfo")) {
            // The trade account title is queried again on every resolution, so rebuilding the bar
            // refreshes it.
            String strContentInfo = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjyzhinfofortitle", "");

            mJyTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(strContentInfo));
            return mJyTextView.GetShowView();
        } else if (strViewName.equals("ChangeTradeAcc")) {
            return mZhqhBtn;
        } else if (strViewName.equals("YhtRegister")) {
            mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("注册"));
            return mZdyBtn2;
        } else if (strViewName.equals("WdscEdit")) {
            mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
            mZdyBtn2.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    Message msg = new Message();
                    msg.what = 1342181502;
                    msg.arg1 = view.getId();
                    mHandler.sendMessage(msg);
                    
                    // After posting, the text switches between "编辑" and "完成", so the label shows
                    // the next action.
                    if (mZdyBtn2.getText().toString().equals("编辑")) {
                        mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("完成"));
                    } else if (mZdyBtn2.getText().toString().equals("完成")) {
                        mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
                    }
                }
            });
            return mZdyBtn2;
        } else if (strViewName.equals("XxzxEdit")) {            
            mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
            mZdyBtn2.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    Message msg = new Message();
                    msg.what = 1342181502;
                    msg.arg1 = view.getId();
                    mHandler.sendMessage(msg);
                    if (mZdyBtn2.getText().toString().equals("编辑")) {
                        mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("取消"));
                    } else if (mZdyBtn2.getText().toString().equals("取消")) {
                        mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
                    }
                }
            });
            return mZdyBtn2;
        } else if (strViewName.equals("DyzxDelete")) {
            if(mImageDyzxClear != null) {
                mImageDyzxClear.SetResName("dyzx_clear", "dyzx_clear");
            }
            return mImageDyzxClear;
        } else if (strViewName.equals("HomeTitle")) {
            tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("HomeTitle");
            if (itemInfo != null) {
                mZdyTextView.setText(itemInfo.mstrTitle);
            }
            return mZdyTextView.GetShowView();
        } else if (strViewName.contains("More")) {
            tdxItemInfo topBarInfo = null;
            if (!strViewName.equals("GGMore") && topbarItemInfo != null && !TextUtils.equals(topbarItemInfo.getRunParamValue("NoShare"),"1")) {
                int nCurWidth = (int)(TOOLBAR_BTN_WIDTH*1.15);
                RelativeLayout.LayoutParams chcpLayout = new RelativeLayout.LayoutParams(nCurWidth,TOOLBAR_BTN_WIDTH);
                chcpLayout.addRule(RelativeLayout.CENTER_VERTICAL);
                CreateSfShare();
                if(mSfShare != null) {
                    mSfShare.initPopView();
                    mSfShare.GetShowView().setLayoutParams(chcpLayout);
                    mSfShare.GetShowView().setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
                    mSfShare.SetOpenId(strViewName);
                    return mSfShare.GetShowView();
                }
                return new LinearLayout(mContext);
            }
            // The tag set here is read back by the mGnMore click and passed to ShowGnMore.
            mGnMore.setTag(strViewName);

            if (tdxFrameCfgV3.getInstance() != null) {
                topBarInfo = tdxFrameCfgV3.getInstance().FindToolItemInfoByID(strViewName);
            }
            
            // With no child list, mGnMore is returned and its popup shows nothing.
            if (topBarInfo == null || topBarInfo.mChildList == null) {
                return mGnMore;
            }
            
            // Exactly one child turns the slot into a direct button; with more children, mGnMore
            // opens the list.
            int zdyListChildNum = topBarInfo.mChildList.size();
            if(zdyListChildNum == 1) {
                tdxItemInfo theChildItemInfo = topBarInfo.mChildList.get(0);
                if (theChildItemInfo != null && theChildItemInfo.mstrID.contains("MORE_ZTDX")) {
                    tdxTextView tvItem = new tdxTextView(mContext, 1);
                    tvItem.setTextColor(Color.WHITE);
                    tvItem.SetCommboxFlag(true);
                    tvItem.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));
                    tvItem.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    
                    int nCurWidth = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
                    // Height is a fixed fraction of the more button's width. Example: a width of
                    // 129 gives 66.
                    int nCurHeight = (int)(mGnMore.getLayoutParams().width*0.5116279069767442);
                    RelativeLayout.LayoutParams lHelp = new RelativeLayout.LayoutParams(nCurWidth,nCurHeight);
                    lHelp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    tvItem.setLayoutParams(lHelp);
                    
                    // XtState(9) equal to 1 shows the small image; OnClickZh swaps the image and
                    // the state.
                    if (tdxAppFuncs.getInstance().GetRootView().GetXtState(9) == 1) {
                        tvItem.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_toolbar_font_small"));
                    } else {
                        tvItem.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_toolbar_font_big"));
                    }
                    
                    tvItem.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View view) {
                            OnClickZh(view);  
                        }
                    });
                    return tvItem;
                } else if (theChildItemInfo != null && !theChildItemInfo.mstrID.contains("MORE_OPZXG")) {
                    mOpZxgBtn.SetResName(theChildItemInfo.mstrImage, theChildItemInfo.mstrImage);
                    mbOpZxg = false;
                } 
                mOpZxgBtn.setTag(theChildItemInfo);
                return mOpZxgBtn;
            } else {
                return mGnMore;
            }
        } else if (strViewName.contains("JyDropList")) {
            // Created once. Its click flips the shared top bar popup flag in tdxAppFuncs, sets the
            // matching arrow, then triggers the "openjydroplist" action.
            if (mV3JyDropListBtn == null) {
                mV3JyDropListBtn = new V3JyDropListBtn(mContext);
                RelativeLayout.LayoutParams dropListLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mV3JyDropListBtn.GetShowView().setLayoutParams(dropListLayout);
                mV3JyDropListBtn.GetShowView().setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        if (tdxAppFuncs.getInstance().getTopBarPopState() == true) {
                            tdxAppFuncs.getInstance().setTopBarPopState(false);
                            mV3JyDropListBtn.changeRightImg("arrow_down");
                        } else {
                            tdxAppFuncs.getInstance().setTopBarPopState(true);
                            mV3JyDropListBtn.changeRightImg("arrow_up");
                        }
                        tdxAppFuncs.getInstance().SetModuleActions("openjydroplist", "", UIPhoneTopBarV2.this);
                    }
                });
            }
            
            // The title is queried on every resolution; SetDropTileText updates it in between.
            String tileString = tdxAppFuncs.getInstance().QueryModuleInfo("query_curjydroptitle","");
            mV3JyDropListBtn.setText(tileString);
            return mV3JyDropListBtn.GetShowView();
        } else if (strViewName.equals("JyYhye")) {
            mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("银行余额"));
            mZdyBtn1.setBackgroundDrawable(null);
            // Width is the measured text width plus 20 vertical units. Example: 160 px of text
            // with VRate 2 gives 200.
            float btnNameWidth = mZdyBtn1.getPaint().measureText("银行余额");
            RelativeLayout.LayoutParams zdyBtnParams = (RelativeLayout.LayoutParams)mZdyBtn1.getLayoutParams();
            zdyBtnParams.width = (int)btnNameWidth + tdxAppFuncs.getInstance().GetValueByVRate(20);
            mZdyBtn1.setLayoutParams(zdyBtnParams);
            mRelativeLayoutZdyBtn.setTag(GetBtnJsObjTag("JyYhye"));
            return mRelativeLayoutZdyBtn;
        } else if (strViewName.startsWith("Oemzdy")) {
            mOemZdyButton.setBackgroundDrawable("btn_topbar_oemzdy","btn_topbar_oemzdy");
            mOemZdyButton.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    // The full unit name is passed to the module action, so one button can stand
                    // for any "Oemzdy..." variant.
                    tdxAppFuncs.getInstance().SetModuleActions("Oemzdy", strViewName, this);
                }
            });
            return mOemZdyButton;
        } else if (strViewName.equals("Close")) {
            mBackBtn.SetResName("btn_topbar_close", "btn_topbar_close_p");
            return mBackBtn;
		    
		} else if (strViewName.equals("Scan")) {
		    // A new button is made on each call, so nothing about the scan button is shared.
		    tdxImageButton baseView = new tdxImageButton(mContext);
		    baseView.getBackground().setAlpha(0);
		    baseView.SetResName("btn_topbar_scan", "btn_topbar_scan_p");
		    RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ICON_WIDTH, ICON_HEIGHT);
		    relParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		    baseView.setLayoutParams(relParams);
		    baseView.setOnClickListener(new View.OnClickListener() {
		        
		        @Override
		        public void onClick(View v) {
		            TdxFunctionUtil.startScan(mContext);
		        }
		    });
            return baseView;
        } else if (strViewName.startsWith("ChooseQS")) {
		    mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
		    int nQSID = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0);
            // The icon resource name is built from QSID; QSID 200 gives "icon_200".
            mZdyBtn1.SetCommBoxBkg("icon_"+nQSID,"icon_"+nQSID);

            mZdyBtn1.getLayoutParams().width = (int) (ICON_WIDTH -  tdxAppFuncs.getInstance().GetHRate()*30);
            mZdyBtn1.getLayoutParams().height = (int) (ICON_HEIGHT - tdxAppFuncs.getInstance().GetVRate()*30);   
            ((RelativeLayout.LayoutParams) mZdyBtn1.getLayoutParams()).leftMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*15);        
		    
		    // This replaces the wrapper's click listener for every later use of
		    // mRelativeLayoutZdyBtn on this instance.
		    mRelativeLayoutZdyBtn.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = 1342177281;
                    msg.arg1 = UIViewDef.UIVIEW_VIEW_CHOOSEQS;
                    msg.arg2 = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("tdxItemInfo", "Deafult");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            });
		    mRelativeLayoutZdyBtn.setTag(GetBtnJsObjTag("ChooseQS"));
		    return mRelativeLayoutZdyBtn;
        } else if (strViewName.startsWith("LevelSwitch")) {
		    // Created once, with its image chosen from IsLevel2Login; setLevelSwitchText keeps it
		    // up to date afterwards.
		    if (mLevelSwitch == null) {
		        mLevelSwitch = new tdxImageButton(mContext);
		        if (tdxAppFuncs.getInstance().IsLevel2Login() == 0) {
		            mLevelSwitch.SetResName("img_topbar_levelone_p","img_topbar_levelone_p");
		        } else {
		            mLevelSwitch.setTag(tdxAppFuncs.getInstance().IsLevel2Login());
		            mLevelSwitch.SetResName("img_topbar_leveltwo","img_topbar_leveltwo_p");
		        }
		        
		        mLevelSwitch.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // With "L2Demo" above 0, the level-2 flag is toggled locally and the image
                        // refreshed; otherwise the root view is asked to switch state, and the
                        // image follows through setLevelSwitchText.
                        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("L2Demo", 0) > 0) {
                            if (tdxAppFuncs.getInstance().IsLevel2Login() == 0) {
                                tdxAppFuncs.getInstance().SetLevel2Flag(1);
                            } else {
                                tdxAppFuncs.getInstance().SetLevel2Flag(0);
                            }
                            setLevelSwitchText(tdxAppFuncs.getInstance().IsLevel2Login());
                        } else {
                            if (tdxAppFuncs.getInstance().IsLevel2Login() == 0) {
                                SharedPreferences pref = mContext.getSharedPreferences("SHARED_YHTINFO", 0);
                                String smToken = pref.getString("KEY_SMTOKEN", "");
                                tdxParam theParam = new tdxParam();
                                theParam.setTdxParam(0,3,smToken);
                                tdxAppFuncs.getInstance().GetRootView().ChgHqLevel2Stat(1);
                            } else {
                                tdxAppFuncs.getInstance().GetRootView().ChgHqLevel2Stat(0);
                            }
                        }
                    }
                });
		        
		        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(ICON_WIDTH, ICON_HEIGHT);
	            relParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
	            mLevelSwitch.setLayoutParams(relParams);
		    }
		    
            return mLevelSwitch;
        } else if (strViewName.equalsIgnoreCase("Setting") || strViewName.equalsIgnoreCase("ZXGConfig")) {
            tdxImageButton view = new tdxImageButton(mContext);
            view.SetResName("img_topbar_zxgset", "img_topbar_zxgset");
            RelativeLayout.LayoutParams midBtnLayout = new RelativeLayout.LayoutParams(ICON_WIDTH, ICON_HEIGHT);
            midBtnLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            view.setLayoutParams(midBtnLayout);
            view.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    Message msg = new Message();
                    msg.what = 1342177281;
                    msg.arg2 = 2;
                    msg.arg1 = UIViewDef.UIVIEW_VIEW_ZXGZSSETTING;
                    Bundle bundle = new Bundle();
                    bundle.putString("tdxItemInfo", "Deafult");
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            });
            return view;
		} else if ("HqggSwitch".equals(strViewName)) {
		    if (mTextView.GetType() != 3) {
                mTextView = new TopBarLRSwitchButton(mContext, this);
                mTextView.SetType(3, 0);
                setTextViewParam();
            }
		    
		    if (mGGViewNum>1) {
		        ((TopBarLRSwitchButton)mTextView).setSwitchIconVisiblity(View.VISIBLE);
            } else {
                ((TopBarLRSwitchButton)mTextView).setSwitchIconVisiblity(View.GONE);
            }
			return mTextView.GetShowView();
		} else if (strViewName.equals("HQGGTitle")) {
		    mHqggHeader = new tdxHqggHeader(mContext);
		    int width = (int) (210 * tdxAppFuncs.getInstance().GetHRate());
            RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            headerParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            mHqggHeader.setLayoutParams(headerParams);
            
            if (mGGViewNum>1) {
                mHqggHeader.setSwitchIconVisiblity(View.VISIBLE);
            } else {
                mHqggHeader.setSwitchIconVisiblity(View.GONE);
            }
			return mHqggHeader.GetShowView();
		} else if (strViewName.equals("HqggCache")) {
		    mHqggCache = new tdxHqggCache(mContext);
            int hqggWidth = (int) (240 * tdxAppFuncs.getInstance().GetHRate());
            RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(hqggWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            headerParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            mHqggCache.setLayoutParams(headerParams);
            
            if (mGGViewNum>1) {
                mHqggCache.setSwitchIconVisiblity(View.VISIBLE);
            } else {
                mHqggCache.setSwitchIconVisiblity(View.GONE);
            }
			return mHqggCache.GetShowView();
		}
		
		// Any other name is looked up in the tool config; a name that is not configured gives null
		// and is skipped by the caller.
		tdxItemInfo topBarInfo = null;
		
		if (tdxFrameCfgV3.getInstance() != null) {
		    topBarInfo = tdxFrameCfgV3.getInstance().FindToolItemInfoByID(strViewName);
		}

		if (topBarInfo == null) {
		    return null;
		}
		
		tdxImageButton view = new tdxImageButton(mContext);
		// A module may supply images for the button. Example: "a:b" uses a and b, "a" uses a
		// twice, and "a:b:c" splits into three parts and so also uses a twice.
		String btnIdEx = tdxAppFuncs.getInstance().QueryModuleInfo(topBarInfo.mstrID,
		        topBarInfo.mstrRunParam);
        if (TextUtils.isEmpty(btnIdEx) || btnIdEx.equals("#NoProcess#")) {
            view.SetResName(topBarInfo.mstrImage, topBarInfo.mstrImage);
        } else {
            // 格式为 "普通图:按下图" 或单个图名
            String[] subId = btnIdEx.split(":");
            if (subId.length==2) {
                view.SetResName(subId[0], subId[1]);
            } else {
                view.SetResName(subId[0], subId[0]);
            }
        }

        // A "Padding" run parameter is parsed with Integer.parseInt, so a value that is not a
        // number throws NumberFormatException.
        if (topBarInfo.mstrID.equals("GHGrzx")) {
            String strPading = topBarInfo.getRunParamValue("Padding");
            if (!strPading.isEmpty()) {
                view.setGHGrzxPading(Integer.parseInt(strPading));
            }
        }
        
        // "ScaleWidth" stretches only the width and defaults to 1.0. Example: 1.5 with ICON_WIDTH
        // 100 gives 150 by ICON_HEIGHT.
        float ff = (float) tdxTransfersDataTypeUtil.GetParseDouble(topBarInfo.getRunParamValue("ScaleWidth"),1.0);
        int width = (int)(ICON_WIDTH * ff);
        RelativeLayout.LayoutParams midBtnLayout = new RelativeLayout.LayoutParams(
                width, ICON_HEIGHT);
        midBtnLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        view.setLayoutParams(midBtnLayout);
        view.setTag(strViewName);
        final tdxItemInfo theFinalToolItem = topBarInfo;
        // Web custom buttons send a "WebZdyBtnClick" callback carrying the "WebCallBack" value to
        // the current view. Other buttons run the module action named after the unit; when that
        // returns "#NoProcess#" and the item has a type or template, the generic click processor
        // handles it.
        view.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (theFinalToolItem.IsWebZdyBtn()) {
                    if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null) {
                        String strCallFunc = theFinalToolItem.getRunParamValue("WebCallBack");
                        tdxCallBackMsg callBackMsg = new tdxCallBackMsg("WebZdyBtnClick");
                       
                        callBackMsg.SetParam(strCallFunc);
                        tdxAppFuncs.getInstance().GetViewManage().GetCurView()
                                .SendCallBackMsg(callBackMsg.GetMsgObj());
                    }
                } else {
                    String retStr=tdxAppFuncs.getInstance().SetModuleActions(strViewName, "", v);
                    if (TextUtils.equals(retStr, "#NoProcess#")) {
                        if (!TextUtils.isEmpty(theFinalToolItem.mstrType) || !TextUtils.isEmpty(theFinalToolItem.mstrTemplate)) {
                            mTdxZdyListViewClickProcess.onClickZdyListItem(theFinalToolItem);
                        }
                    }
                }
            }
        });
        return view;
	}
	
	/**
	 * Attaches the sliding menu content on each call, but takes its view object from the menu's
	 * tag only while none is cached.
	 */
	private void SetMenuView() {
	    TdxFunctionUtil.setSlidingMenuView(mContext, mHandler);
        if (mGrzxViewBase == null) {
            View menuView = tdxFWRootView.getInstance().GetSlidingMenu().getMenu();
            Object obj = menuView.getTag();
            if(obj instanceof UIViewBase){
                mGrzxViewBase = (UIViewBase)obj;
            }
                
        }
    }
    
    /**
     * Applied to every new mTextView, so that a title replaced by GetContViewByName looks the same
     * as the first one.
     */
    private void setTextViewParam() {
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        mTextView.setTextSize(FONT_SIZE);
        mTextView.setLayoutParams(textLayoutParams);
        mTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        mTextView.setGravity(Gravity.CENTER);
    }

	/**
	 * Adds the cancel button without clearing the other slots.
	 */
	@Override
	public void ShowCancelBtn() {
		mLayoutCancel.removeAllViews();
		mLayoutCancel.addView(mImgCancel);
	}

	/**
	 * A null text is ignored and the current label stays.
	 */
	@Override
	public void SetZdyBtnText(final String str) {
		if (str != null) {
		    	mZdyBtn1.setText(tdxAppFuncs.getInstance().ConvertJT2FT(str));
		}
	}

	public void setZdyBtnTwoText(final String str) {
	    if (str != null && mZdyBtn2 != null) {
	        mZdyBtn2.setText(tdxAppFuncs.getInstance().ConvertJT2FT(str));
        }
    }
	
	/**
	 * The marker "#!!" and null are ignored. Text measured wider than TOOLBAR_TEXT_WIDTH is shown
	 * at 90 percent size; example: FONT_SIZE 50 gives 45.
	 */
	@Override
	public void SetToolBarText(final String str) {
		if (mTextView != null && str != null && !str.contentEquals("#!!")) {
			if (getTextPaint(1 * tdxAppFuncs.getInstance().GetNormalSize()).measureText(str) > TOOLBAR_TEXT_WIDTH) {
                mTextView.setTextSize(FONT_SIZE * 0.9f);
			} else {
                mTextView.setTextSize(FONT_SIZE);
            }		    
			mTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(str));
			
			// The title is copied to the trade title view unless it contains "gpxx:" or a CRLF.
			if (mJyTextView != null && !str.contains("gpxx:") && !str.contains("\r\n")) {
			    mJyTextView.SetJyTitle(tdxAppFuncs.getInstance().ConvertJT2FT(str));
			}
		}
	}

	/**
	 * Forwards to whichever of the header and cache views exist; neither is created here.
	 */
	@Override
    public void SetGgHqInfo(int dealType, JSONObject itemJson) {
        if (mHqggHeader != null) {
            mHqggHeader.SetGgHqInfo(dealType, itemJson);
        }
        if (mHqggCache != null) {
            mHqggCache.SetGgHqInfo(dealType, itemJson);
        }
    }
	
	/**
	 * mTextView must exist, but the text goes only to the trade title view, and only when that
	 * view is a TextView.
	 */
	@Override
	public void SetSubToolBarText(String str) {
		if (mTextView != null && str != null && !str.contentEquals("#!!")) {
		    if (mJyTextView != null && mJyTextView.GetShowView() instanceof TextView) {
		    	((TextView)mJyTextView.GetShowView()).setText(tdxAppFuncs.getInstance().ConvertJT2FT(str));
			}
		}
	}
	
	/**
	 * Always resets the arrow to down; an empty text keeps the current title.
	 */
	public void SetDropTileText(String str) {
	    if (mV3JyDropListBtn != null) {
	        mV3JyDropListBtn.changeRightImg("arrow_down");
	        if (!TextUtils.isEmpty(str)) {
	            mV3JyDropListBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT(str));
            }
        }
    }
	
	/**
	 * 0 shows the level-one image; any other value is stored as the tag and shows the level-two
	 * images. Nothing happens before the button exists.
	 */
	public void setLevelSwitchText(int qsid) {
	    if (mLevelSwitch == null) {
	        return;
	    }
	    if (qsid == 0) {
	        mLevelSwitch.SetResName("img_topbar_levelone_p","img_topbar_levelone_p");
        } else {
            mLevelSwitch.setTag(qsid);
            mLevelSwitch.SetResName("img_topbar_leveltwo","img_topbar_leveltwo_p");
        }
    }

    @Override
	public void SetBeFrom(String beFrom) {
		super.SetBeFrom(beFrom);
	}

	/**
	 * Builds "img " with an image span over its first three characters. The back icon is scaled by
	 * screen width over 1080; example: a 1440 px screen gives 1.333.
	 */
	private SpannableString GetBeFromSpannableString(String strBeFrom) {
		int nBestLength = strBeFrom.length();
		SpannableString spanString = new SpannableString("img ");
		Bitmap bitmap = ScaleBitmap(tdxAppFuncs.getInstance().GetCachePic("img_back"),
				tdxAppFuncs.getInstance().GetWidth() / 1080f);

		spanString.setSpan(new VerticalImageSpan(mContext, bitmap), 0, 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spanString;
	}

	/**
	 * Image span that centres its drawable vertically on the line instead of on the baseline.
	 */
	public class VerticalImageSpan extends ImageSpan {
		public VerticalImageSpan(Drawable drawable) {
			super(drawable);
		}

		public VerticalImageSpan(Context mContext, Bitmap b) {
			super(mContext, b);
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end,
				Paint.FontMetricsInt font_metrics) {
			// Adjusts the line's font metrics so the line is tall enough for the drawable, and
			// returns the drawable's right edge as the span width.
			Drawable d = getDrawable();
			Rect rect = d.getBounds();
			if (font_metrics != null) {
				Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

				// Example: drawable height 60 and font height 40 give ascent -30 - 10 = -40 and
				// descent 30 - 10 = 20.
				int fontHeight = fmPaint.bottom - fmPaint.top;
				int drHeight = rect.bottom - rect.top;

				// 图片相对文字垂直居中
				font_metrics.ascent = -drHeight / 2 - fontHeight / 4;
				font_metrics.top = font_metrics.ascent;
				font_metrics.bottom = drHeight / 2 - fontHeight / 4;
				font_metrics.descent = drHeight / 2 - fontHeight / 4;
			}
			return rect.right;
		}

		/**
		 * Centres the drawable between top and bottom. Example: top 0, bottom 80 and drawable
		 * bottom 60 give transY = 10. save and restore keep the translation from affecting later
		 * drawing.
		 */
		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
				int y, int bottom, Paint paint) {
			Drawable d = getDrawable();
			Rect rect = d.getBounds();
			canvas.save();
			int ch = bottom - top;
			int transY = (ch - rect.bottom) / 2 + top;
			canvas.translate(x, transY);
			d.draw(canvas);
			canvas.restore();
		}

	}

	/**
	 * A null code is ignored and the previous security stays. Otherwise the list membership is
	 * looked up again; a null name is stored as it is.
	 */
	@Override
	public void SetCurCode(String strZqCode, int setCode, String strZqName) {
		if (strZqCode == null)
			return;
		mCurStkCode = strZqCode;
		mCurStkSetcode = setCode;
		mCurStkName = strZqName;

		//判断个股是否在自选股中
		if (tdxAppFuncs.getInstance().IsInZxg(mCurStkCode, mCurStkSetcode)) {
			mbInZxg = true;
		} else {
			mbInZxg = false;
		}
		
		// The icons swap only while mbOpZxg is true, so a configured child image is not
		// overwritten.
		if (mbOpZxg) {
			if (mbInZxg) {
				mOpZxgBtn.SetResName("btn_topbar_delzxg", "btn_topbar_delzxg");
			} else { //添加自选股
				mOpZxgBtn.SetResName("btn_top_addzxg", "btn_top_addzxg");
			}
		}
	}

	/**
	 * Reapplies skin-dependent colours and images to every child that exists, after
	 * super.ResetView.
	 */
	@Override
	public void ResetView() {
		super.ResetView();
		if (mlayout != null && mContlayout != null) {
			mContlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
			mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("DivideColor"));
		}
		if (mImgCancel != null) {
			mImgCancel.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("btn_close"));
		}
		if (mGnMore != null) {
			mGnMore.SetResName("img_toolbar_more", "img_toolbar_more");
		}
		if (mImageFind != null) {
			mImageFind.SetResName("btn_topbar_find", "btn_topbar_find_p");
		}
		if (mJycxFreshBtn != null) {
			mJycxFreshBtn.SetResName("btn_topbar_fresh", "btn_topbar_fresh_p");
		}
		// This reloads the add or remove icon, or the configured child image, for the new skin.
		if (mOpZxgBtn != null) {
			if (mbOpZxg) {
				if (mbInZxg) {
					mOpZxgBtn.SetResName("btn_topbar_delzxg", "btn_topbar_delzxg");
				} else {
					mOpZxgBtn.SetResName("btn_top_addzxg", "btn_top_addzxg");
				}
			} else if (mOpZxgBtn.getTag() instanceof tdxItemInfo) {
				String strImage = ((tdxItemInfo) mOpZxgBtn.getTag()).mstrImage;
				mOpZxgBtn.SetResName(strImage, strImage);
			}
		}
		if (mScMore != null) {
			mScMore.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		}
		if (mZdyBtn1 != null) {
			mZdyBtn1.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("CtrlTxtColor"));
		}
		if (mZdyBtn2 != null) {
			mZdyBtn2.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("CtrlTxtColor"));
		}
		if (mTextView != null) {
			mTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		}
		if (mZdyTextView != null) {
		    mZdyTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        }
		if (mJyTextView != null) {
		    mJyTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        }
		if (mZhqhBtn != null) {
			mZhqhBtn.SetResName("btn_xzzh", "btn_xzzh");
		}
		if (mYht != null) {
			mYht.SetResName("btn_topbar_zh", "btn_topbar_zh_p");
		}
		if (mBackBtn != null) {
			mBackBtn.SetResName("img_back", "img_back");
		}
		if (mSfShare != null && mSfShare.GetShowView() != null) {
			// Assumes the share view is a RelativeLayout whose first child is a tdxTextView, and
			// reloads that child's image.
			tdxTextView text = (tdxTextView) ((RelativeLayout) mSfShare.GetShowView()).getChildAt(0);
			text.SetCommBoxBkg("img_toolbar_more", "img_toolbar_more");
			mSfShare.GetShowView().setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		}
		// Repeats the constructor's choice of toggle icon and flag from "TopBarAa" and SHOWZXGBIG.
		if (mZXGBig != null) {
		    if (!mSharedPref.getStringValue("TopBarAa").isEmpty()) {
		        if (mSharedPref.getStringValue("TopBarAa").equals("1")) {
		            mZXGBig.SetResName("img_ZXGBig", "img_ZXGBig");
		            mZXGBigFlag = false;
		        } else {
		            mZXGBig.SetResName("img_ZXGSm", "img_ZXGSm");
		            mZXGBigFlag = true;
		        }
		    } else {
		        if (mShowzxgbig == 1) {
		            mZXGBig.SetResName("img_ZXGBig", "img_ZXGBig");
		        } else {
		            mZXGBig.SetResName("img_ZXGSm", "img_ZXGSm");
		        }
		    }
		}
		if (mSetSkin != null) {
			mSetSkin.SetResName("btn_topbar_skin", "btn_topbar_skin");
		}
		if (mImageShare != null) {
			mImageShare.SetResName("tool_share", "tool_share");
		}
		if (mCheckFzBt != null) {
		    mCheckFzBt.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        }
		if (mTopBarFrameSec != null) {
			mTopBarFrameSec.ResetView();
		}
		// Replaces any existing shared refresh animation with a new instance; when none exists, it
		// is left for the refresh click to create.
		if (tdxAppFuncs.getInstance().getFreshAnim() != null) {
		    TopBarFreshAnimation Fresh_Animaiton = new TopBarFreshAnimation(mContext);
		    tdxAppFuncs.getInstance().setFreshAnim(Fresh_Animaiton);
		}
		setLevelSwitchText(tdxAppFuncs.getInstance().IsLevel2Login());
	}

	/**
	 * Scales both sides by the same ratio with filtering. Example: 48 by 48 at 1.5 gives 72 by 72.
	 */
	private Bitmap ScaleBitmap(Bitmap origin, float ratio) {
		int width = origin.getWidth();
		int height = origin.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(ratio, ratio);
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
		return newBM;
	}
	
	/**
	 * No tag, or an item with an empty ID, toggles the list membership. Any other tag must be a
	 * tdxItemInfo; IDs matching none of the three cases do nothing.
	 */
	public void clickImgBtn(View v) {
	    if (v.getTag() == null) {
	        ClickZxg();
	        return;
        }
	    
	    tdxItemInfo itemInfo = (tdxItemInfo) v.getTag();
	    if (TextUtils.isEmpty(itemInfo.mstrID)) {
	        ClickZxg();
            return;
        }

	    if (itemInfo.mstrID.contains("MORE_GPZD")) {
	        clickGpzd(itemInfo);
	    } else if (itemInfo.mstrID.contains("MORE_OPZXG")) {
            ClickZxg();
        } else if (itemInfo.mstrID.contains("MORE_ZXGFZ")) {
            ProcessAddToGroup();
        }
	}

	/**
	 * Flips the font state. Current state 1 shows the big image and sends 2; any other state shows
	 * the small image and sends 1. The value goes to the root view as notify 268464160 and to the
	 * app handler as message 1342177395.
	 */
	private void OnClickZh(final View view) {
	    int fontSize = 0;
        int nChmRate = tdxAppFuncs.getInstance().GetRootView().GetXtState(9);
        if (nChmRate == 1) {
            view.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_toolbar_font_big"));
            fontSize = 2;
        } else {
            view.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_toolbar_font_small"));
            fontSize = 1;
        }
        
        tdxParam theParam = new tdxParam();
        theParam.setTdxParam(0, 0, "" + fontSize);

        tdxAppFuncs.getInstance().GetRootView().OnViewNotify(268464160, theParam);

        Message theMessage = new Message();
        theMessage.what = 1342177395;
        theMessage.arg1 = fontSize;
        tdxAppFuncs.getInstance().GetHandler().sendMessage(theMessage);
	}

	/**
	 * Flips the flag, calls DelZxg or AddZxg, swaps the icon and shows a toast. The result of the
	 * call is not checked.
	 */
	public void ClickZxg() {
		if (mCurStkCode != null) {
			if (mbInZxg) {
				mbInZxg = false;
				tdxAppFuncs.getInstance().DelZxg(mCurStkCode,
						mCurStkSetcode);
				mOpZxgBtn.SetResName("btn_top_addzxg", "btn_top_addzxg");
				tdxAppFuncs.getInstance().ToastTs("已删除自选股");
			} else {
				mbInZxg = true;
				tdxAppFuncs.getInstance().AddZxg(mCurStkCode,
						mCurStkSetcode);
				mOpZxgBtn.SetResName("btn_topbar_delzxg", "btn_topbar_delzxg");
				tdxAppFuncs.getInstance().ToastTs("添加成功");
			}
		}
	}
	
	/**
	 * Opens NETZXWEBV2 with the item's run tag as page, and the item's title, converted, as name.
	 */
	public void clickGpzd(tdxItemInfo itemInfo){
	    Message msg = new Message();
        msg.what = 1342177281;
        msg.arg1 = UIViewDef.UIVIEW_VIEW_NETZXWEBV2;
        msg.arg2 = 2;

        Bundle pitems = new Bundle();

        String pageUrl = itemInfo.mstrRunTag;
        // Example: "page?code=#ZQCODE#" with current code 600000 becomes "page?code=600000".
        pageUrl = pageUrl.replace("#ZQCODE#", mCurStkCode );
        pitems.putString("ShareInfo", "");
        pitems.putString("tdxItemInfo", itemInfo.mstrID);
        
        pitems.putString("name", tdxAppFuncs.getInstance().ConvertJT2FT(itemInfo.mstrTitle));
        pitems.putString("webpage", pageUrl);
        msg.setData(pitems);
        
        mHandler.sendMessage(msg);
	}

	/**
	 * Builds a vertical list with one row per configured child and divider lines between rows,
	 * then shows it below mGnMore. IDs are matched with contains and tested in a fixed order, so
	 * the first branch that matches wins.
	 */
	protected void ShowGnMore(String strGnMoreID) {
		tdxItemInfo topBarItemInfo=null;
		if (tdxFrameCfgV3.getInstance() != null) {
			topBarItemInfo=tdxFrameCfgV3.getInstance().FindToolItemInfoByID(strGnMoreID);
	    }
		
		// A missing item, a missing child list or an empty list returns without showing anything.
		if(topBarItemInfo==null||topBarItemInfo.mChildList==null){
			return;
		}

		final int childNum = topBarItemInfo.mChildList.size();
		if (childNum == 0)
			return;

		// Row height comes from the skin's popup "Height" edge value, scaled vertically.
		int nItemHeight = (int) (tdxSizeSetV2.getInstance().GetPop_NewsEdge("Height") * tdxAppFuncs
				.getInstance().GetVRate());

		final LinearLayout listView = new LinearLayout(mContext);
		listView.setBackgroundColor(0x00000000);
		listView.setOrientation(LinearLayout.VERTICAL);

		int cutNum = 0;
		for (int theIndex = 0; theIndex < childNum; theIndex++) {
			final tdxItemInfo theChildItemInfo = topBarItemInfo.mChildList.get(theIndex);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.MATCH_PARENT, nItemHeight);
			tdxLeftImageText itemCtrl = new tdxLeftImageText(mContext);
			
			//设置图片大小
			itemCtrl.GetLeftImageLayoutParams().height = (int)mPopIconHeight;
			itemCtrl.GetLeftImageLayoutParams().width = (int)mPopIconWidth;
			//设置左右间距
			itemCtrl.GetLeftImageLayoutParams().leftMargin = (int)mPopEdge_LR;
			itemCtrl.GetLeftImageLayoutParams().rightMargin = (int)mPopSpace_Icon;
			
			// The row background switches between the normal and the "BackColor_Sel" colour
			// depending on state.
			itemCtrl.GetShowView().setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(
    		        new ColorDrawable(mPopBackColor),
    		        new ColorDrawable(tdxColorSetV2.getInstance().GetPop_NewsColor("BackColor_Sel"))));
			itemCtrl.SetTextColor(mPopTxtColor);
			itemCtrl.SetTextSize(mPopFont);
			
			if(theChildItemInfo.mstrID.contains("MORE_OPZXG")){
				
				itemCtrl.SetText(tdxAppFuncs.getInstance().ConvertJT2FT("自选股"));
				
				if(mbInZxg){
					itemCtrl.SetLeftImage("btn_topbar_delzxg");
				}else{
					itemCtrl.SetLeftImage("btn_top_addzxg");
				}
				
				// The row shows the current add or delete icon, and its click toggles membership,
				// then closes the popup.
				itemCtrl.GetShowView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						ClickZxg();
						if (mPopupView != null) {
							mPopupView.dismiss();
						}
					}
				});
			} else if(theChildItemInfo.mstrID.contains("MORE_XSFXT")) {
			    // 仅市场代码 0、1 显示此项
			    if (mCurStkSetcode != 1 && mCurStkSetcode != 0) {
                    // Hidden rows are still added, but counted in cutNum so the popup height
                    // leaves them out.
                    cutNum++;
                    itemCtrl.GetShowView().setVisibility(View.GONE);
                }
                itemCtrl.SetText(tdxAppFuncs.getInstance().ConvertJT2FT(theChildItemInfo.mstrTitle));
                itemCtrl.SetLeftImage(theChildItemInfo.mstrImage);
                itemCtrl.GetShowView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The code, name and set code go as JSON to the "OPENXSFXTDIALOG" action;
                        // the "MORE_PZDJ" row below does the same with "OPENSETPZDJVIEW".
                        JSONObject outJsonObject = new JSONObject();
                        try {
                            outJsonObject.put("zqdm", mCurStkCode);
                            outJsonObject.put("zqname", mCurStkName);
                            outJsonObject.put("domain", mCurStkSetcode);
                        } catch (Exception e) {
                        }
                        
                        tdxAppFuncs.getInstance().SetModuleActions("OPENXSFXTDIALOG", outJsonObject.toString(), UIPhoneTopBarV2.this);
                        
                        if (mPopupView != null) {
                            mPopupView.dismiss();
                        }
                    }
                });
            } else if (theChildItemInfo.mstrID.contains("MORE_PZDJ")) {
                // 仅市场代码 0、1 显示此项
                if (mCurStkSetcode != 1 && mCurStkSetcode != 0) {
                    cutNum++;
                    itemCtrl.GetShowView().setVisibility(View.GONE);
                }
                itemCtrl.SetText(tdxAppFuncs.getInstance().ConvertJT2FT(theChildItemInfo.mstrTitle));
                itemCtrl.SetLeftImage(theChildItemInfo.mstrImage);
                itemCtrl.GetShowView().setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View view) {
                        JSONObject outJsonObject = new JSONObject();
                        try {
                            outJsonObject.put("zqdm", mCurStkCode);
                            outJsonObject.put("zqname", mCurStkName);
                            outJsonObject.put("domain", mCurStkSetcode);
                        } catch (Exception e) {
                        }
                        
                        tdxAppFuncs.getInstance().SetModuleActions("OPENSETPZDJVIEW", outJsonObject.toString(), UIPhoneTopBarV2.this);
                        
                        if (mPopupView != null) {
                            mPopupView.dismiss();
                        }
                    }
                });
            } else if (theChildItemInfo.mstrID.contains("MORE_ZXGFZ")) {
                // An empty or null title falls back to "自定义分组".
                if((theChildItemInfo.mstrTitle != null) && (theChildItemInfo.mstrTitle.length()>0) ){
                    itemCtrl.SetText(tdxAppFuncs.getInstance().ConvertJT2FT(theChildItemInfo.mstrTitle)); 
                }else{
                    itemCtrl.SetText(tdxAppFuncs.getInstance().ConvertJT2FT("自定义分组"));    
                }
                

                itemCtrl.SetLeftImage("btn_addzxg_tofz");
                itemCtrl.GetShowView().setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(final View view) {
                        // The click is recorded with SetClientOperInfo before ProcessAddToGroup
                        // sends the security to the hq module.
                        tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo(theChildItemInfo.mstrID,
                                theChildItemInfo.mstrTitle, "",
                                tdxKEY.KEY_XWTJ_CMD, "", "");                                    
                        
                        ProcessAddToGroup();
                        
                        if (mPopupView != null) {
                            mPopupView.dismiss();
                        }
                    }
                });
                
            } else if (theChildItemInfo.mstrID.contains("MORE_TJTX")) {
                itemCtrl.SetItemInfo(theChildItemInfo);
                
                // The subscription query is asynchronous. If an entry matching the current code
                // has mbSetTX set, the row text changes to "已添加提醒".
                if (mAppCoreInterface != null) {
                    tdxModuleInterface mModuleInterFace=mAppCoreInterface.FindModuleInterfaceByName("tdxXXZXModule");
                    if(mModuleInterFace!=null) {
                        ITdxXxzxIn xxzxIn=(ITdxXxzxIn)mModuleInterFace.QueryModuleInterface();
                        if(xxzxIn!=null){
                            xxzxIn.CMSGetStockSubscribes(new ITdxXxzxIn.QueryGGTXCallBackListener() {
                                
                                @Override
                                public void setQueryResultData(ArrayList<GgInfo> infos) {
                                    if (infos == null) {
                                        return;
                                    }
                                    mGgInfoList = infos;
                                    
                                    for (GgInfo ggInfo : mGgInfoList) {
                                        if (ggInfo.mCode.equals(mCurStkCode)) {
                                            if (ggInfo.mbSetTX) {
                                                itemCtrl.SetText("已添加提醒");
                                                break;
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
                
                itemCtrl.GetShowView().setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View view) {
                        // HK, US and A/B set codes open the "DJDL" item, whose bundle gets zqdm
                        // and domain from the hook set in the constructor; other set codes show a
                        // message box.
                        if (tdxStaticFuns.IsHKStockDomain(mCurStkSetcode) || tdxStaticFuns.IsMgStockDomain(mCurStkSetcode)
                                || tdxStaticFuns.IsABStock(mCurStkSetcode)) {
                            tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("DJDL");
                            mTdxZdyListViewClickProcess.onClickZdyListItem(itemInfo);
                        } else {
                            tdxMessageBox("提醒设置暂只支持沪深、港股、美股");
                        }
                        if (mPopupView != null) {
                            mPopupView.dismiss();
                        }
                    }
                });
            } else if (theChildItemInfo.mstrID.contains("MORE_GPZD")) {
                // Delegates to clickGpzd, which swaps the code into the item's run tag.
                itemCtrl.SetItemInfo(theChildItemInfo);
                
                itemCtrl.GetShowView().setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {            
                        clickGpzd(theChildItemInfo);
                        if (mPopupView != null) {
                            mPopupView.dismiss();
                        }
                    }
                });
            } else if (theChildItemInfo.mstrID.contains("MORE_KXHS")) {
                itemCtrl.SetItemInfo(theChildItemInfo);
              
                itemCtrl.GetShowView().setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Example URLPARAM: "code=600000&setcode=1".
                        bundle.putString("URLPARAM", "code=" + mCurStkCode + "&setcode=" + mCurStkSetcode);
                        mTdxZdyListViewClickProcess.onClickZdyListItem(theChildItemInfo, bundle);
                        if (mPopupView != null) {
                            mPopupView.dismiss();
                        }
                    }
                });
            } else {
                // Any other child is handed to the share helper, with a screenshot and the current
                // security, or to the app's generic processor when the helper could not be
                // created.
                itemCtrl.SetItemInfo(theChildItemInfo);
                itemCtrl.GetShowView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The popup is closed before the screenshot is prepared.
                        if (mPopupView != null) {
                            mPopupView.dismiss();
                        }
                        CreateSfShare();
                        if (mSfShare != null) {
                            mSfShare.prepareScreenShot();
                            mSfShare.setCurStkInfo(mCurStkCode,mCurStkSetcode,mCurStkName);
                            mSfShare.clickItem(theChildItemInfo);
                        } else {
                            mAppCoreInterface.GetItemInfoClickProcess().onClickZdyListItem(theChildItemInfo, null);
                        }

                    }
                });
			}
			
			listView.addView(itemCtrl.GetShowView(), layoutParams);
			
			// Dividers go only between rows, so n rows get n - 1 dividers.
			if (theIndex < childNum - 1) {
                LinearLayout.LayoutParams dividerParams = 
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (1 * tdxAppFuncs.getInstance().GetVRate()));
                TextView divider = new TextView(mContext);
                divider.setPadding(0, 0, 0, 0);
                divider.setBackgroundColor(mPopDividerColor);
                listView.addView(divider, dividerParams);
            }
		}

		// Reuses whatever window is in mPopupView, including the account popup until its dismiss
		// listener clears it; only a new window gets the 230-unit width and background.
		if (mPopupView == null) {
		    mPopupView = new PopupWindow(mContext);
		    mPopupView.setWidth((int) (tdxAppFuncs.getInstance().GetHRate() * 230));
		    mPopupView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_focus"));
	       
            mPopupView.setFocusable(true);
            mPopupView.setOutsideTouchable(true);
        }
		
		int newHeight = (int) (tdxAppFuncs.getInstance().GetVRate());
		// Example: 4 children, 1 hidden, row height 100 and VRate 2 give 100*3 + 2*3 = 306.
		int viewHeight = nItemHeight * (childNum - cutNum) + newHeight * (childNum - 1);
        
		mPopupView.setHeight(viewHeight);
        mPopupView.setContentView(listView);
        
		mPopupView.showAsDropDown(mGnMore, 0, 0);
	}

	/**
	 * Sends {"setcode":…,"code":…} to the "ProcessAddToGroup" action of the tdxHqModule interface;
	 * a JSON error is printed.
	 */
	private void ProcessAddToGroup()
	{
		tdxModuleInterface toHqModule = tdxStaticFuns.GetModuleInterFace(mAppCoreInterface,"tdxHqModule");
		JSONObject json = new JSONObject();
		try
		{
			json.put("setcode",mCurStkSetcode);
			json.put("code",mCurStkCode);
			toHqModule.tdxSetModuleActions(mContext, "ProcessAddToGroup", json.toString(),null, null);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * For notify 1342177455, the count in parameter 0 is parsed with Integer.parseInt and the
	 * switch icons of the title, header and cache views are updated. Every notify, this one
	 * included, is then passed on to super.
	 */
	@Override
	public int onNotify(int notifyID, tdxParam param, long theLParam) {
		if (notifyID == 1342177455) {
			mGGViewNum = Integer.parseInt(param.getParamByNo(0));
			
			if (mTextView != null && mTextView.GetType()==3) {
			    if (mGGViewNum == 1) {
	                ((TopBarLRSwitchButton)mTextView).setSwitchIconVisiblity(View.GONE);
	            } else {
	                ((TopBarLRSwitchButton)mTextView).setSwitchIconVisiblity(View.VISIBLE);
	            }
	        }
			
			if (mHqggHeader != null) {
			    if (mGGViewNum>1) {
	                mHqggHeader.setSwitchIconVisiblity(View.VISIBLE);
	            } else {
	                mHqggHeader.setSwitchIconVisiblity(View.GONE);
	            }
			}
			if (mHqggCache != null) {
			    if (mGGViewNum>1) {
	                mHqggCache.setSwitchIconVisiblity(View.VISIBLE);
	            } else {
	                mHqggCache.setSwitchIconVisiblity(View.GONE);
	            }
			}
		}

		return super.onNotify(notifyID, param, theLParam);
	}
	
	/**
	 * The text is set as given, without ConvertJT2FT.
	 */
	@Override
	public void SetJyTitleV2(String dyhtTitle) {
	       mJyTextView.setText(dyhtTitle);
	}

	/**
	 * Dismissing the account popup also runs its dismiss listener, which exits the account view
	 * and clears mPopupView.
	 */
	@Override
	public void DismissPopupWindow() {
		super.DismissPopupWindow();
		if (mPopupView != null) {
			if (mPopupView.isShowing()) {
				mPopupView.dismiss();
			}
		}
	}
	
	/**
	 * Also exits the account view the popup created, if one was ever created.
	 */
	@Override
	public void ExitView() {
		super.ExitView();
		if (mVBDlzhgl != null) {
			mVBDlzhgl.ExitView();
		}
	}

	/**
	 * Created on first need. A missing class is caught, leaving mSfShare null; callers check for
	 * null, and each later attempt shows the toast again.
	 */
	private void CreateSfShare() {
		if(mSfShare==null) {
		    try {
		        mSfShare=new tdxSfShare(mContext);
            } catch (NoClassDefFoundError e) {
               tdxAppFuncs.getInstance().ToastTs("创建三方分享模块异常");
            }
			
		}
	}

	/**
	 * Divides a pixel size by scaledDensity for APIs that take scaled pixels. Example: 45 px at
	 * 3.0 gives 15.
	 */
	public float GetTdxSize(float flSize) {
		return flSize / mContext.getResources().getDisplayMetrics().scaledDensity * 1f;
	}
	
	/**
	 * Replaces the single static listener for every instance.
	 */
	public static void SetTdxTopBarClickListener(tdxTopBarClickListener mClickListener) {
		mTdxTopBarClickListener=mClickListener;
	}
	
	/**
	 * Callback type for top bar clicks, identified by unit name.
	 */
	public interface tdxTopBarClickListener {
		public void onClickTopBar(String strViewName);
	}
	
	
}
