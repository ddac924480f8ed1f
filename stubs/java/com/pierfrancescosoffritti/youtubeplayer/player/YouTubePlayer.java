// Stand-in for the player interface of the old android-youtube-player
// (com.pierfrancescosoffritti.youtubeplayer.player), which no registry serves; see YouTubePlayerView.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayer {
  void addListener(AbstractYouTubePlayerListener listener);

  void loadVideo(String videoId, float startSeconds);

  void pause();
}
