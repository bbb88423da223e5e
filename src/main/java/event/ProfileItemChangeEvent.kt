package event

import tv.athena.core.sly.SlyMessage

/**
 * Posted (Sly) when the profile editor saved one item; [key] is the saved field's key or update*
 * marker of ProfileEditViewModel.
 */
data class ProfileItemChangeEvent(val key: String?) : SlyMessage
