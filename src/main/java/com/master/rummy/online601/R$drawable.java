package com.master.rummy.online601;

public final class R$drawable {
    public static int close = 2131165313;

    private R$drawable() {
    }
}
