package audit

/** Review state of a profile item or medium, as in the status fields of the user's audit maps. */
object AuditStatus {
    /** Submitted and waiting for review. */
    const val underReview = 2
}
