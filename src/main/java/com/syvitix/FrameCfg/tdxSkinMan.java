/*
 * Keeps an ordered list of skins and a current skin, and broadcasts a "tdxGetThemeName"
 * subscription notification after the current skin is switched. The first skin added becomes
 * current, and lookups by directory name ignore case. Each skin carries a web colour and a
 * quote-area web colour, which fall back to values derived from its directory when not given.
 */
package com.syvitix.FrameCfg;

import android.os.Handler;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxSkinMan
{
	public class tdxSkinInfo
	{
        protected String               mSkinName = "";
        protected String               mSkinDir = "";
        protected String               mWebColor = "";
       //行情走势区域网页对应的颜色
        protected String               mGgWebColor = "";
		public tdxSkinInfo(String skinDir, String sinName, String webColor, String ggwebColor)
		{
			mSkinName    = sinName;
			mSkinDir     = skinDir;
			// TextUtils.isEmpty treats null as empty; the fallback is "white" only when the
			// directory is exactly "white", so a skin dir "blue" with no webColor gets "black".
			if(TextUtils.isEmpty(webColor)) {
               mWebColor =  mSkinDir;
				if (mWebColor.equals("white")) {
                   mWebColor = "white";
				} else {
                   mWebColor = "black";
              }
          }else{
               mWebColor  = webColor;
          }
           // Defaults to the resolved web colour and is replaced only by a non-empty ggwebColor.
           mGgWebColor   =  mWebColor;
            if (ggwebColor != null && !ggwebColor.isEmpty()) {
                mGgWebColor = ggwebColor;
            }
		}
		
		public String GetSkinName()
		{
			return mSkinName;
		}
		
		public String GetSkinDir()
		{
			return mSkinDir;
		}
        public String GetWebColor()
        {
            return mWebColor;
        }
        public String GetGgWebColor()
        {
            return mGgWebColor;
        }

	}

	protected ArrayList<tdxSkinInfo>	mSkinInfoList;
	protected tdxSkinInfo				mCurSkinInfo;
	
	public tdxSkinMan()
	{
		mSkinInfoList = new ArrayList<tdxSkinInfo>();
		mCurSkinInfo  = null;
	}


	public void AddSkinInfo(String SkinDir, String SkinName, String webColor, String ggwebColor)
	{
		if(SkinDir == null || SkinDir.isEmpty())
		{
			return;
		}
		tdxSkinInfo AddSkin = new tdxSkinInfo(SkinDir, SkinName, webColor, ggwebColor);
		mSkinInfoList.add(AddSkin);
		// Duplicates are not checked, and only the first added skin becomes current; later
		// additions leave the current skin as is.
		if(mCurSkinInfo == null){
			mCurSkinInfo = AddSkin;
		}
	}
	
	public void CleanSkinInfo()
	{
		// Empties the list but does not reset mCurSkinInfo, so GetCurSkinInfo still returns the
		// old skin.
		mSkinInfoList.removeAll(mSkinInfoList);
	}
	
	public int GetSkinInfoNum()
	{
		return mSkinInfoList.size();
	}
	
	public tdxSkinInfo GetCurSkinInfo()
	{
		return mCurSkinInfo;
	}
	
	public void SetCurSkinInfo(String skinDir)
	{
		if(skinDir == null || skinDir.isEmpty())
		{
			return;
		}
		// Uses the first case-insensitive match; an unknown directory leaves the current skin
		// unchanged and sends nothing.
		for(int i =0;i<mSkinInfoList.size();i++) {
			tdxSkinInfo SkinInfo = mSkinInfoList.get(i);
			if (SkinInfo.mSkinDir.equalsIgnoreCase(skinDir)) {
				mCurSkinInfo = SkinInfo;
				// 稍后通知订阅者主题已切换
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("themeName", mCurSkinInfo.GetSkinDir());
                            json.put("webColor", mCurSkinInfo.GetWebColor());
                            json.put("ggWebColor", mCurSkinInfo.GetGgWebColor());
                            tdxAppFuncs.getInstance().SendSubscribeNotification("tdxGetThemeName", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 50);

				return;
			}
		}
	}

	 public String GetSkinNameBySkinDir(String strSkinDir)
        {
            if(strSkinDir == null || strSkinDir.isEmpty())
			{
				// Returns "" both for an empty argument and for a directory not in the list.
				return "";
			}
            for(int i =0;i<mSkinInfoList.size();i++)
            {
            	 tdxSkinInfo SkinInfo = mSkinInfoList.get(i);
            	if(SkinInfo.mSkinDir.equalsIgnoreCase(strSkinDir))
                {
            		return  SkinInfo.mSkinName;
            	}
                }
            
            return "";
        }
	
	public tdxSkinInfo GetSkinInfoByIndex(int index)
	{
		if ( index >= 0 && index < mSkinInfoList.size())
		{
			return mSkinInfoList.get(index);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Matches by web colour, not by object identity, returning the first skin with the same
	 * mWebColor; with skins white, black and blue-with-black, asking for blue gives 1.
	 */
	public int GetIndexBySkinInfo(tdxSkinInfo skinInfo) {
		if (skinInfo != null && mSkinInfoList != null) {
			for (int i = 0; i < mSkinInfoList.size(); i++) {
				tdxSkinInfo itemSkinInfo = mSkinInfoList.get(i);
				if (itemSkinInfo != null && TextUtils.equals(itemSkinInfo.mWebColor, skinInfo.mWebColor)) {
					return i;
				}
			}
		}
		// A null argument or no match also yields 0, which cannot be told apart from a real match
		// at index 0.
		return 0;
	}
}
