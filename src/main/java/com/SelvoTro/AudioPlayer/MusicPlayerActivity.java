/*
 * Shows the current track from the MusicPlayerInstance singleton and passes the three button taps
 * to MiniPlayerUtils. The screen listens for status changes only while it is in front. onResume
 * hands mHandler to the player and redraws at once, and onPause takes the handler back. Changes
 * made while the screen is paused are therefore picked up by the redraw on the next resume.
 */
package com.SelvoTro.AudioPlayer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;

import macally2.wd.activities.R;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

/**
 * The music player screen: the playing track's name, previous, play/pause and next.
 */
public class MusicPlayerActivity extends Activity implements View.OnClickListener {
	private TextView mMusicName;
	private Button mPlayPauseButton;

	/**
	 * Bound to the main looper, so refreshPlayerView touches the views on the UI thread whatever
	 * thread the player posts from; every message other than the status change is ignored.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MusicPlayerInstance.MSG_MUSIC_STATUS_CHANGE) {
				refreshPlayerView();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_player);
		mMusicName = (TextView) findViewById(R.id.music_player_name);
		mPlayPauseButton = (Button) findViewById(R.id.music_player_playpause);
		Button lastButton = (Button) findViewById(R.id.music_player_last);
		Button nextButton = (Button) findViewById(R.id.music_player_next);
		lastButton.setText(Strings.getString(R.string.Music_Button_Last, this));
		nextButton.setText(Strings.getString(R.string.Music_Button_Next, this));
		lastButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		mPlayPauseButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainFrameHandleInstance.getInstance().setCurrentContext(this);
		MusicPlayerInstance.getInstance().setStatusHandler(mHandler);
		refreshPlayerView();
	}

	@Override
	protected void onPause() {
		// Cleared before super.onPause so the player stops posting to a screen that is no longer
		// shown.
		MusicPlayerInstance.getInstance().setStatusHandler(null);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.music_player_last:
			// playMusic's flag picks the direction: false for the previous track here, true for
			// the next one below.
			MiniPlayerUtils.playMusic(false, this);
			break;
		case R.id.music_player_next:
			MiniPlayerUtils.playMusic(true, this);
			break;
		case R.id.music_player_playpause:
			MiniPlayerUtils.playpause(this);
			break;
		default:
			break;
		}
	}

	private void refreshPlayerView() {
		FileNode music = MusicPlayerInstance.getInstance().getCurrentMusic();
		// With nothing playing the title is empty; otherwise the file name goes through
		// UtilTools.getUTF8CodeInfoFromURL before it is shown.
		mMusicName.setText(music == null ? "" : UtilTools.getUTF8CodeInfoFromURL(music.getFileName()));
		// The button names the action a press would take: while getMusicStatus is true it reads
		// Pause, otherwise Play.
		mPlayPauseButton.setText(Strings.getString(MusicPlayerInstance.getInstance().getMusicStatus()
				? R.string.Music_Button_Pause : R.string.Music_Button_Play, this));
	}
}
