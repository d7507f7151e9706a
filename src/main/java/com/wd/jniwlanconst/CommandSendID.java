/*
 * Gathers the int constants the program shares: connect timeouts, a heartbeat window, device and
 * Wi-Fi status values, ports, callback result kinds, connect modes, and one ID for each request
 * type sent to the device. Each command family has its own numeric block: 25xx Dropbox, 22xx Wi-Fi
 * and network, 6xx storage, 1xx system, 5xx service, 4xx security, 26xx Baidu PCS, 21xx WebDAV,
 * 23xx dlan, 27xx Baidu IEO, 28xx cloud and 29xx power and battery. No two COMMAND_SEND_ constants
 * share a value, so one ID picks out exactly one request.
 */
package com.wd.jniwlanconst;

public class CommandSendID {

	/**
	 * Both connect timeouts are bare counts, 30 and 3, with no unit fixed here. DEVICE_KEEP_TIME,
	 * by contrast, is written in milliseconds. The HTTP code that reads these values decides their
	 * unit, so keep them consistent when changing either.
	 */
	public static final int HTTP_CONNECT_TIMEOUT=30;
	public static final int HTTP_CONNECT_TIMEOUT_FOURSECOND=3;
	
	/**
	 * 30000 means 30 seconds only when read as milliseconds. Elapsed time compared against it has
	 * to be measured in milliseconds too, for example as a difference of System.currentTimeMillis
	 * values.
	 */
	public static final int DEVICE_KEEP_TIME=30000;//设备30秒不收心跳就算不在线
	
	/**
	 * Device states use 0 to 2 and the Wi-Fi states below continue at 3 and 4. All five values
	 * differ, so they can share one int status field without ambiguity.
	 */
	public static final int DEVICE_STATUS_NONE=0;
	public static final int DEVICE_STATUS_ONLINE=1;
	public static final int DEVICE_STATUS_OFFLINE=2;
	
	public static final int WIFI_STATUS_ONLINE=3;
	public static final int WIFI_STATUS_OFFLINE=4;
		
	/**
	 * SERVER_PORT_NONO is 0, the same value an unset int field holds. 9000 differs from the port
	 * 80 that the request classes default to.
	 */
	public static final int SERVER_PORT_NONO=0;
	public static final int SERVER_PORT_MINIYUN=9000;
	
	/**
	 * Callback kinds run from 1 to 4. An int still at its default 0 therefore matches none of
	 * them.
	 */
	public static final int FUNC_RECALL_TYPE_SUCCESS=1;
	public static final int FUNC_RECALL_TYPE_PROCESS=2;
	public static final int FUNC_RECALL_TYPE_ERRORCODE=3;
	public static final int FUNC_RECALL_TYPE_EXCEPTION=4;
	
