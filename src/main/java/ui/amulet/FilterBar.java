/*
 * Builds a charm-editing panel with absolute positioning: a titled box holds a charm-name combo, a
 * slot combo and two skill-name/value pairs, with close, clear and register buttons below it. The
 * two skill text fields are read-only. One at a time is the active field; a mouse press picks it
 * through highlightField, and setActiveText writes into it and hands the selection to the other
 * field. Register reads every control, builds a GearSet or null, passes it to the AmuletDialogHost
 * and then reactivates the first skill field. Clear resets every control to its starting state.
 */
package ui.amulet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import app.config.AppState;
import app.armor.GearSet;
import app.config.WheelComboBox;
import ui.CompactButton;

public final class FilterBar extends JPanel implements ActionListener, MouseListener
{
	private CompactButton registerButton;		// 「登録」ボタン
	private CompactButton closeButton;			// 「閉じる」ボタン
	private CompactButton clearButton;			// 「クリア」ボタン
	
	private JPanel boxPanel;					// コントロール配置パネル
	
	private JLabel charmLabel;					// お守りラベル
	private JComboBox charmCombo;				// お守り名コンボ
	
	private JLabel slotLabel;					// スロラベル
	private JComboBox slotCombo;				// スロ数コンボ
	
	private JLabel skillLabel1;					// スキル系統ラベル１
	private JTextField skillField1;				// スキル系統テキスト１
	private JLabel valueLabel1;					// 値ラベル１
	private JComboBox valueCombo1;				// 値コンボ１
	
	private JLabel skillLabel2;					// スキル系統ラベル２
	private JTextField skillField2;				// スキル系統テキスト２
	private JLabel valueLabel2;					// 値ラベル２
	private JComboBox valueCombo2;				// 値コンボ２
	
	/**
	 * Taken from the panel, not from a text field, so an unselected field shares the panel's
	 * background.
	 */
	private Color defaultBackground;			// テキストのデフォルト背景色
	private Border defaultBorder;				// テキストのデフォルト枠
	private Color selectedBackground;			// テキストの選択時背景色
	private Border selectedBorder;				// テキストの選択時枠
	
	/**
	 * Choices for the slot combo; actionPerformed casts the selected item to Integer, so every
	 * entry must stay an Integer.
	 */
	private static final Object[] slotLevels
	=	{ 0, 1, 2, 3 };
	/**
	 * Values run from 15 down to -10, with a blank entry at index 15 between 1 and -1. Index 15 is
	 * selected at start and after clear. actionPerformed reads a blank selection as value 0, so
	 * that skill pair is dropped on register. Adding or removing entries before the blank changes
	 * the index it sits at.
	 */
	private static final Object[] valueLevels
	=	{ 15, 14, 13, 12, 11, 10,  9,  8,  7,  6,  5,  4,  3,  2,  1,
	      "", -1, -2, -3, -4, -5, -6, -7, -8, -9, -10 };
	
	//--------------------------------------------
	// 編集対象となるテキストフィールドのリスト
	//--------------------------------------------
	private List fields = new ArrayList();
	
	// 編集対象テキストフィールド
	private JTextField activeField;				
	
	// ダイアログとの通信リスナー
	private AmuletDialogHost listener;
	
	//--------------------------------
	// コンストラクタ
	//--------------------------------
	public FilterBar( AmuletDialogHost listener )
	{
		// actionPerformed calls register and close on this host.
		this.listener = listener;
		
		//--------------------------
		// コンポーネントを生成する
		//--------------------------
		this.buildComponents();
		
		//------------------------------------------------
		// コンポーネントをあるべき場所にセットしてゆく
		//------------------------------------------------
		// １段目
		int x = 10;
		// Positions rely on the sizes set in buildComponents, because the null layouts place
		// components only by these coordinates. Each label goes at y=20 and its control one label
		// height lower, at y=40. x then steps by the control width plus 3: charm at 10, slot at
		// 113, skill 1 at 166, value 1 at 269, skill 2 at 322 and value 2 at 425, which ends at
		// 475 inside the 500-wide box.
		int y = 20;
		this.charmLabel.setLocation(x, y);
		x += 0;
		y += this.charmLabel.getHeight();
		this.charmCombo.setLocation(x, y);
		x += this.charmCombo.getWidth() + 3;
		y  = 20;
		this.slotLabel.setLocation(x, y);
		x += 0;
		y += this.slotLabel.getHeight();
		this.slotCombo.setLocation(x, y);
		x += this.slotCombo.getWidth() + 3;
		y  = 20;
		this.skillLabel1.setLocation(x, y);
		x += 0;
		y += this.skillLabel1.getHeight();
		this.skillField1.setLocation(x, y);
		x += this.skillField1.getWidth() + 3;
		y  = 20;
		this.valueLabel1.setLocation(x, y);
		x += 0;
		y += this.valueLabel1.getHeight();
		this.valueCombo1.setLocation(x, y);
		x += this.valueCombo1.getWidth() + 3;
		y  = 20;
		this.skillLabel2.setLocation(x, y);
		x += 0;
		y += this.skillLabel2.getHeight();
		this.skillField2.setLocation(x, y);
		x += this.skillField2.getWidth() + 3;
		y  = 20;
		this.valueLabel2.setLocation(x, y);
		x += 0;
		y += this.valueLabel2.getHeight();
		this.valueCombo2.setLocation(x, y);
		
		// ２段目
		x = 3;
		// The button row starts one pixel below the 90-high box, at y=91.
		y = this.boxPanel.getHeight() + 1;
		this.closeButton.setLocation(x, y);
		x += this.closeButton.getWidth() + 3;
		y  = this.boxPanel.getHeight() + 1;
		this.clearButton.setLocation(x, y);
		// Register is right-aligned to the box at 500 - 130 - 3 = 367, while close sits at x=3 and
		// clear at 3 + 130 + 3 = 136.
		x  = this.boxPanel.getWidth() - this.registerButton.getWidth() - 3;
		y  = this.boxPanel.getHeight() + 1;
		this.registerButton.setLocation(x, y);		
	}

