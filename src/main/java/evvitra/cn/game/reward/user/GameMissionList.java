/*
 * Holds a list response: a count, a numeric code, a message and a List of DataBean task records.
 * Getters and setters pass values straight through, so getData returns the stored list itself, and
 * changes made to that list show up in this object. count is stored apart from data and nothing
 * keeps the two equal, so count can differ from data.size().
 */
package evvitra.cn.game.reward.user;

import java.util.List;

public class GameMissionList {

    /**
     * Set independently of data; for example count may hold 10 while data holds 3 elements, and
     * this class neither notices nor adjusts it.
     */
    public int count;
    public int code;
    public String message;
    /**
     * Null when unset and possibly empty; iterating it without a null check throws
     * NullPointerException.
     */
    public List<DataBean> data;

    public int getCount() {
        return count;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Same fields as GameMissionGet.DataBean except subtasks, but a separate class, so code
     * written for one record type does not accept the other.
     */
    public static class DataBean {

        public int id;
        public String title;
        public String content;
        public int reward;
        public String task_start;
        public String task_end;
        public int be_type;
        public int coin_sum;
        public int player_sum;
        /**
         * player_limit, delete_at and game_index are Object, so their runtime type depends on
         * whatever was assigned; check with instanceof before casting.
         */
        public Object player_limit;
        /**
         * task_detail is plain text here, while GameMissionListV2 stores task details as a list of
         * structured entries.
         */
        public String task_detail;
        public Object delete_at;
        public String update_at;
        public String create_at;
        /**
         * status is a plain int with no named constants in this class and reads as 0 when never
         * set.
         */
        public int status;
        public Object game_index;
        public String icon;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getReward() {
            return reward;
        }

        public String getTask_start() {
            return task_start;
        }

        public String getTask_end() {
            return task_end;
        }

        public int getBe_type() {
            return be_type;
        }

        public int getCoin_sum() {
            return coin_sum;
        }

        public int getPlayer_sum() {
            return player_sum;
        }

        public Object getPlayer_limit() {
            return player_limit;
        }

        public String getTask_detail() {
            return task_detail;
        }

        public Object getDelete_at() {
            return delete_at;
        }

        public String getUpdate_at() {
            return update_at;
        }

        public String getCreate_at() {
            return create_at;
        }

        public int getStatus() {
            return status;
        }

        public Object getGame_index() {
            return game_index;
        }

        public String getIcon() {
            return icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public void setTask_start(String task_start) {
            this.task_start = task_start;
        }

        public void setTask_end(String task_end) {
            this.task_end = task_end;
        }

        public void setBe_type(int be_type) {
            this.be_type = be_type;
        }

        public void setCoin_sum(int coin_sum) {
            this.coin_sum = coin_sum;
        }

        public void setPlayer_sum(int player_sum) {
            this.player_sum = player_sum;
        }

        public void setPlayer_limit(Object player_limit) {
            this.player_limit = player_limit;
        }

        public void setTask_detail(String task_detail) {
            this.task_detail = task_detail;
        }

        public void setDelete_at(Object delete_at) {
            this.delete_at = delete_at;
        }

        public void setUpdate_at(String update_at) {
            this.update_at = update_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setGame_index(Object game_index) {
            this.game_index = game_index;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
