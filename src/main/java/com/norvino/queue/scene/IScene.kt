package com.norvino.queue.scene

/**
 * A place dialogs are queued for (a screen, or a part of one): queued dialogs show in the scene
 * they were queued for. [currentScene] is the scene shown now, [currentScenes] further scenes
 * shown at the same time (null or empty: none).
 */
interface IScene {
    fun currentScene(): Class<out IScene>

    fun currentScenes(): List<Class<out IScene>>?
}
