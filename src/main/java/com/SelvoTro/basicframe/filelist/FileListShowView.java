/*
 * One side of the file screen, joining a data source, a toolbar and a content view through one
 * main-thread handler. The toolbar posts file action commands to that handler and the data source
 * posts its list and result messages, so all view changes run on the main thread. The copy list is
 * static and shared by every show view, which lets items copied on the phone side be pasted on the
 * device side. setShowViewLayout and setNavigateView must be called before commands or taps
 * arrive.
 */
package com.SelvoTro.basicframe.filelist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.SelvoTro.basicframe.navigate.NavigateView;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.transfer.TransferFileParserHandle;

import macally2.wd.activities.R;

import java.util.ArrayList;

import static com.SelvoTro.basicframe.filelist.FileListDataSourceOptHandle.*;

/**
 * One side (phone or device) of a file screen: a toolbar over a content view, both given by
 * setShowViewLayout, fed by its data source. Its command handler takes the file action command
 * (message 221) and the data source's messages.
 */
public class FileListShowView extends LinearLayout
{
	/** Items copied (or cut) on either side, waiting for a paste. */
	private static ArrayList<FileNode> mCopyFileNodes = new ArrayList<FileNode>();
	/**
	 * Which side the copied items came from and whether they are to be moved; pasteFileNodes reads
	 * both to choose the task type.
	 */
	private static boolean mCopyIsLocal;
	private static boolean mCopyIsCut;

	protected boolean mIsLocal;
	protected FileListDataSourceOptHandle mDataSource;
	protected FileListToolBarView mToolBarView;
	protected FileListShowContentView mContentView;
	protected NavigateView mNavigateView;
	/**
	 * Bound to the main looper, so messages sent from worker-thread replies are handled where
	 * views may change.
	 */
	protected Handler mCommandHandle = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			handleCommandMessage(msg);
		}
	};

	public FileListShowView(Context context, boolean isLocal)
	{
		super(context);
		setOrientation(VERTICAL);
		mIsLocal = isLocal;
		mDataSource = new FileListDataSourceOptHandle(isLocal, mCommandHandle);
	}

	public FileListDataSourceOptHandle getFilelistDataSourceOptHandle()
	{
		return mDataSource;
	}

	public void setShowViewLayout(FileListToolBarView toolBarView, FileListShowContentView contentView)
	{
		mToolBarView = toolBarView;
		mContentView = contentView;
		// The toolbar gets this handler and a reference back, so its commands arrive here as
		// message 221.
		toolBarView.mCommandHandle = mCommandHandle;
		toolBarView.mShowView = this;
		addView(toolBarView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Zero height with weight 1 makes the content fill whatever space the toolbar leaves.
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public static ArrayList<FileNode> getCopyFileNodes()
	{
		return mCopyFileNodes;
	}

	public boolean isLocal()
	{
		return mIsLocal;
	}

	public Handler getCommandHandle()
	{
		return mCommandHandle;
	}

	public void setNavigateView(NavigateView navigateView)
	{
		mNavigateView = navigateView;
	}

	public void showFolder(String path)
	{
		mDataSource.loadFolder(path);
	}

	/**
	 * Lists the folder shown again, unless nothing is shown yet or search results are.
	 */
	public void showFolderAgain()
	{
		// A search list is kept as it is, since reloading the path would replace the results.
		if(!mDataSource.getCurrentPath().equals("") && !mDataSource.isSearch())
			mDataSource.loadFolder(mDataSource.getCurrentPath());
	}

	public void searchFile(String keyword)
	{
		mDataSource.searchFile(keyword);
	}

	/**
	 * A folder opens in the navigate view; a file opens in the app that views it.
	 */
	public void openFileNode(FileNode node)
	{
		// Type mark 1 is a folder, the same test the sort uses.
		if(node.getFileTypeMarked() == 1)
			mNavigateView.pushToNavigateView(node.getFileDevPath());
		else
			FileOpenHandle.openFile(getContext(), node);
	}

	@SuppressWarnings("unchecked")
	protected void handleCommandMessage(Message msg)
	{
		switch (msg.what)
		{
		case MSG_LIST_SHOW:
			mDataSource.setFileNodes((ArrayList<FileNode>)msg.obj, msg.arg1 == 1);
			mContentView.refreshFileList();
			break;
		case MSG_LIST_AGAIN:
			mDataSource.loadFolder(mDataSource.getCurrentPath());
			break;
		case MSG_OPERATE_FAIL:
			WDApplication.getInstance().showToast(R.string.Explorer_MSG_File_Operate_Failed, Toast.LENGTH_SHORT);
			break;
		// From the toolbar: arg1 is the action, arg2 its parameter and obj its text.
		case 221:
			fileCommandHandle(msg.arg1, msg.arg2, msg.obj);
			break;
		}
	}

	/**
	 * The file action command: 1 select all/none, 2 new folder, 3 copy, 4 cut, 5 paste,
	 * 6 rename, 7 delete, 8 sort.
	 */
	protected void fileCommandHandle(int command, int param, Object obj)
	{
		// Taken once, before the action runs; rename and delete act on this snapshot.
		ArrayList<FileNode> selected = mDataSource.getSelectedNodes();
		switch (command)
		{
		case 1:
			// A param of 1 selects all; any other value clears the selection.
			mDataSource.setAllSelected(param == 1);
			mContentView.refreshFileList();
			break;
		case 2:
			mDataSource.createFolder((String)obj);
			break;
		case 3:
		case 4:
			// getSelectedNodes built a new list, so clearing the selection just after does not
			// empty the copy; a later copy on either side replaces it.
			mCopyFileNodes = selected;
			mCopyIsLocal = mIsLocal;
			mCopyIsCut = command == 4;
			mDataSource.setAllSelected(false);
			mContentView.refreshFileList();
			break;
		case 5:
			pasteFileNodes();
			break;
		case 6:
			// Rename runs only with exactly one item selected; otherwise nothing happens.
			if(selected.size() == 1)
				mDataSource.renameFile(selected.get(0), (String)obj);
			break;
		case 7:
			mDataSource.deleteFiles(selected);
			break;
		case 8:
			int sortStyle = WDApplication.getInstance().getSortStyle();
			// Cycles 201, 202, 203, 204, then back to 201.
			WDApplication.getInstance().setSortStyle(sortStyle >= 204 ? 201 : sortStyle + 1);
			showFolderAgain();
			break;
		}
	}

	/**
	 * Task types: 1/2 phone to device, 3/4 device to phone, 5/6 device to device, 7/8 phone to
	 * phone; the even one moves.
	 */
	private void pasteFileNodes()
	{
		// Example: items cut on the phone and pasted on the device side give 1 + 1 = 2, a
		// phone-to-device move.
		int taskType = (mCopyIsLocal ? (mIsLocal ? 7 : 1) : (mIsLocal ? 3 : 5)) + (mCopyIsCut ? 1 : 0);
		TransferFileParserHandle.getInstance().addCopyTaskFileArray(mCopyFileNodes, mDataSource.getCurrentPath(), taskType);
		TransferFileParserHandle.getInstance().beginCopyTaskFileHandleProcess();
		// Each copy pastes once; a new list is made rather than clearing the one just handed to
		// the transfer handler.
		mCopyFileNodes = new ArrayList<FileNode>();
	}

	public void clearPropertyInfo()
	{
		// Drops pending messages so that no late reply updates views after the screen is
		// destroyed.
		mCommandHandle.removeCallbacksAndMessages(null);
		mToolBarView.clearPropertyInfo();
	}
}
