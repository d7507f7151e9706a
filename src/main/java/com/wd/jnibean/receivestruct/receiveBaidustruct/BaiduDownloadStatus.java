/*
 * Holds one download entry as four strings: path, size, status and mDLNow. setValues fills the
 * first three in one call but leaves mDLNow untouched, so mDLNow has to be set through setDLNow.
 * Each field starts as an empty string rather than null.
 */
package com.wd.jnibean.receivestruct.receiveBaidustruct;

// One entry of the Baidu PCS download status list
public class BaiduDownloadStatus {
	private String mPath="";
	private String mSize="";
	private String mStatus="";
	private String	mDLNow="";
	public void setValues(String path,String size,String status)
	{
		mPath=path;
		mSize=size;
		mStatus=status;
	}
	public String getDLNow() {
		return mDLNow;
	}
	public void setDLNow(String mDLNow) {
		this.mDLNow = mDLNow;
	}
	public String getPath() {
		return mPath;
	}
	public void setPath(String mPath) {
		this.mPath = mPath;
	}
	public String getSize() {
		return mSize;
	}
	public void setSize(String mSize) {
		this.mSize = mSize;
	}
	public String getStatus() {
		return mStatus;
	}
	public void setStatus(String mStatus) {
		this.mStatus = mStatus;
	}
	
}
