/*
 * Drives the app's screens under Robolectric. The home screen starts from the package's launch
 * Intent, and each click is checked through the Intent it records, the dialog it shows, the toast
 * it posts or whether it finishes the activity. follow consumes the next recorded Intent and
 * builds its target activity. Main-looper idling is used wherever the result is posted rather than
 * immediate, as with fragment switches, deletions and broadcasts.
 */
package com.landetia.digilink.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.landetia.digilink.DigilinkApplication;
import com.landetia.digilink.R;
import com.landetia.digilink.ui.activty.AboutActivity;
import com.landetia.digilink.ui.activty.BindBoxDeviceActivity;
import com.landetia.digilink.ui.activty.BindNaviDeviceActivity;
import com.landetia.digilink.ui.activty.DevicesInfoActivity;
import com.landetia.digilink.ui.activty.FindPwdByEmailActivity;
import com.landetia.digilink.ui.activty.FindPwdByPhoneActivity;
import com.landetia.digilink.ui.activty.ForgetPwdActivity;
import com.landetia.digilink.ui.activty.HomeActivty;
import com.landetia.digilink.ui.activty.ModifyPwdActivity;
import com.landetia.digilink.ui.activty.RosterActivity;
import com.landetia.digilink.ui.activty.ServiceTermsActivity;
import com.landetia.digilink.ui.activty.SystemSettingActivity;
import com.landetia.digilink.ui.activty.TrackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private HomeActivty launch(int tab) {
		// The home activity is built from the same Intent a launcher would send to the package.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.landetia.digilink");
		HomeActivty home = Robolectric.buildActivity(HomeActivty.class, launch).setup().get();
		((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		// Idling lets the tab change and its fragment transaction complete before the caller
		// inspects views.
		ShadowLooper.idleMainLooper();
		return home;
	}

	/** Starts the activity that the given one asked for, by its Intent, as Android does. */
	private Activity follow(Activity from, Class<? extends Activity> expected) {
		// Each call removes one recorded Intent, so two clicks on the same activity need two
		// follow calls.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// The target is built from the recorded Intent, so any extras it carries reach the new
		// activity.
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsTheTabs() {
		HomeActivty home = launch(0);
		assertTrue(RuntimeEnvironment.getApplication() instanceof DigilinkApplication);
		TabHost tabs = (TabHost) home.findViewById(android.R.id.tabhost);
		Class<?>[] fragments = { TrackActivity.class, RosterActivity.class, SystemSettingActivity.class };
		String[] titles = { "轨迹", "好友", "设置" };
		for (int i = 0; i < fragments.length; i++) {
			// Each tab's tag is its fragment class name, and its indicator label must match the
			// expected title.
			assertEquals(titles[i], shadowOf(shadowOf(tabs).getSpecByTag(fragments[i].getName())).getIndicatorLabel());
			tabs.setCurrentTab(i);
			ShadowLooper.idleMainLooper();
			// Every tab must place its own fragment class in the realtabcontent container.
			assertTrue(fragments[i].isInstance(home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)));
		}
	}

	@Test
	public void trackTabHasItsTitle() {
		assertEquals("轨迹", text(launch(0), R.id.title));
	}

	private static void swipeLeft(ListView list, int position) {
		// getChildAt counts only visible rows, so the adapter position is shifted by the first
		// visible position.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// The gesture starts 10 px from the right edge, moves to the middle and lifts 10 px from
		// the left, all within 100 ms, which makes a leftward swipe on that row.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y, 0));
	}

	private static ViewGroup menuOf(ListView list, int position) {
		// The menu checked here is the second child view of the row.
		return (ViewGroup) ((ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition())).getChildAt(1);
	}

	@Test
	public void friendsTabDeletesAFriendAfterConfirmation() {
		HomeActivty home = launch(1);
		assertEquals("好友", text(home, R.id.title));
		ListView list = (ListView) home.findViewById(R.id.roster_list);
		assertEquals(21, list.getAdapter().getCount());
		assertEquals("新朋友", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

		swipeLeft(list, 0);
		// Swiping the first row exposes a menu with no buttons.
		assertEquals(0, menuOf(list, 0).getChildCount());

		swipeLeft(list, 2);
		ViewGroup menu = menuOf(list, 2);
		assertEquals(View.VISIBLE, menu.getVisibility());
		menu.getChildAt(0).performClick();
		// Tapping a menu button hides the menu before the dialog is shown.
		assertEquals(View.GONE, menu.getVisibility());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The confirmation names the friend shown in the swiped row.
		assertEquals("确认删除好友张三>>1？", ((TextView) dialog.findViewById(R.id.tishi_content)).getText().toString());
		dialog.findViewById(R.id.tishi_cancel_bt).performClick();
		assertFalse(dialog.isShowing());
		// Cancelling removes nothing: the count stays 21.
		assertEquals(21, list.getAdapter().getCount());

		swipeLeft(list, 2);
		menuOf(list, 2).getChildAt(0).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tishi_confirm_bt).performClick();
		// The deletion is applied only after the main looper runs, and the row below then moves
		// up.
		ShadowLooper.idleMainLooper();
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("张三>>2", ((TextView) list.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());

		// The long-click listener is called directly. Its toast reports the position it was given.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(3), 3, 3);
		assertEquals("3 long click", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsRowsOpenTheirScreens() {
		HomeActivty home = launch(2);
		ListView list = (ListView) home.findViewById(R.id.setting_list);
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("修改密码", text(home, R.id.item_title));
		// The null entry means that clicking row 1 must start no activity.
		Class<?>[] screens = { ModifyPwdActivity.class, null, ServiceTermsActivity.class, AboutActivity.class, DevicesInfoActivity.class };
		for (int i = 0; i < screens.length; i++) {
			list.performItemClick(list.getChildAt(i), i, i);
			Intent next = shadowOf(home).getNextStartedActivity();
			// Mapping both sides to a name or to null lets one assertion cover rows that open a
			// screen and the row that opens none.
			assertEquals(screens[i] == null ? null : screens[i].getName(), next == null ? null : next.getComponent().getClassName());
		}
		assertFalse(home.isFinishing());
		// The last row finishes the home activity instead of starting another one.
		list.performItemClick(list.getChildAt(5), 5, 5);
		assertTrue(home.isFinishing());
	}

	@Test
	public void forgotPasswordOpensBothWays() {
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		assertEquals("找回密码", text(forget, R.id.title));
		forget.findViewById(R.id.by_phone_btn).performClick();
		assertNotNull(follow(forget, FindPwdByPhoneActivity.class).findViewById(R.id.et_phone_num));
		forget.findViewById(R.id.by_email_btn).performClick();
		Activity byEmail = follow(forget, FindPwdByEmailActivity.class);
		assertNotNull(byEmail.findViewById(R.id.et_email));
		byEmail.findViewById(R.id.confirm_btn).performClick();
		// Confirming with the email field left empty does not close the screen.
		assertFalse(byEmail.isFinishing());
	}

	@Test
	public void devicesOpenBindScreensAndThePasswordPrompt() {
		DevicesInfoActivity devices = Robolectric.buildActivity(DevicesInfoActivity.class).setup().get();
		devices.findViewById(R.id.bind_navi).performClick();
		assertEquals("绑定车载导航", text(follow(devices, BindNaviDeviceActivity.class), R.id.title));
		devices.findViewById(R.id.bind_box).performClick();
		assertNotNull(follow(devices, BindBoxDeviceActivity.class).findViewById(R.id.bind_sim_num));

		devices.findViewById(R.id.unbind_navi).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("请输入密码确认操作：", ((TextView) prompt.findViewById(R.id.tishi_content)).getText().toString());
		// Confirming the prompt dismisses it.
		prompt.findViewById(R.id.tishi_confirm_bt).performClick();
		assertFalse(prompt.isShowing());
		devices.findViewById(R.id.unbind_box).performClick();
		prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.tishi_cancel_bt).performClick();
		assertFalse(prompt.isShowing());
	}

	@Test
	public void termsAndAboutGoBack() {
		Activity terms = Robolectric.buildActivity(ServiceTermsActivity.class).setup().get();
		assertEquals("服务条款", text(terms, R.id.title));
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("关于我们", text(about, R.id.title));
		// The About screen hides its right-hand title button.
		assertEquals(View.GONE, about.findViewById(R.id.right_btn).getVisibility());
		about.findViewById(R.id.back_btn).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void mapSdkBroadcastsToast() {
		Robolectric.buildActivity(AboutActivity.class).setup();
		// Setting up an activity first lets it register for these broadcast actions, and each
		// action maps to its own toast.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("permission check error"));
		ShadowLooper.idleMainLooper();
		assertEquals("key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置", ShadowToast.getTextOfLatestToast());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("network error"));
		ShadowLooper.idleMainLooper();
		assertEquals("网络出错", ShadowToast.getTextOfLatestToast());
	}
}
