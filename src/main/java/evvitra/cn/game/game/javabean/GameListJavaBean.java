/*
 * Holds one game listing as plain nested objects: a root with one string and one ListBean, and a
 * ListBean with four lists. Two of the lists hold named groups, and each group holds its own
 * entries, so reaching an entry takes two steps: the group, then its list. The other two lists
 * hold OthersBean entries directly. Every field is public and also has a plain getter and setter,
 * so both paths read and write the same value. Nothing is checked or given a default here.
 */
package evvitra.cn.game.game.javabean;

import java.util.List;

/**
 * Both fields start null and stay null until set.
 */
public class GameListJavaBean {

    /**
     * getList returns this exact reference, or null if it was never set, so callers must check it
     * before reading any of the four lists.
     */
    public ListBean list;
    /**
     * Stored and returned unchanged; no method in this class reads it.
     */
    public String cnzz;

    public ListBean getList() {
        return list;
    }

    public String getCnzz() {
        return cnzz;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public void setCnzz(String cnzz) {
        this.cnzz = cnzz;
    }

    /**
     * top and others have the same element type, OthersBean, so code written for one of these
     * lists works for the other as well.
     */
    public static class ListBean {
        /**
         * Each element is a named group whose own list holds ListBeanX entries, so an entry is
         * read as game_list2_new.get(i).list.get(j).
         */
        public List<GameList2NewBean> game_list2_new;
        /**
         * Built like game_list2_new, but its groups hold ListBeanXX entries, so the same loop code
         * cannot serve both lists without a cast or a copy.
         */
        public List<GameList1NewBean> game_list1_new;
        public List<OthersBean> top;
        public List<OthersBean> others;

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through it
         * changes this bean's contents for every other holder.
         */
        public List<GameList2NewBean> getGame_list2_new() {
            return game_list2_new;
        }

        public List<GameList1NewBean> getGame_list1_new() {
            return game_list1_new;
        }

        public List<OthersBean> getTop() {
            return top;
        }

        public List<OthersBean> getOthers() {
            return others;
        }

        public void setGame_list2_new(List<GameList2NewBean> game_list2_new) {
            this.game_list2_new = game_list2_new;
        }

        public void setGame_list1_new(List<GameList1NewBean> game_list1_new) {
            this.game_list1_new = game_list1_new;
        }

        public void setTop(List<OthersBean> top) {
            this.top = top;
        }

        public void setOthers(List<OthersBean> others) {
            this.others = others;
        }

        /**
         * A group label in name plus its entries; either field may be null if it was never set.
         */
        public static class GameList2NewBean {

            public String name;
            /**
             * Can be null or empty, so check it before you index into it or loop over it.
             */
            public List<ListBeanX> list;

            public String getName() {
                return name;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * ListBeanX, ListBeanXX, TopBean and OthersBean declare the same seven fields with no
             * shared supertype. Code written for one will not accept the others, and a field
             * change must be repeated in all four to keep them alike.
             */
            public static class ListBeanX {

                public String id;
                public String name;
                public String icon;
                /**
                 * As an int it reads 0 when never set, unlike the String fields beside it, which
                 * stay null; an unset value and an explicit 0 cannot be told apart.
                 */
                public int clk_num;
                /**
                 * c_start and c_end are kept as raw strings; nothing here parses them or checks
                 * how one relates to the other.
                 */
                public String c_start;
                public String c_end;
                public String clk_url;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }

                public int getClk_num() {
                    return clk_num;
                }

                public String getC_start() {
                    return c_start;
                }

                public String getC_end() {
                    return c_end;
                }

                public String getClk_url() {
                    return clk_url;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                /**
                 * Stores any int as given, negative values included; no range is enforced.
                 */
                public void setClk_num(int clk_num) {
                    this.clk_num = clk_num;
                }

                public void setC_start(String c_start) {
                    this.c_start = c_start;
                }

                public void setC_end(String c_end) {
                    this.c_end = c_end;
                }

                public void setClk_url(String clk_url) {
                    this.clk_url = clk_url;
                }
            }
        }

        /**
         * A named group whose entries are ListBeanXX items. It mirrors GameList2NewBean field for
         * field but cannot share its item type.
         */
        public static class GameList1NewBean {

            public String name;
            /**
             * Can be null or empty; each element is a ListBeanXX.
             */
            public List<ListBeanXX> list;

            public String getName() {
                return name;
            }

            public List<ListBeanXX> getList() {
                return list;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setList(List<ListBeanXX> list) {
                this.list = list;
            }

            /**
             * Holds the same seven fields as ListBeanX, so an edit to one of these types should be
             * repeated in the other.
             */
            public static class ListBeanXX {

                public String id;
                public String name;
                public String icon;
                public int clk_num;
                public String c_start;
                public String c_end;
                public String clk_url;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }

                public int getClk_num() {
                    return clk_num;
                }

                public String getC_start() {
                    return c_start;
                }

                public String getC_end() {
                    return c_end;
                }

                public String getClk_url() {
                    return clk_url;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setClk_num(int clk_num) {
                    this.clk_num = clk_num;
                }

                public void setC_start(String c_start) {
                    this.c_start = c_start;
                }

                public void setC_end(String c_end) {
                    this.c_end = c_end;
                }

                public void setClk_url(String clk_url) {
                    this.clk_url = clk_url;
                }
            }
        }

        public static class TopBean {

            public String id;
            public String name;
            public String icon;
            /**
             * Defaults to 0 when unset, the same as the other int counters in this file.
             */
            public int clk_num;
            public String c_start;
            public String c_end;
            public String clk_url;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public int getClk_num() {
                return clk_num;
            }

            public String getC_start() {
                return c_start;
            }

            public String getC_end() {
                return c_end;
            }

            public String getClk_url() {
                return clk_url;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setClk_num(int clk_num) {
                this.clk_num = clk_num;
            }

            public void setC_start(String c_start) {
                this.c_start = c_start;
            }

            public void setC_end(String c_end) {
                this.c_end = c_end;
            }

            public void setClk_url(String clk_url) {
                this.clk_url = clk_url;
            }
        }

        /**
         * The element type of both the top list and the others list in ListBean.
         */
        public static class OthersBean {

            public String id;
            public String name;
            public String icon;
            /**
             * Reads 0 when never set; a present 0 looks the same.
             */
            public int clk_num;
            public String c_start;
            public String c_end;
            public String clk_url;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public int getClk_num() {
                return clk_num;
            }

            public String getC_start() {
                return c_start;
            }

            public String getC_end() {
                return c_end;
            }

            public String getClk_url() {
                return clk_url;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setClk_num(int clk_num) {
                this.clk_num = clk_num;
            }

            public void setC_start(String c_start) {
                this.c_start = c_start;
            }

            public void setC_end(String c_end) {
                this.c_end = c_end;
            }

            /**
             * Stores the string as given; null and empty are accepted.
             */
            public void setClk_url(String clk_url) {
                this.clk_url = clk_url;
            }
        }
    }
}
