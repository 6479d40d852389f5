package com.almevia.platform;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int jd_animation_360     = 2130771968;
        public static final int jd_loading_animation = 2130771969;
    }

    public static final class attr {
        private attr() {}

        public static final int buttonBarButtonStyle = 2130837505;
        public static final int buttonBarStyle       = 2130837506;
        public static final int indicatorColor       = 2130837523;
        public static final int indicatorName        = 2130837524;
        public static final int maxHeight            = 2130837532;
        public static final int maxWidth             = 2130837533;
        public static final int minHeight            = 2130837534;
        public static final int minWidth             = 2130837535;
    }

    public static final class color {
        private color() {}

        public static final int jd_black          = 2130903051;
        public static final int jd_black1         = 2130903052;
        public static final int jd_black2         = 2130903053;
        public static final int jd_blue           = 2130903054;
        public static final int jd_gray1          = 2130903055;
        public static final int jd_gray2          = 2130903056;
        public static final int jd_purple         = 2130903057;
        public static final int jd_red            = 2130903058;
        public static final int jd_transparent    = 2130903059;
        public static final int jd_white          = 2130903060;
        public static final int jd_white1         = 2130903061;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 2130968576;
        public static final int activity_vertical_margin   = 2130968577;
    }

    public static final class drawable {
        private drawable() {}

        public static final int account               = 2131034112;
        public static final int bekko                 = 2131034114;
        public static final int close                 = 2131034115;
        public static final int ic_launcher           = 2131034137;
        public static final int jd_arrow_right        = 2131034143;
        public static final int jd_bg1                = 2131034144;
        public static final int jd_bg2                = 2131034145;
        public static final int jd_bg3                = 2131034146;
        public static final int jd_bg4                = 2131034147;
        public static final int jd_btn1_1             = 2131034148;
        public static final int jd_btn1_2             = 2131034149;
        public static final int jd_btn2_1             = 2131034150;
        public static final int jd_btn2_2             = 2131034151;
        public static final int jd_btn3_1             = 2131034152;
        public static final int jd_btn3_2             = 2131034153;
        public static final int jd_btn4_1             = 2131034154;
        public static final int jd_btn4_2             = 2131034155;
        public static final int jd_btn5_1             = 2131034156;
        public static final int jd_btn5_2             = 2131034157;
        public static final int jd_btn6_1             = 2131034158;
        public static final int jd_btn6_2             = 2131034159;
        public static final int jd_btn7_1             = 2131034160;
        public static final int jd_btn7_2             = 2131034161;
        public static final int jd_btn_del            = 2131034162;
        public static final int jd_btn_user           = 2131034163;
        public static final int jd_cbox               = 2131034164;
        public static final int jd_float_icon         = 2131034165;
        public static final int jd_frame_line1        = 2131034166;
        public static final int jd_gm_0               = 2131034167;
        public static final int jd_gm_1               = 2131034168;
        public static final int jd_gm_2               = 2131034169;
        public static final int jd_gm_3               = 2131034170;
        public static final int jd_gm_4               = 2131034171;
        public static final int jd_gm_5               = 2131034172;
        public static final int jd_gm_6               = 2131034173;
        public static final int jd_gm_7               = 2131034174;
        public static final int jd_gm_8               = 2131034175;
        public static final int jd_icon0              = 2131034176;
        public static final int jd_icon1              = 2131034177;
        public static final int jd_icon2              = 2131034178;
        public static final int jd_icon3              = 2131034179;
        public static final int jd_icon4              = 2131034180;
        public static final int jd_icon_forum_1       = 2131034181;
        public static final int jd_icon_forum_2       = 2131034182;
        public static final int jd_icon_gift_1        = 2131034183;
        public static final int jd_icon_gift_2        = 2131034184;
        public static final int jd_icon_gm_1          = 2131034185;
        public static final int jd_icon_gm_2          = 2131034186;
        public static final int jd_icon_hide_1        = 2131034187;
        public static final int jd_icon_hide_2        = 2131034188;
        public static final int jd_icon_user_1        = 2131034189;
        public static final int jd_icon_user_2        = 2131034190;
        public static final int jd_img_line           = 2131034191;
        public static final int jd_loading            = 2131034192;
        public static final int jd_logo_icon          = 2131034193;
        public static final int jd_selector_btn1      = 2131034194;
        public static final int jd_selector_btn10     = 2131034195;
        public static final int jd_selector_btn11     = 2131034196;
        public static final int jd_selector_btn12     = 2131034197;
        public static final int jd_selector_btn2      = 2131034198;
        public static final int jd_selector_btn3      = 2131034199;
        public static final int jd_selector_btn4      = 2131034200;
        public static final int jd_selector_btn5      = 2131034201;
        public static final int jd_selector_btn6      = 2131034202;
        public static final int jd_selector_btn7      = 2131034203;
        public static final int jd_selector_btn8      = 2131034204;
        public static final int jd_selector_btn9      = 2131034205;
        public static final int jd_user_img           = 2131034206;
        public static final int password              = 2131034219;
        public static final int popup_bg              = 2131034220;
        public static final int refresh               = 2131034221;
        public static final int refresh_push          = 2131034222;
        public static final int title                 = 2131034223;
        public static final int title_background      = 2131034224;
    }

    public static final class id {
        private id() {}

        public static final int avi                 = 2131099660;
        public static final int btnAddLink          = 2131099663;
        public static final int btnClose            = 2131099664;
        public static final int btnEnterGame        = 2131099665;
        public static final int btnListAccount      = 2131099666;
        public static final int btnLogin            = 2131099667;
        public static final int btnLogout           = 2131099668;
        public static final int btnPay              = 2131099669;
        public static final int btnPaySuccess       = 2131099670;
        public static final int btnStart            = 2131099671;
        public static final int fullscreen_content  = 2131099689;
        public static final int imageView1          = 2131099693;
        public static final int imageView2          = 2131099694;
        public static final int imageView3          = 2131099695;
        public static final int imageView4          = 2131099696;
        public static final int jd_checkbox_auto_login = 2131099699;
        public static final int jd_close_row        = 2131099700;
        public static final int jd_editTextAccount  = 2131099701;
        public static final int jd_editTextPwd      = 2131099702;
        public static final int jd_product_name     = 2131099703;
        public static final int jd_text_account     = 2131099704;
        public static final int policy              = 2131099717;
        public static final int relativeLayout1     = 2131099727;
        public static final int textView1           = 2131099743;
        public static final int textView3           = 2131099744;
        public static final int textView5           = 2131099745;
        public static final int textViewForgetPwd   = 2131099746;
        public static final int textViewRealVerify  = 2131099747;
    }

    public static final class layout {
        private layout() {}

        public static final int dialog_loading   = 2131230724;
        public static final int jd_activity_login = 2131230726;
        public static final int jd_activity_start = 2131230727;
        public static final int jd_list_row      = 2131230728;
    }

    public static final class string {
        private string() {}

        public static final int agreement           = 2131427328;
        public static final int app_name            = 2131427329;
        public static final int jd_app_name        = 2131427360;
        public static final int jd_btn_rp           = 2131427361;
        public static final int jd_btn_text1        = 2131427362;
        public static final int jd_btn_text2        = 2131427363;
        public static final int jd_btn_text3        = 2131427364;
        public static final int jd_btn_text4        = 2131427365;
        public static final int jd_btn_text5        = 2131427366;
        public static final int jd_btn_text6        = 2131427367;
        public static final int jd_btn_text7        = 2131427368;
        public static final int jd_btn_text8        = 2131427369;
        public static final int jd_btn_text9        = 2131427370;
        public static final int jd_label_text1      = 2131427371;
        public static final int jd_label_text10     = 2131427372;
        public static final int jd_label_text11     = 2131427373;
        public static final int jd_label_text12     = 2131427374;
        public static final int jd_label_text13     = 2131427375;
        public static final int jd_label_text14     = 2131427376;
        public static final int jd_label_text15     = 2131427377;
        public static final int jd_label_text16     = 2131427378;
        public static final int jd_label_text17     = 2131427379;
        public static final int jd_label_text18     = 2131427380;
        public static final int jd_label_text19     = 2131427381;
        public static final int jd_label_text2      = 2131427382;
        public static final int jd_label_text20     = 2131427383;
        public static final int jd_label_text21     = 2131427384;
        public static final int jd_label_text22     = 2131427385;
        public static final int jd_label_text23     = 2131427386;
        public static final int jd_label_text24     = 2131427387;
        public static final int jd_label_text25     = 2131427388;
        public static final int jd_label_text26     = 2131427389;
        public static final int jd_label_text27     = 2131427390;
        public static final int jd_label_text28     = 2131427391;
        public static final int jd_label_text29     = 2131427392;
        public static final int jd_label_text3      = 2131427393;
        public static final int jd_label_text30     = 2131427394;
        public static final int jd_label_text31     = 2131427395;
        public static final int jd_label_text32     = 2131427396;
        public static final int jd_label_text33     = 2131427397;
        public static final int jd_label_text34     = 2131427398;
        public static final int jd_label_text35     = 2131427399;
        public static final int jd_label_text36     = 2131427400;
        public static final int jd_label_text37     = 2131427401;
        public static final int jd_label_text38     = 2131427402;
        public static final int jd_label_text39     = 2131427403;
        public static final int jd_label_text4      = 2131427404;
        public static final int jd_label_text40     = 2131427405;
        public static final int jd_label_text41     = 2131427406;
        public static final int jd_label_text42     = 2131427407;
        public static final int jd_label_text43     = 2131427408;
        public static final int jd_label_text44     = 2131427409;
        public static final int jd_label_text45     = 2131427410;
        public static final int jd_label_text46     = 2131427411;
        public static final int jd_label_text47     = 2131427412;
        public static final int jd_label_text48     = 2131427413;
        public static final int jd_label_text49     = 2131427414;
        public static final int jd_label_text5      = 2131427415;
        public static final int jd_label_text50     = 2131427416;
        public static final int jd_label_text51     = 2131427417;
        public static final int jd_label_text52     = 2131427418;
        public static final int jd_label_text53     = 2131427419;
        public static final int jd_label_text54     = 2131427420;
        public static final int jd_label_text55     = 2131427421;
        public static final int jd_label_text56     = 2131427422;
        public static final int jd_label_text57     = 2131427423;
        public static final int jd_label_text58     = 2131427424;
        public static final int jd_label_text59     = 2131427425;
        public static final int jd_label_text6      = 2131427426;
        public static final int jd_label_text60     = 2131427427;
        public static final int jd_label_text61     = 2131427428;
        public static final int jd_label_text62     = 2131427429;
        public static final int jd_label_text63     = 2131427430;
        public static final int jd_label_text64     = 2131427431;
        public static final int jd_label_text65     = 2131427432;
        public static final int jd_label_text66     = 2131427433;
        public static final int jd_label_text67     = 2131427434;
        public static final int jd_label_text68     = 2131427435;
        public static final int jd_label_text69     = 2131427436;
        public static final int jd_label_text7      = 2131427437;
        public static final int jd_label_text70     = 2131427438;
        public static final int jd_label_text71     = 2131427439;
        public static final int jd_label_text72     = 2131427440;
        public static final int jd_label_text73     = 2131427441;
        public static final int jd_label_text74     = 2131427442;
        public static final int jd_label_text75     = 2131427443;
        public static final int jd_label_text76     = 2131427444;
        public static final int jd_label_text77     = 2131427445;
        public static final int jd_label_text78     = 2131427446;
        public static final int jd_label_text79     = 2131427447;
        public static final int jd_label_text8      = 2131427448;
        public static final int jd_label_text80     = 2131427449;
        public static final int jd_label_text81     = 2131427450;
        public static final int jd_label_text82     = 2131427451;
        public static final int jd_label_text83     = 2131427452;
        public static final int jd_label_text84     = 2131427453;
        public static final int jd_label_text85     = 2131427454;
        public static final int jd_label_text9      = 2131427455;
        public static final int jd_sdk_version      = 2131427456;
        public static final int jd_title_bindphone  = 2131427457;
        public static final int jd_title_change_pwd = 2131427458;
        public static final int jd_title_choose_pay = 2131427459;
        public static final int jd_title_forget_pwd = 2131427460;
        public static final int jd_title_login      = 2131427461;
        public static final int jd_title_login_pre  = 2131427462;
        public static final int jd_title_register   = 2131427463;
        public static final int signup_agreeTerms   = 2131427470;
    }

    public static final class style {
        private style() {}

        public static final int AVLoadingIndicatorView = 2131492864;
        public static final int AVLoadingIndicatorViewSelf = 2131492867;
        public static final int AVLoadingIndicatorView_Large = 2131492865;
        public static final int AVLoadingIndicatorView_Small = 2131492866;
        public static final int My_CheckBox          = 2131492869;
        public static final int Theme_myTranslucent  = 2131492879;
        public static final int TransparentDialog    = 2131492880;
        public static final int bekko_logo           = 2131492885;
        public static final int jd_bg_bg3            = 2131492886;
        public static final int jd_bg_cbox           = 2131492887;
        public static final int jd_bg_content        = 2131492888;
        public static final int jd_bg_title          = 2131492889;
        public static final int jd_bg_title_yellow   = 2131492890;
        public static final int jd_font_gray1        = 2131492891;
        public static final int jd_font_gray2        = 2131492892;
        public static final int jd_font_hint_gray2   = 2131492893;
        public static final int jd_loading_dialog    = 2131492894;
        public static final int jd_style_btn1        = 2131492895;
        public static final int jd_style_btn2        = 2131492896;
        public static final int jd_style_btn3        = 2131492897;
        public static final int jd_style_btn4        = 2131492898;
        public static final int jd_style_btn5        = 2131492899;
        public static final int jd_style_btn6        = 2131492900;
        public static final int jd_style_btn7        = 2131492901;
        public static final int jd_style_content     = 2131492902;
        public static final int jd_style_label1      = 2131492903;
        public static final int jd_style_label2      = 2131492904;
        public static final int jd_style_title       = 2131492905;
    }

    public static final class styleable {

        public static final int[] AVLoadingIndicatorView = new int[] {
             2130837523,  2130837524,  2130837532,  2130837533,  2130837534,  2130837535        };
        public static final int[] ButtonBarContainerTheme = new int[] {
             2130837505,  2130837506        };
        public static final int AVLoadingIndicatorView_indicatorColor = 0;
        public static final int AVLoadingIndicatorView_indicatorName = 1;
        public static final int AVLoadingIndicatorView_maxHeight = 2;
        public static final int AVLoadingIndicatorView_maxWidth = 3;
        public static final int AVLoadingIndicatorView_minHeight = 4;
        public static final int AVLoadingIndicatorView_minWidth = 5;
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 0;
        public static final int ButtonBarContainerTheme_buttonBarStyle = 1;

        private styleable() {}
    }
}
