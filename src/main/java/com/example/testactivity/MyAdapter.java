/*
 * Adapts a list of Host objects to a list view, showing each host's name in a row inflated from
 * the "activity_name" layout and reusing recycled rows through a holder kept in the view's tag.
 */
package com.example.testactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MyAdapter  extends BaseAdapter {
	 private Context mContext;
	 /**
	  * Kept by reference, so changes made to the caller's list appear once the view refreshes.
	  */
	 private ArrayList<Host> mList;
	 public MyAdapter(Context context, ArrayList<Host> list){
		  super();
		  this.mContext = context;
		  this.mList = list;
	 }
	 public int getCount() {
		  return mList.size();
	 }
	 /**
	  * Returns null and 0 rather than the Host or an id, so click handlers have to look up the
	  * Host by position themselves.
	  */
	 public Object getItem(int position) {
		  return null;
	 }
	 public long getItemId(int position) {
		  return 0;
	 }
	 public View getView(int position, View convertView, ViewGroup parent) {

		  LayoutInflater inflater = LayoutInflater.from(mContext);
		  ViewHolder holder;
		  View view;
		  // A new row is inflated and its TextView cached only when no recycled view is passed in;
		  // otherwise the holder stored in the recycled view's tag is reused.
		  if (convertView == null) {
			  holder = new ViewHolder();
			  view = inflater.inflate(tdxTestTaapiXMLResourceUtil.getLayoutId(mContext, "activity_name"), null);
			  holder.textview = (TextView) view.findViewById(tdxTestTaapiXMLResourceUtil.getId(mContext, "name"));
			  view.setTag(holder);
		  } else {
			  holder = (ViewHolder) convertView.getTag();
			  view = convertView;
		  }
		  holder.textview.setText(mList.get(position).getName());
		  return view;
	 }
	 class ViewHolder{
	  TextView textview;
	 }
}
