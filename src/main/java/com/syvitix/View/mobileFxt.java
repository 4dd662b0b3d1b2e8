/*
 * Drives the analysis chart control through typed commands. Each setter packs its arguments into a
 * fresh tdxParam and sends it with a JAMSG code through the inherited OnCtrlNotify. The stock
 * recorded by SetHqCtrlStkInfoEx is kept in three fields, and SetShowCmfb and SetShowQjtj later
 * report them to tdxXwtjUtil, so those calls log whichever stock was set last. Messages from the
 * control reach onNotify, which handles three codes locally and then passes every message to the
 * base class. CallHqContrlFuncs maps three function names to setters, and the tdx-prefixed
 * overrides turn base calls into this control's commands.
 */
package com.syvitix.View;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxUtil.tdxXwtjUtil;

//分析图控件
public class mobileFxt extends tdxNativeHqContrlBase {
	
	//类型常量定义
	public final static String STYLE_XSKX = "STYLE_XSKX";		//分析图风格 K线线形 数据值：1=美国线，2=日本线，3=收盘线，4=填充式，5=空心式
	/**
	 * Style keys and labels are plain text tokens. IsShowFxt matches labels by substring, so
	 * LAB_FXT also matches LAB_FXT_DAYN and LAB_FXT_MINN.
	 */
	public final static String STYLE_XSXTLD = "STYLE_XSXTLD";	//分析图风格 选中竖线位置 数据值：0=左边，1=中间，2=右边
	public final static String LAB_FXT = "LAB_FXT";				//日线分析
	public final static String LAB_ZST = "LAB_ZST";				//当日走势
	public final static String LAB_ZST_DR = "LAB_ZST_DR";		//当日走势大盘
	public final static String LAB_QQ_BD = "LAB_QQ_BD";			//五档买卖盘
	public final static String LAB_XXPK = "LAB_XXPK";			//信息盘口
	public final static String LAB_FXT_DAYN = "LAB_FXT_DAYN";	//N日线分析
	public final static String LAB_FXT_MINN = "LAB_FXT_MINN";	//N分线分析
	
	//周期常量定义
	public final static int  PER_MIN5		= 0;		//5分钟线
	/**
	 * Period codes run 0 to 13 without gaps, then jump to 33; no method in this class reads them.
	 */
	public final static int  PER_MIN15		= 1;		//15分钟线
	public final static int  PER_MIN30		= 2;		//30分钟线
	public final static int  PER_MIN60		= 3;		//60分钟线
	public final static int  PER_DAY		= 4;		//日线
	public final static int  PER_WEEK		= 5;		//周线
	public final static int  PER_MONTH		= 6;		//月线
	public final static int  PER_MIN1		= 7;		//1分钟线
	public final static int  PER_MINN		= 8;		//N分钟线
	public final static int  PER_DAYN		= 9;		//N日线
	public final static int  PER_SEASON		= 10;		//季线
	public final static int  PER_YEAR		= 11;		//年线
	public final static int  PER_SEC5		= 12;		//5秒钟线
	public final static int  PER_SECN		= 13;		//N秒钟线
	public final static int  PER_JZ33		= 33;		//竞价
	
	//复权方式常量定义
	public final static int NO_FQ		= 0;		//不复权
	/**
	 * These are the 0/1/2 values that InitFq and ResetFq document; both forward any int unchanged.
	 */
	public final static int FRONT_FQ	= 1;		//前复权
	public final static int BEHIND_FQ	= 2;		//后复权
	
	//大小图切换时的动作类型常量定义
	public final static int CLICK_TOBIG		= 1;		//点击指标图切换成大图模式
	/**
	 * Values 1–4 match the argument documented for SetToBigOrSmall, where 0 means no change.
	 */
	public final static int CLICK_TOSMALL	= 2;		//点击大图切换成小幅模式
	public final static int LONG_TOBIG		= 3;		//长按指标图切换成大图并十字线模式
	public final static int LONG_TOSMALL	= 4;		//长按大图切换成小幅并十字线模式
	
	//大图显示状态变化时控件调用JAM回调函数时使用的状态常量定义
	public final static int END_BIGSMALL = 0;		//大小图显示模式切换完成
	
	//JavaAssistMessage(JAMsg)
	/**
	 * 重设置股票代码，不刷新数据
	 */
	public final static int JAMSG_RESETSTK = 0x0001; 
	
