// Stand-in for the IntelliJ Platform text attributes (not the real platform): colour and font style.
package com.intellij.openapi.editor.markup

import java.awt.Color

class TextAttributes(val foregroundColor: Color?, val fontType: Int)
