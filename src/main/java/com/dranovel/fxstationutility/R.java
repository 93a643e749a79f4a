package com.dranovel.fxstationutility;

public final class R {
    public static final class array {
        public static final int home_left_opt = 0x7f070005;
        public static final int msg_delete_all = 0x7f070006;
        public static final int msg_opt = 0x7f070004;
        public static final int save_power_end_time = 0x7f070002;
        public static final int save_power_start_time = 0x7f070001;
        public static final int save_power_weeks = 0x7f070003;
        public static final int wifi_power_array = 0x7f070000;
    }
    public static final class attr {
        public static final int switchMinWidth = 0x7f010007;
        public static final int switchPadding = 0x7f010008;
        public static final int switchStyle = 0x7f010000;
        public static final int switchTextAppearance = 0x7f010006;
        public static final int textAllCaps = 0x7f010010;
        public static final int textColor = 0x7f010009;
        public static final int textColorHighlight = 0x7f01000d;
        public static final int textColorHint = 0x7f01000e;
        public static final int textColorLink = 0x7f01000f;
        public static final int textOff = 0x7f010004;
        public static final int textOn = 0x7f010003;
        public static final int textSize = 0x7f01000a;
        public static final int textStyle = 0x7f01000b;
        public static final int thumb = 0x7f010001;
        public static final int thumbTextPadding = 0x7f010005;
        public static final int track = 0x7f010002;
        public static final int typeface = 0x7f01000c;
    }
    public static final class color {
        public static final int black = 0x7f040001;
        public static final int blacklist_default_color = 0x7f040015;
        public static final int gray_color = 0x7f040008;
        public static final int holo_blue_light = 0x7f040006;
        public static final int index_bg_color = 0x7f040013;
        public static final int index_network_name_color_select = 0x7f040011;
        public static final int internet_blue_bg = 0x7f04000c;
        public static final int internet_tap_bg = 0x7f04000b;
        public static final int item_bottom_color = 0x7f04000a;
        public static final int item_line_color = 0x7f04000d;
        public static final int item_top_color = 0x7f040009;
        public static final int login_blue = 0x7f04000e;
        public static final int login_red = 0x7f04000f;
        public static final int login_ssid_bg = 0x7f040004;
        public static final int logo_clicked = 0x7f040003;
        public static final int main_bg_color = 0x7f040005;
        public static final int network_name = 0x7f040007;
        public static final int network_selected_text_color = 0x7f040014;
        public static final int station_info_color = 0x7f040012;
        public static final int station_name_default_color = 0x7f040010;
        public static final int textview_color = 0x7f040016;
        public static final int transparent = 0x7f040002;
        public static final int white = 0x7f040000;
    }
    public static final class dimen {
        public static final int content_item_heigth = 0x7f050000;
        public static final int internet_tap_text_size = 0x7f050003;
        public static final int item_big_text_size = 0x7f050001;
        public static final int item_small_text_size = 0x7f050002;
        public static final int top_tab_font_size = 0x7f050007;
        public static final int top_tab_padding_bottom = 0x7f050006;
        public static final int top_tab_padding_drawable = 0x7f050004;
        public static final int top_tab_padding_up = 0x7f050005;
    }
    public static final class drawable {
        public static final int add_btn_selector = 0x7f020000;
        public static final int back_btn_selector = 0x7f020001;
        public static final int back_img = 0x7f020002;
        public static final int bg_list_line = 0x7f020003;
        public static final int bg_list_new = 0x7f020004;
        public static final int bg_list_off = 0x7f020005;
        public static final int bg_list_on = 0x7f020006;
        public static final int bg_logo = 0x7f020007;
        public static final int bg_said_on = 0x7f020008;
        public static final int bg_tab = 0x7f020009;
        public static final int blacklist_remove_selector = 0x7f02000a;
        public static final int blacklist_text_click_selector = 0x7f02000b;
        public static final int complete_btn_selector = 0x7f02000c;
        public static final int delete_btn_selector = 0x7f02000d;
        public static final int fx_left_bg = 0x7f02000e;
        public static final int ic_back_left_normal = 0x7f02000f;
        public static final int ic_back_left_pressed = 0x7f020010;
        public static final int ic_label_left_normal = 0x7f020011;
        public static final int ic_label_left_pressed = 0x7f020012;
        public static final int ic_label_right_normal = 0x7f020013;
        public static final int ic_label_right_pressed = 0x7f020014;
        public static final int ic_launcher = 0x7f020015;
        public static final int ic_list_add_normal = 0x7f020016;
        public static final int ic_list_add_pressed = 0x7f020017;
        public static final int ic_list_delete = 0x7f020018;
        public static final int ic_list_delete_pressed = 0x7f020019;
        public static final int ic_list_off = 0x7f02001a;
        public static final int ic_list_on = 0x7f02001b;
        public static final int ic_tab_delete_normal = 0x7f02001c;
        public static final int ic_tab_delete_pressed = 0x7f02001d;
        public static final int ic_tab_done_normal = 0x7f02001e;
        public static final int ic_tab_done_pressed = 0x7f02001f;
        public static final int ic_tab_left_normal = 0x7f020020;
        public static final int ic_tab_left_pressed = 0x7f020021;
        public static final int ic_tab_more_normal = 0x7f020022;
        public static final int ic_tab_more_pressed = 0x7f020023;
        public static final int ic_tab_msg_normal = 0x7f020024;
        public static final int ic_tab_msg_pressed = 0x7f020025;
        public static final int ic_tab_nomsg_normal = 0x7f020026;
        public static final int ic_tab_nomsg_pressed = 0x7f020027;
        public static final int ic_tab_popon_normal = 0x7f020028;
        public static final int icon = 0x7f020029;
        public static final int init = 0x7f02002a;
        public static final int internet_div = 0x7f02002b;
        public static final int internet_tap_selector = 0x7f02002c;
        public static final int left_btn_selector = 0x7f02002d;
        public static final int line_blue = 0x7f02002e;
        public static final int line_bold_gray = 0x7f02002f;
        public static final int line_gray = 0x7f020030;
        public static final int list_selector = 0x7f020031;
        public static final int login_switch_bg_selector = 0x7f020032;
        public static final int login_switch_text_selector = 0x7f020033;
        public static final int logo_img = 0x7f020034;
        public static final int logo_img_selector = 0x7f020035;
        public static final int more_btn_selector = 0x7f020036;
        public static final int new_message_btn_selector = 0x7f020037;
        public static final int opt_text_click_selector = 0x7f020038;
        public static final int red_pot = 0x7f020039;
        public static final int refresh_btn_selector = 0x7f02003a;
        public static final int refresh_img_normal = 0x7f02003b;
        public static final int refresh_img_pressed = 0x7f02003c;
        public static final int setting_btn_selector = 0x7f02003d;
        public static final int setting_img_nomal = 0x7f02003e;
        public static final int setting_img_pressed = 0x7f02003f;
        public static final int switch_bg_disabled_holo_dark = 0x7f020040;
        public static final int switch_bg_focused_holo_dark = 0x7f020041;
        public static final int switch_bg_holo_dark = 0x7f020042;
        public static final int switch_inner_holo_dark = 0x7f020043;
        public static final int switch_inner_holo_light = 0x7f020044;
        public static final int switch_thumb_activated_holo_dark = 0x7f020045;
        public static final int switch_thumb_activated_holo_light = 0x7f020046;
        public static final int switch_thumb_disabled_holo_dark = 0x7f020047;
        public static final int switch_thumb_disabled_holo_light = 0x7f020048;
        public static final int switch_thumb_holo_dark = 0x7f020049;
        public static final int switch_thumb_holo_light = 0x7f02004a;
        public static final int switch_thumb_pressed_holo_dark = 0x7f02004b;
        public static final int switch_thumb_pressed_holo_light = 0x7f02004c;
        public static final int switch_track_holo_dark = 0x7f02004d;
        public static final int text_click_selector = 0x7f02004e;
        public static final int top_bg = 0x7f02004f;
        public static final int top_tab_selector = 0x7f020050;
        public static final int transparent = 0x7f020052;
        public static final int view_style = 0x7f020051;
    }
    public static final class id {
        public static final int about_text_view = 0x7f090047;
        public static final int add_blacklist = 0x7f09001b;
        public static final int alert_txt = 0x7f09000d;
        public static final int back_img = 0x7f090088;
        public static final int blacklist_mac_view = 0x7f090014;
        public static final int blacklist_remove_btn = 0x7f090015;
        public static final int blacklist_view = 0x7f090013;
        public static final int bold = 0x7f090001;
        public static final int check_btn = 0x7f090010;
        public static final int client_blacklist = 0x7f090017;
        public static final int client_btn = 0x7f09003a;
        public static final int client_connect_time = 0x7f09001f;
        public static final int client_ip_address = 0x7f09001e;
        public static final int client_ip_data = 0x7f090018;
        public static final int client_list = 0x7f090016;
        public static final int client_mac_address = 0x7f09001d;
        public static final int client_name = 0x7f09001c;
        public static final int cloud_account_description = 0x7f090021;
        public static final int cloud_account_login_button = 0x7f09004e;
        public static final int cloud_login_button = 0x7f090026;
        public static final int cloud_login_email = 0x7f090022;
        public static final int cloud_login_password = 0x7f090023;
        public static final int cloud_register_button = 0x7f090027;
        public static final int cloud_register_email = 0x7f090029;
        public static final int cloud_register_first_password = 0x7f09002a;
        public static final int cloud_register_second_password = 0x7f09002b;
        public static final int cloud_save_password = 0x7f090024;
        public static final int commit = 0x7f09002c;
        public static final int config_btn = 0x7f09003b;
        public static final int connection_time_data = 0x7f09001a;
        public static final int container = 0x7f09003c;
        public static final int device_model_text_view = 0x7f090056;
        public static final int email_view = 0x7f090007;
        public static final int end_time_view = 0x7f090064;
        public static final int group = 0x7f09004b;
        public static final int hardware_address_data = 0x7f090019;
        public static final int home_btn_img = 0x7f090089;
        public static final int home_left_page_layout = 0x7f09003d;
        public static final int img_line = 0x7f09005f;
        public static final int italic = 0x7f090002;
        public static final int label_close_view = 0x7f09002d;
        public static final int label_open_view = 0x7f09002e;
        public static final int left_red_pot = 0x7f090048;
        public static final int linearLayout1 = 0x7f09000c;
        public static final int login_btn = 0x7f090011;
        public static final int login_psd_edit = 0x7f09000f;
        public static final int login_username_edit = 0x7f09000e;
        public static final int logo_layout = 0x7f090087;
        public static final int main_layout = 0x7f090020;
        public static final int message_content_view = 0x7f090052;
        public static final int message_id_view = 0x7f090053;
        public static final int message_show_button = 0x7f09004c;
        public static final int message_title_view = 0x7f090051;
        public static final int monospace = 0x7f090005;
        public static final int msg_content = 0x7f09004f;
        public static final int msglist_view = 0x7f090050;
        public static final int native_account_description = 0x7f090055;
        public static final int native_account_login_button = 0x7f09004d;
        public static final int native_account_password = 0x7f090058;
        public static final int native_account_username = 0x7f090057;
        public static final int native_login_button = 0x7f09005a;
        public static final int native_login_layout = 0x7f090054;
        public static final int native_station_add_button = 0x7f090044;
        public static final int native_station_item = 0x7f090041;
        public static final int network_connect_status = 0x7f090079;
        public static final int network_name = 0x7f090030;
        public static final int network_name_view = 0x7f09002f;
        public static final int new_message_switch = 0x7f090046;
        public static final int new_message_switch_layout = 0x7f090045;
        public static final int normal = 0x7f090000;
        public static final int not_update = 0x7f090037;
        public static final int num_view = 0x7f090066;
        public static final int opt_item = 0x7f09005b;
        public static final int opt_list_view = 0x7f09005c;
        public static final int ota_view = 0x7f09000a;
        public static final int page_content_layout = 0x7f09003f;
        public static final int page_top_bar = 0x7f09003e;
        public static final int period_view = 0x7f090065;
        public static final int power_is_open = 0x7f09005e;
        public static final int power_view = 0x7f090067;
        public static final int reboot_device_view = 0x7f090034;
        public static final int refresh_image_button = 0x7f090049;
        public static final int register_service_account = 0x7f090028;
        public static final int restore_default_view = 0x7f090035;
        public static final int right_img_layout = 0x7f09008a;
        public static final int router_verify_button = 0x7f090059;
        public static final int sans = 0x7f090003;
        public static final int save_control_status = 0x7f090033;
        public static final int save_control_view = 0x7f090032;
        public static final int save_password = 0x7f090025;
        public static final int save_power_end_time_layout = 0x7f09006c;
        public static final int save_power_end_time_text = 0x7f09006d;
        public static final int save_power_label_layout = 0x7f090070;
        public static final int save_power_label_text = 0x7f090071;
        public static final int save_power_list_view = 0x7f09005d;
        public static final int save_power_num_text = 0x7f090072;
        public static final int save_power_period = 0x7f090062;
        public static final int save_power_period_layout = 0x7f09006e;
        public static final int save_power_period_text = 0x7f09006f;
        public static final int save_power_start_time_layout = 0x7f09006a;
        public static final int save_power_start_time_text = 0x7f09006b;
        public static final int save_power_status_view = 0x7f090060;
        public static final int save_power_time = 0x7f090061;
        public static final int serif = 0x7f090004;
        public static final int setting_btn_img = 0x7f09008b;
        public static final int show_redpot = 0x7f09000b;
        public static final int start_time_view = 0x7f090063;
        public static final int station_info = 0x7f090043;
        public static final int station_ip = 0x7f090077;
        public static final int station_item_left_content = 0x7f090074;
        public static final int station_list_view = 0x7f090040;
        public static final int station_model = 0x7f090078;
        public static final int station_name = 0x7f090042;
        public static final int station_select_button = 0x7f090076;
        public static final int station_status = 0x7f090075;
        public static final int status_btn = 0x7f090039;
        public static final int status_cpu_data = 0x7f090081;
        public static final int status_download_speed_data = 0x7f090080;
        public static final int status_firm_title = 0x7f090083;
        public static final int status_firm_version = 0x7f090084;
        public static final int status_guest_netname = 0x7f09007d;
        public static final int status_hardware_data = 0x7f090085;
        public static final int status_native_ip = 0x7f09007b;
        public static final int status_netname = 0x7f09007c;
        public static final int status_remote_ip = 0x7f09007a;
        public static final int status_rom_data = 0x7f090082;
        public static final int status_runtime_data = 0x7f09007e;
        public static final int status_upload_speed_data = 0x7f09007f;
        public static final int tab_group = 0x7f090038;
        public static final int title_txt = 0x7f09004a;
        public static final int top_bar = 0x7f090006;
        public static final int top_bar_root_layout = 0x7f090086;
        public static final int update = 0x7f090036;
        public static final int update_progress = 0x7f090073;
        public static final int use_service_txt = 0x7f090012;
        public static final int version_update_linear = 0x7f090009;
        public static final int version_view = 0x7f090008;
        public static final int wif_power_text = 0x7f090069;
        public static final int wifi_power_layout = 0x7f090068;
        public static final int wifi_pwd_view = 0x7f090031;
    }
    public static final class layout {
        public static final int about_activity = 0x7f030000;
        public static final int activity_login = 0x7f030001;
        public static final int blacklist_activity = 0x7f030002;
        public static final int blacklist_item = 0x7f030003;
        public static final int client_activity = 0x7f030004;
        public static final int client_detail_activity = 0x7f030005;
        public static final int client_list_item = 0x7f030006;
        public static final int cloud_login_activity_main = 0x7f030007;
        public static final int cloud_login_fragment = 0x7f030008;
        public static final int cloud_register_fragment = 0x7f030009;
        public static final int config_activity = 0x7f03000a;
        public static final int force_update_activity = 0x7f03000b;
        public static final int home_activity = 0x7f03000c;
        public static final int home_left_page = 0x7f03000d;
        public static final int home_left_page_top_bar = 0x7f03000e;
        public static final int init_activity = 0x7f03000f;
        public static final int login_activity = 0x7f030010;
        public static final int message_detail_activity = 0x7f030011;
        public static final int message_list_activity = 0x7f030012;
        public static final int message_list_item = 0x7f030013;
        public static final int native_login_activity = 0x7f030014;
        public static final int opt_item_popwindow = 0x7f030015;
        public static final int opt_list_popwindow = 0x7f030016;
        public static final int save_control_activity = 0x7f030017;
        public static final int save_control_item = 0x7f030018;
        public static final int save_control_opt_activity = 0x7f030019;
        public static final int softupdate_progress = 0x7f03001a;
        public static final int station_list_item = 0x7f03001b;
        public static final int status_activity = 0x7f03001c;
        public static final int top_bar = 0x7f03001d;
        public static final int update_activity = 0x7f03001e;
    }
    public static final class string {
        public static final int about_email_content = 0x7f060033;
        public static final int about_email_title = 0x7f060032;
        public static final int about_title = 0x7f060031;
        public static final int about_version_content = 0x7f060035;
        public static final int about_version_title = 0x7f060034;
        public static final int account_active = 0x7f0600f6;
        public static final int activation_title = 0x7f0600f1;
        public static final int active_content = 0x7f0600f7;
        public static final int active_success = 0x7f0600f2;
        public static final int add_black_duplicate = 0x7f0600d5;
        public static final int alert_title = 0x7f06001a;
        public static final int already_login = 0x7f0600a7;
        public static final int already_register = 0x7f0600a8;
        public static final int app_name = 0x7f060000;
        public static final int app_title = 0x7f060004;
        public static final int better_update_info = 0x7f0600ec;
        public static final int blacklist_remove = 0x7f06006d;
        public static final int blacklist_title = 0x7f06006c;
        public static final int can_login = 0x7f060074;
        public static final int can_not_login = 0x7f060071;
        public static final int can_not_register = 0x7f060072;
        public static final int cancel = 0x7f060095;
        public static final int cancel_str = 0x7f060017;
        public static final int cannot_login_again = 0x7f0600d2;
        public static final int check_alert = 0x7f060016;
        public static final int clear_message = 0x7f0600bf;
        public static final int client_blacklist = 0x7f06006b;
        public static final int client_blacklist_count_above_ten = 0x7f060058;
        public static final int client_detail_add_blacklist = 0x7f060056;
        public static final int client_detail_connection_time_content = 0x7f060055;
        public static final int client_detail_connection_time_title = 0x7f060054;
        public static final int client_detail_hardware_content = 0x7f060053;
        public static final int client_detail_hardware_title = 0x7f060052;
        public static final int client_detail_ip_title = 0x7f060050;
        public static final int client_detial_ip_content = 0x7f060051;
        public static final int client_list_blacklist = 0x7f060057;
        public static final int client_title = 0x7f060068;
        public static final int client_wifi = 0x7f060069;
        public static final int client_wired = 0x7f06006a;
        public static final int cloud_account_login = 0x7f060014;
        public static final int cloud_login_alert = 0x7f06001b;
        public static final int commit = 0x7f060012;
        public static final int config_device = 0x7f060063;
        public static final int config_dialog_network_name = 0x7f060066;
        public static final int config_dialog_wifi_pwd = 0x7f060067;
        public static final int config_network_name = 0x7f06005e;
        public static final int config_network_name_content = 0x7f06005f;
        public static final int config_reboot_device = 0x7f060064;
        public static final int config_restore_default = 0x7f060065;
        public static final int config_save_control = 0x7f060061;
        public static final int config_save_control_status = 0x7f060062;
        public static final int config_title = 0x7f060059;
        public static final int config_wifi = 0x7f06005a;
        public static final int config_wifi_access = 0x7f06005b;
        public static final int config_wifi_power = 0x7f06005c;
        public static final int config_wifi_power_content = 0x7f06005d;
        public static final int config_wifi_pwd = 0x7f060060;
        public static final int connect_network_failed = 0x7f060002;
        public static final int content_not_null = 0x7f060018;
        public static final int data_cannot_has_blank = 0x7f0600d9;
        public static final int data_cannot_null = 0x7f0600d8;
        public static final int data_is_not_valid = 0x7f0600db;
        public static final int data_is_too_short_or_too_long = 0x7f0600da;
        public static final int data_not_support = 0x7f0600c1;
        public static final int default_text = 0x7f060001;
        public static final int delete_info_alert = 0x7f0600e1;
        public static final int device_add_already = 0x7f0600b2;
        public static final int device_mode = 0x7f060008;
        public static final int device_other_name = 0x7f0600c4;
        public static final int device_unknown = 0x7f0600df;
        public static final int dialog_alert_content = 0x7f0600c9;
        public static final int dialog_alert_title = 0x7f0600c8;
        public static final int dialog_reboot = 0x7f0600ce;
        public static final int dialog_restore_default = 0x7f0600cf;
        public static final int do_active = 0x7f0600f3;
        public static final int download_waiting = 0x7f060005;
        public static final int email_available = 0x7f0600e4;
        public static final int email_hint = 0x7f06001d;
        public static final int email_not_support = 0x7f0600c2;
        public static final int email_registered = 0x7f0600e5;
        public static final int email_wrong = 0x7f0600a4;
        public static final int exit_login = 0x7f0600a9;
        public static final int get_data_str = 0x7f0600c0;
        public static final int get_info_success = 0x7f0600aa;
        public static final int has_new_version = 0x7f0600e8;
        public static final int hours = 0x7f0600ab;
        public static final int label_close = 0x7f060093;
        public static final int label_open = 0x7f060092;
        public static final int length_beyond_the_limit = 0x7f0600dd;
        public static final int local_router = 0x7f0600b1;
        public static final int login = 0x7f060013;
        public static final int login_alert = 0x7f060015;
        public static final int login_failed = 0x7f060070;
        public static final int login_success = 0x7f06006e;
        public static final int logout_failed = 0x7f0600be;
        public static final int logout_success = 0x7f0600bd;
        public static final int mail_repeat = 0x7f0600d3;
        public static final int minute = 0x7f0600ad;
        public static final int modify_password_alert = 0x7f0600d6;
        public static final int modify_ssid_alert = 0x7f0600d7;
        public static final int msg_detail = 0x7f060077;
        public static final int msg_show = 0x7f060075;
        public static final int msg_test_content1 = 0x7f060079;
        public static final int msg_test_content2 = 0x7f06007b;
        public static final int msg_test_detail = 0x7f06007c;
        public static final int msg_test_title1 = 0x7f060078;
        public static final int msg_test_title2 = 0x7f06007a;
        public static final int msg_title = 0x7f060076;
        public static final int native_account_description = 0x7f060007;
        public static final int native_account_login = 0x7f060006;
        public static final int native_device_title = 0x7f0600c5;
        public static final int need_activation = 0x7f0600f5;
        public static final int new_message_alert = 0x7f060090;
        public static final int no_black_space = 0x7f0600e3;
        public static final int no_info = 0x7f0600b0;
        public static final int no_sdcard = 0x7f0600f9;
        public static final int not_active = 0x7f0600f4;
        public static final int not_manage_connected_device = 0x7f060022;
        public static final int not_register = 0x7f0600a5;
        public static final int not_support = 0x7f0600d4;
        public static final int not_wifi_network = 0x7f0600e2;
        public static final int notsupport_native_login = 0x7f0600e6;
        public static final int num1 = 0x7f0600b5;
        public static final int num2 = 0x7f0600b6;
        public static final int num3 = 0x7f0600b7;
        public static final int num4 = 0x7f0600b8;
        public static final int num5 = 0x7f0600b9;
        public static final int num6 = 0x7f0600ba;
        public static final int num7 = 0x7f0600bb;
        public static final int other_device = 0x7f060073;
        public static final int password = 0x7f06000b;
        public static final int phone = 0x7f06000d;
        public static final int poor_network = 0x7f0600f8;
        public static final int power_config_null = 0x7f0600ca;
        public static final int power_config_time_validate = 0x7f0600cb;
        public static final int province = 0x7f06000e;
        public static final int pwd_hint = 0x7f06001e;
        public static final int pwd_not_equal = 0x7f0600c3;
        public static final int recheck = 0x7f060010;
        public static final int refresh_message = 0x7f060021;
        public static final int register = 0x7f060011;
        public static final int register_add_to_account = 0x7f06002b;
        public static final int register_agree_service = 0x7f06002c;
        public static final int register_area_hint = 0x7f060029;
        public static final int register_commit = 0x7f06002e;
        public static final int register_confirm_pwd_hint = 0x7f060026;
        public static final int register_email_hint = 0x7f060024;
        public static final int register_failed = 0x7f0600a6;
        public static final int register_login = 0x7f06002f;
        public static final int register_postcode_hint = 0x7f06002a;
        public static final int register_pwd_hint = 0x7f060025;
        public static final int register_service_account = 0x7f060020;
        public static final int register_service_detail = 0x7f06002d;
        public static final int register_success = 0x7f06006f;
        public static final int register_title = 0x7f060023;
        public static final int register_username_hint = 0x7f060027;
        public static final int register_userphone_hint = 0x7f060028;
        public static final int repeat_password = 0x7f06000c;
        public static final int save_password = 0x7f0600fa;
        public static final int save_power_complete_label = 0x7f06008e;
        public static final int save_power_end_time_content = 0x7f060089;
        public static final int save_power_end_time_title = 0x7f060088;
        public static final int save_power_label_content = 0x7f06008d;
        public static final int save_power_label_title = 0x7f06008c;
        public static final int save_power_list_too_large = 0x7f0600cd;
        public static final int save_power_period_content = 0x7f06008b;
        public static final int save_power_period_test1 = 0x7f060081;
        public static final int save_power_period_test2 = 0x7f060082;
        public static final int save_power_period_test3 = 0x7f060083;
        public static final int save_power_period_title = 0x7f06008a;
        public static final int save_power_set_failed = 0x7f0600bc;
        public static final int save_power_start_time_content = 0x7f060087;
        public static final int save_power_start_time_title = 0x7f060086;
        public static final int save_power_status_close = 0x7f0600cc;
        public static final int save_power_status_test1 = 0x7f06007e;
        public static final int save_power_status_test2 = 0x7f06007f;
        public static final int save_power_status_test3 = 0x7f060080;
        public static final int save_power_time_to = 0x7f0600c7;
        public static final int save_power_title = 0x7f06007d;
        public static final int save_power_unselect_week_tip = 0x7f0600de;
        public static final int save_power_wifi_content = 0x7f060085;
        public static final int save_power_wifi_title = 0x7f060084;
        public static final int seconds = 0x7f0600ac;
        public static final int service_content_not_null = 0x7f060019;
        public static final int service_login = 0x7f06001f;
        public static final int service_login_title = 0x7f060030;
        public static final int service_version_not_match_app = 0x7f0600a2;
        public static final int setting_about = 0x7f060091;
        public static final int setting_label = 0x7f06008f;
        public static final int soft_update_cancel = 0x7f0600f0;
        public static final int soft_update_info = 0x7f0600eb;
        public static final int soft_update_later = 0x7f0600ee;
        public static final int soft_update_no = 0x7f0600e9;
        public static final int soft_update_title = 0x7f0600ea;
        public static final int soft_update_updatebtn = 0x7f0600ed;
        public static final int soft_updating = 0x7f0600ef;
        public static final int ssid_is_too_short_or_too_long = 0x7f0600dc;
        public static final int status_base_guest_netname = 0x7f06003e;
        public static final int status_base_guest_netname_content = 0x7f06003f;
        public static final int status_base_netname = 0x7f06003c;
        public static final int status_base_netname_content = 0x7f06003d;
        public static final int status_base_title = 0x7f06003b;
        public static final int status_cpu_content = 0x7f060048;
        public static final int status_cpu_title = 0x7f060047;
        public static final int status_download_speed_content = 0x7f060046;
        public static final int status_download_speed_title = 0x7f060045;
        public static final int status_firm_version_content = 0x7f06004c;
        public static final int status_firm_version_new = 0x7f06004f;
        public static final int status_firm_version_title = 0x7f06004b;
        public static final int status_hardware_version_content = 0x7f06004e;
        public static final int status_hardware_version_title = 0x7f06004d;
        public static final int status_img_native_ip = 0x7f060038;
        public static final int status_img_native_ip_address = 0x7f06003a;
        public static final int status_img_to_network = 0x7f060037;
        public static final int status_img_to_network_address = 0x7f060039;
        public static final int status_rom_content = 0x7f06004a;
        public static final int status_rom_title = 0x7f060049;
        public static final int status_runtime_content = 0x7f060042;
        public static final int status_runtime_title = 0x7f060041;
        public static final int status_system_title = 0x7f060040;
        public static final int status_title = 0x7f060036;
        public static final int status_upload_speed_content = 0x7f060044;
        public static final int status_upload_speed_title = 0x7f060043;
        public static final int sure = 0x7f060094;
        public static final int switch_off = 0x7f0600d1;
        public static final int switch_on = 0x7f0600d0;
        public static final int test_device1 = 0x7f060097;
        public static final int test_device2 = 0x7f06009a;
        public static final int test_device3 = 0x7f06009d;
        public static final int test_device4 = 0x7f0600a0;
        public static final int test_name1 = 0x7f060096;
        public static final int test_name2 = 0x7f060099;
        public static final int test_name3 = 0x7f06009c;
        public static final int test_name4 = 0x7f06009f;
        public static final int test_status1 = 0x7f060098;
        public static final int test_status2 = 0x7f06009b;
        public static final int test_status3 = 0x7f06009e;
        public static final int test_status4 = 0x7f0600a1;
        public static final int time_hour = 0x7f0600b3;
        public static final int time_minute = 0x7f0600b4;
        public static final int unconnect_remote = 0x7f0600c6;
        public static final int unknown_version = 0x7f0600e0;
        public static final int unsupported_router = 0x7f060009;
        public static final int username = 0x7f06000a;
        public static final int username_hint = 0x7f06001c;
        public static final int username_wrong = 0x7f0600a3;
        public static final int version_update = 0x7f0600e7;
        public static final int welcome_text = 0x7f060003;
        public static final int wifi_setting_failed = 0x7f0600af;
        public static final int wifi_setting_success = 0x7f0600ae;
        public static final int zipcode = 0x7f06000f;
    }
    public static final class style {
        public static final int AppTheme = 0x7f080000;
        public static final int Switch = 0x7f080004;
        public static final int item_division_bold_line_style = 0x7f080003;
        public static final int item_division_line_style = 0x7f080002;
        public static final int main_tab_top = 0x7f080001;
    }
    public static final class styleable {
        public static final int[] Switch = { 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
        0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008
        };
        /**
         * Attributes that can be used with a Switch_Style.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #Switch_Style_switchStyle com.dranovel.fxstationutility:switchStyle}</code></td><td></td></tr>
         * </table>
         * @see #Switch_Style_switchStyle
         */
        public static final int[] Switch_Style = { 0x7f010000
        };
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#switchStyle}
         * attribute's value can be found in the {@link #Switch_Style} array.
         */
        public static final int Switch_Style_switchStyle = 0;
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#switchMinWidth}
         * attribute's value can be found in the {@link #Switch} array.
         */
        public static final int Switch_switchMinWidth = 6;
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#switchPadding}
         * attribute's value can be found in the {@link #Switch} array.
         */
        public static final int Switch_switchPadding = 7;
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#switchTextAppearance}
         * attribute's value can be found in the {@link #Switch} array.
         */
        public static final int Switch_switchTextAppearance = 5;
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#textOff}
         * attribute's value can be found in the {@link #Switch} array.
         */
        public static final int Switch_textOff = 3;
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#textOn}
         * attribute's value can be found in the {@link #Switch} array.
         */
        public static final int Switch_textOn = 2;
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#thumb}
         * attribute's value can be found in the {@link #Switch} array.
         */
        public static final int Switch_thumb = 0;
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#thumbTextPadding}
         * attribute's value can be found in the {@link #Switch} array.
         */
        public static final int Switch_thumbTextPadding = 4;
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#track}
         * attribute's value can be found in the {@link #Switch} array.
         */
        public static final int Switch_track = 1;
        /**
         * Attributes that can be used with a TextAppearance.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #TextAppearance_textAllCaps com.dranovel.fxstationutility:textAllCaps}</code></td><td></td></tr>
         * <tr><td><code>{@link #TextAppearance_textColor com.dranovel.fxstationutility:textColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #TextAppearance_textColorHighlight com.dranovel.fxstationutility:textColorHighlight}</code></td><td></td></tr>
         * <tr><td><code>{@link #TextAppearance_textColorHint com.dranovel.fxstationutility:textColorHint}</code></td><td></td></tr>
         * <tr><td><code>{@link #TextAppearance_textColorLink com.dranovel.fxstationutility:textColorLink}</code></td><td></td></tr>
         * <tr><td><code>{@link #TextAppearance_textSize com.dranovel.fxstationutility:textSize}</code></td><td></td></tr>
         * <tr><td><code>{@link #TextAppearance_textStyle com.dranovel.fxstationutility:textStyle}</code></td><td></td></tr>
         * <tr><td><code>{@link #TextAppearance_typeface com.dranovel.fxstationutility:typeface}</code></td><td></td></tr>
         * </table>
         * @see #TextAppearance_textAllCaps
         * @see #TextAppearance_textColor
         * @see #TextAppearance_textColorHighlight
         * @see #TextAppearance_textColorHint
         * @see #TextAppearance_textColorLink
         * @see #TextAppearance_textSize
         * @see #TextAppearance_textStyle
         * @see #TextAppearance_typeface
         */
        public static final int[] TextAppearance = { 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
        0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
        };
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#textAllCaps}
         * attribute's value can be found in the {@link #TextAppearance} array.
         */
        public static final int TextAppearance_textAllCaps = 7;
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#textColor}
         * attribute's value can be found in the {@link #TextAppearance} array.
         */
        public static final int TextAppearance_textColor = 0;
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#textColorHighlight}
         * attribute's value can be found in the {@link #TextAppearance} array.
         */
        public static final int TextAppearance_textColorHighlight = 4;
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#textColorHint}
         * attribute's value can be found in the {@link #TextAppearance} array.
         */
        public static final int TextAppearance_textColorHint = 5;
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#textColorLink}
         * attribute's value can be found in the {@link #TextAppearance} array.
         */
        public static final int TextAppearance_textColorLink = 6;
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#textSize}
         * attribute's value can be found in the {@link #TextAppearance} array.
         */
        public static final int TextAppearance_textSize = 1;
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#textStyle}
         * attribute's value can be found in the {@link #TextAppearance} array.
         */
        public static final int TextAppearance_textStyle = 2;
        /**
         * <p>This symbol is the offset where the {@link com.dranovel.fxstationutility.R.attr#typeface}
         * attribute's value can be found in the {@link #TextAppearance} array.
         */
        public static final int TextAppearance_typeface = 3;
    };
}
