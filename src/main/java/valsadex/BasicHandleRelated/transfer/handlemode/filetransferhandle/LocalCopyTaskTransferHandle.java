/*
 * Copies or moves a local file or folder tree on the calling thread and reports 0 or 1 to the
 * delegate when done. startCopyTaskCommand starts a one-second Timer. sendLocalCopyFileCommand
 * then sums the source size into mTotalSize and walks the tree through copyFileOrFolder, copy and
 * CopyDeviceFile. Meanwhile, each timer tick sizes what already exists under the target and turns
 * the ratio into progress. Task type 8 turns a copy into a move: each source file is deleted after
 * it is written, and each source folder is deleted once its contents succeed. mTotalNum,
 * mFinishDownloadNum and mCurFolderSize are static, so all instances share them.
 */
package valsadex.BasicHandleRelated.transfer.handlemode.filetransferhandle;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.localmedia.data.operate.OperateLocalMedia;
import valsadex.BasicHandleRelated.logmanage.LogWD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class LocalCopyTaskTransferHandle extends FileCopyTaskTransferHandle {
	/**
	 * Non-null only between beginRequestCopyProgressHandle and endRequestCopyProgressHandle.
	 */
	private Timer mTimer;
	private static int mTotalNum=0;
	private static int mFinishDownloadNum=0;
	private static long mCurFolderSize=0;
	/**
	 * Bytes in the source tree, filled by getAllFileSize and used as the progress denominator.
	 */
	private long mTotalSize=0;
	
	@Override
	public void startCopyTaskCommand() {
		// The timer starts before the copy because the copy below blocks this thread until it
		// ends. The timer is cancelled on both outcomes before the delegate is told.
		beginRequestCopyProgressHandle();
		// 返回创建复制节点任务结果
		if (sendLocalCopyFileCommand()) {
			endRequestCopyProgressHandle();
			OperateLocalMedia.getInstance().updateMediaSqlite(WDApplication.getInstance().getApplicationContext(),
							UtilTools.getInfoUTF8toStr(mCurTransferFile.getSaveFolder() + "/" + mCurTransferFile.getSaveName()));
			delegate.finishCopyTaskCommandHandle(0);
		} else {
			endRequestCopyProgressHandle();
			delegate.finishCopyTaskCommandHandle(1);
		}
	}

	@Override
	public void sendCancelTaskCommand() {
		// 本地复制暂未实现取消功能
	}
	
	//本地硬盘复制
	public boolean sendLocalCopyFileCommand() {
		// Only the source gets the file name appended; the target is the save folder, and
		// copyFileOrFolder appends the source name itself.
		mCopyTaskTransferSpeed = 0;
		//获得本地复制源路径和目的路径
		String strFilePath = mCurTransferFile.getFileFolder() + "/" + mCurTransferFile.getFileName();
		String strSavePath = mCurTransferFile.getSaveFolder();
		// Both paths go through UtilTools.getUTF8CodeInfoFromURL before being used with
		// java.io.File. mTotalSize is summed before the copy starts, so timer ticks before then
		// see 0 and skip.
		String filePath = UtilTools.getUTF8CodeInfoFromURL(strFilePath);
		String savePath = UtilTools.getUTF8CodeInfoFromURL(strSavePath);
		//获取当前本地复制文件夹内文件的总大小
		getAllFileSize(filePath);
		//开始本地复制
		return copyFileOrFolder(filePath, savePath, mCurTransferFile.getTaskType());
	}
	
	//本地文件或文件夹设备内复制
	public boolean copyFileOrFolder(String fromFile, String toFile, int opt) {
		File file = new File(fromFile);
		// 判断当前操作的文件是否存在
		if (!file.exists()) {
			return false;
		}
		boolean success;
		//如果当前为文件
		if (file.isFile()) {
			// A single file keeps its name inside the target folder; for example, "/a/b.txt"
			// copied into "/c" is written to "/c/b.txt".
			success = CopyDeviceFile(fromFile, toFile + "/" + file.getName(), opt);
		}
		//如果为文件夹
		else {
			// A folder is recreated by name under the target, and its contents are copied into it.
			File folder = new File(toFile + "/" + file.getName());
			if(!folder.exists()){
				folder.mkdir();
			}
			toFile = toFile + "/" + file.getName();
			success = copy(fromFile, toFile, opt);
		}
		return success;
	}

	private boolean copy(String fromFile, String toFile, int opt) {
		File tmp = new File(fromFile);
		// 判断当前操作的文件是否存在
		if (!tmp.exists()) {
			return false;
		}
		boolean boo = false;
		// boo starts as the mkdirs result, but when there are children it is overwritten by each
		// child's result.
		File[] temp = tmp.listFiles();
		File file = new File(toFile);
		if (!file.exists()) {
			boo = file.mkdirs();
		}

		// An empty source folder is done at once; a move deletes it.
		if (temp.length == 0) {
			return opt != 8 || tmp.delete();
		}

		// 遍历当前文件夹下面所有文件
		for (int i = 0; i < temp.length; i++) {
			// 如果为文件夹，则直接进入文件夹进行复制
			if (temp[i].isDirectory()) {
				// The loop stops at the first child that fails, so later children are not copied
				// and, for a move, the source folder stays in place; boo then holds that failure.
				boo = copy(temp[i].getPath() + "/", toFile + "/" + temp[i].getName() + "/", opt);
			}
			// 如果为文件，则直接复制文件
			else {
				boo = CopyDeviceFile(temp[i].getPath(), toFile + "/" + temp[i].getName(), opt);
				if(boo){
					// mFinishDownloadNum counts copied files across all instances, since it is
					// static, and is used only in this log line.
					mFinishDownloadNum++;
					LogWD.i("ProgressBar", "per "+Integer.toString(mFinishDownloadNum)+" Tools "+Integer.toString(mTotalNum));
				}
			}
			if (!boo) {
				break;
			}
		}

		// 移动操作时复制完成后删除源文件夹
		if (boo && opt == 8) {
			// File.delete removes a folder only when it is empty. Under task type 8 every child
			// has already been deleted, so this succeeds only if every move went through.
			boo = tmp.delete();
		}
		return boo;
	}
	
	//本地硬盘文件复制或移动
	private boolean CopyDeviceFile(String fromFile, String toFile, int opt) {
		try {
			// Try-with-resources closes both streams before the optional delete. Any exception,
			// such as a missing source or an unwritable target, becomes false.
			try (InputStream fosfrom = new FileInputStream(fromFile);
					OutputStream fosto = new FileOutputStream(toFile)) {
				byte bt[] = new byte[1024];
				int c;
				// read returns -1 at end of stream, which ends the loop; each pass writes only the
				// c bytes read, at most 1024.
				while ((c = fosfrom.read(bt)) > 0) {
					fosto.write(bt, 0, c);
				}
			}
			if (opt == 8) {
				File file = new File(fromFile);
				return file.delete();
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public void beginRequestCopyProgressHandle() {
		mTimer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				requestCopyProgress();
			}
		};
		// A delay of 0 makes the first progress check run at once, then one every 1000 ms on the
		// timer's own thread.
		mTimer.schedule(task, 0, 1000);
	}

	public void endRequestCopyProgressHandle() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	public void requestCopyProgress(){
		//统计保存目录下已复制文件的大小，计算复制进度
		String strSavePath = mCurTransferFile.getSaveFolder()+"/" + mCurTransferFile.getFileName();
		String savePath = UtilTools.getUTF8CodeInfoFromURL(strSavePath);
		// A zero total is skipped, which also avoids dividing by zero. Example: 500 of 2000 bytes
		// present gives 500*100/2000 = 25. mCurFolderSize is reset on each tick because
		// getFileSize only adds to it.
		if(mTotalSize!=0){
			mCurFolderSize=0;
			getFileSize(savePath);
			mCurTransferFile.setProgerss((int)(mCurFolderSize*100/mTotalSize));
			setTaskProgress((int)(mCurFolderSize*100/mTotalSize));
		}
	}
	
    public void getFileNumber(String filePath){
    	File tmp = new File(filePath);
		File[] temp = tmp.listFiles();
		// listFiles returns null for a plain file or a missing path, so a single file counts as
		// one.
		if(temp==null){
			mTotalNum++;
			return;
		}
		// 遍历当前文件夹下面所有文件
		for (int i = 0; i < temp.length; i++) {
			// 如果为文件夹，则递归统计
			if (temp[i].isDirectory()) {
				 getFileNumber(temp[i].getPath());
			}
			// 如果为文件，则计数
			else {
				mTotalNum++;
			}
		}	
    }
    
    public void getFileSize(String filePath){
    	File tmp = new File(filePath);
		File[] temp = tmp.listFiles();
		// For a plain file its own length is added; a missing path adds 0.
		if(temp==null){
			mCurFolderSize+=tmp.length();
			return;
		}
		// 遍历当前文件夹下面所有文件
		for (int i = 0; i < temp.length; i++) {
			// 如果为文件夹，则递归统计
			if (temp[i].isDirectory()) {
				getFileSize(temp[i].getPath());
			}
			// 如果为文件，则累加大小
			else {
				mCurFolderSize+=temp[i].length();
			}
		}	
    }
    
    public void getAllFileSize(String filePath){
    	File tmp = new File(filePath);
		File[] temp = tmp.listFiles();
		// mTotalSize is only ever added to here, never reset.
		if(temp==null){
			mTotalSize+=tmp.length();
			return;
		}
		// 遍历当前文件夹下面所有文件
		for (int i = 0; i < temp.length; i++) {
			// 如果为文件夹，则递归统计
			if (temp[i].isDirectory()) {
				getAllFileSize(temp[i].getPath());
			}
			// 如果为文件，则累加大小
			else {
				mTotalSize+=temp[i].length();
			}
		}	
    }
}
