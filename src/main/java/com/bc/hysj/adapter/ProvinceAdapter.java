/*
 * Lists Province names and, on a tap, drives the city picker. If the registration screen is alive,
 * the chosen province is stored on its shop. The name is then shown on CityListActivity, that
 * screen's city list is swapped to a CityAdapter over the province's cities, and the province is
 * recorded in its address. Both screens are reached through their static instance fields, so
 * CityListActivity.instance must be set whenever a row is tapped.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.model.City;
import com.bc.hysj.model.Province;
import com.bc.hysj.ui.shop.CityListActivity;
import com.bc.hysj.ui.shop.RegisterActivity;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<Province> mList;
	
	public ProvinceAdapter(Context context,List<Province> List){
		mContext = context;
		mList = List;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_city, null);
			holder = new Holder();
			holder.city = (TextView)convertView.findViewById(R.id.tvItemCity);
			convertView.setTag(holder);
		} else{
			holder = (Holder)convertView.getTag();
		}
		// item is final so the click listener built below reads the province of this binding, and
		// the new listener replaces the old one so a recycled row acts for its current province.
		final Province item = (Province)getItem(position);
		holder.city.setText(item.getProvinceName());
		holder.city.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Registration is optional here: with no RegisterActivity alive, only the city
				// list screen is updated.
				if(RegisterActivity.instance != null){
					RegisterActivity.instance.shop.setProvinceName(item.getProvinceName());
					RegisterActivity.instance.shop.setProvinceId(item.getProvinceId());
				}
				
				CityListActivity.instance.tvCity.setText(item.getProvinceName());
				List<City> citys = item.getCities();
				CityAdapter adapt = new CityAdapter(mContext, citys);
				CityListActivity.instance.lvCity.setAdapter(adapt);
				CityListActivity.instance.address.setProvince(item.getProvinceName());
				CityListActivity.instance.address.setProvinceId(item.getProvinceId());
			}

		});
		return convertView;
	}
	static class Holder{
		TextView city;
	}
	
	public List<Province> getmList() {
		return mList;
	}

	public void setmList(List<Province> mList) {
		this.mList = mList;
	}
}
