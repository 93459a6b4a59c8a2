/*
 * Pairs an ImageVector with an Int of flags and gives the pair value equality: two entries are
 * equal exactly when both fields are equal. hashCode mixes the same two fields, so equal entries
 * hash alike.
 */
package ui.resources

import androidx.compose.ui.graphics.vector.ImageVector

class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageVectorEntry) return false
        if (imageVector != other.imageVector) return false
        if (configFlags != other.configFlags) return false
        return true
    }

    override fun hashCode(): Int {
        var result = imageVector.hashCode()
        result = 31 * result + configFlags
        return result
    }

    override fun toString(): String =
        "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
}
