/*
 * Stand-in for the android-wheel library (kankan.wheel.widget), which no package registry serves:
 * a wheel adapter whose items are texts, shown in a plain TextView or in a given layout's TextView.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	protected Context context;
	private int itemResourceId;
	private int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context) {
		this(context, 0, 0);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView textView;
		if (itemResourceId == 0) {
			textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18);
			textView.setTextColor(Color.DKGRAY);
			textView.setSingleLine(true);
			textView.setPadding(0, 12, 0, 12);
			convertView = textView;
		} else {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			}
			textView = (TextView) (itemTextResourceId == 0 ? convertView
					: convertView.findViewById(itemTextResourceId));
		}
		CharSequence text = getItemText(index);
		textView.setText(text == null ? "" : text);
		return convertView;
	}
}
