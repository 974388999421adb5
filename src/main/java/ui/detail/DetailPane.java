/*
 * Scroll pane that shows a build's formatted detail text in a line-wrapping text area. It also
 * keeps the filter settings, formatter and record from the last show call, so the right-click menu
 * can reformat or act on the same data.
 */
package ui.detail;

import app.build.Build;
import app.build.FilterSettings;
import app.build.RecordSource;
import app.config.EquipmentData;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * 詳細の表示パネルです。
 * 
 *
 */
public final class DetailPane extends JScrollPane{

	private JTextArea textArea = new JTextArea();
	
	/**
	 * Set together by show and read by DetailPopup; item stays null until the first show, and that
	 * null suppresses the menu.
	 */
	FilterSettings source;
	Build formatter;
	RecordSource item;

	public DetailPane () {
		this.textArea.setLineWrap(true);
		this.textArea.setFont(EquipmentData.sansFont11);
		this.textArea.addMouseListener(new DetailPopup(this, this.textArea));
		
		this.setViewportView(this.textArea);
	}

	/**
	 * 指定されたビルデータ（フィルタ区分・フォーマッター・ビルアイテム）を表示します
	 * 
	 * @param source
	 * @param formatter
	 * @param item
	 */
	public final void show(FilterSettings source, Build formatter, RecordSource item){
		this.source = source;
		this.formatter = formatter;
		this.item = item;
		
		StringBuilder sb = new StringBuilder();
		sb.append(formatter.formatDetails(source, item));
	
		this.textArea.setText(sb.toString());

		// Moves the caret to the start so the view shows the beginning of the new text.
		this.textArea.setCaretPosition(0);
	}
}
