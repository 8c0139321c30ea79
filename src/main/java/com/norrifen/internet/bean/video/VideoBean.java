/*
 * Video list reply parsed by Gson into entries that each have a number, a title and a level.
 */
package com.norrifen.internet.bean.video;

import java.util.List;

/**
 * 视频列表
 */
public class VideoBean {

	/**
	 * Null when the reply has no data field.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public static class DataBean {
		private int number;
		private String title;
		private int level;

		public int getNumber() {
			return number;
		}

		public String getTitle() {
			return title;
		}

		public int getLevel() {
			return level;
		}
	}
}
