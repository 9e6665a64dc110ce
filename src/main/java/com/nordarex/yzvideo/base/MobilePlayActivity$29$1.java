/*
 * Runnable that carries a pay result code and message onto the activity's handler and passes them
 * to processPayResult when the handler runs it.
 */
package com.nordarex.yzvideo.base;

class MobilePlayActivity$29$1 implements Runnable {
	 MobilePlayActivity$29$1(MobilePlayActivity$29 listener,
			 int resultCode, String message) {
		this.listener = listener;
		this.resultCode = resultCode;
		this.message = message;
	}

	final MobilePlayActivity$29 listener;
	final int resultCode;
	final String message;

	@Override
	public void run() {
		listener.activity.processPayResult(resultCode, message);
	}
}
