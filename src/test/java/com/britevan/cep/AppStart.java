package com.britevan.cep;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app in its host, Robolectric, the way Android does — the Application that the
 * manifest names, then the launcher activity — and prints what the screen shows.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		Class<? extends Activity> launcher = Class.forName(ri.activityInfo.name).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Launcher: " + a.getClass().getName());
		ViewPager pager = (ViewPager) a.findViewById(R.id.guide_view_pager);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			pager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			String shown = "";
			for (int c = 0; c < pager.getChildCount(); c++) {
				if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
					shown = AppTestBase.texts(pager.getChildAt(c)).replace('\n', ' ');
				}
			}
			System.out.println("Page " + (i + 1) + " of " + pager.getAdapter().getCount() + " shows: " + (shown.isEmpty() ? "(a picture)" : shown));
		}
	}
}
