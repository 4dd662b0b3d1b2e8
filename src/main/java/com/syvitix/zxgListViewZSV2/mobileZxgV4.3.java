package com.syvitix.zxgListViewZSV2;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.zxgListView.OnZxgFzListener;
import com.syvitix.zxgListView.ZxgComparator;
import com.syvitix.zxgListView.ZxgV2ColInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class mobileZxgV4 implements tdxZxgInterface, ITdxHQPushInterface {

    //列表显示框
    private tdxZdyHVScrollView mHvScrollView;
    private LinearLayout.LayoutParams mLP_listLayout;
    //自选编辑
    private LinearLayout mAddZxgView;
    private tdxTextView mtheAddTxt = null;

    private int mAddTxtTopMargin = 0;
    private float mAddZXGSize, mAddZxgHeight;
    private int mAddZxgTxtColor;
    //列表颜色
    private int mTxtClr_Zqdm = Color.rgb(121, 121, 121);
    private int mTxtClr_Zqmc = Color.rgb(98, 98, 98);
    private int mTxtClr_Up = Color.rgb(0xff, 0x3d, 0x3d);
    private int mTxtClr_Down = Color.rgb(0x28, 0xc3, 0x75);
    private int mTxtClr_Level = Color.rgb(98, 98, 98);
    private float mAddZXGIcon;

    private int CLR_LISTHEADBKG = Color.rgb(129, 178, 226);
    private int CLR_LISTHEADDIVIDE = Color.rgb(129, 178, 226);
    private int CLR_LISTHEADTXT = 0xffffffff;//白色
    private int CLR_LISTHEADCTRLTXT;

    private int mSettingColor;
    private int mZsBkgColor = Color.rgb(0xf5, 0xf5, 0xf5);
    private int mBkgColor = 0xffffffff;
    private int mBackColor_sel;
    private int mFgxColor = 0xffffffff;
    private int mZSZdfColor = 0;
    private int mZXnullTxtColor = 0;

    private int mGpmcdmSpace = 0;
    private int mXgrlTxtColor = 0;//相关热块文字颜色
    private int mXgrlBarHeight = 0;//相关热块高度
    private int mXgrlBarIconWidth = 0;//相关热块左边框宽度
    private float mXgrlBarTextSize = 0f;//相关热块文字大小
    private float mAddTxtFontSize = 0;//自选编辑文字大小
    //字体
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;
    private float mFont_ZxgListTxt;
    private float mFont_ZxgListUpDown2;
    private float mFont_ZxgListDaysAndZdb;
    private float mFont_ZxgZqmc;
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm;
    private  ZxgLinearLayout mLayout = null;
    private float mZstHeight = 81.5f;
    private float mEdge_ZxgHeadHeight = 45;
    private LinearLayout.LayoutParams LP_ZsTop = null;
    private int mColumWidth;
    //自选股信息列表
    private List<tdxHQGGInfo> mListZxg;
    private tdxZxgV2Adapter mtheV2Adpter;
    private OnZxgFzListener mOnZxgFzListener;

    private final int mIsOemModeFlag;//oem模式标识

    //行分割线高度
    private int mListViewDividerHeight = 1;
    private int mHqUpDwonFlag = 0;//行情上下跳标识
    private int mHadZxgFz = 1;//自选股页签分组是否开通
    private int mZsBottomMargin = 0;
    private int mDividerLineHeight = 0;//自选股指数区与自选股组 分隔线高度
    private int mFgxZoneColor = Color.argb(0x00, 0x00, 0x00, 0x00);
    private ZxgLongPressPopView mPopView;
    private ArrayList<ZxgV2ColInfo> mColInfoList;
    private final int mZXGEDITINHEADER;

    private int mListHPadding = 0;

    private final int mHQZXGXCFZMODE;
    private int mLastClickPos = -1;
    private float mExtendItemWidth = 0;

    private int mTxtClr_syncTxt = Color.rgb(98, 98, 98);
    private int mTxtClr_DaysAndZdb = Color.rgb(98, 98, 98);
    private tdxTextView mTxtZqmc;
    private float mLeftRightMargin;
    private int mFirstColWidth;
    private float mSettingFont = 16f;
    private int mZXGNullFont;
    private int mZXGNullIconX;
    private float mUIHqZljkBar_height;
    private int mZxgGridLR;
    private int mZxgGridUD;
    private int mSpace2;
    private int mZxgzafLeft;
    private tdxSharedReferences mSharedPref;
    private HashMap<String, tdxHQGGInfo> mMapZxginfo;
    private ZxgComparator mZxgComp;

    public void ProcessGroupClick(View v)
    {
        // When group tabs are not enabled the header click only restores the title and re-sorts;
        // the group chooser path below runs only when mHadZxgFz is 1.
        if (mHadZxgFz != 1)
        {
            //先恢复自选页签点击之前的样式
            ResetTitle(v);
            //更换分组后无数据时，不做排序
            if (mListZxg.size() == 0)
                return;
            mLocalHandler.removeMessages(1);
            mLocalHandler.sendEmptyMessageDelayed(1, 100);
            return;
        }

        //自选分组
        if (mOnZxgFzListener != null ){
            // The height passed to the listener is the screen height minus the top bar (omitted
            // when mHQZXGXCFZMODE is 1), the grid head, the index area, the list head and the
            // bottom margin, then less 6 scaled units. For example, with 1920 screen, 120 top bar,
            // 100 grid head, 250 index area, 135 list head and 30 margin, nHeight is 1285.
            int Height = (int) tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSCGridHeadEdge("Height"));
            int nHeight = tdxAppFuncs.getInstance().GetHeight() -
                    ((mHQZXGXCFZMODE != 1) ? tdxAppFuncs.getInstance().GetTopBarHeight() : 0) - Height
                    - LP_ZsTop.height -
                    (int)tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight)
                     - mZsBottomMargin;
            // LP_ZsTop must already be set before this runs, since its height is read here.
            mOnZxgFzListener.OnZxgFzClick(nHeight - tdxAppFuncs.getInstance().GetValueByVRate(6));
            //上报分组点击事件
            tdxAppFuncs.getInstance().GetRootView()
                    .SetClientOperInfo("ZXGFZ", "ZXGFZ", "", tdxKEY.KEY_XWTJ_CMD, "", "");
        }
    }

    private void ResetTitle(View v) {
        if (v == null)
            return;
        // The header cell is looked up by its Integer tag equal to mLastClickPos; when that is -1
        // or no tdxTextView carries it, the name column title is rebuilt instead.
        View view = v.findViewWithTag(mLastClickPos);
        if (view != null && view instanceof tdxTextView)
        {
            tdxTextView recentTv = (tdxTextView) view;
            // mLastClickPos must be a valid index into mColInfoList whenever a view with that tag
            // exists.
            recentTv.setText(mColInfoList.get(mLastClickPos).mstrColName);
        }
        else
        {
            if (mHadZxgFz == 1)
            {
                // The name-column title follows a fixed priority: edit-in-header mode first, then
                // OEM mode, then the plain group name.
                if (mZXGEDITINHEADER == 1){
                    mTxtZqmc.setText("编辑");
                }
                else if (tdxAppFuncs.getInstance().IsOemMode() || mIsOemModeFlag == 1) {
                    // In OEM mode the "全部" group is shown as "我的自选"; other group names go through
                    // ProcessGroupName.
                    if (tdxProcessHq.GROUP_INFO.mszName.equals("全部"))
                        mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
                    else
                        mTxtZqmc.setText(ProcessGroupName(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName)));
                }
                else{
                    mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
                }
            }
            else
            {
                mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
            }
        }
    }

    @Override
    public View GetShowView() {
        return mLayout;
    }

    protected void LoadXtColorSet() {
        //列表颜色
        mTxtClr_Zqdm = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
        mTxtClr_Zqmc = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
        mTxtClr_syncTxt = tdxColorSetV2.getInstance().GetZXGridColor("SyncTxtColor");
        mTxtClr_DaysAndZdb = tdxColorSetV2.getInstance().GetZXGridColor("DaysAndZdbColor");
        mTxtClr_Up = tdxColorSetV2.getInstance().GetZXGridColor("Up");
        mTxtClr_Down = tdxColorSetV2.getInstance().GetZXGridColor("Down");
        mTxtClr_Level = tdxColorSetV2.getInstance().GetZXGridColor("Level");
        CLR_LISTHEADBKG = tdxColorSetV2.getInstance().GetZXGridHeadColor("BackColor");
        CLR_LISTHEADTXT = tdxColorSetV2.getInstance().GetZXGridHeadColor("TxtColor");
        CLR_LISTHEADCTRLTXT = tdxColorSetV2.getInstance().GetZXGridHeadColor("CtrlTxtColor");
        CLR_LISTHEADDIVIDE = tdxColorSetV2.getInstance().GetZXGridHeadColor("DivideColor");
        mSettingColor = tdxColorSetV2.getInstance().GetZXGridHeadColor("SettingColor");
        mZsBkgColor = tdxColorSetV2.getInstance().GetZxZsColor("BackColor");
        mBkgColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");
        mFgxColor = tdxColorSetV2.getInstance().GetZXGridColor("DivideColor");
        mZSZdfColor = tdxColorSetV2.getInstance().GetZxZsColor("UpDownColor");
        mZXnullTxtColor = tdxColorSetV2.getInstance().GetZXNullColor("TxtColor");
        mXgrlTxtColor = tdxColorSetV2.getInstance().GetSCXgrlColor("TxtColor");
        mBackColor_sel = tdxColorSetV2.getInstance().GetZXGridColor("BackColor_Sel");
        mAddZxgTxtColor= tdxColorSetV2.getInstance().GetZXNullColor("AddZxgTxtColor");
    }

    protected void LoadXtFontAndEdgeSet() {

        mUIHqZljkBar_height = tdxSizeSetV2.getInstance().GetHQJKJLBAREdge("Height");
        // Values below 1 are treated as unset and replaced by 50.
        if (mUIHqZljkBar_height < 1){mUIHqZljkBar_height = 50.0f;}

        mZXGNullFont = (int)(tdxSizeSetV2.getInstance().GetZXNullEdge("Font") * tdxAppFuncs.getInstance().GetVRate());
        mZXGNullIconX = (int)(tdxSizeSetV2.getInstance().GetZXNullEdge("IconX") * tdxAppFuncs.getInstance().GetVRate());
        mSettingFont = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("SettingFont");
        mZxgGridLR = (int) tdxAppFuncs.getInstance().GetValueByVRate(
                tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("ZXGHeadSETTINGLR")));
        mZxgGridUD = (int) tdxAppFuncs.getInstance().GetValueByVRate(
                tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("ZXGHeadSETTINGUD")));
        mSpace2 = (int)(tdxSizeSetV2.getInstance().GetZXGridEdge("Space2") * tdxAppFuncs.getInstance().GetVRate());
        mExtendItemWidth = tdxSizeSetV2.getInstance().GetZXZSEdge("Width");
        // The "TopBarAa" preference selects the large-font layout; both branches must set the same
        // fields, or switching modes leaves stale values.
        if (mSharedPref.getStringValue("TopBarAa").equals("1"))
        {
            mZstHeight = (float) tdxSizeSetV2.getInstance().GetZXZSEdge("Height");
            mEdge_ZxgHeadHeight = (float) tdxSizeSetV2.getInstance().GetZXGridHeadEdge("HeightBig");
            mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("FontBig");
            mFont_ZxgListTxt = (float) tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPriceBig"));
            mFont_ZxgListUpDown2 = (float) tdxAppFuncs.getInstance().GetFontSize1080_ASCII(
                    tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontUpDown2"));
            mFont_ZxgListDaysAndZdb = (float) tdxAppFuncs.getInstance().GetFontSize1080_ASCII(
                    tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontDaysAndZdb"));
            mFont_ZxgZqmc = (float) tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontBig"));
            mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCodeBig");
            mGpmcdmSpace = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space") * tdxAppFuncs.getInstance().GetVRate());
            mListViewDividerHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 1);
            mAddTxtFontSize = (float) tdxAppFuncs.getInstance().GetFontSize1080(
                    tdxSizeSetV2.getInstance().GetZXNullFontInfo("Font"));
            mAddTxtTopMargin = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("Space1") * tdxAppFuncs.getInstance().GetVRate());
            //相关热块 相关edge属性
            mXgrlBarHeight = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
            // Both layouts draw the related-block bar text at 85% of the configured font size.
            mXgrlBarTextSize = (float) tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCXgrlFontInfo("Font")) * 0.85f;
            mXgrlBarIconWidth = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
            mZsBottomMargin = (int) (tdxSizeSetV2.getInstance().GetZXZSEdge("Space3") * tdxAppFuncs.getInstance().GetVRate());  //自选股指数区之后增加分割区

            // The divider colour and line height are only set when a bottom margin exists;
            // otherwise they keep their earlier values.
            if (mZsBottomMargin > 0) {
                mFgxZoneColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor2");
                mDividerLineHeight = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
            }
            mLeftRightMargin = tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate();
            mFirstColWidth = (int) tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("FirstColWidth"));
            mListHPadding = tdxAppFuncs.getInstance().GetValueByVRate(10);//ListView水平方向上的padding
            // The large-font layout shares the remaining width among two columns instead of three.
            // For example, width 1080, padding 30 and first column 360 give (1080 - 60 - 360) / 2
            // = 330 here against 220 in the normal layout.
            mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mListHPadding * 2 - mFirstColWidth) / 2;
            mZxgzafLeft = (int) tdxAppFuncs.getInstance().GetValueByVRate(
                    tdxSizeSetV2.getInstance().GetZXGridEdge("ZXGZAFLeftBig"));
        }
        else
        {
            mZstHeight = (float) tdxSizeSetV2.getInstance().GetZXZSEdge("Height");
            mEdge_ZxgHeadHeight = (float) tdxSizeSetV2.getInstance().GetZXGridHeadEdge("Height");
            mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("Font");
            mFont_ZxgListTxt = (float) tdxAppFuncs.getInstance().GetFontSize1080_ASCII(
                    tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPrice"));
            mFont_ZxgListUpDown2 = (float) tdxAppFuncs.getInstance().GetFontSize1080_ASCII(
                    tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontUpDown2"));
            mFont_ZxgListDaysAndZdb = (float) tdxAppFuncs.getInstance().GetFontSize1080_ASCII(
                    tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontDaysAndZdb"));
            mFont_ZxgZqmc = (float) tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridFontInfo("Font"));
            mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCode");
            mGpmcdmSpace = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space") * tdxAppFuncs.getInstance().GetVRate());
            mListViewDividerHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 1);
            mAddTxtFontSize = (float) tdxAppFuncs.getInstance().GetFontSize1080(
                    tdxSizeSetV2.getInstance().GetZXNullFontInfo("Font"));
            mAddTxtTopMargin = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("Space1") * tdxAppFuncs.getInstance().GetVRate());
            //相关热块 相关edge属性
            mXgrlBarHeight = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
            mXgrlBarTextSize = (float) tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCXgrlFontInfo("Font")) * 0.85f;
            mXgrlBarIconWidth = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
            mZsBottomMargin = (int) (tdxSizeSetV2.getInstance().GetZXZSEdge("Space3") * tdxAppFuncs.getInstance().GetVRate());  //自选股指数区之后增加分割区

            if (mZsBottomMargin > 0) {
                mFgxZoneColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor2");
                mDividerLineHeight = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
            }
            mZxgzafLeft = (int) tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge
                    ("ZXGZAFLeft"));
            mLeftRightMargin = tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate();
            mFirstColWidth = (int) tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("FirstColWidth"));
            mListHPadding = tdxAppFuncs.getInstance().GetValueByVRate(10);//ListView水平方向上的padding
            mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mListHPadding * 2 - mFirstColWidth) / 3;
        }

        mAddZXGIcon = tdxSizeSetV2.getInstance().GetZXGEdit("AddZXGIcon");
        mAddZXGSize = tdxSizeSetV2.getInstance().GetZXGEdit("AddZXGSize");
        mAddZxgHeight = tdxSizeSetV2.getInstance().GetZXNullEdge("AddZxgHeight");
    }

    @Override
    public void SetZxgInfo(JSONArray zxgarr)
    {
        try {
            // The list is cleared before the null check, so passing null empties the list without
            // touching the add-prompt views, the adapter or the subscription.
            mListZxg.clear();
            if (zxgarr == null)
                return;

            int len = zxgarr.length();
            // The empty-list prompt and list visibility are switched only when mHqUpDwonFlag is 0;
            // otherwise the layout heights and visibility are left as they were.
            if (mHqUpDwonFlag == 0) {
                //没有自选状态添加自选提示
                if (len == 0)
                {
                    // With no rows the list area wraps its content so the add prompt is not pushed
                    // below an empty full-height list.
                    mLP_listLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // The prompt and list visibility only change when mAddZxgView exists, but
                    // mtheAddTxt is still written, so it must be non-null whenever the array is
                    // empty.
                    if (mAddZxgView != null)
                    {
                        mAddZxgView.setVisibility(View.VISIBLE);
                        mHvScrollView.SetListViewVisibility(View.GONE);
                    }
                    String addTxt = IsWDZxg() ? "暂无自选,点击添加" : "暂无数据,点击添加";
                    mtheAddTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(addTxt));
                    mtheAddTxt.setTextColor(mZXnullTxtColor);
                }
                else
                {
                    mLP_listLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    if (mAddZxgView != null)
                    {
                        mAddZxgView.setVisibility(View.GONE);
                        mHvScrollView.SetListViewVisibility(View.VISIBLE);
                    }
                }
            }
            mLayout.requestLayout();
            for (int i = 0; i < len; ++i) {
                JSONArray child = zxgarr.getJSONArray(i);
                tdxHQGGInfo zxginfo = new tdxHQGGInfo();
                // nNo records the row's position in the incoming array, so later reordering of
                // mListZxg can still be mapped back to the original order.
                zxginfo.nNo = i;
                zxginfo.setcode = child.getInt(0);
                zxginfo.Code = child.getString(1);
                zxginfo.Name = child.getString(2);

                // Rows are cached in mMapZxginfo by GetHashKey, so a stock already seen keeps its
                // existing object and only nNo is updated to its new position; a fresh object is
                // made and cached only the first time. Two entries with the same key share one
                // object, and that object's nNo ends as the later index.
                if (mMapZxginfo.containsKey(zxginfo.GetHashKey()))
                {
                    tdxHQGGInfo zxgInfo = mMapZxginfo.get(zxginfo.GetHashKey());
                    zxgInfo.nNo = i;
                    mListZxg.add(zxgInfo);
                }
                else
                {
                    mListZxg.add(zxginfo);
                    mMapZxginfo.put(zxginfo.GetHashKey(), zxginfo);
                }
            }
            // The adapter is refreshed only after mListZxg is fully rebuilt, so it never sees a
            // partially filled list.
            if (mtheV2Adpter != null)
                mtheV2Adpter.notifyDataSetChanged();
            // The pop view's position mapping is reset to the new row count, which keeps
            // long-press lookups within range after rows are added or removed.
            if (mPopView != null)
                mPopView.resetPosMapping(len);
            //自选初始化时自动排序一次
            if (mZxgComp.getCurColNo() != 0) {
                mLocalHandler.removeMessages(1);
                mLocalHandler.sendEmptyMessageDelayed(1, 100);
            }
            SubscribeZxg();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
