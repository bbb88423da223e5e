// Stand-in for the SVGA Glide integration (com.svga.glide), written from the app's callers: a
// Glide decoder that stores an SVGA stream in the cache folder and hands back its file.
package com.svga.glide

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import java.io.File
import java.io.InputStream
import java.security.MessageDigest

/** Decodes an SVGA stream into a [SVGAResource] saved under [cachePath]. */
class SVGAResourceStreamDecoder(private val cachePath: String, private val glide: Glide) :
    ResourceDecoder<InputStream, SVGAResource> {

    override fun handles(source: InputStream, options: Options): Boolean = true

    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVGAResource> {
        val bytes = source.readBytes()
        val name = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        val dir = File(cachePath).apply { mkdirs() }
        val file = File(dir, "$name.svga")
        if (!file.exists() || file.length() != bytes.size.toLong()) file.writeBytes(bytes)
        return SimpleResource(SVGAResource(file, bytes.size))
    }
}
