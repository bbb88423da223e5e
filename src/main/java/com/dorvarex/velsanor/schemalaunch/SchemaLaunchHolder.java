/*
 * Empty final class with no declared members; it holds no state.
 */
package com.dorvarex.velsanor.schemalaunch;

public final class SchemaLaunchHolder
{
}
