/*
 * Lists the cities of one province and, on a tap, moves the city picker down one level. It records
 * the chosen city, appends the city name to the picker's heading and swaps the picker's list to
 * that city's districts. It works through static instance fields of RegisterActivity and
 * CityListActivity, so the state of those screens is changed directly from here.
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
import com.bc.hysj.model.LocationDistrict;
import com.bc.hysj.ui.shop.CityListActivity;
import com.bc.hysj.ui.shop.RegisterActivity;

import java.util.List;

public class CityAdapter extends BaseAdapter {

	private Context mContext;
	private List<City> mList;

	public CityAdapter(Context context, List<City> List) {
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
			holder.city = (TextView) convertView.findViewById(R.id.tvItemCity);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Declared final so the click listener below can capture this row's city. The listener is
		// set again on every bind, so a recycled row always acts for the city it now shows.
		final City item = (City) getItem(position);
		holder.city.setText(item.getCityName());
		holder.city.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// RegisterActivity.instance is checked for null, so the picker also works when it
				// is opened without the registration screen. In that case only the picker's
				// address is updated.
				if (RegisterActivity.instance != null) {
					RegisterActivity.instance.shop.setCityName(item.getCityName());
					RegisterActivity.instance.shop.setCityId(item.getCityId());
				}

				// CityListActivity.instance is used without a check, so a tap expects that screen
				// to be live. The heading is joined with no separator: a heading showing only the
				// province name becomes the province name followed directly by the city name.
				String province = CityListActivity.instance.tvCity.getText().toString();
				CityListActivity.instance.tvCity.setText(province + item.getCityName());
				List<LocationDistrict> districts = item.getLocationDistricts();
				// Setting a new adapter on the same ListView turns the city list into the district
				// list in place. The district taps are then handled by LocationDistrictAdapter.
				LocationDistrictAdapter adapt = new LocationDistrictAdapter(mContext, districts);
				CityListActivity.instance.lvCity.setAdapter(adapt);
				CityListActivity.instance.address.setCity(item.getCityName());
				CityListActivity.instance.address.setCityId(item.getCityId());
			}

		});
		return convertView;
	}

	static class Holder {
		TextView city;
	}
}
