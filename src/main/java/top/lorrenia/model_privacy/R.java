package top.lorrenia.model_privacy;

public final class R {
    private R() {}

    public static final class anim {
        public static final int fade_in = 2130772013;
        public static final int fade_out = 2130772014;
        public static final int slide_in_bottom = 2130772019;
        public static final int slide_in_center = 2130772020;
        public static final int slide_in_from_bottom = 2130772021;
        public static final int slide_in_from_end = 2130772022;
        public static final int slide_in_from_top = 2130772023;
        public static final int slide_in_top = 2130772024;
        public static final int slide_out_bottom = 2130772025;
        public static final int slide_out_center = 2130772026;
        public static final int slide_out_to_bottom = 2130772027;
        public static final int slide_out_to_end = 2130772028;
        public static final int slide_out_to_top = 2130772029;
        public static final int slide_out_top = 2130772030;
        public static final int slide_to_left_slow = 2130772032;
        public static final int splash_fade_in = 2130772034;
        public static final int splash_fade_out = 2130772035;

        private anim() {}
    }

    public static final class color {
        public static final int black = 2131034192;
        public static final int color1b = 2131034201;
        public static final int color80 = 2131034202;
        public static final int transparent = 2131034290;
        public static final int ttt_color_333 = 2131034299;
        public static final int ttt_color_666 = 2131034300;
        public static final int ttt_color_999 = 2131034301;
        public static final int ttt_color_title = 2131034302;
        public static final int white = 2131034303;

        private color() {}
    }

    public static final class drawable {
        public static final int back_black = 2131165456;
        public static final int white_bg_5 = 2131165792;
        public static final int white_bg_origin = 2131165795;

        private drawable() {}
    }

    public static final class id {
        public static final int ivBack = 2131231205;
        public static final int llMain = 2131231846;
        public static final int top_bar_other = 2131232024;
        public static final int tvClose = 2131232052;
        public static final int tvContent = 2131232054;
        public static final int tvSure = 2131232066;

        private id() {}
    }

    public static final class integer {
        public static final int animation_default_duration = 2131296258;

        private integer() {}
    }

    public static final class layout {
        public static final int activity_web_cus = 2131361828;
        public static final int dialog_yinshi = 2131361959;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131558594;

        private string() {}
    }

    public static final class style {
        public static final int AnimBottom = 2131623940;
        public static final int AnimCenter = 2131623941;
        public static final int AnimFade = 2131623942;
        public static final int AnimTop = 2131623943;
        public static final int MyTheme = 2131624117;
        public static final int OblAppTheme_Fix = 2131624118;
        public static final int dialog_custom = 2131624336;

        private style() {}
    }
}
