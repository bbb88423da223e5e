/*
 * Formats coin amounts as short display strings and checks a balance against a minimum. When the
 * currency symbol resource is "¥", formatAmount uses ten-thousand and hundred-million units from
 * string resources. For any other symbol it hands off to formatCompact, which uses K, M and B
 * suffixes. Decimal branches keep two or one places, rounded HALF_DOWN with trailing zeros
 * stripped.
 */
package com.dorvarex.velsanor.commonresource.util

import android.text.TextUtils
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object MoneyUtil {

    /** This object, for callers that reach it through an instance. */
    @JvmStatic
    val instance: MoneyUtil
        get() = this

    fun formatAmount(amount: Long): String {
        return formatAmount(amount.toDouble())
    }

    fun formatAmount(amount: Double): String {
        // Any currency other than "¥" uses the K/M/B format instead.
        if (!TextUtils.equals(symbol, "¥")) {
            return formatCompact(amount)
        }
        with(amount) {
            return when {
                this == 0.0 -> {
                    "0"
                }

                // Every negative amount also lands here. For example, 3.5 prints "3.5" and 7.0
                // prints "7".
                this < 100 -> {
                    DecimalFormat("0.00", DecimalFormatSymbols(Locale.ENGLISH)).also {
                        it.roundingMode = RoundingMode.HALF_DOWN
                    }.format(this).toBigDecimal().stripTrailingZeros().toPlainString()
                }

                this < 10000 -> {
                    // Keeps only the whole part: 5678.9 prints "5678".
                    toLong().toString()
                }

                this < 1000000 -> {
                    // For example, 123456 / 10000 = 12.3456, printed as "12.35" plus the
                    // ten-thousand text.
                    val result = this / 10000
                    DecimalFormat("0.00", DecimalFormatSymbols(Locale.ENGLISH)).also {
                        it.roundingMode = RoundingMode.HALF_DOWN
                    }.format(result).toBigDecimal()
                        .stripTrailingZeros().toPlainString() + BasicConfig.appContext.getString(R.string.ten_thousand)
                }

                // Integer division truncates: 12345678 gives 1234 plus the ten-thousand text, with
                // no decimals.
                this < 100000000 -> {
                    (toLong() / 10000).toString() + BasicConfig.appContext.getString(R.string.ten_thousand)
                }

                else -> {
                    // For example, 250000000 gives 2.5, followed by the hundred-million text.
                    val result = this / 100000000
                    DecimalFormat("0.00", DecimalFormatSymbols(Locale.ENGLISH)).also {
                        it.roundingMode = RoundingMode.HALF_DOWN
                    }.format(result).toBigDecimal()
                        .stripTrailingZeros().toPlainString() + BasicConfig.appContext.getString(R.string.hundred_million)
                }
            }
        }
    }

    fun formatCompact(amount: Double): String {
        with(amount) {
            return when {
                this == 0.0 -> {
                    "0"
                }

                // Uses one decimal here, so 42.0 prints "42" and 3.25 prints "3.2" under
                // HALF_DOWN.
                this < 100 -> {
                    DecimalFormat("0.0", DecimalFormatSymbols(Locale.ENGLISH)).also {
                        it.roundingMode = RoundingMode.HALF_DOWN
                    }.format(this).toBigDecimal().stripTrailingZeros().toPlainString()
                }

                this < 10000 -> {
                    toLong().toString()
                }

                this < 1000000 -> {
                    // For example, 123456 / 1000 = 123.456, printed as "123.5K".
                    val result = this / 1000
                    DecimalFormat("0.0", DecimalFormatSymbols(Locale.ENGLISH)).also {
                        it.roundingMode = RoundingMode.HALF_DOWN
                    }.format(result).toBigDecimal().stripTrailingZeros().toPlainString() + "K"
                }

                this < 100000000 -> {
                    (toLong() / 1000000).toString() + "M"
                }

                else -> {
                    // For example, 2500000000 / 1000000000 = 2.5, printed as "2.5B".
                    val result = this / 1000000000
                    DecimalFormat("0.0", DecimalFormatSymbols(Locale.ENGLISH)).also {
                        it.roundingMode = RoundingMode.HALF_DOWN
                    }.format(result).toBigDecimal().stripTrailingZeros().toPlainString() + "B"
                }
            }
        }
    }

    fun hasEnoughGold(gold: Long, minAmountLimit: Long): Boolean {
        if (gold == 0L) {
            return false
        }
        // Gold is compared in thousands: 1500 against a limit of 1 gives 1.5 >= 1, which is true.
        // Zero gold is always false, even against a zero limit.
        return gold.times(1.0).div(1000) >= minAmountLimit
    }

    /**
     * Read from resources only once, on the first access to symbol.
     */
    private val symbolLazy = lazy {
        BasicConfig.appContext.getString(R.string.currency_symbol)
    }

    val symbol by symbolLazy
}
