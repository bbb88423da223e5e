/*
 * Declares an empty class that implements SlyMessage and adds nothing.
 */
package messaging

import tv.athena.core.sly.SlyMessage

class SlyMessageStub : SlyMessage
