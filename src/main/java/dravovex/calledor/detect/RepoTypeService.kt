/*
 * Works out which hosting type a Git repository belongs to and resolves the handler that builds
 * external links for files, lines, revisions and branches. The fetch URL comes from the current
 * branch's tracked remote, or else the first remote. User-configured matchers are tried first, and
 * the registered handlers' auto-detection runs only if none matches. File lookups go repository,
 * then fetch URI, then type, then relative path, and stop at the first failing step with a
 * matching MissingReason. Most lookups run inside RepoFacade.runWithCache.
 */
package dravovex.calledor.detect

import com.hrakaroo.glob.MatchingEngine
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.history.VcsRevisionNumber
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.serviceContainer.NonInjectable
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import git4idea.GitRemoteBranch
import git4idea.repo.GitRepository
import dravovex.calledor.PluginLogs
import dravovex.calledor.branch.BranchFinder
import dravovex.calledor.nav.codecommit.CodeCommitProvider
import dravovex.calledor.link.BitbucketRepoProvider
import dravovex.calledor.link.BitbucketServerRemote
import dravovex.calledor.detect.github.GitHubRepoProvider
import dravovex.calledor.detect.gitlab.GitLabRepoProvider
import dravovex.calledor.console.ConsoleRefViewPr
import dravovex.calledor.console.RepoConsoleRef
import dravovex.calledor.model.config.RepoType
import dravovex.calledor.util.FileClassifier
import dravovex.calledor.util.ServiceLocator

@Service(Service.Level.PROJECT)
class RepoTypeService @NonInjectable constructor(private val repositoryLookup: RepoFacade) {

  /**
   * The container builds the service through this project constructor, because the primary
   * constructor is NonInjectable and takes a ready facade.
   */
  constructor(project: Project) : this(RepoFacade(project))

  companion object {
    private val LOG = PluginLogs.repoTypeLogger()

    // only handlers for supported repository types are registered
    internal val handlersByType = mapOf(
        RepoType.BITBUCKET_SERVER to BitbucketServerRemote(),
        RepoType.BITBUCKET_CLOUD to BitbucketRepoProvider(),
        RepoType.GITHUB to GitHubRepoProvider(),
        RepoType.GITLAB to GitLabRepoProvider(),
        RepoType.AWS_CODE_COMMIT to CodeCommitProvider()
    ).filter { (type, _) ->
      RepoTypeMatchers.isSupported(type)
    }

    fun getInstance(project: Project): RepoTypeService {
      return ServiceLocator.getService(project, RepoTypeService::class)
    }
  }

  internal val repoTypeCache = RepositoryLookup(repositoryLookup)
  /**
   * Answers containing-branch queries by passing them straight to the same facade.
   */
  internal val branchRequest: BranchRequest = ContainingBranchesProvider(repositoryLookup)

  internal fun getRepoFacade(): RepoFacade = repositoryLookup

  /**
   * Returns null when no fetch URI can be derived, or when neither configuration nor
   * auto-detection yields a type; the trace check avoids building the repository description when
   * tracing is off.
   */
  fun getRepoTypeInfo(repository: GitRepository): DetectedRepoType? {
    val fetchUri = getFetchUri(repository)
    val repoTypeInfo = fetchUri?.let { resolveRepoTypeInfo(repository, it) }

    if (LOG.isTraceEnabled) {
      LOG.trace("Repository ${FileClassifier.describe(repository)} type is $repoTypeInfo")
    }
    
    return repoTypeInfo
  }

  /**
   * If there is no current branch (for example a detached HEAD) or no tracked branch, this falls
   * back to the first entry in repository.remotes; with no remotes at all the URL and the link are
   * null.
   */
  private fun getFetchUri(repository: GitRepository): ExternalLink? {
    val branch = repository.currentBranch?.findTrackedBranch(repository)
    
    val url: String? = branch?.remote?.firstUrl ?: repository.remotes.firstOrNull()?.firstUrl
    val link = url?.let(ExternalLinkResolver::resolve)
    
    if (LOG.isTraceEnabled) {
      LOG.trace("Repository ${FileClassifier.describe(repository)} fetch uri for $url is $link")
    }
    
    return link
  }

  /**
   * Configuration takes priority over host detection; the third argument records whether the type
   * was auto-detected, false for a configured match and true for a handler match.
   */
  private fun resolveRepoTypeInfo(repository: GitRepository, link: ExternalLink): DetectedRepoType? {
    findTypeByConfig(link)?.let { 
      return DetectedRepoType(repository, it, false)
    }
    autoDetectHandler(link)?.let {
      return DetectedRepoType(repository, it.repoType, true)
    }
    return null
  }

