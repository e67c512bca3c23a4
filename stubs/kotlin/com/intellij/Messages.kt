// Stand-in for the IntelliJ Platform message bus (not the real platform): topics, publishers and
// connections, delivered synchronously to every subscriber.
package com.intellij.util.messages

import java.lang.reflect.Proxy

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>) {
  override fun toString(): String = displayName

  companion object {
    @JvmStatic
    fun <L : Any> create(displayName: String, listenerClass: Class<L>): Topic<L> = Topic(displayName, listenerClass)
  }
}

class MessageBus {
  private val listeners = mutableMapOf<Topic<*>, MutableList<Any>>()

  @Synchronized
  private fun handlers(topic: Topic<*>): List<Any> = listeners[topic].orEmpty().toList()

  @Suppress("UNCHECKED_CAST")
  fun <L : Any> syncPublisher(topic: Topic<L>): L {
    return Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { _, method, args ->
      if (method.declaringClass == Any::class.java) return@newProxyInstance null
      handlers(topic).forEach { method.invoke(it, *(args ?: emptyArray())) }
      null
    } as L
  }
}
