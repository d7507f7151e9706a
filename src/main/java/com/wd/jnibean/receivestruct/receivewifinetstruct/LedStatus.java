/*
 * Wraps the internet LED state read from the device, as one int fixed at construction.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

// 0 internet connected, 1 disconnected
public class LedStatus {
	private int mInternetLedStatus;

	public LedStatus(int internetLedStatus)
	{
		mInternetLedStatus = internetLedStatus;
	}
	public int getInternetLedStatus() {
		return mInternetLedStatus;
	}
}
