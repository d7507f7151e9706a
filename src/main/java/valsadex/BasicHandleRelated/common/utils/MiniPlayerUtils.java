/*
 * Every play action first changes MusicPlayerInstance, then rebuilds the notification from its
 * current state, so the play/pause button always shows the state after the change. showNotify
 * reposts under the same ID and starts the listener service only while playing; stop ends both
 * playback and the service. Each button sends a broadcast bound to this app's package through
 * getActionIntent.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.Language.Strings;

import java.util.List;

import macally2.wd.activities.R;
import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

/**
 * Drives the music player and its mini player: notification 7 with the actions last, play/pause,
 * next and close (broadcasts the home page receives), and the listener service that runs with it.
 */
public class MiniPlayerUtils {
	public static final int NOTIFY_ID = 7;
	private static final String CHANNEL_ID = "MiniPlayer";

	/**
	 * Sets the list and the start index, then shows the notification for the current track.
	 */
	public static void playMusicList(List<FileNode> playList, int index, Context context) {
		MusicPlayerInstance.getInstance().setPlayList(playList, index);
		showNotify(context);
	}

	public static void playMusic(boolean next, Context context) {
		// Does nothing until the player is initialised, so no notification appears for a player
		// that was never set up.
		if (MusicPlayerInstance.getInstance().isInitPlayer()) {
			MusicPlayerInstance.getInstance().step(next);
			showNotify(context);
		}
	}

	public static void playpause(Context context) {
		if (MusicPlayerInstance.getInstance().isInitPlayer()) {
			MusicPlayerInstance.getInstance().playOrPause();
			showNotify(context);
		}
	}

	/**
	 * Uses the application context, because no Context is passed in.
	 */
	public static void stop() {
		MusicPlayerInstance.getInstance().stop();
		stopListenerService(WDApplication.getInstance());
	}

	public static void stopListenerService(Context context) {
		context.stopService(new Intent(context, MiniPlayerListenerService.class));
	}

	private static void showNotify(Context context) {
		FileNode music = MusicPlayerInstance.getInstance().getCurrentMusic();
		// With no current track there is no notification and no service start.
		if (music == null) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Channels exist from API 26. Creating a channel whose ID already exists only updates it,
		// so repeated calls keep a single channel, and low importance shows it without sound.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					Strings.getString(R.string.Music_Label_Player, context), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		boolean playing = MusicPlayerInstance.getInstance().getMusicStatus();
		Intent playerIntent = new Intent(context, MusicPlayerActivity.class);
		builder.setSmallIcon(R.drawable.phone_music_notify_icon)
				.setContentTitle(UtilTools.getUTF8CodeInfoFromURL(music.getFileName()))
				.setOngoing(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, playerIntent, PendingIntent.FLAG_IMMUTABLE))
				.addAction(R.drawable.phone_music_last_icon, Strings.getString(R.string.Music_Button_Last, context),
						getActionIntent(context, "ActionMiniPlayerLast", 1))
				.addAction(playing ? R.drawable.phone_music_pause_icon : R.drawable.phone_music_play_icon,
						Strings.getString(playing ? R.string.Music_Button_Pause : R.string.Music_Button_Play, context),
						getActionIntent(context, "ActionMiniPlayerPlayOrPause", 2))
				.addAction(R.drawable.phone_music_next_icon, Strings.getString(R.string.Music_Button_Next, context),
						getActionIntent(context, "ActionMiniPlayerNext", 3))
				.addAction(R.drawable.phone_music_close_icon, Strings.getString(R.string.Music_Button_Close, context),
						getActionIntent(context, "ActionMiniPlayerClose", 4))
				.setStyle(new Notification.MediaStyle().setShowActionsInCompactView(0, 1, 2));
		// The ID is the same every time, so this replaces the shown notification rather than
		// adding a second one.
		manager.notify(NOTIFY_ID, builder.build());
		// A paused player leaves the service as it is; only stop ends it.
		if (playing) {
			context.startService(new Intent(context, MiniPlayerListenerService.class));
		}
	}

	private static PendingIntent getActionIntent(Context context, String action, int requestCode) {
		// setPackage limits the broadcast to this app's receivers.
		Intent intent = new Intent(action).setPackage(context.getPackageName());
		// FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with the same action and request
		// code instead of keeping the old one.
		return PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
