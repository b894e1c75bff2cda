/*
 * Shows the order area as three swipeable pages, each a full activity (OrderWaitingActivity,
 * OrderDeliveryActivity, OrderFinishActivity) run inside a LocalActivityManager whose window root
 * views become ViewPager pages. onCreate creates the manager before initView starts the three
 * activities, and every host lifecycle callback after that is forwarded to the manager so the
 * embedded screens follow the host. Three tab labels move the pager when clicked, and the
 * page-change listener restyles the labels when a page is selected. On each resume the host also
 * tells all three embedded screens to refresh.
 */
package com.bc.hysj.ui.maintabs;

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
import com.bc.hysj.ui.order.OrderDeliveryActivity;
import com.bc.hysj.ui.order.OrderFinishActivity;
import com.bc.hysj.ui.order.OrderWaitingActivity;
import com.bc.hysj.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvOne, tvTwo, tvThree;
	private int offset,imageWidth;
	private ViewPager viewpager;
	/**
	 * Hosts the three embedded order activities; it is created in onCreate and receives each host
	 * lifecycle callback below, so the embedded screens are resumed, paused, stopped and destroyed
	 * along with this one.
	 */
	LocalActivityManager manager = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_manager);
		// Single mode is on, and dispatchCreate must run before initView, because initView starts
		// the embedded activities through this manager.
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(savedInstanceState);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		manager.dispatchResume();
		// Each resume of the host asks all three tab screens to reload through their static
		// instance fields, so their lists are current after returning from another screen.
		OrderWaitingActivity.instance.onRefresh();
		OrderDeliveryActivity.instance.onRefresh();
		OrderFinishActivity.instance.onRefresh();
		LogUtil.e("main====onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passes whether the host is finishing, so the embedded activities are paused with the
		// same finishing state.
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
		manager.dispatchDestroy(isFinishing());
	}

	private void initView() {
		initTopbar();
		tvCenter.setText("订单");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;		
		offset=screenWidth/3;
		tvOne = (TextView) this.findViewById(R.id.tvOne);
		tvTwo = (TextView) this.findViewById(R.id.tvTwo);
		tvThree = (TextView) this.findViewById(R.id.tvThree);
		tvOne.setOnClickListener(this);
		tvTwo.setOnClickListener(this);
		tvThree.setOnClickListener(this);
		viewpager = (ViewPager) this.findViewById(R.id.viewpager);
		// The order pages are added in fixes the indices that onClick and onPageSelected rely on:
		// 0 waiting, 1 delivery, 2 finish.
		ArrayList<View> list = new ArrayList<View>();
		Intent intent1 = new Intent(this, OrderWaitingActivity.class);
		list.add(getView("A", intent1));
		Intent intent2 = new Intent(this, OrderDeliveryActivity.class);
		list.add(getView("B", intent2));
		Intent intent3 = new Intent(this, OrderFinishActivity.class);
		list.add(getView("C", intent3));
		viewpager.setAdapter(new MyViewPagerAdapter(list));
		// The page is selected before the listener is attached, so the first tab's starting look
		// comes from the layout, not from onPageSelected.
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener(0,imageWidth));
	}

	/**
	 * Starts the activity under the given id inside the manager and returns the root view of its
	 * window for the pager to show as a page; the ids A, B and C keep the three embedded
	 * activities apart.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();
	}

	/**
	 * Tapping a tab label jumps the pager to that page; the page change that follows restyles the
	 * labels through onPageSelected.
	 */
	@Override
	public void onClick(View v) {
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
		}
	}
	
	
    public class MyOnPageChangeListener  implements ViewPager.OnPageChangeListener {

        private int offset;
        private int imageWidth;
        
        public MyOnPageChangeListener(int offset,int imageWidth) {
            this.offset = offset;
            this.imageWidth=imageWidth;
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
            	matrix.setTranslate(offset+imageWidth,0);
                break;
            case 2:
            	matrix.setTranslate(offset+imageWidth*2,0);
                break;
            case 3:
            	matrix.setTranslate(offset+imageWidth*3,0);
                break;
            }
            float translation=0;
            translation = offset*2+imageWidth;
            translation =translation*(positionOffset);
            matrix.postTranslate(translation, 0);
        }
               
        /**
         * Gives the selected tab white text and its _selected background, and resets the other two
         * to the accent text color and their plain backgrounds; a position outside 0 to 2 changes
         * nothing.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position) {
			case 0:
				tvOne.setTextColor(Color.parseColor("#ffffff"));
				tvTwo.setTextColor(Color.parseColor("#E86C57"));
				tvThree.setTextColor(Color.parseColor("#E86C57"));
				tvOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_left_selected));
				tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_center));
				tvThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_right));
				break;
			case 1:
				tvOne.setTextColor(Color.parseColor("#E86C57"));
				tvTwo.setTextColor(Color.parseColor("#ffffff"));
				tvThree.setTextColor(Color.parseColor("#E86C57"));
				tvOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_left));
				tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_center_selected));
				tvThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_right));
				break;
			case 2:
				tvTwo.setTextColor(Color.parseColor("#E86C57"));
				tvOne.setTextColor(Color.parseColor("#E86C57"));
				tvThree.setTextColor(Color.parseColor("#ffffff"));
				tvOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_left));
				tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_center));
				tvThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_right_selected));
				break;			
			}
        }
    }
    
 
    /**
     * Serves prebuilt views from a fixed list instead of inflating one per position, so a page
     * removed by destroyItem is the same view object that is added back later.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
    	private List<View> mListViews;
    	 
    	public MyViewPagerAdapter(List<View> mListViews) {
    	this.mListViews = mListViews;
    	}
    	 
    	@Override
    	public void destroyItem(ViewGroup container, int position, Object object) {
    	container.removeView(mListViews.get(position));
    	}
    	 
    	/**
    	 * Returns the view itself as the page key, which is why isViewFromObject below can compare
    	 * by identity.
    	 */
    	@Override
    	public Object instantiateItem(ViewGroup container, int position) {
    	container.addView(mListViews.get(position), 0);// 给ViewPager添加一个View对象
    	return mListViews.get(position);
    	}
    	 
    	@Override
    	public int getCount() {
    	return mListViews.size();
    	}
    	 
    	@Override
    	public boolean isViewFromObject(View view, Object object) {
    	return view == object;
    	}
    }
    
    
 
   
}
