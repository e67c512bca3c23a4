/*
 * Times every glyph lookup the blame inlay painter asks for. Ellipsis, subject separator and
 * per-label glyphs go through a project cache service when the render cache setting is on, and are
 * computed directly when it is off. Each lookup kind has its own timer, created once from the
 * project's metrics, so cached and uncached calls are measured under the same name. The setting is
 * read on every call, so changing it takes effect on the next lookup.
 */
package dravovex.calledor.blame.render

import com.intellij.openapi.project.Project
import dravovex.common.metrics.Timer
import dravovex.calledor.AppSettings
import dravovex.calledor.blame.inlay.paint.GlyphCache
import dravovex.calledor.metrics.ProjectMetrics
import java.awt.font.GlyphVector

internal class BlameGlyphCache(private val project: Project) : GlyphCache {

  private val ellipsis: Timer
  private val authorTimestampSeparator: Timer
  private val subjectSeparator: Timer
  private val author: Timer
  private val timestamp: Timer
  private val subject: Timer

  init {
    val metrics = ProjectMetrics.forProject(project)
    ellipsis = metrics.timer("blame-render-ellipsis")
    authorTimestampSeparator = metrics.timer("blame-render-author-timestamp-separator")
    subjectSeparator = metrics.timer("blame-render-subject-separator")
    author = metrics.timer("blame-render-author")
    timestamp = metrics.timer("blame-render-timestamp")
    subject = metrics.timer("blame-render-subject")
  }

  /**
   * Uses findService with a safe call, so nothing is cleared when no service is returned.
   */
  override fun reset() {
    BlameRenderCacheAccessor.findService(project)?.clearAll()
  }

  override fun getCachedEllipsis(compute: () -> List<GlyphVector>): List<GlyphVector> {
    return if (AppSettings.isRenderCacheEnabled()) {
      ellipsis.measure {
        BlameRenderCacheAccessor.getService(project).loadEllipsis(compute)
      }
    } else {
      ellipsis.measure(compute)
    }
  }

  /**
   * The author/timestamp separator is only timed: it is recomputed on every call whether or not
   * the cache setting is on.
   */
  override fun getCachedAuthorTimestampSeparator(compute: () -> List<GlyphVector>): List<GlyphVector> {
    return authorTimestampSeparator.measure(compute)
  }

  override fun getCachedSubjectSeparator(compute: () -> List<GlyphVector>): List<GlyphVector> {
    return if (AppSettings.isRenderCacheEnabled()) {
      subjectSeparator.measure {
        BlameRenderCacheAccessor.getService(project).loadSubjectSeparator(compute)
      }
    } else {
      subjectSeparator.measure(compute)
    }
  }

  override fun getCachedGlyphsFor(provider: LabelProvider, compute: () -> List<GlyphVector>): List<GlyphVector> {
    return if (AppSettings.isRenderCacheEnabled()) {
      selectTimer(provider).measure {
        BlameRenderCacheAccessor.getService(project).loadKeyed(provider, compute)
      }
    } else {
      selectTimer(provider).measure {
        compute()
      }
    }
  }

  /**
   * The when covers each CacheKeyKind, so author, timestamp and subject labels are each measured
   * on their own timer.
   */
  private fun selectTimer(provider: LabelProvider): Timer {
    return when (provider.kind) {
      CacheKeyKind.AUTHOR -> author
      CacheKeyKind.TIMESTAMP -> timestamp
      CacheKeyKind.SUBJECT -> subject
    }
  }
}
