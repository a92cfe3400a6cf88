package com.renteria.JudgeApp2;

/**
 * One queued scene switch. When from is null, no leave or state handoff happens.
 */
final class PendingItem {
	final RenderThread owner;
	
	public Scene from = null;
	public Scene to = null;
	public boolean instant = false;
	
	PendingItem(RenderThread owner) {
		this.owner = owner;
	}
}
