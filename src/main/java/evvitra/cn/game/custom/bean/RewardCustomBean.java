/*
 * Holds a reward-custom configuration as a tree of plain beans: a top-level list of ListBean
 * entries, each with a click URL, a type and a SettingBean of display options.
 * EvvitraTopPullActivity and EvvitraCustomListActivity each receive one ListBean as an Intent
 * extra, not the wrapper. ListBean and SettingBean implement Serializable so that an entry can
 * travel that way, and every object they reach must serialize as well. Several game types extend
 * EvvitraGameRewardListBean.ListBean.GameBean so code written for that shared type can take them.
 * The beans hold no logic: every field is public, with a getter and a setter that read or assign
 * it unchanged.
 */
package evvitra.cn.game.custom.bean;

import java.io.Serializable;
import java.util.List;

import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;

/**
 * Only list leads to the display data; cnzz is carried as it is, and no shown code reads it.
 */
public class RewardCustomBean implements Serializable {
	public String cnzz;
	public List<ListBean> list;
	
	public List<ListBean> getList() {
		return list;
	}
	
	public String getCnzz() {
		return cnzz;
	}
	
	public void setCnzz(String cnzz) {
		this.cnzz = cnzz;
	}
	
	public void setList(
			List<ListBean> list) {
		this.list = list;
	}
	
	public static class ListBean implements Serializable {
		/**
		 * May hold the placeholder __vgid__, which EvvitraTopPullActivity replaces with the game id
		 * before launching; EvvitraCustomListActivity passes it on unchanged.
		 */
		public String clk_url;
		public String type;
		/**
		 * EvvitraCustomListActivity calls getSetting() with no null check, so an entry sent there
		 * must carry one. EvvitraTopPullActivity accepts null but then fills no views and wires no
		 * listeners.
		 */
		public SettingBean setting;
	
		public String getClk_url() {
			return clk_url;
		}
	
		public SettingBean getSetting() {
			return setting;
		}
	
		public String getType() {
			return type;
		}
	
		public void setClk_url(String clk_url) {
			this.clk_url = clk_url;
		}
	
		public void setSetting(SettingBean setting) {
			this.setting = setting;
		}
	
		public void setType(String type) {
			this.type = type;
		}
	
		/**
		 * Each screen reads only some of these options: EvvitraTopPullActivity reads button, game
		 * and title, and EvvitraCustomListActivity reads only more_game_list.
		 */
		public static class SettingBean implements Serializable {

			public boolean show_once_everyday;
			public String img_style;
			public String img;
			public String group_id;
			/**
			 * Elements are GameListBean, which add a position and a nested category list on top of
			 * the shared game type.
			 */
			public List<GameListBean> game_list;
			/**
			 * Used by EvvitraTopPullActivity for the card, the launch extras and the __vgid__
			 * substitution in clk_url.
			 */
			public GameBean game;
			/**
			 * EvvitraTopPullActivity reads title without a null check whenever setting is present,
			 * so it expects one there.
			 */
			public TitleBean title;
			public DescBean desc;
			public SizeBean size;
			public ButtonBean button;
			public MoreButtonBean more_button;
			public InButtonBean in_button;
			public MBgBean m_bg;
			public int total_count;
			public  float visible_count;
			public boolean slide;
			/**
			 * EvvitraCustomListActivity closes at once when this is null or empty. Unlike game_list,
			 * it holds the parent game type directly.
			 */
			public List<EvvitraGameRewardListBean.ListBean.GameBean> more_game_list;
			
			public List<EvvitraGameRewardListBean.ListBean.GameBean> getMore_game_list() {
				return more_game_list;
			}
			
			public void setMore_game_list(List<EvvitraGameRewardListBean.ListBean.GameBean> more_game_list) {
				this.more_game_list = more_game_list;
			}
			
			public boolean isShow_once_everyday() {
				return show_once_everyday;
			}
			
