/*
 * Holds a response with a numeric code, a message and a single DataBean describing one task
 * record, which nests an empty SubtasksBean. Fields are public with pass-through getters and
 * setters, so nothing validates or converts values on the way in or out. DataBean here has the
 * same fields as the element type in GameMissionList plus subtasks. The two are still separate
 * classes, so a value of one cannot be passed where the other is expected, and a field added to
 * one is absent from the other.
 */
package evvitra.cn.game.reward.user;

public class GameMissionGet {

    public int code;
    /**
     * A single task record, not a list; null when unset, so check it before reading any task
     * field.
     */
    public DataBean data;
    public String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        public int id;
        public String title;
        public String content;
        /**
         * reward, coin_sum and player_sum are raw ints that this class never relates to one
         * another; each reads as 0 when not set.
         */
        public int reward;
        /**
         * task_start and task_end stay as unparsed strings, so ordering them or testing a time
         * against them needs parsing in calling code.
         */
        public String task_start;
        public String task_end;
        public int be_type;
        public int coin_sum;
        public int player_sum;
        /**
         * Typed as Object, so player_limit, delete_at and game_index accept any value, including
         * null, a number or a string; callers must test the runtime type before casting, and a
         * wrong cast throws ClassCastException.
         */
        public Object player_limit;
        public String task_detail;
        public Object delete_at;
        public String update_at;
        public String create_at;
        public int status;
        /**
         * Holds a SubtasksBean, which declares no fields, so no readable content comes through it
         * beyond whether it is null.
         */
        public SubtasksBean subtasks;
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

        public SubtasksBean getSubtasks() {
            return subtasks;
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

        public void setSubtasks(SubtasksBean subtasks) {
            this.subtasks = subtasks;
        }

        public void setGame_index(Object game_index) {
            this.game_index = game_index;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /**
         * Declares no members, so an instance only distinguishes present from null.
         */
        public static class SubtasksBean {
        }
    }
}
