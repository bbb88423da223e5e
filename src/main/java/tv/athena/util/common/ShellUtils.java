/*
 * Holds the platform line separator and a CommandResult value type carrying a shell command's
 * result code and output texts; the outer class cannot be instantiated.
 */
package tv.athena.util.common;

/**
 * shell相关工具类
 *
 */
public final class ShellUtils {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static class CommandResult {
        /**
         * the result of command
         **/
        public int result;
        /**
         * the success message of command
         **/
        public String successMsg;
        /**
         * the error message of command
         **/
        public String errorMsg;

        @Override
        public String toString() {
            // Lines are joined with \n rather than LINE_SEPARATOR, and null messages print as the
            // text null.
            return "result: " + result + "\n"
                    + "successMsg: " + successMsg + "\n"
                    + "errorMsg: " + errorMsg;
        }

    }

}
