// Stand-in for the SVGA Glide integration (com.svga.glide), written from the app's callers: the
// decoded form of an SVGA animation that Glide caches. SVGA draws nothing here; the resource
// keeps the animation file it was decoded to.
package com.svga.glide

import java.io.File

/** An SVGA animation that Glide loaded, stored at [file] ([size] bytes). */
class SVGAResource(val file: File, val size: Int)
