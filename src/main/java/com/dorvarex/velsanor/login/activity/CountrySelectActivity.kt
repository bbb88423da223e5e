/*
 * Shows a country list with sticky section headers and a letter side bar, and hands the picked
 * country back to the caller. onCreate builds the views, subscribes to the view model's country
 * list, and then asks it to load. Each country update sets the sticky header's starting text and
 * replaces the adapter's rows. A pick is returned twice, through the optional ResultReceiver from
 * the intent and as the activity result, and then the activity closes.
 */
package com.dorvarex.velsanor.login.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.ResultReceiver
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.CountryHelper
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.WindowStyleUtil
import com.dorvarex.velsanor.framework.widget.StickyHeadContainer
import com.dorvarex.velsanor.framework.widget.StickyItemDecoration
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.adapter.CountrySelectAdapter
import com.dorvarex.velsanor.login.viewmodel.CountryViewModel
import kotlinx.android.synthetic.main.login_country_select_activity_layout.*

class CountrySelectActivity : BaseActivity() {

    // Read from the "receiver" extra and may stay null; the pick then reaches the caller only
    // through setResult.
    private var resultReceiver: ResultReceiver? = null

    // Created on first access, in observeCountries during onCreate, and scoped to this activity.
    private val mViewModel by lazy {
        ViewModelProvider(this).get(CountryViewModel::class.java)
    }

    // Starts empty and has its rows replaced on each country update. The decorations and listeners
    // below read it by position.
    private var adapter = CountrySelectAdapter(ArrayList())

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.login_country_select_activity_layout)
        WindowStyleUtil.applyWindowStyle(this)
        WindowStyleUtil.applyBarStyle(this)
        resultReceiver = intent.getParcelableExtra("receiver")
        initViews()
        observeCountries()
        initData()
    }

    fun onCountrySelected(countryItemData: CountrySelectAdapter.Companion.CountryItemData) {
        val bundle = Bundle()
        bundle.putString("country_name", countryItemData.countryName)
        bundle.putString("country_flag", countryItemData.flag)
        bundle.putString("country_calling_num", countryItemData.callingNumber)
        bundle.putString("country_code", countryItemData.countryCode)
        // The same bundle goes to the receiver and, under "result", to setResult. -1 is the value
        // of Activity.RESULT_OK.
        resultReceiver?.send(-1, bundle)
        val intent = Intent()
        intent.putExtra("result", bundle)
        setResult(-1, intent)
        finish()
    }

    fun initViews() {
        // Orientation 1 is vertical, not reversed.
        country_select_list.layoutManager = LinearLayoutManager(this, 1, false)
        // Adds a thin gap below every row except the section titles.
        country_select_list.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Computed once, when the decoration is created: 0.5 dip converted to pixels.
            val itemSpacing = DimenUtil.dipToPx(0.5f)

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val childLayoutPosition = parent.getChildLayoutPosition(view)
                val data = adapter?.data
                if (data != null && data[childLayoutPosition] !is CountrySelectAdapter.Companion.CountryTitleData) {
                    outRect.set(0, 0, 0, itemSpacing)
                }
            }
        })
        val stickyItemDecoration = StickyItemDecoration(country_select_list_shc, 1)
        country_select_list.addItemDecoration(stickyItemDecoration)
        // Keeps the sticky header text in step with the section at the top of the list.
        country_select_list_shc.setDataCallback(object : StickyHeadContainer.DataCallback {
            override fun onDataChange(i: Int) {
                val data = adapter?.data
                // The size check stops an index past the current rows from throwing. Rows that are
                // not titles leave the header text as it is.
                if (data != null && data.size > i) {
                    val multiItemEntity = data[i]
                    if (multiItemEntity is CountrySelectAdapter.Companion.CountryTitleData) {
                        country_select_list_shc_tv.text = multiItemEntity.initial
                    }
                }
            }
        })
        country_select_list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val entity = adapter.data[position]
            // Only type 2 rows are cast to CountryItemData and returned; clicks on rows of any
            // other type do nothing.
            if (entity.itemType == 2) {
                onCountrySelected(entity as CountrySelectAdapter.Companion.CountryItemData)
            }
        }
        country_select_app_bar.getBackView()?.setOnClick {
            finish()
        }
        country_select_side_bar.setTextColor(Color.parseColor("#666666"))
        country_select_side_bar.setOnTouchingLetterChangedListener {
            // -1 means the touched letter has no section, so the list stays put. Otherwise that
            // section's row is scrolled to the top edge.
            val positionForSection = adapter.getPositionForSection(it)
            if (positionForSection != -1) {
                (country_select_list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(positionForSection, 0)
            }
        }
        region_hot.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                // 0, 1 and 7 are ACTION_DOWN, ACTION_UP and ACTION_HOVER_MOVE. These actions jump
                // the list to position 1 when it has rows, and they consume the touch even when it
                // is empty. Other actions return false and pass on.
                0, 1, 7 -> {
                    if (adapter.itemCount > 0) {
                        (country_select_list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(1, 0)
                    }
                    true
                }
                else -> false
            }
        }
    }

    // Shows the first country's name in the sticky header until a section title replaces it.
    fun initStickyHeaderText(list: List<CountryHelper.CountryInfo>) {
        // Because of the emptiness check, a later update never overwrites shown text. An empty
        // list sets empty text, so the next update tries again.
        if (TextUtils.isEmpty(country_select_list_shc_tv.text)) {
            country_select_list_shc_tv.text = list.firstOrNull()?.englishName ?: ""
        }
    }

    fun initData() {
        mViewModel.loadCountries()
    }

    fun observeCountries() {
        mViewModel.countries.observe(this, Observer { countries ->
            initStickyHeaderText(countries)
            // The rows are rebuilt as a whole, so the side bar and sticky header lookups use the
            // new positions.
            adapter.setNewData(adapter.buildItems(countries))
        })
    }

    companion object
}
