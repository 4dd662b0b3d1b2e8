/*
 * A plain record of one futures instrument, with every value kept as a string that starts empty
 * rather than null, so a field nobody filled reads as "". Numbers, dates and flags such as
 * mstrIsTrading, mstrPriceTick or mstrLongMarginRatio are not parsed here, and callers must
 * convert them.
 */
package com.syvitix.CTP;

/**
 * One futures instrument as loaded by tdxCTPInstrumentMan; every field keeps the raw reply text.
 */
public class tdxCTPInstrument {
    /**
     * Public fields with no accessors: whoever fills the record writes them directly, and nothing
     * checks the values.
     */
    public String mstrInstrumentID = "";
    public String mstrExchangeID = "";
    public String mstrInstrumentName = "";
    public String mstrExchangeInstID = "";
    public String mstrProductID = "";
    public String mstrProductClass = "";
    public String mstrDeliveryYear = "";
    public String mstrDeliveryMonth = "";
    public String mstrMaxMarketOrderVolume = "";
    public String mstrMinMarketOrderVolume = "";
    public String mstrMaxLimitOrderVolume = "";
    public String mstrMinLimitOrderVolume = "";
    public String mstrVolumeMultiple = "";
    public String mstrPriceTick = "";
    public String mstrCreateDate = "";
    public String mstrOpenDate = "";
    public String mstrExpireDate = "";
    public String mstrStartDelivDate = "";
    public String mstrEndDelivDate = "";
    public String mstrInstLifePhase = "";
    public String mstrIsTrading = "";
    public String mstrPositionType = "";
    public String mstrPositionDateType = "";
    public String mstrLongMarginRatio = "";
    public String mstrShortMarginRatio = "";
    public String mstrMaxMarginSideAlgorithm = "";
    public String mstrUnderlyingInstrID = "";
    public String mstrStrikePrice = "";
    public String mstrOptionsType = "";
    public String mstrUnderlyingMultiple = "";
    public String mstrCombinationType = "";
}
