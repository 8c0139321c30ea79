/*
 * Launch screen that loads the sketch list into a two-column staggered grid. It also starts the
 * version check and, when a session is stored, the reply check. Each request answers on the main
 * thread through HttpCallback. The list is filled only if the activity is still alive, while the
 * other two requests write their results into App fields for later screens. The open* methods take
 * a View and start the other screens or the game list.
 */
package com.norrifen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.norrifen.App;
import com.norrifen.R;
import com.norrifen.internet.bean.ReplyBean;
import com.norrifen.internet.bean.VersionBean;
import com.norrifen.internet.bean.sketch.SketchBean;

import java.util.HashMap;
import java.util.Map;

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
				// A null bean means the request failed, so the grid stays empty; the destroyed
				// check keeps a late reply away from a dead activity's views.
				if (bean != null && !isDestroyed()) {
					sketchList.setAdapter(new SketchAdapter(bean.getData()));
				}
			}
		});
		HttpApi.checkVersion(App.getInstance().clientVersion, new HttpCallback() {
			@Override
			public <T> void callback(T t) {
				VersionBean bean = (VersionBean) t;
				// On failure versionChecked stays false, so later readers can tell that no answer
				// came.
				if (bean != null) {
					App.versionChecked = true;
					App.latestVersion = bean.isLatest();
					App.updateInfo = bean.getUpdate();
				}
			}
		});
		// Replies are only fetched when App.onCreate found a stored uid.
		if (App.getInstance().loginStatus == 2) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", App.getInstance().uid);
			params.put("token", App.getInstance().token);
			HttpApi.getReply(params, new HttpCallback() {
				@Override
				public <T> void callback(T t) {
					ReplyBean rb = (ReplyBean) t;
					// Reduced to a flag: 1 when the reply text is non-empty, otherwise 0, which
					// also covers a failed request.
					App.getInstance().replyCount = rb != null && rb.getReply().length() > 0 ? 1 : 0;
				}
			});
		}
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
		// Opens the same screen as openRewardCentre, but the CUSTOM extra makes it ask for the
		// custom reward page.
		startActivity(new Intent(this, RewardCentre.class).putExtra(RewardCentre.CUSTOM, true));
	}
}
