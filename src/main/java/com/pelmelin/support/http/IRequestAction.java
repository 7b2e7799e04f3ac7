package com.pelmelin.support.http;

import com.pelmelin.support.action.IRequestBody;
import com.pelmelin.support.action.IRequestResponce;

import okhttp3.Request;

/**
 * 描述：Http/https请求操作
 **/
public interface IRequestAction {
    /**
     * 自定义request
     * 需要自定义RequestBody
     */
    void post(IRequestBody requestBody, IRequestResponce iRequestResponce);

    /**
     * 自定义request
     */
    void get(IRequestBody requestBody, IRequestResponce iRequestResponce);

    /**
     * 自定义request
     * 需要自定义RequestBody
     */
    void post(Request request, IRequestResponce iRequestResponce);

    /**
     * 自定义request
     */
    void get(Request request, IRequestResponce iRequestResponce);
}
