/*
 * Lists the products of one supplier in the purchase cart, nested inside a PurchaseShopAdapter row
 * whose index arrives as fatherPosition. Each row shows name, picture, count and price, plus a
 * check box whose changes go to PurchaseActivity.chooseShopOrderProduct. Plus and minus buttons
 * post a count change to the server, and only a success reply makes
 * PurchaseActivity.addOrDelProduct adjust its data. The constructor reads
 * PurchaseActivity.instance, so that activity must exist first.
 */
package com.bc.hysj.adapter;

import com.bc.hysj.api.Config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.ShopOrderProduct;
import com.bc.hysj.ui.maintabs.PurchaseActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.PortraitLoad;
import com.bc.hysj.util.StringUtils;
import com.bc.hysj.util.ToastUtil;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseOrderAdapter extends BaseAdapter{

	/**
	 * Points at the most recently constructed adapter, so with several suppliers shown it refers
	 * to the last one built.
	 */
	public static PurchaseOrderAdapter instance =null;
	private Context context;
	private List<ShopOrderProduct> list = new ArrayList<ShopOrderProduct>();
	private LayoutInflater inflater;
	/**
	 * Index of the enclosing supplier row, sent back to PurchaseActivity with each product
	 * position to find the product in its two-level data.
	 */
	private int fatherPosition = 0;
	private List<List<Boolean>> tagList = new ArrayList<List<Boolean>>();
	/**
	 * Static, so every adapter shares one queue; it is built once from the application context
	 * rather than an activity.
	 */
	private static RequestQueue mRequestQueue;
	private DecimalFormat df = new DecimalFormat("######0.00");
	
	public PurchaseOrderAdapter(Context context, List<ShopOrderProduct> list, int fatherPosition){
		this.context = context;
		this.fatherPosition = fatherPosition;
		this.list  = list;
		instance = this;
		
		inflater = MainApplication.getLayoutInflater();
		tagList = PurchaseActivity.instance.allTag;
		if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_purchase_detail, null);
			holder.ivOrderPic = (ImageView)convertView.findViewById(R.id.ivOrderPic);
			holder.cbOrderState = (CheckBox)convertView.findViewById(R.id.cbOrderState);
			holder.tvBuyAdd = (TextView)convertView.findViewById(R.id.tvBuyAdd);
			holder.tvBuyDel = (TextView)convertView.findViewById(R.id.tvBuyDel);
			holder.tvBuyNum = (TextView)convertView.findViewById(R.id.tvBuyNum);
			holder.tvOrderPrice = (TextView)convertView.findViewById(R.id.tvOrderPrice);
			holder.tvOrderName = (TextView)convertView.findViewById(R.id.tvOrderName);
			convertView.setTag(holder);
		} else{
			holder = (Holder)convertView.getTag();
		}
		
		ShopOrderProduct data = list.get(position);
		// The check state comes from the model rather than the view, so a recycled check box shows
		// this product's state.
		final boolean flag = data.getCheckFlag();
		// 商品名称
		if (!StringUtils.isEmpty(data.getProductName())) {
			holder.tvOrderName.setText(data.getProductName());
		}
		// 商品图片
		if (!StringUtils.isEmpty(data.getMainImage())) {
			PortraitLoad.RoundImage(data.getMainImage(), "@120w_120h_1e_1c.png", holder.ivOrderPic, context, 0);
		}
		// 商品个数
		holder.tvBuyNum.setText(data.getProductNum() + "");
		// 商品价格
		holder.tvOrderPrice.setText("¥ " + df.format(data.getSinglePrice() * 0.01));

		// 解决ListView内部重用变量混乱问题
		holder.cbOrderState.setOnCheckedChangeListener(null);
		// Packs supplier and product index into one number: supplier 2, product 3 gives 2 * 10 + 3
		// = 23.
		holder.cbOrderState.setTag(fatherPosition * 10 + position);
		holder.cbOrderState.setChecked(flag);
		// CheckBox点击事件
		holder.cbOrderState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only user taps reach this, because the listener is cleared while the model state
				// is applied above.
				PurchaseActivity.instance.chooseShopOrderProduct(fatherPosition, position, isChecked);
			}
		});
		
		//商品数量增加
		holder.tvBuyAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				modifyBuyNum(position,"1");
			}
		});

		//商品数量减少
		holder.tvBuyDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				// The count shown in the row is the guard: at 1 no request is sent and a toast is
				// shown instead.
				if(Integer.parseInt(holder.tvBuyNum.getText().toString()) == 1){
					ToastUtil.showShort(context, "商品最少个数为1");
				}else{
					modifyBuyNum(position,"-1");
				}
			}
		});
		
		return convertView;
	}

	/**
	 *  修改商品数量请求
	 */
	private void modifyBuyNum(final int position, final String Num) {
		// Sends a relative change, "1" or "-1", to the cart endpoint as form parameters; the local
		// count changes only after the server answers.
		String url = Config.WEBSERVICE_URL + "shoporder/addSupplierProductToCart";
		StringRequest request = new StringRequest(Request.Method.POST, url,
			new Response.Listener<String>() {

			@Override
			public void onResponse(String json) {
				LogUtil.e("modifyBuyNum============" + json);
				com.bc.hysj.model.Error error = new Gson().fromJson(json, com.bc.hysj.model.Error.class);
				// Only a reply carrying the success code updates the cart, and Num picks increase
				// or decrease.
				if(error.getErrorId() == com.bc.hysj.model.Error.SUCCESS_CODE){
					if(Num.equals("1")){//购物车商品的增减
						PurchaseActivity.instance.addOrDelProduct(fatherPosition,position, true);
					}else{
						PurchaseActivity.instance.addOrDelProduct(fatherPosition,position, false);
					}
				}
			}
		},new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(context, "网络不给力，请检查网络");
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("shopId", Constants.getShop(context).getShopId()+"");
				params.put("supplierProductId", list.get(position).getSupplierProductId()+"");
				params.put("productNum", Num);
				LogUtil.e("params============" + params);
				return params;
			}
		};
		mRequestQueue.add(request);
	}
	
	class Holder{
		ImageView ivOrderPic;
		
		CheckBox cbOrderState;
		
		TextView tvBuyAdd;
		TextView tvBuyDel;
		TextView tvBuyNum;
		TextView tvOrderPrice;
		TextView tvOrderName;
	}

}
