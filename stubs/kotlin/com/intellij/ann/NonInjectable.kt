// Stand-in for the IntelliJ Platform (not the real platform): marks a constructor the container skips.
package com.intellij.serviceContainer

@Target(AnnotationTarget.CONSTRUCTOR)
annotation class NonInjectable
