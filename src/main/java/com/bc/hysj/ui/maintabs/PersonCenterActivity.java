/*
 * Builds the personal-center menu screen: clickable rows that each open another screen or start an
 * update check, plus labels for account balance, gold coins and app version. The version label is
 * filled once in onCreate. Balance and coins are fetched over HTTP on every resume through the
 * base activity's httpGetRequest and come back in httpOnResponse, where Gson parses them into
 * ShopAccount. Update checks go through the Umeng update agent, whose listener chooses between an
 * update dialog and a toast.
 */
package com.bc.hysj.ui.maintabs;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.api.BaseApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.ShopAccount;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.ui.order.OrderStatisticsActivity;
import com.bc.hysj.ui.personal.CaptureActivity;
import com.bc.hysj.ui.shop.AboutUsActivity;
import com.bc.hysj.ui.shop.AccountHistoryActivity;
import com.bc.hysj.ui.shop.CallActivity;
import com.bc.hysj.ui.shop.DownLoadAppActivity;
import com.bc.hysj.ui.shop.FeedBackActivity;
import com.bc.hysj.ui.shop.HelpfulActivity;
import com.bc.hysj.ui.shop.MyCollectionActivity;
import com.bc.hysj.ui.shop.PersonInformationActivity;
import com.bc.hysj.ui.shop.ProductStatisticsActivity;
import com.bc.hysj.util.ActivityStack;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.ToastUtil;
import com.bc.hysj.util.VersionInfo;
import com.google.gson.Gson;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.text.DecimalFormat;

