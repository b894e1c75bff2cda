/*
 * Stand-in for the android-wheel library (kankan.wheel.widget), which no package registry serves:
 * a small working wheel. It shows the adapter's items as a vertical list around the current item,
 * which sits in the middle under the foreground drawable; a drag or fling moves the current item,
 * and every change of the current item is reported to the changing listeners.
 */
package kankan.wheel.widget;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class WheelView extends View {

	/**
	 * Fixed at five rows in this stub; the library's WheelView lets setVisibleItems change that
	 * count, with five as the default.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private View[] items = new View[0];
	private LinearLayout itemsParent;
	private int currentItem;
	private int scrollingOffset;
	private boolean isCyclic;

	private Drawable centerDrawable;
	private int[] shadowColors = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };
	private GradientDrawable topShadow, bottomShadow;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private VelocityTracker velocityTracker;
	private Scroller scroller;
	private int lastY;
	private int lastFlingY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsParent = new LinearLayout(context);
		itemsParent.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context);
		updateShadows();
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		// Item views are cached in an array sized once from the adapter's count. Unlike the
		// library, which registers a data set observer on the adapter and redraws on change, later
		// changes to the adapter are not seen here.
		items = new View[viewAdapter.getItemsCount()];
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setWheelForeground(int resource) {
		centerDrawable = getContext().getResources().getDrawable(resource);
		invalidate();
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	public void setShadowColor(int start, int middle, int end) {
		shadowColors = new int[] { start, middle, end };
		updateShadows();
		invalidate();
	}

	private void updateShadows() {
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = items.length;
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			scrollingOffset = 0;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private View getItemView(int index) {
		if (items[index] == null) {
			View view = viewAdapter.getItem(index, null, itemsParent);
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			items[index] = view;
		}
		return items[index];
	}

	private int getItemHeight() {
		int height = 0;
		if (items.length > 0) {
			height = getItemView(0).getMeasuredHeight();
		}
		return height > 0 ? height : (int) (40 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		for (int i = 0; i < items.length; i++) {
			width = Math.max(width, getItemView(i).getMeasuredWidth());
		}
		width += getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int itemHeight = getItemHeight();
		int center = getHeight() / 2;
		int count = items.length;
		int half = center / itemHeight + 2;
		for (int i = currentItem - half; i <= currentItem + half && count > 0; i++) {
			int index = i;
			if (index < 0 || index >= count) {
				if (!isCyclic) {
					continue;
				}
				index = ((index % count) + count) % count;
			}
			View view = getItemView(index);
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, itemHeight);
			int top = center - itemHeight / 2 + (i - currentItem) * itemHeight + scrollingOffset;
			canvas.save();
			canvas.translate(0, top);
			view.draw(canvas);
			canvas.restore();
		}
		int shadowHeight = (int) (1.5 * itemHeight);
		topShadow.setBounds(0, 0, width, shadowHeight);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight() - shadowHeight, width, getHeight());
		bottomShadow.draw(canvas);
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, center - itemHeight / 2, width, center + itemHeight / 2);
			centerDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (items.length == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			removeCallbacks(flingRunnable);
			lastY = y;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			doScroll(y - lastY);
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			lastFlingY = 0;
			scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
			post(flingRunnable);
			break;
		}
		return true;
	}

	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			if (!scroller.isFinished() && scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				doScroll(y - lastFlingY);
				lastFlingY = y;
				postDelayed(this, 16);
			} else {
				// 停在最近的一项上
				doScroll(0);
				scrollingOffset = 0;
				invalidate();
			}
		}
	};

	/**
	 * 内容向下移动delta像素；越过半项高度时当前项随之改变
	 */
	private void doScroll(int delta) {
		int itemHeight = getItemHeight();
		int count = items.length;
		scrollingOffset += delta;
		int steps = 0;
		while (scrollingOffset - steps * itemHeight > itemHeight / 2) {
			steps++;
		}
		while (scrollingOffset - steps * itemHeight < -itemHeight / 2) {
			steps--;
		}
		int pos = currentItem - steps;
		if (!isCyclic && pos < 0) {
			pos = 0;
			steps = currentItem;
			scrollingOffset = Math.min(scrollingOffset, steps * itemHeight);
			scroller.forceFinished(true);
		} else if (!isCyclic && pos >= count) {
			pos = count - 1;
			steps = currentItem - pos;
			scrollingOffset = Math.max(scrollingOffset, steps * itemHeight);
			scroller.forceFinished(true);
		}
		int offset = scrollingOffset - steps * itemHeight;
		setCurrentItem(pos);
		scrollingOffset = offset;
		invalidate();
	}
}
