package dravovex.calledor.repo

/**
 * Repository names for a notification: the first ones, then how many more there are.
 */
object RepositoryNames {
  private const val SHOWN = 5

  fun fromNames(names: List<String>): String {
    val shown = names.take(SHOWN).joinToString(", ")
    return if (names.size > SHOWN) "$shown and ${names.size - SHOWN} more" else shown
  }
}
