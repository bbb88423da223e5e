/*
 * Empty final class with no declared members; it holds no state.
 */
package com.dorvarex.velsanor.share;

public final class ShareHelper
{
}
