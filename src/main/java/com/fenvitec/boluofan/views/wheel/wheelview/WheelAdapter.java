package com.fenvitec.boluofan.views.wheel.wheelview;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
	
	/**
	 * Gets wheel items count
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * @param index the item index
	 * @return the wheel item text
	 */
	public String getItem(int index);

	/**
	 * Returns a String for the item at index, separate from the display text given by getItem.
	 */
	public String getCurrentId(int index);

	/**
	 * Gets maximum item length.
	 * @return the maximum item length
	 */
	public int getMaximumLength();
}
