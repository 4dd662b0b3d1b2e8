/*
 * Shows a main-force monitor page as a vertical stack: a "涨跌家数" title bar, a UIZdInfoView with
 * rise, flat and fall counts, and a UIZljkView below it. Both child views are bound to market 1
 * and code "880005" and share the page's native pointer and handler. onNotify passes message
 * 268488765 to SetHqInfo, which reads the counts from its JSON and forwards them to the summary
 * view. tdxActivity asks the monitor view to recheck its state.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UIZdInfoView;
import com.syvitix.View.UIZljkView;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.json.JSONException;
import org.json.JSONObject;

/*
主力监控V2安卓手机版单独视图
涉及安卓主力类
UIZdInfoView
UIZljkView
*/
public class UIHqZljkViewV2 extends UIViewBase {

    private tdxZdyTextView mTitleText = null;//标题
    private UIZljkView mZljkView = null;//主力监控
    private UIZdInfoView mZdInfoView = null;//涨跌信息界面

    //构造函数
    public UIHqZljkViewV2(Context context){
        super(context);
        mPhoneTobBarTxt = "主力监控";
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
    }

    @Override
    public View InitView(Handler handler,Context ct) {
        super.InitView(handler,ct);

        LinearLayout parentLayout = new LinearLayout(ct);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetLevel2("BackColor"));
        SetShowView(parentLayout);//添加数据显示表格

        int iTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate(32);//标题高度
        //标题栏信息
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iTitleHeight);
        rlp.setMargins(0,1,0,0);

        Context pContext = this.mContext;
        mTitleText = new tdxZdyTextView(pContext);
        mTitleText.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0);
        mTitleText.setBackgroundColor(tdxColorSetV2.getInstance().GetDPJL("TitleBackColor"));
        mTitleText.setTextColor(tdxColorSetV2.getInstance().GetDPJL("TitleTxtColor"));
        mTitleText.setText("涨跌家数");
        mTitleText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(32));
        mTitleText.setTextAlign(257);

        //涨跌信息栏
        mZdInfoView = new UIZdInfoView(ct);
        mZdInfoView.InitControl(1, nNativeViewPtr,handler, ct, this);
        mZdInfoView.SetZqInfo(1, "880005", "涨跌家数");

        //主力监控栏
        mZljkView = new UIZljkView(ct);
        mZljkView.InitControl(2, nNativeViewPtr,handler, ct, this);
        mZljkView.SetZqInfo(1, "880005", "涨跌家数");

        // The summary takes a quarter of GetHeight(), truncated to an int: a height of 1920 gives
        // 480.
        double fRate = 0.25;//占比
        double fHeight = tdxAppFuncs.getInstance().GetHeight();
        LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (fHeight*fRate));
        LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        //添加图元
        parentLayout.addView(mTitleText,rlp);
        parentLayout.addView(mZdInfoView,ll2);
        // As the last child with MATCH_PARENT height, the monitor view gets the space left below
        // the title and the summary.
        parentLayout.addView(mZljkView.GetAddView(),ll3);
        return parentLayout;
    }

    @Override
    public int onNotify(int iMsg, tdxParam pAttrib, long pExtraData) {
        switch (iMsg){
            case 268488765:{//行情回调
                // Only this message updates the summary; every message still reaches the base
                // class afterwards.
                SetHqInfo(pAttrib);
            }break;
            default: break;
        }
        return super.onNotify(iMsg, pAttrib, pExtraData);
    }

    //匹配行情信息
    private void SetHqInfo(tdxParam pAttrib){
        String strXmlData = pAttrib.getParamByNo(1);
        try {
            JSONObject jsData = new JSONObject(strXmlData);

            int iRiseNum 	= jsData.optInt("N",0);//上涨家数；
            int iDeclineNum 	= jsData.optInt("M",0);//下跌家数；
            int iEqualNum 	= jsData.optInt("A",0);//平盘家数；

            // The call takes rise, flat, fall, which is not the N, M, A read order above.
            if(mZdInfoView!=null)
                mZdInfoView.SetHqInfo(iRiseNum,iEqualNum,iDeclineNum);
        } catch (JSONException e) {
            // Malformed JSON leaves the summary showing its previous counts.
            e.printStackTrace();
        }
    }


    @Override
    public void setBundleData(Bundle bundle)
    {
        super.setBundleData(bundle);
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        // The null check covers a call that arrives before InitView has built the monitor view.
        if(mZljkView!=null)
            mZljkView.CheckSetState();
    }

    @Override
    public void ExitView() {
        super.ExitView();
    }
}
