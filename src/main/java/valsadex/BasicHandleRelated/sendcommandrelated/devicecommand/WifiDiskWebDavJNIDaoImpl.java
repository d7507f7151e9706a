/*
 * Each public method is a one-line wrapper that fills a SendWebdavParam (path, second path, range,
 * option) and hands it, with a command ID and a task id, to the shared communication instance. The
 * answer comes back on the IRecallHandle passed in. Commands that are never cancelled one by one
 * pass id 0. The second path slot carries the phone save path, the phone source file, a copy or
 * move target, or a search keyword, depending on the command, and the option slot carries a depth,
 * an upload mode or the command to cancel.
 */
package valsadex.BasicHandleRelated.sendcommandrelated.devicecommand;

import com.wd.jnibean.sendstruct.sendwebdavstruct.SendWebdavParam;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

/**
 * WebDAV requests to the device. Device paths are URL-encoded from the storage root; phone paths
 * are URL-encoded absolute paths. The id names the request so that a cancel can find it.
 */
public class WifiDiskWebDavJNIDaoImpl {

	/**
	 * Every wrapper funnels through here; range is 0 everywhere except in sendUploadRangeFile.
	 */
	private void send(IRecallHandle recall, int command, int id, String path, String toPath, long range, int option) {
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(recall, command, id,
				new SendWebdavParam(path, toPath, range, option));
	}

	public void getFileListWithDepth(String path, IRecallHandle recall, int depth) {
		// The depth rides in the option slot; the second path and the range are unused.
		send(recall, CommandSendID.COMMAND_SEND_WEBDAV_PORFIND_FILE_LIST, 0, path, null, 0, depth);
	}

	public void deleteFile(String path, IRecallHandle recall) {
		send(recall, CommandSendID.COMMAND_SEND_WEBDAV_DELETE_FILE, 0, path, null, 0, 0);
	}

	public void sendMkcolFolderCommand(String path, IRecallHandle recall) {
		send(recall, CommandSendID.COMMAND_SEND_WEBDAV_MKCOL_FOLDER, 0, path, null, 0, 0);
	}

	public void sendDownloadCommand(IRecallHandle recall, String devPath, String savePath, int id) {
		// Device path first, phone save path second; the id lets cancelTask or
		// sendCancelTranslateCommand find this download.
		send(recall, CommandSendID.COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE, id, devPath, savePath, 0, 0);
	}

	/**
	 * Continues the download after the bytes the phone file already holds.
	 */
	public void sendDownloadRangeCommand(IRecallHandle recall, String devPath, String savePath, int id) {
		// Same slots and range 0 as sendDownloadCommand; only the command ID differs.
		send(recall, CommandSendID.COMMAND_SEND_WEBDAV_GET_RANGE_FILE, id, devPath, savePath, 0, 0);
	}

	/**
	 * Option 1 uploads the whole file, option 2 goes on from range.
	 */
	public void sendUploadRangeFile(IRecallHandle recall, String filePath, String saveFolder, String saveName,
			long range, int option, int id) {
		// Here the slots swap: the device target goes first and the phone source second. Folder
		// "/a" and name "b.mp4" give "/a/b.mp4".
		send(recall, CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_FILE, id, saveFolder + "/" + saveName, filePath,
				range, option);
	}

	public void sendUploadFileRangeGet(IRecallHandle recall, String path, int id) {
		send(recall, CommandSendID.COMMAND_SEND_WEBDAV_UPLOAD_RANGE_GET, id, path, null, 0, 0);
	}

	public void sendCopyFileCommand(IRecallHandle recall, String fromPath, String toPath, int id) {
		send(recall, CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE, id, fromPath, toPath, 0, 0);
	}

	public void sendMoveFileCommand(IRecallHandle recall, String fromPath, String toPath, int id) {
		send(recall, CommandSendID.COMMAND_SEND_WEBDAV_MOVE_FILE, id, fromPath, toPath, 0, 0);
	}

	public void sendCopyFileSpeed(IRecallHandle recall, String fromPath, String toPath) {
		// Sent with id 0, unlike copy and move, so a cancel by id can't pick it out.
		send(recall, CommandSendID.COMMAND_SEND_WEBDAV_COPY_FILE_SPEED, 0, fromPath, toPath, 0, 0);
	}

	public void sendCancelTranslateCommand(IRecallHandle recall, String fromPath, String toPath, int id) {
		send(recall, CommandSendID.COMMAND_SEND_WEBDAV_CANCEL_TRANSPORT, id, fromPath, toPath, 0, 0);
	}

	/**
	 * Stops the running request of that command and id.
	 */
	public void cancelTask(IRecallHandle recall, int command, int id) {
		// The command to stop goes in the option slot, with no paths: cancelTask(r,
		// COMMAND_SEND_WEBDAV_GET_DWONLOAD_FILE, 7) targets the download sent with id 7.
		send(recall, CommandSendID.COMMAND_SEND_COMMAN_CANCEL_TASK, id, null, null, 0, command);
	}

	public void sendBeginSearchFileCommand(IRecallHandle recall, String folderPath, String keyword) {
		// The keyword travels in the second path slot.
		send(recall, CommandSendID.COMMAND_SEND_WEBDAV_BEGIN_SEARCH_FILE, 0, folderPath, keyword, 0, 0);
	}

	public void sendGetSearchFileCommand(IRecallHandle recall) {
		// The get and end commands carry no path, keyword or id, only their command IDs.
		send(recall, CommandSendID.COMMAND_SEND_WEBDAV_GET_SEARCH_FILE, 0, null, null, 0, 0);
	}

	public void sendEndSearchFileCommand(IRecallHandle recall) {
		send(recall, CommandSendID.COMMAND_SEND_WEBDAV_END_SEARCH_FILE, 0, null, null, 0, 0);
	}
}
