/*
 * Gets each command's outcome on the worker thread that ran it; DeviceCommunicateJniLibInstance
 * itself calls only the first three methods.
 */
package valsadex.LibRelated.communicatemodule;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

public interface IRecallHandle {
	void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive);

	void recallHandleError(TaskSend tasksend, TaskReceive taskreceive);

	void recallHandleException(TaskSend tasksend, TaskReceive taskreceive);

	void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive);
}
