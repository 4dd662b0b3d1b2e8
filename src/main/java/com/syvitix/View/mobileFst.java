/*
 * Turns each public setter into a command for the control. The setter builds a fresh tdxParam,
 * puts its arguments into numbered slots as text, and passes it with one of the JAMSG codes below
 * to the inherited OnCtrlNotify. Messages coming back from the control arrive in onNotify. Two
 * codes get local handling there, and every message then goes on to the base class. The
 * tdx-prefixed overrides let callers of the base class reach the same commands: each runs the base
 * version first, then sends this control's message. A single optional listener receives one
 * forwarded code.
 */
package com.syvitix.View;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxParam;

/**
 * 实时图控件对象
 * 
 */
public class mobileFst extends tdxNativeHqContrlBase {
	
	/**
	 * Neither value is used by this class's own methods; SetSupPzxh forwards whatever int it is
	 * given.
	 */
	public final static int PZXH_DPYD = 0x01;	//单品预定模式
	public final static int PZXH_BKYD = 0x02;	//板块预定模式
	
	/**
	 * These three values are the range that SetHsXxpkFlag documents for its argument; that method
	 * forwards any int as it is.
	 */
	public final static int XXPK_NO		= 0;	//不存在信息平盘功能
	public final static int XXPK_HIDE	= 1;	//信息平盘被隐藏（例如即时览买卖队列页面不能显示）
	public final static int XXPK_SHOW	= 2;	//信息平盘被显示。
	//JAMsg
	/**
	 * 重设置股票代码，不刷新数据
	 */
	private final static int JAMSG_RESETSTK = 0x0001;  

	/**
	 * 刷新指令
	 */
	public final static int JAMSG_REFRESH = 0x0002; 

	/**
	 * 恢复和设置历史走势模式的工具条数据
	 */
	public final static int JAMSG_HISTORYMODE = 0x0003;
	
	/**
	 * 设置切换指标的参考股参数
	 */
	public final static int JAMSG_SETZBACCODE = 0x0004;  
	
	/**
	 * 执行切换后指标相关的重新计算指令
	 */
	public final static int JAMSG_RECALCZB = 0x0005; 

	/**
	 * 执行设置弹出模式的指令
	 */
	public final static int JAMSG_POPMODE = 0x0006;
	
	/**
	 * 设置显示现量时的现量笔数
	 */
	public final static int JAMSG_SHOWRCNUM = 0x0007;	
	
	/**
	 * 设置使用两融UI模式
	 */
	public final static int JAMSG_SUPL2UI = 0x0008;
	
	/**
	 * 设置两融数据时画面的显示空间百分比剩余部分用于画融资融券
	 */
	public final static int JAMSG_L2UISTYLE = 0x0009;
	
	/**
	 * 设置信息平盘标志位。<br/>
	 * message.Param1.vInt//0 不存在信息平盘功能。1 信息平盘被隐藏（例如即时览买卖队列页面不能显示）。2 信息平盘被显示。
	 */
	public final static int JAMSG_HSXXPKFLAG = 0x0010;  	
	
	/**
	 * 校对历史成交明细指令
	 */
	public final static int JAMSG_CHECK_ZB = 0x0011;
	
	/**
	 * 修复历史成交明细差异指令
	 */
	public final static int JAMSG_FIXDIFFERENCE = 0x0012;
	
	/**
	 * 检查当前东经证券、综指指数、沪深龙虎榜指标是否已由当日其他品种的切换动作切换到相关指标
	 */
	public final static int JAMSG_CHECK_DJZQ = 0x0013; 		
	/**
	 * 设置掌证支持时的当前品种及周期(全周期)
	 */
	public final static int JAMSG_CHECK_SET = 0x0014;
	/**
	 * 支持掌证标识
	 */
	public final static int JAMSG_SUPPZXH = 0x0015;
	/**
	 * 设置掌证时的当前日期
	 */
	public final static int JAMSG_SETPZXHDATE = 0x0016;
	/**
	 * Sent by CheckUserSetByKey with the key in slot 0 and the JSON text in slot 1. Codes are hex,
	 * so 0x0009 is followed by 0x0010 and 0x000A–0x000F are unused. No two codes in this class
	 * share a value. The same name can carry another value in mobileFxt, where this code is
	 * 0x0030, so never mix the two classes' constants.
	 */
	public final static int JAMSG_CHECK_BYKEY = 0x0017;
	/**
	 * 当前是用于大港通联资金监控
	 */
	public final static int JAMSG_USEBYDGTL = 0x0018;
	/**
	 * 页面不响应用户操作无长按弹出菜单的交易模式
	 */
	public final static int JAMSG_SETCCCBX = 0x0019;
	/**
	 * 持仓买卖提醒界面..批量买卖指令
	 */
	public final static int JAMSG_SETJYBSTDATA = 0x0020;
	/**
	 * 长按弹出信息后再来一个长按指令的处理
	 */
	public final static int JAMSG_ENDLONGPRESS = 0x0021;
	/**
	 * 设置当前指标列表
	 */
	public final static int JAMSG_ZBINFO_ONRC = 0x0022;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            context
	 */
	public mobileFst(Context context) {

		// The base constructor runs first; the two inherited fields are overwritten after it, so
		// they hold this class's values once construction ends.
		super(context);
		mType = 16386;
		mszNativeCtrlClass = "CUMobileZstV4Wrap";
	}

