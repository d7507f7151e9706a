/*
 * Volatile fields let a reader on any thread see the latest write without locking; before any
 * write the level reads 100 and charging false.
 */
package valsadex.UILogicHandleRelated.HomePage;

/**
 * The device's battery as the home page last read it; full until it has been read.
 */
public class PowerStatusSave {
	private static PowerStatusSave mInstance;
	private volatile int mPowerStatus = 100;
	private volatile boolean mCharge = false;

	public static synchronized PowerStatusSave getInstance() {
		if (mInstance == null) {
			mInstance = new PowerStatusSave();
		}
		return mInstance;
	}

	public int getPowerStatus() {
		return mPowerStatus;
	}

	public void setPowerStatus(int powerStatus) {
		mPowerStatus = powerStatus;
	}

	public boolean isCharge() {
		return mCharge;
	}

	public void setCharge(boolean charge) {
		mCharge = charge;
	}
}
