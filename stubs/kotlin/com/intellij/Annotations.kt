// Stand-in for the IntelliJ Platform (not the real platform): service and threading annotations.
package com.intellij.openapi.components

@Target(AnnotationTarget.CLASS)
annotation class Service(vararg val value: Level = []) {
  enum class Level { APP, PROJECT }
}
