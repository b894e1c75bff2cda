/*
 * Shows a shop's orders as list rows, each with order totals, payment type, creation time, a
 * nested product list and at most one action button chosen by the order's state and exchange
 * state. getView reuses row views through a Holder kept in the view tag, fills the text from the
 * ShopOrder at that position, then rebinds every click listener so a recycled row acts on its
 * current order. Button clicks either open another activity or post the order id to a shop-order
 * endpoint through one lazily created Volley queue. Each response is parsed as an Error object; on
 * success the adapter either changes the order's exchange state or removes the order from mList,
 * then calls notifyDataSetChanged so getView redraws the rows.
 */
package com.bc.hysj.adapter;

import com.bc.hysj.api.Config;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.ShopOrder;
import com.bc.hysj.model.ShopOrderProduct;
import com.bc.hysj.model.Supplier;
import com.bc.hysj.ui.product.PayActivity;
import com.bc.hysj.ui.product.ProductDetailActivity;
import com.bc.hysj.ui.product.SuppliersDetailActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.TimeUtil;
import com.bc.hysj.util.ToastUtil;
import com.bc.hysj.widget.MyListView;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a reference to the caller's order list rather than a copy, so removals made after a
 * successful request also change the list the caller passed in.
 */
public class MyOrderAdapter extends BaseAdapter {
	private List<ShopOrder> mList;
	private Context mContext;
	/**
	 * Null until the first network action; the request method that runs first creates it, and
	 * every later request reuses the same queue.
	 */
	private RequestQueue mRequestQueue;

