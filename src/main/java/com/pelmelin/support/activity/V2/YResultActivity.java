package com.pelmelin.support.activity.V2;

import android.content.Intent;

import com.pelmelin.support.activity.V1.YStatebarActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class YResultActivity extends YStatebarActivity {
	private Map<Integer, Method> __$yqh_callbackMethodMap = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// The lookup map is built on the first result, not at creation.
		if(__$yqh_callbackMethodMap == null)
			_makeResultCallbackMethodArrayV0();
		
		// Only methods declared directly on the runtime class are scanned, so callbacks in
		// superclasses are not found. If two methods share a request code, either one may win.
		final Method _method = __$yqh_callbackMethodMap.get(requestCode);
		if(_method != null){
			try {
				// The target must take (int resultCode, Intent data). Reflection errors are
				// printed and swallowed.
				_method.invoke(this, new Object[]{ resultCode, data });
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		// The superclass always receives the result, after any callback has run.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void _makeResultCallbackMethodArrayV0(){
		__$yqh_callbackMethodMap = new HashMap<Integer, Method>();
		final Class<? extends YResultActivity> cls = getClass();
		for(Method m : cls.getDeclaredMethods()){
			final YResultCallback _resultCallback = m.getAnnotation(YResultCallback.class);
			if(_resultCallback != null) {
				// A private callback can be invoked too.
				m.setAccessible(true);
				__$yqh_callbackMethodMap.put(_resultCallback.requestCode(), m);
			}
		}
	}
	
}
