package com.syvitix.zxgListView;

import com.syvitix.AndroidCore.ShadowUIViewBase;
import com.syvitix.AndroidCore.ZxgStore;
import com.syvitix.AndroidCore.tdxParam;

import org.json.JSONArray;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native core's twin of the self-selected editor (CUIZsHqZxgEditView): it loads
 * the shown group's stocks from the self-selected store and stores the edited list back.
 */
@Implements(UIZsHqZxgEditView.class)
public class ShadowUIZsHqZxgEditView extends ShadowUIViewBase {

	@Implementation
	protected int nativeOnViewNotify(int MSG, tdxParam pwd, long nNativeViewPtr) {
		if (MSG == 1) {
			// JAMSG_LOADZXGINFO: JAMSG_SETZXGINFO [count, list]
			final JSONArray list = ZxgStore.List(ZxgStore.sCurGroup);
			ShadowUIZsHqZxgView.sHandler.post(new Runnable() {
				@Override
				public void run() {
					mRealView.SendNotify(2, list.length(), list.toString(), 0);
				}
			});
		} else if (MSG == 3) {
			// JAMSG_RECORDZXG [list in the user's order]
			ZxgStore.Record(ZxgStore.sCurGroup, pwd.getParamByNo(0));
		}
		return super.nativeOnViewNotify(MSG, pwd, nNativeViewPtr);
	}
}
