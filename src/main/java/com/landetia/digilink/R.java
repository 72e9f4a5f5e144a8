package com.landetia.digilink;

public final class R {

    public static final class array {
        public static final int poi_title = 2131099649;
        public static final int setting_title = 2131099648;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int black = 2131165185;
        public static final int blue = 2131165199;
        public static final int dark_gray = 2131165194;
        public static final int dark_red = 2131165187;
        public static final int drap_bar_word_color = 2131165190;
        public static final int gray = 2131165198;
        public static final int green = 2131165195;
        public static final int light_gray = 2131165192;
        public static final int light_yellow = 2131165193;
        public static final int lucency = 2131165189;
        public static final int orange = 2131165196;
        public static final int red = 2131165186;
        public static final int silver = 2131165197;
        public static final int transparent = 2131165188;
        public static final int update_blue = 2131165191;
        public static final int white = 2131165184;
    }

    public static final class dimen {
        public static final int delete_action_len = 2131230720;
    }

    public static final class drawable {
        public static final int add_friends = 2130837504;
        public static final int arrow = 2130837505;
        public static final int auto_login_checkbox_btn = 2130837506;
        public static final int back_btn_bg = 2130837507;
        public static final int back_normal = 2130837508;
        public static final int back_pressed = 2130837509;
        public static final int bottom_bar_navi_bg = 2130837510;
        public static final int bottom_bar_navi_normal = 2130837511;
        public static final int bottom_bar_navi_selected = 2130837512;
        public static final int bottom_bar_roster_bg = 2130837513;
        public static final int bottom_bar_roster_normal = 2130837514;
        public static final int bottom_bar_roster_selected = 2130837515;
        public static final int bottom_bar_setting_bg = 2130837516;
        public static final int bottom_bar_setting_normal = 2130837517;
        public static final int bottom_bar_setting_selected = 2130837518;
        public static final int bottom_bar_track_bg = 2130837519;
        public static final int bottom_bar_track_normal = 2130837520;
        public static final int bottom_bar_track_selected = 2130837521;
        public static final int car_location_btn_bg = 2130837522;
        public static final int car_location_normal_btn = 2130837523;
        public static final int car_location_press_btn = 2130837524;
        public static final int checkbox_checked = 2130837525;
        public static final int checkbox_normal = 2130837526;
        public static final int common_btn_bg = 2130837527;
        public static final int common_btn_normal = 2130837528;
        public static final int common_btn_pressed = 2130837529;
        public static final int common_input_bg = 2130837530;
        public static final int common_poi_bg = 2130837531;
        public static final int home_bottom_bar = 2130837532;
        public static final int ic_action_search = 2130837533;
        public static final int ic_delete = 2130837534;
        public static final int ic_launcher = 2130837535;
        public static final int ic_search_history = 2130837536;
        public static final int icon = 2130837537;
        public static final int list_corner_round = 2130837538;
        public static final int list_corner_round_bottom = 2130837539;
        public static final int list_corner_round_bottom_normal = 2130837540;
        public static final int list_corner_round_normal = 2130837541;
        public static final int list_corner_round_top = 2130837542;
        public static final int list_corner_round_top_normal = 2130837543;
        public static final int list_corner_shape = 2130837544;
        public static final int list_corner_shape_normal = 2130837545;
        public static final int map_action_zoom_in = 2130837546;
        public static final int map_action_zoom_out = 2130837547;
        public static final int map_favorite_normal = 2130837548;
        public static final int map_favorite_selected = 2130837549;
        public static final int map_friend_list_normal = 2130837550;
        public static final int map_friend_list_selected = 2130837551;
        public static final int map_zoom_button = 2130837552;
        public static final int mylocation_btn_bg = 2130837553;
        public static final int mylocation_normal_btn = 2130837554;
        public static final int mylocation_press_btn = 2130837555;
        public static final int pop_up_del = 2130837556;
        public static final int red_btn_bg = 2130837557;
        public static final int red_btn_normal = 2130837558;
        public static final int red_btn_press = 2130837559;
        public static final int roster_head_portrait = 2130837560;
        public static final int roster_list_click_bg = 2130837561;
        public static final int roster_new_friend = 2130837562;
        public static final int search_btn_normal = 2130837563;
        public static final int search_btn_press = 2130837564;
        public static final int setting_list_bottom = 2130837565;
        public static final int setting_list_round = 2130837566;
        public static final int setting_list_shape = 2130837567;
        public static final int setting_list_top = 2130837568;
        public static final int shape_bg_listview = 2130837569;
        public static final int splash = 2130837570;
        public static final int text_view_border = 2130837571;
        public static final int title_button_bg = 2130837572;
        public static final int titlebar_bg = 2130837573;
        public static final int traffic_statu_btn_bg = 2130837574;
        public static final int traffic_statu_off = 2130837575;
        public static final int traffic_statu_on = 2130837576;
    }

