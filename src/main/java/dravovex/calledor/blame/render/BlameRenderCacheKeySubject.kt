/*
 * Key for subject glyphs. Data-class equality rests on the revision alone, so equal revisions
 * share one entry.
 */
package dravovex.calledor.blame.render

import com.intellij.openapi.vcs.history.VcsRevisionNumber

data class BlameRenderCacheKeySubject(
  private val revision: VcsRevisionNumber,
) : LabelProvider {
  override fun getKind(): CacheKeyKind = CacheKeyKind.SUBJECT
}
