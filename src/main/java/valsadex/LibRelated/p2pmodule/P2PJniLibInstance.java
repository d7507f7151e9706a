/*
 * Singleton front to P2PJniLib, with three separate init steps: one starts the library, and the
 * others pass it a fixed device version and the running Android API level.
 */
package valsadex.LibRelated.p2pmodule;

import android.os.Build;

public class P2PJniLibInstance {
	private static P2PJniLibInstance mInstance;

	public static synchronized P2PJniLibInstance getInstance() {
		if (mInstance == null) {
			mInstance = new P2PJniLibInstance();
		}
		return mInstance;
	}

	public void initJniLibInstance() {
		P2PJniLib.initP2P();
	}

	public void initSetDevVer() {
		P2PJniLib.setDevVer(1);
	}

	public void initSetAndroidVer() {
		P2PJniLib.setAndroidVer(Build.VERSION.SDK_INT);
	}
}
