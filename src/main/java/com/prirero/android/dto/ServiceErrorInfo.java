package com.prirero.android.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.io.Serializable;

import common.ErrorLogger;

/**
 * Error info DTO for parsing errors returned by web services
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
public class ServiceErrorInfo implements Serializable {

    private static final long serialVersionUID = 8864845309405215121L;

    /**
     * Null state object for returning when reading from error stream fails
     */
    public static ServiceErrorInfo nullStateObject = new ServiceErrorInfo();

    /**
     * Error details payload
     */
    protected String errorText = null;

    /**
     * Error identifier
     */
    protected Integer errorCode = null;

    /**
     * Create and initialise an instance of ServiceErrorInfo from a JSON object representation of an
     * error returned by a web service
     * @param errorResponse JSON object representation of the error
     * @return ServiceErrorInfo instance matching description in JSON object, or the null state
     * object if the response is null or cannot be parsed
     */
    public static ServiceErrorInfo fromErrorResponse(final String errorResponse) {
        // Null input and parse failures both return the same shared object, so callers can compare
        // against nullStateObject.
        if (errorResponse == null) {
            return nullStateObject;
        }
        try {
            return ObjectMapperFactory.getObjectMapper().readValue(
                    errorResponse,
                    ServiceErrorInfo.class
            );
        } catch (IOException jsonException) {
            ErrorLogger.log("Unable to parse server error response", jsonException);
            return nullStateObject;
        }
    }

    @JsonIgnore
    public boolean isErrorCodePresent() {
        return (errorCode != null);
    }

    @JsonProperty("error_code")
    public Integer getErrorCode() {
        return errorCode;
    }

    /**
     * Takes an int, so deserialisation fails with an IOException when error_code is JSON null
     * rather than leaving it null.
     */
    public void setErrorCode(int code) {
        errorCode = code;
    }

    @JsonProperty("error")
    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    @Override
    public String toString() {
        return "ServiceErrorInfo{" +
                "errorText='" + errorText + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }

}
