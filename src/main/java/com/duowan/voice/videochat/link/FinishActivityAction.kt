/*
 * Wraps the component's finishActivity as a no-argument function for callers that expect one.
 */
package com.duowan.voice.videochat.link

class FinishActivityAction(private val component: LinkComponent) : () -> Unit {
	override fun invoke() {
		component.finishActivity()
	}
}
