// Stand-in for the player listener of the old android-youtube-player
// (com.pierfrancescosoffritti.youtubeplayer.player), which no registry serves; see YouTubePlayerView.
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener {
  public void onReady() {
  }
}
