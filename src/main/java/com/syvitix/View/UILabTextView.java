/*
 * Shows a horizontally scrolling row of text labels, drawn by LbAdapter inside a
 * HorizontialListView, within a vertical LinearLayout. Callers set the item names, label width,
 * zone number and node name before InitView, which passes the list and width to the adapter once.
 * A label tap is forwarded to the registered tdxLabTextClickListener with the zone, the node name,
 * the tapped item name and false. initStat() reports the first item once, with true. The colour,
 * image and selection setters pass straight through to the adapter.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.HorizontialListView;
import com.syvitix.javaControl.LbAdapter;
import com.syvitix.javaControl.tdxButton;

import java.util.ArrayList;

public class UILabTextView {
    /**
     * Optional. With no listener set, label taps and initStat do nothing.
     */
    private tdxLabTextClickListener mtdxLabTextListener;
    private int mZoneNo;
    private LbAdapter mlbAdapter = null;
    private int mLbWidth = 0;
    private int mFxtSelectNo = 0;
    /**
     * Chooses the layout in InitView: false gives the list the whole width, and true reserves a
     * button on the right.
     */
    private boolean mbHasMoreFlag = false;
    private String mstrNodeName = "";
    /**
     * Lets initStat() fire the listener only once per instance.
     */
    private boolean mbInited = false;
    private ArrayList<String> mListIemName;
    private LinearLayout mLayout;

    public UILabTextView(Context mContext, UIViewBase parent) {
        mlbAdapter = new LbAdapter(mContext);
        mListIemName = new ArrayList<String>();
        mLayout = new LinearLayout(mContext);
        // The background comes from the GGK colour set and can be changed later with
        // SetBackgroundColor.
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
    }

    public View InitView(Handler mHandler, Context mContext) {

        mLayout.setOrientation(LinearLayout.VERTICAL);
        // The adapter receives the list and width held at this moment, so SetMenuNameList and
        // SetLbWidth must be called before InitView.
        mlbAdapter.SetStringContent(mListIemName);
        mlbAdapter.SetLbWidth(mLbWidth);
        mlbAdapter.SetTdxLbAdapterClickListener(new LbAdapter.tdxLbAdapterClickListener() {
            @Override
            public void onLbAdapterClick(int postion) {
                if (mtdxLabTextListener != null) {
                    // Looks up the name in mListIemName by the tapped position and passes false,
                    // unlike initStat, which passes true.
                    mtdxLabTextListener.onLabTextClick(mZoneNo, mstrNodeName, mListIemName.get(postion), false);
                }
            }
        });

        final HorizontialListView listView = new HorizontialListView(mContext, mHandler);
        listView.setAdapter(mlbAdapter);

        if (!mbHasMoreFlag) {
            LinearLayout.LayoutParams macInfoBarLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mLayout.addView(listView, macInfoBarLp);
        } else {
            // 60 units scaled by the horizontal rate. The list is laid out to the left of this
            // button.
            float lbwidth = 60 * tdxAppFuncs.getInstance().GetHRate();
            RelativeLayout mlay = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams macInfoBarLp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams mMorebtnLp = new RelativeLayout.LayoutParams((int) lbwidth, LinearLayout.LayoutParams.MATCH_PARENT);
            tdxButton mMorebtn = new tdxButton(mContext);
            // The button needs an id so that the list's LEFT_OF rule can refer to it.
            mMorebtn.setId(4097);
            mMorebtnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            macInfoBarLp.addRule(RelativeLayout.LEFT_OF, mMorebtn.getId());
            mlay.addView(listView, macInfoBarLp);
            mlay.addView(mMorebtn, mMorebtnLp);
            mLayout.addView(mlay);
        }
        return mLayout;
    }


    public View GetShowView() {
        return mLayout;
    }

    public void SetMenuNameList(ArrayList<String> listIemName) {
        // Stores the caller's list reference, and the click callback reads names from it at tap
        // time.
        this.mListIemName = listIemName;
    }

    public void SetNodeName(String mstrNodeName) {
        this.mstrNodeName = mstrNodeName;
    }

    public void SetLbWidth(int lbWidth) {
        this.mLbWidth = lbWidth;
    }

    public void SetLbColor(int normalLbColor, int changeLbColor) {
        if (mlbAdapter != null) {
            mlbAdapter.SetLbColor(normalLbColor, changeLbColor);
        }
    }

    public void SetLbTxtColor(int nLbColorNor, int nLbColorSel) {
        if (mlbAdapter != null) {
            mlbAdapter.SetLbTxtColor(nLbColorNor, nLbColorSel);
        }
    }

    public void SetLbImg(String nLbImgleft, String nLbImgmid, String nLbImgright, String nLbImgbg) {
        if (mlbAdapter != null) {
            mlbAdapter.SetLbImg(nLbImgleft, nLbImgmid, nLbImgright, nLbImgbg);
        }
    }

    public void SetSelectedNo(int SelNo) {
        if (mlbAdapter != null) {
            mlbAdapter.SetSelectedNo(SelNo);
        }
    }

    public int GetZoneNo() {
        return mZoneNo;
    }

    public void SetZoneNo(int mZoneNo) {
        this.mZoneNo = mZoneNo;
    }

    public int GetFxtIndex() {
        return this.mFxtSelectNo;
    }

    public void initStat() {
        if (mbInited) {
            return;
        }
        mbInited = true;
        if (mtdxLabTextListener != null) {
            // Reads item 0, so the list must not be empty when a listener is set. With names A and
            // B, it reports A.
            mtdxLabTextListener.onLabTextClick(mZoneNo, mstrNodeName, mListIemName.get(0), true);
        }
    }

    /**
     * Unlike initStat(), this only moves the adapter's selection. It never calls the listener or
     * changes mbInited.
     */
    public void initStat(int mSelectedNo) {
        if (mlbAdapter != null) {
            mlbAdapter.SetSelectedNo(mSelectedNo);
        }
    }

    public void SetBackgroundColor(int nColor) {
        if (mLayout != null) {
            mLayout.setBackgroundColor(nColor);
        }
    }

    public void SetTdxLabTextClickListener(tdxLabTextClickListener l) {
        mtdxLabTextListener = l;
    }

    public interface tdxLabTextClickListener {
        public void onLabTextClick(int curZoneIndex, String nodeName, String iTemName, boolean bischageFxt);
    }
}
