/*
 * Tests IndexActivity under Robolectric. Each test builds a new activity, switches tabs by
 * clicking the bottom bar, and checks fragments, dialogs, toasts and the intents the activity
 * started. The helpers are package-level statics, so other tests in this package can reuse them,
 * as AnalyticsTest does with waitFor. Delayed UI work runs only when a test advances the main
 * looper with idleFor.
 */
package com.jalnoria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chashi.app.R;
import com.jalnoria.app.bean.ZhiWeiInfo;
import com.jalnoria.app.utils.Constants;
import com.jalnoria.app.utils.GetDataUtil;
import com.jalnoria.app.utils.SharedUtil;
import com.jalnoria.app.view.ExitDialog;
import com.jalnoria.app.view.LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

	static IndexActivity start() {
		// setup takes the activity through create, start, resume and visible, so its fragments and
		// first checks have already run.
		return Robolectric.buildActivity(IndexActivity.class).setup().get();
	}

	static void idleFor(long millis) {
		// Runs the main-looper tasks that fall due within the next millis of looper time.
		// idleFor(0) runs only what is already due, such as a fragment transaction just committed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Work on real threads (HTTP, the balance count, Umeng's writer): wait for it in real time. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 1000 rounds of 10 ms, about ten seconds of real time. Each round idles the looper
		// so that results posted from other threads get delivered, and the final assert fails the
		// test if the condition never held.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Taps a bottom tab and lets its fragment transaction run. */
	static View tab(IndexActivity activity, int tab, String tag) {
		activity.findViewById(tab).performClick();
		idleFor(0);
		// A null lookup here would mean the tab did not add or show its fragment under this tag.
		return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The next screen the activity started, checked to be screen. */
	static Intent started(Activity activity, Class<?> screen) {
		// getNextStartedActivity removes the intent it returns, so successive calls check the
		// activity's starts one by one in order.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static String openedJob(Activity activity) {
		// The job arrives as a serialized ZhiWeiInfo under "info". Tests compare names because
		// GetDataUtil builds new objects on every call.
		return ((ZhiWeiInfo) started(activity, JobDetailActivity.class).getSerializableExtra("info")).getZhiweiName();
	}

	@Test
	public void startsOnInviteTabAndTabsSwitchFragments() {
		IndexActivity activity = start();
		// tabs and labels are parallel: index i pairs a bottom-bar text view with its expected
		// label.
		int[] tabs = { R.id.t_menu_1, R.id.t_menu_2, R.id.t_menu_3, R.id.t_menu_4 };
		String[] labels = { "兼职", "首页", "发布", "我的" };
		for (int i = 0; i < tabs.length; i++) {
			assertEquals(labels[i], text(activity.getWindow().getDecorView(), tabs[i]));
		}
		// A selected tab's text uses maincolor and every other tab uses textgray, so these asserts
		// show that the first tab starts selected.
		int main = activity.getResources().getColor(R.color.maincolor);
		int gray = activity.getResources().getColor(R.color.textgray);
		assertEquals(main, ((TextView) activity.findViewById(R.id.t_menu_1)).getCurrentTextColor());
		assertEquals(gray, ((TextView) activity.findViewById(R.id.t_menu_2)).getCurrentTextColor());
		View invite = activity.getSupportFragmentManager().findFragmentByTag("invite").getView();
		assertEquals("兼职", text(invite, R.id.tv_title));
		// The invite content starts INVISIBLE and is shown only after a second of looper time.
		assertEquals(View.INVISIBLE, invite.findViewById(R.id.ll_all).getVisibility());
		idleFor(1000);
		assertTrue(invite.findViewById(R.id.ll_all).isShown());

		// Moving to the fourth tab hides the invite fragment's view, so only one tab's content is
		// shown.
		View mine = tab(activity, R.id.r_menu_4, "more");
		assertTrue(mine.isShown());
		assertFalse(invite.isShown());
		assertEquals(gray, ((TextView) activity.findViewById(R.id.t_menu_1)).getCurrentTextColor());
		assertEquals(main, ((TextView) activity.findViewById(R.id.t_menu_4)).getCurrentTextColor());
	}

	/**
	 * ExitDialog's OK ends the process; a security manager (allowed in surefire's argLine) refuses
	 * the exit here so that the test can see it.
	 */
	@Test
	public void backOpensExitDialogWhoseOkFinishesTheApp() {
		IndexActivity activity = start();
		// Back on this screen opens ExitDialog instead of finishing the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ExitDialog);
		assertFalse(activity.isFinishing());
		// The empty checkPermission allows everything else, including putting the old state back
		// in finally. Only checkExit refuses.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			dialog.findViewById(R.id.tv_ok).performClick();
			fail("no exit");
		} catch (SecurityException e) {
			// The message carries the status passed to System.exit, which must be 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// Because the exit call threw, this shows the activity was already finishing before the
		// app tried to exit.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void inviteEntriesOpenTheirCategoryAndRecommendedJob() {
		IndexActivity activity = start();
		// entries and titles are parallel: each click must start ClassListActivity with that title
		// as its "title" extra.
		int[] entries = { R.id.ll_linshi, R.id.ll_jiazheng, R.id.ll_chuandan, R.id.rl_linshi, R.id.rl_jiazheng,
				R.id.rl_chuandan, R.id.rl_cuxiao, R.id.rl_liyi, R.id.rl_wenjuan };
		String[] titles = { "附近兼职", "日结兼职", "周末兼职", "临时工人", "家政家教", "传单派发", "促销导购", "礼仪模特", "问卷调查" };
		for (int i = 0; i < entries.length; i++) {
			activity.findViewById(entries[i]).performClick();
			assertEquals(titles[i], started(activity, ClassListActivity.class).getStringExtra("title"));
		}
		int[] recommendations = { R.id.ll_recommendOne, R.id.ll_recommendTwo, R.id.ll_recommendThree,
				R.id.ll_recommendFour };
		// Expected in getRecomment order: the recommendation entries open the same jobs that
		// getRecommentOne to getRecommentFour return.
		String[] jobs = { "超市促销员", "小学数学家教", "商场传单派发", "车展礼仪模特" };
		for (int i = 0; i < recommendations.length; i++) {
			activity.findViewById(recommendations[i]).performClick();
			assertEquals(jobs[i], openedJob(activity));
		}
	}

	@Test
	public void homeTabListsJobsOpensDetailsAndSignsIn() {
		IndexActivity activity = start();
		View home = tab(activity, R.id.r_menu_2, "index");
		assertTrue(home.findViewById(R.id.ll_all).isShown());
		ListView list = (ListView) home.findViewById(R.id.lv_listView);
		List<ZhiWeiInfo> jobs = new GetDataUtil().getZongHeList();
		assertEquals(jobs.size(), list.getAdapter().getCount());
		// Row 2 opens jobs.get(2), which shows the home list is in getZongHeList order.
		shadowOf(list).performItemClick(2);
		assertEquals(jobs.get(2).getZhiweiName(), openedJob(activity));

		// The banner first shows the getLimitFive job. After 3000 ms of looper time it has moved
		// on, and a click opens the getLimitFour job.
		home.findViewById(R.id.ad_view).performClick();
		assertEquals(new GetDataUtil().getLimitFive().getZhiweiName(), openedJob(activity));
		idleFor(3000);
		home.findViewById(R.id.ad_view).performClick();
		assertEquals(new GetDataUtil().getLimitFour().getZhiweiName(), openedJob(activity));

		// Signing in shows a waiting dialog that closes within 1500 ms of looper time and is
		// followed by a success toast.
		home.findViewById(R.id.tv_right).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		idleFor(1500);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowToast.showedToast("签到成功"));
	}

	@Test
	public void publishTabAsksForLoginAndOpensOnItsResult() {
		IndexActivity activity = start();
		// With no stored user name, the publish tab opens LoginDialog instead of switching, so the
		// first tab stays selected.
		activity.findViewById(R.id.r_menu_3).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LoginDialog);
		assertEquals(activity.getResources().getColor(R.color.maincolor),
				((TextView) activity.findViewById(R.id.t_menu_1)).getCurrentTextColor());
		dialog.findViewById(R.id.tv_ok).performClick();
		IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginRegisActivity.class.getName(), login.intent.getComponent().getClassName());
		// The login screen is started for a result with request code 10.
		assertEquals(10, login.requestCode);

		// The user name must be stored before RESULT_OK arrives, so that handling the result finds
		// a logged-in user and shows the publish fragment under the tag "convert".
		SharedUtil.putString(activity, Constants.USERNAME, "13900000000");
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
		idleFor(0);
		View publish = activity.getSupportFragmentManager().findFragmentByTag("convert").getView();
		assertEquals("发布", text(publish, R.id.tv_title));
		assertTrue(publish.findViewById(R.id.tv_content).isShown());
	}

	@Test
	public void mineTabShowsVersionAndUserAndOpensItsScreens() {
		IndexActivity activity = start();
		View mine = tab(activity, R.id.r_menu_4, "more");
		// The version text comes from the package's version name. With no user stored, the default
		// login label is shown.
		assertEquals("1.0", text(mine, R.id.tv_version));
		assertEquals("登录 | 注册", text(mine, R.id.tv_userName));
		mine.findViewById(R.id.rl_currentVersion).performClick();
		// After 2000 ms of looper time the version check reports that the app is current.
		idleFor(2000);
		assertTrue(ShadowToast.showedToast("已是最新版本"));
		mine.findViewById(R.id.rl_question).performClick();
		started(activity, QuestionActivity.class);
		mine.findViewById(R.id.ll_login).performClick();
		started(activity, LoginRegisActivity.class);

		// The name is read again when the mine tab is shown once more, so leaving and returning
		// displays it.
		SharedUtil.putString(activity, Constants.USERNAME, "13900000000");
		tab(activity, R.id.r_menu_1, "invite");
		tab(activity, R.id.r_menu_4, "more");
		assertEquals("13900000000", text(mine, R.id.tv_userName));
	}

	@Test
	public void withoutNetworkInviteHomeAndVersionCheckSayNoNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With a null active network isNetworkAvailable returns false. It is set before start so
		// that the first screen's own check sees no network.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		IndexActivity activity = start();
		assertTrue(ShadowToast.showedToast("当前没有可用网络！"));
		idleFor(1000);
		// Offline, the invite content stays hidden even after its one-second reveal.
		assertFalse(activity.findViewById(R.id.ll_all).isShown());

		// reset clears the recorded toasts, so the next showedToast sees only toasts shown after
		// this point.
		ShadowToast.reset();
		View home = tab(activity, R.id.r_menu_2, "index");
		assertTrue(ShadowToast.showedToast("当前没有可用网络！"));
		assertFalse(home.findViewById(R.id.ll_all).isShown());

		View mine = tab(activity, R.id.r_menu_4, "more");
		ShadowToast.reset();
		mine.findViewById(R.id.rl_currentVersion).performClick();
		assertTrue(ShadowToast.showedToast("当前没有可用网络！"));
		idleFor(2000);
		// Offline, the check shows only the no-network toast and never the up-to-date one.
		assertFalse(ShadowToast.showedToast("已是最新版本"));
	}
}
