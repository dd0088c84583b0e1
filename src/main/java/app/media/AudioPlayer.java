/*
 * Plays one raw audio resource at a time through a single MediaPlayer held in the instance. play
 * releases any earlier player before creating a new one. Normal completion and stop both end in
 * release, which leaves the field null between plays.
 */
package app.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class AudioPlayer {
    public final String TAG = AudioPlayer.class.getSimpleName();
    public Context context;
    public MediaPlayer mediaPlayer;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void play(int resId) {
        try {
            // Releasing first means a new play call cuts off the previous sound rather than
            // overlapping it.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(context, resId);

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d(TAG, "onError() called with: mp = [" + mp + "], what = [" + what + "], extra = [" + extra + "]");
                    // Returning false makes MediaPlayer call the completion listener next, so an
                    // error also runs stop.
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            mediaPlayer.start();

        } catch (Exception e) {
            Log.e(TAG, "play: ", e);
        }
    }

    public void stop() {
        synchronized (this) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

}
