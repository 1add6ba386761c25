/*
 * Interface for a stream with its content type and a method returning a section entry.
 */
package app;

import java.io.InputStream;

public interface DataSource {
    InputStream getInputStream();

    String getContentType();

    ContentReader.Section.Entry readNext();
}
