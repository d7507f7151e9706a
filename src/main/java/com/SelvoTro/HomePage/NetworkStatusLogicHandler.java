/*
 * Polls the device for its internet LED status and reports changes through the Handler it is
 * given. sendGetLedStatus sends the request. A success stores the status, posts
 * HANDLER_MESSAGE_REFRESH_LED_STATUS only when the value changed, and queues the next poll as a
 * HANDLER_MESSAGE_GET_LED_STATUS message two minutes later. An error or exception queues that
 * message after two seconds, except for two error codes, which end the loop.
 */
package com.SelvoTro.HomePage;

import android.os.Handler;

import com.wd.jnibean.receivestruct.receivewifinetstruct.LedStatus;
import com.wd.jnibean.sendstruct.sendwifinetstruct.GetLedStatus;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.common.utils.ErrorInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

public class NetworkStatusLogicHandler implements IRecallHandle {

	private LedStatus mLedStatus;
	private GetLedStatus mGetLedStatus;
	/**
	 * Starts at -2, so the first reply with any other value posts a refresh; setLedDisconnect
	 * forces 1.
	 */
	private int led_status = -2;
	private Handler mCmdHandler;
	
	public static final int GET_LED_STATUS_ERROR_DELAY = 2000;
	public static final int GET_LED_STATUS_DELAY_TWO_MINUTES = 2* 60 * 1000;
	
	public NetworkStatusLogicHandler(Handler mCmdHandler) {
		this.mCmdHandler = mCmdHandler;
	}

	public void sendGetLedStatus(){
		// Drops a poll that is already queued, so at most one request cycle runs.
		mCmdHandler.removeMessages(HomePageActivity.HANDLER_MESSAGE_GET_LED_STATUS);
		mGetLedStatus = new GetLedStatus(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());

		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				CommandSendID.COMMAND_SEND_WIFINET_LED_STATUS_GET, 
				1, mGetLedStatus);
	}
	
	public int getLedStatus(){
		return led_status; 
	}
	
	public void setLedDisconnect(){
		led_status = 1;
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		
		if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WIFINET_LED_STATUS_GET){
			mLedStatus = (LedStatus) taskreceive.getReceiveData();
			// The UI refreshes only on a change, and removing the message first collapses repeated
			// refreshes into one.
			if(mLedStatus.getInternetLedStatus() != led_status){
				led_status = mLedStatus.getInternetLedStatus();
				mCmdHandler.removeMessages(HomePageActivity.HANDLER_MESSAGE_REFRESH_LED_STATUS);
				mCmdHandler.sendEmptyMessage(HomePageActivity.HANDLER_MESSAGE_REFRESH_LED_STATUS);
			}
			
			mCmdHandler.removeMessages(HomePageActivity.HANDLER_MESSAGE_GET_LED_STATUS);
			mCmdHandler.sendEmptyMessageDelayed(HomePageActivity.HANDLER_MESSAGE_GET_LED_STATUS, GET_LED_STATUS_DELAY_TWO_MINUTES);
		}
		
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_WIFINET_LED_STATUS_GET){
			// A missing username login and this device error stop polling; any other error retries
			// after GET_LED_STATUS_ERROR_DELAY.
			if(taskreceive.getErrorinfo().getErrCode() != ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN 
					&& taskreceive.getErrorinfo().getErrCode() != ErrorInfo.IDC_STRING_DEVICE_ERROR_20101602){
				mCmdHandler.sendEmptyMessageDelayed(HomePageActivity.HANDLER_MESSAGE_GET_LED_STATUS, GET_LED_STATUS_ERROR_DELAY);
			}
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend,taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {

	}

}
