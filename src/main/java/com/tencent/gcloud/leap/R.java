package com.tencent.gcloud.leap;

public final class R {
	private R() {
	}
}
