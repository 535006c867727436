/*
 * A loading dialog whose image is uncovered from the bottom up in a repeating cycle. The Builder
 * creates the dialog with an image view holding a ClipDrawable and a line of white text. show()
 * starts a loop on a single worker thread that raises pbVal and posts a message. The Handler,
 * bound to the thread that built the dialog, applies pbVal as the clip level. dismiss() stops the
 * loop and shuts the executor down, while pageFlag makes it ignore dismissals caused by touches.
 */
package com.britevan.cep.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevan.cep.R;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
public class CustomLoadingDialog extends Dialog implements Serializable {
	private ClipDrawable cd;
	/**
	 * True except while onTouchEvent runs; false there marks any dismiss() call as touch-driven.
	 */
	private boolean pageFlag = true;
	/**
	 * Keeps the worker loop running; show() sets it and dismiss() clears it.
	 */
	private boolean imageFlag;
	/**
	 * ClipDrawable levels run from 0, where nothing is shown, to 10000, where the image is fully
	 * shown.
	 */
	private int MAX_PROGRESS = 10000;
	private int pbVal = 0;
	private ExecutorService executorService = Executors.newFixedThreadPool(1);
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the handler's thread, so the drawable is never changed from the worker
			// thread. It reads pbVal when the message is handled, not when it was sent.
			if (msg.what == 0xffff) {
				cd.setLevel(pbVal);
			}
		};
	};

	public CustomLoadingDialog(Context context) {
		super(context);
	}

	public CustomLoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String message;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public CustomLoadingDialog create() {
			final CustomLoadingDialog dialog = new CustomLoadingDialog(context, R.style.Dialog);

			dialog.imageFlag = true;
			LinearLayout ll = new LinearLayout(context);
			ImageView imgProgressBar = new ImageView(ll.getContext());
			imgProgressBar.setBackgroundResource(R.drawable.loading_white);
			imgProgressBar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imgProgressBar.setPadding(2, 2, 0, 0);
			// Clips vertically and anchors at the bottom, so rising levels uncover the image
			// upward.
			dialog.cd = new ClipDrawable(context.getResources().getDrawable(R.drawable.bee), Gravity.BOTTOM, ClipDrawable.VERTICAL);
			imgProgressBar.setImageDrawable(dialog.cd);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(250, 120);
			// A null message also takes the smaller 150x80 size; only an empty string keeps 250 x
			// 120.
			if(!"".equals(message)){
				rlp = new RelativeLayout.LayoutParams(150, 80);
			}
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
			ll.addView(imgProgressBar, rlp);
			TextView tv = new TextView(ll.getContext());
			
			
			tv.setText(this.message);
			tv.setTextColor(context.getResources().getColor(android.R.color.white));
			tv.setPadding(20, 0, 0, 0);
			tv.setTextSize(22);
			// 第一个参数与第二个个参数分别是宽和高
			RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			tlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			ll.addView(tv, tlp);

			dialog.setContentView(ll);
			return dialog;

		}
	}

	@Override
	public void show() {
		super.show();
		// 再次显示时重新开始动画，dismiss 关掉的线程池在此重建
		imageFlag = true;
		if (executorService.isShutdown()) executorService = Executors.newFixedThreadPool(1);
		executorService.submit(new Runnable() {
			public void run() {
				// Each pass posts an update and adds 100, with a 10 ms pause. The reset test comes
				// before the increment, so pbVal climbs 100, 200, … 10000, 10100 and then restarts
				// at 100. That makes 101 steps, roughly one second per cycle.
				while (imageFlag) {
					handler.sendEmptyMessage(0xffff);
					if (pbVal > MAX_PROGRESS)
						pbVal = 0;
					pbVal += 100;
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						// An interruption is only printed; the loop still ends only when imageFlag
						// is false.
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A dismiss() that the touch itself causes (outside touch) only re-arms the flag; the
		// flag is back once the touch is handled, so a later dismiss() closes the dialog.
		pageFlag = false;
		boolean handled = super.onTouchEvent(event);
		pageFlag = true;
		return handled;
	}

	@Override
	public void dismiss() {
		// A dismiss from a touch is swallowed. Any other closes the dialog, stops the animation
		// loop and lets its thread end.
		if (pageFlag == false) {
			pageFlag = true;
		} else {
			super.dismiss();
			imageFlag = false;
			// shutdown() does not interrupt the worker; its thread ends after the loop's next
			// check of imageFlag.
			executorService.shutdown();
		}
	}
	
	
	
}
