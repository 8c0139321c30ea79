package evvitra.cn.game.game.javabean;

import java.util.List;

/**
 * 游戏列表：置顶游戏与其它游戏
 */
public class GameListJavaBean {

    public String cnzz;
    public ListBean list;

    public String getCnzz() {
        return cnzz;
    }

    public void setCnzz(String cnzz) {
        this.cnzz = cnzz;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        public List<OthersBean> top;
        public List<OthersBean> others;

        public List<OthersBean> getTop() {
            return top;
        }

        public void setTop(List<OthersBean> top) {
            this.top = top;
        }

        public List<OthersBean> getOthers() {
            return others;
        }

        public void setOthers(List<OthersBean> others) {
            this.others = others;
        }

        public static class OthersBean {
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

            public void setId(String id) {
                this.id = id;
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

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getClk_num() {
                return clk_num;
            }

            public void setClk_num(int clk_num) {
                this.clk_num = clk_num;
            }

            public String getC_start() {
                return c_start;
            }

            public void setC_start(String c_start) {
                this.c_start = c_start;
            }

            public String getC_end() {
                return c_end;
            }

            public void setC_end(String c_end) {
                this.c_end = c_end;
            }

            public String getClk_url() {
                return clk_url;
            }

            public void setClk_url(String clk_url) {
                this.clk_url = clk_url;
            }
        }
    }
}
