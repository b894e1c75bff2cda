/*
 * A plain FrameLayout with just the inflation constructor, so it can be named in layout XML.
 */
package com.bc.hysj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * JazzyViewPager的页面外框容器，第一个子视图为页面本身
 */
public class OutlineContainer extends FrameLayout {

	public OutlineContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