			public boolean isSlide() {
				return slide;
			}
			
			public void setSlide(boolean slide) {
				this.slide = slide;
			}
			
			public void setShow_once_everyday(boolean show_once_everyday) {
				this.show_once_everyday = show_once_everyday;
			}
			
			public int getTotal_count() {
				return total_count;
			}
			
			public float getVisible_count() {
				return visible_count;
			}
			
			public void setVisible_count(float visible_count) {
				this.visible_count = visible_count;
			}
			
			public void setTotal_count(int total_count) {
				this.total_count = total_count;
			}
			
			public MBgBean getM_bg() {
				return m_bg;
			}
		
			public void setM_bg(MBgBean m_bg) {
				this.m_bg = m_bg;
			}
		
			public InButtonBean getIn_button() {
				return in_button;
			}
		
			public void setIn_button(InButtonBean in_button) {
				this.in_button = in_button;
			}
		
			public MoreButtonBean getMore_button() {
				return more_button;
			}
		
			public void setMore_button(MoreButtonBean more_button) {
				this.more_button = more_button;
			}
		
			public SizeBean getSize() {
				return size;
			}
		
			public void setSize(SizeBean size) {
				this.size = size;
			}
		
			public ButtonBean getButton() {
				return button;
			}
		
			public void setButton(ButtonBean button) {
				this.button = button;
			}
		
			public DescBean getDesc() {
				return desc;
			}
		
			public void setDesc(DescBean desc) {
				this.desc = desc;
			}
		
			public String getImg_style() {
				return img_style;
			}
		
			public void setImg_style(String img_style) {
				this.img_style = img_style;
			}
		
			public String getImg() {
				return img;
			}
		
			public void setImg(String img) {
				this.img = img;
			}
		
			public String getGroup_id() {
				return group_id;
			}
		
			public void setGroup_id(String group_id) {
				this.group_id = group_id;
			}
		
			public List<GameListBean> getGame_list() {
				return game_list;
			}
		
			public void setGame_list(List<GameListBean> game_list) {
				this.game_list = game_list;
			}
		
			public GameBean getGame() {
				return game;
			}
		
			public void setGame(GameBean game) {
				this.game = game;
			}
		
			public TitleBean getTitle() {
				return title;
			}
		
			public void setTitle(TitleBean title) {
				this.title = title;
			}
		
			public static class DescBean implements Serializable {
				public String text;
			
				public String getText() {
					return text;
				}
			
				public void setText(String text) {
					this.text = text;
				}
			}
			
			public static class SizeBean implements Serializable {
				public int w;
				public int h;
			
				public int getW() {
					return w;
				}
			
				public void setW(int w) {
					this.w = w;
				}
			
				public int getH() {
					return h;
				}
			
				public void setH(int h) {
					this.h = h;
				}
			}
			
			public static class ButtonBean implements Serializable {
				/**
				 * bg_color is hex digits without '#'; EvvitraTopPullActivity prefixes one before
				 * Color.parseColor, e.g. "FF5722" becomes "#FF5722". Anything parseColor rejects
				 * throws IllegalArgumentException.
				 */
				public String bg_color;
				/**
				 * EvvitraTopPullActivity shows this on the action button whose click saves and
				 * launches the game, and sets it whenever button is present, even if bg_color is
				 * empty.
				 */
				public String text;
			
				public String getBg_color() {
					return bg_color;
				}
			
				public void setBg_color(String bg_color) {
					this.bg_color = bg_color;
				}
			
				public String getText() {
					return text;
				}
			
				public void setText(String text) {
					this.text = text;
				}
			}
			
			/**
			 * Because it extends the shared game type, a game_list element can go wherever that
			 * parent type is expected, carrying list_pos and its own category list with it.
			 */
			public static class GameListBean extends EvvitraGameRewardListBean.ListBean.GameBean implements Serializable {
				public int list_pos;
				public List<ListCategoryBean> list;

