package valsadex.LibRelated.p2pmodule;

/**
 * Stand-in for the native P2P library: it only records the versions it is given.
 */
public class P2PJniLib {
	public static int mDevVer;
	public static int mAndroidVer;

	public static void initP2P() {
	}

	public static void setDevVer(int ver) {
		mDevVer = ver;
	}

	public static void setAndroidVer(int ver) {
		mAndroidVer = ver;
	}
}
