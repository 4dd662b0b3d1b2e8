/*
 * Supplies the cells of a draggable icon grid from a list of DragView items, and changes that list
 * when the grid reports a move, hide or delete. Each getView inflates a fresh cell, sizes the
 * icon, badge and label through the app's scaling helpers, and then applies the adapter's state
 * flags. The DragGrid drives that state through exchange, setHidePosition, setRemove and
 * setisDelete. The delete icon hands its removal back to grid.deleteInfo, and cell clicks go to
 * the DragItemClickListener. The last item is a fixed tail cell: it is disabled and never shows a
 * delete icon.
 */
package com.syvitix.tdxDragGrid;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.tdxUtil.tdxLogOut;

import java.util.List;

public class DragAdapter extends BaseAdapter {
    private static final String TAG = "DragAdapter";
    /**
     * Read only in getView: when true, the dropped cell at holdPosition keeps its label after an
     * exchange.
     */
    private boolean isItemShow = false;// 设置是否展示隐藏项
    /**
     * Set by exchange and cleared by the first getView that draws holdPosition, so the label is
     * blanked only once per exchange.
     */
    private boolean isChanged = false;// 是否排序改变
    private DragGrid grid;
    boolean isVisible = true; // 控制的是最后一个item的显示与隐藏
    private boolean isDelete = false; // 编辑状态，默认不显示删除标签
    /**
     * Checked both when the cell is bound and again when the delete icon is clicked, so turning it
     * off also disables icons already on screen.
     */
    private boolean isCanDelete = false;// 是否可以删除某项
    /**
     * Holds -1 when no removal is pending. setRemove stores a position, and the next getView for
     * that position performs the removal.
     */
    public int remove_position = -1; // 删除的position
    /**
     * The Handler is built on the constructing thread, so posted deletions run on that thread
     * after the current click has been dispatched.
     */
    private Handler mHandler = new Handler();
    private App mTdxApp = null;
    /**
     * Holds -1 for none. The cell at this index is drawn INVISIBLE, so its slot stays in the
     * layout.
     */
    private int hideposition = -1;//隐藏的Item位置
    private int mLongClickposition = -1;//长按的位置
    private int mCellBkgColor = 0xff000000;

    public DragAdapter(Context context, List<DragView> channelList,
                       DragGrid grid) {
        this.context = context;
        this.channelList = channelList;
        this.grid= grid;
        // The application context must be an App instance, or this cast throws ClassCastException.
        mTdxApp = ((App)context.getApplicationContext());
    }
    public void SetIsCanDeleteFlag(boolean flag) {
        isCanDelete = flag;
    }
    //获得是否是可以删除
    public boolean IsCanDelete() {
        return isCanDelete;
    }

    public void SetChannelList(List<DragView> channelList) {
        this.channelList = channelList;
    }

    /**
     * 频道列表
     */
    public List<DragView> channelList;

    /**
     * 获取频道数量
     */

    public int getCount() {
        // A null list is reported as zero items, so the grid draws nothing instead of failing.
        return (channelList == null) ? 0 : channelList.size();
    }

    /**
     * 获取指定位置的频道
     */
    public DragView getItem(int position) {
        if(channelList == null || channelList.size() == 0) {
            return null;
        }
        else {
            // An index outside the list throws from List.get. Only the empty-list case returns
            // null.
            return channelList.get(position);
        }
    }

    /**
     * 获取item的id
     */
    public long getItemId(int position) {
        return position;
    }

