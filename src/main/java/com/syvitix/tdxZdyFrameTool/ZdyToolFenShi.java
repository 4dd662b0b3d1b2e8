/*
 * Shows a popup menu of breed labels for the current security name and links menu choices to
 * FenShiEventManager callbacks. OnToolBarMsgCallBack stores the zqname from any message and
 * registers a forward callback that marks the chosen menu in the popup. OnBtnClicked looks up the
 * label configuration for that name and shows the first node's menu under the button.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;

import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.FrameCfg.tdxItemInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ZdyToolFenShi extends tdxZdyFrameToolBase{

    private FenShiPopWindow mFenshiPopWindow;
    private String mZqName;

    public ZdyToolFenShi(Context context) {
        super(context);
        mZqName = "";
        mFenshiPopWindow =  FenShiPopWindow.getInstance(context);
    }

    @Override
    protected void OnBtnClicked() {
        super.OnBtnClicked();
        // The item ID is sent to the toolbar listener before any lookup, so it goes out even when
        // no popup follows.
        this.SendToolBarListener(mItemInfo.mstrID, "");
        tdxBreedLabelUtil.tdxBreedLabelCfg breedLabelCfg = FenShiEventManager.getInstance().getBreedCfg(mZqName);
        // When the current name has no label configuration, no popup is shown.
        if (breedLabelCfg == null) {
            return;
        }
        mFenshiPopWindow.setColorAndSizeDomain(mItemInfo.mColorDomain,mItemInfo.mSizeDomain);
        mFenshiPopWindow.show(this.GetBtnView(),breedLabelCfg.mListNode.get(0).mListMenu);
        mFenshiPopWindow.setOnItemClickListener(new FenShiPopWindow.OnPopWindowListener() {
            @Override
            public void OnItemClick(tdxBreedLabelUtil.tdxBreedLabelMenu labelMenu) {
                // A chosen menu name goes to the callback registered for type 1 and the current
                // security name.
                FenShiEventManager.getInstance().getCallBackEvent(1,mZqName).onEvent(labelMenu.mstrMenuName);
            }

            @Override
            public void OnPopDismiss() {

            }
        });

    }

    @Override
    public void InitFrameTool(tdxItemInfo itemInfo) {
        super.InitFrameTool(itemInfo);
    }

    @Override
    public String OnToolBarMsgCallBack(String MsgType, String MsgParam) {
        // MsgType is not checked; any message with a JSON parameter replaces the name and
        // registers a new callback.
        try {
            if (MsgParam == null) {
                // A null parameter is turned into a JSONException so that it ends in the same
                // logging path as bad JSON.
                throw new JSONException("MsgParam is null");
            }
            JSONObject chgzq = new JSONObject(MsgParam);
            mZqName = chgzq.getString("zqname");
            FenShiEventManager.getInstance().sendForwardEvent(mZqName, new CallBackEvent() {
                @Override
                public void onEvent(String menuName) {
                    mFenshiPopWindow.setCurMenuName(menuName);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // null is returned for every message, including ones that failed to parse.
        return null;
    }
}
