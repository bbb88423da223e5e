/*
 * Shows a bottom sheet that checks, for one language, whether each string resource named in the
 * framework's R.string can be loaded and formatted without throwing. onViewCreated builds a
 * locale-specific context through LocaleContextWrapper. It then merges the parameter counts read
 * from multiParamJson.txt with all R.string field names and hands the list to
 * ArabStringValidityTestAdapter. Each row formats its string with dummy arguments when bound, and
 * rows that throw turn red and report their key through OnErrorKeyCallback, which appends it to
 * the error TextView. A scroll listener keeps the list moving down until the user touches it.
 */
package com.dorvarex.velsanor.commonresource.dialog

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.commonresource.util.Logger2
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.google.gson.Gson
import java.util.Locale
import trycatch.TryCatchUtils
import tv.athena.util.AppContext

@SuppressLint("ValidFragment")
class StringValidityDialog(val language: String) : BaseBottomSheetDialog() {
    override fun getDialogTag() = "StringValidityDialog"

    private var tvError: TextView? = null
    private var tvTip: TextView? = null

    /**
     * Built in onCreateView; onViewCreated resolves every resource id through it, so the ids and
     * texts follow language.
     */
    var localizedContext: Context? = null

    private var recyclerView: RecyclerView? = null

    private var adapter: ArabStringValidityTestAdapter? = null

    /**
     * Cleared on the first touch on the list and never set again, which ends the chain of delayed
     * scrolls in the scroll listener.
     */
    private var autoScroll = true

    var stringParamList: MutableList<StringMultiParam> = mutableListOf()

    /**
     * code is a string resource id, 0 when unresolved; key is the R.string field name; paramCount
     * is how many dummy arguments the adapter passes when formatting. code is a var because
     * onViewCreated overwrites it after parsing.
     */
    class StringMultiParam(var code: Int, var key: String, var paramCount: Int)

    /**
     * Gson target for multiParamJson.txt, which is expected to hold a params array of
     * StringMultiParam objects.
     */
    class MultiParamJson{
        lateinit var  params : List<StringMultiParam>
    }

    override  fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        // The wrapped context carries a configuration with language as its locale, and wrap also
        // changes the process default Locale.
        localizedContext = LocaleContextWrapper.wrap(getContext()!!, language) //设置语言


        // The layout is inflated with the fragment's own context, so only text resolved through
        // localizedContext follows language.
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_string_validity, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger2.info(getDialogTag(), "StringValidityDialog show")

        recyclerView = view.findViewById(R.id.rv_test)
        tvError = view.findViewById(R.id.tv_error)

        tvTip = view.findViewById(R.id.tv_tip)

        tvTip?.apply {
            // Any code other than the four listed falls to the generic label.
            var l = when (language) {
                "zh" -> {
                    "中文"
                }
                "en" -> {
                    "英语"
                }
                "ar" -> {
                    "阿拉伯语"
                }
                "hi" -> {
                    "印度语"
                }
                else -> {
                    "其他语言"
                }
            }
            text = "${l}合法性检测，仅debug下第一次安装出现\n 标红的key为会崩溃的key，需要处理，长按可以复制文本，上拉可以查看更多\n自动滚动检测，滑动可以停止\n有四种语言同时检测，有可能会卡顿"
        }

       // Reflection over the framework R.string class yields one field per string resource name;
       // only the names are used, and ids are looked up again below in the localized context's
       // package.
       var keys =  com.dorvarex.velsanor.framework.R.string::class.java.fields

        var paramsList = mutableListOf<StringMultiParam>()
        val multiParamList =  mutableListOf<StringMultiParam>()
        // When the file content is empty, Gson yields null and the dialog closes itself before
        // building any list.
        val json = JsonUtil2.readTextFile("multiParamJson.txt", localizedContext ?: requireContext())
        val multiParam = Gson().fromJson(json, MultiParamJson::class.java)
        if (multiParam == null) {
            dismiss()
            return
        }

        multiParam?.apply {
            this.params.forEach {
                paramsList.add(it)
            }

        }

