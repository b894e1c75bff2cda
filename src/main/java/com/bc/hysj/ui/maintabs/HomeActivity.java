/*
 * Builds a home screen. onCreate measures the screen, binds the views and grids, starts an ad
 * banner that advances on a timer, and then queues five Volley requests keyed by the shop's city
 * id: ads, suppliers, products, brands and the latest bulletin. A response whose body does not
 * contain "errorId" is parsed with Gson. It then either refills a list the matching grid adapter
 * was given and notifies that adapter, or, for ads, rebuilds the banner pager. The banner list
 * pads the real ads with a copy of the last ad in front and the first ad at the end, and the page
 * listener jumps from those copies to the matching real page so swiping wraps around. Clicks open
 * other screens, passing ids or a serialized supplier as intent extras.
 */
package com.bc.hysj.ui.maintabs;

import com.bc.hysj.api.Config;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.HomeRecommendAdapter;
import com.bc.hysj.adapter.HomeRecommendBrandAdapter;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.Advertisement;
import com.bc.hysj.model.Bulletin;
import com.bc.hysj.model.Supplier;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.ui.home.SearchActivity;
import com.bc.hysj.ui.product.ProductDetailActivity;
import com.bc.hysj.ui.product.SuppliersDetailActivity;
import com.bc.hysj.ui.product.SuppliersListActivity;
import com.bc.hysj.ui.product.SuppliersProductActivity;
import com.bc.hysj.ui.shop.CallActivity;
import com.bc.hysj.ui.shop.CoinShopActivity;
import com.bc.hysj.ui.shop.RecommendBrandListActivity;
import com.bc.hysj.ui.shop.RecommendProductListActivity;
import com.bc.hysj.ui.shop.SignUpActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.PortraitLoad;
import com.bc.hysj.util.ScreenUtil;
import com.bc.hysj.util.ToastUtil;
import com.bc.hysj.widget.JazzyViewPager;
import com.bc.hysj.widget.MyGridView;
import com.bc.hysj.widget.OutlineContainer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message code the main-thread handler switches on to move the banner one page forward.
	 */
	private static final int MSG_CHANGE_PHOTO = 1;
	/**
	 * Delay in milliseconds between automatic banner moves.
	 */
	private static final int PHOTO_CHANGE_TIME = 3000;
	/**
	 * Padded page list behind the banner pager. For n > 1 real ads it holds n + 2 entries; for
	 * example, ads A, B, C become C, A, B, C, A.
	 */
	private List<Advertisement> ADlist = new ArrayList<Advertisement>();

	// 有关广告条幅
	private JazzyViewPager mViewPager = null;
	/**
	 * Holds one entry per banner page. In this class it is read only for its size, by the
	 * auto-advance handler, to find the last page.
	 */
	private List<String> mImageUrls = new ArrayList<String>();
	private String mImageUrl = null;
	private LinearLayout mIndicator = null;
	private Handler mHandler;
	private int screenWidth = 0;
	private int imageHeight = 0;
	/**
	 * Page count returned by MyAdapter.getCount. It is 0 until the first ad response and then
	 * equals ADlist.size().
	 */
	private int totalNum = 0;
	/**
	 * Page views indexed by pager position; instantiateItem returns the view at that index.
	 */
	private ImageView[] mImageViews;
	/**
	 * One indicator dot per padded page, so an indicator index equals a pager position.
	 */
	private ImageView[] mIndicators;
	private ImageView imageView;
	/**
	 * Unpadded ads from the latest response. onPageSelected uses its size as the position of the
	 * last real page.
	 */
	List<Advertisement> data = new ArrayList<Advertisement>();
	private MyAdapter myAdapter;
	// 广告条幅控件
	private RelativeLayout rlAdvertise;

	private TextView tvBulletin;// 通知
	private RelativeLayout rlPhone; // 拨打电话
	private TextView tvSign; // 签到
	private TextView tvCoinShop; // 积分
	private TextView tvLocation; // 城市
	private RelativeLayout rlSearch; // 搜索
	private ScrollView scrollView; // 滑动

	// 推荐的产品
	private MyGridView gvRecommendProduct;
	private HomeRecommendAdapter productAdapter;
	private List<Advertisement> productList = new ArrayList<Advertisement>();
	private RelativeLayout rlRecommendProduct;

	// 推荐的品牌
	private MyGridView gvRecommendBrand;
	private HomeRecommendBrandAdapter brandAdapter;
	private List<Advertisement> brandList = new ArrayList<Advertisement>();
	private RelativeLayout rlRecommendBrand;

	// 推荐的供应商
	private DisplayImageOptions displayImageOptions;
	private MyGridView gvGoldProduceter;
	private HomeRecommendAdapter supplierAdapter;
	private List<Advertisement> supplierList = new ArrayList<Advertisement>();
	private RelativeLayout rlRecommendSupplier;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// The handler is bound to the main looper, so handleMessage runs on the UI thread and may
		// move the pager.
		mHandler = new Handler(getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_CHANGE_PHOTO: {
					if (mViewPager != null) {
						int index = mViewPager.getCurrentItem();
						// At the last page the index is set to -1, so the next move goes to page
						// 0. For three ads (five pages), page 4 wraps to 0, and onPageSelected
						// then jumps on to page 3.
						if (index == mImageUrls.size() - 1)
							index = -1;
						mViewPager.setCurrentItem(index + 1);
						// The message re-posts itself every 3000 ms. The loop is started once in
						// initView and ends in onDestroy.
						mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
								PHOTO_CHANGE_TIME);
					}
					break;
				}
				}
			}
		};
		screenWidth = ScreenUtil.ScreenWidth(HomeActivity.this);
		// The banner is half as tall as it is wide; a 1080-pixel screen gives a height of 540.
		imageHeight = screenWidth * 1 / 2;
		// initView must run before getAllData, because the response handlers use the adapters and
		// views it sets up, and it creates the request queue if none exists yet.
		initView();
		getAllData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending message breaks the self-reposting loop, so the handler stops moving
		// the pager once the activity is gone.
		mHandler.removeMessages(MSG_CHANGE_PHOTO);
	}

	private void getAllData() {
		// The loading dialog shown here is dismissed by the response handlers, not by this method.
		showDialog(HomeActivity.this);
		LogUtil.e("city===" + Constants.getShop(this).getCityId() + "==Type=="
				+ 2 + "==ID==" + -99 + "==ShopType=="
				+ (int) Constants.getShop(this).getShopType());
		// The requests are queued without waiting on each other. Responses can arrive in any
		// order, and each one updates only its own section.
		getAdvertisement();
		getRecommendSupplier();
		getRecommendProduct();
		getRecommendBrand();
		getBullentin();
	}

	/**
	 * 取得通知
	 */
	private void getBullentin() {
		String url = Config.WEBSERVICE_URL + "bulletin/listNewBulletins/%s/%s";
		// The inner format call fills both placeholders, the city id and the fixed second
		// argument.
		StringRequest getbullentin = new StringRequest(String.format(String
				.format(url, Constants.getShop(HomeActivity.this).getCityId()
						+ "", "2")), new Response.Listener<String>() {

			@Override
			public void onResponse(String json) {
				LogUtil.e("listNewBulletins===" + json);
				// The loading dialog is dismissed by whichever of the bulletin, product, supplier
				// or ad responses, or the ad error, arrives first. The brand response leaves it
				// showing.
				if (dialog != null) {
					dialog.dismiss();
				}
				// A body that contains "errorId" anywhere is ignored. Any other body is parsed as
				// a JSON array of Bulletin.
				if (!json.contains("errorId")) {
					List<Bulletin> data = new Gson().fromJson(json,
							new TypeToken<List<Bulletin>>() {
							}.getType());
					// Only the first bulletin is shown. Types 1 and 2 get different prefixes; any
					// other type makes the view visible without setting its text.
					if (data != null && data.size() > 0) {
						tvBulletin.setVisibility(View.VISIBLE);
						Bulletin bulletin = data.get(0);
						short type = bulletin.getBulletinType();
						if (type == 1) {
							tvBulletin.setText("[系统公告]"
									+ bulletin.getBulletinContent());
						} else if (type == 2) {
							tvBulletin.setText("[分站公告]"
									+ bulletin.getBulletinContent());
						}
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are only logged, so the bulletin view keeps its layout state.
				LogUtil.e("listNewBulletins===" + error);
			}
		});
		mrequestQueue.add(getbullentin);
	}

	/**
	 * 随机推荐的品牌展示
	 */
	private void getRecommendBrand() {
		String url = Config.WEBSERVICE_URL + "recommend/listRandomRecommendBrands/%s/%s";
		StringRequest getbrand = new StringRequest(String.format(String.format(
				url, Constants.getShop(HomeActivity.this).getCityId() + "",
				"-99")), new Response.Listener<String>() {
			@Override
			public void onResponse(String json) {
				LogUtil.e("listRandomRecommendBrands===" + json);
				if (!json.contains("errorId")) {
					List<Advertisement> data = new Gson().fromJson(json,
							new TypeToken<List<Advertisement>>() {
							}.getType());
					// The list is changed in place because it is the object handed to brandAdapter
					// in initView; notifyDataSetChanged then redraws the grid.
					brandList.clear();
					brandList.addAll(data);
					brandAdapter.notifyDataSetChanged();
					LogUtil.e("size======" + brandAdapter.getCount());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e("listRandomRecommendBrands===" + error);
			}
		});
		mrequestQueue.add(getbrand);
	}

	/**
	 * 随机推荐的产品展示
	 */
	private void getRecommendProduct() {
		String url = Config.WEBSERVICE_URL + "recommend/listRandomRecommendSupplierProducts/%s/%s";
		// The path takes the city id and the shop type, in that order.
		StringRequest getproduct = new StringRequest(String.format(url,
				Constants.getShop(HomeActivity.this).getCityId(), Constants
						.getShop(HomeActivity.this).getShopType()
						+ ""), new Response.Listener<String>() {
			@Override
			public void onResponse(String json) {
				LogUtil.e("listRandomRecommendSupplierProducts====" + json);
				if (dialog != null) {
					dialog.dismiss();
				}
				if (!json.contains("errorId")) {
					List<Advertisement> data = new Gson().fromJson(json,
							new TypeToken<List<Advertisement>>() {
							}.getType());
					// Refilled in place for the same reason as brandList, since productAdapter was
					// built over productList.
					productList.clear();
					productList.addAll(data);
					productAdapter.notifyDataSetChanged();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e("listRandomRecommendSupplierProducts====" + error);
			}
		});
		mrequestQueue.add(getproduct);
	}

	/**
	 * 随机推荐的供应商展示
	 */
	private void getRecommendSupplier() {
		// Only the city id goes into this path.
		String url = Config.WEBSERVICE_URL + "recommend/listRandomRecommendSuppliers/%s";
		StringRequest getsupplier = new StringRequest(String.format(url,
				Constants.getShop(HomeActivity.this).getCityId() + ""),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String json) {
						LogUtil.e("listRandomRecommendSuppliers====" + json);
						if (dialog != null) {
							dialog.dismiss();
						}
						if (!json.contains("errorId")) {
							List<Advertisement> data = new Gson().fromJson(
									json,
									new TypeToken<List<Advertisement>>() {
									}.getType());
							supplierList.clear();
							supplierList.addAll(data);
							supplierAdapter.notifyDataSetChanged();

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtil.e("listRandomRecommendSuppliers====" + error);
					}
				});
		mrequestQueue.add(getsupplier);
	}

	/**
	 * 首页的广告条
	 */
	private void getAdvertisement() {
		String url = Config.WEBSERVICE_URL + "advertisement/listRandomActiveAds/%s/%s/%s";
		// The three placeholders take the city id and two fixed arguments.
		StringRequest adlistRequest = new StringRequest(String.format(url,
				Constants.getShop(HomeActivity.this).getCityId() + "", "80",
				"4"), new Response.Listener<String>() {
			@Override
			public void onResponse(String json) {
				LogUtil.e("listRandomActiveAds====" + json);
				if (dialog != null) {
					dialog.dismiss();
				}
				if (!json.contains("errorId")) {
					// The result is stored in the data field rather than a local, because
					// onPageSelected reads data.size() later.
					data = new Gson().fromJson(json,
							new TypeToken<List<Advertisement>>() {
							}.getType());
					ADlist.clear();
					// 首尾各加一页以实现循环滑动
					if (data.size() > 1) {
						// The last ad goes in front and the first ad at the end; swiping onto
						// either copy lets onPageSelected jump to the real page without a visible
						// break.
						ADlist.add(data.get((data.size() - 1)));
						ADlist.addAll(data);
						ADlist.add(data.get((0)));
					} else {
						ADlist.addAll(data);
					}
					// totalNum must be set before the calls below, because getCount and every fill
					// loop read it.
					totalNum = ADlist.size();
					LogUtil.e(ADlist.size());
					if (ADlist.size() > 0) {
						// The order matters: initAdvertisement installs a fresh adapter with the
						// new count, and fillImageData runs last, rebuilding the indicators and
						// the page views that instantiateItem reads.
						fillData();
						initAdvertisement();
						fillImageData();
						// Page 1 holds the first real ad when padding exists; a single ad has no
						// padding and sits at page 0.
						if (data.size() > 1) {
							mViewPager.setCurrentItem(1);
						} else {
							mViewPager.setCurrentItem(0);
						}
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				LogUtil.e("listRandomActiveAds====" + error);
				// On failure the dialog is closed and a network-error toast is shown; the banner
				// keeps whatever count it had, 0 on first load.
				if (dialog != null) {
					dialog.dismiss();
				}
				ToastUtil.showShort(HomeActivity.this, getString(R.string.netError));
			}
		});
		mrequestQueue.add(adlistRequest);
	}

	private void initView() {
		// mrequestQueue is not declared in this class; a new queue is made only if it is still
		// null.
		if (mrequestQueue == null)
			mrequestQueue = Volley.newRequestQueue(HomeActivity.this);
		tvBulletin = (TextView) findViewById(R.id.tvBulletin);
		tvBulletin.setOnClickListener(this);
		rlRecommendProduct = (RelativeLayout) findViewById(R.id.rlRecommendProduct);
		rlRecommendProduct.setOnClickListener(this);
		rlRecommendBrand = (RelativeLayout) findViewById(R.id.rlRecommendBrand);
		rlRecommendBrand.setOnClickListener(this);
		rlRecommendSupplier = (RelativeLayout) findViewById(R.id.rlRecommendSupplier);
		rlRecommendSupplier.setOnClickListener(this);

		rlSearch = (RelativeLayout) findViewById(R.id.rlSearch);
		rlSearch.setOnClickListener(this);
		rlPhone = (RelativeLayout) findViewById(R.id.rlPhone);
		rlPhone.setOnClickListener(this);
		tvSign = (TextView) findViewById(R.id.tvSign);
		tvSign.setOnClickListener(this);
		tvCoinShop = (TextView) findViewById(R.id.tvCoinShop);
		tvCoinShop.setOnClickListener(this);
		tvLocation = (TextView) findViewById(R.id.tvLocation);
		tvLocation.setText(Constants.getShop(HomeActivity.this).getCityName());

		scrollView = (ScrollView) findViewById(R.id.scrollview);
		// This first call runs before any ad data exists, so it installs an adapter with count 0
		// and sizes the banner area. The auto-advance loop is started right after.
		initAdvertisement();
		mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);

		// 供应商推荐
		gvGoldProduceter = (MyGridView) findViewById(R.id.gvGoldProduceter);
		gvGoldProduceter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The position indexes supplierList directly, since it is the same list the
				// supplier adapter shows.
				Advertisement advertisement = supplierList.get(position);
				Supplier supplier = advertisement.getSupplier();
				Bundle bundle = new Bundle();
				bundle.putSerializable("supplier", supplier);
				Intent intent = new Intent(HomeActivity.this,
						SuppliersDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		supplierAdapter = new HomeRecommendAdapter(this, supplierList);
		gvGoldProduceter.setAdapter(supplierAdapter);

		// 品牌推荐
		gvRecommendBrand = (MyGridView) findViewById(R.id.gvRecommendBrand);
		gvRecommendBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Advertisement advertisement = brandList.get(position);
				Intent intent = new Intent(HomeActivity.this,
						SuppliersProductActivity.class);
				// Values are sent as strings through concatenation, so a null name arrives as
				// "null".
				intent.putExtra("BrandId", advertisement.getRefEntityId() + "");
				intent.putExtra("BrandName", advertisement.getAdName() + "");
				LogUtil.e("RefEntityId========" + advertisement.getRefEntityId());
				startActivity(intent);

			}
		});
		brandAdapter = new HomeRecommendBrandAdapter(this, brandList);
		gvRecommendBrand.setAdapter(brandAdapter);

		// 产品推荐
		gvRecommendProduct = (MyGridView) findViewById(R.id.gvRecommendProdect);
		gvRecommendProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Advertisement advertisement = productList.get(position);
				// Each product entry is expected to carry a supplier product; both ids go to the
				// detail screen as strings.
				long supplierProductId = advertisement.getSupplierProduct()
						.getSupplierProductId();
				int supplierId = advertisement.getSupplierProduct()
						.getSupplierId();
				Intent intent = new Intent(HomeActivity.this,
						ProductDetailActivity.class);
				intent.putExtra("supplierId", supplierId + "");
				intent.putExtra("supplierProductId", supplierProductId + "");
				startActivity(intent);
			}
		});
		productAdapter = new HomeRecommendAdapter(this, productList);
		gvRecommendProduct.setAdapter(productAdapter);
	}

	/**
	 * This runs once from initView and again on every ad response. Each call installs a fresh
	 * adapter and page listener; the request queue is made only when there is none.
	 */
	private void initAdvertisement() {
		// The views are looked up again on each call; only the adapter and the page listener are
		// new each time.
		rlAdvertise = (RelativeLayout) findViewById(R.id.rlAdvertise);
		mIndicator = (LinearLayout) findViewById(R.id.llIndicator);
		mViewPager = (JazzyViewPager) findViewById(R.id.jvpHome);
		mViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		myAdapter = new MyAdapter();
		mViewPager.setAdapter(myAdapter);
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
		if (mrequestQueue == null)
			mrequestQueue = Volley.newRequestQueue(HomeActivity.this);
		// 设置广告位宽高比
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlAdvertise.getLayoutParams();
		params.width = screenWidth;
		// This uses the same 2:1 ratio as imageHeight.
		params.height = screenWidth /2;
		rlAdvertise.setLayoutParams(params);
	}

	/**
	 * Highlights the dot at the given pager position and clears the rest. Because the dots at the
	 * padding positions are hidden, the visible highlight always sits on a real ad.
	 */
	private void setImageBackground(int selectItemsIndex) {
		for (int i = 0; i < mIndicators.length; i++) {
			if (i == selectItemsIndex) {
				mIndicators[i].setBackgroundResource(R.drawable.main_checked);
			} else {
				mIndicators[i].setBackgroundResource(R.drawable.main_uncheck);
			}
		}
	}

	public void fillData() {
		// Fills only the first totalNum slots with center-cropped views; fillImageData later
		// replaces this array with one of exactly totalNum views.
		mImageViews = new ImageView[20];
		for (int i = 0; i < totalNum; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mImageViews[i] = imageView;
			LogUtil.e("do");
		}
	}

	public void fillImageData() {
		mIndicator.removeAllViews();
		mIndicators = new ImageView[0];
		mImageUrls.clear();
		for (int i = 0; i < totalNum; i++) {
			// The same fixed URI string is added once per page; only the count of entries is used
			// here.
			mImageUrl = "drawable://2130837504";
			mImageUrls.add(mImageUrl);
		}
		// 设置显示指示器
		mIndicators = new ImageView[totalNum];
		// 设置是否显示指示器
		if (totalNum <= 1) {
			// With one page or none there is nothing to swipe, so the dot row is hidden.
			mIndicator.setVisibility(View.GONE);
		}
		// 设置指示器
		for (int i = 0; i < totalNum; i++) {
			ImageView imageView = new ImageView(this);
			// A width of 0 with weight 1 makes the dots share the row equally; -2 is WRAP_CONTENT
			// for the height. Each dot after the first gets a 25-pixel left margin.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					-2, 1.0f);
			if (i != 0) {
				params.leftMargin = 25;
			}
			imageView.setLayoutParams(params);
			mIndicators[i] = imageView;
			if (i == 0) {
				mIndicators[i].setBackgroundResource(R.drawable.main_checked);
			} else {
				mIndicators[i].setBackgroundResource(R.drawable.main_uncheck);
			}
			mIndicator.addView(imageView);
		}
		// 隐藏空白页面指示器
		if (mIndicators.length >= 1) {
			// The first and last dots belong to the padding pages and are hidden; five pages leave
			// three visible dots. With a single ad, its one dot is hidden as well.
			mIndicators[0].setVisibility(View.GONE);
			mIndicators[mIndicators.length - 1].setVisibility(View.GONE);
		}
		// A new set of page views replaces the earlier array. Each view is stretched with FIT_XY
		// and tagged with its position.
		mImageViews = new ImageView[totalNum];
		// 设置viewPager图片并设置监听事件
		for (int i = 0; i < totalNum; i++) {
			imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			mImageViews[i] = imageView;
			imageView.setTag(i);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}

			});
		}
	}

	@Override
	public void onClick(View v) {
		// Each clickable view is matched by id; ids with no case are ignored.
		switch (v.getId()) {
		case R.id.tvBulletin: {
			Intent intent = new Intent(HomeActivity.this, CallActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.rlPhone: {
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:4000000000"));
			startActivity(intent);
			break;
		}
		case R.id.tvSign:{
			Intent intent = new Intent(HomeActivity.this, SignUpActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.tvCoinShop:{
			Intent intent = new Intent(HomeActivity.this, CoinShopActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.rlRecommendProduct:{
			Intent intent = new Intent(HomeActivity.this,
					RecommendProductListActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.rlRecommendSupplier:{
			Intent intent = new Intent(HomeActivity.this,
					SuppliersListActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.rlRecommendBrand:{
			Intent intent = new Intent(HomeActivity.this,
					RecommendBrandListActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.rlSearch:{
			Intent intent = new Intent(HomeActivity.this, SearchActivity.class);
			startActivity(intent);
			break;
		}
		default:break;
		}
	}

	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Before the first ad response this is 0, so the pager shows no pages.
			return totalNum;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// JazzyViewPager may wrap a page in an OutlineContainer; in that case the container's
			// first child is compared with the key object.
			return view instanceof OutlineContainer ? ((OutlineContainer) view)
					.getChildAt(0) == obj : view == obj;
		}

		/**
		 * Removes the view that the pager mapped to this position in instantiateItem through
		 * setObjectForPosition.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViewPager
					.findViewFromObject(position));
		}

		@Override
		public Object instantiateItem(final View container, final int position) {
			// Loads the ad image into the prebuilt view for this position, adds the view to the
			// pager, and registers it so findViewFromObject can find it later.
			PortraitLoad.RoundImage(ADlist.get(position).getAdImg(),
					"@480w_1l.png", mImageViews[position], HomeActivity.this,
					0);
			((ViewPager) container).addView(mImageViews[position], 0);
			mViewPager.setObjectForPosition(mImageViews[position], position);
			return mImageViews[position];
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// 滑到首尾的附加页时跳回对应的真实页
			if (ADlist.size() > 3) {
				if (position < 1) {
					position = data.size();
					mViewPager.setCurrentItem(position, false);
				} else if (position > data.size()) {
					position = 1;
					mViewPager.setCurrentItem(1, false);
				}
			}
			// Uses the position after any jump, so a real page's dot is highlighted.
			setImageBackground(position);
		}
	}

	static class ViewHolder {
		ImageView ivHotProductImg;
		TextView tvHotProductPrice;
	}
}
