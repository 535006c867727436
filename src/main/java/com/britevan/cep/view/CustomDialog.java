/*
 * Builds a themed dialog from the prompt-box layout that shows one message and an enter button.
 * Builder collects the message and the positive listener, and create() inflates the layout, sizes
 * the window and wires the button. The listener gets the dialog itself and BUTTON_POSITIVE, so
 * dismissing is up to the caller; without a listener this code attaches no click handling to the
 * button.
 */
package com.britevan.cep.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.britevan.cep.R;

/**
 * Dialog with a message and one confirm button, built through Builder. The one-button twin of
 * CustomDialogCancel.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String message;
		DialogInterface.OnClickListener positiveButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
			positiveButtonClickListener = listener;
			return this;
		}

		@SuppressWarnings("deprecation")
		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.cp_custom_prompt_box, null);
			dialog.setContentView(layout);

			// 宽度为屏幕的五分之四，与 CustomDialogCancel 相同
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();
			// Four fifths of the screen width, e.g. 1080 px gives 1080 - 216 = 864 px.
			lp.width = width - width / 5;
			window.setAttributes(lp);
			//设置提示内容
			((TextView) layout.findViewById(R.id.message)).setText(message);
			// Unset means the button keeps whatever the layout gives it.
			if (positiveButtonClickListener != null) {
				layout.findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				});
			}
			return dialog;
		}
	}
}
