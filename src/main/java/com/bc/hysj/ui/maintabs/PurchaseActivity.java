/*
 * Shopping cart screen that reloads the shop's cart from the server on every resume and keeps it
 * in `list`, where each ShopOrder holds a product list and both levels carry check flags. The
 * selection handlers change flags or quantities and then call addOrDelProduct, which recomputes
 * per-order and overall totals, saves the list to shared preferences under the shop name and
 * refreshes the adapter. Settlement splits checked from unchecked products into two order lists
 * for PayActivity, and deletion sends the checked ids to the server and reloads on success.
 * mAdapter is only created in ViewOrHide once a cart response arrives, so the methods that call
 * notifyDataSetChanged rely on that having happened first.
 */
package com.bc.hysj.ui.maintabs;

import com.bc.hysj.api.Config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.PurchaseShopAdapter;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.Shop;
import com.bc.hysj.model.ShopOrder;
import com.bc.hysj.model.ShopOrderProduct;
import com.bc.hysj.model.TotalPrice;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.ui.product.PayActivity;
import com.bc.hysj.util.CustomSharedPref;
import com.bc.hysj.util.GsonUtil;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.ToastUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class PurchaseActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout llBottom, llCar;
	private ListView lvPurchase;
	public TextView tvTotalAmount, tvSettlement, tvDelPrice, tvTotalNum, tvTraficPrice, tvCoinNum, tvRealPrice, tvDelShop;
	private PurchaseShopAdapter mAdapter;
	
	/**
	 * Cart orders shown by the adapter; listCarts replaces this reference with a new list and
	 * ViewOrHide then builds a new adapter over it.
	 */
	public List<ShopOrder> list = new ArrayList<ShopOrder>();
	public List<Boolean> shopList = new ArrayList<Boolean>();
	public List<List<Boolean>> allTag = new ArrayList<List<Boolean>>();
	public List<List<TotalPrice>> allPrice = new ArrayList<List<TotalPrice>>();
	public List<PurchaseOrder> orderList = new ArrayList<PurchaseOrder>();
	public List<List<PurchaseOrder>> allOrderList = new ArrayList<List<PurchaseOrder>>();
	public List<Boolean> SecondChecked = new ArrayList<Boolean>();
	/**
	 * Holds the most recently created instance, assigned in onCreate.
	 */
	public static PurchaseActivity instance = null;
	/**
	 * coinNum and realPrice are written by addOrDelProduct and IdStrs by removeCheckedProducts;
	 * all three are passed to PayActivity on settlement.
	 */
	private String coinNum = "", realPrice = "", IdStrs = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase);
		instance = this;
		mrequestQueue = Volley.newRequestQueue(this);
		initView();

		// Puts "0" into the count, price-cut and shipping labels until the first cart load
		// recomputes the count.
		setData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first start too, so the cart list and its adapter are always built here rather
		// than in onCreate.
		listCarts();
	}
	
	/**
	 * Sets the order at the given index and every product in it to the same flag, then recomputes
	 * totals with -1 positions so no quantity changes.
	 */
	public void chooseShopOrder(int position, boolean flag) {
		int i = 0;
		for (ShopOrder order : list) {
			if (i == position) {
				order.setCheckFlag(flag);
				for (ShopOrderProduct product : order.getShopOrderProductList()) {
					product.setCheckFlag(flag);
				}
			}
			i++;
		}
		addOrDelProduct(-1, -1, false);
	}
	
	/**
	 * Keeps only unchecked orders, and inside them only unchecked products, so an unchecked order
	 * whose products were all checked stays with an empty product list.
	 */
	public void delShopOrderList() {
		int num = list.size();
		List<ShopOrder> tempList = new ArrayList<ShopOrder>();
		for (int i=0; i<num; i++) {
			if (!list.get(i).getCheckFlag()) {
				int tempNum = list.get(i).getShopOrderProductList().size();
				List<ShopOrderProduct> oldList = list.get(i).getShopOrderProductList();
				List<ShopOrderProduct> tempProductList = new ArrayList<ShopOrderProduct>();
				for (int j=0; j<tempNum; j++) {
					if (!oldList.get(j).getCheckFlag()) {
						tempProductList.add(oldList.get(j));
					}
				}
				ShopOrder shopOrder = list.get(i);
				shopOrder.setShopOrderProductList(tempProductList);
				tempList.add(shopOrder);
			}
		}
		// Refilling the same list object instead of assigning a new one keeps the adapter pointing
		// at current data.
		list.clear();
		list.addAll(tempList);
		CustomSharedPref.setList(this, Constants.getShop(this).getShopName(), list);
		mAdapter.notifyDataSetChanged();
		addOrDelProduct(-1, -1, false);
		if (list == null || list.size() == 0) {
			llCar.setVisibility(View.VISIBLE);
			llBottom.setVisibility(View.GONE);
			tvRight.setVisibility(View.GONE);
		} else {
			llCar.setVisibility(View.GONE);
			llBottom.setVisibility(View.VISIBLE);
			tvRight.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds a "|"-joined id string: every product of a checked order, otherwise only the checked
	 * products, then hands it to the server delete.
	 */
	public void removeCheckedProducts() {
		int num = list.size();
		List<ShopOrder> tempList = new ArrayList<ShopOrder>();
		IdStrs = "";
		// Collect the ids of all checked products, each prefixed with "|"
		for (int i=0; i<num; i++) {
			if (list.get(i).getCheckFlag()) {
				int tempNum = list.get(i).getShopOrderProductList().size();
				for (int j=0; j<tempNum; j++) {
					IdStrs += "|" + list.get(i).getShopOrderProductList().get(j).getSupplierProductId();
				}
				
			} else {
				int tempNum = list.get(i).getShopOrderProductList().size();
				for (int j=0; j<tempNum; j++) {
					if (list.get(i).getShopOrderProductList().get(j).getCheckFlag()) {
						IdStrs += "|" + list.get(i).getShopOrderProductList().get(j).getSupplierProductId();
					}
				}
			}
			
		}
		
		// Nothing checked means no request is sent.
		if (IdStrs.length() == 0) {
			return;
		}
		// Drops the leading separator, e.g. "|12|15" becomes "12|15".
		IdStrs = IdStrs.substring(1, IdStrs.length());
		LogUtil.e("supplierProductIdStrs===================" + IdStrs);
		removeProductFromCart(IdStrs);
	}
	
	/**
	 * Sets one product's flag, then re-derives the flag of every order, not just the touched one:
	 * an order is checked only when all its products are. An order with no products gets 0 == 0
	 * and so becomes checked.
	 */
	public void chooseShopOrderProduct(int fatherPosition, int position, boolean flag) {
		int i = 0;
		for (ShopOrder order : list) {
			if (i == fatherPosition) {
				int j = 0;
				for (ShopOrderProduct product : order.getShopOrderProductList()) {
					if (j == position) {
						product.setCheckFlag(flag);
					}
					j++;
				}
			}
			
			boolean fatherFlag = false;
			int childNum = 0;
			for (ShopOrderProduct product : order.getShopOrderProductList()) {
				if (product.getCheckFlag()) {
					childNum += 1;
				}
			}
			if (childNum == order.getShopOrderProductList().size()) {
				fatherFlag = true;
			}
			order.setCheckFlag(fatherFlag);
			
			i++;
		}
		addOrDelProduct(-1, -1, false);
	}
	
	/**
	 * With a matching fatherPosition the product at position gains or loses one unit depending on
	 * flag; -1 for both only recomputes totals. Only checked products count toward each order's
	 * totalAmount and dealNum and toward the screen totals.
	 */
	public void addOrDelProduct(int fatherPosition, int position, boolean flag) {
		int totalProductNum = 0, totalAmount = 0, totalCoinNum = 0;
		for (int i=0; i<list.size(); i++) {
			ShopOrder order = list.get(i);
			List<ShopOrderProduct> products = order.getShopOrderProductList();
			if (i == fatherPosition) {
				for (int j=0; j<products.size(); j++) {
					ShopOrderProduct product = products.get(j);
					int num = product.getProductNum();
					if (j == position) {
						if (flag) {
							num++;
						} else {
							num--;
						}
					}
					// No lower bound is applied here, so the caller decides whether a decrement is
					// allowed.
					product.setProductNum(num);
				}
			}
			int tmpNum = 0, tmpAmount = 0;
			for (int j=0; j<products.size(); j++) {
				ShopOrderProduct product = products.get(j);
				int num = product.getProductNum();
				if (product.getCheckFlag()) {
					tmpNum += num;
					tmpAmount += product.getSinglePrice() * num;
					totalProductNum += num;
					totalAmount += product.getSinglePrice() * num;
					// A product without a coin count adds nothing to the coin total.
					if (product.getCoinNum() != null) {
						totalCoinNum += product.getCoinNum() * num;
					}
				}
			}
			order.setTotalAmount(tmpAmount);
			order.setDealNum(tmpNum);
		}
		
		tvTotalNum.setText(String.format(getResources().getString(R.string.purchase_num), totalProductNum + ""));
		// Always prints two decimals and at least one integer digit, so zero becomes "0.00", the
		// exact text onClick checks.
		DecimalFormat df = new DecimalFormat("######0.00");   
		tvTotalAmount.setText(df.format(totalAmount * 0.01) + "");
		tvCoinNum.setText(totalCoinNum + "");
		// Each coin subtracts 100 from the cent total: 5000 with 3 coins gives (5000 - 300) * 0.01
		// = "47.00".
		tvRealPrice.setText(df.format((totalAmount - totalCoinNum * 100) * 0.01) + "");
		CustomSharedPref.setList(this, Constants.getShop(this).getShopName(), list);
		mAdapter.notifyDataSetChanged();
		
		coinNum = totalCoinNum + "";
		realPrice = df.format((totalAmount - totalCoinNum * 100) * 0.01) + "";
	}

	/**
	 * Sums number times price of the checked entries in allPrice and shows the result with a "¥ "
	 * prefix, using the same cent-to-yuan scaling as addOrDelProduct.
	 */
	public void setTotalPrice() {
		int price = 0;
		for (int i=0; i<allPrice.size(); i++) {
			for (int j=0; j<allPrice.get(i).size(); j++) {
				TotalPrice totalPrice = allPrice.get(i).get(j);
				if (totalPrice.getIsChecked()) {
					price += (totalPrice.getNumber() * totalPrice.getPrice());
				}
			}
		}
		
		DecimalFormat df = new DecimalFormat("######0.00");   
		tvTotalAmount.setText("¥ " + df.format(price * 0.01));
		
	}
	
	private void initView() {
		initTopbar();
		tvCenter.setText("购物车");
		tvRight.setText("编辑");
		tvRight.setOnClickListener(this);
		reback.setVisibility(View.GONE);
		
		llCar = (LinearLayout) findViewById(R.id.llCar);
		llBottom = (LinearLayout) findViewById(R.id.llBottom);
		lvPurchase = (ListView) findViewById(R.id.lvPurchase);
		tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
		tvSettlement = (TextView) findViewById(R.id.tvSettlement);
		tvDelPrice = (TextView) findViewById(R.id.tvDelPrice);
		tvTotalNum = (TextView) findViewById(R.id.tvTotalNum);
		tvTraficPrice = (TextView) findViewById(R.id.tvTraficPrice);
		tvCoinNum = (TextView) findViewById(R.id.tvCoinNum);
		tvRealPrice = (TextView) findViewById(R.id.tvRealPrice);
		tvDelShop = (TextView) findViewById(R.id.tvDelShop);
		tvDelShop.setOnClickListener(this);
		tvSettlement.setOnClickListener(this);
	}

	private void setData() {
		tvTotalNum.setText(String.format(getResources().getString(R.string.purchase_num), "0"));
		tvDelPrice.setText(String.format(getResources().getString(R.string.purchase_pricedel), "0"));
		tvTraficPrice.setText(String.format(getResources().getString(R.string.purchase_traficprice), "0"));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvSettlement:
			// Settlement is allowed unless the total label reads exactly "0.00".
			if (!tvTotalAmount.getText().toString().equals("0.00")) {
				
				List<ShopOrder> result = new ArrayList<ShopOrder>();
				List<ShopOrder> left = new ArrayList<ShopOrder>();
				for (ShopOrder shopOrder : list) {
					if (shopOrder.getCheckFlag()) {
						result.add(shopOrder);
					} else {
						// The order is serialized before splitting so that each part can be
						// rebuilt as its own ShopOrder through a Gson round trip; only order-level
						// fields are copied this way, while the product objects are shared.
						String orderJson = new Gson().toJson(shopOrder);
						List<ShopOrderProduct> products = shopOrder.getShopOrderProductList();
						List<ShopOrderProduct> tempCommit = new ArrayList<ShopOrderProduct>();
						List<ShopOrderProduct> tempLeft = new ArrayList<ShopOrderProduct>();
						for (ShopOrderProduct shopOrderProduct : products) {
							if (shopOrderProduct.getCheckFlag()) {
								tempCommit.add(shopOrderProduct);
							} else {
								tempLeft.add(shopOrderProduct);
							}
						}
						
						if (tempCommit.size() > 0) {
							// For an order with three products of which one is checked, result
							// gets a copy with one product and left gets a copy with the other
							// two.
							ShopOrder order = new Gson().fromJson(orderJson, ShopOrder.class);
							order.setShopOrderProductList(tempCommit);
							result.add(order);
						}
						if (tempLeft.size() > 0) {
							ShopOrder order = new Gson().fromJson(orderJson, ShopOrder.class);
							order.setShopOrderProductList(tempLeft);
							left.add(order);
						}
					}
				}
				// Fully checked orders in result are the same objects as in list, so these calls
				// also change the cart's own orders.
				addShopData(result);
				addPackageSum(result);
				Intent intent = new Intent(this, PayActivity.class);
				intent.putExtra("list", (Serializable) result);
				intent.putExtra("left", (Serializable) left);
				intent.putExtra("realPrice", realPrice);
				intent.putExtra("coinNum", coinNum);
				// IdStrs is only reset inside removeCheckedProducts, so this carries whatever the
				// last delete built, or "" if none ran.
				intent.putExtra("IdStrs", IdStrs);
				startActivity(intent);
				LogUtil.e("6========" + new Gson().toJson(result));
				LogUtil.e("left6========" + new Gson().toJson(left));
			} else {
				ToastUtil.showShort(this,"无可结算的进货单");
			}
			break;

		case R.id.tvDelShop:
			removeCheckedProducts();
			break;
		// Toggles edit mode by swapping the settlement and delete buttons and the label between
		// "编辑" and "完成".
		case R.id.rightTv:
			if (tvRight.getText().toString().trim().equals("编辑")) {
				tvSettlement.setVisibility(View.GONE);
				tvDelShop.setVisibility(View.VISIBLE);
				tvRight.setText("完成");
			} else {
				tvSettlement.setVisibility(View.VISIBLE);
				tvDelShop.setVisibility(View.GONE);
				tvRight.setText("编辑");
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Plain holder for a quantity and a price; it is the element type of orderList and
	 * allOrderList.
	 */
	public  class PurchaseOrder {
		private int num;
		private double price;
		
		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

	}
	
	/**
	 * POSTs the shop id and replaces list with the parsed response; on error the previous list and
	 * views stay as they were and only a toast is shown.
	 */
	private void listCarts() {
		
		String url =  Config.WEBSERVICE_URL + "shoporder/listCarts";
		
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String json) {
						LogUtil.e("listCarts=================" + json);
						list = GsonUtil.getList(json, ShopOrder.class);
						ViewOrHide();
					}
				},

				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.showShort(PurchaseActivity.this, "获取购物车列表失败");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				Map<String, String> params = new HashMap<String, String>();
				params.put("shopId", Constants.getShop(PurchaseActivity.this).getShopId() + "");
				LogUtil.e("params============" + params);
				return params;
			}

		};

		mrequestQueue.add(request);
	}

	/**
	 * Sends the shop id and the "|"-joined product ids; only a reply whose error id equals
	 * SUCCESS_CODE clears and reloads the cart, and any other reply is ignored.
	 */
	private void removeProductFromCart(final String supplierProductIdStrs) {
		
		String url =  Config.WEBSERVICE_URL + "shoporder/removeSupplierProductFromCart";
		
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String json) {
						com.bc.hysj.model.Error error = new Gson().fromJson(json, com.bc.hysj.model.Error.class);
						if (error.getErrorId() == com.bc.hysj.model.Error.SUCCESS_CODE) {
							// Clearing before the reload empties the list on screen until
							// listCarts returns.
							list.clear();
							mAdapter.notifyDataSetChanged();
							listCarts();
						}
					}
				},

				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.showShort(PurchaseActivity.this, "删除商品失败");
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				Map<String, String> params = new HashMap<String, String>();
				params.put("shopId", Constants.getShop(PurchaseActivity.this).getShopId() + "");
				params.put("supplierProductIdStrs", supplierProductIdStrs);
				LogUtil.e("params============" + params);
				return params;
			}

		};

		mrequestQueue.add(request);
	}
	
	/**
	 * A null list shows the empty-cart view without creating an adapter; otherwise a new adapter
	 * is built, totals are recomputed and the empty or filled layout is chosen by size.
	 */
	private void ViewOrHide() {
		if (list == null) {
			llBottom.setVisibility(View.GONE);
			llCar.setVisibility(View.VISIBLE);
			tvRight.setVisibility(View.GONE);
		} else {
			mAdapter = new PurchaseShopAdapter(this, list);
			lvPurchase.setAdapter(mAdapter);
			addOrDelProduct(-1, -1, false);
			if (list.size() == 0) {
				llCar.setVisibility(View.VISIBLE);
				llBottom.setVisibility(View.GONE);
				tvRight.setVisibility(View.GONE);
			} else {
				llCar.setVisibility(View.GONE);
				llBottom.setVisibility(View.VISIBLE);
				tvRight.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	/**
	 * Copies the receiver, region and address fields of the stored shop into each order sent to
	 * payment.
	 */
	private void addShopData(List<ShopOrder> data) {
		Shop shop = Constants.getShop(this);
		for (int i=0; i<data.size(); i++) {
			data.get(i).setShopId(shop.getShopId());
			data.get(i).setShopName(shop.getShopName());
			data.get(i).setReceiverName(shop.getLegalPerson());
			data.get(i).setProvince(shop.getProvinceName());
			data.get(i).setProvinceId(shop.getProvinceId());
			data.get(i).setCity(shop.getCityName());
			data.get(i).setCityId(shop.getCityId());
			data.get(i).setLocationDistrict(shop.getDistrictName());
			data.get(i).setLocationDistrictId(shop.getLocationDistrictId());
			data.get(i).setReceiveAddress(shop.getShopAddress());
			data.get(i).setReceiverMobile(shop.getLegalPersonMobile());
		}
	}
	
	private void addPackageSum(List<ShopOrder> data) {
		for (int i=0; i<data.size(); i++) {
			List<ShopOrderProduct> products = data.get(i).getShopOrderProductList();
			for (int j=0; j<products.size(); j++) {
				ShopOrderProduct orderProduct = products.get(j);
				// Builds a display string such as "10*2/box" from packageX 10, packageY 2 and
				// packageName "box".
				orderProduct.setPackageSum(orderProduct.getPackageX() + "*" + orderProduct.getPackageY() + "/" + orderProduct.getPackageName());
			}
		}
	}
}
