/*
 * A confirmation dialog with a message and two buttons, assembled by the nested Builder. The
 * builder collects the texts and two listeners, then create() inflates the layout, sizes the
 * window to four fifths of the screen width and wires each button. Closing is gated by pageFlag:
 * dismiss() does nothing until one of the buttons has been clicked. Any dismiss() call that comes
 * earlier, including one made by the framework, leaves the dialog open.
 */
package com.britevan.cep.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.britevan.cep.R;
import com.britevan.cep.util.ActivityApiTools;

public class CustomDialogCancel extends Dialog {
	/**
	 * Each dialog's own flag; its buttons set it to true.
	 */
	boolean pageFlag = false;
	
	public CustomDialogCancel(Context context) {
		super(context);
	}

	public CustomDialogCancel(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	public void dismiss() {
		if(pageFlag)super.dismiss();
	}

	public static class Builder {
		private Context context;
		private String message;
		private String enterStr;
		private String cancelStr;
		DialogInterface.OnClickListener positiveButtonClickListenerEnter;
		DialogInterface.OnClickListener positiveButtonClickListenerCancel;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Resolves the resource through context.getText and stores the result as the message
		 * string.
		 */
		public Builder setMessage(int message) {
			this.message = (String) context
					.getText(message);
			return this;
		}

		/**
		 * Stores both listeners. Despite the method name, the second one serves the cancel button
		 * and is invoked with BUTTON_NEGATIVE.
		 */
		public Builder setPositiveButton(
				DialogInterface.OnClickListener listenerEnter, DialogInterface.OnClickListener listenerCancel) {
			positiveButtonClickListenerEnter = listenerEnter;
			positiveButtonClickListenerCancel = listenerCancel;
			return this;
		}
		
		/**
		 * A null for either string leaves that button's text as the inflated layout defines it.
		 */
		public Builder setButtonStr(String enterStr,String cancelStr){
			this.enterStr = enterStr;
			this.cancelStr = cancelStr;
			return this;
		}
		
		public CustomDialogCancel create() {
			final CustomDialogCancel dialog = new CustomDialogCancel(context, R.style.Dialog);
			LayoutInflater inflater = LayoutInflater.from(context);
			View layout = inflater.inflate(R.layout.cp_custom_prompt_enter_cancel, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			
			
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window
					.getAttributes();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			// The window width is the screen width minus a fifth of it, using integer division.
			// For example, a 1080-pixel screen gives 1080 - 216 = 864 pixels.
			lp.width = width - width / 5;
			window.setAttributes(lp);
			//设置提示内容
			((TextView) layout.findViewById(R.id.message)).setText(message);
			TextView enter = (TextView)layout.findViewById(R.id.enter);
			TextView cancel = (TextView)layout.findViewById(R.id.cancel);
			
			if(enterStr != null)enter.setText(enterStr);
			if(cancelStr != null)cancel.setText(cancelStr);
			if (positiveButtonClickListenerEnter != null) {
				enter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The flag must be set before the listener runs, so that a dismiss() call
						// made by the listener actually closes the dialog.
						dialog.pageFlag = true;
						positiveButtonClickListenerEnter.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
				// Shows a pressed background only while the finger is down; every other action,
				// including move, clears it. Returning false lets the click listener still fire.
				enter.setOnTouchListener(new View.OnTouchListener() {
					
					@SuppressWarnings("deprecation")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							v.setBackgroundDrawable(ActivityApiTools.setDrawable(context, R.color.color_custom, R.color.color_custom, new float[]{0.0f,0.0f,50.0f,0.0f}, 1));
						}else{
							v.setBackgroundDrawable(null);
						}
						return false;
					}
				});
			}
			// Without a listener a button gets neither click nor touch handling, and tapping it
			// leaves pageFlag false.
			if (positiveButtonClickListenerCancel != null) {
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.pageFlag = true;
						positiveButtonClickListenerCancel.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
				});
				cancel.setOnTouchListener(new View.OnTouchListener() {

					@SuppressWarnings("deprecation")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							// Gives the same pressed effect as the enter button, but passes a
							// different corner array to the drawable helper.
							v.setBackgroundDrawable(ActivityApiTools.setDrawable(context, R.color.color_custom, R.color.color_custom,new float[]{0.0f,0.0f,0.0f,50.0f}, 1));
						}else{
							v.setBackgroundDrawable(null);
						}
						return false;
					}
				});
			}
			
			dialog.setContentView(layout);
			return dialog;
			
		}
	}
}
