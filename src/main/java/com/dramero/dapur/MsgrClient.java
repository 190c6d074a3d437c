/*
 * Sends GET and POST requests through one static AsyncHttpClient. Before each call it sets the
 * AppHelper user agent and a timeout of 30, then hands the response to the caller's handler.
 */
package com.dramero.dapur;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class MsgrClient {
	/**
	 * Ports 80 and 443 serve HTTP and HTTPS. Because the client is static, it is shared by every
	 * call, so settings made for one request carry over to later ones.
	 */
	private static AsyncHttpClient    client = new AsyncHttpClient(true, 80, 443);
	
	private static String normalizePath(String path){
		return path;
	}
    public static void sendGet(String path, RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	path = normalizePath(path);
    	AppHelper appHelper       = new AppHelper();
        
        client.setUserAgent( appHelper.userAgent );
        client.setTimeout(30);
        client.get(path, params , responseHandler);
    }
    
    public static void sendPost(String path, RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	path = normalizePath(path);
        AppHelper appHelper       = new AppHelper();
        
        client.setUserAgent( appHelper.userAgent );
        client.setTimeout(30);
        client.post(path, params, responseHandler);
    }

}
