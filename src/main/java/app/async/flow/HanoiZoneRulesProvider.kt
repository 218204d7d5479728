/*
 * Answers rule lookups for "Asia/Hanoi" only, by calling k_2.a with "Asia/Bangkok"; any other ID
 * throws i_2.
 */
package app.async.flow

import c4.h_2
import c4.i_2
import c4.k_2

class HanoiZoneRulesProvider : k_2(){
    override fun b(s: String?, useCache: Boolean): h_2 {
        return when(s){
            // Asia/Hanoi is served with the rules of Asia/Bangkok
            "Asia/Hanoi" -> k_2.a("Asia/Bangkok", useCache) !!
            else -> throw i_2("Unknown time-zone ID: $s")
        }
    }

    /**
     * Returns exactly one ID, the only one b accepts.
     */
    override fun c(): Set<String>{
        return mutableSetOf("Asia/Hanoi")
    }
}
