package com.solledex.pikudhaoref;

public final class R {
    private R() {}

    public static final class color {
        public static final int colorPrimary = 2131099757;

        public static final int white = 2131100801;

        public static final int black = 2131099695;

        public static final int dialog_background = 2131099879;

        public static final int dialog_separator = 2131099880;

        public static final int hamal_app_team_color = 2131099928;

        public static final int news_app_team_color = 2131100630;

        public static final int transparent = 2131100761;

        public static final int pikud_aoref_chooser_finish_button_disable = 2131100653;

        public static final int profile_activity_disable = 2131100678;

        public static final int radio_button_not_active = 2131100694;

        public static final int pikud_aoref_radio_button_divider = 2131100654;

        private color() {}
    }

    public static final class drawable {
        public static final int icon_close = 2131231095;

        public static final int icons_serch = 2131231108;

        public static final int pikud_aoref_chooser_finish_button_selector = 2131231385;

        public static final int pikud_autocomplete_item_background = 2131231386;

        public static final int rounded_corners = 2131231409;

        public static final int svg_back_arrow = 2131231470;

        public static final int svg_pikud_aoref_logo_red = 2131231474;

        public static final int svg_remove = 2131231476;

        public static final int svg_sound = 2131231478;

        public static final int ellipse_red_filled_shape = 2131230971;

        public static final int icon_sound = 2131231103;

        public static final int svg_android_menu = 2131231469;

        public static final int svg_logo_hamal = 2131231471;

        public static final int svg_logo_walla_news = 2131231472;

        public static final int svg_pause = 2131231473;

        public static final int svg_red_left_arrow = 2131231475;

        public static final int svg_settings_grey = 2131231477;

        private drawable() {}
    }

    public static final class font {
        public static final int ibm_plex_sans_hebrew_bold = 2131296266;

        public static final int ibm_plex_sans_hebrew_extra_light = 2131296267;

        public static final int ibm_plex_sans_hebrew_light = 2131296268;

        public static final int ibm_plex_sans_hebrew_medium = 2131296269;

        public static final int ibm_plex_sans_hebrew_regular = 2131296270;

        public static final int ibm_plex_sans_hebrew_semi_bold = 2131296271;

        public static final int ibm_plex_sans_hebrew_thin = 2131296272;

        private font() {}
    }

    public static final class id {
        public static final int app_bar = 2131361889;

        public static final int autocomplete_item_root = 2131361907;

        public static final int background = 2131361909;

        public static final int bottom_text = 2131361994;

        public static final int chooser_bg = 2131362042;

        public static final int dialog_body = 2131362149;

        public static final int dialog_button_container = 2131362151;

        public static final int dialog_content_container = 2131362152;

        public static final int dialog_footer_left_button = 2131362154;

        public static final int dialog_footer_right_button = 2131362155;

        public static final int dialog_image = 2131362156;

        public static final int dialog_title = 2131362157;

        public static final int double_line_description = 2131362171;

        public static final int double_line_description_bottom_text = 2131362172;

        public static final int double_line_description_upper_text = 2131362173;

        public static final int guideline = 2131362376;

        public static final int guideline2 = 2131362377;

        public static final int guideline4 = 2131362378;

        public static final int header_text = 2131362386;

        public static final int image = 2131362410;

        public static final int include = 2131362422;

        public static final int instruction_arrow_1 = 2131362431;

        public static final int instruction_arrow_2 = 2131362432;

        public static final int instruction_image = 2131362433;

        public static final int instruction_text_1 = 2131362434;

        public static final int instruction_text_2 = 2131362435;

        public static final int notification_and_sound_background = 2131362758;

        public static final int notification_header_text = 2131362761;

        public static final int pikud_aoref_chooser_autocomplete = 2131362928;

        public static final int pikud_aoref_chooser_close = 2131362929;

        public static final int pikud_aoref_chooser_recyclerview = 2131362930;

        public static final int pikud_aoref_chooser_text = 2131362931;

        public static final int pikud_aoref_chooser_toolbar = 2131362932;

        public static final int pikud_aoref_chooser_toolbar_text = 2131362933;

        public static final int pikud_aoref_logo_animation = 2131362934;

        public static final int pikud_aoref_notifications_recyclerview = 2131362935;

        public static final int pikud_aoref_notifications_toolbar = 2131362936;

        public static final int pikud_aoref_onboarding_end_text = 2131362937;

        public static final int pikud_aoref_onboarding_header_container = 2131362938;

        public static final int pikud_aoref_onboarding_header_image = 2131362939;

        public static final int pikud_aoref_onboarding_ok_button = 2131362940;

        public static final int pikud_aoref_onboarding_radio_button_all = 2131362941;

        public static final int pikud_aoref_onboarding_radio_button_not_interested = 2131362942;

        public static final int pikud_aoref_onboarding_radio_button_select = 2131362943;

        public static final int pikud_aoref_onboarding_radio_group = 2131362944;

        public static final int pikud_aoref_onboarding_sound_recycler_view = 2131362945;

