package com.jalnoria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.chashi.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

	@Test
	public void startsOnInviteTabWithFourTabs() {
		IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
		int[] tabs = { R.id.t_menu_1, R.id.t_menu_2, R.id.t_menu_3, R.id.t_menu_4 };
		String[] labels = { "兼职", "首页", "发布", "我的" };
		for (int i = 0; i < tabs.length; i++) {
			assertEquals(labels[i], ((TextView) activity.findViewById(tabs[i])).getText().toString());
		}
		int main = activity.getResources().getColor(R.color.maincolor);
		assertEquals(main, ((TextView) activity.findViewById(R.id.t_menu_1)).getCurrentTextColor());
		assertEquals(activity.getResources().getColor(R.color.textgray),
				((TextView) activity.findViewById(R.id.t_menu_2)).getCurrentTextColor());

		View content = activity.getSupportFragmentManager().findFragmentByTag("invite").getView();
		assertEquals("兼职", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.INVISIBLE, content.findViewById(R.id.ll_all).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(content.findViewById(R.id.ll_all).isShown());
	}
}
