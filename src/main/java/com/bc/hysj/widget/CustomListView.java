/*
 * A ListView with pull-to-refresh at the top and load-more at the bottom. The header starts hidden
 * by a negative top padding equal to its measured height. onTouchEvent reveals it as the finger
 * drags down and drives a state machine (DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING)
 * that setState mirrors into the arrow, spinner and tips. Releasing past the full height calls
 * OnRefreshListener, and the header stays open until onRefreshComplete. The footer loads more when
 * tapped or when scrolling stops at the end; loading, noMore and the refresh state keep the two
 * operations from overlapping, and the owner ends a load with onLoadMoreComplete or onNoLoadMore.
 */
package com.bc.hysj.widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bc.hysj.R;

/**
 * 下拉刷新、上拉加载更多的ListView。头部是真正的列表头，所以数据项的位置从1开始
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * Header states; only setState changes state.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** 手指移动距离与头部露出距离之比 */
	private static final int RATIO = 3;

	private View headView;
	private ImageView ivArrow;
	private ProgressBar pbHead;
	private TextView tvTips, tvLastUpdated;
	private int headHeight;
	private int state = DONE;
	/**
	 * True while the current gesture started at, or reached, the top of the list; only then do
	 * moves pull the header.
	 */
	private boolean recording;
	/**
	 * The y where pulling began; dy is measured from here.
	 */
	private int startY;

	private View footView;
	private ProgressBar pbFoot;
	private TextView tvLoadMore;
	/**
	 * Set while a load-more is running; it blocks new loads and pulling.
	 */
	private boolean loading;
	/**
	 * Set by onNoLoadMore; it stops tapped and automatic loads until onLoadMoreComplete.
	 */
	private boolean noMore;

	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		headView = inflater.inflate(R.layout.head, this, false);
		ivArrow = (ImageView) headView.findViewById(R.id.head_arrowImageView);
		pbHead = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		tvTips = (TextView) headView.findViewById(R.id.head_tipsTextView);
		tvLastUpdated = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		// Measured before layout so headHeight is known for the hiding padding.
		headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headHeight = headView.getMeasuredHeight();
		// A negative top padding of the full height pushes the header out of view.
		headView.setPadding(0, -headHeight, 0, 0);
		// Not selectable; as a real header it shifts data positions by one.
		addHeaderView(headView, null, false);

		footView = inflater.inflate(R.layout.listfooter_more, this, false);
		pbFoot = (ProgressBar) footView.findViewById(R.id.pull_to_refresh_progress);
		tvLoadMore = (TextView) footView.findViewById(R.id.load_more);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// Also not selectable, and counted in getCount like the header.
		addFooterView(footView, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停在列表末尾时加载下一页
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void loadMore() {
		// Skips while a load runs, when there is no more data, during a refresh, or when the list
		// holds only header and footer; loadMoreListener must be set before data rows exist.
		if (loading || noMore || state == REFRESHING
				|| getCount() <= getHeaderViewsCount() + getFooterViewsCount()) {
			return;
		}
		loading = true;
		pbFoot.setVisibility(View.VISIBLE);
		tvLoadMore.setText(R.string.p2refresh_doing_end_refresh);
		loadMoreListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without a refresh listener, touches go straight to the list.
		if (refreshListener != null) {
			int y = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only a gesture that starts with the header row visible may pull.
				recording = getFirstVisiblePosition() == 0;
				startY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// A gesture that scrolled the list back to the top starts pulling from that point.
				if (!recording && getFirstVisiblePosition() == 0) {
					recording = true;
					startY = y;
				}
				// Ignored during a refresh or a load.
				if (recording && state != REFRESHING && !loading) {
					// With headHeight 60, a 90 px drag gives dy 30 and padding -30, showing half
					// the header in PULL_TO_REFRESH; a 240 px drag gives dy 80 and padding 20, in
					// RELEASE_TO_REFRESH.
					int dy = (y - startY) / RATIO;
					if (dy > 0 && getFirstVisiblePosition() == 0) {
						headView.setPadding(0, dy - headHeight, 0, 0);
						setState(dy >= headHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					} else if (state != DONE) {
						setState(DONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				recording = false;
				// A cancel never refreshes; only a real lift while past the threshold does.
				if (state == RELEASE_TO_REFRESH && ev.getAction() == MotionEvent.ACTION_UP) {
					setState(REFRESHING);
					refreshListener.onRefresh();
				} else if (state != REFRESHING) {
					setState(DONE);
				}
				break;
			}
		}
		// Always passed on, so the list still scrolls normally.
		return super.onTouchEvent(ev);
	}

	private void setState(int newState) {
		state = newState;
		switch (state) {
		case PULL_TO_REFRESH:
			ivArrow.setVisibility(View.VISIBLE);
			ivArrow.setRotation(0);
			pbHead.setVisibility(View.GONE);
			tvTips.setText(R.string.p2refresh_pull_to_refresh);
			break;
		case RELEASE_TO_REFRESH:
			ivArrow.setVisibility(View.VISIBLE);
			ivArrow.setRotation(180);
			pbHead.setVisibility(View.GONE);
			tvTips.setText(R.string.p2refresh_release_refresh);
			break;
		case REFRESHING:
			// Zero padding keeps the header fully visible during the refresh.
			headView.setPadding(0, 0, 0, 0);
			ivArrow.setVisibility(View.GONE);
			pbHead.setVisibility(View.VISIBLE);
			tvTips.setText(R.string.p2refresh_doing_head_refresh);
			break;
		default:
			headView.setPadding(0, -headHeight, 0, 0);
			ivArrow.setVisibility(View.VISIBLE);
			ivArrow.setRotation(0);
			pbHead.setVisibility(View.GONE);
			tvTips.setText(R.string.p2refresh_pull_to_refresh);
			break;
		}
	}

	/**
	 * Ignored unless refreshing; stamps the time as MM-dd HH:mm and hides the header.
	 */
	public void onRefreshComplete() {
		if (state == REFRESHING) {
			tvLastUpdated.setText(getContext().getString(R.string.p2refresh_refresh_lasttime)
					+ new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
			setState(DONE);
		}
	}

	/**
	 * Re-enables loading, including after onNoLoadMore.
	 */
	public void onLoadMoreComplete() {
		loading = false;
		noMore = false;
		pbFoot.setVisibility(View.GONE);
		tvLoadMore.setText(R.string.p2refresh_end_click_load_more);
	}

	/**
	 * 没有更多数据：底部提示没有更多，且不再加载，直到下一次onLoadMoreComplete
	 */
	public void onNoLoadMore() {
		loading = false;
		noMore = true;
		pbFoot.setVisibility(View.GONE);
		tvLoadMore.setText(R.string.p2refresh_end_load_no_more);
	}

}
