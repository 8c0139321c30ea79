/*
 * Shows a single game card from a ListBean received as an Intent extra: a heading, the game's name
 * and description, a big image, an icon, and an action button colored from the configuration.
 * Pressing the button fills the game id into the click URL, saves the game through EvvitraGameUtil
 * and opens EvvitraGameActivity. The back view, or pulling the finish layout, closes the screen.
 * All wiring happens in onCreate, and the images arrive later through Glide callbacks.
 */
package evvitra.cn.game.custom.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.EvvitraRoundRectImageView;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.ui.BottomToTopFinishLayout;
import evvitra.cn.game.utils.EvvitraGameUtil;

public class EvvitraTopPullActivity extends AppCompatActivity {


    public TextView nameText;
    public TextView detailText;
    public TextView actionButton;
    public TextView titleText;
    public EvvitraRoundRectImageView bigImage;
    public EvvitraRoundRectImageView smallImage;
    public RewardCustomBean.ListBean rewardBean;
    public BottomToTopFinishLayout finishLayout;

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evvitra_top_pull_main);


        bigImage = findViewById(R.id.evvitra_game_big_image);
        smallImage = findViewById(R.id.evvitra_game_small_image);
        nameText =findViewById(R.id.tv_name);
        titleText =findViewById(R.id.evvitra_title);
        detailText =findViewById(R.id.tv_detail);
        actionButton =findViewById(R.id.tv_action);


        rewardBean = (RewardCustomBean.ListBean) getIntent().getSerializableExtra(CustomIntentKeys.LIST_BEAN);


        // With no entry or no setting, the layout stays as inflated and neither the back view nor
        // the finish layout gets a listener.
        if (rewardBean != null && rewardBean.getSetting() != null) {

            if (rewardBean.getSetting().getButton() != null) {
                actionButton.setText(rewardBean.getSetting().getButton().getText());


                // An empty bg_color keeps the layout's own button background.
                if (!TextUtils.isEmpty(rewardBean.getSetting().getButton().getBg_color())) {
                    int color = Color.parseColor("#" + rewardBean.getSetting().getButton().getBg_color());
                    //得到背景图片
                    Resources resources = getResources();
                    Drawable drawable = resources.getDrawable(R.drawable.evvitra_game_open_back);
                    // The cast requires evvitra_game_open_back to be a shape drawable; any other
                    // type throws ClassCastException.
                    GradientDrawable myGrad = (GradientDrawable) drawable;
                    myGrad.setColor(color);
                    actionButton.setBackground(myGrad);
                }

            }


            // Without a game, the name, detail and images stay empty and the action button gets no
            // click listener.
            if (rewardBean.getSetting().getGame() != null) {
                nameText.setText(rewardBean.getSetting().getGame().getTitle());
                detailText.setText(rewardBean.getSetting().getGame().getDesc());

                RequestBuilder<Bitmap> bigImageRequest = Glide.with(this).asBitmap();

                bigImageRequest.load(rewardBean.getSetting().getGame().getImg());
                bigImageRequest.into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        // The raw SimpleTarget hands over an Object. asBitmap() on the request is
                        // what makes this cast hold.
                        Bitmap bitmap = (Bitmap) resource;
                        bigImage.setRoundBitmap(bitmap, false);

                    }
                });


                RequestBuilder<Bitmap> smallImageRequest = Glide.with(this).asBitmap();

                smallImageRequest.load(rewardBean.getSetting().getGame().getIcon());
                smallImageRequest.into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        Bitmap bitmap = (Bitmap) resource;
                        smallImage.setRoundBitmap(bitmap, false);

                    }
                });

                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = null;
                        if (!TextUtils.isEmpty(rewardBean.getClk_url())) {
                            // The placeholder is swapped for the game id, e.g. "play?g=__vgid__"
                            // with id "42" becomes "play?g=42". An empty clk_url leaves url null,
                            // which is then saved on the game and sent as urlString.
                            url = rewardBean.getClk_url().replace("__vgid__", rewardBean.getSetting().getGame().getId());
                        }

                        // The getter returns the field itself, so setClk_url and setName below
                        // change the game held inside rewardBean.
                        EvvitraGameRewardListBean.ListBean.GameBean gameBean = rewardBean.getSetting().getGame();

                        gameBean.setClk_url(url);
                        gameBean.setName(rewardBean.getSetting().getGame().getTitle());
                        //保存下当前的游戏
                        EvvitraGameUtil.loadGameList(getApplicationContext());
                        EvvitraGameUtil.saveGame(getApplicationContext(), gameBean);
                        // Uses the same url and id as the saved game, so the launched screen and
                        // the saved record agree.
                        startActivity(new Intent(EvvitraTopPullActivity.this, EvvitraGameActivity.class)
                                .putExtra("urlString", url)
                                .putExtra("gameId", rewardBean.getSetting().getGame().getId())
                                .putExtra("orientation", rewardBean.getSetting().getGame().getOrientation()));

                    }
                });

            }


            finishLayout = findViewById(R.id.finish_back);

            finishLayout.setOnFinishListener(new BottomToTopFinishLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    finish();
                }
            });


            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            if (rewardBean.getSetting().getTitle() != null) {
                if (!TextUtils.isEmpty(rewardBean.getSetting().getTitle().getColor())) {
                    int color = Color.parseColor("#" + rewardBean.getSetting().getTitle().getColor());

                    titleText.setTextColor(color);
                }

                // The text is set whenever title is present, whether or not a color was given.
                titleText.setText(rewardBean.getSetting().getTitle().getText());
            }
        }


    }
}
