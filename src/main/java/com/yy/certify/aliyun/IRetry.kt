/*
 * A single unit of work that RetryTask runs at once or reschedules.
 */
package com.yy.certify.aliyun

interface IRetry {
    fun run()
}
