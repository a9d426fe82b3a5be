package com.lansara.platform.transsion.ads;

public final class R {
    private R() {}

    public static final class style {
        public static final int AppTheme = 2131951655;
        public static final int AppTheme_AdAttribution = 2131951656;

        private style() {}
    }

    public static final class string {
        public static final int ad_attribution = 2131886108;
        private string() {}
    }

    public static final class layout {
        public static final int paynicorn_native_ad_unified = 2131558491;
        public static final int paynicorn_native_install = 2131558492;
        private layout() {}
    }

    public static final class id {
        public static final int ad_advertiser = 2131361859;
        public static final int ad_app_icon = 2131361860;
        public static final int ad_body = 2131361861;
        public static final int ad_call_to_action = 2131361862;
        public static final int ad_headline = 2131361865;
        public static final int ad_media = 2131361866;
        public static final int ad_price = 2131361868;
        public static final int ad_rating = 2131361869;
        public static final int ad_stars = 2131361870;
        public static final int ad_store = 2131361871;
        public static final int downloads = 2131362021;
        public static final int likes = 2131362107;
        public static final int ll_bottom = 2131362115;
        public static final int native_layout = 2131362129;
        public static final int paynicorn_banner_ad_frame_id = 2131362153;
        public static final int paynicorn_native_ad_frame_id = 2131362154;

        private id() {}
    }

}
