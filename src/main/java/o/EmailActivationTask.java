/*
 * Sends an e-mail activation request to the backend from a background task and returns either a
 * DsEmailActivationResponse or a BackEndException. doInBackground hands its arguments to
 * requestActivation, which builds a JSON body from the e-mail, language, branding, scheme and
 * page. It posts that body and passes the response to handleResponse. Successful replies are
 * parsed by parseResponse. Failures are mapped to an error code and message key, first by the
 * service's error_code and otherwise by HTTP status.
 */
package o;

import common.ErrorLogger;
import com.prirero.android.activation.data.DsEmailActivationResponse;
import com.prirero.android.dto.ServiceErrorInfo;
import com.prirero.android.tasks.BackEndTask;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import common.HttpRequest;
import common.UrlUtils;
import okhttp3.Response;

public class EmailActivationTask extends BackEndTask {
    /**
     * Read once when the class is initialized, so later changes to AppConfig's instance are not
     * seen here.
     */
    private static AppConfig source = AppConfig.getInstance();

    @Override
    public Object doInBackground(Object[] args) throws Exception {
        return requestActivation(args);
    }

    /**
     * args[0] is the e-mail, with null becoming an empty string, and args[1] is the page value.
     * Fewer than two arguments throws ArrayIndexOutOfBoundsException.
     */
    private DsEmailActivationResponse requestActivation(Object... args) throws Exception {
        String email = args[0] == null ? "" : args[0].toString();

        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        body.put("language", LocaleUtils.getLanguage());
        body.put("branding", source.branding());
        body.put("scheme", source.scheme());
        body.put("page", args[1]);
        Response response;
        try {
            // The directory backend's e-mail activation call.
            response = new HttpRequest(UrlUtils.baseUrl() + "activation/email")
                    .post(ObjectMapperFactory.getObjectMapper().writeValueAsBytes(body));
        } catch (IOException e) {
            // Connection failures become a BackEndException keyed to a connectivity message, with
            // the IOException passed along.
            throw new BackEndException("instantiation.activation_connectivity_problem", e);
        }

        return handleResponse(response);
    }

    /**
     * Every non-successful reply throws, so a returned value always comes from parseResponse.
     */
    private static DsEmailActivationResponse handleResponse(Response response) throws BackEndTask.BackEndException {
        if (response == null || !response.isSuccessful()) {
            ErrorLogger.logError("Error from DS. Status code: " + response.code() + ", status : " + response.message());

            String responseStr = null;
            try {
                responseStr = response.body().string();
            } catch (IOException e) {
                ErrorLogger.log("Unable to get response string", e);
            }
            // If the body could not be read, responseStr stays null and is passed to
            // fromErrorResponse as null.
            ServiceErrorInfo errorInfo = ServiceErrorInfo.fromErrorResponse(responseStr);
            Number errorCode = errorInfo.getErrorCode();
            if (errorCode != null) {
                ErrorLogger.logError("Error from DS. 'error_code' = " + errorCode + ", text = " + errorInfo.getErrorText());
                int code = errorCode.intValue();
                // Service codes 1707 and 1702 keep their own number. 2002 is reported as 1134 with
                // the e-mail-not-found key, the same as an HTTP 404. Any other code passes through
                // with the assistance key.
                if (code == 1707) {
                    throw new BackEndTask.BackEndException(1707, "account.email.unknown_email");
                } else if (code == 2002) {
                    throw new BackEndTask.BackEndException(1134, "instantiation.email_not_found");
                } else if (code == 1702) {
                    throw new BackEndTask.BackEndException(1702, "account.email.token_failed");
                } else {
                    throw new BackEndTask.BackEndException(errorCode.intValue(), "instantiation.activation_assistance");
                }
            } else {
                // Without an error_code, the HTTP status picks the code: 404 gives 1134, 400 gives
                // 1135, 500 gives 1131, 502 gives 1133, 504 gives 1130, and any other status gives
                // 1132.
                int responseCode = response.code();
                if (responseCode == 404) {
                    throw new BackEndTask.BackEndException(1134, "instantiation.email_not_found");
                } else if (responseCode == 400) {
                    throw new BackEndTask.BackEndException(1135, "instantiation.email_not_found");
                } else if (responseCode == 500) {
                    throw new BackEndTask.BackEndException(1131, "instantiation.activation_assistance");
                } else if (responseCode == 502) {
                    throw new BackEndTask.BackEndException(1133, "instantiation.activation_assistance");
                } else if (responseCode == 504) {
                    throw new BackEndTask.BackEndException(1130, "instantiation.activation_assistance");
                } else {
                    throw new BackEndTask.BackEndException(1132, "instantiation.activation_assistance");
                }
            }
        } else {
            return parseResponse(response);
        }
    }

    /**
     * An unreadable or unparsable body is logged and replaced by an empty
     * DsEmailActivationResponse, so the caller gets a non-null result instead of an exception.
     */
    private static DsEmailActivationResponse parseResponse(Response response) {
        DsEmailActivationResponse dsResponse = null;

        try {
            dsResponse = ObjectMapperFactory.getObjectMapper().readValue(response.body().bytes(), DsEmailActivationResponse.class);
        } catch (IOException e) {
            ErrorLogger.logException(e);
            dsResponse = new DsEmailActivationResponse("", new HashMap<>(), false);
        }

        return dsResponse;
    }

}
