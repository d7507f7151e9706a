/*
 * Holds one vendor string shared by the whole process, which any code may assign.
 */
package com.wd.vendor;

public class DeviceVendor {
	public static String DEVICEVENDOR = "";
}