  /**
   * Matchers are checked in the order RepoTypeMatchers.all() returns them, and the first one
   * accepted by TypeFilterWithTarget decides the type.
   */
  private fun findTypeByConfig(link: ExternalLink): RepoType? {
    val type = RepoTypeMatchers.all()
        .filter(TypeFilterWithTarget(this, link))
        .firstOrNull()
    
    if (LOG.isTraceEnabled) {
      LOG.trace("Repository type by config for $link is $type")
    }
    
    return type
  }

  /**
   * Returns false for an empty sequence; otherwise each glob engine is applied through the link's
   * own matches method.
   */
  internal fun anyEngineMatchesUri(engines: Sequence<MatchingEngine>, link: ExternalLink): Boolean =
      engines.any { engine -> link.matches(GlobMatcher(engine)) }

  /**
   * mapOf and Map.filter keep insertion order, so handlers are tried in the order listed in
   * handlersByType, and the first that passes both filters wins.
   */
  private fun autoDetectHandler(link: ExternalLink): RepoHandler? {
    val handler = handlersByType.values.asSequence()
        .filter(RepoFilter(this))
        .filter(BranchFilter(link))
        .firstOrNull()
    
    if (LOG.isTraceEnabled) {
      LOG.trace("Repository type by auto-detect for $link is ${handler?.repoType}")
    }
    
    return handler
  }

  @RequiresBackgroundThread
  fun getFileInfo(file: VirtualFile): ExternalLinkData {
    return lookupFileInfo(file, FindFileRepoInfo(this))
  }

  @RequiresBackgroundThread
  fun getFileInfoForLine(file: VirtualFile, lineNumber: Int): ExternalLinkData {
    return lookupFileInfo(file, FindAncestorRepoInfo(this, lineNumber))
  }

  /**
   * Reduces the internal result to either a repository type or only a missing reason, never both.
   */
  fun getFileState(file: VirtualFile): ExternalLinkCheck {
    val state = resolveFileState(file)
    return if (state.repoType != null) {
      ExternalLinkCheck(repoType = state.repoType)
    } else {
      ExternalLinkCheck(state.missingReason)
    }
  }

  /**
   * Each elvis branch matches the step that failed: a file outside any repository gives
   * NO_REPOSITORY, a repository without remotes gives NO_FETCH_URI, and a file with no relative
   * path gives NOT_IN_REPO. Unlike resolveFileRevision, no revision is needed here.
   */
  private fun resolveFileState(file: VirtualFile): FoundHandlerType {
    return repositoryLookup.findRepository(file)?.let { repository ->
      getFetchUri(repository)?.let { fetchUri ->
        resolveRepoTypeInfo(repository, fetchUri)?.repoType?.let { type ->
          repositoryLookup.getRelativePath(repository, file)?.let { 
            FoundHandlerType(type)
          } ?: FoundHandlerType(MissingReason.NOT_IN_REPO)
        } ?: FoundHandlerType(MissingReason.NOT_SUPPORTED_REPO_TYPE)
      } ?: FoundHandlerType(MissingReason.NO_FETCH_URI)
    } ?: FoundHandlerType(MissingReason.NO_REPOSITORY)
  }

  @RequiresBackgroundThread
  fun getFileInfoByRevision(file: VirtualFile): ExternalLinkData {
    return lookupFileInfo(file, FindRemoteRepoInfo(this))
  }

  /**
   * If the function, or the cached run, yields null, the caller still gets an ExternalLinkData
   * that carries NO_LICENSE as its reason.
   */
  private fun lookupFileInfo(
      file: VirtualFile, fn: (VirtualFile) -> ExternalLinkData?
  ): ExternalLinkData {
    return repositoryLookup.runWithCache { fn(file) }
        ?: ExternalLinkData(null, MissingReason.NO_LICENSE)
  }

  internal fun lookupFileInfoByHandler(
      file: VirtualFile,
      fn: (RepoHandler, LinkInput) -> ExternalLinkData
  ): ExternalLinkData {
    // Uses the revision that RevisionOfRepoAndFile derives for this repository and file.
    val result = resolveFileRevision(file, RevisionOfRepoAndFile(this))
    return result.result?.let { (handler, input) ->
      fn(handler, input)
    } ?: ExternalLinkData(result.missingReason)
  }

