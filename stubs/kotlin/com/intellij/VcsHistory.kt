// Stand-in for the IntelliJ Platform VCS history API (not the real platform): revision numbers.
package com.intellij.openapi.vcs.history

interface VcsRevisionNumber {
  fun asString(): String

  companion object {
    @JvmField
    val NULL: VcsRevisionNumber = object : VcsRevisionNumber {
      override fun asString(): String = ""
      override fun toString(): String = "NULL"
    }
  }
}
