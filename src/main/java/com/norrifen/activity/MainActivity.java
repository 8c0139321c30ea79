package com.norrifen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.norrifen.R;
import com.norrifen.internet.bean.sketch.SketchBean;

import app.adapter.sketch.SketchAdapter;
import app.core.base.BaseActivity;
import app.core.net.HttpApi;
import app.core.net.HttpCallback;
import evvitra.cn.game.core.EvvitraGameManager;

/**
 * 启动页：简笔画列表与各页面入口
 */
public class MainActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		final RecyclerView sketchList = findViewById(R.id.sketch_rv);
		sketchList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		HttpApi.getSketchList(new HttpCallback() {
			@Override
			public <T> void callback(T t) {
				SketchBean bean = (SketchBean) t;
				if (bean != null && !isDestroyed()) {
					sketchList.setAdapter(new SketchAdapter(bean.getData()));
				}
			}
		});
		isInited = true;
	}

	public void openSet(View v) {
		startActivity(new Intent(this, Set.class));
	}

	public void openGameList(View v) {
		EvvitraGameManager.getInstance().getJsAD(this);
	}

	public void openVideo(View v) {
		startActivity(new Intent(this, VideoActivity.class));
	}

	public void openPaint(View v) {
		startActivity(new Intent(this, PaintActivity.class));
	}

	public void openRewardCentre(View v) {
		startActivity(new Intent(this, RewardCentre.class));
	}

	public void openCustomReward(View v) {
		startActivity(new Intent(this, RewardCentre.class).putExtra(RewardCentre.CUSTOM, true));
	}
}