	/**
	 * Dropbox commands form the unbroken run 2501 to 2509, and the suffix of each name shows
	 * whether it reads (GET) or changes (SET) state.
	 */
	public static final int COMMAND_SEND_DROPBOX_LINKINFO_GET=2501;
	public static final int COMMAND_SEND_DROPBOX_USERINFO_GET=2502;
	public static final int COMMAND_SEND_DROPBOX_DEVEACCOUNT_GET=2503;
	public static final int COMMAND_SEND_DROPBOX_ACCESSTOKEN_SET=2504;
	public static final int COMMAND_SEND_DROPBOX_LOGOUT_SET=2505;
	public static final int COMMAND_SEND_DROPBOX_SYNC_SET=2506;
	public static final int COMMAND_SEND_DROPBOX_STATUS_GET=2507;
	public static final int COMMAND_SEND_DROPBOX_PATH_GET=2508;
	public static final int COMMAND_SEND_DROPBOX_PROGRESS_GET=2509;
	
	
	/**
	 * Wi-Fi and network codes span 2201 to 2253 with unused gaps at 2210, 2216–2220, 2224–2230,
	 * 2247 and 2249–2251. New codes can go into a gap without moving existing ones.
	 */
	public static final int COMMAND_SEND_WIFINET_WIFI_MODE_GET=2201;
	public static final int COMMAND_SEND_WIFINET_WIFI_MODE_SET=2202;
	public static final int COMMAND_SEND_WIFINET_WIFI_INFO_GET=2203;//"Method": "net:WIFI_info:get,
	public static final int COMMAND_SEND_WIFINET_WIFI_INFO_SET=2204;//"Method": "net:WIFI_info:set,
	public static final int COMMAND_SEND_WIFINET_LAN_IP_GET=2205;
	public static final int COMMAND_SEND_WIFINET_LAN_IP_SET=2206;
	public static final int COMMAND_SEND_WIFINET_CHANNEL_LIST_GET=2207;
	public static final int COMMAND_SEND_WIFINET_CHANNEL_REGION_GET=2208;
	public static final int COMMAND_SEND_WIFINET_CHANNEL_REGION_SET=2209;
	public static final int COMMAND_SEND_WIFINET_DHCP_INFO_GET=2211;
	public static final int COMMAND_SEND_WIFINET_DHCP_INFO_SET=2212;
	public static final int COMMAND_SEND_WIFINET_AP_LIST_GET=2213;
	public static final int COMMAND_SEND_WIFINET_AP_CUR_SET=2214;
	public static final int COMMAND_SEND_WIFINET_PWD_CLEAR_SET=2215;		// 等于3（用户级别）时，恢复为出厂时的密码。
	public static final int COMMAND_SEND_WIFINET_WIFI_WAN_GET=2221;		// Method": "net:wifi_wan:get"
	public static final int COMMAND_SEND_WIFINET_WIFI_WAN_SET=2222;		// Method": "net:wifi_wan:set"
	public static final int COMMAND_SEND_WIFINET_WIFI_WAN_PPPOE_GET=2223;
	public static final int COMMAND_SEND_WIFINET_WIFI_DEV_RESTART=2231;		// Method": "net:wifi_dev:restart"
	public static final int COMMAND_SEND_WIFINET_LED_STATUS_GET=2232;		// Method": "net:LED_status:get"
	public static final int COMMAND_SEND_WIFINET_WIFI_WAN_3G_GET=2233;		// Method": "net:WIFI_WAN_3G:get"
	public static final int COMMAND_SEND_WIFINET_WIFI_WAN_3G_SET=2234;		// Method": "net:WIFI_WAN_3G:set"
	public static final int COMMAND_SEND_WIFINET_LINK_SSID_GET=2235;		// Method": "net:link_ssid:get"
	public static final int COMMAND_SEND_WIFINET_LINK_SSID_SET=2236;		// Method": "net:link_ssid:set"
	public static final int COMMAND_SEND_WIFINET_LINK_SSID_STATUS_GET=2237;		// Method": "net:link_ssid_status:get"
	public static final int COMMAND_SEND_WIFINET_STA_INFO_GET=2238;		// Method": "net:STA_info:get"
	public static final int COMMAND_SEND_WIFINET_CONNECTED_INFO_GET=2239;		// Method": "net:connected_info:get"
	public static final int COMMAND_SEND_WIFINET_5GAP_LIST_GET=2240;
	public static final int COMMAND_SEND_WIFINET_5GAP_LIST_SET=2241;
	/**
	 * Here the get code 2243 is higher than its set code 2242, so get and set cannot be told apart
	 * by comparing numbers or by parity.
	 */
	public static final int COMMAND_SEND_WIFINET_INTERNET_STATUS_GET=2243;
	public static final int COMMAND_SEND_WIFINET_INTERNET_STATUS_SET=2242;	
	public static final int COMMAND_SEND_WIFINET_5G_WIFI_INFO_SET=2244;
	public static final int COMMAND_SEND_WIFINET_5G_WIFI_INFO_GET=2245;
	public static final int COMMAND_SEND_WIFINET_SSID_HOSTNAME_SET=2246;		// Method": "net:SSID_hostname:set"
	public static final int COMMAND_SEND_WIFINET_WIFI_STATUS_GET=2248;		// Method": "net:wifi_status:get"
	public static final int COMMAND_SEND_WIFINET_WIFI_DNS_STATUS_GET=2252;		// Method": "net:WIFI_DNS_status:get
	public static final int COMMAND_SEND_WIFINET_WIFI_DNS_STATUS_SET=2253;
	
	
	/**
	 * Storage codes lie between 605 and 629 and are declared out of numeric order; 626 appears
	 * right after 610, for example. Look codes up by value, not by position in this list.
	 */
	public static final int COMMAND_SEND_STORAGE_PART_OPT_ACCEPT=605;
	public static final int COMMAND_SEND_STORAGE_DISK_INFO_GET=606;//"Method": "storage:disk_info:get"
	public static final int COMMAND_SEND_STORAGE_GET_PART_INFO=609;//"Method": "storage:get_part_info",
	public static final int COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE=610;
	public static final int COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE_FORCE=626;  	//"Method": "storage:remove_usb_device1"
	public static final int COMMAND_SEND_STORAGE_DISK_LISTEN_GET=620;
	public static final int COMMAND_SEND_STORAGE_FILE_EXISTS_GET=619;//"Method": "storage:file_exists:get", 
	public static final int COMMAND_SEND_STORAGE_FILE_SIZEINFO_GET=618;//"Method": "storage:file_sizeinfo:get",
	public static final int COMMAND_SEND_STORAGE_HIDE_FILE_SET=621;
	public static final int COMMAND_SEND_STORAGE_RECURSIVE_MKDIR=622;
	public static final int COMMAND_SEND_STORAGE_FILETYPE_GET=623;
	public static final int COMMAND_SEND_STORAGE_DIRFREESIZE_GET=624;//  storage:dirfreesize:get"
	public static final int COMMAND_SEND_STORAGE_BRAND_DSKMONITOR_GET=625;//"Method": "storage:brand_dskmonitor:get"
	public static final int COMMAND_SEND_STORAGE_SDISK_INFO_GET=627;	//"Method": "storage:sdisk_info:get"
	public static final int COMMAND_SEND_STORAGE_SET_SDBACKUP_ENABLE=628;  //"Method": "storage:set_sdbackup_enable:set"
	public static final int COMMAND_SEND_STORAGE_GET_SDBACKUP_SCHDULE=629;
	/////////////////////
	
