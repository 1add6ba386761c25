/*
 * Looks up an embedded file by name, delivering it through an RxJava Observable.
 */
package o;

import io.reactivex.Observable;

public interface EmbeddedFileSource {
    Observable<EmbeddedFile> getEmbeddedFileWithFileNameAsync(String fileName, boolean encrypted);
}
