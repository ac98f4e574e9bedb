/*
 * Callback that AfinalNetTask runs when a post fails.
 */
package com.jalnoria.app.interfaces;

public interface HttpOnFailInter {

	void httpOnFail();
}
