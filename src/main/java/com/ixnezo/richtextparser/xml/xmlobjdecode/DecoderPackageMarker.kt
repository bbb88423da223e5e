package com.ixnezo.richtextparser.xml.xmlobjdecode

/**
 * 空类
 */
class DecoderPackageMarker
