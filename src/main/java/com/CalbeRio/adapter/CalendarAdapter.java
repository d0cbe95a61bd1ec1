/*
 * Lays out one month as grid cells: blank strings for the weekdays before the 1st, counting from
 * Sunday, then the day numbers as strings. getView colours the tapped cell, or else the days given
 * by setItems. While the shown month is the current one, getView also reports today's cell to the
 * listener. The adapter keeps the caller's Calendar object, so a caller that moves it must call
 * refreshDays before the grid redraws.
 */
package com.CalbeRio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.CalbeRio.BlurImageBackground.R;

import java.util.ArrayList;
import java.util.Calendar;

//the cells of one month, Sunday first: blank cells until the first weekday, then the days
public class CalendarAdapter extends BaseAdapter {
	public interface getdate {
		void datedata(String day, int position);
	}

	private Context context;
	private Calendar month;
	private ArrayList<String> days = new ArrayList<String>();
	private ArrayList<String> items = new ArrayList<String>();
	private int position = -1;
	private getdate listener;

	public CalendarAdapter(Context context, Calendar month) {
		this.context = context;
		this.month = month;
		refreshDays();
	}

	public void refreshDays() {
		days.clear();
		// Cloned so that moving to the 1st leaves the caller's month untouched.
		Calendar first = (Calendar) month.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// A month starting on a Wednesday (DAY_OF_WEEK 4, SUNDAY 1) gets three blanks, so "1" sits
		// at position 3.
		for (int i = Calendar.SUNDAY; i < first.get(Calendar.DAY_OF_WEEK); i++)
			days.add("");
		for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++)
			days.add("" + day);
	}

	//the days that have pictures
	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	//the tapped cell, -1 for none
	public void setposition(int position) {
		this.position = position;
	}

	public void getdatelistner(getdate listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return days.size();
	}

	@Override
	public Object getItem(int position) {
		return days.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
		String day = days.get(position);
		((TextView) convertView.findViewById(R.id.date)).setText(day);
		Calendar today = Calendar.getInstance();
		// Fires each time today's cell is drawn, so redraws can report it more than once; blank
		// cells never match.
		if (listener != null && day.equals("" + today.get(Calendar.DAY_OF_MONTH)) && month.get(Calendar.MONTH) == today.get(Calendar.MONTH)
				&& month.get(Calendar.YEAR) == today.get(Calendar.YEAR))
			listener.datedata(day, position);
		// Every path sets a colour, so a recycled cell never keeps an old one. The tapped cell
		// wins over a day with pictures, and items must hold plain day numbers such as "5".
		convertView.setBackgroundColor(position == this.position ? 0xFF90CAF9 : items.contains(day) ? 0xFFFFCC80 : Color.TRANSPARENT);
		return convertView;
	}
}
