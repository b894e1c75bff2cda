/*
 * A ViewPager that remembers, per page position, the object its adapter made for that page, so
 * findViewFromObject can find the matching child view; a position never registered through
 * setObjectForPosition looks up a null object. The transition effect is only stored.
 */
package com.bc.hysj.widget;

import java.util.HashMap;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带切换效果的ViewPager，记录每页的对象以便按位置找回页面
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard
	}

	private TransitionEffect mEffect = TransitionEffect.Standard;
	private HashMap<Integer, Object> mObjs = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
	}

	public void setObjectForPosition(Object obj, int position) {
		mObjs.put(Integer.valueOf(position), obj);
	}

	/**
	 * 返回该位置所登记对象对应的子视图，没有则返回null
	 */
	public View findViewFromObject(int position) {
		Object o = mObjs.get(Integer.valueOf(position));
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			// Each current child is offered to the adapter with the registered object, and the
			// first child the adapter claims is returned.
			if (getAdapter().isViewFromObject(v, o)) {
				return v;
			}
		}
		return null;
	}

}
