/*
 * Sketch list reply parsed by Gson; each DataBean holds the fields of one entry under the same
 * JSON names.
 */
package com.norrifen.internet.bean.sketch;

import java.util.List;

/**
 * 简笔画列表
 */
public class SketchBean {

	/**
	 * Null when the reply has no data field; MainActivity passes it to the adapter as is.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	/**
	 * Only Gson sets these fields; there are no setters.
	 */
	public static class DataBean {
		private int number;
		private String title;
		private int newFlag;
		private int vip;
		private int width;
		private int height;
		private int tuse;
		private int level;

		public int getNumber() {
			return number;
		}

		public String getTitle() {
			return title;
		}

		public int getNewFlag() {
			return newFlag;
		}

		public int getVip() {
			return vip;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public int getTuse() {
			return tuse;
		}

		public int getLevel() {
			return level;
		}
	}
}
