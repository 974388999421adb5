/*
 * Supplies a table of rows as arrays of untyped values.
 */
package app.charm;

public interface DataSource {

	Object[][] getEntries();
	
}
