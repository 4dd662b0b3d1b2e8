/*
 * Shows one UIZljkViewZszq filling a vertical layout under the title "异动雷达". InitView builds it,
 * gives it the current OEM listener and has it request data at once. SetTdxViewOemListener also
 * forwards a later listener when the view exists, so the view gets the listener whichever of the
 * two calls comes first. On tdxActivity the view runs ReLoadZxg and then CheckSetState.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UIZljkViewZszq;

/*
主力监控指数分类专用V2处理
*/
public class UIHqZljkViewZSV2 extends UIViewBase {

    private UIZljkViewZszq mZljkView = null;
    //构造函数
    public UIHqZljkViewZSV2(Context context){
        super(context);
        mPhoneTobBarTxt = "异动雷达";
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

        //主力监控栏
        mZljkView = new UIZljkViewZszq(ct);
        mZljkView.InitControl(2, nNativeViewPtr,handler, ct, this);
        mZljkView.SetOemListener(mOemListener);
        // Data is requested as soon as the view is built, not on the first tdxActivity.
        mZljkView.ReqZjlkData();

        LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        //添加图元
        parentLayout.addView(mZljkView.GetAddView(),ll3);
        return parentLayout;
    }

    @Override
    public int onNotify(int iMsg, tdxParam pAttrib, long pExtraData) {
        return super.onNotify(iMsg, pAttrib, pExtraData);
    }

    @Override
    public void setBundleData(Bundle bundle)
    {
        super.setBundleData(bundle);
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        // The null check covers tdxActivity arriving before InitView, and ReLoadZxg runs before
        // CheckSetState.
        if(mZljkView!=null) {
            mZljkView.ReLoadZxg();
            mZljkView.CheckSetState();
        }
    }

    @Override
    public void ExitView() {
        super.ExitView();
    }

    @Override
    public void SetTdxViewOemListener(tdxViewOemListener mListener) {
        super.SetTdxViewOemListener(mListener);
        // Passes the mOemListener field as the base call left it, and does nothing while InitView
        // has not built the view, in which case InitView picks the field up later.
        if(mZljkView!=null)
            mZljkView.SetOemListener(mOemListener);
    }
}
