/*
 * Holds one mutable, process-wide default value, starting at -100, reassignable anywhere.
 */
package beauty

object BeautyDefaults {
    var defaultValue = -100
}
