/*
 * Shows a full-width popup that lists month codes from mList. Each row is labelled with a year, a
 * month, an optional letter suffix and a day count computed against the yyyyMMdd date at the same
 * index in MonthDayList. Tapping a row writes the month number plus 月 into the given TextView,
 * stores the raw code as its tag, notifies the static listener and dismisses the popup. The
 * adapter checks that tag to decide which row is marked, so a selection is remembered the next
 * time a popup is built on the same TextView. MonthDayList must have an entry for every index of
 * mList.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * MonthPopwindow，用于显示月份的下拉列表
 */
public class MonthPopwindow extends PopupWindow {

    private final RecyclerView rv_month;
    private final LinearLayout ll_title;
    private final View re_view;
    private final TextView tv_mtitle;
    private static int mMidColFgxColor;

    /**
     * Static, so a single listener is shared by every MonthPopwindow. Each call to
     * SetTdxQqClickListener replaces the previous one, and it stays set until replaced.
     */
    private static tdxHQqqClickListener mHqqqClickListener;

    public interface tdxHQqqClickListener {
        void onClickHqqqMonth(String strMonthDay);
    }
    public static void SetTdxQqClickListener(tdxHQqqClickListener itdxHQqqClickListener) {
        mHqqqClickListener = itdxHQqqClickListener;
    }

    HomeAdapter mAdapter;
    private final int mHQQQHeadTextColor= tdxColorSetV2.getInstance().GetHQQQTHead("TxtColor");
    private final int mHQQQHeadBackColor= tdxColorSetV2.getInstance().GetHQQQTHead("BackColor");
    private final int mHQQQHeadDivideColor= tdxColorSetV2.getInstance().GetHQQQTHead("DivideColor");

    public MonthPopwindow(Context context, TextView tvTextView, List<String> mList, List<String> MonthDayList) {

        view = LayoutInflater.from(context).inflate(R.layout.month_item, null);
        view.setBackgroundColor(mHQQQHeadBackColor);

        rv_month = (RecyclerView) view.findViewById(R.id.rv_month);
        ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        re_view = view.findViewById(R.id.re_view);
        re_view.setBackgroundColor(mHQQQHeadDivideColor);
        tv_mtitle=(TextView)view.findViewById(R.id.tv_mtitle);
        tv_mtitle.setTextColor(mHQQQHeadTextColor);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(1));
        lp.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, tdxAppFuncs.getInstance().GetValueByVRate(10), 0);

        // List area, fixed at 260 scaled units high. Longer lists scroll inside it.
        LinearLayout.LayoutParams rc = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(260));
        rc.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, tdxAppFuncs.getInstance().GetValueByVRate(10), 0);

        LinearLayout.LayoutParams ar = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ar.gravity = Gravity.CENTER;

        LinearLayout.LayoutParams title = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(70));
        ll_title.setOrientation(LinearLayout.VERTICAL);
        ll_title.setLayoutParams(title);
        re_view.setLayoutParams(lp);
        rv_month.setLayoutParams(rc);

        rv_month.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new HomeAdapter(context, mList, tvTextView, MonthDayList);
        rv_month.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(new HomeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each code must be a decimal integer, or parseInt throws. Its last two digits are
                // the month, so 20712 % 100 gives 12 and the TextView shows 12月.
                int iDay=Integer.parseInt(mList.get(position))%100;
                tvTextView.setText(iDay+"月");
                // The tag keeps the full code string, which onBindViewHolder compares against each
                // row's tag to place the mark.
                tvTextView.setTag(mList.get(position));
                if (mHqqqClickListener != null) {
                    // The listener receives the raw code, not the displayed label.
                    mHqqqClickListener.onClickHqqqMonth(mList.get(position));
                }
                dismiss();//选中后自动消失
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        this.setOutsideTouchable(true);
        // An ACTION_UP above the top of pop_layout dismisses the popup. Returning true consumes
        // every event that reaches the root view.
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
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
    }


    /**
     * Adapter that turns each month code into a labelled row and computes a day count from the
     * matching entry in monthday.
     */
    static class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

        private OnItemClickLitener mOnItemClickLitener;
        private TextView mTextView;
        private List<String> month;
        private List<String> monthday;
        /**
         * Holds the last computed day count. A row whose date fails to parse reuses the value left
         * by the previous binding.
         */
        private long mDay;
        Context mContext;

        private final int mHQQQHeadTextColor;
        private final int mHQQQHeadBackColor;
        private final int mHQQQHeadDivideColor;

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public HomeAdapter(Context mContext, List<String> month, TextView mTextView, List<String> monthday) {
            this.mContext = mContext;
            this.month = month;
            this.mTextView = mTextView;
            this.monthday = monthday;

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

            Date nDate = new Date(System.currentTimeMillis());
            long lCurrTimeTick = nDate.getTime();//当前系统时间戳
            // The date is parsed in the default time zone, so it stands for midnight at the start
            // of that day.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            try {
                Date dateMonthday = format.parse(monthday.get(position));
                long lTimeZnDTick = dateMonthday.getTime();
                // The millisecond gap is cut down to whole days, truncating toward zero, and then
                // 1 is added. For example, a date two days ahead when it is 18:00 now gives a
                // 30-hour gap, so 1 day plus 1 = 2.
                mDay = (lTimeZnDTick - lCurrTimeTick) / 1000 / 60 / 60 / 24+1;
            } catch (ParseException e) {
                e.printStackTrace();
            }

            int iMonthDay = Integer.parseInt(month.get(position));
            holder.tv_month.setTag(month.get(position));
            // Codes are read as flag*10000 + year field*100 + month. For 20712: flag 2, year field
            // 7 gives 2007, month 12.
            int iFlg = iMonthDay / 10000;
            int iYear = iMonthDay % 10000 / 100 + 2000;
            int iMonthDayTemp = iMonthDay % 100;
            String strDateTime =null;
            // Flag 0 adds no suffix. Otherwise the suffix is the letter flag-1+'A', so flag 1
            // gives A and flag 2 gives B, making the 20712 example read 2007年12月-B.
            if (iFlg == 0) {
                strDateTime = String.format("%d年%02d月", iYear, iMonthDayTemp);
            } else {
                strDateTime = String.format("%d年%02d月-%c", iYear, iMonthDayTemp, iFlg - 1 + 'A');
            }
            // The day count is appended in parentheses, for example "2007年12月-B   (2天)".
            holder.tv_month.setText(strDateTime + "   (" +mDay+"天"+")");
            holder.tv_month.setTextColor(mHQQQHeadTextColor);

            holder.im_month.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("monthsel"));
            holder.rv_view.setBackgroundColor(mHQQQHeadDivideColor);

            // With no tag yet on the TextView, the first row is marked by default.
            if(mTextView.getTag() == null && position == 0){
                holder.im_month.setVisibility(View.VISIBLE);
            }else{
                // A null TextView tag turns into the string "null" here, so no row past the first
                // matches it.
                if (holder.tv_month.getTag().toString().equals(mTextView.getTag()+"")) {
                    holder.im_month.setVisibility(View.VISIBLE);
                }else{
                    holder.im_month.setVisibility(View.GONE);
                }
            }

            // Listeners are attached only if one was registered before this row was bound. The
            // constructor registers it before any layout happens.
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                        // Returning false leaves the long press unconsumed, so the click still
                        // fires on release and selects the row.
                        return false;
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return month.size();
        }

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
