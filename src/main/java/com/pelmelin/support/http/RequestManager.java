/*
 * Holds one shared RequestClient, created when the class loads, and returns that instance to every
 * caller.
 */
package com.pelmelin.support.http;

/**
 * 描述：http/https请求容器
 **/
public class RequestManager {

    private static final IRequestAction REQUEST_ACTION = new RequestClient();

    private RequestManager() {
    }

    public static final IRequestAction bindRequestService() {
        return REQUEST_ACTION;
    }
}
