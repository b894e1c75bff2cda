/*
 * Runs once when the process starts. It stores itself in a static field, copies the screen width
 * and height into Constants, creates the save folder and sets up Universal Image Loader with its
 * default configuration. Static lists hold the category tree and the provinces for other screens
 * to share. createShopOrder turns a shop and one supplier product into a ready-to-submit order.
 */
package com.bc.hysj.application;

import android.app.Application;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.bc.hysj.model.ProductCategory;
import com.bc.hysj.model.Province;
import com.bc.hysj.model.Shop;
import com.bc.hysj.model.ShopOrder;
import com.bc.hysj.model.ShopOrderProduct;
import com.bc.hysj.model.SupplierProduct;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainApplication extends Application {

	/**
	 * Set in onCreate. getInstance returns null and getLayoutInflater has no context before that
	 * point.
	 */
	private static MainApplication instance;

	public static List<ProductCategory> ProductCategoryList;
	/**
	 * Filled from outside this class and shared by screens through the static field. They stay
	 * null until something assigns them.
	 */
	public static List<Province> provinces;

	// 最近一次拍照的文件名
	public static String ImagePath;
	public static String SD_SAVEDIR = Constants.SD_SAVEDIR;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		Constants.width = dm.widthPixels;
		Constants.height = dm.heightPixels;
		// mkdirs also creates missing parent folders, and returns false without error when the
		// folder already exists.
		new File(SD_SAVEDIR).mkdirs();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static MainApplication getInstance() {
		return instance;
	}

	public static LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(instance);
	}

	/**
	 * 立即购买：用店铺和商品生成一个订单，含确认订单页显示的收货人、地址、金额和提交时的商品及数量
	 */
	public ShopOrder createShopOrder(Shop shop, SupplierProduct supplierProduct, int num) {
		ShopOrderProduct product = new ShopOrderProduct();
		product.setSupplierProductId(supplierProduct.getSupplierProductId());
		product.setProductNum(num);
		List<ShopOrderProduct> products = new ArrayList<ShopOrderProduct>();
		products.add(product);

		ShopOrder order = new ShopOrder();
		order.setShopId(shop.getShopId());
		// The receiver's name and mobile come from the shop's legal-person fields. The province,
		// city, district and street come from the shop's own address fields.
		order.setReceiverName(shop.getLegalPerson());
		order.setProvince(shop.getProvinceName());
		order.setProvinceId(shop.getProvinceId());
		order.setCity(shop.getCityName());
		order.setCityId(shop.getCityId());
		order.setLocationDistrict(shop.getDistrictName());
		order.setLocationDistrictId(shop.getLocationDistrictId());
		order.setReceiveAddress(shop.getShopAddress());
		order.setReceiverMobile(shop.getLegalPersonMobile());
		// The total is the unit price times num; for example, price 250 and num 3 give 750. No
		// other charge is added here.
		order.setTotalAmount(supplierProduct.getPrice() * num);
		order.setShopOrderProductList(products);
		return order;
	}
}
