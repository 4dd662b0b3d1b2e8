/*
 * Wraps an Android Dialog around a view whose native counterpart is created on first InitView, and
 * keeps the title, content, button texts, size, style and message-box colours for subclasses to
 * read. SetDialog installs the platform Dialog, makes it non-cancelable and turns any cancel into
 * a notification to the owning view. InitView only creates the native dialog handle and returns
 * null; InitJyView and InitUIView go to the base class's view creation instead. Button clicks
 * arrive through onNotify, which maps the control id to positive or negative, then notifies the
 * owner, runs the subclass hook and calls the registered listener, in that order.
 */
package com.syvitix.AndroidCore;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public class UIDialogBase extends UIViewBase
{
   /**
    * Called from onNotify with UIDIALOG_POSITIVEBTN or UIDIALOG_NEGATIVEEBTN, after the owner view
    * has been notified and the matching onClick hook has run.
    */
   public interface tdxDialogClickListener {
      void OnClickBtn(int nIndex);
   }

   public interface OnTdxListViewListener {
      void OnListViewClick(int nIndex);
   }

   /**
    * Takes the same arguments as an Android adapter's getView: row position, a view that may be
    * reused, and the parent.
    */
   public interface OnTdxListViewGetViewListener {
      View GetView(int position, View convertView, ViewGroup parent);
   }

   /**
    * Offsets from mViewType that identify the buttons: onNotify subtracts mViewType from the
    * clicked control's id and compares the result with these values.
    */
   public final static int UIDIALOG_POSITIVEBTN = 1; //正面按钮1
   public final static int UIDIALOG_NEGATIVEEBTN = 2; //反面按钮

   protected final static int UIDIALOG_DLGTITLE = 3; //对话框标题
   protected final static int UIDIALOG_LISTBOX = 4; //下拉列表
   protected final static int UIDIALOG_HISFST = 5; //历史复权
   protected final static int UIDIALOG_SETNET = 6; //网络设置

   protected final static int DLGCONTMARGIN_LEFT = 2; //内容左边距
   protected final static int DLGCONTMARGIN_TOP = 1; //内容上边距
   protected final static int DLGCONTMARGIN_RIGHT = 2; //内容右边距
   protected final static int DLGCONTMARGIN_BOTTOM = 5; //内容下边距

   /**
    * Style values all lie at 0x10000 or above, so they never equal the DIALOG_TYPE ids below,
    * which all lie under 0x10000; a style goes into mDialogStyle through the one-argument
    * SetDialogSize.
    */
   public static final int DIALOG_STYLE_OKCANCEL  = 0x10000; //确定取消对话框
   public static final int DIALOG_STYLE_OK        = 0x20000; //确定
   public static final int DIALOG_STYLE_YESNO     = 0x30000; //是否
   public static final int DIALOG_STYLE_OK_FULL   = 0x40000; //确定铺满
   public static final int DIALOG_STYLE_QYKT      = 0x50000; //确定取消铺满
   public static final int DIALOG_STYLE_CLOSE     = 0x60000; //关闭

   /**
    * Dialog type ids; a dialog's mDialogId is passed to the native side and sent back to the owner
    * with every button notification.
    */
   public static final int DIALOG_TYPE_TS         =   0x2000;     //提示对话框
   public static final int DIALOG_TYPE_TCJY       =   0x2001;     //退出交易对话框
   public static final int DIALOG_TYPE_WTJY       =   0x2002;     //委托交易中的对话框

   public static final int DIALOG_TYPE_XZSC       =   0x1001;     //行指筛选对话框
   public static final int DIALOG_TYPE_SYSTEMSTATE=   0x1003;     //系统状态提示对话框
   public static final int DIALOG_TYPE_FLOWINFO   =   0x1004;     //流程提示信息对话框
   public static final int DIALOG_TYPE_ABOUTSYSTEM=   0x1005;     //关于系统对话框
   public static final int DIALOG_TYPE_HISFST     =   0x1008;     //历史复权对话框
   public static final int DIALOG_TYPE_JMSZ       =   0x1009;     //加密设置对话框
   public static final int DIALOG_TYPE_SETSYS     =   0x1010;     //系统设置对话框
   public static final int DIALOG_TYPE_SETNET     =   0x1040;      //网络设置对话框
   public static final int DIALOG_TYPE_LOCK       =   0x1050;      //删除自选股中锁定对话框
   public static final int DIALOG_TYPE_BINDPHONE  =   0x1030;      //绑定手机号
   public static final int DIALOG_TYPE_BZ         =   0x1020;      //备注
   public static final int DIALOG_TYPE_SEARCHJJ   =   0x1060;      //扩展市场中搜索基金的对话框
   public static final int DIALOG_TYPE_LOCKEX     =   0x1a00;      //删除自选股中锁定对话框,不同于1050
   public static final int DIALOG_TYPE_ZB         =   0x1007;      //指标设置对话框
   public static final int DIALOG_TYPE_ZQ         =   0x1006;      //周期设置对话框
   public static final int DIALOG_TYPE_SEARCH     =   0x1002;      //F3中的搜索对话框
   public static final int DIALOG_TYPE_TICK       =   0x1100;      //分笔报价

   public static final int DIALOG_TYPE_ZBCS       =   0x1200;      //指标参数设置
   public static final int DIALOG_TYPE_GBBQ       =   0x1300;      //股本变迁/incomedialog
   public static final int DIALOG_TYPE_PMDCONT    =   0x1070;      //财经资讯
   public static final int DIALOG_TYPE_F10CONT    =   0x1080;      //F10界面
   public static final int DIALOG_TYPE_MINECONT   =   0x1090;      //我的界面

   public static final int DIALOG_TYPE_JYVIEWSEL  =   0x1700;      //交易界面选择
   public static final int DIALOG_TYPE_ASTEXIT    =   0x1600;      //快接快退

   public static final int DIALOG_TYPE_ZSFXTS     =   0x1500;      //指数风险提示
   public static final int DIALOG_TYPE_XZHQZZ     =   0x1400;      //行指代码组件
   public static final int DIALOG_TYPE_BKZS       =   0x1800;      //板块资金流向
   public static final int DIALOG_TYPE_ZSXGFXTS   =   0x1900;      //指数相关风险提醒
   public static final int DIALOG_TYPE_WEBXYS     =   0x1c00;      //沪港通web隐藏协议
   public static final int DIALOG_TYPE_WEBVIEW     =  0x1b00;      //通用webview
   public static final int DIALOG_TYPE_L2KT        =  0x1d00;      //L2开通

   protected String mszCont;            //对话框内容字符串
   protected String mszTitle;           //对话框标题字符串

   /**
    * Compared in onNotify against RootView.DLGROOTVIEW_KICKOUTL2HQ to choose the delayed
    * positive-button path.
    */
   public int mDialogId;           //对话框ID
   protected int  mTitleHigh;         //标题高度
   protected int  mDialogHigh;        //对话框高度
   protected int  mDialogWidth;       //对话框宽度

   protected int mDialogStyle;       //对话框样式
   protected String mszPositiveBtn = null; //正面按钮显示
   protected String mszNegativeBtn = null; //反面按钮显示
   protected int mClrTitle = Color.WHITE;    //标题颜色
   protected int mClrCont = Color.rgb(35, 35, 35);     //内容颜色
   protected int mClrBackGroud = Color.rgb(240, 240, 240); //背景颜色
   protected int mClrContBackGroud = Color.WHITE; //内容背景颜色
   /**
    * Stays null until SetDialog is called.
    */
   protected Dialog mDialog;  //dialog
   protected int mNegativeBtnTxtColor = Color.rgb(0, 0, 0); //取消按钮内容颜色
   protected int mPositiveBtnTxtColor = Color.rgb(255, 0, 0); //确定按钮内容颜色
   /**
    * Vertical margin, scaled once by the vertical rate in the constructor.
    */
   protected int mMARGINV = 6;

   /**
    * Stays null unless SetDialogClickListener is called; onNotify checks for null before each
    * call.
    */
   private tdxDialogClickListener mDialogClickListener;

   /**
    * Target of every SendNotify from this class; while null, cancel and click notifications are
    * dropped.
    */
   protected UIViewBase mOwnerView;  //调用对话框的View对象
   protected boolean mActionFlag = false;  //属性更改标记
   /**
    * Passed to nativeInitDialog as its dialogPtr argument; it keeps the default 0 unless set
    * before InitView.
    */
   public long mReqViewPtr = 0;
   public int  mListType = 0;             //下拉列表类型
   public int mDefaultChoice = -1;       //下拉列表默认选项

   /**
    * The colour lookups run after the field initializers, so the shared message-box colour set,
    * not the rgb defaults, decides the colours a new dialog starts with.
    */
   public UIDialogBase(Context context) {
      super(context);
      mDialogHigh = 0;
      mDialogWidth = 0;
      mDialogStyle = 0;    //默认对话框Style
      mTitleHigh = 0;       //标题高度
      mOwnerView = null;
      mDialog = null;
      mszCont = null;
      mszPositiveBtn = null;
      mszNegativeBtn = null;
      mBottomBarClass = "";  //如果非空则使用对话框下方的状态栏
      mTopBarClass = "";

      mClrTitle = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor");
      mNegativeBtnTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtCancelColor");
      mPositiveBtnTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor");
      mClrBackGroud = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor3");
      mClrContBackGroud = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor");
      mClrCont = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");

      // Truncates toward zero: with a vertical rate of 1.5 the margin becomes 9, and with 0.8 it
      // becomes 4 (4.8 cut down).
      mMARGINV = (int)((float)mMARGINV * tdxAppFuncs.getInstance().GetVRate());
   }

   /**
    * Height comes first, then width.
    */
   public void SetDialogSize(int nHigh, int nWidth) {
      mDialogHigh = nHigh;
      mDialogWidth = nWidth;
   }

   public void SetTitleHigh(int nHight) {
      mTitleHigh = nHight;
   }
   public int GetTitleHigh() {  return mTitleHigh; }

   /**
    * Only the title colour is stored; the second argument is ignored.
    */
   public void SetFontColor(int clrTitle, int unused) {
      mClrTitle = clrTitle;
   }

   public void  SetListDialInfo(int aListType, int nDefaultChoice) {
      mListType = aListType;
      mDefaultChoice = nDefaultChoice;
   }

   /**
    * Despite the name, this overload stores the dialog style that GetDialogStlye returns, not a
    * size.
    */
   public void SetDialogSize(int aStyle) {
      mDialogStyle = aStyle;
   }

   public int GetDialogStlye() { return mDialogStyle;  }

   public void SetOwnerView(UIViewBase View) { mOwnerView = View; }

   /**
    * The dialog must not be null, since it is used at once. setCancelable(false) stops the back
    * key from cancelling it, so the listener below fires only when cancel() is called on the
    * dialog.
    */
   public void SetDialog(Dialog dialog) {
      mDialog = dialog;
      mDialog.setCancelable(false);
      mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
         public void onCancel(DialogInterface dialog) {
            // A cancel sends 0 in place of mDialogId and 0 as the button code, unlike button
            // clicks, which send mDialogId and 1 or 2.
            if(mOwnerView != null)
               mOwnerView.SendNotify(1342177283,0,0, 0); //对话框消息
         }
      });
   }

   public Dialog GetDialog() { return mDialog;  }

   /**
    * Only stores the strings; nothing visible changes here, and the values are for subclasses to
    * read.
    */
   public void SetMessageDialog(String szTitle, String szCont, String szPositiveBtn, String szNegativeBtn) {
      mszTitle = szTitle;
      mszCont = szCont;
      mszPositiveBtn = szPositiveBtn;
      mszNegativeBtn = szNegativeBtn;
   }

   @Override
   public View InitView(Handler mainHandle, Context mainContext) {

      // The native handle is created once per instance, so later calls keep the first handle; this
      // override never builds an Android view and always returns null.
      if(nNativeViewPtr == 0) {
         nNativeViewPtr = nativeInitDialog(mViewType, mReqViewPtr, mDialogId, this);
      }

      return null;
   }

   /**
    * Skips this class's InitView and builds the view through the base class.
    */
   public View InitJyView(Handler mainHandle, Context mainContext) {
      return super.InitView(mainHandle, mainContext);
   }

   public View InitUIView(Handler mainHandle, Context mainContext) {
      return super.InitView(mainHandle, mainContext);
   }

   //消息处理函数
   public int onNotify(int msg,tdxParam wParam, long lParam) {
      if(msg == 268435459) { //按钮点击
         // The control looked up by lParam must exist. Example: with mViewType 100, a clicked
         // control id of 101 gives 1 (positive) and 102 gives 2 (negative); any other result is
         // ignored by the switch.
         int nID = GetControlByHashCode(lParam).getCtrlID() - mViewType;
         switch(nID) {
            case UIDIALOG_POSITIVEBTN:{
               //该对话框延迟2秒通知
               if(mDialogId == RootView.DLGROOTVIEW_KICKOUTL2HQ) {
                  // The owner is notified 2000 ms later through mHandler, and mOwnerView is
                  // checked when the runnable runs, not at click time. onClickPosBtn and the
                  // listener still run at once, before this delayed notification.
                  mHandler.postDelayed(new Runnable() {
                     public void run() {
                        if(mOwnerView != null)
                           mOwnerView.SendNotify(1342177283, mDialogId, 1, lParam);
                     }
                  }, 2000);
               } else {
                  if(mOwnerView != null)
                     mOwnerView.SendNotify(1342177283, mDialogId, 1, lParam);
               }
               // The hook runs after the owner notification (or after scheduling it), so a
               // subclass sees the click after the owner has been told or queued.
               onClickPosBtn();
               if(mDialogClickListener != null) {
                  mDialogClickListener.OnClickBtn(UIDIALOG_POSITIVEBTN);
               }
               break;
            }
            case UIDIALOG_NEGATIVEEBTN: {
               if(mOwnerView != null)
                  mOwnerView.SendNotify(1342177283, mDialogId, 2, lParam);
               onClickNegBtn();
               if(mDialogClickListener != null) {
                  mDialogClickListener.OnClickBtn(UIDIALOG_NEGATIVEEBTN);
               }
               break;
            }
         }
      }

      // Every message, clicks included, is still passed to the base class.
      return super.onNotify(msg, wParam, lParam);
   }

   /**
    * Empty hooks that subclasses may override to react to the two buttons.
    */
   protected void  onClickPosBtn() {
   }

   protected void  onClickNegBtn() {
   }

   /**
    * No-op setters in this class; their effect, if any, comes from subclasses that override them.
    */
   public void SetListCont(String szCont) {
   }

   public void SetCont(String szCont) {
   }

   public void SetTitle(String szTitle) {
   }

   /**
    * Returns the native handle that InitView stores in nNativeViewPtr.
    */
   private native long nativeInitDialog(int nctrlId, long dialogPtr, int dialogId, UIDialogBase dialogPoint);
   public void SetLoadUrl(String url) {
   }
   public void SetListType(int listType) {
   }
   public void SetQxktFlag(int qxkt) {
   }
   public void SetInitDate(int beginDate, int endDate, int nType) {
   }

   /**
    * Replaces any earlier listener; passing null stops the callback.
    */
   public void SetDialogClickListener(tdxDialogClickListener dialogClickListener) {
      mDialogClickListener = dialogClickListener;
   }

   public void SetTdxListViewListener(OnTdxListViewListener listViewListener) {
   }

}
