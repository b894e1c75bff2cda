/*
 * Shows SupplierProduct entries as cells with a square picture area, a name and a price. The cell
 * width is worked out once in the constructor and applied to each newly inflated row. Recycled
 * rows reuse the Holder stored as their tag, and every getView call binds the row again from the
 * list.
 */
package com.bc.hysj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bc.hysj.R;
import com.bc.hysj.application.MainApplication;
import com.bc.hysj.model.SupplierProduct;
import com.bc.hysj.util.PortraitLoad;
import com.bc.hysj.util.ScreenUtil;
import com.bc.hysj.util.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ProductAdapter extends BaseAdapter{
	
	private Context context;
	private List<SupplierProduct> list;
	private LayoutInflater inflater;
	
	/**
	 * Side length in pixels of the square picture area, set once by the constructor.
	 */
	private int width = 0;

	public ProductAdapter(Context context,List<SupplierProduct> list) {
		this.context = context;
		setList(list);
		inflater = MainApplication.getLayoutInflater();
		// Half of the screen width left after the dip2px value for 13 is taken off; with a
		// 1080-pixel screen and dip2px returning 39, width is (1080 - 39) / 2 = 520.
		width = (ScreenUtil.ScreenWidth(context) - ScreenUtil.dip2px(context, 13)) / 2;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the grid can be shown before any data is set.
		return getList() == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.item_product_info, null);
			
			holder.ivDelPrice = (ImageView)convertView.findViewById(R.id.ivDelPrice);
			holder.ivProductPic = (ImageView)convertView.findViewById(R.id.ivProductPic);
			holder.ivSpecialPrice = (ImageView)convertView.findViewById(R.id.ivSpecialPrice);
			holder.tvProductName = (TextView)convertView.findViewById(R.id.tvProductName);
			holder.tvProductPrice = (TextView)convertView.findViewById(R.id.tvProductPrice);
			holder.llProductPic = (LinearLayout)convertView.findViewById(R.id.llProductPic);
			
			// Layout params are resized only when a row is inflated, because a recycled row
			// already carries the square size.
			LinearLayout.LayoutParams pram =(LinearLayout.LayoutParams)holder.llProductPic.getLayoutParams();
			pram.width = width ;
			pram.height = width ;
            holder.llProductPic.setLayoutParams(pram);
			
			convertView.setTag(holder);
		} else{
			holder = (Holder)convertView.getTag();
		}
		
		SupplierProduct data = getList().get(position);
		
		// Each field is set only when the product has a value for it.
		if (!StringUtils.isEmpty(data.getProductName())) {
			holder.tvProductName.setText(data.getProductName());
		}
		// The unit price is held in hundredths: intValue() drops any fraction, then 0.01 scales
		// it, so 1299 is shown as "¥ 12.99" through the two-decimal pattern.
		if (data.getUnitPrice() != null) {
			DecimalFormat df = new DecimalFormat("######0.00");
			holder.tvProductPrice.setText("¥ " + df.format(data.getUnitPrice().intValue() * 0.01));
		}
		if (data.getMainImage() != null) {
			// The picture is loaded by PortraitLoad from the main image path together with a fixed
			// suffix string.
			PortraitLoad.RoundImage(data.getMainImage(), "@240w_240h_1e_1c.png", holder.ivProductPic, context, 0);
		}
		return convertView;
	}

	public List<SupplierProduct> getList() {
		return list;
	}

	public void setList(List<SupplierProduct> list) {
		this.list = list;
	}
	
	class Holder{
		ImageView ivDelPrice;
		ImageView ivProductPic;
		ImageView ivSpecialPrice;
		
		TextView tvProductName;
		TextView tvProductPrice;
		
		LinearLayout llProductPic;
		
	}
	
}
