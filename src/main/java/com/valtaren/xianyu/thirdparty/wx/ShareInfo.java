/*
 * Serializable share request that WXActionActivity reads from the "shareInfo" extra; there, type 0
 * makes content an image file path and showAd selects the timeline scene.
 */
package com.valtaren.xianyu.thirdparty.wx;

import java.io.Serializable;

public class ShareInfo implements Serializable {
	private int type = 1;
	private String content;
	private boolean showAd;

	public ShareInfo(int type, String content, boolean showAd) {
		this.type = type;
		this.content = content;
		this.showAd = showAd;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public boolean isShowAd() {
		return showAd;
	}
}
