package com.jalnoria.app.activity;

import static com.jalnoria.app.activity.IndexActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Umeng keeps the first context it is handed in static fields, so this class runs in a JVM of its
 * own (surefire's reuseForks is false) and holds one test. It writes on a thread of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void sessionIsReportedToUmeng() throws InterruptedException {
		ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
		// Umeng's own preference file, read directly to see its writes.
		SharedPreferences umeng = controller.get().getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
		// A non-zero a_start_time means the session start was written; a_end_time stays 0 until
		// pause.
		waitFor(() -> umeng.getLong("a_start_time", 0) > 0);
		assertEquals(0, umeng.getLong("a_end_time", 0));
		// Pausing ends the session, which writes a_end_time.
		controller.pause();
		waitFor(() -> umeng.getLong("a_end_time", 0) > 0);
	}
}
