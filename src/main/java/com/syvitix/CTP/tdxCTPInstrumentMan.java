/*
 * Holds a list of futures instruments loaded from a JIXCommon result set and turns it into display
 * strings. LoadCTPInstrumentByJIXCommon empties the list, then copies every result row into a new
 * tdxCTPInstrument, reading each column by key name as a string. GetCTPInstrumentInfo and
 * getTdxCTPInstruments both read that same list, so they reflect whichever load ran last; before
 * any load the list is empty.
 */
package com.syvitix.CTP;

import com.syvitix.tdxJniBridge.JIXCommon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class tdxCTPInstrumentMan {
    /**
     * Cleared and refilled in place by each load, never replaced, so a reference obtained earlier
     * sees later loads.
     */
    private ArrayList<tdxCTPInstrument> mInstrumentList = new ArrayList<>();

    /**
     * Returns the live list itself, so changes made by a caller alter this manager's state.
     */
    public List<tdxCTPInstrument> getTdxCTPInstruments() {
        return this.mInstrumentList;
    }

    /**
     * Builds one entry per instrument in list order by joining the ID and name with a single
     * space, e.g. ID "a1" and name "X" give "a1 X"; an empty list yields an empty array.
     */
    public JSONArray GetCTPInstrumentInfo() {
        JSONArray jarr = new JSONArray();
        int size = this.mInstrumentList.size();
        for (int i = 0; i < size; i++) {
            tdxCTPInstrument instrument = this.mInstrumentList.get(i);
            String tempStr = instrument.mstrInstrumentID + " " + instrument.mstrInstrumentName;
            jarr.put(tempStr);
        }
        return jarr;
    }

    public int LoadCTPInstrumentByJIXCommon(JIXCommon pRealData) {
        // This alias points at the same list, so removing all of its own elements empties the
        // list. That happens before the return code is checked, so a failed load still leaves the
        // list empty.
        List<tdxCTPInstrument> tempInstrumentList = this.mInstrumentList;
        tempInstrumentList.removeAll(this.mInstrumentList);
        // Any nonzero return number is treated as failure and reported as -1 with no rows read;
        // success returns 1 even when there are zero rows.
        if (pRealData.GetReturnNo() != 0) {
            return -1;
        }
        int nCount = pRealData.GetTotalReturn();
        pRealData.MoveToFirst();
        for (int i = 1; i <= nCount; i++) {
            pRealData.MoveToLine(i);
            tdxCTPInstrument ctpInstrument = new tdxCTPInstrument();
            ctpInstrument.mstrInstrumentID = pRealData.GetItemValueFromKey("InstrumentID");
            ctpInstrument.mstrExchangeID = pRealData.GetItemValueFromKey("ExchangeID");
            ctpInstrument.mstrInstrumentName = pRealData.GetItemValueFromKey("InstrumentName");
            ctpInstrument.mstrExchangeInstID = pRealData.GetItemValueFromKey("ExchangeInstID");
            ctpInstrument.mstrProductID = pRealData.GetItemValueFromKey("ProductID");
            ctpInstrument.mstrProductClass = pRealData.GetItemValueFromKey("ProductClass");
            ctpInstrument.mstrDeliveryYear = pRealData.GetItemValueFromKey("DeliveryYear");
            ctpInstrument.mstrDeliveryMonth = pRealData.GetItemValueFromKey("DeliveryMonth");
            ctpInstrument.mstrMaxMarketOrderVolume = pRealData.GetItemValueFromKey("MaxMarketOrderVolume");
            ctpInstrument.mstrMinMarketOrderVolume = pRealData.GetItemValueFromKey("MinMarketOrderVolume");
            ctpInstrument.mstrMaxLimitOrderVolume = pRealData.GetItemValueFromKey("MaxLimitOrderVolume");
            ctpInstrument.mstrMinLimitOrderVolume = pRealData.GetItemValueFromKey("MinLimitOrderVolume");
            ctpInstrument.mstrVolumeMultiple = pRealData.GetItemValueFromKey("VolumeMultiple");
            ctpInstrument.mstrPriceTick = pRealData.GetItemValueFromKey("PriceTick");
            ctpInstrument.mstrCreateDate = pRealData.GetItemValueFromKey("CreateDate");
            ctpInstrument.mstrOpenDate = pRealData.GetItemValueFromKey("OpenDate");
            ctpInstrument.mstrExpireDate = pRealData.GetItemValueFromKey("ExpireDate");
            ctpInstrument.mstrStartDelivDate = pRealData.GetItemValueFromKey("StartDelivDate");
            ctpInstrument.mstrEndDelivDate = pRealData.GetItemValueFromKey("EndDelivDate");
            ctpInstrument.mstrInstLifePhase = pRealData.GetItemValueFromKey("InstLifePhase");
            ctpInstrument.mstrIsTrading = pRealData.GetItemValueFromKey("IsTrading");
            ctpInstrument.mstrPositionType = pRealData.GetItemValueFromKey("PositionType");
            ctpInstrument.mstrPositionDateType = pRealData.GetItemValueFromKey("PositionDateType");
            ctpInstrument.mstrLongMarginRatio = pRealData.GetItemValueFromKey("LongMarginRatio");
            ctpInstrument.mstrShortMarginRatio = pRealData.GetItemValueFromKey("ShortMarginRatio");
            ctpInstrument.mstrMaxMarginSideAlgorithm = pRealData.GetItemValueFromKey("MaxMarginSideAlgorithm");
            ctpInstrument.mstrUnderlyingInstrID = pRealData.GetItemValueFromKey("UnderlyingInstrID");
            ctpInstrument.mstrStrikePrice = pRealData.GetItemValueFromKey("StrikePrice");
            ctpInstrument.mstrOptionsType = pRealData.GetItemValueFromKey("OptionsType");
            ctpInstrument.mstrUnderlyingMultiple = pRealData.GetItemValueFromKey("UnderlyingMultiple");
            ctpInstrument.mstrCombinationType = pRealData.GetItemValueFromKey("CombinationType");
            this.mInstrumentList.add(ctpInstrument);
        }
        return 1;
    }
}
