/*
 * Jackson model of the login configuration, filled field by field: each private field takes the
 * JSON key named in its @JsonProperty, unknown keys are ignored at every level, and the getters
 * hand back what was read. Nested types describe one page (ActivationType), its inputs (Field),
 * select choices (Value) and footer links (Footer), each declared Serializable. Type maps
 * constants to string ids, and FieldType.fromString reads a field's type string; neither is
 * applied while parsing, so the type fields of pages and inputs stay plain strings.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The login configuration the directory server sends: its pages (one per activation type), footers, notices and texts. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivationInfo implements Serializable {

    /**
     * Each constant carries its string id from the constructor, e.g. StandardPlus.id is
     * "standard_plus"; nothing here turns a string back into a constant.
     */
    public enum Type {
        Standard("standard"),
        StandardPlus("standard_plus"),
        AccountLogin("account_login"),
        PublicLogin("public_login"),
        ThirdPartyLogin("third_party_login"),
        Sso("sso"),
        PublicApp("public_app");

        /**
         * Public and final, so it can be read directly or through getId, and both give the same
         * value.
         */
        public final String id;

        Type(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * The initializer covers only a missing key: an absent "pages" leaves the empty list, while an
     * explicit null in the JSON sets the field to null.
     */
    @JsonProperty("pages") private List<ActivationType> pages = new ArrayList<>();
    /**
     * LinkedHashMap keeps the keys in the order read; values are typed Object, so nested objects,
     * arrays and scalars arrive as whatever untyped Jackson parsing yields (maps, lists, strings,
     * numbers, booleans).
     */
    @JsonProperty("i18n") private Map<String, Object> i18n = new LinkedHashMap<>();
    /**
     * Primitive booleans default to false when their key is missing, so every flag here is off
     * unless the server sets it.
     */
    @JsonProperty("universalAppMode") private boolean universalAppMode;
    @JsonProperty("publicApp") private boolean publicApp;
    @JsonProperty("publicAppUrl") private String publicAppUrl;
    /**
     * Footers are null when the server sends none.
     */
    @JsonProperty("leftFooter") private Footer leftFooter;
    @JsonProperty("rightFooter") private Footer rightFooter;
    @JsonProperty("showFoss") private boolean showFoss;
    @JsonProperty("hideLegals") private boolean hideLegals;
    /**
     * Kept apart from the per-page requireLegalConsent in ActivationType; this class does not
     * combine the two.
     */
    @JsonProperty("requireLegalConsent") private boolean requireLegalConsent;
    @JsonProperty("noticesHtml") private String noticesHtml;

    /**
     * Getters return the stored objects themselves, so a caller that changes the list or the map
     * changes this instance.
     */
    public List<ActivationType> getPages() { return pages; }
    public Map<String, Object> getI18n() { return i18n; }
    public boolean getUniversalAppMode() { return universalAppMode; }
    public boolean getPublicApp() { return publicApp; }
    public String getPublicAppUrl() { return publicAppUrl; }
    public Footer getLeftFooter() { return leftFooter; }
    public Footer getRightFooter() { return rightFooter; }
    public boolean getShowFoss() { return showFoss; }
    public boolean getHideLegals() { return hideLegals; }
    public boolean getRequireLegalConsent() { return requireLegalConsent; }
    public String getNoticesHtml() { return noticesHtml; }

    /** One page of the login storybook: how one activation type is shown and where it posts. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ActivationType implements Serializable {
        /**
         * A plain string, not a Type constant, so unknown type names are kept exactly as sent.
         */
        @JsonProperty("type") private String type;
        @JsonProperty("title") private String title;
        @JsonProperty("text") private String text;
        @JsonProperty("endpoint") private String endpoint;
        @JsonProperty("noticesHtml") private String noticesHtml;
        @JsonProperty("requireLegalConsent") private boolean requireLegalConsent;
        /**
         * Inputs keyed as in the JSON, in the order read; Field.compareTo orders the values by
         * their order field, independent of this map's key order.
         */
        @JsonProperty("form") private Map<String, Field> form = new LinkedHashMap<>();
        /**
         * A single Field read from its own key, outside the form map.
         */
        @JsonProperty("paxField") private Field paxField;
        @JsonProperty("activationButtonTitle") private String activationButtonTitle;
        @JsonProperty("activationListTitle") private String activationListTitle;
        @JsonProperty("continueLabel") private String continueLabel;
        @JsonProperty("loginButtonTitle") private String loginButtonTitle;
        @JsonProperty("signUpButtonTitle") private String signUpButtonTitle;
        @JsonProperty("passwordLabel") private String passwordLabel;
        @JsonProperty("confirmPasswordLabel") private String confirmPasswordLabel;
        @JsonProperty("hintPasswordKey") private String hintPasswordKey;
        @JsonProperty("forgottenPasswordLabel") private String forgottenPasswordLabel;
        @JsonProperty("emailPlaceholder") private String emailPlaceholder;
        @JsonProperty("passwordPlaceholder") private String passwordPlaceholder;
        @JsonProperty("emailFormCreateTitle") private String emailFormCreateTitle;
        @JsonProperty("emailFormUpdateTitle") private String emailFormUpdateTitle;
        @JsonProperty("emailResendDialogTitle") private String emailResendDialogTitle;
        @JsonProperty("emailResendDialogMessage") private String emailResendDialogMessage;
        @JsonProperty("accountLoginWrongPassword") private String accountLoginWrongPassword;
        @JsonProperty("confirmationTitle") private String confirmationTitle;
        @JsonProperty("confirmationText") private String confirmationText;
        @JsonProperty("confirmationSecondaryText") private String confirmationSecondaryText;
        @JsonProperty("confirmationSecondaryButtonTitle") private String confirmationSecondaryButtonTitle;
        @JsonProperty("confirmationOpenEmailButton") private String confirmationOpenEmailButton;
        @JsonProperty("signUpConfirmationTitle") private String signUpConfirmationTitle;
        @JsonProperty("signUpConfirmationText") private String signUpConfirmationText;
        @JsonProperty("signUpConfirmationSecondaryText") private String signUpConfirmationSecondaryText;
        @JsonProperty("signUpConfirmationSecondaryButtonTitle") private String signUpConfirmationSecondaryButtonTitle;
        @JsonProperty("signUpConfirmationOpenEmailButton") private String signUpConfirmationOpenEmailButton;
        @JsonProperty("passwordResetConfirmationTitle") private String passwordResetConfirmationTitle;
        @JsonProperty("passwordResetConfirmationText") private String passwordResetConfirmationText;
        @JsonProperty("passwordResetConfirmationSecondaryText") private String passwordResetConfirmationSecondaryText;
        @JsonProperty("passwordResetConfirmationSecondaryButtonTitle") private String passwordResetConfirmationSecondaryButtonTitle;
        @JsonProperty("passwordResetConfirmationOpenEmailButton") private String passwordResetConfirmationOpenEmailButton;

        public String getType() { return type; }
        public String getTitle() { return title; }
        public String getText() { return text; }
        public String getEndpoint() { return endpoint; }
        public String getNoticesHtml() { return noticesHtml; }
        public boolean getRequireLegalConsent() { return requireLegalConsent; }
        public Map<String, Field> getForm() { return form; }
        public Field getPaxField() { return paxField; }
        public String getActivationButtonTitle() { return activationButtonTitle; }
        public String getActivationListTitle() { return activationListTitle; }
        public String getContinueLabel() { return continueLabel; }
        public String getLoginButtonTitle() { return loginButtonTitle; }
        public String getSignUpButtonTitle() { return signUpButtonTitle; }
        public String getPasswordLabel() { return passwordLabel; }
        public String getConfirmPasswordLabel() { return confirmPasswordLabel; }
        public String getHintPasswordKey() { return hintPasswordKey; }
        public String getForgottenPasswordLabel() { return forgottenPasswordLabel; }
        public String getEmailPlaceholder() { return emailPlaceholder; }
        public String getPasswordPlaceholder() { return passwordPlaceholder; }
        public String getEmailFormCreateTitle() { return emailFormCreateTitle; }
        public String getEmailFormUpdateTitle() { return emailFormUpdateTitle; }
        public String getEmailResendDialogTitle() { return emailResendDialogTitle; }
        public String getEmailResendDialogMessage() { return emailResendDialogMessage; }
        public String getAccountLoginWrongPassword() { return accountLoginWrongPassword; }
        public String getConfirmationTitle() { return confirmationTitle; }
        public String getConfirmationText() { return confirmationText; }
        public String getConfirmationSecondaryText() { return confirmationSecondaryText; }
        public String getConfirmationSecondaryButtonTitle() { return confirmationSecondaryButtonTitle; }
        public String getConfirmationOpenEmailButton() { return confirmationOpenEmailButton; }
        public String getSignUpConfirmationTitle() { return signUpConfirmationTitle; }
        public String getSignUpConfirmationText() { return signUpConfirmationText; }
        public String getSignUpConfirmationSecondaryText() { return signUpConfirmationSecondaryText; }
        public String getSignUpConfirmationSecondaryButtonTitle() { return signUpConfirmationSecondaryButtonTitle; }
        public String getSignUpConfirmationOpenEmailButton() { return signUpConfirmationOpenEmailButton; }
        public String getPasswordResetConfirmationTitle() { return passwordResetConfirmationTitle; }
        public String getPasswordResetConfirmationText() { return passwordResetConfirmationText; }
        public String getPasswordResetConfirmationSecondaryText() { return passwordResetConfirmationSecondaryText; }
        public String getPasswordResetConfirmationSecondaryButtonTitle() { return passwordResetConfirmationSecondaryButtonTitle; }
        public String getPasswordResetConfirmationOpenEmailButton() { return passwordResetConfirmationOpenEmailButton; }
    }

    /** One input of a login form; fields sort by their order. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Field implements Serializable, Comparable<Field> {

        public enum FieldType {
            Text, Email, Password, Number, Phone, Select;

            /**
             * Matches the constant name ignoring case, e.g. "EMAIL" or "email" give Email; a null,
             * empty or unknown string falls back to Text, since equalsIgnoreCase is false for all
             * of them.
             */
            public static FieldType fromString(String value) {
                for (FieldType type : values()) {
                    if (type.name().equalsIgnoreCase(value)) {
                        return type;
                    }
                }
                return Text;
            }
        }

        @JsonProperty("key") private String key;
        @JsonProperty("label") private String label;
        @JsonProperty("placeholder") private String placeholder;
        /**
         * Kept as the raw string; FieldType.fromString can parse it and never returns null.
         */
        @JsonProperty("type") private String type;
        @JsonProperty("value") private String value;
        /**
         * False when absent, so a field is not optional unless the JSON says so.
         */
        @JsonProperty("optional") private boolean optional;
        /**
         * 0 when absent, so all fields without an order compare equal to each other.
         */
        @JsonProperty("order") private int order;
        /**
         * An empty list when the key is missing, as with pages above.
         */
        @JsonProperty("values") private List<Value> values = new ArrayList<>();

        public String getKey() { return key; }
        public String getLabel() { return label; }
        public String getPlaceholder() { return placeholder; }
        public String getType() { return type; }
        public String getValue() { return value; }
        public boolean getOptional() { return optional; }
        public int getOrder() { return order; }
        public List<Value> getValues() { return values; }

        @Override
        public int compareTo(Field other) {
            // Integer.compare avoids the overflow that subtracting the orders could cause. E.g.
            // orders 2 and 5 give a negative result, so 2 sorts first; equal orders give 0, which
            // a stable sort such as Collections.sort leaves in their input order.
            return Integer.compare(order, other.order);
        }
    }

    /** One choice of a select field. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Value implements Serializable {
        @JsonProperty("identifier") private String identifier;
        @JsonProperty("text") private String text;

        public String getIdentifier() { return identifier; }
        public String getText() { return text; }

        @Override
        public String toString() {
            // Returns only the text, so widgets that show items through toString, such as
            // ArrayAdapter, display the choice's text and keep the identifier out of view.
            return text;
        }
    }

    /** A link under the welcome screen: a mail address or a web page. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Footer implements Serializable {

        public enum FooterType { Email, Url }

        @JsonProperty("title") private String title;
        /**
         * Unlike Field.type, this is parsed straight into FooterType by its constant names, Email
         * or Url.
         */
        @JsonProperty("type") private FooterType type;
        @JsonProperty("value") private String value;

        public String getTitle() { return title; }
        public FooterType getType() { return type; }
        public String getValue() { return value; }
    }
}
