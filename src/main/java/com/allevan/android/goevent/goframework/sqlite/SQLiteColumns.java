package com.allevan.android.goevent.goframework.sqlite;

public class SQLiteColumns {

    public static class Venue {

        /**
         * What a tap on a venue opens, as its DetailViewType column holds it.
         */
        public enum DetailType {
            DETAIL(0), SCHEDULE(1);

            private final int type;

            DetailType(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }
        }
    }
}
