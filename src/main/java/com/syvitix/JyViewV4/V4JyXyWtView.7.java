package com.syvitix.JyViewV4;
import android.os.Handler;
import android.text.TextUtils;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.JyViewV3.V2JyWtBaseViewXy;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.DecimalFormat;

public class V4JyXyWtView extends V2JyWtBaseViewXy {
	private int mCheckRiskFlag;// 检查风险标志
	private String mstrCheckRisk;// 检查风险描述
	private int mTdxMmbz;
	private int mbIsBuy;
	private int mGzHgFlag;// 国债逆回购标志
	private boolean mKcbcpFlag;

	private tdxZdyTextView mEditGpdm;
	private String mstrZqdm;
	private String mstrZqmc;
	private String mszZtjg;
	private String mszDtjg;
	private String mszCxjg110;
	private String mszKyzj;
	private String mKmsl;

	private tdxScinfo2 mScInfo2;
	private tdxBjfsMan.tdxBjfs mWtTdxBjfs;
	private tdxAdjustEdit mEditWtJg;
	private tdxAdjustEdit mEditAWtSl;

	private boolean mQuickJwFlag;

	//交易提示相关
	private int mTsfxOpen;
	private int mTstsXxfs;

	// 可买卖数量查询与单位设置
	private int mPtJySellKmQunry;
	private int mSHGZBddw;
	private int mSZGZBddw;
	private int mSHKmsl;
	private int mSZKmsl;

	private Handler mQueryHqGpdmHandler;

	private tdxJyWtView2ClickListener mJyWtViewClickListener;
	private V4JyWtViewXyCtroller mJyWtViewCtroller;

	public interface tdxJyWtView2ClickListener {
		void onClickGGInfoBack();
	}

	public void SetTdxJyWtView2ClickListener(tdxJyWtView2ClickListener mBack) {
		mJyWtViewClickListener = mBack;
	}

