/*
 * Receives files sent to the app by ACTION_SEND or ACTION_SEND_MULTIPLE, turns each stream into a
 * local path and appends it to WDApplication's shared list. When the device is online, it queues
 * one copy task per path with TransferFileParserHandle and records the task ids. It then counts
 * them down as CopyTaskFinishNotification broadcasts arrive, and the last one clears the list and
 * finishes the screen. The target folder is the saved path, or, when that is empty, the first
 * folder from a GetUserDirList request. That request's callbacks reach the main thread through
 * mHandler. Offline, it only starts the app's launch activity and closes.
 */
package com.SelvoTro.sharetowifidisk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.OpenableColumns;
import android.widget.TextView;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.sendstruct.sendsecuritystruct.GetUserDirList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import macally2.wd.activities.R;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.transfer.TransferFileParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Takes the files shared to the app and keeps them in WDApplication.getSharePaths(). Logged in,
 * it uploads them into WDApplication.getSavePath() (the user's folder when unset) and clears them
 * when done; otherwise it opens the home page, which reopens it after login.
 */
public class ShareToWifiDiskActivity extends Activity implements IRecallHandle {
	/**
	 * Message codes for mHandler: MSG_UPLOAD carries the target folder as obj; MSG_FAIL shows the
	 * failure text.
	 */
	private static final int MSG_UPLOAD = 1;
	private static final int MSG_FAIL = 2;

	private TextView mProgressText;
	/**
	 * Ids of the copy tasks queued by this screen: broadcasts for other tasks are ignored, and an
	 * empty set after an upload means all are done.
	 */
	private Set<Integer> mTaskIDs = new HashSet<Integer>();
	/**
	 * Number of files in the current upload, the total shown in the progress text.
	 */
	private int mAllCount = 0;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_UPLOAD) {
				upload((String) msg.obj);
			} else {
				mProgressText.setText(R.string.Share_MSG_Fail);
			}
		}
	};

	private BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// remove gives false for a task not queued here, or for a missing extra (-1), so such
			// broadcasts change nothing.
			if (!mTaskIDs.remove(intent.getIntExtra("BroadcastDefaultParam1Key", -1))) {
				return;
			}
			showProgress();
			// Last of this screen's tasks: the shared list is cleared so those paths are not
			// uploaded again. With 3 files, the text goes 0/3, 1/3, 2/3, 3/3, and then the screen
			// closes.
			if (mTaskIDs.isEmpty()) {
				WDApplication.getInstance().getSharePaths().clear();
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		mProgressText = (TextView) findViewById(R.id.share_progress);
		// Registered before any upload starts, so no finish broadcast is missed; onDestroy
		// unregisters it.
		registerReceiver(mFinishReceiver, new IntentFilter("CopyTaskFinishNotification"));
		// Paths are added even when offline, so they stay in the shared list for a later upload.
		addSharedFiles(getIntent());
		if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() != CommandSendID.DEVICE_STATUS_ONLINE) {
			Intent home = getPackageManager().getLaunchIntentForPackage(getPackageName());
			// A package may have no launch activity, in which case this screen only closes.
			if (home != null) {
				startActivity(home);
			}
			finish();
			return;
		}
		String savePath = WDApplication.getInstance().getSavePath();
		// A saved folder skips the folder request.
		if (!savePath.equals("")) {
			upload(savePath);
			return;
		}
		RegistDeviceUserInfo userInfo = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo();
		// The reply comes back to recallHandleSuccess or to the error callbacks below.
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, CommandSendID.COMMAND_SEND_SECURITY_GET_UDIR_LIST,
				new GetUserDirList(userInfo.getUserInfoBean().getUname(), userInfo.getDeviceInfoBean().getDeviceIP(),
						userInfo.getDeviceInfoBean().getPort()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mFinishReceiver);
		super.onDestroy();
	}

	private void addSharedFiles(Intent intent) {
		List<Uri> uris = new ArrayList<Uri>();
		// One stream comes as a single Uri, several as a list; any other action adds nothing.
		if (Intent.ACTION_SEND.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) {
			uris.add((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM));
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())
				&& intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM) != null) {
			uris.addAll(intent.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM));
		}
		for (Uri uri : uris) {
			String path = getSharedFilePath(uri);
			// Streams that fail to copy give null and are left out of the list.
			if (path != null) {
				WDApplication.getInstance().getSharePaths().add(path);
			}
		}
	}

	/**
	 * A file stream's path; a content stream is copied into the app's cache first.
	 */
	private String getSharedFilePath(Uri uri) {
		// A file Uri already names a readable path, so it is used without a copy.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// The Uri's last path segment is the fallback name when the provider gives no display
		// name.
		String name = uri.getLastPathSegment();
		Cursor cursor = getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst() && cursor.getString(0) != null) {
				name = cursor.getString(0);
			}
			cursor.close();
		}
		// Copies go to the "share" folder under the app's cache, which is created on first use.
		File file = new File(new File(getCacheDir(), "share"), name);
		file.getParentFile().mkdirs();
		// Both streams are closed on every path out of the block; any IOException drops this file
		// by returning null.
		try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			// Copies 8 KB at a time until read gives -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			return null;
		}
		return file.getPath();
	}

	private void upload(String saveFolder) {
		List<String> paths = WDApplication.getInstance().getSharePaths();
		File[] files = new File[paths.size()];
		for (int i = 0; i < files.length; i++) {
			// Every path in the shared list is uploaded, including any left over from an earlier
			// share.
			files[i] = new File(paths.get(i));
		}
		FileNodeArrayManage nodes = new FileNodeArrayManage();
		nodes.addLocalFileInfoToArray(files, 4);
		TransferFileParserHandle transfer = TransferFileParserHandle.getInstance();
		// Holding the transfer object's lock keeps other code that locks it from adding tasks
		// between the add and the read. The ids are taken from the last files.length entries: with
		// 2 tasks already queued and 3 files, the size is 5 and i runs from 2 to 4.
		synchronized (transfer) {
			transfer.addCopyTaskFileArray(nodes.getFileNodeArray(), saveFolder, 1);
			List<CopyTaskInfoBean> tasks = transfer.getM_CoppingTaskArray();
			for (int i = tasks.size() - files.length; i < tasks.size(); i++) {
				mTaskIDs.add(tasks.get(i).getTaskID());
			}
		}
		// Progress starts at 0 of n, as every id is still in the set.
		mAllCount = files.length;
		showProgress();
		// Started only after the ids are recorded, so every finish broadcast can be matched.
		transfer.beginCopyTaskFileHandleProcess();
	}

	private void showProgress() {
		// Done is the total minus the ids still pending: 5 files with 2 pending shows 3 of 5.
		mProgressText.setText(getString(R.string.Share_Label_Progress, mAllCount - mTaskIDs.size(), mAllCount));
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		// The reply data is read as an AclDirList; an empty list leaves no folder to upload to.
		List<String> dirs = ((AclDirList) taskreceive.getReceiveData()).getDirList();
		if (dirs.size() == 0) {
			mHandler.sendEmptyMessage(MSG_FAIL);
		} else {
			// The first folder is converted with getURLCodeInfoFromUTF8 and posted, so upload runs
			// on the main thread.
			mHandler.obtainMessage(MSG_UPLOAD, UtilTools.getURLCodeInfoFromUTF8(dirs.get(0))).sendToTarget();
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		// An error shows the failure text and leaves the screen open.
		mHandler.sendEmptyMessage(MSG_FAIL);
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// An exception is handled the same way as an error.
		mHandler.sendEmptyMessage(MSG_FAIL);
	}

	/**
	 * Progress of the folder request is not shown.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}
}
