/*
 * onCreate parses the playlist from an XML resource and fills the list. It then registers one
 * receiver for the playback and cache broadcasts, and starts and binds both services, each through
 * its own connection object that is handed this activity. The receiver copies the service's state
 * into the static playbackState, which updateTimeBlink and updateControls read, then refreshes the
 * seek bar, time label, button and checked row. A long press runs showTrackInfo, whose loaders
 * fill the trackInfo fields that dialog 2 reads; onSaveInstanceState keeps those fields and the
 * scroll position, so the dialog can be rebuilt after a restart. The static helpers act on the
 * activity passed to them.
 */
package com.TalreMex.apps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

/**
 * The player screen: the playlist's rows, a Play/Pause button, the time label and a seek bar. It
 * plays through the bound AudioService, downloads remote files through the bound
 * AudioCacheService, and shows track information in dialog 2 after the progress dialog 3.
 */
public final class Audio43997 extends ListActivity {
	private static final String TAG = "Audio43997";
	/**
	 * Item ids of the options menu; onOptionsItemSelected switches on them, so they must stay
	 * distinct.
	 */
	private static final int MENU_SHUFFLE = 1;
	private static final int MENU_REPEAT = 2;
	private static final int MENU_RATE = 3;
	private static final int MENU_MORE_APPS = 4;

	/** The state of the playback service, kept in step by its broadcasts. */
	private static PlaybackState playbackState = PlaybackState.Stopped;

	/**
	 * Null while unset; every use in this class checks for null first, either directly or through
	 * isPlayingPlaylist.
	 */
	AudioService audioService;
	boolean serviceBound;
	AudioCacheService audioCacheService;
	boolean cacheServiceBound;
	boolean pendingPlaybackSync;
	/**
	 * Null when the XML could not be parsed; then no adapter is set and a toast explains the
	 * error.
	 */
	Playlist playlist;
	SeekBar seekBar;
	TextView currentTimeView;
	/**
	 * Refreshes the seek bar and time label from the position; updateSeekBar removes it from the
	 * seek bar's queue before running it, and onDestroy removes it too.
	 */
	Runnable positionUpdater;
	/** Whether the blinking time label shows next. */
	boolean showTimeNext;
	/**
	 * The loader fetching track information, or null; clearTrackInfoTask empties it when opening
	 * an asset fails.
	 */
	BackgroundTask trackInfoTask;
	/**
	 * What dialog 2 shows and where it was scrolled; these are saved and restored with the
	 * instance state so the dialog can be rebuilt after a restart.
	 */
	boolean showingTrackInfo;
	int trackInfoScrollY;
	String trackInfoTitle;
	String trackInfoSubtitle;
	String trackInfoArtist;
	String trackInfoAlbum;
	String trackInfoYear;
	String trackInfoShoutcast;

	private Button playButton;
	private ScrollView trackInfoScrollView;
	/**
	 * One connection object per service; onCreate binds with them and onDestroy unbinds with the
	 * same instances.
	 */
	private final AudioServiceConnection audioConnection = new AudioServiceConnection(this);
	private final CacheServiceConnection cacheConnection = new CacheServiceConnection(this);
	/**
	 * updateTimeBlink reposts this runnable while paused, so together they form a loop that
	 * repeats every 500 ms.
	 */
	private final Runnable blinker = () -> updateTimeBlink(this);