        public static final int pikud_aoref_onboarding_subtitle = 2131362946;

        public static final int pikud_aoref_onboarding_title = 2131362947;

        public static final int pikud_aoref_pick_city_name = 2131362948;

        public static final int pikud_aoref_pick_remove_button = 2131362949;

        public static final int pikud_aoref_summery_go_to_homepage = 2131362950;

        public static final int pikud_aoref_user_pick_list = 2131362951;

        public static final int pikud_user_pick_root = 2131362952;

        public static final int progress_bar = 2131362975;

        public static final int radio_button = 2131362985;

        public static final int root_view = 2131363045;

        public static final int single_line_description = 2131363212;

        public static final int text = 2131363288;

        public static final int toolbar = 2131363316;

        public static final int toolbar_back = 2131363323;

        public static final int toolbar_text = 2131363330;

        public static final int view_background = 2131363398;

        private id() {}
    }

    public static final class layout {
        public static final int activity_pikud_aoref_chooser = 2131558445;

        public static final int activity_pikud_aoref_notifications = 2131558446;

        public static final int activity_pikud_aoref_summery = 2131558447;

        public static final int dialog_two_buttons_footer = 2131558512;

        public static final int simple_back_toolbar = 2131558721;

        public static final int view_holder_pikud_autocomplete = 2131558793;

        public static final int view_holder_pikud_header = 2131558794;

        public static final int dialog_template = 2131558509;

        public static final int view_holder_pikud_notification_and_sound = 2131558795;

        public static final int view_holder_pikud_user_pick = 2131558797;

        public static final int view_holder_pikud_separator = 2131558796;

        public static final int dialog_pikud_onboarding = 2131558503;

        private layout() {}
    }

    public static final class raw {
        public static final int hamal_default_sound = 2131886081;

        public static final int news_tzeva_adom_sound = 2131886083;

        public static final int hamal_tzeva_adom_sound = 2131886082;

        private raw() {}
    }

    public static final class string {
        public static final int alt_back = 2131951651;

        public static final int alt_audio_on = 2131951650;

        public static final int cancel = 2131951676;

        public static final int continue_ = 2131951804;

        public static final int app_name = 2131951653;

        public static final int channel_pikud_description = 2131951742;

        public static final int channel_pikud_title = 2131951743;

        public static final int no_internet_connection = 2131952157;

        public static final int ok = 2131952177;

        public static final int try_again = 2131952340;

        public static final int pikud_aoref_chooser_activity_autocomplete_hint = 2131952195;

        public static final int pikud_aoref_chooser_activity_description = 2131952196;

        public static final int pikud_aoref_chooser_activity_finish_button = 2131952197;

        public static final int pikud_aoref_chooser_activity_title = 2131952198;

        public static final int pikud_aoref_communities = 2131952199;

        public static final int pikud_aoref_notifications_activity_all_notifications = 2131952200;

        public static final int pikud_aoref_notifications_activity_choose_sound = 2131952201;

        public static final int pikud_aoref_notifications_activity_custom_notifications = 2131952202;

        public static final int pikud_aoref_notifications_activity_disclaimer = 2131952203;

        public static final int pikud_aoref_notifications_activity_hamal_sound = 2131952204;

        public static final int pikud_aoref_notifications_activity_news_sound = 2131952205;

        public static final int pikud_aoref_notifications_activity_notifications_off = 2131952206;

        public static final int pikud_aoref_notifications_activity_title = 2131952207;

        public static final int pikud_aoref_notifications_activity_tzeva_adom_sound = 2131952208;

        public static final int pikud_aoref_ok = 2131952209;

        public static final int pikud_aoref_on_boarding_dialog_all_notifications = 2131952210;

        public static final int pikud_aoref_on_boarding_dialog_body = 2131952211;

        public static final int pikud_aoref_on_boarding_dialog_change_later = 2131952212;

        public static final int pikud_aoref_on_boarding_dialog_custom_not_interested = 2131952213;

        public static final int pikud_aoref_on_boarding_dialog_custom_notifications = 2131952214;

        public static final int pikud_aoref_on_boarding_dialog_registered = 2131952215;

        public static final int pikud_aoref_on_boarding_dialog_title = 2131952216;

        public static final int pikud_aoref_summery_activity_change_settings = 2131952217;

        public static final int pikud_aoref_summery_activity_changes_saved = 2131952218;

        public static final int pikud_aoref_summery_activity_go_to_homepage = 2131952219;

        public static final int pikud_aoref_summery_activity_pikud_aoref = 2131952220;

        public static final int pikud_aoref_summery_activity_settings = 2131952221;

        public static final int pikud_aoref_summery_activity_title = 2131952222;

        public static final int pikud_notifications_off_from_os = 2131952223;

        public static final int accessibility_remove = 2131951643;

        private string() {}
    }

    public static final class style {
        public static final int PikudAppTheme = 2132017564;

        public static final int RadioButtons = 2132017610;

        private style() {}
    }
}
