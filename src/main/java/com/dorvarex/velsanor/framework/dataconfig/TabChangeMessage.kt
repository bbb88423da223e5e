/*
 * Message that DataConfigManager posts through Sly when the bottom tabs change.
 */
package com.dorvarex.velsanor.framework.dataconfig

import tv.athena.core.sly.SlyMessage

class TabChangeMessage : SlyMessage
