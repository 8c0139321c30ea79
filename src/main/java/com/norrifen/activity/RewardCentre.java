/*
 * Screen that asks the game manager for a reward page for one scene and shows the returned
 * fragment in its container. The CUSTOM extra picks the custom reward page instead of the standard
 * one. Both requests share one callback, which either swaps the fragment in or shows the error
 * message and closes the screen.
 */
package com.norrifen.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norrifen.R;

import app.core.base.BaseActivity;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.reward.interfaces.EvvitraMediaIdCallBack;

/**
 * 奖励中心页：按场景向游戏中心要奖励中心页面并放进来（带 CUSTOM 时放自定义奖励页）
 */
public class RewardCentre extends BaseActivity {

	public static final String CUSTOM = "custom";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_centre);
		EvvitraMediaIdCallBack callBack = new EvvitraMediaIdCallBack() {
			@Override
			public void evvitraGetFragmentSuccess(Fragment fragment) {
				// Uses replace, so a second success swaps out any earlier page instead of stacking
				// on top of it.
				getSupportFragmentManager().beginTransaction().replace(R.id.reward_centre_container, fragment).commit();
			}

			@Override
			public void evvitraGetFragmentFail(String msg) {
				Toast.makeText(RewardCentre.this, msg, Toast.LENGTH_SHORT).show();
				// Closes the screen, since there is nothing to show.
				finish();
			}
		};
		if (getIntent().getBooleanExtra(CUSTOM, false)) {
			EvvitraGameManager.getInstance().getEvvitraRewardCustomFragment(getString(R.string.reward_centre_scene), callBack);
		} else {
			EvvitraGameManager.getInstance().getEvvitraRewardFragment(getString(R.string.reward_centre_scene), callBack);
		}
	}
}
