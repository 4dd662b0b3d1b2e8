/*
 * Wraps one of two first-screen quote controls behind a single interface: the constructor's style
 * flag picks either the level-2 control or the ordinary one, builds only that one, and leaves the
 * other field null. Nearly every public method then branches on the same flag and forwards its
 * arguments to the control that was built. If that control is null, the method returns quietly, or
 * returns -1 where a result is expected. Price-click and notify listeners are kept here and handed
 * down to the child as adapters, so the child's callbacks reach whichever outer listener is stored
 * when they fire.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

/*
 * 首屏区域，按样式转发给普通首屏控件或2级样式首屏控件
 */
public class UIHqGgFstAreaView extends baseContrlView {
	/**
	 * Set once in the constructor and read by every forwarding method to choose a child; changing
	 * it afterwards would route calls to the child that was never created.
	 */
	private boolean mbLevel2Style = false;

	/**
	 * Read by the adapter passed to the child at click time, so the adapter forwards to whatever
	 * listener this field holds when the click happens.
	 */
	private OnPriceListener mOnPriceListener = null;
	/**
	 * Read both by onNotify and by the adapter given to the child, so notices raised here and
	 * notices raised by the child reach the same callback.
	 */
	private OnNotifyListener mOnNotifyListener = null;

	/**
	 * Non-null only when the style flag is false; with the flag true it stays null for the
	 * object's lifetime.
	 */
	private UIFstAreaViewV2 mHqfstArea = null;//首屏控件
	/**
	 * Non-null only when the style flag is true; at most one of the two child fields is ever set.
	 */
	private UIFstAreaViewLevel2 mHqfstAreaLevel2 = null;//首屏控件(2级新样式)

	public UIHqGgFstAreaView(int iViewID, long dwModuleID, Handler hDealMsg, Context context,
			                     UIViewBase pUI, Bundle b, boolean bLevel2Style) {
		// The base view is built from the context alone; every other constructor argument is
		// passed unchanged to the chosen child.
		super(context);

		mbLevel2Style = bLevel2Style;
		// Only the child matching the style is constructed, so the unused style's creation cost
		// and resources are never spent.
		if(mbLevel2Style)
			mHqfstAreaLevel2 = new UIFstAreaViewLevel2(iViewID, dwModuleID, hDealMsg, context, pUI, b);
		else
			mHqfstArea = new UIFstAreaViewV2(iViewID, dwModuleID, hDealMsg, context, pUI, b);
	}

	@Override
	public View GetAddView() {
		View view = null;
		// Unlike the other forwarding methods this one does no null check, so it depends on the
		// constructor having built the child for the chosen style.
		if(mbLevel2Style) {
			view = mHqfstAreaLevel2.GetAddView();
		} else {
			view = mHqfstArea.GetAddView();
		}

		return view;
	}