	/**
	 * 设置使用两融UI模式
	 */
	public void SetSupL2UI() {
		// Commands without arguments still send a fresh, empty tdxParam rather than null.
		tdxParam lParam = new tdxParam();
		OnCtrlNotify(JAMSG_SUPL2UI, lParam);
	}
	
	/**
	 * 支持撤单
	 */
	public void SetJyCccbx(String jyParaInfo) {
		// A null string drops the command, but an empty string is still sent; SetJyBSTData follows
		// the same rule.
		if (jyParaInfo == null) {
			return;
		}
		tdxParam lParam = new tdxParam();
		// In this class, strings are stored with a second argument of 3, and ints with 0 after
		// conversion to decimal text.
		lParam.setTdxParam(0, 3, jyParaInfo);
		OnCtrlNotify(JAMSG_SETCCCBX, lParam);
	}
	
	/**
	 * 持仓买卖提醒交易界面..批量交易指令（卖出或撤单）
	 */
	public void SetJyBSTData(String jyBSTData) {
		if (jyBSTData == null) {
			return;
		}
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 3, jyBSTData);
		OnCtrlNotify(JAMSG_SETJYBSTDATA, lParam);
	}

	/**
	 * 设置两融数据时历史走势控件画面的显示空间百分比 剩余部分用于画融资融券图形
	 * 
	 * @param mPercent
	 *            显示空间百分比(1-100)
	 */
	public void SetL2UIStyle(int mPercent) {
		tdxParam lParam = new tdxParam();
		// The int goes in as decimal text, e.g. 70 becomes "70"; nothing here limits it to 1–100.
		lParam.setTdxParam(0, 0, mPercent + "");

		OnCtrlNotify(JAMSG_L2UISTYLE, lParam);

	}

	/**
	 * 设置现量显示笔数
	 * 
	 * @param mRcNum
	 *            现量笔数，0隐藏现量
	 */
	public void SetShowRcNum(int mRcNum) {
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 0, mRcNum + "");

		OnCtrlNotify(JAMSG_SHOWRCNUM, lParam);
	}

	/**
	 * 重设置股票代码，不刷新数据
	 */
	public void ResetCurStk() {
		tdxParam lParam = new tdxParam();
		OnCtrlNotify(JAMSG_RESETSTK, lParam);
	}

	/**
	 * 控件刷新数据
	 */
	@Override
	public void CtrlRefresh() {

		// A refresh requested through the base class becomes a JAMSG_REFRESH command to this
		// control.
		OnCtrlNotify(JAMSG_REFRESH, new tdxParam());
	}

	/**
	 * 设置切换指标的参考股
	 * 
	 * @param mIndex
	 *            指标与切换品种的对应关系，0为最外层，然后从1向内
	 * @param mAcCode
	 *            切换品种代码
	 */
	public void SetZbAcCode(int mIndex, String mAcCode) {

		// TextUtils.isEmpty rejects both null and "", so an empty code sends nothing; in that case
		// tdxSetZbAcCode has still run the base version.
		if (TextUtils.isEmpty(mAcCode)) {
			return;
		}

		tdxParam lParam = new tdxParam();
		// Slot 0 holds the nesting index as text and slot 1 holds the code; ReCalcZb later sends
		// the same index on its own.
		lParam.setTdxParam(0, 0, mIndex + "");
		lParam.setTdxParam(1, 3, mAcCode);
		OnCtrlNotify(JAMSG_SETZBACCODE, lParam);

	}

	/**
	 * 执行切换后指标相关的重新计算
	 * 
	 * @param mIndex
	 *            指标与切换品种的对应关系，0为最外层，然后从1向内
	 */
	public void ReCalcZb(int mIndex) {
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 0, mIndex + "");
		OnCtrlNotify(JAMSG_RECALCZB, lParam);
	}

	/**
	 * 设置弹出模式
	 */
	public void SetPopMode() {
		OnCtrlNotify(JAMSG_POPMODE, new tdxParam());
	}

	/**
	 *  设置当前指标
	 */
	public void SetZbInfoOnRc() {
		OnCtrlNotify(JAMSG_ZBINFO_ONRC, new tdxParam());
	}

	/**
	 * 掌证时是否支持使用预定启动模式
	 * @param pzxhValue
	 */
	public void SetSupPzxh(int pzxhValue) {
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 0, pzxhValue + "");
		OnCtrlNotify(JAMSG_SUPPZXH, lParam);
	}
	
	/**
	 * 掌证时设置当前日期
	 * @param pzxhDate
	 */
	public void SetPzxhDate(int pzxhDate) {
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 0, pzxhDate + "");
		OnCtrlNotify(JAMSG_SETPZXHDATE, lParam);
	}
	
	/**
	 * Sends JAMSG_USEBYDGTL with no arguments; when the control emits that code back, onNotify
	 * hands it to the registered listener.
	 */
	public void SetUseByDgtl() {
		tdxParam lParam = new tdxParam();
		OnCtrlNotify(JAMSG_USEBYDGTL, lParam);
	}

	/**
	 * 控件NotifyMsg消息
	 */
	@Override
	public int onNotify(int nCmdID, tdxParam lParam, long lExtDatas) {

		// Only two codes get local work. Neither case returns early, so every message, handled or
		// not, still reaches the base class, and its result is returned.
		switch (nCmdID) {
		case JAMSG_USEBYDGTL:{
			if (mOnCtrlNotifyListener != null) {
				// With no listener registered, this code gets no local handling beyond the base
				// call.
				mOnCtrlNotifyListener.OnCtrlNotify(nCmdID, lParam, lExtDatas);
			}
			break;
		}
		case JAMSG_ENDLONGPRESS:{
			// The end of a long-press sequence is passed to the inherited
			// SetEndInLongPressStateLock.
			SetEndInLongPressStateLock();
			break;
		}
		}
		return super.onNotify(nCmdID, lParam, lExtDatas);

	}

	/**
	 * Each tdx-prefixed override calls the base method first, then sends this control's own
	 * command with the same arguments. Callers of the base class and direct callers therefore
	 * issue identical messages.
	 */
	@Override
	public void tdxSetZbAcCode(int mIndex, String mAcCode) {
		super.tdxSetZbAcCode(mIndex, mAcCode);
		SetZbAcCode(mIndex, mAcCode);
	}

	@Override
	public void tdxReCalcZb(int mIndex) {
		super.tdxReCalcZb(mIndex);
		ReCalcZb(mIndex);
	}

	@Override
	public void tdxSetCheckZb() {
		super.tdxSetCheckZb();
		SetCheckZb();
	}

	@Override
	public void tdxCheckDjZq() {
		super.tdxCheckDjZq();
		CheckDjZq();
	}
	
	@Override
	public void tdxSetJyCccbx(String jyParaInfo) {
		super.tdxSetJyCccbx(jyParaInfo);
		SetJyCccbx(jyParaInfo);
	}
	
	@Override
	public void tdxSetJyBSTData(String jyBSTData) {
		super.tdxSetJyBSTData(jyBSTData);
		SetJyBSTData(jyBSTData);
	}
	
	/**
	 * 校对历史成交明细指令
	 */
	public void SetCheckZb() {
		tdxParam lParam = new tdxParam();
		OnCtrlNotify(mobileFst.JAMSG_CHECK_ZB, lParam);
	}
	
	/**
	 * 修复历史成交明细差异指令
	 */
	public void FixZbDifference() {
		OnCtrlNotify(mobileFst.JAMSG_FIXDIFFERENCE, new tdxParam());
	}	
	
	/**
	 * 校对当前品种的相关指标列表
	 */
	public void CheckDjZq(){
		OnCtrlNotify(mobileFst.JAMSG_CHECK_DJZQ, new tdxParam());
	}
	
	/**
	 * 校对若干品种的设置
	 */
	public void CheckUserSet(){
		OnCtrlNotify(mobileFst.JAMSG_CHECK_SET, new tdxParam());
	}
	
	/**
	 * 校对若干品种的设置
	 * @param keyData	配置项(全路径名)
	 * @param jsonData	指标列表名称
	 */
	public void CheckUserSetByKey(String keyData,String jsonData){
		// A null or empty key aborts. A null JSON string aborts too, but an empty one is sent.
		if (keyData == null || keyData.isEmpty()) {
			return;
		}
		if (jsonData == null) {
			return;
		}
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 3, keyData);
		lParam.setTdxParam(1, 3, jsonData);
		OnCtrlNotify(mobileFst.JAMSG_CHECK_BYKEY, lParam);
	}
	
	/**
	 * 设置沪深信息平盘功能模式
	 * @param infopk->   0 不存在信息平盘功能。1 信息平盘被隐藏（例如即时览买卖队列页面不能显示）。2 信息平盘被显示。
	 */
	public void SetHsXxpkFlag(int infopk) {
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 0, infopk + "");
		OnCtrlNotify(JAMSG_HSXXPKFLAG, lParam);
	}
	
	/**
	 * Holds one listener slot: a new one replaces the old, and null stops forwarding. This
	 * interface is a separate type from mobileFxt's identically named one.
	 */
	private OnCtrlNotifyListener mOnCtrlNotifyListener = null;
	public interface OnCtrlNotifyListener {
		void OnCtrlNotify(int nMsgNo, tdxParam lParam, long lExtDatas);
	}
	
	public void SetOnCtrlNotifyListener(OnCtrlNotifyListener listener) {
		mOnCtrlNotifyListener = listener;
	}
}
