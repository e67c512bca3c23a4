package dravovex.common.metrics

import com.intellij.openapi.diagnostic.Logger

/**
 * Measures how long blocks take, and traces each time.
 */
class Timer(private val name: String, private val log: Logger) {
  fun <T> measure(block: () -> T): T {
    val start = System.nanoTime()
    try {
      return block()
    } finally {
      if (log.isTraceEnabled) {
        log.trace("$name took ${(System.nanoTime() - start) / 1000} µs")
      }
    }
  }
}
