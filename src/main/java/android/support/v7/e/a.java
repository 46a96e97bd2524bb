/*
 * Holds named integer constants in three nested groups, plus three int arrays whose elements are
 * addressed by the index constants declared beside them; nothing here runs code, so the values
 * matter only to readers that look them up by field.
 */
package android.support.v7.e;

public final class a
{
    public static final class a_2
    {
        /**
         * Each field is a static final int set from a literal, so it is a compile-time constant
         * copied into any code that reads it; editing a value here has no effect on classes
         * compiled earlier until they are rebuilt.
         */
        public static final int compat_button_inset_horizontal_material = 2131165268;
        public static final int compat_button_inset_vertical_material = 2131165269;
        public static final int compat_button_padding_horizontal_material = 2131165270;
        public static final int compat_button_padding_vertical_material = 2131165271;
        public static final int compat_control_corner_material = 2131165272;
        public static final int fastscroll_default_thickness = 2131165316;
        public static final int fastscroll_margin = 2131165317;
        public static final int fastscroll_minimum_range = 2131165318;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165328;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165329;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165330;
        public static final int notification_action_icon_size = 2131165341;
        public static final int notification_action_text_size = 2131165342;
        public static final int notification_big_circle_margin = 2131165343;
        public static final int notification_content_margin_start = 2131165344;
        public static final int notification_large_icon_height = 2131165345;
        public static final int notification_large_icon_width = 2131165346;
        public static final int notification_main_column_padding_top = 2131165347;
        public static final int notification_media_narrow_margin = 2131165348;
        public static final int notification_right_icon_size = 2131165349;
        public static final int notification_right_side_padding_top = 2131165350;
        public static final int notification_small_icon_background_padding = 2131165351;
        public static final int notification_small_icon_size_as_large = 2131165352;
        public static final int notification_subtext_size = 2131165353;
        public static final int notification_top_pad = 2131165354;
        public static final int notification_top_pad_large_text = 2131165355;
    }

    public static final class b
    {
        /**
         * Values in this group are distinct and rise in the order the fields are listed, with gaps
         * between some neighbours such as action_container and action_divider, so no field can be
         * assumed to be one more than the field before it.
         */
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296273;
        public static final int action_text = 2131296279;
        public static final int actions = 2131296280;
        public static final int async = 2131296286;
        public static final int blocking = 2131296289;
        public static final int chronometer = 2131296300;
        public static final int forever = 2131296354;
        public static final int icon = 2131296364;
        public static final int icon_group = 2131296365;
        public static final int info = 2131296368;
        public static final int italic = 2131296369;
        public static final int item_touch_helper_previous_elevation = 2131296370;
        public static final int line1 = 2131296384;
        public static final int line3 = 2131296385;
        public static final int normal = 2131296408;
        public static final int notification_background = 2131296409;
        public static final int notification_main_column = 2131296410;
        public static final int notification_main_column_container = 2131296411;
        public static final int right_icon = 2131296432;
        public static final int right_side = 2131296433;
        public static final int tag_transition_group = 2131296475;
        public static final int text = 2131296476;
        public static final int text2 = 2131296477;
        public static final int time = 2131296484;
        public static final int title = 2131296485;
    }

    public static final class c
    {
        /**
         * FontFamily has six entries, read through the six FontFamily_ index constants 0 to 5,
         * which follow the array order one to one; for example FontFamily_fontProviderFetchTimeout
         * = 3 reads the fourth entry.
         */
        public static final int[] FontFamily = { 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736 };
        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130968729, 2130968737, 2130968738 };
        /**
         * FontFamilyFont indices are not in declaration order: android_fontWeight is 1 and
         * android_fontStyle is 2, so the array's second entry belongs to weight and the third to
         * style; look entries up by constant, never by the order of these lines.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * The RecyclerView_ indices point into the array declared at the end of this class, whose
         * eleven entries match indices 0 to 10; android_orientation at 0 comes before
         * android_descendantFocusability at 1, again unlike the order of these lines.
         */
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        /**
         * Each of the three arrays lists its values in ascending order; adding or moving an entry
         * shifts the positions of the entries after it, and every matching index constant would
         * then need renumbering.
         */
        public static final int[] RecyclerView = { 16842948, 16842993, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968766, 2130968830, 2130968845, 2130968851 };
    }
}
