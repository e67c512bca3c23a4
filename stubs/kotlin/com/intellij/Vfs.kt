// Stand-in for the IntelliJ Platform virtual file system (not the real platform): VirtualFile over
// the local file system.
package com.intellij.openapi.vfs

import java.io.File

class VirtualFile(file: File) {
  private val file: File = file.absoluteFile.normalize()
  val path: String get() = file.path
  val name: String get() = file.name
  fun findFileByRelativePath(relativePath: String): VirtualFile? =
    File(file, relativePath).takeIf { it.exists() }?.let(::VirtualFile)
  fun toFile(): File = file

  override fun equals(other: Any?): Boolean = other is VirtualFile && other.file == file
  override fun hashCode(): Int = file.hashCode()
  override fun toString(): String = "file://$path"
}

object VfsUtilCore {
  /** The path of file below ancestor, joined with separator; null when file is not below it. */
  @JvmStatic
  fun findRelativePath(ancestor: VirtualFile, file: VirtualFile, separator: Char): String? {
    val relative = file.toFile().relativeToOrNull(ancestor.toFile()) ?: return null
    if (relative.path.startsWith("..")) return null
    return relative.invariantSeparatorsPath.replace('/', separator)
  }
}
