/*
 * Holds an attempt count and a delay in milliseconds, both starting at zero, with no range checks;
 * toString labels them count and time.
 */
package app.request;

public class RetryPolicy {
    public int attempts;
    public long delayMillis;

    @Override
    public String toString() {
        return "Retry{" +
                "count=" + attempts +
                ", time=" + delayMillis +
                '}';
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public int getAttempts() {
        return attempts;
    }

    public long getDelayMillis() {
        return delayMillis;
    }
}
