/*
 * Right-click menu for the detail text area; each right-click rebuilds the popup from the record
 * last shown in DetailPane. It offers a full or abridged copy of the formatted text, a copy of the
 * total materials when the record has a primary, one submenu per armor part and one per charm.
 * Choosing an armor or charm entry first copies the filter kind and state saved in the formatter's
 * labels onto the search panel and config. It then records the item as excluded or fixed in the
 * config's rule table and asks the save manager to sync the selection. The three copy items are
 * created once and matched by identity.
 */
package ui.detail;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import app.armor.Armor;
import app.armor.Charm;
import app.build.Build;
import app.config.AppState;
import app.config.EquipMenuItem;
import app.config.ExcludeMenuItem;
import app.config.SlotState;

import app.event.ActionAdapter;

import ui.ComboPanel;
import ui.filter.ItemFilter;

/**
 * DetailPaneのコンテキストメニューです。
 * 
 *
 */
final class DetailPopup extends ActionAdapter {

	/**
	 * Replaced with a fresh menu on every right-click; the three copy items below are reused in
	 * each new menu.
	 */
	private JPopupMenu popup;
	private JMenuItem copyItem;
	private JMenuItem abridgedCopyItem;
	private JMenuItem materialCopyItem;

	/**
	 * Source of the record, formatter and filter settings, read at click time for both menu
	 * contents and copy text.
	 */
	private DetailPane owner;

	private JTextArea textArea;

	/**
	 * パネルを紐づけてコンテキストメニューインスタンスを生成します。
	 * 
	 * @param pane
	 * @param textArea
	 */
	public DetailPopup(DetailPane pane, JTextArea textArea) {
		this.owner = pane;
		this.textArea = textArea;
	
		this.copyItem = new JMenuItem("コピー");
		this.copyItem.addActionListener(this);

		this.abridgedCopyItem = new JMenuItem("省略版コピー");
		this.abridgedCopyItem.addActionListener(this);

		this.materialCopyItem = new JMenuItem("合計素材をコピー");
		this.materialCopyItem.addActionListener(this);
	}

