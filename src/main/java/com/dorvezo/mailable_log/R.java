package com.dorvezo.mailable_log;

public final class R {

    private R() {}

    public static final class xml {
        public static final int file_paths = 2131951616;

        private xml() {}
    }

    public static final class string {
        public static final int send_email_via = 2131755339;

        private string() {}
    }
}
