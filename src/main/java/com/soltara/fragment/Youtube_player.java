/*
 * Plays a fixed YouTube video in landscape with the action bar hidden, then restores both when its
 * view is destroyed. onCreateView saves the activity's requested orientation, forces landscape,
 * ties the YouTubePlayerView to the view lifecycle and loads the video once the player reports
 * ready. onDestroyView puts back the saved orientation and shows the action bar again.
 */
package com.soltara.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltara.MainActivity;
import com.soltara.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class Youtube_player extends Fragment {
    View view;
    YouTubePlayerView player_view;
    ProgressDialog pg;
    FragmentManager fm;
    /**
     * Stays SCREEN_ORIENTATION_UNSPECIFIED when there is no activity, and that is the value
     * onDestroyView then restores.
     */
    int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_youtube_player, container, false);
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            pg = new ProgressDialog(getActivity());
        } else {
            pg = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        }
        pg.setMessage(getString(R.string.Loading));
        fm = getActivity().getSupportFragmentManager();

        Activity activity = getActivity();
        if (activity != null) {
            // The orientation is set on the activity; onDestroyView puts the earlier one back.
            orientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        ((MainActivity) getActivity()).settoolbarname("Live Match");
        ((MainActivity) getActivity()).ondashboard();
        player_view = view.findViewById(R.id.player_view);
        // The player view observes the view lifecycle rather than the fragment's, so it follows
        // this view being created and destroyed.
        getViewLifecycleOwner().getLifecycle().addObserver(player_view);
        ((MainActivity) getActivity()).getSupportActionBar().hide();

        player_view.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                String videoId = "48ZfGtHLWX0";
                // The YouTubePlayer handle is only available in onReady, so the video is loaded
                // here, starting at second 0.
                youTubePlayer.loadVideo(videoId, 0);
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().setRequestedOrientation(orientation);
        ((MainActivity) getActivity()).getSupportActionBar().show();
    }
}
