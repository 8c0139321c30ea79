/*
 * Shows sketch cards with an image, a title, "new" and "vip" badges and a star rating of zero to
 * five. convert picks the image address from the item's number and its tuse value, loads it
 * through Glide with a timeout, and on failure posts a second load of the same path from another
 * host through the shared handler. setStars hides all five star views, then shows as many as the
 * level asks for.
 */
package app.adapter.sketch;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norrifen.R;
import com.norrifen.internet.bean.sketch.SketchBean;
import com.norrifen.view.ScaleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SketchAdapter extends BaseQuickAdapter<SketchBean.DataBean, BaseViewHolder> {

    /**
     * Made with no looper argument, so it is tied to the thread that builds the adapter; the
     * fallback load in onLoadFailed is posted here so Glide's into() runs on that thread.
     */
    public final Handler handler = new Handler();

    public SketchAdapter(List<SketchBean.DataBean> data) {
        super(R.layout.sketch_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SketchBean.DataBean item) {

        ScaleImageView pictureView = helper.getView(R.id.picture);

        //显示是否是vip 是否新
        if (item.getNewFlag() == 1) {
            helper.getView(R.id.itemrv_new).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.itemrv_new).setVisibility(View.GONE);
        }
        if (item.getVip() == 1) {
            helper.getView(R.id.itemrv_vip).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.itemrv_vip).setVisibility(View.GONE);
        }

        // Gives the scale view the item's width and height before the image arrives, presumably so
        // the row can size itself ahead of the download.
        pictureView.setImageSize(item.getWidth(), item.getHeight());
        String url;
        // A tuse above zero selects the example path, and zero or less selects the exposure path;
        // the fallback below repeats the same choice.
        if (item.getTuse() > 0) {
            url = "http://static.drawhost.example/pic/sketch/example?number=" + item.getNumber();
        } else {
            url = "http://static.drawhost.example/pic/sketch/exposure?number=" + item.getNumber();
        }

        // Glide reads this timeout in milliseconds, so a slow first host gives up after three
        // seconds and the fallback takes over.
        RequestBuilder<Drawable> request = Glide.with(mContext).load(url).timeout(3000);
        request.listener(new RequestListener<Drawable>() {
            // if the first load fails, load the picture again from the origin host
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                handler.post(() -> {
                    if (item.getTuse() > 0) {
                        Glide.with(mContext).load("http://origin.drawhost.example/pic/sketch/example?number=" + item.getNumber()).into(pictureView);
                    } else {
                        Glide.with(mContext).load("http://origin.drawhost.example/pic/sketch/exposure?number=" + item.getNumber()).into(pictureView);
                    }
                });
                // Returning true tells Glide the failure is handled, so it does not put its own
                // error drawable into the view before the fallback load arrives.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide set the loaded drawable into the view as usual.
                return false;
            }
        });
        request.into(pictureView);
        helper.setText(R.id.title, item.getTitle());
        // A level of zero or less hides the whole star row instead of showing five empty slots.
        if (item.getLevel() > 0) {
            helper.getView(R.id.star_rl).setVisibility(View.VISIBLE);
            setStars(helper, item.getLevel());
        } else {
            helper.getView(R.id.star_rl).setVisibility(View.GONE);
        }
    }


    /**
     * All five stars are hidden first because views are recycled; then stars 1..n are shown for n
     * from 1 to 5, for example 3 shows star1 to star3, and any other value leaves all five hidden.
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
