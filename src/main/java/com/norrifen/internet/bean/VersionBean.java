/*
 * Version-check reply filled in by Gson; a missing update text reads as an empty string and a
 * missing latest flag as false.
 */
package com.norrifen.internet.bean;

/**
 * 版本检查结果：是否最新版，不是时附更新说明
 */
public class VersionBean {

	private boolean latest;
	private String update;

	public boolean isLatest() {
		return latest;
	}

	public String getUpdate() {
		return update == null ? "" : update;
	}
}
