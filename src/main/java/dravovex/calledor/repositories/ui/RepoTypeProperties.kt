/*
 * Holds the observable auto-detect flag (initially false) and glob text (initially empty) edited
 * for one repository type.
 */
package dravovex.calledor.repositories.ui

import com.intellij.openapi.observable.properties.AtomicLazyProperty

internal data class RepoTypeProperties(
  val autoDetect: AtomicLazyProperty<Boolean> = AtomicLazyProperty { false },
  val globs: AtomicLazyProperty<String> = AtomicLazyProperty { "" }
)
