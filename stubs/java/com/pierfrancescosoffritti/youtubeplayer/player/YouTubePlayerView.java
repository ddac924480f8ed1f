// Stand-in for com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView of the old
// android-youtube-player (the package before "androidyoutubeplayer"), which no registry serves.
// The real view plays YouTube clips in a WebView; this plain view renders nothing. It is its own
// player, ready as soon as it is initialized, and names the clip it was given to load in its
// content description. Only the members the app calls are here.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleObserver;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver, YouTubePlayer {
  public YouTubePlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void initialize(YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
    listener.onInitSuccess(this);
  }

  @Override
  public void addListener(AbstractYouTubePlayerListener listener) {
    // onReady fires at once on each add; the real player first loads.
    listener.onReady();
  }

  @Override
  public void loadVideo(String videoId, float startSeconds) {
    setContentDescription(videoId);
  }

  @Override
  public void pause() {
  }
}
