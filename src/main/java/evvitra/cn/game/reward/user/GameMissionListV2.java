/*
 * Holds a response whose data pairs one UserBean account record with a List of TaskBean task
 * records, and each task carries its own List of TaskDetailBean entries. Every class in the tree
 * implements Serializable, so the whole graph can be written with Java object serialization as
 * long as every runtime value in it is itself serializable. Getters and setters pass values
 * through with no checks or copying. Compared with GameMissionList, tasks add category, subtitle,
 * task_flag, task_limit, done_status and a structured task_detail, and game_index becomes a
 * String.
 */
package evvitra.cn.game.reward.user;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the runtime derives one from
 * each class's shape; adding, removing or retyping a field changes it, and streams written before
 * such a change then fail to deserialize with InvalidClassException.
 */
public class GameMissionListV2 implements Serializable {

    /**
     * Wraps user and task together instead of holding the list directly, so tasks are reached
     * through getData().getTask(), and both levels must be checked for null.
     */
    public DataBean data;
    public int code;
    public String message;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean implements Serializable {

        /**
         * A single account record kept alongside the task list; nothing in these classes links it
         * to individual tasks.
         */
        public UserBean user;
        /**
         * Keeps whatever order the list was given in; null when unset and possibly empty.
         */
        public List<TaskBean> task;

        public UserBean getUser() {
            return user;
        }

        public List<TaskBean> getTask() {
            return task;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setTask(List<TaskBean> task) {
            this.task = task;
        }

        /**
         * Carries account fields like GameLoginInfor.DataBean plus account_id and password, and
         * lacks access_token, gender and open_id; the two are unrelated types with no conversion
         * between them.
         */
        public static class UserBean implements Serializable {

            public int amount;
            public String expire_at;
            public int frozen_amount;
            /**
             * password is a plain String and is not marked transient, so it is written out along
             * with every other field when this object is serialized.
             */
            public String password;
            public int game_amount;
            /**
             * account_id is numeric and independent of the String uid; nothing here requires them
             * to agree.
             */
            public int account_id;
            public int withdraw_amount;
            public String ali_id;
            public String uid;
            public int balance;
            public String user_name;
            public String avatar;

            public int getAmount() {
                return amount;
            }

            public String getExpire_at() {
                return expire_at;
            }

            public int getFrozen_amount() {
                return frozen_amount;
            }

            public String getPassword() {
                return password;
            }

            public int getGame_amount() {
                return game_amount;
            }

            public int getAccount_id() {
                return account_id;
            }

            public int getWithdraw_amount() {
                return withdraw_amount;
            }

            public String getAli_id() {
                return ali_id;
            }

            public String getUid() {
                return uid;
            }

            public int getBalance() {
                return balance;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public void setExpire_at(String expire_at) {
                this.expire_at = expire_at;
            }

            public void setFrozen_amount(int frozen_amount) {
                this.frozen_amount = frozen_amount;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setGame_amount(int game_amount) {
                this.game_amount = game_amount;
            }

            public void setAccount_id(int account_id) {
                this.account_id = account_id;
            }

            public void setWithdraw_amount(int withdraw_amount) {
                this.withdraw_amount = withdraw_amount;
            }

            public void setAli_id(String ali_id) {
                this.ali_id = ali_id;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setBalance(int balance) {
                this.balance = balance;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        public static class TaskBean implements Serializable {

            public String update_at;
            public String create_at;
            public int reward;
            public String content;
            /**
             * game_index is a String here but Object in GameMissionList and GameMissionGet, so
             * code that copies between these records needs a conversion.
             */
            public String game_index;
            public String task_end;
            public String icon;
            /**
             * task_flag and category are free text; nothing here limits them to a fixed set of
             * values.
             */
            public String task_flag;
            /**
             * player_limit, delete_at and done_status are Object, so each must hold null or a
             * Serializable value when this task is serialized; any other value makes writing the
             * graph throw NotSerializableException.
             */
            public Object player_limit;
            public String category;
            public int id;
            public Object delete_at;
            /**
             * task_limit is a plain int that reads as 0 when absent, and this class never checks
             * it against player_sum or any other counter.
             */
            public int task_limit;
            public int be_type;
            public int coin_sum;
            public Object done_status;
            public int status;
            public int player_sum;
            public String title;
            public String subtitle;
            public String task_start;
            /**
             * A list of TaskDetailBean entries instead of the String task_detail used by the other
             * task types; null when unset.
             */
            public List<TaskDetailBean> task_detail;

            public String getUpdate_at() {
                return update_at;
            }

            public String getCreate_at() {
                return create_at;
            }

            public int getReward() {
                return reward;
            }

            public String getContent() {
                return content;
            }

            public String getGame_index() {
                return game_index;
            }

            public String getTask_end() {
                return task_end;
            }

            public String getIcon() {
                return icon;
            }

            public String getTask_flag() {
                return task_flag;
            }

            public Object getPlayer_limit() {
                return player_limit;
            }

            public String getCategory() {
                return category;
            }

            public int getId() {
                return id;
            }

            public Object getDelete_at() {
                return delete_at;
            }

            public int getTask_limit() {
                return task_limit;
            }

            public int getBe_type() {
                return be_type;
            }

            public int getCoin_sum() {
                return coin_sum;
            }

            public Object getDone_status() {
                return done_status;
            }

            public int getStatus() {
                return status;
            }

            public int getPlayer_sum() {
                return player_sum;
            }

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getTask_start() {
                return task_start;
            }

            public List<TaskDetailBean> getTask_detail() {
                return task_detail;
            }

            public void setUpdate_at(String update_at) {
                this.update_at = update_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public void setReward(int reward) {
                this.reward = reward;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setGame_index(String game_index) {
                this.game_index = game_index;
            }

            public void setTask_end(String task_end) {
                this.task_end = task_end;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setTask_flag(String task_flag) {
                this.task_flag = task_flag;
            }

            public void setPlayer_limit(Object player_limit) {
                this.player_limit = player_limit;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setDelete_at(Object delete_at) {
                this.delete_at = delete_at;
            }

            public void setTask_limit(int task_limit) {
                this.task_limit = task_limit;
            }

            public void setBe_type(int be_type) {
                this.be_type = be_type;
            }

            public void setCoin_sum(int coin_sum) {
                this.coin_sum = coin_sum;
            }

            public void setDone_status(Object done_status) {
                this.done_status = done_status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setPlayer_sum(int player_sum) {
                this.player_sum = player_sum;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setTask_start(String task_start) {
                this.task_start = task_start;
            }

            public void setTask_detail(List<TaskDetailBean> task_detail) {
                this.task_detail = task_detail;
            }

            /**
             * Each entry holds four ints stored exactly as given, so nothing ensures start is not
             * greater than end, and entries keep the order in which they were added to the list.
             */
            public static class TaskDetailBean implements Serializable {

                /**
                 * mark and amount are not checked either; all four fields default to 0, so an
                 * entry that was never filled reads as mark 0, range 0 to 0, amount 0.
                 */
                public int mark;
                public int start;
                public int end;
                public int amount;

                public int getMark() {
                    return mark;
                }

                public int getStart() {
                    return start;
                }

                public int getEnd() {
                    return end;
                }

                public int getAmount() {
                    return amount;
                }

                public void setMark(int mark) {
                    this.mark = mark;
                }

                public void setStart(int start) {
                    this.start = start;
                }

                public void setEnd(int end) {
                    this.end = end;
                }

                public void setAmount(int amount) {
                    this.amount = amount;
                }
            }
        }
    }
}
