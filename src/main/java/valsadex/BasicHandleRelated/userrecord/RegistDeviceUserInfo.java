/*
 * Holds the three parts of a login as beans created once with the holder. The getters return those
 * same objects, so callers change the login through the beans' setters and never replace them.
 */
package valsadex.BasicHandleRelated.userrecord;

/**
 * The device, user and register status of the current login.
 */
public class RegistDeviceUserInfo {
	private DeviceInfoBean mDeviceInfoBean = new DeviceInfoBean();
	private UserInfoBean mUserInfoBean = new UserInfoBean();
	private DevUserInfoBean mDevUserInfoBean = new DevUserInfoBean();

	public DeviceInfoBean getDeviceInfoBean() {
		return mDeviceInfoBean;
	}

	public UserInfoBean getUserInfoBean() {
		return mUserInfoBean;
	}

	public DevUserInfoBean getDevUserInfoBean() {
		return mDevUserInfoBean;
	}

	public static class DeviceInfoBean {
		private String mDeviceSN = "";
		private String mDeviceIP = "";
		/**
		 * Stays 80 until setDeviceInfo gives another port; loadRegisterInfo falls back to 80 too.
		 */
		private int mPort = 80;

		public void setDeviceInfo(String deviceSN, String deviceIP, int port) {
			mDeviceSN = deviceSN;
			mDeviceIP = deviceIP;
			mPort = port;
		}
		public String getDeviceSN() {
			return mDeviceSN;
		}
		public String getDeviceIP() {
			return mDeviceIP;
		}
		public int getPort() {
			return mPort;
		}
	}

	public static class UserInfoBean {
		private String mUname = "";
		private String mUPassword = "";

		public void setUserInfo(String uname, String uPassword) {
			mUname = uname;
			mUPassword = uPassword;
		}
		public String getUname() {
			return mUname;
		}
		public String getUPassword() {
			return mUPassword;
		}
	}

	public static class DevUserInfoBean {
		/**
		 * 0 until a login succeeds; the communicate instance sets 1 after a good login and 0 again
		 * on unregister.
		 */
		private int mRegStatus = 0;

		public int getRegStatus() {
			return mRegStatus;
		}
		public void setRegStatus(int regStatus) {
			mRegStatus = regStatus;
		}
	}
}
