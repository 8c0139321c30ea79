/*
 * Adapter for the game grid. Each OthersBean is bound to an icon and a name, and a tap opens
 * EvvitraGameActivity with the game's click URL and id. The list is held by reference, so changes
 * to it appear once the caller notifies the adapter. isTop and media are only stored.
 */
package evvitra.cn.game.game;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.game.javabean.GameListJavaBean;

/**
 * 游戏列表的宫格：每个游戏一个图标和名字，点击打开游戏
 */
public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameHolder> {

    public Context context;
    public List<GameListJavaBean.ListBean.OthersBean> games;
    public boolean isTop;
    public String media;

    public GameListAdapter(Context context, List<GameListJavaBean.ListBean.OthersBean> games, boolean isTop, String media) {
        this.context = context;
        this.games = games;
        this.isTop = isTop;
        this.media = media;
    }

    @Override
    public GameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameHolder(LayoutInflater.from(context).inflate(R.layout.evvitra_game_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GameHolder holder, int position) {
        // Holders are reused, so every bind replaces the click listener to capture the game at
        // this position.
        final GameListJavaBean.ListBean.OthersBean game = games.get(position);
        holder.nameText.setText(game.getName());
        // Glide cancels any load still pending on a recycled ImageView before starting this one.
        Glide.with(context).load(game.getIcon()).into(holder.iconView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are keyed urlString and gameId, and these are the keys the game page
                // has to read.
                context.startActivity(new Intent(context, EvvitraGameActivity.class)
                        .putExtra("urlString", game.getClk_url())
                        .putExtra("gameId", game.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return games == null ? 0 : games.size();
    }

    /**
     * Looks up both child views once per holder, so binding does not repeat findViewById.
     */
    public static class GameHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameText;

        public GameHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.evvitra_game_icon);
            nameText = itemView.findViewById(R.id.evvitra_game_name);
        }
    }
}
