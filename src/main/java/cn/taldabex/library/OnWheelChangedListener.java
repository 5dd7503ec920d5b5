/*
 * Callback given the wheel plus its previous and new item index.
 */
package cn.taldabex.library;

/**
 * Told by a WheelView each time its current item changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
