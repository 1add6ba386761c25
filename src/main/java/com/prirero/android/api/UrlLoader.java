/*
 * Holds a URL and its request headers as public fields. The constructor calls
 * ObjectMapperFactory.getObjectMapper() and discards the result before storing them.
 */
package com.prirero.android.api;

import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.util.Map;

public class UrlLoader {

    public String url;
    public Map<String, String> headers;

    public UrlLoader(String url, Map<String, String> headers) {
        ObjectMapperFactory.getObjectMapper();

        this.url = url;
        this.headers = headers;
    }

    /**
     * IOException subtype that adds no fields or constructors beyond the default.
     */
    public static class HttpException extends IOException {
        private static final long serialVersionUID = -8862813792689834325L;

    }
}
