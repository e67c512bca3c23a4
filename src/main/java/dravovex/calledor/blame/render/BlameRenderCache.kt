/*
 * Project service that keeps glyph lists for blame rendering so callers can skip repeated layout.
 * The ellipsis and the two separators each have a single slot filled by the caller's loader.
 * Author, timestamp and subject glyphs live in three bounded Caffeine caches, and each key's kind
 * picks the cache. Every load first checks the enabled flag. After dispose turns that flag off and
 * clears all storage, every load returns an empty list.
 */
package dravovex.calledor.blame.render

import com.github.benmanes.caffeine.cache.Cache
import com.github.benmanes.caffeine.cache.Caffeine
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import java.awt.font.GlyphVector
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

@Service(Service.Level.PROJECT)
class BlameRenderCache(project: Project) : Disposable {

  /**
   * In init it receives the three keyed caches, each under a fixed name.
   */
  private val registry = BlameCacheRegistry(project)
  // Cleared on dispose; once false, lookups return empty results
  private val enabled = AtomicBoolean(true)

  // Computed on first request and reused until cleared
  private val ellipsisResults = AtomicReference<List<GlyphVector>>()
  /**
   * Same lazy single-slot pattern as ellipsisResults.
   */
  private val authorTimestampSeparatorResults = AtomicReference<List<GlyphVector>>()
  private val subjectSeparatorResults = AtomicReference<List<GlyphVector>>()

  /**
   * Each keyed cache holds at most 50 entries and drops an entry 4 hours after its last read or
   * write.
   */
  private val authorCache: Cache<LabelProvider, List<GlyphVector>> = Caffeine.newBuilder()
    .expireAfterAccess(Duration.ofHours(4))
    .maximumSize(50)
    .build()
  private val timestampCache: Cache<LabelProvider, List<GlyphVector>> = Caffeine.newBuilder()
    .expireAfterAccess(Duration.ofHours(4))
    .maximumSize(50)
    .build()
  private val subjectCache: Cache<LabelProvider, List<GlyphVector>> = Caffeine.newBuilder()
    .expireAfterAccess(Duration.ofHours(4))
    .maximumSize(50)
    .build()

  init {
    registry.register(authorCache, "blame-render-author-cache")
    registry.register(timestampCache, "blame-render-timestamp-cache")
    registry.register(subjectCache, "blame-render-subject-cache")
  }

  /**
   * updateAndGet keeps a stored list and calls the loader only while the slot is null. Under
   * contention AtomicReference may retry the update function, so the loader can run more than once
   * before one result is kept.
   */
  fun loadEllipsis(loader: () -> List<GlyphVector>): List<GlyphVector> {
    return if (enabled.get()) {
      ellipsisResults.updateAndGet { it ?: loader() }
    } else {
      emptyList()
    }
  }

  fun loadAuthorTimestampSeparator(loader: () -> List<GlyphVector>): List<GlyphVector> {
    return if (enabled.get()) {
      authorTimestampSeparatorResults.updateAndGet { it ?: loader() }
    } else {
      emptyList()
    }
  }

  fun loadSubjectSeparator(loader: () -> List<GlyphVector>): List<GlyphVector> {
    return if (enabled.get()) {
      subjectSeparatorResults.updateAndGet { it ?: loader() }
    } else {
      emptyList()
    }
  }

  /**
   * A hit returns the stored list. A miss runs the loader through the adapter and stores the
   * result under the key. The key's equals and hashCode decide hits.
   */
  fun loadKeyed(
    key: LabelProvider,
    loader: () -> List<GlyphVector>,
  ): List<GlyphVector> {
    if (!enabled.get()) {
      return emptyList()
    }
    val adapter = CacheLoaderAdapter(loader)
    // Without a matching cache the glyphs are computed directly
    return cacheFor(key)?.get(key, adapter::load) ?: loader()
  }

  /**
   * The when is exhaustive over CacheKeyKind, so every kind maps to one cache.
   */
  private fun cacheFor(key: LabelProvider): Cache<LabelProvider, List<GlyphVector>>? = when (key.kind) {
    CacheKeyKind.AUTHOR -> authorCache
    CacheKeyKind.TIMESTAMP -> timestampCache
    CacheKeyKind.SUBJECT -> subjectCache
  }

  /**
   * Nulling the slots makes the next load call its loader again. enabled is left unchanged, so
   * loads keep working after a plain clear.
   */
  fun clearAll() {
    ellipsisResults.set(null)
    authorTimestampSeparatorResults.set(null)
    subjectSeparatorResults.set(null)
    authorCache.invalidateAll()
    timestampCache.invalidateAll()
    subjectCache.invalidateAll()
  }

  override fun dispose() {
    // compareAndSet lets only the first dispose clear the storage; later calls do nothing.
    if (enabled.compareAndSet(true, false)) {
      clearAll()
    }
  }
}
