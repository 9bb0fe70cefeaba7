package com.master.rummy.online601;

public final class R$layout {
    public static int luckyweblayout = 2131492916;

    private R$layout() {
    }
}
