/*
 * Lists the devices from DeviceSearchJniLibInstance and builds a RegisterInfo from the chosen one
 * and the typed credentials. It sends that through DeviceCommunicateJniLibInstance with this
 * activity as the callback. The callbacks only post a message to mHandler, which re-enables the
 * login button and then finishes on success or shows a toast otherwise. The button stays disabled
 * from the send until a reply, so no second request can be started meanwhile.
 */
package com.SelvoTro.Login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.wd.jnibean.DeviceInfo;
import com.wd.jnibean.registerinfo.ConnectMode;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jniwlanconst.CommandSendID;

import macally2.wd.activities.R;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.communicatemodule.IRecallHandle;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices the search found, user name, password and a login button; a good login is kept
 * and closes the screen, a refused one says so and stays.
 */
public class LoginActivity extends Activity implements IRecallHandle {
	private static final int MSG_LOGIN_SUCCESS = 1;
	private static final int MSG_LOGIN_FAIL = 2;

	private List<DeviceInfo> mDevices;
	private Spinner mDeviceSpinner;
	private EditText mUserName;
	private EditText mPassword;
	private Button mLoginButton;

	/**
	 * Created with the default constructor, so it runs on the looper of the thread that builds the
	 * activity; the callbacks change views only through it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mLoginButton.setEnabled(true);
			if (msg.what == MSG_LOGIN_SUCCESS) {
				finish();
			} else {
				Toast.makeText(LoginActivity.this, R.string.Login_MSG_Login_Fail, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mDeviceSpinner = (Spinner) findViewById(R.id.login_device_spinner);
		mUserName = (EditText) findViewById(R.id.login_user_name);
		mPassword = (EditText) findViewById(R.id.login_password);
		mLoginButton = (Button) findViewById(R.id.login_button);

		// A copy, so spinner positions keep pointing at the same entries even if the search's list
		// changes later.
		mDevices = new ArrayList<DeviceInfo>(DeviceSearchJniLibInstance.getInstance().getDevicelist().getmListDeviceInfo());
		List<String> names = new ArrayList<String>();
		for (DeviceInfo device : mDevices) {
			// Each entry reads as the name, then the IP in brackets, in the same order as
			// mDevices, so a spinner position indexes that list.
			names.add(device.getDeviceName() + " (" + device.getDeviceIP() + ")");
		}
		mDeviceSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names));
		// Only the user name is restored from a saved registration; the password box is left
		// empty.
		if (RegistDeviceUserInfoInStance.getInstance().loadRegisterInfo(this)) {
			mUserName.setText(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname());
		}
		mLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
	}

	private void login() {
		int position = mDeviceSpinner.getSelectedItemPosition();
		// An empty spinner reports a position of -1, which is caught here along with any
		// out-of-range index.
		if (position < 0 || position >= mDevices.size()) {
			Toast.makeText(this, R.string.Login_MSG_No_Device, Toast.LENGTH_SHORT).show();
			return;
		}
		DeviceInfo device = mDevices.get(position);
		RegisterInfo info = new RegisterInfo(device.getDeviceSN(), device.getDeviceIP(),
				mUserName.getText().toString(), mPassword.getText().toString(),
				new ConnectMode(CommandSendID.CONNECT_DEVICE_MODE_LAN, CommandSendID.CONNECT_CLOUD_MODE_NULL, CommandSendID.SERVER_PORT_NONO), 0, 2L, 30000L, device.getDevicePort());
		// Stays disabled until mHandler handles a reply.
		mLoginButton.setEnabled(false);
		DeviceCommunicateJniLibInstance.getInstance().sendRegisterDeviceCommand(info, this);
	}

	@Override
	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive) {
		mHandler.sendEmptyMessage(MSG_LOGIN_SUCCESS);
	}

	@Override
	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive) {
		mHandler.sendEmptyMessage(MSG_LOGIN_FAIL);
	}

	@Override
	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive) {
		// An exception is handled like a refused login, with the same message and the same toast.
		mHandler.sendEmptyMessage(MSG_LOGIN_FAIL);
	}

	/**
	 * Progress reports are ignored and leave the button disabled.
	 */
	@Override
	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive) {
	}
}
