/*
 * Plays the raw resource game_video in a VideoView with a MediaController, starting as soon as the
 * screen is created.
 */
package com.bradavo.gamegetmoney;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the app's video with playback controls.
 */
public class VideoViewActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_view);
		VideoView video = (VideoView) findViewById(R.id.video_view);
		MediaController controller = new MediaController(this);
		controller.setAnchorView(video);
		video.setMediaController(controller);
		video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.game_video));
		video.start();
	}
}
