package dravovex.calledor.config

import dravovex.calledor.MessageBundle
import dravovex.calledor.model.config.AuthorNameType
import dravovex.calledor.model.config.BlameDateTimeSource

/** How author name types are named on the settings pages. */
object AuthorNameLabels {
  fun label(type: AuthorNameType): String = MessageBundle.message("authorNameType.${type.name.lowercase()}")
}

/** How date sources are named on the settings pages. */
object DateTimeSourceLabels {
  fun label(source: BlameDateTimeSource): String = MessageBundle.message("blameDateTimeSource.${source.name.lowercase()}")
}
