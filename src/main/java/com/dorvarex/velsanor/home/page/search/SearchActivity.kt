/*
 * Drives a search screen with a text field that switches between a default view (recommended rooms
 * plus past queries shown as tappable tags) and a refreshable result list. onCreate builds the
 * views, then gets SearchViewModel and registers observers on its search result, recommendation
 * and history data before asking it to load, so the first values reach those observers. A search
 * starts from the keyboard's search action, a history tag tap or pull-to-refresh, and each path
 * goes through performSearch; paging goes through the view model's loadMore. Results come back
 * through one observer, which either replaces or appends adapter data and settles the refresh
 * layout's header and footer.
 */
package com.dorvarex.velsanor.home.page.search

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.videochat.api.IMediaCenter
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.widget.AnimationRefreshHeader
import com.dorvarex.velsanor.commonresource.widget.LoadMoreFooter
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.RtlSupport
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.google.android.flexbox.FlexboxLayout
import kotlinx.android.synthetic.main.home_activity_search.*
import app.log2.Log2
import service.ServiceLocator
import trycatch.TryCatchUtils
import tv.athena.util.NetworkUtils
import tv.athena.util.common.KeyboardUtils

/**
 * The activity is its own View.OnClickListener, so the clear-history button and every inflated
 * history tag share one onClick that dispatches on view id.
 */
@Deprecated("5.3.0 暂时隐藏入口")
class SearchActivity : FragmentActivity(), View.OnClickListener {


    /**
     * Kept in a field so that onDestroy can remove the same instance it added to the tags view's
     * tree observer.
     */
    private var layoutListener: HistoryFlexLayoutListener? = null
    /**
     * Empty view given to the adapter; it is shown only after a first-page search that failed or
     * returned no items.
     */
    private var emptyContent: EmptySearchContent? = null
    private var searchAdapter: SearchAdapter? = null
    private var recommendRoomAdapter: RecommendRoomAdapter? = null
    /**
     * Both icons get their bounds in initDrawables, because setCompoundDrawables draws a drawable
     * only at bounds already set on it.
     */
    private var clearIcon: Drawable? = null
    private var searchIcon: Drawable? = null
    /**
     * Null until initViewModel runs, so every call on it goes through a safe call.
     */
    private var viewModel: SearchViewModel? = null

    companion object {

        private const val SOURCE = "source"

        private const val TAG = "SearchActivity"
        /**
         * A null context only logs. The source string travels as an intent extra and is read back
         * by reportPageShow.
         */
        fun launch(context: Context?, source: String) {

            context?.let {
                val intent = Intent(context, SearchActivity::class.java)
                intent.putExtra(SOURCE, source)
                context.startActivity(intent)
            } ?: kotlin.run {
                Log2.info(TAG, "start SearchActivity with null context, ignored.")
            }
        }
    }

    /**
     * initDrawables must run before bindListeners, because bindListeners sets searchIcon on the
     * input and its touch handler dereferences clearIcon with !!.
     */
    fun initView() {

        initDrawables()
        bindListeners()
        initRecommendRoom()
        initHistoryView()
    }

