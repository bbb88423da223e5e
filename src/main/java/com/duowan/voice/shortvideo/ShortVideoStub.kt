/*
 * Empty class with no members, constructor arguments or behavior.
 */
package com.duowan.voice.shortvideo

class ShortVideoStub
