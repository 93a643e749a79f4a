package com.dranovel.fxstationutility.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose height is capped at a maximum.
 *
 */
public class StationListView extends ListView {
	
	private int mMaxHeight;
	
	public StationListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StationListView(Context context) {
		super(context);
	}
	
	public StationListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	public int getMaxHeight() {
		
		return mMaxHeight;
	}
	
	/**
	 * Measures the list view as much as possible up to the max height, which
	 * is reset to 700 on every measure pass.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Any value given to setMaxHeight is overwritten here on every measure, so the cap is
		// always 700 pixels.
		mMaxHeight = 700;//fixed max height;
	    // AT_MOST lets the list be shorter than 700 but never taller; the -1 branch can only be
	    // reached if the line above changes.
	    super.onMeasure(widthMeasureSpec, mMaxHeight > -1 ? View.MeasureSpec
	            .makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST) : heightMeasureSpec);
	}
	
	/**
	 * Sets the max height of the list view
	 * 
	 * @param maxHeight
	 *            Max height, in at most measure spec
	 */
	public void setMaxHeight(int maxHeight) {
		mMaxHeight = maxHeight;
	}
}