	//----------------------------------------
	// コンポーネントを生成/設定する
	//----------------------------------------
	private void buildComponents()
	{
		// With a null layout, children keep exactly the sizes set here and the locations set in
		// the constructor; the preferred size tells the parent how much room the panel wants.
		this.setLayout(null);
		this.setPreferredSize(new Dimension(900, 130));	// サイズ指定
		
		//------------------------------------
		// テキストフィールドの選択/未選択時
		//------------------------------------
		// デフォルト色
		this.defaultBackground = this.getBackground();
		this.defaultBorder     = new LineBorder(Color.BLUE);
		
		//----------------------------------
		// テキストフィールドの選択時の色
		//----------------------------------
		this.selectedBackground = Color.WHITE;
		this.selectedBorder     = new LineBorder(Color.BLACK);
		
		//--------------------
		// コントロール配置箱
		//--------------------
		TitledBorder border = new TitledBorder("お守りを編集する");
		// The box also uses a null layout, so the constructor's coordinates are relative to this
		// box.
		this.boxPanel = new JPanel(null);
		// The constructor reads this size to place the buttons, so changing it moves the button
		// row.
		this.boxPanel.setSize(new Dimension(500, 90));
		this.boxPanel.setBorder(border);
		this.add(this.boxPanel);
		
		//------------------------
		// 見出しラベル群を配置
		//------------------------
		//　見出し１：お守り
		this.charmLabel = new JLabel("お守り");
		this.charmLabel.setSize(new Dimension(135, 20));
		this.boxPanel.add(this.charmLabel);
		
		//　見出し１：スロ数
		this.slotLabel = new JLabel("スロ");
		this.slotLabel.setSize(new Dimension(135, 20));
		this.boxPanel.add(this.slotLabel);
				
		// 見出し１：スキル系統１
		this.skillLabel1 = new JLabel("スキル系統１");
		this.skillLabel1.setSize(new Dimension(135, 20));
		this.boxPanel.add(this.skillLabel1);
				
		// 見出し１：値１
		this.valueLabel1 = new JLabel("値１");
		this.valueLabel1.setSize(new Dimension(135, 20));
		this.boxPanel.add(this.valueLabel1);
				
		// 見出し１：スキル系統２
		this.skillLabel2 = new JLabel("スキル系統２");
		this.skillLabel2.setSize(new Dimension(135, 20));
		this.boxPanel.add(this.skillLabel2);
				
		// 見出し１：値２
		this.valueLabel2 = new JLabel("値２");
		this.valueLabel2.setSize(new Dimension(135, 20));
		this.boxPanel.add(this.valueLabel2);
		
		//-----------------
		// テキスト・選択
		//-----------------
		//  お守り選択コンボ
		List names = AppState.gearSets;
		// Copies each GearSet's name into the combo items; register reads the selected item back
		// as a String.
		Object[] array = new Object[names.size()];
		for( int i = 0; i < array.length; i++ )
		{
			array[i] = ((GearSet)names.get(i)).name;
		}
		// コンボ生成
		this.charmCombo = new WheelComboBox(array);
		// Selecting index 0 requires AppState.gearSets to hold at least one entry.
		this.charmCombo.setSelectedIndex(0);
		this.charmCombo.setSize(new Dimension(100, 25));
		// The row count equals the number of names, so the whole list opens without scrolling.
		this.charmCombo.setMaximumRowCount(names.size());
		this.boxPanel.add(this.charmCombo);
		
		// スロ数選択コンボ
		this.slotCombo = new WheelComboBox(slotLevels);
		this.slotCombo.setSize(new Dimension(50, 25));
		this.slotCombo.setMaximumRowCount(slotLevels.length);
		this.boxPanel.add(this.slotCombo);
		
		// スキル系統１
		this.skillField1 = new JTextField();
		this.skillField1.setSize(new Dimension(100, 25));
		// Skill field 1 starts with the selected look and field 2 with the default look, matching
		// activeField = skillField1 below.
		this.skillField1.setBackground(this.selectedBackground);
		this.skillField1.setBorder(this.selectedBorder);
		// Not editable, so text reaches the skill fields only through setActiveText or the clear
		// action.
		this.skillField1.setEditable(false);
		// A press on this field goes through mousePressed to highlightField and makes it the
		// active field.
		this.skillField1.addMouseListener(this); 	// マウスリスナ設定
		this.boxPanel.add(this.skillField1);
		
		// 値１
		this.valueCombo1 = new WheelComboBox(valueLevels);
		this.valueCombo1.setSize(new Dimension(50, 25));
		// Index 15 is the blank entry of valueLevels, so no value is chosen at first.
		this.valueCombo1.setSelectedIndex(15);
		this.valueCombo1.setMaximumRowCount(valueLevels.length);
		this.boxPanel.add(this.valueCombo1);
		
		// スキル系統２
		this.skillField2 = new JTextField();
		this.skillField2.setSize(new Dimension(100, 26));
		this.skillField2.setBackground(this.defaultBackground);
		this.skillField2.setBorder(this.defaultBorder);
		this.skillField2.setEditable(false);
		this.skillField2.addMouseListener(this); 	// マウスリスナ設定
		this.boxPanel.add(this.skillField2);
		
		// 値２
		this.valueCombo2 = new WheelComboBox(valueLevels);
		this.valueCombo2.setSize(new Dimension(50, 25));
		this.valueCombo2.setSelectedIndex(15);
		this.valueCombo2.setMaximumRowCount(valueLevels.length);
		this.boxPanel.add(this.valueCombo2);
		
		//------------------------------------
		// 編集対象テキストフィールドの編集
		//------------------------------------
		// リストへ登録
		this.fields.add(this.skillField1);
		this.fields.add(this.skillField2);
		
		// 初期値
		this.activeField = skillField1;
		
		//----------------
		// ボタン・配置
		//----------------
		// 登録ボタン
		this.registerButton = new CompactButton("登録");
		this.registerButton.setSize(new Dimension(130, 25));
		// All three buttons share this panel as listener; actionPerformed tells them apart by
		// event source.
		this.registerButton.addActionListener(this);
		this.add(registerButton);

		// 閉じるボタン
		this.closeButton = new CompactButton("閉じる");
		this.closeButton.setSize(new Dimension(130, 25));
		this.closeButton.addActionListener(this);
		this.add(closeButton);

		// クリアボタン
		this.clearButton = new CompactButton("クリア");
		this.clearButton.setSize(new Dimension(130, 25));
		this.clearButton.addActionListener(this);
		this.add(clearButton);
	}

