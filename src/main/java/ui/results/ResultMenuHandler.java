/*
 * Context menu for the result table. A right-button mouse event opens a popup with three items.
 * Choosing one either adds the selected row's GearSet to AppState.history, adds every row's
 * GearSet there, or calls SetStore.addToSet. Both registering paths save the history to CSV after
 * adding.
 */
package ui.results;

import app.config.AppState;
import app.armor.GearSet;
import app.build.Build;
import app.build.BuildList;
import app.config.SetStore;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

final class ResultMenuHandler extends app.event.ActionAdapter
{
	public ResultMenuHandler(ResultTable parent){
		this.table = parent;

		this.registerItem = new JMenuItem("このお守りを登録する");
		this.registerItem.addActionListener(this);

		this.registerAllItem = new JMenuItem("結果のお守りを全て登録する");
		this.registerAllItem.addActionListener(this);

		this.addToSetItem = new JMenuItem("マイセットに追加する");
		this.addToSetItem.addActionListener(this);
		
		this.popupMenu = new JPopupMenu();
		this.popupMenu.add(this.registerItem);
		this.popupMenu.add(this.registerAllItem);
		this.popupMenu.add(new JSeparator());
		this.popupMenu.add(this.addToSetItem);
	}
	private JPopupMenu popupMenu;
	private JMenuItem registerItem;
	private JMenuItem registerAllItem;
	private JMenuItem addToSetItem;
	private ResultTable table;
	
	// mouse click
	@Override
	public final void handleMouse(MouseEvent event)
	{
		// Only a right-button event shows the menu, at the event's point in whichever component
		// raised it, the table body or the header.
		if( SwingUtilities.isRightMouseButton(event) )
			this.popupMenu.show(event.getComponent(),event.getX(),event.getY());
	}
	
	// action perform at contextual menu selection
	@Override
	public final void handleAction(ActionEvent event)
	{
		// 選択中のお守りを登録
		if ( event.getSource().equals(this.registerItem) )
		{
			Build build = this.table.getSelectedResult();
			// With no result or no base GearSet, nothing is added and nothing is saved.
			if (build == null) return;
			
			GearSet selected = build.base;
			if ( selected == null ) return;

			//--------------------
			// 登録処理を実行する
			//--------------------
			// 保存リストに登録して、
			AppState.history.addFirst(selected);
			
			// 登録内容を保存する。
			AppState.history.saveCsv();
		}
		
		// 結果のお守りを全て登録
		if ( event.getSource().equals(this.registerAllItem) )
		{
			BuildList all
			= ((ActionRegistry)this.table.getModel()).getResults();
			// A null list ends the action without saving.
			if (all == null)
			{
				return;
			}
			
			// Inserting at index 0 reverses the order, so history.addFirst receives the last table row
			// first.
			List gearSets = new ArrayList();
			for( 
				Iterator it = all.iterator();
				it.hasNext();
			)
			{
				Build b = (Build)it.next();
				GearSet base = b.base;
				// Rows whose base is null are skipped.
				if (base != null)
					gearSets.add(0, base);
			}
			
			// Every collected GearSet is added in this reversed order, and the history is saved
			// once after the loop, so one CSV write covers the whole batch.
			for( 
				Iterator it = gearSets.iterator();
				it.hasNext();
			)
			{
				GearSet gearSet = (GearSet)it.next();
				
				AppState.history.addFirst(gearSet);
			}
			
			// 登録内容を保存する。
			AppState.history.saveCsv();
		}
		//------------------------
		// マイセットに登録操作
		//------------------------
		if ( event.getSource().equals(this.addToSetItem) )
		{
			SetStore.addToSet();
		}
	}
}
