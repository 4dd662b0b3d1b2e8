package com.syvitix.zxgListViewZSV2;

import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.tdxProcessHq;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UIHbHqZxgViewTest {

	@Test
	public void coreSettingTheGroupKeepsItsIdAndName() throws Exception {
		Start();
		// the core's callback that sets the group shown: [group id, group name]
		Open(UIViewDef.UIVIEW_VIEW_HBHQZXG).SendCallBackMsg(new JSONObject().put("MSGTYPE", "tdxSetZxgFz").put("PARAM0", "zdy1").put("PARAM1", "大银行"));
		Idle();
		assertEquals("zdy1", tdxProcessHq.getInstance().GetCurZxgGroupInfo().mszGroupID);
		// the name that pages read as the current group's
		assertEquals("大银行", tdxProcessHq.getInstance().GetCurZxgGroupName());
	}
}
