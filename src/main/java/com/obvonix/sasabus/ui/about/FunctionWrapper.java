package com.obvonix.sasabus.ui.about;

import kotlin.jvm.functions.Function1;

import stream.functions.UnaryFunction;

/**
 * Lets a Kotlin Function1 be used where a UnaryFunction is expected.
 */
final class FunctionWrapper implements UnaryFunction {
    private final Function1 function;

    FunctionWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return function.invoke(obj);
    }
}
