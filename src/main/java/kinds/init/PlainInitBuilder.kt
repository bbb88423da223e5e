/*
 * Pushes the collected settings and applies the config without a Context. build does no work.
 */
package kinds.init

class PlainInitBuilder : AbstractInitBuilder() {
    override fun build() = this

    override fun apply2() {
        pushConfig()
        config.apply()
    }
}
