/*
 * Wraps one TaskSendInfo, fixed at construction, as a task to be sent.
 */
package com.wd.jnibean.tasksend;

public class TaskSend {
	private TaskSendInfo mTaskSendInfo;

	public TaskSend(TaskSendInfo taskSendInfo)
	{
		mTaskSendInfo = taskSendInfo;
	}
	public TaskSendInfo getTaskSendInfo() {
		return mTaskSendInfo;
	}
}
