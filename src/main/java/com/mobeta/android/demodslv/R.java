package com.mobeta.android.demodslv;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int click_remove_id = 2130903114;
        public static final int collapsed_height = 2130903122;
        public static final int drag_enabled = 2130903152;
        public static final int drag_handle_id = 2130903153;
        public static final int drag_scroll_start = 2130903154;
        public static final int drag_start_mode = 2130903155;
        public static final int drop_animation_duration = 2130903159;
        public static final int fling_handle_id = 2130903181;
        public static final int float_alpha = 2130903182;
        public static final int float_background_color = 2130903183;
        public static final int max_drag_scroll_speed = 2130903241;
        public static final int remove_animation_duration = 2130903288;
        public static final int remove_enabled = 2130903289;
        public static final int remove_mode = 2130903290;
        public static final int slide_shuffle_speed = 2130903307;
        public static final int sort_enabled = 2130903309;
        public static final int track_drag_sort = 2130903380;
        public static final int use_default_controller = 2130903383;
    }

    public static final class array {
        private array() {}

        public static final int activity_descs = 2130837505;
        public static final int activity_titles = 2130837506;
        public static final int countries = 2130837507;
        public static final int drag_init_mode_labels = 2130837508;
        public static final int enables_labels = 2130837509;
        public static final int jazz_artist_albums = 2130837510;
        public static final int jazz_artist_names = 2130837511;
        public static final int remove_mode_labels = 2130837512;
    }

    public static final class string {
        private string() {}

        public static final int add_footer = 2131558420;
        public static final int add_header = 2131558421;
        public static final int app_name = 2131558422;
        public static final int cancel = 2131558450;
        public static final int ok = 2131558506;
        public static final int select_drag_init_mode = 2131558566;
        public static final int select_enables = 2131558567;
        public static final int select_remove_mode = 2131558568;
    }

    public static final class menu {
        private menu() {}

        public static final int mode_menu = 2131427329;
    }

    public static final class layout {
        private layout() {}

        public static final int bg_handle_main = 2131361819;
        public static final int cursor_main = 2131361822;
        public static final int header_footer = 2131361845;
        public static final int jazz_artist_list_item = 2131361850;
        public static final int launcher = 2131361852;
        public static final int launcher_item = 2131361853;
        public static final int list_item_bg_handle = 2131361855;
        public static final int list_item_checkable = 2131361856;
        public static final int list_item_click_remove = 2131361857;
        public static final int list_item_handle_left = 2131361858;
        public static final int list_item_handle_right = 2131361859;
        public static final int list_item_no_handle = 2131361860;
        public static final int list_item_radio = 2131361861;
        public static final int section_div = 2131361880;
        public static final int test_bed_main = 2131361892;
    }

    public static final class id {
        private id() {}

        public static final int ListItem = 2131230727;
        public static final int activity_desc = 2131230751;
        public static final int activity_title = 2131230752;
        public static final int add_footer = 2131230754;
        public static final int add_header = 2131230755;
        public static final int artist_albums_textview = 2131230761;
        public static final int artist_name_textview = 2131230762;
        public static final int bg_handle = 2131230767;
        public static final int clickRemove = 2131230782;
        public static final int click_remove = 2131230783;
        public static final int drag_handle = 2131230808;
        public static final int flingRemove = 2131230827;
        public static final int head = 2131230835;
        public static final int linearCont = 2131230863;
        public static final int onDown = 2131230900;
        public static final int onLongPress = 2131230901;
        public static final int onMove = 2131230902;
        public static final int px = 2131230920;
        public static final int section_div = 2131230954;
        public static final int select_drag_init_mode = 2131230956;
        public static final int select_enables = 2131230957;
        public static final int select_remove_mode = 2131230958;
        public static final int test_bed = 2131230983;
        public static final int text = 2131230984;
        public static final int zd = 2131231041;
        public static final int zqmc = 2131231047;
    }

    public static final class color {
        private color() {}

        public static final int bg_handle_pressed = 2131034138;
        public static final int black = 2131034140;
        public static final int blue = 2131034143;
        public static final int darkblue = 2131034170;
        public static final int grayEnd = 2131034229;
        public static final int grayStart = 2131034230;
        public static final int red = 2131034323;
    }

    public static final class drawable {
        private drawable() {}

        public static final int bg_handle = 2131165265;
        public static final int bg_handle_section1 = 2131165266;
        public static final int bg_handle_section1_selector = 2131165267;
        public static final int bg_handle_section2 = 2131165268;
        public static final int bg_handle_section2_selector = 2131165269;
        public static final int delete_x = 2131165300;
        public static final int drag = 2131165303;
        public static final int dslv_launcher = 2131165304;
        public static final int section_div = 2131165354;
    }

    public static final class dimen {
        private dimen() {}

        public static final int item_height = 2131099773;
        public static final int section_div_height = 2131099781;
    }

    public static final class styleable {
        private styleable() {}

        public static final int DragSortListView_click_remove_id = 0;
        public static final int DragSortListView_collapsed_height = 1;
        public static final int DragSortListView_drag_enabled = 2;
        public static final int DragSortListView_drag_handle_id = 3;
        public static final int DragSortListView_drag_scroll_start = 4;
        public static final int DragSortListView_drag_start_mode = 5;
        public static final int DragSortListView_drop_animation_duration = 6;
        public static final int DragSortListView_fling_handle_id = 7;
        public static final int DragSortListView_float_alpha = 8;
        public static final int DragSortListView_float_background_color = 9;
        public static final int DragSortListView_max_drag_scroll_speed = 10;
        public static final int DragSortListView_remove_animation_duration = 11;
        public static final int DragSortListView_remove_enabled = 12;
        public static final int DragSortListView_remove_mode = 13;
        public static final int DragSortListView_slide_shuffle_speed = 14;
        public static final int DragSortListView_sort_enabled = 15;
        public static final int DragSortListView_track_drag_sort = 16;
        public static final int DragSortListView_use_default_controller = 17;
        public static final int[] DragSortListView = { 0x7f03004a, 0x7f030052, 0x7f030070, 0x7f030071, 0x7f030072, 0x7f030073, 0x7f030077, 0x7f03008d, 0x7f03008e, 0x7f03008f, 0x7f0300c9, 0x7f0300f8, 0x7f0300f9, 0x7f0300fa, 0x7f03010b, 0x7f03010d, 0x7f030154, 0x7f030157 };
    }
}
