/*
 * Stand-in for afinal's AjaxCallBack (the afinal library is not served by any registry): what a
 * request reports, always on the main thread. Written for this project, in stubs/.
 */
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

	public void onStart() {
	}

	/** count is the whole size in bytes (-1 when unknown), current what has arrived so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status, or 0 when no answer came. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
