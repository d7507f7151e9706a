/*
 * Robolectric tests of the media list screen on both sides: device files served over HTTP after a
 * test login, and phone files under the emulated external storage. open sets the show status, lets
 * a MainFrameHandleInstance show method start DlnaMediaActivity from a bare activity, builds that
 * activity from the captured intent and takes the list side out of the navigate view. Every
 * activity built is kept so tearDown can pause, stop and destroy it. The shared music player is
 * stopped as well, because it outlives each test.
 */
package com.SelvoTro.DlnaSlideBaseframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.AudioPlayer.MusicPlayerActivityTest;
import com.SelvoTro.DlnaSlideBaseframe.PopWindow.ChangeDlnaShowViewPopWindow;
import com.SelvoTro.DlnaSlidePicture.ShowFileListView.Adapter.Item.DlnaPictureGridListViewItem;
import com.SelvoTro.basicframe.filelist.FileListShowContentView;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.navigate.NavigateView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import macally2.wd.activities.R;
import testsupport.DeviceTestSupport;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;
import valsadex.LibRelated.standin.WifiDiskDevice;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.VideoCastManager;

@RunWith(RobolectricTestRunner.class)
public class DlnaMediaActivityTest {
	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();
	private List<ActivityController<?>> mControllers = new ArrayList<ActivityController<?>>();

