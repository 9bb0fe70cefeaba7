package com.master.rummy.online601;

public final class R$style {
    public static int AppTheme = 2131886089;
    public static int AppTheme_AppBarOverlay = 2131886090;
    public static int AppTheme_NoActionBar = 2131886091;
    public static int AppTheme_PopupOverlay = 2131886092;
    public static int TransparentFullScreenTheme = 2131886830;
    public static int TransparentTheme = 2131886831;

    private R$style() {
    }
}
