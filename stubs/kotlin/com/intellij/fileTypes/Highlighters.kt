// Stand-in for the IntelliJ Platform syntax highlighters (not the real platform): plain text.
package com.intellij.openapi.fileTypes

interface SyntaxHighlighter

class PlainSyntaxHighlighter : SyntaxHighlighter
