package com.lansara.core;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 0x7f06003a;
        public static final int purple_200 = 0x7f060079;
        public static final int purple_500 = 0x7f06007a;
        public static final int purple_700 = 0x7f06007b;
        public static final int teal_200 = 0x7f060088;
        public static final int teal_700 = 0x7f060089;
        public static final int white = 0x7f0600cf;

        private color() {}
    }

    public static final class drawable {
        public static final int bg_game_shancunity = 0x7f0800dc;

        private drawable() {}
    }

    public static final class id {
        public static final int btn_back = 0x7f0a00b8;
        public static final int fl_countdown_float = 0x7f0a0103;
        public static final int ll_bottom = 0x7f0a0143;
        public static final int tv_agree = 0x7f0a02f5;
        public static final int tv_cancel = 0x7f0a02f6;
        public static final int tv_content = 0x7f0a02f7;
        public static final int tv_title = 0x7f0a02f8;
        public static final int tx_countdown = 0x7f0a02f9;
        public static final int tx_tips = 0x7f0a02fa;
        public static final int view_bottom = 0x7f0a0304;
        public static final int view_top = 0x7f0a0305;
        public static final int wb_content = 0x7f0a0313;

        private id() {}
    }

    public static final class layout {
        public static final int count_down_float = 0x7f0d0031;
        public static final int dialog_privacy_check = 0x7f0d0038;
        public static final int dialog_privacy_check_l = 0x7f0d0039;
        public static final int dialog_privacy_check_p = 0x7f0d003a;
        public static final int dialog_privacy_html = 0x7f0d003b;
        public static final int dialog_privacy_txt = 0x7f0d003c;

        private layout() {}
    }

    public static final class style {
        public static final int ShancDialogStyle = 0x7f1300ea;
        public static final int ShancDialogStyle2 = 0x7f1300eb;

        private style() {}
    }
}
