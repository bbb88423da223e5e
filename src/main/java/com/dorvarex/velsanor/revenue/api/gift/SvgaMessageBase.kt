/*
 * Base for messages whose subclasses each report one fixed SVGAType through type.
 */
package com.dorvarex.velsanor.revenue.api.gift

abstract class SvgaMessageBase  {
    abstract val type: SVGAType
}
