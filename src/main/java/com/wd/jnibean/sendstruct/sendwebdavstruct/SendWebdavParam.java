/*
 * Holds the four values of one WebDAV request, fixed at construction and read back through
 * getters.
 */
package com.wd.jnibean.sendstruct.sendwebdavstruct;

/**
 * One WebDAV request: the path it acts on, a second path (target, phone file or search word),
 * an offset and an option (upload 1 new or 2 resume, list depth, or the command a cancel stops).
 */
public class SendWebdavParam {
	private String mPath;
	private String mToPath;
	/**
	 * Held as a long, so offsets beyond 2 GB fit.
	 */
	private long mRange;
	private int mOption;

	public SendWebdavParam(String path, String toPath, long range, int option)
	{
		mPath = path;
		mToPath = toPath;
		mRange = range;
		mOption = option;
	}
	public String getPath() {
		return mPath;
	}
	public String getToPath() {
		return mToPath;
	}
	public long getRange() {
		return mRange;
	}
	public int getOption() {
		return mOption;
	}
}
