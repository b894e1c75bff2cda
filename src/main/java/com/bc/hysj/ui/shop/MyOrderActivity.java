/*
 * Hosts four order-list activities (MyOrderWaitPayActivity, MyOrderWaitReceiveActivity,
 * MyOrderWaitAssessActivity and MyOrderRefundActivity) as the pages of a ViewPager under four tab
 * labels. A LocalActivityManager starts each child, and the child's window decor view becomes a
 * page. This activity forwards create, resume, pause, stop and destroy to the manager so the
 * embedded children follow its lifecycle. Tapping a label moves the pager to that page, and the
 * page-change listener then recolours all four labels so that only the current one is highlighted.
 * Every time this screen resumes, each child list is refreshed through its static instance.
 */
package com.bc.hysj.ui.shop;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.ui.order.MyOrderRefundActivity;
import com.bc.hysj.ui.order.MyOrderWaitAssessActivity;
import com.bc.hysj.ui.order.MyOrderWaitPayActivity;
import com.bc.hysj.ui.order.MyOrderWaitReceiveActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购单管理
 * @ClassName: MyOrderActivity 
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvOne, tvTwo,tvThree,tvFour;
	/**
	 * Set in initView to a quarter of the screen width; for example, a screen 1080 px wide gives
	 * 270.
	 */
	private int offset = 0;// 动画图片偏移量

	/**
	 * 动画图片宽度
	 */
	private int imageWidth;// 动画图片宽度

	private ViewPager viewpager;

	/**
	 * The manager must exist before initView runs, because getView starts every child through it.
	 */
	LocalActivityManager manager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder_manager);
		manager = new LocalActivityManager(this, true);
		// Saved state is handed to the manager before any child is started in initView.
		manager.dispatchCreate(savedInstanceState);

		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		manager.dispatchResume();
		// 回到前台时刷新各订单列表
		MyOrderWaitPayActivity.instance.onRefresh();
		// These calls rely on each child's static instance. The children are started in initView
		// during onCreate, which always runs before the first onResume.
		MyOrderWaitReceiveActivity.instance.onRefresh();
		MyOrderWaitAssessActivity.instance.onRefresh();
		MyOrderRefundActivity.instance.onRefresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing() tells the manager whether its children are being paused because this
		// screen is closing.
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		manager.dispatchStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing isFinishing() lets the manager finish the child activities together with this
		// one.
		manager.dispatchDestroy(isFinishing());
	}
	
	private void initView() {
		initTopbar();
		reback.setVisibility(View.GONE);
		// The back button is hidden, so this screen has no back control in its top bar.
		tvCenter.setText("采购单");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;// 获取分辨率宽度
		offset = screenWidth / 4;// 计算偏移量

		tvOne = (TextView) findViewById(R.id.tvOne);
		tvTwo = (TextView) findViewById(R.id.tvTwo);
		tvThree = (TextView) findViewById(R.id.tvThree);
		tvFour = (TextView) findViewById(R.id.tvFour);

		tvOne.setOnClickListener(this);
		tvTwo.setOnClickListener(this);
		tvThree.setOnClickListener(this);
		tvFour.setOnClickListener(this);

		viewpager = (ViewPager) findViewById(R.id.viewpager);

		ArrayList<View> list = new ArrayList<View>();

		Intent intent = new Intent(this, MyOrderWaitPayActivity.class);
		// The ids "A" to "D" are the manager's keys for the children. The order of the adds fixes
		// page indices 0 to 3, which onClick and onPageSelected pair with tvOne to tvFour.
		list.add(getView("A", intent));
		Intent intent2 = new Intent(this, MyOrderWaitReceiveActivity.class);
		list.add(getView("B", intent2));
		Intent intent3 = new Intent(this, MyOrderWaitAssessActivity.class);
		list.add(getView("C", intent3));
		Intent intent4 = new Intent(this, MyOrderRefundActivity.class);
		list.add(getView("D", intent4));
		viewpager.setAdapter(new MyViewPagerAdapter(list));
		// Page 0 is shown first. The tab styling depends on the listener's onPageSelected, which
		// is registered only after this call.
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener(0,
				imageWidth));
	}

	private View getView(String id, Intent intent) {
		// Starting the child through the manager runs its lifecycle, and the child's decor view is
		// returned to serve as a page.
		return manager.startActivity(id, intent).getDecorView();
	}

	/**
	 * Serves a fixed list of prebuilt views; pages are only added to and removed from the
	 * container, never recreated.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;// 构造方法，参数是页卡
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));// 删除页卡
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
			// The view itself is returned as the page key, and isViewFromObject matches it by
			// identity.
			container.addView(mListViews.get(position), 0);// 添加页卡
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onClick(View v) {
		// Each label maps to the page index of its child in the list built in initView; any other
		// id does nothing.
		switch (v.getId()) {
		case R.id.tvOne:
				viewpager.setCurrentItem(0);
			break;
		case R.id.tvTwo:
				viewpager.setCurrentItem(1);
			break;
		case R.id.tvThree:
				viewpager.setCurrentItem(2);
			break;
		case R.id.tvFour:
				viewpager.setCurrentItem(3);
			break;
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		private int offset;
		private int imageWidth;

		public MyOnPageChangeListener(int offset, int imageWidth) {
			this.offset = offset;
			this.imageWidth = imageWidth;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			Matrix matrix = new Matrix();

			switch (position) {
			case 0:
				matrix.setTranslate(offset, 0);
				break;
			case 1:
				matrix.setTranslate(offset + imageWidth, 0);
				break;
			case 2:
				matrix.setTranslate(offset + imageWidth * 2, 0);
				break;
			case 3:
				matrix.setTranslate(offset + imageWidth * 3, 0);
				break;
			case 4:
				matrix.setTranslate(offset + imageWidth * 4, 0);
				break;
			}

			float translation = 0;

			translation = (offset * 2 + imageWidth) * positionOffset;

			matrix.postTranslate(translation, 0);
		}

		@Override
		public void onPageSelected(int position) {
			// The selected tab gets white text and its "_selected" background. The other tabs get
			// #E86C57 text and the plain left, center or right background for their position. For
			// example, selecting page 2 makes tvThree white on order_doing_center_selected.
			switch (position) {
			case 0:
				tvOne.setTextColor(Color.parseColor("#ffffff"));
				tvTwo.setTextColor(Color.parseColor("#E86C57"));
				tvThree.setTextColor(Color.parseColor("#E86C57"));
				tvFour.setTextColor(Color.parseColor("#E86C57"));
				
				tvOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_left_selected));
				tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_center));
				tvThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_center));
				tvFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_right));
				break;
			case 1:
				tvOne.setTextColor(Color.parseColor("#E86C57"));
				tvTwo.setTextColor(Color.parseColor("#ffffff"));
				tvThree.setTextColor(Color.parseColor("#E86C57"));
				tvFour.setTextColor(Color.parseColor("#E86C57"));
				
				tvOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_left));
				tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_center_selected));
				tvThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_center));
				tvFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_right));
				break;
			case 2:
				tvTwo.setTextColor(Color.parseColor("#E86C57"));
				tvOne.setTextColor(Color.parseColor("#E86C57"));
				tvThree.setTextColor(Color.parseColor("#ffffff"));
				tvFour.setTextColor(Color.parseColor("#E86C57"));
				
				tvOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_left));
				tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_center));
				tvThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_center_selected));
				tvFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_right));
				
				break;
			case 3:
				// Only the order of these calls differs from cases 0 and 1, and each label is
				// still set exactly once.
				tvTwo.setTextColor(Color.parseColor("#E86C57"));
				tvOne.setTextColor(Color.parseColor("#E86C57"));
				tvThree.setTextColor(Color.parseColor("#E86C57"));
				tvFour.setTextColor(Color.parseColor("#ffffff"));
				
				tvOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_left));
				tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_center));
				tvThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_center));
				tvFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_right_selected));
				break;
			}
		}

	}

}
