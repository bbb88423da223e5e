/*
 * Declares an empty class with no members, state or behavior.
 */
package com.dorvarex.velsanor.commonresource.mediapreview

class MediaPreviewStub
