/*
 * Shows the saved shop's basic profile and offers a logout button. onCreate registers the activity
 * on the ActivityStack and binds the views in initView. It then calls getData, which sends a GET
 * for the shop's details keyed by the saved shop id and opens a progress dialog. The reply arrives
 * in httpOnResponse, which parses it into shop, fills the views through setData and closes the
 * dialog. Logging out clears the saved shop, starts the login screen and asks the ActivityStack to
 * finish its activities.
 */
package com.bc.hysj.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.api.BaseApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.Shop;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.ActivityStack;
import com.bc.hysj.util.PortraitLoad;
import com.bc.hysj.util.StringUtils;
import com.google.gson.Gson;

import java.text.DecimalFormat;

public class PersonInformationActivity extends BaseActivity {

    /**
     * Created in initView and stopped in onDestroy. getData needs it, so initView must run before
     * getData, as onCreate does.
     */
    private RequestQueue mrequestQueue;
    /**
     * Set only in httpOnResponse. setData reads it, so setData must not run before a reply has
     * been parsed.
     */
    private Shop shop;
    private TextView centerTV;
    private ImageView reback;
    private Button logoff;
    private ImageView ivShopLogo;
    /**
     * shophoursBegin and shophoursEnd show minute-of-day values turned into H:MM text by
     * timeFormat.
     */
    private TextView shopName, loginName, legalPerson, legalPersonMobile, tel, salesName, Shopaddress, triggerPrice,
            deliverName, deliverMobile, shophoursBegin, shophoursEnd, bizScopes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushing this activity here lets the logout button finish it together with the other
        // activities on the stack.
        ActivityStack.getInstance().pushActivity(this);//放进栈中
        setContentView(R.layout.activity_person_information);
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mrequestQueue.stop();
    }

    private void initView() {
        mrequestQueue = Volley.newRequestQueue(this);
        centerTV = (TextView) findViewById(R.id.centerTv);
        centerTV.setText("基本信息");
        reback = (ImageView) findViewById(R.id.leftIv);
        reback.setVisibility(View.VISIBLE);
        reback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PersonInformationActivity.this.finish();
            }
        });
        ivShopLogo = (ImageView) findViewById(R.id.ivShopLogo);
        shopName = (TextView) findViewById(R.id.baseinformation_shopName);//商铺名称
        loginName = (TextView) findViewById(R.id.baseinformation_loginName);//登入用户名
        legalPerson = (TextView) findViewById(R.id.baseinformation_legalPerson);//法人名称
        legalPersonMobile = (TextView) findViewById(R.id.baseinformation_legalPersonMobile);//法人电话
        tel = (TextView) findViewById(R.id.baseinformation_tel);//商铺电话
        salesName = (TextView) findViewById(R.id.baseinformation_salesName);
        Shopaddress = (TextView) findViewById(R.id.baseinformation_shopaddress);
        triggerPrice = (TextView) findViewById(R.id.baseinformation_triggerPrice);
        deliverName = (TextView) findViewById(R.id.baseinformation_deliverName);
        deliverMobile = (TextView) findViewById(R.id.baseinformation_deliverMobile);
        shophoursBegin = (TextView) findViewById(R.id.baseinformation_startTime);
        shophoursEnd = (TextView) findViewById(R.id.baseinformation_endTime);

        logoff = (Button) findViewById(R.id.btn_log_off);

        logoff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saving null removes the stored shop, so any screen that reads Constants.getShop
                // needs a fresh login afterwards.
                Constants.saveShop(PersonInformationActivity.this, null);//清空数据
                Intent intent = new Intent(PersonInformationActivity.this, LoginActivity.class);
                startActivity(intent);
                // The login screen is started first, then the stacked activities, this one
                // included, are finished.
                ActivityStack.getInstance().finishActivities();
            }
        });
    }

    private void getData() {

        // This needs a shop already saved in Constants. The action code BaseApi.API_SHOP_INFORMATION must match the case
        // in httpOnResponse.
        String url = BaseApi.getShopInformationUrl(Constants.getShop(this).getShopId());
        httpGetRequest(mrequestQueue, url, BaseApi.API_SHOP_INFORMATION);
        // The dialog opened here is dismissed in httpOnResponse once the shop information has been
        // applied.
        showDialog(PersonInformationActivity.this);

    }

    private void setData() {
        // The pattern gives exactly two decimals and at least one integer digit, so 15.0 formats
        // as 15.00.
        DecimalFormat df = new DecimalFormat("######0.00");
        // The login-name view shows the legal person's mobile number. A field that is empty keeps
        // the layout's own text, except tel and salesName, which fall back to 未设置.
        if (!StringUtils.isEmpty(shop.getLegalPersonMobile())) {
            loginName.setText(shop.getLegalPersonMobile());
        }
        if (!StringUtils.isEmpty(shop.getShopName())) {
            shopName.setText(shop.getShopName());
        }
        if (!StringUtils.isEmpty(shop.getLegalPerson())) {
            legalPerson.setText(shop.getLegalPerson());
        }
        if (!StringUtils.isEmpty(shop.getLegalPersonMobile())) {
            legalPersonMobile.setText(shop.getLegalPersonMobile());
        }
        if (!StringUtils.isEmpty(shop.getTel())) {
            tel.setText(shop.getTel());
        } else {
            tel.setText("未设置");
        }
        if (!StringUtils.isEmpty(shop.getSalesName())) {
            salesName.setText(shop.getSalesName());
        } else {
            salesName.setText("未设置");
        }
        // The address is shown only when all four parts are non-empty, and they are joined with no
        // separator in the order province, city, district, street address.
        if (!StringUtils.isEmpty(shop.getProvinceName()) && !StringUtils.isEmpty(shop.getCityName())
                && !StringUtils.isEmpty(shop.getDistrictName()) && !StringUtils.isEmpty(shop.getShopAddress())) {
            Shopaddress.setText(shop.getProvinceName() + shop.getCityName() + shop.getDistrictName() + shop.getShopAddress());
        }
        if (!StringUtils.isEmpty(shop.getTriggerPrice() + "")) {
            // The stored value is multiplied by 0.01 before formatting, so 2050 is shown as
            // ¥20.50.
            triggerPrice.setText("¥" + df.format(shop.getTriggerPrice() * 0.01));
        }

        if (!StringUtils.isEmpty(shop.getDeliverName())) {
            deliverName.setText(shop.getDeliverName());
        }
        if (!StringUtils.isEmpty(shop.getDeliverMobile())) {
            deliverMobile.setText(shop.getDeliverMobile());
        }
        if (!StringUtils.isEmpty(shop.getShophoursEnd() + "")) {
            shophoursEnd.setText(timeFormat(shop.getShophoursEnd()));
        }
        if (!StringUtils.isEmpty(shop.getShophoursBegin() + "")) {
            shophoursBegin.setText(timeFormat(shop.getShophoursBegin()));
        }

        if (!StringUtils.isEmpty(shop.getShopLogo())) {
            // The logo is loaded as a round image only when the shop has a logo value.
            PortraitLoad.RoundImage(shop.getShopLogo(), "@120w_120h_1e_1c.png", ivShopLogo, this, 0);
        }
    }

    /**
     * 将分钟改成24小时
     */
    private String timeFormat(int ShopTime) {
        // Integer division gives the hour, which is not zero-padded: 545 gives "9:05", 600 gives
        // "10:00" and 1230 gives "20:30". Values of 1440 or more give hours of 24 or more.
        int timeHour = ShopTime / 60;
        String timeMinute;
        if ((ShopTime % 60) == 0) {
            timeMinute = "00";
        } else {
            // Minutes below 10 get a leading zero, so the minute part always has two digits.
            timeMinute = ((ShopTime % 60) < 10 ? "0" : "") + (ShopTime % 60);
        }
        return timeHour + ":" + timeMinute;
    }

    @Override
    protected void httpOnResponse(String json, int action) {

        // Only API_SHOP_INFORMATION is handled. Any other action code is ignored and leaves the
        // dialog open.
        switch (action) {
            case BaseApi.API_SHOP_INFORMATION:
                Log.e("log", "API_SHOP_INFORMATION_json===" + json);
                Gson gson = new Gson();
                // The parse has to come before setData, because setData reads every value from
                // shop.
                shop = gson.fromJson(json, Shop.class);
                setData();
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

}
