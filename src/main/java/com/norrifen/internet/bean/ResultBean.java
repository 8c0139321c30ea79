/*
 * Holds the numeric return_code parsed from a server reply; it is 0 when the field is absent.
 */
package com.norrifen.internet.bean;

/**
 * 服务器通用结果，66 表示成功
 */
public class ResultBean {

	private int return_code;

	public int getReturn_code() {
		return return_code;
	}
}
