/*
 * Builds a system-settings screen as a list of rows: plain section headers with id 0 and action
 * rows. The constructor fills mSetItemList and wires a ListView whose clicks go to DoListClick.
 * DoListClick either asks the root view to open another view or opens a confirmation dialog keyed
 * by a DIALOG_ code. Confirmations come back through onNotify, which performs the action for that
 * code. The Level2 row is held in mDll2ItemInfo, so onNotify and tdxReActivity can rewrite its
 * texts from the login state and have the adapter redraw them.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxSetListItem;

import java.util.ArrayList;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.baseContrlView;

public class UISysSetView  extends UIViewBase {
    private ListView listView = null;
    private LinearLayout mLayout = null;
    SysSetListAdapter mListAdapter;
    private ArrayList<SysSetItemInfo> mSetItemList;
    /**
     * This is the same object as the Level2 entry inside mSetItemList, so editing its fields
     * changes the row that the adapter draws.
     */
    private SysSetItemInfo mDll2ItemInfo;

    /**
     * These are the dialog ids passed to OpenDialog, and onNotify matches the confirmed id against
     * them to choose an action. The id 8192 used for the not-logged-in notice has no constant and
     * no action.
     */
    private final static  int DIALOG_DIALPHONE = 8193;
    private final static  int DIALOG_SDJY = 8194;
    private final static  int DIALOG_QCZH = 8195;
    private final static  int DIALOG_TCJY = 8196;
    private final static  int DIALOG_TCL2 = 8197;
    /**
     * Drawable names for row icons, handed to tdxSetListItem.SetLeftImg.
     */
    public  static   final  String PICN_XTSZ_WLZT = "img_xtsz_wlzt";
    public  static   final  String PICN_XTSZ_CSSZ = "img_xtsz_cssz";
    public  static   final  String PICN_XTSZ_JMSZ = "img_xtsz_jmsz";
    public  static   final  String PICN_XTSZ_CKLL = "img_xtsz_ckll";
    public  static   final  String PICN_XTSZ_GYXT = "img_xtsz_gyxt";
    public  static   final  String PICN_XTSZ_SDJY = "img_xtsz_sdjy";
    public  static   final  String PICN_XTSZ_TCJY = "img_xtsz_tcjy";
    public  static   final  String PICN_XTSZ_QCZH = "img_xtsz_qczh";
    public  static   final  String PICN_XTSZ_KFRX = "img_xtsz_kfrx";
    public  static   final  String PICN_XTSZ_GSWZ = "img_xtsz_gswz";
    /**
     * Row ids that DoListClick switches on. Section headers use 0, which falls to the default
     * branch and does nothing on click.
     */
    public  static   final  int XTSZ_WLZT = 1;
    /**
     * Id of the last clicked row. It is updated on every click, headers included, which set it to
     * 0.
     */
    private int mCurrItemId = 0;
    public  static   final  int XTSZ_CSSZ = 2;
    public  static   final  int XTSZ_JMSZ = 3;
    public  static   final  int XTSZ_CKLL = 4;
    public  static   final  int XTSZ_GYXT = 5;
    public  static   final  int XTSZ_SDJY = 6;
    public  static   final  int XTSZ_TCJY = 7;
    public  static   final  int XTSZ_QCZH = 8;
    public  static   final  int XTSZ_KFRX = 9;
    public  static   final  int XTSZ_DLL2 = 18;
    public  static   final  int XTSZ_GSWZ = 17;

    public UISysSetView(Context context) {
        super(context);
        mNativeClass = "CUISetSystemView";
        //Top标题
        mPhoneTobBarTxt = "系统设置";
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 23;
        mSetItemList = new ArrayList<SysSetItemInfo>();

        // Rows appear in list order, a header and then its entries. The position given to
        // DoListClick indexes straight into this list.
        mSetItemList.add(new SysSetItemInfo(0,"","网络设置","",""));
        mSetItemList.add(new SysSetItemInfo(XTSZ_WLZT,PICN_XTSZ_WLZT,"网络状态","查看当前网络及主站类型",""));

        mSetItemList.add(new SysSetItemInfo(0,"","实时行情","",""));
        mDll2ItemInfo = (new SysSetItemInfo(XTSZ_DLL2,
                PICN_XTSZ_QCZH, "登陆Level2账号", "登陆Level2账号，查看实时行情", ""));
        mSetItemList.add(mDll2ItemInfo);
        // When GetXtState(10) is positive, the row starts with the logged-in texts instead of the
        // login prompt.
        if(tdxAppFuncs.getInstance().GetRootView().GetXtState(10)>0) {
            mDll2ItemInfo.mszTitle = "已登录Level2账号";
            mDll2ItemInfo.mszSubTitle = "欢迎使用Level2行情";
        }

        mSetItemList.add(new SysSetItemInfo(0,"","其他","",""));
        // The subtitles of these two rows are the root view's site and phone strings read once at
        // construction; nothing refreshes them later.
        mSetItemList.add(new SysSetItemInfo(XTSZ_GSWZ,PICN_XTSZ_GSWZ,"公司网站",tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_SYWEB),""));
        mSetItemList.add(new SysSetItemInfo(XTSZ_KFRX,PICN_XTSZ_KFRX,"公司电话",tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_KFDH),""));

        listView = new ListView(context);
        mListAdapter= new SysSetListAdapter();
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DoListClick(position);
            }
        });
    }

    public void DoListClick(int nPos)
    {
        // bOpenSelf, nFuncNo and nUIType decide the generic open at the end. nUIType defaults to
        // 2, and the pad-style branches change it to 0.
        boolean bOpenSelf = true;
        int nFuncNo = -1;
        int nUIType = 2;
        // ngMsg is the root-view message used for that open. It depends on pad style, except that
        // the company-site row forces the non-pad value.
        int ngMsg	= tdxAppFuncs.getInstance().IsPadStyle()?268464133:268464147;
        // nPos is used without a bounds check, so it must be a valid list index.
        SysSetItemInfo mSysSetItemInfo = mSetItemList.get(nPos);
        mCurrItemId = mSysSetItemInfo.mId;
        switch (mSysSetItemInfo.mId) {
            case XTSZ_WLZT:
            {
                // For these settings rows, pad style picks a numeric function number with UI type
                // 0. Phone style uses a UIViewDef dialog id and keeps type 2.
                if(tdxAppFuncs.getInstance().IsPadStyle())
                {
                    nFuncNo = 4099;
                    nUIType = 0;
                }
                else
                {
                    nFuncNo = UIViewDef.UIVIEW_DIALOG_NETSTAT;
                }
                break;
            }
            case XTSZ_CSSZ:
            {
                if(tdxAppFuncs.getInstance().IsPadStyle())
                {
                    nFuncNo = 4112;
                    nUIType = 0;
                }
                else
                {
                    nFuncNo = UIViewDef.UIVIEW_DIALOG_SETSYS;
                }
                break;
            }
            case XTSZ_JMSZ:
            {
                if(tdxAppFuncs.getInstance().IsPadStyle())
                {
                    nFuncNo = 4105;
                    nUIType = 0;
                }
                else
                {
                    nFuncNo = UIViewDef.UIVIEW_DIALOG_JMSZ;
                }
                break;
            }
            case XTSZ_CKLL:
                if(tdxAppFuncs.getInstance().IsPadStyle())
                {
                    nFuncNo = 4100;
                    nUIType = 0;
                }
                else
                    nFuncNo = UIViewDef.UIVIEW_DIALOG_FLOWINFO;
                break;
            case XTSZ_GYXT:
            {
                if(tdxAppFuncs.getInstance().IsPadStyle())
                {
                    nFuncNo = 4101;
                    nUIType = 0;
                }
                else
                    nFuncNo = UIViewDef.UIVIEW_DIALOG_ABOUT;
                break;
            }
            case XTSZ_QCZH:
            {
                // Dialog rows clear bOpenSelf so the generic open below is skipped, and their
                // action waits for confirmation in onNotify.
                bOpenSelf = false;
                OpenDialog(DIALOG_QCZH, "提示", "清除本地保存的交易账号!", "确定", "取消", null);
                break;
            }
            case XTSZ_KFRX:
            {
                bOpenSelf = false;
                OpenDialog(DIALOG_DIALPHONE, "提示", "确定拨打客服电话:"+tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_KFDH), "确定", "取消", null);
                break;
            }
            case XTSZ_DLL2:
            {
                // When GetXtState(10) is non-zero, the row offers to leave Level2. Otherwise it
                // posts the login view id with arg2 2 to the handler, which shows login without a
                // dialog.
                if(tdxAppFuncs.getInstance().GetRootView().GetXtState(10)!=0)
                {
                    bOpenSelf = false;
                    OpenDialog(DIALOG_TCL2, "提示", "是否退出Level2行情!", "确定", "取消", null);
                }
                else
                {
                    bOpenSelf = false;
                    Message msg = new Message();
                    msg.what = 1342177281;
                    msg.arg1 = UIViewDef.UIVIEW_VIEW_LOGIN;
                    msg.arg2 = 2;
                    mHandler.sendMessage(msg);
                }

                break;
            }
            case XTSZ_SDJY:
            {
                bOpenSelf = false;
                // Both trade rows check IsJyLogin(-1) first. Without a trade login they show a
                // one-button notice with id 8192, which onNotify ignores.
                if(!tdxAppFuncs.getInstance().IsJyLogin(-1)) {
                    OpenDialog(8192, "提示", "交易未登录!", "确定", null, null);
                }
                else
                    OpenDialog(DIALOG_SDJY, "提示", "是否锁定交易!", "确定", "取消", null);
                break;
            }
            case XTSZ_TCJY:
            {
                bOpenSelf = false;
                if(!tdxAppFuncs.getInstance().IsJyLogin(-1)) {
                    OpenDialog(8192, "提示", "交易未登录!", "确定", null, null);
                }
                else
                    OpenDialog(DIALOG_TCJY, "提示", "是否退出交易!", "确定", "取消", null);
                break;
            }
            case XTSZ_GSWZ:
            {
                nFuncNo = UIViewDef.UIVIEW_VIEW_ZXSY;
                ngMsg = 268464147;
                break;
            }
            default:
                return;
        }
        // Example: on a pad, the network-status row gives nFuncNo 4099 and nUIType 0, so
        // parameters "4099" and "0" go to the root view with message 268464133. Dialog rows clear
        // bOpenSelf or leave nFuncNo at -1, so they send nothing here.
        if(bOpenSelf&&nFuncNo>=0&&nUIType>=0) {
            tdxParam pParam = new tdxParam();
            pParam.setTdxParam(0, 0,String.valueOf(nFuncNo));
            pParam.setTdxParam(1, 0,String.valueOf(nUIType));
            tdxAppFuncs.getInstance().GetRootView().onNotify(ngMsg, pParam,0);
        }
        return;
    }

    @Override
    public int onNotify(int arg, tdxParam pParam, long pAddParam) {
        switch (arg)
        {
            case 1342177297:
            {
                // Handled only for two-parameter replies whose first parameter has type 0. That
                // parameter holds the confirmed dialog id as a decimal string, and a non-numeric
                // value would make parseInt throw.
                if(pParam.getParamNum()==2&&pParam.getParamTypeByNo(0)==0)
                {
                    switch (Integer.parseInt(pParam.getParamByNo(0)))
                    {
                        case DIALOG_TCJY:
                        {
                            // The exit is only sent while the trade login is still active; once it
                            // is gone nothing is sent.
                            if(tdxAppFuncs.getInstance().IsJyLogin(-1))
                            {
                                Message mgs = new Message();
                                mgs.what = 1342177309;
                                mgs.arg1 = 1;
                                mHandler.sendMessage(mgs);
                            }
                            break;
                        }
                        case DIALOG_SDJY:
                        {
                            // The lock and clear-account requests are handed to the native root
                            // with an empty argument.
                            tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_SDJY,"");
                            break;
                        }
                        case DIALOG_QCZH:
                        {
                            tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_QCZH,"");
                            break;
                        }
                        case DIALOG_DIALPHONE:
                        {
                            tdxAppFuncs.getInstance().GetRootView().CallPhone(null);
                            break;
                        }
                        case DIALOG_TCL2:
                        {
                            // After the root view is asked to leave Level2, the state is read
                            // again rather than assumed. The row therefore keeps the logged-in
                            // texts if the exit has not yet taken effect.
                            tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_TCL2,null);
                            if(tdxAppFuncs.getInstance().GetRootView().GetXtState(10)>0) {
                                mDll2ItemInfo.mszTitle = "已登录Level2账号";
                                mDll2ItemInfo.mszSubTitle = "欢迎使用Level2行情";
                            }
                            else
                            {
                                mDll2ItemInfo.mszTitle = "登陆Level2账号";
                                mDll2ItemInfo.mszSubTitle = "登陆Level2账号，查看实时行情";
                            }
                            mListAdapter.notifyDataSetChanged();
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;
            }
            default:
                break;
        }
        // Every notification, handled or not, still reaches the base class.
        return super.onNotify(arg, pParam, pAddParam);
    }

    /**
     * One list row: id, left icon name, title, subtitle and right icon name, where id 0 marks a
     * header.
     */
    private class SysSetItemInfo
    {
        public int mId;
        public String mszLefImg;
        public String mszTitle;
        public String mszSubTitle;
        public String mszRightImg;
        public SysSetItemInfo(int id,String szLImg,String szTitle,String szSTitle,String szRImg)
        {
            mId = id;
            mszLefImg = szLImg;
            mszTitle = szTitle;
            mszSubTitle = szSTitle;
            mszRightImg = szRImg;
        }
    }

    @Override
    public View InitView(Handler mHandler, Context context) {
        super.InitView(mHandler, context);
        mLayout = new LinearLayout(context);
        mLayout.addView(listView);
        SetShowView(mLayout);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        return mLayout;
    }
    private class SysSetListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mSetItemList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values, so clicks depend only on the position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SysSetItemInfo aInfo = mSetItemList.get(position);
            // A new tdxSetListItem is built on every call and convertView is ignored, so no row
            // view is recycled.
            tdxSetListItem view = new tdxSetListItem(mContext,position);
            if(aInfo!=null){
                view.SetLeftImg(aInfo.mszLefImg);
                view.SetTitle(aInfo.mszTitle);
                view.SetSubTitle(aInfo.mszSubTitle);
            }
            return view.GetShowView();
        }
    }

    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
        if(tdxAppFuncs.getInstance().GetRootView().GetXtState(10)>0) {
            mDll2ItemInfo.mszTitle = "已登录Level2账号";
            mDll2ItemInfo.mszSubTitle = "欢迎使用Level2行情";
        }
        else
        {
            mDll2ItemInfo.mszTitle = "登陆Level2账号";
            mDll2ItemInfo.mszSubTitle = "登陆Level2账号，查看实时行情";
        }
        mListAdapter.notifyDataSetChanged();
    }
}
