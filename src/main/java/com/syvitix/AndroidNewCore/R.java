package com.syvitix.AndroidNewCore;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int animation = 2130771978;
        public static final int phonetopbaranim = 2130771997;
        public static final int pophidden_anim = 2130771998;
        public static final int popshow_anim = 2130771999;

        private anim() {
        }
    }

    public static final class attr {
        public static final int ErrorDefaultBackground = 2130903040;
        public static final int ErrorDefaultBackgroundAbove = 2130903041;
        public static final int ErrorDefaultIcon = 2130903042;
        public static final int ErrorTextColor = 2130903043;
        public static final int bmHeight = 2130903095;
        public static final int bmWidth = 2130903096;
        public static final int roundHeight = 2130903293;
        public static final int roundWidth = 2130903294;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int arrowhead_down = 2131165259;
        public static final int arrowhead_up = 2131165260;
        public static final int bkg_listsel = 2131165275;
        public static final int filled_box = 2131165325;
        public static final int icon = 2131165328;
        public static final int jymenuselector = 2131165333;
        public static final int msg_indication = 2131165336;
        public static final int scan_light = 2131165353;
        public static final int selector_main_button = 2131165356;
        public static final int shape_main_button = 2131165357;
        public static final int shape_main_edit = 2131165358;
        public static final int shape_main_imageview = 2131165359;
        public static final int shape_main_title = 2131165360;
        public static final int switch_btn_bg_red = 2131165362;
        public static final int switch_btn_normal = 2131165363;
        public static final int switch_btn_pressed = 2131165364;
        public static final int white_bkg = 2131165378;

        private drawable() {
        }
    }

    public static final class id {
        public static final int decode = 2131230792;
        public static final int decode_failed = 2131230793;
        public static final int decode_succeeded = 2131230794;
        public static final int launch_product_query = 2131230859;
        public static final int quit = 2131230922;
        public static final int restart_preview = 2131230925;
        public static final int return_scan_result = 2131230926;

        private id() {
        }
    }

    public static final class raw {
        public static final int beep = 2131492864;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131558422;
        public static final int app_picker_name = 2131558423;
        public static final int bookmark_picker_name = 2131558425;
        public static final int button_add_calendar = 2131558427;
        public static final int button_add_contact = 2131558428;
        public static final int button_book_search = 2131558429;
        public static final int button_cancel = 2131558430;
        public static final int button_custom_product_search = 2131558431;
        public static final int button_dial = 2131558432;
        public static final int button_email = 2131558433;
        public static final int button_get_directions = 2131558434;
        public static final int button_mms = 2131558435;
        public static final int button_ok = 2131558436;
        public static final int button_open_browser = 2131558437;
        public static final int button_product_search = 2131558438;
        public static final int button_search_book_contents = 2131558439;
        public static final int button_share_app = 2131558440;
        public static final int button_share_bookmark = 2131558441;
        public static final int button_share_by_email = 2131558442;
        public static final int button_share_by_sms = 2131558443;
        public static final int button_share_clipboard = 2131558444;
        public static final int button_share_contact = 2131558445;
        public static final int button_show_map = 2131558446;
        public static final int button_sms = 2131558447;
        public static final int button_web_search = 2131558448;
        public static final int button_wifi = 2131558449;
        public static final int contents_contact = 2131558455;
        public static final int contents_email = 2131558456;
        public static final int contents_location = 2131558457;
        public static final int contents_phone = 2131558458;
        public static final int contents_sms = 2131558459;
        public static final int contents_text = 2131558460;
        public static final int history_clear_one_history_text = 2131558466;
        public static final int history_clear_text = 2131558467;
        public static final int history_email_title = 2131558468;
        public static final int history_empty = 2131558469;
        public static final int history_empty_detail = 2131558470;
        public static final int history_send = 2131558471;
        public static final int history_title = 2131558472;
        public static final int menu_encode_mecard = 2131558473;
        public static final int menu_encode_vcard = 2131558474;
        public static final int menu_help = 2131558475;
        public static final int menu_history = 2131558476;
        public static final int menu_settings = 2131558477;
        public static final int menu_share = 2131558478;
        public static final int msg_bulk_mode_scanned = 2131558479;
        public static final int msg_camera_framework_bug = 2131558480;
        public static final int msg_default_format = 2131558481;
        public static final int msg_default_meta = 2131558482;
        public static final int msg_default_mms_subject = 2131558483;
        public static final int msg_default_status = 2131558484;
        public static final int msg_default_time = 2131558485;
        public static final int msg_default_type = 2131558486;
        public static final int msg_encode_contents_failed = 2131558487;
        public static final int msg_error = 2131558488;
        public static final int msg_google_books = 2131558489;
        public static final int msg_google_product = 2131558490;
        public static final int msg_intent_failed = 2131558491;
        public static final int msg_invalid_value = 2131558492;
        public static final int msg_redirect = 2131558493;
        public static final int msg_sbc_book_not_searchable = 2131558494;
        public static final int msg_sbc_failed = 2131558495;
        public static final int msg_sbc_no_page_returned = 2131558496;
        public static final int msg_sbc_page = 2131558497;
        public static final int msg_sbc_results = 2131558498;
        public static final int msg_sbc_searching_book = 2131558499;
        public static final int msg_sbc_snippet_unavailable = 2131558500;
        public static final int msg_share_explanation = 2131558501;
        public static final int msg_share_text = 2131558502;
        public static final int msg_sure = 2131558503;
        public static final int msg_unmount_usb = 2131558504;
        public static final int preferences_actions_title = 2131558508;
        public static final int preferences_auto_focus_title = 2131558509;
        public static final int preferences_auto_open_web_title = 2131558510;
        public static final int preferences_bulk_mode_summary = 2131558511;
        public static final int preferences_bulk_mode_title = 2131558512;
        public static final int preferences_copy_to_clipboard_title = 2131558513;
        public static final int preferences_custom_product_search_summary = 2131558514;
        public static final int preferences_custom_product_search_title = 2131558515;
        public static final int preferences_decode_1D_industrial_title = 2131558516;
        public static final int preferences_decode_1D_product_title = 2131558517;
        public static final int preferences_decode_Aztec_title = 2131558518;
        public static final int preferences_decode_Data_Matrix_title = 2131558519;
        public static final int preferences_decode_PDF417_title = 2131558520;
        public static final int preferences_decode_QR_title = 2131558521;
        public static final int preferences_device_bug_workarounds_title = 2131558522;
        public static final int preferences_disable_barcode_scene_mode_title = 2131558523;
        public static final int preferences_disable_continuous_focus_summary = 2131558524;
        public static final int preferences_disable_continuous_focus_title = 2131558525;
        public static final int preferences_disable_exposure_title = 2131558526;
        public static final int preferences_disable_metering_title = 2131558527;
        public static final int preferences_front_light_auto = 2131558528;
        public static final int preferences_front_light_off = 2131558529;
        public static final int preferences_front_light_on = 2131558530;
        public static final int preferences_front_light_summary = 2131558531;
        public static final int preferences_front_light_title = 2131558532;
        public static final int preferences_general_title = 2131558533;
        public static final int preferences_invert_scan_summary = 2131558534;
        public static final int preferences_invert_scan_title = 2131558535;
        public static final int preferences_name = 2131558536;
        public static final int preferences_orientation_title = 2131558537;
        public static final int preferences_play_beep_title = 2131558538;
        public static final int preferences_remember_duplicates_summary = 2131558539;
        public static final int preferences_remember_duplicates_title = 2131558540;
        public static final int preferences_result_title = 2131558541;
        public static final int preferences_scanning_title = 2131558542;
        public static final int preferences_search_country = 2131558543;
        public static final int preferences_supplemental_summary = 2131558544;
        public static final int preferences_supplemental_title = 2131558545;
        public static final int preferences_vibrate_title = 2131558546;
        public static final int result_address_book = 2131558553;
        public static final int result_calendar = 2131558554;
        public static final int result_email_address = 2131558555;
        public static final int result_geo = 2131558556;
        public static final int result_isbn = 2131558557;
        public static final int result_product = 2131558558;
        public static final int result_sms = 2131558559;
        public static final int result_tel = 2131558560;
        public static final int result_text = 2131558561;
        public static final int result_uri = 2131558562;
        public static final int result_wifi = 2131558563;
        public static final int sbc_name = 2131558564;
        public static final int viewfinderview_status_text1 = 2131558584;
        public static final int viewfinderview_status_text2 = 2131558585;
        public static final int wifi_changing_network = 2131558586;

        private string() {
        }
    }

    public static final class styleable {
        public static final int EditTextWithCustomError_ErrorDefaultBackground = 0;
        public static final int EditTextWithCustomError_ErrorDefaultBackgroundAbove = 1;
        public static final int EditTextWithCustomError_ErrorDefaultIcon = 2;
        public static final int EditTextWithCustomError_ErrorTextColor = 3;
        public static final int RoundAngleImageView_roundHeight = 0;
        public static final int RoundAngleImageView_roundWidth = 1;
        public static final int SwitchButton_bmHeight = 0;
        public static final int SwitchButton_bmWidth = 1;
        public static final int[] EditTextWithCustomError = {R.attr.ErrorDefaultBackground, R.attr.ErrorDefaultBackgroundAbove, R.attr.ErrorDefaultIcon, R.attr.ErrorTextColor};
        public static final int[] RoundAngleImageView = {R.attr.roundHeight, R.attr.roundWidth};
        public static final int[] SwitchButton = {R.attr.bmHeight, R.attr.bmWidth};

        private styleable() {
        }
    }
}
