/*
 * Describes one task: a type ID, an int parameter and the request bean. The bean is held as
 * Object, so a reader must cast it to its own class.
 */
package com.wd.jnibean.tasksend;

public class TaskSendInfo {
	private int mTaskTypeID;
	private int mTaskParam;
	private Object mSendStruct;

	public TaskSendInfo(int taskTypeID, int taskParam, Object sendStruct)
	{
		mTaskTypeID = taskTypeID;
		mTaskParam = taskParam;
		mSendStruct = sendStruct;
	}
	public int getTaskTypeID() {
		return mTaskTypeID;
	}
	public int getTaskParam() {
		return mTaskParam;
	}
	public Object getSendStruct() {
		return mSendStruct;
	}
}
