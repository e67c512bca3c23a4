/*
 * Exercises RepoTypeService across hosting sites with real repositories from GitFixture. It covers
 * how a repository's type is chosen, which MissingReason explains a file with no link, and how
 * file, line, repository and new-pull-request links are built and read back into a local file,
 * revision and line. FindFileRepoInfo, FindAncestorRepoInfo, FindRemoteRepoInfo and RepoTypeLookup
 * are invoked directly, while getFileInfo and findRepoByUrl go through the licence check. Per-type
 * settings sit in the shared ConfigHolder map repoConfig, which @AfterEach clears so that a glob
 * set in one test cannot change detection in the next.
 */
package dravovex.calledor.detect

import com.intellij.openapi.vfs.VirtualFile
import dravovex.calledor.GitFixture
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.model.config.RepoType
import dravovex.calledor.model.config.RepoTypeConfig
import java.io.File
import java.nio.file.Files
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

/**
 * The link jobs run behind the licence check: they call the lookups that RepoTypeService hands to
 * its licence-gated runner, as the service joins them.
 */
class RepoTypeServiceTest {
  /**
   * The map belongs to the shared ConfigHolder, so every service created below sees entries
   * written here.
   */
  private val repoConfig = ConfigHolder.getInstance().repositoriesConfig.configForRepoType

  @AfterEach
  fun resetConfig() = repoConfig.clear()

  private fun service(fixture: GitFixture) = RepoTypeService.getInstance(fixture.project)

  /**
   * The !! asserts the lookup returns data. A file without a link shows up as a MissingReason
   * inside the data rather than as null.
   */
  private fun fileLink(fixture: GitFixture, path: String = "src/App.kt"): ExternalLinkData =
    FindFileRepoInfo(service(fixture))(fixture.file(path))!!

  /**
   * Gives null when the data holds no link, so a failed lookup compares as null instead of
   * throwing.
   */
  private fun ExternalLinkData.url(): String? = link?.uri?.toString()

  @Test
  fun `repository type comes from the user's globs first, then from the handlers`() {
    val fixture = GitFixture("https://github.com/acme/demo.git")
    val repository = service(fixture).getRepoFacade().getRepositories().single()
    // With no user settings, the handlers detect GitHub from the fetch URL. The last
    // DetectedRepoType field is true here and false below, where a glob chose the type.
    assertEquals(DetectedRepoType(repository, RepoType.GITHUB, true), service(fixture).getRepoTypeInfo(repository))

    // A Bitbucket Server glob that matches this GitHub URL wins over detection by the handlers.
    repoConfig[RepoType.BITBUCKET_SERVER] = RepoTypeConfig(listOf("*github.com/acme/*"))
    assertEquals(DetectedRepoType(repository, RepoType.BITBUCKET_SERVER, false), service(fixture).getRepoTypeInfo(repository))

    repoConfig.clear()
    // With GitHub's detection by fetch URI switched off and no glob set, nothing can name the
    // type, so the result is null.
    repoConfig[RepoType.GITHUB] = RepoTypeConfig(autodetectByFetchUri = false)
    assertNull(service(fixture).getRepoTypeInfo(repository))
  }

  @Test
  fun `file state names why no link can be made`() {
    val github = GitFixture("https://github.com/acme/demo.git")
    assertEquals(ExternalLinkCheck(RepoType.GITHUB), service(github).getFileState(github.file("src/App.kt")))
    // A temporary file that lies in no repository.
    val outside = VirtualFile(Files.createTempFile("outside", ".kt").toFile())
    assertEquals(MissingReason.NO_REPOSITORY, service(github).getFileState(outside).missingReason)
    val noRemote = GitFixture()
    // GitFixture() without an argument has no remote, so there is no fetch URI.
    assertEquals(MissingReason.NO_FETCH_URI, service(noRemote).getFileState(noRemote.file("src/App.kt")).missingReason)
    // git.example.com matches no handler and no configured glob.
    val unknownHost = GitFixture("https://git.example.com/acme/demo.git")
    assertEquals(MissingReason.NOT_SUPPORTED_REPO_TYPE,
        service(unknownHost).getFileState(unknownHost.file("src/App.kt")).missingReason)
    assertEquals("The remote's hosting site is not supported", MissingReason.NOT_SUPPORTED_REPO_TYPE.text)
  }

