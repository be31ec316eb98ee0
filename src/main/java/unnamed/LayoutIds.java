/*
 * Collects layout identifiers as int constants for code that refers to layouts by number. Each
 * value is a compile-time constant, so Java copies it into every class that uses it. After a value
 * changes, those classes must be recompiled or they keep the old number. Every value is distinct,
 * but declaration order does not follow numeric order.
 */
package unnamed;

/**
 * Layout resource IDs.
 */
public final class LayoutIds {

    /**
     * The 25 abc_ entries run from 0x7f030000 to 0x7f030018, one apart and in declaration order.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;
    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;
    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_list_item = 0x7f030008;
    public static final int abc_alert_dialog_button_bar_material = 0x7f030009;
    public static final int abc_alert_dialog_material = 0x7f03000a;
    public static final int abc_dialog_title_material = 0x7f03000b;
    public static final int abc_expanded_menu_layout = 0x7f03000c;
    public static final int abc_list_menu_item_checkbox = 0x7f03000d;
    public static final int abc_list_menu_item_icon = 0x7f03000e;
    public static final int abc_list_menu_item_layout = 0x7f03000f;
    public static final int abc_list_menu_item_radio = 0x7f030010;
    public static final int abc_popup_menu_item_layout = 0x7f030011;
    public static final int abc_screen_content_include = 0x7f030012;
    public static final int abc_screen_simple = 0x7f030013;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030014;
    public static final int abc_screen_toolbar = 0x7f030015;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030016;
    public static final int abc_search_view = 0x7f030017;
    public static final int abc_select_dialog_material = 0x7f030018;


    /**
     * The design entries run one apart from 0x7f030024 through 0x7f03002e.
     * design_bottom_sheet_dialog is declared further down but takes 0x7f030023, just before them.
     */
    public static final int design_layout_snackbar = 0x7f030024;
    public static final int design_layout_snackbar_include = 0x7f030025;
    public static final int design_layout_tab_icon = 0x7f030026;
    public static final int design_layout_tab_text = 0x7f030027;
    public static final int design_menu_item_action_area = 0x7f030028;

    public static final int design_navigation_item = 0x7f030029;
    public static final int design_navigation_item_header = 0x7f03002a;
    public static final int design_navigation_item_separator = 0x7f03002b;
    public static final int design_navigation_item_subheader = 0x7f03002c;
    public static final int design_navigation_menu = 0x7f03002d;
    public static final int design_navigation_menu_item = 0x7f03002e;

    /**
     * The notification template entries take 0x7f030038 to 0x7f03003f in declaration order.
     */
    public static final int notification_media_action = 0x7f030038;
    public static final int notification_media_cancel_action = 0x7f030039;
    public static final int notification_template_big_media = 0x7f03003a;
    public static final int notification_template_big_media_narrow = 0x7f03003b;
    public static final int notification_template_lines = 0x7f03003c;
    public static final int notification_template_media = 0x7f03003d;
    public static final int notification_template_part_chronometer = 0x7f03003e;
    public static final int notification_template_part_time = 0x7f03003f;


    /**
     * Declared away from its neighbours: its value sits directly below design_layout_snackbar, so
     * search by number, not by position, to find it.
     */
    public static final int design_bottom_sheet_dialog = 0x7f030023;



    /**
     * The three select-dialog layouts are one apart. support_simple_spinner_dropdown_item follows
     * them with the highest value in the class.
     */
    public static final int select_dialog_item_material = 0x7f030044;
    public static final int select_dialog_multichoice_material = 0x7f030045;
    public static final int select_dialog_singlechoice_material = 0x7f030046;

    public static final int support_simple_spinner_dropdown_item = 0x7f030047;


}
