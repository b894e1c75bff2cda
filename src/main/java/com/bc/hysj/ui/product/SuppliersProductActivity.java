/*
 * Shows a supplier's product list as three embedded activities paged in a ViewPager (by sales, by
 * price, by time), with a tab row and a drop-down popup that filters by price range and brand.
 * onCreate reads the intent extras into public fields, builds the pages through a
 * LocalActivityManager, then builds the popup; the title and the brand label both depend on those
 * extras. Filter choices are kept in public fields (minPrice, maxPrice, selectedBrandId,
 * PriceSelected, BrandSelected), and on confirm the three page activities are told to refresh
 * through their static instance fields. The brand list is fetched from the server when the brand
 * row is opened while the list is empty, and httpOnResponse fills it in.
 */
package com.bc.hysj.ui.product;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.adapter.BrandListSelectAdapter;
import com.bc.hysj.api.RecommendApi;
import com.bc.hysj.model.ProductBrand;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuppliersProductActivity extends BaseActivity implements View.OnClickListener {

	private int offset;// 动画图片偏移量
	private int imageWidth;// 动画图片宽度
	private TextView tvCancel, tvSure, tvOne, tvTwo, tvThree, tvClearOption, tvBrand, tvPrice, tvPriceOne, tvPriceTwo, tvPriceThree, tvPriceFour;
	private LinearLayout llPriceRange;
	private PopupWindow pwSelect;
	private RelativeLayout rlPopwindowSelect, rlBrand, rlPrice;
	private ListView lvBrand;
	private ViewPager viewpager;
	private BrandListSelectAdapter brandListSelectAdapter;
	/**
	 * Points at the latest created instance; it is set in onCreate and never cleared in this
	 * class.
	 */
	public static SuppliersProductActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_manager);
		instance = this;

		// The manager must exist and receive dispatchCreate before initView, because getView
		// starts the page activities through it; true puts it in single mode, where at most one
		// embedded activity is resumed.
		manager = new LocalActivityManager(SuppliersProductActivity.this, true);
		manager.dispatchCreate(savedInstanceState);
		// initIntent runs first, since initView picks the title and InitPopuwindow picks the brand
		// label from the extras.
		initIntent();
		initView();
		InitPopuwindow();
	}

	LocalActivityManager manager = null;

	/**
	 * Filter inputs from the launching intent; the strings default to empty rather than null, so
	 * the equals("") checks elsewhere never see null, and a non-empty brandName locks the popup's
	 * brand filter.
	 */
	public int productCategoryId = 0;
	public String categoryName = "";
	public String productCategoryId3 = "";
	public String brandId = "";
	public String brandName = "";
	public String productName = "";

	/**
	 * Copies each extra only when present, so a missing extra keeps its default; productCategoryId
	 * falls back to 0.
	 */
	private void initIntent() {
		if (getIntent() != null) {
			productCategoryId = getIntent().getIntExtra("productCategoryId", 0);
			if (getIntent().getStringExtra("categoryName") != null) {
				categoryName = getIntent().getStringExtra("categoryName");
			}
			if (getIntent().getStringExtra("BrandId") != null) {
				brandId = getIntent().getStringExtra("BrandId");
			}
			if (getIntent().getStringExtra("BrandName") != null) {
				brandName = getIntent().getStringExtra("BrandName");
			}
			if (getIntent().getStringExtra("productCategoryId3") != null) {
				productCategoryId3 = getIntent().getStringExtra("productCategoryId3");
			}
			if (getIntent().getStringExtra("productName") != null) {
				productName = getIntent().getStringExtra("productName");
			}
			LogUtil.e("productName======" + productName);
		}
	}

	/**
	 * Backing list handed to brandListSelectAdapter; only httpOnResponse adds to it, and while it
	 * is empty, opening the brand row triggers a fetch.
	 */
	private List<ProductBrand> brands = new ArrayList<ProductBrand>();

	private void initView() {
		initTopbar();

		LogUtil.e("brandName=====" + brandName);
		LogUtil.e("categoryName=====" + categoryName);
		// Title precedence is brand, then category, then product name; if all three are empty the
		// title is left as it was.
		if (!brandName.equals("")) {
			tvCenter.setText(brandName);
		} else if (!categoryName.equals("")) {
			tvCenter.setText(categoryName);
		} else if (!productName.equals("")) {
			tvCenter.setText(productName);
		}
		tvRight.setText("筛选");
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setTextColor(Color.parseColor("#E86C57"));
		tvRight.setOnClickListener(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;// 获取分辨率宽度
		// One third of the screen width, one slot per tab; a 1080-pixel-wide screen gives 360.
		offset = screenWidth / 3;// 计算偏移量

		tvOne = (TextView) findViewById(R.id.tvOne);
		tvTwo = (TextView) findViewById(R.id.tvTwo);
		tvThree = (TextView) findViewById(R.id.tvThree);

		tvOne.setOnClickListener(this);
		tvTwo.setOnClickListener(this);
		tvThree.setOnClickListener(this);


		viewpager = (ViewPager) findViewById(R.id.viewpager);

		ArrayList<View> list = new ArrayList<View>();

		// Each page is the decor view of an activity started in the manager under its own key (A,
		// B, C); this order must match the tab positions used in onClick and onPageSelected.
		Intent intent1 = new Intent(this, ProductOrderBySalesActivity.class);
		// 为每个标签页创建一个view
		list.add(getView("A", intent1));

		Intent intent2 = new Intent(this, ProductOrderByPriceActivity.class);
		list.add(getView("B", intent2));

		Intent intent3 = new Intent(this, ProductOrderByTimeActivity.class);
		list.add(getView("C", intent3));


		// 处理viewpager适配的数据源
		viewpager.setAdapter(new MyViewPagerAdapter(list));
		viewpager.setCurrentItem(0);
		// 处理标签页页面切换事件
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener(0, imageWidth));

	}

	/**
	 * Builds the popup once; every control routes to onClick except the brand list, which handles
	 * its own item clicks.
	 */
	private void InitPopuwindow() {
		View v = LayoutInflater.from(this).inflate(R.layout.popuwindow_product_selecte_layout, null);
		tvCancel = (TextView) v.findViewById(R.id.tvCancel);
		tvSure = (TextView) v.findViewById(R.id.tvSure);
		tvClearOption = (TextView) v.findViewById(R.id.tvClearOption);
		tvBrand = (TextView) v.findViewById(R.id.tvBrand);
		tvPrice = (TextView) v.findViewById(R.id.tvPrice);
		tvPriceOne = (TextView) v.findViewById(R.id.tvPriceOne);
		tvPriceTwo = (TextView) v.findViewById(R.id.tvPriceTwo);
		tvPriceThree = (TextView) v.findViewById(R.id.tvPriceThree);
		tvPriceFour = (TextView) v.findViewById(R.id.tvPriceFour);


		rlBrand = (RelativeLayout) v.findViewById(R.id.rlBrand);
		rlPrice = (RelativeLayout) v.findViewById(R.id.rlPrice);

		rlPopwindowSelect = (RelativeLayout) v.findViewById(R.id.rlPopwindowSelect);
		llPriceRange = (LinearLayout) v.findViewById(R.id.llPriceRange);


		// When the caller fixed the brand, its name replaces the default label, and neither
		// rlBrand nor tvClearOption touches it afterwards.
		if (!brandName.equals("")) {
			tvBrand.setText(brandName);
		}


		tvCancel.setOnClickListener(this);
		tvSure.setOnClickListener(this);
		tvClearOption.setOnClickListener(this);
		tvPriceOne.setOnClickListener(this);
		tvPriceTwo.setOnClickListener(this);
		tvPriceThree.setOnClickListener(this);
		tvPriceFour.setOnClickListener(this);

		rlBrand.setOnClickListener(this);
		rlPrice.setOnClickListener(this);

		rlPopwindowSelect.setOnClickListener(this);
		lvBrand = (ListView) v.findViewById(R.id.lvBrand);

		brandListSelectAdapter = new BrandListSelectAdapter(SuppliersProductActivity.this, brands);
		lvBrand.setAdapter(brandListSelectAdapter);
		lvBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// A brand with an empty name leaves the label and selectedBrandId unchanged, but
				// the list still closes.
				ProductBrand data = brandListSelectAdapter.getmList().get(position);
				if (!StringUtils.isEmpty(data.getBrandName())) {
					tvBrand.setText(data.getBrandName());
					// The tapped item's id is used unless the intent supplied BrandId, in which
					// case that string is parsed as an int and used instead.
					if (brandId.equals("")) {
						selectedBrandId = data.getProductBrandId();
					} else {
						selectedBrandId = Integer.parseInt(brandId);
					}

				}
				lvBrand.setVisibility(View.GONE);
			}
		});

		// Full-screen and focusable, so it takes the input while shown.
		pwSelect = new PopupWindow(v, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT, true);
		pwSelect.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Returns the started activity's window decor view so it can be placed in the pager as an
	 * ordinary view.
	 */
	private View getView(String id, Intent intent) {
		return manager.startActivity(id, intent).getDecorView();

	}

	/**
	 * Serves a fixed list of prebuilt page views; pages are never recreated, only attached to and
	 * removed from the container.
	 */
	@SuppressWarnings("deprecation")
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;// 构造方法，参数是我们的页卡
		}

		@Override
		public int getCount() {
			return mListViews.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity check is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));// 删除页卡
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}
	}

	/**
	 * Recolors the three tabs when a page becomes selected.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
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
			}
			float translateX = positionOffset * (offset * 2 + imageWidth);
			matrix.postTranslate(translateX, 0);
		}

		@Override
		public void onPageSelected(int arg0) {
			// The selected tab gets white text and its selected background, the other two get the
			// accent color and the plain background; positions outside 0 to 2 change nothing.
			switch (arg0) {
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

		private int offset;// 动画图片偏移量
		private int imageWidth;// 动画图片宽度
	}

	/**
	 * Dismisses only when a popup is given; null is ignored.
	 */
	private void disMisssPopUp(PopupWindow p) {
		if (p != null) {
			p.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// One handler for the tabs, the popup controls and the top-bar button; a tab click only
		// moves the pager, and onPageSelected then recolors the tabs.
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
		// Cancel closes without setting the flags, but any label already changed in the popup
		// stays changed and counts at the next confirm.
		case R.id.tvCancel:
			disMisssPopUp(pwSelect);
			break;
		case R.id.rlPopwindowSelect:
			pwSelect.dismiss();

			break;
		case R.id.tvSure:
			// The flags come from the labels, not the stored values: "全部" means no filter, so
			// clearing the labels turns filters off while minPrice, maxPrice and selectedBrandId
			// keep their last values.
			if (!tvPrice.getText().toString().equals("全部")) {
				PriceSelected = true;
			} else {
				PriceSelected = false;
			}

			// Brand counts as a user filter only when the caller did not fix the brand.
			if (!tvBrand.getText().toString().equals("全部") && brandName.equals("")) {
				BrandSelected = true;
			} else {
				BrandSelected = false;
			}

			disMisssPopUp(pwSelect);
			// Each page activity's static instance must already be set; all three were started in
			// initView.
			ProductOrderBySalesActivity.instance.doRefresh();
			ProductOrderByPriceActivity.instance.doRefresh();
			ProductOrderByTimeActivity.instance.doRefresh();
			break;
		case R.id.rlPrice:
			if (llPriceRange.getVisibility() == View.GONE) {
				llPriceRange.setVisibility(View.VISIBLE);
			} else {
				llPriceRange.setVisibility(View.GONE);
			}
			break;
		case R.id.tvPriceOne:
			// Stored bounds are the label bounds times 100: "20-50" is stored as 2000 to 5000.
			tvPrice.setText("0-20");
			llPriceRange.setVisibility(View.GONE);
			minPrice = 0;
			maxPrice = 2000;
			break;
		case R.id.tvPriceTwo:
			tvPrice.setText("20-50");
			llPriceRange.setVisibility(View.GONE);
			minPrice = 2000;
			maxPrice = 5000;
			break;
		case R.id.tvPriceThree:
			tvPrice.setText("50-100");
			llPriceRange.setVisibility(View.GONE);
			minPrice = 5000;
			maxPrice = 10000;
			break;
		case R.id.tvPriceFour:
			tvPrice.setText("100以上");
			llPriceRange.setVisibility(View.GONE);
			minPrice = 10000;
			// The open-ended "100以上" range uses 1000000000 as its upper bound.
			maxPrice = 1000000000;
			break;
		case R.id.rlBrand:
			// With a caller-fixed brand the brand row does nothing.
			if (brandName.equals("")) {
				if (lvBrand.getVisibility() == View.GONE) {
					lvBrand.setVisibility(View.VISIBLE);
					// Fetches only while the list is still empty, so reopening reuses the loaded
					// brands; an empty result leaves it empty and the next opening fetches again.
					if (brands.size() == 0) {
						brands.clear();
						getListRecommendBrand();
					}
				} else {
					lvBrand.setVisibility(View.GONE);
				}
			}

			break;
		case R.id.tvClearOption:
			// Resets the labels only; the flags change at the next confirm.
			tvPrice.setText("全部");
			if (brandName.equals("")) {
				tvBrand.setText("全部");
			}

			lvBrand.setVisibility(View.GONE);
			llPriceRange.setVisibility(View.GONE);
			break;

		// Shows the filter popup anchored under the top bar's right button.
		case R.id.rightTv:
			pwSelect.showAsDropDown(tvRight);
			break;
		}
	}

	public int minPrice = 0;
	public int maxPrice = 0;

	private void getListRecommendBrand() {
		Map<String, String> params = new HashMap<String, String>();
		// Brands are looked up by the third-level category id from the intent, which may be empty.
		params.put("productCategoryId3", productCategoryId3);
		// The action code must match the case in httpOnResponse.
		httpPostRequest(this, mrequestQueue, RecommendApi.getListBrandsUrlV2(), params, RecommendApi.API_LIST_BRANDS_NEW);
		LogUtil.e("params======" + params);
		LogUtil.e("url ======" + RecommendApi.getListBrandsUrl());
	}

	@Override
	protected void httpOnResponse(String json, int action) {
		switch (action) {
		// Parses the JSON array of brands, appends it to brands, the list the adapter was given,
		// and redraws the list view.
		case RecommendApi.API_LIST_BRANDS_NEW:
			LogUtil.e("API_LIST_BRANDS=============" + json);
			Type type = new TypeToken<List<ProductBrand>>() {
			}.getType();
			List<ProductBrand> productBrandList = new Gson().fromJson(json, type);
			brands.addAll(productBrandList);
			brandListSelectAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * Read by nothing here but set at confirm; both start false and are reset in onDestroy, while
	 * selectedBrandId stays -1 until a brand is tapped.
	 */
	public boolean PriceSelected = false;
	public boolean BrandSelected = false;
	public int selectedBrandId = -1;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes the destroy on to the embedded page activities.
		manager.dispatchDestroy(isFinishing());
		// Clears the filter flags; minPrice, maxPrice and selectedBrandId keep their values.
		PriceSelected = false;
		BrandSelected = false;
	}
}