	@After
	public void tearDown() {
		MiniPlayerUtils.stop();
		for (ActivityController<?> controller : mControllers) {
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Empty files are enough: the tests check names, order and views, never content.
	 */
	private static void touch(File root, String... paths) throws Exception {
		for (String path : paths) {
			File file = new File(root, path);
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
	}

	/** Opens the media list as the home page does, on the side the show status picks. */
	private FileListShowView open(Consumer<Context> show, int showStatus, int count) {
		// Show status 1 opens the device side and 2 the phone side, and the tests pass whichever
		// they need.
		RegistDeviceUserInfoInStance.getInstance().setCurShowStatus(showStatus);
		ActivityController<Activity> home = Robolectric.buildActivity(Activity.class).setup();
		mControllers.add(home);
		show.accept(home.get());
		// The show method only starts an activity, so its intent is taken from the home activity's
		// shadow and built by hand.
		Intent intent = shadowOf(home.get()).getNextStartedActivity();
		ActivityController<DlnaMediaActivity> controller = Robolectric.buildActivity(DlnaMediaActivity.class, intent).setup();
		mControllers.add(controller);
		ViewGroup center = controller.get().findViewById(R.id.mRightCenterShowView);
		// Child 1 of the navigate view is the list side; this cast depends on that layout order.
		FileListShowView side = (FileListShowView) ((NavigateView) center.getChildAt(0)).getChildAt(1);
		// Listing finishes later than setup, so this waits until the expected number of nodes is
		// there.
		DeviceTestSupport.await(() -> names(side).size() == count);
		// The title bar leaves room for the rows under it.
		assertEquals(count, list(side).getChildCount());
		return side;
	}

	private static List<String> names(FileListShowView side) {
		List<String> names = new ArrayList<String>();
		for (FileNode node : side.getFilelistDataSourceOptHandle().getFileNodes()) {
			// Names are stored URL-encoded and are decoded here to compare with plain file names.
			names.add(UtilTools.getUTF8CodeInfoFromURL(node.getFileName()));
		}
		return names;
	}

	private static AbsListView list(FileListShowView side) {
		return ((FileListShowContentView) side.getChildAt(1)).getListView();
	}

	private static View row(FileListShowView side, int position) {
		// Builds a fresh row from the adapter instead of reading an on-screen child, so any
		// position can be checked.
		return list(side).getAdapter().getView(position, null, list(side));
	}

	private static void tap(FileListShowView side, int position) {
		list(side).performItemClick(row(side, position), position, position);
		DeviceTestSupport.await(() -> true);
	}

	private static void tapAndWait(View view, FileListShowView side, int count) {
		view.performClick();
		DeviceTestSupport.await(() -> names(side).size() == count);
	}

	@Test
	public void deviceMusicOpensInThePlayerWhichStepsToTheNextTrackWithTheMiniPlayerShown() throws Exception {
		// The device's storage sits in the temporary folder; notes.txt must not show, so only the
		// two songs are counted.
		File storage = DeviceTestSupport.useNewDevice(mFolder);
		touch(storage, "SDCARD/Music/a.mp3", "SDCARD/Music/b.mp3", "SDCARD/notes.txt");
		DeviceTestSupport.login();
		String url = "http://127.0.0.1:" + WifiDiskDevice.getInstance().getHttpPort() + "/SDCARD/Music/";
		for (String name : new String[] {"a.mp3", "b.mp3"}) {
			// The player gets URLs rather than files, so each URL is registered with the shadow
			// player as a 60000 ms track.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url + name), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		FileListShowView device = open(MainFrameHandleInstance.getInstance()::showAudioActivity, 1, 2);
		assertEquals(List.of("a.mp3", "b.mp3"), names(device));

		row(device, 1).findViewById(R.id.item_chromeOrDlnaSelect).performClick();
		// initialize is called with nulls only to reach the manager whose loaded media is read.
		assertEquals(url + "b.mp3", VideoCastManager.initialize(null, null, null, null).getLoadedMedia());

		tap(device, 0);
		// The tap starts the player from the application context, so the intent is read from the
		// application's shadow.
		Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
		// The tap has already set the list and started a.mp3 before the player screen exists.
		assertEquals(DataSource.toDataSource(url + "a.mp3"), MusicPlayerActivityTest.playerShadow().getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, MusicPlayerActivityTest.playerShadow().getState());

		ActivityController<MusicPlayerActivity> controller = Robolectric.buildActivity(MusicPlayerActivity.class, player).setup();
		mControllers.add(controller);
		// The next button on the screen built from that intent must step from a.mp3 to b.mp3.
		controller.get().findViewById(R.id.music_player_next).performClick();
		DeviceTestSupport.await(() -> true);
		assertEquals(DataSource.toDataSource(url + "b.mp3"), MusicPlayerActivityTest.playerShadow().getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, MusicPlayerActivityTest.playerShadow().getState());
		Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(MiniPlayerUtils.NOTIFY_ID);
		// The mini-player notification title follows the new track.
		assertEquals("b.mp3", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}

	@Test
	public void favouriteAddedFromARowShowsUnderFavouritesAndGoesWhenRemoved() throws Exception {
		// m.mp3 must not appear in the movie list, hence a count of 2.
		touch(Environment.getExternalStorageDirectory(), "Movies/v.mp4", "Movies/w.mp4", "Music/m.mp3");
		FileListShowView phone = open(MainFrameHandleInstance.getInstance()::showMovieActivity, 2, 2);
		// A row recycled from one with no size shows the next row's size.
		phone.getFilelistDataSourceOptHandle().getFileNodes().get(0).setFileSize("");
		// Row 0 is drawn with an empty size and then passed as the convertView for row 1, so the
		// size view hidden for row 0 must become visible again.
		View recycled = list(phone).getAdapter().getView(1, row(phone, 0), list(phone));
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.item_size).getVisibility());
		// Marks w.mp4, the second row, as a favourite.
		row(phone, 1).findViewById(R.id.item_ischeckbox).performClick();

		// The favourites view lists only w.mp4; clicking its checkbox there removes it and empties
		// the view.
		tapAndWait(phone.findViewById(R.id.dlna_slide_title_favorite), phone, 1);
		assertEquals(List.of("w.mp4"), names(phone));
		tapAndWait(row(phone, 0).findViewById(R.id.item_ischeckbox), phone, 0);
		tapAndWait(phone.findViewById(R.id.dlna_slide_title_allfiles), phone, 2);
		// Back on all files, w.mp4 at index 1 must no longer carry the favourite flag.
		assertFalse(phone.getFilelistDataSourceOptHandle().getFileNodes().get(1).isFileIsFavorite());
	}

	@Test
	public void openedFileShowsInTop25AndItsRemovalTakesItOut() throws Exception {
		touch(Environment.getExternalStorageDirectory(), "Documents/n.txt", "Documents/o.pdf");
		FileListShowView phone = open(MainFrameHandleInstance.getInstance()::showDocumentActivity, 2, 2);
		// Opening o.pdf hands it to a viewer with ACTION_VIEW; the top 25 view then has to hold
		// it.
		tap(phone, 1);
		assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

		// The popup is built directly around the list's command handle rather than opened from a
		// button.
		ChangeDlnaShowViewPopWindow popup = new ChangeDlnaShowViewPopWindow(phone.getContext(), phone.getCommandHandle());
		// Top 25 holds only the opened o.pdf; its checkbox there takes it out and leaves the view
		// empty.
		tapAndWait(popup.getContentView().findViewById(R.id.dlna_pop_top25), phone, 1);
		assertEquals(List.of("o.pdf"), names(phone));
		tapAndWait(row(phone, 0).findViewById(R.id.item_ischeckbox), phone, 0);
	}

	@Test
	public void photoListShowsThePhonesPicturesAsGridCells() throws Exception {
		touch(Environment.getExternalStorageDirectory(), "DCIM/p1.jpg", "Pictures/p2.png", "Movies/v.mp4");
		// Set before open; with this style the asserts below expect a GridView of picture cells.
		WDApplication.getInstance().setShowStyle(102);
		// Pictures from DCIM and Pictures both count and the video does not, which gives two.
		FileListShowView phone = open(MainFrameHandleInstance.getInstance()::showImageActivity, 2, 2);
		assertEquals(List.of("p1.jpg", "p2.png"), names(phone));
		assertTrue(list(phone) instanceof GridView);
		assertTrue(row(phone, 0).getTag() instanceof DlnaPictureGridListViewItem);
	}
}
