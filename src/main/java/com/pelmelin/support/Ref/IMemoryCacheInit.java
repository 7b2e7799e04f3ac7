/*
 * Declares a callback that receives a map of initial cache entries.
 */
package com.pelmelin.support.Ref;

import java.util.Map;

public interface IMemoryCacheInit {
    public void onInitMemoryCache(Map<String,Object> initData);
}
