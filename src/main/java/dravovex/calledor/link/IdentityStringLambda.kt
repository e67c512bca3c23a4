package dravovex.calledor.link

import kotlin.jvm.functions.Function1

private object IdentityStringLambda : Function1<String, String> {
  /**
   * Identity converter: returns the same string, so no formatting applies.
   */
  override fun invoke(str: String): String = str
}
