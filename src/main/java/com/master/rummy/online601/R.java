package com.master.rummy.online601;

public final class R {
    public static final class color {
        public static int colorAccent = 2131034163;
        public static int colorPrimary = 2131034164;
        public static int colorPrimaryDark = 2131034165;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131099810;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int close = 2131165313;

        private drawable() {
        }
    }

    public static final class id {
        public static int close_btn = 2131296373;
        public static int header_root = 2131296470;
        public static int progressBar = 2131296610;
        public static int textView2 = 2131296722;
        public static int web = 2131296761;
        public static int web_layout = 2131296762;

        private id() {
        }
    }

    public static final class layout {
        public static int luckyweblayout = 2131492916;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131820592;
        public static int gcm_defaultSenderId = 2131820654;
        public static int google_api_key = 2131820656;
        public static int google_app_id = 2131820657;
        public static int google_crash_reporting_api_key = 2131820658;
        public static int google_storage_bucket = 2131820659;
        public static int project_id = 2131820771;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886089;
        public static int AppTheme_AppBarOverlay = 2131886090;
        public static int AppTheme_NoActionBar = 2131886091;
        public static int AppTheme_PopupOverlay = 2131886092;
        public static int TransparentFullScreenTheme = 2131886830;
        public static int TransparentTheme = 2131886831;

        private style() {
        }
    }

    public static final class xml {
        public static int file_path = 2132017153;
        public static int net_security_config = 2132017155;

        private xml() {
        }
    }
}
