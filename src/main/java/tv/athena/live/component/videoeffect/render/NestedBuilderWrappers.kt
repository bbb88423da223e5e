/*
 * Kotlin DSL entry point: it runs the block against a fresh ThunderRenderBuilderDsl and returns
 * that builder's build() result.
 */
package tv.athena.live.component.videoeffect.render

fun thunderRender(buildThunderRender: ThunderRenderBuilderDsl.() -> Unit): EffectRender {
    val builder = ThunderRenderBuilderDsl()
    buildThunderRender.invoke(builder)
    return builder.build()
}
