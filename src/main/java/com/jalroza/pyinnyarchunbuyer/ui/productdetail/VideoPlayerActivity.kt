/*
 * Takes a YouTube link from the intent, extracts its video id and loads that id once the player
 * reports ready.
 */
package com.jalroza.pyinnyarchunbuyer.ui.productdetail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalroza.pyinnyarchunbuyer.R
import com.jalroza.pyinnyarchunbuyer.util.getDefaultThemeNoActionBar
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView
import java.util.regex.Pattern

/**
 * Plays the product's YouTube clip ("url") full screen, from the start.
 */
class VideoPlayerActivity : AppCompatActivity(R.layout.activity_video_player) {

    override fun onCreate(savedInstanceState: Bundle?) {
        getDefaultThemeNoActionBar(this)
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which yields no id match.
        val url = intent.getStringExtra("url").orEmpty()
        val player = findViewById<YouTubePlayerView>(R.id.youtubePlayerView)
        // Lets the player view follow this activity's lifecycle.
        lifecycle.addObserver(player)
        player.initialize(YouTubePlayerInitListener { initializedYouTubePlayer ->
            initializedYouTubePlayer.addListener(object : AbstractYouTubePlayerListener() {
                override fun onReady() {
                    // Loading waits for onReady and starts at second 0.
                    initializedYouTubePlayer.loadVideo(getYouTubeId(url), 0f)
                }
            })
        }, true)
    }

    /** The video id of a youtu.be, watch?v=, /videos/ or embed/ link, as ProductDetailFragment reads it. */
    private fun getYouTubeId(youTubeUrl: String): String {
        // The lookbehind skips the link prefix, and the id runs until #, & or ?; for example,
        // watch?v=abc123&list=x gives abc123, and youtu.be/abc123?t=5 gives abc123.
        val matcher = Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*").matcher(youTubeUrl)
        // When nothing matches, the literal "error" is passed to loadVideo.
        return if (matcher.find()) matcher.group() else "error"
    }
}
