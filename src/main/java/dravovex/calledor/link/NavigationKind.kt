/*
 * Link kinds; the provider parses paths and line fragments only for BROWSE.
 */
package dravovex.calledor.link

enum class NavigationKind {
    PR, BROWSE
}
