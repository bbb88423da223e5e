/*
 * Empty class with no members; it declares only the type.
 */
package com.syroren.im._internals.utility;

public class TopicNameManager {
}
