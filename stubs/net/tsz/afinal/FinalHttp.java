/*
 * Stand-in for afinal's FinalHttp (the afinal library is not served by any registry): real HTTP
 * with the JDK's HttpURLConnection on a background thread, each callback posted to the main
 * thread. Only the members this app calls. Written for this project, in stubs/.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

	private static final int TIMEOUT = 15000;
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Form POST; onSuccess gets the body as UTF-8 text. */
	public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		callBack.onStart();
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = open(url);
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(params.getParamString().getBytes("UTF-8"));
					out.close();
					InputStream in = body(connection);
					ByteArrayOutputStream text = new ByteArrayOutputStream();
					copy(in, text, -1, null);
					success(callBack, text.toString("UTF-8"));
				} catch (Exception e) {
					failure(callBack, e);
				}
			}
		}.start();
	}

	/** GET into target, creating its folder; onLoading reports the progress. */
	public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
		callBack.onStart();
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = open(url);
					InputStream in = body(connection);
					File file = new File(target);
					File folder = file.getAbsoluteFile().getParentFile();
					if (!folder.isDirectory() && !folder.mkdirs()) {
						throw new IOException("cannot create " + folder);
					}
					OutputStream out = new FileOutputStream(file);
					try {
						copy(in, out, connection.getContentLengthLong(), callBack);
					} finally {
						out.close();
					}
					success(callBack, file);
				} catch (Exception e) {
					failure(callBack, e);
				}
			}
		}.start();
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection;
	}

	private static InputStream body(HttpURLConnection connection) throws IOException {
		int status = connection.getResponseCode();
		if (status / 100 != 2) {
			throw new HttpStatusException(status, connection.getResponseMessage());
		}
		return connection.getInputStream();
	}

	private void copy(InputStream in, OutputStream out, final long count, final AjaxCallBack<?> callBack)
			throws IOException {
		try {
			byte[] buffer = new byte[8192];
			long current = 0;
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				current += read;
				if (callBack != null) {
					final long loaded = current;
					handler.post(new Runnable() {
						public void run() {
							callBack.onLoading(count, loaded);
						}
					});
				}
			}
		} finally {
			in.close();
		}
	}

	private <T> void success(final AjaxCallBack<T> callBack, final T t) {
		handler.post(new Runnable() {
			public void run() {
				callBack.onSuccess(t);
			}
		});
	}

	private void failure(final AjaxCallBack<?> callBack, final Exception e) {
		final int status = e instanceof HttpStatusException ? ((HttpStatusException) e).status : 0;
		handler.post(new Runnable() {
			public void run() {
				callBack.onFailure(e, status, e.getMessage());
			}
		});
	}

	private static class HttpStatusException extends IOException {
		final int status;

		HttpStatusException(int status, String message) {
			super(status + " " + message);
			this.status = status;
		}
	}
}
