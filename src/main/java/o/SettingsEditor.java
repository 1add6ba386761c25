/*
 * The set overloads return an editor, so calls can be chained before apply().
 */
package o;

public interface SettingsEditor {
    void apply();

    SettingsEditor set(String value);

    SettingsEditor set(boolean value);
}
