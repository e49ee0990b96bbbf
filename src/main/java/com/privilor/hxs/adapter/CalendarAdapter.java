/*
 * Fills a grid-style calendar from a list of CalendarDay items. Each cell shows the day's date and
 * a background tint chosen by the day's type. Cell views are reused through a holder stored in the
 * view tag.
 */
package com.privilor.hxs.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AnCalendar;

import java.util.List;

public class CalendarAdapter extends BaseAdapter {
	private List<AnCalendar.CalendarDay> data;
	private LayoutInflater inflater;
	private Resources resources;

	public CalendarAdapter(Context context, List<AnCalendar.CalendarDay> data) {
		super();
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.resources = context.getResources();
	}
	

	@Override
	public int getCount() {
		// The list must be non-null, since it is never checked here.
		return data.size();
	}

	@Override
	public AnCalendar.CalendarDay getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CalendarViewHolder viewHolder;
		// A new cell is inflated and its holder stored as the tag. A recycled cell gets its holder
		// back from the tag instead of looking the views up again.
		if (null == convertView) {
			viewHolder = new CalendarViewHolder();
			convertView = inflater.inflate(R.layout.column_calendar, parent, false);
			viewHolder.dayText = (TextView) convertView.findViewById(R.id.dayTxt);
			viewHolder.bgHintView = (TextView) convertView.findViewById(R.id.bgHintView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CalendarViewHolder) convertView.getTag();
		}
		AnCalendar.CalendarDay calendarDay = getItem(position);
		viewHolder.dayText.setText(calendarDay.getDate());
		// Type 0 gets the "un" line color and type 1 gets the line color. Every other type value
		// gets white.
		if (calendarDay.getType() == 0) {
			setBgHintColor(viewHolder.bgHintView, resources.getColorStateList(R.color.calendar_line_color_un));
		} else if(calendarDay.getType() == 1) {
			setBgHintColor(viewHolder.bgHintView, resources.getColorStateList(R.color.calendar_line_color));
		}else{
			setBgHintColor(viewHolder.bgHintView, resources.getColorStateList(R.color.white));
		}

		return convertView;
	}

	static final class CalendarViewHolder {
		/**
		 * 日期
		 */
		public TextView dayText;
		/**
		 * 背景提示
		 */
		public TextView bgHintView;
	}
	
	public void setBgHintColor(View view, ColorStateList color){
		// View.setBackgroundTintList exists only from API 21. Older devices go through ViewCompat
		// instead.
		if (Build.VERSION.SDK_INT < 21) {
			ViewCompat.setBackgroundTintList(view, color);
		} else {
			view.setBackgroundTintList(color);
		}
	}

}
