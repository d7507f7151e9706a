/*
 * Shows a drop-down action menu for the file explorer and the DLNA browser, and turns each row tap
 * into a command message sent to the caller's handler. Each message has what 221 and the action
 * code in arg1. Callers build it with the current path, name, local flag and selected node, and
 * set the select count, folder flag and origin. They then call showPopupWindow with the handler
 * and an action status, which ActionAdapter uses to render the rows. Rows that need a name open a
 * RenameFileDialog whose reply returns through popHandler. Delete opens a confirmation dialog that
 * messages the same handler. After every row, the optional external listener is notified.
 */
package com.SelvoTro.Explorer.FileOperation.Popview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.SelvoTro.Explorer.FileOperation.Popview.Adapter.ActionAdapter;
import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.application.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import macally2.wd.activities.R;

public class ActionPopWindowView implements AdapterView.OnItemClickListener
{
	public static final int COME_FROM_EXPLORER = 1;
	public static final int COME_FROM_DLNA = 2;
	private static final int GET_FILE_NAME = 100;
	/**
	 * The field is static, so the flag is shared by every instance; it is recomputed from
	 * mActionStatus on each tap of row 0.
	 */
	private static  boolean isSelectAll = false;
	/**
	 * Row 0 toggles this value. With 10 the next tap selects all, with 12 the next tap clears, and
	 * 0 is treated like 10.
	 */
	private int mActionStatus = 0;
	private String oldFilePath = "";
	private String oldFileName = "";
	private boolean isLocal; //本地(sd)的 还是 dlna 设备的
	private PopupWindow mPopupWindow;  
	private Handler mCmdHandler;
	private Context context;			
	private int selectCount; 		//选 择文件的数量
	private DeleteFileDialog delDialog;  //删除确认对话框
	private DeleteDropboxFileDialog delDropboxDialog;  //删除dropbox下的文件确认对话框
	private RenameFileDialog dialog;
	private ActionAdapter actionAdapter;  
	private AdapterView.OnItemClickListener itemClickListener;
	private boolean isFoler;
	private int itemposition;
	private boolean isEmpty;
	/**
	 * Starts as an empty node and is replaced only when the constructor receives a non-null node,
	 * so rename always has a node to pass.
	 */
	private FileNode mSelectFileNode = new FileNode();
	private int mComeFrom; // 1 explorer   2 dlna
	public ActionPopWindowView(Context context) {
		this.context = context;
	}
	
	public ActionPopWindowView(Context context,String mfilePath,String mfileName,boolean isLocal,boolean isEmpty, FileNode node, boolean isSearch) {
		 
		this.context = context;
		this.oldFilePath = mfilePath;
		this.oldFileName = mfileName;
		this.isLocal = isLocal;
		this.isEmpty = isEmpty;
		if(node != null){
			mSelectFileNode = node;
		}
		this.isSearch = isSearch;
	}

	
	private boolean isSearch; 
	
	 
	@SuppressLint("InflateParams")
	public void showPopupWindow(View dopView,Handler handler,int actionStatus,boolean isRoot) 
	{
		mCmdHandler = handler;
		View actionView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.center_action_pop,null);
		ListView portal_select_listView = (ListView)actionView.findViewById(R.id.center_action_pop_list);
		mActionStatus = actionStatus;
		actionAdapter = new ActionAdapter(context, actionStatus,isRoot,isEmpty, isSearch, mComeFrom);
		portal_select_listView.setAdapter(actionAdapter);
		portal_select_listView.setOnItemClickListener(this);
		 
		portal_select_listView.setSelector(new ColorDrawable(Color.TRANSPARENT));   
		// The popup is 200dp wide. It is 400dp tall for one vendor value and 350dp tall for all
		// others.
		int popupwindowWidth = AppSrceenInfo.getInstance().dip2px(200);
		int popupwindowHeigth;
		 
        if(FunctionSwitch.App_Vendor_Info.equals("RAVPower")){
        	popupwindowHeigth = AppSrceenInfo.getInstance().dip2px(400);
        }else {
        	popupwindowHeigth = AppSrceenInfo.getInstance().dip2px(350);
		}
        
