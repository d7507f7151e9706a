/*
 * Holds process-wide feature flags and an about-page link that the rest of the app reads as static
 * fields. Each flag starts from its field initializer, and setValue then overwrites a
 * vendor-specific subset. The subset is chosen by comparing the constant App_Vendor_Info against
 * fixed strings. WDApplication calls setValue during startup, so any flag read before that sees
 * only its initializer value.
 */
package valsadex.BasicHandleRelated.application;

public class FunctionSwitch
{


	/**
	 * Final, so exactly one branch of setValue can match in a given build; the current value
	 * selects the second branch.
	 */
	public final static String App_Vendor_Info = "Macally";

	public static boolean pp_function_switch = true;

	public static boolean qrcode_function_switch = true;

	public static boolean nfc_function_switch = true;

	public static boolean wps_function_switch = true;

	public static boolean chromecast_function_switch = true;

	public static boolean dlna_push_function_switch = true;

	public static boolean backup_function_switch = true;

	public static boolean video_function_switch = true;

	public static boolean connect_ssid_function_switch = true;

	public static boolean dropbox_cloud_function_switch = false;

	public static boolean baidu_cloud_function_switch = false;

	public static boolean phone_port_land_switch = false;

	/**
	 * Assigned only in the third and fourth branches of setValue, so with the second branch it
	 * keeps its initial false.
	 */
	public static boolean wifi_5g_setting_switch = false;

	/**
	 * Set once the device has answered a battery request, cleared when it goes offline.
	 */
	public static boolean support_get_battery_status = false;

	/**
	 * Replaced only in the second and third branches of setValue; any other vendor keeps this
	 * initial value.
	 */
	public static String phone_about_link_url = "http://www.google.com";

	/**
	 * Only assigns fields and resets nothing first, so a field that the matching branch does not
	 * mention keeps its previous value. If no string matches, every field keeps its initializer.
	 * support_get_battery_status is never touched here.
	 */
	public static void setValue()
	{
		if (App_Vendor_Info.equals("EMTEC"))
		{
			pp_function_switch = false;
			qrcode_function_switch = false;
			nfc_function_switch = false;
			wps_function_switch = true;
			chromecast_function_switch = false;
			dlna_push_function_switch = true;
			backup_function_switch = true;
			video_function_switch = false;
			connect_ssid_function_switch = false;
			phone_port_land_switch = false;
			dropbox_cloud_function_switch = false;
			baidu_cloud_function_switch = false;
		}
		else if (App_Vendor_Info.equals("Macally"))
		{
			pp_function_switch = false;
			qrcode_function_switch = true;
			nfc_function_switch = false;
			wps_function_switch = true;
			chromecast_function_switch = true;
			dlna_push_function_switch = true;
			backup_function_switch = true;
			video_function_switch = true;
			connect_ssid_function_switch = true;
			phone_port_land_switch = false;
			dropbox_cloud_function_switch = true;
			baidu_cloud_function_switch = false;
			phone_about_link_url = "http://www.vendor-a.example";
		}
		else if (App_Vendor_Info.equals("ASUS"))
		{
			pp_function_switch = false;
			qrcode_function_switch = true;
			nfc_function_switch = true;
			wps_function_switch = false;
			chromecast_function_switch = true;
			dlna_push_function_switch = true;
			backup_function_switch = true;
			video_function_switch = true;
			connect_ssid_function_switch = true;
			phone_port_land_switch = false;
			dropbox_cloud_function_switch = false;
			baidu_cloud_function_switch = false;
			wifi_5g_setting_switch = false;
			phone_about_link_url = "http://www.vendor-b.example/tw/Storage_Optical_Drives/Wireless_Duo/HelpDesk/";
		}
		else if (App_Vendor_Info.equals("zhonglian"))
		{
			pp_function_switch = false;
			qrcode_function_switch = false;
			nfc_function_switch = false;
			wps_function_switch = false;
			chromecast_function_switch = false;
			dlna_push_function_switch = false;
			backup_function_switch = true;
			video_function_switch = false;
			connect_ssid_function_switch = false;
			phone_port_land_switch = false;
			dropbox_cloud_function_switch = false;
			baidu_cloud_function_switch = false;
			wifi_5g_setting_switch = false;
		}
	}
}
