/*
 * A function type that also reports its arity, its parameter count.
 */
package kotlin.jvm.internal;

import functional.FunctionBase;

public interface f_2 extends FunctionBase
{
    int getArity();
}
