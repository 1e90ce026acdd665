package com.ralnozo.mplus.bean;

import android.os.Handler;

import com.ralnozo.mplus.util.RequestUtils;

import java.util.Map;

/**
 * Posts an order to the payment gateway (run it off the main thread) and hands the reply to the
 * handler as message 1; a request that fails hands "".
 */
public class OrderNet implements Runnable {

	private final String url;
	private final Map<String, String> params;
	private final Handler handler;

	public OrderNet(String url, Map<String, String> params, Handler handler) {
		this.url = url;
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		String reply;
		try {
			reply = RequestUtils.post(url, params);
		} catch (Exception e) {
			reply = "";
		}
		handler.obtainMessage(1, reply).sendToTarget();
	}
}
