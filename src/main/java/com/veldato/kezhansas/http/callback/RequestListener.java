/*
 * Lifecycle hooks with empty defaults, so subclasses override only the events they need.
 */
package com.veldato.kezhansas.http.callback;

/**
 * 请求状态回调监听
 */

public abstract class RequestListener {
	public void onStart(){}
	public void onFinish(){}
	public void onCancel(){}
	public void onError(){}
}
