/*
 * Builds a vertical panel with a title row and a list of records, and keeps it in step with native
 * code through notify messages. At setup the control sends the type (JAMSG_SETTYPE) and then a
 * refresh for date 0 (JAMSG_REFRESH). The answer comes back as JAMSG_SETDATA, which carries a date
 * JSON and a record array. The date label, the date picker and ResetType all re-issue ReqData, and
 * each new answer replaces the list. The date and type chosen by the user are also reported to an
 * optional OnSetDateListener.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogView.WebDatePickerDialog;
import com.syvitix.ViewV4.UISetDpydViewV4;
import com.syvitix.javaControlV3.V3DpydListElement;
import com.syvitix.tdxFuncsV4.tdxHqggStaticFunc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 盘中异动列表控件
 * */
public class UIHqDpydListV3 extends tdxHqContrlView {
    private LinearLayout mLayout;
    private tdxSizeSetV2.tdxFontInfo mTxtFont;//标准字体信息
    //颜色相关变量
    private int mBackColor;//背景颜色
    private int mDateColor;//日期颜色
    private int mTxtColor;//文字颜色
    private int mHeadTxtColor;//标题文字颜色
    private int mNoteTxtColor;//无数据提示文字颜色

    //控件变量
    private TextView mTextDate;//日期显示
    private TextView mText1;//标题显示
    private LinearLayout mLayoutList;
    //数据变量
    private int mCurDate = 0;
    /**
     * Also selects the title text in GetPzxhTypeStr: 1 gives the first label, and any other value
     * gives the second.
     */
    private int mPzxhType = 1;//盘中预动的推送配置ID类型 1=主题异动（默认） 2=板块异动
    private String mszCurDate = "";//当前日期
    private String mszInitDate = "";//初始日期
    /**
     * Read once in the constructor, so a later change on the tdxProcessHq side does not reach an
     * already built title.
     */
    private int mShowMode = 0;//显示模式 0=没有右边按钮 1=设置 2=帮助

    //通知消息
    private static final int JAMSG_REFRESH = 1;//刷新消息
    private static final int JAMSG_SETDATA = 2;//绑定数据
    private static final int JAMSG_SETTYPE = 3;//设置类型

    //监听器
    private OnSetDateListener mOnSetDateListener;//设置日期监听器

    public UIHqDpydListV3(Context context) {
        super(context);
        InitColor();
        LoadXtFontAndEdgeSet();
        mszNativeCtrlClass = "UMobileDpydListV3";//控件类名
        // Must run before InitControl, because CreateTitleView picks the title text and click
        // action from this value.
        mShowMode = tdxProcessHq.getInstance().GetDpydTitleMode();//标题款模式
    }

    private void InitColor(){
        mBackColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("BackColor");
        mDateColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("DateColor");//日期颜色
        mTxtColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("TxtColor");//文字颜色
        mHeadTxtColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("HeadTxtColor");//标题文字颜色
        mNoteTxtColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("NoteTxtColor");//提示文字颜色
    }
    protected void LoadXtFontAndEdgeSet() {
        mTxtFont = tdxSizeSetV2.getInstance().GetHqZdjsBarFontInfo("Font");//标准字体信息
    }


    @Override
    public int InitControl(int nViewID, long nViewPtr, Handler hand, Context context, UIViewBase uibase) {
        super.InitControl(nViewID, nViewPtr, hand, context, uibase);
        // Builds the views and sends the first type and refresh requests, so the control only
        // starts talking to native code here.
        InitView(hand, context);
        return 0;
    }

