/*
 * ListView subclass with only the (Context, AttributeSet) constructor, which layout inflation
 * calls.
 */
package com.landetia.digilink.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 设置页的列表。
 */
public class CornerListView extends ListView {

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
