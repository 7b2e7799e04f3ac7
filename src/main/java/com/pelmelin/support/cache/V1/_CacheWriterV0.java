package com.pelmelin.support.cache.V1;

import com.pelmelin.support.thread.IThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

/**
 * Mirrors CacheInterfaceImplV0's entries into one properties file under root. Changes apply in
 * call order, and each is saved to the file on the thread service.
 */
class _CacheWriterV0 {
	private Map<String, String> keyMap;
	private IThread thread;
	private File file;
	// The file's entries, loaded on first use
	private Properties properties;

	_CacheWriterV0(Map<String, String> keyMap, IThread thread, String root) {
		this.keyMap = keyMap;
		this.thread = thread;
		this.file = new File(root, "cache_v0.properties");
	}

	synchronized void write(String key, String value) {
		properties().setProperty(key, value);
		save();
	}

	synchronized void delete(String key) {
		properties().remove(key);
		save();
	}

	synchronized void initKeyValue() {
		for (String key : properties().stringPropertyNames())
			keyMap.put(key, properties.getProperty(key));
	}

	// A missing file gives no entries
	private Properties properties() {
		if (properties == null) {
			properties = new Properties();
			try {
				FileInputStream in = new FileInputStream(file);
				properties.load(in);
				in.close();
			} catch (IOException e) {
			}
		}
		return properties;
	}

	private void save() {
		thread.start(new Runnable() {
			@Override
			public void run() {
				synchronized (_CacheWriterV0.this) {
					try {
						file.getParentFile().mkdirs();
						FileOutputStream out = new FileOutputStream(file);
						properties.store(out, null);
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
