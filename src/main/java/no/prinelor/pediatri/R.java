package no.prinelor.pediatri;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int click_remove_id=0x7f010010;
        public static final int collapsed_height=0x7f010000;
        public static final int drag_enabled=0x7f01000a;
        public static final int drag_handle_id=0x7f01000e;
        public static final int drag_scroll_start=0x7f010001;
        public static final int drag_start_mode=0x7f01000d;
        public static final int drop_animation_duration=0x7f010009;
        public static final int fling_handle_id=0x7f01000f;
        public static final int float_alpha=0x7f010006;
        public static final int float_background_color=0x7f010003;
        public static final int max_drag_scroll_speed=0x7f010002;
        public static final int remove_animation_duration=0x7f010008;
        public static final int remove_enabled=0x7f01000c;
        public static final int remove_mode=0x7f010004;
        public static final int slide_shuffle_speed=0x7f010007;
        public static final int sort_enabled=0x7f01000b;
        public static final int track_drag_sort=0x7f010005;
        public static final int use_default_controller=0x7f010011;
    }
    public static final class color {
        public static final int button_text_color=0x7f040006;
        public static final int button_text_color_pressed=0x7f040000;
        public static final int list_bg_color=0x7f040001;
        public static final int list_divider_color=0x7f040002;
        public static final int list_empty_text_color=0x7f040003;
        public static final int list_item_text_color=0x7f040004;
        public static final int white_text_color=0x7f040005;
    }
    public static final class drawable {
        public static final int action_bar_background=0x7f020000;
        public static final int action_bar_gray_background=0x7f020001;
        public static final int auto_big_pinc_icon=0x7f020002;
        public static final int auto_icon=0x7f020003;
        public static final int background_opacity_30=0x7f020004;
        public static final int basket_button=0x7f020005;
        public static final int basket_button_disabled=0x7f020006;
        public static final int basket_button_normal=0x7f020007;
        public static final int basket_button_pressed=0x7f020008;
        public static final int bookmark_button=0x7f020009;
        public static final int bookmark_button_checked_normal=0x7f02000a;
        public static final int bookmark_button_checked_pressed=0x7f02000b;
        public static final int bookmark_button_gray=0x7f02000c;
        public static final int bookmark_button_gray_normal=0x7f02000d;
        public static final int bookmark_button_gray_pressed=0x7f02000e;
        public static final int bookmark_button_normal=0x7f02000f;
        public static final int bookmark_button_pressed=0x7f020010;
        public static final int bookmarks_icon=0x7f020011;
        public static final int bookmarks_icon_normal=0x7f020012;
        public static final int bookmarks_icon_pressed=0x7f020013;
        public static final int box_selected_icon=0x7f020014;
        public static final int btn_go_to_found_article_normal=0x7f020015;
        public static final int btn_go_to_found_article_pressed=0x7f020016;
        public static final int btn_minus_font_size_normal=0x7f020017;
        public static final int btn_minus_font_size_pressed=0x7f020018;
        public static final int btn_plus_font_size_normal=0x7f020019;
        public static final int btn_plus_font_size_pressed=0x7f02001a;
        public static final int button_background=0x7f02001b;
        public static final int checked_button=0x7f02001c;
        public static final int checked_button_normal=0x7f02001d;
        public static final int checked_button_pressed=0x7f02001e;
        public static final int checked_text_view_background=0x7f02001f;
        public static final int cross=0x7f020020;
        public static final int dialog_button=0x7f020021;
        public static final int dialog_button_background_normal=0x7f020022;
        public static final int dialog_button_background_pressed=0x7f020023;
        public static final int dialog_devider_vertical=0x7f020024;
        public static final int dialog_top_background=0x7f020025;
        public static final int divider=0x7f020026;
        public static final int edit_text=0x7f020027;
        public static final int emergency_icon=0x7f020028;
        public static final int emergency_icon_normal=0x7f020029;
        public static final int emergency_icon_pressed=0x7f02002a;
        public static final int font_button=0x7f02002b;
        public static final int font_button_normal=0x7f02002c;
        public static final int font_button_pressed=0x7f02002d;
        public static final int font_minus_button=0x7f02002e;
        public static final int font_plus_button=0x7f02002f;
        public static final int general_icon=0x7f020030;
        public static final int general_icon_normal=0x7f020031;
        public static final int general_icon_pressed=0x7f020032;
        public static final int go_to_found_article_button=0x7f020033;
        public static final int history_icon=0x7f020034;
        public static final int history_icon_normal=0x7f020035;
        public static final int history_icon_pressed=0x7f020036;
        public static final int history_list_item_header=0x7f020037;
        public static final int ic_launcher=0x7f020038;
        public static final int info_background=0x7f020039;
        public static final int info_button=0x7f02003a;
        public static final int info_button_normal=0x7f02003b;
        public static final int info_button_pressed=0x7f02003c;
        public static final int list_item=0x7f02003d;
        public static final int list_item_checkbox=0x7f02003e;
        public static final int list_item_checkbox_checked=0x7f02003f;
        public static final int list_item_checkbox_normal=0x7f020040;
        public static final int list_item_grabber=0x7f020041;
        public static final int list_item_normal=0x7f020042;
        public static final int list_item_pressed=0x7f020043;
        public static final int ok_button_info=0x7f020044;
        public static final int ok_button_info_normal=0x7f020045;
        public static final int ok_button_info_pressed=0x7f020046;
        public static final int pencil_button=0x7f020047;
        public static final int pencil_button_disabled=0x7f020048;
        public static final int pencil_button_normal=0x7f020049;
        public static final int pencil_button_pressed=0x7f02004a;
        public static final int search_button=0x7f02004b;
        public static final int search_button_gray=0x7f02004c;
        public static final int search_button_gray_normal=0x7f02004d;
        public static final int search_button_gray_pressed=0x7f02004e;
        public static final int search_button_normal=0x7f02004f;
        public static final int search_button_pressed=0x7f020050;
        public static final int search_grey_icon=0x7f020051;
        public static final int second_image_info=0x7f020052;
        public static final int share_button=0x7f020053;
        public static final int share_button_normal=0x7f020054;
        public static final int share_button_pressed=0x7f020055;
        public static final int tab_selected_background=0x7f020056;
        public static final int tab_style=0x7f020057;
        public static final int textbox_info_background=0x7f020058;
        public static final int top_info_image=0x7f020059;
        public static final int up_icon=0x7f02005a;
        public static final int up_icon_gray=0x7f02005b;
        public static final int up_icon_gray_normal=0x7f02005c;
        public static final int up_icon_gray_pressed=0x7f02005d;
        public static final int up_icon_normal=0x7f02005e;
        public static final int up_icon_pressed=0x7f02005f;
        public static final int webview_bottom=0x7f020060;
        public static final int yearpieces_big_pink_icon=0x7f020061;
        public static final int yearpieces_icon=0x7f020062;
        public static final int yearpieces_pink_icon=0x7f020063;
    }
    public static final class dimen {
        public static final int action_bar_padding_for_elements=0x7f050000;
        public static final int action_bar_right_left_padding=0x7f050001;
        public static final int activity_horizontal_margin=0x7f050002;
        public static final int activity_vertical_margin=0x7f050003;
        public static final int button_width=0x7f050004;
        public static final int drawable_padding=0x7f050005;
        public static final int font_size_result_count=0x7f050006;
        public static final int small_padding=0x7f050007;
    }
    public static final class id {
        public static final int AdvertisingText=0x7f080024;
        public static final int actionBar=0x7f080005;
        public static final int articleContainer=0x7f08000f;
        public static final int btnBookmark=0x7f080008;
        public static final int btnBookmarks=0x7f08002d;
        public static final int btnChecked=0x7f080015;
        public static final int btnDelete=0x7f08001a;
        public static final int btnEdit=0x7f080017;
        public static final int btnFont=0x7f080007;
        public static final int btnGoToFoundArticles=0x7f080034;
        public static final int btnHistory=0x7f08002e;
        public static final int btnInfo=0x7f08001e;
        public static final int btnMarkAll=0x7f080019;
        public static final int btnMinusFontSize=0x7f080028;
        public static final int btnNo=0x7f080030;
        public static final int btnOK=0x7f080025;
        public static final int btnPlusFontSize=0x7f080029;
        public static final int btnSearch=0x7f080009;
        public static final int btnShare=0x7f08000a;
        public static final int btnUp=0x7f080006;
        public static final int btnUpSearch=0x7f08000c;
        public static final int btnYes=0x7f080031;
        public static final int chbEmergency=0x7f080035;
        public static final int chbGeneral=0x7f080036;
        public static final int chbSelected=0x7f08002b;
        public static final int clickRemove=0x7f080000;
        public static final int dialogTextView=0x7f08002f;
        public static final int edtSearch=0x7f08001f;
        public static final int flingRemove=0x7f080001;
        public static final int fontSizeBackground=0x7f080026;
        public static final int fontSizeContainer=0x7f080027;
        public static final int imageSecond=0x7f080022;
        public static final int imageTop=0x7f080021;
        public static final int item_grabber=0x7f08001c;
        public static final int list=0x7f08001b;
        public static final int listItem=0x7f08002a;
        public static final int markAllContainer=0x7f080018;
        public static final int markContainer=0x7f080014;
        public static final int onDown=0x7f080002;
        public static final int onLongPress=0x7f080003;
        public static final int onMove=0x7f080004;
        public static final int scrollText=0x7f080023;
        public static final int search=0x7f08000d;
        public static final int searchBar=0x7f08000b;
        public static final int searchContainer=0x7f080010;
        public static final int searchCountContainer=0x7f080013;
        public static final int searchList=0x7f080011;
        public static final int sectionTabs=0x7f08000e;
        public static final int tvEmptyList=0x7f080012;
        public static final int tvHeader=0x7f080032;
        public static final int tvHeading=0x7f08002c;
        public static final int tvSearchCount=0x7f080033;
        public static final int tvSelectionSize=0x7f080016;
        public static final int tvTitle=0x7f08001d;
        public static final int webView=0x7f080020;
    }
    public static final class layout {
        public static final int activity_acticle=0x7f030000;
        public static final int activity_bookmarks=0x7f030001;
        public static final int activity_chapter=0x7f030002;
        public static final int activity_history=0x7f030003;
        public static final int activity_image=0x7f030004;
        public static final int activity_info=0x7f030005;
        public static final int article_webview=0x7f030006;
        public static final int article_webview_container=0x7f030007;
        public static final int bookmark_list_item=0x7f030008;
        public static final int bottom_trip=0x7f030009;
        public static final int chapters_list_item=0x7f03000a;
        public static final int dialog_confirm_action=0x7f03000b;
        public static final int history_list_item=0x7f03000c;
        public static final int search_result_count=0x7f03000d;
        public static final int section_tab_host=0x7f03000e;
    }
    public static final class string {
        public static final int alle_artikler=0x7f060000;
        public static final int app_name=0x7f060001;
        public static final int bookmarks=0x7f060002;
        public static final int bookmarks_list_empty=0x7f060003;
        public static final int delete_dialog_no=0x7f060004;
        public static final int delete_dialog_question_bookmarks=0x7f060005;
        public static final int delete_dialog_question_history=0x7f060006;
        public static final int delete_dialog_yes=0x7f060007;
        public static final int denne_artikkelen=0x7f060008;
        public static final int email=0x7f060009;
        public static final int email_sending=0x7f06000a;
        public static final int email_start_address=0x7f06000b;
        public static final int email_subject=0x7f06000c;
        public static final int emergency=0x7f06000d;
        public static final int general=0x7f06000e;
        public static final int history=0x7f06000f;
        public static final int history_list_empty=0x7f060010;
        public static final int info_text=0x7f060011;
        public static final int mark_all=0x7f060012;
        public static final int marked=0x7f060013;
        public static final int marked_all=0x7f060014;
        public static final int ok=0x7f060015;
        public static final int result_count=0x7f060016;
        public static final int result_empty=0x7f060017;
        public static final int reversion=0x7f060018;
        public static final int search=0x7f060019;
        public static final int txt_show_result_in_article=0x7f06001a;
        public static final int version=0x7f06001b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int ListItemTextView=0x7f070003;
        public static final int StripButton=0x7f070004;
        public static final int dlgCustom=0x7f070005;
        public static final int HistoryListItem=0x7f070002;
    }
    public static final class styleable {
        public static final int[] DragSortListView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011
        };
        public static final int DragSortListView_click_remove_id = 16;
        public static final int DragSortListView_collapsed_height = 0;
        public static final int DragSortListView_drag_enabled = 10;
        public static final int DragSortListView_drag_handle_id = 14;
        public static final int DragSortListView_drag_scroll_start = 1;
        public static final int DragSortListView_drag_start_mode = 13;
        public static final int DragSortListView_drop_animation_duration = 9;
        public static final int DragSortListView_fling_handle_id = 15;
        public static final int DragSortListView_float_alpha = 6;
        public static final int DragSortListView_float_background_color = 3;
        public static final int DragSortListView_max_drag_scroll_speed = 2;
        public static final int DragSortListView_remove_animation_duration = 8;
        public static final int DragSortListView_remove_enabled = 12;
        public static final int DragSortListView_remove_mode = 4;
        public static final int DragSortListView_slide_shuffle_speed = 7;
        public static final int DragSortListView_sort_enabled = 11;
        public static final int DragSortListView_track_drag_sort = 5;
        public static final int DragSortListView_use_default_controller = 17;
    }
}
