/*
 * Declares an empty class with no members.
 */
package pay.report

class PayReportHolder
