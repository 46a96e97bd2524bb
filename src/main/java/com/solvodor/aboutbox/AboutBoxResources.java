/*
 * Holds fixed integer identifiers as public static final int fields, split into two nested
 * holders, AboutBoxStringIds and AboutBoxDrawableIds, which other code reads directly. Nothing
 * runs here beyond defining constants. Each field is a compile-time constant, so the Java compiler
 * copies its value into every class that reads it, and a changed number takes effect in those
 * classes only after they are recompiled. The two groups use separate numeric ranges, but as plain
 * ints the compiler will not stop a value from one group being passed where one from the other is
 * expected.
 */
package com.solvodor.aboutbox;

/**
 * Declares no fields of its own and only groups the two nested holders; being final it cannot be
 * subclassed, and any instance made through its implicit public constructor carries no state.
 */
public final class AboutBoxResources {

    /**
     * Every value here lies between 2131689472 and 2131689618, above the largest drawable value of
     * 2131230911, so the range alone tells which group a number belongs to. Declaration order is
     * not numeric order: the egab_ entries are declared first yet hold higher values than the abc_
     * entries below them.
     */
    public static final class AboutBoxStringIds {

        /**
         * The egab_ entries run from 2131689529 here to 2131689552 at egab_website_log_event,
         * giving 24 constants with no gaps, and their values rise in alphabetical order of name.
         * Each value is written out rather than computed, so editing one entry shifts no other.
         */
        public static final int egab_about_screen_title = 2131689529;

        public static final int egab_acknowledgements = 2131689530;

        public static final int egab_acknowledgements_log_event = 2131689531;

        public static final int egab_author = 2131689532;

        public static final int egab_can_not_open = 2131689533;

        public static final int egab_contact_log_event = 2131689534;

        public static final int egab_contact_support = 2131689535;

        public static final int egab_email_body_prompt = 2131689536;

        public static final int egab_facebook_label = 2131689537;

        public static final int egab_facebook_log_event = 2131689538;

        public static final int egab_guide = 2131689539;

        public static final int egab_leave_review = 2131689540;

        public static final int egab_privacy_log_event = 2131689541;

        public static final int egab_privacy_policy = 2131689542;

        public static final int egab_review_log_event = 2131689543;

        public static final int egab_share = 2131689544;

        public static final int egab_share_log_event = 2131689545;

        public static final int egab_try_other_app_log_event = 2131689546;

        public static final int egab_try_other_apps = 2131689547;

        public static final int egab_twitter_label = 2131689548;

        public static final int egab_twitter_log_event = 2131689549;

        public static final int egab_version = 2131689550;

        public static final int egab_web_label = 2131689551;

        public static final int egab_website_log_event = 2131689552;

        /**
         * The abc_ entries form a second unbroken run, 2131689472 to 2131689500, which is 29
         * constants. This run comes numerically before the egab_ run declared above it, so code
         * must not assume that a later declaration has a larger value.
         */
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
         * From here the values skip numbers: no field holds 2131689501 or 2131689502, and app_name
         * jumps to 2131689503. Code that steps from one id to the next by adding 1 would land on
         * values that match no field.
         */
        public static final int app_name = 2131689503;

        public static final int appbar_scrolling_view_behavior = 2131689504;

        public static final int bottom_sheet_behavior = 2131689505;

        /**
         * No field holds 2131689506 to 2131689508, which are skipped before this entry, and the
         * next value leaps to 2131689570, so ids in this group are unique but sparse.
         */
        public static final int character_counter_pattern = 2131689509;

        /**
         * The four license_ entries are consecutive, 2131689570 to 2131689573, and the mal_
         * entries that follow continue straight on from 2131689574 to 2131689580.
         */
        public static final int license_apache2 = 2131689570;

        public static final int license_bsd = 2131689571;

        public static final int license_gpl = 2131689572;

        public static final int license_mit = 2131689573;

        public static final int mal_activity_exception = 2131689574;

