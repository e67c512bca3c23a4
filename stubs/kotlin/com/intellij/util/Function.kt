// Stand-in for the IntelliJ Platform function type and parameter-list helpers (not the real
// platform): lines of text split and joined at line breaks.
package com.intellij.util

fun interface Function<P, R> {
  fun `fun`(param: P): R
}
