/*
 * Lets a shop user add a product to their shop. On start it puts the scanned barcode from the
 * "scanResult" extra into the form, asks the server for catalog data on that code to prefill the
 * name and main image, and loads the shop's categories for a popup picker. The main picture comes
 * from the camera (request 2000) or the gallery (request 3000). onActivityResult finds a file
 * path, and showImage re-encodes that picture as mainImage.png in the save directory. On commit,
 * checkInput validates the fields and makes sure an image file exists. uploadInfo then copies the
 * form into the shared shopProduct and posts it as JSON, with the image as a multipart file;
 * imageFile and imageSaved carry the picture state between these steps.
 */
package com.bc.hysj.ui.personal;

import com.bc.hysj.api.Config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.ShopProductCategoryAdapter;
import com.bc.hysj.application.Constants;
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.Product;
import com.bc.hysj.model.ShopProduct;
import com.bc.hysj.model.ShopProductCategory;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.util.BgImageHandler;
import com.bc.hysj.util.HttpClient;
import com.bc.hysj.util.ImageDownLoadUtil;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.ScreenUtil;
import com.bc.hysj.util.StringUtils;
import com.bc.hysj.util.TimeUtil;
import com.bc.hysj.util.ToastUtil;
import com.bc.hysj.widget.MyListView;
import com.bc.hysj.widget.PopPictureDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the category label, the upload-picture button and the commit button; the
 * separate onClickListener field handles the buttons inside the picture dialog.
 */
