/*
 * Holds one finished download as strings for the saved file name, the size and mLTime. setValues
 * stores its path argument in the file name field and sets the size, but leaves mLTime for
 * setLTime. Every field starts empty, not null.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

// One entry of the finished Baidu PCS download list
public class BaiduFinishDownloadFile {
	
	private String mFilename="";// 下载后保存的文件名
	private String mSize="";
	private String mLTime="";
	public void setValues(String path,String size)
	{
		mFilename=path;
		mSize=size;
	}
	public String getLTime() {
		return mLTime;
	}
	public void setLTime(String mLtime) {
		this.mLTime = mLtime;
	}
	public String getFilename() {
		return mFilename;
	}
	public void setFilename(String mPath) {
		this.mFilename = mPath;
	}
	public String getSize() {
		return mSize;
	}
	public void setSize(String mSize) {
		this.mSize = mSize;
	}
	
}