public class PersonCenterActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Menu rows from the layout; each row that is used gets bound in initView and is dispatched in
	 * onClick by its view id.
	 */
	RelativeLayout mycollection, versionrecord, feedback, call, orderstatistics,
			goodsstatistics, aboutus, account_balance, rightIV, helpful,
			basedata,rlDownLoadApp,rlScanProduct,purchase;
	TextView tvBalance, tvGoldCoin, tvVersionNumber;

	private VersionInfo mVersionInfo;
	private double mVersionCode = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with the app-wide activity stack right after creation, before the
		// layout is set.
		ActivityStack.getInstance().pushActivity(this);
		setContentView(R.layout.activity_person_center);
		initView();
		getVersionNumber();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the account on every resume, so balance and coins reflect changes made on
		// screens opened from here.
		getShopAccount();
	}

	private void initView() {
		initTopbar();
		reback.setVisibility(View.GONE);
		tvCenter.setText("个人中心");

		basedata = (RelativeLayout) findViewById(R.id.rl_basedata);
		basedata.setOnClickListener(this);

		orderstatistics = (RelativeLayout) findViewById(R.id.rl_Order_statistics);
		orderstatistics.setOnClickListener(this);
		goodsstatistics = (RelativeLayout) findViewById(R.id.rl_goods_statistics);
		goodsstatistics.setOnClickListener(this);
		feedback = (RelativeLayout) findViewById(R.id.rl_feed_back);
		feedback.setOnClickListener(this);
		account_balance = (RelativeLayout) findViewById(R.id.rl_account_balance);
		account_balance.setOnClickListener(this);
		mycollection = (RelativeLayout) findViewById(R.id.rl_favorite);
		mycollection.setOnClickListener(this);
		versionrecord = (RelativeLayout) findViewById(R.id.rl_version_record);
		versionrecord.setOnClickListener(this);

		rlScanProduct = (RelativeLayout) findViewById(R.id.rlScanProduct);
		rlScanProduct.setOnClickListener(this);

		helpful = (RelativeLayout) findViewById(R.id.rl_helpful);
		helpful.setOnClickListener(this);
		aboutus = (RelativeLayout) findViewById(R.id.rl_about_us);
		aboutus.setOnClickListener(this);
		rlDownLoadApp=(RelativeLayout)findViewById(R.id.rlDownLoadApp);
		rlDownLoadApp.setOnClickListener(this);
		
		purchase=(RelativeLayout)findViewById(R.id.rl_purchase);
		purchase.setOnClickListener(this);

		call = (RelativeLayout) findViewById(R.id.rl_call);
		call.setOnClickListener(this);
		tvBalance = (TextView) findViewById(R.id.tvBalance);
		tvGoldCoin = (TextView) findViewById(R.id.tvGoldCoin);
		tvVersionNumber = (TextView) findViewById(R.id.tvVersionNumber);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_account_balance:
			// 账户余额
			Intent intent4 = new Intent(this, AccountHistoryActivity.class);
			// Passes the formatted text currently on screen, such as 123.45, not the raw account
			// value; before the first response arrives this is whatever text the layout gives the
			// label.
			intent4.putExtra("account", tvBalance.getText().toString());
			startActivity(intent4);
			break;
		case R.id.rl_basedata:
			// 个人信息
			Intent intent = new Intent(this, PersonInformationActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_Order_statistics:
			// 订单统计
			Intent intent1 = new Intent(this, OrderStatisticsActivity.class);
			startActivity(intent1);
			break;
		case R.id.rl_goods_statistics:
			// 商品统计
			Intent intent2 = new Intent(this, ProductStatisticsActivity.class);
			startActivity(intent2);
			break;
		case R.id.rl_purchase:
			// 采购
			Intent intent6 = new Intent(this, OrderActivity.class);
			startActivity(intent6);
			break;

		case R.id.rlScanProduct:
			Intent intent10=new Intent(this, CaptureActivity.class);
			startActivity(intent10);
			break;
			
		case R.id.rl_favorite:
			// 我的收藏
			Intent intent5 = new Intent(this, MyCollectionActivity.class);
			startActivity(intent5);
			break;
		case R.id.rl_call:
			// 联系人
			Intent intent7 = new Intent(this, CallActivity.class);
			startActivity(intent7);
			break;
		case R.id.rl_feed_back:
			// 意见反馈
			Intent intent3 = new Intent(this, FeedBackActivity.class);
			startActivity(intent3);
			break;
		case R.id.rl_version_record:
			// 版本升级
			checkUpdate();
			break;
		case R.id.rl_helpful:
			// 点赞
			Intent intent9 = new Intent(this, HelpfulActivity.class);
			startActivity(intent9);
			break;
		case R.id.rlDownLoadApp:
			//APP下载
			Intent intent11=new Intent(this,DownLoadAppActivity.class);
			startActivity(intent11);
			break;
		case R.id.rl_about_us:
			// 关于我们
			Intent intent8 = new Intent(this, AboutUsActivity.class);
			startActivity(intent8);
			break;
		}
	}

	/**
	 * Runs a manual update check with auto popup turned off, so the listener below decides what to
	 * show: status 0 opens the library's update dialog, status 1 shows an up-to-date toast, and
	 * any other status shows nothing.
	 */
	private void checkUpdate() {
		UmengUpdateAgent.setUpdateAutoPopup(false);// 版本更新
		UmengUpdateAgent
				.setUpdateListener(new UmengUpdateListener() {

					@Override
					public void onUpdateReturned(int updateStatus,
							UpdateResponse updateInfo) {
						switch (updateStatus) {
						case 0: // has update
							UmengUpdateAgent.showUpdateDialog(
									PersonCenterActivity.this, updateInfo);
							break;
						case 1: // has no update
							ToastUtil.showShort(PersonCenterActivity.this,
									"已经是最新版本了");
							break;
						}
					}
				});
		// The check starts only after the listener is set, so its result reaches the listener
		// above.
		UmengUpdateAgent.forceUpdate(this);
	}

	/**
	 * The shop id comes from Constants.getShop; the response is handled in httpOnResponse under
	 * action API_SHOP_ACOUNT, and the same URL is built a second time only for the log line.
	 */
	private void getShopAccount() {
		httpGetRequest(mrequestQueue,
				BaseApi.getShopAccountUrl(Constants.getShop(this).getShopId()),
				BaseApi.API_SHOP_ACOUNT);
		LogUtil.e(BaseApi.getShopAccountUrl(Constants.getShop(this).getShopId()));
		showDialog(this);
	}

	/**
	 * Balance is treated as hundredths: 12345 times 0.01 gives 123.45, and the pattern keeps two
	 * decimals and at least one integer digit, so 5 becomes 0.05. The coin count is shown as it
	 * arrives.
	 */
	@Override
	protected void httpOnResponse(String json, int action) {
		switch (action) {
		case BaseApi.API_SHOP_ACOUNT:
			DecimalFormat df = new DecimalFormat("######0.00");
			Log.e("log", "SHOP_ACOUNT_json====" + json);
			ShopAccount account = new Gson().fromJson(json, ShopAccount.class);
			tvBalance.setText(df.format(account.getAccountBalance() * (0.01))
					+ "");
			tvGoldCoin.setText(account.getCoinNum() + "");
			break;

		}
	}

	/**
	 * Shows this package's versionName with a V_ prefix, so 2.1 becomes V_2.1; if the lookup
	 * throws, the stack trace is printed and the label keeps its layout text.
	 */
	private void getVersionNumber() {
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			String version = info.versionName;
			tvVersionNumber.setText("V_" + version);
			LogUtil.e(version);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
