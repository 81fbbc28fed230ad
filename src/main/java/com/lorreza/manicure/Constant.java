/*
 * Holds shared string keys, such as the text size keys for lists and web views, so the code that
 * stores a value and the code that reads it use the same name.
 */
package com.lorreza.manicure;

public class Constant {
    static String TABLE_PATH = "table_path";
    static String SELECTED_ID = "selected_id";
    static String DEF_TEXT_SIZE_LIST_KEY = "def_text_size_list_key";
    static String DEF_TEXT_SIZE_WEB_KEY = "def_text_size_web_key";
    static String TOOLBAR_TITLE_NAME = "toolbar_title_name";
    static String CURRENT_TEXT_SIZE_LIST_KEY = "current_text_size_list_key";
    static String SETTINGS_TEXT_KEY = "settings_text";
}
