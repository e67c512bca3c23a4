/*
 * Defines the message-bus topic for configuration UI updates, with a no-op default handler that
 * listeners may override.
 */
package dravovex.calledor.config.events

import com.intellij.util.messages.Topic

interface ConfigUpdateListener {
    companion object {
        val topic: Topic<ConfigUpdateListener> = Topic.create(
            "config ui updates", ConfigUpdateListener::class.java)
    }

    fun onRepoTypeUpdate(repoTypeUpdate: RepoTypeUpdate) {}
}
