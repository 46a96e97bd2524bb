/*
 * Holds fixed integer constants grouped into nested classes, with no logic; the last group pairs
 * one int array with index constants that name positions inside it.
 */
package android.support.v7.b;

public final class a
{
    public static final class a_2
    {
        /**
         * Every field here is a static final int set from a literal, so Java inlines it into code
         * that reads it; callers compiled against an old value keep that value until they are
         * rebuilt.
         */
        public static final int cardview_dark_background = 2131099689;
        public static final int cardview_light_background = 2131099690;
        public static final int cardview_shadow_end_color = 2131099691;
        public static final int cardview_shadow_start_color = 2131099692;
    }

    public static final class b
    {
        public static final int cardview_compat_inset_shadow = 2131165259;
        public static final int cardview_default_elevation = 2131165260;
        public static final int cardview_default_radius = 2131165261;
    }

    public static final class c
    {
        public static final int Base_CardView = 2131755023;
        public static final int CardView = 2131755182;
        public static final int CardView_Dark = 2131755183;
        public static final int CardView_Light = 2131755184;
    }

    public static final class d
    {
        /**
         * The index constants below address this array by position, so its entries and those
         * indices must stay in step: CardView_cardCornerRadius = 3 reads the fourth entry, and the
         * highest index, 12, matches the array's thirteen entries.
         */
        public static final int[] CardView = { 16843071, 16843072, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688 };
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;
    }
}
