/*
 * Draws a horizontal rule with a caption in its middle. Two HintTxtColor strips sit at the left
 * and right edges, each a third of GetWidth() wide and GetValueByVRate(1) high. Between them a
 * centred, single-line TextView on the BackColor background holds the caption. GetShowView()
 * returns the RelativeLayout to place on screen, and SetText changes the caption.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class tdxLineTextTsView extends View {
	private Context mContext = null;

	private RelativeLayout mLayout = null;
	private TextView mTextViewA = null;
	private TextView mTextViewB = null;
	private TextView mTextViewC = null;


	public tdxLineTextTsView(Context context)
    {
        super(context);
		this.mContext = context;
		this.mLayout = new RelativeLayout(this.mContext);


        //字体大小
        float textSize = this.GetTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.82f);

		// These are the left strip's params; tmpLP2 below is the same but anchored to the right.
		RelativeLayout.LayoutParams tmpLP = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() / 3, tdxAppFuncs.getInstance().GetValueByVRate(1));
        tmpLP.setMargins(0, 0, 0, 0);
		// The caption wraps its text and fills the row height, and its side margins keep a gap
		// between the text and the strips.
		RelativeLayout.LayoutParams tmpLPTV1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tmpLPTV1.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(3), 0, tdxAppFuncs.getInstance().GetValueByVRate(3), 0);
		RelativeLayout.LayoutParams tmpLP2 = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() / 3, tdxAppFuncs.getInstance().GetValueByVRate(1));
		tmpLP2.setMargins(0, 0, 0, 0);
		// The strips have no text, so only their background colour shows, and that colour forms
		// the line.
		this.mTextViewA = new TextView(context);
		this.mTextViewA.setId(10);
		this.mTextViewA.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.mTextViewA.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("HintTxtColor"));

		// The caption background matches the row background, so where the caption overlaps a strip
		// it hides that part of the line.
		this.mTextViewB = new TextView(context);
		this.mTextViewB.setId(11);
		this.mTextViewB.setSingleLine(true);
		this.mTextViewB.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));
		this.mTextViewB.setGravity(Gravity.CENTER);
		this.mTextViewB.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("HintTxtColor"));
		this.mTextViewB.setTextSize(textSize);
		this.mTextViewB.setText("");

		this.mTextViewC = new TextView(context);
		this.mTextViewC.setId(21);
		this.mTextViewC.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("HintTxtColor"));
		this.mTextViewC.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		tmpLPTV1.addRule(RelativeLayout.CENTER_VERTICAL);
		tmpLPTV1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tmpLP2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tmpLP2.addRule(RelativeLayout.CENTER_VERTICAL);
		tmpLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tmpLP.addRule(RelativeLayout.CENTER_VERTICAL);

        // The caption is added last so it is drawn above both strips; otherwise text wider than
        // the middle third would be crossed by them.
        this.mLayout.addView(this.mTextViewC,tmpLP2);
		this.mLayout.addView(this.mTextViewA, tmpLP);
        this.mLayout.addView(this.mTextViewB,tmpLPTV1);


        this.mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        this.mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));

    }

	/**
	 * Dividing the pixel size by scaledDensity gives the sp value setTextSize expects, e.g. 30 px
	 * at scaledDensity 1.5 gives 20 sp.
	 */
	public float GetTextSize(float fontSize) {
		return (fontSize / this.getResources().getDisplayMetrics().scaledDensity * 1);
	}

	/**
	 * A null string is ignored, and the previous caption stays shown.
	 */
	public void SetText(String strText){
		if (this.mTextViewB != null && strText!=null){
			this.mTextViewB.setText(strText);
		}
	}

    public View GetShowView(){
        return this.mLayout;
    }

}
