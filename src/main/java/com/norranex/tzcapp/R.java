package com.norranex.tzcapp;

public final class R {
    private R() {}
    public static final class attr {
        public static int amplitudeRatio = 2130903089;
        public static int behindWaveColor = 2130903156;
        public static int circleBgColor2 = 2130903251;
        public static int circleEndColor2 = 2130903252;
        public static int circleIsGradient2 = 2130903253;
        public static int circleProgressColor2 = 2130903254;
        public static int circleRadius2 = 2130903256;
        public static int circleStartColor2 = 2130903257;
        public static int civ_border_color = 2130903264;
        public static int civ_border_overlay = 2130903265;
        public static int civ_border_width = 2130903266;
        public static int civ_circle_background_color = 2130903267;
        public static int clickable = 2130903270;
        public static int contentTv = 2130903380;
        public static int frontWaveColor = 2130903576;
        public static int iconReference = 2130903607;
        public static int isIndicator = 2130903629;
        public static int labelBackground = 2130903668;
        public static int labelGravity = 2130903670;
        public static int labelTextColor = 2130903672;
        public static int labelTextHeight = 2130903673;
        public static int labelTextPadding = 2130903674;
        public static int labelTextPaddingBottom = 2130903675;
        public static int labelTextPaddingLeft = 2130903676;
        public static int labelTextPaddingRight = 2130903677;
        public static int labelTextPaddingTop = 2130903678;
        public static int labelTextSize = 2130903679;
        public static int labelTextWidth = 2130903680;
        public static int lineMargin = 2130903763;
        public static int maxLines = 2130903842;
        public static int maxSelect = 2130903844;
        public static int minSelect = 2130903854;
        public static int selectType = 2130904009;
        public static int showWave = 2130904036;
        public static int singleLine = 2130904045;
        public static int starCount = 2130904065;
        public static int starEmpty = 2130904066;
        public static int starFill = 2130904067;
        public static int starHalf = 2130904068;
        public static int starImageSize = 2130904069;
        public static int starPadding = 2130904070;
        public static int starStep = 2130904071;
        public static int stepSize = 2130904091;
        public static int waveLengthRatio = 2130904303;
        public static int waveShiftRatio = 2130904308;
        public static int waveWaterLevel = 2130904310;
        public static int wordMargin = 2130904321;
        private attr() {}
    }

    public static final class color {
        public static int app_color = 2131034141;
        public static int black = 2131034146;
        public static int white = 2131034858;
        private color() {}
    }

    public static final class dimen {
        public static int base_bd_dialog_min_width_minor = 2131099730;
        private dimen() {}
    }

    public static final class drawable {
        public static int bg_update_bottom = 2131165306;
        public static int bg_update_negative_button = 2131165307;
        public static int bg_update_positive_button = 2131165308;
        public static int bg_update_top = 2131165309;
        public static int ic_launcher_background = 2131165333;
        public static int ic_launcher_foreground = 2131165334;
        public static int loading_dialog_bg = 2131165343;
        public static int splash_bg_agree = 2131165416;
        public static int splash_bg_cancel = 2131165417;
        public static int splash_bg_first = 2131165418;
        private drawable() {}
    }

    public static final class id {
        public static int Full = 2131230725;
        public static int Half = 2131230726;
        public static int MULTI = 2131230728;
        public static int NONE = 2131230729;
        public static int SINGLE = 2131230735;
        public static int SINGLE_IRREVOCABLY = 2131230736;
        public static int dialog_view = 2131230877;
        public static int fill_parent = 2131230912;
        public static int first_layout = 2131230915;
        public static int lcv_circleload = 2131230961;
        public static int ll_text = 2131230970;
        public static int loading_text = 2131230971;
        public static int lv_circularring = 2131230972;
        public static int main = 2131230974;
        public static int match_parent = 2131230980;
        public static int privacy_agreement = 2131231089;
        public static int progress = 2131231090;
        public static int rb_agree = 2131231095;
        public static int tag_key_data = 2131231171;
        public static int tag_key_position = 2131231172;
        public static int tv_agree = 2131231214;
        public static int tv_cancel = 2131231215;
        public static int update_button_container = 2131231220;
        public static int update_content = 2131231221;
        public static int update_negative_button = 2131231222;
        public static int update_positive_button = 2131231223;
        public static int update_space_in_button = 2131231224;
        public static int update_title = 2131231225;
        public static int update_top_bg = 2131231226;
        public static int update_top_img = 2131231227;
        public static int user_agreement = 2131231229;
        public static int wrap_content = 2131231245;
        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_splash = 2131427357;
        public static int activity_web_page = 2131427358;
        public static int activity_wx_web_page = 2131427359;
        public static int dialog_version = 2131427377;
        public static int loading_dialog_view = 2131427378;
        private layout() {}
    }

