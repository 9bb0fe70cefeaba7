package com.master.rummy.online601;

public final class R$color {
    public static int colorAccent = 2131034163;
    public static int colorPrimary = 2131034164;
    public static int colorPrimaryDark = 2131034165;

    private R$color() {
    }
}
