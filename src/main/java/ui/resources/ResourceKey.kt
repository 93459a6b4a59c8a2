/*
 * Combines a resource id and a Resources.Theme into a key compared by value. The same id under two
 * Theme objects that are not equal gives two distinct keys, and hashCode uses the same two fields
 * as equals.
 */
package ui.resources

import android.content.res.Resources

class ResourceKey(val resourceId: Int, val theme: Resources.Theme) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceKey) return false
        if (theme != other.theme) return false
        if (resourceId != other.resourceId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = theme.hashCode()
        result = 31 * result + resourceId
        return result
    }

    override fun toString(): String = "Key(theme=$theme, id=$resourceId)"
}
