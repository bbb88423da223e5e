/*
 * Provides a module-internal logger that the adapter code uses for debug output.
 */
package net.fennerel.lib

import net.slog.SLogger
import net.slog.SLoggerFactory

internal val logger: SLogger = SLoggerFactory.getLogger("MultipleViewTypeAdapter")
