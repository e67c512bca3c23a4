// Stand-in host (not the IntelliJ Platform): does the IDE's part for the plug-in. It reads the
// plug-in's META-INF/plugin.xml, opens a project on a Git working tree (its status-bar widgets
// shown) and performs the gestures given on the command line, several in one run separated by "--":
//   <repo> action <action-id> [<file>[:<line>]]
//   <repo> console <file>        passes the file's lines through the plug-in's console filters
//   <repo> tree                  prints each folder of the project view with its decoration
//   <repo> widget                prints each status-bar widget's text and tooltip, then clicks it
//   <repo> git <args...>         runs git in the project, then tells that its repositories changed
//   <repo> commit <message>      runs the commit checks on the staged files with that message
//   <repo> open <file>:<line> [<png>]  opens the file in an editor with the caret on the line,
//                                prints its inlays and the widgets' texts, and paints it to the PNG
//   <repo> click <file>:<line> <x>  opens the file so, moves the pointer x pixels into the caret
//                                line's inlay and presses there
//   <repo> settings [<page>] [set <label>=<value>]... [apply] [<png>]  opens the settings on the page,
//                                sets inputs by label, applies, prints the state, paints the page
//   <repo> colors                prints the colour settings pages: attributes, tags and demo text
// Lines are one-based. What reaches the user is printed by the stand-in, one line each.
package com.intellij.host

import com.intellij.execution.filters.ConsoleDependentFilterProvider
import com.intellij.execution.ui.ConsoleView
import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.ProjectViewNodeDecorator
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.EditorMouseEvent
import com.intellij.openapi.editor.event.EditorMouseListener
import com.intellij.openapi.editor.event.EditorMouseMotionListener
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableProvider
import com.intellij.openapi.options.colors.ColorSettingsPage
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.CheckinProjectPanel
import com.intellij.openapi.vcs.checkin.CommitCheck
import com.intellij.openapi.vcs.checkin.CommitContext
import com.intellij.openapi.vcs.checkin.CommitProblem
import com.intellij.openapi.vcs.checkin.VcsCheckinHandlerFactory
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.wm.StatusBarWidget
import com.intellij.openapi.wm.StatusBarWidgetsManager
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.psi.search.GlobalSearchScope
import git4idea.repo.GitRepository
import git4idea.repo.GitRepositoryManager
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.MouseEvent
import javax.swing.JPanel
import kotlinx.coroutines.runBlocking
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/** The parts of plugin.xml that the host creates. */
object PluginXml {
  private val document by lazy {
    val stream = PluginXml::class.java.getResourceAsStream("/META-INF/plugin.xml") ?: error("no META-INF/plugin.xml")
    DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream)
  }

  private fun elements(tag: String): List<Element> =
    document.getElementsByTagName(tag).let { nodes -> (0 until nodes.length).map { nodes.item(it) as Element } }

  /** The action of that id, with the text plugin.xml gives it. */
  fun createAction(id: String): AnAction {
    val element = (elements("action") + elements("group")).firstOrNull { it.getAttribute("id") == id }
      ?: error("no action $id in plugin.xml")
    val action = create(element.getAttribute("class")) as AnAction
    if (element.hasAttribute("text")) action.templatePresentation.text = element.getAttribute("text")
    return action
  }

  /**
   * The listeners declared for the topic of that listener interface, one new instance each: the
   * application's, or a project's (built with the project where their constructor takes one).
   */
  fun createListeners(listenerClass: Class<*>, project: Project?): List<Any> =
    elements("listener")
      .filter { it.getAttribute("topic") == listenerClass.name }
      .filter { it.parentNode.nodeName == if (project == null) "applicationListeners" else "projectListeners" }
      .map { create(it.getAttribute("class"), project) }

  /** The extensions of that name, one new instance each. */
  fun createExtensions(name: String): List<Any> = elements(name).map { create(it.getAttribute("implementation")) }

  /** The factory of the tool window that plugin.xml declares with that id, or null. */
  fun createToolWindowFactory(id: String): ToolWindowFactory? =
    elements("toolWindow").firstOrNull { it.getAttribute("id") == id }?.let { create(it.getAttribute("factoryClass")) as ToolWindowFactory }

  /** The configurables registered under the tag, by their provider or their instance. */
  fun createConfigurables(tag: String, project: Project?): List<Configurable> = elements(tag).mapNotNull { element ->
    if (element.hasAttribute("provider")) {
      (create(element.getAttribute("provider")) as ConfigurableProvider).takeIf { it.canCreateConfigurable() }?.createConfigurable()
    } else {
      create(element.getAttribute("instance"), project) as Configurable
    }
  }

  private fun create(className: String, project: Project? = null): Any {
    val type = Class.forName(className)
    val withProject = type.declaredConstructors.firstOrNull { it.parameterTypes.contentEquals(arrayOf(Project::class.java)) }
    return if (project != null && withProject != null) withProject.newInstance(project) else type.getDeclaredConstructor().newInstance()
  }
}

object Host {
  private val projects = mutableMapOf<String, Project>()

  /** The project on the folder, opened on first use with its status-bar widgets shown, as the IDE opens one. */
  fun openProject(path: String): Project = projects.getOrPut(File(path).canonicalPath) {
    Project(File(path).canonicalPath).also { project ->
      val widgets = project.getService(StatusBarWidgetsManager::class.java)
      widgets.updateAllWidgets()
      widgets.shownWidgets.forEach { (it.getPresentation() as? StatusBarWidget.TextPresentation)?.getText() }
    }
  }

  /** A file of the project, and a one-based line after a colon. */
  fun fileArgument(project: Project, argument: String): Pair<VirtualFile, Int?> {
    val line = argument.substringAfterLast(':', "").toIntOrNull()
    val path = if (line != null) argument.substringBeforeLast(':') else argument
    val file = File(path).let { if (it.isAbsolute) it else File(project.basePath, path) }
    return VirtualFile(file) to line
  }

  fun performAction(project: Project, id: String, fileArgument: String?) {
    val action = PluginXml.createAction(id)
    val (file, line) = fileArgument?.let { fileArgument(project, it) } ?: (null to null)
    val editor = line?.let { Editor(project, file!!, it - 1) }
    val data = mapOf(
      CommonDataKeys.PROJECT.name to project,
      CommonDataKeys.VIRTUAL_FILE.name to file,
      CommonDataKeys.EDITOR.name to editor
    )
    val presentation = Presentation().apply { text = action.templatePresentation.text }
    val event = AnActionEvent(DataContext { data[it] }, presentation)
    action.update(event)
    println("ACTION $id visible=${presentation.isVisible} enabled=${presentation.isEnabled} " +
        "text=${presentation.text} description=${presentation.description}")
    if (presentation.isEnabledAndVisible) {
      action.actionPerformed(event)
    }
  }

  /** Passes the file's lines, as a new console's output, through the filters of the console filter providers. */
  fun printToConsole(project: Project, path: String) {
    val console = object : ConsoleView {
      override fun dispose() {}
    }
    val filters = PluginXml.createExtensions("consoleFilterProvider").flatMap {
      (it as ConsoleDependentFilterProvider).getDefaultFilters(console, project, GlobalSearchScope.allScope(project)).asList()
    }
    var length = 0
    fileArgument(project, path).first.toFile().readLines().forEach { line ->
      length += line.length + 1
      filters.forEach { it.applyFilter(line + "\n", length) }
    }
  }

  /** Prints the project's folders as project-view nodes, decorated by the node decorators. */
  fun printTree(project: Project) {
    val decorators = PluginXml.createExtensions("projectViewNodeDecorator").map { it as ProjectViewNodeDecorator }
    val base = File(project.basePath)
    base.walkTopDown().onEnter { !it.name.startsWith(".") || it == base }.filter { it.isDirectory }.forEach { dir ->
      val file = VirtualFile(dir)
      val presentation = PresentationData(dir.name)
      decorators.forEach { it.decorate(ProjectViewNode(project, file, file), presentation) }
      val path = dir.relativeTo(base).path.ifEmpty { "." }
      println("TREE $path: ${presentation.presentableText}${presentation.coloredText.joinToString("") { it.first }}")
    }
  }

  /** Prints each status-bar widget's text and tooltip, and clicks it. */
  fun showWidgets(project: Project) {
    val manager = project.getService(StatusBarWidgetsManager::class.java)
    manager.updateAllWidgets()
    manager.shownWidgets.forEach { widget ->
      val presentation = widget.getPresentation()
      val text = (presentation as? StatusBarWidget.TextPresentation)?.getText()
      println("WIDGET ${widget.ID()} text=$text tooltip=${presentation?.getTooltipText()}")
      presentation?.getClickConsumer()?.accept(MouseEvent(JPanel(), MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false))
    }
  }

  /** Runs git in the project's folder, then reads its repositories again and says they changed. */
  fun runGit(project: Project, args: List<String>) {
    val process = ProcessBuilder(listOf("git") + args).directory(File(project.basePath)).redirectErrorStream(true).start()
    process.inputStream.bufferedReader().readLines().forEach { println("GIT $it") }
    process.waitFor()
    GitRepositoryManager.getInstance(project).repositories.forEach { repository ->
      repository.update()
      project.messageBus.syncPublisher(GitRepository.GIT_REPO_CHANGE).repositoryChanged(repository)
    }
  }

  /** Runs the check-in handlers' commit checks on the staged files, as a commit would. */
  fun commit(project: Project, message: String) {
    val base = File(project.basePath)
    val staged = ProcessBuilder("git", "diff", "--cached", "--name-only").directory(base).start()
      .inputStream.bufferedReader().readLines().map { VirtualFile(File(base, it)) }
    val panel = CheckinProjectPanel(project, staged, message)
    val checks = PluginXml.createExtensions("vcsCheckinHandlerFactory")
      .map { (it as VcsCheckinHandlerFactory).createVcsHandler(panel, CommitContext()) }
      .filterIsInstance<CommitCheck<CommitProblem>>()
      .filter { it.isEnabled() }
    val problems = checks.mapNotNull { check -> runBlocking { check.runCheck(EmptyProgressIndicator()) }?.let { check to it } }
    println(if (problems.isEmpty()) "COMMIT may go on" else "COMMIT stopped: ${problems.joinToString { it.second.text }}")
    problems.forEach { (check, problem) -> check.showDetails(problem) }
  }

  /** Opens the file with the caret on the line; prints its inlays and the widgets' texts; paints it. */
  fun openFile(project: Project, argument: String, png: String?): Editor {
    val (file, line) = fileArgument(project, argument)
    val editor = FileEditorManager.getInstance(project).openFile(file, (line ?: 1) - 1).editor
    ApplicationManager.getApplication().waitForQueuedWork()
    editor.inlayModel.getAfterLineEndElementsInRange(0, editor.document.text.length).forEach {
      println("INLAY ${editor.document.getLineNumber(it.offset) + 1}: ${it.renderer}")
    }
    val widgets = project.getService(StatusBarWidgetsManager::class.java)
    widgets.updateAllWidgets()
    widgets.shownWidgets.forEach { println("WIDGET ${it.ID()} text=${(it.getPresentation() as? StatusBarWidget.TextPresentation)?.getText()}") }
    png?.let { EditorPainter.paint(editor, File(it)) }
    return editor
  }

  private val mouseMotionListeners = ExtensionPointName.create<EditorMouseMotionListener>("com.intellij.editorFactoryMouseMotionListener")
  private val mouseListeners = ExtensionPointName.create<EditorMouseListener>("com.intellij.editorFactoryMouseListener")

  /** Opens the file with the caret on the line, moves the pointer x pixels into that line's inlay and presses. */
  fun click(project: Project, argument: String, x: Int) {
    val editor = openFile(project, argument, null)
    val lineEnd = editor.document.getLineEndOffset(editor.caretModel.logicalPosition.line)
    val inlay = editor.inlayModel.getAfterLineEndElementsInRange(lineEnd, lineEnd).firstOrNull()
    val bounds = inlay?.bounds ?: Rectangle(editor.offsetToXY(lineEnd), Dimension(0, editor.lineHeight))
    val point = Point(bounds.x + x, bounds.y + bounds.height / 2)
    val under = inlay?.takeIf { bounds.contains(point) }
    fun event(id: Int) = EditorMouseEvent(editor, MouseEvent(editor.getComponent(), id, 0, 0, point.x, point.y, 1, false), under)
    mouseMotionListeners.extensionList.forEach { it.mouseMoved(event(MouseEvent.MOUSE_MOVED)) }
    val press = event(MouseEvent.MOUSE_PRESSED)
    mouseListeners.extensionList.forEach { it.mousePressed(press) }
    ApplicationManager.getApplication().waitForQueuedWork()
    println("CLICK x=$x on=${if (under != null) "inlay" else "text"} consumed=${press.isConsumed}")
  }

  /** Prints each colour settings page: its attributes, its demo text's tags and the demo text. */
  fun printColorPages() {
    PluginXml.createExtensions("colorSettingsPage").map { it as ColorSettingsPage }.forEach { page ->
      println("COLORS ${page.getDisplayName()}")
      page.getAttributeDescriptors().forEach { println("ATTRIBUTE ${it.displayName} = ${it.key}") }
      page.getAdditionalHighlightingTagToDescriptorMap()?.forEach { (tag, key) -> println("TAG $tag = $key") }
      page.getDemoText().trimEnd().lines().forEach { println("DEMO $it") }
    }
  }

  fun perform(gesture: List<String>) {
    require(gesture.size >= 2) { "a gesture is <repo> <verb> <args...>" }
    val project = openProject(gesture[0])
    val args = gesture.drop(2)
    when (gesture[1]) {
      "action" -> performAction(project, args[0], args.getOrNull(1))
      "console" -> printToConsole(project, args[0])
      "tree" -> printTree(project)
      "widget" -> showWidgets(project)
      "git" -> runGit(project, args)
      "commit" -> commit(project, args.joinToString(" "))
      "open" -> openFile(project, args[0], args.getOrNull(1))
      "click" -> click(project, args[0], args[1].toInt())
      "settings" -> SettingsDialog.perform(project, args)
      "colors" -> printColorPages()
      else -> error("unknown gesture ${gesture[1]}")
    }
    ApplicationManager.getApplication().waitForQueuedWork()
  }
}

fun main(args: Array<String>) {
  val gestures = mutableListOf(mutableListOf<String>())
  args.forEach { if (it == "--") gestures.add(mutableListOf()) else gestures.last().add(it) }
  gestures.filter { it.isNotEmpty() }.forEach(Host::perform)
}
