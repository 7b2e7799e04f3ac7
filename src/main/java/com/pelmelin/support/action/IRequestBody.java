/*
 * Pairs an OkHttp request body with the URL it is sent to.
 */
package com.pelmelin.support.action;

import okhttp3.RequestBody;

// 网络请求体操作接口
public interface IRequestBody {
    public RequestBody requestBody();
    public String url();
}
