/*
 * Opens a file node in an outside viewer app. A local node is opened straight from its converted
 * device path. A device node is first downloaded through the WebDAV JNI dao, with a new instance
 * of this class as the callback; that instance then opens the saved copy, or shows a failure
 * toast. The callbacks post their work to the main looper, so the activity start and the toast run
 * on the UI thread whichever thread calls them.
 */
package com.SelvoTro.basicframe.filelist;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import macally2.wd.activities.R;

import java.io.File;

/**
 * Opens a file in the app that views it (ACTION_VIEW); a device file is first downloaded into
 * AppPathInfo.getOpenFileSavePath().
 */
public class FileOpenHandle implements IRecallHandle
{
	/**
	 * Command id given to sendDownloadCommand for the downloads started here.
	 */
	private static final int OPEN_FILE_DOWNLOAD_COMMANDID = 120;
	private Context mContext;
	private File mSaveFile;
	/**
	 * Bound to the main looper, so the Runnables posted by the callbacks always run on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Only openFile creates instances, one per download, so each callback knows which saved file
	 * to open.
	 */
	private FileOpenHandle(Context context, File saveFile)
	{
		mContext = context;
		mSaveFile = saveFile;
	}

	public static void openFile(Context context, FileNode node)
	{
		if(node.isFileIsLocal())
		{
			// The node's path is converted with getUTF8CodeInfoFromURL before it is used as a file
			// path.
			openLocalFile(context, new File(UtilTools.getUTF8CodeInfoFromURL(node.getFileDevPath())));
			return;
		}
		// The saved copy takes the node's converted name inside the open-file folder, which is
		// created before the download starts.
		File saveFile = new File(AppPathInfo.getOpenFileSavePath(), UtilTools.getUTF8CodeInfoFromURL(node.getFileName()));
		UtilTools.createFolderInSdcard(AppPathInfo.getOpenFileSavePath());
		// The target path is converted back with getURLCodeInfoFromUTF8 for the command; the
		// result arrives in the recallHandle methods below.
		new WifiDiskWebDavJNIDaoImpl().sendDownloadCommand(new FileOpenHandle(context, saveFile), node.getFileDevPath(),
				UtilTools.getURLCodeInfoFromUTF8(saveFile.getPath()), OPEN_FILE_DOWNLOAD_COMMANDID);
	}

	public static void openLocalFile(Context context, File file)
	{
		String name = file.getName();
		// The extension is the text after the last dot, lower-cased: "Report.PDF" gives "pdf";
		// "README" has no dot, so lastIndexOf gives -1 and the whole name "readme" is looked up.
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		// Needed because the context may not be an Activity, and Android requires a new task to
		// start an activity from any other context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			context.startActivity(intent);
		}catch (ActivityNotFoundException e)
		{
			// No installed app accepts this type, so the user is told instead of the app crashing.
			WDApplication.getInstance().showToast(R.string.Explorer_MSG_File_Open_No_App, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				openLocalFile(mContext, mSaveFile);
			}
		});
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				WDApplication.getInstance().showToast(R.string.Explorer_MSG_File_Operate_Failed, Toast.LENGTH_SHORT);
			}
		});
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
	{
		// An exception is reported to the user the same way as an error.
		recallHandleError(tasksend, taskreceive);
	}

	/**
	 * Download progress is not shown.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
	{
	}
}
