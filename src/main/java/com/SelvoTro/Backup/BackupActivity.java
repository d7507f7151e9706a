/*
 * Drives a BackupDataLayer through a fixed chain of steps, each started by the handler message
 * that ends the previous one. sendGetUdir in onCreate leads to MSG_USER_DIR, which sets the first
 * user folder and starts the path check. The MSG_FOLDERS_READY that follows starts backupData.
 * Progress is read from the BackupTransferFileHandleInStance counters and redrawn when the folders
 * are ready and on every CopyTaskFinishNotification broadcast, whose receiver is registered from
 * onCreate until onDestroy.
 */
package com.SelvoTro.Backup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import macally2.wd.activities.R;
import valsadex.BasicHandleRelated.backup.mediafile.handlerlayer.BackupDataLayer;
import valsadex.BasicHandleRelated.backup.mediafile.instance.BackupTransferFileHandleInStance;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.util.List;

/**
 * Backs up the phone's camera folders into the user's folder on the device (410 for the folder,
 * then the backup folders are checked and made, then the files are queued) and shows done / all.
 */
public class BackupActivity extends Activity {
	private static final int MSG_FOLDERS_READY = 1;
	private static final int MSG_NOTHING_TO_BACKUP = 2;
	private static final int MSG_USER_DIR = 3;

	private BackupDataLayer mBackupDataLayer;
	private TextView mStatusText;
	private TextView mProgressText;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies that arrive after the screen has been closed, for instance by cancel, are
			// dropped instead of writing to its views.
			if (isFinishing()) {
				return;
			}
			// A failed status in arg1 wins over the message type, so whichever step fails, the
			// chain ends there with the failure text.
			if (msg.arg1 == BackupDataLayer.DATALAYER_FINISH_STATUS_FALL) {
				mStatusText.setText(R.string.Backup_MSG_Fail);
			} else if (msg.what == MSG_USER_DIR) {
				List<String> dirs = mBackupDataLayer.getAdlist().getDirList();
				// An empty folder list leaves nowhere to back up into, so the chain stops with the
				// failure text; otherwise only the first folder is used.
				if (dirs.size() == 0) {
					mStatusText.setText(R.string.Backup_MSG_Fail);
					return;
				}
				mBackupDataLayer.setCurrentUserPath(dirs.get(0));
				mBackupDataLayer.startCheckAndCreatPaths();
			} else if (msg.what == MSG_FOLDERS_READY) {
				mBackupDataLayer.backupData();
				showProgress();
			} else if (msg.what == MSG_NOTHING_TO_BACKUP) {
				mStatusText.setText(R.string.Backup_MSG_Nothing);
			}
		}
	};

	private BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showProgress();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backup);
		mStatusText = (TextView) findViewById(R.id.backup_status);
		mProgressText = (TextView) findViewById(R.id.backup_progress);
		findViewById(R.id.backup_cancel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBackupDataLayer.cancelBackup();
				finish();
			}
		});
		registerReceiver(mFinishReceiver, new IntentFilter("CopyTaskFinishNotification"));
		mBackupDataLayer = new BackupDataLayer(mHandler);
		mBackupDataLayer.sendGetUdir();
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

	private void showProgress() {
		BackupTransferFileHandleInStance backup = BackupTransferFileHandleInStance.getInstance();
		int all = backup.getAllTaskCount();
		int done = backup.getFinishTaskCount();
		mProgressText.setText(getString(R.string.Backup_Label_Progress, done, all));
		// Shows running while fewer tasks are done than queued: 3 of 5 shows running, while 5 of 5
		// or 0 of 0 shows done.
		mStatusText.setText(done < all ? R.string.Backup_MSG_Running : R.string.Backup_MSG_Done);
	}
}
