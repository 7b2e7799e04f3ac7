/*
 * Copies fields marked StringSaveCache between an object and a Bundle by reflection. Saving calls
 * the annotation's named no-argument method on each field value and stores the result under its
 * key. Restoring reads those keys back into the fields. Because the nested class is named String,
 * java.lang.String must be written in full inside it.
 */
package com.pelmelin.support.cache;

import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SaveCacheHelper {
	
	private SaveCacheHelper(){ }
	
	public final static class String{
		private String(){ }
		
		public static final void SaveStringCacheData(Object obj,/*指定用来保存数据的容器*/Bundle bundle) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
			final Field[] fields = obj.getClass().getDeclaredFields();
			for(Field f : fields){
				f.setAccessible(true);
				StringSaveCache stringSaveCache = f.getAnnotation(StringSaveCache.class);
				if(stringSaveCache != null){
					// Looks only at methods declared on the field's own declared type.
					final Method method = f.getType().getDeclaredMethod(stringSaveCache.callMethodName());
					// 如果在注解中没有特殊设置,则默认调用toString()方法来获取录入对象内部数据的字符串表示!
					bundle.putString(stringSaveCache.key(), (java.lang.String)method.invoke(f.get(obj)));
				}
			}
		}
		
		public static final void InitStringCacheData(Object obj,/*指定用来接收缓存数据容器*/Bundle bundle) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
			if(bundle == null) return;
			final Field[] fields = obj.getClass().getDeclaredFields();// 获取参数obj对象的类所声明的所有字段！
			for(Field field : fields){
				field.setAccessible(true); // 设置私有访问权限为true!
				StringSaveCache stringSaveCache = field.getAnnotation(StringSaveCache.class);
				if(stringSaveCache != null){
					// 将bundle中的保存的缓存数据取出,并且传输给obj的成员变量
					final java.lang.String cacheData = bundle.getString(stringSaveCache.key());
					if(cacheData != null){
						// Only non-null values are written back, so a missing key leaves the field
						// unchanged; the field must accept a String.
						field.set(obj, cacheData);
					}
				}
			}
		}
	}
}
