/*
 * Holds one mutable, Java-visible directory for resources, defaulting to a relative path.
 */
package app.resource

import java.io.File

object ResourcePaths {
    @JvmField
    var resourceDir: File = File("lib/src/main/res")
}