	/**
	 * 刷新指令 参数无 
	 */
	public final static int JAMSG_REFRESH = 0x0002; 
	
	/**
	 * 设置当前品种及指标列表工具条
	 */
	public final static int JAMSG_INIT_ZQ = 0x0003;
	
	/**
	 * 只设置复权信息
	 * MessagePara1 复权方式: 0不复权、1前复权和2后复权
	 */
	public final static int JAMSG_INIT_FQ = 0x0004;
	
	/**
	 * 只设置指标列表工具条
	 * MessagePara1 指标名称
	 */
	public final static int JAMSG_INIT_ZB = 0x0005;
	
	/**
	 * 重新指定品种及指标列表工具条（工具条中显示的品种、周期和复权方式可单独传入）
	 */
	public final static int JAMSG_RESET_ZQ = 0x0006;
	
	/**
	 * 重新指定复权信息及相关计算
	 * MessagePara1 复权方式: 0不复权、1前复权和2后复权
	 */
	public final static int JAMSG_RESET_FQ = 0x0007;
	
	/**
	 * 重新指定指标列表及相关计算
	 * MessagePara1 结构：
	 * 第1段：0为内置指标组、大于0为自定义指标组编号
	 * 第2段：组中的指标名称，如果有多个用逗号分隔，如：AMO,BIAS,BOLL。如果是指标组则不需要该段
	 */
	public final static int JAMSG_RESET_ZB = 0x0008;
	
	/**
	 * 执行切换后指标相关的重新计算
	 * MessagePara1 指标与切换品种的对应关系，0为最外层，然后从1向内
	 */
	public final static int JAMSG_RECALCZB = 0x0009; 
	
	/**
	 * 校对若干品种的设置
	 */
	public final static int JAMSG_CHECK_SET = 0x0029;

	/**
	 * 设置现量显示笔数 
	 * MessagePara1 现量笔数，0隐藏现量 
	 */
	public final static int JAMSG_SHOWRCNUM = 0x0014;
	
	/**
	 * 支持两融数据 
	 * 融资额|融券额|比率值
	 */
	public final static int JAMSG_SUPL2UI = 0x0015;
	
	/**
	 * 两融数据时的显示比率 
	 * MessagePara1融资购额占百分比
	 */
	public final static int JAMSG_L2UISTYLE = 0x0016;
	
	/**
	 * 移动历史走势图十字线位置 
	 * MessagePara1 移动位移
	 */
	public final static int JAMSG_MOVECROSS = 0x0011;
	
	/**
	 * 设置历史走势风格 
	 * 风格格式：
	 * 参数1_STYLE_XSKX|参数2_xsstyle 
	 * xsstyle1==美国线，xsstyle2==日本线，xsstyle3==收盘线，xsstyle4==填充式，xsstyle5==空心式
	 */
	public final static int JAMSG_ZCFXSTYLE = 0x0012;
	
	/**
	 * 显示提示信息 
	 * MessagePara1 提示信息 
	 */
	public final static int JAMSG_SHOWTS = 0x0010;
	
	/**
	 * 校对若干品种的设置 
	 */
	public final static int JAMSG_CHECK_ZB = 0x0017;
	
	/**
	 * 重置历史走势信息
	 */
	public final static int JAMSG_RESETHISZST = 0x0018;
	
	/**
	 * 校对东经证券、综指等品种的设置
	 */
	public final static int JAMSG_CHECK_DJZQ = 0x0026;
	
	/**
	 * 校对历史成交明细差异指令
	 */
	public final static int JAMSG_FIXDIFFERENCE = 0x0025;
	
	/**
	 * 获取当前指标
	 */
	public final static int JAMSG_GETCURZB = 0x0024;
	
	/**
	 * Sent with an empty param by SetCanAutoRefresh.
	 */
	public final static int JAMSG_AUTOREFRESH = 0x0028;
	/**
	 * Sent by SetShowCmfb with "1" or "0" in slot 0.
	 */
	public final static int JAMSG_CMFBSTATE = 0x0027;
	
