/*
 * Holds int ids for string resources, nested under StringResources so callers write
 * ResourceIds.StringResources.name. As static final ints they are copied into calling code when it
 * is compiled, so callers must be recompiled to pick up a changed value.
 */
package com.obvonix.sasabus.core;

// generated

public final class ResourceIds {
    /**
     * Entries fall into three groups: names prefixed abc_, names prefixed joda_time_android_, and
     * unprefixed names. Each value is distinct, but the values do not rise steadily down the list,
     * so code that searches them must not assume list order.
     */
    public static final class StringResources {
        /**
         * The abc_ group runs without gaps from 2131820544 to 2131820572, one per entry: 28 steps,
         * so 29 entries.
         */
        public static final int abc_action_bar_home_description = 2131820544;
        public static final int abc_action_bar_up_description = 2131820545;
        public static final int abc_action_menu_overflow_description = 2131820546;
        public static final int abc_action_mode_done = 2131820547;
        public static final int abc_activity_chooser_view_see_all = 2131820548;
        public static final int abc_activitychooserview_choose_application = 2131820549;
        public static final int abc_capital_off = 2131820550;
        public static final int abc_capital_on = 2131820551;
        public static final int abc_font_family_body_1_material = 2131820552;
        public static final int abc_font_family_body_2_material = 2131820553;
        public static final int abc_font_family_button_material = 2131820554;
        public static final int abc_font_family_caption_material = 2131820555;
        public static final int abc_font_family_display_1_material = 2131820556;
        public static final int abc_font_family_display_2_material = 2131820557;
        public static final int abc_font_family_display_3_material = 2131820558;
        public static final int abc_font_family_display_4_material = 2131820559;
        public static final int abc_font_family_headline_material = 2131820560;
        public static final int abc_font_family_menu_material = 2131820561;
        public static final int abc_font_family_subhead_material = 2131820562;
        public static final int abc_font_family_title_material = 2131820563;
        public static final int abc_search_hint = 2131820564;
        public static final int abc_searchview_description_clear = 2131820565;
        public static final int abc_searchview_description_query = 2131820566;
        public static final int abc_searchview_description_search = 2131820567;
        public static final int abc_searchview_description_submit = 2131820568;
        public static final int abc_searchview_description_voice = 2131820569;
        public static final int abc_shareactionprovider_share_with = 2131820570;
        public static final int abc_shareactionprovider_share_with_application = 2131820571;
        public static final int abc_toolbar_collapse_description = 2131820572;
        /**
         * These four are consecutive, 2131820762 through 2131820765.
         */
        public static final int joda_time_android_date_time = 2131820762;
        public static final int joda_time_android_preposition_for_date = 2131820763;
        public static final int joda_time_android_preposition_for_time = 2131820764;
        public static final int joda_time_android_relative_time = 2131820765;
        public static final int search_menu_title = 2131820824;
        public static final int status_bar_notification_info_overflow = 2131820884;
        /**
         * Although listed last, these values are all lower than those in the joda_time_android_
         * group; for example, 2131820588 is below 2131820762.
         */
        public static final int all = 2131820588;
        public static final int bolzano = 2131820591;
        public static final int merano = 2131820777;
        public static final int none = 2131820781;
        public static final int unknown = 2131820956;
    }
}
