package com.veldato.kezhansas.http.callback;

/**
 * 异步数据请求返回结果回调接口.
 */
public interface ResultCallback<T> {

	/**
	 * 本回调函数在数据处理完毕后，返回给接收数据的客户端
	 *
	 * @param result     请求的回调数据
	 * @param success    是否成功
	 * @param resultCode 结果码：10000 成功，负数为失败
	 * @param requestId  请求的ID
	 * @param stage      100 来自网络，101 来自缓存
	 */
	void onResult(T result, boolean success, int resultCode, int requestId, int stage);
}
