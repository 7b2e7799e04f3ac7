/*
 * Adapter for IRequestResponce. Both three-argument callbacks drop the Response and forward to
 * two-argument hooks that do nothing by default, so a subclass overrides only the hooks it needs.
 */
package com.pelmelin.support.http;

import com.pelmelin.support.action.IRequestResponce;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 描述：RequestService Callback
 **/
public class AbsRequestResponce implements IRequestResponce {
    @Override
    public void onResultOnUI(int resultCode, @NotNull String result, @Nullable Response response) {
        // A subclass that needs headers or the raw Response overrides this three-argument form
        // instead.
        onResultOnUI(resultCode, result);
    }

    @Override
    public void onResult(int resultCode, @NotNull String result, @Nullable Response response) {
        onResult(resultCode, result);
    }

    /**
     * 返回结果
     */
    protected void onResult(int resultCode, @NotNull String result) {
    }

    /**
     * 在UI线程返回结果
     */
    protected void onResultOnUI(int resultCode, @NotNull String result) {
    }
}
