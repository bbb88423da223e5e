package com.dorvarex.velsanor.ktv.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.adapter.ChoseSongDetailBinder
import com.dorvarex.velsanor.ktv.components.player.KtvPlayerViewModel
import com.dorvarex.velsanor.ktv.components.song.ChoseSongRepository
import com.findyou.proto.nano.KtvPlayCenter
import net.fennerel.lib.MultipleViewTypeAdapter

/**
 * 点歌弹框: the song choosing panel over the room. The argument TAB_SONG_PICKED opens it on the
 * songs already ordered, whose unread count it clears while it shows. It lists the songs to order
 * (the play center's catalogue, [ChoseSongDetailBinder]); a row's button orders its song, and the
 * row then shows it ordered.
 */
class ChoseMusicInteractiveDialog : BaseBottomSheetDialog() {

    override fun getDialogTag(): String = "ChoseMusicInteractiveDialog"

    /** True while the ordered-songs tab is the one shown. */
    val isPickedTab: Boolean
        get() = arguments?.getBoolean(TAB_SONG_PICKED) == true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ktv_chose_music_interactive_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_dialogClose)?.setOnClickListener { dismissAllowingStateLoss() }
        val service = KtvModule.getKtvChoseSongService()
        service?.setShowAlreadyChoseSongPage(isPickedTab)
        if (isPickedTab) {
            service?.clearAlreadyChoseMusicUnread()
        }
        val songs = MultipleViewTypeAdapter.Builder().withFragment(this).withBinder(ChoseSongDetailBinder()).build()
        view.findViewById<RecyclerView>(R.id.rv_musicDetail)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = songs
        }
        var listed: Array<KtvPlayCenter.SongItem>? = null
        ChoseSongRepository.getSongList { list ->
            if (isAdded) {
                listed = list
                songs.setItems(KtvModule.getKtvChoseSongService()?.buildChoseSongDetails(list)?.map { it.toData() }.orEmpty())
            }
        }
        // A song ordered from the panel (its count goes up) shows as ordered in its row.
        ViewModelProvider(requireActivity()).get(KtvPlayerViewModel::class.java).alreadyChoseCount.observe(viewLifecycleOwner) {
            listed?.let { list -> songs.setItems(service?.buildChoseSongDetails(list)?.map { it.toData() }.orEmpty()) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        KtvModule.getKtvChoseSongService()?.setShowAlreadyChoseSongPage(false)
    }

    companion object {
        const val TAB_SONG_PICKED = "TAB_SONG_PICKED"
    }
}
