package top.lorrenia.model_ui;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int alipay = 2131165268;
        public static final int ccc_border = 2131165465;
        public static final int coin_2 = 2131165466;
        public static final int copy = 2131165467;
        public static final int d2e8f9_bg_share = 2131165469;
        public static final int f3e7cb_bg_share = 2131165470;
        public static final int giff = 2131165496;
        public static final int green_border = 2131165497;
        public static final int iv_coin = 2131165501;
        public static final int ivyh = 2131165502;
        public static final int logo = 2131165710;
        public static final int me_03 = 2131165711;
        public static final int me_back = 2131165712;
        public static final int me_info_bg = 2131165713;
        public static final int me_tip_reward = 2131165714;
        public static final int n0 = 2131165715;
        public static final int n1 = 2131165716;
        public static final int n2 = 2131165717;
        public static final int n3 = 2131165718;
        public static final int n4 = 2131165719;
        public static final int n5 = 2131165720;
        public static final int n6 = 2131165721;
        public static final int n7 = 2131165722;
        public static final int n8 = 2131165723;
        public static final int n9 = 2131165724;
        public static final int nx = 2131165737;
        public static final int origin_bg_share = 2131165738;
        public static final int qb_05 = 2131165739;
        public static final int qb_10 = 2131165740;
        public static final int red_bg = 2131165741;
        public static final int red_bg_share = 2131165742;
        public static final int share_bg3 = 2131165743;
        public static final int share_info_bg = 2131165744;
        public static final int team_bgbg = 2131165767;
        public static final int tixianhongbao = 2131165768;
        public static final int to_next = 2131165769;
        public static final int top2 = 2131165772;
        public static final int weixin_apply = 2131165791;
        public static final int white_bg_blue_border2_null_content = 2131165793;
        public static final int white_bg_blue_border2_null_content_top = 2131165794;

        private drawable() {}
    }

    public static final class id {
        public static final int cl01 = 2131231121;
        public static final int clApplyLog = 2131231122;
        public static final int clAvatar = 2131231123;
        public static final int clAvatarName = 2131231124;
        public static final int clBg = 2131231125;
        public static final int clSel = 2131231126;
        public static final int clSelRoot = 2131231127;
        public static final int clYHXY = 2131231128;
        public static final int clYSZC = 2131231129;
        public static final int edName = 2131231165;
        public static final int edNumber = 2131231166;
        public static final int edPhone = 2131231167;
        public static final int fRoot = 2131231172;
        public static final int flAd = 2131231176;
        public static final int ivAvatar = 2131231204;
        public static final int ivBack = 2131231205;
        public static final int ivBg = 2131231206;
        public static final int ivBg01 = 2131231207;
        public static final int ivBg2 = 2131231208;
        public static final int ivBtnGet = 2131231209;
        public static final int ivCopy = 2131231210;
        public static final int ivInputCode = 2131231211;
        public static final int ivLevel = 2131231212;
        public static final int ivLine = 2131231213;
        public static final int ivLogo = 2131231214;
        public static final int ivLogout = 2131231215;
        public static final int ivRedTip = 2131231216;
        public static final int ivShare = 2131231217;
        public static final int ivTip = 2131231218;
        public static final int ivToAliApply = 2131231219;
        public static final int ivToApply = 2131231220;
        public static final int ivTop02 = 2131231221;
        public static final int ivTopBg = 2131231222;
        public static final int ivYH = 2131231223;
        public static final int iv_ewm = 2131231227;
        public static final int llCoin = 2131231844;
        public static final int llLeft = 2131231845;
        public static final int llReward = 2131231847;
        public static final int llRight = 2131231848;
        public static final int recyclerViewItem = 2131231892;
        public static final int recyclerViewSel = 2131231893;
        public static final int toShare2 = 2131232020;
        public static final int totalBalance = 2131232025;
        public static final int tvApply = 2131232044;
        public static final int tvBalance = 2131232045;
        public static final int tvBind = 2131232046;
        public static final int tvBindName = 2131232047;
        public static final int tvBindNum = 2131232048;
        public static final int tvBindText = 2131232049;
        public static final int tvCallBackMoney = 2131232050;
        public static final int tvCanBalance = 2131232051;
        public static final int tvCoin = 2131232053;
        public static final int tvInvCode = 2131232055;
        public static final int tvLevel = 2131232056;
        public static final int tvMe = 2131232057;
        public static final int tvMeCoin = 2131232058;
        public static final int tvMoney = 2131232059;
        public static final int tvNameId = 2131232060;
        public static final int tvNum = 2131232061;
        public static final int tvPhone = 2131232062;
        public static final int tvReward = 2131232063;
        public static final int tvShare = 2131232064;
        public static final int tvStatus = 2131232065;
        public static final int tvTeam = 2131232067;
        public static final int tvTeamCode = 2131232068;
        public static final int tvTeamInvNum = 2131232069;
        public static final int tvTeamNum = 2131232070;
        public static final int tvText = 2131232071;
        public static final int tvTip = 2131232072;
        public static final int tvTip2 = 2131232073;
        public static final int tvWxLogin = 2131232074;

        private id() {}
    }

    public static final class layout {
        public static final int activity_me = 2131361821;
        public static final int activity_me_apply_log = 2131361822;
        public static final int activity_me_team_v2 = 2131361823;
        public static final int activity_me_toapply = 2131361824;
        public static final int activity_share_info = 2131361825;
        public static final int activity_splash = 2131361826;
        public static final int activity_test_demo = 2131361827;
        public static final int adapter_money_item_v2 = 2131361829;
        public static final int adapter_money_sel = 2131361830;
        public static final int adapter_team_v2 = 2131361831;
        public static final int dialog_bind_inv = 2131361953;
        public static final int dialog_bind_phone = 2131361954;
        public static final int dialog_error = 2131361955;
        public static final int dialog_reward_2 = 2131361956;
        public static final int dialog_share = 2131361957;
        public static final int dialog_start_redpacket = 2131361958;

        private layout() {}
    }

    public static final class xml {
        public static final int anythink_bk_gdt_file_path = 2131755008;
        public static final int anythink_bk_tt_file_path = 2131755009;

        private xml() {}
    }
}
