/*
 * Shows a three-page swipeable introduction and then hands off to the main screen. Each onResume
 * rebuilds the page views, the row of bullet indicators and the adapter, then attaches a page
 * listener that highlights the bullet of the selected page. loadPageControl must run before
 * loadPageListening, which reads the viewPager and imgViews it fills. The page list and the bullet
 * array share one index per page. The user leaves for ConvenientEnergyMainActivity through the
 * button on the last page or the back key, and this activity finishes in both cases.
 */
package com.britevan.cep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.britevan.cep.activity.ConvenientEnergyMainActivity;
import com.britevan.cep.adapter.GuidePageAdapter;
import com.britevan.cep.container.HomeEnergyApplication;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends Activity {

	private ViewPager viewPager;
	private List<View> pageViews;
	/**
	 * Holds one bullet per entry of pageViews at the same index; it is rebuilt on each resume and
	 * read by the page listener.
	 */
	private ImageView[] imgViews;
	private ViewGroup viewPoints;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cp_guide_page);
	}

	@Override
	protected void onResume() {
		// Building in onResume rather than onCreate means each return to the activity replaces the
		// pages, bullets and adapter with fresh ones and writes the preference again.
		super.onResume();
		loadPageControl();
		loadPageListening();
	}

	/**
	 * Instantiation page class
	 */
	private void loadPageControl() {
		// 标记引导页已显示
		HomeEnergyApplication.data.sPreferences.edit().putBoolean("guide", true)
				.commit();
		// 初始化引导页图片
		initGuidePage();

		viewPoints = (ViewGroup) findViewById(R.id.view_points_ll);
		// onResume runs this again, so the bullets of the last pass are removed first.
		viewPoints.removeAllViews();

		viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
		// page bullet
		imgViews = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView imageView = new ImageView(this);
			// Sizes and margins are raw pixels, not density-scaled: 20 by 20, with 10 on each side
			// and 40 below.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20,
					20);
			lp.setMargins(10, 0, 10, 40);
			imageView.setLayoutParams(lp);

			imgViews[i] = imageView;
			// A new adapter shows page 0 first, so its bullet starts highlighted.
			if (i == 0) {
				imgViews[i]
						.setBackgroundResource(R.drawable.guide_page_img_select);
			} else {
				imgViews[i].setBackgroundResource(R.drawable.guide_page_img);
			}
			viewPoints.addView(imgViews[i]);
		}

		// The adapter receives the same list the bullets were counted from, which keeps page and
		// bullet indices aligned.
		GuidePageAdapter gpa = new GuidePageAdapter(pageViews);
		viewPager.setAdapter(gpa);
	}

	/**
	 * View pager listening
	 */
	private void loadPageListening() {

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				// The loop ends with only the bullet at pos highlighted; for example, pos 2 of 3
				// leaves bullets 0 and 1 plain and bullet 2 selected.
				for (int i = 0; i < imgViews.length; i++) {
					imgViews[pos]
							.setBackgroundResource(R.drawable.guide_page_img_select);
					if (pos != i) {
						imgViews[i]
								.setBackgroundResource(R.drawable.guide_page_img);
					}
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Initialization is displayed image
	 */
	private void initGuidePage() {
		// A new list is made on each call, so repeated resumes do not pile up pages.
		pageViews = new ArrayList<View>();
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout page1 = new LinearLayout(this);
		page1.setLayoutParams(llp);
		page1.setBackgroundResource(R.drawable.guide_page_1);
		pageViews.add(page1);

		LinearLayout page2 = new LinearLayout(this);
		page2.setLayoutParams(llp);
		page2.setBackgroundResource(R.drawable.guide_page_2);
		pageViews.add(page2);

		// The last page is a RelativeLayout so its button can be pinned bottom-centre, 160 px
		// above the bottom edge.
		RelativeLayout page3 = new RelativeLayout(this);
		page3.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		page3.setBackgroundResource(R.drawable.guide_page_3);
		// jump to the activity
		Button btn = new Button(page3.getContext());
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl.setMargins(0, 0, 0, 160);
		btn.setLayoutParams(rl);
		btn.setTextSize(22);
		btn.setTextColor(getResources().getColor(android.R.color.white));
		btn.setText("开始充电");
		btn.setBackgroundResource(R.drawable.guide_page_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing right after the start removes the guide from the back stack, so going
				// back from the main screen does not return here.
				startActivity(new Intent(GuidePageActivity.this,
						ConvenientEnergyMainActivity.class));
				GuidePageActivity.this.finish();
			}
		});
		page3.addView(btn);
		pageViews.add(page3);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts and held-key repeats are ignored; returning false reports
		// the key event as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivity(new Intent(this,
					ConvenientEnergyMainActivity.class));
			GuidePageActivity.this.finish();
		}
		return false;
	}
}
