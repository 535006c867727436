/*
 * Shows each element of a fixed array as one wheel item, with the item count equal to the array
 * length; an element's text is its toString(), so a null element throws.
 */
package com.britevan.cep.util.wheelview.adapter;

import android.content.Context;

/**
 * 数组滚轮适配器：每项显示数组元素的 toString()
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		return items[index].toString();
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
}
