/*
 * Shows one row per title from the item_title string array, pairing each title with the value at
 * the same index of the given list. getView reuses a recycled row when one is passed in, keeping a
 * ViewHolder in its tag, and initViews then fills in the title and value text. A value of "0" or
 * "0.0", or a null or empty list, shows the no_datas string instead.
 */
package com.landario.hj.enjoy.libbodyfat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.nowy.viewpagerlist.libbodyfat.R;

import java.util.List;

public class DatasBaseAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> list;
	private String[] titles;
	
	public DatasBaseAdapter(Context context,List<String> list){
		this.context=context;
		this.list=list;
		this.titles=context.getResources().getStringArray(R.array.item_title);
	}

	@Override
	public int getCount() {
		// The row count follows the titles array, not the list, so a non-empty list needs at least
		// as many entries as there are titles.
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil2.log("datas","getView");
		ViewHolder holder=null;
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.show_datas,null);
			holder=new ViewHolder();
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		initViews(convertView,holder,position);
		
		return convertView;
	}
	
	private void initViews(View convertView,ViewHolder holder,int position){
		holder.titleView=(TextView)convertView.findViewById(R.id.tv_item_title);
		holder.textView=(TextView)convertView.findViewById(R.id.tv_item_text);
		holder.titleView.setText(titles[position]);
		// For example, with the list ["65.2", "0"], row 0 shows 65.2 and row 1 shows no_datas.
		if(list!=null&&list.size()>0){
			// "0" and "0.0" mean that no value was measured
			if(list.get(position).equals("0.0")||list.get(position).equals("0")){
				holder.textView.setText(R.string.no_datas);
			}else{
				holder.textView.setText(list.get(position));
			}
		}else{
			holder.textView.setText(R.string.no_datas);
		}
	}
	
	private class ViewHolder{
		private TextView titleView;
		private TextView textView;
	}
	
}
