// Stand-in for the IntelliJ Platform console (not the real platform): a console view, its output
// filters and the providers that give a console its filters.
package com.intellij.execution.ui

import com.intellij.openapi.Disposable

interface ConsoleView : Disposable