	/**
	 * Sent by CheckUserSetByKey with key and JSON strings. Codes here are hex and declared out of
	 * order. No two codes share a value, and 0x000A–0x000F, 0x001A–0x001F, 0x002A–0x002F and
	 * 0x003A–0x003F are unused. Names also differ in value from mobileFst: JAMSG_CHECK_SET is
	 * 0x0029 here but 0x0014 there.
	 */
	public final static int JAMSG_CHECK_BYKEY = 0x0030;
	/**
	 * 当前是用于大港通联资金监控
	 */
	public final static int JAMSG_USEBYDGTL = 0x0031;
	/**
	 * 长按弹出信息后再来一个长按指令的处理
	 */
	public final static int JAMSG_ENDLONGPRESS = 0x0036;
	/**
	 * 关闭全界面单文件显示历史走势
	 */
	public final static int JAMSG_CLOSEHISZST = 0x0038;
	/**
	 * 通知控件显示大图还是小图
	 */
	public final static int JAMSG_SETBIGORSMALL = 0x0037;
	
	/**
	 * 当前历史走势是否启用的属性原生bar
	 */
	public final static int JAMSG_ISNATIVEBAR = 0x0039;
	
	/**
	 * 拖动显示的游标，在移动时显示上一个和下一个的动作
	 */
	public final static int JAMSG_SETDRAGLRFLAG = 0x0041;
	
	/**
	 * 设置指标风格,0=线条，1=红绿柱线，2=成交线（带禁止使用颜色设置，所列风格对应字段：指标风格1、指标风格2），3=红绿柱线（带禁止使用颜色设置），
	 * 4=空气成交线（带禁止使用颜色设置，所列风格对应字段：指标风格1、指标风格2），5=输入指标，6=权重成交返回
	 */
	public final static int JAMSG_SETFXTSTYLE = 0x0042;
	/**
	 * 指标动态刷新设置副指标信息的显示
	 */
	public final static int JAMSG_SUPSUBZBINFO = 0x0043;
	/**
	 * 是否启用外界传入的bar显示
	 */
	public final static int JAMSG_ISEXTERNALBAR = 0x0040;
	/**
	 * 通知无点击界面标志
	 */
	public final static int JAMSG_NOTAPUI = 0x0032;
	/**
	 * 设置交易撤单参数
	 */
	public final static int JAMSG_SETCCCBX = 0x0033;
	/**
	 * 批量交易指令
	 */
	public final static int JAMSG_SETJYBSTDATA = 0x0034;
	/**
	 * SetShowQjtj使用的显示状态指令
	 */
	public final static int JAMSG_QJTJSTATE = 0x0035;
	
	/**
	 * Sent by SetXsFxtArea with two floats in slots 0 and 1, using second argument 1.
	 */
	public final static int JAMSG_XSFXTAREA = 0x0021;
	
	/**
	 * Sent by GetXsFxtAreaData with one int; the method returns void, so it never delivers a
	 * result itself.
	 */
	public final static int JAMSG_XSFXTDATA = 0x0022;
	
	/**
	 * Sent by SetZcfxData with one string; CallHqContrlFuncs also reaches it by name.
	 */
	public final static int JAMSG_ZCFXDATA = 0x0013; 
	
	/**
	 * Sent by SetZcfxCurIndex, which CallHqContrlFuncs calls after parsing a text number.
	 */
	public final static int JAMSG_ZCFXINDEX = 0x0019; 
	
	/**
	 * Sent with an empty param by SetXsFxtStyle.
	 */
	public final static int JAMSG_XSFXTSTYLE = 0x0020;  
	
	/**
	 * Sent by SetXsFxtReserveNum with the left count in slot 0 and the right count in slot 1.
	 */
	public final static int JAMSG_XSFXTYLNUM= 0x0023; 

	//构造函数 
	public mobileFxt(Context context) {
		// The base constructor runs first; the inherited type code and class name are overwritten
		// afterwards, so they hold this class's values.
		super(context);
		mType = 16387;
		mszNativeCtrlClass = "CUMobileFxtV4Wrap";
	}
	/**
	 * 设置动态修改的副图指标的描述信息显示
	 */
	public void SetSupSubZbInfo(boolean isshow) {
		tdxParam lParam = new tdxParam();
		// The boolean travels as text: true becomes "1" and false becomes "0". SetDragLRFlag,
		// SetShowCmfb and SetShowQjtj use the same mapping.
		lParam.setTdxParam(0, 0, (isshow ? 1 : 0) + "");
		OnCtrlNotify(JAMSG_SUPSUBZBINFO, lParam);
	}
	
	/**
	 * 设置当前图是否启用的属性外界传入的bar
	 */
	public void SetShowExternalGnBar() {
		tdxParam lParam = new tdxParam();
		OnCtrlNotify(JAMSG_ISEXTERNALBAR, lParam);
	}
	
