/*
 * Plays a video URL in a dialog with standard media controls, starting playback before the dialog
 * appears.
 */
package com.daldelin.videodownload.util;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup.LayoutParams;
import android.widget.MediaController;
import android.widget.VideoView;

import com.daldelin.videodownload.R;

public class VideoPlayerDialog implements SupportedSites {
    public static void showVideo(Context context,String videoUrl, String videoTitle, String extension) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.showing_video_item);
        dialog.setTitle(videoTitle);
        VideoView videoView = dialog.findViewById(R.id.video_view);

        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setMediaController(new MediaController(context));
        // start may be called before the video is prepared; VideoView begins playing once
        // preparation finishes.
        videoView.start();

        dialog.show();
        // Applied after show, so the dialog spans the full width and is as tall as its content.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
