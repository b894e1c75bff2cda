/*
 * Stand-in for the android-wheel library (kankan.wheel.widget), which no package registry serves:
 * the listener that a WheelView notifies when its current item changes.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
