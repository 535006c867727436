package com.britevan.cep.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.util.wheelview.OnWheelScrollListener;
import com.britevan.cep.util.wheelview.WheelView;
import com.britevan.cep.util.wheelview.adapter.NumericWheelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *设置时间的弹出窗
 * 
 */
public class CustomDateDialog extends Dialog {

	public CustomDateDialog(Context context) {
		super(context);
	}

	public CustomDateDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each dialog's own flag, set to true by either of its buttons.
	 */
	boolean pageFlag = false; //点击按钮之前不关闭
	@Override
	public void dismiss() {
		if (pageFlag) {
			super.dismiss();
		}
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;
		private String message;
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener positiveCancelClickListener;
		Map<String, Integer> dateMap = new HashMap<>();

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 * @return
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the map that receives the selected hour and minute on confirm
		 * 
		 * @param map
		 * @return
		 */

		public Builder setDateMap(Map<String, Integer> map) {
			this.dateMap = map;
			return this;
		}

		public Builder setPositiveButton(
				DialogInterface.OnClickListener listener, DialogInterface.OnClickListener canclelistener) {
			positiveButtonClickListener = listener;
			positiveCancelClickListener = canclelistener;
			return this;
		}

		WheelView hour;
		WheelView min;
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
			}
		};

		public CustomDateDialog create() {
			final CustomDateDialog dialog = new CustomDateDialog(context,
					R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(
					R.layout.cp_custom_date_prompt, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			((TextView) layout.findViewById(R.id.date_message))
					.setText(message);

			hour = (WheelView) layout.findViewById(R.id.date_hour);
			// Hours 0 to 23 are shown as two digits, so 7 displays as "07". Because the range
			// starts at 0, the item index equals the hour.
			NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context,
					0, 23, "%02d");
			hourAdapter.setLabel("");
			hour.setViewAdapter(hourAdapter);
			// Cyclic, so scrolling past 23 wraps back to 00.
			hour.setCyclic(true);
			hour.addScrollingListener(scrollListener);

			min = (WheelView) layout.findViewById(R.id.date_min);
			// Minutes 0 to 59, with the same rule that the index equals the value.
			NumericWheelAdapter minAdapter = new NumericWheelAdapter(context,
					0, 59, "%02d");
			minAdapter.setLabel("");
			min.setViewAdapter(minAdapter);
			min.setCyclic(true);
			min.addScrollingListener(scrollListener);

			hour.setVisibleItems(5); // Number of items
			min.setVisibleItems(5); // Number of items
			// set the confirm button
			if (positiveButtonClickListener != null) {
				((Button) layout.findViewById(R.id.date_enter))
						.setOnClickListener(new View.OnClickListener() {
							// Attached only when a confirm listener is set; the cancel handler only
							// when a cancel listener is set.
							public void onClick(View v) {
								// Set before the listener runs, so a dismiss() from the listener
								// actually closes the dialog.
								dialog.pageFlag = true;
								// Stores the wheel indices as Integers under "hour" and "min" in
								// the caller's map, so index 14 means 14.
								dateMap.put("hour", hour.getCurrentItem());
								dateMap.put("min", min.getCurrentItem());
								positiveButtonClickListener.onClick(dialog,
										Dialog.BUTTON_POSITIVE);
							}
						});
			}
			// set the cancel button
			if (positiveCancelClickListener != null) {
				((Button) layout.findViewById(R.id.date_cancer))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								dialog.pageFlag = true;
								positiveCancelClickListener.onClick(dialog,
										Dialog.BUTTON_NEGATIVE);
							}
						});
			}


			dialog.setContentView(layout);
			return dialog;
		}

	}
}
