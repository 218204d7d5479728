/*
 * Reads a reader's lines lazily, one line ahead. hasNext buffers the next line in nextValue and
 * next returns it and clears it, so repeated hasNext calls read nothing extra.
 */
package app.text

class LineIterator(lineSource: LineSource) : MutableIterator<String?> {
    var closed: Boolean = false
    val lineSource: LineSource = lineSource
    var nextValue: String? = null
    override fun hasNext(): Boolean {
        // Once readLine returns null, closed stays true and the reader is never read again.
        if (this.nextValue == null && !this.closed) {
            this.nextValue = this.lineSource.reader.readLine()
            if (this.nextValue == null) {
                this.closed = true
            }
        }
        return this.nextValue != null
    }

    override fun next(): String {
        if (this.hasNext()) {
            val value: String? = this.nextValue
            this.nextValue = null
            return value!!
        } else {
            throw NoSuchElementException()
        }
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
