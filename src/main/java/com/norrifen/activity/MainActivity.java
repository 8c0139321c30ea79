package com.norrifen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrifen.R;

import app.core.base.BaseActivity;
import evvitra.cn.game.core.EvvitraGameManager;

/**
 * 启动页：简笔画列表与各页面入口
 */
public class MainActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		isInited = true;
	}

	public void openSet(View v) {
		startActivity(new Intent(this, Set.class));
	}

	public void openGameList(View v) {
		EvvitraGameManager.getInstance().getJsAD(this);
	}

	public void openRewardCentre(View v) {
		startActivity(new Intent(this, RewardCentre.class));
	}
}