    public static final class id {
        public static final int about_us_header = 2131296256;
        public static final int back_btn = 2131296318;
        public static final int bind_box = 2131296266;
        public static final int bind_box_header = 2131296257;
        public static final int bind_dev_header = 2131296262;
        public static final int bind_navi = 2131296265;
        public static final int bind_pwd = 2131296259;
        public static final int bind_sim_num = 2131296260;
        public static final int bmapView = 2131296289;
        public static final int by_email_btn = 2131296277;
        public static final int by_phone_btn = 2131296276;
        public static final int car_location = 2131296316;
        public static final int common_poi = 2131296299;
        public static final int confirm_btn = 2131296261;
        public static final int dev_info_header = 2131296264;
        public static final int device_id = 2131296258;
        public static final int divider = 2131296324;
        public static final int editText1 = 2131296309;
        public static final int et_email = 2131296270;
        public static final int et_password = 2131296280;
        public static final int et_phone_num = 2131296273;
        public static final int et_register_cfm_pwd = 2131296304;
        public static final int et_register_email = 2131296305;
        public static final int et_register_name = 2131296302;
        public static final int et_register_phone = 2131296306;
        public static final int et_register_pwd = 2131296303;
        public static final int et_user_name = 2131296279;
        public static final int et_verification_code = 2131296274;
        public static final int favorite = 2131296297;
        public static final int find_pwd = 2131296283;
        public static final int find_pwd_by_email_header = 2131296269;
        public static final int find_pwd_by_phone_header = 2131296272;
        public static final int first_pwd = 2131296286;
        public static final int forget_pwd_header = 2131296275;
        public static final int friends = 2131296298;
        public static final int history_keyword = 2131296329;
        public static final int item_title = 2131296331;
        public static final int iv_icon = 2131296321;
        public static final int login_btn = 2131296281;
        public static final int login_header = 2131296278;
        public static final int mail_verification_code = 2131296271;
        public static final int map_search_header = 2131296295;
        public static final int map_zoom_in = 2131296293;
        public static final int map_zoom_out = 2131296294;
        public static final int modify_pwd_header = 2131296284;
        public static final int mylocation = 2131296315;
        public static final int navi_header = 2131296288;
        public static final int navi_mylocation = 2131296291;
        public static final int navi_search = 2131296290;
        public static final int navi_traffic_st = 2131296292;
        public static final int old_pwd = 2131296285;
        public static final int poi_keyword = 2131296320;
        public static final int poi_search = 2131296296;
        public static final int realtabcontent = 2131296263;
        public static final int register = 2131296282;
        public static final int register_btn = 2131296307;
        public static final int registered_header = 2131296301;
        public static final int relativeLayout1 = 2131296330;
        public static final int right_btn = 2131296319;
        public static final int roster_header = 2131296308;
        public static final int roster_list = 2131296310;
        public static final int search_history = 2131296300;
        public static final int second_pwd = 2131296287;
        public static final int service_terms_header = 2131296311;
        public static final int setting_header = 2131296312;
        public static final int setting_list = 2131296313;
        public static final int tishi_cancel_bt = 2131296328;
        public static final int tishi_confirm_bt = 2131296327;
        public static final int tishi_content = 2131296325;
        public static final int tishi_input_content = 2131296326;
        public static final int tishi_title = 2131296323;
        public static final int title = 2131296317;
        public static final int track_header = 2131296314;
        public static final int tv_name = 2131296322;
        public static final int unbind_box = 2131296268;
        public static final int unbind_navi = 2131296267;
    }

