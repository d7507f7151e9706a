/*
 * Pairs the local and the new firmware version strings, both fixed at construction; nothing here
 * compares them or checks their format.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

public class AutoUpdate {
	private String mLocalFirmwareVersion;
	private String mNewFirmwareVersion;

	public AutoUpdate(String localFirmwareVersion, String newFirmwareVersion)
	{
		mLocalFirmwareVersion = localFirmwareVersion;
		mNewFirmwareVersion = newFirmwareVersion;
	}
	public String getLocalFirmwareVersion() {
		return mLocalFirmwareVersion;
	}
	public String getNewFirmwareVersion() {
		return mNewFirmwareVersion;
	}
}
