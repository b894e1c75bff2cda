/*
 * Lists the districts of the city chosen in CityListActivity; tapping one completes the location
 * choice. The click reads and updates the live CityListActivity, and RegisterActivity when it is
 * open, through their static instance fields. It then stores the full selection in
 * Constants.shopAddress and closes the city list.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.application.Constants;
import com.bc.hysj.model.LocationDistrict;
import com.bc.hysj.ui.shop.CityListActivity;
import com.bc.hysj.ui.shop.RegisterActivity;

import java.util.List;

public class LocationDistrictAdapter extends BaseAdapter {
	private Context mContext;
	private List<LocationDistrict> mList;

	public LocationDistrictAdapter(Context context, List<LocationDistrict> mList) {
		this.mContext = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// No null check: the list must be non-null.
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
			holder.city = (TextView) convertView.findViewById(R.id.tvItemCity);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final LocationDistrict item = (LocationDistrict) getItem(position);
		holder.city.setText(item.getDistrictName());
		// Works only while CityListActivity.instance is set, since the handler dereferences it
		// without a check.
		holder.city.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Read before the append, so for a label showing province and city the district is
				// added once, and the same combined text goes to the register screen.
				String provinceCity = CityListActivity.instance.tvCity.getText().toString();
				CityListActivity.instance.tvCity.setText(provinceCity + item.getDistrictName());
				if(RegisterActivity.instance != null){
					RegisterActivity.instance.shop.setDistrictName(item.getDistrictName());
					RegisterActivity.instance.shop.setLocationDistrictId(item.getLocationDistrictId());
					Intent intent =new Intent(mContext,RegisterActivity.class);
					intent.putExtra("city",provinceCity + item.getDistrictName());
					// Result code 1 and the "city" extra are set before the finish below, so the
					// caller receives them when the list closes; no result is set when no register
					// screen is open.
					CityListActivity.instance.setResult(1, intent);
				}
				// Province and city come from the list activity's address, and only the district
				// comes from the tapped item.
				Constants.shopAddress.setProvince(CityListActivity.instance.address.getProvince());
				Constants.shopAddress.setProvinceId(CityListActivity.instance.address.getProvinceId());
				Constants.shopAddress.setCity(CityListActivity.instance.address.getCity());
				Constants.shopAddress.setCityId(CityListActivity.instance.address.getCityId());
				Constants.shopAddress.setLocationDistrict(item.getDistrictName());
				Constants.shopAddress.setLocationDistrictId(item.getLocationDistrictId());
				CityListActivity.instance.finish();
			}
		});
		return convertView;
	}

	static class Holder {
		TextView city;
	}

	public List<LocationDistrict> getmList() {
		return mList;
	}

	public void setmList(List<LocationDistrict> mList) {
		this.mList = mList;
	}
}