    public static final class layout {
        public static final int activity_about_us = 2130903040;
        public static final int activity_bind_box = 2130903041;
        public static final int activity_bind_navi = 2130903042;
        public static final int activity_common_fragment = 2130903043;
        public static final int activity_device_info = 2130903044;
        public static final int activity_find_pwd_by_email = 2130903045;
        public static final int activity_find_pwd_by_phone = 2130903046;
        public static final int activity_forget_password = 2130903047;
        public static final int activity_login = 2130903048;
        public static final int activity_modify_pwd = 2130903049;
        public static final int activity_navi = 2130903050;
        public static final int activity_poi_search = 2130903051;
        public static final int activity_registered_account = 2130903052;
        public static final int activity_roster = 2130903053;
        public static final int activity_service_terms = 2130903054;
        public static final int activity_setting = 2130903055;
        public static final int activity_splash = 2130903056;
        public static final int activity_track = 2130903057;
        public static final int common_headerbar = 2130903058;
        public static final int common_poi_grid_item = 2130903059;
        public static final int include_header = 2130903060;
        public static final int item_list_roster = 2130903061;
        public static final int prompts_dialog = 2130903062;
        public static final int search_history_list_item = 2130903063;
        public static final int setting_list_item = 2130903064;
    }

    public static final class string {
        public static final int about_us = 2130968612;
        public static final int app_name = 2130968576;
        public static final int auto_login = 2130968582;
        public static final int bind_box_device = 2130968620;
        public static final int bind_car_navi = 2130968619;
        public static final int bind_device = 2130968609;
        public static final int bound_devices_info = 2130968618;
        public static final int can_not_find_pwd_by_all_way = 2130968592;
        public static final int cancel = 2130968599;
        public static final int confirm = 2130968598;
        public static final int confirm_password = 2130968585;
        public static final int delete = 2130968605;
        public static final int device_id = 2130968610;
        public static final int device_info = 2130968615;
        public static final int email = 2130968587;
        public static final int find_pwd_by_email = 2130968591;
        public static final int find_pwd_by_phone = 2130968590;
        public static final int forget_password = 2130968588;
        public static final int found_password = 2130968581;
        public static final int friends = 2130968600;
        public static final int help_from_friend = 2130968624;
        public static final int login = 2130968583;
        public static final int modify_password = 2130968606;
        public static final int my_favorite = 2130968623;
        public static final int navigation = 2130968602;
        public static final int new_friend = 2130968614;
        public static final int new_password = 2130968608;
        public static final int old_password = 2130968607;
        public static final int password = 2130968579;
        public static final int phone_num = 2130968586;
        public static final int please_call_service = 2130968593;
        public static final int please_choose_bind_device = 2130968616;
        public static final int please_choose_find_pwd_way = 2130968589;
        public static final int please_choose_unbind_device = 2130968617;
        public static final int please_input_verification_code = 2130968597;
        public static final int please_input_your_binding_email = 2130968595;
        public static final int please_input_your_binding_phone = 2130968594;
        public static final int register = 2130968584;
        public static final int registered_account = 2130968580;
        public static final int search = 2130968601;
        public static final int service_terms = 2130968613;
        public static final int setting = 2130968604;
        public static final int sim_num = 2130968611;
        public static final int track = 2130968603;
        public static final int unbind_box_device = 2130968622;
        public static final int unbind_car_navi = 2130968621;
        public static final int user_login = 2130968577;
        public static final int user_name = 2130968578;
        public static final int verification_code = 2130968596;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131034112;
        public static final int AppTheme = 2131034113;
        public static final int DigiTheme = 2131034115;
        public static final int common_button_style = 2131034114;
        public static final int input_linearlayout_style = 2131034116;
    }
}
