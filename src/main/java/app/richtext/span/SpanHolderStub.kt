/*
 * Declares an empty internal class; it has no members.
 */
package app.richtext.span

internal class SpanHolderStub;
