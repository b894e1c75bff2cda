/*
 * Shows one supplier's products in a paged grid, with three sort tabs, a filter popup for brand
 * and price, and actions to call the supplier or open its coin shop. onCreate reads the Supplier
 * extra, builds the views, requests page 1, fills the minimum-order text and builds the popup. All
 * loading goes through getProducts, which reads the shared fields pageNo, orderBy, the two
 * selected flags, the price bounds and productBrandId when the request is sent. Each change of
 * sort or confirmed filter clears mList and resets pageNo to 1 before fetching, because responses
 * are appended to the list. A failed load moves pageNo back one step.
 */
package com.bc.hysj.ui.product;

import com.bc.hysj.api.Config;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.BrandListSelectAdapter;
import com.bc.hysj.adapter.ProductAdapter;
import com.bc.hysj.api.RecommendApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.DataPage;
import com.bc.hysj.model.ProductBrand;
import com.bc.hysj.model.Supplier;
import com.bc.hysj.model.SupplierProduct;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.StringUtils;
import com.bc.hysj.util.ToastUtil;
import com.bc.hysj.widget.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuppliersDetailActivity extends BaseActivity implements View.OnClickListener{
 private PullToRefreshScrollView ptrScrollview;
 private MyGridView gridView;
 private ProductAdapter adapter;
 private List<SupplierProduct> mList;
 private TextView tvCallShop;
 private TextView tvCoinShop;
 /**
  * Page number sent with the next product request. Pull-up raises it, and a reset sets it to 1. A
  * failed request above page 1 lowers it again, so the next pull-up asks for the same page.
  */
 private int pageNo=1;
 private int pageSize=20;
 private TextView tvOne;
 private RequestQueue requestQueue;
 /**
  * Sort code sent as orderBy. The tabs set it to "3", "1" and "0", and it starts matching the
  * first tab.
  */
 private String orderBy="3";
 private Supplier supplier;
 private TextView tvTwo;
 private TextView tvThree;
 private TextView tvSupName;
 private TextView tvCondition;
 private TextView tvAttitude;
 private TextView tvSpeed;
 /**
  * Index (1 to 3) of the active sort tab, used to ignore taps on the tab already shown.
  */
 private int currentPage=1;
 private PopupWindow pwSelect;
 TextView tvSelectCancel,tvSelectSure;
 TextView tvDeleteSelected;
 TextView tvBrand,tvPrice;
 RelativeLayout rlPriceOne,rlPriceTwo,rlPriceThreen,rlPriceFour;
 RelativeLayout rlBrands,rlPriceRange,rlPopwindowSelect;
 LinearLayout llPriceSelect;
 ListView lvBrand;
 BrandListSelectAdapter brandListSelectAdapter;
 List<ProductBrand> brands = new ArrayList<ProductBrand>();
 /**
  * Brand id taken from the brand list. It is sent only while BrandSelected is true, so the initial
  * -99 is never sent unless a brand label was confirmed.
  */
 int productBrandId=-99;
 /**
  * Set only when the filter is confirmed, from whether each label still reads "全部". getParams
  * checks them to decide whether the filter parameters are sent.
  */
 boolean PriceSelected=false,BrandSelected=false;
 String minPrice ="",maxPrice="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplier_detail);
		requestQueue=Volley.newRequestQueue(this);
		// The supplier extra must be present, because initView, setData and every request read it
		// without a null check.
		supplier=(Supplier)getIntent().getSerializableExtra("supplier");
		// initView must run before getProducts, because the response callbacks use mList, adapter
		// and ptrScrollview.
		initView();
		getProducts();
		setData();
		InitPopuwindow();
	}
 private void initView() {
 	initTopbar();
 	gridView=(MyGridView) findViewById(R.id.gvProducts);
 	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The position indexes mList directly, which is the same list the grid adapter shows.
			SupplierProduct product=mList.get(position);
			Intent intent=new Intent(SuppliersDetailActivity.this, ProductDetailActivity.class);
			intent.putExtra("supplierProductId", product.getSupplierProductId()+"");
			intent.putExtra("supplierId", product.getSupplierId()+"");
			SuppliersDetailActivity.this.startActivity(intent);
		}
	});
 	// The adapter keeps this list instance, so clearing or appending to mList and then calling
 	// notifyDataSetChanged updates the grid.
 	mList=new ArrayList<SupplierProduct>();
 	adapter=new ProductAdapter(this, mList);
 	gridView.setAdapter(adapter);
 	tvCenter.setText(supplier.getSupplierName());
 	tvRight.setText("筛选");
 tvRight.setOnClickListener(this);
 	tvRight.setTextColor(Color.parseColor("#E86C57"));
 	tvSupName=(TextView) findViewById(R.id.tvSupName);
 	tvCondition=(TextView) findViewById(R.id.tvCondition);
 	tvCallShop=(TextView) findViewById(R.id.tvCallShop);
 	tvCoinShop=(TextView) findViewById(R.id.tvCoinShop);
 	tvCallShop.setOnClickListener(this);
 	tvCoinShop.setOnClickListener(this);
 	tvOne=(TextView) findViewById(R.id.tvOne);
 	tvTwo=(TextView) findViewById(R.id.tvTwo);
 	tvThree=(TextView) findViewById(R.id.tvThree);
 	tvOne.setOnClickListener(this);
 	tvTwo.setOnClickListener(this);
 	tvThree.setOnClickListener(this);
 	ptrScrollview = (PullToRefreshScrollView) findViewById(R.id.ptrScrollview);
	ptrScrollview.getLoadingLayoutProxy().setLastUpdatedLabel("释放刷新");
	ptrScrollview.getLoadingLayoutProxy().setPullLabel("下拉刷新");
	ptrScrollview.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
	ptrScrollview.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
	// BOTH turns on pull-down (reload from page 1) and pull-up (load the next page).
	ptrScrollview.setMode(PullToRefreshBase.Mode.BOTH);
	ptrScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase refreshView) {
			// The list is cleared before the fetch so that page 1 is not appended after stale
			// items.
			pageNo=1;
			mList.clear();
			adapter.notifyDataSetChanged();


			getProducts();
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase refreshView) {
			// The next page is appended to mList. If the request fails, the callbacks lower pageNo
			// again.
			pageNo=pageNo+1;
			getProducts();
		}
	});
 }

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.tvCoinShop:
		Intent intent=new Intent(this, CoinShopOfSupplierActivity.class);
		intent.putExtra("supplierId", supplier.getSupplierId()+"");
		intent.putExtra("shopType", Constants.getShop(this).getShopType()+"");
		startActivity(intent);
		break;
	case R.id.tvOne:
	// Same reset pattern in all three tabs: set the sort code, clear the list, go back to page 1
	// and fetch, then restyle the tabs so only the chosen one is highlighted.
	if (currentPage!=1) {
		currentPage=1;
		orderBy="3";
		mList.clear();
		adapter.notifyDataSetChanged();
		pageNo=1;
		getProducts();
		tvOne.setTextColor(Color.parseColor("#ffffff"));
		tvTwo.setTextColor(Color.parseColor("#E86C57"));
		tvThree.setTextColor(Color.parseColor("#E86C57"));
		tvOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_left_selected));
		tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_center));
		tvThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_right));
	}
		break;
	case R.id.tvTwo:
