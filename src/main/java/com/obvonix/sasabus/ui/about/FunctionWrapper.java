package com.obvonix.sasabus.ui.about;

import kotlin.jvm.functions.Function1;

import rx.functions.Func1;

/**
 * Lets a Kotlin Function1 be used where an RxJava Func1 is expected.
 */
final class FunctionWrapper implements Func1 {
    private final Function1 function;

    FunctionWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object call(Object obj) {
        return function.invoke(obj);
    }
}
