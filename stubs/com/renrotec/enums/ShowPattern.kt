// Stands in for the com.renrotec float-window library (not served by any registry): where a float is shown.
package com.renrotec.enums

/** Only over the current activity, while the app is in the foreground, only in the background, or always. */
enum class ShowPattern { CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME }
