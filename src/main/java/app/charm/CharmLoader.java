/*
 * Background task that gives the index an empty bucket list, then marks it ready.
 */
package app.charm;

import java.util.ArrayList;

final class CharmLoader implements Runnable {

	private CharmIndex owner;
	
	CharmLoader(CharmIndex owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		
		owner.buckets = new ArrayList();
		owner.ready = true;
		
	}
}
