// Stand-in for the IntelliJ Platform browser, clipboard and notifications (not the real platform):
// what would reach the user is printed, one line each.
package com.intellij.ide

import com.intellij.openapi.project.Project
import java.net.URI

object BrowserUtil {
  @JvmStatic
  fun browse(url: String) = println("BROWSE $url")

  @JvmStatic
  fun browse(uri: URI) = browse(uri.toString())

  @JvmStatic
  fun browse(url: String, project: Project?) = browse(url)
}