	/**
	 * The list must not be null, because getCount calls size on it directly.
	 */
	public MyOrderAdapter(Context context, List<ShopOrder> list) {
		super();
		this.mContext = context;
		this.mList = list;

	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id is just the position, so ids of later rows shift by one whenever an order is
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row is inflated only when there is no view to recycle; otherwise the cached Holder
		// avoids repeating the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_myorder_activity, null);
			holder = new Holder();
			holder.tvTotalAmount = (TextView) convertView
					.findViewById(R.id.tvTotalAmount);
			holder.tvData = (TextView) convertView.findViewById(R.id.tvData);
			holder.tvPayType = (TextView) convertView
					.findViewById(R.id.tvPayType);
			holder.dealNum = (TextView) convertView
					.findViewById(R.id.tv_my_order_dealnum);
			holder.tvCoinNum = (TextView) convertView
					.findViewById(R.id.tvCoinNum);
			holder.shopName = (TextView) convertView
					.findViewById(R.id.tv_my_order_shopname);
			holder.tvShopOrderId = (TextView) convertView
					.findViewById(R.id.tvShopOrderId);
			holder.payedAmount = (TextView) convertView
					.findViewById(R.id.tv_my_order_payedamount);
			holder.llButton = (LinearLayout) convertView
					.findViewById(R.id.ll_button);
			holder.btn1 = (Button) convertView.findViewById(R.id.btn_1);
			holder.btn2 = (Button) convertView.findViewById(R.id.btn_2);
			holder.btn3 = (Button) convertView.findViewById(R.id.btn_3);
			holder.btn4 = (Button) convertView.findViewById(R.id.btn_4);
			holder.mListView = (MyListView) convertView
					.findViewById(R.id.lv_member_order);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Always prints two decimals and at least one integer digit. For example, 2599 times 0.01
		// prints "25.99", and 5 prints "0.05".
		final DecimalFormat df = new DecimalFormat("######0.00");
		final ShopOrder item=(ShopOrder) getItem(position);
		holder.dealNum.setText("共计" + item.getDealNum()
				+ "件商品");
		holder.shopName.setText(item.getSupplierName());
		// Bound per row so recycled views open the supplier of the current order
		holder.shopName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Supplier mSupplier = new Supplier();
				mSupplier.setSupplierId(item.getSupplierId());
				mSupplier.setSupplierName(item.getSupplierName());
				Intent mIntent = new Intent(mContext,
						SuppliersDetailActivity.class);
				mIntent.putExtra("supplier", mSupplier);
				mContext.startActivity(mIntent);
			}
		});
		// The coin count and order id are turned into strings with +"" before they are put into
		// the format templates from the string resources.
		holder.tvCoinNum.setText(String.format(mContext.getResources().getString(R.string.coin_del),item.getCoinNum()+""));
		holder.tvShopOrderId.setText(String.format(mContext.getResources().getString(R.string.shopOrder_Id),item.getShopOrderId()+""));
			// Amounts are stored as hundredths and scaled by 0.01 for display, the same as
			// payedAmount below.
			holder.tvTotalAmount.setText(String.format(mContext.getResources().getString(R.string.shopOrder_totalAmount),df.format(item.getTotalAmount()*0.01)+""));
		// Seconds become milliseconds by appending "000" as text, so 1500000000 parses as
		// 1500000000000; a value that is not digits makes parseLong throw.
		holder.tvData.setText(TimeUtil
				.getFormatTimeFromTimestamp(
						Long.parseLong(item.getCreatedTimestamp()
								+ "000"), "yyyy-MM-dd HH:mm"));
		holder.payedAmount.setText("¥ "+df.format(item.getPayedAmount() * 0.01));
		// Only pay types 1, 2 and 3 have a label; any other value clears the text so a recycled
		// row does not keep an earlier label.
		switch (item.getPayType()) {
		case 1:
			holder.tvPayType.setText("货到付款");
			break;
		case 2:
			holder.tvPayType.setText("支付宝");
			break;
		case 3:
			holder.tvPayType.setText("微信");
			break;

		default:
			holder.tvPayType.setText("");
			break;
		}

		LogUtil.e("payedAmount====="+item.getPayedAmount());

	
		// Resets the button bar on every bind, because a recycled view may still show buttons from
		// another order; each state case below then shows only what it needs.
		holder.llButton.setVisibility(View.VISIBLE);
		holder.btn1.setVisibility(View.GONE);
		holder.btn2.setVisibility(View.GONE);
		holder.btn3.setVisibility(View.GONE);
		holder.btn4.setVisibility(View.GONE);
		switch (item.getState()) {
		//0：待付款，1：已付款（待发货），2：已发货（待收货），10:退货中，20：换货中
		case 0:
			holder.btn1.setVisibility(View.GONE);
			holder.btn2.setVisibility(View.VISIBLE);
			holder.btn2.setText("去结算");
			// Unlike the other listeners, this one looks up the order by position when the button
			// is clicked, not when the row is bound, so it pays for whatever order is at that
			// position at click time.
			holder.btn2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ShopOrder order = mList
							.get(position);
					ToPay(order);				
				}
			});
			
			break;
	
		case 1:

			// This button only shows a toast and sends no request; the gray background and text
			// colour set here stay on the view until another case sets them again.
			holder.btn4.setVisibility(View.VISIBLE);
			holder.btn4.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_solide_gray));
			holder.btn4.setText("请等待发货");
			holder.btn4.setTextColor(Color.parseColor("#A2A2A2"));
			holder.btn4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ToastUtil.showShort(mContext, "请等待卖家发货");
					
				}
			});
			break;
		case 2:
			// Confirming receipt calls finishOrder, which removes the order from the list once the
			// server reports success.
			holder.btn4.setVisibility(View.VISIBLE);
			holder.btn4.setText("确认收货");
			holder.btn4.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.buttom_backgroud));
			holder.btn4.setTextColor(Color.parseColor("#ffffff"));
			holder.btn4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finishOrder(item);

				}
			});
			break;

		case 8:
			holder.llButton.setVisibility(View.GONE);
			break;
		case 10:
			// Return orders show a button only for exchange state 12 (ship the return, which moves
			// to 13) or 15 (finish the return, which moves to 16). Any other exchange state hides
			// the bar.
			switch (item.getExchangeState()) {
			case 12:
				holder.btn4.setVisibility(View.VISIBLE);
				holder.btn4.setText("发货");
				holder.btn4.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						returnReturnShopOrder(item);

					}
				});

				break;
			case 15:
				holder.btn4.setVisibility(View.VISIBLE);
				holder.btn4.setText("完成退货");
				holder.btn4.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						receivePayShopOrder(item);						

					}
				});
				break;
			default:
				holder.llButton.setVisibility(View.GONE);
				break;
			}
			break;
		case 20:
			// Exchange orders follow the same pattern: 22 ships and moves to 23, 25 finishes and
			// moves to 26, and any other exchange state hides the bar.
			switch (item.getExchangeState()) {
			case 22:
				holder.btn4.setVisibility(View.VISIBLE);
				holder.btn4.setText("发货");
				holder.btn4.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						returnChangeShopOrder(item);

					}
				});

				break;
			case 25:
				holder.btn4.setVisibility(View.VISIBLE);
				holder.btn4.setText("完成换货");
				holder.btn4.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						receiveShopOrder(item);						

					}
				});
				break;
			default:
				holder.llButton.setVisibility(View.GONE);
				break;
			}
			
			break;

		default:
			holder.llButton.setVisibility(View.GONE);
			break;
		}

		// Each bind copies the products into a new list and builds a new inner adapter, so the
		// nested list never shows products from the order that used the recycled row before.
		// addAll throws if the product list is null.
		List<ShopOrderProduct> list = new ArrayList<ShopOrderProduct>();
		list.addAll(item.getShopOrderProductList());
		holder.mListView.setAdapter(new ShopOrderProductAdapter(mContext, list));
		// The position here is the product's index in the nested list and hides the outer row
		// position. It indexes the order's own product list, which has the same order as the copy
		// made above.
		holder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				ShopOrderProduct product = item.getShopOrderProductList()
						.get(position);
				Intent intent = new Intent(mContext,
						ProductDetailActivity.class);
				// Both ids are sent as strings, made with +"".
				intent.putExtra("supplierId", item.getSupplierId() + "");
				intent.putExtra("supplierProductId",
						product.getSupplierProductId() + "");
				mContext.startActivity(intent);
				LogUtil.e("跳转");

			}
		});

		return convertView;
	}	
	/**
	 * Posts the order id to finish a return. On success the order is set to exchange state 16 on
	 * the device, which falls to the default case in getView and hides its button bar. An error id
	 * that is neither success nor server exception shows nothing.
	 */
	private void receivePayShopOrder(final ShopOrder item) {
		String url = Config.WEBSERVICE_URL + "shoporder/receivePayShopOrder";

		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String str) {
						LogUtil.e(str);
						com.bc.hysj.model.Error mError = new Gson().fromJson(str, com.bc.hysj.model.Error.class);
						if (mError.getErrorId() == com.bc.hysj.model.Error.SUCCESS_CODE) {
							ToastUtil.showShort(mContext, "退货完成成功");
							item.setExchangeState((short)16);
							notifyDataSetChanged();
						} else if (mError.getErrorId() == com.bc.hysj.model.Error.ERROR_SERVER_EXCEPTION) {
							ToastUtil.showShort(mContext, "退货完成失败");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.showShort(mContext, "网络不给力，请检查网络");
					}
				}) {
			// Volley calls this when it builds the form body, so the order id is read when the
			// request is sent, not when it is created.
			protected java.util.Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> mMap = new HashMap<String, String>();
				mMap.put("shopOrderId", item.getShopOrderId() + "");
				LogUtil.e(mMap);
				return mMap;
			};
		};
		// Creates the shared queue on first use from the adapter's context.
		if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(mContext);
		mRequestQueue.add(request);
		
	}
	/**
	 * Posts the order id to ship a returned order. On success exchange state 13 replaces 12, so
	 * the ship button no longer matches and the bar is hidden on redraw.
	 */
	private void returnReturnShopOrder(final ShopOrder item) {
		String url = Config.WEBSERVICE_URL + "shoporder/returnReturnShopOrder";

		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String str) {
						LogUtil.e(str);
						com.bc.hysj.model.Error mError = new Gson().fromJson(str, com.bc.hysj.model.Error.class);
						if (mError.getErrorId() == com.bc.hysj.model.Error.SUCCESS_CODE) {
							ToastUtil.showShort(mContext, "发货成功");
							item.setExchangeState((short)13);
							notifyDataSetChanged();
						} else if (mError.getErrorId() == com.bc.hysj.model.Error.ERROR_SERVER_EXCEPTION) {
							ToastUtil.showShort(mContext, "发货失败");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.showShort(mContext, "网络不给力，请检查网络");
					}
				}) {
			protected java.util.Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> mMap = new HashMap<String, String>();
				mMap.put("shopOrderId", item.getShopOrderId() + "");
				LogUtil.e(mMap);
				return mMap;
			};
		};
		if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(mContext);
		mRequestQueue.add(request);
		
	}
	/**
	 * Posts the order id to finish an exchange. On success exchange state 26 replaces 25, which
	 * hides the button bar on redraw.
	 */
	private void receiveShopOrder(final ShopOrder item) {
		String url = Config.WEBSERVICE_URL + "shoporder/receiveShopOrder";

		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String str) {
						LogUtil.e(str);
						com.bc.hysj.model.Error mError = new Gson().fromJson(str, com.bc.hysj.model.Error.class);
						if (mError.getErrorId() == com.bc.hysj.model.Error.SUCCESS_CODE) {
							ToastUtil.showShort(mContext, "换货完成成功");
							item.setExchangeState((short)26);
							notifyDataSetChanged();
						} else if (mError.getErrorId() == com.bc.hysj.model.Error.ERROR_SERVER_EXCEPTION) {
							ToastUtil.showShort(mContext, "换货完成失败");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.showShort(mContext, "网络不给力，请检查网络");
					}
				}) {
			protected java.util.Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> mMap = new HashMap<String, String>();
				mMap.put("shopOrderId", item.getShopOrderId() + "");
				LogUtil.e(mMap);
				return mMap;
			};
		};
		if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(mContext);
		mRequestQueue.add(request);
		
	}
	/**
	 * Posts the order id to ship an exchanged order. On success exchange state 23 replaces 22,
	 * which hides the button bar on redraw.
	 */
	private void returnChangeShopOrder(final ShopOrder item) {
		String url = Config.WEBSERVICE_URL + "shoporder/returnChangeShopOrder";

		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String str) {
						LogUtil.e(str);
						com.bc.hysj.model.Error mError = new Gson().fromJson(str, com.bc.hysj.model.Error.class);
						if (mError.getErrorId() == com.bc.hysj.model.Error.SUCCESS_CODE) {
							ToastUtil.showShort(mContext, "发货成功");
							item.setExchangeState((short)23);
							notifyDataSetChanged();
						} else if (mError.getErrorId() == com.bc.hysj.model.Error.ERROR_SERVER_EXCEPTION) {
							ToastUtil.showShort(mContext, "发货失败");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.showShort(mContext, "网络不给力，请检查网络");
					}
				}) {
			protected java.util.Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> mMap = new HashMap<String, String>();
				mMap.put("shopOrderId", item.getShopOrderId() + "");
				LogUtil.e(mMap);
				return mMap;
			};
		};
		if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(mContext);
		mRequestQueue.add(request);
		
	}
	/**
	 * Confirms receipt and also sends the current shop as the operator. On success the order is
	 * removed with List.remove(Object), which matches by equals, and the list is redrawn.
	 */
	void finishOrder(final ShopOrder item){
		String url = Config.WEBSERVICE_URL + "shoporder/finishShopOrder";

		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String str) {
						LogUtil.e(str);
						com.bc.hysj.model.Error mError = new Gson().fromJson(str, com.bc.hysj.model.Error.class);
						if (mError.getErrorId() == com.bc.hysj.model.Error.SUCCESS_CODE) {
							ToastUtil.showShort(mContext, "确认收货成功");
							mList.remove(item);
							notifyDataSetChanged();
						} else if (mError.getErrorId() == com.bc.hysj.model.Error.ERROR_SERVER_EXCEPTION) {
							ToastUtil.showShort(mContext, "确认收货失败");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.showShort(mContext, "网络不给力，请检查网络");
					}
				}) {
			protected java.util.Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> mMap = new HashMap<String, String>();
				mMap.put("shopOrderId", item.getShopOrderId() + "");
				// The shop is read from Constants when the body is built, once for the id and
				// again for the name.
				mMap.put("operatorId", Constants.getShop(mContext).getShopId()
						+ "");
				mMap.put("operatorName",
						Constants.getShop(mContext).getShopName());
				LogUtil.e(mMap);
				return mMap;
			};
		};
		if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(mContext);
		mRequestQueue.add(request);
		
	}
	/**
	 * Posts a request to exchange an order. On success the order is dropped from this list rather
	 * than updated in place.
	 */
	void applyChangeOrder(final ShopOrder item){
		String url = Config.WEBSERVICE_URL + "shoporder/applyChangeShopOrder";

		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String str) {
						LogUtil.e(str);
						com.bc.hysj.model.Error mError = new Gson().fromJson(str, com.bc.hysj.model.Error.class);
						if (mError.getErrorId() == com.bc.hysj.model.Error.SUCCESS_CODE) {
							ToastUtil.showShort(mContext, "申请换货成功");
							mList.remove(item);
							notifyDataSetChanged();
						} else if (mError.getErrorId() == com.bc.hysj.model.Error.ERROR_SERVER_EXCEPTION) {
							ToastUtil.showShort(mContext, "申请换货失败");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.showShort(mContext, "网络不给力，请检查网络");
					}
				}) {
			protected java.util.Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> mMap = new HashMap<String, String>();
				mMap.put("shopOrderId", item.getShopOrderId() + "");
				LogUtil.e(mMap);
				return mMap;
			};
		};
		if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(mContext);
		mRequestQueue.add(request);
	
		
	}
	/**
	 * Posts a request to return an order. On success the order is removed from the list, the same
	 * way applyChangeOrder removes it.
	 */
	void applyReturnOrder(final ShopOrder item){
		String url = Config.WEBSERVICE_URL + "shoporder/applyReturnShopOrder";

		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String str) {
						LogUtil.e(str);
						com.bc.hysj.model.Error mError = new Gson().fromJson(str, com.bc.hysj.model.Error.class);
						if (mError.getErrorId() == com.bc.hysj.model.Error.SUCCESS_CODE) {
							ToastUtil.showShort(mContext, "申请退货成功");
							mList.remove(item);
							notifyDataSetChanged();
						} else if (mError.getErrorId() == com.bc.hysj.model.Error.ERROR_SERVER_EXCEPTION) {
							ToastUtil.showShort(mContext, "申请退货失败");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.showShort(mContext, "网络不给力，请检查网络");
					}
				}) {
			protected java.util.Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> mMap = new HashMap<String, String>();
				mMap.put("shopOrderId", item.getShopOrderId() + "");
				LogUtil.e(mMap);
				return mMap;
			};
		};
		if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(mContext);
		mRequestQueue.add(request);
		
	}
	/**
	 * Cancels an order, sending the shop as the operator just as finishOrder does. On success the
	 * order is removed from the list.
	 */
	void closeOrder(final ShopOrder item){
		String url = Config.WEBSERVICE_URL + "shoporder/closeShopOrder";

		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String str) {
						LogUtil.e(str);
						com.bc.hysj.model.Error mError = new Gson().fromJson(str, com.bc.hysj.model.Error.class);
						if (mError.getErrorId() == com.bc.hysj.model.Error.SUCCESS_CODE) {
							ToastUtil.showShort(mContext, "取消订单成功");
							mList.remove(item);
							notifyDataSetChanged();
						} else if (mError.getErrorId() == com.bc.hysj.model.Error.ERROR_SERVER_EXCEPTION) {
							ToastUtil.showShort(mContext, "取消订单失败");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						ToastUtil.showShort(mContext, "网络不给力，请检查网络");
					}
				}) {
			protected java.util.Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> mMap = new HashMap<String, String>();
				mMap.put("shopOrderId", item.getShopOrderId() + "");
				mMap.put("operatorId", Constants.getShop(mContext).getShopId()
						+ "");
				mMap.put("operatorName",
						Constants.getShop(mContext).getShopName());
				LogUtil.e(mMap);
				return mMap;
			};
		};
		if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(mContext);
		mRequestQueue.add(request);
		
	}
	/**
	 * Wraps the single order in an ArrayList, which is Serializable, so the payment screen
	 * receives a list. The payed amount goes in as a two-decimal string, for example 1999 becomes
	 * "19.99", and the coin count goes in as a string.
	 */
	private void ToPay(ShopOrder order) {
		List<ShopOrder> list = new ArrayList<ShopOrder>();
		list.add(order);
		DecimalFormat df = new DecimalFormat("########0.00");
		Intent intent = new Intent(mContext, PayActivity.class);
		intent.putExtra("list", (Serializable) list);
		intent.putExtra("realPrice",df.format(order.getPayedAmount() * 0.01) + "");
		intent.putExtra("coinNum", order.getCoinNum() + "");
		mContext.startActivity(intent);
	}
	public List<ShopOrder> getmList() {
		return mList;
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller has to call it
	 * for the rows to update.
	 */
	public void setmList(List<ShopOrder> mList) {
		this.mList = mList;
	}

	/**
	 * Caches the row's child views in the row's tag. btn1 and btn3 are only ever hidden, btn2 is
	 * used only for paying, and btn4 carries every other action.
	 */
	static class Holder {
		TextView tvTotalAmount;
		TextView tvCoinNum;
		TextView dealNum;
		TextView shopName;
		TextView tvShopOrderId;
		TextView tvData;
		TextView tvPayType;
		TextView payedAmount;
		LinearLayout llButton;
		Button btn1;

		Button btn2;
		Button btn3;
		Button btn4;
		MyListView mListView;

	}

}
