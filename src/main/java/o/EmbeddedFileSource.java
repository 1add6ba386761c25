package o;

public interface EmbeddedFileSource {
    /**
     * Returns the embedded file named fileName asynchronously, with the encryption flag.
     */
    AsyncResult<EmbeddedFile> getEmbeddedFileWithFileNameAsync(String fileName, boolean encrypted);
}
