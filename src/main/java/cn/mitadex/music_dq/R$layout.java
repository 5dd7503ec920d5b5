/*
 * Maps layout names to int constants, one static final field per name. The values run from
 * 0x7f030000 at act_city_list to 0x7f03005a at zqb_fragment_view, rising by one per declaration.
 * As compile-time constants they are copied into each class that reads them, so such readers keep
 * the old number until recompiled.
 */
package cn.mitadex.music_dq;

/** APPLICATION PACKAGE 
 *常量资源 类
 * */
public final class R$layout {
    /**
     * act_city_list (0x7f030000) and act_city_list_cell (0x7f030001) are separate layouts. The
     * _cell suffix names its own entry rather than a part of another.
     */
    public static final int act_city_list = 0x7f030000;
    public static final int act_city_list_cell = 0x7f030001;
    /**
     * activity_main here is 0x7f030002, while R$menu.activity_main is 0x7f0b0000. The same name in
     * different classes gives different values, so the class prefix decides which is meant.
     */
    public static final int activity_main = 0x7f030002;
    public static final int activity_share = 0x7f030003;
    public static final int activity_view = 0x7f030004;
    public static final int activity_view_baoming = 0x7f030005;
    public static final int activity_view_cell = 0x7f030006;
    public static final int activity_view_info = 0x7f030007;
    public static final int adment_knowledge_view = 0x7f030008;
    public static final int adv_view = 0x7f030009;
    public static final int adv_view_item = 0x7f03000a;
    public static final int album_info = 0x7f03000b;
    public static final int album_info_cell = 0x7f03000c;
    public static final int all_knowledge_view = 0x7f03000d;
    public static final int app_down_view = 0x7f03000e;
    public static final int checkimg_fragment = 0x7f03000f;
    public static final int checkimg_list_item = 0x7f030010;
    public static final int checkimg_popview = 0x7f030011;
    public static final int confirm_box = 0x7f030012;
    public static final int confirm_box_ok = 0x7f030013;
    public static final int fenlei_fragment_view = 0x7f030014;
    public static final int fenlei_listview_item = 0x7f030015;
    public static final int flash_view_item = 0x7f030016;
    /**
     * guide1_view, guide2_view and guide3_view are consecutive at 0x7f030017 to 0x7f030019.
     */
    public static final int guide1_view = 0x7f030017;
    public static final int guide2_view = 0x7f030018;
    public static final int guide3_view = 0x7f030019;
    public static final int index_listview_cell = 0x7f03001a;
    public static final int index_view = 0x7f03001b;
    public static final int know_tuijian_view = 0x7f03001c;
    public static final int knowledge_list = 0x7f03001d;
    public static final int knowledge_list_item = 0x7f03001e;
    public static final int knowledge_list_item2 = 0x7f03001f;
    public static final int knowledge_view = 0x7f030020;
    public static final int knowledge_view_cell = 0x7f030021;
    public static final int knowledge_view_info = 0x7f030022;
    public static final int knowledge_zq_cell = 0x7f030023;
    public static final int knowledge_zq_top_cell = 0x7f030024;
    /**
     * loading_dialog (0x7f030025) and progress_dialog_loading (0x7f030037) are distinct layouts
     * despite similar names.
     */
    public static final int loading_dialog = 0x7f030025;
    public static final int logo = 0x7f030026;
    public static final int ly_icontext = 0x7f030027;
    public static final int main = 0x7f030028;
    public static final int main_gridview_cell = 0x7f030029;
    public static final int main_view = 0x7f03002a;
    public static final int mini_play_list = 0x7f03002b;
    public static final int miniplay = 0x7f03002c;
    public static final int more_app_view = 0x7f03002d;
    public static final int more_check_img = 0x7f03002e;
    public static final int more_off_view = 0x7f03002f;
    public static final int more_search_view = 0x7f030030;
    public static final int more_tools_view = 0x7f030031;
    public static final int more_tx_view = 0x7f030032;
    public static final int music_list = 0x7f030033;
    public static final int music_list_cell = 0x7f030034;
    /**
     * networkerr (0x7f030035) and networkerr2 (0x7f030036) are separate entries, not variants of
     * one value.
     */
    public static final int networkerr = 0x7f030035;
    public static final int networkerr2 = 0x7f030036;
    public static final int progress_dialog_loading = 0x7f030037;
    public static final int setting_about = 0x7f030038;
    public static final int setting_fankui = 0x7f030039;
    public static final int setting_view = 0x7f03003a;
    /**
     * tools_view is 0x7f03003b, tools_view_cell is 0x7f03003c, and the fmq, tz, xx and ycq
     * variants follow at 0x7f03003d to 0x7f030040.
     */
    public static final int tools_view = 0x7f03003b;
    public static final int tools_view_cell = 0x7f03003c;
    public static final int tools_view_fmq = 0x7f03003d;
    public static final int tools_view_tz = 0x7f03003e;
    public static final int tools_view_xx = 0x7f03003f;
    public static final int tools_view_ycq = 0x7f030040;
    /**
     * The umeng_bak_ and umeng_socialize_ layouts together fill 0x7f030041 to 0x7f030054 without
     * gaps.
     */
    public static final int umeng_bak_at_list = 0x7f030041;
    public static final int umeng_bak_at_list_item = 0x7f030042;
    public static final int umeng_bak_platform_item_simple = 0x7f030043;
    public static final int umeng_bak_platform_selector_dialog = 0x7f030044;
    public static final int umeng_socialize_at_item = 0x7f030045;
    public static final int umeng_socialize_at_overlay = 0x7f030046;
    public static final int umeng_socialize_at_view = 0x7f030047;
    public static final int umeng_socialize_base_alert_dialog = 0x7f030048;
    public static final int umeng_socialize_base_alert_dialog_button = 0x7f030049;
    public static final int umeng_socialize_bind_select_dialog = 0x7f03004a;
    public static final int umeng_socialize_composer_header = 0x7f03004b;
    public static final int umeng_socialize_failed_load_page = 0x7f03004c;
    public static final int umeng_socialize_full_alert_dialog = 0x7f03004d;
    public static final int umeng_socialize_full_alert_dialog_item = 0x7f03004e;
    public static final int umeng_socialize_full_curtain = 0x7f03004f;
    public static final int umeng_socialize_oauth_dialog = 0x7f030050;
    public static final int umeng_socialize_post_share = 0x7f030051;
    public static final int umeng_socialize_shareboard_item = 0x7f030052;
    public static final int umeng_socialize_simple_spinner_item = 0x7f030053;
    public static final int umeng_socialize_titile_bar = 0x7f030054;
    /**
     * wait_layout here is a layout value. The similarly named wait_lay and waiting_layout in R$id
     * are view ids from another range.
     */
    public static final int wait_layout = 0x7f030055;
    public static final int wish_send_view = 0x7f030056;
    public static final int wish_view = 0x7f030057;
    /**
     * xlistview_footer (0x7f030058) and xlistview_header (0x7f030059) sit next to each other near
     * the end of the range.
     */
    public static final int xlistview_footer = 0x7f030058;
    public static final int xlistview_header = 0x7f030059;
    public static final int zqb_fragment_view = 0x7f03005a;
}
