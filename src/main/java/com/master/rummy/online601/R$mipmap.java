package com.master.rummy.online601;

public final class R$mipmap {
    public static int ic_launcher = 2131623936;

    private R$mipmap() {
    }
}