	//-----------------------------------------
	// イベントリスナ (from MouseListener)
	//-----------------------------------------
	public final void mouseClicked(MouseEvent e) {}
	public final void mouseEntered(MouseEvent e) {}
	public final void mouseExited(MouseEvent e)  {}
	
	public final void mousePressed(MouseEvent e)
	{
		// Only a press on a listed skill field changes the active field, and the cast below relies
		// on this check.
		if ( this.fields.contains( e.getSource() ) )
			this.highlightField( (JTextField)e.getSource() );
	}
	
	public final void mouseReleased(MouseEvent e) {}
		
	//-------------------------------------------
	// イベントリスナ (from ActionListener)
	//-------------------------------------------
	public final void actionPerformed(ActionEvent e)
	{
		//------------------------------------------
		// 「登録」ボタンを押して、お守りを登録する
		//------------------------------------------
		if ( this.registerButton == e.getSource() )
		{
			//--------------------------------
			// 各コントロールの状態を読み取る
			//--------------------------------
			// 　お守りコンボ
			String name = (String)this.charmCombo.getSelectedItem();
			// スロ数コンボ
			int sloCount = ((Integer)this.slotCombo.getSelectedItem()).intValue();
			
			//スキル系統１＆値１
			List grades = new ArrayList();
			// A skill pair {index, value} is added only when c is non-negative and the value is
			// non-zero. The blank value entry is a String rather than an Integer, so vCount stays
			// 0 and the pair is skipped. Example: a name at index 4 with -3 selected gives {4,
			// -3}.
			String fname = this.skillField1.getText();		// テキスト
			int c = AppState.SkillNames.indexOf(fname);
			Object otval = this.valueCombo1.getSelectedItem();
			int vCount = 0;
			if (otval instanceof Integer)
			{
				vCount = ((Integer)otval).intValue();
			}
			if (c >= 0 && vCount != 0)
			{
				grades.add(new int[] { c, vCount });
			}
			
			// スキル系統２＆値２
			fname  = this.skillField2.getText();		// テキスト
			// The second pair follows the same rules and comes after the first in the skills
			// array, so a pair from field 2 alone becomes the first skill.
			c  = AppState.SkillNames.indexOf(fname);
			otval = this.valueCombo2.getSelectedItem();
			vCount = 0;
			if (otval instanceof Integer)
			{
				vCount = ((Integer)otval).intValue();
			}
			if (c >= 0 && vCount != 0)
			{
				grades.add(new int[] { c, vCount });			
			}
			
			// お守りをつくる
			GearSet moru = null;
			// A GearSet is built only when there are slots or at least one pair; with zero slots
			// and no pairs, moru stays null and the host receives null.
			if (sloCount != 0 || !grades.isEmpty())
			{
				moru = new GearSet(sloCount);
				moru.name = name;
				moru.setSkills(
						(int[][])grades.toArray(new int[][] {}));
				// Runs after name and skills are set, so it works on the final values.
				moru.updateSummary();				
			}
			
			// 「お守りを新しく登録する→」
			this.listener.register(moru);
			
			// 項目選択をスキル系統１に戻す。
			this.highlightField(this.skillField1);
			
			return;
		}
		//-----------------------
		// 「閉じる」ボタン操作
		//-----------------------
		else if ( this.closeButton == e.getSource() )
		{
			// 「閉じる」操作
			this.listener.close();
			return;
		}
		//--------------------------------
		// 「クリア」ボタン操作
		//--------------------------------
		else if ( this.clearButton == e.getSource() )
		{
			// コンソールを初期化する
			this.charmCombo.setSelectedIndex(0);;
			// Every control returns to its starting state: first charm, zero slots, blank skill
			// names and the blank value entry at index 15.
			this.slotCombo.setSelectedIndex(0);
			this.skillField1.setText("");
			this.valueCombo1.setSelectedIndex(15);
			this.skillField2.setText("");
			this.valueCombo2.setSelectedIndex(15);
			
			// スキル系統１を選択する
			this.highlightField(this.skillField1);
		}
	}
	
