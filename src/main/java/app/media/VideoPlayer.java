/*
 * Plays a video bundled as a raw resource in a caller-supplied VideoView and tells the caller when
 * it ends. playVideo remembers the view so stop can halt it later, attaches logging listeners and
 * starts playback. On completion, stop runs first and then the caller's listener.
 */
package app.media;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.widget.VideoView;

public class VideoPlayer {
    public final String TAG = VideoPlayer.class.getSimpleName();
    public Context context;
    public VideoView videoView;

    public VideoPlayer(Context context) {
        this.context = context;
    }

    public void playVideo(final VideoView view, int resId, final MediaPlayer.OnCompletionListener listener) {
        try {
            videoView = view;
            // The android.resource URI addresses the resource by package name and id, so VideoView
            // can load it like any other URI.
            String videoUri = "android.resource://" + context.getPackageName() + "/" + resId;
            view.setVideoURI(Uri.parse(videoUri));

            view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d(TAG, "onError() called with: mp = [" + mp + "], what = [" + what + "], extra = [" + extra + "]");
                    return false;
                }
            });
            view.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    Log.d(TAG, "onInfo() called with: mp = [" + mp + "], what = [" + what + "], extra = [" + extra + "]");
                    // Each info event clears the view background to transparent so the video
                    // picture is no longer covered.
                    view.setBackgroundColor(Color.TRANSPARENT);
                    return false;
                }
            });

            view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d(TAG, "onPrepared() called with: mp = [" + mp + "]");
                }
            });
            view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d(TAG, "onCompletion() called with: mp = [" + mp + "]");
                    // stop drops videoView before the caller's listener runs, so that listener can
                    // start another video through playVideo.
                    stop();
                    listener.onCompletion(mp);
                }
            });
            view.start();

        } catch (Exception e) {
            Log.e(TAG, "play: ", e);
        }
    }

    public void stop() {
        synchronized (this) {
            // After one stop the field is null, so repeated calls do nothing.
            if (videoView != null) {
                videoView.stopPlayback();
                videoView = null;
            }
        }
    }

}
