/*
 * Five mutable numeric log levels, ascending from verbose 1 to error 5.
 */
package app.log2

object LogLevel2 {
    var verbose = 1

    var debug = 2

    var info = 3

    var warn = 4

    var error = 5
}
