/*
 * Shows a pull-to-refresh list of deal notices, one row per tdxMakeDealItemInfo, with a
 * placeholder row when the list is empty. InitView must run first: it sets up the list, its
 * adapter and the theme colours and sizes that getView reads later. Each row shows an HTML message
 * from GetRemindData with a linked name, three buttons and a time. The buttons and the link all go
 * through ClickBtn, which turns the row's fields into JSON messages for mOemListener. Both refresh
 * gestures only stop the refresh animation after two seconds.
 */
package com.syvitix.tdxSubscribe;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTextViewUrlSpan;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxMakeDeal extends UIViewBase{
    private LinearLayout mLayout;
    private int mListViewHeight = 0;
    private int mRowHeight = 0;
    private int mMoreHeight = 0;
    private int mDelColor = Color.rgb(0, 0, 0);
    private int mDelBkgColor = Color.rgb(255, 255, 255);
    private Context mContext;
    private int mTitleColor = Color.rgb(254, 254, 255);
    private int mContentColor = Color.rgb(91, 100, 110);
    private LinearLayout.LayoutParams mLP_list = null;
    private ArrayList<tdxMakeDealItemInfo> mMakeDealRowList = null;
    private tdxMakeDealListAdapter mMakeDealAdapter = null;
    private ListView mListView;
    private static final int SEE_DETAILS = 11;
    private static final int BUY = 12;
    private static final int SELL = 13;
    private float mfTitleSize = 50;
    private float mfZySize = 40;
    private LinearLayout mMoreLayout;
    /**
     * Height shares of mRowHeight: index 0 sizes the button strip and index 1 sizes the message
     * text in getView.
     */
    private float[] mfBlArr = new float[]{0.48f, 0.44f, 0.20f};
    /**
     * Kept as a LinkedHashMap so the buttons in each row are added in insertion order: buy, sell,
     * then details. Each key becomes the id of its button.
     */
    private LinkedHashMap<Integer, String> mToastList = null;
    private Drawable mNormalDrawable,mPressedDrawable;//列表行背景(普通/按下)
    private PullToRefreshListView mPullRefreshListView = null;
    /**
     * Gives the "last updated" label of a pull-down, such as "03-15 14:30".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    public tdxMakeDeal(Context context) {
        super(context);
        mContext = context;
        // The keys are the click codes that ClickBtn switches on. The values are only labels and
        // are not shown on the buttons.
        mToastList = new LinkedHashMap<Integer, String>();
        mToastList.put(BUY, "买入");
        mToastList.put(SELL, "卖出");
        mToastList.put(SEE_DETAILS, "详情");
        // Starts empty, so the adapter shows the placeholder row until rows are added.
        mMakeDealRowList = new ArrayList<tdxMakeDealItemInfo>();
    }

    // load the UI
    @Override
    public View InitView(Handler parent, Context context) {
        super.InitView(parent, context);
        // The list takes the screen height less the top bar and a strip of 50 scaled units. The
        // empty-state view uses this height to fill the screen.
        mListViewHeight = (int)(tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight()-tdxAppFuncs.getInstance().GetHRate()*50);
        // Row height is 120 scaled units. With a VRate of 1 that is 120 px, which the mfBlArr
        // shares split into rows of 57 and 52 px.
        mRowHeight = (int)(tdxAppFuncs.getInstance().GetVRate()*120);
        mMoreHeight = (int)(tdxAppFuncs.getInstance().GetVRate()*85);
        mPullRefreshListView = new PullToRefreshListView(mContext, PullToRefreshBase.Mode.BOTH);
        int iTxtColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
        // A pull-to-refresh text colour of 0 means the theme sets none, so the list's code colour
        // is used.
        if(iTxtColor==0){
            iTxtColor = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
        }
        mPullRefreshListView.getLoadingLayoutProxy().setTextColor(ColorStateList.valueOf(iTxtColor));
        mPullRefreshListView.setShowIndicator(false);
        mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);
        mListView = mPullRefreshListView.getRefreshableView();
        mMakeDealAdapter = new tdxMakeDealListAdapter();
        mListView.setAdapter(mMakeDealAdapter);
        mTitleColor = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
        mContentColor = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
        // Both directions load no data: each posts a runnable that ends the refresh spinner after
        // 2000 ms. The null check covers a view that was torn down in the meantime.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label is stamped when the pull starts, not when the refresh ends.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(setLastUpdateTime());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mPullRefreshListView!=null){
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }
                }, 2000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mPullRefreshListView!=null){
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }
                }, 2000);
            }
        });

        mMoreLayout =new  LinearLayout(context);
        mMoreLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));

        mListView.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));
        mListView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor")));
        mListView.setDividerHeight((int)(tdxAppFuncs.getInstance().GetVRate() * 1));
        mListView.setSelector(android.R.color.transparent);
        mListView.setCacheColorHint(0);
        mListView.setFadingEdgeLength(0);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout = new LinearLayout(context);
        mLayout.setLayoutParams(lp);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        // -1 is MATCH_PARENT, so the pull-to-refresh list fills the whole root layout.
        mLP_list = new LinearLayout.LayoutParams(-1,-1);
        mLayout.addView(mPullRefreshListView,mLP_list);
        //列表行背景颜色
        mNormalDrawable = new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));
        mPressedDrawable = new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("BackColor_Sel"));
        SetShowView(mLayout);
        return mLayout;
    }
    private String setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        return text;
    }
    private String formatDateTime(long time) {
        // A time of 0 gives an empty label instead of a date from the epoch.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
    @Override
    public int onNotify(int iNotifyID, tdxParam eventParam, long dwP) {
        switch (iNotifyID) {
            // This one notify ID only shows a toast. Every other ID goes to the base class, and
            // its result is returned as is.
            case 1342181502:
               tdxAppFuncs.getInstance().ToastTs("暂未实现.");
                break;
            default:
                return super.onNotify(iNotifyID, eventParam, dwP);
        }
        return 0;
    }

    class ViewHolderMakeDealItemInfo {
        private LinearLayout theLayout;
        private LinearLayout theChildLayout;
        private LinearLayout btmLeftLayout;
        private tdxTextView titleTxt;
        private tdxTextView zyTxt;
        private tdxTextView newsType;
        private tdxTextView tvDateTime;
    }

    public class tdxMakeDealListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives no rows. An empty list gives one row, the placeholder, so getView
            // must check for emptiness before it indexes the list.
            if (mMakeDealRowList != null) {
                //列表为空时显示一行空提示
                if(mMakeDealRowList.size()==0){
                    return mMakeDealRowList.size() + 1;
                }else{
                    return mMakeDealRowList.size();
                }
            }
            return 0;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            final int mPosition = position;
            // A fresh row hierarchy is built on each call and the convertView passed in is
            // replaced. A view from an earlier call is therefore never reused.
            if(mMakeDealRowList!=null &&mMakeDealRowList.size()==0){
                convertView = noMoreRecordsView();
            }else {
                final tdxMakeDealItemInfo aRowInfo = mMakeDealRowList.get(position);
                ViewHolderMakeDealItemInfo holder = new ViewHolderMakeDealItemInfo();
                // Both heights truncate. With mRowHeight 120, 0.48 gives 57 and 0.44 gives 52.
                int titleHeight = (int) (mfBlArr[0]*mRowHeight);
                int btmHeight = (int) (mfBlArr[1]*mRowHeight);
                holder.theLayout = new LinearLayout(mContext);
                holder.theLayout.setGravity(Gravity.CENTER);
                holder.theLayout.setOrientation(LinearLayout.VERTICAL);
                // The position tag is overwritten by setTag(holder) on the same view further down.
                holder.theLayout.setTag(mPosition);

                holder.theChildLayout = new LinearLayout(mContext);
                LinearLayout.LayoutParams topParam = new LinearLayout.LayoutParams(-1, titleHeight);
                LinearLayout.LayoutParams btmFParam = new LinearLayout.LayoutParams(-1, btmHeight);
                btmFParam.setMargins(0,(int)(tdxAppFuncs.getInstance().GetVRate()*10),0,0);
                LinearLayout.LayoutParams btmParam = new LinearLayout.LayoutParams(-1, -2);
                btmParam.gravity = Gravity.CENTER_VERTICAL;
                // The button strip and the date share the horizontal child row through equal
                // weights.
                topParam.weight = 1;
                btmParam.weight = 1;

                holder.btmLeftLayout = new LinearLayout(mContext);
                holder.btmLeftLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(-1,-1,1);
                LinearLayout.LayoutParams btnTxtParam = new LinearLayout.LayoutParams(-1,-1);
                btnTxtParam.setMargins((int)(tdxAppFuncs.getInstance().GetHRate()*14),(int)(tdxAppFuncs.getInstance().GetVRate()*14),(int)(tdxAppFuncs.getInstance().GetHRate()*14),(int)(tdxAppFuncs.getInstance().GetVRate()*14));
                Iterator<Map.Entry<Integer, String>> entrys = mToastList.entrySet().iterator();
                while (entrys.hasNext()) {
                    Map.Entry<Integer, String> entry = entrys.next();
                    int key = entry.getKey();
                    String value = entry.getValue();

                    LinearLayout mLayout = new LinearLayout(mContext);
                    mLayout.setGravity(Gravity.CENTER);
                    mLayout.setOrientation(LinearLayout.VERTICAL);
                    mLayout.setLayoutParams(btnParam);
                    tdxTextView aTxtText = new tdxTextView(mContext,0);
                    aTxtText.SetCommboxFlag(false);
                    aTxtText.setGravity(Gravity.CENTER);
                    // The button's id is its mToastList key. The click listener reads it back with
                    // getId() to pick the ClickBtn branch.
                    aTxtText.setId(key);
                    if(key == BUY){
                        aTxtText.SetCommBoxBkg("dyzx_buy", "dyzx_buy_P");
                    } else if(key == SELL){
                        aTxtText.SetCommBoxBkg("dyzx_sell", "dyzx_sell_P");
                    } else if(key == SEE_DETAILS){
                        aTxtText.SetCommBoxBkg("dyzx_detail","dyzx_detail_P");
                    }

                    // Each listener captures this row's aRowInfo, so a click acts on the row it
                    // was built for.
                    aTxtText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickBtn(v.getId(), aRowInfo);
                        }
                    });
                    mLayout.addView(aTxtText, btnTxtParam);
                    holder.btmLeftLayout.addView(mLayout);
                }

                holder.titleTxt = new tdxTextView(mContext,0);
                holder.titleTxt.SetCommboxFlag(true);
                holder.titleTxt.setTextColor(mContentColor);
                holder.titleTxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                holder.titleTxt.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize()*0.9));
                holder.titleTxt.setTdxTextLines(2);

                // Run before the text is set: it returns the HTML with the name wrapped in an
                // anchor whose href is "name|code|setcode".
                String sHtmlData=GetRemindData(aRowInfo,holder.titleTxt);
                holder.titleTxt.setMovementMethod(LinkMovementMethod.getInstance());
                CharSequence sGpName = Html.fromHtml(sHtmlData);//解析html文本,股票名称链接点击后查看详情
                if( sGpName instanceof Spannable) {
                    int end = sGpName.length();
                    Spannable sHtmlUrl = (Spannable) sGpName;
                    // The URLSpans from Html.fromHtml are swapped for tdxTextViewUrlSpan.
                    // clearSpans drops the originals, so tapping the link opens this row's details
                    // instead of treating the href as a URL.
                    URLSpan[] urlSpans = sHtmlUrl.getSpans(0, end, URLSpan.class);
                    SpannableStringBuilder style = new SpannableStringBuilder(sGpName);
                    style.clearSpans();
                    for (URLSpan urlSpan : urlSpans) {
                        // The listener ignores the URL and always sends SEE_DETAILS for the
                        // captured row.
                        tdxTextViewUrlSpan tdxTextViewUrlSpan1 = new tdxTextViewUrlSpan(urlSpan.getURL(), new tdxTextViewUrlSpan.tdxTextViewUrlSpanClickListener() {
                            @Override
                            public void onClilck(String url) {
                                ClickBtn(SEE_DETAILS,aRowInfo);
                            }
                        }, Color.rgb(0x7c,0x9f,0xcb));
                        style.setSpan(tdxTextViewUrlSpan1, sHtmlUrl.getSpanStart(urlSpan), sHtmlUrl.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The text is set only inside this Spannable branch. If fromHtml returned
                    // anything else, the title would stay empty.
                    holder.titleTxt.setText(style);
                }

                holder.tvDateTime =new tdxTextView(mContext,1);
                holder.tvDateTime.SetCommboxFlag(true);
                holder.tvDateTime.setTextColor(mContentColor);
                holder.tvDateTime.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                holder.tvDateTime.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZySize));
                holder.tvDateTime.setText(aRowInfo.mMakeDealTime);


                // The strip sized by the title share holds the buttons, and the text above it is
                // sized by the other share.
                holder.theChildLayout.addView(holder.btmLeftLayout, topParam);
                holder.theChildLayout.addView(holder.tvDateTime, btmParam);

                holder.theLayout.addView(holder.titleTxt, btmFParam);
                holder.theLayout.addView(holder.theChildLayout);

                convertView =  holder.theLayout;
                convertView.setTag(holder);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        return true;
                    }
                });
                // Gives the row a normal and a pressed background, since the list selector is
                // transparent.
                convertView.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mNormalDrawable, mPressedDrawable));
            }
            return convertView;
        }
    }
    /**
     * Holds the text fields of one deal row. The type selects the message in GetRemindData: "0"
     * bought, "1" sold from a holding, "2" cancelled.
     */
    private class tdxMakeDealItemInfo {
        private String mSubscribeFlag = "";
        private String mMakeDealId = "";
        private String mMakeDealType = "";
        private String mMakeDealTime = "";
        private String mMakeDealTitle = "";
        private String mMakeDealAbstract = "";
        private String mMakeDealContent = "";
        private String mMrkeDealNum = "";
        private String mMrkeDealPrice = "";
        private String mMakeDealGpdm = "";
        private String mMakeDealGpmc = "";
        private String mMakeDealSetCode="";

        /**
         * The arguments come in a different order from the field declarations: the Gpdm, Gpmc and
         * SetCode values come before the count and the price. Callers must follow this order.
         * mSubscribeFlag is not set here and stays "".
         */
        public tdxMakeDealItemInfo( String mMakeDealId,String mMakeDealType,
                                    String mMakeDealTime, String mMakeDealTitle,
                                    String mMakeDealAbstract, String mMakeDealContent,String mMakeDealGpdm,String mMakeDealGpmc,String mMakeDealSetCode,
                                    String mMrkeDealNum,String mMrkeDealPrice) {
            this.mMakeDealId = mMakeDealId;
            this.mMakeDealType = mMakeDealType;
            this.mMakeDealTime = mMakeDealTime;
            this.mMakeDealTitle = mMakeDealTitle;
            this.mMakeDealAbstract = mMakeDealAbstract;
            this.mMakeDealContent = mMakeDealContent;
            this.mMakeDealGpdm = mMakeDealGpdm;
            this.mMakeDealGpmc = mMakeDealGpmc;
            this.mMakeDealSetCode = mMakeDealSetCode;
            this.mMrkeDealNum = mMrkeDealNum;
            this.mMrkeDealPrice = mMrkeDealPrice;
        }
    }

    @Override
    public void tdxActivity(){
        super.tdxActivity();
        // Hides a button on the top bar when this view becomes active. Other bar types are left
        // alone.
        if(GetUITopBar()!=null &&GetUITopBar() instanceof UIPhoneTopBarV2){
            ((UIPhoneTopBarV2)GetUITopBar()).SetDyzxClearBtn(View.GONE);
        }
    }
    @Override
    public void tdxReActivity(){
        super.tdxReActivity();
    }


    /**
     * Expects "name|code|setcode", the format GetRemindData puts in the link's href. Null or empty
     * input shows a toast and sends nothing.
     */
    private void SendSubscribeHqNotify(String sHqData){
        if(null==sHqData||sHqData.isEmpty()){
            tdxAppFuncs.getInstance().ToastTs("数据异常");
            return;
        }
        // With no listener attached the call does nothing, and no toast is shown.
        if(mOemListener != null){
            String[] strs = new String[0];
            // Text without "|" leaves strs empty, so the length check below rejects it. The -1
            // limit keeps trailing empty fields, so "A|B|" still yields 3 parts.
            if (sHqData.contains("|")) {
                strs = sHqData.split("" + "\\" + "|", -1);
            }
            if (strs == null || strs.length < 3) {
                tdxAppFuncs.getInstance().ToastTs("数据异常");
                return;
            }
            String gpdm = "", gpmc = "", setcode = "";
            int id = 0;
                tdxCallBackMsg addObjMsg = new tdxCallBackMsg("GGVIEW");
                JSONArray aDataObjArray = new JSONArray();
                // Runs once and builds a one-element array. The fields are the same ones the
                // details branch of ClickBtn sends under "GGVIEW".
                for (int i = 0; i < 1; i++) {
                    JSONObject zshqObj = new JSONObject();
                    try {
                        gpdm = strs[1];
                        gpmc = strs[0];
                        setcode = strs[2];
                        zshqObj.put("zqdm", gpdm);
                        zshqObj.put("ZQNAME", gpmc);
                        zshqObj.put("setcode", setcode);
                        zshqObj.put("target", 0);
                        zshqObj.put("BEFROM", "个股期权");
                        aDataObjArray.put(zshqObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                addObjMsg.SetParam(aDataObjArray);
                // The second parameter is the index of the item to open in the array, always 0
                // here.
                addObjMsg.SetParam(id);
                mOemListener.onOemNotify(addObjMsg.GetMsgObj());
        }
    }

    /**
     * Each case reads the set code and the Gpdm and Gpmc fields of the row. Buy and sell send one
     * JSON object as a string under "CLICKIMGGINFO" and differ only in IMGGINFOCLICKTYPE. Details
     * sends a JSONArray and index 0 under "GGVIEW".
     */
    private void ClickBtn(int iClickIndex, final tdxMakeDealItemInfo aRowInfo){
        switch (iClickIndex){
            case BUY:
                try {
                    JSONObject zshqObj = new JSONObject();
                    zshqObj.put("setcode",aRowInfo.mMakeDealSetCode);
                    zshqObj.put("zqdm",aRowInfo.mMakeDealGpdm);
                    zshqObj.put("zqname",aRowInfo.mMakeDealGpmc);
                    zshqObj.put("IMGGINFOCLICKTYPE","JYWTBUY");
                    tdxCallBackMsg addObjMsg = new tdxCallBackMsg("CLICKIMGGINFO");
                    addObjMsg.SetParam(zshqObj.toString());
                    mOemListener.onOemNotify(addObjMsg.GetMsgObj());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case SELL:
                try {
                    JSONObject zshqObj = new JSONObject();
                    zshqObj.put("setcode",aRowInfo.mMakeDealSetCode);
                    zshqObj.put("zqdm",aRowInfo.mMakeDealGpdm);
                    zshqObj.put("zqname",aRowInfo.mMakeDealGpmc);
                    zshqObj.put("IMGGINFOCLICKTYPE","JYWTSELL");
                    tdxCallBackMsg addObjMsg = new tdxCallBackMsg("CLICKIMGGINFO");
                    addObjMsg.SetParam(zshqObj.toString());
                    mOemListener.onOemNotify(addObjMsg.GetMsgObj());
                } catch (Exception e) {
                }
                break;
            case SEE_DETAILS:
                try {
                    tdxCallBackMsg addObjMsg = new tdxCallBackMsg("GGVIEW");
                    // The key case differs between messages, "zqname" above and "ZQNAME" here, so
                    // each receiver must get the case it expects.
                    JSONArray aDataObjArray = new JSONArray();
                    for (int i = 0; i < 1; i++) {
                        JSONObject zshqObj = new JSONObject();
                        zshqObj.put("zqdm", aRowInfo.mMakeDealGpdm);
                        zshqObj.put("ZQNAME", aRowInfo.mMakeDealGpmc);
                        zshqObj.put("setcode", aRowInfo.mMakeDealSetCode);
                        zshqObj.put("target", 0);
                        zshqObj.put("BEFROM", "个股期权");
                        aDataObjArray.put(zshqObj);
                    }
                    addObjMsg.SetParam(aDataObjArray);
                    addObjMsg.SetParam(0);
                    mOemListener.onOemNotify(addObjMsg.GetMsgObj());
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Returns "" when either argument is null or the type is not "0", "1" or "2". The caller still
     * parses that empty text as HTML.
     */
    private String GetRemindData(tdxMakeDealItemInfo aRowInfo, tdxTextView aTxtText){
        String sHtmlData="";
        if(aRowInfo!=null &&aTxtText!=null){
            // For Gpmc "A", Gpdm "600000" and SetCode "1", gpName is "A(600000)" and the href is
            // "A|600000|1".
            String gpName = aRowInfo.mMakeDealGpmc + "(" + aRowInfo.mMakeDealGpdm + ")";
            String sTxtUrlUrl = aRowInfo.mMakeDealGpmc + "|" + aRowInfo.mMakeDealGpdm + "|" + aRowInfo.mMakeDealSetCode;
            String sGpName="";
            if(aRowInfo.mMakeDealType.equals("0")){
                sGpName = ("您买入" + gpName + "" + " 已成交" + aRowInfo.mMrkeDealNum + "股, " + " 成交价格" + aRowInfo.mMrkeDealPrice).toString();
                // replace wraps every "name(code)" in the message in the anchor, and the count and
                // price are outside it. If the name contains HTML characters the markup can break,
                // because nothing is escaped.
                sGpName = sGpName.replace(gpName, "<a href=\"" + sTxtUrlUrl + "\">" + gpName + "</a>");

                sHtmlData=sGpName;
            }else if(aRowInfo.mMakeDealType.equals("1")){
                sGpName = ("您持仓" + gpName + "" + " 已卖出" + aRowInfo.mMrkeDealNum + "股, " + " 成交价格" + aRowInfo.mMrkeDealPrice).toString();
                sGpName = sGpName.replace(gpName, "<a href=\"" + sTxtUrlUrl + "\">" + gpName + "</a>");
                sHtmlData=sGpName;
            }else if(aRowInfo.mMakeDealType.equals("2")){
                // Builds "name(code)" inline, which matches gpName, so the replace below still
                // finds it.
                sGpName = ("您买入" + aRowInfo.mMakeDealGpmc + "(" + aRowInfo.mMakeDealGpdm + ")" + " 已撤单,已撤数量" + aRowInfo.mMrkeDealNum + "股").toString();
                sGpName = sGpName.replace(gpName, "<a href=\"" + sTxtUrlUrl + "\">" + gpName + "</a>");
                sHtmlData=sGpName;
            }

        }
        return sHtmlData;
    }
    private View noMoreRecordsView(){
        LinearLayout ll = new LinearLayout(mContext);
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Fills the full list height, so the single placeholder row covers the screen.
        LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mListViewHeight);
        RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*120),(int)(tdxAppFuncs.getInstance().GetVRate()*120));
        // The icon sits 20 % of the screen height down and is centred across the width.
        imgparams.topMargin = (int)(tdxAppFuncs.getInstance().GetHeight()*0.2);
        ImageView img = new ImageView(mContext);
        img.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_nomessage"));
        imgparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The id gives the text view something to anchor below. It only needs to be unique within
        // this RelativeLayout.
        img.setId(1);
        relativeLayout.addView(img,imgparams);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Puts the message 15 scaled units below the icon, centred across the width.
        textParams.addRule(RelativeLayout.BELOW ,img.getId());
        textParams.setMargins(0,(int)(tdxAppFuncs.getInstance().GetVRate()*15),0,0);
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.rgb(61,118,184));
        textView.setText("这里还没有消息,功能正在开发中...");
        relativeLayout.addView(textView,textParams);

        ll.addView(relativeLayout,rllp);
        return ll;
    }

}
