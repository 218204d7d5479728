/*
 * An unbound reference to the dataStore property, whose getter takes a Context and returns a
 * DataStore. computeReflected returns the reference itself. invoke calls b and then executes throw
 * null, which throws NullPointerException, so invoke never returns a value.
 */
package kotlin.jvm.internal;

import reflect.ReceiverProperty;
import reflect.ReflectedCallable;

public final class l_2 extends m_2 implements ReceiverProperty
{
    public l_2(Class declaringClass)
    {
        super(0, declaringClass, b_2.NO_RECEIVER, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
    }

    public ReflectedCallable computeReflected()
    {
        q_2.a.getClass();
        return this;
    }

    public void b()
    {
        ((l_2)(ReceiverProperty)getReflected()).b();
    }

    public Object invoke(Object first, Object second)
    {
        b();
        throw null;
    }
}
