package com.pelmelin.support.async;

/**
 * An event for EventAsync: the caller writes execture(), and the id and node reach the notice.
 */
public abstract class YEventRunning implements IEventRunning {
	private int id;
	private String node;

	public YEventRunning(int id, String node) {
		this.id = id;
		this.node = node;
	}

	public int getId() {
		return id;
	}

	public String getNode() {
		return node;
	}
}
