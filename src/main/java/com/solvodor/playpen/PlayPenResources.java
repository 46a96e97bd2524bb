/*
 * Integer resource handles, grouped by kind, that PlayPenView passes to Android lookups such as
 * findViewById, ArrayAdapter layouts, AlertDialog text and Context.getString. Fields given a value
 * in their declaration are compile-time constants, so code that reads them carries a copy of the
 * value. Fields declared blank and filled in a static block are not constants, so readers fetch
 * them from this class at run time, after its class initialisation has run. Each value must match
 * a real resource of its kind, or the lookup that uses it fails.
 */
package com.solvodor.playpen;

public final class PlayPenResources {

    /**
     * View ids. PlayPenView looks up its root, spinner, icon, name text and play button with
     * these, and reads the play button's background layer with play_button_background.
     */
    public static final class IdResources {
        public static final int action0 = 2131296262;
        public static final int action_bar = 2131296263;
        public static final int action_bar_activity_content = 2131296264;
        public static final int action_bar_container = 2131296265;
        public static final int action_bar_root = 2131296266;
        public static final int action_bar_spinner = 2131296267;
        public static final int action_bar_subtitle = 2131296268;
        public static final int action_bar_title = 2131296269;
        public static final int action_container = 2131296270;
        public static final int action_context_bar = 2131296271;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296273;
        public static final int action_menu_divider = 2131296274;
        public static final int action_menu_presenter = 2131296275;
        public static final int action_mode_bar = 2131296276;
        public static final int action_mode_bar_stub = 2131296277;
        public static final int action_mode_close_button = 2131296278;
        public static final int action_text = 2131296279;
        public static final int actions = 2131296280;
        public static final int activity_chooser_view_content = 2131296281;
        public static final int add = 2131296282;
        public static final int alertTitle = 2131296283;
        public static final int always = 2131296285;
        public static final int beginning = 2131296288;
        public static final int bottom = 2131296290;
        public static final int buttonPanel = 2131296293;
        public static final int cancel_action = 2131296294;
        public static final int checkbox = 2131296298;
        public static final int chronometer = 2131296300;
        public static final int collapseActionView = 2131296319;
        public static final int contentPanel = 2131296322;
        public static final int custom = 2131296326;
        public static final int customPanel = 2131296327;
        public static final int decor_content_parent = 2131296329;
        public static final int default_activity_button = 2131296330;
        public static final int disableHome = 2131296338;
        public static final int edit_query = 2131296339;
        public static final int end = 2131296340;
        public static final int end_padder = 2131296341;
        public static final int expand_activities_button = 2131296345;
        public static final int expanded_menu = 2131296346;
        public static final int home = 2131296362;
        public static final int homeAsUp = 2131296363;
        public static final int icon = 2131296364;
        public static final int icon_group = 2131296365;
        public static final int ifRoom = 2131296366;
        public static final int image = 2131296367;
        public static final int info = 2131296368;
        /**
         * Blank final, assigned in the static block below; PlayPenView finds the volume ImageView
         * with it.
         */
        public static final int iv_volume_icon;
        public static final int line1 = 2131296384;
        public static final int line3 = 2131296385;
        public static final int listMode = 2131296386;
        public static final int list_item = 2131296387;
        public static final int media_actions = 2131296400;
        public static final int middle = 2131296402;
        public static final int multiply = 2131296404;
        public static final int never = 2131296406;
        public static final int none = 2131296407;
        public static final int normal = 2131296408;
        public static final int notification_background = 2131296409;
        public static final int notification_main_column = 2131296410;
        public static final int notification_main_column_container = 2131296411;
        public static final int parentPanel = 2131296415;
        /**
         * Id of a layer inside the play button's LayerDrawable background, not of a view;
         * PlayPenView tints that layer.
         */
        public static final int play_button_background;
        /**
         * Id of the play button, which PlayPenView casts to AppCompatButton.
         */
        public static final int play_pen_button;
        /**
         * Id of the order spinner, which PlayPenView casts to AppCompatSpinner, although the name
         * says button.
         */
        public static final int play_pen_order_button;
        /**
         * Id of the root view that PlayPenView colours with setBackground; the layout with the
         * same name lives in LayoutResources as a separate value.
         */
        public static final int play_pen_view;
        public static final int progress_circular = 2131296422;
        public static final int progress_horizontal = 2131296423;
        /**
         * Id of the TextView that shows the formatted puzzle info and takes the callback's text
         * colour.
         */
        public static final int puzzle_volume_name;
        public static final int radio = 2131296428;
        public static final int right_icon = 2131296432;
        public static final int right_side = 2131296433;
        public static final int screen = 2131296439;
        public static final int scrollIndicatorDown = 2131296441;
        public static final int scrollIndicatorUp = 2131296442;
        public static final int scrollView = 2131296443;
        public static final int search_badge = 2131296445;
        public static final int search_bar = 2131296446;
        public static final int search_button = 2131296447;
        public static final int search_close_btn = 2131296448;
        public static final int search_edit_frame = 2131296449;
        public static final int search_go_btn = 2131296450;
        public static final int search_mag_icon = 2131296451;
        public static final int search_plate = 2131296452;
        public static final int search_src_text = 2131296453;
        public static final int search_voice_btn = 2131296454;
        public static final int select_dialog_listview = 2131296455;
        public static final int shortcut = 2131296457;
        public static final int showCustom = 2131296458;
        public static final int showHome = 2131296459;
        public static final int showTitle = 2131296460;
        public static final int spacer = 2131296465;
        public static final int split_action_bar = 2131296466;
        public static final int src_atop = 2131296467;
        public static final int src_in = 2131296468;
        public static final int src_over = 2131296469;
        public static final int status_bar_latest_event_content = 2131296471;
        public static final int submenuarrow = 2131296472;
        public static final int submit_area = 2131296473;
        public static final int tabMode = 2131296474;
        public static final int text = 2131296476;
        public static final int text2 = 2131296477;
        public static final int textSpacerNoButtons = 2131296478;
        public static final int time = 2131296484;
        public static final int title = 2131296485;
        public static final int title_template = 2131296487;
        public static final int top = 2131296489;
        public static final int topPanel = 2131296490;
        public static final int up = 2131296508;
        public static final int useLogo = 2131296509;
        public static final int volume_info_view = 2131296513;
        public static final int withText = 2131296516;
        public static final int wrap_content = 2131296517;

