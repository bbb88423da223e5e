package app.privacy

import com.dorvarex.velsanor.framework.util.PreferenceHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's consent to the privacy agreement.
 *
 * [agreed] is the consent this process works with: start-up steps that collect data or reach the
 * network read it. [setAgreed] / [agree] also store the consent, so the next start reads it back
 * through [refreshPrivacyState]; assigning [agreed] alone (a login screen's check box, the consent
 * dialog before its follow-up steps) changes only this process's view.
 */
object PrivacyManager {
    private const val KEY_AGREED = "privacy_agreement_agreed"

    private val _agreedFlow = MutableStateFlow(false)

    /** The current [agreed] value; SDK set-up waits on it turning true. */
    val agreedFlow: StateFlow<Boolean> get() = _agreedFlow

    @get:JvmName("agreedValue")
    @set:JvmName("agreedValue")
    var agreed: Boolean
        get() = _agreedFlow.value
        set(value) {
            _agreedFlow.value = value
        }

    fun getAgreed(): Boolean = agreed

    /** Sets [agreed] and stores it for later starts. */
    fun setAgreed(agree: Boolean) {
        PreferenceHelper.getInstance().putBoolean(KEY_AGREED, agree)
        agreed = agree
    }

    /** Same as [setAgreed]. */
    fun agree(agree: Boolean) = setAgreed(agree)

    /** The stored consent (false when the user never agreed). */
    fun readStoredAgreement(): Boolean = PreferenceHelper.getInstance().getBooleanOr(KEY_AGREED, false)

    /** Loads [agreed] from the stored consent; run once at start, before anything reads [agreed]. */
    fun refreshPrivacyState() {
        agreed = readStoredAgreement()
    }
}
