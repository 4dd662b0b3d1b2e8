/*
 * Builds and runs an editing screen for a list of entries, each a set code plus a code string,
 * that arrive as a JSON array. SetZxgInfo fills mListZxg in arrival order and mMapZxginfo by
 * GetHashKey, then binds a MatrixCursor to the inner drag-sort adapter. mListMapping maps each
 * display position to an index in mListZxg, so drags, move-to-top taps and removals only rewrite
 * that mapping and never reorder mListZxg. Row taps and the select-all controls toggle each
 * entry's mChoosed flag and keep mChoosedZxginfoList in step. Removed entries are also added to
 * mClickRemovedList, so select-all and the empty-screen check can leave them out. The bottom bar
 * copies the chosen entries into a group dialog or deletes them after confirmation, and GetResult
 * and IsZxgEdited read the final order back through the mapping.
 */
package com.syvitix.zxgListViewZS;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogView.AddToGroupDialog;
import com.syvitix.DialogView.AddToGroupDialogZs;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Extends nothing; callers take the inflated root from GetShowView and push data in through
 * SetZxgInfo, then names through SetZxgData.
 */
public class MobileXcZxgEditV3
{

	private Context mContext;

	private RelativeLayout   mLayout;
	private LinearLayout     mBottomLayout;
	/**
	 * Container found in the inflated layout under "bottom"; the bar built by initBottomView is
	 * added into it.
	 */
	private LinearLayout     mBottomLayoutContent;
	/**
	 * Null until the first SetZxgInfo call, and replaced by a new adapter on each accepted
	 * payload; several public methods return early while it is null.
	 */
	private TdxZsZxgEditAdapter mAdapter;
	private DragSortListView mDslv;

	/**
	 * LoadXtColorSet replaces these field defaults during construction, before any view reads
	 * them.
	 */
	private int  mBkgColor   = 0xffffffff; // 背景
	private int  mFgxColor   = Color.rgb(241, 241, 241); // 分隔线
	private int  mGpdmColor  = Color.rgb(255, 113, 114); // 股票代码
	private int  mGpmcColor  = 0xff000000; // 股票名称
	private int  mHeadTxtColor  = 0xff000000; // 表头字体颜色
	private int  mHeadBackColor = 0xffffffff; // 表头背景色
	/**
	 * Entries in the order parsed; each index here is the value that mListMapping stores for a
	 * display position.
	 */
	private ArrayList<ZxgEditInfo>  mListZxg;                  // 排序列表
	/**
	 * Keyed by set code concatenated with code, so rows can reach the live object that carries
	 * mChoosed and the name.
	 */
	private HashMap<String, ZxgEditInfo> mMapZxginfo;       // 自选股映射
	/**
	 * Rows the user has chosen, in the order they were chosen.
	 */
	private ArrayList<ZxgEditInfo>  mChoosedZxginfoList;   // 选中股票列表
	/**
	 * Display positions staged for mAdapter.remove; callers clear it right after each removal.
	 */
	private ArrayList<Integer> mRecordCursorPositions;
	
	/**
	 * Header image that acts as a select-all toggle; initHeadView hides it unless the bottom bar
	 * mode is 1.
	 */
	private ImageView mClick_remove;
	private tdxTextView mChooseAll;
	private tdxImageView mChooseAllImg;
	private tdxTextView mSecondOption;
	private tdxTextView mThirdOption;
	
	/**
	 * Key is a display position and value is an index into mListZxg. Example: after dragging row 2
	 * to row 0 in a three-row list, the mapping is {0:2, 1:0, 2:1}.
	 */
	private SparseIntArray mListMapping = new SparseIntArray();
	private int ID_CHECK = 0X00000010;     // 选择列表的控件ID
	private static final int ID_CHOOSE		= 0X00000101;// 选中
	private static final int ID_CHOOSEALL	= 0X00000102;// 全选
	private static final int ID_CANCELALL	= 0X00000103;// 反选
	/**
	 * Receives notifications when OEM mode is on or when the custom third button in mode 1 is
	 * tapped.
	 */
	protected UIViewBase.tdxViewOemListener mOemListener = null;
	
	private int mBottomBarBackColor = 0xffffffff; // 底部栏背景颜色
	private int mBottomBarTxtColor = 0xff000000;  // 底部栏文字颜色
	private int mBottomBarTxtColor2 = 0xffffffff;  // 底部栏文字颜色 高亮颜色
	private int mBottomBarBtnBackColor = Color.GRAY;   //底部栏按钮背景色
	private int mBottomBarBtnBackColor_Sel = 0xffff0000;  // 选中之后背景色
	/**
	 * Raw size from tdxSizeSetV2; it is scaled with GetValueByVRate when the bottom bar is sized.
	 */
	private float mBottomHeight ;                   // 底部栏高度
	private float mIconSize = 40;  //图标大小
	private float mfZqdmTxtSize;
	private float mFont_zxgZqmc;
	private float mFont_zxgZqdm;
	private float mFont_zxgHeight;
	private float mFont_Zqdm;
	private float mAddZxgHeight;
	private float mFont_HeadHeight = 45;
	private float mHeadIconMargin;
	private float mIconMargin;
	private tdxSizeSetV2.tdxFontInfo mBottomBarFont; // 底部栏字体
	private tdxSizeSetV2.tdxFontInfo mLeftMargin; // 左边距
	/**
	 * Last payload accepted by SetZxgInfo; an identical repeat is ignored so the list is not
	 * rebuilt.
	 */
	private String mLastSettedJosn = "";
	private int mDslvDivideColor;
	private int mAddZxgTxtColor;                // 添加自选股颜色
	private float mAddZXGSize;          		//添加自选字体大小
	private float mAddZXGIcon;                  //添加自选股图标大小
	private int mZxgEditCheckLR;           //底部栏图片离左边或者右边的距离   
	private int mZxgEditCheckUD;
	private LinearLayout    mAddLayout;
	private View               mZxgNullAddView; // 添加自选
	private int mZXnullTxtColor;          //无自选股时添加自选文字颜色
	private RelativeLayout.LayoutParams mlp_addView;
	private int  mTopDivideColor;

	private OnClickAddZxgListener mOnClickAddZxgListener;
	/**
	 * Value 1 adds a compact add-entry view under the header and an add row after the last list
	 * row.
	 */
	private int mADDZSZXGMODE;
	/**
	 * Value 0 adds an extra blank column to the header.
	 */
	private int mIntCfgMode = 0; 						//自选配置编辑界面显示方式
	private String mGroupId;

	private int mBackColor;
	private int mZXGGROUPWEB;
	private String mStrCfgSecondTxt;                   //第二个选项显示内容
	private String mStrCfgThirdTxt;                     //第三个选项显示内容
	private int zxgEditAddMargin;
	
	private Dialog mEditWebDialog;
	/**
	 * Selects the bottom bar layout in initBottomView; the header image and the count labels in
	 * showNum also depend on it.
	 */
	private final int mZXGEDITBOTTOMMODE;         //底部栏Mode（0：原始 1：模式一 2：1+1 ）
	/**
	 * Value 1 routes deletion through MobileZXGEditWebDialog instead of a message box or an OEM
	 * notification.
	 */
	private final int mZXGDELALERTWEB;          //自选股编辑页删除时是否用web对话框确认(1:是)
	private MobileZXGEditWebDialog mMobileZXGEditWebDialog;
	private final Map<Integer, ImageView> mImageMap;
	/**
	 * True after select-all, or when single taps have chosen every row that is still shown.
	 */
	private boolean mbAllChoosed = false;

