/*
 * Shows a bottom panel with whitening, skin, thin and eye sliders. Their values are read from and
 * written to the video beauty service found through ServiceLocator. When the view is created, the
 * sliders are filled from the stored render data, and listeners are then attached that push each
 * change back as a 0 to 1 fraction. The thin and eye sliders may also post a one-time usage
 * message. A filter button hands off to a callback and closes the dialog, and on destroy the
 * service is asked to save its local render data.
 */
package com.dorvarex.velsanor.videobeauty.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.SeekBar
import app.event.face.ScenesMessage
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.videobeauty.IVideoBeautyService
import com.dorvarex.velsanor.videobeauty.R
import service.ServiceLocator
import tv.athena.core.sly.Sly
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.util.common.ScreenUtils

class BeautyDialogFragment : BasePermissionDialog() {

    /**
     * Set once the usage message is posted, so each instance posts it at most once; a new dialog
     * instance starts again at false.
     */
    private var reported = false
    /**
     * Stays false until onViewCreated reads the effect service; if that service is missing it
     * becomes true, which keeps reportEffectUsage silent.
     */
    private var faceRecognitionEnabled = false
    /**
     * Invoked by onFilterClick. The default does nothing when no beauty service is registered, and
     * requireActivity throws if the fragment is not attached.
     */
    protected var filterClick: () -> Unit = {
        ServiceLocator.get(IVideoBeautyService::class.java)?.stickerApi?.showStickerFragment(requireActivity())
    }

    companion object {

        /**
         * The callback is kept only in a field, so an instance the system recreates gets the
         * default, which opens the sticker panel over the host activity as the opener's callback does.
         */
        fun newInstance(filterClick: () -> Unit): BeautyDialogFragment {
            return BeautyDialogFragment().apply {
                this.filterClick = filterClick
            }
        }

    }

    /**
     * The callback runs before dismiss, while the fragment is still attached, so a callback using
     * requireActivity still finds the host.
     */
    private fun onFilterClick(v: View) {
        filterClick()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the dialog that onCreateDialog builds uses this title-less
        // theme.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // requestWindowFeature must come before the dialog gets content; the window settings below
        // make the panel transparent, stop dimming behind it and apply the shared dialog
        // animation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.apply {
            setWindowAnimations(com.dorvarex.velsanor.commonresource.R.style.DialogAnimation)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Anchors the window to the bottom of the screen; onStart then widens it to the full
        // screen width.
        dialog.window!!.setGravity(Gravity.BOTTOM)
        // The back key closes the dialog, and returning false still passes the event on to
        // default handling.
        dialog.setOnKeyListener { _, keyCode, event -> onDismissKey(dialog, keyCode, event) }
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceLocator.get(IVideoBeautyService::class.java)?.apply {
            // Runs on every destroy of the fragment and is skipped without error when the beauty
            // service is missing.
            saveEffetRenderLocalToSP()
        }
    }

    override fun onStart() {
        super.onStart()

        // Width is the full screen width and height wraps the content, so the bottom panel spans
        // the screen; this is done in onStart, once the dialog and its window exist.
        dialog?.window?.setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getDialogTag(): String {
        return "BeautyDialogFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.videobeauty_fragment_effect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        // Read after setupViews, which is harmless because the listeners call reportEffectUsage
        // only on later slider changes; a null service counts as recognition being enabled.
        ServiceLocator.get(IVideoEffectService::class.java).apply {
            faceRecognitionEnabled = if (this == null) true else this.isFaceRecognitionEnable()
        }
    }

    /**
     * Fills the sliders from stored values first and only then attaches listeners, so the initial
     * fill neither pushes values back to the service nor posts a usage message.
     */
    private fun setupViews() {
        requireView().findViewById<TypeCompatTextView>(R.id.tv_filter).setOnClickListener(::onFilterClick)
        ServiceLocator.get(IVideoBeautyService::class.java)?.apply {
            getEffectRenderLocalData()?.apply {
                // Stored values are fractions scaled by 100, for example 0.357 gives progress 35
                // and label "35" because toInt truncates; if the service or its data is null the
                // sliders keep their layout defaults.
                requireView().findViewById<SeekBar>(R.id.seekbar_whitening).progress = (lookupTableParam * 100).toInt()
                requireView().findViewById<TypeCompatTextView>(R.id.tv_whitening_num).text = (lookupTableParam * 100).toInt().toString()

                requireView().findViewById<SeekBar>(R.id.seekbar_skin).progress = (beauty6EffectParam * 100).toInt()
                requireView().findViewById<TypeCompatTextView>(R.id.tv_skin_num).text = (beauty6EffectParam * 100).toInt().toString()

                faceLiftValueOpt?.apply {
                    // key 1 drives the face thinning slider, key 18 the big eyes slider
                    for (entry in entries) {
                        // Keys other than these two are skipped, and a null value is shown as 0.
                        when (entry.key) {
                            1 -> {
                                requireView().findViewById<SeekBar>(R.id.seekbar_thin).progress = ((entry.value ?: 0f) * 100f).toInt()
                                requireView().findViewById<TypeCompatTextView>(R.id.tv_thin_num).text = ((entry.value ?: 0f) * 100f).toInt().toString()
                            }
                            18 -> {
                                requireView().findViewById<SeekBar>(R.id.seekbar_eye).progress = ((entry.value ?: 0f) * 100f).toInt()
                                requireView().findViewById<TypeCompatTextView>(R.id.tv_eye_num).text = ((entry.value ?: 0f) * 100f).toInt().toString()
                            }
                        }
                    }
                }
            }
        }
        requireView().findViewById<SeekBar>(R.id.seekbar_whitening).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is not checked, so any progress change, including one set in code, updates
            // the label and the service; progress 35 is sent as 0.35f.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_whitening_num).text = progress.toString()
                ServiceLocator.get(IVideoBeautyService::class.java)?.apply {
                    setSkinWhiteningValue(progress / 100f)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                //do nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                //do nothing
            }

        })
        requireView().findViewById<SeekBar>(R.id.seekbar_skin).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_skin_num).text = progress.toString()
                ServiceLocator.get(IVideoBeautyService::class.java)?.apply {
                    setSkinGrindingValue(progress / 100f)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                //do nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                //do nothing
            }

        })
        requireView().findViewById<SeekBar>(R.id.seekbar_eye).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_eye_num).text = progress.toString()
                // Only the eye and thin sliders count as face effect usage, and only when their
                // progress is above zero.
                if (progress > 0) reportEffectUsage()
                ServiceLocator.get(IVideoBeautyService::class.java)?.apply {
                    setBigEyesValue(progress / 100f)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                //do nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                //do nothing
            }

        })
        requireView().findViewById<SeekBar>(R.id.seekbar_thin).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_thin_num).text = progress.toString()
                if (progress > 0) reportEffectUsage()
                ServiceLocator.get(IVideoBeautyService::class.java)?.apply {
                    setFaceThiningValue(seekBar!!.progress / 100f)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                //do nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                //do nothing
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Sends the message once when a face effect is used while face recognition is off
    private fun reportEffectUsage() {
        // With recognition enabled nothing is posted and reported stays false.
        if (faceRecognitionEnabled) {
            return
        }
        if (!reported) {
            Sly.post(ScenesMessage("internal"))
            reported = true
        }
    }

    private fun onDismissKey(dialog: Dialog, keyCode: Int, event: KeyEvent?): Boolean {
        // The event action is not checked, so the press and the release of the back key each reach
        // dismiss.
        if (keyCode == KeyEvent.KEYCODE_BACK) dialog.dismiss()
        return false
    }
}
