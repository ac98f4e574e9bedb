/*
 * Robolectric tests of the online update that IndexActivity runs at start. Each test starts a
 * local UpdateServer on the port of Config.SERVER, serving a 20000-byte file, and opens
 * IndexActivity on 首页. It then waits for the check's answer to show in the balance and for
 * UpdateDialog to appear, clicks its OK view, and checks the progress dialog, the toasts, the
 * downloaded file and any install intent. The HTTP work runs off the main thread, so results are
 * polled with waitFor rather than reached by idleFor alone. The server field is stopped after
 * every test, so each test can bind the same port.
 */
package com.jalnoria.app.activity;

import static com.jalnoria.app.activity.IndexActivityTest.idleFor;
import static com.jalnoria.app.activity.IndexActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.widget.TextView;

import com.chashi.app.R;
import com.jalnoria.app.utils.Config;
import com.jalnoria.app.view.ProgressBarDialog;
import com.jalnoria.app.view.UpdateDialog;
import com.jalnoria.server.UpdateServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

/** The online update, against the update server stand-in at Config.SERVER. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	/**
	 * The update file is made fresh for each test and removed afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private UpdateServer server;

	@After
	public void stopServer() {
		// This is null when a test started no server or already stopped it.
		if (server != null) {
			server.stop();
		}
	}

	/** The app downloads into its own files folder, where no other app can replace the file. */
	private static File download(IndexActivity activity) {
		// Tests check this path for the file and the install Uri, so the name must match the one
		// the app saves under.
		return new File(activity.getFilesDir(), "testapk.apk");
	}

	/** The server's update file is 20000 zero bytes, which no one has signed. */
	private void startServer(String... currentMarkets) throws Exception {
		File update = folder.newFile("app.apk");
		Files.write(update.toPath(), new byte[20000]);
		// With no market names given, the server answers "false" for any market, which makes the
		// app offer the update.
		server = new UpdateServer(URI.create(Config.SERVER).getPort(), update, currentMarkets);
		server.start();
	}

	/** 首页 is opened before the check's answer comes, so the fragment that counts exists. */
	private static IndexActivity startOnHomeTab() {
		// The tab is clicked after start and before resume, so it is chosen before resume runs.
		ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).create().start();
		controller.get().findViewById(R.id.r_menu_2).performClick();
		return controller.resume().visible().get();
	}

	private static UpdateDialog updateDialog() {
		// All shown dialogs are searched, because the latest may be another dialog. The result is
		// null when none is an UpdateDialog.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof UpdateDialog) {
				return (UpdateDialog) dialog;
			}
		}
		return null;
	}

	/** Answer "false": the balance counts up to 3.00, and a second later UpdateDialog shows. */
	private static UpdateDialog awaitUpdateDialog(IndexActivity activity) throws InterruptedException {
		TextView balance = (TextView) activity.findViewById(R.id.tv_balance);
		waitFor(() -> "3.00".equals(balance.getText().toString()));
		// The dialog is not yet there when the balance reaches 3.00; it appears only after the
		// extra second.
		assertNull(updateDialog());
		idleFor(1000);
		return updateDialog();
	}

	@Test
	public void marketWithoutCurrentBuildOffersUpdateAndDeletesUnsignedFile() throws Exception {
		startServer();
		IndexActivity activity = startOnHomeTab();
		awaitUpdateDialog(activity).findViewById(R.id.tv_ok).performClick();
		// The OK click puts the progress dialog on top.
		ProgressBarDialog progress = (ProgressBarDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		waitFor(() -> ShadowToast.showedToast("更新包校验失败"));
		// The whole file arrives, reaching 100%, before the check rejects it, closes the dialog
		// and deletes the file, so no install starts.
		assertEquals("正在下载 100%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
		assertFalse(progress.isShowing());
		assertFalse(download(activity).exists());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/**
	 * Robolectric cannot read an archive's certificates (its StrictJarFile has no native zip), so
	 * the signed archive and the app's own signature are told to its package manager.
	 */
	@Test
	public void updateSignedLikeTheAppIsInstalled() throws Exception {
		startServer();
		IndexActivity activity = startOnHomeTab();
		ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
		Signature[] signatures = { new Signature("0a0b0c0d") };
		// The app's own package and the downloaded archive are given the same signature, so the
		// app's comparison passes.
		packageManager.getInternalMutablePackageInfo(activity.getPackageName()).signatures = signatures;
		PackageInfo archive = new PackageInfo();
		archive.packageName = activity.getPackageName();
		archive.signatures = signatures;
		File download = download(activity);
		packageManager.setPackageArchiveInfo(download.getAbsolutePath(), archive);

		awaitUpdateDialog(activity).findViewById(R.id.tv_ok).performClick();
		// The test waits until all 20000 bytes are written and the progress dialog has closed.
		waitFor(() -> download.length() == 20000 && !ShadowDialog.getLatestDialog().isShowing());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(download), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void failedDownloadClosesProgressAndToasts() throws Exception {
		startServer();
		IndexActivity activity = startOnHomeTab();
		UpdateDialog dialog = awaitUpdateDialog(activity);
		// The check has already succeeded, so only the download fails. Clearing the field keeps
		// the After method from stopping the server twice.
		server.stop();
		server = null;
		dialog.findViewById(R.id.tv_ok).performClick();
		ProgressBarDialog progress = (ProgressBarDialog) ShadowDialog.getLatestDialog();
		waitFor(() -> ShadowToast.showedToast("下载失败"));
		assertFalse(progress.isShowing());
	}

	@Test
	public void marketWithCurrentBuildShowsNoDialog() throws Exception {
		// This market is listed, so the answer is "true".
		startServer("suishou_xiaomi_show");
		IndexActivity activity = startOnHomeTab();
		idleFor(1000);
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		idleFor(2000);
		assertNull(updateDialog());
		// The balance stays at 0.00 and there is no failure toast, so "true" is handled as a
		// normal answer, not an error.
		assertEquals("0.00", ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString());
		assertFalse(ShadowToast.showedToast("获取失败,请刷新"));
	}

	@Test
	public void serverDownToastsFailure() throws Exception {
		// No server is running, so the check's request fails.
		Robolectric.buildActivity(IndexActivity.class).setup();
		waitFor(() -> ShadowToast.showedToast("获取失败,请刷新"));
	}
}
