package com.dorvarex.velsanor.service.request

/**
 * Outcome of a call: [Success] with the reply, or [Failure] with a code and a message (the
 * transport's, or the reply's own non-zero code).
 */
sealed class ServiceResponse<out T> {

    data class Success<out T>(override val data: T) : ServiceResponse<T>()

    data class Failure(
        override val code: Int,
        val message: String?,
        val exception: Throwable? = null,
    ) : ServiceResponse<Nothing>()

    /** The reply; null for a failure. */
    open val data: T? get() = null

    /** 0 for a success, the failure's code otherwise. */
    open val code: Int get() = 0

    val isSuccess: Boolean get() = this is Success

    /** The reply, or throws [ServiceException] with the failure's code and message. */
    fun unwrap(): T = when (this) {
        is Success -> data
        is Failure -> throw ServiceException(code, message, exception)
    }
}

/** A failed call, thrown by [ServiceResponse.unwrap]. */
class ServiceException(val code: Int, message: String?, cause: Throwable? = null) :
    Exception("code=$code, message=$message", cause)
