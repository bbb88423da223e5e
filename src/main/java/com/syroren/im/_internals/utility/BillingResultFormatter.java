/*
 * Empty final class with no members; it declares only the type.
 */
package com.syroren.im._internals.utility;

public final class BillingResultFormatter {
}
