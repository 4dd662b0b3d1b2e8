package com.syvitix.zxgListView;

/**
 * Adapter of the group list in the group dialog. zxgListViewZSV2.V2ZxgFzDialog holds a field of
 * this type but shows the groups in a web page, so no member is called.
 */
public class V2ZxgFzListAdapter {
}
