package dravovex.calledor.nav.codecommit

/**
 * The line selection of a console browse URL: line 12 becomes "&lines=12-12", appended after the
 * region parameter.
 */
internal object RegionFunction : (Int) -> String {

  override operator fun invoke(line: Int): String = "&lines=$line-$line"

}
