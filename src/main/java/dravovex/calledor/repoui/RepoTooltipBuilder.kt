/*
 * Builds an HTML tooltip for a selected repository: an optional auto-fetch line, then the
 * repository text, with a line break between them. With one project repository the text is its
 * formatted status; with several it is one bold-named line per repository that has fetch info, and
 * the selected repository's line is highlighted. setRepository selects a repository and drops the
 * cached repository text, while clear deselects it. tooltip returns null until a repository is
 * set. The repository text is cached between reads, but the auto-fetch line is rebuilt on every
 * read.
 */
package dravovex.calledor.repoui

import com.intellij.openapi.project.Project
import com.intellij.util.text.DateFormatUtil
import git4idea.repo.GitRepository
import git4idea.util.GitUIUtil
import java.util.concurrent.atomic.AtomicReference
import java.util.stream.Collectors
import jodd.util.StringBand
import dravovex.calledor.status.RepoStatus
import dravovex.calledor.ui.TooltipFormatter
import dravovex.calledor.util.FileClassifier
import dravovex.calledor.util.HtmlLinks
import dravovex.calledor.MessageBundle

class RepoTooltipBuilder(project: Project) {
    private val dataSource: RepoStatusProvider = RepoStatusProvider(project)

    private var currentRepository: GitRepository? = null
    /**
     * Filled lazily on the first tooltip read after setRepository or clear, then reused until the
     * next reset.
     */
    private var cachedText: String? = null

    val tooltip: String?
        get() {
            currentRepository?.let {
                return buildTooltip(it)
            }
            return null
        }

    private fun buildTooltip(repository: GitRepository): String {
        val tooltipBand = buildFetchInfo()
        // The break is added only after a non-empty fetch line, so the tooltip never begins with
        // an empty line.
        if (tooltipBand.length() > 0) {
            tooltipBand.append("<br/>")
        }
        if (cachedText == null) {
            cachedText = buildRepositoryText(repository)
        }
        tooltipBand.append(cachedText)
        return tooltipBand.toString()
    }

    private fun buildRepositoryText(repository: GitRepository): String {
        val tooltip = StringBand()
        val repositories = dataSource.getRepositories()
        // This counts all project repositories, not only tracked ones; with zero repositories the
        // repository text stays empty.
        if (repositories.size == 1) {
            // A null status appends nothing, so the tooltip may hold only the fetch line.
            val status = dataSource.getRepositoryStatus(repository).repoStatus
            status?.let { tooltip.append(TooltipFormatter.formatStatus(it)) }
        } else if (repositories.size > 1) {
            appendMultiRepoText(tooltip, repositories, repository)
        }
        return tooltip.toString()
    }

    private fun appendMultiRepoText(
            tooltip: StringBand,
            repositories: Collection<GitRepository>,
            repository: GitRepository) {
        val repoStatuses = linkedMapOf<GitRepository, String>()
        // Set only when the selected repository has fetch info; otherwise it stays null and no
        // line is highlighted.
        val currentRepo = AtomicReference<GitRepository>()
        val sortedRepos = FileClassifier.sortRepositories(repositories)
        for (repo in sortedRepos) {
            dataSource.getRepositoryStatus(repo).repoStatus?.let { status ->
                TooltipFormatter.formatFetchInfo(status)?.let { fetchInfo ->
                    if (repo == repository) {
                        currentRepo.set(repo)
                    }
                    // The linked map keeps the sorted order for output; repositories lacking a
                    // status or fetch info are skipped.
                    repoStatuses[repo] = fetchInfo
                }
            }
        }

        if (repoStatuses.isNotEmpty()) {
            if (tooltip.length() > 0) {
                tooltip.append("<hr/>")
            }
            val mapper = invokeFormatter@ { entry: Map.Entry<GitRepository, String> ->
                val repo = entry.key
                val repoStatus = entry.value
                var repoLine = GitUIUtil.bold(FileClassifier.repositoryName(repo)) + ": " + repoStatus
                if (repo == currentRepo.get()) {
                    repoLine = HtmlLinks.highlight(repoLine)
                }
                repoLine
            }
            // Each entry becomes "name: fetchInfo" with the name in bold, and entries are joined
            // by <br/>. For example, two repositories give two such lines, and the selected one is
            // wrapped by HtmlLinks.highlight.
            tooltip.append(repoStatuses.entries.stream()
                    .map { mapper(it) }
                    .collect(Collectors.joining("<br/>")))
        }
    }

    private fun buildFetchInfo(): StringBand {
        val tooltip = StringBand()
        // With auto-fetch disabled the band stays empty, and buildTooltip then adds no separator.
        if (dataSource.isAutoFetchEnabled()) {
            tooltip.append(GitUIUtil.bold(MessageBundle.message("message.autoFetch"))).append(": ")
            val lastFetch = dataSource.getLastFetchTime()
            // A value of 0 means no fetch was recorded, so the unknown placeholder is shown
            // instead of a time span measured from the epoch.
            if (lastFetch != 0L) {
                tooltip.append(DateFormatUtil.formatBetweenDates(lastFetch, System.currentTimeMillis()))
            } else {
                tooltip.append(MessageBundle.unknownValue())
            }
        }
        return tooltip
    }

    fun setRepository(repository: GitRepository, status: RepoStatus?) {
        this.currentRepository = repository
        // Resetting the cache makes the next tooltip read rebuild the repository text for the new
        // selection.
        this.cachedText = null
    }

    fun clear() {
        this.currentRepository = null
        this.cachedText = null
    }
}
