// Stand-in for the com.yy.simpleui UI library: timepicker.OptionsPickerView, written from the app's callers.
package com.yy.simpleui.timepicker

import android.content.Context
import android.view.View
import android.widget.NumberPicker

/**
 * Picker of one option, or of an option and a sub-option (the second wheel lists the
 * sub-options of the first wheel's choice); submit reports the chosen indexes. Options are shown
 * by their toString().
 */
class OptionsPickerView<in T> private constructor(builder: Builder) : BasePickerView(builder.context, builder.style) {

    fun interface OnOptionsSelectListener {
        fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?)
    }

    private val listener = builder.listener
    private val selectOptions = builder.selectOptions
    private val wheel1: NumberPicker = addWheel()
    private var wheel2: NumberPicker? = null
    private var items2: List<List<*>?>? = null

    init {
        wheel1.setOnValueChangedListener { _, _, _ -> fillSecond(0) }
    }

    fun setPicker(options1Items: List<T>?) = setPicker(options1Items, null)

    fun setPicker(options1Items: List<T>?, options2Items: List<List<T>>?) {
        setWheelValues(wheel1, texts(options1Items.orEmpty()), selectOptions[0])
        items2 = options2Items
        if (options2Items != null) {
            if (wheel2 == null) {
                wheel2 = addWheel()
            }
            fillSecond(selectOptions[1])
        }
    }

    private fun fillSecond(selected: Int) {
        val wheel = wheel2 ?: return
        val sub = items2?.getOrNull(wheel1.value).orEmpty()
        setWheelValues(wheel, texts(sub), selected)
    }

    private fun texts(items: List<*>): Array<String> = items.map { it.toString() }.toTypedArray()

    override fun onSubmit(v: View?) {
        listener?.onOptionsSelect(wheel1.value, wheel2?.value ?: 0, 0, v)
    }

    class Builder(internal val context: Context, internal val listener: OnOptionsSelectListener?) {
        internal val style = Style()
        internal val selectOptions = intArrayOf(0, 0)

        fun setCancelText(text: String?) = apply { style.cancelText = text.orEmpty() }

        fun setCancelColor(color: Int) = apply { style.cancelColor = color }

        fun setSubmitText(text: String?) = apply { style.submitText = text.orEmpty() }

        fun setSubmitColor(color: Int) = apply { style.submitColor = color }

        fun setTitleText(text: String?) = apply { style.titleText = text.orEmpty() }

        fun setTitleColor(color: Int) = apply { style.titleColor = color }

        /** Initially selected option (a negative index selects the first). */
        fun setSelectOptions(option1: Int) = apply { selectOptions[0] = maxOf(option1, 0) }

        fun setSelectOptions(option1: Int, option2: Int) = apply {
            selectOptions[0] = maxOf(option1, 0)
            selectOptions[1] = maxOf(option2, 0)
        }

        /** The picker always opens as a bottom panel in its own window here. */
        fun isDialog(dialog: Boolean) = this

        fun build(): OptionsPickerView<Any?> = OptionsPickerView(this)
    }
}