if (currentPage!=2) {
	currentPage=2;
	orderBy="1";
	mList.clear();
	adapter.notifyDataSetChanged();
	pageNo=1;
	getProducts();
	tvOne.setTextColor(Color.parseColor("#E86C57"));
	tvTwo.setTextColor(Color.parseColor("#ffffff"));
	tvThree.setTextColor(Color.parseColor("#E86C57"));
	tvOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_left));
	tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_center_selected));
	tvThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_right));
}
		break;
	case R.id.tvThree:
if (currentPage!=3) {
	currentPage=3;
	orderBy="0";
	mList.clear();
	adapter.notifyDataSetChanged();
	pageNo=1;
	getProducts();
	tvTwo.setTextColor(Color.parseColor("#E86C57"));
	tvOne.setTextColor(Color.parseColor("#E86C57"));
	tvThree.setTextColor(Color.parseColor("#ffffff"));
	tvOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_left));
	tvTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_center));
	tvThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.order_doing_right_selected));
}
		break;
	case R.id.tvCallShop:
		// The dial intent only opens the dialer with the number filled in. Nothing happens when
		// the supplier has no mobile number.
		if (supplier.getLegalPersonMobile()!=null) {
			Intent dialIntent = new Intent("android.intent.action.DIAL",Uri.parse("tel:"+supplier.getLegalPersonMobile()));  
			startActivity(dialIntent);
		}
		break;
		//筛选界面点击的事件
	case R.id.rlPopwindowSelect:
		pwSelect.dismiss();
		break;
	case R.id.tvSelectCancel:
		pwSelect.dismiss();
		break;
	case R.id.tvSelectSure:
		// The filter state comes from the label text, so the labels are the source of truth.
		// Picking an option or deleting a selection changes only the labels until this confirm
		// step reloads page 1.
		if (!tvBrand.getText().toString().equals("全部"))
			BrandSelected=true;
		else
			BrandSelected=false;
		if (!tvPrice.getText().toString().equals("全部"))
			PriceSelected=true;
		else
			PriceSelected=false;
		mList.clear();
		adapter.notifyDataSetChanged();
		pageNo=1;
		getProducts();
		pwSelect.dismiss();
		break;
	// Shows or hides the list of price ranges.
	case R.id.rlPriceRange:
		if (llPriceSelect.getVisibility()==View.VISIBLE) {
			llPriceSelect.setVisibility(View.GONE);
		}else
			llPriceSelect.setVisibility(View.VISIBLE);
		break;
	case R.id.rlPriceOne:
		// The bounds sent are 100 times the numbers on the label. For example, the label "0-20"
		// sends minPrice 0 and maxPrice 2000, the same scale setData undoes with 0.01.
		minPrice="0";
		maxPrice="2000";
		llPriceSelect.setVisibility(View.GONE);
		tvPrice.setText("0-20");
		break;
	case R.id.rlPriceTwo:
		minPrice="2000";
		maxPrice="5000";
		llPriceSelect.setVisibility(View.GONE);
		tvPrice.setText("20-50");
		break;
	case R.id.rlPriceThreen:
		minPrice="5000";
		maxPrice="10000";
		llPriceSelect.setVisibility(View.GONE);
		tvPrice.setText("50-100");
		break;
	case R.id.rlPriceFour:
		minPrice="10000";
		// The top range has no real upper limit, so a very large value stands in as its bound.
		maxPrice="100000000000000";
		llPriceSelect.setVisibility(View.GONE);
		tvPrice.setText("100以上");
		break;
	case R.id.rlBrands:
		if (lvBrand.getVisibility()==View.VISIBLE) {
			lvBrand.setVisibility(View.GONE);
		}else{
			lvBrand.setVisibility(View.VISIBLE);
		// The brand list is fetched only the first time the list is opened empty. Later openings
		// reuse the loaded brands.
		if(brands.size() ==0){
			brands.clear();
			getListRecommendBrand();
		}	
		}
		break;
		// Resets only the labels. minPrice, maxPrice and productBrandId keep their values, but
		// they are not sent once confirm clears the flags.
		case R.id.tvDeleteSelected:
			tvPrice.setText("全部");
			tvBrand.setText("全部");
			break;
