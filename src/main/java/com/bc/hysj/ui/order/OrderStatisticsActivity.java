/*
 * Fetches one shop's order statistics with a single GET on creation and fills the counts and
 * amounts for all, finished, unfinished and returned orders. The reply is parsed into
 * StatShopOrder, and each amount is split across two views. addBreak shows every digit but the
 * last two, with thousands separators, and Remainder shows the last two digits after a dot, so an
 * amount string is read as hundredths. The header's back icon closes the screen.
 */
package com.bc.hysj.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.api.OrderApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.StatShopOrder;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.LogUtil;
import com.google.gson.Gson;

import java.text.DecimalFormat;

/**
 * 订单统计
 * 
 */
public class OrderStatisticsActivity extends BaseActivity implements View.OnClickListener {

	private ImageView reback;
	private TextView selection;
	private TextView centerTV;

	private TextView tvOrderNum;// 总订单数量
	private TextView tvOrderAmount;// 总订单金额
	private TextView tvFinishedOrderNum;// 已完成订单数量
	private TextView tvFinishedOrderAmount;// 已完成订单金额
	private TextView tvUnfinishedOrderNum;// 待完成订单数量
	private TextView tvUnfinishedOrderAmount;// 待完成订单金额
	private TextView tvReturnOrderNum;// 退货订单数量
	private TextView tvReturnOrderAmount;// 退货订单金额
	/**
	 * These four views hold only the two-digit decimal part after a dot, each paired with the
	 * matching amount view above.
	 */
	private TextView tvOrderAmountRemainder;// 总订单金额
	private TextView tvFinishedOrderAmountRemainder;// 已完成订单金额
	private TextView tvUnfinishedOrderAmountRemainder;// 待完成订单金额
	private TextView tvReturnOrderAmountRemainder;// 退货订单金额

	private StatShopOrder statShopOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_statistics);
		initView();
		getData();
	}

	/**
	 * 加载页面
	 */
	private void initView() {
		centerTV = (TextView) findViewById(R.id.centerTv);
		centerTV.setText("订单统计");
		selection = (TextView) findViewById(R.id.rightTv);
		selection.setVisibility(View.VISIBLE);
		selection.setOnClickListener(this);
		reback = (ImageView) findViewById(R.id.leftIv);
		reback.setVisibility(View.VISIBLE);
		reback.setOnClickListener(this);
		tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
		tvOrderAmount = (TextView) findViewById(R.id.tvOrderAmount);
		tvFinishedOrderNum = (TextView) findViewById(R.id.tvFinishedOrderNum);
		tvFinishedOrderAmount = (TextView) findViewById(R.id.tvFinishedOrderAmount);
		tvUnfinishedOrderNum = (TextView) findViewById(R.id.tvUnfinishedOrderNum);
		tvUnfinishedOrderAmount = (TextView) findViewById(R.id.tvUnfinishedOrderAmount);
		tvReturnOrderNum = (TextView) findViewById(R.id.tvReturnOrderNum);
		tvReturnOrderAmount = (TextView) findViewById(R.id.tvReturnOrderAmount);
		tvOrderAmountRemainder = (TextView) findViewById(R.id.tvOrderAmountRemainder);
		tvFinishedOrderAmountRemainder = (TextView) findViewById(R.id.tvFinishedOrderAmountRemainder);
		tvUnfinishedOrderAmountRemainder = (TextView) findViewById(R.id.tvUnfinishedOrderAmountRemainder);
		tvReturnOrderAmountRemainder = (TextView) findViewById(R.id.tvReturnOrderAmountRemainder);
	}

	/**
	 * 获取订单统计
	 */
	private void getData() {
		// The shop id from Constants is built into the URL, and API_STAT_SHOP_ORDER tags the
		// request so httpOnResponse can recognise its reply.
		httpGetRequest(mrequestQueue, OrderApi.getStatShopOrderUrl(Constants.getShop(this).getShopId()), OrderApi.API_STAT_SHOP_ORDER);
		showDialog(this);
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		// Counts are shown as plain numbers. Each amount goes through both addBreak and Remainder,
		// so for 123456 the two views read "1,234" and ".56".
		tvOrderNum.setText(statShopOrder.getOrderNum() + "");
		tvOrderAmount.setText(addBreak(statShopOrder.getOrderAmount() + ""));
		tvFinishedOrderNum.setText(statShopOrder.getFinishedOrderNum() + "");
		tvFinishedOrderAmount.setText(addBreak(statShopOrder.getFinishedOrderAmount() + ""));
		tvUnfinishedOrderNum.setText(statShopOrder.getUnfinishedOrderNum() + "");
		tvUnfinishedOrderAmount.setText(addBreak(statShopOrder.getUnfinishedOrderAmount() + ""));
		tvReturnOrderNum.setText(statShopOrder.getReturnOrderNum() + "");
		tvReturnOrderAmount.setText(addBreak(statShopOrder.getReturnOrderAmount() + ""));

		tvOrderAmountRemainder.setText("." + Remainder(statShopOrder.getOrderAmount() + ""));
		tvFinishedOrderAmountRemainder.setText("." + Remainder(statShopOrder.getFinishedOrderAmount() + ""));
		tvUnfinishedOrderAmountRemainder.setText("." + Remainder(statShopOrder.getUnfinishedOrderAmount() + ""));
		tvReturnOrderAmountRemainder.setText("." + Remainder(statShopOrder.getReturnOrderAmount() + ""));
	}

	@Override
	protected void httpOnResponse(String response, int action) {
		if (action == OrderApi.API_STAT_SHOP_ORDER) {
			LogUtil.e("STAT_SUPPLIER_ORDER" + response);
			// setData runs only after this parse, so statShopOrder is set before any of its
			// getters are read.
			statShopOrder = new Gson().fromJson(response, StatShopOrder.class);
			setData();
		}
	}

	/**
	 * 去掉末两位并按千分位格式化整数部分
	 */
	private String addBreak(String data) {
		LogUtil.e("addbreak" + data);
		String data1;
		// Strings of one or two digits have no whole part, so "0" is shown. For example, "5" gives
		// 0 here and 05 from Remainder, which reads as 0.05.
		if (data.length() < 3) {
			data1 = "0";
		} else {
			data1 = data.substring(0, data.length() - 2);
			DecimalFormat df = new DecimalFormat("##,###,###");
			// Parsing to a double and formatting with the grouping pattern inserts a comma every
			// three digits: "1234567" becomes "1,234,567".
			data1 = df.format(Double.parseDouble(data1));
		}
		return data1;
	}

	/**
	 * 取末两位作为小数部分，不足两位补零
	 */
	private String Remainder(String data) {
		// A single digit is left-padded ("7" becomes "07"), two digits pass unchanged, and longer
		// strings keep their last two characters ("123456" gives "56").
		if (data.length() == 1) {
			data = "0" + data;
		} else if (data.length() != 2) {
			data = data.substring(data.length() - 2, data.length());
		}
		return data;
	}

	@Override
	public void onClick(View v) {
		// Only the back icon has an action here; clicks on the right title view fall through to
		// the default branch.
		switch (v.getId()) {
		case R.id.leftIv:
			finish();
			break;
		default:
			break;
		}
	}
}
