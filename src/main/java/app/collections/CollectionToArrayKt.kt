/*
 * Copies a collection into an array, reusing the given array when it is large enough and otherwise
 * allocating one with the same component type. If iteration yields more elements than size
 * reported, the array grows; if fewer, it is trimmed or null-terminated.
 */
package app.collections

import java.util.Arrays

private val EMPTY = arrayOf<Any?>()

@JvmOverloads
fun Collection<*>.toArray(array: Array<Any?> = EMPTY): Array<Any?> {
  return (if (size == 0) {
    if (array.isNotEmpty()) array[0] = null
    array
  } else {
    val iterator = iterator()
    if (iterator.hasNext()) {
      var size = this.size
      var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
      var i = 0
      while (true) {
        result.set(i++, iterator.next())
        if (i >= result.size) {
          if (!iterator.hasNext()) return result
          // Grows by about half, e.g. i = 4 gives 13 ushr 1 = 6.
          var newSize = (i * 3 + 1) ushr 1
          if (newSize <= i) {
            if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
            newSize = Int.MAX_VALUE - 2
          }
          result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
          return if (result === array) array.also { it[i] = null } else Arrays.copyOf(result, i)
        }
      }
    } else {
      if (array.isNotEmpty()) array[0] = null
      array
    }
  }) as Array<Any?>
}