        val pkg = localizedContext?.packageName;
        // An R.string name found in the JSON gets its id written into that JSON entry; any other
        // name is added as a zero-parameter entry. For example, a JSON entry with key "welcome"
        // and paramCount 2 keeps count 2 and receives its id, while a plain "title" becomes (id,
        // "title", 0). getIdentifier returns 0 for a name absent from the package, and JSON
        // entries matching no field keep their parsed code.
        keys.forEach{ fieldKey ->
            var contained = false
            for (multiKey in paramsList) {
                if (fieldKey.name == multiKey.key) {
                    multiKey.code = localizedContext!!.resources.getIdentifier(fieldKey.name, "string", localizedContext?.packageName)
                    contained = true
                    break
                }
            }
            if (!contained) {
                var code = localizedContext?.resources?.getIdentifier(fieldKey.name, "string", pkg) ?: 0;
                multiParamList.add(StringMultiParam(code, fieldKey.name, 0))
            }
        }

        // Four blank entries end the list; resource id 0 cannot be loaded, so bind takes the
        // failure path for each of them.
        multiParamList.add(StringMultiParam(0, "", 0))
        multiParamList.add(StringMultiParam(0, "", 0))
        multiParamList.add(StringMultiParam(0, "", 0))
        multiParamList.add(StringMultiParam(0, "", 0))


        // JSON-described entries come first in file order, then the remaining keys in reflection
        // order, then the blanks.
        var resultList=  mutableListOf<StringMultiParam>()
        resultList.addAll(paramsList)
        resultList.addAll(multiParamList)


        adapter = ArabStringValidityTestAdapter(localizedContext)
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(this.context)
            adapter = this@StringValidityDialog.adapter