        public static final int mal_close = 2131689575;

        public static final int mal_content_desc_action_icon = 2131689576;

        public static final int mal_content_desc_application_icon = 2131689577;

        public static final int mal_send_email = 2131689578;

        public static final int mal_title_about = 2131689579;

        public static final int mal_title_licenses = 2131689580;

        /**
         * These five entries hold 2131689588 to 2131689592 with no gaps, after a jump of 8 from
         * the 2131689580 of mal_title_licenses.
         */
        public static final int password_toggle_content_description = 2131689588;

        public static final int path_password_eye = 2131689589;

        public static final int path_password_eye_mask_strike_through = 2131689590;

        public static final int path_password_eye_mask_visible = 2131689591;

        public static final int path_password_strike_through = 2131689592;

        public static final int search_menu_title = 2131689610;

        /**
         * This is the last and largest string value, 2131689618. No two fields in this group share
         * a value, so each value maps back to exactly one name.
         */
        public static final int status_bar_notification_info_overflow = 2131689618;

    }

    /**
     * Drawable values all fall between 2131230726 and 2131230911. As in the string group, the ic_
     * entries are declared first but do not hold the smallest values.
     */
    public static final class AboutBoxDrawableIds {

        /**
         * The eleven ic_ entries are sparse between 2131230843 and 2131230895, leaving gaps such
         * as 2131230845 to 2131230855 between ic_acknowledgements and ic_email_black.
         */
        public static final int ic_about_black = 2131230843;

        public static final int ic_acknowledgements = 2131230844;

        public static final int ic_email_black = 2131230856;

        public static final int ic_facebook_24 = 2131230858;

        public static final int ic_help_green = 2131230864;

        public static final int ic_privacy = 2131230878;

        public static final int ic_review = 2131230881;

        public static final int ic_share_black = 2131230883;

        public static final int ic_try_other_apps = 2131230890;

        public static final int ic_twitter_24dp = 2131230891;

        public static final int ic_web_black_24dp = 2131230895;

