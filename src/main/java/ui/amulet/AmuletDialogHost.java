package ui.amulet;

import app.armor.GearSet;

/**
 * お守り登録ダイアログからの通知先
 */
public interface AmuletDialogHost {
    /** 入力されたお守りを登録する (null は無視される) */
    void register(GearSet item);

    /** ダイアログを閉じる */
    void close();
}
