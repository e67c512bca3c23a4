// Stand-in for the IntelliJ Platform VCS API (not the real platform): file paths, revision numbers,
// the issue navigation settings, read from the project's .idea/vcs.xml, the
// mapping-change topic, VCS keys and the check-in panel.
package com.intellij.openapi.vcs

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.messages.Topic
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

class FilePath(val path: String) {
  override fun equals(other: Any?): Boolean = other is FilePath && other.path == path
  override fun hashCode(): Int = path.hashCode()
  override fun toString(): String = path
}

class IssueNavigationLink(val issueRegexp: String, val linkRegexp: String)

class IssueNavigationConfiguration(private val project: Project) {
  class LinkMatch(val range: IntRange, val targetUrl: String)

  val links: List<IssueNavigationLink> by lazy { readLinks() }

  /** Every issue reference in text, with the URL its link pattern gives. */
  fun findIssueLinks(text: CharSequence): List<LinkMatch> = links.flatMap { link ->
    Regex(link.issueRegexp).findAll(text).map { match ->
      val url = link.linkRegexp.replace(Regex("\\$(\\d)")) { match.groupValues[it.groupValues[1].toInt()] }
      LinkMatch(match.range, url)
    }.toList()
  }

  private fun readLinks(): List<IssueNavigationLink> {
    val file = File(project.basePath, ".idea/vcs.xml")
    if (!file.exists()) return emptyList()
    val nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
      .getElementsByTagName("IssueNavigationLink")
    return (0 until nodes.length).map { nodes.item(it) as Element }.map { link ->
      val options = link.getElementsByTagName("option")
      val values = (0 until options.length).map { options.item(it) as Element }
        .associate { it.getAttribute("name") to it.getAttribute("value") }
      IssueNavigationLink(values["issueRegexp"].orEmpty(), values["linkRegexp"].orEmpty())
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): IssueNavigationConfiguration =
      project.getService(IssueNavigationConfiguration::class.java)
  }
}

/** Told when the folders mapped to version control change. */
interface VcsMappingListener {
  fun directoryMappingChanged()
}

object ProjectLevelVcsManager {
  @JvmField val VCS_CONFIGURATION_CHANGED: Topic<VcsMappingListener> =
    Topic.create("VCS configuration changed", VcsMappingListener::class.java)
}

/** Identifies a version control system. */
class VcsKey(val name: String)

/** What the commit dialog holds: the project, the files to commit and the message. */
class CheckinProjectPanel(val project: Project, val files: Collection<VirtualFile>, val commitMessage: String)
