/*
 * Both entry points turn their source into the same FileNode shape through addFileNode and append
 * to one list. A caller that doesn't call clearPropertyInfo first also gets the entries from
 * earlier calls. Device entries keep their names and paths as the listing gives them, while phone
 * entries are encoded here.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;

import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.io.File;
import java.util.ArrayList;

/**
 * Builds the file nodes of a list from a device listing or from phone files. Names and paths are
 * URL-encoded; the dev path is the full path of the file.
 */
public class FileNodeArrayManage {
	private ArrayList<FileNode> mFileNodeArray = new ArrayList<FileNode>();

	public void setFileNodeArrayValueFromPropFind(ReceiveWebdavProfindFileList fileList, int originType) {
		for (ReceiveWebdavProfindFileList.FileProp prop : fileList.getFileList()) {
			addFileNode(prop.getFileName(), prop.getFilePath(), String.valueOf(prop.getFileSize()),
					prop.getModifyTime(), prop.isFolder(), false, originType);
		}
	}

	public void addLocalFileInfoToArray(File[] files, int originType) {
		// A null array, which File.listFiles returns for a path it can't list, adds nothing.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// The name and the path go through two different UtilTools conversions; the size is
			// File.length() in bytes.
			addFileNode(UtilTools.getUTF8Info2(file.getName()), UtilTools.getURLCodeInfoFromUTF8(file.getPath()),
					String.valueOf(file.length()), UtilTools.getFileLastModifiedTime(file), file.isDirectory(),
					true, originType);
		}
	}

	private void addFileNode(String name, String path, String size, String time, boolean folder, boolean local,
			int originType) {
		FileNode node = new FileNode();
		node.setFileName(name);
		node.setFilePath(path);
		// Path and dev path get the same value, so for these nodes getFileDevPath equals
		// getFilePath.
		node.setFileDevPath(path);
		node.setFileSize(size);
		node.setFileCreateTime(time);
		// Folders are marked 1 here because AdapterType never returns 1; a folder named "x.jpg" is
		// still a folder.
		node.setFileTypeMarked(folder ? 1 : AdapterType.getFileTypeMarked(name));
		node.setFileIsLocal(local);
		node.setfileOriginType(originType);
		mFileNodeArray.add(node);
	}

	public ArrayList<FileNode> getFileNodeArray() {
		// Returns the live list, not a copy, so changes made by the caller show here too.
		return mFileNodeArray;
	}

	public void clearPropertyInfo() {
		mFileNodeArray.clear();
	}
}