//筛选
	case R.id.rightTv:
		// The filter popup is shown below the title bar's right text.
		pwSelect.showAsDropDown(tvRight);
		break;
	default:
		break;
	}
	
}
 
 private void setData(){
	
	 // Example: triggerPrice 1500 becomes 15.00 through the 0.01 scale and the "######0.00"
	 // pattern, which always prints two decimals. The text "15.00元起送" is then put into the
	 // supplier_condition string.
	 if (!StringUtils.isEmpty(supplier.getTriggerPrice()+"")) {
		 DecimalFormat df = new DecimalFormat("######0.00");  
			tvCondition.setText(String.format(getResources().getString(R.string.supplier_condition),df.format(supplier.getTriggerPrice()*0.01)+"元起送"));
				 
	 }else 
		 tvCondition.setText("");
 }
 /**
  * 获取商品
  */
 private void getProducts(){
	 // The loading dialog shown here is dismissed by both the success callback and the error
	 // callback.
	 showDialog(this);
	 LogUtil.e("次数");
		String url=Config.WEBSERVICE_URL + "supplierProduct/listSupplierProductsOfSupplier";
		StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				dialog.dismiss();
				// A body containing "errorId" is parsed as an Error. Only the no-data case shows a
				// toast, but every error ends the refresh and rolls back pageNo.
				if (response.contains("errorId")) {
					com.bc.hysj.model.Error error=new Gson().fromJson(response, com.bc.hysj.model.Error.class);
					if (error.getErrorId()==com.bc.hysj.model.Error.ERROR_NO_DATA) {
						ToastUtil.showShort(SuppliersDetailActivity.this, "暂无商品信息");
					}
					ptrScrollview.onRefreshComplete();
					if (pageNo > 1) pageNo--;
				}else {
				LogUtil.e("listSupplierProductsOfSupplier"+response);
				// The page is parsed into a DataPage, and its items are appended rather than
				// replacing the list.
				DataPage<SupplierProduct> data=new Gson().fromJson(response,new TypeToken<DataPage<SupplierProduct>>(){}.getType());
				mList.addAll(data.getData());
				adapter.notifyDataSetChanged();
	 ptrScrollview.onRefreshComplete();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(
					VolleyError error) {
				dialog.dismiss();
				LogUtil.e("listSupplierProductsOfSupplier"+error);
				ptrScrollview.onRefreshComplete();
				if (pageNo > 1) pageNo--;
			}})
		{
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("supplierId", "" + supplier.getSupplierId());
				map.put("shopType", "" + Constants.getShop(SuppliersDetailActivity.this).getShopType());
				map.put("orderBy", orderBy);
				map.put("pageNo", "" + pageNo);
				map.put("pageSize", "" + pageSize);
				if (BrandSelected) {
					map.put("productBrandId", ""+productBrandId);
				}
				if (PriceSelected) {
					map.put("minPrice", minPrice);
					map.put("maxPrice",maxPrice);
				}
				
				LogUtil.e(map);				
				return map;
			}
		};
		requestQueue.add(stringRequest);
 }
 /**
  * 初始化筛选界面
  */
 private void InitPopuwindow(){
	 // The popup view is inflated once. All its clickable parts are routed to this activity's
	 // onClick, which tells them apart by view id.
	 View v = LayoutInflater.from(this).inflate(R.layout.popwindow_supplier_product_selecte_layout, null);
	 tvSelectCancel = (TextView) v.findViewById(R.id.tvSelectCancel);
	 tvSelectSure = (TextView) v.findViewById(R.id.tvSelectSure);
	 tvDeleteSelected = (TextView) v.findViewById(R.id.tvDeleteSelected);
	 tvBrand = (TextView) v.findViewById(R.id.tvBrand);
	 tvPrice = (TextView) v.findViewById(R.id.tvPrice);
	 rlPriceOne = (RelativeLayout) v.findViewById(R.id.rlPriceOne);
	 rlPriceTwo = (RelativeLayout) v.findViewById(R.id.rlPriceTwo);
	 rlPriceThreen = (RelativeLayout) v.findViewById(R.id.rlPriceThreen);
	 rlPriceFour = (RelativeLayout) v.findViewById(R.id.rlPriceFour);
	 rlBrands = (RelativeLayout) v.findViewById(R.id.rlBrands);
	 rlPriceRange = (RelativeLayout) v.findViewById(R.id.rlPriceRange);
	 rlPopwindowSelect = (RelativeLayout) v.findViewById(R.id.rlPopwindowSelect);
	 llPriceSelect = (LinearLayout) v.findViewById(R.id.llPriceSelect);
	 
	 
	 tvSelectCancel.setOnClickListener(this);
	 tvSelectSure.setOnClickListener(this);
	 tvDeleteSelected.setOnClickListener(this);
	 rlPriceOne.setOnClickListener(this);
	 rlPriceTwo.setOnClickListener(this);
	 rlPriceThreen.setOnClickListener(this);
	 rlPriceFour.setOnClickListener(this);
	 rlBrands.setOnClickListener(this);
	 rlPriceRange.setOnClickListener(this);
	 llPriceSelect.setOnClickListener(this);
	 rlPopwindowSelect.setOnClickListener(this);
	 
	 
	 
	 lvBrand = (ListView) v.findViewById(R.id.lvBrand);
	 brandListSelectAdapter = new BrandListSelectAdapter(this, brands);
	 lvBrand.setAdapter(brandListSelectAdapter);
	 lvBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
		// Items with a blank brand name leave the label and productBrandId unchanged, but the list
		// still closes.
		ProductBrand data = brandListSelectAdapter.getmList().get(position);
		if (!StringUtils.isEmpty(data.getBrandName())) {
			tvBrand.setText(data.getBrandName());
			productBrandId=data.getProductBrandId();
		}
		lvBrand.setVisibility(View.GONE);	
		}
	});
	 // The popup fills the screen and takes focus. The background drawable lets it be dismissed by
	 // the back key or an outside touch, and a tap on its backdrop (rlPopwindowSelect) dismisses
	 // it through onClick.
	 pwSelect=new PopupWindow(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
	 pwSelect.setBackgroundDrawable(new BitmapDrawable());
	 
 }
 /**
  * 获取品牌列表
  */
 private void getListRecommendBrand(){
	 Map<String, String> params = new HashMap<String, String>();
	 // All brands are requested as a single page of up to 1000. The reply comes back through
	 // httpOnResponse, tagged with API_LIST_BRANDS.
	 params.put("pageNo", "1");
	 params.put("pageSize", "1000");
		httpPostRequest(SuppliersDetailActivity.this, mrequestQueue, RecommendApi.getListBrandsUrl(), params, RecommendApi.API_LIST_BRANDS);
		LogUtil.e("url ======"+RecommendApi.getListBrandsUrl());
 }
 
 @Override
	protected void httpOnResponse(String json, int action) {
		// Only the brand-list action is handled. Its items are appended to brands, the list the
		// brand adapter shows.
		if (action ==RecommendApi.API_LIST_BRANDS) {
			Type type = new TypeToken<DataPage<ProductBrand>>() {
			}.getType();
			DataPage<ProductBrand> dataPage = new Gson().fromJson(json, type);
			List<ProductBrand> brandList = dataPage.getData();
			brands.addAll(brandList);
			brandListSelectAdapter.notifyDataSetChanged();				
			LogUtil.e("TotalCount======="+dataPage.getTotalCount());
		}
	}
		

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue this activity created in onCreate for product requests.
		requestQueue.stop();
	}
}
