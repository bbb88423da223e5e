package tv.athena.core.sly

/**
 * Marker of a message posted through [Sly.post]. Subscribers receive it by its exact class.
 */
interface SlyMessage
