package valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast;

import android.content.Context;

/**
 * Stand-in for the vendored cast library's manager: there is no cast device here, so it only
 * keeps what it was set up with and what it was asked to play.
 */
public class VideoCastManager {
	private static VideoCastManager mInstance;
	private String mApplicationId;
	private int mFeatures;
	private Context mContext;
	private boolean mStopOnDisconnect;
	private String mLoadedMedia;

	public static synchronized VideoCastManager initialize(Context context, String applicationId,
			Class<?> targetActivity, String dataNamespace) {
		if (mInstance == null) {
			mInstance = new VideoCastManager();
		}
		mInstance.mApplicationId = applicationId;
		mInstance.mContext = context;
		return mInstance;
	}

	public void enableFeatures(int features) {
		mFeatures = features;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setStopOnDisconnect(boolean stopOnDisconnect) {
		mStopOnDisconnect = stopOnDisconnect;
	}

	/**
	 * The real manager sends the media to the cast device; here it is only recorded.
	 */
	public void loadMedia(String mediaUrl, boolean autoPlay, int position) {
		// autoPlay and position are ignored here, whereas the real manager passes both to the cast
		// receiver along with the media.
		mLoadedMedia = mediaUrl;
	}

	public String getLoadedMedia() {
		return mLoadedMedia;
	}
}
