/*
 * Shortcut constructors for the superclass: the first passes b_2.NO_RECEIVER as the receiver with
 * the given flags, and the second binds the given receiver with flags 0.
 */
package kotlin.jvm.internal;

public abstract class h_2 extends g
{
    public h_2(int arity, Class owner, String name, String signature, int flags)
    {
        super(arity, b_2.NO_RECEIVER, owner, name, signature, flags);
    }

    public h_2(int arity, Class owner, Object receiver, String name, String signature)
    {
        super(arity, receiver, owner, name, signature, 0);
    }
}
