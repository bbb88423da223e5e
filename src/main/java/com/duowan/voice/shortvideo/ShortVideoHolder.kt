/*
 * Singleton object declared with no members or state.
 */
package com.duowan.voice.shortvideo

object ShortVideoHolder {

}
