package dravovex.calledor.config

/**
 * Application settings of the plug-in.
 */
class ConfigState {
  var detectPullRequestCreation: Boolean = true
}