    @Override
    public void switchGddm110(int iGddmNo) {
        if (mHostType == 1) {
            // For mTdxMmbz 16 with mPtJySellKmQunry 0, the holdings query 1114 is sent instead of
            // the quantity calculation; shareholder account 1 selects the "_1" query id.
            if (mTdxMmbz == 16) {
                if (mPtJySellKmQunry == 0) {
                    String strCxid = "gfcx_1114";
                    if (iGddmNo == 1)
                        strCxid = "gfcx_1114_1";
                    mJyWtViewCtroller.ReqJsCx(1114, strCxid, null, 1);
                } else {
                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, -1, 1);
                }
            } else {
                mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, -1, 1);
            }
        } else {
            // With mGzbz 3 the repo request is sent, and the direction flag is inverted by
            // mGzHgFlag: a buy asks with mReqGzbs 1 unless mGzHgFlag is 1, and a sell asks with 0
            // unless mGzHgFlag is 1.
            if (mScInfo2.mGzbz == 3) {
                int mReqGzbs = 0;
                int mFlag = 0;// 买入为0，卖出为-1

                if (mbIsBuy == 0) {

                    if (mGzHgFlag == 1) {
                        mReqGzbs = 0;
                    } else {
                        mReqGzbs = 1;
                    }
                    mFlag = 0;
                } else {
                    if (mGzHgFlag == 1) {
                        mReqGzbs = 1;
                    } else {
                        mReqGzbs = 0;
                    }
                    mFlag = -1;
                }
                mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm,mszKyzj,mszCxjg110,mReqGzbs,mFlag,0,1);
                return;
            } else {
                if (mbIsBuy == 0) {
                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
                } else {
                    if (mPtJySellKmQunry == 0) {
                        String strCxid = "gfcx_1114";
                        if (iGddmNo == 1) {
                            strCxid = "gfcx_1114_1";
                        }
                        mJyWtViewCtroller.ReqJsCx(1114, strCxid, null);
                    } else {
                        mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
                    }
                }
            }
        }
    }

	/** 按小数位数取数据的显示格式 */
	public DecimalFormat GetFormatGzDataXsws(int mdwCode) {
		DecimalFormat xsws;
		// Only code 2 gives two decimals; 0, 1, 3 and every other value give three, e.g. 12.3456
		// shows as "12.346".
		switch (mdwCode) {
		case 0:
		case 1:
			xsws = new DecimalFormat("###.000");
			break;
		case 2:
			xsws = new DecimalFormat("###.00");
			break;
		case 3:
			xsws = new DecimalFormat("###.000");
			break;
		default:
			xsws = new DecimalFormat("###.000");
			break;
		}
		return xsws;
	}

    @Override
    public void BtnWtSubmitBack(String szData, String szMsg) {
        // The dialog is shown before the base handler runs, so the message reaches the user even
        // if the base class changes state afterwards.
        if (mQuickJwFlag) {
            showQuickJySubmitFeekBackDialog(szMsg, false);
        } else {
            tdxMessageBox(szMsg);
        }
        super.BtnWtSubmitBack(szData, szMsg);
    }

	/** 按沪深两市的数量单位设置（手/张）换算可买卖数量 */
	private String exchangeableBase(String mKmsl) {
		// Only applies when mHostType is 0 and mScInfo2.mGzbz is not -1; otherwise the previous
		// mKmsl is returned unchanged, so the result can be stale from an earlier call.
		if (this.mHostType == 0 && mScInfo2.mGzbz != -1) {
			// mSc 1 uses the mSHKmsl/mSHGZBddw pair and mSc 0 uses the mSZKmsl/mSZGZBddw pair; any
			// other mSc value leaves mKmsl as it was.
			if (mScInfo2.mSc == 1) {
				if (mSHKmsl == 1) {
					if (this.mSHGZBddw == 1) {
						this.mKmsl = mKmsl;
					} else if (this.mSHGZBddw == 0) {
						// Quantity flag 1 with unit setting 0 multiplies by 10, e.g. "50" becomes
						// "500"; a non-integer string such as "12.5" or an empty one falls back to
						// "0".
						try {
							this.mKmsl = "" + Integer.valueOf(mKmsl) * 10;
						} catch (Exception e) {
							this.mKmsl = "0";
						}
					}
				} else if (mSHKmsl == 0) {
					if (this.mSHGZBddw == 1) {
						// The reverse case divides by 10 with integer truncation, e.g. "125"
						// becomes "12", so remainders below one unit are dropped.
						try {
							this.mKmsl = "" + Integer.valueOf(mKmsl) / 10;
						} catch (Exception e) {
							this.mKmsl = "0";
						}
					} else if (this.mSHGZBddw == 0) {
						this.mKmsl = mKmsl;
					}
				}
			}
			
			if (mScInfo2.mSc == 0) {
				if (mSZKmsl == 1) {
					if (this.mSZGZBddw == 1) {
						this.mKmsl = mKmsl;
					} else if (this.mSZGZBddw == 0) {
						try {
							this.mKmsl = "" + Integer.valueOf(mKmsl) * 10;
						} catch (Exception e) {
							this.mKmsl = "0";
						}
					}
				} else if (mSZKmsl == 0) {
					if (this.mSZGZBddw == 1) {
						try {
							this.mKmsl = "" + Integer.valueOf(mKmsl) / 10;
						} catch (Exception e) {
							this.mKmsl = "0";
						}
					} else if (this.mSZGZBddw == 0) {
						this.mKmsl = mKmsl;
					}
				}
			}
		}
		return this.mKmsl;
	}

    public String ClickEnter(boolean bShowEdit, boolean bCheckRisk) {
		String strJg = mEditWtJg.getText().toString().trim();
		String strSl = mEditAWtSl.getText().toString().trim();
		if (!(mEditGpdm.getText() != null)) {
			ToastTs("请输入股票代码");
			return "";
		}
		String strGg = mEditGpdm.getText().toString().trim();
		if(strGg.length() == 0 || strGg.equals("请输入代码")){
	       ToastTs("请输入股票代码");
		return "";
		}
		if (strJg.length() == 0) {
			ToastTs("请输入委托价格");
			return "";
		}
		if (strSl.length() == 0) {
			ToastTs("请输入委托数量");
			return "";
		}
		// A positive price is only enforced for quote mode 0; other quote modes skip this check
		// and reach the confirmation text with whatever was typed.
		if (mWtTdxBjfs.mBjfsNo == 0) {
			try {
				double dvalue = Double.parseDouble(strJg);
				if (dvalue < 0.0001) {
					tdxMessageBox("输入的交易价格无效");
					return "";
				}
			}catch(Exception e){
				tdxMessageBox("输入的交易价格无效");
				e.printStackTrace();
				return "";
			}
		}
		// A second price check is done when a security code is set and mKcbcpFlag is true, so
		// non-zero quote modes are still checked for these securities.
		if (!TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag) {
			try {
				double dvalue = tdxTransfersDataTypeUtil.GetParseFloat(strJg);
				if (dvalue < 0.0001) {
					tdxMessageBox("输入的交易价格无效");
					return "";
				}
			}catch(Exception e){
				tdxMessageBox("输入的交易价格无效");
				e.printStackTrace();
				return "";
			}
		}
		if (strSl!=null && !strSl.isEmpty()){
			try{
				// The quantity is parsed as a double and cast to int, so "0.5" truncates to 0 and
				// is rejected, and the field is cleared in both failure paths.
				int dvalue = (int) tdxTransfersDataTypeUtil.GetParseDouble(strSl);
				if (dvalue <=0){
					ToastTs("委托数量必须大于0,请重新输入");
					if (mEditAWtSl != null){
						mEditAWtSl.setText("");
					}
					return "";
				}
			}catch (Exception e){
				ToastTs("委托数量异常,请重新输入");
				if (mEditAWtSl != null){
					mEditAWtSl.setText("");
				}
				return "";
			}
		}

		//交易提示相关
		if (mTsfxOpen == 1 && mbIsBuy == 0 && bCheckRisk) {
			if (mTstsXxfs == 1) {
				if (mCheckRiskFlag == 2 &&
						tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXXYQS", 0) == 0) {
					tdxMessageBox(12, "提示", mstrCheckRisk, "取消", "签约开通");
					return "";
				}
				if (mCheckRiskFlag == 1 ||
						mCheckRiskFlag == 3) {
					tdxMessageBox(13, "提示", mstrCheckRisk, "确定", "取消");
					return "";
				}else if (mCheckRiskFlag == 0){
					if (!TextUtils.isEmpty(mstrCheckRisk) && mstrCheckRisk.length() > 0) {
						// Flag 0 with a message does not return; it posts message 2 after 100 ms
						// and then goes on to build the confirmation.
						mQueryHqGpdmHandler.sendEmptyMessageDelayed(2, 100);
					}
				}else {
					if (!TextUtils.isEmpty(mstrCheckRisk) && mstrCheckRisk.length() > 0) {
						tdxMessageBox(mstrCheckRisk);
						return "";
					}
				}
			} else {
				if (mCheckRiskFlag == 2 ||
						mCheckRiskFlag == 4) {
					tdxMessageBox(mstrCheckRisk);
					return "";
				}
			}
		}
		String strTs = "如果股东代码有误，请选择正确的股东代码。\r\n";
		if (mWtTdxBjfs.mBjfsNo == 0){
			// The limit checks only run for normal securities (mGzbz -1) with valid market info,
			// and a limit of 0.0001 or below counts as absent; bad numbers just skip the warning.
			if (mScInfo2.isValidate() && mScInfo2.mGzbz == -1){
				try{
					float ftemp_ztjg = Float.parseFloat(mszZtjg);
					float ftemp_jg = Float.parseFloat(mszDtjg);
					if (ftemp_ztjg < Float.parseFloat(strJg) && ftemp_ztjg > (float)0.0001){
						strTs += "委托价格高于涨停价，交易可能不成功。";
						// The price text gets the warning suffix appended, so strJg must not be
						// parsed again after this point.
						strJg += " " + szJgExpToast;
					}

					if (Float.parseFloat(strJg) < ftemp_jg && ftemp_jg > (float)0.0001){
						strTs += "委托价格低于跌停价，交易可能不成功。";
						strJg += " " + szJgExpToast;
					}
				}catch (NumberFormatException ex){
					ex.printStackTrace();
				}
			}
		}

		String strCal = "";
		if (mTdxMmbz == 0) {
			strCal = "限价买入";
		} else if (mTdxMmbz == 1) {
			strCal = "限价卖出";
		} else if (mTdxMmbz == 67) {
			strCal = "市价买入";
		} else if (mTdxMmbz == 68) {
			strCal = "市价卖出";
		} else if (mTdxMmbz == 70) {
			strCal = "融券卖出";
		} else if (mTdxMmbz == 69) {
			strCal = "融资买入";
		} else if (mTdxMmbz == 15) {
			strCal = "担保品买入";
			if (mTdxBaseItemInfo != null
					&& !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
				strCal = mTdxBaseItemInfo.mstrTitle;
			}
		} else if (mTdxMmbz == 16) {
			strCal = "担保品卖出";
			if (mTdxBaseItemInfo != null
					&& !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
				strCal = mTdxBaseItemInfo.mstrTitle;
			}
		} else if (mTdxMmbz == 23) {
			strCal = "专项融资买入";
		} else if (mTdxMmbz == 24) {
			strCal = "专项融券卖出";
		} else {
			strCal = "ERR!";
		}
		
		// When mHostType is 0 the plain buy/sell or financing/securities-lending label replaces
		// the one chosen from mTdxMmbz above.
		if (mHostType == 0){
			if (mbIsBuy == 0) {
				if (mScInfo2.mGzbz == 3) {
					strCal = "融资";
				} else {
					strCal = "买入";
				}
			} else {
				if (mScInfo2.mGzbz == 3) {
					strCal = "融券";
				} else {
					strCal = "卖出";
				}
			}
		}

		String strDw = "";
		if (mScInfo2.isValidate()) {
			strDw = mScInfo2.mstrJldw;
		}

		String strMsg = "";
		// The amount in Chinese capitals is only added when mJyQrkSlCn is non-zero.
		if (mJyQrkSlCn != 0) {
			strMsg = " ( " + cnUpperCaser(strSl) + strDw + " )";
		}
		String strOut = "";
		strOut += "操作类别：\r";
		strOut += "\r" + strCal + "\r\n\r\n";
		strOut += "证券代码：\r";
		strOut += "\r" + mstrZqmc + "  " + mstrZqdm + "\r\n\r\n";
		strOut += "委托价格：\r";
		strOut += "\r" + strJg + "\r\n\r\n";
		strOut += "委托数量：\r";
		strOut += "\r" + strSl + strDw + strMsg + "\r\n\r\n";
		strOut += "报价方式：\r";
		strOut += "\r" + mWtTdxBjfs.mstrBjfsDes + "\r\n\r\n";
		strOut += strTs;
		// The text is always returned, even when no dialog is shown; an empty string means a check
		// failed.
		if (bShowEdit) {
			ShowViewEditDialog("请确认以下信息", strOut, "取消", "确认");
		}
		return strOut;
	};

	public Boolean OnIsQuickJy() { 
		return mQuickJwFlag;
		
	}

	@Override
	public void OnWtjy() {
		OnWtjy(0, null);
	}

}
