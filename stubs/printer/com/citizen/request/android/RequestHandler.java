/*
 * Stand-in for the printer maker's SDK (not served by any registry): the port's request loop,
 * which here only waits until its thread is interrupted. See README, "Stand-ins".
 */
package com.citizen.request.android;

public class RequestHandler implements Runnable {

	@Override
	public void run() {
		try {
			while (!Thread.currentThread().isInterrupted()) {
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			// the port was closed
		}
	}
}