public class AddProductActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private EditText etProductName, etProductCode, etStockNum, etStockAlarmNum;
	private EditText etShopPrice, etCoinNum, etSummary;
	private TextView tvCommit, tvUploadPic, tvBrandCategory1;
	/**
	 * Stays 0 until a category with a non-empty name is picked in showCategory.
	 */
	private int shopProductCategoryId;
	/**
	 * Replaced in onCreate by the intent extra; used both as the prefilled barcode and as the
	 * productCode lookup parameter.
	 */
	private String scanResult = "";
	/**
	 * First points at the camera's target file; after showImage or saveImageView it points at
	 * mainImage.png, which uploadInfo sends.
	 */
	private File imageFile;
	private PopPictureDialog mPopPictureDialog;
	/**
	 * True once a picture has been written out as PNG, so checkInput need not snapshot the
	 * ImageView again.
	 */
	private boolean imageSaved = false;
	private ImageView ivMainPic;
	private CheckBox cbIsRecommend;
	private RadioGroup rgProductType;
	private RadioButton rbProductTypeZero, rbProductTypeOne;
	private int height;
	/**
	 * productType is set at once and by the radio group; all other fields are copied in only at
	 * commit time.
	 */
	private ShopProduct shopProduct = new ShopProduct();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mrequestQueue = Volley.newRequestQueue(this);
		setContentView(R.layout.activity_add_product);
		// Popup height for about five 35dp rows; for example, if 35dp converts to 70 px, the
		// category popup is 350 px tall.
		height = ScreenUtil.dip2px(this, 35.0F) * 5;
		// Must run before initView and getAllData, because both read scanResult.
		scanResult = getIntent().getStringExtra("scanResult");
		context = this;
		initView();
		// Both requests go on the same Volley queue, and their replies may arrive in either order.
		getAllData();
	}

	private void getAllData() {
		getProductInfo();
		getShopProductCategory();
	}

	private void initView() {
		initTopbar();
		tvCenter.setText("添加商品");
		reback.setVisibility(View.VISIBLE);
		tvCommit = (TextView) findViewById(R.id.tvCommit);
		tvUploadPic = (TextView) findViewById(R.id.tvUploadPic);
		tvCommit.setOnClickListener(this);
		tvUploadPic.setOnClickListener(this);
		etProductName = (EditText) findViewById(R.id.etProductName);
		etProductCode = (EditText) findViewById(R.id.etProductCode);
		etProductCode.setText(scanResult);
		etStockNum = (EditText) findViewById(R.id.etStockNum);
		etStockAlarmNum = (EditText) findViewById(R.id.etStockAlarmNum);
		etShopPrice = (EditText) findViewById(R.id.etShopPrice);
		etCoinNum = (EditText) findViewById(R.id.etCoinNum);
		etSummary = (EditText) findViewById(R.id.etSummary);
		tvBrandCategory1 = (TextView) findViewById(R.id.tvBrandCategory1);
		tvBrandCategory1.setOnClickListener(this);
		mPopPictureDialog = new PopPictureDialog(this, onClickListener);
		ivMainPic = (ImageView) findViewById(R.id.ivMainPic);
		cbIsRecommend = (CheckBox) findViewById(R.id.cbIsRecommend);
		rgProductType = (RadioGroup) findViewById(R.id.rgProductType);
		rbProductTypeZero = (RadioButton) findViewById(R.id.rbProductTypeZero);
		rbProductTypeOne = (RadioButton) findViewById(R.id.rbProductTypeOne);
		// Stores type 0 up front, because the radio listener fires only on a change and the
		// product would otherwise have no type.
		shopProduct.setProductType(Short.parseShort("0"));
		rgProductType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == rbProductTypeZero.getId()) {
					shopProduct.setProductType(Short.parseShort("0"));
				} else if (checkedId == rbProductTypeOne.getId()) {
					shopProduct.setProductType(Short.parseShort("1"));
				}
			}
		});
	}

	// 以二进制流的方式写入文件
	protected File getImageFile(File file, ByteArrayOutputStream baos) throws IOException {
		byte[] byts = baos.toByteArray();
		try (FileOutputStream fos = new FileOutputStream(file)) {
			fos.write(byts);
			fos.flush();
		}
		return file;
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams, so
	 * the caller must not reuse inStream.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		inStream.close();
		return data;
	}

	/** 选择本地图片进行返回 */
	protected void getPicture() {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_PICK);
			intent.setType("image/*");
			// Request code 3000 selects the gallery branch in onActivityResult.
			startActivityForResult(intent, 3000);
		} catch (Exception e) {
		}
	}

	/** 拍照进行返回 */
	protected void getPhoto() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The name is also kept in MainApplication.ImagePath, because onActivityResult
			// rebuilds imageFile from it when the camera returns no data intent.
			MainApplication.ImagePath = setFileName(); // 按时间生成的文件名
			imageFile = new File(MainApplication.SD_SAVEDIR, MainApplication.ImagePath);
			Uri uri = Uri.fromFile(imageFile);
			intent.putExtra("orientation", 0);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			// Request code 2000 selects the camera branch in onActivityResult.
			startActivityForResult(intent, 2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String setFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Names come from the current time to the second, so two calls in the same second give the
		// same name.
		return TimeUtil.getStringFromTime(date, "yyyyMMdd_hhmmss") + ".png";
	}

	/**
	 * 判断sdcard的状态
	 */
	protected boolean sdCardState() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts as usable; read-only or missing storage returns false.
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// If storage is not mounted, the dialog still closes and no picker is started.
			switch (v.getId()) {
			case R.id.take_photo_btn:
				if (sdCardState()) {
					getPhoto();
				}
				mPopPictureDialog.dismiss();
				break;
			case R.id.take_picture_btn:
				if (sdCardState()) {
					getPicture();
				}
				mPopPictureDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 商品分类 */
		case R.id.tvBrandCategory1:
			showCategory();
			break;
		/** 图片上传 */
		case R.id.tvUploadPic:
			// The anchor view only supplies a window token; the dialog is pinned to the bottom of
			// the screen.
			mPopPictureDialog.showAtLocation(tvBrandCategory1, Gravity.BOTTOM, 0, 0);
			break;
		/** 信息提交 */
		case R.id.tvCommit:
			if (checkInput()) {
				// approveFlag 1 is sent to the server as the string "1".
				uploadInfo(1);
			}
			break;
		}
	}

	/**
	 * Checks the fields in a fixed order and shows a toast for the first empty one only. Fields
	 * are checked only for being empty, so text that is not a number fails later, in uploadInfo.
	 * If no picture was saved, it falls back to snapshotting whatever ivMainPic shows, for example
	 * an image prefilled from the catalog.
	 */
	private boolean checkInput() {
		boolean flag = false;
		if (StringUtils.isEmpty(StringUtils.getTextViewString(tvBrandCategory1))) {
			ToastUtil.showShort(context, "请选择商品分类");
		} else if (StringUtils.isEmpty(StringUtils.getTextViewString(etProductName))) {
			ToastUtil.showShort(context, "请输入商品名称");
		} else if (StringUtils.isEmpty(StringUtils.getTextViewString(etProductCode))) {
			ToastUtil.showShort(context, "请输入条形码");
		} else if (StringUtils.isEmpty(StringUtils.getTextViewString(etShopPrice))) {
			ToastUtil.showShort(context, "请输入价格");
		} else if (StringUtils.isEmpty(StringUtils.getTextViewString(etCoinNum))) {
			ToastUtil.showShort(context, "请输入金币数");
		} else if (StringUtils.isEmpty(StringUtils.getTextViewString(etStockNum))) {
			ToastUtil.showShort(context, "请输入库存");
		} else if (StringUtils.isEmpty(StringUtils.getTextViewString(etStockAlarmNum))) {
			ToastUtil.showShort(context, "请输入库存预警值");
		} else if (StringUtils.isEmpty(StringUtils.getTextViewString(etSummary))) {
			ToastUtil.showShort(context, "请输入商品描述");
		} else if (imageSaved) {
			flag = true;
		} else {
			// 将当前显示的图片保存到文件中
			boolean isSave = saveImageView();
			if (isSave) {
				flag = true;
			} else {
				ToastUtil.showShort(this, "请上传主图");
			}
		}
		return flag;
	}

	private void uploadInfo(int approveFlag) {
		// The progress dialog opened here is dismissed on each way out: a parse failure below, and
		// both HTTP callbacks.
		showDialog(this, "正在上传...");
		try {
			// Number parsing of stock, alarm, price or coin text can throw here; that aborts the
			// upload before any request is built.
			setData2ShopProduct();
		} catch (Exception e) {
			dialog.dismiss();
			ToastUtil.showShort(this, "填写数据有误");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("shopProductJson", new Gson().toJson(shopProduct));
		try {
			// If the file cannot be found, the exception is logged and the request is still sent
			// without mainImage.
			params.put("mainImage", imageFile, "image/png");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		params.put("approveFlag", approveFlag + "");
		httpUploadRequest(params);
	}

	private void httpUploadRequest(RequestParams params) {
		String url = Config.WEBSERVICE_URL + "shopProduct/addShopProduct";
		HttpClient.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				dialog.dismiss();
				LogUtil.e(content);
				// Any reply containing "errorId" counts as a failure and keeps the activity open
				// so the user can retry; anything else closes it.
				if (content.contains("errorId")) {
					ToastUtil.showShort(AddProductActivity.this, "服务器未知异常");
				} else {
					ToastUtil.showShort(AddProductActivity.this, "上传成功");
					AddProductActivity.this.finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Throwable error, String content) {
				LogUtil.e(error + "==" + statusCode);
				dialog.dismiss();
				ToastUtil.showShort(AddProductActivity.this, "上传失败，请检查网络");
			}

		});
	}

	/**
	 * The price is stored in hundredths: "12.5" is formatted to "12.50", parsed back as 12.5,
	 * times 100 gives 1250. Integer fields take the raw text, so blank or non-numeric input throws
	 * to uploadInfo.
	 */
	private void setData2ShopProduct() {
		shopProduct.setShopId(Constants.getShop(this).getShopId());
		shopProduct.setShopName(Constants.getShop(this).getShopName());
		shopProduct.setCityId(Constants.getShop(this).getCityId());
		shopProduct.setCityName(Constants.getShop(this).getCityName());
		shopProduct.setProductCode(StringUtils.getTextViewString(etProductCode));
		shopProduct.setProductName(StringUtils.getTextViewString(etProductName));
		shopProduct.setStockNum(Integer.parseInt(StringUtils.getTextViewString(etStockNum)));
		shopProduct.setStockAlarmNum(Integer.parseInt(StringUtils.getTextViewString(etStockAlarmNum)));
		DecimalFormat df = new DecimalFormat("#####0.00");
		double price = Double.parseDouble(StringUtils.getTextViewString(etShopPrice));
		String priceText = df.format(price);
		shopProduct.setPrice((int) Math.round(Double.parseDouble(priceText) * 100));
		shopProduct.setCoinNum(Integer.parseInt(StringUtils.getTextViewString(etCoinNum)));
		shopProduct.setSummary(StringUtils.getTextViewString(etSummary));
		// Sends 1 when the recommend box is checked, otherwise 0.
		shopProduct.setIsRecommand(cbIsRecommend.isChecked() == true ? (short) 1 : (short) 0);
		shopProduct.setShopProductCategoryId(shopProductCategoryId);
		// The category name is taken from the label that showCategory set, next to its id.
		shopProduct.setShopProductCategory(tvBrandCategory1.getText().toString());
	}

	/**
	 * Holds the last catalog record returned for the scanned code; it stays null when the lookup
	 * fails.
	 */
	private Product product;

	private void getProductInfo() {
		String url = Config.WEBSERVICE_URL + "product/searchProductByCode";
		StringRequest getProductInfo = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Error replies are parsed as an Error model; ERROR_NO_DATA gets its own toast,
				// and in every error case the form stays as the user typed it.
				if (response.contains("errorId")) {
					com.bc.hysj.model.Error errorModel = new Gson().fromJson(response,
							com.bc.hysj.model.Error.class);
					if (errorModel.getErrorId() == com.bc.hysj.model.Error.ERROR_NO_DATA) {
						ToastUtil.showShort(AddProductActivity.this, "暂未该商品数据");
					} else {
						ToastUtil.showShort(AddProductActivity.this, "服务器未知异常");
					}
				} else {
					product = new Gson().fromJson(response, Product.class);
					setData(product);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(AddProductActivity.this, "网络不给力，请检查网络");
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("productCode", scanResult);
				return params;
			}
		};
		mrequestQueue.add(getProductInfo);
	}

	protected void setData(Product product) {
		// Only non-empty catalog values overwrite the form. The image is a server-relative path
		// joined to a fixed image host and loaded asynchronously into ivMainPic.
		if (!StringUtils.isEmpty(product.getProductName())) {
			etProductName.setText(product.getProductName());
		}
		if (!StringUtils.isEmpty(product.getMainImage())) {
			ImageDownLoadUtil.getInstance().getIconBitmap(this, "http://img.shop.example"
					+ product.getMainImage(), new BgImageHandler(ivMainPic));
			ivMainPic.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A camera started with EXTRA_OUTPUT can return no data intent, so only a successful
		// camera result goes on. imageFile is rebuilt from the stored name, because an instance
		// field is not restored if the activity was recreated.
		if (data == null) {
			if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
				imageFile = new File(MainApplication.SD_SAVEDIR, MainApplication.ImagePath);
			} else {
				return;
			}
		}
		switch (requestCode) {
		case 2000:
			if (resultCode == Activity.RESULT_OK) {
				String filePath = imageFile.getAbsolutePath();
				showImage(filePath);
			}
			break;
		case 3000:
			if (resultCode == Activity.RESULT_OK) {
				String filePath = "";
				if (data != null) {
					Uri originalUri = data.getData();
					// A content URI with an authority is resolved through the MediaStore DATA
					// column; a URI without one is taken as a plain file path.
					String authority = originalUri.getAuthority();
					if (!TextUtils.isEmpty(authority)) {
						Cursor cursor = getContentResolver().query(originalUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
						if (null == cursor) {
							// With no cursor, the break leaves the switch and showImage is never
							// called.
							break;
						}
						int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
						// If the column is missing or the cursor is empty, filePath stays "".
						// Decoding it then gives a null bitmap, compress throws, and showImage
						// shows its "image not found" toast.
						if (cursor.moveToFirst() && column >= 0) {
							filePath = cursor.getString(column);
						}
						cursor.close();
					} else {
						filePath = originalUri.getPath();
					}
				}
				showImage(filePath);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Decodes the chosen file and writes it as PNG into a new timestamped file, so the source is
	 * never changed. It then renames that file to mainImage.png, so the upload always sends that
	 * one name. PNG is lossless, so Android ignores the quality value 75.
	 */
	private void showImage(String filePath) {
		try {
			Bitmap photo = BitmapFactory.decodeFile(filePath);
			// 写入新文件，不覆盖原图
			imageFile = new File(MainApplication.SD_SAVEDIR, setFileName());
			// 以二进制流的方式写入文件
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.PNG, 75, baos);// 压缩到字节流
			imageFile = getImageFile(imageFile, baos);
			imageFile.renameTo(new File(MainApplication.SD_SAVEDIR + File.separator + "mainImage.png"));
			// renameTo leaves the File object's path unchanged, so imageFile is rebuilt to point
			// at the renamed file.
			imageFile = new File(MainApplication.SD_SAVEDIR + File.separator + "mainImage.png");
			ivMainPic.setImageBitmap(photo);
			ivMainPic.setVisibility(View.VISIBLE);
			imageSaved = true;
		} catch (Exception e) {
			// Reached when the path cannot be decoded: decodeFile returns null and compress
			// throws.
			ToastUtil.showShort(this, "未找到指定图片");
		}
	}

	/** 将上传的主图进行保存 */
	private boolean saveImageView() {
		try {
			ivMainPic.buildDrawingCache();
			ivMainPic.setDrawingCacheEnabled(true);
			Bitmap photo = Bitmap.createBitmap(ivMainPic.getDrawingCache());
			ivMainPic.setDrawingCacheEnabled(false);
			MainApplication.ImagePath = setFileName(); // 按时间生成的文件名
			imageFile = new File(MainApplication.SD_SAVEDIR, MainApplication.ImagePath);
			// 以二进制流的方式写入文件
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.PNG, 75, baos);// 压缩到字节流
			imageFile = getImageFile(imageFile, baos);
			imageFile.renameTo(new File(MainApplication.SD_SAVEDIR + File.separator + "mainImage.png"));
			imageFile = new File(MainApplication.SD_SAVEDIR + File.separator + "mainImage.png");
			imageSaved = true;
		} catch (Exception e) {
			imageSaved = false;
		}
		return imageSaved;
	}

	private List<ShopProductCategory> categorys = new ArrayList<ShopProductCategory>();

	/**
	 * Replaces the whole list. showCategory builds its adapter from the current list, so opening
	 * it before this reply arrives shows an empty list.
	 */
	private void saveShopCategories(String response) {
		categorys = new Gson().fromJson(response, new TypeToken<List<ShopProductCategory>>() {
		}.getType());
	}

	private void getShopProductCategory() {
		String url = Config.WEBSERVICE_URL + "shop/listShopProductCategory";
		StringRequest getCategory = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				LogUtil.e("listShopProductCategory===" + response);
				// Error replies are dropped without a toast, and the previous list (empty at
				// first) stays in place.
				if (!response.contains("errorId")) {
					saveShopCategories(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtil.showShort(AddProductActivity.this, "网络不给力，请检查网络");
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("shopId", Constants.getShop(AddProductActivity.this).getShopId() + "");
				LogUtil.e("params========" + params);
				return params;
			}
		};
		mrequestQueue.add(getCategory);
	}

	private ShopProductCategoryAdapter categoryAdapter;
	private PopupWindow shopcategory;

	/**
	 * Builds a new popup on every tap. Being focusable with a non-null background lets it close on
	 * an outside touch on older Android versions.
	 */
	private void showCategory() {
		View v = LayoutInflater.from(this).inflate(R.layout.popup_add_product, null);
		MyListView mlv = (MyListView) v.findViewById(R.id.mlvAddProduct);
		categoryAdapter = new ShopProductCategoryAdapter(this, categorys);
		LogUtil.e("categorys====="+categorys);
		mlv.setAdapter(categoryAdapter);
		mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read from the adapter's list; a category with an empty name leaves
				// the selection unchanged but still closes the popup.
				ShopProductCategory data = categoryAdapter.getmList().get(position);
				if (!StringUtils.isEmpty(data.getCategoryName())) {
					tvBrandCategory1.setText(data.getCategoryName());
					shopProductCategoryId = data.getShopProductCategoryId();
				}
				disMisssPopUp(shopcategory);
			}
		});
		shopcategory = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
		shopcategory.setBackgroundDrawable(new BitmapDrawable());
		shopcategory.showAsDropDown(tvBrandCategory1);
	}

	/**
	 * Null check, so a call before any popup was created is harmless.
	 */
	private void disMisssPopUp(PopupWindow p) {
		if (p != null) {
			p.dismiss();
		}
	}
}
