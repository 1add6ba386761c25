package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import shared.TemplateRenderer;

/**
 * Field detection is turned off, so only the annotated setters below take part in JSON binding.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
public class FilterSettings implements Serializable {

    private static final long serialVersionUID = 1084344038526930886L;

    /**
     * These are the recognised values of the "mode" property. Any other value clears both flags.
     */
    private static String resetModeValue = "reset";
    private static String collapsedFilterModeValue = "sublist";
    private static String listFilterModeValue = "list";

    /**
     * The title of the filter group. Used in display
     */
    String titleTemplate;
    /**
     * The predefined values for the Filter from the layout doc.
     */
    List<String> predefinedValues;
    /**
     * A template for a choice value that will be used for comparing choices
     */
    String templateForComparison;
    boolean reset;
    private boolean collapsed;
    
    
    public String getTitleTemplate() {
        return titleTemplate;
    }

    @JsonProperty ("title")
    void setTitleTemplate(String titleTemplate) {
        this.titleTemplate = titleTemplate;
    }

    /**
     * Returns an empty list rather than null when the layout gives no "values".
     */
    public List<String> getPredefinedValues() {
        if (predefinedValues == null) {
            return Collections.emptyList();
        }
        return predefinedValues;
    }

    @JsonProperty ("values")
    void setPredefinedValues(List<String> predefinedList) {
        this.predefinedValues = predefinedList;
    }
    
    /**
     * @return This method returns the rendered choice values for the filter row.
     * The template is rendered with the row render values and if the string contains an | (or) 
     * operator, it is split.
     */
    @JsonIgnore
    public ArrayList<String> getRenderedFilterChoiceValuesForRow(RenderValues rv){
        // The rendered "key" template may list several choices separated by "|". Example: "a|b||c"
        // yields [a, b, c] once empty parts are removed.
        String filterValuesString = TemplateRenderer.render(getTemplateForComparison(), rv);

        ArrayList<String> filterChoices;

        if (filterValuesString.contains("|")) {
            // split() takes a regex, so the bar must be escaped. Trailing empty strings are
            // dropped by split itself.
            String[] filterValuesArray = filterValuesString.split("\\|");
            filterChoices = new ArrayList<String>(Arrays.asList(filterValuesArray));
        } else {
            // Single filter row choice.
            filterChoices = new ArrayList<String>(1);
            filterChoices.add(filterValuesString);
        }
        
        // Remove empty strings, avoid accidentally adding such to choices for list.
        filterChoices.removeAll(Collections.singletonList(""));
        
        return filterChoices;
    }
    
    public String getTemplateForComparison() {
        return templateForComparison;
    }

    @JsonProperty("key")
    void setTemplateForComparison(String templateForComparison) {
        this.templateForComparison = templateForComparison;
    }

    @JsonIgnore
    public boolean isReset() {
        return reset;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @JsonProperty("mode")
    void setResetModePersistent(String mode){
        if (resetModeValue.equals(mode)){
            reset = true;
        }else {
            reset = false;
        }
        if (collapsedFilterModeValue.equals(mode)){
            collapsed = true;
        }else {
            collapsed = false;
        }
    }
}
