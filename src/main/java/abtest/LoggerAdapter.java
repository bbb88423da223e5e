/*
 * Adapts the ILogger interface onto Logger3 by passing each tag and message through, mapping
 * verbose and warning calls to the info level, while the throwable overloads also print the stack
 * trace to standard error.
 */
package abtest;

import log.Logger3;

import com.duowan.mobile.main.kinds.ILogger;

import org.jetbrains.annotations.NotNull;

public class LoggerAdapter implements ILogger {

    @Override
    public void e(@NotNull String s, String s1) {
        Logger3.error(s,s1);
    }

    @Override
    public void e(@NotNull String s, String s1, @NotNull Throwable throwable) {
        // Logger3 gets only the tag and message here; the throwable appears only through
        // printStackTrace.
        Logger3.error(s,s1);
        throwable.printStackTrace();
    }

    @Override
    public void e(@NotNull String s, @NotNull Throwable throwable) {
        // Only the throwable's message reaches Logger3, and that message may be null.
        Logger3.error(s,throwable.getMessage());
        throwable.printStackTrace();
    }

    @Override
    public void d(@NotNull String s, String s1) {
        Logger3.debug(s,s1);
    }

    @Override
    public void i(@NotNull String s, String s1) {
        Logger3.info(s,s1);
    }

    @Override
    public void v(@NotNull String s, String s1) {
        Logger3.info(s,s1);
    }

    @Override
    public void w(@NotNull String s, String s1) {
        Logger3.info(s,s1);
    }
}
