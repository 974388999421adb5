package app.config;

import app.build.FilterSettings;

/**
 * Global holders shared across the UI. The view fields stay null until assigned. The filter
 * settings, task manager and result holder exist from class load.
 */
public final class AppState {
    public static FilterSettings filterSettings = new FilterSettings();
    public static ui.filter.ItemTable filterItemTable;
    public static ui.filter.FilterPanel filterPanel;
    public static ui.search.ItemTable searchTable;
    public static ui.search.SearchPanel searchPanel;
    public static ui.equip.FilterTable equipFilterTable;
    public static ui.equip.FilterPanel equipFilterPanel;
    public static ui.amulet.ItemTable amuletTable;
    public static ui.amulet.AmuletEditorPanel amuletPanel;
    public static search.SkillSearchTask skillTask = null;
    public static search.TaskManager taskManager = new search.TaskManager();
    public static search.ResultHolder resultHolder = new search.ResultHolder();
}
