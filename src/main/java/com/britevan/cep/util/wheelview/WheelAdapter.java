/*
 * Supplies a wheel's items as strings by index, with their count and maximum length.
 */
package com.britevan.cep.util.wheelview;

public interface WheelAdapter {

	String getItem(int index);
 
	int getItemsCount();

	int getMaximumLength();
}
