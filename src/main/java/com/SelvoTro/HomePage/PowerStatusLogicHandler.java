/*
 * Polls the device's battery, turns the percentage into a level from 0 to 4, and uses that level
 * to pick both the UI messages and the next poll interval. A success saves the percentage and
 * charge flag to PowerStatusSave and posts CMD_RESULT_BATTERY_SUCCESS with the percentage in arg1.
 * It then posts any temperature alarms and a refresh, and reschedules. An error posts
 * CMD_RESULT_BATTERY_FAIL and retries after two seconds, but only when the user is logged in and
 * an earlier success has marked battery support.
 */
package com.SelvoTro.HomePage;

import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receivesystemstruct.BatteryInfo;
import com.wd.jnibean.sendstruct.sendsystemstruct.GetBatteryInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.application.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.ErrorInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.UILogicHandleRelated.HomePage.PowerStatusSave;

public class PowerStatusLogicHandler implements IRecallHandle {
	/**
	 * The last battery percentage; it is 0 when the reply carried none.
	 */
	private int power_status = 0;
	/**
	 * Stays -1 until the first reply; setPowerDisconnect sets it to 0.
	 */
	private int powerLevel = -1;

	private BatteryInfo mBatteryInfo;
	private GetBatteryInfo mGetBatteryInfo;
	
	private Handler mCmdHandler;
	
	public final static int CMD_RESULT_BATTERY_SUCCESS = 18;
	public final static int CMD_RESULT_BATTERY_FAIL = 19;
	
	public static final int GET_POWER_STATUS_ERROR_DELAY = 2000;
	public static final int GET_POWER_STATUS_DELAY_THREE_MINUTES = 3 * 60 * 1000;
	public static final int GET_POWER_STATUS_DELAY_TEN_MINUTES = 10 * 60 * 1000;
	public static final int GET_POWER_STATUS_DELAY_THIRTY_MINUTES = 30 * 60 * 1000;
	
	public PowerStatusLogicHandler(Handler mCmdHandler) {
		this.mCmdHandler = mCmdHandler;
	}

	public void sendGetPowerStatus(){
		mCmdHandler.removeMessages(HomePageActivity.HANDLER_MESSAGE_GET_POWER_STATUS);
		
		mGetBatteryInfo = new GetBatteryInfo(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP());
		
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
				CommandSendID.COMMAND_SEND_SYSTEM_GET_BATTERY_STATUS, 0,mGetBatteryInfo);
	}

	/**
	 * Levels: 76–100 gives 4, 51–75 gives 3, 21–50 gives 2 and 1–20 gives 1. Zero, negatives and
	 * values above 100 give 0. For example, 60 gives 3 and 20 gives 1.
	 */
	public int calcPowerLevel(int powerStatus)
	{
		int currentLevel = 0;
		if(powerStatus <= 100 && powerStatus > 75){
			currentLevel = 4;
		}else if(powerStatus <= 75 && powerStatus > 50){
			currentLevel = 3;
		}else if(powerStatus <= 50 && powerStatus > 20){
			currentLevel = 2;
		}else if(powerStatus <= 20 && powerStatus > 0){
			currentLevel = 1;
		}
		
		return currentLevel;
	}
	
	public int getPowerStatus(){
		return power_status;
	}
	
	public int getPowerLevel(){
		return powerLevel;
	}
	
	public void setPowerDisconnect(){
		powerLevel = 0;
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive){
		if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_SYSTEM_GET_BATTERY_STATUS){
			// This flag gates the error retries, so a device that has never answered successfully
			// is not polled again after an error.
			FunctionSwitch.support_get_battery_status = true;
			mBatteryInfo = (BatteryInfo) taskreceive.getReceiveData();
			if(mBatteryInfo.getmBattery() == null){
				power_status = 0;
			}else{
				power_status = Integer.parseInt(mBatteryInfo.getmBattery());
			}
			
			PowerStatusSave.getInstance().setPowerStatus(power_status);
			PowerStatusSave.getInstance().setCharge(mBatteryInfo.ismCharge());
			
			// obtainMessage ties the message to mCmdHandler, so sendToTarget delivers it there.
			Message msg = mCmdHandler.obtainMessage();
			msg.arg1 = power_status;
			msg.what = CMD_RESULT_BATTERY_SUCCESS;
			msg.sendToTarget();
			
			boolean tempeB = mBatteryInfo.ismTempeB();
			boolean Lshutdown = mBatteryInfo.isLshutdown();
			
			if(tempeB == true){
				sendMessage(HomePageActivity.HANDLER_MESSAGE_TEMP_HIGH);
			}
			if(Lshutdown == true){
				sendMessage(HomePageActivity.HANDLER_MESSAGE_TEMP_LOW);
			}
			
			powerLevel = calcPowerLevel(power_status);
			sendMessage(HomePageActivity.HANDLER_MESSAGE_REFRESH_POWER_STATUS);
			
			// Level 3 or 4 polls again in 30 min and level 2 in 10 min. Level 1 without charging
			// polls in 3 min and sends the low-power notice once while
			// HomePageActivity.isSendLowPowMsg is 1, then clears that flag. Level 1 while
			// charging, and level 0, queue no further poll.
			if(powerLevel == 3 || powerLevel == 4){
				sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_THIRTY_MINUTES);
			}else if(powerLevel == 2){
				sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_TEN_MINUTES);
			}else if(powerLevel == 1){
				if(mBatteryInfo.ismCharge() == false){
					if(HomePageActivity.isSendLowPowMsg == 1){
						sendNoftiyLowPower();
						HomePageActivity.isSendLowPowMsg = 0;
					}
					
					sendGetPowerStatusDelay(GET_POWER_STATUS_DELAY_THREE_MINUTES);
				}
			}
		}
		
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
	{
		// Posted for every failed task, before the task type is checked.
		Message msg = mCmdHandler.obtainMessage();
		msg.what = CMD_RESULT_BATTERY_FAIL;
		msg.sendToTarget();
		
		if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_SYSTEM_GET_BATTERY_STATUS){
			if(taskreceive.getErrorinfo().getErrCode() != ErrorInfo.ERROR_CODE_NO_USERNAME_LOGIN && FunctionSwitch.support_get_battery_status){
				sendGetPowerStatusDelay(GET_POWER_STATUS_ERROR_DELAY);
			}
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
	{
		recallHandleError(tasksend,taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
	{

	}
	
	/**
	 * Removing first keeps at most one poll pending, even if several paths reschedule.
	 */
	private void sendGetPowerStatusDelay(int delayTime){
		mCmdHandler.removeMessages(HomePageActivity.HANDLER_MESSAGE_GET_POWER_STATUS);
		mCmdHandler.sendEmptyMessageDelayed(HomePageActivity.HANDLER_MESSAGE_GET_POWER_STATUS, delayTime);
	}
	
	private void sendNoftiyLowPower()
	{
		mCmdHandler.removeMessages(HomePageActivity.HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER);
		mCmdHandler.sendEmptyMessage(HomePageActivity.HANDLER_MESSAGE_NOTIFY_DEVICE_LOW_POWER);
	}
	
	/**
	 * Remove-then-send collapses repeated notifications of one type into a single pending message.
	 */
	private void sendMessage(int messageType)
	{
		mCmdHandler.removeMessages(messageType);
		mCmdHandler.sendEmptyMessage(messageType);
	}

	public BatteryInfo getmBatteryInfo() {
		return mBatteryInfo;
	}

	public void setmBatteryInfo(BatteryInfo mBatteryInfo) {
		this.mBatteryInfo = mBatteryInfo;
	}
}
