/*
 * Abstract base for the child views of the quote detail screen. OnParentNotify routes four parent
 * message codes to hooks: refresh-timer reset, invalidation, security change and breed-label
 * config. It then always passes the message to UIViewBase. On a security change, the code, name
 * and setcode are read from a tdxParam and given to the abstract SetZqInfo. Subclasses that
 * override OnParentNotify call super to keep this routing.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONArray;

/**
 * 行情个股界面各子模块基类
 *
 */
public abstract class UIHqggChildViewBase extends UIViewBase {

	/**
	 * Shared by every instance. Each GetCtrlID call returns the current value and then increments
	 * it, starting at 1, and it is never reset.
	 */
	private static int nCtrlId = 1;
	
	protected static int GetCtrlID()
	{
		return nCtrlId++;
	}
	
	public UIHqggChildViewBase(Context context) {
		super(context);
	}

	/**
	 * 获取个股拓展信息
	 */
	public JSONArray GetGgViewBaseInfo()
	{
		// The base returns a new empty array on each call.
		JSONArray jsonArray = new JSONArray();
		return jsonArray;
	}
	
	public void ResetRefreshTimer()
	{
		
	}
	
	@Override
	public int OnParentNotify(Message message) 
	{
		// No case returns early, so every message also reaches UIViewBase.OnParentNotify.
		switch(message.what)
		{
		case 268488800:
			ResetRefreshTimer();
			break;
		case 268488803:
			onInvalidate();
			break;
		case 268488757: //股票代码刷新
			ProcessStkInfoEx(message);
			break;
		case 268488801: //设置品种标签
			ProcessTdxBreedLabel(message);
			break;
		}
		return super.OnParentNotify(message);
	}
	
	protected abstract void SetZqInfo(int nsetcode, String szZqcode, String szZqmc);
	
	protected void onInvalidate()
	{
		
	}

	private void ProcessStkInfoEx(Message message) {
		if(message == null)
			return;
		
		if(message.obj != null && message.obj instanceof tdxParam)
		{
			tdxParam param = (tdxParam)message.obj;
			
			String szZqcode = param.getParamByNo(0);
			String szZqmc = param.getParamByNo(1);
			// A setcode that is missing or not numeric becomes 0.
			int nSetcode = tdxTransfersDataTypeUtil.GetParseInt(param.getParamByNo(2), 0);
			
			// The code and name may be null here; the subclasses shown replace null with "".
			SetZqInfo(nSetcode, szZqcode, szZqmc);
		}
	}

	protected tdxBreedLabelUtil.tdxBreedLabelCfg mCurTdxBreedLabelCfg;
	
	private void ProcessTdxBreedLabel(Message message) {
		if(null == message){
			return;
		}

		// If obj is not a label config, the previous config is kept, but onSetTdxBreedLabel is
		// still called.
		if(null != message.obj && message.obj instanceof tdxBreedLabelUtil.tdxBreedLabelCfg){
			mCurTdxBreedLabelCfg = ((tdxBreedLabelUtil.tdxBreedLabelCfg)message.obj);
		}
		
		onSetTdxBreedLabel();
	}
	
	protected void onSetTdxBreedLabel(){}

	/**
	 * Returns null when the message or its obj is null, or when obj is not a tdxParam.
	 */
	public tdxParam GetMsgTdxParam(Message message){
		if(message == null)
			return null;
		
		tdxParam param = null;
		if(message.obj != null && message.obj instanceof tdxParam)
			param = (tdxParam)message.obj;
		
		return param;
	}
	
	/**
	 * 获取SizeDomain对应的控件高度
	 * @return
	 */
	public int GetAreaHeightBySizeDomain(){
		if(null == mTdxBaseItemInfo){
			return 0;
		}
				
		String mszBDomain = mTdxBaseItemInfo.mSizeDomain;
		if(null == mszBDomain){
			return 0;
		}
		
		String szSizeDomain = mszBDomain;
		// Adds "_L2" when it appears nowhere in the domain. For example, "ABC" becomes "ABC_L2",
		// while "ABC_L2" stays as it is. The height read for that domain is then converted to a
		// real control height.
		int nfind = mszBDomain.indexOf("_L2");
		
		if(nfind < 0){
			szSizeDomain = mszBDomain+"_L2";
		}
		
		float fAreaValue = tdxSizeSetV2.getInstance().GetTdxEdge(szSizeDomain, "Height");
		return tdxAppFuncs.getInstance().GetCtrlRealHeightByAvalue(fAreaValue);
	}
	
	/**
	 *是否处于分析图趋势变化虚拟分时窗口中
	 */
	public boolean IsFxtForQQBD(){
		if(null == mTdxBaseItemInfo){
			return false;
		}
		
		// Only the exact string "1" counts; null or any other value returns false.
		String szQQBD = mTdxBaseItemInfo.getRunParamValue("QqBb");
		if(TextUtils.equals(szQQBD, "1")){
			return true;
		}
		
		return false;
	}
}