				public int getList_pos() {
					return list_pos;
				}
				
				public void setList_pos(int list_pos) {
					this.list_pos = list_pos;
				}
				
				public List<ListCategoryBean> getList() {
					return list;
				}
				
				public void setList(List<ListCategoryBean> list) {
					this.list = list;
				}
				


				/**
				 * Also a shared game type, so a category entry can stand in for a game. Its
				 * game_id and pos are strings, while list_pos on GameListBean is an int.
				 */
				public static class ListCategoryBean extends EvvitraGameRewardListBean.ListBean.GameBean{
					public String game_id;
					public String pos;
					
					public String getGame_id() {
						return game_id;
					}
					
					public void setGame_id(String game_id) {
						this.game_id = game_id;
					}
					
					public String getPos() {
						return pos;
					}
					
					public void setPos(String pos) {
						this.pos = pos;
					}
				}
			}
			
			/**
			 * Extends the shared game type so EvvitraTopPullActivity can save it with
			 * EvvitraGameUtil.saveGame and read id, icon and orientation from the parent. Its img
			 * and title describe the game; the screen heading comes from SettingBean's TitleBean.
			 */
			public static class GameBean extends EvvitraGameRewardListBean.ListBean.GameBean implements Serializable {
				/**
				 * Shown as the detail text under the game's name on EvvitraTopPullActivity's card.
				 */
				public String desc;
				/**
				 * Loaded as a Bitmap into the big rounded image. The small image uses the parent's
				 * icon instead.
				 */
				public String img;
				public String img_style;
				/**
				 * Shown as the name label, and copied into the parent's name with setName when the
				 * action button is clicked, so the saved game carries it as its name.
				 */
				public String title;

				
				public String getDesc() {
					return desc;
				}
			
				public void setDesc(String desc) {
					this.desc = desc;
				}
			
				public String getImg() {
					return img;
				}
			
				public void setImg(String img) {
					this.img = img;
				}
			
				public String getImg_style() {
					return img_style;
				}
			
				public void setImg_style(String img_style) {
					this.img_style = img_style;
				}
			
				public String getTitle() {
					return title;
				}
			
				public void setTitle(String title) {
					this.title = title;
				}
			}
			
			public static class MoreButtonBean implements Serializable {
				public String text;
				public boolean show;
			
				public String getText() {
					return text;
				}
			
				public void setText(String text) {
					this.text = text;
				}
			
				public boolean isShow() {
					return show;
				}
			
				public void setShow(boolean show) {
					this.show = show;
				}
			}
			
			public static class TitleBean implements Serializable {
				/**
				 * Same format as ButtonBean.bg_color: hex digits with no '#', which
				 * EvvitraTopPullActivity prefixes before parsing. When it is empty the heading
				 * keeps its layout color, but text is still applied.
				 */
				public String color;
				public String text;
			
				public String getColor() {
					return color;
				}
			
				public void setColor(String color) {
					this.color = color;
				}
			
				public String getText() {
					return text;
				}
			
				public void setText(String text) {
					this.text = text;
				}
			}
			
			public static class MBgBean implements Serializable {
				public String color;
				public String img;
			
				public String getColor() {
					return color;
				}
			
				public void setColor(String color) {
					this.color = color;
				}
			
				public String getImg() {
					return img;
				}
			
				public void setImg(String img) {
					this.img = img;
				}
			}
			
			public static class InButtonBean implements Serializable {
				public String text_color;
				public String bg_color;
				public String text;
				
				public String getText_color() {
					return text_color;
				}
			
				public void setText_color(String text_color) {
					this.text_color = text_color;
				}
			
				public String getBg_color() {
					return bg_color;
				}
			
				public void setBg_color(String bg_color) {
					this.bg_color = bg_color;
				}
			
				public String getText() {
					return text;
				}
			
				public void setText(String text) {
					this.text = text;
				}
			}
		}
	}
}
