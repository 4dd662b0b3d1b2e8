package com.syvitix.tdxxxzx;

public final class R {

    public static final class color {
        public static final int colorAccent = 2131034160;
        public static final int colorPrimary = 2131034161;
        public static final int colorPrimaryDark = 2131034162;

        private color() {
        }
    }

    public static final class string {
        public static final int app_name = 2131558422;

        private string() {
        }
    }

    private R() {
    }
}
