/*
 * Plays a playlist of audio files through one MediaPlayer, showing title, album, artist, cover art
 * and a track-details line, with a seek bar and previous, play/pause and next buttons. playTrack
 * first calls releasePlayer, which stops and frees the old player, interrupts the PlaybackTicker
 * thread and unregisters the noisy receiver. It then reads the metadata, prepares and starts a new
 * player, starts a new ticker and registers the receiver again. Completion or an error from the
 * current player releases it. The saved state holds the current file and its position in
 * milliseconds, and restoring seeks back to that position. Volume keys are bound to the music
 * stream while the window is active.
 */
package org.welvelor.xfile.windows.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;

import org.welvelor.xfile.FileAction;
import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.imagecache.BitmapLoader;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;
import org.welvelor.xfile.windows.Window;
import org.welvelor.xfile.windows.WindowOptions;

public class MusicWindow extends Window implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * ACTION_AUDIO_BECOMING_NOISY is broadcast when audio is about to move to the speaker, for
     * example when headphones are unplugged.
     */
    final private IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    int index;
    Data[] files;
    MediaPlayer player;
    SeekBar seekBar;
    /**
     * Set by onError and cleared by releasePlayer. While it is set, getPosition reports 0.
     */
    boolean hasError;
    boolean paused;
    private NoisyReceiver noisyReceiver;
    private TextView albumView;
    private TextView artistView;
    private TextView metadataView;
    private ImageView coverView;
    private ImageButton prevButton;
    private ImageButton playButton;
    private ImageButton nextButton;
    /**
     * The single ticker thread. playTrack does not start a new one until this is null.
     */
    private Thread progressThread;

    static void playTrackAt(MusicWindow window, int index) {
        window.playTrack(index);
    }

    /**
     * If isPlaying or pause throws IllegalStateException because the player is in a wrong state,
     * the reference is dropped and the button shows play.
     */
    public final void pausePlayback() {
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
                playButton.setImageResource(R.drawable.ic_play_circle_fill_black_48dp);
            }
        } catch (IllegalStateException e) {
            player = null;
            playButton.setImageResource(R.drawable.ic_play_circle_fill_black_48dp);
        }
    }

    /**
     * This does nothing when there is no player. releasePlayer and onError both leave player null.
     */
    public final void resumePlayback() {
        if (player != null && !player.isPlaying()) {
            player.start();
            playButton.setImageResource(R.drawable.ic_pause_circle_fill_black_48dp);
        }
    }

    /**
     * Creates a new preview window and opens the given file automatically.
     *
     * @param context a valid {@link Context} for the current window.
     * @param files	  one or more audio files that will be added to a playlist. If
     *                only one file is provided, the other supported audio files in
     *                the same directory are added to the playlist as well.
     */
	public MusicWindow(Context context, Data... files) {
		// NO_OPTIONS is passed here, while the text and hex windows use ALL.
		super(context, WindowOptions.NO_OPTIONS);
		setup(files);
    }

	public MusicWindow(Context context, Bundle info) {
		this(context, Data.fromPath(info.getBundle("data").getString("path")));
		readState(info);
		// The saved track resumes where it was; player is null when it failed to start.
		if (player != null) {
			// The position is in milliseconds, as stored by saveState through getPosition.
			player.seekTo(info.getInt("position"));
		}
	}

    /**
     * Stops playback when the current track has ended.
     *
     * @param mp the {@link MediaPlayer} that has completed playback.
     */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// A callback from any other player instance is ignored. Releasing here also resets the
		// button to play.
		if (mp.equals(player)) {
			releasePlayer();
		}
	}

    /**
     * Handles the {@link MediaPlayer.OnErrorListener#onError(MediaPlayer, int, int)} event.
     *
     * @param mp    the {@link MediaPlayer} that has encountered an error.
     * @param what  a error code.
     * @param extra a extra code, specific to the error.
     * @return returns {@code true} if the error has been handled.
     */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion. A player that is not the current one gets false.
		if (mp.equals(player)) {
			hasError = true;
			mp.reset();
			mp.release();
			player = null;

			showError();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public final void onActive() {
		super.onActive();

		// The volume stream is only set when surfaceInjected is false and the XFile instance
		// exists.
		if (!getApp().surfaceInjected) {
			XFile xfilePtr = XFile.getInstance();
			if (xfilePtr != null) {
				xfilePtr.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			}
		}

		// Controls are white while the window is active; onInactive dims them to dark grey.
		setTint(0xffffffff);
	}

	@Override
	public final void onInactive() {
		super.onInactive();

		if (!getApp().surfaceInjected) {
			XFile xfilePtr = XFile.getInstance();
			if (xfilePtr != null) {
				xfilePtr.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
			}
		}

        setTint(0xff222222);
	}

	@Override
	public final Bundle saveState() {
		Bundle state = super.saveState();
		state.putBundle("data", files[index].toBundle());
		// The position is 0 when playback failed or no player exists.
		state.putInt("position", getPosition());
		return state;
	}

	private void setTint(int color) {
		playButton.setColorFilter(color);
		prevButton.setColorFilter(color);
		nextButton.setColorFilter(color);
		// The progress drawable is tinted in place. The thumb is loaded fresh from resources on
		// each call, then tinted and set.
		seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		Drawable thumb = getResources().getDrawable(R.drawable.scrubber_control_material_anim);
		thumb.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
		seekBar.setThumb(thumb);
	}

	private void setup(Data... files) {
        this.setWindowContent(R.layout.preview_music);
        titleView.setTypeface(getApp().robotoLight);
        // A repeat limit of -1 scrolls the title without end. The marquee only runs while the view
        // is selected, which is why it is selected below.
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSelected(true);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // The title is laid out from the left edge up to the move/resize control.
        params.addRule(RelativeLayout.LEFT_OF, R.id.windowMoveResize);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        setWindowIcon(R.drawable.ic_play_circle_fill_black_48dp);
        setWindowColors(getResources().getColor(R.color.orange), 0, 0, 0xffffffff);
        resizable = true;

        Data initial = files[0];
        // A single file expands to its folder's audio files, sorted with MusicNameComparator,
        // unless it lies under the store location. Several files are used as given and in the
        // given order.
        if (files.length == 1) {
            if (files[0].isUnder(Data.createStore())) {
                this.files = new Data[]{files[0]};
            } else {
                this.files = files[0].getParent().listFiltered(new AudioFileFilter(this));
                if (this.files != null) {
                    Arrays.sort(this.files, new MusicNameComparator(this));
                }
            }
        } else {
            this.files = files;
        }
        if (this.files == null || this.files.length == 0) {
            this.files = new Data[]{initial};
        }
        // index stays 0 if the initial file is not in the list, so that case plays the first
        // entry.
        for (int i = 0; i < this.files.length; i++) {
            if (this.files[i].equals(initial)) {
                index = i;
                break;
            }
        }

		prevButton = (ImageButton) findViewById(R.id.prev_prev);
		prevButton.setOnClickListener(new MusicPrevClickListener(this));
		playButton = (ImageButton) findViewById(R.id.prev_play);
		playButton.setOnClickListener(new MusicPlayPauseClickListener(this));
		nextButton = (ImageButton) findViewById(R.id.prev_next);
		nextButton.setOnClickListener(new MusicNextClickListener(this));
		seekBar = (SeekBar) findViewById(R.id.prev_seekbar);
		seekBar.setOnSeekBarChangeListener(new MusicSeekListener(this));
		albumView = (TextView) findViewById(R.id.prev_album);
		albumView.setSelected(true);
		artistView = (TextView) findViewById(R.id.prev_artist);
		artistView.setSelected(true);
		metadataView = (TextView) findViewById(R.id.track_metadata);
		Workspace.applyTypeface(contentView);
		coverView = (ImageView) findViewById(R.id.prev_cover);
		// The receiver is registered here. The releasePlayer call at the start of playTrack
		// unregisters it, and only a successful start registers it again at the end of playTrack.
		noisyReceiver = new NoisyReceiver(this, (byte) 0);
		getContext().registerReceiver(noisyReceiver, noisyFilter);
		playTrack(index);
	}

	@SuppressLint("InlinedApi")
	private void playTrack(int index) {
		// releasePlayer leaves player null, so a new MediaPlayer with this window as its error and
		// completion listener is always created below.
		releasePlayer();
		try {
			if (player == null) {
				player = new MediaPlayer();
				player.setOnErrorListener(this);
				player.setOnCompletionListener(this);
			}
			MediaMetadataRetriever meta = new MediaMetadataRetriever();
			meta.setDataSource(files[index].getPath());
			String title = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
			// Files without a title tag show their file name instead.
			if (title == null) {
				title = files[index].getName();
			}
			titleView.setText(title);
			albumView.setText(meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM));
			artistView.setText(meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));

            try {
                // A missing picture, or any failure while reading or decoding it, shows the
                // placeholder image instead.
                byte[] cover = meta.getEmbeddedPicture();
                if (cover == null) {
                    BitmapLoader.placeholder().setView(coverView).execute();
                } else {
                    coverView.setImageBitmap(BitmapFactory.decodeByteArray(cover, 0, cover.length));
                }
            } catch (Exception exc) {
                BitmapLoader.placeholder().setView(coverView).execute();
            }

			String track = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CD_TRACK_NUMBER);
			String disc = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DISC_NUMBER);
			String year = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR);
			String genre = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
			String bitrate = meta.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
			// The retriever is released only after its last read. An exception before this point
			// skips the release and goes to the catch block below.
			meta.release();
			// Each missing tag shows as "-" in the track_metadata format string.
			metadataView.setText(getResources().getString(R.string.track_metadata,
					valueOrDash(track), valueOrDash(disc), valueOrDash(year), valueOrDash(genre),
					valueOrDash(bitrate)));

			player.setDataSource(files[index].getPath());
			player.prepare();
			// The duration is in milliseconds, so the seek bar counts whole seconds. For example,
			// 245300 ms gives a maximum of 245.
			seekBar.setMax(player.getDuration() / 1000);
			player.start();
            // This polls every 5 ms until no ticker is referenced. On this path, releasePlayer
            // above has already cleared progressThread.
            while (progressThread != null) {
				Thread.sleep(5);
			}
            progressThread = new Thread(new PlaybackTicker(this));
            progressThread.start();
			getContext().registerReceiver(noisyReceiver, noisyFilter);
			playButton.setImageResource(R.drawable.ic_pause_circle_fill_black_48dp);
		} catch (Exception e) {
			// Any failure while creating, reading metadata, preparing or starting releases the new
			// player and opens the error message. The receiver stays unregistered in that case.
			if (player != null) {
				player.release();
				player = null;
			}
			showError();
		}
	}

	private static String valueOrDash(String string) {
		return string == null ? "-" : string;
	}

	private void showError() {
		// MessageWindow is opened as a callback window, with PlaybackEventListener receiving its
		// result.
		openWindowWithCallback(new MessageWindow(getContext(),
				R.string.preview_error_title, R.string.preview_error_text,
				MessageType.INFO), new PlaybackEventListener(this));
	}

	final int getPosition() {
        // This returns milliseconds, or 0 when there is no player or after an error.
        return (player != null && !hasError ? player.getCurrentPosition() : 0);
	}

	/**
	 * Synchronized so the player, the ticker and the flags are cleared together. It unregisters
	 * the noisy receiver, which is not registered after a completion or a failed start.
	 */
	private synchronized void releasePlayer() {
		// The player is stopped before it is released. The flags and the button are reset whether
		// or not a player existed.
		if (player != null) {
			player.stop();
			player.release();
		}
        if (progressThread != null) {
            progressThread.interrupt();
            progressThread = null;
		}
		hasError = false;
		paused = false;
		player = null;
        playButton.setImageResource(R.drawable.ic_play_circle_fill_black_48dp);
        // When the receiver is not registered, unregistering throws IllegalArgumentException,
        // which is ignored here.
        try {
            getContext().unregisterReceiver(noisyReceiver);
        } catch (IllegalArgumentException e) {
        }
	}

	@Override
	protected final boolean handleAction(FileAction action) {
		boolean handled = true;
		// Previous, next and play/pause are routed through the buttons' click listeners. Any other
		// action returns false.
		switch (action) {
			case PREVIOUS: {
				prevButton.performClick();
				break;
			}
			case NEXT: {
				nextButton.performClick();
				break;
			}
			case PLAY_PAUSE: {
				playButton.performClick();
				break;
			}
			default:
				handled = false;
		}
		return handled;
	}

	@Override
	public final void onDispose() {
		// reset is valid in every state, so the player is let go here; releasePlayer then stops
		// the ticker and unregisters the noisy receiver.
		if (player != null) {
			player.reset();
			player.release();
			player = null;
		}
		releasePlayer();
	}
}
