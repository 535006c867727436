/*
 * Runs the launcher's guide pager: three pages with one bullet each, and the guide flag saved in
 * preferences. The last page's "开始充电" button starts the map and finishes the guide. The map is
 * then built from that very intent, and the test waits for pile data before checking that the map
 * view is shown.
 */
package com.britevan.cep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.britevan.cep.activity.ConvenientEnergyMainActivity;
import com.britevan.cep.container.HomeEnergyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J1: the launcher's guide pages, then the map screen. */
public class StartTest extends AppTestBase {

	@Test
	public void guidePagesLeadToTheMap() {
		ActivityController<GuidePageActivity> c = Robolectric.buildActivity(GuidePageActivity.class).setup();
		GuidePageActivity guide = c.get();
		// the screen turned off and on again: still one bullet a page
		c.pause().resume();
		assertEquals(3, ((ViewGroup) guide.findViewById(R.id.view_points_ll)).getChildCount());
		assertTrue(HomeEnergyApplication.data.sPreferences.getBoolean("guide", false));
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		// Index 2 is the last of the three pages, where the start button is.
		pager.setCurrentItem(2);
		withText(pager, "开始充电").performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(ConvenientEnergyMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());
		ConvenientEnergyMainActivity main = Robolectric.buildActivity(ConvenientEnergyMainActivity.class, next).setup().get();
		waitFor(() -> HomeEnergyApplication.getCcb() != null);
		assertTrue(main.findViewById(R.id.amap).isShown());
	}
}
