package com.duowan.voice.shortvideo.download

/**
 * PriorityChannel pump.
 *
 * Reads items from the input channel, orders them, and posts the
 * output on the output channel.
 */
internal class PriorityChannelPump(private val channel: PriorityChannel<Any>) {

    suspend fun run() {
        try {
            // The first item is awaited before checking for close.
            channel.getAtLeastOne()
            while (!channel.receiveChannel.isClosedForReceive) {
                channel.sendPending()
                channel.fillFromChannel()
            }
        } finally {
            channel.sendAll()
            channel.sendChannel.close()
        }
    }

}