	/**
	 * 右クリック時にポップアップメニュー表示します。
	 */
	@Override
	public final void handleMouse(MouseEvent e) {

		//右クリックの場合は、メニューを表示します。
		if(SwingUtilities.isRightMouseButton(e)) {

			//詳細表示が実行されない場合、メニュー表示を抑制します。
			if(owner.item == null)return;

			//ここまでこれたら、メニューアイテムを動的生成します。
			this.popup = new JPopupMenu();

			//全情報のコピー
			this.popup.add(this.copyItem);

			//省略版のコピー
			this.popup.add(this.abridgedCopyItem);
			
			//合計素材のコピー
			if(owner.item.hasPrimary()){
				// The materials entry and its separator appear only for records whose hasPrimary
				// is true.
				this.popup.add(new JSeparator());
				this.popup.add(this.materialCopyItem);
			}
			
			this.popup.add(new JSeparator());
			this.popup.add(new JSeparator());

			// getPart is read for indices 0 to 4, so one submenu is built for each of five parts.
			Build build = owner.item.getBuild();
			
			//装着防具の情報
			for(int i = 0; i < 5; i++) {

				Armor part = build.getPart(i);

				// Submenu titled by the part name; its first entry repeats the name as a plain
				// label that cannot be clicked.
				JMenu sub = new JMenu(part.name);

				sub.add(new JLabel("　■" + part.name + "■"));
				sub.add(new JSeparator());
				sub.add(new JSeparator());

				//装備メニュー（除外）
				EquipMenuItem excludeItem = new EquipMenuItem(part, SlotState.JYOGAI);
				// New menu items are created on every click. handleAction tells them apart by class,
				// not by identity.
				excludeItem.addActionListener(this);
				sub.add(excludeItem);

				//装備メニュー（固定）
				EquipMenuItem equipItem = new EquipMenuItem(part, SlotState.KOTEI);
				equipItem.addActionListener(this);
				sub.add(equipItem);

				//カードスキル情報
				ItemFilter.addCardDetails(sub, part);
				// Card skill details were appended by ItemFilter just above, so they follow the
				// exclude and fix entries.
				this.popup.add(sub);
			}

			//装着護符の情報
			Set charms = owner.item.getCharms();

			// The separator is added only when at least one charm menu follows it.
			if(!charms.isEmpty()) {
				this.popup.add(new JSeparator());
			}

			for(Iterator it = charms.iterator();it.hasNext();) {

				Charm charm = (Charm)it.next();

				JMenu charmMenu = new JMenu(charm.name);

				charmMenu.add(new JLabel("　■" + charm.name + "■"));
				charmMenu.add(new JSeparator());
				charmMenu.add(new JSeparator());

				//護符を除外する
				ExcludeMenuItem item = new ExcludeMenuItem(charm);
				// Charms offer only exclusion, which is handled by the ExcludeMenuItem branch of
				// handleAction.
				item.addActionListener(this);
				charmMenu.add(item);

				ItemFilter.addUnitDetails(charmMenu, charm);
				this.popup.add(charmMenu);
			}

			// Shown at the click point, relative to the component that received the event.
			this.popup.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * メニューアクション
	 */
	@Override
	public final void handleAction(ActionEvent e) {

		//textPaneのコピー時
		if(e.getSource().equals(this.copyItem)) {

			Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();

			//テキストは出力されていない場合、空データにします。
			if(owner.formatter == null || this.textArea.getText().trim().length() == 0) {
				// With no formatter yet, or only whitespace in the area, an empty string replaces
				// the clipboard contents instead of leaving them as they were.
				cb.setContents(new StringSelection(""), null);

			//テキストパネルの状態をクリップボードにコピー
			}else {
				// The text is formatted again from the stored source and item rather than read
				// back from the text area.
				String full = owner.formatter.formatDetails(owner.source, owner.item);
				StringSelection select = new StringSelection(full);
				cb.setContents(select, null);
			}

		//textPaneの抽象コピー時
		}else if(e.getSource().equals(this.abridgedCopyItem)) {

			Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();

			//テキストは出力されていない場合、空データにします。
			if(owner.formatter == null || this.textArea.getText().trim().length() == 0) {
				cb.setContents(new StringSelection(""), null);

				//テキストパネルの状態をクリップボードにコピー
			}else {
				// formatSummary builds the abridged text from the same inputs as the full copy.
				String summary = owner.formatter.formatSummary(owner.source, owner.item);
				StringSelection select = new StringSelection(summary);
				cb.setContents(select, null);
			}

		//装備品の固定/除外時
		}else if(e.getSource() instanceof EquipMenuItem) {

			//保存済みのフィルタ区分・状態を復帰します。
			Setting labels = owner.formatter.labels;

			//保存したラベルがnullでない場合、ラベルの状態を復帰させます。
			if(labels != null) {

				//フィルタ区分コンボに、フィルタ設定値をセットします。
				AppState.skillSearchPanel.classSelector.selectButton(labels.kind);

				//フィルタ状態コンボに、フィルタ設定値をセットします。
				AppState.skillSearchPanel.genderSelector.selectButton(labels.state);

				//フィルタ詳細の値も復帰します。
				AppState.config.modeA = labels.state;
				// modeA takes the saved state and modeB the saved kind; modeB then decides which
				// slot row is shown.
				AppState.config.modeB = labels.kind;
				
				ComboPanel[][] combos = AppState.skillSearchPanel.slots;
				
				// Row 0 of slots is visible only when modeB is 1, and row 1 only when it is 2; any
				// other value hides both rows. The loop runs over row 0's length for both rows.
				for(int i = 0; i < combos[0].length; i++) {
					combos[0][i].setVisible(AppState.config.modeB == 1);
					combos[1][i].setVisible(AppState.config.modeB == 2);
				}

				// The extra option combos follow the same rule: index 0 shows for mode 1, and
				// index 1 for mode 2.
				JComboBox[] extras = AppState.skillSearchPanel.slotOptionCombos;

				extras[0].setVisible(AppState.config.modeB == 1);
				extras[1].setVisible(AppState.config.modeB == 2);
			}

			EquipMenuItem item = (EquipMenuItem)e.getSource();
			Armor part = item.getTarget();

			//除外が選択されている場合
			if(item.isExclude()) {
				// Exclusion adds the part name to its group's set in the rule table and marks that
				// group with mode 1.
				AppState.config.ruleTable.sets()[part.groupIndex].add(part.name);
				AppState.config.ruleTable.modes()[part.groupIndex] = 1;

			//固定が選択されている場合
			}else {
				// Fixing stores a single name for the group, replacing any earlier one, and marks
				// the group with mode 2.
				AppState.config.ruleTable.names()[part.groupIndex] = part.name;
				AppState.config.ruleTable.modes()[part.groupIndex] = 2;
			}

			// Runs after either change, once the rule table holds the new name and mode.
			AppState.saveManager.syncSelection();

		//護石の除外時
		}else if(e.getSource() instanceof ExcludeMenuItem) {

			//保存済みのフィルタ区分・状態を復帰します。
			Setting labels = owner.formatter.labels;

			//保存したラベルがnullでない場合、ラベルの状態を復帰させます。
			if(labels != null) {

				//フィルタ区分コンボに、フィルタ設定値をセットします。
				AppState.skillSearchPanel.classSelector.selectButton(labels.kind);

				//フィルタ状態コンボに、フィルタ設定値をセットします。
				AppState.skillSearchPanel.genderSelector.selectButton(labels.state);

				//フィルタ詳細の値も復帰します。
				AppState.config.modeA = labels.state;
				AppState.config.modeB = labels.kind;
				
				ComboPanel[][] combos = AppState.skillSearchPanel.slots;
				
				for(int i = 0; i < combos[0].length; i++) {
					combos[0][i].setVisible(AppState.config.modeB == 1);
					combos[1][i].setVisible(AppState.config.modeB == 2);
				}

				JComboBox[] extras = AppState.skillSearchPanel.slotOptionCombos;

				extras[0].setVisible(AppState.config.modeB == 1);
				extras[1].setVisible(AppState.config.modeB == 2);
			}

			ExcludeMenuItem item = (ExcludeMenuItem)e.getSource();
			 // Charms always use group index 5 in the rule table, with the same exclusion mode 1
			 // that armor groups use.
			 AppState.config.ruleTable.sets()[5].add(item.getTarget().name);
			 AppState.config.ruleTable.modes()[5] = 1;
			 
			 AppState.saveManager.syncSelection();
					
		//合計素材をコピー時
		}else if(e.getSource().equals(this.materialCopyItem)) {
			// The material text comes straight from the record, not from the formatter.
			String mText = owner.item.getMaterialText();
			StringSelection select = new StringSelection(mText);
			Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
			cb.setContents(select, null);
		}
	}
}
