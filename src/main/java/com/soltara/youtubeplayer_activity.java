/*
 * Opens in landscape and posts a getLiveStream request carrying the match id from the intent. On a
 * success reply it hands the returned video id to the embedded player, but only once that player
 * is ready. Any other outcome ends in a long toast and no playback: a non-success result, a reply
 * that is not the expected JSON, or a network error. The request queue is static, so one queue is
 * shared by every instance of this screen.
 */
package com.soltara;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen landscape player for the "Live Stream" link of a live match (extra "id" = match
 * id). It asks the server for the video of that match's stream and plays it once the player is
 * ready.
 */
public class youtubeplayer_activity extends AppCompatActivity {

    YouTubePlayerView youtube_player_view;
    /**
     * Built once per instance by joining the base address, the app folder and the script name.
     */
    String url = "https://cricket-portal.example/".concat("Android_app/").concat("getlist.php");
    /**
     * Static so it outlives a single activity; it is created lazily from the application context,
     * so the queue keeps no reference to this activity.
     */
    private static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_youtubeplayer);
        Log.d("youtubematchid", "==" + getIntent().getStringExtra("id"));
        youtube_player_view = findViewById(R.id.youtube_player_view);
        // The view follows this activity's lifecycle and releases the player when it is destroyed.
        getLifecycle().addObserver(youtube_player_view);
        // The request starts as soon as the view is wired up; playback then waits on both the
        // server reply and the player's readiness.
        getLiveStream(getIntent().getStringExtra("id"));
    }

    private void getLiveStream(final String matchId) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d("getLiveStream", "=" + s);
                try {
                    JSONObject result = new JSONObject(s);
                    // getString throws JSONException when "result" is missing, which falls through
                    // to the generic toast in the catch block.
                    if (result.getString("result").equals("success")) {
                        final String videoId = result.getString("video_id");
                        // The callback runs once the view has initialized its player, whether that
                        // happens before or after this reply, so loadVideo is never called on an
                        // unready player.
                        youtube_player_view.getYouTubePlayerWhenReady(new YouTubePlayerCallback() {
                            @Override
                            public void onYouTubePlayer(@NonNull YouTubePlayer youTubePlayer) {
                                // Loads and starts the video from second 0.
                                youTubePlayer.loadVideo(videoId, 0);
                            }
                        });
                    } else {
                        // Shows the server's own message; if the reply has no "message", getString
                        // throws and the catch block shows "Please Try Again" instead.
                        Toast.makeText(youtubeplayer_activity.this, result.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(youtubeplayer_activity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(youtubeplayer_activity.this, "Please Try Again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Type", "getLiveStream");
                params.put("match_id", matchId);
                return params;
            }
        };
        // Lazy creation on first use, and later requests from any instance reuse the same queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }
}
