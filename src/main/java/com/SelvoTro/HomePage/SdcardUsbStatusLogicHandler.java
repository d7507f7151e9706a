/*
 * Tracks which removable storage the device reports (SD card, USB, both or none) and ejects one on
 * request. sendGetDiskInfoCmd asks for disk info only while HomePageActivity is the current screen
 * and the show status is 1. checkSdcardUsbType classifies each reply, posts a UI refresh when the
 * type changes and schedules the next query. A removal re-queries disk info on success or failure,
 * then posts MSG_SDCARD_USB_FINISH_REMOVE_DEVICE with the outcome in arg1. mShowType is static, so
 * every instance shares it.
 */
package com.SelvoTro.HomePage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.sendstruct.sendstoragestruct.GetDiskInfo;
import com.wd.jnibean.sendstruct.sendstoragestruct.RemoveUsbDevice;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.util.Locale;

public class SdcardUsbStatusLogicHandler implements IRecallHandle {

	private GetDiskInfo mDiskInfo;
	private DiskInfoList mDiskInfoList;
	private Handler mCmdHandler;

	public static final int GET_DISK_INFO_DELAY_TWO_SECOND = 2000;	
	public static final int GET_DISK_INFO_DELAY_THIRTY_SECOND = 30 * 1000;
	public static final int GET_DISK_INFO_DELAY_ONE_MINUTE = 60 * 1000;
	
	public static final String DISK_INFO_NICKY_SECOND_USB = "USB";
	public static final String DISK_INFO_NICKY_SECOND_SDCARD = "SDCARD";
	
	public static final int REMOVE_STATUE_SUCCESS = 1;
	public static final int REMOVE_STATUE_FAIL = 2;
	
	private RemoveUsbDevice removeUsbDevice;
	
	/**
	 * Static, so it is shared by all instances, including those built with the empty constructor.
	 */
	private static int mShowType;
	public static final int SHOW_TYPE_SDCARD = 1;
	public static final int SHOW_TYPE_USB = 2;
	public static final int SHOW_TYPE_NONE = 3;
	public static final int SHOW_TYPE_SDCARD_USB = 4;
	
	/**
	 * Leaves the handler and the disk list null, so only the show-type accessors work on such an
	 * instance.
	 */
	public SdcardUsbStatusLogicHandler(){
	}
	
	public SdcardUsbStatusLogicHandler(Context context,Handler mHandler){
		mCmdHandler = mHandler;
		mDiskInfoList = new DiskInfoList();
		mShowType = SHOW_TYPE_NONE;
	}
	
	public void sendGetDiskInfoCmd(){
		// With another screen in front, the code posts the offline message and returns; it sends
		// no request and queues no retry here.
		if (MainFrameHandleInstance.getInstance().getCurrentContext() != null
				&& !(MainFrameHandleInstance.getInstance().getCurrentContext() instanceof HomePageActivity)) {
			mCmdHandler.sendEmptyMessage(HomePageActivity.MSG_SDCARD_USB_SET_OFFLINE);
			return;
		}
		// Show status 1 sends the query; any other value tries again in two seconds.
		if(RegistDeviceUserInfoInStance.getInstance().getCurShowStatus() == 1){
			mCmdHandler.removeMessages(HomePageActivity.MSG_SDCARD_USB_GET_DISK_INFO);
			mDiskInfo = new GetDiskInfo(RegistDeviceUserInfoInStance.getInstance()
														.getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP(),
								RegistDeviceUserInfoInStance.getInstance()
														.getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
		
			DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this, 
					CommandSendID.COMMAND_SEND_STORAGE_DISK_INFO_GET, 1, mDiskInfo);

		}else{
			mCmdHandler.sendEmptyMessageDelayed(HomePageActivity.MSG_SDCARD_USB_GET_DISK_INFO, GET_DISK_INFO_DELAY_TWO_SECOND);
		}
	}
	
	public void setSdcardUsbOffline(){
		mCmdHandler.removeMessages(HomePageActivity.MSG_SDCARD_USB_GET_DISK_INFO);
		mShowType = SHOW_TYPE_NONE;
	}
	