  /**
   * The resolver decides which revision goes into LinkInput, and it is only called once the file
   * has a relative path inside the repository.
   */
  private fun resolveFileRevision(
      file: VirtualFile,
      resolver: (GitRepository, VirtualFile) -> VcsRevisionNumber
  ): FoundHandler {
    return repositoryLookup.findRepository(file)?.let { repository ->
      getFetchUri(repository)?.let { fetchUri ->
        resolveRepoTypeInfo(repository, fetchUri)?.repoType?.let { type ->
          repositoryLookup.getRelativePath(repository, file)?.let { filePath ->
            val tracked = repository.currentBranch?.findTrackedBranch(repository)
            val number = resolver(repository, file)
            val input = LinkInput(file, repository, fetchUri, filePath, number, tracked)
            // A LinkInput without a revision is turned into NO_REFERENCE instead of being passed
            // to a handler.
            if (input.hasRevision()) {
              FoundHandler(handlersByType[type]!! to input)
            } else {
              FoundHandler(MissingReason.NO_REFERENCE)
            }
          } ?: run {
            // The repository was found, but the facade gave no relative path, so the root is
            // logged to help diagnose the mismatch.
            LOG.info("File ${file.path} not under expected repo root ${repository.root}")
            FoundHandler(MissingReason.NOT_IN_REPO)
          }
        } ?: FoundHandler(MissingReason.NOT_SUPPORTED_REPO_TYPE)
      } ?: FoundHandler(MissingReason.NO_FETCH_URI)
    } ?: FoundHandler(MissingReason.NO_REPOSITORY)
  }

  /**
   * Same flow as lookupFileInfoByHandler, except that the revision comes from
   * CurrentRevisionOfRepo.
   */
  internal fun lookupFileInfoByCurrentRevision(
      file: VirtualFile,
      fn: (RepoHandler, LinkInput) -> ExternalLinkData
  ): ExternalLinkData {
    val result = resolveFileRevision(file, CurrentRevisionOfRepo(this))
    return result.result?.let { (handler, input) ->
      fn(handler, input)
    } ?: ExternalLinkData(result.missingReason)
  }

  fun findRepoByUrl(url: String): LinkNavigationData? {
    // The configured URL matchers pick the handler first; without one, every handler tries the
    // URL by its host.
    return repositoryLookup.runWithCache(RepoTypeLookup(this, url))
  }

  /**
   * Matches the raw URL string, not a parsed ExternalLink; the first matcher accepted by
   * TypeFilterWithName wins.
   */
  internal fun findRepoType(url: String): RepoType? =
      RepoTypeMatchers.all()
          .filter(TypeFilterWithName(this, url))
          .firstOrNull()

  /**
   * Each engine tests the plain string, while anyEngineMatchesUri goes through
   * ExternalLink.matches.
   */
  internal fun anyEngineMatchesUrl(engines: Sequence<MatchingEngine>, url: String): Boolean =
      engines.any { engine -> engine.matches(url) }

  fun getRemoteLinkInfo(url: String): RepoConsoleRef? {
    return repositoryLookup.runWithCache(FindRepoConsoleRef(url))
  }

  fun getRemoteSettings(url: String): ConsoleRefViewPr? {
    return repositoryLookup.runWithCache(FindFirstEntryByName(url))
  }
  
  /**
   * Returns null when there is no fetch URI, no detected type, or no registered handler for that
   * type; the branch name comes from BranchFinder.
   */
  fun findBranchHandler(repository: GitRepository, branch: GitRemoteBranch): RefCreatePr? {
    val fetchUri = getFetchUri(repository) ?: return null
    val repoType = resolveRepoTypeInfo(repository, fetchUri)?.repoType ?: return null
    val branchName = BranchFinder.nameOf(branch)
    
    return handlersByType[repoType]?.handleInput(CreateLinkInput(repository, fetchUri, branchName))
  }
}

/**
 * Adapts RepoFacade to the BranchRequest interface so that callers of branchRequest never touch
 * the facade directly.
 */
private class ContainingBranchesProvider(private val repositoryLookup: RepoFacade) : BranchRequest {

  @RequiresBackgroundThread
  override fun branchesContaining(repository: GitRepository, number: VcsRevisionNumber): List<String> {
    return repositoryLookup.getContainingBranches(repository, number)
  }
}

/**
 * Holds either a handler and its input or a failure reason; when a pair is given, missingReason
 * stays at UNKNOWN.
 */
private data class FoundHandler(
    val result: Pair<RepoHandler, LinkInput>?,
    val missingReason: MissingReason = MissingReason.UNKNOWN
) {
  constructor(missingReason: MissingReason) : this(null, missingReason)
}

/**
 * Same shape as FoundHandler, but it carries only the repository type, for checks that need no
 * revision.
 */
private data class FoundHandlerType(
    val repoType: RepoType?,
    val missingReason: MissingReason = MissingReason.UNKNOWN
) {
  constructor(missingReason: MissingReason) : this(null, missingReason)
}
