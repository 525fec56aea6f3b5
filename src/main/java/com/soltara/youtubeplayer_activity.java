package com.soltara;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Full-screen landscape player for the "Live Stream" link of a live match (extra "id" = match
 * id). The settings hold only Yes/No per match, so it plays the same stream video as
 * Youtube_player.
 */
public class youtubeplayer_activity extends AppCompatActivity {

    YouTubePlayerView youtube_player_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_youtubeplayer);
        Log.d("youtubematchid", "==" + getIntent().getStringExtra("id"));
        youtube_player_view = findViewById(R.id.youtube_player_view);
        // The view follows this activity's lifecycle and releases the player when it is destroyed.
        getLifecycle().addObserver(youtube_player_view);
        youtube_player_view.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                String videoId = "48ZfGtHLWX0";
                youTubePlayer.loadVideo(videoId, 0);
            }
        });
    }
}
