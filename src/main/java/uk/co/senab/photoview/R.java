package uk.co.senab.photoview;

public final class R {
    public static final class attr {
        public static final int font = 2130772327;
        public static final int fontProviderAuthority = 2130772320;
        public static final int fontProviderCerts = 2130772323;
        public static final int fontProviderFetchStrategy = 2130772324;
        public static final int fontProviderFetchTimeout = 2130772325;
        public static final int fontProviderPackage = 2130772321;
        public static final int fontProviderQuery = 2130772322;
        public static final int fontStyle = 2130772326;
        public static final int fontWeight = 2130772328;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131492864;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131558400;
        public static final int notification_icon_bg_color = 2131558969;
        public static final int notification_material_background_media_default_color = 2131558970;
        public static final int primary_text_default_material_dark = 2131559015;
        public static final int ripple_material_light = 2131559028;
        public static final int secondary_text_default_material_dark = 2131559029;
        public static final int secondary_text_default_material_light = 2131559030;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131296624;
        public static final int compat_button_inset_vertical_material = 2131296625;
        public static final int compat_button_padding_horizontal_material = 2131296626;
        public static final int compat_button_padding_vertical_material = 2131296627;
        public static final int compat_control_corner_material = 2131296628;
        public static final int notification_action_icon_size = 2131296921;
        public static final int notification_action_text_size = 2131296922;
        public static final int notification_big_circle_margin = 2131296923;
        public static final int notification_content_margin_start = 2131296288;
        public static final int notification_large_icon_height = 2131296924;
        public static final int notification_large_icon_width = 2131296925;
        public static final int notification_main_column_padding_top = 2131296289;
        public static final int notification_media_narrow_margin = 2131296290;
        public static final int notification_right_icon_size = 2131296926;
        public static final int notification_right_side_padding_top = 2131296286;
        public static final int notification_small_icon_background_padding = 2131296927;
        public static final int notification_small_icon_size_as_large = 2131296928;
        public static final int notification_subtext_size = 2131296929;
        public static final int notification_top_pad = 2131296930;
        public static final int notification_top_pad_large_text = 2131296931;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130838585;
        public static final int notification_bg = 2130838586;
        public static final int notification_bg_low = 2130838587;
        public static final int notification_bg_low_normal = 2130838588;
        public static final int notification_bg_low_pressed = 2130838589;
        public static final int notification_bg_normal = 2130838590;
        public static final int notification_bg_normal_pressed = 2130838591;
        public static final int notification_icon_background = 2130838592;
        public static final int notification_template_icon_bg = 2130838877;
        public static final int notification_template_icon_low_bg = 2130838878;
        public static final int notification_tile_bg = 2130838593;
        public static final int notify_panel_notification_icon_bg = 2130838597;
    }

    public static final class id {
        public static final int action0 = 2131625913;
        public static final int action_container = 2131625910;
        public static final int action_divider = 2131625917;
        public static final int action_image = 2131625911;
        public static final int action_text = 2131625912;
        public static final int actions = 2131625925;
        public static final int async = 2131624068;
        public static final int blocking = 2131624069;
        public static final int cancel_action = 2131625914;
        public static final int chronometer = 2131625921;
        public static final int end_padder = 2131625927;
        public static final int forever = 2131624070;
        public static final int icon = 2131623957;
        public static final int icon_group = 2131625926;
        public static final int info = 2131625922;
        public static final int italic = 2131624071;
        public static final int line1 = 2131623964;
        public static final int line3 = 2131623965;
        public static final int media_actions = 2131625916;
        public static final int normal = 2131624014;
        public static final int notification_background = 2131625924;
        public static final int notification_main_column = 2131625919;
        public static final int notification_main_column_container = 2131625918;
        public static final int right_icon = 2131625923;
        public static final int right_side = 2131625920;
        public static final int status_bar_latest_event_content = 2131625915;
        public static final int text = 2131623989;
        public static final int text2 = 2131623990;
        public static final int time = 2131625027;
        public static final int title = 2131623993;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361810;
        public static final int status_bar_notification_info_maxnum = 2131361818;
    }

    public static final class layout {
        public static final int notification_action = 2130903606;
        public static final int notification_action_tombstone = 2130903607;
        public static final int notification_media_action = 2130903608;
        public static final int notification_media_cancel_action = 2130903609;
        public static final int notification_template_big_media = 2130903610;
        public static final int notification_template_big_media_custom = 2130903611;
        public static final int notification_template_big_media_narrow = 2130903612;
        public static final int notification_template_big_media_narrow_custom = 2130903613;
        public static final int notification_template_custom_big = 2130903614;
        public static final int notification_template_icon_group = 2130903615;
        public static final int notification_template_lines_media = 2130903616;
        public static final int notification_template_media = 2130903617;
        public static final int notification_template_media_custom = 2130903618;
        public static final int notification_template_part_chronometer = 2130903619;
        public static final int notification_template_part_time = 2130903620;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131230740;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131427471;
        public static final int TextAppearance_Compat_Notification_Info = 2131427472;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131427473;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427716;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427717;
        public static final int TextAppearance_Compat_Notification_Media = 2131427474;
        public static final int TextAppearance_Compat_Notification_Time = 2131427475;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131427476;
        public static final int TextAppearance_Compat_Notification_Title = 2131427477;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131427478;
        public static final int Widget_Compat_NotificationActionContainer = 2131427479;
        public static final int Widget_Compat_NotificationActionText = 2131427480;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130772320, 2130772321, 2130772322, 2130772323, 2130772324, 2130772325};
        public static final int[] FontFamilyFont = {2130772326, 2130772327, 2130772328};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
    }
}
