package reflection

import kotlin.reflect.KClass

/**
 * The Kotlin class of a field's Java type; primitive and boxed types give the same class
 * (int and Integer both give Int::class), so coders can compare with Int::class etc.
 */
fun Class<*>.toKType(): KClass<*> = this.kotlin
