package com.socdm.adgeneration;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int adg_native_ad_template_banner_cta = 2131230839;
        public static final int adg_native_ad_template_rect_cta = 2131230840;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131951654;
    }

    public static final class id {
        private id() {
        }

        public static final int adg_native_ad_template_banner_view = 2131361865;
        public static final int adg_native_ad_template_banner_view_cta_text = 2131361866;
        public static final int adg_native_ad_template_banner_view_media_container = 2131361867;
        public static final int adg_native_ad_template_banner_view_sponsored = 2131361868;
        public static final int adg_native_ad_template_banner_view_title = 2131361869;
        public static final int adg_native_ad_template_rect_view = 2131361870;
        public static final int adg_native_ad_template_rect_view_cta_text = 2131361871;
        public static final int adg_native_ad_template_rect_view_media_container = 2131361872;
        public static final int adg_native_ad_template_rect_view_sponsored = 2131361873;
        public static final int adg_native_ad_template_rect_view_title = 2131361874;
    }

    public static final class layout {
        private layout() {
        }

        public static final int adg_native_ad_template_banner_view = 2131558428;
        public static final int adg_native_ad_template_rect_view = 2131558429;
    }
}
