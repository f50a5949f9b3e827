/*
 * Offers two helpers: inflating a layout into a ViewGroup, and turning a BufferedReader into a
 * lazy line Iterator. The iterator always holds one line read ahead, so hasNext only inspects that
 * buffered line while next hands it out and reads the following one. Reading the same reader
 * elsewhere while iterating would shift which lines the iterator sees.
 */
package com.obvonix.sasabus.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CoreUtilsKt {

    /**
     * Inflates the given layout with this viewGroup as its parent
     *
     * @param layoutId id of layout to inflate.
     * @param attachToRoot whether the inflated layout is attached to the viewGroup
     * @return The inflated [View]
     */
    public static final View inflate(ViewGroup receiver, int layoutId, boolean attachToRoot) {
        // Passing the receiver as root lets the parent supply layout params even when not
        // attaching; with attachToRoot true, inflate returns the receiver itself, not the new
        // child.
        View inflate = LayoutInflater.from(receiver.getContext()).inflate(layoutId, receiver, attachToRoot);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "LayoutInflater.from(cont…utId, this, attachToRoot)");
        return inflate;
    }

    public static /* synthetic */ View inflate$default(ViewGroup receiver, int i, boolean z, int i2, Object obj) {
        // Bit 2 of the mask marks attachToRoot as omitted, so a mask of 2 gives false whatever z
        // holds.
        return CoreUtilsKt.inflate(receiver, i,(i2 & 2) != 0 ? false : z);
    }

    public static final Iterator<String> lines(BufferedReader lines) throws IOException {
        Intrinsics.checkParameterIsNotNull(lines, "$receiver");
        return new Iterator<String>() {
            // The first line is read at construction, so an IOException there leaves lines()
            // itself, and an empty reader yields an iterator whose hasNext is false at once.
            private String nextLine = lines.readLine();

            @Override
            public boolean hasNext() {
                return nextLine != null;
            }

            public String readNext() {
                try {
                    if (nextLine==null) {
                        throw new NoSuchElementException();
                    }
                    String result = nextLine;
                    // The lookahead read happens after the current line is kept; an IOException
                    // here reaches the caller of next() undeclared.
                    nextLine = lines.readLine();
                    Intrinsics.checkExpressionValueIsNotNull((Object)result, "result");
                    return result;
                } catch (Throwable thrown) {
                    // rethrow never returns normally; the throw keyword only satisfies the
                    // compiler's flow check.
                    throw rethrow(thrown);
                }
            }

            public String next() {
                return readNext();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            // Rethrows checked exceptions such as IOException without declaring them
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The cast to T is erased at run time, so a checked exception passes through
                // unwrapped.
                throw (T) thrown;
            }
        };
    }
}
