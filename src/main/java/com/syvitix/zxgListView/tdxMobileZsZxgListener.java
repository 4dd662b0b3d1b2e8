/*
 * Callbacks for a More click, a JSON notification, deleting an entry by set code and code, and an
 * add request.
 */
package com.syvitix.zxgListView;

import org.json.JSONObject;

public interface tdxMobileZsZxgListener 
{
 		//点击More
		public void OnClickMore(int nSetCode, String szCode, String szGpmc);
		public void onClickNotify(JSONObject json);
		//删除自选股
		public void OnDeleteZxg(int nSetCode, String szCode);
		//增加自选股
		public void onClickAddZxg();
	}
