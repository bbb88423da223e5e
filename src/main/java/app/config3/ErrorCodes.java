/*
 * Groups string error codes as static fields of a nested class, which callers read as
 * ErrorCodes.Codes.NAME; nothing here builds, parses or compares them.
 */
package app.config3;

public class ErrorCodes {
    /**
     * Every field is public static but not final, so any caller can reassign a code at run time
     * and all later readers see the new value. Because they are not compile-time constants, they
     * also cannot serve as case labels in a switch statement.
     */
    public static class Codes {
        /**
         * Unlike every other entry, this value lacks the Z prefix and ends in a pipe character.
         */
        public static String ERROR_VERIFY = "VerifyError|";
        public static String CODE_Z6004 = "Z6004";
        public static String CODE_Z6003 = "Z6003";
        public static String CODE_Z1001 = "Z1001";
        public static String CODE_Z1002 = "Z1002";
        public static String CODE_Z1003 = "Z1003";
        public static String CODE_Z1004 = "Z1004";
        public static String CODE_Z1005 = "Z1005";
        public static String CODE_Z1006 = "Z1006";
        public static String CODE_Z1036 = "Z1036";
        public static String CODE_Z5110 = "Z5110";
        /**
         * The two Z5115 entries differ only in their underscore suffix, so a test on the shared
         * prefix alone would match both.
         */
        public static String CODE_Z5115_2 = "Z5115_2";
        public static String CODE_Z5115_4 = "Z5115_4";
        public static String CODE_Z1027 = "Z1027";
        public static String CODE_Z1028 = "Z1028";
        public static String CODE_Z1026 = "Z1026";
        public static String CODE_Z1035 = "Z1035";
        public static String CODE_Z5120 = "Z5120";
        public static String CODE_Z1039 = "Z1039";
        public static String CODE_Z1040 = "Z1040";
        public static String CODE_Z1037 = "Z1037";
        public static String CODE_Z1000 = "Z1000";
        public static String CODE_Z1009 = "Z1009";
        public static String CODE_Z1011 = "Z1011";
        public static String CODE_Z1013 = "Z1013";
        public static String CODE_Z1012 = "Z1012";
        public static String CODE_Z1008 = "Z1008";
        public static String CODE_Z1018 = "Z1018";
        public static String CODE_Z1019 = "Z1019";
        public static String CODE_Z1020 = "Z1020";
        public static String CODE_Z1021 = "Z1021";
        public static String CODE_Z1023 = "Z1023";
        public static String CODE_Z1024 = "Z1024";
        public static String CODE_Z1025 = "Z1025";
        public static String CODE_Z1030 = "Z1030";

    }

}
