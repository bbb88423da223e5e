/*
 * Base for scenes tied to the activity they were created for.
 */
package queue.scene

import androidx.fragment.app.FragmentActivity
import com.norvino.queue.scene.IScene

abstract class BaseScene(val activity: FragmentActivity) : IScene
