/*
 * A serializable holder for one mutable value; toString prints the value, or "null" when it is
 * null.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

public final class p_2 implements Serializable
{
    public Object m;

    public String toString()
    {
        return String.valueOf(m);
    }
}
