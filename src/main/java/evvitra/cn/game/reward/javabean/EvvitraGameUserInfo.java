/*
 * Holds one result as an int code plus a DataBean of account fields. Each field is public and has
 * a plain getter and setter. Nothing is validated, and no field has a default other than Java's
 * own.
 */
package evvitra.cn.game.reward.javabean;

public class EvvitraGameUserInfo {

    /**
     * Reads 0 when never set, so an unset code cannot be told apart from an explicit 0.
     */
    public int code;
    /**
     * Null until set, and getData then returns null, so check it before reading any account field.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The int amounts here (amount, balance, frozen_amount, withdraw_amount, game_amount) are
     * stored on their own; no code here ties one to another.
     */
    public static class DataBean {
        public String access_token;
        public int amount;
        public String avatar;
        public int balance;
        /**
         * Kept as a raw string; nothing here parses it or compares it with the current time.
         */
        public String expire_at;
        public int frozen_amount;
        public int gender;
        public String open_id;
        public String password;
        public String ali_id;
        /** the coins of the reward just received */
        public int coin;
        /**
         * Defaults to false when unset; its getter follows the boolean is-prefix naming rather
         * than get.
         */
        public boolean frozen_status;

        public int getCoin() {
            return coin;
        }

        public boolean isFrozen_status() {
            return frozen_status;
        }

        public String getAli_id() {
            return ali_id;
        }

        public void setAli_id(String ali_id) {
            this.ali_id = ali_id;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        /**
         * These four fields are declared after some accessors but are ordinary DataBean fields;
         * where they sit in the class has no effect.
         */
        public String uid;
        public String user_name;
        public int withdraw_amount;
        public int game_amount;

        public String getAccess_token() {
            return access_token;
        }

        public int getAmount() {
            return amount;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBalance() {
            return balance;
        }

        public String getExpire_at() {
            return expire_at;
        }

        public int getFrozen_amount() {
            return frozen_amount;
        }

        public int getGender() {
            return gender;
        }

        public String getOpen_id() {
            return open_id;
        }

        public String getUid() {
            return uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getWithdraw_amount() {
            return withdraw_amount;
        }

        public int getGame_amount() {
            return game_amount;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public void setExpire_at(String expire_at) {
            this.expire_at = expire_at;
        }

        public void setFrozen_amount(int frozen_amount) {
            this.frozen_amount = frozen_amount;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setWithdraw_amount(int withdraw_amount) {
            this.withdraw_amount = withdraw_amount;
        }

        public void setGame_amount(int game_amount) {
            this.game_amount = game_amount;
        }
    }
}
