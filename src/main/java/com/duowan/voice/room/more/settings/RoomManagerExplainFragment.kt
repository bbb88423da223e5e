package com.duowan.voice.room.more.settings

import androidx.fragment.app.Fragment

/**
 * The room managers' explanation, opened over the managers dialog from its "explains" text; back
 * closes it.
 */
class RoomManagerExplainFragment : Fragment(com.duowan.voice.videochat.R.layout.fragment_managers_explain)
