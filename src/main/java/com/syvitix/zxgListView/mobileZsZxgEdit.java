/*
 * Builds and runs an editing screen for a stock watchlist: a drag-sortable list with a header row
 * and a bottom bar of select-all, copy and delete buttons. SetZxgInfo loads rows from a JSON array
 * of [market, code, name] entries into three places: mListZxg, a map keyed by market plus code,
 * and a MatrixCursor whose row numbers feed the drag adapter. The adapter's getCursorPositions
 * gives the current on-screen order as indices into mListZxg. GetResult, IsZxgEdited, the
 * selection count and deletion all read rows through that mapping. Selection flags live on the map
 * entries, so getView, the bottom bar and the copy and delete actions all see the same state.
 * Callers can register listeners for the reset after a deletion and for taps on the empty-list add
 * prompt.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.DialogView.AddToGroupDialog;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class mobileZsZxgEdit {
	/**
	 * View id given to the selection icon that getView inserts at the front of each new row, so
	 * recycled rows can find it again. The next two ids double as the select-all button's state:
	 * its current id tells the click handler which way to toggle.
	 */
	private static final int	ID_CHOOSE = 257;		//选择图标ID
	private static final int	ID_CHOOSEALL = 258;		//全选
	private static final int	ID_CANCELALL = 259;		//取消选择全部
	
	private DragSortListView		mDslv = null;
	private RelativeLayout			mLayout = null;
	
	private SimpleDragSortCursorAdapter madapter;
	
	private int	mbottomBtnTxtColor = Color.WHITE;		//底部功能操作按钮文字颜色
	private int	mbottomBackColor = Color.BLACK;			//底部操作面板背景颜色
	private int	mbottomTxtColor = Color.WHITE;			//底部功能操作的文字颜色
	private int	mHeadTxtColor = Color.BLACK;			//列表头的文字颜色
	private int	mHeadBackColor = Color.WHITE;			//列表头的背景颜色
	private int	mBkgColor = Color.WHITE;				//列表背景颜色
	/**
	 * Text colour for the empty-list prompt built by initNoZxgView, loaded in LoadXtColorSet.
	 */
	private int mZXnullTxtColor;
	private int	mFgxColor = Color.rgb(241, 241, 241);	//分割线颜色填充
	private int	mGpdmColor = Color.rgb(255,113,114);	//股票代码颜色
	private int	mGpmcColor = Color.BLACK;				//股票名称颜色
	
	private float mfZqdmTxtSize;			//股票名称文字大小
	private float mFont_Zqdm;			//股票代码文字大小
	/**
	 * Comes from config ZXGEDITVIEWMODE, where 0 (the default) turns it on; it picks the column
	 * widths in InitConfig, adds the header's delete column and shows each row's remove icon.
	 */
	private boolean mbShowRemove = true;	//是否显示移除图标
	/**
	 * Read from config ZXGFZ; any value other than 1 hides the copy button, since copying goes
	 * through the add-to-group dialog.
	 */
	private int mHadZxgFz = 1;				//是否开放自选股分组
	
	private tdxTextView mSecondText;	//编辑第二个功能名称(复制)
	private tdxTextView mThirdText;	//编辑第三个功能名称(删除)
	private LinearLayout mBottomLayout;
	private tdxTextView mChooseAllText;	//全选功能图标
	
	/**
	 * The header and every row reuse these same layout param objects, so header columns line up
	 * with row columns; InitConfig must set them before InitHead or the adapter reads them.
	 */
	private LinearLayout.LayoutParams mLp_zqmc;
	private LinearLayout.LayoutParams mLp_btn;
	private LinearLayout.LayoutParams mLp_image;
	private LinearLayout.LayoutParams mLp_headBtn;
	/**
	 * Rows in load order; cursor row i refers to mListZxg.get(i), so adapter positions index this
	 * list. The map below holds one entry per market-plus-code key and carries the selection flag
	 * and the name; two rows with the same key share one entry.
	 */
	private ArrayList<ZxgEditInfo> mListZxg;
	private HashMap<String, ZxgEditInfo> mMapZxginfo;
	
	private LinearLayout mAddLayout; // 添加自选股LinearLayout
	private OnClickAddZxgListener mOnClickAddZxgListener;
	/**
	 * Set to 0 in InitConfig; only the value 1 makes SetZxgInfo swap an empty list for the add
	 * prompt.
	 */
	private int mHQZXGEDITV2MODE ; // 编辑窗口模式
	
	private Context mContext;
	
	public interface OnClickAddZxgListener
	{
		void clickAddZxg();
	}
	
	public mobileZsZxgEdit(Context context)
	{
		// Order matters here: config, colours and fonts fill the fields that the layout params,
		// header, adapter and bottom bar read. The adapter starts with no cursor, so rows appear
		// only after SetZxgInfo supplies one.
		mContext = context;
		
		InitConfig();
		LoadXtColorSet();							//加载颜色配置 
		LoadXtFontAndEdgeSet();						//自选股表格设置
		
		mListZxg = new ArrayList<ZxgEditInfo>();	//组成自选股的信息
		mMapZxginfo = new HashMap<String, ZxgEditInfo>();
		mLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(tdxResourceUtil.getLayoutId(mContext,"cursor_main2"), null);
		
		// Each row binds the cursor's RowNo column into the linearCont view; the real row content
		// is filled in by the adapter's getView.
		String[] from = new String[] {"RowNo"};
		int[] toView = new int[] {tdxResourceUtil.getId(context, "linearCont")};
		
		//初始化数据 构造adapter
		madapter = new tdxZsZxgEditAdapter(mContext, tdxResourceUtil.getLayoutId(mContext,"list_item_zszxgedit2"), null, from, toView, 0);
	
		mDslv = ((DragSortListView) mLayout.findViewById(android.R.id.list));
		
		mDslv.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetGridColor("DivideColor")));	//设置分割线颜色
		mDslv.setDividerHeight(1);													//分割线高度设置为1
		mDslv.setAdapter(madapter);													//适配器
		mDslv.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor")); //设置背景色
		mDslv.setFadingEdgeLength(0);
		
		InitHead();
		
		InitBottomView();
	}
	
	private void InitConfig() 
	{
		// Column widths are fractions of the screen width minus ten paddings, or eight without the
		// remove column. For example, a 1080-pixel screen with a padding of 14 leaves 940 usable
		// pixels in remove mode: buttons 169, name column 263 plus 28, and selection icon 103.
		mHadZxgFz = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGFZ", 1);	//是否开放分组
		mbShowRemove = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGEDITVIEWMODE", 0) == 0;	//是否显示移除按钮
		mHQZXGEDITV2MODE = 0; //编辑窗口模式，1时列表为空显示添加界面
		mLp_image = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mLp_zqmc = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mLp_btn = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mLp_headBtn = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		if(mbShowRemove)
		{
			int PanddingV = tdxAppFuncs.getInstance().GetValueByVRate(14);
			int nSHlen = tdxAppFuncs.getInstance().GetWidth() - PanddingV*10;
			mLp_headBtn.width = (int) (0.18*nSHlen);
			mLp_btn.width = (int) (0.18*nSHlen);
			mLp_zqmc.width = (int) (0.28*nSHlen) + PanddingV*2;
			mLp_image.width = (int) (0.11*nSHlen);
			mLp_btn.setMargins(PanddingV, PanddingV, PanddingV, PanddingV);
			mLp_headBtn.setMargins(PanddingV, 0, PanddingV, 0);
			mLp_zqmc.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
			mLp_image.setMargins(PanddingV, PanddingV, PanddingV, PanddingV);
		}else
		{
			// Without the remove column the same screen leaves 1080 minus 112, or 968 pixels:
			// buttons 242, name column 290 plus 28, and selection icon 145.
			int PanddingV = tdxAppFuncs.getInstance().GetValueByVRate(14);
			int nSHlen = tdxAppFuncs.getInstance().GetWidth() - PanddingV*8;
			mLp_headBtn.width = (int) (0.25*nSHlen);
			mLp_btn.width = (int) (0.25*nSHlen);
			mLp_zqmc.width = (int) (0.30*nSHlen) + PanddingV*2;
			mLp_image.width = (int) (0.15*nSHlen);
			mLp_btn.setMargins(PanddingV, PanddingV, PanddingV, PanddingV);
			mLp_headBtn.setMargins(PanddingV, 0, PanddingV, 0);
			mLp_zqmc.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
			mLp_image.setMargins(PanddingV, PanddingV, PanddingV, PanddingV);
		}
	}
	
	public void InitHead()
	{
		// The header views are looked up before removeAllViews, because once detached they can no
		// longer be found through mLayout. They are then re-added in column order with the shared
		// widths. In remove mode a new delete label is inserted as the third column, matching the
		// remove icon shown in each row.
		LinearLayout head = (LinearLayout) mLayout.findViewById(tdxResourceUtil.getId(mContext, "head"));
		head.setBackgroundColor(mHeadBackColor);
		ImageView headImageview = (ImageView) mLayout.findViewById(tdxResourceUtil.getId(mContext, "click_remove"));
		TextView headZqmc = (TextView) mLayout.findViewById(tdxResourceUtil.getId(mContext, "zqmc"));
		TextView headDelete = (TextView) mLayout.findViewById(tdxResourceUtil.getId(mContext, "zd"));
		TextView headPx = (TextView) mLayout.findViewById(tdxResourceUtil.getId(mContext, "px"));
		head.removeAllViews();
	
		
		TextView headZd = new TextView(mContext);
		headZd.setText("删除");
		headZd.setGravity(Gravity.CENTER);
		if(mbShowRemove)
		{
			head.addView(headImageview,mLp_image);
			head.addView(headZqmc,mLp_zqmc);	
			head.addView(headZd, mLp_headBtn);
			head.addView(headDelete, mLp_headBtn);
			head.addView(headPx, mLp_headBtn);
		}else
		{
			head.addView(headImageview,mLp_image);
			head.addView(headZqmc,mLp_zqmc);	
			head.addView(headDelete, mLp_headBtn);
			head.addView(headPx, mLp_headBtn);
		}
	
		headImageview.setBackgroundColor(mHeadBackColor);
		headZqmc.setBackgroundColor(mHeadBackColor);
		headZd.setBackgroundColor(mHeadBackColor);
		headDelete.setBackgroundColor(mHeadBackColor);
		headPx.setBackgroundColor(mHeadBackColor);
		
	
		headZqmc.setTextColor(mHeadTxtColor);
		headZd.setTextColor(mHeadTxtColor);
		headDelete.setTextColor(mHeadTxtColor);	
		headPx.setTextColor(mHeadTxtColor);	
	}
	
	protected void LoadXtColorSet()
	{
		// Replaces the field defaults with the colour scheme; must run before InitHead and
		// InitBottomView, which read these fields.
		mbottomBackColor = tdxColorSetV2.getInstance().GetZXGEditBottomColor("BackColor");
		mbottomBtnTxtColor = tdxColorSetV2.getInstance().GetZXGEditBottomColor("BtnTxtColor");
		mbottomTxtColor = tdxColorSetV2.getInstance().GetZXGEditBottomColor("TxtColor");
		mZXnullTxtColor = tdxColorSetV2.getInstance().GetZXNullColor("TxtColor");
		mHeadBackColor = tdxColorSetV2.getInstance().GetGridHeadColor("BackColor");
		mHeadTxtColor = tdxColorSetV2.getInstance().GetGridHeadColor("TxtColor");
		mBkgColor = tdxColorSetV2.getInstance().GetGridColor("BackColor");
		mFgxColor = tdxColorSetV2.getInstance().GetGridColor("DivideColor");
		mGpdmColor = tdxColorSetV2.getInstance().GetGridColor("CodeColor");
		mGpmcColor = tdxColorSetV2.getInstance().GetGridColor("NameColor");
	}
	
	protected void LoadXtFontAndEdgeSet() {
		//列表
		mfZqdmTxtSize = tdxAppFuncs.getInstance().GetFontAndEdgeSet("FONT_ZSZXGEDIT_Zqmc");
		mFont_Zqdm = tdxAppFuncs.getInstance().GetFontAndEdgeSet("FONT_ZSZXGEDIT_Zqdm");
	}
	
	/**
	 * 改变操作按钮状态
	 */
	private void ChangeBottomView() {
		// Counts selected rows in on-screen order through the adapter positions and the key map.
		// With none selected, the copy and delete labels are plain and use the muted text colour.
		// With, say, three selected they read 复制(3) and 删除(3) in the button colour.
		ArrayList<Integer> listCurentPosition = madapter.getCursorPositions();
		int listSize = listCurentPosition.size();
		int count = 0;
		
		for (int i = 0; i < listSize; i++) {
			int position = listCurentPosition.get(i);
			ZxgEditInfo Temp = mListZxg.get(position); 
			ZxgEditInfo TheZxgInfo = mMapZxginfo.get(Temp.GetHashKey());
			
			if (TheZxgInfo.bChoose) {
				count++;
			}
		}
		
		mSecondText.setText("复制");
		mThirdText.setText("删除");
		mSecondText.setTextColor(mbottomTxtColor);
		mThirdText.setTextColor(mbottomTxtColor);
		if (count > 0) {
			mSecondText.setText("复制" + "(" + count + ")");
			mThirdText.setText("删除" + "(" + count + ")");
			mSecondText.setTextColor(mbottomBtnTxtColor);
			mThirdText.setTextColor(mbottomBtnTxtColor);
		}
	}
	
	/**
	 * 全选
	 * @param bAll
	 */
	private void ChooseAll(boolean bAll) {
		// Sets the flag on every loaded row's map entry, then refreshes the counts; the caller
		// redraws the list so the icons follow.
		for (int i = 0; i < mListZxg.size(); i++) {
			ZxgEditInfo Temp = mListZxg.get(i);
			ZxgEditInfo TheZxgInfo = mMapZxginfo.get(Temp.GetHashKey());
			
			TheZxgInfo.bChoose = bAll;
		}
		
		ChangeBottomView();
	}
	
	/**
	 * 列表选择
	 * @return
	 */
	private ArrayList<ZxgEditInfo> GetChooseArrList()
	{
		// Returns the selected entries in current on-screen order, or an empty list when nothing
		// is selected. Rows sharing a key return the same entry more than once.
		ArrayList<Integer> listCurentPosition = madapter.getCursorPositions();
		int listSize = listCurentPosition.size();

		ArrayList<ZxgEditInfo> arrayList = new ArrayList<ZxgEditInfo>(0);
		
		for (int i = 0; i < listSize; i++) {
			int position = listCurentPosition.get(i);
			ZxgEditInfo Temp = mListZxg.get(position); 
			ZxgEditInfo TheZxgInfo = mMapZxginfo.get(Temp.GetHashKey());
			
			if (TheZxgInfo.bChoose) {
				arrayList.add(TheZxgInfo);
			}
		}
		
		return arrayList;
	}
	
	/**
	 * 删除选择
	 */
	private void RemoveChoose() {
		// Nothing happens unless at least one row is selected.
		ArrayList<ZxgEditInfo> arrayList = GetChooseArrList();
		
		if (arrayList == null || arrayList.size() < 1) {
			return;
		}
		
		JSONArray jsResult = new JSONArray();
		// GetResult reflects any dragging done so far, so the kept rows stay in their on-screen
		// order. Its market values are quoted strings, which are read back here with optInt.
		String szZxgData = GetResult();
		
		try {
			JSONArray jsZxgData = new JSONArray(szZxgData);
			
			for (int i = 0; i < jsZxgData.length(); i++) {
				JSONArray jsAry = jsZxgData.optJSONArray(i);
				ZxgEditInfo Temp = new ZxgEditInfo();
				Temp.nSetCode = jsAry.optInt(0, 0);
				Temp.szZqdm = jsAry.optString(1, "");
				
				boolean bFound = false;
				
				for (int k = 0; k < arrayList.size(); k++) {
					ZxgEditInfo TempUse = arrayList.get(k);
					
					// Matching uses both code and market, so the same code under another market is
					// kept.
					if (Temp.szZqdm.contentEquals(TempUse.szZqdm) && Temp.nSetCode == TempUse.nSetCode) {
						bFound = true;
						break;
					}
				}
				
				if (bFound) {
					continue;
				}
				
				// GetResult carries no names, so each kept pair gets its name back from the map as
				// the third element, which is the layout SetZxgInfo reads.
				ZxgEditInfo TheZxgInfo = mMapZxginfo.get(Temp.GetHashKey());
				jsAry.put(TheZxgInfo.szZqmc);
				jsResult.put(jsAry);
			}
		} catch (Exception e) {}
		
		// Reloading creates fresh entries with cleared flags and makes the kept order the new
		// baseline. SetZxgData then reapplies names from the same array, and the bottom bar resets
		// to zero selected before the listener hears of the change.
		SetZxgInfo(jsResult);
		SetZxgData(jsResult.toString());
		ChangeBottomView();
		
		if (mOnResetListener != null) {
			mOnResetListener.OnResetZxg();
		}
	}
	
	public interface OnResetListener
	{
		/**
		 * Called after a deletion has rebuilt the list, so the owner can pick up the new contents.
		 */
		void OnResetZxg();
	}
	
	private OnResetListener mOnResetListener;
	
	public void SetOnResetListener(OnResetListener listener) {
		mOnResetListener = listener;
	}
	
	/**
	 * 复制操作按钮
	 */
	private void CopyZxg() {
		// Sends the selected rows to the add-to-group dialog as [market, code] pairs with a
		// numeric market. No dialog is shown when no row is selected.
		ArrayList<ZxgEditInfo> arrayList = GetChooseArrList();
		
		if (arrayList == null || arrayList.size() < 1) {
			return;
		}
		
		JSONArray jsArr = new JSONArray();
		
		for (int i = 0; i < arrayList.size(); i++) {
			ZxgEditInfo Temp = arrayList.get(i);
			
			if (Temp == null) {
				break;
			}
			
			JSONArray item = new JSONArray();
			
			try {
				item.put(Temp.nSetCode);
				item.put(Temp.szZqdm);
				jsArr.put(item);
			} catch (Exception e) {}
		}
		
		AddToGroupDialog dialog = new AddToGroupDialog(mContext);
		dialog.SetZxgJsArr(jsArr);
		dialog.showDialog();
	}
	
	private void InitBottomView()
	{
		// Three equal-weight buttons fill the bar. The bar is attached to the layout's bottom
		// container only when that container exists.
		mBottomLayout = new LinearLayout(mContext);
		mBottomLayout.setBackgroundColor(mbottomBackColor);
		mBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		mChooseAllText = new tdxTextView(mContext, 1);
		mChooseAllText.setId(ID_CHOOSEALL);
		mChooseAllText.setText("全选");
		mChooseAllText.setTextColor(mbottomBtnTxtColor);
		mChooseAllText.SetCommboxFlag(true);
		mChooseAllText.setGravity(Gravity.CENTER);
		mChooseAllText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button's own id records its state. While it reads 全选, a tap selects all and
				// switches it to 取消; the next tap clears all and switches back.
				if (v.getId() == ID_CHOOSEALL) {
					mChooseAllText.setId(ID_CANCELALL);
					mChooseAllText.setText("取消");
					ChooseAll(true);
				} else {
					mChooseAllText.setId(ID_CHOOSEALL);
					mChooseAllText.setText("全选");
					ChooseAll(false);
				}
				// ChooseAll only changes flags, so the list must be redrawn for the row icons to
				// change.
				madapter.notifyDataSetChanged();
			}
		});
		
		mSecondText = new tdxTextView(mContext, 1);
		mSecondText.setText("复制");
		mSecondText.SetCommboxFlag(true);
		mSecondText.setGravity(Gravity.CENTER);
		mSecondText.setTextColor(mbottomTxtColor);
		if (mHadZxgFz != 1) {
			mSecondText.setVisibility(View.GONE); // 不开放自选股分组，隐藏复制按钮
		}
		
		mSecondText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					CopyZxg();
			}
		});
		
		mThirdText = new tdxTextView(mContext, 1);
		mThirdText.setText("删除");
		mThirdText.SetCommboxFlag(true);
		mThirdText.setGravity(Gravity.CENTER);
		mThirdText.setTextColor(mbottomTxtColor);
		mThirdText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayList<ZxgEditInfo> list = GetChooseArrList();
				
				if (list == null || list.size() < 1) {
					return;
				}
				
				// Deleting more than one row first asks for confirmation showing the count, e.g.
				// 确定删除3只股票; a single row is removed at once.
				if (list.size() > 1) {
					tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(
						0,
						"温馨提示",
						String.format("确定删除%d只股票", list.size()), 
						"确定", 
						"取消", 
						new UIDialogBase.tdxDialogClickListener() {
							@Override
							public void OnClickBtn(int nBtnNo) {
								// 1为确定按钮
								if (nBtnNo == 1) {
									RemoveChoose();
								}
							}
					});
				} else {
					RemoveChoose();
				}
			}
		});
		
		//设置图标位置和文字
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		layoutParams.weight = 1;
		
		
		mBottomLayout.addView(mChooseAllText, layoutParams);
		mBottomLayout.addView(mSecondText, layoutParams);
		mBottomLayout.addView(mThirdText, layoutParams);
		
		//将底部按钮放到主窗口中
		RelativeLayout.LayoutParams Lp_bottom = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(60));
		Lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);									//底部布局
		LinearLayout zxgEditLayout = (LinearLayout) mLayout.findViewById(tdxResourceUtil.getId(mContext, "bottom"));
		if(zxgEditLayout!=null)
			zxgEditLayout.addView(mBottomLayout, Lp_bottom);
	}
	
	/**
	 * 获得显示的View
	 * @return
	 */
	public View GetShowView()
	{
		return mLayout;
	}
	
	public void SetZxgInfo(JSONArray jsArr) {
		// Expects an array of [market, code, name] arrays. Each becomes a row whose number i is
		// both the cursor _id and the index into mListZxg. A malformed element stops the load
		// there, leaving the earlier rows in the list and map without a new cursor.
		try {
			mListZxg.removeAll(mListZxg);
			mMapZxginfo.clear();
			if(jsArr == null)
				return ;
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "RowNo" }, 12);	//通过cursor加入数据
			int length = jsArr.length();
			
			for (int i = 0; i < length; i++) {
				JSONArray jsAry = jsArr.getJSONArray(i);
				ZxgEditInfo zxginfo = new ZxgEditInfo();											
				zxginfo.nNo = i;
				zxginfo.nSetCode = jsAry.optInt(0, 0);
				zxginfo.szZqdm = jsAry.optString(1, "");
				zxginfo.szZqmc = jsAry.optString(2, "");
				
				mListZxg.add(zxginfo);
				mMapZxginfo.put(zxginfo.GetHashKey(), zxginfo);
				
				cursor.newRow().add(i).add(i + "");
			}
			
			madapter.changeCursor(cursor);
			madapter.notifyDataSetChanged();
			
			if (mHQZXGEDITV2MODE == 1)//模式为1时处理空列表界面
			{
				onNoZxgView();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 空自选股界面
	 */
	private void onNoZxgView()
	{
		// With no rows, the list and bottom bar are hidden and the add prompt is shown; the prompt
		// is built and attached only on first use. Once rows return, the list and bar come back
		// and the prompt is hidden.
		if (mMapZxginfo.size() == 0)
		{
			LayoutParams RelLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

			mBottomLayout.setVisibility(View.GONE);
			mDslv.setVisibility(View.GONE);
			if (mAddLayout == null)
			{
				mLayout.addView(initNoZxgView(), RelLayoutParams);
			}
			else
			{
				mAddLayout.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			mBottomLayout.setVisibility(View.VISIBLE);
			mDslv.setVisibility(View.VISIBLE);
			if (mAddLayout != null)
			{
				mAddLayout.setVisibility(View.GONE);
			}
		}	
	}
	
	/**
	 * 初始化空自选股查看界面背景布局
	 * @return
	 */
	private View initNoZxgView()
	{
		// Built once and cached in mAddLayout. Sizes scale with GetVRate: a 150-unit image placed
		// 180 units from the top, above a 40-unit tip text. Tapping the image forwards to the add
		// listener when one is registered.
		if (mAddLayout == null)
		{
			mAddLayout = new LinearLayout(mContext);
			mAddLayout.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout.LayoutParams Img_layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, (int) (150 * tdxAppFuncs.getInstance().GetVRate()));
			Img_layoutParams.topMargin = (int) (180*tdxAppFuncs.getInstance().GetVRate());
			Img_layoutParams.gravity = Gravity.CENTER;
			
			ImageView TipImgView = new ImageView(mContext);
			//点击图标添加自选股
			TipImgView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					if (mOnClickAddZxgListener != null)
					{
						mOnClickAddZxgListener.clickAddZxg();//点击响应添加自选股事件
					}
				}
			});
			TipImgView.setLayoutParams(Img_layoutParams);
			mAddLayout.addView(TipImgView);
			TipImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_addzxg"));
		
			LinearLayout.LayoutParams Txt_layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, (int) (40 * tdxAppFuncs.getInstance().GetVRate()));
			tdxTextView TipTextView = new tdxTextView(mContext, 1);
			TipTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无数据,点击添加"));
			TipTextView.setTextColor(mZXnullTxtColor);
			TipTextView.setLayoutParams(Txt_layoutParams);
		
			mAddLayout.addView(TipTextView);
		}
		return mAddLayout;
	}
	
	/**
	 * Styles each row and ties each displayed position to its entry through getCursorPositions.
	 */
	private class tdxZsZxgEditAdapter extends SimpleDragSortCursorAdapter {
		private Context mContext;

		public tdxZsZxgEditAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to, int flags) {
			super(context, layout, c, from, to, flags);
			mContext = context;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			// Only a newly inflated row gets its icons and the selection image inserted at index
			// 0. Recycled rows already carry them, which is why the later lookup by ID_CHOOSE
			// succeeds.
			if (view == null) {
				view = super.getView(position, convertView, parent);
				ImageView removeImage = (ImageView) view.findViewById(tdxResourceUtil.getId(mContext,"click_remove"));
				removeImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("delete_x"));
				removeImage.setBackgroundColor(mBkgColor);
				removeImage.setLayoutParams(mLp_btn);
				if (!mbShowRemove) {
					removeImage.setVisibility(View.GONE);
				}
				ImageView dragImage = (ImageView) view.findViewById(tdxResourceUtil.getId(mContext,"drag_handle"));
				dragImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("drag"));
				dragImage.setBackgroundColor(mBkgColor);
				dragImage.setLayoutParams(mLp_btn);
				
				ImageView select = new ImageView(mContext);
				select.setId(ID_CHOOSE);
				select.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
				select.setBackgroundColor(mBkgColor);
				LinearLayout linear = (LinearLayout) view;
				linear.addView(select, 0, mLp_image);
			}
			LinearLayout LayoutZqmc = (LinearLayout) view.findViewById(tdxResourceUtil.getId(mContext, "ZqmcLayout"));
			LayoutZqmc.setLayoutParams(mLp_zqmc);
			TextView zqmc = (TextView) view.findViewById(tdxResourceUtil.getId(mContext,"zqmc"));		//证券名称
			TextView zqdm = (TextView) view.findViewById(tdxResourceUtil.getId(mContext,"zqdm"));		//证券代码
			
			zqmc.setBackgroundColor(mBkgColor);
			zqmc.setTextColor(mGpmcColor);
			zqmc.setGravity(Gravity.LEFT|Gravity.BOTTOM);
			zqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mfZqdmTxtSize));
			zqmc.setSingleLine();
			
			zqdm.setBackgroundColor(mBkgColor);
			zqdm.setTextColor(mGpdmColor);
			zqdm.setGravity(Gravity.LEFT|Gravity.TOP);
			zqdm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mFont_Zqdm));
			
			// The adapter maps the displayed position to the original cursor row, which is the
			// index into mListZxg; for example, after the third row is dragged to the top,
			// position 0 maps to 2.
			ArrayList<Integer> cursorPositions = getCursorPositions();
			int detailPos = cursorPositions.get(position);
			
			if (detailPos >= mListZxg.size()) // 位置超出列表时取最后一项
			{
				detailPos = mListZxg.size() - 1;
			}
			
			final ZxgEditInfo Temp = mListZxg.get(detailPos); 
			final ZxgEditInfo TheZxgInfo = mMapZxginfo.get(Temp.GetHashKey());
			// Overrides the base size set above with one scaled to the length of the name.
			zqmc.setTextSize(GetSizeByLen(TheZxgInfo.szZqmc));
			zqmc.setText(TheZxgInfo.szZqmc);
			zqdm.setText(TheZxgInfo.szZqdm);
		
			ImageView TopImage = (ImageView) view.findViewById(tdxResourceUtil.getId(mContext,"zd"));
			TopImage.setBackgroundColor(mBkgColor);
			TopImage.setLayoutParams(mLp_btn);
			// Only the top row shows the zd_top icon. Tapping the icon on any row moves that row
			// to position 0 of the list.
			if (position == 0) {
				TopImage.setImageResource(tdxResourceUtil.getDrawableId(mContext, "zd_top"));
			} else {
				TopImage.setImageResource(tdxResourceUtil.getDrawableId(mContext, "zd"));
			}
			TopImage.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mDslv.moveItem(position, 0);
				}
			});
			
			ImageView SelectImage = (ImageView) view.findViewById(ID_CHOOSE);
			if (TheZxgInfo.bChoose) {
				SelectImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_sel"));
			} else {
				SelectImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
			}
			
			// The flag lives on the shared map entry, so the change survives view recycling and is
			// counted by ChangeBottomView.
			SelectImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (TheZxgInfo.bChoose) {
						((ImageView) v).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
						TheZxgInfo.bChoose = false;
					} else {
						((ImageView) v).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_sel"));
						TheZxgInfo.bChoose = true;
					}
					
					ChangeBottomView();
				}
			});
			
			// Runs on every row bind, which keeps the button counts current after the list reloads
			// or redraws.
			ChangeBottomView();
			
			view.setBackgroundColor(tdxColorSetV2.getInstance(). GetGridColor("BackColor"));
			return view;
		}
	}
	
	/**
	 * 根据证券名称的长度计算字体大小
	 * @param sZqmc
	 * @return
	 */
	public float GetSizeByLen(String sZqmc)
	{
		// Shrinks the name size as the name gets longer, using the length from GetSpaceStringLen:
		// 5 uses 0.86 of the base, 6 uses 0.73, 7 uses 0.63 and above 7 uses 0.53. Null and
		// shorter names keep the unscaled size. Scaled sizes go through GetFontSize1080 and then
		// GetTdxSize to become sp; for example, a base of 40 with a length of 6 passes 29.2 to
		// GetFontSize1080.
		float size;
		if (sZqmc == null) 
		{
			size = tdxAppFuncs.getInstance().GetFontSize1080_JZ(mfZqdmTxtSize);
		}
		else if (5 == tdxStaticFuns.GetSpaceStringLen(sZqmc)) {
			size = GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize * (float) 0.86));
		}
		else if (6 == tdxStaticFuns.GetSpaceStringLen(sZqmc)) {
			size = GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize * (float) 0.73));
		}
		else if (7 == tdxStaticFuns.GetSpaceStringLen(sZqmc)) {
			size = GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize * (float) 0.63));
		}
		else if (7 < tdxStaticFuns.GetSpaceStringLen(sZqmc)) {
			size = GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize * (float) 0.53));
		}
		else 
		{
			size = tdxAppFuncs.getInstance().GetFontSize1080_JZ(mfZqdmTxtSize);
		}
		return size;
	}
	/**
	 * 将PX转换为SP，使成为标准单位。
	 */
	public float GetTdxSize(float px){
		// Divides by scaledDensity because TextView.setTextSize(float) takes sp; for example, 60
		// pixels at a scaled density of 3 gives 20.
		return px / mContext.getResources().getDisplayMetrics().scaledDensity * 1;
	}
	
	/**
	 * One row's market, code, name and selection flag.
	 */
	private class ZxgEditInfo {
		public int nNo = 0;																//标号
		public int nSetCode = 0;														//市场
		public String szZqdm = "";														//证券代码
		public String szZqmc = "";														//证券名称
		public boolean bChoose = false;													//是否选择
		
		public String GetHashKey() {
			// The key is the market number followed by the code, e.g. market 1 and code 600000
			// give 1600000; every map lookup in this class uses it.
			return nSetCode + szZqdm;
		}
	}
	
	public void SetZxgData(String ZxgData) {
		// Updates only the names of already loaded rows whose market and code match; unmatched
		// entries are ignored and row order is untouched. The loop runs last to first, so when a
		// key appears twice the earlier element's name wins.
		try {
			JSONArray jsZxgData = new JSONArray(ZxgData);
			
			for (int i = jsZxgData.length() - 1; i >= 0; i--) {
				JSONArray jsAry = jsZxgData.getJSONArray(i);
				ZxgEditInfo Temp = new ZxgEditInfo();										
				Temp.nSetCode = jsAry.optInt(0, 0);
				Temp.szZqdm = jsAry.optString(1, "");
				
				ZxgEditInfo TheZxgInfo = mMapZxginfo.get(Temp.GetHashKey());
				if (TheZxgInfo != null) {
					TheZxgInfo.szZqmc = jsAry.optString(2, "");
				}
			}
			
			madapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 列表是否编辑过
	 * @return
	 */
	public boolean IsZxgEdited()
	{
		// Reports true when the adapter's row count differs from the loaded list, or when any
		// displayed position no longer maps to its own index. For example, positions [2, 0, 1]
		// after dragging differ at index 0.
		ArrayList<Integer> CursorPositions = madapter.getCursorPositions();
		
		int nCount = CursorPositions.size();
		
		if (mListZxg.size() != nCount)
		{
			return true;
		}
		
		for (int i = 0; i < nCount; i++)
		{
			int  nPos = CursorPositions.get(i);
			
			if (nPos != i)
			{
				return true;
			}
		}
		return false;		
	}
	
	/**
	 * 获得返回值
	 * @return
	 */
	public String GetResult() {
		// Builds the JSON text by hand in on-screen order, with each entry a pair of quoted
		// strings, e.g. [["1","600000"],["0","000001"]]. An empty list yields []. Names are left
		// out.
		ArrayList<Integer> CursorPositions = madapter.getCursorPositions();
		
		String szRet = "[";
		int nCount = CursorPositions.size();
		
		if (nCount == 0)
		{
			return "[]";
		}
		
		for (int i = 0; i < nCount; i++) {
			int  nPosition = CursorPositions.get(i);
			ZxgEditInfo TheZxgInfo = mListZxg.get(nPosition); 
			
			szRet += "[" 
							+ "\""+ TheZxgInfo.nSetCode + "\"" 
							+ "," 
							+ "\""+ TheZxgInfo.szZqdm + "\"" 
							+ "]";
			
			if (i < nCount - 1) {
				szRet += ",";
			}
		}
		
		szRet += "]";
		return szRet;
	}
	
	public void setOnClickAddZxgListener(OnClickAddZxgListener l)
	{
		// Receives taps on the empty-list add image, which is shown only when the prompt appears.
		mOnClickAddZxgListener = l;
	}
}
