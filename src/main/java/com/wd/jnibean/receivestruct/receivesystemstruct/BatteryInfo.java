/*
 * Holds one battery reading: the level as a string and the charge, tempeB and lshutdown flags, all
 * fixed at construction. The getters return them unchanged, and nothing here parses the level.
 */
package com.wd.jnibean.receivestruct.receivesystemstruct;

public class BatteryInfo {
	private String mBattery;
	private boolean mCharge;
	private boolean mTempeB;
	private boolean mLshutdown;

	public BatteryInfo(String battery, boolean charge, boolean tempeB, boolean lshutdown)
	{
		mBattery = battery;
		mCharge = charge;
		mTempeB = tempeB;
		mLshutdown = lshutdown;
	}
	public String getmBattery() {
		return mBattery;
	}
	public boolean ismCharge() {
		return mCharge;
	}
	public boolean ismTempeB() {
		return mTempeB;
	}
	public boolean isLshutdown() {
		return mLshutdown;
	}
}
