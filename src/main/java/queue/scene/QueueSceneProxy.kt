/*
 * Scene proxy that creates a new ActivityScene for each activity it is given.
 */
package queue.scene

import androidx.fragment.app.FragmentActivity
import app.scene.NoneScene
import com.norvino.queue.queue.proxy.ISceneProxy
import com.norvino.queue.scene.IScene

class QueueSceneProxy : ISceneProxy {

    override fun createScene(activity: FragmentActivity): BaseScene {
        return ActivityScene(activity)
    }

    class ActivityScene(activity: FragmentActivity) : BaseScene(activity) {

        /**
         * Always reports NoneScene and an empty scene list, whatever the activity.
         */
        override fun currentScene() = NoneScene::class.java

        override fun currentScenes() = listOf<Class<out IScene>>()
    }
}