  @Test
  fun `file and line links point at the tracked branch on every hosting site`() {
    val cases = listOf(
      "https://github.com/acme/demo.git" to "https://github.com/acme/demo/blob/main/src/App.kt",
      "ssh://git@gitlab.com/group/sub/demo.git" to "https://gitlab.com/group/sub/demo/-/blob/main/src/App.kt",
      "git@bitbucket.org:team/app.git" to "https://bitbucket.org/team/app/src/main/src/App.kt",
      "https://bitbucket.example.com/scm/proj/app.git" to
          "https://bitbucket.example.com/projects/proj/repos/app/browse/src/App.kt?at=refs/heads/main",
      "https://git-codecommit.us-east-1.amazonaws.com/v1/repos/demo" to
          "https://us-east-1.console.aws.amazon.com/codesuite/codecommit/repositories/demo/browse/refs/heads/main/--/src/App.kt?region=us-east-1"
    )
    // zip pairs each suffix with the case at the same position, so the two lists must keep the
    // same order.
    val lineSuffixes = listOf("#L2", "#L2", "#lines-2", "#2", "&lines=2-2")
    cases.zip(lineSuffixes).forEach { (case, lineSuffix) ->
      val (remote, expected) = case
      val fixture = GitFixture(remote)
      assertEquals(expected, fileLink(fixture).url(), remote)
      // The line index is zero-based: index 1 is line 2.
      assertEquals(expected + lineSuffix, FindAncestorRepoInfo(service(fixture), 1)(fixture.file("src/App.kt"))!!.url(), remote)
    }
  }

  @Test
  fun `a commit that no tracked branch holds is linked by its hash, or not at all`() {
    // With tracked = false, main tracks nothing, so the link falls back to the head commit's hash.
    val untracked = GitFixture("git@github.com:acme/demo.git", tracked = false)
    assertEquals("https://github.com/acme/demo/blob/${untracked.head}/src/App.kt", fileLink(untracked).url())

    val unpushed = GitFixture("https://github.com/acme/demo.git")
    unpushed.write("src/App.kt", "changed\n")
    unpushed.commit("local only")
    // The new local commit is on no remote branch, so neither the branch nor the hash can be
    // linked.
    assertEquals(ExternalLinkData(MissingReason.NO_REMOTE_COMMIT), fileLink(unpushed))

    val newFile = GitFixture("https://github.com/acme/demo.git")
    newFile.write("src/New.kt", "new\n")
    // The file is written but never committed, so there is no reference to link.
    assertEquals(ExternalLinkData(MissingReason.NO_REFERENCE), fileLink(newFile, "src/New.kt"))

    // The remote path acme-demo is a single segment, and the GitHub path pattern does not match
    // it.
    val odd = GitFixture("https://github.com/acme-demo")
    assertEquals(ExternalLinkData(MissingReason.NO_REGEX_MATCH), fileLink(odd))
  }

  @Test
  fun `repository link points at the current revision`() {
    val fixture = GitFixture("https://github.com/acme/demo.git")
    val link = FindRemoteRepoInfo(service(fixture))(fixture.file("src/App.kt"))!!
    // On a tracked branch the repository link names main. The untracked Bitbucket Server fixture
    // below uses the head hash instead.
    assertEquals("https://github.com/acme/demo/tree/main", link.url())
    val server = GitFixture("ssh://git@bitbucket.example.com:7999/proj/app.git", tracked = false)
    assertEquals("https://bitbucket.example.com/projects/proj/repos/app/browse?at=${server.head}",
        FindRemoteRepoInfo(service(server))(server.file("src/App.kt"))!!.url())
  }

  @Test
  fun `without a licence the gated lookups give NO_LICENSE`() {
    val fixture = GitFixture("https://github.com/acme/demo.git")
    // getFileInfo runs behind the licence check. With no licence it reports NO_LICENSE instead of
    // building a link, and findRepoByUrl gives null.
    assertEquals(ExternalLinkData(MissingReason.NO_LICENSE), service(fixture).getFileInfo(fixture.file("src/App.kt")))
    assertNull(service(fixture).findRepoByUrl("https://github.com/acme/demo/blob/main/src/App.kt"))
  }

