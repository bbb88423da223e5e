/*
 * Declares an empty class that holds no values or behavior.
 */
package app.xml

class XmlConstants
