/*
 * One-argument function object bound to an Either instance that calls its right method on the
 * argument, exposing name, owner and JVM signature for reflection.
 */
package tv.athena.util

import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

private class EitherMapRight(either: Either) : FunctionReference(1, either),
    (Any?) -> Any? {
      override operator fun invoke(t: Any?): Either.Right<Any?> =
          (receiver as Either).right(t)

      override val name: String
        get() = "right"

      override fun getOwner(): KDeclarationContainer = Either::class

      override fun getSignature(): String =
          "right(Ljava/lang/Object;)Ltv/athena/util/Either\$Right;"
    }
