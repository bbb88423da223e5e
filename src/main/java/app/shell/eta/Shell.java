/*
 * Declares an empty class that is not final and has no members.
 */
package app.shell.eta;

public class Shell {
}
