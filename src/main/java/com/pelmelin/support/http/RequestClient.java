/*
 * Sends HTTP requests asynchronously through an OkHttpClient and reports each outcome twice to an
 * IRequestResponce. onResult runs first on OkHttp's worker thread, then onResultOnUI is posted to
 * the main thread through a shared Handler. Two overloads build the Request from an IRequestBody:
 * POST with its body, or GET with only its URL. The other two enqueue a Request the caller built,
 * so that request's own method is what gets sent. All four share the failure path in
 * onRequestFailure.
 */
package com.pelmelin.support.http;

import android.os.Handler;
import android.os.Looper;

import com.pelmelin.support.action.IRequestBody;
import com.pelmelin.support.action.IRequestResponce;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：请求操作服务类，基于okhttp实现的
 **/
public class RequestClient implements IRequestAction {


    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread the
     * callback came from; it is static, so all instances share it.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Each RequestClient has its own client, and RequestManager creates only one RequestClient, so
     * requests made through it share this client's settings and connections.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * A call that gets no response, for example with no network or on a timeout, reaches both
     * callbacks with code -1, the error's text and no response.
     */
    private static void onRequestFailure(final IRequestResponce iRequestResponce, final IOException e) {
        // Runs on the OkHttp thread that reported the failure, and returns before the UI callback
        // is queued.
        iRequestResponce.onResult(-1, e.toString(), null);
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                iRequestResponce.onResultOnUI(-1, e.toString(), null);
            }
        });
    }

    /**
     * 自定义request
     * 需要自定义RequestBody
     */
    @Override
    public void post(IRequestBody requestBody, final IRequestResponce iRequestResponce) {
        // The request is built on the calling thread, so a malformed URL from requestBody.url()
        // makes Request.Builder throw here instead of reaching onFailure.
        final Request request = new Request.Builder().url(requestBody.url()).post(requestBody.requestBody()).build();
        // enqueue returns at once; the callbacks below run later on an OkHttp background thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                onRequestFailure(iRequestResponce, e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The whole body is read on the background thread before either callback runs, so
                // both callbacks get the same text; a response body can be consumed with string()
                // only once.
                final String data = response.body().string();
                // Any HTTP status counts as a response here, not as a failure. For example, a 404
                // gives onResult(404, body text, response).
                iRequestResponce.onResult(response.code(), data, response);
                // The UI callback is queued only after onResult returns, so onResult finishes
                // first. data and response are final so the Runnable can capture them.
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        iRequestResponce.onResultOnUI(response.code(), data, response);
                    }
                });
            }
        });
    }

    /**
     * 自定义request
     */
    @Override
    public void get(IRequestBody requestBody, final IRequestResponce iRequestResponce) {
        // Only the URL is set and no method is chosen, so OkHttp sends a GET and
        // requestBody.requestBody() is never called.
        final Request request = new Request.Builder().url(requestBody.url()).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                onRequestFailure(iRequestResponce, e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String data = response.body().string();
                iRequestResponce.onResult(response.code(), data, response);
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        iRequestResponce.onResultOnUI(response.code(), data, response);
                    }
                });
            }
        });
    }

    /**
     * 自定义request
     */
    @Override
    public void post(Request request, final IRequestResponce iRequestResponce) {
        // The caller's Request is enqueued unchanged, so the method it was built with decides what
        // is sent, whatever this method is named.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                onRequestFailure(iRequestResponce, e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String data = response.body().string();
                iRequestResponce.onResult(response.code(), data, response);
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        iRequestResponce.onResultOnUI(response.code(), data, response);
                    }
                });
            }
        });
    }

    /**
     * 自定义request
     */
    @Override
    public void get(Request request, final IRequestResponce iRequestResponce) {
        // Same handling as post(Request): the request is sent as the caller built it.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                onRequestFailure(iRequestResponce, e);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String data = response.body().string();
                iRequestResponce.onResult(response.code(), data, response);
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        iRequestResponce.onResultOnUI(response.code(), data, response);
                    }
                });
            }
        });
    }
}
