/*
 * Models the reward-center game list as a tree. The root holds a ListBean, whose newX holds three
 * lists of named sections, and each section holds GameBean entries. Every level implements
 * Serializable, so the whole tree can be written as one object.
 */
package evvitra.cn.game.reward.javabean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 奖励中心的游戏列表：推荐、新品与分类（各层可序列化，随 Intent 传递）
 */
public class EvvitraGameRewardListBean implements Serializable {

    /**
     * Null when the response lacks the list object; games are reached through getList().getNewX()
     * and then one of the section lists.
     */
    public ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        /**
         * The JSON key is new, a Java keyword, so the field takes another name and the annotation
         * maps the key onto it.
         */
        @SerializedName("new")
        public NewBean newX;

        public NewBean getNewX() {
            return newX;
        }

        public static class NewBean implements Serializable {
            /**
             * Each of these three lists stays null when its key is absent from the parsed data.
             */
            public List<ListpageBean> listpage;
            public List<NewpageBean> newpage;
            public List<AllCategoryBean> all_category;

            public List<ListpageBean> getListpage() {
                return listpage;
            }

            public List<NewpageBean> getNewpage() {
                return newpage;
            }

            public List<AllCategoryBean> getAll_category() {
                return all_category;
            }

            /**
             * A named section; NewpageBean and AllCategoryBean reuse its two fields by extending
             * it.
             */
            public static class ListpageBean implements Serializable {
                public String name;
                public List<GameBean> list;

                public String getName() {
                    return name;
                }

                public List<GameBean> getList() {
                    return list;
                }
            }

            /** 与 ListpageBean 字段相同：名称与游戏列表 */
            public static class NewpageBean extends ListpageBean {
            }

            /** 与 ListpageBean 字段相同：名称与游戏列表 */
            public static class AllCategoryBean extends ListpageBean {
            }
        }

        /**
         * One game entry. Only name and clk_url have setters, though every field is public, and
         * clk_num reads 0 when absent.
         */
        public static class GameBean implements Serializable {
            public String id;
            public String name;
            public String icon;
            public String clk_url;
            public String orientation;
            public int clk_num;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public String getClk_url() {
                return clk_url;
            }

            public void setClk_url(String clk_url) {
                this.clk_url = clk_url;
            }

            public String getOrientation() {
                return orientation;
            }

            public int getClk_num() {
                return clk_num;
            }
        }
    }
}
