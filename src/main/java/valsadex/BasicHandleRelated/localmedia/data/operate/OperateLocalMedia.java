/*
 * A single shared instance, created on first use, asks the system media scanner to index one path.
 */
package valsadex.BasicHandleRelated.localmedia.data.operate;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Keeps the phone's media store up to date with files the app writes.
 */
public class OperateLocalMedia {
	private static OperateLocalMedia mInstance;

	public static synchronized OperateLocalMedia getInstance() {
		if (mInstance == null) {
			mInstance = new OperateLocalMedia();
		}
		return mInstance;
	}

	public void updateMediaSqlite(Context context, String path) {
		// The scan runs asynchronously, with no MIME type and no completion callback, so this
		// returns before the media store is updated.
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
