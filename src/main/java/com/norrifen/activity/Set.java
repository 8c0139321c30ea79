/*
 * Settings screen that reads the global App state to build its views and answers taps with
 * dialogs, web pages, download links and network requests. initViews runs once from onCreate and
 * shows or hides the account and logout views, the rating label and the reply marker from App
 * flags. The HttpApi callbacks write back into App's login fields and stored prefs, then hide the
 * same views initViews chose. inputText is shared: the suggestion and cancellation dialogs store
 * the typed text there, and a later button handler sends it. rateClicked is set in the rating
 * dialog and read back in onResume when the user returns from the market.
 */
package com.norrifen.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrifen.App;
import com.norrifen.R;
import com.norrifen.internet.bean.ReplyBean;
import com.norrifen.internet.bean.ResultBean;
import com.norrifen.tool.TencentQqHelper;
import com.umeng.analytics.MobclickAgent;

import app.core.base.BaseActivity;
import app.core.net.HttpApi;
import app.core.net.HttpCallback;
import app.core.util.ImagePreview;
import java.io.InputStream;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("ResourceType")
public class Set extends BaseActivity {

	/**
	 * Set to 1 just before the market is opened; onResume checks it and sets it back to 0, so the
	 * thank-you alert is shown once per trip to the market.
	 */
	public int rateClicked = 0;
	public TextView rateText;
	public Button logoutButton;
	public RelativeLayout accountLayout;
	public ImageView previewImage;
	public TextView suggestText;
	/**
	 * Last text typed into the suggestion or cancellation dialog; the final cancellation confirm
	 * reads it when its button is tapped, not when the text is entered.
	 */
	public String inputText = "";
	/**
	 * 1 while a suggestion request is in flight, set back to 0 by the send callback on success and
	 * on failure; a null result leaves it at 1.
	 */
	public int sendStatus;
	/**
	 * Milliseconds since the epoch, taken when a suggestion send starts.
	 */
	public long lastSendTime;
	public TencentQqHelper qqHelper;
	/**
	 * Passed to qqHelper.joinGroup; qq() tries the join only when this string is longer than 10
	 * characters.
	 */
	public String qqGroupUrl = "http://qm.qq.com/cgi-bin/qm/qr?k=YOUR_GROUP_KEY&authKey=YOUR_AUTH_KEY&noverify=0";

	/**
	 * 构造函数
	 */
	public Set() {
		// Message codes 7 and 8 both set sendStatus back to 0 and differ only in the toast they
		// show.
		new Handler(){
			/**
			 * 处理消息
			 * @param message
			 */
			@Override
			public void handleMessage(Message message) {
				switch(message.what) {
					case 7:
						sendStatus = 0;
						App.getInstance().showToast(Set.this,"发送成功！");
						break;
					case 8:
						sendStatus = 0;
						App.getInstance().showToast(Set.this,"发送失败！");
						break;
					default:
				}
			}
		};
	}

	/**
	 * 返回
	 * @param v 视图
	 */
	public void back(View v) {

		finish();
		// Called after finish so the exit animation applies to leaving this screen; onKeyDown
		// reuses this method to get the same animation.
		overridePendingTransition(R.anim.zoominleft, R.anim.zoomoutright);

	}

	/**
	 * 隐私政策
	 * @param v 视图
	 */
	public void banquan(View v) {

		// Webview gets the page address and title as extras; request code 42 comes back to
		// onActivityResult, which only passes it to the superclass.
		Intent i = new Intent(this, Webview.class);
		i.putExtra("url", "http://downloads.example:51702/sketch/privatepolicy.png");
		i.putExtra("title", "隐私政策");
		startActivityForResult(i, 42);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

	}