        static {
            // Runs once, when IdResources is first initialised, and gives each blank final its
            // value; every one must be assigned here exactly once or the class does not compile.
            iv_volume_icon = 2131296377;
            play_button_background = 2131296418;
            play_pen_button = 2131296419;
            play_pen_order_button = 2131296420;
            play_pen_view = 2131296421;
            puzzle_volume_name = 2131296427;
        }

    }

    /**
     * Layout resource ids; PlayPenView uses the two order-item layouts when it builds the spinner
     * adapter.
     */
    public static final class LayoutResources {
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_menu_item_layout = 2131427330;
        public static final int abc_action_menu_layout = 2131427331;
        public static final int abc_action_mode_bar = 2131427332;
        public static final int abc_action_mode_close_item_material = 2131427333;
        public static final int abc_activity_chooser_view = 2131427334;
        public static final int abc_activity_chooser_view_list_item = 2131427335;
        public static final int abc_alert_dialog_button_bar_material = 2131427336;
        public static final int abc_alert_dialog_material = 2131427337;
        public static final int abc_dialog_title_material = 2131427339;
        public static final int abc_expanded_menu_layout = 2131427340;
        public static final int abc_list_menu_item_checkbox = 2131427341;
        public static final int abc_list_menu_item_icon = 2131427342;
        public static final int abc_list_menu_item_layout = 2131427343;
        public static final int abc_list_menu_item_radio = 2131427344;
        public static final int abc_popup_menu_header_item_layout = 2131427345;
        public static final int abc_popup_menu_item_layout = 2131427346;
        public static final int abc_screen_content_include = 2131427347;
        public static final int abc_screen_simple = 2131427348;
        public static final int abc_screen_simple_overlay_action_mode = 2131427349;
        public static final int abc_screen_toolbar = 2131427350;
        public static final int abc_search_dropdown_item_icons_2line = 2131427351;
        public static final int abc_search_view = 2131427352;
        public static final int abc_select_dialog_material = 2131427353;
        /**
         * Item layout for the spinner's closed state, passed to the ArrayAdapter constructor, so
         * it must suit ArrayAdapter's default TextView binding.
         */
        public static final int item_play_order_title;
        /**
         * Drop-down row layout, set through setDropDownViewResource; same TextView rule as the
         * item above.
         */
        public static final int item_play_order_title_selected;
        public static final int notification_action = 2131427387;
        public static final int notification_action_tombstone = 2131427388;
        public static final int notification_media_action = 2131427389;
        public static final int notification_media_cancel_action = 2131427390;
        public static final int notification_template_big_media = 2131427391;
        public static final int notification_template_big_media_custom = 2131427392;
        public static final int notification_template_big_media_narrow = 2131427393;
        public static final int notification_template_big_media_narrow_custom = 2131427394;
        public static final int notification_template_custom_big = 2131427395;
        public static final int notification_template_icon_group = 2131427396;
        public static final int notification_template_lines_media = 2131427397;
        public static final int notification_template_media = 2131427398;
        public static final int notification_template_media_custom = 2131427399;
        public static final int notification_template_part_chronometer = 2131427400;
        public static final int notification_template_part_time = 2131427401;
        public static final int play_pen_view = 2131427402;
        public static final int select_dialog_item_material = 2131427407;
        public static final int select_dialog_multichoice_material = 2131427408;
        public static final int select_dialog_singlechoice_material = 2131427409;
        public static final int support_simple_spinner_dropdown_item = 2131427410;

