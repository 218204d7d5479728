/*
 * Wraps a Java class as a class reference with no full reflection behind it. a() returns the
 * wrapped class, equality and hash follow that class, and toString appends a note that Kotlin
 * reflection is not available.
 */
package kotlin.jvm.internal;

public final class k_2 implements c_2
{
    public final Class m;

    public k_2(Class jClass)
    {
        i_2.e(jClass, "jClass");
        m = jClass;
    }

    public Class a()
    {
        return m;
    }

    public boolean equals(Object other)
    {
        return other instanceof k_2 && i_2.a(m, ((k_2)other).m);
    }

    public int hashCode()
    {
        return m.hashCode();
    }

    public String toString()
    {
        return m.toString() + " (Kotlin reflection is not available)";
    }
}
