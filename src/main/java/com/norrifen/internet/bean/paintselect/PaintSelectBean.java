/*
 * Immutable pair of a brush's drawable resource id and its name, built in PaintActivity from two
 * resource arrays.
 */
package com.norrifen.internet.bean.paintselect;

/**
 * 画笔选择：画笔图片与名称
 */
public class PaintSelectBean {

	private final int drawable;
	private final String name;

	public PaintSelectBean(int drawable, String name) {
		this.drawable = drawable;
		this.name = name;
	}

	public int getDrawable() {
		return drawable;
	}

	public String getName() {
		return name;
	}
}