    public View InitView(Handler mHandler,Context context){
        this.mHandler = mHandler;
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(50));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0,0,0,tdxAppFuncs.getInstance().GetValueByVRate(8));
        mLayout.addView(CreateTitleView(),params);
        mLayout.addView(CreateYdList(),params1);
        mLayout.setBackgroundColor(mBackColor);
        // The empty listener makes the root clickable, so taps on blank areas are taken by this
        // panel and not passed to views behind it.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The type is sent before the first refresh so that the initial request is answered for
        // the configured type.
        InitType();
        // Date 0 is the initial request; the real date arrives later in the answer's PD field.
        ReqData(0);
        return mLayout;
    }

    /**请求数据*/
    private void ReqData(int nDate){
        // Kept so that ResetType can repeat the request for the same date after a type change.
        mCurDate = nDate;
        tdxParam param = new tdxParam();
        param.setTdxParam(0,0,nDate + "");
        OnCtrlNotify(JAMSG_REFRESH,param);
    }

    /**设置预动类型*/
    public void SetPzxhType(int nType){
        mPzxhType = nType;
    }

    /**初始类型*/
    private void InitType(){
        tdxParam param = new tdxParam();
        param.setTdxParam(0,0,mPzxhType + "");
        OnCtrlNotify(JAMSG_SETTYPE,param);
    }

    /**
     * Order matters: the field is set, the new type is sent, and then the current date is
     * requested again, so the reply matches the new type.
     */
    public void ResetType(int n){
        SetPzxhType(n);
        InitType();
        ReqData(mCurDate);
    }

    private String GetPzxhTypeStr(){
        if (mPzxhType == 1)
            return "主题异动  ";
        else return "板块异动  ";
    }

    private View CreateTitleView(){
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundColor(mBackColor);

        LinearLayout linearLayout1 = new LinearLayout(mContext);
        linearLayout1.setBackgroundColor(mBackColor);
        mText1 = new TextView(mContext);
        mText1.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(15),0,0,0);
        mText1.setTextColor(mHeadTxtColor);
        // Modes 1 and 2 add an icon after the text; the click handler below reacts only in these
        // two modes.
        if (mShowMode == 1){
            mText1.setText(tdxHqggStaticFunc.GetSpannableString(tdxAppFuncs.getInstance().GetValueByVRate(15),
                    GetPzxhTypeStr(),"btn_dpyd_set"));
        }else if (mShowMode == 2){
            mText1.setText(tdxHqggStaticFunc.GetSpannableString(tdxAppFuncs.getInstance().GetValueByVRate(15),
                    "异动记录  ","btn_dpyd_help"));
        }else {
            mText1.setText("异动记录");
        }

        mText1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mText1.setTextSize(tdxAppFuncs.getInstance().
                GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33)));
        mText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShowMode == 1){
                    ClickDpydSet();
                }else if (mShowMode == 2){
                    ClickDpydHelp();
                }
            }
        });

        //日期按钮
        TextView mTextImgDate = new TextView(mContext);
        mTextImgDate.setBackground(tdxAppFuncs.getInstance().GetResDrawable("btn_set_date"));
        mTextImgDate.setGravity(Gravity.RIGHT |Gravity.CENTER_VERTICAL);
        mTextDate = new TextView(mContext);
        mTextDate.setTextColor(mDateColor);
        mTextDate.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(10),0,0,0);
        mTextDate.setText("");
        mTextDate.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
        mTextDate.setTextSize(tdxAppFuncs.getInstance().
                GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29)));
        mTextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenDatePicker();
            }
        });
        int width = tdxAppFuncs.getInstance().GetValueByVRate(16);
        LinearLayout.LayoutParams paramsimg = new LinearLayout.LayoutParams(width,width);
        paramsimg.setMargins(0,0,0,0);
        LinearLayout linearLayout2 = new LinearLayout(mContext);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setBackgroundColor(mBackColor);
        linearLayout2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        linearLayout2.addView(mTextImgDate,paramsimg);
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenDatePicker();
            }
        });


        // Width 0 with weights 0.3, 0.3, 0.15 and 0.25 (total 1.0) splits the row width between
        // the title, an empty spacer, the calendar icon and the date text.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);

        params1.weight = 0.3f;
        params2.weight = 0.3f;
        params3.weight = 0.15f;
        params4.weight = 0.25f;

        linearLayout.addView(mText1,params1);
        linearLayout.addView(linearLayout1,params2);
        linearLayout.addView(linearLayout2,params3);
        linearLayout.addView(mTextDate,params4);
        return linearLayout;
    }

    /**帮助按钮*/
    private void ClickDpydHelp(){
        // Sends nothing when there is no owner view or no OEM listener.
        if (mOwnerView != null && mOwnerView.GetOemListner() != null){
            tdxCallBackMsg msg = new tdxCallBackMsg("HQDPYDHELP");
            mOwnerView.GetOemListner().onOemNotify(msg.GetMsgObj());
        }
    }
    /**设置板块预动按钮*/
    private void ClickDpydSet(){
        UISetDpydViewV4 uiSetDpydViewV3 = new UISetDpydViewV4(mContext);
        uiSetDpydViewV3.ShowDialog();
        uiSetDpydViewV3.SetOnDialogCloseListener(new UISetDpydViewV4.OnDialogCloseListener() {
            @Override
            public void OnDialogClose(int pzxhtype) {
                // The listener gets the chosen type first; the title is then redrawn from
                // mPzxhType, so it only shows a new label if the listener has updated that field,
                // for example by calling ResetType.
                if (mOnSetDateListener != null)
                    mOnSetDateListener.OnSetType(pzxhtype);
                if (mText1 != null){
                    mText1.setText(tdxHqggStaticFunc.GetSpannableString(tdxAppFuncs.getInstance().GetValueByVRate(15),
                            GetPzxhTypeStr(),"btn_dpyd_set"));
                }
            }
        });
    }

    /**打开日期控件*/
    private void OpenDatePicker(){
        WebDatePickerDialog dialog = new WebDatePickerDialog(mContext);
        // The init date is the last string passed to SetTextDate, and the current date is set only
        // when an answer has DF equal to 0.
        dialog.SetInitDate(mszInitDate);
        dialog.SetCurDate(mszCurDate);
        dialog.SetOnDialogDismissClickListener(new WebDatePickerDialog.OnDialogDismissListener() {
            @Override
            public void OnDismiss(String szDate) {
                // A result above 0 means the string parsed and the label was updated; only then is
                // new data requested and the listener told.
                int n = SetTextDate(szDate);
                if (n > 0){//刷新新的日期
                    ReqData(n);
                    if (mOnSetDateListener != null)
                        mOnSetDateListener.OnSetDate(n);
                }
            }
        });
        dialog.ShowDialog();
    }

    /**异动显示列表*/
    private View CreateYdList(){
        mLayoutList = new LinearLayout(mContext);
        mLayoutList.setOrientation(LinearLayout.VERTICAL);
        return mLayoutList;
    }

    /**设置列表数据*/
    private void SetElementData(String szJson){
        if (mLayoutList == null || szJson == null)
            return;
        // Gives a left margin of half this value and a right margin of the full value, so a value
        // of 20 gives 10 on the left and 20 on the right.
        int nMar = tdxAppFuncs.getInstance().GetValueByVRate(20);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(145+20));
        params1.setMargins(nMar/2,0,nMar,0);
        // Each answer replaces the whole list and does not append to it.
        mLayoutList.removeAllViews();
        try {
            JSONArray array = new JSONArray(szJson);
            // Walks the array backwards, so the last JSON entry ends up at the top of the list.
            for (int i = array.length() - 1;i >= 0;i --) {
                final V3DpydListElement ydElement = new V3DpydListElement(mContext);
                ydElement.SetElementClickListener(new V3DpydListElement.tdxListElementClickListener() {
                    @Override
                    public void onElementClick(int nSetCode, String szCode, String szName) {
                        ProcessElementClick(nSetCode,szCode,szName);
                    }
                });
                // If an entry is not valid JSON, the catch below ends the loop and the list keeps
                // only the rows added up to that point.
                ydElement.SetElementData(new JSONObject(array.getString(i)));
                ydElement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ydElement.ClickView(v);
                    }
                });
                mLayoutList.addView(ydElement,params1);
            }
            // An empty array replaces the list with the placeholder view.
            if (array.length() == 0){//返回数值为0  说明没有数据
                mLayoutList.removeAllViews();
                mLayoutList.addView(GetNullDataView());
            }
        }catch (Exception e){

        }
    }
    /**Item点击处理*/
    private void ProcessElementClick(int nSetCode,String szCode,String szName){
        // Rows with no code do nothing; a null name is sent as an empty string.
        if (TextUtils.isEmpty(szCode)){
            return;
        }
        if (szName == null)
            szName = "";
        tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("zqdm", szCode);
            object.put("ZQNAME", szName);

            object.put("setcode", nSetCode);
            object.put("target", 0);
            object.put("BEFROM", "");

            array.put(object);
            // The record array is set first and the value 0 second, in that order, before the
            // message is handed to the owner's OEM listener.
            msg.SetParam(array);

            msg.SetParam(0);
            if (mOwnerView.GetOemListner() != null)
                mOwnerView.GetOemListner().onOemNotify(msg.GetMsgObj());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**空数据显示*/
    private View GetNullDataView(){
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setBackgroundColor(mBackColor);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(mContext);
        textView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("btn_no_data"));

        TextView nullTv = new TextView(mContext);
        nullTv.setTextColor(mNoteTxtColor);
        nullTv.setPadding(0,tdxAppFuncs.getInstance().GetValueByVRate(15), 0, 0);
        nullTv.setText("暂无异动记录");
        nullTv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        nullTv.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance()
                .GetFontSize1080_ASCII(35)));

        int height = tdxAppFuncs.getInstance().GetValueByVRate(100);
        // The image keeps a width of 1.625 times its height; a height of 100 gives a width of 162
        // after the int cast.
        int width = (int) (height * 1.625);

        LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(width, height);
        paramsImg.setMargins(0, 0, 0, 0);
        LinearLayout linearLayoutImg = new LinearLayout(mContext);
        linearLayoutImg.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutImg.setBackgroundColor(mBackColor);
        linearLayoutImg.setGravity(Gravity.CENTER | Gravity.BOTTOM);
        linearLayoutImg.addView(textView,paramsImg);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(200));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(250));
        linearLayout.addView(linearLayoutImg,params);
        linearLayout.addView(nullTv,params1);
        return linearLayout;
    }

    /**设置返回信息*/
    private void SetAnsData(tdxParam param){
        if (param == null)
            return;
        // Slot 0 holds the date JSON and slot 1 holds the record array JSON; the date is applied
        // first, then the list is rebuilt.
        String szData = param.getParamByNo(0);
        String szJlData = param.getParamByNo(1);

        SetAnsDate(szData);
        SetElementData(szJlData);
    }
    /**设置返回日期*/
    private void SetAnsDate(String szJlData){
        if (szJlData == null || szJlData.isEmpty())
            return;
        try {
            JSONObject object = new JSONObject(szJlData);
            // A missing PD gives 0, whose string "0" is shorter than 3 characters, so SetTextDate
            // leaves the label unchanged.
            int nDate = object.optInt("PD",0);
            int nRow = object.optInt("DF",-1);//日期类型
            // Only DF equal to 0 updates the current date given to the picker; the label is
            // updated for any DF.
            if (nRow == 0)
                mszCurDate = nDate + "";

            SetTextDate(nDate + "");
        }catch (Exception e){
        }
    }

    /**
     * Returns the parsed yyyymmdd number, or 0 when the string is null, shorter than 3 characters,
     * not an integer, or the label does not exist yet.
     */
    private int SetTextDate(String szDate){
        if (szDate == null || szDate.length() < 3)
            return 0;
        try {
            // Stored before parsing, so even a string that fails to parse becomes the picker's
            // next init date.
            mszInitDate = szDate;
            int nDate = Integer.parseInt(szDate);
            // Splits the number by division: for 12345678, 12345678/10000 gives 1234, (5678)/100
            // gives 56 and 78 is the remainder, which shows as 1234-56-78.
            String sTextDate = String.format("%04d",nDate/10000);//年
            sTextDate += "-" + String.format("%02d",(nDate%10000)/100);//月
            sTextDate += "-" + String.format("%02d",nDate%100);//日
            if (mTextDate != null) {
                mTextDate.setText(sTextDate);
                return nDate;
            }
        }catch (Exception e){
        }
        return 0;
    }

    @Override
    public View GetAddView() {
        return mLayout;
    }

    @Override
    public int onNotify(int nNotifyType, tdxParam param, long lPtr) {
        // Only JAMSG_SETDATA is handled here; every type, including this one, is also passed on to
        // the base class.
        switch (nNotifyType){
            case JAMSG_SETDATA:
                SetAnsData(param);
                break;
        }
        return super.onNotify(nNotifyType, param, lPtr);
    }

    public interface OnSetDateListener{
        void OnSetDate(int nDate);
        void OnSetType(int pzxhType);
    }
    public void SetOnSetDateListener(OnSetDateListener listener){
        mOnSetDateListener = listener;
    }
}
