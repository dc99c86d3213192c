package org.welvelor.xfile.windows.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Registered by MusicWindow while a track plays: pauses the music when the audio output is about
 * to switch to the speaker, e.g. when the headphones are unplugged.
 */
final class NoisyReceiver extends BroadcastReceiver {
    final MusicWindow window;

    NoisyReceiver(MusicWindow window, byte unused) {
        this.window = window;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            window.pausePlayback();
        }
    }
}
