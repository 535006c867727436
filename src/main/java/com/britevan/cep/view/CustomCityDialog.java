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
import com.britevan.cep.container.HomeEnergyApplication;
import com.britevan.cep.util.wheelview.OnWheelChangedListener;
import com.britevan.cep.util.wheelview.WheelView;
import com.britevan.cep.util.wheelview.adapter.ArrayWheelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 *选择城市的弹出窗
 * 
 */
public class CustomCityDialog extends Dialog {

	public CustomCityDialog(Context context) {
		super(context);
	}

	public CustomCityDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each dialog's own flag. It starts false and is set to true by either of its buttons.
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
		/**
		 * Index of the first wheel's current item. It selects which list the second wheel shows.
		 */
		int cityIndex = 0;
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener positiveCancelClickListener;
		Map<String, String> cityMap = new HashMap<>();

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
		 * Set the map that receives the selected city on confirm
		 * 
		 * @param map
		 * @return
		 */

		public Builder setCityMap(Map<String, String> map) {
			this.cityMap = map;
			return this;
		}

		public Builder setPositiveButton(
				DialogInterface.OnClickListener listener, DialogInterface.OnClickListener canclelistener) {
			positiveButtonClickListener = listener;
			positiveCancelClickListener = canclelistener;
			return this;
		}

		WheelView cityWheel;
		WheelView areaWheel;
		OnWheelChangedListener cityChangedListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// wheel滚动时
				cityIndex = wheel.getCurrentItem();
				// The second wheel's list is looked up by "C" plus the first wheel's index, so
				// index 3 reads the key "C3".
				areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(context,
						HomeEnergyApplication.data.citys.get("C" + cityIndex)));
				// Reset to the first entry because the new list may be shorter than the old one.
				areaWheel.setCurrentItem(0);
			}
		};

		public CustomCityDialog create() {
			final CustomCityDialog dialog = new CustomCityDialog(context,
					R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(
					R.layout.cp_custom_date_prompt, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			// Reuses the time-picker layout, so its hour and minute labels are hidden.
			layout.findViewById(R.id.text_hour).setVisibility(View.GONE);
			layout.findViewById(R.id.text_min).setVisibility(View.GONE);
			((TextView) layout.findViewById(R.id.date_message))
					.setText(message);

			cityWheel = (WheelView) layout.findViewById(R.id.date_hour);
			cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(context,
					HomeEnergyApplication.data.cityName));// 设置适配器
			cityWheel.addChangingListener(cityChangedListener);// 设置wheel改变监听器

			areaWheel = (WheelView) layout.findViewById(R.id.date_min);
			// Starts on list "C0" to match the first wheel's initial item and cityIndex of 0.
			areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(context,
					HomeEnergyApplication.data.citys.get("C0")));

			cityWheel.setVisibleItems(5); // Number of items
			areaWheel.setVisibleItems(5); // Number of items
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
								// Results go into the caller's map under the keys "hour" and
								// "min". They hold the chosen first-wheel name and second-wheel
								// name.
								cityMap.put("hour", HomeEnergyApplication.data.cityName[cityWheel.getCurrentItem()]);
								cityMap.put("min", HomeEnergyApplication.data.citys.get("C" + cityIndex)[areaWheel.getCurrentItem()]);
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
