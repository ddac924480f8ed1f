// Stand-in for the init callback of the old android-youtube-player
// (com.pierfrancescosoffritti.youtubeplayer.player), which no registry serves; see YouTubePlayerView.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerInitListener {
  void onInitSuccess(YouTubePlayer youTubePlayer);
}