	/**
	 * The order matters here: config, colors and sizes are loaded before any view is inflated or
	 * styled, because the header, divider and bottom-bar builders read those fields.
	 */
	public MobileXcZxgEditV3(Context context)
	{
		mContext = context;
		initConfig();
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
		mListZxg = new ArrayList<ZxgEditInfo>();
		mMapZxginfo = new HashMap<String, ZxgEditInfo>();
		mChoosedZxginfoList = new ArrayList<ZxgEditInfo>();
		mClickRemovedList = new ArrayList<ZxgEditInfo>();
		mRecordCursorPositions = new ArrayList<Integer>();
		mImageMap = new HashMap<Integer, ImageView>();
		

		// Inflated without a parent; the caller attaches the result through GetShowView.
		mLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(tdxResourceUtil.getLayoutId(mContext, "cursor_main4"), null);
		// Both final modes must be set before initHeadView and initBottomView run, since those
		// methods branch on mZXGEDITBOTTOMMODE.
		mZXGEDITBOTTOMMODE = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGEDITBOTTOMMODE", 0);
		mZXGDELALERTWEB = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGDELALERTWEB", 0);
		mBottomLayoutContent = (LinearLayout) mLayout.findViewById(tdxResourceUtil.getId(mContext, "bottom"));
		View mView_top = mLayout.findViewById(tdxResourceUtil.getId(mContext, "view_top"));
		View mView1 = mLayout.findViewById(tdxResourceUtil.getId(mContext, "view1"));
		mView1.setBackgroundColor(mFgxColor);
		mView_top.setBackgroundColor(mTopDivideColor);
		// DragSortListView uses the platform list id, so it is looked up through android.R.
		mDslv = (DragSortListView) mLayout.findViewById(android.R.id.list);
		mDslv.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetGridColor("DslvDivideColor")));
		mDslv.setDividerHeight(1);
		mDslv.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
		mDslv.setFadingEdgeLength(0);
		// Removal by swipe or by the library; SetZxgInfo installs a replacement listener that also
		// refreshes the empty view.
		mDslv.setRemoveListener(new DragSortListView.RemoveListener()
		{
			@Override
			public void remove(int which)
			{
				// which is a display position; it is staged so the adapter can drop that slot from
				// the mapping.
				mRecordCursorPositions.add(which);
				ArrayList<Integer> checkedCursorPositions = mAdapter.getCursorPositions();
				// The mapping is empty before data arrives, and indexing it then would fail.
				if(checkedCursorPositions.size() != 0)
				{
					// Converts the display position into an index in mListZxg. Example: with the
					// mapping {0:2, 1:0, 2:1}, which 0 gives index 2.
					int cursorPositions = checkedCursorPositions.get(which);
					mClickRemovedList.add(mMapZxginfo.get(mListZxg.get(cursorPositions).GetHashKey()));
					// A chosen entry must leave the chosen list so that the counts and the delete
					// action skip it; the button text is then reset or refreshed.
					if(mMapZxginfo.get(mListZxg.get(cursorPositions).GetHashKey()).mChoosed == true)
					{
						mChoosedZxginfoList.remove(mMapZxginfo.get(mListZxg.get(cursorPositions).GetHashKey()));
						if(mChoosedZxginfoList.size() == 0)
						{
							setNoChoosedText();
						}else
						{
							setChoosedText();
						}
					}
				}
				// Rebuilds mListMapping without the staged position and notifies the list.
				mAdapter.remove(mRecordCursorPositions);
				mRecordCursorPositions.clear();
			}
		});
		// Keeps mListMapping in step with a drag: entries between from and to shift by one slot
		// toward from, and the moved value lands at to.
		mDslv.setDropListener(new DragSortListView.DropListener()
		{
			public void drop(int from, int to)
			{
				if(from != to)
				{
					// The default equal to the key covers positions that have no entry yet.
					int origItem = mListMapping.get(from, from);
					if(from > to)
					{
						for(int i = from; i > to; --i)
						{
							// Moving up: each slot from from down to to+1 takes its neighbour
							// above. Example: drop(2,0) on {0:0,1:1,2:2} gives {0:2,1:0,2:1}.
							mListMapping.put(i, mListMapping.get(i - 1, i - 1));
						}
					}
					else
					{
						for(int i = from; i < to; ++i)
						{
							// Moving down: each slot from from up to to-1 takes its neighbour
							// below. Example: drop(0,2) on {0:0,1:1,2:2} gives {0:1,1:2,2:0}.
							mListMapping.put(i, mListMapping.get(i + 1, i + 1));
						}
					}
					mListMapping.put(to, origItem);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		initHeadView();
		// In add mode 1 the add view sits just under the header: its top margin is the scaled
		// header height plus 8 scaled units.
		if(mADDZSZXGMODE == 1)
		{
			mlp_addView = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			mZxgNullAddView = initNoZxgView();
			zxgEditAddMargin = tdxAppFuncs.getInstance().GetValueByVRate(mFont_HeadHeight) + tdxAppFuncs.getInstance().GetValueByVRate(8);
			mlp_addView.setMargins(0, zxgEditAddMargin, 0, 0);
			mLayout.addView(mZxgNullAddView, mlp_addView);
		}
		
		// The bar is pinned to the bottom with the scaled configured height; the container behind
		// it takes the button background color.
		RelativeLayout.LayoutParams bottomParantParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(mBottomHeight));
		bottomParantParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mBottomLayoutContent.setBackgroundColor(mBottomBarBtnBackColor);
		mBottomLayoutContent.addView(initBottomView(), bottomParantParams);
	}
	
	/**
	 * Reads config values with defaults. The second and third button texts default to the copy and
	 * delete labels, and their content later decides what those buttons do in mode 1 and how
	 * setChoosedText behaves.
	 */
	private void initConfig() {
		mIntCfgMode = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGEDITVIEWMODE",0);
		mStrCfgSecondTxt = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGEDIT_SECONDTXT", "复制");
		mStrCfgThirdTxt = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGEDIT_THIRDTXT", "删除");
		mZXGGROUPWEB = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGGROUPWEB", 0);
		mADDZSZXGMODE = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ADDZSZXGMODE", 0);
	}
	
	// 颜色
	protected void LoadXtColorSet() 
	{
		// Replaces the field defaults with themed grid, header, empty-state and bottom-bar colors;
		// mTopDivideColor and mDslvDivideColor get their only values here.
		mBkgColor = tdxColorSetV2.getInstance().GetGridColor("BackColor");
		mFgxColor = tdxColorSetV2.getInstance().GetGridColor("DivideColor");
		mGpdmColor = tdxColorSetV2.getInstance().GetGridColor("CodeColor");
		mGpmcColor = tdxColorSetV2.getInstance().GetGridColor("NameColor");
		mHeadTxtColor  = tdxColorSetV2.getInstance().GetGridHeadColor("TxtColor");
		mHeadBackColor = tdxColorSetV2.getInstance().GetGridHeadColor("BackColor");	
		mTopDivideColor = tdxColorSetV2.getInstance().GetGridHeadColor("TopDivideColor");
		mZXnullTxtColor = tdxColorSetV2.getInstance().GetZXNullColor("TxtColor");
		mBottomBarBackColor = tdxColorSetV2.getInstance().GetZxgEditBottomBarColor("BackColor");
		mBottomBarTxtColor = tdxColorSetV2.getInstance().GetZxgEditBottomBarColor("TxtColor");
		mBottomBarTxtColor2 = tdxColorSetV2.getInstance().GetZxgEditBottomBarColor("TxtColor2");
		mBottomBarBtnBackColor = tdxColorSetV2.getInstance().GetZxgEditBottomBarColor("BtnBackColor");
		mBottomBarBtnBackColor_Sel = tdxColorSetV2.getInstance().GetZxgEditBottomBarColor("BtnBackColor_Sel");
		mBackColor = tdxColorSetV2.getInstance().GetZbUIColor("BackColor");
		mDslvDivideColor = tdxColorSetV2.getInstance().GetGridColor("DslvDivideColor");
		mAddZxgTxtColor = tdxColorSetV2.getInstance().GetZXNullColor("AddZxgTxtColor");
	}
	
	// 字体 和边距
	protected void LoadXtFontAndEdgeSet()
	{
		// Most sizes stay raw and are scaled where they are used, but the check offsets
		// mZxgEditCheckLR and mZxgEditCheckUD are scaled right away.
		mBottomHeight = tdxSizeSetV2.getInstance().GetZxgEditBottomBarEdge("Height");	// 底部栏高度
		mZxgEditCheckLR = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("ZXGEditCheckLR"));
		mZxgEditCheckUD = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("ZXGEditCheckUD"));
		mBottomBarFont = tdxSizeSetV2.getInstance().GetZxgEditBottomBarFontInfo("Font");
		mLeftMargin = tdxSizeSetV2.getInstance().GetZxgEditBottomBarFontInfo("LeftMargin");
		// Base size that getView shrinks for longer names.
		mfZqdmTxtSize = tdxAppFuncs.getInstance().GetFontAndEdgeSet("FONT_ZSZXGEDIT_Zqmc");
		mFont_zxgZqmc = tdxSizeSetV2.getInstance().GetZXGEdit("McFont");
		mIconSize = tdxSizeSetV2.getInstance().GetZXGEdit("IconSize");
		mFont_zxgZqdm  = tdxSizeSetV2.getInstance().GetZXGEdit("DmFont");
		mFont_zxgHeight = tdxSizeSetV2.getInstance().GetZXGEdit("Height");
		mFont_HeadHeight = tdxSizeSetV2.getInstance().GetZXGEdit("HeadHeight");
		mHeadIconMargin = tdxSizeSetV2.getInstance().GetZXGEdit("HeadIconMargin");
		mIconMargin = tdxSizeSetV2.getInstance().GetZXGEdit("IconMargin");
		mFont_Zqdm  = tdxAppFuncs.getInstance().GetFontAndEdgeSet("FONT_ZSZXGEDIT_Zqdm");
		mAddZXGSize = tdxSizeSetV2.getInstance().GetZXGEdit("AddZXGSize");
		mAddZXGIcon = tdxSizeSetV2.getInstance().GetZXGEdit("AddZXGIcon");
		mAddZxgHeight = tdxSizeSetV2.getInstance().GetZXNullEdge("AddZxgHeight");
	}
	
	// 初始化表头布局
	private void initHeadView() {
		// Sizes the header row to the scaled header height and places it below view_top in the
		// RelativeLayout.
		LinearLayout head = (LinearLayout) mLayout.findViewById(tdxResourceUtil.getId(mContext, "head"));
		head.setBackgroundColor(mHeadBackColor);
		RelativeLayout.LayoutParams ParentParams;
		ParentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(mFont_HeadHeight));
		ParentParams.addRule(RelativeLayout.BELOW, tdxResourceUtil.getId(mContext, "view_top"));
		head.setLayoutParams(ParentParams);
		mClick_remove = (ImageView) mLayout.findViewById(tdxResourceUtil.getId(mContext, "click_remove"));
		TextView zqmc = (TextView) mLayout.findViewById(tdxResourceUtil.getId(mContext, "zqmc"));
		TextView zd = (TextView) mLayout.findViewById(tdxResourceUtil.getId(mContext, "zd"));
		TextView px = (TextView) mLayout.findViewById(tdxResourceUtil.getId(mContext, "px"));
		// The sort column takes weight 1 with a 16-unit scaled right margin, so its text lines up
		// with the drag handles in the rows.
		LinearLayout.LayoutParams pxParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pxParams.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(16), 0);
		pxParams.weight = 1;
		px.setLayoutParams(pxParams);
		View view_line = mLayout.findViewById(tdxResourceUtil.getId(mContext, "view_line"));
		// Spacer column, inserted at child index 2 only when mIntCfgMode is 0.
		TextView tv_top = new TextView(mContext);
		LinearLayout ll_click_remove = (LinearLayout) mLayout.findViewById(tdxResourceUtil.getId(mContext, "ll_click_remove"));
		LinearLayout.LayoutParams click_removeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Weight 1.15 matches the per-row ll_click_remove weight set in getView, so the header and
		// row columns line up.
		click_removeParams.weight = 1.15f;
		ll_click_remove.setLayoutParams(click_removeParams);
		
		LinearLayout.LayoutParams zqmcParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		zqmcParams.weight = 0.8f;
		zqmc.setLayoutParams(zqmcParams);
		tv_top.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams tv_top_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tv_top_params.weight = 1;
		if(mIntCfgMode == 0)
		{
			head.addView(tv_top, 2, tv_top_params);
		}
		// The header select-all image is shown only in bottom bar mode 1, which has no select-all
		// control in the bar.
		if(mZXGEDITBOTTOMMODE != 1)
		{
			mClick_remove.setVisibility(View.GONE);
		}
		mClick_remove.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
		// Runs the same select-all toggle as the bottom-bar controls.
		mClick_remove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onClickChooseAllUp();
			}
		});
		LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(mIconSize), tdxAppFuncs.getInstance().GetValueByVRate(mIconSize));
		mClick_remove.setLayoutParams(imageParam);
		mClick_remove.setBackgroundColor(mHeadBackColor);
		zqmc.setBackgroundColor(mHeadBackColor);
		tv_top.setBackgroundColor(mHeadBackColor);
		zd.setBackgroundColor(mHeadBackColor);
		px.setBackgroundColor(mHeadBackColor);
		view_line.setBackgroundColor(mFgxColor);
		
		zqmc.setTextColor(mHeadTxtColor);
		tv_top.setTextColor(mHeadTxtColor);
		zd.setTextColor(mHeadTxtColor);
		px.setTextColor(mHeadTxtColor);
	}

	// 全选
	private ArrayList<ZxgEditInfo>  mClickRemovedList;
	/**
	 * Select-all toggle that uses the radio-button drawables. When mbAllChoosed is set, it clears
	 * every flag and empties the chosen list; otherwise it flags every entry and adds those not
	 * yet chosen and not removed.
	 */
	private void onClickChooseAll() {

		for (ZxgEditInfo item : mListZxg) {
			ZxgEditInfo info = mMapZxginfo.get(item.GetHashKey());
			
			//全选选中再点击取消全选
			if(mbAllChoosed)
			{
				// Unflags and skips the add step; the chosen list is cleared once after the loop.
				info.mChoosed = false;
				continue;
			}
			
			info.mChoosed = true;
			// Removed entries are flagged but kept out of the chosen list, so counts and deletion
			// only cover rows still shown.
			if(!mChoosedZxginfoList.contains(info) && !mClickRemovedList.contains(info))
			{
				mChoosedZxginfoList.add(info);
			}
		}
		if(mbAllChoosed)
		{
			mbAllChoosed = false;
			mChoosedZxginfoList.clear();
			mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
			setNoChoosedText();
		}else
		{
			mbAllChoosed = true;
			mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_check"));
			setChoosedText();
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Select-all toggle wired to the header image and the bottom bar. It returns at once when
	 * there is no adapter or no visible row, and otherwise flips between all chosen and none
	 * chosen, updating both select-all images.
	 */
	private void onClickChooseAllUp() {
		// getCount is the size of mListMapping, so a list whose rows have all been removed also
		// returns here.
		if (mAdapter == null || mAdapter.getCount() <= 0) return;
		for (ZxgEditInfo item : mListZxg) {
			ZxgEditInfo info = mMapZxginfo.get(item.GetHashKey());
			
			//全选选中再点击取消全选
			if(mbAllChoosed)
			{
				info.mChoosed = false;
				continue;
			}
			
			info.mChoosed = true;
			// Removed entries get the flag but stay out of mChoosedZxginfoList, which drives the
			// counts and deletion.
			if(!mChoosedZxginfoList.contains(info) && !mClickRemovedList.contains(info))
			{
				mChoosedZxginfoList.add(info);
			}
		}
		if(mbAllChoosed)
		{
			mbAllChoosed = false;
			// The flags were already cleared in the loop, so emptying the list leaves both in
			// step.
			mChoosedZxginfoList.clear();
			mClick_remove.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
			mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
			setNoChoosedText();
		}else
		{
			mbAllChoosed = true;
			mClick_remove.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_sel"));
			mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_sel"));
			setChoosedText();
			// Adds the count to the labels in mode 0; other modes return without a change.
			showNum();
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Rewrites the copy and delete labels with a count, in bar mode 0 and with a non-empty list.
	 * Example: 5 rows loaded, 1 removed, then select-all gives a mapping size of 4, so the labels
	 * read 复制(4) and 删除(4). With nothing chosen they revert to the plain labels.
	 */
	private void showNum()
	{
		if(mZXGEDITBOTTOMMODE != 0)
		{
			return;
		}
		if(mListZxg.size() == 0)
		{
			return;
		}
		if (mbAllChoosed || mChoosedZxginfoList.size() != 0) 
		{
			if (mSecondOption != null) {
				// After select-all, the count is the number of rows still shown; otherwise it is
				// the size of the chosen list.
				mSecondOption.setText("复制(" + (mbAllChoosed ? mListMapping.size() : mChoosedZxginfoList.size()) + ")");
			}
			if (mThirdOption != null) {
				mThirdOption.setText("删除(" + (mbAllChoosed ? mListMapping.size() : mChoosedZxginfoList.size()) + ")");
			}			
		} else 
		{
			if (mSecondOption != null) {
				mSecondOption.setText("复制");
			}
			if (mThirdOption != null) {
				mThirdOption.setText("删除");
			}			
		}
	}
	
	
	// 获取编辑窗体下面的按钮
    private View initBottomView()
    {
    	// Mode 0 builds a select-all image and text, a copy button and a delete button in three
    	// equal-weight columns.
    	if(mZXGEDITBOTTOMMODE == 0)
    	{
    		// ************全选布局**************
    	    mBottomLayout = new LinearLayout(mContext);						// 外层的布局
    	    mBottomLayout.setBackgroundColor(mBottomBarBackColor);			// 底部背景色
    		mBottomLayout.setOrientation(LinearLayout.HORIZONTAL); 		
    		
    		mChooseAllImg = new tdxImageView(mContext);
    		mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
    		mChooseAllImg.setOnClickListener(new View.OnClickListener() {			// 设置点击事件
    			@Override
    			public void onClick(View arg0) {
    				// The image and the text both run the same toggle, so either tap target works.
    				onClickChooseAllUp();
    			}
    		});
    		
    		mChooseAll = new tdxTextView(mContext, 1);
    		mChooseAll.setText("全选");
    		mChooseAll.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mBottomBarFont));//设置字体大小
    		mChooseAll.setTextColor(mBottomBarTxtColor);
    		mChooseAll.SetCommboxFlag(true);
    		mChooseAll.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    		mChooseAll.setOnClickListener(new View.OnClickListener() { 			// 设置点击事件
    					@Override
    					public void onClick(View arg0) 
    					{
    						onClickChooseAllUp();
    					}
    				});
    		//******************内容 文字布局*********************************
    		mSecondOption = new tdxTextView(mContext, 1);   // 第二项按钮
    		mSecondOption.setGravity(Gravity.CENTER);
    		mSecondOption.setText("复制");
    		mSecondOption.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mBottomBarFont));//设置字体大小
    		mSecondOption.setTextColor(mBottomBarTxtColor);
    		mSecondOption.SetCommboxFlag(true);
    		mSecondOption.setOnClickListener(new View.OnClickListener() { 		
    			@Override
    			public void onClick(View arg0) {
    				CopyZxg();
    			}
    		});
    		
    		mThirdOption = new tdxTextView(mContext, 1);				// 第三项按钮
    		mThirdOption.setGravity(Gravity.CENTER);
    		mThirdOption.setText("删除");
    		mThirdOption.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mBottomBarFont));//设置字体大小
    		mThirdOption.setTextColor(mBottomBarTxtColor);
    		mThirdOption.SetCommboxFlag(true);
    		mThirdOption.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View arg0) {
    				deleteSelected();
    			}
    		});
    		
    		LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    		secondParams.gravity = Gravity.CENTER;
    		secondParams.weight = 1f;
    		LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    		thirdParams.gravity = Gravity.CENTER;
    		thirdParams.weight = 1f;

    		//******************文字、图片布局 具体布局*********************************
    		LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(mIconSize), tdxAppFuncs.getInstance().GetValueByVRate(mIconSize)); // 全选按钮布局参数
    		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT); 	  		// 全选按钮文字布局参数
    		LinearLayout allZxg = new LinearLayout(mContext);												// 全选布局
    		allZxg.setOrientation(LinearLayout.HORIZONTAL);
    		LinearLayout.LayoutParams allZxgParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);  		// 全选布局参数
    		allZxgParam.weight = 1f;
    				
    		// The left margin comes from the configured font info, converted by GetFontSize1080,
    		// and then cast to whole pixels.
    		imageParam.setMargins((int) (tdxAppFuncs.getInstance().GetFontSize1080(mLeftMargin)), 0, 0, 0);
    		allZxg.addView(mChooseAllImg, imageParam);
 			allZxg.addView(mChooseAll, textParam);
			allZxg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// 把图片  + 文字布局增加到按钮上
			mBottomLayout.setGravity(Gravity.CENTER);
			mBottomLayout.addView(allZxg, allZxgParam);
			mBottomLayout.addView(mSecondOption, secondParams);
			mBottomLayout.addView(mThirdOption, thirdParams);			
			mBottomLayout.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, 0, 0);
    	}
    	else if (mZXGEDITBOTTOMMODE == 1)  // 底部栏模式一
    	{
    		// Mode 1 builds two halves with icons and a divider line. The left half holds the
    		// third option and the right half holds the second; there is no select-all in the bar,
    		// which is why initHeadView shows the header image in this mode.
    		mBottomLayout =  new LinearLayout(mContext);						// 外层的布局
    	    mBottomLayout.setBackgroundColor(mBottomBarBackColor);			// 底部背景色
    		mBottomLayout.setOrientation(LinearLayout.HORIZONTAL); 	 	
    		LinearLayout  firstLayout = new LinearLayout(mContext);
    		firstLayout.setOrientation(LinearLayout.HORIZONTAL);
    		firstLayout.setGravity(Gravity.CENTER);
    		LinearLayout  secondLayout = new LinearLayout(mContext);
     		secondLayout.setOrientation(LinearLayout.HORIZONTAL);
        	secondLayout.setGravity(Gravity.CENTER);
    		LinearLayout.LayoutParams imageBtn = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);		
    		imageBtn.gravity = Gravity.CENTER;
    		imageBtn.weight = 1f;
    		// ************ 底部按钮布局**************
    		mChooseAllImg = new tdxImageView(mContext);
    		mSecondOption = new tdxTextView(mContext, 1);			   // 第二项按钮
     		mSecondOption.setText(mStrCfgSecondTxt);
     		mSecondOption.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mBottomBarFont));//设置字体大小
     		mSecondOption.setTextColor(mBottomBarTxtColor);
     		mSecondOption.SetCommboxFlag(true);
     		mSecondOption.setGravity(Gravity.CENTER);
     		mSecondOption.setOnClickListener(new View.OnClickListener() {
     			@Override
     			public void onClick(View arg0) {
     			     // The action is chosen from the configured label text: a label containing the
     			     // copy word copies, one containing the delete word deletes, and any other
     			     // label does nothing.
     			     if(mStrCfgSecondTxt.contains("复制"))
     			     {
     			    	CopyZxg();
     			     }else if(mStrCfgSecondTxt.contains("删除"))
     			     {
     			    	deleteSelected(); 
     			     }
     			}
     		});
     		
     		// The third button exists only when its configured text is non-empty; later code
     		// checks mThirdOption for null.
     		if(mStrCfgThirdTxt != null && !mStrCfgThirdTxt.isEmpty())
     		{
	     		mThirdOption = new tdxTextView(mContext, 1);				// 第三项按钮
	     		mThirdOption.setText(mStrCfgThirdTxt);
	     		mThirdOption.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mBottomBarFont));//设置字体大小
	     		mThirdOption.setTextColor(mBottomBarTxtColor);
	     		mThirdOption.SetCommboxFlag(true);
	     		mThirdOption.setGravity(Gravity.CENTER);
	     		mThirdOption.setOnClickListener(new View.OnClickListener() {
	     			@Override
	     			public void onClick(View arg0) {
	     				// A delete label deletes. Any other label sends "ZXGEDITZDYBTNCLICK" with
	     				// the label text to the OEM listener, if one is set.
	     				if(mStrCfgThirdTxt.contains("删除"))
	     				{
	     					deleteSelected();
	     				}else
	     				{
	     					if(mOemListener != null)
	     					{
	    						tdxCallBackMsg msg = new tdxCallBackMsg("ZXGEDITZDYBTNCLICK");
	    						msg.SetParam(mStrCfgThirdTxt);
	    						mOemListener.onOemNotify(msg.GetMsgObj());
	     					}
	     				}
	     			}
	     		});
     		}
     		
    		
    		LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    		secondParams.gravity = Gravity.CENTER;
    		LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    		thirdParams.gravity  = Gravity.CENTER;
    		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(20f), LayoutParams.MATCH_PARENT);
    		imageParams.gravity = Gravity.CENTER;
    		ImageView firstImage = new ImageView(mContext);
    		ImageView secondImage = new ImageView(mContext);
    		// The delete icon goes with the third option on the left, and the copy icon goes with
    		// the second option on the right.
    		firstImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgEditBottomDel"));
    		secondImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgEditBpttomCopy"));
    		firstLayout.setBackgroundColor(mBottomBarBtnBackColor);
    		firstLayout.addView(firstImage,imageParams);
    		// 第三项按钮未配置时不存在
    		if(mThirdOption != null)
    		{
    			firstLayout.addView(mThirdOption,thirdParams );
    		}
    		
    		secondLayout.setBackgroundColor(mBottomBarBtnBackColor);
    		secondLayout.addView(secondImage,imageParams);
    		secondLayout.addView(mSecondOption,secondParams);
    		
    		View line = new View(mContext);
    		line.setBackgroundColor(mFgxColor);
    		// The divider is 0.5 units wide after scaling, with the separator color.
    		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(0.5f), LayoutParams.MATCH_PARENT);
    		
    		mBottomLayout.addView(firstLayout,imageBtn);
    		mBottomLayout.addView(line,lineParams);
    		mBottomLayout.addView(secondLayout,imageBtn);
    		
    	}
    	else if (mZXGEDITBOTTOMMODE == 2)
    	{
    		// ************全选布局**************
    	    mBottomLayout = new LinearLayout(mContext);						// 外层的布局
    	    mBottomLayout.setBackgroundColor(mBottomBarBackColor);			// 底部背景色
    		mBottomLayout.setOrientation(LinearLayout.HORIZONTAL); 		
    		
    		mChooseAllImg = new tdxImageView(mContext);
    		mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
    		mChooseAllImg.setOnClickListener(new View.OnClickListener() {			// 设置点击事件
    			@Override
    			public void onClick(View arg0) {
    				onClickChooseAllUp();
    			}
    		});
    		
    		mChooseAll = new tdxTextView(mContext, 1);
    		mChooseAll.setText("全选");
    		mChooseAll.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mBottomBarFont));//设置字体大小
    		mChooseAll.setTextColor(mBottomBarTxtColor);
    		mChooseAll.SetCommboxFlag(true);
    		mChooseAll.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    		mChooseAll.setOnClickListener(new View.OnClickListener() { 			// 设置点击事件
    					@Override
    					public void onClick(View arg0) 
    					{
    						onClickChooseAllUp();
    					}
    				});
    		//******************内容 文字布局*********************************
    		mSecondOption = new tdxTextView(mContext, 1);   // 第二项按钮
    		mThirdOption = new tdxTextView(mContext, 1);	// 第三项按钮
    		mThirdOption.setGravity(Gravity.CENTER);
    		mThirdOption.setText("删除");
    		mThirdOption.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mBottomBarFont));//设置字体大小
    		mThirdOption.setTextColor(mBottomBarTxtColor);
    		mThirdOption.SetCommboxFlag(true);
    		// A fixed gray background, not the themed button color.
    		mThirdOption.setBackgroundColor(Color.GRAY);
    		mThirdOption.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View arg0) {
    				deleteSelected();
    			}
    		});
    		
    		LinearLayout.LayoutParams thirdParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    		thirdParams.gravity = Gravity.CENTER;
    		thirdParams.weight = 1f;

    		//******************文字、图片布局 具体布局*********************************
    		LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(mIconSize), tdxAppFuncs.getInstance().GetValueByVRate(mIconSize)); // 全选按钮布局参数
    		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT); 	  		// 全选按钮文字布局参数
    		LinearLayout allZxg = new LinearLayout(mContext);												// 全选布局
    		allZxg.setOrientation(LinearLayout.HORIZONTAL);
    		LinearLayout.LayoutParams allZxgParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);  		// 全选布局参数
    		allZxgParam.weight = 1f;
    				
    		imageParam.setMargins((int) (tdxAppFuncs.getInstance().GetFontSize1080(mLeftMargin)), 0, 0, 0);
    		allZxg.addView(mChooseAllImg, imageParam);
 			allZxg.addView(mChooseAll, textParam);
			allZxg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// 把图片  + 文字布局增加到按钮上
			mBottomLayout.setGravity(Gravity.CENTER);
			mBottomLayout.addView(allZxg, allZxgParam);
			mBottomLayout.addView(mThirdOption, thirdParams);			
			mBottomLayout.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, 0, 0);
    	}

    	return mBottomLayout;
    }
    
    //点击复制按钮
	private void CopyZxg() {
		// Sends the chosen rows, in display order, as [setCode, code] pairs to a group dialog.
		// ZXGGROUPWEB chooses between the two dialog classes.
		ArrayList<ZxgEditInfo> arrNames = GetChooseArrList();
		// A null result means there is no adapter yet; both null and empty show a prompt toast and
		// open no dialog.
		if(arrNames == null || arrNames.size()<1)
		{
			tdxAppFuncs.getInstance().ToastTs("请选择要复制的股票");
			return;
		}
		JSONArray jsArraySrc = new JSONArray();
		for(int i=0; i<arrNames.size(); i++)
		{
			ZxgEditInfo info = arrNames.get(i);
			if(info == null)
			{
				// Stops at the first null entry; pairs collected up to that point are still sent.
				break;
			}
			JSONArray jar = new JSONArray();
			try
			{
				jar.put(info.nSetCode);
				jar.put(info.szZqdm);
				jsArraySrc.put(jar);
			}
			catch (Exception e)
			{
			}
		}
		if(mZXGGROUPWEB == 0)
		{
			AddToGroupDialog zxgdialog = new AddToGroupDialog(mContext);
			zxgdialog.SetZxgJsArr(jsArraySrc);	
			zxgdialog.showDialog();
		}else
		{
			AddToGroupDialogZs zxgDialogZs = new AddToGroupDialogZs(mContext);
			// The other dialog receives the literal "fzfz" through setChangeGroup before the
			// array.
			zxgDialogZs.setChangeGroup("fzfz");
			zxgDialogZs.SetZxgJsArr(jsArraySrc);	
			zxgDialogZs.showDialog();
		}
	}

	/**
	 * 获得选中的Arr集合
	 * @return
	 */
	private ArrayList<ZxgEditInfo> GetChooseArrList()
	{
		// Walks the rows in display order and returns the live map objects whose mChoosed is set.
		// A removed row is no longer in the mapping, so it is left out even if its flag is still
		// true. Returns null without an adapter.
		if(mAdapter == null) return null;
		ArrayList<Integer>		cursorPositions = mAdapter.getCursorPositions();
		int SizeCursorCount = cursorPositions.size();
		ArrayList<ZxgEditInfo> arrNames = new ArrayList<ZxgEditInfo>(0);
		
		// 遍历循环所有的item
		for (int i = 0; i < SizeCursorCount; i++) {
			// Display position i becomes an index in mListZxg through the mapping.
			int cursorPositionsIndex = cursorPositions.get(i);
			ZxgEditInfo item = mListZxg.get(cursorPositionsIndex);
			ZxgEditInfo itemchoosed = mMapZxginfo.get(item.GetHashKey());
			if(itemchoosed.mChoosed == true)
			{
				arrNames.add(itemchoosed);
			}
		}
		
		return arrNames;
	}

	// 得到自定义布局
	public View GetShowView() 
	{
		// Root of the inflated layout; the header, list, bottom bar and add view all live inside
		// it.
		return mLayout;
	}
	
	// 设置自选股列表
	public void SetZxgInfo(int nGpysMode, String szArrZxginfo)
	{
		// 重复推送相同的数据 不再绘制页面
		if(TextUtils.isEmpty(mLastSettedJosn))
		{
			// With no stored payload, the first call is always processed.
			mLastSettedJosn = szArrZxginfo;
		}
		else if(TextUtils.equals(mLastSettedJosn, szArrZxginfo))
		{
			// Identical repeats end here, so state and selection survive a repeated push.
			return;
		}
		else
		{
			mLastSettedJosn = szArrZxginfo;
		}
		try
		{
			JSONArray jsArray = new JSONArray(szArrZxginfo);
			
			int length = jsArray.length();
			// An empty array is ignored while rows are loaded; it is processed only when the list
			// is already empty, which shows the empty view.
			if(length == 0)
			{
				if(mListZxg.size() != 0)
				{
					return;
				}
			}
			// Every accepted payload resets the data, the removal and selection records, and the
			// select-all state before parsing.
			mListZxg.clear();
			mMapZxginfo.clear();
			mClickRemovedList.clear();
			mbAllChoosed = false;
			mChoosedZxginfoList.clear();
			if(mADDZSZXGMODE == 1)
			{
				// Shown for now; getView hides it again as soon as any row is drawn.
				mZxgNullAddView.setVisibility(View.VISIBLE);
			}
			
			if(mClick_remove != null)
			{
				mClick_remove.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
			}
			
			if(mThirdOption != null)
			{
				mThirdOption.setTextColor(mBottomBarTxtColor);
			}
			
			mListMapping.clear();
			// Cursor columns are _id and RowNo, with an initial capacity of 12. The cursor only
			// supplies row slots; row content comes from mListZxg through mListMapping.
			MatrixCursor 	tempCursor = new MatrixCursor(new String[]
					{ "_id", "RowNo"}, 12);
			for(int i=0; i<length; i++)
			{
				// Each element must be an array holding an int set code at index 0 and a code
				// string at index 1; any other shape throws and ends parsing.
				JSONArray jarr = jsArray.getJSONArray(i);
				ZxgEditInfo item = new ZxgEditInfo();
				item.nNo		= i;
				item.nSetCode	= jarr.getInt(0);
				item.szZqdm		= jarr.getString(1);
				mListZxg.add(item);
				mMapZxginfo.put(item.GetHashKey(), item);
				tempCursor.newRow().add(Integer.valueOf(i)).add(""+i);
				// Starts as the identity mapping: display position i shows entry i.
				mListMapping.put(i, i);
			}
			
			String[] from = new String[]
			{ "RowNo" }; // 和cursor绑定的字段
			// RowNo is bound to the linearCont view of each row layout.
			int[] to = new int[]
			{ tdxResourceUtil.getId(mContext, "linearCont")};
			// The adapter is created with a null cursor, and changeCursor then supplies the rows.
			mAdapter = new TdxZsZxgEditAdapter(mContext, tdxResourceUtil.getLayoutId(mContext, "list_item_zszxgedit3"), null, from,
					to, 0);
			mAdapter.changeCursor(tempCursor);// android自带的一个方法，把数据给适配器
			mDslv.setAdapter(mAdapter);
			
			// Replaces the constructor's listener for the new adapter. This version also calls
			// onNoZxgView, so removing the last row switches to the empty view.
			mDslv.setRemoveListener(new DragSortListView.RemoveListener()
			{
					@Override
					public void remove(int which)
					{
						mRecordCursorPositions.add(which);
						ArrayList<Integer> checkedCursorPositions = mAdapter
								.getCursorPositions();
						if(checkedCursorPositions.size() != 0)
						{
							int cursorPositions = checkedCursorPositions.get(which);
							mClickRemovedList.add(mMapZxginfo.get(mListZxg.get(cursorPositions).GetHashKey()));
							if(mMapZxginfo.get(mListZxg.get(cursorPositions).GetHashKey()).mChoosed)
							{
								mChoosedZxginfoList.remove(mMapZxginfo.get(mListZxg.get(cursorPositions).GetHashKey()));
								if(mChoosedZxginfoList.size()==0)
								{
									setNoChoosedText();
								}else
								{
									setChoosedText();
								}
								
							}
						}
						mAdapter.remove(mRecordCursorPositions);
						mRecordCursorPositions.clear();
						// Switches to the empty view when every loaded entry has been removed.
						onNoZxgView();
					}
			});
			
			// Same mapping shift as the constructor's listener, rebound after the adapter is
			// rebuilt.
			mDslv.setDropListener(new DragSortListView.DropListener()
			{
				public void drop(int from, int to)
				{
					if(from != to)
					{
						int origItem = mListMapping.get(from, from);
						if(from > to)
						{
							for(int i = from; i > to; --i)
							{
								mListMapping.put(i, mListMapping.get(i - 1, i - 1));
							}
						}
						else
						{
							for(int i = from; i < to; ++i)
							{
								mListMapping.put(i, mListMapping.get(i + 1, i + 1));
							}
						}
						mListMapping.put(to, origItem);
						mAdapter.notifyDataSetChanged();
					}
				}
			});
			
			mAdapter.notifyDataSetChanged();
			// Toggles between the list and the empty view, then refreshes the count labels.
			onNoZxgView();
			showNum();
		} 
		catch (JSONException e) 
		{
			// Parse errors are printed and swallowed; entries parsed before the bad element stay
			// in the lists.
			e.printStackTrace();
		}	
	}
	
	// 请求完成编辑之后推送的名称
	public void SetZxgData(int nGpysMode, String szArrZxginfo) 
	{
		// Fills display names from a second payload whose elements hold set code, code and name at
		// indexes 0, 1 and 2. It walks from the last element to the first and only sets szZqmc on
		// entries already loaded; it never adds or reorders entries.
		try 
		{
			JSONArray jsArray = new JSONArray(szArrZxginfo);
			int length = jsArray.length();
			for(int i=length-1; i>=0; i--)
			{
				JSONArray jarr = jsArray.getJSONArray(i);
				ZxgEditInfo item = new ZxgEditInfo();
				item.nSetCode	= jarr.getInt(0);
				item.szZqdm		= jarr.getString(1);
				// A throwaway item is built only so that GetHashKey can form the lookup key.
				ZxgEditInfo fromMap = mMapZxginfo.get(item.GetHashKey());
				if(fromMap != null)
				{
					fromMap.szZqmc = jarr.getString(2);
				}
			}
			if(mAdapter != null)
			{
				mAdapter.notifyDataSetChanged();
				// Resets the select-all image but leaves the mChoosed flags unchanged.
				mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}	
	}
	
	// 是否经过编辑
	public boolean IsZxgEdited()
	{
		// Reports an edit when the number of rows shown differs from the number loaded (a
		// removal), or when any display position holds a different index (a reorder). Example: the
		// mapping {0:1, 1:0} returns true, while dragging a row out and back to its place returns
		// false.
		if(mAdapter == null) return false;
		ArrayList<Integer> 	cursorPositions = mAdapter.getCursorPositions();
		int SizeCursorCount = cursorPositions.size();
		if(mListZxg.size() != SizeCursorCount) 
			return true;
		
		for (int i = 0; i < SizeCursorCount; i++) 
		{
			int dsizeCursorCnt = i;
			// get returns an Integer and the other side is an int, so Java unboxes it and compares
			// the numbers.
			if (cursorPositions.get(i) != dsizeCursorCnt) {
				return true;
			}
		}
		return false;
	}
	
	// 取得groupid
	public String GetGroupId()
	{
		return mGroupId;
	}
	
	// 取得编辑自选股自定义分组的结果
	public String GetResult() 
	{
		// Returns null without an adapter and "[]" with no rows. Otherwise it lists the rows in
		// display order, with both values quoted as strings. Example: rows (0,"A1") and (1,"B2")
		// give [["0","A1"],["1","B2"]].
		if(mAdapter == null) return null;
		ArrayList<Integer> cursorPositions = mAdapter.getCursorPositions();
		int sizeCursorCount = cursorPositions.size();
		if(sizeCursorCount == 0)
			return "[]";
		String strResult = "[";
		for (int i = 0; i < sizeCursorCount; i++) 
		{
			int cursorPositionsIndex = cursorPositions.get(i);
			ZxgEditInfo item = mListZxg.get(cursorPositionsIndex);
			strResult += "[\"" + item.nSetCode + "\",\"" + item.szZqdm + "\"]";
			if(i < sizeCursorCount - 1) 
				strResult += ",";
		}
		strResult += "]";
		return strResult;
	}

	/**
	 * 删除自选股
	 */
	private void deleteSelected() {


		// With chosen rows, the confirmation takes one of three forms: the web dialog, an OEM
		// notification, or a message box. With none chosen, the call goes straight to
		// RealDeleteSelected, which shows a prompt toast.
		if (mAdapter == null) {
			return;
		}
		if(mChoosedZxginfoList != null && mChoosedZxginfoList.size() > 0)
		{

			if(mZXGDELALERTWEB == 1)
			{
				mMobileZXGEditWebDialog = new MobileZXGEditWebDialog(mContext);
				// The dialog receives the chosen count; RealDeleteSelected closes it after
				// removing the rows.
				mMobileZXGEditWebDialog.showDialog(mChoosedZxginfoList.size());
			}
			else
			{
				if(tdxAppFuncs.getInstance().IsOemMode())
				{
					if(mOemListener != null)
					{
						// In OEM mode, "QRSCSELZXG" carries the chosen count and the loaded count.
						// Removal is left to a later QrscSelZxg call, and nothing happens if no
						// listener is set.
						tdxCallBackMsg msg = new tdxCallBackMsg("QRSCSELZXG");
						msg.SetParam(mChoosedZxginfoList.size());
						msg.SetParam(mListZxg.size());
						mOemListener.onOemNotify(msg.GetMsgObj());
					}
				}
				else
				{

					// The message text shows the chosen count, for example 3 gives 确定删除3只股票.
					String ts = ""+mChoosedZxginfoList.size();
					
					tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(0,
							"删除股票", String.format("确定删除%s只股票",ts), "确定", "取消", new UIDialogBase.tdxDialogClickListener() 
					{
						
						@Override
						public void OnClickBtn(int nID) {
							// Button id 1 confirms; any other id leaves the list unchanged.
							if(nID == 1)
							{
								RealDeleteSelected();
							}
						}
					});
				}
			}
		}
		else
		{
			RealDeleteSelected();
		}
	}


	/**
	 * Puts the chosen rows' current display positions into mRecordCursorPositions for remove().
	 */
	private void RecordChosenPositions()
	{
		// Example: if the chosen rows sit at display positions 0 and 2, the staged list becomes
		// [0, 2].
		mRecordCursorPositions.clear();
		ArrayList<Integer> cursorPositions = mAdapter.getCursorPositions();
		for(int i = 0; i < cursorPositions.size(); i++)
		{
			if(mChoosedZxginfoList.contains(mMapZxginfo.get(mListZxg.get(cursorPositions.get(i)).GetHashKey())))
			{
				mRecordCursorPositions.add(i);
			}
		}
	}

	/**
	 * 真正删除
	 */
	protected void RealDeleteSelected() {

		// Positions must be staged before the chosen list is cleared below, because staging reads
		// that list.
		RecordChosenPositions();
		for(ZxgEditInfo item : mChoosedZxginfoList)
		{
			// Marks the chosen entries as removed so that select-all and onNoZxgView leave them
			// out.
			mClickRemovedList.add(mMapZxginfo.get(item.GetHashKey()));
		}
		if(mChoosedZxginfoList.size() > 0)
		{

			// Drops the staged positions from the mapping; the mChoosed flags stay set on those
			// entries, but GetChooseArrList skips them because they are gone from the mapping.
			mAdapter.remove(mRecordCursorPositions);
			mChoosedZxginfoList.clear();
			mRecordCursorPositions.clear();
			mClick_remove.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
			onNoZxgView();
			setNoChoosedText();

			if(mZXGDELALERTWEB == 1)
			{
				// In this mode, deleteSelected opened the dialog before this call.
				mMobileZXGEditWebDialog.dismiss();
			}
		}				
		else
		{
			tdxAppFuncs.getInstance().ToastTs("请选择要删除的股票");
		}
	}

	/**
	 * OEM confirmation path. It performs the same removal as RealDeleteSelected, without the
	 * empty-selection toast or the dialog dismissal, and does nothing when nothing is chosen.
	 */
	public void QrscSelZxg() {
		if (mAdapter == null) {
			return;
		}
		if(mChoosedZxginfoList != null && mChoosedZxginfoList.size() > 0)
		{
			RecordChosenPositions();
			for(ZxgEditInfo item : mChoosedZxginfoList)
			{
				mClickRemovedList.add(mMapZxginfo.get(item.GetHashKey()));
			}
			mAdapter.remove(mRecordCursorPositions);
			mChoosedZxginfoList.clear();
			mRecordCursorPositions.clear();
			mClick_remove.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
			onNoZxgView();
			setNoChoosedText();
		}
	}
	
	// 对滑动的简陋封装
	private class TdxZsZxgEditAdapter extends SimpleDragSortCursorAdapter
	{
		/**
		 * Shadows the outer field; SetZxgInfo passes in the same outer context.
		 */
		private Context mContext;

		public TdxZsZxgEditAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to, int flags)
		{
			super(context, layout, c, from, to, flags);
			mContext = context;
		}

		/**
		 * 获取显示数据的条数
		 */
		@Override
		public int getCount()
		{
			// The count comes from the mapping, not the cursor, so removals shorten the list while
			// the cursor stays the same.
			return mListMapping.size();
		}


		/**
		 * Keeps the mapping values whose keys are not in which, then renumbers the keys from 0 and
		 * preserves the order. Example: {0:2, 1:0, 2:1} with which [1] becomes {0:2, 1:1}. A null
		 * which skips the rebuild but still refreshes.
		 */
		public void remove(ArrayList<Integer> which)
		{
			if(which != null)
			{
				ArrayList<Integer> tempList = new ArrayList<Integer>();
				for(int i = 0; i < mListMapping.size(); i++)
				{
					boolean flagM = true;
					for(Integer w : which)
					{
						// w is an Integer and i is an int, so the comparison unboxes w and
						// compares the numbers.
						if(w == i)
							flagM = false;
					}
					if(flagM)
					{
						tempList.add(mListMapping.get(i));
					}
				}
				mListMapping.clear();
				for(int i = 0; i < tempList.size(); i++)
				{
					int value = tempList.get(i);
					mListMapping.put(i, value);
				}
			}
			// In add mode 1, the compact add view comes back once the last row is gone.
			if(mADDZSZXGMODE == 1 && mListMapping.size() == 0)
			{
				mZxgNullAddView.setVisibility(View.VISIBLE);
			}
			notifyDataSetChanged();
		}

		/**
		 * Returns mListZxg indexes in display order; the other methods use this list to translate
		 * positions.
		 */
		@Override
		public ArrayList<Integer> getCursorPositions()
		{
			ArrayList<Integer> idList = new ArrayList<Integer>();
			for(int i = 0; i < mListMapping.size(); i++)
			{
				idList.add(mListMapping.get(i, i));
			}
			return idList;
		}
		
		/**
		 * 自定义布局每一行分布
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{		
			// Each row is sized to the scaled configured row height.
			LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(mFont_zxgHeight));
			if(mADDZSZXGMODE == 1)
			{
				// Drawing any row hides the compact add view; remove shows it again once the list
				// is empty.
				mZxgNullAddView.setVisibility(View.GONE);
			}
			final View view;
			// Fresh rows come from the cursor adapter and get their handle styled once. Recycled
			// rows skip that setup, but all the per-row state below is applied again on every
			// call.
			if (convertView == null) 
			{
				view = super.getView(position, convertView, parent);
				LinearLayout ll_list = (LinearLayout) view.findViewById(tdxResourceUtil.getId(mContext, "ll_list"));
				ll_list.setLayoutParams(parentParams);
				ImageView imageview = (ImageView) view.findViewById(tdxResourceUtil.getId(mContext, "drag_handle"));
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(mIconSize), tdxAppFuncs.getInstance().GetValueByVRate(mIconSize));
				imageParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				imageview.setLayoutParams(imageParams);
				imageParams.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(16), 0);
				imageview.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("drag"));
				imageview.setBackgroundColor(mBkgColor);
				
			} 
			else 
			{
				view = convertView;
			}

			ArrayList<Integer> 	cursorPositions = getCursorPositions();
			// Translates the display position into an index in mListZxg.
			int cursorPositionsIndex = cursorPositions.get(position);
			TextView zqmc = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "zqmc"));
			TextView zqdm = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "zqdm"));
			
			//设置证券名称样式
			LinearLayout.LayoutParams zqmcParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			zqmcParams.weight = 1;
			zqmc.setBackgroundColor(mBkgColor);
			zqmc.setTextColor(mGpmcColor);
			zqmc.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			zqmc.setLayoutParams(zqmcParams);
			zqmc.setSingleLine();
			zqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_zxgZqmc)));
			
			//证券代码设置样式
			zqdm.setBackgroundColor(mBkgColor);
			zqdm.setTextColor(mGpdmColor);
			zqdm.setGravity(Gravity.LEFT | Gravity.TOP);
			zqdm.setTextSize(mFont_zxgZqdm);
			zqdm.setLayoutParams(zqmcParams);
			
			
			int itemNo = cursorPositionsIndex;
			// Clamps an index past the end to the last entry, to avoid an out-of-range read.
			if(cursorPositionsIndex >= mListZxg.size()) itemNo = mListZxg.size()-1;
			final ZxgEditInfo zxginfo_old = mListZxg.get(itemNo);
			// The live map object carries the selection flag and the name filled in by SetZxgData.
			final ZxgEditInfo theZxgInfo = mMapZxginfo.get(zxginfo_old.GetHashKey());
			// nNo is overwritten with the current display position each time the row is drawn.
			theZxgInfo.nNo = position;
			// Names get smaller as GetSpaceStringLen grows: 5, 6, 7 and more than 7 scale
			// mfZqdmTxtSize by 0.86, 0.73, 0.63 and 0.53, and other lengths keep the size set
			// above. Example: a base of 40 with length 6 gives 29.2 before GetFontSize1080 and
			// GetTdxSize.
			if(5 == tdxStaticFuns.GetSpaceStringLen(theZxgInfo.szZqmc))
			{
				zqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize * 0.86f)));
			}else if(6 == tdxStaticFuns.GetSpaceStringLen(theZxgInfo.szZqmc))
			{
				zqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize * 0.73f)));
			}else if((7 == tdxStaticFuns.GetSpaceStringLen(theZxgInfo.szZqmc)))
			{
				zqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize * 0.63f)));
			}else if(7 < tdxStaticFuns.GetSpaceStringLen(theZxgInfo.szZqmc))
			{
				zqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize * 0.53f)));
			}
			
			zqmc.setText(theZxgInfo.szZqmc);
			zqdm.setText(theZxgInfo.szZqdm);
			
			/**
			 * 点击置顶
			 */
			LinearLayout ll_zd = (LinearLayout) view.findViewById(tdxResourceUtil.getId(mContext, "ll_zd"));
			LinearLayout.LayoutParams zdParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(mIconSize), tdxAppFuncs.getInstance().GetValueByVRate(mIconSize));
			ImageView zdImage = (ImageView) view.findViewById(tdxResourceUtil.getId(mContext, "zd"));
			zdImage.setLayoutParams(zdParams);
			zdImage.setBackgroundColor(mBkgColor);
			// The top row already sits at position 0, so it shows no move-to-top icon.
			if(position == 0)
			{
				zdImage.setImageDrawable(null);
			}else
			{
				zdImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zd"));
			}

			// 实现点击置顶功能
			ll_zd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// moveItem calls the list's DropListener, so the mapping shift in drop does
					// the reordering. Listeners are rebuilt on each draw, so the captured position
					// is current.
					mDslv.moveItem(position,0);
				}
			});
			zdImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDslv.moveItem(position,0);
				}
			});
			ImageView click_remove = (ImageView) view.findViewById(tdxResourceUtil.getId(mContext, "click_remove"));
			LinearLayout ll_click_remove = (LinearLayout) view.findViewById(tdxResourceUtil.getId(mContext, "ll_click_remove"));
			LinearLayout.LayoutParams click_removeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			click_removeParams.weight = 1.15f;
			ll_click_remove.setLayoutParams(click_removeParams);
			
			LinearLayout.LayoutParams delParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(mIconSize), tdxAppFuncs.getInstance().GetValueByVRate(mIconSize));
			click_remove.setLayoutParams(delParams);
			// The row's check image follows the stored flag, which keeps recycled views correct.
			if(theZxgInfo.mChoosed)
			{
				click_remove.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_sel"));
			}else
			{
				click_remove.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
			}
			click_remove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unchoosing a row clears the all-chosen state and resets both select-all
					// images, then updates the labels and the count.
					if(theZxgInfo.mChoosed)
					{
						mClick_remove.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
						mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
						((ImageView)v).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
						theZxgInfo.mChoosed = false;
						mChoosedZxginfoList.remove(theZxgInfo);
						mbAllChoosed = false;
						if(mChoosedZxginfoList.size() == 0)
						{
							setNoChoosedText();
						}else
						{
							setChoosedText();
						}
						showNum();
					}else
					{
						((ImageView)v).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_sel"));
						theZxgInfo.mChoosed = true;
						mChoosedZxginfoList.add(theZxgInfo);
						// Everything is chosen once the chosen count equals the loaded count minus
						// the removed count. Example: 5 loaded and 1 removed, so choosing 4 rows
						// sets mbAllChoosed.
						if(mChoosedZxginfoList.size() == mMapZxginfo.size()-mClickRemovedList.size())
						{
							mbAllChoosed = true;
							mClick_remove.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_sel"));
							mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_sel"));
						}
						setChoosedText();
						showNum();
					}
				}
			});
			
			view.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
			View last_view = view.findViewById(tdxResourceUtil.getId(mContext, "last_view"));
			LinearLayout.LayoutParams lastViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(1));
			last_view.setLayoutParams(lastViewParams);
			last_view.setBackgroundColor(mDslvDivideColor);
			
			//设置添加自选股布局、图片、文字
			LinearLayout ll_add = (LinearLayout) view.findViewById(tdxResourceUtil.getId(mContext, "ll_AddZXG"));
			LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(mAddZxgHeight));
			ll_add.setLayoutParams(addParams);
			// Only the last display row shows the add-entry row; all other rows hide it.
			if(position == (mListMapping.size())-1)
			{
				ImageView img_add = (ImageView) view.findViewById(tdxResourceUtil.getId(mContext, "img_addzxg"));//图标
				TextView tv_add = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "tv_addzxg"));//文字
				LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(mAddZXGIcon), tdxAppFuncs.getInstance().GetValueByVRate(mAddZXGIcon));
				imgParams.gravity = Gravity.CENTER;
				img_add.setLayoutParams(imgParams);
				LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				tv_add.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加股票"));
				tv_add.setTextColor(mAddZxgTxtColor);
				tv_add.setLayoutParams(tvParams);
				tvParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5), 0, 0, 0);
				tv_add.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mAddZXGSize));
				img_add.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));
				ll_add.setVisibility(View.VISIBLE);
				ll_add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (mOnClickAddZxgListener != null) 
						{
							mOnClickAddZxgListener.clickAddZxg();
						}
					}
				});
			}else
			{
				ll_add.setVisibility(View.GONE);
			}
			// Add mode 0 hides the add row and the bottom divider on every row, whatever the
			// position.
			if(mADDZSZXGMODE == 0)
			{
				ll_add.setVisibility(View.GONE);
				last_view.setVisibility(View.GONE);
			}
			return view;
		}
	}

	/**
	 * 展示无自选股页面
	 */
	private View initNoZxgView() 
	{
		// Builds the add view once and reuses it afterwards. In mode 1 it is a compact
		// icon-and-text row with the configured height, which the constructor places under the
		// header; in other modes it is a centered block. Both forward taps to
		// mOnClickAddZxgListener when one is set.
		if (mAddLayout == null) 
		{
			if(mADDZSZXGMODE == 1)
			{
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(mAddZXGIcon), tdxAppFuncs.getInstance().GetValueByVRate(mAddZXGIcon));
				mAddLayout = new LinearLayout(mContext);
				mAddLayout.setGravity(Gravity.CENTER);
				mAddLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(mAddZxgHeight));
				mAddLayout.setLayoutParams(layoutParams);
				ImageView imageView = new ImageView(mContext);
				mAddLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (mOnClickAddZxgListener != null) 
						{
							mOnClickAddZxgListener.clickAddZxg();
						}
					}
				});
				imageView.setLayoutParams(imageParams);
				imageParams.gravity = Gravity.CENTER;
				mAddLayout.addView(imageView);
				imageView.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));
				
				LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				TextView addText = new TextView(mContext);
				addText.setGravity(Gravity.CENTER);
				addText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加股票"));
				addText.setTextColor(mAddZxgTxtColor);
				addText.setLayoutParams(tvParams);
				tvParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5), 0, 0, 0);
				addText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mAddZXGSize));
				mAddLayout.addView(addText);
			}else
			{
				mAddLayout = new LinearLayout(mContext);
				LinearLayout mAddLL = new LinearLayout(mContext);
				mAddLL.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams mAddLLParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				mAddLLParams.gravity = Gravity.CENTER;
				mAddLL.setGravity(Gravity.CENTER);
				
				mAddLayout.setOrientation(LinearLayout.HORIZONTAL);
				mAddLayout.setGravity(Gravity.CENTER);

				LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				parentParams.gravity = Gravity.CENTER;
				mAddLayout.setLayoutParams(parentParams);
				mAddLayout.setGravity(Gravity.CENTER);	
				
				LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT); // 添加自选按钮布局参数			
				imageParam.gravity = Gravity.CENTER;
				imageParam.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
				ImageView mAddIV = new ImageView(mContext);

				mAddLL.addView(mAddIV, imageParam);
				mAddIV.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_addzxg"));

				// 文字的布局参数
				LinearLayout.LayoutParams nullZxg = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) (40 * tdxAppFuncs.getInstance().GetVRate()));
				nullZxg.gravity = Gravity.CENTER;

				tdxTextView addZxgText = new tdxTextView(mContext, 1);
				addZxgText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加自选股"));
				addZxgText.setTextColor(mZXnullTxtColor);
				addZxgText.setLayoutParams(nullZxg);
				addZxgText.setGravity(Gravity.CENTER);
				mAddLL.addView(addZxgText, nullZxg);
				mAddLayout.addView(mAddLL, mAddLLParams);

				// In this layout only the inner row is clickable, not the outer block.
				mAddLL.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mOnClickAddZxgListener != null) {
							mOnClickAddZxgListener.clickAddZxg();
						}

					}
				});
			}
		}
		return mAddLayout;
	}

		/**
		 * 根据是否还有自选股切换列表与无自选股界面
		 */
	private void onNoZxgView() 
	{
		// The list counts as empty when nothing was loaded or when every loaded entry has been
		// removed. Example: 3 loaded and 3 removed takes this branch.
		if(mMapZxginfo.size() == 0 || mClickRemovedList.size() == mMapZxginfo.size())
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mBottomLayout.setVisibility(View.GONE);
			mDslv.setVisibility(View.GONE);
			if(mAddLayout == null)
			{
				// The first time, the add view is built and added filling the root; after that,
				// only its visibility changes.
				mLayout.addView(initNoZxgView(), params);
			}else
			{
				mAddLayout.setVisibility(View.VISIBLE);
			}
			// The removal records and the mapping are cleared once the list is empty.
			mClickRemovedList.clear();
			mRecordCursorPositions.clear();								
			mListMapping.clear();
		}
		else
		{
			mBottomLayout.setVisibility(View.VISIBLE);
			mDslv.setVisibility(View.VISIBLE);
			if(mAddLayout != null)
			{
				mAddLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Restores the configured labels and the unchosen background on the second button; in mode 0
	 * this also drops the count that showNum added.
	 */
	private void setNoChoosedText() {
		mSecondOption.setText(mStrCfgSecondTxt);
		mSecondOption.setBackgroundColor(mBottomBarBtnBackColor);
		if(mThirdOption != null)
		{
			mThirdOption.setText(mStrCfgThirdTxt);
		}
	}
	
	private void setChoosedText() {
		// When the third label deletes, it is rewritten; otherwise, if the second label deletes,
		// it takes the selected background color. Any other configuration leaves both buttons
		// unchanged.
		if(mStrCfgThirdTxt.contains("删除"))
		{
			if(mThirdOption != null)
			{
				mThirdOption.setText(mStrCfgThirdTxt);
			}
		}else if(mStrCfgSecondTxt.contains("删除"))
		{
			mSecondOption.setText(mStrCfgSecondTxt);
			mSecondOption.setBackgroundColor(mBottomBarBtnBackColor_Sel);
		}		
	}

	public float GetTdxSize(float fSize)
	{
		// Converts a pixel size for TextView.setTextSize, which takes sp. Example: 54 px at a
		// scaledDensity of 3 gives 18.
		return fSize / mContext.getResources().getDisplayMetrics().scaledDensity * 1.0f;
	}

	/**
	 * One list entry. The map copy is the one rows read and flag; items built in SetZxgData are
	 * used only to form lookup keys.
	 */
	private class ZxgEditInfo
	{
		/**
		 * Parse index at first, then overwritten by getView with the row's display position.
		 */
		public int 		nNo;
		public int		nSetCode;
		public String 	szZqdm;
		/**
		 * Empty until SetZxgData provides a name for this key.
		 */
		public String 	szZqmc;
		public boolean  mChoosed;
		
		public ZxgEditInfo()
		{
			this.nNo		= 0;
			this.nSetCode	= 0;
			this.szZqdm		= "";
			this.szZqmc		= "";
			this.mChoosed   = false;
		}
		public String GetHashKey()
		{
			// The key is the set code's decimal text followed by the code, for example 1 and "A1"
			// give "1A1".
			return (nSetCode + szZqdm);
		}
	}
	
	/**
	 * Stored through SetOnResetListener.
	 */
	public interface OnResetListener
	{
		public void OnResetZxg();
	}
	
	/**
	 * Called by the add row and by the add view when they are tapped.
	 */
	public interface OnClickAddZxgListener
	{
		public void clickAddZxg();
	}
	
	
	public void setOnClickAddZxgListener(OnClickAddZxgListener listener)
	{
		mOnClickAddZxgListener = listener;
	}


	/**
	 * Receives the "QRSCSELZXG" and "ZXGEDITZDYBTNCLICK" notifications.
	 */
	public void SetOemViewListener(UIViewBase.tdxViewOemListener _this) 
	{
		mOemListener = _this;
	}

	
	//**************************************************************
	// 返回是否是我的自选股
	private boolean IsWDZxg()
	{
		// GetCurZxgGroupInfo is called before each read of the static GroupInfo.mszGroupID. The
		// result is false for a null id, true for "ZXG_ALL" or "zxg", and false for any other id.
		tdxProcessHq.getInstance().GetCurZxgGroupInfo();
		if(tdxProcessHq.GroupInfo.mszGroupID == null)
		{
			return false;
		}
		tdxProcessHq.getInstance().GetCurZxgGroupInfo();
		if(!tdxProcessHq.GroupInfo.mszGroupID.equals("ZXG_ALL"))
		{
			tdxProcessHq.getInstance().GetCurZxgGroupInfo();
			if(!tdxProcessHq.GroupInfo.mszGroupID.equals("zxg"))
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Set through SetOnResetListener.
	 */
	private OnResetListener mOnResetListener;
	public void SetOnResetListener(OnResetListener onResetListener)
	{
		mOnResetListener = onResetListener;
	}
}
