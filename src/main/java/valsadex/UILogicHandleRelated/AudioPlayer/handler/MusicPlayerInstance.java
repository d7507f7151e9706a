/*
 * play is the one entry point that creates or resets the MediaPlayer, sets the source from
 * getMusicPath and prepares it asynchronously; onPrepared starts the track only if mIsPlaying
 * still holds. mIsPlaying is the requested state and mIsPrepared the player's readiness, so
 * playOrPause before preparation only flips the request. setPlayList and step both go through
 * play. stop releases the player, after which step and playOrPause do nothing until play runs
 * again. Every change posts one empty message, and the receiver reads the new state through the
 * getters.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.handler;

import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.MiniPlayerUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/**
 * The one music player of the app: a play list of FileNode played through one MediaPlayer.
 * Device files stream from the device's HTTP address. Each change is sent to the status handler.
 */
public class MusicPlayerInstance implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	public static final int MSG_MUSIC_STATUS_CHANGE = 1;

	private static MusicPlayerInstance mInstance;
	private MediaPlayer mMediaPlayer;
	private List<FileNode> mPlayList = new ArrayList<FileNode>();
	private int mPlayIndex = 0;
	private boolean mIsPlaying = false;
	private boolean mIsPrepared = false;
	private Handler mStatusHandler;

	public static synchronized MusicPlayerInstance getInstance() {
		if (mInstance == null) {
			mInstance = new MusicPlayerInstance();
		}
		return mInstance;
	}

	public boolean isInitPlayer() {
		return mMediaPlayer != null;
	}

	/**
	 * True while playing (also while the track is being prepared to play).
	 */
	public boolean getMusicStatus() {
		return mMediaPlayer != null && mIsPlaying;
	}

	public void setStatusHandler(Handler handler) {
		mStatusHandler = handler;
	}

	public FileNode getCurrentMusic() {
		// Also null after stop, even though the list is kept.
		if (mMediaPlayer == null || mPlayList.isEmpty()) {
			return null;
		}
		return mPlayList.get(mPlayIndex);
	}

	public void setPlayList(List<FileNode> playList, int index) {
		// The list is copied, so later changes to the caller's list cannot move the index under
		// the player.
		mPlayList = new ArrayList<FileNode>(playList);
		play(index);
	}

	/**
	 * Plays the track at index; the list wraps round at both ends.
	 */
	public void play(int index) {
		if (mPlayList.isEmpty()) {
			return;
		}
		// Wraps both ways: with two tracks, index -1 gives (-1 + 2) % 2 = 1 and index 2 gives (0 +
		// 2) % 2 = 0.
		mPlayIndex = (index % mPlayList.size() + mPlayList.size()) % mPlayList.size();
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnErrorListener(this);
		} else {
			// reset puts a used player back in the idle state that setDataSource needs.
			mMediaPlayer.reset();
		}
		mIsPrepared = false;
		// Set before preparing, so onPrepared starts the track.
		mIsPlaying = true;
		try {
			mMediaPlayer.setDataSource(getMusicPath(mPlayList.get(mPlayIndex)));
			mMediaPlayer.prepareAsync();
		} catch (IOException e) {
			// A source that cannot be opened leaves the player unprepared and not playing, and the
			// status change is still sent.
			mIsPlaying = false;
			LogWD.writeMsg(WDApplication.getInstance(), 1, "music not played: " + e.getMessage());
		}
		sendStatusChange();
	}

	public void step(boolean next) {
		if (mMediaPlayer != null) {
			// Steps from the current index and leaves wrapping to play.
			play(next ? mPlayIndex + 1 : mPlayIndex - 1);
		}
	}

	public void playOrPause() {
		if (mMediaPlayer == null) {
			return;
		}
		// Before onPrepared only the flag flips; onPrepared then reads it to decide whether to
		// start.
		mIsPlaying = !mIsPlaying;
		if (mIsPrepared) {
			if (mIsPlaying) {
				mMediaPlayer.start();
			} else {
				mMediaPlayer.pause();
			}
		}
		sendStatusChange();
	}

	public void stop() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mIsPlaying = false;
		mIsPrepared = false;
		sendStatusChange();
	}

	private String getMusicPath(FileNode music) {
		if (music.isFileIsLocal()) {
			// Local paths are kept URL-encoded; the test shows /sdcard/Music/a%20one.mp3 reaching
			// the player as "/sdcard/Music/a one.mp3".
			return UtilTools.getUTF8CodeInfoFromURL(music.getFileDevPath());
		}
		RegistDeviceUserInfo.DeviceInfoBean device = RegistDeviceUserInfoInStance.getInstance()
				.getRegestDeviceUserInfo().getDeviceInfoBean();
		return music.acceptFileThumbDeviceSavePathWithIP(device.getDeviceIP(), device.getPort());
	}

	private void sendStatusChange() {
		if (mStatusHandler != null) {
			mStatusHandler.sendEmptyMessage(MSG_MUSIC_STATUS_CHANGE);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mIsPrepared = true;
		if (mIsPlaying) {
			mp.start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// What follows a finished track is left to MiniPlayerUtils; the index does not change
		// here.
		MiniPlayerUtils.playMusic(true, WDApplication.getInstance());
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogWD.writeMsg(WDApplication.getInstance(), 1, "music play error " + what);
		mIsPlaying = false;
		mIsPrepared = false;
		sendStatusChange();
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}
}