        mPopupWindow = new PopupWindow(actionView,popupwindowWidth ,popupwindowHeigth);
		mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.phone_explorer_action_background));
		mPopupWindow.setAnimationStyle(R.style.PopupAnimation);  
		mPopupWindow.setFocusable(true);  
		// Being focusable and touchable outside lets a tap outside the popup or the back key close
		// it.
		mPopupWindow.setOutsideTouchable(true); 
		mPopupWindow.update();  
		if (mPopupWindow.isShowing())
		{  
			mPopupWindow.dismiss();  
		}
		
		// The x offset centres the 200dp popup under the anchor. For example, at density 2 with an
		// 80px anchor: -400/2 + 80/2 = -160px.
		mPopupWindow.showAsDropDown(dopView, -AppSrceenInfo.getInstance().dip2px(200) / 2 + dopView.getWidth() / 2, 0); 
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Row 0 keeps the menu open so the select-all state can flip in place; every other row
		// closes the menu first.
		if(position != 0){
			mPopupWindow.dismiss();	
		}
		
		switch(position)
		{
			case 0: //全选 / 取消全选
				
				// Trace: from status 10, isSelectAll is true, arg2 is 1, the status becomes 12 and
				// the menu stays open. Tapping again from 12 gives isSelectAll false, arg2 0,
				// status back to 10, and the menu closes.
				if(mActionStatus == 0 ) {
					mActionStatus  = 10;
				}
				
				if(mActionStatus == 10){
					isSelectAll = true;
				}else{
					isSelectAll = false;
				}
				// cmd is 1 for both origins, so explorer and DLNA receive the same select-all
				// message.
				int cmd = 0;
				if(mComeFrom == COME_FROM_DLNA){
					cmd = 1;
				} else {
					cmd = 1;
				}
				App.sendCommandHandlerMessage(mCmdHandler, 221, cmd,
																							 isSelectAll ? 1 : 0, App.DEFAULT_Obj);
				
				if( isSelectAll){
					mActionStatus = 12;
				}else{
					mActionStatus = 10;
				}
				
				actionAdapter.setActionStatus(mActionStatus);
				actionAdapter.notifyDataSetChanged();
				
				if(!isSelectAll) mPopupWindow.dismiss();				
				
				break;
			case 1: //新建文件夹 
				itemposition = 1;
				// The dialog replies through popHandler with GET_FILE_NAME, and itemposition 1
				// then selects create-folder code 2.
				dialog = new RenameFileDialog(context, R.style.wdDialog, popHandler, Strings.getString(R.string.Explorer_Button_File_Operate_Create_Folder, context),
										  		Strings.getString(R.string.Explorer_Label_File_Operate_Create_Folder_SubHead, context));
				dialog.setMsgwhat(GET_FILE_NAME);
				dialog.setItemposition(itemposition);
				dialog.setFilePath(oldFilePath);
				dialog.setFileName(oldFileName);
				dialog.setIsLocal(isLocal);
				dialog.show();
				
				break;
			// Rows 2, 3, 4 and 7 send codes 3, 4, 5 and 8 straight to the caller with arg2 -1,
			// without opening any dialog.
			case 2:
				if(mComeFrom == COME_FROM_DLNA){
					App.sendCommandHandlerMessage(mCmdHandler, 221, 3, -1 , App.DEFAULT_Obj);
				}else { // explorer
					
					App.sendCommandHandlerMessage(mCmdHandler, 221, 3, -1 , App.DEFAULT_Obj);
				}
				
				break;
			case 3:
				if(mComeFrom == COME_FROM_DLNA){
					App.sendCommandHandlerMessage(mCmdHandler, 221, 4 , -1, App.DEFAULT_Obj);
				}else { // explorer
					App.sendCommandHandlerMessage(mCmdHandler, 221, 4 , -1 , App.DEFAULT_Obj);
				}
				break;
			case 4:
				if(mComeFrom == COME_FROM_DLNA){
					App.sendCommandHandlerMessage(mCmdHandler, 221, 5, -1, App.DEFAULT_Obj);
				}else { // explorer
					
					App.sendCommandHandlerMessage(mCmdHandler, 221, 5, -1, App.DEFAULT_Obj);
				}
			
				break;
			case 5: // rename
				
				// itemposition 5 makes popHandler send code 6 with the entered name.
				itemposition = 5;
				dialog = new RenameFileDialog(context, R.style.wdDialog, popHandler, Strings.getString(R.string.Explorer_Button_File_Operate_Rename_Folder, context),
										  		Strings.getString(R.string.Explorer_Label_File_Operate_Create_Folder_SubHead, context));
				
				dialog.setMsgwhat(GET_FILE_NAME);
				dialog.setFilePath(oldFilePath);
				dialog.setFileName(oldFileName);
				dialog.setIsLocal(isLocal);
				dialog.setIsFolder(isFoler);
				if(mSelectFileNode != null)
					dialog.setFileNode(mSelectFileNode);
				dialog.setItemposition(itemposition);
				dialog.show();
				
				break;
				
			case 6: // delete
				boolean isDropbox = false;
				// The delete dialog is chosen by path. When a cloud root is set and the current
				// explorer path starts with it, the Dropbox dialog is used; a null or empty root
				// always gives the ordinary one.
				final String dropboxPathStr = CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath();
				if(dropboxPathStr != null && !dropboxPathStr.equals("")) {
					String currentPathStr = AppPathInfo.getCurrentExplorerPath();
					if(currentPathStr.startsWith(dropboxPathStr)) {
						isDropbox = true;
					}
				}
				
				if(isDropbox) {
					// Both delete dialogs get mCmdHandler directly, so a confirmed delete reaches
					// the caller without going through this class.
					delDropboxDialog = new DeleteDropboxFileDialog(context, selectCount, isFoler);
					delDropboxDialog.setmHandler(mCmdHandler);
					delDropboxDialog.dialogShow();
				} else {
					delDialog = new DeleteFileDialog(context, selectCount, isFoler);
					delDialog.setmHandler(mCmdHandler);
					delDialog.dialogShow();
				}
				
				break;
				
			case 7:
				App.sendCommandHandlerMessage(mCmdHandler, 221, 8 , -1 , App.DEFAULT_Obj);
				break;
		}
		// Runs for every row, after that row's own action.
		itemClick(parent,view,position,id);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler popHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) 
			{
			case GET_FILE_NAME:
				
				if(mComeFrom == COME_FROM_DLNA){
					if(itemposition == 1){
						App.sendCommandHandlerMessage(mCmdHandler, 221, 2, -1,dialog.getFnameStr());
					}else if(itemposition == 5){
						App.sendCommandHandlerMessage(mCmdHandler, 221, 6, -1,dialog.getFnameStr());
					}
				}else {
					if(itemposition == 1){
						App.sendCommandHandlerMessage(mCmdHandler, 221, 2, -1,dialog.getFnameStr());
					}else if(itemposition == 5){
						App.sendCommandHandlerMessage(mCmdHandler, 221, 6, -1,dialog.getFnameStr());
					}
				}
				break;
			default:
				break;
			}
		}
	};

	
	public void itemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(itemClickListener != null)
			itemClickListener.onItemClick(parent, view, position, id);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}
	public int getSelectCount() {
		return selectCount;
	}

	public void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}
	public boolean isFoler() {
		return isFoler;
	}

	public void setIsFoler(boolean isFoler) {
		this.isFoler = isFoler;
	}

	public int getComeFrom() {
		return mComeFrom;
	}

	public void setComeFrom(int mComeFrom) {
		this.mComeFrom = mComeFrom;
	}



	public String getOldFilePath() {
		return oldFilePath;
	}



	public void setOldFilePath(String oldFilePath) {
		this.oldFilePath = oldFilePath;
	}

}
