package com.master.rummy.online601;

public final class R$string {
    public static int app_name = 2131820572;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131820592;
    public static int gcm_defaultSenderId = 2131820654;
    public static int google_api_key = 2131820656;
    public static int google_app_id = 2131820657;
    public static int google_crash_reporting_api_key = 2131820658;
    public static int google_storage_bucket = 2131820659;
    public static int project_id = 2131820771;

    private R$string() {
    }
}