	/**
	 * 退出登录
	 * @param v 视图
	 */
	public void logout(View v) {

		// A loginStatus of 2 counts as logged in here, the same test initViews uses to show the
		// logout and account views.
		if (App.getInstance().loginStatus == 2) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder
					.setTitle("提示")
					.setIcon(R.drawable.logosmall)
					.setMessage("确定退出登录吗?");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					logoutAccount();

				}
			});
			builder.setNegativeButton("我手滑了", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			builder.show();
		} else {
			App.getInstance().showAlert(this, "您尚未登录");
		}
	}

	/**
	 * 登出账号
	 */
	public final void logoutAccount() {
		// Sends the current uid and token; local state is cleared only inside the callback, so
		// nothing changes until the server answers.
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", App.getInstance().uid);
		params.put("token", App.getInstance().token);
		HttpApi.logout(params, new HttpCallback() {

			@Override
			public <T> void callback(T t) {
				ResultBean rb = (ResultBean) t;
				// Any non-null result counts as a finished logout; the return code is not checked
				// here.
				if(rb == null) {
					return;
				}
				try {
					// Resets each cached account field in App and removes the stored uid, token
					// and idnumber; the "huiyuan" pref is written as 0 rather than removed.
					App.getInstance().loginStatus = 0;
					App.getInstance().uid = "";
					App.getInstance().token = "";
					App.getInstance().memberStatus = 0;
					App.getInstance().idNumber = 0;
					App.getInstance().userScore = 0;
					App.getInstance().nickname = "";
					App.getInstance().replyCount = 0;
					App.getInstance().prefs.remove(Set.this, "uid");
					App.getInstance().prefs.remove(Set.this, "token");
					App.getInstance().prefs.remove(Set.this, "idnumber");
					App.getInstance().prefs.put(Set.this, "huiyuan", 0);
					App.getInstance().showToast(Set.this,"退出登录");
					MobclickAgent.onEvent(Set.this, "logout");

					// Hides the same two views that initViews hides for a logged-out user.
					logoutButton.setVisibility(View.GONE);
					accountLayout.setVisibility(View.GONE);
				} catch (Throwable e) {
				}
			}
		});

	}

	/**
	 * 显示奖励图片
	 * @param v 视图
	 */
	public void manyajiang(View v) {

		// try-with-resources closes the raw stream once the bitmap is decoded; the preview stays
		// visible until the back key hides it in onKeyDown.
		try (InputStream stream = this.getResources().openRawResource(R.drawable.manyajiang)) {
			previewImage.setBackgroundColor(Color.WHITE);
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			ImagePreview preview = new ImagePreview();
			preview.show(this, bitmap, previewImage, true);
			MobclickAgent.onEvent(this, "manyajiang");
		} catch (Throwable e) {

		}
	}

	/**
	 * 显示好评弹框
	 * @param message 消息
	 */
	public void showRateDialog(String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder
				.setTitle("五星好评")
				.setIcon(R.drawable.logosmall)
				.setMessage(message);
		builder.setPositiveButton("去打好评", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// The flag is set before the market opens so that onResume sees it when the user
				// comes back.
				rateClicked = 1;
				App.getInstance().openMarket();
				Map<String, String> map = new HashMap<String, String>();
				map.put("kind", "set");
				MobclickAgent.onEvent(Set.this, "rate", map);

			}
		});
		builder.setNegativeButton("放弃", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		builder.show();
	}

	/**
	 * 更新好评文本
	 */
	public void updateRateText() {
		// Uses the same label mapping as initViews, so both stay in step with App.rated.
		if (App.getInstance().rated) {
			rateText.setText("已打好评");
		} else {
			rateText.setText("未打好评");
		}
	}

	/**
	 * 页面返回结果
	 * @param requestCode 请求码
	 * @param resultCode 结果码
	 * @param data 数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 页面创建
	 * @param savedInstanceState 实例状态
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because every findViewById there depends on it.
		setContentView(R.layout.activity_set);
		initViews();
		inputText = "";
		// isInited is inherited and marks that the views are ready.
		isInited = true;
		MobclickAgent.onEvent(this, "setActivity");

	}

	/**
	 * 按键处理
	 * @param keyCode 键码
	 * @param event 事件
	 * @return 是否已处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The first back press closes an open image preview; only a press with no preview leaves
		// the screen. Returning true consumes the key, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (previewImage.getVisibility() == View.VISIBLE) {
				previewImage.setVisibility(View.GONE);
			} else {
				back(null);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 页面恢复显示
	 */
	@Override
	public void onResume() {

		// Both branches show the same thank-you alert; only the first rating also sets App.rated
		// and stores it under "rate", so later ratings don't write the pref again.
		if (rateClicked == 1) {
			rateClicked = 0;
			if (App.getInstance().rated == false) {
				App.getInstance().showTitledAlert(this, "评分成功", "非常感谢您的五星好评！");
				App.getInstance().rated = true;
				App.getInstance().prefs.put(this, "rate", Boolean.TRUE);
			} else {
				App.getInstance().showTitledAlert(this, "评分成功", "非常感谢您的五星好评！");
			}
			updateRateText();
		}
		super.onResume();
	}

	/**
	 * 提交意见
	 * @param inputText 输入文本
	 */
	public final void submitSuggestion(String inputText) {
		// Builds spare by joining version, channel, device and OS with "_!@!_", e.g. "1.0", "a",
		// "X", "12" gives "1.0_!@!_a_!@!_X_!@!_12".
		HttpApi.recordInput(inputText);
		String spare = App.getInstance().clientVersion +
				"_!@!_" + App.getInstance().clientChannel +
				"_!@!_" + App.getInstance().deviceName +
				"_!@!_" + App.getInstance().osVersion;
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", App.getInstance().uid);
		// The keywords field is the typed text, a fixed label line and an "id:" line, joined with
		// CRLF.
		params.put("keywords", inputText + "\r\n彩笔屋简笔画" +
				"\r\n" +
				"id:" + App.getInstance().idNumber);
		params.put("spare", spare);
		// The id number is sent twice, inside keywords and as its own parameter.
		params.put("idnumber", "" + App.getInstance().idNumber);
		HttpApi.sendSuggestion(params, new HttpCallback() {

			@Override
			public <T> void callback(T t) {
				ResultBean rb = (ResultBean) t;
				if(rb == null) {
					return;
				}
				try{
					// Return code 66 means success, as in requestAccountCancel; either way
					// sendStatus goes back to 0.
					if (rb.getReturn_code() == 66) {
						sendStatus = 0;
						App.getInstance().showToast(Set.this, "发送成功！");
					} else {
						sendStatus = 0;
						App.getInstance().showToast(Set.this,"发送失败！");
					}
				} catch (Throwable e) {

				}
			}
		});
	}

	/**
	 * 画图
	 * @param v 视图
	 */
	public void paint(View v) {

		// The positive button opens the APK link in a browser through an ACTION_VIEW intent, and
		// the negative button opens the market. Both log the same analytics event, and the "kind"
		// value tells them apart.
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1
				.setTitle("彩笔屋指绘")
				.setIcon(R.drawable.logosmall)
				.setMessage("\"彩笔屋指绘\"是一款非常好用的画画和绘图软件，" +
						"定位于绘画爱好者，画板设计精炼，画图操作简单，任何人都可以轻松掌握！快去下载体验吧~~");
		builder1.setPositiveButton("浏览器下载",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse("http://downloads.example:51702/paint.apk"));
					startActivity(intent);
					Map<String, String> map = new HashMap<String, String>();
					map.put("kind", "liulanqi");
					MobclickAgent.onEvent(Set.this, "downPaintApp", map);
				}
			});
		builder1.setNegativeButton("应用市场下载",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						App.getInstance().openPaintMarket();
						Map<String, String> map = new HashMap<String, String>();
						map.put("kind", "market");
						MobclickAgent.onEvent(Set.this, "downPaintApp", map);
					}
				});
			builder1.show();
	}

	/**
	 * 初始化视图
	 */
	public void initViews() {

		// The rating label follows App.rated, as in updateRateText.
		rateText = findViewById(R.id.ratetext);
		if (App.getInstance().rated) {
			rateText.setText("已打好评");
		} else {
			rateText.setText("未打好评");
		}
		logoutButton = findViewById(R.id.logout);
		accountLayout = findViewById(R.id.zhanghaozhuxiao);
		// The logout button and the account cancellation entry are shown only for loginStatus 2.
		if (App.getInstance().loginStatus != 2) {
			logoutButton.setVisibility(View.GONE);
			accountLayout.setVisibility(View.GONE);
		} else {
			logoutButton.setVisibility(View.VISIBLE);
			accountLayout.setVisibility(View.VISIBLE);
		}
		previewImage = findViewById(R.id.imageview);
		// The preview starts hidden, so the back key leaves the screen until manyajiang shows an
		// image.
		previewImage.setVisibility(View.GONE);
		suggestText = findViewById(R.id.suggestTV);
		// A positive replyCount turns the feedback label red and adds a note that a reply is
		// waiting; suggest sets the count back to 0 once the reply has been shown.
		if (App.getInstance().replyCount > 0) {
			suggestText.setText("提点建议/问题反馈（有回复）");
			suggestText.setTextColor(Color.RED);
		}
		if (App.getInstance().hidePaint) {
			findViewById(R.id.paint).setVisibility(View.GONE);
		}

		// The coloring app entry is hidden here every time, whatever the flags say.
		findViewById(R.id.tuse).setVisibility(View.GONE);

	}

	/**
	 * 点击qq事件
	 * @param v 视图
	 */
	public void qq(View v) {

		// A new helper is made on each tap and kept in qqHelper for the button handler below.
		qqHelper = new TencentQqHelper(this);
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1
				.setTitle("提示")
				.setIcon(R.drawable.logosmall)
				.setMessage("彩笔屋简笔画官方交流qq群号：123456789，欢迎加群哦！");
		builder1.setPositiveButton("一键加群",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// A URL that is too short and a failed join both give the same failure toast.
					if (qqGroupUrl.length() > 10) {
						try {
							qqHelper.joinGroup(Uri.parse(qqGroupUrl));
						} catch (Throwable e) {
							App.getInstance().showToast(Set.this, "跳转失败");
						}
					} else {
						App.getInstance().showToast(Set.this, "跳转失败");
					}
				}
			});
		builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder1.show();

	}

	/**
	 * 发送账户注销请求
	 * @param inputText 输入文本
	 */
	public final void requestAccountCancel(String inputText) {
		// Sends uid, token and the typed reason; return code 66 shows an alert about the 30-day
		// waiting period, and any other code shows a failure toast.
		HttpApi.recordInput(inputText);
		HttpApi.requestAccountCancel(App.getInstance().uid, App.getInstance().token, inputText, new HttpCallback() {
			public <T> void callback(T t) {
				ResultBean rb = (ResultBean) t;
				if (rb == null) {
					return;
				}
				try{
					if (rb.getReturn_code() == 66) {
						App.getInstance().showAlert(Set.this, "发送成功，为避免误操作及账号被盗行为，将有30天的注销冷静期，30天冷静期过后账号才会被注销。如果需要撤回注销申请，请在设置栏-问题反馈中说明。");
						MobclickAgent.onEvent(Set.this, "cancellation");
					} else {
						App.getInstance().showToast(Set.this,"发送失败！");
					}
				} catch (Throwable e) {
				}

			}
		});
	}

	/**
	 * 评分
	 * @param v 视图
	 */
	public void rate(View v) {

		showRateDialog("跳转到应用商店，打一个五星好评吧~~");

	}

	/**
	 * 意见反馈
	 * @param v 视图
	 */
	public void suggest(View v) {

		// The input dialog is built first but not shown. Logged-in users may see the last reply
		// before it; everyone else gets the input dialog at once.
		final EditText inputField = new EditText(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder
				.setTitle("请输入您要反馈的建议或问题~~")
				.setIcon(R.drawable.logosmall)
				.setView(inputField);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				inputText = inputField.getText().toString();
				// Empty input is dropped without a message; otherwise the send time and sendStatus
				// are recorded before the request starts.
				if (inputText.equals("")) {
					return;
				} else {
					lastSendTime = System.currentTimeMillis();
					sendStatus = 1;
					submitSuggestion(inputText);
					App.getInstance().showToast(Set.this,"正在发送中");
				}

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		// Fetches the last reply only for loginStatus 2 with a 32-character uid; other users go
		// straight to the input dialog with the login hint.
		if (App.getInstance().loginStatus == 2 && App.getInstance().uid.length() == 32) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", App.getInstance().uid);
			params.put("token", App.getInstance().token);
			HttpApi.getReply(params, new HttpCallback() {

				@Override
				public <T> void callback(T t) {
					ReplyBean rb = (ReplyBean) t;
					// A reply is shown only when it is non-empty; "continue" then opens the input
					// dialog built above. An empty reply takes the same path as a logged-out user.
					if (rb != null && rb.getReply().length() > 0) {
						AlertDialog.Builder builder1 = new AlertDialog.Builder(Set.this);
						builder1
								.setTitle("上次问题回复")
								.setIcon(R.drawable.logosmall)
								.setMessage(rb.getReply());
						builder1.setPositiveButton("ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						builder1.setNegativeButton("继续反馈", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								builder.show();
							}
						});
						builder1.show();
						// The count is cleared only after the reply dialog is shown; the red label
						// set in initViews stays as it is until the screen is built again.
						if (App.getInstance().replyCount > 0) {
							App.getInstance().replyCount = 0;
						}
					} else {
						builder.show();
						App.getInstance().showLongToast(Set.this, "如需回复，请在登录状态反馈哦~~", 5000);
					}

				}
			});
		} else {
			builder.show();
			App.getInstance().showLongToast(this, "如需回复，请在登录状态反馈哦~~", 5000);
		}
	}

	/**
	 * 涂色应用下载
	 * @param v 视图
	 */
	public void tuse(View v) {

		// Same flow as paint, but for the coloring app: browser link or market, each logged under
		// the downTuseApp event with a "kind" value.
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1
				.setTitle("彩笔屋涂色")
				.setIcon(R.drawable.logosmall)
				.setMessage("\"彩笔屋涂色\"是一款制作精美的二次元涂色应用，包含涂色、勾线等丰富的二次元绘画创作方式，操作难度低，即使是小白也能创作出惊艳的画作~~！快去下载体验吧~~");
		builder1.setPositiveButton("浏览器下载",
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse("http://www.studio.example/tuse.apk"));
					startActivity(intent);
					Map<String, String> map = new HashMap<String, String>();
					map.put("kind", "liulanqi");
					MobclickAgent.onEvent(Set.this, "downTuseApp", map);
				}
			});
		builder1.setNegativeButton("应用市场下载",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						App.getInstance().openTuseMarket();
						Map<String, String> map = new HashMap<String, String>();
						map.put("kind", "market");
						MobclickAgent.onEvent(Set.this, "downTuseApp", map);
					}
				});
			builder1.show();

	}

	/**
	 * 用户协议
	 * @param v 视图
	 */
	public void user_agreement(View v) {

		// Same Webview launch as banquan, with request code 42, so the result gets the same
		// handling.
		Intent i = new Intent(this, Webview.class);
		i.putExtra("url", "http://downloads.example:51702/sketch/useragreement.png");
		i.putExtra("title", "用户协议");
		startActivityForResult(i, 42);
		overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

	}

	/**
	 * 版本情况
	 * @param v 视图
	 */
	public void version(View v) {

		// The short message appears only when the version check has run and reported the latest
		// version. Otherwise the message adds App.updateInfo and a browser download button.
		if (App.versionChecked && App.latestVersion) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder
					.setTitle("版本情况")
					.setIcon(R.drawable.logosmall)
					.setMessage("当前版本V1.8.8" +
							", 发布日期2023-02-14" +
							"\r\n版本更新内容：功能优化;" +
							"\r\n当前版本是最新版哦~\r\n\r\n" +
							"\r\n" +
							"我们非常欢迎您提出宝贵的建议！ 联系邮箱：contact@studio.example~~");
			builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder
					.setTitle("版本情况")
					.setIcon(R.drawable.logosmall)
					.setMessage("当前版本V1.8.8" +
							", 发布日期2023-02-14" +
							"\r\n版本更新内容：功能优化;" +
							"\r\n" +
							App.updateInfo +
							"\r\n我们非常欢迎您提出宝贵的建议！ 联系邮箱：" +
							"contact@studio.example~~");
			builder.setPositiveButton("去浏览器下载最新版",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							intent.setData(Uri.parse("http://downloads.example:51702/sketch.apk"));
							startActivity(intent);

						}
					});
			// The market button is added only when latestVersion is false. So if the check has not
			// run but latestVersion is true, only the browser button appears.
			if (App.latestVersion == false) {
				builder.setNegativeButton("去应用市场下载最新版",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								App.getInstance().openMarket();

							}
						});
			}
			builder.show();
		}

	}

	/**
	 * 注销账号
	 * @param v 视图
	 */
	public void zhanghaozhuxiao(View v) {

		// No dialog is built once the activity is finishing, because it would have no window to
		// attach to.
		if (this.isFinishing()) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(Set.this);
		builder
				.setTitle("账号注销")
				.setIcon(R.drawable.logosmall)
				.setMessage("注销将清除该账号所有用户数据，是否确定注销账号？");
		// Cancellation takes three steps: a warning, a reason dialog, then a final confirm. Only
		// the final confirm calls requestAccountCancel with inputText.
		builder.setPositiveButton("注销", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				final EditText inputField = new EditText(Set.this);

				AlertDialog.Builder builder1 = new AlertDialog.Builder(Set.this);
				builder1
						.setTitle("请输入您的注销原因")
						.setIcon(R.drawable.logosmall)
						.setView(inputField);
				builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Checks the length of the reason: empty is rejected, and so is 100 or
						// more, e.g. 100 characters fail and 99 pass. A rejected entry keeps the
						// dialog open for another try.
						inputText = inputField.getText().toString();
						if (inputText.length() == 0) {
							App.getInstance().showHint(Set.this,"请填写注销理由");
							try {
								//解决设置禁止Dialog关闭，仍然能关闭的问题
								Field field = dialog.getClass().getSuperclass().getDeclaredField(
										"mShowing");
								field.setAccessible(true);
								//将mShowing设置为false，使对话框不被关闭
								field.set(dialog, false);
							} catch (Exception e) {

								// If the field can't be reached, the dialog simply closes as
								// usual.
								e.printStackTrace();

							}
							return;
						} else if (inputText.length() >= 100) {
							App.getInstance().showHint(Set.this,"请勿超过100个字符！");
							try {
								//解决设置禁止Dialog关闭，仍然能关闭的问题
								Field field = dialog.getClass().getSuperclass().getDeclaredField(
										"mShowing");
								field.setAccessible(true);
								//将mShowing设置为false，使对话框不被关闭
								field.set(dialog, false);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// A valid reason opens the final confirm; the button below hands the
							// stored inputText to requestAccountCancel.
							AlertDialog.Builder builder1 = new AlertDialog.Builder(Set.this);
							builder1
									.setTitle("确定注销")
									.setIcon(R.drawable.logosmall)
									.setMessage("最后确认：确定注销本账号吗？");
							builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {

									requestAccountCancel(inputText);

								}
							});
							builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							});
							builder1.show();
						
							// Sets mShowing back to true, which an earlier rejected entry may have
							// cleared, so this click closes the reason dialog normally.
							try {
								//将mShowing恢复为true，使对话框可以正常关闭
								Field field = dialog.getClass().getSuperclass().getDeclaredField(
										"mShowing");
								field.setAccessible(true);
								field.set(dialog, true);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					}
				});
				// Cancel also sets mShowing back to true, since the dialog could not close after a
				// rejected entry left it false.
				builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						try {
							//将mShowing恢复为true，使对话框可以正常关闭
							Field field = dialog.getClass().getSuperclass().getDeclaredField(
									"mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
				builder1.show();

			}
		});
		builder.setNegativeButton("我手滑了", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		// Only the "注销" button moves on to the reason dialog; "我手滑了" just closes.
		builder.show();

	}

}
