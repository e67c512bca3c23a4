// Stand-in for the IntelliJ Platform URI helpers (not the real platform).
package com.intellij.util

import java.net.URI
import java.net.URLDecoder

/** The decoded query parameters of the URI; a name without a value maps to "". */
val URI.queryParameters: Map<String, String>
  get() = rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate { pair ->
    val name = pair.substringBefore('=')
    URLDecoder.decode(name, Charsets.UTF_8) to URLDecoder.decode(pair.substringAfter('=', ""), Charsets.UTF_8)
  }
