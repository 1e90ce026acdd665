/*
 * Stand-in for the wkvideoplayer library's player (a renderer, not served): hands the first address
 * of the first video to Android's VideoView, and reports closing, switching the page type and the
 * end of the video to the callback.
 */
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.tedcoder.wkvideoplayer.model.Video;

import java.util.ArrayList;

/**
 * Plays only the first address of the first video in a plain VideoView, with two text controls;
 * their clicks and the end of playback all go straight to the callback, so setVideoPlayCallback
 * must come before either can happen.
 */
public class SuperVideoPlayer extends FrameLayout {

    public interface VideoPlayCallbackImpl {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    private final VideoView videoView;
    private VideoPlayCallbackImpl callback;
    private final TextView switchPage;

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        LinearLayout controls = new LinearLayout(context);
        controls.addView(control("关闭", new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCloseVideo();
            }
        }));
        switchPage = control("全屏", new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSwitchPageType();
            }
        });
        controls.addView(switchPage);
        addView(controls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callback.onPlayFinish();
            }
        });
    }

    private TextView control(String text, OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(0xFFFFFFFF);
        view.setPadding(16, 8, 16, 8);
        view.setOnClickListener(listener);
        return view;
    }

    public void setVideoPlayCallback(VideoPlayCallbackImpl callback) {
        this.callback = callback;
    }

    public void loadMultipleVideo(ArrayList<Video> videos) {
        videoView.setVideoURI(Uri.parse(videos.get(0).getVideoUrl().get(0).getFormatUrl()));
        videoView.start();
    }

    public void stopPlay() {
        videoView.stopPlayback();
    }

    public void setPageType(MediaController.PageType pageType) {
        switchPage.setText(pageType == MediaController.PageType.EXPAND ? "退出全屏" : "全屏");
    }
}
