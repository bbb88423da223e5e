/*
 * Declares an empty class that holds one empty static nested class.
 */
package app.reserved.five;

public class ReservedFive {
    public static class ReservedFiveInner {
    }
}
