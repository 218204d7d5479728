package app.coroutines

import coroutinecontext.CoroutineElement
import functions.DecorationSpec

// Adds one to the count for each folded element
object CountFolder : DecorationSpec<Int, CoroutineElement?, Int> {

    override fun invoke(acc: Int, element: CoroutineElement?): Int {
        // The element is ignored, so null elements are counted too.
        return acc + 1
    }

}
