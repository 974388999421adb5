package app.armor;

/** A name with its index in the list it came from. */
public final class IndexedEntry
{
	public final int index;
	public final String name;

	public IndexedEntry(int index, String name) {
		this.index = index;
		this.name = name;
	}
}
