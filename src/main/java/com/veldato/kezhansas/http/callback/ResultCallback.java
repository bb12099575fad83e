package com.veldato.kezhansas.http.callback;

/**
 * 异步数据请求返回结果回调接口.
 */
public interface ResultCallback<T> {

	/**
	 * 本回调函数在数据处理完毕后，返回给接收数据的客户端
	 *
	 * @param data    请求的回调数据
	 * @param fromCache 是否来自缓存
	 * @param requestType    请求类型
	 * @param code   HTTP code
	 * @param requestId  请求的ID
	 */
	void onResult(T data, boolean fromCache, int requestType, int code, int requestId);
}
