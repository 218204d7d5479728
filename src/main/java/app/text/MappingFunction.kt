/*
 * Packs several one-argument callbacks into one function type, chosen by action. They append a
 * line to a list, extract from a token with a pattern, record a failure and release a file path,
 * complete a completion, or render a collection element.
 */
package app.text

import collections.BaseCollection
import store.Alignment
import store.ErrorResult
import strings.StringUtils
import sync.Completion
import tokens.Token

/**
 * One-argument function whose behaviour is selected by [action]; [target] is the captured value.
 */
class MappingFunction(val target: Any, val action: Int) :
    (Any?) -> Any {
    override fun invoke(obj: Any?): Any {
        when (action) {
            0 -> {
                val line = obj as String
                val lines = target as ArrayList<String>
                lines.add(line)
            }
            1 -> {
                val token = obj as Token
                val regex = target as String
                return StringUtils.extract(regex, token)
            }
            2 -> {
                val cause = obj as Throwable?
                val enc = target as Alignment
                if (cause != null) {
                    enc.state.setValue(ErrorResult(cause))
                }
                // The path is released whether or not a cause came in, so success and failure both
                // free it.
                synchronized(Alignment.activePathsLock) {
                    Alignment.activePaths.remove(enc.file().absolutePath)
                }
            }
            3 -> {
                // The throwable is ignored, and the completion finishes either way.
                obj as Throwable?
                val completion = target as Completion<*>
                completion.complete()
            }
            else -> {
                // Comparing by identity stops a collection that contains itself from recursing
                // while being printed.
                return if (obj === target as BaseCollection<*>) {
                    "(this Collection)"
                } else {
                    obj.toString()
                }
            }
        }
        // Actions 0, 2 and 3 return Unit. Only action 1 and the default branch return a computed
        // value.
        return Unit
    }
}
