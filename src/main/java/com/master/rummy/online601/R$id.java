package com.master.rummy.online601;

public final class R$id {
    public static int close_btn = 2131296373;
    public static int header_root = 2131296470;
    public static int progressBar = 2131296610;
    public static int textView2 = 2131296722;
    public static int web = 2131296761;
    public static int web_layout = 2131296762;

    private R$id() {
    }
}
