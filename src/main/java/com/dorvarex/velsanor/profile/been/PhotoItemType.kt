package com.dorvarex.velsanor.profile.been

/** A cell of a photo wall: the "add" cell or a photo. The ordinal is the adapter's view type. */
enum class PhotoItemType {
    ADD,
    PHOTO
}
