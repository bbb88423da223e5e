/*
 * An empty class with no members, so it holds no state or behavior.
 */
package com.duowan.voice.zeus.state.call

class Placeholder
