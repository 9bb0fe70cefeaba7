package com.master.rummy.online601;

public final class R$dimen {
    public static int fab_margin = 2131099810;

    private R$dimen() {
    }
}
