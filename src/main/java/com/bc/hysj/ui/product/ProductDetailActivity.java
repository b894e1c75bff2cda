/*
 * Shows one supplier product and its supplier, and lets a shop change the quantity, buy at once,
 * add the product to the cart or toggle it as a collected item. onCreate reads the product and
 * supplier ids from the intent and binds the views. It then sends two independent Volley requests,
 * whose responses fill the supplier and supplierProduct fields and the screen. setData also sets
 * stockNum, minOrderNum, buyNum and canBuy, which the quantity buttons and the buy and cart
 * actions read later. collectState and the icon on tvRight are changed together by
 * changeCollectState, and the collect click uses that state to choose between adding and removing.
 */
package com.bc.hysj.ui.product;

import com.bc.hysj.api.Config;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.ShopOrder;
import com.bc.hysj.model.Supplier;
import com.bc.hysj.model.SupplierProduct;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.ui.MainActivity;
import com.bc.hysj.ui.shop.LoginActivity;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.MainActivityUtils;
import com.bc.hysj.util.PortraitLoad;
import com.bc.hysj.util.ScreenUtil;
import com.bc.hysj.util.StringUtils;
import com.bc.hysj.util.ToastUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivSupPortrait, ivProductPic, ivCarTop;
    private TextView tvSupName, tvCondition, tvProductName, tvUnitPrice, tvProductSubName, tvProductPrice,
            tvProductBrand, tvProductNum, tvStockNum, tvPackageSize, tvSpeed, tvSuggestSellPrice;
    private TextView tvAttitude;

    /**
     * Used by the detail and collect requests and stopped in onDestroy. The cart request goes
     * through mrequestQueue instead.
     */
    RequestQueue requestQueue;
    /**
     * Stays null until the supplier response arrives. The supplier-info click passes it on as it
     * is at that moment.
     */
    private Supplier supplier;
    /**
     * Stays null until the product response arrives. The buy and cart clicks check it before using
     * it.
     */
    private SupplierProduct supplierProduct;
    private TextView tvCoinNum, tvBuyAdd, tvBuyDel, tvBuyNum;
    private TextView tvBuyNow, tvAddList;
    /**
     * Total coins for the current buy, computed only when "buy now" is clicked.
     */
    private int coinNum;
    private LinearLayout llProductPic;
    private LinearLayout llSupplierInfo;

    /**
     * The collected and uncollected icons are built once and then swapped on tvRight by
     * changeCollectState.
     */
    private Drawable collect;
    private Drawable uncollect;

    /**
     * Quantity shown in tvBuyNum. setData resets it to the minimum order, the buttons move it up
     * and down, and it is sent as productNum to the cart.
     */
    private int buyNum = 1;
    /**
     * Holds 0 until setData copies the stock from the product. AddNum uses it as the upper limit.
     */
    private int stockNum;
    /**
     * Lower limit for DelNum. setData raises a server value of 0 to 1.
     */
    private int minOrderNum = 0;
    private boolean tag = false;
    /**
     * Mirrors the icon on tvRight and decides whether a tap removes or adds the collect.
     */
    private boolean collectState = false;

    /**
     * Both ids come from the launching intent. getStringExtra returns null if an extra is absent.
     */
    private String supplierProductId = "";
    private String supplierId = "";
    /**
     * Used to size the product image as a square as wide as the screen.
     */
    private int screenWidth = 0;
    private int imageHeight = 0;

    /**
     * Cleared when the minimum order is larger than the stock, or when AddNum finds buyNum above
     * the stock. Nothing in this class sets it back to true, and buy now and add to cart refuse
     * while it is false.
     */
    private boolean canBuy = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = Volley.newRequestQueue(this);
        setContentView(R.layout.activity_product_detail);
        // setCompoundDrawables draws a drawable with the bounds it already has, so each icon gets
        // bounds equal to its own minimum size before it is used.
        collect = getResources().getDrawable(R.drawable.icon_collect);
        collect.setBounds(0, 0,
                collect.getMinimumWidth(), collect.getMinimumHeight());
        uncollect = getResources().getDrawable(R.drawable.icon_uncollect);
        uncollect.setBounds(0,
                0, uncollect.getMinimumWidth(), uncollect.getMinimumHeight());
        // Order matters: the ids must be read before getData builds the request URLs and params,
        // and the views must be bound before any response writes to them.
        initIntent();
        initView();
        getData();
    }

    /**
     * 进入页面时的网络访问
     */
    private void getData() {
        // The two requests run at the same time, so either response may arrive first. Each one
        // only touches its own field and views.
        getSupplierDetail();
        getProductDetail();
    }


    /**
     * POSTs the shop id and product id to remove the collect. An errorId of 0 switches the icon to
     * uncollected and any other value only shows a failure toast. The progress dialog shown in
     * onClick is dismissed on both the success and the error path.
     */
    private void removeCollect() {
        String url = Config.WEBSERVICE_URL + "shopCollect/removeCollect";
        StringRequest removeCollect = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String json) {
                dialog.dismiss();
                com.bc.hysj.model.Error data = new Gson().fromJson(json, com.bc.hysj.model.Error.class);
                switch (data.getErrorId()) {
                    case 0:
                        ToastUtil.showShort(ProductDetailActivity.this, "取消收藏成功");
                        changeCollectState(false);
                        break;
                    default:
                        ToastUtil.showShort(ProductDetailActivity.this, "取消收藏失败");
                        break;
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                dialog.dismiss();
                ToastUtil.showShort(ProductDetailActivity.this, "网络不给力，请检查网络");
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The shop id is joined to "" so that a number can go into the string map.
                map.put("shopId", Constants.getShop(ProductDetailActivity.this).getShopId() + "");
                map.put("supplierProductId", supplierProductId);
                return map;

            }
        };
        requestQueue.add(removeCollect);
    }


    /**
     * Adds the product to the shop's collects and sends the current price along with it. On
     * errorId 0 the icon switches to collected. As with removal, the dialog opened in onClick is
     * closed on every outcome.
     */
    private void addCollect() {
        String url = Config.WEBSERVICE_URL + "shopCollect/addCollect";
        StringRequest addCollect = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String json) {
                dialog.dismiss();
                com.bc.hysj.model.Error data = new Gson().fromJson(json, com.bc.hysj.model.Error.class);
                switch (data.getErrorId()) {
                    case 0:
                        ToastUtil.showShort(ProductDetailActivity.this, "收藏成功");
                        changeCollectState(true);
                        break;
                    default:
                        ToastUtil.showShort(ProductDetailActivity.this, "收藏失败");
                        break;
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                ToastUtil.showShort(ProductDetailActivity.this, "网络不给力，请检查网络");
                dialog.dismiss();
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("shopId", Constants.getShop(ProductDetailActivity.this).getShopId() + "");
                map.put("supplierProductId", supplierProductId);
                // If the product has not loaded yet, or it has no price, "0" is sent so the price
                // param is never missing.
                if (supplierProduct == null || supplierProduct.getPrice() == null) {
                    map.put("price", "0");
                } else {
                    // The raw integer price is sent here, not the divided-by-100 value that is
                    // shown on screen.
                    map.put("price", supplierProduct.getPrice() + "");
                }
                return map;

            }
        };
        requestQueue.add(addCollect);
    }


    /**
     * 更新收藏状态
     */
    protected void changeCollectState(boolean state) {
        collectState = state;
        if (state) {
            tvRight.setCompoundDrawables(collect, null, null, null);
        } else {
            tvRight.setCompoundDrawables(uncollect, null, null, null);
        }
    }


    /**
     * Leaves the ids unchanged when there is no intent. When an extra is missing the field becomes
     * null, and supplierId + "" then puts the text "null" into the URL.
     */
    private void initIntent() {
        if (getIntent() != null) {
            supplierProductId = getIntent().getStringExtra("supplierProductId");
            supplierId = getIntent().getStringExtra("supplierId");
        }

    }

    /**
     * 供应商数据
     */
    private void getSupplierDetail() {
        // The supplier id fills the %s in the path. This constructor has no method argument, so
        // Volley sends a GET.
        String url = Config.WEBSERVICE_URL + "supplier/getSupplier/%s";
        StringRequest getSupplierDetail = new StringRequest(String.format(url, supplierId + ""), new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                LogUtil.e("SupplierDetail" + json);
                // A body that contains "errorId" is treated as an error reply and skipped, so the
                // supplier views keep their layout defaults. Network errors are ignored without
                // any message.
                if (!json.contains("errorId")) {
                    supplier = new Gson().fromJson(json, Supplier.class);
                    setSupplier(supplier);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        });
        requestQueue.add(getSupplierDetail);
    }

    /**
     * Fills the supplier name, the minimum-order amount and the logo, and skips the name and logo
     * when they are empty.
     */
    protected void setSupplier(Supplier s) {
        /**
         * 供应商名称
         */
        if (!StringUtils.isEmpty(s.getSupplierName())) {
            tvSupName.setText(s.getSupplierName());
        }
        /**
         * 起送金额
         */
        if (!StringUtils.isEmpty(s.getTriggerPrice() + "")) {
            DecimalFormat df = new DecimalFormat("######0.00");
            // The stored amount is scaled by 0.01 and shown with two decimals. For example, 5000
            // becomes "50.00" and is then followed by the 元起送 suffix.
            tvCondition.setText(String.format(getResources().getString(R.string.supplier_condition), df.format(s.getTriggerPrice() * 0.01) + "元起送"));
        }
        if (!StringUtils.isEmpty(s.getShopLogo())) {
            PortraitLoad.RoundImage(s.getShopLogo(), "@" + "120" + "w_" + "120" + "h_1e_1c.png", ivSupPortrait, ProductDetailActivity.this, 0);
        }
    }

    /**
     * 商品详情
     */
    private void getProductDetail() {
        // POSTs the product id, shop type and shop id. A body that contains "errorId" is skipped,
        // and only a network error shows a toast.
        String url = Config.WEBSERVICE_URL + "supplierProduct/getSupplierProduct";
        StringRequest getProductDetail = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String json) {
                LogUtil.e("ProductDetail" + json);
                if (!json.contains("errorId")) {
                    supplierProduct = new Gson().fromJson(json, SupplierProduct.class);
                    setData(supplierProduct);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                ToastUtil.showShort(ProductDetailActivity.this, "网络不给力，请检查网络");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // If there is no logged-in shop, the login screen is opened, this screen is closed
                // and no params are returned.
                if (Constants.getShop(ProductDetailActivity.this) == null) {
                    Intent intent = new Intent(ProductDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    return null;
                }
                Map<String, String> map = new HashMap<String, String>();
                map.put("supplierProductId", supplierProductId + "");
                map.put("shopType", Constants.getShop(ProductDetailActivity.this).getShopType() + "");
                map.put("shopId", Constants.getShop(ProductDetailActivity.this).getShopId() + "");
                return map;
            }
        };
        requestQueue.add(getProductDetail);
    }

    /**
     * Binds every product field to its view. Each amount is an integer divided by 100 and shown
     * with two decimals, so 1990 is shown as "19.90". The method also sets the quantity state that
     * the buttons and buy actions rely on.
     */
    protected void setData(SupplierProduct supplierProduct) {
        DecimalFormat df = new DecimalFormat("######0.00");
        /**
         * 商品品牌
         */
        if (!StringUtils.isEmpty(supplierProduct.getBrandName())) {
            tvProductBrand.setText(String.format(getResources().getString(R.string.product_brand), supplierProduct.getBrandName()));
        } else {
            tvProductBrand.setText(String.format(getResources().getString(R.string.product_brand), ""));
        }
        /**
         * 商品库存
         */
        stockNum = supplierProduct.getStockNum();
        // A stock of 0 or less shows 补货中 in place of a number.
        if (stockNum < 1) {
            tvStockNum.setText(String.format(getResources().getString(R.string.product_stockNum), "补货中"));
        } else {
            tvStockNum.setText(String.format(getResources().getString(R.string.product_stockNum), stockNum + ""));
        }

        /**
         * 商品包装:X*Y+包装单位
         */
        if (supplierProduct.getPackageX() != null && supplierProduct.getPackageY() != null) {
            if (supplierProduct.getPackageName() != null) {
                tvPackageSize.setText(String.format(getResources().getString(R.string.product_package), supplierProduct.getPackageX() + "*" + supplierProduct.getPackageY(), supplierProduct.getPackageName()));
            } else {
                tvPackageSize.setText(String.format(getResources().getString(R.string.product_package), supplierProduct.getPackageX() + "*" + supplierProduct.getPackageY(), ""));
            }
        } else {
            tvPackageSize.setText(String.format(getResources().getString(R.string.product_package), "", ""));
        }

        /**
         * 商品编码
         */
        if (!StringUtils.isEmpty(supplierProduct.getProductCode())) {
            tvProductNum.setText(String
                    .format(getResources().getString(R.string.product_num), supplierProduct.getProductCode()));
        } else {
            tvProductNum.setText(String
                    .format(getResources().getString(R.string.product_num), ""));
        }

        /**
         * 建议售价
         */
        if (supplierProduct.getSuggestSellPrice() == null
                || StringUtils.isEmpty(supplierProduct.getSuggestSellPrice() + "")) {
            tvSuggestSellPrice.setText(String.format(getResources()
                    .getString(R.string.product_suggestSellPrice), ""));
        } else {
            // When a unit package is present it is added after the price, so 1990 with unit "瓶"
            // shows "19.90/瓶".
            if (supplierProduct.getUnitPackage() != null) {
                tvSuggestSellPrice.setText(String.format(getResources()
                        .getString(R.string.product_suggestSellPrice), df.format(supplierProduct.getSuggestSellPrice() * 0.01)) +
                        "/" + supplierProduct.getUnitPackage());
            } else {
                tvSuggestSellPrice.setText(String.format(getResources()
                        .getString(R.string.product_suggestSellPrice), df.format(supplierProduct.getSuggestSellPrice() * 0.01)));
            }
        }

        /**
         * 商品名称
         */
        if (!StringUtils.isEmpty(supplierProduct.getProductName())) {
            tvProductName.setText(supplierProduct.getProductName().trim());
        }

        if (supplierProduct.getUnitPrice() == null
                || StringUtils.isEmpty(supplierProduct.getUnitPrice() + "")) {
            tvUnitPrice.setText(String.format(getResources().getString(
                    R.string.product_unitPrice), ""));
        } else {
            if (supplierProduct.getUnitPackage() != null && !StringUtils.isEmpty(supplierProduct.getUnitPackage())) {
                tvUnitPrice.setText(String.format(getResources().getString(
                        R.string.product_unitPrice), df.format(supplierProduct.getUnitPrice() * 0.01)) +
                        "/" + supplierProduct.getUnitPackage());
            } else {
                tvUnitPrice.setText(String.format(getResources().getString(
                        R.string.product_unitPrice), df.format(supplierProduct.getUnitPrice() * 0.01)));
            }
        }

        // The subtitle view is only made visible when there is text for it. Otherwise it keeps its
        // layout visibility.
        if (supplierProduct.getProductSubName() != null && !StringUtils.isEmpty(supplierProduct.getProductSubName())) {
            tvProductSubName.setVisibility(View.VISIBLE);
            tvProductSubName.setText(supplierProduct.getProductSubName());
        }

        // The package price is shown only when present, with a "/package name" suffix when a
        // package name exists.
        if (supplierProduct.getPrice() != null) {
            if (supplierProduct.getPackageName() != null) {
                tvProductPrice.setText("价格 ¥:" + df.format(supplierProduct.getPrice() * 0.01) + "/" + supplierProduct.getPackageName());
            } else {
                tvProductPrice.setText("价格 ¥:" + df.format(supplierProduct.getPrice() * 0.01));
            }
        }

        /**
         * 商品图片
         */
        if (!StringUtils.isEmpty(supplierProduct.getMainImage())) {
            PortraitLoad.RoundImage(supplierProduct.getMainImage(), "@" + "480" + "w_" + "480" + "h_1e_1c.png", ivProductPic, ProductDetailActivity.this, 0);
        }

        /**
         * 返利金币
         */
        if (supplierProduct.getCoinNum() == null) {
            tvCoinNum.setText(String.format(getResources().getString(R.string.product_coin), "0"));
        } else {
            tvCoinNum.setText(String.format(getResources().getString(R.string.product_coin), supplierProduct.getCoinNum() + ""));
        }

        // A non-null collect id means this shop has already collected the product, so the icon
        // starts as collected.
        if (supplierProduct.getShopCollectId() == null) {
            changeCollectState(false);
        } else {
            changeCollectState(true);
        }

        /**
         * 最小起订数量
         */
        if (supplierProduct.getMinOrderNum() == 0) {
            tvBuyNum.setText("1");
            minOrderNum = 1;
            buyNum = 1;
        } else {
            tvBuyNum.setText(supplierProduct.getMinOrderNum() + "");
            minOrderNum = supplierProduct.getMinOrderNum();
            buyNum = minOrderNum;

        }

        // For example, a minimum of 10 with a stock of 5 blocks buying and adding to the cart for
        // the rest of this screen's life.
        if (minOrderNum > stockNum) {
            canBuy = false;
        }
    }


    /**
     * Creates the cart queue, sets up the shared top bar and binds every view and click listener.
     * initTopbar must run first because tvCenter and tvRight are used right after it.
     */
    private void initView() {
        mrequestQueue = Volley.newRequestQueue(this);
        initTopbar();
        tvCenter.setText("商品详情");
        ivCarTop = (ImageView) findViewById(R.id.ivCarTop);
        ivCarTop.setVisibility(View.VISIBLE);
        ivCarTop.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvBuyAdd = (TextView) findViewById(R.id.tvBuyAdd);
        tvBuyDel = (TextView) findViewById(R.id.tvBuyDel);
        tvBuyNum = (TextView) findViewById(R.id.tvBuyNum);
        tvCoinNum = (TextView) findViewById(R.id.tvCoinNum);
        tvBuyAdd.setOnClickListener(this);
        tvBuyDel.setOnClickListener(this);
        ivProductPic = (ImageView) findViewById(R.id.ivProductPic);
        tvProductName = (TextView) findViewById(R.id.tvProductName);
        tvUnitPrice = (TextView) findViewById(R.id.tvUnitPrice);
        tvProductSubName = (TextView) findViewById(R.id.tvProductSubName);
        tvProductPrice = (TextView) findViewById(R.id.tvProductPrice);
        tvProductBrand = (TextView) findViewById(R.id.tvProductBrand);
        tvProductNum = (TextView) findViewById(R.id.tvProductNum);
        tvStockNum = (TextView) findViewById(R.id.tvStockNum);
        tvPackageSize = (TextView) findViewById(R.id.tvPackageSize);
        tvSuggestSellPrice = (TextView) findViewById(R.id.tvSuggestSellPrice);
        tvBuyNow = (TextView) findViewById(R.id.tvBuyNow);
        tvAddList = (TextView) findViewById(R.id.tvAddList);
        tvBuyNow.setOnClickListener(this);
        tvAddList.setOnClickListener(this);
        ivSupPortrait = (ImageView) findViewById(R.id.ivSupPortrait);
        tvSupName = (TextView) findViewById(R.id.tvSupName);
        tvCondition = (TextView) findViewById(R.id.tvCondition);
        screenWidth = ScreenUtil.ScreenWidth(this);
        // The cast requires the image's parent to be a LinearLayout. On a 1080-pixel-wide screen
        // the image becomes 1080×1080.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivProductPic.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        ivProductPic.setLayoutParams(params);
        llSupplierInfo = (LinearLayout) findViewById(R.id.llSupplierInfo);
        llSupplierInfo.setOnClickListener(this);

    }

    /**
     * 加数量
     */
    private void AddNum() {
        if (buyNum == stockNum) {
            ToastUtil.showShort(this, "已到最大购买数");
        } else if (buyNum > stockNum) {
            ToastUtil.showShort(this, "购买量超过了库存");
            canBuy = false;
        } else {
            buyNum++;
            tvBuyNum.setText(buyNum + "");
        }
    }

    /**
     * 减数量
     */
    private void DelNum() {
        if (buyNum == minOrderNum) {
            ToastUtil.showShort(this, "已到最小购买数");
        } else {
            buyNum--;
            tvBuyNum.setText(buyNum + "");
        }
    }

    private static final int DEL = 100;
    private static final int ADD = 101;

    /**
     * Sends each tap to the quantity buttons, the supplier page, buy now, add to cart, the cart
     * icon or the collect toggle, using the view id.
     */
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tvBuyDel://减数量
                DelNum();
                break;
            case R.id.tvBuyAdd://加数量
                AddNum();
                break;
            case R.id.llSupplierInfo://供应商信息点击
                // Opens the supplier page only for a real supplier id, meaning not empty and not
                // "0". The supplier object may still be null if its response has not arrived.
                if (!StringUtils.isEmpty(supplierId) && !supplierId.equals("0")) {
                    intent = new Intent(this, SuppliersDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("supplier", supplier);
                    intent.putExtras(b);
                    startActivity(intent);
                }
                break;
            case R.id.tvBuyNow://立即购买
                // Blocks checkout while canBuy is false. The return skips the rest of onClick.
                if (!canBuy) {
                    ToastUtil.showShort(this, "购买量超过了库存");
                    return;
                }
                if (supplierProduct != null && supplierProduct.getPrice() != null) {
                    // The quantity is read back from tvBuyNum, which every quantity change keeps
                    // equal to buyNum.
                    int num = Integer.parseInt(tvBuyNum.getText().toString());
                    ShopOrder sOrder = MainApplication.getInstance()
                            .createShopOrder(Constants.getShop(this),
                                    supplierProduct, num);
                    List<ShopOrder> orders = new ArrayList<>();
                    orders.add(sOrder);
                    if (supplierProduct.getCoinNum() == null || supplierProduct.getCoinNum() == 0) {
                        coinNum = 0;
                    } else {
                        // The coin total is coins per unit times the quantity. For example, 3
                        // coins × 2 units gives 6.
                        coinNum = supplierProduct.getCoinNum() * buyNum;
                    }
                    DecimalFormat df = new DecimalFormat("########0.00");
                    // The pay amount is the price over 100, times the quantity, minus the coins.
                    // With a price of 1250, a quantity of 2 and 6 coins, this is 25.00 − 6 =
                    // "19.00".
                    String realPrice = df.format(supplierProduct.getPrice() * 0.01 * num - coinNum);
                    intent = new Intent(this, PayActivity.class);
                    // The single-order list is passed as Serializable together with the price and
                    // coin strings for PayActivity.
                    intent.putExtra("list", (Serializable) orders);
                    intent.putExtra("realPrice", realPrice);
                    intent.putExtra("coinNum", coinNum + "");
                    startActivity(intent);
                }
                break;
            case R.id.tvAddList://加入购物车
                if (!canBuy) {
                    ToastUtil.showShort(this, "购买量超过了库存");
                    return;
                }
                // Nothing is sent until the product has loaded, because the cart params read the
                // product id from it.
                if (supplierProduct != null) {
                    addProductToCart();
                }
                break;
            case R.id.ivCarTop:
                intent = new Intent(this, MainActivity.class);
                // The static marker is set before MainActivity is started, so the marker is
                // already in place when that screen starts.
                MainActivityUtils.Activity = "PurchaseActivity";
                startActivity(intent);
                break;
            case R.id.rightTv://收藏
                // The dialog is shown before the request, and both collect callbacks dismiss it on
                // success and on error.
                showDialog(this);
                if (collectState) {
                    removeCollect();
                } else {
                    addCollect();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 加入购物车
     */
    private void addProductToCart() {
        String url = Config.WEBSERVICE_URL + "shoporder/addSupplierProductToCart";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String json) {
                com.bc.hysj.model.Error error = new Gson().fromJson(json,
                        com.bc.hysj.model.Error.class);
                if (error.getErrorId() == com.bc.hysj.model.Error.SUCCESS_CODE) {
                    ToastUtil.showShort(ProductDetailActivity.this, "加入购物车成功");
                } else {
                    ToastUtil.showShort(ProductDetailActivity.this, "加入购物车失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                ToastUtil.showShort(ProductDetailActivity.this, "加入购物车失败");
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("shopId", Constants.getShop(ProductDetailActivity.this).getShopId() + "");
                params.put("supplierProductId", supplierProduct.getSupplierProductId() + "");
                params.put("productNum", buyNum + "");
                LogUtil.e("params============" + params);
                return params;
            }
        };
        // This request uses mrequestQueue, so stopping requestQueue in onDestroy does not affect
        // it.
        mrequestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this screen's queue dispatchers, so requests still queued here are no longer
        // processed after the screen is destroyed.
        requestQueue.stop();
    }
}
