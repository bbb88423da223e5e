package app.constants

object StateFlags {
    /**
     * NONE_STATE is read-only, but stateA and stateB can be reassigned.
     */
    val NONE_STATE = 0  //空状态
    var stateA: Int = 1       //状态A
    var stateB: Int = 2       //状态B
}