	/**
	 * 设置是否支持拖动到左右逻辑
	 */
	public void SetDragLRFlag(boolean isSupDrag) {
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 0, (isSupDrag ? 1 : 0) + "");
		OnCtrlNotify(JAMSG_SETDRAGLRFLAG, lParam);
	}
	
	/**
	 * 设置指标风格
	 * @param numStyle	指标风格0：线条，1：红绿柱线，2：成交线（带禁止使用颜色设置，所列风格对应字段：指标风格1、指标风格2），3：红绿柱线（带禁止使用颜色设置），
	 * 4：空气成交线（带禁止使用颜色设置，所列风格对应字段：指标风格1、指标风格2），5：输入指标，6：权重成交返回
	 */
	public void SetFxtStyle(String name, String numStyle) {
		// A null or empty name aborts, and so does a null style, but an empty style is still sent.
		if (name == null || name.isEmpty()) {
			return;
		}
		if (numStyle == null) {
			return;
		}
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 3, name);
		lParam.setTdxParam(1, 3, numStyle);
		OnCtrlNotify(JAMSG_SETFXTSTYLE, lParam);
	}
	/**
	 * 设置导航条是否显示
	 */
	public void SetShowNativeGnBar() {
		tdxParam lParam = new tdxParam();
		OnCtrlNotify(JAMSG_ISNATIVEBAR, lParam);
	}
	
	/**
	 * 执行批量交易指令
	 */
	public void SetJyBSTData(String jyBSTData) {
		// A null string drops the command, but an empty one is sent; SetJyCccbx keeps the same
		// rule.
		if (jyBSTData == null) {
			return;
		}
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 3, jyBSTData);
		OnCtrlNotify(JAMSG_SETJYBSTDATA, lParam);
	}
	
	/**
	 * 设置支持撤单
	 */
	public void SetJyCccbx(String jyParaInfo) {
		if (jyParaInfo == null) {
			return;
		}
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 3, jyParaInfo);
		OnCtrlNotify(JAMSG_SETCCCBX, lParam);
	}	
	
	/**
	 * 设置当前界面无点击过程监听通知
	 */
	public void SetToNoTapUI() {
		OnCtrlNotify(JAMSG_NOTAPUI, new tdxParam());
	}
	
	/**
	 * 当前是用于大港通联资金监控
	 */
	public void SetUseByDgtl() {
		OnCtrlNotify(JAMSG_USEBYDGTL, new tdxParam());
	}
	
	/**
	 * 关闭串屏中的历史走势图
	 */
	public void CloseHisZst() {
		tdxParam lParam = new tdxParam();
		OnCtrlNotify(JAMSG_CLOSEHISZST, lParam);
	}
	
	/**
	 * 校对若干品种的设置
	 */
	public void CheckUserSetByKey(String keyData,String jsonData){
		if (keyData == null || keyData.isEmpty()) {
			return;
		}
		if (jsonData == null) {
			return;
		}
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 3, keyData);
		lParam.setTdxParam(1, 3, jsonData);
		OnCtrlNotify(JAMSG_CHECK_BYKEY, lParam);
	}
	
	/**
	 * 设置当前品种信息并记录下来
	 */
	@Override
	public void SetHqCtrlStkInfoEx(String nCode, String agName, int setCode) {
		// The base method runs first. The three fields are then updated so that later SetShowCmfb
		// and SetShowQjtj calls report this stock.
		super.SetHqCtrlStkInfoEx(nCode, agName, setCode);
		msCurrCode = nCode;
		mnCurrSetCode = setCode;
		msCurrCodeName = agName;
	}
	/**
	 * These hold the last stock passed to SetHqCtrlStkInfoEx. Until the first call they are 0 and
	 * empty strings, and that is what tdxXwtjUtil receives if a toggle runs first.
	 */
	private int mnCurrSetCode = 0;
	private String msCurrCode = "";
	private String msCurrCodeName = "";
	
	/**
	 * 设置交易点击中
	 */
	public void SetShowCmfb(boolean bCmfb) {
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 0,  (bCmfb ? 1 : 0)+ "");
		OnCtrlNotify(JAMSG_CMFBSTATE, lParam);

		// Runs after the command for both true and false, so every toggle calls AddOpCmfbInfo with
		// the current stock.
		tdxXwtjUtil.getInstance().AddOpCmfbInfo(mnCurrSetCode, msCurrCode, msCurrCodeName);
	}
	
	/**
	 * 设置资金流向
	 */
	public void SetShowQjtj(boolean bShow) {
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 0,  (bShow ? 1 : 0)+ "");
		OnCtrlNotify(JAMSG_QJTJSTATE, lParam);

		// As in SetShowCmfb, AddQjtjInfo is called on both showing and hiding.
		tdxXwtjUtil.getInstance().AddQjtjInfo(mnCurrSetCode, msCurrCode, msCurrCodeName);
	}	
	
	
	/**
	 * 校对若干品种的设置
	 */
	public void CheckUserSet(){
		OnCtrlNotify(mobileFxt.JAMSG_CHECK_SET, new tdxParam());
	}
	
	/**
	 * Sends JAMSG_AUTOREFRESH with an empty param; the method takes no argument.
	 */
	public void SetCanAutoRefresh() {
		tdxParam lParam = new tdxParam();
		OnCtrlNotify(mobileFxt.JAMSG_AUTOREFRESH, lParam);
	}
	
	/**
	 * 检查东经证券、综指指数、沪深龙虎榜、大盘走势指标是否已由当日上一个品种切换到相关指标
	 */
	public void CheckDjZq() {
		tdxParam lParam = new tdxParam();
		OnCtrlNotify(JAMSG_CHECK_DJZQ, lParam);
	}
	
	/**
	 * 修复历史成交差异指令
	 */
	public void FixZbDifference() {
		tdxParam lParam = new tdxParam();
		OnCtrlNotify(JAMSG_FIXDIFFERENCE, lParam);
	}
	
	/**
	 * 获取当前指标
	 */
	public void GetCurRcZb() {
		tdxParam lParam = new tdxParam();
		OnCtrlNotify(JAMSG_GETCURZB, lParam);
	}
	
	
	/**
	   设置当前支持周期及使用的指标
	   MessagePara1 指标长度
	 */
	public void SetZcfxCurIndex(int zcLength) {
		tdxParam lParam = new tdxParam();
		// The length goes in as decimal text, e.g. 20 becomes "20".
		lParam.setTdxParam(0, 0, zcLength + "");
		OnCtrlNotify(JAMSG_ZCFXINDEX, lParam);
	}	
	
	/**
	 * 重置历史走势图信息
	 */
	public void ResetHisZstInfo() {
		tdxParam lParam = new tdxParam();
		OnCtrlNotify(JAMSG_RESETHISZST, lParam);
	}	
	
	/**
	 * 设置当前支持周期及使用的指标
	 */
	public void SetCheckZb() {
		tdxParam lParam = new tdxParam();
		OnCtrlNotify(JAMSG_CHECK_ZB, lParam);
	}

	/**
	 * 支持两融数据
	 * 
	 * 
	 */
	public void SetSupL2UI() {
		tdxParam lParam = new tdxParam();
		OnCtrlNotify(JAMSG_SUPL2UI, lParam);
	}

	/**
	 * 两融数据时的显示比率
	 * 
	 * @param l2UIPercent
	 *            融资购额占百分比
	 */
	public void SetL2UIStyle(int l2UIPercent) {
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 0, l2UIPercent + "");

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
	 * 切换Bar显示还是大图
	 * @param typeValue	0表示不改变类型，1表示点击走势图显示inbar大图，2表示点击inbar小图关闭大图显示小图bar，3表示长按走势图显示inbar大图，4表示长按inbar小图关闭大图显示小图bar
	 */
	public void SetToBigOrSmall(int typeValue) {
		tdxParam lParam = new tdxParam();
		// Sent as decimal text, e.g. CLICK_TOBIG becomes "1" and LONG_TOSMALL becomes "4".
		lParam.setTdxParam(0, 0, typeValue + "");

		OnCtrlNotify(JAMSG_SETBIGORSMALL, lParam);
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

		OnCtrlNotify(JAMSG_REFRESH, new tdxParam());
	}

	/**
	 * 设置历史分析输入数据的风格
	 */
	public void SetZcfxStyle() {
		OnCtrlNotify(JAMSG_ZCFXSTYLE, new tdxParam());
	}

	/**
	 * 设置走势分析输入数据
	 * 
	 * @param lInputData
	 *            输入数据
	 */
	public void SetZcfxData(String lInputData) {
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 3, lInputData);

		OnCtrlNotify(JAMSG_ZCFXDATA, lParam);
	}

	/**
	 * 设置线上分析图补充的风格
	 */
	public void SetXsFxtStyle() {
		OnCtrlNotify(JAMSG_XSFXTSTYLE, new tdxParam());
	}

	/**
	 * 设置线上分析图显示的区域
	 * 
	 * @param areaX
	 *            x坐标
	 * @param areaY
	 *            y坐标
	 */
	public void SetXsFxtArea(float areaX, float areaY) {
		tdxParam lParam = new tdxParam();
		// Java's default float-to-text conversion is used, so 12.5f becomes "12.5" and 3f becomes
		// "3.0".
		lParam.setTdxParam(0, 1, areaX + "");
		lParam.setTdxParam(1, 1, areaY + "");

		OnCtrlNotify(JAMSG_XSFXTAREA, lParam);
	}

	/**
	 * 设置线上分析图显示留空的条数
	 * 
	 * @param reserveFirst
	 *            左边留空
	 * @param reserveSecond
	 *            右边留空
	 */
	public void SetXsFxtReserveNum(int reserveFirst, int reserveSecond) {
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 0, reserveFirst + "");
		lParam.setTdxParam(1, 0, reserveSecond + "");

		OnCtrlNotify(JAMSG_XSFXTYLNUM, lParam);
	}

	/**
	 * 获取线上分析图画面当前位置的指标参数 （xxkz_caption1|xxkz_caption2|pcapt0|pcapt1|pcapt2）
	 */
	public void GetXsFxtAreaData(int mLength) {
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 0, mLength + "");

		OnCtrlNotify(JAMSG_XSFXTDATA, lParam);
	}

	/**
	 * 移动历史走势图十字线位置
	 * 
	 * @param mVal
	 *            移动位移
	 */
	public void MoveCross(int mVal) {
		tdxParam lParam = new tdxParam();
		// The offset goes in as signed decimal text, so -3 becomes "-3".
		lParam.setTdxParam(0, 0, mVal + "");

		OnCtrlNotify(JAMSG_MOVECROSS, lParam);
	}

	/**
	 * 只设置复权信息
	 * 
	 * @param mFQInfo
	 *            复权方式: 0不复权、1前复权和2后复权
	 */
	public void InitFq(int mFQInfo) {
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 0, mFQInfo + "");

		OnCtrlNotify(JAMSG_INIT_FQ, lParam);
	}

	/**
	 * 重新指定复权信息及相关计算
	 * 
	 * @param mFQInfo
	 *            复权方式: 0不复权、1前复权和2后复权
	 */
	public void ResetFq(int mFQInfo) {
		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 0, mFQInfo + "");

		OnCtrlNotify(JAMSG_RESET_FQ, lParam);
	}

	/**
	 * 只设置指标列表
	 * 
	 * @param mZbPos
	 *            指标位置
	 * @param mZbParam
	 *            指标参数
	 */
	public void InitZb(int mZbPos, String mZbParam) {

		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 0, mZbPos + "");

		// Unlike ResetZb, InitZb sends the parameter even when it is null or empty.
		lParam.setTdxParam(1, 3, mZbParam);

		OnCtrlNotify(JAMSG_INIT_ZB, lParam);
	}

	/**
	 * 重新指定指标列表及相关计算
	 * 
	 * @param mZbPos
	 *            指标位置
	 * @param mZbParam
	 *            指标参数，为空时不处理
	 */
	public void ResetZb(int mZbPos, String mZbParam) {

		// TextUtils.isEmpty covers both null and "". tdxSetZbAcCode goes through here, so an empty
		// code there only runs the base method.
		if (TextUtils.isEmpty(mZbParam)) {
			return;
		}

		tdxParam lParam = new tdxParam();
		lParam.setTdxParam(0, 0, mZbPos + "");

		lParam.setTdxParam(1, 3, mZbParam);

		OnCtrlNotify(JAMSG_RESET_ZB, lParam);
	}

	/**
	 * 重新指定品种
	 */
	public void ResetZq(String mZqName) {
		tdxParam lParam = new tdxParam();
		// The string goes straight into slot 0 with no null or empty check; InitZq does the same.
		lParam.setTdxParam(0, 3, mZqName);

		OnCtrlNotify(JAMSG_RESET_ZQ, lParam);
	}

	/**
	 * 设置当前品种及指标列表工具条
	 */
	public void InitZq(String mZqInfo) {

		tdxParam lParam = new tdxParam();

		lParam.setTdxParam(0, 3, mZqInfo);

		OnCtrlNotify(JAMSG_INIT_ZQ, lParam);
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
	 * 是否显示分析图控件
	 * 
	 * @param mLabel
	 *            控件标签
	 * 
	 * @return boolean true:是分析图控件，false:不是分析图控件
	 */
	public static boolean IsShowFxt(String mLabel) {
		// Null counts as not a chart label. The test is a substring match, so "LAB_FXT_DAYN" gives
		// true while "LAB_ZST" gives false.
		if (mLabel == null) {
			return false;
		}

		// 查找匹配项
		return mLabel.contains(LAB_FXT);
	}

	/**
	 * 是否显示分析图控件
	 * 
	 * @param mLabel
	 *            控件标签
	 * 
	 * @return boolean true:是分析图控件，false:不是分析图控件
	 */
	public static boolean IsFxtZqLab(String mLabel) {

		// Runs the same test as IsShowFxt, so both methods always agree.
		return IsShowFxt(mLabel);
	}

	/**
	 * 控件NotifyMsg消息
	 */
	@Override
	public int onNotify(int nCmdID, tdxParam lParam, long lExtDatas) {

		// Three codes get local handling. No case returns early, so every message still reaches
		// the base class, and its result is returned.
		switch (nCmdID) {
		case JAMSG_USEBYDGTL:{
			if (mOnCtrlNotifyListener != null) {
				mOnCtrlNotifyListener.OnCtrlNotify(nCmdID, lParam, lExtDatas);
			}
			break;
		}
		case JAMSG_ENDLONGPRESS:{
			SetEndInLongPressStateLock();
			break;
		}
		case JAMSG_SHOWTS: {
			// A null param skips the toast, but the message still goes to the base class.
			if (lParam == null) {
				break;
			}
			// Parameter number 1 is read as the message text and shown through tdxAppFuncs.
			String lTsMess = lParam.getParamByNo(1);
			tdxAppFuncs.getInstance().ToastTsInTop(lTsMess);
			break;
		}
		default: {
			break;
		}

		}
		return super.onNotify(nCmdID, lParam, lExtDatas);

	}
	
	
	/**
	 * Unlike mobileFst, the code is passed to ResetZb as the indicator parameter of
	 * JAMSG_RESET_ZB, with the index in slot 0. An empty code sends nothing.
	 */
	@Override
	public void tdxSetZbAcCode(int mIndex, String mAcCode) {
		super.tdxSetZbAcCode(mIndex, mAcCode);
		ResetZb(mIndex, mAcCode);
	}

	/**
	 * Like the overrides below, this runs the base method first, then sends this control's own
	 * command.
	 */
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
	
	@Override
	public String CallHqContrlFuncs(String funcName, Object paravalue) {
		// Null or empty names return "#!!NOFUNCS" without reaching the base class.
		if (funcName == null || funcName.isEmpty()) {
			return "#!!NOFUNCS";
		}
		if (funcName.equals("SetZcfxStyle")) {
			SetZcfxStyle();
		} else if (funcName.equals("SetZcfxData")) {
			// paravalue must be a String or null here. Any other type makes the cast throw, and
			// this branch has no catch.
			SetZcfxData((String)paravalue);
		} else if (funcName.equals("SetZcfxCurIndex")) {
			try {
				// A failed cast or parse, such as "abc" or null, is caught. The call then falls
				// back to the base class and sends no command.
				int tmpValue = Integer.parseInt((String)paravalue);
				SetZcfxCurIndex(tmpValue);
			} catch(Exception e) {
				return super.CallHqContrlFuncs(funcName, paravalue);
			}
		} else {
			return super.CallHqContrlFuncs(funcName, paravalue);
		}
		// The three names handled here return an empty string; every other name returns whatever
		// the base class returns.
		return "";
	}
	
	/**
	 * Holds one listener slot: a new listener replaces the old, and null stops forwarding. This is
	 * a separate type from mobileFst's listener of the same name.
	 */
	private OnCtrlNotifyListener mOnCtrlNotifyListener = null;
	public interface OnCtrlNotifyListener {
		void OnCtrlNotify(int nMsgNo, tdxParam lParam, long lExtDatas);
	}
	
	public void SetOnCtrlNotifyListener(OnCtrlNotifyListener listener) {
		mOnCtrlNotifyListener = listener;
	}
}
