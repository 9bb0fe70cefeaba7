package com.master.rummy.online601;

public final class R$xml {
    public static int file_path = 2132017153;
    public static int net_security_config = 2132017155;

    private R$xml() {
    }
}
