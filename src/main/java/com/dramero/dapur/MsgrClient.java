package com.dramero.dapur;

/**
 * One static client shared by all callers. Both methods pass it AppHelper.userAgent and 30 before
 * each request, so those values persist between calls.
 */
public class MsgrClient {
	private static com.c.a.a.a_2    client = new com.c.a.a.a_2(true, 80, 443);
	
	private static String normalizePath(String path){
		// Returns the path unchanged.
		return path;
	}
    public static void sendGet(String path, com.c.a.a.af params, com.c.a.a.g responseHandler) {
    	path = normalizePath(path);
    	AppHelper appHelper       = new AppHelper();
        
        client.a( appHelper.userAgent );
        client.a(30);
        client.a(path, params , responseHandler);
    }
    
    public static void sendPost(String path, com.c.a.a.af params, com.c.a.a.g responseHandler) {
    	path = normalizePath(path);
        AppHelper appHelper       = new AppHelper();
        
        client.a( appHelper.userAgent );
        client.a(30);
        client.b(path, params, responseHandler);
    }

}
