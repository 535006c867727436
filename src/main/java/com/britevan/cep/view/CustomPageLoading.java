/*
 * An inline loading indicator added to a layout the caller owns, showing the same bottom-up
 * animated image as the loading dialog next to a fixed text. show() stores the target layout,
 * builds the row into it through create(), and starts a worker loop that raises pbVal and posts
 * messages. The Handler then applies that value as the ClipDrawable level. dismiss() clears
 * imageFlag to end the loop and removes the row.
 */
package com.britevan.cep.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.britevan.cep.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CustomPageLoading {
	private ClipDrawable cd;
	private LinearLayout ll;
	private LinearLayout llp;
	private int MAX_PROGRESS = 10000;
	private boolean imageFlag = true;
	private int pbVal = 0;
	private ExecutorService executorService = Executors.newFixedThreadPool(1);
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0xffff) {
				cd.setLevel(pbVal);
			}
		};
	};
	
	private Context context;

	public CustomPageLoading(Context context){
		this.context = context;
	}
	
	/**
	 * Needs llp to be set already, which is why only show() calls it. It also resets imageFlag, so
	 * a show() after dismiss() animates again.
	 */
	private void create(){
		ll = new LinearLayout(this.context);
		// 第一个参数与第二个个参数分别是宽和高
		RelativeLayout.LayoutParams llParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ll.setGravity(Gravity.CENTER);
		ll.setLayoutParams(llParams);

		imageFlag = true;
		ImageView imgProgressBar = new ImageView(context);
		imgProgressBar.setBackgroundResource(R.drawable.loading_white);
		imgProgressBar.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imgProgressBar.setPadding(2, 2, 0, 0);
		cd = new ClipDrawable(context.getResources().getDrawable(R.drawable.bee), Gravity.BOTTOM, ClipDrawable.VERTICAL);
		imgProgressBar.setImageDrawable(cd);
		// 第一个参数与第二个个参数分别是宽和高
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(200, 100);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		ll.addView(imgProgressBar, rlp);
		TextView tv = new TextView(ll.getContext());
		tv.setText("加载中...");
		tv.setTextColor(context.getResources().getColor(android.R.color.black));
		tv.setPadding(20, 15, 0, 15);
		tv.setTextSize(22);
		// 第一个参数与第二个个参数分别是宽和高
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tlp.addRule(RelativeLayout.CENTER_VERTICAL);
		ll.addView(tv, tlp);
		
		llp.addView(ll);
	}
	
	
	public void show(LinearLayout llp) {
		
		this.llp = llp;
		this.create();
		// Runs the same cycle as the dialog: 100 added every 10 ms, with a reset after passing
		// 10000. The executor is never shut down, so later show() calls reuse its single thread.
		executorService.submit(new Runnable() {
			public void run() {
				while (imageFlag) {
					handler.sendEmptyMessage(0xffff);
					if (pbVal > MAX_PROGRESS)
						pbVal = 0;
					pbVal += 100;
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	public void dismiss() {
			imageFlag = false;
			// Skips the removal when dismiss() comes before any show(), while llp is still null.
			if(llp != null)llp.removeView(ll);
			try {
				this.finalize();
			} catch (Throwable e) {
				e.printStackTrace();
			}
	}
}
