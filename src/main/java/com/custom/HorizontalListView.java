package com.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

//a horizontal strip of items that can be tapped
public class HorizontalListView extends Gallery {
	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