        /**
         * The abc_ drawables form the longest unbroken run, from 2131230726 here to 2131230808 at
         * abc_vector_test: (2131230808 - 2131230726) + 1 = 83, which matches the number of abc_
         * fields.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;

        public static final int abc_action_bar_item_background_material = 2131230727;

        public static final int abc_btn_borderless_material = 2131230728;

        public static final int abc_btn_check_material = 2131230729;

        public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;

        public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;

        public static final int abc_btn_colored_material = 2131230732;

        public static final int abc_btn_default_mtrl_shape = 2131230733;

        public static final int abc_btn_radio_material = 2131230734;

        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;

        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;

        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;

        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;

        public static final int abc_cab_background_internal_bg = 2131230739;

        public static final int abc_cab_background_top_material = 2131230740;

        public static final int abc_cab_background_top_mtrl_alpha = 2131230741;

        public static final int abc_control_background_material = 2131230742;

        public static final int abc_dialog_material_background = 2131230743;

        public static final int abc_edit_text_material = 2131230744;

        public static final int abc_ic_ab_back_material = 2131230745;

        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;

        public static final int abc_ic_clear_material = 2131230747;

        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;

        public static final int abc_ic_go_search_api_material = 2131230749;

        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;

        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;

        public static final int abc_ic_menu_overflow_material = 2131230752;

        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;

        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;

        public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;

        public static final int abc_ic_search_api_material = 2131230756;

        public static final int abc_ic_star_black_16dp = 2131230757;

        public static final int abc_ic_star_black_36dp = 2131230758;

        public static final int abc_ic_star_black_48dp = 2131230759;

        public static final int abc_ic_star_half_black_16dp = 2131230760;

        public static final int abc_ic_star_half_black_36dp = 2131230761;

        public static final int abc_ic_star_half_black_48dp = 2131230762;

        public static final int abc_ic_voice_search_api_material = 2131230763;

        public static final int abc_item_background_holo_dark = 2131230764;

        public static final int abc_item_background_holo_light = 2131230765;

        public static final int abc_list_divider_mtrl_alpha = 2131230766;

        public static final int abc_list_focused_holo = 2131230767;

        public static final int abc_list_longpressed_holo = 2131230768;

        public static final int abc_list_pressed_holo_dark = 2131230769;

        public static final int abc_list_pressed_holo_light = 2131230770;

        public static final int abc_list_selector_background_transition_holo_dark = 2131230771;

        public static final int abc_list_selector_background_transition_holo_light = 2131230772;

        public static final int abc_list_selector_disabled_holo_dark = 2131230773;

        public static final int abc_list_selector_disabled_holo_light = 2131230774;

        public static final int abc_list_selector_holo_dark = 2131230775;

        public static final int abc_list_selector_holo_light = 2131230776;

        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;

        public static final int abc_popup_background_mtrl_mult = 2131230778;

        public static final int abc_ratingbar_indicator_material = 2131230779;

        public static final int abc_ratingbar_material = 2131230780;

        public static final int abc_ratingbar_small_material = 2131230781;

        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;

        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;

        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;

        public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;

        public static final int abc_scrubber_track_mtrl_alpha = 2131230786;

        public static final int abc_seekbar_thumb_material = 2131230787;

        public static final int abc_seekbar_tick_mark_material = 2131230788;

        public static final int abc_seekbar_track_material = 2131230789;

        public static final int abc_spinner_mtrl_am_alpha = 2131230790;

        public static final int abc_spinner_textfield_background_material = 2131230791;

        public static final int abc_switch_thumb_material = 2131230792;

        public static final int abc_switch_track_mtrl_alpha = 2131230793;

        public static final int abc_tab_indicator_material = 2131230794;

        public static final int abc_tab_indicator_mtrl_alpha = 2131230795;

        public static final int abc_text_cursor_material = 2131230796;

        public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;

        public static final int abc_text_select_handle_left_mtrl_light = 2131230798;

        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;

        public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;

        public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;

        public static final int abc_text_select_handle_right_mtrl_light = 2131230802;

        public static final int abc_textfield_activated_mtrl_alpha = 2131230803;

        public static final int abc_textfield_default_mtrl_alpha = 2131230804;

        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;

        public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;

        public static final int abc_textfield_search_material = 2131230807;

        public static final int abc_vector_test = 2131230808;

        /**
         * The avd_ entries skip 2131230809 and take 2131230810 and 2131230811; the values then
         * jump to 2131230836 for the design_ entries.
         */
        public static final int avd_hide_password = 2131230810;

        public static final int avd_show_password = 2131230811;

        /**
         * The six design_ entries are consecutive, 2131230836 to 2131230841, followed by a gap up
         * to 2131230899.
         */
        public static final int design_bottom_navigation_item_background = 2131230836;

        public static final int design_fab_background = 2131230837;

        public static final int design_ic_visibility = 2131230838;

        public static final int design_ic_visibility_off = 2131230839;

        public static final int design_password_eye = 2131230840;

        public static final int design_snackbar_background = 2131230841;

        /**
         * The last 13 entries run with no gaps from 2131230899 to 2131230911, the highest drawable
         * value. No two fields in this group share a value.
         */
        public static final int navigation_empty_icon = 2131230899;

        public static final int notification_action_background = 2131230900;

        public static final int notification_bg = 2131230901;

        public static final int notification_bg_low = 2131230902;

        public static final int notification_bg_low_normal = 2131230903;

        public static final int notification_bg_low_pressed = 2131230904;

        public static final int notification_bg_normal = 2131230905;

        public static final int notification_bg_normal_pressed = 2131230906;

        public static final int notification_icon_background = 2131230907;

        public static final int notification_template_icon_bg = 2131230908;

        public static final int notification_template_icon_low_bg = 2131230909;

        public static final int notification_tile_bg = 2131230910;

        public static final int notify_panel_notification_icon_bg = 2131230911;

    }

}
