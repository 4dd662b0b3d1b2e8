/*
 * Builds a soft keyboard of symbol keys as a ten-column grid in a RecyclerView and passes each key
 * press to its owner view as a notification. GetView builds the layout on its first call and
 * reuses it afterwards. The adapter creates themed buttons, and binding picks a label, text size
 * or icon by position; four positions hold special keys rather than symbols. The span lookup makes
 * each of those four keys two columns wide, so the 36 items fill four rows of ten columns. A click
 * goes from a button through the adapter's listener to the callback set in initKeyBoardLayout,
 * which maps the position to a key code and calls SendNotify.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControlV2.tdxButtonV2;

public class tdxSymbolKeyBoard {

    private Context mContext = null;
    private UIViewBase mOwnerView = null;
    private LinearLayout mLayout = null;

    /**
     * Thirty-six entries in row order. The characters at positions 28, 29, 30 and the last are
     * never shown or sent, because binding replaces them with the delete icon, 123, ABC and 确定,
     * and clickItem sends codes instead. They only fill slots, so the array sets the item count
     * and the position order.
     */
    private static final char[] symbols = new char[] {
            '!', '@', '#', '$', '%', '^', '&', '*','(',')',
            '\"','\'','=','_','`',':',';','?','~','|',
            '+','-','\\','/','[',']','{','}','X','0','A',',','.','<','>','O'
    };

    /**
     * SPECIAL_POS4 follows the array length and stays on the last key, while the first three are
     * fixed indexes.
     */
    private static final int SPECIAL_POS1 = 28;
    private static final int SPECIAL_POS2 = 29;
    private static final int SPECIAL_POS3 = 30;
    private static final int SPECIAL_POS4 = symbols.length - 1;

    /**
     * Computed once, when the class loads, from the rate at that moment. It is the inset around
     * each key and also enters the key height and layout size sums.
     */
    private static int MARGIN = (int)(tdxAppFuncs.getInstance().GetHRate()*3.65f);

    private static class GridLookUp extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // With ten columns, keys 20 to 27 plus the wide key 28 fill the third row (8+2). Keys
            // 29 and 30, then 31 to 34, then 35 fill the fourth row (2+2+4+2).
            if (position == SPECIAL_POS1 || position == SPECIAL_POS2
                    || position == SPECIAL_POS3 || position == SPECIAL_POS4) {
                return 2;
            }
            return 1;
        }
    }

    private static class KeyDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every key gets the same inset on all sides, so neighbouring keys sit two margins
            // apart.
            outRect.set(MARGIN, MARGIN, MARGIN, MARGIN);
        }
    }

    private static class KeyViewHolder extends RecyclerView.ViewHolder {

        private tdxButtonV2 button;

        KeyViewHolder(View itemView) {
            super(itemView);
            button = (tdxButtonV2)itemView;
        }
    }

    private static class ItemAdapter extends RecyclerView.Adapter<KeyViewHolder> {

        private int mTxtColor = 0;
        private int mKeyHeight = 0;
        private float mFontSize = 0;
        private float mFontSizeOther = 0;
        private Context mContext = null;
        private OnItemClickListener mListener = null;

        public interface OnItemClickListener {
            void clickItem(View view, int position);
        }

        ItemAdapter(Context context) {
            mContext = context;
            mFontSize = tdxAppFuncs.getInstance().GetFontSize1080(
                    tdxSizeSetV2.getInstance().getKeyboardFontInfo("Font5").m_fSize);
            mTxtColor = tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor");
            // Subtracts ten margins and splits the rest over the four grid rows. For example, a
            // keyboard height of 880 with MARGIN 10 gives (880-100)/4 = 195 pixels per key.
            mKeyHeight = (tdxAppFuncs.getInstance().GetKeyboardHeight()-MARGIN*10)/4;
            mFontSizeOther = tdxAppFuncs.getInstance().GetFontSize1080(
                    tdxSizeSetV2.getInstance().getKeyboardFontInfo("Font4").m_fSize);
        }

        @Override
        public KeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            tdxButtonV2 Btn = new tdxButtonV2(mContext);
            Btn.setTextColor(mTxtColor);
            Btn.setTypeface(Typeface.DEFAULT);
            Btn.SetFakeBoldText(true);
            Btn.SetResName("btn_keyboard.9","btn_keyboard_p.9");
            Btn.setGravity(Gravity.CENTER);
            Btn.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mKeyHeight));
            return new KeyViewHolder(Btn);
        }

        @Override
        public void onBindViewHolder(final KeyViewHolder holder, int position) {
            // Stays empty for the delete key, which shows only its icon.
            String btnName = "";
            if (position == SPECIAL_POS1) {
                int iXMargin = tdxAppFuncs.getInstance().GetValueByVRate(16);
                int iYMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
                // The delete key gets an extra icon resource, inset on each side by margins scaled
                // from 16 and 10.
                holder.button.SetResName("btn_keyboard.9","btn_keyboard_p.9","btn_keyboard_del",
                        iXMargin, iYMargin, iXMargin, iYMargin);
            }
            else if (position == SPECIAL_POS2) {
                btnName = "123";
                holder.button.setTextSize(mFontSizeOther);
            }
            else if (position == SPECIAL_POS3) {
                btnName = "ABC";
                holder.button.setTextSize(mFontSizeOther);
            }
            else if (position == SPECIAL_POS4) {
                btnName = "确定";
                holder.button.SetResName("btn_keyboard_sure.9","btn_keyboard_sure_p.9");
                holder.button.setTextSize(mFontSizeOther);
                holder.button.setTextColor(tdxColorSetV2.getInstance().GetKeyboardColor("BtnTxtColor"));
            }
            else {
                // Ordinary keys show their own character at the Font5 size, while the special
                // labels use Font4.
                btnName = String.valueOf(symbols[position]);
                holder.button.setTextSize(mFontSize);
            }
            holder.button.setText(btnName);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is read when the click happens, not captured at bind time,
                        // so it follows the holder if its item moves.
                        mListener.clickItem(v, holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return symbols.length;
        }

        void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }
    }

    tdxSymbolKeyBoard(Context context, UIViewBase parent) {
        // The owner receives every key press through SendNotify.
        mContext = context;
        mOwnerView = parent;
    }

    private void initKeyBoardLayout() {
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(tdxKeyBoardView.KEYBOARD_BKG);

        // The width is the screen width less two side margins, and the height is the keyboard
        // height less a top and a bottom margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetWidth()-tdxAppFuncs.getInstance().GetValueByVRate(3.65f)*2,
                tdxAppFuncs.getInstance().GetKeyboardHeight()-MARGIN*2
        );

        RecyclerView recyclerView = new RecyclerView(mContext);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 10);
        recyclerView.setLayoutManager(layoutManager);
        // Without this lookup each special key would take one column, and the last row would hold
        // only six keys.
        layoutManager.setSpanSizeLookup(new GridLookUp());
        ItemAdapter itemAdapter = new ItemAdapter(mContext);
        itemAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void clickItem(View view, int position) {
                // special keys send their own key codes, the rest send the symbol character
                int iCode = position == SPECIAL_POS1 ? 10485763 :
                        (position == SPECIAL_POS2 ? 10485766 :
                        (position == SPECIAL_POS3 ? 10485765 :
                        (position == SPECIAL_POS4 ? 10485764 : symbols[position])));
                // Every key, special or not, goes out with the same notification id, with the
                // mapped code as the second argument and zeros after it.
                mOwnerView.SendNotify(1342177316, iCode, 0, 0);
            }
        });
        recyclerView.setAdapter(itemAdapter);
        recyclerView.addItemDecoration(new KeyDecoration());
        mLayout.addView(recyclerView, layoutParams);
    }

    public View GetView() {
        // Builds the layout only on the first call. Later calls return the same LinearLayout, so
        // the adapter and its listener are created once per keyboard.
        if (mLayout == null) {
            initKeyBoardLayout();
        }
        return mLayout;
    }
}
