/*
 * Empty final class: instantiable through its default constructor, never extendable.
 */
package com.dorvarex.velsanor.ad;

public final class AdConstants {
}
