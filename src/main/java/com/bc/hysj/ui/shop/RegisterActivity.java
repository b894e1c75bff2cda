/*
 * Collects a shop's registration details on one form, checks them locally in a fixed order and
 * posts them with three images as one multipart request. Pickers for city, business range and
 * salesman run as child activities whose text comes back through onActivityResult. Opening hours
 * come from a wheel popup and are stored on the shared shop object as minutes since midnight. Each
 * image goes from camera or gallery to the crop screen, then is rewritten as PNG under a fixed
 * name chosen by currentImage. A verification-code request starts a countdown that blocks
 * resending until the handler or cancelTimer ends it, and a successful registration fetches and
 * saves the full shop before the main screen opens.
 */
package com.bc.hysj.ui.shop;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bc.hysj.R;
import com.bc.hysj.adapter.DataAdapter;
import com.bc.hysj.api.BaseApi;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.Shop;
import com.bc.hysj.thread.CountDownThread;
import com.bc.hysj.ui.BaseActivity;
import com.bc.hysj.ui.MainActivity;
import com.bc.hysj.ui.image.CropImageActivity;
import com.bc.hysj.util.ActivityStack;
import com.bc.hysj.util.LogUtil;
import com.bc.hysj.util.MD5Util;
import com.bc.hysj.util.StringUtils;
import com.bc.hysj.util.TimeUtil;
import com.bc.hysj.util.ToastUtil;
import com.bc.hysj.widget.PopPictureDialog;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import kankan.wheel.widget.WheelView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every form row and the register button; the picture-choice
 * buttons inside the popup dialog report to the separate onClickListener field instead.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to the running activity in onCreate and never cleared in this class, so it refers to the
	 * most recently created instance.
	 */
	public static RegisterActivity instance = null;

	private Button btnRegister;

	private EditText etPassWord, etConfirmPassWord, etShopName, etLegalName, etPhone, etFixedNumber, etActiviteCode,
			etLegalCard, etBusinessLicence, etDetailAddress, etTriggerPrice, etReceiverPersonName, etReceiverPersonPhone,
			etCode;

	private ImageView ivLicencePic, ivIdPic, ivShopLogo;

	private RelativeLayout rlReceiverAddress, rlRange, rlStartTime, rlEndTime, rlTrade, rlIdPic, rlLicencePic,
			rlShopLogo, rlCode;

	public TextView tvReceiverAddress, tvRange, tvStartTime, tvEndTime, tvSaler, tvSendCode;

	private RadioGroup radioGroup;

	private RadioButton rbRestaurant, rbStore, rbDistributor;

	/**
	 * Accumulates the values to submit: the radio group, the time popup and Register all write
	 * into it, and the whole object is serialized to JSON as shopJson.
	 */
	public Shop shop = new Shop();

	private PopupWindow hourPw;

	/**
	 * requestCity, requestRange and requestSaler are the request codes for the three pickers;
	 * resultPicked is the result code a picker must return for its text extra to be read. They
	 * stay below the 20000, 30000 and 40000 codes of the image flow, so the two dispatch blocks in
	 * onActivityResult never match the same request.
	 */
	private int requestCity = 1, requestRange = 2, requestSaler = 3, resultPicked = 1;

	private WheelView hour, minute;

	private DataAdapter houradapter;

	private DataAdapter minadapter;

	private RequestQueue mrequestQueue;
	
	/**
	 * Holds startTime or endTime to tell the shared hour popup which label and shop field its
	 * confirm button fills; with 0 the confirm only closes the popup.
	 */
	private int timeToSet = 0;
	
	/**
	 * Timer and task are both recreated on each countdown start; cancelTimer cancels them but
	 * keeps the references.
	 */
	private  Timer timer;
	
	private CountDownThread task;
	
	
	
	/**
	 * These string fields snapshot the trimmed form text at the start of each Register call and
	 * are only read within that call.
	 */
	private String PassWord;
	
	private String ConfirmPassWord;
	
	private String ShopName;
	
	private String LegalName;
	
	private String Phone;
	
	private String FixedNumber;
	
	private String ActiveCode;
	
	private String LegalCard;
	
	private String BusinessLicence;
	
	private String DetailAddress;
	
	private String TriggerPrice;
	
	private String ReceiverPersonName;
	
	private String ReceiverPersonPhone;
	
	
	/**
	 * imageFile is the working file for the current capture or crop result; the Id, Licence and
	 * ShopLogo files point at the fixed-name copies that Register uploads; filepath is the capture
	 * directory.
	 */
	private File imageFile,imageFileId,imageFileLicence,imageFileShopLogo,filepath;

	/**
	 * Values for timeToSet; they are final ints so they can serve as switch case labels in the
	 * popup's confirm handler.
	 */
	public final int endTime = 2, startTime = 1;

	/**
	 * Which image slot the next crop result fills, set by the row tapped before the picture dialog
	 * opens; while it is 0 a crop result is decoded but not stored in any slot.
	 */
	private int currentImage = 0;

	private final int ID_IMAGE = 1, LINCENCE_IMAGE = 2, SHOP_LOGO = 3;

	private PopPictureDialog mPopPictureDialog;

	/**
	 * Each of the three picture flags becomes true once a crop result has been saved for its slot,
	 * and Register then uploads that file instead of the placeholder. isRunning is true while a
	 * countdown is active and keeps tvSendCode from sending another code request.
	 */
	private boolean idPic = false, licencePic = false, shopLogo = false,isRunning = false;

	private MyHandler handler;
	
	/**
	 * Code holds the code typed by the user and is sent as verifyCode; get_code is filled from the
	 * verifyCode field of the send-code response when that field is non-empty.
	 */
	private String get_code="",Code="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().pushActivity(this);
		setContentView(R.layout.activity_register);
		instance = this;
		// One Volley queue serves every GET request from this screen and is stopped in onDestroy.
		mrequestQueue = Volley.newRequestQueue(this);
		// The handler is created on the main thread, so countdown messages update tvSendCode
		// there.
		handler = new MyHandler();
		initView();
		// Runs after initView, so the keyboard is hidden only if a view already has focus at that
		// point.
		hideInput();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any countdown when the screen leaves the foreground, which also re-enables sending
		// a code.
		cancelTimer();
	}

	private void initView() {
		
		initTopbar();
		tvCenter.setText("注册");
		tvReceiverAddress = (TextView) findViewById(R.id.tvReceiverAddress);
		tvRange = (TextView) findViewById(R.id.tvRange);
		tvSaler = (TextView) findViewById(R.id.tvSaler);
		tvStartTime = (TextView) findViewById(R.id.tvStartTime);
		tvEndTime = (TextView) findViewById(R.id.tvEndTime);
		tvSendCode = (TextView)findViewById(R.id.tvSendCode);
		tvSendCode.setOnClickListener(this);
		
		etPassWord = (EditText) findViewById(R.id.etPassWord);
		etConfirmPassWord = (EditText) findViewById(R.id.etConfirmPassWord);
		etShopName = (EditText) findViewById(R.id.etShopName);
		etLegalName = (EditText) findViewById(R.id.etLegalName);
		etPhone = (EditText) findViewById(R.id.etPhone);
		etFixedNumber = (EditText) findViewById(R.id.etFixedNumber);
		etLegalCard = (EditText) findViewById(R.id.etLegalCard);
		etBusinessLicence = (EditText) findViewById(R.id.etBusinessLicence);
		etDetailAddress = (EditText) findViewById(R.id.etDetailAddress);
		etTriggerPrice = (EditText) findViewById(R.id.etTriggerPrice);
		etReceiverPersonName = (EditText) findViewById(R.id.etReceiverPersonName);
		etReceiverPersonPhone = (EditText) findViewById(R.id.etReceiverPersonPhone);
		etActiviteCode=(EditText)findViewById(R.id.etActiviteCode);
		etCode=(EditText)findViewById(R.id.etCode);

		rlReceiverAddress = (RelativeLayout) findViewById(R.id.rlReceiverAddress);
		rlReceiverAddress.setOnClickListener(this);

		rlStartTime = (RelativeLayout) findViewById(R.id.rlStartTime);
		rlStartTime.setOnClickListener(this);

		rlEndTime = (RelativeLayout) findViewById(R.id.rlEndTime);
		rlEndTime.setOnClickListener(this);

		rlRange = (RelativeLayout) findViewById(R.id.rlRange);
		rlRange.setOnClickListener(this);

		rlTrade = (RelativeLayout) findViewById(R.id.rlTrade);
		rlTrade.setOnClickListener(this);

		rlIdPic = (RelativeLayout) findViewById(R.id.rlIdPic);
		rlIdPic.setOnClickListener(this);

		rlLicencePic = (RelativeLayout) findViewById(R.id.rlLicencePic);
		rlLicencePic.setOnClickListener(this);

		rlShopLogo = (RelativeLayout) findViewById(R.id.rlShopLogo);
		rlShopLogo.setOnClickListener(this);

		rbRestaurant = (RadioButton) findViewById(R.id.rbRestaurant);
		rbStore = (RadioButton) findViewById(R.id.rbStore);
		rbDistributor = (RadioButton) findViewById(R.id.rbDistributor);
		radioGroup = (RadioGroup) findViewById(R.id.rgShopType);
		// Maps the checked button to a shop type: store 0, restaurant 1, distributor 2. Register
		// separately requires one of the three to be checked.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int CheckedId) {
				if (CheckedId == rbRestaurant.getId()) {
					shop.setShopType(Short.parseShort("1"));
				}else if (CheckedId == rbStore.getId()){
					shop.setShopType(Short.parseShort("0"));
				}else if (CheckedId == rbDistributor.getId()){
					shop.setShopType(Short.parseShort("2"));
				}
			}
		});

		// The dialog's camera and gallery buttons are routed to onClickListener, not to this
		// activity's onClick.
		mPopPictureDialog = new PopPictureDialog(RegisterActivity.this, onClickListener);

		ivLicencePic = (ImageView) findViewById(R.id.ivLicencePic);
		ivIdPic = (ImageView) findViewById(R.id.ivIdPic);
		ivShopLogo = (ImageView) findViewById(R.id.ivShopLogo);
		
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.rlIdPic:
			// The slot is recorded before the dialog opens because the crop result, two activities
			// later, reads currentImage to decide where the picture goes.
			currentImage = ID_IMAGE;
			hideKeyBoard();
			mPopPictureDialog.showAtLocation(rlIdPic, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rlLicencePic:
			currentImage = LINCENCE_IMAGE;
			hideKeyBoard();
			mPopPictureDialog.showAtLocation(rlLicencePic, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rlShopLogo:
			currentImage = SHOP_LOGO;
			hideKeyBoard();
			mPopPictureDialog.showAtLocation(rlShopLogo, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rlReceiverAddress:
			Intent intent = new Intent(this, CityListActivity.class);
			startActivityForResult(intent, requestCity);
			break;
		case R.id.rlRange:
			Intent intent1 = new Intent(this, RangeOfBusinessActivity.class);
			startActivityForResult(intent1, requestRange);
			break;
		case R.id.rlStartTime:
			timeToSet = startTime;
			showHourPop();
			break;
		case R.id.rlEndTime:
			timeToSet = endTime;
			showHourPop();
			break;
		case R.id.rlTrade:
			// The salesman picker only opens once the shop holds a nonzero city id; otherwise a
			// toast asks for an address first and no activity starts.
			if (shop.getCityId()==0) {
				ToastUtil.showShort(this, "请先选择收货地址");
				return;
			}else{
			Intent intent2 = new Intent(this, GetSalerActivity.class);
			startActivityForResult(intent2, requestSaler);
			}
			break;
		
		case R.id.btnRegister:
			Register();
			break;	
			// A code request is sent only for a non-empty, valid phone number and only while no
			// countdown runs. The countdown starts at once without waiting for the response, and
			// an error response cancels it.
			case R.id.tvSendCode:
				String phone = etPhone.getText().toString();
				if (!StringUtils.isEmpty(phone)) {
					if (StringUtils.isPhone(phone)) {
						if (!isRunning) {
							httpGetRequest(mrequestQueue, BaseApi.getSendRegisterCodeUrl(phone), BaseApi.API_SHOP_REGISTERCODE);	
							startTimerTask();
						}
					}else{
						ToastUtil.showShort(this, "请输入正确的手机号");
					}
					
				}else{
					ToastUtil.showShort(this, "请先输入手机号");
				}
				
				break;
		}
	}

	/**
	 * Builds a fresh full-screen popup on each call, with an hour wheel of 0 to 23 that wraps
	 * around and starts at 9, and a minute wheel offering only 00 and 30 that starts at 00.
	 */
	private void showHourPop() {

		View v = LayoutInflater.from(RegisterActivity.this).inflate(R.layout.hour_selecor, null);
		hour = (WheelView) v.findViewById(R.id.hour);
		minute = (WheelView) v.findViewById(R.id.minutes);

		int historyHour = 9;
		int historyMinute = 0;

		List<String> hourList = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			hourList.add(i + "");
		}
		houradapter = new DataAdapter(RegisterActivity.this);
		houradapter.setData(hourList);
		hour.setViewAdapter(houradapter);
		hour.setWheelForeground(R.drawable.test_heng);
		hour.setWheelBackground(android.R.color.transparent);
		hour.setShadowColor(0x88FFFFFF, 0x88FFFFFF, 0x88FFFFFF);
		hour.setCyclic(true);
		hour.setCurrentItem(historyHour);

		List<String> minList = new ArrayList<String>();
		minList.add("00");
		minList.add("30");
		minadapter = new DataAdapter(RegisterActivity.this);
		minadapter.setData(minList);
		minute.setViewAdapter(minadapter);
		minute.setWheelForeground(R.drawable.test_heng);
		minute.setWheelBackground(android.R.color.transparent);
		minute.setShadowColor(0x88FFFFFF, 0x88FFFFFF, 0x88FFFFFF);
		minute.setCyclic(false);
		minute.setCurrentItem(historyMinute);

		TextView sure = (TextView) v.findViewById(R.id.time_sure);
		TextView cancel = (TextView) v.findViewById(R.id.time_cancel);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				datePopDismiss();
				// Reads the labels under the wheels rather than their indexes, then passes both
				// through StringUtils.addZero before parsing them as numbers.
				String hourString = houradapter.getItemText(hour.getCurrentItem()).toString().trim();
				String minString = minadapter.getItemText(minute.getCurrentItem()).toString().trim();
				hourString = StringUtils.addZero(Integer.parseInt(hourString));
				minString = StringUtils.addZero(Integer.parseInt(minString));
				switch (timeToSet) {
				case startTime:
					tvStartTime.setText(hourString + ":" + minString);
					// Stored as minutes since midnight: 9:30 gives 9*60+30 = 570, and 23:30 gives
					// 1410.
					shop.setShophoursBegin(Integer.parseInt(hourString)*60+Integer.parseInt(minString));
					LogUtil.e("setShophoursBegin====="+Integer.parseInt(hourString)*60+Integer.parseInt(minString));
					break;
				case endTime:
					tvEndTime.setText(hourString + ":" + minString);
					shop.setShophoursEnd(Integer.parseInt(hourString)*60+Integer.parseInt(minString));
					break;
				default:
					break;
				}

			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				datePopDismiss();
			}
		});
		// Passing -1 for width and height makes the popup fill the screen, so it covers the whole
		// form until sure or cancel is tapped.
		hourPw = new PopupWindow(v, -1, -1);
		hourPw.showAtLocation(rlStartTime, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * Clearing the reference makes a second call do nothing and lets the next showHourPop create a
	 * new popup.
	 */
	private void datePopDismiss() {
		if (hourPw != null) {
			hourPw.dismiss();
			hourPw = null;
		}
	}

	/**
	 * Returns a .png name built from the current time, so captures taken in different seconds get
	 * distinct files.
	 */
	private String setFileName(){
		Date date = new Date(System.currentTimeMillis());  
		return TimeUtil.getStringFromTime(date, "yyyyMMdd_hhmmss") + ".png";
	}

	/**
	 * Writes the stream's bytes over the given file and returns that same File even when writing
	 * fails, since exceptions are only printed.
	 */
	protected File getImageFile(File imageFile, ByteArrayOutputStream outputStream) {
		byte[] bitmapData = outputStream.toByteArray();
		try {
			FileOutputStream fos = new FileOutputStream(imageFile);
			fos.write(bitmapData);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageFile;
	}

	/**
	 * The picker buttons start a camera or gallery flow only when external storage is mounted;
	 * otherwise they just close the dialog.
	 */
	protected boolean sdCardState() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}


	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.take_photo_btn:
					if(sdCardState()){
						// The capture directory is created if it is missing before either flow
						// starts.
						filepath = Constants.FILE_PIC_SCREENSHOT;
						if (!filepath.exists()) {
							filepath.mkdirs();
						}

						getPhoto();
					}
					// The dialog is dismissed whether or not a flow was started.
					mPopPictureDialog.dismiss();
					break;
				case R.id.take_picture_btn:
					if(sdCardState()){
						filepath = Constants.FILE_PIC_SCREENSHOT;
						if (!filepath.exists()) {
							filepath.mkdirs();
						}

						getPicture();
					}
					mPopPictureDialog.dismiss();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 从相机取照片
	 */
	protected void getPhoto(){
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The target file is kept in a field because the camera only returns a status; the 20000
		// result reads imageFile to find where the photo was written.
		imageFile = new File(filepath, setFileName());
		Uri uri = Uri.fromFile(imageFile);
		intent.putExtra("orientation", 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, 20000);
	}



	/**
	 * 从图库取照片
	 */
	protected void getPicture() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		// The chosen image comes back as a Uri in the result data under request code 30000.
		startActivityForResult(intent, 30000);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The three picker checks here and the switch below both run on every result; the pickers
		// only fill their labels, not any shop field.
		if (requestCode == requestCity && resultCode == resultPicked) {
			tvReceiverAddress.setText(data.getStringExtra("city"));
		}else if (requestCode == requestRange && resultCode == resultPicked) {
			tvRange.setText(data.getStringExtra("range"));
		}else if (requestCode == requestSaler && resultCode == resultPicked) {
			tvSaler.setText(data.getStringExtra("saler"));
		}
		
		switch (requestCode) {
			case 20000: {
				// A successful capture goes straight to the crop screen with the file path, and
				// the crop result returns under 40000.
				if (resultCode == RESULT_OK ) {

					Intent intentPic =new Intent(this,CropImageActivity.class);
					intentPic.putExtra("path",imageFile.getAbsolutePath());
					startActivityForResult(intentPic, 40000);

				}
				break;
			}

			case 30000:
				if (resultCode == RESULT_OK && data != null) {
					Uri uri = data.getData();

					// A Uri with an authority is resolved to a file path through the MediaStore
					// DATA column, and a missing cursor or empty result ends the flow without a
					// message. A Uri without an authority has its path used directly as the file
					// path.
					if (!TextUtils.isEmpty(uri.getAuthority())) {
						Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
								null, null, null);
						if (null == cursor) {

							return;
						}
						if (!cursor.moveToFirst()) {
							cursor.close();
							return;
						}
						String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						cursor.close();
						Intent intentPic =new Intent(this,CropImageActivity.class);
						intentPic.putExtra("path",path);
						startActivityForResult(intentPic, 40000);

					}else{

						Intent intentPic =new Intent(this,CropImageActivity.class);
						intentPic.putExtra("path",uri.getPath());
						startActivityForResult(intentPic, 40000);
					}

				}
				break;

			case 40000:
				if (resultCode == RESULT_OK && null != data) {

					String path = data.getStringExtra("path");

					// Decodes the cropped file, encodes it as PNG and overwrites the same path
					// with those bytes before the slot-specific rename.
					Bitmap photo = BitmapFactory.decodeFile(path);

					ByteArrayOutputStream baos = new ByteArrayOutputStream();

					photo.compress(Bitmap.CompressFormat.PNG, 75, baos);
					imageFile = new File(path);
					// Each slot shows the bitmap, sets its flag and renames the file to a fixed
					// name under SD_SAVEDIR, so picking again for the same slot replaces the
					// earlier image. The field is reassigned to the new name because renameTo
					// leaves the old File object pointing at the old path.
					switch (currentImage) {
						case ID_IMAGE:

							imageFileId = getImageFile(imageFile, baos);
							idPic = true;
							ivIdPic.setImageBitmap(photo);
							imageFileId.renameTo(new File(Constants.SD_SAVEDIR + File.separator + "idPic.png"));
							imageFileId = new File(Constants.SD_SAVEDIR + File.separator + "idPic.png");
							LogUtil.e("imageFileId"+imageFileId);
							break;
						case LINCENCE_IMAGE:

							imageFileLicence = getImageFile(imageFile, baos);
							licencePic = true;
							ivLicencePic.setImageBitmap(photo);
							imageFileLicence.renameTo(new File(Constants.SD_SAVEDIR + File.separator + "licensePic.png"));
							imageFileLicence = new File(Constants.SD_SAVEDIR + File.separator + "licensePic.png");
							LogUtil.e("imageFileLicence"+imageFileLicence);
							break;
						case SHOP_LOGO:

							imageFileShopLogo = getImageFile(imageFile, baos);
							shopLogo = true;
							ivShopLogo.setImageBitmap(photo);
							imageFileShopLogo.renameTo(new File(Constants.SD_SAVEDIR + File.separator + "shopLogoPic.png"));
							imageFileShopLogo = new File(Constants.SD_SAVEDIR + File.separator + "shopLogoPic.png");
							LogUtil.e("imageFileShopLogo"+imageFileShopLogo);
							break;
						default:
							break;
					}

				}
				break;

			default:
				break;
		}

	}

	/**
	 * Hides the soft keyboard only when some view has focus; with nothing focused it does nothing.
	 */
	private void hideInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (this.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);

		}
	}

	/**
	 * Reads every field, then validates in a fixed order: shop type, verification code, matching
	 * non-empty password, shop name, legal person, optional active code, ID number, phone, licence
	 * number, trigger price, address, contact name and phone, then the four picker labels. The
	 * first failure shows a toast and stops. Each passing step writes its value into shop, so a
	 * failed attempt can leave earlier values set.
	 */
	private void Register() {
		
		 PassWord = etPassWord.getText().toString().trim();

		 ConfirmPassWord = etConfirmPassWord.getText().toString().trim();

		 ShopName = etShopName.getText().toString().trim();

		 LegalName = etLegalName.getText().toString().trim();

		 Phone = etPhone.getText().toString().trim();

		 FixedNumber = etFixedNumber.getText().toString().trim();
		 
		 ActiveCode=etActiviteCode.getText().toString().trim();

		 LegalCard = etLegalCard.getText().toString().trim();

		 BusinessLicence = etBusinessLicence.getText().toString().trim();

		 DetailAddress = etDetailAddress.getText().toString().trim();

		 TriggerPrice = etTriggerPrice.getText().toString().trim();

		 ReceiverPersonName = etReceiverPersonName.getText().toString().trim();

		 ReceiverPersonPhone = etReceiverPersonPhone.getText().toString().trim();
		 
		 Code = etCode.getText().toString().trim();
		 

		if (rbRestaurant.isChecked() || rbStore.isChecked() || rbDistributor.isChecked()) {
			// 验证码随注册提交，由服务器核对
			if (!StringUtils.isEmpty(Code)) {
				if (PassWord.equals(ConfirmPassWord) && !StringUtils.isEmpty(PassWord)) {
					shop.setPassword(PassWord);
					if (!StringUtils.isEmpty(ShopName)) {
						shop.setShopName(ShopName);
						if (!StringUtils.isEmpty(LegalName)) {
							shop.setLegalPerson(LegalName);
							// The fixed number is optional and is stored only when given.
							if (!StringUtils.isEmpty(FixedNumber)) {
								shop.setTel(FixedNumber);
							}
							// The active code is optional too, but when given it must be exactly 8
							// characters or registration stops here.
							if (!StringUtils.isEmpty(ActiveCode)) {
								if (ActiveCode.length() == 8) {
									shop.setActiveCode(ActiveCode);
								}else{
									ToastUtil.showShort(this, "请输入正确的激活码");
									return;
								}
								
							}
							if (!StringUtils.isEmpty(LegalCard)) {
								// Only lengths 15 and 18 are accepted; no other format check is
								// made on the ID number.
								if (LegalCard.length()==18 || LegalCard.length()==15) {
									shop.setIdNo(LegalCard);
									if (!StringUtils.isEmpty(Phone) && StringUtils.isPhone(Phone)) {
										shop.setLegalPersonMobile(Phone);
										if (!StringUtils.isEmpty(BusinessLicence)) {
											shop.setLicenseNo(BusinessLicence);
											// The price must contain at least one digit; it is
											// then multiplied by 100 and rounded, so 12.5 becomes
											// 1250 and 0.01 becomes 1.
											if (!StringUtils.isEmpty(TriggerPrice) && TriggerPrice.matches(".*\\d.*")) {
												double price = Double.parseDouble(TriggerPrice);
												int priceInFen = (int) Math.round( price * 100 );
												shop.setTriggerPrice(priceInFen);
												if (!StringUtils.isEmpty(DetailAddress)) {
													shop.setShopAddress(DetailAddress);
													if (!StringUtils.isEmpty(ReceiverPersonName)) {
														shop.setDeliverName(ReceiverPersonName);
														if (!StringUtils.isEmpty(ReceiverPersonPhone) && StringUtils.isPhone(ReceiverPersonPhone)) {
															shop.setDeliverMobile(ReceiverPersonPhone);
															// The four picker labels are only checked for text;
															// their values are not copied into shop here.
															if (StringUtils.isEmpty(tvReceiverAddress.getText().toString())) {
																ToastUtil.showShort(this, "请选择地址");
															} else {
																if (StringUtils.isEmpty(tvRange.getText().toString())) {
																	ToastUtil.showShort(this, "请选择经营范围");
																} else {
																	if (StringUtils.isEmpty(tvStartTime.getText().toString())) {
																		ToastUtil.showShort(this, "请选择营业开始时间");
																	} else {
																		if (StringUtils.isEmpty(tvEndTime.getText().toString())) {
																			ToastUtil.showShort(this, "请选择营业结束时间");
																		} else {
																			// Any image slot left unpicked is uploaded as
																			// none.PNG, a copy of R.drawable.back written by
																			// SavePicInLocal just before.
																			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.back);
																			SavePicInLocal(bitmap);
																			File photo = new File(Constants.SD_SAVEDIR+"/none.PNG");
																			Gson gson = new Gson();
																			String shopJson = gson.toJson(shop);
																			RequestParams params = new RequestParams();
																			params.put("shopJson", shopJson);
																			params.put("verifyCode", Code);
																			// A missing image file stops the request and asks
																			// the user to pick the pictures again.
																			try {
																				if (idPic) {
																					params.put("idPic", imageFileId, "image/png");
																				}else{
																					params.put("idPic", photo, "image/png");
																				}
																				if (licencePic) {
																					params.put("licensePic",imageFileLicence,"image/png");
																				}else{
																					params.put("licensePic",photo,"image/png");
																				}
																				if (shopLogo) {
																					params.put("shopLogo", imageFileShopLogo, "image/png");
																				}else{
																					params.put("shopLogo",photo,"image/png");
																				}
																			} catch (FileNotFoundException e) {
																				e.printStackTrace();
																				ToastUtil.showShort(this, "图片不存在，请重新选择");
																				return;
																			}
																			
																			// The progress dialog is shown after the request is
																			// queued; the reply arrives in httpOnResponse or
																			// httpOnError.
																			httpPostRequest(BaseApi.Register(), params, BaseApi.API_SHOP_REGISTER);
																			showDialog(this, "正在注册...");
																		}
																	}
																}
															}
														}else{
															ToastUtil.showShort(this, "请输入收货联系人电话");
														}
													}else{
														ToastUtil.showShort(this, "请输入收货联系人");
													}
												}else{
													ToastUtil.showShort(this, "请输入详细地址");
												}
											}else{
												ToastUtil.showShort(this, "请输入最低价格");
											}
										}else{
											ToastUtil.showShort(this, "请输入营业执照号码");
										}

									}else{
										ToastUtil.showShort(this, "请输入正确的手机号");
									}

								}else{
									ToastUtil.showShort(this, "请输入法人身份证号码");
								}

							}else{
								ToastUtil.showShort(this, "请输入法人身份证号码");
							}
						}else{
							ToastUtil.showShort(this, "请输入企业法人");
						}
					}else{
						ToastUtil.showShort(this, "请输入商家名称");
					}
				}else{
					ToastUtil.showShort(this, "密码错误");
				}
			}else{
				ToastUtil.showShort(this, "验证码错误");
			}

		}else{
			ToastUtil.showShort(this, "请选择商家类型");
		}
	}

	
	/**
	 * Encodes the bitmap as full-quality PNG and writes it to none.PNG under SD_SAVEDIR, creating
	 * the directory if needed and deleting any older copy first. Failures are printed, not
	 * reported, and all three streams are closed in finally.
	 */
	private void SavePicInLocal(Bitmap bitmap) {
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG,100, out);
			byte[] tempArray = out.toByteArray();
			String path = Constants.SD_SAVEDIR;
			File f = new File(path);
			if (!f.exists()) {
				f.mkdir();
			}
			String picPath = path + "/none.PNG";
			f = new File(picPath);
			f.delete();
			if (!f.exists()) {
				f.createNewFile();
			}
			fos = new FileOutputStream(f);
			bos = new BufferedOutputStream(fos);
			bos.write(tempArray);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			if (bos != null)
				try {
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			if (fos != null)
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}
	

	@Override
	protected void httpOnResponse(String json, int action) {
		switch (action) {
		case BaseApi.API_SHOP_REGISTER:
			try {
				JSONObject obj = new JSONObject(json);
				// getString throws when shopId is absent, so in that case no shop-info request
				// goes out and the user stays on the form.
				String shopId = obj.getString("shopId");
				getShopInfo(shopId);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case BaseApi.API_SHOP_INFORMATION:
			Gson gson = new Gson();
			// This local shop hides the field, so the saved object is the server's copy, not the
			// form's.
			Shop shop = gson.fromJson(json, Shop.class);
			Constants.saveShop(this, shop);
			ToastUtil.showShort(this, "注册成功");
			finish();
			Intent mainIntent = new Intent(this,MainActivity.class);
			startActivity(mainIntent);
			break;
			case BaseApi.API_SHOP_REGISTERCODE:
				try {
					JSONObject data = new JSONObject(json);
					// optString gives an empty string when the key is missing, so get_code keeps
					// its previous value in that case.
					if (! StringUtils.isEmpty(data.optString("verifyCode"))) {
						get_code = data.optString("verifyCode");
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void httpOnError(com.bc.hysj.model.Error error, int action) {
		super.httpOnError(error, action);
		switch (action) {
			case BaseApi.API_SHOP_REGISTERCODE:
			
				ToastUtil.showShort(this, "账号已存在");
				cancelTimer();
				break;
			case BaseApi.API_SHOP_REGISTER:
				if (error.getErrorId() == com.bc.hysj.model.Error.ERROR_OPERATION_NOTALLOWED) {
					ToastUtil.showShort(this, "验证码错误");
				}
				break;
		default:
			break;
		}
	}
	/**
	 * The id arrives as a string in the register response and must parse as a long for the
	 * shop-info URL.
	 */
	private void getShopInfo(String shopId) {
		httpGetRequest(mrequestQueue, BaseApi.getShopInformationUrl(Long.parseLong(shopId)), BaseApi.API_SHOP_INFORMATION);
	}

	/**
	 * Works with or without a running countdown: cancelling the Timer drops its scheduled task,
	 * and the label and isRunning are reset either way so another code can be sent.
	 */
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			if (task != null) {
				task.cancel();
			}
		}
		isRunning = false;
		tvSendCode.setText("发送验证码");
	}
	
	
	/**
	 * Schedules the countdown task to run at once and then every 1000 ms, giving it the handler,
	 * 60 and 1.
	 */
	private void startTimerTask() {
		timer = new Timer();
		task = new CountDownThread(handler, 60, 1);
		timer.schedule(task, 0, 1000);
		isRunning = true;
	}
	
	/**
	 * Receives countdown messages on the main thread: what 1 carries a count in arg1, shown on
	 * tvSendCode while it is above zero; at zero or below the countdown is cancelled and the label
	 * restored.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int numberSms = msg.arg1;
				if (numberSms > 0) {
					tvSendCode.setText(msg.arg1 + "秒后重发") ;
				} else {
					cancelTimer();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue here halts the pending GET requests started from this screen.
		mrequestQueue.stop();
	}
}
