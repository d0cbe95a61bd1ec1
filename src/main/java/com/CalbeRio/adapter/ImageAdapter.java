package com.CalbeRio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

//thumbnails of a copy of the paths given, as the caller may clear its list; side is the square cell of
//a grid, 0 for the horizontal strip
public class ImageAdapter extends BaseAdapter {
	ArrayList<String> paths;
	Context context;
	ImageLoader imageLoader = ImageLoader.getInstance();
	int side;

	public ImageAdapter(ArrayList<String> paths, Context context) {
		this.paths = new ArrayList<String>(paths);
		this.context = context;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setLayoutParams(side > 0 ? new AbsListView.LayoutParams(side, side) : new Gallery.LayoutParams(200, 200));
		imageLoader.displayImage("file://" + paths.get(position), image);
		return image;
	}
}
