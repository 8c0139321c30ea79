/*
 * Video list screen: a snapping vertical list whose adapter gets the single player owned here.
 * When the list data arrives, the adapter is built and its scroll listener is registered so it can
 * drive playback. The player is stopped when the screen is destroyed.
 */
package com.norrifen.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norrifen.R;
import com.norrifen.internet.bean.video.VideoBean;
import com.tencent.rtmp.TXVodPlayer;

import app.adapter.video.VideoAdapter;
import app.core.base.BaseActivity;
import app.core.net.HttpApi;
import app.core.net.HttpCallback;

/**
 * 视频列表：停下时播放可见的视频，所有视频共用一个播放器
 */
public class VideoActivity extends BaseActivity {

	public TXVodPlayer player;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		// Created before the list, so every item view can share it.
		player = new TXVodPlayer(this);
		final RecyclerView videoList = findViewById(R.id.video_rv);
		videoList.setLayoutManager(new LinearLayoutManager(this));
		// 一次停在一条视频上，停下时只有它可见
		new PagerSnapHelper().attachToRecyclerView(videoList);
		HttpApi.getVideoList(new HttpCallback() {
			@Override
			public <T> void callback(T t) {
				VideoBean bean = (VideoBean) t;
				// Nothing is shown if the request failed or the screen is already gone.
				if (bean == null || isDestroyed()) {
					return;
				}
				VideoAdapter adapter = new VideoAdapter(bean.getData(), VideoActivity.this, player);
				// 跟着画：打开画画页
				adapter.setOnItemChildClickListener((a, view, position) -> startActivity(new Intent(VideoActivity.this, PaintActivity.class)));
				// The listener comes from the adapter, so it can only be registered once the data
				// has arrived.
				videoList.addOnScrollListener(adapter.scrollListener);
				videoList.setAdapter(adapter);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Stops playback before the activity goes away.
		player.stopPlay(true);
		super.onDestroy();
	}
}
