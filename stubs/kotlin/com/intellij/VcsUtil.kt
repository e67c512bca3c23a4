// Stand-in for the IntelliJ Platform VcsUtil (not the real platform).
package com.intellij.vcsUtil

import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vfs.VirtualFile
import java.io.File

object VcsUtil {
  @JvmStatic
  fun getFilePath(parent: VirtualFile, relativePath: String): FilePath = FilePath(File(parent.path, relativePath).path)

  @JvmStatic
  fun getFilePath(file: VirtualFile): FilePath = FilePath(file.path)
}
