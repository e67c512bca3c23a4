/*
 * Sends repository type updates to listeners on the config update topic and lets a project
 * subscribe listeners to it. Publishing goes through the publish callback of ProjectMessages,
 * which hands over a message bus. Subscribing returns the bus connection as a Disposable, and
 * disposing it stops delivery to that listener.
 */
package dravovex.calledor.config.events

import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import dravovex.calledor.PluginLogs
import dravovex.calledor.ProjectMessages

object ConfigUpdatePublisher {
    private val LOG: Logger = PluginLogs.configLogger()

    fun publishUpdate(repoTypeUpdate: RepoTypeUpdate) {
        // When no ProjectMessages instance is available, the update is dropped without logging.
        ProjectMessages.getInstance()?.let {
            if (LOG.isTraceEnabled) LOG.trace("Publish repo type update $repoTypeUpdate")
            it.publish { messageBus ->
                messageBus.syncPublisher(ConfigUpdateListener.topic).onRepoTypeUpdate(repoTypeUpdate)
            }
        }
    }

    fun subscribe(project: Project, listener: ConfigUpdateListener): Disposable {
        val connection = project.messageBus.connect()
        connection.subscribe(ConfigUpdateListener.topic, listener)
        return connection
    }
}