    override fun onBackPressed() {

        val text = et_input.text
        // While the field has text, Back only clears it. A second Back, with the field empty,
        // leaves the screen.
        if (text.isNotEmpty()) {
            clearInput()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.search_activity_clear_history -> createClearDialog().show(this)
            // A history tag's tag holds the SearchHistoryBean that showHistory attached to it.
            R.id.search_history_item_text -> fillSearchText(v!!.tag as SearchHistoryBean)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
        setContentView(R.layout.home_activity_search)
        // initView creates the adapters and layouts that the observers in initViewModel write to,
        // and loadData comes last so its results find observers already registered.
        initView()
        initViewModel()
        loadData()
        reportPageShow()
    }

    override fun onDestroy() {

        super.onDestroy()
        search_history_tagsview?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Focus and the soft keyboard are requested again on every resume, not just the first.
     */
    override fun onResume() {
        super.onResume()
        et_input.isFocusable = true
        et_input.isFocusableInTouchMode = true
        et_input.requestFocus()
        KeyboardUtils.showSoftInput(et_input)
    }

    private fun initHistoryView() {

        search_activity_clear_history.setOnClickListener(this)
        val historyMargin = ScreenUtils.dpToPx(12)
        // One history row spans a 30dp tag plus its 12dp top margin. At density 2 that is 60 + 24
        // = 84px passed to HistoryFlexLayoutListener.
        val itemHeight = ScreenUtils.dpToPx(30) + historyMargin
        layoutListener = HistoryFlexLayoutListener(search_history_tagsview, itemHeight)
        search_history_tagsview.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * With text, both icons show: search on the left and clear on the right, swapped under RTL.
     * With empty text only the search icon shows, on its own side, so the clear icon is hidden.
     */
    private fun refreshInputDrawables(it: String) {
        var leftDrawable = searchIcon
        var rightDrawable = clearIcon
        if (RtlSupport.isRtl()) {
            leftDrawable = clearIcon
            rightDrawable = searchIcon
        }
        if (!TextUtils.isEmpty(it)) {
            et_input.setCompoundDrawables(leftDrawable, null, rightDrawable, null)
        } else {
            if (RtlSupport.isRtl()) {
                et_input.setCompoundDrawables(null, null, rightDrawable, null)
            } else {
                et_input.setCompoundDrawables(leftDrawable, null, null, null)
            }
        }
    }

    private fun createClearDialog(): CommonDialog {

        return CommonDialog.Builder()
            .setContent(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.search_sure_delete))
            .setConfirmText(getString(com.dorvarex.velsanor.framework.R.string.confirm))
            .setCancelText(getString(com.dorvarex.velsanor.framework.R.string.cancel))
            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {

                    // After the view model clears the history, the history observer rebuilds or
                    // hides the tag area.
                    viewModel?.clearHistory()
                }
            })
            .build()
    }

    private fun fillSearchText(item: SearchHistoryBean) {

        // setText fires the text watcher, which switches to the result list before performSearch
        // reads the same text. The cursor is placed at the end of the text.
        et_input.setText(item.content, TextView.BufferType.EDITABLE)
        et_input.setSelection(item.content.length)
        performSearch()
    }

    private fun reportPageShow() {

        // A missing intent, missing extras or absent source extra all end up as an empty string in
        // the event.
        val source = if (intent != null && intent.extras != null) intent.extras!!.getString(SOURCE) else null
        val iUserService = ServiceLocator.getService(IUserService::class.java)
        // Only a gender of exactly 0 maps to 0. A missing service or user info falls back to 2,
        // which maps to 1, as does any other value.
        val gender = if ((iUserService?.getCurrentUserInfo()?.gender ?: 2) == 0) 0 else 1
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("30100", "0001", gender.toString(), source ?: "")
    }

    private fun toggleEmptyState(text: String) {

        // Any text at all, even a single space, shows the result area. Only an empty field brings
        // back the default group.
        if (text.isEmpty()) {
            refresh_layout.visibility = View.GONE
            search_activity_default_group.visibility = View.VISIBLE
        } else {
            refresh_layout.visibility = View.VISIBLE
            search_activity_default_group.visibility = View.GONE
        }
    }

    private fun loadData() {

        viewModel?.loadRecommendRooms()
        viewModel?.refreshHistory()
    }

    private fun initDrawables() {

        clearIcon = resources.getDrawable(R.drawable.home_search_ic_del)
        clearIcon!!.setBounds(0, 0, clearIcon!!.minimumWidth, clearIcon!!.minimumHeight)
        searchIcon = resources.getDrawable(R.drawable.home_ic_search)
        searchIcon!!.setBounds(0, 0, searchIcon!!.minimumWidth, searchIcon!!.minimumHeight)
    }

