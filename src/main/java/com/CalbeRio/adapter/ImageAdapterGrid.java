package com.CalbeRio.adapter;

import android.content.Context;

import java.util.ArrayList;

//thumbnails of the day-by-day grid, three to a row
public class ImageAdapterGrid extends ImageAdapter {
	public ImageAdapterGrid(Context context, ArrayList<String> paths) {
		super(paths, context);
		side = context.getResources().getDisplayMetrics().widthPixels / 3;
	}
}