	//处理走势数据刷新
	public void GetZSTUpdate() {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.GetZSTUpdate();
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.GetZSTUpdate();
		}
	}

	//处理tick数据刷新
	public void GetTickUpdate() {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.GetTickUpdate();
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.GetTickUpdate();
		}
	}

	//处理买卖盘数据刷新，仅2级样式支持
	public void GetBSUpdate() {
		// With the ordinary style nothing happens, because only the level-2 control takes buy/sell
		// book updates.
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.GetBSUpdate();
		}
	}

	//处理详细盘口数据刷新
	public void GetXxpkUpdate() {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.GetXxpkUpdate();
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.GetXxpkUpdate();
		}
	}

	// 设置状态为待请求数据
	public void SetHQDataMaintainFlag() {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.SetHQDataMaintainFlag();
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.SetHQDataMaintainFlag();
		}
	}

	//刷新控件
	@Override
	public void invalidateEx(int style) {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.invalidateEx(style);
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.invalidateEx(style);
		}
	}

	@Override
	public int OnCtrlNotify(int dwTabID, tdxParam param) {
		// With the flag false and mHqfstArea built, the result is whatever the ordinary control
		// returns; -1 comes back only when the selected child is null.
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return (-1);
			}

			return mHqfstAreaLevel2.OnCtrlNotify(dwTabID, param);
		} else {
			if (null == mHqfstArea) {
				return (-1);
			}

			return mHqfstArea.OnCtrlNotify(dwTabID, param);
		}
	}

	@Override
	public void RefreshCtrl() {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.RefreshCtrl();
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.RefreshCtrl();
		}
	}

	// 重置刷新定时器
	@Override
	public void ResetRefreshTimer() {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.ResetRefreshTimer();
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.ResetRefreshTimer();
		}
	}

	// 设置证券信息
	public void SetZqInfo(int dwCodeType, String strCode, String strName){
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.SetZqInfo(dwCodeType, strCode, strName);
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.SetZqInfo(dwCodeType, strCode, strName);
		}
	}

	/**
	 * 隐藏右侧的视图
	 * @param bHide 是否隐藏
	 */
	public void HideRightView(boolean bHide) {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.HideRightView(bHide);
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.HideRightView(bHide);
		}
	}

	// 通知处理
	@Override
	public int onNotify(int style, tdxParam param, long lNotifyParam) {
		// The notice is not passed to either child; it goes straight to the stored outer listener,
		// and is dropped if none is set.
		if (mOnNotifyListener != null) {
			mOnNotifyListener.OnNotify(style, param, lNotifyParam);
		}

		// Returns 1 whether or not a listener received the notice.
		return 1;
	}

	//刷新
	public void onHqRefresh() {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.onHqRefresh();
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.onHqRefresh();
		}
	}

	/**
	 * 选择指标
	 * @param iType
	 * @param strFlag
	 */
	public void XzZbClick(int iType, String strFlag) {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.XzZbClick(iType, strFlag);
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.XzZbClick(iType, strFlag);
		}
	}

	/**
	 * 检查委托价格是否被击中
	 */
	public void CheckDjZq() {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.CheckDjZq();
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.CheckDjZq();
		}
	}

	/**
	 * 检查风险警告
	 */
	public void CheckUserSet() {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.CheckUserSet();
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.CheckUserSet();
		}
	}

	/**
	 * 通过指定的键获取风险警告图标状态信息
	 * @param strKey
	 * @param strQsid
	 */
	public void CheckUserSetByKey(String strKey, String strQsid) {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.CheckUserSetByKey(strKey, strQsid);
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.CheckUserSetByKey(strKey, strQsid);
		}
	}

	/**
	 * 存储持仓成本线信息
	 */
	public void SetJyCccbx(String strJyCccbx) {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.SetJyCccbx(strJyCccbx);
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.SetJyCccbx(strJyCccbx);
		}
	}

	/**
	 * 存储买卖点信息
	 */
	public void SetJyBSTData(String strJyBSTData) {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.SetJyBSTData(strJyBSTData);
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.SetJyBSTData(strJyBSTData);
		}
	}

	/**
	 * 修正指标差异
	 */
	public void FixZbDifference() {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.FixZbDifference();
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.FixZbDifference();
		}
	}

	/**
	 * 设置监控指标
	 */
	public void SetCheckZb() {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.SetCheckZb();
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.SetCheckZb();
		}
	}

	/**
	 * 重新计算指标
	 * @param iZbdyType
	 */
	public void ReCalcZb(int iZbdyType) {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.ReCalcZb(iZbdyType);
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.ReCalcZb(iZbdyType);
		}
	}


	/**
	 * 设置详细盘口仅显示一项的标志
	 * @param dwShowFlag
	 */
	public void SetXxpkShowOnlyOneFlag(int dwShowFlag) {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.SetXxpkShowOnlyOneFlag(dwShowFlag);
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.SetXxpkShowOnlyOneFlag(dwShowFlag);
		}
	}

	/**
	 * 设置是否支持底层双击
	 * @param bDoubleTouch
	 */
	@Override
	public void SetSupNdkDoubleTouch(boolean bDoubleTouch) {
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.SetSupNdkDoubleTouch(bDoubleTouch);
		} else {
			if (null == mHqfstArea) {
				return;
			}

			mHqfstArea.SetSupNdkDoubleTouch(bDoubleTouch);
		}
	}

	/**
	 * 设置高度，仅2级样式支持
	 * @param bMax
	 * @param iHeight
	 */
	public void SetHeight(boolean bMax, int iHeight) {
		// Height control exists only on the level-2 control; with the ordinary style the call is
		// ignored.
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.SetHeight(bMax, iHeight);
		}
	}

	/**
	 * 设置样式，仅2级样式支持
	 * @param dwShowStyle
	 */
	public void SetShowStyle(int dwShowStyle) {
		// Like SetHeight, this does nothing with the ordinary style.
		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			mHqfstAreaLevel2.SetShowStyle(dwShowStyle);
		}
	}

	/**
	 * The caller-facing callback type, so callers never depend on either child's own listener
	 * interface.
	 */
	public interface OnPriceListener {
		//委托价格点击事件接口
		public void OnPriceClick(String strCode, String strName);
	}

	/*
	 * 委托价格被点击事件
	 */
	public void SetOnPriceListener(OnPriceListener listener) {
		// The field is stored before the null check, so onNotify-style reads and any later adapter
		// still see the new listener even when the child is missing.
		mOnPriceListener = listener;

		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			// Passing null clears the child's listener outright instead of installing an adapter
			// that would forward to nothing.
			if (listener == null) {
				mHqfstAreaLevel2.SetOnPriceListener(null);
			} else {
				// Converts the level-2 child's callback into this class's callback type; it
				// re-reads the field on each click instead of capturing the argument.
				mHqfstAreaLevel2.SetOnPriceListener(new UIFstAreaViewLevel2.OnPriceListener() {
					@Override
					public void OnPriceClick(String strCode, String strName) {
						if (mOnPriceListener != null) {
							mOnPriceListener.OnPriceClick(strCode, strName);
						}
					}
				});
			}
		} else {
			if (null == mHqfstArea) {
				return;
			}

			if (listener == null) {
				mHqfstArea.SetOnPriceListener(null);
			} else {
				// Same adaptation for the ordinary child, so callers get one callback type
				// whichever style was chosen.
				mHqfstArea.SetOnPriceListener(new UIFstAreaViewV2.OnPriceListener() {
					@Override
					public void OnPriceClick(String strCode, String strName) {
						if (mOnPriceListener != null) {
							mOnPriceListener.OnPriceClick(strCode, strName);
						}
					}
				});
			}
		}
	}

	//通知回调
	public interface OnNotifyListener {
		/**
		 * Carries the same three values the child notices carry, so adapters pass them through
		 * unchanged.
		 */
		public void OnNotify(int style, tdxParam param, long lNotifyParam);
	}

	/*
	 * 设置通知回调
	 */
	public void SetOnNotifyListener(OnNotifyListener listener) {
		// Storing the field first means onNotify, which is separate from the child path, uses this
		// listener at once.
		mOnNotifyListener = listener;

		if(mbLevel2Style) {
			if (null == mHqfstAreaLevel2) {
				return;
			}

			if (listener == null) {
				mHqfstAreaLevel2.SetOnNotifyListener(null);
			} else {
				// The adapter reads mOnNotifyListener when the child fires, so a later call with
				// null also silences notices that go through an adapter installed earlier.
				mHqfstAreaLevel2.SetOnNotifyListener(new UIFstAreaViewLevel2.OnNotifyListener() {
					@Override
					public void OnNotify(int style, tdxParam param, long lNotifyParam) {
						if (mOnNotifyListener != null) {
							mOnNotifyListener.OnNotify(style, param, lNotifyParam);
						}
					}
				});
			}
		} else {
			if (null == mHqfstArea) {
				return;
			}

			if (listener == null) {
				mHqfstArea.SetOnNotifyListener(null);
			} else {
				// The ordinary child gets an equivalent adapter; notices from the child and from
				// onNotify both end at the same stored listener.
				mHqfstArea.SetOnNotifyListener(new UIFstAreaViewV2.OnNotifyListener() {
					@Override
					public void OnNotify(int style, tdxParam param, long lNotifyParam) {
						if (mOnNotifyListener != null) {
							mOnNotifyListener.OnNotify(style, param, lNotifyParam);
						}
					}
				});
			}
		}
	}
}
