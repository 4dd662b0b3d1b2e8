/*
 * Builds a full-screen picker dialog with a search box, a hint strip and an alphabetically grouped
 * list that has a letter side bar and a centred letter tip. GetQsInfoTask parses chooseqsinfo.xml
 * on a worker thread into mParsedList. Its onPostExecute then moves the entries into mQsInfoList
 * on the UI thread, sorts them and refreshes ListIndexAdapter. The search box's text watcher sets
 * mbFilterType, and the adapter, the item click handler and the watcher all read that flag to pick
 * between mQsInfoList and mFilterList. Tapping a row opens a cached package file, starts the
 * download service, or does neither. The choice is then reported to the creator listener.
 */
package com.syvitix.JyViewV3;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.AlphabeticalIndexSideBar;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxQsTrade.tdxQsTradeInfo;
import com.syvitix.tdxQsTrade.tdxQsTradeManager;
import com.syvitix.tdxUtil.DownloadService;
import com.syvitix.tdxUtil.FileProvider8;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ChooseQSView extends UIViewBase{
    /**
     * 1 makes InitView add the back-button title bar, and any other value leaves it out; the
     * one-argument constructor passes 0.
     */
    private int mFlag = 0;
    private Dialog mDialog;
    private AlphabeticalIndexSideBar mSideBar;
    private ListView mListView;
    private String[] mIndexArr = {"↑","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    /**
     * Full sorted list of entries; it is mutated only in onPostExecute on the UI thread, and row
     * positions index into it while mbFilterType is false.
     */
    private List<tdxQsTradeInfo> mQsInfoList;
    /**
     * Rebuilt by getFilterList on each non-empty text change; row positions index into it while
     * mbFilterType is true.
     */
    private List<tdxQsTradeInfo> mFilterList;
    /**
     * Written only by parseQsInfoXml on the worker thread and drained by onPostExecute, so the UI
     * list never changes while the parse is running.
     */
    private final List<tdxQsTradeInfo> mParsedList = new ArrayList<tdxQsTradeInfo>();
    private ListIndexAdapter mAdapter;
    /**
     * True while the search box holds non-empty text; getCount, getView and onItemClick read it to
     * choose the backing list.
     */
    private boolean mbFilterType = false;
    /**
     * Large overlay letter that stays visible between onLetterSelected and onLetterReleased.
     */
    private tdxTextView mTip;

    /**
     * View IDs assigned to child views; ID_ICON is also used by the RIGHT_OF rule that places the
     * name text beside the icon in every row.
     */
    private static final int ID_TOPBARTITLE = 2;
    private static final int ID_EDIT = 1;
    private static final int ID_LIST = 3;
    private static final int ID_ICON = 4;
    private static final int ID_QSNAME = 5;
    private static final int ID_Index = 6;
    private EditText mEditName;
    private LinearLayout mHintLayout;
    private tdxTextView mHintText;
    private InputMethodManager mImm;
    private GetQsInfoTask mTask;
    /**
     * Download path of the most recently clicked entry; onItemClick sets it before bindService, so
     * mConn reads the value for the click that caused the bind.
     */
    private String mszCurUrl = "";

    /**
     * Colours and sizes are loaded once in the constructor and reused by every row that getView
     * builds.
     */
    private int mQsNameColor;
    private float mQsNameSize;
    private int mBackColor;
    private int mIndexColor;
    private float mIndexTxtSize;
    private int mIndexHeight;
    private int mItemHeight;
    private int mIconWidth;
    private int mIconHeight;
    private int mIconLeftMargin;
    private int mTxtLeftMargin;
    private int mItemColorNormal;
    private int mItemColorPress;
    /**
     * Stays null until the download service connects; the click handler checks it before asking
     * for the download state.
     */
    private DownloadService.DownloadBinder mBinder;

    /**
     * When the bind completes, hands mszCurUrl to the binder, resets its download flag, disables
     * clicks and starts the download; onServiceDisconnected does nothing, so mBinder keeps its
     * last value.
     */
    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder= (DownloadService.DownloadBinder) service;
            if (mBinder!=null){
                mBinder.SetUrl(mszCurUrl);
                mBinder.resetDownLoadFlag();
                mBinder.setDisableClick(true);
                mBinder.start(false);
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Delegates with flag 0, so the view is built without the title bar.
     */
    public  ChooseQSView(Context context){
        this(context,0);
    }

    /**
     * Sets the title text and the base-class flags, then loads styles before any view is built,
     * because InitView and the adapter read those fields.
     */
    public ChooseQSView(Context context,int flag) {
        super(context);
        mFlag = flag;
        mbUseZdyTitle = true;
        mPhoneTobBarTxt = "选择券商";
        mQsInfoList = new ArrayList<tdxQsTradeInfo>();
        mFilterList = new ArrayList<>();
        mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        LoadXtColorSet();
        LoadXtFontAndEdgeSet();
    }

    private void LoadXtColorSet(){
        mQsNameColor = tdxColorSetV2.getInstance().GetSelectBrokerColor("NameTxtColor");
        mBackColor = tdxColorSetV2.getInstance().GetSelectBrokerColor("BackColor");
        mIndexColor = tdxColorSetV2.getInstance().GetSelectBrokerColor("LetterTxtColor");
        mItemColorNormal = tdxColorSetV2.getInstance().GetSelectBrokerColor("BackColor1");
        mItemColorPress = tdxColorSetV2.getInstance().GetSelectBrokerColor("BackColor1_sel");
    }

    /**
     * Font sizes are scaled with GetFontSize1080 and edges with GetValueByVRate; mIndexHeight,
     * taken from the Space edge, sizes both the hint strip and each row's letter header.
     */
    private void LoadXtFontAndEdgeSet(){
        mQsNameSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSelectBrokerFontInfo("Font"));
        mIndexTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSelectBrokerFontInfo("Font3"));
        mItemHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSelectBorkerEdge("Height"));
        mIconWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSelectBorkerEdge("IconX"));
        mIconHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSelectBorkerEdge("IconY"));
        mIconLeftMargin = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSelectBorkerEdge("Edge2"));
        mTxtLeftMargin = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSelectBorkerEdge("Edge"));
        mIndexHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSelectBorkerEdge("Space"));
    }

    @Override
    public View InitView(Handler handler, Context context) {
        LinearLayout layout = new LinearLayout(context);
        SetShowView(layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Title height is the top-bar height times the vertical rate, and the search area is 1.1
        // times the dialog top height; both are subtracted later to size the side bar.
        int nTitleHeight = (int)(tdxSizeSetV2.getInstance().GetTopBarEdge("Height")*tdxAppFuncs.getInstance().GetVRate());
        int nWinHeight = (int)(tdxAppFuncs.getInstance().GetDlgTopHeight()*1.1f);
        LinearLayout.LayoutParams tobLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nTitleHeight);
        LinearLayout.LayoutParams layoutP1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nWinHeight);
        LinearLayout.LayoutParams layoutP=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams hintP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mIndexHeight);

        RelativeLayout viewEditBg = new RelativeLayout(context);
        viewEditBg.setBackgroundColor(tdxColorSetV2.getInstance().GetSelectBrokerColor("SearchBackColor"));
        int nEdge = (int)(tdxSizeSetV2.getInstance().GetSearchEdge("Edge")*tdxAppFuncs.getInstance().GetHRate());
        viewEditBg.setPadding(nEdge,0,nEdge,0);
        viewEditBg.setLayoutParams(layoutP1);
        RelativeLayout.LayoutParams layoutPEdit = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int)(tdxSizeSetV2.getInstance().GetSearchEdge("Height")*tdxAppFuncs.getInstance().GetVRate()));
        layoutPEdit.addRule(RelativeLayout.CENTER_VERTICAL);
        mEditName = new EditText(context);
        mEditName.setId(ID_EDIT);
        mEditName.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(
                tdxSizeSetV2.getInstance().GetSearchEdge("Font"))));
        mEditName.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_edit"));
        mEditName.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(60),0,0,0);
        mEditName.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请输入券商名称或首字母"));
        mEditName.setHintTextColor(tdxColorSetV2.getInstance().GetSelectBrokerColor("NoteTxtColor"));
        mEditName.setTextColor(tdxColorSetV2.getInstance().GetSelectBrokerColor("TxtColor"));
        mEditName.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditName.setGravity(Gravity.CENTER_VERTICAL);
        mEditName.setLayoutParams(layoutPEdit);
        mEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    mbFilterType = false;
                    mHintLayout.setVisibility(View.GONE);
                    mSideBar.setVisibility(View.VISIBLE);
                } else{
                    mSideBar.setVisibility(View.GONE);
                    mbFilterType = true;
                    getFilterList(s.toString().trim());
                    mHintLayout.setVisibility(View.VISIBLE);
                    if (mFilterList.size()==0){
                        mHintText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("没有相应券商"));
                    }else{
                        mHintText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("全部查询结果"));
                    }
                }
               // Needed on both branches, because getCount switches lists when mbFilterType
               // changes.
               mAdapter.notifyDataSetChanged();
            }
        });
        viewEditBg.addView(mEditName);

        //提示
        mHintLayout = new LinearLayout(context);
        mHintLayout.setBackgroundColor(mBackColor);
        mHintLayout.setLayoutParams(hintP);
        mHintLayout.setVisibility(View.GONE);
        mHintText = new tdxTextView(context, 1);
        LinearLayout.LayoutParams  hintParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mHintText.setTextColor(mIndexColor);
        mHintText.setGravity(Gravity.CENTER);
        mHintText.setTextSize(mIndexTxtSize);
        mHintText.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
        mHintText.setLayoutParams(hintParams);
        mHintLayout.addView(mHintText);

        RelativeLayout viewListBg = new RelativeLayout(context);
        viewListBg.setLayoutParams(layoutP);
        viewListBg.setBackgroundColor(mBackColor);
        mListView = new ListView(context);
        mListView.setId(ID_LIST);
        mListView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetSelectBrokerColor("DivideColor")));
        mListView.setDividerHeight(tdxAppFuncs.getInstance().GetValueByVRate(1));
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setVerticalFadingEdgeEnabled(false);
        mAdapter = new ListIndexAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The keyboard is hidden only when a finger drag starts, not on fling or idle
                // state changes.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (mImm.isActive()) {
                        //使键盘收缩
                        mImm.hideSoftInputFromWindow(mEditName.getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });



        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Dismissing fires the dismiss listener set in showDialog, which calls ExitView,
                // before the selection is processed.
                if (mDialog != null){
                    mDialog.dismiss();
                }
                Bundle bundle = new Bundle();
                tdxQsTradeInfo tempQsinfo;
                // The position refers to whichever list getCount reported, so the same flag must
                // choose the list here.
                if(mbFilterType){
                    tempQsinfo = mFilterList.get(position);
                }else{
                    tempQsinfo = mQsInfoList.get(position);
                }
                bundle.putString("picName",tempQsinfo.mStrPicName);
                bundle.putString("qsName",tempQsinfo.mStrQsName);
                bundle.putString("qsRes",tempQsinfo.mStrRes);
                bundle.putString("qsid",tempQsinfo.mStrQsid);
                // Stored before any bind so that mConn, which runs later, sends this entry's URL.
                mszCurUrl = tempQsinfo.mstrDownloadPath;
                boolean mbInstall = tdxStaticFuns.isPkgInstalled(mContext, tempQsinfo.mstrQsPackName);
                if (!mbInstall){
                    String path = tempQsinfo.mstrDownloadPath;
                    // An empty or one-character path returns at once, so neither the creator
                    // listener nor SetCurQsTradeInfo is reached for that entry.
                    if (TextUtils.isEmpty(path)||path.length()<=1){
                        return;
                    }
                    // Takes the text after the last slash; for example, a path ending in
                    // "/pkg/app.apk" gives "app.apk", which is matched against cached files.
                    String fileName = path.substring(path.lastIndexOf("/")+1);
                    // Cache directory is Android/<app package name>/tmp/ under external storage.
                    String mNeedPath = Environment.getExternalStorageDirectory()+"/" +
                            "Android/"+mContext.getPackageName()+"/tmp/";
                    File file = new File(mNeedPath);
                    // listFiles returns null when the directory does not exist; the loop is then
                    // skipped and the download service is started.
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File tmpfile:files){
                            String name = tmpfile.getName();
                            if (name.equals(fileName)){
                                // If the bound service reports state 1, the click does nothing
                                // more. Otherwise the cached file is opened through FileProvider8
                                // as a package archive in a new task. In both cases the method
                                // returns without notifying the creator.
                                if (mBinder!=null&& mBinder.DownloadState()== 1){
                                    return;
                                }
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
                                FileProvider8.setIntentDataAndType(mContext,
                                        intent, "application/vnd.android.package-archive", tmpfile, true);
                                mContext.startActivity(intent);
                                return;
                            }
                        }
                    }

                    // The service is both started and bound; a started service keeps running after
                    // unbinding, and binding delivers the binder to mConn, which begins the
                    // download.
                    Intent intent=new Intent(mContext, DownloadService.class);
                    mContext.startService(intent);
                    mContext.bindService(intent, mConn, Context.BIND_AUTO_CREATE);
                }
                // Reached when the package is installed or a download was just started. It sends
                // {"tradeqsname": name} under "ChooseQSResult". The entry is stored as the current
                // one and message 1342177300 goes to mHandler, but only when a listener is set.
                if (mCreatorListener != null) {
                    JSONObject jsData= new JSONObject();
                    try {
                        jsData.put("tradeqsname",tempQsinfo.mStrQsName);
                        mCreatorListener.OnNotifyCreator("ChooseQSResult", jsData.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tdxQsTradeManager.getTdxQsTradeManage(mContext)
                            .SetCurQsTradeInfo(tempQsinfo);
                    mHandler.sendEmptyMessage(1342177300);
                }
            }
        });


        mSideBar =new AlphabeticalIndexSideBar(context);
        // Hides the keyboard on any touch of the side bar and returns false, so the side bar still
        // receives and handles the event.
        mSideBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mImm.isActive()) {
                    //使键盘收缩
                    mImm.hideSoftInputFromWindow(mEditName.getWindowToken(), 0);
                }
                return false;
            }
        });
        mSideBar.setOnLetterSelectListen(new AlphabeticalIndexSideBar.LetterSelectListener() {
            @Override
            public void onLetterSelected(String letter) {
                mTip.setVisibility(View.VISIBLE);
                mTip.setText(letter);
                int index = getIndexPosition(letter);
                if (index != -1){
                    mListView.setSelection(index);
                }
            }

            @Override
            public void onLetterChanged(String letter) {
                mTip.setText(letter);
                int index = getIndexPosition(letter);
                if (index != -1){
                    mListView.setSelection(index);
                }
            }

            @Override
            public void onLetterReleased(String letter) {
                mTip.setVisibility(View.GONE);
            }
        });

       // The side bar height is the screen height minus the title, the search area and twice the
       // margin; for example, 1920 − 150 − 200 − 2×20 gives 1530.
       int tmpMargin = tdxAppFuncs.getInstance().GetValueByVRate(20);
        RelativeLayout.LayoutParams listViewP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams sideBarP = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(40),
                tdxAppFuncs.getInstance().GetHeight()-nTitleHeight-nWinHeight-tmpMargin*2);
        RelativeLayout.LayoutParams tipP = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(100),
                tdxAppFuncs.getInstance().GetValueByVRate(100));
        sideBarP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sideBarP.setMargins(0,tmpMargin,0,tmpMargin);
        tipP.addRule(RelativeLayout.CENTER_IN_PARENT);
        mListView.setLayoutParams(listViewP);
        mSideBar.setLayoutParams(sideBarP);

        mTip = new tdxTextView(mContext,1);
        RectF insets = new RectF(0,0,0,0);
        int nRad=tdxAppFuncs.getInstance().GetValueByVRate(8);
        float[] outADius = new float[]{nRad, nRad,nRad,  nRad, nRad, nRad, nRad, nRad};
        RoundRectShape rr = new RoundRectShape(outADius, insets, outADius);
        ShapeDrawable sd = new ShapeDrawable(rr);
        sd.getPaint().setColor(Color.DKGRAY);
        // An alpha of 133 out of 255 makes the dark grey tip background about half transparent
        // over the list.
        sd.getPaint().setAlpha(133);
        mTip.setBackgroundDrawable(sd);
        mTip.setTextColor(Color.WHITE);
        mTip.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(100));
        mTip.setVisibility(View.GONE);
        mTip.setLayoutParams(tipP);

        viewListBg.addView(mListView);
        viewListBg.addView(mSideBar);
        viewListBg.addView(mTip);

        //加候选列表
        if (mFlag == 1){
            // The title bar is added only for flag 1; without it the search area is the top child.
            layout.addView(initTitleBar(),tobLp);
        }
        layout.addView(viewEditBg);
        layout.addView(mHintLayout);
        layout.addView(viewListBg);

        // The parse starts after the adapter is attached, so the list stays empty until
        // onPostExecute. Each InitView call creates and runs a new task.
        mTask = new GetQsInfoTask();
        mTask.execute();
        return layout;
    }

    /**
     * Builds the optional top bar: a back button on the left that dismisses the dialog, and the
     * centred title text.
     */
    private View initTitleBar(){
        float DlgTitleFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font"));
        int nTitleIconX =(int)(tdxSizeSetV2.getInstance().GetTopBarEdge("IconX")*tdxAppFuncs.getInstance().GetHRate());
        int nTitleIconY = (int)(tdxSizeSetV2.getInstance().GetTopBarEdge("IconY")*tdxAppFuncs.getInstance().GetVRate());
        int nTitleIconXMargin = (int)(tdxSizeSetV2.getInstance().GetTopBarEdge("Edge")*tdxAppFuncs.getInstance().GetHRate());
        RelativeLayout viewTitleBg = new RelativeLayout(mContext);
        viewTitleBg.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
        RelativeLayout.LayoutParams layoutpleft = new RelativeLayout.LayoutParams(nTitleIconX,
                nTitleIconY);
        layoutpleft.leftMargin = nTitleIconXMargin;
        layoutpleft.addRule(RelativeLayout.CENTER_VERTICAL);
        tdxImageButton btnTitleICon =new tdxImageButton(mContext);
        btnTitleICon.SetResName("img_back","img_back");
        btnTitleICon.setImgPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(20),tdxAppFuncs.getInstance().GetValueByVRate(20),tdxAppFuncs.getInstance().GetValueByVRate(20));
        btnTitleICon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialog != null){
                    mDialog.dismiss();
                }
            }
        });
        viewTitleBg.addView(btnTitleICon,layoutpleft);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tdxTextView viewTitleText = new tdxTextView(mContext, 1);
        viewTitleText.setId(ID_TOPBARTITLE);
        viewTitleText.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mPhoneTobBarTxt));
        viewTitleText.setTextSize(DlgTitleFontSize);
        viewTitleText.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        viewTitleText.setLayoutParams(titleLp);
        viewTitleBg.addView(viewTitleText,titleLp);
        return viewTitleBg;
    }

    /**
     * The dialog and its view are built only on the first call, with InitView running once, and
     * later calls just show it again. Dismissal triggers ExitView. The window spans the full width
     * and the height reported by GetHeight.
     */
    public void showDialog() {
        if(mDialog == null){

            mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_jylogin"));
            mDialog.setContentView(InitView(mHandler,mContext));
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ExitView();
                }
            });
            Window win = mDialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = tdxAppFuncs.getInstance().GetHeight();
            params.alpha = 1f;
            win.setAttributes(params);
        }
        if(!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    //解析指定目录下的xml文件
    private void parseQsInfoXml(){
        try {
            XmlPullParserFactory factory= XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xmlPullParser = factory.newPullParser();//得到xmlPull解析器
            String mPath;
            tdxAppFuncs.getInstance().GetTdxAndroidCore();
            mPath = tdxAndroidCore.GetUserPath();
            mPath = mPath+"syscfg"+File.separator+"chooseqsinfo.xml";
            InputStream inputStream = new FileInputStream(mPath);
            xmlPullParser.setInput(inputStream, "utf-8");//对xmlPull解析器进行初始化
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT){
                switch (eventType){
                    case XmlPullParser.START_TAG:
                        String nodeName = xmlPullParser.getName();
                        if (nodeName.equals("Item")){
                            tdxQsTradeInfo tempInfo = new tdxQsTradeInfo();
                            tempInfo.mStrQsName = xmlPullParser.getAttributeValue(null,"name");
                            tempInfo.mStrIndex= xmlPullParser.getAttributeValue(null,"index");
                            tempInfo.mStrPicName = xmlPullParser.getAttributeValue(null,"img");
                            tempInfo.mStrQsjc = xmlPullParser.getAttributeValue(null,"qsjc");
                            tempInfo.mStrRes = xmlPullParser.getAttributeValue(null,"res");
                            tempInfo.mStrQsid = xmlPullParser.getAttributeValue(null,"qsid");
                            tempInfo.mstrQsPackName = xmlPullParser.getAttributeValue(null,"packageName");
                            tempInfo.mstrQsActivityName = xmlPullParser.getAttributeValue(null, "ActivityName");
                            // A missing or empty ActivityName falls back to a fixed default
                            // activity class name.
                            if(tempInfo.mstrQsActivityName==null||tempInfo.mstrQsActivityName.isEmpty()) {
                                tempInfo.mstrQsActivityName = "com.syvitix.Android.TdxAndroidActivity";
                            }
                            tempInfo.mstrDownloadPath= xmlPullParser.getAttributeValue(null,"ADownLoadPath");
                            // Entries are appended in document order with no duplicate check;
                            // ordering comes later from the sort in onPostExecute.
                            mParsedList.add(tempInfo);
                        }
                        break;
                }
                eventType =xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Linear scan of mQsInfoList that returns the first matching index; for indices A, A, B, the
     * letter "B" gives 2, and a letter that no row has gives -1.
     */
    private int getIndexPosition(String name){
        for (int i = 0;i<mQsInfoList.size();i++){
            String index = mQsInfoList.get(i).mStrIndex;
            if (index.equals(name)){
                return i;
            }
        }
        return -1;
    }

    class ListIndexAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            if(mbFilterType)
                return mFilterList.size();
            return mQsInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; the row data is read straight from the lists by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles convertView through the ViewHolder stored in its tag. A new row is a vertical
         * pair: a letter header strip of height mIndexHeight, then an item row of height
         * mItemHeight. The item row holds the icon, the name, and a right-aligned image that marks
         * the install state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout layout;
            String curIndex = mQsInfoList.get(position).mStrIndex;
            String preIndex;
            ViewHolder holder = null;
            if(convertView == null){
                layout = new LinearLayout(mContext);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setBackgroundColor(mBackColor);
                LinearLayout layoutIn = new LinearLayout(mContext);
                layoutIn.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams itemsLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mIndexHeight);
                LinearLayout.LayoutParams TextLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
                TextLp.leftMargin = mTxtLeftMargin;
                TextView txtIndex = new TextView(mContext);
                txtIndex.setId(ID_Index);
                txtIndex.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                txtIndex.setTextColor(mIndexColor);
                txtIndex.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mIndexTxtSize));
                layoutIn.addView(txtIndex,TextLp);//文字
                LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mItemHeight);
                RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(mIconWidth,mIconHeight);
                iconLayoutParams.leftMargin = mIconLeftMargin;
                iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                textLayoutParams.leftMargin = mTxtLeftMargin;
                textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                textLayoutParams.addRule(RelativeLayout.RIGHT_OF,ID_ICON);
                RelativeLayout viewTitleBg = new RelativeLayout(mContext);
                viewTitleBg.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(new ColorDrawable(mItemColorNormal),
                        new ColorDrawable(mItemColorPress)));
                ImageView mQsImage = new ImageView(mContext);
                mQsImage.setId(ID_ICON);
                tdxTextView mTextView = new tdxTextView(mContext,1);
                mTextView.setId(ID_QSNAME);
                mTextView.setTextSize(mQsNameSize);
                mTextView.setTextColor(mQsNameColor);
                viewTitleBg.addView(mQsImage,iconLayoutParams);
                viewTitleBg.addView(mTextView,textLayoutParams);
                RelativeLayout.LayoutParams imgL  = new RelativeLayout.LayoutParams(
                        tdxAppFuncs.getInstance().GetValueByVRate(25),tdxAppFuncs.getInstance().GetValueByVRate(25));
                imgL.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(20);
                imgL.addRule(RelativeLayout.CENTER_VERTICAL);
                imgL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                ImageView dowImg = new ImageView(mContext);
                viewTitleBg.addView(dowImg,imgL);//下载图片
                layout.addView(layoutIn,itemsLp);//首字母
                layout.addView(viewTitleBg,viewLayoutParams);//文字布局
                holder = new ViewHolder(mTextView,mQsImage,txtIndex,dowImg);
                holder.mInLayout = layoutIn;
                convertView = layout;
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            //判断是否安装
            String fileName =null;
            if(mbFilterType){
                fileName = mFilterList.get(position).mstrQsPackName;
                holder.mIconView.setImageDrawable( tdxAppFuncs.getInstance().
                        GetResDrawable(mFilterList.get(position).mStrPicName));
                holder.mQsNameTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mFilterList.get(position).mStrQsName));
            }else{
                fileName = mQsInfoList.get(position).mstrQsPackName;
                holder.mIconView.setImageDrawable( tdxAppFuncs.getInstance().
                        GetResDrawable(mQsInfoList.get(position).mStrPicName));
                holder.mQsNameTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mQsInfoList.get(position).mStrQsName));
            }

            // The install state is checked again on each bind, so the arrow or download image
            // follows the package being installed or removed.
            boolean mbInstall = tdxStaticFuns.isPkgInstalled(mContext, fileName);
            if (mbInstall){
                holder.mSuffixImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_arrow_left"));
            }else{
                holder.mSuffixImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_download"));
            }
            // The header shows only on the first row of each index group. For indices A, A, B, row
            // 0 shows "A" (its previous index is ""), row 1 hides it and row 2 shows "B". In
            // filter mode the header is always hidden. Both branches set visibility because a
            // recycled view keeps its old state.
            if (position>0){
                preIndex = mQsInfoList.get(position-1).mStrIndex;
            }else{
                preIndex = "";
            }
            if (curIndex.equals(preIndex) || mbFilterType){
                holder.mInLayout.setVisibility(View.GONE);
            }else{
                holder.mIndex.setText(curIndex);
                holder.mInLayout.setVisibility(View.VISIBLE);
            }

            return convertView;

        }
    }

    /**
     * Runs parseQsInfoXml off the UI thread, then merges the results on the UI thread; the result
     * value 1 is not used.
     */
    class GetQsInfoTask extends AsyncTask<Void,Integer,Integer>{

        @Override
        protected Integer doInBackground(Void... voids) {
            parseQsInfoXml();
            return 1;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Merging on the UI thread keeps every change to mQsInfoList there. Clearing
            // mParsedList stops a later task from adding the same entries twice. The sort uses
            // tdxQsTradeInfo's natural ordering.
            mQsInfoList.addAll(mParsedList);
            mParsedList.clear();
            Collections.sort(mQsInfoList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's child views so a recycled row can be rebound without building its layout
     * again.
     */
    private static class ViewHolder{
        private TextView mIndex;
        private TextView mQsNameTxt;
        private ImageView mIconView;
        private ImageView mSuffixImg;
        private LinearLayout mInLayout;

        public ViewHolder(TextView txt,ImageView img,TextView index,ImageView right){
            mQsNameTxt = txt;
            mIconView = img;
            mIndex = index;
            mSuffixImg = right;
        }
    }

    /**
     * If the first character is an ASCII letter, entries whose mStrQsjc starts with the text,
     * ignoring case, are kept; for example "ab" matches "ABC". Otherwise entries whose mStrQsName
     * contains the text, case-sensitive, are kept. Only the first character decides the branch.
     * Empty input returns before the list is cleared.
     */
    private void getFilterList(String str){
        if (TextUtils.isEmpty(str)){
            return;
        }
        mFilterList.clear();
        char first = str.charAt(0);
        if (('A' <= first && first <='Z') || ('a' <= first && first <= 'z')){
            for (int i = 0;i<mQsInfoList.size();i++){
                String pingYin = mQsInfoList.get(i).mStrQsjc;
                if (pingYin.toLowerCase().startsWith(str.toLowerCase())){
                    mFilterList.add(mQsInfoList.get(i));
                }
            }
        }else {
            for (int i = 0;i<mQsInfoList.size();i++){
                String name = mQsInfoList.get(i).mStrQsName;
                if (name.contains(str)){
                    mFilterList.add(mQsInfoList.get(i));
                }
            }
        }

    }
}
