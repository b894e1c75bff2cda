/*
 * An ExpandableListView whose measured size comes from app-wide values instead of its parent's
 * constraints.
 */
package com.bc.hysj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.bc.hysj.application.Constants;

public class CustomExpandableListView extends ExpandableListView {

	public CustomExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomExpandableListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both incoming specs are discarded: width is forced to exactly Constants.width, and
		// height may be at most Constants.height, whatever the layout asks for.
		super.onMeasure(MeasureSpec.makeMeasureSpec(Constants.width,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				Constants.height, MeasureSpec.AT_MOST));
	}

}
