package kotlin.jvm.internal;

import reflect.KotlinClass;

// Gives access to the Java class behind a Kotlin class reference.
public interface c_2 extends KotlinClass
{
    /**
     * This is never null in k_2, whose constructor rejects a null class.
     */
    Class a();
}