    private fun showHistory(data: List<SearchHistoryBean>) {

        // The 12dp top margin matches historyMargin, which initHistoryView adds to each row
        // height.
        val searchMargin = ScreenUtils.dpToPx(15)
        val searchTopMargin = ScreenUtils.dpToPx(12)
        val searchHeight = ScreenUtils.dpToPx(30)
        for (item in data) {
            search_history_tagsview ?: continue
            // Each tag is added in a posted runnable, so the additions happen in list order after
            // the current layout pass. The log below the loop therefore runs before any tag
            // exists.
            search_history_tagsview.post {
                // The tag is inflated without a parent, so its size comes only from the
                // FlexboxLayout params built here.
                val searchTextView = layoutInflater.inflate(R.layout.home_search_history_item, null) as TextView
                val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, searchHeight)
                layoutParams.leftMargin = searchMargin
                layoutParams.topMargin = searchTopMargin
                searchTextView.tag = item
                searchTextView.text = item.content
                searchTextView.setOnClickListener(this@SearchActivity)
                search_history_tagsview.addView(searchTextView, layoutParams)
                Log2.info(TAG, "flexLines = ${search_history_tagsview.flexLines.size}.")
            }
        }
        Log2.info(TAG, "start measurer parent height.")
    }

    private fun performSearch() {

        // This is the query text itself. Its empty check below runs only after the network check
        // has passed.
        val hint = et_input.text.toString()
        // When this check fails, a network error toast is shown and the refresh header is stopped,
        // even for an empty query.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            refresh_layout.finishRefresh(false)
            return
        }
        // An empty query clears the results, hides the empty view and ends the refresh as a
        // success, without asking the view model.
        if (!TextUtils.isEmpty(hint)) {
            viewModel?.search(hint)
        } else {
            emptyContent?.showEmpty(false)
            searchAdapter?.setNewData(ArrayList())
            refresh_layout.finishRefresh()
        }
    }

    private fun initRecommendRoom() {

        recommendRoomAdapter = RecommendRoomAdapter(this)
        search_activity_recommend_room.adapter = recommendRoomAdapter
        search_activity_recommend_room.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    private fun initViewModel() {

        // The view model is scoped to this activity, so it survives configuration changes while
        // the observers are registered again.
        viewModel = ViewModelProviders.of(this).get(SearchViewModel::class.java)
        registerSearchResultObserver()
        observeRecommend()
        observeHistory()
    }

    private fun bindListeners() {

        // A touch on the clear icon's side of the input clears the text
        et_input.setOnTouchListener { _, event ->

            if (RtlSupport.isRtl()) {
                // Under RTL the clear icon sits at the left. With paddingLeft 24 and an icon 48px
                // wide, a touch at x < 72 clears the text. The hit test also runs when the icon is
                // hidden, but clearing an empty field changes nothing.
                if (event.x < et_input.paddingLeft + clearIcon!!.intrinsicWidth) {
                    clearInput()
                    return@setOnTouchListener true
                }
            } else {
                // Left-to-right case: with width 1080, paddingRight 24 and an icon 48px wide, a
                // touch at x > 1008 clears the text.
                if (event.x > (et_input.width - et_input.paddingRight - clearIcon!!.intrinsicWidth)) {
                    clearInput()
                    return@setOnTouchListener true
                }
            }
            // Returning false leaves all other touches to the EditText's normal handling, such as
            // cursor placement and focus.
            false
        }
        et_input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable) {

                val it = p0.toString()
                refreshInputDrawables(it)
                toggleEmptyState(it)
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

            }
        })
        et_input.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {

                // Only the IME search action starts a search. Other actions fall through to
                // default handling.
                if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch()
                    return true
                }
                return false
            }
        })
        tv_cancel.setOnClickListener {
            // The keyboard is hidden before finish, because onResume showed it for the input
            // field.
            KeyboardUtils.hideSoftInput(et_input)
            finish()
        }
        recyclerView.layoutManager = LinearLayoutManagerWrapper(this)
        searchAdapter = SearchAdapter(null)
        searchAdapter?.setOnViewClickListener(object : SearchAdapter.OnViewClickListener {
            override fun onFollowClick(i: Int, uid: Long) {

                // The event is sent before the follow request, so it is recorded whatever the
                // outcome.
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("21001", "0003", uid.toString(), "", "10", "0")
                ServiceLocator.getService(IFollowService::class.java)?.let {

                    it.follow(true, uid, this@SearchActivity, 0L, object : IDataCallback<Boolean> {
                        override fun onDataLoaded(data: Boolean) {

                            if (data) {
                                updateFollowStatus(it = data)
                            }
                        }

                        // A failed follow leaves the row unchanged.
                        override fun onDataNotAvailable(errCode: Int, desc: String) {}

                        private fun updateFollowStatus(it: Boolean) {

                            // Only a confirmed follow on a real position of a UserSearchItem
                            // changes the row: its follow status becomes 1 and only that row is
                            // rebound.
                            if (!it || i == -1) return
                            val item = searchAdapter?.getItem(i)
                            if (item is UserSearchItem) {
                                item.userInfo?.followRelationshipStatus = 1
                                searchAdapter?.notifyItemChanged(i)
                            }
                        }
                    })
                }
            }

            override fun onRoomClick(i: Int, uid: Long) {

                ServiceLocator.getService(IMediaCenter::class.java)?.toLiveRoom(
                    this@SearchActivity,
                    "10", uid
                )
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("21104", "0001", "1", uid.toString())
            }

            override fun onUserClick(i: Int, uid: Long) {


                ServiceLocator.getService(IUserService::class.java)?.toProfile(uid = uid, from = "10", fromCtx = this@SearchActivity)
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("21104", "0001", "0", uid.toString())
            }
        })
        recyclerView.adapter = searchAdapter
        refresh_layout.setRefreshHeader(AnimationRefreshHeader(this))
        refresh_layout.setRefreshFooter(LoadMoreFooter(this))
        // Pull-to-refresh reruns the current query from page one by way of performSearch.
        refresh_layout.setOnRefreshListener {
            performSearch()
        }
        refresh_layout.setOnLoadMoreListener {
            viewModel?.loadMore()
        }
        // Load-more does not fire while the results do not fill the list.
        refresh_layout.setEnableLoadMoreWhenContentNotFull(false)
        emptyContent = EmptySearchContent(this)
        // The empty view starts hidden, so no empty message appears before the first search.
        emptyContent?.showEmpty(false)
        searchAdapter?.setEmptyView(emptyContent)
        // The initial drawable matches refreshInputDrawables' empty-text case, so the search icon
        // sits on the text's start side.
        if (RtlSupport.isRtl()) {
            et_input.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            et_input.setCompoundDrawables(null, null, searchIcon, null)
        } else {
            et_input.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            et_input.setCompoundDrawables(searchIcon, null, null, null)
        }
    }

    private fun clearInput() {

        // Setting null text fires the text watcher, which hides the clear icon and brings back the
        // default group.
        et_input.setText(null)
    }

    private fun registerSearchResultObserver() {
        viewModel?.searchResult?.observe(this) { it ->


            if (it != null) {
                // A load-more page is appended only on success. An exception from addData is
                // caught and logged, and the footer is finished with the success flag either way.
                if (it.isLoadMore) {
                    if (it.isSuccess) {
                        TryCatchUtils.tryCatch({
                            searchAdapter?.addData(it.data)
                        }, {
                            Log2.info("MatchRoomFragment", "addData error" + it)
                        })
                    }
                    refresh_layout.finishLoadMore(it.isSuccess)
                } else {
                    // For a first page, a failure and an empty success are handled alike: the list
                    // is emptied and the empty view is shown. The refresh header still receives
                    // the real success flag.
                    if (it.isSuccess && it.data.size > 0) {
                        searchAdapter?.setNewData(it.data)
                        emptyContent?.showEmpty(false)
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent("21101", "0001", "1")
                    } else {
                        searchAdapter?.setNewData(ArrayList())
                        emptyContent?.showEmpty(true)
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent("21101", "0001", "2")
                    }
                    refresh_layout.finishRefresh(it.isSuccess)
                }
                // The no-more flag applies to both paths. Resetting it after a fresh search lets
                // load-more fire again.
                if (it.isNoMore) {
                    refresh_layout.finishLoadMoreWithNoMoreData()
                } else {
                    refresh_layout.resetNoMoreData()
                }
            }
        }
    }

    private fun observeHistory() {

        viewModel?.history?.observe(this) { list ->

            Log2.info(TAG, "search data changed.")
            // Visibility is decided from SearchHistoryStorage's list, while the tags themselves
            // are built from the emitted list.
            val historyList = SearchHistoryStorage.getInstance().getHistoryList()
            if (historyList.isNullOrEmpty()) {
                search_history_tagsview.visibility = View.GONE
                search_history_title.visibility = View.GONE
                search_activity_clear_history.visibility = View.GONE
            } else {
                search_history_tagsview.visibility = View.VISIBLE
                search_history_title.visibility = View.VISIBLE
                search_activity_clear_history.visibility = View.VISIBLE
            }
            // Old tags are removed first, so repeated emissions do not stack duplicates.
            search_history_tagsview.removeAllViews()
            showHistory(list)
        }
    }

    private fun observeRecommend() {

        viewModel?.recommendRooms?.observe(this) { list ->

            if (list.isNullOrEmpty()) {
                search_activity_recommend_room.visibility = View.GONE
                search_recommend_title.visibility = View.GONE
            } else {
                search_activity_recommend_room.visibility = View.VISIBLE
                search_recommend_title.visibility = View.VISIBLE
                recommendRoomAdapter?.setData(list)
            }
        }
    }

}
