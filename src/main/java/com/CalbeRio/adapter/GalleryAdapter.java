/*
 * Feeds the gallery grid. It starts empty, addAll appends the pictures' paths and refreshes, and
 * each cell is a square of width/columns pixels, so 1080/3 gives 360.
 */
package com.CalbeRio.adapter;

import android.content.Context;

import com.custom.CustomGallery;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

//square thumbnails of the gallery grid, width/columns wide
public class GalleryAdapter extends ImageAdapter {
	public GalleryAdapter(Context context, ImageLoader imageLoader, int width, int columns) {
		super(new ArrayList<String>(), context);
		this.imageLoader = imageLoader;
		side = width / columns;
	}

	public void addAll(ArrayList<CustomGallery> files) {
		for (CustomGallery item : files)
			paths.add(item.sdcardPath);
		notifyDataSetChanged();
	}

	public void clear() {
		// No refresh here; the grid sees the empty list at the next addAll.
		paths.clear();
	}
}
