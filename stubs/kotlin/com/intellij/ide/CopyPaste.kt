// Stand-in for the IntelliJ Platform clipboard (not the real platform): the copied text is printed.
package com.intellij.openapi.ide

import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable

class CopyPasteManager private constructor() {
  var contents: Transferable? = null
    private set

  fun setContents(content: Transferable) {
    contents = content
    println("CLIPBOARD ${content.getTransferData(DataFlavor.stringFlavor)}")
  }

  companion object {
    private val instance = CopyPasteManager()

    @JvmStatic
    fun getInstance(): CopyPasteManager = instance
  }
}
