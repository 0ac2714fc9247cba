package com.braveren.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid that reports its full content height instead of scrolling, so it can sit inside a scrolling
 * parent.
 */
public class MoneyGridView extends GridView {

	public MoneyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MoneyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs keep the size in 30 bits; MAX_VALUE >> 2 fits well inside them, and
		// AT_MOST lets every row be measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