    public static final class mipmap {
        public static int bg_splash = 2131558400;
        public static int ic_launcher = 2131558401;
        public static int ic_launcher_round = 2131558402;
        public static int kxtx_logo = 2131558403;
        public static int rocket = 2131558404;
        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131689529;
        private string() {}
    }

    public static final class style {
        public static int Base_Theme_TzcApp = 2131755128;
        public static int CaptureTheme = 2131755296;
        public static int CustomDialog = 2131755300;
        public static int DialogFragmentNoPaddingStyle = 2131755301;
        public static int DialogFragmentStyle = 2131755302;
        public static int InputDialog = 2131755303;
        public static int Theme_TzcApp = 2131755639;
        public static int base_BDAlertDialog = 2131756131;
        public static int loading_dialog = 2131756132;
        private style() {}
    }

    public static final class styleable {
        public static int CircleImageView_civ_border_color = 0;
        public static int CircleImageView_civ_border_overlay = 1;
        public static int CircleImageView_civ_border_width = 2;
        public static int CircleImageView_civ_circle_background_color = 3;
        public static int CirclePercentView_circleBgColor2 = 0;
        public static int CirclePercentView_circleEndColor2 = 1;
        public static int CirclePercentView_circleIsGradient2 = 2;
        public static int CirclePercentView_circleProgressColor2 = 3;
        public static int CirclePercentView_circleRadius2 = 4;
        public static int CirclePercentView_circleStartColor2 = 5;
        public static int HomeBottomBarItemCustomView_contentTv = 0;
        public static int HomeBottomBarItemCustomView_iconReference = 1;
        public static int RatingBar_clickable = 0;
        public static int RatingBar_starCount = 1;
        public static int RatingBar_starEmpty = 2;
        public static int RatingBar_starFill = 3;
        public static int RatingBar_starHalf = 4;
        public static int RatingBar_starImageSize = 5;
        public static int RatingBar_starPadding = 6;
        public static int RatingBar_starStep = 7;
        public static int RatingBar_stepSize = 8;
        public static int WaveView_amplitudeRatio = 0;
        public static int WaveView_behindWaveColor = 1;
        public static int WaveView_frontWaveColor = 2;
        public static int WaveView_showWave = 3;
        public static int WaveView_waveLengthRatio = 4;
        public static int WaveView_waveShiftRatio = 5;
        public static int WaveView_waveWaterLevel = 6;
        public static int labels_view_isIndicator = 0;
        public static int labels_view_labelBackground = 1;
        public static int labels_view_labelGravity = 2;
        public static int labels_view_labelTextColor = 3;
        public static int labels_view_labelTextHeight = 4;
        public static int labels_view_labelTextPadding = 5;
        public static int labels_view_labelTextPaddingBottom = 6;
        public static int labels_view_labelTextPaddingLeft = 7;
        public static int labels_view_labelTextPaddingRight = 8;
        public static int labels_view_labelTextPaddingTop = 9;
        public static int labels_view_labelTextSize = 10;
        public static int labels_view_labelTextWidth = 11;
        public static int labels_view_lineMargin = 12;
        public static int labels_view_maxLines = 13;
        public static int labels_view_maxSelect = 14;
        public static int labels_view_minSelect = 15;
        public static int labels_view_selectType = 16;
        public static int labels_view_singleLine = 17;
        public static int labels_view_wordMargin = 18;
        public static int[] CircleImageView = {2130903264, 2130903265, 2130903266, 2130903267};
        public static int[] CirclePercentView = {2130903251, 2130903252, 2130903253, 2130903254, 2130903256, 2130903257};
        public static int[] HomeBottomBarItemCustomView = {2130903380, 2130903607};
        public static int[] RatingBar = {2130903270, 2130904065, 2130904066, 2130904067, 2130904068, 2130904069, 2130904070, 2130904071, 2130904091};
        public static int[] WaveView = {2130903089, 2130903156, 2130903576, 2130904036, 2130904303, 2130904308, 2130904310};
        public static int[] labels_view = {2130903629, 2130903668, 2130903670, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903763, 2130903842, 2130903844, 2130903854, 2130904009, 2130904045, 2130904321};
        private styleable() {}
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int file_paths = 2131886082;
        public static int foundation_file_paths = 2131886083;
        public static int network_security_config = 2131886084;
        private xml() {}
    }
}
