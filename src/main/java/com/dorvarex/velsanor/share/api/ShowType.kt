package com.dorvarex.velsanor.share.api

/**
 * How a share is shown: as a link card, or as a picture (the share image dialog).
 */
enum class ShowType {
    LINK,
    IMAGE
}
