// Stand-in for AndEngine (org.andengine): ArrayList with a few shortcuts.
package org.andengine.util.adt.list;

import java.util.ArrayList;

public class SmartList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	public SmartList() { super(); }
	public SmartList(final int pCapacity) { super(pCapacity); }

	public T getFirst() { return this.isEmpty() ? null : this.get(0); }
	public T getLast() { return this.isEmpty() ? null : this.get(this.size() - 1); }
}
