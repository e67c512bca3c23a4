package dravovex.calledor.model.config

/**
 * How ahead and behind counts are written.
 */
enum class StatusPresenterType {
  ARROWS,
  TEXT
}
