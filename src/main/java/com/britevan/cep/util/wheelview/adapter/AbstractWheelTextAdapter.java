package com.britevan.cep.util.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britevan.cep.R;

/**
 * Base of the text wheel adapters: each item is a centred TextView showing getItemText(index).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** 文字大小(sp) */
	private static final int TEXT_SIZE = 20;
	/** 文字上下留白(dp) */
	private static final int TEXT_PADDING = 8;

	protected Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 返回第 index 项的文字
	 */
	public abstract CharSequence getItemText(int index);

	/**
	 * WheelView asks only for items in range and passes no convertView: each item is a new
	 * TextView.
	 */
	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView tv = getTextView();
		tv.setText(getItemText(index));
		return tv;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return getTextView();
	}

	private TextView getTextView() {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TEXT_SIZE);
		tv.setTextColor(context.getResources().getColor(R.color.text_color));
		tv.setSingleLine();
		int pad = (int) (TEXT_PADDING * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		return tv;
	}

	/**
	 * The items never change (a new list gets a new adapter), so there is nothing to observe.
	 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
