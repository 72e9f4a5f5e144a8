package com.landetia.digilink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import com.landetia.digilink.ui.activty.HomeActivty;
import com.landetia.digilink.ui.activty.SystemSettingActivity;
import com.landetia.digilink.ui.activty.TrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivtyTest {

	@Test
	public void launcherShowsTrackTab() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.landetia.digilink");
		HomeActivty home = Robolectric.buildActivity(HomeActivty.class, launch).setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(RuntimeEnvironment.getApplication() instanceof DigilinkApplication);
		TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof TrackActivity);
		assertEquals("轨迹", ((TextView) home.findViewById(R.id.title)).getText().toString());
		tabs.setCurrentTab(2);
		ShadowLooper.idleMainLooper();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent) instanceof SystemSettingActivity);
		assertEquals("设置", ((TextView) home.findViewById(R.id.title)).getText().toString());
	}
}
