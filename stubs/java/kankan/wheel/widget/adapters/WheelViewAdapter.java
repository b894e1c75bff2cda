/*
 * Stand-in for the android-wheel library (kankan.wheel.widget), which no package registry serves:
 * the adapter a WheelView takes its items from.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);
}