    private Context context;
    public float getTextSize(float fontSize) {
        // setTextSize(float) takes sp, so the pixel size is divided by scaledDensity. For example,
        // 48 px at scaledDensity 3 gives 16 sp.
        return (fontSize / context.getResources().getDisplayMetrics().scaledDensity * 1.0f);
    }
    /**
     * 获取View
     */

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is not reused for content, so every
        // bind rebuilds sizes, listeners and visibility from the current state.
        final HolderView holderView = new HolderView();
        final View view = LayoutInflater.from(context).inflate(tdxResourceUtil.getLayoutId(context,"gridview_itemview"),
                parent,false);
        holderView.iv_icon = view.findViewById(tdxResourceUtil.getId(context,"icon_iv"));
        holderView.item_text = view.findViewById(tdxResourceUtil.getId(context,"name_tv"));
        holderView.iv_delete = view.findViewById(tdxResourceUtil.getId(context,"delet_iv"));
        holderView.iv_updateNotification = view.findViewById(tdxResourceUtil.getId(context,"newnotification_image"));
        if(!isCanDelete) {
            // INVISIBLE rather than GONE keeps the icon's space, so the cell layout is the same
            // whether or not deletion is allowed.
            holderView.iv_delete.setVisibility(View.INVISIBLE);
        }




        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holderView.iv_icon.getLayoutParams();
        // The icon is 80 by 60 design units, converted by GetValueByVRate. Its top margin comes
        // from the skin's grid "Space" value.
        linearParams.width = tdxAppFuncs.getInstance().GetValueByVRate(80);
        linearParams.height=tdxAppFuncs.getInstance().GetValueByVRate(60);


        float Vspace = tdxSizeSetV2.getInstance().GetJHGridEdge("Space");
        float Vspace2 = tdxSizeSetV2.getInstance().GetJHGridEdge("Space2");
        //设置间隔
        linearParams.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(Vspace);
        holderView.iv_icon.setLayoutParams(linearParams);
        holderView.iv_icon.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams updateNotificationlinearParams = (RelativeLayout.LayoutParams) holderView.iv_updateNotification.getLayoutParams();
        updateNotificationlinearParams.width = tdxAppFuncs.getInstance().GetValueByVRate(12);
        updateNotificationlinearParams.height=tdxAppFuncs.getInstance().GetValueByVRate(12);
        updateNotificationlinearParams.topMargin=tdxAppFuncs.getInstance().GetValueByVRate(5);
        holderView.iv_updateNotification.setLayoutParams(updateNotificationlinearParams);
        holderView.iv_updateNotification.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams texParams = (RelativeLayout.LayoutParams) holderView.item_text.getLayoutParams();
        //设置间隔
        texParams.topMargin =tdxAppFuncs.getInstance().GetValueByVRate(Vspace2);


        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Each cell is a quarter of GetWidth tall; a width of 1080 gives 270.
        layoutParams.height = tdxAppFuncs.getInstance().GetWidth()/4;
        view.setTag(holderView);
        view.setBackgroundResource(tdxResourceUtil.getDrawableId(context,"bg_gv_"+tdxAppFuncs.getInstance().GetSkinFlag()));

