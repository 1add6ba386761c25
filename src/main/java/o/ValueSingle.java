/*
 * Single that emits one fixed value to each subscriber at once. It also exposes that value
 * synchronously through call() for operators that check for ScalarCallable.
 */
package o;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.internal.fuseable.ScalarCallable;

public final class ValueSingle<T> extends Single<T> implements ScalarCallable<T> {
    private T value;

    public ValueSingle(T value) {
        this.value = value;
    }

    @Override // o.SingleBase
    public final void subscribeActual(SingleObserver<? super T> observer) {
        // onSubscribe must come before onSuccess under the Single protocol. The empty disposable
        // means disposing has no effect.
        observer.onSubscribe(EmptyDisposable.INSTANCE);
        observer.onSuccess(this.value);
    }

    @Override // o.ScalarSupplier
    public final T call() {
        return this.value;
    }
}
