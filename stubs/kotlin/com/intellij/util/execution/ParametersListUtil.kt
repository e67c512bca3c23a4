// Stand-in for the IntelliJ Platform parameter-list helpers (not the real platform): a list of values
// written one a line.
package com.intellij.util.execution

import com.intellij.util.Function

object ParametersListUtil {
  @JvmField val COLON_LINE_PARSER: Function<String, List<String>> =
    Function { text -> text.split('\n', ';').map { it.trim() }.filter { it.isNotEmpty() } }

  @JvmField val COLON_LINE_JOINER: Function<List<String>, String> = Function { it.joinToString(";") }
}
