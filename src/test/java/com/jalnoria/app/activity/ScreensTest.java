/*
 * Robolectric tests for each screen that IndexActivity or its 我的 tab opens. open clicks a view on
 * the source activity, takes the intent that click started through IndexActivityTest.started, and
 * builds the target screen from it, so each screen gets the extras the app itself put in. Each
 * test then advances time with idleFor and checks the list contents, texts, toasts, values stored
 * through SharedUtil, and that the back view finishes the screen. Screens and tests share state
 * only through SharedUtil preferences and the toast record, which Robolectric starts empty for
 * each test.
 */
package com.jalnoria.app.activity;

import static com.jalnoria.app.activity.IndexActivityTest.idleFor;
import static com.jalnoria.app.activity.IndexActivityTest.openedJob;
import static com.jalnoria.app.activity.IndexActivityTest.start;
import static com.jalnoria.app.activity.IndexActivityTest.started;
import static com.jalnoria.app.activity.IndexActivityTest.tab;
import static com.jalnoria.app.activity.IndexActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.chashi.app.R;
import com.jalnoria.app.bean.ZhiWeiInfo;
import com.jalnoria.app.utils.Constants;
import com.jalnoria.app.utils.GetDataUtil;
import com.jalnoria.app.utils.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The screens that IndexActivity opens, each started with the intent the app built. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The click must come first so that started has an intent to return; setup runs create through
	 * resume, so the views exist before the caller looks them up.
	 */
	private static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
	}

	/**
	 * The login, collect, view-record and feedback entries are clicked from the activity this
	 * returns.
	 */
	private static IndexActivity mineTab() {
		IndexActivity index = start();
		tab(index, R.id.r_menu_4, "more");
		return index;
	}

	/**
	 * Reads names through the adapter so that order and repeats are kept. It throws if the adapter
	 * is still null, so call it only after the wait.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((ZhiWeiInfo) list.getAdapter().getItem(i)).getZhiweiName());
		}
		return names;
	}

	/**
	 * Projects the expected data the same way, so both sides compare as ordered lists of names.
	 */
	private static List<String> names(List<ZhiWeiInfo> jobs) {
		List<String> names = new ArrayList<String>();
		for (ZhiWeiInfo job : jobs) {
			names.add(job.getZhiweiName());
		}
		return names;
	}

	/** Types into the fields, then submits, and gives the toast that shows. */
	private static String submit(Activity activity, int submit, int[] fields, String... values) {
		// Values pair with fields by index. For example, fields {et_phone, et_pwd} with " " and
		// "secret" puts " " in the phone field, and values shorter than fields throws.
		for (int i = 0; i < fields.length; i++) {
			((EditText) activity.findViewById(fields[i])).setText(values[i]);
		}
		activity.findViewById(submit).performClick();
		// This is the newest toast of the whole test, so a submit that shows no toast returns an
		// earlier step's text, or null if none has shown.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void categoryListShowsItsJobsAfterTheWait() {
		ClassListActivity list = open(start(), R.id.rl_linshi, ClassListActivity.class);
		ListView listView = (ListView) list.findViewById(R.id.lv_listView);
		// The list has no adapter until the delay has passed.
		assertNull(listView.getAdapter());
		idleFor(1500);
		assertEquals("临时工人", text(list.getWindow().getDecorView(), R.id.tv_title));
		// A fresh GetDataUtil gives the expected rows, so the screen must show that data unchanged
		// and in order.
		List<ZhiWeiInfo> jobs = new GetDataUtil().getLinshi();
		assertEquals(names(jobs), names(listView));
		// Position 1 must open jobs.get(1), so list positions map straight onto the data.
		shadowOf(listView).performItemClick(1);
		assertEquals(jobs.get(1).getZhiweiName(), openedJob(list));
		list.findViewById(R.id.ll_back).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void jobDetailShowsTheJobAndRecordsViewAndCollect() {
		ZhiWeiInfo job = new GetDataUtil().getRecommentOne();
		JobDetailActivity detail = open(start(), R.id.ll_recommendOne, JobDetailActivity.class);
		// LOOK is written as soon as the screen is created, before any wait. With fresh
		// preferences it holds just this one name.
		assertEquals(job.getZhiweiName(), SharedUtil.getString(detail, Constants.LOOK));
		idleFor(2000);
		View screen = detail.getWindow().getDecorView();
		assertEquals(job.getZhiweiName(), text(screen, R.id.tv_title));
		assertEquals(job.getMoney(), text(screen, R.id.tv_money));
		assertEquals(job.getCompanyName(), text(screen, R.id.tv_companyName));
		assertEquals(job.getIntroduce(), text(screen, R.id.tv_introduce));

		detail.findViewById(R.id.tv_right).performClick();
		// After two clicks COLLECT still holds one name, so collecting the same job again adds no
		// repeat entry.
		detail.findViewById(R.id.tv_right).performClick();
		assertEquals(job.getZhiweiName(), SharedUtil.getString(detail, Constants.COLLECT));
		idleFor(2000);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		// ACTION_DIAL only opens the dialer with the number filled in.
		detail.findViewById(R.id.tv_callPhone).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:" + job.getPhone()), dial.getData());
		detail.findViewById(R.id.ll_back).performClick();
		assertTrue(detail.isFinishing());
	}

	/** A stored name that matches no job is dropped; a name stored twice is listed twice. */
	@Test
	public void collectedAndViewedListsShowStoredJobsInStoredOrder() {
		IndexActivity index = mineTab();
		SharedUtil.putString(index, Constants.COLLECT, "商场传单派发,没有这个职位,超市促销员,商场传单派发");
		SharedUtil.putString(index, Constants.LOOK, "小学数学家教,没有这个职位,小学数学家教");
		ClassListActivity collect = open(index, R.id.rl_collect, ClassListActivity.class);
		idleFor(1500);
		assertEquals("收藏记录", text(collect.getWindow().getDecorView(), R.id.tv_title));
		// Four stored names give three rows: the unknown name is skipped and both copies of 商场传单派发
		// stay where they were stored.
		assertEquals(List.of("商场传单派发", "超市促销员", "商场传单派发"), names((ListView) collect.findViewById(R.id.lv_listView)));
		// The same class shows a different list with a different title. Both preferences are
		// already set, so the screen picks its list from the intent that open passes.
		ClassListActivity look = open(index, R.id.rl_look, ClassListActivity.class);
		idleFor(1500);
		assertEquals("查看记录", text(look.getWindow().getDecorView(), R.id.tv_title));
		assertEquals(List.of("小学数学家教", "小学数学家教"), names((ListView) look.findViewById(R.id.lv_listView)));
	}

	@Test
	public void loginChecksPhoneThenPasswordAndStoresTheUser() {
		IndexActivity index = mineTab();
		LoginRegisActivity login = open(index, R.id.ll_login, LoginRegisActivity.class);
		int[] fields = { R.id.et_phone, R.id.et_pwd };
		// A phone field holding only a space counts as empty, so the value is trimmed before the
		// check. The password at 141 is handled the same way.
		assertEquals("手机号不能为空", submit(login, R.id.tv_qqSubmit, fields, " ", "secret"));
		assertEquals("密码不能为空", submit(login, R.id.tv_qqSubmit, fields, "13900000000", " "));
		// " 13900000000 " is stored as "13900000000", trimmed.
		submit(login, R.id.tv_qqSubmit, fields, " 13900000000 ", "secret");
		// The user is stored on click, while the screen stays open until the 2000 ms wait shows
		// the toast and finishes it.
		assertEquals("13900000000", SharedUtil.getString(login, Constants.USERNAME));
		assertFalse(login.isFinishing());
		idleFor(2000);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
	}

	@Test
	public void registerChecksItsThreeFieldsInOrderAndStoresTheUser() {
		IndexActivity index = mineTab();
		LoginRegisActivity login = open(index, R.id.ll_login, LoginRegisActivity.class);
		// tv_right opens registration, and login finishes itself at the same time.
		RegisterActivity register = open(login, R.id.tv_right, RegisterActivity.class);
		assertTrue(login.isFinishing());
		int[] fields = { R.id.et_phone, R.id.et_pwd, R.id.et_pwdAgain };
		// The checks run phone, password, repeat password; only the first empty field's message
		// shows.
		assertEquals("手机号不能为空", submit(register, R.id.tv_qqSubmit, fields, "", "", ""));
		assertEquals("密码不能为空", submit(register, R.id.tv_qqSubmit, fields, "13900000000", "", ""));
		assertEquals("重复密码不能为空", submit(register, R.id.tv_qqSubmit, fields, "13900000000", "secret", ""));
		submit(register, R.id.tv_qqSubmit, fields, "13900000000", "secret", "secret");
		assertEquals("13900000000", SharedUtil.getString(register, Constants.USERNAME));
		idleFor(2000);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(register.isFinishing());
	}

	@Test
	public void feedbackChecksContentThenQqAndSubmitsAfterTheWait() {
		IndexActivity index = mineTab();
		QuestionActivity question = open(index, R.id.rl_question, QuestionActivity.class);
		int[] fields = { R.id.et_question, R.id.et_qq };
		assertEquals("反馈内容不能为空", submit(question, R.id.tv_submitQuestion, fields, "", "12345"));
		assertEquals("QQ不能为空", submit(question, R.id.tv_submitQuestion, fields, "闪退", ""));
		submit(question, R.id.tv_submitQuestion, fields, "闪退", "12345");
		// 2999 ms then 1 ms pins the delay at exactly 3000 ms: nothing has finished one
		// millisecond earlier.
		idleFor(2999);
		assertFalse(question.isFinishing());
		idleFor(1);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// Both fields are cleared when the submit goes through.
		assertEquals("", text(question.getWindow().getDecorView(), R.id.et_question));
		assertEquals("", text(question.getWindow().getDecorView(), R.id.et_qq));
		assertTrue(question.isFinishing());
	}

	@Test
	public void messagesAndPolicyShowAfterTheWait() {
		Class<?>[] screens = { NotifyActivity.class, ZhengCeActivity.class };
		String[] titles = { "消息", "政策" };
		for (int i = 0; i < screens.length; i++) {
			// These screens are built without an intent; asSubclass gives buildActivity its
			// Activity type.
			Activity screen = (Activity) Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			// The content stays hidden until the wait is over.
			assertFalse(screen.findViewById(R.id.ll_content).isShown());
			idleFor(2000);
			assertEquals(titles[i], text(screen.getWindow().getDecorView(), R.id.tv_title));
			assertTrue(screen.findViewById(R.id.ll_content).isShown());
			screen.findViewById(R.id.ll_back).performClick();
			assertTrue(screen.isFinishing());
		}
	}
}