        final HolderView holder = (HolderView) view.getTag();
        final DragView iconInfo = getItem(position);
        holder.iv_icon.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable(iconInfo.getDrawable()));

        holder.item_text.setTextColor(tdxColorSetV2.getInstance().GetJHGridColor("TxtColor"));
        tdxSizeSetV2.tdxFontInfo FontInfo = tdxSizeSetV2.getInstance().GetJHGridFontInfo("Font");
        holder.item_text.setTextSize(getTextSize(tdxAppFuncs.getInstance().GetFontSize1080(FontInfo)));
        holder.item_text.setText(iconInfo.getName());

        if (!iconInfo.IsUpdate()) {
            holder.iv_updateNotification.setVisibility(View.GONE);
        }




        // The position is captured at bind time. The handler checks grid.isAnimaEnd before
        // deleting, so a tap during a drag animation is ignored.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(!isCanDelete) {
                    return;
                }

                tdxLogOut.d("XXF", "删除当前" + iconInfo.getName());
                mHandler.post(new Runnable() {
                    public void run() {
                        if (!grid.isAnimaEnd) {//如果拖拽动画未结束，不允许删除
                            return;
                        }
                        notifyDataSetChanged();

                        grid.deleteInfo(position);
                    }
                });

            }
        });
        // 如果是最后一个框，设置不能进行拖动等操作
        if (position == getCount() - 1) {
                       (convertView == null? view : convertView).setEnabled(false);
            (convertView == null? view : convertView).setFocusable(false);
            (convertView == null? view : convertView).setClickable(false);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click listener must be set before any cell is tapped, because it is called
                // without a null check.
                mDragItemClickListener.onItemClick(position);
            }
        });
        //排序改变后，清空放下位置项的文字
        if (isChanged && (position == holdPosition) && !isItemShow) {
            // Runs only right after exchange, for the drop target. Blanking the label lets the
            // grid show the dragged item there instead.
            holder.item_text.setText("");
            holder.item_text.setSelected(true);
            holder.item_text.setEnabled(true);
            isChanged = false;
        }
        // When isVisible is false, the label of the last cell is blanked on every bind until
        // setVisible(true).
        if (!isVisible && ((position+1) == channelList.size())) {
            holder.item_text.setText("");
            holder.item_text.setSelected(true);
            holder.item_text.setEnabled(true);
        }
        if (remove_position == position) {
                // The flag is reset before deletInfo, so the redraw triggered by
                // notifyDataSetChanged does not remove a second item.
                remove_position = -1;
                deletInfo(position);
        }
        if (!isDelete) {
            holder.iv_delete.setVisibility(View.GONE);
        } else {
            // In delete mode, every cell except the tail cell shows the delete icon.
            if (position != getCount() - 1) {
                holder.iv_delete.setVisibility(View.VISIBLE);
            } else {
                holder.iv_delete.setVisibility(View.GONE);
            }
        }
        if (hideposition == position) {
            // INVISIBLE keeps the slot occupied, so the other cells do not shift while this one is
            // hidden.
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }
    private int holdPosition;
    public void setisDelete(boolean ecitFlag) {
        isDelete = ecitFlag;
    }
    //获得是否是编辑模式
    public boolean GetIsDelete() {
        return isDelete;
    }
    //删除频道列表
    public void deletInfo(int position) {
        channelList.remove(position);
        // The hidden index is cleared because removal shifts every later index down by one.
        hideposition = -1;
        notifyDataSetChanged();
    }

    public void SetLongClickPosition(int position) {
        mLongClickposition = position;
    }
    //添加频道列表
    public void addItem(DragView channel) {

            channelList.add(channel);
        notifyDataSetChanged();
    }


    /**
     * 拖动变更频道排序
     */
    public void exchange(int dragPostion, int dropPostion) {
        // Example with [A,B,C,D], moving from 1 to 3: add(4,B) gives [A,B,C,D,B], then remove(1)
        // gives [A,C,D,B]. Moving from 3 to 1: add(1,D) gives [A,D,B,C,D], then remove(4) gives
        // [A,D,B,C].
        holdPosition = dropPostion;
        Object dragItem = getItem(dragPostion);
        tdxLogOut.d(TAG, "startPostion=" + dragPostion + ";endPosition="
                + dropPostion);
        if (dragPostion < dropPostion) {
            channelList.add(dropPostion + 1, (DragView) dragItem);
            channelList.remove(dragPostion);
        } else {
            channelList.add(dropPostion, (DragView) dragItem);
            channelList.remove(dragPostion + 1);
        }
        isChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 设置删除的position
     */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * 获取是否可见
     */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * 设置是否可见
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setShowDropItem(boolean show) {
        isItemShow = show;
    }

    /**
     * HolderView
     */

    class HolderView {
        private ImageView iv_icon;
        private TextView item_text;
        private ImageView iv_delete;
        private ImageView iv_updateNotification;
    }

    public void setHidePosition(int position) {
        // Each call triggers a redraw, so only one cell is hidden at a time. Pass -1 to show all
        // cells.
        hideposition = position;
        notifyDataSetChanged();
    }
    public interface DragItemClickListener
    {
        void onItemClick(int position);
    }

    public void SetDragItemClickListener(DragItemClickListener listener)
    {
        mDragItemClickListener=listener;
    }
    private DragItemClickListener mDragItemClickListener;
}