	//------------------------------------------------
	// 選択中のテキストフィールドに文字列をセットし、
	// 選択を他のフィールドへ移す
	//------------------------------------------------
	public final void setActiveText(String text)
	{
		// The text goes into the current active field, and then activeField moves on. current
		// keeps the field just written, because activeField is reassigned inside the loop. With
		// the two listed fields this toggles: writing while field 1 is active fills field 1 and
		// activates field 2, and the next call fills field 2 and reactivates field 1.
		this.activeField.setText(text);
		
		JTextField current = this.activeField;
		for( 
			Iterator i = this.fields.iterator();
			i.hasNext();
		)
		{
			JTextField f = (JTextField)i.next();
			if ( current != f )
			{
				// 他のフィールドを選択状態にする
				f.setBackground(this.selectedBackground);
				f.setBorder(this.selectedBorder);
				this.activeField = f;
			}
			else
			{
				// 元のフィールドは未選択に戻す
				f.setBackground(this.defaultBackground);
				f.setBorder(this.defaultBorder);
			}
		}
	}
	
	//------------------------------------------------
	// テキストフィールドの中から、他と違う色の框線付き
	// で表示させたいフィールドを 1 つ選択する
	//------------------------------------------------
	private void highlightField(JTextField field)
	{
		// The given field gets the selected look and becomes active; every other listed field gets
		// the default look. A field not in the list leaves every listed field unselected and
		// activeField unchanged.
		for( 
			Iterator i = this.fields.iterator();
			i.hasNext();
		)
		{
			JTextField f = (JTextField)i.next();
			if ( field == f )
			{
				// 背景色を変えてみる。
				f.setBackground(this.selectedBackground);
				
				// 框線を設定する。
				f.setBorder(this.selectedBorder);
				
				// アクティベート
				this.activeField = f;
			}
			else
			{
				// 背景色を元に戻す。
				f.setBackground(this.defaultBackground);
				
				// 框線を元に戻す。
				f.setBorder(this.defaultBorder);
			}
		}
	}
}
