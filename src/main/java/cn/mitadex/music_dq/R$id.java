/*
 * Maps view names to int constants, one static final field per name, with values from 0x7f0c0000
 * to 0x7f0c013f. Each field is a compile-time constant, so Java copies its value into every class
 * that reads it. A reader of button_ok compiled earlier therefore keeps 0x7f0c000a until it is
 * recompiled, even if the value here changes. Names are case-sensitive and several differ only by
 * case or spelling, so each spelling is its own field with its own value.
 */
package cn.mitadex.music_dq;

/**
 * The class is final and holds only static fields, so it serves as a namespace. Fields are read as
 * R$id.name, and because they are constants they can also be used as switch case labels.
 */
public final class R$id {
    /**
     * RelativeLayout1 (0x7f0c00a3) and relativeLayout1 (0x7f0c0040) are separate fields. Writing
     * the wrong case still compiles but yields a different id.
     */
    public static final int RelativeLayout1 = 0x7f0c00a3;
    /**
     * TextView01, TextView02 and TextView03 are 0x7f0c00df, 0x7f0c00e4 and 0x7f0c00e6. The gaps
     * mean none of them can be found from another by adding an index.
     */
    public static final int TextView01 = 0x7f0c00df;
    public static final int TextView02 = 0x7f0c00e4;
    public static final int TextView03 = 0x7f0c00e6;
    public static final int act_title = 0x7f0c0014;
    public static final int activity_address = 0x7f0c0033;
    public static final int activity_listView = 0x7f0c0027;
    public static final int activity_time = 0x7f0c0034;
    public static final int activity_title = 0x7f0c002c;
    public static final int add_button = 0x7f0c004b;
    public static final int address = 0x7f0c0030;
    /**
     * adment_knowledge is a view id of 0x7f0c003a. The layout named adment_knowledge_view lives in
     * R$layout with a value from a different range.
     */
    public static final int adment_knowledge = 0x7f0c003a;
    public static final int adv_flipper = 0x7f0c0026;
    public static final int adv_image = 0x7f0c003e;
    public static final int adv_name = 0x7f0c0090;
    public static final int albumDis = 0x7f0c0043;
    public static final int albumName = 0x7f0c0042;
    public static final int albumNum = 0x7f0c0071;
    public static final int album_imageView = 0x7f0c0041;
    public static final int album_title = 0x7f0c002a;
    public static final int all_add = 0x7f0c0046;
    public static final int all_play = 0x7f0c0045;
    public static final int appicon = 0x7f0c0052;
    public static final int bb_bithdy = 0x7f0c0009;
    public static final int bbname = 0x7f0c002e;
    public static final int bottom = 0x7f0c0003;
    public static final int btn_about = 0x7f0c00da;
    public static final int btn_app = 0x7f0c00ce;
    public static final int btn_cache = 0x7f0c00d4;
    /**
     * btn_cancel (0x7f0c006b) and btn_conflrm (0x7f0c006c) sit next to each other. btn_conflrm
     * must be written exactly as spelled here.
     */
    public static final int btn_cancel = 0x7f0c006b;
    public static final int btn_ccity = 0x7f0c00d5;
    public static final int btn_conflrm = 0x7f0c006c;
    public static final int btn_feedback = 0x7f0c00d8;
    public static final int btn_fenlei = 0x7f0c004d;
    public static final int btn_off = 0x7f0c00d3;
    public static final int btn_score = 0x7f0c00d9;
    public static final int btn_search = 0x7f0c00cd;
    public static final int btn_share = 0x7f0c0035;
    public static final int btn_timing = 0x7f0c00d2;
    public static final int btn_tools = 0x7f0c00cf;
    public static final int btn_tuijian = 0x7f0c004c;
    public static final int btn_zqb = 0x7f0c004e;
    public static final int button1 = 0x7f0c012d;
    public static final int button_back = 0x7f0c000c;
    public static final int button_bm = 0x7f0c0038;
    public static final int button_del = 0x7f0c00c4;
    public static final int button_fenxiang = 0x7f0c0037;
    public static final int button_go_back = 0x7f0c0029;
    public static final int button_go_clear = 0x7f0c00c0;
    public static final int button_go_close = 0x7f0c003b;
    public static final int button_go_edit = 0x7f0c00bf;
    public static final int button_go_hidde = 0x7f0c00be;
    /**
     * The player controls form one run: button_music_type 0x7f0c00a5, pre 0xa6, play 0xa7 and next
     * 0xa8. They are followed by time_this 0xa9, time_max 0xaa, music_time 0xab and
     * button_music_list 0xac.
     */
    public static final int button_music_list = 0x7f0c00ac;
    public static final int button_music_next = 0x7f0c00a8;
    public static final int button_music_play = 0x7f0c00a7;
    public static final int button_music_pre = 0x7f0c00a6;
    public static final int button_music_type = 0x7f0c00a5;
    public static final int button_ok = 0x7f0c000a;
    public static final int button_refresh = 0x7f0c003d;
    public static final int button_send = 0x7f0c00bc;
    public static final int button_share = 0x7f0c003c;
    public static final int button_type_ok = 0x7f0c000e;
    public static final int checkBox_switch = 0x7f0c00b8;
    /**
     * Both the checkImg_ and checkimg_ prefixes appear, for example checkImg_addAll 0x7f0c0064 and
     * checkimg_btmLay 0x7f0c0062. The prefix case must match the field exactly.
     */
    public static final int checkImg_addAll = 0x7f0c0064;
    public static final int checkImg_close = 0x7f0c00b2;
    public static final int checkImg_content = 0x7f0c00b7;
    public static final int checkImg_count = 0x7f0c00b6;
    public static final int checkImg_frag_img = 0x7f0c0059;
    public static final int checkImg_list_name = 0x7f0c005b;
    public static final int checkImg_list_play = 0x7f0c005c;
    public static final int checkImg_listview = 0x7f0c0061;
    public static final int checkImg_music = 0x7f0c00b3;
    public static final int checkImg_music_title = 0x7f0c005e;
    public static final int checkImg_playAll = 0x7f0c0063;
    public static final int checkImg_popClose = 0x7f0c005f;
    public static final int checkImg_scroll = 0x7f0c00b5;
    public static final int checkImg_title = 0x7f0c00b4;
    public static final int checkImg_viewPager = 0x7f0c00b1;
    public static final int checkimg_btmLay = 0x7f0c0062;
    public static final int checkimg_lineId = 0x7f0c0060;
    public static final int checkimg_topLay = 0x7f0c005d;
    public static final int city = 0x7f0c0015;
    public static final int code = 0x7f0c0031;
    public static final int confirmLayout = 0x7f0c0065;
    public static final int confirm_box_lay = 0x7f0c0066;
    /**
     * content (0x7f0c0005) and content_text (0x7f0c0134) are unrelated values, even though one
     * name is a prefix of the other.
     */
    public static final int content = 0x7f0c0005;
    public static final int content_text = 0x7f0c0134;
    public static final int cursor = 0x7f0c004f;
    public static final int download_button = 0x7f0c0057;
    public static final int download_cancel = 0x7f0c0058;
    public static final int download_precent = 0x7f0c0055;
    public static final int download_progress = 0x7f0c0056;
    public static final int download_size = 0x7f0c0054;
    /**
     * downshowlay 0x7f0c0053 is followed by download_size 0x54, download_precent 0x55,
     * download_progress 0x56, download_button 0x57 and download_cancel 0x58. download_precent must
     * be used as spelled.
     */
    public static final int downshowlay = 0x7f0c0053;
    public static final int email_text = 0x7f0c00c9;
    public static final int expected = 0x7f0c002f;
    public static final int fankui_text = 0x7f0c00ca;
    public static final int fb_button = 0x7f0c0135;
    public static final int fenlei_item_txt = 0x7f0c006e;
    public static final int fenlei_listView = 0x7f0c006d;
    public static final int fuwei_text = 0x7f0c00e3;
    public static final int gridView1 = 0x7f0c00a4;
    public static final int guguchang_text = 0x7f0c00e5;
    public static final int guide_button = 0x7f0c012e;
    public static final int header = 0x7f0c0106;
    /**
     * imageView (0x7f0c009b), imageView1 (0x7f0c0070) and imageView2 (0x7f0c0072) are three
     * separate ids. The numeric suffix does not predict the value.
     */
    public static final int imageView = 0x7f0c009b;
    public static final int imageView1 = 0x7f0c0070;
    public static final int imageView2 = 0x7f0c0072;
    public static final int imageView_play_anim = 0x7f0c0096;
    public static final int imgId = 0x7f0c006f;
    public static final int img_fresh = 0x7f0c00c7;
    public static final int img_point = 0x7f0c009d;
    public static final int index_listView = 0x7f0c0073;
    public static final int index_viewpager = 0x7f0c008e;
    public static final int indicator = 0x7f0c008f;
    public static final int input_search = 0x7f0c00ba;
    public static final int js_button = 0x7f0c00cb;
    public static final int know_viewPager = 0x7f0c0050;
    public static final int knowledge_listView = 0x7f0c0074;
    public static final int knowledge_list_img = 0x7f0c008c;
    public static final int knowledge_list_reId = 0x7f0c008b;
    public static final int knowledge_list_text = 0x7f0c008d;
    public static final int knowledge_title = 0x7f0c0091;
    public static final int layout_top = 0x7f0c0051;
    public static final int linearLayout1 = 0x7f0c0097;
    public static final int linearLayout2 = 0x7f0c0092;
    /**
     * listView (0x7f0c00f8) and list_view (0x7f0c008a) differ only by case and an underscore. Each
     * resolves to its own id.
     */
    public static final int listView = 0x7f0c00f8;
    public static final int list_view = 0x7f0c008a;
    public static final int ll_parent = 0x7f0c009a;
    public static final int loadingLayout = 0x7f0c012b;
    public static final int logolay = 0x7f0c0099;
    public static final int ly_share_bottom = 0x7f0c001d;
    /**
     * menu_settings has the highest value in this class, 0x7f0c013f.
     */
    public static final int menu_settings = 0x7f0c013f;
    /**
     * miniplay (0x7f0c00a2), miniplay2_view (0x7f0c0039) and miniplay_view (0x7f0c002b) are three
     * distinct ids.
     */
    public static final int miniplay = 0x7f0c00a2;
    public static final int miniplay2_view = 0x7f0c0039;
    public static final int miniplay_view = 0x7f0c002b;
    public static final int music_listView = 0x7f0c0047;
    public static final int music_list_cell_view = 0x7f0c00c2;
    public static final int music_name = 0x7f0c0049;
    public static final int music_num = 0x7f0c0044;
    public static final int music_time = 0x7f0c00ab;
    public static final int music_title = 0x7f0c00c3;
    public static final int name_text = 0x7f0c0131;
    public static final int nav_top = 0x7f0c0006;
    public static final int nav_top_tile = 0x7f0c000b;
    public static final int nidexuexing_text = 0x7f0c00de;
    /**
     * none is an ordinary constant with value 0x7f0c0000, the lowest in the class. It is nonzero
     * like every other field here.
     */
    public static final int none = 0x7f0c0000;
    public static final int peiyouxuexing_text = 0x7f0c00e0;
    public static final int phone = 0x7f0c002d;
    public static final int phone_text = 0x7f0c0130;
    public static final int play_button = 0x7f0c004a;
    public static final int play_listView = 0x7f0c00c1;
    public static final int proBar = 0x7f0c005a;
    public static final int progressBar1 = 0x7f0c0013;
    public static final int progress_bar_parent = 0x7f0c0111;
    /**
     * The radio_button_ fields form two runs. One is index 0x7f0c0018, knowledge 0x19, events
     * 0x1a, tool 0x1b and setting 0x1c. The other is album 0x9e, know 0x9f, list 0xa0 and recom
     * 0xa1.
     */
    public static final int radio_button_album = 0x7f0c009e;
    public static final int radio_button_events = 0x7f0c001a;
    public static final int radio_button_index = 0x7f0c0018;
    public static final int radio_button_know = 0x7f0c009f;
    public static final int radio_button_knowledge = 0x7f0c0019;
    public static final int radio_button_list = 0x7f0c00a0;
    public static final int radio_button_recom = 0x7f0c00a1;
    public static final int radio_button_setting = 0x7f0c001c;
    public static final int radio_button_tool = 0x7f0c001b;
    public static final int rb1 = 0x7f0c00ae;
    public static final int rb2 = 0x7f0c00af;
    /**
     * reg_province (0x7f0c0007) and reg_city (0x7f0c0008) are separate from city (0x7f0c0015).
     */
    public static final int reg_city = 0x7f0c0008;
    public static final int reg_province = 0x7f0c0007;
    public static final int relativeLayout1 = 0x7f0c0040;
    public static final int relativeLayout10 = 0x7f0c0028;
    public static final int relativeLayout2 = 0x7f0c0068;
    public static final int relativeLayout3 = 0x7f0c006a;
    public static final int search_text = 0x7f0c00f7;
    public static final int section = 0x7f0c00f5;
    public static final int select_type_layout = 0x7f0c000d;
    public static final int send_sys = 0x7f0c0032;
    public static final int serial_num = 0x7f0c0048;
    /**
     * share_itv1 through share_itv8 run without gaps from 0x7f0c001e to 0x7f0c0025, directly after
     * ly_share_bottom at 0x7f0c001d. So share_itvN equals 0x7f0c001d + N, for example share_itv4
     * is 0x7f0c0021.
     */
    public static final int share_itv1 = 0x7f0c001e;
    public static final int share_itv2 = 0x7f0c001f;
    public static final int share_itv3 = 0x7f0c0020;
    public static final int share_itv4 = 0x7f0c0021;
    public static final int share_itv5 = 0x7f0c0022;
    public static final int share_itv6 = 0x7f0c0023;
    public static final int share_itv7 = 0x7f0c0024;
    public static final int share_itv8 = 0x7f0c0025;
    public static final int shuangding_text = 0x7f0c00e1;
    public static final int side_cell_title = 0x7f0c012f;
    public static final int slideBar = 0x7f0c00f9;
    /**
     * st1_layout 0x7f0c00cc starts a run through btn_about 0x7f0c00da. The run interleaves btn_
     * fields with textView2 0xd0, st2_layout 0xd1, textView3 0xd6 and st3_layout 0xd7.
     */
    public static final int st1_layout = 0x7f0c00cc;
    public static final int st2_layout = 0x7f0c00d1;
    public static final int st3_layout = 0x7f0c00d7;
    public static final int tab_radiogroup = 0x7f0c0017;
    public static final int tabhost = 0x7f0c0016;
    /**
     * Declaration order does not follow value order. textColor10Id is declared first, yet its
     * value 0x7f0c0089 is the highest of the ten; textColor1Id through textColor9Id run from 0x80
     * to 0x88.
     */
    public static final int textColor10Id = 0x7f0c0089;
    public static final int textColor1Id = 0x7f0c0080;
    public static final int textColor2Id = 0x7f0c0081;
    public static final int textColor3Id = 0x7f0c0082;
    public static final int textColor4Id = 0x7f0c0083;
    public static final int textColor5Id = 0x7f0c0084;
    public static final int textColor6Id = 0x7f0c0085;
    public static final int textColor7Id = 0x7f0c0086;
    public static final int textColor8Id = 0x7f0c0087;
    public static final int textColor9Id = 0x7f0c0088;
    public static final int textView = 0x7f0c009c;
    public static final int textView1 = 0x7f0c0098;
    public static final int textView2 = 0x7f0c00d0;
    public static final int textView3 = 0x7f0c00d6;
    public static final int textView4 = 0x7f0c00e2;
    public static final int textView_report = 0x7f0c00bd;
    public static final int textView_time = 0x7f0c00b9;
    public static final int text_c_msg = 0x7f0c0069;
    public static final int text_c_title = 0x7f0c0067;
    public static final int time_max = 0x7f0c00aa;
    public static final int time_this = 0x7f0c00a9;
    public static final int title = 0x7f0c0095;
    public static final int titlebarID = 0x7f0c0075;
    public static final int tool_description = 0x7f0c00dd;
    public static final int tool_image = 0x7f0c00db;
    public static final int tool_listView = 0x7f0c00b0;
    public static final int tool_title = 0x7f0c00dc;
    public static final int top = 0x7f0c0004;
    public static final int triangle = 0x7f0c0001;
    public static final int tui_rg = 0x7f0c00ad;
    public static final int tv_fresh = 0x7f0c00c8;
    /**
     * txt1Id through txt9Id run from 0x7f0c0076 to 0x7f0c007e, and txt10Id is 0x7f0c007f. The next
     * value, 0x7f0c0080, is textColor1Id.
     */
    public static final int txt10Id = 0x7f0c007f;
    public static final int txt1Id = 0x7f0c0076;
    public static final int txt2Id = 0x7f0c0077;
    public static final int txt3Id = 0x7f0c0078;
    public static final int txt4Id = 0x7f0c0079;
    public static final int txt5Id = 0x7f0c007a;
    public static final int txt6Id = 0x7f0c007b;
    public static final int txt7Id = 0x7f0c007c;
    public static final int txt8Id = 0x7f0c007d;
    public static final int txt9Id = 0x7f0c007e;
    public static final int type_text = 0x7f0c0132;
    /**
     * The umeng_socialize_ ids lie between 0x7f0c00e7 and 0x7f0c012a but are not one block. For
     * example, header 0x7f0c0106 falls between umeng_socialize_bind_cancel 0x105 and
     * umeng_xp_ScrollView 0x107.
     */
    public static final int umeng_socialize_alert_body = 0x7f0c00fc;
    public static final int umeng_socialize_alert_button = 0x7f0c00fe;
    public static final int umeng_socialize_alert_footer = 0x7f0c00fd;
    public static final int umeng_socialize_avatar_imv = 0x7f0c00ec;
    public static final int umeng_socialize_bind_cancel = 0x7f0c0105;
    public static final int umeng_socialize_bind_douban = 0x7f0c0103;
    public static final int umeng_socialize_bind_no_tip = 0x7f0c0104;
    public static final int umeng_socialize_bind_qzone = 0x7f0c00ff;
    public static final int umeng_socialize_bind_renren = 0x7f0c0102;
    public static final int umeng_socialize_bind_sina = 0x7f0c0101;
    public static final int umeng_socialize_bind_tel = 0x7f0c0100;
    public static final int umeng_socialize_first_area = 0x7f0c0109;
    public static final int umeng_socialize_first_area_title = 0x7f0c0108;
    public static final int umeng_socialize_follow = 0x7f0c010e;
    public static final int umeng_socialize_follow_check = 0x7f0c010f;
    public static final int umeng_socialize_follow_layout = 0x7f0c0115;
    public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0c010c;
    public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0c00ee;
    public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0c00f0;
    public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0c00ef;
    public static final int umeng_socialize_line_serach = 0x7f0c00f6;
    public static final int umeng_socialize_list_fds = 0x7f0c00e9;
    public static final int umeng_socialize_list_fds_root = 0x7f0c00eb;
    public static final int umeng_socialize_list_progress = 0x7f0c00ea;
    public static final int umeng_socialize_list_recently_fds_root = 0x7f0c00e8;
    public static final int umeng_socialize_location_ic = 0x7f0c0117;
    public static final int umeng_socialize_location_progressbar = 0x7f0c0118;
    public static final int umeng_socialize_platforms_lv = 0x7f0c00f3;
    public static final int umeng_socialize_platforms_lv_second = 0x7f0c00f4;
    public static final int umeng_socialize_post_fetch_image = 0x7f0c011f;
    public static final int umeng_socialize_progress = 0x7f0c00fa;
    public static final int umeng_socialize_second_area = 0x7f0c010b;
    public static final int umeng_socialize_second_area_title = 0x7f0c010a;
    public static final int umeng_socialize_share_at = 0x7f0c0119;
    public static final int umeng_socialize_share_bottom_area = 0x7f0c0114;
    public static final int umeng_socialize_share_edittext = 0x7f0c011d;
    public static final int umeng_socialize_share_info = 0x7f0c00f2;
    public static final int umeng_socialize_share_location = 0x7f0c0116;
    public static final int umeng_socialize_share_previewImg = 0x7f0c011a;
    public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0c011c;
    public static final int umeng_socialize_share_previewImg_remove = 0x7f0c011b;
    public static final int umeng_socialize_share_root = 0x7f0c0112;
    public static final int umeng_socialize_share_titlebar = 0x7f0c0113;
    public static final int umeng_socialize_share_word_num = 0x7f0c011e;
    public static final int umeng_socialize_shareboard_image = 0x7f0c0120;
    public static final int umeng_socialize_shareboard_pltform_name = 0x7f0c0121;
    public static final int umeng_socialize_spinner_img = 0x7f0c0122;
    public static final int umeng_socialize_spinner_txt = 0x7f0c0123;
    public static final int umeng_socialize_switcher = 0x7f0c00e7;
    public static final int umeng_socialize_text_view = 0x7f0c00ed;
    public static final int umeng_socialize_tipinfo = 0x7f0c00fb;
    public static final int umeng_socialize_title = 0x7f0c00f1;
    public static final int umeng_socialize_title_bar_leftBt = 0x7f0c0124;
    public static final int umeng_socialize_title_bar_middleTv = 0x7f0c0125;
    public static final int umeng_socialize_title_bar_middle_tab = 0x7f0c0126;
    public static final int umeng_socialize_title_bar_rightBt = 0x7f0c0129;
    public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0c012a;
    public static final int umeng_socialize_title_middle_left = 0x7f0c0127;
    public static final int umeng_socialize_title_middle_right = 0x7f0c0128;
    public static final int umeng_socialize_titlebar = 0x7f0c010d;
    public static final int umeng_xp_ScrollView = 0x7f0c0107;
    public static final int underline = 0x7f0c0002;
    /**
     * wait_lay (0x7f0c012c), waiting_bar (0x7f0c003f), waiting_layout (0x7f0c00bb) and
     * waitting_layout (0x7f0c0012) are four distinct ids. A one-letter slip picks another one
     * silently.
     */
    public static final int wait_lay = 0x7f0c012c;
    public static final int waiting_bar = 0x7f0c003f;
    public static final int waiting_layout = 0x7f0c00bb;
    public static final int waitting_layout = 0x7f0c0012;
    public static final int webView = 0x7f0c0110;
    public static final int webView_info = 0x7f0c0036;
    /**
     * wheelView, wheelView2 and wheelView3 are consecutive: 0x7f0c000f, 0x10 and 0x11.
     */
    public static final int wheelView = 0x7f0c000f;
    public static final int wheelView2 = 0x7f0c0010;
    public static final int wheelView3 = 0x7f0c0011;
    public static final int wish_text = 0x7f0c0133;
    /**
     * The xlistview_footer_ and xlistview_header_ ids share names with the xlistview_footer and
     * xlistview_header entries in R$layout. Their values are from a different range.
     */
    public static final int xlistview_footer_content = 0x7f0c00c5;
    public static final int xlistview_footer_hint_textview = 0x7f0c0136;
    public static final int xlistview_footer_progressbar = 0x7f0c00c6;
    public static final int xlistview_header_arrow = 0x7f0c013a;
    public static final int xlistview_header_content = 0x7f0c0137;
    public static final int xlistview_header_hint_textview = 0x7f0c0139;
    public static final int xlistview_header_progressbar = 0x7f0c013b;
    public static final int xlistview_header_text = 0x7f0c0138;
    public static final int xlistview_header_time = 0x7f0c013c;
    /**
     * The last fields are yqb_bar 0x7f0c013e, zqb_listView 0x7f0c013d, zq_title1 0x7f0c0093 and
     * zq_title2 0x7f0c0094. Their values are not in declaration order.
     */
    public static final int yqb_bar = 0x7f0c013e;
    public static final int zqb_listView = 0x7f0c013d;
    public static final int zq_title1 = 0x7f0c0093;
    public static final int zq_title2 = 0x7f0c0094;
}