        static {
            // Assigns the two blank finals above when LayoutResources is first initialised.
            item_play_order_title = 2131427380;
            item_play_order_title_selected = 2131427381;
        }

    }

    /**
     * String resource ids; PlayPenView uses the no-puzzles dialog pair and the puzzle info format
     * string.
     */
    public static final class StringResources {
        public static final int abc_action_bar_home_description = 2131689472;
        public static final int abc_action_bar_up_description = 2131689473;
        public static final int abc_action_menu_overflow_description = 2131689474;
        public static final int abc_action_mode_done = 2131689475;
        public static final int abc_activity_chooser_view_see_all = 2131689476;
        public static final int abc_activitychooserview_choose_application = 2131689477;
        public static final int abc_capital_off = 2131689478;
        public static final int abc_capital_on = 2131689479;
        public static final int abc_font_family_body_1_material = 2131689480;
        public static final int abc_font_family_body_2_material = 2131689481;
        public static final int abc_font_family_button_material = 2131689482;
        public static final int abc_font_family_caption_material = 2131689483;
        public static final int abc_font_family_display_1_material = 2131689484;
        public static final int abc_font_family_display_2_material = 2131689485;
        public static final int abc_font_family_display_3_material = 2131689486;
        public static final int abc_font_family_display_4_material = 2131689487;
        public static final int abc_font_family_headline_material = 2131689488;
        public static final int abc_font_family_menu_material = 2131689489;
        public static final int abc_font_family_subhead_material = 2131689490;
        public static final int abc_font_family_title_material = 2131689491;
        public static final int abc_search_hint = 2131689492;
        public static final int abc_searchview_description_clear = 2131689493;
        public static final int abc_searchview_description_query = 2131689494;
        public static final int abc_searchview_description_search = 2131689495;
        public static final int abc_searchview_description_submit = 2131689496;
        public static final int abc_searchview_description_voice = 2131689497;
        public static final int abc_shareactionprovider_share_with = 2131689498;
        public static final int abc_shareactionprovider_share_with_application = 2131689499;
        public static final int abc_toolbar_collapse_description = 2131689500;
        /**
         * Message of the dialog shown when play is pressed while PlayPenView's noPuzzles flag is
         * set.
         */
        public static final int no_puzzles_dialog_message;
        /**
         * Title of that same dialog.
         */
        public static final int no_puzzles_dialog_title;
        public static final int play_pen_btn_text = 2131689593;
        public static final int play_pen_order_description = 2131689594;
        /**
         * Format string filled with three arguments in order: name, subtitle and extra
         * description. The result goes through Html.fromHtml, so the text may use simple HTML
         * markup.
         */
        public static final int puzzle_info_text;
        public static final int search_menu_title = 2131689610;
        public static final int status_bar_notification_info_overflow = 2131689618;
        public static final int volume_icon_description = 2131689621;

        static {
            // Assigns the three blank string ids when StringResources is first initialised.
            no_puzzles_dialog_message = 2131689586;
            no_puzzles_dialog_title = 2131689587;
            puzzle_info_text = 2131689597;
        }

    }

}
