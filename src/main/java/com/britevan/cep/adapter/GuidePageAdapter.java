/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page's key object is the View
 * itself, added to the container when the page is created and removed when it is destroyed.
 */
package com.britevan.cep.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * <p> 引导页 ViewPager 的适配器，每页是一个已建好的 View</p>
 */
public class GuidePageAdapter extends PagerAdapter {

	private List<View> pageViews;

	public GuidePageAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because instantiateItem returns the page view itself as the key object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pageViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
