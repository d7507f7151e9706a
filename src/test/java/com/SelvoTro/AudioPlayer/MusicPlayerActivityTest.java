/*
 * Robolectric test of the music player screen, run against the shared MusicPlayerInstance. A
 * two-track local list is started through MiniPlayerUtils, then the previous and play/pause
 * buttons are clicked, and the shadow MediaPlayer, the title text and the mini-player notification
 * are checked. The helpers localMusic and playerShadow are also used by the media list test. Since
 * the player is a singleton, each test ends with MiniPlayerUtils.stop so its state does not carry
 * into the next.
 */
package com.SelvoTro.AudioPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import macally2.wd.activities.R;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerListenerService;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

	@After
	public void stopPlayer() {
		MiniPlayerUtils.stop();
	}

	public static FileNode localMusic(String path) {
		FileNode node = new FileNode();
		// Path and name are stored with spaces as %20, and getMusicPath decodes the path again
		// before it reaches the player.
		node.setFileDevPath(path.replace(" ", "%20"));
		node.setFileName(path.substring(path.lastIndexOf('/') + 1).replace(" ", "%20"));
		node.setFileTypeMarked(4);
		node.setFileIsLocal(true);
		// Registers the plain path with the shadow player as a 60000 ms track that prepares with
		// no delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
		return node;
	}

	public static ShadowMediaPlayer playerShadow() throws Exception {
		// MusicPlayerInstance does not expose its player, so it is read by reflection; this string
		// must follow any rename of the field.
		Field field = MusicPlayerInstance.class.getDeclaredField("mMediaPlayer");
		field.setAccessible(true);
		return shadowOf((MediaPlayer) field.get(MusicPlayerInstance.getInstance()));
	}

	@Test
	public void previousWrapsRoundAndPauseRestsThePlayerAndItsNotification() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		List<FileNode> list = new ArrayList<FileNode>();
		list.add(localMusic("/sdcard/Music/a one.mp3"));
		list.add(localMusic("/sdcard/Music/b two.mp3"));
		MiniPlayerUtils.playMusicList(list, 0, app);
		MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();

		// Previous from track 0 wraps to the last of the two tracks.
		activity.findViewById(R.id.music_player_last).performClick();
		// Idling the main looper runs the posted status messages and the zero-delay prepare, so
		// the player is STARTED before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("b two.mp3", ((TextView) activity.findViewById(R.id.music_player_name)).getText().toString());
		assertEquals(DataSource.toDataSource("/sdcard/Music/b two.mp3"), playerShadow().getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, playerShadow().getState());
		// Playing also starts the mini-player listener service.
		assertEquals(MiniPlayerListenerService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());

		activity.findViewById(R.id.music_player_playpause).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A pause must show in four places: the shadow player state, the singleton's flag, the
		// button text and the notification's second action.
		assertEquals(ShadowMediaPlayer.State.PAUSED, playerShadow().getState());
		assertFalse(MusicPlayerInstance.getInstance().getMusicStatus());
		assertEquals("Play", ((TextView) activity.findViewById(R.id.music_player_playpause)).getText().toString());
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(MiniPlayerUtils.NOTIFY_ID);
		assertNotNull(notification);
		assertEquals("Play", notification.actions[1].title.toString());
	}
}
