/*
 * Confirms a checkout covering one or more ShopOrder entries passed in as list, with realPrice and
 * coinNum strings from the caller. The first order supplies the displayed address, and each region
 * or pay-type change is written into every order so they are all submitted together. Choosing a
 * pay method checks the detail address, posts the orders as JSON and waits; the server's
 * SUCCESS_CODE answer arrives through httpOnError and triggers onOrderAdded, which pays online
 * when needed and closes. Province data is fetched once into MainApplication.provinces and reused
 * after that.
 */
package com.bc.hysj.ui.product;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.api.BaseApi;
import com.bc.hysj.api.OrderApi;
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.Province;
import com.bc.hysj.model.ShopOrder;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.StringUtils;
import com.bc.hysj.util.ToastUtil;
import com.bc.hysj.widget.LocationWheel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pay.PayService;

/**
 * 确认订单：收货地址、金额、金币，选择支付方式后提交订单
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rlAddress;
	private TextView tvReceiverAddress, tvCanUseCoin, tvBuyPrice, tvCoinDel, tvRealPrice;
	private EditText etDetailAddress;
	private LinearLayout llAlipay, llWxpay, llPayArrive;

	/**
	 * Orders from the intent; the list must hold at least one, since setData and setAddress read
	 * element 0.
	 */
	private List<ShopOrder> list;
	/**
	 * Shown and paid as received; the values are not recomputed here.
	 */
	private String realPrice = "", coinNum = "";
	/**
	 * Remembered from the tap so that onOrderAdded, which runs after the server answers, knows the
	 * chosen method.
	 */
	private short payType;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_mode);
		list = (List<ShopOrder>) getIntent().getSerializableExtra("list");
		realPrice = getIntent().getStringExtra("realPrice");
		coinNum = getIntent().getStringExtra("coinNum");
		initView();
		setData();
	}

	private void initView() {
		initTopbar();
		tvCenter.setText("确认订单");
		rlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
		rlAddress.setOnClickListener(this);
		tvReceiverAddress = (TextView) findViewById(R.id.tvReceiverAddress);
		etDetailAddress = (EditText) findViewById(R.id.etDetailAddress);
		tvCanUseCoin = (TextView) findViewById(R.id.tvCanUseCoin);
		tvBuyPrice = (TextView) findViewById(R.id.tvBuyPrice);
		tvCoinDel = (TextView) findViewById(R.id.tvCoinDel);
		tvRealPrice = (TextView) findViewById(R.id.tvRealPrice);
		llAlipay = (LinearLayout) findViewById(R.id.llAlipay);
		llAlipay.setOnClickListener(this);
		llWxpay = (LinearLayout) findViewById(R.id.llWxpay);
		llWxpay.setOnClickListener(this);
		llPayArrive = (LinearLayout) findViewById(R.id.llPayArrive);
		llPayArrive.setOnClickListener(this);
	}

	private void setData() {
		ShopOrder order = list.get(0);
		setAddress(order);
		etDetailAddress.setText(order.getReceiveAddress());

		// Amounts are in hundredths: orders of 12345 and 500 sum to 12845, shown as 128.45.
		int totalAmount = 0;
		for (ShopOrder shopOrder : list) {
			totalAmount += shopOrder.getTotalAmount();
		}
		DecimalFormat df = new DecimalFormat("######0.00");
		// A missing or empty coinNum counts as zero coins.
		int coin = StringUtils.isEmpty(coinNum) ? 0 : Integer.parseInt(coinNum);
		tvBuyPrice.setText(String.format(getResources().getString(R.string.buy_price), df.format(totalAmount * 0.01)));
		tvCanUseCoin.setText("可使用金币" + coin + "个");
		// 1金币抵1元
		tvCoinDel.setText("金币抵扣：-¥ " + df.format(coin));
		tvRealPrice.setText(String.format(getResources().getString(R.string.real_price), realPrice));
	}

	private void setAddress(ShopOrder order) {
		tvReceiverAddress.setText(order.getReceiverName() + "  " + order.getReceiverMobile() + "\n"
				+ order.getProvince() + " " + order.getCity() + " " + order.getLocationDistrict());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlAddress:
			// Uses the cached provinces when present; otherwise it fetches them, and
			// httpOnResponse caches the list and opens the wheel.
			if (null != MainApplication.provinces && MainApplication.provinces.size() != 0) {
				showLocationWheel();
			} else {
				httpGetRequest(mrequestQueue, BaseApi.getListAllLocation(), BaseApi.API_LIST_ALL_LOCATION);
				showDialog(this);
			}
			break;
		case R.id.llPayArrive:
			addShopOrder(ShopOrder.PAYTYPE_MONEY);
			break;
		case R.id.llAlipay:
			addShopOrder(ShopOrder.PAYTYPE_ALI);
			break;
		case R.id.llWxpay:
			addShopOrder(ShopOrder.PAYTYPE_WX);
			break;

		default:
			break;
		}
	}

	private void showLocationWheel() {
		LocationWheel wheel = new LocationWheel(this, MainApplication.provinces, new LocationWheel.LocationResultListener() {
			@Override
			public void onClick(String province, int pid, String city, int cid, String district, int lid) {
				// Applies the chosen region to every order, then refreshes the display from the
				// first one.
				for (ShopOrder order : list) {
					order.setProvince(province);
					order.setProvinceId(pid);
					order.setCity(city);
					order.setCityId(cid);
					order.setLocationDistrict(district);
					order.setLocationDistrictId(lid);
				}
				setAddress(list.get(0));
			}
		});
		wheel.showAtLocation(rlAddress, Gravity.BOTTOM, 0, 0);
	}

	private void addShopOrder(short type) {
		String address = etDetailAddress.getText().toString().trim();
		// An address that is empty after trimming blocks submission with a toast, and nothing is
		// sent.
		if (StringUtils.isEmpty(address)) {
			ToastUtil.showShort(this, "请输入详细地址");
			return;
		}
		payType = type;
		for (ShopOrder order : list) {
			order.setPayType(payType);
			order.setReceiveAddress(address);
		}
		Map<String, String> params = new HashMap<String, String>();
		// The whole list is serialized after the pay type and address have been written into each
		// order.
		params.put("shopOrderJson", new Gson().toJson(list));
		// Sent separately as the short value in decimal text.
		params.put("payType", payType + "");
		LogUtil.e("params============" + params);
		httpPostRequest(this, mrequestQueue, OrderApi.addShopOrderUrl(), params, OrderApi.API_SHOP_ADDSHOPORDER);
		showDialog(this);
	}

	/**
	 * 订单已提交：货到付款即下单成功；支付宝、微信再去支付，未付款的订单留在待付款中
	 */
	private void onOrderAdded() {
		if (payType == ShopOrder.PAYTYPE_MONEY) {
			ToastUtil.showShort(this, "下单成功");
		} else if (PayService.pay(payType, realPrice) == PayService.PAY_SUCCESS) {
			ToastUtil.showShort(this, getResources().getString(R.string.errcode_success));
		} else {
			ToastUtil.showShort(this, getResources().getString(R.string.errcode_unknown));
		}
		// Closes in every branch, paid or not.
		finish();
	}

	@Override
	protected void httpOnResponse(String json, int action) {
		switch (action) {
		case BaseApi.API_LIST_ALL_LOCATION:
			// The location response is a JSON array of Province.
			List<Province> provinces = new Gson().fromJson(json, new TypeToken<List<Province>>() {
			}.getType());
			MainApplication.provinces = provinces;
			showLocationWheel();
			break;

		default:
			break;
		}
	}

	@Override
	protected void httpOnError(com.bc.hysj.model.Error error, int action) {
		// The server reports a placed order as an Error carrying SUCCESS_CODE; only that case, for
		// the add-order action, counts as success, and everything else gets the default toast.
		if (action == OrderApi.API_SHOP_ADDSHOPORDER && error.getErrorId() == com.bc.hysj.model.Error.SUCCESS_CODE) {
			onOrderAdded();
		} else {
			super.httpOnError(error, action);
		}
	}
}
