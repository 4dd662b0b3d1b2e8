/*
 * Shows a full-width popup whose RecyclerView lists the names from a tdxStkInfo list and marks the
 * row whose name equals the text of the given TextView. Tapping a row writes that name into the
 * TextView, passes the click on to the listener set with setOnItemClickLitener, and dismisses the
 * popup. The constructor inflates the layout, applies the quote-header text, background and
 * divider colours from tdxColorSetV2, sizes the title, divider and list through GetValueByVRate,
 * and wires up the adapter. The adapter holds the same list and TextView references, so the mark
 * follows whatever the TextView shows when a row is bound.
 */
package com.syvitix.HqTxbj;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.tdxhqdg.R;

import java.util.List;

/**
 * CodePopwindow，用于显示代码名称的下拉列表
 */
public class CodePopwindow extends PopupWindow {

    private TextView tv_title;
    private TextView tv_mtitle;
    private LinearLayout ll_title;
    private View re_view;
    /**
     * List area, fixed at 440 scaled units high, so longer lists scroll inside it.
     */
    private RecyclerView rv_code;
    HomeAdapter mAdapter;

    /**
     * Optional outer listener. While it is null, a row tap only updates the TextView and dismisses
     * the popup.
     */
    private HomeAdapter.OnItemClickLitener mClickLitener =null;
    /**
     * Safe to call after construction, because the inner listener reads mClickLitener at click
     * time rather than when it is registered.
     */
    public void setOnItemClickLitener(HomeAdapter.OnItemClickLitener clickLitener) {
        mClickLitener = clickLitener;
    }

    /**
     * Field initializers run before the constructor body, so these colours are ready when the
     * constructor applies them.
     */
    private final int mHQQQHeadTextColor= tdxColorSetV2.getInstance().GetHQQQTHead("TxtColor");
    private final int mHQQQHeadBackColor= tdxColorSetV2.getInstance().GetHQQQTHead("BackColor");
    private final int mHQQQHeadDivideColor= tdxColorSetV2.getInstance().GetHQQQTHead("DivideColor");

    public CodePopwindow(Context context, TextView tvTextView, List<tdxStkInfo> mList) {

        // The root is kept in the field view, which the touch listener below also reads.
        view = LayoutInflater.from(context).inflate(R.layout.code_item, null);
        view.setBackgroundColor(mHQQQHeadBackColor);

        tv_title = (TextView) view.findViewById(R.id.tv_mtitle);
        rv_code = (RecyclerView) view.findViewById(R.id.rv_code);
        ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        re_view = view.findViewById(R.id.re_view);
        re_view.setBackgroundColor(mHQQQHeadDivideColor);
        tv_mtitle=(TextView)view.findViewById(R.id.tv_mtitle);
        tv_mtitle.setTextColor(mHQQQHeadTextColor);

        // Divider one scaled unit tall, with 10-unit side margins, all converted through
        // GetValueByVRate.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(1));
        lp.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, tdxAppFuncs.getInstance().GetValueByVRate(10), 0);

        LinearLayout.LayoutParams rc = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(440));
        rc.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, tdxAppFuncs.getInstance().GetValueByVRate(10), 0);

        LinearLayout.LayoutParams ar = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ar.gravity = Gravity.CENTER;

        // Title row is 70 scaled units high and stacks its children vertically.
        LinearLayout.LayoutParams title = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(70));
        ll_title.setOrientation(LinearLayout.VERTICAL);
        ll_title.setLayoutParams(title);
        re_view.setLayoutParams(lp);
        rv_code.setLayoutParams(rc);

        rv_code.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets the same list and TextView, so its check mark compares against the text
        // set in the click handler below.
        mAdapter = new HomeAdapter(context, mList, tvTextView);
        rv_code.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new HomeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the holder's layout position and is used as an index
                // into the same list the adapter displays.
                tvTextView.setText(mList.get(position).mstrName);
                if (mClickLitener != null) {
                    mClickLitener.onItemClick(view, position);
                }
                // Dismissal comes after the text update and the outer callback, so the callback
                // already sees the new name.
                dismiss();//选中后自动消失
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        this.setOutsideTouchable(true);
        // An ACTION_UP above the top of pop_layout counts as a tap on the empty area and dismisses
        // the popup. For example, if pop_layout's top is 200, a release at y=150 closes it and one
        // at y=250 does not. Returning true consumes every event that reaches the root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(view);
        // Height wraps the content and width fills the screen. Focusable lets the popup take input
        // focus, so the Back key can close it.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
    }

    /**
     * Adapter that binds one tdxStkInfo name per row of rec_item. It reads the header colours
     * itself rather than taking them from the popup.
     */
    static class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        private OnItemClickLitener mOnItemClickLitener;
        /**
         * Only its current text is read, during binding, to decide which row shows the mark.
         */
        private TextView mTextView;
        private List<tdxStkInfo> month;
        Context mContext;

        private final int mHQQQHeadTextColor;
        private final int mHQQQHeadBackColor;
        private final int mHQQQHeadDivideColor;

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public HomeAdapter(Context mContext, List<tdxStkInfo> month, TextView mTextView) {
            this.mContext = mContext;
            this.month = month;
            this.mTextView = mTextView;

            mHQQQHeadTextColor= tdxColorSetV2.getInstance().GetHQQQTHead("TxtColor");
            mHQQQHeadBackColor= tdxColorSetV2.getInstance().GetHQQQTHead("BackColor");
            mHQQQHeadDivideColor= tdxColorSetV2.getInstance().GetHQQQTHead("DivideColor");
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(
                    mContext).inflate(R.layout.rec_item, parent,
                    false));
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.tv_month.setText(month.get(position).mstrName);

            holder.im_month.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("monthsel"));
            holder.rv_view.setBackgroundColor(mHQQQHeadDivideColor);
            holder.tv_month.setTextColor(mHQQQHeadTextColor);
            // Only the row whose name equals the TextView text shows the image. Every other row
            // sets it to GONE, which also clears the mark on recycled holders.
            if (mTextView.getText().equals(holder.tv_month.getText())) {
                holder.im_month.setVisibility(View.VISIBLE);
            }else{
                holder.im_month.setVisibility(View.GONE);
            }

            // Rows are bound during layout, after the constructor has registered the listener, so
            // they get click handlers. Rows bound before a listener exists get none.
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than taken from the bind
                        // argument, because the holder may have moved since it was bound.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed, so releasing the
                        // finger still delivers the click and selects the row.
                        return false;
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return month.size();
        }

        /**
         * Caches the views of one rec_item row so binding does not look them up again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_month;
            ImageView im_month;
            LinearLayout rv_ll;
            View rv_view;

            public MyViewHolder(View view) {
                super(view);
                rv_ll=(LinearLayout)view.findViewById(R.id.rv_ll);
                tv_month = (TextView) view.findViewById(R.id.tv_month);
                im_month = (ImageView) view.findViewById(R.id.im_month);
                rv_view=view.findViewById(R.id.rv_view);
            }
        }

        public interface OnItemClickLitener {
            void onItemClick(View view, int position);

            void onItemLongClick(View view, int position);
        }
    }


    /**
     * Root content view, assigned in the constructor and read by the outside-touch listener.
     */
    private View view;
}
