/*
 * Wraps DrawingWarning's create operation as a Function2, so a message string and a throwable can
 * be passed to generic two-argument callers.
 */
package com.dalsalor.drawtheflag.widget.view;

import errors.DrawingWarning;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import x7.g_2;

public final class WarningFactory extends g_2 implements Function2 {
    public WarningFactory(DrawingWarning.Companion receiver) {
        super(2, receiver, DrawingWarning.Companion.class, "create", "create(Ljava/lang/String;Ljava/lang/Throwable;)Lcom/dalsalor/drawtheflag/exception/DrawingWarning;");
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Arguments of the wrong type fail these casts with ClassCastException.
        String p02 = (String) p0;
        Throwable p12 = (Throwable) p1;
        // Only the message is checked for null; the throwable may be null.
        Intrinsics.checkNotNullParameter(p02, "p0");
        ((DrawingWarning.Companion) k).getClass();
        return DrawingWarning.Companion.create(p02, p12);
    }
}
