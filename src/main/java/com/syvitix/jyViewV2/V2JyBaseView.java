/*
 * Base Android view for trading screens. It builds a layout whose bottom bar holds OK and Cancel
 * buttons, and it forwards events to a controller object created by reflection from a class name.
 * Subclasses pick the controller through the SetJyView*Ctroller methods. The controller is built
 * once from mszV2JyViewCtrollnerName and then kept, so the name must be set before InitView or
 * setBundleData runs. Button clicks, native notifications, reactivation and exit reach the
 * controller first. onNotify lets the controller consume a notification by returning a positive
 * value; otherwise it sends edit-change, edit-max, keyboard-enter and max-delete notices to
 * overridable hooks. Many public methods are empty defaults for subclasses to fill in.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.lang.reflect.InvocationTargetException;

public class V2JyBaseView extends UIViewBase {
    protected static Boolean isXxYh = false;
    public static final String SEARCHGG_TYPE = "SEARCHGG_TYPE";
    public V2JyBaseView(Context context) {
        super(context);
        mNativeClass = "CV2JyBaseView";
        // App-wide margins replace the field defaults (10, 10, 15, 15) declared below, so every
        // later size calculation uses these values.
        JD_MARGIN_L = tdxAppFuncs.getInstance().GetMarginLeft();
        JD_MARGIN_R = tdxAppFuncs.getInstance().GetMarginRight();
        JD_MARGIN_T = tdxAppFuncs.getInstance().GetMarginTop() ;
        JD_MARGIN_B = tdxAppFuncs.getInstance().GetMarginButtom();
        // The default controller resolves to com.syvitix.jyViewV2.V2JyBaseViewCtroller. A subclass
        // constructor runs after this and can replace it.
        SetJyViewCtroller("V2JyBaseViewCtroller");
    }
    /**
     * Builds a fully qualified class name in the jyViewV2 package. It only has an effect before
     * the controller exists, because CreateJyViewCtroller returns early once one has been created.
     */
    protected void SetJyViewCtroller(String szCtrollerName){
        mszV2JyViewCtrollnerName = "com.syvitix.jyViewV2."+szCtrollerName;
    }

    /**
     * Same as SetJyViewCtroller, but resolves the name in the JyViewV3 package; the V4 and Ggqq
     * variants below differ only in package.
     */
    public void SetJyViewV3Ctroller(String szCtrollerName){
        mszV2JyViewCtrollnerName = "com.syvitix.JyViewV3."+szCtrollerName;
    }
    public void SetJyViewV4Ctroller(String szCtrollerName){
        mszV2JyViewCtrollnerName = "com.syvitix.JyViewV4."+szCtrollerName;
    }

    public void SetJyViewGgqqController(String szCtrollerName){
        mszV2JyViewCtrollnerName = "com.syvitix.JyGgqqView."+szCtrollerName;
    }

    /**
     * The base version has no control mapping and returns an empty string; subclasses override it
     * to report text by control id.
     */
    public String GetCtrlStrById(int nCtrlID) {
        return "";
    }
    protected View GetCtrlStrByView(int nCtrlID) {return null;}

    protected void ProcessTdxEditChange(int nCtrlID, String szText) {}

    protected void ProcessTdxEditMax(int nCtrlID, String szText) {}
    protected void ProcessEditMaxDel(int nCtrlID) {}
    public void BtnWtSubmitBack(String szFormcate, String szInfo) {}
    /**
     * The three-argument form ignores szVal and delegates to the two-argument form, which returns
     * 0 in this base class.
     */
    public int SetViewInfo(String szKey, String szVal, JIXCommon json) { return SetViewInfo(szKey, json); }
    public int SetViewInfo(String szKey, JIXCommon json) {return 0;}
    public void setCurGdInfo(tdxV2JyUserInfo.JyGdInfo gdInfo){}
    public tdxV2JyUserInfo.JyGdInfo getCurGdInfo(){ return null; }
    public void switchGddm110(int qsid){}
    public int getCurZhlb(){ return -1; }
    public void SetTdxBjfs(tdxBjfsMan.tdxBjfs curBjfs){}
    public void SetTdxZkq(tdxV2JyUserInfo.XyZkqInfo xyZkqInfo){}
    public void setWtjg(String wtjgInfo){}
    public int OnQueryHqGpdmResult(String szGpdm, String szInfo){return 0;}
    protected int JD_MARGIN_L = 10;
    protected int JD_MARGIN_R = 10;
    protected int JD_MARGIN_T = 15;
    protected int JD_MARGIN_B = 15;
    protected tdxButton  mBtnOk = null;
    protected tdxButton  mBtnCancel = null;
    protected tdxButton  mBtnOkBig = null;
    protected tdxButton  mJyBtnOkBig = null;
    protected LinearLayout mJyMainView = null;
    /**
     * Read only in InitView, so a subclass must set it before InitView runs. Any value other than
     * 1, 2 or 3 leaves the button bar empty.
     */
    protected int mBtnType = 3;//0--不显示 1-仅确定 2-仅取消  3-确定，取消都显示
    protected RelativeLayout    mLayoutBottom = null;
    protected LinearLayout      mJyScrollView = null;
    protected LinearLayout      mLayoutBlank=null; // 键盘弹出补齐View
    protected	LinearLayout.LayoutParams	mLp_blank=null;
    protected	int	mBlankMax=0; //键盘补齐
    /**
     * These ids are given to the OK and Cancel buttons through setId.
     */
    public static final int V2JYBASEVIEW_BTNOK = 0x0f01;
    public static final int V2JYBASEVIEW_BTNCANCEL = 0x0f02;
    private static final int V2JYBASEVIEW_TOP = 0x1f01;
    private static final int V2JYBASEVIEW_VIEW = 0x1f02;
    private static final int V2JYBASEVIEW_BOTTOM = 0x1f03;
    //mBtnType
    public static final int V2JYBASEVIEW_NO = 0;
    public static final int V2JYBASEVIEW_OK = 1;
    public static final int V2JYBASEVIEW_CANCEL = 2;
    public static final int V2JYBASEVIEW_OKCANCEL = 3;


    /**
     * Field initializers run before the constructor body, so the constructor's SetJyViewCtroller
     * call always replaces this value.
     */
    protected String mszV2JyViewCtrollnerName = "com.syvitix.jyViewV2.V2JyViewBaseCtroller";
    /**
     * Created lazily by CreateJyViewCtroller and stays null if reflection fails, which is why
     * every use below checks it for null.
     */
    protected V2JyBaseViewCtroller mV2JyViewCtroller = null;
    @Override
    public View InitView(Handler parentHandler, Context context) {
        super.InitView(parentHandler, context);
        // The controller may already exist if setBundleData ran first; either way it is then bound
        // to this view and its native pointer.
        CreateJyViewCtroller();
        if(mV2JyViewCtroller != null)
        {
            mV2JyViewCtroller.SetBaseInfo(this.nNativeViewPtr,this);
        }
        LinearLayout.LayoutParams lp;
        mJyMainView = new LinearLayout(context);
        mJyMainView.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout mAllView = new RelativeLayout(context);
        LinearLayout mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mAllView);

        RelativeLayout.LayoutParams relp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        mJyMainView.setLayoutParams(relp);
        mAllView.addView(mJyMainView);
        mLayoutBottom = new RelativeLayout(context);
        // The bar height comes from the app's dialog-bottom height, and the bar's children are
        // centred horizontally.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetDlgBottomHeight());
        LinearLayout.LayoutParams tmplp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout mBtnView = new LinearLayout(context);
        mBtnView.setGravity(Gravity.CENTER);
        mBtnView.setOrientation(LinearLayout.HORIZONTAL);
        mBtnView.setLayoutParams(lp);

        // Each button of a pair gets half the screen minus two left margins. For example, width
        // 1080 with margin 10 gives 540 - 20 = 520. Dialog-style screens use a fixed 100 scaled by
        // the horizontal rate instead.
        int nWidth = tdxAppFuncs.getInstance().GetWidth()/2 - JD_MARGIN_L - JD_MARGIN_L;

        if (JyFuncManage.GetJyDialogType())
        {
            nWidth = (int)(100 * tdxAppFuncs.getInstance().GetHRate());
        }
        // A single button spans the screen minus three left margins; for example, 1080 - 30 =
        // 1050.
        int nWidthXx = tdxAppFuncs.getInstance().GetWidth()-JD_MARGIN_L*3;
        mBtnOk = new tdxButton(context);
        mBtnOk.setId(V2JYBASEVIEW_BTNOK);
        mBtnOk.setText("确定");
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mV2JyViewCtroller != null)
                {
                    mV2JyViewCtroller.onBtnOkClick();
                }
            }
        });
        // tmplp goes to the OK button with a left margin, and Oklp goes to Cancel with a right
        // margin. With Cancel added first, this leaves a gap of two margins between them.
        tmplp = new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is 5 scaled by the vertical rate, and the bottom margin is a fixed 3
        // pixels.
        tmplp.setMargins(JD_MARGIN_L, (int)(5 * tdxAppFuncs.getInstance().GetVRate()), 0, 3);
        mBtnCancel = new tdxButton(context);
        mBtnCancel.setId(V2JYBASEVIEW_BTNCANCEL);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mV2JyViewCtroller != null)
                {
                    mV2JyViewCtroller.onBtnCancelClick();
                }
            }
        });
        mBtnCancel.setText("取消");
        LinearLayout.LayoutParams Oklp = new LinearLayout.LayoutParams(nWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        Oklp.setMargins(0, (int)(5 * tdxAppFuncs.getInstance().GetVRate()), JD_MARGIN_L, 3);
        LinearLayout.LayoutParams Bklp = new LinearLayout.LayoutParams(nWidthXx, LinearLayout.LayoutParams.WRAP_CONTENT);
        Bklp.setMargins(0, (int)(5 * tdxAppFuncs.getInstance().GetVRate()), 0, 3);

        // Type 3 puts Cancel on the left and OK on the right. Types 1 and 2 show a single wide
        // button using Bklp.
        if(mBtnType == 3)
        {
            mBtnOk.setLayoutParams(tmplp);
            mBtnCancel.setLayoutParams(Oklp);
            mBtnView.addView(mBtnCancel);
            mBtnView.addView(mBtnOk);
        }
        else if(mBtnType == 1)
        {
            mBtnOk.setLayoutParams(Bklp);
            mBtnView.addView(mBtnOk);
        }
        else if(mBtnType == 2)
        {
            mBtnCancel.setLayoutParams(Bklp);
            mBtnView.addView(mBtnCancel);
        }

        mAllView.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));
        return mAllView;
    }
    @Override
    public int onNotify(int wParam, tdxParam inParam, long lParam) {
        // 输入框改变通知
        int nCtrlID = 0;
        // The controller gets the first chance. A positive return consumes the notification,
        // skipping both the hooks below and super.onNotify.
        if(mV2JyViewCtroller != null)
        {
            if(mV2JyViewCtroller.onNotify(wParam,inParam)> 0)
            {
                return 1;
            }
        }
        switch (wParam) {
            // The handler acts only when there are exactly two params, the first of type 0 and the
            // second of type 3. The first is parsed as a decimal control id, and Integer.parseInt
            // throws if it is not numeric.
            case 1342177295:
                if (inParam.getParamNum() == 2
                        && inParam.getParamTypeByNo(0) == 0
                        && inParam.getParamTypeByNo(1) == 3) {
                    nCtrlID = Integer.parseInt(inParam.getParamByNo(0));
                    String str = inParam.getParamByNo(1);
                    ProcessTdxEditChange(nCtrlID, str);
                }
                break;
            case 1342177296:
                if (inParam.getParamNum() == 2
                        && inParam.getParamTypeByNo(0) == 0
                        && inParam.getParamTypeByNo(1) == 3) {
                    nCtrlID = Integer.parseInt(inParam.getParamByNo(0));
                    String str = inParam.getParamByNo(1);
                    ProcessTdxEditMax(nCtrlID, str);
                }
                break;
            // Keyboard enter is treated as an OK press; see ProcessKeyBoardEnter.
            case 1342177409:
                ProcessKeyBoardEnter(0);
                break;
            case 1342177310:
                // Only the param count and the first param's type are checked, since only the
                // control id is used.
                if (inParam.getParamNum() == 2
                        && inParam.getParamTypeByNo(0) == 0) {
                    nCtrlID = Integer.parseInt(inParam.getParamByNo(0));
                    ProcessEditMaxDel(nCtrlID);
                }
                break;
            default:
                break;
        }
        // Every notification the controller did not consume still reaches the base class,
        // including the ones handled above.
        return super.onNotify(wParam, inParam, lParam);
    }
    public void ExitView(){
        super.ExitView();
        // The open-trade flag is reset after the base exit and before the controller is told, so
        // the controller sees the flag already cleared.
        JyFuncManage.ResetOpenJyFlag();
        if(mV2JyViewCtroller != null)
        {
            mV2JyViewCtroller.onExitView();
        }
    }
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        // setBundleData can run before InitView, so the controller is created here as well; the
        // early return in CreateJyViewCtroller keeps a second instance from being made.
        CreateJyViewCtroller();
        if(mV2JyViewCtroller != null)
        {
            mV2JyViewCtroller.OnSetBundle(bundle);
        }
    }

    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
        if(mV2JyViewCtroller != null)
        {
            mV2JyViewCtroller.onV2JyViewReActivity();
        }
    }

    /**
     * Enter behaves like the OK button. It also hides the app keyboard unless this view is a login
     * dialog, then asks the scroll area to lay out again.
     */
    protected void ProcessKeyBoardEnter(int nCtrlID) {
        if(mV2JyViewCtroller != null)
        {
            mV2JyViewCtroller.onBtnOkClick();
        }
        if (!(this instanceof V2JyLoginDialog))
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        if (mJyScrollView != null){
            mJyScrollView.requestLayout();
        }
    }
    // 按类名反射创建控制器
    private void CreateJyViewCtroller(){
        if(mV2JyViewCtroller != null)
        {
            return;
        }
        if(mszV2JyViewCtrollnerName == null)
        {
            return;
        }
        //创建对象，并返回对象
        try {
            mV2JyViewCtroller = (V2JyBaseViewCtroller) Class.forName(mszV2JyViewCtrollnerName).getConstructor(Context.class).newInstance(mContext);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the current trade user's mQsid when a user is logged in; otherwise it falls back to the
     * app-wide current id.
     */
    public int GetCurJyQsID()
    {
        tdxV2JyUserInfo curJyUsr = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if( curJyUsr == null )
        {
            return tdxAppFuncs.getInstance().GetCurQsID();
        }
        else
        {
            return curJyUsr.mQsid;
        }
    }

}
