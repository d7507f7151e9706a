/*
 * Bootstraps the app at process start and holds UI state that screens share. onCreate publishes
 * the instance, installs the crash handler, opens the database and picks a cast application ID. It
 * then sets up, in order, vendor flags, language, cache folders, native device libraries, optional
 * P2P, the image loader, a broadcast receiver and the show/sort styles. Screens reach the instance
 * through getInstance and read or replace the share paths, save path, current path and styles. The
 * two styles are also persisted in the "showAndSortStyle" preferences so they survive restarts.
 */
package valsadex.BasicHandleRelated.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.wd.vendor.DeviceVendor;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.helper.WdSQLite;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.languagerelated.util.LanguageInfo;
import valsadex.BasicHandleRelated.logmanage.AppException;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.p2pmodule.P2PJniLibInstance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.VideoCastManager;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WDApplication extends Application {

	private List<String> sharePaths = new ArrayList<String>();
	private String savePath = "";


	/**
	 * Starting values only: onCreate overwrites both from preferences, except on the branch that
	 * calls ShowSortStyle.getShowStyleRecord, where these remain.
	 */
	private int showStyle = 102;
	private int sortStyle = 204;

	private SharedPreferences updataPormit;
	
	private WdSQLite wdSQLite = null;
	
	private static WDApplication wdApplication;
	
	private static Lock reentantLock = new ReentrantLock();
	
	private Toast mToast;
	
	public static int isHaveSDCard = -1;
	private String curFilePath = "";
	
	public static SharedPreferences cacheRecord;
	
	public static SharedPreferences showStyleRecord;
	
	public static SharedPreferences shareFilesSortRecord;
	
	private SharedPreferences languageRecord;
	
	
	private DisplayImageOptions options;
	
	
	/**
	 * Set in onCreate; getCastManager reads it only when it first builds the manager, so the first
	 * cast call must come after onCreate.
	 */
	private static String APPLICATION_ID; 
	
    private static VideoCastManager mCastMgr = null;
    
    public static final double VOLUME_INCREMENT = 0.05;

    public void setOptions(DisplayImageOptions options){
    	if(this.options!=null){
    		this.options = null;
    	}
    	this.options = options;
	}
	
	public DisplayImageOptions getOptions() {
		return options;
	}


	private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
	
	/**
	 * The instance is published first so that getInstance, if reached from the init calls below,
	 * returns this object instead of building another. The crash handler is installed before any
	 * init step so failures there reach it.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		wdApplication = this;
		Thread.setDefaultUncaughtExceptionHandler(getUncaughtExceptionHandler());
		wdSQLite = new WdSQLite(this, Strings.getAppName(this));
		if(FunctionSwitch.App_Vendor_Info.equals("ASUS")){
			APPLICATION_ID = "YOUR_CAST_APPLICATION_ID_B";
		}else{
			APPLICATION_ID = "YOUR_CAST_APPLICATION_ID_A";
		}

		// Stores the volume step of 0.05 as a float under "volume-increment".
		Utils.saveFloatToPreference(getApplicationContext(), "volume-increment",(float) VOLUME_INCREMENT);

		initApplicationInformation();
		initShowImageMemory();
    	rigistaReplace();
    	if(FunctionSwitch.App_Vendor_Info.equals("ASUS")) {
    		ShowSortStyle.getShowStyleRecord(this);
    	}else{
        	initShowAndSortStyle();
    	}
		LogWD.writeMsg(this, 2, "application init");
	}


	/**
	 * Builds the cast manager once with APPLICATION_ID and feature mask 7. On every call it
	 * rebinds the manager to the given context and re-reads "termination_policy":
	 * stop-on-disconnect is true only when the stored string is exactly "1", so a missing value or
	 * "0" both give false.
	 */
	public static VideoCastManager getCastManager(Context context) {
        if (null == mCastMgr) {
            mCastMgr = VideoCastManager.initialize(context, APPLICATION_ID,null, null);
            mCastMgr.enableFeatures(7);
        }
        mCastMgr.setContext(context);
        String destroyOnExitStr = Utils.getStringFromPreference(context, "termination_policy");
        mCastMgr.setStopOnDisconnect(null != destroyOnExitStr && "1".equals(destroyOnExitStr));
        return mCastMgr;
    }
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	/**
	 * Vendor values must come first, because setValue decides pp_function_switch, which gates
	 * initP2P here. With the current vendor constant that flag ends up false, so P2P is not
	 * initialized.
	 */
	private void initApplicationInformation() {
		initAppVendorValue();
		initMulitLanguage(); 
		createTempCacheDir();
		initDeviceJniLibValue();
		if(FunctionSwitch.pp_function_switch) {
			initP2P();
		}
		initFrameHandlerValue();
		CloudFilesStatusParserHandle.getInstance();
	}
	
	@SuppressLint("DefaultLocale")
	private void initAppVendorValue() {
		FunctionSwitch.setValue();
		AppPathInfo.app_package_name = "/" + Strings.getAppName(this);
		DeviceVendor.DEVICEVENDOR = FunctionSwitch.App_Vendor_Info;
	}
	
	 /**
	  * Switches language only when the saved choice is non-empty, is not "auto" and differs from
	  * the current language; for "auto" or an empty value the current language stays. isAUTO is
	  * cleared on every start regardless of the saved choice.
	  */
	 private void initMulitLanguage() {
		 Strings.initLanguage(this);
		 
		 String localLanguageName = LanguageInfo.getInstance()
		 						.getSetLanguage(getApplicationContext());
		 String systemCurLanguageName = Strings.getLanguage();
		 LanguageInfo.isAUTO = false;

		 if(!localLanguageName.equals(systemCurLanguageName) 
				 && !localLanguageName.equals("")
				 && !localLanguageName.equals("auto")
				 ) {		
			 Strings.setLanguage(getApplicationContext(), 
					 localLanguageName);
		} 
	}
	 
	 /**
	  * Must run before initShowImageMemory, because the thumbnail folder created here becomes the
	  * image loader's disk cache.
	  */
	 private void createTempCacheDir() {
		 UtilTools.createFolderInSdcard(AppPathInfo.getLogPath());
		 UtilTools.createFolderInSdcard(AppPathInfo.getThumbPath());
		 UtilTools.createFolderInSdcard(AppPathInfo.getOpenFileSavePath());
		 UtilTools.createFileInfSdcard(AppPathInfo.getNoMediaFilePath());
	}
	
 
 	/**
 	 * The search library is initialized before its periodic search messages are started.
 	 */
 	private void initDeviceJniLibValue() {
 		
 		DeviceCommunicateJniLibInstance.getInstance().initDeviceCommunicateInter();
 		DeviceSearchJniLibInstance.getInstance().initSearchDevice();
 		DeviceSearchJniLibInstance.getInstance().sendSearchMessageCycle();
 	}
 	
 	private void initFrameHandlerValue() {
 		MainFrameHandleInstance.getInstance().initMainFrameHandle();
 	}
 	
	public void initP2P() {
		P2PJniLibInstance.getInstance().initJniLibInstance();
		P2PJniLibInstance.getInstance().initSetDevVer();
		P2PJniLibInstance.getInstance().initSetAndroidVer(); 
		
	}
	
	/**
	 * The loader is configured before these options are built; setOptions can later replace them
	 * for every caller of getOptions.
	 */
	private void initShowImageMemory(){
    	initImageLoader(getApplicationContext());
    	options = new DisplayImageOptions.Builder()
    		.cacheInMemory(true)
    		.cacheOnDisk(true)
    	  	.considerExifParams(false)
    	  	.delayBeforeLoading(10)
    	  	.bitmapConfig(Bitmap.Config.RGB_565)
    	  	.imageScaleType(ImageScaleType.EXACTLY)
    	 	 .build();
    	  
	}
	
	   /**
	    * Configures the shared image loader with four worker threads, the newest request served
	    * first (LIFO), and one cached size per image in memory. Decoded bitmaps are limited to
	    * 300x300 in memory, the memory cache holds weak references, and the disk cache in the
	    * thumbnail folder has no size limit and uses hash-code file names.
	    */
	   public static void initImageLoader(Context context) {
		   ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
          .threadPriority(4)
          .denyCacheImageMultipleSizesInMemory()
          .threadPoolSize(4)
          .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
          .tasksProcessingOrder(QueueProcessingType.LIFO)
          .writeDebugLogs()
          .memoryCacheExtraOptions(300,300)
          .memoryCacheSize(2*1024*1024)
          .diskCache(new UnlimitedDiscCache(new File(AppPathInfo.getThumbPath())))
          .memoryCache(new WeakMemoryCache()) 
          .build();
       ImageLoader.getInstance().init(config);
	   }
	
	
	/**
	 * All toast methods share one Toast. The first call creates it; later calls only swap its text
	 * and show it again, so a new message replaces the one on screen instead of queueing. The
	 * duration counts only on that first call.
	 */
	public void showToast(int strId, int duration){
		String msg = Strings.getString(strId, this);
		if(this.mToast == null){
			mToast = Toast.makeText(wdApplication, msg,
					duration);
		}
		else{
			mToast.setText(msg);
		}
		mToast.show();
	}
	public void showToast(String text, int duration){
		if(this.mToast == null){
			mToast = Toast.makeText(wdApplication, text,
					duration);
		}
		else{
			mToast.setText(text);
		}
		mToast.show();
	}
	/**
	 * The given context is used only when no Toast exists yet; otherwise the earlier Toast is
	 * reused.
	 */
	public void showToast(String text, int duration, Context context){
		if(this.mToast == null){
			mToast = Toast.makeText(context, text,
					duration);
		}
		else{
			mToast.setText(text);
		}
		mToast.show();
	}


	public void showToastMsg(String message, int duration) {
		if (mToast == null) {
			mToast = Toast.makeText(wdApplication, message,
					duration);
		} else {
			mToast.setText(message);
		}
		mToast.show();
	}
	
	
	/**
	 * Normally returns the object published in onCreate. If called before that, it creates a bare
	 * instance under the lock, and the second null check keeps two racing threads from each
	 * creating one.
	 */
	public static WDApplication getInstance() {
		if (wdApplication == null) {
			try {
				reentantLock.lock();
				if (wdApplication == null) {
					wdApplication = new WDApplication();
				}
					
			} finally {
				reentantLock.unlock();
			}
		}	
		return wdApplication;
	}
	
	public WdSQLite getWdSQLite() {
		if(wdSQLite == null) {
			wdSQLite = new WdSQLite(this, Strings.getAppName(this));
		}	
		return wdSQLite;
	}
	
	/**
	 * Returns false only when the stored "pormit" is false and the stored version is non-empty and
	 * equal to the argument. After setPormit(false, "2.1"), getPormit("2.1") is false but
	 * getPormit("2.2") is true; with nothing stored, the default true applies.
	 */
	public boolean getPormit(String version){
		if(updataPormit == null){
			updataPormit = getSharedPreferences("updata", MODE_PRIVATE);
		}
		boolean isPormit = updataPormit.getBoolean("pormit", true);
		String oldversion = updataPormit.getString("version", "");
		if(isPormit){
			return true;
		}else if(oldversion.equals("")){
			return true;
		}else if(!version.equals(oldversion)){
			return true;
		}
		return false;
	}
	
	public void setPormit(boolean value, String version){
		if(updataPormit == null){
			updataPormit = getSharedPreferences("updata", MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = updataPormit.edit();
		editor.putBoolean("pormit", value);
		editor.putString("version", version);
		// commit writes synchronously, so a following getPormit sees the new values.
		editor.commit();
	}

	public SharedPreferences getLanguageRecord() {
		return languageRecord;
	}

	public void setLanguageRecord(SharedPreferences languageRecord) {
		this.languageRecord = languageRecord;
	}

	/**
	 * Only changes the field: the default handler was already installed in onCreate, so this call
	 * does not make a later handler the thread default.
	 */
	public  void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
		this.uncaughtExceptionHandler = uncaughtExceptionHandler;
	}
	
	private Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
		if(uncaughtExceptionHandler == null) {
			uncaughtExceptionHandler = AppException.getInstance(this);
		}
		return uncaughtExceptionHandler;
	}
	
	
	private void rigistaReplace() {
		IntentFilter itFilter = new IntentFilter();
		itFilter.addAction("CopyTaskCheckTaskNotification");
		registerReceiver(replaceFileBroad, itFilter);
	}
	
	private BroadcastReceiver replaceFileBroad = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
		}
	};


	/**
	 * Returns the stored list itself, so changes a caller makes are seen by every other reader.
	 */
	public List<String> getSharePaths() {
		return sharePaths;
	}

	public void setSharePaths(List<String> sharePaths) {
		this.sharePaths = sharePaths;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	
	public int getShowStyle() {
		return showStyle;
	}

	public String getCurFilePath() {
		return curFilePath;
	}

	public void setCurFilePath(String curFilePath) {
		this.curFilePath = curFilePath;
	}
	
	/**
	 * Updates the field and persists it under "show" with a synchronous commit;
	 * initShowAndSortStyle reads it back at the next start.
	 */
	public void setShowStyle(int showStyle) {
		this.showStyle = showStyle;
		SharedPreferences preferences = this.getSharedPreferences("showAndSortStyle", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("show", showStyle);
		editor.commit();
	}

	/**
	 * Falls back to 101 for show and 204 for sort when nothing is stored, so a first run uses show
	 * style 101 even though the field started at 102.
	 */
	private void initShowAndSortStyle(){
		SharedPreferences preferences = this.getSharedPreferences("showAndSortStyle", MODE_PRIVATE);
		showStyle = preferences.getInt("show", 101);
		sortStyle = preferences.getInt("sort", 204);
	}
	
	public int getSortStyle() {
		return sortStyle;
	}

	/**
	 * Same as setShowStyle, but under the key "sort".
	 */
	public void setSortStyle(int sortStyle) {
		this.sortStyle = sortStyle;
		SharedPreferences preferences = this.getSharedPreferences("showAndSortStyle", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("sort", sortStyle);
		editor.commit();
	}
}