            // Each time a scroll settles while autoScroll is set, another 500 px scroll is posted
            // 50 ms later, so each scroll triggers the next until autoScroll is cleared.
            addOnScrollListener(object: RecyclerView.OnScrollListener(){
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if(newState == RecyclerView.SCROLL_STATE_IDLE){ //停下来的时候

                        //50毫秒后上拉一点
                        if (autoScroll) {
                            this@StringValidityDialog.recyclerView?.apply {
                                postDelayed({ this@StringValidityDialog.recyclerView?.smoothScrollBy(0, 500) }, 50)
                            }
                        }
                    }
                }
            })

            // Any touch stops the automatic chain; returning false leaves the event to the
            // RecyclerView, so manual scrolling still works.
            setOnTouchListener (object: View.OnTouchListener{
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    autoScroll = false
                    return false
                }
            })
        }
        //200毫秒后开始向下滚动
        recyclerView?.apply {
            // Starts the chain with a first 500 px scroll after 200 ms, whose idle state triggers
            // the listener above.
            postDelayed({ scrollRecyclerDown() }, 200)
        }
        adapter?.setData(resultList)

        // keyStr accumulates across failures; a failing row that is bound again after scrolling
        // back appends its key a second time.
        var keyStr : String = "错误的key："
        adapter?.apply {
            errorKeyCallback = object: OnErrorKeyCallback {
                override fun onErrorKey(stringMultiParam: StringMultiParam) {
                    keyStr += stringMultiParam.key + "\n";

                    tvError?.text = keyStr;
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    private fun scrollRecyclerDown() {
        recyclerView?.apply {
            smoothScrollBy(0, 500)
        }
    }

    /**
     * Member extension, so it is callable only inside this dialog and its inner adapter; it loads
     * the string without format arguments, so placeholders in it are not checked.
     */
    fun Context.strValue(@StringRes strId: Int): String{
        return getString(strId);
    }

    class LocaleContextWrapper(base: Context) : ContextWrapper(base) {
        companion object {
            /**
             * Copies the context's configuration, swaps in the requested language when needed, and
             * wraps a context built from that copy.
             */
            fun wrap(context: Context, language: String): ContextWrapper {
                var context = context
                var conf = Configuration(context.resources.configuration)
                val sdkVersion = Build.VERSION.SDK_INT
                var sysLocale: Locale? = null
                // API 24 and later hold a locale list whose first entry is the primary locale;
                // older releases expose a single locale.
                sysLocale = if (sdkVersion >= Build.VERSION_CODES.N) {
                    getLocaleApi24(conf)
                } else {
                    getLocaleLegacy(conf)
                }
                // An empty language, or one equal to the current primary language, leaves conf
                // unchanged. Locale.setDefault changes the default for the whole process, not just
                // this context.
                if (language != "") {
                    if (sysLocale!!.language != language) { //要更换的语言与当前语言不同时才设置
                        sysLocale = Locale(language)
                        Locale.setDefault(sysLocale)
                        if (sdkVersion >= Build.VERSION_CODES.N) {
                            setLocaleApi24(conf, sysLocale)
                        } else {
                            setLocaleLegacy(conf, sysLocale)
                        }
                    }
                }
                // createConfigurationContext returns a new context whose resources use conf; the
                // passed-in context keeps its own configuration.
                context = context.createConfigurationContext(conf)
                return LocaleContextWrapper(context)
            }

            private fun getLocaleLegacy(conf: Configuration): Locale {
                return conf.locale
            }

            @TargetApi(Build.VERSION_CODES.N)
            private fun getLocaleApi24(conf: Configuration): Locale {
                return conf.locales[0]
            }

            private fun setLocaleLegacy(
                conf: Configuration,
                loc: Locale
            ) {
                conf.locale = loc
            }

            @TargetApi(Build.VERSION_CODES.N)
            private fun setLocaleApi24(
                conf: Configuration,
                loc: Locale
            ) {
                conf.setLocale(loc)
            }
        }
    }

    interface OnErrorKeyCallback {
        fun onErrorKey(stringMultiParam: StringMultiParam)
    }

    /**
     * Each row is a plain TextView created in code; binding formats the row's string and reports
     * any failure through errorKeyCallback.
     */
    inner class ArabStringValidityTestAdapter(context: Context?) : BaseRecycleAdapter<StringMultiParam>(context) {

        var errorKeyCallback : OnErrorKeyCallback? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            var view = TextView(context)
            return ViewHolder(view)
        }

        open inner class ViewHolder(itemView: View?) : BaseViewHolder(itemView) {
            override fun bind(position: Int) {
                val paramInfo = items[position];

                itemView.let {
                    var keyAndValueStr = paramInfo.key + "\n"

                    // The first block formats the string; the second runs when it throws and marks
                    // the row red with only its key.
                    TryCatchUtils.tryCatch({
                        (itemView as TextView).setTextIsSelectable(true)
                        (itemView as TextView).setTextColor(ContextCompat.getColor(AppContext.get(), R.color.text_4_000000))

                        // The dummy arguments 111, 222 and so on fill the placeholder count from
                        // the JSON. A string with more placeholders than arguments, or a specifier
                        // that cannot take an int, throws and takes the failure path. For
                        // paramCount 2, a value "%1$d of %2$d" renders "111 of 222". Counts above
                        // 5 append no value.
                        when(paramInfo.paramCount) {
                            0 -> { keyAndValueStr += context.strValue (paramInfo.code) }
                            1 -> { keyAndValueStr += context.getString (paramInfo.code, 111) }
                            2 -> { keyAndValueStr += context.getString (paramInfo.code, 111, 222) }
                            3 -> { keyAndValueStr += context.getString (paramInfo.code, 111, 222, 333) }
                            4 -> { keyAndValueStr += context.getString (paramInfo.code, 111, 222, 333, 444) }
                            5 -> { keyAndValueStr += context.getString (paramInfo.code, 111, 222, 333, 444, 555) }
                        }

                        // Rows formatted with arguments are shown in blue to set them apart from
                        // plain strings.
                        if (paramInfo.paramCount > 0) {
                            (itemView as TextView).setTextColor(ContextCompat.getColor(context, com.yy.simpleui.R.color.blue))
                        }

                        // The span colors only the key part, from index 0 up to the key length,
                        // leaving the newline and value in the text color.
                        val span = SpannableString(keyAndValueStr)
                        span.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    AppContext.get(),
                                    R.color.bg_109_1d1d1d
                                )
                            ), 0, paramInfo.key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        (itemView as TextView).setText(span)
                    }, {
                        (itemView as TextView).setTextColor(ContextCompat.getColor(AppContext.get(), R.color.text_9_ff4a6d))
                        (itemView as TextView).setText(paramInfo.key)
                        // Reports the key so the dialog lists it in tvError.
                        errorKeyCallback?.onErrorKey(paramInfo);
                    })
                }
            }
        }
    }
}
