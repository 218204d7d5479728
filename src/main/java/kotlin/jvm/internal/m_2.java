/*
 * Base for property references: owner, name and signature identify a property, and compute goes to
 * the superclass unless m is set. getReflected rejects a computed result that is the reference
 * itself, since that means no reflected form exists. toString falls back to a plain description in
 * that same case.
 */
package kotlin.jvm.internal;

import reflect.ReflectedCallable;
import reflect.ReflectedProperty;
import support.ReflectionUnsupportedError;

public abstract class m_2 extends b_2 implements ReflectedProperty
{
    // Whether this refers to a synthetic Java property; always false here.
    public final boolean m;

    public m_2(int flags, Class declaringClass, Object receiver, String name, String signature)
    {
        // Only bit 0 of flags becomes the boolean passed up: flags of 1 or 3 give true, and 0 or 2
        // give false.
        super(receiver, declaringClass, name, signature, (flags & 1) == 1);
        m = false;
    }

    public ReflectedProperty getReflected()
    {
        if (m)
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
        ReflectedCallable reflected = compute();
        if (reflected == this)
            throw new ReflectionUnsupportedError(0);
        return (ReflectedProperty)reflected;
    }

    public ReflectedCallable compute()
    {
        if (m)
            return this;
        else
            return super.compute();
    }

    public boolean equals(Object obj)
    {
        if (obj == this)
            return true;
        if (obj instanceof m_2)
        {
            m_2 propertyreference = (m_2)obj;
            return getOwner().equals(propertyreference.getOwner()) && getName().equals(propertyreference.getName()) && getSignature().equals(propertyreference.getSignature()) && i_2.a(getBoundReceiver(), propertyreference.getBoundReceiver());
        }
        // Any other property is compared with this reference's computed form, through that
        // property's own equals.
        if (obj instanceof ReflectedProperty)
            return obj.equals(compute());
        else
            return false;
    }

    public int hashCode()
    {
        // The bound receiver is left out, which still agrees with equals. For owner, name and
        // signature hashes of 1, 2 and 3, the result is 31 × (31 × 1 + 2) + 3 = 1026.
        return (31 * (31 * getOwner().hashCode() + getName().hashCode()) + getSignature().hashCode());
    }

    public String toString()
    {
        ReflectedCallable reflected = compute();
        if (reflected != this)
            return reflected.toString();
        else
            return (new StringBuilder("property ")).append(getName()).append(" (Kotlin reflection is not available)").toString();
    }
}
