// Stand-in for the IntelliJ Platform extension points (not the real platform): the extensions that
// plugin.xml registers under the point's short name, created once.
package com.intellij.openapi.extensions

import com.intellij.host.PluginXml

class ExtensionPointName<T : Any>(private val name: String) {
  @Suppress("UNCHECKED_CAST")
  val extensionList: List<T> by lazy { PluginXml.createExtensions(name.substringAfterLast('.')) as List<T> }

  companion object {
    @JvmStatic
    fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}
