/*
 * Declares an empty class that has no members.
 */
package com.dorvarex.velsanor.framework.widget

class WidgetUtils {

}
