package tv.athena.util

/** A value of one of two kinds; [right] wraps a value as the right one. Written from its caller (EitherMapRight). */
sealed class Either {
    class Right<T>(val value: T) : Either()

    fun <T> right(value: T): Right<T> = Right(value)
}
