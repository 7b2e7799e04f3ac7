/*
 * Routes activity results to subclass methods marked with YResultCallback, keyed by request code.
 * The map is built by reflection when the first result arrives. Each result then looks up its
 * request code, invokes the matching method with the result code and intent, and is still passed
 * on to the superclass.
 */
package com.pelmelin.support.activity.V2;

import android.content.Intent;

import com.pelmelin.support.activity.V1.YStatebarActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class YResultActivity extends YStatebarActivity {
	/**
	 * Stays null until the first result arrives.
	 */
	private Map<Integer, Method> callbackMethodMap = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		if(callbackMethodMap == null)
			makeResultCallbackMethodMap();
		
		final Method method = callbackMethodMap.get(requestCode);
		if(method != null){
			try {
				// The callback must accept (int, Intent) in that order.
				method.invoke(this, resultCode, data);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void makeResultCallbackMethodMap(){
		callbackMethodMap = new HashMap<Integer, Method>();
		// getDeclaredMethods covers only the runtime class itself, not inherited methods. With two
		// methods on one requestCode, whichever comes later wins.
		for(Method m : getClass().getDeclaredMethods()){
			final YResultCallback resultCallback = m.getAnnotation(YResultCallback.class);
			if(resultCallback != null) {
				// A private callback can be invoked too.
				m.setAccessible(true);
				callbackMethodMap.put(resultCallback.requestCode(), m);
			}
		}
	}
	
}
