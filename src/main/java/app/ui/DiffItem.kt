/*
 * Base for list items that decide their own identity and content equality.
 */
package app.ui

abstract class DiffItem {
    abstract fun areItemsTheSame(other: DiffItem): Boolean
    abstract fun areContentsTheSame(other: DiffItem): Boolean
}
