package ui.search2;

/**
 * Posted through invokeLater so the model notifies its listeners on the event dispatch thread.
 */
final class TableRefreshTask implements Runnable {
	private EquipmentTable table;

	TableRefreshTask(EquipmentTable aTable) {
		this.table = aTable;
	}

	@Override
	public final void run() {
		this.table.model.fireTableDataChanged();
	}
}