	public static final int COMMAND_SEND_SYSTEM_GET_DEV_INFO=144;  //"Method": "system:dev_info:get"
	/**
	 * System codes fill 131–134, 141–147 and 192–197, declared out of order. In this block 144
	 * comes before 143, and 147 comes before 146 and 145.
	 */
	public static final int COMMAND_SEND_SYSTEM_SET_DEV_SETTING=143;//"Method": "system:dev_setting:set", 
	public static final int COMMAND_SEND_SYSTEM_GET_HOST_NAME=141;//"Method": "system:host_name:get"
	public static final int COMMAND_SEND_SYSTEM_SET_HOST_NAME=142;//"Method": "system:host_name:set"
	public static final int COMMAND_SEND_SYSTEM_GET_TIME_INFO=131;   //"Method": "system:time_info:get"
	public static final int COMMAND_SEND_SYSTEM_GET_TIME_ZONE=132;   //"Method": "system:time_zone:get"
	public static final int COMMAND_SEND_SYSTEM_SET_TIME_INFO=133;   //"Method": "system:time_info:set",
	public static final int COMMAND_SEND_SYSTEM_GET_TIME_RUN=134;//system uptime info
	public static final int COMMAND_SEND_SYSTEM_GET_BATTERY_STATUS=192;//system battery status
	public static final int COMMAND_SEND_SYSTEM_DEVICE_POWEROFF=195;//"Method": "system:device_poweroff:set"
	public static final int COMMAND_SEND_SYSTEM_P2P_LICENSE_GET=193;//p2p license get
	public static final int COMMAND_SEND_SYSTEM_P2P_SN_GET=194;//p2p sn get
	public static final int COMMAND_SEND_SYSTEM_SET_CKCRC_UPFIRM=196;//is correct upfirm:set
	public static final int COMMAND_SEND_SYSTEM_GET_UPDATE_PARTINFO=197;//check update partitionInfo
	public static final int COMMAND_SEND_SYSTEM_SET_AUTO_UPDATE=147;//set system auto update
	public static final int COMMAND_SEND_SYSTEM_GET_AUTO_UPDATE=146;//get system auto update
	public static final int COMMAND_SEND_SYSTEM_GET_UPDATE_PROCESS=145;//"Method": "system:update_process:get"
	//////////////////////

