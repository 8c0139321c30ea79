/*
 * Binds video list rows (title, star rating, a clickable paint button) and starts playback with
 * one shared player as the list scrolls. The scroll listener writes the first and last visible
 * positions on each scroll, and the state-change callback reads them when scrolling stops. When
 * the list is idle and shows item 0 at the top, or just one item, that item's video address is
 * built from its number and played in the first child view.
 */
package app.adapter.video;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norrifen.R;
import com.norrifen.internet.bean.video.VideoBean;
import com.norrifen.view.txplayer.TxPlayerView;
import com.tencent.rtmp.TXVodPlayer;
import com.umeng.analytics.MobclickAgent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoBean.DataBean, BaseViewHolder> {
    /**
     * Written by onScrolled and read by onScrollStateChanged, so they describe the last scroll
     * event, not the current layout, if the layout changed without a scroll.
     */
    public int firstVisiblePosition;
    public int lastVisiblePosition;
    public Activity activity;
    /**
     * One player shared by all rows; each startPlay hands it to the row view being played.
     */
    public TXVodPlayer player;
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                //获取最后一个可见view的位置
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                // Starts the first video when the list is idle at the top, for example right after
                // it first lays out with item 0 visible.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && firstVisiblePosition == 0) {
                    String url = "https://media.drawhost.example/video/" + getItem(firstVisiblePosition).getNumber() + ".mp4";
                    TxPlayerView txPlayerView = recyclerView.getChildAt(0).findViewById(R.id.tx_video);
                    txPlayerView.startPlay(url, player);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Plays only when one row fills the screen: with just item 3 visible, first and last
            // are both 3, item 3's number builds the address, and child 0 is that single visible
            // row.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && firstVisiblePosition == lastVisiblePosition) {
                String url = "https://media.drawhost.example/video/" + getItem(firstVisiblePosition).getNumber() + ".mp4";
                TxPlayerView txPlayerView = recyclerView.getChildAt(0).findViewById(R.id.tx_video);
                txPlayerView.startPlay(url, player);
            } else {
                Log.wtf(TAG, "Unexpected LayoutManager");
            }
        }
    };


    public VideoAdapter(List<VideoBean.DataBean> data, Activity activity, TXVodPlayer player) {
        super(R.layout.videolist_rv_item, data);
        this.activity = activity;
        this.player = player;
    }

    @Override
    public void convert(BaseViewHolder baseviewholder, VideoBean.DataBean datas) {
        baseviewholder.setText(R.id.video_title, datas.getTitle());
        setStars(baseviewholder, datas.getLevel());
        // Registers the paint button as a child view, so its taps go to the adapter's child-click
        // listener rather than to the row's click.
        baseviewholder.addOnClickListener(R.id.video_paint);
        try {
            // The analytics event is sent each time a row is bound, and any error it throws is
            // swallowed so binding goes on.
            if (activity != null) MobclickAgent.onEvent(activity, "videoView");
        } catch (Throwable ignored) {
        }
    }

    /**
     * Hides all five stars, then shows stars 1..n for n from 1 to 5; any other value, such as 0,
     * leaves every star hidden.
     */
    public final void setStars(BaseViewHolder helper, int stars) {
        helper.getView(R.id.star1).setVisibility(View.GONE);
        helper.getView(R.id.star2).setVisibility(View.GONE);
        helper.getView(R.id.star3).setVisibility(View.GONE);
        helper.getView(R.id.star4).setVisibility(View.GONE);
        helper.getView(R.id.star5).setVisibility(View.GONE);
        if (stars == 1) {
            helper.getView(R.id.star1).setVisibility(View.VISIBLE);
        } else if (stars == 2) {
            helper.getView(R.id.star1).setVisibility(View.VISIBLE);
            helper.getView(R.id.star2).setVisibility(View.VISIBLE);
        } else if (stars == 3) {
            helper.getView(R.id.star1).setVisibility(View.VISIBLE);
            helper.getView(R.id.star2).setVisibility(View.VISIBLE);
            helper.getView(R.id.star3).setVisibility(View.VISIBLE);
        } else if (stars == 4) {
            helper.getView(R.id.star1).setVisibility(View.VISIBLE);
            helper.getView(R.id.star2).setVisibility(View.VISIBLE);
            helper.getView(R.id.star3).setVisibility(View.VISIBLE);
            helper.getView(R.id.star4).setVisibility(View.VISIBLE);
        } else if (stars == 5) {
            helper.getView(R.id.star1).setVisibility(View.VISIBLE);
            helper.getView(R.id.star2).setVisibility(View.VISIBLE);
            helper.getView(R.id.star3).setVisibility(View.VISIBLE);
            helper.getView(R.id.star4).setVisibility(View.VISIBLE);
            helper.getView(R.id.star5).setVisibility(View.VISIBLE);
        }
    }
}
