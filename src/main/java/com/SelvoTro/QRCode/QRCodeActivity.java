/*
 * Scans QR codes from the camera preview and, when one carries WiFi settings, adds and enables
 * that network on the phone. The camera and the preview surface become ready independently.
 * onResume, or a granted permission, opens the camera, and surfaceCreated marks the surface ready;
 * whichever comes second starts the preview, so either order works. Each frame goes to
 * onPreviewFrame, which decodes it as a grey image; getWifiField then pulls the S, T and P fields
 * out of the text, and joinWifi builds the network configuration from them. onPause detaches the
 * callback and releases the camera so the next onResume can open it again.
 */
package com.SelvoTro.QRCode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import macally2.wd.activities.R;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.io.IOException;

/**
 * Decodes the camera preview frames; a WiFi code (WIFI:S:ssid;T:type;P:password;;) joins that
 * network, sets QR state 2 and closes. Other codes are ignored.
 */
public class QRCodeActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {
	/**
	 * Non-null only between a successful openCamera and onPause; openCamera uses it as the guard
	 * against opening twice.
	 */
	Camera mCamera;
	private SurfaceHolder mHolder;
	/**
	 * Set while the SurfaceView's surface exists; openCamera starts the preview only then,
	 * otherwise surfaceCreated does.
	 */
	private boolean mHasSurface = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		mHolder = ((SurfaceView) findViewById(R.id.qrcode_preview)).getHolder();
		mHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		// From API 23 the camera permission is granted at run time; until then the camera stays
		// closed and onRequestPermissionsResult opens it if the user grants.
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 1);
			return;
		}
		openCamera();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty result array means the request was cancelled; that and a denial both leave the
		// camera closed.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		if (mCamera != null) {
			// The callback is cleared before release so no frame reaches onPreviewFrame for a
			// released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		super.onPause();
	}

	private void openCamera() {
		if (mCamera != null) {
			return;
		}
		try {
			// Camera.open throws a RuntimeException when the camera is busy or unavailable; the
			// screen then simply shows no preview.
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			mCamera = null;
		}
		if (mCamera == null) {
			return;
		}
		mCamera.setPreviewCallback(this);
		if (mHasSurface) {
			startPreview();
		}
	}

	private void startPreview() {
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			// If the surface can't be attached, the preview is stopped and no frames arrive.
			mCamera.stopPreview();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHasSurface = true;
		if (mCamera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mHasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// After finish, frames still delivered before onPause are dropped so the network is not
		// added a second time.
		if (isFinishing()) {
			return;
		}
		// The luminance source reads the first width × height bytes as the grey image, which in
		// the camera's default NV21 preview format is the Y plane; the whole frame is used as the
		// crop.
		Camera.Size size = camera.getParameters().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		String code;
		try {
			// A frame without a readable QR code throws ReaderException; it is dropped and the
			// next frame is tried.
			code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return;
		}
		String ssid = getWifiField(code, "S");
		// getWifiField skips the first five characters whatever they are, so the prefix is checked
		// here as well; a code with no S field is also ignored.
		if (!code.startsWith("WIFI:") || ssid == null) {
			return;
		}
		joinWifi(ssid, getWifiField(code, "T"), getWifiField(code, "P"));
		MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(2);
		finish();
	}

	/**
	 * The value of one field of a WiFi code; a backslash escapes the next character.
	 */
	private static String getWifiField(String code, String key) {
		// Reads name:value pairs from just after the prefix, each value ending at an unescaped
		// ';'. Example: for WIFI:S:My\;Net;T:WPA;P:pw;; and key T, the first pass reads name S
		// with value My;Net, then i moves past the ';', and the second pass returns WPA.
		int i = "WIFI:".length();
		while (i < code.length()) {
			int colon = code.indexOf(':', i);
			// Text left without a ':', such as the closing ';', holds no more fields, so the key
			// is absent.
			if (colon < 0) {
				return null;
			}
			String name = code.substring(i, colon);
			StringBuilder value = new StringBuilder();
			int j = colon + 1;
			for (; j < code.length() && code.charAt(j) != ';'; j++) {
				// A backslash that is the very last character is kept as a literal.
				if (code.charAt(j) == '\\' && j + 1 < code.length()) {
					j++;
				}
				value.append(code.charAt(j));
			}
			if (name.equals(key)) {
				return value.toString();
			}
			// Steps past the ';' that ended the value.
			i = j + 1;
		}
		return null;
	}

	private void joinWifi(String ssid, String type, String password) {
		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration expects a text SSID and passphrase wrapped in double quotes.
		config.SSID = "\"" + ssid + "\"";
		if (type == null || type.equals("") || type.equalsIgnoreCase("nopass")) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else if (type.equalsIgnoreCase("WEP")) {
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
		} else {
			// Any other type, WPA for example, is set up as a WPA pre-shared key.
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		}
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int netId = wifiManager.addNetwork(config);
		// addNetwork returns the new network id, or -1 when it is refused; enableNetwork with true
		// tries to connect to it ahead of the other saved networks.
		wifiManager.enableNetwork(netId, true);
	}
}
