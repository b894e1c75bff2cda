/*
 * Shows a full-screen popup with three linked wheels for picking a province, a city within it and
 * a district within that city, then reports the choice to a listener. The name lists pList, cList
 * and lList feed the wheel adapters and are refilled in place when a higher wheel moves.
 * provincePosition, cityPosition and districtPosition track the current selection. Moving a wheel
 * resets every wheel below it to its first item. Pressing finish looks up the selected objects by
 * these positions and passes their names and ids to the callback.
 */
package com.bc.hysj.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.adapter.DataAdapter;
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.City;
import com.bc.hysj.model.LocationDistrict;
import com.bc.hysj.model.Province;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * 地址滚轮
 */

public class LocationWheel extends PopupWindow{
	
	private Context context;
	private View view;
	private LayoutInflater inflater;
	private WheelView wvProvince,wvCity,wvLocationDistrict;
	private List<Province> provinces;
	private DataAdapter pAdapter,cAdapter,lAdapter;
	private LocationResultListener listener;
	
	private List<String> pList = new ArrayList<String>();
	private List<String> cList = new ArrayList<String>();
	private List<String> lList = new ArrayList<String>();
	
	/**
	 * Indexes into provinces, that province's cities and that city's districts. All start at 0 to
	 * match the first item each wheel shows.
	 */
	private int provincePosition = 0;
	private int cityPosition = 0;
	private int districtPosition = 0;
	
	public interface LocationResultListener{
		void onClick(String province,int pid,String city,int cid,String district,int lid);
	}
	
	/**
	 * Order matters: the three name lists are filled for the first province and its first city
	 * before initView, because initWheel builds the adapters from them.
	 */
	public LocationWheel(Context context,List<Province> provinces ,LocationResultListener listener) {
		this.context = context;
		this.provinces = provinces;
		this.listener = listener;
		inflater = MainApplication.getLayoutInflater();
		view = inflater.inflate(R.layout.popup_wheel, null);
		setContentView(view);
		setProperty();
		initProvinceList();
		initCityList(0);
		initDistrictList(0, 0);
		initView();
	}
	
	/**
	 * Rebuilds cList for one province. The list is cleared first so names don't pile up across
	 * selections. An out-of-range index or a province with no cities leaves the list empty, since
	 * any exception is swallowed after the clear.
	 */
	private void initCityList(int position) {
		try {
			cList.clear();
			if(provinces.get(position).getCities().size() != 0){
				for(City c:provinces.get(position).getCities()){
					cList.add(c.getCityName());
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Same pattern one level down: lList ends up empty when either index misses or the city has no
	 * districts.
	 */
	private void initDistrictList(int provincePosition,int cityPosition) {
		try {
			lList.clear();
			if(provinces.get(provincePosition).getCities().get(cityPosition).getLocationDistricts().size() != 0){
				for(LocationDistrict l:provinces.get(provincePosition).getCities().get(cityPosition).getLocationDistricts()){
					lList.add(l.getDistrictName());
				}
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Called only from the constructor and never cleared, so pList holds every province name in
	 * list order.
	 */
	private void initProvinceList() {
		try {
			for(Province p:provinces){
				pList.add(p.getProvinceName());
			}
		} catch (Exception e) {
		}
	}
	
	private void setProperty() {
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true); 
		setBackgroundDrawable(new BitmapDrawable());
	}
	
	private void initView(){
		View vCancel = view.findViewById(R.id.vCancel);
		vCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		TextView tvFinish = (TextView) view.findViewById(R.id.tvFinish);
		tvFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// If any level is missing, such as a city with no districts where index 0
					// fails, the exception skips the callback. The popup is still dismissed below.
					Province province = provinces.get(provincePosition);
					City city = province.getCities().get(cityPosition);
					LocationDistrict district = city.getLocationDistricts().get(districtPosition);
					
					String provinceName = province.getProvinceName();
					int provinceId = province.getProvinceId();
					String cityName = city.getCityName();
					int cityId = city.getCityId();
					String districtName = district.getDistrictName();
					int districtId = district.getLocationDistrictId();
					
					listener.onClick(provinceName, provinceId, cityName, cityId, districtName, districtId);
				} catch (Exception e) {}
				dismiss();
				
			}
		});
		initWheel();
	}
	
	private void initWheel(){
		wvProvince = (WheelView) view.findViewById(R.id.wvProvince);
		wvCity = (WheelView) view.findViewById(R.id.wvCity);
		wvLocationDistrict = (WheelView) view.findViewById(R.id.wvLocationDistrict);
		
		initProvince();
		initCity();
		initDistrict();
		
		// A new province rebuilds both lower lists and adapters and resets city and district to 0,
		// matching setWheel's setCurrentItem(0).
		wvProvince.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				provincePosition = newValue;
				cityPosition = 0;
				districtPosition = 0;
				initCityList(newValue);
				initDistrictList(newValue, 0);
				initCity();
				initDistrict();
			}
		});
		
		// A new city rebuilds only the district wheel; provincePosition stays as it is.
		wvCity.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				cityPosition = newValue;
				districtPosition = 0;
				initDistrictList(provincePosition, newValue);
				initDistrict();
			}
		});
		
		wvLocationDistrict.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				districtPosition = newValue;
			}
		});
	}
	
	/**
	 * Each call makes a fresh adapter over the current lList, so the wheel shows the refilled
	 * names.
	 */
	private void initDistrict(){
		lAdapter = new DataAdapter(context);
		lAdapter.setData(lList);
		wvLocationDistrict.setViewAdapter(lAdapter);
		setWheel(wvLocationDistrict);
	}
	
	private void initCity(){
		cAdapter = new DataAdapter(context);
		cAdapter.setData(cList);
		wvCity.setViewAdapter(cAdapter);
		setWheel(wvCity);
	}

	private void initProvince(){
		pAdapter = new DataAdapter(context);
		pAdapter.setData(pList);
		wvProvince.setViewAdapter(pAdapter);
		setWheel(wvProvince);
	}
	
	private void setWheel(WheelView wv){
		wv.setWheelForeground(R.drawable.ic_wheel_foreground);
		wv.setWheelBackground(android.R.color.transparent);
		// Alpha 0x00 makes all three shadow colors fully transparent.
		wv.setShadowColor(0x00ffffff, 0x00ffffff, 0x00ffffff);
		wv.setCyclic(false);
		wv.setCurrentItem(0);
	}
}
