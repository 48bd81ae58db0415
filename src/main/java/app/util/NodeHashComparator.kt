/*
 * Orders TreeNodes by ascending depth and breaks ties by hashCode, so nodes with equal depth and
 * equal hash compare as equal.
 */
package app.util

class NodeHashComparator : Comparator<Any?> {

    override fun compare(left: Any?, right: Any?): Int {
        val leftNode = left as TreeNode
        val rightNode = right as TreeNode
        val byDepth = leftNode.depth.compareTo(rightNode.depth)
        if (byDepth == 0) {
            return leftNode.hashCode().compareTo(rightNode.hashCode())
        }
        return byDepth
    }

}
