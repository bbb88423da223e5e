/*
 * Builds an IScene's scene list from its extra scenes, its current scene and GlobalScene, without
 * duplicates. Checks whether an activity's collected list holds a class; activities that are not
 * IScene give false.
 */
package app.scene

import android.app.Activity
import com.norvino.queue.scene.IScene

fun IScene.collectScenes(): MutableList<Class<out IScene>> {
    val scenes = mutableListOf<Class<out IScene>>()

    currentScenes()?.apply {
        scenes.addAll(this)
    }

    if (!scenes.contains(currentScene()))
        scenes.add(currentScene())

    if (!scenes.contains(GlobalScene::class.java))
        scenes.add(GlobalScene::class.java)

    // NoneScene blocks every scene
    if (scenes.contains(NoneScene::class.java))
        // Example: extras [NoneScene] plus HomeScene and GlobalScene still return an empty list.
        scenes.clear()

    return scenes
}

fun Activity.containsScene(clazz: Class<out IScene>): Boolean {
    (this as? IScene)?.collectScenes()?.apply {
        if (contains(clazz))
            return true
    }

    return false
}