	public static final int COMMAND_SEND_SERVICE_GET_SMB_INFO=505;
	/**
	 * Service codes are scattered over 505 to 530 rather than forming one run, so a value inside
	 * that range is not necessarily a defined service code.
	 */
	public static final int COMMAND_SEND_SERVICE_SET_SMB_INFO=506;
	public static final int COMMAND_SEND_SERVICE_GET_DLNA_INFO=518;  //"Method": "service:dlna_info:get", 
	public static final int COMMAND_SEND_SERVICE_SET_DLNA_INFO=519;  //"Method": "service:dlna_info:set",
	public static final int COMMAND_SEND_SERVICE_SET_SD_INFO=527;
	public static final int COMMAND_SEND_SERVICE_GET_SD_INFO=528; 		//"Method": "service:sd_info:get"
	public static final int COMMAND_SEND_SERVICE_SET_SDCOPY_STATUS=529;		//"Method": "service:sdcopy_status:set",
	public static final int COMMAND_SEND_SERVICE_GET_SUPPORT=530;	//"Method": "service:get_support:get",
	/////////////////////////
	
	public static final int COMMAND_SEND_SECURITY_GET_UDIR_LIST=410;			//"Method": "security:get_udir_list",usbshare
	/**
	 * Security codes cover 404, 410 and 440 to 443, with wide gaps between them.
	 */
	public static final int COMMAND_SEND_SECURITY_ALTER_PWD=404;				//"Method": "security:alter_pwd", changepwd
	public static final int COMMAND_SEND_SECURITY_CHK_USER_ONLY=443;			//"Method": "security:chk_user_only", //check user
	public static final int COMMAND_SEND_SECURITY_GET_USER_LOCK=440;			//"Method": "security:get_user_lock",  //get userlock
	public static final int COMMAND_SEND_SECURITY_SET_USER_LOCK=441;			//"Method": "security:set_user_lock",  //set userlock
	public static final int COMMAND_SEND_SECURITY_GET_GUESTDIR_LIST=442;		//"Method": "security:get_guestdir_list",
	
	
	
	/**
	 * At 60, this single common code sits below every other command block; the lowest other ID is
	 * 131.
	 */
	public static final int COMMAND_SEND_COMMAN_CANCEL_TASK=60;  //"Method": "com:cancel_task",
	
