// Stand-in for the push SDK's com.yy.pushsvc.template.TemplateConfig (outside code): how shown
// pushes look.
package com.yy.pushsvc.template

class TemplateConfig {
    var smallIcon: Int = 0
        private set
    var largeIcon: Int = 0
        private set

    fun setNofiticationIcon(small: Int, large: Int) {
        smallIcon = small
        largeIcon = large
    }
}