  @Test
  fun `hosting-site URLs lead back to the local file, revision and line`() {
    val cases = listOf(
      "https://github.com/acme/demo.git" to "https://github.com/acme/demo/blob/main/src/App.kt#L2-L3",
      "git@gitlab.com:group/demo.git" to "https://gitlab.com/group/demo/-/blob/main/src/App.kt#L2",
      "git@bitbucket.org:team/app.git" to "https://bitbucket.org/team/app/src/abc/src/App.kt#lines-2:3",
      "https://bitbucket.example.com/scm/proj/app.git" to
          "https://bitbucket.example.com/projects/proj/repos/app/browse/src/App.kt?at=refs%2Fheads%2Fmain#2",
      "https://git-codecommit.us-east-1.amazonaws.com/v1/repos/demo" to
          "https://us-east-1.console.aws.amazon.com/codesuite/codecommit/repositories/demo/browse/refs/heads/main/--/src/App.kt?region=us-east-1&lines=2-2"
    )
    cases.forEach { (remote, url) ->
      val fixture = GitFixture(remote)
      val data = RepoTypeLookup(service(fixture), url)()
      // Both sides are made canonical so that paths differing only by symbolic links or relative
      // parts compare equal.
      assertEquals(File(fixture.dir, "src/App.kt").canonicalPath, data?.path?.path?.let { File(it).canonicalPath }, url)
      // The revision resolves to the fixture's head hash, even where the URL names a branch such
      // as main.
      assertEquals(fixture.head, data!!.revision.asString(), url)
      assertEquals(2, data.lineNumber, url)
    }
    val other = GitFixture("https://github.com/acme/other.git")
    // The URL names acme/demo, but the only repository's remote is acme/other, so the lookup finds
    // no file.
    assertNull(RepoTypeLookup(service(other), "https://github.com/acme/demo/blob/main/src/App.kt")())
    // An anchor that is no line, or a pull-request diff without a file, leads to no line or no file.
    listOf("", "L2L3").forEach { anchor ->
      val data = RepoTypeLookup(service(other), "https://github.com/acme/other/blob/main/src/App.kt#$anchor")()
      assertEquals(null, data!!.lineNumber, anchor)
    }
    val server = GitFixture("https://bitbucket.example.com/scm/proj/app.git")
    // A pull-request diff URL names no file, so the lookup gives null.
    assertNull(RepoTypeLookup(service(server), "https://bitbucket.example.com/projects/proj/repos/app/pull-requests/1/diff")())
  }

  @Test
  fun `a configured type reads URLs of any host`() {
    val fixture = GitFixture("https://code.example.com/acme/demo.git")
    // The glob assigns this otherwise unknown host to the GitHub type, so URLs on it are read with
    // GitHub's layout.
    repoConfig[RepoType.GITHUB] = RepoTypeConfig(listOf("https://code.example.com/*"))
    val data = RepoTypeLookup(service(fixture), "https://code.example.com/acme/demo/blob/main/src/App.kt")()
    assertEquals(RepoType.GITHUB, data?.repoType)
  }

  @Test
  fun `a branch's first push offers its new pull-request link`() {
    val cases = listOf(
      "https://github.com/acme/demo.git" to "https://github.com/acme/demo/pull/new/main",
      "git@gitlab.com:group/demo.git" to
          "https://gitlab.com/group/demo/-/merge_requests/new?merge_request%5Bsource_branch%5D=main",
      "git@bitbucket.org:team/app.git" to "https://bitbucket.org/team/app/pull-requests/new?source=main",
      "https://bitbucket.example.com/scm/proj/app.git" to
          "https://bitbucket.example.com/projects/proj/repos/app/pull-requests?create&sourceBranch=refs/heads/main",
      "https://git-codecommit.us-east-1.amazonaws.com/v1/repos/demo" to
          "https://us-east-1.console.aws.amazon.com/codesuite/codecommit/repositories/demo/pull-requests/new/.../refs/heads/main?region=us-east-1"
    )
    cases.forEach { (remote, expected) ->
      val fixture = GitFixture(remote)
      val repository = service(fixture).getRepoFacade().getRepositories().single()
      // The !! asserts that main exists and tracks a remote branch, which every fixture with a
      // remote here has.
      val branch = repository.currentBranch!!.findTrackedBranch(repository)!!
      val created = service(fixture).findBranchHandler(repository, branch)!!
      // The branch name comes from the tracked branch, main in every case.
      assertEquals("main", created.branchName, remote)
      assertEquals(expected, created.linkData.url(), remote)
    }
  }
}
