/*
 * Keeps one receiver for the audio-becoming-noisy broadcast registered from onCreate to onDestroy.
 * MiniPlayerUtils starts the service while music plays and stops it together with the player.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;

import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

/**
 * Runs while the mini player plays: pauses the music when the headphones are pulled out.
 */
public class MiniPlayerListenerService extends Service {
	private BroadcastReceiver mNoisyReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Toggling only while playing matters, because playpause flips the state: a noisy
			// event while paused would otherwise start playback.
			if (MusicPlayerInstance.getInstance().getMusicStatus()) {
				MiniPlayerUtils.playpause(context);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(mNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system won't recreate the service after killing it; the next notification shown
		// while playing starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// Matches the registration in onCreate, so the receiver never outlives the service.
		unregisterReceiver(mNoisyReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
