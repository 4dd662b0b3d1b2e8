/*
 * Presents an editor for news column subscriptions: a top grid of subscribed columns and a bottom
 * grid of unsubscribed ones, both filled from static lists shared with other screens. InitView
 * builds the layout. SetSelItemView and SetUnSelItemView then draw each column name into a bitmap
 * tile tagged with its column id, and the click listeners move tiles between the grids. SaveData
 * reads both grids back in their current order and resolves each tag through mAllLmList. It then
 * rewrites mYdyLmList and mWdyLmList, builds a JSON array of subscribe flags and sequence numbers,
 * sets the static save flag and leaves the screen. A tile whose id is missing from mAllLmList
 * drops out of both lists on save, and tdxReActivity clears the flag again.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.DraggableGridViewBottom;
import com.syvitix.javaControl.DraggableGridViewTop;
import com.syvitix.javaControl.tdxRoundImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

//资讯栏目编辑界面类
public class MsgDylmEditView extends UIViewBase{	
    public static final String SM_MSGZX_GETCOLUMNS = "SM_MSGZX_GETCOLUMNS";  //获取栏目列表上行
    public static final String SM_MSGZX_DYSUBSCRIBE = "SM_MSGZX_DYSUBSCRIBE";  //更新栏目列表上行
    public static final String SM_MSGZX_TDSUBSCRIBE = "SM_MSGZX_DDSUBSCRIBE";  //更新栏目列表上行
    public static final String SM_MSGZX_DELCOLUMN = "SM_MSGZX_DELCOLUMN";  //删除栏目列表上行
        
    public static final int MAX_LM=80;
    
    public static final int ZDY_TOOL_XXZXSAVE = 1;
    
    /**
     * Top grid; its child order at save time becomes the subscribed order.
     */
    private DraggableGridViewTop mSelItemView = null;
    /**
     * Bottom grid holding the tiles of columns that are not subscribed.
     */
    private DraggableGridViewBottom mUnSelItemView = null;
    /**
     * Set from the bundle in setBundleData; it keeps -1 only if no bundle arrives.
     */
    private int mOwnerGenID = -1;

    /**
     * Static, so these lists outlive any one editor and must be filled before InitView to show
     * tiles; SaveData clears and refills the first two in grid order.
     */
    public static ArrayList<MsgZxContentScrollView.DylmTabInfo> mYdyLmList=null; //已定阅栏目列表信息
    public static ArrayList<MsgZxContentScrollView.DylmTabInfo> mWdyLmList=null; //未定阅栏目列表信息
    
    /**
     * Lookup table for SaveData: every tile's tag is resolved here, and a tag with no match is
     * left out of both rebuilt lists.
     */
    public static ArrayList<MsgZxContentScrollView.DylmTabInfo> mAllLmList=null; //所有栏目列表信息
    
    //===========【颜色与字体配置】=============
    private int mTitleBarColor=Color.rgb(29, 34, 40);
    /**
     * These defaults hold only until the constructor calls GetCfgValue, which replaces every one
     * of them.
     */
    private int mTitleBarTextColor=Color.rgb(29, 34, 40);
    
    private int mTopColor=Color.rgb(29, 34, 40);
    private int mBottomColor=Color.rgb(29, 34, 40);
    private int mFgxColor=Color.rgb(29, 34, 40);
    //==========================================
    
    private static boolean mSaveFlag = false;    
    
    /**
     * Stores the top bar class, title and bar type for the base class, then loads the configured
     * colors.
     */
    public MsgDylmEditView(Context context) 
    {
        super(context);
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt = "栏目订阅编辑";
        mPhoneTopbarType = 12;
        
         //==================【取颜色与字体配置】================================
        GetCfgValue();
    
    }
    
    
    //===================【取颜色与字体配置】===============================
    public void GetCfgValue()
    {
        mTitleBarColor = tdxAppFuncs.getInstance().GetXtColorSet("ScEdit_TitleBarColor");
        mTitleBarTextColor = tdxColorSetV2.getInstance().GetScEditSelColor("SubTxtColor");
        // Both grid backgrounds read the same key, so the top and bottom grids always share one
        // color.
        mTopColor=tdxColorSetV2.getInstance().GetNewsMoreColor("BackColor");
        mBottomColor=tdxColorSetV2.getInstance().GetNewsMoreColor("BackColor");
        mFgxColor = tdxAppFuncs.getInstance().GetXtColorSet("ScEdit_FkxColor");
    }
    //===============================================================

    public static ArrayList<MsgZxContentScrollView.DylmTabInfo> GetYdyLmList()
    {
        // Creates an empty list on first use so callers never get null; SetSelItemView reads the
        // field directly and skips rendering while it is still null.
        if(mYdyLmList==null) mYdyLmList = new ArrayList<MsgZxContentScrollView.DylmTabInfo>(0);
        return mYdyLmList;
    }
    
    public static ArrayList<MsgZxContentScrollView.DylmTabInfo> GetWdyLmList()
    {
        if(mWdyLmList==null) mWdyLmList = new ArrayList<MsgZxContentScrollView.DylmTabInfo>(0);
        return mWdyLmList;
    }
    
    public static ArrayList<MsgZxContentScrollView.DylmTabInfo> GetAllLmList()
    {
        if(mAllLmList==null) mAllLmList = new ArrayList<MsgZxContentScrollView.DylmTabInfo>(0);
        return mAllLmList;
    }
    
    
   
    
    /**
     * Each reactivation clears the save flag, so GetSaveFlag reports true only if SaveData ran
     * after this screen was last reactivated.
     */
    public void tdxReActivity() {
        super.tdxReActivity();
        mSaveFlag = false;
    }
    
    @Override
    public View InitView(Handler ParentHandler,Context context) 
    {
        super.InitView(ParentHandler,context); 
        LinearLayout LinearView=new LinearLayout(context);
        LinearView.setOrientation(LinearLayout.VERTICAL);
        int iHeight = 0;
        
        //================(1)已选中栏目==================
        double dv = 0;
        // The subscribed grid gets 35% of the screen height and the unsubscribed grid gets the
        // rest minus 3.6 top-bar heights; for example, height 1920 and a 120-pixel top bar give
        // 672 and 1920 - 672 - 432 = 816 pixels.
        dv = tdxAppFuncs.getInstance().GetHeight() * 0.35;
        iHeight = (int) dv; 
        tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCEditSelEdge("FontSub"));
        
        LinearLayout.LayoutParams Itemlayoutparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iHeight);
        
        
        //================(2)未选中栏目==================
        dv = tdxAppFuncs.getInstance().GetHeight() - iHeight - tdxAppFuncs.getInstance().GetTopBarHeight() * 3.6;
        iHeight = (int) dv;
        
        LinearLayout.LayoutParams Unselparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iHeight);
        
        //==================================================
        
        
        dv=tdxAppFuncs.getInstance().GetTopBarHeight()*0.8;
        // Tip rows are 0.8 of the top-bar height; iWidth is then reused as the divider thickness,
        // 1.5 horizontal-rate units.
        iHeight =(int)dv;
        LinearLayout.LayoutParams Tiplayoutparam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iHeight);
        int iWidth = (int)(tdxAppFuncs.getInstance().GetHRate() * 1.5);
        LinearLayout.LayoutParams FgxLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iWidth);
        Tiplayoutparam.setMargins(0, (int)(1* tdxAppFuncs.getInstance().GetVRate()), 0, (int)(1* tdxAppFuncs.getInstance().GetVRate()));
        
        
        //已选信息栏
        mSelItemView = new DraggableGridViewTop(context);
        mSelItemView.setBackgroundColor(mTopColor);
        
       //================(2)未选中栏目==================
        mUnSelItemView = new DraggableGridViewBottom(context);
        mUnSelItemView.setBackgroundColor(mBottomColor);

        tdxTextView TopTipInfo =new tdxTextView(context,0);
        TopTipInfo.setId(45056);
        TopTipInfo.setText(tdxAppFuncs.getInstance().ConvertJT2FT("单击移除/长按拖动调整排序 "));
        double dTextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.75;
        TopTipInfo.setTextSize((int)dTextSize);
        TopTipInfo.setGravity(Gravity.CENTER_VERTICAL |Gravity.LEFT);
        TopTipInfo.setBackgroundColor(tdxColorSetV2.getInstance().GetNewsMoreColor("NoteBackColor"));
        TopTipInfo.setTextColor(tdxColorSetV2.getInstance().GetNewsMoreColor("NoteTxtColor"));
        TopTipInfo.SetCommboxFlag(true);
        TopTipInfo.setLayoutParams(Tiplayoutparam);
        
        
        tdxTextView FgxInfo =new tdxTextView(context,0);
        FgxInfo.setId(45057);
        FgxInfo.SetCommboxFlag(true);
        FgxInfo.setBackgroundColor(mFgxColor);
        FgxInfo.setLayoutParams(FgxLayoutParam);
        
        
        tdxTextView TopTipInfo2 =new tdxTextView(context,0);
        TopTipInfo2.setId(45058);
        TopTipInfo2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("点击添加更多栏目"));
        dTextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.75;
        TopTipInfo2.setTextSize((int)dTextSize);
        TopTipInfo2.setGravity(Gravity.CENTER_VERTICAL |Gravity.LEFT);
        TopTipInfo2.setTextColor(tdxColorSetV2.getInstance().GetNewsMoreColor("NoteTxtColor"));
        TopTipInfo2.SetCommboxFlag(true);
        TopTipInfo2.setBackgroundColor(tdxColorSetV2.getInstance().GetNewsMoreColor("NoteBackColor"));
        TopTipInfo2.setLayoutParams(Tiplayoutparam);
        
        
        
        //底部按钮栏
        LinearLayout ToolBarPanel=new LinearLayout(context);
        ToolBarPanel.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams Toolparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);//宽度和行高
        
        // Half and a quarter of the screen width, used below for the display-settings and cancel
        // items.
        dv=tdxAppFuncs.getInstance().GetWidth()/2;
        iWidth =(int)dv;
        LinearLayout.LayoutParams Toolparams2 = new LinearLayout.LayoutParams(iWidth,LinearLayout.LayoutParams.MATCH_PARENT);//宽度和行高
        
        iWidth = tdxAppFuncs.getInstance().GetWidth()/4;
        LinearLayout.LayoutParams Toolparams3 = new LinearLayout.LayoutParams(iWidth,LinearLayout.LayoutParams.MATCH_PARENT);//宽度和行高
        
        
        
        iHeight = (int)(tdxAppFuncs.getInstance().GetHRate()*52);
        LinearLayout.LayoutParams ToolbtnParams  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,iHeight);
        
        ToolbtnParams.setMargins(0, (int)(1* tdxAppFuncs.getInstance().GetVRate()), 0, (int)(1* tdxAppFuncs.getInstance().GetVRate()));
        
        dTextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.8;
        
        tdxTextView EditComplete=new tdxTextView(context,0);
        EditComplete.setId(40960);
        EditComplete.setText(tdxAppFuncs.getInstance().ConvertJT2FT("完成"));
        EditComplete.setTextSize((int)dTextSize);
        EditComplete.setGravity(Gravity.CENTER);
        EditComplete.setTextColor(mTitleBarTextColor);
        EditComplete.SetCommboxFlag(true);
        EditComplete.setBackgroundColor(mTitleBarColor);
        EditComplete.setLayoutParams(Toolparams);//宽度和行高
        
        // Completing saves, and SaveData itself leaves the screen through SoftBack.
        EditComplete.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                SaveData();
            }
        });
        
        tdxTextView BtnInfo2=new tdxTextView(context,0);
        BtnInfo2.setId(40961);
        BtnInfo2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("取消"));
        BtnInfo2.setTextSize((int)dTextSize);
        BtnInfo2.setGravity(Gravity.CENTER);
        BtnInfo2.setTextColor(mTitleBarTextColor);
        BtnInfo2.SetCommboxFlag(true);
        BtnInfo2.setBackgroundColor(mTitleBarColor);
        BtnInfo2.setLayoutParams(Toolparams);//宽度和行高
        
        // Cancel leaves through SoftBack without touching the static lists or the save flag.
        BtnInfo2.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                SoftBack();
            }
        });
        
        
        
       
        tdxTextView BtnInfo3=new tdxTextView(context,0);
        BtnInfo3.setId(40961);
        BtnInfo3.setText(tdxAppFuncs.getInstance().ConvertJT2FT("显示设置"));
        dTextSize =tdxAppFuncs.getInstance().GetNormalSize() * 0.9;
        BtnInfo3.setTextSize((int)dTextSize);
        BtnInfo3.setGravity(Gravity.CENTER);
        BtnInfo3.setTextColor(mTitleBarTextColor);
        BtnInfo3.SetCommboxFlag(true);
        BtnInfo3.setBackgroundColor(mTitleBarColor);
        
        
        // Cancel takes a quarter of the width, the display-settings label half, and the complete
        // item fills whatever space is left.
        ToolBarPanel.addView(BtnInfo2,Toolparams3);
        ToolBarPanel.addView(BtnInfo3,Toolparams2);
        ToolBarPanel.addView(EditComplete,Toolparams);
        
        
        //初始化控件
        LinearView.addView(TopTipInfo, Tiplayoutparam);
        // The add order sets the layout from top to bottom: first tip, subscribed grid, second
        // tip, unsubscribed grid.
        LinearView.addView(mSelItemView, Itemlayoutparam);
        
        LinearView.addView(TopTipInfo2,Tiplayoutparam);
        LinearView.addView(mUnSelItemView, Unselparam);
        
        LinearView.setBackgroundColor(tdxColorSetV2.getInstance().GetNewsMoreColor("BackColor"));
        SetShowView(LinearView);
        
        // Tiles are built only after both grids exist, because the builders return early while a
        // grid is null.
        SetSelItemView();  //初始化已选中模块
        SetUnSelItemView();//设置未选中模块
        
        // Listeners are attached last; setSelViewListeners uses mSelItemView without a null check,
        // so it needs the grid created above.
        setSelViewListeners();
        setUnselViewListeners();
  
        return LinearView;
    }
    
   //软件返回
    public void SoftBack() {
        // Posts a fixed message code to the parent handler; SaveData relies on this call to close
        // the screen after saving.
        Message msg = new Message();
        msg.what = 1342177300;
        mHandler.sendMessage(msg);
    }
     
    public void ReLoadMsgZx()
    {
        // OEM mode with a registered listener gets a "msgzx" callback with parameter 1; otherwise
        // a handler message is sent naming the news view, with arg2 set to 2.
        if ((null != mOemListener) &&
                tdxAppFuncs.getInstance().IsOemMode())
        {
            tdxCallBackMsg callBackMsg = new tdxCallBackMsg("msgzx");
            callBackMsg.SetParam(1);
            mOemListener.onOemNotify(callBackMsg.GetMsgObj());
        }
        else
        {
            Message qMsg = new Message();
            qMsg.what = 1342177281;
            qMsg.arg1 = UIViewDef.UIVIEW_VIEW_MSGZX;
            qMsg.arg2 = 2;
            this.mHandler.sendMessage(qMsg);
        }
    }
    
    
    public void OnRecTqlData(String sDataType, String sDataJson,
            int errorNo, String errorMsg, String errorFunc,JIXCommon pComm)
    {
        super.OnRecTqlData(sDataType, sDataJson, errorNo, errorMsg, errorFunc, pComm);
        
        // Only failures are shown: the converted error text appears as a toast, and other replies
        // are left to the base class.
        if (errorNo != 0)
        {
            errorMsg=tdxAppFuncs.getInstance().ConvertJT2FT(errorMsg);
            ToastTs(errorMsg);
        }
 
    }
 
  //=================================================================   
    //初始化已选中模块
    public void SetSelItemView()
    {

        // Both the list and the grid must exist; before InitView creates the grid this does
        // nothing.
        if((mYdyLmList==null)||(mSelItemView==null)) return ;

        // Children are cleared first so that repeated calls rebuild the grid instead of appending
        // duplicates.
        mSelItemView.removeAllViews();

        for (int i = 0; i < mYdyLmList.size(); i++)
        {
            tdxRoundImageView view = new tdxRoundImageView(mContext,0,0);
            String szTemp = mYdyLmList.get(i).mSzName;
            szTemp = tdxAppFuncs.getInstance().ConvertJT2FT(szTemp);
            Bitmap bitmap = getThumb(szTemp, tdxColorSetV2.getInstance().GetNewsMoreColor("ModuleTxtColor1"));
                
            view.setImageBitmap(bitmap);
            // The tag is the only link from a tile to its column: SaveData casts it back to String
            // and looks it up in mAllLmList.
            view.setTag(mYdyLmList.get(i).mColId);
            mSelItemView.addView(view);
        }
    
 
    }
  //============================================ 
    //=================================================================   
    //初始化未选中模块
    public void SetUnSelItemView()
    {
        if((mWdyLmList==null)||(mUnSelItemView==null)) return ;

        mUnSelItemView.removeAllViews();

        for (int i = 0; i < mWdyLmList.size(); i++)
        {
            tdxRoundImageView view = new tdxRoundImageView(mContext,0,0);
            String szTemp = mWdyLmList.get(i).mSzName;
            szTemp = tdxAppFuncs.getInstance().ConvertJT2FT(szTemp);
            // Unsubscribed tiles use a second text color so the two grids look different.
            Bitmap bitmap = getThumb(szTemp, tdxColorSetV2.getInstance().GetNewsMoreColor("ModuleTxtColor2"));
        
            view.setImageBitmap(bitmap);
            view.setTag(mWdyLmList.get(i).mColId);
            mUnSelItemView.addView(view);
        }
    
 
    }
    
  //============================================ 
     
    private void setSelViewListeners()
    {
        mSelItemView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Returning false marks the long press as not consumed, leaving it to other
                // handling.
                return false;
            }
        });

        mSelItemView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                if (mSelItemView == null)
                    return;
                
                // At least three tiles stay subscribed: with 4 tiles a tap moves one down and
                // leaves 3, while with 3 a tap only shows the toast.
                if (mSelItemView.getChildCount() <= 3)
                {
                    Toast toast = Toast.makeText(mContext, "可显示栏目过少！", Toast.LENGTH_SHORT);
                    toast.show();
                }
                else
                {
                    // The tapped view itself is moved, so its tag and bitmap travel with it into
                    // the bottom grid.
                    mSelItemView.removeViewAt(position);
                    mUnSelItemView.addView(view);
                }
            
            }
        });

    }
    
    private void setUnselViewListeners()
    {
        
        mUnSelItemView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                // The tile is appended after the last subscribed tile, so a newly added column
                // saves at the end of the subscribed order.
                mUnSelItemView.removeViewAt(position);
                mSelItemView.addView(view);

            }
        });
    }

    
    //计算文字的高度像素
    public int getFontHeight(int fontSize)
    {
        // Negative sizes yield 0; otherwise the height is descent minus top, rounded up, so a top
        // of -37.1 and a descent of 9.8 give ceil(46.9) = 47.
        if (fontSize < 0)
            return 0;
        
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top);
    }
    

    //创建图片显示在自定义的控件中
    private Bitmap getThumb(String s, int color)
    {
        // A color of 0 is fully transparent, so it falls back to opaque white to keep the text
        // visible.
        if(color==0) color=0xFFFFFFFF;
        
        float fontsize  = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCEditSelEdge("Font"));
        // A tile is a fifth of the screen wide and half that tall, with text centered at width/2
        // and its baseline at 65% of the height; a 1080-wide screen gives a 216 by 108 bitmap with
        // the baseline at y 70.
        int iWidth = tdxAppFuncs.getInstance().GetWidth()/5;
        
        int height = iWidth/2;
        int width  = iWidth;
         
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setTextSize(fontsize);
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        
        canvas.drawText(s, width/2, (int)(height * 0.65), paint);
        
        return bitmap;
    }
    
    
    //=====================================================================
    //改换板块显示顺序
    public void SaveData()
    {
        if ((mSelItemView == null)||(mUnSelItemView == null))return;
        
        // Subscribed tiles get subscribe "1" and a seq equal to their grid index; unsubscribed
        // tiles follow with subscribe "0" and a seq that continues from the number of subscribed
        // entries.
        JSONArray array = new JSONArray();

        //改换已选中的列表位置及收藏标记
        int iNum = 0;
        int iCount = mSelItemView.getChildCount();        
        
        // The lists are cleared and refilled from the grids, so the grids decide the saved order
        // and membership, not the old list contents.
        if(mYdyLmList!=null) mYdyLmList.clear();
        
        for (int i = 0; i < iCount; i++)
        {
            View child = mSelItemView.getChildAt(i);
            if(child==null) continue;
            
            MsgZxContentScrollView.DylmTabInfo mTabInfo;
            mTabInfo=GetAllLmInfoByTag((String) child.getTag());
            if(mTabInfo!=null)
            {
                mYdyLmList.add(mTabInfo);
                 
                tdxJsonIXComm table=new tdxJsonIXComm();
                try 
                {
                    table.Add("r_account","");
                    table.Add("col_id",mTabInfo.mColId);
                    table.Add("subscribe", "1");
                    table.Add("comment", "");
                    table.Add("seq", ""+i);
                    array.put(table.GetJosnObj());
                } 
                catch (JSONException e) 
                {

                    e.printStackTrace();
                }
            
            }
        }
        
        // iNum now counts the subscribed entries written; for three subscribed tiles it is 3, so
        // the first unsubscribed tile gets seq 3.
        iNum=array.length();
        
        //改换板块美未选中列表位置及选择排序标记
        iCount = mUnSelItemView.getChildCount();
        
        if(mWdyLmList!=null) mWdyLmList.clear();
        
        for (int i = 0; i < iCount; i++)
        {
            View child = mUnSelItemView.getChildAt(i);
            if(child==null) continue;
            
            MsgZxContentScrollView.DylmTabInfo mTabInfo;
            mTabInfo=GetAllLmInfoByTag((String) child.getTag());
            if(mTabInfo!=null)
            {
                 mWdyLmList.add(mTabInfo);
                  
                 tdxJsonIXComm table=new tdxJsonIXComm();
                 try 
                 {
                     table.Add("r_account","");
                     table.Add("col_id",mTabInfo.mColId);
                     table.Add("subscribe", "0");
                     table.Add("comment", "");
                     table.Add("seq", ""+(iNum++));    //序号需要重新排
                     array.put(table.GetJosnObj());
                 } 
                 catch (JSONException e) 
                 {
                     e.printStackTrace();
                 }
            }
        }//for
       
        
        // The static flag lets other code see that the lists changed; SoftBack then closes this
        // screen.
        mSaveFlag = true;
        SoftBack();
 
    }
    
    /**
     * Linear search by column id; it returns null when the table is missing or nothing matches,
     * and colID must not be null because equals is called on it.
     */
    public MsgZxContentScrollView.DylmTabInfo GetAllLmInfoByTag( String colID)
    {
        int i;
        
        if(mAllLmList==null)
        	return null;
        
        for(i=0;i<mAllLmList.size();i++)
        {
            if(colID.equals(mAllLmList.get(i).mColId))
                return mAllLmList.get(i) ;
        }
        return null;
    }
    
    
    public int onNotify(int wParam,tdxParam lParam,long param)
    {
        
        // This notification code triggers a save before the base class handles the notification as
        // usual.
        if(wParam == 1342181502) {
            SaveData();
        }
        
        return super.onNotify(wParam,lParam, param);
       
    }
    

    @Override
    public void setBundleData(Bundle data)
    {
        super.setBundleData(data);
        // Bundle.getInt returns 0 when the key is absent, so -1 remains only when the bundle is
        // null.
        if(data != null)
        {
            mOwnerGenID = data.getInt("GENID_CONTENTSCROLLVIEW");
        }
    }
    

	public void ExitView() {
        super.ExitView();
    }
    /**
     * True after SaveData until tdxReActivity or SetSaveFlag resets it; it is static, so all
     * editors share one value.
     */
    public static boolean GetSaveFlag()
    {
    	return mSaveFlag;
    }
    
    /**
     * Takes a boxed Boolean, so passing null fails when it is unboxed into the primitive field.
     */
    public static void SetSaveFlag(Boolean IsOrNo){
    	mSaveFlag = IsOrNo;
    }
    

    
}
