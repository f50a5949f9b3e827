/*
 * Base for list subscribers: completion does nothing and errors go to ErrorReporter, so subclasses
 * need only onNext.
 */
package com.obvonix.sasabus.util.rx

import com.obvonix.sasabus.util.ErrorReporter
import rx.Subscriber

/**
 * Subscriber of a list whose errors go to ErrorReporter.
 */
abstract class ListSubscriber<T> : Subscriber<List<T>>() {

    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        ErrorReporter.report(e)
    }
}
