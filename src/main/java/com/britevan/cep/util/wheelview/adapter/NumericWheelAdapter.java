/*
 * Shows a run of consecutive integers as wheel items: the count is maxValue - minValue + 1, e.g. 0
 * to 23 gives 24 items, and item 5 with format "%02d" and label "时" reads "05时".
 */
package com.britevan.cep.util.wheelview.adapter;

import android.content.Context;

/**
 * 数字滚轮适配器：显示 minValue 到 maxValue 的整数，按 format 格式化并加上 label
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private int minValue;
	private int maxValue;
	private String format;
	/**
	 * Stays empty until setLabel is called, so items then show just the formatted number.
	 */
	private String label = "";

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/**
	 * 设置每项数字后的单位文字
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public CharSequence getItemText(int index) {
		return String.format(format, minValue + index) + label;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}
}
