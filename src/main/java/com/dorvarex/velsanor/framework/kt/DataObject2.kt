package com.dorvarex.velsanor.framework.kt

/**
 * Enhance Tuple
 */
data class DataObject2<F1, F2>(var field1:F1,var field2:F2)
