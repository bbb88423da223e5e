package renrotec.wrapper

import android.app.Application
import com.renrotec.utils.u853

/**
 * Takes an Application rather than any Context.
 */
object RenroTecInitializer {
    fun init(context: Application) {
        u853.齖.猏(context)
    }
}
