/*
 * Sends HTTP GET and multipart POST requests through one shared Apache DefaultHttpClient and
 * returns the response body as bytes, or a single-byte status code. The client is built lazily by
 * getHttpClient through createClientForType. That call reads the cached network type, which
 * initNetworkType fills in, to pick connect and socket timeouts. createClient then applies those
 * timeouts and the mobile proxy. Each request prefixes the uri with the host from HttpEnginePool,
 * clears the client's cookie store, and sends the login cookie built by getLoginCookie as the
 * Cookie header. decodeResponse turns the response into bytes and stores a matching header value
 * in the session.
 */
package com.veldato.common.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import com.veldato.common.app.Global;
import com.veldato.common.http.HttpEnginePool;
import com.veldato.common.http.NetworkUtil;

import com.veldato.kezhansas.account.UserSessionController;
import com.veldato.kezhansas.entityv2.PHttpHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtils {

	/**
	 * Built once, on first use, and kept for the life of the process, so the timeouts and proxy
	 * chosen at that moment stay in effect.
	 */
	private static DefaultHttpClient httpClient ;
	/**
	 * -1 means not yet computed; getNetworkType fills it in on first call.
	 */
	private static byte networkType = -1; //默认值为-1
	/**
	 * Maps a network kind from NetworkUtil to the byte stored in networkType. Kinds that are not
	 * listed fall back to one of the two proxy or direct codes.
	 */
	final static HashMap<Integer, Byte> typeCodeMap = new HashMap<Integer, Byte>();
	static {
		typeCodeMap.put(0, (byte) 1);
		typeCodeMap.put(1, (byte) 4);
		typeCodeMap.put(2, (byte) 5);
		typeCodeMap.put(3, (byte) 6);
		typeCodeMap.put(4, (byte) 7);
		typeCodeMap.put(5, (byte) 8);
		typeCodeMap.put(6, (byte) 9);
		typeCodeMap.put(7, (byte) 10);
		typeCodeMap.put(8, (byte) 11);
	}
	/**
	 * Both request methods compare against this to purge expired and idle pooled connections at
	 * most once per 30 seconds.
	 */
	private static long lastCleanTime = System.currentTimeMillis();
	private static Object clientLock = new Object();
	private static Object typeLock = new Object();

	/**
	 * 创建Get请求的参数串
	 *@param map
	 */
	private static final String buildQuery(Map<String, Object> map) {
		// Builds "?k1=v1&k2=v2" with UTF-8 URL-encoded values, in the map's iteration order. A null value
		// becomes "null". A null map or an empty map both give "".
		StringBuilder queryBuilder = new StringBuilder();
		if (map != null) {
			queryBuilder.append("?");
			Iterator<Entry<String, Object>> iter = map.entrySet().iterator();

			while (iter.hasNext()) {
				Entry<String, Object> e = iter.next();
				String key = e.getKey();
				String val = "" + e.getValue();
				try {
					val = URLEncoder.encode(val, "UTF-8");
				} catch (UnsupportedEncodingException ex) {
					LogUtils.logError("HttpUtils", ex);
				}
				queryBuilder.append(key+"="+val+"&");
			}
		}

		if (queryBuilder.length() > 0) {
			queryBuilder.deleteCharAt(queryBuilder.length() - 1);
		}

		return queryBuilder.toString();
	}

	/**
	 * The datatime and soTimeout arguments are in seconds and the buffer size is in bytes.
	 */
	private static DefaultHttpClient createClient(int datatime, int soTimeout, int bufferSize) {
		HttpParams params = new BasicHttpParams();

		// 设置最大连接数
		ConnManagerParams.setMaxTotalConnections(params, 100);
		// Up to 50 connections per route and 100 in total; callers wait up to 30 seconds for a
		// free connection.
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(50);
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

		// Timeout in milliseconds for obtaining a connection from the manager.
		int timeoutConnection = 30000;
		ConnManagerParams.setTimeout(params, timeoutConnection);

		SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
		if (sslSocketFactory != null){
			sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		}

		// Stale checking is off, so a dead pooled connection surfaces as an IOException on
		// execute.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, datatime*1000);
		HttpConnectionParams.setSoTimeout(params, soTimeout*1000);
		HttpConnectionParams.setSocketBufferSize(params, bufferSize);

		SchemeRegistry schemeRegistry = new SchemeRegistry();

		PlainSocketFactory plainSocketFactory = PlainSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("http", plainSocketFactory, 80));
		if(null!=sslSocketFactory){
			schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
		}

		ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);

		final DefaultHttpClient httpClient = new DefaultHttpClient(cm,params);

		//设置代理
		String host = Proxy.getDefaultHost();
		int port = Proxy.getDefaultPort();

		ConnectivityManager connectivityManager = (ConnectivityManager)Global.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network the type stays 0, which equals ConnectivityManager.TYPE_MOBILE.
		// In that case the system proxy is still applied if one is set.
		int type = 0;
		if (activeNetInfo != null){
			type = activeNetInfo.getType();
		}
		if(type == ConnectivityManager.TYPE_MOBILE && host!=null && port != -1){
			HttpHost proxy = new HttpHost(host, port);
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		return httpClient;
	}

	protected static void initNetworkType(){
		synchronized (typeCodeMap) {
			int type = NetworkUtil.getNetworkKind(Global.getContext());
			// Example: kind 2 maps to 5, which makes createClientForType use a 15-second connect
			// timeout.
			if (typeCodeMap.containsKey(type)) {
				networkType = typeCodeMap.get(type).byteValue();
			} else {
				if (NetworkUtil.isProxySet()) {
					networkType = 0x62; // 代理连接
				} else {
					networkType = 0x63; // 直接连接
				}
			}
		}
	}

	/**
	 * Returns the body on HTTP 200. Otherwise it returns a one-byte code from decodeResponse, or
	 * 0x69 on any exception.
	 */
	public static byte[] requestGet(String uri, Map<String,Object> requestMap, PHttpHeader header){

		DefaultHttpClient client = getHttpClient();

		String host = HttpEnginePool.getInstance().getHost();
		String urlString = host + uri + buildQuery(requestMap);
		if (LogUtils.isDebugEnabled()){
			LogUtils.logInfo("HttpUtils","[getJson] req url:"+ urlString);
		}

		CookieStore cookieStore = client.getCookieStore();

		// Clearing the store means only the explicit Cookie header below is sent, not cookies left
		// over from earlier responses.
		cookieStore.clear();
		HttpGet httpget = new HttpGet(urlString);

		httpget.addHeader("Accept-Language", "zh-cn");
		httpget.addHeader("User-Agent", Global.getBlankString());

		httpget.addHeader("charset", "UTF-8");
		httpget.addHeader("kzua",Global.getUaInfo());

		// Replaces any Cookie header with the stored session cookie; when that is empty, no Cookie
		// header is sent.
		String loginCookie= getLoginCookie();
		if (!TextUtils.isEmpty(loginCookie)) {
			httpget.removeHeaders("Cookie");
			httpget.setHeader("Cookie", loginCookie);
		}

		try{
			long now = System.currentTimeMillis();
			if (now - lastCleanTime > 30*1000){
				client.getConnectionManager().closeExpiredConnections();
				client.getConnectionManager().closeIdleConnections(300, TimeUnit.SECONDS);
				lastCleanTime = now;
			}

			HttpResponse response = client.execute(httpget);

			byte[] respData = decodeResponse(uri, response,header);

			return respData;

		}catch(Exception ex){
			LogUtils.logError("HttpUtils", ex);
			// The same byte requestPost returns for a protocol error.
			return new byte[]{0x69};
		}
	}

	/**
	 * 对响应结果的解析
	 * @param urlStr
	 * @param response
	 * @param header
	 * @return byte[]
	 */
	private static byte[] decodeResponse(String urlStr, HttpResponse response, PHttpHeader header){
		// Statuses other than 200 map to one-byte codes (404, 500, anything else) and the body is
		// discarded. On 200 the whole body is read into memory.
		if(response==null){
			// Codes returned: 0x6F for a null response, 0x28 for 404, 0x32 for 500, 0x70 for other
			// non-200 statuses, and 0x71 if reading a 200 body fails.
			return new byte[]{0x6F};
		}
		int channelCode = response.getStatusLine().getStatusCode();
		LogUtils.logInfo("HttpUtils", "[decodeResponse] URL:"+urlStr+", code:"+channelCode);
		if (channelCode != 200){
			// Consuming the error body releases the connection back to the pool.
			HttpEntity errEntity = response.getEntity();
			if (null != errEntity) {
				try {
					errEntity.consumeContent();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(channelCode==404)
				return new byte[]{0x28};
			if(channelCode==500)
				return new byte[]{0x32};
			return new byte[]{0x70};
		}else {
			HttpEntity httpEntity = null;
			InputStream in = null;
			ByteArrayOutputStream bout = null;
			try {

				httpEntity = response.getEntity();

				//获取后端返回kz_vp参数,并存入session
				if(null!=header){
					// Every header named header.key whose value contains header.key_kz_vp is
					// copied to header.kz_vp and saved in the session. If several match, the last
					// one wins.
					Header [] headers = response.getHeaders(header.key);
					if(null!=headers && headers.length>0){
						for(int i = 0; i < headers.length; i++){
							String value = headers[i].getValue();
							if(value.contains(header.key_kz_vp)){
								header.kz_vp = value;
								if (LogUtils.isInfoEnabled()){
									LogUtils.logInfo("HttpUtils", "[decodeResponse] kz_vp:"+ value);
								}
								UserSessionController.getInstance().setHeader(header);
							}
						}
					}
				}

				in = httpEntity.getContent();
				// The whole body is buffered in memory, 1 KB per read.
				bout = new ByteArrayOutputStream();
				byte[] b = new byte[1024];
				int count = 0;
				int readBytes = 0;

				while ((readBytes = in.read(b, 0, b.length)) != -1) {
					count += readBytes;
					bout.write(b, 0, readBytes);
				}

				bout.flush();

				return bout.toByteArray();

			}catch (Exception e) {
				return new byte[]{0x71};
			}finally{
				// Runs on both the success and failure paths; consuming the entity frees the
				// pooled connection.
				if(null!=in){
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
						LogUtils.logError("HttpUtils",e);
					}
				}
				if (null != bout) {
					try {
						bout.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(null!=httpEntity){
					try {
						httpEntity.consumeContent();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * When uploadImg is true, uri is used as a complete URL and the host is not prefixed. The
	 * User-Agent comes from the JVM http.agent property, unlike requestGet.
	 */
	public static byte[] requestPost(String uri, MultipartEntity entity ,boolean uploadImg, PHttpHeader header){
		DefaultHttpClient client = getHttpClient();

		CookieStore cookieStore= client.getCookieStore();
		cookieStore.clear();

		String host = HttpEnginePool.getInstance().getHost();

		HttpPost httppost;
		if (uploadImg) {
			httppost = new HttpPost(uri);
		} else {
			httppost = new HttpPost(host + uri);
		}

		httppost.addHeader("Referer", host);
		httppost.addHeader("charset", "UTF-8");
		httppost.addHeader("kzua",Global.getUaInfo());

		String userAgent = System.getProperty("http.agent");
		httppost.addHeader("User-Agent", userAgent);

		String loginCookie= getLoginCookie();
		if (!TextUtils.isEmpty(loginCookie)) {
			httppost.removeHeaders("Cookie");
			httppost.setHeader("Cookie", loginCookie);
		}

		if (entity != null) httppost.setEntity(entity);

		// A connect or socket timeout on the first attempt retries once; a second timeout returns
		// 0x66 or 0x67. Other IO errors return 0x68 at once, protocol errors 0x69, and anything
		// else 0x6A.
		int count = 0;
		while (count < 2) {
			try {
				long now = System.currentTimeMillis();
				if (now - lastCleanTime > 30*1000){
					client.getConnectionManager().closeExpiredConnections();
					client.getConnectionManager().closeIdleConnections(300, TimeUnit.SECONDS);
					lastCleanTime = now;
				}
				HttpResponse response = client.execute(httppost);

				byte[] respData = decodeResponse(uri, response, header);

				return respData;
			} catch (ClientProtocolException e) {
				if (LogUtils.isInfoEnabled()){
					LogUtils.logError("HttpUtils", e);
				}

				return new byte[]{0x69}; //my_exception_http_protocol;
			}catch(IOException  e){

				if(e instanceof ConnectTimeoutException){
					// 最后一次重试仍超时
					if (count >= 1){
						return new byte[]{0x66};//my_exception_http_connect_timeout;
					}
					LogUtils.logError("HttpUtils","",e);
				} else if (e instanceof SocketTimeoutException){
					if (count >= 1){
						return new byte[]{0x67};//my_exception_http_socket_time_out;
					}
					LogUtils.logError("HttpUtils","",e);
				}else {
					LogUtils.logError("HttpUtils","",e);
					return new byte[]{0x68};//my_exception_http_io;
				}
				count++;
			}catch(Exception e){
				if (LogUtils.isInfoEnabled()){
					LogUtils.logError("HttpUtils", e);
				}

				return new byte[]{0x6A};//my_exception_http_default;
			}
		}
		return null;
    }

	/**
	 * The check runs outside the lock, so two threads can both call initNetworkType; each one
	 * writes under the same lock, and the read below also takes that lock.
	 */
	public static byte getNetworkType() {
		if(networkType == -1){
			initNetworkType();
		}

		synchronized (typeCodeMap) {
			return networkType;
		}
	}

	/**
	 * 获取存储在本地的kz_vp，和cookie
	 * @return
	 */
	public static String getLoginCookie(){
		// Example: stored cookie "abc" and a session header give the fixed cookie name, "=abc",
		// then ";" and header.kz_vp. With no cookie but a header, the result starts with ";". With
		// neither, it is empty.
		String loginCookie = "";

		String cookie = UserSessionController.getInstance().getCookie();

		if (LogUtils.isDebugEnabled()){
			LogUtils.logInfo("HttpUtils","[getLoginStatus] cookie:"+ cookie);
		}

		if (!TextUtils.isEmpty(cookie)) {
			loginCookie = "b42e7_saasuser=" + cookie;
		}

		PHttpHeader header = UserSessionController.getInstance().getHeader();

		if (null != header) {
			loginCookie += ";" + header.kz_vp;
		}

		return loginCookie;
	}

	/**
	 * The lock makes concurrent first callers share one client instead of each building their own.
	 */
	private static DefaultHttpClient getHttpClient() {
		synchronized (typeLock) {
			if (httpClient == null) {
				httpClient = createClientForType();
			}
			return httpClient;
		}
	}

	private static DefaultHttpClient createClientForType() {
		int datatime = 20;
		int soTimeout = 45;
		// The defaults are 20 s connect and 45 s socket. Code 0x01 gives 5/30, codes 0x04–0x07
		// give 15/45, and codes 0x08–0x0b give 10/40; any other code keeps the defaults.
		switch (HttpUtils.getNetworkType()) {
			case 0x01:
				datatime = 5;
				soTimeout = 30;
				break;
			case 0x04:
			case 0x05:
			case 0x06:
			case 0x07:
				datatime = 15;
				break;
			case 0x08:
			case 0x09:
			case 0x0a:
			case 0x0b:
				datatime = 10;
				soTimeout = 40;
				break;
		}
		return createClient(datatime, soTimeout, 1024 * 8);
	}
}