	public static final int COMMAND_SEND_BAIDUPCS_LINKINFO_GET=2601;//"Method": "baidupcs:link_info:get",用给PC端，获取PC端百度链接的状态，比如，是否安装了百度，是否登录了百度，获取支持功能mSupport=0x00000001;该参数和PC端同步
	public static final int COMMAND_SEND_BAIDUPCS_DEVEACCOUNTINFO_GET=2602;// 	"Method": "baidupcs:deveaccount_info:get",用给手机用，获取用户名和密码的显示处理
	public static final int COMMAND_SEND_BAIDUPCS_ACCESSTOKENINFO_SET=2603;// "Method": "baidupcs:accesstoken_info:set",获取access_token,设备同步的时候调用
	public static final int COMMAND_SEND_BAIDUPCS_ACCOUNTINFO_GET=2604;
	/**
	 * Baidu PCS commands form the unbroken run 2601 to 2620, so a range check on 2601–2620 covers
	 * exactly this group.
	 */
	public static final int COMMAND_SEND_BAIDUPCS_LOGOUT_SET=2605;// 	"Method": "baidupcs:logout:set",注销
	public static final int COMMAND_SEND_BAIDUPCS_SYNC_SET=2606;// 	"Method": "baidupcs:sync:set",同步与否
	public static final int COMMAND_SEND_BAIDUPCS_PATH_GET= 2607;//Method": "baidupcs:path:get",获取路径信息，用给手机信息
	public static final int COMMAND_SEND_BAIDUPCS_STATUS_GET=2608;//"Method": "baidupcs:status:get"	获取百度的状态，用给手机信息
	public static final int COMMAND_SEND_BAIDUPCS_TOKEN_GET= 2609;//Method": "baidupcs:token:get" 用给手机信息，获取加密过的
	public static final int COMMAND_SEND_BAIDUPCS_DLPROG_GET=2610;
	public static final int COMMAND_SEND_BAIDUPCS_MAXSPEED_SET=2611;
	public static final int COMMAND_SEND_BAIDUPCS_SYNCPROG_GET=2612;
	public static final int COMMAND_SEND_BAIDUPCS_GETLIST_GET=2613;
	public static final int COMMAND_SEND_BAIDUPCS_AllACT_SET=2614;
	public static final int COMMAND_SEND_BAIDUPCS_PAUSE_SET=2615;
	public static final int COMMAND_SEND_BAIDUPCS_DONELIST_GET=2616;
	public static final int COMMAND_SEND_BAIDUPCS_OPERATION_SET=2617;
	public static final int COMMAND_SEND_BAIDUPCS_RESET_SET=2618;
	public static final int COMMAND_SEND_BAIDUPCS_DONEOPERATION_SET=2619;
	public static final int COMMAND_SEND_BAIDUPCS_GETLIST2_GET=2620;
	
	
	/**
	 * WebDAV codes run from 2101 to 2127, leaving 2103–2110, 2122 and 2126 unused.
	 */
	public static final int COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST=2101;
	public static final int COMMAND_SEND_WEBDAV_PORFIND_FILE_PAGE_LIST=2102;
	public static final int COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE=2111;
	public static final int COMMAND_SEND_WEBDAV_UPLOAD_FILE=2112;
	public static final int COMMAND_SEND_WEBDAV_UPLOAD_FILE_STRAM=2113;
	public static final int COMMAND_SEND_WEBDAV_DELETE_FILE= 2114;
	public static final int COMMAND_SEND_WEBDAV_MKCOL_FOLDER=2115;
	public static final int COMMAND_SEND_WEBDAV_MOVE_FILE=2116;
	public static final int COMMAND_SEND_WEBDAV_COPY_FILE=2117;
	public static final int COMMAND_SEND_WEBDAV_GET_RANGE_FILE=2118;
	public static final int COMMAND_SEND_WEBDAV_UPLOAD_RANGE_GET=2119;
	public static final int COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE=2120;
	public static final int COMMAND_SEND_WEBDAV_COPY_FILE_SPEED=2121;
	public static final int COMMAND_SEND_WEBDAV_CANCEL_TRANSPORT=2123;
	public static final int COMMAND_SEND_WEBDAV_BEGIN_SEARCH_FILE=2124;
	public static final int COMMAND_SEND_WEBDAV_END_SEARCH_FILE=2125;
	public static final int COMMAND_SEND_WEBDAV_GET_SEARCH_FILE=2127;

	
	/**
	 * dlan codes are the unbroken run 2301 to 2308.
	 */
	public static final int COMMAND_SEND_DLAN_GET_COMMON_FOLDER=2301;//"Method": "dlan:get_common_folder"
	public static final int COMMAND_SEND_DLAN_GET_FILE_LIST=2302;//"Method": "dlan:get_file_list"
	public static final int COMMAND_SEND_DLAN_SEARCH_FILE_LIST=2303;//"Method": "dlan:search_file_list"
	public static final int COMMAND_SEND_DLAN_GET_USERINFO=2304;//"Method": "dlan:get_userinfo"
	public static final int COMMAND_SEND_DLAN_SET_USERINFO=2305;//"Method": "dlan:set_userinfo"
	public static final int COMMAND_SEND_DLAN_SET_MUSIC_FAV= 2306;//"Method": "dlan:set_music_fav",
	public static final int COMMAND_SEND_DLAN_GET_MUSIC_FAV=2307;//"Method": "dlan:get_music_fav"
	public static final int COMMAND_SEND_DLAN_GET_ITEM_NUM=2308; //"Method": "dlan:get_item_num"
	
	
	/**
	 * Unlike the other Baidu IEO codes at 2701 to 2704, this one is 2075. Code that groups
	 * commands by numeric block has to handle it separately.
	 */
	public static final int COMMAND_SEND_BAIDU_IEO_GET_POWER=2075;
	public static final int COMMAND_SEND_BAIDU_IEO_GET_STATE=2701;
	public static final int COMMAND_SEND_BAIDU_IEO_SET_STATE=2702;
	public static final int COMMAND_SEND_BAIDU_IEO_GET_TASKLIST=2703;//"Method": "baidu_ieo:get_tasklist"
	public static final int COMMAND_SEND_BAIDU_IEO_SET_TASK=2704;
	
