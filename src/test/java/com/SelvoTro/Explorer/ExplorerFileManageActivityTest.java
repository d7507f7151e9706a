/*
 * Drives the explorer activity end to end under Robolectric. The device tree is built per test in
 * a temporary folder, and the phone side is the external storage directory. Every test calls
 * open() first, because tearDown winds down the controller that open() creates. The helpers reach
 * views by child index and wait on the data source's node names, since listings fill in only after
 * the call that triggers them. Actions go through the toolbar popup by row position: 0 select all,
 * 1 new folder, 2 copy, 4 paste, 5 rename, 6 delete.
 */
package com.SelvoTro.Explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.DeviceTestSupport.await;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.SelvoTro.Explorer.FileOperation.Popview.DeleteDropboxFileDialog;
import com.SelvoTro.Explorer.FileOperation.Popview.DeleteFileDialog;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.navigate.NavigateView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.DeviceTestSupport;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.standin.WifiDiskDevice;

import macally2.wd.activities.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExplorerFileManageActivityTest {
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();
	private File mStorage;
	private File mPhone;
	/**
	 * Set only by open(); a test that never calls open() makes tearDown throw a
	 * NullPointerException.
	 */
	private ActivityController<ExplorerFileManageActivity> mController;

	@Before
	public void setUp() throws Exception {
		mStorage = DeviceTestSupport.useNewDevice(mFolder);
		// The one device file the tests navigate to: SDCARD, then docs, then note.txt.
		write(new File(mStorage, "SDCARD/docs/note.txt"), "note");
		// Phone-side files are written here, and the phone tab lists this directory.
		mPhone = Environment.getExternalStorageDirectory();
		DeviceTestSupport.login();
	}

	@After
	public void tearDown() {
		mController.pause().stop().destroy();
	}

	private static void write(File file, String text) throws Exception {
		// Creates missing parent folders, such as SDCARD/My Dropbox, which Files.write would not
		// create.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
	}

	private FileListShowView open(int showStatus, String name) {
		// Set before the activity is built because setup() runs onCreate; 1 shows the device side
		// and 2 the phone side in these tests.
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(showStatus);
		mController = Robolectric.buildActivity(ExplorerFileManageActivity.class).setup();
		return shown(name);
	}

	/** The side shown, once its list holds name. */
	private FileListShowView shown(String name) {
		ViewGroup center = mController.get().findViewById(R.id.mRightCenterShowView);
		// The center's NavigateView holds the navigate bar as child 0 and the file list as child
		// 1; these casts depend on that layout.
		FileListShowView side = (FileListShowView) ((NavigateView) center.getChildAt(0)).getChildAt(1);
		// Waiting for a known name is how callers learn the listing has loaded, not merely that
		// the view exists.
		await(() -> names(side).contains(name));
		return side;
	}

	private static List<String> names(FileListShowView side) {
		List<String> names = new ArrayList<String>();
		for (FileNode node : side.getFilelistDataSourceOptHandle().getFileNodes()) {
			// Names pass through getUTF8CodeInfoFromURL so they compare equal to plain names such
			// as "My Dropbox".
			names.add(UtilTools.getUTF8CodeInfoFromURL(node.getFileName()));
		}
		return names;
	}

	private static View cell(FileListShowView side, String name) {
		AbsListView grid = ((FileListShowContentView) side.getChildAt(1)).getListView();
		// Builds a fresh row view at the name's index; the name must be listed, or indexOf gives
		// -1 and the adapter is asked for position -1.
		return grid.getAdapter().getView(names(side).indexOf(name), null, grid);
	}

	private static void tap(FileListShowView side, String name, String shows) {
		AbsListView grid = ((FileListShowContentView) side.getChildAt(1)).getListView();
		int position = names(side).indexOf(name);
		grid.performItemClick(cell(side, name), position, position);
		// For a folder, shows is a name inside it; for a file it is the file's own name, so the
		// wait passes at once and the caller waits on the outcome itself.
		await(() -> names(side).contains(shows));
	}

	private static void select(FileListShowView side, String name) {
		// Toggles that node's selection, which the popup's enabled rows then follow.
		cell(side, name).findViewById(R.id.explore_filelist_grid_expand).performClick();
	}

	private static ListView popup(FileListShowView side) {
		side.getChildAt(0).findViewById(R.id.file_list_toolbar_action).performClick();
		// Robolectric keeps the latest PopupWindow shown in the app; its content is the ListView
		// of actions.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return (ListView) popup.getContentView();
	}

	private static void row(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Runs what the click posted, so dialogs and popup changes exist before the caller looks
		// at them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Dialog dialogOk(String name) {
		// Works on the latest dialog, so it must follow the row that opened it; passing null skips
		// the rename field for dialogs that only confirm.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (name != null) {
			((EditText) dialog.findViewById(R.id.rename_dialog_edit)).setText(name);
		}
		dialog.findViewById(R.id.base_dialog_ok).performClick();
		return dialog;
	}

	private String toolbarPath(FileListShowView side) {
		return ((TextView) side.getChildAt(0).findViewById(R.id.file_list_toolbar_path)).getText().toString();
	}

	private void back() {
		// Calls onKeyDown directly, so the activity alone decides between going up a folder and
		// finishing.
		mController.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private FileListShowView showTab(int tab, String name) {
		mController.get().findViewById(tab).performClick();
		return shown(name);
	}

	@Test
	public void deviceFolderOpensItsFileOpensAfterDownloadAndBackGoesUpThenLeaves() throws Exception {
		FileListShowView device = open(1, "SDCARD");
		tap(device, "SDCARD", "docs");
		assertEquals("/SDCARD", toolbarPath(device));
		tap(device, "docs", "note.txt");
		// The name stays listed, so the real wait is for the viewer activity, which starts only
		// after the file has been fetched.
		tap(device, "note.txt", "note.txt");
		await(() -> shadowOf(mController.get()).peekNextStartedActivity() != null);
		Intent view = shadowOf(mController.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		File opened = new File(view.getData().getPath());
		// The file is first copied into the open-file save path, and the intent points there, so
		// the copy must hold the device's "note".
		assertEquals(new File(AppPathInfo.getOpenFileSavePath(), "note.txt"), opened);
		assertEquals("note", new String(Files.readAllBytes(opened.toPath())));
		// Three backs: docs up to /SDCARD, SDCARD up to the root, then out of the activity.
		back();
		await(() -> names(device).contains("docs"));
		assertEquals("/SDCARD", toolbarPath(device));
		back();
		await(() -> names(device).contains("SDCARD"));
		assertFalse(mController.get().isFinishing());
		back();
		assertTrue(mController.get().isFinishing());
	}

	@Test
	public void newFolderAndRenameOnTheDevice() {
		FileListShowView device = open(1, "SDCARD");
		tap(device, "SDCARD", "docs");
		// Row 1 asks for a name; OK with "made" creates the folder in /SDCARD on the device.
		row(popup(device), 1);
		dialogOk("made");
		await(() -> names(device).contains("made"));
		assertTrue(new File(mStorage, "SDCARD/made").isDirectory());
		select(device, "made");
		// With only the new folder selected, row 5 renames it.
		row(popup(device), 5);
		dialogOk("renamed");
		await(() -> names(device).contains("renamed") && !names(device).contains("made"));
		assertTrue(new File(mStorage, "SDCARD/renamed").isDirectory());
	}

	@Test
	public void copyOnTheDevicePastesOnThePhoneAndASecondPasteIsRefused() throws Exception {
		FileListShowView device = open(1, "SDCARD");
		tap(device, "SDCARD", "docs");
		tap(device, "docs", "note.txt");
		// The first round pastes note.txt into the phone directory. The second round finds it
		// already there and is refused with the file-exists toast.
		for (int i = 0; i < 2; i++) {
			select(device, "note.txt");
			row(popup(device), 2);
			FileListShowView phone = showTab(R.id.tab_bar_phone, "WiFiDisk");
			row(popup(phone), 4);
			await(() -> names(phone).contains("note.txt"));
			device = showTab(R.id.tab_bar_device, "note.txt");
		}
		assertEquals("note", new String(Files.readAllBytes(new File(mPhone, "note.txt").toPath())));
		await(() -> mController.get().getString(R.string.Explorer_MSG_File_Operate_File_Exist).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void deleteAsksFirstAndUnderTheDropboxRootThroughItsDialog() throws Exception {
		write(new File(mPhone, "old.txt"), "old");
		write(new File(mStorage, "SDCARD/My Dropbox/synced.txt"), "synced");
		// The Dropbox root and sync status 5 must be cached before any listing draws its cloud
		// marks, which is why the wait comes before open().
		WifiDiskDevice.getInstance().setState("dropboxRoot", "/SDCARD/My Dropbox");
		WifiDiskDevice.getInstance().setState("dropboxStatus", "5");
		CloudFilesStatusParserHandle.getInstance().sendGetDropboxInfo();
		await(() -> CloudFilesStatusParserHandle.getInstance().getDropboxSyncStatus() == 5);
		FileListShowView phone = open(2, "old.txt");
		select(phone, "old.txt");
		row(popup(phone), 6);
		// Outside the Dropbox root, row 6 asks through the plain DeleteFileDialog.
		assertEquals(DeleteFileDialog.class, dialogOk(null).getClass());
		await(() -> !names(phone).contains("old.txt"));
		assertFalse(new File(mPhone, "old.txt").exists());

		FileListShowView device = showTab(R.id.tab_bar_device, "SDCARD");
		tap(device, "SDCARD", "My Dropbox");
		tap(device, "My Dropbox", "synced.txt");
		assertEquals(View.VISIBLE, cell(device, "synced.txt").findViewById(R.id.explore_filelist_grid_cloud_status).getVisibility());
		select(device, "synced.txt");
		row(popup(device), 6);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Under the Dropbox root, the same row opens DeleteDropboxFileDialog with the Dropbox
		// delete tip as its title.
		assertEquals(DeleteDropboxFileDialog.class, dialog.getClass());
		assertEquals(mController.get().getString(R.string.Settings_DBC_Lable_deletefile_TipStr),
				((TextView) dialog.findViewById(R.id.delete_dropbox_dialog_title)).getText().toString());
		dialogOk(null);
		await(() -> !names(device).contains("synced.txt"));
		assertFalse(new File(mStorage, "SDCARD/My Dropbox/synced.txt").exists());
	}

	@Test
	public void searchByNameOnTheDeviceAndBackToTheFolder() throws Exception {
		write(new File(mStorage, "SDCARD/other.txt"), "other");
		FileListShowView device = open(1, "SDCARD");
		tap(device, "SDCARD", "other.txt");
		View bar = ((NavigateView) device.getParent()).getChildAt(0);
		((EditText) bar.findViewById(R.id.navigate_bar_search_edit)).setText("note");
		bar.findViewById(R.id.navigate_bar_search_btn).performClick();
		// note.txt sits in the docs subfolder, so the search reaches below the current folder, and
		// other.txt is left out.
		await(() -> names(device).contains("note.txt"));
		assertFalse(names(device).contains("other.txt"));
		// Back leaves the results and lists /SDCARD again rather than going up.
		back();
		await(() -> names(device).contains("other.txt"));
		assertEquals("/SDCARD", toolbarPath(device));
	}

	/**
	 * One character per popup row 0 to 7, '1' where the row is enabled; for example, "11000001"
	 * means rows 0, 1 and 7.
	 */
	private static String enabled(ListView list) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			rows.append(list.getAdapter().isEnabled(i) ? '1' : '0');
		}
		return rows.toString();
	}

	@Test
	public void selectAllCyclesAndRowsFollowTheSelection() throws Exception {
		write(new File(mPhone, "a.txt"), "a");
		write(new File(mPhone, "b.txt"), "b");
		FileListShowView phone = open(2, "b.txt");
		ListView list = popup(phone);
		assertEquals("11000001", enabled(list));
		// Row 0 selects every node and leaves the popup open; rows 0 to 3, 6 and 7 become enabled,
		// and its label turns to Select None.
		row(list, 0);
		assertTrue(phone.getFilelistDataSourceOptHandle().getFileNodes().stream().allMatch(FileNode::isFileIsSelected));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertEquals("11110011", enabled(list));
		assertEquals(mController.get().getString(R.string.Explorer_Action_Select_None),
				((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		// A second press clears the selection and closes the popup.
		row(list, 0);
		assertTrue(phone.getFilelistDataSourceOptHandle().getSelectedNodes().isEmpty());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		select(phone, "a.txt");
		// A single selection also enables row 5, rename, which the two-file selection left off.
		assertEquals("11110111", enabled(popup(phone)));

		FileListShowView device = showTab(R.id.tab_bar_device, "SDCARD");
		// At the device root, where SDCARD is listed, new folder is off as well.
		assertEquals("10000001", enabled(popup(device)));
	}
}