	private void checkSdcardUsbType(){
		int tmpStatus = -1;
		int size = mDiskInfoList.getmListDiskInfo().size();
		
		// Walks backwards so that removing index i doesn't shift entries still to be visited.
		// Entries with an empty second nickname are dropped from the list that the removal methods
		// search later.
		for(int i = size-1; i >= 0; i--){
			if(mDiskInfoList.getmListDiskInfo().get(i).getNickySecond().equals("")){
				mDiskInfoList.getmListDiskInfo().remove(i);
			}
		}
		
		// One entry is matched against SDCARD before USB, case-insensitively. For example,
		// "sdcard1" becomes "SDCARD1" and gives SHOW_TYPE_SDCARD. One entry matching neither, or
		// three or more entries, leaves tmpStatus at -1, and the type stays as it was. Exactly two
		// entries count as both, whatever their names.
		if(mDiskInfoList.getmListDiskInfo().size() == 0){
			tmpStatus = SHOW_TYPE_NONE;
		}else if(mDiskInfoList.getmListDiskInfo().size() == 1){
			if(mDiskInfoList.getmListDiskInfo()
					.get(0)
					.getNickySecond()
					.toUpperCase(Locale.getDefault()).contains(DISK_INFO_NICKY_SECOND_SDCARD)){
				tmpStatus = SHOW_TYPE_SDCARD;
			}else if(mDiskInfoList.getmListDiskInfo()
					.get(0)
					.getNickySecond()
					.toUpperCase(Locale.getDefault()).contains(DISK_INFO_NICKY_SECOND_USB)){
				tmpStatus = SHOW_TYPE_USB;
			}
		}else if(mDiskInfoList.getmListDiskInfo().size() == 2){
			tmpStatus = SHOW_TYPE_SDCARD_USB;
		}
		
		// The refresh is posted only when the classified type really changes.
		if(tmpStatus != -1 && mShowType != tmpStatus){
			mShowType = tmpStatus;
			mCmdHandler.sendEmptyMessage(HomePageActivity.MSG_SDCARD_USB_REFRUSH_UI);
		}
		mCmdHandler.removeMessages(HomePageActivity.MSG_SDCARD_USB_GET_DISK_INFO);
		// Registration status 2 polls every minute; any other status polls every 30 seconds.
		if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2){
			mCmdHandler.sendEmptyMessageDelayed(HomePageActivity.MSG_SDCARD_USB_GET_DISK_INFO, GET_DISK_INFO_DELAY_ONE_MINUTE);
		}else{
			mCmdHandler.sendEmptyMessageDelayed(HomePageActivity.MSG_SDCARD_USB_GET_DISK_INFO, GET_DISK_INFO_DELAY_THIRTY_SECOND);
		}
		
	}
	
	public void sendRemoveSDCard(){
		String diskName = "";
		
		// Takes the first entry whose second nickname contains SDCARD in any case; with no match,
		// nothing is sent.
		for(DiskInfo mInfo : mDiskInfoList.getmListDiskInfo()){
			if(mInfo.getNickySecond().toUpperCase(Locale.getDefault()).contains(DISK_INFO_NICKY_SECOND_SDCARD)){
				diskName = mInfo.getDiskName();
				break;
			}
		}
		
		if(!diskName.equals("")){
			removeDevice(diskName);
		}
	}
	
	public void SendRemoveUsb(){
		String diskName = "";
		
		// Takes the first entry that is not an SD card, so any such disk counts as USB, even one
		// not labelled USB.
		for(DiskInfo mInfo : mDiskInfoList.getmListDiskInfo()){
			if(!mInfo.getNickySecond().toUpperCase(Locale.getDefault()).contains(DISK_INFO_NICKY_SECOND_SDCARD)){
				diskName = mInfo.getDiskName();
				break;
			}
		}
		
		if(!diskName.equals("")){
			removeDevice(diskName);
		}
	}
	
	private void removeDevice(String diskName){
		removeUsbDevice = new RemoveUsbDevice(
				diskName,
				RegistDeviceUserInfoInStance.getInstance()
											.getRegestDeviceUserInfo()
											.getDeviceInfoBean()
											.getDeviceIP(),
				RegistDeviceUserInfoInStance.getInstance()
											.getRegestDeviceUserInfo()
											.getDeviceInfoBean()
											.getPort()
				);
		
		DeviceCommunicateJniLibInstance.getInstance().sendTaskSendcommand(this,
				CommandSendID.COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE, 1, removeUsbDevice);
	}
	
	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_DISK_INFO_GET){
			// The old list is cleared, then replaced by the list object from the reply.
			mDiskInfoList.clearList();
			mDiskInfoList = (DiskInfoList) taskreceive.getReceiveData();
			
			checkSdcardUsbType();
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE){
			// Re-queries disk info before reporting, so the UI can show the storage as it is after
			// the removal.
			sendGetDiskInfoCmd();
			
			mCmdHandler.removeMessages(HomePageActivity.MSG_SDCARD_USB_FINISH_REMOVE_DEVICE);
			Message msg = new Message();
			msg.what = HomePageActivity.MSG_SDCARD_USB_FINISH_REMOVE_DEVICE;
			msg.arg1 = REMOVE_STATUE_SUCCESS;
			msg.arg2 = -1;
			msg.obj = App.DEFAULT_Obj;
			mCmdHandler.sendMessage(msg);
		}
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_DISK_INFO_GET){
			// Disk-info errors retry every two seconds with no limit.
			mCmdHandler.removeMessages(HomePageActivity.MSG_SDCARD_USB_GET_DISK_INFO);
			mCmdHandler.sendEmptyMessageDelayed(HomePageActivity.MSG_SDCARD_USB_GET_DISK_INFO, GET_DISK_INFO_DELAY_TWO_SECOND);
		}else if(tasksend.getTaskSendInfo().getTaskTypeID() == CommandSendID.COMMAND_SEND_STORAGE_REMOVE_USB_DEVICE){
			sendGetDiskInfoCmd();
			
			mCmdHandler.removeMessages(HomePageActivity.MSG_SDCARD_USB_FINISH_REMOVE_DEVICE);
			Message msg = new Message();
			msg.what = HomePageActivity.MSG_SDCARD_USB_FINISH_REMOVE_DEVICE;
			msg.arg1 = REMOVE_STATUE_FAIL;
			msg.arg2 = -1;
			msg.obj = App.DEFAULT_Obj;
			mCmdHandler.sendMessage(msg);
		}
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		recallHandleError(tasksend,taskreceive);
	}

	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
		
	}
	
	public int getShowType() {
		return mShowType;
	}

	public void setShowType(int type) {
		mShowType = type;
	}
}