	/**
	 * Cloud codes are the unbroken run 2801 to 2810.
	 */
	public static final int COMMAND_SEND_CLOUD_LINK_STATE_GET=2801;//"Method": "cloud:link_state:get",
	public static final int COMMAND_SEND_CLOUD_USER_INFO_GET=2802;// 	"Method": "cloud:user_info:get",
	public static final int COMMAND_SEND_CLOUD_DEVE_ACCOUNT_GET=2803;
	public static final int COMMAND_SEND_CLOUD_ACCESS_TOKEN_SET=2804;
	public static final int COMMAND_SEND_CLOUD_LOGOUT_SET=2805;// 	"Method": "cloud:logout:set", 注销
	public static final int COMMAND_SEND_CLOUD_SYNC_STATE_SET=2806;// 	"Method": "cloud:sync_state:set",
	public static final int COMMAND_SEND_CLOUD_SYNC_INFO_GET=2807;//"Method": "cloud:sync_info:get"
	public static final int COMMAND_SEND_CLOUD_PATH_INFO_GET=2808;  //"Method": "cloud:path_info:get", 
	public static final int COMMAND_SEND_CLOUD_DELETE_VIRTUAL_FILE=2809;//"Method": "baidupcs:operator_file:set",
	public static final int COMMAND_SEND_CLOUD_RENAME_VIRTUAL_FILE=2810;//"Method": "baidupcs:rename:set",
	
	
	//2901--2920
	public static final int COMMAND_SEND_STORAGE_GET_BATT_HISTORY_DATA=2914;//"Method": "storage:get_batt_history_data
	/**
	 * This block holds 2910 to 2917 and includes the storage-named code 2914, so the family prefix
	 * in a name does not by itself tell which numeric block the code belongs to.
	 */
	public static final int COMMAND_SEND_SYSTEM_GET_ELEC_VOLT=2910;
	public static final int COMMAND_SEND_SYSTEM_GET_QUICK_SLOW_CHARGE=2911;//"Method": "system:get_quick_slow_charge",
	public static final int COMMAND_SEND_SYSTEM_SET_QUICK_SLOW_CHARGE=2912;//"Method": "system:set_quick_slow_charge",
	public static final int COMMAND_SEND_SYSTEM_GET_DISCHARAGE_USB=2913;//"Method": "system:discharge_usb",	
	public static final int COMMAND_SEND_SYSTEM_GET_BATT_CAPACITY=2915;
	public static final int COMMAND_SEND_SYSTEM_GET_BATT_FULL=2916;
	public static final int COMMAND_SEND_SYSTEM_GET_DATA_GATHER=2917;//"Method": "system:get_data_gather",	
	
//////////////////////	
	public static final int CONNECT_CLOUD_MODE_NULL=0;	
	/**
	 * These three device modes, 1 to 3, share one value space with CONNECT_CLOUD_MODE_NULL,
	 * declared just above with 0. That 0 is also what an uninitialized int field holds.
	 */
	public static final int CONNECT_DEVICE_MODE_LAN=1;	
	public static final int CONNECT_DEVICE_MODE_MINIYUN=2;	
	public static final int CONNECT_DEVICE_MODE_WAN=3;	
	
}
