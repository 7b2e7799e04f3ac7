/*
 * Cache model whose serialized form is a Gson JsonObject.
 */
package com.pelmelin.support.cache;

import com.google.gson.JsonObject;

public interface ICacheJson extends ICacheModel<JsonObject> {}