	/**
	 * Follows the playback service's state, and plays a remote file once the cache has it.
	 */
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive before the service is bound are dropped.
			if(audioService == null) {
				return;
			}
			if(AudioService.BROADCAST_STATE_CHANGE.equals(intent.getAction())) {
				// The state is read from the service rather than the intent, and stored first
				// because updateTimeBlink and updateControls read the static field.
				playbackState = audioService.getState();
				updateSeekBar();
				updateTimeBlink(Audio43997.this);
				updateControls(Audio43997.this);
				checkPlayingRow(Audio43997.this);
			} else if(intent.getBooleanExtra(AudioCacheService.EXTRA_AUTOPLAY, false)) {
				// The cache broadcasts name the url they came from; only the first playlist row
				// with that url plays, from the local path the cache gives. A url outside the
				// playlist plays nothing.
				String url = intent.getStringExtra(AudioCacheService.EXTRA_FROM_URI);
				for(int i = 0; i < playlist.size(); i++) {
					if(playlist.getItem(i).getUrl().equals(url)) {
						audioService.play(i, intent.getStringExtra(AudioCacheService.EXTRA_TO_PATH));
						break;
					}
				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the findViewById calls below, which look in this layout.
		setContentView(R.layout.main);

		seekBar = findViewById(R.id.seek_bar);
		currentTimeView = findViewById(R.id.current_time);
		playButton = findViewById(R.id.play_button);
		positionUpdater = new ProgressUpdater(this);
		seekBar.setOnSeekBarChangeListener(new SeekListener(this));
		// Not playing (stopped, preparing or paused) asks for Playing, which applyState turns into
		// a resume from Paused or a fresh play from Stopped; playing asks for Paused.
		playButton.setOnClickListener(view -> {
			if(audioService != null) {
				audioService.applyState(audioService.isPlaying() ? PlaybackState.Paused : PlaybackState.Playing);
			}
		});
		// Single choice lets checkPlayingRow mark exactly one row as the playing one.
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Returning true consumes the long press, so onListItemClick does not also play the row.
		getListView().setOnItemLongClickListener((parent, view, position, id) -> {
			showTrackInfo(playlist.getItem(position));
			return true;
		});

		// On failure the parser returns null and leaves its error, which picks the toast text
		// below.
		MetadataParser parser = new MetadataParser();
		playlist = parser.parse(getResources().getXml(R.xml.playlist));
		if(playlist != null) {
			setTitle(playlist.getName());
			setListAdapter(new PlaylistAdapter(this, playlist));
		} else {
			int message;
			switch(EnumSwitchMap.PLAYLIST_ERROR[parser.error.ordinal()]) {
			case 1:
				message = R.string.error_saving;
				break;
			case 3:
				message = R.string.error_expanding;
				break;
			default:
				message = R.string.error_loading;
			}
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		}
		// Set on each creation of the screen.
		pendingPlaybackSync = true;

		// Restores what onSaveInstanceState stored; the six texts come back in the same order they
		// were put in.
		if(savedInstanceState != null) {
			showingTrackInfo = savedInstanceState.getBoolean("showingTrackInfo");
			trackInfoScrollY = savedInstanceState.getInt("trackInfoScrollY");
			String[] texts = savedInstanceState.getStringArray("trackInfo");
			trackInfoTitle = texts[0];
			trackInfoSubtitle = texts[1];
			trackInfoArtist = texts[2];
			trackInfoAlbum = texts[3];
			trackInfoYear = texts[4];
			trackInfoShoutcast = texts[5];
		}

		IntentFilter filter = new IntentFilter(AudioService.BROADCAST_STATE_CHANGE);
		filter.addAction(AudioCacheService.BROADCAST_DOWNLOADED);
		filter.addAction(AudioCacheService.BROADCAST_ALREADY_IN_CACHE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// onDestroy undoes this with unregisterReceiver.
		AudioCacheService.registerAppReceiver(this, receiver, filter);

		// Starting before binding keeps the service running after onDestroy unbinds, since a
		// started service lives on until it is stopped.
		startService(new Intent(this, AudioService.class));
		bindService(new Intent(this, AudioService.class), audioConnection, BIND_AUTO_CREATE);
		// The cache service is started with ACTION_START and then bound the same way.
		startService(new Intent(AudioCacheService.ACTION_START, null, this, AudioCacheService.class));
		bindService(new Intent(this, AudioCacheService.class), cacheConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdNetworkManager.dispatchActivityResume(this);
	}

	@Override
	protected void onPause() {
		AdNetworkManager.dispatchActivityPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		AdNetworkManager.dispatchActivityDestroy(this);
		// Pending updates are removed before the views go away, so neither runnable fires on a
		// destroyed screen.
		seekBar.removeCallbacks(positionUpdater);
		currentTimeView.removeCallbacks(blinker);
		unregisterReceiver(receiver);
		unbindService(audioConnection);
		unbindService(cacheConnection);
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The live scroll position is taken only while dialog 2 exists; otherwise the last stored
		// value is saved again.
		if(showingTrackInfo && trackInfoScrollView != null) {
			trackInfoScrollY = trackInfoScrollView.getScrollY();
		}
		outState.putBoolean("showingTrackInfo", showingTrackInfo);
		outState.putInt("trackInfoScrollY", trackInfoScrollY);
		// The order here must match the indexes read back in onCreate.
		outState.putStringArray("trackInfo", new String[] {trackInfoTitle, trackInfoSubtitle, trackInfoArtist,
			trackInfoAlbum, trackInfoYear, trackInfoShoutcast});
	}

	/**
	 * Plays the row: an asset or a stream at once, a remote file once the cache has it.
	 */
	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		AudioItem item = playlist.getItem(position);
		// Remote files are not played here; the cache downloads them, and the receiver plays them
		// once the cache broadcasts the local path.
		if(item.isAsset() || item.isStream()) {
			if(audioService != null) {
				// With no service bound yet, the click does nothing.
				audioService.play(position);
			}
		} else if(audioCacheService != null) {
			audioCacheService.startDownload(item.getUrl(), false, true);
		}
	}

	/**
	 * Shows dialog 3 while the item's track information is fetched; dialog 2 shows it.
	 */
	private void showTrackInfo(AudioItem item) {
		// Locks the current orientation so a rotation cannot restart the activity while the loader
		// runs; unlockOrientation releases it.
		setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
			? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Dialog 3 shows first; the loader's result is what dialog 2 later displays.
		showDialog(3);
		if(item.isAsset()) {
			MetadataLoader loader = new MetadataLoader(new MetadataResultCallback(this, item));
			trackInfoTask = loader;
			try {
				// An asset is read through its file descriptor from the app's assets.
				loader.execute(getAssets().openFd(item.getUrl()));
			} catch(IOException e) {
				// If the asset cannot be opened, the task is dropped, the orientation unlocked and
				// an error toast posted to the list.
				clearTrackInfoTask(this);
				unlockOrientation(this);
				getListView().post(new ToastErrorTask(this));
			}
		} else if(item.isStream()) {
			// A stream's information is fetched from its url.
			StreamInfoLoader loader = new StreamInfoLoader(new TrackInfoUpdater(this, item));
			trackInfoTask = loader;
			loader.execute(item.getUrl());
		} else {
			// A remote file gets no loader; its information is filled in from the item on the
			// list's next pass.
			getListView().post(new UpdateTrackInfoTask(this, item));
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if(id == 2) {
			// Built only when dialog 2 is first shown, since the activity keeps created dialogs;
			// resetTrackInfoDialog removes it so new fields take effect.
			trackInfoScrollView = (ScrollView) getLayoutInflater().inflate(R.layout.track_info, null);
			// Example: title "Song", empty subtitle, artist "Bob" gives "Song", then a newline and
			// metadata_artist formatted with "Bob"; the empty subtitle adds no line.
			StringBuilder text = new StringBuilder(trackInfoTitle);
			appendLine(text, 0, trackInfoSubtitle);
			appendLine(text, R.string.metadata_artist, trackInfoArtist);
			appendLine(text, R.string.metadata_album, trackInfoAlbum);
			appendLine(text, R.string.metadata_year, trackInfoYear);
			appendLine(text, 0, trackInfoShoutcast);
			((TextView) trackInfoScrollView.findViewById(R.id.track_info_text)).setText(text);
			// Posted, so ScrollRunnable runs after the new view has been handed to the dialog.
			trackInfoScrollView.post(new ScrollRunnable(this, trackInfoScrollView));
			return new AlertDialog.Builder(this)
				.setTitle(R.string.track_info)
				.setView(trackInfoScrollView)
				.setPositiveButton(android.R.string.ok, new ClickFlagListener(this))
				.setOnCancelListener(new CancelFlagListener(this))
				.create();
		}
		if(id == 3) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.loading_track_info));
			dialog.setIndeterminate(true);
			// Cancelling dialog 3 goes to CancelTaskListener rather than simply closing it.
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new CancelTaskListener(this));
			return dialog;
		}
		return super.onCreateDialog(id);
	}

	/** Appends a line that is not empty, through the format when it is not 0. */
	private void appendLine(StringBuilder text, int format, String line) {
		// Null or empty values add nothing, so missing fields leave no blank lines.
		if(line != null && line.length() > 0) {
			// A format of 0 appends the value as it is; any other resource id wraps it.
			text.append('\n').append(format != 0 ? getString(format, line) : line);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The checked state and repeat title are set on each opening by onPrepareOptionsMenu, not
		// here.
		menu.add(0, MENU_SHUFFLE, 0, R.string.menu_shuffle).setCheckable(true);
		menu.add(0, MENU_REPEAT, 0, R.string.repeat_off);
		menu.add(0, MENU_RATE, 0, R.string.menu_rate);
		menu.add(0, MENU_MORE_APPS, 0, R.string.menu_more_apps);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// With no playlist, the items keep the defaults they were created with.
		if(playlist != null) {
			menu.findItem(MENU_SHUFFLE).setChecked(playlist.getShuffleMode() == ShuffleMode.SHUFFLE);
			int title;
			switch(EnumSwitchMap.REPEAT_MODE[playlist.getRepeatMode().ordinal()]) {
			case 2:
				title = R.string.repeat_one;
				break;
			case 3:
				title = R.string.repeat_all;
				break;
			default:
				title = R.string.repeat_off;
			}
			menu.findItem(MENU_REPEAT).setTitle(title);
		}
		return true;
	}

	/**
	 * Shuffle turns shuffling on or off; repeat goes from off to all tracks to this track and back.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case MENU_SHUFFLE:
			// Flips shuffling and keeps the current repeat mode.
			setModes(playlist.getShuffleMode() == ShuffleMode.SHUFFLE ? ShuffleMode.SEQUENTIAL : ShuffleMode.SHUFFLE,
				playlist.getRepeatMode());
			return true;
		case MENU_REPEAT:
			RepeatMode repeatMode;
			// The next repeat mode is chosen from the current one through
			// EnumSwitchMap.REPEAT_MODE.
			switch(EnumSwitchMap.REPEAT_MODE[playlist.getRepeatMode().ordinal()]) {
			case 1:
				repeatMode = RepeatMode.ALL_TRACKS;
				break;
			case 3:
				repeatMode = RepeatMode.ONE_TRACK;
				break;
			default:
				repeatMode = RepeatMode.OFF;
			}
			setModes(playlist.getShuffleMode(), repeatMode);
			return true;
		case MENU_RATE:
			new Market29097().runIntent(this);
			return true;
		case MENU_MORE_APPS:
			new Market29098().runIntent(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sets the modes on this screen's playlist and on the service's, which may be an equal copy.
	 */
	private void setModes(ShuffleMode shuffleMode, RepeatMode repeatMode) {
		// Walks a two-slot array and skips null slots, so each playlist that exists gets both
		// modes; when both slots hold the same object it is set twice with the same values.
		for(Playlist target : new Playlist[] {playlist, audioService != null ? audioService.getPlaylist() : null}) {
			if(target != null) {
				target.setShuffleMode(shuffleMode);
				target.setRepeatMode(repeatMode);
			}
		}
		// Rebuilds the service's play order so a shuffle change takes effect; skipped without a
		// service playlist, since the rebuild reads its size.
		if(audioService != null && audioService.getPlaylist() != null) {
			audioService.refreshPlaylist();
		}
	}

	/**
	 * The seek bar's maximum from the track's duration, then its progress and the time label from
	 * the position; the updates go on while playing.
	 */
	void updateSeekBar() {
		if(audioService != null && seekBar != null) {
			// getDuration is 0 when nothing is loaded, so the bar then has a maximum of 0.
			seekBar.setMax(audioService.getDuration());
			// Removed first so only one chain of updates is pending, then run at once for an
			// immediate refresh.
			seekBar.removeCallbacks(positionUpdater);
			positionUpdater.run();
		}
	}

	/** Whether the service holds this playlist with an item playing or paused. */
	boolean isPlayingPlaylist() {
		// True only when the service holds a playlist that differsFrom does not flag and is
		// playing or paused, so row indexes from the service apply to this list.
		return audioService != null && playlist != null && !playlist.differsFrom(audioService.getPlaylist())
			&& (audioService.getState() == PlaybackState.Playing || audioService.getState() == PlaybackState.Paused);
	}

	/** Milliseconds as m:ss. */
	static String formatTime(int milliseconds) {
		// Example: 125000 gives 2 minutes and 125 % 60 = 5 seconds, so "2:05"; minutes are not
		// capped (3600000 gives "60:00"), and -1 from getPosition gives "0:00".
		return String.format("%d:%02d", milliseconds / 60000, milliseconds / 1000 % 60);
	}

	static String getLogTag() {
		return TAG;
	}

	/** Unlocks the orientation. */
	static void unlockOrientation(Audio43997 audio) {
		// Undoes the lock from showTrackInfo and lets the system choose the orientation again.
		audio.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	static PlaybackState getPlaybackState() {
		return playbackState;
	}

	/** Removes the old dialog 2, so that it is made anew, from its top. */
	static void resetTrackInfoDialog(Audio43997 audio) {
		// Discards the kept dialog so the next showDialog(2) calls onCreateDialog with the current
		// fields; the zeroed scroll puts the new text at its top.
		audio.removeDialog(2);
		audio.trackInfoScrollY = 0;
	}

	static void clearTrackInfoTask(Audio43997 audio) {
		audio.trackInfoTask = null;
	}

	static void setTimeText(Audio43997 audio, String time) {
		audio.currentTimeView.setText(time);
	}

	/** While paused, the time label blinks every half second; otherwise it shows. */
	static void updateTimeBlink(Audio43997 audio) {
		audio.currentTimeView.removeCallbacks(audio.blinker);
		// While paused, the label toggles now and the blinker comes back here after 500 ms; any
		// other state removes the blinker and leaves the label visible.
		if(playbackState == PlaybackState.Paused) {
			new VisibilityToggler(audio).run();
			audio.currentTimeView.postDelayed(audio.blinker, 500);
		} else {
			audio.currentTimeView.setVisibility(View.VISIBLE);
		}
	}

	/** The button's word from the state, and the controls fade in. */
	static void updateControls(Audio43997 audio) {
		int word;
		// Two of the states, as EnumSwitchMap.PLAYBACK_STATE maps them, give Pause; all others
		// give Play.
		switch(EnumSwitchMap.PLAYBACK_STATE[playbackState.ordinal()]) {
		case 1:
		case 3:
			word = R.string.pause;
			break;
		default:
			word = R.string.play;
		}
		audio.playButton.setText(word);
		View controls = audio.findViewById(R.id.controls);
		// The fade-in is posted to the controls, so each state change replays it.
		controls.post(new AnimationStarter(controls, AnimationUtils.loadAnimation(audio, android.R.anim.fade_in)));
	}

	/** Checks the playing row. */
	static void checkPlayingRow(Audio43997 audio) {
		if(audio.isPlayingPlaylist()) {
			// Marks the service's current index as the checked row, and only when
			// isPlayingPlaylist holds.
			audio.getListView().setItemChecked(audio.audioService.getCurrentIndex(), true);
		}
	}

	/** Scrolls the list to the playing row. */
	static void scrollToPlayingRow(Audio43997 audio) {
		if(audio.isPlayingPlaylist()) {
			// setSelection scrolls the list so the playing row comes into view.
			audio.getListView().setSelection(audio.audioService.getCurrentIndex());
		}
	}

	static void clearCacheService(Audio43997 audio) {
		audio.audioCacheService = null;
	}
}
